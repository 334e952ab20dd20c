/*
 * Runtime-permission helpers built on the support library's ContextCompat and ActivityCompat.
 * checkPermission tests a single permission and may start a request for it, while
 * checkAllPermissionAndRequest gathers every ungranted entry of PERMISSIONS into one request. The
 * system's answer arrives later in the activity's onRequestPermissionsResult, not from these
 * methods. Results that arrive before any callback exists can be stored with
 * addUnnoticedPermission and replayed later to DYBSDK by noticedPermission; the static list is
 * shared state between those two calls.
 */
package com.dorrivan.integrate.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.PermissionBean;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * The set of permissions checked by checkAllPermissionAndRequest; only the entries not yet
     * granted are requested.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
    };
    public static final int REQUEST_LOCATION = 101;
    public static final int REQUEST_EXTERNAL_STORAGE = 102;
    public static final int REQUEST_CALL_PHONE = 103;
    public static final int REQUEST_CAMERA = 104;
    public static final int REQUEST_READ_CONTACTS = 105;
    public static final int REQUEST_RECORD_AUDIO = 106;
    public static final int REQUEST_MORE_PERMISSIONS_CODE_VIDEO = 108;
    /**
     * checkPermission issues its request under this code, whichever permission is being checked.
     */
    public static final int REQUEST_READ_PHONE_STATE=88;
    //尚未通知回调的权限请求结果
    public static ArrayList<PermissionBean> mUnnoticedPermissions;

    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the method reports true without
        // asking.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.i(ConstantUtil.TAG,"sdk version less then 23 permission acquires permissions by default");
            return true;
        }
        int result = ContextCompat.checkSelfPermission(context, permission);
        boolean hasPermission = result == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            Log.i(ConstantUtil.TAG,"sdk has permission: " + permission);
            return true;
        } else {
            Log.i( ConstantUtil.TAG,"sdk don't have permission: " + permission);
            // Reads a "canRequestPermission" flag (default true) from the "TAN" preferences;
            // nothing in this class writes it.
            boolean canRequest = context.getSharedPreferences("TAN", Context.MODE_PRIVATE).getBoolean("canRequestPermission", true);
            if (canRequest) {
                // The context must be an Activity at this point, or the cast throws
                // ClassCastException.
                requestPermissions((Activity) context, permission, REQUEST_READ_PHONE_STATE);
                Log.i( ConstantUtil.TAG,"auto request permission: " + permission);
            } else {
                Log.i( ConstantUtil.TAG,"already request permission: READ_PHONE_STATE");
            }
        }
        // Returns false even when a request was just issued, because the user's answer only comes
        // back later through the activity callback.
        return false;
    }

    /**
     * Asks once, under requestCode, for every listed permission that is not granted.
     */
    public static void checkAllPermissionAndRequest(Activity activity, int requestCode) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is already granted, no request is issued and no permission callback
        // follows.
        if (!denied.isEmpty()) {
            requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }

    }

    public static void requestPermissions(Activity activity, String permissions, int requestCode) {
        // Wraps the single permission in a one-element array so that both overloads use the same
        // ActivityCompat call.
        ActivityCompat.requestPermissions(activity, new String[]{permissions}, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    public static void addUnnoticedPermission(PermissionBean permissionBean) {
        // The list is created even when the bean is null, so a null argument still leaves an empty
        // list behind.
        if (mUnnoticedPermissions == null) {
            mUnnoticedPermissions = new ArrayList<>();
        }
        if (permissionBean != null) {
            Log.i( ConstantUtil.TAG,"callback is null , save Permission info: "+permissionBean.toString());
            mUnnoticedPermissions.add(permissionBean);
        }
    }

    public static void noticedPermission() {
        if (mUnnoticedPermissions != null && mUnnoticedPermissions.size() > 0) {
            Log.i( ConstantUtil.TAG,"notice Permission info size： "+mUnnoticedPermissions.size());
            // Results are replayed in the order they were saved, each with its own request code,
            // permissions and grant results.
            for (PermissionBean permissionBean : mUnnoticedPermissions) {
                DYBSDK.onRequestPermissionsResult(permissionBean.requestCode, permissionBean.permissions, permissionBean.grantResults);
            }
            // Clearing after replay ensures that a second call does not deliver the same results
            // again.
            mUnnoticedPermissions.clear();
        }
    }
}
