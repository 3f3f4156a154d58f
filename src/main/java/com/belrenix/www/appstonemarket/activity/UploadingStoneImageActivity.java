/*
 * Shows the current user's stones as a vertical list, each row holding a three-column grid of that
 * stone's images, plus an add cell when a stone has fewer than six. loadStoneList fetches the rows
 * and builds one PhotoItemAdapter per row, kept in the same order as stoneList so StoneAdapter can
 * pick a row's grid adapter by position. Tapping an add cell records the row in clickPosition and
 * offers camera or gallery. The picked image goes through a crop screen, and onActivityResult
 * uploads the cropped file and inserts the returned image at the front of that row's grid. Deletes
 * go through a confirm dialog to DeleteClickListener, and refreshAddButton keeps each grid at six
 * cells or fewer.
 */
package com.belrenix.www.appstonemarket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.UploadStoneImageItemModel;
import com.belrenix.www.appstonemarket.model.UploadStoneImageModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadingStoneImageActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Endpoint that onActivityResult posts cropped images to.
     */
    private static final String UPLOAD_URL = "http://api.example:8099/service/uploadProductImg.do";
    /**
     * Index into stoneList and photoAdapters for the row whose add cell was tapped last;
     * showAddButton's listener and onClickAddNinePhotoItem set it, and the crop-result upload
     * reads it both when sending and when the response arrives.
     */
    int clickPosition;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    /**
     * Created only in loadStoneList's success callback, so it stays null until the first list
     * request succeeds.
     */
    StoneAdapter stoneAdapter;
    /**
     * Replaced by the parsed server list on load; its order defines the row indexes used by
     * clickPosition and PhotoItemAdapter.position.
     */
    List<UploadStoneImageModel> stoneList = new ArrayList<>();
    private static final String DELETE_URL = "http://api.example:8099/service/delProductImg.do";

    @Override
    public int getContentViewID() {
        return R.layout.activity_uploading_stone_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because loadStoneList uses mainList at once, so mainList must
        // already be bound by then.
        loadStoneList();
    }

    /**
     * 加载石材列表
     */
    private void loadStoneList() {
        mainList.setLayoutManager(new LinearLayoutManager(this));

        // Both callbacks below dismiss this progress view.
        showProgressView();
        StoneApi.getInstance().getMyProductView(true, "" + getCurrentLoginUser().getId(), "1", "1000", new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressView();
                // Parses the result's string form as a JSON array of stones; the new list replaces
                // the field, so later lookups by clickPosition use it.
                stoneList = (GsonHolder.getGson().fromJson(o.toString(), new TypeToken<List<UploadStoneImageModel>>() {

                }.getType()));
                List<PhotoItemAdapter> adapters = new ArrayList<>();
                for (int i = 0; i < stoneList.size(); i++) {
                    UploadStoneImageModel model = stoneList.get(i);
                    // Example: a stone with four images gets a fifth item flagged as the add
                    // button at the end, and a stone with six or more gets none; this is the same
                    // six-cell limit that refreshAddButton keeps.
                    if (model.getImgs().size() < 6) {
                        UploadStoneImageItemModel addButtonItem = new UploadStoneImageItemModel();
                        addButtonItem.setIsAddButton(1);
                        stoneList.get(i).getImgs().add(addButtonItem);
                    }

                    // One grid adapter per stone, created in list order, so adapters.get(i)
                    // belongs to stoneList.get(i).
                    PhotoItemAdapter itemAdapter = new PhotoItemAdapter(i);
                    adapters.add(itemAdapter);

                }
                // The adapter list is handed over before the data is set, so convert can look up
                // each row's grid adapter as rows bind.
                stoneAdapter = new StoneAdapter(UploadingStoneImageActivity.this, adapters);
                mainList.setAdapter(stoneAdapter);
                stoneAdapter.setNewData(stoneList);
                Log.d("UploadImgGetDataSize", "" + stoneList.size());
            }

            @Override
            public void onFailure(Object o, int i) {
                dismissProgressView();
                // Expects the failure object to be an ApiException that carries a data payload.
                onErrorResult(((ApiException) o).getData().toString());
                Log.d("UploadImgGetDataSize", ((ApiException) o).getData().toString());
            }
        });
    }


    /**
     * Builds three stone rows and appends them through stoneAdapter, which must already exist. The
     * first row has four identical image items with check status 0, which bindPhoto shows as
     * pending. The other two rows have empty image lists.
     */
    private void loadSampleData() {

        // 创建假数据
        UploadStoneImageItemModel img1 = new UploadStoneImageItemModel();
        img1.setUrl("http://images.example/refreshlayout/images/staggered9.png");
        img1.setCheckStatus(0);
        img1.setIsAddButton(0);

        UploadStoneImageItemModel img2 = new UploadStoneImageItemModel();
        img2.setUrl("http://images.example/refreshlayout/images/staggered9.png");
        img2.setCheckStatus(0);
        img2.setIsAddButton(0);

        UploadStoneImageItemModel img3 = new UploadStoneImageItemModel();
        img3.setUrl("http://images.example/refreshlayout/images/staggered9.png");
        img3.setCheckStatus(0);
        img3.setIsAddButton(0);

        UploadStoneImageItemModel img4 = new UploadStoneImageItemModel();
        img4.setUrl("http://images.example/refreshlayout/images/staggered9.png");
        img4.setCheckStatus(0);
        img4.setIsAddButton(0);

        List<UploadStoneImageItemModel> r1Images = new ArrayList<>();
        r1Images.add(img1);
        r1Images.add(img2);
        r1Images.add(img3);
        r1Images.add(img4);

        ArrayList<UploadStoneImageItemModel> r2Images = new ArrayList<>();
        ArrayList<UploadStoneImageItemModel> r3Images = new ArrayList<>();


        UploadStoneImageModel r1 = new UploadStoneImageModel("白玉兰", r1Images);
        UploadStoneImageModel r2 = new UploadStoneImageModel("云多拉灰", r2Images);
        UploadStoneImageModel r3 = new UploadStoneImageModel("黄金麻", r3Images);

        List<UploadStoneImageModel> replies = new ArrayList<>();
        replies.add(r1);
        replies.add(r2);
        replies.add(r3);

        stoneAdapter.addData(replies);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Reads the row index from the layout's tag, which must hold an Integer; a null tag fails
        // on unboxing.
        clickPosition = (int) sortableNinePhotoLayout.getTag();
    }

    /**
     * Deleting, tapping and reordering in the nine-photo layout are left empty here.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Binds one row per stone. It takes the grid adapters built in loadStoneList, and that list
     * must stay parallel to the row data.
     */
    class StoneAdapter extends BaseQuickAdapter<UploadStoneImageModel, BaseViewHolder> {
        List<PhotoItemAdapter> photoAdapters;
        Context context;

        public StoneAdapter(Context context, List<PhotoItemAdapter> photoAdapters) {
            super(R.layout.item_stone_img_upload);
            this.context = context;
            this.photoAdapters = photoAdapters;
        }

        @Override
        protected void convert(BaseViewHolder helper, UploadStoneImageModel item) {

            helper.setText(R.id.tv_stone_name, item.getStoneName());
            RecyclerView photoList = helper.getView(R.id.photo_list);
            // A new GridLayoutManager is set on every bind because the holder's RecyclerView may
            // be reused for another row.
            photoList.setLayoutManager(new GridLayoutManager(mContext, 3));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels: 30 on the left, 20 on top.
            layoutParams.setMargins(30, 20, 0, 0);
            photoList.setLayoutParams(layoutParams);

            // Chooses the grid adapter by the holder's layout position, so it matches the row only
            // while photoAdapters and the row data share order and length; a position past the
            // list's end throws IndexOutOfBoundsException.
            PhotoItemAdapter photoAdapter = photoAdapters.get(helper.getLayoutPosition());

            photoList.setAdapter(photoAdapter);
            // Hands the stone's image list, including any add item, to this row's grid.
            photoAdapter.setNewData(item.getImgs());
        }

        /**
         * Puts a newly uploaded image first in the row's grid, then lets refreshAddButton trim the
         * end. Example: five photos plus the add cell become seven items after the insert, so the
         * trailing add cell is removed, leaving six photos. Three photos plus the add cell become
         * five items, and the add cell stays.
         */
        public void insertPhoto(int clickPosition, UploadStoneImageItemModel itemModel) {
            PhotoItemAdapter photoAdapter = photoAdapters.get(clickPosition);
            photoAdapter.addData(0, itemModel);
            photoAdapter.refreshAddButton();

        }

    }

    /**
     * Opens the crop screen for the given image; its result comes back with request code 3.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this, HtmlCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result for any request code ends here, so nothing is cropped or uploaded.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Camera result: reads a Bitmap from the "data" extra, writes it to a file through
                // BitmapFileSaver and crops the returned Uri; with no extras nothing happens.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    startPhotoZoom(BitmapFileSaver.saveBitmap(this, bitmap));
                }
                break;
            case 2:
                // Gallery result: a missing Intent shows an error toast instead of opening the
                // crop screen.
                if (data == null) {
                    makeToast("切割图片出错!");
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case 3:
                // The crop result carries the image's name and local path; the upload is tagged
                // with the user id and the name of the stone at clickPosition.
                String imageUrl = data.getStringExtra("imageName");
                String spath = data.getStringExtra("imagePath");

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", "" + getCurrentLoginUser().getId());
                params.put("proName", stoneList.get(clickPosition).getStoneName());

                Log.d("clickPosition", "adapters.size : " + stoneAdapter.photoAdapters.size());
                Log.d("clickPosition", "clickPosition : " + clickPosition);
                Log.d("clickPosition", "StoneName : " + stoneList.get(clickPosition).getStoneName());

                showProgressView("加载图片中");

                // The response callback reads clickPosition when it runs, not when the request is
                // sent, so the new image goes to whichever row was recorded last.
                StoneApi.getInstance().uploadWithId(UPLOAD_URL, spath, imageUrl, params, new DownloadResultCallback() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // A network failure only removes the progress view; no message is shown.
                        dismissProgressView();
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            // The "Data" value is read as a string and parsed as the new image
                            // item; a body that is not a JSON object, or one without that key,
                            // lands in the catch and shows an error toast.
                            JSONObject jb = new JSONObject(s.toString());
                            String dataModel = jb.getString("Data");

                            UploadStoneImageItemModel itemModel = GsonHolder.getGson().fromJson(dataModel, UploadStoneImageItemModel.class);
                            stoneAdapter.insertPhoto(clickPosition, itemModel);
                            dismissProgressView();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressView();
                            makeToast("上传图片出错!");
                        }
                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter for one stone's images. position is the stone's row index, fixed at
     * construction, and it is copied into clickPosition when the add cell is tapped.
     */
    class PhotoItemAdapter extends BaseQuickAdapter<UploadStoneImageItemModel, BaseViewHolder> {
        int position;

        public PhotoItemAdapter(int position) {
            super(R.layout.layout_stone_uploadimg);
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, UploadStoneImageItemModel item) {

            RelativeLayout layoutItem = helper.getView(R.id.main_layout);

            // Sizes each square cell from the screen width: itemWidth is a third of the width
            // minus 81dp, and the right and bottom margin is a third of the gap between the 64dp
            // and 81dp insets. Example: on a 1080 px screen where the insets come to 192 and 243
            // px, sumScreenWidth is 888, mWidth is 837, itemWidth is 279 and itemMarginRight is
            // (888 - 837) / 3 = 17, all by integer division.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int totalPadding = ToolBarCreator.dip2px(mContext, 64);
            int sumScreenWidth = screenWidth - totalPadding;
            int mWidth = screenWidth - ToolBarCreator.dip2px(mContext, 81);
            int itemWidth = mWidth / 3;
            int itemMarginRight = (sumScreenWidth - mWidth) / 3;
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            rp.setMargins(0, 0, itemMarginRight, itemMarginRight);
            layoutItem.setLayoutParams(rp);


            // Any value other than 0 or 1 binds nothing, leaving the recycled cell's views as they
            // were.
            switch (item.getIsAddButton()) {
                case 0://布局加载图片
                    bindPhoto(helper, item);
                    break;
                case 1://显示添加按钮
                    showAddButton(helper);
                    break;
            }
        }

        private void bindPhoto(BaseViewHolder helper, UploadStoneImageItemModel item) {
            ImageLoader.loadCenterCropImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.img_photo));
            View viewBack = helper.getView(R.id.view_back);
            TextView tvCheckStatus = helper.getView(R.id.tv_check_status);
            View imgDelete = helper.getView(R.id.img_delete);

            View layoutAdd = helper.getView(R.id.layout_add);
            // The add layout is hidden here because a recycled cell may have shown the add button
            // before.
            layoutAdd.setVisibility(View.GONE);
            // Passes the holder, not a fixed position, so DeleteCallback can look up the item when
            // the deletion is confirmed.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item.getId(), helper);
                }
            });

            viewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> photoUrls = new ArrayList<>();
                    photoUrls.add(item.getUrl());

                    // Opens the full-screen viewer on this one image, with the check message as
                    // its content and a shared-element transition from the overlay; mContext must
                    // be an Activity for the cast.
                    Intent intent = new Intent(mContext, PinchImagesActivity.class);
                    intent.putExtra("newphotos", photoUrls);
                    intent.putExtra("content", item.getCheckMessage());
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", true);

                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, viewBack, "test");
                    startActivity(intent, optionsCompat.toBundle());
                }
            });

            helper.getView(R.id.img_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callOnClick runs the overlay's listener even when the overlay is GONE, so
                    // tapping the photo opens the viewer for approved images too.
                    viewBack.callOnClick();
                }
            });


            // Status 0 shows a yellow pending label over the image, 1 hides the overlay and the
            // label, and 2 shows a red rejected label; the delete icon is shown in all three
            // cases, and any other value keeps the recycled cell's state.
            switch (item.getCheckStatus()) {
                case 0://审核中
                    viewBack.setVisibility(View.VISIBLE);
                    tvCheckStatus.setVisibility(View.VISIBLE);
                    tvCheckStatus.setTextColor(Color.YELLOW);
                    tvCheckStatus.setText("审核中");
                    imgDelete.setVisibility(View.VISIBLE);
                    break;
                case 1://通过
                    viewBack.setVisibility(View.GONE);
                    tvCheckStatus.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.VISIBLE);
                    break;
                case 2://未通过(重新上传)
                    viewBack.setVisibility(View.VISIBLE);
                    tvCheckStatus.setVisibility(View.VISIBLE);
                    tvCheckStatus.setTextColor(Color.RED);
                    tvCheckStatus.setText("审核不通过\n请重新上传图片");
                    imgDelete.setVisibility(View.VISIBLE);
                    break;
            }

        }

        /**
         * The dialog's first button listener does nothing; the second is a DeleteClickListener,
         * which sends the delete request for id.
         */
        private void confirmDelete(String id, BaseViewHolder helper) {
            DialogManager.getInstance().showDualActionDialog(UploadingStoneImageActivity.this, "提示", "确定要删除本图片吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new DeleteClickListener(this, id, helper));
        }

        /**
         * Hides the overlay, status label and delete icon that a recycled photo cell may still
         * show.
         */
        private void showAddButton(BaseViewHolder helper) {
            View viewBack = helper.getView(R.id.view_back);
            TextView tvCheckStatus = helper.getView(R.id.tv_check_status);
            View imgDelete = helper.getView(R.id.img_delete);
            viewBack.setVisibility(View.GONE);
            tvCheckStatus.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);

            View layoutAdd = helper.getView(R.id.layout_add);
            layoutAdd.setVisibility(View.VISIBLE);

            layoutAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickPosition must be set before the sheet opens, because the later crop and
                    // upload steps read it to pick the row.
                    getActivity().clickPosition = position;
                    getActivity().showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The index follows the order of the semicolon-separated options: 0
                            // starts the camera, 1 the gallery.
                            switch (index) {
                                case 0://拍照
                                    getActivity().doImgUploadByCameraLocal();
                                    break;
                                case 1://相册
                                    getActivity().doImgUploadByGalleryLocal();
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    });
                }
            });
        }

        /**
         * Keeps the grid at six cells or fewer, with the add cell last. Above six it drops the
         * last item, which is the add cell, since new photos go in at index 0. At six or fewer it
         * appends an add cell unless one is already there. Example: deleting one of six photos
         * leaves five and no add cell, so one is appended, making six.
         */
        void refreshAddButton() {
            if (getData().size() > 6) {
                remove(getData().size() - 1);
            } else {
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).getIsAddButton() == 1) {
                        return;
                    }
                }
                UploadStoneImageItemModel item = new UploadStoneImageItemModel();
                item.setIsAddButton(1);
                addData(item);
            }
        }

        /**
         * Gives this adapter's listeners and DeleteCallback access to the enclosing activity.
         */
        final UploadingStoneImageActivity getActivity() {
            return UploadingStoneImageActivity.this;
        }


    }

}
