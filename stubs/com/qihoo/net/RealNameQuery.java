// Stand-in for the 360 real-name server call: it keeps what it is handed, and the server's answer
// comes from a test through the kept callback.
package com.qihoo.net;

import com.qihoo.net.http.base.ResponseCallback;

public class RealNameQuery {
    public static String appKey;
    public static String userId;
    public static ResponseCallback callback;

    public static void query(String key, String user, ResponseCallback responseCallback) {
        appKey = key;
        userId = user;
        callback = responseCallback;
    }
}
