/*
 * Tests the project-case screens under Robolectric against StubServer. One test checks the
 * published list, one walks a case from creation as a draft, through editing from the drafts and
 * publishing, to deletion, and one reopens a draft with no pictures. Their helpers work together.
 * type fills whichever name dialog is showing. pick writes the given bytes to a file, names it in
 * the picker.picture property while a MatisseActivity is built, and returns that activity's
 * result. row drags the editor's list until a position is bound. views walks the hierarchy to
 * find, count and order views by id.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.allTexts;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.findAny;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.open;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddProductEgActivity;
import com.belrenix.www.appstonemarket.activity.ProductDetailActivity;
import com.belrenix.www.appstonemarket.activity.ProductEgCenterActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.projectCase.ProCaseDraftList;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** My project cases list shows my published cases the server holds (drafts are not in it). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ProjectCaseListJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void myPublishedCasesAreListed() throws Exception {
        ProductEgCenterActivity page = Robolectric.buildActivity(ProductEgCenterActivity.class).setup().get();
        View list = page.findViewById(R.id.main_list);
        // The list fills from the server, so it is read only once at least one content text is
        // bound.
        idleWait(() -> !texts(list, R.id.tv_content).isEmpty());
        // Exactly the published cases' content texts, in list order; a draft would show up here as
        // an extra entry.
        assertEquals("[White granite, 600 m2]", texts(list, R.id.tv_content).toString());
    }

    /**
     * Person tab > project cases > new case: two pictures and two stone rows, left as a draft;
     * drafts (the 草稿箱 button) > the case: a picture replaced, the other deleted from its corner, the text written,
     * published; the list > the case > delete.
     */
    @Test
    public void createEditPublishAndDeleteACase() throws Exception {
        // Camera and storage permissions are granted up front, so the picker flows below do not
        // stop at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.tab_personal));
        // This person-tab entry opens the project-case centre, as the next line's started intent
        // shows.
        tap(JobTestSupport.find(main.getWindow().getDecorView(), R.id.layout_customer_service));
        ProductEgCenterActivity center = open(ProductEgCenterActivity.class, nextStarted(main));
        // The add button opens a title dialog; confirming it through type makes the centre start
        // the editor.
        tap(center.findViewById(R.id.tv_add_pro));
        type("Office tower facade");
        AddProductEgActivity editor = open(AddProductEgActivity.class, nextStarted(center));
        // held is the server's row for the new case, and the waits below poll its IMG and
        // CASESTONEIMG arrays as uploads arrive.
        JsonObject held = StubServer.store().find("projectCases", "TITLE", "Office tower facade");
        RecyclerView rows = editor.findViewById(R.id.list_main);
        // Each pass adds one picture of three bytes ending in i, then waits until both the server
        // and the strip count i pictures.
        for (int i = 1; i <= 2; i++) {   // two pictures
            tap(scrollTo(findAny(rows, R.id.layout_add_pic)));
            pick(editor, (byte) 0xFF, (byte) 0xD8, (byte) i);
            int shown = i;
            waitUntil(() -> held.getAsJsonArray("IMG").size() == shown && count(rows, R.id.img_product) == shown);
        }
        String[] stones = {"Jazz White", "Shanxi Black"};
        for (int i = 1; i <= 2; i++) {   // two stone rows: the name, then its picture
            // Row 1 exists from the start; a second stone row must be added with tv_add_stone
            // before position 2 can be found.
            if (i == 2) tap(scrollTo(findAny(rows, R.id.tv_add_stone)));
            tap(scrollTo(row(rows, i).findViewById(R.id.et_stone_name)));
            type(stones[i - 1]);
            tap(scrollTo(row(rows, i).findViewById(R.id.layout_add_stone_img)));
            // Four bytes ending in i, so the two stone pictures are different files.
            pick(editor, (byte) 0xFF, (byte) 0xD8, (byte) 7, (byte) i);
            int added = i;
            waitUntil(() -> held.getAsJsonArray("CASESTONEIMG").size() == added);
        }
        // The stone entries keep the order they were added in: index 1 is the second row's stone.
        assertEquals("Shanxi Black", held.getAsJsonArray("CASESTONEIMG").get(1).getAsJsonObject().get("proName").getAsString());
        // Leaving before publishing shows a confirm dialog, and confirming it keeps the case as a
        // draft and finishes the editor.
        tap(editor.findViewById(R.id.iv_back));   // not published yet: kept as a draft
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertTrue(editor.isFinishing());

        assertEquals("草稿箱", shownText(center.findViewById(R.id.tv_draft_pro)));
        tap(center.findViewById(R.id.tv_draft_pro));
        ProCaseDraftList drafts = open(ProCaseDraftList.class, nextStarted(center));
        View draftList = drafts.findViewById(R.id.main_list);
        waitUntil(() -> texts(draftList, R.id.tv_title).contains("Office tower facade"));
        JobTestSupport.settle("getProjectCaseList.do");   // the list loads twice: a late answer rebinds the row being tapped
        tap(caseRow(draftList, "Office tower facade"));
        AddProductEgActivity edit = open(AddProductEgActivity.class, nextStarted(drafts));
        RecyclerView editRows = edit.findViewById(R.id.list_main);
        // The editor loads the draft from the server; both pictures and the stone names must be
        // bound before anything is tapped.
        waitUntil(() -> count(editRows, R.id.img_product) == 2 && allTexts(editRows, R.id.et_stone_name).contains("Shanxi Black"));
        // Tapping an existing picture replaces it through the same picker.
        tap(scrollTo(findAny(editRows, R.id.img_product)));   // replace the first picture
        pick(edit, (byte) 0xFF, (byte) 0xD8, (byte) 9, (byte) 9);
        // The replacement is four bytes while the first pictures are three, so size 4 at index 0
        // shows it took the first slot.
        waitUntil(() -> held.getAsJsonArray("IMG").get(0).getAsJsonObject().get("size").getAsInt() == 4);
        // Index 1 is the second picture's delete badge, in hierarchy order.
        tap(scrollTo(views(editRows, R.id.img_delete).get(1)));   // the second picture's delete, on its corner
        waitUntil(() -> held.getAsJsonArray("IMG").size() == 1 && count(editRows, R.id.img_product) == 1);
        // Only the four-byte replacement remains after the delete.
        assertEquals(4, held.getAsJsonArray("IMG").get(0).getAsJsonObject().get("size").getAsInt());
        ((EditText) seen(scrollTo(findAny(editRows, R.id.et_moment_add_content)))).setText("Granite facade, 12 floors");
        JobTestSupport.tap(edit.findViewById(R.id.tv_release));
        waitUntil(() -> ShadowToast.showedToast("发布成功~！"));
        // Publishing sets the row's status to "1" and saves the typed text as CONTENT.
        assertEquals("1", held.get("status").getAsString());
        assertEquals("Granite facade, 12 floors", held.get("CONTENT").getAsString());

        // Publishing starts a new case centre, which is built from the intent the editor started.
        ProductEgCenterActivity published = open(ProductEgCenterActivity.class, nextStarted(edit));
        View list = published.findViewById(R.id.main_list);
        waitUntil(() -> texts(list, R.id.tv_title).contains("Office tower facade"));
        tap(caseRow(list, "Office tower facade"));
        ProductDetailActivity detail = open(ProductDetailActivity.class, nextStarted(published));
        View detailList = detail.findViewById(R.id.list_main);
        // 3 names: the author, then the two stones in the order they were added.
        waitUntil(() -> texts(detailList, R.id.tv_name).size() == 3);   // the author, then the stones
        assertEquals("[Demo User, Jazz White, Shanxi Black]", texts(detailList, R.id.tv_name).toString());
        tap(findAny(detailList, R.id.tv_del_pro));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        // Deleting keeps the row but sets its status to "2".
        assertEquals("2", held.get("status").getAsString());
    }

    /** A new case left as a draft with no picture, opened again from the drafts: its picture strip shows the add tile once. */
    @Test
    public void aDraftWithoutPicturesOpensForEditing() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.tab_personal));
        tap(JobTestSupport.find(main.getWindow().getDecorView(), R.id.layout_customer_service));
        ProductEgCenterActivity center = open(ProductEgCenterActivity.class, nextStarted(main));
        tap(center.findViewById(R.id.tv_add_pro));
        type("Garden path");
        AddProductEgActivity editor = open(AddProductEgActivity.class, nextStarted(center));
        // Leaving at once, with no picture added, still saves the case as a draft through the
        // confirm dialog.
        tap(editor.findViewById(R.id.iv_back));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));

        tap(center.findViewById(R.id.tv_draft_pro));
        ProCaseDraftList drafts = open(ProCaseDraftList.class, nextStarted(center));
        View draftList = drafts.findViewById(R.id.main_list);
        waitUntil(() -> texts(draftList, R.id.tv_title).contains("Garden path"));
        JobTestSupport.settle("getProjectCaseList.do");
        tap(caseRow(draftList, "Garden path"));
        AddProductEgActivity edit = open(AddProductEgActivity.class, nextStarted(drafts));
        // Waiting for the detail call to settle means the picture strip is built from the draft's
        // loaded detail.
        JobTestSupport.settle("getProjectCaseDetial.do");
        View pictures = findAny(edit.findViewById(R.id.list_main), R.id.layout_flow_pic);
        assertEquals(1, count(pictures, R.id.layout_add_pic));   // the add tile, once
        seen(scrollTo(findAny(pictures, R.id.layout_add_pic)));
    }

    /** Types the text into the open name dialog and confirms it. */
    private static void type(String text) {
        // The last showing dialog that has a name field wins, so a loading dialog opened later is
        // skipped; if none matches, dialog stays null.
        Dialog dialog = null;   // the name dialog (a loading dialog may have opened after it)
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.et_stone_name) != null) dialog = d;
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_stone_name))).setText(text);
        tap(dialog.findViewById(R.id.tv_commit));
    }

    /** The user picks a picture of these bytes in the picker the screen opened (the device holds it: picker.picture). */
    private static void pick(Activity screen, byte... bytes) throws Exception {
        File picture = File.createTempFile("case", ".jpg");
        Files.write(picture.toPath(), bytes);
        // The property is set only while the picker is built and is then cleared, so no other
        // picker sees this file.
        System.setProperty("picker.picture", picture.getPath());
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();   // the same start, so a later nextStarted can't take it
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, asked.intent).setup().get();
        System.clearProperty("picker.picture");
        // The picker's file list is reached by position, as the first child of the content view's
        // first child.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        tap(files.getChildAt(0));
        // The picker's first button confirms the selection and sets its result, which is then
        // handed back to the screen.
        tap(JobTestSupport.buttons(picker.getWindow().getDecorView()).get(0));
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The editor's row at this adapter position (the header is 0), dragged to as a finger does until the list holds it. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Up to 20 drags of a third of the list's height; if the target is above the first bound
        // row, for example position 1 while row 3 is on top, the drag is positive.
        for (int i = 0; i < 20 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            boolean above = position < list.getChildAdapterPosition(list.getChildAt(0));
            JobTestSupport.drag(list, (above ? 1 : -1) * list.getHeight() / 3);
        }
        // If 20 drags never bind the position, this throws instead of returning a view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /** The case row (its part a tap opens) whose title shows this text, scrolled to. */
    private static View caseRow(View list, String title) {
        for (View main : views(list, R.id.layout_main)) {
            // The first layout_main block whose titles contain the text is scrolled into view and
            // returned; a missing title fails the test.
            if (texts(main, R.id.tv_title).contains(title)) return scrollTo(main);
        }
        throw new AssertionError("no case " + title);
    }

    /** The views with this id under v, in order. */
    private static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        // The walk is depth-first and puts a parent before its children, so indexes such as get(1)
        // follow on-screen tree order.
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    private static int count(View v, int id) {
        // The view passed in counts too, when it has the id itself.
        return views(v, id).size();
    }
}
