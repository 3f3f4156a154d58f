/*
 * Shows one search's results as three groups in a single list: materials, rings and block numbers.
 * isBlock chooses between the "huangliao" and "daban" categories. loadData sends the key to
 * StoneApi.multiSearch and splits the JSON array reply into three model lists. addGroup then
 * flattens these into the shared items list, marking each group's first and last row.
 * SearchGatherAdapter draws every row from its type, header, footer and empty flags, highlights
 * searchText in the text, and wires taps to detail or more-results screens. newInstance supplies
 * the arguments that onCreateView reads, and setupRecyclerView must have created the adapter
 * before any load response arrives, since the callback uses it.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.belrenix.www.appstonemarket.activity.SearchMainActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.SearchResultModel;
import com.belrenix.www.appstonemarket.model.searchmodel.SearchGatherModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.TextStyler;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchGatherFragment extends BasiceFragment {
    /**
     * The search text and category are stored in the bundle as "searchText" and "isBlock", and
     * onCreateView reads them from it. A type of "huangliao" marks a block search.
     */
    public static SearchGatherFragment newInstance(String s, String type) {
        SearchGatherFragment fragment = new SearchGatherFragment();
        Bundle args = new Bundle();
        args.putString("searchText", s);
        args.putBoolean("isBlock", "huangliao".equals(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_gather, container, false);
        // Binding first fills mainList, which setupRecyclerView and showLoading use later.
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // The current field values are the defaults when a key is missing. getArguments() is used
        // without a null check, so the fragment needs an arguments bundle, as newInstance
        // provides.
        isBlock = arguments.getBoolean("isBlock", isBlock);
        searchText = arguments.getString("searchText", searchText);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mainList, so the list can get its layout manager and
        // adapter here.
        setupRecyclerView(view);
    }

    @Bind(R.id.main_list)
    RecyclerView mainList;
    /**
     * Created in setupRecyclerView; the loadData callback and refresh both work through it.
     */
    private SearchGatherAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Highlighted inside row texts and sent to the more-results screen; a successful loadData
     * replaces it with the key it searched.
     */
    public String searchText;
    /**
     * Chooses the request category ("huangliao" when true, otherwise "daban") and the labels,
     * units and count field shown in rows.
     */
    public boolean isBlock;

    /**
     * One request returns all three groups. On success the list is rebuilt from scratch. On a
     * JSONException the stack trace is printed, and items, searchText and the adapter stay as they
     * were. On a request failure a toast is shown through the host activity.
     */
    public void loadData(String key) {
        StoneApi.getInstance().multiSearch(key, isBlock ? "huangliao" : "daban", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.d("searchStoneGather", response.toString());
                try {
                    // 返回数组依次为：物料、荒料号、石圈
                    JSONArray responseData = new JSONArray(response.toString());
                    JSONArray blockDatas = (JSONArray) responseData.get(1);
                    JSONArray stoneDatas = (JSONArray) responseData.get(0);
                    JSONArray ringDatas = (JSONArray) responseData.get(2);
                    // Each group's JSON text becomes a list of SearchGatherModel through the
                    // shared Gson instance; the TypeToken carries the generic list type that
                    // fromJson needs.
                    List<SearchGatherModel> stoneModels = GsonHolder.getGson().fromJson(stoneDatas.toString(), new TypeToken<List<SearchGatherModel>>() {
                    }.getType());
                    List<SearchGatherModel> ringModels = GsonHolder.getGson().fromJson(ringDatas.toString(), new TypeToken<List<SearchGatherModel>>() {
                    }.getType());
                    List<SearchGatherModel> blockModels = GsonHolder.getGson().fromJson(blockDatas.toString(), new TypeToken<List<SearchGatherModel>>() {
                    }.getType());
                    // Clearing first makes a new search replace earlier rows instead of appending
                    // to them. Groups then go in as type 1, type 3, type 2, which is the order on
                    // screen and differs from the reply order.
                    items.clear();
                    addGroup(stoneModels, 1);
                    addGroup(ringModels, 3);
                    addGroup(blockModels, 2);
                    // Updated only after parsing succeeds, so the highlighting and the footer
                    // extras match the results actually shown.
                    searchText = key;
                    // Hands the rebuilt items list to the adapter, which redraws every row from
                    // it.
                    adapter.setNewData(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object response, int statusCode) {
                // No error view is set here; the list is left in whatever state it had.
                getBasicActivity().makeToast("发生错误");
            }
        });
    }

    /**
     * Builds a vertical list backed by a new SearchGatherAdapter. It must run before loadData,
     * refresh or showLoading can reach the adapter.
     */
    public void setupRecyclerView(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        mainList.setLayoutManager(layoutManager);
        adapter = new SearchGatherAdapter();
        adapter.openLoadAnimation(1);
        // Names the footer layout and the ids of its loading, failed and end views; those ids must
        // exist in layout_classic_white_footer.
        adapter.setLoadMoreView(new LoadMoreView() {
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
        mainList.setAdapter(adapter);
    }

    /**
     * Inflates the network error layout without a parent and keeps its message and reload views. A
     * tap on reload calls showLoading.
     */
    public void initErrorView() {
        netErrorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });
    }

    /**
     * Puts the loading_view layout in as the adapter's empty view under mainList's parent. The
     * null check skips this while no view is bound.
     */
    public void showLoading() {
        if (mainList != null) {
            adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
        }
    }

    /**
     * Starts at 2, and refresh sets it back to 2.
     */
    public int pageIndex = 2;

    /**
     * Clears the shown rows when the adapter exists, shows the loading placeholder and starts a
     * search for name. The rows come back later through the loadData callback, which clears and
     * refills items itself.
     */
    public void refresh(String name) {
        if (adapter != null) {
            adapter.getData().clear();
        }
        showLoading();
        loadData(name);
        pageIndex = 2;
    }

    ViewGroup netErrorView;
    TextView errorMessageView;
    TextView reloadButton;

    /**
     * The flattened rows of all three groups, rebuilt on each successful load and given to the
     * adapter as its data.
     */
    private List<SearchGatherModel> items = new ArrayList<>();

    /**
     * An empty group still adds exactly one row: a placeholder built from three true flags and the
     * group's view type. Otherwise every item gets both flags set explicitly. In a group of three,
     * item 0 gets header true, item 2 gets footer true and item 1 gets neither; a one-item group
     * gets both flags on the same item.
     */
    private void addGroup(List<SearchGatherModel> add, int viewType) {
        if (add.isEmpty()) {
            items.add(new SearchGatherModel(true, true, true, viewType));
        } else {
            for (int j = 0; j < add.size(); j++) {
                SearchGatherModel item = add.get(j);
                //标记每组的首项和末项，用于显示组头和组尾
                if (j == 0) {
                    item.setHeader(true);//表明这是头部
                }
                else {
                    item.setHeader(false);
                }
                if(j == add.size() - 1){
                    item.setFooter(true);//表明这是底部
                }
                else {
                    item.setFooter(false);
                }
                items.add(item);
            }
        }
    }

    public void onSearchText(String text) {

    }

    /**
     * Every row uses item_search_gather; convert turns parts of that layout on or off per model
     * rather than using a layout per group.
     */
    private class SearchGatherAdapter extends BaseQuickAdapter<SearchGatherModel, BaseViewHolder> {
        public SearchGatherAdapter() {
            super(R.layout.item_search_gather);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final SearchGatherModel model) {
            final TextView header = helper.getView(R.id.tv_group_header);
            final View headerLine = helper.getView(R.id.line1);
            final ViewGroup mainLayout = helper.getView(R.id.layout_main);
            final ImageView photo = helper.getView(R.id.img_photo);
            final TextView title1 = helper.getView(R.id.tv_message1_title);
            final TextView value1 = helper.getView(R.id.tv_message1);
            final TextView title2 = helper.getView(R.id.tv_message2_title);
            final TextView value2 = helper.getView(R.id.tv_message2);
            final TextView title3 = helper.getView(R.id.tv_message3_title);
            final TextView value3 = helper.getView(R.id.tv_message3);
            final ViewGroup footerLayout = helper.getView(R.id.layout_footer);
            final TextView searchMore = helper.getView(R.id.tv_search_more);
            final View footerline = helper.getView(R.id.line_footer);
            final TextView tvEmpty = helper.getView(R.id.tv_empty);
            final ViewGroup messageLayout = helper.getView(R.id.layout_message);
            if(model.isHeader()){
                //显示头部
                header.setVisibility(View.VISIBLE);
                headerLine.setVisibility(View.VISIBLE);
            }else{
                header.setVisibility(View.GONE);
                headerLine.setVisibility(View.GONE);
            }

            if(model.isFooter()){
                footerLayout.setVisibility(View.VISIBLE);
                footerline.setVisibility(View.VISIBLE);
            }else{
                footerLayout.setVisibility(View.GONE);
                footerline.setVisibility(View.GONE);
            }
            // The first switch fills texts per group type. For an empty placeholder it shows
            // tv_empty and hides the message block and photo. The break inside that if leaves the
            // switch before any field is filled.
            switch (model.getType()) {
                case 1:
                    header.setText("物料名称");
                    searchMore.setText("查看更多相关物料");
                    if (model.isEmpty()) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        messageLayout.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        break;
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);
                        photo.setVisibility(View.VISIBLE);
                    }
                    title1.setText("名    称");
                    // Passes the stone id, searchText and colour #3385FF to TextStyler, which
                    // applies the styled text to value1.
                    TextStyler.newBuilder().append(model.getStoneId()).colorAll(searchText, Color.parseColor("#3385FF")).applyTo(value1);
                    // In block mode the count comes from getQty and the amount carries m³.
                    // Otherwise the count comes from getTurnsQty and the amount carries ㎡. For
                    // example, a vaqty of 12.5 shows as "12.5m³" when isBlock is true.
                    title2.setText(isBlock ? "总颗数" : "总匝数");
                    value2.setText((isBlock ? model.getQty() : model.getTurnsQty()) + "");
                    title3.setText(isBlock ? "总体积" : "总面积");
                    value3.setText(model.getVaqty() + (isBlock ? "m³" : "㎡"));
                    // These are made visible again because a recycled row may last have shown a
                    // type 3 item, which hides value1 and value3 and makes title2 and value2
                    // invisible.
                    value1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    value3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    header.setText("荒料号");
                    searchMore.setText("查看更多相关荒料号");
                    if (model.isEmpty()) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        messageLayout.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        break;
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);
                        photo.setVisibility(View.VISIBLE);
                    }
                    title1.setText("荒料号");
                    // Highlights searchText inside the block id. The second line shows the stone
                    // id, and title3 switches label with isBlock while the unit follows the same
                    // m³ or ㎡ rule.
                    TextStyler.newBuilder().append(model.getBlockId()).colorAll(searchText, Color.parseColor("#3385FF")).applyTo(value1);

                    title2.setText("名    称");
                    value2.setText(model.getStoneId());
                    title3.setText(isBlock ? "体    积" : "总面积");
                    value3.setText(model.getVaqty() + (isBlock ? "m³" : "㎡"));
                    value1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    value3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    header.setText("石圈");
                    searchMore.setText("查看更多相关石圈");
                    if (model.isEmpty()) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        messageLayout.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        break;
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);
                        photo.setVisibility(View.VISIBLE);
                    }
                    // Rings put their highlighted content in title1 and the creation time in
                    // title3. value1 and value3 become GONE, while title2 and value2 become
                    // INVISIBLE so that middle line still takes up space.
                    TextStyler.newBuilder().append(model.getContent()).colorAll(searchText, Color.parseColor("#3385FF")).applyTo(title1);
                    title3.setText(model.getCreateTime());
                    value1.setVisibility(View.GONE);
                    title2.setVisibility(View.INVISIBLE);
                    value2.setVisibility(View.INVISIBLE);
                    value3.setVisibility(View.GONE);
                    break;
            }
            // The second switch sets tap handlers anew on each bind, so a recycled row never opens
            // the previous model. Each footer opens SearchMainActivity with the current
            // searchText, isBlock, and a searchType equal to the group's type as text.
            switch (model.getType()) {
                case 1:
                    mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A placeholder has nothing to open, so taps on it are ignored; the
                            // same guard appears for types 2 and 3.
                            if (model.isEmpty()) {
                                return;
                            }
                            // Starts the name search from this material's stone id, not from the
                            // text the user searched.
                            startActivity(new Intent(getContext(), SearchStoneNameActivity.class)
                                    .putExtra("searchText", model.getStoneId())
                                    .putExtra("isBlock", isBlock));
                        }
                    });
                    footerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), SearchMainActivity.class)
                                    .putExtra("searchText", searchText)
                                    .putExtra("isBlock", isBlock)
                                    .putExtra("searchType", "1"));
                        }
                    });
                    break;
                case 2:
                    mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.isEmpty()) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), SearchStoneDetailActivity.class);
                            // The detail screen gets a one-image list built from the row's image
                            // URL and a SearchResultModel made from the row's fields. Its count
                            // follows isBlock exactly as in the row text.
                            List<String> imgs = new ArrayList<>();
                            imgs.add(model.getImgUrl());
                            SearchResultModel searchResultModel = new SearchResultModel(
                                    model.getBlockId(),
                                    model.getErpCode(), imgs,
                                    model.getStoneId(), (isBlock ? model.getQty() : model.getTurnsQty()) + "",
                                    model.getVaqty() + "", "0.00",
                                    model.getCompanyName(), "",
                                    model.getPhone(), "HXSC");
                            intent.putExtra("clickModel", searchResultModel);
                            intent.putExtra("isBlock", isBlock);
                            // All eight size and filter extras are passed as "-1".
                            intent.putExtra("widthFilter", "-1");
                            intent.putExtra("heightFilter", "-1");
                            intent.putExtra("lengthFilter", "-1");
                            intent.putExtra("volumeFilter", "-1");
                            intent.putExtra("width", "-1");
                            intent.putExtra("height", "-1");
                            intent.putExtra("length", "-1");
                            intent.putExtra("volume", "-1");
                            startActivity(intent);
                        }
                    });

                    footerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), SearchMainActivity.class)
                                    .putExtra("searchText", searchText)
                                    .putExtra("isBlock", isBlock)
                                    .putExtra("searchType", "2"));
                        }
                    });
                    break;
                case 3:
                    mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.isEmpty()) {
                                return;
                            }
                            // Opens the moment detail for this row's friend id, converted with
                            // Integer.valueOf, with isComment set to false.
                            startActivity(new Intent(getContext(), FriendMessageDetailActivityS.class)
                                    .putExtra("momentId", Integer.valueOf(model.getFriendId()))
                                    .putExtra("isComment", false));
                        }
                    });
                    footerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), SearchMainActivity.class)
                                    .putExtra("searchText", searchText)
                                    .putExtra("isBlock", isBlock)
                                    .putExtra("searchType", "3"));
                        }
                    });
                    break;
            }
            // The image is requested for every row, including placeholders whose photo view has
            // just been hidden.
            ImageLoader.loadCenterCropImage(mContext, model.getImgUrl(), photo);
        }
    }
}
