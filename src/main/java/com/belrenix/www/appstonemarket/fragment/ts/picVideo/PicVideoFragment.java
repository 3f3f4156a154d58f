/*
 * Shows either a looping video or an auto-rolling picture pager, chosen by the "type" argument
 * read in readArguments. initAdapter hides the view that is not used. For video it starts the
 * thumbnail animation and sets a source, a media controller and listeners. For pictures it builds
 * a fixed list of four image URLs and passes it to initPager. onPause, onResume and onDestroy
 * pause, restart or stop playback only in video mode and only while videoView is still bound.
 * PicPagerAdapter builds one center-cropped ImageView per page from its image list.
 */
package com.belrenix.www.appstonemarket.fragment.ts.picVideo;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.utils.ScreenUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PicVideoFragment extends PersonalPlateBaseFragment {

    // 0 shows the video, 1 shows the picture pager
    private int mediaType = 0;

    @Bind(R.id.pic_view)
    RollPagerView mPicPager;
    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.iv_thumbnail)
    ImageView mIvThumbnail;
    @Bind(R.id.ll_load)
    LinearLayout mLLLoad;

    private PicVideoFragment.PicPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pic_video;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void readArguments() {
        // getArguments must be non-null; a missing "type" key yields 0, which selects the video.
        mediaType = getArguments().getInt("type");
    }

    @OnClick({})
    public void OnClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initAdapter() {
        // A value other than 0 or 1 hides both views but still takes the picture branch below; for
        // example, 2 makes both GONE and still builds the pager.
        videoView.setVisibility(mediaType == 0 ? View.VISIBLE : View.GONE);
        mPicPager.setVisibility(mediaType == 1 ? View.VISIBLE : View.GONE);
        mLLLoad.setVisibility(View.GONE);
        if (mediaType == 0) {
            // The cast requires the thumbnail's drawable in the layout to be an AnimationDrawable.
            AnimationDrawable background = (AnimationDrawable) mIvThumbnail.getDrawable();
            background.start();
            videoView.setVideoPath("http://mirror.aarnet.edu.au/pub/TED-talks/911Mothers_2010W-480p.mp4");
            videoView.setMediaController(new MediaController(getBasicActivity()));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.i("--------------视频准备完毕,可以进行播放.......");
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The background is cleared only when the first frame renders, so it
                            // covers the view until the video actually shows; returning true marks
                            // the info as handled.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                videoView.setBackgroundColor(Color.TRANSPARENT);
                            }
                            return true;
                        }
                    });

                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger.i("------------------视频播放完毕..........");
                    // Restarting on completion makes the video loop for as long as the fragment is
                    // shown.
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.i("---------------------视频播放失败...........");
                    // The error is only logged, and returning false leaves it unhandled here.
                    return false;
                }
            });

            videoView.start();
        } else {
            List<String> images = new ArrayList<>();
            images.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg");
            images.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg");
            images.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg");
            images.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2e7vsaj30ci08cglz.jpg");
            initPager(images);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e("--------------------onPause");
        if (mediaType == 0) {
            // videoView is nulled by unbind in onDestroyView, so each lifecycle call checks it
            // before use.
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("--------------------onResume");
        if (mediaType == 0) {
            if (videoView != null) {
                videoView.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("--------------------onDestroy");
        if (mediaType == 0) {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initPager(List<String> images) {
        ViewGroup.LayoutParams layoutParams = mPicPager.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps integer precision; a 1080 px wide screen gives 1080 *
        // 3 / 5 = 648 px of height.
        layoutParams.height = ScreenUtils.getScreenWidth(getContext()) * 3 / 5;
        mPicPager.setLayoutParams(layoutParams);

        // Pages advance every 3000 ms with a 1000 ms transition.
        mPicPager.setPlayDelay(3000);
        mPicPager.setAnimationDurtion(1000);
        pagerAdapter = new PicVideoFragment.PicPagerAdapter(mPicPager);
        mPicPager.setAdapter(pagerAdapter);
        mPicPager.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        // The images are set after the adapter is attached, and setImages calls
        // notifyDataSetChanged so the pager shows them.
        pagerAdapter.setImages(images);
    }

    class PicPagerAdapter extends LoopPagerAdapter {
        private List<String> images = new ArrayList<>();

        public PicPagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImages(List<String> collection) {
            // Keeps the caller's list itself rather than a copy, then refreshes the pager.
            this.images = collection;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new ImageView is created for every page request; the URL at this position is
            // loaded into it asynchronously.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImage(PicVideoFragment.this.getContext(), images.get(position), view);
            return view;
        }

        @Override
        public int getRealCount() {
            // getView indexes images by position, so the positions it is given must stay below
            // this count.
            return images.size();
        }
    }
}
