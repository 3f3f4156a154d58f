/*
 * Edge cases of the outbound, service, scan and statement screens, each checked against the
 * StubServer store. A test first edits store rows, then builds an activity with
 * Robolectric.buildActivity. It asserts both what the screen shows and what the store holds or was
 * posted. Refusals are read from the latest dialog's tv_hint or from the latest toast. tearDown
 * clears scan.picture, which the scan test sets, so no later scanner sees that picture.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.withText;
import static com.belrenix.www.appstonemarket.service.MyServicesJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.belrenix.www.appstonemarket.BelreNixUtilView.zxing.activity.CaptureActivity;
import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HXOutStoreCancelLogActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutStoreHistoryActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMarketActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.activity.StatementActivity;
import com.belrenix.www.appstonemarket.activity.StatementDetailActivity;
import com.belrenix.www.appstonemarket.qrcode.QrCodeUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The rules and error paths under the outbound, service, scan and statement jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ServiceRulesTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("scan.picture");
        JobTestSupport.stop();
    }

    /** An order whose service has started can't be cancelled: the history says so and posts nothing. */
    @Test
    public void anOrderWithAStartedServiceIsNotCancelled() throws Exception {
        // serviceStatus 1 on the order is what blocks the cancel. The history screen shows the
        // tv_hint message, and the confirm tap leaves cancelLogs empty and cancelStatus at "0".
        StubServer.store().find("outbounds", "outstoreId", "CK20261202002").addProperty("serviceStatus", 1);
        HaiXiOutStoreHistoryActivity history = Robolectric.buildActivity(HaiXiOutStoreHistoryActivity.class).setup().get();
        View root = history.getWindow().getDecorView();
        waitUntil(() -> find(root, R.id.tv_apply_cancel) != null);
        tap(find(root, R.id.tv_apply_cancel));
        assertEquals("该出库单已发起服务，无法撤销", shownText(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertEquals(0, StubServer.store().table("cancelLogs").size());
        assertEquals("0", StubServer.store().find("outbounds", "outstoreId", "CK20261202002").get("cancelStatus").getAsString());
    }

    /** A rejected cancel ("撤销驳回" on top of the log) offers a new application; applying puts it back under review. */
    @Test
    public void aRejectedCancelCanBeAppliedForAgain() throws Exception {
        // The order is put into the state after a rejected cancel: isCancel 1, cancelStatus "2",
        // and a log row with optType 撤销驳回.
        JsonObject order = StubServer.store().find("outbounds", "outstoreId", "CK20261202002");
        order.addProperty("isCancel", 1);
        order.addProperty("cancelStatus", "2");
        JsonObject rejected = new JsonObject();
        rejected.addProperty("outBoundNo", "CK20261202002");
        rejected.addProperty("createTime", "2026-12-03 10:00:00");
        rejected.addProperty("createUserName", "Chen");
        rejected.addProperty("optType", "撤销驳回");
        rejected.addProperty("optDescribe", "Already loaded");
        StubServer.store().insert("cancelLogs", rejected);

        HaiXiOutStoreHistoryActivity history = Robolectric.buildActivity(HaiXiOutStoreHistoryActivity.class).setup().get();
        View root = history.getWindow().getDecorView();
        waitUntil(() -> find(root, R.id.tv_apply_cancel) != null);
        // In that state the order's button reads 撤销记录 and opens HXOutStoreCancelLogActivity
        // instead of applying straight away.
        assertEquals("撤销记录", shownText(find(root, R.id.tv_apply_cancel)));
        tap(find(root, R.id.tv_apply_cancel));
        HXOutStoreCancelLogActivity log = Robolectric.buildActivity(HXOutStoreCancelLogActivity.class, nextStarted(history)).setup().get();
        View again = log.findViewById(R.id.btn_apply_cancel);
        // The apply-again button shows only once the log has loaded. After the tap it hides and
        // the log reloads with three rows, the new ones ahead of the rejection, while the store's
        // cancelStatus becomes "1".
        waitUntil(() -> again.getVisibility() == View.VISIBLE);
        tap(again);
        waitUntil(() -> again.getVisibility() == View.GONE && texts(log.getWindow().getDecorView(), R.id.tv_status).size() == 3);
        assertEquals(List.of("正在处理中", "申请撤销", "撤销驳回"), texts(log.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("1", order.get("cancelStatus").getAsString());
    }

    /** A market request needs a time and then an address: until both are given nothing reaches the server. */
    @Test
    public void aMarketRequestNeedsATimeAndAnAddress() throws Exception {
        // The services table size is taken first; every refused commit must leave it unchanged.
        int before = StubServer.store().table("services").size();
        ServiceMarketActivity create = Robolectric.buildActivity(ServiceMarketActivity.class,
                new Intent().putExtra("type", "create")).setup().get();
        // Type, phone and message are filled in, but with no time set the first commit posts
        // nothing.
        tap(create.findViewById(R.id.tv_type_other));
        ((EditText) scrollTo(create.findViewById(R.id.ed_phone))).setText("13800000001");
        ((EditText) scrollTo(create.findViewById(R.id.ed_msg))).setText("Polish the floor");
        tap(scrollTo(create.findViewById(R.id.tv_commit)));
        assertEquals(before, StubServer.store().table("services").size());

        // The time field opens a dialog holding a NumberPicker. Setting it to its maximum and
        // pressing OK sets a time, so the second commit gets past the time check and stops at the
        // missing address with the toast 请输入服务地址!.
        tap(scrollTo(create.findViewById(R.id.ed_time)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && MarketServiceJobTest.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker picker = MarketServiceJobTest.first(wheel, NumberPicker.class);
        picker.setValue(picker.getMaxValue());
        tap(MarketServiceJobTest.withText(wheel, create.getString(android.R.string.ok)));
        tap(scrollTo(create.findViewById(R.id.tv_commit)));
        assertEquals("请输入服务地址!", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(before, StubServer.store().table("services").size());
    }

    /** The staff can't receive a service the server no longer holds as accepted (cancelled meanwhile): the row stays. */
    @Test
    public void receivingAServiceCancelledMeanwhileIsRefused() throws Exception {
        ServiceMyActivity staff = Robolectric.buildActivity(ServiceMyActivity.class, new Intent().putExtra("type", "server")).setup().get();
        // S3's row is bound before the server's status is set to "4". The screen therefore still
        // offers receiving while the server no longer holds the service as accepted.
        View s3 = row(staff, "S3");
        StubServer.store().find("services", "serviceId", "S3").addProperty("status", "4");
        tap(scrollTo(s3.findViewById(R.id.tv_btn3))); // 接收服务
        // The refused receive shows 接收失败. A fresh row lookup still shows 已受理, and the server keeps
        // "4".
        waitUntil(() -> "接收失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已受理", shownText(scrollTo(row(staff, "S3").findViewById(R.id.tv_status))));
        assertEquals("4", StubServer.store().find("services", "serviceId", "S3").get("status").getAsString());
    }

    /** Slab stock counts turns and area per block; a length filter (greater than 2790) leaves out the shorter turn. */
    @Test
    public void slabStockTotalsTurnsAndAreaAndFiltersByLength() throws Exception {
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_slab_repertory));
        StatementDetailActivity list = Robolectric.buildActivity(StatementDetailActivity.class, nextStarted(menu)).setup().get();
        View root = list.getWindow().getDecorView();
        // Two slab rows, the first block with 2 turns and the second with 1, so the totals read 3
        // turns and 23.955 in area.
        waitUntil(() -> texts(root, R.id.tv_stone_block_id).size() == 2);
        assertEquals(List.of("DB-0101/1", "DB-0202/2"), texts(root, R.id.tv_stone_block_id));
        assertEquals(List.of("2匝", "1匝"), texts(root, R.id.tv_msg1));
        assertEquals("3", shownText(list.findViewById(R.id.tv_total_num)));
        assertEquals(23.955, Double.parseDouble(shownText(list.findViewById(R.id.tv_total_volume))), 1e-9);

        // tv_reset puts the filter back to its defaults, which leaves the length comparison at 大于;
        // 2790 is then typed into et_length.
        tap(list.findViewById(R.id.tv_filter));
        tap(list.findViewById(R.id.tv_reset)); // the size filter reads "大于" (greater than)
        assertEquals("大于", shownText(scrollTo(list.findViewById(R.id.tv_length_type))));
        ((EditText) seen(list.findViewById(R.id.et_length))).setText("2790");
        tap(list.findViewById(R.id.tv_search));
        // After the search the total drops to 2 turns, one per block, and the area to 19.61. The
        // turn left out therefore had an area of 23.955 - 19.61 = 4.345.
        waitUntil(() -> "2".equals(shownText(list.findViewById(R.id.tv_total_num))));
        assertEquals(List.of("1匝", "1匝"), texts(root, R.id.tv_msg1));
        assertEquals(19.61, Double.parseDouble(shownText(list.findViewById(R.id.tv_total_volume))), 1e-9);
    }

    /**
     * A scan of a code the server doesn't know shows "无效二维码!" and opens no slip; a scan that sees no picture
     * (the user cancels) asks nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnknownOrNoCodePrintsNothing() throws Exception {
        // Camera and storage permissions let the scan screen open on both passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = File.createTempFile("other-code", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeUtil.encodeQrCode("QR-NOT-AN-ORDER", 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ServiceMyActivity my = Robolectric.buildActivity(ServiceMyActivity.class, new Intent().putExtra("type", "server")).setup().get();
        // tearDown clears scan.picture, so the first pass runs with it unset and the scanner sees
        // no picture. The second pass points it at a code the store does not know.
        for (String seen : new String[]{null, picture.getPath()}) {
            if (seen != null) System.setProperty("scan.picture", seen);
            tap(my.findViewById(R.id.img_scan_qr_code));
            waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描") != null);
            tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描"));
            Intent scan = nextStarted(my);
            // Each pass hands the scanner's result back to ServiceMyActivity by hand, because
            // Robolectric does not deliver it.
            CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            shadowOf(my).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        }
        // Only the second pass reaches the server, so isQrCodeExists.do has one post. The unknown
        // code leaves a dialog reading 无效二维码!, and no activity is started.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        assertEquals("无效二维码!", shownText(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)));
        assertEquals(1, StubServer.store().posts("/server/isQrCodeExists.do").size());
        assertNull(shadowOf(my).getNextStartedActivity());
    }
}
