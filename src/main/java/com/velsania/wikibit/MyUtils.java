/*
 * Process-wide push token holders and a channel check that always returns true.
 */
package com.velsania.wikibit;

public class MyUtils {
    public static String fcmToken;
    public static String huaweiToken;


    public static boolean isGoogleChannel(){
       return true;
    }
}
