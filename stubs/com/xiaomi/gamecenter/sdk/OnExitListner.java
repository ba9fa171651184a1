// Stand-in for a listener of the Xiaomi game SDK: the SDK, or a test, answers through it.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
