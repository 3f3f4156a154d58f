/*
 * Shows an outbound plate order as one row per turn, with that turn's pieces laid out in a
 * FlowLayout. The user's choice lives in the model's piecesByUsers id list plus a running
 * selectedArea. In selectable mode the whole turn is toggled by tapping its id and the pieces are
 * only displayed; otherwise each piece is toggled on its own. Both paths add or remove ids in the
 * same shared list and adjust selectedArea by each piece's area, so callers read the result
 * through the model or getSelectedArea once the user is done.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;

import java.util.ArrayList;
import java.util.List;

public class PlateOutstoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private HaiXiOutstoreModel model;
    private boolean selectable;
    private List<String> selectedPieceIds;
    /**
     * Starts at model.getTotalArea() rather than zero, then rises by a piece's area on select and
     * falls on deselect; for example 10.0, with a turn whose pieces of 2.5 and 1.5 are both
     * selected, drops to 6.0 when that turn is unticked.
     */
    private double selectedArea;

    public PlateOutstoreAdapter(Context c, HaiXiOutstoreModel model, boolean selectable) {
        com.orhanobut.logger.Logger.e("ddddddddddddd ");
        context = c;
        this.model = model;
        this.selectable = selectable;
        this.selectedArea = model.getTotalArea();
        // A missing selection list is created and attached to the model so the later contains, add
        // and remove calls have a list; a list the model already has is kept with its ids.
        if (this.model.getPiecesByUsers() == null) {
            selectedPieceIds = new ArrayList<>();
            this.model.setPiecesByUsers(selectedPieceIds);
        }
    }

    @Override
    public int getItemCount() {
        // A null turn list gives zero rows, so onBindViewHolder is never called for it.
        return (null == model.getTurns()) ? 0 : model.getTurns().size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (model.getTurns().size() == 0) return;
        final HaiXiOutstoreModel.PlateByTurns turns  = model.getTurns().get(position);
        TurnViewHolder viewHolder = (TurnViewHolder) holder;
        viewHolder.turnIdView.setText(model.getTurns().get(position).getTurnsID());//荒料id
        viewHolder.piecesLayout.removeAllViews();//清空荒料所有块，若未清空则由item重复使用机制导致刷新时块会重复出现，再传入数据时数据重复叠加，因此每次刷新initView时先清空一次
        if (selectable) {
            bindSelectablePieces(holder, turns);
        } else {
            bindPieces(holder, turns);
        }
    }

    private void bindSelectablePieces(final RecyclerView.ViewHolder holder, final HaiXiOutstoreModel.PlateByTurns turns) {
        TurnViewHolder viewHolder = (TurnViewHolder) holder;
        viewHolder.turnIdView.setBackgroundResource(R.drawable.selector_gray_orange);
        final List<HaiXiOutstoreModel.PlateByTurns.PlateByPiece> pieces = turns.getPieces();
        // Checked state and text colour are both set from the turn's flag because the row may be
        // recycled from another turn.
        if (turns.isChecked()) {
            viewHolder.turnIdView.setChecked(true);
            viewHolder.turnIdView.setTextColor(Color.WHITE);
        } else {
            viewHolder.turnIdView.setChecked(false);
            viewHolder.turnIdView.setTextColor(Color.BLACK);
        }
        viewHolder.turnIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's checked state, not turns.isChecked, decides the direction; both are
                // set together in each branch so they stay in step.
                if (((TurnViewHolder)holder).turnIdView.isChecked()) {
                    ((TurnViewHolder)holder).turnIdView.setChecked(false);
                    turns.setChecked(false);
                    ((TurnViewHolder)holder).turnIdView.setTextColor(Color.BLACK);
                    // Only ids already in the list are removed and subtracted, so a piece never
                    // lowers the area twice.
                    for (int i = 0; i < pieces.size(); i++) {
                        if (model.getPiecesByUsers().contains(pieces.get(i).getPieceID())) {
                            model.getPiecesByUsers().remove(pieces.get(i).getPieceID());
                            selectedArea -= pieces.get(i).getArea();
                        }
                    }
                } else {
                    ((TurnViewHolder)holder).turnIdView.setChecked(true);
                    turns.setChecked(true);
                    ((TurnViewHolder)holder).turnIdView.setTextColor(Color.WHITE);
                    for (int i = 0; i < pieces.size(); i++) {
                        // The contains check stops double counting: pieces already chosen keep
                        // their single entry and are not added to the area again.
                        if (!model.getPiecesByUsers().contains(pieces.get(i).getPieceID())) {
                            model.getPiecesByUsers().add(pieces.get(i).getPieceID());
                            selectedArea += pieces.get(i).getArea();
                        }
                    }
                }

            }
        });

        // In this mode pieces are drawn as non-clickable labels, and their own checked flags are
        // neither read nor changed; only the turn toggle edits the selection.
        for (int i = 0; i < pieces.size(); i++) {
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_plate_by_pieces, null);
            final CheckedTextView checkedTextView = (CheckedTextView) inflate.findViewById(R.id.tvCheck);
            checkedTextView.setTag(pieces.get(i).getPieceID());//块ID
            checkedTextView.setText(pieces.get(i).getPieceNum() );
            checkedTextView.setClickable(false);
            checkedTextView.setBackgroundResource(R.drawable.shape_unclickable);
            checkedTextView.setTextColor(Color.WHITE);

            viewHolder.piecesLayout.addView(inflate);
        }

    }
    @Override
    public TurnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, which matches the default view type returned by
        // getItemViewType.
        View view = LayoutInflater.from(context).inflate(R.layout.item_plate_outstore_choose, null);
        TurnViewHolder holder= new TurnViewHolder(view);
        return holder;
    }

    private void bindPieces(final RecyclerView.ViewHolder holder, final HaiXiOutstoreModel.PlateByTurns turns) {
        final List<HaiXiOutstoreModel.PlateByTurns.PlateByPiece> pieces = turns.getPieces();
        for (int i = 0; i < pieces.size(); i++) {
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_plate_by_pieces, null);
            final CheckedTextView checkedTextView = (CheckedTextView) inflate.findViewById(R.id.tvCheck);
            checkedTextView.setTag(pieces.get(i).getPieceID());//块ID
            checkedTextView.setText(pieces.get(i).getPieceNum() );
            //选定
            if (pieces.get(i).isChecked()) {
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.WHITE);
            } else {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.BLACK);
            }
            // The anonymous listener needs an effectively final copy of the loop index to reach
            // its own piece.
            final int j = i;
            checkedTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkedTextView.isChecked()) {
                        checkedTextView.setChecked(false);
                        checkedTextView.setTextColor(Color.BLACK);
                        // If the id is absent, the view still unticks but the model flag and
                        // selectedArea stay as they were.
                        if (model.getPiecesByUsers().contains(pieces.get(j).getPieceID())) {
                            model.getPiecesByUsers().remove(pieces.get(j).getPieceID());
                            pieces.get(j).setChecked(false);
                            selectedArea -= pieces.get(j).getArea();
                        }
                    } else {
                        checkedTextView.setChecked(true);
                        checkedTextView.setTextColor(Color.WHITE);
                        if (!model.getPiecesByUsers().contains(pieces.get(j).getPieceID())) {
                            model.getPiecesByUsers().add(pieces.get(j).getPieceID());
                            pieces.get(j).setChecked(true);
                            selectedArea += pieces.get(j).getArea();
                        }
                    }

                }
            });
            ((TurnViewHolder)holder).piecesLayout.addView(inflate);
        }
    }

    /**
     * This is non-null only when the constructor created the model's selection list; when the
     * model arrived with its own list, read the ids from the model instead.
     */
    public List<String> getSelectedPieceIds() {
        return selectedPieceIds;
    }

    public double getSelectedArea() {
        return selectedArea;
    }

    /**
     * Holds the turn id toggle and the FlowLayout that both bind methods refill with piece views.
     */
    public static class TurnViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        FlowLayout piecesLayout;
        CheckedTextView turnIdView;
        public TurnViewHolder(View view) {
            super(view);
            rootView = view;
            turnIdView = (CheckedTextView) view.findViewById(R.id.turnID);
            piecesLayout = (FlowLayout) view.findViewById(R.id.piecesLayout);
        }
    }
}
