/*
 * A stone name search screen that switches one layout between three exclusive states: the hint
 * area (history or name hints), the gathered results, and the filtered stone list. onCreate runs
 * onBeforeInit and then initSearchViews; onPostCreate runs performSearch and then onAfterInit, and
 * a subclass can change the start through these public hooks. Any edit of the search box returns
 * to the hint state through hideAllSearchViews. The keyboard's search key saves the text to
 * history and shows gathered results, while performSearch and the filter drawer show the stone
 * list with the current filters.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.SearchHintAdapter;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.fragment.SearchFilterFragment;
import com.belrenix.www.appstonemarket.fragment.SearchGatherFragment;
import com.belrenix.www.appstonemarket.fragment.SearchResultFragment2;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.SearchResultModel;
import com.belrenix.www.appstonemarket.model.SearchStoneHint;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.net.http.request.callback.ResultCallback;

/**
 * Stone search by name: the keyword's gathered results (SearchGatherFragment), the stone list with
 * size filters (SearchResultFragment2) and the filter drawer (SearchFilterFragment); with no result shown, the
 * last searches (an empty box) or the stone names holding the typed text (SearchHintAdapter).
 * SearchGatherActivity is the gather-only variant.
 */
public class SearchStoneNameActivity extends BaseActivity {
    public TextView titleText;
    public TextView rightText;
    public EditText searchEdit;
    public DrawerLayout drawerLayout;
    /**
     * True while the gather or result layout is showing; hideAllSearchViews, searchByKeyword and
     * searchWithFilters each set it.
     */
    public boolean showingResults;
    public boolean isBlock;
    public String searchText;
    /**
     * Passed unchanged to the result fragment and the detail screen. They start as "-1" and empty
     * until the filter drawer changes them.
     */
    public String widthFilter = "-1", lengthFilter = "-1", heightFilter = "-1", volumeFilter = "-1";
    public String widthValue = "", heightValue = "", lengthValue = "", volumeValue = "";

    protected SearchGatherFragment gatherFragment;
    protected SearchResultFragment2 resultFragment;
    protected SearchFilterFragment filterFragment;
    protected SearchHintAdapter hintAdapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_search_stone_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read before the views are built, because initSearchViews puts searchText
        // into the box and into the fragment arguments.
        onBeforeInit();
        initSearchViews();
    }

    /** After onStart, so the fragments' views exist. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        performSearch();
        onAfterInit();
    }

    public void onBeforeInit() {
        searchText = getIntent().getStringExtra("searchText");
        isBlock = getIntent().getBooleanExtra("isBlock", false);
    }

    public void initSearchViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tvRight);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightText.setText("筛选");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        });
        // Set before the text watcher is added, so filling in the start keyword does not fire
        // hideAllSearchViews.
        if (searchText != null) searchEdit.setText(searchText);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdit.getText().toString();
                    saveSearchHistory(key);
                    searchByKeyword(key);
                }
                // Returns false even after a search, so the keyboard's default handling of the
                // action still runs.
                return false;
            }
        });
        hintAdapter = new SearchHintAdapter(this);
        ((ListView) findViewById(R.id.list_search_hit)).setAdapter(hintAdapter);
        // Fires on every change, including the setText in searchByKeyword, so each edit drops any
        // shown results and refreshes the hints.
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                hideAllSearchViews();
            }
        });
        // Only the gather fragment gets the start keyword in its arguments. The result fragment
        // gets isBlock here and the keyword later, in searchWithFilters.
        Bundle args = new Bundle();
        args.putBoolean("isBlock", isBlock);
        args.putString("searchText", searchText);
        gatherFragment = new SearchGatherFragment();
        gatherFragment.setArguments(args);
        resultFragment = SearchResultFragment2.newInstance(isBlock);
        filterFragment = new SearchFilterFragment();
        // commitNow attaches the three fragments at once, so hideAllSearchViews below and the
        // searches started from onPostCreate find them in place.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_gather, gatherFragment)
                .add(R.id.layout_result, resultFragment)
                .add(R.id.layout_filter, filterFragment)
                .commitNow();
        // The screen starts in the hint state; performSearch switches to the stone list when a
        // keyword came with the intent.
        hideAllSearchViews();
    }

    /** Stone list of the keyword the screen was opened with. */
    public void performSearch() {
        // A null or empty keyword leaves the hint state showing.
        if (searchText != null && searchText.length() > 0) {
            searchWithFilters();
        }
    }

    public void onAfterInit() {
    }

    /** Back to the plain search box: no result list shown, the history or the hints of the typed text. */
    public void hideAllSearchViews() {
        findViewById(R.id.layout_gather).setVisibility(View.GONE);
        findViewById(R.id.layout_result).setVisibility(View.GONE);
        showingResults = false;
        showHints(searchEdit.getText().toString());
    }

    /** The box empty: the last searches, a tap searches again; else the stone names holding the text (bmfuzzysearch.do). */
    public void showHints(final String text) {
        ViewGroup history = (ViewGroup) findViewById(R.id.layout_search_history);
        findViewById(R.id.layout_hint).setVisibility(View.VISIBLE);
        // With empty text, the history shows and the hint list is hidden; with any text, the
        // reverse.
        history.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.list_search_hit).setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        // Old chips are removed on every call so the history is not added twice.
        history.removeAllViews();
        if (text.isEmpty()) {
            String json = PreferenceUtils.getInstance().getSearchHistory(this);
            List<String> items = json == null ? new ArrayList<String>()
                    : GsonHolder.getGson().<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
            for (final String item : items) {
                View chip = getLayoutInflater().inflate(R.layout.item_search_history, history, false);
                ((TextView) chip.findViewById(R.id.tv_history)).setText(item);
                chip.findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A history tap goes straight to the gathered results without saving the
                        // keyword again.
                        searchByKeyword(item);
                    }
                });
                history.addView(chip);
            }
            return;
        }
        // Hints are fetched on every change to non-empty text; a failure leaves the previous hints
        // in the list.
        StoneApi.getInstance().fuzzySearchBm(text, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!text.equals(searchEdit.getText().toString())) return;   // an answer to text typed over since
                hintAdapter.setKeyword(text);
                hintAdapter.setHints(GsonHolder.getGson().<List<SearchStoneHint>>fromJson(result.toString(),
                        new TypeToken<List<SearchStoneHint>>() {}.getType()));
            }

            @Override
            public void onFailure(Object result, int code) {
            }
        });
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps open a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void closeDrawer() {
        // Closes the same END edge that the filter button opens.
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /** Gathered results (stones, blocks, rings) of a keyword. */
    public void searchByKeyword(String key) {
        searchText = key;
        // setText fires the watcher, which shows the hint area; the lines below then hide it
        // again, so this order must stay.
        searchEdit.setText(key);
        hideSoftKeyboard();
        findViewById(R.id.layout_hint).setVisibility(View.GONE);
        findViewById(R.id.layout_result).setVisibility(View.GONE);
        findViewById(R.id.layout_gather).setVisibility(View.VISIBLE);
        showingResults = true;
        // gatherFragment is already attached here, because initSearchViews added it with
        // commitNow.
        gatherFragment.refresh(key);
    }

    /** Stone list of the current keyword with the filters the drawer set. */
    public void searchWithFilters() {
        findViewById(R.id.layout_hint).setVisibility(View.GONE);
        findViewById(R.id.layout_gather).setVisibility(View.GONE);
        findViewById(R.id.layout_result).setVisibility(View.VISIBLE);
        showingResults = true;
        // Uses the box's current text, not the searchText field. Each filter kind ("-1" until set)
        // is passed along with its value.
        resultFragment.searchWithFilters(searchEdit.getText().toString(), widthFilter, heightFilter, lengthFilter,
                volumeFilter, widthValue, heightValue, lengthValue, volumeValue, true);
    }

    public void openStoneDetail(SearchResultModel result) {
        // The filters go along so the detail screen applies the same ones.
        startActivity(new Intent(this, SearchStoneDetailActivity.class)
                .putExtra("clickModel", result)
                .putExtra("isBlock", isBlock)
                .putExtra("widthFilter", widthFilter).putExtra("heightFilter", heightFilter)
                .putExtra("lengthFilter", lengthFilter).putExtra("volumeFilter", volumeFilter)
                .putExtra("width", widthValue).putExtra("height", heightValue)
                .putExtra("length", lengthValue).putExtra("volume", volumeValue));
    }

    /** Newest first, no duplicates, at most 19 (as SearchMainActivity.addHistory). */
    public void saveSearchHistory(String item) {
        String json = PreferenceUtils.getInstance().getSearchHistory(this);
        List<String> history = json == null ? new ArrayList<String>()
                : GsonHolder.getGson().<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
        history.remove(item);
        history.add(0, item);
        // For example, with 19 entries and a new keyword, the insert makes 20 and the oldest is
        // dropped, back to 19. A repeated keyword is first removed and then put in front, so the
        // size stays the same.
        if (history.size() >= 20) history.remove(history.size() - 1);
        PreferenceUtils.getInstance().saveSearchHistory(this, GsonHolder.getGson().toJson(history));
    }
}
