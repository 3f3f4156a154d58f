/*
 * Screen for a stock flow ledger, with a title bar showing a filter button, a pull-to-refresh
 * wrapper and a list backed by BlBalanceFlowAdapter. readIntentExtras stores the is_block flag and
 * initView passes it to the adapter, so the flag only takes effect if extras are read before the
 * view is built.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.balance.BlBalanceFlowAdapter;

/**
 * 荒料库存流水账
 */

public class PPStockFlowAccountSLAct extends PerPlateBaseActivity {

	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.btn_top_right)
	TextView mTvCreateNew;
	@Bind(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@Bind(R.id.recycle_view)
	RecyclerView mRecycleList;
	private BlBalanceFlowAdapter adapter;
	/**
	 * Stays false until readIntentExtras fills it.
	 */
	private boolean isBlock;

	@Override
	protected void initView() {
		mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		adapter = new BlBalanceFlowAdapter(isBlock);
		mRecycleList.setAdapter(adapter);



		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull only clears the spinner at once; no data is reloaded here.
				mRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_pp_report_center_statement;
	}

	@Override
	protected boolean useEventBus() {
		return false;
	}

	@Override
	protected void readIntentExtras() {
		// When the intent has no is_block extra the flag is true, unlike the field's own default
		// of false.
		isBlock = getIntent().getBooleanExtra("is_block", true);
	}

	@Override
	protected void initTitle() {

		mTvTitle.setText("荒料库存流水账");
		mTvCreateNew.setVisibility(View.VISIBLE);
		mTvCreateNew.setText("筛选");
	}
}
