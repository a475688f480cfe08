/*
 * Sends the SDK's server requests for a channel session: init, role report, token save (login
 * registration), logout, second real-name and the privacy-protocol fetch. Parameters are read from
 * the SessionUtils singleton. Replies go to ChannelHttpHandle for init, role and second real-name,
 * and to this class for token save and logout. In the login chain, saveToken leads to
 * refreshSaveToken, which stores the YYH user id and token in the session and in DataUtils. It
 * then either opens a post-login notice page or syncs age and third-party id and runs
 * secondRealName. The privacy fetch posts the game id and hands the reply to listeners held in
 * CallBackManager.
 */
package com.telmevia.sdk.manager.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telmevia.sdk.base.base.CallBackManager;
import com.telmevia.sdk.base.bean.FusionBean;
import com.telmevia.sdk.base.inter.CallYYHApplicationListener;
import com.telmevia.sdk.base.myhttp.ProxyUtils;
import com.telmevia.sdk.base.ui.activity.WebViewActivity;
import com.telmevia.sdk.base.util.Constance;
import com.telmevia.sdk.base.util.DataUtils;
import com.telmevia.sdk.base.util.SecurityUtils;
import com.telmevia.sdk.base.util.SystemUtils;
import com.telmevia.sdk.base.util.YileUtil;
import com.google.gson.Gson;
import com.telmevia.sdk.base.xutils.common.Callback;
import com.telmevia.sdk.base.xutils.http.RequestParams;
import com.telmevia.sdk.base.xutils.x;
import com.telmevia.sdk.manager.ChannelManager;
import com.telmevia.sdk.manager.util.ExtInfoBean;
import com.telmevia.sdk.manager.util.SIMCardInfo;
import com.telmevia.sdk.manager.util.SessionUtils;
import com.telmevia.sdk.manager.util.YYHInitUtil;

import java.util.Map;

public class ChannelHttpUtil {
    private final Activity context;
    private final ChannelHttpHandle channelHttpHandle;
    private final ChannelManager mChannelManager;
    private Handler handler;
    /**
     * Wraps saveToken so the token request can be posted to the handler instead of being called
     * directly.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            saveToken();
        }
    };

    public ChannelHttpUtil(Activity activity, ChannelHttpHandle channelHttpHandle, ChannelManager channelManager) {
        this.context = activity;
        this.channelHttpHandle = channelHttpHandle;
        this.mChannelManager = channelManager;
        // The no-argument Handler binds to the Looper of the constructing thread, so this class
        // must be built on a thread that has one, normally the UI thread.
        handler = new Handler();
    }

    /**
     * 初始化请求
     */
    public void init() {
        // Channel names prefixed "QK" are collapsed to "QK" for init, e.g. "QK123" is sent as
        // "QK". saveRoleInfo and the other requests send the full name.
        ProxyUtils.getHttpProxy().init(channelHttpHandle, SessionUtils.getInstance().getYYHAppid(), !SessionUtils.getInstance().getChannelName().startsWith("QK") ?
                SessionUtils.getInstance().getChannelName() : "QK");
    }

    /**
     * 角色信息上报
     */
    public void saveRoleInfo(Map<String, String> map) {
        // Each optional role field missing from the map is sent as an empty string. "type" is
        // passed through unchanged and may be null.
        String roleLevel = map.get("level");
        String experience = map.get("experience");
        String roleId = map.get("roleId");
        String roleName = map.get("roleName");
        String serverId = map.get("serverId");
        String serverName = map.get("serverName");
        String attach = map.get("attach");

        ProxyUtils.getHttpProxy().saveRoleInfo(
                channelHttpHandle, SessionUtils.getInstance().getYYHAppid(), SessionUtils.getInstance().getChannelName(),
                SessionUtils.getInstance().getThirdUserId(), map.get("type"),
                roleLevel != null ? roleLevel : "",
                roleId != null ? roleId : "", roleName != null ? roleName : "", serverId != null ? serverId : "", serverName != null ? serverName : "",
                experience != null ? experience : "", attach != null ? attach : "");
    }


    /**
     * 注册请求
     */
    public void saveToken() {

        // Passing this as the target routes the reply to refreshSaveToken on success or
        // refreshErrorSaveToken on failure. The ext info is rebuilt on every call.
        ProxyUtils.getHttpProxy().saveToken(this, SessionUtils.getInstance().getThirdToken(), SessionUtils.getInstance().getUserName(),
                SessionUtils.getInstance().getChannelName(), SessionUtils.getInstance().getYYHAppid(), SessionUtils.getInstance().getThirdAppid(),
                SystemUtils.getDeviceInfo(), SessionUtils.getInstance().getThirdUserId(), SessionUtils.getInstance().getChannelToken(),
                SessionUtils.getInstance().getUserIdCard(), getExtInfo(), SessionUtils.getInstance().getPi(), SessionUtils.getInstance().getRemark());
    }

    /**
     * 隐私权限
     */
    public void senAppId(Context context, CallYYHApplicationListener callYYHApplicationListener) {
        // The listener is stored in CallBackManager before the request is posted, so it is in
        // place when endInitMsg or onError runs.
        CallBackManager.getInstance().setCallYYHApplicationListener(callYYHApplicationListener);//设置参数

        String url = "https://api.gamehub.example/api/protocol/gameProtocol";
        RequestParams requestParams = new RequestParams(url);
        // The game id comes from the "YYH_APPID" manifest meta-data of the given context, not from
        // the session.
        requestParams.addBodyParameter("jfGameId", SystemUtils.getMetaData("YYH_APPID", context));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                endInitMsg(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request goes to the error listener with a fixed message.
                CallBackManager.getInstance().getCallAppIDListener().onCallBackAppIdEr("隐私权限请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 隐私加载完毕
     */
    public void endInitMsg(String result) {
        // Replies of three characters or fewer are treated as error codes and sent to
        // onCallBackAppIdEr, e.g. "0" or "-1". Longer replies are passed on as protocol content,
        // and an exception thrown by that listener is caught and logged.
        if (result.length() > 3) {
            try {
                CallBackManager.getInstance().getCallAppIDListener().onCallBackAppIdEnd(result);
            } catch (Exception e) {
                Log.d("Exception", "隐私协议错误");
            }
        } else {
            Log.d("权限", result);
            CallBackManager.getInstance().getCallAppIDListener().onCallBackAppIdEr(result);
        }
    }

    /**
     * 登录回调
     */
    public void refreshSaveToken(FusionBean str) {
        // Only code "1" counts as success. The data field is the YYH user id and is stored as its
        // string form.
        if ("1".equals(str.getCode())) {
            SessionUtils.getInstance().setYYHUserId(String.valueOf(str.getData()));
            SessionUtils.getInstance().setYYHToken(str.getToken());

            // Token and user id are written both to the session and to DataUtils, so they persist
            // beyond the session object.
            DataUtils.putYYHToken(str.getToken());
            DataUtils.putYYHUserId(String.valueOf(str.getData()));

            // In login switch mode a notice page opens with the token and channel id as query
            // values. The real-name step is skipped, so this method issues no login callback on
            // that branch.
            if (YYHInitUtil.switchType_login.equals(SessionUtils.getInstance().getSwitchType())) {

                String showUrl = String.format("%s?appType=android&token=%s&appInfo=%s", Constance.transferNotice_afterLogin, SessionUtils.getInstance().getYYHToken()
                        , SessionUtils.getInstance().getChannelId());

                WebViewActivity.createWebViewActivity(context, showUrl);

            } else {

                // The server's age is used only when the session has none (≤ 0) and the server's
                // is positive. The birthday is derived from it only if empty, e.g. session age 0
                // and server age 20 give age 20 and getBirthdayByAge(20).
                if (SessionUtils.getInstance().getAge() <= 0 && str.getRealNameInfo().getAge() > 0) {
                    SessionUtils.getInstance().setAge(str.getRealNameInfo().getAge());
                    if (SessionUtils.getInstance().getBirthday() == null || SessionUtils.getInstance().getBirthday().length() == 0) {
                        SessionUtils.getInstance().setBirthday(YileUtil.getBirthdayByAge(str.getRealNameInfo().getAge()));
                    }
                }
                // A non-empty third-party id from the server overrides the session value, is
                // persisted and is pushed to the channel interface before the real-name request,
                // which reads it.
                if (str.getRealNameInfo().getThirdUserId() != null && !"".equals(str.getRealNameInfo().getThirdUserId())) {
                    String thirdUserId = str.getRealNameInfo().getThirdUserId();
                    SessionUtils.getInstance().setThirdUserId(thirdUserId);
                    DataUtils.putThirdUserId(thirdUserId);
                    mChannelManager.getChannelInterface().syncUserId(thirdUserId);
                }
                secondRealName();
            }
        } else {
            //执行失败
            mChannelManager.getCallback().onLoginFail(str.getMsg());
        }
    }

    /**
     * 注册错误
     */
    public void refreshErrorSaveToken(Integer code, String msg) {
        // Failure shows a toast and ends the login in failure.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        mChannelManager.getCallback().onLoginFail(msg);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {

        // Every field, including the fixed "5" and the current millisecond timestamp, is
        // Base64-encoded before sending. The reply goes to refreshLogout or refreshErrorLogout.
        ProxyUtils.getHttpProxy().logout(this, SecurityUtils.encodeBase64String(SessionUtils.getInstance().getYYHToken()), SecurityUtils.encodeBase64String("5"),
                SecurityUtils.encodeBase64String(SessionUtils.getInstance().getChannelName()), SecurityUtils.encodeBase64String(SessionUtils.getInstance().getYYHAppid())
                , SecurityUtils.encodeBase64String(SessionUtils.getInstance().getThirdAppid()), SecurityUtils.encodeBase64String(String.valueOf(System.currentTimeMillis()))
                , SecurityUtils.encodeBase64String(SessionUtils.getInstance().getThirdUserId()));
    }

    public void refreshLogout(FusionBean bean) {

    }

    public void refreshErrorLogout(Integer code, String msg) {

    }

    /**
     * The reply lands in ChannelHttpHandle.refreshSecondRealname or refreshErrorSecondRealname,
     * which ends the login.
     */
    private void secondRealName() {
        // 二次实名
        ProxyUtils.getHttpProxy().secondRealname(channelHttpHandle,
                SessionUtils.getInstance().getThirdToken(),
                SessionUtils.getInstance().getThirdUserId(),
                SessionUtils.getInstance().getChannelName(),
                SessionUtils.getInstance().getYYHAppid(),
                SessionUtils.getInstance().getThirdAppid(),
                SystemUtils.getDeviceInfo(),
                SessionUtils.getInstance().getThirdUserId());
    }

    /**
     * 构建扩展信息（Base64 编码的 JSON）
     */
    private String getExtInfo() {
        ExtInfoBean bean = new ExtInfoBean();
        // The phone number is read from the SIM only when DataUtils has a mobile config value;
        // otherwise an empty string is sent.
        if (TextUtils.isEmpty(DataUtils.getMobileConfig())) {
            bean.setMobile("");
        } else {
            bean.setMobile(new SIMCardInfo(context).getNativePhoneNumber());
        }
        bean.setMd5Sign(SystemUtils.getPackageSign());
        bean.setPackageName(x.app().getPackageName());
        // The bean, holding phone, package signature and package name, is serialized to JSON and
        // then Base64-encoded as one string.
        return SecurityUtils.encodeBase64String(new Gson().toJson(bean));
    }

}
