// Stand-in for the cocos2d-x engine's GL view (not available here): queued events run in order on
// one GL thread, the thread the engine's Lua state lives on.
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView {
    public static final String GL_THREAD = "GLThread";
    private static Cocos2dxGLSurfaceView instance;
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, GL_THREAD);
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized Cocos2dxGLSurfaceView getInstance() {
        if (instance == null) {
            instance = new Cocos2dxGLSurfaceView();
        }
        return instance;
    }

    public void queueEvent(Runnable runnable) {
        glThread.execute(runnable);
    }
}
