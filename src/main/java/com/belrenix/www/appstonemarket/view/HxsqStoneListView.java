/*
 * Display contract for HXSQStoneData lists, given whole or appended, with error text and loading
 * toggles.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.HXSQStoneData;

import java.util.List;

public interface HxsqStoneListView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<HXSQStoneData> results);

    void appendData(List<HXSQStoneData> results);
}
