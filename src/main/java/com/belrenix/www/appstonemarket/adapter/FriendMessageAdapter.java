/*
 * Binds each friend-circle message into one row of a feed list, choosing per row between a video
 * cover, a picture grid sized by photo count, or text only, and whether the row opens a new date
 * group. The adapter framework calls convert for each row. convert works out the data index, hands
 * the picture area to one bind or hide helper, and wires the click handlers. Thumbnail taps share
 * the clickPosition field: a tile records its index, then fires its grid container's listener,
 * which puts that index into the viewer intent.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.FriendMessage;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.net.http.request.callback.ResultCallback;

/**
 * Every row comes from one layout that holds all picture grids and the video block at once. The
 * bind paths set the visibility of these blocks so a recycled row shows only the ones that apply
 * to its message.
 */
public class FriendMessageAdapter extends BaseQuickAdapter<FriendMessage, BaseViewHolder> {
    /**
     * Used as a plain Context, but click handlers cast it to Activity and the API callbacks cast
     * it to StoneOwnerCenterActivity, so the adapter has to be created by that activity.
     */
    Context context;
    /**
     * When true, the first data row becomes the entry for posting a new message instead of showing
     * its own media. The flag is also passed to the detail screen.
     */
    boolean isMyself;
    /**
     * Index of the tapped photo within a message's photo list, shared by all rows. Each tile
     * listener writes it just before triggering its container's click, so the container reads the
     * index of the tile that was just tapped.
     */
    int clickPosition = 0;

    public FriendMessageAdapter(Context context, boolean isMy, @Nullable List<FriendMessage> data) {
        super(R.layout.item_stone_owner_center, data);
        this.context = context;
        this.isMyself = isMy;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the date column keeps its space in the row even when no
     * date is drawn.
     */
    private void hideDate(final BaseViewHolder holder, FriendMessage data) {
        holder.getView(R.id.layout_date).setVisibility(View.INVISIBLE);
    }

    //四张图片解析
    private void bindFourPictures(final BaseViewHolder holder, final FriendMessage message) {
        // Handles four to nine photos. Only the first four thumbnails are loaded into the
        // four-slot grid, but the viewer intent carries the full original list, so a seven-photo
        // message shows four tiles and sends all seven URLs.
        holder.getView(R.id.layout_one_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_two_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_three_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.VISIBLE);
        // Thumbnail URLs are used only for display here; the intent below sends the original URLs
        // from getNewphotos.
        List<String> urls = toThumbnailUrls(message.getNewphotos());
        ImageLoader.loadCenterCropImage(context, urls.get(0), (ImageView) holder.getView(R.id.img_4_1));
        ImageLoader.loadCenterCropImage(context, urls.get(1), (ImageView) holder.getView(R.id.img_4_2));
        ImageLoader.loadCenterCropImage(context, urls.get(2), (ImageView) holder.getView(R.id.img_4_3));
        ImageLoader.loadCenterCropImage(context, urls.get(3), (ImageView) holder.getView(R.id.img_4_4));

        // Each tile sets its index and then calls the container's listener instead of starting the
        // viewer itself, so the intent is built in one place per grid. For example, tapping the
        // third tile sets clickPosition to 2 before the viewer opens.
        holder.getView(R.id.img_4_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 0;
                holder.getView(R.id.layout_four_andmore_pic).callOnClick();
            }
        });
        holder.getView(R.id.img_4_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 1;
                holder.getView(R.id.layout_four_andmore_pic).callOnClick();
            }
        });
        holder.getView(R.id.img_4_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 2;
                holder.getView(R.id.layout_four_andmore_pic).callOnClick();
            }
        });
        holder.getView(R.id.img_4_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 3;
                holder.getView(R.id.layout_four_andmore_pic).callOnClick();
            }
        });

        holder.getView(R.id.layout_four_andmore_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the image viewer with a shared-element transition from the whole grid
                // container. The cast means context must be an Activity.
                Intent i = new Intent(context, PinchImagesActivity.class);
                i.putExtra("newphotos", (Serializable) message.getNewphotos());
                i.putExtra("content", message.getContent());
                i.putExtra("clickPosition", clickPosition);
                i.putExtra("show_photos_is_thumbnail", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        holder.getView(R.id.layout_four_andmore_pic), "test");
                context.startActivity(i, options.toBundle());
            }
        });
    }

    private void showDate(final BaseViewHolder holder, FriendMessage data) {
        holder.getView(R.id.layout_date).setVisibility(View.VISIBLE);
        // Mark 0 shows the word for today and mark 1 the word for yesterday, both with the month
        // cleared. Any other mark shows the message's day, plus its month followed by the month
        // character; day 12 and month 3 give 12 and 3月.
        if (data.getTimeMark() == 0) {
            holder.setText(R.id.tv_date_day, "今天").setText(R.id.tv_date_month, "");
        } else if (data.getTimeMark() == 1)
            holder.setText(R.id.tv_date_day, "昨天").setText(R.id.tv_date_month, "");
        else {
            holder.setText(R.id.tv_date_day, data.getDay()).setText(R.id.tv_date_month, data.getMonth() + "月");
        }
    }

    //还原为没有图片的布局
    private void hidePictures(BaseViewHolder holder, FriendMessage message) {
        // Reached for picture or text messages with no photos. The video block is hidden
        // separately by convert before the switch that calls this.
        holder.getView(R.id.layout_one_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_two_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_three_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.GONE);
    }

    //一张图片解析
    private void bindOnePicture(BaseViewHolder holder, final FriendMessage message) {
        // The single photo opens the viewer from its own listener rather than through the
        // container, with clickPosition fixed at 0. Its thumbnail URL comes from
        // ViewHelper.toMiniImageUrl instead of toThumbnailUrls.
        holder.getView(R.id.layout_one_pic).setVisibility(View.VISIBLE);
        holder.getView(R.id.layout_two_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_three_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.GONE);
        ImageLoader.loadCenterCropImage(context, ViewHelper.toMiniImageUrl(message.getNewphotos().get(0)), (ImageView) holder.getView(R.id.img_1_1));
        holder.getView(R.id.img_1_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 0;
                Intent mIntent = new Intent(context, PinchImagesActivity.class);
                mIntent.putExtra("newphotos", (Serializable) message.getNewphotos());
                mIntent.putExtra("content", message.getContent());
                mIntent.putExtra("clickPosition", clickPosition);
                mIntent.putExtra("show_photos_is_thumbnail", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        holder.getView(R.id.layout_one_pic), "test");
                context.startActivity(mIntent, options.toBundle());
            }
        });
    }

    //三张图片解析
    private void bindThreePictures(BaseViewHolder holder, final FriendMessage message) {
        // Same pattern as the four-photo grid with three slots and indices 0 to 2. Each tile
        // routes through the three-photo container's listener.
        holder.getView(R.id.layout_one_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_two_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_three_pic).setVisibility(View.VISIBLE);
        holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.GONE);
        List<String> urls = toThumbnailUrls(message.getNewphotos());
        ImageLoader.loadCenterCropImage(context, urls.get(0), (ImageView) holder.getView(R.id.img_3_1));
        ImageLoader.loadCenterCropImage(context, urls.get(1), (ImageView) holder.getView(R.id.img_3_2));
        ImageLoader.loadCenterCropImage(context, urls.get(2), (ImageView) holder.getView(R.id.img_3_3));

        holder.getView(R.id.img_3_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 0;
                holder.getView(R.id.layout_three_pic).callOnClick();
            }
        });
        holder.getView(R.id.img_3_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 1;
                holder.getView(R.id.layout_three_pic).callOnClick();
            }
        });
        holder.getView(R.id.img_3_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 2;
                holder.getView(R.id.layout_three_pic).callOnClick();
            }
        });

        holder.getView(R.id.layout_three_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, PinchImagesActivity.class);
                i.putExtra("newphotos", (Serializable) message.getNewphotos());
                i.putExtra("content", message.getContent());
                i.putExtra("clickPosition", clickPosition);
                i.putExtra("show_photos_is_thumbnail", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        holder.getView(R.id.layout_three_pic), "test");
                context.startActivity(i, options.toBundle());
            }
        });
    }

    //显示发布新消息的入口
    private void showAddFriendTip(BaseViewHolder holder, FriendMessage message) {
        // Takes over the first row of the current user's own list. The single-picture slot shows a
        // fixed add image, and tapping it opens the dialog for choosing what kind of message to
        // send. The video block is hidden here too, because this path bypasses the video branch in
        // convert.
        holder.getView(R.id.layout_one_pic).setVisibility(View.VISIBLE);
        holder.getView(R.id.layout_two_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_three_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_video).setVisibility(View.GONE);
        ((ImageView) holder.getView(R.id.img_1_1)).setImageResource(R.drawable.img_add_new_friend_message);
        holder.getView(R.id.img_1_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.getInstance().showSendMsgTypeDialog(context);
            }
        });
    }

    /**
     * Two-slot version of the grid binding, with indices 0 and 1. The listeners capture holder and
     * data, which are effectively final.
     */
    private void bindTwoPictures(BaseViewHolder holder, FriendMessage data) {
        holder.getView(R.id.layout_one_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_two_pic).setVisibility(View.VISIBLE);
        holder.getView(R.id.layout_three_pic).setVisibility(View.GONE);
        holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.GONE);
        List<String> urls = toThumbnailUrls(data.getNewphotos());
        ImageLoader.loadCenterCropImage(context, urls.get(0), (ImageView) holder.getView(R.id.img_2_1));
        ImageLoader.loadCenterCropImage(context, urls.get(1), (ImageView) holder.getView(R.id.img_2_2));

        holder.getView(R.id.img_2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 0;
                holder.getView(R.id.layout_two_pic).callOnClick();
            }
        });
        holder.getView(R.id.img_2_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = 1;
                holder.getView(R.id.layout_two_pic).callOnClick();
            }
        });
        // clickPosition is read when the container is tapped, not when the row is bound, so it
        // holds whatever value was last written to the field.
        holder.getView(R.id.layout_two_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, PinchImagesActivity.class);
                i.putExtra("newphotos", (Serializable) data.getNewphotos());
                i.putExtra("content", data.getContent());
                i.putExtra("clickPosition", clickPosition);
                i.putExtra("show_photos_is_thumbnail", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        holder.getView(R.id.layout_two_pic), "test");
                context.startActivity(i, options.toBundle());
            }
        });
    }


    /**
     * Cuts each URL at its last dot and appends _mini.jpg, whatever the original extension, so
     * ".../a.png" becomes ".../a_mini.jpg". A null list gives an empty list. A URL with no dot
     * makes lastIndexOf return -1, and substring then throws.
     */
    private List<String> toThumbnailUrls(List<String> imagesUrl) {
        if (imagesUrl == null) return new ArrayList<>();
        List<String> thumbnailUrls = new ArrayList<>();
        for (int i = 0; i < imagesUrl.size(); i++) {
            String url = imagesUrl.get(i);
            String thumbnail = url.substring(0, url.lastIndexOf(".")) + "_mini.jpg";
            thumbnailUrls.add(thumbnail);
        }
        return thumbnailUrls;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FriendMessage message) {
        // The layout position is one ahead of the data index, so the code treats one row as
        // sitting before the messages; position 0 is the first message.
        final int position = holder.getLayoutPosition() - 1;
        Log.d("testAdapter", holder.getLayoutPosition() + "");
        //如果是第一条信息就显示日期
        if (position == 0)
            showDate(holder, message);
        else {
            // A date shows only when this message's time mark differs from the previous one's.
            // Messages marked 2, 2, 1 show dates on the first and third rows only.
            if (getData().get(position - 1).getTimeMark()==message.getTimeMark())
                hideDate(holder, message);
            else
                showDate(holder, message);
        }

        // v_group mirrors the date rule from the other side. It shows on the last row and on any
        // row whose next message has a different mark, so marks 2, 2, 1 show it on the second and
        // third rows.
        if ((position + 1) == getData().size()) {
            holder.getView(R.id.v_group).setVisibility(View.VISIBLE);
        } else {
            if (getData().get(position + 1).getTimeMark() == message.getTimeMark()) {
                holder.getView(R.id.v_group).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.v_group).setVisibility(View.VISIBLE);
            }
        }

        //判断是否显示发布新消息的入口

        if (position == 0 && isMyself) {
            showAddFriendTip(holder, message);
        } else if (!message.viewType.equals("picture") && !message.viewType.equals("text")) {
            //视频消息：显示视频封面
            holder.getView(R.id.layout_video).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_one_pic).setVisibility(View.GONE);
            holder.getView(R.id.layout_two_pic).setVisibility(View.GONE);
            holder.getView(R.id.layout_three_pic).setVisibility(View.GONE);
            holder.getView(R.id.layout_four_andmore_pic).setVisibility(View.GONE);
            ImageLoader.loadCenterCropImage(context, message.cover, (ImageView) holder.getView(R.id.video_img));
            holder.getView(R.id.video_play_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent FullVideoIntent = new Intent(context, PreviewVideoPlayActivity.class)
                            .putExtra("video_path", message.video)
                            .putExtra("video_img", message.cover)
                            .putExtra("video_flag", 3).putExtra("content", message.getContent());


                    // The network type is compared by its string form. WIFI and NONE start
                    // playback directly; any other type first asks for confirmation about mobile
                    // data use.
                    if (String.valueOf(NetUtils.getNetworkType(context)).equals("WIFI") || String.valueOf(NetUtils.getNetworkType(context)).equals("NONE")) {
                        context.startActivity(FullVideoIntent);
                    } else {
                        // The first listener is empty. Only the second one starts the player, and
                        // it first adds isWIFI set to false to the intent.
                        DialogManager.getInstance().showDualActionDialog(context, "提示", "您当前网络处于非WiFi状态，观看视频将耗费移动数据流量，是否确定继续？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FullVideoIntent.putExtra("isWIFI", false);
                                context.startActivity(FullVideoIntent);
                            }
                        });

                    }
                }
            });
        } else {
            holder.getView(R.id.layout_video).setVisibility(View.GONE);
            // The photo count picks the layout: 0 hides all grids, 1 to 3 use their own grids, and
            // 4 to 9 share the four-slot grid. A count above 9 matches no case and changes no grid
            // visibility. The photo list must be non-null here, since size is called on it.
            switch (message.getNewphotos().size()) {
                case 0:
                    hidePictures(holder, message);
                    break;
                case 1:
                    bindOnePicture(holder, message);
                    break;
                case 2:
                    bindTwoPictures(holder, message);
                    break;
                case 3:
                    bindThreePictures(holder, message);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    bindFourPictures(holder, message);
                    break;
            }
        }
        //设置文本
        if (message.viewType.equals("text")) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0,5,15,0);
            TextView tvContent=holder.getView(R.id.tv_content);
            tvContent.setPadding(5,0,0,0);
            tvContent.setBackgroundColor(context.getResources().getColor(R.color.color_F3F3F5));

           tvContent.setLayoutParams(relativeParams);
        }
        else{
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(18,15,15,0);
            TextView tvContent=holder.getView(R.id.tv_content);
            tvContent.setPadding(0,0,0,0);
            tvContent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            tvContent.setLayoutParams(relativeParams);
        }

        //设置status 开关
        if (message.getStatus() == 1) {
            holder.getView(R.id.img_check_failed).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_check_failed).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_content, message.getContent());

        //item点击事件
        holder.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a non-1 status, only the second dialog listener acts, calling deleteMessage
                // with the message's friendId.
                if (message.getStatus() != 1) {
                    DialogManager.getInstance().showDualActionDialog(context, "提示", "删除本条违规消息", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The removal looks the item up by its friendId when the reply arrives.
                            deleteMessage(message.getFriendId(), position);

                        }
                    });

                } else {
                    // Mirrors the add entry drawn by showAddFriendTip, so tapping anywhere on that
                    // row opens the post dialog, not just its image.
                    if (position == 0 && isMyself) {
                        DialogManager.getInstance().showSendMsgTypeDialog(context);
                    } else {

                        // Copies the fields the detail screen receives into a Moment, which is
                        // passed as the friendMessage extra. The cast requires getNewphotos to
                        // return an ArrayList; any other list type throws ClassCastException.
                        Moment friendMessage = new Moment();
                        friendMessage.friendId = message.getFriendId();
                        friendMessage.likestatus = message.getLikestatus();
                        friendMessage.likenum = message.getLikenum();
                        friendMessage.actenum = message.getActenum();
                        friendMessage.content = message.getContent();
                        friendMessage.newphotos = (ArrayList<String>) message.getNewphotos();
                        friendMessage.HZName = message.getHZName();
                        friendMessage.HZLogo = message.getHZLogo();
                        friendMessage.create_time = message.getCreate_time();
                        friendMessage.viewType = message.getViewType();
                        friendMessage.video = message.getVideo();
                        friendMessage.cover = message.getCover();
                        Intent i = new Intent(context, FriendMessageDetailActivityS.class);
                        i.putExtra("friendMessage", friendMessage);
                        i.putExtra("isMyself", isMyself);
                        context.startActivity(i);
                    }
                }
            }

        });


    }

    /**
     * Sends the delete request by friendId. Both callbacks cast context to
     * StoneOwnerCenterActivity to show a toast, so that activity must still be the context when
     * the reply arrives.
     */
    private void deleteMessage(String friendId, int position) {
        StoneApi stoneApi = StoneApi.getInstance();

        stoneApi.deleteFriendsCircle(friendId, new ResultCallback() {
            // On failure only a toast is shown, and the list data is left as it was.
            @Override
            public void onFailure(Object errorCode, int i) {
                ((StoneOwnerCenterActivity) context).makeToast("删除失败,请稍候再试");

            }

            @Override
            public void onSuccess(Object o) {
                // The item is looked up by its friendId in the current data and removed. The full
                // refresh that follows rebinds every row, so positions and date grouping are recomputed.
                for (int k = 0; k < getData().size(); k++) {
                    // TextUtils.equals treats two nulls as equal and a null against a non-null as
                    // unequal. The break means only the first item with a matching friendId is
                    // removed.
                    if (TextUtils.equals(friendId, getData().get(k).getFriendId())) {
                        getData().remove(k);
                        break;
                    }
                }

                notifyDataSetChanged();
                ((StoneOwnerCenterActivity) context).makeToast("删除成功");
            }
        });
    }

}
