package com.dorrivan.integrate.bean;

import java.util.Arrays;

/**
 * A permission request's result, kept while no activity callback is there to take it.
 */
public class PermissionBean {
    public int requestCode;
    public String[] permissions;
    public int[] grantResults;

    public PermissionBean(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public String toString() {
        return "requestCode=" + requestCode + ", permissions=" + Arrays.toString(permissions)
                + ", grantResults=" + Arrays.toString(grantResults);
    }
}
