package com.belrenix.www.appstonemarket.htmlViews;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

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

/** A web page opens in a native window; back is handed to the page first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class WebPageJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void openUserAgreementAndGoBackThroughThePage() throws Exception {
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        JobTestSupport.tap(about.findViewById(R.id.tv_user_protocol));
        HtmlBasicActivity web = WebTestSupport.next(about, HtmlBasicActivity.class);

        assertEquals("用户协议", JobTestSupport.shownText(web.findViewById(R.id.tv_title)));
        // Both the share icon and its word must be hidden for this page.
        assertFalse("no share button here, nor its word", web.findViewById(R.id.iv_right).isShown() || web.findViewById(R.id.tv_right_share).isShown());
        String url = "https://www.app-host.example/docs/UserAgreement.jsp";
        assertEquals(url, WebTestSupport.lastUrl(web));
        // The served page defines OnBack, the function the back arrow hands control to.
        assertTrue(WebTestSupport.fetch(url).contains("function OnBack()"));

        // back (the title bar's arrow) asks the page first: its OnBack() answer comes back through the bridge and the ready frame
        JobTestSupport.tap(web.findViewById(R.id.iv_left));
        // Back loads a javascript: call into the page instead of closing the window.
        assertTrue(WebTestSupport.lastUrl(web).startsWith("javascript:"));
        // The page's answer is stored under the key that the ready link below names.
        WebTestSupport.control(web).putPrivateKeyValue("__onBackPressed", "1");
        String ready = "androidhtml://ready?key=__onBackPressed";
        WebViewClient client = shadowOf(WebTestSupport.web(web)).getWebViewClient();
        // a link left to the WebView is loaded: its unknown scheme fails and comes back as an error
        if (!client.shouldOverrideUrlLoading(WebTestSupport.web(web), ready))
            client.onReceivedError(WebTestSupport.web(web), WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unknown scheme", ready);
        // With the answer 1 the window stays open.
        assertFalse("the page kept its window", web.isFinishing());

        JobTestSupport.tap(web.findViewById(R.id.iv_left));
        // With the answer 0 the same path lets the window finish.
        WebTestSupport.control(web).putPrivateKeyValue("__onBackPressed", "0");
        shadowOf(WebTestSupport.web(web)).getWebViewClient()
                .shouldOverrideUrlLoading(WebTestSupport.web(web), "androidhtml://ready?key=__onBackPressed");
        assertTrue("the page let the window close", web.isFinishing());
    }
}
