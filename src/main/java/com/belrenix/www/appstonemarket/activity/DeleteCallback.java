package com.belrenix.www.appstonemarket.activity;

import app.net.http.request.callback.ResultCallback;

/**
 * Handles the delete request's result for one photo cell.
 */
class DeleteCallback
  implements ResultCallback
{
  final DeleteClickListener listener;

  DeleteCallback(DeleteClickListener paramDeleteClickListener)
  {
    listener = paramDeleteClickListener;
  }
  
  @Override
  public void onFailure(Object paramObject, int paramInt)
  {
    listener.adapter.getActivity().makeToast("删除失败");
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    listener.adapter.getActivity().makeToast("删除成功");
    // Removes the item at the cell's position when the response arrives, not when the tap
    // happened, so rows that shifted in between still map to the right item.
    listener.adapter.remove(listener.holder.getLayoutPosition());
  }
}
