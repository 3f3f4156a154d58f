/*
 * Search screen for stone sales, with a text box, three tabs and a ViewPager. Each page holds a
 * TsSearchResultFragment, and the pages are "all", "huangliao" and "daban". Searches go out as
 * DetailRecord events on EventBus, tagged "stone", with a type code: 0 for a keyboard search or a
 * clear, and 2 for a tap on the box. The activity also listens for type 1 records, copies their
 * title into the box and posts them again as type 0. Tab buttons and pager pages share indexes 0
 * to 2 through selectTab. Search terms are kept newest first as a JSON list in preferences.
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
import com.belrenix.www.appstonemarket.dialog.ShopMenuPopup;
import com.belrenix.www.appstonemarket.fragment.ts.TsSearchResultFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.util.Holders.DetailRecord;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售-搜索石材页面
 */

public class TsSearchAct extends PerPlateBaseActivity {

    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_btn_del)
    ImageView mIvSearchDel;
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
     * The list index equals the pager position, so selectTab can match tab i to page i.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * getCount returns the length of this array, so initTabs must fill it before the adapter is
     * set in initView.
     */
    private String[] pageTitles;
    /**
     * Set by a keyboard search; the next tap on the search box clears the flag and posts no type 2
     * record.
     */
    private boolean searchTriggered = false;

    private void initTabs() {
        pageTitles = new String[]{getResources().getString(R.string.string_home_page),
                getResources().getString(R.string.string_bl),
                getResources().getString(R.string.string_sl)};

        tabViews.add(mBtnAll);
        tabViews.add(mBtnBL);
        tabViews.add(mBtnSL);

        // Starts with the "all" tab highlighted, matching pager page 0.
        selectTab(0);
    }

    /**
     * Ignores empty terms. A new term goes to the front of the list, and an existing term moves to
     * the front, so no term appears twice. Once a new term brings the list to 20, the last entry
     * is dropped: 19 stored plus 1 new gives 20, then 19 remain, so additions cap the list at 19.
     */
    public void saveSearchHistory(String history){
        if (history.isEmpty()) return;
        String searchHistory = PreferenceUtils.getInstance().getSearchHistory(this);
        // Null means no history has been saved yet, so a one-entry list is started.
        if (searchHistory == null){
            List<String> list = new ArrayList<>();
            list.add(0,history);
            String json = GsonHolder.getGson().toJson(list);
            PreferenceUtils.getInstance().saveSearchHistory(this,json);
        }else{
            List<String> list = GsonHolder.getGson().fromJson(searchHistory,new TypeToken<List<String>>(){}.getType());
            if (!list.contains(history)){
                list.add(0,history);
                if (list.size()>=20){
                    list.remove(list.size()-1);
                }
            }else{
                // remove(Object) deletes the first equal string and add puts it back at index 0,
                // so the size does not change.
                list.remove(history);
                list.add(0,history);
            }
            String json  = GsonHolder.getGson().toJson(list);
            PreferenceUtils.getInstance().saveSearchHistory(this,json);
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_search_stone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        initTabs();

        // With three pages, a limit of 3 keeps every fragment alive while the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TsSearchPagerAdapter(getSupportFragmentManager()));
        // Swiping calls selectTab, so the highlight follows the page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false leaves the event unconsumed
                // for the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logger.e("hhhhhhhhhhhhhhhhhhhhhhhhhh search");
                    searchTriggered = true;
                    // Type 0 carries the current text. This activity's own handler ignores type 0,
                    // so posting it does not loop back here.
                    DetailRecord detailRecord = new DetailRecord(mEtSearch.getText().toString(), 0, "stone");
                    EventBus.getDefault().post(detailRecord);
                    hideSoftKeyboard(mEtSearch);

                    //保存搜索记录
                    saveSearchHistory(mEtSearch.getText().toString());


                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the box holds text.
                if (mEtSearch.getText().toString().length() > 0){
                    mIvSearchDel.setVisibility(View.VISIBLE);
                }else{
                    mIvSearchDel.setVisibility(View.GONE);

                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_all, R.id.btn_bl, R.id.btn_sl, R.id.et_search, R.id.iv_btn_del,
            R.id.iv_sale_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_all:
                // The direct selectTab call keeps the highlight right even when the pager raises
                // no page change, for example when the user taps the tab already shown.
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
            case R.id.et_search:
                // Swallows the one tap that follows a keyboard search, then resets the flag.
                if (searchTriggered){
                    searchTriggered = false;
                    return;
                }
                Logger.e("hhhhhhhhhhhhhhhhhhhhhhhhhh click");
                // A tap on the box posts type 2 with whatever text is present, which may be empty.
                DetailRecord detailRecord = new DetailRecord(mEtSearch.getText().toString(), 2, "stone");
                EventBus.getDefault().post(detailRecord);
                break;
            case R.id.iv_btn_del:
                // After the box is cleared, a true result from toggleKeyboard ends the handler
                // without posting. Otherwise a type 0 record with empty text is posted.
                mEtSearch.setText("");
                if (ViewHelper.toggleKeyboard(getApplicationContext(), mEtSearch)) {
                    return;
                }
                EventBus.getDefault().post(new DetailRecord(mEtSearch.getText().toString(), 0, "stone"));
                break;
            case R.id.iv_sale_down:
                String userJson = PreferenceUtils.getInstance().getSystemUser(getApplicationContext());
                // A null result from parsing the saved user sends the user to the login screen
                // instead of opening the menu.
                SystemUser user = GsonHolder.getGson().fromJson(userJson, SystemUser.class);
                if (user == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The popup is anchored to the same icon that was tapped.
                    ShopMenuPopup.create(mIvSaleDown, this, 0).show2();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Acts only on "stone" records of type 1. It fills the box with the title, hides the keyboard
     * and posts the same text as type 0. The type 0 record is ignored here, so it does not trigger
     * this handler again.
     */
    @Subscribe
    public void onEventMainThread(DetailRecord detailRecord){
        if (detailRecord.detail.equals("stone")){
            if (detailRecord.type == 1){
                mEtSearch.setText(detailRecord.title);
                hideSoftKeyboard(mEtSearch);
                EventBus.getDefault().post(new DetailRecord(mEtSearch.getText().toString(), 0, "stone"));
            }
        }
    }

    @Override
    protected void readIntentExtras() {
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Creates a new fragment for each position. Every fragment gets a "type" argument that tells
     * it which category to show.
     */
    class TsSearchPagerAdapter extends FragmentPagerAdapter {

        public TsSearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            TsSearchResultFragment fragment = new TsSearchResultFragment();
            Bundle args = new Bundle();
            // Positions outside 0 to 2 would get no "type" argument, but getCount limits the
            // positions to the three titles.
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
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    /**
     * Marks only the tab at position as selected and gives it an underline drawable, and removes
     * the drawable from the other tabs. A position outside 0 to 2 leaves every tab unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_sale_tab_ff4b33_line);
            // setCompoundDrawables draws with the bounds the drawable already has, so without this
            // call the underline would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (position == i) {
                ((CheckedTextView)tabViews.get(i)).setCompoundDrawables(null, null, null, drawable);
            } else {
                ((CheckedTextView)tabViews.get(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

}
