/*
 * Supplies image views for a list of drawable resource ids through BaseAdapter-style methods,
 * without extending any adapter class. getView inflates the brand item layout only when no
 * convertView is given and keeps its ImageView in a ViewHolder stored as the view's tag. On every
 * call it sizes the image to half the screen width less 81 dp at a 5:4 ratio, then sets the
 * resource.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.horizontalScrollView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import java.util.List;

public class ImageListAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<Integer> imageResIds;

    public ImageListAdapter(Context context, List<Integer> imageResIds){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.imageResIds=imageResIds;
    }
    public int getCount() {
        return imageResIds.size();
    }
    public Object getItem(int position) {
        return imageResIds.get(position);
    }
    public long getItemId(int position) {
        // Ids are simply positions, not values derived from the resource ids.
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_brand_enterprise, parent,false);
            holder.imageView=(ImageView)convertView.findViewById(R.id.iv_brand_enterprise);
            // The tag lets a recycled convertView skip inflation and findViewById.
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.imageView.getLayoutParams();
        layoutParams.width=(ScreenUtils.getScreenWidth(context) -ToolBarCreator.dip2px(context,81))/2;
        layoutParams.height=layoutParams.width*4/5;
        holder.imageView.setLayoutParams(layoutParams);

        // position must be a valid index into imageResIds; it is not wrapped here.
        holder.imageView.setImageResource(imageResIds.get(position));
        return convertView;
    }
    private class ViewHolder{
        ImageView imageView;
    }
}
