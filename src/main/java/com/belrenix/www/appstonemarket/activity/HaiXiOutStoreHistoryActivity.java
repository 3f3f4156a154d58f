/*
 * Loads the current user's outbound history through StoneApi.getOutBound and parses the JSON with
 * Gson. It sorts the records into five lists by status, counting each, and shows each list in an
 * OutstoreHistoryFragment inside a ViewPager linked to a TabLayout whose titles include the
 * counts. If the request fails, the pager is still built, with empty lists and zero counts.
 * initViews must run before loadHistory, because setupViewPager uses tabLayout, viewPager and
 * tabTitles.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.OutstoreHistoryFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreHistoryModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;

import java.util.ArrayList;
import java.util.List;

public class HaiXiOutStoreHistoryActivity extends BaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ViewGroup titleLayout;
	/**
	 * Incremented only in countByStatus and shown in the tab titles; the fields start at zero.
	 */
	private int failedOutNum, successOutNum, waitForOutNum, finishOutNum, partialOutNum;
	/**
	 * Replaced by the parsed list on success; on failure it stays the empty list created here.
	 */
	private List<HaiXiOutstoreHistoryModel> allHistories = new ArrayList<>();
	private List<HaiXiOutstoreHistoryModel> failedList = new ArrayList<>();
	private List<HaiXiOutstoreHistoryModel> waitForList = new ArrayList<>();
	private List<HaiXiOutstoreHistoryModel> successList = new ArrayList<>();
	/**
	 * Holds records with status 4; their count goes to partialOutNum.
	 */
	private List<HaiXiOutstoreHistoryModel> fieldList = new ArrayList<>();
	private List<HaiXiOutstoreHistoryModel> finishList = new ArrayList<>();
	private HistoryPagerAdapter pagerAdapter;
	private OutstoreHistoryFragment failedFragment;
	private OutstoreHistoryFragment waitForFragment;
	private OutstoreHistoryFragment successFragment;
	private OutstoreHistoryFragment fieldFragment;
	private OutstoreHistoryFragment finishFragment;
	/**
	 * Read by getPageTitle; setupViewPager replaces these plain titles with ones that carry
	 * counts.
	 */
	List<String> tabTitles = new ArrayList<>();

	private void initViews() {
		this.tabLayout = findViewById(R.id.layout_tab);
		this.viewPager = findViewById(R.id.vp_container);
		this.titleLayout = findViewById(R.id.titleLayout);

		tabTitles.add("审核中");
		tabTitles.add("待发货");
		tabTitles.add("部分发货");
		tabTitles.add("已完成");
		tabTitles.add("已失效");
		// Once the pager is linked and given its adapter, TabLayout rebuilds these tabs from the
		// adapter's page titles.
		tabLayout.addTab(tabLayout.newTab().setText("审核中"));
		tabLayout.addTab(tabLayout.newTab().setText("待发货"));
		tabLayout.addTab(tabLayout.newTab().setText("部分发货"));
		tabLayout.addTab(tabLayout.newTab().setText("已完成"));
		tabLayout.addTab(tabLayout.newTab().setText("已失效"));
		tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Status -1 goes to the failed list, 2 to waitFor, 3 to success, 4 to field and 0 to finish;
	 * any other status is left only in allHistories. For statuses [2, 2, -1, 7] the result is
	 * waitForOutNum 2, failedOutNum 1, and the 7 lands in no bucket. Nothing is cleared first, so
	 * a second call would add onto the earlier results.
	 */
	private void countByStatus() {
		for (int i = 0; i < allHistories.size(); i++) {
			HaiXiOutstoreHistoryModel model = allHistories.get(i);
			if (model.getOutstoreStatus() == -1) {
				failedList.add(model);
				failedOutNum += 1;
			}else if(model.getOutstoreStatus()==2){
				waitForList.add(model);
				waitForOutNum+=1;
			} else if (model.getOutstoreStatus() == 3) {
				successList.add(model);
				successOutNum += 1;
			} else if (model.getOutstoreStatus() == 4) {
				fieldList.add(model);
				partialOutNum += 1;
			} else if (model.getOutstoreStatus() == 0) {
				finishList.add(model);
				finishOutNum += 1;
			}
		}
	}

	private void loadHistory() {
		showProgressView("请求中");
		// The user id is turned into a string by appending an empty string. Both callbacks dismiss
		// the progress view and build the pager.
		StoneApi.getInstance().getOutBound(getCurrentLoginUser().getId() + "", new app.net.http.request.callback.ResultCallback() {
			@Override
			public void onFailure(Object failure, int type) {
				setupViewPager();
				dismissProgressView();
			}

			@Override
			public void onSuccess(Object success) {
				dismissProgressView();
				// Gson builds a List target as an ArrayList, so the ArrayList casts in
				// setupViewPager hold for the parsed list.
				allHistories = GsonHolder.getGson().fromJson(success.toString(),
						new TypeToken<List<HaiXiOutstoreHistoryModel>>() {
						}.getType());
				countByStatus();
				setupViewPager();
			}
		});
	}

	/**
	 * Pages are built in the order that getItem uses: 0 is status 2, 1 is status 3, 2 is status 4,
	 * 3 is status 0, and 4 is status -1. Each fragment gets its list under "historyModels"
	 * together with a "loadType" string.
	 */
	private void setupViewPager() {
		Bundle bundle = new Bundle();
		bundle.putString("loadType", "allHistory");
		bundle.putParcelableArrayList("historyModels", (ArrayList<? extends Parcelable>) allHistories);
		List<String> tabOptions = new ArrayList<>();
		tabOptions.add("审核中(" + waitForOutNum + ")");
		tabOptions.add("待发货(" + successOutNum + ")");
		tabOptions.add("部分发货(" + partialOutNum + ")");
		tabOptions.add("已完成(" + finishOutNum + ")");
		tabOptions.add("已失效(" + failedOutNum + ")");
		// The list is cleared before the five titles are added again, so it always has the five
		// entries that getCount reports.
		tabTitles.clear();
		tabTitles.add("审核中(" + waitForOutNum + ")");
		tabTitles.add("待发货(" + successOutNum + ")");
		tabTitles.add("部分发货(" + partialOutNum + ")");
		tabTitles.add("已完成(" + finishOutNum + ")");
		tabTitles.add("已失效(" + failedOutNum + ")");
		Bundle waitForBundle = new Bundle();
		waitForBundle.putString("loadType", "checkingHistory");
		waitForBundle.putParcelableArrayList("historyModels", (ArrayList<? extends Parcelable>) waitForList);
		waitForFragment = new OutstoreHistoryFragment();
		waitForFragment.setArguments(waitForBundle);

		Bundle successBundle = new Bundle();
		successBundle.putString("loadType", "successfulHistory");
		successBundle.putParcelableArrayList("historyModels", (ArrayList<? extends Parcelable>) successList);
		successFragment = new OutstoreHistoryFragment();
		successFragment.setArguments(successBundle);

		Bundle fieldBundle = new Bundle();
		fieldBundle.putString("loadType", "fieldHistory");
		fieldBundle.putParcelableArrayList("historyModels", (ArrayList<? extends Parcelable>) fieldList);
		fieldFragment = new OutstoreHistoryFragment();
		fieldFragment.setArguments(fieldBundle);

		Bundle finishBundle = new Bundle();
		finishBundle.putString("loadType", "fieldHistory");
		finishBundle.putParcelableArrayList("historyModels", (ArrayList<? extends Parcelable>) finishList);
		finishFragment = new OutstoreHistoryFragment();
		finishFragment.setArguments(finishBundle);
		Bundle failedBundle = new Bundle();
		failedBundle.putString("loadType", "allHistory");
		failedBundle.putParcelableArrayList("historyModels", (ArrayList<? extends Parcelable>) failedList);
		failedFragment = new OutstoreHistoryFragment();
		failedFragment.setArguments(failedBundle);
		// A new adapter holding the fragments just built; linking the TabLayout before setAdapter
		// lets it pick up this adapter's titles.
		pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
		pagerAdapter.notifyDataSetChanged();
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setAdapter(pagerAdapter);
		listenPageChanges(viewPager);
	}



	/**
	 * Title height becomes 50dp plus the status bar height; for example, at density 3 with a 72px
	 * bar that is 150 + 72 = 222px. Top padding is the bar height plus 10px, and right padding is
	 * 20px.
	 */
	public void adjustForStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			com.readystatesoftware.systembartint.SystemBarTintManager statusBarHelper = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
			int statusHeight = statusBarHelper.getConfig().getStatusBarHeight();
			int rawHeight = ToolBarCreator.dip2px(HaiXiOutStoreHistoryActivity.this, 50);
			int requiredHeight = ToolBarCreator.dip2px(HaiXiOutStoreHistoryActivity.this, 180);
			ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
			params.height = (rawHeight + statusHeight);
			titleLayout.setPadding(0, (statusHeight + 10), 20, 0);
			titleLayout.requestLayout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hai_xi_out_store_history);
		initViews();
		loadHistory();

		this.tabLayout.setClickable(false);
	}

	/**
	 * Returns the fragment instances held in the activity's fields instead of creating new ones;
	 * any position from 4 up returns failedFragment.
	 */
	class HistoryPagerAdapter extends FragmentPagerAdapter {

		public HistoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return waitForFragment;
			} else if (position == 1) {
				return successFragment;
			} else if (position == 2) {
				return fieldFragment;
			} else if (position == 3) {
				return finishFragment;
			} else {
				return failedFragment;
			}
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles.get(position);
		}
	}
	/**
	 * Adds a page-change listener whose callbacks have no bodies; each call adds one more
	 * listener.
	 */
	private void listenPageChanges(final ViewPager viewPager) {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
	}
}
