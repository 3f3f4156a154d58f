package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.belrenix.www.appstonemarket.model.ServiceMyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Issue 7, job 2: a market (on-site) service request is created, viewed, and another one edited. */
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

    /**
     * MainActivity > person tab > service centre (ServiceCenterActivity) > market service: a request with a type, a time
     * from the wheel, an address, a phone and the matter; then my services > its detail shows it read-only; and the
     * unaccepted request S2 is edited ("修改服务").
     */
    @Test
    public void createViewAndEditAMarketService() throws Exception {
        ServiceCenterActivity hub = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        tap(hub.findViewById(R.id.layout_market));
        ServiceMarketActivity create = open(ServiceMarketActivity.class, nextStarted(hub));
        tap(create.findViewById(R.id.tv_type_other));
        tap(create.findViewById(R.id.ed_time));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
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
        tap(create.findViewById(R.id.tv_commit));
        waitUntil(create::isFinishing);
        JsonObject created = StubServer.store().find("services", "serviceThing", "Polish the showroom floor");
        assertNotNull(created);
        assertEquals("Hall 5, Gate 2", created.get("address").getAsString());
        assertEquals(time + ":00", created.get("appointTime").getAsString());
        assertEquals("0", created.get("status").getAsString());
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

        tap(row(my, "S2").findViewById(R.id.tv_btn2)); // 修改服务
        Intent fixIntent = nextStarted(my);
        assertEquals("fix", fixIntent.getStringExtra("type"));
        ServiceMarketActivity fix = open(ServiceMarketActivity.class, fixIntent);
        EditText address = fix.findViewById(R.id.ed_adress);
        waitUntil(() -> "Hall 3, Row 2".equals(address.getText().toString()));
        address.setText("Hall 4, Row 1");
        tap(fix.findViewById(R.id.tv_commit));
        waitUntil(fix::isFinishing);
        JsonObject edited = StubServer.store().find("services", "serviceId", "S2");
        assertEquals("Hall 4, Row 1", edited.get("address").getAsString());
        assertEquals("Reseal the slab rack", edited.get("serviceThing").getAsString());
    }
}
