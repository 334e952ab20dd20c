package com.dorrivan.integrate.helper;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * Hands the channel's results to the game's callbacks, which DYBSDK sets with each call.
 */
public class SDKHelper {
    public static GameInitCallBack initCallBack;
    public static GameLoginCallBack loginCallBack;
    public static GameNewPayCallBack payCallBack;
    public static GameLogoutCallback logoutCallback;
    public static GameExitCallBack exitCallBack;
    public static SDKSwitchCallBack switchCallBack;

    public static void initSuccess() {
        initCallBack.initSuccess();
    }

    public static void initFail() {
        initCallBack.initFail();
    }

    public static void loginSuccess(LoginResult result) {
        loginCallBack.loginSuccess(result);
    }

    public static void loginFail() {
        loginCallBack.loginFail();
    }

    /**
     * Answers the pending payment, if any.
     */
    public static void payFail() {
        if (payCallBack != null) {
            payCallBack.payFail();
        }
    }

    /**
     * A logout that the game asked for answers its logout callback, once. Any other logout, a
     * switch of account or one from the channel's own side, goes to the switch listener.
     */
    public static void onLogout() {
        GameLogoutCallback callback = logoutCallback;
        logoutCallback = null;
        if (callback != null) {
            callback.onLogout();
        } else if (switchCallBack != null) {
            switchCallBack.doSwitch();
        }
    }

    public static void exitFail() {
        exitCallBack.cancelExit();
    }
}
