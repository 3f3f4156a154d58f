/*
 * Shows the logged-in user's linked accounts in a list, marks the one whose id matches
 * currentUserId, and lets a company user apply for a new company or open the apply history.
 * readIntentExtras must set currentUser before initView builds the adapter and footer, and
 * initData then fills the adapter from currentUser's list. Tapping a row calls switchAccount. On
 * success, loadCurrentUser fetches the user again, replaces currentUser and currentUserId, saves
 * the raw JSON to preferences and redraws the rows so the marker moves. Applications entered in
 * the footer dialog go through submitAccount.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ApplyDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.utils.PreferenceUtils;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;

public class PerWMSAccManageAct extends PerPlateBaseActivity {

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

  private LinearLayout addCompanyLayout;
  private TextView exitButton;
  private TextView applyButton;
  private AccountAdapter adapter;
  /**
   * Set in readIntentExtras and replaced after each successful reload; initFooter, initData and
   * loadCurrentUser all read it.
   */
  private SystemUser currentUser;
  /**
   * Id of the active account, compared against each row's id in AccountAdapter.convert.
   */
  private int currentUserId;

  /**
   * Adds the footer only for users whose type equals "company"; any other type returns before
   * inflating, so the three footer fields stay null. Requires both currentUser and adapter to be
   * set already.
   */
  private void initFooter() {
    if (!currentUser.getPwmsUser().getUserType().equals("company")) {
      return;
    }
    View footer = View.inflate(this, R.layout.layout_pp_acc_manage_footer, null);
    addCompanyLayout = footer.findViewById(R.id.ll_add_company);
    exitButton = footer.findViewById(R.id.tv_exit_current);
    applyButton = footer.findViewById(R.id.tv_apply);

    addCompanyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ApplyDialog.newInstance(PerWMSAccManageAct.this).setCallback(new ApplyDialog.ApplyCallback() {
          @Override
          public void onConfirm(String companyName, String phone) {
            submitAccount(companyName, phone);
          }
        }).show();
      }
    });

    applyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(PerWMSAccManageAct.this, PerWMSApplyHistoryAct.class));
      }
    });
    // The footer is attached to the adapter, so it scrolls below the account rows instead of
    // sitting outside the list.
    adapter.addFooterView(footer);
  }

  private void showTipDialog() {
    DialogManager.getInstance().showApplyFinishDialog(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }

  /**
   * Returns early when no user was read, so nothing is requested unless readIntentExtras produced
   * a user.
   */
  private void loadCurrentUser() {
    if (currentUser == null) {
      return;
    }
    String loginName = StoneDBApi.getInstance().readLoginUserCode(getApplicationContext());
    StoneApi.getInstance().queryUserAgain(loginName, new ResultCallback() {
      @Override
      public void onSuccess(Object result) {
        String data = result.toString();
        com.orhanobut.logger.Logger.d(data);
        currentUser = GsonHolder.getGson().fromJson(data, SystemUser.class);
        currentUserId = currentUser.getPwmsUser().getId();

        // 保存下当前账号信息
        PreferenceUtils.getInstance().saveSystemUser(getApplicationContext(), result.toString());

        // Only the marker is recomputed; the adapter's rows are not replaced by the new user's
        // account list.
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(Object result, int errorCode) {
        // A failure is only logged; no retry is made here.
        com.orhanobut.logger.Logger.e(result.toString());
      }
    });
  }

  @Override
  protected void initView() {
    mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    adapter = new AccountAdapter();
    mRecycleList.setAdapter(adapter);
    initFooter();
  }

  @Override
  protected void readIntentExtras() {
    currentUser = getCurrentLoginUser();
  }

  @OnClick({R.id.iv_back, R.id.btn_top_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.btn_top_right:
        // 编辑。。
        break;
    }
  }

  @Override
  protected void initTitle() {
    mTvTitle.setText("账号管理");
    mTvCreateNew.setText("编辑");
  }

  @Override
  protected void setListener() {
    // A pull only stops the spinner; the list is not reloaded.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mRefreshLayout.setRefreshing(false);
      }
    });
  }

  // 提交注册申请
  private void submitAccount(final String companyName, final String phone) {
    // The fixed string "year" is sent as the third argument. On success the finish dialog is shown
    // and the list is left as it is; on failure the message is only logged.
    StoneApi.getInstance().applyPersonalWms(phone, companyName, "year",
        new ResultCallback() {
          @Override
          public void onSuccess(Object result) {
            showTipDialog();
          }

          @Override
          public void onFailure(Object result, int errorCode) {
            com.orhanobut.logger.Logger.e(result.toString());
          }
        });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Needs currentUser with a non-null pwms user. A null or empty account list adds a new empty
    // list, so the adapter gets no rows instead of a null.
    currentUserId = currentUser.getPwmsUser().getId();
    adapter.addData(currentUser.getPwmsuserList() != null && currentUser.getPwmsuserList().size() > 0
            ? currentUser.getPwmsuserList() : new ArrayList<PwmsUserListVo>());
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        joinCompany((PwmsUserListVo) adapter.getItem(position));
      }
    });
  }

  private void joinCompany(final PwmsUserListVo user) {
    // Switches to the tapped account by its id; a failure leaves currentUser and the marker
    // unchanged.
    StoneApi.getInstance().switchAccount(user.getId(), new ResultCallback() {
      @Override
      public void onSuccess(Object result) {
        loadCurrentUser();
      }

      @Override
      public void onFailure(Object result, int errorCode) {

      }
    });
  }

  @Override
  public int getContentViewID() {
    return R.layout.activity_pp_acc_manage;
  }

  @Override
  protected boolean useEventBus() {
    return false;
  }

  /**
   * Rows show the first character of the user name, or nothing when the name is empty.
   */
  class AccountAdapter extends BaseQuickAdapter<PwmsUserListVo, com.chad.library.adapter.base.BaseViewHolder> {

    public AccountAdapter() {
      super(R.layout.item_pp_acc_manage);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PwmsUserListVo item) {
      // For a user named "Stone" the badge shows "S"; an empty name gives an empty badge.
      helper.setText(R.id.tv_user_first,
              item.getUserName().length() > 0 ? item.getUserName().substring(0, 1) : "")
          .setText(R.id.tv_user_name, item != null ? item.getUserName() : "");
      // Toggles the marker by whether this row's id equals currentUserId, so after a switch and
      // notifyDataSetChanged it follows the new account.
      helper.setGone(R.id.iv_dg, item.getId() == currentUserId);
    }
  }

  /**
   * Lists applications by company name; status 0 shows the pending label and every other status
   * leaves that label blank.
   */
  class ApplyListAdapter extends BaseQuickAdapter<PwmsUserListVo, com.chad.library.adapter.base.BaseViewHolder> {

    public ApplyListAdapter() {
      super(R.layout.item_pp_apply_list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PwmsUserListVo item) {
      helper.setText(R.id.tv_company_name, item.getCompanyName())
          .setText(R.id.tv_audit_status, item.getStatus() == 0 ? "未审核" : "");
    }
  }

}
