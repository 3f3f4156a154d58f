/*
 * Binds the views that LettersActivity's layout must provide to the activity's fields, looking
 * each one up by id and casting it to the field's declared type. Five of them (back icon, search
 * box, delete icon, hint overlay and cancel text) also get a click listener that forwards to the
 * activity's single onViewClicked method. unbind reverses this by clearing every field that bind
 * set.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.lettersView.LettersView;

public class LettersActivity$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.LettersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView looks the id up inside source and fails with the given description if
        // it is absent, so a layout lacking any of these ids cannot be bound; castView then
        // converts that same view to the field's type.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding, and
        // onViewClicked tells the five sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // mainList, tvToast, listSearchHit and lettersView are only assigned to fields; they get
        // no click listener here.
        view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
        view = finder.findRequiredView(source, R.id.tv_toast, "field 'tvToast'");
        target.tvToast = finder.castView(view, R.id.tv_toast, "field 'tvToast'");
        view = finder.findRequiredView(source, R.id.list_search_hit, "field 'listSearchHit'");
        target.listSearchHit = finder.castView(view, R.id.list_search_hit, "field 'listSearchHit'");
        view = finder.findRequiredView(source, R.id.layout_hint, "field 'layoutHint' and method 'onViewClicked'");
        target.layoutHint = finder.castView(view, R.id.layout_hint, "field 'layoutHint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.letters_view, "field 'lettersView'");
        target.lettersView = finder.castView(view, R.id.letters_view, "field 'lettersView'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to the views, so nothing in the
        // activity may use these fields after unbind.
        target.ivBack = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.mainList = null;
        target.tvToast = null;
        target.listSearchHit = null;
        target.layoutHint = null;
        target.lettersView = null;
        target.tvCancel = null;
    }
}
