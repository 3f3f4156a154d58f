/*
 * Display contract for SCEnterpriseStoneData lists, given whole or appended, together with error
 * text and loading show and hide calls.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseStoneData;

import java.util.List;

public interface EnterpriseStoneListView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<SCEnterpriseStoneData> results);

    void appendData(List<SCEnterpriseStoneData> results);
}
