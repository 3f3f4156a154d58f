/*
 * Shows a paged list of friend messages for the user named in the host activity's intent, loading
 * ten per request through StoneApi and parsing the JSON reply with the shared Gson. The first page
 * loads when the view is created, on pull-to-refresh, on a RefreshEvent from EventBus and on retry
 * taps, and later pages load when the adapter asks for more. pageIndex holds the next page to
 * fetch. The adapter must exist before the footer, the header or any request uses it, and
 * onViewCreated calls them in that order.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentLinearLayoutManager;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.adapter.FriendMessageAdapter;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.FriendMessage;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FriendMsgFragment extends BasiceFragment {


    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    /**
     * Filled from the host activity's intent in initViews; isSelf is false when the extra is
     * absent.
     */
    String userId;
    String erpCode;
    boolean isSelf;

    /**
     * Both belong to the loading footer that initFooter inflates; the failure callback turns them
     * into a retry prompt.
     */
    TextView messageView;
    View progressBar;



    /**
     * Built once by initErrorView and reused as the adapter's empty view; buildErrorView swaps
     * only its message text.
     */
    ViewGroup errorView;
    TextView errorMessage;
    TextView reloadButton;

    private void addHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_20dp_whiteline, null);
        adapter.addHeaderView(view);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_friend_msg, container, false);
        ButterKnife.bind(this, view);
        // greenrobot EventBus rejects a second registration of the same subscriber, so the check
        // prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the views are released.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEventMainThread(Holders.RefreshEvent event) {
        mainList.smoothScrollToPosition(0);
        loadFirstPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initFooter();
        loadFirstPage();

    }

    FriendMessageAdapter adapter;
    /**
     * Number of the next page to request: loadFirstPage always asks for page 1, so this starts at
     * 2 and is reset to 2 after each first-page success. Loading pages 1 and 2 with items leaves
     * it at 3.
     */
    int pageIndex = 2;

    private void initViews(View view) {
        initErrorView();
        // The host must be a HuoZhuActivity, or these casts throw ClassCastException.
        userId = ((HuoZhuActivity) getContext()).getIntent().getStringExtra("userId");
        erpCode = ((HuoZhuActivity) getContext()).getIntent().getStringExtra("erpCode");
        isSelf = ((HuoZhuActivity) getContext()).getIntent().getBooleanExtra("isMyself", false);
        com.orhanobut.logger.Logger.e("lllllllll--" + erpCode);
        mainList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        mainList.setItemAnimator(new DefaultItemAnimator());

        adapter = new FriendMessageAdapter(getContext(), isSelf, new ArrayList<FriendMessage>());

        adapter.openLoadAnimation(1);
        // Calls loadNextPage when the adapter requests more items at the end of the list.
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);
        // Supplies the footer layout and the view ids the adapter shows for the loading, failed
        // and ended states.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });
        addHeader();
        mainList.setAdapter(adapter);

        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadFirstPage();
            }
        });

    }

    public void initErrorView() {
        errorView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error_small, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        // Retry rebuilds the loading footer, which a successful load removes, then reloads from
        // page 1.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initFooter();
                loadFirstPage();
            }
        });
    }

    public View buildErrorView(String msg) {
        errorMessage.setText(msg);
        return errorView;
    }

    public void initFooter() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        progressBar = view.findViewById(R.id.progressBar);
        messageView = (TextView) view.findViewById(R.id.message);
        adapter.addFooterView(view);
    }

    private void loadFirstPage() {
        requestMessages(true, "1", "10");
    }

    private void loadNextPage() {
        requestMessages(false, String.valueOf(pageIndex), "10");
    }

    private void requestMessages(final boolean isFirstPage, String pageIndex, String pageSize) {
        // Returns without a request when no user is logged in, so no callback runs and a running
        // refresh spinner keeps spinning.
        if (getBasicActivity().getCurrentLoginUser() == null) {
            return;
        }
        // The method's pageIndex parameter shadows the field, which is why the callback writes
        // FriendMsgFragment.this.pageIndex.
        StoneApi.getInstance().getMyFriendIndexDown(isFirstPage, getBasicActivity().getCurrentLoginUser().getId() + "", userId,
                erpCode, pageIndex, pageSize, new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object o, int i) {
                        // Puts the load-more footer into its failed state, stops the refresh
                        // spinner and sets an error view as the empty view. The loading footer
                        // becomes a prompt that reloads page 1 when tapped.
                        adapter.loadMoreFail();
                        layoutRefresh.setRefreshing(false);
                        adapter.setEmptyView(buildErrorView("加载失败"));
                        progressBar.setVisibility(View.GONE);
                        messageView.setText("加载失败,点击重试");
                        messageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadFirstPage();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object o) {
                        String res = o.toString();
                        com.orhanobut.logger.Logger.d(res);
                        // The TypeToken passes the generic List<FriendMessage> type to Gson, which
                        // a plain class literal cannot express.
                        List<FriendMessage> msges = GsonHolder.getGson().fromJson(res, new com.google.gson.reflect.TypeToken<List<FriendMessage>>() {
                        }.getType());
                        Log.d("friendMessage", msges.size() + "");
                        if(isFirstPage){
                            if (isSelf){
                                // For one's own messages a placeholder entry goes first, so an own
                                // first page is never empty.
                                msges.add(0, new FriendMessage(1, 0,0,"", "","",new ArrayList<String>(),"","",""));
                            }
                            // An empty first page is possible only when isSelf is false: load-more
                            // is marked ended and the no-data view is set.
                            if (msges.size() == 0){
                                adapter.loadMoreEnd();
                                adapter.setEmptyView(buildErrorView("暂无数据"));
                            }else {
                                adapter.setNewData(msges);
                            }
                            layoutRefresh.setRefreshing(false);
                            FriendMsgFragment.this.pageIndex =2;
                        }else{
                            // An empty later page ends load-more; otherwise the items are appended
                            // and the counter advances, for example from 2 to 3.
                            if (msges.size() == 0){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.addData((Collection<FriendMessage>) msges);
                                adapter.loadMoreComplete();
                                FriendMsgFragment.this.pageIndex++;
                            }
                        }

                        // Removes the loading footer from initFooter once any reply has been
                        // parsed, whichever branch ran.
                        adapter.removeAllFooterView();

                    }
                });
    }


}
