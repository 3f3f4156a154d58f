/*
 * Serves as the abstract base for list screens that wrap a ListView in a SwipeToLoadLayout, with
 * subclasses supplying the adapter, refresh, loadMore and hide handling. The first load is lazy:
 * onCreateView sets loaded, setUserVisibleHint sets visible, and loadIfReady calls refresh once
 * both hold, recording that in dataRequested. Pull gestures set refreshing or loadingMore before
 * calling the subclass, and showLoadResult picks a toast from those flags and the item count
 * before finishLoading hides progress. One lazily built progress dialog is reused, and the
 * destroyed flag keeps it from being shown after onDestroy.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.utils.PreferenceUtils;

@SuppressLint("InflateParams")
public abstract class SwipeListFragment extends BasiceFragment {
    protected ViewGroup titleLayout;
    protected TextView titleView;
    protected TextView emptyView;
    protected ImageView placeholderImage;
    protected View rootView;
    protected String dataPath;
    protected Dialog progressDialog;
    protected ListView listView;
    protected boolean loadingMore = false;
    protected boolean refreshing = false;
    /**
     * True once onCreateView has built or reused the view, which is one of the two conditions for
     * the first load.
     */
    protected boolean loaded = false;
    protected boolean visible = false;
    /**
     * Ensures only one automatic first refresh. Later refreshes come from the swipe gesture.
     */
    protected boolean dataRequested = false;
    protected SwipeToLoadLayout swipeLayout;
    protected ListView secondaryList;
    private boolean destroyed = false;

    /**
     * Chooses a toast from the flags and the count. For example, count 0 during load-more says
     * nothing more exists, and count 0 with neither flag says nothing was found. Only refreshing
     * is cleared afterward.
     */
    protected void showLoadResult(int count) {
        if (refreshing && count != 0) {
            showToast("刷新成功");
        }
        if (refreshing && count == 0) {
            showToast("什么都没有找到");
        }
        if (loadingMore && count == 0) {
            showToast("已经到最后，没有更多了");
        }
        if (loadingMore && count > 0) {
            showToast("加载成功");
        }
        if (!loadingMore && !refreshing && count == 0) {
            showToast("什么都没有找到");
        }
        finishLoading();
    }

    @SuppressLint("InflateParams")
    public void showProgress(String data) {
        showProgressDialog2(data, true);
    }

    protected abstract void onDataLoaded(int pageNum, int total, boolean success);

    // Loads the first page once the view exists and the fragment is visible.
    protected void loadIfReady() {
        // Both orders of view creation and visibility end here, so the load starts with whichever
        // event comes second.
        if (loaded && visible && !dataRequested) {
            dataRequested = true;
            refresh();
        }
    }

    protected void onVisible() {
        loadIfReady();
    }

    protected abstract void onHidden();

    protected abstract void loadMore();

    protected abstract void refresh();

    /**
     * The activity's progress view is touched only while the fragment is attached.
     */
    protected void finishLoading() {
        if (isAdded()) getBasicActivity().dismissProgressView();
        dismissProgressDialog();
        refreshing = false;
    }


    public void showRequesting() {
        showProgress("请求中...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and cached, so a recreated view reuses the same widgets,
        // listeners and adapter.
        if (rootView == null) {
            dataPath = com.belrenix.www.appstonemarket.application.BelreNixApplication.getExternalDir();
            rootView = inflater.inflate(R.layout.fragment_notes, null);

            titleLayout = (ViewGroup) rootView.findViewById(R.id.titleLayout);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            emptyView = (TextView) rootView.findViewById(R.id.tv_no_stone_hint);

            listView = (ListView) rootView.findViewById(R.id.swipe_target);
            swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
            // The ListView shows emptyView while its adapter is empty, and each swipe hides it
            // until new data arrives.
            listView.setEmptyView(emptyView);
            swipeLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    emptyView.setVisibility(View.GONE);
                    refreshing = true;
                    refresh();
                }
            });

            swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    emptyView.setVisibility(View.GONE);
                    loadingMore = true;
                    loadMore();
                }
            });

            setupAdapter();
        }

        // Called after the view exists so that a fragment already marked visible starts its first
        // load here.
        loaded = true;
        loadIfReady();
        return rootView;
    }

    public abstract void setupAdapter();

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the callbacks so that loadIfReady sees the current visibility.
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onHidden();
        }
    }

    @SuppressLint("InflateParams")
    public void showProgressDialog2(String msg, boolean cancelable) {
        if (progressDialog == null) {
            if (getContext() == null) return;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_bar, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.dialog_view);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // The layout's image must hold an animation-list drawable for this cast to succeed.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            progressDialog = new Dialog(getContext(), R.style.loading_dialog);// 创建自定义样式dialog
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(linearLayout,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }

        progressDialog.setCancelable(cancelable);

        TextView tipTextView = (TextView) progressDialog.findViewById(R.id.tipTextView);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        if (!progressDialog.isShowing() && !destroyed) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses through the activity's UI thread, so it can be called from any thread. It does
     * nothing once the fragment has no activity.
     */
    public void dismissProgressDialog() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing() && !destroyed) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
