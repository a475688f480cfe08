package demo;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine's view of its host activity.
 */
public class GameRuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public GameRuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
