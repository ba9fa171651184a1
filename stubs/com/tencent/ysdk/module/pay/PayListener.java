// Stand-in for a listener of Tencent's YSDK: the SDK, or a test, answers through it.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
