// Stand-in for HiPermission (me.weyye.hipermission.HiPermission): checks the listed runtime permissions against
// the system's permission state; all held -> onFinish(), else onDeny(permission, index) for each one not held.
// Title, style and animation style are kept for the explanation dialog the library shows (not drawn here).
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final Context context;
    private List<PermissionItem> permissions = new ArrayList<>();
    private String title;
    private int style;
    private int animStyle;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        this.permissions = permissionItems;
        return this;
    }

    public HiPermission style(int style) {
        this.style = style;
        return this;
    }

    public HiPermission animStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<Integer> denied = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(permissions.get(i).Permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(i);
            }
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onFinish();
            return;
        }
        for (int i : denied) {
            callback.onDeny(permissions.get(i).Permission, i);
        }
    }
}
