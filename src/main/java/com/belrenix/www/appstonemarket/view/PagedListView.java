/*
 * Generic form of the list display contract, with the element type given by T.
 */
package com.belrenix.www.appstonemarket.view;

import java.util.List;

public interface PagedListView<T> {
    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showData(List<T> results);

    void appendData(List<T> results);
}
