// Stand-in for the 360 SDK's HTTP answer.
package com.qihoo.net.http.base;

public class HttpResponse {
    public int code;
    public String body;
    public String errorMessage;

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
