/*
 * Shows the factory dictionary as a swipe-refreshable list and lets a user with the isJCSJ_JGC
 * access add, rename or delete entries through the server. readIntentExtras sets dicFlag, which
 * decides whether reload fetches from the server and rewrites the local tb_factory table, or reads
 * only that local cache. With dicFlag 2, tapping a row hands that DicStore back to the caller.
 * Add, edit and delete each call the server first and change the cache and adapter only on
 * success; a successful add refetches the whole list. currentUser is set in initData and read by
 * both permission checks.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.AddFactoryDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PwmsFactoryManageAct extends PerPlateBaseActivity {

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;

    private FactoryAdapter adapter;
    // 1 loads the list from the server, any other value from the local cache
    private int dicFlag = 1;
    private boolean isBlock;
    /**
     * Compared by name against a row in handleItemChildClick; a row with an equal name cannot be
     * edited or deleted.
     */
    private String selectedData = "";
    private boolean isDb;
    private boolean isDbIn;

    private DicStore dicStore = new DicStore();
    private SystemUser currentUser;

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_manage_list;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new FactoryAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right after the load starts, not when it finishes; the
                // server callbacks also hide it.
                reload();
                mRefreshLayout.setRefreshing(false);
            }
        });
        // createMessageView writes into errorMessageView, so this must have run before any load
        // ends empty.
        initNetErrorView();
    }

    @Override
    protected void readIntentExtras() {
        // Defaults to 1, so without the extra the list comes from the server; 2 also turns row
        // taps into a selection result.
        dicFlag = getIntent().getIntExtra("dic_flag", 1);
        isBlock = getIntent().getBooleanExtra("is_block", true);
        // This is null when the extra is absent; equals(null) is false, so no row is then locked
        // against edit or delete.
        selectedData = getIntent().getStringExtra("pwms_dic_sel_data");
        isDb = getIntent().getBooleanExtra("pwms_is_db",false);
        isDbIn = getIntent().getBooleanExtra("pwms_is_db_in",false);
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
                // Without the access flag only a tip dialog appears and no request is sent.
                // Otherwise the dialog opens in "add" mode with no item, and its confirmed name
                // goes to createFactory.
                if (currentUser.getPwmsUser().getAccess().isJCSJ_JGC()){
                    AddFactoryDialog.create(PwmsFactoryManageAct.this).setData("add", null).setCallback(new AddFactoryDialog.NameCallback() {
                        @Override
                        public void onNameConfirmed(String name) {
                            createFactory(name);
                        }
                    }).show();
                }else{
                    showTipDialog("您当前没有加工厂字典权限，不能进行增删改操作");
                }

                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("加工厂管理");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only when dicFlag is 2 does a row tap do anything: the tapped DicStore goes into
                // the result Intent as "pwms_dic_store" with RESULT_OK, and the activity closes.
                if (dicFlag==2){
                    DicStore dicStore = (DicStore)baseQuickAdapter.getItem(position);
                    setResult(RESULT_OK,new Intent().putExtra("pwms_dic_store",dicStore));
                    finish();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row's edit and delete buttons pass the same access check as the create
                // button.
                if (currentUser.getPwmsUser().getAccess().isJCSJ_JGC()){
                    handleItemChildClick(baseQuickAdapter, view, position);
                }else{
                    showTipDialog("您当前没有加工厂字典权限，不能进行增删改操作");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both permission checks dereference currentUser, so it must be set before any click is
        // handled.
        currentUser = getCurrentLoginUser();
        reload();
    }

    private void initNetErrorView(){
        // Inflated without a parent so it can be handed to the adapter as its empty view.
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error,null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error view makes the same server-or-cache choice as
                // swipe-to-refresh.
                reload();
            }
        });
    }

    private void reload() {
        // For example, dicFlag 1 calls loadFromServer; 2 or any other value reads the cache and
        // sends no request.
        if (dicFlag==1){
            loadFromServer();
        }else{
            loadFromCache();
        }
    }

    /**
     * 错误视图
     */
    ViewGroup netErrorView;
    TextView errorMessageView;
    TextView reloadView;


    /**
     * Returns the same shared view each time and changes only its text, so every empty state
     * reuses one view.
     */
    private View createMessageView(String message) {
        errorMessageView.setText(message);
        return netErrorView;
    }

    private void loadFromCache() {
        List<DicStore> allDicList = PwmsDao.getInstance().queryFactoryList(getApplicationContext());
        // A null result and an empty list both clear the adapter and show the no-data message.
        if (allDicList!=null&& allDicList.size()>0){
            adapter.setNewData(allDicList);
        }else{
            adapter.setNewData(new ArrayList<DicStore>());
            adapter.setEmptyView(createMessageView("暂无数据"));
        }
    }

    private void loadFromServer() {

        // Fetches the "Factory" dictionary in a single request.
        StoneApi.getInstance().loadDic(1, 10000, 0, "Factory", new ResultCallback() {
            @Override
            public void onFailure(Object result, int statusCode) {
                // On failure the request is only logged and the spinner stopped; the list keeps
                // whatever it showed.
                Logger.e(result.toString());
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object result) {
                // The response text is cut down to its list field, then parsed into DicStore
                // objects with the shared Gson instance.
                String json = JsonHelper.parseListField(result.toString());
                Logger.d(json);

                List<DicStore> dicStoreList = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicStore>>() {
                }.getType());
                // Only a non-empty result replaces the cache: tb_factory is emptied and then
                // refilled, so the cache matches the last non-empty server list. On an empty
                // result the adapter keeps its current rows and only gets the empty view.
                if (dicStoreList != null && dicStoreList.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(),"tb_factory");
                    PwmsDao.getInstance().insertFactoryList(getApplicationContext(),dicStoreList);
                    adapter.setNewData(dicStoreList);
                } else {
                    adapter.setEmptyView(createMessageView("暂无数据"));
                }
                mRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Renders each DicStore with the material item layout.
     */
    class FactoryAdapter extends BaseQuickAdapter<DicStore, BaseViewHolder> {

        public FactoryAdapter() {
            super(R.layout.item_pp_material_manage);
        }

        @Override
        protected void convert(BaseViewHolder helper, DicStore item) {
            // The first character of the name fills the initial badge, so every name must be
            // non-empty; the type line is switched off.
            helper.setText(R.id.tv_materiel_first,item.getName().substring(0,1))
                    .setText(R.id.item_materiel,item.getName())
                    .setGone(R.id.item_materiel_type, false);

                // Registers the edit and delete buttons so that taps on them reach
                // onItemChildClick rather than onItemClick.
                helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_del);

        }
    }


    private void handleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position is the index into the adapter's data list, as passed by the child click
        // listener.
        final DicStore dicStore = (DicStore) baseQuickAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_edit:
                // A row whose name equals selectedData gets an error dialog instead of the edit
                // dialog.
                if (dicStore.getName().equals(selectedData)){
                    showErrorDialog("该加工厂已使用，无法编辑");
                    break;
                }
                final boolean isSelected = dicStore.getName().equals(selectedData);
                AddFactoryDialog.create(PwmsFactoryManageAct.this).setData("edit", dicStore).setCallback(new AddFactoryDialog.NameCallback() {
                    @Override
                    public void onNameConfirmed(String name) {
                        // Sends "update" with the row's id and the new name; position is passed
                        // along so that only this row is refreshed on success.
                        saveFactory(dicStore.getId(), name, "update", position,isSelected);
                    }
                }).show();
                break;
            case R.id.tv_del:
                if (dicStore.getName().equals(selectedData)){
                    showErrorDialog("该加工厂已使用，无法删除");
                    break;
                }
                // The second listener is the confirm action; it sends "delete" with a null name.
                DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该仓库吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveFactory(dicStore.getId(), null, "delete", position,false);
                    }
                });

                break;
        }
    }

    /**
     * Sends an update or delete for one factory id. On success the change is mirrored into the
     * local cache and the adapter. On failure the message and status go to handleRequestError and
     * nothing changes locally. On success any action other than "update" is handled as a delete.
     */
    private void saveFactory(final int id, final String name, final String action, final int position, boolean isSelected) {
        StoneApi.getInstance().updateDicWithWhs(name, id, action, "", "Factory"
                , new ResultCallback() {
                    @Override
                    public void onFailure(Object result, int statusCode) {
                        String message = result.toString();
                        Logger.e(message + " " + statusCode);
                        handleRequestError(message, statusCode);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (action.equals("update")) {
                            PwmsDao.getInstance().updateFactoryName(getApplicationContext(),id,name);
                            adapter.getData().get(position).setName(name);
                            // notifyItemChanged counts header views but the data list does not, so
                            // the header count is added; for example, with one header, data
                            // position 2 refreshes adapter item 3.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            toast("修改成功");
                        } else {
                            // The cache row goes first, then the adapter row at the same position,
                            // so the local table and the list stay in step.
                            PwmsDao.getInstance().deleteById(getApplicationContext(),id,"tb_factory");
                            adapter.remove(position);
                            toast("删除成功");
                        }

                    }
                });
    }



    /**
     * Creates a factory by name. On success it reloads the full list from the server, even when
     * dicFlag points at the cache, so the new row appears and tb_factory is rewritten.
     */
    private void createFactory(final String name) {
        StoneApi.getInstance().addDic(name, "Factory", "",
                0, 0,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object result, int statusCode) {
                        String message = result.toString();
                        Logger.e(message + " " + statusCode);
                        // On failure nothing is added locally; handleRequestError gets the message
                        // and status code.
                        handleRequestError(message, statusCode);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        String json = result.toString();
                        Logger.d(json);
                        if (json != null) {
                            loadFromServer();
                            toast("添加成功");

                        }
                    }
                }
        );
    }


}
