package com.game.platform;

import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.app.Activity;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.sdk.SDKImpl;
import com.dorrivan.integrate.util.PermissionUtils;
import com.game.example.GameActivity;
import com.game.example.Lua;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Each test starts a fresh game: the SDK's singletons are new, and the game's activity has called
 * initPlatform.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static final String PAYKEY = "{serverId:'s1', serverName:'Server 1', productName:'Gems',"
            + " userName:'Hero', vip:'1', goodsId:'g1', unionName:'Guild', level:'12', cash:'100', uid:'role-1'}";
    protected ActivityController<GameActivity> controller;
    protected Activity game;

    @Before
    public void startGame() throws Exception {
        for (Class<?> type : Arrays.asList(SDKImpl.class, SDKDYB.class, UserManager.class, UCGameSdk.class, SDKHelper.class)) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || type == SDKHelper.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        PermissionUtils.mUnnoticedPermissions = null;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /** Lua logs in with handle 1 and the player signs in; returns the UC session id. */
    protected String login() {
        Lua.call(() -> PlatformFirstwave.login(1));
        Lua.player(BUTTON_POSITIVE);
        return ucLog("login sid=");
    }

    /** The rest of the UC SDK's last log line that starts with prefix, or null. */
    protected static String ucLog(String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UCGameSdk.TAG)) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }
}
