/*
 * Handles the cancel button of the unfollow dialog that FollowClickListener builds. It keeps that
 * listener, but its onClick takes no action, so the follow state stays unchanged.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

class HomeFragmentS$MomentAdapter$FollowClickListener$CancelUnfollowListener implements View.OnClickListener {
    final HomeFragmentS$MomentAdapter$FollowClickListener listener;

    HomeFragmentS$MomentAdapter$FollowClickListener$CancelUnfollowListener(HomeFragmentS$MomentAdapter$FollowClickListener followClickListener) {
        this.listener = followClickListener;
    }

    @Override
    public void onClick(View view) {
    }
}
