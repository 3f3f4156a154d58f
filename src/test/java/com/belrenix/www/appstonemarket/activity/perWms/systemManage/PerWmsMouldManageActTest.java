/*
 * Covers the templates screen against the stub server: listing, adding with a picture, editing and
 * deleting. setUp gives role 1 an accessTree with XTGL_MBGL, selects account 1, saves the login
 * code, and grants camera and storage permissions before the picture picker is used. A rows helper
 * idles the looper and joins each row's name and status text. The first test reaches the screen
 * from the hosted fragment, adds a slab template with a picked image, passes the add screen's
 * result back to the list and deletes the first row. The second test edits an approved template
 * twice, then tries to add one without a picture.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.picked;
import static com.belrenix.www.appstonemarket.JobTestSupport.useWarehouseAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PwmsHomeFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse page (PwmsHomeFragment) > templates: the code-list templates are
 * listed; a slab template is added with a picture from the picker (a multipart upload, in review until checked); one
 * is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsMouldManageActTest {
    private PwmsHomeFragment hosted;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().find("pwmsRoles", "id", "1").add("accessTree", JsonParser.parseString("{\"XTGL_MBGL\":true}"));
        useWarehouseAccount("1");
        StoneDBApi.getInstance().saveLoginUserCode(RuntimeEnvironment.getApplication(), "U0001");
        // Granting up front means tapping the picture row leads straight to the picker intent,
        // with no runtime-permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (hosted != null) {
            EventBus.getDefault().unregister(hosted);   // the fragment never unregisters itself
        }
        JobTestSupport.stop();
    }

    private static String rows(RecyclerView list) {
        // The looper is idled on every call, so the repeated checks inside waitUntil see freshly
        // bound rows.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows with a tv_item_1 are counted. Each row gives name, a space, status and
            // ";", for example "Block receipt sheet 正常;".
            if (row.findViewById(R.id.tv_item_1) != null) {
                out.append(String.join(" ", JobTestSupport.texts(row, R.id.tv_item_1))).append(' ')
                        .append(String.join(" ", JobTestSupport.texts(row, R.id.tv_item_2))).append(';');
            }
        }
        return out.toString();
    }

    @Test
    public void listAddWithPictureDelete() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        tap(home.getView().findViewById(R.id.layout_mould_manage));
        PerWmsMouldManageAct manage = Robolectric.buildActivity(PerWmsMouldManageAct.class, JobTestSupport.nextStarted(host)).setup().visible().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycle_view);
        // Both seeded templates show the same status text before anything is added.
        JobTestSupport.waitUntil(() -> "Block receipt sheet 正常;Slab packing list 正常;".equals(rows(list)));

        tap(manage.findViewById(R.id.btn_top_right));
        // The add screen is started for a result. The captured intent is kept so that result can
        // be delivered to the list later.
        ShadowActivity.IntentForResult addIntent = shadowOf(manage).getNextStartedActivityForResult();
        PerWmsAddMouldAct add = Robolectric.buildActivity(PerWmsAddMouldAct.class, addIntent.intent).setup().visible().get();
        ((EditText) JobTestSupport.seen(add.findViewById(R.id.et_mould_name))).setText("Export slab list");
        // This button chooses the slab type, which the server stores as modelType "SL".
        tap(add.findViewById(R.id.btn_model_sl));
        tap(add.findViewById(R.id.ll_add_pic));
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // picked builds the picker's result from a six-byte file, so the stored size below is 6,
        // that byte count.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                picked("mould", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 8, 7, 6}));
        tap(add.findViewById(R.id.btn_submit));
        JobTestSupport.waitUntil(add::isFinishing);
        assertEquals("添加模板成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = StubServer.store().find("pwmsTableModels", "modelName", "Export slab list");
        // A new template is stored with status "0", the state the list later shows for the new
        // row.
        assertEquals(Arrays.asList("SL", "0", "6"), Arrays.asList(stored.get("modelType").getAsString(),
                stored.get("status").getAsString(), stored.get("size").getAsString()));
        // Between two hand-built activities Robolectric does not deliver the result, so the add
        // screen's code and intent are passed to the list here.
        shadowOf(manage).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        JobTestSupport.waitUntil(() -> rows(list).endsWith("Export slab list 审核中;"));

        // Position 0 is Block receipt sheet, and the delete only goes through after commit is
        // tapped in the confirm dialog.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> "Slab packing list 正常;Export slab list 审核中;".equals(rows(list)));
        assertNull(StubServer.store().find("pwmsTableModels", "modelName", "Block receipt sheet"));
    }

    /**
     * Editing an approved template: a new name alone keeps it approved (no file sent); a new picture asks first,
     * then sends the file and puts it back in review. A new template without a picture is not sent.
     */
    @Test
    public void editApprovedTemplate() throws Exception {
        // Giving template 1 a stored image path makes the edit start from an approved template
        // that already has a picture.
        StubServer.store().find("pwmsTableModels", "id", "1").addProperty("image", "/pwms/model/1.jpg");
        PerWmsMouldManageAct manage = Robolectric.buildActivity(PerWmsMouldManageAct.class).setup().visible().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycle_view);
        JobTestSupport.waitUntil(() -> rows(list).startsWith("Block receipt sheet 正常;"));

        // The edit link starts the form for a result, and its intent is built into the edit screen
        // below.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        PerWmsAddMouldAct edit = Robolectric.buildActivity(PerWmsAddMouldAct.class,
                shadowOf(manage).getNextStartedActivityForResult().intent).setup().visible().get();
        EditText name = (EditText) edit.findViewById(R.id.et_mould_name);
        assertEquals("Block receipt sheet", JobTestSupport.shownText(name));
        name.setText("Block sheet v2");
        tap(edit.findViewById(R.id.btn_submit));
        JobTestSupport.waitUntil(edit::isFinishing);
        assertEquals("修改模板成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = StubServer.store().find("pwmsTableModels", "id", "1");
        assertEquals(Arrays.asList("Block sheet v2", "1", "/pwms/model/1.jpg"), Arrays.asList(stored.get("modelName").getAsString(),
                stored.get("status").getAsString(), stored.get("image").getAsString()));
        // The store records each updateModel.do post. The first post carries no file fields,
        // because only the name changed.
        assertTrue(StubServer.store().posts("updateModel.do").get(0).fileFields.isEmpty());

        // The edit intent is rebuilt from the stored row, read as a TableModel with the app's
        // Gson. The second edit therefore starts from the renamed, still approved template.
        Intent again = new Intent(manage, PerWmsAddMouldAct.class).putExtra("edit_add_type", "edit")
                .putExtra("pwms_sel_date", com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(stored,
                        com.belrenix.www.appstonemarket.model.perWms.TableModel.class));
        edit = Robolectric.buildActivity(PerWmsAddMouldAct.class, again).setup().visible().get();
        tap(edit.findViewById(R.id.ll_add_pic));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked("mould", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}));
        tap(edit.findViewById(R.id.btn_submit));
        // With a new picture on an approved template, submit shows a confirm dialog, and commit
        // must be tapped before anything is sent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        PerWmsAddMouldAct second = edit;
        JobTestSupport.waitUntil(second::isFinishing);
        // Status is back to "0" and size is 4, the byte count of the second picked file.
        assertEquals(Arrays.asList("0", "4"), Arrays.asList(stored.get("status").getAsString(), stored.get("size").getAsString()));

        PerWmsAddMouldAct add = Robolectric.buildActivity(PerWmsAddMouldAct.class,
                new Intent(manage, PerWmsAddMouldAct.class).putExtra("edit_add_type", "add")).setup().visible().get();
        ((EditText) JobTestSupport.seen(add.findViewById(R.id.et_mould_name))).setText("No picture");
        tap(add.findViewById(R.id.btn_submit));
        // Without a picture, submit is refused on the screen with a toast, and no addModel.do post
        // reaches the server.
        assertEquals("请选择模板照片", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().posts("addModel.do").isEmpty());
    }
}
