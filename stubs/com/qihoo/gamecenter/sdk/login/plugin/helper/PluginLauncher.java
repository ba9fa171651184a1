// Stand-in for the 360 game SDK's plugin launcher (the plugin screens are not rebuilt): it keeps
// the intent and the callback, and a test finishes the plugin through the kept callback.
package com.qihoo.gamecenter.sdk.login.plugin.helper;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class PluginLauncher {
    public static Intent intent;
    public static IDispatcherCallback callback;

    public static void launch(Activity activity, Intent pluginIntent, IDispatcherCallback pluginCallback) {
        intent = pluginIntent;
        callback = pluginCallback;
    }
}
