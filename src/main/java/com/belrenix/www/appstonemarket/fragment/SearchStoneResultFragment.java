/*
 * Shows grouped stone search results with tab, sort and dimension filtering. onViewCreated reads
 * the block flag and the search text from the arguments and builds the list, tabs, spinners and
 * listeners. It then fetches per-tab totals and loads page one. Every query goes through
 * loadStones, which sends the shared filter and sort fields together with searchType and
 * pageIndex. Sort headers, the spec filter panel, the search button and tag taps posted over
 * EventBus all rewrite those fields and call reloadStones. The inner adapter groups consecutive
 * results by company id, and tapping a row opens a detail screen that receives the same filter
 * fields.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.SearchResultModel;
import com.belrenix.www.appstonemarket.model.SearchStoneTotalCountModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders.LabelHolder;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchStoneResultFragment extends BasiceFragment {
    @Bind(R.id.layout_hx_check)
    RelativeLayout layoutHxCheck;

    @Bind(R.id.tv_hx_num)
    TextView tvHxNum;

    @Bind(R.id.layout_hx)
    RelativeLayout layoutHx;

    @Bind(R.id.layout_gs_check)
    RelativeLayout layoutGsCheck;

    @Bind(R.id.tv_gs_num)
    TextView tvGsNum;

    @Bind(R.id.layout_gs)
    RelativeLayout layoutGs;

    @Bind(R.id.tv_guige)
    TextView tvGuige;

    @Bind(R.id.img_guige)
    ImageView imgGuige;

    @Bind(R.id.layout_guige)
    RelativeLayout layoutGuige;

    /**
     * This panel holds the spinners and text boxes. It is also the fourth entry (index 3) in
     * sortOptionViews.
     */
    @Bind(R.id.layout_guige_filter)
    ViewGroup layoutGuigeFilter;

    @Bind(R.id.tv_num)
    TextView tvNum;

    @Bind(R.id.img_num)
    ImageView imgNum;

    @Bind(R.id.layout_num)
    RelativeLayout layoutNum;

    @Bind(R.id.tv_size)
    TextView tvSize;

    @Bind(R.id.img_size)
    ImageView imgSize;

    @Bind(R.id.layout_size)
    RelativeLayout layoutSize;

    @Bind(R.id.tv_weight)
    TextView tvWeight;

    @Bind(R.id.img_weight)
    ImageView imgWeight;

    @Bind(R.id.layout_weight)
    RelativeLayout layoutWeight;

    @Bind(R.id.layout_sort_main)
    LinearLayout layoutSortMain;

    @Bind(R.id.layout_header)
    AppBarLayout layoutHeader;

    @Bind(R.id.list_main)
    RecyclerView listMain;

    @Bind(R.id.tv_l_to_s)
    TextView tvLargeToSmall;

    @Bind(R.id.tv_s_to_l)
    TextView tvSmallToLarge;

    @Bind(R.id.layout_choose_ls)
    LinearLayout layoutChooseLs;

    /**
     * The four spinners share one adapter over filterOptions. Each one pairs with the EditText
     * bound after it.
     */
    @Bind(R.id.length_filter)
    Spinner spLen;

    @Bind(R.id.ed_len)
    EditText edLen;

    @Bind(R.id.width_filter)
    Spinner spWid;

    @Bind(R.id.ed_wid)
    EditText edWid;

    @Bind(R.id.height_filter)
    Spinner spHeight;

    @Bind(R.id.tv_height)
    TextView tvHeight;

    @Bind(R.id.ed_height)
    EditText edHeight;

    @Bind(R.id.volume_filter)
    Spinner spVol;

    @Bind(R.id.tv_vol)
    TextView tvVol;

    @Bind(R.id.ed_volume)
    EditText edVol;

    @Bind(R.id.tv_reset)
    TextView tvReset;

    @Bind(R.id.tv_search)
    TextView tvSearch;

    /**
     * Dimmed overlay shown behind any open panel. Tapping it closes the sort list.
     */
    @Bind(R.id.layout_filter_dark)
    ViewGroup layoutFilterDark;


    /**
     * The order matters: resetFilters selects index 0, so a reset spinner reads "大于", and
     * convertFilterValue then turns that into "2".
     */
    private static String[] filterOptions = new String[]{"大于", "等于", "小于"};
    private ArrayAdapter<CharSequence> spinnerAdapter;
    /**
     * Created in setupRecycler. addLoadingFooter and reloadStones dereference it, so they must run
     * after initViews.
     */
    private SearchResultAdapter stoneAdapter;
    /**
     * Value 1 or 2, set by the two tabs. It is sent as the search type, and the same values are
     * the erpId keys in loadStoneTotals.
     */
    private int searchType = 1;
    private ViewGroup errorView;
    /**
     * Next page for load-more. A refresh fetches page "1" and resets this to 2. Each non-empty
     * load-more page increments it. Example: refresh, then two scrolls with data, request pages 1,
     * 2 and 3 and leave the value at 4.
     */
    private int pageIndex = 2;
    private String searchText;
    private View progressBar;
    private TextView messageText;
    private TextView fieldMessageText;
    private TextView tipText;
    private LinearLayout proLayout;

    //排序语句
    public String sortVolAscBlock = "SUM (VAQTY) asc,";

    /**
     * Sort fragments are passed verbatim as the sort parameter, each with a trailing comma.
     * updateSortSelection picks one into sortOrder.
     */
    public String sortNumAsc = "SUM (Qty)  asc,";

    public String sortWeightAsc = "SUM (WEIGHT) asc,";

    public String sortVolDesc = "SUM (VAQTY) DESC,";

    public String sortNumDesc = "SUM (Qty)  DESC,";

    public String sortWeightDesc = "SUM (WEIGHT)  DESC,";

    /**
     * These Plain variants are used when isBlock is false. They differ from the block strings at
     * most in spacing.
     */
    public String sortNumAscPlain = "SUM (Qty) asc,";

    public String sortVolAscPlain = "SUM (VAQTY) asc,";

    public String sortNumDescPlain = "SUM (Qty) DESC,";

    public String sortVolDescPlain = "SUM (VAQTY) DESC,";

    //当前筛选条件
    public String widthFilter = "-1";
    /**
     * The Filter fields hold a comparison code from convertFilterValue ("2", "1", "0", or "-1" for
     * an unknown label). The Value fields hold the typed text, or "-1" when the box is empty. The
     * fields change only on search or on a tag event, not while the user edits the panel.
     */
    public String heightFilter = "-1";
    public String lengthFilter = "-1";
    public String volumeFilter = "-1";
    public String widthValue = "-1";
    public String heightValue = "-1";
    public String lengthValue = "-1";
    public String volumeValue = "-1";
    /**
     * Defaults to count descending, matching tvLargeToSmall being selected and index 0 being
     * highlighted in setupClickListeners.
     */
    public String sortOrder = sortNumDesc;

    //当前按钮状态
    public String sortField = "num";  //当前操作的排序字段：num（颗数）、size（体积/面积）、weight（重量）
    public String appliedSortField = "num";  //已应用的排序字段（决定哪个面板的文字高亮）
    public boolean numDescending = true;  //颗数是否降序
    public boolean sizeDescending = true;  //体积/面积是否降序
    public boolean weightDescending = true;  //重量是否降序
    public boolean numPanelOpen = false;   //颗数面板是否打开
    public boolean sizePanelOpen = false;  //尺寸面板是否打开
    public boolean weightPanelOpen = false; //重量面板是否打开
    public boolean guigePanelOpen = false; //规格面板是否打开
    /**
     * Index order num=0, size=1, weight=2, spec filter=3 is what updateSortSelection's
     * selectedIndex refers to.
     */
    List<View> sortOptionViews = new ArrayList<>();
    /**
     * Read from the "is_block" argument before initViews. It switches labels, units, weight
     * visibility, sort strings and the category string sent to the server.
     */
    private boolean isBlock = true;

    /**
     * Clears every open flag and hides the sort direction list with its overlay. The spec filter
     * panel's visibility is left unchanged.
     */
    private void hideSortPanel() {
        numPanelOpen = false;
        sizePanelOpen = false;
        weightPanelOpen = false;
        guigePanelOpen = false;
        layoutFilterDark.setVisibility(View.GONE);
        layoutChooseLs.setVisibility(View.GONE);
    }

    /**
     * Clears the same flags as hideSortPanel, but hides the spec filter panel instead of the
     * direction list. Callers often run both in a row to close everything.
     */
    private void hideGuigePanel() {
        numPanelOpen = false;
        sizePanelOpen = false;
        weightPanelOpen = false;
        guigePanelOpen = false;
        layoutFilterDark.setVisibility(View.GONE);
        layoutGuigeFilter.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds here. All setup that needs arguments or the adapter waits for
        // onViewCreated.
        final View view = inflater.inflate(R.layout.fragment_search_stone_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: setupRecycler creates stoneAdapter and the error view, and
     * setupClickListeners then calls updateSortSelection, which reads the bound views.
     */
    private void initViews() {
        setupRecycler();
        setupTabs();
        initFilters();
    }

    private void initFilters() {
        setupSpinners();
        setupClickListeners();
    }

    /**
     * initErrorView runs first so that showErrorMessage and the tag methods have their views
     * before any response arrives.
     */
    private void setupRecycler() {
        initErrorView();
        listMain.setLayoutManager(new LinearLayoutManager(getContext()));
        stoneAdapter = new SearchResultAdapter();
        stoneAdapter.openLoadAnimation(1);
        // The adapter calls this when the list scrolls near the end, and loadNextPage requests the
        // page held in pageIndex.
        stoneAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, listMain);
        // Custom footer whose three state views the adapter toggles for the loading, end and
        // failed states.
        stoneAdapter.setLoadMoreView(new LoadMoreView() {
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
        listMain.setAdapter(stoneAdapter);

    }

    /**
     * The first tab starts selected, matching the initial searchType of 1.
     */
    private void setupTabs() {
        layoutHx.setSelected(true);
        layoutHxCheck.setVisibility(View.VISIBLE);

        layoutHx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already active tab does nothing, so it does not trigger a duplicate
                // request.
                if (layoutHx.isSelected()) {
                    return;
                }
                searchType = 1;
                // Calls loadStones directly, so unlike reloadStones no loading footer is added
                // before page one loads.
                loadStones(true, "1", "10", searchType);
                layoutHx.setSelected(true);
                layoutHxCheck.setVisibility(View.VISIBLE);
                layoutGs.setSelected(false);
                layoutGsCheck.setVisibility(View.GONE);
            }
        });

        layoutGs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutGs.isSelected()) {
                    return;
                }
                searchType = 2;
                loadStones(true, "1", "10", searchType);
                layoutHx.setSelected(false);
                layoutHxCheck.setVisibility(View.GONE);
                layoutGs.setSelected(true);
                layoutGsCheck.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Labels and the weight column depend on isBlock, so this must run after isBlock has been
     * read.
     */
    private void setupClickListeners() {
        tvLargeToSmall.setSelected(true);

        // Adding these in this order fixes the indices 0 to 3 used by updateSortSelection.
        sortOptionViews.add(layoutNum);
        sortOptionViews.add(layoutSize);
        sortOptionViews.add(layoutWeight);
        sortOptionViews.add(layoutGuigeFilter);

        layoutWeight.setVisibility(isBlock ? View.VISIBLE : View.GONE);
        tvNum.setText(isBlock ? "颗数" : "匝数");
        tvSize.setText(isBlock ? "立方数" : "平方数");

        // Each sort header toggles its own direction list. Opening it first closes the spec panel,
        // then records which field the direction buttons will act on.
        layoutNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numPanelOpen) {
                    hideSortPanel();
                } else {
                    hideGuigePanel();
                    showSortPanel("num");
                    sortField = "num";
                }
            }
        });

        layoutSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sizePanelOpen) {
                    hideSortPanel();
                } else {
                    hideGuigePanel();
                    showSortPanel("size");
                    sortField = "size";
                }
            }
        });

        layoutWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weightPanelOpen) {
                    hideSortPanel();
                } else {
                    hideGuigePanel();
                    showSortPanel("weight");
                    sortField = "weight";
                }
            }
        });

        layoutGuige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guigePanelOpen) {
                    hideGuigePanel();
                } else {
                    hideSortPanel();
                    showGuigePanel();
                }
            }
        });

        // Hides the keyboard through edLen, then closes the sort list.
        layoutFilterDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBasicActivity().hideSoftKeyboard(edLen);
                hideSortPanel();
            }
        });

        // Direction choice: setSortDirection must run before updateSortSelection, because
        // updateSortSelection reads tvLargeToSmall.isSelected() to choose between ascending and
        // descending strings.
        tvLargeToSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSortPanel();
                setSortDirection(true);
                hideGuigePanel();
                // If sortField is none of the three cases, nothing reloads, although the direction
                // buttons are already restyled.
                switch (sortField) {
                    case "num":
                        numDescending = true;
                        updateSortSelection(0);
                        reloadStones();
                        break;
                    case "size":
                        sizeDescending = true;
                        updateSortSelection(1);
                        reloadStones();
                        break;
                    case "weight":
                        weightDescending = true;
                        updateSortSelection(2);
                        reloadStones();
                        break;
                }
            }
        });

        tvSmallToLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the large-to-small handler with ascending flags, but here the direction
                // is set before the panels close.
                setSortDirection(false);
                hideSortPanel();
                hideGuigePanel();
                switch (sortField) {
                    case "num":
                        numDescending = false;
                        updateSortSelection(0);
                        reloadStones();
                        break;
                    case "size":
                        sizeDescending = false;
                        updateSortSelection(1);
                        reloadStones();
                        break;
                    case "weight":
                        weightDescending = false;
                        updateSortSelection(2);
                        reloadStones();
                        break;
                }
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilters();
            }
        });

        // Search button: copies the panel widgets into the shared filter fields, then reloads page
        // one with the current sort.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBasicActivity().hideSoftKeyboard(edLen);
                hideGuigePanel();
                // Example: width spinner on "大于" with 1200 typed gives widthFilter "2" and
                // widthValue "1200". An empty box gives widthValue "-1".
                widthFilter = convertFilterValue(spWid.getSelectedItem().toString());
                lengthFilter = convertFilterValue(spLen.getSelectedItem().toString());
                heightFilter = convertFilterValue(spHeight.getSelectedItem().toString());
                volumeFilter = convertFilterValue(spVol.getSelectedItem().toString());
                widthValue = edWid.getText().toString().isEmpty() ? "-1" : edWid.getText().toString();
                heightValue = edHeight.getText().toString().isEmpty() ? "-1" : edHeight.getText().toString();
                lengthValue = edLen.getText().toString().isEmpty() ? "-1" : edLen.getText().toString();
                volumeValue = edVol.getText().toString().isEmpty() ? "-1" : edVol.getText().toString();
                reloadStones();
            }
        });

        // Highlights the count header. With tvLargeToSmall selected and sortField "num", this
        // leaves sortOrder at the count-descending string.
        updateSortSelection(0);
    }

    private void setupSpinners() {
        // A single adapter instance is shared by all four spinners, so they always offer the same
        // three options.
        spinnerAdapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.spinner_checked_text, filterOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View customLayout = inflater.inflate(R.layout.spinner_item_layout, null);
                TextView textView = customLayout.findViewById(R.id.spinner_item_label);
                textView.setText(filterOptions[position]);
                return customLayout;
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        spLen.setAdapter(spinnerAdapter);
        spWid.setAdapter(spinnerAdapter);
        spHeight.setAdapter(spinnerAdapter);
        spVol.setAdapter(spinnerAdapter);
        // Block mode shows height and volume in m³. Otherwise the labels read thickness and area
        // in ㎡.
        tvHeight.setText(isBlock ? "高(mm)  " : "厚(mm)  ");
        tvVol.setText(isBlock ? "体积(m³)" : "面积(㎡)");
    }

    private void loadNextPage() {
        loadStones(false, String.valueOf(pageIndex), "10", searchType);
    }

    /**
     * Clears any footer and adds a single new loading footer before requesting page one. The
     * refresh branch of loadStones removes the footer again when the response arrives.
     */
    private void reloadStones() {
        stoneAdapter.removeAllFooterView();
        addLoadingFooter();
        loadStones(true, "1", "10", searchType);

    }

    /**
     * Collapses the app bar so the panel drops in below the header, marks only the spec panel
     * open, and shows the overlay.
     */
    private void showGuigePanel() {
        layoutHeader.setExpanded(false);
        numPanelOpen = false;
        sizePanelOpen = false;
        weightPanelOpen = false;
        guigePanelOpen = true;
        layoutFilterDark.setVisibility(View.VISIBLE);
        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        layoutGuigeFilter.startAnimation(animIn);
        layoutGuigeFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Receives LabelHolder events, including those posted by this fragment's own tag views. A tap
     * on a tag therefore comes back here as a new search.
     */
    @Subscribe
    public void onEventMainThread(LabelHolder labelHolder) {
        Logger.e("sss", "   ,");
        searchText = labelHolder.label;
        // The filter fields are captured from the widgets before resetFilters clears them. This
        // search still uses the old filter values while the panel shows defaults.
        widthFilter = convertFilterValue(spWid.getSelectedItem().toString());
        lengthFilter = convertFilterValue(spLen.getSelectedItem().toString());
        heightFilter = convertFilterValue(spHeight.getSelectedItem().toString());
        volumeFilter = convertFilterValue(spVol.getSelectedItem().toString());
        widthValue = edWid.getText().toString().isEmpty() ? "-1" : edWid.getText().toString();
        heightValue = edHeight.getText().toString().isEmpty() ? "-1" : edHeight.getText().toString();
        lengthValue = edLen.getText().toString().isEmpty() ? "-1" : edLen.getText().toString();
        volumeValue = edVol.getText().toString().isEmpty() ? "-1" : edVol.getText().toString();
        resetFilters();
        // Sets the direction labels and colours for the count field, and the next line closes the
        // list again. The net effect is a sort reset to count descending without the panel staying
        // open.
        showSortPanel("num");
        sortField = "num";
        hideSortPanel();
        hideGuigePanel();
        setSortDirection(true);
        numDescending = true;
        updateSortSelection(0);
        reloadStones();

    }


    /**
     * Registers with EventBus only if not yet registered, so recreating the view does not register
     * twice. Unregistration happens in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must supply "is_block" and "searchText". isBlock has to be set before
        // initViews builds labels from it.
        isBlock = getArguments().getBoolean("is_block");
        searchText = getArguments().getString("searchText");
        initViews();
        // The adapter exists by now because initViews created it. reloadStones then swaps this
        // footer for another one.
        addLoadingFooter();
        loadStoneTotals();
        reloadStones();


    }

    /**
     * Unregisters before unbinding, so no event handler runs against nulled view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Shows the direction list for one field, relabelled for that field and the block mode. The
     * field's current direction is highlighted only if this field is also the applied sort.
     * Example: count applied descending, then opening the size panel shows both options in the
     * neutral colour.
     */
    private void showSortPanel(String type) {
        layoutFilterDark.setVisibility(View.VISIBLE);
        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        layoutChooseLs.startAnimation(animIn);
        layoutChooseLs.setVisibility(View.VISIBLE);

        switch (type) {
            case "num":
                numPanelOpen = true;
                sizePanelOpen = false;
                weightPanelOpen = false;
                guigePanelOpen = false;
                tvLargeToSmall.setText(isBlock ? "颗数从大到小" : "匝数从大到小");
                tvSmallToLarge.setText(isBlock ? "颗数从小到大" : "匝数从小到大");
                tvLargeToSmall.setTextColor(numDescending && type.equals(appliedSortField) ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
                tvSmallToLarge.setTextColor(!numDescending && type.equals(appliedSortField) ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
                break;
            case "size":
                numPanelOpen = false;
                sizePanelOpen = true;
                weightPanelOpen = false;
                guigePanelOpen = false;
                tvLargeToSmall.setText(isBlock ? "体积从大到小" : "面积从大到小");
                tvSmallToLarge.setText(isBlock ? "体积从小到大" : "面积从小到大");
                tvLargeToSmall.setTextColor(sizeDescending && type.equals(appliedSortField) ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
                tvSmallToLarge.setTextColor(!sizeDescending && type.equals(appliedSortField) ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
                break;
            case "weight":
                numPanelOpen = false;
                sizePanelOpen = false;
                weightPanelOpen = true;
                guigePanelOpen = false;
                tvLargeToSmall.setText("重量从大到小");
                tvSmallToLarge.setText("重量从小到大");
                tvLargeToSmall.setTextColor(weightDescending && type.equals(appliedSortField) ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
                tvSmallToLarge.setTextColor(!weightDescending && type.equals(appliedSortField) ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
                break;
        }
    }

    /**
     * Fills the two tab counters. It takes the search text from the activity intent rather than
     * the fragment argument, and it sends the filter fields as they stand at view creation.
     */
    private void loadStoneTotals() {
        StoneApi.getInstance().searchStoneCount(
                getBasicActivity().getIntent().getStringExtra("searchText"),
                widthFilter, heightFilter, lengthFilter, volumeFilter, widthValue, heightValue, lengthValue, volumeValue,
                isBlock ? "huangliao" : "daban", new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response text is parsed as a JSON list of count models.
                        List<SearchStoneTotalCountModel> saveShantouModels =
                                (List<SearchStoneTotalCountModel>) GsonHolder.getGson().fromJson(response.toString(), new TypeToken<List<SearchStoneTotalCountModel>>() {
                                }.getType());

                        for (int i = 0; i < saveShantouModels.size(); i++) {

                            // erpId "1" goes to the first tab and "2" to the second, matching
                            // searchType values. Other ids are ignored.
                            switch (saveShantouModels.get(i).getErpId()) {
                                case "1":
                                    tvHxNum.setText(saveShantouModels.get(i).getStoneTotalMessage());
                                    break;
                                case "2":
                                    tvGsNum.setText(saveShantouModels.get(i).getStoneTotalMessage());
                                    break;
                            }
                        }
                    }

                    // Failures are ignored, so the counters keep their layout text.
                    @Override
                    public void onFailure(Object response, int httpCode) {
                    }
                });
    }

    /**
     * Turns a bracketed, quoted list string into tag views. Example: ["a","b"] becomes a,b and two
     * tags. A null input returns early and keeps the existing tags.
     */
    public void showWantSearchTags(String recommend) {
        if (recommend == null) {
            return;
        }
        wantSearchLayout.removeAllViews();
        String result = recommend.replace("[", "")//去掉[
                .replace("]", "")//去掉]
                .replace("\"", "");
        Logger.e(result);
        String[] keyArr = result.split(",");
        int textWidth = 0;
        // Shows at most the first ten entries.
        for (int k = 0; k < (keyArr.length <= 10 ? keyArr.length : 10); k++) {
            View inflate = LayoutInflater.from(getBasicActivity().getApplicationContext()).inflate(R.layout.item_want_search, null);
            final TextView label = (TextView) inflate.findViewById(R.id.text);
            label.setText(keyArr[k]);
            // Each tag posts its label over EventBus, which onEventMainThread picks up to rerun
            // the search.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new LabelHolder(label.getText().toString()));
                }
            });
            wantSearchLayout.addView(inflate);
            textWidth = textWidth + keyArr[k].length();
            Logger.e("textWidth=%d ", textWidth);

        }
    }

    /**
     * Adds a fixed set of tags without clearing the layout first. The loop stops once the
     * cumulative label length passes 30 by jumping k to the end. The lengths 1,3,4,3,3,3,3,3,3
     * total 26, so all nine labels appear.
     */
    public void showDefaultTags() {
        List<Object> recommendHot = new ArrayList<>();
        recommendHot.add("好");
        recommendHot.add("花岗岩");
        recommendHot.add("古典米黄");
        recommendHot.add("萤石灰");
        recommendHot.add("萤火虫");
        recommendHot.add("奥特曼");
        recommendHot.add("萤石灰");
        recommendHot.add("萤火虫");
        recommendHot.add("奥特曼");
        int textWidth = 0;
        for (int k = 0; k < recommendHot.size(); k++) {
            View inflate = LayoutInflater.from(getBasicActivity().getApplicationContext()).inflate(R.layout.item_want_search, null);
            final TextView label = (TextView) inflate.findViewById(R.id.text);
            label.setText((String) recommendHot.get(k));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new LabelHolder(label.getText().toString()));
                    proLayout.setVisibility(View.VISIBLE);
                }
            });
            wantSearchLayout.addView(inflate);
            textWidth = textWidth + ((String) recommendHot.get(k)).length();
            if (textWidth > 30) {
                k = recommendHot.size();
            }
            Logger.e("textWidth=%d ", textWidth);

        }

    }

    /**
     * Lives inside errorView, so it is only on screen while the adapter shows that error view as
     * its empty view.
     */
    private FlowLayout wantSearchLayout;

    /**
     * Inflated once and reused. Every call to showErrorMessage returns this same view.
     */
    public void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_stone_search_err, null);
        fieldMessageText = (TextView) errorView.findViewById(R.id.tv_field_message);
        proLayout = errorView.findViewById(R.id.ll_pro);

        wantSearchLayout = (FlowLayout) errorView.findViewById(R.id.ll_want_search);

    }

    /**
     * Highlights the header at selectedIndex and shows its arrow. It then rebuilds sortOrder from
     * sortField and the large-to-small selection, and records sortField as applied. Example: block
     * mode, sortField "size", small-to-large selected gives the block volume ascending string.
     */
    private void updateSortSelection(int selectedIndex) {

        for (int i = 0; i < sortOptionViews.size(); i++) {
            View optionView = sortOptionViews.get(i);
            optionView.setSelected(i == selectedIndex);
        }
        tvNum.setTextColor(layoutNum.isSelected() ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
        imgNum.setVisibility(layoutNum.isSelected() ? View.VISIBLE : View.GONE);
        tvSize.setTextColor(layoutSize.isSelected() ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
        imgSize.setVisibility(layoutSize.isSelected() ? View.VISIBLE : View.GONE);
        tvWeight.setTextColor(layoutWeight.isSelected() ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
        imgWeight.setVisibility(layoutWeight.isSelected() ? View.VISIBLE : View.GONE);
        // Non-block mode has no weight column. There, "weight" matches no case and sortOrder keeps
        // its previous value.
        if (isBlock) {
            if (!tvLargeToSmall.isSelected()) {
                switch (sortField) {
                    case "num":
                        sortOrder = sortNumAsc;
                        break;
                    case "size":
                        sortOrder = sortVolAscBlock;
                        break;
                    case "weight":
                        sortOrder = sortWeightAsc;
                        break;
                }
            } else {
                switch (sortField) {
                    case "num":
                        sortOrder = sortNumDesc;
                        break;
                    case "size":
                        sortOrder = sortVolDesc;
                        break;
                    case "weight":
                        sortOrder = sortWeightDesc;
                        break;
                }
            }
        } else {
            if (!tvLargeToSmall.isSelected()) {
                switch (sortField) {
                    case "num":
                        sortOrder = sortNumAscPlain;
                        break;
                    case "size":
                        sortOrder = sortVolAscPlain;
                        break;
                }
            } else {
                switch (sortField) {
                    case "num":
                        sortOrder = sortNumDescPlain;
                        break;
                    case "size":
                        sortOrder = sortVolDescPlain;
                        break;
                }
            }
        }
        // Marking the field as applied makes showSortPanel highlight this field's direction the
        // next time its panel opens.
        appliedSortField = sortField;

    }

    /**
     * The pageIndex parameter shadows the field, which is why the callback writes the field
     * through SearchStoneResultFragment.this. isRefresh is sent as the text "true" or "false".
     */
    private void loadStones(final boolean isRefresh, String pageIndex, String pageSize, int searchType) {
        StoneApi.getInstance().searchGroupStones(
                searchText,
                widthFilter, heightFilter, lengthFilter, volumeFilter, widthValue, heightValue, lengthValue, volumeValue,
                sortOrder, isRefresh + "", pageIndex, pageSize, isBlock ? "huangliao" : "daban", String.valueOf(searchType),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        final String result = response.toString();
                        Logger.d(result);
                        // A response with a "recommend" field is taken as no results. The list
                        // stays empty and the recommendations become tags.
                        String recommend = JsonHelper.parseField(result, "recommend");
                        List<SearchResultModel> saveShantouModels = new ArrayList<>();
                        if (recommend == null) {
                            saveShantouModels = (List<SearchResultModel>) GsonHolder.getGson().fromJson(result, new TypeToken<List<SearchResultModel>>() {
                            }.getType());
                            Logger.d(result);
                        }
                        // A refresh replaces the data, or on an empty result shows the error view
                        // with tags. Either way it drops the loading footer and resets paging to
                        // 2.
                        if (isRefresh) {
                            if (saveShantouModels.size() == 0) {
                                proLayout.setVisibility(View.GONE);
                                stoneAdapter.getData().clear();
                                stoneAdapter.loadMoreEnd();
                                stoneAdapter.notifyDataSetChanged();
                                stoneAdapter.setEmptyView(showErrorMessage("没有符合筛选条件的石材"));
                                showWantSearchTags(recommend);
                            } else {
                                stoneAdapter.setNewData(saveShantouModels);
                            }
                            stoneAdapter.removeAllFooterView();
                            SearchStoneResultFragment.this.pageIndex = 2;
                        } else {
                            // Load-more appends a page and advances pageIndex, or marks the end
                            // when the page is empty, so pageIndex only moves after real data.
                            if (saveShantouModels.size() == 0) {
                                stoneAdapter.loadMoreEnd();
                            } else {
                                stoneAdapter.addData((Collection<SearchResultModel>) saveShantouModels);
                                stoneAdapter.loadMoreComplete();
                                SearchStoneResultFragment.this.pageIndex = SearchStoneResultFragment.this.pageIndex + 1;
                            }
                        }
                        // The callback can arrive after the fragment is detached, so the activity
                        // is checked before the progress view is dismissed.
                        if (getBasicActivity() != null) {
                            getBasicActivity().dismissProgressView();
                        }

                    }

                    @Override
                    public void onFailure(Object response, int httpCode) {
                        // The result can arrive after the fragment has left its activity. The null
                        // check stops the progress dismissal and the error display in that case.
                        // The failure payload is cast to ApiException without a type check.
                        if (!isRefresh) {
                            // Only load-more requests set the footer to its failed state. A failed
                            // refresh leaves the current list as it is.
                            stoneAdapter.loadMoreFail();
                        }
                        if (getBasicActivity() != null) {
                            getBasicActivity().dismissProgressView();
                            ApiException ee = (ApiException) response;
                            getBasicActivity().onErrorResult(ee.getData().toString());
                        }

                    }
                });
    }

    /**
     * Sets the message on the shared error view and returns it for use as the adapter's empty
     * view.
     */
    public View showErrorMessage(String msg) {
        fieldMessageText.setText(msg);
        return errorView;
    }

    /**
     * Each call inflates and adds a new footer and overwrites the progressBar and messageText
     * references. Callers remove old footers first to keep a single one.
     */
    public void addLoadingFooter() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        progressBar = view.findViewById(R.id.progressBar);
        messageText = (TextView) view.findViewById(R.id.message);
        stoneAdapter.addFooterView(view);
    }

    /**
     * Binds one result row per model. Rows of the same company form a group, with a visible title
     * on the first row and a divider after the last.
     */
    class SearchResultAdapter extends BaseQuickAdapter<SearchResultModel, BaseViewHolder> {

        public SearchResultAdapter() {
            super(R.layout.item_search_stone_by_company);
        }

        /**
         * Row within a company group: hides the title, fills name, count, weight (block mode only)
         * and the size/area text, and loads the first image URL.
         */
        private void bindStoneItem(final BaseViewHolder helper, int position, final SearchResultModel item) {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
            helper.setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_stone_num, item.getStoneNum() + (isBlock ? "颗" : "匝"));

            if (isBlock) {
                helper.getView(R.id.tv_stone_weight).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stone_weight, item.getStoneWeight() + "吨");
            } else {
                helper.getView(R.id.tv_stone_weight).setVisibility(View.GONE);
                helper.setText(R.id.tv_stone_weight, "");
            }

            helper.setText(R.id.tv_stone_message, item.getStoneTotalMessage() + (isBlock ? "m³" : "㎡"));
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImgUrl().get(0), (ImageView) helper.getView(R.id.img_stone));

            // Opens the full image list at index 0 with a shared-element transition on the
            // thumbnail, and casts the adapter context to Activity for it.
            helper.getView(R.id.img_stone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PinchImagesActivity.class);
                    intent.putExtra("newphotos", (Serializable) item.getImgUrl());
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, helper.getView(R.id.img_stone), "test");
                    mContext.startActivity(intent, options.toBundle());
                }
            });

        }

        /**
         * Grouping assumes results arrive sorted so that each company's rows are consecutive. Each
         * row is compared only with its neighbours.
         */
        @Override
        protected void convert(final BaseViewHolder helper, final SearchResultModel item) {
            // The header count is subtracted so that the position indexes getData(). Example:
            // companies A, A, B give a title on rows 0 and 2. The divider is hidden on row 0 and
            // shown on rows 1 and 2.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();
            if (position == 0) {
                // 第一个元素，显示公司标题
                bindCompanyHeader(helper, position, item);
            } else {
                // 检查是否需要显示新标题
                SearchResultModel prevItem = getData().get(position - 1);
                // Company ids are compared with equals on the current item, so getCompanyId() must
                // be non-null here.
                if (!item.getCompanyId().equals(prevItem.getCompanyId())) {
                    // 新公司，显示标题
                    bindCompanyHeader(helper, position, item);
                } else {
                    // 同一公司的连续石材，不显示标题
                    bindStoneItem(helper, position, item);
                }
            }
            // 如果这是这个组的最后一个石材或者下一个是不同的组，显示分隔线
            if (position + 1 <= getData().size() - 1) {
                // Shows the divider when the next row belongs to another company, and always on
                // the last row.
                SearchResultModel nextItem = getData().get(position + 1);
                if (!item.getCompanyId().equals(nextItem.getCompanyId())) {
                    helper.getView(R.id.line_group).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.line_group).setVisibility(View.GONE);
                }
            } else {
                // 最后一个元素
                helper.getView(R.id.line_group).setVisibility(View.VISIBLE);
            }
            // Tapping anywhere on the row opens the detail screen for this item.
            helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoneDetail(item);
                }
            });

        }

        /**
         * Same filling as bindStoneItem plus a visible company title. The title opens the company
         * page with erpCode, company name, userId "-1" and isMyself false.
         */
        private void bindCompanyHeader(final BaseViewHolder helper, int position, final SearchResultModel item) {
            // 使用 stone 的字段来显示公司信息

            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, HuoZhuActivity.class).putExtra("userId", "-1").putExtra("erpCode", item.getErpCode()).putExtra("isMyself", false)
                            .putExtra("companyName", item.getCompanyName()));
                }
            });
            helper.setText(R.id.tv_title, item.getCompanyName());
            helper.setText(R.id.tv_stone_name, item.getStoneName());
            helper.setText(R.id.tv_stone_num, item.getStoneNum() + (isBlock ? "颗" : "匝"));
            if (isBlock) {
                helper.getView(R.id.tv_stone_weight).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stone_weight, item.getStoneWeight() + "吨");
            } else {
                helper.getView(R.id.tv_stone_weight).setVisibility(View.GONE);
                helper.setText(R.id.tv_stone_weight, "");
            }

            helper.setText(R.id.tv_stone_message, item.getStoneTotalMessage() + (isBlock ? "m³" : "㎡"));
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImgUrl().get(0), (ImageView) helper.getView(R.id.img_stone));

            helper.getView(R.id.img_stone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PinchImagesActivity.class);
                    intent.putExtra("newphotos", (Serializable) item.getImgUrl());
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, helper.getView(R.id.img_stone), "test");
                    mContext.startActivity(intent, options.toBundle());
                }
            });


        }

        /**
         * Passes the model plus the block flag and all eight filter fields under the names width,
         * height, length and volume for values, with Filter for comparison codes.
         */
        public void openStoneDetail(SearchResultModel stone) {
            Intent intent = new Intent(mContext, SearchStoneDetailActivity.class);
            // Blanks the stone id on the same model object the adapter holds before it is put into
            // the intent.
            stone.setStoneId("");
            intent.putExtra("clickModel", stone);
            intent.putExtra("isBlock", isBlock);
            intent.putExtra("widthFilter", widthFilter);
            intent.putExtra("heightFilter", heightFilter);
            intent.putExtra("lengthFilter", lengthFilter);
            intent.putExtra("volumeFilter", volumeFilter);
            intent.putExtra("width", widthValue);
            intent.putExtra("height", heightValue);
            intent.putExtra("length", lengthValue);
            intent.putExtra("volume", volumeValue);
            startActivity(intent);
        }
    }

    /**
     * Keeps the two direction buttons mutually exclusive and colours them by their selected state.
     * updateSortSelection depends on this selection.
     */
    private void setSortDirection(boolean isLargeToSmall) {
        tvLargeToSmall.setSelected(isLargeToSmall);
        tvSmallToLarge.setSelected(!isLargeToSmall);
        tvLargeToSmall.setTextColor(tvLargeToSmall.isSelected() ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
        tvSmallToLarge.setTextColor(tvSmallToLarge.isSelected() ? Color.parseColor("#3385ff") : Color.parseColor("#666666"));
    }

    /**
     * Only resets the widgets to index 0 and empty text. The filter fields keep their values until
     * the next search or tag event reads the widgets.
     */
    public void resetFilters() {
        spLen.setSelection(0);
        spVol.setSelection(0);
        spWid.setSelection(0);
        spHeight.setSelection(0);
        edHeight.setText("");
        edVol.setText("");
        edLen.setText("");
        edWid.setText("");
    }

    /**
     * Maps a spinner label to its comparison code: "大于" gives "2", "等于" gives "1", "小于" gives "0",
     * and any other label gives "-1".
     */
    private String convertFilterValue(String filterName) {
        if (filterName.equals("大于")) {
            return "2";
        } else if (filterName.equals("等于")) {
            return "1";
        } else if (filterName.equals("小于")) {
            return "0";
        }
        return "-1";
    }


    private void initPlaceholder() {

    }

}
