/*
 * Holds only public static final constants and no methods: string keys and prefixes, integer type
 * and state codes, page sizes, a request code, color ints and Chinese display text. Because every
 * field is a compile-time constant, javac copies its value into each class that reads it, so a
 * changed value takes effect there only after those classes are recompiled. Several constants
 * share one value, so code that switches or compares on them cannot tell them apart.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

/**
 * 交易所常量类
 */

public class TraderConstant {
    public static final String DATA_QUICK = "data_quick_";
    /**
     * TRADER_NAME and TRADER_CODE end with two spaces and TRADER_IN4 with one, so any key built
     * from them matches only with exactly that trailing whitespace.
     */
    public static final String TRADER_NAME = "Trader_name  ";
    public static final String TRADER_CODE = "Trader_code  ";
    public static final String TRADER_IN4 = "Trader_in4 ";
    public static final int START_PAGEINDEX = 1;
    public static final String LONG = "Long_";
    public static final String SCREENSHOTAD_PATH_TOP = "topUrl";
    public static final String SCREENSHOTAD_PATH_BOTTOM = "bottonUrl";
    public static final String SCREENSHOTADPATH = "ScreenshotAdPath";
    public static final String SCREENSHOTADCODE = "ScreenshotAdCode";
    //透视未登陆-8     透视登陆-15    透视VIP-20
    public static final int USER_UNLOGIN = 8;//透视未登陆
    public static final int USER_LOGINED = 15;
    public static final int USER_VIP = 20;

    /**
     * COMPLAOMTS_TYPE and EVIDENCE_TYPE are both 1, so a received 1 alone does not say which of
     * the two was meant.
     */
    public static final int COMPLAOMTS_TYPE = 1;
    public static final int EVIDENCE_TYPE = 1;
    public static final int WEBSITE_TYPE = 2;//网址导航
    public static final int RELATION_TYPE = 5;
    public static final int NEWS_TYPE = 6;
    public static final int BAZAAR_TYPE = 7;//集市
    public static final int BAZAAR_TYPE_DETAILS = 8;//集市详情
    public static final int GUARANTEE_TYPE = 9;//交易保障
    public static final int ANNOUNCEMENT_TYPE = 10;//平台公告
    public static final int WEBSITE_TYPE_NEW = 12;                          // 实时外汇源
    /**
     * A multi-character separator whose characters carry no special regex meaning, so String.split
     * with it splits on the literal text; a saved entry that itself contains the sequence would
     * come back cut in two.
     */
    public static final String SEARCH_HISTORY_SPLIT = "@d#e%v&e";           // 搜索历史的分割字符
    public static final String CACHE_LIST_TYPE_NEWS_FOR_FIRST = "trader_news_cache_";
    public static final int REQUEST_CODE_FOR_SCREEN = 6162;
    /*************************
     * 监管信息常量
     **************************************/
    public static final String REGULATOR_INFORMATION = "regulator_information_code=";
    /*************************
     * 监管机构列表常量
     **************************************/
    public static final String REGULATOR_LIST = "regulator_list";
    public static final String REGULATOR_TRADER_LIST = "regulator_trader_list_code=";
    public static final String REGULATOR_TRADER_LIST_COUNT = "regulator_trader_list_code_count";//监管交易所条数统计
    public static final String REGULATOR_TRADER_LIST_TOTAL = "regulator_trader_list_total";
    /**
     * Android color ints in 0xAARRGGBB form with alpha FF, fully opaque; as hex literals above
     * Integer.MAX_VALUE they are stored as negative ints.
     */
    public static final int REGULATOR_BG_COLOR_REG = 0xFF9EA1A2;
    public static final int REGULATOR_BG_COLOR_GRAY = 0xFFEF7561;
    public static final int REGULATOR_BG_COLOR_GREEN = 0xFF7FB759;
    /**
     * REQUESTCOUNT is the text "15" while REQUEST_PAGESIZE is the int 30, so the first must be
     * parsed before any arithmetic.
     */
    public static final String REQUESTCOUNT = "15";
    public static final int REQUEST_PAGESIZE = 30;

    /* 资讯类型区分 */
    public static final String VIEW_TYPE_LIST_NEWS = "news";                     // 财经资讯
    public static final String VIEW_TYPE_LIST_BAZAAR = "bazaar";                 // 最新集市
    public static final String VIEW_TYPE_LIST_BAZAAR_MY_RELEASE = "bazaar_my_release";// 我的发布
    /**
     * REQUSET_STATE_STATE_UNKNOW and REQUSET_STATE_WEIZHIZHUANGTAI below are both 0.
     */
    public static final int REQUSET_STATE_STATE_UNKNOW = 0;
    /*
    监管状态常量
    * */
    public static final int REQUSET_STATE_WEIZHIZHUANGTAI = 0;
    public static final int REQUSET_STATE_LIANJIANGUAN = 107;
    public static final int REQUSET_STATE_YIQIANTAO = 104;
    public static final int REQUSET_STATE_TAOPAI = 205;
    public static final int REQUSET_STATE_CHAOXIANJINGYING = 517;
    public static final int REQUSET_STATE_JIANGUANCUNYI = 209;
    public static final int REQUSET_STATE_JIANGUANZHONG = 600;
    public static final int REQUSET_STATE_YICHEXIAO = 403;
    public static final int REQUSET_STATE_YIZHUXIAO = 404;
    /**
     * REQUSET_STATE_YIZHUXIAO and REQUSET_STATE_SUPERVISE_LOSE are both 404, so only one of them
     * can be a case label in a switch, and a received 404 maps back to either.
     */
    public static final int REQUSET_STATE_SUPERVISE_LOSE = 404;


    public static final int REQUSET_STATE_NO_SUPERVISE = 400;
    public static final int REQUSET_STATE_WEISHOUQUAN = 401;
    public static final int REQUSET_STATE_DECK = 405;
    public static final int REQUSET_STATE_OVERRUN_MANAGEMENT = 407;
    public static final int REQUSET_STATE_YIGUOQI = 408;
    public static final int REQUSET_STATE_REGULATION_SUSPECT = 409;
    public static final int REQUSET_STATE_REGULATION_UNKNOWN = 410;
    public static final int REQUSET_STATE_REGULATION = 500;
    /**
     * Several texts repeat: RESPONSE_STATE_WEIZHIZHUANGTAI equals RESPONSE_STATE_UNKNOW, and DECK
     * equals TAOPAI, OVERRUN_MANAGEMENT equals CHAOXIANJINGYING, REGULATION_SUSPECT equals
     * JIANGUANCUNYI and REGULATION equals JIANGUANZHONG.
     */
    public static final String RESPONSE_STATE_WEIZHIZHUANGTAI = "未知状态";
    public static final String RESPONSE_STATE_NO_SUPERVISE = "无监管";
    public static final String RESPONSE_STATE_WEISHOUQUAN = "未授权";
    public static final String RESPONSE_STATE_YICHEXIAO = "已撤销";
    public static final String RESPONSE_STATE_YIZHUXIAO = "已注销";
    public static final String RESPONSE_STATE_DECK = "套牌";
    public static final String RESPONSE_STATE_OVERRUN_MANAGEMENT = "超限经营";
    public static final String RESPONSE_STATE_YIGUOQI = "已过期";
    public static final String RESPONSE_STATE_REGULATION_SUSPECT = "监管存疑";
    public static final String RESPONSE_STATE_REGULATION_UNKNOWN = "监管不明";
    public static final String RESPONSE_STATE_REGULATION = "监管中";

    /**
     * A string "1", not an int, so it is compared or sent as text.
     */
    public static final String REQUEST_TYPE_TRADER = "1";//交易所

    /**
     * As a constant true, an if on it is decided at compile time.
     */
    public static final boolean NEWS_TYPE_PUSH = true;                      //极光推送

    public static final String BTN_NAME_HELP = "智能开户";
    public static final String BTN_NAME_LIGHTNING = "闪电开户";
    public static final String BTN_NAME_WEBSITE = "官网开户";

    /*************************
     * 点评页常量提示
     **************************************/

    /**
     * 无点评数据
     */
    @Deprecated
    public static final String NO_REQUEST_DATA = "暂无相关信息!";
    /**
     * 无舆论数据
     */
    @Deprecated
    public static final String NO_REQUEST_REPORT_DATA = "暂无相关报告";
    /**
     * 无真实的监管信息
     */
    @Deprecated
    public static final String NO_REGULATOR_DATA = "暂未查明真实监管信息";
    /**
     * 已是最新数据
     */
    @Deprecated
    public static final String WAS_NEW_DATA = "已是最新数据";
    /**
     * 网络拥堵，信号挤丢了
     */
    @Deprecated
    public static final String NO_NETWORK_CONTENT = "网络拥堵，信号挤丢了";
    /**
     * 即将上线，敬请期待
     */
    @Deprecated
    public static final String WILL_BE_UPDATA = "即将上线，敬请期待";

    public static final String VIEW_STATUS_TYPE_COMMON = "VelsaNia·普通版";
    public static final String VIEW_STATUS_TYPE_PROFESSION = "VelsaNia·专业版";
    public static final String VIEW_STATUS_TYPE_VIP = "VelsaNia·VIP版";
    public static final String RESPONSE_STATE_UNKNOW = "未知状态";
    public static final String RESPONSE_STATE_LIANJIANGUAN = "离岸监管";
    public static final String RESPONSE_STATE_YIQIANTAO = "已潜逃";
    public static final String RESPONSE_STATE_TAOPAI = "套牌";
    public static final String RESPONSE_STATE_CHAOXIANJINGYING = "超限经营";
    public static final String RESPONSE_STATE_JIANGUANCUNYI = "监管存疑";
    public static final String RESPONSE_STATE_JIANGUANZHONG = "监管中";
    public static final String RESPONSE_STATE_SUPERVISE_LOSE = "监管失效";
}
