/*
 * Binds the activity's four views and its click handler when bind runs, and clears the same four
 * fields in unbind. Each required view is looked up and cast by its id. The back view and the
 * delete view both send their clicks to target.onViewClicked.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class FriendMessageDetailActivityS$$ViewBinder<T extends FriendMessageDetailActivityS> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // Debouncing drops further clicks until the main thread re-enables the listener, so a
        // rapid double tap gives one onViewClicked call.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'mTVDelete' and method 'onViewClicked'");
        target.mTVDelete = finder.castView(view, R.id.tv_delete, "field 'mTVDelete'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMessageList = finder.castView((View) finder.findRequiredView(source, R.id.list_friend_message, "field 'mMessageList'"), R.id.list_friend_message, "field 'mMessageList'");
        target.mTVTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTVTitle'"), R.id.tv_title, "field 'mTVTitle'");
    }

    /**
     * Nulls every field that bind set, so the target no longer holds the views; the click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.mTVDelete = null;
        target.mMessageList = null;
        target.mTVTitle = null;
    }
}
