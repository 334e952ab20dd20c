package com.dorrivan.integrate;

import android.app.Activity;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.sdk.SDKImpl;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The game's entry to the SDK. It keeps the game's callbacks in SDKHelper and passes each call to
 * the channel adapter SDKImpl, whose results come back through SDKHelper.
 */
public class DYBSDK {
    /** The SDK config in the module's assets. */
    public static final String CONFIG_FILE = "dyb_config.properties";
    private static SDKConfigData mConfig;

    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        SDKHelper.initCallBack = callBack;
        Properties values = new Properties();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            values.load(in);
        } catch (IOException e) {
            LogUtil.e("SDK config not read: " + e);
        }
        mConfig = new SDKConfigData(values);
        SDKImpl.getInstance().initSDK(activity, mConfig);
    }

    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        SDKHelper.switchCallBack = callBack;
    }

    public static void login(Activity activity, String extra, GameLoginCallBack callBack) {
        SDKHelper.loginCallBack = callBack;
        SDKImpl.getInstance().login(activity);
    }

    public static void logout(Activity activity, GameLogoutCallback callBack) {
        SDKHelper.logoutCallback = callBack;
        SDKImpl.getInstance().logout(activity);
    }

    public static void exit(Activity activity, GameExitCallBack callBack) {
        SDKHelper.exitCallBack = callBack;
        SDKImpl.getInstance().exit(activity);
    }

    /**
     * Builds the channel's order (oExInfo) from the params, the logged-in user and the config. Its
     * sign is the lower-case hex MD5 of the fields as key=value in key order, joined, with the api
     * key (thirdAppId) appended. A field without a value is left out of the order.
     */
    public static void startPay(Activity activity, PayParams params, GameNewPayCallBack callBack) {
        SDKHelper.payCallBack = callBack;
        Map<String, String> order = new TreeMap<>();
        order.put("callbackInfo", params.getrExInfo());
        order.put("amount", params.getMoney());
        order.put("accountId", UserManager.getInstance().getUserId());
        order.put("cpOrderId", params.getOrderId());
        order.put("notifyUrl", mConfig.getValue("notifyUrl"));
        JSONObject json = new JSONObject();
        StringBuilder signText = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : order.entrySet()) {
                json.put(field.getKey(), field.getValue());
                signText.append(field.getKey()).append('=').append(field.getValue());
            }
            signText.append(mConfig.getValue("thirdAppId"));
            byte[] digest = MessageDigest.getInstance("MD5").digest(signText.toString().getBytes(StandardCharsets.UTF_8));
            json.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (JSONException | NoSuchAlgorithmException e) {
            LogUtil.e("pay order not built: " + e);
        }
        params.setoExInfo(json.toString());
        SDKImpl.getInstance().pay(activity, params);
    }

    /**
     * The channel reports no result of a role data submit, so callBack is not answered.
     */
    public static void setData(Activity activity, SubmitExtraDataParams params, GameSetDataBack callBack) {
        SDKImpl.getInstance().setData(activity, params);
    }

    /**
     * The game activity's onRequestPermissionsResult hands its results on here.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKDYB.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The game activity's onDestroy hands on here.
     */
    public static void onDestroy() {
        SDKDYB.getInstance().onDestroy();
    }
}
