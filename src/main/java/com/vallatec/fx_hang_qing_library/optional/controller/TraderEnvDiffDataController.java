/*
 * Converts server responses into the point lists that a diff chart view draws, and keeps display
 * names and colours for each series. Callers pass parsed beans to handleData (trade-experience
 * figures) or handleInviteData (daily fan statistics), and each replaces the matching public lists
 * in place. Spread JSON instead reaches a main-thread Handler as message 80, which caches the
 * response per symbol and builds two randomised series for the symbol in mCurrent. After that it
 * tells containerWaihuiTianyan to rebuild. The views read the public lists, names and colours
 * directly, so those fields are the state this class shares with them.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.DiffDataBean;
import com.vallatec.fx_hang_qing_library.optional.model.GetFansStatisticsListBean;
import com.vallatec.fx_hang_qing_library.optional.model.TradeExperienceBeanWrapper;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.util_tool.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TraderEnvDiffDataController {

    /**
     * Prefix for every log line written by the handler: the simple class name followed by a space.
     */
    private static final String CLASS             = TraderEnvDiffDataController.class.getSimpleName() + " ";

    /**
     * The handler formats second timestamps with this pattern and parses the result as a number;
     * Locale.US keeps the digits ASCII so Double.parseDouble accepts them.
     */
    public final static SimpleDateFormat  DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    /**
     * No locale is given, so this pattern formats with the device's default locale.
     */
    public final static SimpleDateFormat  FORMAT_DATE      = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    public static  SimpleDateFormat format_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Symbol names compared against the "n" field of a spread response to choose the per-symbol
     * cache slot; any other name is dropped.
     */
    public static final String EURUSD          = "EURUSD";
    public static final String XAUUSD          = "XAUUSD";
    public static final String OILUSD          = "OILUSD";

    //交易经验
    public static final String url_tradeExperience = UrlUtil.TRADE_ENV + "mt4/{$code}/CN/tradeExperience.json";
    //点差环境
    public static final String url_pointDiffEnv    = UrlUtil.TRADE_ENV + "mt4/{$code}/CN/pointDiffEnv.json";
    //报价环境
    public static final String url_quoteEnv        = UrlUtil.TRADE_ENV + "mt4/{$code}/CN/quoteEnv.json";
    //隔夜费用
    public static final String url_overnightCost   = UrlUtil.TRADE_ENV + "mt4/{$code}/CN/overnightCost.json";

    //交易经验
    public final static int             INTENT_tradeExperience = 0x00;
    //点差环境
    public final static int             INTENT_pointDiffEnv    = 0x01;
    //报价环境
    public final static int             INTENT_quoteEnv        = 0x02;
    //隔夜费用
    public final static int             INTENT_overnightCost   = 0x03;

    /**
     * Chart container refreshed after spread data changes; every use is null-checked, so a
     * controller with no view only updates its lists.
     */
    public DiffContainerWaihuiTianyan containerWaihuiTianyan;

    /**
     * The handler drops messages while this is null or finishing, so no list or view is touched
     * after the screen closes.
     */
    private Activity mActivity;

    /**
     * 线1数据列表
     */
    public List<DiffDataBean.ContentBean.DBean>                                   detailsList  = new ArrayList<>();
    /**
     * 线2数据列表
     */
    public List<DiffDataBean.ContentBean.DBean>                                   detailsList2 = new ArrayList<>();
    //第二组数据的线1
    public List<DiffDataBean.ContentBean.DBean>                                   s_detailsList  = new ArrayList<>();
    //第二组数据的线2
    public List<DiffDataBean.ContentBean.DBean>                                   s_detailsList2 = new ArrayList<>();
    /**
     * vip人数数据列表
     */
    public List<DiffDataBean.ContentBean.DBean>                                     vipDataList = new ArrayList<>();
    /**
     * 刊物订阅数量数据列表
     */
    public List<DiffDataBean.ContentBean.DBean>                                     magazineDataList = new ArrayList<>();
    /**
     * 注册量数据列表
     */
    public List<DiffDataBean.ContentBean.DBean>                                     registerDataList = new ArrayList<>();

    public boolean isResume = false;

    /**
     * 当前获取的品种名字
     */
    public                  String mCurrent    = EURUSD;

    private String name;
    private String code;

    /**
     * Latest parsed spread response for each symbol, stored even when that symbol is not current;
     * the handler may reverse its point list in place.
     */
    public DiffDataBean mDiffDataBeanEURUSD;           //异步保存的数据EURUSD
    public DiffDataBean mDiffDataBeanXAUUSD;           //异步保存的数据XAUUSD
    public DiffDataBean mDiffDataBeanOILUSD;           //异步保存的数据OILUSD

    /**
     * Raw JSON text of the same responses, stored next to the parsed beans.
     */
    public String mStringEURUSD;                       //异步保存的数据EURUSD
    public String mStringXAUUSD;                       //异步保存的数据XAUUSD
    public String mStringOILUSD;                       //异步保存的数据OILUSD

    /**
     * 交易经验数据
     */
    public TradeExperienceBeanWrapper.ContentBean.ResultBean tradeExperienceBean;
    /**
     * 邀请数据
     */
    public GetFansStatisticsListBean getFansStatisticsListBean;

    private Gson gson = new Gson();

    /**
     * Code and name appear only in the handler's log messages; the activity controls whether
     * messages are processed at all.
     */
    public TraderEnvDiffDataController(String code, Activity activity, String name) {
        this.mActivity = activity;
        this.code = code;
        this.name = name;
    }

    public void requestData(){
    }

    /**
     * 数据一的名字和颜色
     */
    public String dataName1 = "--";

    public String dataName2 = "--";

    public int dataColor1 = 0xff3E9AE8;

    public int dataColor2 = 0xff5ABC80;

    /**
     * Turns figure data into chart points. Group 0 fills detailsList and detailsList2, and group 1
     * fills the s_ lists only when there are exactly two groups. Within a group, series 0 always
     * maps to the first list, and series 1 maps to the second only when the group has exactly two
     * series. Each point's value is parsed from its value string, the raw string is kept as S, and
     * its label is the x-axis entry at the same index. An exception is caught and printed, so a
     * bad colour, number or short x-axis stops processing midway. Names and colours set before
     * that point stay changed.
     */
    public void handleData(TradeExperienceBeanWrapper.ContentBean.ResultBean resultBean) {
        try {
            if (resultBean != null && resultBean.getFigureData() != null && resultBean.getFigureData().size() > 0) {
                this.tradeExperienceBean = resultBean;
                if (resultBean.getFigureData().size() > 0) {
                    List<TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean> figureData = resultBean.getFigureData().get(0);
                    // X-axis labels are indexed by the same position as the data, so a data list
                    // longer than this axis throws IndexOutOfBoundsException inside the loop.
                    List<Integer> xAxis = resultBean.getXAxis().get(0);
                    if (figureData.size() > 0) {
                        this.dataName1 = figureData.get(0).getName();
                        this.dataColor1 = Color.parseColor(figureData.get(0).getColor());
                        List<TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean> data = figureData.get(0).getData();
                        List<DiffDataBean.ContentBean.DBean> targetList = new ArrayList<>();
                        TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean dataBean;
                        DiffDataBean.ContentBean.DBean dTarget;
                        for (int i = 0; i < data.size(); i++) {
                            dataBean = data.get(i);
                            dTarget = new DiffDataBean.ContentBean.DBean();
                            dTarget.setT(0);
                            dTarget.setTime(0);
                            dTarget.setValue(Double.parseDouble(dataBean.getValue()));
                            dTarget.setS(dataBean.getValue());
                            dTarget.setTimeString(String.valueOf(xAxis.get(i)));
                            dTarget.setType(dataBean.getType());
                            targetList.add(dTarget);
                        }
                        // The old list is replaced only after every point has converted, so a
                        // parse failure leaves the previous points in place.
                        this.detailsList.clear();
                        this.detailsList.addAll(targetList);
                    }
                    if (figureData.size() == 2) {
                        this.dataName2 = figureData.get(1).getName();
                        this.dataColor2 = Color.parseColor(figureData.get(1).getColor());
                        List<TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean> data = figureData.get(1).getData();
                        List<DiffDataBean.ContentBean.DBean> targetList = new ArrayList<>();
                        TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean dataBean;
                        DiffDataBean.ContentBean.DBean dTarget;
                        for (int i = 0; i < data.size(); i++) {
                            dataBean = data.get(i);
                            dTarget = new DiffDataBean.ContentBean.DBean();
                            dTarget.setT(0);
                            dTarget.setTime(0);
                            dTarget.setValue(Double.parseDouble(dataBean.getValue()));
                            dTarget.setS(dataBean.getValue());
                            dTarget.setTimeString(String.valueOf(xAxis.get(i)));
                            dTarget.setType(dataBean.getType());
                            targetList.add(dTarget);
                        }
                        this.detailsList2.clear();
                        this.detailsList2.addAll(targetList);
                    }
                }
                if (resultBean.getFigureData().size() == 2) {
                    List<TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean> figureData = resultBean.getFigureData().get(1);
                    List<Integer> xAxis = resultBean.getXAxis().get(1);
                    if (figureData.size() > 0) {
                        this.s_dataName1 = figureData.get(0).getName();
                        this.s_dataColor1 = Color.parseColor(figureData.get(0).getColor());
                        List<TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean> data = figureData.get(0).getData();
                        List<DiffDataBean.ContentBean.DBean> targetList = new ArrayList<>();
                        TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean dataBean;
                        DiffDataBean.ContentBean.DBean dTarget;
                        for (int i = 0; i < data.size(); i++) {
                            dataBean = data.get(i);
                            dTarget = new DiffDataBean.ContentBean.DBean();
                            dTarget.setT(0);
                            dTarget.setTime(0);
                            dTarget.setValue(Double.parseDouble(dataBean.getValue()));
                            dTarget.setS(dataBean.getValue());
                            dTarget.setTimeString(String.valueOf(xAxis.get(i)));
                            dTarget.setType(dataBean.getType());
                            targetList.add(dTarget);
                        }
                        this.s_detailsList.clear();
                        this.s_detailsList.addAll(targetList);
                    }
                    if (figureData.size() == 2) {
                        this.s_dataName2 = figureData.get(1).getName();
                        this.s_dataColor2 = Color.parseColor(figureData.get(1).getColor());
                        List<TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean> data = figureData.get(1).getData();
                        List<DiffDataBean.ContentBean.DBean> targetList = new ArrayList<>();
                        TradeExperienceBeanWrapper.ContentBean.ResultBean.FigureDataBean.DataBean dataBean;
                        DiffDataBean.ContentBean.DBean dTarget;
                        for (int i = 0; i < data.size(); i++) {
                            dataBean = data.get(i);
                            dTarget = new DiffDataBean.ContentBean.DBean();
                            dTarget.setT(0);
                            dTarget.setTime(0);
                            dTarget.setValue(Double.parseDouble(dataBean.getValue()));
                            dTarget.setS(dataBean.getValue());
                            dTarget.setTimeString(String.valueOf(xAxis.get(i)));
                            dTarget.setType(dataBean.getType());
                            targetList.add(dTarget);
                        }
                        this.s_detailsList2.clear();
                        this.s_detailsList2.addAll(targetList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a succeeded result with at least one row; otherwise nothing changes. Each row becomes
     * three points sharing its date label: VIP count, magazine count and register count. The three
     * lists are built in step, so index i refers to the same row in all of them. A null content
     * object throws, and the catch block absorbs it.
     */
    public void handleInviteData(GetFansStatisticsListBean fansStatisticsListBean) {
        try {
            if (fansStatisticsListBean != null && fansStatisticsListBean.getContent().isSucceed() && fansStatisticsListBean.getContent().getResult().size() >0) {
                this.getFansStatisticsListBean = fansStatisticsListBean;
                ArrayList<GetFansStatisticsListBean.ContentBean.ResultBean> result = fansStatisticsListBean.getContent().getResult();
                List<DiffDataBean.ContentBean.DBean> targetTopList = new ArrayList<>();
                List<DiffDataBean.ContentBean.DBean> targetMiddleList = new ArrayList<>();
                List<DiffDataBean.ContentBean.DBean> targetBottomList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    GetFansStatisticsListBean.ContentBean.ResultBean resultBean = result.get(i);
                    DiffDataBean.ContentBean.DBean dTargetTop = new DiffDataBean.ContentBean.DBean();
                    dTargetTop.setTimeString(resultBean.getDate());
                    dTargetTop.setValue(resultBean.getVipCount());
                    dTargetTop.setS(""+resultBean.getVipCount());
                    targetTopList.add(dTargetTop);

                    DiffDataBean.ContentBean.DBean dTargetMiddle = new DiffDataBean.ContentBean.DBean();
                    dTargetMiddle.setTimeString(resultBean.getDate());
                    dTargetMiddle.setValue(resultBean.getMagazineCount());
                    dTargetMiddle.setS(""+resultBean.getMagazineCount());
                    targetMiddleList.add(dTargetMiddle);

                    DiffDataBean.ContentBean.DBean dTargetBottom = new DiffDataBean.ContentBean.DBean();
                    dTargetBottom.setTimeString(resultBean.getDate());
                    dTargetBottom.setValue(resultBean.getRegisterCount());
                    dTargetBottom.setS(""+resultBean.getRegisterCount());
                    targetBottomList.add(dTargetBottom);
                }
                this.vipDataList.clear();
                // Reversal flips the server's row order; the three lists are reversed alike, so
                // their indices stay aligned.
                Collections.reverse(targetTopList);
                this.vipDataList.addAll(targetTopList);
                this.magazineDataList.clear();
                Collections.reverse(targetMiddleList);
                this.magazineDataList.addAll(targetMiddleList);
                this.registerDataList.clear();
                Collections.reverse(targetBottomList);
                this.registerDataList.addAll(targetBottomList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    ///////////////////////////////////////////////////////////////////////////
    // handler
    ///////////////////////////////////////////////////////////////////////////

    public String s_dataName1 = "--";

    public String s_dataName2 = "--";

    public int s_dataColor1 = 0xff3E9AE8;

    public int s_dataColor2 = 0xff5ABC80;

    /**
     * Source of the 1–3 multipliers and divisors, and of the negative replacements, in the
     * handler's randomised series.
     */
    private Random    random = new Random();

    /**
     * Attached to the main looper, so list changes and view refreshes made here run on the UI
     * thread; only what == 80 does any work.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                switch (msg.what) {
                    // 点差数据获取完成
                    case 80:
                        DiffDataBean mDiffDataBeanN = null;
                        // A null msg.obj leaves an empty string, for which Gson returns null, so
                        // that case takes the reset branch below.
                        String mStringN = "";

                        if (msg.obj != null) {
                            mStringN = msg.obj.toString();
                        }

                        mDiffDataBeanN = gson.fromJson(mStringN, DiffDataBean.class);

                        if (mDiffDataBeanN == null || mDiffDataBeanN.getContent() == null || mDiffDataBeanN.getContent().getD() == null) {
                            Logx.e(CLASS + " NULL Error name = " + name + " code = " + code + " size=" + detailsList.size());
                            // An empty or unusable response resets the chart model and rebuilds
                            // the view without touching the lists.
                            if (containerWaihuiTianyan != null) {
                                containerWaihuiTianyan.getTreadPriceView().resetDataModel();
                                containerWaihuiTianyan.initViewData();
                            }
                            break;
                        }

                        //当前品种名字
                        String n = mDiffDataBeanN.getContent().getN();

                        if (EURUSD.equals(n)) {
                            mDiffDataBeanEURUSD = mDiffDataBeanN;
                            mStringEURUSD = mStringN;
                        } else if (XAUUSD.equals(n)) {
                            mDiffDataBeanXAUUSD = mDiffDataBeanN;
                            mStringXAUUSD = mStringN;
                        } else if (OILUSD.equals(n)) {
                            mDiffDataBeanOILUSD = mDiffDataBeanN;
                            mStringOILUSD = mStringN;
                        } else {
                            //返回一个未知的品种名字
                            return;
                        }


                        // n cannot be null here, because it has just matched one of the three
                        // constants.
                        if (!n.equals(mCurrent)) {   //不是当前的品种名字
                            return;
                        }

                        // This clear is redone before the list is refilled further down, so the
                        // list stays empty only if building the series throws.
                        detailsList.clear();
                        List<DiffDataBean.ContentBean.DBean> datail = mDiffDataBeanN.getContent().getD();
                        if (datail != null && datail.size() > 0) {
                            // Order is decided from the first two points alone: if the first is
                            // newer the whole list is reversed, and it is assumed ascending
                            // afterwards. The reversal changes the list held by the cached bean
                            // too.
                            if (datail.size() >= 2 && datail.get(0).getT() > datail.get(1).getT()) {
                                Collections.reverse(datail);
                            }
                            for (int i = 0; i < datail.size(); i++) {
                                DiffDataBean.ContentBean.DBean dBean = datail.get(i);
                                if (dBean != null) {
                                    //由秒级时间戳 t 得到 double 类型时间
                                    double  sTime = Double.parseDouble(DATE_FORMAT_DATE.format(new Date((long) datail.get(i).getT() * 1000)));
                                    // Taking the remainder modulo 1000000000 keeps the last nine
                                    // digits: the last digit of the year followed by month, day,
                                    // hour and minute.
                                    datail.get(i).setTime(sTime % 1000000000);
                                    // S must parse as a number, or the handler throws and the
                                    // exception is printed.
                                    datail.get(i).setValue(Double.parseDouble(datail.get(i).getS()));
                                    // Labels count down to the newest point: with 30 points, index
                                    // 0 gets "29" and index 29 gets "0".
                                    datail.get(i).setTimeString(String.valueOf(datail.size() - i - 1));
                                }
                            }
                        }

                        //线一的模拟数据
                        List<DiffDataBean.ContentBean.DBean> mockLine1Data = new ArrayList<>();

                        // Each point gets a copy with the same t, time and label and a value
                        // scaled by k/m, with k and m each drawn from 1 to 3. For example, S "2.5"
                        // with k 3 and m 2 gives 3.75.
                        for (DiffDataBean.ContentBean.DBean d: datail) {
                            DiffDataBean.ContentBean.DBean temp = new DiffDataBean.ContentBean.DBean();
                            temp.setT(d.getT());
                            temp.setTime(d.getTime());
                            double allV = Double.parseDouble(d.getS());
                            //随机 1 2 3 做数值游走
                            int randomX = random.nextInt(3) + 1;
                            allV = allV * randomX;
                            //随机 1 2 3 做数值均分
                            randomX = random.nextInt(3) + 1;
                            allV = allV / randomX;
                            temp.setValue(allV);
                            temp.setS(String.valueOf(temp.getValue()));
                            temp.setTimeString(d.getTimeString());
                            mockLine1Data.add(temp);

                            //数值在 0 到 1 之间时改为随机负值
                            if(temp.getValue() > 0 && temp.getValue() < 1){
                                randomX = random.nextInt(3) + 1;
                                allV = (double) randomX * - 1;
                                temp.setValue(allV);
                                temp.setS(String.valueOf(temp.getValue()));
                            }

                        }


                        //线二的模拟数据  数值先减 3 使走势与线一不同
                        List<DiffDataBean.ContentBean.DBean> mockLine2Data = new ArrayList<>();
                        for (DiffDataBean.ContentBean.DBean d: datail) {
                            DiffDataBean.ContentBean.DBean temp = new DiffDataBean.ContentBean.DBean();
                            temp.setT(d.getT());
                            temp.setTime(d.getTime());
                            double allV = Double.parseDouble(d.getS());
                            // Subtracting 3 before scaling moves this series away from the first:
                            // S "2.5" becomes -0.5, and with k 2 and m 1 that gives -1.0.
                            allV = allV - 3;
                            //随机 1 2 3 做数值游走
                            int randomX = random.nextInt(3) + 1;
                            allV = allV * randomX;
                            //随机 1 2 3 做数值均分
                            randomX = random.nextInt(3) + 1;
                            allV = allV / randomX;
                            temp.setValue(allV);
                            temp.setS(String.valueOf(temp.getValue()));
                            temp.setTimeString(d.getTimeString());
                            mockLine2Data.add(temp);

                            //数值在 0 到 1 之间时改为随机负值
                            if(temp.getValue() > 0 && temp.getValue() < 1){
                                randomX = random.nextInt(3) + 1;
                                allV = (double) randomX * - 1;
                                temp.setValue(allV);
                                temp.setS(String.valueOf(temp.getValue()));
                            }
                        }

                        //保留最后二十五条数据
                        detailsList2.clear();
                        // The first randomised series goes to detailsList2. subList(s - 25, s)
                        // keeps the newest 25 points, so 40 points keep indices 15 to 39.
                        if (mockLine1Data.size() > 25) {
                            int s = mockLine1Data.size();
                            detailsList2.addAll(mockLine1Data.subList(s - 25, s));
                        } else {
                            detailsList2.addAll(mockLine1Data);
                        }

                        //给数据二打标签
                        if(detailsList2.size() > 4){
                            detailsList2.get(0).setType(2);
                            detailsList2.get(detailsList2.size() - 1).setType(3);
                        }


                        //保留最后二十五条数据
                        detailsList.clear();
                        // The second randomised series goes to detailsList, with the same rule
                        // that only the last 25 points are kept.
                        if (mockLine2Data.size() > 25) {
                            int s = mockLine2Data.size();
                            detailsList.addAll(mockLine2Data.subList(s - 25, s));
                        } else {
                            detailsList.addAll(mockLine2Data);
                        }

                        //给数据一打标签
                        if(detailsList.size() > 4){
                            detailsList.get(0).setType(3);
                            detailsList.get(detailsList.size() - 1).setType(2);
                            detailsList.get(detailsList.size() / 2).setType(2);
                            detailsList.get(detailsList.size() / 2 + 1).setType(3);
                            detailsList.get(detailsList.size() / 4).setType(2);
                            detailsList.get(detailsList.size() / 4 * 3).setType(3);
                        }

                        Logx.d(CLASS + " name = " + name + " code = " + code + " current=" + mCurrent + "  size=" + detailsList.size());

                        // The chart model is reset before initViewData so the view rebuilds from
                        // the newly filled lists.
                        if (containerWaihuiTianyan != null) {
                            containerWaihuiTianyan.getTreadPriceView().resetDataModel();
                            containerWaihuiTianyan.initViewData();
                        }

                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * An implementer exposes its controller so that views can read the controller's public lists,
     * names and colours.
     */
    public interface DataListener {
        TraderEnvDiffDataController getDataController();
    }
}
