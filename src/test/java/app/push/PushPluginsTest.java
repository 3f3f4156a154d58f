/*
 * Checks the push plug-ins with PushHostExample's helpers. Each phone() call resets the helpers'
 * cached state and sets the maker before a plug-in or the OPPO helper registers. Each token
 * returned is compared with what the vendor SDK stored, usually in its SharedPreferences. Other
 * tests cover reloading OPPO's manifest config and refusing phones from other makers.
 */
package app.push;

import static app.PushHostExample.config;
import static app.PushHostExample.phone;
import static app.PushHostExample.register;
import static app.PushHostExample.registerOppo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.skyui.push.sdk.SkyPushAgent;
import com.xiaomi.mipush.sdk.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.PushHostExample;
import app.push.core.PushCore;
import app.push.nio.NioPushPlugin;
import app.push.oppo.OPushHelper;
import cn.jpush.android.api.k;

/** Each vendor plug-in registers with its SDK and hands the token to JPush's core; other phones are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushPluginsTest {
    /**
     * One bundle carries every vendor's keys in key/value pairs; each plug-in reads only its own.
     */
    private final Bundle config = config("HONOR_APPID", "100", "nio_push_app_id", "200", "VIVO_APPKEY", "key300",
            "VIVO_APPID", "300", "XIAOMI_APPID", "MI-400", "XIAOMI_APPKEY", "MI-key400",
            "OPPO_APPKEY", "OP-key500", "OPPO_APPID", "OP-500", "OPPO_APPSECRET", "OP-secret500");

    @Test
    public void eachPluginHandsItsTokenToJPush() throws Exception {
        Context honor = phone("HONOR");
        String t = register(honor, PushHostExample.HONOR, config);
        assertEquals(token(honor, "com.hihonor.push.sdk.token", "token"), t);
        Context vivo = phone("vivo");
        t = register(vivo, PushHostExample.VIVO, config);
        assertEquals(token(vivo, "com.vivo.push.sdk", "reg_id"), t);
        Context xiaomi = phone("Xiaomi");
        t = register(xiaomi, PushHostExample.XIAOMI, config);
        assertEquals(i_2.getRegId(xiaomi), t);
        Context oppo = phone("OPPO");
        t = registerOppo(oppo, config);
        assertEquals(token(oppo, "com.heytap.msp.push", "register_id"), t);
        Context any = phone("Pixel");
        t = register(any, PushHostExample.VENDOR, config);
        // The generic vendor plug-in's token is compared with the one the push core keeps for the
        // app's package.
        assertEquals(PushCore.getInstance().token(any.getPackageName()), t);
        // NIO: its maker check compares with a blanked name, so h() refuses every phone; registering still works
        Context nio = phone("NIO");
        NioPushPlugin plugin = new NioPushPlugin();
        assertFalse(plugin.h(nio));
        // Counts the register-token entries first, so awaitToken looks only at tokens handed over
        // after this point.
        int from = k.received("action_register_token").size();
        plugin.a(nio, config);
        // Waits up to 3 s for a token with this platform byte.
        t = PushHostExample.awaitToken((byte) 16, from);
        assertEquals(SkyPushAgent.getPushService().getRid(nio), t);
    }

    @Test
    public void oppoKeepsManifestConfigWhenLoadedAgain() {
        Context oppo = phone("OPPO");
        Bundle meta = new Bundle();
        meta.putString("OPPO_APPKEY", "OP-key500");
        meta.putString("OPPO_APPID", "OP-500");
        meta.putString("OPPO_APPSECRET", "OP-secret500");
        // Puts the keys into the app's manifest meta-data, held in the package manager's package
        // info, rather than passing a config bundle.
        shadowOf(oppo.getPackageManager()).getInternalMutablePackageInfo(oppo.getPackageName())
                .applicationInfo.metaData = meta;
        // the rid check loads the manifest's config, then register (no config from the api) loads it again
        OPushHelper.shouldClearRid(oppo);
        // A null config means registration has to take its keys from the manifest meta-data.
        String t = registerOppo(oppo, null);
        assertNotNull(t);
        assertEquals(token(oppo, "com.heytap.msp.push", "register_id"), t);
        // The helper is expected to report the key and id without the "OP-" the meta-data values
        // start with.
        assertEquals("key500", OPushHelper.getAppKey(oppo));
        assertEquals("500", OPushHelper.getAppId(oppo));
    }

    @Test
    public void otherPhonesAreRefused() throws Exception {
        // A "Pixel" maker matches none of the vendor plug-ins, so each register call is expected
        // to return null.
        Context pixel = phone("Pixel");
        assertNull(register(pixel, PushHostExample.HONOR, config));
        assertNull(register(pixel, PushHostExample.VIVO, config));
        assertNull(register(pixel, PushHostExample.XIAOMI, config));
        assertNull(register(pixel, PushHostExample.NIO, config));
        assertNull(registerOppo(pixel, config));
        PushHostExample.reset(); // no vendor push core on this phone
        assertNull(register(pixel, PushHostExample.VENDOR, config));
    }

    /**
     * Reads a string from the named SharedPreferences file, or null when the key is absent.
     */
    private static String token(Context ctx, String prefs, String key) {
        return ctx.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, null);
    }
}
