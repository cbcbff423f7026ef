/*
 * Static helpers for screen code: a share image and relative publish-time text picked by locale, a
 * user ID resolved from stored and device values, relative image paths turned into sized paths,
 * email and digit checks, date reformatting and gap checks, and the app's version name. The public
 * static fields are shared mutable state, and SwitchButton reads langType as its starting status.
 * Several helpers return an empty string, null or true instead of throwing when a date or package
 * lookup fails.
 */
package com.peldatro.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.peldatro.utils.DateUtils;
import com.vallatec.fx_hang_qing_library.controller.UserController;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.SharedPreferencesUtils;
import com.velsania.wikibit.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyString {
    public static long time;
    public static final String APP_IMG_PATH004 ="";
    public static  String BASE_IMG = "https://media-store.example";
    public static final String PATH = "eyeBusiness/";
    public static String shareType = "";
    /**
     * SwitchButton copies this as its starting status. 0 gives the closed background and status,
     * and 1 the open ones. Any other value sets no background and leaves the status at 0.
     */
    public static int langType = 1;

    public static void SetShare_Image(Context context, ImageView iv){
        if(BasicUtils.GetLanguageString(context).equals("zh-CN")){
            iv.setImageResource(R.drawable.exposure_jiechangtu);
        }else if(BasicUtils.GetLanguageString(context).equals("zh-TW") || BasicUtils.GetLanguageString(context).equals("zh-HK")){
            iv.setImageResource(R.drawable.traditional_exposure_fanti);
        }else{
            iv.setImageResource(R.drawable.exposure_long_photo);
        }
    }


    public static String getUserId(Context context) {
        // The ID comes from the first non-empty of three sources: the new user ID from
        // UserController, then the stored meid preference, then the device IMEI. The stored value
        // is read first but is overwritten whenever the controller has an ID.
        String userId = SharedPreferencesUtils.getStringValue(context, "meid", "meid", "");
        if (TextUtils.isEmpty(UserController.getNewBDUserId(context))) {
            if (TextUtils.isEmpty(userId)) {
                userId = BasicUtils.getIMEI(context);
            }
        } else {
            userId = UserController.getNewBDUserId(context);
        }
        return userId;
    }


    /**
     * Elapsed time is cut to whole hours and days. Under 1 hour (negative too) gives the first
     * string, 1–5 hours a count, 6–23 hours a fixed string, and 1–3 days a count. Anything longer
     * gives the formatted date. For example, 30 hours gives hour=30 and day=1, so the day string
     * shows 1. A time not in the server's form gives an empty string.
     */
    public static String getExposureTime(String time,Context context){
        Date publishDate =DateUtils.stringToUtilDate_(time);
        if(publishDate==null){
            return "";
        }
        long publishTime =publishDate.getTime();
        int hour=(int)((DateUtils.toDateTampL(new Date())-publishTime)/(1000*60*60));
        int day=hour/24;
        if(hour<1){
            return context.getString(R.string.HB_000050);
        }else if(hour<6){
            return context.getString(R.string.HB_000010).replace("{0}",hour+"");
        }else if(hour<=23){
            return context.getString(R.string._025003);
        }else if(day<=3){
            return context.getString(R.string.HB_000015).replace("{0}",day+"");
        }else{
            return DateUtils.stringToSimple(time);
        }
    }

    public MyString() {
        super();
    }



    public static boolean compileExChar(String str){
        // The spaces between the listed characters are members of the class too. So find returns
        // true for any string holding a regex metacharacter, a slash or a plain space, and false
        // for an empty string.
        Pattern p =Pattern.compile("[* . ? + $ ^ \\[ \\] ( ) { } | \\\\ /]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Null gives an empty string, and anything containing http is returned as is, with no size
     * suffix. Otherwise a leading slash is dropped, i000/ is prefixed unless the path starts with
     * i00, double slashes are collapsed and the width suffix is set. Example: /abc/x.jpg with
     * padding 200 becomes i000/abc/x.jpg@200w.
     */
    public static String toSelecctImagPath(String imgUrl, int padding) {
        if (imgUrl == null) {
            return "";
        }

        if (imgUrl.indexOf("http") > -1) {
            return imgUrl;
        }

        if (imgUrl.startsWith("/")) {
            imgUrl = imgUrl.substring(1);
        }

        if (!imgUrl.startsWith("i00")) {
            imgUrl = "i000/" + imgUrl;
        }

        imgUrl = imgUrl.replace("//", "/");

        return addImgSize("" + imgUrl, padding);
    }

    /**
     * The loop keeps the last @<digits>w match, and when there is none the suffix is appended.
     * When one is found, every occurrence of that exact text is replaced, so a.jpg@100w with
     * padding 300 becomes a.jpg@300w.
     */
    public static String addImgSize(String src, int padding) {
        Matcher matcher = Pattern.compile("@(\\d+)w").matcher(src);
        String findText = "";
        while (matcher.find()) {
            findText = matcher.group();
        }
        if (findText.length() == 0) {
            return src + "@" + padding + "w";
        } else {
            return src.replace(findText, "@" + padding + "w");
        }
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String strEmail) {
        if (strEmail == null)
            return false;
        String Restr = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(Restr);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 验证自然数
     */
    public static boolean isNumeric(String str) {
        // Null and empty return false before the regex, because the star would otherwise accept an
        // empty string. Only ASCII digits pass: 007 is true, while -1, 1.5 and +3 are false.
        if (str == null || str.length() == 0) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * A ParseException is printed and null is returned. Parsing is lenient by default, so an
     * out-of-range field such as month 13 rolls into the next year instead of failing.
     */
    public static String strToDatestr(String str) {
        String zh = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = sdf.parse(str);
            zh = sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return zh;
    }

    // 判断两个时间相差是否大于 hours 小时
    public static boolean getDistDates(String str, Date endDate, String date,
                                       int hours) {
        // Any exception inside the try, such as unparseable text, yields true. The pattern is
        // compiled before the try, so an invalid pattern propagates. With hours 2, a gap of 7200
        // seconds gives false and 7201 gives true.
        boolean flag = true;
        SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(date);

        Calendar calBegin = Calendar.getInstance();
        try {
            calBegin.setTime(DATE_FORMAT_DATE.parse(str));
            // 结束时间
            long endTime = (calBegin.getTimeInMillis() / 1000);

            Calendar calEnd = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            calEnd.setTime(endDate);
            long beginTime = (calEnd.getTimeInMillis() / 1000);
            // Both values are whole seconds, and endDate comes after str. An endDate at most hours * 3600
            // seconds later, or earlier than str, gives false.
            long double_s = (beginTime - endTime);

            // The 3600L literal makes the product long, so a large hours value cannot overflow int
            // before the comparison.
            if (double_s <= hours * 3600L) {
                flag = false;

            }
        } catch (Exception e) {

            e.printStackTrace();
            flag = true;
        }
        return flag;
    }


    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
