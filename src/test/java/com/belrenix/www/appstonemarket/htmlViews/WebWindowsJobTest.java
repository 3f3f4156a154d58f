/*
 * Opens a second web window from the first window's bridge and checks the window registry from
 * both sides: the current id, the list of all ids and the previous window. Scripts sent from the
 * second window reach the first one as javascript: URLs. Closing by id finishes only the window
 * with that id.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page opens a second window, talks to the first one through the registry, and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class WebWindowsJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void openTalkToAndCloseWindows() throws Exception {
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        JobTestSupport.tap(about.findViewById(R.id.tv_user_protocol));
        HtmlBasicActivity first = WebTestSupport.next(about, HtmlBasicActivity.class);
        // Read before the second window opens, so this is the id the registry gave the first
        // window.
        int firstId = WebTestSupport.control(first).GetCurrentWindowID();

        String url = "http://appapi.app.example/home/compositesearch";
        // 7 becomes the new window's id, as GetCurrentWindowID on it shows, and the JSON's title
        // fills the new window's title bar.
        WebTestSupport.control(first).CreateWindowByTitleBarCompat(7, "{\"title\":\"详情\"}", url, "right_in", 0);
        HtmlBasicActivity second = WebTestSupport.next(first, HtmlBasicActivity.class);
        JsInterationCompat control = WebTestSupport.control(second);

        assertEquals("详情", JobTestSupport.shownText(second.findViewById(R.id.tv_title)));
        assertEquals(url, WebTestSupport.lastUrl(second));
        // The stub page at this address itself calls the bridge; it is fetched over http, the way
        // the WebView would fetch it.
        assertTrue(WebTestSupport.fetch(url).contains("control.CreateWindowByTitleBarCompat"));
        assertEquals(7, control.GetCurrentWindowID());
        // The ids come back as one quoted string joined by "|", oldest first: '<firstId>|7'.
        assertEquals("'" + firstId + "|7'", control.GetAllWidowID());
        assertEquals(firstId, control.GetLastWindowId());

        control.callWindowInvokeJsMethod(firstId, "onChildSaved('G603')");
        assertEquals("javascript:onChildSaved('G603')", WebTestSupport.lastUrl(first));
        control.callLastWindowInvokeJsMethod("refreshList()");
        assertEquals("javascript:refreshList()", WebTestSupport.lastUrl(first));

        // Called on the first window's bridge, yet it finishes the second window, because the id
        // chooses the target.
        WebTestSupport.control(first).CloseWindowById(7);
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }
}
