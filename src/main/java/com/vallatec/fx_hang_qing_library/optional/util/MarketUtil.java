package com.vallatec.fx_hang_qing_library.optional.util;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A market's trading sessions, trading day and instruments, from the init list of its code type
 * that the quote stream keeps (StockBasic: {list, priceunit, open_close_time, date}).
 */
public class MarketUtil {

    /** The init list of a code type ("8100" for 0x8100), or an empty one when none is kept. */
    static JSONObject getMarket(Context context, String marketNo) {
        try {
            return new JSONObject(context.getSharedPreferences(StockBasic.FILE, Context.MODE_PRIVATE).getString(marketNo, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static JSONObject getMarket(Context context, short codeType) {
        return getMarket(context, Integer.toHexString(codeType & 0xffff));
    }

    /** The trading sessions of a forex or commodity code type, "[start-end]..." in minutes of the day. */
    public static String getOpen_Close_Time(Context context, short codeType) {
        return getMarket(context, codeType).optString("open_close_time");
    }

    /** The trading sessions of a stock or index code type. */
    public static String getStock_Open_Close_Time(Context context, short codeType) {
        return getOpen_Close_Time(context, codeType);
    }

    /** The current trading day of a stock or index code type, yyyyMMdd. */
    public static String getStock_Data(Context context, short codeType) {
        return getDazong_Data(context, codeType);
    }

    /** The current trading day of a forex or commodity code type, yyyyMMdd. */
    public static String getDazong_Data(Context context, short codeType) {
        return getMarket(context, codeType).optString("date");
    }

    /** The start of a day yyyyMMdd in milliseconds, or 0 when it is no date. */
    public static long GetDataLongTime(String date) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The numbers of a session string: "[360-1440][0-360]" gives 360, 1440, 0, 360. */
    public static List<String> getString(String openCloseTime) {
        List<String> list = new ArrayList<>();
        StringTokenizer tokens = new StringTokenizer(openCloseTime, "[]-");
        while (tokens.hasMoreTokens()) {
            list.add(tokens.nextToken());
        }
        return list;
    }

    /** The instruments of a market ("8100") by code, with name, code type, previous close and priceunit. */
    public static Map<String, MyRealTime2> getMyRealtimeMap(String marketNo) {
        Map<String, MyRealTime2> map = new HashMap<>();
        JSONObject market = getMarket(FXMyApplication.getInstance(), marketNo);
        JSONArray list = market.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            MyRealTime2 quote = new MyRealTime2();
            quote.setCode(item.optString("code"));
            quote.setName(item.optString("name"));
            quote.setM_codeType((short) Integer.parseInt(marketNo, 16));
            quote.setPriceunit(market.optString("priceunit"));
            quote.setM_lPreClose1(item.optDouble("preclose"));
            map.put(quote.getCode(), quote);
        }
        return map;
    }
}
