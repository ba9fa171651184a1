/*
 * Decides whether the logged-in user must go through real-name verification, and launches a
 * verification plugin through PluginLauncher with an Intent that carries its settings as extras.
 * The code from ApkPluggingManager.getPaySMZcode picks the policy. RealNameStore holds a per-user
 * "shown" flag and a status, which the check methods read and the launch callbacks write. The two
 * launch paths differ only in how they report (PluginStatusReporter versus StatHelper events) and
 * in the smrzCode_style extra (1 versus 2). queryRealNameStatus fetches the status over the
 * network and saves it, and startRealNameQuery opens the plugin with no policy code.
 */
package com.qihoo.gamecenter.sdk.social.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.account.SessionData;
import com.qihoo.gamecenter.sdk.common.stat.StatHelper;
import com.qihoo.gamecenter.sdk.common.util.LogUtil;
import com.qihoo.gamecenter.sdk.common.util.RealNameStore;
import com.qihoo.gamecenter.sdk.login.plugin.helper.LoginInfo;
import com.qihoo.gamecenter.sdk.login.plugin.helper.PluginLauncher;
import com.qihoo.gamecenter.sdk.login.plugin.helper.PluginStatusReporter;
import com.qihoo.net.RealNameQuery;
import com.qihoo.net.http.base.HttpResponse;
import com.qihoo.net.http.base.ResponseCallback;
import com.qihoo.sdkplugging.host.ApkPluggingManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealNameRegisterUtils {
    // Code 1: verify only until it has been shown once; codes 2 and 3: verify on every login
    private static boolean needsRealNameCheck(Context context, String userId) {
        // Without a context, or before login (any of token, app key or user id empty), no code
        // value can ask for verification.
        if (context != null && hasLoginInfo()) {
            // Any code other than 1, 2 or 3, such as 0, falls through to false.
            switch (ApkPluggingManager.getInstance().getPaySMZcode()) {
                case 1:
                    if (!RealNameStore.isVerifyShown(context, userId))
                        return true;
                    break;
                case 2:
                case 3:
                    return true;
            }
        }
        return false;
    }

    public static boolean needsRealNameVerify(Context context, String userId) {
        // Both must agree, and the store is consulted only when the code policy says yes; for
        // example, code 2 with needsVerify false still yields false.
        return needsRealNameCheck(context, userId) && RealNameStore.needsVerify(context, userId);
    }

    /**
     * Unlike needsRealNameVerify, this checks neither hasLoginInfo nor RealNameStore.needsVerify.
     * The callback fires only after a launched plugin finishes, so on a false return it is never
     * called and the caller must carry on by itself.
     */
    public static boolean startRealNameVerify(Activity activity, final IDispatcherCallback callback) {
        int payType = ApkPluggingManager.getInstance().getPaySMZcode();
        switch (payType) {
            case 1:
                if (!RealNameStore.isVerifyShown(activity, LoginInfo.getQihooUserId())) {
                    launchVerifyPlugin(LoginInfo.getQihooUserId(), activity, payType, callback);
                    return true;
                }
                break;
            case 2:
            case 3:
                LogUtil.log("RealNameRegisterUtils", "每次登录认证和不可直接跳过");
                launchVerifyPlugin(LoginInfo.getQihooUserId(), activity, payType, callback);
                return true;
        }
        return false;
    }

    protected static void launchVerifyPlugin(final String userId, final Activity activity, int payType,
                                             final IDispatcherCallback callback) {
        // Flow step 3 is reported with the policy code as a string before the plugin opens.
        PluginStatusReporter.reportFlow(activity, 3, "" + payType);
        PluginLauncher.launch(activity, buildVerifyIntent(activity, userId, payType), new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                // The flag is set whatever data the plugin returns, and under the user id captured
                // at launch, so under code 1 later calls for that user no longer launch.
                RealNameStore.setVerifyShown(activity, true, userId);
                PluginStatusReporter.reportState(activity, 1);
                if (callback != null)
                    callback.onFinished(data);
            }
        });
    }

    /**
     * The screen_orientation flag is true only in landscape.
     */
    private static Intent buildVerifyIntent(Context context, String qihooUserId, int payType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putString("ui_background_pictrue", "");
        // Function code and pay code are shared with the Style2 builder; only smrzCode_style (1
        // here) tells the two apart.
        bundle.putInt("function_code", 260);
        bundle.putInt("smrzCode_", payType);
        bundle.putInt("smrzCode_style", 1);
        Intent intent = new Intent();
        intent.putExtra("is_in_sdk_call", true);
        // The bundle entries are added next to is_in_sdk_call in the same extras.
        intent.putExtras(bundle);
        return intent;
    }

    protected static boolean hasLoginInfo() {
        String accessToken = LoginInfo.getAccessToken();
        String appKey = LoginInfo.getAppKey();
        String qihooUserId = LoginInfo.getQihooUserId();
        // TextUtils.isEmpty treats both null and "" as missing.
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(qihooUserId);
    }

    // Fetches the user's real-name status and stores it for the user it was asked for
    public static void queryRealNameStatus(final Context context) {
        // With a null context no request is sent and nothing is stored.
        if (context != null) {
            // The id is read once, before the request, and captured by the callback.
            final String userId = LoginInfo.getQihooUserId();
            RealNameQuery.query(LoginInfo.getAppKey(), userId, new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // A null or unsuccessful response only logs its code and message; the store is
                    // left untouched.
                    if((response != null) && response.isSuccessful()){
                        String content = response.body;
                        try {
                            JSONObject json = new JSONObject(content);
                            // optInt returns 0 when error_code is absent, so a body without it is
                            // handled like success.
                            int errorCode = json.optInt("error_code");
                            if(errorCode == 0){
                                // getJSONObject throws if "content" or "ret" is absent or has the
                                // wrong type; the catch below logs that and nothing is saved.
                                JSONObject result = json.getJSONObject("content");
                                if(result != null){
                                    JSONArray array = result.getJSONArray("ret");
                                    // Only the first element of ret is read; an empty array saves
                                    // nothing.
                                    if(array != null && array.length() > 0){
                                        JSONObject obj = array.getJSONObject(0);
                                        // A missing status field reads as 0, and 0 is then saved.
                                        int status = obj.optInt("status");
                                        // Stored under the user id the request was sent for, even
                                        // if the login changed during the request.
                                        RealNameStore.saveStatus(context, status, userId);
                                        LogUtil.log("654okhttp", "防沉迷（母体-1）SUCCESS：【" + response.code + "】【" +content+"】");
                                    }
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            LogUtil.log("654okhttp", "防沉迷（母体-1）ERROR1：【" + e.toString() + "】");
                        }
                    } else {
                        String errorInfo = "未知错误";
                        if(response != null && !TextUtils.isEmpty(response.errorMessage)){
                            errorInfo = response.errorMessage;
                        }
                        // When the response is null, the code shows as null and the message stays
                        // the default text.
                        LogUtil.log("654okhttp", "防沉迷（母体-1）ERROR0：【" + (response != null ? response.code : null) + "】【" +errorInfo+"】");
                    }
                }

            });
        }
    }

    /**
     * Same policy decision as startRealNameVerify, but launches the variant that reports through
     * StatHelper events.
     */
    public static boolean startRealNameVerifyWithStats(Activity activity, final IDispatcherCallback callback) {
        int payType = ApkPluggingManager.getInstance().getPaySMZcode();
        switch (payType) {
            case 1:
                if (!RealNameStore.isVerifyShown(activity, LoginInfo.getQihooUserId())) {
                    launchVerifyPluginWithStats(LoginInfo.getQihooUserId(), activity, payType, callback);
                    return true;
                }
                break;
            case 2:
            case 3:
                LogUtil.log("RealNameRegisterUtils", "每次登录认证和不可直接跳过");
                launchVerifyPluginWithStats(LoginInfo.getQihooUserId(), activity, payType, callback);
                return true;
        }
        return false;
    }

    protected static void launchVerifyPluginWithStats(final String userId, final Activity activity, int payType,
                                             final IDispatcherCallback callback) {
        // The invoke event carries the policy code and a fixed text explaining codes 0 to 3.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("smzcode", "" + payType);
        params.put("code_explain", "0不认证，1首次登录认证，2每次登录认证，3不可跳过登录认证");
        StatHelper.onEventWithParams(activity, "360sdk_smz_payplugin_invoke", params);
        PluginLauncher.launch(activity, buildVerifyIntentStyle2(activity, userId, payType), new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                // As in the plain variant, the user is marked as shown on any finish, and a close
                // event is recorded before the caller's callback.
                RealNameStore.setVerifyShown(activity, true, userId);
                StatHelper.onEvent(activity, "360sdk_smz_payplugin_close");
                if (callback != null)
                    callback.onFinished(data);
            }
        });
    }

    private static Intent buildVerifyIntentStyle2(Context context, String qihooUserId, int payType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putString("ui_background_pictrue", "");
        bundle.putInt("function_code", 260);
        bundle.putInt("smrzCode_", payType);
        // Style 2 is the only difference from buildVerifyIntent.
        bundle.putInt("smrzCode_style", 2);
        Intent intent = new Intent();
        intent.putExtra("is_in_sdk_call", true);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * No policy check is made, so the plugin always opens; the result is passed on only when a
     * callback is given.
     */
    public static void startRealNameQuery(Activity activity, final IDispatcherCallback callback) {
        PluginLauncher.launch(activity, buildQueryIntent(activity), new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                if (callback != null)
                    callback.onFinished(data);
            }
        });
    }

    private static Intent buildQueryIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // The user id comes from SessionData rather than LoginInfo, and no smrzCode_ extras are
        // set.
        bundle.putString("qihoo_user_id", SessionData.getUserId());
        bundle.putString("ui_background_pictrue", "");
        bundle.putInt("function_code", 260);
        Intent intent = new Intent();
        intent.putExtra("is_in_sdk_call", true);
        intent.putExtras(bundle);
        return intent;
    }
}
