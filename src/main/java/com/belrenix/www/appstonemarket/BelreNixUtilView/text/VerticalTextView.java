/*
 * Shows a list of strings one at a time and moves to the next every 10 seconds with a 3D flip that
 * turns the lines about the X axis while sliding them vertically. setTexts posts a Runnable on the
 * view's Handler that reads and advances currentIndex. pauseSwitching and resumeSwitching only
 * flip autoSwitch, so the timer keeps firing while paused, whereas stopSwitching removes it.
 * makeView builds the TextViews that the switcher alternates between. The four FlipAnimation
 * objects are built once in the constructor and swapped in by useTopAnimations or
 * useBottomAnimations.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;

public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Handler handler = new Handler();
    private FlipAnimation inAnimationTop, outAnimationTop, inAnimationBottom, outAnimationBottom;
    private int currentIndex = 0;
    private Runnable switchTask;
    private Context context;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.auto3d);
        typedArray.recycle();
        this.context = context;
        initAnimations();
    }

    /**
     * Read by the switch task on each tick: when it is false the tick skips the text change but
     * still schedules itself again.
     */
    private boolean autoSwitch = true;

    private void initAnimations() {
        setFactory(this);
        // 两组进出动画
        inAnimationTop = createAnimation(-90, 0, true, true);
        // The outgoing top animation turns from 0 to 90 while the incoming one turns from -90 to
        // 0. The bottom pair mirrors these angles and sets up=false to reverse the vertical slide.
        outAnimationTop = createAnimation(0, 90, false, true);
        inAnimationBottom = createAnimation(90, 0, true, false);
        outAnimationBottom = createAnimation(0, -90, false, false);
        // The top pair is the default until useBottomAnimations is called.
        setInAnimation(inAnimationTop);
        setOutAnimation(outAnimationTop);
    }

/**
 *@Description 停止自动切换
 * */
    public void pauseSwitching() {
        autoSwitch = false;
    }

/**
 *@Description 恢复自动切换
 * */
    public void resumeSwitching() {
        autoSwitch = true;
    }

    public int getCount() {
        // This is the index of the next text to show, not the size of the list. After a
        // single-text setTexts it is 1.
        return currentIndex;
    }

/**
 *@Description 设置顶部方向的切换动画
 * */
    public void useTopAnimations() {
        // The identity checks skip setting an animation that is already in place, which the switch
        // task would otherwise do on every tick.
        if (getInAnimation() != inAnimationTop) {
            setInAnimation(inAnimationTop);
        }
        if (getOutAnimation() != outAnimationTop) {
            setOutAnimation(outAnimationTop);
        }
    }

/**
 *@Description 设置底部方向的切换动画
 * */
    public void useBottomAnimations() {
        if (getInAnimation() != inAnimationBottom) {
            setInAnimation(inAnimationBottom);
        }
        if (getOutAnimation() != outAnimationBottom) {
            setOutAnimation(outAnimationBottom);
        }
    }

    @Override
    public TextView makeView() {
        // The switcher calls this for each child it holds: a single-line, 13sp grey TextView
        // centred vertically that ends with an ellipsis when it is too long.
        TextView content = new TextView(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setSingleLine();
        content.setTextColor(Color.parseColor("#666666"));
        content.setEllipsize(TextUtils.TruncateAt.valueOf("END")); // TextUtils.TruncateAt.END
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        return content;
    }

    /**
     * an animation that rotates around the X axis from the start degree to the
     * end degree while moving vertically
     */
    class FlipAnimation extends Animation {
        private final float fromDegrees, toDegrees;
        private final boolean reverse;
        private final boolean up;

        // 用于三维旋转的Camera
        private Camera camera;
        private float pivotY; // 旋转中心 Y
        private float pivotX; // 旋转中心 X

        /**
         * Creates a new animation
         *
         * @param fromDegrees start degree
         * @param toDegrees   end degree
         * @param up          indicates a up animation
         */
        public FlipAnimation(float fromDegrees, float toDegrees, boolean reverse, boolean up) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.reverse = reverse;
            this.up = up;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // 按进度在开始和结束度数之间插值
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            float pivotX = this.pivotX;
            float pivotY = this.pivotY;
            Camera camera = this.camera;
            int flag = up ? 1 : -1;
            Matrix matrix = t.getMatrix();
            camera.save();
            // 随进度沿 Y 轴平移
            if (reverse) {
                // The incoming (reverse) view starts offset by -pivotY × flag and reaches 0 at
                // time 1, while the outgoing view moves from 0 to pivotY × flag. Example: with a
                // height of 40, pivotY is 20, so the offsets run from -20 to 0 and from 0 to 20.
                camera.translate(0, pivotY * (interpolatedTime - 1.0f) * flag, 0);
            } else {
                camera.translate(0, pivotY * interpolatedTime * flag, 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            // Restoring after copying the matrix keeps this frame's translation and rotation from
            // adding up on the shared Camera over later frames.
            camera.restore();
            // Shifting to the pivot before the camera transform and back after it turns the view
            // about its centre, not its top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // applyTransformation uses the camera and pivots, so it relies on this running first.
            // The pivots come from the whole switcher's size, and the integer division rounds an
            // odd size down.
            camera = new Camera();
            pivotY = VerticalTextView.this.getHeight() / 2;
            pivotX = VerticalTextView.this.getWidth() / 2;
        }
    }

    private FlipAnimation createAnimation(float start, float end, boolean reverse, boolean up) {
        FlipAnimation flipAnimation = new FlipAnimation(start, end, reverse, up);
        // Each flip lasts 800 ms and speeds up as it goes. It does not keep its end state, since
        // the switcher hides the outgoing view anyway.
        flipAnimation.setDuration(800);
        flipAnimation.setFillAfter(false);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        return flipAnimation;
    }

    /**
     * 序列布局设置
     *
     * @param texts
     */
    public void setTexts(final ArrayList<String> texts) {
        // The list needs at least one string: an empty one reaches the task, where texts.get(0)
        // throws IndexOutOfBoundsException. A single text is shown once with no timer.
        if (texts.size() == 1) {
            stopSwitching();
            setText(texts.get(0));
            currentIndex = 1;
            return;
        } else {
            // Replacing an earlier task resets currentIndex to 1 and removes the pending callback
            // before the new task is posted.
            if (switchTask != null) {
                // 停止 Handler 已经在运行的了
                currentIndex = 1;
                stopSwitching();
            }
        }
        switchTask = new Runnable() {
            @Override
            public void run() {
                if (autoSwitch) {
                    useTopAnimations();
                    // Example: with 3 texts and currentIndex 2, the third text is shown, the index
                    // becomes 3 and wraps to 0.
                    setText(texts.get(currentIndex));
                    currentIndex++;
                    if (currentIndex == texts.size()) {
                        currentIndex = 0;
                    }
                }
                // The task schedules itself again every 10 s even while autoSwitch is false.
                handler.postDelayed(this, 10000);
            }
        };
        handler.post(switchTask);
    }

    public void stopSwitching() {
        // Only the pending task is removed: currentIndex is kept, so a later setTexts decides
        // where to start.
        if (handler != null && switchTask != null) {
            handler.removeCallbacks(switchTask);
        }
    }
}
