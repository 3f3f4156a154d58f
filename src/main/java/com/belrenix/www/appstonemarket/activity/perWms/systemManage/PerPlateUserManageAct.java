/*
 * Lists the users returned by StoneApi with pull-to-refresh, and lets the user add a user, change
 * a user's role or delete a user. initData starts two independent requests: loadUsers fills the
 * adapter and loadRoleList fills roleList. Adding and editing both require the logged-in user's
 * XTGL_JSGL access flag and a non-empty roleList, so they refuse with a toast until the role
 * request has succeeded. A confirmed delete, or the add screen returning RESULT_OK, reloads the
 * whole list, while a role change updates only its own row.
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
import com.belrenix.www.appstonemarket.dialog.EditUserDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.PwmsRoleInfo;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUser;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PerPlateUserManageAct extends PerPlateBaseActivity {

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

    private UserListAdapter userAdapter;
    /**
     * Starts empty and is replaced, not filled, by loadRoleList on success. loadRoleList is
     * private and called only from initData, so after a failed role fetch the add and edit paths
     * keep refusing while this activity lives.
     */
    private List<PwmsRoleInfo> roleList = new ArrayList<>();

    @Override protected void initView() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        userAdapter = new UserListAdapter();
        mRecycleList.setAdapter(userAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadUsers();
                // The spinner is hidden right after the request starts rather than when it ends,
                // since the loadUsers callbacks never touch the refresh layout.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is not checked; only a RESULT_OK return from the add screen reloads the
        // users.
        if (resultCode == RESULT_OK) {
            loadUsers();
        }
    }

    @OnClick({ R.id.iv_back, R.id.btn_top_right }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // The permission check runs before the role list check, so a user without the flag
                // sees the permission message even when roles are missing.
                if(!getCurrentLoginUser().getPwmsUser().getAccess().isXTGL_JSGL()){
                    toast("您当前没有角色管理权限，暂时无法编辑用户信息");
                    return;
                }
                // An empty roleList means the role request has not succeeded yet, so the add
                // screen is not opened and the user is asked to retry.
                if (roleList.size() > 0) {
                    startActivityForResult(new Intent(this, PerPlateAddUserAct.class).putExtra("edit_add_type", "add"),
                            0);
                } else {
                    toast("未获取到角色列表，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    @Override public int getContentViewID() {
        return R.layout.activity_pp_manage_list;
    }

    @Override protected void initTitle() {
        mTvTitle.setText("用户管理");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override protected boolean useEventBus() {
        return false;
    }

    @Override protected void setListener() {
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PerPlateUserManageAct.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override protected void readIntentExtras() {

    }

    @Override protected void initData(Bundle savedInstanceState) {
        // The two requests are independent, so the user list can appear before roleList arrives;
        // until then add and edit refuse.
        loadUsers();
        loadRoleList();
    }

    /**
     * Matches the button by its text: the "重新加载" label reloads the users and the empty-state
     * "add" label opens the add screen. The same permission and role-list checks as the top-right
     * button then apply.
     */
    @Override protected void bindReloadButton(TextView addButton) {
        super.bindReloadButton(addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the empty-state "add" button opens the add screen
                if (addButton.getText().toString().equals("去添加")) {
                    // Same permission and roleList gate as the top-right button in onClick.
                    if(!getCurrentLoginUser().getPwmsUser().getAccess().isXTGL_JSGL()){
                        toast("您当前没有角色管理权限，暂时无法编辑用户信息");
                        return;
                    }
                    if (roleList.size() > 0) {
                        startActivityForResult(new Intent(PerPlateUserManageAct.this, PerPlateAddUserAct.class).putExtra(
                                "edit_add_type", "add"), 0);
                    } else {
                        toast("未获取到角色列表，请稍后重试");
                    }
                } else if (addButton.getText().toString().equals("重新加载")) {
                    loadUsers();
                }
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        final PwmsUser user = (PwmsUser) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_del:
                // The logged-in user cannot delete their own account: with a logged-in id of 7,
                // tapping delete on the row whose id is 7 shows the tip and sends no request.
                if (getCurrentLoginUser().getPwmsUser().getId() == user.getId()) {
                    showTipDialog("不能删除自己的账号");
                    return;
                }
                deleteUser(user.getId());
                break;
            case R.id.tv_edit:
                if(!getCurrentLoginUser().getPwmsUser().getAccess().isXTGL_JSGL()){
                    toast("您当前没有角色管理权限，暂时无法编辑用户信息");
                    return;
                }
                if (roleList.size() > 0) {
                    // The dialog gets the user and the full roleList to choose from; on confirm it
                    // hands back the chosen role's name and id, which updateUserRole applies to
                    // the row at this position.
                    EditUserDialog.create(this)
                            .bindUser(user, roleList)
                            .withConfirmListener(new EditUserDialog.OnUserEditConfirmListener() {
                                @Override public void onConfirm(String roleName, int roleId) {
                                    updateUserRole(user, roleName, roleId, position);
                                }
                            })
                            .show();
                } else {
                    toast("未获取到角色列表，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates the row in place rather than reloading: on success it writes the new role name and
     * id into the adapter's item at position and redraws only that row.
     */
    private void updateUserRole(PwmsUser user, final String roleName, int roleId, final int position) {
        StoneApi.getInstance().updateUserRole(user.getId(), roleId, new ResultCallback() {
            @Override public void onFailure(Object obj, int flag) {
                String failStr = obj.toString();
                Logger.e(failStr);
                // Failure handling goes to the base class's handleRequestError with the raw
                // response text and flag.
                handleRequestError(failStr, flag);
            }

            @Override public void onSuccess(Object obj) {
                Logger.d(obj.toString());
                userAdapter.getData().get(position).setRoleName(roleName);
                userAdapter.getData().get(position).setRoleId(roleId);
                userAdapter.notifyItemChanged(position);
            }
        });
    }

    private void deleteUser(final int userId) {
        // The first listener is the cancel action and does nothing; only the confirm action sends
        // the delete request.
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该用户吗?", new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Cancel: nothing to do
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View view) {
                StoneApi.getInstance().deleteUser(userId, new ResultCallback() {
                    @Override public void onFailure(Object obj,int flag) {
                        Logger.e(obj.toString());
                        // Only flag 1 shows a toast; failures with any other flag are only logged.
                        if(flag==1)
                        toast("删除失败");
                    }

                    @Override public void onSuccess(Object obj) {
                        Logger.d(obj.toString());
                        toast("删除成功");
                        // Refetches the list so the removed user disappears and the rows match the
                        // server.
                        loadUsers();
                    }
                });
            }
        });
    }

    class UserListAdapter extends BaseQuickAdapter<PwmsUser, BaseViewHolder> {
        public UserListAdapter() {
            super(R.layout.item_pp_user_manage);
        }

        @Override protected void convert(BaseViewHolder helper, PwmsUser inproject) {
            // Shows the phone in the first column and the role name in the second; updateUserRole
            // changes the role name read here.
            helper.setText(R.id.tv_item_1, inproject.getUserPhone()).setText(R.id.tv_item_2, inproject.getRoleName());
            helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_del);
        }
    }

    private void loadRoleList() {
        StoneApi.getInstance().getRoleList(new ResultCallback() {
            @Override public void onFailure(Object obj, int flag) {
                Logger.e(obj.toString());
            }

            @Override public void onSuccess(Object obj) {
                String roleStr = obj.toString();
                Logger.d(roleStr);
                // Replaces the field with the parsed list; a failure leaves the previous list,
                // empty at first, so add and edit keep refusing.
                roleList = GsonHolder.getGson()
                        .fromJson(roleStr,
                                new TypeToken<List<PwmsRoleInfo>>() {
                                }.getType());
            }
        });
    }

    private void loadUsers() {
        StoneApi.getInstance().getPwmsUserList(new ResultCallback() {
            @Override public void onFailure(Object obj, int flag) {
                // Clearing the data lets the empty view appear; its "重新加载" label makes the button
                // call loadUsers through bindReloadButton.
                userAdapter.setNewData(new ArrayList());
                userAdapter.setEmptyView(showEmptyView(0, "请求失败", "重新加载"));
                Logger.e(obj.toString());
            }

            @Override public void onSuccess(Object obj) {
                String userStr = obj.toString();
                Logger.d(userStr);
                List<PwmsUser> userList = GsonHolder.getGson()
                        .fromJson(userStr,
                                new TypeToken<List<PwmsUser>>() {
                                }.getType());
                // An empty result shows the "去添加" button, which opens the add screen only after
                // the same permission and roleList checks.
                if (userList.size() > 0) {
                    userAdapter.setNewData(userList);
                } else {
                    userAdapter.setNewData(new ArrayList());
                    userAdapter.setEmptyView(showEmptyView(0, "暂无数据", "去添加"));
                }
            }
        });
    }
}
