/*
 * Extends ImageView with a square crop window drawn over a FIT_CENTER image. The window is built
 * lazily from the on-screen image bounds in onDraw and is reset whenever the bitmap or the view
 * size changes. Drags move the window but keep it inside the image. getCroppedImage maps the
 * window back through the inverse image matrix to cut out bitmap pixels. setImageUriAsync decodes
 * on a worker thread with power-of-two subsampling and hands the bitmap and any error back on the
 * main looper.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.cropImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Image cropper: shows a bitmap with a square crop window that can be dragged over it, and cuts
 * that window out of the bitmap.
 */
public class CropImageView extends ImageView {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /**
     * Longest side a decoded bitmap may keep before the sample size is doubled again.
     */
    private static final int MAX_SIDE = 2048;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    /**
     * Held in view coordinates. Empty means the window is not yet placed for the current bitmap
     * and size.
     */
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private OnSetImageUriCompleteListener uriListener;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        border.setColor(0xFFFFFFFF);
        shade.setColor(0x99000000);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        uriListener = listener;
    }

    /** Decodes the image off the main thread, then shows it and reports to the listener. */
    public void setImageUriAsync(final Uri uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Exception error = null;
                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // The first pass reads only the dimensions, so no pixels are allocated.
                    o.inJustDecodeBounds = true;
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    BitmapFactory.decodeStream(in, null, o);
                    in.close();
                    // Doubles the sample size until the longest side fits. A 5000x3000 image tries
                    // 5000, then 2500, then 1250, so it decodes at 1250x750 with inSampleSize 4.
                    o.inSampleSize = 1;
                    while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) o.inSampleSize *= 2;
                    // The stream is opened again for the real decode because the bounds pass has
                    // already read the first one.
                    o.inJustDecodeBounds = false;
                    in = getContext().getContentResolver().openInputStream(uri);
                    decoded = BitmapFactory.decodeStream(in, null, o);
                    in.close();
                    // A null bitmap with no exception is turned into an error, so the listener
                    // still sees a failure.
                    if (decoded == null) error = new IllegalArgumentException("cannot decode " + uri);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = decoded;
                final Exception failure = error;
                // Results go back to the main thread because setImageBitmap and the listener touch
                // the view. On failure the current bitmap stays and the listener gets a non-null
                // error.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) setImageBitmap(result);
                        if (uriListener != null) uriListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                    }
                });
            }
        }).start();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // Cleared so ensureCropRect rebuilds the window for the new image at the next draw.
        cropRect.setEmpty();
        invalidate();
    }

    /**
     * Maps the bitmap rect through the image matrix, which works in the padded content area, then
     * adds the padding to get view coordinates. Requires a non-null bitmap.
     */
    private RectF imageBounds() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    private void ensureCropRect() {
        // Runs only with a bitmap, no window yet, and a laid-out view, because at width 0 the
        // image has no screen bounds to size the window from.
        if (bitmap == null || !cropRect.isEmpty() || getWidth() == 0) return;
        RectF img = imageBounds();
        // Builds a centred square of 80% of the shorter shown side. An image shown at 1000x600
        // gets a 480px square.
        float side = Math.min(img.width(), img.height()) * 0.8f;
        cropRect.set(img.centerX() - side / 2, img.centerY() - side / 2, img.centerX() + side / 2, img.centerY() + side / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the image's screen bounds, so the window is rebuilt at the next draw.
        cropRect.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureCropRect();
        if (cropRect.isEmpty()) return;
        Path outside = new Path();
        // An even-odd fill of the view rect plus the window rect shades only the area outside the
        // window.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(cropRect, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no window the view behaves like a plain ImageView. Once a window exists, every
        // event is consumed.
        if (bitmap == null || cropRect.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                RectF img = imageBounds();
                // dx is clamped so the window stays inside the image. With window left 110 and
                // image left 100, a drag of -30 moves only -10. The window is moved but never
                // resized.
                float dx = Math.max(img.left - cropRect.left, Math.min(img.right - cropRect.right, event.getX() - lastX));
                float dy = Math.max(img.top - cropRect.top, Math.min(img.bottom - cropRect.bottom, event.getY() - lastY));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        return true;
    }

    /** The part of the bitmap under the crop window, scaled down to fit reqWidth x reqHeight. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        if (bitmap == null) return null;
        ensureCropRect();
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // With no window yet, for example before layout, the whole bitmap is returned (scaled to
        // the request).
        if (!cropRect.isEmpty()) {
            Matrix inverse = new Matrix();
            // The inverse matrix, applied after the padding is removed, undoes the display mapping
            // and gives the window in bitmap pixels. A window lying wholly outside the bitmap
            // yields null.
            getImageMatrix().invert(inverse);
            src.set(cropRect);
            src.offset(-getPaddingLeft(), -getPaddingTop());
            inverse.mapRect(src);
            if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return null;
        }
        int x = Math.round(src.left), y = Math.round(src.top);
        // Rounding can reach past the edge, so width and height are cut to what remains after x
        // and y.
        int w = Math.min(Math.round(src.width()), bitmap.getWidth() - x);
        int h = Math.min(Math.round(src.height()), bitmap.getHeight() - y);
        if (w <= 0 || h <= 0) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        // Only scales down. A 1000x1000 crop with a 300x400 request gives scale 0.3 and a 300x300
        // result. A zero request gives 1x1 through the Math.max guards.
        float scale = Math.min(1f, Math.min((float) reqWidth / w, (float) reqHeight / h));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return cropped;
    }
}
