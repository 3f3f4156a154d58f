/*
 * Screen for viewing and editing a stock item's media: a grid of up to five pictures and one video
 * tile. readIntentExtras supplies the item id and a mode flag, then initData fetches the item from
 * StoneApi and fills the adapter and the video tile. Adding media goes from a permission request
 * to the Matisse picker, then onActivityResult, then a multipart upload whose response updates the
 * grid or the tile. Deletes go through deleteInventoryFiles, and identityId from the loaded item
 * is sent with every upload and delete. Mode 1 turns off adding and deleting.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsFileVo;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.download.FileUtils;
import com.belrenix.www.utils.ScreenUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.PreviewVideoPlayActivity;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionCallback;

public class TsMtlAlbumAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mBtnTopRight;
    @Bind(R.id.ll_add_video)
    RelativeLayout mLLAddVideo;
    @Bind(R.id.iv_video_img)
    ImageView mIvVideoImg;
    @Bind(R.id.tv_add_video)
    TextView mTvAddPic;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    private PicAdapter picAdapter;

    /**
     * Replaced with the server's list in loadInventory and handed to the adapter. All later
     * changes go through picAdapter.getData().
     */
    private List<TsFileVo> imageList = new ArrayList<>();
    /**
     * Null, or a videoId of 0, means the item has no video. onClick, loadInventory and convert all
     * test for this pair.
     */
    private TsFileVo videoFile;
    private int inventoryId;
    private String identityId;
    /**
     * Read from the "ts_status" extra. 0 allows adding and deleting; 1 blocks the video picker,
     * adds no placeholder tile, and hides delete buttons.
     */
    private int plateType;

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_mtl_album;
    }

    @OnClick({R.id.btn_top_right, R.id.iv_back, R.id.ll_add_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                break;
            case R.id.ll_add_video: {
                // In mode 1 the video tile does nothing, even when a video exists.
                if (plateType == 1) return;
                // An existing video opens the preview screen for a result. Otherwise the picker
                // opens for a new video.
                if (videoFile !=null && videoFile.getVideoId() != 0) {
                    startActivityForResult(new Intent(this, PreviewVideoPlayActivity.class)
                            .putExtra("video_path", videoFile.getVideoUrl())
                            .putExtra("video_img", videoFile.getImageUrl())
                            .putExtra("video_flag", 2), previewRequestCode);
                } else {
                    checkPermissionThenPick("video");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("相册");
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLLAddVideo.getLayoutParams();
        // Tiles are a third of the screen width minus 40dp of margins. On a 1080px screen where
        // dip2px gives 120, that is (1080-120)/3 = 320px, and the height matches to make a square.
        layoutParams.width = (ScreenUtils.getScreenWidth(getApplicationContext())
                - ToolBarCreator.dip2px(getApplicationContext(), 40.0F)) / 3;
        layoutParams.height = layoutParams.width;
        mLLAddVideo.setLayoutParams(layoutParams);
        mRecycleList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        picAdapter = new PicAdapter();
        mRecycleList.setAdapter(picAdapter);
    }

    @Override
    protected void setListener() {
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TsFileVo fv = (TsFileVo) adapter.getItem(position);
                // Only the placeholder tile has a null image URL, so tapping it opens the image
                // picker instead of the viewer.
                if(fv.getImageUrl() ==  null){
                    checkPermissionThenPick("image");
                }else {
                    Intent intent = new Intent(TsMtlAlbumAct.this, PinchImagesActivity.class);
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(fv.getImageUrl());
                    intent.putExtra("newphotos", photos);
                    intent.putExtra("content",  "");
                    intent.putExtra("show_photos_is_thumbnail", false);

                    // The "test" transition name ties iv_img to the viewer's shared element for
                    // the zoom animation.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            TsMtlAlbumAct.this, view.findViewById(R.id.iv_img), "test");
                    startActivity(intent, options.toBundle());
                }
            }
        });

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TsFileVo fv = (TsFileVo) adapter.getItem(position);
                // Sends both ids of the tapped tile. The grid changes only when the request
                // succeeds.
                StoneApi.getInstance().deleteInventoryFiles(fv.getImageId(), fv.getVideoId(), identityId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Drops the deleted tile at its current position, looked up when the
                        // request succeeds.
                        int index = picAdapter.getData().indexOf(fv);
                        if (index < 0) return;
                        picAdapter.getData().remove(index);
                        picAdapter.notifyItemRemoved(index);
                        // Restores the placeholder when the grid becomes empty, or when it was
                        // full. Example: five pictures with no placeholder, delete one, four
                        // remain with a picture at index 0, so an empty tile is inserted at 0 and
                        // the count is five again.
                        if(picAdapter.getItemCount() == 0
                                || (picAdapter.getItemCount() == 4 &&
                                picAdapter.getItem(0).getImageUrl()!=null)) picAdapter.addData(0, new TsFileVo());
                    }

                    @Override
                    public void onFailure(Object o, int errorCode) {

                    }
                });
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        loadInventory();
    }

    private void loadInventory() {
        StoneApi.getInstance().getInventory(inventoryId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = o.toString();
                Logger.d(result);
                TsInventory tsInventory = GsonHolder.getGson().fromJson(result, TsInventory.class);
                if (tsInventory != null) {
                    // Server data replaces local state. identityId must be set here before any
                    // upload or delete, since both send it.
                    imageList = tsInventory.getImageList();
                    videoFile = tsInventory.getVideo();
                    identityId = tsInventory.getIdentityId();
                    picAdapter.setNewData(imageList);
                    // an empty item at the front serves as the "add picture" tile
                    if(plateType == 0 && imageList.size() <5) picAdapter.addData(0, new TsFileVo());
                    // && binds tighter than ||, so both halves need mode 1. The video tile is
                    // hidden only when the screen is view-only and there is no video.
                    if(plateType == 1 && videoFile == null ||
                            (plateType == 1 && videoFile != null && videoFile.getVideoId() == 0))
                        mLLAddVideo.setVisibility(View.GONE);
                    // A real video replaces the "add" label with its cover image.
                    if(videoFile != null && videoFile.getVideoId() !=0){
                        ImageLoader.loadImage(getApplicationContext(), videoFile.getImageUrl(), mIvVideoImg);
                        mTvAddPic.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object o, int errorCode) {
                String msg = o.toString();
                handleRequestError(msg, errorCode);
            }
        });
    }

     /**
      * These stay final with constant initializers because onActivityResult uses them as case
      * labels. previewRequestCode must differ from the other two.
      */
     private final int imageRequestCode = 0x17;
     private final int videoRequestCode = 0x18;
     private final int previewRequestCode = 0;

    /**
     * Grid adapter for pictures. Item 0 with a null URL is drawn as the add tile, and any other
     * item as a picture.
     */
    class PicAdapter extends BaseQuickAdapter<TsFileVo, BaseViewHolder> {

        public PicAdapter() {
            super(R.layout.item_pwms_xhzs_pic);
        }

        @Override
        protected void convert(BaseViewHolder helper, TsFileVo item) {
            int position = helper.getAdapterPosition();
            // The picture view and the add-picture view are set on opposite conditions, so a tile
            // shows exactly one of them.
            helper.setGone(R.id.pic_pager, position != 0 ||  item.getImageUrl() != null);
            helper.setGone(R.id.ll_add_pic, position == 0 && item.getImageUrl() == null);
            // Delete buttons appear only in mode 0 and never on the placeholder.
            helper.setGone(R.id.btn_del, plateType == 0 && (position != 0 ||  item.getImageUrl() != null));
            ImageView ivImg = helper.getView(R.id.iv_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext)
                    - ToolBarCreator.dip2px(mContext, 40.0F)) / 3;
            layoutParams.height = layoutParams.width;
            ivImg.setLayoutParams(layoutParams);
            LinearLayout mLLAddImage = helper.getView(R.id.ll_add_pic);
            // The add view reuses the same LayoutParams object, so both views get the same square
            // size.
            mLLAddImage.setLayoutParams(layoutParams);
            ImageLoader.loadImage(mContext, item.getImageUrl(), ivImg);
            // Routes btn_del taps to the child-click listener in setListener, which deletes the
            // item.
            helper.addOnClickListener(R.id.btn_del);
        }
    }

    /**
     * The explanation dialog is shown right after the permission request starts. Every callback
     * that ends the request dismisses it before opening the picker or showing a toast.
     */
    private void checkPermissionThenPick(String type) {
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openMatisse(type);
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        TipDialog.createDialog(this).setContent("用于拍照、获取相册照片等场景").show();
    }

    private void openMatisse(String type) {
        // One file at most, either image or video by type. The request code tells onActivityResult
        // which upload to run.
        Matisse.from(this)
                .choose(type.equals("image") ? MimeType.ofImage() : MimeType.ofVideo())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.belrenix.www.appstonemarket.fileprovider"))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(type.equals("image") ? imageRequestCode : videoRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or preview, or one with no data, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("//////////////////");
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode){
            case imageRequestCode:{
                // maxSelectable(1) makes the first path the whole selection.
                String localPath = Matisse.obtainPathResult(data).get(0);
                Logger.e(localPath);
                TsFileVo localFile = new TsFileVo();
                localFile.setImageUrl(localPath);
                uploadFile(localFile, "uploadPic");
                break;
            }
            case videoRequestCode:{
                String path = Matisse.obtainPathResult(data).get(0);
                Logger.e(path);
                if(isValidVideoFile(path)){
                    // The video's first frame is saved as a local image and uploaded with it as
                    // the cover. uploadFile deletes that local copy afterwards.
                    String snapPath = BitmapFileSaver.saveBitmapToFile(TsMtlAlbumAct.this, BitmapFileSaver.getVideoThumbnail(TsMtlAlbumAct.this, path));
                    TsFileVo localFile = new TsFileVo();
                    localFile.setImageUrl(snapPath);
                    localFile.setVideoUrl(path);
                    uploadFile(localFile, "uploadVideo");
                }
                break;
            }
            case previewRequestCode:{
                // An OK result with data from the preview screen deletes the current video on the
                // server. The tile resets only once the server confirms.
                StoneApi.getInstance().deleteInventoryFiles(videoFile.getImageId(), videoFile.getVideoId(), identityId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        videoFile = null;
                        mIvVideoImg.setVisibility(View.GONE);
                        mTvAddPic.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Object o, int errorCode) {
                    }
                });
                break;
            }
        }
    }

    /**
     * Only names ending in .mp4 pass, compared case-insensitively. Each rejection shows a dialog
     * and returns false, so no upload happens.
     */
    private boolean isValidVideoFile(String path) {
        if(!path.trim().toLowerCase().endsWith(".mp4")){
            IncapableDialog.newInstance("",
                    getString(R.string.error_file_type))
                    .show(getSupportFragmentManager(),
                            IncapableDialog.class.getName());
            return false;
        }
        // Files 25 or more of the units returned by PhotoMetadataUtils.a are rejected, and the limit is also
        // passed into the error message.
        float videoSize = PhotoMetadataUtils.getSizeInMB(FileUtils.getFileLength(path));
        // The same 25 is also passed into the error text. Example: a file measured at 30 is
        // rejected, while one at 24.9 passes.
        if (videoSize >= 25) {
            IncapableDialog.newInstance("",
                    getString(R.string.error_over_video_size, 25))
                    .show(getSupportFragmentManager(),
                            IncapableDialog.class.getName());
            return false;
        }
        return true;
    }

    @Override
    protected void readIntentExtras() {
        // A missing extra leaves mode 0 and id 0.
        plateType = getIntent().getIntExtra("ts_status", 0);
        Logger.e(plateType + "");
        inventoryId = getIntent().getIntExtra("ts_id", 0);
    }

    /**
     * The parts go in a fixed order: the image path first, then the video path for a video upload.
     * optType tells the server which kind of upload this is.
     */
    private void uploadFile(TsFileVo localFile, String type) {
        showProgressView("上传中...");
        List<String> filePath = new ArrayList<>();
        filePath.add(localFile.getImageUrl());
        if(type.equals("uploadVideo"))
            filePath.add(localFile.getVideoUrl());
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("optType", type);
        stringMap.put("identityId", identityId);
        StoneApi.getInstance().uploadStockPicture(
                "http://upload.example:8099/service/taoshi/uploadInventoryFiles.do",
                filePath,
                "",
                (HashMap) stringMap,
                new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                dismissProgressView();
                Logger.d(response);
                toast("上传成功");
                if(type.equals("uploadPic")){
                    // Five items with a new picture coming means four pictures plus the
                    // placeholder. The placeholder at 0 is removed so the grid tops out at five
                    // pictures.
                    if(picAdapter.getItemCount() == 5){
                        picAdapter.getData().remove(0);
                        picAdapter.notifyItemRemoved(0);
                    }
                    // The new picture is appended from the response's "data" object, so it carries
                    // its server ids for later deletes.
                    picAdapter.addData(GsonHolder.getGson()
                            .fromJson(JsonHelper.parseField(response, "data"), TsFileVo.class));
                    picAdapter.disableLoadMoreIfNotFullPage();
                }
                else
                {
                    // Both branches read the server's "data" field: the new file with its id.
                    videoFile = GsonHolder.getGson()
                            .fromJson(JsonHelper.parseField(response, "data"),
                                    TsFileVo.class);
                    mTvAddPic.setVisibility(View.GONE);
                    mIvVideoImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getApplicationContext(), videoFile.getImageUrl(), mIvVideoImg);
                    // Only video uploads created a local thumbnail, so only they delete one. A
                    // picture's local path is the user's own file.
                    FileUtils.deleteFile(TsMtlAlbumAct.this, localFile.getImageUrl());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(error.getMessage());
                dismissProgressView();
                toast("网络异常，请检查网络");
                // The temporary thumbnail is removed on failure too. The grid and tile stay as
                // they were.
                if(type.equals("uploadVideo"))
                    FileUtils.deleteFile(TsMtlAlbumAct.this, localFile.getImageUrl());
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
