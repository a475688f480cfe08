/*
 * Loads a channel implementation named in an assets config file and runs all SDK calls from the
 * game through it. The game's calls pass through this manager to the loaded IChannelInterface, and
 * HTTP work goes through ChannelHttpUtil and ChannelHttpHandle. The nested callback gets the
 * channel's results back, saves login data in the SessionUtils singleton and reports to the game's
 * ICallBack2Juefeng. The constructor must run before anything else, and init must run before
 * login, pay or sync, because those use the activity, the HTTP helpers and the callback that init
 * sets up.
 */
package com.telmevia.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telmevia.sdk.base.base.ChannelBaseManager;
import com.telmevia.sdk.base.base.IChannelInterface;
import com.telmevia.sdk.base.bean.ChannelLoginResult;
import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.bean.ChannelPayResult;
import com.telmevia.sdk.base.bean.ChannelRoleInfo;
import com.telmevia.sdk.base.bean.FileAssetsConfig;
import com.telmevia.sdk.base.inter.CallYYHApplicationListener;
import com.telmevia.sdk.base.inter.ICallBack2Juefeng;
import com.telmevia.sdk.base.inter.ICallBack2Manager;
import com.telmevia.sdk.base.util.DataUtils;
import com.telmevia.sdk.base.util.PreferUtils;
import com.telmevia.sdk.manager.util.ResourceUtils;
import com.telmevia.sdk.base.util.SharedPreferencesHelper;
import com.telmevia.sdk.base.util.YileUtil;
import com.google.gson.Gson;
import com.telmevia.sdk.base.xutils.x;
import com.telmevia.sdk.manager.http.ChannelHttpHandle;
import com.telmevia.sdk.manager.http.ChannelHttpUtil;
import com.telmevia.sdk.manager.realname.InitDialog;
import com.telmevia.sdk.manager.ui.activity.YYHPermissionActivity;
import com.telmevia.sdk.manager.util.ActActivityUtils;
import com.telmevia.sdk.manager.util.IntentUtils;
import com.telmevia.sdk.manager.util.SessionUtils;
import com.telmevia.sdk.manager.util.YYHInitUtil;
import com.telmevia.sdk.manager.util.heartBeat.FcmPayUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Facade between the game and one reflectively created channel; most overrides just forward to
 * mChannelInterface, while init, login, pay, role sync and activity results add session or server
 * steps around the forwarding.
 */
public class ChannelManager extends ChannelBaseManager {

    /**
     * Shared Gson used for logging pay beans and for parsing channel info returned from the splash
     * permission activity.
     */
    private final Gson mGson = new Gson();

    /**
     * Channel implementation created in initManager from the CLASS_MAIN property; almost every
     * method here dereferences it.
     */
    private IChannelInterface mChannelInterface;

    /**
     * Channel name from the CHANNEL property, or from the channel's getThirdType when that
     * property is absent or empty.
     */
    private String mChannelName;


    /**
     * Activity captured in init; channelPay, onSwitch, continueFlow and the splash-result path all
     * use this one rather than the activity passed by their caller.
     */
    private Activity activity;
    private ChannelHttpUtil httpUtil;
    private ChannelHttpHandle httpHandle;
    /**
     * Game-side callback kept from init; the nested callback reaches it through getCallback.
     */
    private ICallBack2Juefeng mCallBack;
    private static final String TAG = "YYHSDK";

    /**
     * Built in initManager only after the channel loads, and used by openActPage.
     */
    private ActActivityUtils actActivityUtils;

    /**
     * PreferUtils is opened before initManager so that preferences are ready while the channel
     * loads; ResourceUtils gets the context last.
     */
    public ChannelManager(Context context) {
        PreferUtils.openFile(context);
        initManager(context);
        ResourceUtils.mContext = context;
    }


    /**
     * Reads the properties file from assets, creates the class named by CLASS_MAIN with its
     * no-argument constructor, then publishes the channel name to DataUtils and SessionUtils.
     */
    private void initManager(Context context) {
        try {
            Properties pp = new Properties();
            InputStream fis = context.getResources().getAssets().open("YYHGameConfig.ini");
            pp.load(fis); // 将属性文件流装载到Properties对象中
            fis.close();
            // A missing CLASS_MAIN turns into the text "null" through String.valueOf, so
            // Class.forName throws and the catch block below takes over.
            String clazz_name = String.valueOf(pp.get("CLASS_MAIN"));
            Class<?> clazz = Class.forName(clazz_name);
            mChannelName = pp.getProperty("CHANNEL");
            mChannelInterface = (IChannelInterface) clazz.newInstance();
            // The config value wins; only a null or empty CHANNEL falls back to the channel's own
            // third-party type.
            if (mChannelName == null || "".equals(mChannelName)) {
                mChannelName = mChannelInterface.getThirdType();
            }
            DataUtils.setChannelName(mChannelName);
            SessionUtils.getInstance().setChannelName(mChannelName);
            Log.d("juefeng_manager", String.format("channel name = %s", mChannelName));
            actActivityUtils = new ActActivityUtils(context, this);
        } catch (Exception e) {
            Toast.makeText(context , "com.telmevia.sdk.channel.ChannelImp 渠道文件缺失" , Toast.LENGTH_LONG).show();
            Log.e("渠道文件缺失",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets up the HTTP helpers and the channel callback, then either shows the privacy dialog or
     * starts initialisation at once. The appId and appKey are saved in the session whichever
     * branch runs.
     */
    @Override
    public void init(final Activity activity, final String appId, final String appKey, final ICallBack2Juefeng callBack) {
        Log.d("YYHSDK===", "init() called with: activity = [" + activity + "], appId = [" + appId + "], callBack = [" + callBack + "]");
        this.activity = activity;
        // httpHandle must exist before httpUtil, because ChannelHttpUtil takes it as a constructor
        // argument.
        httpHandle = new ChannelHttpHandle(activity,mChannelInterface,callBack);
        x.Ext.init(activity.getApplication());
        YileUtil.init(activity);
        mCallBack = callBack;
        // Channel results from here on go through ChannelManagerCallback, which needs mCallBack,
        // assigned on the line before.
        mChannelInterface.setCallback(new ChannelManagerCallback(this));
        httpUtil = new ChannelHttpUtil(activity, httpHandle, this);

        // The dialog is needed only when the stored "privacy" flag is false and the PROTOCOL asset
        // config is true; if either fails, init goes straight to setYYHInit.
        boolean privacy = SharedPreferencesHelper.getBoolean(activity , "privacy" , false);
        if (!privacy && FileAssetsConfig.getBooleConfig(activity , "PROTOCOL")) {
            // The dialog is shown only after the app id has been sent; its msg argument becomes
            // the dialog text.
            httpUtil.senAppId(activity, new CallYYHApplicationListener() {
                @Override
                public void onCallBackAppIdEnd(String msg) {
                    InitDialog initDialog = new InitDialog(activity, msg, new InitDialog.ChannelPrivacyBack() {
                        @Override
                        public void onUserRefuse() {
                            // Refusing consent closes the game activity, so initialisation never
                            // continues.
                            activity.finish();
                        }

                        @Override
                        public void onUserConsent() {
                            setYYHInit(appId, callBack);
                        }
                    });
                    initDialog.show();
                }

                @Override
                public void onCallBackAppIdEr(String msg) {
                    Log.d("YYH", "发送APPID失败");
                    // Failure to send the app id is reported to the game as an init failure, and
                    // no dialog appears.
                    callBack.onInitFail(msg);
                }
            });
        }else {
            setYYHInit(appId, callBack);
        }
        SessionUtils.getInstance().setYYHAppid(appId);
        SessionUtils.getInstance().setYYHAppkey(appKey);

    }


    /**
     * Runs YYHInitUtil with the saved channel name; when it finishes, the switch type is stored
     * before continueFlow, so later steps can read it from the session.
     */
    private void setYYHInit(String appId, final ICallBack2Juefeng callBack) {
        YYHInitUtil initUtil = new YYHInitUtil();
        initUtil.YYHInit(activity, appId, SessionUtils.getInstance().getChannelName(), new YYHInitUtil.YYHInitCallback() {
            @Override
            public void onFinish(boolean isSwitchFlag, String switchType) {
                SessionUtils.getInstance().setSwitchType(switchType);
                continueFlow();
            }

            @Override
            public void onSplashEnd() {
                callBack.onSplashEnd();
            }
        });
    }
    /**
     * Chooses between fetching sub-channel data and starting the channel directly. If the
     * session's init data map is empty, httpUtil.init() requests it; otherwise the channel's init
     * runs at once with the map already held.
     */
    public void continueFlow(){
        Log.d("YYHSDK", "continueFlow() called");
        if (SessionUtils.getInstance().getInitData().isEmpty()) {
            Log.d("初始化数据===", "获取子渠道信息");
            httpUtil.init();
        } else {
            Log.d("初始化数据===", "开始初始化");
            mChannelInterface.init(activity, SessionUtils.getInstance().getInitData());
        }
    }
    /**
     * After an account switch the channel has already logged in, so only the token is pushed to
     * the server. The flag is cleared on both paths, so just the first login after a switch skips
     * the channel.
     */
    @Override
    public void doLogin(final Activity activity) {
        if (SessionUtils.getInstance().isSwitch()) {
            //过度
            saveToken();
        } else {
            mChannelInterface.doLogin(activity);
        }
        SessionUtils.getInstance().setSwitch(false);
    }


    /** 调用登录授权入口
     * Description 登录后，调用这个接口推送渠道返回的登录凭证给服务端。
     */
    @Override
    public void saveToken() {
        httpUtil.saveToken();
    }
    /** 退出游戏 */
    private void exitGame(){
        // Called by the nested callback on channel logout and exit, before the game is told.
        httpUtil.exitGame();
    }

    /**
     * @param roleInfo
     */
    @Override
    public void syncInfo(ChannelRoleInfo roleInfo) {
        // Builds the server payload from the role: the "server" keys take the role's service id
        // and name, type becomes a string, and the game id and channel name come from the session.
        // The map is sent to the server before the channel gets the same role through syncInfo.
        Map<String, String > map = new HashMap();
        map.put("roleId",roleInfo.getRoleId());
        map.put("roleName",roleInfo.getRoleName());
        map.put("serverId",roleInfo.getServiceId());
        map.put("serverName",roleInfo.getServiceName());
        map.put("level",roleInfo.getLevel());
        map.put("attach",roleInfo.getAttach());

        map.put("jfGameId", SessionUtils.getInstance().getYYHAppid());
        map.put("thirdType", SessionUtils.getInstance().getChannelName());
        map.put("type", String.valueOf(roleInfo.getType()));
        httpUtil.saveRoleInfo(map);

        Log.d("YYHsdk_ABGame", "syncInfo() called with: roleInfo = [" + roleInfo + "]");
        mChannelInterface.syncInfo(roleInfo);
    }
    @Override
    public void logoutLogin() {
        mChannelInterface.logoutLogin();
    }

    @Override
    public void exitLogin(Activity context) {
        mChannelInterface.exitLogin(context);
    }

    /**
     * 显示渠道浮标
     * @param context
     */
    @Override
    public void showFloatView(Activity context) {
        mChannelInterface.showFloatView(context);
    }

    /**
     * 隐藏渠道浮标
     */
    @Override
    public void removeFloatView() {
        mChannelInterface.removeFloatView();
    }

    /**
     * @Description: 渠道充值流程
     */
    @Override
    public void showPay(ChannelPayBean payBean) {
        // Does not call the channel directly; FcmPayUtil runs its check with the stored activity,
        // the game callback and this manager.
        Log.d("juefeng_manager", String.format("sdk调用 param = %s", mGson.toJson(payBean)));
        new FcmPayUtil(activity, payBean, mCallBack, this).checkFcm();
    }

    @Override
    public void channelPay(ChannelPayBean payBean) {
        // The step that actually starts the channel's payment UI, always on the activity stored by
        // init.
        mChannelInterface.showPay(activity,payBean);
    }

    @Override
    public void onSwitch() {
        // Account switching is started on the init activity; the result comes back through
        // onSwitchAccount in the nested callback.
        mChannelInterface.switchAccount(activity);
    }


    /**
     * The lifecycle overrides from here through onWindowFocusChanged pass their arguments to the
     * channel unchanged.
     */
    @Override
    public void onCreate(Activity context) {
        mChannelInterface.onCreate(context);
    }

    @Override
    public void onRestart(Activity context) {
        mChannelInterface.onRestart(context);
    }

    @Override
    public void onStart(Activity context) {
        mChannelInterface.onStart(context);
    }

    @Override
    public void onStop(Activity context) {
        mChannelInterface.onStop(context );
    }

    @Override
    public void onResume(Activity context) {
        mChannelInterface.onResume(context);
    }

    @Override
    public void onDestroy(Activity context) {
        mChannelInterface.onDestroy(context);
    }

    @Override
    public void onPause(Activity context) {
        mChannelInterface.onPause(context);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        mChannelInterface.onNewIntent(context, intent);
    }



    /**
     * Two request codes get extra handling before every result, matched or not, is also forwarded
     * to the channel.
     */
    @Override
    public void onActivityResult(final Activity context, int requestCode, final int resultCode, final Intent data) {
        Log.d("YYH_BASE", "onActivityResult() called with: context = [" + context + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Both the splash request code and its result code must match; data is then read without a
        // null check, so that activity must return an intent.
        if (requestCode == YYHPermissionActivity.SPLASH_INIT_REQUEST && resultCode == YYHPermissionActivity.SPLASH_INIT_RESULT) {
            final String channel_info = data.getStringExtra("channel_info");
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Gson turns the channel_info JSON into a raw Map, and the channel is
                    // initialised on the UI thread with the activity from init, not the one passed
                    // here.
                    mChannelInterface.init(activity, mGson.fromJson(channel_info ,  Map.class));
                }
            });
        }

        if (requestCode == IntentUtils.INIT_SPLASH_CODE) {
            Log.d("YYH_BASE", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            // Any result for the splash intent code, whatever its resultCode, passes the session's
            // current init data back to the HTTP handler.
            httpHandle.backToInit(SessionUtils.getInstance().getInitData());
        }
        mChannelInterface.onActivityResult(context, requestCode, resultCode , data);
    }

    @Override
    public void onBackPressed(Activity context) {
        mChannelInterface.onBackPressed(context);
    }

    @Override
    public void onConfigurationChanged(Application context, Configuration newConfig) {
        mChannelInterface.onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mChannelInterface.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String permissions[], int[] grantResults) {
        mChannelInterface.onRequestPermissionsResult(context , requestCode , permissions , grantResults);
    }

    /**
     * Application-level hooks also depend on the constructor having loaded the channel, since init
     * has not run at this point.
     */
    @Override
    public void appOnCreate(Application context) {
        mChannelInterface.appOnCreate(context);
    }

    @Override
    public void appAttachBaseContext(Application context, Context base) {
        mChannelInterface.appAttachBaseContext(context, base);
    }


    /**
     * 打开活动页
     * @param context 上下文
     * @param entryId
     * @param type
     */
    @Override
    public void openActPage(Activity context, String entryId , String type) {
        // Handled by ActActivityUtils rather than the channel; that helper was given this manager
        // when created.
        actActivityUtils.openActPage(context , entryId, type);
    }

    /**
     * 打开第三方功能
     * @param params
     */
    @Override
    public void openThirdAct(Object... params) {
        mChannelInterface.openThirdAct(params);
    }


    /**
     * Turns channel events into session updates and game callbacks; each handler reads the game
     * callback through mManager at call time, so the manager's init must already have run.
     */
    public static class ChannelManagerCallback implements ICallBack2Manager {

        public ChannelManager mManager;

        public ChannelManagerCallback(ChannelManager mManager) {
            this.mManager = mManager;
        }

        /**
         * 初始化成功
         * @param appId     渠道的appid
         */
        @Override
        public void onInitSuccess(String appId) {
            Log.d("juefeng_manager", String.format("初始化成功 appid = %s", appId));
            // The channel's app id is saved before the game hears of success, so code run from
            // onInitSuccess can read it.
            SessionUtils.getInstance().setThirdAppid(appId);
            mManager.getCallback().onInitSuccess();
        }
        /**
         * 初始化失败
         *
         * @param msg
         */
        @Override
        public void onInitFail(String msg) {
            Log.d("juefeng_manager", "初始化失败" + msg);
            mManager.getCallback().onInitFail(msg);
        }

        /**
         * 登录验证成功，服务返回登录信息,用作帐号系统判断用户登录状态
         *
         * @param loginResult
         */
        @Override
        public void onLoginSuccess(ChannelLoginResult loginResult) {
            // Copies the login result into the session and then pushes the token to the server
            // through saveToken; this handler does not call the game's login callback.
            Log.d("juefeng_manager", String.format("登录成功 userId = %s", loginResult.getUserId()));
            //保存渠道的用户唯一标识,该id为渠道的唯一用户名标识
            if (!TextUtils.isEmpty(loginResult.getUserId())) {
                SessionUtils.getInstance().setThirdUserId(loginResult.getUserId());
            }

            //保存渠道登录token  不一定封装到channelToken
            SessionUtils.getInstance().setThirdToken(loginResult.getToken());

            //保存渠道返回的用户名
            SessionUtils.getInstance().setUserName(loginResult.getUsername());

            SessionUtils.getInstance().setAge(loginResult.getAge());

            SessionUtils.getInstance().setBirthday(loginResult.getBirthday());

            SessionUtils.getInstance().setPi(loginResult.getPi());

            SessionUtils.getInstance().setRemark(loginResult.getRemark());

            // A non-empty ID card from the channel is saved as given. Otherwise, if age is
            // positive, the value comes from YileUtil helpers applied to the age. With neither,
            // the earlier session value stays.
            if(loginResult.getIdCard() != null && loginResult.getIdCard().length() > 0){
                SessionUtils.getInstance().setUserIdCard(loginResult.getIdCard());
            } else if(loginResult.getAge() > 0){
                SessionUtils.getInstance().setUserIdCard(YileUtil.getIdCard(YileUtil.getBirthdayByAge(loginResult.getAge())));

            }

            //保存渠道码
            SessionUtils.getInstance().setChannelToken(loginResult.getChannelToken());
            // The app id from init is replaced only when the login result carries a non-empty one.
            if (loginResult.getAppId() != null && !"".equals(loginResult.getAppId())) {
                SessionUtils.getInstance().setThirdAppid(loginResult.getAppId());
            }
            mManager.saveToken();
        }

        /**
         * 登录验证失败，仅供提示,
         *
         * @param msg
         */
        @Override
        public void onLoginFail(String msg) {
            Log.d("juefeng_manager", String.format("登录失败 msg = %s", msg));
            mManager.getCallback().onLoginFail(msg);
        }

        /**
         * 支付成功,仅供支付提示，不当做已发货标识
         *
         * @param result
         */
        @Override
        public void onPaySuccess(ChannelPayResult result) {
            Log.d("juefeng_manager", String.format("支付成功 result = %s", new Gson().toJson(result)));
            mManager.getCallback().onPaySuccess(result);
        }

        /**
         * 支付失败，提示错误信息后，需要做透传信息回调给客户端打开客户端商品列表，或走后续重新下单流程
         *
         * @param msg
         */
        @Override
        public void onPayFailure(String code, String msg) {
            Log.d("juefeng_manager", String.format("支付失败 code = %s， msg = %s", code, msg));
            mManager.getCallback().onPayFailure(code, msg);
        }

        /**
         * 渠道退出登录
         */
        @Override
        public void onLogout() {
            Log.d("juefeng_manager", "登录退出");
            // Server-side exit is triggered before the game callback fires, both here and in
            // onExit.
            mManager.exitGame();
            mManager.getCallback().onLogout();
        }

        @Override
        public void onExit() {
            Log.d("juefeng_manager", "退出游戏");
            mManager.exitGame();
            mManager.getCallback().onExit();

        }

        /**
         * 取消退出游戏
         */
        @Override
        public void onCancelExit() {
            Log.d("juefeng_manager", "取消退出游戏");
            mManager.getCallback().onCancelExit();
        }

        /**
         * 渠道切换账号成功，服务返回登录信息,用作帐号系统判断用户登录状态
         *
         * @param loginResult
         */
        @Override
        public void onSwitchAccount(ChannelLoginResult loginResult) {
            Log.d("juefeng_manager", String.format("切换账号成功 userId = %s", loginResult.getUserId()));
            // Setting the switch flag makes the next doLogin call only saveToken. Unlike
            // onLoginSuccess, this handler leaves remark and app id alone and does not call
            // saveToken; it reports a logout to the game.
            SessionUtils.getInstance().setSwitch(true);
            //保存渠道的用户唯一标识,该id为渠道的唯一用户名标识
            if (!TextUtils.isEmpty(loginResult.getUserId())) {
                SessionUtils.getInstance().setThirdUserId(loginResult.getUserId());
            }

            //保存渠道登录token  不一定封装到channelToken
            SessionUtils.getInstance().setThirdToken(loginResult.getToken());

            //保存渠道返回的用户名
            SessionUtils.getInstance().setUserName(loginResult.getUsername());

            SessionUtils.getInstance().setAge(loginResult.getAge());

            SessionUtils.getInstance().setBirthday(loginResult.getBirthday());

            SessionUtils.getInstance().setPi(loginResult.getPi());

            if(loginResult.getIdCard() != null && loginResult.getIdCard().length() > 0){
                SessionUtils.getInstance().setUserIdCard(loginResult.getIdCard());
            } else if(loginResult.getAge() > 0){
                SessionUtils.getInstance().setUserIdCard(YileUtil.getIdCard(YileUtil.getBirthdayByAge(loginResult.getAge())));

            }

            //保存渠道码
            SessionUtils.getInstance().setChannelToken(loginResult.getChannelToken());

            //切换账号成功之后
            mManager.getCallback().onLogout();
        }

    }

    /**
     * Returns null until init has run.
     */
    public ChannelHttpUtil getHttpUtil() {
        return httpUtil;
    }

    public ICallBack2Juefeng getCallback() {
        return mCallBack;
    }

    public IChannelInterface getChannelInterface() {
        return mChannelInterface;
    }
}
