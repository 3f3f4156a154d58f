/*
 * Shows the current user's collected enterprises in a RecyclerView, with loading driven by a
 * CollectionActions presenter built with this fragment as its view. Refreshes always ask for page
 * 0 and load-more asks for currentPage, while appendData replaces the whole list and showData
 * appends one page. The empty and error states share a single inflated error layout, set as the
 * adapter's empty view. A delete goes from a confirm dialog to the presenter, and the row itself
 * is dropped only when a selected IndexSelection event arrives. loadData must create the presenter
 * before any refresh or load-more runs.
 */
package com.belrenix.www.appstonemarket.fragment.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelEnterpriseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.Holders.IndexSelection;
import com.belrenix.www.appstonemarket.fragment.home.BaseMaterialFragment;
import com.belrenix.www.appstonemarket.model.materialSel.SCCollEnterprise;
import com.belrenix.www.appstonemarket.presenter.CollectionActions;
import com.belrenix.www.appstonemarket.presenter.CollectionPresenter;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.view.CollEnterpriseView;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists the user's collected enterprises with swipe-to-refresh, paged load-more, open-on-click and
 * delete-with-confirm. Items removed through the presenter come back as a IndexSelection event.
 */
public class MyCollEnterpriseFragment extends BaseMaterialFragment implements CollEnterpriseView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EnterpriseAdapter adapter;

    private CollectionActions presenter;
    /**
     * Next page for loadMore; appendData resets it and showData advances it. hideLoading leaves
     * it, so a failed load-more retries the same page.
     */
    private int currentPage;

    /**
     * Page the list starts from; appendData sets currentPage to one past it, so with 1 here the
     * first load-more after a refresh asks for page 2.
     */
    private int firstPage = 1;
    /**
     * Intent extra key under which the clicked row's adapter position is passed to the enterprise
     * detail screen.
     */
    public static final String CLICK_POSITION = "click_position";


    /**
     * Reuses the one error container from initErrorView and only changes its message, so the empty
     * and error states show the same view with different text; initErrorView must have run first.
     */
    private View createEmptyView(String text) {
        errorMessageView.setText(text);

        return errorContainer;
    }

    @Override
    protected void initErrorView() {
        // Inflated with no parent because the view is later handed to the adapter as its empty
        // view; the found views fill inherited fields that createEmptyView and initListeners rely
        // on.
        errorContainer = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout
                .layout_net_error, null);
        errorMessageView = (TextView) errorContainer.findViewById(R.id
                .tv_field_message);
        reloadButton = (TextView) errorContainer.findViewById(R.id.tv_reload);
        errorImage = (ImageView) errorContainer.findViewById(R.id.img_error);
    }

    private void loadMore() {
        // Asks for ten items of the page held in currentPage; false marks this as a load-more
        // rather than a refresh.
        presenter.loadCollections(false, currentPage, 10);
    }

    private void refresh() {
        // Always starts again at page 0 with ten items; true marks it as a refresh.
        presenter.loadCollections(true, 0, 10);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The adapter fires this when the list nears its end, and the listener is bound to this
        // RecyclerView.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item's collection ID is passed as the enterprise ID for the detail screen,
                // together with the tapped position.
                final SCCollEnterprise item = (SCCollEnterprise) adapter.getItem(position);

                startActivity(new Intent(getActivity(), MaterialSelEnterpriseActivity.class)
                        .putExtra("enterprise_id", item.getCollectionId
                                ())
                        .putExtra(CLICK_POSITION, position));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Child clicks arrive only from btn_del, which convert registers. The first dialog
                // action does nothing; the second removes the item through the presenter and
                // passes its position, so the row can be dropped when the IndexSelection event for
                // it comes back.
                DialogManager.getInstance().showDualActionDialog(getBasicActivity(), "提示",
                        "是否要删除本条收藏?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final SCCollEnterprise item = (SCCollEnterprise) adapter.getItem
                                        (position);
                                presenter.removeCollection(item.getCollectionId(), position);
                            }
                        });
            }
        });


        // The reload button on the error view runs a full refresh from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(IndexSelection statusFlag) {
        // Events with selected false are ignored; otherwise index is taken as the adapter position
        // of the row to drop.
        if (statusFlag.selected) {
            showCount(statusFlag.index);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Required so onEventMainThread receives IndexSelection events.
        return true;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
                .getApplicationContext()));
        adapter = new EnterpriseAdapter();

        recyclerView.setAdapter(adapter);
    }

    class EnterpriseAdapter extends BaseQuickAdapter<SCCollEnterprise, BaseViewHolder> {

        public EnterpriseAdapter() {
            super(R.layout.item_my_coll_xczx);
        }

        @Override
        protected void convert(final BaseViewHolder vh, final SCCollEnterprise item) {
            // The item's logo path is appended to a fixed server prefix to form the image address.
            ImageLoader.loadCroppedImageNoCache(mContext, "http://www.media-server.example:8099" + item.getLogo(), (ImageView) vh.getView(R.id.img_stone));
            vh.setText(R.id.tv_enterprise_name, item.getName());
            // btn_del is registered as a child view, so taps on it reach onItemChildClick rather
            // than the row click.
            vh.addOnClickListener(R.id.btn_del);
        }
    }

    @Override
    public void appendData(List<SCCollEnterprise> list) {
        // Logs the whole page as JSON before it is shown.
        com.orhanobut.logger.Logger.e(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(list));
        // Clearing and then replacing the data keeps a refresh result from mixing with rows from
        // earlier pages; the swipe spinner stops afterwards.
        adapter.getData().clear();
        adapter.setNewData(list);
        refreshLayout.setRefreshing(false);
        // With firstPage 1, currentPage becomes 2 here.
        currentPage = firstPage + 1;
    }

    @Override
    protected void loadData(Bundle savedInstance) {
        // The presenter is created here, so refresh and loadMore must not run before this method.
        presenter = new CollectionPresenter(this);
        refresh();
    }

    @Override
    public void hideLoading() {
        // Marks the load-more footer as failed without touching the list or the spinner.
        adapter.loadMoreFail();
    }

    @Override
    public void showData(List<SCCollEnterprise> list) {
        // A non-empty page is appended and the footer is reset for further loads; an empty page
        // ends load-more, so the adapter stops asking. currentPage advances in both cases, e.g.
        // from 2 to 3 after the first load-more.
        if (list.size() > 0) {
            // Cast selects the overload that appends instead of replacing the data.
            adapter.addData((Collection<SCCollEnterprise>) list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        currentPage++;
    }

    @Override
    public void showLoading() {
        // Shows the empty state: load-more is ended so no footer request fires, the error layout
        // becomes the empty view with the no-data text, and the spinner stops.
        com.orhanobut.logger.Logger.e("showEmptyView");
        adapter.loadMoreEnd();
        adapter.setEmptyView(createEmptyView("暂无数据"));
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String error) {
        // Unlike showLoading, load-more is marked failed rather than ended, and the presenter's
        // error text fills the empty view.
        adapter.loadMoreFail();
        adapter.setEmptyView(createEmptyView(error));
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void readArguments() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coll_by_xczx;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showCount(int position) {
        // Removes the row at position from the backing list and animates its removal. When the
        // last row goes, the data is replaced by a fresh empty list and showLoading puts up the
        // empty view; e.g. deleting the only item at position 0 leaves size 0 and shows the
        // no-data state.
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        if (adapter.getData().size() == 0) {
            adapter.setNewData(new ArrayList<SCCollEnterprise>());
            showLoading();
        }
    }


}
