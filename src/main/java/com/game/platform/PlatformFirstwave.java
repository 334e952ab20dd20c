/*
 * Bridges Lua game code to DYBSDK. Lua calls the static entry points, which store a Lua callback
 * handle and post SDK calls to the UI thread, and the SDK callbacks send a result string back
 * through recallLua on the Cocos2d-x GL thread. initPlatform must run first, because it stores the
 * activity that every other entry point uses and sets _initSdk, which login checks. Only one
 * callback handle, _luaFunc, is kept and it is shared by login, pay and exitGame, so an
 * overlapping call replaces the handle of the one before. Account switches and SDK logout are
 * reported to the Lua global floatSwitchAccount instead.
 */
package com.game.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.util.ConstantUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformFirstwave {
	/**
	 * Set only by initPlatform; every method that posts to the UI thread reads it, so calling any
	 * of them earlier throws NullPointerException.
	 */
	private static Activity _gameActivity;
	/**
	 * Lua function handle for the next recallLua; written by setLuaFunc, pay and the exit
	 * callback.
	 */
	private static int _luaFunc;
	private static int _luaFuncLogout;
	/**
	 * Written by the SDK init callbacks and read inside login's UI-thread task; it stays false
	 * until initSuccess runs.
	 */
	private static boolean _initSdk;
	private static final String TAG = "JNI_FirstWave";

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG,"setLuaFunc calling...luaFunc="+luaFunc);
		_luaFunc = luaFunc;
	}
	/**
	 * Calls a Lua global function by name, unlike recallLua, which uses a handle; the call is
	 * queued to the GL thread, where Lua runs, and errors are only logged.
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
	 * Reads _luaFunc now, not when the event runs, so a handle set later does not change a reply
	 * that is already queued. The handle is released right after the Lua call.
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

	// SDK 的初始化函数
	public static void initPlatform(Activity activity) {
		// Must be stored before posting, since the posted task and the SDK callbacks read the
		// static field, not the parameter.
		_gameActivity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DYBSDK.initSDK(_gameActivity, new GameInitCallBack() {
					@Override
					public void initSuccess() {
						Log.e(TAG,"初始化成功！");
						_initSdk = true;
					}
	
					@Override
					public void initFail() {
						Log.e(TAG,"初始化失败！");
						_initSdk = false;
					}
				});
				// A switch request from the SDK is forwarded as floatSwitchAccount with an empty
				// value, the same call logout makes.
				DYBSDK.switchListener(_gameActivity, new SDKSwitchCallBack() {

					@Override
					public void doSwitch() {
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				});
			}
		});
		
	}

	public static void login(final int luaFunc) {
		// The handle is stored before posting, so that every reply below, including the
		// not-initialised case, goes to this luaFunc.
		setLuaFunc(luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_initSdk) {
					DYBSDK.login(_gameActivity, "" , new GameLoginCallBack() {
	
						@Override
						public void loginSuccess(LoginResult loginResult) {
							String uid = loginResult.getUserId();
							String token = loginResult.getToken();
							// Example: user id 1001 and token abc give "success|1001|abc".
							String data = "success|" + uid + "|" + token;
							Log.d(TAG, "login succ,sid=" + loginResult.getUserId());
							recallLua(data);
						}
	
						@Override
						public void loginFail() {
							recallLua("failed|1");
						}
					});
				}else{
					// failed|2 marks an SDK that has not reported initSuccess, as distinct from
					// failed|1 for an SDK login failure.
					recallLua("failed|2");
					Log.e(TAG,"未初始化成功，无法调用 登陆接口");
				}
			}
		});
	}

	/**
	 * The logout result reaches Lua through the floatSwitchAccount global rather than through a
	 * stored handle.
	 */
	public static void logout (final int luaFunc) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DYBSDK.logout(_gameActivity, new GameLogoutCallback() {

					@Override
					public void onLogout() {
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				});
			}
		});
	}

	public static void exitGame (final int luaFunc) {
		Log.e(TAG,"exit calling...");
		Log.e(TAG,"luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// SDK退出接口
				DYBSDK.exit(_gameActivity, new GameExitCallBack() {

					@Override
					public void didExit() { // 执行退出操作
						// The handle is stored only when the exit is confirmed, so a cancelled
						// exit leaves _luaFunc alone and gives Lua no reply; a confirmed exit
						// replies with an empty string.
						_luaFunc = luaFunc;
						recallLua("");
					}

					@Override
					public void cancelExit() { // 用户取消退出操作
						// 用户取消退出DYB SDK，游戏继续
					}
				});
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

	public static void pay(int luaFunc,final String orderId,final int YBMoney,String paykey) {
		// Stored before parsing, so the failed| reply from a bad paykey also goes to this handle.
		_luaFunc = luaFunc;
		Log.e(TAG,"==========>> 支付调用 ");
		JSONObject json;
		// Every key read below must be present in paykey. Otherwise getString throws JSONException,
		// the payment is never started and Lua gets "failed|".
		try {
			json = new JSONObject(paykey);
			final String serverId = json.getString("serverId");
			final String serverName = json.getString("serverName");
			final String productName = json.getString("productName");
			final String userName = json.getString("userName");
			final String vip = json.getString("vip");
			final String goodsId = json.getString("goodsId");
			final String unionName = json.getString("unionName");
			final String level = json.getString("level");
			final String cash = json.getString("cash");
			final String uid = json.getString("uid");
			_gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayParams mPayParams = new PayParams();
					mPayParams.setOrderId(orderId); // 用户订单号
					mPayParams.setServerId(serverId); // 服务器ID
					mPayParams.setServerName(serverName); // 服务器名称
					mPayParams.setRoleId(uid); // 角色ID
					mPayParams.setRoleLevel(level); // 角色等级
					mPayParams.setRoleName(userName); // 角色名字
					mPayParams.setExchangeRate("10"); // 游戏币充值比例
					mPayParams.setRoleBalance(cash); // 角色余额
					mPayParams.setRoleVIPLevel(vip); // VIP等级
					mPayParams.setRoleParty(unionName); // 公会名称
	
					// YBMoney is sent as its decimal text, so 60 gives "60", while the coin type
					// is fixed to RMB and the exchange rate to 10.
					mPayParams.setMoney(String.valueOf(YBMoney)); // 支付金额
					mPayParams.setProductId(goodsId); // 商品ID
					mPayParams.setProductName(productName); // 商品名称
					mPayParams.setCoinType("RMB"); // 币种
					mPayParams.setProductDesc(productName); // 订单描述
					mPayParams.setCount(1); // 数量
					// orderId is passed twice, once as the order number and once as the
					// pass-through field.
					mPayParams.setrExInfo(orderId); // 透传字段
					DYBSDK.startPay(_gameActivity, mPayParams, new GameNewPayCallBack() {
						@Override
						public void paySuccess() {
							recallLua("success|");
						}
						@Override
						public void payFail() {
							recallLua("failed|");
						}
	
						// A cancel is reported exactly like a failure.
						@Override
						public void payCancel() {
							recallLua("failed|");
						}
						@Override
						public void payTransactionId(String payOrderId) {
							// 获取支付流水号
						}
					});
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
			recallLua("failed|");
		}
	}

	public static void submitLoginInfo(final String actionType , final String uid , final String userName , final String serverId , final String serverName ,final String lv ,final String vip, final String unionName,final String createTime,final int cash){
		// Returns at once when called on the thread named main, so only calls from other threads,
		// such as the GL thread, reach the SDK.
		if (isMainThread()) return;
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int actionCode = ConstantUtil.CREATE_ROLE;
				// actionType must not be null, because a switch on a null String throws. Unknown
				// types are sent as CREATE_ROLE, the same as createRole.
				switch (actionType) {
				case "createRole":
					// 创建角色 
					actionCode = ConstantUtil.CREATE_ROLE;
					break;
				case "levelUp":
					// 角色升级 
					actionCode = ConstantUtil.LEVEL_UP;
					break;
				case "loginSuccess":
					// Falls into the empty default, so the code stays ENTER_GAME.
					actionCode = ConstantUtil.ENTER_GAME;
				default:
				}
				// cash is converted to its decimal text and createTime is carried in the
				// pass-through field; the SDK result is only logged and Lua gets no reply.
				SubmitExtraDataParams param = new SubmitExtraDataParams();
				param.setRoleLevel(lv);// 角色等级
				param.setRoleId(uid);// 角色ID
				param.setRoleName(userName);// 角色名称
				param.setRoleVIPLevel(vip);// 角色VIP等级
				param.setRoleBalance(String.valueOf(cash));// 角色余额
				param.setSubmitType(actionCode);// 提交数据代码
				param.setServerId(serverId);// 服务器id
				param.setServerName(serverName);// 服务器名称
				param.setSociety(unionName); // 公会
				param.setrExInfo(createTime); // 角色创建时间
				DYBSDK.setData(PlatformFirstwave.getGameActivity(), param, new GameSetDataBack() {
	
					@Override
					public void setDataSuccess() {
						Log.e(TAG, "设置额外数据成功");
					}
	
					@Override
					public void setDataFail() {
						Log.e(TAG, "设置额外数据失败");
					}
				});
			}
		});
		
	}

	/**
	 * Shows msg as a short toast on the UI thread; a failure is logged rather than thrown.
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
	 * Judges by thread name alone, so any thread named "main" counts and a renamed UI thread does
	 * not.
	 */
	public static boolean isMainThread() {
		return Thread.currentThread().getName().equals("main");
	}
};
