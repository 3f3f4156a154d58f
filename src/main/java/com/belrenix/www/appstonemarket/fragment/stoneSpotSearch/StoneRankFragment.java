/*
 * Shows a paged ranking list in a RecyclerView and fills it from StoneApi.getMtlOutRank.
 * onViewCreated reads the "type" argument into isHuangliao, builds the adapter with its header and
 * load-more footer, prepares the error view, shows a loading placeholder and calls refresh to
 * fetch page 1. Scrolling to the end of the list calls loadMore for the page held in page.
 * loadData's callback then replaces the list, appends to it, or shows an error or empty view. The
 * fragment also listens on EventBus for ScrollToTopEvent and scrolls the list back to the top.
 */
package com.belrenix.www.appstonemarket.fragment.stoneSpotSearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.StoneRankingDetailActivity;
import com.belrenix.www.appstonemarket.util.Holders.ScrollToTopEvent;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaixiRankingModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.net.http.request.callback.ResultCallback;

import java.util.Collection;
import java.util.List;

public class StoneRankFragment extends BasiceFragment {

    @Bind(R.id.main_list)RecyclerView mainList;

    public BaseQuickAdapter adapter;
    ViewGroup errorContainer;
    TextView errorMessage,reloadButton;
    public TextView headerText;
    LinearLayoutManager layoutManager;
    /**
     * Next page number for loadMore. refresh always fetches page 1, so counting starts at 2, and
     * only a successful load-more advances it.
     */
    public int page=2;
    /**
     * Set from the "type" argument in onViewCreated. It selects the API type key, the header
     * label, the unit suffix and the type extra passed to the detail screen.
     */
    public boolean isHuangliao;
    /**
     * Must run after isHuangliao is set and before any load, because addHeader reads isHuangliao
     * and every later call uses adapter.
     */
    public void setupList(View view){
        layoutManager=new LinearLayoutManager(getContext());
        mainList.setLayoutManager(layoutManager);
        adapter =new RankAdapter(isHuangliao);
        adapter.openLoadAnimation(1);
        // Footer shown at the end of the list. The three ids name the views the adapter switches
        // between for the failed, finished and in-progress states.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });
        addHeader();
        // Passing mainList lets the adapter ask for the next page when the list scrolls to its
        // end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mainList);
        mainList.setAdapter(adapter);
    }

    /**
     * Builds one error layout that buildErrorView reuses for both failures and empty results. Its
     * reload button puts the loading placeholder back and fetches page 1 again.
     */
    public void initErrorView(){
        errorContainer=(ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error,null);
        errorMessage= (TextView) errorContainer.findViewById(R.id.tv_field_message);
        reloadButton=(TextView) errorContainer.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                refresh();
            }
        });
    }
    /**
     * The header takes adapter position 0, which is why RankAdapter treats layout positions 1 to 3
     * as the top three rows.
     */
    public void addHeader(){
        View header= LayoutInflater.from(getContext()).inflate(R.layout.header_haixi_ranking,null);
        headerText=(TextView)header.findViewById(R.id.tv_ranking_message2);
        headerText.setText(isHuangliao?"体积":"面积");
        adapter.addHeaderView(header);
    }
    public void loadMore(){
        loadData(false,String.valueOf(page),"20");
    }
    /**
     * The loading layout is set as the empty view, so it shows only while the adapter holds no
     * data rows.
     */
    public void showLoading(){
        adapter.setEmptyView(R.layout.loading_view,(ViewGroup)mainList.getParent());
    }
    /**
     * page is reset whatever the request's outcome, because loadData returns before the response
     * arrives. The next loadMore then asks for page 2 of 20 rows.
     */
    public void refresh(){
        loadData(true,"1","20");
        page=2;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded because EventBus throws an exception when the same subscriber
        // registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_stone_rank,container,false);
        ButterKnife.bind(this,view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Events arrive only while the fragment is registered, from onCreate until onDestroy.
     */
    @Subscribe
    public void onEventMainThread(ScrollToTopEvent event){
            // jump close to the top first so the smooth scroll stays short
            if(layoutManager.findLastVisibleItemPosition()<=20){
            mainList.smoothScrollToPosition(0);
           }else{
               mainList.scrollToPosition(20);
               mainList.smoothScrollToPosition(0);
           }
     }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null. Any type other than "huangliao", including a missing
        // one, selects the other ranking.
        String type=getArguments().getString("type");
        isHuangliao=type!=null&&type.equals("huangliao");
        // Order matters here: the adapter must exist before showLoading runs, and the error view
        // must exist before refresh can fail into it.
        setupList(view);
        initErrorView();
        showLoading();
        refresh();
    }
    /**
     * Reuses the single container from initErrorView, so it works only after that call, and each
     * call overwrites the previous message.
     */
    public View buildErrorView(String msg){
        errorMessage.setText(msg);
        return errorContainer;
    }
    public class RankAdapter extends BaseQuickAdapter<HaixiRankingModel,BaseViewHolder>{
        public RankAdapter(boolean huangliao ) {
            super(R.layout.item_haixi_rank_new);
        }
        @Override
        protected void convert(final BaseViewHolder helper,final HaixiRankingModel item) {
            // Layout position counts the header, so the first data row is position 1. Rows 1 to 3
            // get medal images with the rank text hidden; later rows show the rank text instead.
            final int position=helper.getLayoutPosition();
            ImageView img=(ImageView)helper.getView(R.id.img_rank_top3);
            TextView rank=(TextView)helper.getView(R.id.tv_rank);
            TextView name=(TextView)helper.getView(R.id.tv_name);
            TextView volume=(TextView)helper.getView(R.id.tv_volume);
            if(position==1){
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.img_ranking_champion);
                rank.setVisibility(View.GONE);
            }else if(position==2){
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.img_ranking_second);
                rank.setVisibility(View.GONE);
            }else if(position==3){
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.img_ranking_third);
                rank.setVisibility(View.GONE);
            }else{
                img.setVisibility(View.GONE);
                rank.setVisibility(View.VISIBLE);
            }
            rank.setText(item.getMonthRank());
            name.setText(item.getMtlName());
            String vQty=item.getVAQty();
            // pad the quantity to three decimal places
            switch (vQty.substring(vQty.indexOf(".")+1).length()){
                case 0:
                    if(vQty.indexOf(".")!=-1){
                        vQty=vQty+"000";
                    }
                    break;
                case 1:
                    if(vQty.indexOf(".")!=-1){
                        vQty=vQty+"00";
                    }

                    break;
                case 2:
                    if(vQty.indexOf(".")!=-1){
                        vQty=vQty+"0";
                    }
                    break;
                case 3:
                    break;
                default:
                    break;
            }
            if(vQty.indexOf(".")==-1){
                vQty=vQty+".000";
            }
            // Rows of the huangliao type get cubic metres; the other type gets square metres.
            volume.setText(vQty+(isHuangliao?"m³":"㎡"));
            helper.getView(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a ranking detail needs a logged-in user; without one, a toast is
                    // shown and LoginActivity opens. The cast requires the host activity to be a
                    // HomeActivity.
                    if(getBasicActivity().getCurrentLoginUser()==null){
                        ((HomeActivity)getActivity()).makeToast("您还没有登录或注册");
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }else{
                        // The detail screen receives the stone name and the same type key that was
                        // used for the list request.
                        startActivity(new Intent(getContext(), StoneRankingDetailActivity.class).putExtra("stoneName",item.getMtlName())
                                .putExtra("type",isHuangliao?"huangliao":"daban"));
                    }
                }
            });
        }

    }
    /**
     * Page number and size are passed as strings. isRefresh chooses between replacing the list and
     * appending to it.
     */
    public void loadData(final boolean isRefresh, final String pageNum, final String pageSize){
        StoneApi.getInstance().getMtlOutRank(isRefresh, isHuangliao ? "huangliao" : "daban", pageNum, pageSize, "", new ResultCallback() {
            @Override
            public void onFailure(Object resultMsg, int errors) {
                // Only a failed refresh replaces the empty view with the error layout. A failed
                // load-more keeps the existing rows and leaves page unchanged, so the same page is
                // asked for again, and the footer switches to its failed state.
                if (isRefresh) {
                    adapter.setEmptyView(buildErrorView("加载失败"));
                }
                adapter.loadMoreFail();
                // isAdded guards the activity lookup in case the fragment was detached before the
                // response arrived.
                if (isAdded()) getBasicActivity().dismissProgressView();
            }
            @Override
            public void onSuccess(Object resultMsg) {
                    // The response text is parsed as a JSON array of HaixiRankingModel.
                    List<HaixiRankingModel> rankingModelList= GsonHolder.getGson().fromJson(resultMsg.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>(){}.getType());
                   if(isRefresh){
                    // An empty first page ends paging and shows the no-data message in the error
                    // layout, returning before the progress dismissal below.
                    if(rankingModelList.size()==0){
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(buildErrorView("暂无数据"));
                        return;
                    }else{
                        adapter.setNewData(rankingModelList);
                    }
                }else{
                    // page advances before the empty check. For example, a successful request for
                    // page 2 leaves page at 3 whether or not any rows came back; an empty page
                    // ends paging.
                    page++;
                    if(rankingModelList.size()==0){
                        adapter.loadMoreEnd();
                        return;
                    }else{
                        // Appends the rows and returns the footer to its idle state, so further
                        // scrolling can ask for the next page.
                        adapter.addData((Collection) rankingModelList);
                        adapter.loadMoreComplete();
                    }
                }
                if (isAdded()) getBasicActivity().dismissProgressView();
            }
        });

    }
}
