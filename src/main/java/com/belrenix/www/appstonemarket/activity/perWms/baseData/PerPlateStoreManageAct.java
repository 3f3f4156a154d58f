/*
 * Lists warehouse records in a RecyclerView and, depending on the dic_flag intent extra, either
 * manages them or returns one as a choice. With the flag at 1 the list is fetched from StoneApi,
 * written over the PwmsDao cache and shown with add, edit and delete actions guarded by the user's
 * access flag. Any other value reads the cache, and at 2 a tapped row is returned in the result
 * and the activity finishes. initView must run before any load, since loading needs the adapter
 * and the message view it creates. The permission checks read the user that initData loads.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.AddWarehouseDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PerPlateStoreManageAct extends PerPlateBaseActivity {
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;


    /**
     * 1  仓库管理   2 选择仓库
     */
    private int dicFlag = 1;
    private StoreAdapter adapter;
    /**
     * Chooses which rows show when dicFlag is 2: true keeps rows of type BL, false keeps SL.
     */
    private boolean isBlock;
    /**
     * Name of a warehouse already chosen elsewhere; rows with this name cannot be edited or
     * deleted, and in transfer-in mode they cannot be picked. readIntentExtras replaces the empty
     * default with null when the extra is absent.
     */
    private String selectedName = "";
    /**
     * Transfer mode: when set, picking checks the tapped name against the other end's selection,
     * and isDbInMode chooses which selection is compared.
     */
    private boolean isDbMode;
    /**
     * Counterpart of selectedName for the other transfer end, checked when picking in transfer-out
     * mode and blocking edit and delete the same way.
     */
    private String selectedName2 = "";
    private boolean isDbInMode;
    /**
     * Set in initData and read by every permission check on add, edit and delete.
     */
    private SystemUser currentUser;
    private DicStore dicStore = new DicStore();

    /**
     * Shows the cached list, or an empty list with the message view as empty view when the cache
     * returns null or nothing.
     */
    private void loadCachedStores() {
        List<DicStore> dicStoreList = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if(dicStoreList!=null && dicStoreList.size()>0) {
            adapter.setNewData(dicStoreList);
        }else{
            adapter.setNewData(new ArrayList<DicStore>());
            adapter.setEmptyView(showMessage("暂无数据"));
        }
    }

    /**
     * Fetches the WareHouse dictionary. Only when it holds at least one record does it replace
     * every cached row and the adapter data; an empty result keeps the old cache and rows and just
     * sets the empty view. Failures are only logged.
     */
    private void loadRemoteStores(){
        StoneApi.getInstance().loadDic(1, 10000, 0,
                "WareHouse", new ResultCallback() {
                    @Override
                    public void onFailure(Object e, int code) {
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The response text is reduced to its list field before Gson turns it into
                        // DicStore objects.
                        String data = JsonHelper.parseListField(response.toString());
                        Logger.d(data);
                        List<DicStore> dics = GsonHolder.getGson().fromJson(data, new TypeToken<List<DicStore>>() {}.getType());

                        if (dics != null && dics.size()>0) {
                            //删除所有缓存记录
                            PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                            PwmsDao.getInstance().insertStoreList(getApplicationContext(), dics);
                            adapter.setNewData(dics);
                        } else {
                            adapter.setEmptyView(showMessage("暂无数据"));
                        }

                        // Reached on success only; a failed request leaves the refresh indicator
                        // as it was.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Builds the view used both as the adapter's empty view and as the message holder; tapping its
     * reload label reruns reloadData.
     */
    private void initNetErrorView(){
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    /**
     * Flag 1 always goes to the server; every other flag, including picking mode 2, reads only the
     * local cache, so picking shows whatever the last remote load stored.
     */
    private void reloadData() {
        if(dicFlag==1) {
            loadRemoteStores();
        }else{
            loadCachedStores();
        }
    }

    TextView errorMessageView;
    TextView reloadView;
    ViewGroup netErrorView;

    @Override
    protected void initView() {

        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new StoreAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
                // The indicator is cleared right after the load starts, not when the response
                // arrives.
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Needed before any load reaches showMessage, which writes into errorMessageView.
        initNetErrorView();
    }

    @Override
    protected void readIntentExtras() {
        // Defaults mean list management, block warehouses and no transfer checks. Missing string
        // extras become null, which the null checks in the item click handle.
        dicFlag = this.getIntent().getIntExtra("dic_flag", 1);
        isBlock = getIntent().getBooleanExtra("is_block",true);
        selectedName = getIntent().getStringExtra("pwms_dic_sel_data");
        selectedName2 = getIntent().getStringExtra("pwms_dic_sel_data2");
        isDbMode = getIntent().getBooleanExtra("pwms_is_db",false);
        isDbInMode = getIntent().getBooleanExtra("pwms_is_db_in",false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // currentUser is only assigned in initData, so this check relies on initData
                // having run.
                if(!currentUser.getPwmsUser().getAccess().isJCSJ_CKGL()){
                    showTipDialog("您当前没有仓库管理权限，不能进行增删改操作");
                    return;
                }
                AddWarehouseDialog.create(PerPlateStoreManageAct.this)
                        .setData("add", null)
                        .setCallback(new AddWarehouseDialog.StoreCallback() {
                            @Override
                            public void onStoreConfirmed(String type, String name) {
                                // The dialog's type text is mapped to a code: 荒料仓 gives BL and any
                                // other value gives SL.
                                addStore(name, type.equals("荒料仓") ? "BL" : "SL");
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("仓库管理");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row does nothing unless the activity was opened for picking with flag
                // 2.
                if(dicFlag==2) {
                    DicStore dic = (DicStore) adapter.getItem(position);
                    // In transfer mode a warehouse cannot be both ends. Transfer-in compares with
                    // selectedName, transfer-out with selectedName2, and a null name skips the
                    // check.
                    if (isDbMode) {
                        if (isDbInMode) {
                            if(selectedName!=null) {
                                if (dic.getName().equals(selectedName)) {
                                    showTipDialog("调入仓库不能与调出仓库相同");
                                    return;
                                }
                            }
                        } else {
                            if(selectedName2!=null) {
                                if (dic.getName().equals(selectedName2)) {
                                    showTipDialog("调出仓库不能与调入仓库相同");
                                    return;
                                }
                            }
                        }
                    }
                    // The chosen DicStore goes back under
                    // "pwms_dic_store".
                    setResult(RESULT_OK, new Intent().putExtra("pwms_dic_store", dic));
                    finish();
                }
            }
        });

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Edit and delete pass the same permission check as the add button before
                // dispatching to the private handler by view id.
                if(!currentUser.getPwmsUser().getAccess().isJCSJ_CKGL()){
                    showTipDialog("您当前没有仓库管理权限，不能进行增删改操作");
                    return;
                }
                PerPlateStoreManageAct.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    /**
     * Puts the text into the shared message view and returns that same view instance, so each call
     * overwrites the previous text.
     */
    private View showMessage(String msg) {
        errorMessageView.setText(msg);
        return netErrorView;
    }

    private void addStore(String name, String whstype) {
        // On success the whole list is reloaded from the server rather than inserted locally,
        // which also rewrites the cache.
        StoneApi.getInstance().addDic(name, "WareHouse", whstype, 0, 0, new ResultCallback() {
            @Override
            public void onFailure(Object e, int code) {
                String msg = e.toString();
                Logger.e(msg + " " + code);
                handleRequestError(msg, code);
            }

            @Override
            public void onSuccess(Object response) {
                String data = response.toString();
                Logger.d(data);
                if(data!=null){
                    loadRemoteStores();
                    toast("添加成功");
                }

            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_manage_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentUser = getCurrentLoginUser();
        reloadData();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /*item条目内部的View点击事件*/
    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int
            position) {
        // Rows named like selectedName or selectedName2 are refused for both edit and delete;
        // equals against a null name simply yields false.
        final DicStore dic = (DicStore) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_edit:
                if (dic.getName().equals(selectedName)){
                    showErrorDialog("该仓库已使用，无法编辑");
                    return;
                }
                if (dic.getName().equals(selectedName2)){
                    showErrorDialog("该仓库已使用，无法编辑");
                    return;
                }
                final boolean selectedline = dic.getName().equals(selectedName);
                AddWarehouseDialog.create(PerPlateStoreManageAct.this)
                        .setData("edit", dic)
                        .setCallback(new AddWarehouseDialog.StoreCallback() {
                            @Override
                            public void onStoreConfirmed(String type, String name) {
                                // The store id, the mapped type code and the row position captured
                                // at click time are passed on.
                                submitStoreChange(dic.getId(), name, type.equals("荒料仓") ? "BL" : "SL",
                                        "update", position, selectedline);
                            }
                        }).show();
                break;
            case R.id.tv_del:
                if (dic.getName().equals(selectedName)){
                    showErrorDialog("该仓库已使用，无法删除");
                    return;
                }
                if (dic.getName().equals(selectedName2)){
                    showErrorDialog("该仓库已使用，无法删除");
                    return;
                }
                // The second listener sends the delete; the first does nothing.
                DialogManager.getInstance().showDualActionDialog(PerPlateStoreManageAct.this, "提示",
                        "确定要删除该仓库吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A delete sends null for both name and type.
                                submitStoreChange(dic.getId(), null, null, "delete", position, false);
                            }
                        });
                break;
        }
    }

    /**
     * Sends an update or delete for one warehouse. Only on success does it change the cache and
     * the adapter row, so a failure leaves both as they were. Any action other than update is
     * handled as a delete.
     */
    private void submitStoreChange(final int id, final String name, final String whstype,
                                   final String action, final int position, final boolean selectedline) {
        StoneApi.getInstance().updateDicWithWhs(name, id, action,
                whstype, "WareHouse", new ResultCallback() {
                    @Override
                    public void onFailure(Object e, int code) {
                        String msg = e.toString();
                        Logger.e(msg + " " + code);
                        handleRequestError(msg, code);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (action.equals("update")) {
                            PwmsDao.getInstance().updateStore(getApplicationContext(),id, name, whstype);
                            adapter.getData().get(position).setName(name);
                            adapter.getData().get(position).setWhstype(whstype);
                            // position indexes getData(), while the row passed on is offset by
                            // adapter.getHeaderLayoutCount(), so the two values must not be swapped.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());

                            toast("修改成功");
                        } else {
                            PwmsDao.getInstance().deleteById(getApplicationContext(), id,
                                    "tb_store_list");
                            // Removes the row at the data index captured when the delete was
                            // tapped.
                            adapter.remove(position);
                            toast("删除成功");
                        }
                    }
                });
    }

    /**
     * Binds each DicStore row: name, type label and icon, edit and delete click hooks, and row
     * visibility.
     */
    class StoreAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DicStore, com.chad.library.adapter.base.BaseViewHolder> {

        public StoreAdapter() {
            super(R.layout.item_pp_store_manage);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, DicStore item) {
            // A null item renders as an empty name with the 荒料仓 label and the BL icon.
            String name = item == null ? "" : item.getName();

            // Only a non-null type other than BL is shown as 大板仓; null and BL both fall to 荒料仓.
            // For example, type SL gives 大板仓 and ic_pp_sl.
            String type = (item != null && item.getWhstype()!=null && !item.getWhstype().equals("BL")) ? "大板仓" : "荒料仓";
            helper.setText(R.id.item_pp_store, name).setText(R.id.item_pp_store_type, type);

            Drawable drawable = mContext
                    .getResources()
                    .getDrawable((item != null && item.getWhstype()!=null && !item.getWhstype().equals("BL")) ?
                            R.drawable.ic_pp_sl : R.drawable.ic_pp_bl);

            helper.setImageDrawable(R.id.item_iv, drawable);
            // Registering the child ids lets onItemChildClick receive taps on edit and delete.
            helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_del);

            boolean isSelLine = isSelected(item);

            // BaseQuickAdapter's setGone keeps the views visible when passed true and hides them
            // when false, so rows failing isSelected collapse along with their divider.
            helper.
                    setGone(R.id.ll_item,isSelLine).
                    setGone(R.id.line,isSelLine);
        }

        /**
         * Flag 1 shows every row; flag 2 shows only rows whose type matches isBlock, and any other
         * flag hides all rows. For example, isBlock true with an SL row gives false, and null
         * items or types are hidden under flag 2.
         */
        private boolean isSelected(DicStore item) {
            if(dicFlag == 2){
               if (isBlock){
                   if (item != null && item.getWhstype()!=null && item.getWhstype().equals("BL")){
                       return true;
                   }else {
                       return false;
                   }
               }else {
                   if (item != null && item.getWhstype()!=null && item.getWhstype().equals("SL")){
                       return true;
                   }else {
                       return false;
                   }
               }
            }else if (dicFlag == 1) {
                return true;
            } else {
                return false;
            }
        }
    }
}
