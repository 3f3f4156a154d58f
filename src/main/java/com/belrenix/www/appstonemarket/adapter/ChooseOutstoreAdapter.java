/*
 * Lists HaiXiOutstoreModel stone records for picking in one of three modes and tracks which
 * records are already chosen, matching them by ERP id. The hosting context must be a
 * HaiXiOutstoreActivity, because every click handler casts to it. In mode 1 each row has a toggle
 * image that reports changes back through onOutstoreConfirmed or onOutstoreCancelled. In modes 2
 * and 3 a row shows the summed piece area, and a click opens PlateOutstoreChooseAcitivity with
 * request code 999. The activity supplies data with setModels and keeps the chosen set in step
 * with addSelected and removeSelected, each of which refreshes the list.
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
import com.belrenix.www.appstonemarket.activity.HaiXiOutstoreActivity;
import com.belrenix.www.appstonemarket.activity.PlateOutstoreChooseAcitivity;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChooseOutstoreAdapter extends BaseAdapter {

    private List<HaiXiOutstoreModel> models;
    /**
     * Chosen records, matched by ERP id rather than by object identity; filled by addSelected and
     * by ticking a row in mode 1, and read by isSelected on every bind.
     */
    private List<HaiXiOutstoreModel> selectedModels = new ArrayList<HaiXiOutstoreModel>();

    private Context context;

    /**
     * Row mode taken from the caller: 1 shows block size with a toggle; 2 and 3 show area and open
     * the plate chooser by turn or by area; any other value gets the area row with no click
     * action.
     */
    private int mode;

    public ChooseOutstoreAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;

        models = new ArrayList<HaiXiOutstoreModel>();
    }

    /**
     * Sums the area of every piece in every turn and formats it to three decimals, e.g. pieces of
     * 1.5 and 2.25 give "3.750"; a model with no pieces gives ".000", because the integer part of
     * "#.000" is optional.
     */
    private String formatArea(HaiXiOutstoreModel model) {
        double area = 0.0;

        for (int i = 0; i < model.getTurns().size(); i++) {
            for (int j = 0; j < model.getTurns().get(i).getPieces().size(); j++) {
                area = area + model.getTurns().get(i).getPieces().get(j).getArea();
            }
        }

        return new DecimalFormat("#.000").format(area);
    }

    /**
     * Matches on ERP id, so a fresh copy of an already chosen record still counts as selected.
     */
    public boolean isSelected(HaiXiOutstoreModel model) {
        for (int i = 0; i < selectedModels.size(); i++) {
            if (model.getErpID().equals(selectedModels.get(i).getErpID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return models.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ChooseViewHolder holder = null;

        // Rows are recycled: a new row is inflated and its views cached in a holder tag once, and
        // later calls reuse that holder, so each bind method must reset every view state it
        // changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_outstore_result, null);
            holder = new ChooseViewHolder();
            holder.idText = (TextView) convertView.findViewById(R.id.tv_id);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_message);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.img_btn);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.selectedText = (TextView) convertView.findViewById(R.id.tv_already_choose);
            convertView.setTag(holder);
        }
        else {
            holder = (ChooseViewHolder) convertView.getTag();
        }

        final HaiXiOutstoreModel model = models.get(position);

        if (mode == 1) {
            // 按荒料
            bindSelectable(holder, model, convertView);
        }
        else {
            // 按板材
            bindReadOnly(holder, model, convertView);
        }

        return convertView;
    }

    private void bindSelectable(final ChooseViewHolder holder, final HaiXiOutstoreModel model, View convertView) {
        holder.idText.setText(model.getErpID() + "/" + model.getBlockID());
        holder.nameText.setText(model.getBlockName());
        holder.sizeText.setText(model.getBlockLWH() + "(mm)");

        // Both the image and the Boolean tag are set on every bind, because the click handler
        // reads the tag to decide which way to toggle, and a recycled row would otherwise carry
        // the previous record's state.
        if (isSelected(model)) {
            holder.checkBox.setImageResource(R.drawable.img_choose_stone);
            holder.checkBox.setTag(true);
        }
        else {
            holder.checkBox.setImageResource(R.drawable.img_no_choosen_);
            holder.checkBox.setTag(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the tag, not by isSelected: a ticked row is shown unticked and handed
                // to the activity's onOutstoreConfirmed, and this branch leaves selectedModels
                // unchanged.
                if ((Boolean) holder.checkBox.getTag()) {
                    // 取消选择
                    holder.checkBox.setImageResource(R.drawable.img_no_choosen_);

                    holder.checkBox.setTag(false);

                    ((HaiXiOutstoreActivity) context).onOutstoreConfirmed(model);
                }
                else {
                    // Ticking adds the record locally first, so isSelected finds it on the next
                    // bind, then hands it to the activity's onOutstoreCancelled.
                    selectedModels.add(model);
                    holder.checkBox.setImageResource(R.drawable.img_choose_stone);
                    holder.checkBox.setTag(true);

                    ((HaiXiOutstoreActivity) context).onOutstoreCancelled(model);
                }
            }
        });
    }

    /**
     * Modes other than 1 show total area in place of dimensions, relabel the title, and hide the
     * toggle image.
     */
    private void bindReadOnly(ChooseViewHolder holder, final HaiXiOutstoreModel model, View convertView) {
        holder.idText.setText(model.getErpID() + "/" + model.getBlockID());
        holder.nameText.setText(model.getBlockName());
        holder.sizeText.setText(formatArea(model) + "㎡");
        holder.titleText.setText("面    积");
        holder.checkBox.setVisibility(View.GONE);

        // Both modes open the same chooser with request code 999; only the byTurn extra differs,
        // true for mode 2 and false for mode 3.
        if (mode == 2) {
            //按轧次
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HaiXiOutstoreActivity) context).startActivityForResult(new Intent(context, PlateOutstoreChooseAcitivity.class)
                            .putExtra("byTurn", true)
                            .putExtra("model", model), 999);
                }
            });
        }
        else if (mode == 3) {
            //按面积
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HaiXiOutstoreActivity)context).startActivityForResult(new Intent(context, PlateOutstoreChooseAcitivity.class)
                            .putExtra("byTurn", false)
                            .putExtra("model", model), 999);
                }
            });
        }

        // This check must stay after the mode listeners: for an already chosen record, its toast
        // listener replaces the chooser listener, so the chooser cannot be reopened from this
        // list.
        if (isSelected(model)) {
            holder.selectedText.setVisibility(View.VISIBLE);
            holder.selectedText.setText("已选中");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HaiXiOutstoreActivity) context).makeToast("你已选择过该石料,请在已选列表中编辑");
                }
            });
        }
        else {
            // Hidden explicitly because a recycled row may have shown the label for another
            // record.
            holder.selectedText.setVisibility(View.GONE);
        }
    }

    /**
     * Adds without a duplicate check; isSelected needs only one match, so a repeat does not change
     * what the rows show.
     */
    public void addSelected(HaiXiOutstoreModel model) {
        selectedModels.add(model);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear on the next refresh.
     */
    public void setModels(List<HaiXiOutstoreModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Drops entries carrying the model's ERP id, and refreshes only when a match existed.
     */
    public void removeSelected(HaiXiOutstoreModel model) {
        if (isSelected(model)) {
            for (int i = 0; i < selectedModels.size(); i++) {
                if (model.getErpID().equals(selectedModels.get(i).getErpID())) {
                    selectedModels.remove(selectedModels.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    public void reset() {

    }

    private class ChooseViewHolder {
        TextView idText;
        TextView nameText;
        TextView sizeText;
        TextView titleText;

        ImageView checkBox;
        TextView selectedText;
    }
}
