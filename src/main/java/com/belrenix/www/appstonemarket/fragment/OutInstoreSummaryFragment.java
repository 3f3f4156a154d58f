/*
 * Shows a swipe-to-refresh, load-more list of summary records fetched ten at a time through
 * StoneApi. onViewCreated binds the views and listeners, starts a frame animation and loads page
 * 1. A pull-down reloads page 1 and replaces summaryList; a pull-up asks for pageIndex and
 * appends. Both paths go through loadSummaries, whose callback parses the reply with Gson, updates
 * the shared list and adapter, and stops both swipe indicators.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WrapRecyclerView.WrapRecyclerView;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.adapter.HaixiSummaryAdapter;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaixiOutInstoreSummaryModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;

import java.util.ArrayList;
import java.util.List;

public class OutInstoreSummaryFragment extends BasiceFragment {
    private ViewGroup emptyLayout;
    private ViewGroup titleLayout;
    private SwipeToLoadLayout swipeToLoadLayout;
    private WrapRecyclerView recyclerView;
    private TextView scrollTopView;
    private HaixiSummaryAdapter adapter;
    private List<HaixiOutInstoreSummaryModel> summaryList = new ArrayList<HaixiOutInstoreSummaryModel>();

    /**
     * Next page for load-more. A refresh sets it back to 2 when the request is issued. Each
     * load-more reply that parses to a non-null list moves it on by one, so 2 becomes 3 after the
     * second page arrives.
     */
    private int pageIndex = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_menu_right, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come before refreshSummaries because the reply handler uses the adapter
        // and swipe layout it assigns.
        initViews(view);
        startImageAnimation(view);
        refreshSummaries();
    }

    private  void loadSummaries(int pageIndex,int pageSize,final  boolean refresh)
    {
        // refresh is passed through to getOutInDatas and also chooses below whether the list is
        // replaced or appended; page values are sent as strings.
        StoneApi.getInstance().getOutInDatas(refresh, String.valueOf(pageIndex), String.valueOf(pageSize), new ResultCallback() {
            @Override
            public void onFailure(Object target, int errCode) {
                if (getBasicActivity()!=null)
                {
                    getBasicActivity().makeToast("请求失败");
                }

                if (emptyLayout.getVisibility()==View.VISIBLE)
                {
                    emptyLayout.setVisibility(View.GONE);
                }

                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onSuccess(Object result) {
                String datas=result.toString();
                List<HaixiOutInstoreSummaryModel> models=GsonHolder.getGson().fromJson(datas, new TypeToken<List<HaixiOutInstoreSummaryModel>>(){}.getType());

                // A reply that parses to null is treated as no more data and leaves the list and
                // pageIndex unchanged. A non-null empty list still counts as a page, so pageIndex
                // advances.
                if (models==null)
                {
                    if (getBasicActivity()!=null)
                    {
                        getBasicActivity().makeToast("没有更多数据了");
                    }
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    return;
                }

                if (refresh) {
                    summaryList.clear();
                } else {
                    OutInstoreSummaryFragment.this.pageIndex++;
                }
                summaryList.addAll(models);
                // The whole accumulated list is handed to the adapter after every successful load,
                // not only the new page.
                adapter.setItems(summaryList);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);

                if (emptyLayout.getVisibility()==View.VISIBLE)
                {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.swipe_target);
        emptyLayout = (ViewGroup) view.findViewById(R.id.layout_empty);
        scrollTopView = (TextView) view.findViewById(R.id.tv_scroll_top);
        titleLayout = (ViewGroup) view.findViewById(R.id.titleLayout);
        applyStatusBarPadding(titleLayout);
        initListeners();

        adapter = new HaixiSummaryAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        //Go to Top
        scrollTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initListeners() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSummaries();
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        // The page number moves on when the response arrives with data, not when the request
        // is issued.
        loadSummaries(pageIndex, 10, false);
    }

    private void refreshSummaries() {
        loadSummaries(1, 10, true);
        pageIndex = 2;
    }

    /**
     * 添加状态栏填充区域
     */
    public void applyStatusBarPadding(ViewGroup viewGroup) {
        // On API 19 and above, the title bar is made taller by the status-bar height, and its top
        // padding is set to that height minus 15 pixels. For example, a 135 px bar with a 63 px
        // status bar becomes 198 px tall with 48 px of padding. The host must be a HomeActivity
        // for the cast, and the layout height must be a fixed pixel value for the sum to be a
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            com.readystatesoftware.systembartint.SystemBarTintManager helper = new com.readystatesoftware.systembartint.SystemBarTintManager((HomeActivity)this.getActivity());
            int statusBarHeight = helper.getConfig().getStatusBarHeight();
            ToolBarCreator.dip2px(this.getContext(), 50.0F);
            ToolBarCreator.dip2px(this.getContext(), 180.0F);

            int targetHeight = viewGroup.getLayoutParams().height + statusBarHeight;
            viewGroup.getLayoutParams().height = targetHeight;
            viewGroup.setPadding(0, -15 + statusBarHeight, 0, 0);
            viewGroup.requestLayout();
        }
    }

    /**
     * 开始播放帧动画
     */
    public void startImageAnimation(View rootView) {
        // The view with id img must hold an AnimationDrawable, or the cast fails; onViewCreated
        // starts it once.
        ImageView animImg = (ImageView) rootView.findViewById(R.id.img);
        AnimationDrawable anim = (AnimationDrawable) animImg.getDrawable();
        anim.start();
    }
}
