package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.allTexts;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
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
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void myPublishedCasesAreListed() throws Exception {
        ProductEgCenterActivity page = Robolectric.buildActivity(ProductEgCenterActivity.class).setup().get();
        View list = page.findViewById(R.id.main_list);
        idleWait(() -> !allTexts(list, R.id.tv_content).isEmpty());
        assertEquals("[White granite, 600 m2]", allTexts(list, R.id.tv_content).toString());
    }
}
