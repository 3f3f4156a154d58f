/*
 * Binds HomeFragment's list, pull-to-refresh layout and send button from the root view by id,
 * casting each view to its field type, and clears all three fields again on unbind.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The list field is bound to the id swipe_target; a missing id or a view of the wrong type
        // throws during bind.
        target.mainList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'mainList'"), R.id.swipe_target, "field 'mainList'");
        target.swipeToLoadLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.sendFriendMessage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_add_friend_message, "field 'sendFriendMessage'"), R.id.img_add_friend_message, "field 'sendFriendMessage'");

    }


    @Override
    public void unbind(T target) {
        // Once these are null, loadMoments' callbacks see swipeToLoadLayout as null and treat the
        // view as destroyed.
        target.mainList = null;
        target.swipeToLoadLayout = null;
        target.sendFriendMessage = null;

    }
}
