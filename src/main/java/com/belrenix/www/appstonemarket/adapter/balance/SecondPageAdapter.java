/*
 * Binds each list row from a two-element string array. Element 0 is parsed as an integer drawable
 * resource id for the icon, and element 1 becomes the label text.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

import java.util.List;

public class SecondPageAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

    public SecondPageAdapter(@Nullable List<String[]> data) {
        super(R.layout.item_pp_second_page,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item) {
        helper.setText(R.id.item_text,item[1]);
        // Integer.parseInt throws NumberFormatException unless element 0 holds a plain integer
        // resource id.
        helper.setImageDrawable(R.id.item_icon, mContext.getResources().getDrawable(Integer.parseInt(item[0])));
    }
}
