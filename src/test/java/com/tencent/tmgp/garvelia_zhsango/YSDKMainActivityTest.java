/*
 * Robolectric tests of YSDKMainActivity. setUp calls Unity.resetSdk and sets channel id 10030
 * before the activity is built, because starting it is expected to send OnInitSuc with that id.
 * Each test calls an activity method and then reads what YSDKApi kept, or answers through the
 * listener it kept. The messages that reach the game are read through Unity.last, Unity.count and
 * Unity.lastLog.
 */
package com.tencent.tmgp.garvelia_zhsango;

import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.Unity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.Platform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Vector;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class YSDKMainActivityTest {
    private YSDKMainActivity activity;

    @Before
    public void setUp() {
        Unity.resetSdk();
        KSSDK.getInstance().setChannelId(10030);
        activity = Robolectric.buildActivity(YSDKMainActivity.class).setup().get();
    }

    @Test
    public void startRegistersTheCallback() {
        // One YSDKCallback object is expected to serve as both the user and the bugly listener,
        // and it keeps the activity.
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertSame(activity, YSDKCallback.mainActivity);
        assertEquals("(kssdk_callback).OnInitSuc(10030)", Unity.last());
    }

    @Test
    public void loginAnswersReachTheGame() {
        // The part before "|" picks the login platform.
        activity.loginCustom("WX|1");
        assertEquals(Platform.WX, YSDKApi.loginPlatform);
        activity.loginCustom("QQ|1");
        assertEquals(Platform.QQ, YSDKApi.loginPlatform);
        UserLoginRet ret = new UserLoginRet();
        ret.openId = "open1";
        ret.accessToken = "token1";
        // flag is still 0 here, which is taken as success: the open id and token go to the game
        // with the channel id 10030 as the platform.
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("(kssdk_callback).OnLoginSuc({\"platform\":10030,\"username\":\"open1\",\"accessToken\":\"token1\"})",
                Unity.last());
        // Flags and texts pair by index, so flag 1005 must give the first text and 3101 the last.
        int[] flags = {1005, 1004, 2002, 2003, 2004, 3100, 1001, 1002, 1003, 2000, 2001, 3101};
        String[] texts = {"手机手Q版本太低，请升级后重试", "手机未安装手Q，请安装后重试", "用户取消授权，请重试",
                "用户拒绝了授权，请重试", "微信登录失败，请重试", "您尚未登录或者之前的登录已过期，请重试", "用户取消授权，请重试",
                "QQ登录失败，请重试", "QQ登录异常，请重试", "手机未安装微信，请安装后重试", "手机微信版本太低，请升级后重试",
                "您的账号没有进行实名认证，请实名认证后重试"};
        for (int i = 0; i < flags.length; i++) {
            ret.flag = flags[i];
            YSDKApi.userListener.OnLoginNotify(ret);
            assertEquals("(kssdk_callback).OnError(" + texts[i] + ")", Unity.last());
        }
        // A flag in neither list is expected to log the player out.
        ret.flag = 9999;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
    }

    @Test
    public void payRechargesAndOnlyAPaidAnswerReachesTheGame() {
        // The count is taken first because recharge answers at once as unpaid; no new message and
        // no toast afterwards means that answer reached neither the game nor the player.
        int messages = Unity.count();
        // The fields after "|" become zone 5, amount 60 and ext role7.
        activity.pay("x|5|60|role7");
        assertEquals("5", YSDKApi.zoneId);
        assertEquals("60", YSDKApi.saveValue);
        assertFalse(YSDKApi.isCanChange);
        assertNull(YSDKApi.resData);
        assertEquals("role7", YSDKApi.ysdkExt);
        assertSame(YSDKApi.userListener, YSDKApi.payListener);
        assertEquals(messages, Unity.count());
        assertEquals(0, ShadowToast.shownToastCount());
        // A PayRet with ret 0 and 60 saved counts as paid: a toast names the 60 and the game gets
        // 60 and role7 in lower case followed by 32 hex digits, although the answer's ext is
        // Role7.
        PayRet paid = new PayRet();
        paid.realSaveNum = 60;
        paid.ysdkExtInfo = "Role7";
        YSDKApi.payListener.OnPayNotify(paid);
        assertEquals("支付成功,到账时间可能稍有延迟,本次充60元宝", ShadowToast.getTextOfLatestToast());
        assertTrue(Unity.last(), Unity.last().matches("\\(kssdk_callback\\)\\.OnPaySuc\\(60\\|role7[0-9a-f]{32}\\)"));
    }

    @Test
    public void logoutAndSwitchAccountAreSent() {
        activity.logout();
        assertTrue(YSDKApi.loggedOut);
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
        // An empty string is enough to send OnSwitchLogin.
        activity.switchAccount("");
        assertEquals("(kssdk_callback).OnSwitchLogin()", Unity.last());
    }

    @Test
    public void wakeupRelationAndCrashCallbacks() {
        WakeupRet wakeup = new WakeupRet();
        // The wakeup's platform 2 is copied into KSSDK.
        wakeup.platform = 2;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertEquals(2, KSSDK.getInstance().platform);

        UserRelationRet relation = new UserRelationRet();
        // A relation whose persons list is null is only logged as bad; with persons, each one's
        // fields are logged, and a second person with no fields does not stop it.
        YSDKApi.userListener.OnRelationNotify(relation);
        assertTrue(Unity.lastLog("KSSDK").endsWith("relationRet.persons is bad"));
        PersonInfo person = new PersonInfo();
        person.nickName = "nick1";
        relation.persons = new Vector<>();
        relation.persons.add(person);
        relation.persons.add(new PersonInfo());
        YSDKApi.userListener.OnRelationNotify(relation);
        assertTrue(Unity.lastLog("KSSDK").contains("nick_name: nick1\n"));

        // The crash message ends with a yyyy-MM-dd HH:mm:ss time, and no extra crash data is
        // given.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify().matches(
                "new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
    }
}
