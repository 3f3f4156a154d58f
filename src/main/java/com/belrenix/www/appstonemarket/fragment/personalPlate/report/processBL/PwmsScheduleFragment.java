/*
 * Shows the process entries of one bill as a list under a header that carries the factory name and
 * an add button, and lets users with the edit permission add, change and remove entries.
 * readArguments supplies the bill id, the factory and canEdit, which initRecyclerView then puts
 * into the header. initListeners needs the adapter that initAdapter creates. Adding starts from
 * the header button, editing and deleting from ScheduleItemClickListener and its callbacks. Every
 * successful change calls loadSchedules, so the list is fetched from the server again.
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
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class PwmsScheduleFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_costs)
    LinearLayout mLLCosts;

    /**
     * Created in initRecyclerView; initListeners and the success path of loadSchedules use it, so
     * initAdapter must run before both.
     */
    private ScheduleAdapter scheduleAdapter;
    private int billId;
    /**
     * Read from the arguments only so that initRecyclerView can write it into the header text.
     */
    private String factory;
    private PwmsUserPermission permission;
    /**
     * Lives in the inflated header rather than the layout, so ButterKnife does not bind it and it
     * is looked up by hand.
     */
    private TextView addScheduleButton;
    /**
     * Package-private so ScheduleItemClickListener can read it; it stays false unless
     * readArguments finds the edit permission.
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
     * Requests the bill's detail with only the first flag set and reads the entries from the
     * processList field. A failure is only logged and leaves the current rows shown.
     */
    private void loadSchedules() {
        StoneApi.getInstance().getProcessDetail(billId, true, false, false, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                String scheduleString = JsonHelper.parseField(o.toString(), "processList");
                Logger.d(scheduleString);
                // The TypeToken keeps the element type, so Gson produces Processes objects for the
                // adapter.
                List<Processes> schedules = (List<Processes>) GsonHolder.getGson().fromJson(scheduleString, new TypeToken<List<Processes>>() {
                }.getType());
                scheduleAdapter.setNewData(schedules);
            }
        });
    }

    private void initRecyclerView() {
        scheduleAdapter = new ScheduleAdapter();
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is inflated with a null parent, then filled with the factory text and the add
        // button before it is attached as the adapter's header row.
        final View headView = LayoutInflater.from(getBasicActivity()).inflate(R.layout.header_pwms_documentary_schedule, null);
        ((TextView) headView.findViewById(R.id.tv_factory)).setText(getResources().getString(R.string.string_pwms_factory2, factory));
        addScheduleButton = (TextView) headView.findViewById(R.id.btn_add_schedule);
        // canEdit must already be set here, since the button's visibility is decided only once,
        // when the header is built.
        addScheduleButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        addScheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 0 as the first argument, false as the second and no entry or fee, which
                // is how this screen asks for a new entry; only onSave does any work.
                AddScheduleDialog.newInstance(getBasicActivity()).setData(0, false, null, null, canEdit)
                        .setListener(new AddScheduleDialog.ScheduleCallback() {
                            @Override
                            public void onSave(Processes schedule, ProcessFee cost) {
                                addSchedule(schedule);
                            }

                            @Override
                            public void onDelete() {
                            }
                        })
                        .show();
            }
        });
        scheduleAdapter.addHeaderView(headView);
        mRecycleList.setAdapter(scheduleAdapter);
    }

    class ScheduleAdapter extends BaseQuickAdapter<Processes, BaseViewHolder> {

        public ScheduleAdapter() {
            super(R.layout.item_pwms_documentary_schedule);
        }

        /**
         * The position check picks out the last data row: with one header and three entries, the
         * rows sit at layout positions 1 to 3 and getItemCount is 4, so only position 3 plus the
         * header count of 1 equals it.
         */
        @Override
        protected void convert(BaseViewHolder helper, Processes item) {
            helper
                    .setText(R.id.tv_process_time, DateUtils.formatDateString(item.getProcessTime(), 2))
                    .setText(R.id.tv_process_name, item.getProcessName());
            // The marker is shown only on the last row, and not when its status is 10
            helper.setGone(R.id.iv_cur, helper.getLayoutPosition() + getHeaderLayoutCount() == getItemCount() && item.getProcessStatus() != 10);
        }
    }

    @Override
    protected void initAdapter() {
        // Both fragments inflate the same layout; this screen hides the cost section and keeps
        // only the list.
        mLLCosts.setVisibility(View.GONE);
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        // Row taps go to ScheduleItemClickListener, which returns early without permission.
        scheduleAdapter.setOnItemClickListener(new ScheduleItemClickListener(this));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void readArguments() {
        SystemUser currentLoginUser = getBasicActivity().getCurrentLoginUser();
        // canEdit is true only when a logged-in user exists, their access object exists, and it
        // grants the flag checked below.
        permission = currentLoginUser != null ? currentLoginUser.getPwmsUser().getAccess() : null;
        canEdit = permission != null && permission.isHLGL_BBZX_JGGDCZ();
        // Defaults to -1 when the argument is missing; addSchedule stamps this value onto new
        // entries.
        billId = getArguments().getInt("pwms_bill_id", -1);
        factory = getArguments().getString("pwms_factory");
    }

    /**
     * Sends the dialog's entry as the process part of an update, with the fee and last parts null.
     * On success it reloads the list and shows a toast.
     */
    void updateSchedule(Processes modifiedSchedule) {
        StoneApi.getInstance().updateProcessDetail("process", modifiedSchedule, null, null, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                Logger.e(o.toString());
                loadSchedules();
                showToast("修改成功");

            }
        });
    }

    /**
     * Deletes the entry with this id. On success it shows a toast, then reloads so the marker
     * moves to the new last row.
     */
    void deleteSchedule(int id) {
        StoneApi.getInstance().deleteProcessDetail("process", id, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                Logger.e(o.toString());
                showToast("删除成功");
                loadSchedules();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load; scheduleAdapter must exist because the success callback hands it the data.
        loadSchedules();

    }

    private void addSchedule(Processes processes) {
        // Ties the new entry to this bill before it is posted.
        processes.setBilldtlid(billId);
        StoneApi.getInstance().addProcessDetail("process", processes, null, null, new ResultCallback() {
            @Override
            public void onFailure(Object o, int e) {
                Logger.e(o.toString() + " " + e);
            }

            @Override
            public void onSuccess(Object o) {
                Logger.d(o.toString());
                loadSchedules();
                showToast("添加成功");
            }
        });
    }
}
