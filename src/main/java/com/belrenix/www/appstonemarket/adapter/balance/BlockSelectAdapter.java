/*
 * Binds block balance rows into selectable cards for the block in/out picker. convert fills in the
 * block's identity and its rounded size, volume and weight. It then uses inOutType to show and
 * label the storage date, type and warehouse rows, turning bill type codes into labels through
 * toBillTypeLabel. The selected mark is read from selectStates, which the screen sets with
 * setSelectStates and must keep index-aligned with the adapter's data before any row binds.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.util.DateUtils;

import java.math.RoundingMode;
import java.util.List;

/**
 * Description：
 * 荒料出入库，选择荒料 适配器
 */
public class BlockSelectAdapter extends BaseQuickAdapter<BlBalance, BaseViewHolder> {
    /**
     * Holds one flag per row, indexed by adapter position and read on every bind.
     */
    private List<Boolean> selectStates;

    private int inOutType;

    public BlockSelectAdapter(int inOutType) {
        super(R.layout.item_pp_block_sel);
        this.inOutType = inOutType;
    }

    public void setSelectStates(List<Boolean> selectStates) {
        this.selectStates = selectStates;
    }


    @Override
    protected void convert(BaseViewHolder helper, BlBalance item) {

        // Length and width are rounded half-up to one decimal, height to two, and volume and
        // weight to three; for example, 2.35 shows as 2.4. setScale is called directly, so none of
        // these BigDecimal getters may return null.
        helper.setText(R.id.tv_block_no, item.getBlockNo())
                .setText(R.id.tv_materiel_name, item.getMtlName())
                .setText(R.id.tv_materiel_type, item.getMtltypeName())
                .setText(R.id.tv_size,
                        mContext.getResources()
                                .getString(R.string.string_pp_size,
                                        item.getLength().setScale(1, RoundingMode.HALF_UP),
                                        item.getWidth().setScale(1, RoundingMode.HALF_UP),
                                        item.getHeight().setScale(2, RoundingMode.HALF_UP)))
                .setText(R.id.tv_volume, String.valueOf(item.getVolume().setScale(3, RoundingMode.HALF_UP)))
                .setText(R.id.tv_weight, String.valueOf(item.getWeight().setScale(3, RoundingMode.HALF_UP)));

        // The storage date, type and warehouse rows are visible for types 1 and 2 and hidden for
        // any other type.
        helper.setGone(R.id.ll_storage_date, inOutType == 1 || inOutType == 2)
                .setGone(R.id.ll_storage_type, inOutType == 1 || inOutType == 2)
                .setGone(R.id.ll_storage_store, inOutType == 1 || inOutType == 2);

        // Type 1 formats the receipt date through DateUtils and uses inbound labels. Every other
        // type shows the bill date string as is with outbound labels.
        helper.setText(R.id.tv_label_storage_date, inOutType == 1 ? "入库时间" : "出库时间")
                .setText(R.id.tv_label_storage_type, inOutType == 1 ? "入库类型" : "出库类型")
                .setText(R.id.tv_label_storage_store, inOutType == 1 ? "入库仓库" : "出库仓库")
                .setText(R.id.tv_storage_date, inOutType == 1 ? DateUtils.formatDateYmd(item.getReceiptDate()) : item.getBillDate())
                .setText(R.id.tv_storage_type, toBillTypeLabel(item.getBillType()))
                .setText(R.id.tv_storage_store, item.getWhsName());


        // The frozen icon is visible for any non-zero frozen flag.
        helper.setGone(R.id.iv_is_frozen, item.getIsfrozen() != 0);

        // getAdapterPosition indexes the state list, so the list must have an entry for every
        // bound row.
        helper.setImageDrawable(R.id.iv_sel_oval,
                mContext.getResources()
                        .getDrawable(
                                selectStates.get(helper.getAdapterPosition()) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval
                        )
        );
    }


    /**
     * A null or empty code returns empty text. Any unlisted code, as well as BILL_BL_CGRK, falls
     * through to 采购入库. Example: BILL_BL_DB gives 调拨, while XYZ gives 采购入库.
     */
    private String toBillTypeLabel(String billType) {

        if (TextUtils.isEmpty(billType)) {
            return "";
        }

        String strStorageType = "采购入库"; // BILL_BL_CGRK
        //BILL_BL_CGRK:采购入库/BILL_BL_JGRK:加工入库/BILL_BL_PYRK:盘盈入库/BILL_BL_YCCL:异常处理/BILL_BL_XSCK:销售出库/BILL_BL_JGCK:加工出库/BILL_BL_PKCK:盘亏出库/BILL_BL_DB:调拨
        switch (billType) {
            case "BILL_BL_JGRK":
                strStorageType = "加工入库";
                break;
            case "BILL_BL_PYRK":
                strStorageType = "盘盈入库";
                break;
            case "BILL_BL_XSCK":
                strStorageType = "销售出库";
                break;
            case "BILL_BL_JGCK":
                strStorageType = "加工出库";
                break;
            case "BILL_BL_PKCK":
                strStorageType = "盘亏出库";
                break;
            case "BILL_BL_YCCL":
                strStorageType = "异常处理";
                break;
            case "BILL_BL_DB":
                strStorageType = "调拨";
                break;
            case "BILL_BL_CGRK":
            default:
                break;

        }

        return strStorageType;

    }
}
