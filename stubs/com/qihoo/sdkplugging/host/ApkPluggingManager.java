// Stand-in for the 360 SDK's plugin host: the real-name code it was given, 0 unless set.
package com.qihoo.sdkplugging.host;

public class ApkPluggingManager {
    private static final ApkPluggingManager INSTANCE = new ApkPluggingManager();

    public int paySMZcode;

    public static ApkPluggingManager getInstance() {
        return INSTANCE;
    }

    public int getPaySMZcode() {
        return paySMZcode;
    }
}
