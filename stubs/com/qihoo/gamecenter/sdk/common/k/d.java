// Stand-in for the 360 game SDK's log helper: e writes an error to android.util.Log.
package com.qihoo.gamecenter.sdk.common.k;

import android.util.Log;

public class d {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
