/*
 * Shows a list of outbound-order history records and lets the user cancel a pending record or open
 * the cancellation log of one already cancelled. onViewCreated reads the "historyModels" list from
 * the fragment arguments, wraps it in a HistoryAdapter, shows or hides the empty view and installs
 * the cancel callback. That callback chooses between an info dialog, a confirm dialog that calls
 * cancelOutstore, or the cancel-log screen. When the request succeeds, cancelOutstore tells the
 * adapter to mark that row as cancelled. setHistoryModels can swap the rows later, but only once
 * onViewCreated has built the adapter.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HXOutStoreCancelLogActivity;
import com.belrenix.www.appstonemarket.adapter.HistoryAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreHistoryModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库单历史记录 Fragment
 */
public class OutstoreHistoryFragment extends SwipeListFragment {
    /**
     * Static, so it is shared by every instance; each newInstance call overwrites it, and the last
     * call wins.
     */
    private static String historyType;
    private ListView historyList;
    private ViewGroup emptyView2;
    private TextView titleText;
    private HistoryAdapter adapter;
    /**
     * Runs only from the cancelApply success callback and passes on the row position captured when
     * the user tapped cancel.
     */
    private  void removeHistory(int position) {
        adapter.markCancelled(position);
    }

    /**
     * The arguments bundle is attached empty here, and the type goes into the static field instead
     * of the bundle.
     */
    public static OutstoreHistoryFragment newInstance(String type) {
        OutstoreHistoryFragment fragment = new OutstoreHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        historyType = type;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hai_xi_outstore_history, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle=getArguments();
        // The list is read from the "historyModels" argument; a missing list is treated as empty.
        ArrayList<HaiXiOutstoreHistoryModel> haiXiOutstoreHistoryModels =bundle.getParcelableArrayList("historyModels");
        if (haiXiOutstoreHistoryModels == null) haiXiOutstoreHistoryModels = new ArrayList<>();

        // Logs the whole list as JSON through the shared Gson instance, so the records this screen
        // received can be checked in the log.
        Logger.json(GsonHolder.getGson().toJson(haiXiOutstoreHistoryModels));

        emptyView2 = (ViewGroup) view.findViewById(R.id.view_empty);
        historyList = (ListView) view.findViewById(R.id.outStoreHistoryList);
        // Assigning the field here is what lets setHistoryModels work; before this line adapter is
        // null.
        adapter = new HistoryAdapter(haiXiOutstoreHistoryModels, getContext());
        historyList.setAdapter(adapter);
        adapter.setCancelCallback(new HistoryAdapter.CancelCallback() {
            @Override
            public void onCancel(HaiXiOutstoreHistoryModel model, int position) {
                // An isCancel value of 0 means the record can still be cancelled. In that case,
                // serviceStatus 1 only shows an info dialog, and any other status asks for
                // confirmation. A non-zero isCancel opens the cancel log, passing cancelStatus and
                // the outstoreId as "outBoundNo".
                if (model.getIsCancel() == 0) {
                    // 可主动取消记录
                    // 服务已发起提示不可取消
                    if (model.getServiceStatus()==1){
                        DialogManager.getInstance().showConfirmDialog(
                                getBasicActivity(),
                                "提示","该出库单已发起服务，无法撤销");
                    }else {
                        DialogManager.getInstance().showConfirmDialogWithListener(getBasicActivity(), "提示",
                                "是否确定要撤销申请？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position passed on here is the one from the tap; the
                                        // network reply arrives later and uses it unchanged.
                                        cancelOutstore(model.getOutstoreId(), position);
                                    }
                                });
                    }
                } else {
                    // 转到出库单取消记录界面
                    startActivity(new Intent(getBasicActivity(), HXOutStoreCancelLogActivity.class )
                            .putExtra("cancelStatus",model.getCancelStatus())
                            .putExtra("outBoundNo",model.getOutstoreId()));
                }

            }
        });
        // The check uses only the initial list; setHistoryModels does not come back here, so the
        // empty view keeps this state.
        if (haiXiOutstoreHistoryModels.size() == 0) {
            emptyView2.setVisibility(View.VISIBLE);
        } else {
            emptyView2.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the cancel request for one order number. On failure it only logs the tag and code, so
     * the row stays as it was. On success it marks the row at the given position.
     */
    private void cancelOutstore(final String outstoreNo, final int position) {
        StoneApi.getInstance().cancelApply(outstoreNo, new ResultCallback() {
            @Override
            public void onFailure(Object tag, int code) {
                Logger.d(tag.toString() + "  " + code);
            }

            @Override
            public void onSuccess(Object result) {
                Logger.d(result.toString());
                removeHistory(position);
            }
        });
    }

    /**
     * SwipeListFragment hook with an empty body; the same holds for loadMore, onHidden, refresh
     * and onDataLoaded below, so this screen does no paging or reloading of its own.
     */
    @Override
    public void setupAdapter() {

    }

    /**
     * Replaces the adapter's rows. If called before onViewCreated, adapter is still null, so it
     * shows a toast and drops the list.
     */
    public void setHistoryModels(List<HaiXiOutstoreHistoryModel> haiXiOutstoreHistoryModels) {
        if (adapter==null){
            Toast.makeText(getContext(), "adapter空指针", Toast.LENGTH_LONG).show();
            return;
        }
        adapter.setItems(haiXiOutstoreHistoryModels);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    protected void refresh() {

    }


    @Override
    protected void onDataLoaded(int totalCount, int unreadCount, boolean hasMore) {
    }

    /**
     * A BaseQuickAdapter for the item_outstore_history row layout whose convert sets nothing on
     * the row; the ListView above is backed by HistoryAdapter instead.
     */
    class HistoryItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HaiXiOutstoreHistoryModel, com.chad.library.adapter.base.BaseViewHolder> {

        public HistoryItemAdapter() {
            super(R.layout.item_outstore_history);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, HaiXiOutstoreHistoryModel item) {

        }
    }
}
