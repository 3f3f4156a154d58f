/*
 * Runs a paged search screen: the query from the intent or the search box is sent through
 * StoneApi, and the JSON result list is shown in a RecyclerView through GatherAdapter with
 * load-more paging. onCreate reads the extras, builds the listeners, adapters, list and a shared
 * error view, then shows a loading view and fires the first search. search() records the query in
 * a history list stored as JSON through PreferenceUtils, requests page 1 and sets page to 2. Each
 * later successful load-more call moves page forward. refreshHistory rebuilds the history chips
 * from the stored list whenever the box is cleared or an entry is deleted.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.SearchHintAdapter;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.searchmodel.SearchGatherModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.TextStyler;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.etSearch)
    EditText edSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.list_search_hit)
    ListView listSearchHit;
    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @Bind(R.id.img_delete_history)
    ImageView imgDeleteHistory;
    @Bind(R.id.layout_history_title)
    RelativeLayout layoutHistoryTitle;

    @Bind(R.id.view_empty)
    TextView hintEmptyView;
    @Bind(R.id.layout_search_history)
    FlowLayout layoutSearchHistory;
    @Bind(R.id.layout_history_main)
    RelativeLayout layoutHistoryMain;
    @Bind(R.id.layout_hint)
    FrameLayout layoutHint;
    @Bind(R.id.main_list)
    RecyclerView listMain;

    public GatherAdapter gatherAdapter;
    public SearchHintAdapter hitAdapter;
    public LayoutInflater inflater;
    /**
     * Decides what the right-hand text button does: true hides every panel, false goes back.
     */
    public boolean showingResults = false;

    public boolean isRefreshing = false;

    ViewGroup errorView;
    TextView errorMessageView;
    TextView reloadView;
    LinearLayoutManager layoutManager;

    /**
     * Read from the isBlock extra with false as its default. It picks the category string sent to
     * the server and the unit labels used by the item binders.
     */
    public boolean isBlockSearch;
    public String searchType;
    public String searchText;

    @Override public int getContentViewID() {
        return R.layout.activity_search_main;
    }

    /**
     * The order matters. loadIntentExtras puts the extra text into edSearch, so the first search()
     * uses it. initComponents must run before showLoading because showLoading needs the
     * gatherAdapter that initRecyclerView creates.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initComponents();
        showLoading();
        search();
    }

    private void loadIntentExtras() {
        // The field's current value, false at this point, is passed as the default, so a missing
        // extra leaves a non-block search.
        isBlockSearch = getIntent().getBooleanExtra("isBlock", isBlockSearch);
        searchType=getIntent().getStringExtra("searchType");
        searchText=getIntent().getStringExtra("searchText");
        edSearch.setText(searchText);
    }

    private void initPlaceholder() {
    }

    private void initRecyclerView() {
        listMain.setLayoutManager(new LinearLayoutManager(this));
        gatherAdapter = new GatherAdapter();
        // The loading footer uses the layout and view ids returned by the anonymous LoadMoreView
        // below. The adapter shows its loading, failed or end view at the list's end as paging
        // proceeds.
        gatherAdapter.openLoadAnimation(1);
        // footer shown while loading more results
        gatherAdapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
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
        // Passing listMain ties the load-more trigger to scrolling this RecyclerView. Reaching the
        // end calls loadNextPage, which requests the page held in the page field.
        gatherAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, listMain);
        listMain.setAdapter(gatherAdapter);
    }

    private class GatherAdapter extends BaseQuickAdapter<SearchGatherModel, BaseViewHolder> {
        public GatherAdapter() {
            super(R.layout.item_search_gather);
        }

        /**
         * Every row is filled through bindMessageItem, so only the content, the time and the photo
         * change per item. Row views are looked up again on each bind.
         */
        @Override protected void convert(BaseViewHolder helper, final SearchGatherModel item) {
            TextView groupHeader = (TextView) helper.getView(R.id.tv_group_header);
            View line = helper.getView(R.id.line1);

            ViewGroup item_layout = (ViewGroup) helper.getView(R.id.layout_main);

            ImageView photo = (ImageView) helper.getView(R.id.img_photo);
            TextView msg1_title = (TextView) helper.getView(R.id.tv_message1_title);
            TextView msg1 = (TextView) helper.getView(R.id.tv_message1);
            TextView msg2_title = (TextView) helper.getView(R.id.tv_message2_title);
            TextView msg2 = (TextView) helper.getView(R.id.tv_message2);
            TextView msg3_title = (TextView) helper.getView(R.id.tv_message3_title);
            TextView msg3 = (TextView) helper.getView(R.id.tv_message3);

            ViewGroup layout_footer = (ViewGroup) helper.getView(R.id.layout_footer);
            TextView tv_search_more = (TextView) helper.getView(R.id.tv_search_more);
            View line_footer = helper.getView(R.id.line_footer);

            bindMessageItem(item,groupHeader,tv_search_more,msg1_title,msg1,msg2_title,msg2,msg3_title,msg3,(TextView)helper.getView(R.id.tv_empty),(ViewGroup)helper.getView(R.id.layout_message),photo);

            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the item's friend id placed in the momentId
                    // extra as an Integer.
                    startActivity(new Intent(SearchMainActivity.this, FriendMessageDetailActivity.class).putExtra("momentId", Integer.valueOf(item.getFriendId())));
                }
            });

            ImageLoader.loadCenterCropImage(SearchMainActivity.this,item.getImgUrl(),photo);

        }

        /**
         * Fills the three label rows for a block record. Row one shows the block id styled against
         * the current query. Row three's label and unit, volume in m³ or area in ㎡, follow
         * isBlockSearch.
         */
        private void bindBlockItem(SearchGatherModel item,TextView groupHeader, TextView tv_search_more,
                                   TextView msg1_title, TextView msg1, TextView msg2_title, TextView msg2,
                                   TextView msg3_title, TextView msg3, TextView tv_empty, ViewGroup layout_message, ImageView photo) {
            msg1_title.setText("荒料号");
            TextStyler.newBuilder().append(item.getBlockId()).colorAll(edSearch.getText().toString(), Color.parseColor("#3385FF")).applyTo(msg1);
            msg2_title.setText("名    称");
            msg2.setText(item.getStoneId());
            msg3_title.setText(isBlockSearch?"体    积":"总面积");
            msg3.setText(item.getVaqty()+(isBlockSearch?"m³":"㎡"));

            msg1.setVisibility(View.VISIBLE);
            msg2_title.setVisibility(View.VISIBLE);
            msg2.setVisibility(View.VISIBLE);
            msg3.setVisibility(View.VISIBLE);
        }

        /**
         * Same layout as the block binder but keyed by stone id. Row two shows the quantity and
         * row three the volume or area. Both labels and the unit follow isBlockSearch.
         */
        private void bindStoneItem(SearchGatherModel item,TextView groupHeader, TextView tv_search_more,
                                   TextView msg1_title, TextView msg1, TextView msg2_title, TextView msg2,
                                   TextView msg3_title, TextView msg3, TextView tv_empty, ViewGroup layout_message, ImageView photo) {
            msg1_title.setText("名    称");
            TextStyler.newBuilder().append(item.getStoneId()).colorAll(edSearch.getText().toString(), Color.parseColor("#3385FF")).applyTo(msg1);
            msg2_title.setText(isBlockSearch?"总颗数":"总匝数");
            msg2.setText(item.getQty()+"");
            msg3_title.setText(isBlockSearch?"总体积":"总面积");
            msg3.setText(item.getVaqty()+(isBlockSearch?"m³":"㎡"));

            msg1.setVisibility(View.VISIBLE);
            msg2_title.setVisibility(View.VISIBLE);
            msg2.setVisibility(View.VISIBLE);
            msg3.setVisibility(View.VISIBLE);
        }

        /**
         * The message content, styled with the current search text, goes into the first title
         * view. The second-row views are made INVISIBLE so they keep their space, while msg1 and
         * msg3 are GONE.
         */
        private void bindMessageItem(SearchGatherModel item,TextView groupHeader, TextView tv_search_more,
                                     TextView msg1_title, TextView msg1, TextView msg2_title, TextView msg2,
                                     TextView msg3_title, TextView msg3, TextView tv_empty, ViewGroup layout_message, ImageView photo) {
            TextStyler.newBuilder().append(item.getContent()).colorAll(edSearch.getText().toString(), Color.parseColor("#3385FF")).applyTo(msg1_title);
            // Keeps the first 19 characters of the creation time. A time string shorter than 19
            // characters makes substring throw.
            msg3_title.setText(item.getCreateTime().substring(0,19));

            msg1.setVisibility(View.GONE);
            msg2_title.setVisibility(View.INVISIBLE);
            msg2.setVisibility(View.INVISIBLE);
            msg3.setVisibility(View.GONE);
        }
    }

    /**
     * The next page number to ask for. search() sets it to 2 after requesting page 1, and each
     * successful load-more call adds one. A failed call leaves it unchanged, so a retry asks for
     * the same page.
     */
    int page;
    private static final int pageSize = 20;

    public void loadNextPage() {
        // Example: after a search page is 2, so this requests page "2" with size "20". On success
        // page becomes 3, even when that page came back empty.
        requestSearch(false, page+"", pageSize + "");
    }

    public void setHintItemClickListener() {

    }

    public void initComponents() {

        initListeners();
        initAdapters();
        initRecyclerView();
        initErrorView();

    }

    /**
     * A single error view is inflated once with no parent and reused by showMessage for both the
     * failure and the no-data messages. Its reload text shows the loading view again and re-runs
     * search() with the current box text.
     */
    public void initErrorView(){
        errorView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.layout_net_error,null);
        errorMessageView = (TextView)errorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                search();
            }
        });
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(edSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void initAdapters() {
        inflater = LayoutInflater.from(this);

        hitAdapter = new SearchHintAdapter(this);

        listSearchHit.setAdapter(hitAdapter);

        imgDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the second listener acts: it stores null as the history and rebuilds the
                // chips. The first listener does nothing.
                DialogManager.getInstance().showDualActionDialog(SearchMainActivity.this, "提示", "确定要清除历史记录吗?", new View.OnClickListener() {
                    @Override public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        PreferenceUtils.getInstance().saveSearchHistory(SearchMainActivity.this, null);
                        refreshHistory();
                    }
                });
            }
        });

        // Both touch listeners return true, so the touch counts as consumed and the view's own
        // onTouchEvent is skipped after the keyboard is hidden.
        layoutSearchHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard();
                return true;
            }
        });

        listSearchHit.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return true;
            }
        });

        refreshHistory();
    }

    /**
     * Keeps the history most-recent-first. A new item goes to the front, and an existing item is
     * moved there instead of being added twice.
     */
    public void addHistory(String item) {

        String json = PreferenceUtils.getInstance().getSearchHistory(this);
        // No stored history yet, so the list is written with just this item.
        if (json == null) {
            List<String> history = new ArrayList<String>();
            history.add(0, item);
            json = GsonHolder.getGson().toJson(history);
            PreferenceUtils.getInstance().saveSearchHistory(this, json);
            return;
        }

        List<String> history = GsonHolder.getGson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        if (!history.contains(item)) {
            history.add(0, item);
            // Trims once the list reaches 20. Example: 19 entries plus the new one make 20, and
            // the oldest is dropped, back to 19. Lists that start with 19 or fewer entries
            // therefore never grow past 19.
            if (history.size() >= 20) {
                history.remove(history.size() - 1);
            }
        } else {
            // remove(Object) deletes the first equal string, which is then put back at index 0.
            history.remove(item);
            history.add(0, item);
        }

        json = GsonHolder.getGson().toJson(history);
        PreferenceUtils.getInstance().saveSearchHistory(this, json);
    }

    public void searchHistoryItem(String item){
        edSearch.setText(item);
        search();
    }

    /**
     * Does nothing when no history is stored or the item is not in it. Otherwise it saves the list
     * without the item. The caller must run refreshHistory to update the chips.
     */
    public void removeHistory(String item) {
        String json = PreferenceUtils.getInstance().getSearchHistory(this);
        if (json == null) {
            return;
        }

        List<String> history = GsonHolder.getGson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        if (history.contains(item)) {
            history.remove(item);
        } else {

            return;
        }

        json = GsonHolder.getGson().toJson(history);
        PreferenceUtils.getInstance().saveSearchHistory(this, json);
    }

    public void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // This looks up the same ids the view binder uses, so these assignments reset the fields
        // to the views already bound to them.
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                edSearch.setText("");
            }
        });

        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (showingResults) {
                    hideAllViews();
                    hideSoftKeyboard();
                } else {
                    onBackPressed();
                }
            }
        });

        edSearch = (EditText) findViewById(R.id.etSearch);
        edSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search case falls through to default, so search() runs and the action is
                // still reported as not handled.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                    default:
                        return false;
                }
            }
        });
        edSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // Clearing the box resets the screen: results mode is turned off, the hints are
                // emptied and the history is rebuilt. refreshHistory shows the hint list through
                // showSearchViews, so hideHitList must come after it to hide the list again.
                if (edSearch.getText().toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                    showingResults = false;
                    hitAdapter.setHints(new ArrayList<>());
                    refreshHistory();
                    hideHitList();
                }
            }
        });
    }

    public void showLoading(){
        // The loading layout is inflated into listMain's parent and shown while the adapter holds
        // no data.
        gatherAdapter.setEmptyView(R.layout.loading_view,(ViewGroup) listMain.getParent());
    }

    /**
     * refresh true means a fresh search: a failure or an empty result replaces the list content
     * with the error view. refresh false means load-more: results are appended, and an empty page
     * marks the end. The box text is read when the call is made, not when the reply arrives.
     */
    public void requestSearch(final boolean refresh, String pageNumber, String pageSize) {
        StoneApi api = StoneApi.getInstance();
        // The category string is chosen by isBlockSearch, and searchType from the intent is passed
        // through unchanged, even when it is null.
        api.searchFriends(edSearch.getText().toString(),pageNumber,pageSize,isBlockSearch?"huangliao":"daban",searchType , new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                if(refresh) {
                    gatherAdapter.setEmptyView(showMessage("加载失败"));
                }
                // Called on every failure. For a refresh it runs after the empty view has been
                // set, and it tells the adapter's load-more state that the request failed.
                gatherAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object content) {
                List<SearchGatherModel> stoneList = GsonHolder.getGson().fromJson(content.toString(), new TypeToken<List<SearchGatherModel>>() {}.getType());
                if (refresh) {
                    // An empty first page clears any earlier results and shows the message view,
                    // so results from a previous query do not stay on screen.
                    if (stoneList.size()==0) {
                        gatherAdapter.getData().clear();
                        gatherAdapter.setEmptyView(showMessage("没有相关数据"));
                        gatherAdapter.notifyDataSetChanged();
                        return;
                    }
                    gatherAdapter.setNewData(stoneList);
                } else {
                    page++;
                    if (stoneList.size() == 0) {
                        gatherAdapter.loadMoreEnd();
                    } else {
                        gatherAdapter.addData(stoneList);
                        gatherAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    //显示自有输入的文字提示的错误信息
    public View showMessage(String text){
        // Returns the one shared errorView, so only the latest message text is shown wherever that
        // view is used.
        errorMessageView.setText(text);
        return errorView;
    }

    /**
     * Rebuilds the history area from storage each time. removeAllViews also detaches
     * hintEmptyView, which lets it be added back first on every pass.
     */
    public void refreshHistory() {
        showSearchViews();
        layoutSearchHistory.removeAllViews();

        String json = PreferenceUtils.getInstance().getSearchHistory(this);
        // Gson returns null for a null string, so the json == null check must come first to keep
        // history.size() from being called on null.
        List<String> history = GsonHolder.getGson().fromJson(json, new TypeToken<List<String>>() {}.getType());

        if (json == null || history.size() == 0) {
            layoutSearchHistory.addView(hintEmptyView);
            hintEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        layoutSearchHistory.addView(hintEmptyView);
        hintEmptyView.setVisibility(View.GONE);

        // Drops the last entry of this local copy only, so at most 19 chips are shown from a
        // stored list of 20. The stored list is not changed here.
        if (history.size() >= 20) {
            history.remove(history.size() - 1);
        }

        for (int i = 0; i < history.size(); i++) {
            // Each chip is inflated with no parent and added to the FlowLayout at the end of the
            // loop. Its listeners read the chip's own text view, not the loop index.
            final View item = inflater.inflate(R.layout.item_search_history, null);
            final TextView tvHistory = (TextView) item.findViewById(R.id.tv_history);
            final ImageView imgDelete = (ImageView) item.findViewById(R.id.img_delete);

            tvHistory.setText(history.get(i));
            tvHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchHistoryItem(tvHistory.getText().toString());
                }
            });

            // A long press toggles that chip's delete icon and returns true, so the press is not
            // also treated as a click.
            tvHistory.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (imgDelete.getVisibility() == View.VISIBLE) {
                        imgDelete.setVisibility(View.GONE);
                    } else {
                        imgDelete.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting rebuilds the whole history area, discarding all chips including
                    // this one.
                    removeHistory(tvHistory.getText().toString());
                    refreshHistory();
                }
            });

            layoutSearchHistory.addView(item);
        }
    }

    /**
     * An empty query is still sent to the server but is not added to the history. Page 1 is
     * requested, and page is then set to 2 for the first load-more call.
     */
    public void search() {
        String query = edSearch.getText().toString();
        if (query.length() > 0) {
            addHistory(query);
        }
        this.resetViews();
        this.hideSoftKeyboard();
        requestSearch(true,"1",pageSize+"");
        page=2;
    }

    public void resetViews() {
        hideAllViews();
    }

    public void hideAllViews() {
        // Each view is checked for null because these methods can run while fields are unbound.
        if (layoutSearchHistory != null) layoutSearchHistory.setVisibility(View.GONE);
        if (layoutHint != null) layoutHint.setVisibility(View.GONE);
        if (layoutHistoryMain != null) layoutHistoryMain.setVisibility(View.GONE);
        if (layoutHistoryTitle != null) layoutHistoryTitle.setVisibility(View.GONE);
        if (listSearchHit != null) listSearchHit.setVisibility(View.GONE);
        if (hintEmptyView != null) hintEmptyView.setVisibility(View.GONE);
    }

    public void hideHistoryViews() {
        if (layoutHistoryMain != null) layoutHistoryMain.setVisibility(View.GONE);
        if (layoutHistoryTitle != null) layoutHistoryTitle.setVisibility(View.GONE);
        if (layoutSearchHistory != null) layoutSearchHistory.setVisibility(View.GONE);
        if (hintEmptyView != null) hintEmptyView.setVisibility(View.GONE);
    }

    public void hideHitList() {
        if (listSearchHit != null) listSearchHit.setVisibility(View.GONE);
    }

    /**
     * Shows the history panels and the hint list but not hintEmptyView. refreshHistory sets that
     * view's visibility itself.
     */
    public void showSearchViews() {
        if (layoutSearchHistory != null) layoutSearchHistory.setVisibility(View.VISIBLE);
        if (layoutHint != null) layoutHint.setVisibility(View.VISIBLE);
        if (layoutHistoryMain != null) layoutHistoryMain.setVisibility(View.VISIBLE);
        if (layoutHistoryTitle != null) layoutHistoryTitle.setVisibility(View.VISIBLE);
        if (listSearchHit != null) listSearchHit.setVisibility(View.VISIBLE);
    }

    public void showHistoryViews() {
        if (layoutHistoryMain != null) layoutHistoryMain.setVisibility(View.VISIBLE);
        if (layoutHistoryTitle != null) layoutHistoryTitle.setVisibility(View.VISIBLE);
        if (layoutSearchHistory != null) layoutSearchHistory.setVisibility(View.VISIBLE);
        if (hintEmptyView != null) hintEmptyView.setVisibility(View.VISIBLE);
    }

    public void showKeyboard() {
        edSearch.setFocusable(true);
        edSearch.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) edSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edSearch, 0);
    }

    /**
     * Waits 200 ms on a new background thread and then calls showKeyboard from that thread. An
     * interrupt prints the stack trace and skips showing the keyboard.
     */
    public void showKeyboardDelayed() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(200);
                    showKeyboard();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void showHitList() {
        if (listSearchHit != null) listSearchHit.setVisibility(View.VISIBLE);
    }
}
