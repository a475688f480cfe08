// Stand-in for xUtils as bundled in the SDK's package (stubs/): the application holder and the
// HTTP manager the SDK calls.
package com.telmevia.sdk.base.xutils;

import android.app.Application;

public final class x {

    private static Application sApp;
    private static final HttpManager sHttp = new HttpManager();

    private x() {
    }

    public static Application app() {
        return sApp;
    }

    public static HttpManager http() {
        return sHttp;
    }

    public static class Ext {

        public static void init(Application app) {
            sApp = app;
        }
    }
}
