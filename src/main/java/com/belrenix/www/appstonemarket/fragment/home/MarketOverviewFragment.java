/*
 * Shows three market figures (block total, plate total and stone type count) and a search entry on
 * the home screen. loadData and every pull-to-refresh call loadMarketStatistics, which fetches a
 * BelreNixStock through StoneApi and writes the first market info entry into the three text views.
 * The listeners and the reply handler both use the views looked up in initViews. The search button
 * opens the search screen for a logged-in user and sends anyone else to login.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.SearchGatherActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.market.BelreNixStock;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.ViewHelper;

import de.greenrobot.event.Subscribe;

/**
 * 市场概览index
 */
public class MarketOverviewFragment extends BaseMaterialFragment {

    /**
     * These three text views are filled from the first market info entry after each successful
     * load.
     */
    private TextView blockTotalText;

    private TextView plateTotalText;

    private TextView stoneTypeNumText;

    private RelativeLayout blockTotalLayout;

    private RelativeLayout plateTotalLayout;

    private RelativeLayout varietiesTotalLayout;

    private SwipeRefreshLayout refreshLayout;

    /**
     * The raw reply is logged, then parsed with Gson, and only element 0 of getMarketInfo is read.
     */
    private void loadMarketStatistics() {
        StoneApi.getInstance().getModelListUnused(new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                com.orhanobut.logger.Logger.d(o.toString());
                BelreNixStock belreNixStock = GsonHolder.getGson().fromJson(o.toString(), BelreNixStock.class);
                // When parsing gives null the views keep their previous text.
                if (belreNixStock != null) {
                    blockTotalText.setText(belreNixStock.getMarketInfo().get(0).getBlockTotalMessage());
                    plateTotalText.setText(belreNixStock.getMarketInfo().get(0).getPlateTotalMessage());
                    stoneTypeNumText.setText(belreNixStock.getMarketInfo().get(0).getStoneTypeNum());
                }
            }

            @Override
            public void onFailure(Object o, int errorCode) {

            }
        });
    }


    @Override
    protected void initListeners() {

        rootView.findViewById(R.id.tv_search).setOnClickListener(view -> {

            // 查询
            if (getBasicActivity().getCurrentLoginUser() == null) {
                ((MainActivity) getActivity()).makeToast("您还没有登录或注册");
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), SearchGatherActivity.class));
            }

        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMarketStatistics();
                // The spinner stops as soon as the request is sent, not when the reply comes back.
                refreshLayout.setRefreshing(false);
            }
        });


    }

    @Subscribe
    public void onEventMainThread(Holders.StateCodes event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void readArguments() {


    }

    @Override
    protected void initViews(View view) {

        blockTotalText = (TextView) view.findViewById(R.id.tv_bl_total);
        plateTotalText = (TextView) view.findViewById(R.id.tv_sl_total);
        stoneTypeNumText = (TextView) view.findViewById(R.id.tv_bl_varieties_total);
        blockTotalLayout = (RelativeLayout) view.findViewById(R.id.rl_bl_total);
        plateTotalLayout = (RelativeLayout) view.findViewById(R.id.rl_sl_total);
        varietiesTotalLayout = (RelativeLayout) view.findViewById(R.id.rl_varieties_total);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        // Each of the three boxes gets the same white stroked background with identical arguments.
        ViewHelper.applyStrokedBackground(getBasicActivity().getApplicationContext(), blockTotalLayout, R.color.white, 6, R.color.color_shadow4, 0, 0);
        ViewHelper.applyStrokedBackground(getBasicActivity().getApplicationContext(), plateTotalLayout, R.color.white, 6, R.color.color_shadow4, 0, 0);
        ViewHelper.applyStrokedBackground(getBasicActivity().getApplicationContext(), varietiesTotalLayout, R.color.white, 6, R.color.color_shadow4, 0, 0);


    }

    @Override
    protected void initData() {

    }


    @Override
    protected void loadData(Bundle bundle) {
        loadMarketStatistics();
    }

    @Override
    protected int getLayoutId() {
        // The layout resource must contain every id looked up in initViews.
        return R.layout.fragment_hx_merchant;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
