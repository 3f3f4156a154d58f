/*
 * Binds each sub-account to a row of item_bypass_account through BaseQuickAdapter. Each row shows
 * the name, phone, avatar and a colored review-status label, and a click opens
 * ChangeAndAddPermissionActivity to amend that account.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.person.ChangeAndAddPermissionActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.belrenix.www.appstonemarket.model.BypassAccountModel;

import library.common.core.image.ImageLoader;

import java.util.List;

public class BypassAccountAdapter extends BaseQuickAdapter<BypassAccountModel, BaseViewHolder> {

    Context context;
    List<BypassAccountModel> accounts;

    public BypassAccountAdapter(Context context,@Nullable List<BypassAccountModel> data) {
        // The list goes straight to BaseQuickAdapter, which supplies the items that convert
        // receives; the context is kept for image loading and for starting the edit screen.
        super(R.layout.item_bypass_account, data);
        this.context = context;

    }

    @Override
    public void setEnableLoadMore(boolean notifyRefresh) {
        super.setEnableLoadMore(notifyRefresh);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BypassAccountModel item) {
        int count = getItemCount();

        helper.setText(R.id.img_bypass_name, item.getUserName())
                .setText(R.id.img_bypass_account,item.getMobilePhone());
        ImageLoader.getInstance(context).display((BGAImageView)helper.getView(R.id.img_bypass_avatar),item.getPhoto());
        // Only the row at layout position 1 shows the line1 divider. Every other row hides it, so
        // a recycled row does not keep a stale divider.
        if (helper.getLayoutPosition() == 1){
            helper.getView(R.id.line1).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.line1).setVisibility(View.GONE);
        }
        int erpUserStatus = item.getErpUserStatus();
        TextView tv = (TextView)helper.getView(R.id.tv_check_status);
        // Statuses 0, 1 and 2 map to under review (amber), enabled (green) and review failed
        // (red). Any other value leaves the label as the recycled view last had it.
        switch (erpUserStatus){
            case 0:
                tv.setText("审核中");
                tv.setTextColor(Color.parseColor("#FFB90F"));
                break;
            case 1:
                tv.setText("已启用");
                tv.setTextColor(Color.parseColor("#32CD32"));
                break;
            case 2:
                tv.setText("审核失败");
                tv.setTextColor(Color.parseColor("#FF0000"));
                break;
        }

        // Opens ChangeAndAddPermissionActivity with status "amend" and the row's model under
        // childAccount, using request code 0. The context must be a PermissionActivity, or the
        // cast throws.
        helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PermissionActivity)context).startActivityForResult(
                        new Intent(context,ChangeAndAddPermissionActivity.class)
                        .putExtra("status","amend")
                        .putExtra("childAccount", item),0);
            }
        });
    }
}
