package com.lanritra.jiuyou;

import com.telmevia.sdk.manager.util.SignUtil;

public class MD5Util {

    /**
     * Hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        return SignUtil.md5(text);
    }
}
