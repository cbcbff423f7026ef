/*
 * Gathers unique int codes for each kind of cloud data, so every piece of code that uses them
 * compares against the same numbers.
 */
package com.peldatro.controller;

public class CloudMsgCons {
    /**
     * These are compile-time constants, so code using them copies the value when it is built;
     * changing one means rebuilding that code too.
     */
    public static final int CLOUD_HISTORY_HOLD = 22;
    public static final int CLOUD_ORDER_SPREAD = 24;//订单成交


    public static final int CLOUD_TRADER_COST = 32;// 导师交易实时成本价
    public static final int CLOUD_TRADER_COLLECT = 33;//导师收藏信息
    public static final int CLOUD_TRADER_SPEED = 34;//导师交易率实时变
    public static final int CLOUD_EXECUTE_SPEED = 35;// 成交率实时变化
    public static final int CLOUD_ORDER_STATUS = 36;// 订单状态
    public static final int CLOUD_EQUITY_MOUTH = 37;// 月资金曲线
    public static final int CLOUD_EQUITY_DAY = 38;// 日资金曲线

    public static final int CLOUD_ACCOUNT_MSG = 275;// 主账户实时信息
    public static final int CLOUD_HOST_LIST = 276;// 主机列表
    public static final int CLOUD_CURRENT_HOLD = 277;//当前持仓
}
