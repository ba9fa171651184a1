// Stand-in for the 360 game SDK's statistics: events are only logged.
package com.qihoo.gamecenter.sdk.common.stat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class StatHelper {
    public static void onEvent(Context context, String event) {
        Log.d("StatHelper", event);
    }

    public static void onEventWithParams(Context context, String event, HashMap<String, String> params) {
        Log.d("StatHelper", event + " " + params);
    }
}
