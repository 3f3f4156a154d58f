/*
 * Lets a user create, edit or view a service request: the intent extra "type" selects the mode
 * ("create", "fix" or "check"), and any mode other than create fetches the existing request and
 * writes it into the form. onCreate records today's date, wires the scroll view and photo grid,
 * then loads. All taps land in onViewClicked, which opens time pickers, toggles the two kind
 * options or submits. The date dialog and the time wheel open each other and share the year,
 * month, day and selectedDay fields. Photos return through onActivityResult; in fix mode each
 * added or deleted photo goes to the server at once, and imgList maps grid positions to server
 * image records.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ImgModel;
import com.belrenix.www.appstonemarket.model.ServiceMarketModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the grid's Delegate, so add, delete, tap and reorder events on viewBga come back to
 * this activity.
 */
public class ServiceMarketActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {


    /**
     * Filled by ServiceMarketActivity$$ViewBinder, which assigns these package-private fields
     * directly.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_type_fix)
    CheckedTextView tvTypeFix;
    @Bind(R.id.tv_type_other)
    CheckedTextView tvTypeOther;
    @Bind(R.id.ed_time)
    TextView edTime;
    @Bind(R.id.ed_adress)
    EditText edAdress;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_msg)
    EditText edMsg;
    @Bind(R.id.view_bga)
    BGASortableNinePhotoLayout viewBga;
    @Bind(R.id.img_fix_checked)
    View vFixChecked;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.layout_wang)
    ViewGroup layoutWang;
    @Bind(R.id.img_other_checked)
    View vOtherChecked;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * 选择图片
     */
    private static final int TYPE_CREATE_REQUEST = 1;
    /**
     * 预览图片
     */
    private static final int TYPE_PREVIEW_REQUEST = 2;
    /**
     * First element of the detail response; set only in modes other than create.
     */
    ServiceMarketModel serviceModel;
    /**
     * Read in initTypeAndLoad, and nearly every handler compares it, so the "type" extra must be
     * present.
     */
    String type;
    /**
     * Set in loadServiceDetail. submitFix, uploadImages and deleteImage send it, so they rely on
     * the detail load having run.
     */
    String serviceId;
    /**
     * Server image records kept in the same order as the grid's paths. uploadImages appends to it
     * and deleteImage removes at the grid position, so index i refers to the same photo in both.
     */
    List<ImgModel> imgList;
    /**
     * The date preselected in the date dialog. month is 1-based here and converted back to 0-based
     * when handed to DateRangeDialog; showDatePicker overwrites these with the last chosen date.
     */
    int year;
    int month;
    int day;

    @Override
    public int getContentViewID() {
        return R.layout.activity_service_market;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListeners touches scrollView and viewBga straight away, so the fields must be bound
        // by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        initCurrentDate();
        initListeners();
        initTypeAndLoad();
    }

    private void initCurrentDate() {
        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DAY_OF_MONTH);
    }

    private void initPhotoLayout() {
        // Caps the grid at three photos; openPhotoPicker derives the remaining pick count from
        // this maximum.
        viewBga.setMaxItemCount(3);
        viewBga.setEditable(true);
        viewBga.setSortable(false);
        viewBga.setDelegate(this);
    }

    private void initTypeAndLoad() {
        type = getIntent().getStringExtra("type");
        // Any value other than "create" hides layoutWang and loads the existing request into the
        // form.
        if (!type.equals("create")) {
            layoutWang.setVisibility(View.GONE);
            loadServiceDetail();
        }
    }

    /**
     * The date last confirmed in the time wheel, as "yyyy-MM-dd". It stays empty until the first
     * confirm, which makes ed_time open today's remaining times.
     */
    String selectedDay = "";

    private void initListeners() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the scroll area hides the keyboard. Returning false leaves the event
                // unconsumed, so scrolling still works.
                hideSoftKeyboard(edAdress);
                return false;
            }
        });
        initPhotoLayout();
    }


    private void loadServiceDetail() {
        // Both callbacks dismiss this progress view before doing anything else.
        showProgressView("");
        serviceId = getIntent().getStringExtra("serviceId");
        StoneApi.getInstance().searchWaiterServiceType6(getCurrentLoginUser().getId() + "", serviceId, "",
                new ResultCallback() {
                    @Override
                    public void onFailure(Object errorMsg, int errorCode) {
                        dismissProgressView();
                        makeToast("");
                        // On failure the activity closes, because the view and edit modes have
                        // nothing to show.
                        finish();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressView();
                        // The response is parsed as a JSON array of ServiceMarketModel, and only
                        // its first element is used, so the server must return at least one.
                        List<ServiceMarketModel> data = GsonHolder.getGson().fromJson(
                                response.toString(), new TypeToken<List<ServiceMarketModel>>() {
                                }.getType());
                        serviceModel = data.get(0);
                        // Keeps the model's own image list. fillForm puts the URLs in the grid in
                        // this same order, so a later delete can map a grid position to an image
                        // id.
                        imgList = serviceModel.getImg();
                        fillForm(serviceModel);
                    }
                });
    }

    /**
     * items[0] is a blank entry that lets the user clear the time. The listener dismisses this
     * wheel on confirm or cancel, or hands it to showDatePicker when the date label is tapped.
     */
    public void showWheelView(String[] mItems, String selectedDate) {
        WheelPickerDialog wheelPickerDialog = WheelPickerDialog.newInstance(
                mItems, "", "", true, false, true, selectedDate);
        wheelPickerDialog.setListener(new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onDateClick(TextView selectedTime) {
                // The wheel stays open until a day is chosen; showDatePicker then dismisses it and
                // opens a fresh wheel for that day.
                showDatePicker(true, selectedTime, wheelPickerDialog);
            }

            @Override
            public void onSelected(String time) {
            }

            @Override
            public void onConfirm(String time) {
                // Picking the leading blank entry clears edTime instead of writing a date with no
                // time. Otherwise a date plus "14:30" gives "<date> 14:30", which submitting later
                // extends with ":00".
                if (!time.equals("")) {
                    edTime.setText(selectedDate + " " + time);
                } else {
                    edTime.setText(time);
                }
                // Recorded even when the blank entry was picked, so the next ed_time tap opens the
                // full list for this day.
                selectedDay = selectedDate;
                wheelPickerDialog.dismiss();
            }

            @Override
            public void onCancel(String time) {
                wheelPickerDialog.dismiss();
            }
        });
        wheelPickerDialog.show(ServiceMarketActivity.this.getSupportFragmentManager(), "");
    }

    /**
     * Offers half-hour slots from now to 23:30. The current hour contributes only ":30", and only
     * when minute ≤ 30. At 21:40 the list is 22:00, 22:30, 23:00, 23:30; at 21:10 it starts with
     * 21:30; at 23:45 only the blank entry remains.
     */
    private void showTodayTimes() {
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);

        // Zero-pads by prepending "0" to values up to 9, so month 3 becomes "03" and the result
        // matches the yyyy-MM-dd text parsed elsewhere.
        String selectedDate = year + "-" + (month > 9 ? month : "0" + month) +
                "-" + (day > 9 ? day : "0" + day);
        List<String> items = new ArrayList<>();
        for (int i = hour; i < 24; i++) {
            if (i == hour) {
                if (minute <= 30) {
                    items.add((i > 9 ? i : "0" + i) + ":30");
                }
            } else {
                items.add((i > 9 ? i : "0" + i) + ":00");
                items.add((i > 9 ? i : "0" + i) + ":30");
            }
        }
        // One slot longer than the list: index 0 is the blank entry and every time shifts up by
        // one.
        String[] mItems = new String[items.size() + 1];
        mItems[0] = "";
        for (int index = 0; index < items.size(); index++) {
            mItems[index + 1] = items.get(index);
        }
        showWheelView(mItems, selectedDate);
    }

    private void showFullDayTimes(String selectedDate) {
        List<String> items = new ArrayList<>();
        // The loop starts at hour 1, so a full day offers 46 slots, 01:00 through 23:30, plus the
        // blank entry.
        for (int i = 1; i < 24; i++) {
            items.add((i > 9 ? i : "0" + i) + ":00");
            items.add((i > 9 ? i : "0" + i) + ":30");
        }
        String[] mItems = new String[items.size() + 1];
        mItems[0] = "";
        for (int index = 0; index < items.size(); index++) {
            mItems[index + 1] = items.get(index);
        }
        showWheelView(mItems, selectedDate);
    }

    @OnClick({R.id.iv_back, R.id.tv_type_fix, R.id.tv_type_other,
            R.id.ed_time, R.id.ed_adress, R.id.tv_wang_phone, R.id.tv_commit})
    public void onViewClicked(View view) {
        // A single handler for the seven bound click targets, dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_type_fix:
                // Tapping the option that is already checked does nothing, and check mode refuses
                // the change with a toast. Otherwise the two options are made mutually exclusive:
                // checking one unchecks the other and swaps which indicator view is visible.
                if (tvTypeFix.isChecked()) {
                    return;
                }
                if (type.equals("check")) {
                    makeToast("\u8be5\u72b6\u6001\u4e0b\u65e0\u6cd5\u4fee\u6539");
                    return;
                }
                tvTypeFix.setChecked(true);
                vFixChecked.setVisibility(View.VISIBLE);
                tvTypeOther.setChecked(false);
                vOtherChecked.setVisibility(View.GONE);
                break;
            case R.id.tv_type_other:
                if (tvTypeOther.isChecked()) {
                    return;
                }
                if (type.equals("check")) {
                    makeToast("\u8be5\u72b6\u6001\u4e0b\u65e0\u6cd5\u4fee\u6539");
                    return;
                }
                tvTypeOther.setChecked(true);
                vOtherChecked.setVisibility(View.VISIBLE);
                tvTypeFix.setChecked(false);
                vFixChecked.setVisibility(View.GONE);
                break;
            case R.id.ed_time:
                if (type.equals("check")) {
                    makeToast("\u8be5\u72b6\u6001\u4e0b\u65e0\u6cd5\u4fee\u6539");
                    return;
                }
                // Until a day has been confirmed, the wheel lists today's remaining slots; after
                // that it lists the full day for selectedDay.
                if (selectedDay.equals("")) {
                    showTodayTimes();
                } else {
                    showFullDayTimes(selectedDay);
                }
                break;
            case R.id.tv_wang_phone:
                // ACTION_DIAL only opens the dialer and does not place the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_commit:
                // Check mode falls through both branches; fillForm also hides tvCommit in that
                // mode.
                if (type.equals("create")) {
                    submitCreate();
                } else if (type.equals("fix")) {
                    submitFix();
                }
                break;
        }
    }

    private void fillForm(ServiceMarketModel data) {
        // A kind equal to the compared constant checks the fix option; any other kind checks the
        // other option.
        if (data.getServiceKind().equals("")) {
            tvTypeFix.setChecked(true);
            vFixChecked.setVisibility(View.VISIBLE);
            tvTypeOther.setChecked(false);
            vOtherChecked.setVisibility(View.GONE);
        } else {
            tvTypeOther.setChecked(true);
            vOtherChecked.setVisibility(View.VISIBLE);
            tvTypeFix.setChecked(false);
            vFixChecked.setVisibility(View.GONE);
        }
        edTime.setText(data.getAppointTime());
        // The form is editable only in fix mode; in check mode the fields stay read-only.
        edTime.setEnabled(type.equals("fix"));
        edAdress.setText(data.getAddress());
        edAdress.setEnabled(type.equals("fix"));
        edMsg.setText(data.getServiceThing());
        edMsg.setEnabled(type.equals("fix"));
        edPhone.setText(data.getPhone());
        edPhone.setEnabled(type.equals("fix"));
        ArrayList<String> oldImgs = new ArrayList<>();
        // URLs are copied in list order, so grid position i matches data.getImg().get(i).
        for (int index = 0; index < data.getImg().size(); index++) {
            oldImgs.add(data.getImg().get(index).getImgUrl());
        }
        viewBga.setData(oldImgs);
        if (type.equals("fix")) {
            tvCommit.setText("");
        } else if (type.equals("check")) {
            tvCommit.setVisibility(View.GONE);//查看态禁用commit
        }
    }

    private void submitCreate() {
        // Checks time, address, phone, message and then photos, in that order. The first failure
        // shows a toast and stops. At least one photo is required only when the fix kind is
        // checked.
        if (edTime.getText().equals("")) {
            makeToast("");
            return;
        }
        if (edAdress.getText().length() == 0) {
            makeToast("\u8bf7\u8f93\u5165\u670d\u52a1\u5730\u5740!");
            return;
        }
        if (edPhone.getText().length() == 0) {
            makeToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u7535\u8bdd!");
            return;
        }
        if (edMsg.getText().length() == 0) {
            makeToast("");
            return;
        }
        if (viewBga.getData().size() == 0 && tvTypeFix.isChecked()) {
            makeToast("\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u56fe\u7247!");
            return;
        }
        List<String> data = viewBga.getData();
        HashMap<String, Object> postParam = new HashMap<>();
        String defaultTime;
        // defaultTime is built from the current time as "yyyy-MM-dd HH:mm:00", with each part
        // zero-padded; hour 9 and minute 5 give " 09:05:00" as the tail.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        defaultTime = year + "-" + (month > 9 ? month : "0" + month)
                + "-" + (day > 9 ? day : "0" + day) + " " + (hour > 9 ? hour : "0" + hour)
                + ":" + (minute > 9 ? minute : "0" + minute) + ":00";
        // Falls back to an empty string when no user is logged in.
        postParam.put("sendUserId", getCurrentLoginUser() != null ? getCurrentLoginUser().getId() : "");
        postParam.put("", 1);
        postParam.put("serviceThing", edMsg.getText().toString());
        postParam.put("serviceKing", tvTypeFix.isChecked() ? "" : "");
        // The wheel gives "HH:mm", so ":00" is appended to match the seconds format of
        // defaultTime.
        postParam.put("appointTime", !edTime.getText().equals("") ? edTime.getText().toString() + ":00" : defaultTime);
        postParam.put("address", edAdress.getText().toString());
        postParam.put("phone", edPhone.getText().toString());
        showProgressView("");

        // With photos, the request goes out as a multipart upload carrying the files; without
        // them, as a plain addService call. Both success paths post ServiceStarted on the EventBus
        // and finish. Failure keeps the form open for a retry.
        if (data.size() > 0) {
            StoneApi.getInstance().uploadServiceFromList(data, postParam,
                    new DownloadResultCallback() {
                        @Override
                        public void onResponse(String response) {
                            dismissProgressView();
                            makeToast("\u53d1\u8d77\u670d\u52a1\u6210\u529f");
                            EventBus.getDefault().post(new Holders.ServiceStarted());
                            finish();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressView();
                            Logger.d("startServiceError", error.getMessage());
                            makeToast("\u53d1\u8d77\u670d\u52a1\u5931\u8d25");
                        }
                    });
        } else {
            StoneApi.getInstance().addService(postParam,
                    new ResultCallback() {
                        @Override
                        public void onFailure(Object errorMsg, int errorCode) {
                            dismissProgressView();
                            Logger.e(errorMsg.toString());
                            makeToast("\u53d1\u8d77\u670d\u52a1\u5931\u8d25");
                        }

                        @Override
                        public void onSuccess(Object response) {
                            dismissProgressView();
                            makeToast("\u53d1\u8d77\u670d\u52a1\u6210\u529f");
                            EventBus.getDefault().post(new Holders.ServiceStarted());
                            finish();
                        }
                    });
        }
    }


    private void submitFix() {
        // Runs the same checks as submitCreate, but always requires a photo whatever the kind.
        // Photos are not sent here, because in fix mode they are synced as each one is added or
        // deleted.
        if (edTime.getText().equals("")) {
            makeToast("");
            return;
        }
        if (edAdress.getText().length() == 0) {
            makeToast("\u8bf7\u8f93\u5165\u670d\u52a1\u5730\u5740!");
            return;
        }
        if (edPhone.getText().length() == 0) {
            makeToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u7535\u8bdd!");
            return;
        }
        if (edMsg.getText().length() == 0) {
            makeToast("");
            return;
        }
        if (viewBga.getData().size() == 0) {
            makeToast("\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u56fe\u7247!");
            return;
        }
        String defaultTime;
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        defaultTime = year + "-" + (month > 9 ? month : "0" + month)
                + "-" + (day > 9 ? day : "0" + day) + " " + (hour > 9 ? hour : "0" + hour)
                + ":" + (minute > 9 ? minute : "0" + minute) + ":00";
        showProgressView("");
        // The arguments are positional: serviceId, kind, address, appointment time, message, user
        // id, phone. Success posts ServiceUpdated and closes the activity.
        StoneApi.getInstance().updateServiceForUser(serviceId,
                tvTypeFix.isChecked() ? "" : "",
                edAdress.getText().toString(),
                !edTime.getText().equals("") ? edTime.getText().toString() + ":00" : defaultTime,
                edMsg.getText().toString(), getCurrentLoginUser() != null ? getCurrentLoginUser().getId() + "" : "", edPhone.getText().toString(),
                new ResultCallback() {
                    @Override
                    public void onFailure(Object errorMsg, int errorCode) {
                        dismissProgressView();
                        makeToast("");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressView();
                        makeToast("");
                        EventBus.getDefault().post(new Holders.ServiceUpdated());
                        finish();
                    }
                });
    }

    /**
     * 处理图片选取
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // In create mode, picked photos only join the grid and are uploaded at submit. In fix mode
        // they are uploaded first and join the grid once the server replies.
        if ((resultCode == RESULT_OK) && (requestCode == TYPE_CREATE_REQUEST)) {
            if (BGAPhotoPickerActivity.getSelectedPhotos(data) == null)
                return;
            if (type.equals("create")) {
                viewBga.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            } else if (type.equals("fix")) {//服务单详情中处理事件
                uploadImages(BGAPhotoPickerActivity.getSelectedPhotos(data), viewBga);
            }

        } else if (requestCode == TYPE_PREVIEW_REQUEST) {
            if (BGAPhotoPickerPreviewActivity.getSelectedPhotos(data) == null) {
                return;
            }

            // A preview result replaces the whole grid with the returned paths.
            viewBga.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }


    /**
     * 拍照
     */
    private void requestCameraPermission() {
        // onFinish dismisses the tip and opens the picker. onGuarantee only dismisses the tip, and
        // onDeny dismisses it and shows a toast.
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openPhotoPicker();
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("");
            }

            @Override
            public void onClose() {

            }
        });

        // The tip dialog is shown after the request call; each permission callback except onClose
        // dismisses it through dismissExisting.
        TipDialog.createDialog(ServiceMarketActivity.this).setContent("\u7528\u4e8e\u62cd\u7167\u3001\u83b7\u53d6\u76f8\u518c\u7167\u7247\u7b49\u573a\u666f").show();

    }

    private void openPhotoPicker() {
        File takePhotoDir = new File(BelreNixApplication.getImageDir());
        // The picker writes camera photos into this directory, so it is created first if missing.
        if (takePhotoDir.exists() == false) {
            takePhotoDir.mkdirs();
        }
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir)
                .maxChooseCount(type.equals("fix") ? 1 : viewBga.getMaxItemCount() - viewBga.getItemCount())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        startActivityForResult(photoPickerIntent, TYPE_CREATE_REQUEST);

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, final int position, ArrayList<String> models) {
        // Check mode blocks adding; otherwise the permission flow runs and then opens the picker.
        if (type.equals("check")) {
            makeToast("\u8be5\u72b6\u6001\u4e0b\u65e0\u6cd5\u6dfb\u52a0");
            return;
        }
        requestCameraPermission();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, final int position, String model, ArrayList<String> models) {
        // Check mode blocks deletion, fix mode asks for confirmation and deletes on the server
        // first, and create mode removes the photo from the grid locally.
        if (type.equals("check")) {
            makeToast("\u8be5\u72b6\u6001\u4e0b\u65e0\u6cd5\u4fee\u6539");
            return;
        } else if (type.equals("fix")) {
            DialogManager.getInstance().showDualActionDialog(ServiceMarketActivity.this, "", "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position indexes imgList the same way it indexes the grid, which yields the
                    // server id of the tapped photo.
                    deleteImage(imgList.get(position).getImgId(), position, viewBga);
                }
            });
            return;
        }
        viewBga.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the full-screen viewer with every grid path, starting at the tapped index.
        Intent intent = new Intent(this, PinchImagesActivity.class);
        intent.putExtra("newphotos", models);
        intent.putExtra("clickPosition", position);
        intent.putExtra("show_photos_is_thumbnail", false);
        startActivity(intent);

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    private void showDatePicker(boolean showDayToday, final TextView tailView, final WheelPickerDialog curDialog) {
        // 日期控件
        final Calendar today = Calendar.getInstance();
        // The dialog is seeded with the stored year, month - 1 and day, so it reopens on the last
        // chosen date.
        DateRangeDialog dialog = new DateRangeDialog(ServiceMarketActivity.this,
                0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker start, int startyear, int startmonth,
                                               int startday, DatePicker end, int endyear, int endmonth, int endday, TextView tvStartEnd) {
                        String date = String.format("", startyear, startmonth + 1, startday);
                        // tailView is the wheel's date label; startmonth is 0-based, so January
                        // shows as "01".
                        tailView.setText(startyear + "-" + (startmonth + 1 > 9 ? startmonth + 1 : ("0" + (startmonth + 1)))
                                + "-" + (startday > 9 ? startday : ("0" + startday)));
                        // 调用详细的时间选择对话框
                        if (today.get(Calendar.YEAR) == startyear
                                && today.get(Calendar.MONTH) == startmonth
                                && today.get(Calendar.DAY_OF_MONTH) == startday) {
                            curDialog.dismiss();
                            showTodayTimes();
                        } else {
                            curDialog.dismiss();
                            showFullDayTimes(startyear + "-" + (startmonth + 1 > 9 ? startmonth + 1 : ("0" + (startmonth + 1))) + "-"
                                    + (startday > 9 ? startday : ("0" + startday)));
                        }
                        // Stored after the new wheel opens; these values only affect where the
                        // next date dialog starts.
                        year = startyear;
                        month = (startmonth + 1);
                        day = startday;
                    }

                },

                year,
                month - 1,
                day,
                true,
                showDayToday,
                System.currentTimeMillis());

        dialog.show();
    }

    private void uploadImages(List<String> list, BGASortableNinePhotoLayout userAddImgsView) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", serviceId);
        // The request carries serviceId and the optType field described in the comment below.
        params.put("", 1);
        params.put("optType", 1);//1为添加图片，2为删除图片
        showProgressView("");
        StoneApi.getInstance().uploadServiceImgs(list, params,
                new DownloadResultCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressView();
                        makeToast("");
                        try {
                            // The "Data" field is parsed as one ImgModel and appended to imgList.
                            // If parsing fails, the photo still reaches the grid but imgList stays
                            // one shorter.
                            JSONObject jsonObject = new JSONObject(response);
                            String moreImgId = jsonObject.getString("Data");
                            ImgModel imgInfo = GsonHolder.getGson().fromJson(moreImgId, ImgModel.class);
                            imgList.add(imgInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The cast to ArrayList relies on the list that onActivityResult passes
                        // in.
                        userAddImgsView.addMoreData((ArrayList<String>) list);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressView();
                        makeToast("");
                    }
                });
    }

    private void deleteImage(String imgId, final int position, final BGASortableNinePhotoLayout photoLayout) {
        // Uses optType "2", which the uploadImages comment marks as delete. The grid and imgList
        // change only on success, removing the same position from both.
        StoneApi.getInstance().serviceImgsOpt(serviceId, "2", imgId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                makeToast("");
                photoLayout.removeItem(position);
                imgList.remove(position);
            }

            @Override
            public void onFailure(Object errorMsg, int errorCode) {
                // A failure at position 0 shows the same message that submit uses when no photo is
                // present.
                if (position == 0) {
                    makeToast("\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u56fe\u7247!");
                } else {
                    makeToast("");
                }
            }
        });
    }
}
