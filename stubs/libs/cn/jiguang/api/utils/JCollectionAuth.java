// Stand-in for JCore's privacy switch (cn.jiguang.api.utils.JCollectionAuth): records whether the user allowed
// the push SDK to collect data.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
