/*
 * Turns activity setup into a template: after BaseActivity's setup, onCreate sets the subclass's
 * content view and calls the abstract hooks in a fixed order (dependencies, presenter, views,
 * data, listeners). It then registers with EventBus at most once, and only if the subclass opts
 * in.
 */
package com.belrenix.www.appstonemarket.activity.baseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

/**
 * 功能:  初始化控件及view
 * -------------------------------
 */

public abstract class NewBaseActivity extends BaseActivity
{

    /**
     * 去初始化依赖的服务
     */
    protected abstract void initDependencies();

    /**
     * 去初始化控件及view
     */
    protected abstract void initView();

    /**
     * 去初始化presenter
     */
    protected abstract void initPresenter();

    /**
     * 获取内容视图
     *
     * @return View
     */
    protected abstract View getContentView();
    /**
     * 判断当前activity是否启用eventBus
     *
     * @return boolean
     */

    protected abstract boolean isEventBusEnabled();

    /**
     * Runs last among the hooks, after initData, so listeners attach to views that are already
     * filled.
     */
    protected abstract void setListener();

    /**
     * 去初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);


    /**
     * 设置文字样式，默认不做处理
     *
     * @param _targetTv
     */
    protected void setTextViewStyle(TextView _targetTv)
    {
    }


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The presenter is created before initView, so view setup can use it; initData receives
        // the saved state.
        initDependencies();
        initPresenter();
        initView();
        initData(savedInstanceState);
        setListener();

        //确保只添加一次
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


}
