/*
 * Shows a recycler list backed by BlockInOutAdapter for one bill, with a header for picking items
 * and, when execType is 1, a second header for adding rows. onViewCreated reads the arguments
 * before anything else, because the adapter depends on execType and the bill request depends on
 * billId. It then builds the list and headers, sends the bill request and routes item-child clicks
 * to the edit screen. Picks from PerPlateSelBlockAct come back through onActivityResult, and the
 * add-break header appends rows through onClick.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditAddBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.belrenix.www.appstonemarket.adapter.balance.BlockInOutAdapter;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PerPlateExecBLFragment extends BasiceFragment implements View.OnClickListener {

    /**
     * Comes from the pp_exec_type argument: 1 adds the edit header and picks the edit title, 2
     * picks the size-change title.
     */
    private int execType = 0;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    private boolean isBlock = true;
    private BlockInOutAdapter adapter;
    private TextView addBreakView;
    /**
     * Stays -1 only when there are no arguments. Bundle.getInt returns 0 for a missing key, so
     * arguments without pwms_bill_id lead to a request for id 0.
     */
    private int billId = -1;
    private int billStatus = -1;

    private void requestBillData() {
        // With no bill id there is nothing to load, so no request is sent.
        if (billId == -1) {
            return;
        }
        // A failure is logged and passed to onError. A success is only logged, so the list keeps
        // its placeholder rows.
        StoneApi.getInstance().loadBill("BILL_BL_YCCL", billId, new ResultCallback() {
            @Override
            public void onFailure(Object requestTag, int errorCode) {
                String err_message = requestTag.toString();
                Logger.d(err_message + " " + errorCode);
                onError(err_message, errorCode);
            }

            @Override
            public void onSuccess(Object result) {
                Logger.d(result.toString());
            }
        });
    }

    private void loadData() {
        requestBillData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Reads the picks returned from PerPlateSelBlockAct under sel_data as a list of string
        // arrays. The request code is not checked, and only the count and the first cell of the
        // first row are logged.
        List<String[]> selDataList = (List<String[]>) data.getSerializableExtra("sel_data");
        if (selDataList != null && selDataList.size() > 0) {
            Logger.e(selDataList.size() + " " + selDataList.get(0)[0]);
        }
    }

    private void initHeader() {
        View headerView = View.inflate(getBasicActivity(), R.layout.layout_per_plate_exec_handing_header, null);
        TextView stoneView = headerView.findViewById(R.id.btn_scan_sel);
        stoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses request code 1, so the picks arrive in onActivityResult.
                startActivityForResult(new Intent(getBasicActivity(), PerPlateSelBlockAct.class), 1);
            }
        });
        adapter.addHeaderView(headerView);
        // In edit mode the second header hides its stone section and its edit icon, which leaves
        // the add-break button wired to this fragment's onClick.
        if (execType == 1) {//编辑
            View headerView1 = View.inflate(getBasicActivity(), R.layout.layout_pp_exec_break_header, null);
            LinearLayout stoneLayout = headerView1.findViewById(R.id.layout_pp_sl);
            stoneLayout.setVisibility(View.GONE);
            ImageView editView = headerView1.findViewById(R.id.iv_pp_bl_edit);
            editView.setVisibility(View.GONE);
            addBreakView = headerView1.findViewById(R.id.tv_add_break);
            addBreakView.setOnClickListener(this);
            adapter.addHeaderView(headerView1);
        }
    }

    private void initRecyclerView() {
        // The adapter takes execType, so this must run after the arguments are read. The two empty
        // arrays act as placeholder rows.
        adapter = new BlockInOutAdapter(execType);
        List<String[]> listData = new ArrayList<>();
        listData.add(new String[0]);
        listData.add(new String[0]);
        adapter.setNewData(listData);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleList.setAdapter(adapter);
        // Headers are attached to the adapter, so this can only run once the adapter exists.
        initHeader();
    }

    private void setItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click goes to openEditPage, which only acts on the edit icon's id.
                openEditPage(view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_break:
                // Each tap appends one more empty row after the existing ones.
                adapter.addData(new String[0]);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pp_exec, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because initRecyclerView uses execType and loadData uses
        // billId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            execType = bundle.getInt("pp_exec_type");
            isBlock = bundle.getBoolean("is_block");
            billId = bundle.getInt("pwms_bill_id");
            billStatus = bundle.getInt("pwms_bill_status");
            editAddType = bundle.getBoolean("edit_add_type");
        }
        initRecyclerView();
        loadData();
        setItemClickListener();
    }

    private boolean editAddType = false;

    private void openEditPage(View view) {
        // Picks the title by execType: 1 gives 编辑荒料, 2 gives 尺寸变更, and any other value keeps 物料变更.
        // The chosen title is sent to PerPlateEditAddBLAct as pp_edit_type.
        switch (view.getId()) {
            case R.id.iv_pp_bl_edit:
                String title = "物料变更";
                if (execType == 1) {
                    title = "编辑荒料";
                } else if (execType == 2) {
                    title = "尺寸变更";
                }
                startActivity(new Intent(getBasicActivity(), PerPlateEditAddBLAct.class)
                        .putExtra("pp_edit_type", title)
                );
                break;
        }
    }
}
