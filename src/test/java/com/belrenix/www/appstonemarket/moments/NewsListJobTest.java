/*
 * Opens the news screen and checks that its list shows the stub server's two news items by title,
 * in order. start and stop run around the test.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaixiInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news list shows the news the server holds, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class NewsListJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void theNewsListShowsTheServersNews() throws Exception {
        HaixiInformationActivity page = Robolectric.buildActivity(HaixiInformationActivity.class).setup().get();
        View list = page.findViewById(R.id.main_list);
        // Rows arrive after the stub server answers; the test waits for two tv_person texts, one
        // per row, before reading titles.
        idleWait(() -> texts(list, R.id.tv_person).size() == 2);
        assertEquals("[New slab area in section B, Yard opening hours over the holidays]",
                texts(list, R.id.tv_title).toString());
    }
}
