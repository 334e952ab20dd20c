package com.dorrivan.integrate.api;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.bean.PermissionBean;
import com.dorrivan.integrate.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every activity callback that the channel adapter registers and hands the game activity's
 * events to them in order.
 */
public class SDKDYB {
    private static SDKDYB mInstance;
    private final List<ActivityListenerAdapter> activityCallbacks = new ArrayList<>();

    public static SDKDYB getInstance() {
        if (mInstance == null) {
            mInstance = new SDKDYB();
        }
        return mInstance;
    }

    /**
     * Adds the callback beside those already set, then hands it the permission results that came
     * while none was set.
     */
    public void setActivityCallback(ActivityListenerAdapter callback) {
        activityCallbacks.add(callback);
        PermissionUtils.noticedPermission();
    }

    /**
     * The activity is gone, and so are the callbacks that belong to it.
     */
    public void onDestroy() {
        for (ActivityListenerAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
        activityCallbacks.clear();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks.isEmpty()) {
            PermissionUtils.addUnnoticedPermission(new PermissionBean(requestCode, permissions, grantResults));
            return;
        }
        for (ActivityListenerAdapter callback : activityCallbacks) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
