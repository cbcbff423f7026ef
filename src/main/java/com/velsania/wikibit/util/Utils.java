/*
 * Static helpers that read the app's manifest meta-data, split comma-separated text and keep a log
 * string in the default shared preferences, plus a private method that toggles two named
 * components. The only state the methods share is the preference key log_text, which getLogText
 * and setLogText both use.
 */
package com.velsania.wikibit.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static String logStringCache = "";

    /**
     * Index 2 enables icon_tag and disables icon_tag_1212, index 1 does the reverse, and any other
     * index except 3 disables both. Each state is written only when it differs from the current
     * one, and DONT_KILL_APP keeps the process running.
     */
    private void switchIcon(int index, Activity activity) {
        try {
            if (index != 3) {//index 3 时不修改两个别名组件的状态
                PackageManager pm = activity.getPackageManager();
                ComponentName iconTagComponent = new ComponentName(activity, "study.com.appicondemo.icon_tag");
                int iconTagSetting = index == 2 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                if (pm.getComponentEnabledSetting(iconTagComponent) != iconTagSetting)
                    pm.setComponentEnabledSetting(iconTagComponent, iconTagSetting, PackageManager.DONT_KILL_APP);

                ComponentName iconTag1212Component = new ComponentName(activity, "study.com.appicondemo.icon_tag_1212");
                int iconTag1212Setting = index == 1 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                if (pm.getComponentEnabledSetting(iconTag1212Component) != iconTag1212Setting)
                    pm.setComponentEnabledSetting(iconTag1212Component, iconTag1212Setting, PackageManager.DONT_KILL_APP);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @desc 返回AndroidMenifest.xml 里meta-data的值
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Returns null when either argument is null, the package is not found, there is no
        // meta-data, or the key is missing or not stored as a string.
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    /**
     * Splits on every comma and keeps empty pieces, so "a,,b," yields ["a", "", "b", ""]. Null or
     * empty input yields null rather than an empty list.
     */
    public static List<String> getTagsList(String originalText) {
        if (TextUtils.isEmpty(originalText)) {
            return null;
        }
        List<String> tags = new ArrayList<String>();
        String text= originalText;
        int index = text.indexOf(',');
        while (index != -1) {
            tags.add(text.substring(0, index));
            text = text.substring(index + 1);
            index = text.indexOf(',');
        }

        tags.add(text);
        return tags;
    }
    public static String getLogText(Context context) {
        // Returns an empty string when nothing has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("log_text", "");
    }
    public static void setLogText(Context context,String text) {
         SharedPreferences  mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editer = mSharedPreferences.edit();
        editer.putString("log_text", text);
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editer.commit();
    }



}
