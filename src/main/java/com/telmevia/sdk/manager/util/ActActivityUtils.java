/*
 * Registers a broadcast receiver for activity-page events and opens the game's activity page in
 * the SDK web view. Each construction registers one more ActActivityReceiver, bound to the given
 * ChannelManager, on that context for the action string below.
 */
package com.telmevia.sdk.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.telmevia.sdk.base.ui.activity.WebViewActivity;
import com.telmevia.sdk.manager.ChannelManager;
import com.telmevia.sdk.manager.receiver.ActActivityReceiver;

public class ActActivityUtils {

    /**
     * The format slots are filled in order with the session token, the entry id and the entry
     * type.
     */
    public   final static String act_url = "https://api.sdk-host.example/view/activityPage/global.html?from=android&token=%s&entryId=%s&entryType=%s";

    public ActActivityUtils(Context context, ChannelManager baseManager){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.juefeng.sdk.act.receiver");
       context.registerReceiver(new ActActivityReceiver(baseManager),intentFilter);
    }

    /**
     * 打开游戏的活动页面
     * */
    public void openActPage(Activity context,String entryId,String entryType){
        // Uses whatever token SessionUtils holds at call time, which is an empty string before one
        // is set.
        String url = String.format(act_url, SessionUtils.getInstance().getYYHToken(),entryId,entryType);
        Log.d("YYH_MANAGER",String.format("打开活动 url = %s",url));
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("URL",url);
        context.startActivity(intent);
    }

}
