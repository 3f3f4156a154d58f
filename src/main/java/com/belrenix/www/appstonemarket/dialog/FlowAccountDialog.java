/*
 * Shows a popup detail card for one stock-flow bill, backed either by a FlowAccount (volume and
 * weight) or a FlowAccountSL (area, no weight). Callers chain createInstance, then setData, then
 * show. setData must run first, because onCreate reads the bill's abType to size the window, and
 * initViews reads billType and the record. onCreate inflates and sizes the layout, then initViews
 * binds the views and calls resolveTitle, which reveals the one section matching the bill type's
 * suffix. initViews then fills every section from whichever record is present and feeds the detail
 * rows to one of two nested adapters that share a row layout.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.FlowAccount;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.FlowAccountSL;
import com.belrenix.www.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FlowAccountDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private FlowAccount billAccount;
    private FlowAccountSL billAccountSl;
    private FlowAccountAdapter accountAdapter;
    private FlowAccountSlAdapter slAdapter;
    /**
     * The dlcl-prefixed views belong to the breakage section. The ccbg views pair with origin*
     * views, showing new dimensions beside the struck-through old ones. The wlbg view pairs with
     * originMaterielName for a material change.
     */
    private TextView materielName, materielType, size, volume, weight, labelVolume, labelWeight, inDate, storageType, store, labelInDate, labelStorageType, labelStore, execType, dlclSize, dlclVolume, dlclWeight, dlclLabelVolume, dlclLabelWeight,
            dbInStore, dbOutStore, ccbgSize, originSize, ccbgVolume, ccbgLabelVolume, originVolume, ccbgWeight, ccbgLabelWeight, originWeight, wlbgMaterielName, originMaterielName;
    private LinearLayout inOutLayout, dlclLayout, dbLayout, ccbgLayout, wlbgLayout;
    private RecyclerView detailList;
    private String billType;
    /**
     * True when setData received a non-null FlowAccount. Every ternary in this class branches on
     * it, so the FlowAccountSL is read only when the FlowAccount is null.
     */
    private boolean hasAccount;

    /**
     * Each createInstance call replaces this with the newly built dialog.
     */
    private static FlowAccountDialog instance;

    public FlowAccountDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    /**
     * Enables dismiss on an outside touch and returns the dialog so setData can be chained.
     */
    public static FlowAccountDialog createInstance(Context context) {
        instance = new FlowAccountDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    /**
     * Hides all five sections first so that only the branch below makes one visible again. It
     * relies on initViews having already looked up the layouts and labels, and it returns the
     * inbound title unless a branch overrides it.
     */
    private String resolveTitle() {
        inOutLayout.setVisibility(View.GONE);
        dlclLayout.setVisibility(View.GONE);
        ccbgLayout.setVisibility(View.GONE);
        wlbgLayout.setVisibility(View.GONE);
        dbLayout.setVisibility(View.GONE);
        String title = "入库详情";
        // the last two letters of the bill type pick the section shown
        switch (billType.substring(billType.length() - 2, billType.length())) {
            // A billType of at least two characters is required, or substring throws. For example,
            // "BILL_SL_CGRK" yields "RK", "BILL_BL_DB" yields "DB" and "BILL_BL_YCCL" yields "CL".
            case "RK":
                inOutLayout.setVisibility(View.VISIBLE);
                break;
            // Outbound bills reuse the inbound section and relabel its date, type and warehouse
            // captions.
            case "CK":
                inOutLayout.setVisibility(View.VISIBLE);
                labelInDate.setText("出库日期");
                labelStorageType.setText("出库类型");
                labelStore.setText("出库仓库");
                title = "出库详情";
                break;
            case "DB":
                dbLayout.setVisibility(View.VISIBLE);
                title = "调拨详情";
                break;
            // The record's abType picks one of three abnormal-handling sections. An abType
            // matching none of them leaves all three hidden, and the caption falls through to the
            // breakage text. abType must be non-null here, as onCreate also requires.
            case "CL":
                execType.setVisibility(View.VISIBLE);
                String execTypeStr = hasAccount ? billAccount.getAbType() : billAccountSl.getAbType();
                dlclLayout.setVisibility(execTypeStr.equals("dlcl") ? View.VISIBLE : View.GONE);
                ccbgLayout.setVisibility(execTypeStr.equals("ccbg") ? View.VISIBLE : View.GONE);
                wlbgLayout.setVisibility(execTypeStr.equals("wlbg") ? View.VISIBLE : View.GONE);
                //划横线
                originSize.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                // setFlags replaces the paint's whole flag set, so anti-aliasing is ORed back in
                // beside the strike-through.
                originVolume.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originWeight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originMaterielName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                execType.setText(execTypeStr.equals("ccbg") ? "尺寸变更" : execTypeStr.equals("wlbg") ? "物料变更" : "断裂处理");
                title = "异常处理";
                break;
            // Any other suffix falls back to the inbound layout and title.
            default:
                inOutLayout.setVisibility(View.VISIBLE);
                break;
        }
        return title;
    }

    /**
     * Must run after setContentView, because findViewById searches the content view. resolveTitle
     * runs only after every lookup, since it touches the layouts and labels. Hidden sections are
     * still filled, so only the visibility chosen in resolveTitle decides what the user sees.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        materielName = findViewById(R.id.tv_materiel_name);
        materielType = findViewById(R.id.tv_materiel_type);
        size = findViewById(R.id.tv_size);
        volume = findViewById(R.id.tv_volume);
        weight = findViewById(R.id.tv_weight);
        labelVolume = findViewById(R.id.tv_label_volume);
        labelWeight = findViewById(R.id.tv_label_weight);
        inDate = findViewById(R.id.tv_in_date);
        storageType = findViewById(R.id.tv_storage_type);
        store = findViewById(R.id.tv_store);
        labelInDate = findViewById(R.id.tv_label_in_date);
        labelStorageType = findViewById(R.id.tv_label_storage_type);
        labelStore = findViewById(R.id.tv_label_store);
        execType = findViewById(R.id.tv_exec_type);
        inOutLayout = findViewById(R.id.ll_in_out);
        dlclLayout = findViewById(R.id.ll_exec_dlcl);
        dlclSize = findViewById(R.id.tv_size_dlcl);
        dlclVolume = findViewById(R.id.tv_volume_dlcl);
        dlclWeight = findViewById(R.id.tv_weight_dlcl);
        dlclLabelVolume = findViewById(R.id.tv_label_volume_dlcl);
        dlclLabelWeight = findViewById(R.id.tv_label_weight_dlcl);
        detailList = findViewById(R.id.recycle_view);
        dbLayout = findViewById(R.id.ll_db);
        dbInStore = findViewById(R.id.tv_db_in_store);
        dbOutStore = findViewById(R.id.tv_db_out_store);
        ccbgLayout = findViewById(R.id.ll_exec_ccbg);
        ccbgSize = findViewById(R.id.tv_size_ccbg);
        originSize = findViewById(R.id.tv_origin_size);
        ccbgVolume = findViewById(R.id.tv_volume_ccbg);
        ccbgLabelVolume = findViewById(R.id.tv_label_volume_ccbg);
        originVolume = findViewById(R.id.tv_origin_volume);
        ccbgWeight = findViewById(R.id.tv_weight_ccbg);
        ccbgLabelWeight = findViewById(R.id.tv_label_weight_ccbg);
        originWeight = findViewById(R.id.tv_origin_weight);
        wlbgLayout = findViewById(R.id.ll_exec_wlbg);
        wlbgMaterielName = findViewById(R.id.tv_materiel_name_wlbg);
        originMaterielName = findViewById(R.id.tv_origin_materiel_name);

        titleView.setText(resolveTitle());
        materielName.setText(hasAccount ? billAccount.getMtlName() : billAccountSl.getMtlName());
        materielType.setText(hasAccount ? billAccount.getMtltypeName() : billAccountSl.getMtltypeName());
        // Passes length, width and height unrounded into the string_pp_size format. The adapters,
        // by contrast, round these values.
        size.setText(context.getResources().getString(R.string.string_pp_size, hasAccount ? billAccount.getLength() : billAccountSl.getLength(),
                hasAccount ? billAccount.getWidth() : billAccountSl.getWidth(), hasAccount ? billAccount.getHeight() : billAccountSl.getHeight()));
        // FlowAccount shows volume and FlowAccountSL shows area, each rounded half-up to three
        // decimals, so 1.23456 becomes 1.235. A null getter result throws here.
        volume.setText(String.valueOf(hasAccount ? billAccount.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP) : billAccountSl.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        // Only FlowAccount carries weight. For FlowAccountSL, both the value and its label are
        // hidden.
        weight.setText(hasAccount ? String.valueOf(billAccount.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)) : "");
        weight.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        labelVolume.setText(hasAccount ? "体积(m³)" : "实际面积(m²)");
        labelWeight.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        inDate.setText(hasAccount ? billAccount.getBillDate() : billAccountSl.getBillDate());
        storageType.setText(getBillTypeName());
        store.setText(hasAccount ? billAccount.getWhsName() : billAccountSl.getWhsName());
        // The transfer section reuses the bill's warehouse as the outgoing store and whsInName as
        // the receiving store.
        dbOutStore.setText(hasAccount ? billAccount.getWhsName() : billAccountSl.getWhsName());
        dbInStore.setText(hasAccount ? billAccount.getWhsInName() : billAccountSl.getWhsInName());
        dlclSize.setText(context.getResources().getString(R.string.string_pp_size, hasAccount ? billAccount.getLength() : billAccountSl.getLength(),
                hasAccount ? billAccount.getWidth() : billAccountSl.getWidth(), hasAccount ? billAccount.getHeight() : billAccountSl.getHeight()));
        dlclVolume.setText(String.valueOf(hasAccount ? billAccount.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP) : billAccountSl.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        dlclLabelVolume.setText(hasAccount ? "体积(m³)" : "实际面积(m²)");
        dlclLabelWeight.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        dlclWeight.setText(hasAccount ? String.valueOf(billAccount.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)) : "");
        dlclWeight.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        // getBillDetailVos must be non-null because size() is called on it. An empty list is
        // swapped for a fresh ArrayList, and a non-empty one is handed to the adapter as is.
        if (hasAccount) {
            accountAdapter = new FlowAccountAdapter();
            detailList.setLayoutManager(new LinearLayoutManager(context));
            detailList.setAdapter(accountAdapter);
            accountAdapter.setNewData(billAccount.getBillDetailVos().size() > 0 ? billAccount.getBillDetailVos() : new ArrayList<FlowAccount>());
        } else {
            slAdapter = new FlowAccountSlAdapter();
            detailList.setLayoutManager(new LinearLayoutManager(context));
            detailList.setAdapter(slAdapter);
            slAdapter.setNewData(billAccountSl.getBillDetailVos().size() > 0 ? billAccountSl.getBillDetailVos() : new ArrayList<FlowAccountSL>());
        }
        // The In-suffixed getters carry the changed dimensions. The plain getters below fill the
        // struck-through originals.
        ccbgSize.setText(context.getResources().getString(R.string.string_pp_size, hasAccount ? billAccount.getLengthIn() : billAccountSl.getLengthIn(),
                hasAccount ? billAccount.getWidthIn() : billAccountSl.getWidthIn(), hasAccount ? billAccount.getHeightIn() : billAccountSl.getHeightIn()));
        ccbgVolume.setText(String.valueOf(hasAccount ? billAccount.getVolumeIn().setScale(3, BigDecimal.ROUND_HALF_UP) : billAccountSl.getAreaIn().setScale(3, BigDecimal.ROUND_HALF_UP)));
        ccbgWeight.setText(hasAccount ? String.valueOf(billAccount.getWeightIn().setScale(3, BigDecimal.ROUND_HALF_UP)) : "");
        originSize.setText(context.getResources().getString(R.string.string_pp_size, hasAccount ? billAccount.getLength() : billAccountSl.getLength(),
                hasAccount ? billAccount.getWidth() : billAccountSl.getWidth(), hasAccount ? billAccount.getHeight() : billAccountSl.getHeight()));
        originVolume.setText(String.valueOf(hasAccount ? billAccount.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP) : billAccountSl.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        originWeight.setText(hasAccount ? String.valueOf(billAccount.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)) : "");
        ccbgLabelVolume.setText(hasAccount ? "体积(m³)" : "实际面积(m²)");
        ccbgLabelWeight.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        originWeight.setVisibility(hasAccount ? View.VISIBLE : View.GONE);

        // mtlInName is the new material, and mtlName is shown struck through as the original.
        wlbgMaterielName.setText(hasAccount ? billAccount.getMtlInName() : billAccountSl.getMtlInName());
        originMaterielName.setText(hasAccount ? billAccount.getMtlName() : billAccountSl.getMtlName());

    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, and it dismisses the dialog.
        switch (v.getId()) {
            case R.id.iv_btn_del:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so sizing comes from the LayoutParams passed to
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_flow_acc_detail, null);
        String execTypeStr = hasAccount ? billAccount.getAbType() : billAccountSl.getAbType();
        // Width scales the screen by 309/375, multiplying before the integer division. A 1080 px
        // screen gives 333720 / 375 = 889. The breakage case takes 5/6 of the screen height, so
        // 1920 gives 1600; other cases wrap their content.
        setContentView(view, new ViewGroup.LayoutParams(309 * ScreenUtils.getScreenWidth(context) / 375, execTypeStr.equals("dlcl") ? 5 * ScreenUtils.getScreenHeight(context) / 6 : ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    /**
     * Matches the full bill code, and the BL and SL variants map to the same name. An unlisted
     * code keeps the purchase-inbound default.
     */
    private String getBillTypeName() {
        String typeName = "采购入库";
        switch (billType) {
            case "BILL_BL_CGRK":
            case "BILL_SL_CGRK":
                typeName = "采购入库";
                break;
            case "BILL_BL_PYRK":
            case "BILL_SL_PYRK":
                typeName = "盘盈入库";
                break;
            case "BILL_BL_JGRK":
            case "BILL_SL_JGRK":
                typeName = "加工入库";
                break;
            case "BILL_BL_XSCK":
            case "BILL_SL_XSCK":
                typeName = "销售出库";
                break;
            case "BILL_BL_JGCK":
            case "BILL_SL_JGCK":
                typeName = "加工出库";
                break;
            case "BILL_BL_PKCK":
            case "BILL_SL_PKCK":
                typeName = "盘亏出库";
                break;
            case "BILL_BL_DB":
            case "BILL_SL_DB":
                typeName = "调拨";
                break;
            case "BILL_BL_YCCL":
            case "BILL_SL_YCCL":
                typeName = "异常处理";
                break;
        }
        return typeName;
    }

    /**
     * Shows a long toast using the dialog's context.
     */
    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Rows for FlowAccount details. It is created inside initViews, so dlclWeight is already bound
     * when convert borrows its resources.
     */
    class FlowAccountAdapter extends BaseQuickAdapter<FlowAccount, BaseViewHolder> {
        public FlowAccountAdapter() {
            super(R.layout.item_pwms_flow_acc_dlcl);
        }

        @Override
        protected void convert(BaseViewHolder helper, FlowAccount item) {
            // Length and width round half-up to one decimal and height to two, so a length of 2.45
            // shows as 2.5 and a height of 0.125 shows as 0.13.
            helper.setText(R.id.tv_size_dlcl, dlclWeight.getResources().getString(R.string.string_pp_size, item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP), item.getWidth().setScale(1,
                    BigDecimal.ROUND_HALF_UP), item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_volume_dlcl, String.valueOf(item.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_weight_dlcl, String.valueOf(item.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));
        }
    }

    /**
     * Shares the breakage row layout but relabels the volume caption as area. It never sets the
     * weight view, so that view keeps whatever the layout holds.
     */
    class FlowAccountSlAdapter extends BaseQuickAdapter<FlowAccountSL, BaseViewHolder> {
        public FlowAccountSlAdapter() {
            super(R.layout.item_pwms_flow_acc_dlcl);
        }

        @Override
        protected void convert(BaseViewHolder helper, FlowAccountSL item) {
            helper.setText(R.id.tv_label_volume_dlcl, "实际面积(m²)")
                    .setText(R.id.tv_size_dlcl, dlclWeight.getResources().getString(R.string.string_pp_size, item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP), item.getWidth().setScale(1,
                            BigDecimal.ROUND_HALF_UP), item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_volume_dlcl, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        }
    }

    /**
     * A non-null FlowAccount takes precedence over the FlowAccountSL. If both are null, reading
     * the bill type throws. Returns this so show can be chained.
     */
    public FlowAccountDialog setData(FlowAccount billAccount, FlowAccountSL billAccountSl) {
        this.billAccount = billAccount;
        this.billAccountSl = billAccountSl;
        this.hasAccount = this.billAccount != null;
        this.billType = hasAccount ? billAccount.getBillType() : billAccountSl.getBillType();
        return this;
    }
}
