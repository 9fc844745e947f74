/*
 * Wraps one activity's runtime-permission flow. isGrant checks the permissions and requests the
 * missing ones. The activity must pass its own onRequestPermissionsResult call on to this object,
 * which reduces the answer to a single grant or deny callback. The request code travels unchanged
 * from isGrant to the callback.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks them, asks for the missing ones, and hands the answer to the
 * callback.
 */
public class Api23Util {

    public interface IPermissionGrantCallback {
        boolean isCustomHint();

        void permissionGrant(int requestCode, String[] permissions);

        void permissionDenied(int code, String perms);
    }

    private final Activity activity;
    private final IPermissionGrantCallback callback;

    public Api23Util(Activity activity, IPermissionGrantCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * True when every permission is already granted; otherwise the missing ones are requested and
     * the answer arrives through onRequestPermissionsResult.
     */
    public boolean isGrant(int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested, so the later result covers those alone.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StringBuilder denied = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as denied. [A, B] with [GRANTED, DENIED] gives
            // permissionDenied(code, "B"), and two denials join as "A, B".
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (denied.length() > 0) {
                    denied.append(", ");
                }
                denied.append(permissions[i]);
            }
        }
        if (denied.length() == 0) {
            // When all are granted, the callback gets the full array that was answered.
            callback.permissionGrant(requestCode, permissions);
        } else {
            callback.permissionDenied(requestCode, denied.toString());
        }
    }
}
