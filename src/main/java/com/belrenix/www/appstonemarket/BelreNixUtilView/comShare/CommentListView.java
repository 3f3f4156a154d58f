/*
 * Builds one TextView row per MomentComment in a vertical list, and rebuilds every row on each
 * setDatas call. The commenter's name is a ClickableSpan that goes to the span listener. Taps and
 * long presses on the rest of the row go to the item listeners with that row's comment. The span
 * handler and the row click handler share the spanClicked flag, so a tap on the name is not also
 * counted as a row tap. All listeners are read when an event fires, so they can be set before or
 * after setDatas.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.comShare;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.model.moment.MomentComment;

import java.util.List;

/**
 * Comment rows of a moment, "name: comment"; the name opens its user, a tap or long press on the
 * row goes to the listeners with that comment.
 */
public class CommentListView extends LinearLayout {

    public interface OnCommentClickListener {
        void onCommentClick(View v, MomentComment comment);
    }

    public interface OnCommentLongClickListener {
        void onCommentLongClick(View v, MomentComment comment);
    }

    public interface OnSpanClickListener {
        void onSpanClick(View v, String userId, String userType, String userName);
    }

    private OnCommentClickListener itemClickListener;
    private OnCommentLongClickListener itemLongClickListener;
    private OnSpanClickListener spanClickListener;
    /**
     * Set by a name span click and cleared by the next row click, which then skips the item
     * listener once. A single flag serves every row of the list.
     */
    private boolean spanClicked;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnCommentClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnCommentLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        spanClickListener = listener;
    }

    public void setDatas(List<MomentComment> comments) {
        removeAllViews();
        // Null or empty lists hide the view. The old rows were already removed, so an empty list
        // leaves nothing behind.
        setVisibility(comments == null || comments.isEmpty() ? GONE : VISIBLE);
        if (comments == null) return;
        for (final MomentComment comment : comments) {
            TextView row = new TextView(getContext());
            SpannableStringBuilder text = new SpannableStringBuilder();
            String name = comment.getCommentName() == null ? "" : comment.getCommentName();
            text.append(name);
            // The span covers only the name, from 0 to name.length(). For name "Li" and comment
            // "ok" the row reads "Li: ok" with the span on 0..2. A null name gives an empty span
            // and a row that starts with ": ".
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    spanClicked = true;
                    if (spanClickListener != null)
                        spanClickListener.onSpanClick(widget, comment.getCommentUserId(), comment.getUserType(), comment.getCommentName());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFF576B95);
                    ds.setUnderlineText(false);
                }
            }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(": ").append(comment.getComment() == null ? "" : comment.getComment());
            row.setText(text);
            // Without a movement method the ClickableSpan would never receive taps.
            row.setMovementMethod(LinkMovementMethod.getInstance());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spanClicked) {
                        spanClicked = false;
                        return;
                    }
                    if (itemClickListener != null) itemClickListener.onCommentClick(v, comment);
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) itemLongClickListener.onCommentLongClick(v, comment);
                    // Returning true consumes the long press, so no row click is delivered after
                    // it.
                    return true;
                }
            });
            addView(row);
        }
    }
}
