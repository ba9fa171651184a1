// Stand-in for the 360 game SDK's entry point: it keeps the application it is started with.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Application;

public class Matrix {
    public static Application application;

    public static void initInApplication(Application app) {
        application = app;
    }
}
