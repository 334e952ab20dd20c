/*
 * Runs the whole game flow once as a Robolectric JUnit test and prints, after each step, the new
 * log lines from Lua, the UC SDK and the SDK. play builds the activity, which starts the platform,
 * then sends each bridge call through Lua.call and each dialog answer through Lua.player. show
 * keeps a cursor into the shared log, so each step prints only the lines it caused.
 */
package com.game.example;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import com.game.platform.PlatformFirstwave;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part once: its activity starts the platform, then Lua calls init's follow-ups
 * from the GL thread, and each step prints what the UC SDK, the SDK and Lua saw.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Count of log lines already printed; show starts from here, then moves it to the log's end.
     */
    private int shown;

    public static void main(String[] args) {
        // Exit code 0 only if every test passed, else 1.
        System.exit(JUnitCore.runClasses(GameExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        show("init");
        Lua.call(() -> PlatformFirstwave.login(1));
        Lua.player(BUTTON_POSITIVE);
        show("login, the player signs in");
        Lua.call(() -> PlatformFirstwave.pay(2, "order-1", 6, "{serverId:'s1', serverName:'Server 1',"
                + " productName:'60 gems', userName:'Hero', vip:'1', goodsId:'gems60', unionName:'Guild',"
                + " level:'12', cash:'100', uid:'role-1'}"));
        show("pay");
        Lua.call(() -> PlatformFirstwave.submitLoginInfo("levelUp", "role-1", "Hero", "s1", "Server 1", "12",
                "1", "Guild", "1700000000", 100));
        show("submitLoginInfo");
        Lua.call(() -> PlatformFirstwave.tip("Welcome back"));
        System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        Lua.call(() -> PlatformFirstwave.logout(3));
        show("logout");
        Lua.call(() -> PlatformFirstwave.exitGame(4));
        // The player cancels, so the activity should not be finishing yet; the next exitGame uses
        // a new handle.
        Lua.player(BUTTON_NEGATIVE);
        show("exitGame, the player cancels");
        System.out.println("  game activity finishing: " + game.isFinishing());
        Lua.call(() -> PlatformFirstwave.exitGame(5));
        Lua.player(BUTTON_POSITIVE);
        show("exitGame, the player exits");
        System.out.println("  game activity finishing: " + game.isFinishing());
    }

    private void show(String step) {
        System.out.println("== " + step);
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(shown, ShadowLog.getLogs().size())) {
            // matches needs the whole tag to equal one of the three.
            if (item.tag.matches("Lua|UCGameSdk|DYB_SDK")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        shown = ShadowLog.getLogs().size();
    }
}
