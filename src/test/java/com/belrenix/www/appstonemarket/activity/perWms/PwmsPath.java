package com.belrenix.www.appstonemarket.activity.perWms;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The personal warehouse as a user reaches it: MainActivity's warehouse entry, PwmsHomeAct's tiles, the screens they start. */
public final class PwmsPath {
    private PwmsPath() {
    }

    /** The app's start done (policy agreed), the server started, the demo user signed in and working in warehouse account 1 (its admin). */
    public static void signIn() throws Exception {
        JobTestSupport.start(true);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
        JobTestSupport.useWarehouseAccount("1");
        StoneDBApi.getInstance().saveLoginUserCode(RuntimeEnvironment.getApplication(), "U0001");
    }

    /** Lets every load the open screens asked for answer, then closes them (no answer reaches a closed screen or a later test). */
    public static void closeAll() throws InterruptedException {
        JobTestSupport.settle("");
        JobTestSupport.closeAll();
    }

    /** MainActivity > the warehouse entry > PwmsHomeAct, once it shows its tiles. */
    public static PwmsHomeAct home() throws InterruptedException {
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        PwmsHomeAct home = tap(main, main.findViewById(R.id.iv_home_pwms), PwmsHomeAct.class);
        waitUntil(() -> home.findViewById(R.id.sv_pwms_home).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Clicks the view, then opens the screen it starts, which must be a type. */
    public static <T extends Activity> T tap(Activity from, View view, Class<T> type) throws InterruptedException {
        JobTestSupport.tap(view);
        return next(from, type);
    }

    /** Opens the screen this one started, which must be a type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent started = nextStarted(from);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return JobTestSupport.open(type, JobTestSupport.parceled(started));
    }

    /** Taps the row at this position of the screen's list (recycle_view), then opens the screen it starts. */
    public static <T extends Activity> T row(Activity from, int position, Class<T> type) throws InterruptedException {
        RecyclerView list = from.findViewById(R.id.recycle_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return tap(from, list.findViewHolderForAdapterPosition(position).itemView, type);
    }

    /** The server holds this bill confirmed (after those before it), dated today; head: more fields of its head (",..."). */
    public static void confirmed(String billType, String head, String... rows) {
        JsonArray bills = StubServer.store().table("pwmsBills");
        int id = bills.size() + 1;
        bills.add(JsonParser.parseString("{\"billid\":" + id + ",\"billType\":\"" + billType + "\",\"status\":1,\"confirmSeq\":" + id
                + ",\"billHead\":{\"billid\":" + id + ",\"billNo\":\"" + billType.substring(5) + id + "\",\"billDate\":\"" + LocalDate.now()
                + "\"" + head + "},\"billDtl\":[" + String.join(",", rows) + "],\"billDtl2\":[]}"));
    }

    /** A block row (billdtlid id; the stock row did it takes, or 0 for a new block) of Black Granite, 280 x 160 x 150. */
    public static String block(int id, int did, String blockNo, String volume) {
        return "{\"billdtlid\":" + id + ",\"did\":" + did + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":6,\"mtlName\":\"Black Granite\","
                + "\"mtltypeName\":\"Granite\",\"length\":280,\"width\":160,\"height\":150,\"volume\":" + volume + ",\"weight\":18,\"qty\":1}";
    }

    /** Hands what the screen `to` finished with back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity to) throws InterruptedException {
        waitUntil(to::isFinishing);
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }
}
