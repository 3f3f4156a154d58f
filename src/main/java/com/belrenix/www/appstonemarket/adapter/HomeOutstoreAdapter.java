/*
 * Shows a RecyclerView feed of stock movements, one row per NewHomeOutstoreModel, with company,
 * stone name, count, message, time and an image. onCreateViewHolder inflates a row, and the
 * OutstoreViewHolder looks up its views once; onBindViewHolder then fills those views from the
 * model at that position. Data arrives through setModels, which swaps the list and refreshes every
 * row.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.NewHomeOutstoreModel;
import library.common.core.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeOutstoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewHomeOutstoreModel> models;

    public HomeOutstoreAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    /**
     * Keeps the caller's list rather than a copy, so the list must not be null, and later edits to
     * it appear on the next refresh.
     */
    public void setModels(List<NewHomeOutstoreModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewHomeOutstoreModel model = models.get(position);

        // The cast holds because onCreateViewHolder only ever creates OutstoreViewHolder.
        OutstoreViewHolder outstoreViewHolder = (OutstoreViewHolder)holder;
        outstoreViewHolder.companyName.setText(model.getDeaname());
        outstoreViewHolder.stoneNum.setText(model.getNum());
        outstoreViewHolder.messageText.setText(model.getMessage());
        outstoreViewHolder.stoneName.setText(model.getMtlname());
        outstoreViewHolder.timeText.setText(model.getBilltime());
        // The model holds a path, which is appended to the site host to form the full image
        // address.
        ImageLoader.getInstance(context).display(outstoreViewHolder.image, "http://www.market-host.example" + model.getImgUrl());

        // Type 1 gets the orange "outbound" badge; any other value is shown as a green "inbound"
        // badge.
        if (model.getType() == 1) {
            outstoreViewHolder.typeText.setBackgroundResource(R.drawable.shape_radium2_ff5f04);
            outstoreViewHolder.typeText.setText("出库");

        }
        else {
            outstoreViewHolder.typeText.setBackgroundResource(R.drawable.shape_radium2_4cca1a);
            outstoreViewHolder.typeText.setText("入库");
        }
    }

    @Override
    public OutstoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters from the XML are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_homefragment, null);
        OutstoreViewHolder holder = new OutstoreViewHolder(view);
        return holder;
    }

    public static class OutstoreViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ImageView image;

        public TextView companyName;
        public TextView typeText;
        public TextView stoneName;
        public TextView stoneNum;
        public TextView messageText;
        public TextView timeText;

        /**
         * Finds each child view once here, so binding does no view lookups.
         */
        public OutstoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            image = (ImageView) rootView.findViewById(R.id.img_stone);

            companyName = (TextView) rootView.findViewById(R.id.tv_company_name);
            stoneName = (TextView) rootView.findViewById(R.id.tv_stone_name);
            typeText = (TextView) rootView.findViewById(R.id.tv_outstore_type);
            stoneNum = (TextView) rootView.findViewById(R.id.tv_stone_num);
            messageText = (TextView) rootView.findViewById(R.id.tv_message);
            timeText = (TextView) rootView.findViewById(R.id.tv_time);
        }
    }
}
