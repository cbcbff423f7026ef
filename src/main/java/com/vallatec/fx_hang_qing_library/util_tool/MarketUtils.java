/*
 * Converts between clock-time strings in HH:mm:ss and their hour and minute parts. saveDate
 * produces exactly the format that the two getters read back.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MarketUtils {

    /**
     * 获取时间，小时
     *
     * @param date
     * @return
     */
    public static int getTimeShi(String date) {//获取小时
        int timeshi = 0;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            Date d = format.parse(date);
            // Parsing and getHours both use the default time zone, so "09:30:00" gives 9, the hour
            // as written. An unparsable string leaves 0.
            timeshi = d.getHours();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeshi;
    }

    /**
     * 获取时间分钟
     *
     * @param date
     * @return
     */
    public static int getTimefen(String date) {
        int timefen = 0;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            Date d = format.parse(date);
            // For example, "09:30:00" gives 30. A parse failure also returns 0, which cannot be
            // told apart from minute zero.
            timefen = d.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timefen;
    }


    //获取当前时间
    public static String saveDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

}
