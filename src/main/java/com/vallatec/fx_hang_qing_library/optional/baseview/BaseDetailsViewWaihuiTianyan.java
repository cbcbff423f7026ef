/*
 * Shows one quoted instrument's detail screen: an intraday minute chart, a five-day minute chart,
 * K-line charts for periods from one minute to one month, and a tick list. getMyIntent reads the
 * instrument from the launching Intent and seeds the shared StockData model, which the chart views
 * read back through getDataModel. Request methods send binary packets through
 * SocketBrookeController, and the reply handlers setFenshiData, setDuoriFenshiData, getKChartValue
 * and setFenBiData turn decoded messages into arrays stored in that model. mRequestHandler on the
 * main thread runs requests, prefetch chains and a fifteen-second freshness check in sequence. A
 * HandlerThread parses tick bytes and loads the file cache, handing results back under mLock,
 * while MyViewBiaoshi names the active chart tab and decides which refreshes run.
 */
package com.vallatec.fx_hang_qing_library.optional.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.base.BaseFragmentActivity;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.adapter.FenbiAdapter;
import com.vallatec.fx_hang_qing_library.optional.anaother.ActivityHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.CodeBean;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.controller.ReduDataManager;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.util.MarketUtil;
import com.vallatec.fx_hang_qing_library.optional.util.MoreUtils;
import com.vallatec.fx_hang_qing_library.optional.util.StockFileCache;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartMoveLineDetailViewWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.MinChartContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.MinChartMoveLineDetailViewWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.widget.KChartMoveDetailView;
import com.vallatec.fx_hang_qing_library.optional.widget.MyHorizontalScrollView;
import com.vallatec.fx_hang_qing_library.optional.widget.XListViewScrollIsGroup;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AnsStockTickDate;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AnsStockTickDateByte;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.MCodeByte;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.StockTickDateByte;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.TimeShare;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.TrendaPackage;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageFenshi;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageHistroy;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageWuri;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.ConstUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.TCPResultUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.Tcp_Conn_Controller;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DoubleUtil;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import struct.JavaStruct;
import struct.StructException;

/**
 * The content view is not set in this class, and getMyIntent and initBaseView are protected and
 * not called here. Whatever sets the layout must call getMyIntent and then initBaseView before
 * onPostCreate runs, because initBaseView reads mCodeType and use_list_code_bean, and
 * onPostCreate, setSelectMenu and setRealTimeData use the bound views and tab labels without null
 * checks. The two pull-to-refresh callbacks do nothing in this class.
 */
public class BaseDetailsViewWaihuiTianyan extends BaseFragmentActivity implements ActivityHolder, OnLoadMoreListener, OnRefreshListener {
    /**
     * Shared formatter in the default locale, used only to print the current moment in the
     * isInkaipanTime log line.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Formats now as yyyyMMddHHmm. Callers parse the text as a double, keep the value modulo
     * 1000000000, then read value / 100 % 100 as the hour and value % 100 as the minute. At 14:35
     * that gives 14 * 60 + 35 = 875 minutes since midnight, which is the unit every freshness
     * check compares.
     */
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    /**
     * Looked up in initBaseView and may be absent from the layout, so every use except mComplete
     * checks it for null.
     */
    protected SmartRefreshLayout mPullRefreshLayout;
    /**
     * The single model the chart views read through getDataModel. getMyIntent may replace it with
     * the cached copy when offline, and onDestroy writes it back to the file cache.
     */
    protected StockData mStockData = new StockData();
    protected KChartMoveLineDetailViewWaihuiTianyan mKLineDetailView;
    protected MinChartMoveLineDetailViewWaihuiTianyan mMinDetailView;
    protected KChartContainerWaihuiTianyan klinesview;
    protected MinChartContainer dt_wuri_timesview;
    protected MinChartContainerWaihuiTianyan fenshi_view;
    /**
     * Starts as the stock category and changes only in initCodeType; a code_type that matches no
     * case keeps this value.
     */
    protected BaseDetailsView.CODE_TYPE mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_GUPIAO;
    /**
     * Trading session string from MarketUtil. getStockDataTimes and getMinTotalPoint split it on
     * '[', ']' and '-', drop every token equal to "1", and read the rest as minutes since midnight
     * in start/close pairs. A blank value blocks five-day requests and makes isInkaipanTime return
     * false.
     */
    protected String open_close_time;
    /**
     * Trading day text from MarketUtil. isInkaipanTime turns it into the day's base time, and
     * setDuoriFenshiData uses it as the date of a five-day packet that carries none.
     */
    protected String dataString = "0";
    protected String code;
    protected String name;
    /**
     * True only when the screen was opened through the static startActivity, which also sets list;
     * it enables the previous and next buttons.
     */
    protected boolean use_list_code_bean = false;
    /**
     * Raw instrument type read as a short extra, or 0 when missing; 0 stops the five-day request
     * in MSG_REQUEST_DUORI_FENSHI_1. Intraday and five-day replies are accepted only when their
     * type equals it.
     */
    protected short code_type;
    /**
     * Previous close as unscaled text; dividing it by priceunt gives the price, as getMyIntent,
     * setFenshiData and the tick adapter setup do.
     */
    protected String m_lPreClose1;
    protected XListViewScrollIsGroup ll_fenshilist;
    protected LinearLayout ll_Before_hangqing;
    protected LinearLayout ll_next_hangqing;
    protected TextView tv_wuri;
    protected TextView tv_fenshi;
    protected KChartMoveDetailView mKChartMoveDetailView;
    protected String codeString;
    /**
     * Price and cumulative total from the previous realtime push. setRealTimeData subtracts the
     * old total from the new one to get the volume traded in between.
     */
    protected double m_lNewPrice_old;
    protected double m_lTotal_old;
    protected LinearLayout caiwu_layout;
    protected LinearLayout jiankuang_layout;
    protected LinearLayout ll_gonggao_layout;
    protected Typeface mTypeFace;
    protected LinearLayout ll_pankou_layout;
    protected MyHorizontalScrollView myHorizontalScrollView;
    protected TextView tv_redu;
    protected TextView tv_rik;
    protected TextView tv_zhouk;
    protected TextView tv_yuek;
    protected FrameLayout fl_fragmen;
    protected View ll_fenshi_wuri;
    private LinearLayout ll_gupiao_mingxi;
    private ReduDataManager mReduDataManager;

    /**
     * Background looper started in onCreate and quit in onDestroy. It runs
     * handleMessageInSubThread for the cache load and the tick parse so neither blocks the main
     * thread.
     */
    private HandlerThread mSubThread;
    private Handler mSubThreadHandler;
    /**
     * Static, so every instance shares it. startActivity sets it to the caller's list, and the
     * previous and next buttons look up the current code and name in it.
     */
    static protected ArrayList<CodeBean> list;
    protected View wuri_line;
    protected View redu_line;
    protected View rik_line;
    protected View zhouk_line;
    protected View yuek_line;
    protected View fenshi_line;
    /**
     * Divisor that turns wire integers into prices. It comes from MoreUtils for the code type and
     * is forced to 100000 for the WAIHUI category, and its base-10 logarithm becomes the decimal
     * length.
     */
    protected double priceunt;
    /**
     * Active chart tab, as the comparisons in this class use it: 0 intraday, 2 day, 3 week, 4
     * month, 5 five minutes, 6 fifteen, 7 thirty, 8 sixty, 9 two hours, 10 four hours, 11 one
     * minute, and 100 the tv_redu tab, which shows day K-lines with index model 9.
     */
    protected int MyViewBiaoshi = 0;
    /**
     * When true, the intraday chart shows all minTotalPoint points and setSelectMenu highlights
     * all_tv_fenshi; otherwise it shows 180 points.
     */
    protected boolean fenshiAll = false;
    protected int indexBiaoshi = 0;
    protected MyRealTime2 myRealTime2;
    /**
     * Holds at most the one MyRealTime2 built in getMyIntent. getFenbi reads only its first
     * element, so an empty list means no tick request is sent.
     */
    protected List<MyRealTime2> realTime2s = new ArrayList<>();
    /**
     * Rebuilt by setFenshiData, with one entry per minute holding that minute's price and volume
     * increment.
     */
    protected List<TimeShare> listtimeShares = new ArrayList<>();
    /**
     * Number of five-day packets accepted since MSG_REQUEST_DUORI_FENSHI_1 last reset it. The
     * first packet clears the three lists below, a duplicate date undoes its own increment, and
     * only counts one to five are processed.
     */
    protected int myindex = 0;
    /**
     * MyDateTime and MyDateTimeInt hold the received five-day dates in ascending order, as text
     * and as numbers, and are kept in step with each other.
     */
    protected List<String> MyDateTime = new ArrayList<>();
    protected List<Integer> MyDateTimeInt = new ArrayList<>();
    /**
     * Minute points of the received five-day dates joined end to end, in the same order as
     * MyDateTimeInt. Each date is assumed to fill minTotalPoint entries.
     */
    protected List<TimeShare> timeSharesWuri = new ArrayList<>();
    protected TextView huodong_fenzhong;
    protected boolean isNight = false;
    protected View all_fenshi_line;
    protected TextView all_tv_fenshi;

    protected FragmentActivity mContext;
    /**
     * Backing list of the tick adapter, touched only on the main thread; it is refilled from
     * parsedFenbilist under mLock.
     */
    protected List<AnsStockTickDate> fenbilist = new ArrayList<>();

    protected FenbiAdapter fenbidapter;
    /**
     * Written by the background thread after each tick parse and copied out by the main thread;
     * both sides hold mLock while they touch it.
     */
    protected List<AnsStockTickDate> parsedFenbilist = new ArrayList<>();
    protected Object mLock = new Object();
    protected LocalBroadcastManager localBroadcastManager;

    /**
     * Decodes a tick reply made of a header struct, whose m_nSize gives the record count, followed
     * by that many fixed-size records. Lengths come from packing empty structs, so with an H-byte
     * header and R-byte records, three records need H + 3R bytes and record i starts at H + i * R.
     * Null or too-short input yields an empty list and a struct error yields null; the shown
     * caller treats both as no data.
     */
    public static List<AnsStockTickDate> getStockTickEntity(byte[] date) {
        AnsStockTickDateByte ansStockTickDateByte = new AnsStockTickDateByte();
        List<AnsStockTickDate> myList = new ArrayList<AnsStockTickDate>();
        int headerLength = 0;
        try {
            // Packing a blank header gives its wire size, so no fixed constant is needed.
            headerLength = JavaStruct.pack(ansStockTickDateByte).length;
            byte[] headerByte = new byte[headerLength];
            if (date == null || date.length < headerLength) {
                return myList;
            }
            System.arraycopy(date, 0, headerByte, 0, headerLength);
            JavaStruct.unpack(ansStockTickDateByte, headerByte);
            int size = DataByteUtil.byteToInt(ansStockTickDateByte.m_nSize);
            int stockBodyByteLength = JavaStruct.pack(new StockTickDateByte()).length;
            int byteLength = stockBodyByteLength * size;
            byte[] stockBodyByte = new byte[byteLength];
            // A body shorter than size records returns an empty list rather than the records that
            // did fit.
            if (date.length < headerLength + byteLength) {
                return myList;
            }
            System.arraycopy(date, headerLength, stockBodyByte, 0, byteLength);
            for (int i = 0; i <= size - 1; i++) {
                byte[] sizeByte = new byte[stockBodyByteLength];
                StockTickDateByte entity = new StockTickDateByte();
                System.arraycopy(stockBodyByte, stockBodyByteLength * i, sizeByte, 0, stockBodyByteLength);
                JavaStruct.unpack(entity, sizeByte);
                AnsStockTickDate myStockTickDate = new AnsStockTickDate();
                // Values stay raw integers here; no price unit is applied at this point.
                myStockTickDate.setM_nTime(DataByteUtil.byteToShort(entity.m_nTime));
                myStockTickDate.setM_lNewPrice(DataByteUtil.byteToInt(entity.m_lNewPrice));
                myStockTickDate.setM_lCurrent(DataByteUtil.byteToInt(entity.m_lCurrent));
                myStockTickDate.setM_lBuyPrice(DataByteUtil.byteToInt(entity.m_lBuyPrice));
                myStockTickDate.setM_lSellPrice(DataByteUtil.byteToInt(entity.m_lSellPrice));

                myList.add(myStockTickDate);
            }

            FunctionHelper.logI("Fenbi list.size="+myList.size()+" size="+size);
        } catch (StructException e) {
            e.printStackTrace();
            // Null rather than empty marks a decode failure; the shown caller checks for both
            // before using the result.
            myList = null;
        }
        return myList;
    }

    /**
     * Maps a point index counted from the session start to a clock time in HHMM form. Each session
     * takes minutes up to its close, and any excess carries into the next session's start. With
     * sessions 570-690 and 780-900, index 150 gives 720, which is past 690, so the offset 150 -
     * 120 = 30 lands at 780 + 30 = 810, returned as 1330. A blank session string returns 0.
     */
    public static int getStockDataTimes(String time, int index2) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        List<String> myList = new ArrayList<String>();
        // Brackets and dashes all act as separators, and any token equal to "1" is skipped, so
        // only the remaining values are read as times.
        StringTokenizer st = new StringTokenizer(time, "[]-");
        while (st.hasMoreTokens()) {
            String priceunt = st.nextToken();
            if (!"1".equals(priceunt)) {
                myList.add(priceunt);
            }
        }
        int tempint = 0;
        // Eight or more tokens are read as four start/close pairs; an index past the third close
        // continues from the fourth start.
        if (myList.size() >= 8) {
            int morning_start_time = Integer.parseInt(myList.get(0));
            int morning_close_time = Integer.parseInt(myList.get(1));
            int afternoon_start_time = Integer.parseInt(myList.get(2));
            int afternoon_close_time = Integer.parseInt(myList.get(3));
            int late_start_time = Integer.parseInt(myList.get(4));
            int late_close_time = Integer.parseInt(myList.get(5));
            int ye_start_time = Integer.parseInt(myList.get(6));
            int ye_colse_time = Integer.parseInt(myList.get(7));
            tempint = index2 + morning_start_time;
            if (tempint > morning_close_time) {
                int offset = index2 - (morning_close_time - morning_start_time);
                tempint = offset + afternoon_start_time;
                if (tempint > afternoon_close_time) {
                    offset = offset - (afternoon_close_time - afternoon_start_time);
                    tempint = offset + late_start_time;
                    if (tempint > late_close_time) {
                        tempint = ye_start_time + (offset - (late_close_time - late_start_time));
                    }
                }
            }
        } else if (myList.size() == 6) {
            int morning_start_time = Integer.parseInt(myList.get(0));
            int morning_close_time = Integer.parseInt(myList.get(1));
            int afternoon_start_time = Integer.parseInt(myList.get(2));
            int afternoon_close_time = Integer.parseInt(myList.get(3));
            int late_start_time = Integer.parseInt(myList.get(4));
            int late_close_time = Integer.parseInt(myList.get(5));
            tempint = index2 + morning_start_time;
            if (tempint > morning_close_time) {
                int offset = index2 - (morning_close_time - morning_start_time);
                tempint = offset + afternoon_start_time;
                if (tempint > afternoon_close_time) {
                    tempint = late_start_time + (offset - (afternoon_close_time - afternoon_start_time));
                }
            }
        } else if (myList.size() >= 4) {
            int morning_start_time = Integer.parseInt(myList.get(0));
            int morning_close_time = Integer.parseInt(myList.get(1));
            int afternoon_start_time = Integer.parseInt(myList.get(2));
            int afternoon_close_time = Integer.parseInt(myList.get(3));

            tempint = index2 + morning_start_time;
            if (tempint > morning_close_time) {
                tempint = index2 - (morning_close_time - morning_start_time);
                tempint = tempint + afternoon_start_time;
            }
        } else if (myList.size() == 2) {
            int morning_start_time = Integer.parseInt(myList.get(0));
            int morning_close_time = Integer.parseInt(myList.get(1));
            tempint = index2 + morning_start_time;
        }
        return convertTimes(tempint);
    }


    /**
     * Counts the points a full session produces: the sum of each pair's close minus start, plus
     * one for the opening point. Sessions 570-690 and 780-900 give 120 + 120 + 1 = 241. Token
     * counts are handled as in getStockDataTimes, so a null or empty string, one token or three
     * tokens give 0.
     */
    public static int getMinTotalPoint(String time) {
        if (!TextUtils.isEmpty(time)) {
            List<String> myList = new ArrayList<String>();
            StringTokenizer st = new StringTokenizer(time, "[]-");
            while (st.hasMoreTokens()) {
                String priceunt = st.nextToken();
                if (!"1".equals(priceunt)) {
                    myList.add(priceunt);
                }
            }
            int minData = 0;
            if (myList.size() >= 8) {
                int morning_start_time = Integer.parseInt(myList.get(0));
                int morning_close_time = Integer.parseInt(myList.get(1));
                int afternoon_start_time = Integer.parseInt(myList.get(2));
                int afternoon_close_time = Integer.parseInt(myList.get(3));
                int late_start_time = Integer.parseInt(myList.get(4));
                int late_close_time = Integer.parseInt(myList.get(5));
                int ye_start_time = Integer.parseInt(myList.get(6));
                int ye_colse_time = Integer.parseInt(myList.get(7));
                minData = morning_close_time - morning_start_time + afternoon_close_time - afternoon_start_time + late_close_time - late_start_time + ye_colse_time - ye_start_time + 1;
            } else if (myList.size() == 6) {
                int morning_start_time = Integer.parseInt(myList.get(0));
                int morning_close_time = Integer.parseInt(myList.get(1));
                int afternoon_start_time = Integer.parseInt(myList.get(2));
                int afternoon_close_time = Integer.parseInt(myList.get(3));
                int late_start_time = Integer.parseInt(myList.get(4));
                int late_close_time = Integer.parseInt(myList.get(5));
                minData = morning_close_time - morning_start_time + afternoon_close_time - afternoon_start_time + late_close_time - late_start_time + 1;
            } else if (myList.size() >= 4) {
                int morning_start_time = Integer.parseInt(myList.get(0));
                int morning_close_time = Integer.parseInt(myList.get(1));
                int afternoon_start_time = Integer.parseInt(myList.get(2));
                int afternoon_close_time = Integer.parseInt(myList.get(3));
                minData = morning_close_time - morning_start_time + afternoon_close_time - afternoon_start_time + 1;
            } else if (myList.size() == 2) {
                int morning_start_time = Integer.parseInt(myList.get(0));
                int morning_close_time = Integer.parseInt(myList.get(1));
                minData = morning_close_time - morning_start_time + 1;
            }
            return minData;
        }
        return 0;
    }

    /**
     * Turns minutes since midnight into an HHMM integer: 810 gives 13 * 100 + 30 = 1330. Nothing
     * wraps, so 1440 or more gives hours above 23.
     */
    public static int convertTimes(int index) {
        int hour = index / 60;
        int minute = index % 60;
        return hour * 100 + minute;
    }

    /**
     * Opens the detail screen without a sibling list, so the previous and next buttons stay
     * hidden.
     */
    public static boolean startActivity(Context context, String code, String name, int code_type, String lPreClose) {
        CodeBean bean = new CodeBean(code, name, code_type, lPreClose);
        return startActivity(context, bean, null);
    }

    public static boolean startActivity(Context context, CodeBean bean) {

        return startActivity(context, bean, null);
    }

    /**
     * Starts WaihuiTianYanDetailsView only when the bean's type is -32512 or -32256, the two
     * values initCodeType maps to WAIHUI; any other type starts nothing, yet true is returned in
     * every case. The static list is replaced just before the start, so a null tempList hides
     * navigation on the new screen.
     */
    public static boolean startActivity(Context context, CodeBean bean, ArrayList<CodeBean> tempList) {
        FunctionHelper.logD("ArrayList<CodeBean>=" + (tempList != null ? tempList.size() : "null"));
        if (bean.m_codeType == -32512 || bean.m_codeType == -32256) {
            Intent intent = new Intent(context, WaihuiTianYanDetailsView.class);
            intent.putExtra("code", bean.code);
            // Stored as a short because getMyIntent reads it back with getShortExtra, which
            // returns the default for an extra stored as an int.
            intent.putExtra("code_type", (short) bean.m_codeType);
            intent.putExtra("name", bean.name);
            // The previous close travels as unscaled text; getMyIntent divides it by priceunt.
            intent.putExtra("m_lPreClose1", bean.m_lPreClose1);
            intent.putExtra("use_list_code_bean", true);
            list = tempList;
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Runs on mSubThread. Each case first removes queued copies of its own message, so a burst of
     * posts is served by one pass over the latest state.
     */
    private void handleMessageInSubThread(Message msg) {
        switch (msg.what) {
            case MSG_SUB_LOAD_CACHE_STOCK_DATA: {
                mSubThreadHandler.removeMessages(MSG_SUB_LOAD_CACHE_STOCK_DATA);
                TypeToken<StockData> token = new TypeToken<StockData>() {};
                // Uses the same code_name key and StockData section that onDestroy writes, so
                // reopening the same instrument finds the saved model.
                StockData data = StockFileCache.getInstance(getApplication()).deserializeObjectFromCache(code + "_" + name, "StockData", token);
                if (data != null) {
                    FunctionHelper.logI("handleMessageInSubThread load OK");
                    // The loaded model is not merged here. MSG_STOCK_DATA_CAHCE_READY on the main
                    // thread copies only the periods the live model still lacks.
                    mStockDataCache = data;
                    mRequestHandler.sendEmptyMessage(MSG_STOCK_DATA_CAHCE_READY);
                }
            }
            break;
            case MSG_SUB_THREAD_PARSE_FEN_BI_DATA: {
                mSubThreadHandler.removeMessages(MSG_SUB_THREAD_PARSE_FEN_BI_DATA);
                // Only the latest packet stored by setFenBiData is parsed, since that field is
                // overwritten on each arrival.
                if (mMessageFenshi_fenbi_data != null) {
                    FunctionHelper.logI("fen bi data parse start ...");
                    List<AnsStockTickDate> result = getStockTickEntity(mMessageFenshi_fenbi_data.date);
                    FunctionHelper.logI("fen bi data parse finish...");
                    if (result != null && result.size() > 0) {
                        // The main thread copies this list into fenbilist under the same lock. An
                        // empty or null result leaves the previous ticks on screen.
                        synchronized (mLock) {
                            parsedFenbilist.clear();
                            parsedFenbilist.addAll(result);
                        }
                        mRequestHandler.sendEmptyMessage(MSG_UPDATE_LIST_VIEW_FEN_BI);
                    }
                }
            }
            break;
        }
    }

    /**
     * Creates mSubThreadHandler, which getMyIntent posts to when online, so getMyIntent must not
     * run before this class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Typeface later handed to FenbiAdapter for the tick rows.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        // Night mode is read once here for the drawable choice in initBaseView; setSelectMenu
        // reads the setting again on each call.
        isNight = AboutController.getNightModle(this);
        mSubThread = new HandlerThread("ilvb_sub_thread");
        mSubThread.start();
        mSubThreadHandler = new Handler(mSubThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Stops work once the activity is finishing; onDestroy later quits the looper.
                if (BaseDetailsViewWaihuiTianyan.this.isFinishing()) {
                    return;
                }
                if (msg != null) {
                    handleMessageInSubThread(msg);
                }
            }

        };
    }

    /**
     * Expects initBaseView to have bound dt_wuri_timesview, fenshi_view and klinesview, and the
     * tab labels and lines to be set, since all are used without null checks. It redraws the
     * charts from whatever the model already holds, such as a model loaded from cache while
     * offline.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        dt_wuri_timesview.getTreadPriceView().resetDataModel();
        dt_wuri_timesview.getTradeVolumnView().resetDataModel();
        dt_wuri_timesview.initViewData();

        fenshi_view.getTreadPriceView().resetDataModel();
        fenshi_view.getTradeVolumnView().resetDataModel();
        fenshi_view.initViewData();

        klinesview.updateCurrentIndexData(true);

        setSelectMenu();
    }

    protected void onResume() {
        // The flag tells MSG_REQUEST_FEN_BI_REAL and the minute check that the screen is visible,
        // and the minute check starts its fifteen-second self-rescheduling loop here.
        isActivityResume = true;
        mRequestHandler.sendEmptyMessage(MSG_REQUEST_MINUTE_CHECK);
        super.onResume();
    }

    protected boolean isActivityResume = false;

    protected void onPause() {
        // Removing the pending check breaks its self-rescheduling chain until the next onResume.
        isActivityResume = false;
        mRequestHandler.removeMessages(MSG_REQUEST_MINUTE_CHECK);
        super.onPause();
    }

    protected void onDestroy() {
        // Ends the background looper, so messages already queued on it are never handled.
        if (mSubThread != null) {
            mSubThread.quit();
        }
        // Only these three request messages are removed. Other queued messages still reach the
        // main handler, which clears everything once isFinishing is true.
        mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
        mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
        mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
        // The model is saved only when intraday data exists, so a screen that never loaded minute
        // data leaves any older cache untouched.
        if (mStockData != null && mStockData.mMinData != null && mStockData.mMinData.length > 0) {
            StockFileCache.getInstance(getApplication()).serializeObjectToCache(mStockData.mCode + "_" + mStockData.mName, "StockData", mStockData);
        }
        super.onDestroy();
    }

    /**
     * Binds the chart and navigation views and applies theme and category settings. It reads
     * mCodeType and use_list_code_bean, so getMyIntent has to run first, and onPostCreate later
     * relies on the views found here.
     */
    protected void initBaseView() {
        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        if (mPullRefreshLayout != null) {
            ClassicsHeader classicsHeader = new ClassicsHeader(this);
            classicsHeader.setEnableLastTime(false);
            mPullRefreshLayout.setRefreshHeader(classicsHeader);//下拉刷新头视图
            mPullRefreshLayout.setRefreshFooter(new SmartFooter(this));//加载更多底视图
            mPullRefreshLayout.setOnLoadMoreListener(this);
            mPullRefreshLayout.setOnRefreshListener(this);
            // Load-more is off, so only pull-down can trigger a callback, and onRefresh is empty
            // in this class.
            mPullRefreshLayout.setEnableLoadMore(false);
        }


        // Both minute charts take this activity as their holder, and each detail overlay takes its
        // own chart as holder.
        fenshi_view = (MinChartContainerWaihuiTianyan) findViewById(R.id.fenshi_view);
        fenshi_view.setHolder(this);

        // For the WAIHUI, DAZONG and ZHISHU categories, the intraday chart hides its average line
        // and volume. setFenshiData then fills the average column with the price.
        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU) {
            fenshi_view.setHasAvgLine(false);
            fenshi_view.setShowVolume(false);
        }

        mMinDetailView = (MinChartMoveLineDetailViewWaihuiTianyan) findViewById(R.id.min_move_line_detail);
        mMinDetailView.setHolder(fenshi_view);

        dt_wuri_timesview = (MinChartContainer) findViewById(R.id.dt_wuri_timesview);
        dt_wuri_timesview.setWuri(true);

        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU) {
            dt_wuri_timesview.setHasAvgLine(false);
            dt_wuri_timesview.setShowVolume(false);
        }

        dt_wuri_timesview.setHolder(this);

        klinesview = (KChartContainerWaihuiTianyan) findViewById(R.id.klinesview);
        klinesview.setHolder(this);

        mKLineDetailView = (KChartMoveLineDetailViewWaihuiTianyan) findViewById(R.id.kline_move_line_detail);
        mKLineDetailView.setHolder(klinesview);

        ll_next_hangqing = findViewById(R.id.ll_next_hangqing);
        ll_Before_hangqing = findViewById(R.id.ll_Before_hangqing);

        // Navigation appears only when the shared list has more than one entry and the screen was
        // opened through startActivity.
        if (use_list_code_bean && list != null && list.size() > 1) {
            ll_next_hangqing.setVisibility(View.VISIBLE);
            ll_Before_hangqing.setVisibility(View.VISIBLE);
            ll_next_hangqing.setOnClickListener(mClickListener);
            ll_Before_hangqing.setOnClickListener(mClickListener);
        } else {
            ll_next_hangqing.setVisibility(View.GONE);
            ll_Before_hangqing.setVisibility(View.GONE);
        }

        tv_redu = (TextView) findViewById(R.id.tv_redu);

        redu_line = (View) findViewById(R.id.redu_line);

        // Whenever a tv_redu view exists, its group is hidden.
        if (tv_redu != null) {
            ViewGroup tempview = findViewById(R.id.group_redu);
            if (tempview != null) {
                tempview.setVisibility(View.GONE);
            }
        }

        // Colours are applied only after every chart view is bound, since each view reads its own
        // theme here.
        mKLineDetailView.changeLookFace();
        mMinDetailView.changeLookFace();
        fenshi_view.changeLookFace();
        dt_wuri_timesview.changeLookFace();
        klinesview.readLookFaceColor();
        // Day mode uses the navigation scroll arrows on white, and night mode uses the top arrows
        // on a translucent grey.
        if (!isNight) {
            klinesview.setMoveResource(R.drawable.iv_navagation_scroll_left, R.drawable.iv_navagation_scroll_right, Color.WHITE);
        } else {
            klinesview.setMoveResource(R.drawable.lefght_top, R.drawable.right_top, 0x33A8A8A8);
        }

        // These categories start with index model 1, the value selectKlinePara maps to "MACD".
        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU) {
            klinesview.changeIndexModelType(1);
        }

        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU) {
            klinesview.isDisplayZhenFu = true;
        }
    }

    /**
     * Maps the raw code_type to a display category by exact value: two values give WAIHUI, one
     * group gives GUPIAO, two values give GUONEIZHISHU, a group of eight gives ZHISHU, and the
     * rest listed give DAZONG. An unlisted value leaves mCodeType unchanged.
     */
    protected void initCodeType() {
        switch (code_type) {
            case -32512:
            case -32256:
                mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI;
                break;

            case 4353:
            case 4354:
            case 4355:
            case 4356:
            case 4361:
            case 4364:
            case 4609:
            case 4610:
            case 4611:
            case 4612:
            case 4614:
            case 4618:
            case 4619:
            case 4620:
                mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_GUPIAO;
                break;

            case 4352:
            case 4608:
                mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_GUONEIZHISHU;
                break;

            case 20752:
            case 20768:
            case 20784:
            case 20800:
            case 20832:
            case 20848:
            case 20880:
            case 20896:
                mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU;
                break;

            case 21008:
            case 21504:
            case 21760:
            case 22272:
            case 22784:
            case 23040:
            case 23041:
            case 23042:
            case 23045:
            case 23047:
            case 23048:
            case 23049:
            case 23050:
            case 23051:
            case 23052:
            case 23053:
            case 23296:
                mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG;
                break;
        }
    }

    /**
     * Reads the launch extras and derives the rest from them in a fixed order. initCodeType must
     * run before the session, trading day and price unit are looked up, because the category picks
     * which MarketUtil methods apply. The price unit must exist before the previous close is
     * scaled and the decimal length computed. The method also loads the cached model, fills
     * mStockData's identity fields and builds the MyRealTime2 used for tick requests.
     */
    protected void getMyIntent() {
        Intent intent = getIntent();
        use_list_code_bean = intent.getBooleanExtra("use_list_code_bean", false);

        FunctionHelper.logD("use_list_code_bean=" + use_list_code_bean);
        code = intent.getStringExtra("code");
        code_type = intent.getShortExtra("code_type", (short) 0);
        initCodeType();
        name = intent.getStringExtra("name");
        m_lPreClose1 = intent.getStringExtra("m_lPreClose1");

        // WAIHUI and DAZONG read session and trading day through getOpen_Close_Time and
        // getDazong_Data; every other category uses the getStock_* lookups.
        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG) {
            open_close_time = MarketUtil.getOpen_Close_Time(getApplicationContext(), code_type);
        } else {
            open_close_time = MarketUtil.getStock_Open_Close_Time(getApplicationContext(), code_type);
        }
        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG || mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI) {
            dataString = MarketUtil.getDazong_Data(getApplicationContext(), code_type);
        } else {
            dataString = MarketUtil.getStock_Data(getApplicationContext(), code_type);
        }
        priceunt = MoreUtils.getPriceunit(this, code_type);

        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI) {
            priceunt = 100000;
        }
        codeString = code;

        // Offline, the cached model is loaded synchronously and replaces mStockData before the
        // fields below are set on it. Online, the load runs on the background thread and later
        // merges only the missing K-line periods.
        if (!NetworkUtil.isNetworkConnected(this)) {
            TypeToken<StockData> token = new TypeToken<StockData>() {};
            StockData data = StockFileCache.getInstance(getApplication()).deserializeObjectFromCache(code + "_" + name, "StockData", token);
            if (data != null) {
                mStockData = data;
            }
        } else {
            mSubThreadHandler.sendEmptyMessage(MSG_SUB_LOAD_CACHE_STOCK_DATA);
        }

        FunctionHelper.logD("getMyIntent m_lPreClose1=" + m_lPreClose1);
        int DecimalLen = 0;
        double tempDoub = 0;
        try {
            // Text "123456" with priceunt 100000 gives 1.23456. An unparsable value is ignored and
            // the model keeps its previous close.
            tempDoub = TextUtils.isEmpty(m_lPreClose1) ? 0 : (Double.parseDouble(m_lPreClose1) / priceunt);
            mStockData.setmPreClosePrice(tempDoub);
        } catch (Exception e) {
        }

        mStockData.open_close_time = open_close_time;
        mStockData.mCode = this.code;
        mStockData.mName = this.name;

        // The point count is set only for a known session; otherwise the model keeps its existing
        // value, such as a cached one.
        if (!TextUtils.isEmpty(open_close_time)) {
            mStockData.setMinTotalPoint(getMinTotalPoint(open_close_time));
        }
        // The truncated base-10 logarithm gives the decimals implied by the unit: 100000 gives 5
        // and 1000 gives 3.
        DecimalLen = (int) Math.log10((int) priceunt);
        if (mCodeType == BaseDetailsView.CODE_TYPE.CODE_TYPE_WAIHUI) {
            mStockData.setmDecimalLen(DecimalLen);
            mStockData.setmRealLen(5);
            // UDI gets a real length of 3.
            if ("UDI".equals(code)) {
                mStockData.setmRealLen(3);
            } else {
                double preCloseprice = mStockData.getmPreClosePrice();
                if (preCloseprice < 10) {
                    mStockData.setmRealLen(4);
                } else if (preCloseprice < 100) {
                    mStockData.setmRealLen(3);
                } else if (preCloseprice < 1000) {
                    mStockData.setmRealLen(2);
                } else if (preCloseprice < 10000) {
                    mStockData.setmRealLen(1);
                } else {
                    mStockData.setmRealLen(1);
                }
                // Every WAIHUI code other than UDI leaves this branch with a real length of 5.
                mStockData.setmRealLen(5);
            }
        } else if (22272 == code_type || 21504 == code_type) {
            mStockData.setmDecimalLen(DecimalLen);
            mStockData.setmRealLen(3);
        } else {
            mStockData.setmDecimalLen(DecimalLen);
            mStockData.setmRealLen(2);
        }
        FunctionHelper.logD("getMyIntent code=" + code + " name=" + name + " mPreClosePrice=" + mStockData.mPreClosePrice + " DecimalLen=" + mStockData.getmDecimalLen() + " priceunt=" + priceunt + " openclose=" + open_close_time);

        // Built only when type, name, code and previous close are all present. realTime2s is
        // replaced only after the parse succeeds, so a bad previous close leaves the list empty
        // and getFenbi then sends nothing.
        if (code_type != 0 && name != null && code != null && !TextUtils.isEmpty(m_lPreClose1)) {
            try {
                double preClose1 = Double.parseDouble(m_lPreClose1) / priceunt;
                realTime2s = new ArrayList<MyRealTime2>();
                myRealTime2 = new MyRealTime2();
                myRealTime2.setCode(code);
                myRealTime2.setM_codeType(code_type);
                myRealTime2.setName(name);
                myRealTime2.setPriceunit(priceunt + "");
                myRealTime2.setM_lPreClose1(preClose1);
                realTime2s.add(myRealTime2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps an index menu label to the K chart's index model number; an unknown label changes
     * nothing.
     */
    public void selectKlinePara(String s) {
        if ("成交量".equals(s)) {
            klinesview.changeIndexModelType(0);
        } else if ("MACD".equals(s)) {
            klinesview.changeIndexModelType(1);
        } else if ("BOLL".equals(s)) {
            klinesview.changeIndexModelType(7);
        } else if ("KDJ".equals(s)) {
            klinesview.changeIndexModelType(2);
        } else if ("RSI".equals(s)) {
            klinesview.changeIndexModelType(3);
        } else if ("BIAS".equals(s)) {
            klinesview.changeIndexModelType(4);
        } else if ("CCI".equals(s)) {
            klinesview.changeIndexModelType(5);
        } else if ("热度".equals(s)) {
            klinesview.changeIndexModelType(9);
        } else if ("W&R".equals(s)) {
            klinesview.changeIndexModelType(6);
        } else if ("DMA".equals(s)) {
            klinesview.changeIndexModelType(8);
        } else if ("DMI".equals(s)) {
            klinesview.changeIndexModelType(10);
        } else if ("EXPMA".equals(s)) {
            klinesview.changeIndexModelType(11);
        } else if ("ENE".equals(s)) {
            klinesview.changeIndexModelType(12);
        }
    }

    protected View line_1fen;
    protected View line_5fen;
    protected View line_15fen;
    protected View line_30fen;
    protected TextView tv_1fen;
    protected TextView tv_5fen;
    protected TextView tv_15fen;
    protected TextView tv_30fen;
    protected View fenzhong_line;

    /**
     * Applies the latest realtime push in myRealTime2 to the model. It adds the volume traded
     * since the previous push to the last intraday and K-line bars, copies the open, high, low,
     * previous close and new price, and moves the last minute price and the last candle's close to
     * the new price. It then redraws, and during trading hours schedules a fresh request once the
     * clock has moved past the last bar. Nothing happens while the new price is null or 0.
     */
    protected void setRealTimeData() {
        if (myRealTime2 != null && myRealTime2.getM_lNewPrice() != null && myRealTime2.getM_lNewPrice() != 0 && !"".equals(myRealTime2.getM_lNewPrice())) {
            double diff_Total = 0;
            try {
                if (!TextUtils.isEmpty(myRealTime2.getM_lTotal())) {
                    double m_lNewPrice = myRealTime2.getM_lNewPrice();
                    double m_lTotal = Double.parseDouble(myRealTime2.getM_lTotal());
                    // The increment counts only when both pushes carry positive values and the
                    // total grew. Old 1000 and new 1250 give 250, while the first push only
                    // records its values.
                    if (m_lNewPrice_old > 0 && m_lTotal_old > 0 && m_lNewPrice > 0 && m_lTotal > 0 && m_lTotal_old < m_lTotal) {
                        diff_Total = m_lTotal - m_lTotal_old;
                    }
                    m_lNewPrice_old = m_lNewPrice;
                    m_lTotal_old = m_lTotal;
                    if (diff_Total > 0) {
                        // The five-day or intraday volume array, and its length, are both chosen
                        // by fenshi_view.mIsWuri, so the last filled slot of the chart in use
                        // grows.
                        double[] mMinMa = mStockData.getMinTradeVolum();
                        if (fenshi_view.mIsWuri) {
                            mMinMa = mStockData.getMinWuriTradeVolum();
                        }
                        if (mMinMa != null) {
                            int mMinLen = 0;
                            if (fenshi_view.mIsWuri) {
                                mMinLen = mStockData.getMinWuriLength();
                            } else {
                                mMinLen = mStockData.getMinLength();
                            }
                            // The bound check skips the update when the recorded length is zero or
                            // larger than the array.
                            if (mMinLen > 0 && mMinLen <= mMinMa.length) {
                                mMinMa[mMinLen - 1] = mMinMa[mMinLen - 1] + diff_Total;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null fields become 0 rather than keeping earlier values.
            mStockData.setmOpenPrice(myRealTime2.getM_lOpen() == null ? 0 : myRealTime2.getM_lOpen());
            mStockData.setmMaxPrice(myRealTime2.getM_lMaxPrice() == null ? 0 : myRealTime2.getM_lMaxPrice());
            mStockData.setmMinPrice(myRealTime2.getM_lMinPrice() == null ? 0 : myRealTime2.getM_lMinPrice());
            mStockData.setmPreClosePrice(myRealTime2.getM_lPreClose1() == null ? 0 : myRealTime2.getM_lPreClose1());

            mStockData.setmNewPrice(myRealTime2.getM_lNewPrice() == null ? 0 : myRealTime2.getM_lNewPrice());

            FunctionHelper.logD("setRealTimeData diff_Total=" + diff_Total);

            double[][] mMinData = mStockData.getMinData();
            if (mMinData != null && mStockData.getMinLength() > 0) {
                double priceNew = mStockData.getmNewPrice();
                try {
                    // Column 1 of a minute point is its price. The last point follows the latest
                    // price only when that price is positive.
                    if (priceNew != mMinData[mStockData.getMinLength() - 1][1] && priceNew > 0) {
                        mMinData[mStockData.getMinLength() - 1][1] = priceNew;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            fenshi_view.getTreadPriceView().resetDataModel();
            fenshi_view.getTradeVolumnView().resetDataModel();
            fenshi_view.initViewData();

            klinesview.updateView();
            // Trading hours are judged once and the result is reused for both the intraday and the
            // K-line checks below.
            boolean isKaiPan = isInkaipanTime();
            if (isKaiPan) {
                try {
                    // On the intraday tab, column 0 of the last point is its HHMM time. A last
                    // point of 1429 is 14 * 60 + 29 = 869 minutes; at 14:31 the clock gives 871,
                    // the gap of 2 is at least 1, so an intraday request is queued in 100 ms
                    // unless one is already pending.
                    if (MyViewBiaoshi == 0) {
                        if (mMinData != null && mStockData.getMinLength() > 0) {
                            int time_request_fenshi_data = 0;
                            // Keeping the value modulo 1000000000 leaves the hour and minute in
                            // the last four digits, which the next line turns into minutes.
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            int sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;

                            time_request_fenshi_data = (int) mMinData[mStockData.getMinLength() - 1][0];
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            if (sysTime - time_request_fenshi_data >= 1) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_FEN_SHI)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_SHI, 100);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The K-line arrays of the period on screen. Column 4 of each row is the close and
            // column 0 its time.
            int[][] kdata = mStockData.getKData();
            long[] kVolData = mStockData.getKVolData();
            if (kdata != null && kVolData != null && kdata.length > 0) {
                int DecimalLen = mStockData.getmDecimalLen();
                boolean isNeedUpdateRealData = false;
                int[] lastRp = kdata[kdata.length - 1];
                int oldClose = lastRp[4];

                double priceNew = mStockData.getmNewPrice();
                // The price is scaled back to an integer with the model's decimal length: 1.23456
                // with 5 decimals gives 123456. That value replaces the last close when it differs
                // and is positive.
                int newNew = (int) (priceNew * Math.pow(10, DecimalLen));

                if (newNew != oldClose && newNew > 0) {
                    lastRp[4] = newNew;
                    isNeedUpdateRealData = true;
                }
                // Only the branch whose tab number and chart period agree runs. It adds the volume
                // increment to the last volume and adds close times increment, divided twice by
                // priceunt and truncated to int, to column 6. For minute and hour periods it then
                // compares the clock's minutes with the last candle's HHMM time and, when the gap
                // lies inside the period, requests that period again in five seconds.
                if (isKaiPan) {
                    try {
                        if (MyViewBiaoshi == 11 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_1) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                // The money added is close times increment over priceunt squared,
                                // so it shares the scale of the money column the server sends.
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            // For one-minute candles, the request fires only when the clock is
                            // exactly one minute past the last candle.
                            if (time_request_fenshi_data - time_local_request_kline_day_data == 1) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_1_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_1_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 5 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_5) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            // For five-minute candles, a gap of 1 to 4 minutes triggers a refresh.
                            // The longer periods below follow the same rule with exclusive upper
                            // bounds of 15, 30, 60, 120 and 240.
                            if (time_request_fenshi_data - time_local_request_kline_day_data > 0 && time_request_fenshi_data - time_local_request_kline_day_data < 5) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_5_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_5_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 6 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_15) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            if (time_request_fenshi_data - time_local_request_kline_day_data > 0 && time_request_fenshi_data - time_local_request_kline_day_data < 15) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_15_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_15_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 7 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_30) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            if (time_request_fenshi_data - time_local_request_kline_day_data > 0 && time_request_fenshi_data - time_local_request_kline_day_data < 30) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_30_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_30_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 8 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_60) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            if (time_request_fenshi_data - time_local_request_kline_day_data > 0 && time_request_fenshi_data - time_local_request_kline_day_data < 60) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_60_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_60_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 9 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_HOUR_2) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            if (time_request_fenshi_data - time_local_request_kline_day_data > 0 && time_request_fenshi_data - time_local_request_kline_day_data < 120) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_120_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_120_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 10 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_HOUR_4) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                            int time_request_fenshi_data = 0;
                            time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                            time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                            int time_local_request_kline_day_data = lastRp[0];
                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                            if (time_request_fenshi_data - time_local_request_kline_day_data > 0 && time_request_fenshi_data - time_local_request_kline_day_data < 240) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_240_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_240_MIN, 5000);
                                }
                            }
                        } else if (MyViewBiaoshi == 2 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_DAY) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                        } else if (MyViewBiaoshi == 3 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_WEEK) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                        } else if (MyViewBiaoshi == 4 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MONTH) {
                            if (diff_Total > 0 && kVolData.length > 0) {
                                kVolData[kVolData.length - 1] = kVolData[kVolData.length - 1] + (long) diff_Total;
                                lastRp[6] = lastRp[6] + (int) ((lastRp[4] * diff_Total) / priceunt / priceunt);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An index data redraw is forced only when the close changed. Volume-only changes
                // rely on the updateView call above.
                if (isNeedUpdateRealData) {
                    klinesview.updateCurrentIndexData(false);
                }
            }

        }
    }

    /**
     * Message codes. The two MSG_SUB_* values are posted to mSubThreadHandler and all others to
     * mRequestHandler, so codes only need to be distinct within each handler.
     */
    public static final int MSG_REQUEST_DUORI_FENSHI_1 = 257;
    public static final int MSG_REQUEST_DUORI_FENSHI_2 = 258;
    public static final int MSG_REQUEST_FEN_BI = 259;
    public static final int MSG_REQUEST_KLINE_DAY = 260;
    public static final int MSG_REQUEST_KLINE_WEEK = 261;
    public static final int MSG_REQUEST_KLINE_MONTH = 262;
    public static final int MSG_REQUEST_KLINE_1_MIN = 263;
    public static final int MSG_REQUEST_KLINE_5_MIN = 264;
    public static final int MSG_REQUEST_KLINE_15_MIN = 265;
    public static final int MSG_REQUEST_KLINE_30_MIN = 272;
    public static final int MSG_REQUEST_KLINE_60_MIN = 273;
    public static final int MSG_REQUEST_KLINE_120_MIN = 274;
    public static final int MSG_REQUEST_KLINE_240_MIN = 277;
    public static final int MSG_UPDATE_LIST_VIEW_FEN_BI = 276;
    public static final int MSG_SUB_LOAD_CACHE_STOCK_DATA = 4113;
    public static final int MSG_STOCK_DATA_CAHCE_READY = 275;
    public static final int MSG_SUB_THREAD_PARSE_FEN_BI_DATA = 4114;
    public static final int MSG_REFRESH_MENU = 281;
    public static final int MSG_REQUEST_FEN_BI_REAL = 278;
    public static final int MSG_REQUEST_FEN_SHI = 280;
    public static final int MSG_REQUEST_MINUTE_CHECK = 279;

    /**
     * Main-thread handler that runs every network request and list update message. Each case first
     * removes queued copies of its own code, so repeated posts collapse into one run.
     */
    protected Handler mRequestHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // After finish, every pending message is dropped, so no request goes out for a closed
            // screen.
            if (isFinishing()) {
                mRequestHandler.removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                // Five-day flow. myindex is reset so setDuoriFenshiData starts a fresh collection.
                // Outside trading hours one ask of kind 5 is sent; during trading hours an ask of
                // kind 4 goes out and the history trend request follows 100 ms later. Nothing is
                // sent without a code type and a session string.
                case MSG_REQUEST_DUORI_FENSHI_1:
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                    FunctionHelper.logD("MSG_REQUEST_DUORI_FENSHI_1");
                    myindex = 0;
                    if (code_type != 0 && isOpenCloseTimeCorrect()) {
                        if (!isInkaipanTime()) {
                            GetWuriFirstData();
                        } else {
                            GetFourData();
                            mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_DUORI_FENSHI_2, 100);
                        }
                    }
                    break;
                case MSG_REQUEST_DUORI_FENSHI_2:
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                    FunctionHelper.logD("MSG_REQUEST_DUORI_FENSHI_2");
                    getHistoryFenShi(code_type, code, 0);
                    break;
                // Only arms the real tick request one second later, and only during trading hours.
                case MSG_REQUEST_FEN_BI:
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
                    if (isInkaipanTime()) {
                        FunctionHelper.logI("mRequestHandler MSG_REQUEST_FEN_BI");
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 1000);
                    }
                    break;
                case MSG_UPDATE_LIST_VIEW_FEN_BI:
                    mRequestHandler.removeMessages(MSG_UPDATE_LIST_VIEW_FEN_BI);
                    FunctionHelper.logI("mRequestHandler MSG_UPDATE_LIST_VIEW_FEN_BI");
                    // Copying under mLock keeps the adapter's list from being filled while the
                    // background thread rewrites parsedFenbilist.
                    synchronized (mLock) {
                        fenbilist.clear();
                        fenbilist.addAll(parsedFenbilist);
                    }
                    // The adapter is created on the first tick data with the scaled previous
                    // close; later data only notifies it. Either way the list scrolls to its
                    // newest row.
                    if (fenbidapter == null) {
                        fenbidapter = new FenbiAdapter(getApplicationContext(), fenbilist, code_type, Double.parseDouble(m_lPreClose1) / priceunt, mTypeFace, open_close_time, myRealTime2, mStockData);

                        ll_fenshilist.setAdapter(fenbidapter);
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                    } else {
                        fenbidapter.notifyDataSetChanged();
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                    }
                    break;
                // Each K-line request carries a one-letter type that comes back in
                // MessageHistroy.type and selects the period in getKChartValue: b day, c week, d
                // month, k one minute, e five, f fifteen, g thirty, h sixty, i two hours and j
                // four hours.
                case MSG_REQUEST_KLINE_DAY:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_DAY);
                    getHistory((short) 16, (short) 200, (short) 1, "b");
                    break;
                case MSG_REQUEST_KLINE_WEEK:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_WEEK);
                    getHistory((short) 16, (short) 1400, (short) 7, "c");
                    break;
                case MSG_REQUEST_KLINE_MONTH:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_MONTH);
                    getHistory((short) 16, (short) 6000, (short) 30, "d");
                    break;
                case MSG_REQUEST_KLINE_1_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_1_MIN);
                    getHistory((short) 192, (short) 200, (short) 1, "k");
                    break;
                case MSG_REQUEST_KLINE_5_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_5_MIN);
                    getHistory((short) 48, (short) 200, (short) 1, "e");
                    break;
                case MSG_REQUEST_KLINE_15_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_15_MIN);
                    getHistory((short) 48, (short) 600, (short) 3, "f");
                    break;
                case MSG_REQUEST_KLINE_30_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_30_MIN);
                    getHistory((short) 48, (short) 1200, (short) 6, "g");
                    break;
                case MSG_REQUEST_KLINE_60_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_60_MIN);
                    getHistory((short) 48, (short) 2400, (short) 12, "h");
                    break;
                case MSG_REQUEST_KLINE_120_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_120_MIN);
                    getHistory((short) 192, (short) 24000, (short) 120, "i");
                    break;
                case MSG_REQUEST_KLINE_240_MIN:
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_240_MIN);
                    getHistory((short) 192, (short) 48000, (short) 240, "j");
                    break;
                // Fills in only the periods the live model still lacks, so data already received
                // from the network is never replaced by the cached copy. Day, week, month and the
                // one-, five-, fifteen- and thirty-minute periods are merged; sixty minutes and
                // the hour periods are not.
                case MSG_STOCK_DATA_CAHCE_READY:
                    mRequestHandler.removeMessages(MSG_STOCK_DATA_CAHCE_READY);
                    if (mStockDataCache != null) {
                        if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_DAY) != null && mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_DAY) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_DAY), KChartMiddleLayout.KLinePeriod.PERIOD_DAY);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_DAY), KChartMiddleLayout.KLinePeriod.PERIOD_DAY);
                        }
                        if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_WEEK) != null && mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_WEEK) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_WEEK), KChartMiddleLayout.KLinePeriod.PERIOD_WEEK);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_WEEK), KChartMiddleLayout.KLinePeriod.PERIOD_WEEK);
                        }
                        if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MONTH) != null && mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MONTH) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MONTH), KChartMiddleLayout.KLinePeriod.PERIOD_MONTH);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_MONTH), KChartMiddleLayout.KLinePeriod.PERIOD_MONTH);
                        }
                        if (mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1) == null) {
                            if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1) != null) {
                                mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1);
                                mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1);
                            }
                        }
                        if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5) != null && mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5);
                        }
                        if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15) != null && mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15);
                        }
                        if (mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30) != null && mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30), KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30);
                        }
                        // The K chart then rereads the model so merged data for the period on
                        // screen appears.
                        if (klinesview != null) {
                            klinesview.updateCurrentIndexData(false);
                        }
                    }
                    break;
                // Tick requests wait for intraday data. With no minute points, it asks for
                // intraday data and retries in three seconds, and while the screen is paused it
                // also retries in three seconds. Only a resumed screen with intraday data sends
                // the tick request.
                case MSG_REQUEST_FEN_BI_REAL:
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI_REAL);
                    if (mStockData == null || mStockData.getMinLength() <= 0) {
                        mRequestHandler.sendEmptyMessage(MSG_REQUEST_FEN_SHI);
                        FunctionHelper.logE("MSG_REQUEST_FEN_BI_REAL delay wait fenshi code=" + code);
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 3000);
                    } else {
                        if (isActivityResume) {
                            getFenbi(realTime2s);
                        } else {
                            FunctionHelper.logE("MSG_REQUEST_FEN_BI_REAL delay wait Activity Resume code=" + code);
                            mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 3000);
                        }
                    }
                    break;
                case MSG_REQUEST_FEN_SHI:
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_SHI);
                    getFenShi(code_type, code);
                    break;
                // Runs every fifteen seconds while the chain is armed and re-arms itself at the
                // end whatever happened. During trading hours, the intraday tab is compared with
                // its last minute point as in setRealTimeData. A minute or hour K-line tab is
                // compared with the last candle's HHMM time and requests its period again five
                // seconds later once at least a minute has passed. Day, week, month and tv_redu
                // tabs are not checked.
                case MSG_REQUEST_MINUTE_CHECK:
                    mRequestHandler.removeMessages(MSG_REQUEST_MINUTE_CHECK);
                    if (isActivityResume) {
                        try {
                            boolean isKaiPan = isInkaipanTime();
                            if (isKaiPan) {
                                if (MyViewBiaoshi == 0) {
                                    double[][] mLine = mStockData.getMinData();
                                    if (mLine != null && mStockData.getMinLength() > 0) {
                                        int time_request_fenshi_data = 0;
                                        time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                                        int sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;

                                        time_request_fenshi_data = (int) mLine[mStockData.getMinLength() - 1][0];
                                        time_request_fenshi_data = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                        if (sysTime - time_request_fenshi_data >= 1) {
                                            if (!mRequestHandler.hasMessages(MSG_REQUEST_FEN_SHI)) {
                                                mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_SHI, 5000);
                                            }
                                        }
                                    }
                                } else {
                                    int[][] kdata = mStockData.getKData();
                                    long[] kVolData = mStockData.getKVolData();
                                    if (kdata != null && kVolData != null && kdata.length > 0) {
                                        int[] lastRp = kdata[kdata.length - 1];
                                        int time_request_fenshi_data = 0;
                                        time_request_fenshi_data = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1000000000);
                                        int sysTime = 0;
                                        if (MyViewBiaoshi == 11 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data >= 1) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_1_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_1_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 5 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data >= 1) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_5_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_5_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 6 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_15_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_15_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 7 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_30_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_30_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 8 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MIN_60) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_60_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_60_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 9 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_HOUR_2) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_120_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_120_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 10 && klinesview.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_HOUR_4) {
                                            sysTime = time_request_fenshi_data / 100 % 100 * 60 + time_request_fenshi_data % 100;
                                            int time_local_request_kline_day_data = lastRp[0];
                                            time_local_request_kline_day_data = time_local_request_kline_day_data / 100 % 100 * 60 + time_local_request_kline_day_data % 100;
                                            if (sysTime - time_local_request_kline_day_data > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_240_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_240_MIN, 5000);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_MINUTE_CHECK, 15000);
                    break;
            }
        }

    };
    /**
     * Ends the pull-down animation and assumes the refresh layout exists.
     */
    protected Runnable mComplete = new Runnable() {

        @Override
        public void run() {
            mPullRefreshLayout.finishRefresh(true);
        }

    };
    /**
     * Prefetch flags, where true means no more prefetching for that period. When data for one
     * period arrives, the next period whose flag is still false is requested and its flag set, so
     * each step runs at most once per screen. With these starting values, intraday data leads to
     * one minute, then five, fifteen and thirty minutes, and the chain stops because the
     * sixty-minute flag starts true.
     */
    private boolean mPreGetData_DUORI_FENSHI = true;
    private boolean mPreGetData_KLINE_DAY = true;
    private boolean mPreGetData_KLINE_WEEK = true;
    private boolean mPreGetData_KLINE_MONTH = true;
    private boolean mPreGetData_KLINE_1_MIN = false;
    private boolean mPreGetData_KLINE_5_MIN = false;
    private boolean mPreGetData_KLINE_15_MIN = false;
    private boolean mPreGetData_KLINE_30_MIN = false;
    private boolean mPreGetData_KLINE_60_MIN = true;
    private boolean mPreGetData_KLINE_120_MIN = true;
    private boolean mPreGetData_FEN_BI = false;
    /**
     * Model loaded by the background thread; the main thread reads it only when
     * MSG_STOCK_DATA_CAHCE_READY arrives.
     */
    protected StockData mStockDataCache;
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A second tap in quick succession is ignored.
            if (BasicUtils.ShouYeisFastDoubleClick()) {
                return;
            }
            // When offline, a toast is shown and fl_fragmen is hidden, but the tapped action still
            // runs.
            if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
                DUtils.toastShow(R.string._018004);
                fl_fragmen.setVisibility(View.GONE);
            }
            int id = v.getId();
            // The tv_redu tab switches to day K-lines with index model 9 and requests day data.
            // fl_fragmen is shown while no day data exists yet, and setSelectMenu then marks the
            // tab.
            if (id == R.id.tv_redu) {
                MyViewBiaoshi = 100;
                getHistory((short) 16, (short) 200, (short) 1, "b");
                ll_fenshi_wuri.setVisibility(View.GONE);
                fenshi_view.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_DAY, true);
                klinesview.changeIndexModelType(9);
                huodong_fenzhong.setText(getString(R.string._004012));
                if (mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_DAY) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
                setSelectMenu();
            } else if (id == R.id.ll_Before_hangqing) {
                if (use_list_code_bean && list != null && list.size() > 1 && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                    CodeBean bean = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && code.equals(list.get(i).code)) {
                            if (name.equals(list.get(i).name)) {
                                if (i > 0) {
                                    bean = list.get(i - 1);
                                }
                                break;
                            }
                        }

                    }
                    if (bean != null) {
                        startActivity(getActivity(), bean, list);
                        onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                }
            } else if (id == R.id.ll_next_hangqing) {
                if (use_list_code_bean && list != null && list.size() > 1 && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                    CodeBean bean = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && code.equals(list.get(i).code) && name.equals(list.get(i).name)) {
                            if (i < list.size() - 1) {
                                bean = list.get(i + 1);
                            }
                            break;
                        }

                    }
                    if (bean != null) {
                        startActivity(getActivity(), bean, list);
                        onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                }
            }
        }
    };


    /**
     * The chart views read prices and K-lines from this shared model.
     */
    @Override
    public StockData getDataModel() {

        return mStockData;
    }

    /**
     * Called by the K chart to fetch older candles. A positive index is moved back by one, and
     * each tab's request uses a smaller count than its first load. The reply passes through
     * getKChartValue, which prepends the older rows. Tabs 10 and 11 have no branch, so they load
     * no history this way.
     */
    @Override
    public void requestPastKData(int beginIndex) {
        beginIndex = beginIndex > 0 ? (beginIndex - 1) : beginIndex;
        if (MyViewBiaoshi == 2 || MyViewBiaoshi == 100) {
            getHistory((short) 16, (short) 150, (short) 1, "b", beginIndex);
        } else if (MyViewBiaoshi == 3) {
            getHistory((short) 16, (short) 1050, (short) 7, "c", beginIndex);
        } else if (MyViewBiaoshi == 4) {
            getHistory((short) 16, (short) 4500, (short) 30, "d", beginIndex);
        } else if (MyViewBiaoshi == 5) {
            getHistory((short) 48, (short) 150, (short) 1, "e", beginIndex);
        } else if (MyViewBiaoshi == 6) {
            getHistory((short) 48, (short) 450, (short) 3, "f", beginIndex);
        } else if (MyViewBiaoshi == 7) {
            getHistory((short) 48, (short) 900, (short) 6, "g", beginIndex);
        } else if (MyViewBiaoshi == 8) {
            getHistory((short) 48, (short) 1800, (short) 12, "h", beginIndex);
        } else if (MyViewBiaoshi == 9) {
            getHistory((short) 48, (short) 4800, (short) 24, "i", beginIndex);
        }
    }

    /**
     * The detail strip is refreshed only in portrait orientation.
     */
    @Override
    public void updateKChartDetailView() {
        int orient = getResources().getConfiguration().orientation;
        if (orient == Configuration.ORIENTATION_PORTRAIT) {
            mKLineDetailView.setDetailData();
        }
    }

    /**
     * The detail strip is shown only in portrait, while hiding works in either orientation.
     */
    @Override
    public void setKChartDetailViewVisible(boolean isVisible) {
        if (isVisible) {
            int orient = getResources().getConfiguration().orientation;
            if (orient == Configuration.ORIENTATION_PORTRAIT) {
                mKLineDetailView.setDetailData();
                mKLineDetailView.setVisibility(View.VISIBLE);
                mKLineDetailView.invalidate();
            }
        } else {
            mKLineDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMinChartDetailViewVisible(boolean isVisible) {
        if (isVisible) {
            int orient = getResources().getConfiguration().orientation;
            if (orient == Configuration.ORIENTATION_PORTRAIT) {
                mMinDetailView.setVisibility(View.VISIBLE);
            }
        } else {
            mMinDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMinChartDetailView() {
        if (mMinDetailView != null) {
            mMinDetailView.invalidate();
        }
    }

    /**
     * Delegates to showPopo, which does nothing in this class.
     */
    @Override
    public void showKChartParaSelectMenu() {

        showPopo();
    }

    public void showPopo() {
    }

    @Override
    public boolean isNight() {
        return isNight;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * Returns false when the touch lies on the tick list while the intraday tab and
     * ll_gupiao_mingxi are visible. The point is shifted by the screen offset between the two
     * views and tested against the list's hit rectangle. With the refresh layout at screen y 100,
     * the list at 400 and a touch at y 350, ty is 350 - 400 + 100 = 50.
     */
    public boolean canPullFromTop(float x, float y) {
        if (mPullRefreshLayout != null && ll_fenshilist != null) {
            if (MyViewBiaoshi == 0) {
                if (ll_gupiao_mingxi != null && ll_gupiao_mingxi.getVisibility() == View.VISIBLE) {
                    int[] locationList = new int[2];
                    int[] locationPull = new int[2];
                    mPullRefreshLayout.getLocationOnScreen(locationPull);
                    ll_fenshilist.getLocationOnScreen(locationList);
                    int tx = (int) x - locationList[0] + locationPull[0];
                    int ty = (int) y - locationList[1] + locationPull[1];
                    Rect mHitRect = new Rect();
                    ll_fenshilist.getHitRect(mHitRect);
                    if (mHitRect.contains(tx, ty)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same hit test as canPullFromTop, applied to pulling up from the bottom.
     */
    public boolean canPullFromBottom(float x, float y) {
        if (mPullRefreshLayout != null && ll_fenshilist != null) {
            if (MyViewBiaoshi == 0) {
                if (ll_gupiao_mingxi != null && ll_gupiao_mingxi.getVisibility() == View.VISIBLE) {
                    int[] locationList = new int[2];
                    int[] locationPull = new int[2];
                    mPullRefreshLayout.getLocationOnScreen(locationPull);
                    ll_fenshilist.getLocationOnScreen(locationList);
                    int tx = (int) x - locationList[0] + locationPull[0];
                    int ty = (int) y - locationList[1] + locationPull[1];
                    Rect mHitRect = new Rect();
                    ll_fenshilist.getHitRect(mHitRect);
                    if (mHitRect.contains(tx, ty)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void updateLandScapeViewVisibility(boolean isLandscape) {

    }

    @Override
    public void changeKLinePeriod(KLinePeriod preKLinePeriod) {

    }

    /**
     * The activity itself is the Activity the chart views get through ActivityHolder.
     */
    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Sends the ask package of kind 5 for the current type and code through the shared socket
     * controller. Nothing is sent while finishing or without a code.
     */
    protected void GetWuriFirstData() {
        if (isFinishing()) {
            return;
        }

        Intent data = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        data.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("GetWuriFirstData code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] synBytesPackage = Tcp_Conn_Controller.CompAskDataPackage(5, code_type, code);
        data.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        data.putExtra("bytes_package", synBytesPackage);
        SocketBrookeController.getInstance().send(synBytesPackage);
    }


    /**
     * Same as GetWuriFirstData but with ask kind 4. During trading hours
     * MSG_REQUEST_DUORI_FENSHI_1 pairs it with getHistoryFenShi.
     */
    protected void GetFourData() {
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        data.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("GetFourData code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] synBytesPackage = Tcp_Conn_Controller.CompAskDataPackage(4, code_type, code);
        data.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        data.putExtra("bytes_package", synBytesPackage);
        SocketBrookeController.getInstance().send(synBytesPackage);
    }


    /**
     * Sends a history trend request starting at beginIndex; the only shown caller passes 0.
     */
    protected void getHistoryFenShi(short code_type, String code, int beginIndex) {
        if (isFinishing()) {
            return;
        }
        FunctionHelper.logI("getHistoryFenShi code=" + code + " name=" + name + " code_type=" + code_type);
        Intent data = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        data.putExtra("type", 1);
        byte[] HistoryTrendPackages = Tcp_Conn_Controller.HistoryTrendPackage(code_type, code, beginIndex);
        data.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        data.putExtra("bytes_package", HistoryTrendPackages);
        SocketBrookeController.getInstance().send(HistoryTrendPackages);
    }

    /**
     * Sends a K-line request built from isDir, CommdityCount, MinuteCycle and the one-letter type.
     * The reply echoes the type, so getKChartValue can file it under the right period.
     */
    public void getHistory(short isDir, short CommdityCount, short MinuteCycle, String type) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("getHistory code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] bytes_package = Tcp_Conn_Controller.TeachPackage(code_type, code, isDir, CommdityCount, MinuteCycle, type);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", bytes_package);
        SocketBrookeController.getInstance().send(bytes_package);
    }

    /**
     * Only the first entry of the list is requested.
     */
    public void getVlaue(List<MyRealTime2> myRealTime2List) {
        if (isFinishing()) {
            return;
        }
        if (myRealTime2List != null && myRealTime2List.size() > 0) {
            getVlaue(myRealTime2List.get(0));
        }
    }

    /**
     * Copies the code bytes into a six-byte field and sends two realtime requests for the same
     * code, one built with 513 and one with 2561.
     */
    public void getVlaue(MyRealTime2 myRealTime2) {
        if (isFinishing()) {
            return;
        }
        if (myRealTime2 != null && myRealTime2.getCode().getBytes() != null && myRealTime2.getCode().getBytes().length > 0) {
            FunctionHelper.logI("getrealTimeVlaue code=" + code + " name=" + name + " code_type=" + code_type);
            List<MCodeByte> codeList = new ArrayList<MCodeByte>();
            MCodeByte codeByte = new MCodeByte();
            byte[] minByte = new byte[6];
            codeByte.m_cCode2 = DataByteUtil.byteArrayAssign(myRealTime2.getCode().getBytes(), minByte);
            codeByte.m_cCodeType2 = DataByteUtil.shortToByte(myRealTime2.getM_codeType());
            codeList.add(codeByte);
            Intent data = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
            data.putExtra("type", 1);
            byte[] bytesPackage_REAL = Tcp_Conn_Controller.realPackage(codeList, (short) 513);
            data.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
            data.putExtra("bytes_package", bytesPackage_REAL);
            SocketBrookeController.getInstance().send(bytesPackage_REAL);
            Intent data1 = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
            data1.putExtra("type", 1);
            byte[] bytesPackage_REAL2 = Tcp_Conn_Controller.realPackage(codeList, (short) 2561);
            data1.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
            data1.putExtra("bytes_package", bytesPackage_REAL2);
            SocketBrookeController.getInstance().send(bytesPackage_REAL2);
        }
    }


    /**
     * Builds and sends the trend package for the given type and code. MSG_REQUEST_FEN_SHI and the
     * freshness checks reach this method.
     */
    public void getFenShi(short code_type, String code) {
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        data.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("getFenShi code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] trendPackages = Tcp_Conn_Controller.TrendPackage(code_type, code);
        data.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        data.putExtra("bytes_package", trendPackages);
        SocketBrookeController.getInstance().send(trendPackages);
    }


    /**
     * Sends the tick request for the first MyRealTime2, using its own type and code rather than
     * the activity's fields.
     */
    public void getFenbi(List<MyRealTime2> myRealTime2List) {
        if (isFinishing()) {
            return;
        }
        if (myRealTime2List != null && myRealTime2List.size() > 0) {
            FunctionHelper.logI("getFenbi code=" + code + " name=" + name + " code_type=" + code_type);
            MyRealTime2 myRealTime2 = myRealTime2List.get(0);
            Intent data = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
            data.putExtra("type", 1);
            byte[] bytesPackage_REAL = Tcp_Conn_Controller.StockTickPackage(myRealTime2.getM_codeType(), myRealTime2.getCode());
            data.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
            data.putExtra("bytes_package", bytesPackage_REAL);
            SocketBrookeController.getInstance().send(bytesPackage_REAL);
        }
    }


    /**
     * Paged form of getHistory that adds beginIndex; requestPastKData calls it.
     */
    public void getHistory(short isDir, short CommdityCount, short MinuteCycle, String type, int beginIndex) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("getHistory code=" + code + " name=" + name + " code_type=" + code_type + " beginIndex=" + beginIndex);
        byte[] bytes_package = null;
        bytes_package = Tcp_Conn_Controller.TeachPackage(code_type, code, isDir, CommdityCount, MinuteCycle, type, beginIndex);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", bytes_package);
        SocketBrookeController.getInstance().send(bytes_package);
    }

    /**
     * Stores a K-line reply in the model. Replies for another code are dropped, and rows whose
     * fields are all zero or negative are removed. The one-letter type picks the period even when
     * another tab is shown, and the rows then either replace that period's data or are prepended
     * as older history. Afterwards the chart is refreshed and the next prefetch in the chain is
     * sent.
     */
    public void getKChartValue(MessageHistroy mHistroy) {

        if (mHistroy == null || mHistroy.m_code == null || !mHistroy.m_code.equals(code)) {
            FunctionHelper.logE("kline data coming ERROR...data code=" + (mHistroy != null ? mHistroy.m_code : "null") + " current code=" + code);
            return;
        }
        FunctionHelper.logI("kline data coming...code=" + (mHistroy != null ? mHistroy.m_code : "null"));
        byte[] bodyByte = mHistroy.date;
        if (bodyByte == null) {
            return;
        }
        List<TrendaPackage> cycles = TCPResultUtils.getTrendPackage(bodyByte);

        List<TrendaPackage> error = new ArrayList<TrendaPackage>();
        for (TrendaPackage rp : cycles) {
            // A row is removed only when every field is zero or less, so a row with any positive
            // field is kept.
            if (rp != null && rp.getM_lDate() <= 0 && rp.getM_lOpenPrice() <= 0 && rp.getM_lMaxPrice() <= 0 && rp.getM_lMinPrice() <= 0 && rp.getM_lClosePrice() <= 0 && rp.getM_lTotal() <= 0 && rp.getM_lMoney() <= 0) {
                error.add(rp);
            }
        }
        if (error.size() > 0) {
            cycles.removeAll(error);
        }

        // When the type matches the tab and period on screen, the data is filed under that period.
        // Otherwise the type alone picks the period, so prefetched data for hidden periods is
        // still stored, and an unknown type ends the call.
        KLinePeriod currentPeriod = klinesview.getKLinePeriod();
        KLinePeriod periodData = currentPeriod;

        String dataType = mHistroy.type;
        if (MyViewBiaoshi == 11 && currentPeriod == KLinePeriod.PERIOD_MIN_1 && dataType.equals("k")) {

        } else if (MyViewBiaoshi == 10 && currentPeriod == KLinePeriod.PERIOD_HOUR_4 && dataType.equals("j")) {

        } else if (MyViewBiaoshi == 9 && currentPeriod == KLinePeriod.PERIOD_HOUR_2 && dataType.equals("i")) {

        } else if (MyViewBiaoshi == 8 && currentPeriod == KLinePeriod.PERIOD_MIN_60 && dataType.equals("h")) {

        } else if (MyViewBiaoshi == 7 && currentPeriod == KLinePeriod.PERIOD_MIN_30 && dataType.equals("g")) {

        } else if (MyViewBiaoshi == 6 && currentPeriod == KLinePeriod.PERIOD_MIN_15 && dataType.equals("f")) {

        } else if (MyViewBiaoshi == 5 && currentPeriod == KLinePeriod.PERIOD_MIN_5 && dataType.equals("e")) {

        } else if (MyViewBiaoshi == 4 && currentPeriod == KLinePeriod.PERIOD_MONTH && dataType.equals("d")) {

        } else if (MyViewBiaoshi == 3 && currentPeriod == KLinePeriod.PERIOD_WEEK && dataType.equals("c")) {

        } else if ((MyViewBiaoshi == 2 || MyViewBiaoshi == 100) && currentPeriod == KLinePeriod.PERIOD_DAY && dataType.equals("b")) {

        } else {
            FunctionHelper.logE("getKChartValue MyViewBiaoshi=" + MyViewBiaoshi + " period=" + currentPeriod + " type =" + dataType);
            if (dataType.equals("k")) {
                periodData = KLinePeriod.PERIOD_MIN_1;
            } else if (dataType.equals("j")) {
                periodData = KLinePeriod.PERIOD_HOUR_4;
            } else if (dataType.equals("i")) {
                periodData = KLinePeriod.PERIOD_HOUR_2;
            } else if (dataType.equals("h")) {
                periodData = KLinePeriod.PERIOD_MIN_60;
            } else if (dataType.equals("g")) {
                periodData = KLinePeriod.PERIOD_MIN_30;
            } else if (dataType.equals("f")) {
                periodData = KLinePeriod.PERIOD_MIN_15;
            } else if (dataType.equals("e")) {
                periodData = KLinePeriod.PERIOD_MIN_5;
            } else if (dataType.equals("d")) {
                periodData = KLinePeriod.PERIOD_MONTH;
            } else if (dataType.equals("c")) {
                periodData = KLinePeriod.PERIOD_WEEK;
            } else if (dataType.equals("b")) {
                periodData = KLinePeriod.PERIOD_DAY;
            } else {
                return;
            }
        }

        int recPeriodLatest = 0;

        int count = cycles.size();
        int[][] preViewData = mStockData.getKData(periodData);
        long[] preVolView = mStockData.getKVolData(periodData);
        // Columns 0 to 4 hold date or time, open, high, low and close, column 6 holds money, and
        // column 7 stays 0.
        int[][] view = new int[count][8];
        long[] volView = new long[count];

        FunctionHelper.logI("getKChartValue count=" + count + " periodData=" + periodData + " period=" + currentPeriod + " MyViewBiaoshi=" + MyViewBiaoshi);
        boolean isNeedAddToPeriodFront = false;
        if (count > 0) {
            double startTotal = 0;

            for (int i = 0; i < count; i++) {
                TrendaPackage dayPackage = cycles.get(i);
                view[i][0] = dayPackage.getM_lDate();
                view[i][1] = dayPackage.getM_lOpenPrice();
                view[i][2] = dayPackage.getM_lMaxPrice();
                view[i][3] = dayPackage.getM_lMinPrice();
                view[i][4] = dayPackage.getM_lClosePrice();

                startTotal = dayPackage.getM_lTotal();
                // A negative total is lifted by 4294967296 before it is stored as volume. Column 5
                // holds that volume divided by 10000.
                startTotal = startTotal < 0 ? (startTotal + 4294967296L) : startTotal;

                volView[i] = (long) startTotal;
                view[i][5] = (int) (volView[i] / 10000);
                view[i][6] = dayPackage.getM_lMoney();
            }

            // Merges with the stored rows by comparing column 0. With stored dates 10 to 13: new 7
            // to 9 end before 10 and are all prepended; new 8 to 10 end on 10, so 8 and 9 are
            // prepended; new 12 to 14 reach 13 or later and replace everything; new 5 to 11 keep
            // only 5 to 9 in front; new 11 to 12 lie inside the range and are dropped. With
            // nothing stored, the new rows are kept as they are.
            if (preViewData != null) {
                recPeriodLatest = count - 1;
                if (view[count - 1][0] < preViewData[0][0]) {
                    recPeriodLatest = count;
                    isNeedAddToPeriodFront = true;
                } else if (view[count - 1][0] == preViewData[0][0]) {
                    // A single new row equal to the oldest stored row adds nothing, so nothing is
                    // stored and requestPastData is cleared.
                    if (count == 1) {
                        klinesview.requestPastData = false;
                        return;
                    } else {
                        isNeedAddToPeriodFront = true;
                    }
                } else if (view[count - 1][0] >= preViewData[preViewData.length - 1][0]) {
                    recPeriodLatest = count;
                } else {
                    // A reply that starts at or after the oldest stored row and ends before the
                    // newest adds nothing.
                    if (view[0][0] >= preViewData[0][0]) {
                        klinesview.requestPastData = false;
                        return;
                    }
                    // 只保留比已有数据更早的部分
                    recPeriodLatest = count;
                    for (int i = count - 1; i >= 0; i--) {
                        if (view[i][0] >= preViewData[0][0]) {
                            recPeriodLatest--;
                        }
                    }
                    isNeedAddToPeriodFront = true;
                }
            }

            if (isNeedAddToPeriodFront && preViewData != null) {
                // The older rows come first, then all stored rows, and volumes follow the same
                // order.
                int size = preViewData.length + recPeriodLatest;
                int[][] resultData = new int[size][];
                System.arraycopy(view, 0, resultData, 0, recPeriodLatest);
                System.arraycopy(preViewData, 0, resultData, recPeriodLatest, preViewData.length);

                long[] resultVolData = new long[size];
                System.arraycopy(volView, 0, resultVolData, 0, recPeriodLatest);
                System.arraycopy(preVolView, 0, resultVolData, recPeriodLatest, preViewData.length);

                // The offset grows by the number of rows added and is capped at size minus
                // getKLineSize: with 7 rows and 5 visible the cap is 2, so an offset of 0 + 3
                // becomes 2. It is applied only when the data belongs to the period on screen.
                int maxIndex = Math.max(0, size - klinesview.getKLineSize());
                int offset = Math.min(mStockData.getKLineOffset() + recPeriodLatest, maxIndex);
                if (periodData == currentPeriod) {
                    klinesview.setKLineOffset(offset);
                }
                mStockData.setKData(resultData, periodData);
                mStockData.setKVolData(resultVolData, periodData);
            } else {
                mStockData.setKData(view, periodData);
                mStockData.setKVolData(volView, periodData);
            }
        }

        // requestPastData is cleared after a prepend, as it is on the early returns above.
        if (isNeedAddToPeriodFront) {
            klinesview.requestPastData = false;
        }

        if (periodData == KLinePeriod.PERIOD_DAY && mReduDataManager != null) {//如果是日线，设定redu
            mReduDataManager.initRedu();
        }
        klinesview.updateCurrentIndexData((!isNeedAddToPeriodFront) && (periodData == currentPeriod));//isNeedAddToPeriodFront=true时只是往前补历史数据，没有新数据加在后面

        // Prefetch chain. After data for one period arrives, the next period is requested once if
        // its flag is still false and the model has none of it, and the flag is set so this chain
        // never requests it again.
        if (count > 0) {
            if (periodData == KLinePeriod.PERIOD_DAY && !mPreGetData_KLINE_WEEK) {
                if (mStockData.getKData(KLinePeriod.PERIOD_WEEK) == null || mStockData.getKData(KLinePeriod.PERIOD_WEEK).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_WEEK);
                    mPreGetData_KLINE_WEEK = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_WEEK && !mPreGetData_KLINE_MONTH) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MONTH) == null || mStockData.getKData(KLinePeriod.PERIOD_MONTH).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_MONTH);
                    mPreGetData_KLINE_MONTH = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_MONTH && !mPreGetData_KLINE_1_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null || mStockData.getKData(KLinePeriod.PERIOD_MIN_1).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_1_MIN);
                    mPreGetData_KLINE_1_MIN = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_MIN_1 && !mPreGetData_KLINE_5_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_5) == null || mStockData.getKData(KLinePeriod.PERIOD_MIN_5).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_5_MIN);
                    mPreGetData_KLINE_5_MIN = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_MIN_5 && !mPreGetData_KLINE_15_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_15) == null || mStockData.getKData(KLinePeriod.PERIOD_MIN_15).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_15_MIN);
                    mPreGetData_KLINE_15_MIN = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_MIN_15 && !mPreGetData_KLINE_30_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_30) == null || mStockData.getKData(KLinePeriod.PERIOD_MIN_30).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_30_MIN);
                    mPreGetData_KLINE_30_MIN = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_MIN_30 && !mPreGetData_KLINE_60_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_60) == null || mStockData.getKData(KLinePeriod.PERIOD_MIN_60).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_60_MIN);
                    mPreGetData_KLINE_60_MIN = true;
                }
            } else if (periodData == KLinePeriod.PERIOD_MIN_60 && !mPreGetData_KLINE_120_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_HOUR_2) == null || mStockData.getKData(KLinePeriod.PERIOD_HOUR_2).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_120_MIN);
                    mPreGetData_KLINE_120_MIN = true;
                }
            }
        }
    }

    /**
     * Collects five-day minute data, one packet per date, and ignores replies for another type or
     * code. Each accepted date is parsed into minute points and inserted in date order. The whole
     * set is then rebuilt into the model's five-day arrays and redrawn.
     */
    protected void setDuoriFenshiData(MessageWuri rg) {
        int prevClose = rg.hm_lPrevClose;
        String code = rg.hcode;
        int linesDay = 0;
        if (rg.m_cCodeType == code_type && !TextUtils.isEmpty(code) && code.equals(this.code)) {
            FunctionHelper.logD("Wuri data coming ok... hcode=" + code + " code=" + this.code);
        } else {

            FunctionHelper.logE("Wuri data coming ERROR... hcode=" + code + " code=" + this.code);
            return;
        }
        short size = rg.hm_nSize;
        byte[] date = rg.date;
        linesDay = rg.hm_lDate;
        try {
            // The counter rises before the duplicate check, which is why that check steps it back.
            myindex++;
            if (myindex == 1) {//第一步：先初始化数据
                MyDateTime.clear();
                timeSharesWuri.clear();
                MyDateTimeInt.clear();
            }
            // A packet without a date takes the trading day from dataString; if that is not a
            // number, the date stays 0.
            if (linesDay == 0) {
                try {
                    int day = Integer.parseInt(dataString);
                    linesDay = day;
                } catch (Exception e) {
                }
                FunctionHelper.logD("Wuri dataString=" + dataString + " myindex=" + myindex);
            } else {
                FunctionHelper.logD("Wuri M_date=" + linesDay + " myindex=" + myindex);
            }

            // A date already held is ignored and the counter stepped back, so a repeated packet
            // cannot use up one of the five slots.
            if (MyDateTimeInt.contains(linesDay)) {
                myindex--;
                FunctionHelper.logE("Wuri M_date=" + linesDay + " 数据重复 myindex-- : " + myindex);
                return;
            }
            // Only the first five distinct dates are processed; later packets only raise myindex
            // until the next reset.
            if (myindex >= 1 && myindex <= 5) {
                byte[] line = new byte[date.length];
                System.arraycopy(date, 0, line, 0, date.length);
                double pricenum = priceunt;
                List<TimeShare> timeSharesWuritemp = getHTimeSharesWuri(mContext, prevClose, pricenum, code, line, size, null, mStockData.getMinTotalPoint());
                int i = 0;
                // i becomes the index of the first stored date later than the new one. With stored
                // dates 20 and 22, a new 21 stops at i = 1, 23 runs to the end, and 19 stops at 0.
                for (; i < MyDateTimeInt.size(); i++) {
                    if (linesDay >= MyDateTimeInt.get(i)) {
                        continue;
                    } else {

                        break;
                    }
                }

                if (i == MyDateTimeInt.size()) {//第二步：0,1,2,3,4如果数据刚好在末尾之后那么直接加在末尾
                    timeSharesWuri.addAll(timeSharesWuritemp);
                    MyDateTimeInt.add((int) linesDay);
                    MyDateTime.add("" + linesDay);
                } else if (i == 0) {
                    timeSharesWuri.addAll(0, timeSharesWuritemp);
                    MyDateTimeInt.add(0, (int) linesDay);
                    MyDateTime.add(0, "" + linesDay);
                } else {//判断数据是插在历史数据末尾之后，最新数据之前
                    // A middle insert assumes each earlier date contributed exactly minTotalPoint
                    // points, so it starts at minTotalPoint * i. If that index lies beyond the
                    // list, the date is not added at all.
                    int startIndex = mStockData.getMinTotalPoint() * i;
                    if (startIndex <= timeSharesWuri.size() && i <= MyDateTimeInt.size() && i <= MyDateTime.size()) {
                        timeSharesWuri.addAll(startIndex, timeSharesWuritemp);
                        MyDateTimeInt.add(i, (int) linesDay);
                        MyDateTime.add(i, "" + linesDay);
                    }
                }

                String[] MyDateTimeString = MyDateTime.toArray(new String[MyDateTime.size()]);
                // Arrays sized for five full dates; slots past the received points stay null or 0.
                int arraySize = mStockData.getMinTotalPoint() * 5;
                double[][] final_timeSharesWuri = new double[arraySize][];
                double[] final_timeSharesWuriTradeVolum = new double[arraySize];
                double[][] resultdata = new double[timeSharesWuri.size()][4];
                double Alltotal = 0;
                for (i = 0; i < timeSharesWuri.size(); i++) {
                    TimeShare mtimeShare = timeSharesWuri.get(i);
                    double mLine_gtotal = mtimeShare.getM_lTotal();
                    double mLine_m_lNewPrice = mtimeShare.getM_lNewPrice();
                    if (mLine_gtotal < 0) {
                        mLine_gtotal = 0;
                    }

                    // Column 0 holds the point's HHMM time within its own date, 1 the price, 3 the
                    // minute volume, and 2 the running average price, which resets at each date
                    // start. Two points at 1.2 with volume 100 and 1.3 with volume 300 give (0.012
                    // + 0.039) / 400 * 10000 = 1.275.
                    resultdata[i][0] = getStockDataTimes(open_close_time, i % mStockData.getMinTotalPoint());
                    resultdata[i][1] = mLine_m_lNewPrice;

                    resultdata[i][3] = mLine_gtotal;

                    // final_timeSharesWuriTradeVolum holds the cumulative volume within each date,
                    // and it is also the divisor of the average.
                    if (i % mStockData.getMinTotalPoint() == 0) {
                        Alltotal = 0;
                        final_timeSharesWuriTradeVolum[i] = mLine_gtotal;
                    } else {
                        final_timeSharesWuriTradeVolum[i] = mLine_gtotal + final_timeSharesWuriTradeVolum[i - 1];
                    }
                    Alltotal = Alltotal + (resultdata[i][1] / 10000) * resultdata[i][3];
                    resultdata[i][2] = (Alltotal / final_timeSharesWuriTradeVolum[i]) * 10000;
                }
                // With one point or none, the price array is left all null.
                if (timeSharesWuri.size() > 1) {
                    System.arraycopy(resultdata, 0, final_timeSharesWuri, 0, timeSharesWuri.size());
                }
                mStockData.setMinWuriTotalPoint(mStockData.getMinTotalPoint() * 5);
                mStockData.setMinWuriData(final_timeSharesWuri);
                mStockData.setMinWuriLength(timeSharesWuri.size());
                mStockData.setMinWuriTradeVolum(final_timeSharesWuriTradeVolum);
                mStockData.setMinWuriDateString(MyDateTimeString);

                dt_wuri_timesview.getTreadPriceView().resetDataModel();
                dt_wuri_timesview.getTradeVolumnView().resetDataModel();
                dt_wuri_timesview.initViewData();
                // After the fifth date, day K-lines are requested once if the flag allows and none
                // are loaded.
                if (myindex == 5 && !this.mPreGetData_KLINE_DAY) {
                    if (mStockData.getKData(KLinePeriod.PERIOD_DAY) == null || mStockData.getKData(KLinePeriod.PERIOD_DAY).length <= 0) {
                        mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_DAY);
                        mPreGetData_KLINE_DAY = true;
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Splits one date's packet into minute points, reading 20-byte records with the price at
     * offset 0 and the cumulative volume at offset 4. Prices are divided by pricenum and rounded
     * to three decimals; a zero price takes the previous close over pricenum at the first record
     * and the previous point's price after that. Volumes are divided by 100 except for
     * GUONEIZHISHU and ZHISHU, kept non-decreasing, and stored as increments. Cumulative 100, 0,
     * 250 become 100, 100, 250, which gives increments 100, 0, 150.
     */
    public List<TimeShare> getHTimeSharesWuri(final Context context, double m_lPreClose1, double pricenum, final String code, byte[] Line, int size, List<TimeShare> timeShares, int minTotalPoint) {
        List<Double> listtimeShareTotal = new ArrayList<Double>();
        if (timeShares == null) {
            timeShares = new ArrayList<TimeShare>();
        }
        byte[] listtimeShareTotals = new byte[4];
        byte[] listtimeShareNew_m_lNewPrices = new byte[4];

        // A packet shorter than four bytes returns the list unchanged.
        if (Line.length < 4) {
            return timeShares;
        }
        for (int i = 0; i < size; i++) {
            TimeShare timeShare = new TimeShare();
            System.arraycopy(Line, i * 20, listtimeShareNew_m_lNewPrices, 0, 4);
            System.arraycopy(Line, i * 20 + 4, listtimeShareTotals, 0, 4);

            if ("".equals(listtimeShareTotals) || "".equals(listtimeShareNew_m_lNewPrices)) {
                break;
            }
            double interData = 0;
            String stringNumber = null;
            interData = DataByteUtil.byteToInt(listtimeShareNew_m_lNewPrices);
            interData = (interData / pricenum);
            stringNumber = DoubleUtil.getDoubleToStringThree(interData);
            interData = Double.parseDouble(stringNumber);
            if (i == 0 && interData == 0) {
                interData = m_lPreClose1 / pricenum;

            }
            if (i > 0 && interData == 0) {
                interData = timeShares.get(timeShares.size() - 1).getM_lNewPrice();
            }
            double mLine_gtotal = DataByteUtil.byteToInt(listtimeShareTotals);
            if (mCodeType != BaseDetailsView.CODE_TYPE.CODE_TYPE_GUONEIZHISHU && mCodeType != BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU) {
                mLine_gtotal = mLine_gtotal / 100;
            }
            // When i reaches a multiple of minTotalPoint the cumulative volume starts over, so the
            // first point of each block is stored as its own total.
            int index = i % minTotalPoint;

            if (index == 0) {
                if (mLine_gtotal < 0) {
                    mLine_gtotal = 0;
                }
                listtimeShareTotal.add(mLine_gtotal);
            } else if (mLine_gtotal <= 0 || mLine_gtotal < listtimeShareTotal.get(i - 1)) {

                mLine_gtotal = listtimeShareTotal.get(i - 1);
                listtimeShareTotal.add(mLine_gtotal);
            } else {
                listtimeShareTotal.add(mLine_gtotal);
            }
            if (index == 0) {
                timeShare.setM_lNewPrice(interData);
                timeShare.setM_lTotal(listtimeShareTotal.get(i));
                timeShares.add(timeShare);
            } else {
                timeShare.setM_lNewPrice(interData);
                timeShare.setM_lTotal(listtimeShareTotal.get(i) - listtimeShareTotal.get(i - 1));
                timeShares.add(timeShare);
            }
        }

        return timeShares;
    }

    /**
     * Decodes an intraday trend reply into minute points and ignores replies for another type or
     * code. Records are 8 bytes: a four-byte price followed by a four-byte cumulative volume. The
     * result fills the model's minute arrays sized to minTotalPoint, sets the display count and
     * redraws the intraday chart.
     */
    protected void setFenshiData(MessageFenshi rg) {
        int size = rg.nHisLen2;
        byte[] date = rg.date;
        if (rg.m_cCodeType == code_type && !TextUtils.isEmpty(rg.m_code) && rg.m_code.equals(code)) {
            FunctionHelper.logD("Fenshi data coming OK nHisLen2=" + size + " code=" + code);
        } else {
            FunctionHelper.logE("Fenshi data coming Error m_code=" + rg.m_code + " code=" + code);
            return;
        }
        List<TimeShare> myTimeShares = new ArrayList<TimeShare>();
        byte[] line_min = new byte[4];
        byte[] line_gtotal = new byte[4];
        for (int i = 0; i < size; i++) {
            TimeShare mtimeShare = new TimeShare();
            // Record i starts at byte i * 8, so the reply must hold at least size records.
            System.arraycopy(date, i * 8, line_min, 0, 4);
            System.arraycopy(date, i * 8 + 4, line_gtotal, 0, 4);
            mtimeShare.setM_lNewPrice(DataByteUtil.byteToInt(line_min));
            mtimeShare.setM_lTotal(DataByteUtil.byteToInt(line_gtotal));
            myTimeShares.add(mtimeShare);

            if ("".equals(line_min) || "".equals(line_gtotal)) {
                return;
            }
        }
        listtimeShares = new ArrayList<TimeShare>();
        List<Double> listtimeShareTotal = new ArrayList<Double>();

        // Fewer than two points leaves the model unchanged, though listtimeShares has already been
        // reset to empty.
        if (myTimeShares.size() <= 1) {
            return;
        }

        int minTotalPoint = mStockData.getMinTotalPoint();
        double[][] resultdata = new double[minTotalPoint][];
        double[] resultdataVolData = new double[minTotalPoint];

        int dataSize = myTimeShares.size();
        double allstartMoney = 0, allstartPrice = 0;
        double[][] arrange = new double[dataSize][4];
        for (int i = 0; i < myTimeShares.size(); i++) {
            TimeShare mtimeShare = myTimeShares.get(i);
            double mLine_gtotal = mtimeShare.getM_lTotal();
            // Volumes are divided by 100 except for GUONEIZHISHU, ZHISHU and DAZONG, while the
            // five-day parser exempts only the first two.
            if (mCodeType != BaseDetailsView.CODE_TYPE.CODE_TYPE_GUONEIZHISHU && mCodeType != BaseDetailsView.CODE_TYPE.CODE_TYPE_ZHISHU && mCodeType != BaseDetailsView.CODE_TYPE.CODE_TYPE_DAZONG) {
                mLine_gtotal = mLine_gtotal / 100;
            }

            // Cumulative volume is kept non-decreasing: a zero or falling value repeats the
            // previous one.
            if (i == 0) {
                if (mLine_gtotal < 0) {
                    mLine_gtotal = 0;
                }
                listtimeShareTotal.add(mLine_gtotal);
            } else if (mLine_gtotal <= 0 || mLine_gtotal < listtimeShareTotal.get(i - 1)) {
                mLine_gtotal = listtimeShareTotal.get(i - 1);
                listtimeShareTotal.add(mLine_gtotal);
            } else {
                listtimeShareTotal.add(mLine_gtotal);
            }

            double tempNewprices = mtimeShare.getM_lNewPrice();
            tempNewprices = (tempNewprices / priceunt);
            // A missing first price falls back to the realtime open, then to the scaled previous
            // close; later missing prices repeat the previous point's price.
            if (i == 0 && tempNewprices <= 0 && myRealTime2 != null && myRealTime2.getM_lOpen() != null && myRealTime2.getM_lOpen() > 0) {
                tempNewprices = myRealTime2.getM_lOpen();
            } else if (i == 0 && tempNewprices <= 0) {
                tempNewprices = TextUtils.isEmpty(m_lPreClose1) ? 0 : Double.parseDouble(m_lPreClose1) / priceunt;
            } else if (tempNewprices <= 0) {
                tempNewprices = listtimeShares.get(i - 1).getM_lNewPrice();
            }
            TimeShare timeShare = new TimeShare();
            if (i == 0) {
                timeShare.setM_lTotal(listtimeShareTotal.get(i));
                timeShare.setM_lNewPrice(tempNewprices);
                listtimeShares.add(timeShare);
            } else {
                timeShare.setM_lTotal(listtimeShareTotal.get(i) - listtimeShareTotal.get(i - 1));
                timeShare.setM_lNewPrice(tempNewprices);
                listtimeShares.add(timeShare);
            }

            arrange[i][0] = getStockDataTimes(open_close_time, i);
            arrange[i][1] = tempNewprices;

            if (i == 0) {
                arrange[i][3] = mLine_gtotal;
            } else {
                arrange[i][3] = mLine_gtotal - listtimeShareTotal.get(i - 1);
            }
            // The average column is the running sum of price / 10000 * volume, divided by the
            // running volume and multiplied by 10000. Before any volume, or when the chart has no
            // average line, it equals the price.
            allstartMoney += (arrange[i][1] / 10000) * arrange[i][3];
            allstartPrice += arrange[i][3];
            if (allstartPrice > 0) {
                if (fenshi_view.mHasAvgLine) {
                    arrange[i][2] = (allstartMoney / allstartPrice) * 10000;
                } else {
                    arrange[i][2] = arrange[i][1];
                }
            } else {
                arrange[i][2] = arrange[i][1];
            }
            // The volume array keeps the cumulative total, so setRealTimeData can grow its last
            // slot by each push's increment.
            resultdataVolData[i] = mLine_gtotal;
        }
        if (myTimeShares.size() > 1) {
            System.arraycopy(arrange, 0, resultdata, 0, myTimeShares.size());
        }

        mStockData.setMinTotalPoint(minTotalPoint);
        mStockData.setMinData(resultdata);
        mStockData.setMinLength(myTimeShares.size());
        mStockData.setMinTradeVolum(resultdataVolData);

        if (fenshiAll) {//分时数据全展开
            fenshi_view.mDisplayCount = minTotalPoint;
        } else {
            fenshi_view.mDisplayCount = 180;
        }

        fenshi_view.getTreadPriceView().resetDataModel();
        fenshi_view.getTradeVolumnView().resetDataModel();
        fenshi_view.initViewData();

        if (myTimeShares.size() > 1) {//数据判空
            // Intraday data starts the prefetch chain with one-minute K-lines, once per screen.
            if (!this.mPreGetData_KLINE_1_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null || mStockData.getKData(KLinePeriod.PERIOD_MIN_1).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_1_MIN);
                    mPreGetData_KLINE_1_MIN = true;
                }
            }
        }
    }

    protected MessageFenshi mMessageFenshi_fenbi_data;

    /**
     * Accepts a tick reply for the current code and leaves the decoding to the background thread,
     * whose result returns through MSG_UPDATE_LIST_VIEW_FEN_BI. Only the code is compared, not the
     * type.
     */
    protected void setFenBiData(MessageFenshi rg) {
        if (rg == null || rg.m_code == null || !rg.m_code.equals(code)) {
            FunctionHelper.logE("fen bi data coming ERROR...data code=" + (rg != null ? rg.m_code : "null") + " current code=" + code);
            return;
        }
        FunctionHelper.logD("fen bi data coming...code=" + (rg != null ? rg.m_code : "null"));
        // Only the latest packet is kept; an earlier one still waiting to be parsed is replaced.
        mMessageFenshi_fenbi_data = rg;
        mSubThreadHandler.sendEmptyMessage(MSG_SUB_THREAD_PARSE_FEN_BI_DATA);
        // On the intraday tab, the arrival of ticks also hides fl_fragmen.
        if (MyViewBiaoshi == 0) {
            fl_fragmen.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the active tab. Every label gets the plain colour and every underline is hidden, then
     * the chosen label gets the highlight colour and its underline is shown. Tab 0 uses tv_fenshi,
     * or all_tv_fenshi when fenshiAll is set, and tabs 2, 3, 4, 8, 9 and 10 share huodong_fenzhong
     * and fenzhong_line. tv_redu and all_tv_fenshi may be absent; the other labels and lines must
     * exist.
     */
    protected void setSelectMenu() {
        TextView selectMenu = tv_fenshi;
        View selected_line = fenshi_line;
        if (MyViewBiaoshi == 0) {
            if (fenshiAll) {
                selectMenu = all_tv_fenshi;
                selected_line = all_fenshi_line;
            }
        } else if (MyViewBiaoshi == 11) {
            selectMenu = tv_1fen;
            selected_line = line_1fen;
        } else if (MyViewBiaoshi == 5) {
            selectMenu = tv_5fen;
            selected_line = line_5fen;
        } else if (MyViewBiaoshi == 6) {
            selectMenu = tv_15fen;
            selected_line = line_15fen;
        } else if (MyViewBiaoshi == 7) {
            selectMenu = tv_30fen;
            selected_line = line_30fen;
        } else if (MyViewBiaoshi == 100) {
            selectMenu = tv_redu;
            selected_line = redu_line;
        } else {
            selectMenu = huodong_fenzhong;
            selected_line = fenzhong_line;
        }
        // Day and night use different colour pairs, and the setting is read here rather than taken
        // from isNight.
        if (AboutController.getNightModle(this)) {
            tv_fenshi.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_1fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_5fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_15fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_30fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            if (tv_redu != null) {
                tv_redu.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            }
            if (all_tv_fenshi != null) {
                all_tv_fenshi.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));

            }
            selectMenu.setTextColor(getResources().getColor(R.color.zixuan_bai));

        } else {
            tv_fenshi.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_1fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_5fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_15fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_30fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            if (tv_redu != null) {
                tv_redu.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));

            }
            if (all_tv_fenshi != null) {
                all_tv_fenshi.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            }
            selectMenu.setTextColor(getResources().getColor(R.color.zixuan_back_bai));


        }

        fenshi_line.setVisibility(View.GONE);
        line_1fen.setVisibility(View.GONE);
        line_5fen.setVisibility(View.GONE);
        line_15fen.setVisibility(View.GONE);
        line_30fen.setVisibility(View.GONE);
        fenzhong_line.setVisibility(View.GONE);
        if (redu_line != null) {
            redu_line.setVisibility(View.GONE);
        }
        if (all_fenshi_line != null) {
            all_fenshi_line.setVisibility(View.GONE);
        }
        selected_line.setVisibility(View.VISIBLE);
    }

    /**
     * True when the session string has any non-blank text.
     */
    protected boolean isOpenCloseTimeCorrect() {
        if (open_close_time == null || "".equals(open_close_time.trim())) {
            return false;
        } else {
            return true;
        }
    }

    protected boolean isInkaipanTime() {//判断是否在开盘时间
        if (open_close_time == null || "".equals(open_close_time.trim())) {
            return false;
        }
        boolean isKaiPan = false;
        // The last session entry, read as minutes, is added to the trading day's base time from
        // dataString to give the latest close; an ending of 900 gives base + 900 * 60000 ms. If
        // the fourth entry is not "1" and the first entry is larger than it, the close is moved to
        // the next day. Only this upper bound is compared, so any moment before it counts as
        // trading time.
        List<String> open_close_Time_List = MarketUtil.getString(open_close_time);
        String currentTime = DATE_FORMAT_DATE.format(new Date());

        long todayRealtime = MarketUtil.GetDataLongTime(dataString);

        Long latestCloseTime = (Long.parseLong(open_close_Time_List.get(open_close_Time_List.size() - 1)) * 60 * 1000L) + todayRealtime;
        if (open_close_Time_List.size() > 3 && !open_close_Time_List.get(3).equals("1")
                && Double.parseDouble(open_close_Time_List.get(0)) - Double.parseDouble(open_close_Time_List.get(3)) > 0) {
            latestCloseTime = latestCloseTime + 1000L * 60 * 60 * 24;
        }
        if (System.currentTimeMillis() < latestCloseTime) {
            isKaiPan = true;
        }
        FunctionHelper.logD("isKaiPan=" + isKaiPan + " nowDate=" + currentTime + " dataString=" + dataString);
        return isKaiPan;
    }
}
