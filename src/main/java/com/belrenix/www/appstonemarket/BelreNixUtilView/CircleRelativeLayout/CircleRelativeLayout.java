/*
 * A RelativeLayout that paints a filled, anti-aliased circle behind its content. The color and
 * alpha come from XML attributes or from the setters. updateRgb splits the color into red, green
 * and blue parts, and onDraw recombines them with the separately stored alpha. The circle's
 * diameter is the measured width.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.CircleRelativeLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belrenix.www.appstonemarket.R;

/*
 *圆形背景的Layout
 */
public class CircleRelativeLayout extends RelativeLayout {

    /**
     * 颜色
     */
    private int color;

    /**
     * 透明度
     */
    private int alpha;

    /**
     * 颜色的RGB
     */
    private int[] rgb;

    public CircleRelativeLayout(Context context){
        super(context);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs){
        super(context,attrs);

        //读取xml文件中自定义的属性
        readAttributes(context, attrs);

        // ViewGroups skip onDraw by default. Without this line the circle would never be painted.
        setWillNotDraw(false);
    }

    /**
     * 初始化属性
     * @param context 上下文
     * @param attrs   属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircleRelativeLayoutLayout);
        // The indexes are positions within the CircleRelativeLayoutLayout styleable. When an
        // attribute is absent, the color defaults to 0 and the alpha to 100.
        color = typedArray.getColor(1,0);
        alpha = typedArray.getInteger(0,100);

        updateRgb();

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the width is used. A 200 px wide view gets a circle of radius 100 centred at
        // (100,100), whatever its height.
        int widthSize = getMeasuredWidth();

        Paint paint = new Paint();
        //一个变量ARGB占32位，每个值占8位
        paint.setARGB(alpha,rgb[0],rgb[1],rgb[2]);
        paint.setAntiAlias(true);

        //画圆
        canvas.drawCircle(widthSize / 2,widthSize / 2, widthSize / 2,paint);

        super.onDraw(canvas);
    }

    /**
     * The value goes straight to Paint.setARGB as the alpha byte, so 0 to 255 is the meaningful
     * range.
     */
    public void setAlhpa(int alpha){
        this.alpha = alpha;
        invalidate();
    }

    public void setColor(int color){
        this.color = color;
        updateRgb();
        invalidate();
    }

    /**
     * 保存到rgb
     */
    public void updateRgb(){
        // The alpha byte of the color is dropped. For example, 0xFF3366CC gives {51, 102, 204}.
        rgb = new int[]{(color & 0x00FF0000) >> 16, (color & 0x0000FF00) >> 8, color & 0x000000FF};
    }
}
