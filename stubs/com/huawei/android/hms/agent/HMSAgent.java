// Stand-in for Huawei's HMS Agent (the HMS services are not rebuilt). Each call keeps what it is
// handed in a public static field and answers nothing, but for pay, which answers at once, unpaid.
// A test answers as the SDK would, through the kept handler.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgent {
    /** The SDK's answer code for a payment that was not made. */
    public static final int PAY_FAILED = -1;

    public static Application application;
    public static Activity connectActivity;
    public static ConnectHandler connectHandler;
    public static Activity updateActivity;

    public static void init(Application app) {
        application = app;
    }

    public static void destroy() {
        application = null;
    }

    /**
     * The handler is never called, unlike HMS, which reports the connection result.
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        connectActivity = activity;
        connectHandler = handler;
    }

    public static void checkUpdate(Activity activity) {
        updateActivity = activity;
    }

    public static final class Game {
        public static LoginHandler loginHandler;
        public static GamePlayerInfo playerInfo;
        public static SaveInfoHandler saveInfoHandler;
        public static boolean floatWindowShown;

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            playerInfo = info;
            saveInfoHandler = handler;
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }
    }

    public static final class Hwid {
        public static SignInHandler signInHandler;
        public static SignOutHandler signOutHandler;

        public static void signIn(boolean forceLogin, SignInHandler handler) {
            signInHandler = handler;
        }

        public static void signOut(SignOutHandler handler) {
            signOutHandler = handler;
        }
    }

    public static final class Pay {
        public static PayReq request;
        public static PayHandler handler;

        /**
         * Answers at once, unpaid, unlike HMS, which answers after its payment screen closes.
         */
        public static void pay(PayReq req, PayHandler payHandler) {
            request = req;
            handler = payHandler;
            payHandler.onResult(PAY_FAILED, null);
        }
    }
}
