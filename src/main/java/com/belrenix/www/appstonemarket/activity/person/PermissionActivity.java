/*
 * Shows the logged-in user's profile header, their linked ERP accounts and, when the
 * isAppManage_qxgl access check passes, a list of child accounts fetched from the server. onCreate
 * builds the list and its header first, because loadBypassAccounts relies on titleLayout,
 * emptyLayout and the adapter that setupHeader and initRecyclerView create. Tapping an ERP row
 * switches the current ERP account on the server, after which the header rows and the
 * child-account list are rebuilt from the returned user. The add button opens
 * ChangeAndAddPermissionActivity with request code 0, and a successful result reloads the list.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.BypassAccountAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.BypassAccountModel;
import com.belrenix.www.appstonemarket.model.systemuser.ErpUser;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
import library.common.core.image.ImageLoader;
import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;

    BypassAccountAdapter adapter;
    //头部控件
    private RelativeLayout titleLayout;
    private ViewGroup emptyLayout;
    private LinearLayout erpUserLayout;
    /**
     * Displayed name of the ERP row the user last tapped; it stays empty until the first tap, and
     * while empty bindErpUsers marks rows by account type instead.
     */
    private String selectedErpName = "";

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        loadBypassAccounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used by the add button in setupHeader, so only a completed add
        // reloads the list.
        if (resultCode == RESULT_OK && requestCode == 0) {
            loadBypassAccounts();
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_permission;
    }
    /**
     * Rebuilds one header row per ERP account of the given user and decides which row shows the
     * btn_dg marker. Old rows are removed first so that a rebind after switching accounts does not
     * duplicate them.
     */
    private void bindErpUsers(SystemUser currentUser) {
        erpUserLayout.removeAllViews();
        final List<ErpUser> erpUserList = currentUser.getErpUserList();
        int countCurrent = countCurrentErpUsers(currentUser, erpUserList);
        for (int i = 0; i < erpUserList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_bypass_account_header, null);
            final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            ImageView btn_dg = (ImageView) view.findViewById(R.id.btn_dg);
            View line = view.findViewById(R.id.line);
            if (erpUserList.get(i).getErpUserType().equals("sub")) {
                tv_name.setText(erpUserList.get(i).getErpUserName() + "(" + erpUserList.get(i).getSubUserName() + ")");
                tv_type.setText("子账号");
            } else {
                tv_name.setText(erpUserList.get(i).getErpUserName());
                tv_type.setText("主账号");
            }
            // When several entries share the current ERP code, the code alone cannot pick one:
            // with nothing tapped yet the "main" entry is marked, otherwise the entry whose shown
            // name equals selectedErpName. Example: main "A" and sub "A(B)" both with code X,
            // current code X, nothing tapped: countCurrent is 2 and only "A" is marked.
            if (countCurrent > 1) {
                boolean needShowSelected = selectedErpName.equals("") ?
                        erpUserList.get(i).getErpUserType().equals("main") :
                        selectedErpName.equals(tv_name.getText().toString());
                btn_dg.setVisibility(erpUserList.get(i).getErpUserCode().equals
                        (currentUser.getCurErpUserCode()) && needShowSelected ? View.VISIBLE : View.GONE);
            } else {
                // With at most one entry on the current code, that entry is marked unless a
                // different name was tapped.
                btn_dg.setVisibility(erpUserList.get(i).getErpUserCode().equals
                        (currentUser.getCurErpUserCode()) &&
                        (selectedErpName.equals("") || selectedErpName.equals(tv_name.getText().toString())) ?
                        View.VISIBLE : View.GONE);
            }
            // The divider is hidden under the last row only.
            line.setVisibility(i == erpUserList.size() - 1 ? View.GONE : View.VISIBLE);

            String erpUserCode = erpUserList.get(i).getErpUserCode();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row whose name is already selected sends no request;
                    // selectedErpName is updated before the request is sent.
                    if (!selectedErpName.equals(tv_name.getText().toString())) {
                        selectedErpName = tv_name.getText().toString();
                        switchErpAccount(currentUser.getUserCode(), erpUserCode);
                    }
                }
            });
            erpUserLayout.addView(view);
        }
    }

    /**
     * Counts entries whose ERP code equals the user's current ERP code; the result chooses the
     * marking rule in bindErpUsers.
     */
    private int countCurrentErpUsers(SystemUser currentUser, List<ErpUser> erpUserList) {
        int countCurrent = 0;
        for (int i = 0; i < erpUserList.size(); i++) {
            if (erpUserList.get(i).getErpUserCode().equals(
                    currentUser.getCurErpUserCode())) {
                countCurrent++;
            }
        }
        return countCurrent;
    }

    private void switchErpAccount(String userCode, String erpUserCode) {
        StoneApi.getInstance().switchErpUser(userCode, erpUserCode,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object data, int requestCode) {
                        Logger.e(data.toString() + " " + requestCode);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        String json = data.toString();
                        Logger.d(json);
                        SystemUser loginUser = GsonHolder.getGson().fromJson(json, SystemUser.class);
                        PreferenceUtils.getInstance().saveSystemUser(getApplicationContext(), json);
                        bindErpUsers(loginUser);
                        loadBypassAccounts();
                        EventBus.getDefault().post(new Holders.UserChangedEvent());
                    }
                });
    }

    /**
     * Inflates the header with the user's avatar, name and phone, the ERP rows and the add button,
     * and attaches it to the adapter. erpUserLayout must be assigned before bindErpUsers runs,
     * since that method fills it.
     */
    private void setupHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.header_bypass_account, null);
        erpUserLayout = (LinearLayout) header.findViewById(R.id.ll_erp_user);
        // When getCurrentLoginUser returns null, a new empty SystemUser is passed instead.
        bindErpUsers(getCurrentLoginUser() != null ? getCurrentLoginUser() : new SystemUser());
        BGAImageView head = (BGAImageView) header.findViewById(R.id.img_main_account_avatar);
        TextView name = (TextView) header.findViewById(R.id.img_main_account_name);
        TextView tel = (TextView) header.findViewById(R.id.img_main_account);
        titleLayout = (RelativeLayout) header.findViewById(R.id.layout_title);
        ImageView btnAdd = (ImageView) header.findViewById(R.id.img_add_new_bypass_account);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PermissionActivity.this, ChangeAndAddPermissionActivity.class)
                        .putExtra("status", "add"), 0);
            }
        });
        emptyLayout = (ViewGroup) header.findViewById(R.id.layout_empty);
        emptyLayout.setVisibility(View.GONE);
        name.setText(getCurrentLoginUser().getUserName());
        tel.setText(getCurrentLoginUser().getUserPhone());
        // The user's avatar path is appended to a fixed server address; if loading fails the
        // default avatar drawable is shown, and the other callbacks do nothing.
        ImageLoader.getInstance(this).display(head, "http://www.app-server.example:8099" + getCurrentLoginUser().getUserHead(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                head.setImageResource(R.drawable.img_bypass_account_avatar_defualt);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        adapter.addHeaderView(header);
    }

    /**
     * The adapter starts with an empty list and gets its header before it is set on the
     * RecyclerView; the real rows arrive later through setNewData in loadBypassAccounts.
     */
    private void initRecyclerView() {
        mainList.setLayoutManager(new LinearLayoutManager(this));
        mainList.setItemAnimator(new DefaultItemAnimator());
        List<BypassAccountModel> list = new ArrayList<>();
        adapter = new BypassAccountAdapter(this, list);
        adapter.openLoadAnimation(1);
        setupHeader();
        mainList.setAdapter(adapter);
    }


    /**
     * Without the isAppManage_qxgl access the list is cleared, the title row hidden and no request
     * made. Otherwise it fetches child accounts for the user id and shows the empty view when
     * there are none.
     */
    private void loadBypassAccounts() {
        boolean hasPermission = getCurrentLoginUser().getAccess().isAppManage_qxgl();
        if (!hasPermission) {
            adapter.setNewData(new ArrayList<BypassAccountModel>());
            titleLayout.setVisibility(View.GONE);
            return;
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        showProgressView("加载中");
        StoneApi.getInstance().showChildAccount(getCurrentLoginUser().getId() + "", new ResultCallback() {

            @Override
            public void onFailure(Object data, int requestCode) {
                dismissProgressView();
                Logger.e(data.toString() + " " + requestCode);
                // The failure payload is cast to ApiException; one exact server message marks the
                // no-child-account case, which clears the list and shows the empty view, while any
                // other error only hides the empty view and leaves the current rows.
                ApiException error = (ApiException) data;
                Logger.e(error.getData().toString() + " " + requestCode);
                if (error.getData().toString().equals("该用户还没有子账户!")) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    List<BypassAccountModel> list = new ArrayList<>();
                    adapter.setNewData(list);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSuccess(Object data) {
                String json = data.toString();
                Logger.d(json);
                java.lang.reflect.Type listType = new TypeToken<List<BypassAccountModel>>() {
                }.getType();
                List<BypassAccountModel> list = GsonHolder.getGson().fromJson(json, listType);
                // An empty array is also treated as having no child accounts.
                if (list.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter.setNewData(list);
                dismissProgressView();
            }
        });
    }
}
