/*
 * Shows one shop's details above a three-tab pager of fragments filtered by type, with a search
 * box, a collection toggle and a drop-down menu. readIntentExtras reads the shop id, initView
 * builds the tabs and pager, and onResume reloads the shop info on every resume. That reload sets
 * the shared collectionId and collected state and the toggle's label, and collect flips the same
 * state after each successful add or cancel request. Search text is not applied here: it is posted
 * on the default EventBus as a Holders.DetailRecord for whatever subscribes.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.ShopMenuPopup;
import com.belrenix.www.appstonemarket.fragment.ts.TsShopsFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.model.ts.TsUser;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TsShopsAct extends PerPlateBaseActivity {

    /**
     * Pager titles, filled by initTabs. Their length fixes the page count, so they must exist
     * before the adapter is queried.
     */
    private String[] tabTitles;
    /**
     * Tab buttons in page order (0 all, 1 BL, 2 SL). selectTab casts each entry to
     * CheckedTextView.
     */
    private List<View> tabViews = new ArrayList<>();

    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_btn_del)
    ImageView mIvSearchDel;

    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @Bind(R.id.tv_inventory_bl)
    TextView mTvInventoryBL;
    @Bind(R.id.tv_inventory_sl)
    TextView mTvInventorySL;
    @Bind(R.id.tv_collection)
    TextView mTvCollection;

    @Bind(R.id.btn_all)
    CheckedTextView mBtnAll;
    @Bind(R.id.btn_bl)
    CheckedTextView mBtnBL;
    @Bind(R.id.btn_sl)
    CheckedTextView mBtnSL;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.iv_sale_down)
    ImageView mIvSaleDown;

    /**
     * Shop id from the intent, or -1 when the extra is absent. It goes into every fragment's
     * arguments and every request.
     */
    private int shopId;
    /**
     * Id of the collection record for this shop, 0 meaning none. It comes from the shop info or
     * from an add response and is sent with each collection request.
     */
    private int collectionId;

    /**
     * Whether the shop is currently collected. It starts false, so a tap before loadShopInfo
     * returns always sends an add.
     */
    private boolean collected = false;
    private String collectAction = "addCollection";

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_shops;
    }

    @Override
    protected boolean useEventBus() {
        // The activity does not register on the bus; it only posts search events, which needs no
        // registration.
        return false;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void readIntentExtras() {
        shopId = getIntent().getIntExtra("ts_shop_id", -1);
    }

    @Override
    protected void initView() {
        // Tabs must be built before setAdapter, since the adapter's getCount reads tabTitles.
        initTabs();
        // Keeps up to three pages alive on each side of the current one, so with three pages all
        // type fragments stay created while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TsShopsTabAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the underline in step when the user swipes instead of tapping a tab
                // button.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action sends a query. Empty text is still posted, as
                // an empty string.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(new Holders.DetailRecord(mEtSearch.getText().toString(), 0, "shop"));
                    hideSoftKeyboard(mEtSearch);
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon shows only while there is text, and hides again once the last
                // character is erased.
                if (mEtSearch.getText().toString().length() > 0) {
                    mIvSearchDel.setVisibility(View.VISIBLE);
                } else {
                    mIvSearchDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * One handler for every clickable view: the binder routes each click here, and the switch
     * branches on the view id.
     */
    @OnClick({R.id.btn_all, R.id.btn_bl, R.id.btn_sl,
            R.id.iv_back, R.id.iv_sale_down, R.id.tv_collection, R.id.iv_btn_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_btn_del:
                mEtSearch.setText("");
                // If ViewHelper.toggleKeyboard returns true, the cleared query is not posted.
                // Otherwise an empty-text DetailRecord is posted, just as for an IME search.
                if (ViewHelper.toggleKeyboard(getApplicationContext(), mEtSearch)) {
                    return;
                }
                EventBus.getDefault().post(new Holders.DetailRecord(mEtSearch.getText().toString(), 0, "shop"));
                break;
            case R.id.tv_collection:
                // Collection needs a logged-in user. Without one, a toast is shown, LoginActivity
                // opens and the collection state is left unchanged.
                if (getCurrentLoginUser() == null) {
                    toast("您还没有登录或注册");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Cancelling asks for confirmation first, and the request runs only from the
                // dialog's listener; adding runs at once.
                if (collected) {
                    DialogManager.getInstance()
                            .showConfirmDialogWithListener(this,
                                    "提示", "确定要取消收藏吗?", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            collect("cancelCollection");
                                        }
                                    });
                } else {
                    collect("addCollection");
                }

                break;
            case R.id.btn_all:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // direct selectTab call covers a tap on the tab already shown.
                mViewPager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.btn_bl:
                mViewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.btn_sl:
                mViewPager.setCurrentItem(2);
                selectTab(2);
                break;
            // This branch checks login from the stored user JSON, not from getCurrentLoginUser.
            // Gson returns null for a null or empty stored string, which sends the user to login.
            case R.id.iv_sale_down:
                //查看是否已经登录,没有登录先登录
                SystemUser user = GsonHolder.getGson()
                        .fromJson(PreferenceUtils.getInstance().getSystemUser(getApplicationContext()),
                                SystemUser.class);
                if (user == null) {
                    toast("您还没有登录或注册");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    //跳出下拉菜单去进行操作
                    ShopMenuPopup.create(mIvSaleDown, this, 0).show2();
                }
                break;
        }
    }

    /**
     * Marks exactly the tab at position as selected and gives it a bottom underline; every other
     * tab gets no compound drawable. A position outside 0..2 leaves all tabs unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first. With zero bounds the line would not show.
            Drawable line = getResources().getDrawable(R.drawable.bg_sale_tab_ff4b33_line);
            line.setBounds(0, 0, line.getMinimumWidth(), line.getMinimumHeight());
            if (i == position) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, line);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Gives each page a new TsShopsFragment whose arguments hold the shop id and a type string.
     * FragmentPagerAdapter calls getItem only when that page's fragment has not been created yet.
     */
    class TsShopsTabAdapter extends FragmentPagerAdapter {

        public TsShopsTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new TsShopsFragment();
            Bundle args = new Bundle();
            args.putInt("ts_id", shopId);
            // Positions follow tabViews: 0 is all, 1 is huangliao and 2 is daban. Any other
            // position leaves type unset.
            switch (position) {
                case 0:
                    args.putString("type", "all");
                    break;
                case 1:
                    args.putString("type", "huangliao");
                    break;
                case 2:
                    args.putString("type", "daban");
                    break;
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Three titles give three pages.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void initTabs() {
        tabTitles = new String[]{
                getResources().getString(R.string.string_home_page),
                getResources().getString(R.string.string_bl),
                getResources().getString(R.string.string_sl)
        };
        // The add order must match the pager positions, because selectTab and the click handler
        // index tabViews by page.
        tabViews.add(mBtnAll);
        tabViews.add(mBtnBL);
        tabViews.add(mBtnSL);

        // Starts with tab 0 marked, matching the pager's initial page.
        selectTab(0);
    }

    /**
     * Sends an add or cancel request for this shop. Local state and the label change only in
     * onSuccess, so a failed request leaves them as they were.
     */
    private void collect(final String action) {
        StoneApi.getInstance()
                .collectionOpt(action, "shop", shopId, collectionId, new app.net.http.request.callback.ResultCallback() {

                    @Override
                    public void onFailure(Object object, int requestCode) {
                        handleRequestError(object.toString(), requestCode);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        String value = object.toString();
                        Logger.e(value);
                        if (action.equals("addCollection")) {
                            // For an add, the response body is parsed as the new collection id; a
                            // reply of 57, for example, makes collectionId 57 for a later cancel.
                            collectionId = Integer.parseInt(value);
                            toast("关注成功");
                        } else {
                            // For a cancel, the response text itself is shown as the toast.
                            toast(value);
                        }
                        // collected is toggled after either action, and the label is derived from
                        // its new value.
                        collected = !collected;
                        mTvCollection.setText(collected ? "取消关注" : "关注");
                    }
                });
    }

    /**
     * Fetches the shop and fills the header. The collection state comes from collectionId, where
     * nonzero means collected, e.g. 0 gives collected false.
     */
    private void loadShopInfo() {
        StoneApi.getInstance().getShopInfo(shopId, new app.net.http.request.callback.ResultCallback() {

            @Override
            public void onFailure(Object object, int requestCode) {
                handleRequestError(object.toString(), requestCode);
            }

            @Override
            public void onSuccess(Object object) {
                String value = object.toString();
                Logger.d(value);
                TsUser tsUser = GsonHolder.getGson().fromJson(value, TsUser.class);
                // A null parse result leaves the header and the collection state as they were.
                if (tsUser != null) {
                    collectionId = tsUser.getCollectionId();
                    collected = collectionId != 0;

                    ImageLoader.loadCroppedImageNoCache(getApplicationContext(), tsUser.getShopLogo(),
                            mIvLogo);
                    mTvShopName.setText(tsUser.getShopName());
                    mTvShopAddress.setText(tsUser.getAddress());
                    // The BL line is formatted from a resource string with volume and weight, and
                    // the SL line with area alone.
                    mTvInventoryBL.setText(getResources()
                            .getString(R.string.string_ts_shop_inventory_bl,
                                    tsUser.getVolume(), tsUser.getWeight()));
                    mTvInventorySL.setText(getResources()
                            .getString(R.string.string_ts_shop_inventory_sl, tsUser.getArea()));
                    mTvCollection.setText(tsUser.getCollectionId() == 0 ? "关注" : "取消关注");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from LoginActivity fetches the shop and its
        // collection state again.
        loadShopInfo();
    }

}
