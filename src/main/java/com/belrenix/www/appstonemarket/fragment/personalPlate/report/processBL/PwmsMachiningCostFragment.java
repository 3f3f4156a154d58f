/*
 * Shows the processing fees of one bill in a list with a total, and lets users with the edit
 * permission add, change and remove them. readArguments supplies the bill id and canEdit, which
 * initAdapter uses to show the add button and build the list. initListeners needs the adapter that
 * initAdapter creates. Adding starts in OnClick, editing and deleting in CostItemClickListener and
 * its callbacks. Every successful change calls loadCosts, so the list and the total are fetched
 * from the server again.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.dialog.AddScheduleDialog;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessFee;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.Processes;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserPermission;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.List;

public class PwmsMachiningCostFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_border)
    LinearLayout mLLBorder;
    @Bind(R.id.btn_add_cost)
    TextView mBtnAddCost;
    @Bind(R.id.tv_total_cost)
    TextView mTotalCost;

    /**
     * Created in initRecyclerView; initListeners and the success path of loadCosts both use it, so
     * initAdapter has to run first.
     */
    private CostAdapter costAdapter;
    /**
     * Bill whose fees are shown; it is -1 when the argument is missing, and addCost stamps it onto
     * each new fee.
     */
    private int billId;
    private PwmsUserPermission permission;
    /**
     * Package-private so CostItemClickListener can read it; it stays false unless readArguments
     * finds the edit permission, which hides the add button and blocks row taps.
     */
    boolean canEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_documentary;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Asks for the bill's detail with only the second flag set and reads the fees from the
     * processFeeList field. A failure is only logged, so the list and the total keep their
     * previous values.
     */
    private void loadCosts() {
        StoneApi.getInstance().getProcessDetail(billId, false, true, false, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                String costString = JsonHelper.parseField(o.toString(), "processFeeList");
                Logger.d(costString);
                // The TypeToken keeps the generic element type, so Gson builds ProcessFee objects
                // rather than maps.
                List<ProcessFee> costList = (List<ProcessFee>) GsonHolder.getGson().fromJson(costString, new TypeToken<List<ProcessFee>>() {
                }.getType());
                // The total is recomputed from the freshly loaded list just before that list
                // replaces the adapter data, so both reflect the same response.
                mTotalCost.setText(context.getResources().getString(R.string.string_pwms_total_cost, calculateTotal(costList)));
                costAdapter.setNewData(costList);
            }
        });
    }

    private void initRecyclerView() {
        costAdapter = new CostAdapter();
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated with a null parent and added as the adapter's header row, which moves the data
        // rows down by one layout position.
        final View headView = LayoutInflater.from(getBasicActivity()).inflate(R.layout.header_pwms_documentary_cost, null);
        costAdapter.addHeaderView(headView);
        mRecycleList.setAdapter(costAdapter);
    }

    /**
     * Reached through the ViewBinder's debounced listener; the button is GONE without permission,
     * so only permitted users can get here.
     */
    @OnClick(R.id.btn_add_cost)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_add_cost) {
            // Opens the dialog with 1 as the first argument, false as the second and no schedule
            // or fee, which is how this screen asks for a new fee; only onSave does any work.
            AddScheduleDialog.newInstance(getBasicActivity()).setData(1, false, null, null, canEdit)
                    .setListener(new AddScheduleDialog.ScheduleCallback() {

                        @Override
                        public void onSave(Processes schedule, ProcessFee cost) {
                            addCost(cost);
                        }

                        @Override
                        public void onDelete() {
                        }
                    })
                    .show();

        }
    }

    /**
     * Binds each fee to a row: price and money get the 元 suffix, and amount is converted with
     * String.valueOf.
     */
    class CostAdapter extends BaseQuickAdapter<ProcessFee, BaseViewHolder> {

        public CostAdapter() {
            super(R.layout.item_pwms_documentary_cost);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProcessFee item) {
            helper
                    .setText(R.id.tv_fee_name, item.getName())
                    .setText(R.id.tv_fee_price, item.getPrice() + "元")
                    .setText(R.id.tv_fee_number, String.valueOf(item.getAmount()))
                    .setText(R.id.tv_fee_money, item.getMoney() + "元");
        }
    }

    @Override
    protected void initAdapter() {
        mLLBorder.setBackground(context.getResources().getDrawable(R.drawable.bg_e8e8e8));
        // Depends on canEdit, so readArguments must already have run.
        mBtnAddCost.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Creates costAdapter, which initListeners and loadCosts need.
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        // Taps go through CostItemClickListener, which checks canEdit itself.
        costAdapter.setOnItemClickListener(new CostItemClickListener(this));
    }

    /**
     * Adds the money values as BigDecimal, so nothing is rounded. For example, 12.50 and 3.5 give
     * 16.00, which takes the larger scale of the two. An empty list gives 0.
     */
    private String calculateTotal(List<ProcessFee> costList) {
        BigDecimal total = new BigDecimal("0");
        for (int i = 0; i < costList.size(); i++) {
            BigDecimal cost = costList.get(i).getMoney();
            total = total.add(cost);
        }
        return String.valueOf(total);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void readArguments() {
        SystemUser currentLoginUser = getBasicActivity().getCurrentLoginUser();
        // canEdit is true only when there is a logged-in user whose access object exists and
        // grants the flag checked below; in every other case editing stays off.
        permission = currentLoginUser != null ? currentLoginUser.getPwmsUser().getAccess() : null;
        canEdit = permission != null && permission.isHLGL_BBZX_JGGDCZ();
        billId = getArguments().getInt("pwms_bill_id", -1);
    }

    /**
     * Sends the dialog's fee as the processFee part of an update, with the other parts null. On
     * success it reloads the list and the total from the server and shows a toast.
     */
    void updateCost(ProcessFee modifiedCost) {
        StoneApi.getInstance().updateProcessDetail("processFee", null, modifiedCost, null, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                Logger.e(o.toString());
                loadCosts();
                showToast("修改成功");
            }
        });
    }

    /**
     * Deletes the fee with this id. On success it shows a toast and reloads; a failure is only
     * logged, so the row stays in place.
     */
    void deleteCost(int id) {
        StoneApi.getInstance().deleteProcessDetail("processFee", id, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                Logger.d(o.toString());
                showToast("删除成功");
                loadCosts();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load of the fees; costAdapter and mTotalCost must already exist because the
        // success callback writes to both.
        loadCosts();

    }

    private void addCost(ProcessFee processFee) {
        // Links the new fee to this bill before it is sent, using -1 if no bill id argument was
        // given.
        processFee.setBilldtlid(billId);
        StoneApi.getInstance().addProcessDetail("processFee", null, processFee, null, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                Logger.d(o.toString());
                loadCosts();
                showToast("添加成功");
            }
        });
    }
}
