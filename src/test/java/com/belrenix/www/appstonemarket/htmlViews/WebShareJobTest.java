/*
 * Covers three web screens that each hand something back to the app. HtmlStatementActivity
 * receives its report HTML from the page and, on the share tap, posts it to sharePages when the
 * extras mark it HaiXi, or to userShares under the signed-in user otherwise. NewOfferingActivity
 * sends typed search text to the page once typing pauses and lets the page set the box. A page's
 * shareable-window request opens HtmlShareActivity. pageArgument reads back the one string a
 * javascript: call passed, so quoting can be checked by value rather than by escaping.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The statement page shares its report; the H5 search screen; a shareable window. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class WebShareJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // Storage read and write permissions are granted before each test, so the share steps run
        // with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** The one string a javascript: call hands the page's function, read as the page reads the literal. */
    private static String pageArgument(String script, String function) throws Exception {
        // Strips the javascript:function( prefix and the closing bracket, e.g.
        // javascript:startSearch("G603") leaves "G603".
        String call = "javascript:" + function + "(";
        assertTrue(script, script.startsWith(call) && script.endsWith(")"));
        // JSONTokener reads the literal as a page would, accepting single or double quotes and
        // undoing escapes.
        JSONTokener literal = new JSONTokener(script.substring(call.length(), script.length() - 1));
        Object text = literal.nextValue();
        // No input may follow the first value, so a call with two arguments fails here.
        assertFalse(script, literal.more());
        // The cast fails if the literal is not a string.
        return (String) text;
    }

    @Test
    public void shareStatementSearchAndOpenShareableWindow() throws Exception {
        // the statement page (as StatementDetailActivity opens it) hands over its HTML; the share icon posts it
        String url = "http://www.report-server.example:8099/app/codeList.html?pageType=2&appType=2";
        HashMap<String, String> params = new HashMap<>();
        params.put("appType", "2");
        // These extras mirror how the statement screen is opened; is_hx true sends the share to
        // sharePages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlStatementActivity.class)
                .putExtra("id", 0).putExtra("content_url", url)
                .putExtra("title_style_compat", new TitleBarStyleCompat("对账单", null, null, null, null, null))
                .putExtra("pwms_report_type", 2).putExtra("is_hx", true).putExtra("params", params);
        HtmlStatementActivity statement = Robolectric.buildActivity(HtmlStatementActivity.class, intent).setup().get();
        assertEquals(url, WebTestSupport.lastUrl(statement));
        // The served page calls getStatementHtml, the call this test makes directly below.
        assertTrue(WebTestSupport.fetch(url).contains("control.getStatementHtml("));

        String html = "<html><body><table><tr><td>G603</td><td>12.5</td></tr></table></body></html>";
        // Once the HTML is handed over, the share word and icon are shown.
        WebTestSupport.control(statement).getStatementHtml(html);
        assertEquals("分享", JobTestSupport.shownText(statement.findViewById(R.id.tv_right_share)));   // the word over the share button
        JobTestSupport.tap(statement.findViewById(R.id.iv_right));
        // The wait ends only when one share record exists and the toast says no WEIXIN platform is
        // available.
        JobTestSupport.idleWait(() -> StubServer.store().table("sharePages").size() == 1
                && "no share platform available: WEIXIN".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject share = StubServer.store().table("sharePages").get(0).getAsJsonObject();
        assertEquals(html, share.get("content").getAsString());

        // a personal-warehouse report (not HaiXi) is kept as the user's share
        Intent pwmsIntent = new Intent(RuntimeEnvironment.getApplication(), HtmlStatementActivity.class)
                .putExtra("id", 0).putExtra("content_url", "http://reports.example:8099/portal/pwms/reportList.html")
                .putExtra("title_style_compat", new TitleBarStyleCompat("库存报表", null, null, null, null, null))
                .putExtra("pwms_report_type", 1);
        // Without is_hx the share is kept in userShares under the signed-in user.
        HtmlStatementActivity pwms = Robolectric.buildActivity(HtmlStatementActivity.class, pwmsIntent).setup().get();
        WebTestSupport.control(pwms).getStatementHtml(html);
        JobTestSupport.tap(pwms.findViewById(R.id.iv_right));
        JobTestSupport.idleWait(() -> StubServer.store().table("userShares").size() == 1);
        JsonObject userShare = StubServer.store().table("userShares").get(0).getAsJsonObject();
        assertEquals(html, userShare.get("content").getAsString());
        assertEquals("U0001", userShare.get("userCode").getAsString());

        // the H5 search screen: typing searches the page after a pause; the page can set the box
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        Intent search = new Intent(about, NewOfferingActivity.class).putExtra(NewOfferingActivity.STYLE, SearchStyle.getHomeStyle());
        NewOfferingActivity offering = Robolectric.buildActivity(NewOfferingActivity.class, search).setup().get();
        assertEquals("http://appapi.app.example/home/compositesearch", WebTestSupport.lastUrl(offering));
        ((EditText) JobTestSupport.seen(offering.findViewById(R.id.etSearch))).setText("G603");
        // Searching runs after a pause in typing; idling 600 ms lets it fire.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("G603", pageArgument(WebTestSupport.lastUrl(offering), "startSearch"));
        // a name with an apostrophe reaches the page as the same text
        ((EditText) JobTestSupport.seen(offering.findViewById(R.id.etSearch))).setText("Tiger's Eye");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The apostrophe survives the trip: the page reads back exactly the typed text.
        assertEquals("Tiger's Eye", pageArgument(WebTestSupport.lastUrl(offering), "startSearch"));
        // The page can set the search box, and the box then shows that text.
        WebTestSupport.control(offering).setSearchEditText("G654");
        assertEquals("G654", JobTestSupport.shownText(offering.findViewById(R.id.etSearch)));

        // a shareable window the page asks for
        String page = "http://market.app.example/stone/";
        // The request is JSON holding the page url, the window title and share parameters.
        WebTestSupport.control(offering).createGenShareableWindow("{\"url\":\"" + page + "\",\"title\":\"芝麻白\","
                + "\"param\":{\"shareTitle\":\"芝麻白 G603\",\"shareTargetUrl\":\"" + page + "\"}}");
        HtmlShareActivity shareable = WebTestSupport.next(offering, HtmlShareActivity.class);
        assertEquals("芝麻白", JobTestSupport.shownText(shareable.findViewById(R.id.tv_title)));
        assertEquals(page, WebTestSupport.lastUrl(shareable));
        JobTestSupport.tap(shareable.findViewById(R.id.iv_right));
        WebTestSupport.idle();
        // Sharing from that window reaches the same no-platform toast as the statement share.
        assertEquals("no share platform available: WEIXIN", ShadowToast.getTextOfLatestToast());
    }
}
