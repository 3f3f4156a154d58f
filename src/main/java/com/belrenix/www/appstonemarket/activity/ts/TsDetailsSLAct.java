/*
 * Detail screen for one stone inventory listing. It shows a video or image banner, prices and
 * stock, the listing's detail rows grouped by block, shop info, and actions to favorite, complain,
 * call the seller, open the shop or share. initView builds the list with its adapter, header and
 * expand footer, and initData then fetches the listing. The success callback fills the views and
 * share texts and feeds grouped rows to the adapter, showing only the first two groups until the
 * footer is tapped. Fields such as stoneId, shopId, collectionId and collected are shared between
 * the network callbacks and the click handlers.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.dialog.TurnDetailDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsFileVo;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public class TsDetailsSLAct extends PerPlateBaseActivity {

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @Bind(R.id.iv_collection)
    ImageView mIvCollection;
    @Bind(R.id.tv_collection)
    TextView mTvCollection;
    /**
     * stoneId comes from the "ts_id" extra, with -1 when it is absent. collectionId is 0 while the
     * listing is not a favorite, and it holds the server's id after a successful add.
     */
    private int stoneId, collectionId;
    private DetailAdapter detailAdapter;
    /**
     * Every grouped detail row from the last load. The adapter is given only its first two entries
     * when there are more than two.
     */
    private List<List<TsInventoryDet>> groups = new ArrayList<>();
    /**
     * Stays -1 until a load succeeds, so the complaint and enter-shop intents carry -1 if they are
     * tapped before the data arrives.
     */
    private int shopId = -1;
    private boolean collected = false;
    private String defaultAction = "addCollection";
    /**
     * shopPhone stays null when the response has no shop user, and contact-seller then stops with
     * a toast.
     */
    private String shopPhone = null, videoUrl = null;
    /**
     * Filled by getData and read by share. Their empty defaults are what get shared if sharing
     * happens before a load succeeds.
     */
    private String imageUrl = "", stoneName = "", shareText = "";
    private LinearLayout openAllLayout;
    private ImageView openDownIcon, openUpIcon;
    private TsDtlsHeaderView headerView;

    @Override
    protected void initTitle() {

    }

    /**
     * Needs headerView, openAllLayout and detailAdapter, which initList creates, so initView has
     * to have run before initData calls this.
     */
    private void getData() {
        StoneApi.getInstance().getInventoryDetail(stoneId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object response, int errorCode) {
                com.orhanobut.logger.Logger.e(response.toString() + "--" + errorCode);
                // Skips the dialog once the activity is finishing, because a dialog cannot be
                // shown on a finishing activity. Confirming the dialog closes the screen.
                if (!isFinishing()) {
                    DialogManager.getInstance().showConfirmDialogWithListener(TsDetailsSLAct.this, "提示", "该商品已下架", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object response) {
                String res = response.toString();
                com.orhanobut.logger.Logger.d(res);
                // The response text is parsed as JSON into TsInventory. A null result leaves every
                // view as it was.
                TsInventory inventory = GsonHolder.getGson().fromJson(res, TsInventory.class);
                if (null != inventory) {
                    // A missing video object or a videoId of 0 means picture-only mode: the video
                    // area and the video/picture tabs are hidden.
                    if (inventory.getVideo() == null || inventory.getVideo().getVideoId() == 0) {
                        headerView.mRLVideo.setVisibility(View.GONE);
                        headerView.mLLTab.setVisibility(View.GONE);
                        headerView.mPicView.setVisibility(View.VISIBLE);
                    } else {
                        headerView.mRLVideo.setVisibility(View.VISIBLE);
                        headerView.mLLTab.setVisibility(View.VISIBLE);
                        videoUrl = inventory.getVideo().getVideoUrl();
                        headerView.videoView.setUp(videoUrl, 1, "");
                        ImageLoader.loadCenterCropImage(getApplicationContext(), inventory.getVideo().getImageUrl(), headerView.videoView.thumbImageView);
                    }
                    initBanner(inventory.getImageList());
                    // The first banner image becomes the share thumbnail. With no images, imageUrl
                    // keeps its previous value.
                    if (!inventory.getImageList().isEmpty())
                        imageUrl = inventory.getImageList().get(0).getImageUrl();
                    headerView.mIvStockType.setImageDrawable(getResources().getDrawable(R.drawable.ic_sale_sl));
                    headerView.mTvStoneName.setText(inventory.getStoneName());
                    headerView.mTvPrice.setText(getResources().getString(R.string.string_ts_price_sl, inventory.getPrice()));
                    headerView.mTvOriPrice.setText(getResources().getString(R.string.string_ts_ori_price_sl, inventory.getOriginalPrice()));
                    headerView.mTvInventory.setText(getResources().getString(R.string.string_sale_inventory_sl, inventory.getInventory()));
                    stoneName = inventory.getStoneName();
                    // Share description built from the name, the original price and the current
                    // price, each followed by a per-cubic-metre unit.
                    shareText = inventory.getStoneName() + " 原价：" + inventory.getOriginalPrice() + "/m³ 现价：" + inventory.getPrice() + "/m³";
                    groups.clear();
                    // groupDetails removes matched entries from the list it is given, so the
                    // response's detail list is altered by this call.
                    groups.addAll(groupDetails(inventory.getStoneDtlList()));
                    // With 5 groups, for example, a new list with groups 0 and 1 goes to the
                    // adapter and the footer is shown. Tapping it later appends groups 2 to 4.
                    if (groups.size() > 2) {
                        openAllLayout.setVisibility(View.VISIBLE);
                        List<List<TsInventoryDet>> tmpList = new ArrayList<>();
                        tmpList.add(groups.get(0));
                        tmpList.add(groups.get(1));
                        detailAdapter.setNewData(tmpList);
                    } else {
                        detailAdapter.setNewData(groups);
                        openAllLayout.setVisibility(View.GONE);
                    }
                    if (inventory.getTsUser() != null) {
                        ImageLoader.loadImageFullCache(getApplicationContext(), inventory.getTsUser().getShopLogo(), mIvLogo);
                        mTvShopName.setText(inventory.getTsUser().getShopName());
                        mTvShopAddress.setText(inventory.getTsUser().getAddress());
                        shopPhone = inventory.getTsUser().getPhone();
                    }
                    collectionId = inventory.getCollectionId();
                    // Favorite state is derived from collectionId: non-zero means collected. The
                    // icon and label follow it.
                    collected = collectionId != 0;
                    mIvCollection.setImageDrawable(getResources().getDrawable(collected ? R.drawable.ic_ts_collection : R.drawable.ic_like));
                    mTvCollection.setText(collected ? "取消收藏" : "收藏");
                    shopId = inventory.getTsUserId();
                }
            }
        });
    }

    /**
     * The dialog and the request both start here. Sharing itself only happens in the onFinish
     * callback.
     */
    private void requestSharePermission() {
        // share runs only from onFinish. The explanation dialog is shown before the request
        // starts, and every permission callback dismisses it.
        TipDialog.createDialog(this)
                .setContent("用于读取存储内容、分享等场景")
                .show();
        PermissionRequests.requestWriteReadStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {
                TipDialog.dismissExisting();
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                share();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
    }

    /**
     * Creates the adapter before the header and footer are added, because both of those helpers
     * call detailAdapter.
     */
    private void initList() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        detailAdapter = new DetailAdapter();
        mRecycleList.setAdapter(detailAdapter);
        addHeader();
        addOpenAllFooter();
    }

    /**
     * The footer is inflated without a parent. Its open-all row starts in the layout's own
     * visibility until getData sets it.
     */
    private void addOpenAllFooter() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_open_all, null);
        openAllLayout = (LinearLayout) footerView.findViewById(R.id.ll_open_all);
        openDownIcon = (ImageView) footerView.findViewById(R.id.iv_open_down);
        openUpIcon = (ImageView) footerView.findViewById(R.id.iv_open_up);

        openAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first two groups are already shown, append the remaining ones
                groups.remove(1);
                groups.remove(0);
                // After the two removals, groups holds only the rows not yet shown. addData
                // appends them after the first two, and the footer is then hidden.
                detailAdapter.addData(groups);
                openAllLayout.setVisibility(View.GONE);
            }
        });
        detailAdapter.addFooterView(footerView);
    }

    /**
     * The header starts with the video tab selected. getData later hides the tabs if the listing
     * has no video.
     */
    private void addHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.layout_sale_details_header, null);
        headerView = new TsDtlsHeaderView(header);
        setVideoTabSelected(true);
        headerView.setListener(new TsDtlsHeaderView.HeaderListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onShare() {
                requestSharePermission();
            }

            @Override
            public void onPicTabSelected() {
                setVideoTabSelected(false);
                // A video that is still preparing is released outright, before the checks for
                // playing states.
                if (headerView.videoView.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) JCVideoPlayer.releaseAllVideos();
                // Only a video that is playing or buffering goes on to be paused through the
                // player and media manager. Any other state returns here with just the tab
                // selection changed.
                if (headerView.videoView.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING
                        && headerView.videoView.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) return;
                headerView.videoView.onEvent(3);
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                headerView.videoView.setUiWitStateAndScreen(5);
                JCVideoPlayer.BACKUP_PLAYING_BUFFERING_STATE = -1;   // the stall's end then keeps it paused
                headerView.videoView.updateStartImage();
            }

            @Override
            public void onVideoTabSelected() {
                setVideoTabSelected(true);
            }
        });
        detailAdapter.addHeaderView(header);
    }

    /**
     * Builds a web link from stoneId, with the first image as thumbnail and the prepared shareText
     * as description. The share panel is limited to the two WeChat targets.
     */
    private void share() {
        UMImage imageLogo = new UMImage(getApplicationContext(), imageUrl);
        UMWeb openWeb = new UMWeb("https://www.goods-share.example/share/share.html?id=" + stoneId + "&type=daban");
        String name = stoneName;
        // Long names are cut for the title. A 12-character name, for example, becomes its first 10
        // characters plus "...".
        if (name.length() > 10)
            name = name.substring(0, 10) + "...";
        openWeb.setTitle(name);
        openWeb.setThumb(imageLogo);
        openWeb.setDescription(shareText);
        new ShareAction(this).withMedia(openWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Shows the throwable's message as the toast text.
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        toast("分享取消");
                    }
                })
                .open();
    }

    @Override
    protected void initView() {
        initList();
    }

    @Override
    protected void readIntentExtras() {
        // Read before getData runs, so a missing extra makes the detail request use -1.
        stoneId = getIntent().getIntExtra("ts_id", -1);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_details;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    /**
     * Complaint, favorite and contact-seller first require a logged-in user and send a guest to
     * LoginActivity. Entering the shop works without a login.
     */
    @OnClick({R.id.btn_complaint, R.id.ll_collection, R.id.btn_enter_shop, R.id.ll_contact_sellers})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complaint: {
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, TsComplaintAct.class)
                        .putExtra("ts_shop_id", shopId)
                        .putExtra("ts_stone_id", stoneId));
                break;
            }
            case R.id.ll_collection: {
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Cancelling a favorite asks for confirmation first, and only the dialog's button
                // sends the request. Adding a favorite sends it at once.
                if (collected) {
                    DialogManager.getInstance().showConfirmDialogWithListener(this, "提示", "确定要取消收藏吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCollect("cancelCollection");
                        }
                    });
                } else
                    requestCollect("addCollection");
                break;
            }
            case R.id.ll_contact_sellers: {
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (shopPhone == null) {
                    toast("暂无联系方式");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. NEW_TASK is set on the intent before it starts.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.btn_enter_shop: {
                startActivity(new Intent(this, TsShopsAct.class).putExtra("ts_shop_id", shopId));
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    protected void setListener() {
        // Only the ll_look_dtl child registered in convert reports clicks here. The item at that
        // position is a whole group, and the dialog lists each of its detail rows.
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<TsInventoryDet> dets = (List<TsInventoryDet>) adapter.getItem(position);
                TurnDetailDialog.show(TsDetailsSLAct.this, dets).show();
            }
        });
    }

    /**
     * One row per group of details sharing a block number, stone type and warehouse name.
     */
    class DetailAdapter extends BaseQuickAdapter<List<TsInventoryDet>, com.chad.library.adapter.base.BaseViewHolder> {

        public DetailAdapter() {
            super(R.layout.item_sale_details_sl);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, List<TsInventoryDet> item) {
            helper.addOnClickListener(R.id.ll_look_dtl);
            // Block, type and warehouse come from the group's first entry; groupDetails gives each
            // group at least one. The count is the group size, and the area is the summed area.
            helper.setText(R.id.tv_block_no, item.get(0).getBlockNo())
                    .setText(R.id.tv_mtl_type, item.get(0).getStoneType())
                    .setText(R.id.tv_turns_num, String.valueOf(item.size()))
                    .setText(R.id.tv_area, sumArea(item))
                    .setText(R.id.tv_wsh_name, String.valueOf(item.get(0).getWarehouseName()));
        }
    }

    /**
     * Concatenates the groups back into one list in group order, logging the input and the result
     * as JSON.
     */
    private List<TsInventoryDet> flattenGroups(List<List<TsInventoryDet>> groups) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
        List<TsInventoryDet> lists = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            lists.addAll(groups.get(i));
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(lists));
        return lists;
    }

    /**
     * Sums the areas exactly with BigDecimal and returns the plain string. Areas 1.5 and 2.25 give
     * "3.75", and an empty list gives "0".
     */
    private String sumArea(List<TsInventoryDet> details) {
        BigDecimal bigDecimal = new BigDecimal("0");
        for (int i = 0; i < details.size(); i++) {
            bigDecimal = bigDecimal.add(details.get(i).getArea());
        }
        return String.valueOf(bigDecimal);
    }

    /**
     * Takes each remaining entry as the seed of a new group and pulls every other entry with the
     * same block number, stone type and warehouse name out of the list into that group. For
     * example, A(b1), B(b2), C(b1) give [[A, C], [B]].
     */
    private List<List<TsInventoryDet>> groupDetails(List<TsInventoryDet> details) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(details));
        List<List<TsInventoryDet>> groups = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            List<TsInventoryDet> dets = new ArrayList<>();
            dets.add(details.get(i));
            // A single-entry list skips the inner scan and becomes one group of one.
            if (details.size() > 1) {
                for (int j = 0; j < details.size(); j++) {
                    if (i == j) {
                        continue;
                    } else {
                        if (details.get(i).getBlockNo().equals(details.get(j).getBlockNo()) && details.get(i).getStoneType().equals(details.get(j).getStoneType()) && details.get(i).getWarehouseName().equals(details.get(j).getWarehouseName())) {
                            dets.add(details.get(j));
                            // Decrementing j after the removal makes the next pass check the entry
                            // that shifted into this index.
                            details.remove(j);
                            j--;
                        }
                    }
                }
            }
            groups.add(dets);
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
        return groups;
    }

    /**
     * Loop adapter for the banner. getRealCount reports the actual number of images, and the base
     * class handles the looping.
     */
    class BannerAdapter extends com.jude.rollviewpager.adapter.LoopPagerAdapter {
        private List<TsFileVo> images = new ArrayList<>();

        public BannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImages(List<TsFileVo> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        /**
         * Creates a new center-cropped, full-size ImageView for each page and loads the image at
         * that position into it.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImageWithIcon(getApplicationContext(), images.get(position).getImageUrl(), imageView);
            return imageView;
        }

        @Override
        public int getRealCount() {
            return images.size();
        }
    }

    /**
     * Fixes the banner height at 265 dp converted to pixels. The hint view and the images are set
     * after the adapter is attached.
     */
    private void initBanner(List<TsFileVo> images) {
        ViewGroup.LayoutParams lp = headerView.mPicView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ToolBarCreator.dip2px(getApplicationContext(), 265.0F);
        headerView.mPicView.setLayoutParams(lp);
        // Auto-scrolling every 3000 ms, with 1000 ms transitions, is set up only when there is
        // more than one image.
        if (images.size() > 1) {
            headerView.mPicView.setPlayDelay(3000);
            headerView.mPicView.setAnimationDurtion(1000);
        }
        BannerAdapter bannerAdapter = new BannerAdapter(headerView.mPicView);
        headerView.mPicView.setAdapter(bannerAdapter);
        //add hint view
        headerView.mPicView.setHintView(new ColorPointHintView(getApplicationContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        bannerAdapter.setImages(images);
    }

    /**
     * The three video-tab views follow the flag, and the picture button takes the opposite state,
     * so exactly one tab looks selected.
     */
    private void setVideoTabSelected(boolean isSelected) {
        headerView.mBtnVideo.setSelected(isSelected);
        headerView.mTvVideo.setSelected(isSelected);
        headerView.mIcVideo.setSelected(isSelected);
        headerView.mBtnPic.setSelected(!isSelected);
    }

    /**
     * Calls the server with the given action for this stone and the current collectionId. Success
     * flips the local favorite state, and failure goes to the base error handler.
     */
    private void requestCollect(final String action) {
        StoneApi.getInstance().collectionOpt(action, "stone", stoneId, collectionId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object response, int errorCode) {
                handleRequestError(response.toString(), errorCode);
            }

            @Override
            public void onSuccess(Object response) {
                String res = response.toString();
                com.orhanobut.logger.Logger.e(res);
                // The flip assumes success means the requested action took effect, so the icon and
                // label swap to the opposite state.
                collected = !collected;
                mIvCollection.setImageDrawable(getResources().getDrawable(collected ? R.drawable.ic_ts_collection : R.drawable.ic_like));
                mTvCollection.setText(collected ? "取消收藏" : "收藏");
                if (action.equals("addCollection")) {
                    // For an add, the response body is parsed as the new collection id, which a
                    // later cancel then sends. A cancel shows the response text as its toast.
                    collectionId = Integer.parseInt(res);
                    toast("收藏成功");
                } else
                    toast(res);
            }
        });
    }
}
