package com.telmevia.sdk.manager.util;

/**
 * Extra login information, sent as the Base64 of its JSON (see ChannelHttpUtil.getExtInfo).
 */
public class ExtInfoBean {

    private String mobile;
    private String md5Sign;
    private String packageName;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMd5Sign(String md5Sign) {
        this.md5Sign = md5Sign;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
