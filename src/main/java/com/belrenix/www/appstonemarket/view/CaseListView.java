/*
 * Display contract with no logic: SCCaseData lists come through showData or appendData, case type
 * lists separately, along with error text and loading toggles.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.SCCaseData;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseTypeData;

import java.util.List;

public interface CaseListView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<SCCaseData> results);

    void appendData(List<SCCaseData> results);
    void showCaseTypes(List<SCCaseTypeData> results);
}
