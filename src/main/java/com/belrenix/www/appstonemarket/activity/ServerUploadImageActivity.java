/*
 * Lets the user view, add and delete up to three photos attached to one server record, given by
 * the id extra. onCreate reads the extras and calls loadImages, which fetches the list and redraws
 * the three slots. Tapping a filled slot offers view or delete, and tapping an empty slot opens a
 * camera or gallery sheet. A picked image goes through the crop screen under request code 3; its
 * result is uploaded, and the slots reload, as they also do after a successful delete. The type
 * extra "see" makes the screen read-only: empty slots are hidden and filled ones open the viewer
 * directly.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ServerImgModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;

import app.net.http.request.callback.ResultCallback;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerUploadImageActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_id)
    TextView tvId;

    @Bind(R.id.img_1)
    ImageView img1;

    @Bind(R.id.img_2)
    ImageView img2;

    @Bind(R.id.img_3)
    ImageView img3;

    @Bind(R.id.activity_server_upload_image)
    RelativeLayout activityServerUploadImage;

    /**
     * The server record the photos belong to; every load, upload and delete call sends it.
     */
    String recordId;

    /**
     * The mode from the intent: "see" means view-only, and any other value allows adding and
     * deleting.
     */
    String type;

    /**
     * This stays null until the first successful load, which is how onViewClicked tells that no
     * data has arrived yet. Each reload replaces the whole list.
     */
    List<ServerImgModel> imageList;

    int pendingImageIndex;

    /**
     * Fills the slots in order: the first size images load into img1, img2 and img3, and each
     * remaining slot is hidden in see mode or shows the plus icon as an add button. For example,
     * two images in edit mode fill img1 and img2, and img3 shows the plus icon. A list longer than
     * three matches no case, so the views keep their previous state.
     */
    private void refreshImageViews() {
        switch (imageList.size()) {
            case 0:
                if (type.equals("see")) {
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                } else {
                    img1.setImageResource(R.mipmap.bga_pp_ic_plus);
                    img2.setImageResource(R.mipmap.bga_pp_ic_plus);
                    img3.setImageResource(R.mipmap.bga_pp_ic_plus);
                }
                break;
            case 1:
                ImageLoader.loadCroppedImage(this,imageList.get(0).getImg(),img1);
                if (type.equals("see")) {
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                } else {
                    img2.setImageResource(R.mipmap.bga_pp_ic_plus);
                    img3.setImageResource(R.mipmap.bga_pp_ic_plus);
                }
                break;
            case 2:
                ImageLoader.loadCroppedImage(this,imageList.get(0).getImg(),img1);
                ImageLoader.loadCroppedImage(this,imageList.get(1).getImg(),img2);

                if (type.equals("see")) {
                    img3.setVisibility(View.GONE);
                }else {
                    img3.setImageResource(R.mipmap.bga_pp_ic_plus);
                }
                break;
            case 3:
                ImageLoader.loadCroppedImage(this,imageList.get(0).getImg(),img1);
                ImageLoader.loadCroppedImage(this,imageList.get(1).getImg(),img2);
                ImageLoader.loadCroppedImage(this,imageList.get(2).getImg(),img3);
                break;
        }
    }


    @Override
    public int getContentViewID() {
        return R.layout.activity_server_upload_image;
    }

    /**
     * The crop screen gets the source image as the intent data and answers under request code 3,
     * which onActivityResult handles.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this, HtmlCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    // 选择图片
    public void showPickImageSheet(int index) {
        pendingImageIndex = index;
        // The sheet's entries come as one semicolon-separated string. The clicked index i is 0 for
        // the first entry (camera) and 1 for the second (gallery).
        showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                switch (i) {
                    case 0://相机
                        doImgUploadByCameraLocal();
                        break;
                    case 1://相册

                        doImgUploadByGalleryLocal();
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean b) {
            }
        });
    }

    /**
     * Shows a progress view and asks the server for this record's images. On success it rebuilds
     * imageList and the slots; on failure it only hides the progress view and leaves imageList as
     * it was.
     */
    public void loadImages() {
        showProgressView("请稍候");

        StoneApi.getInstance().searchWaiterServiceType4(recordId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressView();
                // A plain "0" reply counts as no images: it gives an empty list, which means three
                // add slots in edit mode. Any other reply is parsed as a JSON array.
                if (response.toString().equals("0")) {
                    imageList = new ArrayList<>();
                } else {
                    // The TypeToken passes the full generic type List<ServerImgModel> to Gson,
                    // which a plain class literal cannot express because of type erasure.
                    Type type = new TypeToken<List<ServerImgModel>>() {
                    }.getType();
                    imageList = GsonHolder.getGson().fromJson(response.toString(), type);
                }
                refreshImageViews();
            }

            @Override
            public void onFailure(Object response, int responseCode) {
                dismissProgressView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is processed on a cancel.
        if (resultCode != RESULT_CANCELED) {
            // Request codes 1 and 2 both end in startPhotoZoom, so camera and gallery images reach
            // the same crop-and-upload path under code 3.
            switch (requestCode) {
                // 照相获取图片
                case 1:
                    // A camera result carries a Bitmap under the "data" extra. It is saved to a
                    // file first because the crop screen takes a Uri.
                    Bundle extras = data.getExtras(); //get bundle
                    if (extras != null) {
                        Bitmap photo = (Bitmap) extras.get("data"); //get bitmap
                        startPhotoZoom(BitmapFileSaver.saveBitmap(this, photo));
                    }
                    break;
                case 2:
                    // A gallery result with no data shows an error toast and returns before any
                    // cropping.
                    if (data == null) {
                        makeToast("切割图片出错!");
                        return;
                    }
                    startPhotoZoom(data.getData());
                    break;
                case 3:
                    // The crop screen reports the cropped file's path under imagePath, and that
                    // path is the file that gets uploaded.
                    String imaPath = data.getStringExtra("imagePath");
                    Map<String, String> params = new HashMap<>();
                    String mobilePhone = getCurrentLoginUser().getUserPhone();
                    params.put("mobilePhone", mobilePhone);
                    showProgressView("上传图片中");

                    // On success it shows a toast, hides the progress view and reloads, so the new
                    // image fills the next slot. On failure it shows a toast and keeps the current
                    // slots.
                    StoneApi.getInstance().searchWaiterServiceByUnused(recordId, imaPath, new DownloadResultCallback() {
                        @Override
                        public void onResponse(String o) {
                            makeToast("上传成功");
                            dismissProgressView();
                            loadImages();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            makeToast("上传失败");
                            dismissProgressView();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // All three extras are read once here; recordId and type then drive every later request
        // and mode check.
        recordId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        tvId.setText("出库单号 : " + getIntent().getStringExtra("outId"));

        //网络请求 确定数量, 刷新图片
        loadImages();
    }

    @OnClick({R.id.iv_back, R.id.img_1, R.id.img_2, R.id.img_3})
    public void onViewClicked(View view) {
        // Until the first load has set imageList, taps on the image slots do nothing and only back
        // works.
        if (imageList == null && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_1:
                // A slot counts as filled when the list holds more images than the slot's index.
                // For example, with one image, tapping img_2 tests 1 > 1, which fails, so the
                // picker opens for index 1.
                if (imageList.size() > 0) {
                    showImageOptions(imageList, 0);
                } else {
                    showPickImageSheet(0);
                }
                break;
            case R.id.img_2:
                if (imageList.size() > 1) {
                    showImageOptions(imageList, 1);
                } else {
                    showPickImageSheet(1);
                }
                break;
            case R.id.img_3:
                if (imageList.size() > 2) {
                    showImageOptions(imageList, 2);
                } else {
                    showPickImageSheet(2);
                }
                break;
        }
    }

    /**
     * In edit mode a dialog offers delete or view; in see mode the viewer opens directly. The
     * viewer gets every image URL in list order plus the tapped position, so it starts on that
     * image and can page through the rest.
     */
    private void showImageOptions(final List<ServerImgModel> list, final int position) {
        if (!type.equals("see")) {
            DialogManager.getInstance().showDeleteHintDialogWithCancel(this, "提示", "请问需要怎样操作?", "删除", "查看", true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteImage(position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看操作
                    Intent intent = new Intent(ServerUploadImageActivity.this, PinchImagesActivity.class);
                    ArrayList<String> newPhotos = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        newPhotos.add(list.get(i).getImg());
                    }
                    intent.putExtra("newphotos", newPhotos);
                    intent.putExtra("clickPosition", position);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    startActivity(intent);
                }
            });
        } else {
            //查看操作
            Intent intent = new Intent(ServerUploadImageActivity.this, PinchImagesActivity.class);
            ArrayList<String> newPhotos = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                newPhotos.add(list.get(i).getImg());
            }
            intent.putExtra("newphotos", newPhotos);
            intent.putExtra("clickPosition", position);
            intent.putExtra("show_photos_is_thumbnail", false);
            startActivity(intent);
        }

    }


    /**
     * Deletes by the server id of the image at position in the current list, so position must
     * index the list as last loaded. A successful delete reloads the slots; a failure only shows a
     * toast.
     */
    public void deleteImage(int position) {
        StoneApi.getInstance().searchWaiterServiceType5(recordId, imageList.get(position).getId(), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                loadImages();
                makeToast("删除成功!");
            }

            @Override
            public void onFailure(Object response, int responseCode) {
                makeToast("删除失败");
            }
        });
    }
}
