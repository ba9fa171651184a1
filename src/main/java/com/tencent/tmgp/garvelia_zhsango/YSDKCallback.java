/*
 * Receives login, wakeup, relation, crash-report and payment callbacks from the YSDK modules, and
 * forwards login and payment outcomes to the KSSDK listener. The static mainActivity, set by the
 * constructor, is shared by every instance and builds the user data on a successful login. A
 * YSDKCallback must therefore be constructed with a YSDKMainActivity before a successful login is
 * delivered. Wakeup, relation and crash callbacks only log or return data to the SDK.
 */
package com.tencent.tmgp.garvelia_zhsango;

import android.app.Activity;
import android.util.Log;

import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.UserExtraData;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import oicq.wlogin_sdk.tools.MD5;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {

	/**
	 * Static, so the activity passed to the most recently constructed callback is the one every
	 * instance uses.
	 */
	public static YSDKMainActivity mainActivity;

	public YSDKCallback(Activity act) {
		// Throws ClassCastException if the activity is not a YSDKMainActivity.
		mainActivity = (YSDKMainActivity) act;
	}

	// 登录结果
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		// Each listed failure flag becomes onError with its own message; 2002 and 1001 share the
		// same text.
		switch (ret.flag) {
			case 0:// 0是成功
				UserExtraData userdata = mainActivity.cookUserData(ret);

				KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGIN_SUCCESS, userdata.tojsonstr(), ""); // 2表示登录成功
				break;
			case 1005:
				KSSDK.getInstance().getSDKListener().onError("手机手Q版本太低，请升级后重试");
				break;
			case 1004:
				KSSDK.getInstance().getSDKListener().onError("手机未安装手Q，请安装后重试");
				break;
			case 2002:
				KSSDK.getInstance().getSDKListener().onError("用户取消授权，请重试");
				break;
			case 2003:
				KSSDK.getInstance().getSDKListener().onError("用户拒绝了授权，请重试");
				break;
			case 2004:
				KSSDK.getInstance().getSDKListener().onError("微信登录失败，请重试");
				break;
			case 3100:
				KSSDK.getInstance().getSDKListener().onError("您尚未登录或者之前的登录已过期，请重试");
				break;
			case 1001:
				KSSDK.getInstance().getSDKListener().onError("用户取消授权，请重试");
				break;
			case 1002:
				KSSDK.getInstance().getSDKListener().onError("QQ登录失败，请重试");
				break;
			case 1003:
				KSSDK.getInstance().getSDKListener().onError("QQ登录异常，请重试");
				break;
			case 2000:
				KSSDK.getInstance().getSDKListener().onError("手机未安装微信，请安装后重试");
				break;
			case 2001:
				KSSDK.getInstance().getSDKListener().onError("手机微信版本太低，请升级后重试");
				break;
			case 3101:
				KSSDK.getInstance().getSDKListener().onError("您的账号没有进行实名认证，请实名认证后重试");
				break;
			// Any flag not listed above is reported as a logout result with empty data.
			default:
				KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGOUT_SUCCESS, "", "");
				break;
		}
	}

	// 唤醒回调：记录平台并输出唤醒状态
	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet) {
		Log.d("KSSDK", "OnWakeupNotify called");
		Log.d("KSSDK", "flag:" + wakeupRet.flag);
		Log.d("KSSDK", "msg:" + wakeupRet.msg);
		Log.d("KSSDK", "platform:" + wakeupRet.platform);
		// The platform is stored before the flag checks, so it is recorded whatever the flag is.
		KSSDK.getInstance().platform = wakeupRet.platform;
		// Flag 3302 logs nothing more; every other flag logs one of three lines.
		if (3302 != wakeupRet.flag) {
			if (wakeupRet.flag == 3303) {
				Log.d("KSSDK", "diff account");
			} else if (wakeupRet.flag == 3301) {
				Log.d("KSSDK", "need login");
			} else {
				Log.d("KSSDK", "logout");
			}
		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
		// The relation data is only logged, never forwarded to KSSDK.
		String strInfo = "";
		strInfo += "flag:" + relationRet.flag + "\n";
		strInfo += "msg:" + relationRet.msg + "\n";
		strInfo += "platform:" + relationRet.platform + "\n";

		if (relationRet.persons != null && relationRet.persons.size() > 0) {
			// Only the first person is described; any others are ignored.
			PersonInfo info = relationRet.persons.firstElement();
			String strPersonBriefInfo = "nick_name: " + info.nickName + "\n";
			strPersonBriefInfo += "open_id: " + info.openId + "\n";
			strPersonBriefInfo += "userId: " + info.userId + "\n";
			strPersonBriefInfo += "gender: " + info.gender + "\n";
			strPersonBriefInfo += "picture_small: " + info.pictureSmall + "\n";
			strPersonBriefInfo += "picture_middle: " + info.pictureMiddle
					+ "\n";
			strPersonBriefInfo += "picture_large: " + info.pictureLarge + "\n";
			strPersonBriefInfo += "provice: " + info.province + "\n";
			strPersonBriefInfo += "city: " + info.city + "\n";
			strPersonBriefInfo += "country: " + info.country + "\n";

			strInfo += "UserInfoResponse json: \n" + strPersonBriefInfo;
		} else {
			strInfo += "relationRet.persons is bad";
		}
		Log.d("KSSDK", "OnRelationNotify" + strInfo);
	}

	/* bugly的上传extra message接口回调函数
	 */
	@Override
	public String OnCrashExtMessageNotify() {
		Log.d("KSSDK", "OnCrashExtMessageNotify called");
		Date currentTime = new Date();
		// A new formatter is made on each call and uses the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "new Upload extra crashing message for bugly on "+formatter.format(currentTime);
	}

	/* bugly的上传二进制数据接口回调函数
	 */
	@Override
	public byte[] OnCrashExtDataNotify() {
		// Returning null attaches no binary data to the crash report.
		return null;
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		Log.d("KSSDK", "*OnPayNotify*********"+ret.toString());
		// Only ret 0 with payState 0 reaches the listener; every other result is just logged
		// above.
		if (ret.ret == 0) {
			switch (ret.payState) {
				case 0: //支付流程成功
					String payRealData = ret.ysdkExtInfo;
					// Appending the MD5 of a random UUID makes each result string unique, even for
					// repeated extension info.
					payRealData += MD5.toMD5(UUID.randomUUID().toString());
					// For realSaveNum 60 the data is "60|" followed by the lowercased extension
					// info and hash, and the message reports 60 units.
					KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_PAY_SUCCESS, ret.realSaveNum + "|" + payRealData.toLowerCase(), ",本次充" + ret.realSaveNum + "元宝");
					break;
				default:
					break;
			}
		} else {
			switch (ret.flag) {
				default:
					break;
			}
		}
	}
}
