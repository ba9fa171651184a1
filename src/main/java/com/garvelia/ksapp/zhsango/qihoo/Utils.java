package com.garvelia.ksapp.zhsango.qihoo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	public static boolean isNetAvailable(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager connectivitymanager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivitymanager != null) {
				NetworkInfo anetworkinfo[] = connectivitymanager
						.getAllNetworkInfo();
				if (anetworkinfo != null) {
					int i = anetworkinfo.length;
					for (int j = 0; j < i; j++) {
						if (anetworkinfo[j].isConnectedOrConnecting()) {
							flag = true;
							break;
						}
					}

				}
			}
		} catch (Throwable throwable) {
			// any failure is treated as no network
		}
		return flag;

	}

	public static boolean isScreenLandscape(Context context) {
		if (context == null) {
			return false;
		}

		Configuration conf = context.getResources().getConfiguration();
		if (conf == null) {
			return false;
		}

		return conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
