/*
 * Shows the stock list for one owner. onCreate reads type, erpCode, userId and data_source from
 * the launching intent. It then sets up the list and the error view, shows a loading placeholder
 * and requests stock through StoneApi.getHzStock. On success the JSON is parsed into
 * OwnerCenterMaterialModel items and handed to the adapter. An empty result or a failure swaps in
 * one shared error view with a message, and that view's reload action repeats the request. The
 * type extra, compared with "huangliao" and "daban", picks the title, the units shown for each
 * item and which map the map icon opens.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.OwnerCenterMaterialModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class StoneOwnerStockActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.layout_load_field)
    RelativeLayout layoutLoadField;
    @Bind(R.id.tv_load_field)
    TextView tvLoadField;
    @Bind(R.id.img_map)
    ImageView imgMap;
    /**
     * Read from the intent in onCreate. initList, convert and onViewClicked all call equals on it,
     * so it must be non-null before initList runs.
     */
    private String type;
    private String erpCode;
    private String userId;
    private String dataSource;
    private OwnerStockAdapter adapter;


    /**
     * A single error view is inflated once and reused as the adapter's empty view for both the
     * failure case and the no-data case; buildErrorView only changes its message text.
     */
    private ViewGroup errorView;
    private TextView errorMessageText;
    private TextView reloadText;

    private View buildErrorView(String errorMessage) {
        errorMessageText.setText(errorMessage);
        return errorView;
    }

    private void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageText = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadText = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the loading placeholder back in place of the error view, then repeats the
                // same request with the same intent values.
                showLoading();
                loadStock();
            }
        });
    }

    private class OwnerStockAdapter extends BaseQuickAdapter<OwnerCenterMaterialModel, BaseViewHolder> {

        private Context context;

        public OwnerStockAdapter(Context context) {
            super(R.layout.item_owner_stock);
            this.context = context;

        }

        private void hideAddress(BaseViewHolder helper, int position, OwnerCenterMaterialModel item) {
            helper.setGone(R.id.ll_address, false);
        }

        @Override
        protected void convert(BaseViewHolder helper, OwnerCenterMaterialModel item) {

            // The layout position counts header rows. Subtracting the header count gives the index
            // into getData() that the previous-item check below relies on.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();

            // When type is "huangliao" the count gets 颗 and the total gets m³; any other type uses
            // 片 and ㎡.
            helper.setText(R.id.tv_stock_address, item.getStoreArea())
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_stone_num, item.getStoneNum() + (type.equals("huangliao") ? "颗" : "片"))
                    .setText(R.id.tv_stone_total_message, item.getStoneTotalMessage() + (type.equals("huangliao") ? "m³" : "㎡"));

            // Uses the first photo; a model with no photos leaves the image empty.
            if (!item.getPhotos().isEmpty()) {
                ImageLoader.loadCroppedImageNoCache(getApplicationContext(), item.getPhotos().get(0), (ImageView) helper.getView(R.id.img_stone));
            } else {
                ((ImageView) helper.getView(R.id.img_stone)).setImageDrawable(null);
            }

            // The store area header is shown only where it differs from the previous item's
            if (position > 0) {
                // For example, items with store areas A, A, B show the address row at positions 0
                // and 2 and hide it at 1. Each branch sets visibility explicitly because rows are
                // recycled.
                OwnerCenterMaterialModel model = getData().get(position - 1);
                if (item.getStoreArea().equals(model.getStoreArea())) {
                    helper.setGone(R.id.ll_address, false);
                } else {
                    helper.setGone(R.id.ll_address, true);
                }

            } else {
                helper.setGone(R.id.ll_address, true);
            }


        }

        private void convertEmpty(BaseViewHolder helper, int position, OwnerCenterMaterialModel item) {
        }
    }

    private void initList() {
        initErrorView();
        // Any type other than "daban", including "huangliao", gets the string_bl_sum title.
        tvTitle.setText(type.equals("daban") ? getResources().getString(R.string.string_sl_sum) : getResources().getString(R.string.string_bl_sum));
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OwnerStockAdapter(this);
        mainList.setAdapter(adapter);
    }

    private void loadStock() {
        Logger.e("erpCode=%s,mType=%s,mUserId=%s", erpCode, type, userId);
        // On failure the adapter's load-more state is marked failed and the error view with the
        // failure message replaces the list content.
        StoneApi.getInstance().getHzStock(userId, erpCode, type, dataSource, new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                adapter.loadMoreFail();
                adapter.setEmptyView(buildErrorView("获取数据失败"));
                makeToast("获取数据失败");
            }

            @Override
            public void onSuccess(Object data) {
                Logger.d(data.toString());

                List<OwnerCenterMaterialModel> models = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<OwnerCenterMaterialModel>>() {
                }.getType());

                // An empty array ends loading, shows the no-data error view and returns without
                // calling setNewData.
                if ((models.size() == 0)) {
                    makeToast("暂无数据");
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(buildErrorView("暂无数据"));
                    dismissProgressView();
                    return;
                }

                // setNewData replaces the whole list, so a reload never appends to earlier
                // results.
                adapter.setNewData(models);

            }
        });
    }

    public void showLoading() {

        // Inflates the loading layout against the list's parent and installs it as the adapter's
        // empty view; the adapter must already exist, so initList has to run first.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra gives null for a missing extra, and type is dereferenced later, so
        // callers have to supply it.
        type = getIntent().getStringExtra("type");
        erpCode = getIntent().getStringExtra("erpCode");
        userId = getIntent().getStringExtra("userId");
        dataSource = getIntent().getStringExtra("data_source");

        // Order matters: initList creates the adapter that showLoading and the loadStock callbacks
        // both use.
        initList();
        showLoading();
        loadStock();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_stone_owner_center_material;
    }

    @OnClick({R.id.iv_back, R.id.img_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.img_map:

                Intent intent = new Intent(StoneOwnerStockActivity.this, HaixiMapActivity.class);

                // "huangliao" opens the img_map_block resource with mType 0; every other type
                // opens img_map_plate with mType 1. Both values are raw resource ids passed to
                // HaixiMapActivity.
                if (type.equals("huangliao")) {
                    intent.putExtra("mapResources", R.raw.img_map_block);
                    intent.putExtra("mType", 0);
                } else {
                    intent.putExtra("mapResources", R.raw.img_map_plate);
                    intent.putExtra("mType", 1);
                }

                startActivity(intent);

                break;
        }
    }
}
