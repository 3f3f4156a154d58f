/*
 * Base class for the personal-plate fragments. When the view is created, it inflates the subclass
 * layout, binds the views and, if asked, registers the fragment on the default EventBus. Once the
 * activity exists, it calls the subclass hooks in a fixed order: arguments, error view, adapter,
 * views, listeners, then data. It also builds a shared network-error view that subclasses can hand
 * out with a message.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;

import de.greenrobot.event.EventBus;

public abstract class PersonalPlateBaseFragment extends BasiceFragment {

    /**
     * Set from getContext() in onActivityCreated and null until then.
     */
    public Context context;
    protected View contentView;
    private ViewGroup errorView;
    private TextView errorMessageView;
    private TextView reloadView;
    private ImageView errorImage;


    //初始化错误页面
    private void initErrorView() {
        // Inflated with no parent so it can be returned later as a standalone view, for example as
        // an adapter's empty view.
        errorView = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorView.findViewById(R.id.tv_reload);
        errorImage=(ImageView) errorView.findViewById(R.id.img_error);
    }

    /**
     * 判断文本空。
     *
     * @param view 被检测text控件。
     */
    protected boolean isTextEmpty(TextView view) {
        return TextUtils.isEmpty(view.getText().toString());
    }


    protected abstract void readArguments();//读参数

    protected abstract void initViews();

    protected abstract void initAdapter();

    protected abstract void initListeners();

    protected abstract void initData(Bundle savedInstanceState);//读数据

    protected abstract int getLayoutId();//layout ID

    protected abstract boolean isEventBusEnabled();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hooks run after super so the context and activity are ready. readArguments comes
        // first so later steps can use what it stores, and initAdapter precedes initListeners,
        // which attach to the adapter.
        context=getContext();
        readArguments();
        initErrorView();
        initAdapter();
        initViews();
        initListeners();
        initData(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero or negative id falls back to the superclass view, which may be null; in that case
        // the binding below is skipped.
        if (getLayoutId() > 0) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }
        if (contentView != null) ButterKnife.bind(this, contentView);
        // The isRegistered check keeps a recreated view from registering the same fragment twice.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Unregisters whenever the fragment is registered, whatever isEventBusEnabled returns.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Works only after initErrorView has run in onActivityCreated. Each call reuses the same view
     * and overwrites its message.
     */
    protected View showErrorMessage(String message) {
        errorMessageView.setText(message);
        return errorView;
    }

}
