/*
 * Popup window that holds a horizontal strip of text buttons, one per MomentPopupItem in
 * actionItems. The constructor seeds three items and calls update(), which rebuilds the buttons
 * from the list. To change titles, callers edit the live list from getActionItems() and call
 * update() again. A button tap dismisses the popup first and then passes the item and its index to
 * the listener. show() measures the strip and places it to the left of the anchor, centred on the
 * anchor's height.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.comShare;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Action popup of a moment, shown left of its anchor: 0 share, 1 comment, 2 like (the caller
 * retitles the like entry from the like status, then calls update()).
 */
public class MomentPopupMenu extends PopupWindow {

    public interface OnActionClickListener {
        void onActionClick(MomentPopupItem item, int position);
    }

    private final Context context;
    private final LinearLayout content;
    private final List<MomentPopupItem> actionItems = new ArrayList<>();
    private OnActionClickListener actionClickListener;

    public MomentPopupMenu(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(0xFF4C4C4C);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // the popup dismiss it. ColorDrawable(0) draws nothing.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        actionItems.add(new MomentPopupItem("分享"));
        actionItems.add(new MomentPopupItem("评论"));
        actionItems.add(new MomentPopupItem("点赞"));
        update();
    }

    /**
     * Returns the field itself, not a copy, so edits to titles appear after the next update().
     */
    public List<MomentPopupItem> getActionItems() {
        return actionItems;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }

    /** Rebuilds the entries from getActionItems(). */
    @Override
    public void update() {
        // Returns early while content is still unassigned, so update() does nothing if it runs
        // before the constructor has built the strip.
        if (content == null) return;
        content.removeAllViews();
        // This is 10dp converted to pixels. At density 2 that gives 20px of padding left and right
        // and 10px top and bottom.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < actionItems.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(actionItems.get(i).title);
            tv.setTextColor(0xFFFFFFFF);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (actionClickListener != null) actionClickListener.onActionClick(actionItems.get(position), position);
                }
            });
            content.addView(tv);
        }
        super.update();
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The strip is measured before showing so its size can set the position. With the anchor
        // at (600, 400), 40px tall, and a 300x60 strip, the popup is placed at x 300, y 390.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - content.getMeasuredWidth(),
                location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2);
    }
}
