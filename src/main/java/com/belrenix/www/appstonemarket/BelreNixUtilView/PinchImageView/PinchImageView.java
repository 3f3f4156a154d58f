/*
 * Shows the drawable through a matrix made of two parts: baseMatrix fits the drawable to the view,
 * and outer holds the user's zoom and pan on top of that. Gesture callbacks change outer and then
 * call apply. apply rebuilds the base, shifts outer so the image covers or centers in the view,
 * and sets their product as the image matrix. Scale is read from outer alone, so 1 means the
 * fitted size.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (1x to 4x over the fitted image), drag while zoomed, double tap to
 * zoom in or back, and a single tap that reaches the click listener.
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private Matrix outer = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target is clamped to 1..MAX_SCALE and only the ratio is applied. Example: at
                // 3.5 with factor 1.5 the target is min(4, 5.25) = 4, so outer scales by 4 / 3.5
                // about the focus point.
                float current = currentScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                outer.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (currentScale() > 1f) {
                    // dx and dy are the distance scrolled, which is opposite to the finger's
                    // motion, hence the negation. At fitted size a drag does nothing.
                    outer.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At any zoom above fitted this returns to the fitted size; at fitted size it
                // doubles around the tap point.
                if (currentScale() > 1f) outer.reset();
                else outer.postScale(2f, 2f, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    private float currentScale() {
        float[] v = new float[9];
        outer.getValues(v);
        // Only the x scale is read; outer gets equal x and y scales plus translations only, so
        // this one value is the zoom.
        return v[Matrix.MSCALE_X];
    }

    /** The fitted (FIT_CENTER) matrix of the drawable. */
    private Matrix baseMatrix() {
        Matrix base = new Matrix();
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        return base;
    }

    private void apply() {
        Matrix m = baseMatrix();
        Drawable d = getDrawable();
        if (d != null) {
            // keep the zoomed image over the view: no empty band where it is larger than the view
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(r);
            outer.mapRect(r);
            float w = getWidth(), h = getHeight(), dx = 0, dy = 0;
            // For each axis, an image no larger than the view is centered. A larger image moves
            // only when an edge leaves a gap; for example r.left 20 > 0 shifts it 20 to the left.
            if (r.width() <= w) dx = (w - r.width()) / 2 - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < w) dx = w - r.right;
            if (r.height() <= h) dy = (h - r.height()) / 2 - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < h) dy = h - r.bottom;
            // The correction goes into outer, not m, so it carries over into the next gesture.
            outer.postTranslate(dx, dy);
        }
        m.postConcat(outer);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Field initializers run only after the super constructor returns, so outer is still null
        // during that call.
        if (outer == null) return; // called from ImageView's constructor
        outer.reset();
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted base depends on the view size, so the matrix is rebuilt.
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is kept from intercepting, so a drag pans the image instead of
        // scrolling the parent; at fitted size the parent may take the gesture.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f);
        // Returning true every time keeps the rest of each gesture coming to this view.
        return true;
    }
}
