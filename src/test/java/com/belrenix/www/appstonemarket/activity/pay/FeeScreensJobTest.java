/*
 * Walks the payment screens in one test. PayDetailActivity lists four fee rows, and tapping the
 * second starts PayConfirmActivity. The 银行卡 button leads through BankCardActivity and
 * BankCardAddActivity to BankCardBindActivity, whose back control must be large enough to tap and
 * must finish that screen. Each step reads the intent the current screen started and builds the
 * next screen from it with the helper next, so every screen is built by Robolectric from its
 * intent.
 */
package com.belrenix.www.appstonemarket.activity.pay;

import com.belrenix.www.appstonemarket.HostApplication;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** The fee screen shows its fees; a fee opens the payment screen; the bank card flow. */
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
    public void feesPaymentAndBankCards() throws InterruptedException {
        PayDetailActivity fees = Robolectric.buildActivity(PayDetailActivity.class).setup().get();
        assertEquals("付款", shownText(fees.findViewById(R.id.tv_title)));
        RecyclerView grid = fees.findViewById(R.id.recycle_view);
        // Polls until the list has laid out four rows, because the fees fill in after setup
        // returns.
        waitUntil(() -> grid.getChildCount() == 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each row is read as "type money", for example "仓储费用 12333500元".
            shown.add(shownText(grid.getChildAt(i).findViewById(R.id.tv_fee_type)) + " "
                    + shownText(grid.getChildAt(i).findViewById(R.id.tv_fee_money)));
        }
        assertEquals(Arrays.asList("仓储费用 12333500元", "加工费用 12333500元", "大板费用 12333500元", "物业费用 12333500元"), shown);

        tap(grid.getChildAt(1));
        // Only the started screen's type is checked here; the payment screen it builds is not used
        // further.
        next(fees, PayConfirmActivity.class);

        assertEquals("银行卡", shownText(fees.findViewById(R.id.btn_top_right)));
        // The button sits on the fee screen, so the bank card screen is read from fees' started
        // intents.
        tap(fees.findViewById(R.id.btn_top_right));
        BankCardActivity cards = next(fees, BankCardActivity.class);
        assertEquals("银行卡", shownText(cards.findViewById(R.id.tv_title)));
        tap(cards.findViewById(R.id.btn_add_card));
        BankCardAddActivity add = next(cards, BankCardAddActivity.class);
        tap(add.findViewById(R.id.btn_bank_next));
        BankCardBindActivity bind = next(add, BankCardBindActivity.class);
        View back = bind.findViewById(R.id.iv_back);   // a finger's 48dp, as every screen's back
        // 144 px is 48dp at a density of 3, and the actual size is printed if the check fails.
        assertTrue(back.getWidth() + "x" + back.getHeight() + " px", back.getWidth() >= 144 && back.getHeight() >= 144);
        tap(back);
        assertTrue(bind.isFinishing());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the oldest intent not yet read, so the calls must follow the order in
        // which the screens started them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras on, and setup takes the screen
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
