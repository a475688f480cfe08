/*
 * Decides whether a payment goes ahead from the session's age. At 18 or more the order goes on to
 * the channel manager's pay; below that the game's callback gets a failure with code "-2" and a
 * message that minors cannot top up.
 */
package com.telmevia.sdk.manager.util.heartBeat;

import android.app.Activity;

import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.inter.ICallBack2Juefeng;
import com.telmevia.sdk.manager.ChannelManager;
import com.telmevia.sdk.manager.util.SessionUtils;

/**
 * Anti-addiction check before a payment: only an adult session pays.
 */
public class FcmPayUtil {

    private final Activity activity;
    private final ChannelPayBean payBean;
    private final ICallBack2Juefeng callback;
    private final ChannelManager manager;

    public FcmPayUtil(Activity activity, ChannelPayBean payBean, ICallBack2Juefeng callback, ChannelManager manager) {
        this.activity = activity;
        this.payBean = payBean;
        this.callback = callback;
        this.manager = manager;
    }

    /**
     * Any age under 18, 0 included, takes the failure branch: 17 fails and 18 pays.
     */
    public void checkFcm() {
        // The same 18+ rule ChannelHttpHandle applies at login.
        if (SessionUtils.getInstance().getAge() >= 18) {
            manager.channelPay(payBean);
        } else {
            callback.onPayFailure("-2", "未成年用户不能充值");
        }
    }
}
