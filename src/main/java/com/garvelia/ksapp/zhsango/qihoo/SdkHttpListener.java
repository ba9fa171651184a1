/*
 * Callback for an HTTP request that receives either the response body or a cancellation.
 */
package com.garvelia.ksapp.zhsango.qihoo;

public interface SdkHttpListener {
	public void onResponse(String responseString);
	public void onCancelled();
}
