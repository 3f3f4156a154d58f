/*
 * Shows a small drop-down under an anchor view with two choices and reports the tapped one to a
 * SendTypeListener, as 0 for the supply item and 1 for the other. The content view is inflated and
 * wired in the constructor, but the PopupWindow is only built in show, so show must run before any
 * tap can reach onClick, which dismisses it.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.utils.ScreenUtils;

public class SendTypePopup implements PopupWindow.OnDismissListener, View.OnClickListener {
    private static SendTypePopup instance;
    private Context context;
    private View anchor, contentView;
    private PopupWindow popupWindow;
    private TextView supplyView;
    private TextView wantBuyView;
    private SendTypeListener listener;

    public SendTypePopup(View view, Context context) {
        this.anchor = view;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates without a parent, so the layout's root size parameters are not applied; the
        // popup size comes from show instead.
        this.contentView = inflater.inflate(R.layout.pop_sq_send_type, null, true);
        initViews(contentView);
    }

    private void initViews(View view) {
        supplyView = view.findViewById(R.id.tv_supply);
        wantBuyView = view.findViewById(R.id.tv_want_buy);
        supplyView.setOnClickListener(this);
        wantBuyView.setOnClickListener(this);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any view other than tv_supply maps to 1; only the two text views are wired to this
            // handler.
            listener.onSelected(v.getId() == R.id.tv_supply ? 0 : 1);
        }
        // The popup closes after every tap, with or without a listener.
        popupWindow.dismiss();
    }

    public static SendTypePopup create(View view, Context context) {
        instance = new SendTypePopup(view, context);
        return instance;
    }

    public SendTypePopup show() {
        // A new window is built on each show, one third of the screen wide (1080 px gives 360) and
        // focusable, so it takes touches and the back key.
        popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background together with outside-touchable lets taps outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        // The overload with a gravity argument exists only from KITKAT on; older releases fall
        // back to the three-argument call without gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchor, 0, 0, 5);
        } else {
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
        popupWindow.update();
        return this;
    }

    public SendTypePopup setListener(SendTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SendTypeListener {
        void onSelected(int type);
    }
}
