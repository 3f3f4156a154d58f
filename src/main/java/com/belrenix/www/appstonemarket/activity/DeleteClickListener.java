/*
 * Sends the delete request for one image id when the dialog's confirm button is tapped, with a
 * DeleteCallback built at tap time from the adapter and holder kept here, which reports the result
 * and updates that grid.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;

class DeleteClickListener
  implements View.OnClickListener
{
  final UploadingStoneImageActivity.PhotoItemAdapter adapter;
  final String id;
  final BaseViewHolder holder;

  DeleteClickListener(UploadingStoneImageActivity.PhotoItemAdapter paramPhotoItemAdapter, String paramString, BaseViewHolder paramViewHolder)
  {
    adapter = paramPhotoItemAdapter;
    id = paramString;
    holder = paramViewHolder;
  }
  
  @Override
  public void onClick(View paramView)
  {
    StoneApi.getInstance().deleteProductImg(id, new DeleteCallback(this));
  }
}
