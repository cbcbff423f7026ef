/*
 * Static date and time helpers built on Calendar, Date and SimpleDateFormat: formatting the
 * current moment shifted by whole days, picking a weekday string resource, saving a timestamp per
 * name in the "sleeptime" SharedPreferences file and testing whether some minutes have passed
 * since it, and parsing or reformatting date text. Most methods build a fresh SimpleDateFormat per
 * call, so those calls share no formatter; getDateFormat instead keeps one per thread for IsToday.
 * The conversion methods chain: stringToString calls stringToLong (stringToDate, then dateToLong)
 * and then longToString (longToDate, which formats and reparses, then dateToString). Some methods
 * catch parse failures and return null, 0 or the input, while the rest throw ParseException to the
 * caller.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本周第几天
 */

public class WhatDayUtil {

    //每个线程各自的日期格式
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();


    //返回某一天
    public static String getmDate(String date, int i) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        // Calendar.add carries across month and year ends and a negative i moves back; i = -1
        // gives yesterday in the given pattern, formatted in the default locale and zone.
        ca.add(Calendar.DAY_OF_MONTH, i);
        Date dNow = ca.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(date);
        return sdf.format(dNow);
    }

    //返回某一天
    public static long getmDate(int i) {
        // Same shift but returns epoch milliseconds with the current time of day kept, so across a
        // daylight-saving change the gap is not exactly i times 24 hours.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DAY_OF_MONTH, i);
        Date dNow = ca.getTime();
        return dNow.getTime();
    }


    //返回星期
    public static String getmWeek(int i) {
        Calendar ca = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        int mWay = ca.get(Calendar.DAY_OF_WEEK);
        String string;
        // Java's % keeps the sign of the left operand, so a negative mWay + i yields -1 to -6.
        // Example: DAY_OF_WEEK 4 with i = 2 gives 6 and resource _025009; 7 with i = 0 gives 0 and
        // _025010; 2 with i = -3 gives -1 and again _025009.
        switch ((mWay + i) % 7) {
            case 1:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025004);
                break;
            case 2:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025005);
                break;
            case 3:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025006);
                break;
            case 4:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025007);
                break;
            case 5:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025008);
                break;
            case 6:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025009);
                break;
            case 0:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025010);
                break;
            // -3, -2 and -1 pick the same resources as 4, 5 and 6, which they equal modulo 7; -4
            // to -6 reach the default branch.
            case -2:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025008);
                break;
            case -1:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025009);
                break;
            case -3:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025007);
                break;
            default:
                string = FXMyApplication.getInstance().getApplicationContext().getResources().getString(R.string._025010);
                break;
        }
        return string;
    }

    public static void setSleepTime(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously and its boolean result is
        // ignored.
        SharedPreferences setting = context.getSharedPreferences("sleeptime", 0);
        Editor edit = setting.edit();
        long currentTimeMillis = System.currentTimeMillis();
        edit.putLong(name, currentTimeMillis).commit();
    }

    public static long getSleepTime(Context context, String name) {
        SharedPreferences setting = context.getSharedPreferences("sleeptime", 0);
        // Returns 0 when nothing was ever saved under name.
        return setting.getLong(name, 0);
    }

    public static boolean isovertime(Context context, String name, int time) {
        long currentTimeMillis = System.currentTimeMillis();
        long sleepTime = getSleepTime(context, name);
        // time is in minutes and multiplied as int, so it must stay at most 35,791 to avoid
        // overflow. Example: time = 5 needs more than 300,000 ms since the saved stamp; a name
        // never saved has stamp 0 and so counts as over time.
        return (currentTimeMillis - sleepTime - (time * 60 * 1000)) > 0 ? true : false;
    }

    public static Date getDate2(String str, String time) {

        // Parsing reads only what the pattern needs from the start of time, so trailing text is
        // ignored; on failure the trace is printed and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(str, Locale.CHINA);
        //时间转换
        Log.i("test", "sdf" + sdf);
        Date date = null;
        try {
            date = sdf.parse(time);
            Log.i("test", "date = sdf.parse" + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateString2(String str, Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat(str);
        return sdf.format(date);
    }

    public static String getDateString(String str, long second) {
        //时间戳转换
        Date date = new Date(second * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        return sdf.format(date);
    }

    public static String getDate(String str) {

        //时间转换
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        return sdf.format(new Date());
    }


    public static String getHours() {
        Date date = new Date();
        // Date.getHours reads the hour 0 to 23 in the default zone; 0 to 11 give "上午", 12 to 23
        // give "下午".
        int i = date.getHours();
        if (i < 12) {
            return "上午";
        } else {
            return "下午";
        }

    }

    public static String isDate(String lastSearchDate) {


        //传入时间的日期部分
        String yearDate = lastSearchDate.substring(0, lastSearchDate.indexOf(" "));

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        String dateStr = sdf.format(date);


        Date lastDate = null;

        Date currentDate = null;

        Date hour = null;

        try {
            // Both dates are cut to the day, so before() compares calendar days and ignores time;
            // the full timestamp is parsed only to format HH:mm later.
            lastDate = sdf.parse(yearDate);
            currentDate = sdf.parse(dateStr);
            hour = hourFormat.parse(lastSearchDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return lastSearchDate;
        }


        // An unparsable input is returned as it is. A day before today returns its date
        // part, for example "2018-02-01". Today or any later day returns "HH:mm", for example
        // "09:30".
        if (lastDate.before(currentDate)) {
            return lastSearchDate.substring(0, lastSearchDate.indexOf(" "));
        } else
            return minuteFormat.format(hour);

    }


    //SimpleDateFormat不是线程安全的，都调用此方法来保证安全，多线程对象间不共享，且可重用操作
    public static SimpleDateFormat getDateFormat() {
        // The first call on a thread creates its formatter; later calls on that thread get the
        // same one.
        if (DateLocal.get() == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            DateLocal.set(sdf);
        }
        return DateLocal.get();
    }

    public static boolean IsToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        // Throws ParseException for text that does not start with yyyy-MM-dd.
        cal.setTime(getDateFormat().parse(day));

        // Both the year and DAY_OF_YEAR must match, so the same month and day in another year
        // returns false.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyy-MM-dd'T'HH:mm:ss+08:00
     * * 将北京标准时间 2018-02-02T08:55:32+08:00 转换为 02-02 08:55（flag 0） 或 08:55（flag 1）
     *
     */
    public static String formatUTCTimeByFlag(String str, int flag) {
        if (str != null) {
            try {
                // Finds the first digits-digits, "T", digits:digits; in 2018-02-02T08:55:32+08:00
                // the first place this fits starts at the second "02", so group 1 is "02-02" and
                // group 2 is "08:55", and seconds and offset are dropped.
                String patternStr = "([0-9]{1,2}-" +
                        "[0-9]{1,2})" +
                        "T" +
                        "([0-9]{1,2}:" +
                        "[0-9]{1,2})";
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(str);
                // If nothing matches, find returns false and group throws IllegalStateException,
                // caught below so the input comes back unchanged; a null input is returned as
                // null.
                matcher.find();
                String temp;
                if (flag == 1) {
                    temp = matcher.group(2);
                } else {
                    temp = matcher.group(1) + " " + matcher.group(2);
                }
                return temp;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * string转时间戳（10位）
     *
     * @param source
     * @return 时间戳（10位）
     */
    public static Integer StringToTimestamp(String source) {
        int time = 0;
        Timestamp timestamp;
        try {
            // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
            // IllegalArgumentException otherwise, which leaves time at 0.
            timestamp = Timestamp.valueOf(source);
            Long l = timestamp.getTime();
            // Seconds are cast to int and wrap once they exceed Integer.MAX_VALUE.
            time = (int) (l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An input whose instant is exactly the epoch also yields 0 and logs this message.
        if (time == 0)
            Log.i("test", "String转10位时间戳失败");
        return time;
    }

    /**
     * yyyy-MM-dd'T'HH:mm:ss+08:00 转 long
     */
    public static long dateToLong(String date) {
        // "+08:00" is matched as literal text and not as a zone, so the time is read in the
        // default zone. On a failed parse time stays 0.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+08:00");
        long time = 0;
        try {
            Date dd = df.parse(date);
            time = dd.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将 Date 对象形式的时间转换为 String 对象形式的时间
     */
    public static String dateToString(Date time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(time);
    }


    /**
     * 将 long 对象形式的时间转换为 String 对象形式的时间
     */
    public static String longToString(long currentTime, String pattern) throws ParseException {
        // 将long 对象形式的时间转换为 Date 对象形式的时间
        Date date = longToDate(currentTime, pattern);
        // 将 Date 对象形式的时间 转换为 String 对象形式的时间pattern
        return dateToString(date, pattern);
    }

    /**
     * 将string对象形式的时间转换为Date 对象形式的时间
     */
    public static Date stringToDate(String strTime, String pattern) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date;
        date = formatter.parse(strTime);
        return date;
    }


    /**
     * 将 long 对象形式的时间转换为 Date 对象形式的时间
     */
    public static Date longToDate(long currentTime, String pattern) throws ParseException {
        // Formatting and reparsing truncates to the pattern: with "yyyy-MM-dd" the result is
        // midnight of that day, and fields absent from the pattern, such as the date under
        // "HH:mm", fall back to the epoch day.
        Date date = new Date(currentTime);
        //将long 类型时间 转 Date 类型
        String strTime = dateToString(date, pattern);
        // 将 Date 类型 转换为 string类型
        date = stringToDate(strTime, pattern);
        // 将 string类型 转换为 Date 类型
        return date;
    }

    /**
     * 将 string 对象形式的时间转换为 long 对象形式的时间
     */
    public static long stringToLong(String strTime, String pattern) throws ParseException {
        // A ParseException from stringToDate propagates to the caller.
        Date date = stringToDate(strTime, pattern); // string类型 转换为 Date 类型
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date); // Date类型 转换为 long类型
        }
    }

    /**
     * 将 Date 对象形式的时间转换为 long 对象形式的时间
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }


    public static String stringToString(String strTime, String formatOld, String formatNew) throws ParseException {
        // Example: "2018-02-02 08:55" with formatOld "yyyy-MM-dd HH:mm" and formatNew "MM-dd"
        // gives "02-02"; text that formatOld cannot parse throws ParseException.
        long lTime = stringToLong(strTime, formatOld); // 将 string 对象形式的时间转换为 long 对象形式的时间

        return longToString(lTime, formatNew); // 将 long 对象形式的时间转换为 string 对象形式的时间
    }

}
