/*
 * Shows the logged-in user's stone collections and lets the user delete them one at a time or
 * several at once. A header row holds a delete-mode checkbox and a select-all checkbox. Entering
 * delete mode puts the adapter in edit mode and shows the delete button. The collections field
 * holds the entries selected for batch deletion, kept by addCollection and removeCollection, while
 * the fetched list lives only in the adapter. Both delete paths call stoneCollection with "del"
 * and then loadCollections(true), which returns the screen to normal mode.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.CollectionAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.CollectionModel;

import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */

public class CollectionActivity extends BaseActivity {

    private ListView listView;
    private ImageView backButton;
    private ViewGroup emptyLayout;

    private TextView deleteButton;
    private TextView multiDeleteButton;

    /**
     * The selected entries, at most one per collection ID through addCollection; this is not the
     * displayed list, which loadCollections passes straight to the adapter.
     */
    private List<CollectionModel> collections;
    private CollectionAdapter collectionAdapter;
    public CheckBox chooseAllCheckBox;
    public CheckBox deleteModeCheckBox;
    public TextView chooseAllText;

    /**
     * Reused across batch deletes and reset at the start of each one.
     */
    StringBuffer selectedIds = new StringBuffer();
    private void initHeaderView() {
        // Inflated without a parent, then added to the list as its first row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_delete_collection, null);
        chooseAllCheckBox = (CheckBox) headerView.findViewById(R.id.rb_choose_all);
        deleteModeCheckBox = (CheckBox) headerView.findViewById(R.id.rb_delete_status);
        chooseAllText = (TextView) headerView.findViewById(R.id.tv_choose_all);
        deleteModeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when its click listener runs, so isChecked here
                // is the new state.
                if (deleteModeCheckBox.isChecked()) {
                    deleteModeCheckBox.setChecked(true);
                    collectionAdapter.setEditMode(true);
                    chooseAllCheckBox.setVisibility(View.VISIBLE);
                    chooseAllText.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteModeCheckBox.setChecked(false);
                    collectionAdapter.setEditMode(false);
                    // Leaving delete mode also clears every selection and the select-all box, so
                    // the next time delete mode is entered nothing is selected.
                    collectionAdapter.selectAll(false);
                    chooseAllCheckBox.setChecked(false);
                    chooseAllCheckBox.setVisibility(View.GONE);
                    chooseAllText.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        chooseAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseAllCheckBox.isChecked()){
                    chooseAllCheckBox.setChecked(true);
                    // Select-all selects or clears every row through the adapter.
                    collectionAdapter.selectAll(true);

                } else {
                    chooseAllCheckBox.setChecked(false);
                    collectionAdapter.selectAll(false);
                }
            }
        });
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(headerView);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> onBackPressed());

        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(view -> {
            deleteSelected();
        });
        multiDeleteButton = (TextView)findViewById(R.id.tv_multi_delete);
        emptyLayout = (ViewGroup) findViewById(R.id.layout_empty);
        collections = new ArrayList<>();
        // The list must be found before initHeaderView, which adds the header to it.
        listView = (ListView) findViewById(R.id.main_list);
        collectionAdapter = new CollectionAdapter(this);
        initHeaderView();
        listView.setAdapter(collectionAdapter);
    }

    public void setCollections(List<CollectionModel> collections) {
        // Replaces the selection with the given entries by copying them in, rather than keeping
        // the passed list.
        this.collections.clear();
        this.collections.addAll(collections);
    }

    //批量删除已选中的
    public void deleteSelected() {
        // With nothing selected the request is never sent; this check also keeps deleteCharAt
        // below from running on an empty buffer.
        if (collections.size() == 0) {
            makeToast("请选择要删除的石材!");
            return;
        }

        showProgressView("正在删除");
        selectedIds.setLength(0);
        for (int i = 0; i < collections.size(); i++) {
            // Example: selected IDs 12 and 15 build "12,15,", and removing the last character
            // leaves "12,15", which is sent as one request.
            selectedIds = selectedIds.append(collections.get(i).getCollectionID() + ",");
        }
        selectedIds.deleteCharAt(selectedIds.length() - 1);
        Log.d("testTag2", selectedIds.toString());

        StoneApi.getInstance().stoneCollection(selectedIds.toString(), "del",
                "" + getCurrentLoginUser().getId(),
                "HxStock", "", "", new ResultCallback() {
                    @Override
                    public void onFailure(Object errorData, int errorCode) {
                        makeToast("删除失败");
                        dismissProgressView();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // true makes the reload show the success toast, leave delete mode and
                        // clear the selection.
                        loadCollections(true);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // In delete mode, back leaves delete mode and clears the selection instead of closing the
        // screen.
        if(deleteModeCheckBox.isChecked()){
            deleteModeCheckBox.setChecked(false);
            collectionAdapter.setEditMode(false);
            collectionAdapter.selectAll(false);
            chooseAllCheckBox.setChecked(false);
            chooseAllCheckBox.setVisibility(View.GONE);
            chooseAllText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initViews();
        loadCollections(false);
    }

    //移除已选中的
    public void removeCollection(CollectionModel collectionModel) {
        // Existence is checked by collection ID, but the removal uses List.remove, which matches
        // through CollectionModel's equals.
        boolean isExists = false;
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).getCollectionID().equals(collectionModel.getCollectionID())) {
                isExists = true;
            }
        }
        if (isExists) {
            collections.remove(collectionModel);
        }
    }

    //添加选中
    public void addCollection(CollectionModel collectionModel) {
        // An entry whose ID is already present is skipped, so selecting the same item twice adds
        // it once.
        boolean isExists = false;
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).getCollectionID().equals(collectionModel.getCollectionID())) {
                isExists = true;
            }
        }
        if (!isExists) {
            collections.add(collectionModel);
        }
    }

    private void loadCollections(final boolean isInitial) {
        // With no logged-in user nothing is loaded and no progress view is shown.
        if (getCurrentLoginUser() == null) {
            return;
        }
        showProgressView();
        StoneApi.getInstance().searchCollection(
                "" + getCurrentLoginUser().getId(), new ResultCallback() {
                    @Override
                    public void onFailure(Object errorData, int errorCode) {
                        dismissProgressView();
                        onErrorResult(((ApiException) errorData).getData().toString());
                    }

                    @Override
                    public void onSuccess(Object data) {

                        // This local list shadows the selection field, so the fetched entries go
                        // only to the adapter.
                        List<CollectionModel> collections = GsonHolder.getGson().fromJson(data.toString(),
                                new TypeToken<List<CollectionModel>>() {
                                }.getType());
                        // When the result is empty, the adapter is given the empty list and the
                        // empty layout is shown.
                        if (collections.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            collectionAdapter.setCollections(collections);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            collectionAdapter.setCollections(collections);
                        }
                        dismissProgressView();
                        //删除成功后走这里
                        if (isInitial) {
                            // isInitial is true only for the reloads that follow a delete; the
                            // first load from onCreate passes false.
                            makeToast("删除成功");
                            deleteButton.setVisibility(View.GONE);
                            deleteModeCheckBox.setChecked(false);
                            collectionAdapter.setEditMode(false);
                            collectionAdapter.selectAll(false);
                            chooseAllCheckBox.setChecked(false);
                            chooseAllCheckBox.setVisibility(View.GONE);
                            chooseAllText.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void clearCollections(List<CollectionModel> collections) {

        // Empties the selection list; the argument is not read.
        this.collections.clear();
    }

    public void deleteCollection(CollectionModel model) {
        // Deletes one entry directly, without the selection; for stoneType 1 the stoneturnsno
        // argument is sent as an empty string, and otherwise the model's own value is sent.
        StoneApi.getInstance().stoneCollection(model.getCollectionID(), "del",
                "" + getCurrentLoginUser().getId(),
                "HxStock", model.getStoneblno(), model.getStoneType() == 1 ? "" : model.getStoneturnsno(), new ResultCallback() {
                    @Override
                    public void onFailure(Object errorData, int errorCode) {
                        // Failure only shows a toast, since no progress view was shown for this
                        // request.
                        makeToast("删除失败");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        makeToast("删除成功");
                        // The reload with true also leaves delete mode and clears the adapter's
                        // selections.
                        loadCollections(true);
                    }
                });
    }
}
