/*
 * Binds each balance row into a summary card and, on request, opens a report page for one row in
 * an in-app web view. convert picks the card's name field from scope and its three figures and
 * labels from showTotals; both are set once in the constructor. openStatement gathers the row's
 * fields into a string map, turns the map into a query string with buildUrl, and starts
 * HtmlStatementActivity with that URL, a title style and the same map as extras. The two buttons
 * on each card are only registered for child clicks here, so the hosting screen decides what they
 * do.
 */
package com.belrenix.www.appstonemarket.adapter.balance;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 荒料库存 Adapter
 */
public class BalanceStatementAdapter extends BaseQuickAdapter<BlBalance, BaseViewHolder> {
    // 为 "SUM" 时显示物料名称，否则显示仓库名称
    private String scope;
    // true 头部显示 总量 与 总件数， false 头部显示 BlockNo 与 圈数
    private boolean showTotals;

    /**
     * No setter exists for either setting, so a screen that needs the other layout mode has to
     * build a new adapter.
     */
    public BalanceStatementAdapter(boolean showTotals, String scope) {
        super(R.layout.item_pp_stock_balance_statement);
        this.showTotals = showTotals;
        this.scope = scope;
    }

    /**
     * Registering the buttons lets their clicks reach the base adapter's child-click listener
     * together with this row's position; item is not read.
     */
    private void bindButtons(BaseViewHolder helper, final BlBalance item) {
        helper.addOnClickListener(R.id.btn_statement_bb)
                .addOnClickListener(R.id.btn_statement_md);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlBalance item) {

        bindButtons(helper, item);

        // scope.equals is called on the field, so scope must not be null. Under SUM a null
        // material name shows as empty text, while the warehouse name is passed on unchanged. With
        // showTotals false, all three figures are formatted from getQty and only the format string
        // differs.
        helper.setText(R.id.tv_materiel_name, scope.equals("SUM") ? (item.getMtlName() != null ? item.getMtlName() : "") : item.getWhsName())
                .setText(R.id.tv_total_1, showTotals ?
                        mContext.getResources().getString(R.string.string_pwms_tv_total_number, item.getQty())
                        : mContext.getResources().getString(R.string.string_pwms_tv_total_turns, item.getQty()))
                .setText(R.id.tv_total_2,
                        showTotals
                                ? mContext.getResources().getString(R.string.string_pwms_tv_total_volume, item.getVolume())
                                : mContext.getResources().getString(R.string.string_pwms_tv_total_slice, item.getQty()))
                .setText(R.id.tv_total_3, showTotals
                        ? mContext.getResources().getString(R.string.string_pwms_tv_total_weight, item.getWeight())
                        : mContext.getResources().getString(R.string.string_pwms_tv_total_area, item.getQty()));
        // The block number view is visible only when showTotals is false, which matches the header
        // rule on the field.
        helper.setGone(R.id.tv_block_no, !showTotals);
        // The labels follow the same showTotals switch as the values above, so each label stays
        // paired with its figure.
        helper.setText(R.id.tv_label_total_1, mContext.getResources().getString(showTotals
                ? R.string.string_pp_label_total_number : R.string.string_pp_label_total_turns))
                .setText(R.id.tv_label_total_2, mContext.getResources().getString(showTotals
                        ? R.string.string_pp_label_total_volume : R.string.string_pp_label_total_slice))
                .setText(R.id.tv_label_total_3, mContext.getResources().getString(showTotals
                        ? R.string.string_pp_label_total_weight : R.string.string_pp_label_total_area)
                );
    }

    /**
     * reportType 1 selects the report title and page. Any other value selects the code-list title
     * and page.
     */
    public void openStatement(BlBalance item, int reportType) {
        Logger.e(">>>>>>>>>");
        TitleBarStyleCompat titleBarStyleCompat = new TitleBarStyleCompat(
                reportType == 1 ? "荒料库存报表" : "荒料库存码单", null, null, null, null, null);

        Map<String, String> params = new HashMap<>();
        params.put("pageType", "1");
        params.put("appType", "2");
        params.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(mContext));
        params.put("totalQty " + "", "" + item.getQty());
        params.put("totalVaQty", String.valueOf(item.getVolume()));

        // Null or empty text fields are sent as empty strings rather than left out, so each key is
        // always present in the query.
        params.put("mtlName", TextUtils.isEmpty(item.getMtlName()) ? "" : item.getMtlName());
        params.put("mtlId", "" + item.getMtlId());

        params.put("dateFrom", "2019-04-10");
        params.put("dateTo", "2019-06-10");

        params.put("whsName", TextUtils.isEmpty(item.getWhsName()) ? "" : item.getWhsName());
        params.put("whsId", "" + item.getWhsId());
        params.put("blockNo", TextUtils.isEmpty(item.getBlockNo()) ? "" : item.getBlockNo());
        params.put("storageType", TextUtils.isEmpty(item.getStorageType()) ? "" : item.getStorageType());
        params.put("isFrozen", "" + item.getIsfrozen());
        // The four size filter keys are always sent, each with an empty value.
        params.put("lengthType", "");
        params.put("widthType", "");
        params.put("length", "");
        params.put("width", "");

        // The log uses a copy without VerifyKey, so the key stays out of the debug output while
        // params keeps it for the URL and the extras.
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("VerifyKey");
        Log.d("params", loggedParams.toString());
        Intent intent = new Intent(mContext, HtmlStatementActivity.class);
        intent.putExtra("id", 0);
		/* 传递URL到HtmlStatementActivity */
        String url = reportType == 1 ? "http://203.0.113.10:8888/slsw/pwms/reportList.html" : "/slsw/codeList.html";
        intent.putExtra("content_url", buildUrl(url, params));
		/* 传递标题样式信息到HtmlStatementActivity */
        intent.putExtra("title_style_compat", titleBarStyleCompat);

        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        // HashMap implements Serializable, so the cast holds. The activity receives the map
        // alongside the URL that already carries it.
        intent.putExtra("params", (Serializable) params);
        mContext.startActivity(intent);
    }

    /**
     * Appends "?", then "key=value&" for each entry in HashMap iteration order, then drops the
     * last character. Keys and values go in as is, with no URL encoding. Example: base /a with
     * {x=1} builds /a?x=1& and returns /a?x=1. An empty map builds /a? and returns /a.
     */
    public String buildUrl(String PREDICTOR_SYSTEM_HTML_BALANCE_STATEMENT, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder(PREDICTOR_SYSTEM_HTML_BALANCE_STATEMENT);
        stringBuilder.append("?");
        Set entrySet = params.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("&");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }
}
