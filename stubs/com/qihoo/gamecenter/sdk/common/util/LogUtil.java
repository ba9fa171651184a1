// Stand-in for the 360 game SDK's log helper: writes to android.util.Log.
package com.qihoo.gamecenter.sdk.common.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
