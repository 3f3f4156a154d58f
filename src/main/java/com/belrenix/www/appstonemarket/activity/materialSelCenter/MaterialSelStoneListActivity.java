/*
 * Shows a paged list of stone entries fetched through StoneResultPresenter, filtered by the type,
 * search name and enterprise id read from the launching Intent. The presenter reports back through
 * the StoneDataListView methods: appendData replaces the whole list, showData adds to it, and the
 * error and loading callbacks update the adapter footer, the empty view and the swipe spinner.
 * pageIndex is the state shared between loadMore and these callbacks. Row buttons open the dialer
 * after a login check, a map chooser, the enterprise screen, or a full-size image viewer.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.model.materialSel.SCStoneData;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.presenter.StoneResultPresenter;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.MapNavigator;
import com.belrenix.www.appstonemarket.view.StoneDataListView;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 石材列表页面, 支持下拉刷新与加载更多
 * </pre>
 */
public class MaterialSelStoneListActivity extends PerPlateBaseActivity implements StoneDataListView {

    private View lineView;
    private TextView titleView5;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private StoneResultPresenter presenter;
    private StoneListAdapter adapter;
    /* type: 选材类型, 为 -1 时不作为查询条件 */
    private int stoneType = 0;
    private String searchName;
    /**
     * Page index for the next load-more request. It starts at 2 and returns to 2 in appendData.
     * showData adds 1; hideLoading leaves it, so a failed load-more retries the same page.
     * refresh always asks for page 0.
     */
    private int pageIndex = 2;
    private String enterpriseId;


    @Override
    public int getContentViewID() {
        return R.layout.activity_material_sel_stone;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // Without a "type" extra the value is -1, which both request methods send as an empty type
        // string.
        stoneType = intent.getIntExtra("type", -1);
        // Can be null when the extra is absent; the same value is used as the page title and as
        // the query name.
        searchName = intent.getStringExtra("stone_search_name");
        enterpriseId = intent.getStringExtra("enterprise_id");
        Logger.e(enterpriseId);
    }

    /**
     * Needs titleView5 from initView; if this runs first, the field is still null.
     */
    @Override
    protected void initTitle() {
        titleView5.setText(searchName);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // The presenter is created before the first refresh, because every load goes through it.
        presenter = new StoneResultPresenter(this);
        refresh();
    }

    @Override
    protected void initView() {
        lineView = findViewById(R.id.view_line);
        lineView.setVisibility(View.GONE);
        titleView5 = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new StoneListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // A pull-down reloads from page 0 rather than continuing from pageIndex.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Passing recyclerView lets the adapter watch this list's scrolling and fire the load-more
        // request.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more callback. loadMore requests the page at pageIndex.
                loadMore();
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows come from this adapter, so the item is an SCStoneData. It is read once
                // before the id checks and used by each branch.
                SCStoneData stoneData = (SCStoneData) adapter.getItem(position);
                /* 拨打电话 */
                if (view.getId() == R.id.btn_phone) {
                    // A call needs a logged-in user, because recordCall reads that user's phone.
                    // Without one, a toast is shown, LoginActivity is opened, and no dialog
                    // appears.
                    if (getCurrentLoginUser() == null) {
                        makeToast("您还没有登录或注册");
                        startActivity(new Intent(MaterialSelStoneListActivity.this, LoginActivity.class));
                    } else {
                        /* 拨打电话(先发送短息给服务器) */
                        callPhone(stoneData.getContactNumber());
                    }
                } else if (view.getId() == R.id.btn_address) {
                    // Both coordinates must be present; if either is null, the chooser does not
                    // open.
                    if (stoneData.getLocation().getLon() == null) return;
                    if (stoneData.getLocation().getLat() == null) return;
                    /* 展厅地址 */
                    showActionSheet("百度地图;腾讯地图;高德地图", new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // index follows the order of the semicolon-separated labels passed to
                            // showActionSheet, so 0, 1 and 2 pick the first, second and third map
                            // app. The third MapNavigator call takes only coordinates, with no
                            // address.
                            switch (index) {
                                case 0:
                                    /* 百度地图 */
                                    MapNavigator.openBaiduMap(MaterialSelStoneListActivity.this, stoneData.getAddress(),
                                            stoneData.getLocation().getLon(), stoneData.getLocation().getLat());
                                    break;
                                case 1:
                                    /* 腾讯地图 */
                                    MapNavigator.openTencentMap(MaterialSelStoneListActivity.this, stoneData.getAddress(),
                                            stoneData.getLocation().getLon(), stoneData.getLocation().getLat());
                                    break;
                                case 2:
                                    /* 高德地图 */
                                    MapNavigator.openGaodeMap(MaterialSelStoneListActivity.this, stoneData.getLocation().getLon(), stoneData.getLocation().getLat());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else if (view.getId() == R.id.tv_enterprise_name) {
                    /* 加入选石企业详情跳转 */
                    startActivity(new Intent(MaterialSelStoneListActivity.this, MaterialSelEnterpriseActivity.class).putExtra("enterprise_id", stoneData.getEnterpriseId()));
                }else if(view.getId() == R.id.img_stone){
                    // Opens the image viewer at the first image of the list from getImageUrls. The
                    // tapped view is animated as a shared element named "test", so the transition
                    // only matches if the viewer uses that same name.
                    Intent intent = new Intent(getApplicationContext(), PinchImagesActivity.class);
                    intent.putExtra("newphotos", (Serializable) getImageUrls(stoneData));
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", true);
                    intent.putExtra("content", stoneData != null ? stoneData.getStoneName() : "");
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MaterialSelStoneListActivity.this, view, "test");
                    startActivity(intent, options.toBundle());
                }
            }
        });
    }

    /**
     * Builds absolute origin-image URLs by putting a fixed host in front of each stored path. With
     * no image list, or an empty one, the result holds only the entry's own urlOrigin; with 3
     * images it holds those 3 and not urlOrigin. A null entry returns null.
     */
    private List<String> getImageUrls(SCStoneData stoneData) {
        List<String> imageUrls = new ArrayList<>();
        if(stoneData == null) return null;
        if (stoneData.getImageList() == null || stoneData.getImageList().size() == 0) {
            imageUrls.add("http://www.images.example:8099" + stoneData.getUrlOrigin());
        }
        if (stoneData.getImageList() != null) {
            for (SCStoneData.ImageInfo imageInfo : stoneData.getImageList()) {
                imageUrls.add("http://www.images.example:8099" + imageInfo.getUrlOrigin());
            }
        }
        return imageUrls;
    }

    @Override
    protected void bindReloadButton(TextView reloadButton) {
        // The base setup runs first, then its click handler is replaced by one that reloads from
        // page 0.
        super.bindReloadButton(reloadButton);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    /**
     * Shows a confirmation dialog. The first listener does nothing; the second records the call
     * and then opens the dialer.
     */
    private void callPhone(final String phone) {
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确认是否给对方拨打电话？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer is started right after this request call, and the request's outcome
                // only goes to the log.
                recordCall(phone);
                // ACTION_DIAL only puts the number into the dialer, and the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void recordCall(String phone) {
        // Reached only from callPhone, which the phone button opens after its login check.
        SystemUser systemUser = getCurrentLoginUser();
        StoneApi.getInstance().sendCallPhoneSms(phone, systemUser.getUserPhone(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object object, int code) {
                Logger.e(object.toString());
            }

            @Override
            public void onSuccess(Object object) {
                Logger.d(object.toString());
            }
        });
    }

    /**
     * Requests 10 items from page pageIndex, with false as the third argument where refresh passes
     * true. pageIndex itself changes only in showData and appendData.
     */
    private void loadMore() {
        /* 加载更多 */
        presenter.loadStoneResultsWithType(pageIndex, 10, false,
                searchName, stoneType == -1 ? "" : String.valueOf(stoneType), enterpriseId);
    }

    /**
     * Always asks for page 0 with a size of 10, turning a -1 type into an empty string in the same
     * way as loadMore.
     */
    private void refresh() {
        presenter.loadStoneResultsWithType(0, 10, true,
                searchName, stoneType == -1 ? "" : String.valueOf(stoneType), enterpriseId);
    }

    /**
     * Ends the load-more footer, installs the fixed no-data empty view and stops the swipe
     * spinner. The empty view is visible only while the adapter has no rows.
     */
    @Override
    public void showLoading() {
        adapter.loadMoreEnd();
        adapter.setEmptyView(showEmptyView(0, "暂无数据", ""));
        refreshLayout.setRefreshing(false);
    }

    /**
     * Marks load-more as failed and puts msg into the empty view, so the error text shows only
     * when the list has no rows; the spinner is stopped as well.
     */
    @Override
    public void showError(String msg) {
        adapter.loadMoreFail();
        adapter.setEmptyView(showEmptyView(0, msg, ""));
        refreshLayout.setRefreshing(false);
    }

    /**
     * Adds a page to the rows already shown, and an empty page ends load-more. pageIndex advances
     * in both cases: a 10-item result at index 2 makes the next request page 3, and an empty
     * result at 3 still moves it to 4.
     */
    @Override
    public void showData(List<SCStoneData> dataList) {
        if (dataList.size() > 0) {
            adapter.addData(dataList);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        pageIndex++;
    }

    @Override
    public void appendData(List<SCStoneData> data) {
        // The whole list is logged as JSON before it is displayed.
        Logger.e(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(data));
        // Replaces every row, so the rank numbers in convert restart at 1.
        adapter.setNewData(data);
        refreshLayout.setRefreshing(false);
        pageIndex = 2;
    }

    @Override
    public void hideLoading() {
        adapter.loadMoreFail();
    }

    public class StoneListAdapter extends BaseQuickAdapter<SCStoneData, BaseViewHolder> {

        public StoneListAdapter() {
            super(R.layout.item_material_sel_stone_list);
        }

        /**
         * Fills one row: the image from the fixed host plus the item's url path, loaded without
         * cache; the enterprise texts; and a rank taken from the row's layout position. Ranks 1 to
         * 3 get one circle background and later ranks the other, so position 2 shows 3 with the
         * first background and position 3 shows 4 with the second.
         */
        @Override
        protected void convert(BaseViewHolder helper, SCStoneData item) {
            ImageLoader.loadCroppedImageNoCache(mContext, "http://www.images.example:8099" + item.getUrl(), (ImageView) helper.getView(R.id.img_stone));
            helper.setText(R.id.tv_enterprise_name, item.getEnterpriseNameCn())
                    .setText(R.id.tv_enterprise_phone, "联系方式:" + item.getContactNumber())
                    .setText(R.id.tv_enterprise_address, "经营地址:" + item.getAddress())
                    .setText(R.id.tv_stone_address, mContext.getResources().getString(R.string.string_stone_address,
                            item.getExhibitionLocation()))
                    .setText(R.id.tv_number, String.valueOf(helper.getLayoutPosition() + 1))
                    .setBackgroundRes(R.id.tv_number, helper.getLayoutPosition() + 1 <= 3 ? R.drawable.bg_circle_4_helf_3385ff :
                            R.drawable.bg_circle_4_helf_cacbcb);
            // Only these four child ids are delivered to onItemChildClick; a click elsewhere in
            // the row does not reach it.
            helper.addOnClickListener(R.id.btn_phone)
                    .addOnClickListener(R.id.btn_address)
                    .addOnClickListener(R.id.img_stone)
                    .addOnClickListener(R.id.tv_enterprise_name);
        }
    }
}
