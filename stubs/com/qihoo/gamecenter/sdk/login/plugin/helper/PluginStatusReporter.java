// Stand-in for the 360 game SDK's plugin status reports: they are only logged.
package com.qihoo.gamecenter.sdk.login.plugin.helper;

import android.content.Context;
import android.util.Log;

public class PluginStatusReporter {
    public static void reportFlow(Context context, int flow, String detail) {
        Log.d("PluginStatusReporter", "flow " + flow + " " + detail);
    }

    public static void reportState(Context context, int state) {
        Log.d("PluginStatusReporter", "state " + state);
    }
}
