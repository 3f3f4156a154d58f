/*
 * Shows a stone owner's home page and, on the user's own page, lets them replace the background or
 * logo image. onCreate reads the intent extras, builds the single product tab and the collapsing
 * app bar, then loadOwnerData asks StoneApi for the owner record and bindOwnerInfo fills the
 * header views. loadOwnerData runs again on every onResume. For image changes, a click handler
 * first sets isUploadingAvatar, and after camera or gallery the picture goes through
 * HtmlCropActivity (request 3). onActivityResult then uploads it to the endpoint that flag selects
 * and shows the result in the view that flag selects.
 */
package com.belrenix.www.appstonemarket.activity.perWms.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerStockActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.link.LinkManagerActivity;
import com.belrenix.www.appstonemarket.dialog.ContactBottomDialog;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PwmsMainProductFragment;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneOwnerFriendCenterModel;
import com.belrenix.www.appstonemarket.model.contact.LinkManModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.download.FileUtils;
import com.belrenix.www.utils.PreferenceUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound through the generated ViewBinder; the click ids listed on OnClick all route into
 * that one method.
 */
public class PwmsHomePageAct extends BaseActivity {

    @Bind(R.id.tv_block_num)
    TextView tvBlockNum;
    @Bind(R.id.tv_slab_num)
    TextView tvSlabNum;

    @Bind(R.id.iv_set_bg)
    ImageView mIVSetBg;
    @Bind(R.id.tv_hz_name)
    TextView mTvHZName;

    @Bind(R.id.img_friends_avatar)
    RoundedImageView imgFriendsAvatar;
    @Bind(R.id.img_friends_avatar_jr)
    BGAImageView imgFriendsAvatarJr;
    @Bind(R.id.ll_bl_stock)
    LinearLayout mLLBLStock;
    @Bind(R.id.ll_sl_stock)
    LinearLayout mLLSLStock;
    @Bind(R.id.tv_link_man_name)
    TextView tvLinkManName;
    @Bind(R.id.tv_link_man_phone)
    TextView tvLinkManPhone;
    @Bind(R.id.tv_adress)
    TextView tvAdress;

    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.activity_huo_zhu)
    CoordinatorLayout activityHuoZhu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_back)
    LinearLayout mLLBack;
    @Bind(R.id.img_bg)
    ImageView imgBg;
    @Bind(R.id.layout_msg_adress)
    LinearLayout mLLAddress;

    /**
     * Upload endpoints: backImageUrl receives a new background and upLogImageUrl a new logo;
     * onActivityResult picks one by isUploadingAvatar.
     */
    static String backImageUrl = "http://www.media-host.example:8099/api/backImage.do";
    static String upLogImageUrl = "http://www.media-host.example:8099/api/upLogImage.do";

    /**
     * Taken from the "userId" intent extra in onCreate. It is the fallback key for the owner
     * request and is passed on to the stock and contact screens.
     */
    private String userId;

    /**
     * 从上个界面传递过来的
     */
    private String erpCode;
    /**
     * 是否是自己的主页
     */
    boolean isMyself;

    /**
     * 是否是更换logo？
     */
    boolean isUploadingAvatar;

    /**
     * State of the collapsing app bar, used so that each visual change runs once per transition
     * instead of on every offset callback.
     */
    private enum AppBarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Null until a request returns at least one record; it is then reused as the "link_data" extra
     * for the contact editor.
     */
    private StoneOwnerFriendCenterModel ownerModel;

    /**
     * Reads erpCode from the intent again on every call. A code filled in from an earlier response
     * is therefore replaced by the extra before each request.
     */
    private void loadOwnerData() {
        erpCode = getIntent().getStringExtra("erpCode");
        com.orhanobut.logger.Logger.e("erpCode=%s,userId=%s", erpCode, userId);
        //1、获取货主详细信息
        StoneApi.getInstance().getHzPage(TextUtils.isEmpty(erpCode) ? userId : erpCode, userId, "DZYC", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String json = response.toString();
                com.orhanobut.logger.Logger.d(json);

                // Gson parses the response as a JSON array of owner records; only the first
                // element is used.
                List<StoneOwnerFriendCenterModel> ownerFriendCenterModels = GsonHolder.getGson().fromJson(json, new TypeToken<List<StoneOwnerFriendCenterModel>>() {
                }.getType());
                // An empty or unparsable-to-null result rebinds a default-constructed model, while
                // ownerModel and the cached erp code keep their earlier values.
                if (ownerFriendCenterModels == null || ownerFriendCenterModels.size() == 0) {
                    bindOwnerInfo(new StoneOwnerFriendCenterModel());
                    return;
                }
                ownerModel = ownerFriendCenterModels.get(0);
                bindOwnerInfo(ownerModel);
                //没有传入erpCode时使用货主的ERP编码
                erpCode = (erpCode == null) || (erpCode.equals("")) ? ownerModel.getERP_USER_CODE() : erpCode;
                //将账户erp_code写入缓存
                PreferenceUtils.getInstance().saveString(getApplicationContext(), "app_custom_path", "erp_code", erpCode);
                com.orhanobut.logger.Logger.e("lllllllll--" + erpCode);
            }

            // Failures are ignored, so the views keep whatever an earlier bind put there.
            @Override
            public void onFailure(Object response, int reason) {
            }
        });
    }

    /**
     * Sets the toolbar as the action bar without its own title. A listener maps each scroll offset
     * of the app bar to one of three states.
     */
    private void initAppBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded. setDarkStatusIcon(false) below runs on every such
                // callback, not only on the transition.
                if (verticalOffset == 0) {
                    if (appBarState != AppBarState.EXPANDED) {
                        appBarState = AppBarState.EXPANDED;
                        // Passing only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR replaces any other system
                        // UI flags set on the decor view.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        imgFriendsAvatarJr.setVisibility(View.GONE);
                        mLLBack.setVisibility(View.VISIBLE);
                    }

                    setDarkStatusIcon(false);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (appBarState != AppBarState.COLLAPSED) {
                        // When collapsed, the owner name title and the small logo replace the
                        // custom back button.
                        tvTitle.setVisibility(View.VISIBLE);
                        setDarkStatusIcon(true);
                        appBarState = AppBarState.COLLAPSED;
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        imgFriendsAvatarJr.setVisibility(View.VISIBLE);
                        mLLBack.setVisibility(View.GONE);
                    }
                } else if (appBarState != AppBarState.INTERNEDIATE) {
                    setDarkStatusIcon(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    tvTitle.setVisibility(View.GONE);
                    imgFriendsAvatarJr.setVisibility(View.GONE);
                    mLLBack.setVisibility(View.VISIBLE);
                    appBarState = AppBarState.INTERNEDIATE;
                }
            }
        });
        // Tapping the title in the collapsed bar scrolls the header fully open again.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appbar.setExpanded(true);
            }
        });
    }

    /**
     * Starts as null, so the first offset callback always runs the branch for the current
     * position.
     */
    private AppBarState appBarState;

    MainPagerAdapter pagerAdapter;
    String[] tabTitles;
    private PwmsMainProductFragment productFragment;

    /**
     * Every position returns the same productFragment. This works only because tabTitles holds a
     * single title, so each page still gets its own fragment.
     */
    class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads tabTitles, so tabTitles must be set before the adapter is attached.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return productFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * getChildAt(0) of the TabLayout is the strip holding the tab views, and a divider is drawn
     * between tabs. tabTitles and productFragment are assigned before setAdapter because the
     * adapter reads them as soon as it is attached.
     */
    private void initViews() {
        mLLAddress.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) layoutTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.line_center));

        initAppBar();

        tabTitles = new String[]{"主营石材"};
        // With one page this keeps the fragment alive; a limit of 1 keeps one page on each side of
        // the current one.
        viewPager.setOffscreenPageLimit(1);
        productFragment = new PwmsMainProductFragment();

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        layoutTab.setupWithViewPager(viewPager);
    }

    /**
     * Shared click target for the back button, the two stock panels, the address row and the
     * contact row, told apart by view id.
     */
    @OnClick({R.id.ll_back, R.id.ll_bl_stock, R.id.ll_sl_stock, R.id.layout_msg_adress, R.id.layout_msg_link})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                onBackPressed();
                break;
            case R.id.ll_bl_stock://点击黄料库存
                com.orhanobut.logger.Logger.e("erpCode=%s", erpCode);
                // Both the "userId" and "erpCode" extras carry userId. The "type" extra tells
                // StoneOwnerStockActivity which stock to list: "huangliao" here, "daban" for the
                // slab panel below.
                startActivity(new Intent(this, StoneOwnerStockActivity.class).putExtra("userId", userId).putExtra("erpCode", userId).
                        putExtra("data_source", "DZYC").putExtra("type", "huangliao"));
                break;
            case R.id.ll_sl_stock://点击大板库存
                startActivity(new Intent(this, StoneOwnerStockActivity.class).putExtra("userId", userId).putExtra("erpCode", userId).
                        putExtra("data_source", "DZYC").putExtra("type", "daban"));
                break;
            case R.id.layout_msg_link://联系方式

                // With no phone number bound, tapping the contact row does nothing.
                if (TextUtils.isEmpty(tvLinkManPhone.getText().toString())) {
                    return;
                }

                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvLinkManPhone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
        }
    }

    /**
     * Layout that BaseActivity shows for this screen.
     */
    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_home_page;
    }

    /**
     * A cancelled result ends here for every request code. Codes 1 and 2 (camera and gallery) both
     * lead into the crop screen, whose result comes back as code 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1://拍照
                // The camera returns a thumbnail Bitmap under the "data" extra; it is written to a
                // file and that Uri is passed to the crop screen. With no extras, nothing happens.
                Bundle bundle = data.getExtras();
                //将data中的信息流解析为Bitmap类型
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    startPhotoZoom(BitmapFileSaver.saveBitmap(this, bitmap));
                }
                break;
            case 2://相册选择
                if (data == null) {
                    makeToast("切割图片出错!");
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case 3://裁剪完成后上传
                // The crop screen returns the saved file's name and path.
                String imageName = data.getStringExtra("imageName");
                String imagePath = data.getStringExtra("imagePath");
                float fileSizeMB = PhotoMetadataUtils.getSizeInMB(FileUtils.getFileLength(imagePath));
                // Files over 2 MB are rejected before any upload. Example: 2.5 MB shows the toast
                // and returns, while exactly 2 MB passes.
                if (fileSizeMB > 2) {
                    makeToast("上传失败，图片大小应不超过2M，请重新选择图片");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // The upload is tagged with the logged-in user's phone number.
                params.put("mobilePhone", getCurrentLoginUser().getUserPhone());
                showProgressView("加载图片中");

                // isUploadingAvatar was set by the click that opened the picker and chooses the
                // endpoint; the same flag later chooses which view shows the result.
                StoneApi.getInstance().uploadWithId(this.isUploadingAvatar ? upLogImageUrl : backImageUrl, imagePath,
                        imageName, params, new DownloadResultCallback() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The server replies with a relative path and a file name;
                                    // joined and put after the host, they form the image URL.
                                    String path = jsonObject.getString("path");
                                    String fileName = jsonObject.getString("fileName");
                                    // The toast appears only when both views are null, which
                                    // happens once the binder has cleared them.
                                    if (imgBg == null && imgFriendsAvatar == null)
                                        makeToast("系统繁忙!");
                                    else {
                                        Glide.with(PwmsHomePageAct.this).load("http://www.media-host.example:8099" + path + fileName)
                                                .into(isUploadingAvatar ? imgFriendsAvatar : imgBg);
                                    }
                                    // For a new logo, the stored login user gets the new head
                                    // path, and a LoginStateEvent is posted so EventBus
                                    // subscribers can refresh.
                                    if (isUploadingAvatar) {
                                        SystemUser loginUser = getCurrentLoginUser();
                                        loginUser.setUserHead(path + fileName);
                                        PreferenceUtils.getInstance().saveSystemUser(PwmsHomePageAct.this, GsonHolder.getGson().toJson(loginUser));
                                        //发送更新事件
                                        EventBus.getDefault().post(new Holders.LoginStateEvent(true));
                                    }
                                    // The progress view is dismissed on success, on a JSON error
                                    // and on a network error alike.
                                    dismissProgressView();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dismissProgressView();
                                    makeToast("上传图片出错!");
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgressView();
                                makeToast("发送失败");
                            }
                        });

                break;
        }

    }

    /**
     * Uses request code 3 so the crop result reaches the upload branch of onActivityResult.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this, HtmlCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    /**
     * isMyself defaults to false, so without the extra the page behaves as a visitor's view.
     * mLLBLStock is used right after super.onCreate, so views must be bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMyself = getIntent().getBooleanExtra("isMyself", false);
        userId = getIntent().getStringExtra("userId");
        ViewHelper.applyStrokedBackground(this, mLLBLStock, R.color.white, 5, R.color.color_shadow, 0, 0);
        ViewHelper.applyStrokedBackground(this, mLLSLStock, R.color.white, 5, R.color.color_shadow, 0, 0);

        initViews();
        // onResume follows onCreate, so the first start of the screen sends the owner request
        // twice.
        loadOwnerData();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume shows changes made on screens opened from here, such as
        // contact edits.
        super.onResume();
        loadOwnerData();
    }

    /**
     * 显示联系人弹窗
     */
    private void showLinkManDialog(final int linkType, List<LinkManModel> links) {
        // Choosing position 2 in the dialog dials that contact's phone. The edit action opens
        // LinkManagerActivity with the link type and ownerModel, which is still null if no owner
        // record has loaded yet.
        ContactBottomDialog.create(this).withData(isMyself, linkType, links).withContactListener(new ContactBottomDialog.OnContactSelectListener() {
            @Override
            public void onContactSelected(int position, LinkManModel link) {
                if (position == 2) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link.getCONTACTS_PHONE()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }).withEditListener(new ContactBottomDialog.OnEditListener() {
            @Override
            public void edit() {

                startActivity(new Intent(PwmsHomePageAct.this, LinkManagerActivity.class).
                        putExtra("userId", userId).putExtra("link_type", linkType).putExtra("link_data", ownerModel));

            }
        }).show();
    }

    /**
     * Image fields hold relative paths, so each is put after the media host. The logo is loaded
     * twice: into the round header avatar and into the small avatar shown in the collapsed bar.
     */
    private void bindOwnerInfo(final StoneOwnerFriendCenterModel owner) {

        ImageLoader.loadCenterCropImage(this, "http://www.media-host.example:8099" + owner.getBackgroundImgUrl(), imgBg);

        ImageLoader.loadCroppedImageNoCache(this, "http://www.media-host.example:8099" + owner.getOwnerLogo(), imgFriendsAvatar);
        library.common.core.image.ImageLoader.getInstance(this).display(imgFriendsAvatarJr, "http://www.media-host.example:8099" + owner.getOwnerLogo());

        mTvHZName.setText(owner.getOwnerName());
        tvTitle.setText(owner.getOwnerName());
        // Only the first linked contact is shown; its name is passed with a limit of 13, and with
        // no contacts both fields become empty.
        tvLinkManName.setText(ViewHelper.truncateWithEllipsis(owner.getOwnerLinkMan().size() > 0 ? owner.getOwnerLinkMan().get(0).getOwnerLinkMan() : "", 13));
        tvLinkManPhone.setText(owner.getOwnerLinkMan().size() > 0 ? owner.getOwnerLinkMan().get(0).getOwnerPhone() : "");
        tvAdress.setText(owner.getOwnerAdress()[0]);
        // Block stock is shown in cubic metres and slab stock in square metres.
        tvBlockNum.setText(owner.getBlockNum() + "m³");
        tvSlabNum.setText(owner.getSlabNum() + "㎡");


        // setOnClickListener replaces the previous listener, so each bind leaves handlers that
        // capture the latest owner.
        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors, and sub-accounts (parentId other than 0) on their own page, get a
                // full-screen viewer of the image. Only a top-level account on its own page can
                // replace it.
                if (!isMyself) {
                    Intent to = new Intent(PwmsHomePageAct.this, PinchImagesActivity.class);
                    ArrayList<String> temp = new ArrayList<>();
                    temp.add("http://www.media-host.example:8099" + owner.getBackgroundImgUrl());
                    to.putExtra("newphotos", temp);
                    to.putExtra("clickPosition", 0);
                    to.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(PwmsHomePageAct.this, imgBg, "test");
                    startActivity(to, options.toBundle());
                } else {
                    if (getCurrentLoginUser().getParentId() != 0) {
                        Intent to = new Intent(PwmsHomePageAct.this, PinchImagesActivity.class);
                        ArrayList<String> temp = new ArrayList<>();
                        temp.add("http://www.media-host.example:8099" + owner.getBackgroundImgUrl());
                        to.putExtra("newphotos", temp);
                        to.putExtra("clickPosition", 0);
                        to.putExtra("show_photos_is_thumbnail", false);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(PwmsHomePageAct.this, imgBg, "test");
                        startActivity(to, options.toBundle());
                        return;
                    }
                    // The flag is set before the picker opens because onActivityResult reads it
                    // only after the crop returns, to choose the background endpoint and view.
                    isUploadingAvatar = false;
                    showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Index 0 of the sheet opens the camera and index 1 the gallery,
                            // following the order of the options string.
                            switch (index) {
                                case 0:
                                    doImgUploadByCameraLocal();
                                    break;
                                case 1:
                                    doImgUploadByGalleryLocal();
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    });
                }
            }
        });

        // Same rules as the background image, but for the logo; the viewer transition still uses
        // imgBg as the shared view.
        imgFriendsAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isMyself) {
                    Intent to = new Intent(PwmsHomePageAct.this, PinchImagesActivity.class);
                    ArrayList<String> temp = new ArrayList<>();
                    temp.add("http://www.media-host.example:8099" + owner.getOwnerLogo());
                    to.putExtra("newphotos", temp);
                    to.putExtra("clickPosition", 0);
                    to.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(PwmsHomePageAct.this, imgBg, "test");
                    startActivity(to, options.toBundle());
                } else {
                    if (getCurrentLoginUser().getParentId() != 0) {
                        Intent to = new Intent(PwmsHomePageAct.this, PinchImagesActivity.class);
                        ArrayList<String> temp = new ArrayList<>();
                        temp.add("http://www.media-host.example:8099" + owner.getOwnerLogo());
                        to.putExtra("newphotos", temp);
                        to.putExtra("clickPosition", 0);
                        to.putExtra("show_photos_is_thumbnail", false);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(PwmsHomePageAct.this, imgBg, "test");
                        startActivity(to, options.toBundle());
                        return;
                    }
                    // Marks this flow as a logo change, so the cropped upload goes to
                    // upLogImageUrl and the result appears in imgFriendsAvatar.
                    isUploadingAvatar = true;
                    showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    doImgUploadByCameraLocal();
                                    break;
                                case 1:
                                    doImgUploadByGalleryLocal();
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    });
                }
            }
        });
    }
}
