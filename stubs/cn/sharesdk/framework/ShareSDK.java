package cn.sharesdk.framework;

import android.app.Activity;

/**
 * Stand-in for ShareSDK (not served; its platforms are sign-in services, which are not rebuilt): each platform
 * is there by name, and no one signs in on it (see Platform).
 */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void setActivity(Activity activity) {
    }
}
