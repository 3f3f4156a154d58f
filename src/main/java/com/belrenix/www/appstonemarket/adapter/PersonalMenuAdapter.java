/*
 * Builds the personal page's business menu as a single list row that holds a fixed grid of eight
 * tiles, each opening one feature. The outer adapter always reports one row and, when it first
 * inflates that row, attaches a GridMenuAdapter to its grid. The inner adapter sizes each tile
 * from the screen width captured in the constructor, then binds icon, label and click by position.
 * Each tile click first requires the owner edition flag, then one access flag of the logged-in
 * user, showing a toast and stopping if either fails, before it starts an activity or shows a
 * dialog. The context must be a HaiXiPersonalActivity for these checks.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.stoneGridView.MyGridView;
import com.belrenix.www.appstonemarket.activity.HaiXiOutStoreHistoryActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutstoreActivity;
import com.belrenix.www.appstonemarket.activity.ProductEgCenterActivity;
import com.belrenix.www.appstonemarket.activity.ServiceCenterActivity;
import com.belrenix.www.appstonemarket.activity.StatementActivity;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiFeedbackActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;
import com.belrenix.www.utils.ViewUtils;

/**
 * “我的”页面-业务办理adapter
 */
public class PersonalMenuAdapter extends BaseAdapter {

     public   static String blockType="Block", plateType="Plate";

     Context context;
     private boolean enabled;
    /**
     * Full screen width in pixels, read once in the constructor; a later change in width is not
     * picked up by this adapter instance.
     */
    final int gridItemWidth;
     /**
      * The click handlers read this field when clicked, so setOwnerEdition takes effect on the
      * next click without a refresh.
      */
     boolean isOwnerEdition;//是否是货主版

    public PersonalMenuAdapter(Context context,boolean isOwnerEdition) {
        this.context = context;
        this.isOwnerEdition=isOwnerEdition;
        // The menu starts disabled until enableMenu is called with a count below 5.
        enabled=false;
        gridItemWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Sets the flag and refreshes only when menuCount is below 5; a count of 5 or more leaves
     * everything unchanged.
     */
    public void enableMenu(int menuCount) {
        if(menuCount<5){
            enabled=true;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One row, which hosts the whole tile grid.
        return 1 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid and its adapter are set up only when the row is first inflated; a recycled row
        // keeps the grid it already has.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item1_haixi_personal, null);

            setupGrid(convertView);
        }
        return convertView;
    }

    private void setupGrid(View inflate) {
        MyGridView followGridView = (MyGridView) inflate.findViewById(R.id.gridMenus);
        // Each call creates a new inner adapter that reads the outer adapter's context, width and
        // owner flag.
        GridMenuAdapter menuAdapter = new GridMenuAdapter();
        followGridView.setAdapter(menuAdapter);
    }

    class GridMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Eight tiles, positions 0 to 7, each handled by one branch in getView.
            return 8;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Tile sizing runs only for a newly inflated view; a recycled tile keeps the size it
            // already has.
            if(convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.item_haixiyewubanli,null);
                //适配缩放后的尺寸
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                float gridPadding=1.0F;
                // Two columns share the width less 1dp on each side; with a width of 1080 and 1dp
                // of 3px, (1080 - 6) / 2 gives 537 and the height gives 537 * 146 / 384 = 204.
                int standardWidth=(gridItemWidth - ToolBarCreator.dip2px(context, gridPadding) * 2) / 2;
                // The view is inflated without a parent, so it may have no params yet; AbsListView
                // params are created then, and existing ones are resized instead.
                if(layoutParams==null){
                    layoutParams=new AbsListView.LayoutParams(
                            standardWidth //宽
                            ,standardWidth*146/384);//高
                }else{
                    layoutParams.height= standardWidth *146/384;
                    layoutParams.width= standardWidth;
                }

                convertView.setLayoutParams(layoutParams);
            }
            ImageView ivIcon = ViewUtils.findCachedView(convertView, R.id.ivOffice);
            ViewGroup.LayoutParams lps = ivIcon.getLayoutParams();
            // The icon is half the tile's height: with the numbers above, 537 * 146 / 768 = 102.
            lps.height=(gridItemWidth - ToolBarCreator.dip2px(context, 1.0F) * 2) / 2 *146/768;
            ivIcon.setLayoutParams(lps);


            TextView tvName = ViewUtils.findCachedView(convertView, R.id.yewuName);
            ViewGroup relativeLayout= ViewUtils.findCachedView(convertView,R.id.yewuLayout);

            // Views are reused across positions, so each branch sets the icon, label and listener
            // again for its own position.
            if(position==0){
                ivIcon.setImageResource(R.drawable.img_block_outstore);
                tvName.setText("荒料出库");

                relativeLayout.setOnClickListener(new View.OnClickListener() {//荒料出库
                    @Override
                    public void onClick(View v) {

                        // The owner edition check comes before the permission check, so a
                        // non-owner sees the agreement message even if the access flag would allow
                        // the tile.
                        if(!isOwnerEdition){
                            ((HaiXiPersonalActivity)context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }
                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().isAppManage_ywbl_hlck()){
                            ((HaiXiPersonalActivity)PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }

                        // Block outstore opens the outstore screen directly with outstoreType 1.
                        context.startActivity(new Intent(context, HaiXiOutstoreActivity.class).putExtra("outstoreType",1));
                    }
                });
            }else if(position==1){//大板出库
                ivIcon.setImageResource(R.drawable.img_plate_outstore);
                tvName.setText("大板出库");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }
                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().isAppManage_ywbl_dbck()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }
                        // Plate outstore does not start a screen itself; the shared dialog lets
                        // the user choose the outstore type.
                        DialogManager.getInstance().showOutstoreTypeDialog(context);
                    }
                });
            }else if(position==2){//报表中心
                ivIcon.setImageResource(R.drawable.img_statement_center);
                tvName.setText("报表中心");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }
                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().isAppManage_ywbl_bbzx()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }
                        // Opens the report center once both checks pass.
                        Intent intent=new Intent(context,StatementActivity.class);
                        context.startActivity(intent);

                    }
                });
            }else if(position==3){//出库记录
                ivIcon.setImageResource(R.drawable.img_outstore_history_hz_page);
                tvName.setText("出库记录");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }

                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().isAppManage_ywbl_ckjl()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }

                        // Opens the outstore history once both checks pass.
                        Intent intent=new Intent(context,HaiXiOutStoreHistoryActivity.class);
                        context.startActivity(intent);

                    }
                });
            }else if(position==4){//服务中心
                ivIcon.setImageResource(R.drawable.img_service_center_ywbl);
                tvName.setText("服务中心");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }

                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().isAppManage_wdfw()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }

                        // Opens the service center; this tile checks a different access flag from
                        // the business tiles above.
                        Intent intent=new Intent(context,ServiceCenterActivity.class);
                        context.startActivity(intent);

                    }
                });
            }else if(position==5){//图片匹配
                ivIcon.setImageResource(R.drawable.img_upload_ywbl);
                tvName.setText("石材图片匹配");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }

                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().isAppManage_tppp()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }


                        // Opens the stone image upload screen after its own access flag passes.
                        Intent intent=new Intent(context,UploadingStoneImageActivity.class);
                        context.startActivity(intent);

                    }
                });
            }else if(position==6){//工程案例管理
                ivIcon.setImageResource(R.drawable.img_product_eg_center_ywbl);
                tvName.setText("工程案例管理");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }

                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().idAppManage_gcal()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }
                        // Opens project case management once both checks pass.
                        Intent intent=new Intent(context,ProductEgCenterActivity.class);
                        context.startActivity(intent);
                    }
                });

            }else if(position==7){//市场投诉
                ivIcon.setImageResource(R.drawable.hz_feedback);
                tvName.setText("市场投诉");
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isOwnerEdition) {
                            ((HaiXiPersonalActivity) context).makeToast("您拒绝了示例平台货主版使用协议");
                            return;
                        }

                        // Feedback is gated by the same access flag as the project case tile.
                        if(!((HaiXiPersonalActivity)context).getCurrentLoginUser().getAccess().idAppManage_gcal()){
                            ((HaiXiPersonalActivity) PersonalMenuAdapter.this.context).makeToast("您没有相关权限");
                            return;
                        }
                        Intent intent = new Intent(context, HaiXiFeedbackActivity.class);
                        context.startActivity(intent);

                    }
                });
            }else if(position==8){//空白项
                ivIcon.setVisibility(View.GONE);
                tvName.setText("");
            }



            return convertView;
        }
    }


    /**
     * No refresh is needed, because the click handlers read the field when the user taps.
     */
    public void setOwnerEdition(boolean ownerEdition) {
        isOwnerEdition = ownerEdition;
    }
}
