/*
 * Builds native title bars and wires them to pages shown in a web view. The TitleBarStyle path
 * resolves drawable names to resource ids, shows the right icon and text when they are configured,
 * and on a right-icon tap either calls a supplied listener or opens the popup built by
 * createPopWindow, whose items run page JavaScript through the ViewProvider. The
 * TitleBarStyleCompat path sends taps straight to the HtmlParentActivity's web view. editTitleBar
 * and performResetRightBtn change a bar that is already built, and dip2px converts dp sizes to
 * pixels.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.utils.TitleBarStyle;

import library.common.core.image.ImageLoader;

/**
 * 标题栏创建
 */
public final class ToolBarCreator {

    /**
     * The class has only static helpers and is never instantiated.
     */
    private ToolBarCreator() {
    }

    /**
     * 创建图标右边的弹出式菜单
     *
     * @param activity  所在的activity
     * @param view      图标对应的View
     * @param titleList 标题，用";"分割
     * @param iconList  标题前面的图标名称，如 main，用";"分割
     * @param jsList    标题对应的方法名称，用";"分割
     * @return 弹出式菜单类
     */
    public static PopupWindow createPopWindow(final Activity activity, View view,
                                              String titleList, String iconList, String jsList,
                                              ViewProvider provider) {

        Resources resources = activity.getResources();
        String packageName = activity.getApplicationInfo().packageName;

        final LinearLayout layout = new LinearLayout(activity.getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setBackgroundResource(R.drawable.main_pop);

        // The three lists are split on ";" and indexed together, so iconList and jsList need at
        // least as many entries as titleList, or an ArrayIndexOutOfBoundsException is thrown when
        // the loop reaches the missing index. An empty titleList still gives one empty title.
        final String[] titleArray = titleList.split(";");
        final String[] iconNameArray = iconList.split(";");
        final String[] jsArray = jsList.split(";");


        int length = titleArray.length;
        int width = dip2px(activity, 160);
        // Width is fixed at 160dp and height grows by 60dp per item, so 3 items give 180dp before
        // conversion to pixels. The cells have weight 1 and share that height.
        int height = dip2px(activity, 60 * (length));
        final PopupWindow mPop = new PopupWindow(layout, width, height, false);

        for (int i = 0; i < length; i++) {
            TextView cell = new TextView(activity.getApplicationContext());
            cell.setText(titleArray[i]);
            // Icon names are drawable resource names in the app package. getIdentifier returns 0
            // when no drawable matches, and the cell then has no icon; a found icon is drawn at
            // 100x100 pixels.
            int resourceId =
                    resources.getIdentifier(iconNameArray[i], "drawable", packageName);
            if (resourceId != 0) {
                Drawable drawable = activity.getResources().getDrawable(resourceId);
                drawable.setBounds(0, 0, 100, 100);
                cell.setCompoundDrawables(drawable, null, null, null);
            }
            cell.setGravity(Gravity.CENTER_VERTICAL);
            // The background depends on position. One item uses the hold background. Two items use
            // top then bottom. Three or more use top for the first, bottom for the last and center
            // for every item in between.
            if (length == 1) {
                cell.setBackgroundResource(R.drawable.chat_window_hold_item_bg);
            } else if (length == 2) {
                if (i == 0) {
                    cell.setBackgroundResource(R.drawable.chat_window_top_item_bg);
                } else {
                    cell.setBackgroundResource(R.drawable.chat_window_bottom_item_bg);
                }
            } else {
                if (i == 0) {
                    cell.setBackgroundResource(R.drawable.chat_window_top_item_bg);
                } else if (i == (length - 1)) {
                    cell.setBackgroundResource(R.drawable.chat_window_bottom_item_bg);
                } else {
                    cell.setBackgroundResource(R.drawable.chat_window_center_item_bg);
                }
            }

            // Copies the loop index into a final local so each click listener keeps its own item's
            // index.
            final int index = i;

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                    // Dismisses first, which also restores window alpha through the dismiss
                    // listener, then runs the item's method. For example, jsArray[index] "share"
                    // sends "javascript:share()" to the provider.
                    provider.performJsMethod("javascript:" + jsArray[index] + "()");
                }
            });

            cell.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            layout.addView(cell);
            // A 0.5dp gray divider is added after every cell, and the one after the last cell is
            // removed once the loop ends, so n items leave n-1 dividers.
            View viewItemDivider = new View(activity.getApplicationContext());
            viewItemDivider.setBackgroundColor(Color.parseColor("#a7a7a7"));
            viewItemDivider.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dip2px(activity, 0.5f)));
            layout.addView(viewItemDivider);

        }
        //最后一个没有横线
        layout.removeViewAt(layout.getChildCount() - 1);


        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Sets alpha back to 1, undoing the 0.9 dimming that showPopMenu applies before it
                // shows the popup.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        mPop.setAnimationStyle(R.style.anim_popup_comment_right_top);
        // The popup is made focusable and outside-touchable and given an empty background
        // drawable, so a tap outside it can close it.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());

        // Applies the settings changed after the PopupWindow was constructed.
        mPop.update();
        return mPop;
    }

    /**
     * 设置标题栏
     *
     * @param titleBarStyle 标题栏属性
     */
    public static void createTitleBar(final Activity activity, View titleBarView, final TitleBarStyle titleBarStyle,
                                      final RightImgClickListener rightListener, final ViewProvider provider) {
        // Views are found by fixed ids, so titleBarView must contain tv_title, tv_title_right,
        // iv_left and iv_right.
        TextView tvTitle = titleBarView.findViewById(R.id.tv_title);
        TextView tvRightText = titleBarView.findViewById(R.id.tv_title_right);
        ImageView ivLeft = titleBarView.findViewById(R.id.iv_left);
        final ImageView ivRight = titleBarView.findViewById(R.id.iv_right);

        // With a null style only the click handlers below are installed, and the views keep their
        // layout defaults.
        if (titleBarStyle != null) {

            String titleText = titleBarStyle.title;
            if (titleText != null) {
                tvTitle.setText(titleText);
            }

            Resources resources = activity.getResources();
            String packageName = activity.getApplicationInfo().packageName;
            //设置背景图片
            String bgImage = titleBarStyle.titleBarBackground;
            // Each image field holds a drawable name. A name that resolves to 0 leaves the current
            // background or image unchanged; the same rule applies to the left and right icons
            // below.
            if (bgImage != null) {
                int resourceId =
                        resources.getIdentifier(bgImage, "drawable", packageName);
                if (resourceId != 0) {
                    titleBarView.setBackgroundResource(resourceId);
                }
            }

            //设置左边的图标
            String leftImage = titleBarStyle.titleLeftButtonImg;
            if (leftImage != null) {
                int resourceId =
                        resources.getIdentifier(leftImage, "drawable", packageName);
                if (resourceId != 0) {
                    ivLeft.setImageResource(resourceId);
                }
            }

            //设置右边的图标
            String rightImage = titleBarStyle.titleRightButtonImg;
            if (rightImage != null) {
                int resourceId =
                        resources.getIdentifier(rightImage, "drawable", packageName);
                if (resourceId != 0) {
                    ivRight.setImageResource(resourceId);
                }
            }
            //是否要显示右边的图标，如果用户有自定义图标点击响应则显示
            //如果有图标的弹出菜单，当有文本时才显示该图标
            //如果是图标按钮，则总是显示
            if (rightListener == null) {
                // Without a listener, the right icon is shown only when the popup items string is
                // non-empty. This code never hides the icon, so otherwise it keeps the visibility
                // set in the layout.
                String menuText = titleBarStyle.titlePopMenuItems;
                if (menuText != null && !menuText.equals("")) {
                    ivRight.setVisibility(View.VISIBLE);
                }
            } else {
                ivRight.setVisibility(View.VISIBLE);
            }
            //如果非空则显示
            String right = titleBarStyle.rightText;
            // The right text is shown only when it is neither null nor ""; otherwise tvRightText
            // keeps its layout visibility.
            if (right != null && !right.equals("")) {
                tvRightText.setVisibility(View.VISIBLE);
                tvRightText.setText(titleBarStyle.rightText);
            }
        }

        //设置左边的点击事件，默认为返回
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        //设置右边的点击事件，默认为弹出菜单
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener takes the place of the popup; without one, a new popup is
                // built from the style's item lists on each tap.
                if (rightListener != null) {
                    rightListener.onClick(v);
                } else {
                    showPopMenu(v);
                }
            }

            private void showPopMenu(View v) {
                PopupWindow popupWindow = ToolBarCreator.createPopWindow(activity, v, titleBarStyle.titlePopMenuItems,
                        titleBarStyle.titlePopMenuItemImgs, titleBarStyle.titlePopMenuItemOptionsJSs, provider);

                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Dims the activity window to 0.9 alpha while the popup is open; the popup's
                // dismiss listener sets it back to 1.
                lp.alpha = 0.9f;
                activity.getWindow().setAttributes(lp);

                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Puts the popup's top-left at the icon's left edge, just below it: an icon at
                // screen position (900, 60) that is 120px tall puts the popup at (900, 180).
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0], location[1] + v.getHeight());
            }
        });
    }

    /**
     * These overloads pass null for the listener, and the shorter one also for the provider, so
     * the right icon falls back to the popup menu.
     */
    public static void createTitleBar(Activity activity, View titleBarView, TitleBarStyle titleBarStyle, ViewProvider provider) {
        createTitleBar(activity, titleBarView, titleBarStyle, null, provider);
    }

    public static void createTitleBar(Activity activity, View titleBarView, TitleBarStyle titleBarStyle) {
        createTitleBar(activity, titleBarView, titleBarStyle, null, null);
    }

    /**
     * 创建标题栏
     *
     * @param activity     HtmlParentActivity
     * @param titleBarView 标题栏对应的View
     * @param titleBarCompat    标题栏属性
     */
    public static void createTitleBar(final HtmlParentActivity activity, View titleBarView, final TitleBarStyleCompat titleBarCompat) {

        TextView tvTitle = titleBarView.findViewById(R.id.tv_title);
        TextView tvRight = titleBarView.findViewById(R.id.tv_title_right);
        TextView tvSecondRight = titleBarView.findViewById(R.id.tv_title_second_right);
        ImageView ivLeft = titleBarView.findViewById(R.id.iv_left);
        ImageView ivRight = titleBarView.findViewById(R.id.iv_right);

        // An image URL shows the icon and hides the text. rightText is checked afterwards and
        // hides the icon while showing the text, so when both are set the text wins.
        tvTitle.setText(titleBarCompat.title);
        if (titleBarCompat.rightImageUrl != null) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ImageLoader.getInstance(activity).display(ivRight, titleBarCompat.rightImageUrl);
        }
        if (titleBarCompat.rightText != null) {
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(titleBarCompat.rightText);
        }
        // The second text view is shown only when secondRightText is non-null; nothing here hides
        // it otherwise.
        if (titleBarCompat.secondRightText != null) {
            tvSecondRight.setVisibility(View.VISIBLE);
            tvSecondRight.setText(titleBarCompat.secondRightText);
        }
        //设置左边的点击事件，便是返回
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        //设置右边的点击事件，文本
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text and the right icon both run rightBtnJs in the fragment's web
                // view; rightBtnJs "save" loads "javascript:save();".
                activity.mWebFragment.getWebView().loadUrl("javascript:" + titleBarCompat.rightBtnJs + "();");
            }
        });
        //第二个右边的点击事件，文本
        tvSecondRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mWebFragment.getWebView().loadUrl("javascript:" + titleBarCompat.secondRightJs + "();");
            }
        });
        //设置右边的点击事件，图标
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mWebFragment.getWebView().loadUrl("javascript:" + titleBarCompat.rightBtnJs + "();");
            }
        });
    }

    /**
     * Converts dp to pixels, rounding positive values to the nearest pixel by adding 0.5 before
     * the int cast. For example, 160dp at density 2.0 is 320.5, which becomes 320, and 0.5dp at
     * density 3.0 is 2.0, which becomes 2.
     */
    public static int dip2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 给TitleBar设置文本和背景
     */
    public static void editTitleBar(Activity activity, View titleView, String text, String bgImage) {
        TextView tvTitle = titleView.findViewById(R.id.tv_title);
        tvTitle.setText(text);
        Resources resources = activity.getResources();
        // The title text is always set. bgImage is a drawable name, and a 0 result leaves the
        // background as it was.
        int resourceId =
                resources.getIdentifier(bgImage, "drawable", activity.getApplicationInfo().packageName);
        if (resourceId != 0) {
            titleView.setBackgroundResource(resourceId);
        }
    }

    /**
     * 动态设置右按钮
     *
     * @param imageView 右按钮
     * @param text      右按钮文本
     * @param jsMethod  右按钮点击时触发的js方法
     */
    public static void performResetRightBtn(final HtmlParentActivity activity, ImageView imageView,
                                            String text, final String jsMethod, View.OnClickListener listener, String imageUrl) {
        // Returns at once when imageView is null. An empty or null text hides the button and
        // returns before any listener or image is set.
        if (imageView == null) {
            return;
        }
        //当右按钮文本为空时隐藏右按钮
        if (TextUtils.isEmpty(text)) {
            imageView.setVisibility(View.GONE);
            return;
        }
            imageView.setVisibility(View.VISIBLE);
        //给右按钮加上点击事件
        if (TextUtils.isEmpty(jsMethod)) {
            // With no JS method the given listener is attached, and a null listener also hides the
            // button.
            if (listener==null) {
                imageView.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(listener);
        } else {
            // Otherwise a tap runs jsMethod in the activity's web view as
            // "javascript:<jsMethod>();".
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.mWebFragment.getWebView().loadUrl("javascript:" + jsMethod + "();");
                }
            });
        }
        // A non-empty imageUrl is loaded through ImageLoader. Without one, the exact texts
        // "transform" and "exit" pick built-in icons, and any other text leaves the current image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance(activity).display(imageView, imageUrl);
        }else if (text.equals("transform")) {
            imageView.setImageResource(R.drawable.icon_transform_list_or_detail);
        } else if (text.equals("exit")) {
            imageView.setImageResource(R.drawable.icon_exit);
        }
    }
}
