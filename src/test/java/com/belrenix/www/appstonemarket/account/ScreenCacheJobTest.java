package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.activity.ChangePasswordActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.json.EntityDao;
import com.belrenix.www.appstonemarket.model.StoneCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The per-screen JSON cache of BaseActivity (saveCache / readCache over the ORM table StoneCache, set up
 * by the app's init on WelcomeActivity's agree path). No screen of the first commit calls it yet, so the test
 * calls it on open screens: entries are kept per screen class and index, a second save overwrites, and a later
 * instance of the screen reads what an earlier one saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ScreenCacheJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void cacheIsPerScreenAndIndexAndOverwrites() {
        LoginActivity login = JobTestSupport.open(LoginActivity.class, null);
        assertNull(login.readCache(0));
        login.saveCache("{\"v\":1}", true, 0);
        login.saveCache("{\"v\":2}", false, 1);
        login.saveCache("{\"v\":3}", false, 0);
        assertEquals("{\"v\":3}", login.readCache(0));
        assertEquals("{\"v\":2}", login.readCache(1));
        assertEquals(2, EntityDao.getInstance().findAll(StoneCache.class).size());

        LoginActivity later = JobTestSupport.open(LoginActivity.class, null);
        assertEquals("{\"v\":3}", later.readCache(0));
        ChangePasswordActivity other = JobTestSupport.open(ChangePasswordActivity.class, null);
        assertNull(other.readCache(0));
    }
}
