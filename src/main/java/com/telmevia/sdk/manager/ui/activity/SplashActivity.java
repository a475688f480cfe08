/*
 * Shows a full-screen image from the app assets for a configured time, then reports the end of the
 * splash and closes. onCreate picks landscape or portrait from the LANDSCAPE value in the assets
 * config and inflates a layout found by name. initView then loads the matching background image
 * through getAssetsDrawable. After SplashTime milliseconds it calls splashFinish on the listener
 * held by CallBackManager, which must be registered before this activity starts, and then finishes
 * itself.
 */
package com.telmevia.sdk.manager.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telmevia.sdk.base.base.CallBackManager;
import com.telmevia.sdk.manager.util.FileAssetsConfig;
import com.telmevia.sdk.manager.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 开屏界面,结束后回调通知继续初始化
 */
public class SplashActivity extends Activity {
    ImageView splash_view;
    private String backGroundDrawableName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉Activity上面的标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        // A LANDSCAPE value of 0, which is also what a missing or unreadable entry gives, selects
        // landscape; any other value selects portrait.
        if(FileAssetsConfig.getIntConfig(SplashActivity.this,"LANDSCAPE")==0){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置横屏
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
        }
        setContentView(ResourceUtils.getLayoutId(this,"yyh_sdk_activity_splash"));
        initView();
    }
    private void initView() {
        splash_view = findViewById(ResourceUtils.getId(this,"yyh_sdk_splash"));
        // This is the same test as in onCreate, so the image file always matches the orientation
        // chosen there.
        if(FileAssetsConfig.getIntConfig(SplashActivity.this,"LANDSCAPE")==0){
            backGroundDrawableName = "yyh_auth_background_land.png";
        }else {
            backGroundDrawableName = "yyh_auth_background_port.png";
        }
        splash_view.setImageBitmap(getAssetsDrawable(backGroundDrawableName));
        // The Handler is created on the main thread in onCreate, so the callback and finish run on
        // the UI thread; for example SplashTime=3000 keeps the image up for three seconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The listener is notified before finish, so the caller continues initialization
                // while this screen closes.
                CallBackManager.getInstance().getActivityCallBack().splashFinish();
                SplashActivity.this.finish();
            }
        }, FileAssetsConfig.getIntConfig(SplashActivity.this, "SplashTime"));
    }
    /**
     * Returns the decoded image, or null when decoding throws; an open failure is only printed,
     * and decoding is still attempted with the stream left null.
     */
    private Bitmap getAssetsDrawable(String name) {
        Bitmap bitmap = null;
        AssetManager assetManager = getAssets();
        InputStream is = null;
        try {
            try {
                is = assetManager.open(name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = BitmapFactory.decodeStream(is);
            System.out.println("bitmap==" + bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(is != null){
                try{
                    is.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
