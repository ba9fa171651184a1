/*
 * Unity activity that routes the game's login, logout, switch-account and pay requests to YSDK and
 * reports results through the KSSDK listener. onCreate builds one YSDKCallback and registers it as
 * both the user and the Bugly listener, then reports init success with the channel id as text. pay
 * hands that same callback to the recharge call, so it relies on onCreate having set the field
 * first. cookUserData turns a YSDK login result into the UserExtraData sent to the game.
 */
package com.tencent.tmgp.garvelia_zhsango;

import android.os.Bundle;

import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.KSUnityContext;
import com.garvelia.kssdk.UserExtraData;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.Platform;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Unity activity for the Tencent channel. YSDKCallback receives the SDK's login, wake-up,
 * relation, crash-report and pay callbacks.
 */
public class YSDKMainActivity extends KSUnityContext {
    private YSDKCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = new YSDKCallback(this);
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_INIT_SUCCESS, KSSDK.getInstance().getChannelId()+"", "");
    }

    /**
     * The YSDK openId becomes the user name and the channel id becomes the platform.
     */
    public UserExtraData cookUserData(UserLoginRet ret) {
        UserExtraData data = new UserExtraData();
        data.platform = KSSDK.getInstance().getChannelId();
        data.username = ret.openId;
        data.accessToken = ret.accessToken;
        return data;
    }

    @Override
    public void loginCustom(String cOption) {
        // 格式: WX|... 为微信登录, 其他为QQ登录
        if ("WX".equals(cOption.split("\\|")[0])) {
            // Reached only when the text before the first bar is exactly WX; "wx|1" or "QQ|1" goes
            // to the QQ branch.
            YSDKApi.login(Platform.WX);
        } else {
            YSDKApi.login(Platform.QQ);
        }
    }

    @Override
    public void logout() {
        YSDKApi.logout();
        // Logout success is reported right after asking YSDK to log out, without waiting for any
        // answer.
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGOUT_SUCCESS, "", "");
    }

    @Override
    public void switchAccount(String cOption) {
        // Only tells the game; YSDK is not called and cOption is ignored.
        KSSDK.getInstance().getSDKListener().onSwitchAccount();
    }

    @Override
    public void pay(final String paramPay) {
        // 格式: xxx|serverId|充值数|roleId
        String[] split = paramPay.split("\\|");
        // For "x|s1|60|r9" this passes s1, 60 and r9 in the positions the format above names;
        // fewer than four fields throws ArrayIndexOutOfBoundsException.
        YSDKApi.recharge(split[1], split[2], false, null, split[3], callback);
    }

    @Override
    public void SubmitPlayerData(String param) {

    }
}
