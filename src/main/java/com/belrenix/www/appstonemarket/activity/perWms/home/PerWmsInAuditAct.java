/*
 * Shows a service application that is under review. The record comes from the launching intent,
 * and a top-right edit button opens ApplyDialog filled with that record. When the dialog is
 * confirmed, the contact phone and company name are written into the same object, which is then
 * sent through StoneApi. The back icon, the close view and the system back key all post
 * Holders.IndexFlag(0, true) on the default EventBus and then finish. The activity posts that
 * event without subscribing to EventBus itself.
 */
package com.belrenix.www.appstonemarket.activity.perWms.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ApplyDialog;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

public class PerWmsInAuditAct extends PerPlateBaseActivity {

    private PwmsUserListVo applyData;//服务申请实体数据
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_in_audit;
    }

    @Override
    protected void readIntentExtras() {
        // The edit flow reads fields of this object and writes to it, so the launching screen must
        // put the record under this key.
        applyData = (PwmsUserListVo) getIntent().getSerializableExtra("pwms_apply_data");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        // The event is posted before finish so that screens listening on the default bus receive
        // it while this one closes.
        EventBus.getDefault().post(new Holders.IndexFlag(0, true));
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_close, R.id.btn_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_right:
                // onConfirm changes applyData in place before the request goes out, so the local
                // record keeps the new phone and company name even if the update fails.
                ApplyDialog.newInstance(this)
                        .setUser(applyData)
                        .setCallback(new ApplyDialog.ApplyCallback() {
                            @Override
                            public void onConfirm(String contactPhone, String companyNameStr) {
                                applyData.setContactPhone(contactPhone);
                                applyData.setCompanyName(companyNameStr);
                                submitEdit(applyData);
                            }
                        })
                        .show();
                break;
            case R.id.iv_back:
            // The close view shares the back path, so it posts the same event.
            case R.id.tv_close:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initTitle() {
        // Sets the title and turns the top-right button into the edit action that onClick handles.
        mTvTitle.setText("审核中");
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("编辑");
    }

    private void submitEdit(final PwmsUserListVo data) {
        // The signing mode and id are passed unchanged from the record, and only the two edited
        // fields differ. A failure is only logged and a success shows a toast, so the screen stays
        // open either way.
        StoneApi.getInstance().updatePwmsApply(data.getCompanyName(), data.getContactPhone(), data.getSigningMode(), data.getId(), false, new ResultCallback() {
            @Override
            public void onFailure(Object errorMsg, int errorCode) {
                Logger.e(errorMsg.toString());
            }

            @Override
            public void onSuccess(Object object) {
                toast("修改成功");
            }
        });
    }
}
