/*
 * Shows a static yard map image under a title matching the yard; back returns.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

/**
 * The yard map: shows the raw image "mapResources" (R.raw.img_map_block / img_map_plate); the mode
 * (0 block yard, 1 slab yard) comes as "type" or "mType".
 */
public class HaixiMapActivity extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_haixi_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "type" wins over "mType"; with neither extra present, 0 selects the block yard.
        int type = getIntent().getIntExtra("type", getIntent().getIntExtra("mType", 0));
        // An explicit "mapResources" overrides the default image. For example, type 1 with no such
        // extra shows img_map_plate under the slab yard title.
        int map = getIntent().getIntExtra("mapResources", type == 1 ? R.raw.img_map_plate : R.raw.img_map_block);
        ((ImageView) findViewById(R.id.img_map)).setImageResource(map);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "大板区" : "荒料区");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
