/*
 * Shows one friend-circle moment in a list and handles like, comment, follow, share, comment copy
 * or delete, and deletion of the moment. Launch extras choose the moment: the friendId of a
 * parcelled Moment, or else the momentId number. The server reply fills the adapter and the title.
 * A successful follow, like, comment or comment delete calls loadMessages again to refresh, while
 * deleting the moment closes the screen. Outcomes reach subscribers through EventBus posts of
 * Holders objects, and layout params are computed once from the screen width and shared by all
 * adapter rows.
 */
package com.belrenix.www.appstonemarket.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.moment2.MomentActionListener;
import com.belrenix.www.appstonemarket.adapter.moment2.MomentAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.SosoPopupWindow;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;

import app.net.http.request.callback.ResultCallback;

import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMessageDetailActivityS extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_delete)
    TextView mTVDelete;
    @Bind(R.id.list_friend_message)
    RecyclerView mMessageList;

    private MomentAdapter mAdapter;
    private SystemUser mCurrentUser;
    /**
     * Moment from the launch extras, or null. After the first successful load it holds the first
     * returned moment, which switches later reloads to querying by its friendId and stops the
     * trimming to one item.
     */
    private Moment mFriendMessage;
    private String mPendingText;
    private long mPendingTime = 0l;

    /**
     * Shared by every adapter row; initLayoutParams builds them and initMessageList hands them to
     * MomentAdapter, so they must exist before the adapter is made.
     */
    private RelativeLayout.LayoutParams mTextLayoutParams;
    private RelativeLayout.LayoutParams mContentLayoutParams;
    private LinearLayout.LayoutParams mSingleImageLayoutParams;
    private LinearLayout.LayoutParams mGridImageLayoutParams;

    /**
     * Logged-in user's id as text, or "" when no one is logged in; it is sent to the server and to
     * the adapter.
     */
    private String mCurrentUserId;
    private boolean mIsMyself;
    @Bind(R.id.tv_title)
    TextView mTVTitle;
    private String mEmptyString = "";
    /**
     * Fallback id, used by loadMessages only when no Moment extra was given; it is 0 if the extra
     * is absent.
     */
    private int mMomentId = 0;

    private void initData() {
        mCurrentUser = getCurrentLoginUser();
        // getId() + "" turns the id into a string, and a null user gives "" instead.
        mCurrentUserId = mCurrentUser != null ? mCurrentUser.getId() + "" : "";
    }

    private void initView() {
        // Delete is offered only when the caller passed isMyself true; the flag is not compared
        // with the moment's author here.
        mTVDelete.setVisibility(mIsMyself ? View.VISIBLE : View.GONE);
        initMessageList();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_friend_message_detail_s;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts IdHolder(1) to any EventBus subscriber, while the delete path posts IdHolder(0),
        // so a listener can tell the two exits apart.
        EventBus.getDefault().post(new Holders.IdHolder(1));
    }


    private void loadIntentExtras() {
        // Missing extras leave mFriendMessage null, mMomentId 0 and mIsMyself false.
        mFriendMessage = getIntent().getParcelableExtra("friendMessage");
        mMomentId = getIntent().getIntExtra("momentId", 0);
        mIsMyself = getIntent().getBooleanExtra("isMyself", false);
    }

    /**
     * Order matters: the layout params must exist before initView builds the adapter from them.
     * initData runs before initView, so the adapter receives the logged-in id in mCurrentUserId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initView uses mIsMyself and loadMessages picks its query
        // id from mFriendMessage or mMomentId.
        loadIntentExtras();
        initLayoutParams();
        initData();
        initView();
        // Runs last because its callback writes into mAdapter, which initView creates.
        loadMessages();
    }

    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_delete:
                showDeleteConfirmDialog();

                break;
        }

    }

    private void showDeleteConfirmDialog() {
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定删除本条信息吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by mFriendMessage.friendId, which is either the launch moment or the
                // first moment from the last load. On success the screen posts IdHolder(0) and
                // finishes; on failure it stays open and shows only a toast.
                StoneApi.getInstance().deleteFriendsCircle(mFriendMessage.friendId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        makeToast("删除成功");
                        EventBus.getDefault().post(new Holders.IdHolder(0));
                        finish();
                    }

                    @Override
                    public void onFailure(Object errorResponse, int code) {
                        makeToast("删除失败");

                    }
                });
            }
        });
    }

    private void initMessageList() {
        mMessageList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the four shared layout params and the viewer id once, at creation; they
        // are not passed again later.
        mAdapter = new MomentAdapter(mTextLayoutParams, mContentLayoutParams, mGridImageLayoutParams, mSingleImageLayoutParams, mCurrentUserId);
        mMessageList.setAdapter(mAdapter);
        mAdapter.setListener(new MomentActionListener() {
            @Override
            public void onFocusClick(View view, Moment fromMessage) {
                // A selected view is treated as already followed, so the call is guarded by a
                // confirmation, while an unselected view follows at once. Both branches make the
                // same followUser call, and the status in the reply tells which change happened.
                if (view.isSelected()) {
                    DialogManager.getInstance().showDualActionDialog(FriendMessageDetailActivityS.this, "提示", "确定要取消对该用户的的关注吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followUser(fromMessage);
                        }
                    });
                } else {
                    followUser(fromMessage);
                }


            }

            @Override
            public void onMomentShare(Moment fromMessage) {
                checkPermissionAndShare(fromMessage);
            }

            @Override
            public void onCommentMenu(View v, String content, Moment item, MomentComment comment) {
                showCommentMenu(v, content, item, comment);
            }

            @Override
            public void onCommentReply(View view, Moment moment, MomentComment comment, int adapterPosition) {
                // Replying needs a logged-in user; without one the login screen opens and nothing
                // is sent.
                if (mCurrentUser == null) {
                    makeToast("您还没有登录或注册");
                    startActivity(new Intent(FriendMessageDetailActivityS.this, LoginActivity.class));
                    return;
                }
                // A null comment means a reply to the moment itself, so no hint name and no target
                // user are passed, and sendComment then sends type "1" with the viewer's own id.
                showCommentInputDialog(view, moment, comment != null ? comment.getCommentName() : null, comment != null ? comment.getCommentUserId() : null);
            }

            @Override
            public void onLikeClick(Moment Moment, int operationPosition) {
                if (mCurrentUser == null) {
                    makeToast("您还没有登录或注册");
                    startActivity(new Intent(FriendMessageDetailActivityS.this, LoginActivity.class));
                    return;
                }
                likeMoment(Moment);
            }

            @Override
            public void onMomentClick(View view, Moment moment, int position) {

            }

            @Override
            public void onUserClick(View view, String userId, String erpCode, String userName, String ownerType) {
                if (mCurrentUser == null) {
                    makeToast("您还没有登录或注册");
                    startActivity(new Intent(FriendMessageDetailActivityS.this, LoginActivity.class));
                    return;
                }
                // An ownerType of "hxhz" opens HuoZhuActivity with isStoneOwner true, and any
                // other value opens StoneOwnerCenterActivity with isStoneOwner false. ownerType
                // must be non-null because equals is called on it.
                startActivity(new Intent(FriendMessageDetailActivityS.this, ownerType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class).putExtra("userId", userId).putExtra("erpCode", erpCode).putExtra("isMyself", false).putExtra("companyName", userName).putExtra("isStoneOwner", ownerType.equals("hxhz")));
            }


        });
    }

    private void initLayoutParams() {
        Context context = getApplicationContext();
        // All sizes are pixels derived from the screen width. Example: width 1080, with dip2px
        // giving 366 for 122 and 411 for 137, yields realContentLength 714, imageContentWidth 669,
        // a 223-pixel square grid cell (669 / 3) and spaceLength (714 - 669) / 3 = 15.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int horizontalMargins = ToolBarCreator.dip2px(context, 122f);
        int realContentLength = screenWidth - horizontalMargins;
        int imageContentWidth = screenWidth - ToolBarCreator.dip2px(context, 137f);
        // Integer division truncates at each step: 1080 / 2 * 3 / 4 gives 540 * 3 / 4 = 405, and
        // an odd width such as 1081 also gives 405.
        int height = screenWidth / 2 * 3 / 4;
        int width = imageContentWidth / 3;
        int spaceLength = (realContentLength - imageContentWidth) / 3;
        mTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTextLayoutParams.setMargins(0, ToolBarCreator.dip2px(context, 12f), ToolBarCreator.dip2px(context, 60f), 0);
        mContentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Content rows get the text margin plus one grid cell and one gap on the right, 223 + 15
        // pixels more in the example above.
        mContentLayoutParams.setMargins(0, ToolBarCreator.dip2px(context, 12f), ToolBarCreator.dip2px(context, 60f) + width + spaceLength, 0);
        mSingleImageLayoutParams = new LinearLayout.LayoutParams(screenWidth / 2, height);
        mGridImageLayoutParams = new LinearLayout.LayoutParams(width, width);
        // spaceLength is the gap left under each grid cell.
        mGridImageLayoutParams.setMargins(0, 0, 0, spaceLength);
    }

    private void loadFansAndFollowCount() {
        // Skipped when logged out. On success it posts an IntPair of fansSize and gzSize; a reply
        // missing either key only logs the JSONException and posts nothing.
        if (getCurrentLoginUser() != null) {
            StoneApi.getInstance().fansAndGzSize(getCurrentLoginUser().getId() + "", new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    JSONObject object;
                    try {
                        object = new JSONObject(response.toString());
                        EventBus.getDefault().post(new Holders.IntPair(object.getInt("fansSize"), object.getInt("gzSize")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Object errorResponse, int code) {

                }
            });
        }
    }

    public void loadMessages() {
        // Asks for page "1" with size "10000", by the friendId of the known moment or else by
        // mMomentId as text. Because + binds tighter than ?:, only the fallback is converted.
        StoneApi.getInstance().showFriends(true, "1", "10000", mFriendMessage != null ? mFriendMessage.friendId : mMomentId + "", mCurrentUserId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressView();
                Logger.d(response.toString());
                // Gson parses the reply as a JSON array of Moment. A null or empty result leaves
                // the list and title unchanged.
                List<Moment> messages = GsonHolder.getGson().fromJson(response.toString(), new TypeToken<List<Moment>>() {
                }.getType());
                if (messages != null && messages.size() > 0) {
                    // When the screen was opened by momentId, only the first item is kept. For
                    // example, a reply of 3 items removes index 2 and then index 1, and removing
                    // from the end keeps the lower indexes stable.
                    if(mFriendMessage==null){
                        // 只保留第一条
                        for(int i=messages.size()-1;i>=1;i--){
                            messages.remove(i);
                        }
                    }
                    mAdapter.setNewData(messages);
                    // From here on mFriendMessage is set, so later reloads query by its friendId
                    // and skip the trimming.
                    mFriendMessage = messages.get(0);
                    mTVTitle.setText(mFriendMessage.HZName);
                }
            }

            @Override
            public void onFailure(Object errorResponse, int code) {

                dismissProgressView();
            }
        });
    }

    /**
     * Requires a logged-in user; with none, the login screen is opened instead.
     */
    private void followUser(Moment fromMessage) {
        if (getCurrentLoginUser() == null) {
            makeToast("您还没有登录或注册");
            startActivity(new Intent(FriendMessageDetailActivityS.this, LoginActivity.class));
            return;
        }
        // Sends the "gz" operation with the viewer id and empty remaining fields; the same call
        // serves to follow and to unfollow.
        StoneApi.getInstance().friendOperation(fromMessage.friendId, getCurrentLoginUser().getId() + "", "", "gz", "", "", new ResultCallback() {

            @Override
            public void onFailure(Object errorResponse, int code) {
                makeToast("关注失败");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    int status = object.getInt("status");
                    // Status 1 or 2 reports a follow and 0 an unfollow, and each is posted as a
                    // CodeText with the author's create_user. Any other status shows no toast but
                    // still reaches the reloads below.
                    if (status == 1 || status == 2) {
                        makeToast("关注成功");
                        EventBus.getDefault().post(new Holders.CodeText(status, fromMessage.create_user));
                    } else if (status == 0) {
                        makeToast("取消关注成功");
                        EventBus.getDefault().post(new Holders.CodeText(status, fromMessage.create_user));
                    }
                    // Both refreshes run after any reply that parses, so the list's follow state
                    // and the counters match the server.
                    loadMessages();
                    loadFansAndFollowCount();
                } catch (JSONException e) {
                    e.printStackTrace();
                    makeToast(e.getMessage());
                }

            }
        });

    }

    private void likeMoment(Moment message) {
        // getCurrentLoginUser() is used without a null test; in this file the only caller checks
        // mCurrentUser first. The reply body is ignored, and success just reloads the list.
        StoneApi.getInstance().friendOperation(message.friendId, getCurrentLoginUser().getId() + "", "", "dz", "", "", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                loadMessages();
            }

            @Override
            public void onFailure(Object errorResponse, int code) {
                dismissProgressView();
                makeToast("点赞失败");
            }
        });
    }

    private void shareMoment(Moment message) {

        // The thumbnail is the first photo, or the app icon when newphotos is empty.
        UMImage image = message.newphotos.size() != 0 ? new UMImage(getApplicationContext(), message.newphotos.get(0)) : new UMImage(getApplicationContext(), R.mipmap.icon);//资源文件
        UMWeb web = new UMWeb("https://www.share.example//web/sharewebview.html?friendId=" + message.friendId);//连接地址
        String text = message.content;
        // The title keeps the first 10 characters plus "...", so 25 characters of content become
        // 13. The description keeps the full text.
        if (text.length() > 10) {
            text = text.substring(0, 10) + "...";
        }
        web.setTitle(text);
        web.setThumb(image);  //缩略图
        web.setDescription(message.content);//描述
        // Only the two WEIXIN targets are offered, and toasts report the result, the error message
        // or a cancel.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        makeToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        makeToast(t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        makeToast("分享取消");
                    }
                })
                .open();

    }

    private void checkPermissionAndShare(final Moment message) {
        // Sharing starts only from onFinish, after the storage request completes; a denial shows a
        // toast and nothing is shared.
        PermissionRequests.requestWriteReadStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                shareMoment(message);

            }

            @Override
            public void onDeny(String permission, int position) {
                makeToast("申请权限被拒绝,操作失败");

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });
    }


    private void openUserCenter(String userId, String ownerType, String userName, boolean isMyself) {
        startActivity(new Intent(this, ownerType.equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class).putExtra("userId", userId).putExtra("erpCode", "").putExtra("isMyself", isMyself).putExtra("companyName", userName).putExtra("isStoneOwner", ownerType.equals("hxhz")));
    }


    private void showCommentMenu(View anchor, String content, final Moment message, final MomentComment comment) {

        SosoPopupWindow.create(anchor, getApplicationContext(), content).withItemListener(new SosoPopupWindow.OnItemSelectListener() {
            @Override
            public void onSelected(int itemsSize, int index) {
                // With more than one menu item, index 0 copies and any other index deletes; a
                // one-item menu can only copy.
                if (itemsSize > 1) {
                    if (index == 0) {
                        copyComment(comment);
                    } else {
                        deleteComment(message, comment.getCommentId());
                    }
                } else {
                    copyComment(comment);
                }
            }

        }).show();
    }

    private void copyComment(MomentComment comment) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(comment.getComment());
        makeToast("复制成功");
    }

    private void deleteComment(Moment message, int commentId) {
        // friendId is parsed as an int here, so a non-numeric id throws NumberFormatException
        // before the request is sent.
        StoneApi.getInstance().friendOperationComment("sc", commentId, Integer.parseInt(message.friendId), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                makeToast("删除评论成功");
                loadMessages();
            }

            @Override
            public void onFailure(Object errorResponse, int code) {
                makeToast("删除评论失败");
            }
        });
    }

    private void showCommentInputDialog(View anchor, final Moment message, String hint, final String toReplyUserId) {
        // The anchor position is read before the dialog opens, while the list still has its
        // current layout.
        final int anchorY = getViewScreenY(anchor);
        final int anchorHeight = anchor.getHeight();
        final Dialog commentDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        commentDialog.setContentView(R.layout.layout_com_edit_body);
        commentDialog.show();
        // Consumes every touch on the backdrop and closes the dialog on release, so touches there
        // never reach the views underneath.
        commentDialog.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    commentDialog.dismiss();
                }
                return true;
            }
        });
        final EditText text = (EditText) commentDialog.findViewById(R.id.ed_comment);
        // A reply gets the target's name in the hint, and a null name leaves the hint empty.
        text.setHint(hint != null ? "回复" + hint + "：" : "");
        commentDialog.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(text, message, toReplyUserId, commentDialog);
            }
        });
        // Waits 300 ms so the dialog's input bar has its screen position, then scrolls the list so
        // the anchor's bottom meets the bar's top. For example, anchorY 1200, height 60 and a bar
        // at 900 scroll by 1200 - 840 = 360 pixels.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int commentY = getViewScreenY(commentDialog.findViewById(R.id.layout_input_comment));
                mMessageList.smoothScrollBy(0, anchorY - (commentY - anchorHeight));
            }
        }, 300);


    }

    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }


    private void sendComment(final EditText editText, final Moment message, String replyUserId, final Dialog commentDialog) {
        // Rejects empty or whitespace-only text. The 200 limit counts raw characters, spaces
        // included.
        if (editText.getText().length() == 0 || editText.getText().toString().trim().length() == 0) {
            makeToast("评论内容不能为空!");
            return;
        }
        if (editText.getText().length() > 200) {
            makeToast("评论内容不能大于200字!");
            return;
        }
        showProgressView("评论发送中");

        // A reply sends the target user with type "2", and a top-level comment sends the viewer's
        // own id with type "1". The dialog closes only on success, so the text of a failed send
        // stays for another try.
        StoneApi.getInstance().friendOperation(message.friendId, mCurrentUserId, editText.getText().toString(), "pl", replyUserId != null ? replyUserId : mCurrentUserId, replyUserId != null ? "2" : "1", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressView();
                makeToast("发送成功");
                editText.setText("");
                loadMessages();
                commentDialog.dismiss();

            }

            @Override
            public void onFailure(Object errorResponse, int code) {
                dismissProgressView();
                makeToast("发送失败");

            }
        });

    }

}
