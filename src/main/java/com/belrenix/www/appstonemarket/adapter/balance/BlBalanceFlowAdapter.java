package com.belrenix.www.appstonemarket.adapter.balance;

import com.chad.library.b.a.c_2;
import com.chad.library.b.a.e_2;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;

import java.util.List;

/**
 * 荒料库存流水
 */
public class BlBalanceFlowAdapter extends c_2<BlBalance, e_2> {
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
    protected void a(e_2 helper, BlBalance item) {
        helper.a(R.id.tv_materiel_name, item.getMtlName())
                .a(R.id.tv_block_no, item.getBlockNo())
                .a(R.id.tv_flow_number, x.getResources().getString(R.string.string_pwms_tv_flow_number, item.getBillCount()));
        helper.c(R.id.ll_account_detail, false)
                .c(R.id.iv_pull_down, true)
                .c(R.id.iv_pull_up, false);

        helper.a(R.id.ll_pull_up_down);
    }
}
