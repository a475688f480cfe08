/*
 * Runs SDK startup in order: an optional splash, then the network init call, then reporting the
 * result to the game. YYHInit registers a listener with CallBackManager whose splashFinish reports
 * onSplashEnd and starts init with the Base64-encoded app id and third-party type. That listener
 * fires at once when SplashTime is 0, or from SplashActivity after its delay. refreshYYHInit and
 * refreshYYHErrorInit then report to the stored callback, so YYHInit must run first.
 */
package com.telmevia.sdk.manager.util;

import android.content.Context;
import android.content.Intent;

import com.telmevia.sdk.base.base.CallBackManager;
import com.telmevia.sdk.base.bean.YYHInitBean;
import com.telmevia.sdk.base.inter.ICallActitvitListener;
import com.telmevia.sdk.base.myhttp.ProxyUtils;
import com.telmevia.sdk.base.ui.activity.WebViewActivity;
import com.telmevia.sdk.base.util.Constance;
import com.telmevia.sdk.base.util.DataUtils;
import com.telmevia.sdk.base.util.SecurityUtils;
import com.telmevia.sdk.manager.ui.activity.SplashActivity;

public class YYHInitUtil {

    /**
     * For this switch type, refreshYYHInit shows the notice page instead of finishing.
     */
    public final static String switchType_init = "init";
    public final static String switchType_login = "afterLogin";
    private Context mContext;
    private YYHInitCallback mCallback;

    public void YYHInit(Context context, final String appId, final String thirdType,final YYHInitCallback callback) {
        mContext = context;
        mCallback = callback;

        // Registered before the splash starts because SplashActivity reads this listener when its
        // timer ends.
        CallBackManager.getInstance().setActivityCallBack(new ICallActitvitListener() {
            @Override
            public void splashFinish() {
                callback.onSplashEnd();
                ProxyUtils.getHttpProxy().yyhInit(YYHInitUtil.this,SecurityUtils.encodeBase64String(appId),SecurityUtils.encodeBase64String(thirdType));
            }
        });
        // A missing or invalid SplashTime also reads as 0, so no splash screen is shown in that
        // case either.
        if(FileAssetsConfig.getIntConfig(context,"SplashTime")==0){
            //写0就是没有开屏图，直接成功回调，进行SDK初始化
            CallBackManager.getInstance().getActivityCallBack().splashFinish();
        }else{
            //先打开开屏界面
            mContext.startActivity(new Intent(mContext, SplashActivity.class));
        }
    }


    public void refreshYYHInit(YYHInitBean yyhInitBean){
        // Example: switchFlag true with switchType "init" opens the notice page, and onFinish is
        // not called; true with "afterLogin", or any false flag, caches the mobile config and
        // calls onFinish with those values.
        if(yyhInitBean.getData().isSwitchFlag() && switchType_init.equals(yyhInitBean.getData().getSwitchType())){
            //直接显示通知页面
            WebViewActivity.createWebViewActivity(mContext,String.format("%s?appType=android", Constance.transferNotice_init));
        }else {
            //缓存手机号配置数据
            DataUtils.setMobileConfig(yyhInitBean.getData().getMobileConfig());
            //初始化的回调包括是否开启强制绑定
            mCallback.onFinish(yyhInitBean.getData().isSwitchFlag(),yyhInitBean.getData().getSwitchType());
        }
    }

    /**
     * Any error is reported as no switch with an empty type.
     */
    public void refreshYYHErrorInit(Integer code,String message){
        //异常，表示不走绑定
        mCallback.onFinish(false,"");
    }


    public interface YYHInitCallback {
        void onFinish(boolean isSwitchFlag,String switchType);
        void onSplashEnd();
    }
}
