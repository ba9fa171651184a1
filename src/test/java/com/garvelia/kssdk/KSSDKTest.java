/*
 * Robolectric tests for the shared KSSDK layer: KSApplication's channel id, process name and
 * signature logging, the default KSSDKMainActivity used without a channel, how KSSDK tracks its
 * current activity, how its listener routes result codes to Unity messages and toasts, and
 * QiHooApplication. Each test starts from a reset singleton, and results are read from the Unity
 * log tag, from toasts and, for the tracked activity, from KSSDK's private activity field.
 */
package com.garvelia.kssdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KSSDKTest {
    @Before
    public void setUp() {
        Unity.resetSdk();
    }

    @Test
    public void applicationStoresOnlyAPositiveChannelId() {
        KSApplication app = (KSApplication) RuntimeEnvironment.getApplication();
        // The default meta-data and a missing CHANNEL_NAME both leave the id at 0.
        app.onCreate();
        assertEquals(0, KSSDK.getInstance().getChannelId());
        Unity.metaData().remove("CHANNEL_NAME");
        app.onCreate();
        assertEquals(0, KSSDK.getInstance().getChannelId());
        Unity.metaData().putInt("CHANNEL_NAME", 20001);
        app.onCreate();
        assertEquals(20001, KSSDK.getInstance().getChannelId());
    }

    @Test
    public void defaultActivityAnswersTheGame() {
        KSSDKMainActivity activity = Robolectric.buildActivity(KSSDKMainActivity.class).setup().get();
        // Without a channel the init message carries id 0.
        assertEquals("(kssdk_callback).OnInitSuc(0)", Unity.last());
        activity.pay("x|1|60|1");
        // The unsupported pay both toasts and sends OnError with the same text.
        assertEquals("未接入渠道，不支持此功能", ShadowToast.getTextOfLatestToast());
        assertEquals("(kssdk_callback).OnError(未接入渠道，不支持此功能)", Unity.last());
        activity.logout();
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
        activity.switchAccount("");
        assertEquals("(kssdk_callback).OnSwitchLogin()", Unity.last());
        activity.exit();
        // The finish only happens once the main looper runs its posted work, so it is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkFollowsTheLatestActivityThroughItsLifecycle() {
        ActivityController<KSSDKMainActivity> first = Robolectric.buildActivity(KSSDKMainActivity.class).setup();
        ActivityController<KSSDKMainActivity> second = Robolectric.buildActivity(KSSDKMainActivity.class).setup();
        // The second activity, created last, is current; after that each lifecycle step makes the
        // activity it touched current, including pause, stop, restart, destroy and a new intent.
        assertSame(second.get(), sdkActivity());
        first.pause();
        assertSame(first.get(), sdkActivity());
        second.pause().stop();
        assertSame(second.get(), sdkActivity());
        first.stop().restart();
        assertSame(first.get(), sdkActivity());
        second.destroy();
        assertSame(second.get(), sdkActivity());
        first.newIntent(new Intent());
        assertSame(first.get(), sdkActivity());
    }

    private static Object sdkActivity() {
        // The field is private, so it is read by reflection.
        return ReflectionHelpers.getField(KSSDK.getInstance(), "activity");
    }

    @Test
    public void listenerRoutesEachResultCode() {
        Robolectric.buildActivity(KSSDKMainActivity.class).setup();
        ISDKListener listener = KSSDK.getInstance().getSDKListener();
        int messages = Unity.count();
        listener.onResult(KSSDK.CODE_INIT_FAIL, "m", "t");
        // Init failure toasts a fixed text followed by the third argument.
        assertEquals("SDK初始化失败t", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        listener.onResult(KSSDK.CODE_LOGIN_FAIL, "m", "t");
        listener.onResult(KSSDK.CODE_LOGOUT_FAIL, "m", "t");
        listener.onResult(KSSDK.CODE_SWITCH_LOGIN_FAIL, "m", "t");
        // Login, logout and switch-login failures send nothing to the game.
        assertEquals(messages, Unity.count());
        listener.onResult(KSSDK.CODE_PAY_FAIL, "e", null);
        // Pay failure shows no toast and sends OnError with the second argument, so a null third
        // argument is accepted.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("(kssdk_callback).OnError(e)", Unity.last());
        // Pay success toasts a fixed text plus the third argument and passes the second argument
        // to OnPaySuc.
        listener.onResult(KSSDK.CODE_PAY_SUCCESS, "60|abc", ",本次充60元宝");
        assertEquals("支付成功,到账时间可能稍有延迟,本次充60元宝", ShadowToast.getTextOfLatestToast());
        assertEquals("(kssdk_callback).OnPaySuc(60|abc)", Unity.last());
        listener.onSwitchAccount();
        assertEquals("(kssdk_callback).OnSwitchLogin()", Unity.last());
        // The one-argument onSwitchAccount sends a fixed OnError text, not OnSwitchLogin.
        listener.onSwitchAccount("data");
        assertEquals("(kssdk_callback).OnError(切换帐号成功)", Unity.last());
        listener.onLogout();
        assertEquals("(kssdk_callback).OnLogout()", Unity.last());
        listener.onError("tip");
        assertEquals("(kssdk_callback).OnError(tip)", Unity.last());
        listener.onToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void processNameIsThisProcessOrEmpty() {
        KSApplication app = (KSApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), app.getAppProcessName(app));
        // When the running-process list has no entry with this pid, the name is empty.
        Unity.runOnlyAnotherProcess();
        assertEquals("", app.getAppProcessName(app));
    }

    @Test
    public void signInfoLogsTheFirstSignaturesMd5() {
        KSApplication app = (KSApplication) RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Only the first signature, bytes 1, 2, 3, gives the logged digest; the second one is not
        // part of it.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3}), new Signature(new byte[] {4})};
        app.getSingInfo(app.getPackageName());
        assertEquals("*****signature:5289df737df57326fcdd22597afb1fac", Unity.lastLog("KSSDK"));
        // An empty signature array logs nothing new, so the last KSSDK entry is still the earlier
        // one.
        info.signatures = new Signature[0];
        app.getSingInfo(app.getPackageName());
        assertEquals("*****signature:5289df737df57326fcdd22597afb1fac", Unity.lastLog("KSSDK"));
    }

    @Test
    @Config(application = QiHooApplication.class)
    public void qiHooApplicationStoresAPositiveChannelStartsMatrixAndNamesTheProcess() {
        QiHooApplication app = (QiHooApplication) RuntimeEnvironment.getApplication();
        // The application already reached Matrix before the test calls onCreate itself.
        assertSame(app, Matrix.application);
        app.onCreate();
        assertEquals(0, KSSDK.getInstance().getChannelId());
        Unity.metaData().putInt("CHANNEL_NAME", 10360);
        app.onCreate();
        assertEquals(10360, KSSDK.getInstance().getChannelId());
        assertEquals(app.getPackageName(), app.getAppProcessName(app));
        Unity.runOnlyAnotherProcess();
        assertEquals("", app.getAppProcessName(app));
    }
}
