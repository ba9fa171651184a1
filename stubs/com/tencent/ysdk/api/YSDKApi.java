// Stand-in for Tencent's YSDK (its account and pay services are not rebuilt). Each call keeps what
// it is handed in a public static field; recharge answers at once, unpaid. A test answers as the
// SDK would, through the kept listener.
package com.tencent.ysdk.api;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.Platform;
import com.tencent.ysdk.module.user.UserListener;

public class YSDKApi {
    /** The SDK's answer code for a payment that was not made. */
    public static final int PAY_FAILED = -1;

    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static Platform loginPlatform;
    public static boolean loggedOut;
    public static String zoneId;
    public static String saveValue;
    public static boolean isCanChange;
    public static byte[] resData;
    public static String ysdkExt;
    public static PayListener payListener;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void login(Platform platform) {
        loginPlatform = platform;
        loggedOut = false;
    }

    public static void logout() {
        loggedOut = true;
    }

    public static void recharge(String zone, String value, boolean canChange, byte[] icon, String ext,
                                PayListener listener) {
        zoneId = zone;
        saveValue = value;
        isCanChange = canChange;
        resData = icon;
        ysdkExt = ext;
        payListener = listener;
        PayRet unpaid = new PayRet();
        unpaid.ret = PAY_FAILED;
        // Unlike YSDK, which opens its pay screen and answers later, this stub answers within the
        // call.
        listener.OnPayNotify(unpaid);
    }
}
