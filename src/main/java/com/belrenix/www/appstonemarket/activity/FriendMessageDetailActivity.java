/*
 * Shows one moment post, with a header holding the author, text, photo grid or single video and
 * the counts. Below it, one list switches between comments and likes, and a bottom bar lets the
 * user comment, like, share or delete. The moment comes from the intent or, when only an id is
 * given, from refreshMoment. Each successful refresh rebinds counts, follow and like state, then
 * reloads the active tab through showComments or showLikes, which clear the adapter and fetch the
 * list. tabType is shared state: it decides which list loads and how CommentAdapter draws every
 * row. Server actions go through StoneApi and end by refreshing, finishing or posting an EventBus
 * event.
 */
package com.belrenix.www.appstonemarket.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import library.common.core.image.ImageLoader;
import app.net.http.request.callback.ResultCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji.EmojiTextView;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.FriendMessageCommentModel;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMessageDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.swipe_to_load)
    SwipeRefreshLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView mainList;
    @Bind(R.id.layout_share)
    RelativeLayout layoutShare;
    @Bind(R.id.ed_comment)
    EditText edComment;
    @Bind(R.id.tv_send_comment)
    TextView tvSendComment;
    @Bind(R.id.img_like)
    ImageView imgLike;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.layout_like)
    RelativeLayout layoutLike;
    @Bind(R.id.layout_comment)
    RelativeLayout layoutComment;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.titleLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.layout_title)
    ViewGroup layoutTitle;
    @Bind(R.id.layout_input_comment_parent)
    RelativeLayout layoutInputCommentParent;
    @Bind(R.id.layout_input_comment)
    RelativeLayout layoutInputComment;
    @Bind(R.id.view_bottom)
    View lineBottom;
    @Bind(R.id.list_photos)
    RecyclerView listPhotos;
    @Bind(R.id.layout_detail)
    RelativeLayout layoutDetail;
    @Bind(R.id.line_detail)
    View lineDetail;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentnNum;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.img_avatar_kuang)
    ImageView imgKuang;
    @Bind(R.id.img_avatar_wings)
    ImageView imgWings;
    @Bind(R.id.layout_focus)
    ViewGroup layoutFocus;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.layout_friend)
    ViewGroup layoutFriend;
    @Bind(R.id.layout_focus_image)
    ViewGroup layoutFocusImg;
    @Bind(R.id.img_flag)
    ImageView imgFlag;
    @Bind(R.id.iv_item_moment_avatar)
    BGAImageView ivItemMomentAvatar;
    @Bind(R.id.tv_item_moment_username)
    TextView tvItemMomentUsername;
    @Bind(R.id.tv_item_moment_date)
    TextView tvItemMomentDate;
    @Bind(R.id.tv_item_content)
    TextView tvItemMomentContent;
    /**
     * The post being shown. It is null until the intent supplies it or the first successful
     * refreshMoment fills it. share, likeMoment, followUser, loadLikes and the delete flow read it
     * directly, so it must be set before they run.
     */
    Moment moment;
    /**
     * A single adapter serves both tabs; each row's layout depends on tabType when that row is
     * bound.
     */
    CommentAdapter adapter;
    /**
     * messageText and progressBar live in the list footer made by addLoadingFooter. The load
     * callbacks write the empty or retry message into them, so they need that method to have run.
     */
    TextView messageText;
    View progressBar;
    LinearLayoutManager layoutManager;
    /**
     * Becomes true when a refresh succeeds while moment is still null. Nothing sets it back to
     * false, so from then on every successful refresh redraws the header.
     */
    boolean headerPending = false;
    boolean isMyself;
    /**
     * True until the first non-empty comment or like load. loadLikes uses it for a one-time
     * scroll.
     */
    boolean firstLoad = true;

    View headerView;
    /**
     * "comment" or "like". It is set by readIntent and by the tab switches, and it is read by
     * refreshMoment and by CommentAdapter.convert.
     */
    String tabType="comment";
    /**
     * Fallback id for requests made while moment is null. It defaults to 0 when the intent has no
     * "momentId".
     */
    int momentId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first, because initViews and bindHeader read moment and isMyself and
        // refreshMoment falls back to momentId.
        readIntent();
        initViews();
        // Runs after initViews because it adds the footer to the adapter created there.
        addLoadingFooter();
        // Fetches the moment even when the intent carried one. The reply refreshes counts, like
        // and follow state, and its success path loads the list for tabType.
        refreshMoment();


    }

    public  void addLoadingFooter(){
        // Inflated with a null parent. The footer stays visible until a load returns data, which
        // hides it.
        View footer=LayoutInflater.from(this).inflate(R.layout.loading_view,null);
        progressBar=footer.findViewById(R.id.progressBar);
        messageText=(TextView)footer.findViewById(R.id.message);
        adapter.addFooterView(footer);

    }

    @Override
    public void onBackPressed() {

        // The event is posted after super.onBackPressed() returns, so Holders.IdHolder(1) goes out
        // whenever the screen is left by back; a successful delete posts IdHolder(0) instead.
        super.onBackPressed();
        EventBus.getDefault().post(new Holders.IdHolder(1));
    }

    private void readIntent() {
        // Reads the "friendMessage" extra as a parcelled Moment, which may be absent. "isMyself"
        // defaults to false, and an "isLike" extra set to true opens the likes tab first.
        moment = getIntent().getParcelableExtra("friendMessage");
        momentId=getIntent().getIntExtra("momentId",0);
        isMyself = getIntent().getBooleanExtra("isMyself",false);
        tabType = getIntent().getBooleanExtra("isLike", false) ? "like" : "comment";
    }

    private void initViews() {

        // An "isComment" extra opens the screen with the app bar collapsed; otherwise it starts
        // expanded.
        if (getIntent().getBooleanExtra("isComment", false)) {
            appBarLayout.setExpanded(false);
        }else {
            appBarLayout.setExpanded(true);
        }
        // Delete is offered only when the caller marked the post as the user's own.
        tvDelete.setVisibility(isMyself?View.VISIBLE:View.GONE);
        if (moment != null) {
            // likestatus is a numeric string, and "1" picks the liked icon, colour and label. A
            // null or non-numeric value makes Integer.valueOf throw.
            imgLike.setImageResource(Integer.valueOf(moment.likestatus) == 1 ? R.drawable.img_liked_already : R.drawable.img_like);
            tvLike.setTextColor(Color.parseColor(Integer.valueOf(moment.likestatus) == 1 ? "#3385ff" : "#aaaaaa"));
            tvLike.setText(Integer.valueOf(moment.likestatus) == 1 ? "已点赞" : "点赞");
        }

        adapter=new CommentAdapter(this);
        layoutManager=new LinearLayoutManager(this);
        mainList.setLayoutManager(layoutManager);
        // bindHeader runs before setAdapter. With no moment yet it only scrolls and starts
        // refreshMoment, whose reply calls it again.
        bindHeader();
        mainList.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshMoment reloads the list of the current tab when it succeeds.
                refreshMoment();
            }
        });


    }
    private void bindHeader(){
        // The inflated headerView is kept across calls, so later header rebinds do not inflate
        // again.
        if (headerView==null) {
            headerView= LayoutInflater.from(this).inflate(R.layout.item_home_page,null);
        }
        // When the adapter holds no header, the list is scrolled back to its first position before
        // the header views are filled.
        if (adapter.getHeaderLayoutCount()==0)
            layoutManager.scrollToPosition(0);
        // Nothing can be drawn without a moment. refreshMoment's success path sets headerPending
        // and calls back here once a moment exists.
        if (moment==null){
            refreshMoment();
            return;
        }
        ImageLoader.getInstance(this).display(ivItemMomentAvatar, moment.HZLogo);
        tvItemMomentUsername.setText(moment.HZName);
        // Shows the first 16 characters of create_time. A non-null value shorter than 16 makes
        // substring throw StringIndexOutOfBoundsException.
        tvItemMomentDate.setText(moment.create_time != null ? moment.create_time.substring(0, 16) : "");
        tvItemMomentContent.setText(moment.content);
        // A very large line limit lets the whole post text show on this screen.
        tvItemMomentContent.setMaxLines(100000);
        layoutDetail.setVisibility(View.VISIBLE);
        lineDetail.setVisibility(View.VISIBLE);
        tvCommentnNum.setText("评论  " + moment.actenum);
        tvLikeNum.setText("赞  " + moment.likenum);
        listPhotos.setLayoutManager(new LinearLayoutManager(FriendMessageDetailActivity.this));
        // Only the last layout manager set takes effect, so photos and the video are laid out in a
        // three-column grid.
        listPhotos.setLayoutManager(new GridLayoutManager(FriendMessageDetailActivity.this, 3));
        // Any viewType other than "picture" is treated as a video. The video gets a one-item list
        // pairing its URL with its cover, at indices 0 and 1 as VideoAdapter reads them. A null
        // viewType throws here.
        if (moment.viewType.equals("picture")) {
            PhotoAdapter ladapter = new PhotoAdapter(listPhotos.getWidth(), ViewHelper.toMiniImageList(moment.newphotos));
            listPhotos.setAdapter(ladapter);
            setupPhotoClick(ladapter, moment);
        }else {
            List<String[]> videos=new ArrayList<>();
            videos.add(new String[]{moment.video,moment.cover});
            listPhotos.setAdapter(new VideoAdapter(videos));
        }
        tvItemMomentUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Authors whose userType is "hxhz" open HuoZhuActivity and others open
                // StoneOwnerCenterActivity; the same test fills "isStoneOwner".
                startActivity(new Intent(FriendMessageDetailActivity.this,moment.userType.equals("hxhz")?HuoZhuActivity.class:StoneOwnerCenterActivity.class)
                        .putExtra("userId",moment.create_user)
                        .putExtra("erpCode",moment.erpCode)
                        .putExtra("isMyself",false)
                        .putExtra("companyName", moment.HZName)
                        .putExtra("isStoneOwner", moment.userType.equals("hxhz")));
            }
        });
        ivItemMomentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar reuses the username's handler, so both open the same profile.
                tvItemMomentUsername.callOnClick();
            }
        });
        // The comments tab is marked selected on each header bind. The tab listeners use
        // isSelected to ignore taps on the tab already showing. When tabType is "like", the
        // refresh that follows moves the selection through showLikes.
        tvCommentnNum.setSelected(true);
        tvLikeNum.setSelected(false);
        tvCommentnNum.setTextColor(Color.parseColor("#3385ff"));
        tvLikeNum.setTextColor(Color.parseColor("#666666"));
        tvCommentnNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvCommentnNum.isSelected()) {
                    return;
                }
                showProgressView("正在加载");
                showComments();
            }
        });
        tvLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvLikeNum.isSelected()) {
                    return;
                }
                showProgressView("正在加载");
                showLikes();
            }
        });

    }
    private void loadComments(){
        // The ternary falls back to momentId as text while moment is null; for example, an id of 0
        // is sent as "0".
        StoneApi.getInstance().commentFriend(moment!=null?moment.friendId:momentId+"", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                // The progress view is dismissed on both outcomes. A failed load turns the footer
                // into a retry message whose tap refreshes the moment and loads comments again.
                dismissProgressView();
                progressBar.setVisibility(View.GONE);
                messageText.setText("加载失败,点击重试");
                messageText.setPadding(0,20,0,500);
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshMoment();
                        loadComments();
                    }
                });
            }

            @Override
            public void onSuccess(Object msg) {
                dismissProgressView();
                List<FriendMessageCommentModel> result = GsonHolder.getGson().fromJson(msg.toString(),
                        new TypeToken<List<FriendMessageCommentModel>>() {
                        }.getType());
                // A null or empty reply shows the footer with the empty-list text and removes any
                // retry listener left from an earlier failure, so tapping the message then does
                // nothing.
                if (result == null || result.size() == 0) {
                    adapter.getFooterLayout().setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    messageText.setText("暂无评论");
                    messageText.setPadding(0,50,0,500);
                    messageText.setOnClickListener(null);
                    return;
                }
                // Real rows arrived, so the footer is hidden and setNewData replaces whatever the
                // adapter held.
                adapter.getFooterLayout().setVisibility(View.GONE);
                adapter.setNewData(result);
                // Comments only clear firstLoad. The first list that loads with data uses up the
                // flag, so the one-time scroll in loadLikes happens only if likes load before any
                // comments do.
                if (firstLoad){
                    firstLoad = false;
                }

            }
        });
    }
    private void loadLikes(){
        // Reads moment.friendId directly, so the moment must already be set. The logged-in user's
        // id is sent as a string.
        StoneApi.getInstance().getLikeList(moment.friendId, getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                dismissProgressView();
                progressBar.setVisibility(View.GONE);
                messageText.setText("加载失败,点击重试");
                messageText.setPadding(0,20,0,500);
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshMoment();
                        loadLikes();
                    }
                });
            }

            @Override
            public void onSuccess(Object msg) {
                dismissProgressView();
                List<FriendMessageCommentModel> result = GsonHolder.getGson().fromJson(msg.toString(),
                        new TypeToken<List<FriendMessageCommentModel>>() {
                        }.getType());
                // An empty reply shows the footer with the no-likes text and clears the retry
                // listener, the same way loadComments does.
                if (result == null || result.size() == 0) {
                    progressBar.setVisibility(View.GONE);
                    adapter.getFooterLayout().setVisibility(View.VISIBLE);
                    messageText.setText("暂无点赞");
                    messageText.setPadding(0,50,0,500);
                    messageText.setOnClickListener(null);
                    return;
                }
                adapter.getFooterLayout().setVisibility(View.GONE);
                adapter.setNewData(result);
                if (firstLoad){
                    // On the first filled load, the list jumps to adapter position 1 and leaves a
                    // 100 px gap above it.
                    layoutManager.scrollToPositionWithOffset(1, 100);
                    firstLoad = false;
                }

            }
        });
    }


    private void setupPhotoClick(PhotoAdapter ladapter, final Moment moment) {
        ladapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full-screen viewer with all photos, the post text and the tapped
                // index. The transition shares the tapped cell's img_photo view under the name
                // "test".
                Intent intent = new Intent(FriendMessageDetailActivity.this, PinchImagesActivity.class);
                intent.putExtra("newphotos", moment.newphotos);
                intent.putExtra("content", moment.content);
                intent.putExtra("clickPosition", position);
                intent.putExtra("show_photos_is_thumbnail", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(FriendMessageDetailActivity.this,
                        view.findViewById(R.id.img_photo),
                        "test");
                startActivity(intent, options.toBundle());

            }
        });
    }

    private void showLikes() {
        // Rows are cleared and redrawn before tabType changes, so no row from the old tab is bound
        // under the new tab's rules. The list stays empty until loadLikes answers.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        tabType="like";
        tvLikeNum.setSelected(true);
        tvLikeNum.setTextColor(Color.parseColor("#3385ff"));
        tvCommentnNum.setSelected(false);
        tvCommentnNum.setTextColor(Color.parseColor("#666666"));
        loadLikes();

    }

    private void showComments() {
        // Same sequence as showLikes: clear and redraw, switch tabType and the tab colours, then
        // load comments into the emptied list.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        tabType="comment";
        tvCommentnNum.setSelected(true);
        tvCommentnNum.setTextColor(Color.parseColor("#3385ff"));
        tvLikeNum.setSelected(false);
        tvLikeNum.setTextColor(Color.parseColor("#666666"));
        loadComments();
    }

    private void sendComment() {
        // Rejects empty or whitespace-only text; for example "   " has length 3 but trims to 0.
        if (edComment.getText().length() == 0 || edComment.getText().toString().trim().length() == 0) {
            makeToast("评论内容不能为空!");
            return;
        }
        // Up to 200 characters pass and 201 are refused. length() counts UTF-16 units, so a
        // character outside the basic plane counts as 2.
        if (edComment.getText().length() > 200) {
            makeToast("评论内容不能大于200字!");
            return;
        }
        showProgressView("评论发送中");
        // Sends the text with the action code "pl" for this moment and the logged-in user.
        StoneApi.getInstance().friendOperation(moment.friendId, getCurrentLoginUser().getId() + "", edComment.getText().toString(), "pl", "", "", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                dismissProgressView();
                makeToast("发送失败");
            }

            @Override
            public void onSuccess(Object msg) {
                dismissProgressView();
                makeToast("发送成功");
                // On success the list scrolls near the top, the box is cleared and closed, and
                // comments and the moment are both reloaded. When refreshMoment succeeds, it
                // reloads the active tab again.
                mainList.smoothScrollToPosition(1);
                edComment.setText("");
                hideCommentInput();

                loadComments();
                refreshMoment();
            }
        });
    }

    private void hideCommentInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The bottom bar
        // then takes the input row's place.
        imm.hideSoftInputFromWindow(edComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        layoutBottom.setVisibility(View.VISIBLE);
        layoutInputCommentParent.setVisibility(View.GONE);
    }

    private void likeMoment() {
        showProgressView();
        // Uses the action code "dz" and passes the comment box text along. The reply's status, not
        // the local likestatus, picks the toast.
        StoneApi.getInstance().friendOperation(moment.friendId, getCurrentLoginUser().getId() + "", edComment.getText().toString(), "dz", "", "", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                dismissProgressView();
                makeToast("请求服务器失败");

            }

            @Override
            public void onSuccess(Object msg) {

                // A reply that is not JSON, or that lacks "status", is only logged. refreshMoment
                // below runs either way.
                try {
                    JSONObject data = new JSONObject(msg.toString());
                    if (Integer.valueOf(data.getString("status")) == 1) {
                        makeToast("点赞成功");
                    } else {
                        makeToast("取消点赞成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // There is no dismissProgressView in this branch. refreshMoment's callback
                // dismisses the progress view and, on data, replays the like pulse with the new
                // likestatus.
                refreshMoment();
            }
        });
    }

    /**
     * Reloads the single moment with page "1" and size "10000". On success it reloads the active
     * list chosen by tabType.
     */
    public void refreshMoment(){
        // Page "1" with size "10000" and the moment id asks the list endpoint for this one post.
        // String concatenation binds tighter than ?:, so the fallback is momentId as text.
        StoneApi.getInstance().showFriends(true, "1", "10000", moment!=null?moment.friendId:momentId+"", getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                // A failed refresh only stops the spinners; the list, header and counts keep their
                // last values.
                dismissProgressView();

                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(Object msg) {
                dismissProgressView();

                List<Moment> result = GsonHolder.getGson().fromJson(msg.toString(),
                        new TypeToken<List<Moment>>() {
                        }.getType());

                // Only the first entry of the reply is used. An empty reply leaves moment
                // unchanged but still reloads the tab below.
                if (result != null && result.size() != 0) {
                    // A null moment here means the header was never drawn, so bindHeader is called
                    // once the new moment is in place.
                    if (moment==null){
                        headerPending = true;
                    }
                    moment=result.get(0);
                    if (headerPending){
                        bindHeader();
                    }
                    // Writes the fresh moment back into the activity's intent, so later reads of
                    // "friendMessage" see the current counts and statuses.
                    getIntent().putExtra("friendMessage", moment);
                    tvCommentnNum.setText("评论  " + moment.actenum);
                    tvLikeNum.setText("赞  " + moment.likenum);
                    imgKuang.setVisibility(moment.userType.equals("hxhz") ? View.INVISIBLE : View.INVISIBLE);
                    imgWings.setVisibility(moment.userType.equals("hxhz") ? View.INVISIBLE : View.INVISIBLE);
                    // Only "hxhz" authors get the vip image on imgFlag; for everyone else the flag
                    // is hidden.
                    if (moment.userType.equals("hxhz")){
                        imgFlag.setImageResource(R.drawable.img_vip);
                    } else {
                        imgFlag.setVisibility(View.GONE);
                    }

                    // attstatus "1" or "2" shows the followed look. The focus tap handler uses the
                    // same test to decide whether to ask for confirmation.
                    if (moment.attstatus.equals("1") || moment.attstatus.equals("2")) {
                        layoutFocusImg.setVisibility(View.GONE);
                        tvFocus.setText("已关注");
                        tvFocus.setTextColor(Color.parseColor("#666666"));

                    } else {
                        layoutFocusImg.setVisibility(View.VISIBLE);
                        tvFocus.setText("关注");
                        tvFocus.setTextColor(Color.parseColor("#3385ff"));
                    }

                    // The like pulse also sets the like icon and label from the new likestatus.
                    animateLikeButton();
                }
                swipeToLoadLayout.setRefreshing(false);
                // Each successful refresh reloads the list of the current tab.
                if (tabType.equals("like")) {
                    showProgressView("正在加载");
                    showLikes();
                } else {
                    showProgressView("正在加载");
                    showComments();
                }
            }
        });

    }

    private void animateLikeButton() {

        // Scales from 1 to 1.5 in 100 ms, then back to 1 in another 100 ms, so one pulse takes
        // about 200 ms.
        final ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(imgLike, "scaleX", 1, 1.5f).setDuration(100);
        final ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(imgLike, "scaleY", 1, 1.5f).setDuration(100);
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleUpX, scaleUpY);
        scaleUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Icon, colour and label switch as the pulse starts, with likestatus "1" drawn as
                // liked.
                imgLike.setImageResource(Integer.valueOf(moment.likestatus)== 1 ? R.drawable.img_liked_already : R.drawable.img_like);
                tvLike.setTextColor(Color.parseColor(Integer.valueOf(moment.likestatus) == 1 ? "#e14527" : "#aaaaaa"));
                tvLike.setText(Integer.valueOf(moment.likestatus) == 1 ? "已点赞" : "点赞");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The scale-down set is built only when the scale-up ends. Cancelling an Animator
                // still calls onAnimationEnd, so the icon goes back to size 1 even then.
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imgLike, "scaleX", 1.5f, 1f).setDuration(100);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imgLike, "scaleY", 1.5f, 1f).setDuration(100);
                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY);
                scaleDown.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                scaleDown.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleUp.start();


    }


    /**
     * Bound by the view binder to iv_back. It goes through onBackPressed, so the back event is
     * posted here as well.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();

    }

    @OnClick({
            R.id.layout_comment, R.id.layout_like, R.id.layout_share, R.id.tv_send_comment,
            R.id.layout_input_comment, R.id.layout_input_comment_parent, R.id.tv_delete,
            R.id.iv_item_moment_avatar, R.id.tv_item_moment_username, R.id.layout_focus
    })
    public void onViewClicked(View view) {
        // Avatar, username and layout_input_comment match no case here, so the binder's taps on
        // them do nothing. bindHeader later gives the avatar and username their own listeners.
        switch (view.getId()){
            case R.id.layout_focus:
                // When the user already follows the author, the confirm action sends the same "gz"
                // request that a new follow uses. The reply's status decides which toast and event
                // follow.
                if (moment.attstatus.equals("1") || moment.attstatus.equals("2")) {
                    DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要取消对该用户的的关注吗?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    followUser(moment);
                                }
                            });
                } else {
                    followUser(moment);
                }
                break;
            case R.id.tv_send_comment:
                sendComment();
                break;
            case R.id.layout_like:
                likeMoment();
                break;
            case R.id.layout_comment:
                showCommentInput();
                break;
            // A tap on the input row's parent closes it; taps on the row itself fall through the
            // switch.
            case R.id.layout_input_comment_parent:
                hideCommentInput();
                break;
            case R.id.layout_share:
                // Sharing starts only after the storage permission flow finishes.
                requestSharePermission();
                break;
            case R.id.tv_delete:
                confirmDelete();
                break;


        }
    }
    private void showCommentInput(){
        // Collapses the header and swaps the bottom bar for the input row before asking for the
        // keyboard.
        appBarLayout.setExpanded(false);
        layoutBottom.setVisibility(View.GONE);
        layoutInputCommentParent.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {

            // Focus is requested first, because showSoftInput acts on the view that has focus.
            edComment.requestFocus();
            imm.showSoftInput(edComment, 0);
        }
        showSoftKeyboardAftetInitViews(edComment);
    }


    private void followUser(final Moment moment) {
        StoneApi.getInstance().friendOperation(moment.friendId, getCurrentLoginUser().getId() + "", "", "gz", "", "", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                makeToast("关注失败");
            }

            @Override
            public void onSuccess(Object msg) {
                try {
                    JSONObject result = new JSONObject(msg.toString());
                    int status = result.getInt("status");
                    // Status 1 or 2 counts as followed and 0 as unfollowed. Each posts
                    // Holders.CodeText with the status and the author's id. Any other status shows
                    // no toast and posts nothing, but the moment is still refreshed.
                    if (status == 1 || status == 2) {
                        makeToast("关注成功");
                        EventBus.getDefault().post(new Holders.CodeText(status, moment.create_user));
                    } else if (status == 0) {
                        makeToast("取消关注成功");
                        EventBus.getDefault().post(new Holders.CodeText(status, moment.create_user));
                    }
                    refreshMoment();

                } catch (JSONException e) {
                    e.printStackTrace();
                    makeToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Draws rows for both tabs from FriendMessageCommentModel, using one item layout. Every row
     * reads the activity's tabType when bound, which is why the tab switches clear the data before
     * changing it.
     */
    public class CommentAdapter extends BaseQuickAdapter<FriendMessageCommentModel, BaseViewHolder> {
        /**
         * Used for image loading and for starting profile screens from a row.
         */
        Context context;

        public CommentAdapter(Context context) {
            super(R.layout.item_friend_message_detail);
            this.context=context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FriendMessageCommentModel item) {
            final ImageView imgAvatar = (ImageView) helper.getView(R.id.img_avatar);
            TextView imgName = (TextView) helper.getView(R.id.img_name);
            EmojiTextView tvComment = (EmojiTextView) helper.getView(R.id.tv_comment);
            TextView tvDate = (TextView) helper.getView(R.id.tv_date);
            // Comment rows show getHZLogo as given. Like rows build the logo address by prefixing
            // a fixed server host to getUserLogo.
            if (tabType.equals("comment")) {
                ImageLoader.getInstance(context).display(imgAvatar, item.getHZLogo());
                imgName.setText(item.getUserName());
            } else {
                ImageLoader.getInstance(context).display(imgAvatar, "http://app.example:8099" + item.getUserLogo());
                imgName.setText(item.getUserName());
            }
            ImageView imgFlag=(ImageView) helper.getView(R.id.img_flag);
            // A null userType throws here; "hxhz" rows show the vip flag.
            if (item.getUserType().equals("hxhz")){
                imgFlag.setVisibility(View.VISIBLE);
                imgFlag.setImageResource(R.drawable.img_vip);
            } else {
                imgFlag.setVisibility(View.GONE);
            }
            // The profile target depends on the row's userType. The id sent is getCommentUserId on
            // the comments tab and getUserId on the likes tab, read when the tap happens.
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context,item.getUserType().equals("hxhz")?HuoZhuActivity.class:StoneOwnerCenterActivity.class)
                            .putExtra("userId",tabType.equals("comment")?item.getCommentUserId():item.getUserId())
                            .putExtra("erpCode","")
                            .putExtra("isMyself",false)
                            .putExtra("companyName", item.getUserName())
                            .putExtra("isStoneOwner", item.getUserType().equals("hxhz")));
                }
            });


            // Each view's visibility is set in both branches, because recycled rows keep whatever
            // their previous bind left.
            if (tabType.equals("comment")){
                imgName.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
                helper.getView(R.id.img_like_flag).setVisibility(View.GONE);

                helper.getView(R.id.line_comment).setVisibility(View.VISIBLE);
                helper.getView(R.id.line_like).setVisibility(View.GONE);
                helper.getView(R.id.tv_like_name).setVisibility(View.GONE);

                helper.getView(R.id.layout_focus).setVisibility(View.GONE);

                tvComment.setText(item.getComment(), TextView.BufferType.SPANNABLE);
                tvDate.setText(item.getTimedate());
            }else {
                imgName.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
                helper.getView(R.id.img_like_flag).setVisibility(View.VISIBLE);
                // Like rows hide the img_flag shown above and mark "hxhz" users through
                // img_like_flag instead.
                helper.getView(R.id.img_flag).setVisibility(View.GONE);
                if (item.getUserType().equals("hxhz")){
                    ((ImageView)helper.getView(R.id.img_like_flag)).setVisibility(View.VISIBLE);
                    ((ImageView)helper.getView(R.id.img_like_flag)).setImageResource(R.drawable.img_vip);
                } else {
                    ((ImageView)helper.getView(R.id.img_like_flag)).setVisibility(View.GONE);
                }

                helper.getView(R.id.line_comment).setVisibility(View.GONE);
                helper.getView(R.id.line_like).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_like_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_like_name,item.getLikeName());

                // Only like rows get a follow button, filled from the row's status.
                helper.getView(R.id.layout_focus).setVisibility(View.VISIBLE);
                bindFocusButton(helper, item);
            }

        }

        private void bindFocusButton(BaseViewHolder helper, final FriendMessageCommentModel item) {
            ViewGroup layoutFocus = (ViewGroup) helper.getView(R.id.layout_focus);
            ViewGroup layoutFocusImg = (ViewGroup) helper.getView(R.id.layout_focus_image);
            TextView tvFocus = (TextView) helper.getView(R.id.tv_focus);
            // Status "1" or "2" marks the row followed. The selected state stored on layoutFocus
            // is what FocusClickListener reads on tap.
            layoutFocus.setSelected(item.getStatus().equals("1") || item.getStatus().equals("2"));
            if (layoutFocus.isSelected()) {
                layoutFocusImg.setVisibility(View.GONE);
                tvFocus.setText("已关注");
                tvFocus.setTextColor(Color.parseColor("#666666"));
            } else {
                layoutFocusImg.setVisibility(View.VISIBLE);
                tvFocus.setText("关注");
                tvFocus.setTextColor(Color.parseColor("#3385ff"));
            }

            // A new listener is set on every bind, so it carries this row's item and holder rather
            // than those of a recycled row.
            layoutFocus.setOnClickListener(new FocusClickListener(this,layoutFocus, item, helper));
        }

        void cancelFollow(final FriendMessageCommentModel item, int position) {
            // cancelFollow and follow send the same attOperation call with the current user and
            // the row's user. Which method made the call decides the status written on success,
            // after which all rows rebind.
            StoneApi.getInstance().attOperation(getCurrentLoginUser().getId() + "", item.getUserId()+ "", new ResultCallback() {
                @Override
                public void onFailure(Object msg, int code) {
                    makeToast("取消关注失败");
                }

                @Override
                public void onSuccess(Object msg) {
                    makeToast("取消关注成功");
                    // Setting "0" makes bindFocusButton draw the unfollowed look on the redraw.
                    item.setStatus("0");
                    notifyDataSetChanged();
                }
            });
        }

        void follow(final FriendMessageCommentModel item, int position) {
            StoneApi.getInstance().attOperation(getCurrentLoginUser().getId()+ "", item.getUserId()+ "", new ResultCallback() {
                @Override
                public void onFailure(Object msg, int code) {
                    makeToast("关注失败");
                }

                @Override
                public void onSuccess(Object msg) {
                    makeToast("关注成功");
                    // Setting "1" makes the row draw as followed on the redraw.
                    item.setStatus("1");
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Fills the header's three-column photo grid with square cells sized from the screen width.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        int width;

        public PhotoAdapter(int width, @Nullable List<String> data) {
            super(R.layout.item_photos, data);
            this.width = width;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            ImageView imageView=(ImageView)helper.getView(R.id.img_photo);
            // Worked example: on a 1080 px screen where dip2px gives 72 and 93, realWidth is 1008,
            // contentWidth 987, each cell 329 px square, and the bottom margin (1008-987+20)/3 =
            // 13 px.
            int sreenWidth=ScreenUtils.getScreenWidth(mContext);
            int realWidth=sreenWidth-ToolBarCreator.dip2px(mContext,24);
            int contentWidth=sreenWidth-ToolBarCreator.dip2px(mContext,31);
            int itemWidth=contentWidth/3;
            int bottom=(realWidth-contentWidth+20)/3;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(itemWidth,itemWidth);
            params.setMargins(0,0,0,bottom);
            imageView.setLayoutParams(params);

            // The image goes into the same img_photo view whose size was just set.
            com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader.loadImage(mContext, item, (ImageView) helper.getView(R.id.img_photo));
        }
    }

    private void requestSharePermission() {
        // The explanation dialog is shown right after the request starts. Every callback except
        // onClose dismisses it, and only onFinish goes on to share.
        PermissionRequests.requestWriteReadStorage(this,  new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                share();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });

        TipDialog.createDialog(this).setContent("用于读取存储内容、分享等场景").show();
    }

    private void share() {

        UMImage thumb = null;
        // newphotos must be non-null. Its first photo becomes the share thumbnail, and an empty
        // list falls back to the app icon.
        if (moment.newphotos.size() != 0) {
            thumb = new UMImage(this, moment.newphotos.get(0));
        } else {
            thumb = new UMImage(this, R.mipmap.icon);
        }

        // The shared page link carries the moment's friendId as a query parameter.
        UMWeb web = new UMWeb("http://app.example:8099/app/sharewebview.html?friendId=" + moment.friendId);
        web.setTitle(moment.HZName + "发布了一条消息");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(moment.content);//描述

        // Opens the share panel limited to four targets; the results only produce toasts.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        makeToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        makeToast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        makeToast("分享取消");
                    }
                })
                .open();
    }

    private void confirmDelete() {
        // The first listener does nothing. The second deletes the moment on the server and, on
        // success, posts Holders.IdHolder(0) and closes the screen.
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定删除本条信息吗?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoneApi.getInstance().deleteFriendsCircle(moment.friendId, new ResultCallback() {
                    @Override
                    public void onFailure(Object msg, int code) {
                        makeToast("删除失败");
                    }

                    @Override
                    public void onSuccess(Object msg) {
                        makeToast("删除成功");
                        EventBus.getDefault().post(new Holders.IdHolder(0));
                        finish();
                    }
                });
            }
        });
    }
    /**
     * Each item is a pair of video address and cover address. The cover goes through
     * toMiniImageUrl for the thumbnail, and the play button opens the video player.
     */
    public class VideoAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

        public VideoAdapter(@Nullable List<String[]> data) {
            super(R.layout.item_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String[] item) {
            ImageView imageView = (ImageView) helper.getView(R.id.video_img);
            com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader.loadImage(mContext, ViewHelper.toMiniImageUrl(item[1]), imageView);
            helper.getView(R.id.video_play_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, PreviewVideoPlayActivity.class)
                            .putExtra("video_path", item[0])
                            .putExtra("video_img", item[1])
                            .putExtra("video_flag", 1);

                    // A network type other than "WIFI" or "NONE" brings up a confirm dialog first,
                    // and its second action starts the player with "isWIFI" false. On Wi-Fi, or
                    // when the type is "NONE", the player opens at once.
                    if (!String.valueOf(com.caption.netmonitorlibrary.netStateLib.NetUtils.getNetworkType(mContext)).equals("WIFI")
                            && !String.valueOf(com.caption.netmonitorlibrary.netStateLib.NetUtils.getNetworkType(mContext)).equals("NONE")) {
                        DialogManager.getInstance().showDualActionDialog(
                                mContext,
                                "提示",
                                "您当前网络处于非WiFi状态，观看视频将耗费移动数据流量，是否确定继续？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("isWIFI", false);
                                        mContext.startActivity(intent);
                                    }
                                }
                        );
                    } else {
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Holds header views bound from a root passed to its constructor. Its focus tap uses the same
     * confirm-then-follow flow as the activity, reading the activity's moment.
     */
    class HeaderViewHolder {
        @Bind(R.id.layout_friend)
        ViewGroup layoutFriend;
        @Bind(R.id.iv_item_moment_avatar)
        BGAImageView ivItemMomentAvatar;
        @Bind(R.id.tv_item_moment_username)
        TextView tvItemMomentUsername;
        @Bind(R.id.tv_item_moment_date)
        TextView tvItemMomentDate;
        @Bind(R.id.tv_item_content)
        TextView tvItemMomentContent;
        @Bind(R.id.list_photos)
        RecyclerView listPhotos;
        @Bind(R.id.layout_bottom_behavior)
        LinearLayout layoutBottom;
        @Bind(R.id.layout_detail)
        RelativeLayout layoutDetail;
        @Bind(R.id.line_detail)
        View lineDetail;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentnNum;
        @Bind(R.id.tv_like_num)
        TextView tvLikeNum;
        @Bind(R.id.img_avatar_kuang)
        ImageView imgKuang;
        @Bind(R.id.img_avatar_wings)
        ImageView imgWings;
        @Bind(R.id.layout_focus)
        ViewGroup layoutFocus;
        @Bind(R.id.layout_focus_image)
        ViewGroup layoutFocusImg;
        @Bind(R.id.tv_focus)
        TextView tvFocus;

        public HeaderViewHolder(View view) {
            // Binding happens in the constructor, so every field is set before any tap can reach
            // onViewClicked.
            ButterKnife.bind(this,view);
        }

        @OnClick({R.id.iv_item_moment_avatar, R.id.tv_item_moment_username, R.id.layout_focus})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.layout_focus:
                    // Reads the enclosing activity's moment at tap time; that moment must be set.
                    if (moment.attstatus.equals("1") || moment.attstatus.equals("2")) {
                        DialogManager.getInstance().showDualActionDialog(FriendMessageDetailActivity.this, "提示", "确定要取消对该用户的的关注吗?",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // getActivity().moment is read when confirm is tapped, so
                                        // a refresh that happened in between is taken into
                                        // account.
                                        follow(getActivity().moment);
                                    }
                                });
                    } else {
                        follow(getActivity().moment);
                    }
                    break;
                // Avatar taps are handled with no action; username taps reach no case.
                case R.id.iv_item_moment_avatar:
                    break;
            }

        }

        /**
         * Same request and status handling as followUser, ending in refreshMoment on the enclosing
         * activity.
         */
        void follow(Moment moment) {
            StoneApi.getInstance().friendOperation(moment.friendId, getCurrentLoginUser().getId() + "", "", "gz", "", "", new ResultCallback() {
                @Override
                public void onFailure(Object msg, int code) {
                    makeToast("关注失败");
                }

                @Override
                public void onSuccess(Object msg) {
                    try {
                        JSONObject result = new JSONObject(msg.toString());
                        int status = result.getInt("status");
                        if (status == 1 || status == 2) {
                            makeToast("关注成功");
                            EventBus.getDefault().post(new Holders.CodeText(status, moment.create_user));
                        } else if (status == 0) {
                            makeToast("取消关注成功");
                            EventBus.getDefault().post(new Holders.CodeText(status, moment.create_user));
                        }
                        refreshMoment();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast(e.getMessage());
                    }
                }
            });
        }

        /**
         * Returns the enclosing activity, so anonymous listeners inside the holder can reach its
         * current moment.
         */
        FriendMessageDetailActivity getActivity(){
            return FriendMessageDetailActivity.this;
        }

    }



    /**
     * Returns the layout for this screen. Every id the view binder looks up must exist in it, or
     * binding throws.
     */
    @Override
    public int getContentViewID() {
        return R.layout.activity_friend_message_detail;
    }

    /**
     * Writes each char as a backslash, a u and its hex code. For example 'A' (0x41) becomes
     * backslash-u-0041 and 0x4e2d becomes backslash-u-4e2d; below 256 the extra 00 fills the high
     * byte. An empty input gives an empty string.
     */
    public static String escapeUnicode(String input) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 256) {
                sb.append("\\u00");
            } else {
                sb.append("\\u");
            }
            sb.append(Integer.toHexString(c));
        }
        return sb.toString();
    }


    public static String unescapeUnicode(String input) {
        StringBuffer sb = new StringBuffer();
        String[] chunk = input.split("\\\\u");
        // Splits on a literal backslash followed by u and skips the first piece, so text before
        // the first escape is dropped. Each later piece is parsed as hex: backslash-u-0041
        // followed by backslash-u-4e2d yields pieces "", "0041" and "4e2d". A piece with non-hex
        // characters makes parseInt throw NumberFormatException.
        for (int t = 1; t < chunk.length; t++) {
            sb.append((char) Integer.parseInt(chunk[t], 16));
        }
        return sb.toString();
    }
}
