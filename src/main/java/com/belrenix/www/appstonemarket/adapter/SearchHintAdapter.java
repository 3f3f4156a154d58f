/*
 * A list adapter for search suggestions: each row shows one hint's name with the current keyword
 * highlighted, and tapping a row hands that name to the hosting SearchStoneNameActivity, which
 * saves it to history and then runs the search. setHints swaps the data and redraws. setKeyword
 * only stores the keyword, so set it before setHints if the new rows should highlight it.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.model.SearchStoneHint;
import com.belrenix.www.appstonemarket.util.TextStyler;

import java.util.ArrayList;
import java.util.List;

public class SearchHintAdapter extends BaseAdapter {

    private List<SearchStoneHint> hints =new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String keyword;


    /**
     * The context must be a SearchStoneNameActivity, because the row click handler casts it to
     * one; any other context throws a ClassCastException on the first tap.
     */
    public SearchHintAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return hints.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        View view;
        // The row is inflated only when there is no recycled view. Its TextView is kept in a
        // ViewHolder stored as the view tag, so reused rows skip the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_search_hint, null);
            holder.hintText =  view.findViewById(R.id.tv_hint);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.hintText.setText(hints.get(position).getMtlname());
        // 高亮显示与关键字匹配的部分
        TextStyler.newBuilder().append(hints.get(position).getMtlname())
                .colorAll(keyword, Color.parseColor("#3385FF"))
                .applyTo(holder.hintText);
       // The listener is set again on every bind, so a recycled row reports the hint at its
       // current position and not the one it showed before.
       view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ((SearchStoneNameActivity)context).saveSearchHistory(hints.get(position).getMtlname());
                ((SearchStoneNameActivity)context).searchByKeyword(hints.get(position).getMtlname());
            }
        });

        return view;
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, so later changes to that list show
     * on the next redraw. A null list makes getCount throw.
     */
    public void setHints(List<SearchStoneHint> hints) {
        this.hints = hints;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private class ViewHolder {

        TextView hintText;

    }
}
