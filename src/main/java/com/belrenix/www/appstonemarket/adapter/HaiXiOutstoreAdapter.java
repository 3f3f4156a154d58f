/*
 * Renders outgoing stone blocks as RecyclerView rows in one of five modes fixed at construction:
 * choosing blocks, removing them, editing their chosen pieces, and picking search results by turn
 * or by piece. onBindViewHolder fills the fields every mode shares (IDs, name, category, image)
 * and then hands the row to the bind method for viewMode. That method sets the two detail lines,
 * shows or hides the delete and check controls, and wires the clicks. Clicks either change the
 * adapter's lists in place and call back into the hosting activity, or start the piece chooser for
 * a result. updateModel and addModels merge returned blocks into the list, and the context must be
 * the activity each mode casts it to.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaiXiBlockOutstoreActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiBlockSearchReasultAcitivity;
import com.belrenix.www.appstonemarket.activity.PlateOutstoreChooseAcitivity;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HaiXiOutstoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match the switch cases in onBindViewHolder; selection mode 0 has no named
     * constant.
     */
    public static int modeSearchByPiece=4,modeSearchByTurn= 3,modeEdit=2,modeRemoveOnly =1;
    /**
     * Search modes start the chooser from HaiXiBlockSearchReasultAcitivity with searchRequestCode,
     * and edit mode starts it from HaiXiBlockOutstoreActivity with reviseRequestCode, so each host
     * can tell the results apart.
     */
    public static int searchRequestCode=999,reviseRequestCode=123;
    /**
     * selectedModels starts empty and is owned by the adapter; addModels and the mode 0 check
     * toggles fill it, and getSelectedModels hands out this same list rather than a copy.
     */
    private List<HaiXiOutstoreModel> models,selectedModels=new ArrayList<>();
    private int viewMode;
    private OnResultListener listener;
    /**
     * Each label is prefixed to its value, so a row reads as the label followed by the number or
     * text.
     */
    public static String categoryLabel="类  别  ",pieceCountLabel="片  数  ",specLabel="规  格  ",volumeLabel="体  积  ",areaLabel="面  积  ";
    public static int spareCounter;

    private Context context;

    /**
     * Only the edit-mode click reads this flag, and it reads it at click time; the two search
     * modes pass a fixed true or false instead.
     */
    private boolean byTurn;

    public HaiXiOutstoreAdapter(Context context, List<HaiXiOutstoreModel> models, int viewMode) {
        this.context = context;
        this.models = models;
        this.viewMode = viewMode;
    }

    @Override
    public OutstoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_outstore_message, null);
        OutstoreViewHolder vh = new OutstoreViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bind is skipped when the list is empty or the position equals its size, leaving the
        // row as it was.
        if(models.size()==0)return;
        if(position==models.size())return;
        final HaiXiOutstoreModel model = models.get(position);
        OutstoreViewHolder vh = (OutstoreViewHolder) holder;

        // The block ID text is shown as "ERP ID/block ID".
        vh.blockIdText.setText(model.getErpID() + "/" + model.getBlockID());
        vh.blockNameText.setText(model.getBlockName());
        vh.categoryText.setText(categoryLabel+ model.getBlockClasses());

        // A null image path shows the bundled icon; any other path is appended to the site's base
        // address and loaded by the image loader.
        if(model.getImgpath()==null){
            vh.stoneImage.setImageResource(R.mipmap.icon);
        }else {
            library.common.core.image.ImageLoader.getInstance(context).display(vh.stoneImage, "http://www.marketplace.example" + model.getImgpath());
        }


        // viewMode has no setter, so one adapter instance renders a single mode; a value outside
        // 0–4 leaves only the shared fields bound.
        switch (viewMode){
            case 0:
                bindSelectable(holder, model, position);
                break;
            case 1:
                bindRemovable(holder, model, position);
                break;
            case 2:
                bindEditMode(holder, model, position);
                break;
            case 3:
                bindSearchByTurn(holder, model, position);
                break;
            case 4:
                bindSearchByPiece(holder, model, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * The given list is kept by reference, and later removals and insertions by this adapter
     * change that same list.
     */
    public void setModels(List<HaiXiOutstoreModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row is inflated from item_outstore_message.
        return 0;

    }

    public boolean isByTurn() {
        return byTurn;
    }

    /**
     * 模式4：绑定大板搜索结果（按片选择）
     * @param holder
     * @param model
     * @param position
     */
    private void bindSearchByPiece(RecyclerView.ViewHolder holder, final HaiXiOutstoreModel model, final int position) {
        // Totals are computed again from all turns and pieces on every bind. A row click sends the
        // whole model with byTurn false to the chooser, and the context must be the search result
        // activity.
        OutstoreViewHolder vh= (OutstoreViewHolder) holder;

        vh.pieceCountText.setText(pieceCountLabel+countPieces(model));
        vh.areaText.setText(areaLabel + formatTotalArea(model) + "㎡");
        vh.deleteButton.setVisibility(View.GONE);
        vh.checkButton.setVisibility(View.GONE);
        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HaiXiBlockSearchReasultAcitivity)context).startActivityForResult(new Intent(context,PlateOutstoreChooseAcitivity.class)
                        .putExtra("byTurn",false)
                        .putExtra("model",model), searchRequestCode);

                //通过startActivityForResult
            }
        });

    }

    /**
     * 模式3：绑定大板搜索结果（按匝选择）
     * @param holder
     * @param model
     * @param position
     */
    private void bindSearchByTurn(RecyclerView.ViewHolder holder, final HaiXiOutstoreModel model, int position) {
        // Same as mode 4, except that byTurn true tells the chooser to select by turn.
        OutstoreViewHolder vh= (OutstoreViewHolder) holder;

        vh.pieceCountText.setText(pieceCountLabel+countPieces(model));
        vh.areaText.setText(areaLabel + formatTotalArea(model) + "㎡");
        vh.deleteButton.setVisibility(View.GONE);
        vh.checkButton.setVisibility(View.GONE);
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HaiXiBlockSearchReasultAcitivity)context).startActivityForResult(new Intent(context,PlateOutstoreChooseAcitivity.class)
                            .putExtra("byTurn",true)
                            .putExtra("model",model), searchRequestCode);

                    //通过startActivityForResult
                }
            });

    }

    /**
     * Sums the area of every piece in every turn; for turns holding pieces of 1.2 and 0.8 and a
     * piece of 2.5, the total 4.5 is formatted as "4.500" with three fixed decimals.
     */
    private String formatTotalArea(HaiXiOutstoreModel model) {
        double area=0.00;
        for (int i = 0; i<model.getTurns().size(); i++){
            for (int j=0; j<model.getTurns().get(i).getPieces().size(); j++){
                area+=model.getTurns().get(i).getPieces().get(j).getArea();
            }
        }
        DecimalFormat df=new DecimalFormat("#.000");
        return df.format(area);
    }

    /**
     * Counts pieces across all turns, for example turns of 3 and 2 pieces give 5; the search modes
     * show this full count, while edit mode shows only the user's chosen pieces.
     */
    private int countPieces(HaiXiOutstoreModel model) {
        int count=0;
        for (int i=0; i<model.getTurns().size(); i++){
            count+=model.getTurns().get(i).getPieces().size();
        }
        return count;
    }

    /**
     * 模式2：绑定修改板材界面
     * @param holder
     * @param model
     * @param position
     */
    private void bindEditMode(RecyclerView.ViewHolder holder, HaiXiOutstoreModel model, final int position) {
        // The delete control is turned into an edit button. Its click reopens the chooser in
        // revise mode for this model, with the current byTurn, from HaiXiBlockOutstoreActivity.
        OutstoreViewHolder vh= (OutstoreViewHolder) holder;

        vh.deleteButton.setVisibility(View.VISIBLE);
        vh.deleteButton.setText("修改");
        vh.deleteButton.setBackgroundResource(R.drawable.login_shape);
        vh.deleteButton.setPadding(5,3,5,3);
        vh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HaiXiBlockOutstoreActivity)context).startActivityForResult(new Intent(context,PlateOutstoreChooseAcitivity.class)
                        .putExtra("byTurn",byTurn)
                        .putExtra("model",model)
                        .putExtra("isRevise",true), reviseRequestCode);
            }
        });
        vh.checkButton.setVisibility(View.GONE);
        // The count and area here come from the user's chosen pieces and the model's stored total,
        // not from the full turn list.
        vh.pieceCountText.setText(pieceCountLabel + model.getPiecesByUsers().size());
        // "#.###" keeps at most three decimals and drops trailing zeros, so 3.14159 shows as
        // "3.142" and 2.0 shows as "2".
        DecimalFormat decimalFormat=new DecimalFormat("#.###");
        vh.areaText.setText(areaLabel+decimalFormat.format(model.getTotalArea())+"m²");
    }

    /**
     * 模式0：绑定荒料选择界面
     * @param holder
     * @param model
     * @param position
     */
    private void bindSelectable(RecyclerView.ViewHolder holder, final HaiXiOutstoreModel model, final int position) {
        // Shows volume and size and a check toggle; toggling adds the model to selectedModels or
        // removes it, and the contains guards keep each model in the list at most once.
        final OutstoreViewHolder vh= (OutstoreViewHolder) holder;
        vh.pieceCountText.setText(volumeLabel + model.getBlockVolume() + "m³");
        vh.areaText.setText(specLabel + model.getBlockLWH());
        vh.deleteButton.setVisibility(View.GONE);
        vh.checkButton.setVisibility(View.VISIBLE);
        // The tag holds the checked state. Tag and icon are set from selectedModels on every
        // bind, so a recycled row shows the state of its current model.
        boolean checked = selectedModels.contains(model);
        vh.checkButton.setTag(checked);
        vh.checkButton.setImageResource(checked ? R.drawable.block_checked : R.drawable.block_unchecked);
        vh.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((Boolean) vh.checkButton.getTag()){
                    vh.checkButton.setImageResource(R.drawable.block_unchecked);
                    vh.checkButton.setTag(false);
                    if(selectedModels.contains(model))selectedModels.remove(model);
                }else {
                    vh.checkButton.setImageResource(R.drawable.block_checked);
                    vh.checkButton.setTag(true);
                    if(!selectedModels.contains(model))selectedModels.add(model);
                }
            }
        });
    }

    /**
     * 模式1：绑定荒料删除界面
     * @param holder
     * @param model
     * @param position
     */
    private void bindRemovable(RecyclerView.ViewHolder holder, final HaiXiOutstoreModel model, final int position) {
            // The delete click removes the row at the captured position from models, passes the
            // removed block to the host activity's removeItem, and redraws the whole list.
            OutstoreViewHolder vh= (OutstoreViewHolder) holder;
            vh.pieceCountText.setText(volumeLabel + model.getBlockVolume() + "m³");
            vh.areaText.setVisibility(View.GONE);
            vh.checkButton.setVisibility(View.GONE);
            vh.deleteButton.setVisibility(View.VISIBLE);
            vh.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HaiXiOutstoreModel haiXiOutstoreModel = models.remove(position);
                    ((HaiXiBlockOutstoreActivity)context).removeItem(haiXiOutstoreModel);
                    notifyDataSetChanged();

                }
            });

    }


    /**
     * Looks up each child view once per inflated row so binds reuse the references; deleteButton
     * is a TextView whose text and background are changed only in edit mode.
     */
    public static class OutstoreViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView stoneImage;
        public TextView blockIdText,blockNameText, categoryText,pieceCountText,areaText,deleteButton;
        public ImageView checkButton;
        public OutstoreViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            stoneImage = (ImageView) itemView.findViewById(R.id.stoneImgModel);
            blockIdText = ((TextView) itemView.findViewById(R.id.blockIDNum));
            blockNameText = ((TextView) itemView.findViewById(R.id.blockNameTv));
            categoryText = ((TextView) itemView.findViewById(R.id.stoneMessageTv1));
            pieceCountText = ((TextView) itemView.findViewById(R.id.stoneMessageTv2));
            areaText = ((TextView) itemView.findViewById(R.id.stoneMessageTv3));
            deleteButton=((TextView) itemView.findViewById(R.id.blockDeletBtn));
            checkButton=((ImageView) itemView.findViewById(R.id.blockCheckBtn));
        }
    }



    /**
     * Only the first element of list is used. Every entry with the same block ID is replaced at
     * its own index, so the row keeps its place.
     */
    public void updateModel(List<HaiXiOutstoreModel> list){
        HaiXiOutstoreModel newSpec=list.get(0);
        for (int i=0; i<models.size(); i++){
            if(newSpec.getBlockID().equals(models.get(i).getBlockID())){
                models.remove(i);
                models.add(i,newSpec);
            }
        }
        // A block left with no chosen pieces is dropped from the list and also removed in the host
        // activity.
        if(newSpec.getPiecesByUsers().size()==0){//本荒料的明细为0
            models.remove(newSpec);
            ((HaiXiBlockOutstoreActivity)context).removeItem(list.get(0));

        }
        notifyDataSetChanged();
    }
    public void setByTurn(boolean byTurn) {
        this.byTurn = byTurn;
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * 添加到荒料列表，已添加过的石料会被移除并提示
     * @param list
     */
    public void addModels(List<HaiXiOutstoreModel> list) {

        // Incoming blocks whose ERP ID is already in the list are removed from the caller's list,
        // with a toast for each one. j-- re-checks the slot the next element shifts into: with
        // existing [A] and incoming [A, A, B], both A entries are removed and only B is kept.
        for (int i = 0; i < models.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getErpID().equals(models.get(i).getErpID())) {//如果之前添加过同样石料号
                    HaiXiOutstoreModel blockRepeat = list.remove(j);
                    j--;
                    Toast.makeText(context, "已添加过石料" + blockRepeat.getErpID() + ",不能重复添加", Toast.LENGTH_LONG).show();

                }
            }
        }

        // Added blocks also go into selectedModels, so in mode 0 they bind as checked.
        models.addAll(list);
        selectedModels.addAll(list);
        notifyDataSetChanged();

    }

    public List<HaiXiOutstoreModel> getSelectedModels() {
        return selectedModels;
    }




    public interface OnResultListener{
        public void onResult(HashMap<String,String> map);
    }


}
