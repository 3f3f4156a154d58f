/*
 * Lists fee types and amounts in a two-column grid and links to two other pay screens: tapping any
 * fee opens PayConfirmActivity, and the action passed to the title bar opens BankCardActivity.
 * Call order matters here. initView must run before initData, which uses recyclerView, and
 * initData must run before setListener, which uses adapter. The rows are fixed in initData, not
 * loaded from anywhere.
 */
package com.belrenix.www.appstonemarket.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PayDetailActivity extends PerPlateBaseActivity {

    private RecyclerView recyclerView;
    private FeeAdapter adapter;

    /**
     * Position is ignored; every item opens the same confirmation screen with no extras.
     */
    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(PayDetailActivity.this, PayConfirmActivity.class));
            }
        });
    }

    @Override
    protected void initTitle() {
        // Here the second argument is true and a listener is supplied, unlike the other pay
        // screens, which pass false and null.
        initTitleBar("付款", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayDetailActivity.this, BankCardActivity.class));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"仓储费用", "12333500元"});
        list.add(new String[]{"加工费用", "12333500元"});
        list.add(new String[]{"大板费用", "12333500元"});
        list.add(new String[]{"物业费用", "12333500元"});

        // Four rows in a two-column grid lay out as two rows of two cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        adapter = new FeeAdapter();
        recyclerView.setAdapter(adapter);
        // setNewData replaces the adapter's list with these rows and refreshes the view.
        adapter.setNewData(list);

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    // Each item is {fee type, amount}
    class FeeAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

        public FeeAdapter() {
            super(R.layout.layout_pay_dsc_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            // Both item[0] and item[1] must exist; a shorter array would throw here.
            helper.setText(R.id.tv_fee_type, item[0])
                    .setText(R.id.tv_fee_money, item[1]);
        }
    }
}
