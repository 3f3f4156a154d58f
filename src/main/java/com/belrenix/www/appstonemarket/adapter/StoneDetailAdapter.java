/*
 * Shows the individual stones behind one search result as a numbered list, each row with a collect
 * toggle. getView fills the common fields, then calls bindVolumeRow or bindTurnsRow depending on
 * isVolumeMode, then bindCollectToggle. The collect icon's tag holds the row's current state as a
 * Boolean. A tap on the icon or the row calls toggleCollect with the opposite state, which sends
 * "add" or "del" through StoneApi. On success it updates the icon, the tag and the model so later
 * rebinds agree. The context must be a SearchStoneDetailActivity, which supplies the user id,
 * toasts and error handling.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.CollectionModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import java.util.ArrayList;
import java.util.List;

public class StoneDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CollectionModel> collections;
    /**
     * Fixed at construction, so every row uses the same variant: true shows volume and weight,
     * false shows area and turns number.
     */
    private boolean isVolumeMode;
    /**
     * Passed unchanged to every collect request made by toggleCollect.
     */
    private String collectSource;

    public StoneDetailAdapter(Context context, boolean isVolumeMode, String collectSource) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        collections = new ArrayList<>();
        this.isVolumeMode = isVolumeMode;
        this.collectSource = collectSource;
    }

    @Override
    public int getCount() {
        return collections.size();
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
        DetailViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_stone_detail, null);
            holder = new DetailViewHolder();
            holder.listNumText = convertView.findViewById(R.id.tv_list_num);
            holder.stoneIdText = convertView.findViewById(R.id.tv_stone_id);
            holder.stoneMessageText = convertView.findViewById(R.id.tv_stone_message);
            holder.volumeText = convertView.findViewById(R.id.tv_volume);
            holder.weightText = convertView.findViewById(R.id.tv_stone_weight);
            holder.positionText = convertView.findViewById(R.id.tv_stone_position);
            holder.volumeTitleText = convertView.findViewById(R.id.tv_volume_title);
            holder.collectImage = convertView.findViewById(R.id.img_collect);
            holder.weightLayout = convertView.findViewById(R.id.layout_weight);
            holder.weightTitleText = convertView.findViewById(R.id.tv_stone_weight_titel);
            holder.mainLayout = convertView.findViewById(R.id.layout_main);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        final CollectionModel model = collections.get(position);

        // Numbering starts at 1 with two digits: position 0 shows "01", 8 shows "09", 9 shows "10"
        // and 99 shows "100".
        holder.listNumText.setText(position + 1 < 10 ? "0" + (position + 1) : (position + 1) + "");  //序号
        holder.stoneIdText.setText(model.getStoneId());
        holder.stoneMessageText.setText(model.getStoneMessage());
        holder.positionText.setText(model.getStorerreaName());     //库区
        if (isVolumeMode) {
            //只是体积模式
            bindVolumeRow(model, position, holder);
        } else {
            bindTurnsRow(model, position, holder);
        }

        //*************下面处理收藏类型的操作**********************************
        bindCollectToggle(model,position,holder);
        return convertView;
    }

    /**
     * Sets the icon and tag from the model's isCollect, where "1" means collected and any other
     * value means not collected, so isCollect must not be null. The tag is reset on every bind so
     * a recycled view never keeps another row's state.
     */
    private void bindCollectToggle( final CollectionModel model, int position, final DetailViewHolder holder) {
        //设置收藏的初始状态

        if (model.getIsCollect().equals("1")) {
            //自己收藏了
            holder.collectImage.setImageResource(R.drawable.img_collect_check);
            holder.collectImage.setTag(true);
        } else {
            //没有收藏
            holder.collectImage.setImageResource(R.drawable.img_collect_uncheck);
            holder.collectImage.setTag(false);
        }

        holder.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag decides the action: true sends a remove request, false sends an add
                // request.
                if ((boolean) holder.collectImage.getTag()) {
                    toggleCollect(false,holder,model);
                } else {
                    toggleCollect(true, holder,model);
                }
            }
        });
        //根据收藏改变状态
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row acts like tapping the icon, so both go through the
                // same listener.
                holder.collectImage.callOnClick();
            }
        });
    }

    private void bindTurnsRow(CollectionModel model, int position, DetailViewHolder holder) {
        // In area mode the value is shown in ㎡, and the second line is relabelled to show the
        // turns number.
        holder.volumeTitleText.setText("面      积 : ");
        holder.volumeText.setText(model.getStoneVolume() + "㎡");       //面积

        //显示匝号
        holder.weightLayout.setVisibility(View.VISIBLE);
        holder.weightTitleText.setText("匝      号 : ");
        holder.weightText.setText(model.getStoneturnsno());
    }

    private void toggleCollect(final boolean isCollect, final DetailViewHolder holder, final CollectionModel collection) {
        // The action is "add" when collecting and "del" when removing. The user id is turned into
        // a string, and the collection id, source, blno and turns number identify the record.
        StoneApi.getInstance().stoneCollection(collection.getCollectionID(),
                isCollect ? "add" : "del", ""+((SearchStoneDetailActivity) context).getCurrentLoginUser().getId(),
                collectSource, collection.getStoneblno(), collection.getStoneturnsno(), new ResultCallback() {
                    @Override
                    public void onSuccess(final Object object) {
                        // The success payload is parsed as JSON into a CollectionModel, whose
                        // collection id replaces the one held by this row's model.
                        final CollectionModel collectionModel = GsonHolder.getGson().fromJson(object.toString(),CollectionModel.class);

                        Log.d("testLin", collectionModel.getCollectionID());

                        collection.setCollectionID(collectionModel.getCollectionID());


                        ((SearchStoneDetailActivity) context).makeToastCenter(collectionModel.getCollectionID());

                        // The icon, tag and isCollect flag change only after success, so a failed
                        // request leaves the row as it was. For example, a tap on an uncollected
                        // row ends with the checked icon, tag true and isCollect "1".
                        if(isCollect) {
                            holder.collectImage.setImageResource(R.drawable.img_collect_check);
                            holder.collectImage.setTag(true);
                            collection.setIsCollect("1");
                            collection.setCollectionID(collectionModel.getCollectionID());
                            ((SearchStoneDetailActivity)context).makeToastCenter("收藏成功");
                        }else{
                            holder.collectImage.setImageResource(R.drawable.img_collect_uncheck);
                            holder.collectImage.setTag(false);
                            collection.setIsCollect("0");
                            collection.setCollectionID(collectionModel.getCollectionID());
                            ((SearchStoneDetailActivity)context).makeToastCenter("收藏取消");
                        }


                    }

                    @Override
                    public void onFailure(final Object object, final int code) {
                        // The failure toast depends on the attempted action, and the error's data
                        // is then passed to the activity; the object is expected to be an
                        // ApiException.
                        if (isCollect) {
                            ((SearchStoneDetailActivity)context).makeToastCenter("收藏失败");
                        }else{
                            ((SearchStoneDetailActivity)context).makeToastCenter("取消收藏失败");
                        }
                        ((SearchStoneDetailActivity) context).onErrorResult(((ApiException)object).getData().toString());
                    }
        });
    }

    /**
     * Volume mode shows volume in m³ and weight in 吨. The weight title is left as the layout
     * defines it, and because the mode is fixed per adapter, a recycled row never carries the
     * turns title into this mode.
     */
    private void bindVolumeRow(CollectionModel model, int position, DetailViewHolder holder) {
        holder.volumeTitleText.setText("体      积 : ");
        holder.volumeText.setText(model.getStoneVolume() + "m³");       //体积

        //设置重量
        holder.weightLayout.setVisibility(View.VISIBLE);
        holder.weightText.setText(model.getStoneWeight() + "吨");
    }

    public void setCollections(List<CollectionModel> collections) {
        // Stored by reference and must not be null, since getCount calls size() on it.
        this.collections = collections;
        notifyDataSetChanged();
    }

    private class DetailViewHolder {
        TextView stoneIdText;
        TextView stoneMessageText;
        TextView volumeText;
        TextView weightText;
        TextView positionText;      //库区
        TextView listNumText;       //序号
        TextView volumeTitleText;
        ImageView collectImage;
        ViewGroup weightLayout;
        TextView weightTitleText;
        ViewGroup mainLayout;
    }
}
