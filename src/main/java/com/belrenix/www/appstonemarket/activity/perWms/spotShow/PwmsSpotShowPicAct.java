/*
 * Shows, in a two-column grid, the images the server returns for the PwmsMtlImgs record passed in
 * the intent; both pull-to-refresh and startup call loadImages. When fewer than six images come
 * back, an empty placeholder is put at position 0. Tapping the placeholder requests camera
 * permission, then opens the Matisse picker, whose result arrives in onActivityResult and is
 * uploaded as "add". Tapping a real image opens a full-screen viewer, and its delete button asks
 * for confirmation before submitting "delete". After each successful submit the grid is reloaded.
 */
package com.belrenix.www.appstonemarket.activity.perWms.spotShow;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.PwmsMtlImgs;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.utils.ScreenUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public class PwmsSpotShowPicAct extends PerPlateBaseActivity {

    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.ll_soso)
    LinearLayout mLLSoso;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Record read from the "pwms_sel_date" extra, or an empty one if absent; it is the query for
     * loadPicture and the item sent with "add" uploads.
     */
    private PwmsMtlImgs mtlImgs;
    private PicAdapter adapter;


    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_list;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        mLLSoso.setVisibility(View.GONE);
        // Two columns here match convert, which sizes each cell to half the screen width.
        mRecycleList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        adapter = new PicAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImages();
            }
        });
    }

    @Override
    protected void readIntentExtras() {
        mtlImgs = (PwmsMtlImgs) getIntent().getSerializableExtra("pwms_sel_date");
        // Falls back to a new PwmsMtlImgs so loadImages and submitImage always receive a non-null
        // record.
        mtlImgs= mtlImgs==null?new PwmsMtlImgs():mtlImgs;
    }

    /**
     * Only iv_back has a case, and it delegates to onBackPressed.
     */
    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("完善图片");
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A null path marks the placeholder from loadImages, so the tap starts the
                // permission and picker flow instead of opening the viewer.
                final PwmsMtlImgs item = (PwmsMtlImgs) adapter.getItem(position);
                if(item.getPath()==null){
                    requestCameraPermission();
                }else{
                    Intent intent = new Intent(PwmsSpotShowPicAct.this, PinchImagesActivity.class);
                    ArrayList<String> urlList = new ArrayList<>();
                    // The URL is the host prefix, the path and the file name joined with no
                    // separator added between them.
                    urlList.add("http://img.example:8099"+ item.getPath() + item.getFileName());
                    intent.putExtra("newphotos", urlList);
                    intent.putExtra("content", "");
                    intent.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat compat;
                    // The tapped cell's iv_img is the shared element under the name "test"; the
                    // viewer must use the same transition name for the animation to match.
                    compat = ActivityOptionsCompat.makeSceneTransitionAnimation(PwmsSpotShowPicAct.this,
                            view.findViewById(R.id.iv_img), "test");
                    startActivity(intent, compat.toBundle());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the typed outer adapter field, so no cast is needed.
                final PwmsMtlImgs item = PwmsSpotShowPicAct.this.adapter.getItem(position);
                Logger.d(GsonHolder.getGson().toJson(item));
                // The first listener does nothing, so the dialog just closes; the second submits
                // the delete.
                DialogManager.getInstance().showDualActionDialog(PwmsSpotShowPicAct.this
                        , "提示", "是否确定删除照片?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String type = "delete";
                                // A delete sends no file, so the file path is null.
                                submitImage(type,item,null);
                            }
                        });
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        loadImages();

    }

    /**
     * 数据提交
     */
    private void submitImage(final String type, PwmsMtlImgs item,String filePath) {
        // Form fields for the upload: the action type and the item as encoded JSON.
        HashMap map = new HashMap();
        // Any type other than "add" gets the delete wording, here and in both callbacks.
        showProgressView(type.equals("add") ? "图片上传中..." : "图片删除中...");
        Logger.d(GsonHolder.getGson().toJson(item));
        map.put("type", type);
        // The item is serialized to JSON with the shared Gson and then passed through
        // StoneApi.encodeParam before it goes into the form.
        map.put("pwmsMtlImgs", StoneApi.encodeParam(GsonHolder.getGson().toJson(item)));
        // Both callbacks dismiss the progress view; only success reloads, so the grid shows the
        // server's state after the change.
        StoneApi.getInstance().uploadStockPictureUnused(filePath, map, new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                dismissProgressView();
                toast(type.equals("add") ? "添加图片成功" : "删除图片成功");
                Logger.d(response);
                loadImages();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                toast(type.equals("add") ? "添加图片失败" : "删除图片失败");
                Logger.e(error.getMessage());
            }
        });
    }

    //使用运行时权限申请方法
    private void requestCameraPermission() {
        // onFinish closes the tip and opens the picker; onDeny closes it and shows a toast;
        // onGuarantee only closes it.
        PermissionRequests.requestCamera(this, new PermissionCallback() {
            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openImagePicker();
            }

            @Override
            public void onDeny(String permission, int requestcode) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int requestcode) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onClose() {
            }
        });
        // The tip explaining camera use is shown right after the request starts; onFinish, onDeny
        // and onGuarantee dismiss it, but onClose does not.
        TipDialog.createDialog(this).setContent("用于拍照、获取相册照片等场景").show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("//////////////////");
        // Any RESULT_OK with non-null data is read as a picker result; maxSelectable(1) makes the
        // first path the only one.
        if (resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            Logger.e(paths.get(0));
            // The upload is sent against mtlImgs, the intent record, not the placeholder item that
            // was tapped.
            submitImage("add",mtlImgs,paths.get(0));

        }
    }

    //打开图片选择器
    private void openImagePicker() {
        // The picker allows one image and can also take a photo, which is written through the
        // given file provider authority; the choice comes back in onActivityResult.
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
                .forResult(23);
    }


    /**
     * Queries images for mtlImgs; it is called from initData, on swipe refresh and after each
     * successful submit.
     */
    private void loadImages() {
        StoneApi.getInstance().loadPicture(mtlImgs, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object object, int errorCode) {
                // Both callbacks stop the refresh spinner, whether or not a swipe started the
                // load.
                mRefreshLayout.setRefreshing(false);
                Logger.e(object.toString() + " " + errorCode);

            }

            @Override
            public void onSuccess(Object object) {
                mRefreshLayout.setRefreshing(false);
                String objectStr = object.toString();
                Logger.d(objectStr);
                Type type = new TypeToken<List<PwmsMtlImgs>>() {
                }.getType();
                // Gson builds a List as an ArrayList, so the add at index 0 below works on the
                // result.
                List<PwmsMtlImgs> images = GsonHolder.getGson().fromJson(objectStr, type);
                //不足6张时在首位放置添加图片的空项
                if (images.size() < 6) {
                    // Example: with 4 images the list becomes 5, with the placeholder at 0 and the
                    // images at 1 to 4; with 6 or more no placeholder is added, so adding is not
                    // offered.
                    images.add(0,new PwmsMtlImgs());
                }
                // setNewData replaces the whole list, so stale items and an old placeholder are
                // dropped.
                adapter.setNewData(images);
            }
        });

    }

    /**
     * Binds each PwmsMtlImgs to an item_pwms_xhzs_pic cell, either an image with a delete button
     * or the add placeholder.
     */
    class PicAdapter extends BaseQuickAdapter<PwmsMtlImgs, BaseViewHolder> {

        public PicAdapter() {
            super(R.layout.item_pwms_xhzs_pic);
        }

        @Override
        protected void convert(BaseViewHolder helper, PwmsMtlImgs item) {
            // The placeholder test needs both position 0 and a null path; for it pic_pager and
            // btn_del are hidden and ll_add_pic is shown, and every other item gets the reverse.
            helper.setGone(R.id.pic_pager, helper.getAdapterPosition() == 0 && item.getPath() == null ? false : true)
                    .setGone(R.id.ll_add_pic, helper.getAdapterPosition() == 0 && item.getPath() == null ? true : false)
                    .setGone(R.id.btn_del, helper.getAdapterPosition() == 0 && item.getPath() == null ? false : true);
            ImageView ivpic = helper.getView(R.id.iv_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivpic.getLayoutParams();
            // Example: on a 1080px-wide screen where the 36 converts to 108, width is (1080 − 108)
            // / 2 = 486 and height is 486 * 2 / 3 = 324.
            lp.width = (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 36))/ 2;
            lp.height = lp.width * 2 / 3;
            ivpic.setLayoutParams(lp);

            LinearLayout ll = helper.getView(R.id.ll_add_pic);
            // The same params object is shared, so the add layout takes exactly the image's size.
            ll.setLayoutParams(lp);
            ImageLoader.loadImage(mContext, "http://img.example:8099" + item.getPath() + item.getFileName(), ivpic);
            // Registering btn_del sends its taps to the child click listener set in setListener.
            helper.addOnClickListener(R.id.btn_del);
        }

    }


}
