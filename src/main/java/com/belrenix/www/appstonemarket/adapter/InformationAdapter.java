/*
 * Lists news items and colours each row's title and time by whether its id appears in a read
 * history kept in preferences as a JSON string array. Each bind reloads that history through
 * isRead, which also refreshes the readIds field. A row click appends the item id through
 * markAsRead, saves the list back, opens the article in HtmlBasicActivity and redraws, so the row
 * turns grey.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaiXiInformationModel;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HaiXiInformationModel> items;
    /**
     * Holds the history as last parsed by isRead; it starts empty so markAsRead can add ids even
     * before any history has been stored.
     */
    private List<String> readIds = new ArrayList<String>();
    private Context context;

    public InformationAdapter(Context context) {
        this.context = context;
        items = new ArrayList<HaiXiInformationModel>();
        inflater = LayoutInflater.from(context);
    }

    // 判断状态
    private boolean isRead(HaiXiInformationModel indexThree) {
        // The history is read and parsed on every call, so a row bound right after a save sees the
        // new state.
        String ids = PreferenceUtils.getInstance().getInformationReadHistory(context);
        com.activeandroid.util.Log.d("testSample", ids);
        // With no stored history, readIds keeps its previous contents and the item counts as
        // unread.
        if (ids != null) {
            readIds = GsonHolder.getGson().fromJson(ids,
                    new com.google.gson.reflect.TypeToken<List<String>>() {
                    }.getType());
            for (int i = 0; i < readIds.size(); i++) {
                if (indexThree.getNewid().equals(readIds.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // Rows are taken straight from items inside getView, so nothing here relies on getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InformationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_haixi_information_new, null);
            holder = new InformationViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.personText = (TextView) convertView.findViewById(R.id.tv_person);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (InformationViewHolder) convertView.getTag();
        }

        final HaiXiInformationModel information = items.get(position);
        // Both branches set the colours because a recycled row may still carry the other state.
        if (isRead(information)) {
            holder.titleText.setTextColor(Color.parseColor("#BEBEBE"));
            holder.timeText.setTextColor(Color.parseColor("#BEBEBE"));
        } else {
            holder.titleText.setTextColor(Color.parseColor("#86b7fe"));
            holder.timeText.setTextColor(Color.parseColor("#86b7fe"));
        }

        holder.titleText.setText(information.getTitle_content());
        holder.typeText.setText(information.getType());
        holder.personText.setText(information.getPerson());
        holder.timeText.setText(information.getTime());

        // A new listener is set on each bind so it captures this position's item, replacing any
        // listener left from the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked before the redraw at the end of onClick, so the rebind reads the saved
                // history and paints the row grey.
                markAsRead(information);
                TitleBarStyleCompat style = new TitleBarStyleCompat("海西资讯", "", "", "", "",
                        "");
                Intent intent = new Intent(context, HtmlBasicActivity.class);
                // The detail URL is built from the item's getNewid value; the title style passes a
                // fixed title and empty strings for its other fields.
                intent.putExtra("id", 0);
                intent.putExtra("content_url", "http://www.news-portal.example:8099/portal/newDetail.html?newId="
                        + information.getNewid());
                intent.putExtra("title_style_compat", style);
                intent.putExtra("refreshable", false);
                intent.putExtra("animation", "right_in");
                context.startActivity(intent);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list reference without copying; later changes to that list show after the
     * next refresh.
     */
    public void setItems(List<HaiXiInformationModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void markAsRead(HaiXiInformationModel i) {
        // The contains check stores each id once, so repeated clicks on one item do not grow the
        // saved list.
        if (!readIds.contains(i.getNewid())) {
            readIds.add(i.getNewid());
        }
        PreferenceUtils.getInstance().saveInformationReadHistory(context, GsonHolder.getGson().toJson(readIds));
    }

    private class InformationViewHolder {
        TextView titleText;
        TextView typeText;
        TextView personText;
        TextView timeText;
    }
}
