/*
 * Lists the current user's drivers fetched through findCsn and filtered by the search box text,
 * and lets the user add a driver through AddNewDriverActivity or remove one with deleteDriver.
 * onCreate reads the chooseList, outstoreType and amend extras before initViews, because the
 * DriverAdapter is built with them. It calls loadDrivers only after the search views exist.
 * Results from the add and edit screens, and successful deletes, each end in another loadDrivers.
 * A FinishEvent posted on EventBus closes the screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.DriverAdapter;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.appstonemarket.model.OutStoreDriverMessage;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机列表界面
 * 支持添加司机，修改司机，删除司机，选择司机
 */

public class ChooseDriverActivity extends BaseActivity {

    private ListView driverListView;
    private ImageView emptyImage;
    private ViewGroup addDriverLayout;

    private DriverAdapter driverAdapter;
    private List<OutStoreDriverMessage> drivers = new ArrayList<>();
    /**
     * The two request codes differ so onActivityResult can tell the add screen's result from the
     * edit screen's.
     */
    private static int addDriverRequestCode = 0x1BA;
    public static int editDriverRequestCode = 0x1BB;
    /**
     * Passed to the adapter as received from the Intent; onCreate replaces this initial empty
     * list.
     */
    private List<HaiXiOutstoreModel> chooseList = new ArrayList<>();
    private int outstoreType;
    private boolean isAmend;
    /**
     * These three stay null unless isAmend is true.
     */
    private String driverPhone;
    private String driverName;
    private String outstoreId;
    EditText searchEdit;
    ImageView clearSearchImage;

    private void bindSearchViews() {
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearSearchImage = (ImageView) findViewById(R.id.ivDelete);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the list; typing alone does not.
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadDrivers();
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text.
                if (searchEdit.getText().toString().length() > 0) {
                    clearSearchImage.setVisibility(View.VISIBLE);
                } else {
                    clearSearchImage.setVisibility(View.GONE);
                }
            }
        });
        clearSearchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the icon; the list is not
                // reloaded until the next search.
                searchEdit.setText("");
            }
        });
    }

    private ImageView backButton;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> onBackPressed());

        driverListView = (ListView) findViewById(R.id.main_list);
        emptyImage = (ImageView) findViewById(R.id.img_empty_view);
        addDriverLayout = (ViewGroup) findViewById(R.id.layout_add_new_driver);
        addDriverLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ChooseDriverActivity.this, AddNewDriverActivity.class);
            startActivityForResult(intent, addDriverRequestCode);
        });

        // Built before bindSearchViews and setAdapter; its driver list is filled later through
        // setDrivers.
        driverAdapter = new DriverAdapter(this, chooseList,
                outstoreType, isAmend, driverPhone, driverName, outstoreId);
        bindSearchViews();
        driverListView.setAdapter(driverAdapter);
    }

    private void loadDrivers() {
        showProgressView();
        // Sends the current search text, which may be empty, and the logged-in user's id, so
        // getCurrentLoginUser must be non-null here; searchEdit must already be bound.
        StoneApi.getInstance().findCsn(searchEdit.getText().toString(),
                "" + getCurrentLoginUser().getId(), new ResultCallback() {
            @Override
            public void onFailure(Object errorData, int errorCode) {
                makeToast("获取失败,请稍候重试");
                dismissProgressView();
            }

            @Override
            public void onSuccess(Object data) {
                drivers = GsonHolder.getGson().fromJson(data.toString(),
                        new TypeToken<List<OutStoreDriverMessage>>() {
                        }.getType());
                // A null or empty result is replaced by a new empty list, so the adapter is never
                // handed null and the empty image is shown instead.
                if (drivers == null || drivers.isEmpty()) {
                    emptyImage.setVisibility(View.VISIBLE);
                    drivers = new ArrayList<>();
                    driverAdapter.setDrivers(drivers);
                } else {
                    emptyImage.setVisibility(View.GONE);
                    driverAdapter.setDrivers(drivers);
                }
                dismissProgressView();
            }
        });
    }

    private void loadCachedDrivers() {
        // Reads the saved driver JSON from preferences into the drivers field only; the adapter is
        // not updated.
        String savedDrivers = PreferenceUtils.getInstance().getDriverMessage(this);
        drivers = GsonHolder.getGson().fromJson(savedDrivers, new TypeToken<List<OutStoreDriverMessage>>() {
        }.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back with no data Intent is ignored for both request codes.
        if (data != null) {
            if (requestCode == addDriverRequestCode && resultCode == RESULT_OK) {
                // The add screen reports success through the newDriver extra; a missing extra
                // counts as failure.
                if (data.getBooleanExtra("newDriver", false)) {
                    loadDrivers();
                } else {
                    makeToast("添加失败,请稍候重试");
                }
            }
            if (requestCode == editDriverRequestCode && resultCode == RESULT_OK) {
                if (data.getBooleanExtra("reviseOk", false)) {
                    makeToast("修改成功");
                    loadDrivers();
                } else {
                    makeToast("修改失败,请稍候重试");
                }

            }

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_driver);
        chooseList = (List<HaiXiOutstoreModel>) getIntent().getSerializableExtra("chooseList");
        // outstoreType defaults to 1 when the extra is absent.
        outstoreType = getIntent().getIntExtra("outstoreType", 1);
        isAmend = getIntent().getBooleanExtra("isAmend", false);
        if (isAmend) {
            driverPhone = getIntent().getStringExtra("csnPhone");
            driverName = getIntent().getStringExtra("csnName");
            outstoreId = getIntent().getStringExtra("outstoreId");
        }
        // Registering makes onEventMainThread receive each FinishEvent posted on the default bus.
        EventBus.getDefault().register(this);
        initViews();
        loadDrivers();
    }

    @Subscribe
    public void onEventMainThread(Holders.FinishEvent event) {
        finish();
    }

    //删除司机
    public void deleteDriver(String id) {
        showProgressView("正在删除");
        // On success the progress view is left for loadDrivers, whose callbacks dismiss it after
        // the list is refreshed.
        StoneApi.getInstance().deleteCsn(id, new ResultCallback() {
            @Override
            public void onFailure(Object errorData, int errorCode) {
                makeToast("删除失败");
                dismissProgressView();
            }

            @Override
            public void onSuccess(Object data) {
                makeToast("删除成功");
                loadDrivers();
            }
        });
    }
}
