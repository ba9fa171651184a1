/*
 * Connects the Unity game activity to the MiCommplatform SDK and reports each outcome back through
 * the KSSDK listener. loginCustom reads the app id and key from its option string, initializes the
 * platform, starts the login and turns the result code into a login callback or an error. logout
 * depends on the isInit flag that loginCustom sets: once the platform is initialized it goes
 * through the platform's exit flow, and before that it reports success straight away. pay builds a
 * buy request with a fresh order id and role details, and reports the outcome only as a toast.
 */
package com.garvelia.ksappm;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvelia.kssdk.KSSDK;
import com.garvelia.kssdk.KSUnityContext;
import com.garvelia.kssdk.UserExtraData;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * The base class installs the KSSDK listener in its onCreate, and every method here relies on that
 * listener being present.
 */
public class MiGameMainActivity extends KSUnityContext {
    public LocalBroadcastManager lbm;
    public BroadcastReceiver mReceiver;
    public static final String LOG_TAG = "MIGAME-KSSDK";
    protected static int platform;

    // UI用变量区域
    public static ProgressDialog mAutoLoginWaitingDlg;
    public static LinearLayout  mModuleView;
    public static LinearLayout  mResultView;
    public static GridView mModuleListView;
    public static String title = "";
    public static String callAPI = "";
    public static String desripton = "";
    /**
     * This is set only after MiCommplatform.Init has run in loginCustom, and logout checks it to
     * choose between the platform exit flow and a direct success report.
     */
    private boolean isInit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it installs the listener; without it
        // getSDKListener would return null on the next line.
        super.onCreate(savedInstanceState);
        // The channel id is sent as a decimal string, so 10012 becomes "10012", and KSSDKListener
        // forwards it to Unity as OnInitSuc.
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_INIT_SUCCESS, KSSDK.getInstance().getChannelId()+"", "");
    }

    @Override
    public void loginCustom(String cOption) {
        // 格式: xxx|appId,appKey
        String[] split = cOption.split("\\|");
        // Example: "login|123,abc" gives appIdData "123,abc" and then split1 ["123","abc"]. With
        // fewer parts, the indexing throws ArrayIndexOutOfBoundsException.
        String appIdData = split[1];
        String[] split1 = appIdData.split("\\,");
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(split1[0]);
        appInfo.setAppKey(split1[1]);
        appInfo.setAppType(MiAppType.online);

        // The platform must be initialized before miLogin is called on the next steps.
        MiCommplatform.Init(this, appInfo);
        isInit = true;
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Only code 0 produces a login result, and every other code ends in onError, so
                // Unity receives OnError with the message text. The -102 and default branches send
                // the same text.
                switch (code) {
                    case 0:// 登录成功
                        long uid = accountInfo.getUid();
                        String session = accountInfo.getSessionId();
                        UserExtraData data = new UserExtraData();
                        data.platform = KSSDK.getInstance().getChannelId();
                        // The numeric uid becomes the username string, and the session id travels
                        // as accessToken in the serialized UserExtraData.
                        data.username = uid+"";
                        data.accessToken = session;
                        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGIN_SUCCESS, data.tojsonstr(), "");
                        break;
                    case -18006:// 登录操作正在进行中
                        KSSDK.getInstance().getSDKListener().onError("登录操作正在进行中 ");
                        break;
                    case -12:// 取消登录操作
                        KSSDK.getInstance().getSDKListener().onError("用户取消登录，请重试");
                        break;
                    case -102:
                        KSSDK.getInstance().getSDKListener().onError("登录失败，请重试");
                        break;
                    default:
                        KSSDK.getInstance().getSDKListener().onError("登录失败，请重试");
                        break;
                }

            }
        });

    }

    @Override
    public void logout() {

        if(isInit){
            // The activity finishes and logout is reported only when the exit callback returns
            // 10001. Any other code leaves the activity running and sends no callback.
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if(code == 10001){
                        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGOUT_SUCCESS,"","");
                        MiGameMainActivity.this.finish();
                    }
                }
            });
        }else {
            // Before login has initialized the platform there is nothing to exit, so success is
            // reported on the main thread.
            KSSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGOUT_SUCCESS,"","");
                }
            });
        }

    }

    @Override
    public void switchAccount(String cOption) {
        // No platform call is made here; success is reported at once.
        KSSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_SWITCH_LOGIN_SUCCESS,"","");
            }
        });

    }

    @Override
    public void pay(final String paramPay) {
        // 格式: xxx|serverId|充值数|roleId
        String[] split = paramPay.split("\\|");
        // Expected format "xxx|serverId|amount|roleId". For example "pay|s1|500|r9" gives roleId
        // "r9", serverId "s1" and saveValue "500".
        String roleId = split[3];
        String serverId = split[1];
        String saveValue = split[2];
        // Integer division: "500" gives 50, and "505" also gives 50. A non-numeric amount throws
        // NumberFormatException.
        int nPrice = Integer.parseInt(saveValue)/10;
        // The channel id plus a random UUID, such as "10012_<uuid>", gives every call its own
        // order id.
        String cpOrder = KSSDK.getInstance().getChannelId()
                + "_"
                + UUID.randomUUID().toString();
        MiBuyInfo mibuyinfo = new MiBuyInfo();
        mibuyinfo.setCpOrderId(cpOrder);
        // The server id is sent both as the cp user info and as serverName in the extra bundle.
        mibuyinfo.setCpUserInfo(serverId);
        mibuyinfo.setAmount(nPrice);

        Bundle mBundle = new Bundle();
        // Balance, vip, level, party and role name are fixed values; only roleId and serverName
        // come from the request.
        mBundle.putString("balance","0");
        mBundle.putString("vip","0");
        mBundle.putString("lv","1");
        mBundle.putString("partyName","");
        mBundle.putString("roleName","");
        mBundle.putString("roleId",roleId);
        mBundle.putString("serverName",serverId);
        mibuyinfo.setExtraInfo(mBundle);

        // The pay result only drives a toast; no onResult is raised, so Unity receives no OnPaySuc
        // or OnError from this flow.
        MiCommplatform.getInstance().miUniPay(this, mibuyinfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code)
            {
                switch (code)
                {
                    case 0:
                        // The toast quotes the amount the caller passed in, not the divided nPrice
                        // sent to the platform.
                        KSSDK.getInstance().getSDKListener().onToast("支付成功,到账时间可能稍有延迟,本次充"+saveValue+"元宝");
                        break;
                    // 支付失败
                    case -18003:
                        KSSDK.getInstance().getSDKListener().onToast("购买失败");
                        break;
                    // 正在支付操作
                    case -18006:
                        KSSDK.getInstance().getSDKListener().onToast("操作正在进行中");
                        break;
                    // 支付操作取消
                    case -18004:
                        KSSDK.getInstance().getSDKListener().onToast("取消购买");
                        break;
                    default:
                        KSSDK.getInstance().getSDKListener().onToast("购买失败");
                        break;
                }
            }
        });
    }

    @Override
    public void SubmitPlayerData(String param) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KSSDK.log("onActivityResult");
        // The KSUnityContext override forwards the result to KSSDK before the Unity activity
        // handles it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only call super, and the base class records this activity in
        // KSSDK on each call.
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent data) {
        Log.e(LOG_TAG, "onNewIntent");
        super.onNewIntent(data);
    }

    public void sendResult(String result) {
        // This message targets the "Main Camera" object, not the callback object that sendCallback
        // uses.
        UnityPlayer.UnitySendMessage("Main Camera", "message", result);
    }
    public void showToastTips(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
    }
}
