// Stand-in for the 360 game SDK's login values.
package com.qihoo.gamecenter.sdk.login.plugin.helper;

public class LoginInfo {
    public static String qihooUserId;
    public static String accessToken;
    public static String appKey;

    public static String getQihooUserId() {
        return qihooUserId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getAppKey() {
        return appKey;
    }
}
