/*
 * Shows a paged, pull-to-refresh list of moments filtered by a friend type and an optional search
 * keyword, and handles follow, like, comment, reply, copy, delete and share actions on each item.
 * Loads go through a MomentPresenter, which reports back through the MomentView callbacks:
 * showMoments for list pages, showRefreshing for failures, showResult for item actions and
 * showMoment for a single reloaded item. The page counter is shared between refreshList,
 * loadNextPage and showRefreshing. A successful item action calls refreshItem, which reloads that
 * one moment and patches it in place. EventBus events clear or set the search keyword and reload
 * from page one.
 */
package com.belrenix.www.appstonemarket.fragment.friend;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.adapter.moment.MomentActionListener;
import com.belrenix.www.appstonemarket.adapter.moment.MomentAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.SosoPopupWindow;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.view.MomentView;
import com.belrenix.www.appstonemarket.fragment.home.BaseMaterialFragment;
import com.belrenix.www.appstonemarket.presenter.MomentActions;
import com.belrenix.www.appstonemarket.presenter.MomentPresenter;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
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

import me.weyye.hipermission.PermissionCallback;

import java.util.Collection;
import java.util.List;

/**
 * 显示动态列表的Fragment
 */

public class FriendListFragment extends BaseMaterialFragment implements MomentView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MomentAdapter adapter;
    /**
     * Next page number to request. refreshList loads page 1 and sets this to 2, loadNextPage
     * increments it right after sending a request, and showRefreshing steps it back when a
     * load-more fails.
     */
    private int page = 1;
    private MomentActions presenter;
    /**
     * Replaced by the "type" argument whenever arguments exist, and sent with every list request.
     */
    private String friendType = "gongying";

    /**
     * Built once in initLayoutParams and handed to the adapter in initViews, so they must be ready
     * before the adapter is created.
     */
    private RelativeLayout.LayoutParams topParams, bodyParams;
    private LinearLayout.LayoutParams avatarParams, imageParams;
    private int unusedCount;

    /**
     * Sent with every list request. The LabeledCount event sets it and ClearSearchEvent resets it
     * to empty.
     */
    private String searchKeyword = "";

    /**
     * Sizes come from the screen width minus fixed dp insets, using integer division. If the
     * screen is 1080 px and dip2px gives 96 and 141, then screenWidth=984, realWidth=939,
     * gridWidth=313, margin=(984-939)/3=15, imageWidth=540 and imageHeight=405.
     */
    private void initLayoutParams() {
        Context context = getBasicActivity().getApplicationContext();
        int screenWidth = ScreenUtils.getScreenWidth(context) - ToolBarCreator.dip2px(context, 32);
        int realWidth = ScreenUtils.getScreenWidth(context) - ToolBarCreator.dip2px(context, 47);
        int imageWidth = ScreenUtils.getScreenWidth(context) / 2;
        int imageHeight = imageWidth * 3 / 4;
        int gridWidth = realWidth / 3;
        int margin = (screenWidth - realWidth) / 3;

        topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.setMargins(0, ToolBarCreator.dip2px(context, 12), 0, 0);
        bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin keeps one grid column plus the margin free beside the body.
        bodyParams.setMargins(0, ToolBarCreator.dip2px(context, 12), gridWidth + margin, 0);
        imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        avatarParams = new LinearLayout.LayoutParams(gridWidth, gridWidth);
        avatarParams.setMargins(0, 0, 0, margin);
    }

    /**
     * Returns true when the user is NOT logged in, after showing a toast and opening
     * LoginActivity, so callers return early on true. The cast requires the fragment to be hosted
     * by MainActivity.
     */
    private boolean checkLoggedIn() {
        if (!((MainActivity) getActivity()).isLoggedIn()) {
            ((MainActivity) getActivity()).makeToast("您还没有登录或注册");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        } else return false;
    }

    @Override
    protected void readArguments() {
        if (getArguments() == null) return;
        friendType = getArguments().getString("type");
        com.orhanobut.logger.Logger.d("friendType = %s", friendType);
    }


    /**
     * Uses refreshLayout, adapter and recyclerView, so initViews must have run first. reloadButton
     * comes from the base fragment.
     */
    @Override
    protected void initListeners() {
        // 下拉刷新数据
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshList();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);

        adapter.setListener(new MomentActionListener() {
            @Override
            public void onMomentClick(View view, Moment moment, int position) {

            }

            // 关注
            @Override
            public void onFocusClick(View view, Moment moment, int position) {
                // "gz" is sent both to follow and to unfollow. Status "1" or "2" counts as
                // followed and needs confirmation first. The first dialog listener is empty, so
                // only the second button sends the request.
                if (checkLoggedIn()) return;
                // 只要处于任意一种关注状态，都能够取消关注
                if (moment.attstatus.equals("1") || moment.attstatus.equals("2")) {
                    DialogManager.getInstance().showDualActionDialog(getBasicActivity(), "提示", "确定要取消对该用户的的关注吗?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 取消该条消息关注
                                    doFriendAction(position, "gz", moment);
                                }
                            });
                } else {
                    doFriendAction(position, "gz", moment);
                }
            }

            @Override
            public void onCommentReply(View v, Moment moment, MomentComment comment, int position) {
                // A null comment means a reply to the moment itself, so the hint stays empty and
                // no target id is passed.
                if (checkLoggedIn()) return;
                // 呼出输入框，回复某条评论，并将此评论的用户名和用户id传递回去
                showCommentInput(v, moment, comment != null ? comment.getCommentName() : null,
                        comment != null ? comment.getCommentUserId() : null, position);
            }

            @Override
            public void onLikeClick(Moment moment, int position) {
                if (checkLoggedIn()) return;
                doFriendAction(position, "dz", moment);
            }

            @Override
            public void onCommentMenuClick(int position, View view, String commentName, Moment moment, MomentComment comment) {
                // 评论菜单：复制或删除评论
                showCommentMenu(position, view, commentName, moment, comment);
            }

            @Override
            public void onUserNameClick(View v, String userId, String erpcode, String companyName, String userType) {
                // A userType of "hxhz" opens HuoZhuActivity with isStoneOwner true. Any other type
                // opens StoneOwnerCenterActivity with isStoneOwner false.
                if (checkLoggedIn()) return;
                com.orhanobut.logger.Logger.e("sq_userID = %s", userId);
                getActivity().startActivity(new Intent(getActivity(),
                        userType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                        .putExtra("userId", userId).putExtra("erpCode", erpcode).putExtra("isMyself", false)
                        .putExtra("companyName", companyName).putExtra("isStoneOwner", userType.equals
                                ("hxhz")));
            }

            @Override
            public void onShareClick(Moment moment) {
                checkPermissionThenShare(moment);
            }
        });
    }

    // 加载接口中下一页的数据
    public void loadNextPage() {
        // Requests 10 items without replacing the list, using "-1" as the user id when nobody is
        // logged in. The page is incremented before any result arrives.
        getBasicActivity().showProgressView();

        SystemUser user = getBasicActivity().getCurrentLoginUser();
        presenter.loadMoments(page, 10, false, user != null ? user.getId() + "" : "-1", friendType, searchKeyword);
        page++;
    }

    //刷新列表的所有数据
    public void refreshList() {
        // Always reloads from page 1 with refresh=true, so the result replaces the adapter data.
        // The next load-more then asks for page 2.
        getBasicActivity().showProgressView();

        refreshLayout.setRefreshing(true);
        SystemUser user = getBasicActivity().getCurrentLoginUser();
        presenter.loadMoments(1, 10, true, user != null ? user.getId() + "" : "-1", friendType, searchKeyword);
        page = 2;
    }

    // 清空搜索关键字并刷新数据
    @Subscribe
    public void onEventMainThread(Holders.ClearSearchEvent event) {
        // Scrolls to the top and drops the filter before reloading.
        recyclerView.smoothScrollToPosition(0);
        searchKeyword = "";
        refreshList();
    }

    // 按关键字重新加载数据
    @Subscribe
    public void onEventMainThread(Holders.LabeledCount labeledCount) {
        // Clears the data and notifies the adapter before loading, so results for the old keyword
        // are not shown while the new search runs.
        recyclerView.smoothScrollToPosition(0);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        searchKeyword = labeledCount.label;
        refreshList();
    }

    @Override
    protected void initViews(View view) {
        initLayoutParams();
        recyclerView = view.findViewById(R.id.recycle_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // The logged-in user's id, or "" when logged out, is read once here. A later login is not
        // reflected until the view is recreated.
        adapter = new MomentAdapter(topParams, bodyParams, avatarParams, avatarParams,
                ((MainActivity) getActivity()).isLoggedIn() ? getBasicActivity().getCurrentLoginUser().getId() + "" : "");
        adapter.openLoadAnimation(1);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    // 获取控件在屏幕上的顶部坐标
    private int getScreenTopY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Index 1 of the location array is the y coordinate on screen.
        return location[1];
    }

    /**
     * Needs a logged-in user. The presenter answers through showMoment with the same position.
     */
    public void refreshItem(int position) {
        String friendId = adapter.getData().get(position).friendId;
        presenter.loadMomentById(friendId, getBasicActivity().getCurrentLoginUser().getId() + "", position);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The presenter is created here, and refreshList immediately fetches the first page with
        // it.
        presenter = new MomentPresenter(this);
        refreshList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sq_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * When errorState is true and the layout exists, a failed refresh shows an error view.
     * Otherwise it is treated as a failed load-more and the page goes back one. Example: after a
     * refresh page=2, loadNextPage asks for 2 and sets 3, then a failure resets it to 2, so the
     * same page is retried.
     */
    @Override
    public void showRefreshing(boolean errorState) {
        com.orhanobut.logger.Logger.d("sqListLog- 加载失败 " + errorState);
        if (this.getBasicActivity() != null)this.getBasicActivity().dismissProgressView();
        if (errorState && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            adapter.setEmptyView(showErrorMessage("加载失败"));
        } else {
            adapter.loadMoreFail();
            page--;
        }
    }

    // 分享时首先检查和申请权限 之后才能正常分享
    private void checkPermissionThenShare(final Moment moment) {
        // The explanatory TipDialog is shown right after the request starts. Finish, deny and
        // guarantee each dismiss it. Only onFinish goes on to share.
        PermissionRequests.requestWriteReadStorage(getContext(), new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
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
        TipDialog.createDialog(getContext()).setContent("用于读取存储内容、分享等场景").show();
    }

    /**
     * When which exceeds 1, pos 0 copies and any other pos deletes the comment. For which of 0 or
     * 1, every selection copies.
     */
    private void showCommentMenu(int position, View view, String v, Moment moment, MomentComment comment) {
        SosoPopupWindow.create(view, getContext(), v).withItemListener(new SosoPopupWindow.OnItemSelectListener() {
            @Override
            public void onSelected(int which, int pos) {
                if (which > 1) {
                    if (pos == 0) copyComment(comment);
                    else deleteComment(position, moment, comment.getCommentId());
                } else copyComment(comment);
            }
        }).show();
    }

    // 分享动态到微信
    private void shareMoment(Moment moment) {
       UMImage image;
       // The thumbnail is the first photo, or the app icon when the moment has no photos.
       if (moment.newphotos.size() != 0) {
            image = new UMImage(getContext(), moment.newphotos.get(0));
        } else {image = new UMImage(getContext(), R.mipmap.icon);}
        UMWeb web = new UMWeb("https://www.moments-share.example//app/sharewebview.html?friendId="+moment.friendId);
        String content = moment.content;
        // The title is cut to 10 characters plus "...": a 15-character text becomes its first 10
        // characters followed by "...", while 10 or fewer stay whole. The full text goes into the
        // description.
        if (content.length()> 10) content = content.substring(0,10)+"...";
        web.setTitle(content);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(moment.content);//描述
        // The share panel offers only WeChat chats and WeChat Moments. Each outcome is reported
        // with a toast.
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

    // 拷贝评论到剪切板中
    private void copyComment(MomentComment comment) {
        ClipboardManager cmb = (ClipboardManager) getBasicActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(comment.getComment());
        getBasicActivity().makeToast("复制成功");
    }

    @Override
    public void showError(String msg) {
        getBasicActivity().makeToast(msg);
    }

    // 删除评论
    private void deleteComment(int position, Moment moment, int commentId) {
        // The moment's friendId is parsed as an int, so a non-numeric id throws
        // NumberFormatException. The result returns to showResult as "sc".
        presenter.operateMoment(position, commentId, Integer.parseInt(moment.friendId));
    }

    // 显示评论输入框
    private void showCommentInput(View view, Moment moment, String v, String id, int position) {
        // The tapped view's screen position and height are captured before the dialog changes the
        // layout.
        final int startTopY = getScreenTopY(view), viewHeight = view.getHeight();
        final Dialog dialog = new Dialog(getBasicActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.layout_com_edit_body);
        dialog.show();
        // The touch listener returns true, so it consumes every touch on the scroll area. Lifting
        // a finger there dismisses the dialog.
        dialog.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        final EditText editText = dialog.findViewById(R.id.ed_comment);
        editText.setHint(v != null ? "回复" + v + "：" : "");
        dialog.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment(position, editText, moment, id, dialog);
            }
        });

        // After 300 ms the input layout has its final position. The list then scrolls so the
        // tapped view's bottom meets the input's top. Example: view top 1200, height 150, input
        // top 900 gives gap 750 and a scroll of 450, moving the view to 750..900.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int layoutTop = getScreenTopY(dialog.findViewById(R.id.layout_input_comment));
                int gap = layoutTop - viewHeight;
                recyclerView.smoothScrollBy(0, startTopY - gap);
            }
        }, 300);
    }

    // 用户提交评论到服务器，同时显示进度，等待服务器回复
    private void submitComment(int position, EditText editText, Moment moment, String commentId, Dialog dialog) {
        // Rejects empty or whitespace-only text and anything over 200 characters. The length is
        // checked before line breaks are removed.
        if (editText.getText().length() == 0 || editText.getText().toString().trim().length() == 0) {
            getBasicActivity().makeToast("评论内容不能为空!");
            return;
        } else if (editText.getText().length() > 200) {
            getBasicActivity().makeToast("评论内容不能大于200字!");
            return;
        }

        // Line breaks are stripped, so the sent text is always a single line.
        String commentContent = editText.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", "");
        getBasicActivity().showProgressView("评论发送中");
        String userId = getBasicActivity().getCurrentLoginUser().getId() + "";
        // The commentId argument carries the replied-to comment's user id from onCommentReply.
        // When present, that id is the target with reply type "2". Otherwise the user's own id is
        // used with type "1". The dialog is handed to the presenter.
        presenter.sendReply(position, "pl", moment.friendId, userId, commentContent,
                commentId != null ? commentId : userId, commentId != null ? "2" : "1", dialog);
    }

    /**
     * 执行关注、点赞等动态操作
     */
    private void doFriendAction(int position, String type, Moment moment) {
        // Login is checked again, which also covers the confirm-dialog path of onFocusClick.
        if (checkLoggedIn()) return;
        presenter.sendComment(position, type, moment.friendId, "" + getBasicActivity().getCurrentLoginUser().getId(), moment.create_user);
    }



    // 显示动态列表
    @Override
    public void showMoments(List<Moment> moments, boolean refresh) {
        // A refresh replaces the list, or shows an empty view whose message depends on login. A
        // load-more appends data, or marks the end when a page comes back empty.
        if (refresh) {
            com.orhanobut.logger.Logger.d("sqListLog- " + moments.size());
            if (moments.size() == 0) {
                if (getBasicActivity().getCurrentLoginUser() == null)
                    adapter.setEmptyView(showErrorMessage("您还未登录"));
                else adapter.setEmptyView(showErrorMessage("暂无数据"));
            } else {
                // For "all", the stored maximum friendId keeps the larger of itself and the first
                // item's id. With stored "120" and first "118" it stays 120; with first "125" it
                // becomes 125. With nothing stored, the first item's id is saved.
                if (friendType.equals("all")) {
                    String realId;
                    if (PreferenceUtils.getInstance().getMaxFriendId(getContext())!= null){
                        realId = PreferenceUtils.getInstance().getMaxFriendId(getContext());
                    }else {
                        realId = moments.get(0).friendId;
                    }
                    if (Integer.valueOf(realId)>Integer.valueOf(moments.get(0).friendId)){
                        PreferenceUtils.getInstance().saveMaxFriendId(getContext(),realId);
                    }else {
                        PreferenceUtils.getInstance().saveMaxFriendId(getContext(),moments.get(0).friendId);
                    }
                }
                if (getBasicActivity().getCurrentLoginUser()!=null&& getBasicActivity()!=null){
                    ((MainActivity) getBasicActivity()).loadFriendRedDot();
                }
                com.orhanobut.logger.Logger.d("sqListLog- " +refresh);
                adapter.setNewData(moments);
            }
        } else {
            if (moments.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData((Collection<Moment>) moments);
                adapter.loadMoreComplete();
            }
        }
        // Runs for both refresh and load-more, so the progress view and the swipe spinner always
        // stop.
        getBasicActivity().dismissProgressView();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMoment(Moment moment, int position) {
        // Copies only the interaction fields onto the existing item. The position is offset by the
        // header count because adapter positions include headers.
        adapter.getData().get(position).attstatus = moment.attstatus;
        adapter.getData().get(position).likenum = moment.likenum;
        adapter.getData().get(position).likestatus = moment.likestatus;
        adapter.getData().get(position).actenum = moment.actenum;
        adapter.getData().get(position).comment = moment.comment;
        adapter.getData().get(position).likeList = moment.likeList;
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void showResult(int position, String act, int status, String friendId) {
        // Action codes match those sent: "gz" follow, "dz" like, "pl" comment and "sc" delete
        // comment. Every case reloads the affected item. Only "pl" dismisses the progress view
        // that submitComment showed. An unknown act does nothing.
        switch (act) {
            case "gz":
                // Status 1 or 2 means now followed and 0 means unfollowed. Both post a CodeText
                // event with the status and moment id. Follow counts are reloaded for any status.
                if (status == 1 || status == 2) {
                    getBasicActivity().makeToast("关注成功");
                    EventBus.getDefault().post(new Holders.CodeText(status,friendId));
                } else if (status == 0) {
                    getBasicActivity().makeToast("取消关注成功");
                    EventBus.getDefault().post(new Holders.CodeText(status,friendId));

                }
                ((MainActivity) getBasicActivity()).loadFollowCounts();
                refreshItem(position);
                break;
            case "dz":
                refreshItem(position);
                break;
            case "pl":
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("发送成功");
                refreshItem(position);
                break;
            case "sc":
                getBasicActivity().makeToast("删除评论成功");
                refreshItem(position);
                break;
        }
    }
}
