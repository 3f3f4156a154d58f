/*
 * Reaches the privacy policy page as a user does (person tab, support icon, about us), then calls
 * the page's bridge object directly for each feature. After each call it drives the native dialog
 * or picker that appears and checks the javascript: URL last loaded into the web view, which is
 * how the answer reaches the page. The local find walks a view tree for a widget by type and text,
 * and tap presses an AlertDialog button and lets the main looper run. Only stop runs in tearDown.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;
import com.belrenix.www.appstonemarket.activity.AppCustomerCenterActivity;
import com.belrenix.www.appstonemarket.activity.HaixiMapActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * A page opened from person tab > customer centre
 * > about us calls the bridge (window.control) and the native window answers it (the wheel pick answers the page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class WebBridgeJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void pageCallsNativeDialogsPickersAndTools() throws Exception {
        // person tab > customer centre > about us > the privacy policy page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_personal));
        View root = main.getWindow().getDecorView();
        // The support icon appears only after the person tab has built its content, so the test
        // waits for it before tapping.
        JobTestSupport.waitUntil(() -> JobTestSupport.find(root, R.id.img_app_support) != null);
        JobTestSupport.tap(JobTestSupport.find(root, R.id.img_app_support));
        // Each screen is built from the intent its predecessor fired, so any extras the app passes
        // along are kept.
        AppCustomerCenterActivity centre = Robolectric.buildActivity(AppCustomerCenterActivity.class, JobTestSupport.nextStarted(main)).setup().get();
        JobTestSupport.tap(centre.findViewById(R.id.layout_about_us));
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class, JobTestSupport.nextStarted(centre)).setup().get();
        JobTestSupport.tap(about.findViewById(R.id.tv_privacy_policy));
        HtmlBasicActivity web = WebTestSupport.next(about, HtmlBasicActivity.class);
        // control is the object the page reaches as window.control; calling it here does what the
        // page's script would.
        JsInterationCompat control = WebTestSupport.control(web);

        // The callback name is loaded as a call with no arguments, giving javascript:onAlertOk().
        control.showAlertDialog("提示", "已提交", "onAlertOk");
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onAlertOk()", WebTestSupport.lastUrl(web));

        // Buttons are given as "function;label" pairs; pressing the negative button loads the
        // function of the third pair, giveUp.
        control.showConfirmDialog("删除", "确定删除?", 1, "doDelete;删除", "keep;保留", "giveUp;取消");
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("javascript:giveUp()", WebTestSupport.lastUrl(web));

        control.showInputDialog("石种", "", "请输入", "onInput");
        Dialog input = ShadowDialog.getLatestDialog();
        // The field is tapped before text is set, as a user focuses it before typing.
        JobTestSupport.tap(input.findViewById(R.id.et_input));
        ((EditText) input.findViewById(R.id.et_input)).setText("Granite 'G603'");
        JobTestSupport.tap(input.findViewById(R.id.tv_confirm));
        WebTestSupport.idle();
        // Single quotes in the typed text are escaped with backslashes so the single-quoted
        // argument stays intact.
        assertEquals("javascript:onInput('Granite \\'G603\\'')", WebTestSupport.lastUrl(web));

        // Codes and labels are split on ';' and paired by index; the preselected index 1 is m3
        // with 立方, so OK answers that pair without tapping a row.
        control.showSingleChoiceDialog("单位", "m2;m3", "平方;立方", 1, "onPick");
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onPick('m3','立方')", WebTestSupport.lastUrl(web));

        // no default checks given: every box starts unchecked; ticking the second answers its code and name
        control.showMutiChoiceDialog("石种", "g603;g654", "芝麻白;芝麻黑", "", "onMulti");
        // The looper runs first so the dialog has been shown before it is fetched.
        WebTestSupport.idle();
        AlertDialog multi = (AlertDialog) ShadowDialog.getLatestDialog();
        // Child 1 of the list is the second box, g654 with 芝麻黑.
        JobTestSupport.tap(multi.getListView().getChildAt(1));
        tap(multi, DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onMulti('g654','芝麻黑')", WebTestSupport.lastUrl(web));

        control.chooseDate("onDate");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so the answer carries the picked month plus one,
        // written without zero padding.
        date.updateDate(2026, Calendar.MARCH, 5);
        JobTestSupport.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        WebTestSupport.idle();
        assertEquals("javascript:onDate('2026.3.5')", WebTestSupport.lastUrl(web));

        control.showActionSheet("拍照;相册");
        WebTestSupport.idle();
        // The action sheet is looked up by its fragment tag actionSheet.
        DialogFragment sheet = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("actionSheet");
        assertNotNull(sheet);
        // The sheet's items are children of the first view in its content, in the order given;
        // item 1 is 相册, and its index is what the page receives.
        android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) sheet.getDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("相册", JobTestSupport.shownText(panel.getChildAt(1)));
        JobTestSupport.tap(panel.getChildAt(1));
        WebTestSupport.idle();
        assertEquals("javascript:onActionSheetItemSeleted(1)", WebTestSupport.lastUrl(web));

        control.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        control.copyPhoneNumber("13800000001");
        // In this dialog the tv_delete control is the one that copies the number to the clipboard.
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the page's wheel: control.showWheelFragment(['东区 1号', '西区 2号', '南区 3号'], 'onWheel'); the pick answers the page
        control.showWheelFragment(new String[]{"东区 1号", "西区 2号", "南区 3号"}, "onWheel");
        WebTestSupport.idle();
        // The wheel is the fragment of type WheelPickerDialog; get() throws if no such fragment is
        // showing.
        Dialog wheel = web.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WheelPickerDialog)
                .map(f -> ((WheelPickerDialog) f).getDialog()).findFirst().get();
        View wheelPanel = wheel.findViewById(android.R.id.content);
        ((NumberPicker) find(wheelPanel, NumberPicker.class, null)).setValue(1);
        View ok = find(wheelPanel, TextView.class, web.getString(android.R.string.ok));
        // 144 px equals 48dp only at a density of 3.
        assertTrue("OK is " + ok.getWidth() + "x" + ok.getHeight() + " px", ok.getWidth() >= 144 && ok.getHeight() >= 144); // 48dp
        JobTestSupport.tap(ok);
        WebTestSupport.idle();
        // Unlike the other answers, the wheel's pick reaches the page as a double-quoted string.
        assertEquals("javascript:onWheel(\"西区 2号\")", WebTestSupport.lastUrl(web));
        // Pressing OK also dismisses the wheel.
        assertFalse(wheel.isShowing());

        control.showHaiXiMap(0);
        WebTestSupport.idle();
        Intent map = shadowOf(web).getNextStartedActivity();
        assertEquals(HaixiMapActivity.class.getName(), map.getComponent().getClassName());
        // Map index 0 opens HaixiMapActivity with the img_map_block raw resource.
        assertEquals(R.raw.img_map_block, map.getIntExtra("mapResources", 0));
    }

    /** The first view of this type under v (with this text, if one is given). */
    private static View find(View v, Class<?> type, String text) {
        // When a text is given, any view matching the type is cast to TextView, so a text may only
        // be passed with TextView types.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        // Searches depth first in child order and returns the first match, or null when none is
        // found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(Dialog dialog, int which) {
        // The cast needs an androidx AlertDialog; the idle that follows lets the button's callback
        // load its URL.
        JobTestSupport.tap(((AlertDialog) dialog).getButton(which));
        WebTestSupport.idle();
    }
}
