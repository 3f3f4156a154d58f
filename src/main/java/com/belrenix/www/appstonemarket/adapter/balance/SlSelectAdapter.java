package com.belrenix.www.appstonemarket.adapter.balance;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.b.a.c_2;
import com.chad.library.b.a.e_2;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.IsClickObj;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.util.BalanceList;

import de.greenrobot.event.EventBus;
import e.e.a.j;
import e.g.a.a.b_2;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：料选择 适配器
 */
public class SlSelectAdapter extends c_2<SLBalanceListVo, e_2> {

    private List<IsClickObj> clickObjects = new ArrayList<>();

    private int mode = 0;

    public SlSelectAdapter() {
        super(R.layout.item_pp_sl_sel);
    }

    //region 获取选中状态与未选中状态

    private List<Boolean> createUncheckedStates(List<SlBalance> slBalances) {
        List<Boolean> isClickList = null;
        if (slBalances != null && slBalances.size() != 0) {
            isClickList = new ArrayList<>();
            for (int i = 0; i < slBalances.size(); i++) {
                isClickList.add(i, false);
            }
        }

        return isClickList;
    }

    /*
     * 从未选中的复制出被选中的
     * */
    private List<Boolean> createCheckedStates(List<Boolean> uncheckedStates) {
        List<Boolean> ckeckedStates = new ArrayList<>();
        for (int i = 0; i < uncheckedStates.size(); i++) {
            ckeckedStates.add(i, true);
        }

        return ckeckedStates;
    }


    public void clearClickObjects() {
        clickObjects.clear();
    }

    private boolean allChecked(List<Boolean> checkedStates) {
        boolean result = true;
        for (int i = 0; i < checkedStates.size(); i++) {
            if (!checkedStates.get(i)) {
                result = false;
                break;
            }
        }
        return result;
    }

    private List<Boolean> copyAsUnchecked(List<Boolean> checkedStates) {
        List<Boolean> uncheckedStates = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            uncheckedStates.add(i, false);
        }
        return uncheckedStates;
    }
    //endregion


    public void addClickObjects(List<IsClickObj> clickObjects) {
        this.clickObjects.addAll(clickObjects);
    }


    @Override
    protected void a(e_2 helper, SLBalanceListVo item) {
        bindItem(helper, item);

        helper.a(R.id.tv_block_no, x.getResources().getString(R.string.string_pwms_block_no, item.getBlockNo()))
                .a(R.id.tv_materiel_name, x.getResources().getString(R.string.string_pp_materiel_name, item.getMtlName()))
                .a(R.id.tv_materiel_type, x.getResources().getString(R.string.string_pp_materiel_type, item.getMtltypeName()))
                .a(R.id.tv_total_turn_area,
                        x.getResources().getString(R.string.string_pwms_total_area,
                                item.getTotalVaQty() != null ? String.valueOf(item.getTotalVaQty().setScale(3, RoundingMode.HALF_UP)) : String.valueOf(item.getArea().setScale(3, RoundingMode.HALF_UP))))
                .a(R.id.tv_turns_no_and_sum,
                        x.getResources().getString(R.string.string_pwms_turns_no_and_sum, item.getTurnsNo(), item.getTotalQty() == 0 ? item.getQty() : item.getTotalQty()));
    }

    /*
     * 绑定
     * */

    private void bindItem(final e_2 helper, final SLBalanceListVo item) {
        final RecyclerView recyclerView = (RecyclerView) helper.c(R.id.recycle_view);
        recyclerView.setTag(helper.getLayoutPosition());
        final int position = (int) recyclerView.getTag();

        final SlSelectDetailAdapter detailAdapter = new SlSelectDetailAdapter();

        final List<Boolean> isClickList = clickObjects.get((int) recyclerView.getTag()).getIsClickList();


        j.a(GsonHolder.getInstance().a(isClickList));
        final ImageView pullDown = (ImageView) helper.c(R.id.iv_pull_down);
        final ImageView pullUp = (ImageView) helper.c(R.id.iv_pull_up);

        j.b("......." + helper.getLayoutPosition() + "........" + (pullUp.getVisibility() == View.VISIBLE), new Object[0]);
        // 拉起，拉下
        helper.c(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                j.a(GsonHolder.getInstance().a(clickObjects.get((int) recyclerView.getTag()).getIsClickList()));
                pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(pullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                j.b("......." + helper.getLayoutPosition() + "........" + (pullUp.getVisibility() == View.VISIBLE), new Object[0]);
            }
        });

        // 总选择

        helper.a(R.id.iv_sel_oval_total,
                x.getResources().getDrawable(clickObjects.get(position).isTotalClick() ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval));

        recyclerView.setLayoutManager(new LinearLayoutManager(x));


        detailAdapter.setSelectStates(isClickList);
        detailAdapter.a(item.getSlBalance().size() > 0 ? item.getSlBalance() : item.getBillDetailVos());
        recyclerView.setAdapter(detailAdapter);

        // 选中，取消选中
        detailAdapter.a(new c_2.k() {
            @Override
            public void a(c_2 adapter, View view, int childPosition) {
                isClickList.set(childPosition, !isClickList.get(childPosition));
                detailAdapter.setSelectStates(isClickList);
                adapter.notifyItemChanged(childPosition);
                clickObjects.get(position).setTotalClick(allChecked(isClickList));
                helper.a(R.id.iv_sel_oval_total,
                        x.getResources().getDrawable(allChecked(isClickList) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval));


                List<SlBalance> balanceList = new ArrayList<>();
                balanceList.add((SlBalance) adapter.getItem(childPosition));

                EventBus.getDefault().post(new BalanceList(balanceList, isClickList.get(childPosition), 1));
            }
        });


        // 总选中
        helper.c(R.id.iv_sel_oval_total)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 总选中
                        boolean isTotalChecked = clickObjects.get(position).isTotalClick();
                        clickObjects.get(position).setTotalClick(!isTotalChecked);
                        helper.a(R.id.iv_sel_oval_total,
                                x.getResources().getDrawable(isTotalChecked ? R.drawable.ic_pp_sel_oval : R.drawable.ic_pp_selected));

                        for (int i = 0; i < isClickList.size(); i++) {
                            isClickList.set(i, !isTotalChecked);
                        }
                        detailAdapter.setSelectStates(isClickList);

                        // 总选中的事件

                        j.a(b_2.a().a(item.getSlBalance()));


                        EventBus.getDefault().post(new BalanceList(mode == 1 ?
                                item.getBillDetailVos() : item.getSlBalance(), !isTotalChecked, 1));


                        // 刷新
                        detailAdapter.notifyDataSetChanged();
                    }
                });
    }

    public SlSelectAdapter(int mode) {
        super(R.layout.item_pp_sl_sel);
        this.mode = mode;
    }

    class SlSelectDetailAdapter extends c_2<SlBalance, e_2> {

        private List<Boolean> selectStates;

        public SlSelectDetailAdapter() {
            super(R.layout.item_pp_sl_sel_detail);
        }

        public void setSelectStates(List<Boolean> selectStates) {
            this.selectStates = selectStates;
        }

        @Override
        protected void a(e_2 helper, SlBalance item) {
            helper.a(R.id.iv_sel_oval, Integer.valueOf(helper.getLayoutPosition()));

            final ImageView mIvSelectOval = (ImageView) helper.c(R.id.iv_sel_oval);

            helper.a(R.id.tv_sl_no, item.getSlNo())
                    .a(R.id.tv_length, String.valueOf(item.getLength().setScale(1, RoundingMode.HALF_UP)))
                    .a(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, RoundingMode.HALF_UP)))
                    .a(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, RoundingMode.HALF_UP)))
                    .a(R.id.tv_pre_area, String.valueOf(item.getPreArea().setScale(3, RoundingMode.HALF_UP)))
                    .a(R.id.tv_ded_area, String.valueOf(item.getDedArea().setScale(3, RoundingMode.HALF_UP)))
                    .a(R.id.tv_real_area, String.valueOf(item.getArea().setScale(3, RoundingMode.HALF_UP)));

            helper.a(R.id.iv_sel_oval,
                    x.getResources().getDrawable(
                            selectStates.get((int) mIvSelectOval.getTag()) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval)
            );

            helper.c(R.id.iv_is_frozen, item.getIsfrozen() != 0);
        }
    }
}
