/*
 * Binds string-array rows into slab in/out entry cards, each with a nested list of detail rows.
 * convert wires a local expand/collapse toggle, builds a fresh SlDetailAdapter for the nested
 * RecyclerView, and registers the edit and delete icons for child clicks. It shows the original
 * material name only for type 3. The inner adapter reads the outer inOutType, so the card and its
 * detail rows show or hide original fields from the same setting.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.List;

public class SlInOutAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
    private int inOutType = 1; // 出入库类型

    public SlInOutAdapter(int inOutType) {
        super(R.layout.item_pp_sl_in_out);
        this.inOutType = inOutType;

    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item) {
        // 拉起，拉下
        bindPullToggle(helper);
        // 列表
        bindDetailList(helper, item);
        // 编辑，删除
        bindEditButtons(helper);

        helper.setGone(R.id.tv_origin_materiel_name, inOutType == 3);
    }


    private void bindEditButtons(BaseViewHolder helper) {
        helper.addOnClickListener(R.id.iv_pp_sl_edit)
                .addOnClickListener(R.id.iv_pp_sl_del);
    }

    private void bindPullToggle(final BaseViewHolder helper) {

        final ImageView pullDown = (ImageView) helper.getView(R.id.iv_pull_down);
        final ImageView pullUp = (ImageView) helper.getView(R.id.iv_pull_up);

        // The nested list is shown exactly when the up arrow is visible, reading the arrow state
        // the view already has.
        helper.setGone(R.id.recycle_view, pullUp.getVisibility() == View.VISIBLE);

        // 点击 强制 拉起，拉下
        helper.getView(R.id.ll_pull_up_down)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拉起，拉下
                        pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        // Both arrows flip together, so if exactly one was visible before, exactly
                        // one is visible after, and the list then follows the up arrow.
                        pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        helper.setGone(R.id.recycle_view, pullUp.getVisibility() == View.VISIBLE);

                    }
                });
    }

    /**
     * Each bind creates a new layout manager and detail adapter, so nothing from a previously
     * bound row's nested list carries over.
     */
    private void bindDetailList(BaseViewHolder helper, String[] item) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SlDetailAdapter detailAdapter = new SlDetailAdapter();
        //region static test data
        List<String> stringList = new ArrayList<>();
        stringList.add("");
        stringList.add("");
        detailAdapter.setNewData(stringList);
        //endregion
        recyclerView.setAdapter(detailAdapter);
    }

    /**
     * The inner class is non-static so it can read the outer inOutType.
     */
    class SlDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SlDetailAdapter() {
            super(R.layout.item_pp_sl_detail);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Type 2 shows the original length, width, height and area; every other type hides
            // them.
            helper.setGone(R.id.tv_original_length, inOutType == 2)
                    .setGone(R.id.tv_original_width, inOutType == 2)
                    .setGone(R.id.tv_original_height, inOutType == 2)
                    .setGone(R.id.tv_original_area, inOutType == 2);

        }
    }
}
