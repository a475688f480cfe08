/*
 * Turns server replies for init, second real-name checks and role reports into calls on the
 * game-facing callback. Init data is stored in the session first. It then either starts an
 * activity named by its "action" entry or goes to the channel interface's init. The second
 * real-name reply builds a login result from session state, picking the user id by channel. Code
 * "1" shows a forced verification dialog before the adult check. Only on that path is a heartbeat
 * restarted, and it exits the game on a forced-logout event.
 */
package com.telmevia.sdk.manager.http;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.telmevia.sdk.base.base.IChannelInterface;
import com.telmevia.sdk.base.bean.ChannelLoginResult;
import com.telmevia.sdk.base.bean.FusionBean;
import com.telmevia.sdk.base.bean.InitBean;
import com.telmevia.sdk.base.inter.ICallBack2Juefeng;
import com.google.gson.Gson;
import com.telmevia.sdk.manager.realname.RealNameDialog;
import com.telmevia.sdk.manager.realname.RealNameVerifyUtil;
import com.telmevia.sdk.manager.util.ChannelGameUtils;
import com.telmevia.sdk.manager.util.SessionUtils;
import com.telmevia.sdk.manager.util.heartBeat.HealthTipDialog;
import com.telmevia.sdk.manager.util.heartBeat.HeartbeatTask;

import java.util.Map;

public class ChannelHttpHandle {

    public static final int SPLASH_INIT_REQUEST = 0xd1;
    public static final int SPLASH_INIT_RESULT = 0xd2;
    private static final String TAG = "YYHSDK_CHANNELHTTP";
    private Activity mActivity;
    private IChannelInterface mChannelInterface;
    private ICallBack2Juefeng callBack;

    public ChannelHttpHandle(Activity activity, IChannelInterface channelInterface, ICallBack2Juefeng callBack) {
        this.mChannelInterface = channelInterface;
        this.mActivity = activity;
        this.callBack = callBack;
    }

    /**
     * Null data fails init with a fixed message. Otherwise the map is saved in SessionUtils before
     * channel init, so later requests can read it.
     */
    public void refreshInit(InitBean bean) {
        Map<String, String> data = bean.getData();
        if (data != null) {
            SessionUtils.getInstance().setInitData(data);
            skipToChannelSplash(new Gson().toJson(data), data);
        } else {
            callBack.onInitFail("渠道参数有误");
        }
    }

    private void skipToChannelSplash(String channelinfo, Map<String, String> data) {
        backToInit(data);
    }


    /**
     * 根据类型初始化渠道
     */
    public void backToInit(Map<String, String> data) {
        Log.d("YYH_BASE", "backToInit() called");
        // An "action" entry replaces channel init: an implicit intent with that action is started
        // and mChannelInterface.init is not called.
        if (data.containsKey("action")) {
            Intent intent = new Intent();
            intent.setAction(data.get("action"));
            mActivity.startActivity(intent);
        } else {
            mChannelInterface.init(mActivity, data);
        }
    }

    public void refreshErrorInit(Integer code, String msg) {
        Log.d("YYH_BASE", "refreshErrorInit() called with: code = [" + code + "], msg = [" + msg + "]");
        callBack.onInitFail(msg);
    }

    public void refreshSecondRealname(FusionBean bean) {
        ChannelLoginResult channelLoginResult;
        // Channels prefixed "QK" drop the two-character prefix before the old-user check, e.g.
        // "QK123" is checked as "123" with the app id. A match sends the third-party user id,
        // otherwise the YYH user id.
        if (SessionUtils.getInstance().getChannelName().startsWith("QK")) {
            channelLoginResult = new ChannelLoginResult()
                    .setToken(SessionUtils.getInstance().getYYHToken())
                    .setAge(SessionUtils.getInstance().getAge())
                    .setBirthday(SessionUtils.getInstance().getBirthday());
            if (ChannelGameUtils.checkOlduserId(SessionUtils.getInstance().getChannelName().substring(2), SessionUtils.getInstance().getYYHAppid())) {
                channelLoginResult.setUserId(SessionUtils.getInstance().getThirdUserId());
            } else {
                channelLoginResult.setUserId(SessionUtils.getInstance().getYYHUserId());
            }
        } else if ("80655".equals(SessionUtils.getInstance().getYYHAppid()) && SessionUtils.getInstance().getChannelName().equals("huanjuyou")) {
            channelLoginResult = new ChannelLoginResult()
                    .setUserId(SessionUtils.getInstance().getThirdUserId())
                    .setToken(SessionUtils.getInstance().getYYHToken())
                    .setAge(SessionUtils.getInstance().getAge())
                    .setBirthday(SessionUtils.getInstance().getBirthday());
        } else {
            channelLoginResult = new ChannelLoginResult()
                    .setUserId(SessionUtils.getInstance().getYYHUserId())
                    .setToken(SessionUtils.getInstance().getYYHToken())
                    .setAge(SessionUtils.getInstance().getAge())
                    .setBirthday(SessionUtils.getInstance().getBirthday());
        }

        // With code "1" the age is read inside onFinish, after the verification dialog closes, not
        // when this method is entered.
        if ("1".equals(bean.getCode())) {
            final ChannelLoginResult result = channelLoginResult;
            RealNameVerifyUtil.getInstance().forceVerify(mActivity, new RealNameDialog.VerifyListener() {
                @Override
                public void onFinish() {
                    // The threshold is inclusive: age 18 succeeds, 17 fails, and an unset age of 0
                    // also fails.
                    if (SessionUtils.getInstance().getAge() >= 18) {
                        callBack.onLoginSuccess(result);
                        HeartbeatTask.restart(mActivity, new HealthTipDialog.HealthTipEvent() {
                            @Override
                            public void onEvent(int heartbeat) {
                                // 2722: 强制下线
                                if (heartbeat == 2722) {
                                    callBack.onExit();
                                }
                            }
                        });
                    } else {
                        callBack.onLoginFail("用户未成年");
                    }
                }
            });
        } else {
            // Any other code skips the dialog and the heartbeat but applies the same age check to
            // the prebuilt result.
            if (SessionUtils.getInstance().getAge() >= 18) {
                Log.d(TAG, "refreshSecondRealname() called with: bean = [" + channelLoginResult + "]");
                callBack.onLoginSuccess(channelLoginResult);
            } else {
                callBack.onLoginFail("用户未成年");
            }
        }
    }

    public void refreshErrorSecondRealname(Integer code, String msg) {
        callBack.onLoginFail(msg);
    }

    /**
     * Role-report failures are only logged; the game is not notified.
     */
    public void refreshErrorSaveRoleInfo(Integer code, String msg) {
        Log.d("juefeng_manager", String.format("角色上报失败 code = %s, msg = %s", code, msg));
    }

    /**
     * Only a reply of "1" is logged; any other reply is ignored.
     */
    public void refreshSaveRoleInfo(String str) {
        if ("1".equals(str)) {
            Log.d("juefeng_manager", "角色上报成功");
        }
    }
}
