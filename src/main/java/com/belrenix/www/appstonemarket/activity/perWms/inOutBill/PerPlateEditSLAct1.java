/*
 * Edits the detail rows of one bill: a header with material, type, block and turns numbers above a
 * list of rows with sizes and areas. Text watchers on each row's inputs post
 * Holders.BillDetailItem events on EventBus, and onEventMainThread applies them to the row
 * objects, recomputing areas and repainting only the derived fields. The edit type from the intent
 * sets the sizeChanged and materielChanged flags, which lock header fields and row inputs. A
 * material picked in another screen is written into every row, and saving copies the header
 * numbers into every row, checks them, and returns the list with the received edit position.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PerPlateEditSLAct1 extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.tv_btn_recovery)
    TextView mBtnRecovery;

    private SLEditAdapter adapter;
    private String editType;
    /**
     * Rows from the intent. They back the adapter, so changes made through adapter.getData()
     * change these same objects.
     */
    private List<SLBillDtlItem> bills;
    /**
     * Holds the same row objects as bills, filled with addAll, so it sees every row edit. Save
     * validates and returns this list, and a picked material is written into it.
     */
    private List<SLBillDtlItem> items = new ArrayList<>();
    /**
     * Position received from the caller, -1 when the extra is absent. It is only passed back
     * unchanged on save.
     */
    private int editPosition;

    private PerPlateEditSLHeaderView headerView;

    /**
     * Set only in updateHeaderState, and for the add and edit types both flags stay false.
     * sizeChanged locks all four header fields. materielChanged locks type, block and turns, and
     * also disables every size and area input in the rows.
     */
    private boolean sizeChanged = false;
    private boolean materielChanged = false;

    /**
     * When isGreen is true, label and field both take the grey colour and the field is disabled.
     * Otherwise the label and field take darker colours and the field is enabled again.
     */
    private void updateFieldStyle(TextView label, TextView field, boolean isGreen) {
        label.setTextColor(getResources().getColor(isGreen ? R.color.color_999999 : R.color.color_333333));
        field.setTextColor(getResources().getColor(isGreen ? R.color.color_999999 : R.color.color_666666));
        field.setEnabled(!isGreen);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    interface MaterialSelectListener {
        void onSelect();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getResources().getString(R.string.string_pp_edit_sl));
    }

    /**
     * Order matters here. The adapter must exist before initHeaderView adds the header to it, and
     * headerView must exist before updateHeaderState styles it. bills and editType must already be
     * set by readIntentExtras.
     */
    @Override
    protected void initView() {
        adapter = new SLEditAdapter();
        adapter.setNewData(bills);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(adapter);
        initHeaderView();
        updateHeaderState();
    }

    /**
     * Maps the edit-type string to a flag and then styles the header from the two mode flags. The
     * first two types leave both flags false, so every field stays editable. A string that matches
     * none of the four keeps flag at -1, which also changes nothing.
     */
    private void updateHeaderState() {
        int flag = -1;
        switch (editType) {
            case "添加荒料":
                flag = 0;
                break;
            case "编辑荒料":
                flag = 1;
                break;
            case "尺寸变更":
                flag = 2;
                break;
            case "物料变更":
                flag = 3;
                break;
        }
        // 以上四种情况改变 荒料 页面的状态
        switch (flag) {
            case 0:
            case 1:
                break;
            case 2:
                sizeChanged = true;
                break;
            case 3:
                materielChanged = true;
                break;
        }

        // 根据编辑模式设置表头字段的样式和可编辑状态
        updateFieldStyle(headerView.mTvLabelMaterielName, headerView.mETMaterielName, sizeChanged);
        // Material name is locked only in size mode, while type, block and turns are locked in
        // either mode. For example, in material mode the name can still change through the select
        // button, which stays visible, while the other three are greyed and disabled.
        updateFieldStyle(headerView.mTVLabelMaterielType, headerView.mETMaterielType, sizeChanged || materielChanged);
        updateFieldStyle(headerView.mTVLabelBlNumber, headerView.mETBlNumber, sizeChanged || materielChanged);
        updateFieldStyle(headerView.mTVLabelTurnsNumber, headerView.mETTurnsNumber, sizeChanged || materielChanged);

        // 如果是修改尺寸模式，则 编辑物料按钮 不可再次编辑
        headerView.mBtnAddMaterielName.setVisibility(sizeChanged ? View.GONE : View.VISIBLE);

        // 修改物料/尺寸模式下显示恢复按钮
        mBtnRecovery.setVisibility((sizeChanged || materielChanged) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the edit type, the rows and the position that the rest of the screen depends on.
     */
    @Override
    protected void readIntentExtras() {
        Intent resultIntent = getIntent();
        editType = resultIntent.getStringExtra("pp_edit_type");
        bills = (List<SLBillDtlItem>) resultIntent.getSerializableExtra("pwms_bill_dtl_note");
        // A missing list becomes an empty one, so later size checks and loops never meet null.
        // items then receives the same row objects, not copies.
        bills = bills == null ? new ArrayList<SLBillDtlItem>() : bills;
        items.addAll(bills);
        editPosition = resultIntent.getIntExtra("pwms_edit_position", -1);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_edit_sl;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Any RESULT_OK result carrying pwms_dic_mtl is handled as a material pick from the picker
     * started in initHeaderView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            DicMateriel bean = (DicMateriel) data.getSerializableExtra("pwms_dic_mtl");
            if (bean != null) {
                String mtlName = bean.getName();
                String mtlTypeName = bean.getType();
                int mtlID = bean.getId();
                int mtlTypeID = bean.getTypeId();
                headerView.mETMaterielName.setText(mtlName);
                headerView.mETMaterielType.setText(mtlTypeName);

                // Every row gets the picked name, type and both ids, so the rows stay on a single
                // material. Changing the header text alone would not reach the saved rows.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setMtlName(mtlName);
                    items.get(i).setMtlId(mtlID);
                    items.get(i).setMtltypeName(mtlTypeName);
                    items.get(i).setMtltypeId(mtlTypeID);
                }
            }
        }
    }

    /**
     * Always asks before leaving. The first button's listener does nothing, and the second
     * finishes the screen without setting a result.
     */
    @Override
    public void onBackPressed() {
        DialogManager.getInstance().showDualActionDialog(PerPlateEditSLAct1.this, "提示", "您尚有未保存的编辑内容，确定退出吗?", new View.OnClickListener() {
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

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                // The header block and turns numbers are copied into every row before validation,
                // because isAllFilled checks those fields row by row.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setBlockNo(headerView.mETBlNumber.getText().toString());
                    items.get(i).setTurnsNo(headerView.mETTurnsNumber.getText().toString());
                }
                if (isAllFilled()) {
                    Logger.d(GsonHolder.getGson().toJson(items));
                    // Returns the whole items list, row edits included, together with the edit
                    // position received at start.
                    setResult(RESULT_OK, new Intent().putExtra("pwms_bill_dtl_note", ((Serializable) items)).putExtra("pwms_edit_position", editPosition));

                    finish();
                } else {
                    toast("请将数据填写完整后再保存");
                }
                break;
        }
    }

    /**
     * An empty list counts as filled, so saving with no rows succeeds. Otherwise the first row
     * with an empty text field, or a size or area not above zero, fails the whole check. For
     * example, a deduction equal to the original area gives area 0 and blocks saving.
     */
    private boolean isAllFilled() {
        if (items == null || items.size() == 0) {
            return true;
        } else {
            for (SLBillDtlItem item : items) {
                // 分别判断各个字段是否为空或者为0
                if (TextUtils.isEmpty(item.getMtlName())) {
                    return false;
                }
                if (TextUtils.isEmpty(item.getMtltypeName())) {
                    return false;
                }
                if (TextUtils.isEmpty(item.getBlockNo())) {
                    return false;
                }
                if (TextUtils.isEmpty(item.getTurnsNo())) {
                    return false;
                }
                if (TextUtils.isEmpty(item.getSlNo())) {
                    return false;
                }
                // compareTo is used instead of equals, so 0 and 0.000 both count as zero and fail.
                if (item.getLength().compareTo(new BigDecimal("0")) <= 0) {
                    return false;
                }
                if (item.getWidth().compareTo(new BigDecimal("0")) <= 0) {
                    return false;
                }
                if (item.getHeight().compareTo(new BigDecimal("0")) <= 0) {
                    return false;
                }
                if (item.getPreArea().compareTo(new BigDecimal("0")) <= 0) {
                    return false;
                }
                if (item.getArea().compareTo(new BigDecimal("0")) <= 0) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Applies one field edit to data row position - 1, because adapter position 0 is the header
     * view. Event types: 0 sets the sl number from the text, 1 length, 2 width, 3 height from the
     * text, 4 original area, 5 deduction, and 6 real area from the text.
     */
    @Subscribe
	public void onEventMainThread(Holders.BillDetailItem event) {
		switch (event.type) {
		case 0:
			adapter.getData().get(event.position - 1).setSlNo(event.billNo);
			break;
		case 1:
			adapter.getData().get(event.position - 1).setLength(event.item.getLength());
			// Original area is width times length divided by 10000, kept to 3 places with half-up
			// rounding. For example, length 250.0 and width 180.0 give 45000 / 10000 = 4.500.
			adapter.getData().get(event.position - 1).setPreArea(
					adapter.getData().get(event.position - 1).getWidth().multiply(event.item.getLength())
							.divide(new BigDecimal("10000"), 3, BigDecimal.ROUND_HALF_UP));
			// Real area is always original area minus deduction. With a deduction of 0.200, the
			// 4.500 above becomes 4.300.
			adapter.getData().get(event.position - 1)
					.setArea(adapter.getData().get(event.position - 1).getPreArea()
							.subtract(adapter.getData().get(event.position - 1).getDedArea()));
			break;
		case 2:
			adapter.getData().get(event.position - 1).setWidth(event.item.getWidth());
			adapter.getData().get(event.position - 1).setPreArea(
					adapter.getData().get(event.position - 1).getLength().multiply(event.item.getWidth())
							.divide(new BigDecimal("10000"), 3, BigDecimal.ROUND_HALF_UP));
			adapter.getData().get(event.position - 1)
					.setArea(adapter.getData().get(event.position - 1).getPreArea()
							.subtract(adapter.getData().get(event.position - 1).getDedArea()));
			break;
		case 3:
			// Height is parsed from the event text, not taken from event.item, and no area depends
			// on it.
			adapter.getData().get(event.position - 1).setHeight(new BigDecimal(event.billNo));
			break;
		case 4:
			// A typed original area replaces the computed one, and only the real area is
			// recomputed from it.
			adapter.getData().get(event.position - 1).setPreArea(event.item.getPreArea());
			adapter.getData().get(event.position - 1)
					.setArea(adapter.getData().get(event.position - 1).getPreArea()
							.subtract(adapter.getData().get(event.position - 1).getDedArea()));
			break;
		case 5:
			adapter.getData().get(event.position - 1).setDedArea(event.item.getDedArea());
			adapter.getData().get(event.position - 1)
					.setArea(adapter.getData().get(event.position - 1).getPreArea()
							.subtract(adapter.getData().get(event.position - 1).getDedArea()));
			break;
		case 6:
			// A typed real area is stored as given, and none of the other fields are recomputed.
			adapter.getData().get(event.position - 1).setArea(new BigDecimal(event.billNo));
			break;
		}
		if (mRecycleList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleList.isComputingLayout()) {
			showComputedAreas(event.position, event.type);
		}
	}

    /**
     * Rewrites only the computed area fields of the visible row, so the field being typed keeps
     * its text and cursor. Rows that are not on screen show the new values when they are bound.
     */
    private void showComputedAreas(int position, int type) {
        RecyclerView.ViewHolder holder = mRecycleList.findViewHolderForAdapterPosition(position);
        // Types 0, 3 and 6 change no derived value. A holder that is null or of another type means
        // the row is not on screen, and it shows the model values the next time it is bound.
        if (!(holder instanceof BaseViewHolder) || type == 0 || type == 3 || type == 6) {
            return;
        }
        // Minus one again because the holder position counts the header.
        SLBillDtlItem item = adapter.getData().get(position - 1);
        // Raised so that these setText calls do not fire the watchers. Those would post type 4 or
        // 6 events and loop back into onEventMainThread.
        adapter.binding = true;
        // Only length and width changes recompute the original area. For types 4 and 5 the field
        // the user is typing in is left untouched.
        if (type == 1 || type == 2) {
            ((BaseViewHolder) holder).setText(R.id.et_original_area, String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        }
        ((BaseViewHolder) holder).setText(R.id.et_real_area, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)));
        adapter.binding = false;
    }

    /**
     * Binds one row per SLBillDtlItem and gives each size and area input a watcher. The watchers
     * report changes through EventBus instead of writing to the row directly.
     */
    class SLEditAdapter extends BaseQuickAdapter<SLBillDtlItem, BaseViewHolder> {

        public SLEditAdapter() {
            super(R.layout.item_pp_sl_edit);
        }

        /**
         * Shared by every watcher of this adapter and by showComputedAreas. It must go back to
         * false after each programmatic setText, or no user edit would be posted.
         */
        boolean binding; // 防止数据绑定时触发输入监听

        @Override
        protected void convert(BaseViewHolder helper, SLBillDtlItem item) {
            // Each input's plain tag is set to the current adapter position on every bind. The
            // watchers read it when they fire, so a recycled view reports the row it currently
            // shows.
            helper.setTag(R.id.et_length, Integer.valueOf(helper.getAdapterPosition())).setTag(R.id.et_width, Integer.valueOf(helper.getAdapterPosition()))
                    .setTag(R.id.et_height, Integer.valueOf(helper.getAdapterPosition())).setTag(R.id.et_original_area, Integer.valueOf(helper.getAdapterPosition()))
                    .setTag(R.id.et_buckling_area, Integer.valueOf(helper.getAdapterPosition())).setTag(R.id.et_real_area, Integer.valueOf(helper.getAdapterPosition()))
                    .setTag(R.id.et_sl_no, Integer.valueOf(helper.getAdapterPosition()));
            binding = true;
            // Values are shown at the precision the watchers allow: 1 place for length and width,
            // 2 for height, 3 for the areas.
            helper.setText(R.id.et_length, String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.et_width, String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.et_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.et_original_area, String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.et_buckling_area, String.valueOf(item.getDedArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.et_real_area, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.et_sl_no, item.getSlNo()); // 设置 数据显示
            binding = false;
            /**
             * 物料变更模式下，尺寸和面积输入框的背景设为透明
             */
            helper.setBackgroundRes(R.id.et_length, materielChanged ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5)
                    .setBackgroundRes(R.id.et_width, materielChanged ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5)
                    .setBackgroundRes(R.id.et_height, materielChanged ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5)
                    .setBackgroundRes(R.id.et_original_area, materielChanged ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5)
                    .setBackgroundRes(R.id.et_buckling_area, materielChanged ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5)
                    .setBackgroundRes(R.id.et_real_area, materielChanged ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5);
            /**
             * 物料变更模式下，禁用尺寸和面积输入框
             */
            helper.getView(R.id.et_length).setEnabled(!materielChanged);
            helper.getView(R.id.et_width).setEnabled(!materielChanged);
            helper.getView(R.id.et_height).setEnabled(!materielChanged);
            helper.getView(R.id.et_original_area).setEnabled(!materielChanged);
            helper.getView(R.id.et_buckling_area).setEnabled(!materielChanged);
            helper.getView(R.id.et_real_area).setEnabled(!materielChanged);

            /**
             * 为各输入框添加输入监听，内容变化时通过 EventBus 通知更新对应数据
             */
            int position = helper.getAdapterPosition();
            EditText etLength = (EditText) helper.getView(R.id.et_length);
            EditText etWidth = (EditText) helper.getView(R.id.et_width);
            EditText etHeight = (EditText) helper.getView(R.id.et_height);
            EditText etOriginalArea = (EditText) helper.getView(R.id.et_original_area);
            EditText etBucklingArea = (EditText) helper.getView(R.id.et_buckling_area);
            EditText etRealArea = (EditText) helper.getView(R.id.et_real_area);
            EditText etSLNO = (EditText) helper.getView(R.id.et_sl_no);
            // A keyed tag on etLength marks a view that already has its watchers.
            // addTextChangedListener adds listeners rather than replacing them, so without this
            // guard every rebind would add another set and post each edit several times.
            if (etLength.getTag(R.id.et_length) == null) {
                etLength.setTag(R.id.et_length, Boolean.TRUE);
                etLength.addTextChangedListener(new LengthWatcher(etLength, 1, (int) etLength.getTag(), item, etLength));
                etWidth.addTextChangedListener(new WidthWatcher(etWidth, 1, position, item, etWidth));
                etHeight.addTextChangedListener(new HeightWatcher(etHeight, 2, position, item, etHeight, item));
                etOriginalArea.addTextChangedListener(new PreAreaWatcher(etOriginalArea, 3, position, item, etOriginalArea));
                etBucklingArea.addTextChangedListener(new DedAreaWatcher(etBucklingArea, 3, position, item, etBucklingArea));
                etRealArea.addTextChangedListener(new RealAreaWatcher(etRealArea, 3, position, item, etRealArea, item));
            }
            // Focus listeners are set again on every bind, because setOnFocusChangeListener
            // replaces the previous listener.
            etLength.setOnFocusChangeListener(new EditTextFocusListener(etLength));
            etWidth.setOnFocusChangeListener(new EditTextFocusListener(etWidth));
            etHeight.setOnFocusChangeListener(new EditTextFocusListener(etHeight));
            etOriginalArea.setOnFocusChangeListener(new EditTextFocusListener(etOriginalArea));
            etBucklingArea.setOnFocusChangeListener(new EditTextFocusListener(etBucklingArea));
            etRealArea.setOnFocusChangeListener(new EditTextFocusListener(etRealArea));
        }

        private void updateAreaFields(int pos, EditText etLength, EditText etWidth, EditText etOriginalArea, EditText etBucklingArea, EditText etRealArea) {
            BigDecimal tempOriginalArea = new BigDecimal(isTextEmpty(etLength) ? "0" : etLength.getText().toString())
                    .multiply(new BigDecimal(isTextEmpty(etWidth) ? "0" : etWidth.getText().toString()))
                    .divide(new BigDecimal("10000"), 3, BigDecimal.ROUND_HALF_UP);
            BigDecimal tempRealArea = tempOriginalArea.subtract(new BigDecimal(etBucklingArea.getText().toString()));
            etOriginalArea.setText(String.valueOf(tempOriginalArea));
            etRealArea.setText(String.valueOf(tempRealArea));
        }

        private void updateSubtractedArea(int pos, EditText etOriginalArea, EditText etBucklingArea, EditText etRealArea) {
            BigDecimal tempOriginalArea = new BigDecimal(isTextEmpty(etOriginalArea) ? "0" : etOriginalArea.getText().toString())
                    .subtract(new BigDecimal(isTextEmpty(etBucklingArea) ? "0" : etBucklingArea.getText().toString()));
            etRealArea.setText(String.valueOf(tempOriginalArea));
        }

        private void setEditTextEnabled(EditText editText, int pos, boolean value, boolean focus) {
            editText.setEnabled(value);
        }

        /**
         * Limits input to decimalLimit digits after the dot. Subclasses call super first, so the
         * text they post is already trimmed.
         */
        public class DecimalLimitWatcher implements TextWatcher {

            private EditText editText;
            private int decimalLimit;
            private int position;
            private SLBillDtlItem item;

            public DecimalLimitWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item) {
                this.editText = editText;
                this.decimalLimit = decimalLimit;
                this.position = position;
                this.item = item;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkDecimalLimit(s, editText);
            }

            /**
             * A leading dot clears the whole field. When the fraction is too long, the character
             * before the cursor is removed. For example, with limit 1, text 12.34 and the cursor
             * at 5, 5 - 2 - 1 = 2 > 1, so index 4 is removed and 12.3 remains. Deleting from s
             * re-enters afterTextChanged with the shorter text.
             */
            private void checkDecimalLimit(Editable s, EditText editText) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                int selectionStart = editText.getSelectionStart();
                if (posDot == 0) { // 禁止输入点号在首位
                    s.delete(0, temp.length());
                    return;
                }
                if (posDot < 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > decimalLimit) {
                    s.delete(selectionStart - 1, selectionStart);
                }
            }

        }

        /**
         * Posts type 1 with the parsed length. An empty field is sent as 0, so the handler never
         * parses an empty string.
         */
        class LengthWatcher extends DecimalLimitWatcher {

            private EditText editText;

            public LengthWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item, EditText editText2) {
                super(editText, decimalLimit, position, item);
                this.editText = editText2;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!binding) {
                    SLBillDtlItem item0 = new SLBillDtlItem();
                    item0.setLength(new BigDecimal(s.length() > 0 ? editText.getText().toString() : "0"));
                    EventBus.getDefault().post(new Holders.BillDetailItem(((int) editText.getTag()), s.length() > 0 ? editText.getText().toString() : "0", 1, item0));
                }
            }
        }

        /**
         * Same as LengthWatcher, but posts type 2, so the handler multiplies the new width by the
         * stored length.
         */
        class WidthWatcher extends DecimalLimitWatcher {

            private EditText editText;

            public WidthWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item, EditText editText2) {
                super(editText, decimalLimit, position, item);
                this.editText = editText2;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!binding) {
                    SLBillDtlItem item0 = new SLBillDtlItem();
                    item0.setWidth(new BigDecimal(s.length() > 0 ? editText.getText().toString() : "0"));
                    EventBus.getDefault().post(new Holders.BillDetailItem(((int) editText.getTag()), s.length() > 0 ? editText.getText().toString() : "0", 2, item0));
                }
            }
        }

        /**
         * Posts type 3, and the handler takes the height from the event text.
         */
        class HeightWatcher extends DecimalLimitWatcher {

            private SLBillDtlItem item;
            private EditText editText;

            public HeightWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item, EditText editText2, SLBillDtlItem item2) {
                super(editText, decimalLimit, position, item);
                this.item = item2;
                this.editText = editText2;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!binding) {
                    EventBus.getDefault().post(new Holders.BillDetailItem(((int) editText.getTag()), s.length() > 0 ? editText.getText().toString() : "0", 3, item));
                }
            }
        }

        /**
         * Posts type 4, after which the handler recomputes the real area as this original area
         * minus the deduction.
         */
        class PreAreaWatcher extends DecimalLimitWatcher {

            private EditText editText;

            public PreAreaWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item, EditText editText2) {
                super(editText, decimalLimit, position, item);
                this.editText = editText2;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!binding) {
                    SLBillDtlItem item0 = new SLBillDtlItem();
                    item0.setPreArea(new BigDecimal(s.length() > 0 ? editText.getText().toString() : "0"));
                    EventBus.getDefault().post(new Holders.BillDetailItem(((int) editText.getTag()), s.length() > 0 ? editText.getText().toString() : "0", 4, item0));
                }
            }
        }

        /**
         * Posts type 5, after which the handler recomputes the real area as the original area
         * minus this deduction.
         */
        class DedAreaWatcher extends DecimalLimitWatcher {

            private EditText editText;

            public DedAreaWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item, EditText editText2) {
                super(editText, decimalLimit, position, item);
                this.editText = editText2;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!binding) {
                    SLBillDtlItem item0 = new SLBillDtlItem();
                    item0.setDedArea(new BigDecimal(s.length() > 0 ? editText.getText().toString() : "0"));
                    EventBus.getDefault().post(new Holders.BillDetailItem(((int) editText.getTag()), s.length() > 0 ? editText.getText().toString() : "0", 5, item0));
                }
            }
        }

        /**
         * Posts type 6, and the handler stores the text as the area without recomputing anything.
         */
        class RealAreaWatcher extends DecimalLimitWatcher {

            private SLBillDtlItem item;
            private EditText editText;

            public RealAreaWatcher(EditText editText, int decimalLimit, int position, SLBillDtlItem item, EditText editText2, SLBillDtlItem item2) {
                super(editText, decimalLimit, position, item);
                this.item = item2;
                this.editText = editText2;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!binding) {
                    EventBus.getDefault().post(new Holders.BillDetailItem(((int) editText.getTag()), s.length() > 0 ? editText.getText().toString() : "0", 6, item));
                }
            }
        }
    }

    /**
     * Holds the header's views, bound by ButterKnife in the constructor, and forwards clicks on
     * the material selector to the listener set in initHeaderView.
     */
    class PerPlateEditSLHeaderView {

        @Bind(R.id.iv_materiel_name)
        ImageView mBtnAddMaterielName;

        @Bind(R.id.tv_label_materiel_name)
        TextView mTvLabelMaterielName;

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
        /**
         * Set by initHeaderView right after construction and null until then.
         */
        private MaterialSelectListener listener;

        public PerPlateEditSLHeaderView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Clicks that arrive before a listener is set are ignored.
         */
        @OnClick({R.id.ll_sel_mtl})
        public void onViewClicked(View view) {
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_sel_mtl: // 选择物料
                    listener.onSelect();
                    break;
            }
        }

        public void setMaterielSelectListener(MaterialSelectListener listener) {
            this.listener = listener;
        }
    }

    /**
     * One instance per size or area input, attached again on every bind.
     */
    class EditTextFocusListener implements View.OnFocusChangeListener {
        private EditText editText;

        public EditTextFocusListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Any focus change rewrites the text, and because binding is false at that point this
            // fires the field's watcher. An empty field that loses focus becomes 0, and 0 is
            // posted to its row.
            editText.setText(!hasFocus && isTextEmpty(editText) ? "0" : editText.getText().toString());
        }
    }

    /**
     * Header fields start from the first row, since save and the material pick make all rows share
     * material, block and turns. An empty list leaves the header fields blank.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_edit_sl_header, null);
        this.headerView = new PerPlateEditSLHeaderView(headerView);
        this.headerView.mETMaterielName.setText(bills.size() > 0 ? bills.get(0).getMtlName() : "");
        this.headerView.mETMaterielType.setText(bills.size() > 0 ? bills.get(0).getMtltypeName() : "");
        this.headerView.mETBlNumber.setText(bills.size() > 0 ? bills.get(0).getBlockNo() : "");
        this.headerView.mETTurnsNumber.setText(bills.size() > 0 ? bills.get(0).getTurnsNo() : "");
        this.headerView.setMaterielSelectListener(new MaterialSelectListener() {
            @Override
            public void onSelect() {
                // Sends request code 1 and the current material name to the picker. Its OK result
                // is handled in onActivityResult.
                startActivityForResult(new Intent(PerPlateEditSLAct1.this, PerPlateMaterialManageAct.class)
                        .putExtra("dic_flag", 2)
                        .putExtra("pwms_dic_sel_data", PerPlateEditSLAct1.this.headerView.mETMaterielName.getText().toString()), 1);
            }
        });
        // Adding the header moves the data rows to adapter positions starting at 1, which is why
        // the handlers index position - 1.
        adapter.addHeaderView(headerView);
    }
}
