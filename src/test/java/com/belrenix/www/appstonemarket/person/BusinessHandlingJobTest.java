package com.belrenix.www.appstonemarket.person;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaixiInformationActivity;
import com.belrenix.www.appstonemarket.activity.ServiceCenterActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillBLAct;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.WebTestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * MainActivity > person tab > 业务办理 (HaiXiPersonalActivity): the user agrees to the owner
 * edition, the menu shows its eight tiles, and 服务中心 opens the service hub. The demo user here has an ERP
 * account (the row shows only then) and the service right, and works in warehouse account 1. The header's news
 * open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class BusinessHandlingJobTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        user.add("erpUserList", JsonParser.parseString("[{\"erpUserCode\": \"E01\", \"erpUserName\": \"Demo Stone ERP\", \"erpUserType\": \"main\"}]"));
        user.getAsJsonObject("access").addProperty("appManage_wdfw", true);
        JobTestSupport.saveUser(user);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** Person tab > 业务办理: the page it opens. */
    public static HaiXiPersonalActivity businessHandling(MainActivity main) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        waitUntil(() -> find(root, R.id.layout_business_handling) != null);
        JobTestSupport.tap(JobTestSupport.scrollTo(find(root, R.id.layout_business_handling)));
        Intent open = nextStarted(main);
        assertEquals(HaiXiPersonalActivity.class.getName(), open.getComponent().getClassName());
        return JobTestSupport.open(HaiXiPersonalActivity.class, open);
    }

    /** The first visit: person tab > 业务办理, its agreement agreed to. */
    public static HaiXiPersonalActivity agreed(MainActivity main) throws InterruptedException {
        JobTestSupport.tap(main.findViewById(R.id.tab_personal));
        HaiXiPersonalActivity page = businessHandling(main);
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2));   // agree
        return page;
    }

    @Test
    public void theMenuOpensTheServiceHub() throws Exception {
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        HaiXiPersonalActivity page = agreed(main);
        View menu = JobTestSupport.scrollTo(page.findViewById(R.id.gridMenus));
        assertEquals(Arrays.asList("荒料出库", "大板出库", "报表中心", "出库记录", "服务中心", "石材图片匹配", "工程案例管理", "市场投诉"),
                texts(menu, R.id.yewuName));
        JobTestSupport.tap(JobTestSupport.scrollTo(((ViewGroup) menu).getChildAt(4).findViewById(R.id.yewuLayout)));
        assertEquals(ServiceCenterActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /** The rights bar says 权限设置, and a tap on it opens the permission screen. */
    @Test
    public void theRightsBarOpensPermissions() throws Exception {
        HaiXiPersonalActivity page = agreed(JobTestSupport.open(MainActivity.class, null));
        View bar = page.findViewById(R.id.iv_permission_man);
        assertEquals("权限设置", shownText(((ViewGroup) bar.getParent()).getChildAt(1)));
        JobTestSupport.tap(bar);
        assertEquals(PermissionActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /** The header's news slot shows the newest news, and a tap on it opens that news's page (the page shows that news, as 更多's rows' pages do). */
    @Test
    public void aNewsItemOpensItsPage() throws Exception {
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        HaiXiPersonalActivity page = agreed(main);
        View root = page.getWindow().getDecorView();
        com.google.gson.JsonArray news = StubServer.store().table("news");
        JsonObject newest = news.get(news.size() - 1).getAsJsonObject();
        waitUntil(() -> JobTestSupport.withText(root, R.id.tv_title1, newest.get("title").getAsString()) != null);
        JobTestSupport.tap(JobTestSupport.scrollTo(find(root, R.id.layout_information1)));
        Intent open = nextStarted(page);
        assertEquals(HtmlBasicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://news.example:8099/app/newDetail.html?newId=" + newest.get("newsId").getAsString(), open.getStringExtra("content_url"));
        assertTrue(newsPage(JobTestSupport.open(HtmlBasicActivity.class, open)).contains("<h3>" + newest.get("title").getAsString() + "</h3>"));

        // 更多 > the older news's row opens that news's page
        JobTestSupport.tap(JobTestSupport.scrollTo(find(root, R.id.tv_more_information)));
        HaixiInformationActivity more = JobTestSupport.open(HaixiInformationActivity.class, nextStarted(page));
        String older = news.get(0).getAsJsonObject().get("title").getAsString();
        waitUntil(() -> JobTestSupport.withText(more.getWindow().getDecorView(), R.id.tv_title, older) != null);
        JobTestSupport.tap(JobTestSupport.withText(more.getWindow().getDecorView(), R.id.tv_title, older));
        assertTrue(newsPage(JobTestSupport.open(HtmlBasicActivity.class, nextStarted(more))).contains("<h3>" + older + "</h3>"));
    }

    /** The page a news window loads, titled 海西资讯. */
    private static String newsPage(HtmlBasicActivity window) throws Exception {
        assertEquals("海西资讯", shownText(window.findViewById(R.id.tv_title)));
        return WebTestSupport.fetch(shadowOf(window.getContentView()).getLastLoadedUrl());
    }

    /**
     * Once agreed, 业务办理's header shows the blocks the user's warehouse holds (its confirmed bills) and
     * those taken in and sent out; a purchase bill confirmed on its screen (warehouse > 荒料入库 > 采购入库 > the bill >
     * 确认入库) shows in them when 业务办理 is opened again.
     */
    @Test
    public void theHeaderFollowsAConfirmedBill() throws Exception {
        String yard = ",\"whsId\":1,\"whsName\":\"Block Yard A\"";
        PwmsPath.confirmed("BILL_BL_CGRK", yard, PwmsPath.block(1, 0, "HX0001", "7.44"));
        PwmsPath.confirmed("BILL_BL_CGRK", yard, PwmsPath.block(2, 0, "HX0002", "6.72"));
        JsonObject saved = StubServer.store().find("pwmsBills", "billid", "2");   // saved, not yet confirmed
        saved.addProperty("status", 0);
        saved.remove("confirmSeq");

        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        agreed(main);
        assertEquals(Arrays.asList("1颗  7.44m³", "7.44m³", "0m³"), header(businessHandling(main)));

        PerWmsInStockBillBLAct bill = PwmsPath.openBill(R.id.layout_bl_in_storage, 0, "BL_CGRK2", PerWmsInStockBillBLAct.class);
        TextView confirm = bill.findViewById(R.id.tv_btn_right);
        assertEquals("确认入库", shownText(confirm));
        JobTestSupport.tap(confirm);
        waitUntil(() -> saved.get("status").getAsInt() == 1);
        assertEquals(Arrays.asList("2颗  14.16m³", "14.16m³", "0m³"), header(businessHandling(main)));
    }

    /** The header's block stock, blocks taken in and sent out, once loaded. */
    private static List<String> header(HaiXiPersonalActivity page) throws InterruptedException {
        View root = page.getWindow().getDecorView();
        waitUntil(() -> find(root, R.id.tv_block_num) != null && ((TextView) find(root, R.id.tv_block_num)).getText().length() > 0);
        return Arrays.asList(shownText(find(root, R.id.tv_block_num)), shownText(find(root, R.id.tv_block_instore)),
                shownText(find(root, R.id.tv_block_outstore)));
    }
}
