/*
 * Shows templates in a pull-to-refresh list and routes the user to the add/edit screen or to a
 * server delete. initData loads the list, and every later reload goes through loadModelList. That
 * happens on a swipe, on an OK result from PerWmsAddMouldAct, after a delete succeeds, and from
 * the empty view's button. The adapter renders each TableModel with a status label and colour. Its
 * edit and delete child clicks reach onItemChildClick through the listener set in setListener.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PerWmsMouldManageAct extends PerPlateBaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private String modelType = "ALL";
    private MouldAdapter adapter;
    private SystemUser loginUser;

    @Override
    protected void initView() {
        // adapter is created here and is used by setListener and by loadModelList's callbacks, so
        // initView has to run before either of them.
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new MouldAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadModelList();
            }
        });
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the request code. Add and edit are both started with
        // code 0, and PerWmsAddMouldAct returns OK only after a successful upload.
        if (resultCode == Activity.RESULT_OK) {
            loadModelList();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                startActivityForResult(new Intent(this, PerWmsAddMouldAct.class).putExtra("edit_add_type", "add"), 0);
                break;
        }
    }

    @Override
    protected void bindReloadButton(TextView textView) {
        super.bindReloadButton(textView);
        // The empty view's button acts by its label. loadModelList shows "去新建" when the list is
        // empty, and that opens the add screen; it shows "重新加载" after a failure, and that reloads.
        // The labels here and in loadModelList must stay identical.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView.getText().toString().equals("去新建")) {
                    startActivityForResult(new Intent(PerWmsMouldManageAct.this, PerWmsAddMouldAct.class).putExtra("edit_add_type", "add"), 0);
                } else {
                    loadModelList();
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("码单模板");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards to the private method, passing along the adapter the library supplies.
                PerWmsMouldManageAct.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginUser = getCurrentLoginUser();
        loadModelList();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends the handler without any action.
        TableModel model = (TableModel) adapter.getItem(position);
        if (model == null) return;
        switch (view.getId()) {
            case R.id.tv_edit:
                // The "edit" mode and the pwms_sel_date key match what
                // PerWmsAddMouldAct.readIntentExtras reads. The model travels as a Serializable
                // extra.
                startActivityForResult(new Intent(PerWmsMouldManageAct.this, PerWmsAddMouldAct.class).putExtra("edit_add_type", "edit").putExtra("pwms_sel_date", model), 0);
                break;
            case R.id.tv_del:
                confirmDelete(model, position);
                break;
        }
    }

    private void confirmDelete(TableModel model, int position) {
        // The first listener is the no-op choice and only the second sends the delete. A
        // successful delete reloads the whole list rather than removing the row locally.
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该模板吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoneApi.getInstance().deleteModel(model, new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object errorInfo, int position) {
                        PerWmsMouldManageAct.this.handleRequestError(errorInfo.toString(), position);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        toast("删除成功");
                        loadModelList();
                    }
                });
            }
        });
    }

    private void loadModelList() {
        // Every load sends a fresh TableModel with type "ALL" and status -1 as its filter.
        TableModel parms = new TableModel();
        parms.setModelType("ALL");
        parms.setStatus(-1);
        StoneApi.getInstance().modelList(parms, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object errorInfo, int position) {
                // On failure the empty view offers "重新加载", and the refresh spinner is stopped.
                adapter.setEmptyView(showEmptyView(2, "请求失败", "重新加载"));
                mRefreshLayout.setRefreshing(false);
                String err = errorInfo.toString();
                Logger.e(err + "   " + position);
                handleRequestError(err, position);
            }

            @Override
            public void onSuccess(Object data) {
                String responseInfo = data.toString();
                Logger.d(responseInfo);
                // The response text is parsed as a JSON array of TableModel.
                List<TableModel> models = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(responseInfo, new com.google.gson.reflect.TypeToken<List<TableModel>>() {
                }.getType());
                // A non-empty list replaces the data, and loadMoreEnd marks that no further page
                // follows. An empty list clears the rows and shows the empty view with the "去新建"
                // label, which bindReloadButton turns into the add action. The spinner is stopped
                // in both cases.
                if (models.size() > 0) {
                    adapter.setNewData(models);
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(showEmptyView(2, "暂无模版", "去新建"));
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_manage_list;
    }

    /**
     * Rows use item_pp_user_manage. Each row shows the name and status and exposes tv_edit and
     * tv_del as child click targets.
     */
    class MouldAdapter extends BaseQuickAdapter<TableModel, BaseViewHolder> {

        public MouldAdapter() {
            super(R.layout.item_pp_user_manage);
        }

        @Override
        protected void convert(BaseViewHolder helper, TableModel model) {
            int status = model.getStatus();
            helper.setText(R.id.tv_item_1, model.getModelName())
                    .setText(R.id.tv_item_2, statusText(status));
            // setGone with false hides item_iv in every row.
            helper.setGone(R.id.item_iv, false);
            // Colour by status: 0 uses FFBB04, 2 and 3 use 999999, and every other value,
            // including 1, uses 13ab80.
            helper.setTextColor(R.id.tv_item_2, mContext.getResources().getColor(status == 0 ? R.color.color_FFBB04 : (status == 3 || status == 2) ? R.color.color_999999 : R.color.color_13ab80));
            helper.addOnClickListener(R.id.tv_edit)
                    .addOnClickListener(R.id.tv_del);
        }

        /**
         * Maps status codes 0 to 3 to their labels. Any other value yields an empty string, so the
         * row shows no status text.
         */
        private String statusText(int status) {
            String text = "";
            switch (status) {
                case 0:
                    text = "审核中";
                    break;
                case 1:
                    text = "正常";
                    break;
                case 2:
                    text = "删除";
                    break;
                case 3:
                    text = "审核不通过";
                    break;
            }
            return text;
        }
    }
}
