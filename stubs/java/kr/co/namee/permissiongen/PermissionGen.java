/*
 * Stand-in for PermissionGen (not served by the registry): asks the activity for the permissions
 * under a request code; the answer comes to the activity's onRequestPermissionsResult.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        if (activity != null) activity.requestPermissions(permissions, requestCode);
    }
}
