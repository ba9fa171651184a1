// Stand-in for the account platforms that YSDK logs in on.
package com.tencent.ysdk.module.user;

public enum Platform {
    QQ, WX
}
