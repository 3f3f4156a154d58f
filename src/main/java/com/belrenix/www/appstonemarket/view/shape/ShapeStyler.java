/*
 * Draws a rounded card with a drop shadow as a view background. setShapeBackground builds the
 * drawable and switches the view to a software layer. onBoundsChange insets the card rectangle to
 * leave room for the shadow. draw paints the shadow, then the card over it.
 */
package com.belrenix.www.appstonemarket.view.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Card background: a rounded rectangle of bgColor casting a shadow of shadowColor (all sizes in px).
 */
public class ShapeStyler extends Drawable {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    private RectF rect;

    private ShapeStyler(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The shadow paint is fully transparent, so only the shadow it casts shows. The card
        // itself is drawn by bgPaint.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        bgPaint.setColor(bgColor);
    }

    public static void setShapeBackground(View view, int bgColor, int shapeRadius, int shadowColor,
                                          int shadowRadius, int offsetX, int offsetY) {
        // Shadow layers on shapes are not drawn by hardware rendering on older Android versions,
        // so the view is moved to a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShapeStyler(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by shadowRadius and shifts opposite the offset, so the shadow stays inside the
        // bounds. For example, bounds 0,0,200,100 with radius 10 and offset 0,4 give 10,6,190,86.
        rect = new RectF(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (rect == null) {
            // Covers draw being called before any bounds change has built the rectangle.
            onBoundsChange(getBounds());
        }
        // Order matters: the shadow goes first so the card covers the part of the shadow beneath
        // it.
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow and rounded corners leave pixels partly
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
