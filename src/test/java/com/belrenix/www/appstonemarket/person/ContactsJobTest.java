/*
 * Drives LinkManagerActivity for user 1 in both modes, link_type 2 for contacts and link_type 1
 * for addresses, and checks the list rows and the StubServer contacts table after each add, delete
 * and edit. Each step opens a dialog, fills it, taps confirm, and then waits for the list to reach
 * its new row count, because the server's reply arrives later. The held helper reads the store in
 * table order, which differs from list order once a default is added. addressList opens the
 * address page and returns only after its single address is shown.
 */
package com.belrenix.www.appstonemarket.person;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.link.LinkManagerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * MainActivity > person tab > my stone-owner home (PwmsHomePageAct,
 * isMyself) > contact person > edit opens LinkManagerActivity (link_type 2): add a default contact, delete
 * another; the address page (link_type 1) takes a new address and keeps an edited one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ContactsJobTest {

    /**
     * Reloads the stub data for each test, so both address tests start from the same one address.
     */
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void addAndDeleteContactsAndAddAnAddress() throws Exception {
        LinkManagerActivity people = Robolectric.buildActivity(LinkManagerActivity.class,
                new Intent().putExtra("userId", "1").putExtra("link_type", 2)).setup().get();
        ViewGroup list = people.findViewById(R.id.list_link);
        // The page starts with two contacts, Zhang Sales then Li Yard.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).size() == 2);
        assertEquals("[Zhang Sales, Li Yard]", JobTestSupport.texts(list, R.id.item_name).toString());
        assertEquals("[13900000031, 13900000032]", JobTestSupport.texts(list, R.id.item_phone).toString());

        JobTestSupport.tap(people.findViewById(R.id.tv_link_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_link_name), "Wang Driver");
        type(dialog.findViewById(R.id.et_link_phone), "13900000033");
        // Marks the new contact as default before saving.
        JobTestSupport.tap(dialog.findViewById(R.id.ll_set_man_default));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_btn_sure));
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).size() == 3);
        // The new default is listed first, although the store appends it last, as held shows
        // below.
        assertEquals("[Wang Driver, Zhang Sales, Li Yard]", JobTestSupport.texts(list, R.id.item_name).toString());
        assertEquals("only the new default is marked", "[true, false, false]", defaults(list).toString());

        // Row 2 is Li Yard; the delete asks for confirmation, which the tap on tv_commit gives.
        JobTestSupport.tap(JobTestSupport.scrollTo(JobTestSupport.find(list.getChildAt(2), R.id.tv_link_del)));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).size() == 2);
        assertEquals("[Wang Driver, Zhang Sales]", JobTestSupport.texts(list, R.id.item_name).toString());
        // Store order stays table order: Li Yard is gone, Zhang Sales is not default, and the
        // added Wang Driver is.
        assertEquals("[Zhang Sales:0, Wang Driver:1]", held("person").toString());

        LinkManagerActivity addresses = Robolectric.buildActivity(LinkManagerActivity.class,
                new Intent().putExtra("userId", "1").putExtra("link_type", 1)).setup().get();
        ViewGroup addressList = addresses.findViewById(R.id.list_link);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(addressList, R.id.item_name).size() == 1);
        JobTestSupport.tap(addresses.findViewById(R.id.tv_link_add));
        Dialog addressDialog = ShadowDialog.getLatestDialog();
        type(addressDialog.findViewById(R.id.et_link_address), "No. 2 Quarry Lane, Yard B");
        JobTestSupport.tap(addressDialog.findViewById(R.id.tv_btn_sure));
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(addressList, R.id.item_name).size() == 2);
        assertEquals("[No. 8 Stone Road, Yard A, No. 2 Quarry Lane, Yard B]", JobTestSupport.texts(addressList, R.id.item_name).toString());
        // Address rows show no phone text, so the list of phones is empty.
        assertEquals("[]", JobTestSupport.texts(addressList, R.id.item_phone).toString());
        // No default was tapped for the new address, so the existing one keeps isDefault 1 and the
        // new one gets 0.
        assertEquals("[No. 8 Stone Road, Yard A:1, No. 2 Quarry Lane, Yard B:0]", held("address").toString());
    }

    @Test
    public void deletingTheLastAddressEmptiesTheList() throws Exception {
        ViewGroup list = addressList();
        // The page's only address is the row deleted here.
        JobTestSupport.tap(JobTestSupport.find(list.getChildAt(0), R.id.tv_link_del));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> held("address").isEmpty());
        // Waits for the store first, then for the list, which replaces its rows with the 暂无数据
        // message.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).isEmpty());
        assertEquals("暂无数据", JobTestSupport.shownText(JobTestSupport.find(list, R.id.tv_field_message)));
    }

    @Test
    public void anEditedAddressIsKept() throws Exception {
        ViewGroup list = addressList();
        JobTestSupport.tap(JobTestSupport.find(list.getChildAt(0), R.id.tv_link_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No. 8 Stone Road, Yard A", ((EditText) dialog.findViewById(R.id.et_link_address)).getText().toString());
        type(dialog.findViewById(R.id.et_link_address), "No. 9 Stone Road, Yard C");
        JobTestSupport.tap(dialog.findViewById(R.id.tv_btn_sure));
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).contains("No. 9 Stone Road, Yard C"));
        // The edit replaces the address in place: there is still one address, and it is still the
        // default.
        assertEquals("[No. 9 Stone Road, Yard C:1]", held("address").toString());
    }

    /** The address page (link_type 1) of user 1, once it lists its one address. */
    private static ViewGroup addressList() throws InterruptedException {
        LinkManagerActivity addresses = Robolectric.buildActivity(LinkManagerActivity.class,
                new Intent().putExtra("userId", "1").putExtra("link_type", 1)).setup().get();
        ViewGroup list = addresses.findViewById(R.id.list_link);
        // Returns only once the one address is listed, so callers can work on row 0.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.item_name).size() == 1);
        return list;
    }

    /** Types into a field the user sees. */
    private static void type(View field, String text) {
        ((EditText) JobTestSupport.scrollTo(field)).setText(text);
    }

    /** Whether each row shows the default mark. */
    private static List<Boolean> defaults(ViewGroup list) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as default only when its iv_default view is VISIBLE.
            out.add(list.getChildAt(i).findViewById(R.id.iv_default).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /** The demo user's contacts of a type the server holds, as "name-or-address:isDefault". */
    private static List<String> held(String type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : StubServer.store().table("contacts")) {
            JsonObject c = e.getAsJsonObject();
            // Matches userId as the string "1" and contactsType exactly, so other users' entries
            // and other types are skipped.
            if ("1".equals(c.get("userId").getAsString()) && type.equals(c.get("contactsType").getAsString())) {
                // Person entries give their name and other types their address, followed by
                // isDefault, for example Wang Driver:1.
                out.add(c.get("person".equals(type) ? "name" : "address").getAsString() + ":" + c.get("isDefault").getAsString());
            }
        }
        return out;
    }
}
