/*
 * Fills a grid with exactly six stone cells, each showing a title and an image and opening a share
 * page when tapped. The constructor works out the cell size once from the screen width, and
 * getView applies that size only when a cell is first inflated. The stone list is held by
 * reference and can be swapped through setStones, which also redraws the grid. A null list, or any
 * position past the end of the list, yields an empty placeholder cell.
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
import com.belrenix.www.appstonemarket.htmlViews.HtmlShareActivity;
import com.belrenix.www.appstonemarket.model.HomePageModel;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;
import com.belrenix.www.utils.ViewUtils;

import library.common.core.image.ImageLoader;

import java.util.List;

public class HotStoneAdapter extends BaseAdapter {
    Context context;
    List<HomePageModel.HomePageStoneModel>stones;

    /**
     * itemWidth uses the same formula as the office cells on the home page. itemHeight keeps a
     * 16:23 ratio with integer division: a width of 218 gives 218 * 16 / 23 = 151.
     */
    int itemWidth;
    int itemHeight;

    public HotStoneAdapter(Context context, List<HomePageModel.HomePageStoneModel> stones) {
        this.context = context;
        this.stones = stones;

        itemWidth =  (ScreenUtils.getScreenWidth(context) - ToolBarCreator.dip2px(context, 16 * 2.0F)) / 3;
        itemHeight = itemWidth * 16 / 23;
    }

    public void setStones(List<HomePageModel.HomePageStoneModel> stones) {
        this.stones = stones;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always six cells whatever the list size. getItem returns null for the positions the list
        // does not cover.
        return 6;
    }

    @Override
    public HomePageModel.HomePageStoneModel getItem(int position) {
        // A null list and a short list both give null, which getView draws as an empty cell.
        if (stones == null) return null;
        if (position >= stones.size()) return null;
        return stones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams rootLayoutParam;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_of_homefragment_page_2, null);
            rootLayoutParam = (AbsListView.LayoutParams)convertView.getLayoutParams();
            // Params are null when the layout is inflated with no parent, so they are built here
            // at the computed size.
            if (rootLayoutParam == null) {
                rootLayoutParam = new AbsListView.LayoutParams(itemWidth, itemHeight);
            }
            rootLayoutParam.width = itemWidth;
            rootLayoutParam.height = itemHeight;
            // The stone image is given the same width and height as the cell.
            ViewGroup.LayoutParams imageViewParam = convertView.findViewById(R.id.ivStone).getLayoutParams();
            if (imageViewParam == null) {
                imageViewParam = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            }
            imageViewParam.width = itemWidth;
            imageViewParam.height = itemHeight;
            convertView.setLayoutParams(rootLayoutParam);
        }

        ImageView stoneView = ViewUtils.findCachedView(convertView, R.id.ivStone);
        TextView stoneTitle = ViewUtils.findCachedView(convertView, R.id.tvStone);
        final HomePageModel.HomePageStoneModel stone = getItem(position);
        // Clearing the title and the listener stops a recycled cell from keeping the text or click
        // target of an earlier stone.
        if (stone == null) {
            stoneTitle.setText("");
            convertView.setOnClickListener(null);
        } else {
            stoneTitle.setText(stone.getTitle());
            // With no image URL, the app icon is shown instead.
            if (stone.getImgUrl() == null) {
                stoneView.setImageResource(R.mipmap.icon);
            } else {
                ImageLoader.getInstance(context).display(stoneView, stone.getImgUrl());
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HtmlShareActivity.class);
                    intent.putExtra("params", stone.shareWindowParams);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
