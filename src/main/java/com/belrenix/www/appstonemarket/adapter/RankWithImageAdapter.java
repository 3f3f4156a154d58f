/*
 * Lists ranking entries by material, showing a medal image for the first three positions and the
 * rank text for the rest, together with the material name and quantity. The unit after the
 * quantity depends on the showMetric flag. Tapping a row opens the material's page in
 * HtmlBasicActivity with the material name as its title.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.HaixiRankingModel;

import java.util.ArrayList;
import java.util.List;

public class RankWithImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is zero before setItems is called.
     */
    private List<HaixiRankingModel> items = new ArrayList<HaixiRankingModel>();
    /**
     * True appends cubic metres to getVAQty; false appends square metres.
     */
    private boolean showMetric;
    private LayoutInflater inflater;

    public RankWithImageAdapter(Context c, boolean showMetric) {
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
        // Every row returns id 0.
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        final RankWithImageViewHolder holder;
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.item_haixi_rank_new, null);
            holder = new RankWithImageViewHolder();
            holder.nameText = (TextView) arg1.findViewById(R.id.tv_name);
            holder.rankText = (TextView) arg1.findViewById(R.id.tv_rank);
            holder.volumeText = (TextView) arg1.findViewById(R.id.tv_volume);
            holder.rankImage = (ImageView) arg1.findViewById(R.id.img_rank_top3);
            arg1.setTag(holder);
        } else
            holder = (RankWithImageViewHolder) arg1.getTag();

        final HaixiRankingModel ranking = getItem(arg0);
        // 前三名显示奖牌图片，其余显示名次文字
        if (arg0 == 0 || arg0 == 1 || arg0 == 2) {
            // Visibility is set in both branches because a recycled row may come from the other
            // group.
            holder.rankText.setVisibility(View.GONE);
            holder.rankImage.setVisibility(View.VISIBLE);
            if (arg0 == 0) {
                holder.rankImage.setImageResource(R.drawable.img_ranking_champion);
            } else if (arg0 == 1) {
                holder.rankImage.setImageResource(R.drawable.img_ranking_second);
            } else if (arg0 == 2) {
                holder.rankImage.setImageResource(R.drawable.img_ranking_third);
            }
        } else {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankImage.setVisibility(View.GONE);
        }
        // The rank text is filled even for medal rows, where it is hidden.
        holder.rankText.setText(ranking.getMonthRank());
        holder.nameText.setText(ranking.getMtlName());
        holder.volumeText.setText(ranking.getVAQty() + (showMetric ? "m³" : "㎡"));
        // Each bind replaces the listener so it captures this row's entry; the URL takes
        // getMtlCode, and the title style gets getMtlName with its other fields null.
        arg1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                context.startActivity(new Intent(context,
                        HtmlBasicActivity.class)
                        .putExtra(
                                "content_url",
                                "http://market.shop.example/StoneType/stoneshow?id="
                                        + ranking.getMtlCode())
                        .putExtra(
                                "title_style_compat",
                                new TitleBarStyleCompat(ranking.getMtlName(),
                                        null, null, null, null, null)));
            }
        });
        return arg1;
    }

    /**
     * Keeps the caller's list as is; later edits to that list appear after the next refresh.
     */
    public void setItems(List<HaixiRankingModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private class RankWithImageViewHolder {
        TextView rankText;
        TextView nameText;
        TextView volumeText;
        ImageView rankImage;
    }

}
