package com.dorrivan.integrate.adapter;

/**
 * A callback on the game activity's life, registered with SDKDYB.setActivityCallback. Each method
 * does nothing until overridden.
 */
public abstract class ActivityListenerAdapter {

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
