package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.allTexts;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 6, job 5: a stone owner's page shows the owner the server holds and the owner's moments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class, qualifiers = "w360dp-h1200dp")
public class StoneOwnerPageJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void anOwnersPageShowsTheOwnerAndTheMoments() throws Exception {
        StoneOwnerCenterActivity page = Robolectric.buildActivity(StoneOwnerCenterActivity.class, new Intent()
                .putExtra("userId", "2").putExtra("erpCode", "E002").putExtra("isMyself", false)
                .putExtra("companyName", "Second Stone Owner").putExtra("isStoneOwner", true)).setup().get();
        View list = page.findViewById(R.id.main_list);
        idleWait(() -> allTexts(list, R.id.tv_content).contains("New blocks of white granite in the yard"));
        assertEquals("[Second Stone Owner]", allTexts(list, R.id.tv_owner_name).toString());
        assertEquals(1, allTexts(list, R.id.tv_content).size());
    }
}
