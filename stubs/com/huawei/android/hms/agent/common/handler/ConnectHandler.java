// Stand-in for a callback of Huawei's HMS Agent: the SDK, or a test, answers through it.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
