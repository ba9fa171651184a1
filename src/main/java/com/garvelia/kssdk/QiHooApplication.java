/*
 * Application subclass that, at process start, reads the integer meta-data CHANNEL_NAME from the
 * manifest, passes a positive value to the KSSDK singleton as its channel id, and then calls
 * Matrix.initInApplication. It also holds an Integer through a getter and setter, finds the
 * current process name through ActivityManager, and hashes a named package's first signing
 * certificate with MD5.toMD5.
 */
package com.garvelia.kssdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garvelia.kssdk.util.MD5;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.List;

public class QiHooApplication extends Application {
	private Integer allViewInteger;

	@Override
	public void onCreate() {
		super.onCreate();
		int channelId;
		try {
			channelId = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA).metaData
					.getInt("CHANNEL_NAME", -1);
			Log.d("", "QiHooApplication channelId:" + channelId);

			// A missing key yields the default -1, so only a positive value reaches KSSDK. Any
			// exception from setChannelId is swallowed so start-up continues.
			if (channelId > 0) {
				try {
					KSSDK.getInstance().setChannelId(channelId);
				} catch (Exception e) {
				}
			}
			// Runs only when the package lookup succeeded. A NameNotFoundException skips it.
			Matrix.initInApplication(this);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public Integer getAllViewInteger() {
		return allViewInteger;
	}

	public void setAllViewInteger(Integer allViewInteger) {
		this.allViewInteger = allViewInteger;
	}

	public String getAppProcessName(Context context) {
		// 当前应用pid
		int pid = android.os.Process.myPid();
		// 任务管理类
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 遍历所有应用
		List<ActivityManager.RunningAppProcessInfo> infos = manager
				.getRunningAppProcesses();
		// Matches the running process to this one by pid. Returns an empty string when no entry
		// matches.
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			if (info.pid == pid)// 得到当前应用
				return info.processName;// 返回进程名
		}
		return "";
	}


	public void getSingInfo(String packagename) {
		try {
			PackageInfo pi = getPackageManager()
					.getPackageInfo(packagename,
							PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed. Any exception, including one from an empty
			// signatures array, is caught and printed.
			MD5.toMD5(pi.signatures[0].toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
