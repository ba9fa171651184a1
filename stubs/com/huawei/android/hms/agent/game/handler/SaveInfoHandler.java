// Stand-in for a callback of Huawei's HMS Agent: the SDK, or a test, answers through it.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int retCode);
}
