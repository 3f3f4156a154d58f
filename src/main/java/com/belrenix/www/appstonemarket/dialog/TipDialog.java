/*
 * Shows a short text tip in a dialog window pinned to the top of the screen, and the dialog closes
 * itself two seconds after each show(). createDialog builds the dialog, sets its window layout and
 * animation, and keeps it in a static field so dismissExisting can close it later. setContent
 * stores the text, and onCreate binds it when the dialog is first shown, so text set after that
 * first show does not reach the screen.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.contact.LinkManModel;
import com.belrenix.www.utils.ScreenUtils;

public class TipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Holds only the dialog from the latest createDialog call, so an earlier dialog can no longer
     * be reached by dismissExisting.
     */
    private static TipDialog instance;
    private TextView contentView;
    private String content;
    /**
     * Dismisses the dialog that posted the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TipDialog.this.dismiss();
        }
    };

    public TipDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }


    private void initViews() {
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public static void dismissExisting() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }

    private void bindContent() {
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_top, null);
        // Width is three quarters of the screen width, multiplying before dividing so integer
        // division loses less: a 1080 px screen gives 1080*3/4 = 810.
        setContentView(view,new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 3 / 4,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        bindContent();
    }

    @Override
    public void show() {
        super.show();
        // Each show posts a message that the handler field turns into dismiss() after 2000 ms; the
        // handler never reads the message code 1.
        handler.sendEmptyMessageDelayed(1,2000);
    }

    public static TipDialog createDialog(Context context){
        // Every call makes a new dialog and overwrites the static reference.
        instance = new TipDialog(context);
        instance.setCanceledOnTouchOutside(true);
        //设置左右全屏
        WindowManager.LayoutParams wlp = instance.getWindow().getAttributes();
        wlp.gravity = Gravity.TOP;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        instance.getWindow().setAttributes(wlp);

        // These window settings are applied before show, so they are already in place when
        // onCreate runs.
        instance.getWindow().setBackgroundDrawable(null);
        instance.getWindow().setWindowAnimations(R.style.bottom_dlg_anim);
        return instance;
    }

    public TipDialog setContent(String content){
        this.content = content;
        return this;
    }

    public interface OnLinkManSelectListener{
        void onLinkManSelected(int pos, LinkManModel item);
    }

    public interface OnEditListener{
        void edit();
    }


}
