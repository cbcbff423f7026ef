/*
 * Drives a security detail screen: it sends intraday, multi-day minute, tick and K-line requests
 * as byte packages over a local broadcast, decodes the replies passed to setFenshiData,
 * setDuoriFenshiData, setFenBiData and getKChartValue into one StockData model, and redraws the
 * chart containers that read that model through the ActivityHolder methods. A main-looper handler
 * runs timed and chained requests, while a HandlerThread loads the file cache and decodes tick
 * bytes, handing rows back under mLock. An intraday reply starts the five-day fetch, and the fifth
 * day starts the day, week, month K-line chain. getMyIntent must follow onCreate and precede
 * initBaseView, which must precede onPostCreate.
 */
package com.vallatec.fx_hang_qing_library.optional.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.scwang.smart.refresh.header.ClassicsHeader;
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
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMoveLineDetailView;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartMoveLineDetailView;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.controller.ReduDataManager;
import com.vallatec.fx_hang_qing_library.optional.util.MarketUtil;
import com.vallatec.fx_hang_qing_library.optional.util.MoreUtils;
import com.vallatec.fx_hang_qing_library.optional.util.StockFileCache;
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
import com.vallatec.fx_hang_qing_library.util_tool.MarketUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import struct.JavaStruct;
import struct.StructException;

/**
 * Implements ActivityHolder so the chart containers and detail views, given this activity through
 * setHolder, can reach the activity, the StockData model, night mode and the detail-view callbacks
 * near the end of the class; the refresh and load-more callbacks have empty bodies.
 */
public class BaseDetailsView extends BaseFragmentActivity implements ActivityHolder,
        OnLoadMoreListener, OnRefreshListener {
    /**
     * Message codes for mRequestHandler, which runs on the main looper; 0x101 to 0x111 each lead
     * to one outgoing request. They share one switch with 0x112 and 0x113, so every value must
     * stay distinct.
     */
    public static final int MSG_REQUEST_DUORI_FENSHI_1 = 0x101;
    public static final int MSG_REQUEST_DUORI_FENSHI_2 = 0x102;
    public static final int MSG_REQUEST_FEN_BI = 0x103;
    public static final int MSG_REQUEST_KLINE_DAY = 0x104;
    public static final int MSG_REQUEST_KLINE_WEEK = 0x105;
    public static final int MSG_REQUEST_KLINE_MONTH = 0x106;
    public static final int MSG_REQUEST_KLINE_5_MIN = 0x107;
    public static final int MSG_REQUEST_KLINE_15_MIN = 0x108;
    public static final int MSG_REQUEST_KLINE_30_MIN = 0x109;
    public static final int MSG_REQUEST_KLINE_60_MIN = 0x110;
    public static final int MSG_REQUEST_KLINE_120_MIN = 0x111;

    /**
     * Within this class it only formats the current time for the log line in isInkaipanTime.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Posted from the sub thread back to mRequestHandler once cached K-line data or decoded tick
     * rows are ready, so views are touched only on the main thread.
     */
    public static final int MSG_STOCK_DATA_CAHCE_READY = 0x112;
    public static final int MSG_UPDATE_LIST_VIEW_FEN_BI = 0x113;

    /**
     * Handled by mSubThreadHandler on the HandlerThread; this class sends them only to that
     * handler, never to mRequestHandler.
     */
    public static final int MSG_SUB_LOAD_CACHE_STOCK_DATA = 0x1011;
    public static final int MSG_SUB_THREAD_PARSE_FEN_BI_DATA = 0x1012;

    /**
     * Category derived from the server code type by initCodeType. It picks which MarketUtil
     * session string and trading date are read, whether the minute charts draw an average line and
     * volume, the real length set on the model, whether volumes are divided by 100, the default
     * K-line indicator and when a pull from the bottom is allowed.
     */
    public enum CODE_TYPE {
        CODE_TYPE_GUPIAO("CODE_TYPE_GUPIAO"),
        CODE_TYPE_GUONEIZHISHU("CODE_TYPE_GUONEIZHISHU"),
        CODE_TYPE_ZHISHU("CODE_TYPE_ZHISHU"),
        CODE_TYPE_DAZONG("CODE_TYPE_DAZONG"),
        CODE_TYPE_WAIHUI("CODE_TYPE_WAIHUI");

        private String mValue;

        CODE_TYPE(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Filled on the sub thread from the file cache; MSG_STOCK_DATA_CAHCE_READY copies only its
     * day, week and month K-line arrays into mStockData, and only for periods mStockData does not
     * already hold, so data fetched from the network is never replaced by cached data.
     */
    protected StockData mStockDataCache;
    /**
     * The model every chart reads through getDataModel and every reply decoder writes. getMyIntent
     * replaces it with the cached object when the device is offline; onDestroy writes it back to
     * the cache when it holds intraday points.
     */
    protected StockData mStockData = new StockData();

    protected FrameLayout fl_fragmen;

    protected TextView tv_fenshi, tv_wuri, tv_rik, tv_zhouk, tv_yuek, huodong_fenzhong, tv_redu;

    protected FragmentActivity mContext;

    /**
     * Selected tab. Values read in this class: 0 intraday, 1 five-day, 2 day, 3 week, 4 month, 5
     * to 9 the 5, 15, 30, 60 and 120 minute periods, 10 four-hour, 11 one-minute, and 100 the heat
     * view over daily bars. getKChartValue, requestPastKData, setSelectMenu and the pull checks
     * branch on it.
     */
    protected int MyViewBiaoshi = 0;
    protected int indexBiaoshi = 0;
    /**
     * Built in getMyIntent from the intent extras, with the previous close already divided by
     * priceunt. It supplies code and type for tick requests through realTime2s, the quote fields
     * copied by setRealTimeData, and the open price used when the first intraday price is zero.
     */
    protected MyRealTime2 myRealTime2;
    /**
     * One-element list wrapping myRealTime2 that MSG_REQUEST_FEN_BI hands to getFenbi; while it is
     * empty the tick poll sends nothing.
     */
    protected List<MyRealTime2> realTime2s = new ArrayList<>();
    /**
     * Rebuilt on each intraday reply with per-minute volume and price; its previous entry supplies
     * the price for a minute that arrived as zero.
     */
    protected List<TimeShare> listtimeShares = new ArrayList<>();

    /**
     * Count of five-day replies since the last MSG_REQUEST_DUORI_FENSHI_1. The handler resets it
     * to 0, each reply adds one, a repeated date takes it back, and only replies that bring it to
     * 1 through 5 are stored; the first one clears the three day lists.
     */
    protected int myindex = 0;
    /**
     * Trading dates of the stored days in the same order as timeSharesWuri; this string copy
     * becomes the chart's date labels, while MyDateTimeInt is used for the duplicate check and
     * ordering.
     */
    protected List<String> MyDateTime = new ArrayList<>();

    protected List<Integer> MyDateTimeInt = new ArrayList<>();
    /**
     * All stored days' minute points concatenated, one block of getMinTotalPoint() points per day,
     * in the order of MyDateTimeInt.
     */
    protected List<TimeShare> timeSharesWuri = new ArrayList<>();

    protected String name;
    protected String code;
    protected String codeString;
    protected short code_type;
    /**
     * Previous close as the raw integer string from the intent; every use divides it by priceunt
     * to get a real price.
     */
    protected String m_lPreClose1;
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * Session string from MarketUtil; getStockDataTimes and getMinTotalPoint split it on '[', ']'
     * and '-' into session bounds counted in minutes, as convertTimes treats them.
     */
    protected String open_close_time;
    /**
     * Divisor turning the server's integer prices into real prices; its truncated base-10
     * logarithm becomes the model's decimal length in getMyIntent.
     */
    protected double priceunt;

    protected LinearLayout caiwu_layout;

    protected View ll_fenshi_wuri;

    protected MinChartContainer dt_wuri_timesview;

    protected MinChartContainer fenshi_view;

    protected KChartMoveLineDetailView mKLineDetailView;

    protected MinChartMoveLineDetailView mMinDetailView;

    protected KChartContainer klinesview;

    /**
     * Latest tick reply, written by setFenBiData on the main thread and read by the sub thread;
     * when several arrive before a parse runs, only the newest is decoded, because each write
     * replaces the field and the sub thread drops queued duplicates.
     */
    private MessageFenshi mMessageFenshi_fenbi_data;

    /**
     * Set from the intent; together with a static list of more than one entry it turns on
     * previous/next navigation. The static list is shared by every instance of this class.
     */
    protected boolean use_list_code_bean = false;
    protected static ArrayList<CodeBean> list;

    protected boolean isNight = false;

    /**
     * Backing list of FenbiAdapter, changed only on the main thread by copying parsedFenbilist
     * under mLock in MSG_UPDATE_LIST_VIEW_FEN_BI.
     */
    protected List<AnsStockTickDate> fenbilist = new ArrayList<>();
    /**
     * Written only on the sub thread after a non-empty decode, under mLock, so the main thread
     * never copies a half-filled list.
     */
    protected List<AnsStockTickDate> parsedFenbilist = new ArrayList<>();//解析的分笔数据

    private HandlerThread mSubThread;
    private Handler mSubThreadHandler;
    /**
     * Guards the hand-over between parsedFenbilist and fenbilist; each side holds it only while
     * clearing and copying.
     */
    protected Object mLock = new Object();

    protected FenbiAdapter fenbidapter;

    protected XListViewScrollIsGroup ll_fenshilist;

    protected SmartRefreshLayout mPullRefreshLayout;

    private LinearLayout ll_gupiao_mingxi;

    protected LinearLayout ll_Before_hangqing, ll_next_hangqing;

    protected LinearLayout jiankuang_layout, ll_xinwen_layout, ll_gonggao_layout, ll_pankou_layout;

    protected View fenshi_line, wuri_line, rik_line, zhouk_line, yuek_line, fenzhong_line, redu_line;

    protected Typeface mTypeFace;

    /**
     * Created in initBaseView with the same StockData and K-line container; getKChartValue calls
     * initRedu after each daily reply.
     */
    private ReduDataManager mReduDataManager;

    protected CODE_TYPE mCodeType = CODE_TYPE.CODE_TYPE_GUPIAO;

    /**
     * Main-thread handler for timed and chained requests and for view updates posted from the sub
     * thread. Each case first removes its own pending code, so several sends of one code before it
     * runs lead to a single request.
     */
    protected Handler mRequestHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Once finishing, every queued message is dropped, which also ends the
            // self-rescheduling tick poll below.
            if (isFinishing()) {
                mRequestHandler.removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case MSG_REQUEST_DUORI_FENSHI_1: {
                    //取多日分时数据
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
                    // Clearing the second step too stops a pending history request from firing
                    // after a new first step has started.
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                    FunctionHelper.logD("MSG_REQUEST_DUORI_FENSHI_1");
                    // Restarting the count makes the next five-day reply count as the first, which
                    // clears the stored days.
                    myindex = 0;
                    // A code type of 0 is the getMyIntent default for a missing extra, and a blank
                    // session string leaves neither time labels nor a close time to compute, so no
                    // request goes out.
                    if (code_type == 0)
                        return;
                    if (!isOpenCloseTimeCorrect())
                        return;
                    // Before the close computed by isInkaipanTime it sends the package built with
                    // 4 and, 100 ms later, the history trend request with row 0; after the close
                    // it sends only the package built with 5.
                    if (isInkaipanTime()) {
                        GetFourData();
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_DUORI_FENSHI_2, 100);
                    } else
                        GetWuriFirstData();
                }
                break;
                // Queued only by the first step; sends the history trend request with row 0 for
                // the current code and type.
                case MSG_REQUEST_DUORI_FENSHI_2: {
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                    FunctionHelper.logD("MSG_REQUEST_DUORI_FENSHI_2");
                    //取多日分时数据
                    getHistoryFenShi(code_type, code, 0);
                }
                break;

                // Copies the decoded rows into the adapter's own list under mLock, then creates
                // the adapter on first use or notifies it, and scrolls to the last row so the
                // newest tick is in view.
                case MSG_UPDATE_LIST_VIEW_FEN_BI: {
                    mRequestHandler.removeMessages(MSG_UPDATE_LIST_VIEW_FEN_BI);
                    FunctionHelper.logI("mRequestHandler MSG_UPDATE_LIST_VIEW_FEN_BI");
                    synchronized (mLock) {
                        fenbilist.clear();
                        fenbilist.addAll(parsedFenbilist);
                    }

                    if (fenbidapter == null) {
                        // The first creation parses m_lPreClose1 with no fallback, so it must hold
                        // a number when the first tick rows arrive; the adapter gets the previous
                        // close divided by priceunt.
                        fenbidapter = new FenbiAdapter(getApplicationContext(), fenbilist, code_type, Double.parseDouble(m_lPreClose1) / priceunt, mTypeFace, open_close_time, myRealTime2, mStockData);
                        ll_fenshilist.setAdapter(fenbidapter);
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                    } else {
                        fenbidapter.notifyDataSetChanged();
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                    }
                }
                break;
                case MSG_REQUEST_FEN_BI: {
                    // Tick poll. The time from MarketUtils.saveDate is split into hour and minute,
                    // and a request is sent only from 9:30 through 15:01: 9:29 sends nothing,
                    // 11:45 sends, 15:01 sends, 15:02 and 16:00 send nothing. The message then
                    // reschedules itself 9 s later until the activity finishes.
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
                    String m_lDate = MarketUtils.saveDate();
                    int timeShi = MarketUtils.getTimeShi(m_lDate);
                    int timefen = MarketUtils.getTimefen(m_lDate);

                    // Every hour from 10 up passes the first test, so the afternoon cut-off rests
                    // on the nested hour-15 check and the branch for hours below 15; hours above
                    // 15 match neither and send nothing.
                    if ((timeShi == 9 && timefen >= 30) || timeShi >= 10) {
                        if (timeShi == 15) {
                            if (timefen <= 1) {
                                Log.i("Test", "===ff==-345=------=-来了数据来了===");
                                FunctionHelper.logI("mRequestHandler MSG_REQUEST_FEN_BI");
                                List<MyRealTime2> realTime2s = BaseDetailsView.this.realTime2s;
                                getFenbi(realTime2s);
                            }
                        } else if (timeShi < 15) {
                            Log.i("Test", "===ff==-345=------=-来了数据来了===");
                            FunctionHelper.logI("mRequestHandler MSG_REQUEST_FEN_BI");
                            List<MyRealTime2> realTime2s = BaseDetailsView.this.realTime2s;
                            getFenbi(realTime2s);
                        }
                    }
                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI, 9000);
                }
                break;
                // K-line requests. The first argument is 16 for day, week and month and 48 for the
                // minute periods; getKChartValue maps the same letters b to i in
                // MessageHistroy.type back to periods. NCycleOfData is 1, 7, 30 for day, week,
                // month and 1, 3, 6, 12, 24 for 5 to 120 minutes, and for day through 60 minutes
                // NTotalNum is 200 times it, e.g. week 1400 = 200 × 7.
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
                    getHistory((short) 48, (short) 1200, (short) 24, "i");
                    break;
                // Fills only the day, week and month periods still empty in mStockData, copying
                // price and volume arrays together so they stay paired, then redraws through
                // updateCurrentIndexData(false), the same flag getKChartValue uses after
                // prepending bars.
                case MSG_STOCK_DATA_CAHCE_READY: {
                    mRequestHandler.removeMessages(MSG_STOCK_DATA_CAHCE_READY);
                    if (mStockDataCache == null)
                        return;
                    if (mStockDataCache.getKData(KLinePeriod.PERIOD_DAY) != null
                            && mStockData.getKData(KLinePeriod.PERIOD_DAY) == null) {
                        mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_DAY),
                                KLinePeriod.PERIOD_DAY);
                        mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_DAY),
                                KLinePeriod.PERIOD_DAY);
                    }

                    if (mStockDataCache.getKData(KLinePeriod.PERIOD_WEEK) != null
                            && mStockData.getKData(KLinePeriod.PERIOD_WEEK) == null) {
                        mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_WEEK),
                                KLinePeriod.PERIOD_WEEK);
                        mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_WEEK),
                                KLinePeriod.PERIOD_WEEK);
                    }

                    if (mStockDataCache.getKData(KLinePeriod.PERIOD_MONTH) != null
                            && mStockData.getKData(KLinePeriod.PERIOD_MONTH) == null) {
                        mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_MONTH),
                                KLinePeriod.PERIOD_MONTH);
                        mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_MONTH),
                                KLinePeriod.PERIOD_MONTH);
                    }
                    if (klinesview != null)
                        klinesview.updateCurrentIndexData(false);
                }
            }
        }
    };

    /**
     * Ends the pull-to-refresh animation as successful.
     */
    protected Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mPullRefreshLayout.finishRefresh(true);
        }
    };

    /**
     * Each flag records that the reply chain has already requested one period, so the chain asks
     * at most once per period. The minute flags start true and nothing in this class clears them,
     * so the chain stops after the month reply.
     */
    private boolean mPreGetData_DUORI_FENSHI = false;
    private boolean mPreGetData_KLINE_DAY = false;
    private boolean mPreGetData_KLINE_WEEK = false;
    private boolean mPreGetData_KLINE_MONTH = false;
    private boolean mPreGetData_KLINE_5_MIN = true;
    private boolean mPreGetData_KLINE_15_MIN = true;
    private boolean mPreGetData_KLINE_30_MIN = true;
    private boolean mPreGetData_KLINE_60_MIN = true;
    private boolean mPreGetData_KLINE_120_MIN = true;

    /**
     * Maps a server code type to a category. Only the listed values change the result; any other
     * value, 0 included, yields CODE_TYPE_GUPIAO, as the explicit stock cases do. Example: 0x1100
     * gives GUONEIZHISHU, while 0x1101 and 0x1234 both give GUPIAO.
     */
    public static CODE_TYPE initCodeType(short type) {
        CODE_TYPE result = CODE_TYPE.CODE_TYPE_GUPIAO;
        switch (type) {
            // 0x8100 and 0x8200 exceed Short.MAX_VALUE, so the cast turns them into the negative
            // values a short parameter actually holds (0x8100 becomes 33024 − 65536 = −32512) and
            // the labels can match.
            case (short) 0x8100:
            case (short) 0x8200:
                return CODE_TYPE.CODE_TYPE_WAIHUI;
            case 0x1101:
            case 0x1102:
            case 0x1103:
            case 0x1104:
            case 0x1109:
            case 0x110c:
            case 0x1201:
            case 0x1202:
            case 0x1203:
            case 0x1204:
            case 0x1206:
            case 0x120a:
            case 0x120b:
            case 0x120c:
                result = CODE_TYPE.CODE_TYPE_GUPIAO;
                break;
            case 0x1100:
            case 0x1200:
                return CODE_TYPE.CODE_TYPE_GUONEIZHISHU;
            case 0x5110:
            case 0x5120:
            case 0x5130:
            case 0x5140:
            case 0x5160:
            case 0x5170:
            case 0x5190:
            case 0x51a0:
                return CODE_TYPE.CODE_TYPE_ZHISHU;
            case 0x5210:
            case 0x5400:
            case 0x5500:
            case 0x5700:
            case 0x5900:
            case 0x5a00:
            case 0x5a01:
            case 0x5a02:
            case 0x5a05:
            case 0x5a07:
            case 0x5a08:
            case 0x5a09:
            case 0x5a0a:
            case 0x5a0b:
            case 0x5a0c:
            case 0x5a0d:
            case 0x5b00:
                return CODE_TYPE.CODE_TYPE_DAZONG;
        }
        return result;
    }

    /**
     * Decodes a tick reply: a header struct whose m_nSize gives the record count, then that many
     * fixed-size StockTickDateByte records. Sizes come from packing empty structs, so with a
     * header of H bytes, records of R bytes and m_nSize 3 the input needs H + 3R bytes, record i
     * starting at H + i·R. Null or short input gives an empty list; a StructException gives null.
     */
    public static List<AnsStockTickDate> getStockTickEntity(byte[] all) {
        AnsStockTickDateByte bean = new AnsStockTickDateByte();
        List<AnsStockTickDate> Fenbilist = new ArrayList<>();
        try {
            // Packing a fresh bean only measures the struct's byte length; its content is
            // discarded.
            byte[] by = new byte[JavaStruct.pack(bean).length];
            if (all == null || all.length < by.length)
                return Fenbilist;
            System.arraycopy(all, 0, by, 0, by.length);
            JavaStruct.unpack(bean, by);
            int size = DataByteUtil.byteToInt(bean.m_nSize);
            byte[] by1 = new byte[JavaStruct.pack(new StockTickDateByte()).length];
            byte[] by2 = new byte[by1.length * size];
            if (all.length < by.length + by2.length)
                return Fenbilist;
            System.arraycopy(all, by.length, by2, 0, by2.length);

            for (int i = 0; i <= size - 1; i++) {
                byte[] bytes = new byte[by1.length];
                StockTickDateByte sShareBy = new StockTickDateByte();
                // Records are copied from by2, which already starts after the header, hence offset
                // R·i rather than H + R·i.
                System.arraycopy(by2, bytes.length * i, bytes, 0, bytes.length);
                JavaStruct.unpack(sShareBy, bytes);
                AnsStockTickDate stockTickDate = new AnsStockTickDate();
                // Each field goes through DataByteUtil into the matching AnsStockTickDate setter;
                // other fields of the record are not carried over.
                stockTickDate.setM_nTime(DataByteUtil.byteToShort(sShareBy.m_nTime));
                stockTickDate.setM_lNewPrice(DataByteUtil.byteToInt(sShareBy.m_lNewPrice));
                stockTickDate.setM_lCurrent(DataByteUtil.byteToInt(sShareBy.m_lCurrent));
                stockTickDate.setM_lBuyPrice(DataByteUtil.byteToInt(sShareBy.m_lBuyPrice));
                stockTickDate.setM_lSellPrice(DataByteUtil.byteToInt(sShareBy.m_lSellPrice));
                Fenbilist.add(stockTickDate);
            }
            FunctionHelper.logI("Fenbi list.size=" + Fenbilist.size() + " size=" + size);

        } catch (StructException e) {
            e.printStackTrace();
            return null;
        }
        return Fenbilist;
    }

    /**
     * Turns a point index counted from the first session's open into an HHMM value, skipping the
     * gaps between sessions. Tokens equal to "1" are dropped; the rest are session bounds in
     * minutes. For tokens 570, 690, 780, 900: point 0 gives 570 = 0930, point 120 gives 690 = 1130
     * because only time > 690 moves on, and point 121 gives 781 = 1301. Lists of 5 or 7 tokens use
     * the four-token branch; 0, 1 or 3 tokens give 0.
     */
    public static int getStockDataTimes(String open_close_time, int point) {
        int time = 0;
        if (!TextUtils.isEmpty(open_close_time)) {
            List<String> String_list = new ArrayList<>();
            StringTokenizer st = new StringTokenizer(open_close_time, "[]-");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if ("1".equals(token))
                    continue;
                String_list.add(token);
            }

            if (String_list.size() >= 8) {//夜盘+上午+下午
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                int time3 = Integer.parseInt(String_list.get(2));
                int time4 = Integer.parseInt(String_list.get(3));
                int time5 = Integer.parseInt(String_list.get(4));
                int time6 = Integer.parseInt(String_list.get(5));
                int time7 = Integer.parseInt(String_list.get(6));
                int time8 = Integer.parseInt(String_list.get(7));
                time = point + time1;
                if (time > time2) {
                    // Subtracting the first session's length turns point into an offset into the
                    // next session; the later steps repeat this for each further session.
                    point = point - (time2 - time1);
                    time = point + time3;
                    if (time > time4) {
                        point = point - (time4 - time3);
                        time = point + time5;
                        if (time > time6) {
                            point = point - (time6 - time5);
                            time = point + time7;
                        }
                    }
                }
            } else if (String_list.size() == 6) {//上午+下午+晚上
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                int time3 = Integer.parseInt(String_list.get(2));
                int time4 = Integer.parseInt(String_list.get(3));
                int time5 = Integer.parseInt(String_list.get(4));
                int time6 = Integer.parseInt(String_list.get(5));
                time = point + time1;
                if (time > time2) {
                    point = point - (time2 - time1);
                    time = point + time3;
                    if (time > time4) {
                        point = point - (time4 - time3);
                        time = point + time5;
                    }
                }
            } else if (String_list.size() >= 4) {//上午+下午
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                int time3 = Integer.parseInt(String_list.get(2));
                int time4 = Integer.parseInt(String_list.get(3));
                time = point + time1;
                if (time > time2) {
                    point = point - (time2 - time1);
                    // Nothing clamps the value past the last session: with four tokens, point 300
                    // gives 780 + 180 = 960, shown as 1600.
                    time = point + time3;
                }
            } else if (String_list.size() == 2) {//上午
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                time = point + time1;
            }
        }
        time = convertTimes(time);
        return time;
    }

    /**
     * Points in one trading day: the sum of session lengths plus one. For tokens 570, 690, 780,
     * 900 that is 120 + 120 + 1 = 241, indexes 0 to 240, and getStockDataTimes maps index 240 to
     * 900 = 1500. Two tokens give their length plus one too; 0, 1 or 3 tokens and an empty string
     * give 0. Lists of 5 or 7 use their first four tokens, longer lists their first eight.
     */
    public static int getMinTotalPoint(String open_close_time) {
        int Totaltime = 0;
        if (!TextUtils.isEmpty(open_close_time)) {
            List<String> String_list = new ArrayList<>();
            StringTokenizer st = new StringTokenizer(open_close_time, "[]-");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if ("1".equals(token))
                    continue;
                String_list.add(token);
            }
            if (String_list.size() >= 8) {//夜盘+上午+下午
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                int time3 = Integer.parseInt(String_list.get(2));
                int time4 = Integer.parseInt(String_list.get(3));
                int time5 = Integer.parseInt(String_list.get(4));
                int time6 = Integer.parseInt(String_list.get(5));
                int time7 = Integer.parseInt(String_list.get(6));
                int time8 = Integer.parseInt(String_list.get(7));
                Totaltime = time2 - time1 + time4 - time3 + time6 - time5 + time8 - time7;
            } else if (String_list.size() == 6) {//上午+下午+晚上
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                int time3 = Integer.parseInt(String_list.get(2));
                int time4 = Integer.parseInt(String_list.get(3));
                int time5 = Integer.parseInt(String_list.get(4));
                int time6 = Integer.parseInt(String_list.get(5));
                Totaltime = time2 - time1 + time4 - time3 + time6 - time5;
            } else if (String_list.size() >= 4) {//上午+下午
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                int time3 = Integer.parseInt(String_list.get(2));
                int time4 = Integer.parseInt(String_list.get(3));
                Totaltime = time2 - time1 + time4 - time3;
            } else if (String_list.size() == 2) {//上午
                int time1 = Integer.parseInt(String_list.get(0));
                int time2 = Integer.parseInt(String_list.get(1));
                Totaltime = time2 - time1 + 1;
                return Totaltime;
            } else {
                return 0;
            }
            return Totaltime + 1;
        }
        return 0;
    }

    /**
     * Minutes to HHMM: 790 gives 13 × 100 + 10 = 1310. There is no wrap at 24 hours, so 1500 gives
     * 2500.
     */
    public static int convertTimes(int time) {
        int hour = time / 60;
        int minute = time % 60;
        return hour * 100 + minute;
    }

    /**
     * Wraps the fields in a CodeBean and delegates to the three-argument form with no navigation
     * list.
     */
    public static boolean startActivity(Context context, String code, String name, int marketID, String priceunit) {
        CodeBean codeBean = new CodeBean(code, name, marketID, priceunit);
        return startActivity(context, codeBean, null);
    }

    public static boolean startActivity(Context context, CodeBean codeBean) {
        return startActivity(context, codeBean, null);
    }

    public static boolean startActivity(Context context, CodeBean codeBean, ArrayList<CodeBean> codeBeans) {
        FunctionHelper.logD("ArrayList<CodeBean>=" + (codeBeans != null ? codeBeans.size() : "null"));
        return true;
    }

    /**
     * Runs on the HandlerThread. Each case first removes its own queued duplicates, does the file
     * read or byte decoding, and hands the result to the main thread by message.
     */
    private void handleMessageInSubThread(Message msg) {
        switch (msg.what) {
            case MSG_SUB_LOAD_CACHE_STOCK_DATA: {
                mSubThreadHandler.removeMessages(MSG_SUB_LOAD_CACHE_STOCK_DATA);
                TypeToken<StockData> typeToken = new TypeToken<StockData>() {
                };
                // The key is code + "_" + name, the same key onDestroy uses when saving
                // mStockData, whose mCode and mName getMyIntent sets from these fields. With no
                // entry, mStockDataCache stays unset and nothing is posted.
                final StockData cache = StockFileCache.getInstance(getApplication()).deserializeObjectFromCache(
                        code + "_" + name, "StockData", typeToken);
                if (cache != null) {
                    FunctionHelper.logI("handleMessageInSubThread load OK");
                    mStockDataCache = cache;
                    mRequestHandler.sendEmptyMessage(MSG_STOCK_DATA_CAHCE_READY);
                }
            }
            break;
            case MSG_SUB_THREAD_PARSE_FEN_BI_DATA: {
                mSubThreadHandler.removeMessages(MSG_SUB_THREAD_PARSE_FEN_BI_DATA);
                if (mMessageFenshi_fenbi_data != null) {
                    FunctionHelper.logI("fen bi data parse start ...");
                    List<AnsStockTickDate> fenbiTemp = getStockTickEntity(mMessageFenshi_fenbi_data.date);
                    FunctionHelper.logI("fen bi data parse finish...");
                    // Only a non-empty decode replaces parsedFenbilist, so an empty reply or a
                    // failed decode (null) leaves the previous rows on screen.
                    if (fenbiTemp != null && fenbiTemp.size() > 0) {
                        synchronized (mLock) {
                            parsedFenbilist.clear();
                            parsedFenbilist.addAll(fenbiTemp);
                        }
                        mRequestHandler.sendEmptyMessage(MSG_UPDATE_LIST_VIEW_FEN_BI);
                    }
                }
            }
            break;
        }
    }

    /**
     * Sets up the font, the night flag and the HandlerThread with its handler. The handler must
     * exist before getMyIntent runs, because getMyIntent posts the cache load to it when the
     * network is up; it ignores messages once the activity is finishing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/DIN-Medium.otf");
        isNight = AboutController.getNightModle(this);

        mSubThread = new HandlerThread("ilvb_sub_thread");
        mSubThread.start();
        mSubThreadHandler = new Handler(mSubThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing())
                    return;
                if (msg != null)
                    handleMessageInSubThread(msg);
            }
        };
    }

    /**
     * Clears and re-initializes both minute charts, redraws the K-line chart with true and
     * highlights the selected tab; it uses the views initBaseView looks up, so initBaseView must
     * have run by then.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Quits the sub thread, drops the queued request codes and, when mStockData holds intraday
     * points, saves it under mCode + "_" + mName for the offline path of getMyIntent. Other queued
     * codes end through the finishing check at the top of mRequestHandler.
     */
    @Override
    protected void onDestroy() {
        if (mSubThread != null) {
            mSubThread.quit();
        }
        mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
        mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
        mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);

        if (mStockData != null && mStockData.mMinData != null && mStockData.mMinData.length > 0) {
            StockFileCache.getInstance(getApplication()).serializeObjectToCache(
                    mStockData.mCode + "_" + mStockData.mName, "StockData", mStockData);
        }
        super.onDestroy();
    }

    /**
     * Looks up and wires the chart containers and detail views, then applies category and
     * night-mode settings. It reads mCodeType, code, code_type and mStockData, so getMyIntent must
     * run first. The pull-refresh layout and the heat views are null-checked; the other views are
     * used directly.
     */
    protected void initBaseView() {
        mPullRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pull_refresh_layout);
        if (mPullRefreshLayout != null) {
            ClassicsHeader clasicHead = new ClassicsHeader(BaseDetailsView.this);
            clasicHead.setEnableLastTime(false);
            mPullRefreshLayout.setRefreshHeader(clasicHead);
            mPullRefreshLayout.setRefreshFooter(new SmartFooter(this));
            mPullRefreshLayout.setOnLoadMoreListener(this);
            mPullRefreshLayout.setOnRefreshListener(this);
            mPullRefreshLayout.setEnableLoadMore(false);
        }

        fenshi_view = (MinChartContainer) findViewById(R.id.fenshi_view);
        fenshi_view.setHolder(this);
        // For WAIHUI, DAZONG and ZHISHU the intraday chart drops the average line and volume;
        // setFenshiData reads fenshi_view.mHasAvgLine and then stores the price itself in the
        // average column.
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI ||
                mCodeType == CODE_TYPE.CODE_TYPE_DAZONG ||
                mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            fenshi_view.setHasAvgLine(false);
            fenshi_view.setShowVolume(false);
        }

        mMinDetailView = (MinChartMoveLineDetailView) findViewById(R.id.min_move_line_detail);
        // The minute detail view is tied to both minute charts: the intraday one here and the
        // five-day one through setWuriHolder below.
        mMinDetailView.setHolder(fenshi_view);

        dt_wuri_timesview = (MinChartContainer) findViewById(R.id.dt_wuri_timesview);
        dt_wuri_timesview.setWuri(true);
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI ||
                mCodeType == CODE_TYPE.CODE_TYPE_DAZONG ||
                mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            dt_wuri_timesview.setHasAvgLine(false);
            dt_wuri_timesview.setShowVolume(false);
        }
        dt_wuri_timesview.setHolder(this);
        mMinDetailView.setWuriHolder(dt_wuri_timesview);

        klinesview = (KChartContainer) findViewById(R.id.klinesview);
        klinesview.setHolder(this);

        mKLineDetailView = (KChartMoveLineDetailView) findViewById(R.id.kline_move_line_detail);
        mKLineDetailView.setHolder(klinesview);

        ll_next_hangqing = (LinearLayout) findViewById(R.id.ll_next_hangqing);
        ll_Before_hangqing = (LinearLayout) findViewById(R.id.ll_Before_hangqing);
        // The previous/next buttons appear, and get the click listener, only when navigation is on
        // and the static list has at least two entries.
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
        redu_line = findViewById(R.id.redu_line);
        mReduDataManager = new ReduDataManager(code, this, mStockData, klinesview, code_type, mCodeType);

        // The heat tab's group is hidden whenever tv_redu exists in the layout.
        if (null != tv_redu) {
            ViewGroup redu_group = (ViewGroup) findViewById(R.id.group_redu);
            if (null != redu_group) {
                redu_group.setVisibility(View.GONE);
            }
        }

        mKLineDetailView.changeLookFace();
        mMinDetailView.changeLookFace();
        fenshi_view.changeLookFace();
        dt_wuri_timesview.changeLookFace();
        klinesview.readLookFaceColor();
        // Night mode picks another pair of drawables and a translucent gray instead of opaque
        // white.
        if (!isNight)
            klinesview.setMoveResource(
                    R.drawable.iv_navagation_scroll_left,
                    R.drawable.iv_navagation_scroll_right,
                    0xffffffff);
        else
            klinesview.setMoveResource(
                    R.drawable.lefght_top,
                    R.drawable.right_top,
                    0x33a8a8a8);

        // For these categories the default lower indicator is type 1, the value selectKlinePara
        // uses for "MACD".
        if (mCodeType == CODE_TYPE.CODE_TYPE_DAZONG ||
                mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI ||
                mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            klinesview.changeIndexModelType(1);
        }

        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI ||
                mCodeType == CODE_TYPE.CODE_TYPE_DAZONG ||
                mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            klinesview.isDisplayZhenFu = true;
        }
    }

    /**
     * Reads the selected security from the intent, derives category, session string and price
     * unit, and fills mStockData. Offline, a cached model is read at once and replaces mStockData;
     * online, the cache is read on the sub thread and later supplies only missing K-line periods.
     * It needs the handler created in onCreate and must run before initBaseView.
     */
    protected void getMyIntent() {

        final Intent intent = getIntent();
        use_list_code_bean = intent.getBooleanExtra("use_list_code_bean", false);
        FunctionHelper.logD("use_list_code_bean=" + use_list_code_bean);
        code = intent.getStringExtra("code");
        code_type = intent.getShortExtra("code_type", (short) 0);
        mCodeType = initCodeType(code_type);
        name = intent.getStringExtra("name");
        m_lPreClose1 = intent.getStringExtra("m_lPreClose1");
        // WAIHUI and DAZONG read the session string from getOpen_Close_Time, every other category
        // from getStock_Open_Close_Time; isOpenCloseTimeCorrect and isInkaipanTime make the same
        // choice.
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == CODE_TYPE.CODE_TYPE_DAZONG) {
            open_close_time = MarketUtil.getOpen_Close_Time(getApplicationContext(), code_type);
        } else
            open_close_time = MarketUtil.getStock_Open_Close_Time(getApplicationContext(), code_type);
        priceunt = MoreUtils.getPriceunit(this, code_type);
        codeString = code;
        if (!NetworkUtil.isNetworkConnected(this)) {
            TypeToken<StockData> typeToken = new TypeToken<StockData>() {
            };
            StockData stockData = StockFileCache.getInstance(getApplication()).deserializeObjectFromCache(
                    this.code + "_" + name, "StockData", typeToken);
            if (stockData != null) {
                mStockData = stockData;
            }
        } else {
            mSubThreadHandler.sendEmptyMessage(MSG_SUB_LOAD_CACHE_STOCK_DATA);
        }

        FunctionHelper.logD("getMyIntent m_lPreClose1=" + m_lPreClose1);
        try {
            // An empty string gives 0; a string that does not parse throws, and the catch keeps
            // the model's previous value. Example: "123400" with priceunt 100 gives 1234.0.
            mStockData.setmPreClosePrice(TextUtils.isEmpty(m_lPreClose1) ?
                    0 : (Double.parseDouble(m_lPreClose1)) / priceunt);
        } catch (Exception e) {

        }
        mStockData.open_close_time = open_close_time;
        mStockData.mCode = code;
        mStockData.mName = name;
        // Without a session string the model keeps its existing point count.
        if (!TextUtils.isEmpty(open_close_time)) {
            mStockData.setMinTotalPoint(getMinTotalPoint(open_close_time));
        }

        double temp_p = 0;
        // The decimal length is the truncated log10 of priceunt: 10000 gives 4, 100 gives 2. For
        // WAIHUI the real length follows the previous close: 6.5 gives 4, 85 gives 3, 850 gives 2,
        // and 1000 or more gives 1; code "UDI" is fixed at 3.
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
            mStockData.setmDecimalLen((int) Math.log10((int) priceunt));
            mStockData.setmRealLen(4);
            if ("UDI".equals(code)) {
                mStockData.setmRealLen(3);
            } else {
                temp_p = mStockData.getmPreClosePrice();
                if (temp_p < 10) {
                    mStockData.setmRealLen(4);
                } else if (temp_p < 100) {
                    mStockData.setmRealLen(3);
                } else if (temp_p < 1000) {
                    mStockData.setmRealLen(2);
                } else if (temp_p < 10000) {
                    mStockData.setmRealLen(1);
                } else {
                    mStockData.setmRealLen(1);
                }
            }
        } else {
            // setmRealLen gets 3 for code types 0x5700 and 0x5400 and 2 for every other non-WAIHUI
            // type.
            if (0x5700 == code_type
                    || 0x5400 == code_type) {
                mStockData.setmDecimalLen((int) Math.log10((int) priceunt));
                mStockData.setmRealLen(3);
            } else {
                mStockData.setmDecimalLen((int) Math.log10((int) priceunt));
                mStockData.setmRealLen(2);
            }
        }

        FunctionHelper.logD("getMyIntent code=" + code + " name=" + name
                + " mPreClosePrice=" + mStockData.mPreClosePrice
                + " DecimalLen=" + mStockData.getmDecimalLen() + " priceunt=" + priceunt);

        // realTime2s is rebuilt only when code type, name, code and previous close are all
        // present; otherwise it keeps its previous contents, which start as an empty list, and
        // getFenbi then sends nothing.
        if (code_type != 0 && name != null && code != null && !TextUtils.isEmpty(m_lPreClose1)) {
            try {
                double preClose1 = Double.parseDouble(m_lPreClose1) / priceunt;
                realTime2s = new ArrayList<>();
                myRealTime2 = new MyRealTime2();
                myRealTime2.setCode(code);
                myRealTime2.setM_codeType(code_type);
                myRealTime2.setName(name);
                myRealTime2.setPriceunit("" + priceunt);
                myRealTime2.setM_lPreClose1(preClose1);
                realTime2s.add(myRealTime2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps an indicator label to the number passed to changeIndexModelType; an unknown label
     * leaves the indicator unchanged. The numbers are shared with other code here: 1 is the
     * non-stock default in initBaseView and 9 is what the heat tab selects.
     */
    public void selectKlinePara(String p) {
        if ("成交量".equals(p))
            klinesview.changeIndexModelType(0);
        else if ("MACD".equals(p))
            klinesview.changeIndexModelType(1);
        else if ("BOLL".equals(p))
            klinesview.changeIndexModelType(7);
        else if ("KDJ".equals(p))
            klinesview.changeIndexModelType(2);
        else if ("RSI".equals(p))
            klinesview.changeIndexModelType(3);
        else if ("BIAS".equals(p))
            klinesview.changeIndexModelType(4);
        else if ("CCI".equals(p))
            klinesview.changeIndexModelType(5);
        else if ("热度".equals(p))
            klinesview.changeIndexModelType(9);
        else if ("W&R".equals(p))
            klinesview.changeIndexModelType(6);
        else if ("DMA".equals(p))
            klinesview.changeIndexModelType(8);
        else if ("DMI".equals(p))
            klinesview.changeIndexModelType(10);
        else if ("EXPMA".equals(p))
            klinesview.changeIndexModelType(11);
        else if ("ENE".equals(p))
            klinesview.changeIndexModelType(12);
        else if ("太极线".equals(p))
            klinesview.changeIndexModelType(13);
        else if ("博弈矩阵".equals(p))
            klinesview.changeIndexModelType(14);
        else if ("BS".equals(p))
            klinesview.changeIndexModelType(15);
        else if ("操盘手".equals(p))
            klinesview.changeIndexModelType(16);
    }

    /**
     * Copies the latest quote from myRealTime2 into the model (null fields become 0), rebuilds the
     * intraday chart, then patches the newest K-line bar. Prices are scaled by 10^decimalLen and
     * truncated: a high of 12.349 with decimal length 2 becomes 1234. The high only rises and the
     * low only falls, and only for day, week and month; the close is replaced for any period when
     * positive and different. The chart redraws only when a bar field changed.
     */
    protected void setRealTimeData() {
        if (myRealTime2 != null && myRealTime2.getM_lNewPrice() != 0
                && myRealTime2.getM_lNewPrice() != null && !"".equals(myRealTime2.getM_lNewPrice())) {

            FunctionHelper.logD("setRealTimeData 111 mPreClosePrice=" + mStockData.mPreClosePrice);
            mStockData.setmOpenPrice(myRealTime2.getM_lOpen() == null ?
                    0 : myRealTime2.getM_lOpen());
            mStockData.setmMaxPrice(myRealTime2.getM_lMaxPrice() == null ?
                    0 : myRealTime2.getM_lMaxPrice());
            mStockData.setmMinPrice(myRealTime2.getM_lMinPrice() == null ?
                    0 : myRealTime2.getM_lMinPrice());
            mStockData.setmPreClosePrice(myRealTime2.getM_lPreClose1() == null ?
                    0 : myRealTime2.getM_lPreClose1());
            mStockData.setmNewPrice(myRealTime2.getM_lNewPrice() == null ?
                    0 : myRealTime2.getM_lNewPrice());

            FunctionHelper.logD("setRealTimeData 222 mPreClosePrice=" + mStockData.mPreClosePrice);
            fenshi_view.getTreadPriceView().resetDataModel();
            fenshi_view.getTradeVolumnView().resetDataModel();
            fenshi_view.initViewData();

            int[][] kData = mStockData.getKData();
            long[] kVolData = mStockData.getKVolData();

            if (kData != null && kVolData != null && kData.length > 0) {
                boolean isNeedInvalidate = false;
                // Bar columns follow the rows getKChartValue builds: 2 high, 3 low, 4 close.
                int[] kDataElement = kData[kData.length - 1];

                int decimalLen = mStockData.getmDecimalLen();
                int k_maxPrice = (int) (mStockData.getmMaxPrice() * Math.pow(10, decimalLen));
                int k_minPrice = (int) (mStockData.getmMinPrice() * Math.pow(10, decimalLen));
                int k_newPrice = (int) (mStockData.getmNewPrice() * Math.pow(10, decimalLen));

                if (k_maxPrice > kDataElement[2] && k_maxPrice > 0) {
                    if (mStockData.mKLinePeriod == KLinePeriod.PERIOD_DAY
                            || mStockData.mKLinePeriod == KLinePeriod.PERIOD_WEEK
                            || mStockData.mKLinePeriod == KLinePeriod.PERIOD_MONTH) {
                        kDataElement[2] = k_maxPrice;
                        isNeedInvalidate = true;
                    }
                }

                if (k_minPrice < kDataElement[3] && k_minPrice > 0) {
                    if (mStockData.mKLinePeriod == KLinePeriod.PERIOD_DAY
                            || mStockData.mKLinePeriod == KLinePeriod.PERIOD_WEEK
                            || mStockData.mKLinePeriod == KLinePeriod.PERIOD_MONTH) {
                        kDataElement[3] = k_minPrice;
                        isNeedInvalidate = true;
                    }
                }

                if (k_newPrice != kDataElement[4] && k_newPrice > 0) {
                    kDataElement[4] = k_newPrice;
                    isNeedInvalidate = true;
                }

                if (isNeedInvalidate) {
                    klinesview.updateCurrentIndexData(false);
                }
            }
        }
    }

    /**
     * Stores one day of minute data per reply for the current code and type only. A reply dated 0
     * takes the trading date from MarketUtil, a date already stored is dropped, and at most five
     * days are kept. A date later than all stored ones is appended and any other goes to the
     * front, so replies arriving newest first, e.g. days 5, then 4, then 3, end up ascending. All
     * stored days are then rebuilt into the model's five-day arrays and the chart re-initialized.
     */
    protected void setDuoriFenshiData(MessageWuri message) {
        int m_lPrevClose = message.hm_lPrevClose;
        String hcode = message.hcode;
        short m_cCodeType = message.m_cCodeType;
        if (m_cCodeType != code_type || TextUtils.isEmpty(hcode) || !hcode.equals(code)) {
            FunctionHelper.logE("Wuri hcode=" + hcode + " code=" + code);
            return;
        }
        short M_size = message.hm_nSize;
        byte[] MDdate = message.date;
        int M_date = message.hm_lDate;
        // The reply is counted before the duplicate check, which takes the count back for a
        // repeated date.
        myindex++;
        if (myindex == 1) {
            MyDateTime.clear();
            timeSharesWuri.clear();
            MyDateTimeInt.clear();
        }
        try {
            if (M_date == 0) {
                String dataString = MarketUtil.getStock_Data(getApplicationContext(), code_type);
                if (mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                        || mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
                    dataString = MarketUtil.getDazong_Data(getApplicationContext(), code_type);
                }
                try {
                    M_date = Integer.parseInt(dataString);
                } catch (Exception e) {

                }
                FunctionHelper.logD("Wuri dataString=" + dataString + " myindex=" + myindex);
            } else {
                FunctionHelper.logD("Wuri M_date=" + M_date + " myindex=" + myindex);
            }
            if (MyDateTimeInt.contains(M_date)) {
                myindex--;
                FunctionHelper.logE("Wuri M_date=" + M_date + " 数据重复 myindex-- : " + myindex);
                return;
            }
            // A sixth or later reply is counted but not stored.
            if (myindex >= 1 && myindex <= 5) {
                byte[] bys = new byte[MDdate.length];
                System.arraycopy(MDdate, 0, bys, 0, MDdate.length);

                // Price unit for the reply's code type, which equals code_type after the check
                // above.
                double priceunt = MoreUtils.getPriceunit(mContext, m_cCodeType);
                // Passing null gives each day its own new list.
                List<TimeShare> timeShares = getHTimeSharesWuri(mContext, m_lPrevClose, priceunt, hcode, bys, M_size, null, mStockData.getMinTotalPoint());
                int index = 0;
                // Counts stored dates not later than M_date, stopping at the first later one; only
                // a count equal to the list size means M_date is the newest.
                for (int i = 0; i < MyDateTimeInt.size(); i++) {
                    if (M_date < MyDateTimeInt.get(i)) {
                        break;
                    }
                    index++;
                }

                if (index == MyDateTimeInt.size()) {
                    timeSharesWuri.addAll(timeShares);
                    MyDateTimeInt.add(M_date);
                    MyDateTime.add(M_date + "");
                } else {
                    timeSharesWuri.addAll(0, timeShares);
                    MyDateTimeInt.add(0, M_date);
                    MyDateTime.add(0, M_date + "");
                }

                String[] MyDateTime_s = MyDateTime.toArray(new String[MyDateTime.size()]);
                // Sized for five full days however many have arrived; unfilled rows stay null, and
                // setMinWuriLength tells the chart how many are real.
                double[][] minWuriDatas = new double[mStockData.getMinTotalPoint() * 5][];
                double[] minWuriTradeVolum = new double[mStockData.getMinTotalPoint() * 5];
                double[][] tempd = new double[timeSharesWuri.size()][4];
                double m_lCurrent1 = 0;
                double m_lCurrent2 = 0;
                // 当日累计成交额，用于计算均价
                double Amount = 0;

                // Day boundaries come from i % getMinTotalPoint(), so each stored day must contain
                // exactly that many points for the labels and the daily resets to line up.
                for (int i = 0; i < timeSharesWuri.size(); i++) {

                    TimeShare timeShare = timeSharesWuri.get(i);
                    m_lCurrent1 = timeShare.getM_lTotal();
                    m_lCurrent2 = timeShare.getM_lNewPrice();
                    if (m_lCurrent1 < 0)
                        m_lCurrent1 = 0;

                    tempd[i][0] = getStockDataTimes(open_close_time, i % mStockData.getMinTotalPoint());
                    tempd[i][1] = m_lCurrent2;
                    tempd[i][3] = m_lCurrent1;
                    if ((i % mStockData.getMinTotalPoint()) == 0)
                        Amount = 0;
                    // Volume is summed within a day and restarts at each day's first point.
                    if ((i % mStockData.getMinTotalPoint()) == 0)
                        minWuriTradeVolum[i] = tempd[i][3];
                    else
                        minWuriTradeVolum[i] = tempd[i][3] + minWuriTradeVolum[i - 1];
                    // Amount sums price × volume / 10000, and column 2 divides it by the day's
                    // summed volume and multiplies back by 10000, a volume-weighted average.
                    // Example: prices 10 and 12 with volumes 100 and 300 give 0.1 + 0.36 = 0.46,
                    // and 0.46 / 400 × 10000 = 11.5.
                    Amount = tempd[i][1] / 10000 * tempd[i][3] + Amount;

                    tempd[i][2] = (Amount / minWuriTradeVolum[i] * 10000);
                }

                // With a single point nothing is copied and every data row stays null.
                if (timeSharesWuri.size() > 1)
                    System.arraycopy(tempd, 0, minWuriDatas, 0, timeSharesWuri.size());

                mStockData.setMinWuriTotalPoint(mStockData.getMinTotalPoint() * 5);
                mStockData.setMinWuriData(minWuriDatas);
                mStockData.setMinWuriLength(timeSharesWuri.size());
                mStockData.setMinWuriTradeVolum(minWuriTradeVolum);
                mStockData.setMinWuriDateString(MyDateTime_s);

                dt_wuri_timesview.getTreadPriceView().resetDataModel();
                dt_wuri_timesview.getTradeVolumnView().resetDataModel();
                dt_wuri_timesview.initViewData();

                // Once the fifth day is stored, the daily K-line is requested once if the model
                // has none, which starts the day, week, month chain in getKChartValue.
                if (myindex == 5 && !mPreGetData_KLINE_DAY) {
                    if (mStockData.getKData(KLinePeriod.PERIOD_DAY) == null
                            || mStockData.getKData(KLinePeriod.PERIOD_DAY).length <= 0) {
                        mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_DAY);
                        mPreGetData_KLINE_DAY = true;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Decodes m_nHisLen 20-byte records, reading a price from bytes 20i to 20i+3 and a cumulative
     * volume from 20i+4 to 20i+7, and appends TimeShare entries to timeSharesWuri (a new list when
     * null). Prices are divided by the unit and passed through DoubleUtil.getDoubleToStringThree;
     * a zero price becomes the previous close over the unit at index 0 and the previous entry's
     * price later. Input under 4 bytes returns the list unchanged.
     */
    public List<TimeShare> getHTimeSharesWuri(
            Context context,
            double m_lPrevClose,
            double m_lPriceUnit,
            String hcode,
            byte[] bys,
            int m_nHisLen,
            List<TimeShare> timeSharesWuri,
            int minTotalPoint) {

        List<Double> volist = new ArrayList<>();
        if (null == timeSharesWuri)
            timeSharesWuri = new ArrayList<>();

        byte[] M_bbNewPrice = new byte[4];
        byte[] M_bTotalzStock = new byte[4];

        if (bys.length < 4)
            return timeSharesWuri;
        for (int i = 0; i < m_nHisLen; i++) {
            TimeShare timeShare = new TimeShare();
            System.arraycopy(bys, 20 * i, M_bbNewPrice, 0, 4);
            System.arraycopy(bys, 4 + 20 * i, M_bTotalzStock, 0, 4);

            double m_lNewPrice = 0;
            if ("".equals(M_bbNewPrice) || "".equals(M_bTotalzStock)) {
                break;
            }

            double M_bbNewPrice1 = DataByteUtil.byteToInt(M_bbNewPrice);
            m_lNewPrice = Double.parseDouble(DoubleUtil.getDoubleToStringThree(M_bbNewPrice1 / m_lPriceUnit));
            if (i == 0 && m_lNewPrice == 0) {
                m_lNewPrice = m_lPrevClose / m_lPriceUnit;
            }
            if (i > 0 && m_lNewPrice == 0) {
                m_lNewPrice = timeSharesWuri.get(timeSharesWuri.size() - 1).getM_lNewPrice();
            }

            // Volumes of categories other than GUONEIZHISHU and ZHISHU are divided by 100, here
            // and in setFenshiData.
            double Total = DataByteUtil.byteToInt(M_bTotalzStock);
            if (mCodeType != CODE_TYPE.CODE_TYPE_GUONEIZHISHU
                    && mCodeType != CODE_TYPE.CODE_TYPE_ZHISHU) {
                Total = Total / 100;
            }
            // Cumulative volume is kept non-decreasing within a day: at a day's first point a
            // negative value becomes 0; later, a value at or below 0 or below the previous one
            // repeats the previous. minTotalPoint must be positive. Example: raw 0, 500, 0, 800
            // becomes 0, 500, 500, 800.
            int point = i % minTotalPoint;
            if (point == 0) {
                if (Total < 0)
                    Total = 0;
                volist.add(Total);
            } else if (Total <= 0 || Total < volist.get(i - 1)) {
                Total = volist.get(i - 1);
                volist.add(Total);
            } else {
                volist.add(Total);
            }

            // A day's first point keeps its cumulative volume; later points store the difference
            // from the previous one, so the example above yields 0, 500, 0, 300.
            if (point == 0) {
                timeShare.setM_lNewPrice(m_lNewPrice);
                timeShare.setM_lTotal(volist.get(i));
                timeSharesWuri.add(timeShare);
            } else {
                timeShare.setM_lNewPrice(m_lNewPrice);
                timeShare.setM_lTotal(volist.get(i) - volist.get(i - 1));
                timeSharesWuri.add(timeShare);
            }
        }
        return timeSharesWuri;
    }

    /**
     * Decodes an intraday reply for the current code and type: nHisLen2 records of 8 bytes, a
     * price then a cumulative volume. With more than one point it fills the model's minute rows
     * [HHMM, price, average, minute volume], redraws the intraday chart and, once per activity,
     * starts the five-day request when no five-day data exists. The arrays hold getMinTotalPoint()
     * rows, so the reply may not carry more points than that.
     */
    protected void setFenshiData(MessageFenshi message) {

        short nHisLen2 = message.nHisLen2;
        byte[] date = message.date;
        String M_code = message.m_code;
        short m_cCodeType = message.m_cCodeType;
        if (m_cCodeType != code_type || TextUtils.isEmpty(M_code) || !M_code.equals(code)) {
            FunctionHelper.logE("Fenshi m_code=" + M_code + " code=" + code);
            return;
        }
        FunctionHelper.logD("Fenshi nHisLen2=" + nHisLen2 + " code=" + code);
        byte[] M_bbNewPrice = new byte[4];
        byte[] M_bTotalzStock = new byte[4];

        List<TimeShare> timeShares = new ArrayList<>();
        for (int i = 0; i < nHisLen2; i++) {
            TimeShare timeShare = new TimeShare();
            System.arraycopy(date, 8 * i, M_bbNewPrice, 0, 4);
            System.arraycopy(date, 4 + 8 * i, M_bTotalzStock, 0, 4);

            int m_lNewPrice = 0;
            int m_lTotalStock = 0;

            m_lNewPrice = DataByteUtil.byteToInt(M_bbNewPrice);
            m_lTotalStock = DataByteUtil.byteToInt(M_bTotalzStock);

            timeShare.setM_lNewPrice(m_lNewPrice);
            timeShare.setM_lTotal(m_lTotalStock);
            timeShares.add(timeShare);
            if ("".equals(M_bbNewPrice) || "".equals(M_bTotalzStock)) {
                return;
            }
        }
        listtimeShares = new ArrayList<>();
        List<Double> volist = new ArrayList<>();
        if (timeShares.size() > 1) {

            // 累计成交量
            double Current = 0;
            // 累计成交额，用于计算均价
            double Amount = 0;
            double m_lCurrent1 = 0;
            double m_lCurrent2 = 0;
            int minTotalPoint = mStockData.getMinTotalPoint();
            double[][] minStockDatas = new double[minTotalPoint][];
            double[] minTradeVolum = new double[minTotalPoint];
            double[][] tempd = new double[timeShares.size()][4];

            for (int i = 0; i < timeShares.size(); i++) {

                TimeShare timeShare = timeShares.get(i);

                m_lCurrent1 = timeShare.getM_lTotal();
                // Same volume scaling and non-decreasing correction as getHTimeSharesWuri, applied
                // over the whole reply with no day boundaries.
                if (mCodeType != CODE_TYPE.CODE_TYPE_GUONEIZHISHU
                        && mCodeType != CODE_TYPE.CODE_TYPE_ZHISHU) {
                    m_lCurrent1 = m_lCurrent1 / 100;
                }

                if (i == 0) {
                    if (m_lCurrent1 < 0)
                        m_lCurrent1 = 0;
                    volist.add(m_lCurrent1);
                } else if (m_lCurrent1 <= 0 || m_lCurrent1 < volist.get(i - 1)) {
                    m_lCurrent1 = volist.get(i - 1);
                    volist.add(m_lCurrent1);
                } else {
                    volist.add(m_lCurrent1);
                }

                m_lCurrent2 = timeShare.getM_lNewPrice();
                // Price in real units, passed through getDoubleToStringFour. A first price at or
                // below 0 falls back to today's open from myRealTime2 when positive, else to the
                // previous close; a later one repeats the previous minute's price.
                m_lCurrent2 = Double.parseDouble(DoubleUtil.getDoubleToStringFour(m_lCurrent2 / priceunt));

                if (i == 0 && m_lCurrent2 <= 0) {
                    if (null != myRealTime2 && null != myRealTime2.getM_lOpen()
                            && myRealTime2.getM_lOpen() > 0)
                        m_lCurrent2 = myRealTime2.getM_lOpen();
                    else
                        m_lCurrent2 = TextUtils.isEmpty(m_lPreClose1) ? 0 : Double.parseDouble(m_lPreClose1) / priceunt;
                } else if (m_lCurrent2 <= 0) {
                    m_lCurrent2 = listtimeShares.get(i - 1).getM_lNewPrice();
                }

                TimeShare timeShare1 = new TimeShare();
                if (i == 0) {
                    timeShare1.setM_lTotal(volist.get(i));
                    timeShare1.setM_lNewPrice(m_lCurrent2);
                    listtimeShares.add(timeShare1);
                } else {
                    timeShare1.setM_lTotal(volist.get(i) - volist.get(i - 1));
                    timeShare1.setM_lNewPrice(m_lCurrent2);
                    listtimeShares.add(timeShare1);
                }

                // Column 0 is the clock label for index i; column 3 is the minute's volume, the
                // corrected cumulative value minus the previous one.
                tempd[i][0] = getStockDataTimes(open_close_time, i);
                tempd[i][1] = m_lCurrent2;
                if (i == 0) {
                    tempd[i][3] = m_lCurrent1;
                } else {
                    tempd[i][3] = m_lCurrent1 - volist.get(i - 1);
                }
                // The same weighted average as the five-day data, over the whole day. Until some
                // volume exists, and whenever fenshi_view has no average line, column 2 holds the
                // price itself.
                Amount = tempd[i][1] / 10000 * tempd[i][3] + Amount;
                Current = Current + tempd[i][3];
                if (Current > 0) {
                    if (fenshi_view.mHasAvgLine) {
                        tempd[i][2] = (Amount / Current * 10000);
                    } else {
                        tempd[i][2] = (m_lCurrent2);
                    }

                } else
                    tempd[i][2] = m_lCurrent2;
                // minTradeVolum stores the corrected cumulative volume directly.
                minTradeVolum[i] = m_lCurrent1;

            }

            if (timeShares.size() > 1)
                System.arraycopy(tempd, 0, minStockDatas, 0, timeShares.size());

            mStockData.setMinTotalPoint(minTotalPoint);
            mStockData.setMinData(minStockDatas);
            mStockData.setMinLength(timeShares.size());
            mStockData.setMinTradeVolum(minTradeVolum);

            fenshi_view.getTreadPriceView().resetDataModel();
            fenshi_view.getTradeVolumnView().resetDataModel();
            fenshi_view.initViewData();

            // Five-day loading starts only after a usable intraday reply, once per activity, and
            // only when no five-day points are stored.
            if (timeShares.size() > 1 && mStockData.getMinWuriLength() <= 0
                    && !mPreGetData_DUORI_FENSHI) {
                mRequestHandler.sendEmptyMessage(MSG_REQUEST_DUORI_FENSHI_1);
                mPreGetData_DUORI_FENSHI = true;
            }
        }
    }

    /**
     * Hands a tick reply to the sub thread for decoding and schedules the next tick request 500 ms
     * later. That run removes the pending 9 s message and sets a new one, so while replies keep
     * arriving each request follows the previous reply by about half a second, and the 9 s period
     * applies only when none arrives. On the intraday tab fl_fragmen is hidden.
     */
    protected void setFenBiData(MessageFenshi message) {
        FunctionHelper.logI("fen bi data coming...");
        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI, 500);
        // The field is written before the sub-thread message is sent, so the decode always sees
        // this reply or a newer one.
        mMessageFenshi_fenbi_data = message;
        mSubThreadHandler.sendEmptyMessage(MSG_SUB_THREAD_PARSE_FEN_BI_DATA);
        if (MyViewBiaoshi == 0)
            fl_fragmen.setVisibility(View.GONE);
    }

    /**
     * The request senders share one pattern: build a byte package with Tcp_Conn_Controller and
     * broadcast it locally with action ConstUtils.BORDCAST_SERVICE_ACTION, extra type 1, action
     * extra BORDCAS_DETAILS_ACTIVITY and the bytes under bytes_package. localBroadcastManager must
     * be set before any of them runs. This one and GetFourData differ only in the first argument,
     * 5 here and 4 there.
     */
    protected void GetWuriFirstData() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("GetWuriFirstData code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] packageData = Tcp_Conn_Controller.CompAskDataPackage(5, code_type, code);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);
    }

    protected void GetFourData() {
        if (isFinishing())
            return;
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("GetFourData code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] packageData = Tcp_Conn_Controller.CompAskDataPackage(4, code_type, code);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Takes code and type from its parameters rather than the fields; row goes into
     * HistoryTrendPackage, and MSG_REQUEST_DUORI_FENSHI_2 passes 0.
     */
    protected void getHistoryFenShi(short code_type, String code, int row) {
        if (isFinishing()) {
            return;
        }
        FunctionHelper.logI("getHistoryFenShi code=" + code + " name=" + name + " code_type=" + code_type);
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        byte[] packageData = Tcp_Conn_Controller.HistoryTrendPackage(code_type, code, row);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);
    }

    // K线数据
    public void getHistory(short NDataNum, short NTotalNum, short NCycleOfData, String Type) {
        // Requests bars from the newest end; the overload with row below adds a begin index and
        // serves requestPastKData.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("getHistory code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] packageData = Tcp_Conn_Controller.TeachPackage(code_type, code, NDataNum, NTotalNum, NCycleOfData, Type);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);

    }

    // 实时数据
    public void getVlaue(List<MyRealTime2> list) {
        // Sends the real-time requests for the first entry only; a null or empty list sends
        // nothing.
        if (isFinishing()) {
            return;
        }
        if (null != list && list.size() > 0) {
            MyRealTime2 myRealTime2 = list.get(0);
            this.getVlaue(myRealTime2);
        }
    }

    /**
     * Builds a one-entry code list, placing the code's default-charset bytes into a 6-byte array
     * through DataByteUtil.byteArrayAssign, and broadcasts two real-time packages for it, one
     * built with 0x201 and one with 0xa01.
     */
    public void getVlaue(MyRealTime2 myRealTime2) {
        if (isFinishing()) {
            return;
        }
        if (null == myRealTime2 || myRealTime2.getCode().getBytes() == null || myRealTime2.getCode().getBytes().length <= 0) {
            return;
        }
        FunctionHelper.logI("getrealTimeVlaue code=" + code + " name=" + name + " code_type=" + code_type);
        List<MCodeByte> mCodeByteList1 = new ArrayList<>();
        MCodeByte mb1 = new MCodeByte();
        mb1.m_cCode2 = DataByteUtil.byteArrayAssign(myRealTime2.getCode().getBytes(), new byte[6]);
        mb1.m_cCodeType2 = DataByteUtil.shortToByte(myRealTime2.getM_codeType());
        mCodeByteList1.add(mb1);

        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        byte[] packageData = Tcp_Conn_Controller.realPackage(mCodeByteList1, (short) 0x201);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);

        Intent intent4 = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent4.putExtra("type", 1);
        byte[] packageData4 = Tcp_Conn_Controller.realPackage(mCodeByteList1, (short) 0xa01);
        intent4.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent4.putExtra("bytes_package", packageData4);
        localBroadcastManager.sendBroadcast(intent4);
    }

    // 分时
    public void getFenShi(short eCodeType, String code) {
        // Requests the intraday trend for the given type and code.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("getFenShi code=" + code + " name=" + name + " code_type=" + eCodeType);
        byte[] packageData = Tcp_Conn_Controller.TrendPackage(eCodeType, code);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);
    }

    // 分笔
    public void getFenbi(List<MyRealTime2> realTime2s) {
        // Uses the first entry's code and type, not the activity fields; an empty list sends
        // nothing, which is the case when getMyIntent could not build myRealTime2.
        if (isFinishing()) {
            return;
        }
        if (null != realTime2s && realTime2s.size() > 0) {
            FunctionHelper.logI("getFenbi code=" + code + " name=" + name + " code_type=" + code_type);
            MyRealTime2 realTime2 = realTime2s.get(0);
            Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
            intent.putExtra("type", 1);
            byte[] packageData = Tcp_Conn_Controller.StockTickPackage(realTime2.getM_codeType(), realTime2.getCode());
            intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
            intent.putExtra("bytes_package", packageData);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * row is the begin index passed to TeachPackage; requestPastKData passes the chart offset less
     * one.
     */
    public void getHistory(short NDataNum, short NTotalNum, short NCycleOfData, String Type, int row) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null)
            return;
        FunctionHelper.logI("getHistory code=" + code + " name=" + name + " code_type=" + code_type + " beginIndex=" + row);
        byte[] packageData = Tcp_Conn_Controller.TeachPackage(code_type, code, NDataNum, NTotalNum, NCycleOfData, Type, row);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", packageData);
        localBroadcastManager.sendBroadcast(intent);

    }

    // 解析K线数据
    public void getKChartValue(MessageHistroy message) {

        // Decodes a K-line reply and merges it into the model for the period its type letter
        // names. Packages whose date, prices, volume and money are all at or below zero are
        // dropped. Rows are [date, open, high, low, close, volume / 10000, money, 0]. Bars older
        // than the stored series are prepended and the offset shifted; a reply whose newest bar is
        // at or after the newest stored bar replaces the series. Day and week replies then request
        // the next period once.
        byte[] hdate = message.date;
        if (hdate == null)
            return;
        List<TrendaPackage> trendaPackages = TCPResultUtils.getTrendPackage(hdate);
        List<TrendaPackage> removeList = new ArrayList<>();
        for (TrendaPackage trendaPackage : trendaPackages) {
            if (trendaPackage == null) {
                continue;
            }
            if (trendaPackage.getM_lDate() <= 0
                    && trendaPackage.getM_lOpenPrice() <= 0
                    && trendaPackage.getM_lMaxPrice() <= 0
                    && trendaPackage.getM_lMinPrice() <= 0
                    && trendaPackage.getM_lClosePrice() <= 0
                    && trendaPackage.getM_lTotal() <= 0
                    && trendaPackage.getM_lMoney() <= 0) {
                removeList.add(trendaPackage);
            }
        }

        if (removeList.size() > 0) {
            trendaPackages.removeAll(removeList);
        }
        // In every case the period used is the one the letter names; the nested checks only skip
        // the lookup and the log when the letter matches both the selected tab and the chart's
        // current period. A letter outside b to k returns without storing anything.
        KLinePeriod mKLinePeriod_temp = klinesview.getKLinePeriod();
        KLinePeriod period = mKLinePeriod_temp;
        String m_type_temp = message.type;
        if ((!((MyViewBiaoshi == 11) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_MIN_1))
                && (m_type_temp.equals("k"))))) {
            if ((!((MyViewBiaoshi == 10) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_HOUR_4))
                    && (m_type_temp.equals("j"))))) {

                if ((!((MyViewBiaoshi == 9) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_HOUR_2))
                        && (m_type_temp.equals("i"))))) {

                    if ((!((MyViewBiaoshi == 8) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_MIN_60))
                            && (m_type_temp.equals("h"))))) {

                        if ((!((MyViewBiaoshi == 7) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_MIN_30))
                                && (m_type_temp.equals("g"))))) {

                            if ((!((MyViewBiaoshi == 6) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_MIN_15))
                                    && (m_type_temp.equals("f"))))) {

                                if ((!((MyViewBiaoshi == 5) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_MIN_5))
                                        && (m_type_temp.equals("e"))))) {
                                    if ((!((MyViewBiaoshi == 4) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_MONTH))
                                            && (m_type_temp.equals("d"))))) {
                                        if ((!((MyViewBiaoshi == 3) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_WEEK))
                                                && (m_type_temp.equals("c")))// 周
                                        )) {
                                            if ((!(((MyViewBiaoshi == 2 || MyViewBiaoshi == 100) && ((mKLinePeriod_temp == KLinePeriod.PERIOD_DAY))
                                                    && (m_type_temp.equals("b")))// 日

                                            ))) {

                                                FunctionHelper.logE("getKChartValue MyViewBiaoshi=" + MyViewBiaoshi
                                                        + " period=" + mKLinePeriod_temp + " type =" + m_type_temp);
                                                if (m_type_temp.equals("k")) {
                                                    period = KLinePeriod.PERIOD_MIN_1;
                                                } else if (m_type_temp.equals("j")) {
                                                    period = KLinePeriod.PERIOD_HOUR_4;
                                                } else if (m_type_temp.equals("i")) {
                                                    period = KLinePeriod.PERIOD_HOUR_2;
                                                } else if (m_type_temp.equals("h")) {
                                                    period = KLinePeriod.PERIOD_MIN_60;
                                                } else if (m_type_temp.equals("g")) {
                                                    period = KLinePeriod.PERIOD_MIN_30;
                                                } else if (m_type_temp.equals("f")) {
                                                    period = KLinePeriod.PERIOD_MIN_15;
                                                } else if (m_type_temp.equals("e")) {
                                                    period = KLinePeriod.PERIOD_MIN_5;
                                                } else if (m_type_temp.equals("d")) {
                                                    period = KLinePeriod.PERIOD_MONTH;
                                                } else if (m_type_temp.equals("c")) {
                                                    period = KLinePeriod.PERIOD_WEEK;
                                                } else if (m_type_temp.equals("b")) {
                                                    period = KLinePeriod.PERIOD_DAY;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }

                }
            }
        }

        int count = trendaPackages.size();
        int[][] k_temp = mStockData.getKData(period);
        long[] v_temp = mStockData.getKVolData(period);
        // Column 7 stays 0 here.
        int[][] putData = new int[count][8];
        long[] putVolData = new long[count];

        FunctionHelper.logI("getKChartValue count=" + count
                + " periodData=" + period
                + " period=" + mKLinePeriod_temp
                + " MyViewBiaoshi=" + MyViewBiaoshi);
        // 新数据是否拼接在已有数据之前
        boolean isAppend = false;

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TrendaPackage trendaPackage = trendaPackages.get(i);
                putData[i][0] = trendaPackage.getM_lDate();
                putData[i][1] = trendaPackage.getM_lOpenPrice();
                putData[i][2] = trendaPackage.getM_lMaxPrice();
                putData[i][3] = trendaPackage.getM_lMinPrice();
                putData[i][4] = trendaPackage.getM_lClosePrice();
                int total = trendaPackage.getM_lTotal();
                // 成交量按无符号数处理
                putVolData[i] = total < 0 ? total + 4294967296L : total;
                // Volume is read as unsigned 32-bit: −294967296 becomes 4000000000, and column 5
                // holds that divided by 10000, i.e. 400000.
                putData[i][5] = (int) (putVolData[i] / 10000L);
                putData[i][6] = trendaPackage.getM_lMoney();
            }

            // Merge rule, with both arrays ascending by date and the reply's last date compared
            // with the stored first and last: older than all stored bars, prepend everything;
            // equal to the first stored bar, prepend all but that bar (a single bar adds nothing
            // and returns); at or after the last stored bar, replace the series; otherwise prepend
            // only the reply's bars older than the first stored one, or return when there are
            // none.
            int copy_count;
            if (k_temp != null) {
                if (putData[count - 1][0] < k_temp[0][0]) {
                    copy_count = count;
                    isAppend = true;
                } else if (putData[count - 1][0] == k_temp[0][0]) {
                    // requestPastData is reset on every path that ends a past-data reply, these
                    // early returns included.
                    if (count == 1) {
                        klinesview.requestPastData = false;
                        return;
                    }
                    copy_count = count - 1;
                    isAppend = true;
                } else if (putData[count - 1][0] >= k_temp[k_temp.length - 1][0]) {
                    copy_count = count;
                } else {
                    if (putData[0][0] >= k_temp[0][0]) {
                        klinesview.requestPastData = false;
                        return;
                    }
                    copy_count = count;
                    // Example: stored dates 5 to 9, reply dates 2 to 7: 5, 6 and 7 are not older,
                    // so copy_count drops from 6 to 3 and bars 2, 3 and 4 are prepended.
                    for (int i = count - 1; i >= 0; i--) {
                        if (putData[i][0] >= k_temp[0][0]) {
                            copy_count--;
                        }
                    }
                    isAppend = true;
                }
            } else {
                copy_count = count;
            }

            long[] kLineVol;
            if (isAppend) {
                int[][] tempk = new int[k_temp.length + copy_count][];
                System.arraycopy(putData, 0, tempk, 0, copy_count);
                System.arraycopy(k_temp, 0, tempk, copy_count, k_temp.length);
                kLineVol = new long[k_temp.length + copy_count];
                System.arraycopy(putVolData, 0, kLineVol, 0, copy_count);
                System.arraycopy(v_temp, 0, kLineVol, copy_count, k_temp.length);
                // The offset moves by the number of prepended bars, capped at the last full page.
                // Example: 200 stored bars, offset 100, 150 prepended, getKLineSize() 60: cap 350
                // − 60 = 290, offset min(250, 290) = 250. It is applied only when the reply's
                // period is the one on screen.
                int index = Math.max(0, tempk.length - klinesview.getKLineSize());
                index = Math.min(mStockData.getKLineOffset() + copy_count, index);
                if (period == mKLinePeriod_temp) {
                    klinesview.setKLineOffset(index);
                }
                putData = tempk;
            } else {
                kLineVol = putVolData;
            }
            mStockData.setKData(putData, period);
            mStockData.setKVolData(kLineVol, period);
        }
        if (isAppend)
            klinesview.requestPastData = false;
        // The heat data is rebuilt only after daily bars change.
        if (period == KLinePeriod.PERIOD_DAY) {
            mReduDataManager.initRedu();
        }
        // The flag is true only for a non-prepend result of the period on screen; prepends and
        // other periods redraw with false.
        klinesview.updateCurrentIndexData(!isAppend && (period == mKLinePeriod_temp));
        // An empty reply starts nothing. Day leads to week and week to month, each once and only
        // when that period is still empty; the later links are blocked by their flags starting
        // true.
        if (count > 0) {

            if (period == KLinePeriod.PERIOD_DAY && !mPreGetData_KLINE_WEEK) {// 日
                if (mStockData.getKData(KLinePeriod.PERIOD_WEEK) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_WEEK).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_WEEK);
                    mPreGetData_KLINE_WEEK = true;
                }
            } else if (period == KLinePeriod.PERIOD_WEEK && !mPreGetData_KLINE_MONTH) {// 周
                if (mStockData.getKData(KLinePeriod.PERIOD_MONTH) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_MONTH).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_MONTH);
                    mPreGetData_KLINE_MONTH = true;
                }
            } else if (period == KLinePeriod.PERIOD_MONTH && !mPreGetData_KLINE_5_MIN) {// 月
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_5) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_MIN_5).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_5_MIN);
                    mPreGetData_KLINE_5_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_5 && !mPreGetData_KLINE_15_MIN) {// 5分
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_15) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_MIN_15).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_15_MIN);
                    mPreGetData_KLINE_15_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_15 && !mPreGetData_KLINE_30_MIN) {// 15分
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_30) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_MIN_30).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_30_MIN);
                    mPreGetData_KLINE_30_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_30 && !mPreGetData_KLINE_60_MIN) {// 30分
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_60) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_MIN_60).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_60_MIN);
                    mPreGetData_KLINE_60_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_60 && !mPreGetData_KLINE_120_MIN) {// 60分
                if (mStockData.getKData(KLinePeriod.PERIOD_HOUR_2) == null
                        || mStockData.getKData(KLinePeriod.PERIOD_HOUR_2).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_120_MIN);
                    mPreGetData_KLINE_120_MIN = true;
                }
            }
        }
    }

    /**
     * Handles tab and navigation clicks. Fast repeats are ignored; offline it shows a toast and
     * hides fl_fragmen but still handles the click.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (BasicUtils.ShouYeisFastDoubleClick()) {
                return;
            }
            if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
                DUtils.toastShow(R.string._018004);
                fl_fragmen.setVisibility(View.GONE);
            }
            int id = view.getId();
            // Heat tab: requests daily bars, shows the K-line chart on the day period with index
            // model 9, resets the minute label to "分钟", and shows fl_fragmen while no daily bars
            // exist.
            if (id == R.id.tv_redu) {
                MyViewBiaoshi = 100;
                getHistory((short) 16, (short) 200, (short) 1, "b");
                ll_fenshi_wuri.setVisibility(View.GONE);
                fenshi_view.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_DAY, true);
                klinesview.changeIndexModelType(9);
                huodong_fenzhong.setText("分钟");
                if (mStockData.getKData(KLinePeriod.PERIOD_DAY) == null)
                    fl_fragmen.setVisibility(View.VISIBLE);
                setSelectMenu();
            } else if (id == R.id.ll_Before_hangqing) {
                // Finds the current security in the static list by code and name; previous needs
                // an index above 0, next one below size − 1, and an entry not found leaves −1 so
                // nothing happens. A neighbour is opened through startActivity, then this screen
                // closes with onBackPressed and no transition animation.
                if (use_list_code_bean && list != null && list.size() > 1
                        && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                    CodeBean codeBean = null;
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == null)
                            continue;
                        if (code.equals(list.get(i).code) && name.equals(list.get(i).name)) {
                            index = i;
                            break;
                        }
                    }
                    if (index > 0) {
                        codeBean = list.get(index - 1);
                    }
                    if (codeBean != null) {
                        BaseDetailsView.startActivity(getActivity(), codeBean, list);
                        onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                }
            } else if (id == R.id.ll_next_hangqing) {
                if (use_list_code_bean && list != null && list.size() > 1
                        && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                    CodeBean nextCodeBean = null;
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == null)
                            continue;
                        if (code.equals(list.get(i).code) && name.equals(list.get(i).name)) {
                            index = i;
                            break;
                        }
                    }

                    if (index >= 0 && index < (list.size() - 1))
                        nextCodeBean = list.get(index + 1);
                    if (nextCodeBean != null) {
                        BaseDetailsView.startActivity(getActivity(), nextCodeBean, list);
                        onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                }
            }
        }
    };

    /**
     * True when MarketUtil returns a non-blank session string for the category; it re-reads
     * MarketUtil rather than using the open_close_time field.
     */
    protected boolean isOpenCloseTimeCorrect() {
        String open_close_time = null;
        if (mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                || mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
            open_close_time = MarketUtil.getOpen_Close_Time(getApplicationContext(), code_type);
        } else
            open_close_time = MarketUtil.getStock_Open_Close_Time(getApplicationContext(), code_type);
        if (open_close_time == null || "".equals(open_close_time.trim())) {
            return false;
        }
        return true;
    }

    /**
     * Tells whether now is before the close of the trading date MarketUtil reports. The close is
     * GetDataLongTime(dataString) plus the last token in minutes; when a fourth token exists, is
     * not "1" and is smaller than the first, a session crosses midnight and the close moves a day
     * later. Example: last token 900 adds 54,000,000 ms; first 1260 and fourth 150 add a further
     * 86,400,000 ms. A blank session string gives false.
     */
    protected boolean isInkaipanTime() {
        String open_close_time = null;
        if (mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                || mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
            open_close_time = MarketUtil.getOpen_Close_Time(getApplicationContext(), code_type);
        } else {
            open_close_time = MarketUtil.getStock_Open_Close_Time(getApplicationContext(), code_type);
        }

        if (open_close_time == null || "".equals(open_close_time.trim())) {
            return false;
        }
        List<String> String_list = MarketUtil.getString(open_close_time);
        String dataString = null;
        if (mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                || mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
            dataString = MarketUtil.getDazong_Data(getApplicationContext(), code_type);
        } else {
            dataString = MarketUtil.getStock_Data(getApplicationContext(), code_type);
        }
        FunctionHelper.logI("isKaiPan nowDate=" + DATE_FORMAT_DATE.format(new Date()) + " dataString=" + dataString);
        long GetDataLongTime = MarketUtil.GetDataLongTime(dataString);
        Long Closetime = GetDataLongTime + Long.parseLong(String_list.get(String_list.size() - 1)) * 60l * 1000l;
        Long Closetimenight = Closetime;
        // 跨夜交易时收盘时间顺延一天
        if (String_list.size() > 3 && !"1".equals(String_list.get(3))
                && Double.parseDouble(String_list.get(0)) - Double.parseDouble(String_list.get(3)) > 0) {
            Closetimenight = Closetime + 1l * 24l * 60l * 60l * 1000l;
        }

        if (System.currentTimeMillis() < Closetimenight)
            return true;
        return false;
    }

    //弹出K线参数选择菜单
    public void showPopo() {

    }

    /**
     * Allows the top pull unless the intraday tab is shown with the tick panel visible and the
     * touch lands on the tick list. The touch, relative to the refresh layout, is shifted by the
     * difference of the two views' screen positions and tested against the list's hit rectangle; a
     * hit returns false.
     */
    public boolean canPullFromTop(float x, float y) {
        if (mPullRefreshLayout == null || ll_fenshilist == null
                || MyViewBiaoshi != 0) {
            return true;
        }
        // 触摸点落在分笔列表内时不允许拉动
        if (ll_gupiao_mingxi != null && ll_gupiao_mingxi.getVisibility() == View.VISIBLE) {
            int loc1[] = new int[2];
            int loc2[] = new int[2];
            mPullRefreshLayout.getLocationOnScreen(loc1);
            ll_fenshilist.getLocationOnScreen(loc2);
            int touchX = (int) x - loc2[0] + loc1[0];
            int touchY = (int) y - loc2[1] + loc1[1];
            Rect rect = new Rect();
            ll_fenshilist.getHitRect(rect);
            if (rect.contains(touchX, touchY)) {
                return false;
            }
        }
        return true;

    }

    /**
     * First applies category rules: GUPIAO needs the news or announcement panel visible,
     * GUONEIZHISHU, ZHISHU and WAIHUI need the news panel, and DAZONG has no such rule; then the
     * same tick-list test as canPullFromTop.
     */
    public boolean canPullFromBottom(float x, float y) {
        if (mCodeType == CODE_TYPE.CODE_TYPE_GUPIAO
                && ll_xinwen_layout.getVisibility() != View.VISIBLE
                && ll_gonggao_layout.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (mCodeType == CODE_TYPE.CODE_TYPE_GUONEIZHISHU
                && ll_xinwen_layout.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU
                && ll_xinwen_layout.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI
                && ll_xinwen_layout.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (mPullRefreshLayout == null || ll_fenshilist == null
                || MyViewBiaoshi != 0) {
            return true;
        }
        // 触摸点落在分笔列表内时不允许拉动
        if (ll_gupiao_mingxi != null && ll_gupiao_mingxi.getVisibility() == View.VISIBLE) {
            int loc1[] = new int[2];
            int loc2[] = new int[2];
            mPullRefreshLayout.getLocationOnScreen(loc1);
            ll_fenshilist.getLocationOnScreen(loc2);
            int touchX = (int) x - loc2[0] + loc1[0];
            int touchY = (int) y - loc2[1] + loc1[1];
            Rect rect = new Rect();
            ll_fenshilist.getHitRect(rect);
            if (rect.contains(touchX, touchY)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Highlights the label and underline for MyViewBiaoshi: 0 to 4 and 100 have their own, every
     * other value uses the minute label. All labels get the normal color for the current mode and
     * the selected one the highlight; all underlines are hidden and the selected one shown.
     * tv_redu and redu_line are null-checked; the other views are used directly.
     */
    protected void setSelectMenu() {
        TextView selectv = tv_fenshi;
        View line = fenshi_line;
        int tjx_type = MyViewBiaoshi;
        if (tjx_type == 0) {
            selectv = tv_fenshi;
            line = fenshi_line;
        } else if (tjx_type == 1) {
            selectv = tv_wuri;
            line = wuri_line;
        } else if (tjx_type == 2) {
            selectv = tv_rik;
            line = rik_line;
        } else if (tjx_type == 3) {
            selectv = tv_zhouk;
            line = zhouk_line;
        } else if (tjx_type == 4) {
            selectv = tv_yuek;
            line = yuek_line;
        } else if (tjx_type == 5) {
            selectv = huodong_fenzhong;
            line = fenzhong_line;
        } else if (tjx_type == 100) {
            selectv = tv_redu;
            line = redu_line;
        } else {
            selectv = huodong_fenzhong;
            line = fenzhong_line;
        }

        //底部悬浮字体颜色适配
        if (AboutController.getNightModle(this)) {
            tv_fenshi.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_wuri.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_rik.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_zhouk.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_yuek.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            if (tv_redu != null) {
                tv_redu.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            }
            selectv.setTextColor(getResources().getColor(R.color.zixuan_bai));
        } else {
            tv_fenshi.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_wuri.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_rik.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_zhouk.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_yuek.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            if (tv_redu != null) {
                tv_redu.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            }
            selectv.setTextColor(getResources().getColor(R.color.zixuan_back_bai));
        }

        fenshi_line.setVisibility(View.GONE);
        yuek_line.setVisibility(View.GONE);
        zhouk_line.setVisibility(View.GONE);
        fenzhong_line.setVisibility(View.GONE);
        rik_line.setVisibility(View.GONE);
        wuri_line.setVisibility(View.GONE);
        if (redu_line != null) {
            redu_line.setVisibility(View.GONE);
        }
        line.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the model object itself, the same one initBaseView handed to ReduDataManager, so
     * callers see later changes without calling again.
     */
    @Override
    public StockData getDataModel() {
        return mStockData;
    }

    /**
     * Requests older bars for the selected tab from offset − 1 (0 stays 0, 200 becomes 199). For
     * day through 60 minutes NTotalNum is 150 times NCycleOfData, e.g. month 4500 = 150 × 30. Tabs
     * 0, 1, 10 and 11 request nothing.
     */
    @Override
    public void requestPastKData(int offset) {
        int begin_index = offset;
        if (begin_index > 0)
            begin_index -= 1;
        int viewType = MyViewBiaoshi;
        if (viewType == 2 || viewType == 100) {// 日
            getHistory((short) 16, (short) 150, (short) 1, "b", begin_index);
        } else if (viewType == 3) {// 周
            getHistory((short) 16, (short) 1050, (short) 7, "c", begin_index);
        } else if (viewType == 4) {// 月
            getHistory((short) 16, (short) 4500, (short) 30, "d", begin_index);
        } else if (viewType == 5) {// 5分
            getHistory((short) 48, (short) 150, (short) 1, "e", begin_index);
        } else if (viewType == 6) {
            getHistory((short) 48, (short) 450, (short) 3, "f", begin_index);
        } else if (viewType == 7) {
            getHistory((short) 48, (short) 900, (short) 6, "g", begin_index);
        } else if (viewType == 8) {
            getHistory((short) 48, (short) 1800, (short) 12, "h", begin_index);
        } else if (viewType == 9) {
            getHistory((short) 48, (short) 4800, (short) 24, "i", begin_index);
        }
    }

    /**
     * The K-line detail panel is refreshed only in portrait.
     */
    @Override
    public void updateKChartDetailView() {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mKLineDetailView.setDetailData();
        }
    }

    @Override
    public void updateLandScapeViewVisibility(boolean s) {
    }

    /**
     * Showing is portrait-only and refreshes the panel's data first; hiding works in any
     * orientation.
     */
    @Override
    public void setKChartDetailViewVisible(boolean visible) {
        if(visible) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mKLineDetailView.setDetailData();
                mKLineDetailView.setVisibility(View.VISIBLE);
                mKLineDetailView.invalidate();
            }
        }
        else {
            mKLineDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * As for the K-line panel: shown only in portrait, hidden in any orientation.
     */
    @Override
    public void setMinChartDetailViewVisible(boolean visible) {
        if(visible) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mMinDetailView.setVisibility(View.VISIBLE);
            }
        }
        else {
            mMinDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMinChartDetailView() {
        if(mMinDetailView != null) {
            mMinDetailView.invalidate();
        }
    }

    @Override
    public void showKChartParaSelectMenu() {
        showPopo();
    }

    @Override
    public boolean isNight() {
        return isNight;
    }

    @Override
    public void changeKLinePeriod(KLinePeriod newPeriod) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
