/*
 * Shows stock balance rows in one of two modes chosen at construction. In "SUM" mode each row
 * shows the material name and block number. In any other mode it shows the warehouse name and
 * hides the block number. Each row shows three totals with fixed labels, and its two buttons
 * report taps through the adapter's child-click listener.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;

public class StockBalanceStatementAdapter extends BaseQuickAdapter<SLBalanceListVo, BaseViewHolder> {
    /**
     * Compared with "SUM" on every bind, so it must not be null.
     */
    private String type;
    public StockBalanceStatementAdapter(String type) {
        super(R.layout.item_pp_stock_balance_statement);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SLBalanceListVo item) {
        // In SUM mode a null material name shows as empty text. Each total falls back to its
        // overall field when the row value is 0 (or null for area), so a row with qty 0 and
        // totalQty 12 shows 12.
        helper.setText(R.id.tv_materiel_name,type.equals("SUM")? item.getMtlName()!=null?item.getMtlName():"" : item.getWhsName())
                .setText(R.id.tv_block_no,type.equals("SUM")? item.getBlockNo():"")
                .setText(R.id.tv_total_1, mContext.getResources()
                        .getString(R.string.string_pwms_tv_total_turns, item.getTurnsQty() == 0 ? item.getTotalTurnsQty() : item.getTurnsQty()))
                .setText(R.id.tv_total_2, mContext.getResources()
                        .getString(R.string.string_pwms_tv_total_slice, item.getQty() == 0 ? item.getTotalQty() : item.getQty()))
                .setText(R.id.tv_total_3, mContext.getResources()
                        .getString(R.string.string_pwms_tv_total_area, item.getArea() == null ? item.getTotalVaQty() : item.getArea()));

        // setGone shows the block number only when the mode is "SUM" and hides it with GONE
        // otherwise.
        helper.setGone(R.id.tv_block_no,type.equals("SUM"));
        helper.setText(R.id.tv_label_total_1,mContext.getResources().getString(R.string.string_pp_label_total_turns))
                .setText(R.id.tv_label_total_2,mContext.getResources().getString(R.string.string_pp_label_total_slice))
                .setText(R.id.tv_label_total_3,mContext.getResources().getString(R.string.string_pp_label_total_area));
        // Registers both buttons so taps reach the listener set with setOnItemChildClickListener,
        // along with the tapped view id and position.
        helper.addOnClickListener(R.id.btn_statement_bb).addOnClickListener(R.id.btn_statement_md);
    }
}
