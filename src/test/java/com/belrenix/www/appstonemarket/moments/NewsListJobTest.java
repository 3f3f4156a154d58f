package com.belrenix.www.appstonemarket.moments;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaixiInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 6, job 12: the news list shows the news the server holds, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class NewsListJobTest {

    @Before
    public void setUp() throws Exception {
        MomentsTestSupport.start();
    }

    @After
    public void tearDown() {
        MomentsTestSupport.stop();
    }

    @Test
    public void theNewsListShowsTheServersNews() throws Exception {
        HaixiInformationActivity page = Robolectric.buildActivity(HaixiInformationActivity.class).setup().get();
        View list = page.findViewById(R.id.main_list);
        MomentsTestSupport.waitUntil(() -> MomentsTestSupport.texts(list, R.id.tv_person).size() == 2);
        assertEquals("[New slab area in section B, Yard opening hours over the holidays]",
                MomentsTestSupport.texts(list, R.id.tv_title).toString());
    }
}
