/*
 * A VideoView that tells an optional PlaybackListener after each start() or pause() has been
 * passed to the base player, so callers can follow play state. setListener installs the listener;
 * with none set, the calls just play or pause.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

public class MyVideoView extends VideoView {

    private PlaybackListener listener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyVideoView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void start() {
        super.start();
        // Called after super.start(), so the player has already been asked to play when the
        // callback runs.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run on whichever thread called start() or pause().
     */
    public interface PlaybackListener {
        void onPause();

        void onStart();
    }
}
