// Stand-in for the cocos2d-x engine's Lua bridge (not available here): it logs, under the tag "Lua",
// what the Lua side receives. As in the engine, Lua may only be called on the GL thread.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Lua";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        onGlThread();
        Log.i(TAG, "function " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        onGlThread();
        Log.i(TAG, luaFunctionName + " <- " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        onGlThread();
        Log.i(TAG, "release " + luaFunctionId);
        return 0;
    }

    private static void onGlThread() {
        if (!Thread.currentThread().getName().equals(Cocos2dxGLSurfaceView.GL_THREAD)) {
            throw new IllegalStateException("Lua called off the GL thread");
        }
    }
}
