// Stand-in for AndPermission's SettingRequest (no registry here serves AndPermission): opens the app's page in
// the system settings; the activity hears of the return in onActivityResult with the request code.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingRequest {
    private final Activity activity;

    SettingRequest(Activity activity) {
        this.activity = activity;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
    }
}
