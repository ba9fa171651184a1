/*
 * The abstract Unity activity base for every channel. onCreate runs initSDK after super.onCreate,
 * so the listener and KSSDK's stored activity exist before a subclass's onCreate uses
 * getSDKListener. Each lifecycle override calls super and then records this activity in KSSDK.
 * Subclasses supply login, logout, account switch, pay and player-data submission. sendCallback is
 * the single path by which results reach Unity scripts.
 */
package com.garvelia.kssdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public abstract class KSUnityContext extends UnityPlayerActivity {

    /**
     * Unity delivers each callback to a scene GameObject with exactly this name.
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "(kssdk_callback)";

    /**
     * These strings are the method names invoked on that GameObject.
     */
    public static final String CALLBACK_INIT = "OnInitSuc";
    public static final String CALLBACK_LOGIN = "OnLoginSuc";
    public static final String CALLBACK_LOGOUT = "OnLogout";
    public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin";
    public static final String CALLBACK_PAY = "OnPaySuc";
    public static final String CALLBACK_ERROR = "OnError";

    private KSSDKListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("KSSDK", "KSUnityContext***********onCreate**********onCreate");
        super.onCreate(savedInstanceState);
        // It runs after super.onCreate so the Unity player exists before any result is sent.
        initSDK();
    }

    public void initSDK() {
        Log.d("KSSDK", "***********initSDK**********start");
        // Each activity installs its own listener, so results reach the latest activity and not
        // a destroyed earlier one.
        if (listener == null) {
            listener = new KSSDKListener(this);
            KSSDK.getInstance().setSDKListener(listener);
        }
        // Storing this activity lets runOnMainThread work from this point on.
        KSSDK.getInstance().onCreate(this);
        Log.d("KSSDK", "***********initSDK**********end");
    }


    public void exit() {
        // The posted runnable calls finish on this activity, though it is posted through whichever
        // activity KSSDK last stored.
        KSSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * SDK是否支持显示退出页面
     *
     * @return
     */
    public boolean isSupportExit() {
        // The base class always reports support; a subclass must override to say otherwise.
        return true;
    }

    /**
     * SDK是否支持帐号中心
     *
     * @return
     */
    public boolean isSupportAccountCenter() {
        return true;
    }

    /**
     * 是否支持退出登录
     *
     * @return
     */
    public boolean isSupportLogout() {
        return true;
    }

    /**
     * 自定义登录
     *
     * @param cOption
     */
    public abstract void loginCustom(String cOption);

    /**
     * 退出登录
     */
    public abstract void logout();

    public abstract void switchAccount(String cOption);

    /**
     * 购买
     *
     * @param cOption
     */
    public abstract void pay(final String cOption);

    /**
     * 提交角色数据
     *
     * @param param
     */
    public abstract void SubmitPlayerData(String param);


    public void sendCallback(String callbackFunc, String jsonParams) {
        Log.d("KSSDK", "****sendCallback name:" + callbackFunc + " jsonParams:" + jsonParams);
        // A null payload is sent as "", so Unity always receives a string argument.
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, callbackFunc,
                jsonParams==null?"":jsonParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // KSSDK sees the result before the Unity activity handles it.
        KSSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs first, then KSSDK stores this as the current activity; the later hooks follow
        // the same order.
        KSSDK.getInstance().onStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KSSDK.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        KSSDK.getInstance().onResume(this);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        KSSDK.getInstance().onNewIntent(this, newIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        KSSDK.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KSSDK.getInstance().onDestroy(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        KSSDK.getInstance().onRestart(this);
    }
}
