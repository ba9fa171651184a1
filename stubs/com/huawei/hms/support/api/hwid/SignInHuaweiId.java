// Stand-in for the HMS account entity that a sign-in answers with.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String openId;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
