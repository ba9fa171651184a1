// Stand-in for the 360 game SDK's memory cache: an LruCache whose size is in bytes, a Bitmap
// weighing its byte count and anything else one byte.
package com.qihoo.gamecenter.sdk.common.b;

import android.graphics.Bitmap;
import android.util.LruCache;

public class b extends LruCache<String, Object> {
    public b(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Object value) {
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
    }

    public Object a(String key) {
        return get(key);
    }

    public void a(String key, Object value) {
        put(key, value);
    }
}
