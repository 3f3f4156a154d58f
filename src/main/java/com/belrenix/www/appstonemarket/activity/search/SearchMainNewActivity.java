/*
 * Runs a moment search screen. Until a search runs, it shows the search box, a search history kept
 * in preferences as a JSON string array, and a grid of suggested stones; after that, a paged
 * moment list takes their place. search() saves the term, shows loading and fetches page 1 through
 * requestMoments, and loadMore() fetches the page in pageIndex, with the results going into
 * momentAdapter. Row actions such as like, follow, comment, delete and share call StoneApi and
 * then refreshMomentStatus, which reloads the row at clickedPosition, so each action records that
 * position first. Follow changes go out as CodeText events, which this activity also receives so
 * that every row by the same user is updated.
 */
package com.belrenix.www.appstonemarket.activity.search;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.adapter.moment2.MomentActionListener;
import com.belrenix.www.appstonemarket.adapter.moment2.MomentAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.SosoPopupWindow;
import com.belrenix.www.appstonemarket.dialog.SosoSortPopup;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.util.TextStyler;
import com.belrenix.www.appstonemarket.util.Holders.CodeText;
import com.belrenix.www.appstonemarket.util.Holders.IdHolder;
import com.belrenix.www.appstonemarket.util.Holders.IntPair;
import com.belrenix.www.appstonemarket.model.StoneModel;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
import com.belrenix.www.appstonemarket.model.searchmodel.SearchGatherModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMainNewActivity extends BaseActivity {

    public String searchKeyword;
    /**
     * Next page number for loadMore. search() sets it to 2 after asking for page 1, and each
     * successful load-more adds one.
     */
    int pageIndex;

    /**
     * Stones currently shown in the suggestion grid. Their names are added to the exclusion list
     * when the user asks for a different set.
     */
    private List<StoneModel> hotStones = new ArrayList<>();

    /**
     * Row in momentAdapter that the last action targeted. refreshMomentStatus reads it to decide
     * which row to update.
     */
    private int clickedPosition;

    @Bind(R.id.etSearch)
    EditText edSearch;

    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Cleared when the search box is emptied.
     */
    public boolean isSearching = false;
    public boolean isLoading = false;
    @Bind(R.id.tv_soso_cancel)
    TextView mTVSosoCancel;

    @Bind(R.id.list_search_hit)
    RecyclerView mLikeStoneList;
    private LikeStoneAdapter likeStoneAdapter;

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
    RelativeLayout layoutHint;


    public LayoutInflater layoutInflater;

    @Bind(R.id.main_list)
    RecyclerView listMain;
    /**
     * Read from the launching intent.
     */
    public String searchType;
    /**
     * Chooses between the two label sets used for stone summaries, for example a volume unit
     * instead of an area unit.
     */
    public boolean isBlock;

    private long lastClickTime = 0;

    public GatherAdapter gatherAdapter;

    private MomentAdapter momentAdapter;
    /**
     * A negative request code makes startActivityForResult deliver no result, so the detail screen
     * opens without this activity waiting for an answer.
     */
    private int detailRequestCode = -1;

    @Bind(R.id.main_list_refresh)
    SwipeRefreshLayout mListRefresh;
    /**
     * Category code sent with every moment request. An empty string means no category filter.
     */
    private String sortCategory = "";

    /**
     * One error layout is inflated once and reused as the empty view for both failed and empty
     * searches.
     */
    ViewGroup errorView;
    TextView errorMessageView;
    TextView reloadView;
    /**
     * Empty string when nobody is logged in. MomentAdapter receives it at construction time.
     */
    private String userId; //当前用户ID

    @Bind(R.id.ll_like_change)
    LinearLayout mLLChange;

    /**
     * Comma-separated stone names sent as the exclusion list for suggestions. It only grows during
     * the life of the activity.
     */
    private String selectedStoneNames = "";

    /**
     * Sizes computed once from the screen width in initLayoutParams and handed to MomentAdapter
     * for its row layout.
     */
    private RelativeLayout.LayoutParams firstRowParams;
    private RelativeLayout.LayoutParams secondRowParams;
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams iconParams;

    LinearLayoutManager layoutManager;

    @Override
    public int getContentViewID() {
        return R.layout.activity_search_main_new;
    }

    @Bind(R.id.layout_title)
    FrameLayout mLayoutTitle;
    @Bind(R.id.tv_sort)
    TextView mTvSort;

    private void loadIntentExtras() {
        // Keeps the field's current value, which starts as false, when the intent carries no such
        // extra.
        isBlock = getIntent().getBooleanExtra("isBlock", this.isBlock);
        this.searchType = getIntent().getStringExtra("searchType");
        // The user ID is taken once here, so it reflects login state at creation time only.
        this.userId = isLoggedIn() ? ("" + getCurrentLoginUser().getId()) : "";
    }

    /**
     * Used by every row action that needs a user: it shows a toast and opens the login screen, and
     * the caller then returns without acting.
     */
    private void showLoginPrompt() {
        makeToast("您还没有登录或注册");
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Must run before initMomentList, because MomentAdapter takes these params in its constructor.
     * Image size follows half the screen width at a 4:3 ratio: on a 1080-pixel screen the image is
     * 540 by 405. Icons are square blocks of one third of contentWidth, and a third of the gap
     * between the two widths is used as spacing.
     */
    private void initLayoutParams() {
        Context context = getApplicationContext();

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int availableWidth = screenWidth - ToolBarCreator.dip2px(context, 122);
        int contentWidth = screenWidth - ToolBarCreator.dip2px(context, 137);

        int imageWidth = screenWidth / 2;

        int imageHeight = imageWidth * 3 / 4;
        int blockSize = contentWidth / 3;
        int spaceSize = (availableWidth - contentWidth) / 3;

        firstRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        firstRowParams.setMargins(0, ToolBarCreator.dip2px(context, 12), ToolBarCreator.dip2px(context, 60), 0);

        secondRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The second row ends one block plus one space further from the right than the first row,
        // which keeps it clear of the first icon column.
        secondRowParams.setMargins(0, ToolBarCreator.dip2px(context, 12), ToolBarCreator.dip2px(context, 60) + blockSize + spaceSize, 0);

        imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        iconParams = new LinearLayout.LayoutParams(blockSize, blockSize);
        iconParams.setMargins(0, 0, 0, spaceSize);
    }

    /**
     * Both adapters get the same footer and load-more hook, but momentAdapter is the one attached
     * to listMain, so the moment list is what the user sees and pages. A swipe refresh reruns the
     * whole search from page 1.
     */
    private void initMomentList() {
        listMain.setLayoutManager(new LinearLayoutManager(this));

        gatherAdapter = new GatherAdapter();
        gatherAdapter.openLoadAnimation(1);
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
        // Load more always goes through loadMore(), which requests the page held in pageIndex.
        gatherAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, listMain);

        momentAdapter = new MomentAdapter(firstRowParams, secondRowParams, iconParams, imageParams, userId);
        momentAdapter.openLoadAnimation(1);
        momentAdapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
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
        momentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, listMain);

        mListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
        listMain.setAdapter(momentAdapter);

        // Each callback that changes a row first stores its position in clickedPosition, because
        // refreshMomentStatus later updates only that row.
        momentAdapter.setListener(new MomentActionListener() {
            @Override
            public void onCommentReply(View widget, Moment moment, MomentComment comment, int position) {
                if (!isLoggedIn()) {
                    showLoginPrompt();
                    return;
                }
                clickedPosition = position;
                SearchMainNewActivity searchMainNewActivity = SearchMainNewActivity.this;
                // A null comment means a reply to the moment itself, so no reply name or reply
                // user ID is passed.
                String userName = comment != null ? comment.getCommentName() : null;
                searchMainNewActivity.showCommentDialog(widget, moment, userName, comment != null ? comment.getCommentUserId() : null, clickedPosition);
            }

            @Override
            public void onCommentMenu(View widget, String symbol, Moment moment, MomentComment comment) {
                // The menu callback gives no position, so the row is found by looking the moment
                // up in the adapter's data.
                clickedPosition = momentAdapter.getData().indexOf(moment);
                showCommentOptions(widget, symbol, moment, comment);
            }

            @Override
            public void onFocusClick(View widget, Moment moment) {
                if (!isLoggedIn()) {
                    showLoginPrompt();
                    return;
                }
                // A selected follow button means the user already follows this author. Unfollowing
                // asks for confirmation first: the first button does nothing and the second one
                // sends the toggle.
                if (widget.isSelected()) {
                    DialogManager.getInstance().showDualActionDialog(SearchMainNewActivity.this, "提示", "确定要取消对该用户的的关注吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleFollow(moment);
                        }
                    });
                } else {
                    toggleFollow(moment);
                }
            }

            @Override
            public void onLikeClick(Moment moment, int position) {
                if (!isLoggedIn()) {
                    showLoginPrompt();
                    return;
                }
                clickedPosition = position;
                likeMoment(moment);
            }

            @Override
            public void onMomentClick(View widget, Moment moment, int position) {
                if (!isLoggedIn()) {
                    showLoginPrompt();
                    return;
                }
                clickedPosition = position;
                SearchMainNewActivity searchMainNewActivity = SearchMainNewActivity.this;
                searchMainNewActivity.startActivityForResult(new Intent(searchMainNewActivity, FriendMessageDetailActivityS.class).putExtra("friendMessage", moment).putExtra("isMyself", false).putExtra("isComment", false), detailRequestCode);
            }

            @Override
            public void onUserClick(View widget, String userId, String erpCode, String companyName, String sellerType) {
                if (!isLoggedIn()) {
                    showLoginPrompt();
                    return;
                }
                SearchMainNewActivity searchMainNewActivity = SearchMainNewActivity.this;
                // Seller type "hxhz" opens HuoZhuActivity and marks the user as a stone owner. Any
                // other value opens StoneOwnerCenterActivity.
                searchMainNewActivity.startActivity(new Intent(searchMainNewActivity, (sellerType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)).putExtra("userId", userId).putExtra("erpCode", erpCode).putExtra("isMyself", false).putExtra("companyName", companyName).putExtra("isStoneOwner", sellerType.equals("hxhz")));
            }

            @Override
            public void onMomentShare(Moment moment) {
                requestSharePermission(moment);
            }
        });
    }

    private boolean isLoggedIn() {
        return getCurrentLoginUser() != null;
    }


    /**
     * Fetches the current user's fan and following counts and publishes them as an IntPair event,
     * fans first. A response that isn't valid JSON is only printed, and failures are ignored.
     */
    private void loadFollowCounts() {
        if (getCurrentLoginUser() != null) {
            StoneApi.getInstance().fansAndGzSize("" + getCurrentLoginUser().getId(), new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject counts = new JSONObject(data.toString());
                        EventBus.getDefault().post(new IntPair(counts.getInt("fansSize"), counts.getInt("gzSize")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object errorMessage, int statusCode) {

                }
            });
        }

    }

    /**
     * Asks for 6 suggested stones that are not in the comma-separated exclusion list. The grid is
     * replaced only when the answer holds at least one stone, so an empty or failed reply keeps
     * the current suggestions.
     */
    private void requestLikeStones(String stones) {

        StoneApi.getInstance().getFriendsExcept(6, stones, "http://www.stone-trade.example:8099/app/likeStone.do", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.d(data.toString());
                List<StoneModel> simpleDatas = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<StoneModel>>() {
                }.getType());

                if (null != simpleDatas && simpleDatas.size() > 0) {
                    hotStones = simpleDatas;
                    likeStoneAdapter.setNewData(hotStones);
                }

            }

            @Override
            public void onFailure(Object errorMessage, int statusCode) {

            }
        });
    }

    /**
     * Receives the follow-state events posted by toggleFollow. The CodeText text holds the
     * author's user ID and the code holds the new status.
     */
    @Subscribe
    public void onEventMainThread(CodeText event) {
        updateAttentionStatus(event.text, event.code);
    }

    /**
     * The reload button shows the loading view and reruns the current search.
     */
    public void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                search();
            }
        });
    }

    /**
     * Sets up the 3-column suggestion grid and the history area. Tapping a suggestion copies its
     * name into the search box and searches at once.
     */
    public void initLikeStoneList() {
        mLikeStoneList.setLayoutManager(new GridLayoutManager(this, 3));
        likeStoneAdapter = new LikeStoneAdapter();
        mLikeStoneList.setAdapter(likeStoneAdapter);

        likeStoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                edSearch.setText(((StoneModel) adapter.getData().get(position)).getStoneName());
                search();
            }
        });


        imgDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showDualActionDialog(SearchMainNewActivity.this, "提示", "确定要清除历史记录吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving null clears the stored history, and the refresh that follows
                        // shows the empty hint.
                        PreferenceUtils.getInstance().saveSearchHistory(SearchMainNewActivity.this, null);
                        refreshSearchHistory();
                    }
                });

            }
        });

        // Both touch listeners hide the keyboard and return true, so the touch counts as handled
        // by the listener.
        layoutSearchHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return true;
            }
        });

        mLikeStoneList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return true;
            }
        });

        refreshSearchHistory();
    }

    public void initSearchBox() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");

            }
        });
        mTVSosoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Fetches the search box again by the same ID the binder used, so it is the same view.
        edSearch = findViewById(R.id.etSearch);
        edSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key starts a search. Returning false lets the editor
                // continue its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });

        edSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // History is saved when a search runs, not on each keystroke.
                // Clearing the box returns to the history view.
                if (edSearch.getText().toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);

                } else {

                    ivDelete.setVisibility(View.GONE);
                    isSearching = false;
                    refreshSearchHistory();
                }
            }
        });

    }

    /**
     * Order matters here: the search box is set up before the history refresh, which reads its
     * views, and the moment list is set up before the error view that reloads it.
     */
    public void initViews() {
        layoutInflater = LayoutInflater.from(this);
        initSearchBox();
        initLikeStoneList();
        initMomentList();
        initErrorView();
    }

    /**
     * Pages hold 5 moments. The page number is bumped only when the request succeeds, in
     * requestMoments.
     */
    public void loadMore() {
        requestMoments(false, pageIndex + "", "5");
    }

    /**
     * The loading view is set as gatherAdapter's empty view inside listMain's parent.
     */
    public void showLoading() {
        gatherAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) listMain.getParent());
    }




    /**
     * Rebuilds the history area from preferences, showing the hint layout and hiding the moment
     * list. hintEmptyView is added again on every rebuild as the first child and is visible only
     * when there is no history. Gson returns null for null input, and the null check on the stored
     * string comes before historys is used.
     */
    public void refreshSearchHistory() {
        showHintLayout();
        layoutSearchHistory.removeAllViews();
        String ss = PreferenceUtils.getInstance().getSearchHistory(this);
        List<String> historys = null;
        //没有搜索历史
        historys = GsonHolder.getGson().fromJson(ss, new TypeToken<List<String>>() {
        }.getType());
        if (ss == null || historys.size() == 0) {
            layoutSearchHistory.addView(hintEmptyView);
            hintEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            layoutSearchHistory.addView(hintEmptyView);
            hintEmptyView.setVisibility(View.GONE);
        }
        // With 20 or more stored entries, the last one is left out of the display only; the stored
        // list stays as it is.
        if (historys.size() >= 20) {
            historys.remove(historys.size() - 1);
        }
        int textWidth = 0;
        for (int i = 0; i < historys.size(); i++) {
            View view = layoutInflater.inflate(R.layout.item_search_history, null);
            final TextView text = view.findViewById(R.id.tv_history);
            final ImageView deleteButton = view.findViewById(R.id.img_delete);
            text.setText(historys.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    searchHistoryItem(text.getText().toString());

                }
            });
            // A long press toggles that entry's delete icon, and tapping the icon removes the term
            // from storage and rebuilds the whole area.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (deleteButton.getVisibility() == View.VISIBLE) {
                        deleteButton.setVisibility(View.GONE);
                    } else {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeSearchHistory(text.getText().toString());
                    refreshSearchHistory();

                }
            });
            layoutSearchHistory.addView(view);
            textWidth += historys.get(i).length();
            // stop adding entries once more than 30 characters are shown
            if (textWidth > 30) {
                // Setting i to the size ends the loop after this entry, so the entry that passes
                // the limit is still shown. For entries of length 12, 10 and 9, the totals are 12,
                // 22 and 31, so all three appear and nothing after them does.
                i = historys.size();
            }
            Logger.e("textWidth=%d ", textWidth);


        }


    }

    /**
     * An empty box still searches, with an empty keyword, but is not saved to history. The first
     * page is requested with size 5, and pageIndex is set to 2 so the next load-more asks for the
     * second page.
     */
    public void search() {
        if (edSearch.getText().toString().length() > 0) {
            saveSearchHistory(edSearch.getText().toString());
        }
        showLoading();
        hideHintLayout();
        hideSoftKeyboard();
        requestMoments(true, "1", "5");
        pageIndex = 2;

    }

    public void hideHintLayout() {
        if (layoutHint != null) {
            layoutHint.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the search box's window token, so it works no matter which view has focus.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is requested on a delay from another thread, so it is asked for after the
        // views below are set up.
        showKeyboardDelayed();
        // The check keeps a second registration from happening if this runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadIntentExtras();
        initLayoutParams();
        initViews();
        showLoading();
        // An empty exclusion list asks for the first set of suggestions.
        requestLikeStones("");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has started finishing and tells other subscribers with an
        // IdHolder of 0.
        EventBus.getDefault().post(new IdHolder(0));
    }

    public void showHintLayout() {
        if (layoutHint != null) {
            layoutHint.setVisibility(View.VISIBLE);
        }
        if (listMain != null) {
            listMain.setVisibility(View.GONE);
        }


    }

    public void showKeyboard() {
        edSearch.setFocusable(true);
        edSearch.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) edSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edSearch, 0);

    }

    /**
     * Waits 200 ms on a new thread and then calls showKeyboard. If the thread is interrupted, it
     * only prints the exception.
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


    /**
     * Sets the message on the shared error view and returns it. There is only one instance, so the
     * last message set is the one shown.
     */
    public View createEmptyView(String msg) {
        errorMessageView.setText(msg);
        return errorView;
    }

    public void searchHistoryItem(String test) {

        edSearch.setText(test);
        search();
    }

    /**
     * Keeps the newest term first. A term already stored is moved to the front instead of added
     * twice. A new term is inserted, and if that brings the list to 20 the last entry is dropped:
     * 19 stored entries plus a new one give 20, so one goes and 19 remain.
     */
    public void saveSearchHistory(String ss) {
        String oldStr = PreferenceUtils.getInstance().getSearchHistory(this);
        if (oldStr == null) {
            List<String> list = new ArrayList<>();
            list.add(0, ss);
            String newStr = GsonHolder.getGson().toJson(list);
            PreferenceUtils.getInstance().saveSearchHistory(this, newStr);
            return;
        }

        List<String> list = GsonHolder.getGson().fromJson(oldStr, new TypeToken<List<String>>() {
        }.getType());
        if (!list.contains(ss)) {
            list.add(0, ss);
            if (list.size() >= 20) {
                list.remove(list.size() - 1);
            }
        } else {
            list.remove(ss);
            list.add(0, ss);
        }
        String newStr = GsonHolder.getGson().toJson(list);
        PreferenceUtils.getInstance().saveSearchHistory(this, newStr);
    }


    /**
     * Sends a like operation ("dz") for the moment as the current user. On success the clicked row
     * is reloaded to show the new like count and state.
     */
    private void likeMoment(Moment moment) {
        StoneApi.getInstance().friendOperation(moment.friendId, "" + getCurrentLoginUser().getId(), "", "dz", "", "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                refreshMomentStatus();
            }

            @Override
            public void onFailure(Object errorMessage, int statusCode) {
                dismissProgressView();
                makeToast("点赞失败");
            }


        });
    }

    /**
     * Saves only when the term is present; nothing is written for a missing term or when there is
     * no stored history.
     */
    public void removeSearchHistory(String ss) {
        String oldStr = PreferenceUtils.getInstance().getSearchHistory(this);

        if (oldStr == null) {
            return;
        } else {
            List<String> list = GsonHolder.getGson().fromJson(oldStr, new TypeToken<List<String>>() {
            }.getType());
            if (list.contains(ss)) {
                list.remove(ss);
                String newStr = GsonHolder.getGson().toJson(list);
                PreferenceUtils.getInstance().saveSearchHistory(this, newStr);
                return;
            }

        }
    }

    /**
     * Sends the follow operation ("gz"), which the server treats as a toggle. Status 1 or 2 means
     * now following and 0 means unfollowed. Each of these posts a CodeText for the author, which
     * onEventMainThread uses to update all of that author's rows. Counts are reloaded for any
     * parsed status, and a JSON error is shown as a toast.
     */
    private void toggleFollow(Moment moment) {
        StoneApi.getInstance().friendOperation(moment.friendId, "" + getCurrentLoginUser().getId(), "", "gz", "", "", new ResultCallback() {
            public void onSuccess(Object data) {
                try {
                    int status = new JSONObject(data.toString()).getInt("status");
                    if (status == 1 || status == 2) {
                        makeToast("关注成功");
                        EventBus.getDefault().post(new CodeText(status, moment.create_user));
                    } else if (status == 0) {
                        makeToast("取消关注成功");
                        EventBus.getDefault().post(new CodeText(status, moment.create_user));
                    }
                    loadFollowCounts();

                } catch (JSONException e) {
                    e.printStackTrace();
                    makeToast(e.getMessage());
                }
            }

            public void onFailure(Object errorMessage, int statusCode) {
                makeToast("操作失败");
            }
        });
    }

    /**
     * The thumbnail is the moment's first photo, or the app icon when it has none. The title is
     * cut to 10 characters plus "...", so a 14-character post shows its first 10 characters with
     * the ellipsis, while the description keeps the full text. The share panel offers the two
     * listed targets.
     */
    private void shareMoment(Moment moment) {
        UMImage image;
        if (moment.newphotos.size() != 0) {
            image = new UMImage(this.getApplicationContext(), moment.newphotos.get(0));
        } else {
            image = new UMImage(this.getApplicationContext(), R.mipmap.icon);
        }
        String webUrl = "https://www.stone-trade.example//app/sharewebview.html?friendId=" + moment.friendId;
        UMWeb web = new UMWeb(webUrl);
        String shareTitle = moment.content;
        if (moment.content.length() > 10) {
            shareTitle = moment.content.substring(0, 10) + "...";
        }
        web.setTitle(shareTitle);
        web.setThumb(image);
        web.setDescription(moment.content);

        new ShareAction(SearchMainNewActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            public void onStart(SHARE_MEDIA share_media) {
            }

            public void onResult(SHARE_MEDIA share_media) {
                makeToast("分享成功");
            }

            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                makeToast(throwable.getMessage());
            }

            public void onCancel(SHARE_MEDIA share_media) {
                makeToast("分享取消");
            }
        }).open();

    }

    @OnClick({R.id.ll_like_change, R.id.ll_sel_sort})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_like_change:
                // Adds the current suggestions to the exclusion list, comma-separated. Starting
                // from an empty list with suggestions A and B gives "A,B"; a later change with C
                // and D gives "A,B,C,D".
                if (!selectedStoneNames.isEmpty()) selectedStoneNames += ",";
                for (int i = 0; i < hotStones.size(); i++) {
                    if (i != hotStones.size() - 1) {
                        selectedStoneNames += hotStones.get(i).getStoneName() + ",";
                    } else {
                        selectedStoneNames += hotStones.get(i).getStoneName();
                    }
                }
                requestLikeStones(selectedStoneNames);
                break;
            case R.id.ll_sel_sort:
                hideSoftKeyboard();
                SosoSortPopup.create(mLayoutTitle, getApplicationContext()).setOnItemSelectListener(new SosoSortPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        mTvSort.setText(text);
                        // The search hint is rebuilt from a string resource with the chosen sort
                        // text filled in.
                        edSearch.setHint(getResources().getString(R.string.string_soso_hint, text));
                        applySortFilter(position);
                    }
                }).setOnDismissListener(new SosoSortPopup.OnDismissCallback() {
                    @Override
                    public void onDismiss() {
                        //弹起输入法
                        showKeyboardDelayed();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Positions 0 to 5 map to fixed category codes and position 6 clears the filter. Any other
     * position keeps the previous category. Every case, including those, reruns the search so the
     * list matches the new choice.
     */
    private void applySortFilter(int position) {
        switch (position) {
            case 0:
                sortCategory = "huangliao";
                break;
            case 1:
                sortCategory = "daban";
                break;
            case 2:
                sortCategory = "huagangyan";
                break;
            case 3:
                sortCategory = "shenghuo";
                break;
            case 4:
                sortCategory = "fuliao";
                break;
            case 5:
                sortCategory = "qiugou";
                break;
            case 6:
                sortCategory = "";
                break;
            default:
                break;
        }
        search();
    }

    /**
     * Sets the follow status on every loaded moment by that user, not only the clicked one, and
     * then redraws the whole list.
     */
    public void updateAttentionStatus(String followerId, int status) {
        Logger.e("-------------" + followerId);
        List<Moment> moments = momentAdapter.getData();
        for (int i = 0; i < moments.size(); i++) {
            if (moments.get(i).create_user.equals(followerId)) {
                moments.get(i).attstatus = "" + status;
            }
        }
        momentAdapter.notifyDataSetChanged();
    }

    /**
     * Loads one page of moments for the current box text and sortCategory, using user ID "-1" when
     * nobody is logged in. With refresh, the result replaces the list and a zero-length result
     * shows the empty message. Without refresh, the result is appended and pageIndex advances on
     * every successful reply, even an empty one.
     */
    private void requestMoments(final boolean refresh, String pageIndex, String pageSize) {
        SystemUser user = getCurrentLoginUser();
        StoneApi.getInstance().getMyFriendIndexDownUnused(refresh, String.valueOf(pageIndex), String.valueOf(pageSize), user != null ? ("" + user.getId()) : "-1", "all", sortCategory, edSearch.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (listMain != null) {
                    listMain.setVisibility(View.VISIBLE);
                }
                Logger.d(data.toString());
                List<Moment> simpleDatas = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<Moment>>() {
                }.getType());

                if (refresh) {
                    momentAdapter.getData().clear();
                    if (simpleDatas.size() == 0) {
                        momentAdapter.loadMoreEnd();
                        momentAdapter.setEmptyView(createEmptyView("没有相关数据"));
                        momentAdapter.notifyDataSetChanged();
                    } else {
                        momentAdapter.setNewData(simpleDatas);
                    }
                    mListRefresh.setRefreshing(false);
                } else {
                    // After a search, pageIndex is 2, so the first load-more asks for "2" and then
                    // sets it to 3.
                    SearchMainNewActivity.this.pageIndex++;
                    if (simpleDatas.size() == 0) {
                        momentAdapter.loadMoreEnd();
                    } else {
                        momentAdapter.addData(simpleDatas);
                        momentAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(Object errorMessage, int statusCode) {
                // Only a failed first page swaps in the failure message; a failed load-more keeps
                // the rows already shown and marks only the footer as failed.
                if (refresh) {
                    momentAdapter.setEmptyView(createEmptyView("加载失败"));
                }
                mListRefresh.setRefreshing(false);
                momentAdapter.loadMoreFail();
            }

        });
    }

    /**
     * Asks for storage read and write permission and shows a tip dialog at the same time. Every
     * callback except onClose dismisses that dialog, and only onFinish goes on to share.
     */
    private void requestSharePermission(final Moment moment) {
        PermissionRequests.requestWriteReadStorage(this, new PermissionCallback() {
            public void onClose() {
            }

            public void onFinish() {
                TipDialog.dismissExisting();
                shareMoment(moment);
            }

            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        TipDialog.createDialog(this).setContent("用于读取存储内容、分享等场景").show();
    }

    /**
     * Uses the same seller-type rule as the row callback, but with an empty ERP code and the
     * caller's isMyself flag.
     */
    private void openOwnerCenter(String sellerId, String sellerType, String shopName, boolean isMyself) {
        startActivity(new Intent(this, (sellerType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)).putExtra("userId", sellerId).putExtra("erpCode", "").putExtra("isMyself", isMyself).putExtra("companyName", shopName).putExtra("isStoneOwner", sellerType.equals("hxhz")));
    }

    /**
     * The popup is built with the comment's symbol, and the number of options it offers decides
     * how a position maps to an action.
     */
    private void showCommentOptions(View anchor, final String commentUserId, final Moment moment, final MomentComment comment) {
        SosoPopupWindow.create(anchor, getApplicationContext(), commentUserId).withItemListener(new SosoPopupWindow.OnItemSelectListener() {
            @Override
            public void onSelected(int optionCount, int pos) {
                // with more than one option the second one deletes the comment
                if (optionCount > 1) {
                    if (pos == 0) {
                        copyComment(comment);
                    } else {
                        deleteComment(moment, comment.getCommentId());
                    }
                } else {
                    copyComment(comment);
                }
            }
        }).show();
    }

    private void copyComment(MomentComment comment) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(comment.getComment());
        makeToast("复制成功");
    }


    /**
     * Sends the delete operation ("sc") with the moment ID converted to an int, so the ID must be
     * numeric. On success the clicked row is reloaded so its comment list drops the entry.
     */
    private void deleteComment(Moment moment, int commentId) {
        StoneApi.getInstance().friendOperationComment("sc", commentId, Integer.parseInt(moment.friendId), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                makeToast("删除评论成功");
                refreshMomentStatus();
            }

            @Override
            public void onFailure(Object errorMessage, int statusCode) {
                makeToast("删除评论失败");
            }
        });
    }

    // reloads the clicked moment and copies its like, comment and follow state into the list
    public void refreshMomentStatus() {
        // Requests page 1 with size 10000, filtered to the clicked moment's ID, and copies the
        // counters, comments, likes and follow state from the first result into the existing row
        // object instead of replacing it.
        StoneApi.getInstance().showFriends(true, "1", "10000", momentAdapter.getData().get(clickedPosition).friendId, "" + getCurrentLoginUser().getId(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.d(data.toString());
                List<Moment> simpleDatas = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<Moment>>() {
                }.getType());
                if (simpleDatas != null && simpleDatas.size() != 0) {
                    Moment moment = simpleDatas.get(0);
                    momentAdapter.getData().get(clickedPosition).likenum = moment.likenum;
                    momentAdapter.getData().get(clickedPosition).likestatus = moment.likestatus;
                    momentAdapter.getData().get(clickedPosition).actenum = moment.actenum;
                    momentAdapter.getData().get(clickedPosition).comment = moment.comment;
                    momentAdapter.getData().get(clickedPosition).likeList = moment.likeList;
                    momentAdapter.getData().get(clickedPosition).attstatus = moment.attstatus;
                    momentAdapter.notifyItemChanged(clickedPosition + gatherAdapter.getHeaderLayoutCount());
                }
            }

            @Override
            public void onFailure(Object errorMessage, int statusCode) {

            }
        });
    }

    /**
     * Opens a full-screen translucent comment dialog. A hint names the user being replied to, and
     * the dialog is empty when the comment is on the moment itself. About 300 ms after showing,
     * the list scrolls so that the tapped row sits just above the input area.
     */
    private void showCommentDialog(View anchor, Moment moment, String replyName, String replyUserId, int listPosition) {
        Dialog dialog;
        EditText editText;
        int anchorTop = getScreenY(anchor);
        int anchorHeight = anchor.getHeight();
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.layout_com_edit_body);
        dialog.show();
        editText = ((EditText) dialog.findViewById(R.id.ed_comment));
        dialog.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A tap outside the input closes the dialog.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        editText.setHint(replyName != null ? "回复" + replyName + "：" : "");
        dialog.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendComment(editText, moment, replyUserId, dialog);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mc_sub_scroll(anchorTop, anchorHeight, dialog.findViewById(R.id.layout_input_comment));
            }
        }, 300);

    }

    private int getScreenY(View view) {
        int[] ints = new int[2];
        view.getLocationOnScreen(ints);
        return ints[1];
    }


    /**
     * The scroll amount lines the anchor's bottom edge up with the input's top. If the anchor top
     * is 900, its height 60 and the input top 700, the list scrolls by 900 - (700 - 60) = 260,
     * which moves the anchor to 640 and its bottom to 700.
     */
    private void mc_sub_scroll(int anchorTop, int anchorHeight, View inputEditRoot) {
        int inputY = getScreenY(inputEditRoot);
        int i = anchorTop - (inputY - anchorHeight);
        listMain.smoothScrollBy(0, i);
    }

    /**
     * Empty or whitespace-only text is rejected, and so is text longer than 200 characters. A
     * reply sends the target user's ID with type "2"; a top-level comment sends the user's own ID
     * with type "1". On success the box is cleared, the row is reloaded and the dialog closes.
     */
    private void sendComment(EditText editText, Moment moment, String replyUserId, Dialog dialog) {
        if (editText.getText().length() != 0 && editText.getText().toString().trim().length() != 0) {
            if (editText.getText().length() > 200) {
                makeToast("评论内容不能大于200字!");
                return;
            }
            showProgressView("评论发送中");
            String user_id = "" + getCurrentLoginUser().getId();
            StoneApi.getInstance().friendOperation(moment.friendId, user_id, editText.getText().toString(), "pl", replyUserId != null ? replyUserId : user_id, replyUserId != null ? "2" : "1", new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    SearchMainNewActivity.this.dismissProgressView();
                    SearchMainNewActivity.this.makeToast("发送成功");
                    editText.setText("");
                    SearchMainNewActivity.this.refreshMomentStatus();
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Object errorMessage, int statusCode) {
                    SearchMainNewActivity.this.dismissProgressView();
                    SearchMainNewActivity.this.makeToast("发送失败");
                }


            });
            return;
        }
        makeToast("评论内容不能为空!");
    }

    /**
     * Shows search summaries with a photo. Tapping a row opens the detail screen by moment ID,
     * which must parse as an integer.
     */
    private class GatherAdapter extends BaseQuickAdapter<SearchGatherModel, BaseViewHolder> {
        public GatherAdapter() {
            super(R.layout.item_search_gather);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SearchGatherModel item) {
            ViewGroup mainLayout;
            ImageView imageLeft;
            TextView message1Title;
            TextView message1;
            TextView message2Title;
            TextView message2;
            TextView message3Title;
            TextView message3;
            ViewGroup messageGroup;
            TextView footerView;
            ViewGroup footerGroup;
            TextView emptyTip;
            TextView tvGroupHeader;
            tvGroupHeader = (TextView) helper.getView(R.id.tv_group_header);
            helper.getView(R.id.line1);
            mainLayout = (ViewGroup) helper.getView(R.id.layout_main);
            imageLeft = (ImageView) helper.getView(R.id.img_photo);
            message1Title = (TextView) helper.getView(R.id.tv_message1_title);
            message1 = (TextView) helper.getView(R.id.tv_message1);
            message2Title = (TextView) helper.getView(R.id.tv_message2_title);
            message2 = (TextView) helper.getView(R.id.tv_message2);
            message3Title = (TextView) helper.getView(R.id.tv_message3_title);
            message3 = (TextView) helper.getView(R.id.tv_message3);
            footerGroup = (ViewGroup) helper.getView(R.id.layout_footer);
            footerView = (TextView) helper.getView(R.id.tv_search_more);
            messageGroup = (ViewGroup) helper.getView(R.id.layout_message);
            emptyTip = (TextView) helper.getView(R.id.tv_empty);
            helper.getView(R.id.line_footer);
            // Rows are filled by bindContentFields only.
            bindContentFields(item, tvGroupHeader, footerView, message1Title, message1, message2Title, message2, message3Title, message3, emptyTip, messageGroup, imageLeft);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(SearchMainNewActivity.this, FriendMessageDetailActivityS.class).putExtra("momentId", Integer.valueOf(item.getFriendId())));
                }
            });

            ImageLoader.loadCenterCropImage(SearchMainNewActivity.this, item.getImgUrl(), imageLeft);
        }

        /**
         * Colors every occurrence of the current search text in the content and shows the first 19
         * characters of the creation time. The other message views are hidden or made invisible;
         * invisible views still take their space.
         */
        private void bindContentFields(SearchGatherModel item, TextView tvGroupHeader, TextView footerView, TextView message1Title, TextView message1, TextView message2Title, TextView message2, TextView message3Title, TextView message3, final TextView emptyTip, ViewGroup messageGroup, ImageView imageView) {
            TextStyler.newBuilder().append(item.getContent())
                    .colorAll(edSearch.getText().toString(), Color.parseColor("#3385FF")).applyTo(message1Title);
            message3Title.setText(item.getCreateTime().substring(0, 19));
            message1.setVisibility(View.GONE);
            message2Title.setVisibility(View.INVISIBLE);
            message2.setVisibility(View.INVISIBLE);
            message3.setVisibility(View.GONE);
        }

        /**
         * Stone summary: the stone ID has the search text highlighted. The count and amount labels
         * and units depend on isBlock: a count with volume in m³ for blocks, or a count with area
         * in ㎡ otherwise.
         */
        private void bindStoneFields(SearchGatherModel item, TextView tvGroupHeader, TextView footerView, TextView message1Title, TextView message1, TextView message2Title, TextView message2, TextView message3Title, TextView message3, final TextView emptyTip, ViewGroup messageGroup, ImageView imageView) {

            message1Title.setText("名    称");
            TextStyler.newBuilder().append(item.getStoneId())
                    .colorAll(edSearch.getText().toString(), Color.parseColor("#3385FF")).applyTo(message1);
            message2Title.setText(isBlock ? "总颗数" : "总匝数");
            message2.setText(item.getQty() + "");
            message3Title.setText(isBlock ? "总体积" : "总面积");
            message3.setText(item.getVaqty() + (isBlock ? "m³" : "㎡"));
            message1.setVisibility(View.VISIBLE);
            message2Title.setVisibility(View.VISIBLE);
            message2.setVisibility(View.VISIBLE);
            message3.setVisibility(View.VISIBLE);
        }

        /**
         * Block summary: the block ID has the search text highlighted, followed by the stone ID
         * and then the volume or area chosen by isBlock.
         */
        private void bindBlockFields(SearchGatherModel item, TextView tvGroupHeader, TextView footerView, TextView message1Title, TextView message1, TextView message2Title, TextView message2, TextView message3Title, TextView message3, final TextView emptyTip, ViewGroup messageGroup, ImageView imageView) {

            message1Title.setText("荒料号");
            TextStyler.newBuilder().append(item.getBlockId())
                    .colorAll(edSearch.getText().toString(), Color.parseColor("#3385FF")).applyTo(message1);
            message2Title.setText("名    称");
            message2.setText(item.getStoneId());
            message3Title.setText(isBlock ? "体    积" : "总面积");
            message3.setText(item.getVaqty() + (isBlock ? "m³" : "㎡"));
            message1.setVisibility(View.VISIBLE);
            message2Title.setVisibility(View.VISIBLE);
            message2.setVisibility(View.VISIBLE);
            message3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Cells in the 3-column suggestion grid, each with the stone name and a center-cropped image.
     */
    class LikeStoneAdapter extends BaseQuickAdapter<StoneModel, BaseViewHolder> {

        public LikeStoneAdapter() {
            super(R.layout.item_search_like_stone);
        }

        @Override
        protected void convert(BaseViewHolder helper, StoneModel item) {
            RelativeLayout rl_like = (RelativeLayout) helper.getView(R.id.rl_like);
            // Cell size comes from the screen width minus 38 dp, with cells one third of that wide
            // and one quarter of it high. The bottom margin is a third of the difference between
            // the 32 dp and 38 dp insets. On a 1080-pixel screen where the inset leaves 966
            // pixels, a cell is 322 by 241.
            int width = ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 38);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, width / 4);
            params.setMargins(0, 0, 0, (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 32) - width) / 3);
            rl_like.setLayoutParams(params);

            helper.setText(R.id.tv_like, item.getStoneName());

            ImageLoader.loadCenterCropImage(mContext, item.getStoneImg(), (ImageView) helper.getView(R.id.iv_like));
        }
    }

}
