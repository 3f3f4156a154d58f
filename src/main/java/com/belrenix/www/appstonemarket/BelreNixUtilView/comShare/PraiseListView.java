/*
 * Shows the users who liked a moment as one comma-separated text. Each name is a ClickableSpan
 * that passes that like's user id, type and name to the listener. setDatas rebuilds the whole text
 * each time, and a null list clears it.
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
import android.widget.TextView;

import com.belrenix.www.appstonemarket.model.moment.MomentLike;

import java.util.List;

/**
 * The names of those who liked a moment, comma separated; each name opens its user.
 */
public class PraiseListView extends TextView {

    public interface OnPraiseClickListener {
        void onPraiseClick(View v, String userId, String userType, String userName);
    }

    private OnPraiseClickListener praiseClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The name spans only receive clicks once a link movement method is set.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnPraiseClickListener listener) {
        praiseClickListener = listener;
    }

    public void setDatas(List<MomentLike> likes) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (likes != null) {
            for (int i = 0; i < likes.size(); i++) {
                final MomentLike like = likes.get(i);
                if (i > 0) text.append(", ");
                String name = like.getUserName() == null ? "" : like.getUserName();
                // Each span runs from the name's start offset to the current end of the text. For
                // "Ann" and "Bo" the text is "Ann, Bo", with spans on 0..3 and 5..7. A null name
                // shows as an empty span.
                int start = text.length();
                text.append(name);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The listener is read at click time and gets the raw user name, which can
                        // be null even though the text shows it as empty.
                        if (praiseClickListener != null)
                            praiseClickListener.onPraiseClick(widget, like.getUserId(), like.getUserType(), like.getUserName());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(0xFF576B95);
                        ds.setUnderlineText(false);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }
}
