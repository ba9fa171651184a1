// Stand-in for a callback of Huawei's HMS Agent: the SDK, or a test, answers through it.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;

public interface SignOutHandler {
    void onResult(int retCode, SignOutResult signOutResult);
}
