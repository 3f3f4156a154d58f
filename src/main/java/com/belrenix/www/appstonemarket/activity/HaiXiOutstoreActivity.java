/*
 * Lets the user pick stock items for an outbound order and hands the picks to the driver step.
 * onCreate wires a stock list (chooseAdapter) and a picked list (selectedAdapter, given
 * selectedModels), then loads stock; each search reloads the stock list for the typed text. Picks
 * arrive through the OutstoreCallback methods and through results of screens started with request
 * codes 999 (new pick) and 888 (edited pick), and every change refreshes the total line. "Next"
 * refuses an empty pick list and otherwise starts ChooseDriverActivity with a copy of the picks.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.ChooseOutstoreAdapter;
import com.belrenix.www.appstonemarket.adapter.SelectedOutstoreAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.OutstoreCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.net.http.request.callback.ResultCallback;

/**
 * Block / slab outbound picker. outstoreType 1 = blocks, 2 = slabs by turn, 3 = slabs by piece.
 * Lists the owner's stock (erpstockdtlsearch.do), keeps the picks, then goes on to ChooseDriverActivity.
 * The row adapters call onOutstoreCancelled to add a pick and onOutstoreConfirmed to drop one.
 */
public class HaiXiOutstoreActivity extends BaseActivity implements OutstoreCallback {

    /**
     * Read before super.onCreate and never changed afterwards; it defaults to 1 (blocks) when the
     * extra is missing.
     */
    private int outstoreType;
    private EditText searchEdit;
    private TextView totalText;
    private ChooseOutstoreAdapter chooseAdapter;
    private SelectedOutstoreAdapter selectedAdapter;
    /**
     * Handed to selectedAdapter in onCreate; the Next button's empty check and the extra sent to
     * the driver screen both read it.
     */
    private final ArrayList<HaiXiOutstoreModel> selectedModels = new ArrayList<>();

    @Override
    public int getContentViewID() {
        return R.layout.activity_hai_xi_outstore;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        outstoreType = getIntent().getIntExtra("outstoreType", 1);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(outstoreType == 1 ? "荒料出库" : "大板出库");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        searchEdit = (EditText) findViewById(R.id.ed_search);
        totalText = (TextView) findViewById(R.id.tv_total);
        chooseAdapter = new ChooseOutstoreAdapter(this, outstoreType);
        ((ListView) findViewById(R.id.main_list)).setAdapter(chooseAdapter);
        selectedAdapter = new SelectedOutstoreAdapter(this, outstoreType, false);
        selectedAdapter.setModels(selectedModels);
        ((ListView) findViewById(R.id.list_selected)).setAdapter(selectedAdapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> loadStock());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            if (selectedModels.isEmpty()) {
                makeToast("请选择出库石材");
                return;
            }
            // The extra is a new ArrayList built from the picks at the moment of the tap.
            startActivity(new Intent(this, ChooseDriverActivity.class)
                    .putExtra("chooseList", new ArrayList<>(selectedModels))
                    .putExtra("outstoreType", outstoreType));
        });
        updateTotal();
        loadStock();
    }

    private void loadStock() {
        showProgressView();
        // Sends the login user's id, the search box text, the stock kind ("huangliao" for type 1,
        // "daban" for types 2 and 3) and the type itself as a string.
        StoneApi.getInstance().searchErpStockDetail(getCurrentLoginUser().getId() + "", searchEdit.getText().toString(),
                outstoreType == 1 ? "huangliao" : "daban", String.valueOf(outstoreType), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressView();
                        // Parses the response text as a JSON array of stock rows. A null result
                        // becomes an empty list, so the adapter is never given null.
                        List<HaiXiOutstoreModel> models = GsonHolder.getGson().fromJson(response.toString(),
                                new TypeToken<List<HaiXiOutstoreModel>>() {
                                }.getType());
                        chooseAdapter.setModels(models == null ? new ArrayList<HaiXiOutstoreModel>() : models);
                    }

                    @Override
                    public void onFailure(Object reason, int code) {
                        dismissProgressView();
                        makeToast("获取失败,请稍候重试");
                    }
                });
    }

    /**
     * The total comes from selectedAdapter, so this must run after each change to the picks.
     */
    private void updateTotal() {
        totalText.setText("合计 : " + selectedAdapter.getTotalText());
    }

    /** Drops a pick (row unticked or deleted from the picked list). */
    @Override
    public void onOutstoreConfirmed(HaiXiOutstoreModel model) {
        // Also unticks the row in the stock list, keeping both lists in step.
        chooseAdapter.removeSelected(model);
        selectedAdapter.remove(model);
        updateTotal();
    }

    /** Adds a pick (row ticked). */
    @Override
    public void onOutstoreCancelled(HaiXiOutstoreModel model) {
        selectedAdapter.add(model);
        updateTotal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returned no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        HaiXiOutstoreModel model = (HaiXiOutstoreModel) data.getSerializableExtra("plateByUserChoose");
        if (model == null) {
            return;
        }
        // Code 999 adds a new pick to both lists. Code 888 replaces an edited pick in the picked
        // list only. Any other code just refreshes the total.
        if (requestCode == 999) {
            selectedAdapter.add(model);
            chooseAdapter.addSelected(model);
        } else if (requestCode == 888) {
            selectedAdapter.replace(model);
        }
        updateTotal();
    }
}
