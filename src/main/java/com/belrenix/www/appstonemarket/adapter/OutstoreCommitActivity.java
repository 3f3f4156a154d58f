/*
 * A confirmation screen that turns a chosen list of outstore items and a driver into a two-step
 * outstore request, guarded by a captcha and an SMS code. onCreate reads the driver, the items and
 * the outstore type from the intent, joins the item IDs into one comma-separated string, builds
 * the list and starts loading the fee balance. Pressing commit sends a check request to
 * checkoutnotice.do; on success a dialog asks for a captcha, sends an SMS and collects the code.
 * verifySmsCode checks that code, stores it and then sends the real request to
 * saveoutnoticenew.do. Every request shares the buffer, the driver, the type string ("huangliao"
 * for type 1, "daban" otherwise) and the verifyCode field.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.Holders.OutstoreRefreshEvent;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.appstonemarket.model.HzbalanceModel;
import com.belrenix.www.appstonemarket.model.OutStoreDriverMessage;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.utils.ActivityDialogManager;
import com.belrenix.www.utils.ScreenUtils;
import com.belrenix.www.utils.VerifyCountDownTimer;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the request state that the network callbacks read later: the ID string, the verified SMS
 * code, the captcha key and the fee data.
 */
public class OutstoreCommitActivity extends BaseActivity {
    private ListView listView;
    /**
     * The selected items, deserialized from the "chooseList" intent extra; read only in onCreate
     * to build buffer and fill the adapter.
     */
    private List<HaiXiOutstoreModel> chooseList;
    private SelectedOutstoreAdapter adapter;
    TextView stoneTotal;
    private OutStoreDriverMessage driverMessage;

    /**
     * Stays null until verifySmsCode succeeds, so the first checkout request sends null. Later
     * commits resend the last verified code.
     */
    private String verifyCode;


    private TextView commitButton;
    private ImageView backButton;
    /**
     * 1 selects the huangliao requests; any other value selects daban. Defaults to 1 when the
     * extra is missing.
     */
    private int outstoreType;
    /**
     * Built once in onCreate as comma-joined IDs with no trailing comma, such as "12,15,18". The
     * same string goes into the checkout request and the outstore request.
     */
    private StringBuffer buffer = new StringBuffer();


    /**
     * Parsed from the "deabalance" key of the fee response; stays 0 if that key is missing.
     */
    private double deaBalance = 0;

    /**
     * Null until loadErpFee succeeds; both success handlers test for null before reading the fee
     * thresholds.
     */
    HzbalanceModel erpFee;

    /**
     * Must run after chooseList and outstoreType are set in onCreate, because the adapter is built
     * with the type and filled with the list.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commitButton = (TextView) findViewById(R.id.commitBtn);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitOutstore();
            }
        });

        listView = (ListView) findViewById(R.id.main_list);
        adapter = new SelectedOutstoreAdapter(OutstoreCommitActivity.this, outstoreType, true);

        // Must come before the total is set below, because addDriverHeader is what assigns
        // stoneTotal. It also runs before setAdapter, which older ListView versions need before a
        // header can be added.
        addDriverHeader();

        listView.setAdapter(adapter);

        adapter.setModels(chooseList);

        stoneTotal.setText("合计 : " + adapter.getTotalText());

    }

    String verifyCodeUrl = "http://www.tradehub.example:8099/hub/sms/verify/code.do?key=";
    /**
     * Captcha key, shared with VerifyCodeClickListener and VerifyCodeCallback. The image URL and
     * the sendSms request must use the same value, so each place that regenerates it also reloads
     * the image.
     */
    String guid = "";
    private String loaded = "";

    /**
     * Builds one dialog holding both the captcha image and the SMS code field. The SMS button
     * sends the code, and the confirm button hands the typed SMS code to the callback.
     */
    public void showImageVerifyDialog(final Context context, String number, final DialogManager.VerifyClickListener callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text_verify, null);
        RelativeLayout rlPicVerify = (RelativeLayout) view.findViewById(R.id.rl_pic_verify);
        rlPicVerify.setVisibility(View.VISIBLE);
        final ImageView picVerify = (ImageView) view.findViewById(R.id.pic_verify);
        final EditText etPicVerify = (EditText) view.findViewById(R.id.et_pic_verify);
        final EditText etVerifyNum = (EditText) view.findViewById(R.id.verifyNum);
        final TextView cutDownTime = (TextView) view.findViewById(R.id.verifyCutdownTime);
        TextView userPhoneNum = (TextView) view.findViewById(R.id.userPhoneNum);
        userPhoneNum.setText(number);
        // A fresh key from the current time in milliseconds gives each dialog a new image URL.
        guid = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
        ImageLoader.loadCroppedImageNoCache(context, verifyCodeUrl + guid, picVerify);
        // Tapping the image clears the typed captcha and loads a new one under a new key, so the
        // old answer can't be sent with the new key.
        picVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPicVerify.setText("");
                guid = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                ImageLoader.loadCroppedImageNoCache(context, verifyCodeUrl + guid, picVerify);
            }
        });
        cutDownTime.setText("获取验证码");
        // The listener keeps references to the captcha input, image and countdown label so the
        // callback can reset them after a wrong captcha.
        cutDownTime.setOnClickListener(new VerifyCodeClickListener(OutstoreCommitActivity.this, etPicVerify, context, dialog, cutDownTime, picVerify));
        final TextView commitBtn = (TextView) view.findViewById(R.id.commitBtn);
        commitBtn.setText("确定");
        commitBtn.setBackgroundResource(R.drawable.btn_blue_half_radius);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textVerify = etVerifyNum.getText().toString();
                // An empty SMS code shows a toast and keeps the dialog open; nothing is sent.
                if (TextUtils.isEmpty(textVerify)) {
                    Toast.makeText(context, "请先输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Closes the dialog before calling the callback, so the progress view shown by
                // verifySmsCode is not hidden behind it.
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                callback.onVerified(v, textVerify);
            }
        });
        // The dialog takes 90 percent of the screen width; for a 1080 px screen that is 1080 * 90
        // / 100 = 972 px.
        dialog.addContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 90 / 100, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();

    }

    /**
     * Starts the first step, a stock check, and never submits the outstore directly; submission
     * only follows a verified SMS code.
     */
    private void commitOutstore() {
        if (outstoreType == 1) {
            submitHuangliaoCheckout();
        } else {
            submitDabanCheckout();
        }
    }

    /**
     * Stock check for type 1. Its success only opens the verification dialog, and the real
     * submission happens later in verifySmsCode.
     */
    private void submitHuangliaoCheckout(){
        showProgressView("库存校验中...");
        StoneApi.getInstance().bindUser("http://www.tradehub.example:8099/hub/checkoutnotice.do", getCurrentLoginUser().getId() + "",
                buffer.toString(), verifyCode, "huangliao",
                getCurrentLoginUser().getUserPhone(), driverMessage.getName(), driverMessage.getPhone(), new ResultCallback() {
                    @Override
                    public void onFailure(Object o, int errCode) {
                        dismissProgressView();
                        Logger.d("" + o.toString() + "  " + errCode);
                        // Error code -2 shows the server message as a toast. Any other code goes
                        // to onErrorResult; both branches assume the failure object is an
                        // ApiException.
                        if (errCode == -2) {
                            toast(((ApiException) o).getData().toString());
                        } else {
                            onErrorResult(((ApiException) o).getData().toString());
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressView();
                        restartVerification();
                    }
                });
    }

    /**
     * Same check as submitHuangliaoCheckout but with the "daban" type string, and it also logs the
     * response.
     */
    private void submitDabanCheckout(){
        showProgressView("库存校验中...");
        StoneApi.getInstance().bindUser("http://www.tradehub.example:8099/hub/checkoutnotice.do", getCurrentLoginUser().getId() + "",
                buffer.toString(), verifyCode, "daban",
                getCurrentLoginUser().getUserPhone(), driverMessage.getName(), driverMessage.getPhone(), new ResultCallback() {
                    @Override
                    public void onFailure(Object o, int errCode) {
                        dismissProgressView();
                        Logger.d("" + o.toString() + "  " + errCode);
                        if (errCode == -2) {
                            toast(((ApiException) o).getData().toString());
                        } else {
                            onErrorResult(((ApiException) o).getData().toString());
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Logger.i(o.toString());
                        dismissProgressView();
                        restartVerification();
                    }
                });
    }


    /**
     * Sends the actual outstore request for type 1 using the verifyCode just stored. It posts no
     * refresh event, unlike the daban version.
     */
    private void submitHuangliaoOutNotice() {
        showProgressView("正在提交出库请求");
        StoneApi.getInstance().bindUser("http://www.tradehub.example:8099/hub/saveoutnoticenew.do", getCurrentLoginUser().getId() + "",
                buffer.toString(), verifyCode, "huangliao",
                getCurrentLoginUser().getUserPhone(), driverMessage.getName(), driverMessage.getPhone(), new ResultCallback() {
                    @Override
                    public void onFailure(Object o, int errCode) {
                        Logger.d("" + o.toString() + "  " + errCode);
                        dismissProgressView();
                        makeToast("出库失败");
                        onErrorResult(((ApiException) o).getData().toString());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Logger.d(o.toString());
                        dismissProgressView();
                        makeToast("成功");

                        // The fee message is shown when the machining fee is over 50, or when both
                        // the storage and sl fees are over 10. For example, machining 60 shows it,
                        // but machining 20 with storage 15 and sl 5 shows the default text.
                        if (erpFee != null && (Float.valueOf(erpFee.getDeaMachiningOverFee()) > 50 || (Float.valueOf(erpFee.getDeaStorageOverFee()) > 10 &&
                                Float.valueOf(erpFee.getDeaSlOverFee()) > 10))) {
                            DialogManager.getInstance().showOutstoreSuccessDialog(OutstoreCommitActivity.this, erpFee.getFeeMsg());
                        } else {
                            DialogManager.getInstance().showOutstoreSuccessDialog(OutstoreCommitActivity.this, "出库成功,请在出库记录中查询订单审批进度");
                        }
                    }
                });


    }

    /**
     * Sends the actual outstore request for the daban type; its fee check matches the huangliao
     * version.
     */
    private void submitDabanOutNotice() {
        showProgressView("正在提交出库请求");
        StoneApi.getInstance().bindUser("http://www.tradehub.example:8099/hub/saveoutnoticenew.do", getCurrentLoginUser().getId() + "",
                buffer.toString(), verifyCode, "daban",
                getCurrentLoginUser().getUserPhone(), driverMessage.getName(), driverMessage.getPhone(), new ResultCallback() {
                    @Override
                    public void onFailure(Object o, int errCode) {
                        dismissProgressView();
                        makeToast("出库失败");
                        onErrorResult(((ApiException) o).getData().toString());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressView();
                        makeToast("成功");
                        // Tells EventBus subscribers to refresh their outstore data before the
                        // result dialog opens.
                        EventBus.getDefault().post(new OutstoreRefreshEvent());


                        if (erpFee != null && (Float.valueOf(erpFee.getDeaMachiningOverFee()) > 50 || (Float.valueOf(erpFee.getDeaStorageOverFee()) > 10 &&
                                Float.valueOf(erpFee.getDeaSlOverFee()) > 10))) {
                            DialogManager.getInstance().showOutstoreSuccessDialog(OutstoreCommitActivity.this, erpFee.getFeeMsg());
                        } else {
                            DialogManager.getInstance().showOutstoreSuccessDialog(OutstoreCommitActivity.this, "出库成功,请在出库记录中查询订单审批进度");
                        }
                    }
                });
    }


    /**
     * Runs once from onCreate; the result only affects which success message appears after an
     * outstore.
     */
    private void loadErpFee() {

        StoneApi.getInstance().getHzBalance(getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object o, int errCode) {
                Log.d("getErpFee", o.toString());
                dismissProgressView();
            }

            @Override
            public void onSuccess(Object o) {
                // The whole response maps to HzbalanceModel, while deabalance is also read
                // separately through org.json into a double.
                erpFee = GsonHolder.getGson().fromJson(o.toString(), HzbalanceModel.class);
                Log.d("getErpFee", o.toString());

                // A missing "deabalance" key throws JSONException, which is logged; erpFee stays
                // set and deaBalance keeps its old value.
                try {
                    JSONObject object = new JSONObject(o.toString());
                    String deabl = object.getString("deabalance");
                    deaBalance = Double.valueOf(deabl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dismissProgressView();
            }
        });
    }

    /**
     * The header shows the driver's name, and the field named tv_id shows the driver's phone.
     * driverMessage must be non-null here, so the "driver" extra is required.
     */
    private void addDriverHeader() {
        View headerView = LayoutInflater.from(OutstoreCommitActivity.this)
                .inflate(R.layout.header_outstore_drivermessage, null);
        TextView tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tv_id = (TextView) headerView.findViewById(R.id.tv_id_card);
        stoneTotal = (TextView) headerView.findViewById(R.id.tv_stone_total_message);
        tv_name.setText(driverMessage.getName());
        tv_id.setText(driverMessage.getPhone());
        listView.addHeaderView(headerView);

    }

    private void restartVerification() {
        showPhoneVerifyDialog();
    }

    /**
     * Only onVerified is used; its code goes to verifySmsCode, which runs the submission.
     */
    private void showPhoneVerifyDialog() {
        Log.d("testDev", "" + getCurrentLoginUser().getUserPhone());
        showImageVerifyDialog(this, "" + getCurrentLoginUser().getUserPhone(), new DialogManager.VerifyClickListener() {
            @Override
            public void onVerified(View view, String code) {
                verifySmsCode(code);
            }

            @Override
            public void onVerifiedWithKey(View view, String code, String extra) {
            }
        });
    }

    private void fillDummyDriver() {
        driverMessage = new OutStoreDriverMessage();
        driverMessage.setName("asd");
        driverMessage.setPhone("asd");
        driverMessage.setLicense("asd");
        driverMessage.setId("asd");
    }

    /**
     * The "driver" and "chooseList" extras must be present, because the loops and the header read
     * them without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstore_commit);

        driverMessage = (OutStoreDriverMessage) getIntent().getSerializableExtra("driver");

        chooseList = (List<HaiXiOutstoreModel>) getIntent().getSerializableExtra("chooseList");
        outstoreType = getIntent().getIntExtra("outstoreType", 1);


        // Type 1 uses each item's DID. Other types flatten every item's getPiecesByUsers entries,
        // so two items with 2 and 3 pieces give five IDs.
        if (outstoreType == 1) {
            for (int i = 0; i < chooseList.size(); i++) {
                HaiXiOutstoreModel bean = chooseList.get(i);
                buffer.append(bean.getDID() + ",");
            }
            // Removes the trailing comma. This needs at least one ID to have been appended, or the
            // index becomes -1.
            buffer.deleteCharAt(buffer.length() - 1);
        } else {
            for (int i = 0; i < chooseList.size(); i++) {
                for (int j = 0; j < chooseList.get(i).getPiecesByUsers().size(); j++) {
                    buffer.append(chooseList.get(i).getPiecesByUsers().get(j) + ",");
                }
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        initViews();

        // Starts after the views exist; its callbacks only set fields and dismiss the progress
        // view.
        loadErpFee();
    }


    /**
     * Checks the SMS code against the user's phone. The outstore request starts only on success,
     * and a failure leaves verifyCode unchanged.
     */
    private void verifySmsCode(final String code) {

        showProgressView("正在验证");
        StoneApi.getInstance().checkSolePhoneCode("" + getCurrentLoginUser().getUserPhone(), code, new ResultCallback() {
            @Override
            public void onFailure(Object obj, int errCode) {
                dismissProgressView();
                makeToast("验证失败");
                onErrorResult(((ApiException) obj).getData().toString());
            }

            @Override
            public void onSuccess(Object obj) {
                dismissProgressView();
                // Stored before submitting because both submit methods read the field, not the
                // argument.
                verifyCode = code;
                if (outstoreType == 1) {
                    submitHuangliaoOutNotice();
                } else {
                    submitDabanOutNotice();
                }
            }
        });

    }

    /**
     * Handles the "get code" tap. It refuses an empty captcha and otherwise asks the server to
     * send an SMS, pairing the typed captcha with the current guid.
     */
    class VerifyCodeClickListener implements View.OnClickListener {

        final Dialog dialog;
        final TextView countdownView;
        final Context context;
        final EditText input;
        final ImageView imageView;
        final OutstoreCommitActivity activity;

        VerifyCodeClickListener(OutstoreCommitActivity activity, final EditText input, final Context context, final Dialog dialog, TextView countdownView, ImageView imageView) {
            this.activity = activity;
            this.dialog = dialog;
            this.countdownView = countdownView;
            this.context = context;
            this.input = input;
            this.imageView = imageView;
        }

        @Override
        public void onClick(final View v) {

            final String inputText = this.input.getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(context, "请先输入图形验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sends the current guid together with the typed captcha, so the server checks the
            // answer against the image that was loaded for that key.
            StoneApi.getInstance().sendSms(this.activity.guid,
                    this.input.getText().toString(), "" + this.activity.getCurrentLoginUser().getUserPhone(),
                        new VerifyCodeCallback(this));
        }
    }

    /**
     * Handles the SMS-send result. A wrong captcha resets the dialog for another try; success
     * starts the resend countdown.
     */
    class VerifyCodeCallback implements ResultCallback {

        final VerifyCodeClickListener clickListener;

        VerifyCodeCallback(VerifyCodeClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onFailure(Object o, int errCode) {
            ApiException exception = (ApiException) o;
            // "error_verify_code" means the captcha answer was wrong. The input is cleared and a
            // new key and image are loaded so the next attempt matches.
            if (((String) exception.getData()).equals("error_verify_code")) {
                clickListener.activity.makeToast("图形验证码错误");
                this.clickListener.input.setText("");
                this.clickListener.activity.guid = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                ImageLoader.loadCroppedImageNoCache(this.clickListener.context, this.clickListener.activity.verifyCodeUrl +this.clickListener.activity.guid, this.clickListener.imageView);
                this.clickListener.countdownView.setText("获取验证码");
            } else {
                this.clickListener.activity.makeToast("未知错误,请求验证码失败");
                this.clickListener.activity.dismissProgressView();
                this.clickListener.activity.onErrorResult(exception.getData().toString());
            }

        }

        @Override
        public void onSuccess(Object o) {
            this.clickListener.activity.makeToast("已经向您的手机号" + this.clickListener.activity.getCurrentLoginUser().getUserPhone() + "发送验证码,请注意查收");
            // Countdown of 180 * 1000 = 180000 ms ticking every 1000 ms, which is 180 ticks,
            // driving the label inside the same dialog.
            new VerifyCountDownTimer(this.clickListener.dialog, this.clickListener.countdownView, this.clickListener.context, 180 * 1000L, 1000L).start();
        }
    }
}
