/*
 * Binds each moment in a feed list: the author header with follow state, collapsible text, likes
 * and comments, a share/comment/like popup menu, and either a photo grid or a single video. Every
 * tap goes to the MomentActionListener given through setListener; the handlers call it without a
 * null check, so it must be set before any row is clicked. Click handlers work out the row's data
 * index at click time and store it in the shared itemPosition field. Photos and videos are nested
 * RecyclerViews driven by the inner PhotoAdapter and VideoAdapter, which reuse the layout params
 * passed to the constructor for every row.
 */
package com.belrenix.www.appstonemarket.adapter.moment2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.CommentListView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.MomentPopupItem;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.MomentPopupMenu;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.PraiseListView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.text.showAllText.CollapsibleTextView2;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {
    private MomentActionListener listener;
    private String currentUserId; // 当前登录用户的id

    /**
     * The data index of the row last clicked, written by the click handlers just before they call
     * the listener. It is shared across all rows.
     */
    private int itemPosition;
    /**
     * These four params objects are shared by every row and every nested image. The photo binders
     * call addRule on them each time, so a change made for one row applies to all rows.
     */
    private RelativeLayout.LayoutParams photoListParams;
    private RelativeLayout.LayoutParams twoColumnListParams;
    private LinearLayout.LayoutParams singlePhotoParams;
    private LinearLayout.LayoutParams photoItemParams;

    public MomentAdapter(RelativeLayout.LayoutParams photoListParams, RelativeLayout.LayoutParams twoColumnListParams,
                          LinearLayout.LayoutParams photoItemParams, LinearLayout.LayoutParams singlePhotoParams, String currentUserId) {
        super(R.layout.item_home_page_sm);
        this.photoListParams = photoListParams;
        this.twoColumnListParams = twoColumnListParams;
        this.photoItemParams = photoItemParams;
        this.singlePhotoParams = singlePhotoParams;
        this.currentUserId = currentUserId;
    }
    /**
     * Time in milliseconds of the last accepted like tap. It is one field for the whole adapter,
     * so the 700 ms ignore window spans all rows and not just one.
     */
    private long lastClickTime=0;
    public void setListener(MomentActionListener listener) {
        this.listener = listener;
    }

    /** A row's stable id is its moment's friendId; the header, footer and load-more rows take minus their view type. */
    @Override
    public long getItemId(int position) {
        // For example, with one header, position 3 gives index 2 and its friendId is parsed as a
        // long. A friendId that is not numeric throws a NumberFormatException.
        int index = position - getHeaderLayoutCount();
        return index >= 0 && index < getData().size() ? Long.parseLong(getData().get(index).friendId) : -getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Moment item) {
        // -----------------------------------------头部信息栏-----------------
        helper.setText(R.id.tv_item_moment_username, item.HZName)
                .setText(R.id.tv_item_moment_date, ViewHelper.formatRelativeTime(item.create_time));
        //有点赞或评论时显示互动区
        helper.setGone(R.id.ll_com_like_box, item.likeList.size() > 0 || item.comment.size() > 0)
                .setGone(R.id.line_com_like, item.likeList.size() > 0 && item.comment.size() > 0)
                .setGone(R.id.img_flag,item.userType.equals("hxhz"));//用户类型为hxhz时显示标识




        // The badge image is set on every bind whatever its visibility, so a recycled row always
        // holds the same icon.
        helper.setImageResource(R.id.img_flag, R.drawable.ic_vip);


        final CollapsibleTextView2 contentView = (CollapsibleTextView2) helper.getView(R.id.normal);
        contentView.setFullString(item.content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.orhanobut.logger.Logger.e("isClick "+contentView.isClicked());

                // Taken from the layout position when clicked, not when bound, so the index stays
                // right after rows are inserted or removed above this one. Subtracting the header
                // count turns the adapter position into an index in getData().
                itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                listener.onMomentClick(view, item, itemPosition);

            }
        });
        ImageLoader.loadCroppedImageWithIcon(mContext, item.HZLogo, (ImageView) helper.getView(R.id.iv_item_moment_avatar));
        // Both avatar overlays are hidden on every bind, so a recycled row never keeps them.
        helper.getView(R.id.img_avatar_kuang).setVisibility(View.INVISIBLE);
        helper.getView(R.id.img_avatar_wings).setVisibility(View.INVISIBLE);

        // 关注状态为1或2时显示已关注
        final ViewGroup layoutFocus = (ViewGroup) helper.getView(R.id.layout_focus);
        final ViewGroup layoutFocusImage = (ViewGroup) helper.getView(R.id.layout_focus_image);
        final TextView tvFocus = (TextView) helper.getView(R.id.tv_focus);
        // The selected state mirrors attstatus "1" or "2". The branch below picks the label, text
        // colour and icon visibility from it.
        layoutFocus.setSelected(item.attstatus.equals("1") || item.attstatus.equals("2"));
        if (layoutFocus.isSelected()) {
            layoutFocusImage.setVisibility(View.GONE);
            tvFocus.setText("已关注");
            tvFocus.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
        } else {
            layoutFocusImage.setVisibility(View.VISIBLE);
            tvFocus.setText("关注");
            tvFocus.setTextColor(mContext.getResources().getColor(R.color.color_4C618E));

        }

        layoutFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFocusClick(v, item);
            }
        });

        helper.getView(R.id.layout_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();

                listener.onMomentClick(v, item, itemPosition);
            }
        });

        // -----------------------------------------头部信息栏 End----------------
        //----------------------------------------操作条 弹窗--------------------------------
        // 点赞列表选项
        final MomentPopupMenu popupMenu = new MomentPopupMenu(mContext);

        CommentListView commentListView = helper.getView(R.id.com_list_view);



        commentListView.setOnItemClickListener(new CommentListView.OnCommentClickListener() {
            //条目点击 定位评论项的位置
            @Override
            public void onCommentClick(View view, MomentComment comment) {
                // Tapping your own comment opens the copy/delete menu instead of starting a reply.
                // The action string passes the menu labels separated by semicolons for the
                // listener to read. A null comment user id throws here.
                if (comment.getCommentUserId().equals(currentUserId)) {
                    listener.onCommentMenu(view, "复制;删除", item, comment);
                } else {
                    itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    listener.onCommentReply(helper.getView(R.id.layout_friend), item, comment, itemPosition);

                }
            }
        });
        commentListView.setOnItemLongClickListener(new CommentListView.OnCommentLongClickListener() {
            @Override
            public void onCommentLongClick(View view, MomentComment comment) {
                // On a long press, your own comments offer copy and delete; other people's offer
                // only copy.
                if (comment.getCommentUserId().equals(currentUserId)) {
                    listener.onCommentMenu(view, "复制;删除", item, comment);
                } else {
                    listener.onCommentMenu(view, "复制;", item, comment);

                }
            }
        });

        commentListView.setOnSpanClickListener(new CommentListView.OnSpanClickListener() {
            //href 点击 跳用户页
            @Override
            public void onSpanClick(View view, String userId, String tag, String userName) {
                // Spans inside comments carry no ERP code, so an empty string goes in its place.
                listener.onUserClick(view, userId, "", userName, tag);
            }
        });

        commentListView.setDatas(item.comment);
        // 点赞
        PraiseListView praiseListView = helper.getView(R.id.praiseListView);
        praiseListView.setOnItemClickListener(new PraiseListView.OnPraiseClickListener() {
            //点赞跳转
            @Override
            public void onPraiseClick(View view, String userId, String tag, String userName) {
                listener.onUserClick(view, userId, "", userName, tag);
            }
        });

        // Menu entry 2 is the like toggle, matching case 2 below: 1 means already liked, so it
        // reads "取消", and 0 reads "点赞". Any other value keeps the menu's default title, and a
        // non-numeric status throws a NumberFormatException.
        if (Integer.valueOf(item.likestatus)==1) {        //点赞弹窗
            popupMenu.getActionItems().get(2).title = "取消";
        } else if(Integer.valueOf(item.likestatus)==0){
            popupMenu.getActionItems().get(2).title = "点赞";
        }

         praiseListView.setDatas(item.likeList);
        // Visibility follows the likenum count, not the size of likeList.
        praiseListView.setVisibility(Integer.valueOf(item.likenum)>0 ? View.VISIBLE : View.GONE);
        // Called after the title change so the menu shows the new label.
        popupMenu.update();

        popupMenu.setOnActionClickListener(new MomentPopupMenu.OnActionClickListener() {
            @Override
            public void onActionClick(MomentPopupItem momentPopupItem, int position) {
                // Entry 0 shares the moment. Entry 1 starts a reply with a null comment, meaning a
                // reply to the moment itself. Entry 2 toggles the like.
                switch (position) {
                    case 0:
                        listener.onMomentShare(item);
                        break;
                    case 1:
                        itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                        listener.onCommentReply(helper.getView(R.id.layout_friend), item, null, itemPosition);
                        break;
                    case 2:
                        itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                        // Example: an accepted tap at t=1000 sets lastClickTime to 1000. A tap at
                        // 1500 (a gap of 500, under 700) is dropped without updating the time, and
                        // a tap at 1800 (a gap of 800) goes through.
                        if ((System.currentTimeMillis() - lastClickTime) < 700) {
                            return;		// 700毫秒内的重复点击忽略
                        }
                        lastClickTime = System.currentTimeMillis();
                        listener.onLikeClick(item, itemPosition);

                        break;

                }
            }
        });
        helper.getView(R.id.btn_pop_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show(v);
            }
        });


        // -----------------------------------------------------操作条 弹窗 End------------


        helper.getView(R.id.iv_item_moment_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar and the name both open the author's profile with their ERP code and
                // user type. Comment and like spans pass an empty code instead.
                listener.onUserClick(v, item.create_user, item.erpCode, item.HZName, item.userType);
            }
        });
        helper.getView(R.id.tv_item_moment_username).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserClick(v, item.create_user, item.erpCode, item.HZName, item.userType);

            }
        });

        // ---------------------------图集---------------

        if (item.viewType.equals("picture") || item.viewType.equals("text")) {//显示图片数据
            final ArrayList<String> newphotos = item.newphotos;
            if (newphotos == null) {
                // The photo list is emptied here so a recycled row shows no earlier photos.
                ((RecyclerView) helper.getView(R.id.list_photos)).setAdapter(null);
                return;
            }

            // One photo uses a single-column list, four use a two-by-two grid, and 0, 2, 3 and 5
            // to 9 use a three-column grid. Lists longer than nine match no case, so none of these
            // binders runs for them.
            switch (newphotos.size()) {
                case 0:
                    bindGridPhotos(helper, item);
                    break;
                case 1:
                    bindLinearPhotos(helper, item);
                    break;
                case 2:
                case 3:
                    bindGridPhotos(helper, item);
                    break;
                case 4:
                    bindFourPhotos(helper, item);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    bindGridPhotos(helper, item);
                    break;
            }
        } else {//显示视频数据
            bindVideo(helper, item);
        }


    }

    /**
     * Lays out exactly four thumbnails two per row. The thumbnail width passed in is the list's
     * current measured width.
     */
    private void bindFourPhotos(BaseViewHolder helper, Moment item) {
        FlowLayout flowLayout = helper.getView(R.id.list_cover);
        flowLayout.setVisibility(View.GONE);
        RecyclerView photoList = helper.getView(R.id.list_photos);

        // Places the photo list under the text block. The rule goes onto the shared params object,
        // so every row using it gets the same rule.
        twoColumnListParams.addRule(RelativeLayout.BELOW, R.id.layout_content);
        photoList.setLayoutParams(twoColumnListParams);
        photoList.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        photoList.setLayoutManager(gridLayoutManager);

        PhotoAdapter photoAdapter = new PhotoAdapter(photoList.getWidth(), ViewHelper.toMiniImageList(item.newphotos));//缩略
        photoList.setAdapter(photoAdapter);
        showPinchImages(photoAdapter, item);

    }

    /**
     * Three-column grid of thumbnails built from the moment's photo URLs, with tapping opening the
     * full viewer.
     */
    private void bindGridPhotos(BaseViewHolder helper, Moment item) {
        FlowLayout flowLayout = helper.getView(R.id.list_cover);
        flowLayout.setVisibility(View.GONE);

        RecyclerView photoList = helper.getView(R.id.list_photos);
        photoListParams.addRule(RelativeLayout.BELOW, R.id.layout_content);
        photoList.setLayoutParams(photoListParams);
        photoList.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        photoList.setLayoutManager(gridLayoutManager);
        PhotoAdapter photoAdapter = new PhotoAdapter(photoList.getWidth(), ViewHelper.toMiniImageList(item.newphotos));//缩略
        photoList.setAdapter(photoAdapter);
        showPinchImages(photoAdapter, item);
    }

    /**
     * A vertical single-column list. With one photo, PhotoAdapter gives the image
     * singlePhotoParams, so it is drawn at the single-photo size.
     */
    private void bindLinearPhotos(BaseViewHolder helper, Moment item) {
        FlowLayout flowLayout = helper.getView(R.id.list_cover);
        flowLayout.setVisibility(View.GONE);

        RecyclerView photoList = helper.getView(R.id.list_photos);
        photoListParams.addRule(RelativeLayout.BELOW, R.id.layout_content);
        photoList.setLayoutParams(photoListParams);
        photoList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutList = new LinearLayoutManager(mContext);
        photoList.setLayoutManager(layoutList);
        PhotoAdapter photoAdapter = new PhotoAdapter(photoList.getWidth(), ViewHelper.toMiniImageList(item.newphotos));//缩略
        photoList.setAdapter(photoAdapter);
        showPinchImages(photoAdapter, item);
    }

    /**
     * Wraps the moment's one video as a single [video URL, cover URL] pair in a one-column grid.
     * Unlike the photo binders, it does not reset the list's layout params.
     */
    private void bindVideo(BaseViewHolder helper, Moment item) {

        FlowLayout flowLayout = helper.getView(R.id.list_cover);
        flowLayout.setVisibility(View.GONE);
        RecyclerView rvVideos = helper.getView(R.id.list_photos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        rvVideos.setLayoutManager(gridLayoutManager);
        List<String[]> data = new ArrayList<>();
        data.add(new String[]{item.video,item.cover});
        VideoAdapter videoAdapter = new VideoAdapter(data);
        rvVideos.setAdapter(videoAdapter);

    }

    /**
     * Tapping any thumbnail opens the full-size viewer with the whole photo list, the moment text,
     * the tapped index and a flag marking the photos as thumbnails. The transition shares the
     * tapped img_photo view under the name "test", and mContext is cast to Activity, so the
     * adapter must live in an Activity.
     */
    private void showPinchImages(PhotoAdapter photoAdapter, final Moment item) {
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {// 点击图片进入大图浏览
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PinchImagesActivity.class);
                intent.putExtra("newphotos", item.newphotos);
                intent.putExtra("content", item.content);
                intent.putExtra("clickPosition", position);
                intent.putExtra("show_photos_is_thumbnail", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, view.findViewById(R.id.img_photo), "test");
                mContext.startActivity(intent, options.toBundle());

            }

        });
    }


    /**
     * Thumbnail grid for one moment. It reads the outer adapter's shared params to size each
     * image.
     */
    public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int thumbnailWidth;

        public PhotoAdapter(int thumbnailWidth, @Nullable List<String> data) {
            super(R.layout.item_photos, data);
            this.thumbnailWidth = thumbnailWidth;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.img_photo);
            // A list with one item gets the single-photo size; larger lists use the item size. The
            // params objects are shared by all images in all rows.
            if (getData().size() == 1) {
                imageView.setLayoutParams(singlePhotoParams);
            } else {
                imageView.setLayoutParams(photoItemParams);
            }
            ImageLoader.loadCroppedImageNoCache(mContext, item, imageView);
        }
    }

    /**
     * Each item is a two-element array: index 0 is the video URL and index 1 is the cover image
     * URL.
     */
    public class VideoAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

        public VideoAdapter(@Nullable List<String[]> data) {
            super(R.layout.item_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String[]  item) {
            ImageView videoImaeView = helper.getView(R.id.video_img);
            // Shows a reduced version of the cover URL as the preview image.
            ImageLoader.loadImageNoCache(mContext, ViewHelper.toMiniImageUrl(item[1]), videoImaeView);

            helper.getView(R.id.video_play_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext,PreviewVideoPlayActivity.class).putExtra("video_path",item[0]).putExtra("video_img",item[1]).putExtra("video_flag",1);

                    // On WIFI, or when the type reads NONE, the player starts at once. On any
                    // other network a confirm dialog appears first: cancel does nothing, and
                    // confirm starts the player with isWIFI set to false.
                    if (String.valueOf(NetUtils.getNetworkType(mContext)).equals("WIFI") || String.valueOf(NetUtils.getNetworkType(mContext)).equals("NONE")) {

                        mContext.startActivity(intent);

                    }else
                    {
                        DialogManager.getInstance().showDualActionDialog(mContext, "提示", "您当前网络处于非WiFi状态，观看视频将耗费移动数据流量，是否确定继续？",
                                new View.OnClickListener() {//取消按钮响应
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }
                                , new View.OnClickListener() {//确定按钮响应
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("isWIFI",false);
                                        mContext.startActivity(intent);
                                    }
                                });
                    }

                }
            });

        }
    }
}
