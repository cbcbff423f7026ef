/*
 * Callback contract through which the chart views reach their host screen. It lets them read the
 * market data, switch the K-line period, refresh or show and hide the intraday and K-line detail
 * panels, check night mode, update landscape views, open the K-line parameter menu, and request
 * older K-line data.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.app.Activity;

//绘制界面和控制界面之间的同步接口
public interface ActivityHolder {
    //获取行情数据
    StockData getDataModel();
    //更改K线周期
    void changeKLinePeriod(KChartMiddleLayout.KLinePeriod period);
    //更新分时K线详细数据
    void updateMinChartDetailView();
    //更新K线详细数据
    void updateKChartDetailView();
    //更新k线详细数据view可见性
    void setKChartDetailViewVisible(boolean visible);
    //更新分时详细数据view可见性
    void setMinChartDetailViewVisible(boolean visible);
    //是否夜间模式
    boolean isNight();
    //更新横屏状态
    void updateLandScapeViewVisibility(boolean visible);
    //显示K线参数选择菜单
    void showKChartParaSelectMenu();
    //请求更多K线数据
    void requestPastKData(int pastDataNum);

    Activity getActivity();

}
