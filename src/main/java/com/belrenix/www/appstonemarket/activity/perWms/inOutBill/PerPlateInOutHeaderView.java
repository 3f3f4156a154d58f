/*
 * Wraps an already inflated bill header layout. The constructor binds its views, lets the notes
 * field scroll and writes today's date into the bill date. Clicks on the store, scan, material,
 * date and factory controls are forwarded to an ActionListener that the host registers through
 * setActionListener. The delete-notes button is handled here instead, by clearing the notes.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;

import java.util.Calendar;

public class PerPlateInOutHeaderView {

    @Bind(R.id.btn_add_store)
    ImageView mBtnAddStore;
    @Bind(R.id.btn_scan_sel)
    TextView mBtnScanSel;

    @Bind(R.id.tv_bill_date)
    TextView mTvBillDate;
    @Bind(R.id.btn_add_materiel_msg)
    ImageView mBtnAddMateriel;
    @Bind(R.id.et_template_id)
    EditText mETTempId;

    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;

    @Bind(R.id.ll_model)
    LinearLayout mLLModel;

    @Bind(R.id.view_line)
    View line;

    @Bind(R.id.ll_factory)
    LinearLayout mLLFactory;
    @Bind(R.id.tv_factory_name)
    TextView mTvFactoryName;
    @Bind(R.id.btn_add_factory)
    ImageView mBtnAddFactory;

    @Bind(R.id.ll_notes)
    LinearLayout mLLNotes;

    @Bind(R.id.et_notes)
    EditText mEtNotes;

    @Bind(R.id.line_under_notes)
    View mLineUnderNotes;

    @Bind(R.id.iv_del_notes)
    ImageView mBtnDelNotes;

    private ActionListener listener;

    /**
     * headerView must contain every id bound above. Binding happens first, and the next two lines
     * already use mEtNotes and mTvBillDate.
     */
    public PerPlateInOutHeaderView(View headerView) {
        ButterKnife.bind(this, headerView);
        // ScrollingMovementMethod lets long notes scroll inside the field.
        mEtNotes.setMovementMethod(new ScrollingMovementMethod());
        setCurrentDate();
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * One handler covers all six clickable ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_add_store, R.id.btn_scan_sel, R.id.btn_add_materiel_msg, R.id.tv_bill_date, R.id.btn_add_factory, R.id.iv_del_notes})
    public void onViewClicked(View view) {
        // Until setActionListener is called, every click is ignored, including delete notes, which
        // does not even use the listener.
        if(listener == null) return;
        switch (view.getId()) {
            case R.id.btn_add_store:
                listener.onAddStore();
                break;
            case R.id.btn_scan_sel:
                listener.onScanSelect();
                break;
            case R.id.btn_add_materiel_msg:
                listener.onAddMaterial();
                break;
            case R.id.tv_bill_date:
                listener.onDateClick();
                break;
            case R.id.btn_add_factory:
                listener.onAddFactory();
                break;
            case R.id.iv_del_notes:
                // Clears the notes and hides this button itself. Nothing in this class makes it
                // visible again.
                mEtNotes.setText("");
                mBtnDelNotes.setVisibility(View.GONE);
                break;
        }
    }

    // set current date
    private void setCurrentDate() {
        Calendar cal = Calendar.getInstance();
        int year  = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so index 2 becomes 3. No zero padding is added, so day 5
        // of that month is written as YYYY-3-5.
        int month = cal.get(Calendar.MONTH) + 1;
        int day   = cal.get(Calendar.DAY_OF_MONTH);
        mTvBillDate.setText(year + "-" + month + "-" + day);
    }

    /**
     * The callbacks the host implements. The interface is package private, so only classes in this
     * package can implement it.
     */
    interface ActionListener {

        void onDateClick();

        void onScanSelect();

        void onAddMaterial();

        void onAddStore();

        void onAddFactory();
    }
}
