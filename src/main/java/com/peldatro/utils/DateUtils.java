package com.peldatro.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server's times ("yyyy-MM-dd HH:mm:ss") as dates, and as the day alone.
 */
public class DateUtils {

    /** The time as a date, null when it is not in the server's form. */
    public static Date stringToUtilDate_(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time, new ParsePosition(0));
    }

    public static long toDateTampL(Date date) {
        return date.getTime();
    }

    /** The day of the time, "yyyy-MM-dd"; empty when the time is not in the server's form. */
    public static String stringToSimple(String time) {
        Date date = stringToUtilDate_(time);
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
