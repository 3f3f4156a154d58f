package com.belrenix.www.appstonemarket.person;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ServiceCenterActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.StubServer;

/**
 * Issue 16, item 4: MainActivity > person tab > 业务办理 (HaiXiPersonalActivity): the user agrees to the owner
 * edition, the menu shows its eight tiles, and 服务中心 opens the service hub. The demo user here has an ERP
 * account (the row shows only then) and the service right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class BusinessHandlingJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        user.add("erpUserList", JsonParser.parseString("[{\"erpUserCode\": \"E01\", \"erpUserName\": \"Demo Stone ERP\", \"erpUserType\": \"main\"}]"));
        user.getAsJsonObject("access").addProperty("appManage_wdfw", true);
        JobTestSupport.saveUser(user);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void theMenuOpensTheServiceHub() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_personal));
        View root = main.getWindow().getDecorView();
        waitUntil(() -> find(root, R.id.layout_business_handling) != null);
        JobTestSupport.tap(JobTestSupport.scrollTo(find(root, R.id.layout_business_handling)));
        Intent open = nextStarted(main);
        assertEquals(HaiXiPersonalActivity.class.getName(), open.getComponent().getClassName());

        HaiXiPersonalActivity page = Robolectric.buildActivity(HaiXiPersonalActivity.class, open).setup().get();
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2));   // agree
        View menu = JobTestSupport.scrollTo(page.findViewById(R.id.gridMenus));
        assertEquals(Arrays.asList("荒料出库", "大板出库", "报表中心", "出库记录", "服务中心", "石材图片匹配", "工程案例管理", "市场投诉"),
                texts(menu, R.id.yewuName));
        JobTestSupport.tap(JobTestSupport.scrollTo(((ViewGroup) menu).getChildAt(4).findViewById(R.id.yewuLayout)));
        assertEquals(ServiceCenterActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
