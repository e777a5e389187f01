/*
 * Wraps Android's runtime permission flow in two static steps: the first requests only the
 * permissions still missing, and the second, called from the activity's own
 * onRequestPermissionsResult, turns the answer into one callback. Both share REQUEST_CODE, which
 * is how results of other requests are told apart.
 */
package net.prirarel.mediaplayer.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks for the permissions not granted yet and reports the answer to a PermissionsCallBack. */
public class PermissionUtil {

    private static final int REQUEST_CODE = 100;

    public interface PermissionsCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    public static void checkAndRequestPermissions(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted no request is sent, so no result arrives and
        // neither callback runs.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionsCallBack callBack) {
        // Results of requests made with any other code are left to the caller.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A single denial reports denied; an empty grantResults array skips the loop and reports
        // granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionsDenied();
                return;
            }
        }
        callBack.permissionsGranted();
    }

}
