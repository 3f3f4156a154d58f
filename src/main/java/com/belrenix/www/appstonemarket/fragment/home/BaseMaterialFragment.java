/*
 * Template for the home fragments. onCreateView inflates the layout the subclass names, binds
 * ButterKnife, registers with the default EventBus when asked, and hands the root to initViews.
 * onActivityCreated then runs readArguments, initErrorView, initData, initListeners and loadData
 * in that fixed order. The error views therefore exist only from onActivityCreated on: initViews
 * must not touch them, but initListeners and loadData may. The EventBus registration is undone in
 * onDestroyView.
 */
package com.belrenix.www.appstonemarket.fragment.home;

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

public abstract class BaseMaterialFragment extends BasiceFragment {


    protected Context context;
    protected View rootView;
     protected ViewGroup errorContainer;
     protected TextView errorMessageView;
   protected   TextView reloadButton;
   protected ImageView errorImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A zero or negative id falls back to the superclass view, which may be null; initViews
        // still receives it.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        if (rootView != null) {
            ButterKnife.bind(this, rootView);
        }
        if (useEventBus()) {
            // isRegistered keeps the same instance from being registered twice when its view is
            // created again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters whenever this instance is registered, whatever useEventBus returns now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    protected boolean isTextEmpty(TextView view) {
        String s = view.getText().toString();
        return TextUtils.isEmpty(s);
    }

    protected View showErrorMessage(String message) {

        // Reuses the single container built in initErrorView, so a second call overwrites the text
        // and returns the same view.
        errorMessageView.setText(message);
        return errorContainer;
    }

    protected void initErrorView(){
        errorContainer = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);
        errorMessageView =  errorContainer.findViewById(R.id.tv_field_message);
        reloadButton =  errorContainer.findViewById(R.id.tv_reload);
        errorImage =  errorContainer.findViewById(R.id.img_error);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is null until this point, so subclasses can rely on it only in the steps that
        // follow.
        context = getContext();
        readArguments();
        initErrorView();
        initData();
        initListeners();
        loadData(savedInstanceState);
    }

    protected abstract void loadData(Bundle savedInstanceState);


    protected abstract void initViews(View root);

    protected abstract void readArguments();

    protected abstract int getLayoutId();

    protected abstract boolean useEventBus();

    protected abstract void initData();

    protected abstract void initListeners();
}
