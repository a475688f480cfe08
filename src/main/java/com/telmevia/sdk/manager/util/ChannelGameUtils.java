/*
 * Decides from fixed id tables whether a channel and game pair counts as an existing user.
 */
package com.telmevia.sdk.manager.util;

import java.util.Arrays;
import java.util.List;

public class ChannelGameUtils {

    // 游戏ID
    public static  String[] games = new String[]{"81136","80656","80304",};
    public static  String[] channels2 = new String[]{"16","19","125","259","302","324","363","381","390","524","577","804","814","1030","1037","1202","1266","1367","1442","1474","1492","1497","1532","1649","1789","1802",};
    public static  String[] channel3 = new String[]{"1776","179","1775","965","131","102","1518","90","664","1610"};

    /**
     * 检测是否小号老用户
     * @param channelId 渠道id
     * @param gameId 游戏id
     * @return true 是老用户
     */
    public static boolean checkOlduserId(String channelId,String gameId){
        // The lists are views over the public arrays, so changes to those arrays take effect on
        // the next call.
        List<String> list = Arrays.asList(games);
        List<String> olduserIds2 = Arrays.asList(channels2);
        List<String> olduserIds3 = Arrays.asList(channel3);
        //优先判断
        if ("80656".equals(gameId) && olduserIds3.contains(channelId)) {
            return true;
        }
        if ("81136".equals(gameId) && "664".equals(channelId)) {
            return true;
        }

        return list.contains(gameId) && olduserIds2.contains(channelId);

    }
}
