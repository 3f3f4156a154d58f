/*
 * Shows the material dictionary as a list and lets a permitted user add, edit and delete entries
 * through the server, keeping the local PwmsDao cache in step. In management mode (dic_flag 1) the
 * full list comes from the server and replaces the cached table. In selection mode (2) the list is
 * read from the cache, and tapping a row returns that entry to the caller. Text with a non-digit
 * in the search box filters the cache instead. Add, edit and delete go through StoneApi callbacks,
 * which update the adapter and cache on success or pass errors to handleRequestError.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.AddMaterielDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMtlType;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PerPlateMaterialManageAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.et_soso)
    EditText mEtSoso;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Set in initData from the logged-in user; the permission checks in onClick and in the
     * item-child listener dereference it without a null check.
     */
    private SystemUser currentUser;
    /**
     * Sent with the remote list request in loadRemoteMaterials.
     */
    private int userId;
    private int dicFlag;  //字典标记，1 ： 字典管理 2： 跳转，选择字典
    /**
     * Name of the entry the caller already has selected, or null when the caller passes no extra.
     * An entry with this name cannot be deleted, and editing it fills resultMateriel.
     */
    private String selectedName = "";

    /**
     * Color and type options are read once from the cache in initData and passed to every add or
     * edit dialog; they are not refreshed while the screen is open.
     */
    private List<DicMtlType> colorList;
    private List<DicMtlType> typeList;
    /**
     * Returned on a back press once the entry named by selectedName is edited here; blank until
     * then.
     */
    private DicMateriel resultMateriel = new DicMateriel();
    private MaterialAdapter adapter;


    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_manage_list;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        // Without the extra the screen opens in management mode (1).
        dicFlag = getIntent().getIntExtra("dic_flag", 1);
        selectedName = getIntent().getStringExtra("pwms_dic_sel_data");
    }

    @Override
    protected void initView() {
        mEtSoso.setVisibility(View.VISIBLE);
        // Only the search key runs the filter; returning false leaves the keyboard's default
        // handling in place.
        mEtSoso.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchLocalMaterials();
                }
                return false;
            }
        });
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new MaterialAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the remote callbacks stop it again when their
                // response arrives.
                loadData();
                mRefreshLayout.setRefreshing(false);
            }
        });
        initErrorView();
    }

    private void initErrorView() {
        // Inflated without a parent so it can be handed to the adapter as its empty view.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // Adding requires the isJCSJ_WLZD access flag. The dialog's remark and part values
                // are not passed on, so only name, type and color reach the server.
                if (currentUser.getPwmsUser().getAccess().isJCSJ_WLZD()) {
                    AddMaterielDialog dialog = AddMaterielDialog.create(PerPlateMaterialManageAct.this).setData("add", null, colorList, typeList);
                    dialog.setCallback(new AddMaterielDialog.MaterielCallback() {
                        @Override
                        public void onMaterielConfirmed(String name, String remark, String part, int typeId, int colorId) {
                            addMaterial(name, typeId, colorId);
                        }
                    });
                    dialog.show();
                } else {
                    showTipDialog("您当前没有物料字典权限，不能进行增删改操作");
                }
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("物料字典");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In mode 1 a row tap does nothing; only the edit and delete children act there.
                if (dicFlag == 2) {
                    DicMateriel materiel = (DicMateriel) adapter.getItem(position);
                    setResult(RESULT_OK, new Intent().putExtra("pwms_dic_mtl", materiel));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same access check as adding; without it, edit and delete only show a tip.
                if (currentUser.getPwmsUser().getAccess().isJCSJ_WLZD()) {
                    handleItemChild(adapter, view, position);
                } else {
                    showTipDialog("您当前没有物料字典权限，不能进行增删改操作");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentUser = getCurrentLoginUser();
        userId = currentUser.getPwmsUser().getId();
        // Read from the local cache, not the server, so the options reflect whatever was last
        // stored.
        colorList = PwmsDao.getInstance().queryTypeList(getApplicationContext(), "tb_materiel_color");
        typeList = PwmsDao.getInstance().queryTypeList(getApplicationContext(), "tb_materiel_type");
        loadData();
    }

    /**
     * Built by initErrorView during initView; buildEmptyView uses them, so it must not be called
     * before initView has run.
     */
    TextView errorMessageView;
    TextView reloadView;
    ViewGroup errorView;

    private void loadData() {
        // TextUtils.isDigitsOnly returns true for an empty string, so an empty box loads the full
        // list for the current mode. Text with any non-digit, such as "oak", filters the cache.
        // Text of digits only, such as "12", also takes the full-list path.
        if (!TextUtils.isDigitsOnly(mEtSoso.getText().toString())) {  //搜索本地数据库
            searchLocalMaterials();
        } else {
            if (dicFlag == 1) {   //网络请求数据，更新本地数据
                loadRemoteMaterials();
            } else {   //本地加载数据
                loadLocalMaterials();
            }
        }
    }

    private void loadLocalMaterials() {
        final List<DicMateriel> list = PwmsDao.getInstance().queryMaterielList(getApplicationContext());
        // An empty cache leaves the current rows in place and only sets the empty view, which
        // shows once the data is empty.
        if (list!=null&&list.size()>0){
            adapter.setNewData(list);
        }else{
            adapter.setEmptyView(buildEmptyView("暂无数据"));
        }
    }

    /**
     * Uses the row layout item_pp_material_manage. The edit and delete children are registered so
     * that their taps reach the item-child listener set in setListener.
     */
    class MaterialAdapter extends BaseQuickAdapter<DicMateriel, BaseViewHolder> {
        MaterialAdapter() {
            super(R.layout.item_pp_material_manage);
        }

        @Override
        protected void convert(BaseViewHolder helper, DicMateriel item) {
            // Takes the first character of the name, so every entry must have a non-null,
            // non-empty name or binding the row throws.
            helper.setText(R.id.tv_materiel_first, item.getName().substring(0, 1))
                    .setText(R.id.item_materiel, item.getName())
                    .setText(R.id.item_materiel_type, item.getType());

            helper.addOnClickListener(R.id.tv_edit)
                    .addOnClickListener(R.id.tv_del);
        }
    }

    private void handleItemChild(final BaseQuickAdapter adapterCurrent, View view, final int position) {
        // position is the data index from the click listener. The same index is used later in
        // submitChange to patch or remove the row, so the list must not change order while the
        // dialog is open.
        final DicMateriel selMaterial = (DicMateriel) adapterCurrent.getItem(position);
        switch (view.getId()) {
            case R.id.tv_edit:     //编辑
                // Captured before the dialog opens, so the comparison uses the name as it was, not
                // the edited one.
                final boolean isSelected = selMaterial.getName().equals(selectedName);
                AddMaterielDialog dialog = AddMaterielDialog.create(PerPlateMaterialManageAct.this).setData("edit", selMaterial, colorList, typeList);
                dialog.setCallback(new AddMaterielDialog.MaterielCallback() {
                    @Override
                    public void onMaterielConfirmed(String name, String remark, String part, int typeId, int colorId) {
                        submitChange(selMaterial.getId(), name, remark, part, typeId, colorId, "update", position,isSelected);
                    }
                });
                dialog.show();
                break;

            case R.id.tv_del:    //删除
                // selectedName may be null; equals then returns false and the delete goes ahead.
                if (selMaterial.getName().equals(selectedName)) {
                    showTipDialog("该物料已使用，不能删除");
                    return;
                }
                // Only the second listener submits the delete; remark and part are sent empty, and
                // type and color as zero.
                DialogManager.getInstance().showDualActionDialog(PerPlateMaterialManageAct.this, "提示", "确定要删除该物料吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitChange(selMaterial.getId(), selMaterial.getName(), "", "", 0, 0, "delete", position, false);
                    }
                });
                break;
        }

    }

    /**
     * Sends the change as the "Material" dictionary with action "update" or "delete". The cache
     * and adapter are touched only in onSuccess, so a failed request leaves both as they were.
     */
    private void submitChange(final int selMtlId, final String name, final String remark, final String part, final int typeId, final int colorId, final String action, final int position, final boolean isSelected) {
        StoneApi.getInstance().updateDicWithColor(name, selMtlId, action, typeId, colorId, "Material", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int errorCode) {
                String error = msg.toString();
                Logger.e(error + " " + errorCode);
                handleRequestError(error, errorCode);
            }

            @Override
            public void onSuccess(Object msg) {
                if (action.equals("update")) {
                    PwmsDao.getInstance()
                            .updateMateriel(getApplicationContext(), selMtlId, name, remark,typeId,part,colorId);
                    // Patches the adapter item in place: the name, then the color from part and
                    // the type from remark, matching the cached update above.
                    adapter.getData().get(position).setName(name);
                    adapter.getData().get(position).setColor(part);
                    adapter.getData().get(position).setType(remark);
                    // notifyItemChanged takes an adapter position, which counts header views, so
                    // the header count is added to the data index; data index 2 with one header
                    // notifies position 3.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    toast("修改成功");
                    // Only an edit of the caller's selected entry is kept for onBackPressed.
                    if(isSelected){
                        resultMateriel.setName(name);
                        resultMateriel.setId(selMtlId);
                        resultMateriel.setType(remark);
                        resultMateriel.setTypeId(typeId);
                    }
                } else {
                    PwmsDao.getInstance()
                            .deleteById(getApplicationContext(), selMtlId, "tb_materiel_name");
                    // adapter.remove takes the data index and adds the header offset itself.
                    adapter.remove(position);
                    toast("删除成功");
                }
            }
        });
    }


    private void addMaterial(final String name, int typeId, int colorId) {
        StoneApi.getInstance().addDic(name, "Material", "", typeId, colorId, new ResultCallback() {
            @Override
            public void onFailure(Object msg, int errorCode) {
                String error = msg.toString();
                Logger.e(error + " " + errorCode);
                handleRequestError(error, errorCode);
            }

            @Override
            public void onSuccess(Object msg) {
                String result = msg.toString();
                Logger.d(result);
                // The response is parsed only to confirm success; the new entry is not inserted
                // locally but fetched again with the whole list.
                DicMateriel dicMateriel = GsonHolder.getGson().fromJson(result, DicMateriel.class);
                if (dicMateriel != null) {
                    // Reloads from the server even in selection mode, which also rewrites the
                    // cache.
                    loadRemoteMaterials();
                    toast("添加成功");
                }
            }
        });
    }


    private void loadRemoteMaterials() {
        // Asks for page 1 with a page size of 10000, so the list comes in one request and rows
        // beyond that count are not loaded.
        StoneApi.getInstance().loadDic(1, 10000, userId, "Material", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int errorCode) {
                // A failure only logs and stops the spinner; the rows already shown stay.
                Logger.e(msg.toString());
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object msg) {
                String json = JsonHelper.parseListField(msg.toString());
                Logger.d(json);
                final List<DicMateriel> tmp = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicMateriel>>() {
                }.getType());
                if (tmp != null && tmp.size() > 0) {
                    // The cached table is cleared and refilled only when the server returns rows,
                    // so an empty reply keeps the old cache.
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_materiel_name");
                    PwmsDao.getInstance().insertMaterielNames(getApplicationContext(), tmp);
                    adapter.setNewData(tmp);
                } else {
                    adapter.setEmptyView(buildEmptyView("暂无数据"));
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void searchLocalMaterials() {
        List<DicMateriel> localMaterials;
        // Same digit test as loadData: an empty box returns the whole cached list instead of a
        // search.
        if (TextUtils.isDigitsOnly(mEtSoso.getText().toString())) {
            localMaterials = PwmsDao.getInstance().queryMaterielList(getApplicationContext());
        } else {
            localMaterials = PwmsDao.getInstance().searchMateriel(getApplicationContext(), mEtSoso.getText().toString());
        }
        if (localMaterials != null && localMaterials.size() > 0) {
            adapter.setNewData(localMaterials);
        } else {
            // Old rows are cleared first, since the empty view appears only when the adapter has
            // no data.
            adapter.setNewData(new ArrayList<DicMateriel>());
            adapter.setEmptyView(buildEmptyView("暂无数据"));
        }
    }

    private View buildEmptyView(String message) {
        // The single errorView is shared, so each call overwrites its message and returns the same
        // instance.
        errorMessageView.setText(message);
        return errorView;
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the screen: a result set after that never reaches the
        // caller. Only an edit of the caller's selected entry is returned; otherwise the caller
        // keeps its own choice.
        if (resultMateriel.getName() != null) {
            setResult(RESULT_OK, new Intent().putExtra("pwms_dic_mtl", resultMateriel));
        }
        super.onBackPressed();
        finish();
    }
}
