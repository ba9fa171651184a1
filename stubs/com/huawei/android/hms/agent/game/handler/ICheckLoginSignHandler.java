// Stand-in for a callback of Huawei's HMS Agent: the SDK, or a test, answers through it.
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {
    void onCheckResult(String code, String resultDesc, boolean isCheckSuccess);
}
