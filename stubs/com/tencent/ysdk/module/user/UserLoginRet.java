// Stand-in for YSDK's login answer.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String openId;
    public String accessToken;
}
