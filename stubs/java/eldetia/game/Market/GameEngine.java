// Stand-in for the game engine (stubs/): no rendering; its view is a plain View made in init,
// and options and lifecycle calls are written to Logcat (tag "GameEngine").
package eldetia.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {

    private static final String TAG = "GameEngine";

    private final Context mContext;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        Log.d(TAG, "option " + key + "=" + value);
    }

    @Override
    public void game_plugin_init(int value) {
        mView = new View(mContext);
        Log.d(TAG, "init");
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onDestory() {
        Log.d(TAG, "onDestory");
    }

    @Override
    public void game_plugin_onPause() {
        Log.d(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.d(TAG, "onResume");
    }
}
