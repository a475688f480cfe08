/*
 * Bridges the game's channel interface to the UCGameSdk singleton. init hands the SDK its game
 * parameters and registers two event receivers. The SDK's later events for init, login, logout,
 * exit, account switch and payment are then passed on to the ICallBack2Manager stored by
 * setCallback. setCallback must run before init and before any SDK event arrives, because every
 * relaying handler dereferences mCallback. The activity from init or doLogin is kept for syncInfo
 * and logoutLogin, and showPay saves its bean so the payment events can fill the result.
 */
package com.lanritra.jiuyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.telmevia.sdk.base.base.ChannelBaseProxy;
import com.telmevia.sdk.base.bean.ChannelLoginResult;
import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.bean.ChannelPayResult;
import com.telmevia.sdk.base.bean.ChannelRoleInfo;
import com.telmevia.sdk.base.inter.ICallBack2Manager;
import com.telmevia.sdk.manager.util.FileAssetsConfig;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class ChannelImp extends ChannelBaseProxy {


    public static final String TAG = "CHANNEL_GUOPAN";

    /**
     * Activity from the latest init or doLogin call; syncInfo and logoutLogin pass it to the SDK,
     * so it is still null if they run before either of those.
     */
    private Activity mContext;

    private ICallBack2Manager mCallback;

    /**
     * Read from the APPID entry of init's map and sent back to the manager on the init-success
     * event; a map without that key leaves it null.
     */
    private String appId;
    private String appKey;

    /**
     * Captured once when the instance is created, then divided by 1000 into a seconds string; for
     * example 12345 ms becomes "12". syncInfo sends this same value as roleCTime on every call.
     */
    long time = System.currentTimeMillis();
    String nowTimeStamp = String.valueOf(time / 1000);
    /**
     * Bean from the most recent showPay call; the order-created handler reads its fields, so that
     * event relies on showPay having run first.
     */
    ChannelPayBean mPayBean;


    /**
     * After the base switch, reports a logout to the manager, the same signal the SDK's
     * account-switch event sends.
     */
    @Override
    public void switchAccount(Activity context) {
        super.switchAccount(context);

        mCallback.onLogout();
    }

    @Override
    public void setCallback(ICallBack2Manager callback) {
        mCallback = callback;
    }

    @Override
    public void init(Activity context, Map<String, String> thirdParam) {

        Log.d(TAG, String.format("sdk 初始化调用 param = %s", mGson.toJson(thirdParam)));
        mContext = context;
        // The game id below comes from the asset config key "gameId", not from this map.
        appId = thirdParam.get("APPID");
        // 游戏参数
        ParamInfo gameParamInfo = new ParamInfo();/** 游戏id*/
        gameParamInfo.setGameId(FileAssetsConfig.getIntConfig(context, "gameId"));
        /**屏幕方向*/
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        /**设置游戏参数*/
        sdkParams.put("gameParams", gameParamInfo);
        /**设置游戏是否开启权限申请*/
        sdkParams.put("game_had_request_permission", false);
        // A missing-activity failure is only printed; the receivers are still registered and the
        // manager is not told of any init failure.
        try {
            /**初始化SDK, 传入游戏参数*/
            UCGameSdk.defaultSdk().initSdk(context, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
        /**注册SDKEventReceiver监听器*/
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        // Both receivers stay registered until onDestroy; only registered receivers pass SDK
        // events on to the manager.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);
    }

    @Override
    public void doLogin(Activity context) {
        try {

            // Replaced before login so later syncInfo and logoutLogin calls use this activity.
            mContext = context;

            /**调用login接口, 弹出登陆界面进行登录*/
            UCGameSdk.defaultSdk().login(context, null);

        } catch (AliLackActivityException e) {
            e.printStackTrace();
            // Either exception reports a login failure with code "-1"; a successful login arrives
            // later through event 4 in receiver.
            mCallback.onLoginFail("-1");
        } catch (AliNotInitException e) {
            e.printStackTrace();
            mCallback.onLoginFail("-1");
        }
    }

    SDKEventReceiver receiver = new SDKEventReceiver() {


        @Subscribe(event = 1)
        private void onInitSucc() {
            //初始化成功回调
            mCallback.onInitSuccess(appId);
        }

        // An init failure is dropped here, so the manager hears nothing.
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {

            // The SDK's sid becomes the user id, while the token is a fresh random digit string
            // from getToken and is not issued by the SDK.
            String token = getToken();
            ChannelLoginResult loginResult = new ChannelLoginResult();

            loginResult.setUserId(sid).setToken(token);

            mCallback.onLoginSuccess(loginResult);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            // The SDK's message is dropped and the fixed code "-1" is sent, matching doLogin's
            // exception paths.
            mCallback.onLoginFail("-1");
        }


        @Subscribe(event = 13)
        private void onLogoutSucc() {
            //登出成功回调
            mCallback.onLogout();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            //登出失败, 不做处理
        }

        @Subscribe(event = 15)
        private void onExit(String s) {
            // 退出游戏回调
            mCallback.onExit();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String s) {
            // 取消退出, 不做处理
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String s) {
            // An account-switch request is reported as a plain logout, as switchAccount does.
            mCallback.onLogout();
        }


    };

    /**
     * Handles payment events: 7 when an order is created, 8 when the user leaves the pay screen.
     */
    SDKEventReceiver payReceiver = new SDKEventReceiver() {
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            /** 订单创建成功即回调支付成功*/
            ChannelPayResult channelPayResult = new ChannelPayResult();
            // Every result field comes from mPayBean, not from the order argument; when two
            // payments overlap, only the latest bean's values are reported.
            channelPayResult.setOrderId(mPayBean.getCpOrderId())
                    .setRoleId(mPayBean.getRoleId())
                    .setServiceId(mPayBean.getServiceId())
                    .setGoodName(mPayBean.getGoodName())
                    .setGoodDesc(mPayBean.getGoodDesc());
            mCallback.onPaySuccess(channelPayResult);

        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            /**
             * 用户退出支付界面, 回调支付失败
             */
            System.out.println("orderInfo====" + order.getOrderId());
            // Leaving the pay screen always reports failure with the same fixed code and message.
            mCallback.onPayFailure("失败-1", "支付失败");
            Log.i(TAG, "页面关闭");

        }


    };

    @Override
    public void syncUserId(String userId) {
    }

    @Override
    public void syncInfo(ChannelRoleInfo info) {
        // Any exception from the submission is only printed and never reported to the manager.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", info.getRoleId()); //角色Id
        sdkParams.put("roleName", info.getRoleName());  //角色名称
        sdkParams.put("roleLevel", info.getLevel()); //角色等级
        // Sends the instance-creation time held in nowTimeStamp, not a time taken from the role
        // info.
        sdkParams.put("roleCTime", nowTimeStamp); //创建角色的时间 10位，单位秒
        sdkParams.put("zoneId", info.getServiceId());  //玩家所在服务器Id
        sdkParams.put("zoneName", info.getServiceName()); //玩家所在服务器名称
        try {
            UCGameSdk.defaultSdk().submitRoleData(mContext, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPay(Activity activity, ChannelPayBean payBean) {

        // Saved before the SDK call so the payment event handlers can read it.
        mPayBean = payBean;

        SDKParams sdkParams = new SDKParams();


        // The same fixed server notification address goes with every order.
        sdkParams.put("notifyUrl", "https://pay.example/api/mix/syntonyOrder/jiuyou");

        // The amount, order id and account id are taken from the bean as they are; the signature
        // also comes ready-made from the bean.
        sdkParams.put("amount", payBean.getMoney());
        // cp生成的唯一订单号

        sdkParams.put("cpOrderId", payBean.getCpOrderId());
        // 用户ID
        sdkParams.put("accountId", payBean.getChannelOther());


        // 签名方式


        sdkParams.put("signType", "MD5");

        // 签名
        sdkParams.put("sign", payBean.getSignature());


        // If pay throws, failure is reported at once; otherwise the result comes later through
        // payReceiver.
        try {
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onPayFailure("失败-1", "支付失败");
        }
    }

    @Override
    public void showFloatView(Activity context) {
    }

    @Override
    public void removeFloatView() {
    }

    @Override
    public void appOnCreate(Application application) {
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, String.format("onCreate call context = %s", activity));
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, String.format("onStart call context = %s", activity));
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, String.format("onPause call context = %s", activity));
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, String.format("onResume call context = %s", activity));
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, String.format("onStop call context = %s", activity));
    }

    @Override
    public void onDestroy(Activity activity) {
        /** 如果有receiver不需要的时候,需要开发者调用反注册 */
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);
        receiver = null;
        // Both receivers are unregistered and cleared, so no further SDK events reach the manager.
        payReceiver = null;
        Log.d(TAG, String.format("onDestroy call context = %s", activity));
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, String.format("onRestart call context = %s", activity));
    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, String.format("onNewIntent call context = %s", activity));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, String.format("onActivityResult call context = %s", activity));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        Log.d(TAG, String.format("onConfigurationChanged call configuration = %s", newConfig));


    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void exitLogin(Activity context) {
        try {
            // The exit confirmation comes later as event 15, which reports onExit; cancelling is
            // event 16, which does nothing. Errors here are only printed.
            UCGameSdk.defaultSdk().exit(context, null);
        } catch (AliLackActivityException ae) {
            //调用接口时传入的activity不能为空
            ae.printStackTrace();
        } catch (AliNotInitException e) {
            //调用SDK接口前请先初始化SDK
            e.printStackTrace();
        }


    }

    @Override
    public void logoutLogin() {
        try {
            // Uses the activity saved by init or doLogin; the logout itself is reported through
            // event 13.
            UCGameSdk.defaultSdk().logout(mContext, null);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String sign(Map<String, String> paramMap, String signKey) {
        TreeMap<String, String> params = new TreeMap<>(paramMap);
        StringBuilder waitSignStringBuilder = new StringBuilder(1024);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"sign".equals(entry.getKey()) && !"signType".equals(entry.getKey()) && entry.getValue() != null) {
                waitSignStringBuilder.append(entry.getKey());
                waitSignStringBuilder.append("=");
                waitSignStringBuilder.append(entry.getValue());
            }
        }

        waitSignStringBuilder.append(signKey);
        String waitSignString = waitSignStringBuilder.toString().replaceAll("&", "");
        return MD5Util.md5(waitSignString).toLowerCase();
    }


    /**
     * The loop runs for i from 0 to 20 inclusive, 21 passes, and each pass appends one
     * SecureRandom digit from 0 to 9, giving a 21-character numeric string.
     */
    private String getToken() {
        Random randomToken = new SecureRandom();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i <= 20; i++) {
            s.append(randomToken.nextInt(10));
        }
        return s.toString();
    }


}
