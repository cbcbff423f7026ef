/*
 * Shows one futures contract on an Android screen: a header with last price, change, range, bid
 * and ask, a five-level order book, and intraday or K-line charts whose drawing comes from
 * BaseDetailsViewFutures. Market data arrive as EventBus events delivered on the main thread. The
 * realtime handler picks this contract's entry, converts it with DetailsUtils and copies it into
 * the shared myRealTime2 snapshot, which SetTopValues and setColor then render; intraday, tick and
 * multi-day events go to inherited setters, and K-line history goes through the local handler.
 * Data are requested by sending numeric message codes to the inherited mRequestHandler, chosen
 * from the view index in MyViewBiaoshi, which the period buttons and the period popup set.
 * onCreate registers the broadcast receiver and EventBus, inflates the layout and binds the views
 * before the first request, and onDestroy releases both registrations.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.anaother.ArrawView;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.controller.FontController;
import com.vallatec.fx_hang_qing_library.optional.util.DetailsUtils;
import com.vallatec.fx_hang_qing_library.optional.widget.FuturesPankouPopGroup;
import com.vallatec.fx_hang_qing_library.optional.widget.SelectTimePopupWindowFutures;
import com.jalvafen.picker.view.WheelView;
import com.jalvafen.picker.adapter.WheelAdapter;
import com.vallatec.fx_hang_qing_library.optional.widget.XListViewScrollIsGroup;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealTime2;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageFenshi;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageHistroy;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageWuri;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.ConstUtils;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DoubleUtil;
import com.vallatec.fx_hang_qing_library.util_tool.MyBasic;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works on state it inherits from BaseDetailsViewFutures, such as myRealTime2, mStockData,
 * priceunt, code, name, MyViewBiaoshi, mRequestHandler and fl_fragmen. It is the click listener
 * for the controls registered in initview, and onClick tells them apart by view id.
 */
public class FuturesDetailsView extends BaseDetailsViewFutures implements View.OnClickListener{

    /**
     * Indicator names listed in the bottom wheel, in this order. The wheel position is used
     * directly as the array index, so confirming with position 2 passes "KDJ" to selectKlinePara.
     */
    private static final String[] PLANETS = {"MACD","BOLL","KDJ", "RSI", "BIAS","CCI"};

    /**
     * initview first fills these from the name and code fields; after that SetTopValues fills them
     * from myRealTime2. tv_code and tv_select_code both receive the same code text.
     */
    private TextView tv_top_name,tv_code,tv_select_code;//顶部名称，代码
    /**
     * SetTopValues colors all three by comparing the last price with the previous close and
     * reading the up-red setting from ColorController; the sign and percent text are built from
     * the same difference.
     */
    private TextView tv_newValues,tv_zhangdie,tv_zhangdiefu;//最新价格，涨跌,涨跌幅
    /**
     * These are formatted by DrawHelper.formatSpecialNumber rather than with the price precision
     * of mStockData, because they hold quantities, not prices.
     */
    private TextView tv_zongshou,tv_chicang;//总手，持仓
    /**
     * Formatted with the getmRealLen() precision of mStockData, and each colored against the
     * previous close by the same up-red rule as the last price.
     */
    private TextView maxvalues,tv_minvalues;//最高，最低
    /**
     * Show the bid and ask of myRealTime2 (getM_lBuyPrice and getM_lSellPrice); a zero bid or ask
     * is displayed as a formatted 0.
     */
    private TextView tv_mairujia,tv_maichujia;//买入价，卖出价
    /**
     * Filled with (high - low) / previous close * 100 followed by a percent sign.
     */
    private TextView tv_zhenfu;//振幅

    //卖盘
    private TextView tv_mai_si_jia_1,tv_mai_si_liang_1;
    private TextView tv_mai_si_jia_2,tv_mai_si_liang_2;
    private TextView tv_mai_si_jia_3,tv_mai_si_liang_3;
    private TextView tv_mai_si_jia_4,tv_mai_si_liang_4;
    private TextView tv_mai_si_jia_5,tv_mai_si_liang_5;

    //买盘
    private TextView tv_mai_san_jia_1,tv_mai_san_liang_1;
    private TextView tv_mai_san_jia_2,tv_mai_san_liang_2;
    private TextView tv_mai_san_jia_3,tv_mai_san_liang_3;
    private TextView tv_mai_san_jia_4,tv_mai_san_liang_4;
    private TextView tv_mai_san_jia_5,tv_mai_san_liang_5;


    /**
     * Labels of the order book rows; only IsNightorHei touches them, recoloring them for night or
     * day mode.
     */
    private TextView tv_1_wenzi,tv_2_wenzi,tv_3_wenzi,tv_4_wenzi,tv_5_wenzi,tv_6_wenzi;
    private TextView tv_7_wenzi,tv_8_wenzi,tv_9_wenzi,tv_10_wenzi;
    /**
     * Rows of the order book. Rows 2 to 5 of both sides are shown or hidden together by the tab
     * clicks in onClick, and the visibility of sell_group_5 is the flag that onClick and
     * adjustFenbi read to know which size is showing.
     */
    private View buy_group_1,buy_group_2,buy_group_3,buy_group_4,buy_group_5;
    private View sell_group_1,sell_group_2,sell_group_3,sell_group_4,sell_group_5;
    /**
     * Set to true the first time SetTopValues shrinks the header fonts, so the shrink is applied
     * once; this class never sets it back to false.
     */
    boolean downTextSize = false;
    /**
     * Stays true until the first intraday event of type 769; while it is true, the one-second
     * check scheduled in onCreate repeats the initial load.
     */
    private boolean isDataCome = true;

    /**
     * iv_imager shows which color convention is active; initview sets its drawable from
     * ColorController.isUpRed and the ll_serch click swaps it.
     */
    private ImageView iv_fanhui_shezhi,iv_imager;

    /**
     * Containers that IsNightorHei recolors (ll_fenshi_back, ll_zixuan_back) or that onClick uses
     * for clicks (ll_serch); ll_dazong_layut is only bound in initview.
     */
    private LinearLayout ll_fenshi_back,ll_zixuan_back,ll_serch,ll_dazong_layut;
    private LinearLayout ll_fenshi_detils;
    private View  view_line;
    /**
     * Top bar, given activity_title_background in initview and then a night or day background by
     * IsNightorHei.
     */
    private LinearLayout ll_dazong_top;
    /**
     * Tab captions and their underlines; onClick recolors the captions and shows the underline
     * under the selected tab.
     */
    private TextView tv_wudang,tv_mingxi;
    private View wudang_line,mingxi_line;
    /**
     * Clickable tab containers; a click on ll_gupiao_mingxi acts like tv_wudang and a click on
     * ll_gupiao_wudang acts like tv_mingxi.
     */
    private LinearLayout ll_gupiao_wudang,ll_gupiao_mingxi;

    private LinearLayout ll_fanhui;
    private TextView mSelect;
    /**
     * Only its indeterminate drawable is set here, in both branches of IsNightorHei.
     */
    private ProgressBar progressbar;
    private TextView tv_cancel,tv_sure;

    private ImageView iv_xiahuastock_bai;
    private RelativeLayout main;//根布局
    /**
     * Period popup opened from both selectkline_menu_layout and huodong_fenzhong; each of its
     * items reports back through waihuiItemsOnClick.
     */
    private SelectTimePopupWindowFutures mSelectTimePopupWindowFutures;//下拉popu 气泡
    /**
     * Bound at the end of initview and may be null before then; a top_real_data click shows or
     * hides it, and SetTopValues passes it the current snapshot.
     */
    private FuturesPankouPopGroup mFuturesPankouPopGroup;
    private View view_line_zixuan;

    private ImageView iv_zixuan,iv_shanzixuan;
    private View pankouPopMenu;//盘口菜单
    /**
     * Its measured height is the space that adjustFenbi shares between the order book and the tick
     * list.
     */
    private View right_group;

    /**
     * The indicator wheel popup, its content view and wheel, built lazily by initwheelview on the
     * first showPopo and reused afterwards.
     */
    private PopupWindow pop_wheelview;
    private View view_wheelview;
    private WheelView wv;

    /**
     * Handles connection and realtime quote events; any other m_nType is ignored. Because of
     * ThreadMode.MAIN, views can be touched directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {

        switch (messageEvent.m_nType) {
            /*
             * 连接已创建
             */
            case 0x0001:
                // After a reconnect the requests are sent again only when the device reports a
                // network and a snapshot exists. 281 goes out after 1 s, then 278 or 259 after 2
                // s, then the chart request for the current view at once.
                FunctionHelper.logE("futures \u670d\u52a1\u5668\u5df2\u8fde\u63a5");
                if(NetworkUtil.isNetworkConnected(FXMyApplication.getInstance().getApplicationContext())){
                    if(myRealTime2!=null){

                        mRequestHandler.sendEmptyMessageDelayed(281,1000);
                        // 278 goes out while no tick data have been stored in
                        // mMessageFenshi_fenbi_data, 259 once they have; onResume follows the same
                        // rule with a shorter delay for 278.
                        if(mMessageFenshi_fenbi_data==null){
                            mRequestHandler.sendEmptyMessageDelayed(278,2000);
                        }else {
                            mRequestHandler.sendEmptyMessageDelayed(259,2000);
                        }
                        // The chart request sent here must match the one the period buttons send
                        // for the same MyViewBiaoshi value: 0→280, 2→260, 3→261, 4→262, 5→264,
                        // 6→265, 7→272, 8→273, 9→274, 10→277, 11→263. For any value not listed,
                        // 1 included, no chart request is sent.
                        if(MyViewBiaoshi==0){//0分时
                            mRequestHandler.sendEmptyMessage(280);
                        }else if(MyViewBiaoshi==1){
                            // nothing is requested for this view
                        } else if(MyViewBiaoshi==2){//日线
                            mRequestHandler.sendEmptyMessage(260);
                        } else if(MyViewBiaoshi==3){//周
                            mRequestHandler.sendEmptyMessage(261);
                        } else if(MyViewBiaoshi==4){//月
                            mRequestHandler.sendEmptyMessage(262);
                        } else if(MyViewBiaoshi==5){
                            mRequestHandler.sendEmptyMessage(264);
                        }else if(MyViewBiaoshi==6){
                            mRequestHandler.sendEmptyMessage(265);
                        }else if(MyViewBiaoshi==7){
                            mRequestHandler.sendEmptyMessage(272);
                        }else if(MyViewBiaoshi==8){
                            mRequestHandler.sendEmptyMessage(273);
                        }else if(MyViewBiaoshi==9){
                            mRequestHandler.sendEmptyMessage(274);
                        }else if(MyViewBiaoshi==10){
                            mRequestHandler.sendEmptyMessage(277);
                        }else if(MyViewBiaoshi==11){
                            mRequestHandler.sendEmptyMessage(263);
                        }
                    }
                }

                break;
            case 513:
            case 2561:
                // Both realtime message types carry a map whose "time2s" entry holds the RealTime2
                // list; nothing is parsed while the device reports no network.
                Map<String, Object> data_rt2 = messageEvent.map;
                if(NetworkUtil.isNetworkConnected(getApplicationContext())){
                    if(data_rt2 !=null&&!"".equals(data_rt2)){
                        // The cast is unchecked, so the map must hold a List<RealTime2> under
                        // "time2s"; a missing entry yields null and is handled just below.
                        List<RealTime2> time2s = (List<RealTime2>)data_rt2.get("time2s");
                        /**
                         * 实时数据
                         */
                        RealTime2 shishi= null;
                        if(time2s!=null){
                            // Linear search for this screen's contract: null entries are skipped
                            // and the first entry whose code equals code wins. code must be
                            // non-null, or equals throws.
                            for(int i=0;i<time2s.size();i++){
                                RealTime2 item = time2s.get(i);
                                if(item!=null&&code.equals(item.getM_cCode())){
                                    shishi = item;
                                    break;
                                }
                            }
                        }
                        MyRealTime2 realTime22 = null;
                        if(shishi!=null){
                            // Open, high, low and last price pass through their string form and
                            // Double.parseDouble; a value whose text is not numeric would throw
                            // NumberFormatException out of this subscriber.
                            realTime22 =new MyRealTime2(Double.valueOf(Double.parseDouble(shishi.getM_lOpen()+"")),
                                    Double.valueOf(Double.parseDouble(shishi.getM_lMaxPrice()+"")),
                                    Double.valueOf(Double.parseDouble(shishi.getM_lMinPrice()+"")),
                                    Double.valueOf(Double.parseDouble(shishi.getM_lNewPrice()+"")),shishi.getM_lTotal()+"",shishi.getM_nSecond()+"");
                            // The single bid and ask of the snapshot are taken from level 1 of the
                            // book.
                            realTime22.setM_lBuyPrice(Double.parseDouble(shishi.getM_lBuyPrice1()+""));
                            realTime22.setM_lSellPrice(Double.parseDouble(shishi.getM_lSellPrice1()+""));
                            realTime22.setCode(shishi.getM_cCode());
                            realTime22.setM_codeType(shishi.getM_cCodeType());
                            realTime22.setM_lTotal(shishi.getM_lTotal()+"");
                            realTime22.setM_lChiCangLiang(shishi.getM_lChiCangLiang());
                            realTime22.setM_nSecond(shishi.getM_nSecond()+"");
                            realTime22.setCode(shishi.getM_cCode());
                            realTime22.setM_codeType(shishi.getM_cCodeType());
                            realTime22.setM_lTotal(shishi.getM_lTotal()+"");
                            realTime22.setM_nSecond(shishi.getM_nSecond()+"");
                            //买盘
                            realTime22.setM_lBuyCount1(shishi.getM_lBuyCount1());
                            realTime22.setM_lBuyCount2(shishi.getM_lBuyCount2());
                            realTime22.setM_lBuyCount3(shishi.getM_lBuyCount3());
                            realTime22.setM_lBuyCount4(shishi.getM_lBuyCount4());
                            realTime22.setM_lBuyCount5(shishi.getM_lBuyCount5());

                            realTime22.setM_lBuyPrice1(shishi.getM_lBuyPrice1());
                            realTime22.setM_lBuyPrice2(shishi.getM_lBuyPrice2());
                            realTime22.setM_lBuyPrice3(shishi.getM_lBuyPrice3());
                            realTime22.setM_lBuyPrice4(shishi.getM_lBuyPrice4());
                            realTime22.setM_lBuyPrice5(shishi.getM_lBuyPrice5());

                            // 卖盘
                            realTime22.setM_lSellCount1(shishi.getM_lSellCount1());
                            realTime22.setM_lSellCount2(shishi.getM_lSellCount2());
                            realTime22.setM_lSellCount3(shishi.getM_lSellCount3());
                            realTime22.setM_lSellCount4(shishi.getM_lSellCount4());
                            realTime22.setM_lSellCount5(shishi.getM_lSellCount5());

                            realTime22.setM_lSellPrice1(shishi.getM_lSellPrice1());
                            realTime22.setM_lSellPrice2(shishi.getM_lSellPrice2());
                            realTime22.setM_lSellPrice3(shishi.getM_lSellPrice3());
                            realTime22.setM_lSellPrice4(shishi.getM_lSellPrice4());
                            realTime22.setM_lSellPrice5(shishi.getM_lSellPrice5());

                            // Outside and inside volume, hand size and previous settlement price
                            // are copied too, so the converted copy below can carry them into
                            // myRealTime2.
                            realTime22.setM_lOutside(shishi.getM_lOutside());
                            realTime22.setM_lInside(shishi.getM_lInside());

                            realTime22.setM_nHand(shishi.getM_nHand());
                            realTime22.setM_lPreJieSuanPrice(shishi.getM_lPreJieSuanPrice());
                        }


                        // The merge needs both the fresh entry and an existing snapshot. When no
                        // entry matched, nothing is redrawn, although fl_fragmen is still hidden
                        // below.
                        if(realTime22 !=null&&myRealTime2!=null){

                            // saveDateToMyRealTime22 returns a copy converted with priceunt, and
                            // every value below is read from that copy, not from the raw
                            // realTime22.
                            MyRealTime2 myRealTime22= DetailsUtils.saveDateToMyRealTime22(realTime22,priceunt);

                            // First pass: price, volume, open interest and time go straight into
                            // myRealTime2.
                            myRealTime2.setM_lBuyPrice(myRealTime22.getM_lBuyPrice());
                            myRealTime2.setM_lSellPrice(myRealTime22.getM_lSellPrice());
                            myRealTime2.setM_lMaxPrice(myRealTime22.getM_lMaxPrice());
                            myRealTime2.setM_lMinPrice(myRealTime22.getM_lMinPrice());
                            myRealTime2.setM_lNewPrice(myRealTime22.getM_lNewPrice());
                            myRealTime2.setM_lOpen(myRealTime22.getM_lOpen());
                            myRealTime2.setM_lTotal(myRealTime22.getM_lTotal());
                            myRealTime2.setM_lChiCangLiang(myRealTime22.getM_lChiCangLiang());
                            myRealTime2.setM_nSecond(myRealTime22.getM_nSecond());

                            // From here realTime22 refers to myRealTime2 itself, so these setters
                            // also write into the shown snapshot, adding the average price, the
                            // book and the inside and outside volume. Fields that are not copied,
                            // such as the name and the previous close, keep their earlier values.
                            realTime22 =myRealTime2;
                            realTime22.setM_lBuyPrice(myRealTime22.getM_lBuyPrice());
                            realTime22.setM_lSellPrice(myRealTime22.getM_lSellPrice());
                            realTime22.setM_lMaxPrice(myRealTime22.getM_lMaxPrice());
                            realTime22.setM_lMinPrice(myRealTime22.getM_lMinPrice());
                            realTime22.setM_lNewPrice(myRealTime22.getM_lNewPrice());
                            realTime22.setM_lOpen(myRealTime22.getM_lOpen());
                            realTime22.setM_lTotal(myRealTime22.getM_lTotal());
                            realTime22.setM_nSecond(myRealTime22.getM_nSecond());
                            realTime22.setM_fAvgPrice(myRealTime22.getM_fAvgPrice());
                            realTime22.setM_lOutside(myRealTime22.getM_lOutside());
                            realTime22.setM_lInside(myRealTime22.getM_lInside());
                            //盘口 买
                            realTime22.setM_lBuyCount1(myRealTime22.getM_lBuyCount1());
                            realTime22.setM_lBuyCount2(myRealTime22.getM_lBuyCount2());
                            realTime22.setM_lBuyCount3(myRealTime22.getM_lBuyCount3());
                            realTime22.setM_lBuyCount4(myRealTime22.getM_lBuyCount4());
                            realTime22.setM_lBuyCount5(myRealTime22.getM_lBuyCount5());

                            realTime22.setM_lBuyPrice1(myRealTime22.getM_lBuyPrice1());
                            realTime22.setM_lBuyPrice2(myRealTime22.getM_lBuyPrice2());
                            realTime22.setM_lBuyPrice3(myRealTime22.getM_lBuyPrice3());
                            realTime22.setM_lBuyPrice4(myRealTime22.getM_lBuyPrice4());
                            realTime22.setM_lBuyPrice5(myRealTime22.getM_lBuyPrice5());

                            //盘口  卖
                            realTime22.setM_lSellCount1(myRealTime22.getM_lSellCount1());
                            realTime22.setM_lSellCount2(myRealTime22.getM_lSellCount2());
                            realTime22.setM_lSellCount3(myRealTime22.getM_lSellCount3());
                            realTime22.setM_lSellCount4(myRealTime22.getM_lSellCount4());
                            realTime22.setM_lSellCount5(myRealTime22.getM_lSellCount5());

                            realTime22.setM_lSellPrice1(myRealTime22.getM_lSellPrice1());
                            realTime22.setM_lSellPrice2(myRealTime22.getM_lSellPrice2());
                            realTime22.setM_lSellPrice3(myRealTime22.getM_lSellPrice3());
                            realTime22.setM_lSellPrice4(myRealTime22.getM_lSellPrice4());
                            realTime22.setM_lSellPrice5(myRealTime22.getM_lSellPrice5());

                            realTime22.setM_nHand(myRealTime22.getM_nHand());
                            realTime22.setM_lPreJieSuanPrice(myRealTime22.getM_lPreJieSuanPrice());

                            // Redrawing needs a last price: SetTopValues updates the header and
                            // order book, then the inherited setRealTimeData handles the rest.
                            if(myRealTime2!=null&&myRealTime2.getM_lNewPrice()!=null){
                                SetTopValues();

                                setRealTimeData();
                            }
                        }

                    }
                    // Hidden whenever the device reports a network, even if this event held
                    // nothing for the contract.
                    fl_fragmen.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Handles intraday data (769) and tick-by-tick data (1537); other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFenshiThread(MessageFenshi messageFenshi) {

        switch (messageFenshi.m_nType) {
            case 769:
                // Cleared before the network check, so any 769 event, even one that arrives
                // offline, cancels the retry in onCreate.
                isDataCome=false;
                if(NetworkUtil.isNetworkConnected(getApplicationContext())){
                    setFenshiData(messageFenshi);
                    fl_fragmen.setVisibility(View.GONE);
                }
                break;
            case 1537:
                // Tick data are passed on without a network check and leave fl_fragmen as it is.
                setFenBiData(messageFenshi);
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHistoryThread(MessageHistroy messageHistroy) {
        // Each message of handler case 1 carries its own event, so two events that arrive before
        // the handler runs are both drawn.
        switch (messageHistroy.m_nType) {
            // The ten types "b" through "k" are all forwarded in the same way, and any other type
            // is dropped; fl_fragmen is hidden in either case. type must be non-null, or equals
            // throws.
            case 1026:
                if(NetworkUtil.isNetworkConnected(getApplicationContext())){
                    String type= messageHistroy.type;
                    if(type.equals("b")){
                        // The event object travels in the message, and getKChartValue runs in a
                        // later main-thread pass, not inside this subscriber.
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    } else if (type.equals("e")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    } else if ( type.equals("f")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    } else if ( type.equals("g")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    }else if ( type.equals("h")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    }else if ( type.equals("i")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    }else if ( type.equals("j")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();
                    }else if ( type.equals("k")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();

                    }else if ( type.equals("c")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();
                    }else if ( type.equals("d")){
                        handler.obtainMessage(1, messageHistroy).sendToTarget();
                    }

                    fl_fragmen.setVisibility(View.GONE);
                }
                break;

        }
    }
    //多日分时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDuoriThread(MessageWuri messageFenshi) {

        // Only multi-day intraday data (772) are handled; the network check here uses mContext,
        // where the other handlers use getApplicationContext().
        switch (messageFenshi.m_nType) {
            case 772:
                if(NetworkUtil.isNetworkConnected(mContext)){
                    // Drawing goes to the inherited setDuoriFenshiData, and the frame is hidden
                    // only after it returns.
                    setDuoriFenshiData(messageFenshi);
                    fl_fragmen.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 大盘初始化
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitStock(MessageDownload messageEvent) {
        // Reacts only to type 17 with the DOWNLOAD_SUCCESSFUL_STOCK text; messag must be non-null,
        // or equals throws.
        if(messageEvent.m_nType == 17 && messageEvent.messag.equals(ConstUtils.DOWNLOAD_SUCCESSFUL_STOCK)){

            FunctionHelper.logE("futures txt\u4e0b\u8f7dOK");
            // Handler case 101 then reloads the previous close from the downloaded data and
            // redraws.
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: receiver and EventBus first, then layout, intent and views, and
        // requests last, since the request path and redraws use the bound views.
        super.onCreate(savedInstanceState);
        // Must be set before initBoradCaset registers with it and before onDestroy unregisters.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        initBoradCaset();

        AppManager.getInstance().addActivity(this);
        // Android requires a window feature to be requested before setContentView adds content,
        // otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Events posted from other threads are queued to the main thread, so they reach the
        // subscribers after onCreate has returned and the views are bound.
        EventBus.getDefault().register(this);
        setContentView(R.layout.base_futures_details);
        getMyIntent();
        // initview runs last because it reads name, code and mTypeFace, none of which it sets
        // itself.
        initBaseView();
        initview();


        // The first load: getVlaue with the snapshot, then the intraday request 280.
        if(myRealTime2!=null){
            getVlaue(myRealTime2);
            mRequestHandler.sendEmptyMessage(280);
        }

        // One-shot check one second later: if no 769 intraday event has arrived yet, the load and
        // the 280 request are repeated once. The runnable passes myRealTime2 without a null check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isDataCome){
                    getVlaue(myRealTime2);
                    mRequestHandler.sendEmptyMessage(280);

                }
            }
        }, 1000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the snapshot and asks for intraday data again.
        if(myRealTime2!=null){
            getVlaue(myRealTime2);
            mRequestHandler.sendEmptyMessage(280);
        }
        /**
         * 夜间或者白色模式
         */
        IsNightorHei();



        // The header is redrawn after IsNightorHei, so the price colors chosen by SetTopValues are
        // applied after the theme colors.
        if(myRealTime2!=null&&myRealTime2.getM_lNewPrice()!=null){

            SetTopValues();
        }
        // 278 is sent after 200 ms while no tick data are stored; otherwise 259 is sent after 2 s.
        if(mMessageFenshi_fenbi_data==null){

            mRequestHandler.sendEmptyMessageDelayed(278,200);

        }else {
            mRequestHandler.sendEmptyMessageDelayed(259,2000);
        }
    }
    @Override
    protected void onDestroy() {
        // The activity is first dropped from AppManager; the receiver and EventBus are released
        // after super.onDestroy, so no event or broadcast reaches this activity afterwards.
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Listens on the local manager for the BORDCAS_DETAILS_ACTIVITY action; onDestroy removes the
     * registration.
     */
    private void initBoradCaset() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstUtils.BORDCAS_DETAILS_ACTIVITY);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Registered by initBoradCaset and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * 设置最上面的值
     */
    public void SetTopValues() {

        // myRealTime2 is dereferenced here before the null check below, so callers must pass a
        // non-null snapshot; the callers shown also require a last price. A null name or code
        // would show as the text "null".
        tv_top_name.setText(""+myRealTime2.getName());
        tv_code.setText(""+myRealTime2.getCode());
        tv_select_code.setText(""+myRealTime2.getCode());
        // Any exception below is caught and printed, and the views after the failing step keep
        // their old values.
        try {
            if(myRealTime2!=null){
                if(myRealTime2!=null&&myRealTime2.getM_lNewPrice()!=0&&myRealTime2.getM_lNewPrice() !=null&& !"".equals(myRealTime2.getM_lNewPrice())){

                    // Both prices are parsed back from the text formatPrice gives for
                    // getmRealLen() digits, so the comparisons below use the same digits the user
                    // sees.
                    double bPreClose = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lPreClose1(), mStockData.getmRealLen()));
                    double bNewPrice = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lNewPrice(), mStockData.getmRealLen()));

                    // shrink the text once for large prices with many decimals
                    if(mStockData.getmRealLen()>=4){

                        // For example, with getmRealLen() at 4 and a price of 1234.5678, seven
                        // header views each lose 2sp on the first call only.
                        if(bNewPrice>1000&&!downTextSize ){

                            downTextSize=true;

                            // getTextSize() returns pixels, so the new size is set in
                            // COMPLEX_UNIT_PX, after subtracting 2sp converted to pixels.
                            tv_newValues.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv_newValues.getTextSize()-FunctionHelper.sp2px(2));
                            tv_zongshou.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv_zongshou.getTextSize()-FunctionHelper.sp2px(2));
                            maxvalues.setTextSize(TypedValue.COMPLEX_UNIT_PX,maxvalues.getTextSize()-FunctionHelper.sp2px(2));
                            tv_minvalues.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv_minvalues.getTextSize()-FunctionHelper.sp2px(2));
                            tv_chicang.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv_chicang.getTextSize()-FunctionHelper.sp2px(2));
                            tv_mairujia.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv_mairujia.getTextSize()-FunctionHelper.sp2px(2));
                            tv_maichujia.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv_maichujia.getTextSize()-FunctionHelper.sp2px(2));
                        }
                    }

                    tv_newValues.setText(StockChartUtility.formatPrice(bNewPrice, mStockData.getmRealLen()));
                    // Example: last 105 and previous close 100 give 5, shown as "+" followed by
                    // the formatted 5; only a positive change gets the plus sign.
                    double dZhangdie = bNewPrice-bPreClose;
                    if (dZhangdie > 0) {
                        tv_zhangdie.setText( "+"+StockChartUtility.formatPrice2(dZhangdie,mStockData.getmRealLen() ));
                    } else if (dZhangdie < 0) {
                        tv_zhangdie.setText(StockChartUtility.formatPrice2(dZhangdie,mStockData.getmRealLen() ));
                    }else{
                        tv_zhangdie.setText(StockChartUtility.formatPrice2(dZhangdie,mStockData.getmRealLen() ));
                    }


                    // The percent is formatted and parsed back, so the sign test and the zero test
                    // use the displayed value. For 105 against 100: 5 / 100 * 100 = 5, shown with
                    // "+" and "%".
                    double changePercet = Double.parseDouble(""  + DoubleUtil.getDoubleToString(dZhangdie / bPreClose * 100));
                    if (changePercet > 0) {
                        tv_zhangdiefu.setText("+"+DoubleUtil.getDoubleToString(changePercet) + "%");
                    } else if (changePercet < 0) {
                        tv_zhangdiefu.setText(DoubleUtil.getDoubleToString(changePercet) + "%");
                    }else{
                        tv_zhangdiefu.setText(DoubleUtil.getDoubleToString(changePercet) + "%");
                    }


                    /**
                     * 设置颜色
                     */
                    if ((bNewPrice > bPreClose) && ColorController.isUpRed(mContext) || (bNewPrice < bPreClose) && !ColorController.isUpRed(mContext)) {//红盘

                        // redu_shang is picked for a rise when isUpRed is true and for a fall when
                        // it is false; prices equal to the previous close get shouye_hot_text.
                        tv_newValues.setTextColor(getResources().getColor(R.color.redu_shang));
                        tv_zhangdie.setTextColor(getResources().getColor(R.color.redu_shang));
                        tv_zhangdiefu.setTextColor(getResources().getColor(R.color.redu_shang));
                    } else if ((bNewPrice < bPreClose) && ColorController.isUpRed(mContext) || ((bNewPrice> bPreClose) && !ColorController.isUpRed(mContext))) {
                        // The opposite case: a fall under the up-red setting, or a rise under the
                        // other one, gets redu_xia.
                        tv_newValues.setTextColor(getResources().getColor(R.color.redu_xia));
                        tv_zhangdie.setTextColor(getResources().getColor(R.color.redu_xia));
                        tv_zhangdiefu.setTextColor(getResources().getColor(R.color.redu_xia));
                    } else {
                        tv_newValues.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                        tv_zhangdie.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                        tv_zhangdiefu.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    }
                    // A change that rounds to 0 in the displayed percent greys the percent even
                    // when the price text was colored.
                    if(changePercet==0){
                        tv_zhangdiefu.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    }


                    /*******总手*********/
                    tv_zongshou.setText(DrawHelper.formatSpecialNumber(Double.parseDouble(myRealTime2.getM_lTotal())));


                    /***最大 。最小 *******/
                    maxvalues.setText(StockChartUtility.formatPrice(myRealTime2.getM_lMaxPrice(), mStockData.getmRealLen()));
                    // The high and low are formatted with the same getmRealLen() precision as the
                    // last price.
                    tv_minvalues.setText(StockChartUtility.formatPrice(myRealTime2.getM_lMinPrice(), mStockData.getmRealLen()));
                    /****振幅*********/
                    double bmax;
                    double bmin;

                    double bopen;
                    double btotal;

                    // Uses the raw high and low and the rounded previous close: high 110, low 95
                    // and previous close 100 give (110 - 95) / 100 * 100 = 15, shown as 15 plus
                    // the format of getDoubleToString and "%".
                    double new_change_percent = (myRealTime2.getM_lMaxPrice() - myRealTime2.getM_lMinPrice()) /bPreClose* 100;
                    tv_zhenfu.setText( DoubleUtil.getDoubleToString(new_change_percent) + "%");

                    // A zero high is not formatted; bmax stays 0 and is compared as such.
                    if(myRealTime2.getM_lMaxPrice()!=0){
                        bmax = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lMaxPrice(),mStockData.getmRealLen() ));
                    }else {
                        bmax=0;
                    }

                    // Same up-red rule as the last price, applied to the high.
                    if ((bmax > bPreClose) && ColorController.isUpRed(mContext) || (bmax < bPreClose) && !ColorController.isUpRed(mContext)) {
                        maxvalues.setTextColor(getResources().getColor(R.color.redu_shang));
                    } else if ((bmax < bPreClose) && ColorController.isUpRed(mContext) || (bmax > bPreClose) && !ColorController.isUpRed(mContext)) {
                        maxvalues.setTextColor(getResources().getColor(R.color.redu_xia));
                    } else {
                        maxvalues.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    }

                    // A zero low is handled the same way as a zero high.
                    if(myRealTime2.getM_lMinPrice()!=0){
                        bmin = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lMinPrice(),mStockData.getmRealLen() ));
                    }else {
                        bmin=0;
                    }

                    if ((bmin > bPreClose) && ColorController.isUpRed(mContext) || (bmin < bPreClose) && !ColorController.isUpRed(mContext)) {
                        tv_minvalues.setTextColor(getResources().getColor(R.color.redu_shang));
                    } else if ((bmin < bPreClose) && ColorController.isUpRed(mContext) || (bmin > bPreClose) && !ColorController.isUpRed(mContext)) {
                        tv_minvalues.setTextColor(getResources().getColor(R.color.redu_xia));
                    } else {
                        tv_minvalues.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    }

                    if(myRealTime2.getM_lOpen()!=0){
                        bopen = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lOpen(),mStockData.getmRealLen() ));
                    }else {
                        bopen=0;
                    }

                    if ((bopen > bPreClose) && ColorController.isUpRed(mContext) || (bopen < bPreClose) && !ColorController.isUpRed(mContext)) {
                        tv_zongshou.setTextColor(getResources().getColor(R.color.redu_shang));
                    } else if ((bopen < bPreClose) && ColorController.isUpRed(mContext) || (bopen > bPreClose) && !ColorController.isUpRed(mContext)) {
                        tv_zongshou.setTextColor(getResources().getColor(R.color.redu_xia));
                    } else {
                        tv_zongshou.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    }


                    tv_zongshou.setTextColor(getResources().getColor(R.color.shouye_hot_text));
                    /**
                     * 买入价
                     */
                    if(myRealTime2.getM_lBuyPrice()!=0){
                        // The bid is rounded through formatPrice; btotal is then reused for the
                        // ask below.
                        btotal = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice(),mStockData.getmRealLen() ));
                    }else {
                        btotal=0;
                    }

                    // The bid and ask colors follow the red/green setting, like the last price,
                    // high and low above.
                    if((btotal > bPreClose) && ColorController.isUpRed(mContext) || (btotal < bPreClose) && !ColorController.isUpRed(mContext)){
                        tv_mairujia.setTextColor(getResources().getColor(R.color.redu_shang));
                    }else if((btotal < bPreClose) && ColorController.isUpRed(mContext) || (btotal > bPreClose) && !ColorController.isUpRed(mContext)){
                        tv_mairujia.setTextColor(getResources().getColor(R.color.redu_xia));
                    }else{
                        tv_mairujia.setTextColor(getResources().getColor(R.color.shouye_hot_text));

                    }
                    // The text is written after the color, from the rounded value, so a zero bid
                    // shows a formatted 0.
                    tv_mairujia.setText(StockChartUtility.formatPrice(btotal,mStockData.getmRealLen() ));

                    /**
                     * 卖出价
                     */
                    if(myRealTime2.getM_lSellPrice()!=0){
                        // The ask reuses btotal and follows the same rounding, coloring and zero
                        // handling as the bid.
                        btotal = Double.parseDouble(StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice(),mStockData.getmRealLen() ));
                    }else {
                        btotal=0;
                    }

                    if((btotal > bPreClose) && ColorController.isUpRed(mContext) || (btotal < bPreClose) && !ColorController.isUpRed(mContext)){
                        tv_maichujia.setTextColor(getResources().getColor(R.color.redu_shang));
                    }else if((btotal < bPreClose) && ColorController.isUpRed(mContext) || (btotal > bPreClose) && !ColorController.isUpRed(mContext)){
                        tv_maichujia.setTextColor(getResources().getColor(R.color.redu_xia));
                    }else{
                        tv_maichujia.setTextColor(getResources().getColor(R.color.shouye_hot_text));

                    }
                    tv_maichujia.setText(StockChartUtility.formatPrice(btotal,mStockData.getmRealLen() ));

                    /*****持仓*******/
                    tv_chicang.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lChiCangLiang()));

                }
                if (myRealTime2 != null) {
                    myRealTime2.getM_lPreClose1().doubleValue();
                }
                // Passes the current snapshot and stock data to the pop group once initview has
                // bound it.
                if(mFuturesPankouPopGroup!=null){
                    mFuturesPankouPopGroup.setBottomView(myRealTime2,mStockData);
                }

                // Colors the order book prices before their texts are written below.
                setColor();
                /**
                 * 卖盘
                 */
                if(myRealTime2.getM_lSellPrice1()!=0){

                    // A level with price 0 is skipped and keeps its earlier text. Prices use both
                    // the decimal and the real length of mStockData; dividing a count by 1.0 turns
                    // it into a double for formatSpecialNumber.
                    tv_mai_si_jia_1.setText(StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice1(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_si_liang_1.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lSellCount1()/1.0));
                }

                if(myRealTime2.getM_lSellPrice2()!=0){

                    tv_mai_si_jia_2.setText(StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice2(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_si_liang_2.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lSellCount2()/1.0));
                }

                if(myRealTime2.getM_lSellPrice3()!=0){

                    tv_mai_si_jia_3.setText(StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice3(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_si_liang_3.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lSellCount3()/1.0));
                }

                if(myRealTime2.getM_lSellPrice4()!=0){

                    tv_mai_si_jia_4.setText(StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice4(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_si_liang_4.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lSellCount4()/1.0));
                }
                if(myRealTime2.getM_lSellPrice5()!=0){

                    tv_mai_si_jia_5.setText(StockChartUtility.formatPrice(myRealTime2.getM_lSellPrice5(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_si_liang_5.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lSellCount5()/1.0));
                }

                /**
                 * 买盘
                 */
                if(myRealTime2.getM_lBuyPrice1()!=0){

                    // The buy side follows the same zero-skip and formatting rules as the sell
                    // side.
                    tv_mai_san_jia_1.setText(StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice1(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_san_liang_1.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lBuyCount1()/1.0));
                }
                if(myRealTime2.getM_lBuyPrice2()!=0){

                    tv_mai_san_jia_2.setText(StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice2(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_san_liang_2.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lBuyCount2()/1.0));
                }
                if(myRealTime2.getM_lBuyPrice3()!=0){

                    tv_mai_san_jia_3.setText(StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice3(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_san_liang_3.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lBuyCount3()/1.0));
                }
                if(myRealTime2.getM_lBuyPrice4()!=0){

                    tv_mai_san_jia_4.setText(StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice4(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_san_liang_4.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lBuyCount4()/1.0));
                }
                if(myRealTime2.getM_lBuyPrice5()!=0){

                    tv_mai_san_jia_5.setText(StockChartUtility.formatPrice(myRealTime2.getM_lBuyPrice5(),mStockData.getmDecimalLen(), mStockData.getmRealLen()));
                    tv_mai_san_liang_5.setText(DrawHelper.formatSpecialNumber(myRealTime2.getM_lBuyCount5()/1.0));
                }
            }

        } catch (Exception e) {
            // The exception is only printed; nothing retries the redraw.
            e.printStackTrace();
        }

    }

    /**
     * Colors each book price by comparing price / priceunt with getM_lPreClose1(). For example,
     * with priceunt 1000, a bid of 3456000 becomes 3456, which is above a previous close of 3450
     * and so gets text_background9 when isUpRed is true, or text_background10 otherwise.
     */
    private void setColor() {

        int upcolor = getResources().getColor(R.color.text_background9);
        int dwowcolor = getResources().getColor(R.color.text_background10);
        // Each level goes neutral (text_background8) when its price is 0 or equals the previous
        // close after division; above or below it, the colors follow the up-red setting.
        if(myRealTime2.getM_lBuyPrice1()/priceunt !=myRealTime2.getM_lPreClose1()  &&  myRealTime2.getM_lBuyPrice1()!=0 ){

            if(myRealTime2.getM_lBuyPrice1()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_1.setTextColor(upcolor);
                }else{
                    tv_mai_san_jia_1.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_1.setTextColor(dwowcolor);
                }else{
                    tv_mai_san_jia_1.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_san_jia_1.setTextColor(getResources().getColor(R.color.text_background8));
        }

        // Buy levels 2 to 5 repeat the level 1 test with their own price.
        if(myRealTime2.getM_lBuyPrice2()/priceunt !=myRealTime2.getM_lPreClose1() && myRealTime2.getM_lBuyPrice2()!=0){
            if(myRealTime2.getM_lBuyPrice2()/priceunt >  myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_2.setTextColor(upcolor);
                }else{
                    tv_mai_san_jia_2.setTextColor(dwowcolor);
                }

            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_2.setTextColor(dwowcolor);
                }else{
                    tv_mai_san_jia_2.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_san_jia_2.setTextColor(getResources().getColor(R.color.text_background8));
        }

        if(myRealTime2.getM_lBuyPrice3()/priceunt!=myRealTime2.getM_lPreClose1() && myRealTime2.getM_lBuyPrice3()!=0){
            if(myRealTime2.getM_lBuyPrice3()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_3.setTextColor(upcolor);
                }else{
                    tv_mai_san_jia_3.setTextColor(dwowcolor);
                }

            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_3.setTextColor(dwowcolor);
                }else{
                    tv_mai_san_jia_3.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_san_jia_3.setTextColor(getResources().getColor(R.color.text_background8));
        }
        if(myRealTime2.getM_lBuyPrice4()/priceunt != myRealTime2.getM_lPreClose1() && myRealTime2.getM_lBuyPrice4()!=0){
            if(myRealTime2.getM_lBuyPrice4()/ priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_4.setTextColor(upcolor);
                }else{
                    tv_mai_san_jia_4.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_4.setTextColor(dwowcolor);
                }else{
                    tv_mai_san_jia_4.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_san_jia_4.setTextColor(getResources().getColor(R.color.text_background8));
        }


        if(myRealTime2.getM_lBuyPrice5()/priceunt !=myRealTime2.getM_lPreClose1() && myRealTime2.getM_lBuyPrice5()!=0){
            if(myRealTime2.getM_lBuyPrice5()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_5.setTextColor(upcolor);
                }else{
                    tv_mai_san_jia_5.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_san_jia_5.setTextColor(dwowcolor);
                }else{
                    tv_mai_san_jia_5.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_san_jia_5.setTextColor(getResources().getColor(R.color.text_background8));
        }

        // Sell levels use the same divide-and-compare rule as the buy levels.
        if(myRealTime2.getM_lSellPrice1()/priceunt!= myRealTime2.getM_lPreClose1() && myRealTime2.getM_lSellPrice1()!=0){
            if(myRealTime2.getM_lSellPrice1()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_1.setTextColor(upcolor);
                }else{
                    tv_mai_si_jia_1.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_1.setTextColor(dwowcolor);
                }else{
                    tv_mai_si_jia_1.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_si_jia_1.setTextColor(getResources().getColor(R.color.text_background8));
        }

        if(myRealTime2.getM_lSellPrice2()/priceunt !=myRealTime2.getM_lPreClose1()  && myRealTime2.getM_lSellPrice2()!=0){
            if(myRealTime2.getM_lSellPrice2()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_2.setTextColor(upcolor);
                }else{
                    tv_mai_si_jia_2.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_2.setTextColor(dwowcolor);
                }else{
                    tv_mai_si_jia_2.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_si_jia_2.setTextColor(getResources().getColor(R.color.text_background8));
        }

        if(myRealTime2.getM_lSellPrice3() /priceunt !=myRealTime2.getM_lPreClose1()   && myRealTime2.getM_lSellPrice3()!=0){
            if(myRealTime2.getM_lSellPrice3()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_3.setTextColor(upcolor);
                }else{
                    tv_mai_si_jia_3.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_3.setTextColor(dwowcolor);
                }else{
                    tv_mai_si_jia_3.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_si_jia_3.setTextColor(getResources().getColor(R.color.text_background8));
        }
        if(myRealTime2.getM_lSellPrice4()/priceunt !=myRealTime2.getM_lPreClose1()  && myRealTime2.getM_lSellPrice4()!=0){
            if(myRealTime2.getM_lSellPrice4()/priceunt  > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_4.setTextColor(upcolor);
                }else{
                    tv_mai_si_jia_4.setTextColor(dwowcolor);
                }
            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_4.setTextColor(dwowcolor);
                }else{
                    tv_mai_si_jia_4.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_si_jia_4.setTextColor(getResources().getColor(R.color.text_background8));
        }


        if(myRealTime2.getM_lSellPrice5()/priceunt !=myRealTime2.getM_lPreClose1()   && myRealTime2.getM_lSellPrice5()!=0){
            if(myRealTime2.getM_lSellPrice5()/priceunt > myRealTime2.getM_lPreClose1()){
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_5.setTextColor(upcolor);
                }else{
                    tv_mai_si_jia_5.setTextColor(dwowcolor);
                }

            }else{
                if(ColorController.isUpRed(mContext)){
                    tv_mai_si_jia_5.setTextColor(dwowcolor);
                }else{
                    tv_mai_si_jia_5.setTextColor(upcolor);
                }
            }

        }else{
            tv_mai_si_jia_5.setTextColor(getResources().getColor(R.color.text_background8));
        }

    }

    /**
     * 初始化各种控件
     */
    private void initview() {

        // A tap on the header area shows or hides the pankou pop group (see the top_real_data
        // branch of onClick).
        findViewById(R.id.top_real_data).setOnClickListener(this);
        // right_group is bound early because adjustFenbi, reached through the simulated tab click
        // below, measures it.
        right_group = findViewById(R.id.right_group);

        ArrawView menu_pankou_arraw = (ArrawView) findViewById(R.id.menu_pankou_arraw);
        menu_pankou_arraw.setColor(-11890716);
        menu_pankou_arraw.setType(ArrawView.ArrawType.ARRAW_DOWN);

        /*****买卖盘**********/
        InitWudang();
        // The tab containers are bound after InitWudang, so the row groups exist before onClick
        // toggles them.
        ll_gupiao_wudang = (LinearLayout) findViewById(R.id.ll_gupiao_wudang);
        ll_gupiao_wudang.setOnClickListener(this);
        ll_gupiao_mingxi = (LinearLayout) findViewById(R.id.ll_gupiao_mingxi);
        ll_gupiao_mingxi.setOnClickListener(this);
        // The five-level tab's container starts visible; the simulated click at the end of
        // initview sets the rest of the tab state.
        ll_gupiao_wudang.setVisibility(View.VISIBLE);

        tv_wudang = (TextView) findViewById(R.id.tv_wudang);//点击五档行情
        tv_mingxi = (TextView) findViewById(R.id.tv_mingxi);//点击分时明细

        tv_wudang.setOnClickListener(this);
        tv_mingxi.setOnClickListener(this);

        wudang_line = findViewById(R.id.wudang_line);
        mingxi_line = findViewById(R.id.mingxi_line);

        // Tapping a tick row acts like tapping the five-level tab, so it also toggles the book
        // between one and five levels.
        ll_fenshilist = (XListViewScrollIsGroup) findViewById(R.id.ll_fenshilist);
        ll_fenshilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClick(tv_wudang);

            }
        });
        //去掉滚动条
        ll_fenshilist.setVerticalScrollBarEnabled(false);
        // Scrollbars, fading edges and overscroll are all turned off on the tick list.
        ll_fenshilist.setHorizontalScrollBarEnabled(false);
        ll_fenshilist.setVerticalFadingEdgeEnabled(false);
        ll_fenshilist.setHorizontalFadingEdgeEnabled(false);
        ll_fenshilist.setOverScrollMode(View.OVER_SCROLL_NEVER);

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

        // Period buttons; each one is handled by its own branch in onClick.
        tv_fenshi = (TextView) findViewById(R.id.tv_fenshi);
        tv_1fen = (TextView) findViewById(R.id.tv_1fen);
        tv_5fen = (TextView) findViewById(R.id.tv_5fen);
        tv_15fen = (TextView) findViewById(R.id.tv_15fen);
        tv_30fen = (TextView) findViewById(R.id.tv_30fen);
        huodong_fenzhong = (TextView) findViewById(R.id.huodong_fenzhong);
        all_tv_fenshi = (TextView) findViewById(R.id.tv_fenshi_all);

        /****点击事件*****/
        tv_fenshi.setOnClickListener(this);
        all_tv_fenshi.setOnClickListener(this);
        tv_1fen.setOnClickListener(this);
        tv_5fen.setOnClickListener(this);
        tv_15fen.setOnClickListener(this);
        tv_30fen.setOnClickListener(this);
        huodong_fenzhong.setOnClickListener(this);


        // Underlines of the period buttons, recolored by IsNightorHei.
        fenshi_line = findViewById(R.id.fenshi_line);
        line_1fen = findViewById(R.id.line_1fen);
        line_5fen = findViewById(R.id.line_5fen);
        line_15fen = findViewById(R.id.line_15fen);
        line_30fen = findViewById(R.id.line_30fen);
        fenzhong_line = findViewById(R.id.fenzhong_line);
        all_fenshi_line = findViewById(R.id.fenshi_line_all);


        /******点击返回键*******/
        tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
        ll_serch = (LinearLayout) findViewById(R.id.ll_serch);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_select_code = (TextView) findViewById(R.id.tv_select_code);
        // ll_fanhui closes the screen and ll_serch flips the color convention; both are handled in
        // onClick.
        ll_fanhui.setOnClickListener(this);
        ll_serch.setOnClickListener(this);

        ll_fenshi_wuri = findViewById(R.id.ll_fenshi_wuri);
        // The frame starts hidden; the period clicks show it while a period has no data, and the
        // data event handlers hide it again.
        fl_fragmen = (FrameLayout) findViewById(R.id.fl_fragmen);
        fl_fragmen.setVisibility(View.GONE);

        iv_zixuan = (ImageView) findViewById(R.id.iv_zixuan);
        iv_shanzixuan = (ImageView) findViewById(R.id.iv_shanzixuan);
        iv_zixuan.setOnClickListener(this);
        iv_shanzixuan.setOnClickListener(this);


        // Filled from name and code before any snapshot exists; SetTopValues replaces them later.
        tv_top_name.setText(""+name);
        tv_code.setText(""+code);
        tv_select_code.setText(""+code);

        // Binds the header views and applies mTypeFace to them.
        findMyView();


        /**
         * 下拉菜单调用
         */

        ArrawView arrawView = (ArrawView) findViewById(R.id.selectkline_menu_arraw);
        arrawView.setType(ArrawView.ArrawType.ARRAW_DOWN_SOLID);
        arrawView.setColor(0xFF43464F);
        findViewById(R.id.selectkline_menu_layout).setOnClickListener(this);
        mSelect = (TextView) findViewById(R.id.selectkline_menu_text);

        // The popup sends its item clicks to waihuiItemsOnClick, which must already be set when
        // this runs; it is a field initializer, so it is.
        mSelectTimePopupWindowFutures = new SelectTimePopupWindowFutures(this,waihuiItemsOnClick);


        iv_imager.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Shows base_switch_red_green when isUpRed is true and base_switch_green_red otherwise,
        // the same mapping the ll_serch click uses.
        if (!ColorController.isUpRed(this))
            iv_imager.setImageResource(R.drawable.base_switch_green_red);
        else
            iv_imager.setImageResource(R.drawable.base_switch_red_green);

        // Must come after fl_fragmen, the tab views, the row groups and right_group are bound,
        // since the tab branch uses all of them. It toggles the book from the visibility set in
        // the layout.
        onClick(tv_wudang);//模拟点击 五档行情


        // Bound after the simulated click; the tab branch does not use it.
        mFuturesPankouPopGroup=(FuturesPankouPopGroup) findViewById(R.id.pankou_pop_group);
        pankouPopMenu=findViewById(R.id.menu_pankou);

    }


    /**
     * 调整分笔视图
     */
    @Override
    protected void adjustFenbi(){
        // Does nothing until the tick list is bound; the padding and scrolling also wait for the
        // tick adapter.
        if(ll_fenshilist!=null){

            // This height is 0 before the first layout pass, which makes the remainder below
            // negative or zero.
            int measuredHeight = right_group.getMeasuredHeight();
            int myheight = 0;
            int padding = 0;

            // Each book row is taken as 25dp and the header as 22dp.
            int a = FunctionHelper.dp2pxInt(25);
            int b = FunctionHelper.dp2pxInt(22);
            // Five sell and five buy rows make 10 rows; with groups 2 to 5 hidden, 2 rows remain.
            if(sell_group_5.getVisibility()==View.VISIBLE){
                myheight = a*10+1;
                myheight = myheight+b;
            }else{
                myheight = a*2+1;
                myheight = myheight +b;
            }

            if(fenbidapter!=null){
                // Spare height modulo a 21dp tick row. Where 1dp is 1px and the height is 400:
                // five levels give 250 + 1 + 22 = 273, and 127 % 21 = 1; one level gives 73, and
                // 327 % 21 = 12. A zero or negative remainder sets no padding.
                padding = (measuredHeight - myheight)%FunctionHelper.dp2pxInt(21);
                if(padding>0){
                    ll_fenshilist.setPadding(0, 0, 0, padding);
                }else{
                    ll_fenshilist.setPadding(0, 0, 0, 0);
                }
                // Scrolls to the newest tick, the last item of the adapter.
                ll_fenshilist.setSelection(fenbidapter.getCount()-1);
            }
        }
    }


    /**
     * Unlike the book views in InitWudang, the header views always get mTypeFace, whatever
     * FontController reports.
     */
    private void findMyView() {
        tv_newValues = (TextView) findViewById(R.id.tv_newValues);//最新价格
        tv_newValues.setTypeface(mTypeFace);

        tv_zhangdie = (TextView) findViewById(R.id.tv_zhangdie);
        tv_zhangdie.setTypeface(mTypeFace);

        tv_zhangdiefu = (TextView) findViewById(R.id.tv_zhangdiefu);
        tv_zhangdiefu.setTypeface(mTypeFace);


        tv_zongshou = (TextView) findViewById(R.id.tv_zongshou);
        // Two statements on one line: the total-volume typeface, then the open-interest binding.
        tv_zongshou.setTypeface(mTypeFace);        tv_chicang = (TextView) findViewById(R.id.tv_chicang);
        tv_chicang.setTypeface(mTypeFace);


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

    private void InitWudang() {

        // The book views get mTypeFace only when FontController.isNewFont() is true; otherwise
        // they keep the layout's font.
        tv_mai_si_jia_1 = (TextView) findViewById(R.id.tv_mai_si_jia_1);
        tv_mai_si_jia_2 = (TextView) findViewById(R.id.tv_mai_si_jia_2);
        tv_mai_si_jia_3 = (TextView) findViewById(R.id.tv_mai_si_jia_3);
        tv_mai_si_jia_4 = (TextView) findViewById(R.id.tv_mai_si_jia_4);
        tv_mai_si_jia_5 = (TextView) findViewById(R.id.tv_mai_si_jia_5);
        /**
         * 初始化新字体
         */
        if(FontController.isNewFont()){
            tv_mai_si_jia_1.setTypeface(mTypeFace);
            tv_mai_si_jia_2.setTypeface(mTypeFace);
            tv_mai_si_jia_3.setTypeface(mTypeFace);
            tv_mai_si_jia_4.setTypeface(mTypeFace);
            tv_mai_si_jia_5.setTypeface(mTypeFace);
        }


        tv_mai_si_liang_1 = (TextView) findViewById(R.id.tv_mai_si_liang_1);
        tv_mai_si_liang_2 = (TextView) findViewById(R.id.tv_mai_si_liang_2);
        tv_mai_si_liang_3 = (TextView) findViewById(R.id.tv_mai_si_liang_3);
        tv_mai_si_liang_4 = (TextView) findViewById(R.id.tv_mai_si_liang_4);
        tv_mai_si_liang_5 = (TextView) findViewById(R.id.tv_mai_si_liang_5);

        if(FontController.isNewFont()){
            tv_mai_si_liang_1.setTypeface(mTypeFace);
            tv_mai_si_liang_2.setTypeface(mTypeFace);
            tv_mai_si_liang_3.setTypeface(mTypeFace);
            tv_mai_si_liang_4.setTypeface(mTypeFace);
            tv_mai_si_liang_5.setTypeface(mTypeFace);
        }


        tv_mai_san_jia_1 = (TextView) findViewById(R.id.tv_mai_san_jia_1);
        tv_mai_san_jia_2 = (TextView) findViewById(R.id.tv_mai_san_jia_2);
        tv_mai_san_jia_3 = (TextView) findViewById(R.id.tv_mai_san_jia_3);
        tv_mai_san_jia_4 = (TextView) findViewById(R.id.tv_mai_san_jia_4);
        tv_mai_san_jia_5 = (TextView) findViewById(R.id.tv_mai_san_jia_5);
        if(FontController.isNewFont()){
            tv_mai_san_jia_1.setTypeface(mTypeFace);
            tv_mai_san_jia_2.setTypeface(mTypeFace);
            tv_mai_san_jia_3.setTypeface(mTypeFace);
            tv_mai_san_jia_4.setTypeface(mTypeFace);
            tv_mai_san_jia_5.setTypeface(mTypeFace);
        }

        tv_mai_san_liang_1 = (TextView) findViewById(R.id.tv_mai_san_liang_1);
        tv_mai_san_liang_2 = (TextView) findViewById(R.id.tv_mai_san_liang_2);
        tv_mai_san_liang_3 = (TextView) findViewById(R.id.tv_mai_san_liang_3);
        tv_mai_san_liang_4 = (TextView) findViewById(R.id.tv_mai_san_liang_4);
        tv_mai_san_liang_5 = (TextView) findViewById(R.id.tv_mai_san_liang_5);
        if(FontController.isNewFont()){
            tv_mai_san_liang_1.setTypeface(mTypeFace);
            tv_mai_san_liang_2.setTypeface(mTypeFace);
            tv_mai_san_liang_3.setTypeface(mTypeFace);
            tv_mai_san_liang_4.setTypeface(mTypeFace);
            tv_mai_san_liang_5.setTypeface(mTypeFace);
        }

        tv_1_wenzi = (TextView) findViewById(R.id.tv_1_wenzi);
        tv_2_wenzi = (TextView) findViewById(R.id.tv_2_wenzi);
        tv_3_wenzi = (TextView) findViewById(R.id.tv_3_wenzi);
        tv_4_wenzi = (TextView) findViewById(R.id.tv_4_wenzi);
        tv_5_wenzi = (TextView) findViewById(R.id.tv_5_wenzi);
        tv_6_wenzi = (TextView) findViewById(R.id.tv_6_wenzi);
        tv_7_wenzi = (TextView) findViewById(R.id.tv_7_wenzi);
        tv_8_wenzi = (TextView) findViewById(R.id.tv_8_wenzi);
        tv_9_wenzi = (TextView) findViewById(R.id.tv_9_wenzi);
        tv_10_wenzi = (TextView) findViewById(R.id.tv_10_wenzi);

        // Row containers that onClick hides or shows, and that adjustFenbi inspects through
        // sell_group_5.
        buy_group_5 = findViewById(R.id.buy_group_5);
        buy_group_4 = findViewById(R.id.buy_group_4);
        buy_group_3 = findViewById(R.id.buy_group_3);
        buy_group_2 = findViewById(R.id.buy_group_2);
        buy_group_1 = findViewById(R.id.buy_group_1);
        sell_group_1= findViewById(R.id.sell_group_1);
        sell_group_2= findViewById(R.id.sell_group_2);
        sell_group_3= findViewById(R.id.sell_group_3);
        sell_group_4= findViewById(R.id.sell_group_4);
        sell_group_5= findViewById(R.id.sell_group_5);

    }

    @Override
    public void onClick(View v) {

        // Offline only shows a toast and hides the frame; the click is still handled below.
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            DUtils.toastShow(R.string._018004);
            fl_fragmen.setVisibility(View.GONE);

        }
        int id = v.getId();
        // Five-level tab. Both tab branches toggle the book between one and five levels from the
        // current visibility of sell_group_5, so tapping the same tab twice returns it to its
        // former size.
        if (id == R.id.ll_gupiao_mingxi || id == R.id.tv_wudang) {
            fl_fragmen.setVisibility(View.GONE);
            // Night and day mode use different resource colors for the selected and unselected
            // captions.
            if(AboutController.getNightModle(this)){
                tv_wudang.setTextColor(getResources().getColor(R.color.zixuan_bai));
                tv_mingxi.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
                wudang_line.setBackgroundColor(getResources().getColor(R.color.color_dazong));
                mingxi_line.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            }else{
                tv_wudang.setTextColor(getResources().getColor(R.color.zixuan_back_bai));
                tv_mingxi.setTextColor(getResources().getColor(R.color.tv_zixuan_mingcheng_bai));
                wudang_line.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
                mingxi_line.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            }

            ll_gupiao_wudang.setVisibility(View.VISIBLE);
            ll_gupiao_mingxi.setVisibility(View.VISIBLE);

            wudang_line.setVisibility(View.VISIBLE);

            mingxi_line.setVisibility(View.GONE);
            // Groups 2 to 5 of both sides change together, and level 1 stays visible.
            if(sell_group_5.getVisibility() ==View.VISIBLE){
                sell_group_5.setVisibility(View.GONE);
                sell_group_4.setVisibility(View.GONE);
                sell_group_3.setVisibility(View.GONE);
                sell_group_2.setVisibility(View.GONE);
                buy_group_2. setVisibility(View.GONE);
                buy_group_3.setVisibility(View.GONE);
                buy_group_4.setVisibility(View.GONE);
                buy_group_5.setVisibility(View.GONE);
            }else{
                sell_group_5.setVisibility(View.VISIBLE);
                sell_group_4.setVisibility(View.VISIBLE);
                sell_group_3.setVisibility(View.VISIBLE);
                sell_group_2.setVisibility(View.VISIBLE);
                buy_group_2. setVisibility(View.VISIBLE);
                buy_group_3.setVisibility(View.VISIBLE);
                buy_group_4.setVisibility(View.VISIBLE);
                buy_group_5.setVisibility(View.VISIBLE);
            }
            // The tick list padding is recomputed because the book height has just changed.
            adjustFenbi();
        } else if (id == R.id.ll_gupiao_wudang || id == R.id.tv_mingxi) {
            // Tick detail tab: it differs from the five-level tab only in which caption is
            // highlighted and which underline is shown.
            fl_fragmen.setVisibility(View.GONE);

            //"分时明细"
            if(AboutController.getNightModle(this)){
                tv_wudang.setTextColor(getResources().getColor(R.color.dazong_bai_fenshi_back));
                tv_mingxi.setTextColor(getResources().getColor(R.color.zixuan_bai));
                wudang_line.setBackgroundColor(getResources().getColor(R.color.color_dazong));
                mingxi_line.setBackgroundColor(getResources().getColor(R.color.color_dazong));
            }else{
                tv_wudang.setTextColor(getResources().getColor(R.color.tv_zixuan_mingcheng_bai));
                tv_mingxi.setTextColor(getResources().getColor(R.color.zixuan_back_bai));
                wudang_line.setBackgroundColor(getResources().getColor(R.color.tv_zixuan_mingcheng_bai));
                mingxi_line.setBackgroundColor(getResources().getColor(R.color.zixuan_back_bai));
            }

            ll_gupiao_wudang.setVisibility(View.VISIBLE);
            ll_gupiao_mingxi.setVisibility(View.VISIBLE);

            wudang_line.setVisibility(View.GONE);
            mingxi_line.setVisibility(View.VISIBLE);
            if(sell_group_5.getVisibility() ==View.VISIBLE){
                sell_group_5.setVisibility(View.GONE);
                sell_group_4.setVisibility(View.GONE);
                sell_group_3.setVisibility(View.GONE);
                sell_group_2.setVisibility(View.GONE);
                buy_group_2. setVisibility(View.GONE);
                buy_group_3.setVisibility(View.GONE);
                buy_group_4.setVisibility(View.GONE);
                buy_group_5.setVisibility(View.GONE);
            }else{
                sell_group_5.setVisibility(View.VISIBLE);
                sell_group_4.setVisibility(View.VISIBLE);
                sell_group_3.setVisibility(View.VISIBLE);
                sell_group_2.setVisibility(View.VISIBLE);
                buy_group_2. setVisibility(View.VISIBLE);
                buy_group_3.setVisibility(View.VISIBLE);
                buy_group_4.setVisibility(View.VISIBLE);
                buy_group_5.setVisibility(View.VISIBLE);
            }
            adjustFenbi();

        } else if (id == R.id.tv_fenshi) {
            /****分时*******/
            MyViewBiaoshi=0;
            // fenshiAll false selects the plain intraday view; tv_fenshi_all below sets it true
            // and is otherwise handled the same.
            fenshiAll=false;
            mRequestHandler.sendEmptyMessage(280);//分时
            ll_fenshi_wuri.setVisibility(View.VISIBLE);
            fenshi_view.setVisibility(View.VISIBLE);
            dt_wuri_timesview.setVisibility(View.GONE);
            klinesview.setVisibility(View.GONE);
            huodong_fenzhong.setText(getString(R.string._004018));
           setSelectMenu();
            // The frame is shown while the intraday data are empty, that is while getMinLength()
            // is 0 or less.
            if(mStockData.getMinLength()<=0){
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_fenshi_all) {
            /****分时*******/
            MyViewBiaoshi=0;
            // Same as the intraday branch except for fenshiAll.
            fenshiAll=true;
            mRequestHandler.sendEmptyMessage(280);//分时
            ll_fenshi_wuri.setVisibility(View.VISIBLE);
            fenshi_view.setVisibility(View.VISIBLE);
            dt_wuri_timesview.setVisibility(View.GONE);
            klinesview.setVisibility(View.GONE);
            huodong_fenzhong.setText(getString(R.string._004018));
            setSelectMenu();
            if(mStockData.getMinLength()<=0){
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.huodong_fenzhong) {
            /****其余分钟****/
            fl_fragmen.setVisibility(View.GONE);
            // The popup is placed from the screen position of fenshi_view, as an offset from the
            // top-right corner.
            int[] location2 = new int[2];
            fenshi_view.getLocationOnScreen(location2);
            mSelectTimePopupWindowFutures.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, location2[0], location2[1]);

        } else if (id == R.id.tv_1fen) {
            /********1分钟********/
            MyViewBiaoshi=11;
            // 1-minute K-line: view index 11 and request 263, the same pair that index 1 of the
            // period popup uses.
            mRequestHandler.sendEmptyMessage(263);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1,true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            // No stored 1-minute data yet, so the frame is shown until the history event hides it.
            if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1)==null){
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_5fen) {
            /***5分****/
            MyViewBiaoshi=5;
            // 5-minute K-line: view index 5 and request 264, matching index 2 of the period popup.
            mRequestHandler.sendEmptyMessage(264);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5,true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5)==null){
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_15fen) {
            /***15分*****/
            MyViewBiaoshi=6;
            // 15-minute K-line: view index 6 and request 265.
            mRequestHandler.sendEmptyMessage(265);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15,true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15)==null){
                fl_fragmen.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_30fen) {
            /***30分钟****/
            MyViewBiaoshi=7;
            // 30-minute K-line: view index 7 and request 272.
            mRequestHandler.sendEmptyMessage(272);
            ll_fenshi_wuri.setVisibility(View.GONE);
            klinesview.setVisibility(View.VISIBLE);
            klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30,true);
            setSelectMenu();
            huodong_fenzhong.setText(getString(R.string._004018));
            if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30)==null){
                fl_fragmen.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.ll_fanhui) {
            fl_fragmen.setVisibility(View.GONE);
            // Closing goes through AppManager.killActivity, the same call onDestroy makes.
            AppManager.getInstance().killActivity(this);

        } else if (id == R.id.ll_serch) {
            /**
             * 改变颜色
             */
            fl_fragmen.setVisibility(View.GONE);

            // The setting is flipped before the redraws below, so they read the new convention.
            if(!ColorController.isUpRed(this)){
                ColorController.setUpRed(this,true);
                iv_imager.setImageResource(R.drawable.base_switch_red_green);
            }else{
                ColorController.setUpRed(this,false);
                iv_imager.setImageResource(R.drawable.base_switch_green_red);
            }


            // Each drawn part is redrawn with the new colors: header and book, K-line, intraday
            // views, and tick list.
            if(myRealTime2!=null&&myRealTime2.getM_lNewPrice()!=null){

                SetTopValues();
            }
            if(klinesview!=null){

                klinesview.updateCurrentIndexData(false);
            }
            if(fenshi_view!=null){
                // Both intraday sub-views reset their data models before initViewData rebuilds
                // them.
                fenshi_view.getTreadPriceView().resetDataModel();
                fenshi_view.getTradeVolumnView().resetDataModel();
                fenshi_view.initViewData();
            }
            if(fenbidapter!=null){
                fenbidapter.notifyDataSetChanged();

            }

        } else if (id == R.id.selectkline_menu_layout) {
            fl_fragmen.setVisibility(View.GONE);

            // The popup opens 25dp below the top of the tapped control, aligned to its left edge.
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            mSelectTimePopupWindowFutures.showAtLocation(v, Gravity.TOP | Gravity.LEFT, location[0], location[1]+ FunctionHelper.dp2pxInt(25));

        } else if (id == R.id.top_real_data) {
            // Toggles the pop group between shown and hidden; nothing happens before it is bound.
            if(mFuturesPankouPopGroup!=null){
                if(mFuturesPankouPopGroup.getVisibility()==View.VISIBLE){
                    mFuturesPankouPopGroup.hide();
                }else{
                    mFuturesPankouPopGroup.show();
                }
            }

        }
    }


    /**
     * 点击选中时间的监听器
     */
    private View.OnClickListener waihuiItemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // As in onClick, offline only shows a toast and the chosen period is still applied.
            if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
                DUtils.toastShow(R.string._018004);
            }
            // The popup is dismissed first, whichever item was chosen.
            mSelectTimePopupWindowFutures.dismiss();
            // Each item's tag must be an Integer that also indexes mMinPeriodArray. Indices 0 to 9
            // map to view and request pairs: 0 intraday (0, 280), 1 to 4 minutes (11/263, 5/264,
            // 6/265, 7/272), 5 one hour (8, 273), 6 four hours (10, 277), 7 day (2, 260), 8 week
            // (3, 261), 9 month (4, 262).
            Integer index = (Integer)v.getTag();
            // Every branch sets the caption, the view index and the request, switches views,
            // refreshes the menu, and shows the frame while the period has no data.
            if(index==1){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=11;
                mRequestHandler.sendEmptyMessage(263);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1,true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_1)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }else if(index==2){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=5;
                mRequestHandler.sendEmptyMessage(264);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5,true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_5)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==3){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=6;
                mRequestHandler.sendEmptyMessage(265);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15,true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_15)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==4){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=7;
                mRequestHandler.sendEmptyMessage(272);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30,true);
                setSelectMenu();
                huodong_fenzhong.setText(getString(R.string._004018));
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_30)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==5){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=8;
                mRequestHandler.sendEmptyMessage(273);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_60,true);
                setSelectMenu();
                // Periods of one hour and longer put a fixed label on huodong_fenzhong instead of
                // the _004018 string.
                huodong_fenzhong.setText("1\u5c0f\u65f6");
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MIN_60)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==6000){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=9;
                mRequestHandler.sendEmptyMessage(274);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_HOUR_2,true);
                setSelectMenu();
                huodong_fenzhong.setText("2\u5c0f\u65f6");
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_HOUR_2)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==6){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=10;
                mRequestHandler.sendEmptyMessage(277);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_HOUR_4,true);
                setSelectMenu();
                huodong_fenzhong.setText("4\u5c0f\u65f6");
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_HOUR_4)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==0){
                // Index 0 returns to the intraday view but leaves fenshiAll as it was.
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=0;
                mRequestHandler.sendEmptyMessage(280);
                ll_fenshi_wuri.setVisibility(View.VISIBLE);
                fenshi_view.setVisibility(View.VISIBLE);
                dt_wuri_timesview.setVisibility(View.GONE);
                klinesview.setVisibility(View.GONE);
                huodong_fenzhong.setText(getString(R.string._004018));
                setSelectMenu();
                if(mStockData.getMinLength()<=0){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==7){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                // Day, week and month map to view indices 2, 3 and 4, the same values the
                // reconnect code matches.
                MyViewBiaoshi=2;
                mRequestHandler.sendEmptyMessage(260);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_DAY,true);
                setSelectMenu();
                huodong_fenzhong.setText("1\u65e5");
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_DAY)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==8){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=3;
                mRequestHandler.sendEmptyMessage(261);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_WEEK,true);
                setSelectMenu();
                huodong_fenzhong.setText("1\u5468");
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_WEEK)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }
            else if(index==9){
                mSelect.setText(SelectTimePopupWindowFutures.mMinPeriodArray[index]);
                MyViewBiaoshi=4;
                mRequestHandler.sendEmptyMessage(262);
                ll_fenshi_wuri.setVisibility(View.GONE);
                klinesview.setVisibility(View.VISIBLE);
                klinesview.setKLinePeriodValue(KChartMiddleLayout.KLinePeriod.PERIOD_MONTH,true);
                setSelectMenu();
                huodong_fenzhong.setText("1\u6708");
                if(mStockData.getKData(KChartMiddleLayout.KLinePeriod.PERIOD_MONTH)==null){
                    fl_fragmen.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    @Override
    public void showPopo() {
        // The wheel is built on the first call and reused later; each call toggles it between
        // shown and dismissed.
        initwheelview();
        if(pop_wheelview.isShowing()){
            pop_wheelview.dismiss();
        }else {
            // Anchored at the bottom of the window; the view only supplies the window token.
            pop_wheelview.showAtLocation(huodong_fenzhong, Gravity.BOTTOM, 0, 0);


        }

    }

    /**
     * 夜间和白色模式的界面颜色
     */
    private void IsNightorHei() {
        //如果是夜间
        if(AboutController.getNightModle(this)){
            // Night branch: dark backgrounds and light text. Both branches call setSelectMenu, so
            // the period menu follows the theme.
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

            // The layout may lack menu_bottom_line, hence the null check; the day branch checks it
            // too.
            if (findViewById(R.id.menu_bottom_line) != null) {
                findViewById(R.id.menu_bottom_line).setBackgroundColor(getResources().getColor(R.color.zixuan_hei));
            }

            tv_1_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_2_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_3_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_4_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_5_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_6_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_7_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_8_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_9_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_10_wenzi.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_si_liang_1.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_si_liang_2.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_si_liang_3.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_si_liang_4.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_si_liang_5.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_san_liang_1.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_san_liang_2.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_san_liang_3.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_san_liang_4.setTextColor(getResources().getColor(R.color.zixuan_bai));
            tv_mai_san_liang_5.setTextColor(getResources().getColor(R.color.zixuan_bai));
        }else{//如果是白色
            // Day branch: mostly fixed ARGB colors and the light resource colors.
            view_line_zixuan.setBackgroundColor(getResources().getColor(R.color.white_news_bottom_line));
            ll_dazong_top.setBackgroundColor(0xFFFFFFFF);
            iv_fanhui_shezhi.setImageResource(R.drawable.fanhui_my);
            tv_top_name.setTextColor(0xFF333333);
            tv_code.setTextColor(0xFF7D8292);

            main.setBackgroundColor(getResources().getColor(R.color.zixuan_bai));

            view_line.setBackgroundColor(0xFFEDEDED);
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

            if (findViewById(R.id.menu_bottom_line) != null) {
                findViewById(R.id.menu_bottom_line).setBackgroundColor(0xFFDBDBDB);
            }

            tv_1_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_2_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_3_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_4_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_5_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_6_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_7_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_8_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_9_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_10_wenzi.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_si_liang_1.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_si_liang_2.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_si_liang_3.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_si_liang_4.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_si_liang_5.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_san_liang_1.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_san_liang_2.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_san_liang_3.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_san_liang_4.setTextColor(getResources().getColor(R.color.text_class_a));
            tv_mai_san_liang_5.setTextColor(getResources().getColor(R.color.text_class_a));
        }


    }





    /**
     * 刷新界面
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The snapshot is reloaded only online and with a snapshot; the intraday request 280 goes
        // out only when the intraday view (index 0) is showing.
        if(NetworkUtil.isNetworkConnected(mContext)){
            if(myRealTime2!=null){

                getVlaue(myRealTime2);
                if(MyViewBiaoshi==0){
                    mRequestHandler.sendEmptyMessage(280);
                }

            }
        }

        // Any pending completion is removed first, so repeated pulls leave a single mComplete, run
        // one second after the last pull.
        mRequestHandler.removeCallbacks(mComplete);
        mRequestHandler.postDelayed(mComplete, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more does not fetch anything; it only schedules mComplete after 3 s, with the same
        // de-duplication as onRefresh.
        mRequestHandler.removeCallbacks(mComplete);
        mRequestHandler.postDelayed(mComplete, 3000);
    }

    private void SubmitData_Zixuan(String name,int markettype,int decimal, String code){
    }

    /**
     * Builds, once, the bottom wheel of the indicators (PLANETS); its confirm selects the one in
     * the middle.
     */
    private void initwheelview() {
        // Later calls return here, so the wheel keeps its last position between openings.
        if (pop_wheelview != null) {
            return;
        }
        // Inflated without a parent, so the popup's MATCH_PARENT size is what decides the layout.
        view_wheelview = LayoutInflater.from(this).inflate(R.layout.layout_picker_view, null);
        wv = (WheelView) view_wheelview.findViewById(R.id.wheel_view);
        // The adapter serves PLANETS directly, so the item count and order follow the array.
        wv.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return PLANETS.length;
            }

            @Override
            public String getItem(int index) {
                return PLANETS[index];
            }
        });
        tv_sure = (TextView) view_wheelview.findViewById(R.id.tv_confirm);
        tv_sure.setText("确定");
        // Full-screen and focusable, so it takes touch and key input while shown.
        pop_wheelview = new PopupWindow(view_wheelview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's current item is read only at confirm time and used as the PLANETS
                // index.
                selectKlinePara(PLANETS[wv.getCurrentItem()]);
                pop_wheelview.dismiss();
            }
        });
        // a tap beside the wheel closes it
        view_wheelview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_wheelview.dismiss();
            }
        });
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the activity, which is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 builds the K-line from the event that the message carries.
                case 1:
                    //================行情K线历史数据================================
                    getKChartValue((MessageHistroy) msg.obj);

                    break;
                // Sent by onInitStock after the stock file download: the previous close is
                // reloaded for this contract and the screen reloaded.
                case 101:
                    if (myRealTime2 != null) {

                        // Only the first entry is used, so the list must not be empty, or get(0)
                        // throws.
                        List<AllData> alllist = MyBasic.getZuoshou_gengxin(myRealTime2.getCode(),myRealTime2.getName());

                        // The stored preclose is divided by priceunt; with priceunt 1000,
                        // "3450000" becomes 3450, the scale that setColor compares against.
                        myRealTime2.setM_lPreClose1(Double.parseDouble(alllist.get(0).getPreclose())/priceunt);

                        // Reloads the values and the intraday chart with the corrected previous
                        // close.
                        getVlaue(myRealTime2);
                        mRequestHandler.sendEmptyMessage(280);
                    }
                    break;

                default:
                    break;

            }

        }

    };

    private Handler handler_main = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
