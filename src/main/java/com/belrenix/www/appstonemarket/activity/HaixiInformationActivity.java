/*
 * Loads the news list once in onCreate and hands it to InformationAdapter. A spinner covers the
 * request and is dismissed on both success and failure. On failure, the error data carried by the
 * callback is shown instead of a list.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.InformationAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaiXiInformationModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

/**
 * The full news list ("more" on HaiXiPersonalActivity): getNewsList.do, rows by InformationAdapter
 * (which opens a news page and marks it read).
 */
public class HaixiInformationActivity extends BaseActivity {
    private InformationAdapter adapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_haixi_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new InformationAdapter(this);
        ((ListView) findViewById(R.id.main_list)).setAdapter(adapter);
        showProgressView();
        // Requests only page 1, with at most 100 items; there is no paging beyond that.
        StoneApi.getInstance().getNewsList(1, 100, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgressView();
                // The response text is parsed as a JSON array of news items and handed straight to
                // the adapter.
                List<HaiXiInformationModel> items = GsonHolder.getGson().fromJson(obj.toString(),
                        new TypeToken<List<HaiXiInformationModel>>() {
                        }.getType());
                adapter.setItems(items);
            }

            @Override
            public void onFailure(Object obj, int code) {
                dismissProgressView();
                // The failure reason is cast to ApiException, and its data, turned into a string,
                // goes to the base class's error display.
                onErrorResult(String.valueOf(((ApiException) obj).getData()));
            }
        });
    }
}
