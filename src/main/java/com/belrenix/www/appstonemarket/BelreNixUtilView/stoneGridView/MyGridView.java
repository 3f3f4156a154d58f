package com.belrenix.www.appstonemarket.BelreNixUtilView.stoneGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Expands to the full height of all rows so the grid can sit inside a scrolling parent without
 * being cut off or scrolling on its own.
 */
public class MyGridView extends GridView {

    /*      重写 OnMeasure方法和构造器
    */

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        // The height spec is replaced with AT_MOST and a huge size, so the grid measures every
        // row; Integer.MAX_VALUE >> 2 keeps the size clear of the two mode bits packed into a
        // measure spec.
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }


    //按全部内容的高度测量，使GridView可以完整显示在滚动容器中
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Integer 为32位整型  右移2位为保留字的值
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //重新测量View
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
