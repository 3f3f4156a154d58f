/*
 * Lists stone search results grouped by stone in a ListView. getView compares each row's stone id
 * with the previous row. The first row of a group gets bindStoneHeader, which shows the stone's
 * name, total count and image above the first company's figures. Later rows get bindCompanyRow,
 * which shows only a company's figures. Rows for one stone must be adjacent, and a divider is
 * drawn only after a group's last row. Clicks start activities, so the context must be an
 * Activity, and a row click casts it to SearchStoneNameActivity.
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
import com.belrenix.www.appstonemarket.activity.StoneRankingDetailActivity;
import com.belrenix.www.appstonemarket.model.SearchResultModel;

import library.common.core.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchStoneAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchResultModel> results;
    /**
     * Fixed at construction. It picks the count unit (颗 or 匝), the total unit (m³ or ㎡), whether a
     * weight in 吨 is shown, and the type sent to the ranking page.
     */
    private boolean isBlockMode;

    public SearchStoneAdapter(Context context, boolean isBlockMode) {
        this.context = context;
        this.isBlockMode = isBlockMode;
        inflater = LayoutInflater.from(context);
        results = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        StoneViewHolder holder;
        // A row is inflated and its views looked up only when nothing can be recycled; the holder
        // then travels on the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_stone_by_stone, null);
            holder = new StoneViewHolder();
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            holder.stoneNameText = convertView.findViewById(R.id.tv_stone_name);
            holder.stoneImage = convertView.findViewById(R.id.img_stone);
            holder.totalNumText = convertView.findViewById(R.id.tv_stone_total_num);
            holder.companyNameText = convertView.findViewById(R.id.tv_company_name);
            holder.stoneNumText = convertView.findViewById(R.id.tv_stone_num);
            holder.stoneMessageText = convertView.findViewById(R.id.tv_stone_message);
            holder.stoneWeightText = convertView.findViewById(R.id.tv_stone_weight);
            holder.dividerView = convertView.findViewById(R.id.line_group);
            convertView.setTag(holder);
        } else {
            holder = (StoneViewHolder) convertView.getTag();
        }

        final SearchResultModel result = results.get(position);
        // For stone ids [S, S, T], position 0 gets a stone header, position 1 a company row under
        // S, and position 2 a new header for T.
        if (position == 0) {
            bindStoneHeader(holder, position, result);
        } else {
            SearchResultModel lastResult = results.get(position - 1);
            if (result.getStoneId().equals(lastResult.getStoneId())) {
                bindCompanyRow(holder, position, result);
            } else {
                bindStoneHeader(holder, position, result);
            }
        }

        // The divider shows when the next row belongs to another stone or there is no next row, so
        // for [S, S, T] it is hidden at 0 and shown at 1 and 2.
        int nextPosition = position + 1;
        if (nextPosition <= results.size() - 1) {
            SearchResultModel nextResult = results.get(nextPosition);
            if (!result.getStoneId().equals(nextResult.getStoneId())) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Set again on every bind so a recycled view opens the detail for the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchStoneNameActivity) context).openStoneDetail(result);
            }
        });

        return convertView;
    }

    private void bindStoneHeader(StoneViewHolder holder, int position, final SearchResultModel result) {
        // Header rows must make the title block visible explicitly, because a recycled view may
        // come from a company row that hid it.
        holder.titleLayout.setVisibility(View.VISIBLE);
        holder.stoneNameText.setText(result.getStoneName());
        // This is the stone's total count, for example "7颗" for a total of 7 in block mode, while
        // the row below gives this company's own count.
        holder.totalNumText.setText(result.getTotalNum() + (isBlockMode ? "颗" : "匝"));
        // At least one image URL is required; only the first is shown, but the viewer receives the
        // whole list.
        ImageLoader.getInstance(context).display(holder.stoneImage, result.getImgUrl().get(0));
        holder.stoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PinchImagesActivity.class);
                intent.putExtra("newphotos", (Serializable) result.getImgUrl());
                intent.putExtra("clickPosition", 0);
                intent.putExtra("show_photos_is_thumbnail", false);
                // A shared-element transition named "test" runs from the stone image; the context
                // must be an Activity for this cast.
                androidx.core.app.ActivityOptionsCompat optionsCompat = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.stoneImage, "test");
                context.startActivity(intent, optionsCompat.toBundle());

            }
        });
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ranking page for this stone by name, with type "huangliao" in block
                // mode and "daban" otherwise.
                context.startActivity(new Intent(context, StoneRankingDetailActivity.class)
                        .putExtra("stoneName", result.getStoneName())
                        .putExtra("type", isBlockMode ? "huangliao" : "daban"));
            }
        });

        holder.companyNameText.setText(result.getCompanyName());
        holder.stoneNumText.setText(result.getStoneNum() + (isBlockMode ? "颗" : "匝"));
        holder.stoneMessageText.setText(result.getStoneTotalMessage() + (isBlockMode ? "m³" : "㎡"));
        if (isBlockMode) {
            holder.stoneWeightText.setVisibility(View.VISIBLE);
            holder.stoneWeightText.setText(result.getStoneWeight() + "吨");
        } else {
            holder.stoneWeightText.setVisibility(View.GONE);
            // The weight text is cleared as well as hidden so a recycled view shows nothing stale.
            holder.stoneWeightText.setText("");
        }
        // Each company name opens that company's page, passing userId "-1", isMyself false, the
        // erpCode and the companyName.
        holder.companyNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HuoZhuActivity.class)
                        .putExtra("userId","-1")
                        .putExtra("erpCode",result.getErpCode())
                        .putExtra("isMyself",false)
                        .putExtra("companyName",result.getCompanyName()));
            }
        });
    }

    /**
     * Binds a later row of a stone group: it hides the title block and fills only the company
     * fields; the stone name, total and image are not touched.
     */
    private void bindCompanyRow(final StoneViewHolder holder, int position, final SearchResultModel result) {
        holder.titleLayout.setVisibility(View.GONE);
        holder.companyNameText.setText(result.getCompanyName());
        holder.stoneNumText.setText(result.getStoneNum() + (isBlockMode ? "颗" : "匝"));
        holder.stoneMessageText.setText(result.getStoneTotalMessage() + (isBlockMode ? "m³" : "㎡"));
        if (isBlockMode) {
            holder.stoneWeightText.setVisibility(View.VISIBLE);
            holder.stoneWeightText.setText(result.getStoneWeight() + "吨");
        } else {
            holder.stoneWeightText.setVisibility(View.GONE);
            holder.stoneWeightText.setText("");
        }
        holder.companyNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HuoZhuActivity.class)
                                .putExtra("userId","-1")
                                .putExtra("erpCode",result.getErpCode())
                        .putExtra("isMyself",false)
                                .putExtra("companyName",result.getCompanyName()));
            }
        });
    }

    public void setResults(List<SearchResultModel> results) {
        // The caller's list is kept by reference and must not be null; the full redraw recomputes
        // every header and divider.
        this.results = results;
        this.notifyDataSetChanged();
    }

    private class StoneViewHolder {
        ViewGroup titleLayout;
        TextView stoneNameText;
        ImageView stoneImage;
        TextView totalNumText;
        TextView companyNameText;
        TextView stoneNumText;
        TextView stoneMessageText;
        TextView stoneWeightText;
        View dividerView;
    }
}
