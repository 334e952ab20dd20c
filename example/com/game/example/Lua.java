package com.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The game's Lua side: it calls the bridge on the engine's GL thread, as Lua does, then lets the UI
 * thread and the GL thread finish what the call started.
 */
public class Lua {

    public static void call(Runnable call) {
        onGlThread(call);
        settle();
    }

    /**
     * The player answers the dialog on screen with DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static void player(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    /**
     * What Lua has received, in order.
     */
    public static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        onGlThread(() -> { });
    }

    private static void onGlThread(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the GL thread did not finish");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
