// Stand-in for a listener of Tencent's YSDK: the SDK, or a test, answers through it.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
