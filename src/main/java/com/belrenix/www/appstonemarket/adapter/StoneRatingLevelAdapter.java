/*
 * Lists stones for grading. Each row shows the id, the type, two info fields and three level
 * choices, A, B and C. volumeMode picks the labels and swaps which model fields fill the two info
 * rows. Tapping a level updates the row and the model at once, then sends the grade through
 * StoneApi while HaixiStoneLevelActivity shows progress and the result. Data arrives only through
 * setLevels.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaixiStoneLevelActivity;
import com.belrenix.www.appstonemarket.model.StoneRatingLevelModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class StoneRatingLevelAdapter extends BaseAdapter {
    private Context context;
    private List<StoneRatingLevelModel> levels;
    private LayoutInflater inflater;
    /**
     * Chooses bindVolumeInfo or bindPieceInfo for every row and is fixed for the adapter's life.
     */
    private boolean volumeMode;


    public StoneRatingLevelAdapter(Context context,boolean volumeMode) {
        this.context = context;
        this.volumeMode = volumeMode;
        // Starts empty, so getCount is 0 until setLevels is called.
        levels = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds a row's views and is stored as the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView idView;
        TextView nameView;
        TextView firstInfoView;
        TextView secondInfoView;
        TextView firstTitleView;
        TextView secondTitleView;
        CheckedTextView levelAView;
        CheckedTextView levelBView;
        CheckedTextView levelCView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rating_level, null);

            holder = new ViewHolder();
            holder.idView = convertView.findViewById(R.id.tv_stone_id);
            holder.nameView = convertView.findViewById(R.id.tv_stone_name);
            holder.firstInfoView = convertView.findViewById(R.id.tv_stone_message);
            holder.secondInfoView = convertView.findViewById(R.id.tv_stone_volume);
            holder.firstTitleView = convertView.findViewById(R.id.tv_stone_message1_title);
            holder.secondTitleView = convertView.findViewById(R.id.tv_volume_title);
            holder.levelAView = convertView.findViewById(R.id.tv_a_level);
            holder.levelBView = convertView.findViewById(R.id.tv_b_level);
            holder.levelCView = convertView.findViewById(R.id.tv_c_level);
            convertView.setTag(holder);
        } else {
            // This is a recycled row, whose holder was set as its tag when the row was first
            // inflated.
            holder = (ViewHolder)convertView.getTag();
        }

        // Every field is written on each bind, because a recycled row still shows the previous
        // stone.
        final StoneRatingLevelModel model = levels.get(position);
        holder.idView.setText(model.getStoneId());
        holder.nameView.setText(model.getStoneType());

        if (volumeMode)
            bindVolumeInfo(model, holder);
        else
            bindPieceInfo(model, holder);

        return convertView;
    }

    /**
     * Piece mode puts the weight under the first label and the message under the total-area label,
     * the reverse of bindVolumeInfo.
     */
    private void bindPieceInfo(StoneRatingLevelModel model, ViewHolder holder) {
        holder.firstTitleView.setText("匝      号 : ");
        holder.firstInfoView.setText(model.getStoneWeight());

        holder.secondTitleView.setText("总 面 积 : ");
        holder.secondInfoView.setText(model.getStoneMessage());

        bindLevels(model, holder);
    }

    /**
     * Volume mode puts the message under the volume label and the weight under the weight label.
     */
    private void bindVolumeInfo(StoneRatingLevelModel model, ViewHolder holder) {
        holder.firstTitleView.setText("体      积 : ");
        holder.firstInfoView.setText(model.getStoneMessage());

        holder.secondTitleView.setText("重      量 : ");
        holder.secondInfoView.setText(model.getStoneWeight());

        bindLevels(model, holder);
    }

    private void bindLevels(StoneRatingLevelModel model, ViewHolder holder) {
        // Level 0 checks nothing. Levels 1 to 3 check A, B or C in white and leave the other two
        // gray (#999999). Any other level leaves the recycled row's checks as they were.
        if (model.getStoneLevel() == 0) {
            holder.levelAView.setChecked(false);
            holder.levelAView.setTextColor(Color.parseColor("#999999"));

            holder.levelBView.setChecked(false);
            holder.levelBView.setTextColor(Color.parseColor("#999999"));

            holder.levelCView.setChecked(false);
            holder.levelCView.setTextColor(Color.parseColor("#999999"));
        } else if (model.getStoneLevel() == 1) {
            holder.levelAView.setChecked(true);
            holder.levelAView.setTextColor(Color.WHITE);

            holder.levelBView.setChecked(false);
            holder.levelBView.setTextColor(Color.parseColor("#999999"));

            holder.levelCView.setChecked(false);
            holder.levelCView.setTextColor(Color.parseColor("#999999"));
        } else if (model.getStoneLevel() == 2) {
            holder.levelAView.setChecked(false);
            holder.levelAView.setTextColor(Color.parseColor("#999999"));

            holder.levelBView.setChecked(true);
            holder.levelBView.setTextColor(Color.WHITE);

            holder.levelCView.setChecked(false);
            holder.levelCView.setTextColor(Color.parseColor("#999999"));
        } else if (model.getStoneLevel() == 3) {
            holder.levelAView.setChecked(false);
            holder.levelAView.setTextColor(Color.parseColor("#999999"));

            holder.levelBView.setChecked(false);
            holder.levelBView.setTextColor(Color.parseColor("#999999"));

            holder.levelCView.setChecked(true);
            holder.levelCView.setTextColor(Color.WHITE);
        }

        // Listeners are set again on each bind, so they capture this row's model and holder rather
        // than those of a stone the view showed before.
        holder.levelAView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the level already chosen does nothing, so the same grade is not sent
                // twice.
                if (holder.levelAView.isChecked()) return;

                holder.levelAView.setChecked(true);
                holder.levelAView.setTextColor(Color.WHITE);

                holder.levelBView.setChecked(false);
                holder.levelBView.setTextColor(Color.parseColor("#999999"));

                holder.levelCView.setChecked(false);
                holder.levelCView.setTextColor(Color.parseColor("#999999"));

                // The model changes before the request, so the row still shows level 1 after
                // scrolling away and back.
                model.setStoneLevel(1);
                submitLevel(model.getId(),model.getStoneWeight(),"1");
            }
        });

        holder.levelBView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.levelBView.isChecked()) return;

                holder.levelAView.setChecked(false);
                holder.levelAView.setTextColor(Color.parseColor("#999999"));

                holder.levelBView.setChecked(true);
                holder.levelBView.setTextColor(Color.WHITE);

                holder.levelCView.setChecked(false);
                holder.levelCView.setTextColor(Color.parseColor("#999999"));

                model.setStoneLevel(2);
                submitLevel(model.getId(),model.getStoneWeight(),"2");
            }
        });

        holder.levelCView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.levelCView.isChecked()) return;

                holder.levelAView.setChecked(false);
                holder.levelAView.setTextColor(Color.parseColor("#999999"));

                holder.levelBView.setChecked(false);
                holder.levelBView.setTextColor(Color.parseColor("#999999"));

                holder.levelCView.setChecked(true);
                holder.levelCView.setTextColor(Color.WHITE);

                // The stored level and the sent grade always match: 3 and "3" here, just as 1 and
                // 2 for A and B.
                model.setStoneLevel(3);
                submitLevel(model.getId(),model.getStoneWeight(),"3");
            }
        });
    }

    /**
     * Shows a progress view, then sends the id, weight and grade. The context must be a
     * HaixiStoneLevelActivity, or the casts throw.
     */
    private void submitLevel(String id,String stoneWeight,String grade) {
        ((HaixiStoneLevelActivity)context).showProgressView("正在提交");

        // Success or failure only sets the flag passed to showRateResult; the row and the model
        // keep the chosen level either way.
        StoneApi.getInstance().setGrade(id, stoneWeight, grade, new ResultCallback() {
            @Override
            public void onFailure(Object message, int statusCode) {
                ((HaixiStoneLevelActivity)context).showRateResult(false);
            }

            @Override
            public void onSuccess(Object response) {
                ((HaixiStoneLevelActivity)context).showRateResult(true);
            }
        });
    }


    public void setLevels(List<StoneRatingLevelModel> models){
        // Keeps the given list itself rather than a copy, and a null list makes getCount throw.
        levels = models;
        notifyDataSetChanged();
    }
}
