/*
 * Handles the confirm button of the unfollow dialog. It reaches back through the stored
 * FollowClickListener for its adapter and moment and calls followMoment, the same call made
 * directly when no confirmation is needed.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

class HomeFragmentS$MomentAdapter$FollowClickListener$ConfirmUnfollowListener implements View.OnClickListener {
    final HomeFragmentS$MomentAdapter$FollowClickListener listener;

    HomeFragmentS$MomentAdapter$FollowClickListener$ConfirmUnfollowListener(HomeFragmentS$MomentAdapter$FollowClickListener followClickListener) {
        this.listener = followClickListener;
    }

    @Override
    public void onClick(View view) {
        this.listener.adapter.followMoment(this.listener.moment);
    }
}
