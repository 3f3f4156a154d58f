/*
 * Picks the enter and exit animation pair that Activity.overridePendingTransition applies right
 * after startActivity or finish. Both methods accept the same type keys, and each stop mapping
 * mirrors its start mapping, so a screen leaves the way it came in. An unrecognised key leaves the
 * system's default transition in place. A null type throws NullPointerException, because equals is
 * called on it.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.app.Activity;

import com.belrenix.www.appstonemarket.R;

public final class ActivityAnimationHelper {

    /**
     * The private constructor keeps this a static-only helper that cannot be instantiated.
     */
    private ActivityAnimationHelper() {
    }

    /**
     * 开始时动画
     *
     * @param activity activity
     * @param animType 动画类型
     */
    public static void performStartAnimation(Activity activity, String animType) {

        // Passing 0 for both resources turns the transition off, so the switch happens with no
        // animation.
        if (animType.equals("normal")) {
            activity.overridePendingTransition(0, 0);
        }
        // 从左动画
        else if (animType.equals("letf_in")) {
            // The first argument animates the incoming activity and the second the outgoing one;
            // with anim_static, only the new screen moves.
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_static);
        } else if (animType.equals("left_in_right_out")) {
            // Here both activities animate, so closing with the same key in performStopAnimation
            // plays the matching reverse.
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
        // 从右动画
        else if (animType.equals("right_in")) {
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_static);
        } else if (animType.equals("right_in_left_out")) {
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        }
        // 从顶动画
        else if (animType.equals("top_in")) {
            activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_static);
        }
        // 从底动画
        else if (animType.equals("bottom_in")) {
            activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_static);
        }
        // zoom动画
        else if (animType.equals("zoom_in")) {
            activity.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_static);
        }
        // 渐显动画
        else if (animType.equals("fade_in")) {
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_static);
        }
    }

    /**
     * 结束时动画
     *
     * @param activity activity
     * @param animType animType
     */
    public static void performStopAnimation(Activity activity, String animType) {
        if (animType.equals("normal")) {
            activity.overridePendingTransition(0, 0);
        }
        // 从左
        else if (animType.equals("letf_in")) {
            // On close the roles swap: the screen being revealed keeps anim_static while the
            // finishing one leaves through anim_left_out.
            activity.overridePendingTransition(R.anim.anim_static, R.anim.anim_left_out);
        } else if (animType.equals("left_in_right_out")) {
            // Both halves are reversed: the start pair was left_in/right_out, and the stop pair is
            // right_in/left_out.
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        }
        // 从右
        else if (animType.equals("right_in")) {
            activity.overridePendingTransition(R.anim.anim_static, R.anim.anim_right_out);
        } else if (animType.equals("right_in_left_out")) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
        // 从顶
        else if (animType.equals("top_in")) {
            activity.overridePendingTransition(R.anim.anim_static, R.anim.anim_top_out);
        }
        // 从底
        else if (animType.equals("bottom_in")) {
            activity.overridePendingTransition(R.anim.anim_static, R.anim.anim_bottom_out);
        }
        // zoom动画
        else if (animType.equals("zoom_in")) {
            activity.overridePendingTransition(R.anim.anim_static, R.anim.anim_zoom_out);
        }
        // 渐显动画
        else if (animType.equals("fade_in")) {
            // The fade-in entry closes with the matching fade-out on the finishing activity.
            activity.overridePendingTransition(R.anim.anim_static, R.anim.anim_fade_out);
        }
    }

}
