/*
 * A single callback, splashFinish, which CallBackManager holds as its activity callback.
 */
package com.telmevia.sdk.base.inter;

public interface ICallActitvitListener {

	void splashFinish();
}
