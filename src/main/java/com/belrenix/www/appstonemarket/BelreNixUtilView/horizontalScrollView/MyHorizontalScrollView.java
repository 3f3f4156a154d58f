/*
 * Auto-scrolls a horizontal row of ImageListAdapter views endlessly by recycling a fixed number of
 * children in the LinearLayout that must already be this view's first child. setAdapter measures
 * one item, fills visibleCount children and starts run, which scrolls one pixel every 10 ms. Once
 * a full item width has scrolled, appendItem drops the leftmost child, adds the next adapter
 * position at the end and scrolls back to 0. Dragging can also trigger appendItem, or shiftContent
 * at the left edge, which prepends the preceding position and drops the last child. viewPositions
 * maps each child to its adapter position for clicks.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener,Runnable{
    private ImageListAdapter adapter;
    private LinearLayout contentLayout;
    private View cachedView;

    /**
     * 每个item的宽高
     */
    private int itemWidth,itemHeight;
    /**
     * Pixel offset of the automatic scroll, kept apart from getScrollX, so touch scrolling does
     * not change it.
     */
    private int scrollOffset=0;
    /**
     * 可见元素项数量
     */
    private int visibleCount;
    private int screenWidth;
    /**
     * 第一个index
     */
    private int firstIndex;
    private int currentIndex;
    private ItemClickListener itemClickListener;
    private Map<View,Integer> viewPositions=new HashMap<View,Integer>();
    public MyHorizontalScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth=outMetrics.widthPixels;
    }
    @Override
    public void onClick(View v) {
        if(null!=itemClickListener){
            // Every child added with this listener is also put in viewPositions, so the lookup
            // finds its adapter position.
            itemClickListener.onItemClick(v,viewPositions.get(v));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentLayout=(LinearLayout)getChildAt(0);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                int scrollX=getScrollX();
                if(scrollX>=itemWidth){
                    appendItem();
                }
                if(0==scrollX){
                    shiftContent();
                }
                break;

            default:

                break;
        }
        return super.onTouchEvent(ev);
    }
    public void setAdapter(ImageListAdapter adapter){
        // Cancels a running loop so that setting an adapter again does not post a second one.
        removeCallbacks(this);
        this.adapter=adapter;
        contentLayout=(LinearLayout) getChildAt(0);
        // This first view is only needed for measuring; fillViews removes it again. The size is
        // measured only once, so later adapters reuse it.
        View item=adapter.getView(0, null, contentLayout);
        contentLayout.addView(item);
        if(0==itemWidth&&0==itemHeight){
            int w=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            item.measure(w, h);
            itemHeight=item.getMeasuredHeight();
            itemWidth=item.getMeasuredWidth();
            // On a 1080-pixel screen with 418-pixel items, 1080 / 418 = 2, so four children are
            // kept.
            visibleCount=(screenWidth/itemWidth)+2;//至少2项
        }
        fillViews(visibleCount);
        post(this);
    }
    /**
     * 初始化填充可见view项
     */
    private void fillViews(int viewCount){
        contentLayout=(LinearLayout) getChildAt(0);
        contentLayout.removeAllViews();
        viewPositions.clear();
        // Uses visibleCount, not the viewCount argument; with fewer adapter items than
        // visibleCount the positions wrap around the adapter.
        for(int i=0;i<visibleCount;i++){
            // With three images and four children, the positions are 0, 1, 2, 0, which leaves
            // currentIndex at 0.
            int position=i%adapter.getCount();
            View itemLayout=adapter.getView(position, null, contentLayout);
            itemLayout.setOnClickListener(this);
            contentLayout.addView(itemLayout);
            viewPositions.put(itemLayout, position);
            currentIndex=position;
        }
    }
    /**
     * 在尾部追加元素
     */
    private void appendItem(){
        // The leftmost child has scrolled fully out of view, so removing it while resetting the
        // scroll to 0 leaves the visible items in place.
        scrollTo(0, 0);
        viewPositions.remove(contentLayout.getChildAt(0));
        contentLayout.removeViewAt(0);
        View newItem;
        if(currentIndex==adapter.getCount()-1){
            newItem=adapter.getView(0, null, contentLayout);
            currentIndex=0;
        }else{
            newItem=adapter.getView(++currentIndex, null, contentLayout);
        }
        newItem.setOnClickListener(this);
        contentLayout.addView(newItem);
        viewPositions.put(newItem, currentIndex);
        firstIndex++;
    }
    /**
     * 移动所有内容,当滚动值为0时，向前滚动
     */
    private void shiftContent(){
        // Prepending a child one item wide and scrolling to that width keeps the visible items
        // where they were.
        int scrollX=itemWidth;
        int lastIndex=contentLayout.getChildCount()-1;
        if(0==firstIndex){
            viewPositions.remove(contentLayout.getChildAt(lastIndex));
            contentLayout.removeViewAt(lastIndex);
            View newItem=adapter.getView(adapter.getCount()-1, null, contentLayout);
            viewPositions.put(newItem, adapter.getCount()-1);
            contentLayout.addView(newItem,0);
            newItem.setOnClickListener(this);
            scrollTo(scrollX, 0);
            firstIndex=adapter.getCount()-1;
        }else{
            // This is the position just before the leftmost child: with four children ending at
            // position 5, the leftmost is 2 and index is 1.
            int index=currentIndex-visibleCount;
            if(index>=0){
                viewPositions.remove(contentLayout.getChildAt(lastIndex));
                contentLayout.removeViewAt(lastIndex);
                View newItem=adapter.getView(index, null, contentLayout);
                viewPositions.put(newItem, index);
                contentLayout.addView(newItem,0);
                newItem.setOnClickListener(this);
                scrollTo(scrollX, 0);
                firstIndex--;
            }else{
                viewPositions.remove(contentLayout.getChildAt(lastIndex));
                contentLayout.removeViewAt(lastIndex);
                // A negative index wraps around: with six images, currentIndex 2 and four
                // children, index -2 becomes position 4.
                View newItem=adapter.getView(adapter.getCount()+index, null, contentLayout);
                viewPositions.put(newItem, index+adapter.getCount());
                contentLayout.addView(newItem,0);
                newItem.setOnClickListener(this);
                scrollTo(scrollX, 0);
                firstIndex--;
            }
        }
        // Reads the rightmost child's position, which relies on there being exactly visibleCount
        // children.
        currentIndex=viewPositions.get(contentLayout.getChildAt(visibleCount-1));
    }

    @Override
    public void run() {
        // The post-increment scrolls to the old offset, so an item 418 pixels wide is recycled
        // after 418 ticks.
        scrollTo(scrollOffset++, 0);
        if(scrollOffset>=itemWidth){
            appendItem();
            scrollOffset=0;
            Logger.e("postDelayed(this, 30);");
        }
        postDelayed(this, 10);
    }
    /**
     * ListView-like item click listener.
     */
    public interface ItemClickListener{
        void onItemClick(View convertView,int position);
    }
}
