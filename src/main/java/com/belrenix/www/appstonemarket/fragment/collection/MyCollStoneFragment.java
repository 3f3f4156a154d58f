/*
 * Lists the logged-in user's stone collections in a ListView and lets the user delete them one at
 * a time or in batches. fetchCollections loads the list from StoneApi, parses the JSON into
 * CollectionModel objects and hands them to CollectionAdapter, which renders each row with its
 * call, delete and selection controls. A list header holds a delete-mode checkbox and a choose-all
 * checkbox. While delete mode is on, each row shows a selection icon whose state lives in the
 * model's collected flag and is mirrored in the collections list. Batch deletes send the selected
 * IDs joined by commas and single deletes send one ID; both reload through fetchCollections(true),
 * which also turns delete mode off.
 */
package com.belrenix.www.appstonemarket.fragment.collection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.home.BaseMaterialFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.CollectionModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCollStoneFragment extends BaseMaterialFragment {
    private ListView listView;
    private ImageView headerImage;
    private CollectionAdapter adapter;
    private TextView deleteButton;
    private TextView multiDeleteButton;
    private ViewGroup emptyLayout;
    /**
     * Kept in step with each model's collected flag by selectItem, unselectItem and selectAll;
     * created in initViews before any listener can touch it.
     */
    private List<CollectionModel> collections;//选中的item的集合
    public CheckBox chooseAllBox;
    public CheckBox deleteModeBox;
    public TextView chooseAllText;
    /**
     * Reused buffer for the comma-joined ID list; deleteSelected empties it before each build.
     */
    StringBuffer selectedIds = new StringBuffer();

    /**
     * deleted only decides whether a success toast and the delete-mode reset follow a good reload;
     * the fetch itself is the same either way.
     */
    private void fetchCollections(final boolean deleted) {
        // With no logged-in user nothing is fetched and no progress view is shown.
        if (getBasicActivity().getCurrentLoginUser() == null) {
            return;
        }

        getBasicActivity().showProgressView();
        StoneApi.getInstance().searchCollection(getBasicActivity()
                .getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object error, int requestId) {
                getBasicActivity().dismissProgressView();
                // The failure object is cast to ApiException, and its data is shown through the
                // activity's error handler.
                app.net.error.ApiException apiException = (app.net.error.ApiException) error;
                getBasicActivity().onErrorResult(apiException.getData().toString());
            }

            @Override
            public void onSuccess(Object data) {
                //解析Json
                List<CollectionModel> collections = GsonHolder.getGson().fromJson(data
                        .toString(), new com.google.gson.reflect.TypeToken<List<CollectionModel>>() {
                }.getType());

                // An empty result shows the empty layout and clears the adapter's old rows.
                if (collections.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    adapter.setData(collections);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    adapter.setData(collections);
                }
                getBasicActivity().dismissProgressView();
                // Resets the header and adapter to the state of an unchecked delete-mode box;
                // selectAll(false) also empties collections, so no stale selection survives the
                // reload.
                if (deleted) {
                    getBasicActivity().makeToast("删除成功");
                    deleteButton.setVisibility(View.GONE);
                    deleteModeBox.setChecked(false);
                    adapter.setDeleteMode(false);
                    adapter.selectAll(false);

                    chooseAllBox.setChecked(false);
                    chooseAllBox.setVisibility(View.GONE);
                    chooseAllText.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 先清除已选中的，然后再添加点击选中的集合
     */
    private void setSelectedItems(List<CollectionModel> collections) {
        // Because the list is cleared first, passing the adapter's items leaves the selection
        // equal to every row, with no duplicates from earlier taps.
        this.collections.clear();
        this.collections.addAll(collections);
    }

    private void initHeader() {
        View headerView = LayoutInflater.from(getBasicActivity()).inflate(R.layout.header_delete_collection, null);
        chooseAllBox = (CheckBox) headerView.findViewById(R.id.rb_choose_all);

        deleteModeBox = (CheckBox) headerView.findViewById(R.id.rb_delete_status);
        chooseAllText = (TextView) headerView.findViewById(R.id.tv_choose_all);

        deleteModeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick fires after the checkbox has toggled, so isChecked is the new state.
                // Checked turns on delete mode and shows the choose-all and delete controls;
                // unchecked also clears every selection and the choose-all box before hiding them.
                if (deleteModeBox.isChecked()) {
                    deleteModeBox.setChecked(true);
                    adapter.setDeleteMode(true);

                    chooseAllBox.setVisibility(View.VISIBLE);
                    chooseAllText.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteModeBox.setChecked(false);
                    adapter.setDeleteMode(false);
                    adapter.selectAll(false);

                    chooseAllBox.setChecked(false);
                    chooseAllBox.setVisibility(View.GONE);
                    chooseAllText.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });


//        多选删除按钮的全选
        chooseAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects or clears every row according to the new checked state, and the adapter
                // redraws the row icons.
                if (chooseAllBox.isChecked()) {
                    chooseAllBox.setChecked(true);
                    adapter.selectAll(true);
                } else {
                    chooseAllBox.setChecked(false);
                    adapter.selectAll(false);
                }
            }
        });
        // The header becomes an extra list row above the collections; initViews adds it before
        // setAdapter, which older Android versions require.
        listView.addHeaderView(headerView);
    }

    public void deleteSelected() {
        // With nothing selected, only a toast is shown and no request is sent.
        if (collections.size() == 0) {
            getBasicActivity().makeToast("请选择要删除的石材!");
            return;
        } else {
            getBasicActivity().showProgressView("正在删除");
            selectedIds.setLength(0);
            //collections 已选中的集合
            for (int i = 0; i < collections.size(); i++) {
                // Each ID is followed by a comma, e.g. IDs 12 and 15 build "12,15," and the
                // deleteCharAt below trims it to "12,15"; the selection is non-empty here, so at
                // least one comma exists.
                selectedIds = selectedIds.append(collections.get(i).getCollectionID() + ",");
            }
            selectedIds.deleteCharAt(selectedIds.length() - 1);

            Log.d("testDebug2", selectedIds.toString());

            // Sends the joined IDs with the del action and the user ID; the last two strings,
            // which deleteItem fills with the block number and getStoneturnsno, are left empty for
            // a batch.
            StoneApi.getInstance().stoneCollection(selectedIds.toString(), "del",
                    getBasicActivity().getCurrentLoginUser().getId() + "",
                    "HxStock", "", "", new ResultCallback() {
                        @Override
                        public void onFailure(Object error, int requestId) {
                            // The progress view is dismissed and the list and selection are left
                            // as they were, so the user can try again.
                            getBasicActivity().dismissProgressView();
                            getBasicActivity().makeToast("删除失败");
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // On success the list is reloaded rather than edited locally, so rows match
                            // the server; the reload clears the selection, as leaving delete mode does.
                            fetchCollections(true);
                        }
                    });
        }
    }


    /**
     * 若点击的集合中的ID相同则不添加进去
     */
    private void selectItem(CollectionModel model) {
        // The loop scans every selected entry and does not stop early; the flag only records
        // whether any of them has the same collection ID.
        boolean exited = false;
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).getCollectionID().equals(model
                    .getCollectionID())) {
                exited = true;
            }
        }

        if (!exited) {
            collections.add(model);
        }
    }

    private void unselectItem(CollectionModel model) {
        // Matching is by collection ID, but the removal uses List.remove(Object), which drops the
        // first element equal to model by its equals method.
        boolean exited = false;
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).getCollectionID().equals(model
                    .getCollectionID())) {
                exited = true;
            }
        }

        if (exited) {
            collections.remove(model);
        }
    }

    private void clearItems(List<CollectionModel> list) {
        // The argument is not used; the whole selection is emptied.
        collections.clear();
    }

    @Override
    protected void readArguments() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coll_by_xhss;
    }

    @Override
    protected boolean useEventBus() {
        // This fragment has no event subscriptions, so no bus registration is needed.
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstance) {
        // false skips the success toast and delete-mode reset that follow a reload after a delete.
        fetchCollections(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews(View rootView) {
        //删除按钮
        deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);
        // The delete button runs a batch delete of the rows currently in collections.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        multiDeleteButton = (TextView) rootView.findViewById(R.id.tv_multi_delete);

        emptyLayout = (ViewGroup) rootView.findViewById(R.id.layout_empty);
        collections = new ArrayList<>();

        listView = (ListView) rootView.findViewById(R.id.main_list);
        // The adapter must exist before initHeader because the header listeners call it;
        // deleteButton is found above for the same reason.
        adapter = new CollectionAdapter(getBasicActivity());
        initHeader();
        listView.setAdapter(adapter);
    }

    public class CollectionAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the rows, refilled by setData; getView positions index into
         * it.
         */
        private List<CollectionModel> items;
        private LayoutInflater inflater;
        /**
         * When true, each row shows its selection icon; setDeleteMode toggles it.
         */
        private boolean deleteMode = false;
        Context context;

        private class CollectionViewHolder {
            TextView personName;
            TextView phone;
            TextView stoneName;
            TextView stoneId;
            TextView stoneMessage;
            TextView stoneVolume;
            TextView volumeTitle;
            TextView stoneWeight;
            TextView storePosition;
            ImageView callButton;
            ImageView deleteIcon;
            ImageView checkBox;
        }

        public CollectionAdapter(Context ctx) {
            context = ctx;
            items = new ArrayList<>();
            inflater = LayoutInflater.from(ctx);
        }

        private void showChooseBox(CollectionViewHolder holder) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: a new row view is inflated and its child views cached in a tag,
            // while a recycled view reuses the cached holder, so every field must be set again for
            // the new model below.
            CollectionViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_collection, null);

                holder = new CollectionViewHolder();
                holder.personName = (TextView) convertView.findViewById(R.id.tv_person_name);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.stoneName = (TextView) convertView.findViewById(R.id.tv_stone_name);
                holder.stoneId = (TextView) convertView.findViewById(R.id.tv_stone_id);
                holder.stoneMessage = (TextView) convertView.findViewById(R.id.tv_stone_message);
                holder.stoneVolume = (TextView) convertView.findViewById(R.id.tv_stone_volume);
                holder.stoneWeight = (TextView) convertView.findViewById(R.id.tv_stone_weight);
                holder.callButton = (ImageView) convertView.findViewById(R.id.img_collection_call);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete_colleaction);
                holder.volumeTitle = (TextView) convertView.findViewById(R.id.tv_volume_title);

                //存放地区
                holder.storePosition = (TextView) convertView.findViewById(R.id.tv_stone_position);

                holder.checkBox = (ImageView) convertView.findViewById(R.id.img_choose_delete);

                convertView.setTag(holder);
            } else {
                holder = (CollectionViewHolder) convertView.getTag();
            }

            // ListView passes positions that count only this adapter's rows, so position indexes
            // items directly even with the header present.
            final CollectionModel model = items.get(position);
            holder.personName.setText(model.getCompanyName());
            holder.phone.setText("电 话 : " + model.getPhone());

            holder.stoneName.setText(model.getStoneName());
            holder.stoneId.setText(model.getStoneId());
            holder.stoneMessage.setText(model.getStoneMessage() + "(mm)");
            holder.storePosition.setText(model.getStorerreaName());
            // Stone type 1 shows volume in m³ and weight in tonnes; any other type shows area in ㎡
            // and puts getStoneturnsno in the weight view.
            if (model.getStoneType() == 1) {
                holder.volumeTitle.setText("体      积 : ");
                holder.stoneVolume.setText(model.getStoneVolume() + "m³");

                holder.stoneWeight.setVisibility(View.VISIBLE);
                holder.stoneWeight.setText("重 量 : " + model.getStoneWeight() + "吨");
            } else {
                holder.volumeTitle.setText("面      积 : ");
                holder.stoneVolume.setText(model.getStoneVolume() + "㎡");

                holder.stoneWeight.setVisibility(View.VISIBLE);
                holder.stoneWeight.setText("匝 号 : " + model.getStoneturnsno());

            }

            // Listeners are set again on every bind because the captured model changes when a row
            // view is recycled.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logCall("" + getBasicActivity().getCurrentLoginUser().getId(), model
                            .getStoneId());
                }
            });

            //拨打电话
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first dialog action does nothing; the second opens the dialer with the
                    // number filled in, which needs no call permission, and the new-task flag lets
                    // it start from any Context.
                    DialogManager.getInstance().showDualActionDialog(context, "提示", "是否要拨打" +
                            model.getPhone() + "?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + model.getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
            });


            // A view holds one click listener, so this replaces the one set above; a tap on the
            // delete icon opens the confirmation, whose second action deletes this row's
            // collection.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showDualActionDialog(context, "提示", "是否要删除本条收藏?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteItem(model);
                                }
                            });
                }
            });

            // The selection icon is bound on every row, but it is shown only in delete mode.
            bindChooseBox(holder, model);
            if (deleteMode) {
                showChooseBox(holder);
            } else {
                hideChooseBox(holder);
            }
            return convertView;
        }


        public void setDeleteMode(boolean deleted) {
            deleteMode = deleted;
            // Redraws every row so the selection icons appear or disappear.
            notifyDataSetChanged();
        }

        private void bindChooseBox(final CollectionViewHolder holder,
                                   final CollectionModel model) {
            // The icon follows the model's collected flag, which here means selected for deletion,
            // so the choice survives scrolling and recycling.
            if (model.isCollected()) {
                holder.checkBox.setImageResource(R.drawable.img_choose_stone);
            } else {
                holder.checkBox.setImageResource(R.drawable.img_no_choosen_);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // A tap flips the flag, swaps the icon, and adds or removes the model in
                    // collections, keeping the two in step.
                    if (model.isCollected()) {
                        holder.checkBox.setImageResource(R.drawable.img_no_choosen_);
                        model.setCollected(false);
                        unselectItem(model);
                    } else {
                        holder.checkBox.setImageResource(R.drawable.img_choose_stone);
                        model.setCollected(true);
                        selectItem(model);
                    }
                }
            });
        }

        public void selectAll(boolean select) {
            // True marks every row and makes collections equal to all rows; false unmarks every
            // row and empties collections. notifyDataSetChanged then redraws the icons.
            if (select) {
                for (int pos = 0; pos < items.size(); pos++) {
                    items.get(pos).setCollected(true);
                }
                setSelectedItems(items);
            } else {
                for (int pos = 0; pos < items.size(); pos++) {
                    items.get(pos).setCollected(false);
                }
                clearItems(items);
            }
            notifyDataSetChanged();
        }

        private void hideChooseBox(CollectionViewHolder holder) {
            holder.checkBox.setVisibility(View.GONE);
        }

        public void setData(List<CollectionModel> data) {
            // Copies the rows into the adapter's own list, so later changes to the passed list do
            // not affect it.
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        // Does nothing.
        private void logCall(String userId, String stoneId) {
        }
    }


    /**
     * Deletes one collection right away, sending its ID, block number and, for stone type 1, an
     * empty string, otherwise getStoneturnsno, with the del action.
     */
    private void deleteItem(final CollectionModel model) {
        StoneApi.getInstance().stoneCollection(model.getCollectionID(), "del", getBasicActivity().getCurrentLoginUser().getId() + "", "HxStock",
                model.getStoneblno(), model.getStoneType() == 1 ? "" : model
                        .getStoneturnsno(), new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int requestId) {
                        // Only a toast on failure, since no progress view was shown for a single
                        // delete.
                        getBasicActivity().makeToast("删除失败");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        getBasicActivity().makeToast("删除成功");

                        // Reloads from the server and resets the delete-mode controls, as a batch
                        // delete does.
                        fetchCollections(true);
                    }
                });
    }

}
