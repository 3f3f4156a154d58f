/*
 * Display contract for SCEnterpriseData lists through showData or appendData, with error text and
 * loading show and hide calls.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseData;

import java.util.List;

public interface EnterpriseListView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<SCEnterpriseData> lSCEnterprise);

    void appendData(List<SCEnterpriseData> lSCEnterprise);
}
