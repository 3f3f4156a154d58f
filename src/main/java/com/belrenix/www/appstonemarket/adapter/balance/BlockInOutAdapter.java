package com.belrenix.www.appstonemarket.adapter.balance;

import com.chad.library.b.a.c_2;
import com.chad.library.b.a.e_2;
import com.belrenix.www.appstonemarket.R;

public class BlockInOutAdapter extends c_2<String[], e_2> {
    /**
     * 出入库类型
     */
    private int inOutType = 1;

    public BlockInOutAdapter(int inOutType) {
        super(R.layout.item_pp_block_in_out);
        this.inOutType = inOutType;
    }

    @Override
    protected void a(e_2 helper, String[] item) {
        helper.c(R.id.tv_origin_materiel_name, inOutType == 3)
                .c(R.id.tv_origin_volume, inOutType == 2)
                .c(R.id.tv_origin_size, inOutType == 2)
                .c(R.id.tv_origin_weight, inOutType == 2);

        // 编辑
        bindEdit(helper);
    }


    /*
     * 编辑
     * */

    private void bindEdit(e_2 helper) {
        helper.a(R.id.iv_pp_bl_edit);
    }
}
