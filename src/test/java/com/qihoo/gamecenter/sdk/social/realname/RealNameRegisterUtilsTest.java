/*
 * Robolectric tests of RealNameRegisterUtils that steer it only through static fields of the SDK
 * classes it reads. setUp logs in user u1 with a real-name code of 0. Each test sets a code with
 * code(), calls one method, then reads the intent and callback that PluginLauncher kept, or
 * answers through the callback that RealNameQuery kept. What the plugin hands back on finishing is
 * gathered in finished and compared by its toString.
 */
package com.qihoo.gamecenter.sdk.social.realname;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.account.SessionData;
import com.qihoo.gamecenter.sdk.common.util.RealNameStore;
import com.qihoo.gamecenter.sdk.login.plugin.helper.LoginInfo;
import com.qihoo.gamecenter.sdk.login.plugin.helper.PluginLauncher;
import com.qihoo.net.RealNameQuery;
import com.qihoo.net.http.base.HttpResponse;
import com.qihoo.sdkplugging.host.ApkPluggingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterUtilsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty and only collects what
     * that test's finished::add callbacks receive.
     */
    private final List<String> finished = new ArrayList<>();

    @Before
    public void setUp() {
        // The built activity is the context that RealNameStore keeps its per-user flags and status
        // in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static and outlive a test, so each one is set again here; the null
        // intent lets a test tell that nothing was launched.
        LoginInfo.qihooUserId = "u1";
        LoginInfo.accessToken = "token";
        LoginInfo.appKey = "key";
        ApkPluggingManager.getInstance().paySMZcode = 0;
        PluginLauncher.intent = null;
    }

    private static void code(int code) {
        ApkPluggingManager.getInstance().paySMZcode = code;
    }

    @Test
    public void verifyIsNeededByCodeShownFlagAndStoredStatus() {
        // Code 0 needs no check; code 1 needs it only until the shown flag is set for u1.
        assertFalse(RealNameRegisterUtils.needsRealNameVerify(activity, "u1"));
        code(1);
        assertTrue(RealNameRegisterUtils.needsRealNameVerify(activity, "u1"));
        RealNameStore.setVerifyShown(activity, true, "u1");
        assertFalse(RealNameRegisterUtils.needsRealNameVerify(activity, "u1"));
        // Codes 2 and 3 still need the check although u1's shown flag is set.
        code(2);
        assertTrue(RealNameRegisterUtils.needsRealNameVerify(activity, "u1"));
        code(3);
        assertTrue(RealNameRegisterUtils.needsRealNameVerify(activity, "u1"));
        // A saved non-zero status ends the need, whatever the code.
        RealNameStore.saveStatus(activity, 1, "u1");
        assertFalse(RealNameRegisterUtils.needsRealNameVerify(activity, "u1"));
        // With an empty access token, no check is needed for user u2 even at code 3.
        LoginInfo.accessToken = "";
        assertFalse(RealNameRegisterUtils.needsRealNameVerify(activity, "u2"));
    }

    @Test
    public void verifyLaunchesThePluginAndItsFinishMarksTheUser() {
        // At code 0 the method returns false and launches no plugin.
        assertFalse(RealNameRegisterUtils.startRealNameVerify(activity, finished::add));
        assertNull(PluginLauncher.intent);
        code(1);
        assertTrue(RealNameRegisterUtils.startRealNameVerify(activity, finished::add));
        assertExtras(1, 1);
        // Finishing the plugin sets u1's shown flag and passes its data on unchanged.
        PluginLauncher.callback.onFinished("done");
        assertTrue(RealNameStore.isVerifyShown(activity, "u1"));
        assertEquals("[done]", finished.toString());
        // The intent is cleared so the next assertNull shows that code 1 with the flag set
        // launches nothing.
        PluginLauncher.intent = null;
        assertFalse(RealNameRegisterUtils.startRealNameVerify(activity, finished::add));
        assertNull(PluginLauncher.intent);
        code(2);
        assertTrue(RealNameRegisterUtils.startRealNameVerify(activity, finished::add));
        assertExtras(2, 1);
    }

    @Test
    public void verifyWithStatsLaunchesStyleTwo() {
        assertFalse(RealNameRegisterUtils.startRealNameVerifyWithStats(activity, finished::add));
        // With a landscape screen the launch is expected to carry screen_orientation true.
        RuntimeEnvironment.setQualifiers("land");
        code(3);
        assertTrue(RealNameRegisterUtils.startRealNameVerifyWithStats(activity, finished::add));
        assertExtras(3, 2);
        assertTrue(PluginLauncher.intent.getBooleanExtra("screen_orientation", false));
        PluginLauncher.callback.onFinished("closed");
        assertTrue(RealNameStore.isVerifyShown(activity, "u1"));
        assertEquals("[closed]", finished.toString());
        // The flag was set by the finish above, so code 1 now launches nothing here.
        code(1);
        assertFalse(RealNameRegisterUtils.startRealNameVerifyWithStats(activity, finished::add));
    }

    /**
     * Checks the extras that every launch is expected to carry: LoginInfo's user, function code
     * 260, the current code and the style.
     */
    private static void assertExtras(int code, int style) {
        Bundle extras = PluginLauncher.intent.getExtras();
        assertEquals("u1", extras.getString("qihoo_user_id"));
        assertEquals(260, extras.getInt("function_code"));
        assertEquals(code, extras.getInt("smrzCode_"));
        assertEquals(style, extras.getInt("smrzCode_style"));
        assertTrue(extras.getBoolean("is_in_sdk_call"));
    }

    /**
     * For example answer(200, 0, "{\"status\":2}") hands the last query's callback a 200 answer
     * whose body is {"error_code":0,"content":{"ret":[{"status":2}]}}.
     */
    private static void answer(int code, int error, String ret) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.body = "{\"error_code\":" + error + ",\"content\":{\"ret\":[" + ret + "]}}";
        RealNameQuery.callback.onResponse(response);
    }

    @Test
    public void queryStoresTheFirstStatusOfAGoodAnswerOnly() {
        RealNameRegisterUtils.queryRealNameStatus(activity);
        assertEquals("key", RealNameQuery.appKey);
        assertEquals("u1", RealNameQuery.userId);
        // None of these stores a status: a 500 code, error_code 1, an empty ret array, a stray "]"
        // that breaks the JSON, and a null response; so needsVerify stays true.
        answer(500, 0, "{\"status\":2}");
        answer(200, 1, "{\"status\":2}");
        answer(200, 0, "");
        answer(200, 0, "{\"status\":2}]");
        RealNameQuery.callback.onResponse(null);
        assertTrue(RealNameStore.needsVerify(activity, "u1"));
        // Only the first entry's status 2 is stored; being non-zero, needsVerify turns false,
        // which storing the trailing 0 would not give.
        answer(200, 0, "{\"status\":2},{\"status\":0}");
        assertFalse(RealNameStore.needsVerify(activity, "u1"));
    }

    @Test
    public void queryPluginGetsTheSessionsUserAndHandsTheFinishOn() {
        // The query plugin takes its user from SessionData, so s9 and not LoginInfo's u1 is
        // expected.
        SessionData.userId = "s9";
        RealNameRegisterUtils.startRealNameQuery(activity, finished::add);
        assertEquals("s9", PluginLauncher.intent.getStringExtra("qihoo_user_id"));
        assertEquals(260, PluginLauncher.intent.getIntExtra("function_code", 0));
        PluginLauncher.callback.onFinished("status");
        assertEquals("[status]", finished.toString());
    }
}
