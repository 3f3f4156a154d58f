/*
 * Lists stone search results grouped by company in a ListView. Each company's rows must sit next
 * to each other in the list. getView compares each row's company id with the previous row: the
 * first row of a group gets a company header with a clickable title, and later rows get a plain
 * stone row. It compares with the next row to draw a divider only after a group's last row. Both
 * bind paths fill the stone name, count, weight, total and image, with units chosen by
 * isBlockMode. Clicks start activities, so the context must be an Activity, and a row click casts
 * it to SearchStoneNameActivity.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.model.SearchResultModel;

import library.common.core.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCompanyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchResultModel> results;
    /**
     * Fixed at construction. When true, counts show in 颗, a weight in 吨 and totals in m³; when
     * false, counts show in 匝, the weight is hidden and totals show in ㎡.
     */
    private boolean isBlockMode;

    @Override
    public int getCount() {
        return results.size();
    }

    public SearchCompanyAdapter(Context context, boolean isBlockMode) {
        this.context = context;
        this.isBlockMode = isBlockMode;
        inflater = LayoutInflater.from(context);
        // Starts empty so the list shows nothing until setResults is called.
        results = new ArrayList<>();
    }

    @Override
    public SearchResultModel getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return results.size();
    }

    private void bindStoneRow(final CompanyViewHolder holder, int position, final SearchResultModel result) {
        // The title is hidden because this row continues the company named by the header above it;
        // since views are recycled, every bind path must set this visibility explicitly.
        holder.titleText.setVisibility(View.GONE);
        holder.stoneNameText.setText(result.getStoneName());
        holder.stoneNumText.setText(result.getStoneNum() + (isBlockMode ? "颗" : "匝"));
        if (isBlockMode) {
            holder.stoneWeightText.setVisibility(View.VISIBLE);
            holder.stoneWeightText.setText(result.getStoneWeight() + "吨");
        } else {
            // The weight is cleared as well as hidden so a recycled view keeps no text from
            // another row.
            holder.stoneWeightText.setVisibility(View.GONE);
            holder.stoneWeightText.setText("");
        }
        holder.stoneMessageText.setText(result.getStoneTotalMessage() + (isBlockMode ? "m³" : "㎡"));
        // Each result needs at least one image URL, since only the first one, get(0), is loaded
        // into the thumbnail.
        ImageLoader.getInstance(context).display(holder.stoneImage, result.getImgUrl().get(0));
        holder.stoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PinchImagesActivity.class);
                // The full URL list is passed so the viewer can page through all images, opening
                // at index 0 with full images rather than thumbnails.
                intent.putExtra("newphotos", (Serializable) result.getImgUrl());
                intent.putExtra("clickPosition", 0);
                intent.putExtra("show_photos_is_thumbnail", false);
                // The stone image is the shared element of the transition, under the name "test";
                // the cast requires the adapter's context to be an Activity.
                androidx.core.app.ActivityOptionsCompat optionsCompat = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.stoneImage, "test");
                context.startActivity(intent, optionsCompat.toBundle());

            }
        });
    }

    @Override
    public View getView(int position, View convertView,final ViewGroup parent) {
        CompanyViewHolder holder;
        // A row is inflated and its views looked up only when there is no view to recycle; the
        // holder is stored as the view's tag so reused rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_stone_by_company, null);
            holder = new CompanyViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.stoneNameText = convertView.findViewById(R.id.tv_stone_name);
            holder.stoneNumText = convertView.findViewById(R.id.tv_stone_num);
            holder.stoneMessageText = convertView.findViewById(R.id.tv_stone_message);
            holder.stoneWeightText = convertView.findViewById(R.id.tv_stone_weight);
            holder.stoneImage = convertView.findViewById(R.id.img_stone);
            holder.dividerView = convertView.findViewById(R.id.line_group);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        final SearchResultModel result = results.get(position);
        // Grouping example: for company ids [A, A, B], position 0 gets a header, position 1 a
        // stone row (same company as the row above) and position 2 a header (B differs from A).
        if (position == 0) {
            bindCompanyHeader(holder, position, result);
        } else {
            SearchResultModel lastResult = results.get(position - 1);
            if (result.getCompanyId().equals(lastResult.getCompanyId())) {
                bindStoneRow(holder, position, result);
            } else {
                bindCompanyHeader(holder, position, result);
            }
        }
        // Same ids [A, A, B]: position 0 hides the divider (next row is A), position 1 shows it
        // (next row is B), and position 2, the last row, always shows it.
        int nextPosition = position + 1;
        if (nextPosition <= results.size() - 1) {
            SearchResultModel nextResult = results.get(nextPosition);
            if (!result.getCompanyId().equals(nextResult.getCompanyId())) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind so it captures the result this view now shows, not the
        // one it showed before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchStoneNameActivity) context).openStoneDetail(result);
            }
        });

        return convertView;
    }

    public void setResults(List<SearchResultModel> results) {
        // Keeps the caller's list by reference, and it must not be null; the full redraw
        // recomputes every header and divider.
        this.results = results;
        this.notifyDataSetChanged();
    }

    private class CompanyViewHolder {
        TextView stoneNameText;
        TextView stoneMessageText;
        TextView stoneWeightText;
        TextView stoneNumText;
        ImageView stoneImage;
        TextView titleText;
        View dividerView;
    }

    /**
     * Binds the first row of a company group. It shows the company name as a title that opens the
     * company page with userId "-1", the erpCode, isMyself false and the company name, then fills
     * the same stone fields as bindStoneRow.
     */
    private void bindCompanyHeader(CompanyViewHolder holder, int position, final SearchResultModel result) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, HuoZhuActivity.class)
                                .putExtra("userId","-1")
                                .putExtra("erpCode",result.getErpCode())
                                .putExtra("isMyself",false)
                                .putExtra("companyName",result.getCompanyName()));
            }
        });
        holder.titleText.setText(result.getCompanyName());
        holder.stoneNameText.setText(result.getStoneName());
        holder.stoneNumText.setText(result.getStoneNum() + (isBlockMode ? "颗" : "匝"));
        if (isBlockMode) {
            holder.stoneWeightText.setVisibility(View.VISIBLE);
            holder.stoneWeightText.setText(result.getStoneWeight() + "吨");
        } else {
            holder.stoneWeightText.setVisibility(View.GONE);
            holder.stoneWeightText.setText("");
        }
        holder.stoneMessageText.setText(result.getStoneTotalMessage() + (isBlockMode ? "m³" : "㎡"));
        ImageLoader.getInstance(context).display(holder.stoneImage, result.getImgUrl().get(0));
        holder.stoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PinchImagesActivity.class);
                intent.putExtra("newphotos", (Serializable) result.getImgUrl());
                intent.putExtra("clickPosition", 0);
                intent.putExtra("show_photos_is_thumbnail", false);
                androidx.core.app.ActivityOptionsCompat optionsCompat = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.stoneImage, "test");
                context.startActivity(intent, optionsCompat.toBundle());

            }
        });
    }
}
