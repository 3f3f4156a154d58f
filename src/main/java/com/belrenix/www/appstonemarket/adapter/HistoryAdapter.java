/*
 * Shows outstore history records with their date, id and a coloured status label, plus a cancel
 * button for some statuses, and reuses rows through a view holder. Tapping the cancel button calls
 * the CancelCallback set by setCancelCallback with the model and its position. The receiver can
 * then call markCancelled with that position to set isCancel and redraw, which changes the button
 * text. Tapping the row opens OutstoreHistroyActivity with the record's id, cancel status, csnName
 * and csnPhone. The lists given to the constructor and to setItems are held directly, not copied.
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
import com.belrenix.www.appstonemarket.activity.OutstoreHistroyActivity;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreHistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Must be set before any cancel button is tapped, or the click throws NullPointerException.
     */
    private CancelCallback cancelCallback;
    private LayoutInflater inflater;

    private List<HaiXiOutstoreHistoryModel> items;
    private Context context;

    public HistoryAdapter(List<HaiXiOutstoreHistoryModel> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HaiXiOutstoreHistoryModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder hvh;

        if (convertView == null) {
            hvh = new HistoryViewHolder();

            convertView = inflater.inflate(R.layout.item_outstore_history, null);

            hvh.outstoreId = (TextView) convertView.findViewById(R.id.tv_outstore_id);
            hvh.outstoreStatus = (TextView) convertView.findViewById(R.id.tv_outstore_status);
            hvh.outstoreTime = (TextView) convertView.findViewById(R.id.tv_outstore_time);

            hvh.applyCancel = (TextView) convertView.findViewById(R.id.tv_apply_cancel);

            convertView.setTag(hvh);
        } else {
            hvh = (HistoryViewHolder) convertView.getTag();
        }

        final HaiXiOutstoreHistoryModel model = getItem(position);
        hvh.outstoreTime.setText(model.getOutstoreDate());
        hvh.outstoreId.setText(model.getOutstoreId());

        // Hidden on every bind so that a recycled row from a cancellable record does not keep the
        // button; only statuses 2 and 3 turn it back on.
        hvh.applyCancel.setVisibility(View.GONE);

        // Status -1 marks an invalid record, 2 and 3 are the only cancellable states, and 4 and 0
        // show labels only. Any other value leaves the label text and colour left over from the
        // recycled row.
        if (model.getOutstoreStatus() == -1) {
            hvh.outstoreStatus.setText("已失效");
            hvh.outstoreStatus.setTextColor(Color.parseColor("#afd450"));

        } else {
            if (model.getOutstoreStatus() == 2) { /** 已申请 **/
                hvh.outstoreStatus.setText("审核中");

                hvh.outstoreStatus.setTextColor(Color.parseColor("#fbc376"));

                hvh.applyCancel.setVisibility(View.VISIBLE);
                String text = "撤销出库";
                // A non-zero isCancel means a cancel request was already made (markCancelled sets
                // it to 1), so the button text switches to the cancel-record label.
                if (model.getIsCancel() != 0) {
                    text = "撤销记录";
                }
                hvh.applyCancel.setText(text);

            } else if (model.getOutstoreStatus() == 3) { /** 已审批 **/
                hvh.outstoreStatus.setText("待发货");
                hvh.outstoreStatus.setTextColor(Color.parseColor("#afd9ff"));

                hvh.applyCancel.setVisibility(View.VISIBLE);
                String text = "撤销出库";
                if (model.getIsCancel() != 0) {
                    text = "撤销记录";
                }
                hvh.applyCancel.setText(text);

            } else if (model.getOutstoreStatus() == 4) { /** 已审批(存在已出库石材) **/
                hvh.outstoreStatus.setText("部分发货");
                hvh.outstoreStatus.setTextColor(Color.parseColor("#a4d4c8"));

            } else if (model.getOutstoreStatus() == 0) {
                hvh.outstoreStatus.setText("已完成");
                hvh.outstoreStatus.setTextColor(Color.parseColor("#e52c32"));
            }
        }

        // Attached even while the button is hidden. A GONE view receives no clicks, so only
        // statuses 2 and 3 can trigger it. The position passed is the one from this bind.
        hvh.applyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCallback.onCancel(model, position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isServer is always false when the screen is opened from this adapter.
                context.startActivity(new Intent(context, OutstoreHistroyActivity.class)
                        .putExtra("cancelStatus", model.getCancelStatus()).putExtra("isServer", false)
                        .putExtra("outstoreId", model.getOutstoreId()).putExtra("csnName", model.getCsnName())
                        .putExtra("csnPhone", model.getCsnPhone()));
            }
        });

        return convertView;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }


    /**
     * 更新出库记录数据显示
     */
    public void setItems(List<HaiXiOutstoreHistoryModel> items) {
        // Holds the caller's list directly, so later changes to it show on the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 标识已进行撤销出库申请
     */
    public void markCancelled(int position) {
        // Throws IndexOutOfBoundsException if position is outside the current list, for example
        // after setItems has replaced it with a shorter one.
        HaiXiOutstoreHistoryModel model = items.get(position);
        model.setIsCancel(1);
        notifyDataSetChanged();
    }

    private class HistoryViewHolder {
        TextView outstoreId, outstoreStatus, outstoreTime;
        TextView applyCancel;
    }


    /**
     * 对外暴露: 取消出库的回调接口
     */
    public interface CancelCallback {

        void onCancel(HaiXiOutstoreHistoryModel model, int position);
    }

}
