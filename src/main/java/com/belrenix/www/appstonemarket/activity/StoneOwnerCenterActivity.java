/*
 * Shows a seller's space as one scrolling list. The list header holds the owner's background,
 * logo, name, contact, address and stock totals, and a paged feed of friend messages follows it.
 * onCreate reads the intent extras, builds the adapter and header (which starts the owner
 * request), adds a loading footer, may show a first-visit guide, and then requests page one.
 * requestMessages serves both refresh and load more, and pageIndex holds the next page to fetch.
 * On the user's own space, when the login user's parentId is 0, tapping the logo or background
 * starts camera or gallery, then cropping, then an upload; isLogoUpload carries which image is
 * meant across those activity results.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.FriendMessageAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.model.FriendMessage;
import com.belrenix.www.appstonemarket.model.StoneOwnerFriendCenterModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家专属空间页面
 */
public class StoneOwnerCenterActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;

    /**
     * These are the upload endpoints. onActivityResult picks one of them by isLogoUpload.
     */
    static String uploadBackgroundUrl = "http://files.example:8099/api/backImage.do";
    static String uploadLogoUrl = "http://files.example:8099/api/upLogImage.do";
    FriendMessageAdapter adapter;
    ImageView logoImage, backgroundImage, setBackgroundButton;
    TextView ownerNameView, linkManView, linkPhoneView, addressView, blockVolumeView, slabAreaView, emptyView;
    ViewGroup ownerMessageLayout, blockMessageLayout, slabMessageLayout;
    /**
     * Both come from intent extras in initRecyclerView. isStoneOwner decides which header rows
     * show, and isMyself enables editing and the placeholder first message.
     */
    boolean isStoneOwner, isMyself;
    View divider1, divider2, divider3, divider4;
    /**
     * Holds the next page for load more. Refresh fetches page 1, so this starts at 2. For example,
     * after a refresh and two load-mores that return items, it is 4.
     */
    int pageIndex = 2;

    @Bind(R.id.layout_introduce)
    ViewGroup introduceLayout;
    @Bind(R.id.img_introduce)
    ImageView imgIntroduce; // 首次进入我的圈说明

    /**
     * userId and erpCode come from the intent. When the intent gives no erpCode or an empty one,
     * loadFriendCenter fills it from the loaded owner.
     */
    String userId, erpCode;
    /**
     * The background or logo click sets this before the action sheet opens. After cropping, it is
     * read to choose the upload URL and the image to update.
     */
    boolean isLogoUpload;

    /**
     * Views of the footer that addFooterLoadingView builds. The failure path of requestMessages
     * writes to them, so they must exist before any request completes.
     */
    View loadingProgressBar;
    TextView loadingMessageView;

    /**
     * Inflates the list header and keeps references to its views. For a non-owner page it hides
     * the stock rows, then adds the header to the adapter and starts the owner request. It needs
     * the adapter and isStoneOwner to be set already, which initRecyclerView does before calling
     * it.
     */
    private void initHeaderView() {

        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_stone_owner_friend_center, null);

        //获取
        backgroundImage = (ImageView) headerView.findViewById(R.id.img_backgroud);
        logoImage = (ImageView) headerView.findViewById(R.id.img_owner_logo);
        ownerNameView = (TextView) headerView.findViewById(R.id.tv_owner_name);

        emptyView = (TextView) headerView.findViewById(R.id.tv_empty);

        setBackgroundButton = (ImageView) headerView.findViewById(R.id.iv_set_bg);
        linkManView = (TextView) headerView.findViewById(R.id.tv_link_man);
        linkPhoneView = (TextView) headerView.findViewById(R.id.tv_link_phone);
        addressView = (TextView) headerView.findViewById(R.id.tv_link_adress);
        blockMessageLayout = (ViewGroup) headerView.findViewById(R.id.layout_block_message);
        slabMessageLayout = (ViewGroup) headerView.findViewById(R.id.layout_owner_slab_message);
        blockVolumeView = (TextView) headerView.findViewById(R.id.tv_block_volume);
        slabAreaView = (TextView) headerView.findViewById(R.id.tv_slab_area);
        ownerMessageLayout = (ViewGroup) headerView.findViewById(R.id.layout_owner_message);
        divider1 = headerView.findViewById(R.id.line1);
        divider2 = headerView.findViewById(R.id.line2);
        divider3 = headerView.findViewById(R.id.line3);
        divider4 = headerView.findViewById(R.id.line4);

        // For a non-owner the block and slab rows are removed. ownerMessageLayout becomes
        // INVISIBLE rather than GONE, so it still takes space, and its height is fixed at 100
        // pixels.
        if (!isStoneOwner) {
            blockMessageLayout.setVisibility(View.GONE);
            slabMessageLayout.setVisibility(View.GONE);
            ownerMessageLayout.setVisibility(View.INVISIBLE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            ownerMessageLayout.getLayoutParams().height = 100;
        }

        // Another listener for this button is not set anywhere in the code shown.
        setBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        adapter.addHeaderView(headerView);

        // This request's callback writes into the header views found above, so it starts only
        // after they are assigned.
        loadFriendCenter();
    }

    /**
     * Reads the intent extras, sets up the list and adapter with load more and its footer layout,
     * then builds the header before attaching the adapter. If extras are missing, the title shown
     * falls back to the default below, isMyself to false and isStoneOwner to true.
     */
    private void initRecyclerView() {
        tvTitle.setText(getIntent().getStringExtra("companyName") == null ? "我的圈"
                : getIntent().getStringExtra("companyName"));
        userId = getIntent().getStringExtra("userId");
        erpCode = getIntent().getStringExtra("erpCode");
        isMyself = getIntent().getBooleanExtra("isMyself", false);
        isStoneOwner = getIntent().getBooleanExtra("isStoneOwner", true);

        mainList.setLayoutManager(new LinearLayoutManager(this));
        mainList.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty; requestMessages fills or replaces its data.
        adapter = new FriendMessageAdapter(this, isMyself, new ArrayList<FriendMessage>());

        adapter.openLoadAnimation(1);
        // The adapter calls this as the list nears its end. It then fetches the page held in
        // pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreMessages();
            }
        }, mainList);
        // Maps the adapter's loading, end and failed states to views in the white footer layout.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });

        // The extras above must be read first, because initHeaderView uses isStoneOwner and
        // loadFriendCenter uses erpCode and userId.
        initHeaderView();
        mainList.setAdapter(adapter);
    }

    /**
     * 设置首次进入我的圈时的说明
     */
    private void setupIntroduce() {
        // Tapping the guide image hides it along with its container.
        imgIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgIntroduce.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
            }
        });
        // The guide shows at most once, and only on the user's own space. The flag is marked only
        // when the guide actually shows. So visiting another user's space first leaves the flag
        // unset, and the guide still appears on the first visit to one's own space.
        if (!readhasUsed(this, "first_enter_friend_zone")) {
            if (isMyself) {
                introduceLayout.setVisibility(View.VISIBLE);
                imgIntroduce.setVisibility(View.VISIBLE);
                sethasUsed(this, "first_enter_friend_zone");
            }
        }
    }

    /**
     * Fetches the owner info for erpCode and userId and binds the first result into the header. An
     * empty result binds a blank model instead. On failure nothing happens, so the header keeps
     * its inflated content.
     */
    private void loadFriendCenter() {
        StoneApi.getInstance().getHzPage(erpCode, userId, "HXSC", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List<StoneOwnerFriendCenterModel> models = GsonHolder.getGson().fromJson(response.toString(),
                        new TypeToken<List<StoneOwnerFriendCenterModel>>() {
                        }.getType());
                // Binding runs before erpCode is updated below. This works because the stock
                // clicks wired in bindOwnerInfo read erpCode only when tapped. For example, an
                // empty erpCode with a loaded owner code takes that code, while a null erpCode
                // with an empty result stays null.
                bindOwnerInfo(models.size() != 0 ? models.get(0) : new StoneOwnerFriendCenterModel());
                // keep the given erpCode, otherwise take the loaded owner's one
                erpCode = erpCode != null && !erpCode.equals("") ? erpCode
                        : models.size() != 0 ? models.get(0).getERP_USER_CODE() : erpCode;
            }

            @Override
            public void onFailure(Object error, int code) {
            }
        });
    }

    /**
     * Requests page pageIndex with 10 items and appends them. pageIndex moves on only when that
     * page returns items.
     */
    private void loadMoreMessages() {
        requestMessages(false, String.valueOf(pageIndex), "10");
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_stone_owner_center;
    }

    /**
     * Registers for events only if not yet registered, since EventBus rejects registering the same
     * subscriber twice. It then builds the list, header, footer and guide before the first
     * refresh. The footer must exist before refreshMessages, because a failed request writes to
     * its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();

        addFooterLoadingView();

        setupIntroduce(); // 首次进入我的圈

        refreshMessages();
    }

    /**
     * Handles a friend-zone refresh event: scrolls back to the top and reloads page one, which
     * replaces the list.
     */
    @Subscribe
    public void onEventMainThread(Holders.FriendZoneRefreshEvent event) {
        //刷新页面
        mainList.smoothScrollToPosition(0);
        refreshMessages();
    }

    /**
     * Requests page 1 with 10 items, replacing the list and resetting pageIndex.
     */
    private void refreshMessages() {
        requestMessages(true, "1", "10");
    }

    /**
     * Loads one page of friend messages for the viewed userId and erpCode, on behalf of the
     * current login user. refresh decides whether the page replaces the list or is appended. When
     * no user is logged in it returns before any request, and the footer keeps its loading state.
     */
    private void requestMessages(final boolean refresh, String pageNo, String pageSize) {

        if (getCurrentLoginUser() == null) {
            return;
        }
        String myId = getCurrentLoginUser().getId() + "";

        StoneApi.getInstance().getMyFriendIndexDown(refresh, myId, userId, erpCode, pageNo, pageSize, new ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                // On failure, the error data is shown, the adapter's load more is marked failed,
                // and the footer becomes a retry prompt.
                onErrorResult(((ApiException) error).getData().toString());

                dismissProgressView();

                adapter.loadMoreFail();
                loadingProgressBar.setVisibility(View.GONE);
                loadingMessageView.setText("加载失败,点击重试");
                // Tapping the retry text reloads both the owner header and page one.
                loadingMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFriendCenter();
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onSuccess(Object response) {

                List<FriendMessage> messages = GsonHolder.getGson().fromJson(response.toString(),
                        new TypeToken<List<FriendMessage>>() {
                        }.getType());
                Log.d("friendMessage", "" + messages.size());
                // On refresh the list is replaced and pageIndex goes back to 2, because the next
                // load more must ask for page 2.
                if (refresh) {
                    if (isMyself) {
                        // A placeholder message goes first on the user's own space. It is added
                        // before the size check, so one's own space never counts as empty. For
                        // example, an empty reply still gives a list of one, and load more is not
                        // ended.
                        messages.add(0, new FriendMessage(1, 0, 0, "", "", "", new ArrayList<String>(),
                                "", "", ""));
                    }
                    // On another user's space an empty reply ends load more and shows the empty
                    // text in the header.
                    if (messages.size() == 0) {
                        adapter.loadMoreEnd();
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setNewData(messages);
                    pageIndex = 2;
                } else {
                    // An empty page ends load more and leaves pageIndex unchanged. Any non-empty
                    // page, even one shorter than 10, is appended and increases pageIndex by one,
                    // for example from 2 to 3.
                    if (messages.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        emptyView.setVisibility(View.GONE);
                        adapter.addData(messages);
                        adapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
                // Each successful reply removes the loading footer added in onCreate, including
                // any retry text it showed.
                adapter.removeAllFooterView();
            }
        });
    }


    /**
     * Handles the back arrow. The ViewBinder attaches it through a debounced listener.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                onBackPressed();
            }
        }
    }

    /**
     * Fills the header from the model and wires its taps: viewing images, replacing the background
     * or logo on one's own space, and opening block or slab stock. Image paths from the model are
     * appended to the file server base before loading.
     */
    private void bindOwnerInfo(final StoneOwnerFriendCenterModel model) {

        ImageLoader.loadCenterCropImage(this, "http://files.example:8099" + model.getBackgroundImgUrl(), backgroundImage);
        ImageLoader.loadCenterCropImage(this, "http://files.example:8099" + model.getOwnerLogo(), logoImage);


        ownerNameView.setText(model.getOwnerName());
        // Only the first link man is shown; an empty link man list gives empty name and phone
        // text.
        linkManView.setText(model.getOwnerLinkMan().size() > 0
                ? model.getOwnerLinkMan().get(0).getOwnerLinkMan() : "");
        linkPhoneView.setText(model.getOwnerLinkMan().size() > 0
                ? model.getOwnerLinkMan().get(0).getOwnerPhone() : "");
        // Only the first element of the address array is shown.
        addressView.setText(model.getOwnerAdress()[0]);

        // Units are added by string concatenation; for example, a block number of 12 shows as 12m³
        // and a slab number of 30 as 30㎡.
        blockVolumeView.setText(model.getBlockNum() + "m³");
        slabAreaView.setText(model.getSlabNum() + "㎡");

        // The set-background button shows only on one's own space when the model has no background
        // path, for example with the blank model bound after an empty owner result.
        setBackgroundButton.setVisibility(model.getBackgroundImgUrl() == null && isMyself ? View.VISIBLE : View.GONE);

        // Three cases apply here. Another user's space opens the image viewer. One's own space
        // with a nonzero parentId also only views the image. Otherwise an action sheet offers
        // camera or gallery to pick a new background.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMyself) {
                    Intent intent = new Intent(StoneOwnerCenterActivity.this, PinchImagesActivity.class);
                    ArrayList<String> newphotos = new ArrayList<String>();
                    newphotos.add("http://files.example:8099" + model.getBackgroundImgUrl());

                    intent.putExtra("newphotos", newphotos);
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);

                    // The background view is the shared element that the viewer transition
                    // animates from.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            StoneOwnerCenterActivity.this, backgroundImage, "test");
                    startActivity(intent, options.toBundle());
                    return;
                }

                if (getCurrentLoginUser().getParentId() != 0) {
                    Intent intent = new Intent(StoneOwnerCenterActivity.this, PinchImagesActivity.class);
                    ArrayList<String> newphotos = new ArrayList<String>();
                    newphotos.add("http://files.example:8099" + model.getBackgroundImgUrl());

                    intent.putExtra("newphotos", newphotos);
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            StoneOwnerCenterActivity.this, backgroundImage, "test");
                    startActivity(intent, options.toBundle());
                } else {
                    // Set before the sheet opens, so the crop result later goes to the background
                    // URL and refreshes backgroundImage.
                    isLogoUpload = false;
                    showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0: { // 相机
                                    doImgUploadByCameraLocal();
                                    break;
                                }
                                case 1: { // 相册
                                    doImgUploadByGalleryLocal();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    });
                }
            }
        });

        // Follows the same three cases as the background, but for the logo. The viewer transition
        // still uses the background view as its shared element.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMyself) {
                    Intent intent = new Intent(StoneOwnerCenterActivity.this, PinchImagesActivity.class);
                    ArrayList<String> newphotos = new ArrayList<String>();
                    newphotos.add("http://files.example:8099" + model.getOwnerLogo());

                    intent.putExtra("newphotos", newphotos);
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            StoneOwnerCenterActivity.this, backgroundImage, "test");
                    startActivity(intent, options.toBundle());
                    return;
                }

                if (getCurrentLoginUser().getParentId() != 0) {
                    Intent intent = new Intent(StoneOwnerCenterActivity.this, PinchImagesActivity.class);
                    ArrayList<String> newphotos = new ArrayList<String>();
                    newphotos.add("http://files.example:8099" + model.getOwnerLogo());

                    intent.putExtra("newphotos", newphotos);
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            StoneOwnerCenterActivity.this, backgroundImage, "test");
                    startActivity(intent, options.toBundle());
                } else {
                    // Marks a logo upload. After the upload, the new path is also saved as the
                    // login user's head image.
                    isLogoUpload = true;
                    showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0: { // 相机
                                    doImgUploadByCameraLocal();
                                    break;
                                }
                                case 1: { // 相册
                                    doImgUploadByGalleryLocal();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    });
                }
            }
        });

        // Opens the block stock screen. erpCode is read at tap time, so a code filled in by
        // loadFriendCenter is used.
        blockMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StoneOwnerCenterActivity.this, StoneOwnerStockActivity.class)
                        .putExtra("type", "huangliao").putExtra("erpCode", erpCode));
            }
        });

        // Opens the slab stock screen, reading erpCode at tap time just like the block row.
        slabMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StoneOwnerCenterActivity.this, StoneOwnerStockActivity.class)
                        .putExtra("type", "daban").putExtra("erpCode", erpCode));
            }
        });
    }

    /**
     * Returns a fixed list of sample image URLs whose size follows which. Values 1 to 5 give that
     * many entries, and any other value gives an empty list.
     */
    private List<String> getSampleImageUrls(int which) {

        List<String> smallimgs = new ArrayList<>();

        switch (which) {

            case 3:
                smallimgs.add("http://img2.fengniao.com/product/157/731/ceQ1a6veUt14c.jpg");
                smallimgs.add("http://img2.fengniao.com/product/157/733/cenGy9PXZGD2c.jpg");
                smallimgs.add("http://img2.fengniao.com/product/157/735/ceJFal9LhuDcM.jpg");
                break;

            case 2:
                smallimgs.add("http://img2.fengniao.com/product/157/726/ce6fdSSnNDcE.jpg");
                smallimgs.add("http://img2.fengniao.com/product/157/729/cet3Qy71akHxw.jpg");
                break;

            case 1:
                smallimgs.add("http://img2.fengniao.com/product/157/728/ce5OWBfCvdUsg.jpg");
                break;

            case 4:
                smallimgs.add("http://img2.fengniao.com/product/157/738/cev3KNFe3yEzc.jpg");
                smallimgs.add("http://img2.fengniao.com/product/157/741/cenKQCdeiDR.jpg");
                smallimgs.add("http://img2.fengniao.com/product/157/743/ceh3VUyMh2mrM.jpg");
                smallimgs.add("http://img2.fengniao.com/product/156/687/ceBxNNZKz9FM.jpg");
                break;

            case 5:
                smallimgs.add("http://img2.fengniao.com/product/157/723/ceHjSq9Gi7rw.jpg");
                smallimgs.add("http://img2.fengniao.com/product/157/725/ceuhOIF9Nu3gw.jpg");
                smallimgs.add("http://img2.fengniao.com/product/156/701/ce8auRkGHKvZU.jpg");
                smallimgs.add("http://images.example/refreshlayout/images/staggered9.png");
                smallimgs.add("http://images.example/refreshlayout/images/staggered10.png");
                break;
        }

        return smallimgs;
    }

    /**
     * Adds a footer holding a progress bar and a message, and keeps both views for the failure
     * path of requestMessages. It needs the adapter, so it must run after initRecyclerView.
     */
    public void addFooterLoadingView() {

        View footerView = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        loadingProgressBar = footerView.findViewById(R.id.progressBar);
        loadingMessageView = (TextView) footerView.findViewById(R.id.message);

        adapter.addFooterView(footerView);
    }

    /**
     * Drives the image flow through three request codes: 1 for a camera result, 2 for a picked
     * image and 3 for a crop result. Cancelled results are ignored. Codes 1 and 2 both lead to
     * startPhotoZoom, whose crop returns here as code 3 for the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 2: { // 裁剪之前
                // A picked image arrives as the intent's data uri, which is handed to the crop
                // screen.
                if (data != null) {
                    startPhotoZoom(data.getData());
                } else {
                    makeToast("切割图片出错!");
                }
                break;
            }

            case 3: { // 裁剪之后

                // The crop screen returns the saved file's name and path as extras.
                String fileName = data.getStringExtra("imageName");
                String path = data.getStringExtra("imagePath");

                // The upload form carries the login user's phone number.
                HashMap<String, String> formData = new HashMap<>();
                formData.put("mobilePhone", getCurrentLoginUser().getUserPhone());

                showProgressView("加载图片中");
                // isLogoUpload picks the endpoint here and, on reply, which image view to refresh.
                StoneApi.getInstance().uploadWithId(isLogoUpload ? uploadLogoUrl : uploadBackgroundUrl,
                        path, fileName, formData, new DownloadResultCallback() {
                            @Override
                            public void onResponse(String jsonString) {
                                try {
                                    // The reply must hold path and fileName. The new image is
                                    // loaded from the file server base followed by path and
                                    // fileName; for example, a path of /a/ and a name of b.jpg
                                    // load /a/b.jpg from that base.
                                    JSONObject object = new JSONObject(jsonString);

                                    String path = object.getString("path");
                                    String fileName = object.getString("fileName");
                                    if (logoImage == null && backgroundImage == null) {
                                        makeToast("系统繁忙!");
                                    } else {
                                        Glide.with(StoneOwnerCenterActivity.this)
                                                .load("http://files.example:8099" + path + fileName)
                                                .into(isLogoUpload ? logoImage : backgroundImage);
                                    }
                                    // For a logo, the stored login user gets the new head path and
                                    // is saved again. A login state event then lets subscribers
                                    // pick up the change.
                                    if (isLogoUpload) {
                                        SystemUser systemUser = getCurrentLoginUser();
                                        systemUser.setUserHead(path + fileName); // 修改我的头像的路径
                                        PreferenceUtils.getInstance().saveSystemUser(StoneOwnerCenterActivity.this,
                                                GsonHolder.getGson().toJson(systemUser));
                                        EventBus.getDefault().post(new Holders.LoginStateEvent(true));
                                    }

                                    // Dismissed when parsing succeeds; a JSONException dismisses it
                                    // in the catch and tells the user.
                                    dismissProgressView();
                                } catch (JSONException exception) {
                                    exception.printStackTrace();
                                    dismissProgressView();
                                    makeToast("上传图片出错!");
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error the progress view is closed and a send-failed
                                // toast is shown.
                                dismissProgressView();
                                makeToast("发送失败");
                            }
                        });
                break;
            }

            case 1: { // 照相
                // The camera result carries a bitmap in the extras under data. It is saved to a
                // file, and that file's uri goes to the crop screen. Without extras nothing
                // happens.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = (Bitmap) extras.get("data");
                    Uri uri = BitmapFileSaver.saveBitmap(this, photo);
                    startPhotoZoom(uri);
                }
            }
        }
    }

    private void emptyHook() {
    }

    /**
     * Opens the crop screen on the given uri. Its result returns to onActivityResult as request
     * code 3, which starts the upload.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this, HtmlCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 3); // 返回图片数据
    }
}
