/*
 * Gives Lua the same bridge shape as PlatformFirstwave, keeping the activity and one Lua callback
 * handle in static fields, with javaCallLuaFunc and recallLua queuing calls to the GL thread.
 * initPlatform stores the activity that the other entry points need. Login, logout, exit, pay,
 * submit and the lifecycle hooks post only empty tasks to the UI thread and call no SDK, so none
 * of them sends a reply to Lua.
 */
package com.game.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformWmtx {
	/**
	 * Set by initPlatform; every entry point that posts to the UI thread dereferences it, so
	 * initPlatform must come first.
	 */
	private static Activity _gameActivity;
	/**
	 * Handle read by recallLua; written by setLuaFunc and pay.
	 */
	private static int _luaFunc;
	private static int _luaFuncLogout;
	private static final String TAG = "JNI_Wmtx";

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG,"setLuaFunc calling...luaFunc="+luaFunc);
		_luaFunc = luaFunc;
	}
	/**
	 * Queues a call to a Lua global function by name on the GL thread; errors are logged, not
	 * thrown.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
            @Override
            public void run() {
                try {
                	Log.e(TAG,"javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
                }catch(Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,e.getMessage(),e);
                }
            }
        });
	}

	/**
	 * Captures _luaFunc when called, queues one call with data on the GL thread and then releases
	 * that handle.
	 */
	public static void recallLua(String data){
		class LuaRunnable implements Runnable{
			public int luaFunc;
			public String data;
			public LuaRunnable(int func, String value) {
				luaFunc = func;
				data = value;
			}
			public void run() {
                try {
                	Log.e(TAG,"recallLua calling...luaFunc="+luaFunc+";data="+data);
                	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
                	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                }catch(Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,e.getMessage(),e);
                }
            }
		}
		LuaRunnable r = new LuaRunnable(_luaFunc,data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
	}

	public static void goubleLogout(int luaFunc) {
		_luaFuncLogout = luaFunc;
	}

	public static void onRestart() {

	}

	public static void onResume() {

	}

	public static void onStart() {

	}

	public static void onNewIntent(Intent intent) {

	}

	public static void doLogout(int luaFuncLogout) {

	}

	public static void initPlatform(Activity activity) {
		// Stored synchronously, so the other entry points can use it as soon as this returns.
		_gameActivity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void login(final int luaFunc) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	public static void logout (final int luaFunc) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	public static void exitGame (final int luaFunc) {
		Log.e(TAG,"exit calling...");
		Log.e(TAG,"luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	public static void onPause() {
		if (isMainThread()) return;
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
			}
		});
	}

	public static void onDestroy() {
		if (isMainThread()) return;
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
			}
		});
	}

	public static void onStop() {
		if (isMainThread()) return;
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public static void pay(int luaFunc,final String orderId,int YBMoney,String paykey,String extra1,String extra2,String extra3,String extra4) {
		// The handle is stored even when the main-thread check then returns early.
		_luaFunc = luaFunc;
		if (isMainThread()) return;
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	/**
	 * Returns at once on the thread named main; otherwise only an empty task is posted.
	 */
	public static void submitLoginInfo(final String actionType , final String uid , final String userName , final String serverId , final String serverName ,final String lv){
		if (isMainThread()) return;
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Shows msg as a short toast on the UI thread, logging any exception instead of throwing it.
	 */
	public static void tip(final String msg) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Toast.makeText(_gameActivity, msg, Toast.LENGTH_SHORT).show();
				}catch(Exception e) {
					e.printStackTrace();
                	Log.e(TAG,e.getMessage(),e);
				}
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * Compares the current thread name with "main", so the result depends on the name alone.
	 */
	public static boolean isMainThread() {
		return Thread.currentThread().getName().equals("main");
	}
};
