/*
 * Keeps a series of values for one trade code under three instrument keys, storing for each key
 * the parsed bean and its raw JSON. It fills a chart container and several labels from whichever
 * key is current. Network replies, cached strings and socket subscriptions all pass through one
 * main-looper Handler. Message 80 parses and displays a detail series and 1001 fetches one,
 * re-arming itself every three minutes. 2001 checks how fresh the newest point is, 79 sets the
 * current value from the list reply, and 1111 subscribes to pushes. saveCache and readCache
 * persist series per key, while update and updateCurrent apply pushed values with rise or fall
 * background colors.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.DiffDataBean;
import com.vallatec.fx_hang_qing_library.optional.model.DiffListDataBean;
import com.vallatec.fx_hang_qing_library.optional.model.TraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.util.StockFileCache;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionController;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 管理汇天眼
 */
public class WaihuiDiffDataController {
    /**
     * Prefix for log lines written by this class.
     */
    private static final String CLASS = WaihuiDiffDataController.class.getSimpleName() + " ";
    // 币种
    public static final String EURUSD = "EURUSD";
    public static final String XAUUSD = "XAUUSD";
    public static final String OILUSD = "OILUSD";

    /**
     * Matched against the code of list entries and the tradecode of pushes, sent in detail
     * requests and subscriptions, and part of every cache key.
     */
    private String code;
    /**
     * Used only in cache keys and log lines.
     */
    private String name;
    private Activity mActivity;
    /**
     * Key whose series is displayed; replies for the other keys are stored but do not touch
     * detailsList or the labels.
     */
    public String mCurrent = EURUSD;
    /**
     * Set from outside; case 2001 does nothing while it is false, which stops the freshness loop.
     */
    public boolean isResume;
    // 服务器数据
    public DiffDataBean mDiffDataBeanEURUSD;
    /**
     * Raw reply JSON per key, filled by case 80 or readCache, and replayed by requestData so the
     * screen fills before the network answers.
     */
    public String mStringEURUSD;
    public DiffDataBean mDiffDataBeanOILUSD;
    public String mStringOILUSD;
    public DiffDataBean mDiffDataBeanXAUUSD;
    public String mStringXAUUSD;
    // 当前币种的详细数据
    public List<DiffDataBean.ContentBean.DBean> detailsList = new ArrayList<DiffDataBean.ContentBean.DBean>();


    // 资讯的最高点
    public TextView m_tv_high_value;
    // 资讯最低点
    public TextView m_tv_low_value;
    // 资讯平均值
    public TextView m_tv_average_value;
    public TextView m_tv_current_value;
    public TextView m_tv_time_value;
    public View mCurrentValue;
    /**
     * Last value shown; updateCurrent compares against it to pick the color, and it starts at 0
     * until case 79 or a push sets it.
     */
    private double mOldValue;

    public WaihuiDiffDataController(String code, Activity activity, String name) {
        this.mActivity = activity;
        this.code = code;
        this.name = name;
    }

    /**
     * The reply arrives on the handler as message 79.
     */
    public void GetHXSpreads() {
        NetworkConnectionController.GetHXSpreads(handler, 79);
    }

    /**
     * Sends the subscription command with a fixed code and no instrument key in place of the real
     * ones.
     */
    public void cancelPush() {

        SocketGregController.getInstance().send("SP_" + "000000");
    }

    /**
     * Goes through the handler so the socket send runs on the main thread and case 1111 can drop
     * queued duplicates.
     */
    public void requestPush() {
        handler.sendEmptyMessage(1111);
    }

    /**
     * A cached string for the requested key is replayed first as message 80, then 1001 fetches
     * fresh data; an unknown key or empty cache skips the replay.
     */
    public void requestData(String current) {
        if (EURUSD.equals(current) && !TextUtils.isEmpty(mStringEURUSD)) {
            handler.obtainMessage(80, mStringEURUSD).sendToTarget();
        } else if (XAUUSD.equals(current) && !TextUtils.isEmpty(mStringXAUUSD)) {
            handler.obtainMessage(80, mStringXAUUSD).sendToTarget();
        } else if (OILUSD.equals(current) && !TextUtils.isEmpty(mStringOILUSD)) {
            handler.obtainMessage(80, mStringOILUSD).sendToTarget();
        }
        // The fetch is queued even when offline; the toast below only informs the user.
        handler.obtainMessage(1001, current).sendToTarget();
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            DUtils.toastShow(R.string._018004);
        }
    }

    /**
     * Each loaded key is serialized again from its bean with Gson and stored under name + code +
     * the bean's n, which readCache finds only when n equals the key constant.
     */
    public void saveCache() {

        if (mDiffDataBeanEURUSD != null && mDiffDataBeanEURUSD.getContent() != null) {
            String str = gson.toJson(mDiffDataBeanEURUSD);
            try {
                if (! TextUtils.isEmpty(str)) {
                    StockFileCache.getInstance(FXMyApplication.getInstance()).byteToCache(name + code +mDiffDataBeanEURUSD.getContent().getN(), "diffdata", str.getBytes("UTF-8"));
                    Logx.d("WaihuiDiffDataController saveCache ok name = " + name + " code = " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mDiffDataBeanXAUUSD != null && mDiffDataBeanXAUUSD.getContent() != null) {
            String str = gson.toJson(mDiffDataBeanXAUUSD);
            try {
                if (! TextUtils.isEmpty(str)) {
                    StockFileCache.getInstance(FXMyApplication.getInstance()).byteToCache(name + code +mDiffDataBeanXAUUSD.getContent().getN(), "diffdata", str.getBytes("UTF-8"));
                    Logx.d("WaihuiDiffDataController saveCache ok name = " + name + " code = " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mDiffDataBeanOILUSD != null && mDiffDataBeanOILUSD.getContent() != null) {
            String str = gson.toJson(mDiffDataBeanOILUSD);
            try {
                if (! TextUtils.isEmpty(str)) {
                    StockFileCache.getInstance(FXMyApplication.getInstance()).byteToCache(name + code + mDiffDataBeanOILUSD.getContent().getN(), "diffdata", str.getBytes("UTF-8"));
                    Logx.d("WaihuiDiffDataController saveCache ok name = " + name + " code = " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads only keys not yet parsed and posts each string as message 80, so cached and network
     * data share one parse and display path; keys other than mCurrent are stored there but not
     * shown.
     */
    public void readCache() {
        if(mDiffDataBeanOILUSD == null) {
            byte[] nameByte = StockFileCache.getInstance(FXMyApplication.getInstance()).byteFromCache(name + code + OILUSD, "diffdata");
            if (nameByte != null && nameByte.length > 0) {
                try {
                    mStringOILUSD = new String(nameByte, "UTF-8");
                    handler.obtainMessage(80, mStringOILUSD).sendToTarget();
                    Logx.d("WaihuiDiffDataController readCache OILUSD ok name = " + name + " code = " + code);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if(mDiffDataBeanXAUUSD == null) {
            byte[] nameByte = StockFileCache.getInstance(FXMyApplication.getInstance()).byteFromCache(name + code + XAUUSD, "diffdata");
            if (nameByte != null && nameByte.length > 0) {
                try {
                    mStringXAUUSD = new String(nameByte, "UTF-8");
                    handler.obtainMessage(80, mStringXAUUSD).sendToTarget();
                    Logx.d("WaihuiDiffDataController readCache XAUUSD ok name = " + name + " code = " + code);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        if(mDiffDataBeanEURUSD == null) {
            byte[] nameByte = StockFileCache.getInstance(FXMyApplication.getInstance()).byteFromCache(name + code + EURUSD, "diffdata");
            if (nameByte != null && nameByte.length > 0) {
                try {
                    mStringEURUSD = new String(nameByte, "UTF-8");
                    handler.obtainMessage(80, mStringEURUSD).sendToTarget();
                    Logx.d("WaihuiDiffDataController readCache EURUSD ok name = " + name + " code = " + code);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public DiffContainerWaihuiTianyan containerWaihuiTianyan;
    private Gson gson = new Gson();
    /**
     * Bound to the main looper so every view update below runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Once the activity is gone or finishing, every message is dropped, which also ends
            // the 1001 and 2001 timer chains.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Finds the list entry whose code equals code, then every item whose n equals
                // mCurrent; if several match, the last one sets the label and mOldValue.
                case 79:
                    try {
                        String data = "";
                        if (msg.obj != null) {
                            data = msg.obj.toString();
                        }
                        final int lang = msg.arg1;
                        // A missing or unparsable reply, or an unset label, throws inside this try
                        // and is only printed.
                        final DiffListDataBean d = gson.fromJson(data, DiffListDataBean.class);
                        if (d != null && d.getContent() != null) {
                            List<DiffListDataBean.ContentBean> contentBeans = d.getContent();
                            for (int j = 0; j < contentBeans.size(); j++) {
                                if (code.equals(contentBeans.get(j).getCode())) {
                                    List<DiffListDataBean.ContentBean.DBean> dbeans = contentBeans.get(j).getD();
                                    for (DiffListDataBean.ContentBean.DBean dbean : dbeans) {
                                        if (mCurrent.equals(dbean.getN())) {
                                            double diff = Double.parseDouble(dbean.getS());
                                            m_tv_current_value.setText(DrawHelper.formatNumber(diff, 1));
                                            mOldValue = diff;
                                            Logx.d(CLASS + mCurrent + " m_tv_current_value=" + DrawHelper.formatNumber(diff, 1));
                                        }
                                    }


                                }

                            }
                        }else{
                            Logx.e(CLASS + " NULL Error data=" + data);
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Parses one series, files it under its n, and when n is mCurrent rebuilds
                // detailsList, the chart and the high, low and average labels.
                case 80:
                    Exception exception = null;
                    try {
                        String data = "";
                        if (msg.obj != null) {
                            data = msg.obj.toString();
                        }
                        DiffDataBean diffDataBean = gson.fromJson(data, DiffDataBean.class);
                        if (diffDataBean != null && diffDataBean.getContent() != null && diffDataBean.getContent().getD() != null) {
                            String n = diffDataBean.getContent().getN();
                            if (EURUSD.equals(n)) {
                                mDiffDataBeanEURUSD = diffDataBean;
                                mStringEURUSD = data;
                            } else if (XAUUSD.equals(n)) {
                                mDiffDataBeanXAUUSD = diffDataBean;
                                mStringXAUUSD = data;
                            } else if (OILUSD.equals(n)) {
                                mDiffDataBeanOILUSD = diffDataBean;
                                mStringOILUSD = data;
                            } else {
                                // An unrecognized n returns here, skipping the display refresh and
                                // the 2001 scheduling.
                                return;
                            }
                            // Another key's series is stored but returns before anything is
                            // redrawn or scheduled.
                            if (!n.equals(mCurrent)) {
                                return;
                            }
                            detailsList.clear();
                            List<DiffDataBean.ContentBean.DBean> dbean = diffDataBean.getContent().getD();
                            if (dbean != null && dbean.size() > 0) {
                                // Only the first two timestamps are compared; a list whose first
                                // two points ascend is kept as it is.
                                if (dbean.size() >= 2 && dbean.get(0).getT() > dbean.get(1).getT()) {
                                    // 如果时间逆转则再反转,一定要永远保证第一个是最小时间的值,服务器老是给逆序的数据
                                    Collections.reverse(dbean);
                                }
                                for (int i = 0; i < dbean.size(); i++) {
                                    if (dbean.get(i) != null) {
                                        // getT is in seconds, so it is multiplied by 1000L as a
                                        // long; the minute string yyyyMMddHHmm is a 12-digit
                                        // number, and modulo 1000000000 keeps its last nine
                                        // digits, the last year digit followed by MMddHHmm.
                                        double time = Double.parseDouble(DATE_FORMAT_DATE.format(new Date(dbean.get(i).getT() * 1000L))) % 1000000000;
                                        dbean.get(i).setTime(time);
                                        // The string s becomes the numeric value used by the chart
                                        // and the label statistics; a non-numeric s throws and
                                        // ends this message's processing.
                                        dbean.get(i).setValue(Double.parseDouble(dbean.get(i).getS()));
                                        dbean.get(i).setTimeString(FunctionHelper.getHHmm((int) dbean.get(i).getTime()));
                                    }
                                }
                            }
                            detailsList.addAll(dbean);
                            if (dbean != null && dbean.size() == 0 && !EURUSD.equals(n) && !XAUUSD.equals(n) && !OILUSD.equals(n)) {
                            }
                            Logx.d("WaihuiDiffDataController name = " + name + " code = " + code + " current="+mCurrent + "  size=" + detailsList.size());
                        } else {
                            Logx.e("WaihuiDiffDataController NULL Error name = " + name + " code = " + code + " size=" + detailsList.size());
                        }
                        // Runs also when the reply failed to parse, so the chart is rebuilt from
                        // whatever detailsList holds.
                        if (containerWaihuiTianyan != null) {
                            containerWaihuiTianyan.getTreadPriceView().resetDataModel();
                            containerWaihuiTianyan.initViewData();
                        }
                        // With no points all three labels show 0; otherwise, for values 1.2, 0.8
                        // and 1.0 the labels read 1.2, 0.8 and 1.0 for high, low and average.
                        if (m_tv_high_value != null && m_tv_low_value != null && m_tv_average_value != null) {
                            if(detailsList.size() <= 0) {
                                m_tv_high_value.setText(DrawHelper.formatNumber(0, 1));
                                m_tv_low_value.setText(DrawHelper.formatNumber(0, 1));
                                m_tv_average_value.setText(DrawHelper.formatNumber(0, 1));
                            }else {
                                double start = detailsList.get(detailsList.size()-1).getValue();
                                double max = 0, min = 2147483647, sum = 0, average = 0;
                                for (int j = 0; j < detailsList.size(); j++) {
                                    if (detailsList.get(j) != null) {
                                        if (max < detailsList.get(j).getValue()) {
                                            max = detailsList.get(j).getValue();
                                        }
                                        if (min > detailsList.get(j).getValue()) {
                                            min = detailsList.get(j).getValue();
                                        }
                                        sum += detailsList.get(j).getValue();
                                    }
                                }
                                average = sum / (float) detailsList.size();
                                m_tv_high_value.setText(DrawHelper.formatNumber(max, 1));
                                m_tv_low_value.setText(DrawHelper.formatNumber(min, 1));
                                m_tv_average_value.setText(DrawHelper.formatNumber(average, 1));
                            }
                        }
                        // Shows the local time the reply was handled, not the time of the last
                        // point.
                        if (m_tv_time_value != null) {
                            m_tv_time_value.setText(FORMAT_DATE.format(new Date()));
                        }
                        if (!NetworkUtil.isNetworkConnected(mActivity)) {
                            DUtils.toastShow(R.string._018004);
                        }
                    } catch (Exception e) {
                        exception = e;
                    }
                    if (exception != null) {
                        exception.printStackTrace();
                    }
                    // Reached after a parsed, failed or empty reply, but not after the early
                    // returns above, so the freshness check only follows replies for the current
                    // key.
                    handler.sendEmptyMessageDelayed(2001, 10 * 1000L);
                    return;
                // obj, when present, overrides mCurrent as the key to fetch; the reply comes back
                // as message 80.
                case 1001:
                    String current = mCurrent;
                    if (msg.obj != null) {
                        current = (String) msg.obj;
                    }
                    NetworkConnectionController.GetHXSpreadDetails(handler, 80, code, current);
                    // 使用软件时间 默认每隔三分钟请求一次点线数据
                    if (mActivity != null && !mActivity.isFinishing()) {
                        // The message being handled is no longer queued, so this keeps at most one
                        // pending 1001 timer even when requestData and case 2001 both trigger
                        // fetches.
                        if (!handler.hasMessages(1001)) {
                            handler.sendEmptyMessageDelayed(1001, 3 * 60 * 1000L);
                        }
                    }
                    break;
                // removeMessages drops any other queued 1111 so repeated requestPush calls send
                // once.
                case 1111:
                    handler.removeMessages(1111);
                    SocketGregController.getInstance().send("SP_" + code + "_" + mCurrent);
                    // 当前时间
                    try {
                        // Stored as a 14-digit number built from yyyyMMddHHmmss.
                        mRequestPushTime = Double.parseDouble(format_time.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Freshness check. It measures how old the last point is, which after the
                // reversal above is the newest. At five minutes or more it fetches at once.
                // Otherwise it rechecks after a delay equal to that age, so a point 2 minutes old
                // is checked again 2 minutes later, when it is 4 minutes old. A point stamped
                // exactly now schedules nothing.
                case 2001:
                    // Clears pending checks so only the one scheduled below remains.
                    handler.removeMessages(2001);
                    if (isResume && mActivity != null && !mActivity.isFinishing()) {
                        Message msgH = handler.obtainMessage(1001, mCurrent);
                        if (detailsList.size() > 0) {
                            // getT is in seconds, so it is converted to milliseconds before
                            // comparing with System.currentTimeMillis.
                            long utc = detailsList.get(detailsList.size() - 1).getT() * 1000L;
                            long now = System.currentTimeMillis();
                            if (now - utc >= 5 * 60 * 1000L) {
                                Logx.d("WaihuiDiffDataController utc=" + FORMAT_DATE.format(new Date(utc)) + " current=" + FORMAT_DATE.format(new Date(now)));
                                handler.sendMessageDelayed(msgH, 0L);
                            } else {
                                if (now - utc > 0) {
                                    handler.sendEmptyMessageDelayed(2001, now - utc);
                                } else if (now - utc < 0) {
                                    // A point stamped in the future is rechecked after the same
                                    // gap; when the gap is 0 nothing is scheduled.
                                    handler.sendEmptyMessageDelayed(2001, utc - now);
                                }
                            }
                        } else {
                            // With no points at all, a fetch is issued at once.
                            handler.sendMessageDelayed(msgH, 0L);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Locale.US keeps the digits ASCII so the formatted minute string parses as a double in case
     * 80; formatting uses the device time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    /**
     * Format of the time label set by case 80 and updateCurrent.
     */
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * Formats the timestamp stored in mRequestPushTime by case 1111.
     */
    public static SimpleDateFormat format_time = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.US);
    public double mRequestPushTime = 0;

    /**
     * Applies only pushed rows whose tradecode equals code and stockcode equals mCurrent; rows
     * with empty fields are skipped, and one bad diff string stops the loop for the remaining
     * rows.
     */
    public void update(ArrayList<TraderMarketSP> traderMarketSPs) {
        try {
            for (TraderMarketSP sp : traderMarketSPs) {
                if (sp != null && !TextUtils.isEmpty(sp.stockcode) && !TextUtils.isEmpty(sp.tradecode)) {
                    if(sp.tradecode.equals(code) && sp.stockcode.equals(mCurrent) && m_tv_current_value != null) {
                        double diff = Double.parseDouble(sp.diff);
                        updateCurrent(diff);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An equal value counts as a rise; when up is red the rise gets colorUp, otherwise colorDown,
     * and a fall takes the other color, so 1.5 then 1.7 with up red gives colorUp.
     */
    public void updateCurrent(double value) {
        try {
            m_tv_current_value.setText(DrawHelper.formatNumber(value, 1));
            if (value >= mOldValue) {
                if(!ColorController.isUpRed(FXMyApplication.getInstance())) {
                    mCurrentValue.setBackgroundColor(colorDown);
                }else {
                    mCurrentValue.setBackgroundColor(colorUp);
                }
            } else {
                if(!ColorController.isUpRed(FXMyApplication.getInstance())) {
                    mCurrentValue.setBackgroundColor(colorUp);
                }else {
                    mCurrentValue.setBackgroundColor(colorDown);
                }
            }
            // Not reached if a view is null and the call throws, so mOldValue keeps its old value
            // in that case.
            mOldValue = value;
            if (m_tv_time_value != null) {
                m_tv_time_value.setText(FORMAT_DATE.format(new Date()));
            }
            Logx.d(CLASS + ">>>updateCurrent>>>" + value);
        } catch (Exception e) {
        }
    }

    /**
     * Compared by exact int in refreshCurrentValueColor, so a background set from elsewhere to
     * another color is treated as not colorDown.
     */
    public int colorUp = 0xFFF8E0DA;
    public int colorDown = 0xFFD7EDDB;
    public int colorCalm = 0xFFFFFFFF;

    /**
     * Swaps the background between the two colors; only a ColorDrawable background is read, and
     * any color other than colorDown, colorCalm included, becomes colorDown.
     */
    public void refreshCurrentValueColor() {
        if (mCurrentValue != null) {
            Drawable bg = mCurrentValue.getBackground();
            if (bg instanceof ColorDrawable) {
                int color = ((ColorDrawable) bg).getColor();
                if (color == colorDown) {
                    mCurrentValue.setBackgroundColor(colorUp);
                } else {
                    mCurrentValue.setBackgroundColor(colorDown);
                }
            }
        }
    }
}
