/*
 * Shows one enterprise's stones of a single type in a two-column grid with pull-to-refresh.
 * readArguments takes the enterprise id and type, initViews builds the grid and adapter, and
 * loadData creates an EnterpriseStonePresenter and fetches. loadStones sends only the id and type,
 * with no page number. The presenter replies through the EnterpriseStoneListView callbacks.
 * Tapping a tile opens a full-screen zoomable view of that stone's image with a shared-element
 * transition.
 */
package com.belrenix.www.appstonemarket.fragment.materialsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.fragment.home.BaseMaterialFragment;
import com.belrenix.www.appstonemarket.presenter.EnterpriseStonePresenter;
import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseStoneData;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.view.EnterpriseStoneListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialListFragment extends BaseMaterialFragment implements EnterpriseStoneListView {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;


    private EnterpriseStoneAdapter adapter;
    private EnterpriseStonePresenter presenter;
    private Long enterpriseId;
    private int type;
    private int page = 2;

    private void loadStones() {
        // Both values go to the presenter as strings. Pull-to-refresh, the reload button and the
        // first load all make this same call.
        presenter.loadEnterpriseStones(enterpriseId.toString(), String.valueOf(type));
    }

    @Override
    protected void initListeners() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStones();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SCEnterpriseStoneData scEnterpriseStoneData = (SCEnterpriseStoneData) adapter.getItem(position);
                // The intent carries a one-element list with the full image URL, start index 0 in
                // that list, a full-size flag set to false for thumbnail, and the stone name as
                // the caption.
                Intent intent = new Intent(context, PinchImagesActivity.class);
                ArrayList photoList = new ArrayList<>();
                photoList.add("http://www.shop.example:8099" + scEnterpriseStoneData.getAttachment().getUrl());
                intent.putExtra("newphotos", photoList);
                intent.putExtra("clickPosition", 0);
                intent.putExtra("show_photos_is_thumbnail", false);
                intent.putExtra("content", scEnterpriseStoneData.getNameCn());
                //添加动画
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "test");
                context.startActivity(intent, options.toBundle());
            }
        });
        // Retries the same fetch as pull-to-refresh, for example after an error.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStones();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new EnterpriseStoneAdapter();

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void appendData(List<SCEnterpriseStoneData> data) {
        com.orhanobut.logger.Logger.e(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(data));
        // Replaces the grid contents with the fetched list and stops the refresh spinner.
        adapter.setNewData(data);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void readArguments() {
        if (getArguments() == null) {
            return;
        }
        enterpriseId = getArguments().getLong("enterprise_id");
        // Bundle.getInt returns 0 when type is absent, so a missing type is sent as "0".
        type = getArguments().getInt("type");
        com.orhanobut.logger.Logger.d("mEnterpriseId = %d , mType = %d", enterpriseId, type);


    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void hideLoading() {
        adapter.loadMoreFail();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        this.presenter = new EnterpriseStonePresenter(this);
        loadStones();
    }

    @Override
    public void showData(List<SCEnterpriseStoneData> data) {
        // A non-empty result is added after the existing tiles. An empty one marks load-more as
        // ended instead of complete.
        if (data.size() > 0) {
            adapter.addData((Collection) data);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading() {
        // Ends load-more, shows an empty view with a fixed no-data message and stops the refresh
        // spinner.
        adapter.loadMoreEnd();
        adapter.setEmptyView(showErrorMessage("暂无数据"));
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Shows errorMsg as the empty view and stops the spinner, so a failed refresh does not
        // leave it spinning.
        adapter.loadMoreFail();
        adapter.setEmptyView(showErrorMessage(errorMsg));
        swipeRefresh.setRefreshing(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_sel_stone;
    }

    static class EnterpriseStoneAdapter extends BaseQuickAdapter<SCEnterpriseStoneData, com.chad.library.adapter.base.BaseViewHolder> {
        public EnterpriseStoneAdapter() {
            super(R.layout.item_sc_main_product);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SCEnterpriseStoneData data) {
            // The image URL is the fixed host prefix plus the attachment path; the tap handler
            // builds the same full URL for the zoom screen.
            ImageLoader.loadImage(mContext, "http://www.shop.example:8099" + data.getAttachment().getUrl(), (ImageView) helper.getView(R.id.img));
            helper.setText(R.id.tv_title, data.getNameCn());
        }
    }
}
