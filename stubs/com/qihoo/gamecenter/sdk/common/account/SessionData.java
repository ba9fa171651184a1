// Stand-in for the 360 game SDK's session: the logged-in user's id.
package com.qihoo.gamecenter.sdk.common.account;

public class SessionData {
    public static String userId;

    public static String getUserId() {
        return userId;
    }
}
