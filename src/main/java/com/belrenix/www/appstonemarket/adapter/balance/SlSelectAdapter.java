/*
 * Binds slab balance groups into cards whose nested list lets the user pick single slabs or the
 * whole group. clickObjects holds one IsClickObj per card, index-aligned with the data: its
 * isClickList has one flag per slab, and its total flag drives the group mark. Picking a slab or
 * the group flips those flags in place and posts a BalanceList event on EventBus with the affected
 * slabs and their new state, so the receiving screen can keep its own selection. The screen must
 * fill clickObjects through addClickObjects before rows bind, because bindItem indexes it by
 * layout position.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.IsClickObj;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.util.Holders.BalanceList;

import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：料选择 适配器
 */
public class SlSelectAdapter extends BaseQuickAdapter<SLBalanceListVo, BaseViewHolder> {

    /**
     * Entries are only appended or cleared, never matched to rows by key, so their order alone
     * ties each one to its card.
     */
    private List<IsClickObj> clickObjects = new ArrayList<>();

    /**
     * With mode 1 the group toggle posts getBillDetailVos; any other value posts getSlBalance.
     * mode is set only by the one-argument constructor.
     */
    private int mode = 0;

    public SlSelectAdapter() {
        super(R.layout.item_pp_sl_sel);
    }

    //region 获取选中状态与未选中状态

    private List<Boolean> createUncheckedStates(List<SlBalance> slBalances) {
        // Returns null, not an empty list, when the input is null or empty; otherwise it returns
        // one false per slab. Example: three slabs give [false, false, false].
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
        // Only the input's size is used and its values are ignored: every entry is true.
        List<Boolean> ckeckedStates = new ArrayList<>();
        for (int i = 0; i < uncheckedStates.size(); i++) {
            ckeckedStates.add(i, true);
        }

        return ckeckedStates;
    }


    /**
     * After a clear, addClickObjects must run again before the next bind, since bindItem calls get
     * by position.
     */
    public void clearClickObjects() {
        clickObjects.clear();
    }

    /**
     * Stops at the first false. An empty list returns true.
     */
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

    /**
     * Produces a list of the same size with every value false, whatever the input holds.
     */
    private List<Boolean> copyAsUnchecked(List<Boolean> checkedStates) {
        List<Boolean> uncheckedStates = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            uncheckedStates.add(i, false);
        }
        return uncheckedStates;
    }
    //endregion


    public void addClickObjects(List<IsClickObj> clickObjects) {
        // Appends in the given order, so the caller must add entries in the same order as the
        // rows.
        this.clickObjects.addAll(clickObjects);
    }


    @Override
    protected void convert(BaseViewHolder helper, SLBalanceListVo item) {
        bindItem(helper, item);

        // Area prefers getTotalVaQty and falls back to getArea when it is null; both are rounded
        // half-up to three decimals. The count shows getTotalQty unless it is 0, in which case it
        // shows getQty. Example: a totalQty of 0 and a qty of 12 show 12.
        helper.setText(R.id.tv_block_no, mContext.getResources().getString(R.string.string_pwms_block_no, item.getBlockNo()))
                .setText(R.id.tv_materiel_name, mContext.getResources().getString(R.string.string_pp_materiel_name, item.getMtlName()))
                .setText(R.id.tv_materiel_type, mContext.getResources().getString(R.string.string_pp_materiel_type, item.getMtltypeName()))
                .setText(R.id.tv_total_turn_area,
                        mContext.getResources().getString(R.string.string_pwms_total_area,
                                item.getTotalVaQty() != null ? String.valueOf(item.getTotalVaQty().setScale(3, RoundingMode.HALF_UP)) : String.valueOf(item.getArea().setScale(3, RoundingMode.HALF_UP))))
                .setText(R.id.tv_turns_no_and_sum,
                        mContext.getResources().getString(R.string.string_pwms_turns_no_and_sum, item.getTurnsNo(), item.getTotalQty() == 0 ? item.getQty() : item.getTotalQty()));
    }

    /*
     * 绑定
     * */

    private void bindItem(final BaseViewHolder helper, final SLBalanceListVo item) {
        final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycle_view);
        // The layout position is stored as the nested list's tag and read back, so position and
        // the listeners below all point at the same clickObjects entry.
        recyclerView.setTag(helper.getLayoutPosition());
        final int position = (int) recyclerView.getTag();

        final SlSelectDetailAdapter detailAdapter = new SlSelectDetailAdapter();

        // isClickList is the same list object stored in clickObjects, so the listeners change the
        // stored state directly and it survives rebinding.
        final List<Boolean> isClickList = clickObjects.get((int) recyclerView.getTag()).getIsClickList();


        Logger.d(GsonHolder.getGson().toJson(isClickList));
        final ImageView pullDown = (ImageView) helper.getView(R.id.iv_pull_down);
        final ImageView pullUp = (ImageView) helper.getView(R.id.iv_pull_up);

        Logger.e("......." + helper.getLayoutPosition() + "........" + (pullUp.getVisibility() == View.VISIBLE));
        // 拉起，拉下
        helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(GsonHolder.getGson().toJson(clickObjects.get((int) recyclerView.getTag()).getIsClickList()));
                // The arrows flip together and the nested list is visible exactly when the up
                // arrow is visible.
                pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(pullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                Logger.e("......." + helper.getLayoutPosition() + "........" + (pullUp.getVisibility() == View.VISIBLE));
            }
        });

        // 总选择

        helper.setImageDrawable(R.id.iv_sel_oval_total,
                mContext.getResources().getDrawable(clickObjects.get(position).isTotalClick() ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        // The detail adapter reads one flag per nested row, so isClickList needs at least as many
        // entries as the slabs added next.
        detailAdapter.setSelectStates(isClickList);
        // Slab balances are used when there are any, otherwise the bill detail rows. size is
        // called on getSlBalance, so it must not be null.
        detailAdapter.addData(item.getSlBalance().size() > 0 ? item.getSlBalance() : item.getBillDetailVos());
        recyclerView.setAdapter(detailAdapter);

        // 选中，取消选中
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int childPosition) {
                // Flips the clicked slab's flag in the shared list, using childPosition, the
                // position inside the nested adapter.
                isClickList.set(childPosition, !isClickList.get(childPosition));
                detailAdapter.setSelectStates(isClickList);
                adapter.notifyItemChanged(childPosition);
                // The group flag is recomputed from every slab flag. Example: with [true, true,
                // false], clicking index 2 makes all three true, so the group mark turns selected;
                // unchecking any slab turns it off again.
                clickObjects.get(position).setTotalClick(allChecked(isClickList));
                helper.setImageDrawable(R.id.iv_sel_oval_total,
                        mContext.getResources().getDrawable(allChecked(isClickList) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval));


                List<SlBalance> balanceList = new ArrayList<>();
                // The event carries a one-slab list and that slab's new flag.
                balanceList.add((SlBalance) adapter.getItem(childPosition));

                EventBus.getDefault().post(new BalanceList(balanceList, isClickList.get(childPosition), 1));
            }
        });


        // 总选中
        helper.getView(R.id.iv_sel_oval_total)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 总选中
                        boolean isTotalChecked = clickObjects.get(position).isTotalClick();
                        // isTotalChecked keeps the old value, which is why the drawable below maps
                        // true to the unselected icon.
                        clickObjects.get(position).setTotalClick(!isTotalChecked);
                        helper.setImageDrawable(R.id.iv_sel_oval_total,
                                mContext.getResources().getDrawable(isTotalChecked ? R.drawable.ic_pp_sel_oval : R.drawable.ic_pp_selected));

                        // Every slab flag is set to the new group state, which overrides any
                        // single picks.
                        for (int i = 0; i < isClickList.size(); i++) {
                            isClickList.set(i, !isTotalChecked);
                        }
                        detailAdapter.setSelectStates(isClickList);

                        // 总选中的事件

                        Logger.d(GsonHolder.getGson().toJson(item.getSlBalance()));


                        // Posts the whole group list chosen by mode, along with the new group
                        // state.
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

    /**
     * The nested adapter for one card's slabs. selectStates is handed in by the outer adapter and
     * is the same list the outer listeners change.
     */
    class SlSelectDetailAdapter extends BaseQuickAdapter<SlBalance, BaseViewHolder> {

        private List<Boolean> selectStates;

        public SlSelectDetailAdapter() {
            super(R.layout.item_pp_sl_sel_detail);
        }

        public void setSelectStates(List<Boolean> selectStates) {
            this.selectStates = selectStates;
        }

        @Override
        protected void convert(BaseViewHolder helper, SlBalance item) {
            // The layout position is stored as the icon's tag and read back below, so selectStates
            // is indexed by the nested row position.
            helper.setTag(R.id.iv_sel_oval, Integer.valueOf(helper.getLayoutPosition()));

            final ImageView mIvSelectOval = (ImageView) helper.getView(R.id.iv_sel_oval);

            // Length and width are rounded half-up to one decimal, height to two, and the three
            // areas to three; every BigDecimal getter used here must be non-null.
            helper.setText(R.id.tv_sl_no, item.getSlNo())
                    .setText(R.id.tv_length, String.valueOf(item.getLength().setScale(1, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_pre_area, String.valueOf(item.getPreArea().setScale(3, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_ded_area, String.valueOf(item.getDedArea().setScale(3, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_real_area, String.valueOf(item.getArea().setScale(3, RoundingMode.HALF_UP)));

            helper.setImageDrawable(R.id.iv_sel_oval,
                    mContext.getResources().getDrawable(
                            selectStates.get((int) mIvSelectOval.getTag()) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval)
            );

            // The frozen icon is visible for any non-zero frozen flag.
            helper.setGone(R.id.iv_is_frozen, item.getIsfrozen() != 0);
        }
    }
}
