// Stand-in for SmartCamera's SmartCameraView (me.pqpo.smartcameralib.SmartCameraView): a CameraView (a device, see
// there) with a MaskView over it; cropJpegImage cuts the mask frame's share out of a JPEG picture.
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.cameraview.CameraView;

public class SmartCameraView extends CameraView {
    private MaskView maskView;
    private boolean scanning = true;

    public SmartCameraView(Context context) {
        this(context, null);
    }

    public SmartCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaskView(new MaskView(context));
    }

    public View getMaskView() {
        return maskView;
    }

    public void setMaskView(MaskView view) {
        if (maskView != null) {
            removeView(maskView);
        }
        maskView = view;
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only clears a flag that nothing here reads. The library's view scans live preview frames for
     * page edges, which this stub never does, so there is nothing for this call to stop.
     */
    public void stopScan() {
        scanning = false;
    }

    public void cropJpegImage(final byte[] data, final CropCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped = crop(data);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCropped(cropped);
                    }
                });
            }
        }, "SmartCameraCrop").start();
    }

    private Bitmap crop(byte[] data) {
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null || getWidth() == 0 || getHeight() == 0) {
            return picture;
        }
        Rect mask = maskView.getMaskRect();
        float sx = picture.getWidth() / (float) getWidth(), sy = picture.getHeight() / (float) getHeight();
        int left = (int) (mask.left * sx), top = (int) (mask.top * sy);
        int width = Math.min(picture.getWidth() - left, (int) (mask.width() * sx));
        int height = Math.min(picture.getHeight() - top, (int) (mask.height() * sy));
        if (width <= 0 || height <= 0) {
            return picture;
        }
        return Bitmap.createBitmap(picture, left, top, width, height);
    }

    public interface CropCallback {
        void onCropped(Bitmap cropped);
    }
}
