/*
 * Connects the game's integration layer to the UC game SDK. initSDK reads the app settings,
 * registers an annotated event receiver and starts the SDK. After that, login, pay, role
 * submission, logout and exit each forward to UCGameSdk.defaultSdk(). Their results come back
 * later as numbered events to eventReceiver, which passes them on through SDKHelper and
 * UserManager. The singleton holds shared state: the activity saved at init is reused by the
 * login-event, logout and exit paths, and isSubmitData decides whether role data is uploaded.
 * initSDK(Activity, SDKConfigData) must run first so that the receiver is registered and mActivity
 * is set.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKImpl {
    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * one activity and one set of parsed settings.
     */
    private static SDKImpl mInstance = null;
    public static String TAG = "UCTAG";
    private int gameId;
    private int isLandscape;
    public String mPullupInfo;
    /**
     * Set only by initSDK(Activity, SDKConfigData); the login-success event, the exit event and
     * ucSdkLogout all use it, whatever activity their own caller passes.
     */
    private Activity mActivity;
    private String apiKey;
    /**
     * Defaults to true, so role data is submitted unless the config explicitly turns it off.
     */
    private boolean isSubmitData = true;

    public static SDKImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SDKImpl();
        }
        return mInstance;
    }

    public void initSDK(Activity activity, SDKConfigData params) {
        mActivity = activity;
        parseSDKParams(params);
        initSDK(activity);
    }

    private void parseSDKParams(SDKConfigData params) {
        // Integer.parseInt throws NumberFormatException when either numeric key is missing or not
        // a number; nothing here catches it, so initSDK fails before the SDK is started.
        gameId = Integer.parseInt(params.getValue("thirdAppKey"));
        isLandscape = Integer.parseInt(params.getValue("isLandscape"));
        apiKey = params.getValue("thirdAppId");
        String isSubmit = params.getValue("isSubmitData");
        Log.i(TAG,"submitData="+isSubmit);
        // An empty or absent value keeps the default of true; any other value enables submission
        // only if it is exactly "true". For example, "TRUE" or "1" both turn submission off,
        // because TextUtils.equals is case-sensitive.
        if(!TextUtils.isEmpty(isSubmit)){
            isSubmitData = TextUtils.equals(isSubmit,"true");
        }
    }

    public void initSDK(Activity context) {
        // 注册插件结果接收器
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        // 获取启动Intent中的拉起信息（scheme参数或拉起参数）

        Intent intent = context.getIntent();
        // The launch intent's data URI is tried first; only when it is empty does the "data"
        // string extra become the pull-up info, which may still end up null.
        mPullupInfo = intent.getDataString();
        if (TextUtils.isEmpty(mPullupInfo)) {
            mPullupInfo = intent.getStringExtra("data");
        }
        Log.d(TAG, "mPulluInfo = " + mPullupInfo);

        Log.d(TAG, "gameId=" + gameId);
        try {

            /*
             * 是否允许显示充值历史记录入口
             */

            ParamInfo initParamInfo = new ParamInfo();
            initParamInfo.setGameId(gameId);
            initParamInfo.setEnablePayHistory(true);
            initParamInfo.setEnableUserChange(false);
            // Only the value 1 selects landscape; 0 or any other number falls back to portrait.
            initParamInfo
                    .setOrientation(isLandscape == 1 ? UCOrientation.LANDSCAPE
                            : UCOrientation.PORTRAIT);
            // 创建初始化参数对象
            SDKParams sdkParams = new SDKParams();
			/*
			 * 初始化Log级别。
			 */
            sdkParams.put("logLevel",UCLogLevel.DEBUG);
            // 设置初始化参数的开发参数对象
            sdkParams.put("gameParams", initParamInfo);
            // 设置初始化参数的拉起信息
            sdkParams.put("pullup_info", mPullupInfo);
            // 初始化SDK
            UCGameSdk.defaultSdk().initSdk(context, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

        // When the activity is destroyed, the receiver is unregistered from the SDK and the field
        // is set to null, so no further SDK events are delivered to this object.
        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {

            @Override
            public void onDestroy() {
                super.onDestroy();
                Log.d(TAG, "onDestory");
                // 注销插件结果接收器
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
                eventReceiver = null;
            }
        });
        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {

        });


    }

    /**
     * This call only starts the login. Success arrives as event 4 and failure as event 5. If the
     * SDK is not initialised, the failure is reported at once, but a missing activity is only
     * logged.
     */
    public void login(Activity activity) {
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
            SDKHelper.loginFail();
        }
    }

    /**
     * Packs uid and token into a JSON object string and hands it to UserManager together with the
     * activity.
     */
    private void onSDKLoginSuccess(Activity activity, String uid, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);

            UserManager.getInstance().login(jsonObject.toString(), activity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every order field comes from the JSON string in getoExInfo. If any of the six keys is
     * missing, the payment fails without reaching UC.
     */
    public void pay(Activity activity, PayParams data) {
        // Every key that UC receives is filled inside the parse block below, so a JSON failure
        // returns before any partial order can be sent.
        SDKParams payParams = new SDKParams();

        try {
            JSONObject json = new JSONObject(data.getoExInfo());
            String callbackInfo = json.getString("callbackInfo");
            String amount = json.getString("amount");
            String accountId = json.getString("accountId");
            String cpOrderId = json.getString("cpOrderId");
            String notifyUrl = json.getString("notifyUrl");
            String sign = json.getString("sign");

            payParams.put("callbackInfo", callbackInfo);
            payParams.put("amount", amount);
            payParams.put("notifyUrl", notifyUrl);
            payParams.put("cpOrderId", cpOrderId);
            payParams.put("accountId", accountId);
            // The sign type is always sent as MD5. The sign itself is passed through exactly as
            // supplied and is not computed on the device.
            payParams.put("signType", "MD5");
            payParams.put("sign",sign);

        } catch (JSONException e) {
            e.printStackTrace();
            SDKHelper.payFail();
            return;
        }
        try {
            // The payment outcome arrives through events 7 and 8. A call that UC refuses fails
            // the payment here.
            UCGameSdk.defaultSdk().pay(activity, payParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            SDKHelper.payFail();
        } catch (AliNotInitException e) {
            e.printStackTrace();
            SDKHelper.payFail();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            SDKHelper.payFail();
        }
    }

    // 上传角色信息
    public void setData(final Activity activity, SubmitExtraDataParams data) {
        try {
            // 角色创建时间（秒），无效时取当前时间
            long time = Long.parseLong(data.getrExInfo());
            // A creation time below this fixed threshold is treated as invalid and replaced with
            // the current epoch seconds. For example, an input of "0" becomes
            // System.currentTimeMillis()/1000. A non-numeric string instead throws
            // NumberFormatException, which the IllegalArgumentException handler catches, so
            // nothing is submitted.
            if (time < 1514739661) {
                Log.e(TAG, "getrExInfo,time is error");
                time = System.currentTimeMillis() / 1000;
                Log.e(TAG, "time = " + time);
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", data.getRoleId());// 角色Id。
            sdkParams.put("roleName", data.getRoleName());// 角色名称。
            // The role level must parse as a long; a non-numeric level also ends in the
            // IllegalArgumentException handler before submission.
            sdkParams.put("roleLevel", Long.parseLong(data.getRoleLevel()));//角色等级
            sdkParams.put("zoneId", data.getServerId());// 游戏区服ID
            sdkParams.put("zoneName", data.getServerName());// 游戏区服名称
            sdkParams.put("roleCTime", time);// 角色的创建时间（秒）
            Log.e(TAG, "submitData：roleId: " + data.getRoleId()
                    + "&roleName: " + data.getRoleName()
                    + "&roleLevel：" + data.getRoleLevel()
                    + "&zoneId：" + data.getServerId()
                    + "&zoneName：" + data.getServerName()
                    + "&roleCTime：" + time);
            // When submission is disabled, the parameters are still built and logged, but the SDK
            // is never called.
            if(isSubmitData){
                UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
                Log.e(TAG, "UCGameSDK,创建角色或者角色升级，提交游戏扩展数据功能调用成功");
            }else {
                Log.e(TAG,"上传数据接口关闭");
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 退出登录
    public void logout(Activity activity) {
        // The activity argument is ignored; ucSdkLogout uses the activity saved at init, and the
        // result arrives as event 13 or 14.
        ucSdkLogout();
    }

    // 切换账号
    public void switchAccount(Activity activity) {
        // Switching account uses the same SDK logout, so the game is notified only through the
        // logout event (13).
        ucSdkLogout();
    }

    // 退出
    public void exit(Activity activity) {
        try {
            // The outcome is delivered as event 15 (exit confirmed) or event 16 (exit cancelled).
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast to the UI thread so that it can be called from any thread; a null activity
     * is silently ignored.
     */
    private void showToast(final Activity activity, final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        // 初始化成功回调通知
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.i(TAG, "初始化成功");
            SDKHelper.initSuccess();
        }

        // 初始化失败回调通知
        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            Log.i(TAG, "初始化失败:" + message);
            SDKHelper.initFail();
        }

        // 登录成功回调通知
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.i(TAG, "uc login succ");
            // The session id from the SDK is forwarded together with the activity saved at init
            // and the literal "1".
            UserManager.getInstance().login(sid,mActivity,"1");
        }

        // 登录失败回调通知
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Log.i(TAG, "uc login failed" + msg);

            SDKHelper.loginFail();
        }

        // 登出成功回调通知
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            SDKHelper.onLogout();
        }

        // 登出失败回调通知
        @Subscribe(event = 14)
        private void onLogoutFailed() {
        }

        // 下单成功回调通知
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            // Order events are only logged as "amount,orderId,payWay"; the payment result is not
            // reported to the game from here.
            if (order != null) {
                String payInfo = order.getOrderAmount() + ","
                        + order.getOrderId() + "," + order.getPayWay();
                LogUtil.i("payInfo:" + payInfo);
            }
        }

        // 支付用户退出回调通知
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            if (order != null) {
                String payInfo = order.getOrderAmount() + ","
                        + order.getOrderId() + "," + order.getPayWay();
                LogUtil.e("payInfo" + payInfo);
            }
        }

        // 退出
        @Subscribe(event = 15)
        private void onExit(String msg) {
            // Confirmed exit finishes the saved activity and then kills the whole process, so no
            // code after this handler runs.
            mActivity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // 退出取消
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            SDKHelper.exitFail();
        }

    };


    public void getRealNameInfo(Activity activity) {

    }

    public void registerRealName(Activity activity) {

    }

    private void ucSdkLogout() {
        try {
            // Both failure types are only logged, so the caller receives no failure callback from
            // this path.
            UCGameSdk.defaultSdk().logout(mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }


}
