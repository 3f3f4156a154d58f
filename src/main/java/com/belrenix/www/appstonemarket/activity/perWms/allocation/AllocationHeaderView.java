/*
 * Wraps the allocation header layout: it binds its views, shows today's date and forwards clicks
 * to one AllocationHeaderListener set by the owner. Until setListener is called with a non-null
 * listener, clicks are dropped.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;

import java.util.Calendar;

public class AllocationHeaderView {

    private AllocationHeaderListener listener;

    @Bind(R.id.btn_scan_sel)
    TextView mBtnScanSel;
    @Bind(R.id.btn_add_materiel_msg)
    ImageView mBtnAddMateriel;
    @Bind(R.id.btn_add_trans_in_store)
    ImageView mBtnAddInStore;
    @Bind(R.id.btn_add_trans_out_store)
    ImageView mBtnAddOutStore;
    @Bind(R.id.tv_in_store)
    TextView mTvInStore;
    @Bind(R.id.tv_out_store)
    TextView mTvOutStore;
    @Bind(R.id.tv_bill_date)
    TextView mTvBillDate;

    public AllocationHeaderView(View view) {
        // Binding must come before updateBillDate, which writes into mTvBillDate.
        ButterKnife.bind(this, view);
        updateBillDate();
    }

    public void setListener(AllocationHeaderListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_scan_sel, R.id.btn_add_trans_in_store, R.id.btn_add_trans_out_store, R.id.tv_bill_date})
    public void onViewClicked(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_scan_sel:
                listener.onScanClick();
                break;
            case R.id.btn_add_trans_in_store:
                // The in-store button passes 2 and the out-store button passes 1, so
                // onStoreAddClick can tell which store field was tapped.
                listener.onStoreAddClick(2);
                break;
            case R.id.btn_add_trans_out_store:
                listener.onStoreAddClick(1);
                break;
            case R.id.tv_bill_date:
                listener.onBillDateClick();
                break;
        }
    }

    private void updateBillDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取当前的年
        int month = cal.get(Calendar.MONTH) + 1;//获取当前的月，从零开始(需要加一）
        int day = cal.get(Calendar.DATE);//获取当前为月中的天，（也可以写成DAY_OF_MONTH）

        // Month and day are not zero-padded, so month 3, day 5 is shown as year-3-5 rather than
        // year-03-05.
        mTvBillDate.setText(year + "-" + month + "-" + day);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface AllocationHeaderListener {

        void onScanClick();

        void onStoreAddClick(int type);

        void onBillDateClick();

    }

}
