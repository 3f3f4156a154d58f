/*
 * Builds a search screen on SearchStoneNameActivity and keeps the parent's search views. It hides
 * the title and turns the right text into a cancel button. When results are showing, cancel closes
 * the result views and the keyboard; otherwise it goes back. performSearch and onAfterInit do
 * nothing here.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

/*
 * 搜索采集列表
 * */
public class SearchGatherActivity extends SearchStoneNameActivity {


    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void initSearchViews() {
        super.initSearchViews();
        titleText.setVisibility(View.GONE);
        rightText.setText("取消");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showingResults) {
                    hideAllSearchViews();
                    hideSoftKeyboard();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void performSearch() {

    }

    @Override
    public void onAfterInit() {

    }
}
