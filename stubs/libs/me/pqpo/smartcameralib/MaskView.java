// Stand-in for SmartCamera's MaskView (me.pqpo.smartcameralib.MaskView): dims the preview outside a centred
// frame of the mask size and outlines the frame; a scan line moves down it while scanning is shown.
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint scanPaint = new Paint();
    private int maskWidth, maskHeight;
    private int maskRadius;
    private boolean showScanLine;
    private int scanLineTop, scanSpeed = 6, scanGradientSpread = 80;
    private int scanStartColor, scanEndColor;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        shadePaint.setColor(0x88000000);
    }

    public void setMaskLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setMaskLineWidth(int width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setMaskRadius(int radius) {
        maskRadius = radius;
        invalidate();
    }

    public void setShowScanLine(boolean show) {
        showScanLine = show;
        invalidate();
    }

    public void setScanLineGradient(int startColor, int endColor) {
        scanStartColor = startColor;
        scanEndColor = endColor;
    }

    public void setScanSpeed(int speed) {
        scanSpeed = speed;
    }

    public void setScanGradientSpread(int spread) {
        scanGradientSpread = spread;
    }

    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
    }

    // The mask frame in this view's coordinates.
    public Rect getMaskRect() {
        int w = maskWidth > 0 ? Math.min(maskWidth, getWidth()) : getWidth();
        int h = maskHeight > 0 ? Math.min(maskHeight, getHeight()) : getHeight();
        int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getMaskRect();
        canvas.drawRect(0, 0, getWidth(), r.top, shadePaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shadePaint);
        canvas.drawRoundRect(new RectF(r), maskRadius, maskRadius, linePaint);
        if (showScanLine && r.height() > 0) {
            scanLineTop = (scanLineTop + scanSpeed) % r.height();
            int bottom = r.top + scanLineTop;
            int top = Math.max(r.top, bottom - scanGradientSpread);
            scanPaint.setShader(new LinearGradient(0, top, 0, bottom, scanEndColor, scanStartColor, Shader.TileMode.CLAMP));
            canvas.drawRect(r.left, top, r.right, bottom, scanPaint);
            postInvalidateDelayed(16);
        }
    }
}
