/*
 * Form screen for a pickup driver's name, phone number, ID card and licence plate, used both to
 * add a new driver and to edit an existing one. The boolean extra isRevise picks the mode. Edit
 * mode fills the form from the serialized driver in driverToChange and saves through
 * amendDriverInfo, while add mode saves through addCsn. Both modes finish with RESULT_OK and a
 * boolean extra, reviseOk or newDriver, that tells the caller whether the server call succeeded.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.model.OutStoreDriverMessage;
import com.belrenix.www.appstonemarket.network.StoneApi;

public class AddNewDriverActivity extends BaseActivity {


    private ImageView backButton;
    private EditText nameEdit, phoneEdit, idCardEdit, licenseEdit;
    private TextView saveButton;


    /**
     * This flag is read before initViews, because initViews uses it to decide whether to fill the
     * form and which save path the button takes.
     */
    private boolean isRevising;
    /**
     * Set only in fillForm, so it is non-null only in edit mode, where submitRevise sends its id.
     */
    private OutStoreDriverMessage driverMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_driver);
        isRevising = getIntent().getBooleanExtra("isRevise", false);
        initViews();
    }

    /**
     * The name must be non-empty and the phone exactly 11 characters long; for example, 10 digits
     * are rejected. The ID card and plate fields are not checked and may be empty.
     */
    private void submitRevise() {
        if (nameEdit.getText().length() == 0) {
            makeToast(getResources().getString(R.string.toast_add_new_driver_check1));
            return;
        }
        if (phoneEdit.getText().length() == 0) {
            makeToast(getResources().getString(R.string.toast_add_new_driver_check2));
            return;
        }

        if (phoneEdit.getText().length() != 11) {
            makeToast(getResources().getString(R.string.toast_add_new_driver_check4));
            return;
        }

        showProgressView();
        // The user id becomes a string by concatenation, and the id of the driver being edited
        // goes last.
        StoneApi.getInstance().amendDriverInfo("" + getCurrentLoginUser().getId(),
                nameEdit.getText().toString(),
                phoneEdit.getText().toString(),
                idCardEdit.getText().toString(),
                licenseEdit.getText().toString(),
                driverMessage.getId(),
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressView();
                        Intent intent = new Intent();
                        intent.putExtra("reviseOk", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                    @Override
                    public void onFailure(Object result, int errorCode) {
                        dismissProgressView();
                        Intent intent = new Intent();
                        intent.putExtra("reviseOk", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Requires the driverToChange extra to hold an OutStoreDriverMessage.
     */
    private void fillForm() {
        driverMessage = (OutStoreDriverMessage) getIntent().getSerializableExtra("driverToChange");
        nameEdit.setText(driverMessage.getName());
        idCardEdit.setText(driverMessage.getIdCard());
        licenseEdit.setText(driverMessage.getLicense());
        phoneEdit.setText(driverMessage.getPhone());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        nameEdit = (EditText) findViewById(R.id.driverName);
        phoneEdit = (EditText) findViewById(R.id.driverPhoneNum);
        // The number input type only brings up a digit keyboard; the 11-character rule is still
        // enforced at submit time.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        idCardEdit = (EditText) findViewById(R.id.driverIDCard);
        licenseEdit = (EditText) findViewById(R.id.driverLicensePlate);
        saveButton = (TextView) findViewById(R.id.saveBtn);
        // fillForm has to run after the edit fields are looked up, because it writes into them.
        if (isRevising) {
            fillForm();
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRevising) {
                    submitRevise();
                } else {
                    submitNewDriver();
                }

            }
        });
    }

    /**
     * Runs the same three checks as submitRevise, but with literal toast texts instead of string
     * resources.
     */
    private void submitNewDriver() {
        if (nameEdit.getText().length() == 0) {
            makeToast("请输入提货人姓名");
            return;
        }
        if (phoneEdit.getText().length() == 0) {
            makeToast("请输入提货人电话号码");
            return;
        }

        if (phoneEdit.getText().length() != 11) {
            makeToast("请输入正确格式的手机号");
            return;
        }

        OutStoreDriverMessage message = new OutStoreDriverMessage();
        message.setName(nameEdit.getText().toString());
        message.setPhone(phoneEdit.getText().toString());
        message.setLicense(licenseEdit.getText().toString());
        message.setId(idCardEdit.getText().toString());
        showProgressView();
        // Only the user id, the name and the phone go to the server in add mode.
        StoneApi.getInstance().addCsn("" + getCurrentLoginUser().getId(),
                nameEdit.getText().toString(),
                phoneEdit.getText().toString(),
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressView();
                        Intent intent = new Intent();
                        intent.putExtra("newDriver", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Object result, int errorCode) {
                        dismissProgressView();
                        Intent intent = new Intent();
                        intent.putExtra("newDriver", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
