/*
 * Display contract for one SCEnterpriseData, with three screen-state switches that take no
 * arguments.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseData;

public interface EnterpriseDetailView {

    void showEnterprise(SCEnterpriseData enterprise);

    void showLoading();

    void showContent();

    void showEmpty();

}
