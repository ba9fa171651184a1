/*
 * Static checks for network connectivity and screen orientation. Both return false when the system
 * information they need is unavailable.
 */
package com.garvelia.ksapp.zhsango.qihoo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	/**
	 * Scans the networks from getAllNetworkInfo and returns true at the first one that is
	 * connected or connecting. A missing service, a null array or any Throwable leaves the result
	 * false.
	 */
	public static boolean isNetAvailable(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] networkInfos = connectivityManager
						.getAllNetworkInfo();
				if (networkInfos != null) {
					for (int j = 0; j < networkInfos.length; j++) {
						if (networkInfos[j].isConnectedOrConnecting()) {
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
		// A null context or a null configuration is reported as not landscape instead of failing.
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
