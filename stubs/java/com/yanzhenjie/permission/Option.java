// Stand-in for AndPermission's Option (no registry here serves AndPermission): what with(activity) offers.
package com.yanzhenjie.permission;

import android.app.Activity;

public class Option {
    private final Activity activity;

    Option(Activity activity) {
        this.activity = activity;
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(activity);
    }
}
