/*
 * Routes taps on album grid cells. Without manage permission, a tap opens the full-screen image
 * viewer for that one picture. With it, cell 0, the placeholder the fragment inserts, opens an
 * empty picture dialog wired to AddPicCallback. Any other cell opens the dialog on its picture,
 * wired to EditPicCallback.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.dialog.PicEditDialog;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessPic;

import java.util.ArrayList;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsAlbumFragment fragment;

    ItemClickListener(com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For managers, position 0 yields the blank ProcessPic that loadPictures prepends.
        final ProcessPic p = (ProcessPic) adapter.getItem(position);
        if (!fragment.canManage) {
            Intent intent=new Intent(fragment.context,PinchImagesActivity.class);
            ArrayList<String> urls=new ArrayList<>();
            // The viewer gets a one-element list holding the picture's file path appended to the
            // server base.
            urls.add("http://files.example:8099"+p.getFilePath());
            intent.putExtra("newphotos",urls);
            intent.putExtra("content",p.getName());
            intent.putExtra("show_photos_is_thumbnail",false);
            // Casting the context requires the fragment's context to be an Activity, and iv_img of
            // the tapped cell is the shared element for the transition.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) fragment.context, view.findViewById(R.id.iv_img), "test");
            fragment.context.startActivity(intent,options.toBundle());
            return;

        }

        if (position == 0) {
            // canManage is always true here because the other case returned above, so setData
            // receives false, no picture and true.
            PicEditDialog.create(fragment.getBasicActivity())
                    .setData(!fragment.canManage, null, fragment.canManage)
                    .setListener(new com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.AddPicCallback(this)).show();
        } else {
            PicEditDialog.create(fragment.getBasicActivity())
                    .setData(true, p, fragment.canManage)
                    .setListener(new com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.EditPicCallback(this, p)).show();
        }
    }
}
