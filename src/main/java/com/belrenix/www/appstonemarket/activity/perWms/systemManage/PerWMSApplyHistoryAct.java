/*
 * Shows the user's applications fetched by applyList and lets each pending or rejected one be
 * edited, resubmitted or withdrawn. loadHistory is the single refresh path: initData,
 * pull-to-refresh, the reload button and every successful update or withdrawal call it. It
 * replaces all rows, or installs an empty view when there is no data or the request fails. Row
 * buttons are registered in ApplyHistoryAdapter.convert and handled in setListener, which opens
 * ApplyDialog for edits and a confirmation dialog for withdrawals. Both paths end in
 * updatePwmsApply, told apart by its boolean argument.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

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
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ApplyDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PerWMSApplyHistoryAct extends PerPlateBaseActivity {

  @Bind(R.id.iv_back)
  ImageView ivBack;
  @Bind(R.id.tv_title)
  TextView mTvTitle;
  @Bind(R.id.refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  @Bind(R.id.recycle_view)
  RecyclerView mRecycleList;

  /**
   * Created in initView; setListener and loadHistory use it, so initView must run before them.
   */
  private ApplyHistoryAdapter adapter;

  private void loadHistory() {
    StoneApi.getInstance().applyList(new ResultCallback() {
      @Override
      public void onSuccess(Object result) {
        // Rows are cleared and redrawn first, so the old list is gone even when the new result is
        // empty.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        String data = result.toString();
        com.orhanobut.logger.Logger.d(data);
        List<PwmsUserListVo> historys = GsonHolder.getGson().fromJson(data,
                new com.google.gson.reflect.TypeToken<List<PwmsUserListVo>>() {
                }.getType());
        // A non-empty list replaces all rows; an empty one sets an empty list plus an empty view
        // with a reload label.
        if (historys.size() > 0) {
          adapter.setNewData(historys);
        } else {
          adapter.setNewData(new ArrayList<PwmsUserListVo>());
          View view = showEmptyView(0, "暂无数据", "重新加载");
          adapter.setEmptyView(view);
        }
      }

      @Override
      public void onFailure(Object result, int errorCode) {
        com.orhanobut.logger.Logger.e(result.toString());
        // Failure shows the same kind of empty view with a failure message, and loadMoreFail marks
        // the load-more state as failed.
        adapter.setNewData(new ArrayList<PwmsUserListVo>());
        View view = showEmptyView(0, "请求失败", "重新加载");
        adapter.setEmptyView(view);
        adapter.loadMoreFail();
      }
    });
  }

  private void showTipDialog() {
    DialogManager.getInstance().showApplyFinishDialog(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }

  @Override
  protected void initView() {
    mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    adapter = new ApplyHistoryAdapter();
    mRecycleList.setAdapter(adapter);

    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadHistory();
        // The spinner is stopped right after the request is started, not when its callback
        // arrives.
        mRefreshLayout.setRefreshing(false);
      }
    });
  }

  @OnClick({R.id.iv_back, R.id.btn_top_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.btn_top_right:
        break;
    }
  }

  @Override
  protected void initTitle() {
    mTvTitle.setText("历史记录");
  }

  @Override
  protected void setListener() {
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
          // The dialog is prefilled with the row's data. On confirm, the row's id and signing mode
          // are sent with the edited company name and phone.
          case R.id.btn_action:
            final PwmsUserListVo user = (PwmsUserListVo) adapter.getItem(position);
            ApplyDialog.newInstance(PerWMSApplyHistoryAct.this).setUser(user).setCallback(new ApplyDialog.ApplyCallback() {
              @Override
              public void onConfirm(String companyName, String phone) {
                updateApply(companyName, phone, user.getId(), user.getSigningMode());
              }
            }).show();
            break;
          // Withdrawal asks for confirmation first; only the second listener acts, and the first
          // one does nothing.
          case R.id.cancel_apply:

            final PwmsUserListVo tempUser = (PwmsUserListVo) adapter.getItem(position);
            DialogManager.getInstance().showDualActionDialog(
                PerWMSApplyHistoryAct.this, "提示", "是否确定要撤销申请？", new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                  }
                }, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    cancelApply(tempUser, position);
                  }
                });
            break;
        }
      }
    });
  }

  @Override
  protected void bindReloadButton(TextView mRightAction) {
    super.bindReloadButton(mRightAction);
    // After the base class has set up the button, clicking it reruns loadHistory.
    mRightAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadHistory();
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    loadHistory();
  }

  // 重新提交申请
  private void updateApply(String companyName,
                           String phone,
                           int id,
                           String signingMode) {
    // Sends the boolean as false, where cancelApply sends true. On success a toast is shown and
    // the list is reloaded; on failure the message is only logged.
    StoneApi.getInstance().updatePwmsApply(phone, companyName, signingMode, id, false, new ResultCallback() {
      @Override
      public void onSuccess(Object result) {
        toast("修改成功");
        loadHistory();
      }

      @Override
      public void onFailure(Object result, int errorCode) {
        com.orhanobut.logger.Logger.e(result.toString());
      }
    });
  }

  private void cancelApply(PwmsUserListVo user, final int pos) {
    StoneApi.getInstance().updatePwmsApply(user.getCompanyName(), user.getContactPhone(), user.getSigningMode(), user.getId(), true, new ResultCallback() {
      @Override
      public void onSuccess(Object result) {
        toast("撤销申请成功");
        loadHistory();
      }

      @Override
      public void onFailure(Object result, int errorCode) {
        String msg = result.toString();
        com.orhanobut.logger.Logger.e(msg + " " + errorCode);
        // Unlike updateApply, a failed withdrawal is passed to handleRequestError with its code,
        // besides being logged.
        handleRequestError(msg, errorCode);
      }
    });
  }

  @Override
  public int getContentViewID() {
    // The account management layout is reused, which supplies the ids bound here, including
    // btn_top_right.
    return R.layout.activity_pp_acc_manage;
  }

  @Override
  protected boolean useEventBus() {
    return false;
  }

  @Override
  protected void readIntentExtras() {

  }

  class ApplyHistoryAdapter extends BaseQuickAdapter<PwmsUserListVo, com.chad.library.adapter.base.BaseViewHolder> {

    public ApplyHistoryAdapter() {
      super(R.layout.item_pwms_apply_history);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PwmsUserListVo item) {
      // Expects a non-empty company name, since substring(0, 1) throws on an empty one. Status 0
      // gives an edit label, a pending label and color_FFBB04; status 3 gives a reapply label and
      // a failed label; any other status leaves both labels blank and uses color_ba182c. The
      // withdraw button is toggled by status == 0, and addOnClickListener feeds both buttons to
      // the listener in setListener.
      helper.setText(R.id.tv_company_first, item.getCompanyName().substring(0, 1))
              .setText(R.id.tv_company_name, item.getCompanyName())
              .setText(R.id.btn_action, item.getStatus() == 0 ? "编辑" : (item.getStatus() == 3 ? "重新申请" : ""))
              .setText(R.id.tv_status, item.getStatus() == 0 ? "待审核" : (item.getStatus() == 3 ? "审核失败" : ""))
              .setGone(R.id.cancel_apply, item.getStatus() == 0)
              .setTextColor(R.id.tv_status, mContext.getResources().getColor(item.getStatus() == 0 ? R.color.color_FFBB04 :
                      (item.getStatus() == 1 ? R.color.color_ba182c : R.color.color_ba182c)))
              .addOnClickListener(R.id.btn_action)
              .addOnClickListener(R.id.cancel_apply);
    }
  }

}
