/*
 * Drives the market service pages against the stub server: creating a request, viewing it,
 * changing it, dispatching it to staff, and the staff taking it. The setup and teardown methods
 * start and stop the support around each test, and clear the system property through which the
 * picker is given files. The static helpers find views by type or by exact text, and find a
 * service's row by its serviceId in any tab of my services, dragging the list until that row is
 * laid out. fix opens a request's change form from that row, and the two picture tests build on
 * it. The picker's result and every started activity are carried between activities by hand.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.addTile;
import static com.belrenix.www.appstonemarket.JobTestSupport.buttons;
import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ServiceCenterActivity;
import com.belrenix.www.appstonemarket.activity.ServiceDispatchActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMarketActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.model.ServiceMyModel;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A market (on-site) service request with photos
 * picked through the photo picker is created, viewed and edited, then dispatched to two staff who each take it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MarketServiceJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        // Two tests set this property to their temporary files, and clearing it keeps one test's
        // pictures out of the next.
        System.clearProperty("picker.picture");
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** A tap where the view shows (JobTestSupport.tap); the other service tests call it by this name. */
    static void tap(View v) throws InterruptedException {
        JobTestSupport.tap(v);
    }

    /**
     * Builds and sets up an activity from an intent; most tests here use JobTestSupport.open
     * instead.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first and pre-order: the view itself wins if it matches, then each child subtree in
     * order. It returns null when nothing matches, for example when a dialog has no NumberPicker
     * yet.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The whole shown text must equal the given string exactly, and the first match in pre-order
     * is returned, or null. This is how the × of one picture cell and today's date label are
     * found.
     */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A linear scan of the adapter's data, giving the index of the item with that serviceId or -1.
     * Every item is cast to ServiceMyModel, so the list must hold only those.
     */
    private static int position(BaseQuickAdapter<?, ?> adapter, String serviceId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (serviceId.equals(((ServiceMyModel) adapter.getData().get(i)).getServiceId())) return i;
        }
        return -1;
    }

    /**
     * A tab whose view is not yet created is skipped. The first tab whose main_list holds the
     * service is returned, or null while none does.
     */
    private static RecyclerView tabWith(ServiceMyActivity my, String serviceId) {
        for (Fragment tab : my.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.main_list);
            if (list != null && position((BaseQuickAdapter<?, ?>) list.getAdapter(), serviceId) >= 0) return list;
        }
        return null;
    }

    /** The row of a service in "my services" (either tab), as the window lays it out; the list dragged up until it shows. */
    static View row(ServiceMyActivity my, String serviceId) throws InterruptedException {
        // The wait only proves that some tab holds the service; the list is looked up again to use
        // it.
        waitUntil(() -> tabWith(my, serviceId) != null);
        RecyclerView list = tabWith(my, serviceId);
        return shown(list, serviceId);
    }

    /** The row of a service in a list of services, the list dragged up by a finger until the row is laid out. */
    private static View shown(RecyclerView list, String serviceId) throws InterruptedException {
        // The id must be in the data and at least one row must be laid out before the position is
        // read and the dragging starts.
        waitUntil(() -> position((BaseQuickAdapter<?, ?>) list.getAdapter(), serviceId) >= 0 && list.getChildCount() > 0);
        int at = position((BaseQuickAdapter<?, ?>) list.getAdapter(), serviceId);
        // findViewHolderForAdapterPosition is null while the row is not laid out, so the list is
        // dragged up until it is. The assertion ends the loop with a message once the list can
        // scroll no further down, instead of looping forever.
        while (list.findViewHolderForAdapterPosition(at) == null) {
            assertTrue("no row of " + serviceId + " below", list.canScrollVertically(1));
            JobTestSupport.dragUp(list);
        }
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** My services > a request's 修改服务 (ServiceMarketActivity, type fix), once its form is filled. */
    private static ServiceMarketActivity fix(ServiceMyActivity my, String id) throws InterruptedException {
        // tv_btn2 is the row's 修改服务; it is scrolled into view first so the tap lands where the row
        // shows.
        tap(scrollTo(row(my, id).findViewById(R.id.tv_btn2)));
        Intent open = nextStarted(my);
        assertEquals("fix", open.getStringExtra("type"));
        ServiceMarketActivity fix = JobTestSupport.open(ServiceMarketActivity.class, open);
        // A non-empty matter field is taken as the sign that the form has been filled from the
        // request.
        waitUntil(() -> ((EditText) fix.findViewById(R.id.ed_msg)).getText().length() > 0);
        return fix;
    }

    /**
     * Service centre > my services > 修改服务 of a request with two pictures > the second's × > 确定:
     * the server no longer holds it, and the request opened again shows only the first.
     */
    @Test
    public void deleteAPictureOfARequest() throws Exception {
        // The service centre is opened with no intent at all.
        ServiceCenterActivity hub = JobTestSupport.open(ServiceCenterActivity.class, null);
        tap(hub.findViewById(R.id.layout_my));
        ServiceMyActivity my = JobTestSupport.open(ServiceMyActivity.class, nextStarted(hub));
        ServiceMarketActivity fix = fix(my, "S2");
        BGASortableNinePhotoLayout photos = fix.findViewById(R.id.view_bga);
        // The seeded request S2 starts with two pictures.
        assertEquals(2, photos.getItemCount());
        // The layout's first child holds the picture cells; the cell at index 1 is the second
        // picture, and its × is found by text inside it.
        tap(scrollTo(withText(((ViewGroup) photos.getChildAt(0)).getChildAt(1), "\u00d7")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));   // 确定
        waitUntil(() -> photos.getItemCount() == 1);
        // Only the first seeded picture, I21, is left in the stored img field.
        assertEquals("[{\"imgId\":\"I21\",\"imgUrl\":\"http://images.example:8099/service/s2-1.jpg\"}]",
                StubServer.store().find("services", "serviceId", "S2").get("img").toString());
        // The form is left and opened again, so the single picture shown comes from the server,
        // not from the open form.
        tap(fix.findViewById(R.id.iv_back));
        ServiceMarketActivity again = fix(my, "S2");
        assertEquals(List.of("http://images.example:8099/service/s2-1.jpg"), ((BGASortableNinePhotoLayout) again.findViewById(R.id.view_bga)).getData());
    }

    /**
     * My services > 修改服务 of a request > + > the picker's picture > OK: the server keeps the file among
     * the request's pictures; its 服务详情 and 修改服务 opened again show it, and its × there deletes it.
     */
    @Test
    public void addAPictureToARequest() throws Exception {
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
        // The photo picker needs the camera and storage permissions; they are granted up front so
        // no permission prompt stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File kerb = File.createTempFile("kerb", ".jpg");
        // The file is given small contents of its own, so the uploaded copy can be compared byte
        // for byte later.
        Files.write(kerb.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 8, (byte) 0xFF, (byte) 0xD9});
        // The picker is given this one file through the system property.
        System.setProperty("picker.picture", kerb.getPath());
        ServiceCenterActivity hub = JobTestSupport.open(ServiceCenterActivity.class, null);
        tap(hub.findViewById(R.id.layout_my));
        ServiceMyActivity my = JobTestSupport.open(ServiceMyActivity.class, nextStarted(hub));
        ServiceMarketActivity fix = fix(my, "S2");
        tap(scrollTo(addTile(fix.findViewById(R.id.view_bga))));
        Intent pickIntent = nextStarted(fix);
        BGAPhotoPickerActivity photos = JobTestSupport.open(BGAPhotoPickerActivity.class, pickIntent);
        // The picker's list holds only the one file, so its first row is that file; the first
        // button is then the picker's OK.
        tap(first(photos.getWindow().getDecorView(), ListView.class).getChildAt(0));
        tap(buttons(photos.getWindow().getDecorView()).get(0));
        // The picker's result is delivered to the form by hand, which starts the upload.
        shadowOf(fix).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        JsonArray img = StubServer.store().find("services", "serviceId", "S2").getAsJsonArray("img");
        // The array is fetched once and its size polled, so the test relies on the store growing
        // this same array in place. Three is the two seeded pictures plus the new one.
        waitUntil(() -> img.size() == 3);
        String url = img.get(2).getAsJsonObject().get("imgUrl").getAsString();
        // The bytes the stub server serves at the new URL must equal the file that was picked.
        assertTrue(Arrays.equals(Files.readAllBytes(kerb.toPath()), JobTestSupport.served(url)));
        tap(fix.findViewById(R.id.iv_back));

        // tv_btn1 opens the request's details (服务详情).
        tap(scrollTo(row(my, "S2").findViewById(R.id.tv_btn1)));   // 服务详情
        ServiceMarketActivity check = JobTestSupport.open(ServiceMarketActivity.class, nextStarted(my));
        BGASortableNinePhotoLayout shown = check.findViewById(R.id.view_bga);
        waitUntil(() -> shown.getItemCount() == 3);
        assertEquals(url, shown.getData().get(2));
        tap(check.findViewById(R.id.iv_back));
        BGASortableNinePhotoLayout again = fix(my, "S2").findViewById(R.id.view_bga);
        assertEquals(url, again.getData().get(2));
        // In the reopened form the new picture is the third cell, index 2; its × is tapped and
        // then confirmed.
        tap(scrollTo(withText(((ViewGroup) again.getChildAt(0)).getChildAt(2), "\u00d7")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));   // 确定
        waitUntil(() -> again.getItemCount() == 2);
        // The same array fetched earlier now holds two entries again, so deleting removed the
        // added picture from the server.
        assertEquals(2, img.size());
    }

    /**
     * 业务办理 > service centre (ServiceCenterActivity) > market service: a request with a type, a time from the wheel,
     * an address, a phone, the matter and two photos from the picker (the device's pictures: picker.picture), ticked out of
     * list order and kept in the order ticked; then my
     * services > its detail shows it read-only with both photos; 修改服务 changes its address (the photos pass the form's
     * check, the time stays as it was). Person tab > 调度中心 sends it to both staff (users whose type serves); each
     * signs in, opens person tab > 我的服务 (the staff's side) and takes it (接收服务).
     */
    @Test
    public void createEditAndDispatchAMarketService() throws Exception {
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File floor = File.createTempFile("floor", ".jpg"), stairs = File.createTempFile("stairs", ".jpg");
        Files.write(floor.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        Files.write(stairs.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 3, 4, 5, (byte) 0xFF, (byte) 0xD9});
        // Two paths joined by the platform path separator; the picker lists them in this order, as
        // checked once it opens.
        System.setProperty("picker.picture", floor.getPath() + File.pathSeparator + stairs.getPath());

        ServiceCenterActivity hub = JobTestSupport.open(ServiceCenterActivity.class, null);
        tap(hub.findViewById(R.id.layout_market));
        ServiceMarketActivity create = JobTestSupport.open(ServiceMarketActivity.class, nextStarted(hub));
        tap(create.findViewById(R.id.tv_type_other));
        tap(create.findViewById(R.id.ed_time));
        // The time field opens a dialog with a NumberPicker, the time wheel; the test waits until
        // it is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        // the day: tomorrow, from the date picker that the wheel's date opens (late in the day today has no time left)
        Dialog today = ShadowDialog.getLatestDialog();
        // The wheel shows today's date as yyyy-MM-dd text, formatted here in the US locale to
        // match; tapping it opens a DateRangeDialog.
        tap(withText(today.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        DateRangeDialog days = (DateRangeDialog) ShadowDialog.getLatestDialog();
        // Turning the day one step moves it to tomorrow, as the date check on the field expects.
        JobTestSupport.turn(days.getWindow().getDecorView(), "day", 1);
        tap(days.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the dates brings up a new wheel dialog, which must differ from both the old
        // wheel and the date dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != today && ShadowDialog.getLatestDialog() != days);
        Dialog wheel = ShadowDialog.getLatestDialog();
        View wheelRoot = wheel.getWindow().getDecorView();
        NumberPicker picker = first(wheelRoot, NumberPicker.class);
        // The first NumberPicker in the wheel is set to its last value, so a time is always picked
        // whatever the hour.
        picker.setValue(picker.getMaxValue());
        // The OK button is found by the platform's own ok label, so it matches whatever language
        // the device uses.
        tap(withText(wheelRoot, create.getString(android.R.string.ok)));
        String time = shownText(create.findViewById(R.id.ed_time));
        // Sixteen characters is yyyy-MM-dd HH:mm, with 10 for the date, a space and 5 for the
        // time.
        assertEquals(16, time.length()); // yyyy-MM-dd HH:mm
        assertEquals(java.time.LocalDate.now().plusDays(1).toString(), time.substring(0, 10));
        ((EditText) seen(create.findViewById(R.id.ed_adress))).setText("Hall 5, Gate 2");
        ((EditText) seen(create.findViewById(R.id.ed_phone))).setText("13800000001");
        ((EditText) seen(create.findViewById(R.id.ed_msg))).setText("Polish the showroom floor");
        tap(scrollTo(addTile(create.findViewById(R.id.view_bga))));
        Intent pickIntent = nextStarted(create);
        BGAPhotoPickerActivity photos = JobTestSupport.open(BGAPhotoPickerActivity.class, pickIntent);
        ListView shown = first(photos.getWindow().getDecorView(), ListView.class);
        assertEquals(Arrays.asList(floor.getName(), stairs.getName()), JobTestSupport.texts(shown));
        tap(buttons(photos.getWindow().getDecorView()).get(0));   // OK with nothing ticked does nothing
        assertFalse(photos.isFinishing());
        // The second file is ticked before the first, and the form is then expected to hold stairs
        // before floor, the order ticked.
        tap(shown.getChildAt(1));
        tap(shown.getChildAt(0));
        tap(buttons(photos.getWindow().getDecorView()).get(0));
        shadowOf(create).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertEquals(List.of(stairs.getPath(), floor.getPath()), ((BGASortableNinePhotoLayout) create.findViewById(R.id.view_bga)).getData());
        tap(scrollTo(create.findViewById(R.id.tv_commit)));
        waitUntil(create::isFinishing);
        // The new request's id is not known in advance, so it is found by its matter text.
        JsonObject created = StubServer.store().find("services", "serviceThing", "Polish the showroom floor");
        assertNotNull(created);
        assertEquals("Hall 5, Gate 2", created.get("address").getAsString());
        // The server stores the shown minutes with seconds added, so HH:mm becomes HH:mm:00.
        assertEquals(time + ":00", created.get("appointTime").getAsString());
        // A new request has status "0", which the my services row shows as 未受理.
        assertEquals("0", created.get("status").getAsString());
        assertEquals(2, created.getAsJsonArray("img").size());
        String id = created.get("serviceId").getAsString();

        tap(hub.findViewById(R.id.layout_my));
        ServiceMyActivity my = JobTestSupport.open(ServiceMyActivity.class, nextStarted(hub));
        View mine = row(my, id);
        assertEquals("未受理", shownText(scrollTo(mine.findViewById(R.id.tv_status))));
        tap(scrollTo(mine.findViewById(R.id.tv_btn1)));
        Intent checkIntent = nextStarted(my);
        // tv_btn1 opens the same activity in check mode.
        assertEquals("check", checkIntent.getStringExtra("type"));
        ServiceMarketActivity check = JobTestSupport.open(ServiceMarketActivity.class, checkIntent);
        waitUntil(() -> "Polish the showroom floor".equals(((EditText) check.findViewById(R.id.ed_msg)).getText().toString()));
        assertEquals("Hall 5, Gate 2", shownText(check.findViewById(R.id.ed_adress)));
        // In check mode the fields are disabled and the commit button is gone.
        assertFalse(check.findViewById(R.id.ed_adress).isEnabled());
        assertEquals(View.GONE, check.findViewById(R.id.tv_commit).getVisibility());
        assertEquals(2, ((BGASortableNinePhotoLayout) check.findViewById(R.id.view_bga)).getItemCount());

        ServiceMarketActivity fix = fix(my, id);
        EditText address = fix.findViewById(R.id.ed_adress);
        waitUntil(() -> "Hall 5, Gate 2".equals(address.getText().toString()));
        ((EditText) seen(address)).setText("Hall 4, Row 1");
        tap(scrollTo(fix.findViewById(R.id.tv_commit)));
        waitUntil(fix::isFinishing);
        JsonObject edited = StubServer.store().find("services", "serviceId", id);
        assertEquals("Hall 4, Row 1", edited.get("address").getAsString());
        assertEquals("Polish the showroom floor", edited.get("serviceThing").getAsString());
        // Only the address changed; the matter and the appointment time keep their stored values.
        assertEquals(time + ":00", edited.get("appointTime").getAsString());

        // the dispatch centre (the demo user given the right to it): today's unaccepted request goes to both staff
        JsonObject me = StubServer.store().find("users", "userCode", "U0001");
        // The appManage_fwfp right is added to the user's access, and the user is saved again
        // before the home screen opens, so the dispatch centre entry shows.
        me.getAsJsonObject("access").addProperty("appManage_fwfp", true);
        JobTestSupport.saveUser(me);
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        tap(home.findViewById(R.id.tab_personal));
        tap(scrollTo(find(home.getWindow().getDecorView(), R.id.layout_dispatch_center)));
        ServiceDispatchActivity dispatch = JobTestSupport.open(ServiceDispatchActivity.class, nextStarted(home));
        // The dispatch list is a RecyclerView too, so shown() finds the request's row; its tv_btn3
        // opens the staff dialog.
        tap(scrollTo(shown(dispatch.findViewById(R.id.main_list), id).findViewById(R.id.tv_btn3))); // 派遣服务人员
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lin Market Staff") != null);
        View staffDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog lists both staff, in this order, by their tvCheck rows.
        assertEquals(Arrays.asList("Lin Market Staff", "Chen Outbound Staff"), JobTestSupport.texts(staffDialog, R.id.tvCheck));
        assertEquals("选择需要派遣的人员", shownText(staffDialog.findViewById(R.id.tv_title)));
        CheckedTextView lin = (CheckedTextView) withText(staffDialog, "Lin Market Staff");
        CheckedTextView chen = (CheckedTextView) withText(staffDialog, "Chen Outbound Staff");
        tap(lin);
        int[] linAt = new int[2], chenAt = new int[2];
        lin.getLocationInWindow(linAt);
        chen.getLocationInWindow(chenAt);
        // Each name sits on its own row: Chen's top must be at or below Lin's bottom. For example,
        // Lin at y = 100 with height 48 means Chen must start at 148 or lower.
        assertTrue("one row each", chenAt[1] >= linAt[1] + lin.getHeight());
        assertTrue(lin.isChecked() && !chen.isChecked()); // the ticked row is drawn apart from the unticked one
        // The ticked and unticked rows' current background colours must differ.
        assertNotEquals(((GradientDrawable) lin.getBackground().getCurrent()).getColor(), ((GradientDrawable) chen.getBackground().getCurrent()).getColor());
        tap(chen);
        assertTrue(chen.isChecked());
        assertEquals("派遣", shownText(staffDialog.findViewById(R.id.tv_btn2)));
        tap(staffDialog.findViewById(R.id.tv_btn2));
        // Dispatching sets status "1"; the staff field then holds both staff ids.
        waitUntil(() -> "1".equals(StubServer.store().find("services", "serviceId", id).get("status").getAsString()));
        assertEquals("[\"21\",\"22\"]", StubServer.store().find("services", "serviceId", id).get("staff").toString());

        // each staff member signs in and takes it on their side: person tab > 我的服务
        for (String staff : new String[]{"U0021", "U0022"}) {
            JobTestSupport.saveUser(StubServer.store().find("users", "userCode", staff));
            StoneDBApi.getInstance().setVerifyKey(RuntimeEnvironment.getApplication(), StubServer.store().login(staff));
            MainActivity side = JobTestSupport.open(MainActivity.class, null);
            tap(side.findViewById(R.id.tab_personal));
            tap(scrollTo(find(side.getWindow().getDecorView(), R.id.layout_service_center)));
            Intent theirs = nextStarted(side);
            // The person tab's service centre opens my services with type "server", the staff's
            // side.
            assertEquals("server", theirs.getStringExtra("type"));
            ServiceMyActivity work = JobTestSupport.open(ServiceMyActivity.class, theirs);
            View job = row(work, id);
            assertEquals("已受理", shownText(scrollTo(job.findViewById(R.id.tv_status))));
            assertEquals("接收服务", shownText(scrollTo(job.findViewById(R.id.tv_btn3))));
            tap(job.findViewById(R.id.tv_btn3));
            // Taking the request turns the row's button into 开始服务.
            waitUntil(() -> "开始服务".equals(((TextView) job.findViewById(R.id.tv_btn3)).getText().toString()));
        }
        // After both staff have taken it, status is "2" and taken lists both ids in the order they
        // took it.
        assertEquals("2", StubServer.store().find("services", "serviceId", id).get("status").getAsString()); // 派遣中
        assertEquals("[\"21\",\"22\"]", StubServer.store().find("services", "serviceId", id).get("taken").toString());
    }
}
