/*
 * Robolectric tests of the game's platform code: the test screen's button, toasts from tip,
 * replies sent to Lua, the clipboard and runtime permissions. Each test works on the game activity
 * and controller inherited from GameTestBase. Lua traffic is checked through Lua.received(), whose
 * entries take the form the Lua bridge stub logs. Permission requests are read back from the
 * shadow activity's last request.
 */
package com.game.platform;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.util.PermissionUtils;
import com.game.example.Lua;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The test screen, tip, Lua replies, the clipboard and permissions. */
public class ScreenAndUtilsTest extends GameTestBase {

    @Test
    public void testScreenButtonAnswersThePendingPayWithFailedAndCloses() {
        // The first argument of pay, 2, is the Lua handle the answer goes to; subList(2, 4) skips
        // the two entries before it and checks only the third and fourth.
        login();
        Lua.call(() -> PlatformFirstwave.pay(2, "order-1", 6, PAYKEY));
        CCCC screen = Robolectric.buildActivity(CCCC.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Button button = (Button) layout.getChildAt(0);
        assertEquals("Test", button.getText().toString());
        // The click must answer the open pay with "failed|" to handle 2, release that handle and
        // finish the screen.
        button.performClick();
        Lua.call(() -> { });
        assertEquals(asList("function 2 <- failed|", "release 2"), Lua.received().subList(2, 4));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tipShowsAToastOnBothBridges() {
        Lua.call(() -> PlatformFirstwave.tip("first"));
        assertEquals("first", ShadowToast.getTextOfLatestToast());
        // PlatformWmtx gets the activity through initPlatform before its tip is checked, while
        // PlatformFirstwave's tip is checked with no such call.
        PlatformWmtx.initPlatform(game);
        Lua.call(() -> PlatformWmtx.tip("wmtx"));
        assertEquals("wmtx", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luaRepliesGoOnceToTheStoredHandleThenReleaseIt() {
        // Handle 9 gets "answer" and is then released. Handle 10 is set but neither called nor
        // released, because javaCallLuaFunc goes to the global onEvent by name, so the exact list
        // has three entries.
        Lua.call(() -> {
            PlatformWmtx.setLuaFunc(9);
            PlatformWmtx.recallLua("answer");
            PlatformWmtx.setLuaFunc(10);
            PlatformWmtx.javaCallLuaFunc("onEvent", "value");
        });
        assertEquals(asList("function 9 <- answer", "release 9", "onEvent <- value"), Lua.received());
    }

    @Test
    public void clipboardGivesBackTheTextSet() {
        // A clipboard with nothing set reads as an empty string, not null.
        assertEquals("", AppUtils.getClipText());
        Lua.call(() -> AppUtils.setClipText("code-42"));
        assertEquals("code-42", AppUtils.getClipText());
    }

    @Test
    public void checkPermissionIsTrueWhenGrantedAndElseAsksOnlyWhileAllowed() {
        // CAMERA is granted and returns true with no request. RECORD_AUDIO is missing, so it
        // returns false and a request with code 88 for that one permission is made.
        shadowOf(game.getApplication()).grantPermissions(CAMERA, ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtils.checkPermission(game, CAMERA));
        assertFalse(PermissionUtils.checkPermission(game, RECORD_AUDIO));
        assertRequested(88, RECORD_AUDIO);
        // With canRequestPermission false in the TAN preferences, a missing permission still
        // returns false but makes no new request, so the last request is still code 88 for
        // RECORD_AUDIO.
        game.getSharedPreferences("TAN", Context.MODE_PRIVATE).edit().putBoolean("canRequestPermission", false).commit();
        assertFalse(PermissionUtils.checkPermission(game, READ_CONTACTS));
        assertRequested(88, RECORD_AUDIO);
    }

    @Test
    public void checkAllAsksOnceForEveryPermissionNotGranted() {
        shadowOf(game.getApplication()).grantPermissions(CAMERA, ACCESS_FINE_LOCATION);
        // Permissions that are already granted must be left out of the single REQUEST_LOCATION
        // request, and no DYB_SDK log line may begin with "auto request permission".
        PermissionUtils.checkAllPermissionAndRequest(game, PermissionUtils.REQUEST_LOCATION);
        PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(PermissionUtils.REQUEST_LOCATION, request.requestCode);
        List<String> asked = asList(request.requestedPermissions);
        assertTrue(asked.containsAll(asList(ACCESS_COARSE_LOCATION, READ_CONTACTS, RECORD_AUDIO)));
        assertFalse(asked.contains(CAMERA) || asked.contains(ACCESS_FINE_LOCATION));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DYB_SDK")) {
            assertFalse(item.msg.startsWith("auto request permission"));
        }
    }

    @Test
    public void permissionResultKeptWhileNoCallbackReachesTheNextOneOnce() {
        // With no callback set, the result for code 7 is kept. Setting a listener passes it on,
        // and setting the same listener again passes nothing more, so the list holds 7 once.
        controller.destroy();
        game.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{0});
        final List<Integer> received = new ArrayList<>();
        ActivityListenerAdapter listener = new ActivityListenerAdapter() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                received.add(requestCode);
            }
        };
        SDKDYB.getInstance().setActivityCallback(listener);
        SDKDYB.getInstance().setActivityCallback(listener);
        assertEquals(asList(7), received);
    }

    /**
     * Reads only the latest request and needs its permission array to be exactly the one given.
     */
    private void assertRequested(int requestCode, String permission) {
        PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
    }
}
