/*
 * Shows the detail screen for one forex symbol. The top panel holds the latest price, change,
 * change percent, open, high, low, bid, ask, amplitude and spread, and below it sit intraday,
 * multi-day and K-line charts drawn by the base class. EventBus subscribers run on the main thread
 * and take connection, quote, intraday, multi-day, history and download messages from the TCP
 * layer. They merge quotes into the shared myRealTime2 and pass chart data to base-class setters
 * or to handler. A tab click or popup choice sets MyViewBiaoshi and sends its request code to
 * mRequestHandler, and a reconnect reads MyViewBiaoshi to request that same period again. onCreate
 * registers the local receiver and EventBus before any request, and onDestroy unregisters both.
 */
package com.vallatec.fx_hang_qing_library.optional.baseview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.anaother.ArrawView;
import com.vallatec.fx_hang_qing_library.optional.anaother.ArrawView.ArrawType;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.util.DetailsUtils;
import com.vallatec.fx_hang_qing_library.optional.widget.MyHorizontalScrollView;
import com.vallatec.fx_hang_qing_library.optional.widget.SelectWaihuiKlineTimePopupWindow;
import com.jalvafen.picker.view.WheelView;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageFenshi;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageHistroy;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageWuri;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.ConstUtils;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DoubleUtil;
import com.vallatec.fx_hang_qing_library.util_tool.MyBasic;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so every tab, header button and menu wired in initview
 * goes to the single onClick below, which dispatches on the view id.
 */
public class WaihuiTianYanDetailsView extends BaseDetailsViewWaihuiTianyan implements View.OnClickListener {
    private static final String[] PLANETS = new String[] { "MACD", "BOLL", "KDJ", "RSI","BIAS","CCI" };
    private TextView tv_sure;
    private TextView tv_cancel;
    private TextView mSelect;
    private LinearLayout ll_fanhui;
    private LinearLayout ll_serch;
    private LinearLayout ll_dazong_top;
    private LinearLayout ll_fenshi_back;
    private LinearLayout ll_zixuan_back;
    private LinearLayout ll_dazong_layut;
    private ImageView iv_imager;
    private ImageView iv_fanhui_shezhi;
    private ImageView iv_zixuan;
    private ImageView iv_shanzixuan;
    private ImageView iv_xiahuastock_bai;
    private ProgressBar progressbar;
    private RelativeLayout main;
    /**
     * Period picker built in initview. Both huodong_fenzhong and selectkline_menu_layout open it,
     * and its row clicks go to waihuiItemsOnClick.
     */
    private SelectWaihuiKlineTimePopupWindow mSelectWaihuiKlineTimePopupWindow;
    private View view_line_zixuan;
    private View view_line;


    /**
     * Set the first time the latest price exceeds 1000, so the seven price labels shrink by 2sp
     * only once. Without it, every later quote would shrink them again.
     */
    boolean downTextSize = false;
    /**
     * SetTopValues writes the bid/ask spread into this label, not a price.
     */
    private TextView tv_zuoshou;
    private TextView tv_kaipan;
    private TextView tv_code;
    private TextView tv_select_code;
    private TextView tv_top_name;
    private TextView tv_newValues;
    private TextView tv_minvalues;
    private TextView tv_zhangdie;
    private TextView tv_zhangdiefu;
    private TextView tv_maichujia;
    private TextView tv_mairujia;
    private TextView maxvalues;
    private TextView tv_zhenfu;
    private WheelView wv;
    private PopupWindow pop_wheelview;
    private View view_wheelview;
    /**
     * Stays true until the first 0x301 intraday message arrives. The one-second retry posted in
     * onCreate re-requests only while it is still true.
     */
    private boolean isDataCome = true;


    /**
     * Handles server-connected and quote messages. Both branches act only while the network is up,
     * and the connect branch also needs a quote already held in myRealTime2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //回调接收数据
    public void onEventMainThread(MessageEvent messgae) {
        switch (messgae.m_nType) {
            case 0x0001:// 通讯标志:连接服务器
                FunctionHelper.logE("waihuitianyan 服务器已连接");
                // On reconnect the quote is reloaded and the chart for the current MyViewBiaoshi
                // is requested again. The codes are the same ones onClick and waihuiItemsOnClick
                // send, so the view the user had open is restored.
                if (NetworkUtil.isNetworkConnected(this) && myRealTime2 != null) {
                    getVlaue(myRealTime2);
                    // MyViewBiaoshi 0 is the intraday view and sends 280. Values 2 to 11 are
                    // K-line periods with their own codes, and any other value sends no request.
                    if (MyViewBiaoshi == 0) {
                        mRequestHandler.sendEmptyMessage(280);
                    } else if (MyViewBiaoshi == 2) {//日k（历史信息）
                        mRequestHandler.sendEmptyMessage(260);
                    } else if (MyViewBiaoshi == 3) {//周k（历史信息）
                        mRequestHandler.sendEmptyMessage(261);
                    } else if (MyViewBiaoshi == 4) {//月k（历史信息）
                        mRequestHandler.sendEmptyMessage(262);
                    } else if (MyViewBiaoshi == 5) {//5分钟K（历史信息）
                        mRequestHandler.sendEmptyMessage(264);
                    } else if (MyViewBiaoshi == 6) {//15分钟K（历史信息）
                        mRequestHandler.sendEmptyMessage(265);
                    } else if (MyViewBiaoshi == 7) {//30分钟K（历史信息）
                        mRequestHandler.sendEmptyMessage(272);
                    } else if (MyViewBiaoshi == 8) {//60分钟K（历史信息）
                        mRequestHandler.sendEmptyMessage(273);
                    } else if (MyViewBiaoshi == 9) {//2小时K（历史信息）
                        mRequestHandler.sendEmptyMessage(274);
                    } else if (MyViewBiaoshi == 10) {//4小时K（历史信息）
                        mRequestHandler.sendEmptyMessage(277);
                    } else if (MyViewBiaoshi == 11) {//1分钟K（历史信息）
                        mRequestHandler.sendEmptyMessage(263);
                    }
                }
                break;
            // Types 0x201 and 0xA01 fall through to the same quote handling.
            case 0x201:
            case 0xA01:// 获取报价（最新价）
                Map<String, Object> waihuidate = messgae.map;
                if(NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    if (waihuidate != null && !"".equals(waihuidate)) {
                        List wn2 = (List) waihuidate.get("dates");
                        // The map's "dates" list becomes a code-keyed map through
                        // StockBasic.GetMap_Waihui, and only the entry for this screen's code is
                        // used. Quotes for other symbols are ignored.
                        MyRealTime2 ss = (MyRealTime2) StockBasic.GetMap_Waihui(wn2).get(code);
                        if (ss != null && myRealTime2 != null) {
                            // The raw entry is scaled by priceunt into a new object, and just
                            // eight fields (bid, ask, high, low, latest, open, total, second) are
                            // copied into myRealTime2. Name, code and previous close kept there
                            // stay as loaded earlier.
                            MyRealTime2 converted = DetailsUtils.saveDateToMyRealTime22waihui(ss, priceunt);
                            myRealTime2.setM_lBuyPrice(converted.getM_lBuyPrice());
                            myRealTime2.setM_lSellPrice(converted.getM_lSellPrice());
                            myRealTime2.setM_lMaxPrice(converted.getM_lMaxPrice());
                            myRealTime2.setM_lMinPrice(converted.getM_lMinPrice());
                            myRealTime2.setM_lNewPrice(converted.getM_lNewPrice());
                            myRealTime2.setM_lOpen(converted.getM_lOpen());
                            myRealTime2.setM_lTotal(converted.getM_lTotal());
                            myRealTime2.setM_nSecond(converted.getM_nSecond());

                            // Redraws the top panel and the base-class real-time chart only when a
                            // latest price exists, because SetTopValues reads it.
                            if (myRealTime2 != null && myRealTime2.getM_lNewPrice() != null) {
                                SetTopValues();
                                setRealTimeData();
                            }
                        }
                    }
                    // The error panel is hidden whenever the network is up, even when no entry
                    // matched this code.
                    fl_fragmen.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //回调接收分时数据
    public void onEventFenshiThread(MessageFenshi messgae) {
        switch (messgae.m_nType) {
            case 0x301:// 分时数据
                // Clearing the flag first stops the one-second retry from onCreate from requesting
                // intraday data again.
                isDataCome = false;
                if(NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    // Intraday data is drawn at once by the base-class setFenshiData rather than
                    // queued through handler.
                    setFenshiData(messgae);

                    fl_fragmen.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //回调接收历史K线数据
    public void onEventHistoryThread(MessageHistroy messgae) {
        // Each queued redraw carries its own event, so two events that arrive before the handler
        // runs are both drawn.
        switch (messgae.m_nType) {
            case 0x402:// 历史K线数据
                if(NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    // Types b to k each post the same message, so any of these ten letters redraws
                    // the K-line. Any other letter posts nothing, but the error panel is still
                    // hidden below.
                    if (messgae.type.equals("b")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("e")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("f")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("g")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("h")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("i")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("j")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("k")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    } else if(messgae.type.equals("c")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }else if(messgae.type.equals("d")){
                        handler.obtainMessage(1, messgae).sendToTarget();
                    }
                    fl_fragmen.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //回调接收多日分时数据
    public void onEventDuoriThread(MessageWuri messgae) {
        switch (messgae.m_nType) {
            case 0x304:// 多日分时数据
                if(NetworkUtil.isNetworkConnected(mContext)) {
                    // Multi-day intraday data also goes straight to the base-class
                    // setDuoriFenshiData, not through handler.
                    setDuoriFenshiData(messgae);

                    fl_fragmen.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Reacts only to type 17 carrying the stock-file success text. It posts 101, so handler
     * reloads the previous close from the downloaded data and then requests intraday data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitStock(MessageDownload messgae) {
        if (messgae.m_nType == 17 && messgae.messag.equals(ConstUtils.DOWNLOAD_SUCCESSFUL_STOCK)) {
            FunctionHelper.logE("waihuitianyan txt下载OK");
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * This runs on the main looper. Case 101 reloads the previous close after the file download,
     * and case 1 redraws the K-line from the event that it carries.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Needs a quote. The first AllData entry for its code and name supplies the
                    // previous close, stored as a string and divided by priceunt, so the list must
                    // hold at least one entry.
                    if (myRealTime2 != null) {
                        List<AllData> block = MyBasic.getZuoshou_gengxin(myRealTime2.getCode(), myRealTime2.getName());
                        myRealTime2.setM_lPreClose1(Double.parseDouble(block.get(0).getPreclose()) / priceunt);
                        // With the new close in place, the quote is reloaded and intraday data
                        // requested, so the next SetTopValues computes change and percent against
                        // that close.
                        getVlaue(myRealTime2);
                        mRequestHandler.sendEmptyMessage(280);
                    }
                    break;
                case 1:
                    // The history event travels in msg.obj, so each queued redraw uses the event
                    // that posted it.
                    getKChartValue((MessageHistroy) msg.obj);
                    break;
            }
        }
    };
    private Handler handler_main = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. localBroadcastManager must be set before initBoradCaset registers
        // with it, and requestWindowFeature must come before setContentView. getMyIntent must fill
        // name and code before initview writes them into the header.
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        initBoradCaset();
        AppManager.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        setContentView(R.layout.base_waihui_tianyan_details);
        DUtils.statusBarCompat(this, true, true);
        getMyIntent();
        initBaseView();
        initview();

        // With a quote from the intent, the first intraday request (280) goes out at once.
        if (myRealTime2 != null) {
            getVlaue(myRealTime2);
            mRequestHandler.sendEmptyMessage(280);
            handler_main.sendEmptyMessage(4);
        }
        // Runs once, one second later. If no intraday message has cleared isDataCome by then, the
        // quote is reloaded and intraday data requested a second time.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isDataCome){
                    getVlaue(myRealTime2);
                    mRequestHandler.sendEmptyMessage(280);
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // initmy runs only when the network is up and a quote is held.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (myRealTime2 != null && (!"".equals(myRealTime2))) {
                initmy();
            }
        }
        // The palette is reapplied on every resume, so a day/night change made on another screen
        // shows here.
        IsNightorHei();

        // The top panel is redrawn from the last quote only when a latest price exists, as
        // SetTopValues requires.
        if (myRealTime2 != null && myRealTime2.getM_lNewPrice() != null) {
            SetTopValues();
        }
    }

    @Override
    protected void onDestroy() {

        // Removes this screen from AppManager, then unregisters the local receiver and EventBus so
        // none of the subscribers here run after destruction.
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);

    }

    private void initBoradCaset() {
        // Listens through the local broadcast manager for ConstUtils.BORDCAS_DETAILS_ACTIVITY
        // only. The matching unregister is in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }


    // 设置顶部信息
    public void SetTopValues() {

        // Fills the top panel from myRealTime2. It sets the header text first, then, when the
        // latest price is non-zero, every price label with its colour, the amplitude and the
        // spread. Callers make sure myRealTime2 and its latest price are present, because these
        // first lines read them directly.
        tv_top_name.setText("" + myRealTime2.getName());
        tv_code.setText("" + myRealTime2.getCode());
        tv_select_code.setText("" + myRealTime2.getCode());

        if (myRealTime2 != null) {
            if (!(myRealTime2 == null || myRealTime2.getM_lNewPrice().doubleValue() == 0.0 || myRealTime2.getM_lNewPrice() == null || "".equals(myRealTime2.getM_lNewPrice()))) {
                // The previous close passes through DoubleUtil.getDoubleToStringFour and is parsed
                // back, so every comparison and ratio below uses that formatted value rather than
                // the raw field.
                String pree = DoubleUtil.getDoubleToStringFour(Double.parseDouble("" + myRealTime2.getM_lPreClose1()));
                double prec = Double.parseDouble(pree);     //       前收盘
                double newv = myRealTime2.getM_lNewPrice();     //新价

                // setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) takes pixels. Each label
                // drops from its current pixel size by FunctionHelper.sp2px(2), the same step for
                // all seven labels.
                if (newv > 1000.0 && !downTextSize) {
                    downTextSize = true;
                    tv_newValues.setTextSize(0, tv_newValues.getTextSize() - FunctionHelper.sp2px(2));
                    tv_kaipan.setTextSize(0, tv_kaipan.getTextSize() - FunctionHelper.sp2px(2));
                    maxvalues.setTextSize(0, maxvalues.getTextSize() - FunctionHelper.sp2px(2));
                    tv_minvalues.setTextSize(0, tv_minvalues.getTextSize() - FunctionHelper.sp2px(2));
                    tv_zuoshou.setTextSize(0, tv_zuoshou.getTextSize() - FunctionHelper.sp2px(2));
                    tv_mairujia.setTextSize(0, tv_mairujia.getTextSize() - FunctionHelper.sp2px(2));
                    tv_maichujia.setTextSize(0, tv_maichujia.getTextSize() - FunctionHelper.sp2px(2));
                }

                // Every price label in this method is formatted to mStockData.getmRealLen()
                // digits, so they line up with one another.
                tv_newValues.setText("" + StockChartUtility.formatPrice(newv, mStockData.getmRealLen()));

                // Change is latest minus previous close, and only a positive change gets an
                // explicit plus sign. For example, 1.1050 - 1.1000 = 0.0050 is shown with a
                // leading +.
                double velu = newv - prec;
                if (velu > 0) {
                    tv_zhangdie.setText("+" + StockChartUtility.formatPrice2(velu, mStockData.getmRealLen()));
                } else if (velu < 0) {
                    tv_zhangdie.setText("" + StockChartUtility.formatPrice2(velu, mStockData.getmRealLen()));
                } else {
                    tv_zhangdie.setText("" + StockChartUtility.formatPrice2(velu, mStockData.getmRealLen()));
                }
                // The percent is computed, formatted by DoubleUtil.getDoubleToString and parsed
                // back, so the sign test sees the displayed value. For example, 0.0050 / 1.1000 *
                // 100 is about 0.4545, which is positive and gets a plus sign.
                double changePercent = Double.parseDouble("" + DoubleUtil.getDoubleToString((velu / prec) * 100));

                if (changePercent > 0) {
                    tv_zhangdiefu.setText("+" + DoubleUtil.getDoubleToString(changePercent) + "%");
                } else if (changePercent < 0) {
                    tv_zhangdiefu.setText("" + DoubleUtil.getDoubleToString(changePercent) + "%");
                } else {
                    tv_zhangdiefu.setText("" + DoubleUtil.getDoubleToString(changePercent) + "%");
                }

                // This colour rule holds for every price here. With isUpRed true, a value above
                // the previous close uses redu_shang and one below uses redu_xia. With isUpRed
                // false the two swap, and a value equal to the close uses shouye_hot_text.
                if ((newv > prec && ColorController.isUpRed(mContext)) || (newv < prec && (!ColorController.isUpRed(mContext)))) {
                    tv_newValues.setTextColor(getResources().getColor(R.color.redu_shang));
                    tv_zhangdie.setTextColor(getResources().getColor(R.color.redu_shang));
                    tv_zhangdiefu.setTextColor(getResources().getColor(R.color.redu_shang));
                } else if ((newv < prec && ColorController.isUpRed(mContext)) || (newv > prec && (!ColorController.isUpRed(mContext)))) {
                    tv_newValues.setTextColor(getResources().getColor(R.color.redu_xia));
                    tv_zhangdie.setTextColor(getResources().getColor(R.color.redu_xia));
                    tv_zhangdiefu.setTextColor(getResources().getColor(R.color.redu_xia));
                } else {
                    tv_newValues.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    tv_zhangdie.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    tv_zhangdiefu.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }
                // A percent that formats to zero resets only the percent label to neutral. So a
                // very small move can leave the price and change coloured while the percent is
                // not.
                if (changePercent == 0) {
                    tv_zhangdiefu.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }

                // 开盘价
                tv_kaipan.setText("" + StockChartUtility.formatPrice(myRealTime2.getM_lOpen().doubleValue(), mStockData.getmRealLen()));
                maxvalues.setText("" + StockChartUtility.formatPrice(myRealTime2.getM_lMaxPrice().doubleValue(), mStockData.getmRealLen()));   //最高价
                tv_minvalues.setText("" + StockChartUtility.formatPrice(myRealTime2.getM_lMinPrice().doubleValue(), mStockData.getmRealLen()));   //最低价
                // A bid of exactly 0.0 shows --- instead of a formatted zero, and the ask below
                // follows the same rule. Their colours are still set further down.
                if (myRealTime2.getM_lBuyPrice() == 0.0) {
                    tv_mairujia.setText("---");  //买入价
                } else {
                    tv_mairujia.setText("" + StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice(), mStockData.getmRealLen()));  //买入价
                }
                if (myRealTime2.getM_lSellPrice() == 0.0) {
                    tv_maichujia.setText("---");  //卖出价
                } else {
                    tv_maichujia.setText("" + StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice(), mStockData.getmRealLen()));  //卖出价
                }

                // Amplitude is the high-low range over the previous close, shown as a percent.
                // High 1.1100, low 1.0900 and close 1.1000 give 0.0200 / 1.1000 * 100, about
                // 1.82%.
                double amplitude = (myRealTime2.getM_lMaxPrice() - myRealTime2.getM_lMinPrice()) / prec;
                tv_zhenfu.setText("" + DoubleUtil.getDoubleToString(amplitude * 100) + "%");

                double maxs = myRealTime2.getM_lMaxPrice();
                // High, low and open are each coloured against the previous close, not against one
                // another. A high exactly equal to the close stays neutral.
                if ((maxs > prec && ColorController.isUpRed(mContext)) || (maxs < prec && (!ColorController.isUpRed(mContext)))) {

                    maxvalues.setTextColor(getResources().getColor(R.color.redu_shang));
                } else if ((maxs < prec && ColorController.isUpRed(mContext)) || (maxs > prec && (!ColorController.isUpRed(mContext)))) {
                    maxvalues.setTextColor(getResources().getColor(R.color.redu_xia));
                } else {
                    maxvalues.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }

                double mins = myRealTime2.getM_lMinPrice();
                if ((mins > prec && ColorController.isUpRed(mContext)) || (mins < prec && (!ColorController.isUpRed(mContext)))) {
                    tv_minvalues.setTextColor(getResources().getColor(R.color.redu_shang));
                } else if ((mins < prec && ColorController.isUpRed(mContext)) || (mins > prec && (!ColorController.isUpRed(mContext)))) {
                    tv_minvalues.setTextColor(getResources().getColor(R.color.redu_xia));
                } else {
                    tv_minvalues.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }

                double kaipans = myRealTime2.getM_lOpen();

                if ((kaipans > prec && ColorController.isUpRed(mContext)) || (kaipans < prec && (!ColorController.isUpRed(mContext)))) {
                    tv_kaipan.setTextColor(getResources().getColor(R.color.redu_shang));
                } else if ((kaipans < prec && ColorController.isUpRed(mContext)) || (kaipans > prec && (!ColorController.isUpRed(mContext)))) {
                    tv_kaipan.setTextColor(getResources().getColor(R.color.redu_xia));
                } else {
                    tv_kaipan.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }

                // Like the open, high and low colours, the bid and ask colours follow isUpRed.
                // The bid and ask are rounded to four decimals before the comparison.
                double buys = Double.parseDouble(DoubleUtil.getDoubleToStringFour(myRealTime2.getM_lBuyPrice()));
                if ((buys > prec && ColorController.isUpRed(mContext)) || (buys < prec && (!ColorController.isUpRed(mContext)))) {
                    tv_mairujia.setTextColor(getResources().getColor(R.color.redu_shang));
                } else if ((buys < prec && ColorController.isUpRed(mContext)) || (buys > prec && (!ColorController.isUpRed(mContext)))) {
                    tv_mairujia.setTextColor(getResources().getColor(R.color.redu_xia));
                } else {
                    tv_mairujia.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }

                double sells = Double.parseDouble(DoubleUtil.getDoubleToStringFour(myRealTime2.getM_lSellPrice()));
                if ((sells > prec && ColorController.isUpRed(mContext)) || (sells < prec && (!ColorController.isUpRed(mContext)))) {
                    tv_maichujia.setTextColor(getResources().getColor(R.color.redu_shang));
                } else if ((sells < prec && ColorController.isUpRed(mContext)) || (sells > prec && (!ColorController.isUpRed(mContext)))) {
                    tv_maichujia.setTextColor(getResources().getColor(R.color.redu_xia));
                } else {
                    tv_maichujia.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                }

                /* 点差：买入价与卖出价之差 */
                DecimalFormat sf = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
                // Spread in points. Bid and ask are scaled by 10 to the power getmDecimalLen,
                // rounded to whole numbers by the "0" pattern (half-even by default), and their
                // absolute difference is taken. Locale.US keeps ASCII digits that Integer.parseInt
                // accepts. With 5 decimals, bid 1.10502 and ask 1.10517 give 110502 and 110517, so
                // 15.
                float sheng = Math.abs((float) Integer.parseInt(sf.format(Math.pow(10, mStockData.getmDecimalLen()) * myRealTime2.getM_lBuyPrice())) - Integer.parseInt(sf.format(Math.pow(10, mStockData.getmDecimalLen()) * myRealTime2.getM_lSellPrice())));
                // Differences of 100 or more are divided by a power of ten to fall below 100. So
                // 250 becomes 25 and 3400 becomes 34, while values of 1000000 or more are left as
                // they are.
                if (sheng < 100.0f) {
                    // 小于100不缩放
                } else if (sheng < 1000.0f) {
                    sheng = sheng / 10.0f;
                } else if (sheng < 10000.0f) {
                    sheng = sheng / 100.0f;
                } else if (sheng < 100000.0f) {
                    sheng = sheng / 1000.0f;
                } else if (sheng < 1000000.0f) {
                    sheng = sheng / 10000.0f;
                }
                // The label shows a tenth of the scaled spread with one decimal, so 15 becomes 1.5
                // and 25 becomes 2.5. Zero is written directly as 0.0.
                if (sheng == 0.0f) {
                    tv_zuoshou.setText("0.0");
                } else if (sheng % 10 == 0.0f) {
                    tv_zuoshou.setText(StockChartUtility.formatPrice(sheng / 10, 1));
                } else {
                    tv_zuoshou.setText(StockChartUtility.formatPrice(sheng / 10, 1));
                }

            }
            double pree2 = 0.000;
            if (myRealTime2 != null) {
                pree2 = myRealTime2.getM_lPreClose1();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initview() {
        // Binds header, tab and chart-switch views and sends their clicks to this activity. It
        // must run after setContentView, since it looks views up in that layout.
        myHorizontalScrollView = (MyHorizontalScrollView) this.findViewById(R.id.select_menu_fenshi_kline_hsv);
        view_line_zixuan = findViewById(R.id.view_line_zixuan);
        ll_dazong_top = (LinearLayout) findViewById(R.id.ll_dazong_top);
        ll_dazong_top.setBackgroundColor(getResources().getColor(R.color.activity_title_background));
        iv_fanhui_shezhi = (ImageView) findViewById(R.id.iv_fanhui_shezhi);
        iv_imager = (ImageView) findViewById(R.id.iv_imager);
        ll_dazong_layut = (LinearLayout) findViewById(R.id.ll_dazong_layut);
        view_line = findViewById(R.id.view_line);
        ll_fenshi_back = (LinearLayout) findViewById(R.id.ll_fenshi_back);
        iv_xiahuastock_bai = (ImageView) findViewById(R.id.iv_xiahuastock_bai);
        ll_zixuan_back = (LinearLayout) findViewById(R.id.ll_zixuan_back);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        main = (RelativeLayout) findViewById(R.id.main);
        tv_fenshi = (TextView) findViewById(R.id.tv_fenshi);
        tv_1fen = (TextView) findViewById(R.id.tv_1fen);
        tv_5fen = (TextView) findViewById(R.id.tv_5fen);
        tv_15fen = (TextView) findViewById(R.id.tv_15fen);
        tv_30fen = (TextView) findViewById(R.id.tv_30fen);
        huodong_fenzhong = (TextView) findViewById(R.id.huodong_fenzhong);
        all_tv_fenshi = (TextView) findViewById(R.id.tv_fenshi_all);

        tv_fenshi.setOnClickListener(this);
        all_tv_fenshi.setOnClickListener(this);
        tv_1fen.setOnClickListener(this);
        tv_5fen.setOnClickListener(this);
        tv_15fen.setOnClickListener(this);
        tv_30fen.setOnClickListener(this);
        huodong_fenzhong.setOnClickListener(this);
        fenshi_line = findViewById(R.id.fenshi_line);
        line_1fen = findViewById(R.id.line_1fen);
        line_5fen = findViewById(R.id.line_5fen);
        line_15fen = findViewById(R.id.line_15fen);
        line_30fen = findViewById(R.id.line_30fen);
        fenzhong_line = findViewById(R.id.fenzhong_line);
        all_fenshi_line = findViewById(R.id.fenshi_line_all);

        tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
        ll_serch = (LinearLayout) findViewById(R.id.ll_serch);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_select_code = (TextView) findViewById(R.id.tv_select_code);

        ll_fanhui.setOnClickListener(this);
        ll_serch.setOnClickListener(this);

        ll_fenshi_wuri = findViewById(R.id.ll_fenshi_wuri);
        fl_fragmen = (FrameLayout) findViewById(R.id.fl_fragmen);
        fl_fragmen.setVisibility(View.GONE);//错误提示

        iv_zixuan = (ImageView) findViewById(R.id.iv_zixuan);
        iv_shanzixuan = (ImageView) findViewById(R.id.iv_shanzixuan);
        iv_zixuan.setOnClickListener(this);
        iv_shanzixuan.setOnClickListener(this);
        // Fills the header from the intent's name and code, so it shows before the first quote
        // arrives and SetTopValues rewrites it.
        tv_top_name.setText("" + name);
        tv_code.setText("" + code);
        tv_select_code.setText("" + code);

        // Binds the price labels that SetTopValues fills, applying the shared mTypeFace to each.
        findMyView();
        ArrawView mArraw = (ArrawView) findViewById(R.id.selectkline_menu_arraw);
        mArraw.setType(ArrawType.ARRAW_DOWN_SOLID);
        mArraw.setColor(0xff43464f);
        findViewById(R.id.selectkline_menu_layout).setOnClickListener(this);
        mSelect = (TextView)findViewById(R.id.selectkline_menu_text);

        // waihuiItemsOnClick is a field set at construction, so it is already non-null when the
        // popup is built here.
        mSelectWaihuiKlineTimePopupWindow = new  SelectWaihuiKlineTimePopupWindow(this, waihuiItemsOnClick);

        iv_imager.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The switch icon reflects the stored colour scheme. The ll_serch branch of onClick flips
        // the setting and this icon together.
        if (!ColorController.isUpRed(this)) {// 如果是真则为红色
            iv_imager.setImageResource(R.drawable.base_switch_green_red);
        } else {
            iv_imager.setImageResource(R.drawable.base_switch_red_green);
        }
    }

    private void findMyView() {
        // Binds the ten top-panel value labels and gives each mTypeFace, so prices, change,
        // percent, spread and amplitude share one typeface.
        tv_newValues = (TextView) findViewById(R.id.tv_newValues);
        tv_newValues.setTypeface(mTypeFace);
        tv_zhangdie = (TextView) findViewById(R.id.tv_zhangdie);
        tv_zhangdie.setTypeface(mTypeFace);
        tv_zhangdiefu = (TextView) findViewById(R.id.tv_zhangdiefu);
        tv_zhangdiefu.setTypeface(mTypeFace);
        tv_kaipan = (TextView) findViewById(R.id.tv_kaipan);
        tv_kaipan.setTypeface(mTypeFace);
        tv_zuoshou = (TextView) findViewById(R.id.tv_zuoshou);
        tv_zuoshou.setTypeface(mTypeFace);
        maxvalues = (TextView) findViewById(R.id.maxvalues);
        maxvalues.setTypeface(mTypeFace);
        tv_minvalues = (TextView) findViewById(R.id.tv_minvalues);
        tv_minvalues.setTypeface(mTypeFace);
        tv_mairujia = (TextView) findViewById(R.id.tv_mairujia);
        tv_mairujia.setTypeface(mTypeFace);
        tv_maichujia = (TextView) findViewById(R.id.tv_maichujia);
        tv_maichujia.setTypeface(mTypeFace);
        tv_zhenfu = (TextView) findViewById(R.id.tv_zhenfu);
        tv_zhenfu.setTypeface(mTypeFace);
    }

    @Override
    public void onClick(View view) {
        // Clicks that BasicUtils.ShouYeisFastDoubleClick flags as too fast are dropped. Without a
        // network only a toast appears, and the click still goes on to send its request and switch
        // views.
        if (BasicUtils.ShouYeisFastDoubleClick()) { // 快速重复点击无效
            return;
        }
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            DUtils.toastShow(R.string._018004);
            fl_fragmen.setVisibility(View.GONE);
        }
        int id = view.getId();
        // Each period tab sets MyViewBiaoshi, sends its request code and switches which chart is
        // visible. It shows the error panel when nothing is cached for that period, and arriving
        // data hides the panel again.
        if (id == R.id.tv_fenshi) {
            //以下是分时线的历史行情
            MyViewBiaoshi = 0;
            fenshiAll = false;
            mRequestHandler.sendEmptyMessage(280);

            ll_fenshi_wuri.setVisibility(View.VISIBLE);

            fenshi_view.setVisibility(View.VISIBLE);
            dt_wuri_timesview.setVisibility(View.GONE);
            klinesview.setVisibility(View.GONE);
            huodong_fenzhong.setText(getString(R.string._004018));
            setSelectMenu();
            if (mStockData.getMinLength() <= 0) {
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_fenshi_all) {
            //以下是分时线的历史行情
            MyViewBiaoshi = 0;
            fenshiAll = true;
            mRequestHandler.sendEmptyMessage(280);
            ll_fenshi_wuri.setVisibility(View.VISIBLE);
            fenshi_view.setVisibility(View.VISIBLE);
            dt_wuri_timesview.setVisibility(View.GONE);
            klinesview.setVisibility(View.GONE);
            huodong_fenzhong.setText(getString(R.string._004018));
            setSelectMenu();
            if (mStockData.getMinLength() <= 0) {
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.huodong_fenzhong) {
            fl_fragmen.setVisibility(View.GONE);

            // The popup is placed at fenshi_view's on-screen position, aligned to the top-end of
            // the chart area.
            int[] location = new int[2];
            fenshi_view.getLocationOnScreen(location);
            mSelectWaihuiKlineTimePopupWindow.showAtLocation(view, Gravity.TOP | Gravity.END, location[0], location[1]);
        } else if (id == R.id.tv_1fen) {
            //以下是K线的历史行情
            MyViewBiaoshi = 11;
            mRequestHandler.sendEmptyMessage(263);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            // The period is set on klinesview before data arrives. The null check on
            // mStockData.getKData below decides whether the error panel shows in the meantime.
            klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_1, true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if (mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null) {
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_5fen) {
            //以下是K线的历史行情
            MyViewBiaoshi = 5;
            mRequestHandler.sendEmptyMessage(264);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_5, true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if (mStockData.getKData(KLinePeriod.PERIOD_MIN_5) == null) {
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_15fen) {
            //以下是K线的历史行情
            MyViewBiaoshi = 6;
            mRequestHandler.sendEmptyMessage(265);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_15, true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if (mStockData.getKData(KLinePeriod.PERIOD_MIN_15) == null) {
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_30fen) {
            //以下是K线的历史行情
            MyViewBiaoshi = 7;
            mRequestHandler.sendEmptyMessage(272);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_30, true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if (mStockData.getKData(KLinePeriod.PERIOD_MIN_30) == null) {
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_fanhui) {
            fl_fragmen.setVisibility(View.GONE);
            // Back closes this screen through AppManager, the same registry that onCreate added it
            // to.
            AppManager.getInstance().killActivity(this);
        } else if (id == R.id.ll_serch) {
            fl_fragmen.setVisibility(View.GONE);
            // Flips the stored up-red setting and the icon. It then redraws everything coloured by
            // it: the top panel, the current K-line index data and both intraday sub-views.
            if (!ColorController.isUpRed(this)) {// 如果是真则为红色
                ColorController.setUpRed(this, true);
                iv_imager.setImageResource(R.drawable.base_switch_red_green);
            } else {
                ColorController.setUpRed(this, false);
                iv_imager.setImageResource(R.drawable.base_switch_green_red);
            }
            if (myRealTime2 != null && myRealTime2.getM_lNewPrice() != null) {
                SetTopValues();
            }
            if (klinesview != null) {
                klinesview.updateCurrentIndexData(false);
            }
            if (fenshi_view != null) {
                fenshi_view.getTreadPriceView().resetDataModel();
                fenshi_view.getTradeVolumnView().resetDataModel();
                fenshi_view.initViewData();
            }
        } else if (id == R.id.selectkline_menu_layout) {
            fl_fragmen.setVisibility(View.GONE);
            int[] location2 = new int[2];
            view.getLocationOnScreen(location2);
            // Opens the same period popup, this time 25dp below the menu's top-left corner.
            mSelectWaihuiKlineTimePopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location2[0], location2[1]+ FunctionHelper.dp2pxInt(25));
        }
    }


    /*
     * K线周期选择弹窗的点击处理
     */

    private View.OnClickListener waihuiItemsOnClick = new View.OnClickListener(){

        // Popup row handler. The row's Integer tag indexes
        // SelectWaihuiKlineTimePopupWindow.mMinPeriodArray, whose text becomes the menu label.
        // Rows map as 0 intraday (MyViewBiaoshi 0, request 280), 1 one-minute (11, 263), 2
        // five-minute (5, 264), 3 fifteen-minute (6, 265) and 4 thirty-minute (7, 272). The rest
        // are 5 sixty-minute (8, 273), 6 four-hour (10, 277), 7 day (2, 260), 8 week (3, 261) and
        // 9 month (4, 262).
        public void onClick(View v) {
            if(!NetworkUtil.isNetworkConnected(getApplicationContext())){
                DUtils.toastShow(R.string._018004);
            }
            // The popup is dismissed before the tag is read, and a missing network only raises a
            // toast, so the choice is applied either way.
            mSelectWaihuiKlineTimePopupWindow.dismiss();
            int positionValue = (Integer) v.getTag();
            if(positionValue == 1){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 11;
                mRequestHandler.sendEmptyMessage(263);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_1, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_1) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 2){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 5;
                mRequestHandler.sendEmptyMessage(264);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_5, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_5) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 3){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 6;
                mRequestHandler.sendEmptyMessage(265);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_15, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_15) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 4){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 7;
                mRequestHandler.sendEmptyMessage(272);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_30, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_30) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 5){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 8;
                mRequestHandler.sendEmptyMessage(273);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MIN_60, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004019));
                if (mStockData.getKData(KLinePeriod.PERIOD_MIN_60) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 6000){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 9;
                mRequestHandler.sendEmptyMessage(274);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_HOUR_2, true);
                setSelectMenu();
                huodong_fenzhong.setText("2小时");
                if (mStockData.getKData(KLinePeriod.PERIOD_HOUR_2) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 6){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 10;
                mRequestHandler.sendEmptyMessage(277);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_HOUR_4, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004020));
                if (mStockData.getKData(KLinePeriod.PERIOD_HOUR_4) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 0){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                //以下是分时线的历史行情
                MyViewBiaoshi = 0;
                mRequestHandler.sendEmptyMessage(280);

                ll_fenshi_wuri.setVisibility(View.VISIBLE);

                fenshi_view.setVisibility(View.VISIBLE);
                dt_wuri_timesview.setVisibility(View.GONE);
                klinesview.setVisibility(View.GONE);
                huodong_fenzhong.setText(getString(R.string._004018));
                setSelectMenu();
                if (mStockData.getMinLength() <= 0) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 7){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 2;
                mRequestHandler.sendEmptyMessage(260);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_DAY, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004021));
                if (mStockData.getKData(KLinePeriod.PERIOD_DAY) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 8){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 3;
                mRequestHandler.sendEmptyMessage(261);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_WEEK, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004022));
                if (mStockData.getKData(KLinePeriod.PERIOD_WEEK) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(positionValue == 9){
                mSelect.setText(SelectWaihuiKlineTimePopupWindow.mMinPeriodArray[positionValue]);
                MyViewBiaoshi = 4;
                mRequestHandler.sendEmptyMessage(262);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KLinePeriod.PERIOD_MONTH, true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004023));
                if (mStockData.getKData(KLinePeriod.PERIOD_MONTH) == null) {
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void SubmitData_Zixuan(String kind, int type, int money, String stockcode) {
    }

    private void initmy() {
    }

    @Override
    public void showPopo() {
        // Toggles pop_wheelview. A call while it is showing dismisses it, otherwise it opens at
        // the bottom anchored to huodong_fenzhong. initwheelview runs first on every call.
        initwheelview();
        if (pop_wheelview.isShowing()) {
            pop_wheelview.dismiss();
        } else {

            pop_wheelview.showAtLocation(huodong_fenzhong, Gravity.BOTTOM, 0, 0);
        }


    }


    private void initwheelview() {
       
    }

    /*夜间模式调用的*/
    private void IsNightorHei() {
        // Picks the palette from AboutController.getNightModle: night gives dark backgrounds with
        // light text, day gives light backgrounds with dark text. Both branches call setSelectMenu
        // so the selected tab is restyled over the new colours. menu_bottom_line is coloured only
        // when the layout contains it.
        if (AboutController.getNightModle(this)) {
            view_line_zixuan.setBackgroundColor(getResources().getColor(R.color.text_background_deven_1));
            ll_dazong_top.setBackgroundColor(getResources().getColor(R.color.text_background_deven_2));
            iv_fanhui_shezhi.setImageResource(R.drawable.fanhui_my);
            tv_top_name.setTextColor(getResources().getColor(R.color.tv_zixuan_mingcheng_hei));
            tv_code.setTextColor(getResources().getColor(R.color.dazong_bai_name));
            main.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));

            view_line.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            ll_fenshi_back.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            iv_xiahuastock_bai.setImageResource(R.drawable.kline_minute_select);
            progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_frame_hangqingneiye_bai));
            setSelectMenu();
            fenshi_line.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            line_1fen.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            line_5fen.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            line_15fen.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            line_30fen.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            fenzhong_line.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            tv_1fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_5fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_15fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            tv_30fen.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
            iv_xiahuastock_bai.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            fenshi_view.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            ll_zixuan_back.setBackgroundColor(getResources().getColor(R.color.zixuan_hei_bianji));
            dt_wuri_timesview.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            klinesview.setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            if(findViewById(R.id.menu_bottom_line)!=null){
                findViewById(R.id.menu_bottom_line).setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            }
        } else {
            view_line_zixuan.setBackgroundColor(getResources().getColor(R.color.white_news_bottom_line));
            ll_dazong_top.setBackgroundColor(0xffffffff);
            iv_fanhui_shezhi.setImageResource(R.drawable.tousu_fanhui);
            tv_top_name.setTextColor(0xff333333);
            tv_code.setTextColor(0xff333333);
            main.setBackgroundColor(getResources().getColor(R.color.zixuan_bai));

            view_line.setBackgroundColor(0xffededed);
            ll_fenshi_back.setBackgroundColor(getResources().getColor(R.color.zixuan_bai_bianji));
            setSelectMenu();
            fenshi_line.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            line_1fen.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            line_5fen.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            line_15fen.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            line_30fen.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            fenzhong_line.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_frame_hangqingneiye_bai));
            tv_1fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_5fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_15fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            tv_30fen.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            huodong_fenzhong.setTextColor(getResources().getColor(R.color.tv_zixuan_zuo_shu_bai));
            iv_xiahuastock_bai.setImageResource(R.drawable.kline_minute_select);
            iv_xiahuastock_bai.setBackgroundColor(getResources().getColor(R.color.zixuan_bai_bianji));
            fenshi_view.setBackgroundColor(getResources().getColor(R.color.zixuan_bai));
            ll_zixuan_back.setBackgroundColor(getResources().getColor(R.color.zixuan_bai));
            dt_wuri_timesview.setBackgroundColor(getResources().getColor(R.color.zixuan_bai));
            klinesview.setBackgroundColor(getResources().getColor(R.color.zixuan_bai));
            if(findViewById(R.id.menu_bottom_line)!=null){
                findViewById(R.id.menu_bottom_line).setBackgroundColor(0xffdbdbdb);
            }
        }
    }


    /*请求行情更新数据*/
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads the quote and requests intraday data again, but only while the
        // intraday view (MyViewBiaoshi 0) is shown. K-line views get no new request from here.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            if (myRealTime2 != null) {
                getVlaue(myRealTime2);
                if (MyViewBiaoshi == 0) {
                    mRequestHandler.sendEmptyMessage(280);
                }
            }
        }
        // Any pending mComplete is removed before a new one is posted, so repeated pulls leave a
        // single completion one second after the last pull.
        mRequestHandler.removeCallbacks(mComplete);
        mRequestHandler.postDelayed(mComplete, 1000);
    }

    /*请求更多数据*/
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) { //获取更多数据
        // Load-more sends no request. It only schedules mComplete three seconds later, replacing
        // any completion still pending.
        mRequestHandler.removeCallbacks(mComplete);
        mRequestHandler.postDelayed(mComplete, 3000);
    }
}
