/*
 * Callback that hands a fetched QihooUserInfo to its receiver.
 */
package com.garvelia.ksapp.zhsango.qihoo;

public interface QihooUserInfoListener {
	public void onGotUserInfo(QihooUserInfo userInfo);
}
