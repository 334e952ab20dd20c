package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the channel's login data into the game's LoginResult and keeps the logged-in user's id.
 */
public class UserManager {
    private static UserManager mInstance;
    private String userId;

    public static UserManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager();
        }
        return mInstance;
    }

    /**
     * data is a JSON of uid and token.
     */
    public void login(String data, Activity activity) {
        login(data, activity, "0");
    }

    /**
     * Type "1": data is the channel's bare session id. The channel gives no other id, so it stands
     * as both user id and token. Any other type: data is a JSON of uid and token.
     */
    public void login(String data, Activity activity, String type) {
        LoginResult result;
        if ("1".equals(type)) {
            result = new LoginResult(data, data);
        } else {
            try {
                JSONObject json = new JSONObject(data);
                result = new LoginResult(json.getString("uid"), json.getString("token"));
            } catch (JSONException e) {
                LogUtil.e("login data is not a JSON of uid and token: " + data);
                SDKHelper.loginFail();
                return;
            }
        }
        userId = result.getUserId();
        SDKHelper.loginSuccess(result);
    }

    /**
     * The id of the user who logged in last, or null before any login.
     */
    public String getUserId() {
        return userId;
    }
}
