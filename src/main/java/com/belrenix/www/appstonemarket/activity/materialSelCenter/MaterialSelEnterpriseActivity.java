/*
 * Shows one enterprise's detail page: the id read from the launching intent goes to the presenter,
 * whose results come back through the EnterpriseDetailView methods here, showEnterprise filling
 * the header and showContent or showEmpty marking the collect button and posting the list position
 * on the event bus. A collapsing app bar switches the title, avatar and status-bar icons across
 * expanded, intermediate and collapsed states. Three tab buttons and a view pager stay in step
 * through selectTab, which both button taps and page swipes call. Contact, address and store taps
 * build dialogs or sheets from the loaded data, so those handlers do nothing until data is set.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.text.showAllText.CollapsibleTextView2;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ContactBottomDialog;
import com.belrenix.www.appstonemarket.fragment.home.CaseListFragment;
import com.belrenix.www.appstonemarket.fragment.materialsel.MaterialListFragment;
import com.belrenix.www.appstonemarket.presenter.EnterprisePresenter;
import com.belrenix.www.appstonemarket.view.EnterpriseDetailView;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.util.Holders.IndexSelection;
import com.belrenix.www.appstonemarket.util.MapNavigator;
import com.belrenix.www.appstonemarket.model.BusinessLicencePic;
import com.belrenix.www.appstonemarket.model.contact.LinkManModel;
import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseData;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialSelEnterpriseActivity extends PerPlateBaseActivity implements EnterpriseDetailView {


    // 企业详情加载及收藏
    private EnterprisePresenter collectionManager;
    // 传递进入的企业ID
    private Long enterpriseId;
    // 头布局
    private View headerView;
    // 标题
    private TextView titleText;
    // 返回按钮
    private ImageView backButton;
    private ImageView avatarImage;
    // 名称
    private TextView enterpriseNameText;
    // 地址
    private TextView addressText;
    // 主营业务
    private TextView mainBusinessText;
    // 库房数
    private TextView storeNumberText;
    // 库房
    private TextView storeText;
    // 简介(展开和收起)
    private CollapsibleTextView2 introText;
    // 网址
    private TextView webLinkText;
    // 联系人
    private TextView contactsText;
    // Logo
    private ImageView logoImage;
    // Background
    private ImageView backgroundImage;
    // 营业执照图片
    private RecyclerView licenseList;
    /**
     * Created in setupLicenseList during bindViews; its data is replaced only when the loaded
     * enterprise has at least one licence.
     */
    private LicenceAdapter licenseAdapter;
    private CheckedTextView sqButton;
    // 新品按钮
    private CheckedTextView newProductButton;
    private CheckedTextView gcalButton;
    private CheckedTextView stoneButton;
    // Tab集
    private List<View> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    // 顶部收藏按钮
    private ImageView collectButton;
    // AppBar状态
    private enum ExpandState {EXPANDED, COLLAPSED, INTERNEDIATE}
    /**
     * Starts null, so the first offset callback always runs the state-change body of whichever
     * branch it reaches.
     */
    private ExpandState expandState;
    // 上一页面列表中的点击位置,收藏状态变化时随事件回传
    private int clickPosition;
    // 企业信息
    private SCEnterpriseData data;

    /**
     * bindViews must run first because the tab list, pager and later listeners all read its
     * fields; selectTab(0) also draws the first tab's underline.
     */
    @Override
    protected void initView() {
        // 绑定资源
        bindViews();
        // Tab集合
        Collections.addAll(tabViews, newProductButton, gcalButton, stoneButton);
        // 滚动page
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // 显示第一页
        selectTab(0);
    }

    @Override
    public void showContent() {
        // Marks the enterprise as collected and posts clickPosition (-1 when the intent had none)
        // with false.
        collectButton.setSelected(true);
        EventBus.getDefault().post(new IndexSelection(clickPosition, false));
    }

    @Override
    public void showEmpty() {
        // Opposite of showContent: clears the collect mark and posts the same position with true.
        collectButton.setSelected(false);
        EventBus.getDefault().post(new IndexSelection(clickPosition, true));
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void readIntentExtras() {
        Intent app = getIntent();
        // getLongExtra returns a primitive, so the boxed enterpriseId is never null here; missing
        // extras give id 0 and position -1.
        enterpriseId = app.getLongExtra("enterprise_id",0L);
        clickPosition = app.getIntExtra("click_position",-1);
        Logger.e(enterpriseId.toString()+" 00");
    }


    // The screen's layout (the base's activity_base has none of its views).
    @Override
    public int getContentViewID() {
        return R.layout.activity_material_sel_enterprise;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view){
        onBackPressed();
    }

    @Override
    protected void setListener() {
        // The offset is 0 when fully expanded and grows more negative as the bar scrolls up. With
        // a total scroll range of 300, offset -300 counts as collapsed and -120 as intermediate;
        // the title and avatar change only when the state changes.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // 展开状态
                if (i == 0) {
                    if (expandState != ExpandState.EXPANDED) {
                        expandState = ExpandState.EXPANDED;
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    // Runs on every callback at offset 0, unlike the other two branches, which act
                    // only when entering their state.
                    setDarkStatusIcon(false);
                    // 收缩状态
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (expandState != ExpandState.COLLAPSED) {
                        // The collapsed bar shows the name and avatar, and the intermediate branch
                        // hides them again.
                        titleText.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.VISIBLE);
                        setDarkStatusIcon(true);
                        expandState = ExpandState.COLLAPSED;
                    }
                    // 中间状态
                } else {
                    if (expandState != ExpandState.INTERNEDIATE) {
                        if (expandState == ExpandState.COLLAPSED) {
                        }
                        setDarkStatusIcon(false);
                        titleText.setVisibility(View.GONE);
                        avatarImage.setVisibility(View.GONE);
                        expandState = ExpandState.INTERNEDIATE;
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int posi, float posiOffset, int posiOffsetPixels) {

            }

            @Override
            public void onPageSelected(int posi) {
                // Keeps the tab buttons in step when the user swipes the pager instead of tapping.
                selectTab(posi);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Button indices 0 to 2 are the same positions TabPagerAdapter builds pages for.
        newProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        gcalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        stoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });

        // 打电话
        contactsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the contacts line opens a contact sheet rather than dialing directly.
                showContactDialog();
            }
        });

        // 地址点击
        addressText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showMapSheet();
            }

        });

        // 库房点击
        storeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStoreSheet();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("-------------111");
                onBackPressed();
            }
        });
        // iv_back2 is the second back button, the one bound to backButton.
        findViewById(R.id.iv_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // 收藏点击
        findViewById(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collecting needs a logged-in user; without one the user is sent to the login
                // screen instead.
                if (getCurrentLoginUser() == null) {
                    showLoginPrompt();
                } else {
                    if(enterpriseId==null){
                        enterpriseId = getIntent().getLongExtra("enterprise_id",0L);
                    }
                    // The button's selected state holds the current collected flag, set by
                    // showEnterprise and by showContent or showEmpty, so each tap requests the
                    // opposite.
                    if (collectButton.isSelected())
                        collectionManager.unfollow(enterpriseId);
                    else
                        collectionManager.follow(enterpriseId);
                }
            }
        });

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this activity as its view; enterpriseId has to be read from the
        // intent before this load is started.
        collectionManager = new EnterprisePresenter(MaterialSelEnterpriseActivity.this);
        collectionManager.loadEnterprise(enterpriseId);
    }

    // 选中某个Tab
    private void selectTab(int idx) {
        // Moves the pager, then restyles all three buttons, so a tap and a swipe end with the same
        // look.
        viewPager.setCurrentItem(idx);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == idx);
            // 为选中的按钮添加底部drawable
            Drawable drawable= getResources().getDrawable(R.drawable.bg_u_line_xc_enterprise_tab);
            drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
            if (i==idx){
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null,null,null,drawable);
            }else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null,null,null,null);
            }
        }
    }

    /**
     * 绑定资源
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back2);
        avatarImage = (ImageView) findViewById(R.id.img_friends_avatar_jr);
        enterpriseNameText = (TextView) findViewById(R.id.tv_enterprise_name);
        mainBusinessText = (TextView) findViewById(R.id.tv_main_business);
        introText = (CollapsibleTextView2) findViewById(R.id.tv_introduction);
        webLinkText = (TextView) findViewById(R.id.tv_web_link);
        contactsText = (TextView) findViewById(R.id.tv_contacts);
        addressText = (TextView) findViewById(R.id.tv_address);
        storeText = (TextView) findViewById(R.id.tv_store);
        storeNumberText = (TextView) findViewById(R.id.tv_store_number);
        logoImage = (ImageView) findViewById(R.id.img_enterprise_logo);
        backgroundImage = (ImageView) findViewById(R.id.img_enterprise);
        sqButton = (CheckedTextView) findViewById(R.id.btn_main_sq);
        newProductButton = (CheckedTextView) findViewById(R.id.btn_new_product);
        gcalButton = (CheckedTextView) findViewById(R.id.btn_gcal);
        stoneButton = (CheckedTextView) findViewById(R.id.btn_main_stone);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        licenseList = (RecyclerView) findViewById(R.id.list_licence);
        collectButton = (ImageView) findViewById(R.id.btn_collect);

        // Set up here so licenseAdapter exists before any showEnterprise call fills it.
        setupLicenseList();

    }
    @Override
    protected boolean useEventBus(){
        // Returns false to the base class's event-bus hook; showContent and showEmpty still post
        // through EventBus.getDefault() directly.
        return false;
    }

    // 显示数据
    @Override
    public void showEnterprise(SCEnterpriseData data) {
        Logger.d(data.toString());
        // Stored first because the contact and store helpers called below read this field.
        this.data = data;
        enterpriseNameText.setText(data.getNameCn());
        titleText.setText(data.getNameCn());
        mainBusinessText.setText(data.getMainBusiness());
        introText.setFullString(data.getIntroduction());
        contactsText.setText(buildContactText());
        // A collection state of 1 means collected; any other value leaves the button unselected.
        collectButton.setSelected(data.getCollectionState() == 1);

        addressText.setText(data.getAddress());
        storeText.setText(getFirstStoreName());
        // The store count is the list size followed by the unit suffix, so two stores show 2家.
        storeNumberText.setText(data.getEnterpriseStoreList().size()+"家");
        // Server-relative paths get the fixed server prefix; the logo is loaded into both the
        // header logo and the collapsed-bar avatar.
        ImageLoader.loadImageFullCache(getApplicationContext(), "http://www.app-server.example:8099"+data.getLogoUrl(),logoImage);
        ImageLoader.loadImageFullCache(getApplicationContext(), "http://www.app-server.example:8099"+data.getLogoUrl(),avatarImage);
        ImageLoader.loadImage(getApplicationContext(),"http://www.app-server.example:8099"+data.getBackgroundUrl(),backgroundImage);

        // A missing or empty licence list leaves whatever the adapter already held.
        if(data.getBusinessLicenseList()!=null &&data.getBusinessLicenseList().size()>0){
            licenseAdapter.setNewData(data.getBusinessLicenseList());
        }
    }

    // 拼联系人信息
    private String buildContactNames() {
        if (data.getEnterpriseManList().size() == 0)
            return null;
        StringBuilder builder = new StringBuilder();
        for (SCEnterpriseData.EnterpriseMan each : data.getEnterpriseManList()) {
            builder.append(each.getContactManName());
            builder.append(":");
            builder.append(each.getContactNumber());
            builder.append(";");
        }

        return builder.substring(0, builder.length() - 1);
    }

    // 拼联系人信息
    private String buildContactText() {
        // Returns null when there are no contacts, which leaves the text empty; otherwise one
        // name:number per line with no trailing newline, so contacts A/111 and B/222 give A:111, a
        // newline, then B:222.
        if (data.getEnterpriseManList().size() == 0)
            return null;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.getEnterpriseManList().size(); i++) {
            builder.append(data.getEnterpriseManList().get(i).getContactManName());
            builder.append(":");
            builder.append(data.getEnterpriseManList().get(i).getContactNumber());
            builder.append(i==data.getEnterpriseManList().size()-1?"":"\n");
        }
        return builder.toString();
    }

    // 拼联系人信息
    private List<LinkManModel> buildLinkManList() {
        // Converts each contact to the model the contact dialog takes; null when there are none.
        if (data.getEnterpriseManList().size() == 0)
            return null;
        List<LinkManModel> links = new ArrayList<>();
        for (SCEnterpriseData.EnterpriseMan each : data.getEnterpriseManList()) {
            LinkManModel link = new LinkManModel();
            link.setCONTACTS_NAME(each.getContactManName());
            link.setCONTACTS_PHONE(each.getContactNumber());
            links.add(link);
        }
        return links;
    }

    // 获取第一个仓库
    private String getFirstStoreName() {
        // Only the first store is shown in the header; null when the list is empty.
        if (data.getEnterpriseStoreList().size() == 0)
            return null;
        return data.getEnterpriseStoreList().get(0).getStoreName();
    }

    // 拼库房名称
    private String buildStoreNames() {
        // Every name is followed by a semicolon, so stores S1 and S2 give S1;S2;, the same
        // separator the map sheet's labels use; null with no stores.
        if (data.getEnterpriseStoreList().size() == 0)
            return null;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.getEnterpriseStoreList().size(); i++) {
            builder.append(data.getEnterpriseStoreList().get(i).getStoreName());
            builder.append(";");
        }
        return builder.toString();
    }

    // 显示联系菜单
    private void showContactDialog() {
        // Contacts come from the loaded data, so a tap before showEnterprise does nothing.
        if (data == null)
            return;

        ContactBottomDialog.create(this).withData(false,2,buildLinkManList())
        .withContactListener(new ContactBottomDialog.OnContactSelectListener() {
            @Override
            public void onContactSelected(int action, LinkManModel link) {
                // 拨打电话
                if (action == 2) {
                    // Action 2 opens the dialer with the number filled in through a tel: URI;
                    // ACTION_DIAL does not place the call by itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link.getCONTACTS_PHONE()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }).show();
    }

    private void showLoginPrompt() {
        makeToast("您还没有登录或注册");
        startActivity(new Intent(this,LoginActivity.class));
    }



    // 营业执照图片
    private void setupLicenseList(){

        // Horizontal strip of licence thumbnails; tapping one opens the pinch-zoom viewer on that
        // image.
        licenseAdapter = new LicenceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        licenseList.setLayoutManager(layoutManager);
        licenseList.setAdapter(licenseAdapter);
        licenseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets a one-item list holding the full-size URL from getUrlOrigin,
                // while the strip shows getUrl, opened at index 0 with the tapped view as the
                // shared element named test.
                BusinessLicencePic selected = (BusinessLicencePic) adapter.getItem(position);
                Intent photosIntent = new Intent(getApplicationContext(),PinchImagesActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add("http://www.app-server.example:8099"+selected.getUrlOrigin());
                photosIntent.putExtra("newphotos",list);
                photosIntent.putExtra("clickPosition",0);
                photosIntent.putExtra("show_photos_is_thumbnail",false);
                // 共享元素切换
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MaterialSelEnterpriseActivity.this,view,"test");
                startActivity(photosIntent,options.toBundle());
            }
        });
    }

    // 显示地图菜单
    private void showMapSheet() {
        // The map choices need the enterprise's address and location, so nothing happens before
        // data is loaded.
        if (data == null)
            return;
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int position) {
                // Both coordinates are required; a missing longitude or latitude makes every
                // option return without action.
                if ((data.getLocation().getLon()==null||data.getLocation().getLat()==null)){
                    return;
                }
                // Positions follow the order of the semicolon-separated labels passed below; the
                // third option passes only coordinates, no address.
                switch (position) {
                    case 0:
                        MapNavigator.openBaiduMap(MaterialSelEnterpriseActivity.this,
                                data.getAddress(),
                                data.getLocation().getLon().doubleValue(), data.getLocation().getLat().doubleValue());
                        break;
                    case 1:
                        MapNavigator.openTencentMap(MaterialSelEnterpriseActivity.this,
                                data.getAddress(),
                                data.getLocation().getLon().doubleValue(),
                                data.getLocation().getLat().doubleValue());
                        break;
                    case 2:
                        MapNavigator.openGaodeMap(MaterialSelEnterpriseActivity.this,
                                data.getLocation().getLon().doubleValue(), data.getLocation().getLat().doubleValue());
                        break;
                    default:
                        break;
                }
            }
        };
        showActionSheet("百度地图;腾讯地图;高德地图", listener);
    }


    // 库房点击
    private void showStoreSheet() {
        // Lists every store name built by buildStoreNames, once data has loaded.
        if (data == null)
            return;

        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int position) {

            }
        };
        showActionSheet(buildStoreNames(), listener);
    }

    /**
     * Tab适配器
     */
    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the enterprise id; pages 0 and 2 are the same material list
            // fragment, told apart by type 0 or 1, and page 1 is the case list with no type. Any
            // other position would return null, which the count of 3 rules out.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putLong("enterprise_id",enterpriseId);
            switch (position) {
                case 0:
                    fragment = new MaterialListFragment();
                    bundle.putInt("type",0);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new CaseListFragment();
                    fragment.setArguments(bundle);

                    break;
                case 2:
                    fragment = new MaterialListFragment();
                    bundle.putInt("type",1);

                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        // 获取当前fragmentView的item个数
        @Override
        public int getCount() {
            // Must stay equal to the number of tab buttons in tabViews.
            return 3;
        }
    }

    // 营业执照图片列表
    class LicenceAdapter extends BaseQuickAdapter<BusinessLicencePic, BaseViewHolder> {

        public LicenceAdapter() {
            super(R.layout.item_licence_pic);
        }

        @Override
        protected void convert(BaseViewHolder holder, BusinessLicencePic item) {
            // Each row loads the thumbnail URL, with the same server prefix, into img_photo; the
            // full-size image is fetched only by the viewer.
            ImageLoader.loadImage(mContext,
                    "http://www.app-server.example:8099"+item.getUrl(),(ImageView)holder.getView(R.id.img_photo));
        }
    }





}
