// Stand-in for the app's Matisse fork's PreviewVideoPlayActivity (com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity):
// plays the video at extra "video_path"; with "video_flag" 2 a delete button returns RESULT_OK (delete this video).
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

public class PreviewVideoPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        String path = getIntent().getStringExtra("video_path");
        if (path != null) {
            video.setMediaController(new MediaController(this));
            video.setVideoURI(Uri.parse(path));
            video.start();
        }
        if (getIntent().getIntExtra("video_flag", 0) == 2) {
            ImageButton delete = new ImageButton(this);
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
    }
}
