/*
 * Lists the stone records already chosen for outbound, keyed by ERP id so that add never lists an
 * id twice. In mode 1 a row shows block dimensions with a delete button. In other modes a row
 * shows the chosen piece count and area, with an edit button that reopens
 * PlateOutstoreChooseAcitivity with request code 888. readOnly hides the button in every mode.
 * getTotalText sums volume or area across the whole list.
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

public class SelectedOutstoreAdapter extends BaseAdapter {

    private List<HaiXiOutstoreModel> models;

    private Context context;

    /**
     * When true, rows have no action button, whatever the mode.
     */
    private boolean readOnly;
    private int mode;

    public SelectedOutstoreAdapter(Context context, int mode, boolean readOnly) {
        this.context = context;
        this.mode = mode;
        this.readOnly = readOnly;

        models = new ArrayList<HaiXiOutstoreModel>();
    }

    /**
     * Matches on ERP id, the same key that add and remove use.
     */
    public boolean contains(HaiXiOutstoreModel model) {
        for (int i = 0; i < models.size(); i++) {
            if (model.getErpID().equals(models.get(i).getErpID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes only when the id is present.
     */
    public void remove(HaiXiOutstoreModel model) {
        if (contains(model)) {
            for (int i = 0; i < models.size(); i++) {
                if (model.getErpID().equals(models.get(i).getErpID())) {
                    models.remove(models.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in a new copy of a record with the same ERP id: remove clears the old entry, then add
     * appends the new one, so the record moves to the end of the list.
     */
    public void replace(HaiXiOutstoreModel model) {
        remove(model);
        add(model);
        notifyDataSetChanged();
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

        SelectedViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_outstore_result, null);
            holder = new SelectedViewHolder();
            holder.idText = (TextView) convertView.findViewById(R.id.tv_id);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_message);
            holder.actionButton = (ImageView) convertView.findViewById(R.id.img_btn);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_message_title);
            convertView.setTag(holder);
        }
        else {
            holder = (SelectedViewHolder) convertView.getTag();
        }

        final HaiXiOutstoreModel model = models.get(position);

        if (mode == 1) {
            // 荒料
            bindReadOnly(holder, model);
        }
        else {
            // 待选确定结果
            bindEditable(holder, model, convertView);
        }

        return convertView;
    }

    private void bindReadOnly(SelectedViewHolder holder, final HaiXiOutstoreModel model) {
        holder.idText.setText(model.getErpID() + "/" + model.getBlockID());
        holder.nameText.setText(model.getBlockName());
        holder.sizeText.setText(model.getBlockLWH());

        if (readOnly) {
            holder.actionButton.setVisibility(View.GONE);
        }
        else {
            // In editable lists the button deletes by handing the record to the activity's
            // onOutstoreConfirmed; this adapter does not remove it itself.
            holder.actionButton.setImageResource(R.drawable.img_delete_stone);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HaiXiOutstoreActivity) context).onOutstoreConfirmed(model);
                }
            });
        }
    }

    private void bindEditable(SelectedOutstoreAdapter.SelectedViewHolder holder, final HaiXiOutstoreModel model, View convertView) {
        holder.idText.setText(model.getErpID() + "/" + model.getBlockID());
        holder.nameText.setText(model.getBlockName());
        holder.titleText.setText("已    选");
        // Shows the number of pieces chosen and their total area, e.g. 4 pieces totalling 3.75
        // give "4片  ( 3.750㎡ )".
        holder.sizeText.setText(model.getPiecesByUsers().size() + "片  " +
                "( " + new DecimalFormat("#.000").format(model.getTotalArea()) + "㎡" + " )");

        if (readOnly) {
            holder.actionButton.setVisibility(View.GONE);
        }
        else {
            holder.actionButton.setImageResource(R.drawable.img_bianji_driver);

            // Both modes reopen the chooser with isRevise true and request code 888, unlike the
            // 999 that ChooseOutstoreAdapter uses for a first choice; byTurn is true for mode 2
            // and false for mode 3.
            if (mode == 2) {
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HaiXiOutstoreActivity)context).startActivityForResult(new Intent(context, PlateOutstoreChooseAcitivity.class)
                                .putExtra("byTurn", true)
                                .putExtra("model", model)
                                .putExtra("isRevise", true), 888);
                    }
                });
            }
            else if (mode == 3) {
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HaiXiOutstoreActivity)context).startActivityForResult(new Intent(context, PlateOutstoreChooseAcitivity.class)
                                .putExtra("byTurn", false)
                                .putExtra("model", model)
                                .putExtra("isRevise", true), 888);
                    }
                });
            }
        }

    }

    /**
     * Mode 1 parses each block volume string and sums the values as m³; other modes sum total
     * areas as ㎡. For example, volumes "1.5" and "2.25" give "3.750m³", and an empty list gives
     * ".000" with the unit. A volume string that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    public String getTotalText() {
        double total = 0;
        if (mode == 1) {
            for (int i = 0; i < models.size(); i++) {
                total = total + Double.valueOf(models.get(i).getBlockVolume());
            }
        }
        else {
            for (int i = 0; i < models.size(); i++) {
                total = total + models.get(i).getTotalArea();
            }
        }

        return new DecimalFormat("#.000").format(total) +
                ((mode == 1) ? "m³" : "㎡");
    }

    /**
     * Ignores a record whose ERP id is already listed, so a refresh happens only on a real change.
     */
    public void add(HaiXiOutstoreModel model) {
        if (!contains(model)) {
            models.add(model);
            notifyDataSetChanged();
        }
    }

    private class SelectedViewHolder {
        TextView titleText;
        TextView idText;
        TextView nameText;
        TextView sizeText;

        ImageView actionButton;
    }

    /**
     * Keeps the caller's list as given, without the duplicate check that add applies.
     */
    public void setModels(List<HaiXiOutstoreModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }
}
