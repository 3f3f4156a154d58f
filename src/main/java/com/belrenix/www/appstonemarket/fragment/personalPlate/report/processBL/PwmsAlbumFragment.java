/*
 * Shows the processing pictures of one bill in a three-column grid and lets users with the right
 * permission add, edit and delete them. readArguments sets canManage and billId, and initData
 * starts the first load. initListeners needs the adapter that initAdapter creates. loadPictures
 * fetches the bill detail and parses its picture list, and for managers it prepends a blank
 * ProcessPic as the add slot. The dialog callbacks call uploadPic and deletePic, which reload the
 * list after a successful change.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessPic;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserPermission;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.utils.ScreenUtils;

import app.net.http.request.callback.ResultCallback;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class PwmsAlbumFragment extends PersonalPlateBaseFragment {
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_costs)
    LinearLayout mLLCosts;
    @Bind(R.id.view_empty)
    View view;

    private PwmsUserPermission permission;
    /**
     * Set in readArguments; it decides whether the add slot exists and what a tap does. The false
     * default keeps a missing user or permission view-only.
     */
    boolean canManage=false;
    /**
     * This is -1 when the fragment arguments carry no pwms_bill_id.
     */
    private int billId;
    private AlbumAdapter adapter;

    private void loadPictures() {
        StoneApi.getInstance().getProcessDetail(billId, false, false, true, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only the processPicList field of the response is parsed.
                String s = JsonHelper.parseField(o.toString(), "processPicList");
                Logger.d(s);

                List<ProcessPic> processPics = GsonHolder.getGson().fromJson(s,new TypeToken<List<ProcessPic>>(){}.getType());
                // Inserting at index 0 shifts every real picture by one. convert and
                // ItemClickListener both rely on this when they treat position 0 as the add cell.
                if (canManage){
                    Logger.e( ",,,,,,,,,,,,,,,,,,");
                    // the first cell serves as the add-picture slot
                    processPics.add(0,new ProcessPic());
                }
                // setNewData replaces the whole list, so each reload discards the previous
                // pictures and placeholder.
                adapter.setNewData(processPics);
            }

            @Override
            public void onFailure(Object o, int i) {
                Logger.e(o.toString()+" "+i);
            }
        });
    }

    private void initRecycler() {
        adapter = new AlbumAdapter();
        mRecycleList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecycleList.setAdapter(adapter);
    }

    @Override
    protected void initAdapter() {
        mLLCosts.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        initRecycler();
    }




    @Override
    protected void readArguments() {
        SystemUser systemUser = getBasicActivity().getCurrentLoginUser();
        permission = systemUser != null ? systemUser.getPwmsUser().getAccess() : null;
        // Only the isHLGL_BBZX_JGGDCZ flag grants managing, and a null user or access object
        // leaves canManage false.
        canManage = permission != null && permission.isHLGL_BBZX_JGGDCZ();

        billId=getArguments().getInt("pwms_bill_id",-1);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPictures();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_documentary;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected void initListeners() {
        // adapter is null until initAdapter has run, so this call must come after it.
        adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    class AlbumAdapter extends BaseQuickAdapter<ProcessPic, BaseViewHolder> {
        public AlbumAdapter() {
            super(R.layout.item_pwms_documentary_album);
        }


        @Override
        protected void convert(BaseViewHolder helper, ProcessPic item) {
            // The two flags are complementary: pic_pager's is false and ll_add_pic's is true only
            // for cell 0 when canManage. Each cell therefore gets either the add slot or the
            // picture frame.
            helper.setGone(R.id.pic_pager, !canManage || helper.getAdapterPosition() != 0)
                    .setGone(R.id.ll_add_pic, helper.getAdapterPosition() == 0 && canManage);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The width splits the screen minus 36dp into thirds. On a 1080 px screen where 36dp
            // is 108 px, each cell is (1080 - 108) / 3 = 324 px wide and 324 * 2 / 3 = 216 px
            // high.
            params.width = (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 36.0F)) / 3;
            params.height = params.width * 2 / 3;
            params.setMargins(0, 3, 0, 0);
            imageView.setLayoutParams(params);

            LinearLayout addImg = (LinearLayout) helper.getView(R.id.ll_add_pic);
            RelativeLayout layout = (RelativeLayout) helper.getView(R.id.pic_pager);
            // The same params object goes to the add slot and the picture frame, so both share one
            // size.
            addImg.setLayoutParams(params);
            layout.setLayoutParams(params);
            ImageLoader.loadImage(mContext, "http://files.example:8099" + item.getFilePath(), imageView);

            helper.setText(R.id.tv_process_name, item.getName());
        }
    }


    final void uploadPic(String url, ProcessPic p, boolean shouldUploadPic) {
        // The bill id is written into the picture before it is serialized, so both add and update
        // requests tie the picture to this bill.
        p.setBilldtlid(billId);
        HashMap<String, Object> params = new HashMap<>();
        getBasicActivity().showProgressView("图片上传中...");
        Logger.d(GsonHolder.getGson().toJson(p));
        params.put("type", "processPic");
        // The picture is sent as a JSON object under processDetail, next to a type of processPic.
        params.put("processDetail", StoneApi.parseJsonObject( GsonHolder.getGson().toJson(p)));
        // When shouldUploadPic is false, no file path is passed and only the picture's fields are
        // sent.
        StoneApi.getInstance().uploadFileWithParams(
                url, shouldUploadPic ? p.getFilePath() : null, params,
                new DownloadResultCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().toast("添加图片失败");
                        Logger.e(error.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Both response paths hide the progress view shown before the request.
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().toast("添加图片成功");
                        Logger.d(response);
                        loadPictures();
                    }
                });
    }

    /**
     * Deletes by id with the same processPic type used in uploads and reloads on success; a
     * failure is only logged.
     */
    final void deletePic(int id) {
        StoneApi.getInstance().deleteProcessDetail("processPic",id, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Logger.d(o.toString());

                showToast("删除成功");
                loadPictures();
            }

            @Override
            public void onFailure(Object o, int i) {
                Logger.e(o.toString()+" "+i);

            }
        });
    }

}
