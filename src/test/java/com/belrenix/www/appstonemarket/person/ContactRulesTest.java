/*
 * Checks LinkManagerActivity's contact dialog with link_type 2: the checks that stop a save, and
 * an edit that changes a phone and moves the default mark. setUp opens the page for user 1 and
 * waits for its two contacts before either test runs, so both tests start from that state through
 * the page and list fields. Results are read from toasts, from the list's rows and from the
 * StubServer store.
 */
package com.belrenix.www.appstonemarket.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.link.LinkManagerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The contact dialog's checks, and editing a contact (LinkManagerActivity, link_type 2). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ContactRulesTest {
    /**
     * Opened fresh for each test in setUp; list is its list_link view, with one row per contact.
     */
    private LinkManagerActivity page;
    private ViewGroup list;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        page = Robolectric.buildActivity(LinkManagerActivity.class,
                new Intent().putExtra("userId", "1").putExtra("link_type", 2)).setup().get();
        list = page.findViewById(R.id.list_link);
        // Both tests work on rows by index, so setUp waits until both contacts are listed.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).size() == 2);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** A contact needs a name and a valid phone; a bad phone is cleared; nothing is sent until both hold. */
    @Test
    public void theDialogChecksNameAndPhoneBeforeSaving() throws Exception {
        JobTestSupport.tap(page.findViewById(R.id.tv_link_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) JobTestSupport.scrollTo(dialog.findViewById(R.id.et_link_phone));
        phone.setText("13900000033");
        JobTestSupport.tap(dialog.findViewById(R.id.tv_btn_sure));
        // With a phone but no name, the name check fails first and its toast is shown.
        assertEquals("请输入联系人名称", ShadowToast.getTextOfLatestToast());

        ((EditText) JobTestSupport.scrollTo(dialog.findViewById(R.id.et_link_name))).setText("Wang Driver");
        // This 11-digit number fails the format check; the field is then emptied and the dialog
        // stays open.
        phone.setText("12345678901");
        JobTestSupport.tap(dialog.findViewById(R.id.tv_btn_sure));
        assertEquals("请输入正确格式的电话号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.getText().toString());
        assertTrue(dialog.isShowing());
        // The condition already holds, so this call only puts one pass of waiting between the taps
        // and the check below.
        JobTestSupport.waitUntil(() -> true);
        // No post reached /addContacts.do: both refusals stopped the dialog before any request.
        assertTrue(StubServer.store().posts("/addContacts.do").isEmpty());
    }

    /** Edit opens the dialog filled with the contact; the new phone and the default mark are saved and the list reorders. */
    @Test
    public void editAContactAndMakeItTheDefault() throws Exception {
        // Row 1 is the second contact, Li Yard, with phone 13900000032.
        JobTestSupport.tap(JobTestSupport.find(list.getChildAt(1), R.id.tv_link_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Li Yard", JobTestSupport.shownText(dialog.findViewById(R.id.et_link_name)));
        EditText phone = dialog.findViewById(R.id.et_link_phone);
        assertEquals("13900000032", JobTestSupport.shownText(phone));
        phone.setText("13900000039");
        JobTestSupport.tap(dialog.findViewById(R.id.ll_set_man_default));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_btn_sure));

        // Waits for the reorder: the contact now marked default moves to the first row.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).get(0).equals("Li Yard"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[13900000039, 13900000031]", JobTestSupport.texts(list, R.id.item_phone).toString());
        JsonObject held = StubServer.store().find("contacts", "name", "Li Yard");
        assertEquals("13900000039", held.get("phone").getAsString());
        assertEquals(1, held.get("isDefault").getAsInt());
        // Only one default remains: Zhang Sales no longer has the mark in the store.
        assertEquals(0, StubServer.store().find("contacts", "name", "Zhang Sales").get("isDefault").getAsInt());
    }
}
