// Stand-in for the 360 game SDK's callback: the plugin, or a test, answers through it.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
