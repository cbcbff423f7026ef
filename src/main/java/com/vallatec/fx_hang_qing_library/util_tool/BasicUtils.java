package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.controller.fristpage.TraderController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Basic helpers: the language, country, IP, device id and init-download records (all kept in the
 * SharedPreferences file "basic_utils"), and a few small conversions and network reads.
 */
public class BasicUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("basic_utils", Context.MODE_PRIVATE);
    }

    /**
     * The language code Dart last set ("zh-CN", "zh-TW", "en", "es" …). Until then the system
     * language in the same form: the region only for Chinese.
     */
    public static String GetLanguageString(Context context) {
        Locale locale = Locale.getDefault();
        String language = locale.toLanguageTag().split("-")[0];
        if ("zh".equals(language)) {
            language = "zh-" + (TextUtils.isEmpty(locale.getCountry()) ? "CN" : locale.getCountry());
        }
        return prefs(context).getString("language", language);
    }

    public static void SetLanguageString(Context context, String languageCode) {
        prefs(context).edit().putString("language", languageCode).apply();
    }

    /** The country code Dart last set ("CN", "US" …); until then the system's. */
    public static String GetCountryString(Context context) {
        return prefs(context).getString("country", Locale.getDefault().getCountry());
    }

    public static void SetCountryString(Context context, String countryCode) {
        prefs(context).edit().putString("country", countryCode).apply();
    }

    public static void SetLoading(Context context, boolean loading) {
        prefs(context).edit().putBoolean("loading", loading).apply();
    }

    public static void SetPop(Context context, boolean pop) {
        prefs(context).edit().putBoolean("pop", pop).apply();
    }

    /** The external IP that SetIp stored ("" before the first lookup). */
    public static String GetIp(Context context) {
        return prefs(context).getString("ip", "");
    }

    public static void SetIp(Context context, String ip) {
        prefs(context).edit().putString("ip", ip).apply();
    }

    /** This device's IP address as the internet sees it (settings: ip_url), "" when the lookup fails. */
    public static String getNetIp() {
        return getString(FXMyApplication.getContext().getString(R.string.ip_url)).trim();
    }

    /** The user's country, which the share board compares with "CN". */
    public static String Getgoogle_ip(Context context) {
        return GetCountryString(context);
    }

    /**
     * The device id sent with requests. Android gives apps no IMEI: a random id made on the first
     * call and kept.
     */
    public static String getIMEI(Context context) {
        String imei = prefs(context).getString("imei", "");
        if (imei.isEmpty()) {
            imei = UUID.randomUUID().toString();
            prefs(context).edit().putString("imei", imei).apply();
        }
        return imei;
    }

    /** Dart's "UpBiaoshi": the stored upgrade flag (false until one is stored). */
    public static boolean GetUpBiaoshi() {
        return prefs(FXMyApplication.getContext()).getBoolean("UpBiaoshi", false);
    }

    /** Dart's "getAndroidStore": the package of the store that installed the app, "" when none. */
    public static String GetCode() {
        Context context = FXMyApplication.getContext();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /** The text shown for a server's error message: the message itself. */
    public static String MatchErro(String message, Context context) {
        return message;
    }

    public static boolean isLongLanguage(Context context) {
        return TraderController.isLongLanguage(GetLanguageString(context));
    }

    /** The base URL of the token API (settings: token_url). */
    public static String gettoken_data(Context context) {
        return context.getString(R.string.token_url);
    }

    /** The base URL of the person-centre API (settings: api_url). */
    public static String getapi_data(Context context) {
        return context.getString(R.string.api_url);
    }

    public static boolean isDoubleClick() {
        return DUtils.isDoubleClick(500);
    }

    public static boolean ShouYeisFastDoubleClick() {
        return DUtils.isDoubleClick(500);
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static Bitmap decodeBitmapResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /** The bitmap as a JPEG in base64, for uploads. */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The password made from an account name: its MD5 in lower-case hex. */
    public static String encode(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** GET on the calling thread: the body, or "" when the request fails. */
    public static String getString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** "wancheng" once the init data was downloaded, "" before. */
    public static String getBiaoshi(Context context) {
        return prefs(context).getString("biaoshi", "");
    }

    public static void setBiaoshi(Context context, String biaoshi) {
        prefs(context).edit().putString("biaoshi", biaoshi).apply();
    }

    /** The day (getSystemData) of the last init download, "" before. */
    public static String getDataString(Context context) {
        return prefs(context).getString("data", "");
    }

    public static void setDataString(Context context, String data) {
        prefs(context).edit().putString("data", data).apply();
    }

    /** The time of day ("HH:mm:ss") of the last init download, "" before. */
    public static String getDataChuoString(Context context) {
        return prefs(context).getString("data_chuo", "");
    }

    public static void setDataChuoString(Context context, String time) {
        prefs(context).edit().putString("data_chuo", time).apply();
    }

    /** Today, "yyyy-MM-dd". */
    public static String getSystemData() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String saveDate() {
        return MarketUtils.saveDate();
    }

    public static int getTimeShi(String time) {
        return MarketUtils.getTimeShi(time);
    }

    public static int getTimefen(String time) {
        return MarketUtils.getTimefen(time);
    }
}
