/*
 * Lets the user create a new template or edit an existing one, then sends it to the server as a
 * multipart upload. readIntentExtras takes the mode string and the TableModel from the launching
 * intent. initTitle and initView then fill the title, the name field, the BL/SL type buttons and,
 * when editing, the current server image. Tapping the picture area asks for camera and storage
 * permission and opens a single-image picker whose result replaces imagePath. Submit validates the
 * form, writes it back into model and calls uploadModel, which on success returns RESULT_OK so the
 * caller can reload.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import me.weyye.hipermission.PermissionCallback;

/**
 * Desc: 新增模板
 */
public class PerWmsAddMouldAct extends PerPlateBaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.ll_add_pic)
    LinearLayout mLLAddPic;
    @Bind(R.id.mould_pic)
    ImageView mMouldPic;
    @Bind(R.id.btn_model_bl)
    TextView mBtnModelBl;
    @Bind(R.id.btn_model_sl)
    TextView mBtnModelSl;
    @Bind(R.id.et_mould_name)
    EditText mEtMouldName;

    private static final int REQUEST_CODE_PICK = 23;

    /**
     * "add" selects create mode and any other value means edit. initView, initTitle, onClick and
     * the upload callbacks all call equals on it, so it has to be non-null once readIntentExtras
     * has run.
     */
    private String editAddType;
    private TableModel model;
    /**
     * Empty means no image has been chosen, which blocks submit. In edit mode it starts as the
     * model's server-relative image path; after a pick it holds a local file path.
     */
    private String imagePath = "";
    /**
     * Set only by a successful pick. Together with add mode, it decides whether submit sends a
     * file.
     */
    private boolean imageChanged = false;

    @Override
    protected void initView() {
        // initView reads model and editAddType, so readIntentExtras must already have filled them.
        // A null type defaults to "BL" and is written back, so the model always carries the type
        // whose button is shown selected. For example, a fresh model selects BL and stores "BL".
        String modelType = model.getModelType();
        if (modelType == null) modelType = "BL";
        mBtnModelBl.setSelected(modelType.equals("BL"));
        mBtnModelSl.setSelected(modelType.equals("SL"));
        model.setModelType(modelType);
        mEtMouldName.setText(model.getModelName());

        // In edit mode the stored image is a path relative to the server root, so it is prefixed
        // with the host for display. imagePath takes the relative path, so submit passes its image
        // check without a new pick.
        if (!editAddType.equals("add")) {
            ImageLoader.loadCroppedImageNoCache(getApplicationContext(), "http://www.server.example:8099" + model.getImage(), mMouldPic);
            imagePath = model.getImage();
            Logger.e("http://www.server.example:8099" + model.getImage());
        }
    }

    @Override
    protected void readIntentExtras() {
        editAddType = getIntent().getStringExtra("edit_add_type");
        model = (TableModel) getIntent().getSerializableExtra("pwms_sel_date");
        // A missing extra, as in add mode, yields an empty TableModel, so later getters and
        // setters have an object to work on.
        model = model == null ? new TableModel() : model;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves imagePath and imageChanged untouched.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        imageChanged = true;
        // The picker allows only one selection, so the first path is the chosen image. It is shown
        // at once from the local file.
        imagePath = Matisse.obtainPathResult(data).get(0);
        ImageLoader.loadCroppedImageNoCache(getApplicationContext(), imagePath, mMouldPic);
    }

    @OnClick({R.id.iv_back, R.id.ll_add_pic, R.id.btn_submit, R.id.btn_model_bl, R.id.btn_model_sl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_add_pic:
                checkCameraPermission();
                break;
            case R.id.btn_model_bl:
                model.setModelType("BL");
                mBtnModelBl.setSelected(true);
                mBtnModelSl.setSelected(false);
                break;
            case R.id.btn_model_sl:
                model.setModelType("SL");
                mBtnModelBl.setSelected(false);
                mBtnModelSl.setSelected(true);
                break;
            case R.id.btn_submit:
                // The name is checked before the image. With both missing, only the name message
                // shows and focus moves to the name field.
                if (isTextEmpty(mEtMouldName)) {
                    toast("模板 名称不能为空");
                    mEtMouldName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    toast("请选择模板照片");
                    return;
                }
                // The form is copied into model before any branch. The JSON sent by uploadModel
                // therefore always has the current name, type and imagePath, even when no file is
                // attached.
                model.setModelName(mEtMouldName.getText().toString());
                model.setImage(imagePath);
                // A file is sent when adding or after a new pick. For example, editing only the
                // name of an existing template falls to the else branch and passes an empty path,
                // so only the tableModel text part is uploaded.
                if (editAddType.equals("add") || imageChanged) {
                    // When status is 1, confirmation is asked first. The first listener is the
                    // no-op choice; only the second starts the upload.
                    if (model.getStatus() == 1) {
                        DialogManager.getInstance().showDualActionDialog(this, "提示", "该模板已审核通过，修改模板图片需要重新审核，是否确定修改？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uploadModel(editAddType.equals("add") ? "http://www.server.example:8099/api/pwms/addModel.do" : "http://www.server.example:8099/api/pwms/updateModel.do", imagePath);
                                    }
                                });
                    } else {
                        uploadModel(editAddType.equals("add") ? "http://www.server.example:8099/api/pwms/addModel.do" : "http://www.server.example:8099/api/pwms/updateModel.do", imagePath);
                    }
                } else {
                    uploadModel(editAddType.equals("add") ? "http://www.server.example:8099/api/pwms/addModel.do" : "http://www.server.example:8099/api/pwms/updateModel.do", "");
                }
                break;
        }
    }

    /**
     * Shows progress, serialises the whole model to JSON, encodes it with StoneApi.encodeParam
     * under the tableModel key, and passes path as the file. Both callbacks dismiss the progress
     * view. Only success sets RESULT_OK and finishes, which makes the list screen reload; failure
     * keeps the form open for another try.
     */
    private void uploadModel(String url, String path) {
        HashMap<String, String> textParams = new HashMap<>();
        showProgressView("模板上传中...");
        Logger.d(GsonHolder.getGson().toJson(model));
        textParams.put("tableModel", StoneApi.encodeParam(GsonHolder.getGson().toJson(model)));
        StoneApi.getInstance().uploadFileWithParams(url, path, textParams, new DownloadResultCallback() {
            @Override
            public void onResponse(String info) {
                dismissProgressView();
                toast(editAddType.equals("add") ? "添加模板成功" : "修改模板成功");
                Logger.d(info);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                toast(editAddType.equals("add") ? "添加模板失败" : "修改模板失败");
                Logger.e(error.getMessage());
            }
        });
    }

    private void checkCameraPermission() {
        // onFinish is the only callback that opens the picker, and a denial shows a toast instead.
        // onFinish, onDeny and onGuarantee each dismiss the tip dialog created below.
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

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
        });
        // The usage tip is shown after the permission request call is made. It stays up until one
        // of those callbacks closes it.
        TipDialog.createDialog(this).setContent("用于拍照、获取相册照片等场景").show();
    }

    private void openImagePicker() {
        // Images only, at most one, with camera capture written through the app's FileProvider
        // authority. The result arrives in onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.belrenix.www.appstonemarket.fileprovider"))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_PICK);
    }

    @Override
    protected void initTitle() {
        // Uses the same mode test as elsewhere: only "add" gives the new-template title.
        mTvTitle.setText(editAddType.equals("add") ? "新建模板" : "编辑模板");
    }

    @Override
    protected void initData(Bundle extra) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_add_mould;
    }
}
