/*
 * Feeds a ListView of stone collection entries, each showing company, phone, stone details and
 * storage area, and reuses rows through a view holder kept in each row's tag. setCollections
 * copies a new list into the adapter's own list. setEditMode shows or hides a per-row check icon,
 * and both methods redraw with notifyDataSetChanged. Each model's collected flag holds the check
 * state, and the adapter both reads and flips it. The delete confirmation, check clicks and
 * selectAll cast the Context to CollectionActivity and report to it, so any other Context throws
 * ClassCastException on the first such call.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.CollectionActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.CollectionModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    /**
     * Also cast to CollectionActivity whenever the adapter reports deletions or selection changes.
     */
    private Context context;
    /**
     * Owned by the adapter: setCollections clears it and copies elements in, so changes to the
     * caller's list don't show until setCollections runs again.
     */
    private List<CollectionModel> collections;
    private LayoutInflater inflater;

    /**
     * When true, every row shows its check icon; otherwise the icon is GONE.
     */
    private boolean editMode = false;

    public CollectionAdapter(Context context) {
        super();
        this.context = context;
        collections = new ArrayList<>();
        inflater = LayoutInflater.from(context);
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

        CollectionViewHolder cvh;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once and cached in the holder.
        if (convertView == null) {

            // With a null parent, the root layout parameters of item_collection are not applied.
            convertView = inflater.inflate(R.layout.item_collection, null);
            cvh = new CollectionViewHolder();
            cvh.personName = (TextView) convertView.findViewById(R.id.tv_person_name);
            cvh.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            cvh.stoneName = (TextView) convertView.findViewById(R.id.tv_stone_name);
            cvh.stoneId = (TextView) convertView.findViewById(R.id.tv_stone_id);
            cvh.stoneMessage = (TextView) convertView.findViewById(R.id.tv_stone_message);
            cvh.stoneVolume = (TextView) convertView.findViewById(R.id.tv_stone_volume);
            cvh.stoneWeight = (TextView) convertView.findViewById(R.id.tv_stone_weight);
            cvh.callIcon = (ImageView) convertView.findViewById(R.id.img_collection_call);
            cvh.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete_colleaction);
            cvh.volumeTitle = (TextView) convertView.findViewById(R.id.tv_volume_title);
            cvh.stonePosition = (TextView) convertView.findViewById(R.id.tv_stone_position);
            cvh.checkIcon = (ImageView) convertView.findViewById(R.id.img_choose_delete);

            convertView.setTag(cvh);

        } else {

            cvh = (CollectionViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call because a recycled row still holds the previous
        // item's text.
        final CollectionModel model = collections.get(position);
        cvh.personName.setText(model.getCompanyName());
        cvh.phoneText.setText("电 话 : " + model.getPhone());
        cvh.stoneName.setText(model.getStoneName());
        cvh.stoneId.setText(model.getStoneId());
        cvh.stoneMessage.setText(model.getStoneMessage() + "(mm)");
        cvh.stonePosition.setText(model.getStorerreaName());

        // Stone type 1 shows volume in cubic metres plus weight in tonnes. Any other type shows
        // area in square metres and puts the turns number in the weight view. Both branches make
        // the weight view VISIBLE.
        if (model.getStoneType() == 1) {
            cvh.volumeTitle.setText("体      积 : ");

            cvh.stoneVolume.setText(model.getStoneVolume() + "m³");

            cvh.stoneWeight.setVisibility(View.VISIBLE);
            cvh.stoneWeight.setText("重 量 : " + model.getStoneWeight() + "吨");

        } else {
            cvh.volumeTitle.setText("面      积 : ");
            cvh.stoneVolume.setText(model.getStoneVolume() + "㎡");

            cvh.stoneWeight.setVisibility(View.VISIBLE);
            cvh.stoneWeight.setText("匝 号 : " + model.getStoneturnsno());
        }

        cvh.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = "" + ((CollectionActivity) context).getCurrentLoginUser().getId();
                String stoneId = model.getStoneId();
                noOp(userId,stoneId);
            }
        });

        cvh.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first listener is the dialog's cancel action and does nothing. The second
                // opens the dialer prefilled with the model's phone; ACTION_DIAL does not place
                // the call itself.
                DialogManager.getInstance().showDualActionDialog(context, "提示", "是否要拨打" + model.getPhone() + "?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
            }
        });

        cvh.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming hands the model to the activity's deleteCollection. The adapter's own
                // list is not changed here, so the row stays until setCollections replaces the
                // list.
                DialogManager.getInstance().showDualActionDialog(context, "提示", "是否要删除本条收藏?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ((CollectionActivity) context).deleteCollection(model);
                            }
                        });
            }
        });

        // The check icon is bound on every call, even outside edit mode, so its image and listener
        // match the current model before visibility is decided.
        bindCheckState(cvh, model);

        if (editMode) {
            showCheckbox(cvh);

        } else {
            hideCheckbox(cvh);

        }

        return convertView;
    }

    /**
     * Redraws all visible rows so the check icons appear or disappear together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 绑定checkIcon图标
     */
    private void bindCheckState(final CollectionViewHolder cvh, final CollectionModel model) {
        if (model.isCollected()) {  /** 若当前model是被选中的 */
            cvh.checkIcon.setImageResource(R.drawable.img_choose_stone);
        } else {
            cvh.checkIcon.setImageResource(R.drawable.img_no_choosen_);
        }

        // The listener captures this row's holder and model. getView rebinds it on every reuse, so
        // a recycled row never toggles an earlier model. Each click flips the flag and the image
        // together and tells the activity to add or remove the model, keeping the activity's
        // selection in step with the flags.
        cvh.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.isCollected()) { /** 若已选中, 则改为未选中 **/
                    cvh.checkIcon.setImageResource(R.drawable.img_no_choosen_);
                    model.setCollected(false);
                    ((CollectionActivity) context).removeCollection(model);

                } else { /** 若未选中, 则改为选中 **/
                    cvh.checkIcon.setImageResource(R.drawable.img_choose_stone);
                    model.setCollected(true);
                    ((CollectionActivity) context).addCollection(model);

                }
            }
        });
    }

    /**
     * 全选, 或全不选
     */
    public void selectAll(boolean isSelectAll) {
        // Sets every model's flag, then passes the whole list to the activity in one call instead
        // of adding or removing items one by one. On an empty list the activity still receives the
        // empty list. The final notifyDataSetChanged redraws every icon.
        if (isSelectAll) {
            for (int i = 0; i < collections.size(); i++) {
                CollectionModel model = collections.get(i);
                model.setCollected(true);
            }
            ((CollectionActivity) context).setCollections(collections);

        } else {
            for (int i = 0; i < collections.size(); i++) {
                CollectionModel model = collections.get(i);
                model.setCollected(false);
            }

            ((CollectionActivity) context).clearCollections(collections);
        }

        notifyDataSetChanged();
    }

    private void showCheckbox(CollectionViewHolder cvh) {
        cvh.checkIcon.setVisibility(View.VISIBLE);
    }

    private void hideCheckbox(CollectionViewHolder cvh) {
        cvh.checkIcon.setVisibility(View.GONE);
    }

    /**
     * Clears first, then copies the elements. A null argument makes addAll throw
     * NullPointerException after the old items are already gone.
     */
    public void setCollections(List<CollectionModel> collections) {
        this.collections.clear();
        this.collections.addAll(collections);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    private class CollectionViewHolder {
        TextView personName, phoneText, stonePosition;
        TextView stoneName, stoneId, stoneMessage, stoneVolume, stoneWeight, volumeTitle;
        ImageView callIcon, deleteIcon;
        ImageView checkIcon; // 选中图标

    }

    private void noOp(String userId, String stoneId) {

    }
}
