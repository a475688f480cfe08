/*
 * Reads single values from the YYHGameConfig.ini properties file in the app assets, as text,
 * integer or boolean. Each call opens and parses the whole file again. No method throws: failures
 * are printed and a default comes back.
 */
package com.telmevia.sdk.manager.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @Description: SDK配置文件
 */
public class FileAssetsConfig {
    //读取配置文件

    public static String getStingConfig( Context context ,String name){
        // A missing key comes back as the text "null", because String.valueOf turns the absent
        // value into that word; only an unreadable file gives the empty string.
        InputStream inputStream;
        Properties localProperties;
        String configValue="";
        try {
            localProperties = new Properties() ;
            inputStream= context.getResources().getAssets().open("YYHGameConfig.ini");
            localProperties.load(inputStream) ;
            inputStream.close();
            configValue= String.valueOf(localProperties.get(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configValue;
    }


    public static int getIntConfig( Context context ,String name){
        // Returns 0 when the file cannot be opened or the key is missing or not a decimal
        // integer, and callers read 0 as landscape or no splash.
        InputStream inputStream;
        Properties localProperties;
        int configValue=0;
        try {
            localProperties = new Properties() ;
            inputStream= context.getResources().getAssets().open("YYHGameConfig.ini");
            localProperties.load(inputStream) ;
            inputStream.close();
            // Properties keeps trailing spaces in a value, so for example "SplashTime=3000 " fails
            // parsing and yields 0.
            configValue= Integer.parseInt((String) localProperties.get(name));
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return configValue;
    }


    public static Boolean getBooleConfig( Context context ,String name){
        InputStream inputStream;
        Properties localProperties;
        boolean configValue=false;
        try {
            localProperties = new Properties() ;
            inputStream= context.getResources().getAssets().open("YYHGameConfig.ini");
            localProperties.load(inputStream) ;
            inputStream.close();
            // True only for the text true in any letter case; a missing key, "yes" or "1" all give
            // false.
            configValue= Boolean.parseBoolean(String.valueOf(localProperties.get(name)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configValue;
    }

}
