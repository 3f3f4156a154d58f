/*
 * Binds string-array rows into block in/out entry cards, and the array contents are never read.
 * Only inOutType decides which original-value fields appear: type 3 shows the original material
 * name, and type 2 shows the original volume, size and weight. Every row also registers its edit
 * icon for child clicks.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

public class BlockInOutAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
    /**
     * 出入库类型
     */
    private int inOutType = 1;

    public BlockInOutAdapter(int inOutType) {
        super(R.layout.item_pp_block_in_out);
        this.inOutType = inOutType;
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item) {
        helper.setGone(R.id.tv_origin_materiel_name, inOutType == 3)
                .setGone(R.id.tv_origin_volume, inOutType == 2)
                .setGone(R.id.tv_origin_size, inOutType == 2)
                .setGone(R.id.tv_origin_weight, inOutType == 2);

        // 编辑
        bindEdit(helper);
    }


    /*
     * 编辑
     * */

    private void bindEdit(BaseViewHolder helper) {
        helper.addOnClickListener(R.id.iv_pp_bl_edit);
    }
}
