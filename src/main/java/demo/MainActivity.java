/*
 * Hosts the game. onCreate makes the window full-screen, publishes this activity through instance
 * and JSBridge.mMainActivity, and creates the SDK proxy. showSplash opens the splash dialog; once
 * its remaining minimum time has passed, it builds the game engine, sets the engine's view as the
 * content and sets engineReady. Lifecycle, key, result and permission callbacks are forwarded to
 * sdkPlugin, and pause, resume and destroy also go to the engine, but only once engineReady is
 * true; before that, only the default Activity behaviour runs.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.SDKPlugin.ISDKPlugin;
import eldetia.game.SDKPlugin.XDDProxy;

public class MainActivity extends Activity {
    private static String logTag = "XJSS_MAIN-MSG";
    public static MainActivity instance;
    /**
     * Static so that JSBridge and LoginDialog can reach the SDK; assigned in onCreate.
     */
    public static ISDKPlugin sdkPlugin = null;
    /**
     * Created by showSplash. JSBridge's splash calls expect it to be set.
     */
    public static SplashDialog splashDialog = null;
    private IPlugin gamePlugin = null;
    private IPluginRuntimeProxy runtimeProxy = null;
    /**
     * Gate for all the forwarding below; set only at the end of initGameEngine.
     */
    boolean engineReady =false;
    /**
     * 引擎创建后设置启动参数并完成初始化
     * **/
    private void initGameEngine(){
        runtimeProxy = new GameRuntimeProxy(this);
        gamePlugin = new GameEngine(this);
        // The runtime proxy and the options are set before game_plugin_init is called.
        gamePlugin.game_plugin_set_runtime_proxy(runtimeProxy);
        gamePlugin.game_plugin_set_option("localize", "false");
        gamePlugin.game_plugin_set_option("gameUrl", "https://cdn.example/game/index.js");
        gamePlugin.game_plugin_init(10);
        View view = gamePlugin.game_plugin_get_view();
        // Replaces the activity's content with the engine's view. engineReady is set only after
        // the view is in place.
        setContentView(view);
        engineReady = true;
    }

    public void showSplash(){
        splashDialog = new SplashDialog(this);
        splashDialog.showSplash();
        // Right after showSplash the remaining time is about 2000 ms, so the engine starts roughly
        // two seconds later, on the main thread.
        JSBridge.m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(logTag,"SplashDialog Time out");
                initGameEngine();
            }
        },splashDialog.getRemainingMillis());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a back press is forwarded and consumed; key-up and repeat
            // events go to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Before the engine is ready, the back press is still swallowed, just not
                // forwarded.
                if(engineReady) sdkPlugin.dispatchKeyEvent(event);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(engineReady) sdkPlugin.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // Forwarded before super, whose default behaviour finishes the activity.
        if(engineReady) sdkPlugin.onBackPressed();
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// fullscreen
        Window window = getWindow();
        // Features must be requested before any content is set; the engine view is only set later,
        // in initGameEngine.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        int flagsImmersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | flagsImmersive);
        instance = this;
        // JSBridge's dialog, URL and version calls go through mMainActivity, so it is filled in
        // here during onCreate.
        JSBridge.mMainActivity = this;
        //初始化个SDK代理
        sdkPlugin = new XDDProxy(this);
    }
    @Override
    protected void onDestroy() {
        // The SDK is told before super and the engine after it, the same order used in onPause and
        // onResume.
        if(engineReady) sdkPlugin.onDestroy();
        super.onDestroy();
        if(engineReady) gamePlugin.game_plugin_onDestory();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        if(engineReady) sdkPlugin.onNewIntent(intent);
        super.onNewIntent(intent);
    }
    @Override
    protected void onPause() {
        if(engineReady) sdkPlugin.onPause();
        super.onPause();
        if(engineReady) gamePlugin.game_plugin_onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(engineReady) sdkPlugin.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    @Override
    protected void onResume() {
        if(engineReady) sdkPlugin.onResume();
        super.onResume();
        if(engineReady) gamePlugin.game_plugin_onResume();
    }
    @Override
    protected void onStart() {
        if(engineReady) sdkPlugin.onStart();
        super.onStart();
    }
    @Override
    protected void onStop() {
        if(engineReady) sdkPlugin.onStop();
        super.onStop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(engineReady) sdkPlugin.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }
}
