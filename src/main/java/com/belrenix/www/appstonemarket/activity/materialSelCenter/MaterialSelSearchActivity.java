/*
 * Hosts a search box above a ViewPager of three fragments (MaterialSelStoneFragment,
 * EnterpriseListFragment, CaseListFragment) and keeps a row of tab views in step with the pager.
 * Pressing the keyboard's search key posts a Holders.LabeledCountAlt event on the default EventBus
 * with the typed text and the index of the page being shown. Leaving the screen posts the same
 * event type with an empty string and -1. Tab clicks and pager swipes both go through selectTab,
 * which moves the pager and restyles the tabs. initView must find the views, fill tabViews and set
 * the adapter before its first selectTab call.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.fragment.home.CaseListFragment;
import com.belrenix.www.appstonemarket.fragment.home.EnterpriseListFragment;
import com.belrenix.www.appstonemarket.fragment.home.MaterialSelStoneFragment;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 只选材的全局搜索页面
 * </pre>
 */
public class MaterialSelSearchActivity extends PerPlateBaseActivity {

    private EditText searchEdit;
    private CheckedTextView dlsTab;
    private CheckedTextView hgyTab;
    private CheckedTextView lmsTab;
    private CheckedTextView enterpriseTab;
    private CheckedTextView caseTab;
    private ViewPager viewPager;
    /**
     * Tabs in pager order: index 0 is lmsTab, 1 is enterpriseTab and 2 is caseTab, matching the
     * SearchPagerAdapter positions. dlsTab and hgyTab are looked up in findViews but are not in
     * this list, so selectTab leaves them unstyled.
     */
    private List<View> tabViews = new ArrayList<>();


    @Override
    protected void readIntentExtras() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_material_sel_search;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * Must run before the rest of initView and before setListener, since both use every field
     * filled here; an id missing from the layout leaves its field null.
     */
    private void findViews() {
        searchEdit = (EditText) findViewById(R.id.et_search);
        dlsTab = (CheckedTextView) findViewById(R.id.btn_dls);
        hgyTab = (CheckedTextView) findViewById(R.id.btn_hgy);
        lmsTab = (CheckedTextView) findViewById(R.id.btn_lms);
        enterpriseTab = (CheckedTextView) findViewById(R.id.btn_enterprise);
        caseTab = (CheckedTextView) findViewById(R.id.btn_case);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initView() {
        findViews();
        showSoftKeyboardAftetInitViews(searchEdit);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The event carries both the query and the visible page, so typing
                        // "marble" while the second page is shown posts ("marble", 1).
                        EventBus.getDefault().post(new Holders.LabeledCountAlt(searchEdit.getText().toString(), viewPager.getCurrentItem()));
                        break;
                }
                // The keyboard is hidden for every action id, not only for search.
                hideSoftKeyboard(searchEdit);
                // Returning false leaves the action unconsumed, so the EditText can still apply
                // its default handling.
                return false;
            }
        });
        tabViews.add(lmsTab);
        tabViews.add(enterpriseTab);
        tabViews.add(caseTab);

        // With three pages, a limit of 3 keeps every fragment attached, so no page is rebuilt when
        // the user switches between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        // Comes after setAdapter so the pager has pages to move to, and after tabViews is filled
        // so the first tab gets its selected style.
        selectTab(0);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass handling; -1 matches no page index, unlike the values posted
        // from the search key.
        EventBus.getDefault().post(new Holders.LabeledCountAlt("", -1));
    }

    @Override
    protected void setListener() {
        lmsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        enterpriseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        caseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
        /* viewPager的切换事件 */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Swipes reach selectTab through here; the setCurrentItem call inside it then targets
            // the page that is already shown.
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed before leaving, and onBackPressed then posts the reset
                // event.
                hideSoftKeyboard(searchEdit);
                onBackPressed();
            }
        });
    }

    /**
     * Moves the pager to pos, then restyles each tab in tabViews. The tab at pos gets the selected
     * state, a bottom compound drawable and 18sp text; the others lose the drawable and drop to
     * 14sp. For pos 1, enterpriseTab shows 18sp with the drawable, while lmsTab and caseTab show
     * 14sp without it.
     */
    private void selectTab(int pos) {
        viewPager.setCurrentItem(pos);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == pos);
            Drawable drawableTop = getResources().getDrawable(
                    R.drawable.bg_u_line_stone_stop_search_tab);
            // setCompoundDrawables draws a drawable only within the bounds already set on it, so
            // they are set here from its minimum size.
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(),
                    drawableTop.getMinimumHeight());
            if (i == pos) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null,
                        drawableTop);
                ((CheckedTextView) tabViews.get(i)).setTextSize(18);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null,
                        null);
                ((CheckedTextView) tabViews.get(i)).setTextSize(14);
            }
        }
    }

    static class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates a fresh fragment for each position. Only position 0 gets arguments, a "type" of
         * -1. Positions outside 0 to 2 yield null; getCount returning 3 keeps the pager from
         * asking for them.
         */
        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            switch(pos) {
                case 0:
                    fragment = new MaterialSelStoneFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", -1);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new EnterpriseListFragment();
                    break;
                case 2:
                    fragment = new CaseListFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }


    }
}
