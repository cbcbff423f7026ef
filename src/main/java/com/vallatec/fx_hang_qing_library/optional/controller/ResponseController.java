/*
 * Parses text packets from the Greg socket and fans them out. A packet starting with "Heart#" is a
 * heartbeat reply, one starting with "01" carries spread records, and one starting with "02"
 * carries quote records. Each kind is posted on the default EventBus. Spread records whose trade
 * code matches the caller's traderCode also go to the SpreadCallback as small maps. Heartbeat
 * replies, and packets that yield at least one record, stamp SocketGregController's heartbeat
 * time, which its isHeartOK check reads. Parsing errors are printed, so an Exception never
 * propagates out of handle.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHQ;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.model.TraderMarketHQ;
import com.vallatec.fx_hang_qing_library.optional.model.TraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.socket.TCPClientGreg;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;

/**
 * 解析服务器返回的数据
 * 管理类
 */
public class ResponseController {
    private static final String TAG = "fixbug";
    public static final boolean isDebug = true;

    private static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);

    public static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private static ResponseController s_Instance = null;
    private static Gson gson = new Gson();

    private ResponseController() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static ResponseController getInstance() {
        if (s_Instance == null) {
            synchronized (ResponseController.class) {
                if (s_Instance == null) {
                    s_Instance = new ResponseController();
                }
            }
        }
        return s_Instance;
    }


    /**
     * The prefix checks run in order, so a "Heart#" packet is never parsed as records, and data
     * with any other prefix is only logged. traderCode and callback matter only for "01" packets.
     */
    public void handle(String data, String traderCode, TCPClientGreg.SpreadCallback callback) {


        try {
            Logx.d("Greg Socket>>>>>>   " + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }

            if (data.startsWith("Heart#")) {// 心跳回包

                EventBus.getDefault().post(new MessageTraderMarketHeart(0, data));

                // A heartbeat reply resets the 12-second liveness window that
                // SocketGregController.isHeartOK checks.
                SocketGregController.getInstance().setmSocketHeartTime(new Date().getTime());

            } else if (data.startsWith("01")) {// 点差回包


                // 按分割符进行截取，可进行多次截取
                ArrayList<TraderMarketSP> list = new ArrayList<>();
                List<String> taskList = new ArrayList<>();
                // Records are separated by '#', and StringTokenizer collapses runs of delimiters,
                // so empty records never appear; e.g. "01#a,b,c,d#" yields the tokens "01" and
                // "a,b,c,d", and only the second has four fields.
                StringTokenizer st = new StringTokenizer(data, "#");
                while (st.hasMoreTokens()) {
                    String temp = (String) st.nextToken();
                    if (!TextUtils.isEmpty(temp)) {
                        taskList.add(temp);
                    }
                }

                if (taskList.size() > 0) {
                    List<String> taskCountList = new ArrayList<>();
                    for (String task : taskList) {
                        taskCountList.clear();
                        StringTokenizer stCount = new StringTokenizer(task, ",");
                        while (stCount.hasMoreTokens()) {
                            String temp = (String) stCount.nextToken();

                            if (!TextUtils.isEmpty(temp)) {
                                taskCountList.add(temp);
                            }
                        }
                        // Only records with exactly four non-empty comma fields become
                        // TraderMarketSP; because ",," collapses, "a,,b,c,d" still gives the four
                        // fields a, b, c and d rather than a gap.
                        if (taskCountList.size() == 4) {
                            list.add(new TraderMarketSP(taskCountList.get(0),taskCountList.get(1),taskCountList.get(2),taskCountList.get(3)));
                        }
                    }
                }

                // Subscribers get the raw packet and the parsed list before update runs the
                // callback, even when the list is empty.
                EventBus.getDefault().post(
                        new MessageTraderMarketSP(
                                "02",
                                data,
                                list
                        )
                );

                update(list, traderCode, callback);


                // A packet that yielded no valid record does not count as proof of life.
                if (list.size() > 0) {
                    SocketGregController.getInstance().setmSocketHeartTime(new Date().getTime());
                }

            } else if (data.startsWith("02")) {// 行情回包


                // 按分割符进行截取，可进行多次截取
                ArrayList<TraderMarketHQ> list = new ArrayList<>();
                List<String> taskList = new ArrayList<>();
                StringTokenizer st = new StringTokenizer(data, "#");
                while (st.hasMoreTokens()) {
                    String temp = (String) st.nextToken();
                    if (!TextUtils.isEmpty(temp)) {
                        taskList.add(temp);
                    }
                }

                if (taskList.size() > 0) {
                    List<String> taskCountList = new ArrayList<>();
                    for (String task : taskList) {
                        taskCountList.clear();
                        StringTokenizer stCount = new StringTokenizer(task, ",");
                        while (stCount.hasMoreTokens()) {
                            String temp = (String) stCount.nextToken();

                            if (!TextUtils.isEmpty(temp)) {
                                taskCountList.add(temp);
                            }
                        }
                        // Quote records need exactly six non-empty fields; other counts are
                        // dropped silently, with the same collapsing of empty fields as spread
                        // records.
                        if (taskCountList.size() == 6) {
                            list.add(new TraderMarketHQ(taskCountList.get(0),taskCountList.get(1),taskCountList.get(2),taskCountList.get(3),taskCountList.get(4),taskCountList.get(5)));
                        }
                    }
                }
                EventBus.getDefault().post(
                        new MessageTraderMarketHQ(
                                "02",
                                data,
                                list
                        )
                );

                if (list.size() > 0) {
                    SocketGregController.getInstance().setmSocketHeartTime(new Date().getTime());
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivers one new map per matching record, with key "n" holding the stock code and key
     * "spread" holding diff passed through DrawHelper.formatNumber with argument 1. Records with
     * null or empty codes are skipped, and a null traderCode matches nothing because equals is
     * called on the record's code.
     */
    public void update(ArrayList<TraderMarketSP> list, String traderCode,TCPClientGreg.SpreadCallback callback) {
        try {
            for (TraderMarketSP traderMarketSP : list) {
                if (traderMarketSP != null && !TextUtils.isEmpty(traderMarketSP.stockcode) && !TextUtils.isEmpty(traderMarketSP.tradecode)) {
                    if (traderMarketSP.tradecode.equals(traderCode)) {
                        // A diff that doesn't parse throws NumberFormatException into the catch
                        // below, which ends the loop, so later matching records in the same list
                        // are not delivered.
                        double mSpread = Double.parseDouble(traderMarketSP.diff);
                        if (callback != null){
                            Map<String,String>params = new HashMap<>();
                            params.put("n",traderMarketSP.stockcode);
                            params.put("spread",DrawHelper.formatNumber(mSpread, 1));
                            callback.callback(params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
