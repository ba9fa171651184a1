// Stand-in for the HMS Agent's login-sign check, which asks Huawei's sign-in server: it keeps what
// it is handed, and the server's answer comes from a test through the kept handler.
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public class GameLoginSignUtil {
    public static String appId;
    public static String cpId;
    public static String privateKey;
    public static String publicKey;
    public static GameUserData userData;
    public static ICheckLoginSignHandler handler;

    /**
     * Never answers; in HMS the handler gets the server's answer.
     */
    public static void checkLoginSign(String appId, String cpId, String privateKey, String publicKey,
                                      GameUserData userData, ICheckLoginSignHandler handler) {
        GameLoginSignUtil.appId = appId;
        GameLoginSignUtil.cpId = cpId;
        GameLoginSignUtil.privateKey = privateKey;
        GameLoginSignUtil.publicKey = publicKey;
        GameLoginSignUtil.userData = userData;
        GameLoginSignUtil.handler = handler;
    }
}
