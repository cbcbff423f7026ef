/*
 * Fills quote objects in place with the latest prices from the per-market map returned by
 * MarketUtil.getMyRealtimeMap, keyed by code, or rescales their price fields by a divisor. The
 * copy methods look up each item's code and overwrite its fields when a cached entry exists. The
 * two divide methods turn scaled prices into display values; only the first rounds its results
 * through DoubleUtil.
 */
package com.vallatec.fx_hang_qing_library.optional.util;

import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.util_tool.DoubleUtil;

import java.util.List;
import java.util.Map;

public class DetailsUtils {

    /**
     * Mutates the items of the passed list and returns that same list. Null items and codes with
     * no cached entry are left as they are. Only the open, buy, high, low, latest and sell prices
     * are copied.
     */
    public static List<MyRealTime2> saveDateToMyRealTime2(String marketNo, List<MyRealTime2> list) {
        Map<String, MyRealTime2> myRealtimeMap = MarketUtil.getMyRealtimeMap(marketNo);
        for (int i = 0; i < list.size(); i++) {
            MyRealTime2 tem = list.get(i);
            if (tem != null) {
                MyRealTime2 myRealTime2 = myRealtimeMap.get(tem.getCode());
                if (myRealTime2 != null) {
                    tem.setM_lOpen(myRealTime2.getM_lOpen());
                    tem.setM_lBuyPrice(myRealTime2.getM_lBuyPrice());
                    tem.setM_lMaxPrice(myRealTime2.getM_lMaxPrice());
                    tem.setM_lMinPrice(myRealTime2.getM_lMinPrice());
                    tem.setM_lNewPrice(myRealTime2.getM_lNewPrice());
                    tem.setM_lSellPrice(myRealTime2.getM_lSellPrice());
                }
            }
        }
        return list;
    }

    /**
     * Same lookup for a single item, but it also copies the total and the seconds field. A null
     * tem is returned as null.
     */
    public static MyRealTime2 saveDateToMyRealTime22(String marketNo, MyRealTime2 tem) {
        Map<String, MyRealTime2> myRealtimeMap = MarketUtil.getMyRealtimeMap(marketNo);
        if (tem != null) {
            MyRealTime2 myRealTime2 = myRealtimeMap.get(tem.getCode());
            if (myRealTime2 != null) {
                tem.setM_lOpen(myRealTime2.getM_lOpen());
                tem.setM_lBuyPrice(myRealTime2.getM_lBuyPrice());
                tem.setM_lMaxPrice(myRealTime2.getM_lMaxPrice());
                tem.setM_lMinPrice(myRealTime2.getM_lMinPrice());
                tem.setM_lNewPrice(myRealTime2.getM_lNewPrice());
                tem.setM_lSellPrice(myRealTime2.getM_lSellPrice());
                tem.setM_lTotal(myRealTime2.getM_lTotal());
                tem.setM_nSecond(myRealTime2.getM_nSecond());
            }
        }
        return tem;
    }

    /**
     * Returns the cached entry itself rather than a copy, or null when the code is not in the
     * market map.
     */
    public static MyRealTime2 saveDateToMyRealTime22(String marketNo, String code) {
        Map<String, MyRealTime2> myRealtimeMap = MarketUtil.getMyRealtimeMap(marketNo);
        return myRealtimeMap.get(code);
    }

    /**
     * tem must be non-null. Nothing changes unless high, low, latest and open are all set; buy and
     * sell are optional and are divided only when present. Each price is divided by bl, formatted
     * by DoubleUtil.getDoubleToStringThree and parsed back, so bl = 100 turns 12345 into a string
     * of about 123.45 before parsing. The division happens on every call, so a second call on the
     * same object divides again.
     */
    public static MyRealTime2 saveDateToMyRealTime22(MyRealTime2 tem, double bl) {
        if (tem.getM_lMaxPrice() != null&&tem.getM_lMinPrice()!=null&&tem.getM_lNewPrice()!=null&&tem.getM_lOpen()!=null) {
            if (tem.getM_lBuyPrice() != null) {
                tem.setM_lBuyPrice(Double.parseDouble(DoubleUtil.getDoubleToStringThree(tem.getM_lBuyPrice() / bl)));
            }
            tem.setM_lMaxPrice(Double.parseDouble(DoubleUtil.getDoubleToStringThree(tem.getM_lMaxPrice() / bl)));
            tem.setM_lMinPrice(Double.parseDouble(DoubleUtil.getDoubleToStringThree(tem.getM_lMinPrice() / bl)));
            tem.setM_lNewPrice(Double.parseDouble(DoubleUtil.getDoubleToStringThree(tem.getM_lNewPrice() / bl)));
            tem.setM_lOpen(Double.parseDouble(DoubleUtil.getDoubleToStringThree(tem.getM_lOpen() / bl)));
            if (tem.getM_lSellPrice() != null) {
                tem.setM_lSellPrice(Double.parseDouble(DoubleUtil.getDoubleToStringThree(tem.getM_lSellPrice() / bl)));
            }
            tem.setM_lBuyCount(tem.getM_lBuyCount());
            tem.setM_lSellCount(tem.getM_lSellCount());
        }
        return tem;
    }
    /**
     * Follows the same null checks and division as the method above, but the quotient is stored
     * without the format-and-parse step, so full double precision is kept.
     */
    public static MyRealTime2 saveDateToMyRealTime22waihui(MyRealTime2 tem, double bl) {
        if (tem.getM_lMaxPrice() != null&&tem.getM_lMinPrice()!=null&&tem.getM_lNewPrice()!=null&&tem.getM_lOpen()!=null) {
            if (tem.getM_lBuyPrice() != null) {
                tem.setM_lBuyPrice(tem.getM_lBuyPrice() / bl);
            }
            tem.setM_lMaxPrice(tem.getM_lMaxPrice() / bl);
            tem.setM_lMinPrice(tem.getM_lMinPrice() / bl);
            tem.setM_lNewPrice(tem.getM_lNewPrice() / bl);
            tem.setM_lOpen(tem.getM_lOpen() / bl);
            if (tem.getM_lSellPrice() != null) {
                tem.setM_lSellPrice(tem.getM_lSellPrice() / bl);
            }
            tem.setM_nHand(tem.getM_nHand());
        }
        return tem;
    }
}
