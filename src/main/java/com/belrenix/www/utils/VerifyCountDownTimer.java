/*
 * Extends CountDownTimer so the resend text view shows the remaining seconds while it is
 * unclickable. When the timer finishes, it restores the text the view had when the timer was
 * built.
 */
package com.belrenix.www.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the resend delay of an SMS code on a text view; stops when the dialog is gone.
 */
public class VerifyCountDownTimer extends CountDownTimer {
    private final Dialog dialog;
    private final TextView textView;
    private final Context context;
    private final CharSequence idleText;

    public VerifyCountDownTimer(Dialog dialog, TextView textView, Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        this.textView = textView;
        this.context = context;
        // Captured at construction, so the timer must be created while the view still shows its
        // idle text.
        this.idleText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the dialog closes, cancel stops the ticks without calling onFinish, so the view
        // keeps its last countdown text.
        if (dialog != null && !dialog.isShowing()) {
            cancel();
            return;
        }
        textView.setClickable(false);
        // Integer division: 59500 ms left shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText(idleText);
    }
}
