/*
 * Lets the user edit the detail rows passed in by the caller and returns the edited list.
 * readIntentExtras copies the incoming rows into a working list and a JSON snapshot. initView
 * builds the adapter and a header holding material, type, block and turns fields, then locks parts
 * of it by edit type, and setListener keeps the working list in step with row edits. Picking a
 * material rewrites name and type on every row. Save copies the header numbers onto every row and
 * validates them before returning the list with the original position, and recovery reloads the
 * snapshot.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.SLEditLayout.SLEditLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.Holders.FlagIndex;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The header and the row locking depend on the edit type string read from the intent. The three
 * mode flags are set once in updateViewsByEditType and read by both the header holder and the
 * adapter.
 */
public class PerPlateEditSLAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Visible only in break handling, size change and material change modes, and gone otherwise.
     */
    @Bind(R.id.tv_btn_recovery)
    TextView mBtnRecovery;

    /**
     * Lets the header holder ask for material selection without knowing which screen gets
     * launched.
     */
    interface MaterielSelectListener {
        void onSelectMateriel();
    }

    /**
     * It is a non-static inner class so it can read the activity's mode flags. Its constructor
     * binds all annotated fields from the given header view.
     */
    class PerPlateEditSLHeaderView {
        @Bind(R.id.tv_label_materiel_name)
        TextView mTvLabelMaterielName;
        @Bind(R.id.iv_materiel_name)
        ImageView mBtnAddMaterielName;
        @Bind(R.id.et_materiel_name)
        TextView mETMaterielName;
        @Bind(R.id.tv_label_materiel_type)
        TextView mTVLabelMaterielType;
        @Bind(R.id.et_materiel_type)
        TextView mETMaterielType;

        @Bind(R.id.tv_label_bl_number)
        TextView mTVLabelBlNumber;
        @Bind(R.id.et_bl_number)
        EditText mETBlNumber;

        @Bind(R.id.tv_label_turns_number)
        TextView mTVLabelTurnsNumber;
        @Bind(R.id.et_turns_number)
        EditText mETTurnsNumber;

        private MaterielSelectListener listener;

        public void setOnSelectListener(MaterielSelectListener listener) {
            this.listener = listener;
        }

        public PerPlateEditSLHeaderView(View headerView) {
            ButterKnife.bind(this, headerView);
        }


        @OnClick(R.id.ll_sel_mtl)
        public void onViewClicked(View view) {
            // A click does nothing until setupHeaderView registers a listener.
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_sel_mtl:
                    // 处理断裂和尺寸变更的时候不能选择物料
                    if (isBreakHandling || isSizeChanging) break;
                    // Reached only when neither break handling nor size change is active.
                    listener.onSelectMateriel();
                    break;
            }
        }
    }

    private PerPlateEditSLHeaderView headerView;
    /**
     * Switching on a null string throws NullPointerException, so the caller must supply
     * pp_edit_type.
     */
    private String editType; // 编辑类型
    private List<SLBillDtlItem> billDtlItems; // 点击的Item下的详情
    private SLBillEditAdapter adapter;
    private boolean isBreakHandling = false; // 断裂处理
    private boolean isSizeChanging = false; // 尺寸变更
    private boolean isMaterielChanging = false; // 物料变更
    /**
     * Holds the same item objects as billDtlItems, so setters called on its items are also seen
     * through billDtlItems, while adding or replacing list entries is not.
     */
    private List<SLBillDtlItem> editedItems = new ArrayList<>();
    private List<SLBillDtlItem> originalItems = new ArrayList<>(); // 原始数据
    /**
     * Sent back unchanged on save so the caller knows which entry was edited. It is -1 when the
     * extra is absent.
     */
    private int editPosition; // 编辑的位置


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // 获取编辑的类型
        editType = intent.getStringExtra("pp_edit_type");

        // 装板单里的所有数据
        billDtlItems = (List<SLBillDtlItem>) intent.getSerializableExtra("pwms_bill_dtl_note");

        // 如果没取到加个空数组
        billDtlItems = billDtlItems == null ? new ArrayList<SLBillDtlItem>() : billDtlItems;

        // 存进此List方便操作
        editedItems.addAll(billDtlItems);

        // Cleared before filling so it holds exactly the incoming rows.
        originalItems.clear();
        originalItems.addAll(billDtlItems);

        // 保存原始数据
        PreferenceUtils.getInstance().saveString(this, "app_custom_path", "bill",
                GsonHolder.getGson().toJson(billDtlItems));
        // The snapshot saved above is a JSON string rather than object references, so later
        // setters on the shared items do not alter it. The recovery button reads it back under the
        // same two names.
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(originalItems));

        // 此刻点击的item的position
        editPosition = intent.getIntExtra("pwms_edit_position", -1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getResources().getString(R.string.string_pp_edit_sl));
    }

    @Override
    protected void initView() {
        // The adapter must exist before updateViewsByEditType runs, because setupHeaderView adds
        // the header to it.
        adapter = new SLBillEditAdapter();
        adapter.setNewData(billDtlItems);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(adapter);
        // 根据不同的编辑类型控制不同的编辑功能
        updateViewsByEditType();
    }

    /**
     * description 根据不同的编辑类型控制不同的编辑功能
     */
    private void updateViewsByEditType() {
        // Sets at most one flag. The edit-block and add-block types, and any unmatched string,
        // leave all three false, which leaves every header field enabled.
        switch (editType) {
            case "编辑荒料":
                break;
            case "断裂处理":
                isBreakHandling = true;
                break;
            case "尺寸变更":
                isSizeChanging = true;
                break;
            case "物料变更":
                isMaterielChanging = true;
                break;
            case "添加荒料":
                break;
        }

        // The header is built after the flags are set because it chooses its material name source
        // from isMaterielChanging.
        setupHeaderView();
        // A field is locked whenever its condition is true. For example, in break handling the
        // name, type and block number are greyed and disabled and only the turns number stays
        // editable. In material change mode the name stays editable while type, block and turns
        // are locked.
        setLabelAndInputColors(headerView.mTvLabelMaterielName, headerView.mETMaterielName,
                isBreakHandling || isSizeChanging);
        setLabelAndInputColors(headerView.mTVLabelMaterielType, headerView.mETMaterielType,
                isBreakHandling || isSizeChanging || isMaterielChanging);
        setLabelAndInputColors(headerView.mTVLabelBlNumber, headerView.mETBlNumber,
                isBreakHandling || isSizeChanging || isMaterielChanging);
        setLabelAndInputColors(headerView.mTVLabelTurnsNumber, headerView.mETTurnsNumber,
                isSizeChanging || isMaterielChanging);

        // INVISIBLE rather than GONE keeps the icon's space in the header row.
        headerView.mBtnAddMaterielName.setVisibility(isBreakHandling || isSizeChanging ? View.INVISIBLE : View.VISIBLE);
        mBtnRecovery.setVisibility(isBreakHandling || isSizeChanging || isMaterielChanging ? View.VISIBLE :
                View.GONE);
    }

    private void setupHeaderView() {
        // Inflated with a null parent because the adapter attaches it as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_edit_sl_header, null);
        this.headerView = new PerPlateEditSLHeaderView(headerView);
        // The header shows the first row only and is blank for an empty list. In material change
        // mode that row's "In" name and type are shown instead of the plain ones.
        this.headerView.mETMaterielName.setText(billDtlItems.size() > 0 ? (isMaterielChanging ? billDtlItems
                .get(0).getMtlInName() : billDtlItems.get(0).getMtlName()) : "");
        this.headerView.mETMaterielType.setText(billDtlItems.size() > 0 ? (isMaterielChanging ? billDtlItems.get(0)
                .getMtltypeInName()
                : billDtlItems.get(0).getMtltypeName()) : "");
        this.headerView.mETBlNumber.setText(billDtlItems.size() > 0 ? billDtlItems.get(0).getBlockNo() : "");
        this.headerView.mETTurnsNumber.setText(billDtlItems.size() > 0 ? billDtlItems.get(0).getTurnsNo() : "");
        // Opens the material picker with request code 1, passing the current name as the
        // preselected value. The answer arrives in onActivityResult.
        this.headerView.setOnSelectListener(new MaterielSelectListener() {
            @Override
            public void onSelectMateriel() {
                Intent intent = new Intent(PerPlateEditSLAct.this, PerPlateMaterialManageAct.class);
                intent.putExtra("dic_flag", 2)
                        .putExtra("pwms_dic_sel_data", PerPlateEditSLAct.this.headerView.mETMaterielName.getText()
                                .toString());
                startActivityForResult(intent, 1);
            }
        });
        // The header takes adapter position 0 and shifts every row down by one, which is why row
        // callbacks subtract one.
        this.adapter.addHeaderView(headerView);
    }

    /**
     * A true condition greys both texts and disables the input. A false one gives the darker label
     * and input colours and enables it.
     */
    private void setLabelAndInputColors(TextView tv, TextView et, boolean condition) {
        tv.setTextColor(getResources().getColor(condition ? R.color.color_999999 : R.color.color_333333));
        et.setTextColor(getResources().getColor(condition ? R.color.color_999999 : R.color.color_666666));
        et.setEnabled(!condition);
    }

    @Override
    protected void setListener() {
        // adapter子项改变时会调用该回调
        adapter.setItemChangeListener(new SLEditLayout.ItemChangeListener() {
            @Override
            public void onItemChanged(final SLBillDtlItem item, final int position) {
                com.orhanobut.logger.Logger.e("..........." + position);
                List<SLBillDtlItem> data = adapter.getData();// 细节~ 注意:如果有头布局的话这里要-1，不然就会出现本不应该变化的item变化了
                // The same index is written in the adapter data and the working list to keep them
                // aligned. For example, a change at adapter position 3 writes index 2 in each.
                data.set(position - 1, item);
                editedItems.set(position - 1, item);
                // RecyclerView throws IllegalStateException when notified during a layout pass, so
                // in that case the refresh is posted to run afterwards.
                if (!mRecycleList.isComputingLayout()) {
                    adapter.notifyItemChanged(position);
                } else {
                    // 这个方法可以确保在RecyclerView计算完成后再处理
                    mRecycleList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(position);
                        }
                    });
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled without checking the request code. The picker is the only
        // activity this screen starts for a result.
        if (resultCode == RESULT_OK) {
            DicMateriel work = (DicMateriel) data.getSerializableExtra("pwms_dic_mtl");
            // When no material comes back, the header and rows stay unchanged.
            if (work == null) return;
            String name = work.getName();
            String type = work.getType();
            int mtlId = work.getId();
            int mtlTypeId = work.getTypeId();
            headerView.mETMaterielName.setText(name);
            headerView.mETMaterielType.setText(type);
            // Every row of the working list gets the new name, type and both ids. No row is
            // re-bound here, and block and turns stay as they are until save.
            for (int i = 0; i < editedItems.size(); i++) {
                editedItems.get(i).setMtlName(name);
                editedItems.get(i).setMtlId(mtlId);
                editedItems.get(i).setMtltypeName(type);
                editedItems.get(i).setMtltypeId(mtlTypeId);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Asks for confirmation on every back press. The first listener takes no action, and the
        // second finishes without setting a result, so the caller sees a cancel.
        DialogManager.getInstance().showDualActionDialog(this, "提示",
                "您尚有未保存的编辑内容，确定退出吗?", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.btn_save, R.id.tv_btn_recovery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon goes through the same confirmation as the system back key.
                onBackPressed();
                break;
            case R.id.btn_save:
                // The header block and turns numbers are written into every row first, so the
                // validator checks the header values.
                for (int i = 0; i < editedItems.size(); i++) {
                    editedItems.get(i).setBlockNo(headerView.mETBlNumber
                            .getText().toString());
                    editedItems.get(i).setTurnsNo(headerView.mETTurnsNumber
                            .getText().toString());
                }
                // 发送刷新的状态
                EventBus.getDefault().post(new FlagIndex(false, 1));
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(editedItems));

                // The refresh event above is posted before this check, so it goes out even when
                // the save is rejected. On failure the screen stays open, and the rows already
                // carry the header numbers.
                if (validateEditedItems()) {
                    // Uses the same extra names the list and position were read from.
                    setResult(RESULT_OK, new Intent().putExtra("pwms_bill_dtl_note", (Serializable) editedItems)
                            .putExtra("pwms_edit_position", editPosition));
                    finish();
                }
                break;
            case R.id.tv_btn_recovery:
                // 恢复数据按钮
                String localResult = PreferenceUtils.getInstance().loadString(this, "app_custom_path", "bill");

                // Parses the snapshot saved in readIntentExtras into new item objects, discarding
                // row edits and material picks made since.
                List<SLBillDtlItem> localItems = GsonHolder.getGson().fromJson(localResult,
                        new TypeToken<List<SLBillDtlItem>>() {
                        }.getType());
                // 从sp 取到数据
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(localItems));
                // In material change mode the header returns to the first row's "In" name and
                // type, as when first shown. Block and turns inputs keep their current text.
                headerView.mETMaterielName.setText(billDtlItems.size() > 0 ? (isMaterielChanging ?
                        billDtlItems.get(0).getMtlInName() : billDtlItems.get(0).getMtlName()) : "");
                headerView.mETMaterielType.setText(billDtlItems.size() > 0 ? (isMaterielChanging ?
                        billDtlItems.get(0).getMtltypeInName() : billDtlItems.get(0).getMtltypeName()) : "");
                // Rows are bound with editable false until recovery switches it on for
                // SLEditLayout.
                adapter.setEditable(true);
                adapter.setNewData(localItems);
                // The working list is replaced by the parsed items, so a following save returns
                // the recovered data.
                editedItems.clear();
                editedItems.addAll(localItems);
                break;
        }
    }

    /**
     * 校验编辑的数据，不完整时提示并返回false
     */
    private boolean validateEditedItems() {
        // An empty or missing list passes, so saving with no rows returns an empty list.
        if (editedItems == null || editedItems.size() == 0) return true;
        // Checks stop at the first failing field of the first failing row. Only block and turns
        // failures move focus, because those are the header inputs.
        for (SLBillDtlItem s : editedItems) {
            if (TextUtils.isEmpty(s.getMtlName())) {
                toast("物料名称不能为空，请选择物料后再保存");
                return false;
            }
            if (TextUtils.isEmpty(s.getMtltypeName())) {
                toast("物料类型不能为空，请选择物料后再保存");
                return false;
            }
            if (TextUtils.isEmpty(s.getBlockNo())) {
                toast("荒料号不能为空，请输入后再保存");
                headerView.mETBlNumber.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(s.getTurnsNo())) {
                toast("匝号不能为空，请输入后再保存");
                headerView.mETTurnsNumber.requestFocus();

                return false;
            }
            if (TextUtils.isEmpty(s.getSlNo())) {
                toast("板号不能为空，请输入后再保存");
                return false;
            }
            // Length, width, height and both areas must be strictly positive. A value of 0 or -1.5
            // gives compareTo <= 0 and is rejected with the general incomplete message.
            if (s.getLength().compareTo(new BigDecimal("0")) <= 0) {
                toast("请将数据填写完整后再保存");
                return false;
            }
            if (s.getWidth().compareTo(new BigDecimal("0")) <= 0) {
                toast("请将数据填写完整后再保存");
                return false;
            }
            if (s.getHeight().compareTo(new BigDecimal("0")) <= 0) {
                toast("请将数据填写完整后再保存");
                return false;
            }
            if (s.getPreArea().compareTo(new BigDecimal("0")) <= 0) {
                toast("请将数据填写完整后再保存");
                return false;
            }
            if (s.getArea().compareTo(new BigDecimal("0")) <= 0) {
                toast("请将数据填写完整后再保存");
                return false;
            }

        }

        return true;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_edit_sl;
    }

    /**
     * description 自定义装板明细Adapter
     */
    class SLBillEditAdapter extends BaseQuickAdapter<SLBillDtlItem, BaseViewHolder> {


        /**
         * Passed to every row's SLEditLayout on bind, and false until recovery sets it.
         */
        private boolean editable = false;
        /**
         * Once setListener supplies it, it is used in place of the fallback listener built in
         * convert.
         */
        private SLEditLayout.ItemChangeListener editListener;

        @Override
        protected void convert(final BaseViewHolder helper, SLBillDtlItem item) {
            // The tag holds the adapter position, which counts the header, so the first data row
            // carries tag 1.
            final SLEditLayout editLayout = ((SLEditLayout) helper.getView(R.id.sl_edit_layout));
            editLayout.setTag(helper.getAdapterPosition()); // 这里设TAG需要活得更新每次onBinderViewHolder都会重新取TAG
            com.orhanobut.logger.Logger.e("........... " + editable);
            // The mode flags are read from the activity on each bind, so rows follow the same
            // locking as the header.
            editLayout.setItem(item, (Integer) editLayout.getTag(), isBreakHandling, isSizeChanging,
                    isMaterielChanging, editable).setOnItemChangeListener(editListener == null ? // 如果没有就给一个默认的
                    new SLEditLayout.ItemChangeListener() {
                        @Override
                        public void onItemChanged(final SLBillDtlItem item, final int position) {
                            com.orhanobut.logger.Logger.e("...........vvv " + position);
                            // Writes the item back at tag minus one because of the header. It
                            // refreshes the row when the list is idle or not in a layout pass.
                            adapter.getData().set((int) editLayout.getTag() - 1, item);
                            if ((mRecycleList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                    || !mRecycleList.isComputingLayout())) {
                                adapter.notifyItemChanged((int) editLayout.getTag());
                            }
                        }
                    } : editListener);
        }

        public boolean isEditable() {
            return editable;
        }

        /**
         * Returns this for chaining. The new value reaches rows only when they are next bound.
         */
        public SLBillEditAdapter setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        // 这里使用链式编程，得到了自定义Adapter的实例就能对itemListener赋值了
        public SLBillEditAdapter setItemChangeListener(SLEditLayout.ItemChangeListener editListener) {
            this.editListener = editListener;
            return this;
        }

        /**
         * Every row uses item_pp_sl_edit2, which must contain an SLEditLayout with id
         * sl_edit_layout.
         */
        public SLBillEditAdapter() {
            super(R.layout.item_pp_sl_edit2);
        }
    }
}
