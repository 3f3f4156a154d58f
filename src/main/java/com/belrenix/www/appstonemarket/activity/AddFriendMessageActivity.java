/*
 * Lets the user compose a post with text, an optional theme, and either up to nine pictures or one
 * video, then uploads it in a single request with the files and form fields. Media comes from the
 * system camera, CameraActivity for video, or the Matisse picker. Each result arrives in
 * onActivityResult, which switches the screen between the photo grid and the video preview. A
 * picked video is re-encoded by EpEditor with a watermark image drawn over it, and its success
 * callback posts a Handler message that builds the cover thumbnail. The fields videoPath and
 * videoCoverPath are shared by the encoder callbacks, the handler, the preview screen,
 * submitMoment and the cleanup in onBackPressed and onDestroy.
 */
package com.belrenix.www.appstonemarket.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.download.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import me.weyye.hipermission.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddFriendMessageActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, View.OnClickListener {


    /**
     * What the encoder's onSuccess sends to the handler so that the cover thumbnail for the new
     * watermarked video gets built.
     */
    private static final int MSG_VIDEO_DONE = 101;
    private static final int MSG_VIDEO_ERROR = 103;

    /**
     * Endpoint that receives both the form map and the file list built in submitMoment.
     */
    private static final String SEND_ARTICLE_URL = "http://api.example:8099/app/sendArticle.do";

    /**
     * 视频预览和图片预览
     */
    private static final int REQUEST_CODE_PREVIEW_VIDEO = 0;
    /**
     * The preview screen's result replaces the whole grid, so any photos removed there also
     * disappear here.
     */
    private static final int REQUEST_CODE_PREVIEW_PHOTOS = 2;

    /**
     * 图片选择相关（相机、相册）
     */
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 11;
    public static final int REQUEST_CODE_RECORD_VIDEO = 12;
    public static final int REQUEST_CODE_CHOOSE_MEDIA = 13;
    /**
     * Only the codes 21 to 23 go to startActivityForResult; the codes 11 to 13 just tell
     * checkPermissionAndPick which of these screens to launch once permission is settled.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 21;
    private static final int REQUEST_CODE_CAMERA_VIDEO = 22;
    private static final int REQUEST_CODE_MATISSE_PICK = 23;

    /**
     * 相机时图片存储路径
     */
    private String cameraImagePath;
    private ImageView backButton;
    private TextView commitButton;
    private EditText contentEdit;
    private EditText shareThemeEdit;
    private BGASortableNinePhotoLayout photoLayout;

    private TextView registButton;
    private ImageView videoImage, videoPlayButton;

    private FrameLayout videoContainer;
    /**
     * Saved thumbnail of the watermarked video. It is null until the first video arrives, and it
     * is set to an empty string when the video is removed from the preview screen.
     */
    private String videoCoverPath = null;
    /**
     * Output of the watermark encoding, always the same file name in the app's video directory, so
     * each new video overwrites the last one. It is cleared to an empty string when encoding fails
     * or the video is removed, which keeps submitMoment from choosing the video branch.
     */
    private String videoPath;
    /**
     * Width and height read from the cover image by the handler; submitMoment reads them only when
     * it sends a video post.
     */
    private int[] videoSize;
    /**
     * Horizontal bar from 0 to 100 that onProgress updates during encoding. It cannot be
     * cancelled, so only the encoder's callbacks close it.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getContentViewID() {
        return R.layout.activity_add_firend_message;
    }

    /**
     * The handler is bound to the looper of the thread that constructs the activity, which is the
     * main thread. The thumbnail extraction, the file save and the ImageView load therefore all
     * run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // By this point onSuccess has left videoPath pointing at the watermarked output. The
            // steps below take a frame bitmap, save it to a file, read that file's size, and then
            // show it centre-cropped.
            if (msg.what == MSG_VIDEO_DONE) {

                Bitmap bitmap = BitmapFileSaver.getVideoThumbnail(AddFriendMessageActivity.this, videoPath);
                videoCoverPath = BitmapFileSaver.saveBitmapToFile(AddFriendMessageActivity.this, bitmap);
                videoSize = BitmapFileSaver.getImageSize(videoCoverPath);
                ImageLoader.loadCenterCropImage(AddFriendMessageActivity.this, videoCoverPath, videoImage);
            }
        }
    };

    /**
     * Clicks on back, on tv_regist (which submits the post) and on the play button all go to this
     * activity's onClick.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        contentEdit = (EditText) findViewById(R.id.et_moment_add_content);
        shareThemeEdit = (EditText) findViewById(R.id.et_moment_add_share_theme);
        photoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        registButton = (TextView) findViewById(R.id.tv_regist);
        videoContainer = findViewById(R.id.fl_video);
        videoImage = findViewById(R.id.video_img);
        videoPlayButton = findViewById(R.id.video_play_button);
        backButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        videoPlayButton.setOnClickListener(this);
    }

    /**
     * The grid holds at most nine items. Making it editable shows the add and delete tiles, and
     * leaving it unsortable means drags never reach onNinePhotoItemExchanged.
     */
    private void initData() {
        initViews();
        photoLayout.setMaxItemCount(9);
        // 设置拖拽排序控件的代理
        photoLayout.setEditable(true);
        photoLayout.setSortable(false);
        photoLayout.setDelegate(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("视频编译中...");
    }

    /**
     * Replaces the grid's data with five remote image URLs.
     */
    private void loadSamplePhotos() {
        ArrayList<String> photos = new ArrayList<>();
        photos.add("http://img2.fengniao.com/product/157/723/ceHjSq9Gi7rw.jpg");
        photos.add("http://img2.fengniao.com/product/157/725/ceuhOIF9Nu3gw.jpg");
        photos.add("http://img2.fengniao.com/product/156/701/ce8auRkGHKvZU.jpg");
        photos.add("http://7xk9dj.com1.z0.glb.clouddn.com/refreshlayout/images/staggered9.png");
        photos.add("http://7xk9dj.com1.z0.glb.clouddn.com/refreshlayout/images/staggered10.png");
        photoLayout.setData(photos);
    }

    /**
     * Checks run in this order: content is empty or only whitespace, then content is longer than
     * 500 characters, then the theme is longer than 50 characters. The first check that fails
     * shows a toast and stops the submit.
     */
    private void submitMoment() {
        // The trimmed check catches input such as three spaces, which has length 3 and so passes
        // the raw length test.
        if (contentEdit.getText().length() == 0 || contentEdit.getText().toString().trim().length() == 0) {
            makeToast("内容不能为空!");
            return;
        }

        // Length counts UTF-16 characters, so 500 Chinese characters pass and 501 fail.
        if (contentEdit.getText().length() > 500) {
            makeToast("内容不能大于500字!");
            return;
        }

        String tempFile = "";
        final String shareTheme = shareThemeEdit.getText().toString();
        if (shareTheme.length() > 50) {
            makeToast("分享主题不能大于50字!");
            return;
        }
        ArrayList<String> paths = photoLayout.getData();
        ArrayList<String> upLoadFiles = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        String messageType = "text";
        // Pictures take priority over video. With three grid paths and a video path both set, the
        // picture branch runs and the video is not uploaded. A video post lists the cover file
        // first and the video file second.
        if (paths.size() == 0 && !TextUtils.isEmpty(videoPath)) {
            upLoadFiles.add(videoCoverPath);
            upLoadFiles.add(videoPath);
            map.put("coverHeight", videoSize[0]);
            map.put("coverWidth", videoSize[1]);
            messageType = "video";

        } else if (paths.size() > 0) {

            messageType = "picture";
            // The grid's own list becomes the upload list.
            upLoadFiles = paths;
        } else {

            // With neither pictures nor video, the post stays of type text but still uploads one
            // file: the path that requestStorageForImage returns. An empty path ends the submit
            // without any message.
            tempFile = requestStorageForImage(1);
            if (TextUtils.isEmpty(tempFile)) {
                return;
            }
            Logger.e(tempFile);
            upLoadFiles.add(tempFile);
        }

        // The phone falls back to an empty string when no user is logged in. erpId is fixed at 1,
        // and friendType is copied from the launching intent's msgType extra, which is null if
        // that extra is absent.
        map.put("mobilePhone", getCurrentLoginUser() != null ? getCurrentLoginUser().getUserPhone() : "");
        map.put("content", contentEdit.getText().toString());
        map.put("erpId", 1);
        map.put("friendType", getIntent().getStringExtra("msgType"));
        map.put("theme", shareTheme);
        map.put("viewType", messageType);
        showProgressView("正在上传");
        // The path is copied into a final local so the anonymous callback can capture it.
        final String finalTempFile1 = tempFile;
        StoneApi.getInstance().uploadStockPicture(SEND_ARTICLE_URL, upLoadFiles, "text", (HashMap) map, new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                Logger.d(response);
                dismissProgressView();
                makeToast("发布成功");
                // After a successful post, the video, the cover and the temporary image are
                // deleted, an event goes to the default EventBus so subscribers learn of the new
                // post, and the screen closes.
                FileUtils.deleteFile(AddFriendMessageActivity.this, videoCoverPath);
                FileUtils.deleteFile(AddFriendMessageActivity.this, videoPath);
                FileUtils.deleteFile(AddFriendMessageActivity.this, finalTempFile1);
                EventBus.getDefault().post(new Holders.AddFriendMessageSendSuccessEvent());
                AddFriendMessageActivity.this.finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure every file is kept so the user can submit again. String.valueOf turns
                // a null error message into the text "null" instead of throwing.
                dismissProgressView();
                makeToast("发布失败");
                Log.d("testDemoSendMessage", String.valueOf(error.getMessage()));

            }
        });
    }


    /**
     * Index is the position of the tapped entry in R.string.pic_choose_list. Entries 0 and 1
     * launch the camera for a photo or a video, and entries 2 and 3 open the picker for images or
     * videos. The picker gets the full grid limit here, not the number of slots still free.
     */
    private void showPickerSheet() {
        showActionSheet(getResources().getString(R.string.pic_choose_list), new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:

                        checkPermissionAndPick("", 1, REQUEST_CODE_CAPTURE_IMAGE);
                        break;
                    case 1:

                        checkPermissionAndPick("", 1, REQUEST_CODE_RECORD_VIDEO);
                        break;
                    case 2:

                        checkPermissionAndPick("img", photoLayout.getMaxItemCount(), REQUEST_CODE_CHOOSE_MEDIA);
                        break;
                    case 3:

                        checkPermissionAndPick("video", photoLayout.getMaxItemCount(), REQUEST_CODE_CHOOSE_MEDIA);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without an intent are ignored, so removing the video from
        // the preview takes effect only if that screen returns RESULT_OK with data.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PREVIEW_PHOTOS:

                photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                break;
            case REQUEST_CODE_IMAGE_CAPTURE:
                photoLayout.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                // ACTION_IMAGE_CAPTURE launched without an output URI returns a small bitmap in
                // the "data" extra. That bitmap is saved to a file and the file is appended to the
                // grid.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                    String imagePath = BitmapFileSaver.saveBitmapToFile(AddFriendMessageActivity.this, imageBitmap);
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(imagePath);
                    photoLayout.addMoreData(photos);
                }
                break;
            case REQUEST_CODE_CAMERA_VIDEO:
                photoLayout.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                // CameraActivity returns its file in the "path" extra. An .mp4 file goes through
                // the size check and then the watermark step, while any other file is added to the
                // grid as a picture.
                String videoFile = data.getStringExtra("path");
                if (!TextUtils.isEmpty(videoFile)) {
                    if (videoFile.trim().toLowerCase().endsWith(".mp4")) {
                        long fileLength = FileUtils.getFileLength(videoFile);
                        // The size limit is 25, in whatever unit PhotoMetadataUtils.a converts the byte length
                        // to. It matches the value put into the error string.
                        float videoSize = PhotoMetadataUtils.getSizeInMB(fileLength);
                        // An oversized video shows the limit in a dialog and switches back to the
                        // photo grid, leaving videoPath as it was.
                        if (videoSize < 25) {
                            addWatermarkToVideo(videoFile);
                        } else {
                            IncapableDialog.newInstance("",
                                    getString(R.string.error_over_video_size, 25))
                                    .show(getSupportFragmentManager(), IncapableDialog.class.getSimpleName());
                            photoLayout.setVisibility(View.VISIBLE);
                            videoContainer.setVisibility(View.GONE);
                        }

                    } else {
                        photoLayout.setVisibility(View.VISIBLE);
                        videoContainer.setVisibility(View.GONE);
                        ArrayList<String> photos = new ArrayList<>();
                        photos.add(videoFile);
                        photoLayout.addMoreData(photos);
                    }
                }
                break;
            case REQUEST_CODE_MATISSE_PICK:
                // Only the first path decides the branch. Because the picker shows a single media
                // type and allows at most one video, a selection is either one .mp4 to watermark
                // or a set of images that is appended to the grid as a whole.
                String path = Matisse.obtainPathResult(data).get(0);
                if (path.trim().toLowerCase().endsWith(".mp4")) {

                    photoLayout.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);
                    addWatermarkToVideo(path);
                } else {
                    photoLayout.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    photoLayout.addMoreData((ArrayList<String>) Matisse.obtainPathResult(data));
                }
                break;

            case REQUEST_CODE_PREVIEW_VIDEO:

                // A RESULT_OK from the video preview means the user removed the video. Both files
                // are deleted and both paths are emptied so that a later submit ignores them.
                FileUtils.deleteFile(this, videoPath);
                FileUtils.deleteFile(this, videoCoverPath);
                videoPath = "";
                videoCoverPath = "";
                photoLayout.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // The screen closes without asking only when there is no text and the grid is empty; a
        // video with no text still leads to the dialog. The first listener does nothing, and the
        // second deletes the video and cover files before finishing.
        if (contentEdit.getText().length() == 0 && photoLayout.getData().size() == 0) {

            finish();
        } else {
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您有未保存的编辑内容,确定退出吗?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileUtils.deleteFile(AddFriendMessageActivity.this, videoCoverPath);
                    FileUtils.deleteFile(AddFriendMessageActivity.this, videoPath);
                    AddFriendMessageActivity.this.finish();
                }
            });
        }
    }

    /**
     * Sorting is turned off in initData, so there is nothing to react to here.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Position 0 opens the full camera and picker sheet. Any other position opens the image
        // picker limited to the free slots: with a limit of 9 and 4 items, that is 5.
        if (position == 0) {
            showPickerSheet();//自定义方法，上面调用拍摄和选择图片部分
        } else {
            checkPermissionAndPick("img", photoLayout.getMaxItemCount() - photoLayout.getItemCount(), REQUEST_CODE_CHOOSE_MEDIA);
        }
    }


    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // This removes the item from the grid only; the file on disk stays.
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Every grid item is both previewed and preselected, starting at the tapped one, and the
        // edited selection comes back under REQUEST_CODE_PREVIEW_PHOTOS.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .maxChooseCount(photoLayout.getMaxItemCount())
                .previewPhotos(models)
                .selectedPhotos(models)
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build(), REQUEST_CODE_PREVIEW_PHOTOS);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_regist) {
            submitMoment();
        } else if (view.getId() == R.id.video_play_button) {
            // The preview screen gets the current video and cover paths, and its RESULT_OK is
            // handled as removal of the video.
            startActivityForResult(new Intent(this, PreviewVideoPlayActivity.class)
                    .putExtra("video_path", videoPath)
                    .putExtra("video_img", videoCoverPath)
                    .putExtra("video_flag", 2), REQUEST_CODE_PREVIEW_VIDEO);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Video and cover files are removed whenever the screen is destroyed, including after a
        // post whose success handler already deleted them.
        FileUtils.deleteFile(this, videoCoverPath);
        FileUtils.deleteFile(this, videoPath);
    }

    /**
     * When the video size cannot be read, it falls back to 720 by 1080. The watermark image is
     * built from the source path and the user name. If that image file does not exist, no encoding
     * starts and videoPath keeps its earlier value.
     */
    private void addWatermarkToVideo(String originPath) {
        VideoHandle.EpVideo context = new VideoHandle.EpVideo(originPath);
        int[] videoSize = BitmapFileSaver.getVideoSize(this, originPath);
        if (videoSize == null) {
            videoSize = new int[]{720, 1080};
        }
        final String watermarkPath = BitmapFileSaver.buildWatermarkPath(originPath, this, getCurrentLoginUser().getUserName());
        if (FileUtils.checkFileExists(watermarkPath)) {
            // 设置水印，图片路径，宽高，水印坐标
            context.addDraw(new VideoHandle.EpDraw(watermarkPath, 0, 0, videoSize[0], videoSize[1], false));
            videoPath = BelreNixApplication.getVideoDir() + "/textMark.mp4";
            // The bar is reset first because the same dialog is reused for every encoding.
            progressDialog.setProgress(0);
            progressDialog.show();
            EpEditor.exec(context,
                    new EpEditor.OutputOption(videoPath),
                    new OnEditorListener() {
                        @Override
                        public void onFailure() {

                            // Failure deletes the watermark image and clears videoPath, so that
                            // submitMoment falls through to the picture or text branch.
                            FileUtils.deleteFile(AddFriendMessageActivity.this, watermarkPath);
                            videoPath = "";
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess() {
                            // The watermark image is no longer needed once encoding is done. The
                            // cover thumbnail is built later in the handler, not inside this
                            // callback.
                            progressDialog.dismiss();
                            FileUtils.deleteFile(AddFriendMessageActivity.this, watermarkPath);
                            handler.obtainMessage(MSG_VIDEO_DONE).sendToTarget();
                        }

                        @Override
                        public void onProgress(float v) {
                            // The encoder reports a fraction from 0 to 1, so 0.42 becomes 42 on
                            // the 0 to 100 bar.
                            progressDialog.setProgress((int) (v * 100));
                        }
                    });
        }
    }

    /**
     * Asks for write-storage permission and shows a tip dialog explaining why. When onFinish runs
     * with request code 1, cameraImagePath is set to the path of a newly created image file. The
     * method returns whatever cameraImagePath holds at the moment it returns.
     */
    private String requestStorageForImage(final int requestCode) {
        PermissionRequests.requestWriteStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {

                TipDialog.dismissExisting();
                switch (requestCode) {
                    case 1:
                        cameraImagePath = BitmapFileSaver.getFilePath(getApplicationContext(), BitmapFileSaver.createImageFile());
                        break;
                }
            }

            @Override
            public void onDeny(String s, int i) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String s, int i) {
                TipDialog.dismissExisting();
            }
        });
        // The tip is shown after the request is made, and every callback except onClose dismisses
        // it.
        TipDialog.createDialog(this).setContent("用于保存本地图片等场景").show();
        return cameraImagePath;
    }

    /**
     * 适配相机、录音和文件管理存储的申请
     */
    private void checkPermissionAndPick(String type, final int maxCount, final int requestCode) {
        // Camera, storage and audio permissions are asked for together. Once the request finishes,
        // the internal code picks which screen to launch; type and maxCount matter only for the
        // picker.
        PermissionRequests.requestCameraStorageAudio(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                switch (requestCode) {
                    case REQUEST_CODE_CAPTURE_IMAGE:
                        // No output URI is given, so the camera returns only a thumbnail, which is
                        // handled under REQUEST_CODE_IMAGE_CAPTURE.
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE);
                        break;
                    case REQUEST_CODE_RECORD_VIDEO:
                        // CameraActivity records the video and returns its file path in the "path"
                        // extra.
                        startActivityForResult(new Intent(AddFriendMessageActivity.this, CameraActivity.class),
                                REQUEST_CODE_CAMERA_VIDEO);
                        break;
                    case REQUEST_CODE_CHOOSE_MEDIA:
                        openMatisse(type, maxCount);
                        break;
                }
            }

            @Override
            public void onDeny(String s, int i) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String s, int i) {
                TipDialog.dismissExisting();
            }
        });
        // Shown after the request is made; it is dismissed by the onFinish, onDeny and onGuarantee
        // callbacks.
        TipDialog.createDialog(this).setContent("用于拍照、录制音频、获取相册存储等场景").show();
    }

    private void openMatisse(String type, int maxCount) {
        // Type "video" limits the picker to videos; any other value, including an empty string,
        // limits it to images. Up to maxCount images or one video can be picked, and in-picker
        // capture is off, though a capture strategy with a file provider authority is still set.
        Matisse.from(this)
                .choose(type.equals("video") ? MimeType.ofVideo() : MimeType.ofImage())
                .countable(true)
                .maxSelectablePerMediaType(maxCount, 1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.belrenix.www.appstonemarket.fileprovider"))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .forResult(REQUEST_CODE_MATISSE_PICK);
    }
}
