/*
 * Display contract for Moment items: one item with its index, a list with an isFront flag, a
 * per-position action result, error text and refresh state.
 */
package com.belrenix.www.appstonemarket.view;

import com.belrenix.www.appstonemarket.model.moment.Moment;

import java.util.List;

public interface MomentView {

    void showMoment(Moment moment, int index);

    void showMoments(List<Moment> moments, boolean isFront);

    void showError(String msg);

    void showResult(int position, String act, int status, String friendId);

    void showRefreshing(boolean isSwipe);
}
