package com.belrenix.www.appstonemarket.moments;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ProductEgCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 6, job 6: my project cases list shows my published cases the server holds (drafts are not in it). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ProjectCaseListJobTest {

    @Before
    public void setUp() throws Exception {
        MomentsTestSupport.start();
    }

    @After
    public void tearDown() {
        MomentsTestSupport.stop();
    }

    @Test
    public void myPublishedCasesAreListed() throws Exception {
        ProductEgCenterActivity page = Robolectric.buildActivity(ProductEgCenterActivity.class).setup().get();
        View list = page.findViewById(R.id.main_list);
        MomentsTestSupport.waitUntil(() -> !MomentsTestSupport.texts(list, R.id.tv_content).isEmpty());
        assertEquals("[White granite, 600 m2]", MomentsTestSupport.texts(list, R.id.tv_content).toString());
    }
}
