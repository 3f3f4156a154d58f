/*
 * Drives the warehouse home page in Robolectric against the stub server and checks who may change
 * its two pictures. On the owner's path, changePicture answers the album picker and the crop
 * screen with made-up results, so the page uploads a cropped file; the test then reads the stub
 * store's users row and its recorded posts to see the upload land. The visitor test builds the
 * page through open and checks that a tap starts the picture viewer and posts nothing. Each test
 * starts the stub environment in setUp and stops it in tearDown, and both tests read user 1 from
 * the same store.
 */
package com.belrenix.www.appstonemarket.activity.perWms.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * A stone owner's warehouse home page; the owner changes its background and logo.
 * Path: MainActivity > stone spot search (BelreNixFragment) > the owner's own brand enterprise (PwmsHomePageAct,
 * isMyself) > tap the background / the logo > album > crop > upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsHomePageActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // Storage permissions are granted before any page is built, so the album and crop steps
        // run with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Stops what setUp started, so the next test begins with a fresh stub environment.
        JobTestSupport.stop();
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals the given text exactly.
     * Children are visited in index order, so the first match in that order wins, and null comes
     * back when no Button matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Tap the picture, pick "album" on the sheet, choose a photo and crop it: the page uploads the crop. */
    private static void changePicture(PwmsHomePageAct page, View picture, String name) throws Exception {
        tap(picture);
        // The bottom sheet opened by the tap is read as the latest dialog, so no other dialog may
        // open between the tap and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(button(sheet.getWindow().getDecorView(), "相册"));
        ShadowActivity shadow = shadowOf(page);
        // Each getNextStartedActivityForResult call takes one queued start, so the album request
        // must be read before the crop request below.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album result carries a media content URI, and the assertion below expects the page
        // to answer it by starting the crop screen.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(HtmlCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // A small temporary file with a .jpg suffix is written, so the crop result points at a
        // file that exists on disk; the name prefix differs per call.
        File cropped = File.createTempFile(name, ".jpg");
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6, 7});
        // The crop result hands back the file's name and absolute path in the extras imageName and
        // imagePath, which the page then uploads.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("imageName", cropped.getName()).putExtra("imagePath", cropped.getAbsolutePath()));
    }

    @Test
    public void ownerChangesBackgroundAndLogo() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PwmsHomePageAct.class).putExtra("userId", "1")
                .putExtra("erpCode", "1").putExtra("isMyself", true).putExtra("companyName", "Demo Stone Co.")
                .putExtra("isStoneOwner", false);
        // setup() takes the activity through its start-up lifecycle, so its views are laid out and
        // can take taps.
        PwmsHomePageAct page = Robolectric.buildActivity(PwmsHomePageAct.class, open).setup().visible().get();
        // The owner's details arrive asynchronously from the stub server; the name appearing marks
        // the page as loaded, and the phone check relies on that.
        JobTestSupport.waitUntil(() -> "Demo User".equals(((TextView) page.findViewById(R.id.tv_hz_name)).getText().toString()));
        assertEquals("13800000001", JobTestSupport.shownText(page.findViewById(R.id.tv_link_man_phone)));

        changePicture(page, page.findViewById(R.id.img_bg), "background");
        JsonObject owner = StubServer.store().find("users", "id", "1");
        // The upload is answered asynchronously, so the test polls the users row until the
        // background field appears before reading it.
        JobTestSupport.waitUntil(() -> owner.has("backgroundImg"));
        // The expected paths end in _0 for the first upload and _1 for the second, matching the
        // two ownerImages entries counted at the end.
        assertEquals("/owner/1/backgroundImg_0.jpg", owner.get("backgroundImg").getAsString());
        // The Data JSON of the background post carries the same mobile phone that the page shows.
        assertEquals("13800000001", lastData("/api/backImage.do").get("mobilePhone").getAsString());

        // The logo becomes the signed-in user's head picture too.
        changePicture(page, page.findViewById(R.id.img_friends_avatar), "logo");
        // Polls the signed-in user held by the page, because its head picture changes only once
        // the logo upload is answered.
        JobTestSupport.waitUntil(() -> "/owner/1/userHead_1.jpg".equals(page.getCurrentLoginUser().getUserHead()));
        assertEquals("/owner/1/userHead_1.jpg", owner.get("userHead").getAsString());
        assertEquals(2, StubServer.store().table("ownerImages").size());
    }

    /** The Data of the last post to a path. */
    private static JsonObject lastData(String path) {
        List<Store.Post> posts = StubServer.store().posts(path);
        // Takes the newest post and parses its Data form field as a JSON object; if the path has
        // no posts, get(-1) throws IndexOutOfBoundsException.
        return JsonParser.parseString(posts.get(posts.size() - 1).form.get("Data")).getAsJsonObject();
    }

    /**
     * Builds the same page as the owner test, with isMyself the only thing that varies, and
     * returns once the owner's name is shown.
     */
    private static PwmsHomePageAct open(boolean isMyself) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PwmsHomePageAct.class).putExtra("userId", "1")
                .putExtra("erpCode", "1").putExtra("isMyself", isMyself).putExtra("companyName", "Demo Stone Co.")
                .putExtra("isStoneOwner", false);
        PwmsHomePageAct page = Robolectric.buildActivity(PwmsHomePageAct.class, open).setup().visible().get();
        JobTestSupport.waitUntil(() -> "Demo User".equals(((TextView) page.findViewById(R.id.tv_hz_name)).getText().toString()));
        return page;
    }

    /** Only the owner's main account changes pictures: a visitor and a sub-account get the picture viewer instead. */
    @Test
    public void visitorAndSubAccountOnlyViewPictures() throws Exception {
        // The owner row gets a background path first, so the visitor's tap has a picture to show;
        // the viewer's list holds that path joined to the media host.
        StubServer.store().find("users", "id", "1").addProperty("backgroundImg", "/owner/1/bg.jpg");
        PwmsHomePageAct visited = open(false);
        tap(visited.findViewById(R.id.img_bg));
        Intent viewer = JobTestSupport.nextStarted(visited);
        assertEquals(PinchImagesActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("[http://www.media-host.example:8099/owner/1/bg.jpg]", viewer.getStringArrayListExtra("newphotos").toString());

        // A copy of user 1, without its password and with parentId 7, is saved as the signed-in
        // user. The parentId makes it a sub-account, so even with isMyself true the avatar tap
        // opens the viewer.
        JsonObject sub = StubServer.store().find("users", "id", "1").deepCopy();
        sub.remove("password");
        sub.addProperty("parentId", 7);
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), sub.toString());
        PwmsHomePageAct mine = open(true);
        tap(mine.findViewById(R.id.img_friends_avatar));
        viewer = JobTestSupport.nextStarted(mine);
        assertEquals(PinchImagesActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("[http://www.media-host.example:8099/head/u0001.png]", viewer.getStringArrayListExtra("newphotos").toString());
        // No logo post reached the server during the whole test.
        assertEquals(0, StubServer.store().posts("/api/upLogImage.do").size());
    }
}
