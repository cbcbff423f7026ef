/*
 * Base activity for an instrument detail screen. It sends minute-series, multi-day, tick, quote
 * and K-line requests over the socket controller, and turns the binary replies into the arrays in
 * mStockData that the chart containers draw. Requests go out from mRequestHandler on the main
 * thread. That handler chains follow-up requests: a minute reply queues ticks and 1-minute bars,
 * and each K-line reply queues the next empty period. It also re-arms itself every 15 seconds to
 * refetch data that has fallen a minute or more behind the clock. Replies enter through
 * setFenshiData, setDuoriFenshiData, setFenBiData, getKChartValue and setRealTimeData; tick
 * parsing and cache reads run on a private HandlerThread and come back as posted messages.
 * initBaseView must run before onPostCreate, getMyIntent needs the sub-thread handler built in
 * onCreate, and onDestroy writes the model to the file cache that getMyIntent reads.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.baseview.BaseDetailsView.CODE_TYPE;
import com.vallatec.fx_hang_qing_library.optional.controller.ReduDataManager;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.util.MarketUtil;
import com.vallatec.fx_hang_qing_library.optional.util.MoreUtils;
import com.vallatec.fx_hang_qing_library.optional.util.StockFileCache;
import com.vallatec.fx_hang_qing_library.optional.widget.KChartMoveDetailView;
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
 * Holds the per-instrument state that every handler shares: code, code_type, priceunt,
 * open_close_time, the current view in MyViewBiaoshi and the StockData model. The ActivityHolder
 * callbacks near the end let the chart views read that model, show detail overlays and ask for
 * older K-line bars.
 */
public class BaseDetailsViewFutures extends BaseFragmentActivity implements ActivityHolder, OnLoadMoreListener,
        OnRefreshListener {
    /**
     * Within this class it only formats the current time for the log line in isInkaipanTime.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * The live model that every chart reads. getMyIntent may replace it with a cached copy when
     * the device is offline, and onDestroy saves it back to the file cache.
     */
    protected StockData mStockData = new StockData();
    /**
     * Copy read from the file cache on the sub thread. MSG_STOCK_DATA_CAHCE_READY takes from it
     * only the K-line periods that mStockData still lacks.
     */
    protected StockData mStockDataCache;
    /**
     * Pull-to-refresh container. It may be missing from a layout, so initBaseView and the pull
     * checks test it for null.
     */
    protected SmartRefreshLayout mPullRefreshLayout;
    /**
     * Message codes for mRequestHandler. Its switch picks a case by these values, so each code
     * must stay distinct from the others and from the two sub-thread codes. Chained from 257 they
     * run 257 to 265, then 272 to 281.
     */
    public static final int MSG_REQUEST_DUORI_FENSHI_1 = 257;
    public static final int MSG_REQUEST_DUORI_FENSHI_2 = MSG_REQUEST_DUORI_FENSHI_1 + 1;
    public static final int MSG_REQUEST_FEN_BI = MSG_REQUEST_DUORI_FENSHI_2 + 1;
    public static final int MSG_REQUEST_KLINE_DAY = MSG_REQUEST_FEN_BI + 1;
    public static final int MSG_REQUEST_KLINE_WEEK = MSG_REQUEST_KLINE_DAY + 1;
    public static final int MSG_REQUEST_KLINE_MONTH = MSG_REQUEST_KLINE_WEEK + 1;
    public static final int MSG_REQUEST_KLINE_1_MIN = MSG_REQUEST_KLINE_MONTH + 1;
    public static final int MSG_REQUEST_KLINE_5_MIN = MSG_REQUEST_KLINE_1_MIN + 1;
    public static final int MSG_REQUEST_KLINE_15_MIN = MSG_REQUEST_KLINE_5_MIN + 1;
    /**
     * Evaluates to 265 + 7 = 272, and every later main-thread code continues from this value.
     */
    public static final int MSG_REQUEST_KLINE_30_MIN = MSG_REQUEST_KLINE_15_MIN + 7;
    public static final int MSG_REQUEST_KLINE_60_MIN = MSG_REQUEST_KLINE_30_MIN + 1;
    public static final int MSG_REQUEST_KLINE_120_MIN = MSG_REQUEST_KLINE_60_MIN + 1;
    public static final int MSG_STOCK_DATA_CAHCE_READY = MSG_REQUEST_KLINE_120_MIN + 1;
    public static final int MSG_UPDATE_LIST_VIEW_FEN_BI = MSG_STOCK_DATA_CAHCE_READY + 1;
    public static final int MSG_REQUEST_KLINE_240_MIN = MSG_UPDATE_LIST_VIEW_FEN_BI + 1;
    /**
     * Background thread for tick parsing and cache reads, started in onCreate and quit in
     * onDestroy.
     */
    private HandlerThread mSubThread;
    private Handler mSubThreadHandler;
    /**
     * Sub-thread codes 4113 and 4114, handled only by handleMessageInSubThread and never by
     * mRequestHandler.
     */
    public static final int MSG_SUB_LOAD_CACHE_STOCK_DATA = 4113;
    public static final int MSG_REQUEST_FEN_BI_REAL = MSG_REQUEST_KLINE_240_MIN + 1;
    public static final int MSG_SUB_THREAD_PARSE_FEN_BI_DATA = MSG_SUB_LOAD_CACHE_STOCK_DATA + 1;
    public static final int MSG_REQUEST_MINUTE_CHECK = MSG_REQUEST_FEN_BI_REAL + 1;
    public static final int MSG_REQUEST_FEN_SHI = MSG_REQUEST_MINUTE_CHECK + 1;
    public static final int MSG_REQUEST_REAL_TIME = MSG_REQUEST_FEN_SHI + 1;
    /**
     * Formats the clock as yyyyMMddHHmm for the minute-gap checks. The digits are parsed as a
     * number and reduced with % 1E09, and the last four digits are then read as HHmm.
     */
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    protected Typeface mTypeFace;//DIN-Medium.otf
    protected FragmentActivity mContext;
    /**
     * 传过来code
     */
    protected String code;
    protected String codeString;
    protected String name;// 名称
    protected String m_lPreClose1;// 前一天的收盘价
    /**
     * Session boundaries from MarketUtil. getStockDataTimes, getMinTotalPoint, getTimeString and
     * getTime split this text on '[', ']' and '-', and isInkaipanTime reads it through
     * MarketUtil.getString.
     */
    protected String open_close_time;// 开收盘时间
    /**
     * Trading-date digits. isInkaipanTime turns them into a base timestamp, and setDuoriFenshiData
     * uses them as the day key when a reply carries date 0.
     */
    protected String dataString = "0";// 交易日期

    protected short code_type;// 品种类型
    /**
     * Divisor that turns the integer prices from the wire into decimal prices. It is forced to
     * 100000 for CODE_TYPE_WAIHUI.
     */
    protected double priceunt;// 价格单位

    protected MinChartMoveLineDetailViewFutures mMinDetailView;//分时的线

    /**
     * Last latest price and cumulative volume seen by setRealTimeData. Both start at 0, so the
     * first quote only sets the baseline and yields no volume delta.
     */
    protected double m_lNewPrice_old, m_lTotal_old;
    /**
     * 当前界面：0=分时，2=日K，3=周K，4=月K，5=5分钟，6=15分钟，7=30分钟，8=60分钟，9=120分钟，10=240分钟，11=1分钟，100=热度
     */
    protected int MyViewBiaoshi = 0;
    /**
     * When true the single-day chart shows all minTotalPoint points; otherwise it shows 180.
     * setSelectMenu also uses it to pick which minute tab to highlight.
     */
    protected boolean fenshiAll = false;
    protected int indexBiaoshi = 0;
    protected FenbiAdapter fenbidapter;
    /**
     * List bound to the tick adapter. It changes only on the main thread, where it is refilled
     * from parsedFenbilist under mLock.
     */
    protected List<AnsStockTickDate> fenbilist = new ArrayList<>();
    /**
     * Filled by the sub thread after each parse and copied into fenbilist by
     * MSG_UPDATE_LIST_VIEW_FEN_BI.
     */
    protected List<AnsStockTickDate> parsedFenbilist = new ArrayList<>();

    /**
     * Guards parsedFenbilist between the sub thread that rebuilds it and the main thread that
     * copies it.
     */
    protected Object mLock = new Object();

    protected XListViewScrollIsGroup ll_fenshilist;
    /**
     * 实时行情列表
     */
    protected List<MyRealTime2> realTime2s = new ArrayList<>();
    /**
     * 最新价数据模型
     */
    protected MyRealTime2 myRealTime2;
    /**
     * 分时数据--用于画图
     */
    protected List<TimeShare> listtimeShares = new ArrayList<>();
    /**
     * 多日分时数据
     */
    protected int myindex = 0;
    /**
     * Date keys of the days merged so far, as text for the chart labels. It is kept parallel to
     * MyDateTimeInt, which drives the sort and duplicate checks.
     */
    protected List<String> MyDateTime = new ArrayList<>();
    protected List<Integer> MyDateTimeInt = new ArrayList<>();
    /**
     * Points of every merged day, minTotalPoint per day, in the same ascending date order as
     * MyDateTimeInt.
     */
    protected List<TimeShare> timeSharesWuri = new ArrayList<>();
    /**
     * 标题view
     * 分时线，上下控件
     */
    protected View fenshi_line, line_1fen, line_5fen, line_15fen, line_30fen, fenzhong_line,
            rik_line, yuek_line, zhouk_line, wuri_line, redu_line, ll_fenshi_wuri, all_fenshi_line;
    protected TextView tv_fenshi, huodong_fenzhong, tv_wuri,
            tv_rik, tv_zhouk, tv_yuek, tv_1fen, tv_5fen, tv_15fen, tv_30fen, all_tv_fenshi,
            tv_redu;
    protected LinearLayout jiankuang_layout, caiwu_layout, ll_gonggao_layout,
            ll_pankou_layout;
    protected MinChartContainerFutures fenshi_view;

    protected MinChartContainer dt_wuri_timesview;//多天分时
    protected KChartContainerFutures klinesview;
    protected KChartMoveLineDetailViewFutures mKLineDetailView;
    protected KChartMoveDetailView mKChartMoveDetailView;
    private LinearLayout ll_gupiao_mingxi;
    protected FrameLayout fl_fragmen;
    protected LinearLayout ll_next_hangqing, ll_Before_hangqing;
    /**
     * Read from the intent extra. Together with the static list it enables the previous and next
     * instrument buttons.
     */
    protected boolean use_list_code_bean = false;
    /**
     * Static, so every instance shares it. startActivity overwrites it, possibly with null, before
     * each launch, and the prev/next buttons search it.
     */
    protected static ArrayList<CodeBean> list;
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * Night-mode flag read once in onCreate. It chooses the K-line scroll arrows and is returned
     * by isNight.
     */
    protected boolean isNight = false;
    private ReduDataManager mReduDataManager;

    /**
     * 获取分笔股票逐笔成交的
     *
     * @param stockTick
     * @return 单日的 列表
     */
    public static List<AnsStockTickDate> getStockTickEntity(byte[] stockTick) {
        // The header struct is packed once while empty, only to learn its byte length. The same
        // trick gives the per-record length below.
        AnsStockTickDateByte ansStockTickDateByte = new AnsStockTickDateByte();
        List<AnsStockTickDate> ansStockTickDateList = new ArrayList<AnsStockTickDate>();
        int length = 0;
        try {
            length = JavaStruct.pack(ansStockTickDateByte).length;
            byte[] outBytes = new byte[length];
            // Too little data for even the header gives an empty list, not null; null is kept for
            // a struct parse failure.
            if (stockTick == null || stockTick.length < length) {
                return ansStockTickDateList;
            }
            System.arraycopy(stockTick, 0, outBytes, 0, length);
            JavaStruct.unpack(ansStockTickDateByte, outBytes);
            // 请求过来的所有分笔
            int mSize = DataByteUtil.byteToInt(ansStockTickDateByte.m_nSize);
            // 每个分笔所占位数
            int stockTickDateByteLenght = JavaStruct
                    .pack(new StockTickDateByte()).length;
            // Records follow the header back to back at a fixed length, so the body needs record
            // length * mSize bytes. With an H-byte header and three records of R bytes each, the
            // reply must hold at least H + 3R bytes.
            byte[] mStockTickDateByte = new byte[stockTickDateByteLenght * mSize];
            // A truncated body yields an empty list rather than a partial one, so callers never
            // see a cut-off tick sequence.
            if (stockTick.length < length + mStockTickDateByte.length) {
                return ansStockTickDateList;
            }
            System.arraycopy(stockTick, length, mStockTickDateByte, 0,
                    mStockTickDateByte.length);
            // Each record is copied out of the body at offset i * record length and unpacked on
            // its own into a fresh struct.
            for (int i = 0; i <= mSize - 1; i++) {
                byte[] outStockTickDate = new byte[stockTickDateByteLenght];
                StockTickDateByte stockTickDate = new StockTickDateByte();
                System.arraycopy(mStockTickDateByte, stockTickDateByteLenght * i,
                        outStockTickDate, 0, outStockTickDate.length);
                JavaStruct.unpack(stockTickDate, outStockTickDate);
                AnsStockTickDate ansStockTickDate = new AnsStockTickDate();
                // Time is read as a short and the latest, volume, buy and sell amounts as ints.
                // The prices are left undivided here; priceunt is not applied.
                ansStockTickDate
                        .setM_nTime(DataByteUtil.byteToShort(stockTickDate.m_nTime));

                ansStockTickDate.setM_lNewPrice(DataByteUtil
                        .byteToInt(stockTickDate.m_lNewPrice));
                ansStockTickDate.setM_lCurrent(DataByteUtil
                        .byteToInt(stockTickDate.m_lCurrent));

                ansStockTickDate.setM_lBuyPrice(DataByteUtil
                        .byteToInt(stockTickDate.m_lBuyPrice));
                ansStockTickDate.setM_lSellPrice(DataByteUtil
                        .byteToInt(stockTickDate.m_lSellPrice));


                ansStockTickDateList.add(ansStockTickDate);
            }
            FunctionHelper.logI("Fenbi list.size="+ansStockTickDateList.size()+" size="+mSize);
        } catch (StructException e) {
            e.printStackTrace();
            return null;
        }
        return ansStockTickDateList;
    }

    /**
     * 为画分时添加时间点
     */
    public static int getStockDataTimes(String open_close_time, int mindexs) {
        int mFenShiTime = 0;// 时间点--分钟
        // An empty open_close_time skips all parsing and returns convertTimes(0), which is 0.
        if (!TextUtils.isEmpty(open_close_time)) {
            List<String> times_list = new ArrayList<String>();
            // Splitting on '[', ']' and '-' leaves only the numbers. Tokens equal to "1" are
            // dropped, so the rest are read in pairs of session start and end minutes.
            StringTokenizer token = new StringTokenizer(open_close_time, "[]-");
            while (token.hasMoreTokens()) {
                String tokenString = token.nextToken();
                if (!"1".equals(tokenString)) {
                    times_list.add(tokenString);
                }
            }
            // The branch follows the token count: 8 or more means four sessions, exactly 6 means
            // three, and 4, 5 or 7 means two. Exactly 2 means one session, while 1 or 3 tokens
            // leave the time at 0.
            if (times_list.size() >= 8) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));//上
                int sendtime2 = Integer.parseInt(times_list.get(2));
                int endtime2 = Integer.parseInt(times_list.get(3));//下
                int sendtime3 = Integer.parseInt(times_list.get(4));
                int endtime3 = Integer.parseInt(times_list.get(5));
                int sendtime4 = Integer.parseInt(times_list.get(6));
                int endtime4 = Integer.parseInt(times_list.get(7));
                // The index counts minutes from the first open. When it passes a session's end,
                // that session's length is subtracted and the rest is added to the next start.
                // With sessions 570-690 and 780-900, index 130 gives 700, which passes 690, so 130
                // - 120 = 10 is added to 780 and gives 790, which convertTimes turns into 1310. An
                // index landing exactly on an end stays in that session, so index 120 gives 690,
                // or 1130.
                mFenShiTime = mindexs + sendtime;
                if (mFenShiTime > endtime) {
                    int lastendtime = endtime - sendtime;
                    int lastwaidtime = mindexs - lastendtime;
                    mFenShiTime = lastwaidtime + sendtime2;
                    if (mFenShiTime > endtime2) {
                        int lastendtime2 = endtime2 - sendtime2;
                        int lastwaidtime2 = lastwaidtime - lastendtime2;
                        mFenShiTime = lastwaidtime2 + sendtime3;
                        if (mFenShiTime > endtime3) {
                            int lastendtime3 = endtime3 - sendtime3;
                            int lastwaidtime3 = lastwaidtime2 - lastendtime3;
                            mFenShiTime = lastwaidtime3 + sendtime4;
                        }
                    }
                }
            } else if (times_list.size() == 6) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));//上
                int sendtime2 = Integer.parseInt(times_list.get(2));
                int endtime2 = Integer.parseInt(times_list.get(3));//下
                int sendtime3 = Integer.parseInt(times_list.get(4));
                int endtime3 = Integer.parseInt(times_list.get(5));
                mFenShiTime = mindexs + sendtime;
                if (mFenShiTime > endtime) {
                    int lastendtime = endtime - sendtime;
                    int lastwaidtime = mindexs - lastendtime;
                    mFenShiTime = lastwaidtime + sendtime2;
                    if (mFenShiTime > endtime2) {
                        int lastendtime2 = endtime2 - sendtime2;
                        int lastwaidtime2 = lastwaidtime - lastendtime2;
                        mFenShiTime = lastwaidtime2 + sendtime3;
                    }
                }
            } else if (times_list.size() >= 4) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));//上
                int sendtime2 = Integer.parseInt(times_list.get(2));
                int endtime2 = Integer.parseInt(times_list.get(3));//下
                mFenShiTime = mindexs + sendtime;
                if (mFenShiTime > endtime) {
                    int lastendtime = endtime - sendtime;
                    int lastwaidtime = mindexs - lastendtime;
                    mFenShiTime = lastwaidtime + sendtime2;
                }
            } else if (times_list.size() == 2) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));
                // A single session never rolls over, so an index past its end gives a minute after
                // the close.
                mFenShiTime = mindexs + sendtime;
            }
        }
        return convertTimes(mFenShiTime);
    }

    /**
     * 获取股票的计算全部times
     */
    public static int getMinTotalPoint(String open_close_time) {
        int oTotalPoint = 0;
        if (!TextUtils.isEmpty(open_close_time)) {
            List<String> times_list = new ArrayList<String>();
            StringTokenizer token = new StringTokenizer(open_close_time, "[]-");
            while (token.hasMoreTokens()) {
                String tokenString = token.nextToken();
                if (!"1".equals(tokenString)) {
                    times_list.add(tokenString);
                }
            }
            // Points per day are the summed session lengths plus one. Sessions 570-690 and 780-900
            // give 120 + 120 + 1 = 241. The token counts choose branches the same way as in
            // getStockDataTimes.
            if (times_list.size() >= 8) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));//上
                int sendtime2 = Integer.parseInt(times_list.get(2));
                int endtime2 = Integer.parseInt(times_list.get(3));//下
                int sendtime3 = Integer.parseInt(times_list.get(4));
                int endtime3 = Integer.parseInt(times_list.get(5));
                int sendtime4 = Integer.parseInt(times_list.get(6));
                int endtime4 = Integer.parseInt(times_list.get(7));
                oTotalPoint = endtime - sendtime + endtime2 - sendtime2 + endtime3 - sendtime3 + endtime4 - sendtime4;
            } else if (times_list.size() == 6) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));//上
                int sendtime2 = Integer.parseInt(times_list.get(2));
                int endtime2 = Integer.parseInt(times_list.get(3));//下
                int sendtime3 = Integer.parseInt(times_list.get(4));
                int endtime3 = Integer.parseInt(times_list.get(5));
                oTotalPoint = endtime - sendtime + endtime2 - sendtime2 + endtime3 - sendtime3;
            } else if (times_list.size() >= 4) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));//上
                int sendtime2 = Integer.parseInt(times_list.get(2));
                int endtime2 = Integer.parseInt(times_list.get(3));//下
                oTotalPoint = endtime - sendtime + endtime2 - sendtime2;
            } else if (times_list.size() == 2) {
                int sendtime = Integer.parseInt(times_list.get(0));
                int endtime = Integer.parseInt(times_list.get(1));
                oTotalPoint = endtime - sendtime;
            } else {
                return 0;
            }
            oTotalPoint = oTotalPoint + 1;
        }
        return oTotalPoint;
    }


    /**
     * 分钟数转换为 HHmm
     */
    public static int convertTimes(int initTime) {
        // Splits the minutes of the day into hours and minutes and packs them as HHmm. For
        // example, 790 gives 13 * 100 + 10 = 1310, and 0 gives 0.
        int hour = initTime / 60;
        int minar = initTime - (initTime / 60) * 60;
        int convertTime = hour * 100 + minar;
        return convertTime;
    }

    /**
     * Wraps the separate fields in a CodeBean and opens the screen without a neighbour list, so
     * the prev/next buttons stay hidden.
     */
    public static boolean startActivity(Context context,  String code,String name,int code_type,String m_lPreClose1) {
        return startActivity(context, new CodeBean(code,name,code_type,m_lPreClose1),null);
    }
    public static boolean startActivity(Context context, CodeBean b) {
        return startActivity(context,b,null);
    }
    /**
     * Starts FuturesDetailsView only for the code types listed in the switch, passing the fields
     * as extras and flagging use_list_code_bean. Every path returns true, including code types
     * that start nothing. Each type listed here also has a group in initCodeType.
     */
    public static boolean startActivity(Context context, CodeBean b, ArrayList<CodeBean> alist) {
        FunctionHelper.logD("ArrayList<CodeBean>="+(alist != null ? alist.size():"null"));
        switch (b.m_codeType) {
            case -32512:
            case -32256:
            case 4352:
            case 4353:
            case 4354:
            case 4355:
            case 4356:
            case 4361:
            case 4364:
            case 4608:
            case 4609:
            case 4610:
            case 4611:
            case 4612:
            case 4614:
            case 4618:
            case 4619:
            case 4620:
            case 20752:
            case 20768:
            case 20784:
            case 20800:
            case 20832:
            case 20848:
            case 20880:
            case 20896:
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
                Intent intent = new Intent(context, FuturesDetailsView.class);
                intent.putExtra("code", b.code);
                intent.putExtra("code_type", (short) b.m_codeType);
                intent.putExtra("name", b.name);
                intent.putExtra("m_lPreClose1",b.m_lPreClose1);
                intent.putExtra("use_list_code_bean",true);
                // Stored before the start so that the new instance finds the list when
                // initBaseView decides whether to show the neighbour buttons.
                list =alist;
                context.startActivity(intent);
                return true;
            default:
                return true;
        }
    }

    protected void adjustFenbi() {
    }

    protected boolean isActivityResume = false;

    /**
     * Runs on mSubThread. Its results reach the main thread only through mRequestHandler messages
     * and the lock-guarded parsedFenbilist.
     */
    private void handleMessageInSubThread(Message msg) {
        switch (msg.what) {
            case MSG_SUB_LOAD_CACHE_STOCK_DATA: {
                // Pending duplicates are removed first, so a burst of load requests reads the
                // cache file once.
                mSubThreadHandler.removeMessages(MSG_SUB_LOAD_CACHE_STOCK_DATA);
                TypeToken<StockData> token = new TypeToken<StockData>() {
                };
                // The cache key is code + "_" + name, the same key that onDestroy writes from
                // mStockData.mCode and mStockData.mName.
                StockData stockDataCache = StockFileCache
                        .getInstance(getApplication())
                        .deserializeObjectFromCache(code + "_" + name,
                                "StockData", token);
                // A missing cache entry posts nothing, so the merge on the main thread never runs
                // for it.
                if (stockDataCache != null) {
                    FunctionHelper.logI("handleMessageInSubThread load OK");
                    mStockDataCache = stockDataCache;
                    mRequestHandler.sendEmptyMessage(MSG_STOCK_DATA_CAHCE_READY);
                }
            }
            break;
            case MSG_SUB_THREAD_PARSE_FEN_BI_DATA: {
                mSubThreadHandler.removeMessages(MSG_SUB_THREAD_PARSE_FEN_BI_DATA);
                // Parses whatever tick reply is stored when this runs. If a newer reply replaced
                // mMessageFenshi_fenbi_data after the post, the newer one is parsed.
                if (mMessageFenshi_fenbi_data != null) {

                    FunctionHelper.logI("fen bi data parse start ...");
                    List<AnsStockTickDate> tickDate = getStockTickEntity(mMessageFenshi_fenbi_data.date);
                    FunctionHelper.logI("fen bi data parse finish...");

                    // A null result from a struct error, or an empty one, leaves the displayed
                    // list as it was.
                    if (tickDate != null && tickDate.size() > 0) {
                        // Holding the lock keeps the main thread from copying parsedFenbilist
                        // while it is half rebuilt.
                        synchronized (mLock) {
                            parsedFenbilist.clear();
                            parsedFenbilist.addAll(tickDate);
                        }
                        mRequestHandler.sendEmptyMessage(MSG_UPDATE_LIST_VIEW_FEN_BI);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The font is loaded from assets once and later passed to the tick adapter.
        mTypeFace=Typeface.createFromAsset(mContext.getAssets(),"fonts/DIN-Medium.otf");
        isNight = AboutController.getNightModle(this);
        // The thread is started before its looper is requested, because getLooper returns null for
        // a thread that is not alive.
        mSubThread = new HandlerThread("ilvb_sub_thread");
        mSubThread.start();
        mSubThreadHandler = new Handler(mSubThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after finish are dropped, so no parse or cache read runs
                // for a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (msg != null) {
                    handleMessageInSubThread(msg);
                }
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // These containers are only assigned in initBaseView, so that method must already have run
        // during onCreate, or this throws NullPointerException. Each chart is cleared and rebuilt
        // from mStockData, which may already hold offline cache data.
        dt_wuri_timesview.getTreadPriceView().resetDataModel();
        dt_wuri_timesview.getTradeVolumnView().resetDataModel();
        dt_wuri_timesview.initViewData();

        fenshi_view.getTreadPriceView().resetDataModel();
        fenshi_view.getTradeVolumnView().resetDataModel();
        fenshi_view.initViewData();

        klinesview.updateCurrentIndexData(true);

        // Highlights the tab and underline for the starting MyViewBiaoshi.
        setSelectMenu();
    }

    @Override
    protected void onResume() {
        // Starts the 15-second refresh loop. The same flag gates tick requests in
        // MSG_REQUEST_FEN_BI_REAL and the checks inside the loop.
        isActivityResume = true;
        mRequestHandler.sendEmptyMessage(MSG_REQUEST_MINUTE_CHECK);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isActivityResume = false;
        // Stops the refresh loop while the screen is hidden; onResume starts it again.
        mRequestHandler.removeMessages(MSG_REQUEST_MINUTE_CHECK);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Quits the sub thread's looper, so later posts to mSubThreadHandler are not delivered.
        if (mSubThread != null) {
            mSubThread.quit();
        }
        // Only these three codes are cleared here. Every other message is dropped by
        // mRequestHandler itself once isFinishing is true.
        mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
        mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
        mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
        // The model is saved only when it holds minute data, so an empty screen does not overwrite
        // a useful cache entry.
        if (mStockData != null && mStockData.mMinData != null && mStockData.mMinData.length > 0) {
            StockFileCache
                    .getInstance(getApplication())
                    .serializeObjectToCache(
                            mStockData.mCode + "_" + mStockData.mName,
                            "StockData", mStockData);
        }
        super.onDestroy();
    }

    protected void initBaseView() {
        // Every chart field is assigned here, so this must run before onPostCreate and before any
        // reply handler touches the charts.
        mPullRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pull_refresh_layout);
        if (mPullRefreshLayout != null) {
            ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
            // The layout listens for refresh and load-more, but load-more stays disabled, and
            // onRefresh and onLoadMore do nothing in this class.
            classicsHeader.setEnableLastTime(false);
            mPullRefreshLayout.setRefreshHeader(classicsHeader);
            mPullRefreshLayout.setRefreshFooter(new SmartFooter(mContext));
            mPullRefreshLayout.setOnLoadMoreListener(this);
            mPullRefreshLayout.setOnRefreshListener(this);
            mPullRefreshLayout.setEnableLoadMore(false);
        }
        fenshi_view = (MinChartContainerFutures) findViewById(R.id.fenshi_view);
        fenshi_view.setHolder(this);
        // For CODE_TYPE_WAIHUI, CODE_TYPE_DAZONG and CODE_TYPE_ZHISHU, the single-day chart drops
        // its average line and shows volume, and the multi-day chart below drops both.
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                || mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            fenshi_view.setHasAvgLine(false);
            fenshi_view.setShowVolume(true);
        }
        mMinDetailView = (MinChartMoveLineDetailViewFutures) findViewById(R.id.min_move_line_detail);
        // Each detail view is bound to the container it describes, so its overlay values come from
        // that chart.
        mMinDetailView.setHolder(fenshi_view);

        dt_wuri_timesview = (MinChartContainer) findViewById(R.id.dt_wuri_timesview);
        dt_wuri_timesview.setWuri(true);
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                || mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            dt_wuri_timesview.setHasAvgLine(false);

            dt_wuri_timesview.setShowVolume(false);
        }
        dt_wuri_timesview.setHolder(this);

        klinesview = (KChartContainerFutures) findViewById(R.id.klinesview);
        klinesview.setHolder(this);
        mKLineDetailView = (KChartMoveLineDetailViewFutures) findViewById(R.id.kline_move_line_detail);
        mKLineDetailView.setHolder(klinesview);

        ll_next_hangqing = (LinearLayout) findViewById(R.id.ll_next_hangqing);
        ll_Before_hangqing = (LinearLayout) findViewById(R.id.ll_Before_hangqing);


        // The neighbour buttons appear only when this screen was opened with the list flag and a
        // shared list of at least two instruments. Otherwise they are hidden and get no listener.
        if (use_list_code_bean&&list!=null&&list.size()>1) {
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
        if (null != tv_redu) {
            // The group is hidden whenever the layout has tv_redu, whatever the code type.
            ViewGroup group_redu_reduce = (ViewGroup) findViewById(R.id.group_redu);
            if (null != group_redu_reduce) {
                group_redu_reduce.setVisibility(View.GONE);
            }
            if (mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                    || mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI
                    || mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {

            } else if (mCodeType == CODE_TYPE.CODE_TYPE_GUONEIZHISHU
                    && (!"1A0001".equals(code) && !"2A01".equals(code) && !"399006".equals(code))
                    || (mCodeType == CODE_TYPE.CODE_TYPE_GUPIAO)) {

            } else {

            }
        }


        // Day or night colours are applied to every chart and detail view once all of them are
        // bound, before the first draw.
        mKLineDetailView.changeLookFace();
        mMinDetailView.changeLookFace();
        fenshi_view.changeLookFace();
        dt_wuri_timesview.changeLookFace();
        klinesview.readLookFaceColor();
        // Day mode uses one pair of scroll arrows on opaque white (0xFFFFFFFF). Night mode uses
        // another pair on a translucent grey whose alpha byte is 0x33.
        if (!isNight) {
            klinesview.setMoveResource(R.drawable.iv_navagation_scroll_left,
                    R.drawable.iv_navagation_scroll_right, 0xFFFFFFFF);
        } else {
            klinesview.setMoveResource(R.drawable.lefght_top,
                    R.drawable.right_top, 0x33A8A8A8);
        }

        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == CODE_TYPE.CODE_TYPE_DAZONG
                || mCodeType == CODE_TYPE.CODE_TYPE_ZHISHU) {
            klinesview.isDisplayZhenFu = true;
        }
    }

    protected void initCodeType() {
        // Maps the numeric code_type from the intent to a CODE_TYPE group, which later picks
        // session sources, volume scaling and chart options. A value that is not listed keeps the
        // current mCodeType, which starts as CODE_TYPE_GUPIAO.
        switch (code_type) {
            case -32512:
            case -32256:
                mCodeType = CODE_TYPE.CODE_TYPE_WAIHUI;
                break;
            case 4361:
            case 4364:
            case 4614:
            case 4353:
            case 4354:
            case 4355:
            case 4356:
            case 4609:
            case 4610:
            case 4611:
            case 4612:
            case 4618:
            case 4619:
            case 4620:
                mCodeType = CODE_TYPE.CODE_TYPE_GUPIAO;
                break;
            case 20752:
            case 20768:
            case 20784:
            case 20800:
            case 20832:
            case 20848:
            case 20880:
            case 20896:
                mCodeType = CODE_TYPE.CODE_TYPE_ZHISHU;
                break;
            case 4352:
            case 4608:
                mCodeType = CODE_TYPE.CODE_TYPE_GUONEIZHISHU;
                break;
            case 21008:
            case 21504:
            case 21760:
            case 22272:
            case 22784:
            case 23045:
            case 23296:
            case 23040:
            case 23041:
            case 23042:
            case 23047:
            case 23048:
            case 23049:
            case 23050:
            case 23051:
            case 23052:
            case 23053:
                mCodeType = CODE_TYPE.CODE_TYPE_DAZONG;
                break;
            default:
                break;
        }

    }

    protected void getMyIntent() {
        // Must run after onCreate, because the online path posts to mSubThreadHandler. It must
        // also run before any request, since the request methods read the code, code_type and
        // open_close_time set here.
        Intent intent = getIntent();
        use_list_code_bean = intent.getBooleanExtra("use_list_code_bean",false);
        FunctionHelper.logD("use_list_code_bean="+use_list_code_bean);
        code = intent.getStringExtra("code");
        code_type = intent.getShortExtra("code_type", (short) 0);
        // Runs right after code_type is read, because the session, date and price-unit choices
        // below depend on mCodeType.
        initCodeType();


        /**
         * 从分时跳转过来的名称.
         */
        name = intent.getStringExtra("name");
        /**
         * 从分时跳转过来的m_lPreClose1
         */
        m_lPreClose1 = intent.getStringExtra("m_lPreClose1");

        // CODE_TYPE_WAIHUI and CODE_TYPE_DAZONG take their session times and trading date from one
        // MarketUtil source; every other group uses the stock source.
        if ((mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI || mCodeType == CODE_TYPE.CODE_TYPE_DAZONG)) {
            open_close_time = MarketUtil.getOpen_Close_Time(this.getApplicationContext(), this.code_type);
        } else {
            open_close_time = MarketUtil.getStock_Open_Close_Time(this.getApplicationContext(), this.code_type);
        }


        if ((mCodeType == CODE_TYPE.CODE_TYPE_DAZONG || mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI)) {
            dataString = MarketUtil.getDazong_Data(getApplicationContext(), this.code_type);
        } else {
            dataString = MarketUtil.getStock_Data(getApplicationContext(), this.code_type);
        }

        priceunt = MoreUtils.getPriceunit(this, this.code_type);
        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
            priceunt = 100000;
        }

        codeString = code;
        // Offline, the cached model replaces mStockData at once. Online, the cache is read on the
        // sub thread and merged only into K-line periods the live model lacks, so network replies
        // take precedence.
        if (!NetworkUtil.isNetworkConnected(this)) {
            TypeToken<StockData> token = new TypeToken<StockData>() {
            };
            StockData stockDataCache = StockFileCache
                    .getInstance(getApplication())
                    .deserializeObjectFromCache(code + "_" + name,
                            "StockData", token);
            if (stockDataCache != null) {
                mStockData = stockDataCache;
            }
        } else {
            mSubThreadHandler.sendEmptyMessage(MSG_SUB_LOAD_CACHE_STOCK_DATA);
        }

        FunctionHelper.logD("getMyIntent m_lPreClose1=" + m_lPreClose1);
        // An empty m_lPreClose1 sets 0, and one that does not parse is ignored, leaving the old
        // close. With "12345" and priceunt 1000 the close becomes 12.345.
        try {
            mStockData
                    .setmPreClosePrice(TextUtils.isEmpty(m_lPreClose1) ? 0 : (Double
                            .parseDouble(m_lPreClose1)) / priceunt);
        } catch (Exception e) {
        }
        // These fields are written after any cache swap, so they always come from the intent, not
        // from the cached copy.
        mStockData.open_close_time = open_close_time;
        mStockData.mCode = this.code;
        mStockData.mName = this.name;
        // The per-day point count is set only when session times exist; otherwise the model keeps
        // its previous count.
        if (!TextUtils.isEmpty(open_close_time)) {
            mStockData.setMinTotalPoint(getMinTotalPoint(open_close_time));
        }
        // The decimal length follows the unit: priceunt 1000 gives log10(1000) = 3, and 100000
        // gives 5.
        int decimalLen = (int) Math.log10((int) priceunt);

        if (mCodeType == CODE_TYPE.CODE_TYPE_WAIHUI) {
            mStockData.setmDecimalLen(decimalLen);
            mStockData.setmRealLen(5);
            if ("UDI".equals(code)) {
                mStockData.setmRealLen(3);
            } else {
                double m_lPreClose = mStockData.getmPreClosePrice();
                if (m_lPreClose < 10) {
                    mStockData.setmRealLen(4);
                } else if (m_lPreClose < 100) {
                    mStockData.setmRealLen(3);
                } else if (m_lPreClose < 1000) {
                    mStockData.setmRealLen(2);
                } else if (m_lPreClose < 10000) {
                    mStockData.setmRealLen(1);
                } else {
                    mStockData.setmRealLen(1);
                }
                mStockData.setmRealLen(5);
            }
        } else if (22272 == code_type || 21504 == code_type) {
            mStockData.setmDecimalLen(decimalLen);
            mStockData.setmRealLen(3);
        } else {
            mStockData.setmDecimalLen(decimalLen);
            mStockData.setmRealLen(2);
        }
        FunctionHelper.logD("getMyIntent code=" + code + " name=" + name + " mPreClosePrice=" + mStockData.mPreClosePrice + " DecimalLen=" + mStockData.getmDecimalLen() + " priceunt=" + priceunt + " openclose=" + open_close_time);
        // realTime2s is rebuilt only when the type, name, code and previous close are all present.
        // It holds just this instrument and is the list MSG_REQUEST_FEN_BI_REAL passes to
        // getFenbi. A parse failure happens before the reassignment, so the previous list and
        // myRealTime2 stay in place.
        if (this.code_type != 0 && this.name != null && this.code != null
                && !TextUtils.isEmpty(m_lPreClose1)) {
            try {
                double preClose1 = (Double.parseDouble(m_lPreClose1)) / priceunt;
                realTime2s = new ArrayList<>();
                myRealTime2 = new MyRealTime2();
                myRealTime2.setCode(this.code);
                myRealTime2.setM_codeType(this.code_type);
                myRealTime2.setName(this.name);
                myRealTime2.setPriceunit(priceunt + "");
                myRealTime2.setM_lPreClose1(preClose1);
                realTime2s.add(myRealTime2);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void changeKLinePeriod(KLinePeriod period) {
    }

    /**
     * 选择K线参数
     *
     * @param string
     */
    public void selectKlinePara(String string) {
        // Maps a label from the indicator menu to the index type number klinesview uses. Matching
        // is exact, and a label that matches nothing changes nothing.
        if ("成交量".equals(string)) {
            klinesview.changeIndexModelType(0);
        } else if ("MACD".equals(string)) {
            klinesview.changeIndexModelType(1);
        } else if ("BOLL".equals(string)) {
            klinesview.changeIndexModelType(7);
        } else if ("KDJ".equals(string)) {
            klinesview.changeIndexModelType(2);
        } else if ("RSI".equals(string)) {
            klinesview.changeIndexModelType(3);
        } else if ("BIAS".equals(string)) {
            klinesview.changeIndexModelType(4);
        } else if ("CCI".equals(string)) {
            klinesview.changeIndexModelType(5);
        } else if ("热度".equals(string)) {
            klinesview.changeIndexModelType(9);
        } else if ("W&R".equals(string)) {
            klinesview.changeIndexModelType(6);
        } else if ("DMA".equals(string)) {
            klinesview.changeIndexModelType(8);
        } else if ("DMI".equals(string)) {
            klinesview.changeIndexModelType(10);
        } else if ("EXPMA".equals(string)) {
            klinesview.changeIndexModelType(11);
        } else if ("ENE".equals(string)) {
            klinesview.changeIndexModelType(12);
        }
    }

    /**
     * 刷新界面的信息 设置实时数据
     */
    protected void setRealTimeData() {
        // Stops when there is no latest price or it is 0, so an empty quote leaves the charts and
        // the volume baselines untouched.
        if (myRealTime2 == null || myRealTime2.getM_lNewPrice() == null
                || myRealTime2.getM_lNewPrice() == 0 || "".equals(myRealTime2.getM_lNewPrice())) {
            return;
        }
        double diff_Total = 0;
        try {
            // The volume work runs only when the quote carries a cumulative total. Any parse
            // failure in it is logged, and the price updates below still run.
            if (!TextUtils.isEmpty(myRealTime2.getM_lTotal())) {
                double mCurrentPrice = myRealTime2.getM_lNewPrice();
                double mCurrentTotal = Double.parseDouble(myRealTime2.getM_lTotal());
                // A delta is taken only when both baselines and both new values are positive and
                // the total grew. A previous total of 12000 and a new one of 12350 give 350; a
                // total that stalls or falls gives 0.
                if (m_lNewPrice_old > 0 && m_lTotal_old > 0 && mCurrentPrice > 0 && mCurrentTotal > 0
                        && m_lTotal_old < mCurrentTotal) {
                    diff_Total = mCurrentTotal - m_lTotal_old;
                    if (fenbidapter != null) {
                        // The adapter adds this second's trade, and the list scrolls to its newest
                        // row.
                        fenbidapter.updateListData(myRealTime2.getM_nSecond(), mCurrentPrice, diff_Total);
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                    }
                }
                // Baselines move even when no delta was taken, so the next quote is compared with
                // this one.
                m_lNewPrice_old = mCurrentPrice;
                m_lTotal_old = mCurrentTotal;
                // The delta is added to the newest cumulative volume slot of the chart being
                // shown, the multi-day array when fenshi_view.mIsWuri is set. The length check
                // skips this when the chart is empty or the array is shorter than the recorded
                // length.
                if (diff_Total > 0) {
                    double[] realTimeTradeVolum = mStockData.getMinTradeVolum();
                    if (fenshi_view.mIsWuri) {
                        realTimeTradeVolum = mStockData.getMinWuriTradeVolum();
                    }

                    if (realTimeTradeVolum != null) {
                        int realTimeLength = 0;
                        if (fenshi_view.mIsWuri) {
                            realTimeLength = mStockData.getMinWuriLength();
                        } else {
                            realTimeLength = mStockData.getMinLength();
                        }
                        if (realTimeLength > 0 && realTimeLength <= realTimeTradeVolum.length) {
                            realTimeTradeVolum[realTimeLength - 1] += diff_Total;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null fields of the quote become 0 in the model rather than keeping older values.
        mStockData.setmOpenPrice(myRealTime2.getM_lOpen() == null ? 0 : myRealTime2.getM_lOpen());
        mStockData.setmMaxPrice(myRealTime2.getM_lMaxPrice() == null ? 0 : myRealTime2.getM_lMaxPrice());
        mStockData.setmMinPrice(myRealTime2.getM_lMinPrice() == null ? 0 : myRealTime2.getM_lMinPrice());
        mStockData.setmPreClosePrice(myRealTime2.getM_lPreClose1() == null ? 0 : myRealTime2.getM_lPreClose1());
        mStockData.setmNewPrice(myRealTime2.getM_lNewPrice() == null ? 0 : myRealTime2.getM_lNewPrice());

        FunctionHelper.logD("setRealTimeData  diff_Total=" + diff_Total);

        // The newest minute point takes the latest price so that the line ends at the current
        // quote. A price of 0 is never written there, and an index error is only logged.
        double[][] minData = mStockData.getMinData();
        if (minData != null && mStockData.getMinLength() > 0) {
            double priceNew = mStockData.getmNewPrice();
            try {
                if (priceNew != minData[mStockData.getMinLength() - 1][1] && priceNew > 0) {
                    minData[mStockData.getMinLength() - 1][1] = priceNew;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both charts are rebuilt after the model changes so that they redraw with the new price.
        fenshi_view.getTreadPriceView().resetDataModel();
        fenshi_view.getTradeVolumnView().resetDataModel();
        fenshi_view.initViewData();

        klinesview.updateView();

        // Only during trading time is the minute series checked for falling behind the clock.
        boolean isInTradeTime = isInkaipanTime();
        if (isInTradeTime) {
            try {
                if (MyViewBiaoshi == 0 && minData != null && mStockData.getMinLength() > 0) {
                    // The clock's last four digits are read as HHmm, and the newest point's time
                    // is already HHmm. With the last point at 1310 (790 minutes) and the clock at
                    // 13:12 (792 minutes) the gap is 2, so a minute request is queued after 100 ms
                    // unless one is already pending.
                    int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                    int hour = curMinutes / 100 % 100;
                    int minute = curMinutes % 100;
                    int totalMinutesCurrent = hour * 60 + minute;
                    int lastMinutes = (int) minData[mStockData.getMinLength() - 1][0];
                    hour = lastMinutes / 100 % 100;
                    minute = lastMinutes % 100;
                    int totalMinutesLast = hour * 60 + minute;
                    int timeDiff = totalMinutesCurrent - totalMinutesLast;
                    if (timeDiff >= 1) {
                        if (!mRequestHandler.hasMessages(MSG_REQUEST_FEN_SHI)) {
                            mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_SHI, 100);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The newest bar of the current period gets the live close. getKChartValue fills the
        // columns this way: 0 date, 2 high, 3 low, 4 close and 6 amount.
        int[][] cackeKvalues = mStockData.getKData();
        long[] cacheVols = mStockData.getKVolData();

        if (cackeKvalues != null && cacheVols != null && cackeKvalues.length > 0) {
            int decimal = mStockData.getmDecimalLen();
            int[] day_new = cackeKvalues[cackeKvalues.length - 1];
            double mOpen = mStockData.getmOpenPrice();
            double max = mStockData.getmMaxPrice();
            double min = mStockData.getmMinPrice();
            double mCurrentPrice = mStockData.getmNewPrice();
            boolean isChanged = false;
            // Prices are scaled to the bar's integer units, so 3.456 with a decimal length of 3
            // gives 3456.
            int newHigh = (int) (max * Math.pow(10, decimal));
            int newLow = (int) (min *  Math.pow(10, decimal));
            int newClose = (int) (mCurrentPrice * Math.pow(10, decimal));
            if (newHigh > day_new[2] && newHigh > 0) {

                if (mStockData.mKLinePeriod != KLinePeriod.PERIOD_DAY &&
                        mStockData.mKLinePeriod != KLinePeriod.PERIOD_WEEK &&
                        mStockData.mKLinePeriod != KLinePeriod.PERIOD_MONTH) {
                }
            }
            if (newLow < day_new[3] && newLow > 0) {
                if (mStockData.mKLinePeriod != KLinePeriod.PERIOD_DAY &&
                        mStockData.mKLinePeriod != KLinePeriod.PERIOD_WEEK &&
                        mStockData.mKLinePeriod != KLinePeriod.PERIOD_MONTH) {
                }
            }

            // A positive close that differs from the bar is written into it. This is the only
            // change that sets isChanged and so triggers the index refresh at the end.
            if (newClose != day_new[4] && newClose > 0) {
                isChanged = true;
                day_new[4] = newClose;
            }
            if (isInTradeTime) {
                // The amount added to the bar is delta * close / priceunt / priceunt. A delta of
                // 350, a close of 3456 and priceunt 1000 give 350 * 3456 / 1,000,000 = 1.2096,
                // which adds 1 after the int cast.
                double diff_volum = (diff_Total * day_new[4])/priceunt/priceunt;
                try {
                    // Each branch adds volume only when MyViewBiaoshi and the chart's period
                    // agree. Intraday branches then compare the clock with the last four digits of
                    // the bar's first column, read as HHmm, and queue a reload of that period 5
                    // seconds later unless one is pending.
                    if (MyViewBiaoshi == 11 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_1) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            // The 1-minute view reloads only when exactly one minute has passed
                            // since its last bar; a larger gap queues nothing here.
                            if (timeDiff == 1) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_1_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_1_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 5 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_5) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            // For 5-minute bars a gap of 1 to 4 minutes queues a reload. The 15,
                            // 30, 60, 120 and 240-minute branches below use their own period as
                            // the exclusive upper bound in the same way.
                            if (timeDiff > 0 && timeDiff < 5) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_5_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_5_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 6 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_15) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            if (timeDiff > 0 && timeDiff < 15) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_15_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_15_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 7 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_30) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            if (timeDiff > 0 && timeDiff < 30) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_30_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_30_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 8 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_60) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            if (timeDiff > 0 && timeDiff < 60) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_60_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_60_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 9 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_HOUR_2) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            if (timeDiff > 0 && timeDiff < 120) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_120_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_120_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 10 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_HOUR_4) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                        try {
                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                            int hour = curMinutes / 100 % 100;
                            int minute = curMinutes % 100;
                            int totalMinutesCurrent = hour * 60 + minute;
                            int lastMinutes = (int) day_new[0];
                            hour = lastMinutes / 100 % 100;
                            minute = lastMinutes % 100;
                            int totalMinutesLast = hour * 60 + minute;
                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                            if (timeDiff > 0 && timeDiff < 240) {
                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_240_MIN)) {
                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_240_MIN, 5000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MyViewBiaoshi == 2 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_DAY) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                    } else if (MyViewBiaoshi == 3 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_WEEK) {
                        if (diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                    } else if (MyViewBiaoshi == 4) {
                        if (klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MONTH && diff_Total > 0 && cacheVols.length > 0) {
                            long newVols = (long) diff_Total;
                            cacheVols[cacheVols.length - 1] = cacheVols[cacheVols.length
                                    - 1] + newVols;
                            day_new[6] += (int) diff_volum;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Index lines are recomputed only when the close changed, not for volume-only updates.
            if (isChanged) {
                klinesview.updateCurrentIndexData(false);
            }
        }
    }

    /**
     * 设置多日分时的数据
     *
     * @param messageWuri
     */
    protected void setDuoriFenshiData(MessageWuri messageWuri) {
        int m_lPreClose = messageWuri.hm_lPrevClose;
        String code_return = messageWuri.hcode;
        // Replies for another instrument or code type are dropped before any state changes, so
        // they do not count toward the five days.
        if ((messageWuri.m_cCodeType == code_type) && (!TextUtils.isEmpty(code_return)) && (code_return.equals(code))) {

            FunctionHelper.logD("Wuri data coming ok... hcode=" + code_return + " code=" + code);
        } else {
            FunctionHelper.logE("Wuri data coming ERROR... hcode=" + code_return + " code=" + code);
            return;
        }


        short hm_nSize = messageWuri.hm_nSize;

        byte[] bytes = messageWuri.date;
        int M_date = messageWuri.hm_lDate;
        // myindex counts the days received since MSG_REQUEST_DUORI_FENSHI_1 reset it to 0. The
        // first reply of a round clears the lists left from the round before.
        myindex++;
        if (myindex == 1) {
            MyDateTime.clear();
            timeSharesWuri.clear();
            MyDateTimeInt.clear();
        }
        try {
            // A reply with date 0 takes its key from dataString. If that does not parse, the key
            // stays 0.
            if (M_date == 0) {
                try {
                    M_date = Integer.parseInt(dataString);// 日期;
                } catch (Exception e) {}
                FunctionHelper.logD("Wuri dataString=" + dataString + " myindex=" + myindex);
            } else {
                FunctionHelper.logD("Wuri M_date=" + M_date + " myindex=" + myindex);
            }

            // A day already stored undoes the count and is ignored, so repeated replies cannot
            // push the count toward five.
            if (MyDateTimeInt.contains(M_date)) {
                myindex = myindex - 1;
                FunctionHelper.logE("Wuri M_date=" + M_date + " 数据重复 myindex-- : " + myindex);
                return;
            }
            // Only the first five distinct days are merged. Later replies still raise myindex but
            // change nothing.
            if (myindex >= 1 && myindex <= 5) {
                byte[] newbytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, newbytes, 0, bytes.length);
                // listTimeshares is passed as null, so parsing fills a fresh list holding only
                // this day's points.
                List<TimeShare> timeShares = getHTimeSharesWuri(mContext, m_lPreClose, priceunt,
                        code_return, newbytes, hm_nSize, null,mStockData.getMinTotalPoint());
                //插入排序 按照时间
                int i;
                // Finds the first stored date greater than the new one, which keeps all three
                // lists sorted ascending by date.
                for (i = 0; i < MyDateTimeInt.size(); i++) {
                    if (M_date >= MyDateTimeInt.get(i)) {
                        continue;
                    }
                    break;
                }

                if (i == MyDateTimeInt.size()) {
                    timeSharesWuri.addAll(timeShares);
                    MyDateTimeInt.add(M_date);
                    MyDateTime.add(M_date + "");
                } else if (i == 0){//开始位置
                    timeSharesWuri.addAll(0, timeShares);
                    MyDateTimeInt.add(0, M_date);
                    MyDateTime.add(0, M_date + "");
                } else {
                    // Inserting between days assumes each earlier day holds exactly minTotalPoint
                    // points. With stored keys 100 and 300 and 241 points per day, key 200 goes in
                    // at point 241. If the point list is shorter than that offset, the day is not
                    // added.
                    if (mStockData.getMinTotalPoint() * i <= timeSharesWuri.size() &&
                            i <= MyDateTimeInt.size() && i <= MyDateTime.size()) {
                        timeSharesWuri.addAll(mStockData.getMinTotalPoint() * i, timeShares);
                        MyDateTimeInt.add(i, M_date);
                        MyDateTime.add(i, M_date + "");
                    }
                }

                String[] MyDateTimeArray = MyDateTime.toArray(new String[MyDateTime.size()]);
                // The arrays are sized for five full days, while minData holds only the points
                // received so far.
                double[][] data = new double[mStockData.getMinTotalPoint()*5][];
                double[] realTimeTradeVolum = new double[mStockData.getMinTotalPoint()*5];
                double[][] minData = new double[timeSharesWuri.size()][4];

                double totalPrice = 0;
                for (int i1 = 0; i1 < timeSharesWuri.size(); i1++) {
                    TimeShare dragonModel = timeSharesWuri.get(i1);
                    double m_lTotal1 = dragonModel.getM_lTotal();
                    double m_lNewPrice1 = dragonModel.getM_lNewPrice();
                    if (m_lTotal1 < 0) {
                        m_lTotal1 = 0;
                    }
                    // Each point's clock restarts at every day boundary, i1 % minTotalPoint, so
                    // all days map onto the same session times.
                    minData[i1][0] = getStockDataTimes(open_close_time, i1 % mStockData.getMinTotalPoint());
                    minData[i1][1] = m_lNewPrice1;
                    minData[i1][3] = m_lTotal1;
                    // The running amount and cumulative volume restart at each day's first point,
                    // so column 2 is a per-day average: the sum of price / 10000 * volume, divided
                    // by the cumulative volume and multiplied by 10000.
                    if (i1 % mStockData.getMinTotalPoint() == 0) {
                        totalPrice = 0;
                    }
                    if (i1 % mStockData.getMinTotalPoint() == 0) {
                        realTimeTradeVolum[i1] = m_lTotal1;
                    } else {
                        realTimeTradeVolum[i1] = realTimeTradeVolum[i1 - 1] + m_lTotal1;
                    }
                    totalPrice += (minData[i1][1] / 10000) * minData[i1][3];
                    minData[i1][2] = totalPrice/realTimeTradeVolum[i1] * 10000;
                }

                // With one point or none, nothing is copied and every entry of data stays null.
                if (timeSharesWuri.size() > 1) {
                    System.arraycopy(minData, 0, data, 0, timeSharesWuri.size());
                }


                // The multi-day part of the model is replaced as a whole, and the multi-day chart
                // is then rebuilt from it.
                mStockData.setMinWuriTotalPoint(mStockData.getMinTotalPoint()*5);
                mStockData.setMinWuriData(data);
                mStockData.setMinWuriLength(timeSharesWuri.size());
                mStockData.setMinWuriTradeVolum(realTimeTradeVolum);
                mStockData.setMinWuriDateString(MyDateTimeArray);


                dt_wuri_timesview.getTreadPriceView().resetDataModel();
                dt_wuri_timesview.getTradeVolumnView().resetDataModel();
                dt_wuri_timesview.initViewData();

                // After the fifth day, day K-lines are requested once if none are held and
                // mPreGetData_KLINE_DAY is false. That flag starts true in this class.
                if (myindex == 5 && !mPreGetData_KLINE_DAY) {
                    if (mStockData.getKData(KLinePeriod.PERIOD_DAY) == null ||
                            mStockData.getKData(KLinePeriod.PERIOD_DAY).length <= 0) {
                        mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_DAY);
                        mPreGetData_KLINE_DAY = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public List<TimeShare> getHTimeSharesWuri(Context context, double m_lPreClose, double priceunt,
                                              String newcode, byte[] bytes, int size, List<TimeShare>
                                                      listTimeshares,int minTotalPoint) {
        // Holds the cleaned cumulative volume per record, so that each point's own volume is its
        // difference from the previous entry.
        List<Double> totlesg = new ArrayList<Double>();
        if (listTimeshares == null) {
            listTimeshares = new ArrayList<TimeShare>();
        }
        byte[] out1 = new byte[4];//价格
        byte[] M_nVol = new byte[4];//总手 需要转换
        // A buffer shorter than 4 bytes returns the list unchanged.
        if (bytes.length < 4) {
            return listTimeshares;
        }
        // Records are 20 bytes apart, with the price in their first 4 bytes and the cumulative
        // volume in the next 4. The loop ends early when a record's volume bytes would run past
        // the buffer.
        for (int i = 0; i < size; i++) {
            if (4 + 20 * i + 4 > bytes.length) {
                break;
            }
            TimeShare entity = new TimeShare();
            System.arraycopy(bytes, 0 + 20 * i, out1, 0, 4);
            System.arraycopy(bytes, 4 + 20 * i, M_nVol, 0, 4);

            if ("".equals(out1) || "".equals(M_nVol)) {
                break;
            }
            double m_lNewPrice = DataByteUtil.byteToInt(out1); //新价格
            // The price is divided by priceunt, passed through DoubleUtil.getDoubleToStringThree
            // and parsed back into a double.
            m_lNewPrice = Double.parseDouble(DoubleUtil.getDoubleToStringThree(m_lNewPrice / priceunt));
            // A zero first price falls back to the previous close in price units. A later zero
            // repeats the last price in listTimeshares.
            if (i == 0 && m_lNewPrice == 0) {//开盘价
                m_lNewPrice = (m_lPreClose / priceunt);
            }
            if (i > 0 && m_lNewPrice == 0) {
                TimeShare timeshare = listTimeshares.get(listTimeshares.size() - 1);
                m_lNewPrice = timeshare.getM_lNewPrice();
            }

            double m_lTotal = DataByteUtil.byteToInt(M_nVol);
            // Volume is divided by 100 for every group except CODE_TYPE_GUONEIZHISHU and
            // CODE_TYPE_ZHISHU.
            if (mCodeType != CODE_TYPE.CODE_TYPE_GUONEIZHISHU && mCodeType != CODE_TYPE.CODE_TYPE_ZHISHU) {
                m_lTotal = m_lTotal / 100d;
            }

            // At each day boundary the cumulative volume restarts from the record's value, with
            // negatives or NaN set to 0. Inside a day, a value that is non-positive or below the
            // previous one repeats the previous total. Totals 500, 0, 650 become 500, 500, 650,
            // which gives point volumes of 500, 0 and 150. minTotalPoint must be nonzero, because
            // a remainder by 0 throws ArithmeticException.
            if ((i % minTotalPoint) == 0) {
                if (!(m_lTotal >= 0)) {
                    m_lTotal = 0;
                }
                totlesg.add((m_lTotal));
            } else if (m_lTotal <= 0 || m_lTotal < totlesg.get(i - 1)) {
                totlesg.add((totlesg.get(i - 1)));
            } else {
                totlesg.add((m_lTotal));
            }
            if ((i % minTotalPoint) == 0) {
                entity.setM_lTotal(totlesg.get(i));
                entity.setM_lNewPrice(m_lNewPrice);
                listTimeshares.add(entity);
            } else {
                entity.setM_lTotal((totlesg.get(i) - totlesg.get(i - 1)));
                entity.setM_lNewPrice(m_lNewPrice);
                listTimeshares.add(entity);
            }
        }
        return listTimeshares;
    }

    private boolean mPreGetData_DUORI_FENSHI = true;

    protected void setFenshiData(MessageFenshi messageFenshi) {
        short nHisLen2 = messageFenshi.nHisLen2;
        byte[] bytes = messageFenshi.date;
        String code_return = messageFenshi.m_code;
        // Replies for another code or code type are ignored before any state changes.
        if(messageFenshi.m_cCodeType == code_type && (!TextUtils.isEmpty(code_return)) && (code_return.equals(code))){
            FunctionHelper.logD("Fenshi data coming OK nHisLen2="+nHisLen2 + " code="+code);
        }else{
            FunctionHelper.logE("Fenshi data coming Error m_code="+code_return+" code="+code);
            return;
        }
        List<TimeShare> timeShares = new ArrayList<>();//原始请求数据
        byte[] out1 = new byte[4];//价格
        byte[] M_nVol = new byte[4];//总手
        // Each record is 8 bytes: 4 for the price and 4 for the cumulative volume. The count is
        // capped by both nHisLen2 and the buffer length, so a short buffer yields fewer points and
        // a null buffer yields none.
        int recordCount = bytes == null ? 0 : Math.min(nHisLen2, bytes.length / 8);
        for (int i = 0; i < recordCount; i++) {//每一条数据
            TimeShare entity = new TimeShare();
            System.arraycopy(bytes, 0 + 8 * i, out1, 0, 4);
            System.arraycopy(bytes, 4 + 8 * i, M_nVol, 0, 4);
            entity.setM_lNewPrice(DataByteUtil.byteToInt(out1));
            entity.setM_lTotal(DataByteUtil.byteToInt(M_nVol));
            timeShares.add(entity);
            if ("".equals(out1) || "".equals(M_nVol)) {
                return;
            }
        }
        // listtimeShares is replaced before the size check, so a reply with one record or none
        // leaves it empty.
        listtimeShares = new ArrayList<TimeShare>();
        List<Double> totlesg = new ArrayList<Double>();
        // A reply with fewer than two records changes no chart data.
        if (timeShares.size() > 1) {
            int minTotalPoint = mStockData.getMinTotalPoint();
            double[][] minData = new double[minTotalPoint][];
            double[] realTimeTradeVolum = new double[minTotalPoint];
            // Points beyond minTotalPoint are dropped so that a day never exceeds its session
            // length, while the model arrays are sized for the full day.
            int pointCount = Math.min(timeShares.size(), minTotalPoint);
            double[][] data = new double[pointCount][4];
            double totalPrice = 0;
            double totalVolum = 0;
            for (int i = 0; i < pointCount; i++) {
                TimeShare timeShare = timeShares.get(i);
                //成交量
                double m_lTotal = timeShare.getM_lTotal();
                // Volume is divided by 100 except for CODE_TYPE_GUONEIZHISHU, CODE_TYPE_ZHISHU and
                // CODE_TYPE_DAZONG.
                if (mCodeType != CODE_TYPE.CODE_TYPE_GUONEIZHISHU && mCodeType != CODE_TYPE.CODE_TYPE_ZHISHU
						&& mCodeType != CODE_TYPE.CODE_TYPE_DAZONG
                        ) {
                    m_lTotal = m_lTotal / 100d;
                }
                // Cumulative volume is cleaned so that a non-positive or falling value repeats the
                // previous total. Each minute's own volume is therefore never negative.
                if (i == 0) {//开盘的时候
                    if (!(m_lTotal >= 0)) {
                        m_lTotal = 0;
                    }
                    totlesg.add((m_lTotal));
                } else if (m_lTotal <= 0 || m_lTotal < totlesg.get(i - 1)) {
                    m_lTotal = totlesg.get(i - 1);
                    totlesg.add((m_lTotal));
                } else {
                    totlesg.add((m_lTotal));
                }


                double m_lNewPrice = timeShare.getM_lNewPrice() / priceunt;

                // A first price of zero or less uses the real-time open when that is positive,
                // otherwise m_lPreClose1 / priceunt, or 0 when m_lPreClose1 is null or empty. A
                // non-empty m_lPreClose1 must be a number, or parseDouble throws.
                if (i == 0 && m_lNewPrice <= 0) {//开盘价
                    if (myRealTime2 != null && myRealTime2.getM_lOpen() != null && myRealTime2.getM_lOpen() > 0) {
                        m_lNewPrice = (myRealTime2.getM_lOpen());
                    } else {
                        m_lNewPrice = TextUtils.isEmpty(m_lPreClose1) ? 0 : (Double.parseDouble(m_lPreClose1) / priceunt);
                    }
                } else if (i > 0 && m_lNewPrice <= 0) {
                    // A later non-positive price repeats the previous point's price.
                    // listtimeShares has one entry for every earlier index, so i - 1 is always
                    // present.
                    TimeShare timeshare = listtimeShares.get(i - 1);
                    m_lNewPrice = timeshare.getM_lNewPrice();
                }
                
                TimeShare entity = new TimeShare();
                if (i == 0) {
                    entity.setM_lTotal((totlesg.get(i)));
                    entity.setM_lNewPrice(m_lNewPrice);
                    listtimeShares.add(entity);
                } else {
                    entity.setM_lTotal((totlesg.get(i) - totlesg.get(i - 1)));
                    entity.setM_lNewPrice(m_lNewPrice);
                    listtimeShares.add(entity);
                }

                // Column 0 holds the HHmm time for index i, column 1 the price, column 3 that
                // minute's volume and column 2 the average.
                data[i][0] = getStockDataTimes(open_close_time, i);
                data[i][1] = m_lNewPrice;

                if (i == 0) {
                    data[i][3] = m_lTotal;
                } else {
                    data[i][3] = m_lTotal - totlesg.get(i - 1);
                }

                // With the average line on, column 2 is the volume-weighted price so far. Prices
                // 10.0 and 10.2 with volumes 100 and 300 give (0.1 + 0.306) / 400 * 10000 = 10.15.
                // Before any volume, or with the line off, it repeats the price.
                totalPrice += (data[i][1] / 10000) * data[i][3];
                totalVolum += data[i][3];
                if(totalVolum > 0) {
                    if(fenshi_view.mHasAvgLine) {
                        data[i][2] = totalPrice / totalVolum * 10000;
                    } else {
                        data[i][2] = data[i][1];
                    }
                } else {
                    data[i][2] = data[i][1];
                }
                // The trade-volume array keeps the cumulative total, and setRealTimeData later
                // raises its newest slot.
                realTimeTradeVolum[i] = m_lTotal;
            }
            if (timeShares.size() > 1) {
                System.arraycopy(data, 0, minData, 0, pointCount);
            }

            mStockData.setMinTotalPoint(minTotalPoint);
            mStockData.setMinData(minData);
            mStockData.setMinLength(pointCount);
            mStockData.setMinTradeVolum(realTimeTradeVolum);

            // fenshiAll shows the whole day; otherwise the chart shows 180 points.
            if (fenshiAll) {
                fenshi_view.mDisplayCount = minTotalPoint;
            } else {
                fenshi_view.mDisplayCount = 180;
            }

            fenshi_view.getTreadPriceView().resetDataModel();
            fenshi_view.getTradeVolumnView().resetDataModel();
            fenshi_view.initViewData();

            // The first usable reply queues 1-minute K-lines once if none are held. It also starts
            // the tick request chain once, if no tick reply has arrived yet.
            if (timeShares.size() > 1) {
                if (!mPreGetData_KLINE_1_MIN) {
                    if (mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null ||
                            mStockData.getKData(KLinePeriod.PERIOD_MIN_1).length <= 0) {
                        mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_1_MIN);
                        mPreGetData_KLINE_1_MIN = true;
                    }
                }
                if (!mPreGetData_FEN_BI) {
                    if (mMessageFenshi_fenbi_data == null) {
                        mPreGetData_FEN_BI = true;
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 100);
                    }
                }
            }
        }
    }

    /**
     * Set once setFenshiData has queued the first tick request, so later minute replies do not
     * queue it again.
     */
    private boolean mPreGetData_FEN_BI = false;
    /**
     * Latest tick reply. It is written on the main thread and read by the parse step on the sub
     * thread.
     */
    protected MessageFenshi mMessageFenshi_fenbi_data;

    /*
     * 分笔交易
     */
    protected void setFenBiData(MessageFenshi messageFenshi) {
        // Only the code is matched here, not the code type. Parsing runs on the sub thread, and in
        // the minute view fl_fragmen is hidden at once.
        if(messageFenshi != null && messageFenshi.m_code != null && messageFenshi.m_code.equals(code)) {
            FunctionHelper.logD("fen bi data coming...code=" + (messageFenshi != null ? messageFenshi.m_code : "null"));
            mMessageFenshi_fenbi_data = messageFenshi;
            mSubThreadHandler.sendEmptyMessage(MSG_SUB_THREAD_PARSE_FEN_BI_DATA);
            if (MyViewBiaoshi == 0) {
                fl_fragmen.setVisibility(View.GONE);
            }
        } else {
            FunctionHelper.logE("fen bi data coming ERROR...data code="+(messageFenshi != null ? messageFenshi.m_code:"null")+" current code="+code);
        }
    }


    /**
     * 查询多日分时数据
     */
    protected void GetWuriFirstData() {
        // Builds an ask packet with request type 5 for this instrument and sends it through the
        // socket controller singleton. A finishing activity or a null code sends nothing.
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("GetWuriFirstData code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] pack = Tcp_Conn_Controller.CompAskDataPackage(5, this.code_type, this.code);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    /*
     * 开盘时间内请求
     */
    protected void GetFourData() {
        // Same as GetWuriFirstData but with request type 4. MSG_REQUEST_DUORI_FENSHI_1 uses it
        // during trading time and follows it with getHistoryFenShi.
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);

        intent.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("GetFourData code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] pack = Tcp_Conn_Controller.CompAskDataPackage(4, this.code_type, this.code);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    /**
     * 获取多日分时数据
     */
    protected void getHistoryFenShi(short code_type, String code, int timeIndex) {
        // Sends a historical trend request for the given type and code starting at timeIndex.
        // Unlike the other senders it does not test code for null.
        if (this.isFinishing()) {
            return;
        }
        FunctionHelper.logI("getHistoryFenShi code=" + code + " name=" + name + " code_type=" + code_type);
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        byte[] pack = Tcp_Conn_Controller.HistoryTrendPackage(code_type, code, timeIndex);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    /**
     * 发送请求 请求分钟线,日K,周，月
     */

    public void getHistory(short code_type, short count, short period_array, String mtype) {
        // The parameter named code_type is not the instrument type. The field this.code_type goes
        // into the packet as that type, and the parameter travels separately with count,
        // period_array and the letter that getKChartValue maps back to a period.
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("getHistory code=" + code + " name=" + name + " code_type=" + this.code_type);
        byte[] pack = Tcp_Conn_Controller.TeachPackage(this.code_type, code, code_type, count, period_array, mtype);// 历史数据
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    public void getVlaue(MyRealTime2 realTime2) {
        if (this.isFinishing()) {
            return;
        }
        // Needs a quote with a non-empty code. The code bytes are fitted into a 6-byte field, and
        // two real-time packets for the same code are sent, with request codes 513 and 2561.
        if (realTime2 != null && realTime2.getCode().getBytes() != null
                && realTime2.getCode().getBytes().length > 0) {
        } else {
            return;
        }
        FunctionHelper.logE("getrealTimeVlaue code=" + code + " name=" + name + " code_type=" + code_type);
        List<MCodeByte> mCodeBytes = new ArrayList<>();
        MCodeByte mCodeByte = new MCodeByte();
        mCodeByte.m_cCode2 = DataByteUtil.byteArrayAssign(realTime2.getCode()
                .getBytes(), new byte[6]);
        mCodeByte.m_cCodeType2 = DataByteUtil
                .shortToByte(realTime2.getM_codeType());
        mCodeBytes.add(mCodeByte);
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);

        intent.putExtra("type", 1);
        byte[] pack = Tcp_Conn_Controller.realPackage(mCodeBytes,
                (short) 513);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);


        Intent intent2 = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);

        intent2.putExtra("type", 1);
        byte[] pack2 = Tcp_Conn_Controller.realPackage(mCodeBytes,
                (short) 2561);
        intent2.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent2.putExtra("bytes_package", pack2);
        SocketBrookeController.getInstance().send(pack2);

    }

    /**
     * 获取分时信息
     */
    public void getFenShi(short code_type, String code) {
        // Requests minute data for the given type and code. Nothing is sent for a null code or a
        // finishing activity.
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);

        intent.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("getFenShi code=" + code + " name=" + name + " code_type=" + code_type);
        byte[] pack = Tcp_Conn_Controller.TrendPackage(code_type, code);
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    /**
     * 获取分笔的数据
     */
    public void getFenbi(List<MyRealTime2> realTime2s2) {
        // Only the first quote of the list supplies the type and code; a null or empty list sends
        // nothing.
        if (this.isFinishing()) {
            return;
        }
        if (realTime2s2 != null && realTime2s2.size() > 0) {

            FunctionHelper.logI("getFenbi code=" + code + " name=" + name + " code_type=" + code_type);

        } else {
            return;
        }
        MyRealTime2 mRealTime2 = realTime2s2.get(0);
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        byte[] pack = Tcp_Conn_Controller.StockTickPackage(
                mRealTime2.getM_codeType(), mRealTime2.getCode());
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    /**
     * 从指定位置请求更早的K线数据
     */
    public void getHistory(short code_type, short count, short period_array,
                           String mtype, int timeindex) {
        // Same as the shorter overload plus timeindex, the position to read older bars from.
        // requestPastKData passes the loaded bar count minus one.
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ConstUtils.BORDCAST_SERVICE_ACTION);
        intent.putExtra("type", 1);
        if (code == null) {
            return;
        }
        FunctionHelper.logI("getHistory code=" + code + " name=" + name + " code_type=" + this.code_type + " beginIndex=" + timeindex);
        byte[] pack = Tcp_Conn_Controller.TeachPackage(this.code_type,
                code, code_type, count, period_array, mtype, timeindex);// 历史数据
        intent.putExtra("action", ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        intent.putExtra("bytes_package", pack);
        SocketBrookeController.getInstance().send(pack);
    }

    /**
     * K线数据返回
     */
    public void getKChartValue(MessageHistroy messageHistroy) {
        // Replies for another code are dropped, and so is a reply with a null body.
        if (messageHistroy != null && messageHistroy.m_code != null && messageHistroy.m_code.equals(code)) {
            FunctionHelper.logI("kline data coming...code=" + (messageHistroy != null ? messageHistroy.m_code : "null"));
        } else {
            FunctionHelper.logE("kline data coming ERROR...data code=" + (messageHistroy != null ? messageHistroy.m_code : "null") + " current code=" + code);
            return;
        }
        byte[] bytes = messageHistroy.date;
        if (bytes == null) {
            return;
        }
        // Entries whose date, prices, volume and amount are all zero or below are removed before
        // the bars are counted.
        List<TrendaPackage> trendPackages = TCPResultUtils.getTrendPackage(bytes);
        // 去掉全为空的数据
        List<TrendaPackage> emptyPackages = new ArrayList<>();
        for (TrendaPackage tp : trendPackages) {
            if (tp != null && tp.getM_lDate() <= 0 && tp.getM_lOpenPrice() <= 0 && tp.getM_lMaxPrice() <= 0
                    && tp.getM_lMinPrice() <= 0 && tp.getM_lClosePrice() <= 0 && tp.getM_lTotal() <= 0
                    && tp.getM_lMoney() <= 0) {
                emptyPackages.add(tp);
            }
        }
        if (emptyPackages.size() > 0) {
            trendPackages.removeAll(emptyPackages);
        }
        KLinePeriod kLinePeriod = klinesview.getKLinePeriod();
        String type = messageHistroy.type;
        KLinePeriod period;
        // The reply's letter decides the period: b PERIOD_DAY, c PERIOD_WEEK, d PERIOD_MONTH, e
        // PERIOD_MIN_5, f PERIOD_MIN_15, g PERIOD_MIN_30, h PERIOD_MIN_60, i PERIOD_HOUR_2, j
        // PERIOD_HOUR_4 and k PERIOD_MIN_1. When it matches the view on screen, the chart's own
        // period is used. Otherwise the letter alone picks where the data is stored, and an
        // unknown letter drops the reply.
        boolean isCurrentPeriod = (MyViewBiaoshi == 11 && kLinePeriod == KLinePeriod.PERIOD_MIN_1 && type.equals("k"))
                || (MyViewBiaoshi == 10 && kLinePeriod == KLinePeriod.PERIOD_HOUR_4 && type.equals("j"))
                || (MyViewBiaoshi == 9 && kLinePeriod == KLinePeriod.PERIOD_HOUR_2 && type.equals("i"))
                || (MyViewBiaoshi == 8 && kLinePeriod == KLinePeriod.PERIOD_MIN_60 && type.equals("h"))
                || (MyViewBiaoshi == 7 && kLinePeriod == KLinePeriod.PERIOD_MIN_30 && type.equals("g"))
                || (MyViewBiaoshi == 6 && kLinePeriod == KLinePeriod.PERIOD_MIN_15 && type.equals("f"))
                || (MyViewBiaoshi == 5 && kLinePeriod == KLinePeriod.PERIOD_MIN_5 && type.equals("e"))
                || (MyViewBiaoshi == 4 && kLinePeriod == KLinePeriod.PERIOD_MONTH && type.equals("d"))
                || (MyViewBiaoshi == 3 && kLinePeriod == KLinePeriod.PERIOD_WEEK && type.equals("c"))
                || ((MyViewBiaoshi == 2 || MyViewBiaoshi == 100) && kLinePeriod == KLinePeriod.PERIOD_DAY && type.equals("b"));
        if (isCurrentPeriod) {
            period = kLinePeriod;
        } else {
            FunctionHelper.logE("getKChartValue MyViewBiaoshi=" + MyViewBiaoshi + " period=" + kLinePeriod
                    + " type =" + type);
            if (type.equals("k")) {
                period = KLinePeriod.PERIOD_MIN_1;
            } else if (type.equals("j")) {
                period = KLinePeriod.PERIOD_HOUR_4;
            } else if (type.equals("i")) {
                period = KLinePeriod.PERIOD_HOUR_2;
            } else if (type.equals("h")) {
                period = KLinePeriod.PERIOD_MIN_60;
            } else if (type.equals("g")) {
                period = KLinePeriod.PERIOD_MIN_30;
            } else if (type.equals("f")) {
                period = KLinePeriod.PERIOD_MIN_15;
            } else if (type.equals("e")) {
                period = KLinePeriod.PERIOD_MIN_5;
            } else if (type.equals("d")) {
                period = KLinePeriod.PERIOD_MONTH;
            } else if (type.equals("c")) {
                period = KLinePeriod.PERIOD_WEEK;
            } else if (type.equals("b")) {
                period = KLinePeriod.PERIOD_DAY;
            } else {
                return;
            }
        }
        int size = trendPackages.size();
        // Bars and volumes already held for the target period; both are null when none are held
        // yet.
        int[][] cackeKvalues = mStockData.getKData(period);
        long[] cacheVols = mStockData.getKVolData(period);
        int[][] kValues = new int[size][8];
        long[] vols = new long[size];
        FunctionHelper.logI("getKChartValue count=" + size + " periodData=" + period + " period=" + kLinePeriod
                + " MyViewBiaoshi=" + MyViewBiaoshi);
        boolean isPastData;
        if (size > 0) {
            // Columns 0 to 4 take the date, open, max, min and close from each package, column 6
            // the amount, and column 7 stays 0.
            for (int i = 0; i < size; i++) {
                TrendaPackage tp = trendPackages.get(i);
                kValues[i][0] = tp.getM_lDate();
                kValues[i][1] = tp.getM_lOpenPrice();
                kValues[i][2] = tp.getM_lMaxPrice();
                kValues[i][3] = tp.getM_lMinPrice();
                kValues[i][4] = tp.getM_lClosePrice();
                int m_lTotal = tp.getM_lTotal();
                // 成交量按无符号整数处理
                vols[i] = m_lTotal < 0 ? m_lTotal + 4294967296L : m_lTotal;
                // Volume is read as unsigned 32-bit, so -1 becomes 4294967295 and column 5 then
                // holds 4294967295 / 10000 = 429496.
                kValues[i][5] = (int) (vols[i] / 10000L);
                kValues[i][6] = tp.getM_lMoney();
            }
            int newCount;
            // With a cache for this period, the reply is merged by date. If its last date is older
            // than the first cached date, all of it is prepended. If the two dates are equal, the
            // shared bar is dropped and the rest prepended. If it reaches the last cached date, it
            // replaces the cache. Otherwise only bars older than the first cached date are
            // prepended.
            if (cackeKvalues != null) {
                newCount = size - 1;
                isPastData = false;
                if (kValues[newCount][0] < cackeKvalues[0][0]) {
                    newCount = size;
                    isPastData = true;
                } else if (kValues[newCount][0] == cackeKvalues[0][0]) {
                    // A single bar equal to the oldest one held means nothing older came back, so
                    // the request flag is cleared and nothing changes.
                    if (size == 1) {
                        klinesview.requestPastData = false;
                        return;
                    }
                    isPastData = true;
                } else if (kValues[newCount][0] >= cackeKvalues[cackeKvalues.length - 1][0]) {
                    newCount = size;
                } else {
                    // A reply that starts no earlier than the oldest held bar adds nothing older
                    // and is dropped.
                    if (kValues[0][0] >= cackeKvalues[0][0]) {
                        klinesview.requestPastData = false;
                        return;
                    }
                    // Counts the bars older than the first cached date. New dates 1, 2, 3, 4
                    // against a cache starting at 3 give 4 - 2 = 2 bars to prepend.
                    int count = size;
                    for (; newCount >= 0; newCount--) {
                        if (kValues[newCount][0] >= cackeKvalues[0][0]) {
                            count--;
                        }
                    }
                    newCount = count;
                    isPastData = true;
                }
            } else {
                newCount = size;
                isPastData = false;
            }
            long[] newVols;
            if (isPastData) {
                // 较早的数据插到已有数据前面
                int length = cackeKvalues.length;
                // Older bars go first and the cache follows, for both the price rows and the
                // volumes.
                int total = length + newCount;
                int[][] mergedValues = new int[total][];
                System.arraycopy(kValues, 0, mergedValues, 0, newCount);
                System.arraycopy(cackeKvalues, 0, mergedValues, newCount, length);
                newVols = new long[total];
                System.arraycopy(vols, 0, newVols, 0, newCount);
                System.arraycopy(cacheVols, 0, newVols, newCount, length);
                // The scroll offset grows by the number of bars added so the same bars stay in
                // view, capped so that the window still fits. Offset 0, 2 new bars, 12 in total
                // and 10 visible give min(0 + 2, 12 - 10) = 2.
                int maxOffset = Math.max(0, total - klinesview.getKLineSize());
                int offset = Math.min(mStockData.getKLineOffset() + newCount, maxOffset);
                // Only the period on screen moves its offset; other periods just store the data.
                if (period == kLinePeriod) {
                    klinesview.setKLineOffset(offset);
                }
                kValues = mergedValues;
            } else {
                newVols = vols;
            }
            mStockData.setKData(kValues, period);
            mStockData.setKVolData(newVols, period);
        } else {
            isPastData = false;
        }
        // Clearing the flag lets the chart ask for older data again.
        if (isPastData) {
            klinesview.requestPastData = false;
        }
        // Day data re-initialises mReduDataManager when one is set.
        if (period == KLinePeriod.PERIOD_DAY) {
            if (mReduDataManager != null) {
                mReduDataManager.initRedu();
            }
        }
        // The chart jumps to the newest data only for a reply that is not older data and belongs
        // to the period on screen.
        klinesview.updateCurrentIndexData(!isPastData && period == kLinePeriod);
        // Each non-empty reply queues the next period once if that period has no data yet, in the
        // order day, week, month, then 1, 5, 15, 30, 60 and 120 minutes. A true flag skips its
        // step, so with the initial flags a month or 1-minute reply leads on through 5, 15 and 30
        // minutes and the chain stops before 60.
        if (size > 0) {
            if (period == KLinePeriod.PERIOD_DAY && !mPreGetData_KLINE_WEEK) {
                if (mStockData.getKData(KLinePeriod.PERIOD_WEEK) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_WEEK).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_WEEK);
                    mPreGetData_KLINE_WEEK = true;
                }
            } else if (period == KLinePeriod.PERIOD_WEEK && !mPreGetData_KLINE_MONTH) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MONTH) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_MONTH).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_MONTH);
                    mPreGetData_KLINE_MONTH = true;
                }
            } else if (period == KLinePeriod.PERIOD_MONTH && !mPreGetData_KLINE_1_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_MIN_1).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_1_MIN);
                    mPreGetData_KLINE_1_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_1 && !mPreGetData_KLINE_5_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_5) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_MIN_5).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_5_MIN);
                    mPreGetData_KLINE_5_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_5 && !mPreGetData_KLINE_15_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_15) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_MIN_15).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_15_MIN);
                    mPreGetData_KLINE_15_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_15 && !mPreGetData_KLINE_30_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_30) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_MIN_30).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_30_MIN);
                    mPreGetData_KLINE_30_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_30 && !mPreGetData_KLINE_60_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_60) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_MIN_60).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_60_MIN);
                    mPreGetData_KLINE_60_MIN = true;
                }
            } else if (period == KLinePeriod.PERIOD_MIN_60 && !mPreGetData_KLINE_120_MIN) {
                if (mStockData.getKData(KLinePeriod.PERIOD_HOUR_2) == null ||
                        mStockData.getKData(KLinePeriod.PERIOD_HOUR_2).length <= 0) {
                    mRequestHandler.sendEmptyMessage(MSG_REQUEST_KLINE_120_MIN);
                    mPreGetData_KLINE_120_MIN = true;
                }
            }
        }
    }

    /**
     * Flags marking a K-line period as already queued by the prefetch chain. Nothing in this class
     * sets them back to false, so the ones that start true are never queued by the chain.
     */
    private boolean mPreGetData_KLINE_MONTH = true;
    private boolean mPreGetData_KLINE_WEEK = true;
    private boolean mPreGetData_KLINE_DAY = true;
    private boolean mPreGetData_KLINE_120_MIN = true;
    private boolean mPreGetData_KLINE_60_MIN = true;
    private boolean mPreGetData_KLINE_30_MIN = false;
    private boolean mPreGetData_KLINE_15_MIN = false;
    private boolean mPreGetData_KLINE_5_MIN = false;
    private boolean mPreGetData_KLINE_1_MIN = false;
    /**
     * Ends the pull-to-refresh animation as a success. mPullRefreshLayout must be non-null when it
     * runs.
     */
    protected Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mPullRefreshLayout.finishRefresh(true);
        }
    };
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it runs on that thread's looper. Each case first removes pending copies of its
     * own code, so repeated posts collapse into one request.
     */
    protected Handler mRequestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After finish, the three request chains are cleared and no other case runs.
            if (isFinishing()) {
                mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
                mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
                mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                return;
            }
            switch (msg.what) {
                case MSG_STOCK_DATA_CAHCE_READY: {
                    mRequestHandler.removeMessages(MSG_STOCK_DATA_CAHCE_READY);
                    // Cached K-lines fill only periods the live model still lacks, so newer
                    // network data is not overwritten. PERIOD_DAY, PERIOD_WEEK, PERIOD_MONTH and
                    // the 1, 5, 15 and 30-minute periods are restored; other periods are not.
                    if (mStockDataCache != null) {
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_DAY) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_DAY) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_DAY), KLinePeriod.PERIOD_DAY);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_DAY), KLinePeriod.PERIOD_DAY);
                        }
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_WEEK) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_WEEK) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_WEEK), KLinePeriod.PERIOD_WEEK);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_WEEK), KLinePeriod.PERIOD_WEEK);
                        }
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_MONTH) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_MONTH) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_MONTH), KLinePeriod.PERIOD_MONTH);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_MONTH), KLinePeriod.PERIOD_MONTH);
                        }
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_1) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_1), KLinePeriod.PERIOD_MIN_1);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_MIN_1), KLinePeriod.PERIOD_MIN_1);
                        }
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_5) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_MIN_5) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_5), KLinePeriod.PERIOD_MIN_5);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_MIN_5), KLinePeriod.PERIOD_MIN_5);
                        }
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_15) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_MIN_15) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_15), KLinePeriod.PERIOD_MIN_15);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_MIN_15), KLinePeriod.PERIOD_MIN_15);
                        }
                        if (mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_30) != null
                                && mStockData.getKData(KLinePeriod.PERIOD_MIN_30) == null) {
                            mStockData.setKData(mStockDataCache.getKData(KLinePeriod.PERIOD_MIN_30), KLinePeriod.PERIOD_MIN_30);
                            mStockData.setKVolData(mStockDataCache.getKVolData(KLinePeriod.PERIOD_MIN_30), KLinePeriod.PERIOD_MIN_30);
                        }
                        if (klinesview != null) {
                            klinesview.updateCurrentIndexData(false);
                        }
                    }
                }
                break;
                case MSG_REQUEST_DUORI_FENSHI_1: {
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_1);
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                    FunctionHelper.logD("MSG_REQUEST_DUORI_FENSHI_1");
                    // Resets the day counter that setDuoriFenshiData uses to collect up to five
                    // days.
                    myindex = 0;
                    if (code_type != 0) {
                        // Without session times nothing is requested and no follow-up is queued.
                        if (!isOpenCloseTimeCorrect()) {
                            return;
                        }
                        // Outside trading time a single request of type 5 is sent. During trading,
                        // type 4 is sent and the historical trend request follows 100 ms later.
                        if (!isInkaipanTime()) {
                            GetWuriFirstData();
                            return;
                        } else {
                            GetFourData();
                        }
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_DUORI_FENSHI_2, 100);
                    }


                }
                break;
                case MSG_REQUEST_DUORI_FENSHI_2: {
                    mRequestHandler.removeMessages(MSG_REQUEST_DUORI_FENSHI_2);
                    FunctionHelper.logD("MSG_REQUEST_DUORI_FENSHI_2");
                    getHistoryFenShi(code_type, code, 0);
                }
                break;
                case MSG_REQUEST_FEN_BI: {
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI);
                    // Outside trading time no tick request is scheduled; during trading the actual
                    // request follows after 1 second.
                    if (isInkaipanTime()) {
                        FunctionHelper.logI("mRequestHandler MSG_REQUEST_FEN_BI");
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 1000);
                    }

                }
                break;
                case MSG_REQUEST_FEN_BI_REAL: {
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_BI_REAL);
                    // Ticks wait for minute data. If none is held yet, minute data is requested
                    // now and this case retries every 3 seconds; it also retries every 3 seconds
                    // while the activity is paused.
                    if (mStockData == null || mStockData.getMinLength() <= 0) {
                        mRequestHandler.sendEmptyMessage(MSG_REQUEST_FEN_SHI);
                        FunctionHelper.logE("MSG_REQUEST_FEN_BI_REAL delay wait fenshi code="+code);
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 3000);
                    } else if (isActivityResume) {
                        getFenbi(realTime2s);
                    } else {
                        FunctionHelper.logE("MSG_REQUEST_FEN_BI_REAL delay wait Activity Resume code="+code);
                        mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_BI_REAL, 3000);
                    }
                }
                break;
                case MSG_REQUEST_REAL_TIME: {
                    mRequestHandler.removeMessages(MSG_REQUEST_REAL_TIME);
                    if (myRealTime2 != null) {
                        getVlaue(myRealTime2);
                    }
                }
                break;
                case MSG_REQUEST_FEN_SHI: {
                    mRequestHandler.removeMessages(MSG_REQUEST_FEN_SHI);
                    getFenShi(code_type, code);
                }
                break;
                case MSG_REQUEST_KLINE_DAY: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_DAY);
                    // Day K-lines: 200 entries, step 1 and letter b. Each K-line case sends its
                    // own count, step and letter, and the letter comes back in the reply so
                    // getKChartValue can store the bars under the right period.
                    getHistory((short) 16, (short) 200, (short) (1), "b");
                }
                break;
                case MSG_REQUEST_KLINE_WEEK: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_WEEK);
                    getHistory((short) 16, (short) (1400), (short) 7, "c");
                }
                break;
                case MSG_REQUEST_KLINE_MONTH: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_MONTH);
                    getHistory((short) 16, (short) (6000), (short) 30, "d");
                }
                break;
                case MSG_REQUEST_KLINE_1_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_1_MIN);
                    getHistory((short) (144 + 48), (short) 200, (short) 1, "k");
                }
                break;
                case MSG_REQUEST_KLINE_5_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_5_MIN);
                    getHistory((short) 48, (short) 200, (short) 1, "e");
                }
                break;
                case MSG_REQUEST_KLINE_15_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_15_MIN);
                    getHistory((short) 48, (short) 600, (short) 3, "f");
                }
                break;
                case MSG_REQUEST_KLINE_30_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_30_MIN);
                    getHistory((short) 48, (short) 1200, (short) 6, "g");
                }
                break;
                case MSG_REQUEST_KLINE_60_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_60_MIN);
                    getHistory((short) 48, (short) 2400, (short) 12, "h");
                }
                break;
                case MSG_REQUEST_KLINE_120_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_120_MIN);
                    getHistory((short) (144 + 48), (short) 24000, (short) 120, "i");
                }
                break;
                case MSG_REQUEST_KLINE_240_MIN: {
                    mRequestHandler.removeMessages(MSG_REQUEST_KLINE_240_MIN);
                    getHistory((short) (144 + 48), (short) 48000, (short) 240, "j");
                }
                break;
                case MSG_REQUEST_MINUTE_CHECK: {
                    mRequestHandler.removeMessages(MSG_REQUEST_MINUTE_CHECK);
                    // Checks run only while the activity is resumed and within trading time, but
                    // the 15-second reschedule at the end always runs. The loop therefore lasts
                    // until onPause removes it.
                    if (isActivityResume) {
                        try {
                            if (isInkaipanTime()) {
                                // In the minute view, a gap of one minute or more after the newest
                                // point queues a minute request after 5 seconds.
                                if (MyViewBiaoshi == 0) {
                                    double[][] minData = mStockData.getMinData();
                                    if (minData != null && mStockData.getMinLength() > 0) {
                                        int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                        int hour = curMinutes / 100 % 100;
                                        int minute = curMinutes % 100;
                                        int totalMinutesCurrent = hour * 60 + minute;
                                        int lastMinutes = (int) minData[mStockData.getMinLength() - 1][0];
                                        hour = lastMinutes / 100 % 100;
                                        minute = lastMinutes % 100;
                                        int totalMinutesLast = hour * 60 + minute;
                                        int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                        if (timeDiff >= 1) {
                                            if (!mRequestHandler.hasMessages(MSG_REQUEST_FEN_SHI)) {
                                                mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_FEN_SHI, 5000);
                                            }
                                        }
                                    }
                                } else {
                                    // In an intraday K-line view, any positive gap between the
                                    // clock and the last bar's HHmm queues a reload of that period
                                    // after 5 seconds. Day, week and month views are not reloaded.
                                    int[][] cackeKvalues = mStockData.getKData();
                                    long[] cacheVols = mStockData.getKVolData();
                                    if (cackeKvalues != null && cacheVols != null && cackeKvalues.length > 0) {
                                        int decimal = mStockData.getmDecimalLen();
                                        int[] day_new = cackeKvalues[cackeKvalues.length - 1];
                                        if (MyViewBiaoshi == 11 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_1) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff >= 1) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_1_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_1_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 5 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_5) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_5_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_5_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 6 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_15) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_15_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_15_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 7 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_30) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_30_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_30_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 8 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MIN_60) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_60_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_60_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 9 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_HOUR_2) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_120_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_120_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 10 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_HOUR_4) {
                                            int curMinutes = (int) (Double.parseDouble(FORMAT_DATE.format(new Date())) % 1E09);
                                            int hour = curMinutes / 100 % 100;
                                            int minute = curMinutes % 100;
                                            int totalMinutesCurrent = hour * 60 + minute;
                                            int lastMinutes = (int) day_new[0];
                                            hour = lastMinutes / 100 % 100;
                                            minute = lastMinutes % 100;
                                            int totalMinutesLast = hour * 60 + minute;
                                            int timeDiff = totalMinutesCurrent - totalMinutesLast;
                                            if (timeDiff > 0) {
                                                if (!mRequestHandler.hasMessages(MSG_REQUEST_KLINE_240_MIN)) {
                                                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_KLINE_240_MIN, 5000);
                                                }
                                            }
                                        } else if (MyViewBiaoshi == 2 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_DAY) {
                                        } else if (MyViewBiaoshi == 3 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_WEEK) {
                                        } else if (MyViewBiaoshi == 4 && klinesview.getKLinePeriod() == KLinePeriod.PERIOD_MONTH) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mRequestHandler.sendEmptyMessageDelayed(MSG_REQUEST_MINUTE_CHECK, 15000);
                }
                break;
                case MSG_UPDATE_LIST_VIEW_FEN_BI: {
                    mRequestHandler.removeMessages(MSG_UPDATE_LIST_VIEW_FEN_BI);
                    FunctionHelper.logI("mRequestHandler MSG_UPDATE_LIST_VIEW_FEN_BI");
                    // The parsed ticks are copied under mLock, so the adapter's list only ever
                    // changes on the main thread.
                    synchronized (mLock) {
                        fenbilist.clear();
                        fenbilist.addAll(parsedFenbilist);
                    }
                    // The adapter is created with the first batch and given the previous close in
                    // price units, so m_lPreClose1 must hold a number here or parseDouble throws.
                    // Later batches only refresh the list and scroll to its last row.
                    if (fenbidapter == null) {
                        fenbidapter = new FenbiAdapter(getApplicationContext(), fenbilist, code_type, 
                        					Double.parseDouble(m_lPreClose1)/priceunt, mTypeFace,open_close_time,myRealTime2,mStockData);

                        ll_fenshilist.setAdapter(fenbidapter);
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                        // adjustFenbi is a hook, empty in this class, called once after the first
                        // batch.
                        adjustFenbi();
                    } else {
                        fenbidapter.notifyDataSetChanged();
                        ll_fenshilist.setSelection(fenbidapter.getCount() - 1);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Fast repeated taps are ignored. Offline, a toast is shown and the loading view
            // hidden, but the click is still handled.
            if (BasicUtils.ShouYeisFastDoubleClick()) return;
            if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
                DUtils.toastShow(R.string._018004);
                fl_fragmen.setVisibility(View.GONE);
            }
            int id = v.getId();
            // tv_redu switches to day K-lines with index type 9 and MyViewBiaoshi 100 and requests
            // day data. The loading view appears only when no day data is held yet.
            if (id == R.id.tv_redu) {
                MyViewBiaoshi = 100;
                getHistory((short) 16, (short) 200, (short) (1), "b");
                ll_fenshi_wuri.setVisibility(View.GONE);
                fenshi_view.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_DAY, true
                );
                klinesview.changeIndexModelType(9);
                huodong_fenzhong.setText("分钟");
                if (mStockData.getKData(KLinePeriod.PERIOD_DAY) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }


                setSelectMenu();
            } else if (id == R.id.ll_Before_hangqing) {

                // The current instrument is found in the shared list by both code and name. Its
                // neighbour is opened with the same list, and this screen then closes without
                // animation. The first entry has no previous one, so nothing happens.
                if (use_list_code_bean&&list!=null&&list.size()>1&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(name)) {
                    CodeBean b = null;
                    for (int i=0;i<list.size();i++) {
                        if (list.get(i) == null) {
                            continue;
                        }
                        if (code.equals(list.get(i).code)&&name.equals(list.get(i).name)) {
                            if(i>0){
                            b = list.get(i-1);
                            }
                            break;
                        }
                    }
                    if(b!=null) {
                        BaseDetailsViewFutures.startActivity(BaseDetailsViewFutures.this.getActivity(), b, list);
                        onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                    return;
                }
            } else if (id == R.id.ll_next_hangqing) {
                // Mirror of the previous button, except that the last entry has no next one.
                if (use_list_code_bean&&list!=null&&list.size()>1&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(name)) {
                    CodeBean b = null;
                    for (int i=0;i<list.size();i++) {
                    if (list.get(i) == null) {
                        continue;
                    }
                        if (code.equals(list.get(i).code)&&name.equals(list.get(i).name)) {
                            if(i<list.size()-1){
                                b = list.get(i+1);
                            }
                            break;
                        }
                    }
                    if(b!=null) {
                        BaseDetailsViewFutures.startActivity(BaseDetailsViewFutures.this.getActivity(), b, list);
                        onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                }
                return;
            }
        }
    };

    @Override
    public StockData getDataModel() {
        // Charts read this live model. After an offline cache swap in getMyIntent it is a
        // different object from the one built with the field.
        return mStockData;
    }

    @Override
    public void requestPastKData(int currentDataLength) {
        // The start index is one less than the loaded count, so the reply overlaps the oldest bar
        // held, and getKChartValue drops that shared bar when merging. With 200 bars loaded, the
        // request starts at 199.
        if (currentDataLength > 0) {
            currentDataLength = currentDataLength - 1;
        }
        // Counts scale with the step: 150 for days, 1050 for weeks and 1050 * 30 / 7 = 4500 for
        // months, then 150, 450, 900, 1800 and 4800 for views 5 to 9. Views 0, 10 and 11 request
        // nothing.
        if (MyViewBiaoshi == 2 || MyViewBiaoshi == 100) {
            getHistory((short) 16, (short) (150), (short) 1, "b", currentDataLength);
        } else if (MyViewBiaoshi == 3) {
            getHistory((short) 16, (short) (1050), (short) 7, "c", currentDataLength);
        } else if (MyViewBiaoshi == 4) {
            getHistory((short) 16, (short) (1050 * 30 / 7), (short) 30, "d", currentDataLength);
        } else if (MyViewBiaoshi == 5) {
            getHistory((short) (0 + 48), (short) (150), (short) 1, "e", currentDataLength);
        } else if (MyViewBiaoshi == 6) {
            getHistory((short) 48, (short) (150 * 3), (short) 3, "f", currentDataLength);
        } else if (MyViewBiaoshi == 7) {
            getHistory((short) 48, (short) (150 * 2 * 3), (short) (3 * 2), "g", currentDataLength);
        } else if (MyViewBiaoshi == 8) {
            getHistory((short) 48, (short) (150 * 2 * 3 * 2), (short) (3 * 2 * 2), "h", currentDataLength);
        } else if (MyViewBiaoshi == 9) {
            getHistory((short) 48, (short) 4800, (short) 24, "i", currentDataLength);
        }
    }

    @Override
    public void updateKChartDetailView() {
        // The detail overlay is refilled only in portrait.
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isPortrait) {
            mKLineDetailView.setDetailData();
        }
    }

    @Override
    public void setKChartDetailViewVisible(boolean visible) {
        if (visible) {
            int orientation = getResources().getConfiguration().orientation;
            boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
            if (isPortrait) {
                mKLineDetailView.setDetailData();
                mKLineDetailView.setVisibility(View.VISIBLE);
                mKLineDetailView.invalidate();
            }
        } else {
            mKLineDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMinChartDetailViewVisible(boolean visible) {
        if (visible) {
            int orientation = getResources().getConfiguration().orientation;
            boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
            if (isPortrait) {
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

    @Override
    public void showKChartParaSelectMenu() {
        showPopo();
    }

    @Override
    public boolean isNight() {
        return isNight;
    }

    @Override
    public void updateLandScapeViewVisibility(boolean isPortrait) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    public boolean canPullFromTop(float x, float y) {
        // In the minute view, with ll_gupiao_mingxi visible, a touch on the tick list refuses the
        // pull so that the list can scroll. The point is shifted by the list's offset from the
        // refresh layout on screen and then tested against the list's hit rectangle. In every
        // other case pulling is allowed.
        if (mPullRefreshLayout != null && ll_fenshilist != null && MyViewBiaoshi == 0 &&
                ll_gupiao_mingxi != null && ll_gupiao_mingxi.getVisibility() == View.VISIBLE) {
            int locationFenbiOnScreen[] = {0, 0};
            int locationPullLayoutOnScreen[] = {0, 0};

            mPullRefreshLayout.getLocationOnScreen(locationPullLayoutOnScreen);
            ll_fenshilist.getLocationOnScreen(locationFenbiOnScreen);

            x = (int)x-locationFenbiOnScreen[0]+locationPullLayoutOnScreen[0];
            y = (int)y-locationFenbiOnScreen[1]+locationPullLayoutOnScreen[1];
            Rect fenbiRect = new Rect();
            ll_fenshilist.getHitRect(fenbiRect);
            if (fenbiRect.contains((int)x, (int)y)) {
                return false;
            }
        }
        return true;
    }
    public boolean canPullFromBottom(float x, float y) {
        // Same test as canPullFromTop, for pulls that start from the bottom.
        if (mPullRefreshLayout != null && ll_fenshilist != null && MyViewBiaoshi == 0 &&
                ll_gupiao_mingxi != null && ll_gupiao_mingxi.getVisibility() == View.VISIBLE) {
            int locationFenbiOnScreen[] = {0, 0};
            int locationPullLayoutOnScreen[] = {0, 0};

            mPullRefreshLayout.getLocationOnScreen(locationPullLayoutOnScreen);
            ll_fenshilist.getLocationOnScreen(locationFenbiOnScreen);

            x = (int)x-locationFenbiOnScreen[0]+locationPullLayoutOnScreen[0];
            y = (int)y-locationFenbiOnScreen[1]+locationPullLayoutOnScreen[1];
            Rect fenbiRect = new Rect();
            ll_fenshilist.getHitRect(fenbiRect);
            if (fenbiRect.contains((int)x, (int)y)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据分时序号取得时间文字
     */
    public String getTimeString(int index) {
        // Unlike getStockDataTimes, each session's span here wraps past midnight: a session from
        // 1260 to 150 spans 150 + (1440 - 1260) = 330 minutes. An index belongs to the first
        // session whose span holds it, with both ends included.
        List<String> times_list = new ArrayList<String>();
        if (!TextUtils.isEmpty(open_close_time)) {
            StringTokenizer token = new StringTokenizer(open_close_time, "[]-");
            while (token.hasMoreTokens()) {
                String tokenString = token.nextToken();
                if (!"1".equals(tokenString)) {
                    times_list.add(tokenString);
                }
            }
        }
        // An index outside every session, or session text with 0, 1 or 3 tokens, gives "--".
        String timeString = "--";
        if (times_list.size() >= 8) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int sendtime2 = Integer.parseInt(times_list.get(2));
            int endtime2 = Integer.parseInt(times_list.get(3));
            int sendtime3 = Integer.parseInt(times_list.get(4));
            int endtime3 = Integer.parseInt(times_list.get(5));
            int sendtime4 = Integer.parseInt(times_list.get(6));
            int endtime4 = Integer.parseInt(times_list.get(7));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                // With sessions 570-690 and 780-900, index 120 gives 690, which convertTimes turns
                // into 1130. Index 121 rolls over to 780 + 1 = 781, which becomes 1301.
                timeString = StockChartUtility.formatTime(convertTimes(sendtime + index));
            } else {
                int index2 = index - span;
                int span2 = endtime2 > sendtime2 ? endtime2 - sendtime2 : endtime2 + (1440 - sendtime2);
                if (index2 >= 0 && index2 <= span2) {
                    timeString = StockChartUtility.formatTime(convertTimes(sendtime2 + index2));
                } else {
                    int index3 = index2 - span2;
                    int span3 = endtime3 > sendtime3 ? endtime3 - sendtime3 : endtime3 + (1440 - sendtime3);
                    if (index3 >= 0 && index3 <= span3) {
                        timeString = StockChartUtility.formatTime(convertTimes(sendtime3 + index3));
                    } else {
                        int index4 = index3 - span3;
                        int span4 = endtime4 > sendtime4 ? endtime4 - sendtime4 : endtime4 + (1440 - sendtime4);
                        if (index4 >= 0 && index4 <= span4) {
                            timeString = StockChartUtility.formatTime(convertTimes(sendtime4 + index4));
                        }
                    }
                }
            }
        } else if (times_list.size() == 6) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int sendtime2 = Integer.parseInt(times_list.get(2));
            int endtime2 = Integer.parseInt(times_list.get(3));
            int sendtime3 = Integer.parseInt(times_list.get(4));
            int endtime3 = Integer.parseInt(times_list.get(5));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                timeString = StockChartUtility.formatTime(convertTimes(sendtime + index));
            } else {
                int index2 = index - span;
                int span2 = endtime2 > sendtime2 ? endtime2 - sendtime2 : endtime2 + (1440 - sendtime2);
                if (index2 >= 0 && index2 <= span2) {
                    timeString = StockChartUtility.formatTime(convertTimes(sendtime2 + index2));
                } else {
                    int index3 = index2 - span2;
                    int span3 = endtime3 > sendtime3 ? endtime3 - sendtime3 : endtime3 + (1440 - sendtime3);
                    if (index3 >= 0 && index3 <= span3) {
                        timeString = StockChartUtility.formatTime(convertTimes(sendtime3 + index3));
                    }
                }
            }
        } else if (times_list.size() >= 4) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int sendtime2 = Integer.parseInt(times_list.get(2));
            int endtime2 = Integer.parseInt(times_list.get(3));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                timeString = StockChartUtility.formatTime(convertTimes(sendtime + index));
            } else {
                int index2 = index - span;
                int span2 = endtime2 > sendtime2 ? endtime2 - sendtime2 : endtime2 + (1440 - sendtime2);
                if (index2 >= 0 && index2 <= span2) {
                    timeString = StockChartUtility.formatTime(convertTimes(sendtime2 + index2));
                }
            }
        } else if (times_list.size() == 2) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                timeString = StockChartUtility.formatTime(convertTimes(sendtime + index));
            }
        }
        return timeString;
    }

    /**
     * Parses the text as an integer and divides it by 60 before using it as an index, so "7260"
     * gives index 121.
     */
    public int getTime(String time) {
        return getTime(Integer.parseInt(time) / 60);
    }

    /**
     * 根据分时序号取得当天的分钟数，超出交易时段返回0
     */
    public int getTime(int index) {
        // Walks the sessions like getTimeString but returns minutes of the day. A session crossing
        // midnight can give a value above 1440, and an index outside every session gives 0.
        List<String> times_list = new ArrayList<String>();
        if (!TextUtils.isEmpty(open_close_time)) {
            StringTokenizer token = new StringTokenizer(open_close_time, "[]-");
            while (token.hasMoreTokens()) {
                String tokenString = token.nextToken();
                if (!"1".equals(tokenString)) {
                    times_list.add(tokenString);
                }
            }
        }
        if (times_list.size() >= 8) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int sendtime2 = Integer.parseInt(times_list.get(2));
            int endtime2 = Integer.parseInt(times_list.get(3));
            int sendtime3 = Integer.parseInt(times_list.get(4));
            int endtime3 = Integer.parseInt(times_list.get(5));
            int sendtime4 = Integer.parseInt(times_list.get(6));
            int endtime4 = Integer.parseInt(times_list.get(7));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                return sendtime + index;
            }
            int index2 = index - span;
            int span2 = endtime2 > sendtime2 ? endtime2 - sendtime2 : endtime2 + (1440 - sendtime2);
            if (index2 >= 0 && index2 <= span2) {
                return sendtime2 + index2;
            }
            int index3 = index2 - span2;
            int span3 = endtime3 > sendtime3 ? endtime3 - sendtime3 : endtime3 + (1440 - sendtime3);
            if (index3 >= 0 && index3 <= span3) {
                return sendtime3 + index3;
            }
            int index4 = index3 - span3;
            int span4 = endtime4 > sendtime4 ? endtime4 - sendtime4 : endtime4 + (1440 - sendtime4);
            if (index4 >= 0 && index4 <= span4) {
                return sendtime4 + index4;
            }
            return 0;
        } else if (times_list.size() == 6) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int sendtime2 = Integer.parseInt(times_list.get(2));
            int endtime2 = Integer.parseInt(times_list.get(3));
            int sendtime3 = Integer.parseInt(times_list.get(4));
            int endtime3 = Integer.parseInt(times_list.get(5));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                return sendtime + index;
            }
            int index2 = index - span;
            int span2 = endtime2 > sendtime2 ? endtime2 - sendtime2 : endtime2 + (1440 - sendtime2);
            if (index2 >= 0 && index2 <= span2) {
                return sendtime2 + index2;
            }
            int index3 = index2 - span2;
            int span3 = endtime3 > sendtime3 ? endtime3 - sendtime3 : endtime3 + (1440 - sendtime3);
            if (index3 >= 0 && index3 <= span3) {
                return sendtime3 + index3;
            }
            return 0;
        } else if (times_list.size() >= 4) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int sendtime2 = Integer.parseInt(times_list.get(2));
            int endtime2 = Integer.parseInt(times_list.get(3));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                return sendtime + index;
            }
            int index2 = index - span;
            int span2 = endtime2 > sendtime2 ? endtime2 - sendtime2 : endtime2 + (1440 - sendtime2);
            if (index2 >= 0 && index2 <= span2) {
                return sendtime2 + index2;
            }
            return 0;
        } else if (times_list.size() == 2) {
            int sendtime = Integer.parseInt(times_list.get(0));
            int endtime = Integer.parseInt(times_list.get(1));
            int span = endtime > sendtime ? endtime - sendtime : endtime + (1440 - sendtime);
            if (index >= 0 && index <= span) {
                return sendtime + index;
            }
        }
        return 0;
    }

    public void showPopo() {
    }

    /**
     * Picks the tab text and underline for MyViewBiaoshi: view 0 uses the all-day pair when
     * fenshiAll is set, views 11, 5, 6 and 7 their own tabs, and 100 uses tv_redu. Every other
     * view shares the minute tab. All tabs are reset to the plain colour before the chosen one is
     * highlighted.
     */
    protected void setSelectMenu() {
        TextView mTitleView = tv_fenshi;
        View linee = fenshi_line;

        if (MyViewBiaoshi == 0) {
            if (fenshiAll) {
                mTitleView = all_tv_fenshi;
                linee = all_fenshi_line;
            } else {
                mTitleView = tv_fenshi;
                linee = fenshi_line;
            }
        } else if (MyViewBiaoshi == 11) {
            mTitleView = tv_1fen;
            linee = line_1fen;
        } else if (MyViewBiaoshi == 5) {
            mTitleView = tv_5fen;
            linee = line_5fen;
        } else if (MyViewBiaoshi == 6) {
            mTitleView = tv_15fen;
            linee = line_15fen;
        } else if (MyViewBiaoshi == 7) {
            mTitleView = tv_30fen;
            linee = line_30fen;
        } else if (MyViewBiaoshi == 100) {
            mTitleView = tv_redu;
            linee = redu_line;
        } else {
            mTitleView = huodong_fenzhong;
            linee = fenzhong_line;
        }

        // Night mode is read again here rather than taken from isNight.
        if (AboutController.getNightModle(this)) {

            tv_fenshi.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_1fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_5fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));

            tv_15fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_30fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            // tv_redu and all_tv_fenshi may be missing from the layout and are skipped when null,
            // while the other tabs must exist. In view 100 tv_redu must exist, since it becomes
            // the highlighted title.
            if (null != tv_redu)
                tv_redu.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            if (null != all_tv_fenshi)
                all_tv_fenshi.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));

            mTitleView.setTextColor(getResources().getColor(R.color.zixuan_bai));
        } else {

            tv_fenshi.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_1fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_5fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));

            tv_15fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_30fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            if (null != tv_redu)
                tv_redu.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            if (null != all_tv_fenshi)
                all_tv_fenshi.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));

            mTitleView.setTextColor(getResources().getColor(R.color.zixuan_back_bai));
        }

        // Every underline is hidden before the chosen one is shown.
        fenshi_line.setVisibility(View.GONE);
        line_1fen.setVisibility(View.GONE);
        line_5fen.setVisibility(View.GONE);
        line_15fen.setVisibility(View.GONE);
        line_30fen.setVisibility(View.GONE);
        fenzhong_line.setVisibility(View.GONE);
        if (null != redu_line)
            redu_line.setVisibility(View.GONE);
        if (null != all_fenshi_line)
            all_fenshi_line.setVisibility(View.GONE);
        linee.setVisibility(View.VISIBLE);
    }

    protected boolean isOpenCloseTimeCorrect() {
        // Null or blank session times count as incorrect, and MSG_REQUEST_DUORI_FENSHI_1 then
        // sends nothing.
        if (this.open_close_time == null || "".equals(this.open_close_time.trim())) {
            return false;
        }
        return true;
    }

    protected boolean isInkaipanTime() {
        // Only the end of trading is compared: MarketUtil's timestamp for dataString plus the last
        // token taken as minutes. A last token of 900 puts the end 900 * 60000 = 54,000,000 ms
        // after that timestamp, and any earlier moment counts as trading time.
        boolean isKaiPan = false;
        if (!TextUtils.isEmpty(this.open_close_time) && !"".equals(this.open_close_time.trim())) {
            List<String> timesList = MarketUtil.getString(this.open_close_time);
            String nowDate = DATE_FORMAT_DATE.format(new Date());
            long todayZero = MarketUtil.GetDataLongTime(dataString);
            long endTime = todayZero + Long.parseLong(timesList.get(timesList.size() - 1)) * 60 * 1000;
            /*收盘时间跨日时顺延一天*/
            if (timesList.size() > 3 && !timesList.get(3).equals("1") && (Double.parseDouble(timesList.get(0)) - Double.parseDouble(timesList.get(3)) > 0)) {
                // When the first token is numerically greater than the fourth and the fourth is
                // not "1", the close is taken to fall on the next day, and 86,400,000 ms are
                // added.
                endTime = endTime + 24 * 60 * 60 * 1000;
            }
            if (System.currentTimeMillis() < endTime) {
                isKaiPan = true;
            }
            FunctionHelper.logD("isKaiPan=" + isKaiPan + " nowDate=" + nowDate + " dataString=" + dataString);

        }
        return isKaiPan;
    }

    /**
     * Starts as CODE_TYPE_GUPIAO, which initCodeType keeps for code types it does not list.
     */
    protected CODE_TYPE mCodeType = CODE_TYPE.CODE_TYPE_GUPIAO;//默认股票类型
    protected String dataStringUnused;
}
