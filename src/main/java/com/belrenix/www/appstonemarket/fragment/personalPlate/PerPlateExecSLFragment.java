/*
 * Shows a recycler list backed by SlInOutAdapter, with a header whose button opens
 * PerPlateSelSLAct. When execType is 1, a second header adds a collapsible detail list and an
 * add-break button. onViewCreated reads execType from the arguments, builds the adapter and
 * headers in that order, and then routes item-child clicks to the edit screen. The add-break
 * button appends empty rows through onClick.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelSLAct;
import com.belrenix.www.appstonemarket.adapter.balance.SlInOutAdapter;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;

import java.util.ArrayList;
import java.util.List;

public class PerPlateExecSLFragment extends BasiceFragment implements View.OnClickListener {

    /**
     * Falls back to 0 when there are no arguments, which shows only the scan header. A value of 1
     * turns on the edit header.
     */
    private int execType;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    private boolean isBlock;
    private SlInOutAdapter adapter;
    private TextView addBreakView;

    /**
     * Looking up R.id.recycle_view on headerView finds the header's own nested list, not the
     * fragment's main list with the same id. The nested list starts visible only when the up arrow
     * is visible in the inflated layout. Each tap on the pull area swaps both arrows and then
     * shows the list exactly when the up arrow is visible.
     */
    private void initPullUpDown(View headerView) {
        ImageView pullDownIcon = headerView.findViewById(R.id.iv_pull_down);
        ImageView pullUpIcon = headerView.findViewById(R.id.iv_pull_up);
        RecyclerView subRecyclerView = headerView.findViewById(R.id.recycle_view);
        subRecyclerView.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        PlateDetailAdapter subAdapter = new PlateDetailAdapter();
        List<String> listData = new ArrayList<>();
        listData.add("");
        listData.add("");
        // The two empty strings give two placeholder detail rows.
        subAdapter.setNewData(listData);
        subRecyclerView.setAdapter(subAdapter);
        subRecyclerView.setVisibility(pullUpIcon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        View pullLayout = headerView.findViewById(R.id.ll_pull_up_down);
        pullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDownIcon.setVisibility(pullDownIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                pullUpIcon.setVisibility(pullUpIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                subRecyclerView.setVisibility(pullUpIcon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initHeader() {
        View headerView = View.inflate(getBasicActivity(), R.layout.layout_per_plate_exec_handing_header, null);
        TextView stoneView = headerView.findViewById(R.id.btn_scan_sel);
        stoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result request, so picks made in PerPlateSelSLAct do not come
                // back to this fragment.
                startActivity(new Intent(getBasicActivity(), PerPlateSelSLAct.class));
            }
        });
        adapter.addHeaderView(headerView);
        // In edit mode the second header hides its block section and its edit icon, and keeps the
        // collapsible detail list and the add-break button.
        if (execType == 1) {//编辑
            View headerView1 = View.inflate(getBasicActivity(), R.layout.layout_pp_exec_break_header, null);
            LinearLayout blockLayout = headerView1.findViewById(R.id.layout_pp_bl);
            blockLayout.setVisibility(View.GONE);
            ImageView editView = headerView1.findViewById(R.id.iv_pp_sl_edit);
            editView.setVisibility(View.GONE);
            //处理箭头，及列表折叠
            initPullUpDown(headerView1);

            addBreakView = headerView1.findViewById(R.id.tv_add_break);
            addBreakView.setOnClickListener(this);
            adapter.addHeaderView(headerView1);
        }
    }

    private void initRecyclerView() {
        // Built from execType, so the arguments must be read before this runs. Two empty arrays
        // serve as placeholder rows.
        adapter = new SlInOutAdapter(execType);
        List<String[]> listData = new ArrayList<>();
        listData.add(new String[0]);
        listData.add(new String[0]);
        adapter.setNewData(listData);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleList.setAdapter(adapter);
        // Headers go onto the adapter, so they are added only after it is created.
        initHeader();
    }

    private void setItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openEditPage(view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_break:
                // Each tap adds one more empty row at the end.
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
        Bundle bundle = getArguments();
        // With no arguments, execType becomes 0 and isBlock becomes false.
        execType = bundle != null ? bundle.getInt("pp_exec_type") : 0;
        isBlock = bundle != null && bundle.getBoolean("is_block");
        // The adapter must exist before setItemClickListener attaches its listener to it.
        initRecyclerView();
        setItemClickListener();
    }

    private void openEditPage(View view) {
        switch (view.getId()) {
            // Picks the title by execType: 1 gives 编辑荒料, 2 gives 尺寸变更, and anything else keeps
            // 物料变更. The title is sent to PerPlateEditSLAct as pp_edit_type.
            case R.id.iv_pp_sl_edit:
                String title = "物料变更";
                if (execType == 1) {
                    title = "编辑荒料";
                } else if (execType == 2) {
                    title = "尺寸变更";
                }
                startActivity(new Intent(getBasicActivity(), PerPlateEditSLAct.class)
                        .putExtra("pp_edit_type", title)
                );
                break;
        }
    }

    /**
     * Adapter for the nested detail list. convert binds nothing, so each row shows
     * item_pp_sl_detail exactly as inflated.
     */
    class PlateDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PlateDetailAdapter() {
            super(R.layout.item_pp_sl_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }
}
