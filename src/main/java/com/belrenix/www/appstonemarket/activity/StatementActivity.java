/*
 * Presents a menu of statement reports. Six layouts each open StatementDetailActivity configured
 * by three extras, and a cost entry opens StatementCostActivity. Views are bound by the generated
 * binder, and every click arrives at onViewClicked, which dispatches on the view id. The layout is
 * supplied to BaseActivity through getContentViewID.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

public class StatementActivity extends BaseActivity {
    /**
     * Package-private so the generated binder can assign it; this class never assigns these fields
     * itself.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.layout_block_repertory)
    RelativeLayout layoutBlockRepertory;
    @Bind(R.id.layout_slab_repertory)
    RelativeLayout layoutSlabRepertory;
    @Bind(R.id.layout_block_outstore)
    RelativeLayout layoutBlockOutstore;
    @Bind(R.id.layout_block_instore)
    RelativeLayout layoutBlockInstore;
    @Bind(R.id.layout_slab_outstore)
    RelativeLayout layoutSlabOutstore;
    @Bind(R.id.layout_slab_instore)
    RelativeLayout layoutSlabInstore;
    @Bind(R.id.layout_cost)
    RelativeLayout layoutCost;

    /**
     * Adds nothing to the base setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getContentViewID() {
        return R.layout.activity_statement;
    }

    /**
     * Lists the same eight ids that the binder wires. The order differs, which has no effect
     * because dispatch is by id. An id not matched below is simply ignored, since the switch has
     * no default.
     */
    @OnClick({R.id.iv_back, R.id.layout_block_repertory, R.id.layout_slab_repertory, R.id.layout_block_instore, R.id.layout_slab_outstore, R.id.layout_block_outstore, R.id.layout_slab_instore, R.id.layout_cost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // pageType numbers the six reports. Values 1 to 3 are the block views (repertory,
            // outstore, instore) and 4 to 6 are the slab views in the same order. isRepertory and
            // isBlock repeat that choice as flags; for example, pageType 5 goes with false and
            // false.
            case R.id.layout_block_repertory:
                startActivity(new Intent(this, StatementDetailActivity.class)
                        .putExtra("pageType", 1)
                        .putExtra("isRepertory", true)//true库存false出入库
                        .putExtra("isBlock", true)
                );
                break;
            case R.id.layout_block_outstore:
                startActivity(
                        new Intent(this, StatementDetailActivity.class)
                                .putExtra("pageType", 2)
                                .putExtra("isRepertory", false)//true库存false出入库
                                .putExtra("isBlock", true)
                );
                break;
            case R.id.layout_block_instore:
                startActivity(
                        new Intent(this, StatementDetailActivity.class)
                                .putExtra("pageType", 3)
                                .putExtra("isRepertory", false)//true库存false出入库
                                .putExtra("isBlock", true)
                );
                break;
            case R.id.layout_slab_repertory:
                startActivity(
                        new Intent(this, StatementDetailActivity.class)
                                .putExtra("pageType", 4)
                                .putExtra("isRepertory", true)//true库存false出入库
                                .putExtra("isBlock", false)
                );
                break;
            case R.id.layout_slab_outstore:
                startActivity(
                        new Intent(this, StatementDetailActivity.class)
                                .putExtra("pageType", 5)
                                .putExtra("isRepertory", false)//true库存false出入库
                                .putExtra("isBlock", false)
                );
                break;
            case R.id.layout_slab_instore:
                startActivity(
                        new Intent(this, StatementDetailActivity.class)
                                .putExtra("pageType", 6)
                                .putExtra("isRepertory", false)//true库存false出入库
                                .putExtra("isBlock", false)
                );
                break;
            // The only entry that opens a different screen, and it passes no extras.
            case R.id.layout_cost:
                startActivity(new Intent(this,StatementCostActivity.class));
                break;
        }
    }
}
