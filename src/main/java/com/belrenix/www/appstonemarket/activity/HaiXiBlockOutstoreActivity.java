/*
 * Builds an outbound request for blocks or slabs, chosen by comparing the outstoreType extra with
 * PersonalMenuAdapter.blockType and plateType. The list carries a header for driver details and a
 * footer that opens HaiXiBlockSearchReasultAcitivity to pick items; for slabs the header also
 * offers a choice between shipment by turn and by pieces. Picked items return through
 * onActivityResult, go to blockItems or slabItems by type and are handed to the adapter, and
 * removeItem takes them out again by getErpID. The submit button checks the fee flag, the
 * selection and the driver fields in order, then asks for confirmation before calling
 * submitOutstore.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WrapRecyclerView.WrapRecyclerView;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.HaiXiOutstoreAdapter;
import com.belrenix.www.appstonemarket.adapter.PersonalMenuAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 荒料、大板出库
 */
public class HaiXiBlockOutstoreActivity extends BaseActivity implements HaiXiOutstoreAdapter.OnResultListener {

    private TextView titleText, submitButton;
    private String outstoreType;
    private ImageView backButton, turnCheckIcon, piecesCheckIcon;

    private WrapRecyclerView materialList;
    private HaiXiOutstoreAdapter adapter;

    // footer控件
    private static TextView footerText;


    // intent的响应code
    private static int REQUEST_CODE = 666;

    // 需要出库的荒料
    private List<HaiXiOutstoreModel> blockItems, pickedItems;
    // 需要出库的大板
    private List<HaiXiOutstoreModel> slabItems;

    /**
     * When hasUnpaidFee is true, submit shows the fee dialog and stops before any other check.
     */
    private boolean hasUnpaidFee, pendingFlag;


    private ViewGroup plateChooseLayout;

    // 以下是司机需要的一些数据
    private EditText driverNameEdit, driverIdCardEdit, driverPhoneEdit, driverPlateEdit;

    private List<String> codeList, nameList;
    private ViewGroup turnLayout, piecesLayout;

    StringBuffer buffer = new StringBuffer();

    private void handleType(String type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hai_xi_block_outstore);
        // outstoreType must be read before initViews, which uses it for the title, the adapter
        // mode, the footer text and the header layout.
        outstoreType = getIntent().getStringExtra("outstoreType");
        initViews();
        setListener();
        loadData();
    }

    private void initViews() {
        // title
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
            titleText.setText("荒料出库");
        } else {
            titleText.setText("大板出库");
        }

        // 提交按钮
        submitButton = (TextView) findViewById(R.id.sendOutstoreResquest);

        // 主列表
        materialList = (WrapRecyclerView) findViewById(R.id.addMaterialList);
        // 荒料和大板共有的数据
        pickedItems = new ArrayList<>();
        // 荒料出库
        blockItems = new ArrayList<>();
        // 大板出库
        slabItems = new ArrayList<>();

        // Blocks use the adapter's remove-only mode and any other type its edit mode; in both
        // cases the adapter starts from the shared pickedItems list.
        if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
            adapter = new HaiXiOutstoreAdapter(this, pickedItems, HaiXiOutstoreAdapter.modeRemoveOnly);
        } else {
            adapter = new HaiXiOutstoreAdapter(this, pickedItems, HaiXiOutstoreAdapter.modeEdit);
        }

        // 设置回调
        adapter.setListener(this);
        // 设置布局
        materialList.setLayoutManager(new LinearLayoutManager(this));
        // 设置动画
        materialList.setItemAnimator(new DefaultItemAnimator());
        // 设置底部
        addFooter();
        // 添加司機信息
        addDriverHeader();
        // 设置适配器
        materialList.setAdapter(adapter);
    }


    // 添加荒料列表底部
    private void addFooter() {
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_commit, null);
        footerText = (TextView) footer.findViewById(R.id.tv_weight);
        if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
            footerText.setText("添加荒料");
        } else {
            footerText.setText("添加大板");
        }
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks open the search without a byTurn extra and never read turnLayout, which
                // exists only for slabs. Slabs pass byTurn from turnLayout's tag, which
                // bindTurnOptions keeps true while shipment by turn is selected and false while
                // shipment by pieces is.
                if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
                    startActivityForResult(new Intent(HaiXiBlockOutstoreActivity.this, HaiXiBlockSearchReasultAcitivity.class).putExtra("outstoreType", outstoreType), REQUEST_CODE);
                }else{
                    // 大板按选中的出库方式筛选
                    if ((Boolean) turnLayout.getTag()) {
                        startActivityForResult(new Intent(HaiXiBlockOutstoreActivity.this, HaiXiBlockSearchReasultAcitivity.class).putExtra("outstoreType", outstoreType).putExtra("byTurn", true), REQUEST_CODE);

                    } else {
                        startActivityForResult(new Intent(HaiXiBlockOutstoreActivity.this, HaiXiBlockSearchReasultAcitivity.class).putExtra("outstoreType", outstoreType).putExtra("byTurn", false), REQUEST_CODE);
                    }
                }


            }
        });

        materialList.addFooterView(footer);
    }

    // 添加司机头部
    private void addDriverHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_driver_message, null);
        // 荒料出库隐藏大板出库方式的选择
        if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
            plateChooseLayout = (ViewGroup) header.findViewById(R.id.plateOutstoreChooseBtn);
            plateChooseLayout.setVisibility(View.GONE);
        } else if (PersonalMenuAdapter.plateType.equals(outstoreType)) {
            plateChooseLayout = (ViewGroup) header.findViewById(R.id.plateOutstoreChooseBtn);
            plateChooseLayout.setVisibility(View.VISIBLE);
            bindTurnOptions(header);
        }


        driverNameEdit = (EditText) header.findViewById(R.id.driverName);
        driverPhoneEdit = (EditText) header.findViewById(R.id.driverPhoneNum);
        // The phone field accepts digits only; submit later requires exactly 11 characters.
        driverPhoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        driverIdCardEdit = (EditText) header.findViewById(R.id.driverIDCard);
        driverPlateEdit = (EditText) header.findViewById(R.id.driverLicensePlate);

        materialList.addHeaderView(header);

    }

    // 监听
    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order and each failure shows one message and returns, so
                // the user sees only the first problem.
                if (hasUnpaidFee) {
                    DialogManager.getInstance().showOutstoreDoneDialog(HaiXiBlockOutstoreActivity.this, "系统检测到您有东岭费用尚未缴清,请拨打059500000000,联系东岭招商部协商出库事宜");
                    return;
                }

                // Each type is checked against its own list, so picked slabs do not satisfy a
                // block request and picked blocks do not satisfy a slab request.
                if (blockItems.size() == 0 && PersonalMenuAdapter.blockType.equals(outstoreType)) {
                    makeToast("请选择出库石材");
                    return;
                }

                if (slabItems.size() == 0 && PersonalMenuAdapter.plateType.equals(outstoreType)) {
                    makeToast("请选择出库石材");
                    return;
                }

                if (driverNameEdit.getText().length() == 0) {
                    makeToast("请输入司机姓名");
                    return;
                }
                if (driverPhoneEdit.getText().length() == 0) {
                    makeToast("请输入司机电话号码");
                    return;
                }
                if (driverPlateEdit.getText().length() == 0) {
                    makeToast("请输入司机车牌号");
                    return;
                }
                // Runs after the empty check, so an empty phone gets the "enter phone" message
                // rather than the format one; a 10-digit entry fails here.
                if (driverPhoneEdit.getText().length() != 11) {
                    makeToast("请输入正确格式的手机号");
                    return;
                }
                // The first listener handles cancel and does nothing; only the confirm listener
                // calls submitOutstore.
                DialogManager.getInstance().showDualActionDialog(
                        HaiXiBlockOutstoreActivity.this,
                        "提示",
                        "确定要执行出库操作吗?"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 取消时不做处理
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitOutstore();

                            }
                        });
            }
        });

    }


    private void submitOutstore(){

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no Intent leaves data null, and then nothing is changed.
        if (data != null) {

            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                // The returned list replaces pickedItems and is also appended to the type's own
                // list, which submit checks. The adapter receives it through addModels, so picks
                // from repeated searches accumulate.
                pickedItems = (List<HaiXiOutstoreModel>) data.getSerializableExtra("BLOCK_REASULT");
                if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
                    blockItems.addAll((List<HaiXiOutstoreModel>) data.getSerializableExtra("BLOCK_REASULT"));
                } else {
                    slabItems.addAll((List<HaiXiOutstoreModel>) data.getSerializableExtra("BLOCK_REASULT"));
                    // Once slabs have been picked, both shipment-mode options are disabled, so
                    // their click listeners no longer fire and the mode used for the search cannot
                    // change.
                    turnLayout.setEnabled(false);
                    piecesLayout.setEnabled(false);
                }
                // The byTurn flag comes from the result and is false when the result carries no
                // byTurn extra.
                adapter.setByTurn(data.getBooleanExtra("byTurn", false));
                adapter.addModels(pickedItems);
            }

            // A result for the adapter's reviseRequestCode replaces the adapter's models with the
            // edited slabs from plateByUserChoose; blockItems and slabItems are left as they are.
            if (requestCode == HaiXiOutstoreAdapter.reviseRequestCode && resultCode == RESULT_OK) {
                pickedItems = (List<HaiXiOutstoreModel>) data.getSerializableExtra("plateByUserChoose");
                adapter.setByTurn(data.getBooleanExtra("byTurn", false));
                adapter.updateModel(pickedItems);

            }
        }
    }


    @Override
    public void onResult(HashMap<String, String> map) {
    }


    private void showOutstoreFailed() {
        DialogManager.getInstance().showOutstoreDoneDialog(this, "出库失败");
    }

    private void showOutstoreSuccess() {
        DialogManager.getInstance().showOutstoreDoneDialog(this, "出库成功,请在出库记录中查询订单审批进度");
    }

    public void loadData() {

    }

    private void checkPermissions() {

    }


    // 调整添加司机信息界面的可选性
    private void bindTurnOptions(View header) {
        turnCheckIcon = (ImageView) header.findViewById(R.id.outStoreByTurn);
        turnLayout = (ViewGroup) header.findViewById(R.id.layout_outStoreByTurn);
        // The two layouts' tags hold the selection as Booleans, with shipment by turn selected by
        // default; after each click exactly one tag is true.
        turnLayout.setTag(true);


        piecesCheckIcon = (ImageView) header.findViewById(R.id.outStoreByPieces);
        piecesLayout = (ViewGroup) header.findViewById(R.id.layout_outStoreByPieces);
        piecesLayout.setTag(false);

        piecesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected returns early; otherwise both tags
                // and both check icons swap.
                if ((Boolean) piecesLayout.getTag()) {
                    return;
                }
                piecesLayout.setTag(true);
                turnLayout.setTag(false);

                piecesCheckIcon.setImageResource(R.drawable.btn_checked);
                turnCheckIcon.setImageResource(R.drawable.btn_unchecked);

            }
        });

        turnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if ((Boolean) turnLayout.getTag()) {
                  return;
                 }
                turnLayout.setTag(true);
                piecesLayout.setTag(false);
                turnCheckIcon.setImageResource(R.drawable.btn_checked);
                piecesCheckIcon.setImageResource(R.drawable.btn_unchecked);

            }
        });


    }


    // 在适配器再次进行删除选中的Item
    public void removeItem(HaiXiOutstoreModel model) {
        // Removes entries whose getErpID equals the model's from the list of the current type,
        // which is the list submit checks for emptiness.
        if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
            for (int i = 0; i < blockItems.size(); i++) {
                if (model.getErpID().equals(blockItems.get(i).getErpID())) {
                    blockItems.remove(i);
                }

            }
        } else {
            for (int i = 0; i < slabItems.size(); i++) {
                if (model.getErpID().equals(slabItems.get(i).getErpID())) {
                    slabItems.remove(i);
                }
            }

        }
    }

    private void initData() {
    }
}
