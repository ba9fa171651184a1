/*
 * Robolectric tests for HWGameMainActivity and for KSApplication's HMS setup, reading what the
 * code handed on from static fields of HMSAgent, GameLoginSignUtil and PaySignUtil. Two RSA key
 * pairs are made once per class: a game pair for the login sign check and a pay pair for signing
 * orders, both Base64-encoded. Each test resets the KSSDK singleton, sets channel 10012 and starts
 * a fresh activity; login() then passes the ids and keys through loginCustom so later login and
 * pay steps can use them. Messages to the game are read back through Unity.last and Unity.count.
 */
package com.garvelia.ksappm;

import com.garvelia.kssdk.KSApplication;
import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.Unity;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HWGameMainActivityTest {
    /**
     * The pay pair is kept whole because a test verifies an order signature with its public key.
     */
    private static KeyPair payKeys;
    private static String gamePrivate;
    private static String gamePublic;
    private static String payPrivate;
    private ActivityController<HWGameMainActivity> controller;
    private HWGameMainActivity activity;

    @BeforeClass
    public static void makeKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Both pairs come from the same 1024-bit RSA generator.
        generator.initialize(1024);
        KeyPair gameKeys = generator.generateKeyPair();
        payKeys = generator.generateKeyPair();
        gamePrivate = Base64.getEncoder().encodeToString(gameKeys.getPrivate().getEncoded());
        gamePublic = Base64.getEncoder().encodeToString(gameKeys.getPublic().getEncoded());
        payPrivate = Base64.getEncoder().encodeToString(payKeys.getPrivate().getEncoded());
    }

    @Before
    public void setUp() {
        // Drops the singleton so the channel id, user name and activity from an earlier test do
        // not carry over.
        Unity.resetSdk();
        KSSDK.getInstance().setChannelId(10012);
        controller = Robolectric.buildActivity(HWGameMainActivity.class).setup();
        activity = controller.get();
    }

    private void login() {
        // After the bar come six comma-separated fields, read by the assertions below as app id,
        // cp id, game private key, game public key, pay private key and pay public key.
        activity.loginCustom("x|app1,pay1," + gamePrivate + "," + gamePublic + "," + payPrivate + ","
                + Base64.getEncoder().encodeToString(payKeys.getPublic().getEncoded()));
    }

    @Test
    public void applicationRunsHmsOnlyForHuawei() {
        KSApplication app = (KSApplication) RuntimeEnvironment.getApplication();
        // Channel 20001 is not 10012, so onCreate must leave HMSAgent.application unset and
        // onTerminate must leave an existing value alone.
        HMSAgent.application = null;
        Unity.metaData().putInt("CHANNEL_NAME", 20001);
        app.onCreate();
        assertNull(HMSAgent.application);
        HMSAgent.application = app;
        app.onTerminate();
        assertSame(app, HMSAgent.application);
        // With channel 10012 the application is handed to HMSAgent on create and cleared on
        // terminate.
        Unity.metaData().putInt("CHANNEL_NAME", 10012);
        HMSAgent.application = null;
        app.onCreate();
        assertSame(app, HMSAgent.application);
        app.onTerminate();
        assertNull(HMSAgent.application);
    }

    @Test
    public void startConnectsChecksUpdatesAndFollowsTheFloatWindow() {
        // Creating the activity has already sent the init message carrying the channel id.
        assertEquals("(kssdk_callback).OnInitSuc(10012)", Unity.last());
        ConnectHandler first = HMSAgent.connectHandler;
        HMSAgent.updateActivity = null;
        // Result 0 keeps the same connect handler and points the update check at this activity,
        // while 13 replaces the handler with a new one.
        first.onConnect(0);
        assertSame(first, HMSAgent.connectHandler);
        assertSame(activity, HMSAgent.updateActivity);
        first.onConnect(13);
        assertNotSame(first, HMSAgent.connectHandler);

        // The float window follows the lifecycle: hidden on pause and stop, shown again on resume
        // and restart.
        assertTrue(HMSAgent.Game.floatWindowShown);
        controller.pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        controller.resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
        controller.pause();
        // Set back to true so that stop, not the earlier pause, is shown to hide it.
        HMSAgent.Game.floatWindowShown = true;
        controller.stop();
        assertFalse(HMSAgent.Game.floatWindowShown);
        controller.restart();
        assertTrue(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void loginPassesTheSignCheckAndSendsThePlayer() {
        login();
        GameUserData player = new GameUserData("p42", 1);
        // A login result of 0 hands the app id, cp id, game keys and player to the sign check
        // instead of reporting the login at once.
        HMSAgent.Game.loginHandler.onResult(0, player);
        assertEquals("app1", GameLoginSignUtil.appId);
        assertEquals("pay1", GameLoginSignUtil.cpId);
        assertEquals(gamePrivate, GameLoginSignUtil.privateKey);
        assertEquals(gamePublic, GameLoginSignUtil.publicKey);
        assertSame(player, GameLoginSignUtil.userData);
        int messages = Unity.count();
        // A failed check sends nothing to the game.
        GameLoginSignUtil.handler.onCheckResult("1", "sign error", false);
        assertEquals(messages, Unity.count());
        // After a passing check the player id p42 is used as both username and accessToken, and
        // KSSDK keeps it as the current user name.
        GameLoginSignUtil.handler.onCheckResult("0", "ok", true);
        assertEquals("(kssdk_callback).OnLoginSuc({\"platform\":10012,\"username\":\"p42\",\"accessToken\":\"p42\"})",
                Unity.last());
        assertEquals("p42", KSSDK.getInstance().getUsername());
    }

    @Test
    public void loginFailuresReconnectToastOrLoginAgain() {
        login();
        LoginHandler login = HMSAgent.Game.loginHandler;
        // Codes -1, 8 and 13 each create a new connect handler; clearing the field before each
        // call shows that every code did so itself.
        for (int code : new int[] {-1, 8, 13}) {
            HMSAgent.connectHandler = null;
            login.onResult(code, null);
            assertNotNull(HMSAgent.connectHandler);
        }
        // Codes 7014 and 7004 only toast their own texts.
        login.onResult(7014, null);
        assertEquals("您已取消游戏服务条款！", ShadowToast.getTextOfLatestToast());
        login.onResult(7004, null);
        assertEquals("您已取消了本次登录操作！", ShadowToast.getTextOfLatestToast());
        // With 0 instead of 1 as the second GameUserData value, result 0 does not start the sign
        // check, so the handler stays null.
        GameLoginSignUtil.handler = null;
        login.onResult(0, new GameUserData("p42", 0));
        assertNull(GameLoginSignUtil.handler);
        // onChange tells the game to switch login and registers a new login handler.
        login.onChange();
        assertEquals("(kssdk_callback).OnSwitchLogin()", Unity.last());
        assertNotSame(login, HMSAgent.Game.loginHandler);
    }

    @Test
    public void payRequestIsSignedWithThePayKey() throws Exception {
        // The user name set here comes back in extReserved after the server id.
        KSSDK.getInstance().setUsername("p42");
        login();
        // The third field 65 yields 6.00 and a 60-yuanbao product name, so it is not copied into
        // the amount as it stands; extReserved becomes "7|p42".
        activity.pay("x|7|65|1");
        PayReq request = HMSAgent.Pay.request;
        assertEquals("6.00", request.amount);
        assertEquals("诸侯三国60元宝", request.productName);
        assertEquals("pay1", request.merchantId);
        assertEquals("app1", request.applicationID);
        assertEquals("7|p42", request.extReserved);
        // The sign must verify with SHA256WithRSA under the pay public key over PaySignUtil's
        // string for the request.
        Signature verifier = Signature.getInstance("SHA256WithRSA");
        verifier.initVerify(payKeys.getPublic());
        verifier.update(PaySignUtil.getStringForSign(request).getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(request.sign)));
        // The failure toast was shown by the pay call itself, since the test gives no answer to
        // the handler.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersToastTheirTexts() {
        login();
        activity.pay("x|7|60|1");
        PayHandler handler = HMSAgent.Pay.handler;
        PayResultInfo paid = new PayResultInfo();
        paid.orderID = "o1";
        paid.amount = "6.00";
        String content = "amount=6.00&orderID=o1";
        // Signed with the pay private key the answer toasts success; signed with the game key the
        // same content fails verification.
        paid.sign = PaySignUtil.rsaSign(content, payPrivate);
        handler.onResult(0, paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        paid.sign = PaySignUtil.rsaSign(content, gamePrivate);
        handler.onResult(0, paid);
        assertEquals("支付签名失败", ShadowToast.getTextOfLatestToast());
        handler.onResult(30000, null);
        assertEquals("您已取消本次支付操作！", ShadowToast.getTextOfLatestToast());
        // Codes 30002, 30005 and -1005 each toast the network timeout text; -1 is answered first
        // each time so the assertion reads the toast of the code that follows it.
        for (int code : new int[] {30002, 30005, -1005}) {
            handler.onResult(-1, null);
            handler.onResult(code, null);
            assertEquals("支付失败,网络超时", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void logoutFinishesOnlyOnASignedOutAnswer() {
        activity.logout();
        SignOutHandler handler = HMSAgent.Hwid.signOutHandler;
        int messages = Unity.count();
        // Neither a non-zero code nor a null result sends the logout message or finishes the
        // activity.
        handler.onResult(1, new SignOutResult());
        handler.onResult(0, null);
        assertEquals(messages, Unity.count());
        assertFalse(activity.isFinishing());
        // Only code 0 with a result sends OnLogout and finishes the activity.
        handler.onResult(0, new SignOutResult());
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerDataIsSavedAndSwitchAccountIsSent() {
        // The third, fourth and sixth bar-separated fields become role, rank and area; the other
        // fields are not checked.
        activity.SubmitPlayerData("a|b|role|rank|x|area");
        assertEquals("area", HMSAgent.Game.playerInfo.area);
        assertEquals("rank", HMSAgent.Game.playerInfo.rank);
        assertEquals("role", HMSAgent.Game.playerInfo.role);
        activity.switchAccount("");
        assertEquals("(kssdk_callback).OnSwitchLogin()", Unity.last());
    }
}
