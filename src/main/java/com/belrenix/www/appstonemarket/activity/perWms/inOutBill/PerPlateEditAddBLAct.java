/*
 * Edits or adds one block line of an in/out bill, and returns it to the calling screen.
 * readIntentExtras takes the edit type string, the line item and its list position from the
 * intent. initView then turns the edit type into one of three mode flags, which decide what
 * fillFields shows and which inputs applyFieldState disables. Text watchers cap decimal places and
 * recompute volume as length, width or height change. Focus changes clear zero values on entry and
 * put back "0" on exit. Picking a material goes through another activity and onActivityResult.
 * Save checks the inputs, writes them into the item and ends with RESULT_OK carrying the item and
 * position.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能描述:荒料编辑/添加 界面
 */
public class PerPlateEditAddBLAct extends PerPlateBaseActivity {
    /**
     * 标题栏
     */
    //标题
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 物料名称
     */
    //添加物料 按钮--初时显示这个
    @Bind(R.id.iv_materiel_name)
    ImageView mBtnAddMaterielName;
    //物料名称 标签
    @Bind(R.id.tv_label_materiel_name)
    TextView mTvLabelMaterielName;
    //物料名称
    @Bind(R.id.et_materiel_name)
    TextView mETMaterielName;
    /**
     * 物料类型
     */
    //物料类型 标签
    @Bind(R.id.tv_label_materiel_type)
    TextView mTVLabelMaterielType;
    //物料类型
    @Bind(R.id.et_materiel_type)
    TextView mTvMaterielType;
    /**
     * 荒料号
     */
    //荒料号 标签
    @Bind(R.id.tv_label_bl_number)
    TextView mTVLabelBlNumber;
    //荒料号
    @Bind(R.id.et_bl_number)
    EditText mETBlNumber;
    /**
     * 长度(米)
     */
    //长度
    @Bind(R.id.tv_label_length)
    TextView mTvLabelLength;
    //长度(米)
    @Bind(R.id.et_length)
    EditText mEtLength;
    /**
     * 宽度(米)
     */
    //宽度
    @Bind(R.id.tv_label_width)
    TextView mTvLabelWidth;
    //宽度(米)
    @Bind(R.id.et_width)
    EditText mETWidth;
    /**
     * 高度(米)
     */
    //高度(米)
    @Bind(R.id.tv_label_height)
    TextView mTVLabelHeight;
    //高度(米)input
    @Bind(R.id.et_height)
    EditText mEtHeight;
    /**
     * 重量(吨)
     */
    //重量(吨)
    @Bind(R.id.tv_label_weight)
    TextView mTVLabelWeight;
    //重量(吨)input
    @Bind(R.id.et_weight)
    EditText mETWeight;
    /**
     * 体积(m³)
     */
    //体积(m³)
    @Bind(R.id.tv_label_volume)
    TextView mTVLabelVolume;
    //体积(m³)input
    @Bind(R.id.et_volume)
    EditText mETVolume;
    /**
     * operation
     */
    //恢复默认值 按钮
    @Bind(R.id.tv_btn_recovery)
    TextView mBtnRecovery;

    /**
     * 一些flag
     */
    //编辑类型
    private String editType;
    //数据模型
    private  BillDtlItem editItem;
    //初始模型 数据对象
    private BillDtlItem initialItem;
    //位置
    private int editPosition;


    /**
     * 标记 断裂处理
     */
    private boolean breakMode = false;

    /**
     * 尺寸变更
     */
    private boolean sizeChangeMode = false;

    /**
     * 物料变更模式
     */
    private boolean materialChangeMode = false;

    /**
     * 计算体积
     */
    private void calculateVolume(){

        // A blank input counts as 0, so volume is computed even before every size is filled in.
        // For example, 250 × 120 × 100 = 3000000, and dividing by 1000000 to 3 places with half-up
        // rounding gives 3.000. Text that BigDecimal cannot parse throws here.
        BigDecimal length = new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString());
        BigDecimal width = new BigDecimal(isTextEmpty(mETWidth) ? "0" : mETWidth.getText().toString());
        BigDecimal height = new BigDecimal(isTextEmpty(mEtHeight) ? "0" : mEtHeight.getText().toString());
        //体积 = 长*宽*高/1000000
        BigDecimal volume = length.multiply(width).multiply(height).divide(new BigDecimal("1000000"),3, BigDecimal.ROUND_HALF_UP);
        mETVolume.setText(String.valueOf(volume));

    }


    /**
     * <p>加载物料名称</p>
     *
     */
    private void loadMaterialList() {
        // Requests page 1 with up to 10000 entries of the "Material" dictionary. On success it
        // replaces the local material name table with the result.
        StoneApi.getInstance().loadDic(1, 10000,0, "Material", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int httpCode) {
                Logger.e(msg.toString());
            }

            @Override
            public void onSuccess(Object response) {
                String res = JsonHelper.parseListField(response.toString());
                Logger.d(res);
                List<DicMateriel> dicMtlList = GsonHolder.getGson().fromJson(res, new TypeToken<List<DicMateriel>>() {}.getType());
                // An empty or missing list returns before the delete, so a failed or empty load
                // keeps the cached names as they were.
                if (dicMtlList == null || dicMtlList.size()<=0) {
                    return;
                }
                PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_materiel_name");
                PwmsDao.getInstance().insertMaterielNames(getApplicationContext(), dicMtlList);
            }
        });

    }

    /**
     * 业务模式切换
     */
    private void applyEditType() {
        //按编辑类型确定模式
        int flag = -1;
        // Switching on a String throws NullPointerException when editType is null, so the intent
        // must carry "pp_edit_type". An unknown string leaves flag at -1: no fields are filled and
        // every input stays enabled.
        switch (editType){
            case "断裂处理":
                flag = 2;
                break;
            case "尺寸变更":
                flag = 3;
                break;
            case "物料变更":
                flag = 4;
                break;
            case "编辑荒料":
                flag = 1;
                break;
            case "添加荒料":
                flag = 0;
                break;
        }
        // Each mode flag is set before fillFields runs, because fillFields reads sizeChangeMode
        // and materialChangeMode to choose between the normal values and the "In" values.
        switch (flag) {
            case 0:
                   /*新增，*/


                break;
            case 1:
                //编辑，恢复默认
                fillFields();
                break;
            case 2:
                //断裂处理
                breakMode = true;
                fillFields();
                break;
            case 3:
                //尺寸变更
                sizeChangeMode = true;
                fillFields();
                break;
            case 4:
                //物料变更
                materialChangeMode = true;
                fillFields();
                break;
            default:
                break;
        }

        // Each true argument greys out a label and disables its input. In break mode only material
        // name and type are locked. Size change also locks the block number and volume. Material
        // change locks material type and every input except material name.
        applyFieldState(mTvLabelMaterielName, mETMaterielName, breakMode || sizeChangeMode);
        applyFieldState(mTVLabelMaterielType, mTvMaterielType, breakMode || sizeChangeMode || materialChangeMode);
        applyFieldState(mTVLabelBlNumber, mETBlNumber, sizeChangeMode || materialChangeMode);

        applyFieldState(mTvLabelLength, mEtLength, materialChangeMode);
        applyFieldState(mTvLabelWidth, mETWidth, materialChangeMode);
        applyFieldState(mTVLabelHeight, mEtHeight, materialChangeMode);

        applyFieldState(mTVLabelWeight, mETWeight, materialChangeMode);

        applyFieldState(mTVLabelVolume, mETVolume, sizeChangeMode || materialChangeMode);

        // INVISIBLE hides the add icon but keeps its space in the layout, and GONE removes the
        // recovery button entirely. In add and edit modes the recovery button does not appear.
        mBtnAddMaterielName.setVisibility(breakMode || sizeChangeMode ? View.INVISIBLE : View.VISIBLE);

        mBtnRecovery.setVisibility(breakMode || sizeChangeMode || materialChangeMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 填充字段值
     */
    private void fillFields(){
        // initialItem refers to the same object as editItem, so values already written into
        // editItem by a material pick or a save are what this shows. With no item in the intent,
        // readIntentExtras supplies an empty one instead of null.
        if (initialItem != null){
            mETMaterielName.setText(materialChangeMode ? initialItem.getMtlInName() : initialItem.getMtlName());
            mTvMaterielType.setText(materialChangeMode ? initialItem.getMtltypeInName() : initialItem.getMtltypeName());
            mETBlNumber.setText(initialItem.getBlockNo());

            mEtLength.setText(String.valueOf(sizeChangeMode ? initialItem.getLengthIn() : initialItem.getLength()));
            mETWidth.setText(String.valueOf(sizeChangeMode ? initialItem.getWidthIn() : initialItem.getWidth()));
            mEtHeight.setText(String.valueOf(sizeChangeMode ? initialItem.getHeightIn() : initialItem.getHeight()));

            mETWeight.setText(String.valueOf(sizeChangeMode ? initialItem.getWeightIn() : initialItem.getWeight()));

            // Volume is written last, so a volume recomputed by the length, width or height
            // watchers during the lines above is replaced by the stored value.
            mETVolume.setText(String.valueOf(sizeChangeMode ? initialItem.getVolumeIn() : initialItem.getVolume()));
        }
    }

    /**
     * On gaining focus, a value that compares equal to zero is cleared so the user can type
     * straight away. compareTo ignores scale, so "0.00" is cleared too, while "0.5" is kept.
     */
    @OnFocusChange({R.id.et_length, R.id.et_width, R.id.et_height, R.id.et_weight, R.id.et_volume})
    public void focusChangedOnView(View view, boolean isFocused) {
        // When a size field loses focus, volume is recalculated before the emptied field is reset
        // to "0". A blank field is already treated as 0 there, so the result is the same.
        if (!isFocused){
            //计算体积
            if (view.getId() != R.id.et_weight && view.getId() != R.id.et_volume) calculateVolume();
            //如果为空，默认为0
            switch (view.getId()){
                case R.id.et_length:
                    mEtLength.setText(isTextEmpty(mEtLength) ? "0":mEtLength.getText().toString());
                    break;
                case R.id.et_width:
                    mETWidth.setText(isTextEmpty(mETWidth) ? "0":mETWidth.getText().toString());
                    break;
                case R.id.et_height:
                    mEtHeight.setText(isTextEmpty(mEtHeight) ? "0":mEtHeight.getText().toString());
                    break;
                case R.id.et_weight:
                    mETWeight.setText(isTextEmpty(mETWeight) ? "0":mETWeight.getText().toString());
                    break;
                case R.id.et_volume:
                    mETVolume.setText(isTextEmpty(mETVolume) ? "0":mETVolume.getText().toString());
                    break;
            }
        //获取焦点
        }else {
            //如果为空或为零，清空
            switch (view.getId()){
                case R.id.et_length:
                    mEtLength.setText(isTextEmpty(mEtLength) || 0 == new BigDecimal(mEtLength.getText().toString()).compareTo(new BigDecimal("0")) ?
                            "":mEtLength.getText().toString());
                    break;
                case R.id.et_width:
                    mETWidth.setText(isTextEmpty(mETWidth)|| 0 == new BigDecimal(mETWidth.getText().toString()).compareTo(new BigDecimal("0")) ?
                            "":mETWidth.getText().toString());
                    break;
                case R.id.et_height:
                    mEtHeight.setText(isTextEmpty(mEtHeight)|| 0 == new BigDecimal(mEtHeight.getText().toString()).compareTo(new BigDecimal("0")) ?
                            "":mEtHeight.getText().toString());
                    break;
                case R.id.et_weight:
                    mETWeight.setText(isTextEmpty(mETWeight)|| 0 == new BigDecimal(mETWeight.getText().toString()).compareTo(new BigDecimal("0")) ?
                            "":mETWeight.getText().toString());
                    break;
                case R.id.et_volume:
                    mETVolume.setText(isTextEmpty(mETVolume)|| 0 == new BigDecimal(mETVolume.getText().toString()).compareTo(new BigDecimal("0")) ?
                            "":mETVolume.getText().toString());
                    break;
            }
        }
    }


    /**
     * No data loading happens here; the screen works only from the intent extras.
     */
    @Override
    protected void initData(Bundle saveBundle) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_add_block;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * applyEditType both fills and locks the inputs, so it needs editType and initialItem from
     * readIntentExtras already set.
     */
    @Override
    protected void initView() {
        applyEditType();
    }

    /**
     * When the intent has no position, editPosition stays -1 and is returned unchanged on save.
     */
    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        //编辑类型
        editType = intent.getStringExtra("pp_edit_type");
        editItem = (BillDtlItem) intent.getSerializableExtra("pwms_bill_dtl_note");
        editItem = editItem == null ? new BillDtlItem() : editItem;
        initialItem = editItem;

        editPosition = intent.getIntExtra("pwms_edit_position",-1);
    }


    /**
     * Only the result code is checked, so any request returning RESULT_OK is treated as a material
     * pick. It copies the material's name, id, type name and type id into editItem, and fillFields
     * may show them later because editItem and initialItem are the same object.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case Activity.RESULT_OK:
                DicMateriel dicMateriel = (DicMateriel) data.getSerializableExtra("pwms_dic_mtl");
                if (dicMateriel != null){
                    mETMaterielName.setText(dicMateriel.getName());
                    mTvMaterielType.setText(dicMateriel.getType());

                    Logger.d(GsonHolder.getGson().toJson(dicMateriel));

                    editItem.setMtlName(dicMateriel.getName());
                    editItem.setMtlId(dicMateriel.getId());
                    editItem.setMtltypeName(dicMateriel.getType());
                    editItem.setMtltypeId(dicMateriel.getTypeId());
                }
                break;
        }
    }

    /**
     * A field showing "0" is not empty. On an add screen where the length has just lost focus, the
     * confirm dialog therefore appears. Its first listener does nothing and keeps the screen open;
     * the second one finishes.
     */
    @Override
    public void onBackPressed() {
        if (!isTextEmpty(mETMaterielName) || !isTextEmpty(mTvMaterielType) ||
                !isTextEmpty(mETBlNumber) ||
                !isTextEmpty(mEtLength) || !isTextEmpty(mETWidth) || !isTextEmpty(mEtHeight)
                ||!isTextEmpty(mETWeight)||!isTextEmpty(mETVolume))
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您尚有未保存的编辑内容，确定退出吗?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        else
            finish();
    }

    /**
     * The material row is only greyed out in break and size-change modes, but it still receives
     * clicks. The mode check below is what stops the picker opening in those modes.
     */
    @OnClick({R.id.iv_back, R.id.ll_add_materiel, R.id.btn_save, R.id.tv_btn_recovery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                onBackPressed();
                break;
            case R.id.ll_add_materiel://物料 选择
                if (breakMode || sizeChangeMode) return;
                // Request code 1 and dic_flag 2 go to the picker, together with the current
                // material name as the preselected entry. The result comes back through
                // onActivityResult.
                startActivityForResult(new Intent(PerPlateEditAddBLAct.this, PerPlateMaterialManageAct.class)
                        .putExtra("dic_flag",2)
                        .putExtra("pwms_dic_sel_data", mETMaterielName.getText().toString())
                        , 1);
                break;
            case R.id.tv_btn_recovery://恢复
                fillFields();
                break;
            // Checks run in a fixed order and stop at the first failure, moving focus to that
            // field. All blank checks run first, then the check that each value is above zero,
            // since "0 >=" rejects both zero and negatives. Weight is optional.
            case R.id.btn_save:
                //保存
                //物料名称
                if (isTextEmpty(mETMaterielName)){
                    toast("物料名称不能为空，请选择物料后再保存");
                    return;
                }
                //物料类型
                if (isTextEmpty(mTvMaterielType)){
                    toast("物料类型不能为空，请选择物料后再保存");
                    return;
                }
                //荒料号
                if (isTextEmpty(mETBlNumber)){
                    toast("荒料号不能为空，请输入后再保存");
                    mETBlNumber.requestFocus();
                    return;
                }
                //长度
                if (isTextEmpty(mEtLength)){
                    toast("长度不能为空，请输入后再保存");
                    mEtLength.requestFocus();
                    return;
                }
                //宽度
                if (isTextEmpty(mETWidth)){
                    toast("宽度不能为空，请输入后再保存");
                    mETWidth.requestFocus();
                    return;
                }
                //高度
                if (isTextEmpty(mEtHeight)){
                    toast("高度不能为空，请输入后再保存");
                    mEtHeight.requestFocus();
                    return;
                }
                //体积
                if (isTextEmpty(mETVolume)){
                    toast("体积不能为空，请输入后再保存");
                    mETVolume.requestFocus();
                    return;
                }
                //判断长度宽度高度体积是否为零
                if (0 >= new BigDecimal(mEtLength.getText().toString()).compareTo(new BigDecimal("0"))){
                    toast("长度不能为零，请输入后再保存");
                    mEtLength.requestFocus();
                    return;
                }
                //宽度
                if (0 >= new BigDecimal(mETWidth.getText().toString()).compareTo(new BigDecimal("0"))){
                    toast("宽度不能为零，请输入后再保存");
                    mETWidth.requestFocus();
                    return;
                }
                //高度
                if (0 >= new BigDecimal(mEtHeight.getText().toString()).compareTo(new BigDecimal("0"))){
                    toast("高度不能为零，请输入后再保存");
                    mEtHeight.requestFocus();
                    return;
                }
                //体积
                if (0 >= new BigDecimal(mETVolume.getText().toString()).compareTo(new BigDecimal("0"))){
                    toast("体积不能为零，请输入后再保存");
                    mETVolume.requestFocus();
                    return;
                }
                // Material name and type are not read back from the views here; editItem already
                // holds them from onActivityResult or from the intent.
                editItem.setBlockNo(mETBlNumber.getText().toString());

                // The scales match the watchers' limits: 1 decimal place for length and width, 2
                // for height, 3 for weight and volume. For example, a typed height of "1.5" is
                // stored as 1.50.
                editItem.setLength(new BigDecimal(mEtLength.getText().toString()).setScale(1, BigDecimal.ROUND_HALF_UP));
                editItem.setWidth(new BigDecimal(mETWidth.getText().toString()).setScale(1, BigDecimal.ROUND_HALF_UP));
                editItem.setHeight(new BigDecimal(mEtHeight.getText().toString()).setScale(2, BigDecimal.ROUND_HALF_UP));

                // Weight is never blank on the success path, because only an empty value is stored
                // as 0.000 here.
                editItem.setWeight(new BigDecimal(isTextEmpty(mETWeight)?"0":mETWeight.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP));

                editItem.setVolume(new BigDecimal(mETVolume.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP));


                Intent data = new Intent();
                // The result uses the same extra keys that readIntentExtras reads, so the caller
                // can put the item back at its original position.
                data.putExtra("pwms_bill_dtl_note", editItem).putExtra("pwms_edit_position", editPosition);

                setResult(Activity.RESULT_OK, data);

                finish();
                break;
        }
    }

    /**
     * The title shows the edit type string itself, the same value that applyEditType switches on.
     */
    @Override
    protected void initTitle() {
        mTvTitle.setText(editType);
    }

    @Override
    protected void setListener() {
        // Calling super first lets DecimalLimitWatcher trim the text to one decimal place before
        // the volume is recomputed from it.
        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength, 1){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                //计算体积
                calculateVolume();
            }
        });

        mETWidth.addTextChangedListener(new DecimalLimitWatcher(mETWidth, 1){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                //计算体积
                calculateVolume();
            }
        });

        mEtHeight.addTextChangedListener(new DecimalLimitWatcher(mEtHeight, 2){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                //计算体积
                calculateVolume();
            }
        });

        // Weight and volume are only limited to three decimal places and trigger no recalculation.
        // That lets a volume set by calculateVolume, or typed by the user, stand as it is.
        mETWeight.addTextChangedListener(new DecimalLimitWatcher(mETWeight, 3));

        mETVolume.addTextChangedListener(new DecimalLimitWatcher(mETVolume, 3));

    }

    /**
     * Disabled fields use #999999 for both label and input. Enabled labels use #333333 and enabled
     * inputs #666666. setEnabled(false) also blocks editing and focus-driven changes from the
     * user.
     */
    private void applyFieldState(TextView label, TextView input, boolean disabled) {
        label.setTextColor(getResources().getColor(disabled ? R.color.color_999999 : R.color.color_333333));
        input.setTextColor(getResources().getColor(disabled ? R.color.color_999999 : R.color.color_666666));
        input.setEnabled(!disabled);
    }
}
