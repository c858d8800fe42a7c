/*
 * Splits the runtime permission flow into two calls around the system dialog. requestPermission
 * drops what is already granted, then either answers at once through the listener or asks the
 * system. The Activity must later pass the system's arrays, with the same listener, to
 * onRequestPermissionsResult to get the outcome. The request code passes through untouched, so one
 * listener can tell its requests apart.
 */
package cn.melvirio.mengpushengxian.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: request asks only for what is not yet granted, and the Activity hands its
 * onRequestPermissionsResult to onRequestPermissionsResult here.
 */
public class PermissionUtils {

    /**
     * Each call of either method reaches one callback, except a partial grant, which calls
     * onPermissionsGranted and then onPermissionsDenied.
     */
    public interface RequestPermissionListener {
        // Every permission asked for was granted
        void onPermissionsAllGranted();

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        // Everything was already granted, so nothing was asked
        void noRequest();

        // Below Android 6.0 permissions are granted at install
        void lowVersion();
    }

    /**
     * With no permissions passed, missing stays empty and noRequest fires. Only the missing
     * permissions go to the dialog, so the later result arrays cover just those, not the full list
     * given here.
     */
    public static void requestPermission(Activity activity, int requestCode, RequestPermissionListener listener, String... permissions) {
        // Below 6.0 no check is made and only lowVersion is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.lowVersion();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.noRequest();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Partitions the answers. When all are granted only onPermissionsAllGranted is called, when
     * all are denied only onPermissionsDenied, and a mix calls onPermissionsGranted and then
     * onPermissionsDenied. Empty arrays leave denied empty and so report all granted. grantResults
     * must be at least as long as permissions.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, RequestPermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            listener.onPermissionsAllGranted();
            return;
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        listener.onPermissionsDenied(requestCode, denied);
    }
}
