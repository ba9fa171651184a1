/*
 * Receives KSSDK results and sends them to Unity through the owning KSUnityContext's sendCallback,
 * showing toasts on that activity. onResult moves its work onto the main thread and picks a Unity
 * callback name from the result code. The other hooks send their callback directly from the
 * calling thread.
 */
package com.garvelia.kssdk;

import android.widget.Toast;

public class KSSDKListener implements ISDKListener {
	/**
	 * This activity is used both as the toast context and as the route to Unity.
	 */
	private KSUnityContext context;

	public KSSDKListener(KSUnityContext context) {
		this.context = context;
	}

	@Override
	public void onToast(String toastmsg) {
		Toast.makeText(context, toastmsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(int code,String msg, String toastmsg) {
		KSSDK.log("****onResult code:"+code+" msg:"+msg+" toastmsg:"+toastmsg);
		KSSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // CODE_LOGIN_FAIL, CODE_LOGOUT_FAIL, CODE_SWITCH_LOGIN_FAIL and unknown codes fall
                // to default, where nothing is shown or sent.
                switch (code) {
                    case KSSDK.CODE_INIT_SUCCESS:
                        context.sendCallback(KSUnityContext.CALLBACK_INIT,msg);
                        break;
                    case KSSDK.CODE_INIT_FAIL:
                        // An init failure only shows a toast; Unity receives no callback.
                        Toast.makeText(context,"SDK初始化失败" +toastmsg,Toast.LENGTH_SHORT).show();
                        break;
                    case KSSDK.CODE_LOGIN_SUCCESS:
                        context.sendCallback(KSUnityContext.CALLBACK_LOGIN,msg);
                        break;
                    case KSSDK.CODE_PAY_SUCCESS:
                        // The toast text is appended to a fixed success prefix, and msg is then
                        // passed to OnPaySuc.
                        Toast.makeText(context,"支付成功,到账时间可能稍有延迟"+toastmsg,Toast.LENGTH_SHORT).show();
                        context.sendCallback(KSUnityContext.CALLBACK_PAY,msg);
                        break;
                    case KSSDK.CODE_PAY_FAIL:
                        // A null toast text skips the toast, but msg still reaches Unity as
                        // OnError.
                        if (toastmsg != null) {
                            Toast.makeText(context,toastmsg,Toast.LENGTH_SHORT).show();
                        }
                        context.sendCallback(KSUnityContext.CALLBACK_ERROR,msg);
                        break;
                    case KSSDK.CODE_LOGOUT_SUCCESS:
                        context.sendCallback(KSUnityContext.CALLBACK_LOGOUT,msg);
                        break;
                    case KSSDK.CODE_SWITCH_LOGIN_SUCCESS:
                        context.sendCallback(KSUnityContext.CALLBACK_SWITCH_LOGIN,msg);
                        break;
                    default:
                        break;
                }
            }
        });


	}

	@Override
	public void onLoginResult(String data) {
    }

	@Override
	public void onAuthResult(UToken authResult) {
	}

	@Override
	public void onPayResult(PayResult result) {
	}

	/**
	 * 切换账号已经登录成功回调，不怎么需要处理了
	 * @param data
	 */
	@Override
	public void onSwitchAccount(final String data) {
		KSSDK.log("SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
		KSSDK.log(data);
        // The fixed success text is delivered to Unity through the OnError callback.
        onError("切换帐号成功");
	}

	/**
	 * 切换账号
	 */
	@Override
	public void onSwitchAccount() {
        // The null payload reaches Unity as an empty string, because sendCallback replaces null
        // with "".
        context.sendCallback(KSUnityContext.CALLBACK_SWITCH_LOGIN,null);
	}

	@Override
	public void onLogout() {
        context.sendCallback(KSUnityContext.CALLBACK_LOGOUT,null);
	}


	@Override
	public void onError(String tip) {
		// Unlike onResult, this sends from the calling thread without posting to the main thread.
		context.sendCallback(KSUnityContext.CALLBACK_ERROR,tip);
	}
}
