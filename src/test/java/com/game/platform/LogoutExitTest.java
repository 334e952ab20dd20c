/*
 * Checks how logout, account switch, exit and the activity's end reach Lua. The first two messages
 * after login() are the login answer and its release, so the checks start at index 2.
 */
package com.game.platform;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.sdk.SDKImpl;
import com.game.example.Lua;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;

/** Logout, switch account, exit and the activity's end. */
public class LogoutExitTest extends GameTestBase {

    @Test
    public void logoutCallsLuaFloatSwitchAccount() {
        login();
        // A logout the game asks for goes to its logout callback, and the test expects Lua to be
        // told to switch account.
        Lua.call(() -> PlatformFirstwave.logout(3));
        assertEquals(asList("floatSwitchAccount <- "), Lua.received().subList(2, Lua.received().size()));
    }

    @Test
    public void switchAccountReachesLuaThroughTheSwitchListener() {
        login();
        // The switch comes with no game logout pending, and the test expects the same message to
        // arrive through the switch listener.
        SDKImpl.getInstance().switchAccount(game);
        Lua.call(() -> { });
        assertEquals(asList("floatSwitchAccount <- "), Lua.received().subList(2, Lua.received().size()));
    }

    @Test
    public void exitCancelledGoesOnAndExitConfirmedFinishesTheGame() {
        Lua.call(() -> PlatformFirstwave.exitGame(4));
        Lua.player(BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        // A cancelled exit sends Lua nothing.
        assertEquals(emptyList(), Lua.received());
        Lua.call(() -> PlatformFirstwave.exitGame(4));
        Lua.player(BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void afterOnDestroyUcEventsReachNoHandler() {
        login();
        // Destroying the activity runs DYBSDK.onDestroy, which clears SDKDYB's callbacks, so the
        // posted event finds no receiver and Lua still holds only the two login messages.
        controller.destroy();
        UCGameSdk.defaultSdk().post(13, null);
        Lua.call(() -> { });
        assertNotNull(ucLog("event 13 has no receiver"));
        assertEquals(2, Lua.received().size());
    }
}
