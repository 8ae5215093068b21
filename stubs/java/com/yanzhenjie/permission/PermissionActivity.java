// Part of the AndPermission stand-in (no registry here serves AndPermission): an invisible activity that asks
// the system for permissions and hands the answer to the PermissionRequest that started it. It is declared in
// src/main/AndroidManifest.xml.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static PermissionRequest request;

    static void ask(Activity activity, String[] permissions, PermissionRequest request) {
        PermissionActivity.request = request;
        activity.startActivity(new Intent(activity, PermissionActivity.class).putExtra("permissions", permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        PermissionRequest answered = request;
        request = null;
        if (answered != null) {
            // what was asked: an interrupted request answers with empty arrays
            answered.onResult(getIntent().getStringArrayExtra("permissions"), grantResults);
        }
    }
}
