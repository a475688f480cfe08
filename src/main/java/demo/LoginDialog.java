/*
 * Bottom-anchored full-screen dialog that either shows a login button wired to sdkPlugin.DOLogin
 * or replaces it with an "entering game" message. It ignores the back key, so the user cannot
 * cancel it. showLoginDialog records the show time and starts a handler tick that repeats every
 * second. scheduleDismiss later sends message 1, which stops the tick and dismisses the dialog no
 * sooner than two seconds after it was shown.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xjssyyh.aligames.R;

/**
 * 登录界面
 */
public class LoginDialog extends Dialog {
    private TextView loginTipsView;
    private View layoutView;


    /**
     * Minimum visible time in seconds; scheduleDismiss converts it to milliseconds.
     */
    private long timeoutSeconds=2;
    /**
     * Set only in showLoginDialog. Before that it is 0, so scheduleDismiss would see a huge
     * elapsed time and dismiss at once.
     */
    private long startTime;
    public void scheduleDismiss() {
        long dwPassTime=System.currentTimeMillis()-startTime;
        long limitTime=timeoutSeconds*1000;
        // Example: shown at t=0 and asked to close at 500 ms, the dismissal is delayed 1500 ms;
        // asked at 3000 ms, it happens immediately.
        if(dwPassTime>=limitTime) {
            handler.sendEmptyMessage(1);
        }else {
            handler.sendEmptyMessageDelayed(1,limitTime-dwPassTime);
        }

    }




    public LoginDialog(Context context) {
        super(context, R.style.LoginDialog);
    }

    public void showLoginDialog() {
        // The first show() runs onCreate, which fills loginTipsView, so the button methods need
        // this call first.
        this.show();
        startTime=System.currentTimeMillis();
        handler.sendEmptyMessage(0);
    }

    public void showLoginButton() {
        // The button exists only after onCreate has inflated the layout. Each call sets the click
        // listener again.
        final Button btn = findViewById(R.id.LoginBtn);
        btn.setVisibility(View.VISIBLE);
        loginTipsView.setText("");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.sdkPlugin.DOLogin();
            }
        });

    }

    public void hideLoginButton() {
        final Button btn = findViewById(R.id.LoginBtn);
        // INVISIBLE keeps the button's space, so the tips text does not shift.
        btn.setVisibility(View.INVISIBLE);
        loginTipsView.setText("正在进入游戏");
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key stops the user from dismissing the dialog; all other keys get the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //do nothing,消息不再派发
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void splitMessage(String strLongTips) {
        strLongTips.split("|");
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Message 0 only reschedules itself every second. Removing pending copies first
                // keeps a single tick alive.
                case 0: {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } break;
                // Message 1 clears both the tick and any duplicate dismiss requests queued by
                // repeated scheduleDismiss calls.
                case 1:{
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    LoginDialog.this.dismiss();
                }
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fullscreen
        Window window = getWindow();
        // Window features must be requested before setContentView, so this order is required.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, the dialog may draw into the display cutout along the short
            // edges.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        int flagsImmersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | flagsImmersive);

        setContentView(R.layout.login_dialog);
        loginTipsView = findViewById(R.id.logintipsView);
        layoutView = findViewById(R.id.layout);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
