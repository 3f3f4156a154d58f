/*
 * Lists outstore drivers by name and phone and routes their clicks. The delete and edit buttons go
 * to the hosting ChooseDriverActivity. A tap on the row goes to an ItemClickListener, which either
 * revises an order's pickup person or starts an outstore application. The constructor stores the
 * selection context, which ItemClickListener reads through package-private fields. updateDriver is
 * reached through ReviseConfirmListener; it sends the new name and phone through StoneApi and, on
 * success, returns them as the activity result and finishes the activity.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.http.request.callback.ResultCallback;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddNewDriverActivity;
import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.appstonemarket.model.OutStoreDriverMessage;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.util.ArrayList;
import java.util.List;

public class DriverAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OutStoreDriverMessage> drivers;
    /**
     * Package-private, like the selection fields below, so ItemClickListener in this package can
     * read them.
     */
    Context context;

    List<HaiXiOutstoreModel> chooseList = new ArrayList<>();
    int outstoreType;
    boolean selectMode;
    String selectedPhone;
    String selectedName;
    /**
     * Sent with each updateDriver request.
     */
    private String userId;

    public DriverAdapter(Context context, List<HaiXiOutstoreModel> chooseList, int outstoreType,
                         boolean selectMode, String selectedPhone, String selectedName, String userId) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.chooseList = chooseList;
        this.outstoreType = outstoreType;
        this.selectMode = selectMode;
        this.selectedPhone = selectedPhone;
        this.selectedName = selectedName;
        this.userId = userId;
        // Starts empty, so the list shows no rows until setDrivers runs.
        this.drivers = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return drivers.size();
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
        DriverViewHolder dvh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_driver_message, null);
            dvh = new DriverViewHolder();
            dvh.nameView =  convertView
                    .findViewById(R.id.tv_name);
            dvh.idCardView =  convertView
                    .findViewById(R.id.tv_id_card);
            dvh.licenseView =  convertView
                    .findViewById(R.id.tv_license);
            dvh.phoneView =  convertView
                    .findViewById(R.id.tv_phone);
            dvh.deleteLayout =  convertView.findViewById(R.id.layout_delete);
            dvh.editLayout =  convertView.findViewById(R.id.layout_bianji);
            convertView.setTag(dvh);
        } else {
            dvh = (DriverViewHolder) convertView.getTag();
        }
        // Final so the click listeners below act on the driver bound to this row at this call.
        final OutStoreDriverMessage driver = drivers.get(position);
        dvh.nameView.setText(driver.getName());
        dvh.phoneView.setText(driver.getPhone());
        dvh.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the second (confirm) listener acts: it asks the activity to delete by
                // driver id. The adapter's list is not changed here.
                DialogManager.getInstance().showDualActionDialog(context, "提示", "确定要删除该司机信息吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ChooseDriverActivity) context).deleteDriver(driver.getId());
                    }
                });
            }
        });
        dvh.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with isRevise set to true and the driver object as an
                // extra. The result returns to ChooseDriverActivity under editDriverRequestCode.
                Intent intent = new Intent(context, AddNewDriverActivity.class);
                intent.putExtra("isRevise",true);
                intent.putExtra("driverToChange", driver);

                ((ChooseDriverActivity) context).startActivityForResult(intent, ChooseDriverActivity.editDriverRequestCode);
            }
        });

        // A new ItemClickListener is created on each bind so a recycled row acts on the driver it
        // currently shows.
        convertView.setOnClickListener(new ItemClickListener(this, driver));
        return convertView;
    }

    /**
     * Shows a progress view first, and both callbacks dismiss it. On success, the new name and
     * phone go back as csnName and csnPhone with RESULT_OK and the activity finishes. On failure,
     * only a toast and a debug log follow, and the screen stays open.
     */
    final void updateDriver(final String name, final String phone){
        ((ChooseDriverActivity)context).showProgressView("正在修改");
        StoneApi.getInstance().updateCsnMessage(userId, name, phone, new ResultCallback() {
            @Override
            public void onFailure(Object obj, int what) {
                ((ChooseDriverActivity)context).dismissProgressView();
                ((ChooseDriverActivity)context).makeToast("修改失败");
                Log.d("amendCsn", obj.toString());

            }

            @Override
            public void onSuccess(Object obj) {

                ((ChooseDriverActivity)context).dismissProgressView();

                ((ChooseDriverActivity)context).makeToast("修改成功");

                Intent intent = new Intent();
                intent.putExtra("csnName",name);
                intent.putExtra("csnPhone", phone);

                ((ChooseDriverActivity)context).setResult(Activity.RESULT_OK,intent);
                ((ChooseDriverActivity)context).finish();


            }
        });
    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits show on the next
     * redraw. A null list makes getCount throw NullPointerException.
     */
    public void setDrivers(List<OutStoreDriverMessage> drivers) {
        this.drivers = drivers;
        notifyDataSetChanged();
    }

    private class DriverViewHolder {
        private TextView nameView, idCardView, licenseView, phoneView;
        private ViewGroup deleteLayout, editLayout;
    }

}
