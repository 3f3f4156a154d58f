/*
 * Checks that opening the home screen, when the stub server offers a release with a higher version
 * code than the one the app reports, brings up the update dialog. setUp seeds one row into the
 * stub's appVersions table. The test opens MainActivity and polls until a showing dialog with a
 * 检测到 title appears. It then checks the dialog's texts, the version the app posted to
 * getVersions.do and the saved newVersion flag. Last, it taps the ignore view and expects the
 * dialog to close. tearDown closes the activities before it stops the stub.
 */
package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Check for an app update. Path: MainActivity (opening the home runs UpdateManager.checkUpdate,
 * getVersions.do): the server holds a release newer than the app's versionCode 1, so the update dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class AppUpdateJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        JsonObject release = new JsonObject();
        // VERSIONCODE 2 is above the VERSION 1 that the app posts, so this row counts as newer.
        release.addProperty("VERSIONCODE", "2");
        release.addProperty("URL", "/download/AppStone.apk");
        release.addProperty("UPDATEMOD", 0);
        release.addProperty("LENGTH", 1024);
        // The test splits these ## parts across the dialog. The first part, 新版本1.1, follows 检测到 in
        // the title. The next two become 更新简介:修复登录 and 1.更快的列表, and each ends in a newline.
        release.addProperty("REMARK", "新版本1.1##修复登录##更快的列表");
        StubServer.store().table("appVersions").add(release);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void newerReleaseShowsUpdateDialog() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.waitUntil(() -> updateDialog() != null);

        Dialog dialog = updateDialog();
        assertEquals("检测到新版本1.1", JobTestSupport.shownText(dialog.findViewById(R.id.tv_dialog_title)));
        assertEquals("更新简介:修复登录\n1.更快的列表\n", JobTestSupport.shownText(dialog.findViewById(R.id.tv_content)));
        assertEquals("忽略此版本", JobTestSupport.shownText(dialog.findViewById(R.id.tv_cancel)));
        // Takes the first recorded getVersions.do post, parses its Data form field as JSON and
        // checks the version the app sent.
        assertEquals("1", new JSONObject(StubServer.store().posts("/server/getVersions.do").get(0).form.get("Data")).getString("VERSION"));
        assertTrue(home.getSharedPreferences("app_setting_share_path", Context.MODE_PRIVATE).getBoolean("newVersion", false));

        JobTestSupport.tap(dialog.findViewById(R.id.tv_cancel));
        assertTrue(!dialog.isShowing());
    }

    /**
     * Scans every dialog shown so far and returns the first one that is still showing with a
     * TextView title starting 检测到. It returns null otherwise, so waitUntil keeps polling.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View title = d.findViewById(R.id.tv_dialog_title);
            if (d.isShowing() && title instanceof TextView && ((TextView) title).getText().toString().startsWith("检测到")) {
                return d;
            }
        }
        return null;
    }
}
