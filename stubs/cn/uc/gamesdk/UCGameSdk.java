// Stand-in for the UC game SDK (sign-in and billing, not available here). It keeps the calls' rules:
// an activity is needed, init comes first, required params must be there; it answers with numbered
// events to the receiver's @Subscribe methods, on the UI thread. Login and exit ask the player in a
// plain dialog; a sign-in gives a new session id; a pay answers unpaid (event 8) unless a test sets `paid`.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

public class UCGameSdk {
    public static final String TAG = "UCGameSdk";
    /** Set by a test's own call only: pay then answers paid (event 7). */
    public static boolean paid;
    private static UCGameSdk instance;
    private SDKEventReceiver receiver;
    private boolean initialized;
    private String sid;

    public static UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        need(activity);
        ParamInfo game = (ParamInfo) params.get("gameParams");
        Log.i(TAG, "initSdk " + game);
        initialized = game != null && game.getGameId() > 0;
        if (initialized) {
            post(1, null);
        } else {
            post(2, "invalid gameId");
        }
    }

    /**
     * Shows the sign-in screen: the player signs in (event 4 with a new session id) or closes it
     * (event 5).
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        ask(activity, "Sign in to UC?", "Sign in", () -> {
            sid = UUID.randomUUID().toString();
            Log.i(TAG, "login sid=" + sid);
            post(4, sid);
        }, () -> post(5, "login cancelled"));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        Log.i(TAG, "logout sid=" + sid);
        post(sid == null ? 14 : 13, null);
        sid = null;
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        require(params, "callbackInfo", "amount", "notifyUrl", "cpOrderId", "accountId", "signType", "sign");
        Log.i(TAG, "pay " + params);
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(),
                Float.parseFloat(String.valueOf(params.get("amount"))), paid ? 1 : 0);
        post(paid ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        require(params, "roleId", "roleName", "roleLevel", "zoneId", "zoneName", "roleCTime");
        Log.i(TAG, "submitRoleData " + params);
    }

    /**
     * Asks the player: exit (event 15) or cancel (event 16).
     */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        ask(activity, "Exit the game?", "Exit", () -> post(15, "exit"), () -> post(16, "exit cancelled"));
    }

    /**
     * Sends an event as the SDK's own side does (init failing, a logout from its own menu),
     * to the @Subscribe(event = N) methods of the receiver registered now, on the UI thread.
     */
    public void post(final int event, final Object arg) {
        final SDKEventReceiver target = receiver;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                Log.i(TAG, "event " + event + " has no receiver");
                return;
            }
            for (Method method : target.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    try {
                        method.setAccessible(true);
                        if (method.getParameterTypes().length == 0) {
                            method.invoke(target);
                        } else {
                            method.invoke(target, arg);
                        }
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    private static void ask(Activity activity, String question, String yes, Runnable onYes, Runnable onNo) {
        new AlertDialog.Builder(activity)
                .setMessage(question)
                .setCancelable(false)
                .setPositiveButton(yes, (dialog, which) -> onYes.run())
                .setNegativeButton("Cancel", (dialog, which) -> onNo.run())
                .show();
    }

    private void need(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void ready(Activity activity) throws AliLackActivityException, AliNotInitException {
        need(activity);
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
    }
}
