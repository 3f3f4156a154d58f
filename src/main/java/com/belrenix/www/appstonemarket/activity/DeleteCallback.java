package com.belrenix.www.appstonemarket.activity;

import app.net.http.request.callback.ResultCallback;

/**
 * Handles the delete request's result for one photo cell.
 */
class DeleteCallback
  implements ResultCallback
{
  final DeleteClickListener listener;
  final Object item;

  DeleteCallback(DeleteClickListener paramDeleteClickListener)
  {
    listener = paramDeleteClickListener;
    item = paramDeleteClickListener.adapter.getItem(paramDeleteClickListener.holder.getLayoutPosition());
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
    // Removes the item the cell showed when the tap happened, wherever it sits now, since the
    // cell may be recycled and rows may shift while the request is pending.
    int position = listener.adapter.getData().indexOf(item);
    if (position >= 0) {
      listener.adapter.remove(position);
    }
    listener.adapter.refreshAddButton();
  }
}
