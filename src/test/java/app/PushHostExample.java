package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.hihonor.push.sdk.HonorMessageService;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import app.push.core.PushCore;
import app.push.oppo.OPushHelper;
import cn.jpush.android.api.k;

/**
 * Does JPush core's part for the push plug-ins of app/: loads each plug-in by class name, asks whether the
 * phone is supported, inits and registers it, asks for its token, and waits for the token the plug-in
 * hands to the core (cn.jpush.android.api.k). Run: mvn test -Dtest=PushHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushHostExample {
    public static final String HONOR = "app.push.honor.HonorPushPlugin";
    public static final String NIO = "app.push.nio.NioPushPlugin";
    public static final String VIVO = "app.push.vivo.VivoPushManager";
    public static final String XIAOMI = "app.push.xiaomi.XmPushManager";
    public static final String VENDOR = "app.push.vendor.VendorPushPlugin";

    /** components the app's manifest declares for the vendor SDKs (JPush ships them) */
    public static class HonorService extends HonorMessageService {
    }

    public static class OppoService extends CompatibleDataMessageCallbackService {
    }

    public static class VivoReceiver extends OpenClientPushMessageReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
        }
    }

    /** the phone: maker, the vendor components declared, the vendor push core bound */
    public static Context phone(String manufacturer) {
        reset();
        ShadowBuild.setManufacturer(manufacturer);
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx.getPackageManager()).addServiceIfNotPresent(new ComponentName(ctx, HonorService.class));
        shadowOf(ctx.getPackageManager()).addServiceIfNotPresent(new ComponentName(ctx, OppoService.class));
        shadowOf(ctx.getPackageManager()).addReceiverIfNotPresent(new ComponentName(ctx, VivoReceiver.class));
        PushCore.getInstance().init(ctx);
        return ctx;
    }

    /** JPush core's part for one plug-in: the token it was handed, or null when the plug-in refused the phone */
    public static String register(Context ctx, String pluginClass, Bundle config) throws Exception {
        k plugin = (k) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        int from = k.received("action_register_token").size();
        if (!plugin.h(ctx)) {
            System.out.println(pluginClass + ": not supported on " + android.os.Build.MANUFACTURER);
            return null;
        }
        plugin.f(ctx);
        plugin.a(ctx, config);
        String token = plugin.e(ctx);
        if (token == null) {
            token = awaitToken(plugin.d(ctx), from);
        }
        System.out.println(pluginClass + " (" + plugin.a() + "): token " + token);
        return token;
    }

    /** OPPO has no plug-in class in the tree: the core drives its helper */
    public static String registerOppo(Context ctx, Bundle config) {
        if (!OPushHelper.isSupported(ctx)) {
            System.out.println("OPPO: not supported on " + android.os.Build.MANUFACTURER);
            return null;
        }
        int from = k.received("action_register_token").size();
        OPushHelper.register(ctx, config);
        String token = awaitToken(OPushHelper.getPlatform(ctx), from);
        System.out.println("OPPO: token " + token);
        return token;
    }

    /** the token handed to the core for that platform after the first `from` ones, waiting up to 3 s */
    public static String awaitToken(byte platform, int from) {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Bundle> tokens = k.received("action_register_token");
            for (int j = tokens.size() - 1; j >= from; j--) {
                if (tokens.get(j).getByte("platform") == platform) {
                    return tokens.get(j).getString("token");
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    public static Bundle config(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    /** forget what the helpers cached about the last phone (a new phone for each run) */
    public static void reset() {
        String[] classes = {"app.push.honor.helper.HonorPushHelper", "app.push.nio.helper.NioPushHelper",
                "app.push.oppo.OPushHelper", "app.push.vivo.helper.VivoPushHelper",
                "app.push.xiaomi.helper.XmPushHelper", "app.push.core.plugin.vendor.helper.VendorPushHelper",
                "app.push.VivoPushClient", "app.push.PushAgent"};
        List<String> names = java.util.Arrays.asList("initialized", "supported", "appId", "appKey", "appSecret",
                "configBundle", "metaData", "metaBundle", "pendingConfig", "instance", "appContext");
        try {
            for (String c : classes) {
                for (Field f : Class.forName(c).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && names.contains(f.getName())) {
                        f.setAccessible(true);
                        f.set(null, f.getType() == boolean.class ? (Object) false : null);
                    }
                }
            }
            Field core = PushCore.class.getDeclaredField("context");
            core.setAccessible(true);
            core.set(PushCore.getInstance(), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void main() throws Exception {
        String[][] phones = {{"HONOR", HONOR}, {"NIO", NIO}, {"vivo", VIVO}, {"Xiaomi", XIAOMI}, {"Pixel", VENDOR}};
        Bundle config = config("HONOR_APPID", "100", "nio_push_app_id", "200", "VIVO_APPKEY", "key300",
                "VIVO_APPID", "300", "XIAOMI_APPID", "MI-400", "XIAOMI_APPKEY", "MI-key400",
                "OPPO_APPKEY", "OP-key500", "OPPO_APPID", "OP-500", "OPPO_APPSECRET", "OP-secret500");
        for (String[] p : phones) {
            register(phone(p[0]), p[1], config);
        }
        registerOppo(phone("OPPO"), config);
        register(phone("Pixel"), HONOR, config);
    }
}
