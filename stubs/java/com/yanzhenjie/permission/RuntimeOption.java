// Stand-in for AndPermission's RuntimeOption (no registry here serves AndPermission): a runtime permission
// request, or the app's settings screen.
package com.yanzhenjie.permission;

import android.app.Activity;

public class RuntimeOption {
    private final Activity activity;

    RuntimeOption(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(activity, permissions);
    }

    public SettingRequest setting() {
        return new SettingRequest(activity);
    }
}
