/*
 * Binds block balance rows into flow-account cards showing material, block number and bill count,
 * with the card layout chosen once in the constructor from isBl. Each bind resets the card to its
 * collapsed look and registers the pull area for child clicks, so expanding is left to the hosting
 * screen.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;

import java.util.List;

/**
 * 荒料库存流水
 */
public class BlBalanceFlowAdapter extends BaseQuickAdapter<BlBalance, BaseViewHolder> {
    private boolean isBl;
    private List<Boolean> selectStates;

    public BlBalanceFlowAdapter(boolean isBl) {
        super(isBl ? R.layout.item_pp_stock_flow_account_bl : R.layout.item_pp_stock_flow_account_sl);
        this.isBl = isBl;
    }

    public void setSelectStates(List<Boolean> selectStates) {
        this.selectStates = selectStates;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlBalance item) {
        helper.setText(R.id.tv_materiel_name, item.getMtlName())
                .setText(R.id.tv_block_no, item.getBlockNo())
                .setText(R.id.tv_flow_number, mContext.getResources().getString(R.string.string_pwms_tv_flow_number, item.getBillCount()));
        // Hides the detail, shows the down arrow and hides the up arrow on every bind. A recycled
        // view therefore never shows another row's expanded state.
        helper.setGone(R.id.ll_account_detail, false)
                .setGone(R.id.iv_pull_down, true)
                .setGone(R.id.iv_pull_up, false);

        helper.addOnClickListener(R.id.ll_pull_up_down);
    }
}
