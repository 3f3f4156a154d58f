/*
 * Lists ranking entries by consignor, showing the rank, the dealer name and the quantity with a
 * cubic or square metre unit chosen by showMetric. Tapping a row opens the consignor's page in
 * HtmlBasicActivity, keyed by getDeaCode and titled with getDeaName.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.HaixiRankingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 海西商城 货主排行 item
 */

public class RankingAdapter extends BaseAdapter {
	private Context context;
	private List<HaixiRankingModel> items = new ArrayList<HaixiRankingModel>();
	/**
	 * True appends cubic metres to getVAQty; false appends square metres.
	 */
	private boolean showMetric;
	private LayoutInflater inflater;

	public RankingAdapter(Context c, boolean showMetric) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.showMetric = showMetric;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public HaixiRankingModel getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final RankingViewHolder holder;
		// Views are inflated only when no recycled row is given; otherwise the holder is read from
		// the tag set here.
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.item_haixi_ranking, null);
			holder = new RankingViewHolder();
			holder.nameText = (TextView) arg1.findViewById(R.id.tv_name);
			holder.rankText = (TextView) arg1.findViewById(R.id.tv_rank);
			holder.volumeText = (TextView) arg1.findViewById(R.id.tv_volume);
			arg1.setTag(holder);
		} else
			holder = (RankingViewHolder) arg1.getTag();

		final HaixiRankingModel ranking = getItem(arg0);
		// Every field is set on each bind, so nothing from a recycled row's earlier entry stays
		// visible.
		holder.rankText.setText(ranking.getMonthRank());
		holder.nameText.setText(ranking.getDeaName());
		holder.volumeText.setText(ranking.getVAQty() + (showMetric ? "m³" : "㎡"));
		// A fresh listener on each bind captures this row's entry; the title style gets only the
		// name, with its other fields null.
		arg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.startActivity(new Intent(context,
						HtmlBasicActivity.class)
						.putExtra(
								"content_url",
								"http://market.shop.example/Consignor/showinfo?id="
										+ ranking.getDeaCode())
						.putExtra(
								"title_style_compat",
								new TitleBarStyleCompat(ranking.getDeaName(),
										null, null, null, null, null)));
			}
		});
		return arg1;
	}

	/**
	 * Keeps the caller's list reference without copying and redraws.
	 */
	public void setItems(List<HaixiRankingModel> models) {
		items = models;
		notifyDataSetChanged();
	}

	private class RankingViewHolder {
		TextView rankText;
		TextView nameText;
		TextView volumeText;
	}

}
