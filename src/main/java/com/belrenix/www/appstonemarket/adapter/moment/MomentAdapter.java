/*
 * Binds each moment in a feed: author, relative date, avatar, follow button, like and comment
 * counts, the comment list, and a nested list of photos or a video. Every click handler forwards
 * to the MomentActionListener given to setListener, passing the data index worked out at click
 * time. The photo count picks one of three nested layouts. These layouts reuse LayoutParams
 * objects from the constructor, so all rows share them. A tapped photo opens a full-screen viewer
 * with a shared-element transition, and on mobile data the video asks before playing.
 */
package com.belrenix.www.appstonemarket.adapter.moment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.comShare.CommentListView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.text.showAllText.CollapsibleTextView2;
import com.belrenix.www.appstonemarket.BelreNixUtilView.text.showAllText.CollapsibleTextView2;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {

    /**
     * Time of the last accepted like tap. It is shared by all rows, so one debounce window covers
     * the whole list.
     */
    private long lastClickTime=0;
    /**
     * Overwritten by each handler just before it calls the listener, so it only holds the most
     * recent click's data index.
     */
    private int clickPosition;
    /**
     * Compared with each moment's creator to hide the follow button, and with each comment's
     * author to offer delete.
     */
    private String currentUserCode;
    /**
     * Handlers call this without a null check, so it must be set before any row is tapped.
     */
    private MomentActionListener listener;
    //图片布局参数
    private RelativeLayout.LayoutParams twoColumnLayoutParams;//4张图，两列
    /**
     * One instance is applied to every grid and single-photo row, and addRule is called on it on
     * each bind.
     */
    private RelativeLayout.LayoutParams photoLayoutParams;//正常的Grid显示（代表3列）
    /**
     * PhotoAdapter uses this when a moment has more than one photo.
     */
    private LinearLayout.LayoutParams multiPhotoParams;
    /**
     * PhotoAdapter uses this when a moment has exactly one photo.
     */
    private LinearLayout.LayoutParams singlePhotoParams;//单张图片大小

    public MomentAdapter(RelativeLayout.LayoutParams photoLayoutParams, RelativeLayout.LayoutParams twoColumnLayoutParams,
                         LinearLayout.LayoutParams multiPhotoParams, LinearLayout.LayoutParams singlePhotoParams, String currentUserCode) {
        super(R.layout.item_sq_list);
        this.photoLayoutParams = photoLayoutParams;
        this.twoColumnLayoutParams = twoColumnLayoutParams;
        this.multiPhotoParams = multiPhotoParams;
        this.singlePhotoParams = singlePhotoParams;
        this.currentUserCode = currentUserCode;
    }

    public void setListener(MomentActionListener listener) {
        this.listener = listener;
    }


    /**
     * Leaves the layout params and current user null, so rows with photos, or any follow button
     * check, need the other constructor.
     */
    public MomentAdapter() {
        super(R.layout.item_sq_list);
    }

    /** A row's stable id is its moment's friendId; the header, footer and load-more rows take minus their view type. */
    @Override
    public long getItemId(int position) {
        int index = position - getHeaderLayoutCount();
        // With one header, position 3 gives index 2 and returns friendId of item 2 parsed as a
        // long, so friendId must be numeric. The header at position 0 returns minus its view type,
        // which keeps it apart from non-negative ids.
        return index >= 0 && index < getData().size() ? Long.parseLong(getData().get(index).friendId) : -getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Moment moment) {
        com.orhanobut.logger.Logger.d("sqListLog- " + moment.HZName);
        holder.setText(R.id.tv_item_moment_username, moment.HZName)
                .setText(R.id.tv_item_moment_date, ViewHelper.formatRelativeTime(moment.create_time));
        // The flag icon is visible only for moments whose userType is "hxhz".
        holder.setGone(R.id.img_flag,moment.userType.equals("hxhz"));
        CollapsibleTextView2 tv2=holder.getView(R.id.tv_content2);
        // The alternate view gets the text only when the application flag is on; otherwise it is
        // cleared.
        tv2.setFullString(BelreNixApplication.useAlternateContentView() ? moment.content : "");
        // INVISIBLE rather than GONE keeps both content views in the layout, so rules placed below
        // tv_content still resolve.
        tv2.setVisibility(BelreNixApplication.useAlternateContentView() ? View.VISIBLE : View.INVISIBLE);
        CollapsibleTextView2 tv=holder.getView(R.id.tv_content);
        tv.setFullString(moment.content);
        tv.setVisibility(!BelreNixApplication.useAlternateContentView() ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.loadCroppedImageWithIcon(mContext, moment.HZLogo, (ImageView) holder.getView(R.id.img_avatar));

        // An attstatus of "1" or "2" counts as followed and gets grey text and border. Any other
        // value shows the blue follow prompt.
        holder.setText(R.id.tv_focus,moment.attstatus.equals("1") || moment.attstatus.equals("2")? "已关注":"+ 关注").setTextColor(R.id.tv_focus,mContext.getResources().getColor(moment.attstatus.equals("1") || moment.attstatus.equals("2") ? R.color.color_b2b2b2:R.color.main_blue)).setBackgroundRes(R.id.tv_focus,moment.attstatus.equals("1") || moment.attstatus.equals("2") ? R.drawable.bg_circle_border_23_b2b2b2:R.drawable.bg_circle_border_23_3385ff);
        // The follow button is visible only on moments created by someone other than the current
        // user.
        holder.setGone(R.id.tv_focus,!moment.create_user.equals(currentUserCode));
        holder.getView(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed at click time rather than bind time, so the index stays correct after
                // rows above are inserted or removed.
                clickPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                listener.onFocusClick(v,moment, clickPosition);
            }
        });
        // likestatus must parse as an integer, and 1 marks the like icon selected.
        holder.getView(R.id.icon_zan).setSelected(Integer.parseInt(moment.likestatus) == 1);
        holder.setText(R.id.icon_comment, "" + moment.comment.size())
                .setText(R.id.icon_zan, "" + moment.likeList.size());


        //点赞按钮的点击事件
        holder.getView(R.id.icon_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                // Example: a tap at 1000 ms is accepted, one at 1500 ms is dropped (500 < 700),
                // and one at 1800 ms is accepted (800 ms later). clickPosition is still updated
                // for the dropped taps.
                if (System.currentTimeMillis() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                listener.onLikeClick(moment,clickPosition);
            }
        });

        // 评论列表
        CommentListView commentList = (CommentListView) holder.getView(R.id.com_list_view);
        // Tapping your own comment opens the copy/delete menu, and tapping anyone else's starts a
        // reply anchored to the row view.
        commentList.setOnItemClickListener(new CommentListView.OnCommentClickListener() {
            @Override
            public void onCommentClick(View v, MomentComment comment) {
                clickPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                if(comment.getCommentUserId().equals(currentUserCode)){
                    listener.onCommentMenuClick(clickPosition,v,"复制;删除",moment,comment);
                }else{
                    listener.onCommentReply(holder.getView(R.id.rl_sq_list),moment,comment,clickPosition);
                }

            }
        });
        // A long press offers copy and delete on your own comments and copy only on others. The
        // actions are separated by semicolons.
        commentList.setOnItemLongClickListener(new CommentListView.OnCommentLongClickListener() {
            @Override
            public void onCommentLongClick(View v, MomentComment comment) {
                clickPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                if(comment.getCommentUserId().equals(currentUserCode)){
                    listener.onCommentMenuClick(clickPosition,v,"复制;删除",moment,comment);
                }else{
                    listener.onCommentMenuClick(clickPosition,v,"复制;",moment,comment);
                }
            }
        });
        // Names in a comment carry no ERP code, so an empty string fills that argument.
        commentList.setOnSpanClickListener(new CommentListView.OnSpanClickListener() {
            @Override
            public void onSpanClick(View view, String userID, String loginName, String name) {
                //点击了人名
                listener.onUserNameClick(view,userID,"",name,loginName);
            }
        });
        // Handlers are attached before the data is set.
        commentList.setDatas(moment.comment);

        //评论按钮的点击事件
        holder.getView(R.id.icon_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                // A null comment means a reply to the moment itself rather than to a comment.
                listener.onCommentReply(holder.getView(R.id.rl_sq_list),moment,null,clickPosition);
            }
        });
        //分享
        holder.getView(R.id.icon_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(moment);
            }
        });
        holder.getView(R.id.img_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserNameClick(v,moment.create_user,moment.erpCode,moment.HZName,moment.userType);
            }
        });
        holder.getView(R.id.tv_item_moment_username).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserNameClick(v,moment.create_user,moment.erpCode,moment.HZName,moment.userType);
            }
        });
        // "picture" and "text" moments use the photo layouts; every other viewType is bound as a
        // video.
        if (moment.viewType.equals("picture") || moment.viewType.equals("text")) {
            ArrayList<String> urls = moment.newphotos;
            // With no photo list the recycled row's photo list is cleared.
            if (urls == null) {
                ((RecyclerView) holder.getView(R.id.list_photos)).setAdapter(null);
                return;
            }
            // One photo uses a single column and four use a two-by-two grid. Zero, two, three and
            // five to nine use a three-column grid. More than nine leaves the nested list
            // untouched.
            switch (urls.size()) {
                case 1:
                    layoutSinglePhoto(holder, moment);
                    break;
                case 2:
                    layoutGridPhotos(holder, moment);
                    break;
                case 3:
                    layoutGridPhotos(holder, moment);
                    break;
                case 4:
                    layoutFourPhotos(holder, moment);
                    break;
                case 5:
                    layoutGridPhotos(holder, moment);
                    break;
                case 6:
                    layoutGridPhotos(holder, moment);
                    break;
                case 7:
                    layoutGridPhotos(holder, moment);
                    break;
                case 8:
                    layoutGridPhotos(holder, moment);
                    break;
                case 9:
                    layoutGridPhotos(holder, moment);
                    break;
                case 0:
                    layoutGridPhotos(holder, moment);
                    break;
                default:
                    break;
            }
        }else{
            layoutVideo(holder,moment);
        }
    }

    /**
     * 点击图片的预览
     */
    private void openPhotoPreview(PhotoAdapter adapter, Moment moment) {
        // Starts the image viewer with the full photo list, the text and the tapped index. The
        // tapped image is the shared element under the name "test", and mContext must be an
        // Activity for the cast.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PinchImagesActivity.class);

                intent.putExtra("newphotos", moment.newphotos);
                intent.putExtra("content", moment.content);
                intent.putExtra("clickPosition", position);
                intent.putExtra("show_photos_is_thumbnail", true);

                //动画效果的启动
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                        view.findViewById(R.id.img_photo), "test");
                mContext.startActivity(intent, optionsCompat.toBundle());
            }
        });
    }

    /**
     * 显示视频
     */
    private void layoutVideo(BaseViewHolder holder, Moment moment){
        // Wraps the video URL and cover in a one-item list shown in a single-column grid; the
        // row's layout params are not changed here.
        RecyclerView listPhotos = holder.getView(R.id.list_photos);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        listPhotos.setLayoutManager(layoutManager);

        List<String[]> list = new ArrayList<>();
        list.add(new String[]{moment.video, moment.cover});
        VideoAdapter adapter = new VideoAdapter(list);
        listPhotos.setAdapter(adapter);
    }


    /**
     * 单张大图
     */
    private void layoutSinglePhoto(BaseViewHolder holder, Moment moment) {
        RecyclerView listPhotos = holder.getView(R.id.list_photos);
        // Positions the nested list below the main content view. Because the params object is
        // shared, every row gets the same rule.
        photoLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_content);
        listPhotos.setLayoutParams(photoLayoutParams);
        listPhotos.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listPhotos.setLayoutManager(layoutManager);


        // The nested adapter gets thumbnail URLs from ViewHelper.toMiniImageList, not the original
        // photos.
        PhotoAdapter adapter = new PhotoAdapter(listPhotos.getWidth(), ViewHelper.toMiniImageList(moment.newphotos));
        listPhotos.setAdapter(adapter);
        openPhotoPreview(adapter, moment);
    }


    /**
     * 显示正常的GRID布局时的位置偏移
     */
    private void layoutGridPhotos(BaseViewHolder holder, Moment moment) {
        RecyclerView listPhotos = holder.getView(R.id.list_photos);
        photoLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_content);
        listPhotos.setLayoutParams(photoLayoutParams);
        listPhotos.setNestedScrollingEnabled(false);
        // Three columns, so nine photos fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        listPhotos.setLayoutManager(layoutManager);


        PhotoAdapter adapter = new PhotoAdapter(listPhotos.getWidth(), ViewHelper.toMiniImageList(moment.newphotos));
        listPhotos.setAdapter(adapter);
        openPhotoPreview(adapter, moment);
    }

    /**
     * 4个Grid的布局偏移
     */
    private void layoutFourPhotos(BaseViewHolder holder, Moment moment) {

        RecyclerView listPhotos = holder.getView(R.id.list_photos);
        // Uses the separate two-column params so four photos form a two-by-two block.
        twoColumnLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_content);
        listPhotos.setLayoutParams(twoColumnLayoutParams);
        listPhotos.setNestedScrollingEnabled(false);
        // Two columns, so the four photos form two rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        listPhotos.setLayoutManager(layoutManager);

        PhotoAdapter adapter = new PhotoAdapter(listPhotos.getWidth(), ViewHelper.toMiniImageList(moment.newphotos));

        listPhotos.setAdapter(adapter);
        openPhotoPreview(adapter, moment);
    }


    /**
     * 图片按钮的布局参数设定器
     */
    public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int photoWidth;

        public PhotoAdapter(int width, @Nullable List<String> data) {
            super(R.layout.item_photos, data);

            photoWidth = width;


        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imgPhoto = helper.getView(R.id.img_photo);


            // The item size depends on how many photos the nested list holds, not on the item
            // itself.
            if (getData().size() == 1) {
                //只有一张图时，显示大图
                imgPhoto.setLayoutParams(singlePhotoParams);
            } else {
                imgPhoto.setLayoutParams(multiPhotoParams);
            }

            ImageLoader.loadImageIfNotNull(mContext, item, imgPhoto);

        }
    }

    /**
     *显示视频
     */
    public class VideoAdapter extends BaseQuickAdapter<String[],BaseViewHolder>{

        public VideoAdapter(@Nullable List<String[]> data) {
            super(R.layout.item_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String[] item) {
            ImageView imgPhoto = helper.getView(R.id.video_img);
            // The cover is loaded as a thumbnail without caching.
            ImageLoader.loadImageNoCache(mContext, ViewHelper.toMiniImageUrl(item[1]), imgPhoto);
            helper.getView(R.id.video_play_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player gets the video path, the cover URL and flag 1.
                    Intent intent = new Intent(mContext,PreviewVideoPlayActivity.class)
                            .putExtra("video_path",item[0])
                            .putExtra("video_img",item[1])
                            .putExtra("video_flag",1);
                    // On Wi-Fi or with no network the video opens at once. Otherwise a confirm
                    // dialog appears: its first button does nothing, and its second marks isWIFI
                    // false and starts the player.
                    if(String.valueOf(NetUtils.getNetworkType(mContext)).equals("WIFI") || String.valueOf(NetUtils.getNetworkType(mContext)).equals("NONE")){
                        mContext.startActivity(intent);
                    }else{
                        DialogManager.getInstance().showDualActionDialog(mContext, "提示", "您当前网络处于非WiFi状态，观看视频将耗费移动数据流量，是否确定继续？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
