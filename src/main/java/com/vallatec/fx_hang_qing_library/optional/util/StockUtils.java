/*
 * Converts lists of pushed quote records of several parsed entity types into maps of MyRealTime2
 * keyed by instrument code, and merges such a map into beans already shown on a page by copying
 * values across and dividing the main prices by each bean's priceunit. It also builds a
 * MyRealTime2 for one instrument from AllData, looking up a missing price unit through StockBasic.
 * getString reads a string resource in a chosen language by switching the application Resources
 * configuration with updateLocale, then switching it back. The class keeps no fields; the only
 * shared state touched is that Resources configuration.
 */
package com.vallatec.fx_hang_qing_library.optional.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.CodeEntity;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.IndicatorsEntity;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealDate;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealTime2;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.StockEntity;
import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StockUtils {

    /**
     * 自选股主动推送，与当前页面数据合并
     *
     * @param bean
     * @param datas
     * @return 1 合并完成 ，0未合并
     */
    public static int savaMyRealtime(MyRealTime2 bean, Map<String, MyRealTime2> datas) {
        // A null bean returns 0 at once, and datas is not read.
        if (bean != null) {
            // datas is keyed by code, as the get*Map methods below build it; a code with no entry
            // leaves the bean unchanged and returns 0.
            MyRealTime2 myRealTime = datas.get(bean.getCode());
            // A merge needs a non-empty priceunit on the incoming bean; a value that
            // Double.parseDouble rejects throws NumberFormatException, which this method does not
            // catch.
            if (myRealTime != null && !TextUtils.isEmpty(bean.getPriceunit())) {
                double priceunit = Double.parseDouble(bean.getPriceunit());
                // Only open, new, max, min, buy and sell prices are divided by priceunit, for
                // example a raw open of 12345 with priceunit "100" becomes 123.45; the five depth
                // levels, counts, volumes and holdings are copied unchanged.
                bean.setM_lOpen(myRealTime.getM_lOpen()/priceunit);
                bean.setM_lNewPrice(myRealTime.getM_lNewPrice()/priceunit);
                bean.setM_lMaxPrice(myRealTime.getM_lMaxPrice()/priceunit);
                bean.setM_lMinPrice(myRealTime.getM_lMinPrice()/priceunit);
                bean.setM_codeType(myRealTime.getM_codeType());
                bean.setM_lTotal(myRealTime.getM_lTotal());
                bean.setM_nSecond(myRealTime.getM_nSecond());
                bean.setM_fAvgPrice(myRealTime.getM_fAvgPrice());
                bean.setM_lBuyPrice(myRealTime.getM_lBuyPrice()/priceunit);
                bean.setM_lSellPrice(myRealTime.getM_lSellPrice()/priceunit);
                bean.setM_nHand(myRealTime.getM_nHand());
                bean.setM_lTotal(myRealTime.getM_lTotal());
                bean.setM_lChiCangLiang(myRealTime.getM_lChiCangLiang());
                bean.setM_nSecond(myRealTime.getM_nSecond());
                bean.setM_lTotal(myRealTime.getM_lTotal());
                bean.setM_nSecond(myRealTime.getM_nSecond());
                bean.setM_fAvgPrice(myRealTime.getM_fAvgPrice());
                bean.setM_lOutside(myRealTime.getM_lOutside());
                bean.setM_lInside(myRealTime.getM_lInside());
                bean.setM_lBuyCount1(myRealTime.getM_lBuyCount1());
                bean.setM_lBuyCount2(myRealTime.getM_lBuyCount2());
                bean.setM_lBuyCount3(myRealTime.getM_lBuyCount3());
                bean.setM_lBuyCount4(myRealTime.getM_lBuyCount4());
                bean.setM_lBuyCount5(myRealTime.getM_lBuyCount5());
                bean.setM_lBuyPrice1(myRealTime.getM_lBuyPrice1());
                bean.setM_lBuyPrice2(myRealTime.getM_lBuyPrice2());
                bean.setM_lBuyPrice3(myRealTime.getM_lBuyPrice3());
                bean.setM_lBuyPrice4(myRealTime.getM_lBuyPrice4());
                bean.setM_lBuyPrice5(myRealTime.getM_lBuyPrice5());
                bean.setM_lSellCount1(myRealTime.getM_lSellCount1());
                bean.setM_lSellCount2(myRealTime.getM_lSellCount2());
                bean.setM_lSellCount3(myRealTime.getM_lSellCount3());
                bean.setM_lSellCount4(myRealTime.getM_lSellCount4());
                bean.setM_lSellCount5(myRealTime.getM_lSellCount5());
                bean.setM_lSellPrice1(myRealTime.getM_lSellPrice1());
                bean.setM_lSellPrice2(myRealTime.getM_lSellPrice2());
                bean.setM_lSellPrice3(myRealTime.getM_lSellPrice3());
                bean.setM_lSellPrice4(myRealTime.getM_lSellPrice4());
                bean.setM_lSellPrice5(myRealTime.getM_lSellPrice5());
                bean.setM_nHand(myRealTime.getM_nHand());
                bean.setM_lPreJieSuanPrice(myRealTime.getM_lPreJieSuanPrice());
                // The bean is changed in place, so callers holding it see the merged values after
                // the 1 is returned.
                return 1;
            }

        }
        return 0;

    }
    /**
     *自选股主动推送，与当前页面数据合并
     *
     * @param bean
     * @param datas
     * @return 合并的条数
     */
    public static int savaMyRealtime(ArrayList<MyRealTime2> bean, Map<String, MyRealTime2> datas) {
        // Counts the beans that found a match in datas and had a priceunit; the rest of the list
        // is left unchanged.
        int count = 0;
        for (int i = 0; i < bean.size(); i++) {
            // Every element is dereferenced for getCode, so the list must not contain nulls.
            MyRealTime2 lTravelDeal = bean.get(i);
            MyRealTime2 myRealTime = datas.get(lTravelDeal.getCode());
            // Same merge rule as the single-bean overload: a code present in datas and a
            // non-empty, parseable priceunit.
            if (myRealTime != null&& !TextUtils.isEmpty(lTravelDeal.getPriceunit())) {
                double priceunit = Double.parseDouble(lTravelDeal.getPriceunit());
                lTravelDeal.setM_lOpen(myRealTime.getM_lOpen()/priceunit);
                lTravelDeal.setM_lNewPrice(myRealTime.getM_lNewPrice()/priceunit);
                lTravelDeal.setM_lMaxPrice(myRealTime.getM_lMaxPrice()/priceunit);
                lTravelDeal.setM_lMinPrice(myRealTime.getM_lMinPrice()/priceunit);
                lTravelDeal.setM_codeType(myRealTime.getM_codeType());
                lTravelDeal.setM_lTotal(myRealTime.getM_lTotal());
                lTravelDeal.setM_nSecond(myRealTime.getM_nSecond());
                lTravelDeal.setM_fAvgPrice(myRealTime.getM_fAvgPrice());
                // In this overload buy and sell prices are copied without dividing by priceunit,
                // and depth levels, holdings, inside/outside volumes and previous settlement price
                // are not copied.
                lTravelDeal.setM_lBuyPrice(myRealTime.getM_lBuyPrice());
                lTravelDeal.setM_lSellPrice(myRealTime.getM_lSellPrice());
                lTravelDeal.setM_nHand(myRealTime.getM_nHand());
                count++;
            }
        }
        return count;

    }

    /**
     * 获取外盘历史数据主动推送
     *
     * @param data
     * @return
     */
    public static Map<String, MyRealTime2> getMyRealtime2MapWai(List<RealDate> data) {
        // A null list yields an empty map rather than null.
        Map<String, MyRealTime2> map = new HashMap<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                RealDate item = data.get(i);
                // Each price is turned into its string form and parsed back to double; a form that
                // Double.parseDouble rejects throws out of the whole method.
                MyRealTime2 beanTem = new MyRealTime2(Double.valueOf(Double.parseDouble(item.getM_lOpen() + "")), Double.valueOf(Double.parseDouble(item.getM_lMaxPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lMinPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lNewPrice() + "")), item.getM_lTotal() + "", item.getM_nSecond() + "");
                beanTem.setCode(item.getM_cCode());
                beanTem.setM_codeType(item.getM_cCodeType());
                // Total and second are set again as strings after the constructor already received
                // them.
                beanTem.setM_lTotal(item.getM_lTotal() + "");
                beanTem.setM_nSecond(item.getM_nSecond() + "");
                // Buy and sell prices are passed through as the record holds them, with no
                // priceunit scaling here.
                beanTem.setM_lBuyPrice (item.getM_lBuyPrice());
                beanTem.setM_lSellPrice (item.getM_lSellPrice());
                // When two records share a code, the later one replaces the earlier in the map.
                map.put(item.getM_cCode(), beanTem);

            }

        }

        return map;

    }


    /**
     * 获取自选股主动推送
     *
     * @param data
     * @return
     */
    public static Map<String, MyRealTime2> getMyRealtimeMap2(List<RealTime2> data) {
        Map<String, MyRealTime2> map = new HashMap<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                RealTime2 item = data.get(i);
                MyRealTime2 beanTem = new MyRealTime2(Double.valueOf(Double.parseDouble(item.getM_lOpen() + "")), Double.valueOf(Double.parseDouble(item.getM_lMaxPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lMinPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lNewPrice() + "")), item.getM_lTotal() + "", item.getM_nSecond() + "");
                // The single buy and sell prices are taken from depth level 1 of the record.
                beanTem.setM_lBuyPrice(Double.parseDouble(item.getM_lBuyPrice1() + ""));
                beanTem.setM_lSellPrice(Double.parseDouble(item.getM_lSellPrice1() + ""));
                beanTem.setCode(item.getM_cCode());
                beanTem.setM_codeType(item.getM_cCodeType());
                beanTem.setM_lTotal(item.getM_lTotal() + "");
                beanTem.setM_nSecond(item.getM_nSecond() + "");
                // Holdings, the five buy and sell levels, inside/outside volumes and previous
                // settlement price are copied so savaMyRealtime(bean, datas) can merge the full
                // depth.
                beanTem.setM_lChiCangLiang(item.getM_lChiCangLiang());
                beanTem.setM_lBuyCount1(item.getM_lBuyCount1());
                beanTem.setM_lBuyCount2(item.getM_lBuyCount2());
                beanTem.setM_lBuyCount3(item.getM_lBuyCount3());
                beanTem.setM_lBuyCount4(item.getM_lBuyCount4());
                beanTem.setM_lBuyCount5(item.getM_lBuyCount5());
                beanTem.setM_lBuyPrice1(item.getM_lBuyPrice1());
                beanTem.setM_lBuyPrice2(item.getM_lBuyPrice2());
                beanTem.setM_lBuyPrice3(item.getM_lBuyPrice3());
                beanTem.setM_lBuyPrice4(item.getM_lBuyPrice4());
                beanTem.setM_lBuyPrice5(item.getM_lBuyPrice5());
                beanTem.setM_lSellCount1(item.getM_lSellCount1());
                beanTem.setM_lSellCount2(item.getM_lSellCount2());
                beanTem.setM_lSellCount3(item.getM_lSellCount3());
                beanTem.setM_lSellCount4(item.getM_lSellCount4());
                beanTem.setM_lSellCount5(item.getM_lSellCount5());
                beanTem.setM_lSellPrice1(item.getM_lSellPrice1());
                beanTem.setM_lSellPrice2(item.getM_lSellPrice2());
                beanTem.setM_lSellPrice3(item.getM_lSellPrice3());
                beanTem.setM_lSellPrice4(item.getM_lSellPrice4());
                beanTem.setM_lSellPrice5(item.getM_lSellPrice5());
                beanTem.setM_lOutside(item.getM_lOutside());
                beanTem.setM_lInside(item.getM_lInside());
                beanTem.setM_nHand(item.getM_nHand());
                beanTem.setM_lPreJieSuanPrice(item.getM_lPreJieSuanPrice());
                // Duplicate codes keep only the last record.
                map.put(item.getM_cCode(), beanTem);

            }

        }

        return map;

    }

    /**
     * 分时线数据级历史数据主动推送
     *
     * @param data
     * @return
     */
    public static Map<String, MyRealTime2> getMyRealtimeMap(List<IndicatorsEntity> data) {
        // A null list gives an empty map; only prices, total, second, average price and hand are
        // filled, so depth fields stay at whatever MyRealTime2 defaults to.
        Map<String, MyRealTime2> map = new HashMap<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                IndicatorsEntity item = data.get(i);
                // Same string round-trip parse as the other map builders; an unparseable value
                // throws.
                MyRealTime2 beanTem = new MyRealTime2(Double.valueOf(Double.parseDouble(item.getM_lOpen() + "")), Double.valueOf(Double.parseDouble(item.getM_lMaxPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lMinPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lNewPrice() + "")), item.getM_lTotal() + "", item.getM_nSecond() + "");
                beanTem.setCode(item.getM_cCode());
                beanTem.setM_codeType(item.getM_cCodeType());
                beanTem.setM_lTotal(item.getM_lTotal() + "");
                beanTem.setM_nSecond(item.getM_nSecond() + "");
                beanTem.setM_fAvgPrice(item.getM_fAvgPrice());
                beanTem.setM_nHand(item.getM_nHand());
                // Later records with the same code overwrite earlier ones.
                map.put(item.getM_cCode(), beanTem);

            }

        }

        return map;
    }


    /**
     * 获取基础推送数据并将其转换成map
     * @param data
     * @return
     */
    public static Map<String, MyRealTime2> getStockRealtimeMap(List<StockEntity> data) {
        // A null list gives an empty map; each record keeps prices, total, second, hand and
        // average price, with no buy/sell or depth values.
        Map<String, MyRealTime2> map = new HashMap<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                StockEntity item = data.get(i);
                MyRealTime2 beanTem = new MyRealTime2(Double.valueOf(Double.parseDouble(item.getM_lOpen() + "")), Double.valueOf(Double.parseDouble(item.getM_lMaxPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lMinPrice() + "")), Double.valueOf(Double.parseDouble(item.getM_lNewPrice() + "")), item.getM_lTotal() + "", item.getM_nSecond() + "");
                beanTem.setCode(item.getM_cCode());
                beanTem.setM_codeType(item.getM_cCodeType());
                beanTem.setM_lTotal(item.getM_lTotal() + "");
                beanTem.setM_nSecond(item.getM_nSecond() + "");
                beanTem.setM_nHand(item.getM_nHand());
                beanTem.setM_fAvgPrice(item.getM_fAvgPrice());

                // Keyed by code, so a repeated code keeps the last record.
                map.put(item.getM_cCode(), beanTem);

            }

        }

        return map;
    }

    /**
     * 由单个品种数据生成MyRealTime2
     * @param data
     * @return
     */
    public static MyRealTime2 getFromData(AllData data) {
        // data must not be null, since its getters are called without a check.
        MyRealTime2 myRealTime2 = new MyRealTime2();
        myRealTime2.setOpen_close_time(data.getOpen_close_time());
        myRealTime2.setPriceunit(data.getPriceunit());
        // When AllData carries no price unit, both open_close_time and priceunit are replaced with
        // the values StockBasic returns for the same code and code type, even if data held an
        // open_close_time.
        if (TextUtils.isEmpty(myRealTime2.getPriceunit())) {
            CodeEntity codeEntity =new CodeEntity();
            codeEntity.setCode(data.getStock_code());
            codeEntity.setM_code_type(data.getStock_codetype());
            MyRealTime2 myRealRimes = StockBasic.getMyRealRimes(codeEntity,FXMyApplication.getInstance().getApplicationContext());
            myRealTime2.setOpen_close_time(myRealRimes.getOpen_close_time());
            myRealTime2.setPriceunit(myRealRimes.getPriceunit());
        }
        // Code, code type and name always come from data, whichever branch supplied the price
        // unit.
        myRealTime2.setCode(data.getStock_code());
        myRealTime2.setM_codeType(data.getStock_codetype());
        myRealTime2.setName(data.getStock_name());
        // If converting the previous close throws, the stack trace is printed and M_lPreClose1
        // stays unset; the object is still returned.
        try {

            myRealTime2.setM_lPreClose1(Double.valueOf(data.getPreclose()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return myRealTime2;

    }

    /**
     * 按指定语言读取字符串资源，读取后恢复原语言
     * @param locale
     * @param resId
     * @return
     */
    public static String getString(Locale locale, int resId) {
        try {
            // Resources are fetched through the package manager for the application's own package
            // name, so the configuration changed below is the one that package resolves strings
            // with.
            Resources resources = FXMyApplication.getInstance().getPackageManager().getResourcesForApplication((FXMyApplication.getInstance().getPackageName()));
            Configuration configuration = resources.getConfiguration();
            // A null locale falls back to en_US.
            if (locale == null) {
                locale = new Locale("en", "US");

            }

            // The string is first read in the current configuration and returned as is when the
            // requested locale already matches.
            String string = resources.getString(resId);
            Locale currentLocale;
            // API 24 and later hold a locale list, and its first entry is taken as the current
            // locale; older versions use the single locale field.
            if (Build.VERSION.SDK_INT >= 24) {
                currentLocale = configuration.getLocales().get(0);

            } else {
                currentLocale = configuration.locale;

            }

            // For example, with locale zh_CN and a current en_US, the configuration is switched to
            // zh_CN, the string read again, and the configuration set back to en_US.
            if (!(locale.equals(currentLocale))) {
                updateLocale(locale, resources, configuration);
                string = resources.getString(resId);
                // Restoring matters because the same Resources serve the rest of the app; if the
                // read on the previous line throws, this restore does not run.
                updateLocale(currentLocale, resources, configuration);
            }

            return string;

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception during lookup or switching yields an empty string instead of
            // propagating.
            return "";
        }
    }

    /**
     * 将资源配置切换为指定语言
     * @param locale
     * @param resources
     * @param configuration
     */
    private static void updateLocale(Locale locale, Resources resources, Configuration configuration) {
        // API 17 and later set the locale through setLocale; older versions assign the public
        // field directly.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // The changed configuration only takes effect on resources after updateConfiguration,
        // which is why getString calls this before each read and again to restore.
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }
}
