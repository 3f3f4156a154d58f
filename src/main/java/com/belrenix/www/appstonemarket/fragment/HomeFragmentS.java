/*
 * Shows a paged feed of moments for one feed type, taken from the "messageType" argument and
 * defaulting to "all", in a RecyclerView with a category-tab header, pull-to-refresh and
 * load-more. refreshList and loadNextPage both go through requestMoments, which fetches pages of
 * five and either replaces or appends the adapter data; pageNum, category and messageType are the
 * shared state that shapes each request. Row actions (like, comment, follow, share, open detail or
 * profile) call StoneApi and then patch the affected row, found through clickedPosition. EventBus
 * events trigger scroll-to-top, reloads, follow-status updates and like/comment sync.
 * onViewCreated must run computeItemSizes, initViews, showLoading and refreshList in that order,
 * because each step needs what the one before it built.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.app.Activity;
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
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.CommentListView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.MomentPopupItem;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.MomentPopupMenu;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.PraiseListView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.text.showAllText.CollapsibleTextView2;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.RankingListActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.SosoPopupWindow;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.FriendMessageCommentModel;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
import com.belrenix.www.appstonemarket.model.moment.MomentLike;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.util.Holders.CodeText;
import com.belrenix.www.appstonemarket.util.Holders.FlagHolder;
import com.belrenix.www.appstonemarket.util.Holders.IdHolder;
import com.belrenix.www.appstonemarket.util.Holders.LogoutEvent;
import com.belrenix.www.appstonemarket.util.Holders.MomentText;
import com.belrenix.www.appstonemarket.util.Holders.RefreshSignal;
import com.belrenix.www.appstonemarket.util.Holders.HomeRefreshSignal;
import com.belrenix.www.appstonemarket.util.Holders.StateCodes;
import com.belrenix.www.appstonemarket.util.Holders.StatusCode;
import com.belrenix.www.appstonemarket.util.Holders.StringHolder;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import me.weyye.hipermission.PermissionCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Fragment
 */
public class HomeFragmentS extends BasiceFragment {
    private ImageView sideImage;
    private ImageView rankingIcon;
    private ViewGroup rankingLayout;
    private ViewGroup blockLayout;
    private ViewGroup headerLayout;

    /**
     * The adapter that actually drives mainList; it comes from the moment2 package, not the nested
     * MomentAdapter class below. Every data lookup by clickedPosition and every notify call in the
     * fragment goes through it.
     */
    private com.belrenix.www.appstonemarket.adapter.moment2.MomentAdapter adapter;

    /**
     * Sizes computed once in computeItemSizes and handed to the adapter constructor in setupList,
     * so they must exist before setupList runs.
     */
    private LinearLayout.LayoutParams gridParams, gridItemParams;
    private RelativeLayout.LayoutParams topBarParams, secondRowParams;

    /**
     * Created in initViews; the scroll-to-top handlers read findLastVisibleItemPosition from it,
     * so they depend on initViews having run.
     */
    LinearLayoutManager layoutManager;

    /**
     * Holder for the category tabs in the list header; kept so the header tabs can be reselected
     * alongside the tabs in emptyView.
     */
    HeaderViewHolder headerHolder;
    /**
     * Inflated in initFilterTabs and reused as the adapter's empty view; it carries its own copy
     * of the category tabs, a message line and a reload button.
     */
    ViewGroup emptyView;
    TextView emptyMessage;
    TextView reloadText;
    CheckedTextView tabAll;
    CheckedTextView tabBlock;
    CheckedTextView tabSlab;
    CheckedTextView tabHgy;
    CheckedTextView tabLife;
    CheckedTextView tabOther;
    CheckedTextView tabBuy;
    @Bind(R.id.swipe_target)
    RecyclerView mainList;
    View lineAll;
    /**
     * Mirrors StatusCode.level only for levels 1 to 3; any other level leaves the previous value.
     */
    int eventType;//当前操作类型
    /**
     * Data index (header rows not counted) of the moment last acted on. refreshMomentDetail reads
     * it, so every like, comment or delete path must set it before its request finishes.
     */
    int clickedPosition;
    boolean visible;

    @Bind(R.id.img_add_friend_message)
    ImageView sendFriendMessage;
    @Bind(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    /**
     * The tabs from emptyView in index order 0..6; selectCategory and selectTab rely on this order
     * matching the category switch.
     */
    List<View> tabs = new ArrayList<>();

    /**
     * Next page for load-more. refreshList loads page 1 and resets this to 2; loadNextPage uses it
     * and then increments it.
     */
    int pageNum = 2;

    /**
     * Set to true at the end of initViews; loadWhenReady refuses to load before then.
     */
    boolean initialized;


    /**
     * True from onCreate until loadWhenReady performs its one load, so that load happens at most
     * once per fragment instance.
     */
    boolean needsLoad;

    /**
     * Feed key sent with each request; "all" and "attention" change behaviour in the logout,
     * follow and newest-id paths.
     */
    String messageType;

    private String currentUserId;
    private List<FriendMessageCommentModel> friendComments;

    /**
     * Category filter sent with each request; the empty string selects all categories.
     */
    String category = "";

    /**
     * Shared by every row: a like tap within 700 ms of the previous one is ignored.
     */
    private long lastClickTime = 0;

    /**
     * Request code for opening the detail screen; the result arrives at the host activity because
     * the fragment calls getActivity().startActivityForResult.
     */
    public static final int REQUEST_CODE_DETAIL = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsLoad = true;

        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against a repeated onCreate on a retained instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills mainList, sendFriendMessage and swipeToLoadLayout; everything after this point in
        // the view lifecycle assumes they are non-null.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind sets the bound fields back to null; requestMoments checks
        // swipeToLoadLayout for null to detect this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered while the fragment is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(StringHolder holder) {
        // Only the instance whose messageType equals the posted value scrolls; other feed
        // instances ignore the event.
        if (holder.value.equals(messageType)) {
            // For a short jump it scrolls smoothly. For a long one, e.g. last visible row 40, it
            // first jumps to row 5 and then animates the short rest of the way.
            if (layoutManager.findLastVisibleItemPosition() <= 5) {
                mainList.smoothScrollToPosition(0);
            } else {
                mainList.scrollToPosition(5);
                mainList.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = this.getArguments();
        // The arguments Bundle must be set; only the "messageType" entry is optional.
        messageType = bundle.getString("messageType") != null ? bundle.getString("messageType") : "all";

        // Empty string when logged out; this is passed into the adapter in setupList so rows can
        // tell the viewer's own content apart.
        currentUserId = ((HomeActivity) getActivity()).isLoggedIn() ? ("" + getBasicActivity().getCurrentLoginUser().getId()) : "";

        // The order matters: the sizes feed setupList inside initViews, showLoading needs the
        // adapter, and refreshList needs the views.
        computeItemSizes();

        initViews();

        showLoading();

        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleNow) {
        super.setUserVisibleHint(isVisibleNow);
    }

    /**
     * Requests the current pageNum and advances it straight away; if the request fails,
     * requestMoments calls decreasePage so a retry asks for the same page. Example: after a
     * refresh pageNum is 2, this requests page 2 and leaves 3; on failure it goes back to 2.
     */
    public void loadNextPage() {
        requestMoments(pageNum, 5, false);
        pageNum++;
    }

    /**
     * Always returns the same emptyView instance with only its message changed, so the tabs and
     * reload button stay inside the empty state.
     */
    private View showPlaceholder(String text) {
        emptyMessage.setText(text);
        return emptyView;
    }

    /**
     * Handles taps on the tabs in emptyView. An index outside 0..6 throws at tabs.get before the
     * switch is reached.
     */
    public void selectCategory(int index) {
        // Tapping the tab that is already active does not reload.
        if (tabs.get(index).isSelected()) return;

        switch (index) {
            case 0:
                category = "";//所有分类
                break;
            case 1://荒料
                category = "huangliao";
                break;
            case 2://大板
                category = "daban";
                break;
            case 3://花岗岩
                category = "huagangyan";
                break;
            case 4://生活
                category = "shenghuo";
                break;
            case 5://辅料
                category = "fuliao";
                break;
            case 6://求购
                category = "qiugou";
                break;
        }
        // Both tab rows, in the empty view and in the list header, are selected together so they
        // always show the same category.
        selectTab(index, false);
        headerHolder.selectTab(index, false);
        showLoading();
        refreshList();
        if (index == 0) {
            lineAll.setVisibility(View.VISIBLE);
        } else {
            lineAll.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the "dz" operation for the current user; the caller must be logged in and must have
     * set clickedPosition, because success reloads that row through refreshMomentDetail.
     */
    private void likeMoment(Moment moment) {
        StoneApi.getInstance().friendOperation(moment.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), "", "dz", "", "", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object responseObj, int errCode) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("点赞失败");
            }

            @Override
            public void onSuccess(Object responseObj) {
                refreshMomentDetail();
            }
        });
    }


    /**
     * Reloads one moment, the one at clickedPosition, from the server and copies only its like and
     * comment fields into the existing row, so scroll position and other rows are untouched.
     */
    public void refreshMomentDetail() {
        // Page "1" with size "10000" filtered by this friendId, so the first result is expected to
        // be that moment.
        StoneApi.getInstance().showFriends(true, "1", "10000", adapter.getData().get(clickedPosition).friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object responseObj, int errCode) {
            }

            @Override
            public void onSuccess(Object responseObj) {
                com.orhanobut.logger.Logger.d(responseObj.toString());
                List<Moment> momentList = GsonHolder.getGson().fromJson(responseObj.toString(), new com.google.gson.reflect.TypeToken<List<Moment>>() {
                }.getType());
                // An empty or null result leaves the row as it was.
                if (momentList == null || momentList.size() == 0) return;

                Moment moment = momentList.get(0);

                // Only these five fields are copied; content, photos and follow status keep their
                // current values.
                adapter.getData().get(clickedPosition).likenum = moment.likenum;
                adapter.getData().get(clickedPosition).likestatus = moment.likestatus;
                adapter.getData().get(clickedPosition).actenum = moment.actenum;
                adapter.getData().get(clickedPosition).comment = moment.comment;
                adapter.getData().get(clickedPosition).likeList = moment.likeList;
                // Adapter positions include the header rows. Example: clickedPosition 3 with one
                // header notifies adapter position 4.
                adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
            }
        });
    }

    /**
     * Opens a full-screen translucent dialog with a comment box. commentUserName and commentUserId
     * are null for a top-level comment and set when replying to someone.
     */
    private void showCommentInput(View view, Moment moment, String commentUserName, String commentUserId, int position) {
        // Measured before the dialog opens, while the tapped view still sits at its original place
        // on screen.
        int viewScreenY = getScreenY(view);
        int viewHeight = view.getHeight();

        final Dialog dialog = new Dialog(getBasicActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.layout_com_edit_body);
        dialog.show();

        //点击输入框以外的区域关闭输入框
        dialog.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch outside the input is consumed, and lifting the finger closes the
                // dialog.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        EditText edComment = (EditText) dialog.findViewById(R.id.ed_comment);
        // The reply prefix with the target's name becomes the hint only when replying; a top-level
        // comment gets no hint.
        edComment.setHint(commentUserName != null ? "回复" + commentUserName + "：" : "");

        dialog.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment(edComment, moment, commentUserId, dialog);
            }
        });

        //显示软键盘后将评论项显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms later, giving the soft keyboard time to push the input up before its
                // position is measured.
                int screenY = getScreenY(dialog.findViewById(R.id.layout_input_comment));
                // Scrolls so the bottom of the tapped view meets the top of the input. Example:
                // view at Y 900 with height 200 and input at Y 1000 give offset 800, so the list
                // scrolls by 100 and the view ends at 1000.
                int offset = screenY - viewHeight;
                mainList.smoothScrollBy(0, (viewScreenY - offset));
            }
        }, 300);
    }

    /**
     * Shows a popup built from menuItems, a ";"-separated list, and routes the chosen entry to
     * copy or delete.
     */
    private void showCommentMenu(View view, String menuItems, Moment moment, MomentComment momentComment) {
        SosoPopupWindow window = SosoPopupWindow.create(view, getContext(), menuItems);
        window.withItemListener(new SosoPopupWindow.OnItemSelectListener() {
            @Override
            public void onSelected(int position, int item) {
                // When position is above 1, item 0 copies and any other item deletes; for position
                // 0 or 1 every item copies.
                if (position > 1) {
                    //复制
                    if (item == 0) {
                        copyComment(momentComment);
                    }
                    //删除
                    else {
                        deleteComment(moment, momentComment.getCommentId());
                    }
                } else {
                    copyComment(momentComment);
                }
            }
        }).show();
    }

    //复制评论内容
    private void copyComment(MomentComment momentComment) {
        // Uses the framework ClipboardManager's setText and confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getBasicActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(momentComment.getComment());
        getBasicActivity().makeToast("复制成功");
    }

    //获取View在屏幕中的Y位置
    private int getScreenY(View view) {
        // Returns the view's absolute on-screen Y coordinate in pixels (index 1 of
        // getLocationOnScreen).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    //发送评论
    private void sendComment(EditText editText, Moment moment, String commentUserId, Dialog dialog) {
        // Rejects empty input and input made only of whitespace.
        if (editText.getText().length() == 0 || editText.getText().toString().trim().length() == 0) {
            getBasicActivity().makeToast("评论内容不能为空!");
            return;
        }

        // The 200-character limit counts the raw text, line breaks included, because stripping
        // happens afterwards.
        if (editText.getText().length() > 200) {
            getBasicActivity().makeToast("评论内容不能大于200字!");
            return;
        }

        // Removes every line break, so a multi-line comment is sent as one line.
        String commentString = editText.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", "");
        getBasicActivity().showProgressView("评论发送中");

        String userId = "" + getBasicActivity().getCurrentLoginUser().getId();
        // For a reply, the target user is the replied-to commenter with flag "2"; otherwise it is
        // the current user with flag "1".
        StoneApi.getInstance().friendOperation(moment.friendId, userId, commentString, "pl", commentUserId != null ? commentUserId : userId, commentUserId != null ? "2" : "1", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object responseObj, int errCode) {
                // On failure the dialog and its text stay open, so the user can send again.
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("发送失败");
            }

            @Override
            public void onSuccess(Object responseObj) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("发送成功");
                // Clears the input, reloads the row through clickedPosition, then closes the
                // dialog.
                editText.setText("");
                refreshMomentDetail();
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the moment's list for the current user into friendComments.
     */
    private void loadComments(Moment moment) {
        StoneApi.getInstance().getLikeList(moment.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                List<FriendMessageCommentModel> commentList = GsonHolder.getGson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<List<FriendMessageCommentModel>>() {
                }.getType());
                // An empty or null result keeps the previously stored list instead of clearing it.
                if (commentList != null && commentList.size() > 0) {
                    friendComments = commentList;
                }
            }

            @Override
            public void onFailure(Object object, int errCode) {
            }
        });
    }

    //删除评论
    private void deleteComment(Moment moment, int commentId) {
        // Sends the "sc" operation. friendId must be numeric, because Integer.parseInt throws on
        // anything else; success reloads the row at clickedPosition.
        StoneApi.getInstance().friendOperationComment("sc", commentId, Integer.parseInt(moment.friendId), new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object responseObj, int errCode) {
                getBasicActivity().makeToast("删除评论失败");
            }

            @Override
            public void onSuccess(Object responseObj) {
                getBasicActivity().makeToast("删除评论成功");
                refreshMomentDetail();
            }
        });
    }

    /**
     * Follow toggle: the same "gz" request is sent whether or not the user is already followed,
     * and the server's status decides the outcome.
     */
    private void followUser(Moment moment) {
        // Logged-out users get a toast and the login screen instead of a request.
        if (!((HomeActivity) getActivity()).isLoggedIn()) {
            ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        StoneApi.getInstance().friendOperation(moment.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), "", "gz", "", "", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object responseObj, int errCode) {
                getBasicActivity().makeToast("操作失败");
            }

            @Override
            public void onSuccess(Object responseObj) {
                try {
                    JSONObject object = new JSONObject(responseObj.toString());
                    // Status 1 or 2 counts as followed and 0 as unfollowed; any other status shows
                    // nothing and posts no event. refreshFollowCounts runs afterwards in every
                    // case, even when parsing fails.
                    int status = object.getInt("status");
                    //关注
                    if (status == 1 || status == 2) {
                        getBasicActivity().makeToast("关注成功");
                        // The CodeText event reaches this fragment's own subscriber as well as any
                        // other registered feed, so every list updates through one path.
                        EventBus.getDefault().post(new CodeText(status, moment.create_user));
                        //取消关注
                    } else if (status == 0) {
                        getBasicActivity().makeToast("取消关注成功");
                        EventBus.getDefault().post(new CodeText(status, moment.create_user));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getBasicActivity().makeToast(e.getMessage());
                }

                ((HomeActivity) getBasicActivity()).refreshFollowCounts();
            }
        });

    }

    /**
     * updateAfterAttention runs first, so in the "attention" feed the rows of an unfollowed user
     * are removed before the status of the remaining rows is set.
     */
    @Subscribe
    public void onEventMainThread(CodeText codeText) {
        updateAfterAttention(codeText.text, codeText.code);
        //设置关注列表中的关注状态
        setAttentionStatus(codeText.text, codeText.code);
    }

    //设置关注列表中的关注状态
    public void setAttentionStatus(String createUserId, int code) {
        // Every row by that creator gets the code as text. Example: code 2 becomes "2", which row
        // binding treats as followed, like "1".
        List<Moment> momentList = adapter.getData();
        for (int i = 0; i < momentList.size(); i++) {
            if (momentList.get(i).create_user.equals(createUserId)) {
                momentList.get(i).attstatus = "" + code;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(StateCodes status) {
        // Same two-step scroll as the StringHolder handler, but for every instance regardless of
        // feed type.
        if (layoutManager.findLastVisibleItemPosition() <= 5) {
            mainList.smoothScrollToPosition(0);
        } else {
            mainList.scrollToPosition(5);
            mainList.smoothScrollToPosition(0);
        }
    }

    /**
     * Loads page 1 with clear=true, which replaces the list in requestMoments, then resets pageNum
     * so load-more continues from page 2.
     */
    public void refreshList() {
        requestMoments(1, 5, true);
        pageNum = 2;
    }

    @Subscribe
    public void onEventMainThread(IdHolder holder) {
        // Id 1 reloads only the row at clickedPosition; any other id reloads the whole list.
        if (holder.id == 1) {
            refreshMomentDetail();
        } else {
            refreshList();
        }
    }

    @Subscribe
    public void onEventMainThread(LogoutEvent logoutEvent) {
        // The "all" feed reloads, now without a user id since requestMoments sends "-1", and hides
        // the publish button; other feeds have nothing to show logged out.
        if (messageType.equals("all")) {
            mainList.smoothScrollToPosition(0);
            refreshList();
            sendFriendMessage.setVisibility(View.GONE);
        } else {
            // The data is cleared and notified before the placeholder is set, so no rows from the
            // previous user stay visible.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            String msg = "您还未登录";
            adapter.setEmptyView(showPlaceholder(msg));
        }
    }

    @Subscribe
    public void onEventMainThread(HomeRefreshSignal refreshEvent) {
        // Scrolls to the top and reloads page 1.
        mainList.smoothScrollToPosition(0);
        refreshList();
    }

    @Subscribe
    public void onEventMainThread(FlagHolder flagBox) {
        // A false flag is ignored entirely.
        if (!flagBox.flag) {
            return;
        }
        // Requires a logged-in user, because getCurrentLoginUser is dereferenced directly; the
        // publish button follows the isAppManage_sq permission.
        if (getBasicActivity().getCurrentLoginUser().getAccess().isAppManage_sq()) {
            sendFriendMessage.setVisibility(View.VISIBLE);
        } else {
            sendFriendMessage.setVisibility(View.GONE);
        }
        mainList.smoothScrollToPosition(0);
        refreshList();
    }

    @Subscribe
    public void onEventMainThread(MomentText event) {
        // Instances whose messageType equals event.text ignore it. Others copy the counts and
        // likes into the first row with the same friendId and then stop searching.
        if (!messageType.equals(event.text)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).friendId.equals(event.moment.friendId)) {
                    com.orhanobut.logger.Logger.e("showType:%s", event.moment.likenum);
                    adapter.getData().get(i).actenum = event.moment.actenum;
                    adapter.getData().get(i).likenum = event.moment.likenum;
                    adapter.getData().get(i).likeList = event.moment.likeList;
                    adapter.getData().get(i).likestatus = event.moment.likestatus;

                    // Notifies from that row's adapter position with a count of getItemCount,
                    // covering the changed row and the rows below it.
                    adapter.notifyItemRangeChanged(i + adapter.getHeaderLayoutCount(), adapter.getItemCount());
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(StatusCode status) {
        // Only levels 1, 2 and 3 change eventType.
        switch (status.level) {
            case 1:
                eventType = 1;
                break;
            case 2:
                eventType = 2;
                break;
            case 3:
                eventType = 3;
                break;
        }
    }

    /**
     * Only the "attention" feed changes its rows; every feed still gets notifyDataSetChanged at
     * the end.
     */
    public void updateAfterAttention(String modifyId, int updateCode) {
        List<Moment> data = adapter.getData();
        if (messageType.equals("attention")) {
            if (updateCode == 0) {
                for (int i = 0; i < data.size(); i++) {
                    // i-- rechecks the slot a removal just refilled. Example: rows [A, A, B] with
                    // A unfollowed: removing at 0 gives [A, B], i goes back to 0, removing again
                    // gives [B].
                    if (data.get(i).create_user.equals(modifyId)) {
                        data.remove(i);
                        i--;
                    }
                }
                if (data.size() == 0) {
                    adapter.setEmptyView(showPlaceholder("暂无数据"));
                }
            } else {
                // After a new follow, the feed jumps to the top, returns to the all-categories tab
                // in both tab rows and reloads page 1.
                layoutManager.scrollToPosition(0);
                //选中第一项，加载所有图文数据
                category = "";
                selectTab(0, false);
                headerHolder.selectTab(0, false);
                refreshList();

            }
        }
        // Runs for every feed type, even when nothing was changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * A userType of "hxhz" opens HuoZhuActivity with isStoneOwner true; any other type opens
     * StoneOwnerCenterActivity with false. erpCode is always sent empty here.
     */
    private void openUserProfile(String userId, String userType, String companyName, boolean isMyself) {
        getActivity().startActivity(new Intent(getActivity(), userType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                .putExtra("userId", userId)
                .putExtra("erpCode", "")
                .putExtra("isMyself", isMyself)
                .putExtra("companyName", companyName)
                .putExtra("isStoneOwner", userType.equals("hxhz")));
    }

    /***
     * 展开底部弹窗，分享界面
     */
    private void shareMoment(Moment entity) {
        // 分享内容
        UMImage image;
        // newphotos must be non-null; the first photo becomes the thumbnail, and the app icon is
        // used when there are none.
        if (entity.newphotos.size() != 0) {
            image = new UMImage(getContext(), entity.newphotos.get(0));
        } else {
            image = new UMImage(getContext(), R.mipmap.icon);
        }
        // The shared link identifies the moment only by its friendId.
        UMWeb web = new UMWeb("https://share.example//app/sharewebview.html?friendId=" + entity.friendId);
        //Title
        String name = entity.content;
        // Titles are cut to 10 characters plus "...". Example: a 15-character content keeps its
        // first 10. content must be non-null.
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        web.setTitle(name);
        //缩略图
        web.setThumb(image);
        //描述
        web.setDescription(entity.content);
        // Opens the share panel with the two listed targets; each result is reported by a toast.
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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

    private void setupList() {
        // Must run after computeItemSizes, because the adapter takes the four LayoutParams, and
        // after layoutManager is set on mainList.
        adapter = new com.belrenix.www.appstonemarket.adapter.moment2.MomentAdapter(topBarParams, secondRowParams, gridItemParams, gridParams, currentUserId);

        adapter.openLoadAnimation(1);
        // Stable ids let RecyclerView match rows across notify calls.
        adapter.setHasStableIds(true);
        // The load-more listener is bound to mainList and calls loadNextPage when the footer is
        // reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);
        // Custom footer whose loading, failed and end states map to views in
        // layout_classic_white_footer.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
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
        // addHeader calls adapter.addHeaderView, so it has to come after the adapter is created.
        addHeader();
        adapter.setListener(new com.belrenix.www.appstonemarket.adapter.moment2.MomentActionListener() {
            @Override
            public void onFocusClick(View focusButton, Moment moment) {
                //如果已经关注，则取消关注
                if (focusButton.isSelected()) {
                    // Unfollowing needs confirmation: the first button does nothing, and the
                    // second sends the same toggle as a plain follow.
                    DialogManager.getInstance().showDualActionDialog(getBasicActivity(), "提示", "确定要取消对该用户的的关注吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followUser(moment);
                        }
                    });
                } else {
                    followUser(moment);
                }
            }

            @Override
            public void onMomentShare(Moment moment) {
                shareAfterPermission(moment);
            }

            @Override
            public void onCommentReply(View clickedSignalComment, Moment moment, MomentComment momentComment, int position) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The position comes from the adapter listener and is used as-is by
                // refreshMomentDetail after the comment is sent.
                clickedPosition = position;
                // A null momentComment starts a top-level comment; otherwise the reply targets
                // that comment's author.
                showCommentInput(clickedSignalComment, moment, momentComment != null ? momentComment.getCommentName() : null, momentComment != null ? momentComment.getCommentUserId() : null, clickedPosition);
            }

            @Override
            public void onLikeClick(Moment moment, int position) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                clickedPosition = position;
                likeMoment(moment);

            }

            @Override
            public void onCommentMenu(View contentView, String items, Moment moment, MomentComment momentComment) {
                // The data index is looked up from the moment itself, giving -1 if it is no longer
                // in the list.
                clickedPosition = adapter.getData().indexOf(moment);
                showCommentMenu(contentView, items, moment, momentComment);
            }

            @Override
            public void onUserClick(View userView, String userId, String erpCode, String companyName, String userType) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), userType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("erpCode", erpCode)
                        .putExtra("isMyself", false)
                        .putExtra("companyName", companyName)
                        .putExtra("isStoneOwner", userType.equals("hxhz")));
            }

            @Override
            public void onMomentClick(View summaryView, Moment moment, int position) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                clickedPosition = position;

                // The detail screen gets the moment plus fixed isMyself and isComment flags.
                getActivity().startActivityForResult(
                        new Intent(getActivity(), FriendMessageDetailActivityS.class)
                                .putExtra("friendMessage", moment).putExtra("isMyself", false).putExtra("isComment", false),
                        REQUEST_CODE_DETAIL
                );
            }
        });


        // The adapter is attached only after the header, listeners and footer are configured.
        mainList.setAdapter(adapter);
    }


    public void showLoading() {
        // The loading layout becomes the empty view, inflated with mainList's parent as root; the
        // adapter must already exist.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    private void setupRankingClicks() {
        // The ranking list needs a logged-in user and always opens with isBlock true.
        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((HomeActivity) getActivity()).isLoggedIn()) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getActivity().startActivity(
                        new Intent(getActivity(), RankingListActivity.class).putExtra("isBlock", true)
                );
            }
        });

        // Clicks here are consumed and do nothing.
        blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void loadWhenReady() {
        // All three flags must hold; clearing needsLoad first makes this the only load it
        // performs.
        if (visible && initialized && needsLoad) {
            needsLoad = false;
            showLoading();
            refreshList();
        }
    }

    private void onResumeLoad() {
        // Delegates to loadWhenReady, so it also loads at most once.
        loadWhenReady();
    }

    private void initFilterTabs() {
        // Inflated with no parent; it serves as the adapter's empty view via showPlaceholder,
        // which is why it holds its own set of tabs.
        emptyView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error_for_homefragment_s, null);
        emptyMessage = (TextView) emptyView.findViewById(R.id.tv_field_message);
        tabAll = (CheckedTextView) emptyView.findViewById(R.id.btn_all);
        tabBlock = (CheckedTextView) emptyView.findViewById(R.id.btn_block);
        tabSlab = (CheckedTextView) emptyView.findViewById(R.id.btn_slab);
        tabHgy = (CheckedTextView) emptyView.findViewById(R.id.btn_hgy);
        tabLife = (CheckedTextView) emptyView.findViewById(R.id.btn_life);
        tabOther = (CheckedTextView) emptyView.findViewById(R.id.btn_other);
        tabBuy = (CheckedTextView) emptyView.findViewById(R.id.btn_buy);
        lineAll = emptyView.findViewById(R.id.line_all);

        tabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(0);
            }
        });
        tabBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(1);
            }
        });
        tabSlab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(2);
            }
        });
        tabHgy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(3);
            }
        });
        tabLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(4);
            }
        });
        tabOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(5);
            }
        });
        tabBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(6);
            }
        });

        // The insertion order defines the indexes 0..6 that selectCategory and selectTab use.
        tabs.add(tabAll);
        tabs.add(tabBlock);
        tabs.add(tabSlab);
        tabs.add(tabHgy);
        tabs.add(tabLife);
        tabs.add(tabOther);
        tabs.add(tabBuy);

        reloadText = (TextView) emptyView.findViewById(R.id.tv_reload);
        // Shows the loading view again and reloads page 1.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                refreshList();
            }
        });
    }

    public void selectTab(int index, boolean allDisabled) {
        // Exactly one tab ends up selected, and the line under the first tab shows only for index
        // 0.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        if (index == 0) {
            lineAll.setVisibility(View.VISIBLE);
        } else {
            lineAll.setVisibility(View.GONE);
        }
    }

    private void decreasePage() {
        // Rolls back the increment made by loadNextPage after a failed load-more.
        pageNum -= 1;
    }

    //为状态栏高度留出顶部空间
    public void applyStatusBarPadding(ViewGroup topView) {
        // From KitKat on, the view is made taller by the status bar height and padded down so its
        // content clears the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = new com.readystatesoftware.systembartint.SystemBarTintManager((HomeActivity) getActivity()).getConfig().getStatusBarHeight();

            // Example: a 150 px high view with a 72 px status bar becomes 222 px tall with 57 px
            // top padding (72 - 15).
            topView.getLayoutParams().height = topView.getLayoutParams().height + statusBarHeight;
            topView.setPadding(0, statusBarHeight - 15, 0, 0);
            topView.requestLayout();
        }
    }

    private void setupRankingButton() {
        // Tapping this icon opens the host activity's left menu.
        rankingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).openLeftMenu();
            }
        });
    }

    private void computeItemSizes() {
        Context context = getBasicActivity().getApplicationContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Example: if the two dip2px calls give 366 and 411 px on a 1080 px screen, outerWidth is
        // 714 and innerWidth 669.
        int outerWidth = screenWidth - ToolBarCreator.dip2px(context, 122f);
        int innerWidth = screenWidth - ToolBarCreator.dip2px(context, 137f);

        // Continuing the example: a single photo gets 540 x 405, each grid cell 223 px square, and
        // the gap (714 - 669) / 3 = 15 px.
        int finalWidth = screenWidth / 2;
        int finalHeight = finalWidth * 3 / 4;
        int gridWidth = innerWidth / 3;
        int gridGap = (outerWidth - innerWidth) / 3;

        topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Top bar margins: 12 dp on top and 60 dp on the right.
        topBarParams.setMargins(0, ToolBarCreator.dip2px(context, 12f), ToolBarCreator.dip2px(context, 60f), 0);
        secondRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The second row's right margin also reserves one grid cell plus one gap, e.g. 60 dp + 223
        // + 15 px in the example above.
        secondRowParams.setMargins(0, ToolBarCreator.dip2px(context, 12f), ToolBarCreator.dip2px(context, 60f) + gridWidth + gridGap, 0);

        gridParams = new LinearLayout.LayoutParams(finalWidth, finalHeight);
        gridItemParams = new LinearLayout.LayoutParams(gridWidth, gridWidth);
        gridItemParams.setMargins(0, 0, 0, gridGap);
    }

    private void addHeader() {
        // Inflated with no parent; HeaderViewHolder binds the header's tab views.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment_s, null);
        headerHolder = new HeaderViewHolder(header);
        com.orhanobut.logger.Logger.d("testHeader123", String.valueOf(headerHolder == null));
        com.orhanobut.logger.Logger.d("testHeader123", String.valueOf(headerHolder.btnAll == null));
        // The header starts with "all" selected, matching the initial empty category.
        headerHolder.btnAll.setSelected(true);
        headerHolder.btnBlock.setSelected(false);
        headerHolder.btnSlab.setSelected(false);
        headerHolder.btnHgy.setSelected(false);
        headerHolder.btnLife.setSelected(false);
        headerHolder.btnOther.setSelected(false);
        headerHolder.btnBuy.setSelected(false);

        // This header is why row positions subtract getHeaderLayoutCount elsewhere in the file.
        adapter.addHeaderView(header);
    }

    /**
     * Binds the header's tab row; its clicks do the same job as selectCategory, and it also clears
     * the list before reloading.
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
         * Same order as the fragment's tabs list, so one index means the same category in both
         * rows.
         */
        List<View> tabViews = new ArrayList<>();

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            initTabs();
        }

        private void initTabs() {
            tabViews.add(btnAll);
            tabViews.add(btnBlock);
            tabViews.add(btnSlab);
            tabViews.add(btnHgy);
            tabViews.add(btnLife);
            tabViews.add(btnOther);
            tabViews.add(btnBuy);
        }

        /**
         * Every case follows the same pattern: return if the tab is already active, clear the
         * rows, set category, select the tab in both rows, show loading and reload page 1.
         */
        @OnClick({R.id.btn_all, R.id.btn_block, R.id.btn_slab, R.id.btn_hgy, R.id.btn_life, R.id.btn_other, R.id.btn_buy})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_all://全部
                    // Tapping the active tab does nothing.
                    if (tabViews.get(0).isSelected()) return;
                    // Old rows are dropped at once, so the previous category's moments are not
                    // shown while the new page loads.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "";
                    selectTab(0, false);
                    // The fragment's own selectTab keeps the empty-view tabs in step with the
                    // header tabs.
                    HomeFragmentS.this.selectTab(0, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_block://荒料
                    if (tabViews.get(1).isSelected()) return;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "huangliao";
                    selectTab(1, false);
                    HomeFragmentS.this.selectTab(1, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.GONE);
                    break;
                case R.id.btn_slab://大板
                    if (tabViews.get(2).isSelected()) return;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "daban";
                    selectTab(2, false);
                    HomeFragmentS.this.selectTab(2, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.GONE);
                    break;
                case R.id.btn_hgy://花岗岩
                    if (tabViews.get(3).isSelected()) return;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "huagangyan";
                    selectTab(3, false);
                    HomeFragmentS.this.selectTab(3, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.GONE);
                    break;
                case R.id.btn_life://生活
                    if (tabViews.get(4).isSelected()) return;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "shenghuo";
                    selectTab(4, false);
                    HomeFragmentS.this.selectTab(4, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.GONE);
                    break;
                case R.id.btn_other://辅料
                    if (tabViews.get(5).isSelected()) return;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "fuliao";
                    selectTab(5, false);
                    HomeFragmentS.this.selectTab(5, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.GONE);
                    break;
                case R.id.btn_buy://求购
                    if (tabViews.get(6).isSelected()) return;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    category = "qiugou";
                    selectTab(6, false);
                    HomeFragmentS.this.selectTab(6, false);
                    showLoading();
                    refreshList();
                    lineAll.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Selects only the tab at index and shows the header's underline just for index 0.
         */
        public void selectTab(int index, boolean allDisabled) {
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).setSelected(i == index);
            }
            if (index == 0) {
                lineAll.setVisibility(View.VISIBLE);
            } else {
                lineAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * initFilterTabs comes first because emptyView and its tabs must exist before any placeholder
     * or category switch is used.
     */
    private void initViews() {
        initFilterTabs();

        //有发布权限时显示发布按钮
        SystemUser systemUser = getBasicActivity().getCurrentLoginUser();
        // Only a logged-in user with isAppManage_sq sees the publish button; when no one is logged
        // in, the layout's default visibility stays.
        if (systemUser != null) {
            systemUser.getUserType();
            if (systemUser.getAccess().isAppManage_sq()) {
                sendFriendMessage.setVisibility(View.VISIBLE);
            } else {
                sendFriendMessage.setVisibility(View.GONE);
            }
        }
        sendFriendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getBasicActivity(), AddFriendMessageActivity.class));
            }
        });
        // Must exist before setupList and before the scroll-to-top event handlers run.
        layoutManager = new LinearLayoutManager(getContext());

        swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Other subscribers are told about the refresh before this feed reloads page 1.
                EventBus.getDefault().post(new RefreshSignal());
                refreshList();
            }
        });

        // Keeps up to five off-screen rows ready to reattach without rebinding.
        mainList.setItemViewCacheSize(5);
        mainList.setLayoutManager(layoutManager);
        mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findFirstVisibleItemPosition();
            }
        });

        // initialized is set only after the adapter is attached, which is what loadWhenReady waits
        // for.
        setupList();
        initialized = true;
    }

    private void shareAfterPermission(Moment moment) {
        // Sharing waits for the storage permission: only onFinish shares, and a denial ends with a
        // toast.
        PermissionRequests.requestWriteReadStorage(getContext(), new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                // Every callback except onClose closes the explanation dialog that was shown when
                // the request started.
                TipDialog.dismissExisting();
                shareMoment(moment);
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
        // The explanation is shown immediately after the request is started, not inside a
        // callback.
        TipDialog.createDialog(getContext()).setContent("用于读取存储内容、分享等场景").show();
    }

    /**
     * Fetches one page. clear=true replaces the list and reports into the empty view; clear=false
     * appends and drives the load-more footer.
     */
    private void requestMoments(int pageNumber, int pageSize, final boolean clear) {
        SystemUser systemUser = getBasicActivity().getCurrentLoginUser();
        // A logged-out request sends "-1" as the user id, along with the feed type and category.
        StoneApi.getInstance().getMyFriendIndexDownUnused(clear, String.valueOf(pageNumber), String.valueOf(pageSize), systemUser != null ? ("" + systemUser.getId()) : "-1", messageType, category, "", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object responseObj, int errCode) {

                if (getBasicActivity() != null) {
                    getBasicActivity().dismissProgressView();
                }

                // A failed refresh with the view still bound stops the spinner and shows the
                // failure placeholder; every other failure marks load-more as failed and rolls
                // pageNum back.
                if (clear && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    adapter.setEmptyView(showPlaceholder("加载失败"));
                } else {
                    adapter.loadMoreFail();
                    decreasePage();
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                // A null activity or a null swipeToLoadLayout, which unbind in onDestroyView
                // causes, means the screen is gone, so the response is dropped.
                if (getBasicActivity() == null || swipeToLoadLayout == null) {
                    return;
                }
                com.orhanobut.logger.Logger.e("HomeFragment responseObj:\n");
                com.orhanobut.logger.Logger.d(responseObj.toString());
                List<Moment> momentList = GsonHolder.getGson().fromJson(responseObj.toString(), new com.google.gson.reflect.TypeToken<List<Moment>>() {
                }.getType());

                //刷新读取第一页数据【也就是从最新的开始读取】
                if (clear) {
                    // An empty first page shows the not-logged-in placeholder when there is no
                    // user, otherwise the no-data placeholder.
                    if (momentList.size() == 0) {
                        if (getBasicActivity().getCurrentLoginUser() == null) {
                            adapter.setEmptyView(showPlaceholder("您还未登录"));
                        } else {
                            adapter.setEmptyView(showPlaceholder("暂无数据"));
                        }

                    }
                    //读取到的数据不为空
                    else {
                        //记录最新的动态id
                        if (messageType.equals("all")) {
                            // In the "all" feed the larger of the stored id and the newest id on
                            // this page is saved. Example: stored "120" and newest "118" keeps
                            // 120; newest "125" saves 125. Both must be numeric strings.
                            String tempId = PreferenceUtils.getInstance().getMaxFriendId(getContext()) != null ? PreferenceUtils.getInstance().getMaxFriendId(getContext()) : momentList.get(0).friendId;
                            boolean isNewFriendMessage = Integer.valueOf(tempId) > Integer.valueOf(momentList.get(0).friendId);
                            if (isNewFriendMessage) {
                                PreferenceUtils.getInstance().saveMaxFriendId(getContext(), tempId);
                            } else {
                                PreferenceUtils.getInstance().saveMaxFriendId(getContext(), momentList.get(0).friendId);
                            }
                        }
                        // Asks the host activity to refresh its red-dot state, but only for a
                        // logged-in user.
                        if (getBasicActivity().getCurrentLoginUser() != null && getBasicActivity() != null) {
                            ((HomeActivity) getBasicActivity()).loadFriendRedStatus();
                        }
                        // Replaces all rows with the first page.
                        adapter.setNewData(momentList);
                    }
                }
                //加载更多，数据为空则结束加载
                else {
                    // An empty later page ends load-more; otherwise rows are appended and the
                    // footer is reset for the next page.
                    if (momentList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData((Collection<Moment>) momentList);
                        adapter.loadMoreComplete();
                    }
                }

                // Reached on every successful path, so the progress view and refresh spinner
                // always stop.
                getBasicActivity().dismissProgressView();
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Row binder for moment items using item_home_page_s. It reads and writes fragment state
     * (clickedPosition, lastClickTime, category) and calls the fragment's adapter field for header
     * counts.
     */
    public class MomentAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {
        public Context context;
        final HomeFragmentS fragment = HomeFragmentS.this;
        /**
         * When true, avatar, photo and cover loaders get an empty URL instead of the real one.
         */
        private boolean hideImages;

        public MomentAdapter(Context context, @Nullable List<Moment> data) {
            super(R.layout.item_home_page_s, data);
            this.context = context;
        }

        public void setHideImages(boolean hide) {
            this.hideImages = hide;
        }

        @Override
        public long getItemId(int position) {
            // The row's position is used as its id.
            return position;
        }

        @Override
        protected void convert(BaseViewHolder holder, Moment item) {
            // Stays -1 when create_time is null, which later produces an empty date label.
            long betweenDays = -1;
            if (item.create_time != null)
                betweenDays = DateUtils.daysBetween(DateUtils.getNowDateTimeString(), item.create_time);

            // More than 0 days shows "N天前" (N days ago); 0 or fewer shows characters 11 to 15 of
            // create_time, the HH:mm part of a yyyy-MM-dd HH:mm:ss string.
            holder.setText(R.id.tv_item_moment_username, item.HZName).setText(R.id.tv_item_moment_date, betweenDays > 0 ? (betweenDays + "天前") : (betweenDays != -1 ? item.create_time.substring(11, 16) : ""));

            int actenum, likenum;
            // Both counts must be numeric strings. The like/comment box then shows when either
            // count is above 0, the divider between them only when both are, and the flag icon
            // only for userType "hxhz".
            actenum = Integer.parseInt(item.actenum);
            likenum = Integer.parseInt(item.likenum);

            //点赞评论是否显示
            holder.setGone(R.id.ll_com_like_box, actenum > 0 || likenum > 0)
                    .setGone(R.id.line_com_like, actenum > 0 && likenum > 0).setGone(R.id.img_flag, item.userType.equals("hxhz"));

            holder.setImageResource(R.id.img_flag, R.drawable.ic_vip);

            CollapsibleTextView2 collapsibleTextView = (CollapsibleTextView2) holder.getView(R.id.normal);
            collapsibleTextView.setFullString(item.content);

            // The avatar is loaded into the round image view, with an empty URL when hideImages is
            // true.
            ImageLoader.loadCroppedImageWithIcon(context, hideImages ? "" : item.HZLogo, (ImageView) holder.getView(R.id.iv_item_moment_avatar));

            //头像框
            holder.getView(R.id.img_avatar_kuang).setVisibility(View.INVISIBLE);
            //头像翅膀
            holder.getView(R.id.img_avatar_wings).setVisibility(View.INVISIBLE);

            // A new popup is built on every bind, so its titles and listener always match the
            // current item.
            MomentPopupMenu popupWindow = new MomentPopupMenu(context);

            // Recomputed on each bind, so a login or logout is reflected the next time rows bind.
            String currentUserName = ((HomeActivity) getActivity()).isLoggedIn() ? (getBasicActivity().getCurrentLoginUser().getUserName()) : "";
            String userId = ((HomeActivity) getActivity()).isLoggedIn() ? ("" + getBasicActivity().getCurrentLoginUser().getId()) : "";
            CommentListView commentListView = (CommentListView) holder.getView(R.id.com_list_view);

            commentListView.setOnItemClickListener(new CommentListView.OnCommentClickListener() {
                @Override
                public void onCommentClick(View v, MomentComment comment) {
                    String commentUserId = comment.getCommentUserId();
                    // Tapping one's own comment offers copy and delete; tapping someone else's
                    // opens a reply to that person.
                    if (commentUserId.equals(userId)) {
                        showCommentMenu(v, "复制;删除", item, comment);
                    } else {
                        // Converts the adapter position to a data index by removing the header
                        // rows.
                        clickedPosition = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                        showCommentInput(holder.getView(R.id.layout_friend), item, comment.getCommentName(), comment.getCommentUserId(), clickedPosition
                        );

                    }
                }
            });

            commentListView.setOnItemLongClickListener(new CommentListView.OnCommentLongClickListener() {
                @Override
                public void onCommentLongClick(View v, MomentComment comment) {
                    String commentUserId = comment.getCommentUserId();
                    // A long press always opens a menu; delete is offered only on the user's own
                    // comments.
                    if (commentUserId.equals(userId)) {
                        showCommentMenu(v,  "复制;删除", item, comment);
                    } else {
                        showCommentMenu(v, "复制;", item, comment);
                    }
                }
            });
            // Tapping a name inside a comment opens that user's profile.
            commentListView.setOnSpanClickListener(new CommentListView.OnSpanClickListener() {
                @Override
                public void onSpanClick(View v, String userId, String userType, String userName) {
                    openUserProfile(userId, userType, userName, false);
                }
            });
            List<MomentComment> comments = item.comment;

            if (comments != null && comments.size() > 0) {
                com.orhanobut.logger.Logger.e(comments.get(0).getCommentName());
                commentListView.setDatas(comments);
            } else {
                commentListView.setDatas(new ArrayList<>());
            }

            PraiseListView praiseListView = (PraiseListView) holder.getView(R.id.praiseListView);
            praiseListView.setOnItemClickListener(new PraiseListView.OnPraiseClickListener() {
                @Override
                public void onPraiseClick(View v, String userId, String userType, String userName) {
                    openUserProfile(userId, userType, userName, false);
                }
            });


            List<MomentLike> likeList = item.likeList;
            // likestatus must be numeric. 1 sets the third action's title to the cancel text, 0 to
            // the like text, and any other value leaves the title unchanged.
            if (Integer.valueOf(item.likestatus) == 1) {
                popupWindow.getActionItems().get(2).title = "取消";
            } else if (Integer.valueOf(item.likestatus) == 0) {
                popupWindow.getActionItems().get(2).title = "点赞";
            }

            praiseListView.setDatas(likeList);
            // The like list appears only when likenum is above 0.
            praiseListView.setVisibility(Integer.valueOf(item.likenum) > 0 ? View.VISIBLE : View.GONE);

            popupWindow.update();
            popupWindow.setOnActionClickListener(new MomentPopupMenu.OnActionClickListener() {
                @Override
                public void onActionClick(MomentPopupItem menuItem, int position) {
                    // Action 0 shares, 1 opens a top-level comment, 2 toggles the like.
                    switch (position) {
                        case 0:
                            shareAfterPermission(item);
                            break;
                        case 1:
                            clickedPosition = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                            showCommentInput(holder.getView(R.id.layout_friend), item, null, null, clickedPosition);
                            break;
                        case 2: {
                            clickedPosition = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                            // Taps on any row's like action within 700 ms of the last accepted one
                            // are dropped. Example: taps at 0 ms and 500 ms send one request; a
                            // third at 800 ms sends another.
                            if (System.currentTimeMillis() - lastClickTime < 700) return;
                            lastClickTime = System.currentTimeMillis();
                            if (!((HomeActivity) getActivity()).isLoggedIn()) {
                                ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                return;
                            }
                            likeMoment(item);
                        }
                        break;
                    }
                }
            });

            holder.getView(R.id.btn_pop_window).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.show(v);
                }
            });

            ViewGroup focusLayout = (ViewGroup) holder.getView(R.id.layout_focus);
            ViewGroup focusImageLayout = (ViewGroup) holder.getView(R.id.layout_focus_image);
            TextView focusText = (TextView) holder.getView(R.id.tv_focus);
            // attstatus "1" or "2" counts as followed and selects the button, which drives the
            // styling below and the click behaviour.
            focusLayout.setSelected(item.attstatus.equals("1") || item.attstatus.equals("2"));

            if (focusLayout.isSelected()) {
                focusImageLayout.setVisibility(View.GONE);
                focusText.setText("已关注");
                focusText.setTextColor(getResources().getColor(R.color.color_b2b2b2));
                focusLayout.setBackground(getResources().getDrawable(R.drawable.bg_homepage_focus_btn));
            } else {
                focusImageLayout.setVisibility(View.VISIBLE);
                focusText.setText("关注");
                focusText.setTextColor(getResources().getColor(R.color.color_4C618E));
                focusLayout.setBackground(getResources().getDrawable(R.drawable.bg_homepage_un_focus_btn));
            }
            focusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果已经关注，则取消关注
                    if (focusLayout.isSelected()) {
                        // Unfollowing asks for confirmation first; following goes straight to
                        // followMoment.
                        DialogManager.getInstance().showDualActionDialog(getBasicActivity(), "提示", "确定要取消对该用户的的关注吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                followMoment(item);
                            }
                        });
                    } else {
                        followMoment(item);
                    }
                }
            });

            // Opens the detail screen for this row after a login check, recording its data index
            // first.
            holder.getView(R.id.tv_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!((HomeActivity) getActivity()).isLoggedIn()) {
                        ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    clickedPosition = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();

                    getActivity().startActivityForResult(
                            new Intent(getActivity(), FriendMessageDetailActivityS.class)
                                    .putExtra("friendMessage", item).putExtra("isMyself", false).putExtra("isComment", false),
                            REQUEST_CODE_DETAIL
                    );
                }
            });


            holder.getView(R.id.layout_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!((HomeActivity) getActivity()).isLoggedIn()) {
                        ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    clickedPosition = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();

                    getActivity().startActivityForResult(
                            new Intent(getActivity(), FriendMessageDetailActivityS.class)
                                .putExtra("friendMessage", item).putExtra("isMyself", false).putExtra("isComment", false),
                            REQUEST_CODE_DETAIL);

                }
            });

            // The avatar and the user name both open the author's profile, choosing the activity
            // by userType as openUserProfile does.
            holder.getView(R.id.iv_item_moment_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!((HomeActivity) getActivity()).isLoggedIn()) {
                        ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    getActivity().startActivity(new Intent(getActivity(), item.userType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                            .putExtra("userId", item.create_user)
                            .putExtra("erpCode", item.erpCode)
                            .putExtra("isMyself", false)
                            .putExtra("companyName", item.HZName).putExtra("isStoneOwner", item.userType.equals("hxhz")));
                }
            });
            holder.getView(R.id.tv_item_moment_username).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!((HomeActivity) getActivity()).isLoggedIn()) {
                        ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    getActivity().startActivity(new Intent(getActivity(), item.userType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                            .putExtra("userId", item.create_user)
                            .putExtra("erpCode", item.erpCode)
                            .putExtra("isMyself", false)
                            .putExtra("companyName", item.HZName).putExtra("isStoneOwner", item.userType.equals("hxhz")));
                }
            });


            //picture 图片 | text 文字 | 其他为视频
            if (item.viewType.equals("picture") || item.viewType.equals("text")) {
                // Only "picture" and "text" rows show photos; any other viewType is treated as
                // video. A null photo list clears the photo grid and ends binding here.
                if (item.newphotos == null) {
                    ((RecyclerView) holder.getView(R.id.list_photos)).setAdapter(null);
                    return;
                }
                // Picks the layout by photo count: 1 uses a single photo, 4 a 2 x 2 grid, and 0,
                // 2, 3 and 5 to 9 a three-column grid; more than 9 binds nothing here.
                switch (item.newphotos.size()) {
                    case 0:
                        bindGridPhotos(holder, item);
                        break;
                    case 1:
                        bindSinglePhoto(holder, item);
                        break;
                    case 4:
                        bindFourPhotos(holder, item);
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        bindGridPhotos(holder, item);
                        break;
                    default:
                        break;
                }
            } else {
                bindVideo(holder, item);
            }
        }

        /**
         * Two columns make four photos form a 2 x 2 block.
         */
        private void bindFourPhotos(BaseViewHolder holder, Moment item) {
            FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.list_cover);
            flowLayout.setVisibility(View.GONE);
            RecyclerView cover = (RecyclerView) holder.getView(R.id.list_photos);
            cover.setLayoutManager(new GridLayoutManager(context, 2));

            // Wrap-content width stops the block from stretching across the row.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.layout_content);
            lp.setMargins(0, 30, ToolBarCreator.dip2px(context, 50f), 0);
            cover.setLayoutParams(lp);


            PhotoAdapter photoAdapter = new PhotoAdapter(cover.getWidth(), ViewHelper.toMiniImageList(item.newphotos));
            cover.setAdapter(photoAdapter);
            bindPhotoClick(photoAdapter, item);
        }

        /**
         * A single photo in a vertical list at full width; PhotoAdapter gives it the half-screen
         * 3:4 size.
         */
        private void bindSinglePhoto(BaseViewHolder holder, Moment item) {
            if (item.friendId.equals("5509")){
                com.orhanobut.logger.Logger.e("5509  " + item.friendId);
            }
            FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.list_cover);
            flowLayout.setVisibility(View.GONE);
            RecyclerView cover = (RecyclerView) holder.getView(R.id.list_photos);
            cover.setLayoutManager(new LinearLayoutManager(context));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.layout_content);
            lp.setMargins(0, 30, ToolBarCreator.dip2px(context, 50f), 0);
            cover.setLayoutParams(lp);

            // Also fills the hidden flow layout, so its tap views stay in step with the photos.
            fillPhotoGrid(holder, flowLayout, item);

            PhotoAdapter photoAdapter = new PhotoAdapter(cover.getWidth(), ViewHelper.toMiniImageList(item.newphotos));
            cover.setAdapter(photoAdapter);
            bindPhotoClick(photoAdapter, item);
        }

        /**
         * Three columns for 0, 2, 3 and 5 to 9 photos.
         */
        private void bindGridPhotos(BaseViewHolder holder, Moment item) {
            FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.list_cover);
            flowLayout.setVisibility(View.GONE);

            RecyclerView cover = (RecyclerView) holder.getView(R.id.list_photos);
            cover.setLayoutManager(new GridLayoutManager(context, 3));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.layout_content);
            lp.setMargins(0, 30, ToolBarCreator.dip2px(context, 50f), 0);
            cover.setLayoutParams(lp);

            fillPhotoGrid(holder, flowLayout, item);
            PhotoAdapter photoAdapter = new PhotoAdapter(cover.getWidth(), ViewHelper.toMiniImageList(item.newphotos));
            cover.setAdapter(photoAdapter);
            bindPhotoClick(photoAdapter, item);
        }

        /**
         * Shows one video cell under the content, with no right margin.
         */
        private void bindVideo(BaseViewHolder holder, Moment item) {
            FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.list_cover);
            flowLayout.setVisibility(View.GONE);

            RecyclerView cover = (RecyclerView) holder.getView(R.id.list_photos);
            cover.setLayoutManager(new GridLayoutManager(context, 1));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.layout_content);
            lp.setMargins(0, 30, 0, 0);
            cover.setLayoutParams(lp);

            // Each entry holds {video URL, cover URL}; VideoAdapter reads them as item[0] and
            // item[1].
            List<String[]> videoUrlList = new ArrayList<>();
            videoUrlList.add(new String[]{item.video, item.cover});
            VideoAdapter videoAdapter = new VideoAdapter(videoUrlList);
            cover.setAdapter(videoAdapter);
        }

        public void refreshData() {
            notifyDataSetChanged();
        }

        /**
         * Same logic as the fragment's updateAfterAttention, applied to this adapter's data; a
         * follow still resets both tab rows and reloads the feed.
         */
        public void updateAttentionList(String modifyId, int updateCode) {
            List<Moment> data = this.getData();
            if (messageType.equals("attention")) {
                if (updateCode == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).create_user.equals(modifyId)) {
                            data.remove(i);
                            i--;
                        }
                    }
                    if (data.size() == 0) {
                        setEmptyView(showPlaceholder("暂无数据"));
                    }
                } else {
                    layoutManager.scrollToPosition(0);
                    //选中第一项，加载所有图文数据
                    category = "";
                    selectTab(0, false);
                    headerHolder.selectTab(0, false);
                    refreshList();

                }
            }
            notifyDataSetChanged();
        }

        /**
         * Writes the code as text into attstatus for every row by that creator, then rebinds all
         * rows.
         */
        public void setAttentionStatusById(String createUserId, int code) {
            List<Moment> momentList = getData();
            for (int i = 0; i < momentList.size(); i++) {
                if (momentList.get(i).create_user.equals(createUserId)) {
                    momentList.get(i).attstatus = "" + code;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * The same follow toggle as followUser, posting CodeText so every feed updates its follow
         * state.
         */
        void followMoment(Moment item) {
            if (!((HomeActivity) getActivity()).isLoggedIn()) {
                ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }

            StoneApi.getInstance().friendOperation(item.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), "", "gz", "", "", new app.net.http.request.callback.ResultCallback() {
                @Override
                public void onFailure(Object responseObj, int errCode) {
                    getBasicActivity().makeToast("操作失败");
                }

                @Override
                public void onSuccess(Object responseObj) {
                    try {
                        JSONObject object = new JSONObject(responseObj.toString());
                        int status = object.getInt("status");
                        //关注
                        if (status == 1 || status == 2) {
                            getBasicActivity().makeToast("关注成功");
                            EventBus.getDefault().post(new CodeText(status, item.create_user));
                            //取消关注
                        } else if (status == 0) {
                            getBasicActivity().makeToast("取消关注成功");
                            EventBus.getDefault().post(new CodeText(status, item.create_user));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getBasicActivity().makeToast(e.getMessage());
                    }

                    ((HomeActivity) getBasicActivity()).refreshFollowCounts();
                }
            });
        }

        /**
         * Fills the flow layout with one tappable placeholder per photo, each sized as a square
         * cell of innerWidth / 3.
         */
        private void fillPhotoGrid(BaseViewHolder holder, FlowLayout flowLayout, Moment item) {
            flowLayout.removeAllViews();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int outerWidth = screenWidth - ToolBarCreator.dip2px(context, 24f);
            int innerWidth = screenWidth - ToolBarCreator.dip2px(context, 31f);

            int gridWidth = innerWidth / 3;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, gridWidth);
            // Example: if dip2px gives 72 and 93 px on a 1080 px screen, outer is 1008, inner 987,
            // cells 329 px, and the gap (21 + 20) / 3 = 13 px on right and bottom for four photos;
            // other counts use 10 px on the right.
            if (item.newphotos.size() == 4) {
                int gap = (outerWidth - innerWidth + 20) / 3;
                params.setMargins(0, 0, gap, gap);
            } else {
                params.setMargins(0, 0, 10, (outerWidth - innerWidth + 20) / 3);
            }

            for (int i = 0; i < item.newphotos.size(); i++) {
                final int j = i;
                // Each placeholder opens the image viewer at its own index j, with a
                // shared-element transition from the tapped view.
                View imageView = new View(context);
                imageView.setLayoutParams(params);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PinchImagesActivity.class);
                        intent.putExtra("newphotos", item.newphotos);
                        intent.putExtra("content", "");
                        intent.putExtra("clickPosition", j);
                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                (Activity) context,
                                v, "test");
                        context.startActivity(intent, transitionActivityOptions.toBundle());
                    }
                });


                flowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // This listener replaces the one set just before it, so tapping the flow layout
                // itself acts like tapping the row and opens the detail screen.
                flowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.layout_friend).callOnClick();
                    }
                });


                flowLayout.addView(imageView);
            }
        }

        /**
         * Tapping a photo opens the image viewer at that index with the moment's text, animating
         * from the tapped cell's img_photo. context must be an Activity for the transition cast.
         */
        private void bindPhotoClick(PhotoAdapter photoAdapter, Moment item) {
            photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, PinchImagesActivity.class);
                    intent.putExtra("newphotos", item.newphotos);
                    intent.putExtra("content", item.content);
                    intent.putExtra("clickPosition", position);
                    intent.putExtra("show_photos_is_thumbnail", true);

                    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (Activity) context,
                            view.findViewById(R.id.img_photo), "test");
                    context.startActivity(intent, transitionActivityOptions.toBundle());
                }
            });
        }

        /**
         * Binds photo URLs into square grid cells, or into one larger cell when the list holds a
         * single photo.
         */
        public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            int width;

            public PhotoAdapter(int width, @Nullable List<String> data) {
                super(R.layout.item_photos, data);
                this.width = width;
            }

            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ImageView img_photo = (ImageView) holder.getView(R.id.img_photo);

                // A single photo gets half the screen width at a 4:3 width-to-height ratio, e.g.
                // 540 x 405 on a 1080 px screen.
                if (getData().size() == 1) {
                    int screenWidth = ScreenUtils.getScreenWidth(mContext);
                    int width = screenWidth / 2;
                    int height = width * 3 / 4;

                    com.orhanobut.logger.Logger.e("width=%d,height=%d,screen=%d", width, height, screenWidth);
                    img_photo.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                } else {
                    // Multiple photos use the same arithmetic as computeItemSizes: cells of
                    // innerWidth / 3, with a gap of one third of the difference between outerWidth
                    // and innerWidth.
                    int screenWidth = ScreenUtils.getScreenWidth(mContext);
                    int outerWidth = screenWidth - ToolBarCreator.dip2px(mContext, 122f);
                    int innerWidth = screenWidth - ToolBarCreator.dip2px(mContext, 137f);

                    com.orhanobut.logger.Logger.e("width=%d,height=%d,screen=%d", screenWidth, outerWidth, innerWidth);

                    int gridWidth = innerWidth / 3;

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, gridWidth);
                    // Four photos also get a right gap so the 2 x 2 block is spaced in both
                    // directions; other counts get only a bottom gap.
                    if (getData().size() == 4) {
                        int gap = (outerWidth - innerWidth) / 3;
                        params.setMargins(0, 0, gap, gap);
                    } else {
                        params.setMargins(0, 0, 0, (outerWidth - innerWidth) / 3);
                    }
                    img_photo.setLayoutParams(params);
                }

                // hideImages is read from the enclosing adapter, so one flag controls both avatars
                // and photos.
                ImageLoader.loadCroppedImageNoCache(mContext, hideImages ? "" : item, img_photo);
            }
        }

        /**
         * Binds a cover image and a play button for each {video, cover} pair.
         */
        public class VideoAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
            public VideoAdapter(@Nullable List<String[]> data) {
                super(R.layout.item_video, data);
            }

            @Override
            protected void convert(BaseViewHolder holder, String[] item) {
                ImageView imageView = (ImageView) holder.getView(R.id.video_img);
                // Loads the cover through ViewHelper.toMiniImageUrl, or an empty URL when
                // hideImages is set.
                ImageLoader.loadImageNoCache(mContext, hideImages ? "" : ViewHelper.toMiniImageUrl(item[1]), imageView);

                holder.getView(R.id.video_play_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PreviewVideoPlayActivity.class).putExtra("video_path", item[0]).putExtra("video_img", item[1]).putExtra("video_flag", 1);
                        // Only when the network type is neither "WIFI" nor "NONE" is a data-usage
                        // confirmation shown, and confirming adds isWIFI=false; on WiFi or with no
                        // network the player opens directly.
                        if (!String.valueOf(com.caption.netmonitorlibrary.netStateLib.NetUtils.getNetworkType(mContext)).equals("WIFI") && !String.valueOf(com.caption.netmonitorlibrary.netStateLib.NetUtils.getNetworkType(mContext)).equals("NONE")) {
                            DialogManager.getInstance().showDualActionDialog(mContext, "提示", "您当前网络处于非WiFi状态，观看视频将耗费移动数据流量，是否确定继续？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent.putExtra("isWIFI", false);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Row action callbacks: follow, share, profile, detail, comment reply, like and comment menu.
     * Where a position is passed, it is a data index that callers store in clickedPosition.
     */
    public interface MomentActionListener {
        void onFocusClick(View focusButton, Moment moment);

        void onMomentShare(Moment moment);

        void onUserClick(View userView, String userId, String erpCode, String companyName, String userType);

        void onMomentClick(View summaryView, Moment moment, int position);

        void onCommentReply(View anchorView, Moment moment, MomentComment momentComment, int position);

        void onLikeClick(Moment moment, int position);

        void onCommentMenu(View clickedComment, String commentName, Moment moment, MomentComment momentComment);
    }
}
