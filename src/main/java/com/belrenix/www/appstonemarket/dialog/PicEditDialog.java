/*
 * Lets the user title a photo, pick or remove it, and save or delete a ProcessPic through a
 * PicSaveListener. Picking happens elsewhere over EventBus. Tapping the add area posts a
 * ViewHolder with position 1 and null text, tapping the photo posts position 1 with the current
 * path, and an incoming ViewHolder with position 2 carries the chosen path. The dialog stays
 * registered on the default bus from onCreate or onStart until onStop. Callers use create, then
 * setData and setListener before show, because initViews reads canDelete and pic once.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders.ViewHolder;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessPic;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class PicEditDialog extends Dialog implements View.OnClickListener {
    private static PicEditDialog instance = null;
    private Context context;
    private ImageView deleteButton;
    private EditText descEdit;
    private LinearLayout addPicLayout;
    private ImageView picView;
    private ImageView deletePicView;
    /**
     * Holds either the server-prefixed path of the existing picture or the path delivered by a
     * pick event; null blocks saving.
     */
    private String picPath = null; // 图片
    private PicSaveListener listener;
    /**
     * true means an existing picture is being edited: the fields are prefilled and the reset
     * button deletes. false makes the reset button simply close the dialog.
     */
    private boolean canDelete = true;
    /**
     * Set only by a returning pick. It decides whether the model's file path is replaced, and it
     * is forwarded to onSave.
     */
    private boolean hasNewPic = false;
    private ProcessPic pic;
    private boolean editable; // 是否有跟单操作权限

    public PicEditDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public PicEditDialog setListener(PicSaveListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del: // 关闭
                dismiss();
                break;
            case R.id.ll_add_pic: // 添加照片
                // Only adding needs edit permission here; viewing and removing the shown photo are
                // not checked.
                if (!editable) {
                    showToast("您当前没有跟单操作权限，无法修改照片");
                    return;
                }
                EventBus.getDefault().post(new ViewHolder(1, null, v));
                break;
            case R.id.iv_pic: // 递交浏览图片
                EventBus.getDefault().post(new ViewHolder(1, picPath, v));
                break;
            case R.id.iv_del_pic: // 删除图片
                // Clears the photo only in the dialog and leaves the model's file path unchanged,
                // so saving is blocked until a new photo is picked.
                picPath = null;
                picView.setVisibility(View.GONE);
                deletePicView.setVisibility(View.GONE);
                break;
            case R.id.tv_btn_reset: // 重置/删除
                if (!editable) {
                    showToast("您当前没有跟单操作权限，无法删除");
                    return;
                }
                if (!canDelete) { // 重置
                    dismiss();
                } else { // 删除
                    // The dialog is dismissed only inside the listener check, so without a
                    // listener the delete tap leaves it open.
                    if (listener != null) {
                        listener.onDelete();
                        dismiss();
                    }
                }
                break;
            case R.id.tv_btn_sure:
                if (!editable) {
                    showToast("您当前没有跟单操作权限，无法编辑或新增");
                    return;
                }
                // Save checks run in order: permission, non-empty title, then a photo present. The
                // first failure shows a toast and keeps the dialog open.
                if (isBlank(descEdit.getText().toString())) {
                    showToast("请输入标题");
                    return;
                }
                if (picPath == null) {
                    showToast("请选择照片");
                    return;
                }
                // Reusing the passed model keeps its other fields; a fresh ProcessPic is created
                // only when adding.
                pic = pic == null ? new ProcessPic() : pic;
                pic.setName(descEdit.getText().toString());
                // Without a new pick, the model keeps its own relative path instead of the
                // server-prefixed display path held in picPath.
                if (hasNewPic) {
                    pic.setFilePath(picPath); // 新增或编辑设置
                }
                if (listener != null) {
                    listener.onSave(pic, hasNewPic);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onStart registers as well, and registering the same subscriber twice throws, hence the
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The width is 309/375 of the screen width, computed in int: 1080 px gives 333720 / 375 =
        // 889.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_pwms_add_pic, null),
                new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops a dismissed dialog from reacting to later pick results.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ViewHolder holder) {
        if (holder.position == 2) { // 选择图片返回
            hasNewPic = true;
            this.picPath = holder.text;
            picView.setVisibility(View.VISIBLE);
            deletePicView.setVisibility(View.VISIBLE);
            // Loads without cache so a replaced image at a reused path is not shown stale.
            ImageLoader.loadCroppedImageNoCache(context, picPath, picView);
        }
    }

    public static PicEditDialog create(Context context) {
        instance = new PicEditDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    private void initViews() {
        deleteButton = findViewById(R.id.iv_btn_del);
        descEdit = findViewById(R.id.et_pic_dsc);
        addPicLayout = findViewById(R.id.ll_add_pic);
        picView = findViewById(R.id.iv_pic);
        deletePicView = findViewById(R.id.iv_del_pic);
        addPicLayout.setOnClickListener(this);
        picView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deletePicView.setOnClickListener(this);
        findViewById(R.id.tv_btn_reset).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);
        // When canDelete is true, pic must be non-null. Its relative file path is joined to a
        // fixed server prefix both for loading and for picPath.
        if (canDelete) {
            descEdit.setText(pic.getName());
            picView.setVisibility(View.VISIBLE);
            deletePicView.setVisibility(View.VISIBLE);
            ImageLoader.loadCroppedImageNoCache(context, "http://www.files-server.example:8099" + pic.getFilePath(), picView);
            picPath = "http://www.files-server.example:8099" + pic.getFilePath();
        }
    }

    private boolean isBlank(String valueStr) {
        return TextUtils.isEmpty(valueStr);
    }

    public interface PicSaveListener {
        void onSave(ProcessPic pic, boolean hasNewPic);

        void onDelete();
    }

    /**
     * Must be called before the first show, because initViews reads canDelete and pic only during
     * onCreate.
     */
    public PicEditDialog setData(boolean canDelete, ProcessPic pic, boolean editable) {
        this.canDelete = canDelete;
        this.pic = pic;
        this.editable = editable;
        return this;
    }
}
