/*
 * Wraps a Toast that uses a custom inflated layout and lets callers set its message, color, size,
 * gravity and duration. An instance from create is ready to use; one built with the constructor
 * needs initToast before any setter or show.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrenix.www.appstonemarket.R;

public class ToastHelper {
	private Context context;
	private Toast toast = null;
	private TextView messageView;

	private static final int layoutId = R.layout.toast_custom;

	private static final int errorTipsId = R.id.ErrorTips;

	public ToastHelper(Context context) {
		super();
		this.context = context;
	}

	public static ToastHelper create(Context context) {

		ToastHelper toastHelper = new ToastHelper(context);
		toastHelper.initToast();
		return toastHelper;

	}

	public void show() {
		toast.show();
	}

	public void setTextColor(int color) {

		// Takes a color resource id, resolved through the context's resources, not a raw color
		// value.
		messageView.setTextColor(context.getResources().getColor(color));
	}

	public void setDuration(int duration) {
		toast.setDuration(duration);
	}

	public void initToast() {

		// Guarded, so repeated calls keep the first toast and message view.
		if (toast == null) {
			toast = new Toast(context);

			View toastRoot = LayoutInflater.from(context).inflate(layoutId, null, false);
			messageView = (TextView) toastRoot.findViewById(errorTipsId);
			toast.setView(toastRoot);
			// Defaults to the top of the screen with no offset; setGravity likewise always uses
			// zero offsets.
			toast.setGravity(Gravity.TOP, 0, 0);
		}
	}

	public void setGravity(int gravity) {

		toast.setGravity(gravity, 0, 0);
	}

	public ToastHelper setMessage(String message) {

		messageView.setText(message);

		return this;
	}

	public void setTextSize(float size) {

		messageView.setTextSize(size);
	}

}
