/*
 * Collects a company name, a contact phone and a month or year meal choice, then sends them as an
 * application through StoneApi. An optional existing application and a first-apply flag come from
 * the intent. The existing application prefills the form and switches the apply button from
 * creating a new application to updating that one by id. signingMode is the state shared by the
 * meal rows, the prefill and both requests. A successful response opens a finish dialog that
 * closes the screen. Leaving through that dialog, or through the back confirmation, may post an
 * index flag to the default EventBus, depending on firstApply and applyData.
 */
package com.belrenix.www.appstonemarket.activity.perWms.applyPwms;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.ViewHelper;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

public class ApplyPerWmsAct extends PerPlateBaseActivity
{
    @Bind(R.id.ll_meal_month)
    LinearLayout                mLLMealMonth;
    @Bind(R.id.ll_meal_year)
    LinearLayout                mLLMealYear;
    @Bind(R.id.et_company_name)
    EditText                    mETCompanyName;
    @Bind(R.id.et_link_phone)
    EditText                    mETLinkPhone;
    @Bind(R.id.tv_ori_price)
    TextView                    mTvOriPrice;


    /**
     * Sent as the plan in both requests. Only "month" or "year" is assigned here, and it starts at
     * "month" to match the month row that initView selects first.
     */
    private String              signingMode = "month";
    /**
     * Non-null only when the intent carried an existing application. It decides whether apply
     * updates by its id or submits a new application, and whether the finish dialog posts an index
     * flag.
     */
    private PwmsUserListVo      applyData;
    /**
     * Read from the intent and false when the extra is missing. It controls which index flags are
     * posted when the screen is left.
     */
    private boolean             firstApply  = false;

    @Override
    protected boolean useEventBus()
    {
        return false;
    }

    @Override
    protected void initView()
    {
        // Month is selected by default. With prefill data, the two setSelected calls at the end
        // override this from the stored mode.
        mLLMealMonth.setSelected(true);
        // strike through the original price
        mTvOriPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // Without an existing application the form starts empty with month selected.
        if (applyData != null)
        {
            mETCompanyName.setText(applyData.getCompanyName());
            mETLinkPhone.setText(applyData.getContactPhone());
            // signingMode follows the stored mode, so submitting without tapping a meal option
            // keeps the stored plan.
            if (applyData.getSigningMode().equals("year"))
            {
                signingMode = "year";
            }
            // If the stored mode is neither "year" nor "month", both rows end up unselected while
            // signingMode stays "month".
            mLLMealYear.setSelected(applyData.getSigningMode().equals("year"));
            mLLMealMonth.setSelected(applyData.getSigningMode().equals("month"));
        }
    }

    @Override
    protected void initTitle()
    {
    }

    /**
     * Creates a new application from the current text fields and signingMode. On failure the error
     * is only logged, so the screen stays open and the user sees no message.
     */
    private void submitApply()
    {
        StoneApi.getInstance().applyPersonalWms(mETCompanyName.getText().toString(),
                                                mETLinkPhone.getText().toString(), signingMode, new ResultCallback()
                                                {
                                                    @Override
                                                    public void onFailure(Object error, int code)
                                                    {
                                                        Logger.e(error.toString());
                                                    }

                                                    @Override
                                                    public void onSuccess(Object response)
                                                    {
                                                        showResultAndFinish();
                                                    }

                                                });

    }

    private void showResultAndFinish()
    {
        DialogManager.getInstance().showApplyFinishDialog(ApplyPerWmsAct.this, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index flag 2 is posted only for a brand-new application on a first apply. Edits
                // and later applications just close the screen.
                if (applyData == null && firstApply)
                {
                    EventBus.getDefault().post(new Holders.IndexFlag(2, true));
                }
                finish();
            }
        });
    }

    @Override
    protected void readIntentExtras()
    {
        // A missing application extra gives null, which selects the new-application path on apply.
        firstApply = getIntent().getBooleanExtra("pwms_is_first_apply", false);
        applyData = (PwmsUserListVo) getIntent().getSerializableExtra("pwms_apply_data");
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
    }

    @Override
    protected void setListener()
    {
    }

    @Override
    public int getContentViewID()
    {
        return R.layout.activity_pp_apply;
    }

    @OnClick({ R.id.tv_apply, R.id.iv_link_kf, R.id.ll_back,
            R.id.ll_meal_month, R.id.ll_meal_year })
    public void onClick(View view)
    {
        // Every bound click lands here, and the view id picks the action.
        switch (view.getId())
        {
            case R.id.ll_meal_month:
                // Each meal row sets signingMode and the selection of both rows together, so the
                // highlighted row and the mode sent always agree.
                signingMode = "month";
                mLLMealMonth.setSelected(true);
                mLLMealYear.setSelected(false);
                break;
            case R.id.ll_meal_year:
                signingMode = "year";
                mLLMealMonth.setSelected(false);
                mLLMealYear.setSelected(true);
                break;
            case R.id.iv_link_kf:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_back:
                // The back row goes through onBackPressed, so it shows the same exit confirmation
                // as the system back key.
                onBackPressed();
                break;
            case R.id.tv_apply:
                // The checks run in order and stop at the first failure. With both fields empty,
                // only the phone message shows and the phone field gets focus. The format check
                // runs last, so a malformed phone is reported only once a company name is filled
                // in.
                if (TextUtils.isEmpty(mETLinkPhone.getText().toString()))
                {
                    toast("电话号码不能为空");
                    mETLinkPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mETCompanyName.getText().toString()))
                {
                    toast("企业名称不能为空");
                    mETCompanyName.requestFocus();
                    return;
                }
                if (!ViewHelper.isValidPhoneNumber(mETLinkPhone.getText().toString()))
                {
                    toast("请输入正确的手机号码");
                    mETLinkPhone.requestFocus();
                    return;
                }
                // An existing application is updated in place by its id instead of creating a
                // second one.
                if (applyData != null)
                {
                    updateApply();
                }
                else
                {
                    submitApply();
                }
                break;
            default:
                break;
        }
    }

    private void updateApply()
    {
        // Sends the same fields as submitApply plus the existing id and a fixed false flag.
        // Success and failure are handled the same way as for a new application.
        StoneApi.getInstance()
                .updatePwmsApply(mETCompanyName.getText().toString(), mETLinkPhone.getText().toString(),
                                 signingMode, applyData.getId(), false,
                                 new ResultCallback()
                                 {
                                     @Override
                                     public void onFailure(Object error, int code)
                                     {
                                         Logger.e(error.toString());
                                     }

                                     @Override
                                     public void onSuccess(Object response)
                                     {
                                         showResultAndFinish();
                                     }

                                 });
    }

    @Override
    public void onBackPressed()
    {
        // Leaving is confirmed in a dialog. The first action's listener has an empty body, so only
        // the second action finishes the screen.
        DialogManager.getInstance().showDualActionDialog(ApplyPerWmsAct.this, "提示", "确定要退出申请吗？",
                                                         new View.OnClickListener()
                                                         {
                                                             @Override
                                                             public void onClick(View v)
                                                             {
                                                             }
                                                         }, new View.OnClickListener()
                                                         {
                                                             @Override
                                                             public void onClick(View v)
                                                             {
                                                                 // Unlike the finish dialog, index flag 0 is posted
                                                                 // whenever firstApply is true, whether or not
                                                                 // applyData is set.
                                                                 if (firstApply)
                                                                 {
                                                                     EventBus.getDefault()
                                                                             .post(new Holders.IndexFlag(
                                                                                     0,
                                                                                     true));
                                                                 }
                                                                 finish();
                                                             }
                                                         });
    }
}
