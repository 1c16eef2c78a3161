/*
 * checkPermission returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for
 * READ_EXTERNAL_STORAGE. requestPermissions asks for whatever array it is given, and the answer
 * comes to the activity's onRequestPermissionsResult.
 */
package permission;

import android.app.Activity;

/**
 * Storage read permission; both calls need API 23 or later, so callers check the level first.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int checkPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Request code 51 is the one StartActivity.onRequestPermissionsResult handles. */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 51);
    }
}
