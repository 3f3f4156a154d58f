// Stand-in for JPush's plug-in preferences (app.push.core.prefs.PluginPrefs, also imported as
// app.prefs.PluginPrefs; JPush is not served): string values in the app's SharedPreferences.
package app.push.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PluginPrefs {
    private static final String FILE = "cn.jpush.android.plugin_prefs";

    private PluginPrefs() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, PrefKey<T> key) {
        return (T) context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key.name, (String) key.def);
    }

    public static void put(Context context, PrefKey... keys) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        for (PrefKey key : keys) {
            editor.putString(key.name, key.value == null ? null : String.valueOf(key.value));
        }
        editor.apply();
    }
}
