/*
 * Writes info and error lines to the Android log under one shared tag.
 */
package com.dorrivan.integrate.util;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
        Log.i(ConstantUtil.TAG, msg);
    }

    public static void e(String msg) {
        Log.e(ConstantUtil.TAG, msg);
    }
}
