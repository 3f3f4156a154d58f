/*
 * Click handler for a moment's follow control that asks for confirmation first when the container
 * is selected, treating that state as already followed. In that case a two-button dialog opens on
 * the fragment's activity, and only its confirm button goes on to followMoment. Otherwise
 * followMoment runs at once with the same moment.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.moment.Moment;

class HomeFragmentS$MomentAdapter$FollowClickListener implements View.OnClickListener {
    final HomeFragmentS.MomentAdapter adapter;
    final ViewGroup container;
    final Moment moment;

    HomeFragmentS$MomentAdapter$FollowClickListener(HomeFragmentS.MomentAdapter momentAdapter, ViewGroup viewGroup, Moment moment) {
        this.adapter = momentAdapter;
        this.container = viewGroup;
        this.moment = moment;
    }

    @Override
    public void onClick(View view) {
        if (this.container.isSelected()) {
            // Under the title "提示" (notice), the dialog asks whether to stop following this user.
            // CancelUnfollowListener is passed before ConfirmUnfollowListener.
            DialogManager.getInstance().showDualActionDialog(this.adapter.fragment.getBasicActivity(), "提示",
                    "确定要取消对该用户的的关注吗?",
                    new HomeFragmentS$MomentAdapter$FollowClickListener$CancelUnfollowListener(this),
                    new HomeFragmentS$MomentAdapter$FollowClickListener$ConfirmUnfollowListener(this));
            // Returning here keeps the selected case from calling followMoment before the user has
            // confirmed.
            return;
        }
        this.adapter.followMoment(this.moment);
    }
}
