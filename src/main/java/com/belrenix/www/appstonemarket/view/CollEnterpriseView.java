/*
 * Display contract for SCCollEnterprise lists, given whole or appended, with a separate integer
 * count, error text and loading toggles.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.materialSel.SCCollEnterprise;

import java.util.List;

public interface CollEnterpriseView {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<SCCollEnterprise> results);

    void showCount(int count);

    void appendData(List<SCCollEnterprise> results);
}
