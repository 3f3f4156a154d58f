/*
 * Robolectric tests of the outbound request flows against the stub server. One test picks two
 * blocks, chooses a driver and submits, then passes the captcha and SMS check; it expects the
 * stock check to be posted, the order to be saved and the order to show in the outbound history. A
 * second test runs the same flow for an owner with no fee balance record. Two slab tests pick by
 * turn and by piece and check the area total. Each next screen is built from the intent its
 * predecessor started. The slab chooser's result is handed back to the picker with receiveResult,
 * since nothing returns it on its own. setUp hands the stored test user to saveUser before each
 * test.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.laidOut;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.parceled;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutStoreHistoryActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutstoreActivity;
import com.belrenix.www.appstonemarket.activity.PlateOutstoreChooseAcitivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.adapter.OutstoreCommitActivity;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;
import com.belrenix.www.appstonemarket.person.BusinessHandlingJobTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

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
 * Pick two blocks for an outbound request (as 业务办理 > 荒料出库 opens the picker),
 * choose the driver, submit; the trade hub checks the stock, the phone is checked with the captcha and the SMS code,
 * the order is saved and shows in the outbound history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OutstorePickJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        // The user record is saved after start, and each picker test reads that user's stock and
        // drivers.
        JobTestSupport.saveUser(StubServer.store().find("users", "userCode", "U0001"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** The colour of the square on the stock list's row at this position (picked or not). */
    private static int pickColour(ListView list, int position) {
        // Reads the pixel at (4, 4) of the row's square image. This needs a BitmapDrawable with
        // real pixel data, hence NATIVE graphics mode on the test that calls it.
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) rowOf(list, position).findViewById(R.id.img_btn)).getDrawable()).getBitmap().getPixel(4, 4);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pickTwoBlocksSubmitWithTheCodesAndSeeTheOrder() throws Exception {
        // four blocks in stock (two more than the starting data)
        for (String[] b : new String[][] {{"D1003", "HL-1003", "Red Granite"}, {"D1004", "HL-1004", "Jade Green"}}) {
            // deepCopy lets the new block take all of D1002's other fields without the edits below
            // changing D1002's own record.
            JsonObject block = StubServer.store().find("erpStock", "DID", "D1002").deepCopy();
            block.addProperty("DID", b[0]);
            block.addProperty("blockID", b[1]);
            block.addProperty("blockName", b[2]);
            StubServer.store().insert("erpStock", block);
        }
        HaiXiOutstoreActivity picker = Robolectric.buildActivity(HaiXiOutstoreActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView stock = picker.findViewById(R.id.main_list);
        // Four rows in the adapter and at least two laid out, since only the first two are tapped.
        waitUntil(() -> stock.getAdapter().getCount() == 4 && stock.getChildCount() >= 2);
        // rowOf maps each position to its laid-out child, so the tap lands on the right row's
        // square.
        for (int i = 0; i < 2; i++) tap(rowOf(stock, i).findViewById(R.id.img_btn));
        // Row 2 was not picked and row 0 was, so their square colours must differ.
        assertNotEquals(pickColour(stock, 2), pickColour(stock, 0));   // a picked block looks apart from an unpicked one
        // The total is the summed volume of the two picked blocks, shown with three decimals.
        assertEquals("合计 : 11.970m³", shownText(picker.findViewById(R.id.tv_total)));
        assertEquals(List.of("Black Granite", "White Marble"), texts(picker.findViewById(R.id.list_selected), R.id.tv_name));

        tap(picker.findViewById(R.id.tv_next));
        // Next starts the driver picker, and that intent is used to build it.
        Intent toDrivers = shadowOf(picker).getNextStartedActivity();
        ChooseDriverActivity drivers = Robolectric.buildActivity(ChooseDriverActivity.class, toDrivers).setup().get();
        ListView driverList = drivers.findViewById(R.id.main_list);
        waitUntil(() -> driverList.getAdapter().getCount() == 2 && driverList.getChildCount() == 2);
        // Tapping the first driver goes straight on to the commit screen, with no confirm dialog.
        tap(driverList.getChildAt(0));

        Intent toCommit = shadowOf(drivers).getNextStartedActivity();
        assertEquals(OutstoreCommitActivity.class.getName(), toCommit.getComponent().getClassName());
        OutstoreCommitActivity commit = Robolectric.buildActivity(OutstoreCommitActivity.class, toCommit).setup().get();
        tap(commit.findViewById(R.id.commitBtn));
        // The commit posts the stock check. idleWait ends once exactly one such post is on record.
        idleWait(() -> StubServer.store().posts("/hub/checkoutnotice.do").size() == 1);

        Store.Post post = StubServer.store().posts("/hub/checkoutnotice.do").get(0);
        // The post's "Data" form field holds a JSON string with the request.
        JSONObject sent = new JSONObject(post.form.get("Data"));
        // The picked block ids are joined with commas in the order they were picked.
        assertEquals("D1001,D1002", sent.getString("erpDids"));
        assertEquals("Wang Driver", sent.getString("name"));
        assertEquals("huangliao", sent.getString("type"));
        // The block is still in stock after the check; the check alone removes nothing.
        assertNotNull(StubServer.store().find("erpStock", "DID", "D1001"));

        // the stock checked, the phone check: the captcha picture (the server keeps its code), the SMS code, submit
        passPhoneCheck();
        // Both the saved order and the success dialog's message view must exist before the order
        // is read.
        idleWait(() -> StubServer.store().find("outbounds", "erpDids", "D1001,D1002") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        JsonObject order = StubServer.store().find("outbounds", "erpDids", "D1001,D1002");
        assertEquals("Wang Driver", order.get("csnName").getAsString());
        // The key "bolcks" is used as it stands. The stored order lists both picked blocks.
        assertEquals(2, order.getAsJsonArray("bolcks").size());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commitBtn));
        // Tapping the success dialog's button finishes the commit screen.
        assertTrue(commit.isFinishing());

        // 出库记录 (HaiXiOutStoreHistoryActivity): the order is in review, the first row of its tab
        HaiXiOutStoreHistoryActivity history = Robolectric.buildActivity(HaiXiOutStoreHistoryActivity.class).setup().get();
        TabLayout tabs = history.findViewById(R.id.layout_tab);
        // The review tab now counts two, the stored order plus the new one.
        idleWait(() -> tabs.getTabCount() == 5 && "审核中(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        View root = history.getWindow().getDecorView();
        // The new order's id must be among the shown order ids.
        idleWait(() -> texts(root, R.id.tv_outstore_id).contains(order.get("outstoreId").getAsString()));
    }

    /** The phone check: the captcha picture's code (the server keeps it) typed, the SMS code asked for and typed, submit. */
    private static void passPhoneCheck() throws Exception {
        // Waits until the server has stored a captcha, which happens once the phone check dialog
        // asks for its picture.
        idleWait(() -> !StubServer.store().table("captchas").isEmpty());
        View verify = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) seen(verify.findViewById(R.id.et_pic_verify))).setText(
                StubServer.store().table("captchas").get(0).getAsJsonObject().get("code").getAsString());
        // Tapping the countdown button asks the server for an SMS code for the user's phone.
        tap(verify.findViewById(R.id.verifyCutdownTime));
        // Waits for the SMS code record for that phone, then types its code.
        idleWait(() -> StubServer.store().find("smsCodes", "mobilePhone", "13800000001") != null);
        ((EditText) seen(verify.findViewById(R.id.verifyNum))).setText(
                StubServer.store().find("smsCodes", "mobilePhone", "13800000001").get("code").getAsString());
        tap(verify.findViewById(R.id.commitBtn));
    }

    /** An owner with no fee balance on record (its request answers none) submits a block: the order is saved, its success shows. */
    @Test
    public void anOwnerWithNoFeeRecordSeesTheOrderSaved() throws Exception {
        // Removing the owner's balance record makes the balance request answer with none.
        StubServer.store().table("hzbalances").remove(StubServer.store().find("hzbalances", "userId", "1"));
        HaiXiOutstoreActivity picker = Robolectric.buildActivity(HaiXiOutstoreActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView stock = picker.findViewById(R.id.main_list);
        // Only the two starting blocks are in stock in this test.
        waitUntil(() -> stock.getAdapter().getCount() == 2 && stock.getChildCount() == 2);
        tap(rowOf(stock, 0).findViewById(R.id.img_btn));
        tap(picker.findViewById(R.id.tv_next));
        ChooseDriverActivity drivers = Robolectric.buildActivity(ChooseDriverActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        ListView driverList = drivers.findViewById(R.id.main_list);
        waitUntil(() -> driverList.getAdapter().getCount() == 2 && driverList.getChildCount() == 2);
        tap(driverList.getChildAt(0));
        OutstoreCommitActivity commit = Robolectric.buildActivity(OutstoreCommitActivity.class, shadowOf(drivers).getNextStartedActivity()).setup().get();
        tap(commit.findViewById(R.id.commitBtn));
        passPhoneCheck();
        // A single picked block gives an erpDids value with no comma.
        idleWait(() -> StubServer.store().find("outbounds", "erpDids", "D1001") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        assertEquals("出库成功,请在出库记录中查询订单审批进度", shownText(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)));
    }

    @Test
    public void pickASlabByTurnAndSeeItsAreaInTheTotal() throws Exception {
        // 大板出库 > 按匝: the owner's slab (one turn of two pieces, 4.2 + 4.1 m²), opened, its turn ticked, confirmed
        HaiXiOutstoreActivity picker = Robolectric.buildActivity(HaiXiOutstoreActivity.class,
                new Intent().putExtra("outstoreType", 2)).setup().get();
        ListView stock = picker.findViewById(R.id.main_list);
        waitUntil(() -> stock.getAdapter().getCount() == 1 && stock.getChildCount() == 1);
        // Tapping the slab row starts the piece chooser, not a pick.
        tap(stock.getChildAt(0));
        Intent toChoose = shadowOf(picker).getNextStartedActivity();
        PlateOutstoreChooseAcitivity choose = Robolectric.buildActivity(PlateOutstoreChooseAcitivity.class, parceled(toChoose)).setup().get();
        CheckedTextView turn = (CheckedTextView) find(laidOut(choose.getWindow().getDecorView()), R.id.turnID);
        // The unchecked colour is read from the background's current state drawable before the
        // tap, so the change can be compared.
        int unchecked = ((GradientDrawable) turn.getBackground().getCurrent()).getColor().getDefaultColor();
        tap(turn);
        assertTrue(turn.isChecked());
        assertNotEquals(unchecked, ((GradientDrawable) turn.getBackground().getCurrent()).getColor().getDefaultColor());
        tap(choose.findViewById(R.id.commitBtn));
        // The result intent is taken and passed through parceled before its extra is read.
        Intent back = parceled(shadowOf(choose).getResultIntent());
        // Ticking the turn picks both of its pieces.
        assertEquals(List.of("P2001-1", "P2001-2"), ((HaiXiOutstoreModel) back.getSerializableExtra("plateByUserChoose")).getPiecesByUsers());
        // The result is fed to the picker as the answer to the same request intent, since nothing
        // returns it otherwise.
        shadowOf(picker).receiveResult(toChoose, shadowOf(choose).getResultCode(), back);
        idleWait(() -> ((ListView) picker.findViewById(R.id.list_selected)).getChildCount() == 1);
        // 4.2 + 4.1 = 8.3, shown with three decimals in square metres.
        assertEquals("合计 : 8.300㎡", shownText(picker.findViewById(R.id.tv_total)));
        assertEquals(List.of("2片  ( 8.300㎡ )"), texts(picker.findViewById(R.id.list_selected), R.id.tv_message));
    }

    @Test
    public void pickSlabPiecesAndSeeTheTickedOnesAreaInTheTotal() throws Exception {
        // 我的 > 业务办理 (agreed, opened again) > 大板出库 > 按片: the owner's slab (pieces 1 and 2, 4.2 + 4.1 m²) opened,
        // both pieces ticked, piece 1 unticked, confirmed
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        // The user gets an ERP user list and the access flag for the slab menu, then is saved
        // again so the main screen sees them.
        user.add("erpUserList", JsonParser.parseString("[{\"erpUserCode\": \"E01\", \"erpUserName\": \"Demo\", \"erpUserType\": \"main\"}]"));
        user.getAsJsonObject("access").addProperty("appManage_ywbl_dbck", true);
        JobTestSupport.saveUser(user);
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        // The helper calls must run in this order: agreed first, then businessHandling opens the
        // business page.
        BusinessHandlingJobTest.agreed(main);
        HaiXiPersonalActivity page = BusinessHandlingJobTest.businessHandling(main);
        View menu = scrollTo(page.findViewById(R.id.gridMenus));
        // The second grid entry must be the slab outbound entry before it is tapped.
        assertEquals("大板出库", shownText(((ViewGroup) menu).getChildAt(1).findViewById(R.id.yewuName)));
        tap(((ViewGroup) menu).getChildAt(1).findViewById(R.id.yewuLayout));
        // The dialog after the menu tap offers turn or piece. layout_byPieces chooses piece.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_byPieces));
        HaiXiOutstoreActivity picker = JobTestSupport.open(HaiXiOutstoreActivity.class, nextStarted(page));
        ListView stock = picker.findViewById(R.id.main_list);
        waitUntil(() -> stock.getAdapter().getCount() == 1 && stock.getChildCount() == 1);
        tap(stock.getChildAt(0));
        Intent toChoose = nextStarted(picker);
        PlateOutstoreChooseAcitivity choose = JobTestSupport.open(PlateOutstoreChooseAcitivity.class, parceled(toChoose));
        assertEquals("按片出库", shownText(choose.findViewById(R.id.tvTitle)));
        ViewGroup pieces = (ViewGroup) find(laidOut(choose.getWindow().getDecorView()), R.id.piecesLayout);
        // Each piece row is a child of piecesLayout with its own tick box.
        CheckedTextView one = pieces.getChildAt(0).findViewById(R.id.tvCheck), two = pieces.getChildAt(1).findViewById(R.id.tvCheck);
        assertEquals(List.of("1", "2"), List.of(shownText(one), shownText(two)));
        tap(one);
        tap(two);
        // Ticking one, then two, then one again leaves only piece 2 ticked.
        tap(one);
        assertTrue(two.isChecked() && !one.isChecked());
        // the ticked piece looks different from the unticked one
        assertNotEquals(((GradientDrawable) one.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) two.getBackground().getCurrent()).getColor().getDefaultColor());
        tap(choose.findViewById(R.id.commitBtn));
        Intent back = parceled(shadowOf(choose).getResultIntent());
        // Only the ticked piece is returned, so the unticked piece 1 is left out.
        assertEquals(List.of("P2001-2"), ((HaiXiOutstoreModel) back.getSerializableExtra("plateByUserChoose")).getPiecesByUsers());
        shadowOf(picker).receiveResult(toChoose, shadowOf(choose).getResultCode(), back);
        idleWait(() -> ((ListView) picker.findViewById(R.id.list_selected)).getChildCount() == 1);
        // The total is piece 2's area alone, 4.1 m², shown as 4.100.
        assertEquals("合计 : 4.100㎡", shownText(picker.findViewById(R.id.tv_total)));
        assertEquals(List.of("1片  ( 4.100㎡ )"), texts(picker.findViewById(R.id.list_selected), R.id.tv_message));
        // This test opened the screens through the main screen, and closeAll is called on them
        // before it ends.
        JobTestSupport.closeAll();
    }

    /** The shown row of the list at this position. */
    private static View rowOf(ListView list, int position) {
        // getChildAt indexes only the laid-out rows, so the first visible position is subtracted.
        // A row that is not laid out gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
