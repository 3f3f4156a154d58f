/*
 * Feeds a list of block search hints, one row per HaiXiSearchBlockHintModel, showing the ERP id
 * with the block id, the name, and a measure whose label and unit follow the type string given at
 * construction. Rows are recycled through a view holder kept in each row's tag, and setBlocks
 * swaps the backing list and redraws.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.appstonemarket.model.HaiXiSearchBlockHintModel;

import java.text.DecimalFormat;
import java.util.List;

public class BlockSearchHintAdapter extends BaseAdapter {
    private Context context;
    /**
     * Compared in getView with PersonalMenuAdapter.blockType and plateType to pick the label and
     * unit; a value matching neither sets neither field.
     */
    private String type;
    private List<HaiXiSearchBlockHintModel> blocks;

    public BlockSearchHintAdapter(Context context, List<HaiXiSearchBlockHintModel> blocks, String type) {
        this.context = context;
        this.blocks = blocks;
        this.type = type;
    }

    /**
     * Clears the old list before swapping in a different one, so any caller still holding the previous
     * list sees it emptied.
     */
    public void setBlocks(List<HaiXiSearchBlockHintModel> blocks) {
        // Passing the same list back skips the clear, so re-setting the current list keeps its
        // items and only refreshes.
        if (this.blocks != blocks) {
            this.blocks.clear();
        }
        this.blocks = blocks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return blocks.size();
    }

    @Override
    public HaiXiSearchBlockHintModel getItem(int i) {
        return blocks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BlockHintViewHolder holder;
        // A null view means no recycled row is available; the holder is built once here and read
        // back from the tag on later reuse.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_block_search_hint, null);
            holder = new BlockHintViewHolder();
            holder.idText = (TextView) view.findViewById(R.id.blockID);
            holder.nameText = (TextView) view.findViewById(R.id.blockName);
            holder.volumeText = (TextView) view.findViewById(R.id.blockVolume);
            holder.messageText = (TextView) view.findViewById(R.id.tv_stone_message);
            view.setTag(holder);
        } else {
            holder = (BlockHintViewHolder) view.getTag();
        }
        HaiXiSearchBlockHintModel block = blocks.get(i);
        //显示块号
        holder.idText.setText(block.getErpid() + " / " + block.getBlockID());
        // Both branches show getBlockVolume; only the label and unit differ, cubic metres for
        // blocks and square metres for plates.
        if (PersonalMenuAdapter.blockType.equals(type)) {
            holder.messageText.setText("体    积");
            //显示体积
            holder.volumeText.setText(block.getBlockVolume() +"m³");
        } else if (PersonalMenuAdapter.plateType.equals(type)) {
            holder.messageText.setText("面    积");
            //显示面积
            holder.volumeText.setText(block.getBlockVolume() +"㎡");

        }
        //显示名称
        holder.nameText.setText(block.getBlockName());

        return view;
    }

    public class BlockHintViewHolder {
        TextView idText;
        TextView nameText;
        TextView subtitleText;
        TextView volumeText;
        TextView messageText;
    }

    /**
     * Adds the area of every piece in every turn and formats it with "#.000", which gives three
     * decimals but no leading zero below one: pieces of 0.25 and 0.25 give ".500", while 1.2 plus
     * 3 gives "4.200".
     */
    private String formatTotalArea(HaiXiOutstoreModel model) {
        double totalArea = 0;
        for (int i = 0; i < model.getTurns().size(); i++) {
            for (int j = 0; j < model.getTurns().get(i).getPieces().size(); j++) {
                totalArea = totalArea + model.getTurns().get(i).getPieces().get(j).getArea();
            }
        }
        DecimalFormat df = new DecimalFormat("#.000");
        return df.format(totalArea);

    }
}
