/*
 * Records one video clip per visit and hands its path back to the caller. The record button
 * toggles: the first tap builds and starts a MediaRecorder, and the second stops it and finishes
 * RESULT_OK with the file path. Whether recorder is null is the only state that tells the two taps
 * apart. Any failure to start or stop releases the recorder and finishes RESULT_CANCELED, and
 * onDestroy releases whatever is still held.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

import java.io.File;

/**
 * Records a short video with the device's camera (MediaRecorder) and returns its file as extra "path".
 * A device without a camera fails to start: the screen then finishes RESULT_CANCELED.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Non-null only while recording; onClick uses it to decide between starting and stopping.
     */
    private MediaRecorder recorder;
    private String videoPath;
    private TextView recordButton;

    @Override
    public int getContentViewID() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordButton = (TextView) findViewById(R.id.tv_record);
        recordButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            cancel();
        } else if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        // Falls back to internal files when getExternalFilesDir returns null, for example when no
        // external storage is mounted.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        videoPath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // output file, then prepare and start. A step out of order throws
            // IllegalStateException, which lands in the catch below.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
            recordButton.setSelected(true);
        } catch (Exception | Error e) {
            releaseRecorder();
            makeToast("无法打开相机");
            cancel();
        }
    }

    private void stopRecording() {
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example on a
            // second tap right after the first; the partial file is then not returned.
            recorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            cancel();
            return;
        }
        releaseRecorder();
        setResult(RESULT_OK, new Intent().putExtra("path", videoPath));
        finish();
    }

    /**
     * Nulls the field so a later tap starts afresh and a second call does nothing.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseRecorder();
        super.onDestroy();
    }
}
