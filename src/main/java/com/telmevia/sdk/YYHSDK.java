/*
 * Forwards each of the game's calls to the ChannelManager from manager(), and turns the manager's
 * reports into the listener's bean types. Paying takes two steps. showPay builds a ChannelPayBean,
 * keeps it in mPayBean and asks the SDK server to create the order, with this object as the
 * callback. refreshCreateOrder then completes the bean and opens the channel pay, while any server
 * failure reaches the game as a pay failure.
 */
package com.telmevia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.telmevia.sdk.base.bean.ChannelLoginResult;
import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.bean.ChannelPayResult;
import com.telmevia.sdk.base.bean.ChannelRoleInfo;
import com.telmevia.sdk.base.inter.ICallBack2Juefeng;
import com.telmevia.sdk.base.myhttp.ProxyUtils;
import com.telmevia.sdk.base.util.SystemUtils;
import com.telmevia.sdk.interf.SDKEventListener;
import com.telmevia.sdk.manager.ChannelManager;
import com.telmevia.sdk.manager.util.SessionUtils;
import com.telmevia.sdk.services.bean.CreatOrderInfo;
import com.telmevia.sdk.services.bean.LoginErrorMsg;
import com.telmevia.sdk.services.bean.LogincallBack;
import com.telmevia.sdk.services.bean.PayFaildInfo;
import com.telmevia.sdk.services.bean.PaySuccessInfo;
import com.telmevia.sdk.services.bean.YYHOrderInfo;
import com.telmevia.sdk.services.bean.YYHRoleInfo;

/**
 * The game's entry to the SDK. Every call goes to the ChannelManager that YYHChannelFactory built
 * when the application attached; what the manager reports goes to the game's SDKEventListener.
 */
public class YYHSDK {

	private static final String TAG = "YYHSDK";

	private static YYHSDK instance;

	/**
	 * Set by init and read by every callback and by both createOrder answers, so init must run
	 * before any of them.
	 */
	private SDKEventListener mListener;

	/**
	 * The order waiting for the SDK server's createOrder answer.
	 */
	private ChannelPayBean mPayBean;

	public static synchronized YYHSDK getInstance() {
		if (instance == null) {
			instance = new YYHSDK();
		}
		return instance;
	}

	/**
	 * Looks the manager up on every call instead of caching it, so it sees the latest register;
	 * before register it returns null.
	 */
	private ChannelManager manager() {
		return YYHChannelFactory.getInstance().getManager();
	}

	public void init(Activity activity, SDKEventListener listener) {
		mListener = listener;
		// The app id and key are looked up with the keys YYH_APPID and YYH_APPKEY through
		// SystemUtils.getMetaData on this activity.
		manager().init(activity, SystemUtils.getMetaData("YYH_APPID", activity), SystemUtils.getMetaData("YYH_APPKEY", activity),
				new ICallBack2Juefeng() {
					@Override
					public void onInitSuccess() {
						mListener.onInitSuccess("初始化成功", true);
					}

					@Override
					public void onInitFail(String msg) {
						mListener.onInitFaild(msg);
					}

					@Override
					public void onLoginSuccess(ChannelLoginResult loginResult) {
						// Only the user id and token reach the game; ChannelLoginResult's getters
						// make each "" rather than null when the channel left it unset.
						LogincallBack callBack = new LogincallBack();
						callBack.userId = loginResult.getUserId();
						callBack.token = loginResult.getToken();
						mListener.onLoginSuccess(callBack);
					}

					@Override
					public void onLoginFail(String msg) {
						mListener.onLoginFailed(new LoginErrorMsg(msg));
					}

					@Override
					public void onPaySuccess(ChannelPayResult result) {
						mListener.onPaySuccessCallback(new PaySuccessInfo(result.getOrderId()));
					}

					@Override
					public void onPayFailure(String code, String msg) {
						mListener.onPayFaildCallback(new PayFaildInfo(code, msg));
					}

					@Override
					public void onLogout() {
						mListener.onLogoutLogin();
					}

					@Override
					public void onExit() {
						mListener.onExit("退出游戏");
					}

					@Override
					public void onCancelExit() {
						mListener.onCancleExit("取消退出");
					}

					@Override
					public void onSplashEnd() {
						mListener.onSplashEnd();
					}

					@Override
					public void openRechargePage() {
						// The listener has no recharge page call; the game's own page is out of reach here.
						Log.d(TAG, "openRechargePage() called");
					}
				});
	}

	public void doLogin(Activity activity) {
		manager().doLogin(activity);
	}

	/**
	 * The activity is dropped here and in switchAccount, because the manager's logoutLogin and
	 * onSwitch take no arguments.
	 */
	public void logoutLogin(Activity activity) {
		manager().logoutLogin();
	}

	public void switchAccount(Activity activity) {
		manager().onSwitch();
	}

	public void exitLogin(Activity activity) {
		manager().exitLogin(activity);
	}

	public void showFloatView(Activity activity) {
		manager().showFloatView(activity);
	}

	/**
	 * The SDK server creates the order first; its answer completes the bean before the channel's
	 * pay opens.
	 */
	public void showPay(Activity activity, YYHOrderInfo orderInfo) {
		// Field names change on the way: goodsName becomes goodName, goodsDes goodDesc, price
		// money, serverId serviceId and remark remarkInfo. The game id comes from the session, not
		// the order.
		ChannelPayBean payBean = new ChannelPayBean();
		payBean.setCpOrderId(orderInfo.getCpOrderId())
				.setGoodsId(orderInfo.getGoodsId())
				.setGoodName(orderInfo.getGoodsName())
				.setGoodDesc(orderInfo.getGoodsDes())
				.setMoney(orderInfo.getPrice())
				.setServiceId(orderInfo.getServerId())
				.setServiceName(orderInfo.getServerName())
				.setRoleId(orderInfo.getRoleId())
				.setRoleName(orderInfo.getRoleName())
				.setLevel(orderInfo.getLevel())
				.setRemarkInfo(orderInfo.getRemark())
				.setYYHGameId(SessionUtils.getInstance().getYYHAppid());
		// Stored before the request goes out, because refreshCreateOrder completes this same
		// object; each showPay replaces it, so only one order waits at a time.
		mPayBean = payBean;
		// HttpApi names refreshCreateOrder and refreshErrorCreateOrder by string as this
		// callback's answer methods, so renaming either must be matched there. The session's
		// channel name is sent as thirdType and the bean's game id as jfGameId.
		ProxyUtils.getHttpProxy().createOrder(this, SessionUtils.getInstance().getYYHToken(), payBean.getYYHGameId(),
				SessionUtils.getInstance().getChannelName(), String.valueOf(payBean.getCpOrderId()), payBean.getMoney(),
				payBean.getGoodsId(), payBean.getGoodName(), payBean.getGoodDesc(), String.valueOf(payBean.getRoleId()),
				String.valueOf(payBean.getRoleName()), String.valueOf(payBean.getServiceId()),
				String.valueOf(payBean.getServiceName()), payBean.getLevel(), String.valueOf(payBean.getRemarkInfo()));
	}

	public void refreshCreateOrder(CreatOrderInfo orderInfo) {
		// Only code "1" is success. Any other code, null included, is passed on with the server's
		// message, and the channel pay is not opened; for example, code "0" with msg "x" gives
		// PayFaildInfo("0", "x").
		if (!"1".equals(orderInfo.getCode())) {
			mListener.onPayFaildCallback(new PayFaildInfo(orderInfo.getCode(), orderInfo.getMsg()));
			return;
		}
		// The server's order id, signature and account id complete the bean, and the game hears of
		// the order before the channel pay opens.
		mPayBean.setYYHOrderId(orderInfo.getOrderId());
		mPayBean.setSignature(orderInfo.getSign());
		mPayBean.setChannelOther(orderInfo.getAccountId());
		mListener.onCreatedOrder(orderInfo);
		manager().showPay(mPayBean);
	}

	public void refreshErrorCreateOrder(Integer code, String msg) {
		// String.valueOf turns 500 into "500" and a null code into "null".
		mListener.onPayFaildCallback(new PayFaildInfo(String.valueOf(code), msg));
	}

	/**
	 * Server fields become service fields and gameRoleLevel becomes level; values pass as the
	 * getters return them.
	 */
	public void syncInfo(YYHRoleInfo roleInfo) {
		manager().syncInfo(new ChannelRoleInfo()
				.setRoleId(roleInfo.getRoleId())
				.setRoleName(roleInfo.getRoleName())
				.setServiceId(roleInfo.getServerId())
				.setServiceName(roleInfo.getServerName())
				.setLevel(roleInfo.getGameRoleLevel())
				.setAttach(roleInfo.getAttach())
				.setType(roleInfo.getType()));
	}

	/**
	 * From here on, each hook passes its arguments straight to the manager method of the same
	 * name.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		manager().onWindowFocusChanged(hasFocus);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		manager().onNewIntent(activity, intent);
	}

	public void onStart(Activity activity) {
		manager().onStart(activity);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		manager().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		manager().onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onBackPressed(Activity activity) {
		manager().onBackPressed(activity);
	}

	public void onCreate(Activity activity) {
		manager().onCreate(activity);
	}

	public void onResume(Activity activity) {
		manager().onResume(activity);
	}

	public void onPause(Activity activity) {
		manager().onPause(activity);
	}

	public void onStop(Activity activity) {
		manager().onStop(activity);
	}

	public void onDestroy(Activity activity) {
		manager().onDestroy(activity);
	}

	/**
	 * The application hooks also go through manager(), so register must already have run when they
	 * are called.
	 */
	public void appOnCreate(Application application) {
		manager().appOnCreate(application);
	}

	public void appAttachBaseContext(Application application, Context base) {
		manager().appAttachBaseContext(application, base);
	}

	public void onConfigurationChanged(Application application, Configuration newConfig) {
		manager().onConfigurationChanged(application, newConfig);
	}
}
