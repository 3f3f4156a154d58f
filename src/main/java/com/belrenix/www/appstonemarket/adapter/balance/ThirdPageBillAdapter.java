/*
 * Lists bills. Each row shows the number, material names, quantity or volume figures and the date.
 * A status text, icon and colour come from the bill type and the item's status. A status of 0
 * counts as pending, and any other value as finished. Bill types 3 and 4 also show an extra line:
 * an exception label for type 3, or the target warehouse for type 4.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewVo;

/**
 * 单据列表适配器
 */
public class ThirdPageBillAdapter extends BaseQuickAdapter<BillViewVo, BaseViewHolder> {
    /**
     * True shows count and volume, false shows turns and area.
     */
    private boolean quantityMode;
    /**
     * Only 1, 3 and 4 are checked; any other value is treated as an outbound bill.
     */
    private int billType;
    public ThirdPageBillAdapter(boolean quantityMode,int billType) {
        super(R.layout.item_pp_third_list_page);
        this.quantityMode = quantityMode;
        this.billType = billType;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillViewVo item) {
        // The status string is picked first by billType (3, then 4, then 1, else the remaining
        // pair) and then by status. For example, billType 4 with status 0 uses string_pp_being_db.
        helper.setText(R.id.tv_block_no,item.getBillNo())
                .setText(R.id.tv_materiel_name,mContext.getResources().getString(R.string.string_pp_materiel_name,item.getMtlNames()))
                .setText(R.id.tv_materiel_count,quantityMode?mContext.getResources().getString(R.string.string_pp_materiel_count,item.getTotalQty())
                        : mContext.getResources().getString(R.string.string_pp_materiel_turns,item.getTotalTurns()))
                .setText(R.id.tv_materiel_volume,quantityMode? mContext.getResources().getString(R.string.string_pp_materiel_volume,item.getTotalVolume())
                        : mContext.getResources().getString(R.string.string_pp_materiel_square,item.getTotalArea()))
                .setText(R.id.tv_materiel_status,billType == 3 ? mContext.getResources().getString(item.getStatus() == 0 ? R.string.string_pp_being_deal_with : R.string.string_pp_have_deal_with):
                        billType == 4 ? mContext.getResources().getString(item.getStatus() == 0 ? R.string.string_pp_being_db : R.string.string_pp_have_db) :
                                billType == 1 ? mContext.getResources().getString(item.getStatus() == 0 ? R.string.string_pp_waiting_for_storage:R.string.string_pp_put_into_storage) :
                                        mContext.getResources().getString(item.getStatus() ==0 ? R.string.string_pp_waiting_out_of_storage : R.string.string_pp_out_of_storage))
                .setText(R.id.tv_create_time,item.getBillDate());

        // Icon and text colour follow the same pending/finished split as the status text.
        helper.setImageDrawable(R.id.iv_detail,mContext.getResources().getDrawable(item.getStatus() == 0? R.drawable.ic_pp_waiting :R.drawable.ic_pp_finish));
        helper.setTextColor(R.id.tv_materiel_status,mContext.getResources().getColor(item.getStatus() == 0? R.color.color_FDAD32: R.color.color_26C589));
        // The extra line is visible only for bill types 3 and 4; other types hide it with GONE and
        // set it to empty text.
        helper.setGone(R.id.tv_exception_type,billType == 3 || billType == 4);
        helper.setText(R.id.tv_exception_type,billType == 3? mContext.getResources().getString(R.string.string_pp_exception_type,getExceptionType(item)) :
                billType == 4? mContext.getResources().getString(R.string.string_pp_db_store,item.getWarehouse()):"");

    }

    /**
     * Maps the bill's abType code to a fixed Chinese label, so "ccbg" yields the second label. A
     * null bill, a null code or any other code gives an empty string.
     */
    private String getExceptionType(BillViewVo vo){
        String type = "";
        if(vo!=null&&vo.getAbType()!=null){
            switch(vo.getAbType()){
                case "wlbg":
                    type = "物料变更";
                    break;
                case "ccbg":
                    type = "尺寸变更";
                    break;
                case "dlcl":
                    type = "断裂处理";
                    break;
            }
        }
        return type;
    }
}
