/*
 * Full-screen startup dialog that rotates through tip strings once a second, appends the current
 * load percentage, and blocks the back key. showSplash records the start time and starts message
 * 0, the rotating tick. setProgress updates the shown percentage and, at 100, calls
 * scheduleDismiss, which sends message 1 after whatever is left of the two-second minimum. tips,
 * tipIndex and progress are shared between setProgress and the tick, and both run on the main
 * thread.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xjssyyh.aligames.R;

/**
 * 开机小界面
 */
public class SplashDialog extends Dialog {
    private TextView tipsView;
    private View layoutView;


    private long timeoutSeconds=2;
    private long startTime;
    /**
     * Time left of the minimum display, which can be negative: at 500 ms it returns 1500, and at
     * 2500 ms it returns -500.
     */
    public long getRemainingMillis(){
        long dwPassTime=System.currentTimeMillis()-startTime;
        long limitTime=timeoutSeconds*1000;
        return limitTime-dwPassTime;
    }
    public void scheduleDismiss() {
        long dwPassTime=System.currentTimeMillis()-startTime;
        long limitTime=timeoutSeconds*1000;
        // Same rule as getRemainingMillis: a positive remainder becomes the message delay,
        // otherwise the dismissal is immediate.
        if(dwPassTime>=limitTime) {
            handler.sendEmptyMessage(1);
        }else {
            handler.sendEmptyMessageDelayed(1,limitTime-dwPassTime);
        }

    }




    public SplashDialog(Context context) {
        super(context, R.style.Splash);
    }

    public void showSplash() {
        // The first show() runs onCreate, which fills tipsView. setTipsColor, setTipsVisible and
        // setProgress dereference tipsView, so they need this call beforehand.
        this.show();
        startTime=System.currentTimeMillis();
        handler.sendEmptyMessage(0);
    }

    public void setTipsColor(int color) {
        tipsView.setTextColor(color);
    }

    public void setTipsVisible(boolean show) {
        tipsView.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //do nothing,消息不再派发
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void setTips(String[] tipStr) {
        // The array is kept as given. tipIndex is not reset here, but it wraps to 0 on its next
        // use if it is out of range.
        tips=tipStr;
    }

    /**
     * Starts empty so the length checks work before any tips arrive.
     */
    private String[] tips=new String[0];

    private int tipIndex=0;

    private int progress=0;
    public void setProgress(int progr){
        progress=progr;
        // Clamped to 0..100: 150 becomes 100 and triggers the dismissal, and -5 becomes 0.
        if(progress>100) progress = 100;
        if(progress<0) progress =0;
        int length = tips.length;
        if(length>0) {
            if(tipIndex>=length) tipIndex=0;
            // Shows the current tip without advancing tipIndex; only the tick moves to the next
            // tip.
            tipsView.setText(tips[tipIndex]+"("+progress+"%)");
        }
        // Each call at 100 queues another dismiss message; the first one to run removes the rest.
        if(progress==100) scheduleDismiss();
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0: {//显示提示
                    //当前提示语
                    int length = tips.length;
                    // Clearing pending ticks first keeps only one chain running, even if
                    // showSplash is called again.
                    handler.removeMessages(0);
                    if(length>0) {
                        // With three tips the index runs 0, 1, 2, 0 and so on, so the text changes
                        // each second. With no tips, the tick still reschedules itself.
                        if(tipIndex>=length) tipIndex=0;
                        tipsView.setText(tips[tipIndex]+"("+progress+"%)");
                        tipIndex++;
                    }
                    handler.sendEmptyMessageDelayed(0, 1000);
                } break;
                case 1:{
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    // The tick stops because message 0 was removed just before the dismissal.
                    SplashDialog.this.dismiss();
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
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        int flagsImmersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | flagsImmersive);

        setContentView(R.layout.splash_dialog);
        tipsView = findViewById(R.id.tipsView);
        layoutView = findViewById(R.id.layout);
    }
}
