// Stand-in for Google's CameraView (com.google.android.cameraview.CameraView), a camera device: start/stop mark the
// camera open or closed and tell the callbacks; this host has no camera, so takePicture reads the JPEG file that the
// system property camera.picture names and hands its bytes to each callback's onPictureTaken on the main thread;
// with no file named (or none readable) nothing is delivered, as when no picture is taken.
package com.google.android.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        for (Callback c : callbacks) {
            c.onCameraOpened(this);
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback c : callbacks) {
                c.onCameraClosed(this);
            }
        }
    }

    public void takePicture() {
        String path = System.getProperty("camera.picture");
        final byte[] data;
        try {
            data = path == null ? null : Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return;
        }
        if (data == null || !opened) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
