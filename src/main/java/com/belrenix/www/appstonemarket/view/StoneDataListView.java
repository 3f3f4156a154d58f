/*
 * Display contract for SCStoneData lists, given whole or appended, with error text and loading
 * toggles.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.SCStoneData;

import java.util.List;

public interface StoneDataListView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<SCStoneData> results);

    void appendData(List<SCStoneData> results);
}
