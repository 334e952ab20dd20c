package com.dorrivan.integrate.bean;

import java.util.Properties;

/**
 * The SDK config that ships with the module (assets/dyb_config.properties), read by DYBSDK.initSDK.
 */
public class SDKConfigData {
    private final Properties values;

    public SDKConfigData(Properties values) {
        this.values = values;
    }

    /**
     * Returns null for a key the config does not hold.
     */
    public String getValue(String key) {
        return values.getProperty(key);
    }
}
