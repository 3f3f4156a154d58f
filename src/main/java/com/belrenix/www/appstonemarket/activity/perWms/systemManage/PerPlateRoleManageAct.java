/*
 * Shows the roles returned by StoneApi in a pull-to-refresh list whose rows offer edit and delete,
 * with a top-right button for adding a role. loadRoles is the only fetch path. It runs from
 * initData, on pull-to-refresh, after a confirmed delete succeeds, when the add or edit screen
 * returns RESULT_OK, and from the empty-state button. On failure or an empty result it clears the
 * adapter and shows an empty view, and that view's button label then decides in bindReloadButton
 * whether the button reloads or opens the add screen.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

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
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.PwmsRoleInfo;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PerPlateRoleManageAct extends PerPlateBaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Created in initView; setListener registers on it, so initView must have run before
     * setListener.
     */
    private RoleListAdapter roleAdapter;
    /**
     * Read once in initData; the edit branch of onItemChildClick dereferences it and its PwmsUser.
     */
    private SystemUser currentUser;

    @Override protected void initView() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        roleAdapter = new RoleListAdapter();
        mRecycleList.setAdapter(roleAdapter);
        // The spinner is not stopped here because both callbacks in loadRoles call
        // setRefreshing(false) when the request finishes.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadRoles();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request code 0, so the code is not checked; any RESULT_OK reloads,
        // and a cancelled screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            loadRoles();
        }
    }

    @OnClick({ R.id.iv_back, R.id.btn_top_right }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // The "add" value of edit_add_type opens the role screen in create mode, unlike
                // the "edit" launch in onItemChildClick.
                startActivityForResult(new Intent(this, PerPlateAddRoleAct.class).putExtra("edit_add_type", "add"),
                        0);
                break;
            default:
                break;
        }
    }

    @Override public int getContentViewID() {
        return R.layout.activity_pp_manage_list;
    }

    @Override protected void initTitle() {
        mTvTitle.setText("角色管理");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override protected boolean useEventBus() {
        return false;
    }

    @Override protected void setListener() {
        roleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PerPlateRoleManageAct.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override protected void readIntentExtras() {

    }

    /**
     * This replaces the base click handling for the empty-state button. It matches on the button
     * text: the "去添加" label opens the add screen and the "重新加载" label reloads the roles.
     */
    @Override protected void bindReloadButton(TextView addButton) {
        // A View keeps one click listener, so the listener set below replaces whatever the base
        // class attached in super.
        super.bindReloadButton(addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the empty-state "add" button opens the add screen
                if (addButton.getText().toString().equals("去添加")) {
                    startActivityForResult(new Intent(PerPlateRoleManageAct.this, PerPlateAddRoleAct.class).putExtra("edit_add_type", "add"),
                            0);
                } else if (addButton.getText().toString().equals("重新加载")) {
                    loadRoles();
                }
            }
        });
    }

    @Override protected void initData(Bundle savedInstanceState) {
        currentUser = getCurrentLoginUser();
        loadRoles();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        final PwmsRoleInfo role = (PwmsRoleInfo) adapter.getItem(position);
        // Returns without action when the adapter yields no role for the tapped position.
        if (role == null)
            return;

        switch (view.getId()) {
            case R.id.tv_del:
                deleteRole(role.getId());
                break;
            case R.id.tv_edit:
                // Blocks editing the role the logged-in user holds: a user whose role id is 3
                // tapping edit on role 3 gets the tip dialog, and no screen opens.
                if (currentUser.getPwmsUser().getRoleId() == role.getId()) {
                    showTipDialog("不能编辑自身权限");
                    return;
                }
                // Passes the role's id and name so the screen opens in edit mode for that role; a
                // RESULT_OK return reloads the list through onActivityResult.
                startActivityForResult(new Intent(this, PerPlateAddRoleAct.class).putExtra("edit_add_type", "edit")
                        .putExtra("pwms_role_id", role.getId())
                        .putExtra("pwms_role_name", role.getRoleName()), 0);
            default:
                break;
        }
    }

    private void deleteRole(final int roleId) {
        // The first listener is the cancel action and does nothing; only the second, the confirm
        // action, sends the delete request.
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该角色吗?", new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Cancel: nothing to do
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View view) {
                StoneApi.getInstance().deleteRole(roleId, new ResultCallback() {
                    @Override public void onFailure(Object obj, int flag) {
                        // Every failure, whatever its flag, is reported as the role being in use.
                        toast("该角色已使用,无法删除");
                    }

                    @Override public void onSuccess(Object obj) {
                        toast("删除成功");
                        // Refetches the whole list instead of removing the row locally, so the
                        // list matches the server after the delete.
                        loadRoles();
                    }
                });
            }
        });
    }

    class RoleListAdapter extends BaseQuickAdapter<PwmsRoleInfo, BaseViewHolder> {
        public RoleListAdapter() {
            super(R.layout.item_pp_user_manage);
        }

        @Override protected void convert(BaseViewHolder helper, PwmsRoleInfo item) {
            // setGone with false hides the second column, which the user list fills with a role
            // name; a null item shows an empty name.
            helper.setText(R.id.tv_item_1, item != null ? item.getRoleName() : "")
            .setGone(R.id.tv_item_2, false);
            // Registering edit and delete as child clicks is what routes them to onItemChildClick
            // through setListener.
            helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_del);
        }
    }

    private void loadRoles() {
        StoneApi.getInstance().getRoleList(new ResultCallback() {
            @Override public void onFailure(Object obj, int flag) {
                // Stops the pull-to-refresh spinner in both callbacks, since the refresh listener
                // leaves it running.
                mRefreshLayout.setRefreshing(false);
                roleAdapter.setNewData(new ArrayList());
                // Clearing the data first lets the empty view show; its "重新加载" label makes the
                // button reload through bindReloadButton.
                roleAdapter.setEmptyView(showEmptyView(0, "请求失败", "重新加载"));
                Logger.e(obj.toString());
            }

            @Override public void onSuccess(Object obj) {
                mRefreshLayout.setRefreshing(false);
                String roleStr = obj.toString();
                Logger.d(roleStr);
                // Gson parses the JSON array in the response text into PwmsRoleInfo objects, using
                // the TypeToken's generic list type.
                List<PwmsRoleInfo> roleList = GsonHolder.getGson()
                        .fromJson(roleStr,
                                new TypeToken<List<PwmsRoleInfo>>() {
                                }.getType());
                if (roleList.size() > 0) {
                    roleAdapter.setNewData(roleList);
                } else {
                    roleAdapter.setNewData(new ArrayList());
                    // The "去添加" label makes the empty-state button open the add screen instead of
                    // reloading.
                    roleAdapter.setEmptyView(showEmptyView(0, "暂无数据", "去添加"));
                }
            }
        });
    }
}
