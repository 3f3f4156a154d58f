// Stand-in for the vendor push core that the push client talks to (app.push.core.PushCore; the vendor push
// SDK and its phone-side service are not served). The host binds it with init(). It answers the client's
// IPC requests: 2022 shows the notification guide dialog over the resumed activity, now or after the delay;
// profile sync adds, deletes and lists the app's profile ids, kept in the core's preferences. It also issues
// the app's push token.
package app.push.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.push.PushAgent;
import app.push.core.ipc.IpcDispatcher;
import app.push.core.ipc.data.json.JsonBuffer;
import app.push.profileid.ProfileId;
import app.push.profileid.ipc.ProfileSyncApi;
import app.push.profileid.ipc.ProfileSyncMessage;

public final class PushCore {
    public static final int GUIDE_DIALOG = 2022;
    /** capability bits this core has: the guide dialog (16384) */
    private static final int CAPABILITIES = 16384;
    private static final PushCore INSTANCE = new PushCore();
    private Context context;
    private volatile Activity resumed;
    /** the last guide dialog shown, for the host */
    private volatile AlertDialog guideDialog;

    public static PushCore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                resumed = a;
            }

            public void onActivityPaused(Activity a) {
                if (resumed == a) {
                    resumed = null;
                }
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public Capability getCapability() {
        return new Capability();
    }

    public NotificationChecker getNotificationChecker() {
        return new NotificationChecker();
    }

    public ProfileInfo getProfileInfo() {
        return new ProfileInfo();
    }

    public AlertDialog getGuideDialog() {
        return guideDialog;
    }

    /** the app's push token, issued once */
    public synchronized String token(String packageName) {
        SharedPreferences sp = prefs();
        String token = sp.getString("token:" + packageName, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token:" + packageName, token).apply();
        }
        return token;
    }

    /** answers one IPC request (runs on the core's thread) */
    public String handle(int code, String request) throws Exception {
        if (context == null) {
            throw new CoreException(PushAgent.ERROR_NO_CORE);
        }
        if (code == GUIDE_DIALOG) {
            return showGuide(new JsonBuffer(request));
        }
        if (code == ProfileSyncApi.CODE) {
            return syncProfiles(ProfileSyncMessage.CREATOR.createFromJson(new JsonBuffer(request)));
        }
        throw new CoreException(IpcDispatcher.ERROR_CORE);
    }

    private String showGuide(JsonBuffer in) throws JSONException {
        long delay = in.getLong();
        in.getInt(); // guide type
        int kind = in.getInt();
        in.getBoolean(); // dashboard flag
        final Activity activity = resumed;
        JsonBuffer out = new JsonBuffer();
        if (activity == null) {
            out.put(8105);
            return out.toJsonString();
        }
        // kind 2 carries the caller's delay, in milliseconds (the request's delayMillis)
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            guideDialog = new AlertDialog.Builder(activity)
                    .setTitle("Notifications")
                    .setMessage("Turn on notifications for this app?")
                    .setPositiveButton("Settings", (d, w) -> activity.startActivity(
                            new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())))
                    .setNegativeButton("Cancel", null)
                    .show();
        }, kind == 2 ? delay : 0L);
        out.put(0);
        return out.toJsonString();
    }

    private synchronized String syncProfiles(ProfileSyncMessage msg) throws JSONException {
        String key = "profiles:" + msg.getPackageName();
        Set<String> ids = new LinkedHashSet<>();
        JSONArray stored = new JSONArray(prefs().getString(key, "[]"));
        for (int i = 0; i < stored.length(); i++) {
            ids.add(stored.getString(i));
        }
        if (msg.getType() == 1) {
            ids.addAll(msg.getProfileIds());
        } else if (msg.getType() == 2) {
            ids.removeAll(msg.getProfileIds());
        } else if (msg.getType() == 3) {
            ids.clear();
        }
        prefs().edit().putString(key, new JSONArray(ids).toString()).apply();
        List<ProfileId> out = new ArrayList<>();
        for (String id : ids) {
            out.add(new ProfileId(id));
        }
        JsonBuffer buf = new JsonBuffer();
        new ProfileSyncMessage(msg.getPackageName(), out, msg.getType()).writeTo(buf);
        return buf.toJsonString();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("push_core", Context.MODE_PRIVATE);
    }

    public static final class CoreException extends Exception {
        public final int code;

        public CoreException(int code) {
            super("push core error " + code);
            this.code = code;
        }
    }

    public final class Capability {
        public boolean isSupported(int bit) {
            return (CAPABILITIES & bit) == bit;
        }

        /** 0: profile sync supported */
        public int getProfileSyncState() {
            return 0;
        }
    }

    public final class NotificationChecker {
        public boolean isNotificationEnabled(Context ctx) {
            return ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }
    }

    public final class ProfileInfo {
        /** the first profile id the app has, or "" */
        public String getProfileId() {
            if (context == null) {
                return "";
            }
            try {
                JSONArray stored = new JSONArray(prefs().getString("profiles:" + context.getPackageName(), "[]"));
                return stored.length() > 0 ? stored.getString(0) : "";
            } catch (JSONException e) {
                return "";
            }
        }
    }
}
