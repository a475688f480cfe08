/*
 * Lazily creates the single factory under the class lock. register must run before getManager,
 * whose result is null until then, and each later register replaces the manager.
 */
package com.telmevia.sdk;

import android.app.Application;

import com.telmevia.sdk.manager.ChannelManager;

/**
 * Builds the one ChannelManager of the process when the application attaches.
 */
public class YYHChannelFactory {

	private static YYHChannelFactory instance;

	private ChannelManager mManager;

	public static synchronized YYHChannelFactory getInstance() {
		if (instance == null) {
			instance = new YYHChannelFactory();
		}
		return instance;
	}

	public void register(Application application) {
		mManager = new ChannelManager(application);
	}

	public ChannelManager getManager() {
		return mManager;
	}
}
