/*
 * Lets the user write a feedback entry with optional photos, contact details and service
 * categories, or shows an earlier entry read-only. readIntentExtras picks the mode: a FeedbackInfo
 * in the "feedback_data" extra means read-only, and no extra means a new entry. In new mode,
 * tapping the add tile asks for storage permission and then opens a one-image picker. The chosen
 * image goes to the FeedbackUploader, which reports the stored result through showAttachment. The
 * attachments list and the photo layout grow in step, so list positions match. On submit, the
 * attachments and the service codes from the checkboxes go to the uploader. Its result callbacks
 * show a toast and either open the history screen or stay on the form.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.view.AttachmentView;
import com.belrenix.www.appstonemarket.feedback.upload.FeedbackUploader;
import com.belrenix.www.appstonemarket.feedback.upload.FeedbackUploaderImpl;
import com.belrenix.www.appstonemarket.model.feedback.AttachmentDTO;
import com.belrenix.www.appstonemarket.model.feedback.FeedbackInfo;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public class HaiXiFeedbackActivity extends PerPlateBaseActivity implements AttachmentView,BGASortableNinePhotoLayout.Delegate {

    private View viewLine;
    private EditText feedbackEdit;
    private TextView inputCountText;
    private BGASortableNinePhotoLayout photoLayout;
    private EditText contactEdit;
    private TextView submitButton;
    private TextView historyButton;
    private FeedbackUploader presenter;
    private FeedbackInfo feedbackInfo;
    private boolean isNewFeedback;
    private List<AttachmentDTO> attachments;
    private CheckBox machiningCheck;
    private CheckBox liftingCheck;
    private CheckBox repairCheck;
    private CheckBox healthCheck;
    private CheckBox otherCheck;

    private static final int REQUEST_CODE_PREVIEW = 2;
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Starts the permission request and then shows a dialog explaining why storage access is
     * needed. The onFinish, onDeny and onGuarantee callbacks each close that dialog, and only
     * onFinish goes on to open the picker.
     */
    private void requestStoragePermission() {
        PermissionRequests.requestReadStorage(this, new PermissionCallback() {
            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openImagePicker();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onClose() {

            }
        });
        TipDialog.createDialog(this).setContent("用于读取本地相册照片、视频等场景").show();
    }

    /**
     * Allows images only, one per pick, with the camera turned off. onActivityResult can therefore
     * read index 0 of the returned paths. The result comes back under REQUEST_CODE_CHOOSE.
     */
    private void openImagePicker() {

        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectablePerMediaType(1, 1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.belrenix.www.appstonemarket.fileprovider"))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .showSingleMediaType(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Turns the checked boxes into a comma-separated string of codes, always in the order
     * machining, lifting, repair, health, other. For example, with machining, repair and other
     * checked, the builder holds "1,3,0," and the method returns "1,3,0".
     */
    private String getSelectedServices() {
        StringBuilder builder = new StringBuilder("");

        if (machiningCheck.isChecked()) {
            builder.append("1");
            builder.append(",");
        }

        if (liftingCheck.isChecked()) {
            builder.append("2");
            builder.append(",");
        }

        if (repairCheck.isChecked()) {
            builder.append("3");
            builder.append(",");
        }

        if (healthCheck.isChecked()) {
            builder.append("4");
            builder.append(",");
        }

        if (otherCheck.isChecked()) {
            builder.append("0");
            builder.append(",");
        }

        // 去掉末尾的逗号，未勾选任何项时返回空串
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    /**
     * Allows up to nine thumbnails, editable but not reorderable. The delegate sends add, delete
     * and tap events to this activity.
     */
    private void initPhotoLayout() {
        photoLayout.setMaxItemCount(9);
        photoLayout.setEditable(true);
        photoLayout.setSortable(false);
        photoLayout.setDelegate(this);
    }

    /**
     * Fills the form from an earlier entry for read-only display. The counter shows the length of
     * the saved text, so 12 characters give "12/1000". Photos are set only when the image list is
     * non-empty. Editing is turned off after the data is loaded, which hides the add and delete
     * controls.
     */
    private void fillFeedbackData() {
        feedbackEdit.setText(feedbackInfo.getContent());
        contactEdit.setText(feedbackInfo.getContactNumber());
        inputCountText.setText(feedbackEdit.getText().toString().length()+"/1000");

        if (feedbackInfo.getImageList() != null && feedbackInfo.getImageList().size() > 0) {
            photoLayout.setData(buildImageUrls(feedbackInfo.getImageList()));
        }

        setServiceChecks(feedbackInfo.getType());
        photoLayout.setEditable(false);
    }

    /**
     * Called after a successful submit: it closes the progress view, shows a success toast, opens
     * the history list and closes this form so the user cannot submit it again.
     */
    @Override
    public void showProgress() {
        dismissProgressView();
        toast("提交反馈成功");
        startActivity(new Intent(this, HaiXiFeedbackHistoryActivity.class));
        finish();
    }

    /**
     * Reads isNewFeedback, which readIntentExtras sets. In read-only mode the text fields are
     * disabled and the submit and history buttons are hidden.
     */
    @Override
    protected void initView() {
        viewLine = findViewById(R.id.view_line);
        viewLine.setVisibility(View.GONE);

        feedbackEdit = (EditText) findViewById(R.id.ed_feedback);
        inputCountText = (TextView) findViewById(R.id.tv_input_number);
        photoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        contactEdit = (EditText) findViewById(R.id.et_phone_number);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        historyButton = (TextView) findViewById(R.id.tv_history_list);
        machiningCheck = (CheckBox) findViewById(R.id.check_sl_machining);
        liftingCheck = (CheckBox) findViewById(R.id.check_lifting_service);
        repairCheck = (CheckBox) findViewById(R.id.check_repair_service);
        healthCheck = (CheckBox) findViewById(R.id.check_health_service);
        otherCheck = (CheckBox) findViewById(R.id.check_other);

        feedbackEdit.setEnabled(isNewFeedback);
        contactEdit.setEnabled(isNewFeedback);

        submitButton.setVisibility(isNewFeedback ? View.VISIBLE : View.GONE);
        historyButton.setVisibility(isNewFeedback ? View.VISIBLE : View.GONE);

        initPhotoLayout();
        if (!isNewFeedback) {
            fillFeedbackData();
        }
    }

    /**
     * Called after a failed submit: it closes the progress view and shows a failure toast. The
     * form keeps its content, so the user can try again.
     */
    @Override
    public void hideProgress() {
        dismissProgressView();
        toast("提交反馈失败");
    }

    /**
     * A missing extra gives null, which marks the screen as a new entry.
     */
    @Override
    protected void readIntentExtras() {
        feedbackInfo = (FeedbackInfo) getIntent().getSerializableExtra("feedback_data");
        isNewFeedback = feedbackInfo == null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PREVIEW) {
                // 图片预览界面返回的已选图片
                photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                //相册选择图片时结果回执
                String imagePath = com.zhihu.matisse.Matisse.obtainPathResult(data).get(0);
                // Upload is asynchronous; the resulting attachment arrives through showAttachment,
                // which also shows the photo, so a submit made before it returns leaves that image
                // out of the request.
                presenter.uploadAttachment(imagePath);
            }
        }
    }

    /**
     * Every tap on the add tile goes through the permission request before the picker opens.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        requestStoragePermission();
    }

    /**
     * Removes the same position from both the photo layout and attachments. This only works while
     * each list holds the same items in the same order.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        photoLayout.removeItem(i);
        attachments.remove(i);
    }

    /**
     * Sends only the tapped image to the viewer, as a one-item list, so clickPosition is 0. The
     * viewer cannot swipe to the other photos.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {

        Intent intent = new Intent(getApplicationContext(), PinchImagesActivity.class);
        ArrayList<String> newPhotos = new ArrayList<>();
        newPhotos.add(photoLayout.getData().get(i));
        intent.putExtra("newphotos", newPhotos);
        intent.putExtra("clickPosition", 0);
        intent.putExtra("show_photos_is_thumbnail", false);
        startActivity(intent
                , ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "test").toBundle());
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pan mode, the window slides up to keep the focused field visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_haixi_feedback;
    }

    @Override
    protected void initTitle() {
        initTitleBar("意见反馈", false,null);
    }

    @Override
    protected void setListener() {
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after every edit. For example, 25 characters show as
                // "25/1000".
                inputCountText.setText(s.length()+"/1000");
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the feedback text is required. The contact field, the photos and the
                // service checkboxes may all be empty.
                if (TextUtils.isEmpty(feedbackEdit.getText().toString())) {
                    toast("反馈内容不能为空");
                    return;
                }

                // The progress view stays up until the uploader calls showProgress or
                // hideProgress.
                showProgressView("提交中...");
                presenter.submitFeedback(feedbackEdit.getText().toString(),
                        contactEdit.getText().toString(),
                        attachments,
                        getSelectedServices());
            }
        });

        findViewById(R.id.tv_history_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HaiXiFeedbackActivity.this, HaiXiFeedbackHistoryActivity.class));
            }
        });
    }

    /**
     * Adds the fixed server base in front of each relative URL from an attachment. The result is
     * in the same order as the input list.
     */
    private ArrayList<String> buildImageUrls(List<AttachmentDTO> attachmentList) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (AttachmentDTO dto : attachmentList) {
            arrayList.add("http://www.feedback-server.example:8099"+dto.getUrl());
        }
        return arrayList;
    }

    /**
     * Uses substring checks on the stored type string. For example, "1,3" checks machining and
     * repair. All five boxes are then disabled so the saved choice cannot be changed.
     */
    private void setServiceChecks(String type) {

        if (type.contains("0")) {
            otherCheck.setChecked(true);
        }

        if (type.contains("1")) {
            machiningCheck.setChecked(true);
        }

        if (type.contains("2")) {
            liftingCheck.setChecked(true);
        }

        if (type.contains("3")) {
            repairCheck.setChecked(true);
        }

        if (type.contains("4")) {
            healthCheck.setChecked(true);
        }

        otherCheck.setEnabled(false);
        machiningCheck.setEnabled(false);
        liftingCheck.setEnabled(false);
        repairCheck.setEnabled(false);
        healthCheck.setEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the uploader with this activity as its view. It also creates an empty
        // attachments list, which submitFeedback and showAttachment both use.
        presenter = new FeedbackUploaderImpl(this);
        attachments = new ArrayList<>();
    }

    @Override
    public void showAttachment(AttachmentDTO dto) {
        attachments.add(dto);
        photoLayout.setVisibility(View.VISIBLE);
        photoLayout.addMoreData(buildImageUrls(Collections.singletonList(dto)));
    }
}
