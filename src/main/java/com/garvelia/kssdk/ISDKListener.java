package com.garvelia.kssdk;

/**
 * Callbacks from the channel SDK to the game layer. Only onResult, onToast and onError do anything
 * in KSSDKListener.
 */
public interface ISDKListener {
	/**
	 * sdk 初始化，登录等结果 回调
	 * 
	 * @param code
	 * @param msg
	 *            code为KSSDK.CODE_INIT_SUCCESS 时 ，msg为channelID。 code为KSSDK.CODE_LOGIN_SUCCESS时，msg为登录数据的JSON字符串。
	 * @param toastmsg 用来显示吐司提示的消息
	 */
	public void onResult(int code,String msg,String toastmsg);
	
	
	/**
	 * 显示吐司
	 * @param toastmsg
	 */
	public void onToast(String toastmsg);
	
	/**
	 * 登录信息
	 * @param data
	 *
	 */
	public void onLoginResult(final String data);
	
	//授权信息
	public void onAuthResult(UToken authResult);
	public void onPayResult(PayResult result);
	
	/**
	 * 切换账号回调
	 */
	public void onSwitchAccount();
	/**
	 * 部分渠道账号已切换且登陆成功回调
	 */
	public void onSwitchAccount(String data);
	/**
	 * 游戏退出登录页面回调
	 */
	public void onLogout();

	/**
	 * Receives a message for the user. In KSSDKListener it is sent to Unity as OnError.
	 */
	public void onError(String tip);

}
