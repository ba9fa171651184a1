// Stand-in for the 360 SDK's HTTP callback: the server, or a test, answers through it.
package com.qihoo.net.http.base;

public interface ResponseCallback {
    void onResponse(HttpResponse response);
}
