package com.belrenix.www.appstonemarket.htmlViews;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;
import com.belrenix.www.appstonemarket.activity.HaixiMapActivity;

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

/** Issue 11, job 2: a page calls the bridge (window.control) and the native window answers it. */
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
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv_privacy_policy).performClick();
        HtmlBasicActivity web = WebTestSupport.next(about, HtmlBasicActivity.class);
        JsInterationCompat control = WebTestSupport.control(web);

        control.showAlertDialog("提示", "已提交", "onAlertOk");
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onAlertOk()", WebTestSupport.lastUrl(web));

        control.showConfirmDialog("删除", "确定删除?", 1, "doDelete;删除", "keep;保留", "giveUp;取消");
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("javascript:giveUp()", WebTestSupport.lastUrl(web));

        control.showInputDialog("石种", "", "请输入", "onInput");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Granite 'G603'");
        input.findViewById(R.id.tv_confirm).performClick();
        WebTestSupport.idle();
        assertEquals("javascript:onInput('Granite \\'G603\\'')", WebTestSupport.lastUrl(web));

        control.showSingleChoiceDialog("单位", "m2;m3", "平方;立方", 1, "onPick");
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onPick('m3','立方')", WebTestSupport.lastUrl(web));

        control.chooseDate("onDate");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, Calendar.MARCH, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebTestSupport.idle();
        assertEquals("javascript:onDate('2026.3.5')", WebTestSupport.lastUrl(web));

        control.showActionSheet("拍照;相册");
        WebTestSupport.idle();
        DialogFragment sheet = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("actionSheet");
        assertNotNull(sheet);
        android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) sheet.getDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("相册", ((Button) panel.getChildAt(1)).getText().toString());
        panel.getChildAt(1).performClick();
        WebTestSupport.idle();
        assertEquals("javascript:onActionSheetItemSeleted(1)", WebTestSupport.lastUrl(web));

        control.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        control.copyPhoneNumber("13800000001");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        control.showWheelFragment(new String[]{"A区", "B区"}, "onWheel");
        WebTestSupport.idle();
        assertTrue(web.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WheelPickerDialog));

        control.showHaiXiMap(0);
        WebTestSupport.idle();
        Intent map = shadowOf(web).getNextStartedActivity();
        assertEquals(HaixiMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(R.raw.img_map_block, map.getIntExtra("mapResources", 0));
    }

    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        WebTestSupport.idle();
    }
}
