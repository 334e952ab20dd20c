/*
 * Shared integer and string constants for the integration layer: type codes, app identifiers, the
 * log tag and version string, ad-close types, game-data event types, request-result codes, payment
 * result codes and access-restriction codes. All fields are public static final and are compared
 * by value elsewhere.
 */
package com.dorrivan.integrate.util;

public class ConstantUtil {

    /**
     * Type codes run consecutively from 0 to 4.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_PY = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_CS = 3;
    public static final int TYPE_SHARE = 4;

    public static final int APP_BAIDU = 1001;
    public static final int APP_UC = 1002;


    /**
     * Log tag used by the permission helper and other utilities.
     */
    public static final String TAG = "DYB_SDK";

    public static final String DBY_SDK_VERSION = "rh-android-v1.3.6";


    //----------------广告关闭类型---------------------
    /**手动关闭*/
    public static final int AD_COLSE_TYPE_MANUAL=1;
    /**自动关闭*/
    public static final int AD_COLSE_TYPE_AUTO=0;

    /**
     * 游戏数据类型
     */
    public static final int ENTER_GAME = 1;
    public static final int CREATE_ROLE = 2;
    public static final int LEVEL_UP = 3;
    public static final int EXIT = 4;

    /**
     * 请求结果常量
     */
    public static final int HANDLE_SUCCESS = 0;
    public static final int HANDLE_FAIL = 1;
    public static final int HANDLER_NETWORK_ERROR = 2;

    /**
     * 支付结果code
     */
    public static final int PY_RESULT_OK = 1000;
    public static final int PY_RESULT_CANCEL = 1001;
    public static final int PY_BY_WAP_MODE = 1;

    /**
     * The three access-restriction codes are consecutive, from 1030 to 1032.
     */
    public static final int ACCESS_CONFINE_DEVICE_NO = 1030;
    public static final int ACCESS_CONFINE_IP_ADDRESS = 1031;
    public static final int ACCESS_CONFINE_USER_ACCOUNT = 1032;
}
