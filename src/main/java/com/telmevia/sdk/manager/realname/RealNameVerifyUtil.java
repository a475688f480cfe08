package com.telmevia.sdk.manager.realname;

import android.app.Activity;

public class RealNameVerifyUtil {

    private static RealNameVerifyUtil instance;

    public static synchronized RealNameVerifyUtil getInstance() {
        if (instance == null) {
            instance = new RealNameVerifyUtil();
        }
        return instance;
    }

    /**
     * Shows the real-name dialog; it cannot be cancelled, so the listener hears of it only once a
     * verification succeeds.
     */
    public void forceVerify(Activity activity, RealNameDialog.VerifyListener listener) {
        RealNameDialog dialog = new RealNameDialog(activity);
        dialog.setListener(listener);
        dialog.show();
    }
}
