/*
 * A process-wide singleton shared by every activity. It holds the result listener, the most
 * recently seen activity, the channel id and the username. KSUnityContext passes itself into each
 * lifecycle method, so runOnMainThread always posts to the activity that last reported in. The
 * CODE_* constants are the result codes that KSSDKListener.onResult dispatches on.
 */
package com.garvelia.kssdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class KSSDK {

	public static final String COMPANYNAME = "示例游戏工作室";
	public static final String APPNAME = "诸侯三国";
	public static final String PRODUCTNAME = "元宝";

	private static KSSDK kssdk = null;
	private ISDKListener listener;
	private Activity activity;
	public static final String LOG_TAG = "KSSDK";
	public int platform = -1;

	// 记录接入SDK的平台ID
	private int channelId = 0;


	// 初始化成功
	public static final int CODE_INIT_SUCCESS = 0;
	// 初始化失败
	public static final int CODE_INIT_FAIL = 1;
	// 登录成功
	public static final int CODE_LOGIN_SUCCESS = 2;
	// 登录失败
	public static final int CODE_LOGIN_FAIL = 3;
	// 支付成功
	public static final int CODE_PAY_SUCCESS = 4;
	// 支付失败
	public static final int CODE_PAY_FAIL = 5;
	// 游戏退出登陆页面
	public static final int CODE_LOGOUT_SUCCESS = 6;
	// 游戏退出登陆页面失败
	public static final int CODE_LOGOUT_FAIL = 7;
	// 游戏切换账号
	public static final int CODE_SWITCH_LOGIN_SUCCESS = 8;
	// 游戏切换账号失败
	public static final int CODE_SWITCH_LOGIN_FAIL = 9;


	/**
	 * Returns true only when setUsername has stored a non-empty value.
	 */
	public boolean isLogin() {
		return this.username !=null && !this.username.isEmpty();
	}

	private String username=null;


	/**
	 * Created lazily on the first call; every later call returns the same instance.
	 */
	public static KSSDK getInstance() {
		if (kssdk == null)
			kssdk = new KSSDK();
		return kssdk;
	}

	public static void log(String msg) {
		// Messages are logged only when BuildConfig.DEBUG is true.
		if (BuildConfig.DEBUG) {
			Log.d(LOG_TAG, msg);
		}
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void setSDKListener(ISDKListener listener) {
		this.listener = listener;
	}

	public ISDKListener getSDKListener() {
		return this.listener;
	}

	public void runOnMainThread(Runnable action) {
		// Requires an activity to have been stored through onCreate or a lifecycle call first.
		// Activity.runOnUiThread runs the action at once if the caller is already on the UI
		// thread.
		this.activity.runOnUiThread(action);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	public void onStart(Activity activity) {
		// Each lifecycle hook only records the calling activity so that runOnMainThread can use
		// it.
		this.activity = activity;
	}

	public void onPause(Activity activity) {
		this.activity = activity;
	}

	public void onResume(Activity activity) {
		this.activity = activity;
	}

	public void onNewIntent(Activity activity, Intent newIntent) {
		this.activity = activity;

	}

	public void onStop(Activity activity) {
		this.activity = activity;
	}

	// 触发onDestroy生命周期
	public void onDestroy(Activity activity) {
		this.activity = activity;
	}


	public void onRestart(Activity activity) {
		this.activity = activity;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
