/*
 * Checks init and login from Lua's side. Each test gets a fresh game from GameTestBase, drives the
 * bridge through Lua, and compares what Lua received, in order, with the expected messages. Each
 * answer is followed by a release of the same handle.
 */
package com.game.platform;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorrivan.integrate.api.UserManager;
import com.game.example.Lua;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Init and login through the bridge. */
public class InitLoginTest extends GameTestBase {

    @Test
    public void initReachesUcWithTheConfigAndLoginAnswersTheSessionId() {
        // Init has already run in GameTestBase's setup, so the config's values show up in the UC
        // SDK's init log.
        assertEquals("gameId=123456, orientation=LANDSCAPE, payHistory=true, userChange=false", ucLog("initSdk "));
        String sid = login();
        // Login type 1 passes the bare session id, so it arrives as both user id and token.
        assertEquals(asList("function 1 <- success|" + sid + "|" + sid, "release 1"), Lua.received());
    }

    @Test
    public void initFailureKeepsLoginAtFailed2() {
        // Posting the failure before login, and idling the main looper so it is handled, makes the
        // later login fail without showing a dialog.
        UCGameSdk.defaultSdk().post(2, "network error");
        shadowOf(getMainLooper()).idle();
        Lua.call(() -> PlatformFirstwave.login(1));
        assertEquals(asList("function 1 <- failed|2", "release 1"), Lua.received());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ucLoginFailureAnswersFailed1() {
        Lua.call(() -> PlatformFirstwave.login(1));
        Lua.player(BUTTON_NEGATIVE);
        assertEquals(asList("function 1 <- failed|1", "release 1"), Lua.received());
    }

    @Test
    public void loginDataAsJsonGivesItsUidAndTokenAndBadJsonFails() {
        Lua.call(() -> PlatformFirstwave.login(1));
        // Direct calls use the default type and parse JSON: the first answers success with its uid
        // and token, and the bad one goes through loginFail.
        UserManager.getInstance().login("{uid:'u1', token:'t1'}", game);
        UserManager.getInstance().login("not json", game);
        // An empty GL task lets the answers queued by the direct calls reach Lua before the check.
        Lua.call(() -> { });
        assertEquals(asList("function 1 <- success|u1|t1", "release 1", "function 1 <- failed|1", "release 1"),
                Lua.received());
    }
}
