// Stand-in for JPush's plug-in preference key (app.push.core.prefs.PrefKey, also imported as
// app.prefs.PrefKey; JPush is not served): a name, a default and, for a write, a value.
package app.push.core.prefs;

public final class PrefKey<T> {
    final String name;
    final T def;
    final T value;

    private PrefKey(String name, T def, T value) {
        this.name = name;
        this.def = def;
        this.value = value;
    }

    /** digest of the app keys the plug-in rid was made with */
    public static PrefKey<String> appKeyDigest() {
        return new PrefKey<>("plugin_appkey_digest", "", null);
    }

    public PrefKey<T> withValue(T value) {
        return new PrefKey<>(name, def, value);
    }
}
