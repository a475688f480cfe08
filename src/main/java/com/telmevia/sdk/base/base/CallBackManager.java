/*
 * One shared holder, created on first use under the class lock. Each setter overwrites the single
 * stored listener, and each getter returns null until its setter has run, so readers need a null
 * check.
 */
package com.telmevia.sdk.base.base;

import com.telmevia.sdk.base.inter.CallYYHApplicationListener;
import com.telmevia.sdk.base.inter.ICallActitvitListener;

/**
 * Holds the listeners that an activity or a request started elsewhere reports back to.
 */
public class CallBackManager {

	private static CallBackManager instance;

	private CallYYHApplicationListener callYYHApplicationListener;

	private ICallActitvitListener activityCallBack;

	public static synchronized CallBackManager getInstance() {
		if (instance == null) {
			instance = new CallBackManager();
		}
		return instance;
	}

	public void setCallYYHApplicationListener(CallYYHApplicationListener listener) {
		this.callYYHApplicationListener = listener;
	}

	/**
	 * Returns the listener from setCallYYHApplicationListener, though its name differs from the
	 * setter's.
	 */
	public CallYYHApplicationListener getCallAppIDListener() {
		return callYYHApplicationListener;
	}

	public void setActivityCallBack(ICallActitvitListener activityCallBack) {
		this.activityCallBack = activityCallBack;
	}

	public ICallActitvitListener getActivityCallBack() {
		return activityCallBack;
	}
}
