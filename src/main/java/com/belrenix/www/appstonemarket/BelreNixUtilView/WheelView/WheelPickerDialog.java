/*
 * Builds its view in code from the arguments bundle: a bar with cancel, title and confirm, an
 * optional date line, and a NumberPicker that shows the items by index with an optional unit
 * label. Every value handed to the listener comes from current(), the item at the wheel's index.
 * With a listener set, the buttons only call it and leave dismissing to it; with none, they just
 * dismiss. Arguments survive re-creation of the fragment, but the listener is a plain field and is
 * null afterwards until set again.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Bottom wheel picker over a list of strings. An optional date line above the wheel reports taps
 * through onDateClick, so the caller can pick another day and reopen the wheel.
 */
public class WheelPickerDialog extends DialogFragment {

    /**
     * The value callbacks receive the item currently shown, or "" when there are no items.
     */
    public interface WheelPickerListener {
        void onCancel(String value);

        void onSelected(String value);

        void onConfirm(String value);

        /**
         * Receives the date TextView itself, so the caller can change its text.
         */
        void onDateClick(TextView dateView);
    }

    private WheelPickerListener listener;
    private NumberPicker wheel;

    public static WheelPickerDialog newInstance(String[] items, String title, String unit, boolean cancelable,
                                                boolean cyclic, boolean showCancel) {
        // Passes a null date, which leaves out the date line.
        return newInstance(items, title, unit, cancelable, cyclic, showCancel, null);
    }

    public static WheelPickerDialog newInstance(String[] items, String title, String unit, boolean cancelable,
                                                boolean cyclic, boolean showCancel, String date) {
        WheelPickerDialog dialog = new WheelPickerDialog();
        Bundle args = new Bundle();
        args.putStringArray("items", items);
        args.putString("title", title);
        args.putString("unit", unit);
        args.putBoolean("cancelable", cancelable);
        args.putBoolean("cyclic", cyclic);
        args.putBoolean("showCancel", showCancel);
        // Only null omits the date line; an empty string still adds an empty, clickable line.
        args.putString("date", date);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(WheelPickerListener listener) {
        this.listener = listener;
    }

    private String current() {
        String[] items = getArguments().getStringArray("items");
        // Returns "" before the wheel exists or when there are no items, so callbacks never index
        // an empty array.
        if (items == null || items.length == 0 || wheel == null) return "";
        return items[wheel.getValue()];
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String[] items = args.getStringArray("items");
        // Controls dismissal by back press and outside touch; the buttons still dismiss when no
        // listener is set.
        setCancelable(args.getBoolean("cancelable"));
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(requireContext());
        cancel.setText(android.R.string.cancel);
        // INVISIBLE rather than GONE keeps the cancel slot's space, so the weighted title does not
        // shift toward the left edge.
        cancel.setVisibility(args.getBoolean("showCancel") ? View.VISIBLE : View.INVISIBLE);
        TextView title = new TextView(requireContext());
        title.setGravity(Gravity.CENTER);
        title.setText(args.getString("title"));
        TextView confirm = new TextView(requireContext());
        confirm.setText(android.R.string.ok);
        int touch = Math.round(48 * getResources().getDisplayMetrics().density);   // 48dp: a finger's target
        cancel.setMinWidth(touch);
        cancel.setMinHeight(touch);
        cancel.setGravity(Gravity.CENTER);
        confirm.setMinWidth(touch);
        confirm.setMinHeight(touch);
        confirm.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        String date = args.getString("date");
        if (date != null) {
            final TextView dateView = new TextView(requireContext());
            dateView.setGravity(Gravity.CENTER);
            dateView.setText(date);
            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDateClick(dateView);
                }
            });
            root.addView(dateView);
        }

        LinearLayout wheelRow = new LinearLayout(requireContext());
        wheelRow.setGravity(Gravity.CENTER);
        wheel = new NumberPicker(requireContext());
        // Keeps the picker's inner text field from taking focus, so values cannot be typed and the
        // keyboard does not open.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With no items the picker range keeps its defaults and current() returns "".
        if (items != null && items.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(items.length - 1);
            wheel.setDisplayedValues(items);
        }
        wheel.setWrapSelectorWheel(args.getBoolean("cyclic"));
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Fires on every step of the wheel, not only for the final value.
                if (listener != null) listener.onSelected(current());
            }
        });
        wheelRow.addView(wheel);
        String unit = args.getString("unit");
        if (!TextUtils.isEmpty(unit)) {
            TextView unitView = new TextView(requireContext());
            unitView.setText(unit);
            wheelRow.addView(unitView);
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog is not dismissed here; the listener decides.
                if (listener != null) listener.onCancel(current());
                else dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm(current());
                else dismiss();
            }
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
