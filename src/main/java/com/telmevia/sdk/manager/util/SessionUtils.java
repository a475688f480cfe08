/*
 * Holds the current session in one shared in-memory instance: tokens, user and channel ids, app id
 * and key, age, birthday, switch flags, init data and role info. Values last only as long as the
 * process, except getChannelId, which reads a stored preference. Most fields start as empty
 * strings. remark and channelToken start as null and age as -1, so an unset age can be told apart.
 */
package com.telmevia.sdk.manager.util;

import com.telmevia.sdk.base.util.PreferUtils;
import com.google.gson.Gson;

import java.util.Map;

public class SessionUtils {

    /**
     * getInstance creates this lazily, and every caller then shares it.
     */
    private static SessionUtils instance;
    private String remark;
    private String thirdToken = "";
    private String channelToken;
    private String thirdUserId = "";
    private String YYHToken = "";
    private String YYHUserId = "";
    private String userName = "";
    private String channelName = ""; //渠道名
    private String YYHAppid = ""; //游戏id
    private String YYHAppkey = "";
    private String thirdAppid = ""; //第三方游戏id
    private String pi = "";


    private Boolean isSwitch = false;
    private String switchType = "";
    private int age = -1;//年龄默认-1
    private String birthday = "";//生日默认""
    /**
     * Kept as JSON text rather than as a map, so the stored copy cannot change through a map a
     * caller still holds.
     */
    private String initData = "{}";
    private String  userIdCard = "";//身份证
    private String  roleInfo = "";
    private final Gson mGson = new Gson();
    private SessionUtils() {

    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static SessionUtils getInstance() {
        if (instance == null) {
            synchronized (SessionUtils.class) {
                if (instance == null) {
                    instance = new SessionUtils();
                }
            }
        }
        return instance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getYYHToken() {
        return YYHToken;
    }

    public void setYYHToken(String YYHToken) {
        this.YYHToken = YYHToken;
    }

    public String getYYHUserId() {
        return YYHUserId;
    }

    public void setYYHUserId(String YYHUserId) {
        this.YYHUserId = YYHUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getYYHAppid() {
        return YYHAppid;
    }

    public void setYYHAppid(String YYHAppid) {
        this.YYHAppid = YYHAppid;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getYYHAppkey() {
        return YYHAppkey;
    }

    public void setYYHAppkey(String YYHAppkey) {
        this.YYHAppkey = YYHAppkey;
    }

    public String getThirdAppid() {
        return thirdAppid;
    }

    public void setThirdAppid(String thirdAppid) {
        this.thirdAppid = thirdAppid;
    }

    /**
     * When no channelId preference is stored, this falls back to the app id with "_654_1"
     * appended; for example, app id 123 gives "123_654_1", and an app id not yet set gives
     * "_654_1".
     */
    public String getChannelId() {
        return PreferUtils.getString("channelId",getYYHAppid() + "_654_1");
    }


    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Parses a fresh map on each call, so editing the result leaves the stored data unchanged;
     * setting null stores "null" and then returns null here.
     */
    public Map<String,String> getInitData(){
        return mGson.fromJson(initData,Map.class);
    }

    public void setInitData(Map<String,String> data){
        this.initData = mGson.toJson(data);
    }


    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }
}
