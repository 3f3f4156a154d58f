/*
 * Search screen for stone material names. A text box switches between a history panel and a live
 * hint list: history is a JSON string list kept in preferences, and hints come from
 * StoneApi.fuzzySearchBm. Choosing a hint opens a two-tab ViewPager of MaterialStoneFragment
 * results. The searchEdit text watcher is the hub, because every setText call runs it, including
 * those made by hint clicks, history clicks and LabelHolder events; it hides the results, then
 * either re-queries hints or restores history. saveSearchHistory, removeHistoryItem and
 * refreshHistory share one preference entry, which they read and rewrite whole each time.
 */
package com.belrenix.www.appstonemarket.activity.hxsq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.home.MaterialStoneFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.TextStyler;
import com.belrenix.www.appstonemarket.util.Holders.LabelHolder;
import com.belrenix.www.appstonemarket.util.Holders.TextHolder;
import com.belrenix.www.appstonemarket.model.SearchStoneHint;
import com.belrenix.www.utils.PreferenceUtils;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HxMerchantSearchNameActivity extends PerPlateBaseActivity {
    private ViewPager viewPager;
    private CheckedTextView blTab, slTab;
    private LinearLayout tabLayout;
    private SearchPagerAdapter pagerAdapter;
    public EditText searchEdit;
    public ImageView clearButton;
    public RecyclerView hintList;
    public ImageView deleteHistoryButton;
    public FlowLayout historyFlowLayout;
    public String searchText;
    public TextView emptyView;
    public int searchMode;
    public String tmpProName = "-1";
    public String tmpDistrictId = "-1";
    public String tmpCity = "-1";
    public String tmpRealStyleId = "-1";
    public String tmpTypeOfConstructionId = "-1";
    public String tmpForWhichId = "-1";
    public String tmpMtlClassify = "-1";
    public String tmpColorSystem = "-1";
    public boolean hideHistory = false;
    public SearchHintAdapter hintAdapter;
    public FrameLayout hintLayout;
    public LayoutInflater layoutInflater;
    public RelativeLayout historyMainLayout;
    public RelativeLayout historyTitleLayout;
    public boolean isOnShowHint = false;

    @Override
    protected void initView() {
        initSearchEdit();
        initHintViews();
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        blTab = (CheckedTextView) findViewById(R.id.tab_bl);
        slTab = (CheckedTextView) findViewById(R.id.tab_sl);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setResultVisible(false);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        selectTab(0);
    }

    @Override
    protected void setListener() {
        // Keeps tabs and pager in step: a tab click moves the pager, and a swipe restyles the tabs
        // through onPageSelected.
        blTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        slTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_hx_merchant_search_name;
    }


    /**
     * 创建Adapter
     */
    class SearchPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new MaterialStoneFragment();
            Bundle args = new Bundle();
            //第一个标签页 is_block 为 true
            args.putBoolean("is_block", position == 0);
            args.putString("searchText", searchEdit.getText().toString());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching blTab (position 0) and slTab (position 1) in selectTab.
            return 2;
        }

    }

    @OnClick(R.id.iv_back)
    public void setClickListener() {
        onBackPressed();
    }

    /**
     * Moves the pager, then styles both tabs. The selected tab gets the underline drawable and
     * 17sp text, and the other gets no drawable and 14sp. Via onPageSelected this can be called
     * again for the same position, which sets the same state.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        blTab.setSelected(position == 0);
        slTab.setSelected(position == 1);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_u_line_hxsq_search_tab);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        blTab.setCompoundDrawables(null, null, null, position == 0 ? drawable : null);
        blTab.setTextSize(position == 0 ? 17 : 14);
        slTab.setCompoundDrawables(null, null, null, position == 1 ? drawable : null);
        slTab.setTextSize(position == 1 ? 17 : 14);
    }


    /**
     * The results (tab strip plus pager) and the hint/history area are shown alternately: true
     * shows the results and hides hintLayout, false does the reverse.
     */
    private void setResultVisible(boolean b) {
        tabLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(b ? View.VISIBLE : View.GONE);
        hintLayout.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initTitle() {

    }

    /**
     * Puts a label delivered on the main thread into the box and moves it to the front of history.
     * setText already runs the text watcher, so the branch below repeats that panel switch: a
     * non-empty label shows the hint list and starts a hint request, and an empty one restores
     * history. The hint data is then cleared.
     */
    @Subscribe
    public void onEventMainThread(LabelHolder holder) {
        searchEdit.setText(holder.label);
        saveSearchHistory(holder.label);
        if (searchEdit.getText().toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            hideHistoryPanels();
            showHintList();
            requestSearchHints();
        } else {
            clearButton.setVisibility(View.GONE);
            isOnShowHint = false;
            showHistoryPanels();
            refreshHistory();
            hideHintList();
        }
        hintAdapter.getData().clear();
        hintAdapter.notifyDataSetChanged();

    }

    /**
     * Each row shows one SearchStoneHint name.
     */
    class SearchHintAdapter extends BaseQuickAdapter<SearchStoneHint, BaseViewHolder> {
        public SearchHintAdapter() {
            super(R.layout.item_search_hint);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final SearchStoneHint item) {
            viewHolder.setText(R.id.tv_hint, item.getMtlname());
            String name = item.getMtlname();
            // Passes the current query and blue (#3385FF) to TextStyler's colorAll over the name,
            // so the displayed text is styled against what the user typed.
            TextStyler.newBuilder()
                    .append(name)
                    .colorAll(searchEdit.getText().toString(), Color.parseColor("#3385FF"))
                    .applyTo((TextView) viewHolder.getView(R.id.tv_hint));
            viewHolder.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the typed query, not the clicked name, in history, then opens results
                    // for the clicked name.
                    saveSearchHistory(searchEdit.getText().toString());
                    onSearchHintClicked(item.getMtlname());
                }
            });
        }
    }

    /**
     * Each view is null-checked, so this does nothing for views not yet looked up by
     * initHintViews.
     */
    public void hideHistoryPanels() {
        if (historyMainLayout != null) {
            historyMainLayout.setVisibility(View.GONE);
        }
        if (historyTitleLayout != null) {
            historyTitleLayout.setVisibility(View.GONE);
        }
        if (historyFlowLayout != null) {
            historyFlowLayout.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hideHintList() {
        if (hintList != null) {
            hintList.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before refreshHistory, which it calls last, because refreshHistory needs
     * layoutInflater, emptyView and historyFlowLayout.
     */
    public void initHintViews() {
        layoutInflater = LayoutInflater.from(this);
        hintLayout = (FrameLayout) findViewById(R.id.layout_hint);
        historyMainLayout = (RelativeLayout) findViewById(R.id.layout_history_main);
        historyTitleLayout = (RelativeLayout) findViewById(R.id.layout_history_title);
        deleteHistoryButton = (ImageView) findViewById(R.id.img_delete_history);
        historyFlowLayout = (FlowLayout) findViewById(R.id.layout_search_history);
        hintList = (RecyclerView) findViewById(R.id.list_search_hit);
        emptyView = (TextView) findViewById(R.id.view_empty);
        hintAdapter = new SearchHintAdapter();
        hintList.setLayoutManager(new LinearLayoutManager(this));
        hintList.setAdapter(hintAdapter);
        deleteHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first listener does nothing. The second saves null as the stored history and
                // rebuilds the history panel.
                DialogManager.getInstance().showDualActionDialog(HxMerchantSearchNameActivity.this, "提示", "确定要清除历史记录吗?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.getInstance().saveSearchMainHistory(HxMerchantSearchNameActivity.this, null);
                                refreshHistory();
                            }
                        });
            }
        });
        refreshHistory();
    }

    public void hideSoftKeyboard() {
        //隐藏虚拟键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Keeps recent queries unique, newest first. With no stored JSON it starts a one-item list.
     * Otherwise a new text is inserted at index 0, and an existing one is moved there.
     */
    public void saveSearchHistory(String text) {
        String json = PreferenceUtils.getInstance().getSearchMainHistory(this);
        if (json == null) {
            List<String> history = new ArrayList<>();
            history.add(0, text);
            String storageFormat = GsonHolder.getGson().toJson(history);
            PreferenceUtils.getInstance().saveSearchMainHistory(this, storageFormat);
            return;
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> record = GsonHolder.getGson().fromJson(json, type);
        if (!record.contains(text)) {
            record.add(0, text);
            // Example: 19 stored entries plus a new one gives 20, which is at least 20, so the
            // last is dropped and 19 remain. Lists grown only through this method therefore never
            // exceed 19.
            if (record.size() >= 20) {
                record.remove(record.size() - 1);
            }
        } else {
            // List.remove(Object) drops the first match. For example, ["b","a"] with "a" becomes
            // ["a","b"].
            record.remove(text);
            record.add(0, text);
        }
        String storageFormat = GsonHolder.getGson().toJson(record);
        PreferenceUtils.getInstance().saveSearchMainHistory(this, storageFormat);
    }

    /**
     * setText runs the text watcher, which hides the results. setResultVisible(true) must come
     * after it, or the watcher would hide the results again.
     */
    public void onSearchHintClicked(String name) {
        Logger.d("onSearchHintClicked3 ", name);
        searchEdit.setText(name);
        setResultVisible(true);
        // Sends the chosen query on the event bus as a TextHolder and then hides the keyboard.
        EventBus.getDefault().post(new TextHolder(searchEdit.getText().toString()));
        hideSoftKeyboard();
    }

    /**
     * Rewrites the stored list only when the text is present. With no stored JSON it returns at
     * once.
     */
    public void removeHistoryItem(String text) {
        String json = PreferenceUtils.getInstance().getSearchMainHistory(this);
        if (json == null)
            return;
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> records = GsonHolder.getGson().fromJson(json, type);
        if (records.contains(text)) {
            records.remove(text);
            String storageFormat = GsonHolder.getGson().toJson(records);
            PreferenceUtils.getInstance().saveSearchMainHistory(this, storageFormat);
        }

    }

    /**
     * Wires the clear button and the text watcher. searchMode is set to 1 here.
     */
    public void initSearchEdit() {
        searchMode = 1;
        clearButton = (ImageView) findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box runs the watcher's empty branch, which brings history back.
                searchEdit.setText("");
            }
        });
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (searchEdit.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    setResultVisible(false);
                    hideHistoryPanels();
                    showHintList();
                    requestSearchHints();
                } else {
                    clearButton.setVisibility(View.GONE);
                    isOnShowHint = false;
                    setResultVisible(false);
                    showHistoryPanels();
                    refreshHistory();
                    hideHintList();
                }
                hintAdapter.getData().clear();
                hintAdapter.notifyDataSetChanged();

            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click leaves the panels as they are whenever the hint area is visible and the
                // history flow is either gone or visible.
                if (hintLayout.getVisibility() == View.VISIBLE &&
                        historyFlowLayout.getVisibility() == View.GONE) {
                    return;
                }
                if (hintLayout.getVisibility() == View.VISIBLE &&
                        historyFlowLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (hintList.getVisibility() == View.GONE) {
                    if (!hideHistory) {
                        showHistoryPanels();
                    }
                    hideHistoryPanels();
                }
            }
        });

    }

    /**
     * Rebuilds the history chips from preferences. removeAllViews also detaches emptyView, so it
     * is added back as the first child on every pass and is shown only when no entries exist.
     * showHistoryPanels also makes hintList and hintLayout visible.
     */
    public void refreshHistory() {
        showHistoryPanels();
        historyFlowLayout.removeAllViews();
        String json = PreferenceUtils.getInstance().getSearchMainHistory(this);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> record = GsonHolder.getGson().fromJson(json, type);
        // json is checked first, so record.size() is reached only when stored JSON exists.
        if (json == null || record.size() == 0) {
            historyFlowLayout.addView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        historyFlowLayout.addView(emptyView);
        emptyView.setVisibility(View.GONE);
        // This trims only what is shown, not what is stored: 20 stored entries display as 19.
        if (record.size() >= 20) {
            record.remove(record.size() - 1);
        }
        for (int i = 0; i < record.size(); i++) {
            // Inflated without a parent; addView below attaches each chip.
            View view = layoutInflater.inflate(R.layout.item_search_history, null);
            final TextView itemText = (TextView) view.findViewById(R.id.tv_history);
            final ImageView img = (ImageView) view.findViewById(R.id.img_delete);
            itemText.setText(record.get(i));
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText runs the watcher, which already switches to the hint list and
                    // requests hints. requestSearchHints is then called again for the same text.
                    searchEdit.setText(itemText.getText());
                    requestSearchHints();
                }
            });
            // A long press toggles the chip's delete icon. Returning true consumes the press, so
            // the click listener does not also fire.
            itemText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (img.getVisibility() == View.VISIBLE) {
                        img.setVisibility(View.GONE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });

            img.setOnClickListener(new View.OnClickListener() {//点击上面的删除按钮移除
                @Override
                public void onClick(View view) {
                    String value = itemText.getText().toString();
                    // Deletes this text from storage, then redraws all chips from the updated
                    // list.
                    removeHistoryItem(value);
                    refreshHistory();
                }
            });
            historyFlowLayout.addView(view);

        }

    }

    /**
     * Sends the current text. On success it parses result.toString() as a JSON array of
     * SearchStoneHint and replaces the adapter data with it. A failure leaves the current list
     * unchanged.
     */
    public void requestSearchHints() {
        StoneApi.getInstance().fuzzySearchBm(searchEdit.getText().toString(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<List<SearchStoneHint>>() {
                }.getType();
                List<SearchStoneHint> hints = GsonHolder.getGson().fromJson(result.toString(), type);
                hintAdapter.setNewData(hints);
            }

            @Override
            public void onFailure(Object code, int id) {

            }
        });
    }

    /**
     * Also shows hintLayout and hintList, so history and the hint list can be visible together.
     * Null checks make it callable before the views exist.
     */
    public void showHistoryPanels() {
        if (historyFlowLayout != null) {
            historyFlowLayout.setVisibility(View.VISIBLE);
        }
        if (hintLayout != null) {
            hintLayout.setVisibility(View.VISIBLE);
        }
        if (historyMainLayout != null) {
            historyMainLayout.setVisibility(View.VISIBLE);
        }
        if (historyTitleLayout != null) {
            historyTitleLayout.setVisibility(View.VISIBLE);
        }
        if (hintList != null) {
            hintList.setVisibility(View.VISIBLE);
        }
    }

    public void showHintList() {
        if (hintList != null) {
            hintList.setVisibility(View.VISIBLE);
        }
    }

    public void showKeyboard() {
        // The box is made focusable before showSoftInput so the input method has a focusable
        // target.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        InputMethodManager inputManager =
                (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchEdit, 0);
    }

    /**
     * Sleeps 200 ms on a new thread, then calls showKeyboard from that thread. An interrupt skips
     * the call and prints the stack trace.
     */
    public void showKeyboardDelayed() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(200);
                    showKeyboard();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
