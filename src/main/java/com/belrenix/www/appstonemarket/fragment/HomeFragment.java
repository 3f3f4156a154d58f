/*
 * Shows one tab of a paged moment feed in a RecyclerView, with seven category filters,
 * pull-to-refresh, load-more paging and per-moment actions such as like, follow, comment, share
 * and opening details. Every load goes through reloadFirstPage or loadNextPage into loadMoments,
 * whose callback replaces the list, appends to it, or shows the shared error view as the adapter's
 * empty view. The filter bar exists twice, in the list header (HeaderViewHolder) and in the error
 * view, and each selection updates both copies before reloading with the new filterType. EventBus
 * events from other screens trigger scroll-to-top, reloads, single-moment refreshes and follow or
 * like updates. onViewCreated must run initLayoutParams before initList, because the adapter is
 * built from those layout params.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.adapter.moment2.MomentActionListener;
import com.belrenix.www.appstonemarket.adapter.moment2.MomentAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.SosoPopupWindow;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.FriendMessageCommentModel;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BasiceFragment {

    @Bind(R.id.swipe_target)
    RecyclerView mainList;


    /**
     * Becomes null once onDestroyView unbinds the view, and loadMoments' callbacks test it to tell
     * whether the view still exists.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @Bind(R.id.img_add_friend_message)
    ImageView sendFriendMessage;
    private ViewGroup emptyContainer;
    private ViewGroup headerContainer;
    private ViewGroup footerContainer;
    /**
     * Passed to the activity's startActivityForResult, so the detail result is delivered to the
     * activity rather than to this fragment.
     */
    public static final int REQUEST_DETAIL = 1;


    /**
     * Together with isVisibleToUser and isViewReady this gates loadWhenReady; it is set in
     * onCreate and cleared by the first load that the gate allows.
     */
    boolean needsInitialLoad;

    boolean isVisibleToUser;
    boolean isViewReady;
    private ImageView menuIcon;
    private ImageView titleIcon;
    private MomentAdapter momentAdapter;
    ViewGroup errorView;
    LinearLayoutManager layoutManager;
    /**
     * Names this tab's feed and defaults to "all". It is sent with every page request and compared
     * with event payloads to decide whether an event concerns this tab.
     */
    String messageType;
    private String currentUserId;
    private RelativeLayout.LayoutParams largeItemLayoutParams;
    private RelativeLayout.LayoutParams smallItemLayoutParams;
    private LinearLayout.LayoutParams imageLayoutParams;
    private LinearLayout.LayoutParams iconLayoutParams;
    TextView reloadButton;
    TextView errorMessageView;
    CheckedTextView allButton;
    CheckedTextView blockButton;
    CheckedTextView slabButton;
    CheckedTextView hgyButton;
    CheckedTextView lifeButton;
    CheckedTextView otherButton;
    CheckedTextView buyButton;
    /**
     * The error view's filter buttons in index order 0 to 6, the same order selectFilter's cases
     * and HeaderViewHolder.buttons use.
     */
    List<View> filterButtons = new ArrayList<>();
    /**
     * Number of the next page loadNextPage will request. Page 1 comes only from reloadFirstPage,
     * which resets this to 2.
     */
    int pageIndex = 2;
    /**
     * Category code sent with each page request; the empty string is the value used for filter
     * index 0.
     */
    String filterType = "";
    View allLine;
    int tabType;


    private long lastClickTime = 0;

    private boolean isLoading = false;
    private List<FriendMessageCommentModel> commentModels;
    /**
     * Index into the adapter's data list, not the adapter position (which is shifted by the
     * header), of the moment last liked, opened, replied to or whose comment was deleted;
     * refreshMoment reads it.
     */
    int clickedPosition;

    /**
     * Builds a web share card for the moment and opens the share panel. The thumbnail is the first
     * photo, or the app icon when newphotos is empty; newphotos and content must be non-null.
     */
    private void shareMoment(Moment f) {
        UMImage image;
        if (f.newphotos.size() != 0) {
            image = new UMImage(getContext(), f.newphotos.get(0));
        } else {
            image = new UMImage(getContext(), R.mipmap.icon);
        }
        // The link identifies the moment only by its friendId, appended as a query parameter.
        UMWeb web = new UMWeb("https://www.moments.example//share/sharewebview.html?friendId=" + f.friendId);
        String title = f.content;
        // Titles longer than 10 characters are cut: 15 characters become the first 10 plus "...",
        // 13 in all, while exactly 10 stay whole. The description always carries the full content.
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(f.content);
        // setDisplayList limits the panel to the two WEIXIN targets; the callbacks only report the
        // outcome by toast, and onError shows the throwable's own message.
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        getBasicActivity().makeToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        getBasicActivity().makeToast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        getBasicActivity().makeToast("分享取消");
                    }
                }).open();
    }


    /**
     * Inflates the view that serves as the adapter's empty view for load errors and no-data
     * messages. It wires its own copy of the seven filter buttons and a reload button; each filter
     * button calls selectFilter with its index, so a choice made here also updates the header's
     * copy.
     */
    private void initErrorView() {
        // Inflated with a null parent, so the layout root's own layout params are ignored until
        // the adapter attaches it as its empty view.
        errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error_for_homefragment_s, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        allButton = (CheckedTextView) errorView.findViewById(R.id.btn_all);
        blockButton = (CheckedTextView) errorView.findViewById(R.id.btn_block);
        slabButton = (CheckedTextView) errorView.findViewById(R.id.btn_slab);
        hgyButton = (CheckedTextView) errorView.findViewById(R.id.btn_hgy);
        lifeButton = (CheckedTextView) errorView.findViewById(R.id.btn_life);
        otherButton = (CheckedTextView) errorView.findViewById(R.id.btn_other);
        buyButton = (CheckedTextView) errorView.findViewById(R.id.btn_buy);
        allLine = errorView.findViewById(R.id.line_all);

        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(0);
            }
        });
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(1);
            }
        });
        slabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(2);
            }
        });
        hgyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(3);
            }
        });
        lifeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(4);
            }
        });
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(5);
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFilter(6);
            }
        });

        // The order added here defines the index used by selectFilter and setFilterSelected:
        // allButton is 0, buyButton is 6.
        filterButtons.add(allButton);
        filterButtons.add(blockButton);
        filterButtons.add(slabButton);
        filterButtons.add(hgyButton);
        filterButtons.add(lifeButton);
        filterButtons.add(otherButton);
        filterButtons.add(buyButton);

        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        // Retry path: shows the loading empty view, then reloads page 1 with the current
        // messageType and filterType.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                reloadFirstPage();
            }
        });
    }

    /**
     * Holder for the header's filter row, created in initHeader; selectFilter and
     * onAttentionChanged update it.
     */
    HeaderViewHolder headerHolder;

    /**
     * Inflates the header, binds it through HeaderViewHolder, selects only the first filter and
     * adds the header to the adapter. From here on, adapter positions are the data index plus
     * getHeaderLayoutCount(), which refreshMoment and the like-change handler add back.
     */
    private void initHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment_s, null);
        headerHolder = new HeaderViewHolder(header);
        // Debug logs report whether the holder and its first button are null after binding.
        com.orhanobut.logger.Logger.d("testDev123", (headerHolder == null) + "");
        com.orhanobut.logger.Logger.d("testDev123", (headerHolder.btnAll == null) + "");

        headerHolder.btnAll.setSelected(true);
        headerHolder.btnBlock.setSelected(false);
        headerHolder.btnSlab.setSelected(false);
        headerHolder.btnHgy.setSelected(false);
        headerHolder.btnLife.setSelected(false);
        headerHolder.btnOther.setSelected(false);
        headerHolder.btnBuy.setSelected(false);
        momentAdapter.addHeaderView(header);
    }

    /**
     * Opens the host's left menu when menuIcon is tapped; the cast requires the host activity to
     * be a HomeActivity.
     */
    private void initMenuButton() {
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openLeftMenu();
            }
        });
    }

    /**
     * Derives item layout params from the screen width. Example: on a 1080-px screen where dip2px
     * gives 366 for 122 and 411 for 137, cardWidth is 714, imageLayoutWidth 669, smallWH 669/3 =
     * 223, smallItemMargin (714-669)/3 = 15, largeTextWidth 540 and largeTextHeight 540*3/4 = 405.
     */
    private void initLayoutParams() {
        Context context = getBasicActivity().getApplicationContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int cardWidth = screenWidth - ToolBarCreator.dip2px(context, 122);
        int imageLayoutWidth = screenWidth - ToolBarCreator.dip2px(context, 137);
        int largeTextWidth = screenWidth / 2;
        int largeTextHeight = largeTextWidth * 3 / 4;
        int smallWH = imageLayoutWidth / 3;
        int smallItemMargin = (cardWidth - imageLayoutWidth) / 3;

        // Both item params get a 12 dp top margin and a 60 dp right margin. The small variant adds
        // one thumbnail cell plus its gap to the right margin, 223 + 15 px in the example above.
        largeItemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        largeItemLayoutParams.setMargins(0, ToolBarCreator.dip2px(context, 12), ToolBarCreator.dip2px(context, 60), 0);
        smallItemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smallItemLayoutParams.setMargins(0, ToolBarCreator.dip2px(context, 12), ToolBarCreator.dip2px(context, 60) + smallWH + smallItemMargin, 0);
        imageLayoutParams = new LinearLayout.LayoutParams(largeTextWidth, largeTextHeight);
        iconLayoutParams = new LinearLayout.LayoutParams(smallWH, smallWH);
        // Each icon cell gets only a bottom margin, equal to smallItemMargin.
        iconLayoutParams.setMargins(0, 0, 0, smallItemMargin);
    }

    /**
     * Builds the list in a fixed order: the error view, the send button's visibility, the refresh
     * and paging listeners, then the adapter with its footer, item listeners and header, and
     * finally attaches the adapter. The adapter must exist before initAdapterListeners and
     * initHeader run. isViewReady is set last so loadWhenReady cannot start on a half-built list.
     */
    private void initList() {
        initErrorView();
        SystemUser user = getBasicActivity().getCurrentLoginUser();
        // With no logged-in user the send button keeps its visibility from the layout; with a user
        // it is shown only when isAppManage_sq is true.
        if (user != null) {
            user.getUserType();
            if (user.getAccess().isAppManage_sq()) {
                sendFriendMessage.setVisibility(View.VISIBLE);
            } else {
                sendFriendMessage.setVisibility(View.GONE);
            }

        }
        sendFriendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addFriendMessageIntent = new Intent(getBasicActivity(), AddFriendMessageActivity.class);
                getContext().startActivity(addFriendMessageIntent);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Pull-to-refresh first posts a RefreshSignal for other subscribers, then reloads page 1
        // with the current filter; loadMoments' callbacks stop the spinner.
        swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new Holders.RefreshSignal());
                reloadFirstPage();
            }
        });
        mainList.setLayoutManager(layoutManager);
        mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Item sizing comes from initLayoutParams, so that must already have run; currentUserId
        // was set in onViewCreated.
        momentAdapter = new MomentAdapter(largeItemLayoutParams, smallItemLayoutParams, iconLayoutParams, imageLayoutParams, currentUserId);
        momentAdapter.openLoadAnimation(1);
        momentAdapter.setHasStableIds(true);
        // Called by the adapter as the list nears its end; loadNextPage requests pageIndex and
        // advances it.
        momentAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);
        // Custom footer: the layout id and the three child ids tell the adapter what to show while
        // loading, on failure and when no pages remain.
        momentAdapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }
        });
        initAdapterListeners();
        initHeader();
        mainList.setAdapter(momentAdapter);

        isViewReady = true;

    }

    /**
     * Starts the first load only when the fragment is visible, its list is built and a load is
     * still pending. needsInitialLoad is cleared before loading, so later calls do nothing until
     * onCreate sets it again.
     */
    private void loadWhenReady() {
        if (isVisibleToUser && isViewReady && needsInitialLoad) {
            needsInitialLoad = false;
            showLoading();
            reloadFirstPage();
        }
    }

    private void tryLazyLoad() {
        loadWhenReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Writes the text into the one shared errorView and returns that view, so each message
     * replaces the previous one; callers hand the result to setEmptyView.
     */
    private View showMessage(String message) {
        errorMessageView.setText(message);
        return errorView;
    }

    /**
     * The header row's copy of the filter bar. A click on a button that is not already selected
     * clears the list, sets filterType, selects that button in both this holder and the error
     * view, and reloads page 1.
     */
    class HeaderViewHolder {
        @Bind(R.id.btn_all)
        CheckedTextView btnAll;
        @Bind(R.id.btn_block)
        CheckedTextView btnBlock;
        @Bind(R.id.btn_slab)
        CheckedTextView btnSlab;
        @Bind(R.id.btn_hgy)
        CheckedTextView btnHgy;
        @Bind(R.id.btn_life)
        CheckedTextView btnLife;
        @Bind(R.id.btn_other)
        CheckedTextView btnOther;
        @Bind(R.id.btn_buy)
        CheckedTextView btnBuy;
        @Bind(R.id.line_all)
        View lineAll;

        /**
         * The bound buttons in index order 0 to 6, matching the fragment's filterButtons.
         * collectButtons fills it after binding.
         */
        List<View> buttons = new ArrayList<>();

        public HeaderViewHolder(View rootView) {
            // Binding must come first, because collectButtons reads the bound fields, which are
            // null until then.
            ButterKnife.bind(this, rootView);
            collectButtons();
        }

        private void collectButtons() {
            buttons.add(btnAll);
            buttons.add(btnBlock);
            buttons.add(btnSlab);
            buttons.add(btnHgy);
            buttons.add(btnLife);
            buttons.add(btnOther);
            buttons.add(btnBuy);
        }

        @OnClick({R.id.btn_all, R.id.btn_block, R.id.btn_slab, R.id.btn_hgy, R.id.btn_life, R.id.btn_other,
                R.id.btn_buy})
        public void onViewClicked(View view) {
            // The cases differ only in the index and the filterType code. Clicking the button that
            // is already selected does nothing, so it sends no second request.
            switch (view.getId()) {
                case R.id.btn_all:
                    if (!buttons.get(0).isSelected()) {
                        // Emptying the data before the reload removes the previous filter's items
                        // at once while page 1 loads.
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "";
                        // The unqualified call reaches this holder's own setFilterSelected, which
                        // shadows the outer one; HomeFragment.this.setFilterSelected updates the
                        // error view's buttons.
                        setFilterSelected(0, false);
                        HomeFragment.this.setFilterSelected(0, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_block:
                    if (!buttons.get(1).isSelected()) {
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "huangliao";
                        setFilterSelected(1, false);
                        HomeFragment.this.setFilterSelected(1, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_slab:
                    if (!buttons.get(2).isSelected()) {
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "daban";
                        setFilterSelected(2, false);
                        HomeFragment.this.setFilterSelected(2, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_hgy:
                    if (!buttons.get(3).isSelected()) {
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "huagangyan";
                        setFilterSelected(3, false);
                        HomeFragment.this.setFilterSelected(3, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_life:
                    if (!buttons.get(4).isSelected()) {
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "shenghuo";
                        setFilterSelected(4, false);
                        HomeFragment.this.setFilterSelected(4, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_other:
                    if (!buttons.get(5).isSelected()) {
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "fuliao";
                        setFilterSelected(5, false);
                        HomeFragment.this.setFilterSelected(5, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_buy:
                    if (!buttons.get(6).isSelected()) {
                        momentAdapter.getData().clear();
                        momentAdapter.notifyDataSetChanged();
                        filterType = "qiugou";
                        setFilterSelected(6, false);
                        HomeFragment.this.setFilterSelected(6, false);
                        showLoading();
                        reloadFirstPage();
                        lineAll.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /**
         * Selects the button at index and deselects all the others; lineAll is visible only for
         * index 0. An index outside 0 to 6 deselects every button and hides the line.
         */
        public void setFilterSelected(int index, boolean isSilent) {
            for (int i = 0; i < buttons.size(); i++) {
                buttons.get(i).setSelected(i == index);
            }
            if (index == 0) {
                lineAll.setVisibility(View.VISIBLE);
            } else {
                lineAll.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Undoes loadNextPage's advance after a failed page, so the next load-more asks for the same
     * page again.
     */
    private void decrementPage() {
        pageIndex--;
    }

    /**
     * Connects the adapter's item actions. Like, open, user and reply first require a login;
     * without one they show a toast, open LoginActivity and stop. Like, open and reply also record
     * clickedPosition so that a later refreshMoment updates that moment.
     */
    private void initAdapterListeners() {
        momentAdapter.setListener(new MomentActionListener() {
            @Override
            public void onLikeClick(Moment f, int position) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                clickedPosition = position;
                likeMoment(f);
            }

            @Override
            public void onMomentShare(Moment f) {
                requestSharePermission(f);
            }

            @Override
            public void onFocusClick(View affectedView, final Moment f) {
                // When the tapped view is selected, a two-button dialog must be confirmed before
                // followUser runs; its first button does nothing. Otherwise the request goes out
                // at once, and it is the same request in both cases.
                if (affectedView.isSelected()) {
                    DialogManager.getInstance().showDualActionDialog(getBasicActivity(), "提示", "确定要取消对该用户的的关注吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followUser(f);
                        }
                    });
                } else {
                    followUser(f);
                }

            }

            @Override
            public void onMomentClick(View view, Moment f, int position) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                clickedPosition = position;

                // Passes the moment itself as an extra with isMyself and isComment set to false.
                getActivity().startActivityForResult(new Intent(getActivity(), FriendMessageDetailActivityS.class).putExtra("friendMessage", f).putExtra("isMyself", false).putExtra("isComment", false), REQUEST_DETAIL);
            }

            @Override
            public void onUserClick(View v, String userId, String erpCode, String companyName, String userType) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                // User type "hxhz" opens HuoZhuActivity and sets isStoneOwner to true; any other
                // type opens StoneOwnerCenterActivity. userType must be non-null.
                Intent intentOwner = new Intent(getActivity(),
                        userType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class);
                intentOwner.putExtra("userId", userId);
                intentOwner.putExtra("erpCode", erpCode);
                intentOwner.putExtra("isMyself", false);
                intentOwner.putExtra("companyName", companyName);
                intentOwner.putExtra("isStoneOwner", userType.equals("hxhz"));
                getActivity().startActivity(intentOwner);
            }

            @Override
            public void onCommentMenu(View v, String userId, Moment f, MomentComment mc) {
                showCommentMenu(v, userId, f, mc);
            }

            @Override
            public void onCommentReply(View v, Moment f, MomentComment mc, int position) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                clickedPosition = position;
                // A null comment means replying to the moment itself: the hint stays empty, and
                // sendComment then uses the current user as the target.
                String name = mc != null ? mc.getCommentName() : null;
                String userId = mc != null ? mc.getCommentUserId() : null;

                showReplyDialog(v, f, name, userId, clickedPosition);
            }
        });
    }

    /**
     * Shows a full-screen translucent dialog that holds the comment input; the send button hands
     * the text to sendComment, and the dialog stays open until that succeeds or the user taps
     * outside the input.
     */
    private void showReplyDialog(View v, final Moment f, String name, final String userId, final int clickedPosition) {
        final int viewScreenY = getViewScreenY(v);
        final int viewH = v.getHeight();
        final Dialog commentDialog = new Dialog(getBasicActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        commentDialog.setContentView(R.layout.layout_com_edit_body);
        commentDialog.show();
        commentDialog.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP dismisses the dialog, and returning true consumes every touch on
                // the scroll view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    commentDialog.dismiss();
                }
                return true;
            }
        });
        final EditText edComment = (EditText) commentDialog.findViewById(R.id.ed_comment);
        // The hint names the commenter being replied to; with no name it is empty.
        edComment.setHint(null != name ? "回复" + name + "：" : "");
        commentDialog.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(edComment, f, userId, commentDialog);
            }
        });
        final View popupView = commentDialog.findViewById(R.id.layout_input_comment);

        // The 300 ms delay gives the dialog time to lay out before the input box's screen position
        // is read.
        Handler mHandler = new Handler();
        // scroll the list so the tapped view ends up above the input box
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // off equals viewScreenY + viewH - viewPopupY, which moves the tapped view's
                // bottom edge to the input box's top. Example: a view at 900 with height 200
                // (bottom 1100) and the input at 700 give popupOff 500 and off 400, so the list
                // scrolls up 400 px.
                int viewPopupY = getViewScreenY(popupView);
                int popupOff = viewPopupY - viewH;
                int off = viewScreenY - popupOff;
                mainList.smoothScrollBy(0, off);
            }
        }, 300);
    }

    /**
     * Returns the screen Y of the view's top edge, taken from getLocationOnScreen.
     */
    private int getViewScreenY(View v) {
        int[] viewXY = new int[2];
        v.getLocationOnScreen(viewXY);
        return viewXY[1];
    }

    private void sendComment(final EditText edComment, final Moment f, String userId, final Dialog commentDialog) {
        // Rejects empty or whitespace-only text. The checks use the raw text, so line breaks count
        // toward the length before they are stripped.
        if (edComment.getText().length() == 0 || edComment.getText().toString().trim().length() == 0) {
            getBasicActivity().makeToast("评论内容不能为空!");
            return;
        }

        // The 200-character limit applies to the raw text: 199 characters plus 2 line breaks is
        // 201 and is rejected.
        if (edComment.getText().length() > 200) {
            getBasicActivity().makeToast("评论内容不能大于200字!");
            return;
        }

        String message = edComment.getText().toString();
        // Removes every line break; "\r\n" is listed first so it goes as one unit, and "a\r\nb"
        // becomes "ab".
        message = message.replaceAll("(\r\n|\r|\n|\n\r)", "");
        getBasicActivity().showProgressView("评论发送中");
        String create_user = getBasicActivity().getCurrentLoginUser().getId() + "";
        // With a target userId this is a reply (type "2" addressed to that user); without one it
        // is a comment on the moment (type "1" addressed to the sender). A logged-in user is
        // required.
        StoneApi.getInstance().friendOperation(f.friendId, create_user, message, "pl", userId != null ? userId : create_user, userId != null ? "2" : "1", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("发送成功");
                edComment.setText("");
                refreshMoment();
                commentDialog.dismiss();
            }

            // On failure the dialog and its text stay, so the user can send again.
            @Override
            public void onFailure(Object response, int tag) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("发送失败");
            }
        });
    }

    private void noOp() {

    }

    /**
     * Copies the comment text through android.content.ClipboardManager and confirms with a toast.
     */
    private void copyComment(MomentComment mc) {
        ClipboardManager clipboardManager = (ClipboardManager) getBasicActivity().getSystemService(Context
                .CLIPBOARD_SERVICE);
        clipboardManager.setText(mc.getComment());
        getBasicActivity().makeToast("复制成功");
    }

    /**
     * Opens a popup for the comment, passing create_user to SosoPopupWindow.
     */
    private void showCommentMenu(View v, final String create_user, final Moment f, final MomentComment mc) {
        final SosoPopupWindow popupWindow = SosoPopupWindow.create(v, getContext(), create_user)
                .withItemListener(new SosoPopupWindow.OnItemSelectListener() {
                    @Override
                    public void onSelected(int itemCount, int position) {
                        // With more than one item, position 0 copies and any other position
                        // deletes; with a single item any selection copies.
                        if (itemCount > 1) {
                            if (position == 0) {
                                copyComment(mc);
                            } else {
                                deleteComment(f, mc.getCommentId());
                            }
                        } else {
                            copyComment(mc);
                        }

                    }
                });

        popupWindow.show();
    }

    /**
     * Sets the loading layout as the adapter's empty view, inside mainList's parent; the adapter
     * shows it while it holds no data.
     */
    public void showLoading() {
        momentAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    /**
     * Requests page 1 of 10 moments for the current messageType and filterType, then resets
     * pageIndex to 2 so the next load-more asks for page 2.
     */
    public void reloadFirstPage() {
        loadMoments(1, 10, true);
        pageIndex = 2;
    }

    /**
     * Fetches one page and applies it. Page 1 replaces the list, or shows the error view with a
     * message when it is empty; a later page appends its items, or ends load-more when it is
     * empty. The pageIndex parameter shadows the field, and user id "-1" is sent when nobody is
     * logged in.
     */
    private void loadMoments(final int pageIndex, int pageSize, final boolean isFirstPage) {
        SystemUser user = getBasicActivity().getCurrentLoginUser();
        StoneApi.getInstance().getMyFriendIndexDownUnused(isFirstPage, String.valueOf(pageIndex), String.valueOf(pageSize),
                user != null ? "" + user.getId() : "-1", messageType, filterType, "", new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // Drops the response when the fragment has no activity or its view was
                        // unbound (onDestroyView nulls swipeToLoadLayout), since the code below
                        // uses both.
                        if (getBasicActivity() == null || swipeToLoadLayout == null) {
                            return;
                        }
                        List<Moment> data = GsonHolder.getGson().fromJson(response.toString(), new TypeToken<List<Moment>>() {
                        }.getType());
                        if (isFirstPage) {
                            // For an empty page 1, the message shown depends on whether a user is
                            // logged in.
                            if (data.size() == 0) {
                                if (getBasicActivity().getCurrentLoginUser() == null) {
                                    momentAdapter.setEmptyView(showMessage("您还未登录"));
                                } else {
                                    momentAdapter.setEmptyView(showMessage("暂无数据"));
                                }
                            } else {
                                if (messageType.equals("all")) {
                                    // remember the newest moment id seen in the "all" tab
                                    String lastFriendId;
                                    if (PreferenceUtils.getInstance().getMaxFriendId(getContext()) != null) {
                                        lastFriendId = PreferenceUtils.getInstance().getMaxFriendId(getContext());
                                    } else {
                                        lastFriendId = data.get(0).friendId;
                                    }
                                    // Keeps the larger of the stored id and this page's first id,
                                    // both parsed as integers. Stored 120 with a first id of 118
                                    // keeps 120; a first id of 125 saves 125; with nothing stored,
                                    // the first id is saved. Non-numeric ids throw
                                    // NumberFormatException.
                                    if (Integer.valueOf(lastFriendId).intValue()
                                            <= Integer.valueOf(data.get(0).friendId).intValue()) {
                                        PreferenceUtils.getInstance().saveMaxFriendId(getContext(), data.get(0).friendId);
                                    } else {
                                        PreferenceUtils.getInstance().saveMaxFriendId(getContext(), lastFriendId);
                                    }
                                }
                                // Tells HomeActivity that a non-empty page 1 arrived, and only
                                // when a user is logged in.
                                if (getBasicActivity().getCurrentLoginUser() != null && getBasicActivity() != null) {
                                    ((HomeActivity) getBasicActivity()).onMomentsLoaded();
                                }
                                momentAdapter.setNewData(data);
                            }
                        } else if (data.size() == 0) {
                            momentAdapter.loadMoreEnd();
                        } else {
                            momentAdapter.addData((Collection) data);
                            momentAdapter.loadMoreComplete();
                        }
                        // Every successful response clears any progress view and stops the
                        // pull-to-refresh spinner.
                        getBasicActivity().dismissProgressView();
                        swipeToLoadLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Object response, int tag) {
                        if (getBasicActivity() != null) {
                            getBasicActivity().dismissProgressView();
                        }
                        // A failed page 1 with the view still alive stops the spinner, shows the
                        // failure message in the error view with its reload button, and returns.
                        if (isFirstPage) {
                            SwipeRefreshLayout refreshLayout = swipeToLoadLayout;
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                                momentAdapter.setEmptyView(showMessage("加载失败"));
                                return;
                            }
                        }
                        // Otherwise the footer shows its failure state and pageIndex steps back.
                        // After reloadFirstPage it is 2; loadNextPage sends page 2 and moves it to
                        // 3; a failure here returns it to 2, so the retry asks for page 2 again.
                        momentAdapter.loadMoreFail();
                        decrementPage();
                    }
                });
    }

    /**
     * Sends the current pageIndex and advances it at once without waiting for the response;
     * loadMoments undoes the step on failure.
     */
    public void loadNextPage() {
        loadMoments(pageIndex, 10, false);
        pageIndex++;
    }

    /**
     * Error-view counterpart of HeaderViewHolder.setFilterSelected: selects the button at index in
     * filterButtons, deselects the rest and shows allLine only for index 0.
     */
    public void setFilterSelected(int index, boolean isSilent) {
        for (int i = 0; i < filterButtons.size(); i++) {
            filterButtons.get(i).setSelected(i == index);
        }
        if (index == 0) {
            allLine.setVisibility(View.VISIBLE);
        } else {
            allLine.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for the error view's filter buttons. An already-selected index is ignored;
     * otherwise the index from 0 to 6 is mapped to a filterType code, both button sets are updated
     * and page 1 is reloaded. The current list data stays in place while the new page loads.
     */
    public void selectFilter(int index) {
        if (!filterButtons.get(index).isSelected()) {
            switch (index) {
                case 0:
                    filterType = "";
                    break;
                case 1:
                    filterType = "huangliao";
                    break;
                case 2:
                    filterType = "daban";
                    break;
                case 3:
                    filterType = "huagangyan";
                    break;
                case 4:
                    filterType = "shenghuo";
                    break;
                case 5:
                    filterType = "fuliao";
                    break;
                case 6:
                    filterType = "qiugou";
                    break;
            }

            setFilterSelected(index, false);
            headerHolder.setFilterSelected(index, false);
            showLoading();
            reloadFirstPage();
            if (index == 0) {
                allLine.setVisibility(View.VISIBLE);
            } else {
                allLine.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Marks the first load as pending and registers for bus events. EventBus throws if the same
     * subscriber registers twice, hence the isRegistered check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsInitialLoad = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding fills mainList, swipeToLoadLayout and sendFriendMessage, which all of the setup
        // in onViewCreated uses.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Unregisters before unbinding, so no bus event reaches a handler after its views are null;
     * onViewCreated registers again if a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Scrolls to the top only when the event's value names this tab. If the list is far down it
     * first jumps to row 5, so the smooth scroll stays short: with row 40 last visible, it jumps
     * to 5 and then smooth-scrolls 5 rows.
     */
    @Subscribe
    public void onEventMainThread(Holders.StringHolder stringHolder) {
        if (stringHolder.value.equals(messageType)) {
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (lastItem > 5) {
                mainList.scrollToPosition(5);
            }
            mainList.smoothScrollToPosition(0);
        }
    }

    /**
     * Same scroll-to-top as above, but on every tab and without checking the payload.
     */
    @Subscribe
    public void onEventMainThread(Holders.StateCodes scrollTopSignal) {
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (lastItem > 5) {
            mainList.scrollToPosition(5);
        }
        mainList.smoothScrollToPosition(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * getArguments() must be non-null; a missing "messageType" defaults to "all". currentUserId
     * holds the logged-in user's id as text, or is empty when nobody is logged in.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        messageType = bundle.getString("messageType") != null ? bundle.getString("messageType") : "all";
        currentUserId = ((HomeActivity) getActivity()).isLoggedIn() ? "" + getBasicActivity().getCurrentLoginUser().getId() : "";
        initLayoutParams();
        initList();
        // Registers again for the case where the view is recreated without a new onCreate, since
        // onDestroyView unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loads page 1 right away on each new view, independent of loadWhenReady.
        showLoading();
        reloadFirstPage();

    }

    /**
     * On the "all" tab this scrolls up, reloads page 1 and hides the send button. Other tabs clear
     * their list and show the not-logged-in message instead of reloading.
     */
    @Subscribe
    public void onEventMainThread(Holders.LogoutEvent logoutSignal) {
        if (messageType.equals("all")) {
            mainList.smoothScrollToPosition(0);
            reloadFirstPage();
            sendFriendMessage.setVisibility(View.GONE);

        } else {
            momentAdapter.getData().clear();
            momentAdapter.notifyDataSetChanged();
            momentAdapter.setEmptyView(showMessage("您还未登录"));
        }
    }


    /**
     * A true flag updates the send button's visibility for the current user, scrolls up and
     * reloads; it requires a logged-in user. A false flag is ignored.
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagHolder flagBox) {
        if (flagBox.flag) {
            if (getBasicActivity().getCurrentLoginUser().getAccess().isAppManage_sq()) {
                sendFriendMessage.setVisibility(View.VISIBLE);
            } else {
                sendFriendMessage.setVisibility(View.GONE);
            }
            mainList.smoothScrollToPosition(0);
            reloadFirstPage();
        }
    }

    /**
     * Scrolls to the top and reloads page 1 with the current filter, whatever the tab.
     */
    @Subscribe
    public void onEventMainThread(Holders.HomeRefreshSignal homeRefreshSignal) {
        mainList.smoothScrollToPosition(0);
        reloadFirstPage();
    }

    /**
     * id 1 refreshes only the moment at clickedPosition; any other id reloads page 1.
     */
    @Subscribe
    public void onEventMainThread(Holders.IdHolder momentChanged) {
        if (momentChanged.id == 1) {
            refreshMoment();
        } else {
            reloadFirstPage();
        }
    }

    /**
     * Stores a level of 1, 2 or 3 in tabType; any other level leaves it unchanged.
     */
    @Subscribe
    public void onEventMainThread(Holders.StatusCode tabSwitch) {
        int type = tabSwitch.level;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    tabType = 3;
                }
            } else {
                tabType = 2;
            }
        } else {
            tabType = 1;
        }
    }

    /**
     * Applies a like change made in another tab, and is skipped when the event's text equals this
     * tab's messageType. It copies actenum, likenum, likeList and likestatus into the first moment
     * with the same friendId and stops there.
     */
    @Subscribe
    public void onEventMainThread(Holders.MomentText likeChanged) {
        if (!messageType.equals(likeChanged.text)) {
            for (int i = 0; i < momentAdapter.getData().size(); i++) {
                if (momentAdapter.getData().get(i).friendId.equals(likeChanged.moment.friendId)) {
                    com.orhanobut.logger.Logger.e("showType:%s", likeChanged.moment.likenum);
                    momentAdapter.getData().get(i).actenum = likeChanged.moment.actenum;
                    momentAdapter.getData().get(i).likenum = likeChanged.moment.likenum;
                    momentAdapter.getData().get(i).likeList = likeChanged.moment.likeList;
                    momentAdapter.getData().get(i).likestatus = likeChanged.moment.likestatus;
                    // Data index i is adapter position i + getHeaderLayoutCount(); rows from there
                    // onward are redrawn.
                    momentAdapter.notifyItemRangeChanged(i + momentAdapter.getHeaderLayoutCount(), momentAdapter.getItemCount());
                    return;
                }
            }
        }
    }

    /**
     * On API 19 and above, grows vg's height by the status bar height and pads its top by that
     * height minus 15 px. For h = 72, the height grows by 72 and the top padding becomes 57. vg
     * must already have layout params.
     */
    public void applyStatusBarPadding(ViewGroup vg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int h = new com.readystatesoftware.systembartint.SystemBarTintManager((HomeActivity) getActivity()).getConfig().getStatusBarHeight();
            vg.getLayoutParams().height = vg.getLayoutParams().height + h;
            vg.setPadding(0, h - 15, 0, 0);
            vg.requestLayout();
        }
    }

    /**
     * Handles a follow-state change for user text with status code, as posted by followUser in any
     * tab. It first adjusts the attention tab's list, then updates attstatus on matching moments.
     */
    @Subscribe
    public void onEventMainThread(Holders.CodeText codeText) {
        onAttentionChanged(codeText.text, codeText.code);
        updateAttentionStatus(codeText.text, codeText.code);
    }

    /**
     * Only the "attention" tab changes its list. Event 0 removes every moment by create_user and
     * shows the no-data message if none remain; any other event scrolls up, resets to filter 0 in
     * both filter bars and reloads. Every tab then redraws.
     */
    public void onAttentionChanged(String create_user, int event) {
        List<Moment> data = momentAdapter.getData();
        if (messageType.equals("attention")) {
            if (event == 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).create_user.equals(create_user)) {
                        data.remove(i);
                        // Stepping i back keeps the loop from skipping the item that shifts into
                        // the removed slot; for [A, A, B], both A's are removed.
                        i--;
                    }
                }
                if (data.size() == 0) {
                    momentAdapter.setEmptyView(showMessage("暂无数据"));
                }
            } else {
                layoutManager.scrollToPosition(0);
                filterType = "";
                setFilterSelected(0, false);
                headerHolder.setFilterSelected(0, false);
                reloadFirstPage();
            }
        }

        momentAdapter.notifyDataSetChanged();
    }

    public void updateAttentionStatus(String create_user, int status) {
        List<Moment> data = momentAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).create_user.equals(create_user)) {
                // The status is stored as its decimal string, so 2 becomes "2"; every moment by
                // that user changes, not only the tapped one.
                data.get(i).attstatus = "" + status;
            }
        }
        momentAdapter.notifyDataSetChanged();
    }

    /**
     * Re-fetches the moment at clickedPosition (page "1", size "10000", filtered by its friendId)
     * and copies attstatus, likenum, likestatus, actenum, comment and likeList from the first
     * result into the existing item, then redraws that row. It needs a logged-in user and a
     * clickedPosition inside the data. A null or empty result changes nothing, and failures are
     * ignored.
     */
    private void refreshMoment() {
        StoneApi.getInstance().showFriends(true, "1", "10000", momentAdapter.getData().get(clickedPosition)
                .friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                com.orhanobut.logger.Logger.d(response.toString());
                List<Moment> data = GsonHolder.getGson().fromJson(response.toString(),
                        new TypeToken<List<Moment>>() {
                        }.getType());
                if (data != null && data.size() != 0) {
                    Moment newMoment = data.get(0);
                    momentAdapter.getData().get(clickedPosition).attstatus = newMoment.attstatus;
                    momentAdapter.getData().get(clickedPosition).likenum = newMoment.likenum;
                    momentAdapter.getData().get(clickedPosition).likestatus = newMoment.likestatus;
                    momentAdapter.getData().get(clickedPosition).actenum = newMoment.actenum;
                    momentAdapter.getData().get(clickedPosition).comment = newMoment.comment;
                    momentAdapter.getData().get(clickedPosition).likeList = newMoment.likeList;
                    momentAdapter.notifyItemChanged(clickedPosition + momentAdapter.getHeaderLayoutCount());
                }

            }

            @Override
            public void onFailure(Object response, int tag) {
            }
        });
    }

    /**
     * Fetches the like list for a moment and keeps it in commentModels only when it is non-empty,
     * so an empty result leaves the previous list in place.
     */
    private void loadComments(Moment moment) {
        StoneApi.getInstance().getLikeList(moment.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List<FriendMessageCommentModel> data = GsonHolder.getGson().fromJson(response.toString(),
                        new TypeToken<List<FriendMessageCommentModel>>() {
                        }.getType());
                if (data != null && data.size() > 0) {
                    commentModels = data;
                }
            }

            @Override
            public void onFailure(Object response, int tag) {
            }
        });
    }

    /**
     * After the login check, sends the "gz" operation for the moment's friendId and lets the
     * response's status decide the outcome. refreshFollowCounts runs after every response that
     * reaches onSuccess, including one that fails to parse.
     */
    private void followUser(final Moment model) {
        if (!((HomeActivity) getActivity()).isLoggedIn()) {
            ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        StoneApi.getInstance().friendOperation(model.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), "", "gz", "", "", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    int status = new JSONObject(response.toString()).getInt("status");
                    // Status 1 or 2 reports a follow and 0 an unfollow; each posts
                    // CodeText(status, create_user) so every subscribed tab updates. Other
                    // statuses show nothing and post nothing, and a JSON error shows the
                    // exception's message.
                    switch (status) {
                        case 1:
                        case 2:
                            getBasicActivity().makeToast("关注成功");
                            EventBus.getDefault().post(new Holders.CodeText(status, model.create_user));
                            break;
                        case 0:
                            getBasicActivity().makeToast("取消关注成功");
                            EventBus.getDefault().post(new Holders.CodeText(status, model.create_user));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getBasicActivity().makeToast(e.getMessage());
                }
                ((HomeActivity) getBasicActivity()).refreshFollowCounts();
            }

            @Override
            public void onFailure(Object response, int tag) {
                getBasicActivity().makeToast("操作失败");
            }
        });
    }

    /**
     * Sends "dz" for the moment. On success refreshMoment re-fetches it at clickedPosition, which
     * onLikeClick has just set; the login check is done by the caller.
     */
    private void likeMoment(final Moment model) {
        StoneApi.getInstance().friendOperation(model.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), "", "dz", "", "", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                refreshMoment();
            }

            @Override
            public void onFailure(Object response, int tag) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("点赞失败");
            }
        });
    }

    /**
     * Asks for storage read and write access. onFinish, onDeny and onGuarantee each dismiss the
     * tip dialog, and only onFinish goes on to shareMoment.
     */
    private void requestSharePermission(final Moment model) {
        PermissionRequests
                .requestWriteReadStorage(getContext(), new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        TipDialog.dismissExisting();
                        shareMoment(model);
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        TipDialog.dismissExisting();
                        getBasicActivity().makeToast("申请权限被拒绝,操作失败");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        TipDialog.dismissExisting();
                    }
                });
        // The tip dialog explaining the request is shown after the request starts.
        TipDialog.createDialog(getContext()).setContent("用于读取存储内容、分享等场景").show();
    }

    /**
     * Sends "sc" for the comment, and friendId must parse as an int. On success the moment is
     * looked up again with indexOf, since the list may have changed; if it is found it becomes
     * clickedPosition and is refreshed, otherwise only the toast shows.
     */
    private void deleteComment(final Moment f, int commentId) {
        StoneApi.getInstance().friendOperationComment("sc", commentId, Integer.parseInt(f.friendId), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                getBasicActivity().makeToast("删除评论成功");
                int index = momentAdapter.getData().indexOf(f);
                if (index >= 0) {
                    clickedPosition = index;
                    refreshMoment();
                }

            }

            @Override
            public void onFailure(Object response, int tag) {
                getBasicActivity().makeToast("删除评论失败");
            }
        });
    }


    /**
     * Same login check and routing as onUserClick, but erpCode is always empty and isMyself comes
     * from the caller.
     */
    private void openUserCenter(String ownerUserId, String ownerType, String companyName, boolean isMyself) {
        if (!((HomeActivity) getActivity()).isLoggedIn()) {
            ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intentOwner = new Intent(getActivity(), ownerType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class);
        intentOwner.putExtra("userId", ownerUserId);
        intentOwner.putExtra("erpCode", "");
        intentOwner.putExtra("isMyself", isMyself);
        intentOwner.putExtra("companyName", companyName);
        intentOwner.putExtra("isStoneOwner", ownerType.equals("hxhz"));
        getActivity().startActivity(intentOwner);
    }

}
