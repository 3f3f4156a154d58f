package com.belrenix.www.appstonemarket.adapter.balance;

import androidx.annotation.i0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

import java.util.List;

/**
 * Each item is {drawable resource id as decimal text, label}.
 */
public class SecondPageAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

    public SecondPageAdapter(@i0 List<String[]> data) {
        super(R.layout.item_pp_second_page,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item) {
        helper.a(R.id.item_text,item[1]);
        // item[0] must parse as an int resource id, or this throws NumberFormatException.
        helper.a(R.id.item_icon, x.getResources().getDrawable(Integer.parseInt(item[0])));
    }
}
