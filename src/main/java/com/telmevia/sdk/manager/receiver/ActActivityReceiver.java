/*
 * Turns broadcast intents into ChannelManager calls. onReceive logs the "type" extra and branches
 * on it: "androidToJfPay" copies eight string extras into a ChannelPayBean and passes it to
 * channelPay, "openGamePayPage" asks the manager's callback to open the recharge page, and any
 * other type is ignored.
 */
package com.telmevia.sdk.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.manager.ChannelManager;

public class ActActivityReceiver extends BroadcastReceiver {

    /**
     * Supplied at construction; every action this receiver performs goes through it.
     */
    private final ChannelManager mManager;

    public ActActivityReceiver(ChannelManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Log.d("YYH_MANAGER", String.format("onReceive type = %s", type));
        switch (type) {
            case "androidToJfPay":
                String orderId = intent.getStringExtra("orderId");
                String goodDes = intent.getStringExtra("goodDes");
                String goodName = intent.getStringExtra("goodName");
                String price = intent.getStringExtra("price");
                String roleId = intent.getStringExtra("roleId");
                String roleName = intent.getStringExtra("roleName");
                String serverId = intent.getStringExtra("serverId");
                String serverName = intent.getStringExtra("serverName");
                // Extras that are absent become null fields, because getStringExtra returns null
                // for missing keys. The extra names differ from the bean's setters: "orderId" goes
                // to cpOrderId, "price" to money, and "serverId"/"serverName" to
                // serviceId/serviceName.
                ChannelPayBean orderInfo = new ChannelPayBean();
                orderInfo.setCpOrderId(orderId);
                orderInfo.setGoodDesc(goodDes);
                orderInfo.setGoodName(goodName);
                orderInfo.setMoney(price);
                orderInfo.setRoleId(roleId);
                orderInfo.setRoleName(roleName);
                orderInfo.setServiceId(serverId);
                orderInfo.setServiceName(serverName);
                this.mManager.channelPay(orderInfo);
                break;
            case "openGamePayPage":
                //打开充值页面
                this.mManager.getCallback().openRechargePage();
                break;
            // Unknown types are only logged above.
            default:
                break;
        }
    }
}
