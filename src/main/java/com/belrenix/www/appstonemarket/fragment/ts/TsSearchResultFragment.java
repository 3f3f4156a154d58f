/*
 * Shows a paged, sortable and filterable list of stone inventory for one stock type, with a short,
 * editable search history above it. The stock type comes from the arguments: it switches labels
 * and, for "all", hides the sort and filter bar. Sort and size-filter taps, pull-to-refresh and
 * load-more all end in requestInventory. It sends the shared TsFilter, the current keyword and a
 * page number to StoneApi and fills SearchResultAdapter with the reply, while pageIndex tracks the
 * next page. Search history is a JSON string list kept in PreferenceUtils and redrawn by
 * refreshSearchHistory, and EventBus events set the keyword or ask for a redraw.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsFilter;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TsSearchResultFragment extends PersonalPlateBaseFragment {
    @Bind(R.id.layout_search_history)
    FlowLayout layoutSearchHistory;
    @Bind(R.id.ll_history_soso)
    LinearLayout mLLHistorySoso;
    @Bind(R.id.view_empty)
    TextView hintEmptyView;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.layout_sort_main)
    LinearLayout mLLFliterSort;//排序与筛选
    @Bind(R.id.layout_guige)
    RelativeLayout mRLGuiGe;//展开规格筛选
    @Bind(R.id.tv_guige)
    TextView mTvGuiGe;
    @Bind(R.id.img_guige)
    ImageView mIvGuiGe;
    @Bind(R.id.layout_num)
    RelativeLayout mRLNum;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.img_num)
    ImageView mIvNum;
    @Bind(R.id.layout_size)
    RelativeLayout mRLSize;
    @Bind(R.id.tv_size)
    TextView mTvSize;
    @Bind(R.id.img_size)
    ImageView mIvSize;
    @Bind(R.id.layout_weight)
    RelativeLayout mRLWeight;
    @Bind(R.id.tv_weight)
    TextView mTvWeight;
    @Bind(R.id.img_weight)
    ImageView mIvWeight;
    /**
     * At most one of these four flags is true, marking which panel is open, so a second tap on the
     * same header closes it. Each show and hide method rewrites all four.
     */
    private boolean qtySortActive = false;
    private boolean sizeSortActive = false;
    private boolean weightSortActive = false;
    private boolean guigeFilterShown = false;
    /**
     * Last direction confirmed for each sort, where true means large to small. showSortPanel uses
     * them to preselect a direction option.
     */
    public boolean numDescending = true;
    public boolean sizeDescending = true;
    public boolean weightDescending = true;
    /**
     * sortKey is the sort whose panel was opened most recently. lastSortKey is the one whose
     * direction was last confirmed, and only updateSortSelection sets it.
     */
    public String sortKey = "num";
    public String lastSortKey = "num";

    @Bind(R.id.layout_filter_dark)
    RelativeLayout mRlFilterDark;//暗层
    @Bind(R.id.layout_choose_ls)
    LinearLayout mLLChooseLS;//展开排序或筛序
    @Bind(R.id.layout_guige_filter)
    RelativeLayout mRLGuiGeFilter;//展开规格筛选
    @Bind(R.id.tv_l_to_s)
    TextView mTvLargeToSmall;
    @Bind(R.id.tv_s_to_l)
    TextView mTvSmallToLarge;
    /**
     * Header views in the order mRLGuiGe, mRLNum, mRLSize, mRLWeight, filled by switchViewByType.
     * updateSortSelection indexes it with 1 to 3 and never touches index 0.
     */
    private List<View> sortViews = new ArrayList<>();

    @Bind(R.id.length_filter)
    Spinner spLength;
    @Bind(R.id.ed_len)
    EditText edLength;
    @Bind(R.id.width_filter)
    Spinner spWidth;
    @Bind(R.id.ed_wid)
    EditText edWidth;
    @Bind(R.id.height_filter)
    Spinner spHeight;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.ed_height)
    EditText edHeight;
    @Bind(R.id.volume_filter)
    Spinner spVolume;
    @Bind(R.id.tv_vol)
    TextView tvVolume;
    @Bind(R.id.ed_volume)
    EditText edVolume;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    /**
     * Set by readArguments. "huangliao" makes isHuangliao true, and "all" hides the sort bar and
     * is sent to the server as an empty type.
     */
    private String stockType = "";//当前模块
    private boolean isHuangliao = true;
    /**
     * Next page for load-more. Page 1 always comes from a refresh, so this resets to 2 after a
     * refresh that returns rows.
     */
    private int pageIndex = 2;
    /**
     * Starts empty and changes only through a DetailRecord event of type 0.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_search_result;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    class SearchResultAdapter extends BaseQuickAdapter<TsInventory, BaseViewHolder> {

        public SearchResultAdapter() {
            super(R.layout.item_sale_search_result);
        }

        @Override
        protected void convert(BaseViewHolder helper, TsInventory item) {
            ImageView ivStone = (ImageView) helper.getView(R.id.iv_stone);
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImageUrl(), ivStone);
            // Rows with stock type "huangliao" get the ic_sale_bl icon and their own inventory
            // text. For those rows, a unit equal to the weight unit string picks the weight
            // resource, and any other unit picks the volume resource. Other stock types use the sl
            // resource. For every type, the number shown is getWeight when the unit is that string
            // and getInventory otherwise.
            helper.setImageDrawable(R.id.iv_stock_type,
                    getResources().getDrawable(item.getStockType().equals("huangliao") ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl))
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_ori_price, getResources().getString(R.string.string_sale_ori_price, String.valueOf(item.getOriginalPrice())))
                    .setText(R.id.tv_price, String.valueOf(item.getPrice()))
                    .setText(R.id.tv_inventory, getResources().getString(item.getStockType().equals("huangliao") ? (item.getUnit().equals("吨") ? R.string.string_sale_inventory_bl_weight : R.string.string_sale_inventory_bl_volume) : R.string.string_sale_inventory_sl, String.valueOf(item.getUnit().equals("吨") ? item.getWeight() : item.getInventory())))
                    .setText(R.id.tv_shop_name, item.getShopName());

            TextView tvOriPrice = (TextView) helper.getView(R.id.tv_ori_price);
            // setFlags replaces the paint flags rather than adding to them, leaving the original
            // price struck through and anti-aliased only.
            tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Taps on ll_enter_shop go to the child-click listener set in initListeners instead of
            // the row click.
            helper.addOnClickListener(R.id.ll_enter_shop);
        }
    }

    private SearchResultAdapter resultAdapter;

    @Override
    protected void readArguments() {
        Bundle arguments = getArguments();
        stockType = arguments.getString("type");
        // A missing or empty "type" becomes "", which is neither "huangliao" nor "all". Such a
        // page shows the sort bar with the non-huangliao labels.
        stockType = TextUtils.isEmpty(stockType) ? "" : stockType;
        isHuangliao = stockType.equals("huangliao");
    }

    @Override
    protected void initAdapter() {
        mLLFliterSort.setVisibility(stockType.equals("all") ? View.GONE : View.VISIBLE);//全部页面没有筛序显示
        mLine.setVisibility(!stockType.equals("all") ? View.VISIBLE : View.GONE);
        refreshSearchHistory();//刷新搜索记录
        // Order matters here. switchViewByType fills sortViews before selecting the first sort,
        // and initRecyclerView creates resultAdapter, which initListeners and requestInventory
        // depend on.
        switchViewByType();
        initDetails();
        initRecyclerView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Seeds the filter from the controls as they start out. Each dimension's comparison code
        // is 0 while its box is empty, and the list starts ordered by qty ascending.
        filter.setWidthType(parseCompareMode(spWidth.getSelectedItem().toString(), edWidth));
        filter.setLengthType(parseCompareMode(spLength.getSelectedItem().toString(), edLength));
        filter.setHeightType(parseCompareMode(spHeight.getSelectedItem().toString(), edHeight));
        filter.setVolumeType(parseCompareMode(spVolume.getSelectedItem().toString(), edVolume));
        filter.setWidth(readDecimal(edWidth));
        filter.setLength(readDecimal(edLength));
        filter.setHeight(readDecimal(edHeight));
        filter.setVolume(readDecimal(edVolume));
        filter.setArea(readDecimal(edVolume));
        filter.setOrderField("qty");
        filter.setOrderMode("asc");
    }

    @Override
    protected void initListeners() {
        // A row tap opens the huangliao details screen or the other details screen, chosen by the
        // row's stock type, and passes the row's id as "ts_id".
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TsInventory item = (TsInventory) adapter.getItem(position);
                startActivity(new Intent(getBasicActivity(), item.getStockType().equals("huangliao") ? TsDetailsBLAct.class : TsDetailsSLAct.class)
                        .putExtra("ts_id", item.getId()));
            }
        });
        // Only ll_enter_shop is registered as a child view, so this always opens the row's shop
        // with its tsUserId.
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TsInventory item = (TsInventory) adapter.getItem(position);
                startActivity(new Intent(getBasicActivity(), TsShopsAct.class)
                        .putExtra("ts_shop_id", item.getTsUserId()));
            }
        });
    }

    private void initRecyclerView() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultAdapter = new SearchResultAdapter();
        // Pull-to-refresh and load-more both go through requestInventory, and only the refresh
        // restarts at page 1.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        // Passing mRecycleList lets the adapter notice when the end of that list is reached and
        // call loadNextPage.
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
        mRecycleList.setAdapter(resultAdapter);
    }

    private void refreshList() {
        // Asks for page 1 with 10 rows and replaces the list. Called on each resume, after a
        // search, after a sort direction is chosen and on a keyword event.
        requestInventory(1, 10, true);
    }

    private void loadNextPage() {
        // Requests pageIndex, which onSuccess advances only after a page that returned rows. For
        // example, after a refresh it is 2, and a second page with rows moves it to 3.
        requestInventory(pageIndex, 10, false);
    }

    @OnClick({R.id.layout_guige, R.id.layout_num, R.id.layout_size, R.id.layout_weight,
            R.id.layout_filter_dark, R.id.iv_del_history, R.id.tv_search, R.id.tv_reset, R.id.tv_l_to_s, R.id.tv_s_to_l})
    public void OnClick(View view) {
        // A header tap closes its own panel if it is already open. Otherwise it closes the other
        // kind of panel and opens its own. hideSortPanel hides only the sort options and
        // hideFilterPanels only the size filter, so each open path calls the other hide first.
        switch (view.getId()) {
            case R.id.layout_guige://展开规格筛选
                if (guigeFilterShown) {
                    hideFilterPanels();
                } else {
                    hideSortPanel();
                    showGuigeFilter();
                }
                break;
            case R.id.layout_num://展开数量排序
                if (qtySortActive) {
                    hideSortPanel();
                } else {
                    showSortPanel("num");
                }
                break;
            case R.id.layout_size://展开大小排序
                if (sizeSortActive) {
                    hideSortPanel();
                } else {
                    showSortPanel("size");
                }
                break;
            case R.id.layout_weight://展开重量排序
                if (weightSortActive) {
                    hideSortPanel();
                } else {
                    showSortPanel("weight");
                }
                break;
            case R.id.layout_filter_dark://关闭展开筛选暗层
                // The dark layer sits behind either panel, so tapping it closes both.
                hideSortPanel();
                hideFilterPanels();
                break;
            case R.id.tv_reset:
                resetFilterInputs();
                break;
            case R.id.tv_search:
                // Copies each spinner and box into the filter, where a box left empty sends
                // comparison code 0 and value 0. The last box goes to volume for huangliao and to
                // area otherwise, matching the label initDetails gave it. The list then reloads
                // from page 1.
                getBasicActivity().hideSoftKeyboard(edLength);
                hideFilterPanels();
                filter.setWidthType(parseCompareMode(spWidth.getSelectedItem().toString(), edWidth));
                filter.setLengthType(parseCompareMode(spLength.getSelectedItem().toString(), edLength));
                filter.setHeightType(parseCompareMode(spHeight.getSelectedItem().toString(), edHeight));
                filter.setVolumeType(parseCompareMode(spVolume.getSelectedItem().toString(), edVolume));
                filter.setWidth(readDecimal(edWidth));
                filter.setLength(readDecimal(edLength));
                filter.setHeight(readDecimal(edHeight));
                if (isHuangliao) {
                    filter.setVolume(readDecimal(edVolume));
                } else {
                    filter.setArea(readDecimal(edVolume));
                }
                refreshList();
                break;
            case R.id.iv_del_history:
                // Only the second listener does anything. It stores null as the history and posts
                // a Marker, which this fragment's own subscriber receives to redraw the history.
                DialogManager.getInstance().showDualActionDialog(getBasicActivity(), "提示", "确定要清除历史记录吗?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.getInstance().saveSearchHistory(getBasicActivity(), null);
                                EventBus.getDefault().post(new Holders.Marker());
                            }
                        });
                break;
            case R.id.tv_l_to_s:
                //大到小
                filter.setOrderMode("desc");
                // orderField was already set when showSortPanel opened the panel, so only the mode
                // changes here. The direction is saved for the sort in sortKey.
                // updateSortSelection then highlights that sort's header (1 num, 2 size, 3 weight)
                // and makes it lastSortKey.
                hideSortPanel();
                setSortDirection(true);
                switch (sortKey) {
                    case "num":
                        numDescending = true;
                        updateSortSelection(1);
                        break;
                    case "size":
                        sizeDescending = true;
                        updateSortSelection(2);
                        break;
                    case "weight":
                        weightDescending = true;
                        updateSortSelection(3);
                        break;
                }
                refreshList();
                break;
            case R.id.tv_s_to_l:
                //小到大
                filter.setOrderMode("asc");
                // Mirrors the large-to-small case, with ascending order and false direction flags.
                hideSortPanel();
                setSortDirection(false);
                switch (sortKey) {
                    case "num":
                        numDescending = false;
                        updateSortSelection(1);
                        break;
                    case "size":
                        sizeDescending = false;
                        updateSortSelection(2);
                        break;
                    case "weight":
                        weightDescending = false;
                        updateSortSelection(3);
                        break;
                }
                refreshList();
                break;
        }
    }

    private void setSortDirection(boolean desc) {
        // Exactly one of the two direction options ends up selected.
        mTvLargeToSmall.setSelected(desc);
        mTvSmallToLarge.setSelected(!desc);
    }

    private void hideSortPanel() {
        // Clears all four panel flags but hides only the dark layer and the sort options, leaving
        // the size filter panel as it is.
        qtySortActive = false;
        sizeSortActive = false;
        weightSortActive = false;
        guigeFilterShown = false;
        mRlFilterDark.setVisibility(View.GONE);
        mLLChooseLS.setVisibility(View.GONE);
    }

    private void showSortPanel(String key) {
        // sortKey changes as soon as a panel opens, even if the user closes it without choosing. A
        // later direction tap applies to this key.
        sortKey = key;
        hideFilterPanels();
        mRlFilterDark.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        mLLChooseLS.startAnimation(animation);
        mLLChooseLS.setVisibility(View.VISIBLE);
        switch (key) {
            case "num":
                filter.setOrderField("qty");
                qtySortActive = true;
                sizeSortActive = false;
                weightSortActive = false;
                guigeFilterShown = false;
                mTvLargeToSmall.setText(isHuangliao ? "颗数从大到小" : "匝数从大到小");
                mTvSmallToLarge.setText(isHuangliao ? "颗数从小到大" : "匝数从小到大");
                // A direction is preselected only when this sort is the one last confirmed. For
                // example, after confirming num large-to-small, opening the size panel shows
                // neither option selected, while reopening num shows large-to-small.
                mTvLargeToSmall.setSelected(numDescending && key.equals(lastSortKey));
                mTvSmallToLarge.setSelected(!numDescending && key.equals(lastSortKey));
                break;
            case "size":
                filter.setOrderField("inventory");
                qtySortActive = false;
                sizeSortActive = true;
                weightSortActive = false;
                guigeFilterShown = false;
                mTvLargeToSmall.setText(isHuangliao ? "体积从大到小" : "面积从大到小");
                mTvSmallToLarge.setText(isHuangliao ? "体积从小到大" : "面积从小到大");
                mTvLargeToSmall.setSelected(sizeDescending && key.equals(lastSortKey));
                mTvSmallToLarge.setSelected(!sizeDescending && key.equals(lastSortKey));
                break;
            case "weight":
                filter.setOrderField("weight");
                qtySortActive = false;
                sizeSortActive = false;
                weightSortActive = true;
                guigeFilterShown = false;
                mTvLargeToSmall.setText("重量从大到小");
                mTvSmallToLarge.setText("重量从小到大");
                mTvLargeToSmall.setSelected(weightDescending && key.equals(lastSortKey));
                mTvSmallToLarge.setSelected(!weightDescending && key.equals(lastSortKey));
                break;
        }
    }

    private void hideFilterPanels() {
        // Counterpart of hideSortPanel: it clears the same flags and the dark layer but hides only
        // the size filter panel.
        qtySortActive = false;
        sizeSortActive = false;
        weightSortActive = false;
        guigeFilterShown = false;
        mRlFilterDark.setVisibility(View.GONE);
        mRLGuiGeFilter.setVisibility(View.GONE);
    }

    private void showGuigeFilter() {
        qtySortActive = false;
        sizeSortActive = false;
        weightSortActive = false;
        guigeFilterShown = true;
        mRlFilterDark.setVisibility(View.VISIBLE);
        // push_top_in plays as the panel becomes visible, while the dark layer appears without
        // animation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        mRLGuiGeFilter.startAnimation(animation);
        mRLGuiGeFilter.setVisibility(View.VISIBLE);
    }

    private void updateSortSelection(int index) {
        // Starts at 1, so mRLGuiGe keeps its own selected state. For example, index 2 selects
        // mRLSize and deselects mRLNum and mRLWeight. Each header's text then turns red or grey,
        // and its arrow shows or hides, from that state.
        for (int i = 1; i < sortViews.size(); i++) {
            sortViews.get(i).setSelected(i == index);
        }
        mTvNum.setTextColor(mRLNum.isSelected() ? Color.parseColor("#ff4b33") : Color.parseColor("#666666"));
        mIvNum.setVisibility(mRLNum.isSelected() ? View.VISIBLE : View.GONE);
        mTvSize.setTextColor(mRLSize.isSelected() ? Color.parseColor("#ff4b33") : Color.parseColor("#666666"));
        mIvSize.setVisibility(mRLSize.isSelected() ? View.VISIBLE : View.GONE);
        mTvWeight.setTextColor(mRLWeight.isSelected() ? Color.parseColor("#ff4b33") : Color.parseColor("#666666"));
        mIvWeight.setVisibility(mRLWeight.isSelected() ? View.VISIBLE : View.GONE);
        lastSortKey = sortKey;
    }

    private void switchViewByType() {
        // Weight sort exists only for huangliao, and the quantity and size labels change by type
        // too.
        mRLWeight.setVisibility(isHuangliao ? View.VISIBLE : View.GONE);
        mTvNum.setText(isHuangliao ? "颗数" : "匝数");
        mTvSize.setText(isHuangliao ? "立方米" : "平方米");
        // sortViews must hold all four headers before updateSortSelection(1), which starts with
        // the quantity header selected.
        sortViews.add(mRLGuiGe);
        sortViews.add(mRLNum);
        sortViews.add(mRLSize);
        sortViews.add(mRLWeight);
        updateSortSelection(1);
    }

    private ArrayAdapter<CharSequence> spinnerAdapter;
    /**
     * The three comparison options. parseCompareMode maps them in this order to 1, 2 and 3, so the
     * two must stay in step.
     */
    private static String[] comparisonOptions = new String[]{"大于", "等于", "小于"};

    private void initDetails() {
        // One adapter serves all four spinners. getDropDownView inflates a fresh row for every
        // item and sets its label from comparisonOptions[position].
        spinnerAdapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.spinner_checked_text, comparisonOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_layout, null);
                TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                label.setText(comparisonOptions[position]);
                return view;
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        spLength.setAdapter(spinnerAdapter);
        spWidth.setAdapter(spinnerAdapter);
        spHeight.setAdapter(spinnerAdapter);
        spVolume.setAdapter(spinnerAdapter);

        // The height label and the last box's label change by type. The last box holds volume for
        // huangliao and area otherwise, which is how tv_search reads it.
        tvHeight.setText(isHuangliao ? "高(cm)   " : "厚(cm)   ");
        tvVolume.setText(isHuangliao ? "体积(m³)" : "面积(㎡)");
    }

    public void resetFilterInputs() {
        // Puts each spinner back on its first option and empties each box. The filter keeps its
        // old values until tv_search copies the controls again.
        spLength.setSelection(0);
        spVolume.setSelection(0);
        spWidth.setSelection(0);
        spHeight.setSelection(0);

        edHeight.setText("");
        edVolume.setText("");
        edLength.setText("");
        edWidth.setText("");
    }

    /**
     * Shared by initData, the sort panels, the tv_search handler and requestInventory. Changes
     * take effect on the next request.
     */
    private TsFilter filter = new TsFilter();

    private void requestInventory(final int pageNumber, final int pageSize, final boolean refresh) {
        // Every request hides the history panel so that results take its place.
        mLLHistorySoso.setVisibility(View.GONE);
        // stockType "all" is sent as an empty type. The filter and keyword are sent as they stand
        // at call time.
        StoneApi.getInstance().getInventoryListFilteredUnused(pageNumber, pageSize, stockType.equals("all") ? "" : stockType, keyword, -1, filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                String errMsg = error.toString();
                com.orhanobut.logger.Logger.e(errMsg);
                onErrorLog(errMsg, id);
                // mRefreshLayout is null once onDestroyView has unbound the views, so a late
                // failure skips the spinner and the error view. A refresh whose views are gone,
                // and any failed load-more, end in loadMoreFail.
                if (refresh && mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                    resultAdapter.setEmptyView(showErrorMessage("加载失败"));
                } else {
                    resultAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // JsonHelper.parseListField takes the list out of the reply, and Gson parses it
                // into TsInventory rows.
                String result = JsonHelper.parseListField(response.toString());
                com.orhanobut.logger.Logger.d(result);
                List<TsInventory> inventories = GsonHolder.getGson()
                        .fromJson(result, new TypeToken<List<TsInventory>>() {
                        }.getType());

                // A refresh with rows replaces the data and sets the next page to 2. An empty
                // refresh clears the rows, shows the no-data view and ends load-more, so the
                // adapter stops asking for page 2.
                if (refresh) {
                    if (inventories.size() > 0) {
                        resultAdapter.setNewData(inventories);
                        pageIndex = 2;
                    } else {
                        resultAdapter.getData().clear();
                        resultAdapter.setEmptyView(showErrorMessage("暂无数据"));
                        resultAdapter.loadMoreEnd();
                        resultAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    com.orhanobut.logger.Logger.e("3333333");
                    // A load-more page with rows is appended and advances pageIndex. An empty page
                    // ends load-more and leaves pageIndex as it is.
                    if (inventories.size() > 0) {
                        com.orhanobut.logger.Logger.e("44444");
                        resultAdapter.addData((Collection<TsInventory>) inventories);
                        resultAdapter.loadMoreComplete();
                        pageIndex++;
                    } else {
                        resultAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    private BigDecimal readDecimal(EditText editText) {
        // An empty box reads as 0. Text that is not a number, such as ".", also reads as 0.
        try {
            return editText.getText().toString().isEmpty() ?
                    new BigDecimal("0") : new BigDecimal(editText.getText().toString());
        } catch (NumberFormatException e) {
            return new BigDecimal("0");
        }
    }

    /**
     * Maps the spinner text to a code, then forces 0 when the box is empty. For example, the
     * second option with "5" gives 2, and the same option with an empty box gives 0. Text matching
     * no option also gives 0.
     */
    private int parseCompareMode(final String text, EditText editText) {
        int type = 0;
        if (text.equals("大于")) {
            type = 1;
        } else if (text.equals("等于")) {
            type = 2;
        } else if (text.equals("小于")) {
            type = 3;
        }
        return editText.getText().toString().isEmpty() ? 0 : type;
    }

    public void refreshSearchHistory() {
        // The history panel is shown on every redraw. removeAllViews also detaches hintEmptyView,
        // so both branches add it back as the first child.
        mLLHistorySoso.setVisibility(View.VISIBLE);
        layoutSearchHistory.removeAllViews();
        String jsonStr = PreferenceUtils.getInstance().getSearchHistory(getBasicActivity().getApplicationContext());
        List<String> strings = GsonHolder.getGson().fromJson(jsonStr, new TypeToken<List<String>>() {
        }.getType());
        // Checking jsonStr first means strings.size() is only reached when a stored value exists.
        if (jsonStr != null && strings.size() != 0) {
            layoutSearchHistory.addView(hintEmptyView);
            hintEmptyView.setVisibility(View.GONE);
            int textWidth = 0;
            // A list of 20 or more drops only its last entry before drawing, so 25 entries leave
            // 24. The stored value is not changed.
            if (strings.size() >= 20) {
                strings.remove(strings.size() - 1);
            }
            for (int i = 0; i < strings.size(); i++) {
                View view = LayoutInflater.from(getBasicActivity().getApplicationContext()).inflate(R.layout.item_search_history, null);
                final TextView historyText = (TextView) view.findViewById(R.id.tv_history);
                final ImageView deleteIcon = (ImageView) view.findViewById(R.id.img_delete);
                historyText.setText(strings.get(i));

                // Tapping a chip posts a DetailRecord of type 1 for "stone" and hides the panel.
                // This fragment's own subscriber acts only on types 0 and 2.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new Holders.DetailRecord(historyText.getText().toString(), 1, "stone"));
                        mLLHistorySoso.setVisibility(View.GONE);
                    }
                });

                // A long press toggles the chip's delete icon. Returning true keeps the tap
                // listener from also firing.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (deleteIcon.getVisibility() == View.VISIBLE) {
                            deleteIcon.setVisibility(View.GONE);
                        } else {
                            deleteIcon.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                });
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry from storage, then redraws the whole history from what
                        // was stored.
                        removeHistoryItem(historyText.getText().toString());
                        refreshSearchHistory();
                    }
                });
                layoutSearchHistory.addView(view);
                // Counts characters, not pixels. Once the running total passes 30, setting i to
                // the size ends the loop after this chip. For example, entries of 12, 15 and 8
                // characters reach 35 on the third, so only those three chips show.
                textWidth += strings.get(i).length();
                if (textWidth > 30) {
                    i = strings.size();
                }
                com.orhanobut.logger.Logger.e("textWidth=%d ", textWidth);
            }
        } else {
            layoutSearchHistory.addView(hintEmptyView);
            hintEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.Marker marker) {
        refreshSearchHistory();
    }

    @Subscribe
    public void onEventMainThread(Holders.DetailRecord detailRecord) {
        // Only "stone" records are handled. Type 0 sets the keyword and reloads from page 1. Type
        // 2 redraws the history, skipped once the views are unbound. Other types do nothing here.
        if (!detailRecord.detail.equals("stone")) return;
        if (detailRecord.type == 0) {
            keyword = detailRecord.title;
            refreshList();
        }
        if (detailRecord.type == 2) {
            if (mLLHistorySoso != null) {
                refreshSearchHistory();
            }
        }
    }

    public void removeHistoryItem(final String key) {
        // Leaves storage untouched when nothing is stored or the key is absent.
        // List.remove(Object) drops only the first equal entry.
        String jsonStr = PreferenceUtils.getInstance().getSearchHistory(getBasicActivity().getApplicationContext());
        if (jsonStr == null) {
            return;
        }
        List<String> strings = GsonHolder.getGson().fromJson(jsonStr, new TypeToken<List<String>>() {
        }.getType());
        if (strings.contains(key)) {
            strings.remove(key);
            String history = GsonHolder.getGson().toJson(strings);
            PreferenceUtils.getInstance().saveSearchHistory(getBasicActivity().getApplicationContext(), history);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so coming back from a details or shop
        // screen shows fresh rows.
        refreshList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the ViewBinder's unbind. Callbacks that arrive later
        // see null views, which requestInventory's refresh path and the DetailRecord subscriber
        // check for.
        ButterKnife.unbind(this);
    }
}
