// Stand-in for the 360 game SDK's real-name store: per user id, in SharedPreferences, whether the
// check was shown and the status last saved; a user needs the check until a non-zero status.
package com.qihoo.gamecenter.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RealNameStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qihoo_realname", Context.MODE_PRIVATE);
    }

    public static boolean isVerifyShown(Context context, String userId) {
        return prefs(context).getBoolean("shown_" + userId, false);
    }

    public static void setVerifyShown(Context context, boolean shown, String userId) {
        prefs(context).edit().putBoolean("shown_" + userId, shown).apply();
    }

    public static void saveStatus(Context context, int status, String userId) {
        prefs(context).edit().putInt("status_" + userId, status).apply();
    }

    public static boolean needsVerify(Context context, String userId) {
        return prefs(context).getInt("status_" + userId, 0) == 0;
    }
}
