// Stand-in for the Xiaomi game SDK's platform (Xiaomi's account and pay services are not rebuilt).
// Each call keeps what it is handed in a public static field; pay answers at once, unpaid. A test
// answers as the SDK would, through the kept listener.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    /** The SDK's answer code for a payment that was not made. */
    public static final int PAY_FAILED = -18003;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static Context context;
    public static MiAppInfo appInfo;
    public static OnLoginProcessListener loginListener;
    public static OnExitListner exitListener;
    public static MiBuyInfo buyInfo;
    public static OnPayProcessListener payListener;

    public static void Init(Context ctx, MiAppInfo info) {
        context = ctx;
        appInfo = info;
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        loginListener = listener;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        exitListener = listener;
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        buyInfo = info;
        payListener = listener;
        // Unlike Xiaomi's SDK, which shows its pay screen first, this calls back before returning.
        listener.finishPayProcess(PAY_FAILED);
    }
}
