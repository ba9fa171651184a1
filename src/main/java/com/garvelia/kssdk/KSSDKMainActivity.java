/*
 * The default channel activity, which makes no platform calls. It reports init success on creation
 * and treats logout and account switching as immediate successes. Login only logs the option
 * string. Pay always fails with a fixed message, which KSSDKListener shows as a toast and sends to
 * Unity as OnError. The lifecycle overrides defer to KSUnityContext, which keeps KSSDK pointed at
 * this activity.
 */
package com.garvelia.kssdk;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * 未接入渠道时使用的默认主界面
 */
public class KSSDKMainActivity extends KSUnityContext
{
    public LocalBroadcastManager lbm;
    public BroadcastReceiver mReceiver;
    public static final String LOG_TAG = "YSDK-KSSDK";
    protected static int platform;

    public static final String LOCAL_ACTION = "com.tencent.tmgp.garvelia_zhsango";

    // UI用变量区域
    public static String title = "";
    public static String callAPI = "";
    public static String desripton = "";
    public static ProgressDialog mAutoLoginWaitingDlg;
    public static LinearLayout  mModuleView;
    public static LinearLayout  mResultView;
    public static GridView mModuleListView;
    // 需要自行填写
    private String appId = "";
    private String appKey = "";

    public void checkSDKLoginState(String platform) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate installs the listener that the next line needs.
        super.onCreate(savedInstanceState);
        // This reports the same init result as the channel activities, with the channel id as a
        // string.
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_INIT_SUCCESS, KSSDK.getInstance().getChannelId()+"", "");
    }

    @Override
    public void loginCustom(String cOption) {
        // No result is raised here, so Unity never receives OnLoginSuc from this activity.
        Log.d("KSSDK", "loginCustom:" + cOption);
    }


    @Override
    public void SubmitPlayerData(String param) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("KSSDK", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void switchAccount(String cOption) {

        // The result is posted to the main thread, and onResult then posts its dispatch to the
        // main thread again.
        KSSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_SWITCH_LOGIN_SUCCESS,"","");
            }
        });
    }

    @Override
    public void pay(final String cOption) {


        // The same text serves as both the toast and the OnError payload.
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_PAY_FAIL, "未接入渠道，不支持此功能","未接入渠道，不支持此功能");


    }
    @Override
    public void logout() {

        // Logout is reported immediately, and the activity stays open.
        KSSDK.getInstance().getSDKListener().onResult(KSSDK.CODE_LOGOUT_SUCCESS,"","");
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent data) {
        // Logged at error level before the base class forwards the intent to KSSDK.
        Log.e(LOG_TAG, "onNewIntent");
        super.onNewIntent(data);
    }

    public void sendResult(String result) {
        // This targets "Main Camera", while SDK results go to the callback object through
        // sendCallback.
        UnityPlayer.UnitySendMessage("Main Camera", "message", result);
    }
    public void showToastTips(String tips)
    {
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
    }
}
