/*
 * Complaint screen where the user picks one of four reasons, types a description and submits both
 * for the shop and stone IDs read from the launching intent. The binder injects the view fields.
 * initView reads those fields, so binding must already be done when it runs. Each reason tap moves
 * the visual selection and replaces the reason string. Commit sends the data through StoneApi, and
 * on success a dialog is shown whose button closes the screen.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.SaleComplaintLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TsComplaintAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ll_price)
    SaleComplaintLayout mLLPrice;
    @Bind(R.id.ll_source)
    SaleComplaintLayout mLLSource;
    @Bind(R.id.ll_illegal)
    SaleComplaintLayout mLLIllegal;
    @Bind(R.id.ll_other)
    SaleComplaintLayout mLLOther;
    @Bind(R.id.et_describe)
    EditText mEtDescribe;

    private int stoneId;
    /**
     * Both IDs stay -1 when the intent lacks the extra, and that value is sent unchanged on
     * commit.
     */
    private int shopId;
    /**
     * The default is the same string the ll_price branch sets, so committing without tapping a
     * reason sends that reason.
     */
    private String reason = "价格不合理";

    /**
     * List position must match the selectTab indices: 0 price, 1 source, 2 illegal, 3 other.
     */
    private List<SaleComplaintLayout> complaintLayouts = new ArrayList<>();

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_complaint;
    }

    @Override
    protected void readIntentExtras() {
        stoneId = getIntent().getIntExtra("ts_stone_id", -1);
        shopId = getIntent().getIntExtra("ts_shop_id", -1);
    }

    @Override
    protected void initView() {
        complaintLayouts.add(mLLPrice);
        complaintLayouts.add(mLLSource);
        complaintLayouts.add(mLLIllegal);
        complaintLayouts.add(mLLOther);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * The generated binder calls this method, not code in this class, hence the suppression.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.iv_back, R.id.ll_price, R.id.ll_source, R.id.ll_illegal,
            R.id.ll_other, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Each reason branch pairs a selectTab index with a reason string, and the two must
            // stay in step with the list order.
            case R.id.ll_price:
                selectTab(0);
                reason = "价格不合理";
                break;
            case R.id.ll_source:
                selectTab(1);
                reason = "虚假货源";
                break;
            case R.id.ll_illegal:
                selectTab(2);
                reason = "违法信息";
                break;
            case R.id.ll_other:
                selectTab(3);
                reason = "其他";
                break;
            case R.id.btn_commit:
                // Reason and description are read at the moment of the tap, so an untouched
                // description is sent as an empty string.
                StoneApi.getInstance().submitFeedback(reason, mEtDescribe.getText().toString(), shopId,
                        stoneId, new ResultCallback() {
                            @Override
                            public void onFailure(Object message, int code) {
                                // Error display and handling of the returned code are left to the
                                // base activity's handleRequestError.
                                handleRequestError(message.toString(), code);
                            }

                            @Override
                            public void onSuccess(Object message) {
                                Logger.d(message.toString());
                                // The activity finishes only when the dialog's button is clicked,
                                // not as soon as the request succeeds.
                                DialogManager.getInstance().showComplaintFinishDialog(TsComplaintAct.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }
                        });
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("我要投诉");
    }

    /**
     * Exactly the layout at index gets selected and the rest are cleared, e.g. selectTab(2)
     * selects mLLIllegal and deselects the other three.
     */
    private void selectTab(int index) {
        for (int i = 0; i < complaintLayouts.size(); i++) {
            complaintLayouts.get(i).setmIsSel(i == index ? true : false);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
