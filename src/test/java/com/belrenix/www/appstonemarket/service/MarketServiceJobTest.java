package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.addTile;
import static com.belrenix.www.appstonemarket.JobTestSupport.buttons;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrenix.www.appstonemarket.activity.ServiceMarketActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.model.ServiceMyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

/** Issue 7, job 2 and issue 20, items 1 and 5: a market (on-site) service request with photos is created, viewed and edited. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MarketServiceJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per frame). */
    static void tap(View v) throws InterruptedException {
        v.performClick();
        waitUntil(() -> true);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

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

    private static int position(BaseQuickAdapter<?, ?> adapter, String serviceId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (serviceId.equals(((ServiceMyModel) adapter.getData().get(i)).getServiceId())) return i;
        }
        return -1;
    }

    private static RecyclerView tabWith(ServiceMyActivity my, String serviceId) {
        for (Fragment tab : my.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.main_list);
            if (list != null && position((BaseQuickAdapter<?, ?>) list.getAdapter(), serviceId) >= 0) return list;
        }
        return null;
    }

    /** The row of a service in "my services" (either tab), laid out. */
    static View row(ServiceMyActivity my, String serviceId) throws InterruptedException {
        waitUntil(() -> tabWith(my, serviceId) != null);
        RecyclerView list = tabWith(my, serviceId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position((BaseQuickAdapter<?, ?>) list.getAdapter(), serviceId)).itemView;
    }

    /** The phone's gallery: MediaStore's images, as a photo picker queries them (the files in PICTURES). */
    public static class Gallery extends ContentProvider {
        static String[] pictures = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : pictures) rows.addRow(new Object[]{picture});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * 业务办理 > service centre (ServiceCenterActivity) > market service: a request with a type, a time from the wheel,
     * an address, a phone, the matter and two photos from the gallery; then my services > its detail shows it read-only
     * with both photos; and 修改服务 changes its address (the photos pass the form's check, the time stays as it was).
     */
    @Test
    public void createViewAndEditAMarketService() throws Exception {
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File floor = File.createTempFile("floor", ".jpg"), stairs = File.createTempFile("stairs", ".jpg");
        Files.write(floor.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        Files.write(stairs.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 3, 4, 5, (byte) 0xFF, (byte) 0xD9});

        ServiceCenterActivity hub = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        tap(hub.findViewById(R.id.layout_market));
        ServiceMarketActivity create = open(ServiceMarketActivity.class, nextStarted(hub));
        tap(create.findViewById(R.id.tv_type_other));
        tap(create.findViewById(R.id.ed_time));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        // the day: tomorrow, from the date picker that the wheel's date opens (late in the day today has no time left)
        Dialog today = ShadowDialog.getLatestDialog();
        tap(withText(today.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        DateRangeDialog days = (DateRangeDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        days.getStartPicker().updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        tap(days.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> ShadowDialog.getLatestDialog() != today && ShadowDialog.getLatestDialog() != days);
        Dialog wheel = ShadowDialog.getLatestDialog();
        View wheelRoot = wheel.getWindow().getDecorView();
        NumberPicker picker = first(wheelRoot, NumberPicker.class);
        picker.setValue(picker.getMaxValue());
        withText(wheelRoot, create.getString(android.R.string.ok)).performClick();
        String time = ((TextView) create.findViewById(R.id.ed_time)).getText().toString();
        assertEquals(16, time.length()); // yyyy-MM-dd HH:mm
        ((EditText) create.findViewById(R.id.ed_adress)).setText("Hall 5, Gate 2");
        ((EditText) create.findViewById(R.id.ed_phone)).setText("13800000001");
        ((EditText) create.findViewById(R.id.ed_msg)).setText("Polish the showroom floor");
        tap(addTile(create.findViewById(R.id.view_bga)));
        Intent pickIntent = nextStarted(create);
        Gallery.pictures = new String[]{floor.getPath(), stairs.getPath()};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        BGAPhotoPickerActivity photos = open(BGAPhotoPickerActivity.class, pickIntent);
        ListView shown = first(photos.getWindow().getDecorView(), ListView.class);
        shadowOf(shown).performItemClick(0);
        shadowOf(shown).performItemClick(1);
        buttons(photos.getWindow().getDecorView()).get(0).performClick();
        shadowOf(create).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertEquals(List.of(floor.getPath(), stairs.getPath()), ((BGASortableNinePhotoLayout) create.findViewById(R.id.view_bga)).getData());
        tap(create.findViewById(R.id.tv_commit));
        waitUntil(create::isFinishing);
        JsonObject created = StubServer.store().find("services", "serviceThing", "Polish the showroom floor");
        assertNotNull(created);
        assertEquals("Hall 5, Gate 2", created.get("address").getAsString());
        assertEquals(time + ":00", created.get("appointTime").getAsString());
        assertEquals("0", created.get("status").getAsString());
        assertEquals(2, created.getAsJsonArray("img").size());
        String id = created.get("serviceId").getAsString();

        tap(hub.findViewById(R.id.layout_my));
        ServiceMyActivity my = open(ServiceMyActivity.class, nextStarted(hub));
        View mine = row(my, id);
        assertEquals("未受理", ((TextView) mine.findViewById(R.id.tv_status)).getText().toString());
        tap(mine.findViewById(R.id.tv_btn1));
        Intent checkIntent = nextStarted(my);
        assertEquals("check", checkIntent.getStringExtra("type"));
        ServiceMarketActivity check = open(ServiceMarketActivity.class, checkIntent);
        waitUntil(() -> "Polish the showroom floor".equals(((EditText) check.findViewById(R.id.ed_msg)).getText().toString()));
        assertEquals("Hall 5, Gate 2", ((EditText) check.findViewById(R.id.ed_adress)).getText().toString());
        assertFalse(check.findViewById(R.id.ed_adress).isEnabled());
        assertEquals(View.GONE, check.findViewById(R.id.tv_commit).getVisibility());
        assertEquals(2, ((BGASortableNinePhotoLayout) check.findViewById(R.id.view_bga)).getItemCount());

        tap(row(my, id).findViewById(R.id.tv_btn2)); // 修改服务
        Intent fixIntent = nextStarted(my);
        assertEquals("fix", fixIntent.getStringExtra("type"));
        ServiceMarketActivity fix = open(ServiceMarketActivity.class, fixIntent);
        EditText address = fix.findViewById(R.id.ed_adress);
        waitUntil(() -> "Hall 5, Gate 2".equals(address.getText().toString()));
        address.setText("Hall 4, Row 1");
        tap(fix.findViewById(R.id.tv_commit));
        waitUntil(fix::isFinishing);
        JsonObject edited = StubServer.store().find("services", "serviceId", id);
        assertEquals("Hall 4, Row 1", edited.get("address").getAsString());
        assertEquals("Polish the showroom floor", edited.get("serviceThing").getAsString());
        assertEquals(time + ":00", edited.get("appointTime").getAsString());
    }
}
