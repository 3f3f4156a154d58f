// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize.UMShareAPI): the share SDK's per-app handle; with no
// share platform there are no pending share results to deliver or resources to release.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
