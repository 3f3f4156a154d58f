package com.belrenix.www.appstonemarket.activity.pay;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 11, job 7: the fee screen shows its fees; a fee opens the payment screen; the bank card flow. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class FeeScreensJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void feesPaymentAndBankCards() {
        PayDetailActivity fees = Robolectric.buildActivity(PayDetailActivity.class).setup().get();
        assertEquals("付款", ((TextView) fees.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = fees.findViewById(R.id.recycle_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_fee_type)).getText() + " "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_fee_money)).getText());
        }
        assertEquals(Arrays.asList("仓储费用 12333500元", "加工费用 12333500元", "大板费用 12333500元", "物业费用 12333500元"), shown);

        grid.getChildAt(1).performClick();
        next(fees, PayConfirmActivity.class);

        fees.findViewById(R.id.btn_top_right).performClick();
        BankCardActivity cards = next(fees, BankCardActivity.class);
        assertEquals("银行卡", ((TextView) cards.findViewById(R.id.tv_title)).getText().toString());
        cards.findViewById(R.id.btn_add_card).performClick();
        BankCardAddActivity add = next(cards, BankCardAddActivity.class);
        add.findViewById(R.id.btn_bank_next).performClick();
        next(add, BankCardBindActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
