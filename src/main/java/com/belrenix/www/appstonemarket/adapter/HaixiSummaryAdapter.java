/*
 * Shows stock movement summaries in a RecyclerView, one row per HaixiOutInstoreSummaryModel.
 * setItems swaps in a new list and redraws every row. onCreateViewHolder inflates the row layout
 * and wraps it in a SummaryViewHolder, which looks up its nine text views once. onBindViewHolder
 * then fills those views from the model at that position, marking outbound figures with "-" and
 * inbound ones with "+".
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.HaixiOutInstoreSummaryModel;

import java.util.ArrayList;
import java.util.List;

public class HaixiSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setItems is called; it must never become null,
     * since getItemCount calls size() on it.
     */
    private List<HaixiOutInstoreSummaryModel> items;

    public HaixiSummaryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<HaixiOutInstoreSummaryModel> items){
        // The caller's list is kept by reference, not copied, so changes made to it elsewhere only
        // show after another notify call.
        this.items = items;
        // Every row is redrawn because no difference between the old and new list is worked out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder olderView, int i) {
        HaixiOutInstoreSummaryModel model = items.get(i);
        // The cast holds because onCreateViewHolder only ever creates SummaryViewHolder instances.
        SummaryViewHolder holder = (SummaryViewHolder) olderView;
        holder.timeText.setText(model.getTime());
        // Each value gets a sign and a unit: for example, a block out-store count of 3 shows "-3颗"
        // and a plate in-store area of 12.5 shows "+12.5平方米". Blocks are counted in 颗 and measured
        // in cubic metres, plates in 匝 and square metres.
        holder.blockOutNumText.setText("-" + model.getBlockOutstoreNum() + "颗");
        holder.blockOutVolumeText.setText("-" + model.getBlockOutstoreVolume() + "立方米");
        holder.blockInNumText.setText("+" + model.getBlockInstoreNum() + "颗");
        holder.blockInVolumeText.setText("+" + model.getBlockInstoreVolume() + "立方米");
        holder.plateOutNumText.setText("-" + model.getPlateOutstoreNum() + "匝");
        holder.plateOutAreaText.setText("-" + model.getPlateOutstoreArea() + "平方米");
        holder.plateInNumText.setText("+" + model.getPlateInstoreNum() + "匝");
        holder.plateInAreaText.setText("+" + model.getPlateInstoreArea() + "平方米");
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_haixi_out_in_store_summary,null);
        return new SummaryViewHolder(rootView);
    }


    public static class SummaryViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView timeText;
        public TextView blockOutNumText;
        public TextView blockOutVolumeText;
        public TextView blockInNumText;
        public TextView blockInVolumeText;
        public TextView plateOutNumText;
        public TextView plateOutAreaText;
        public TextView plateInNumText;
        public TextView plateInAreaText;

        /**
         * The views are looked up once here, so binding does no view search while scrolling.
         */
        public SummaryViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            timeText = rootView.findViewById(R.id.tv_time);
            blockOutNumText = rootView.findViewById(R.id.tv_block_outstore_num);
            blockOutVolumeText = rootView.findViewById(R.id.tv_block_outstore_volume);
            blockInNumText = rootView.findViewById(R.id.tv_block_instore_num);
            blockInVolumeText = rootView.findViewById(R.id.tv_block_instore_volume);
            plateOutNumText = rootView.findViewById(R.id.tv_plate_outstore_num);
            plateOutAreaText = rootView.findViewById(R.id.tv_plate_outstore_area);
            plateInNumText = rootView.findViewById(R.id.tv_plate_instore_num);
            plateInAreaText = rootView.findViewById(R.id.tv_plate_instore_area);
        }
    }
}
