package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.laidOut;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutStoreHistoryActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutstoreActivity;
import com.belrenix.www.appstonemarket.adapter.OutstoreCommitActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * Issue 7, job 7 and issue 20, item 3: pick two blocks for an outbound request (as 业务办理 > 荒料出库 opens the picker),
 * choose the driver, submit; the trade hub checks the stock, the phone is checked with the captcha and the SMS code,
 * the order is saved and shows in the outbound history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OutstorePickJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        JobTestSupport.saveUser(StubServer.store().find("users", "userCode", "U0001"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void pickTwoBlocksSubmitWithTheCodesAndSeeTheOrder() throws Exception {
        HaiXiOutstoreActivity picker = Robolectric.buildActivity(HaiXiOutstoreActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView stock = picker.findViewById(R.id.main_list);
        idleWait(() -> stock.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = stock.getAdapter().getView(i, null, stock);
            row.findViewById(R.id.img_btn).performClick();
        }
        assertEquals("合计 : 11.970m³", ((TextView) picker.findViewById(R.id.tv_total)).getText().toString());

        picker.findViewById(R.id.tv_next).performClick();
        Intent toDrivers = shadowOf(picker).getNextStartedActivity();
        ChooseDriverActivity drivers = Robolectric.buildActivity(ChooseDriverActivity.class, toDrivers).setup().get();
        ListView driverList = drivers.findViewById(R.id.main_list);
        idleWait(() -> driverList.getAdapter().getCount() == 2);
        driverList.getAdapter().getView(0, null, driverList).performClick();

        Intent toCommit = shadowOf(drivers).getNextStartedActivity();
        assertEquals(OutstoreCommitActivity.class.getName(), toCommit.getComponent().getClassName());
        OutstoreCommitActivity commit = Robolectric.buildActivity(OutstoreCommitActivity.class, toCommit).setup().get();
        commit.findViewById(R.id.commitBtn).performClick();
        idleWait(() -> StubServer.store().posts("/hub/checkoutnotice.do").size() == 1);

        Store.Post post = StubServer.store().posts("/hub/checkoutnotice.do").get(0);
        JSONObject sent = new JSONObject(post.form.get("Data"));
        assertEquals("D1001,D1002", sent.getString("erpDids"));
        assertEquals("Wang Driver", sent.getString("name"));
        assertEquals("huangliao", sent.getString("type"));
        assertNotNull(StubServer.store().find("erpStock", "DID", "D1001"));

        // the stock checked, the phone check: the captcha picture (the server keeps its code), the SMS code, submit
        idleWait(() -> !StubServer.store().table("captchas").isEmpty());
        View verify = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) verify.findViewById(R.id.et_pic_verify)).setText(
                StubServer.store().table("captchas").get(0).getAsJsonObject().get("code").getAsString());
        verify.findViewById(R.id.verifyCutdownTime).performClick();
        idleWait(() -> StubServer.store().find("smsCodes", "mobilePhone", "13800000001") != null);
        ((EditText) verify.findViewById(R.id.verifyNum)).setText(
                StubServer.store().find("smsCodes", "mobilePhone", "13800000001").get("code").getAsString());
        verify.findViewById(R.id.commitBtn).performClick();
        idleWait(() -> StubServer.store().find("outbounds", "erpDids", "D1001,D1002") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        JsonObject order = StubServer.store().find("outbounds", "erpDids", "D1001,D1002");
        assertEquals("Wang Driver", order.get("csnName").getAsString());
        assertEquals(2, order.getAsJsonArray("bolcks").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.commitBtn).performClick();
        assertTrue(commit.isFinishing());

        // 出库记录 (HaiXiOutStoreHistoryActivity): the order is in review, the first row of its tab
        HaiXiOutStoreHistoryActivity history = Robolectric.buildActivity(HaiXiOutStoreHistoryActivity.class).setup().get();
        TabLayout tabs = history.findViewById(R.id.layout_tab);
        idleWait(() -> tabs.getTabCount() == 5 && "审核中(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        View root = history.getWindow().getDecorView();
        idleWait(() -> texts(laidOut(root), R.id.tv_outstore_id).contains(order.get("outstoreId").getAsString()));
    }
}
