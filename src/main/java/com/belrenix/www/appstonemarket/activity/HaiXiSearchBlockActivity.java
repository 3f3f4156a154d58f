/*
 * A search box screen that returns the typed text to the screen that started it. Tapping search
 * and pressing the keyboard's search key both end in returnSearch; back leaves without a result.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

/**
 * Block search box started by HaiXiBlockSearchReasultAcitivity (extra outstoreType, request 8848): returns
 * RESULT_OK with the typed text under "searchText" and the same outstoreType.
 */
public class HaiXiSearchBlockActivity extends BaseActivity {

    private EditText searchEdit;

    @Override
    public int getContentViewID() {
        return R.layout.activity_hai_xi_search_block;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit = (EditText) findViewById(R.id.ed_search);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_search).setOnClickListener(v -> returnSearch());
        // Returning true consumes the keyboard's search action; any other action falls through to
        // default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                returnSearch();
                return true;
            }
            return false;
        });
    }

    private void returnSearch() {
        setResult(RESULT_OK, new Intent()
                .putExtra("searchText", searchEdit.getText().toString())
                .putExtra("outstoreType", getIntent().getStringExtra("outstoreType")));
        finish();
    }
}
