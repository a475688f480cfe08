package com.telmevia.sdk.manager.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * Lower-case hex MD5 (UTF-8) of "k1=v1&k2=v2&..." with the keys in ascending order, followed
     * directly by the game's app key.
     */
    public static String buildMysign(Map<String, String> params) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (signed.length() > 0) {
                signed.append("&");
            }
            signed.append(entry.getKey()).append("=").append(entry.getValue());
        }
        signed.append(SessionUtils.getInstance().getYYHAppkey());
        return md5(signed.toString());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
