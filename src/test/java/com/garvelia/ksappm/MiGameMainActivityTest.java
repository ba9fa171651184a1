/*
 * Robolectric tests for MiGameMainActivity, reading what it handed the SDK from static fields of
 * MiCommplatform and what reached the game from the Unity log. Each test resets the KSSDK
 * singleton, sets channel 10020 and starts a new activity, which sends the init message during
 * setup. The tests cover init and switch messages, the SDK setup and login result codes, logout
 * before and after login, and the order built by pay with the toasts for its results.
 */
package com.garvelia.ksappm;

import android.os.Bundle;

import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.Unity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MiGameMainActivityTest {
    private MiGameMainActivity activity;

    @Before
    public void setUp() {
        Unity.resetSdk();
        KSSDK.getInstance().setChannelId(10020);
        activity = Robolectric.buildActivity(MiGameMainActivity.class).setup().get();
    }

    @Test
    public void startSendsInitAndSwitchAccountIsSent() {
        assertEquals("(kssdk_callback).OnInitSuc(10020)", Unity.last());
        activity.switchAccount("");
        assertEquals("(kssdk_callback).OnSwitchLogin()", Unity.last());
    }

    @Test
    public void loginInitialisesTheSdkAndSendsTheAccount() {
        // After the bar, the app id and app key are separated by a comma, and the app type is
        // always set to online.
        activity.loginCustom("x|2882303761517,key5");
        assertEquals("2882303761517", MiCommplatform.appInfo.appId);
        assertEquals("key5", MiCommplatform.appInfo.appKey);
        assertEquals(MiAppType.online, MiCommplatform.appInfo.appType);
        OnLoginProcessListener listener = MiCommplatform.loginListener;
        // On code 0 the numeric uid becomes the username and the session becomes the accessToken.
        listener.finishLoginProcess(0, new MiAccountInfo(123456789012L, "session1"));
        assertEquals("(kssdk_callback).OnLoginSuc({\"platform\":10020,\"username\":\"123456789012\","
                + "\"accessToken\":\"session1\"})", Unity.last());
        // Codes -18006, -12 and -102 each send their own OnError text.
        listener.finishLoginProcess(-18006, null);
        assertEquals("(kssdk_callback).OnError(登录操作正在进行中 )", Unity.last());
        listener.finishLoginProcess(-12, null);
        assertEquals("(kssdk_callback).OnError(用户取消登录，请重试)", Unity.last());
        listener.finishLoginProcess(-102, null);
        assertEquals("(kssdk_callback).OnError(登录失败，请重试)", Unity.last());
        // Sending -12 just before 5 shows that a code not handled separately gets the general
        // failure text, not the previous message.
        listener.finishLoginProcess(-12, null);
        listener.finishLoginProcess(5, null);
        assertEquals("(kssdk_callback).OnError(登录失败，请重试)", Unity.last());
    }

    @Test
    public void logoutIsSentAtOnceBeforeLoginAndThroughTheExitAfterIt() {
        // Before any login, logout sends OnLogout at once.
        activity.logout();
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
        activity.loginCustom("x|1,k");
        int messages = Unity.count();
        // After login, logout sends nothing until the exit listener answers: 10000 changes
        // nothing, and 10001 sends OnLogout and finishes the activity.
        activity.logout();
        assertEquals(messages, Unity.count());
        MiCommplatform.exitListener.onExit(10000);
        assertEquals(messages, Unity.count());
        assertFalse(activity.isFinishing());
        MiCommplatform.exitListener.onExit(10001);
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payHandsTheOrderToTheSdkAndToastsItsAnswer() {
        // The pay call toasts a purchase failure at once, before the test gives the listener any
        // answer.
        activity.pay("x|3|65|r9");
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        MiBuyInfo order = MiCommplatform.buyInfo;
        // The order id is the channel id, an underscore and a 36-character string of hex digits
        // and dashes, so a second pay gets a different id.
        assertTrue(order.cpOrderId, order.cpOrderId.matches("10020_[0-9a-f-]{36}"));
        assertEquals("3", order.cpUserInfo);
        // The 65 in the request becomes amount 6, the server field fills cpUserInfo and
        // serverName, and balance, vip, lv, partyName and roleName get fixed defaults.
        assertEquals(6, order.amount);
        Bundle extra = order.extraInfo;
        assertEquals("r9", extra.getString("roleId"));
        assertEquals("3", extra.getString("serverName"));
        assertEquals("0", extra.getString("balance"));
        assertEquals("0", extra.getString("vip"));
        assertEquals("1", extra.getString("lv"));
        assertEquals("", extra.getString("partyName"));
        assertEquals("", extra.getString("roleName"));

        OnPayProcessListener listener = MiCommplatform.payListener;
        // The success toast names the 65 from the request; -18004 and -18006 toast cancel and
        // in-progress texts.
        listener.finishPayProcess(0);
        assertEquals("支付成功,到账时间可能稍有延迟,本次充65元宝", ShadowToast.getTextOfLatestToast());
        listener.finishPayProcess(-18004);
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
        listener.finishPayProcess(-18006);
        assertEquals("操作正在进行中", ShadowToast.getTextOfLatestToast());

        activity.pay("x|3|65|r9");
        assertNotEquals(order.cpOrderId, MiCommplatform.buyInfo.cpOrderId);
    }
}
