package com.vallatec.fx_hang_qing_library.controller.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.braredex.foreignexchangeeye.controller.language.CommSharedUtil;
import com.vallatec.fx_hang_qing_library.util_tool.LanguageUtils;

import java.util.Locale;

/**
 * Applies the chosen language: the type of LanguageUtils.Langugetype (0 follows the system) is
 * kept under "save_language", and the given context's resources take its Locale (FXMyApplication.setlanguage: the app's).
 */
public class MultiLanguageUtil {

    private static MultiLanguageUtil instance;

    public static synchronized MultiLanguageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MultiLanguageUtil();
        }
        return instance;
    }

    /** The system's language, whatever the app uses. */
    public static Locale getSysLocale() {
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    public void updateLanguage(Context context, int languageType) {
        CommSharedUtil.getInstance(context).putInt("save_language", languageType);
        Locale locale = LanguageUtils.getLanguageLocale(context);
        setLocale(context.getResources(), locale);
    }

    public static void setLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
