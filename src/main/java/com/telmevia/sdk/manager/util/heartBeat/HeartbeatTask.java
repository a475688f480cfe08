/*
 * Reports the session on the main looper. restart cancels any earlier task and posts a new one,
 * whose run sends the token, app id and channel name through the HTTP proxy and posts itself again
 * a minute later. The proxy is handed the task itself; refreshHeartbeat passes an answer's JSON
 * code to the event, and refreshErrorHeartbeat only logs.
 */
package com.telmevia.sdk.manager.util.heartBeat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telmevia.sdk.base.myhttp.ProxyUtils;
import com.telmevia.sdk.manager.util.SessionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the logged-in session to the SDK server at once and then every PERIOD_MILLIS, and hands
 * each answer's code to the event.
 */
public class HeartbeatTask implements Runnable {

    public static final long PERIOD_MILLIS = 60 * 1000;

    /**
     * Holds the one task that restart schedules; restart swaps it under the class lock.
     */
    private static HeartbeatTask running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HealthTipDialog.HealthTipEvent event;

    private HeartbeatTask(HealthTipDialog.HealthTipEvent event) {
        this.event = event;
    }

    public static synchronized void restart(Activity activity, HealthTipDialog.HealthTipEvent event) {
        if (running != null) {
            // Removing the old task's pending run ends its loop; without this, each restart would
            // add one more report a minute.
            running.handler.removeCallbacks(running);
        }
        running = new HeartbeatTask(event);
        running.handler.post(running);
    }

    @Override
    public void run() {
        ProxyUtils.getHttpProxy().heartbeat(this, SessionUtils.getInstance().getYYHToken(),
                SessionUtils.getInstance().getYYHAppid(), SessionUtils.getInstance().getChannelName());
        // The next run is posted whatever the request's outcome, so the loop goes on until restart
        // removes it.
        handler.postDelayed(this, PERIOD_MILLIS);
    }

    public void refreshHeartbeat(String response) {
        try {
            // An answer that is not JSON, or has no integer code, is only logged, and the event is
            // not called.
            event.onEvent(new JSONObject(response).getInt("code"));
        } catch (JSONException e) {
            Log.d("YYH_MANAGER", String.format("heartbeat answer = %s", response));
        }
    }

    public void refreshErrorHeartbeat(Integer code, String msg) {
        Log.d("YYH_MANAGER", String.format("heartbeat failed code = %s, msg = %s", code, msg));
    }
}
