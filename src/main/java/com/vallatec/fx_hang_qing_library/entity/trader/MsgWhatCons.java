/*
 * Collects int codes as public static final constants, with no methods and no state; code using
 * them compares numbers, so names that share a value cannot be told apart. Most values lie below
 * 0x100, with separate groups at 0x1000 to 0x1003 and 0x3E9 to 0x515, plus a few single values
 * such as 0x200, 0x1199 and 0x11062. Declaration order does not follow numeric order, and 0x28,
 * 0x70 and 0x71 are each given to two names, so a new code must be checked against every value in
 * the file.
 */
package com.vallatec.fx_hang_qing_library.entity.trader;

/**
 * Every member is a compile-time constant, which Java copies into each class that uses it; after
 * changing a value, those classes must be recompiled or they keep the old number.
 */
public class MsgWhatCons {



    /**
     * Opens the 0x1000 block, far above the other codes, so these four values never equal any
     * other constant here.
     */
    public static final int FIRST_TOP=0x1000;
    /**
     * The 0X prefix means the same as 0x in Java; these three follow FIRST_TOP at consecutive
     * values.
     */
    public static final int FIRST_TISHI=0X1001;//是否展示升版提示
    public static final int FIRST_TISHI_TWO=0X1002;//是否展示升版提示
    public static final int FIRST_TISHI_THREE=0X1003;//是否展示升版提示

    /**
     * 0x200 lies outside the low range used by most request codes and matches no other constant in
     * the file.
     */
    public static final int REQUEST_CODE_FOR_YU_QING = 0x200;
    public static final int REQUEST_CODE_FOR_TRADERSCORE = 0x2;// 佣金评分
    public static final int REQUEST_CODE_FOR_TRADERTRANSFER = 0x3;
    public static final int REQUEST_CODE_FOR_MT4ITEMS = 0x4;// 交易平台
    public static final int REQUEST_CODE_FOR_TRADERACCOUNT = 0x7;// 经纪商账户数
    public static final int REQUEST_CODE_FOR_FAKETRADERS = 0xA;// 虚假经纪商
    /**
     * Declared after 0x2 to 0xA but holds the smallest value, 0x1; 0x5 and 0x6 are not given to
     * any name.
     */
    public static final int REQUEST_CODE_FOR_SPECIFIEDTRADER = 0x1;// 出借许可经纪商


    public static final int REQUEST_CODE_FOR_TRADERDOMAIN = 0x8;//经纪商名称主页URL

    public static final int REQUEST_CODE_FOR_TRADERINTERESTS = 0x9;//经纪商隔夜费

    public static final int REQUEST_CODE_FOR_AGENTS = 0xB;

    public static final int REQUEST_CODE_FOR_SKYRISK = 0xC;//空中接管风险

    public static final int REQUEST_CODE_FOR_SUBMITUPDATING = 0xD;// 提交纠错

    public static final int REQUEST_CODE_FOR_UPDATINGDATE = 0xE;// 纠错日募

    public static final int REQUEST_CODE_FOR_TRADERFAMILYTREE = 0xF;// 公司成长树

    /**
     * The collection check, add and cancel codes take the consecutive values 0x10 to 0x12, and the
     * monitoring trio below continues at 0x13 to 0x15.
     */
    public static final int REQUEST_CODE_FOR_COLLECTION_CHRCK = 0x10;// 查询收藏
    public static final int REQUEST_CODE_FOR_COLLECTION_ADD = 0x11;// 收藏添加
    public static final int REQUEST_CODE_FOR_COLLECTION_CANCEL = 0x12;// 取消收藏


    public static final int REQUEST_CODE_FOR_MONITORING_CHRCK = 0x13;// 查询监管
    public static final int REQUEST_CODE_FOR_MONITORING_ADD = 0x14;// 监管添加
    public static final int REQUEST_CODE_FOR_MONITORING_CANCEL = 0x15;// 监管取消


    public static final int REQUEST_CODE_FOR_REGULATOR_INFORMATION = 0x16;// 监管组织信息

    public static final int REQUEST_CODE_FOR_REGULATOR_LIST = 0x17;// 监管组织信息列表

    /**
     * The trailing comment on the next line describes this constant.
     */
    public static final int REQUEST_CODE_FOR_REGULATOR_TRADER_LIST = 0x18;
    // 监管组织信息列表经纪商

    public static final int REQUEST_CODE_FOR_REGULATOR_SEARCH = 0x19;// 监管组织信息搜索
    /**
     * 0x1A is skipped; the value after REGULATOR_SEARCH (0x19) is 0x1B.
     */
    public static final int REQUEST_CODE_FOR_REGULATOR_LOADMORE = 0x1B;
    public static final int REQUEST_CODE_FOR_NEWS_TYPE_LIST = 0x1C;

    public static final int REQUEST_CODE_FOR_NEWS_LIST = 0x1D;
    public static final int REQUEST_QIJIANDIAN = 0x99;
    /**
     * 0x11062 is the largest value here and the only one wider than 16 bits; the next largest is
     * 0x1199.
     */
    public static final int REQUEST_CODE_FOR_JIANJIEBAN = 0x11062;


    /**
     * Load-more and refresh for the news list take 0x1E and 0x1F, right after NEWS_LIST at 0x1D.
     */
    public static final int REQUEST_CODE_FOR_NEWS_LIST_LOAD_MORE = 0x1E;// 加载更多
    public static final int REQUEST_CODE_FOR_NEWS_LIST_REFRESH = 0x1F;// 列表刷新
    /**
     * 0x110 is 272, not 0x11; only the digits resemble COLLECTION_ADD.
     */
    public static final int HUOQU_DIQU = 0x110;






    public static final int REQUEST_CODE_FOR_BAZAAR_FIRST_TYPE_LIST = 0x20;// 集市大类
    public static final int REQUEST_CODE_FOR_BAZAAR_FIRST_CONTENT_LIST = 0x21;// 集市大类选择的列表
    public static final int REQUEST_CODE_FOR_BAZAAR_FIRST_CONTENT_LIST_LOAD_MORE = 0x22;//  大类刷新
    public static final int REQUEST_CODE_FOR_BAZAAR_RELEASE_TYPE_LIST = 0x23;

    public static final int REQUEST_CODE_FOR_BAZAAR_DETAILS_INF_TAB = 0x24;//  集市详情
    public static final int REQUEST_CODE_FOR_BAZAAR_DETAILS_LIST = 0x25;//  集市详情列表
    public static final int REQUEST_CODE_FOR_BAZAAR_SEARCH = 0x26;//  搜索
    public static final int REQUEST_CODE_FOR_BAZAAR_SEARCH_LOAD_MORE = 0x27;//  搜索加载更多
    /**
     * Shares the value 0x28 with REQUEST_CODE_FOR_XINYONG_BAOGAO, so anything comparing values
     * sees both as one code, and the two cannot both be case labels in one switch.
     */
    public static final int REQUEST_CODE_FOR_BAZAAR_MY_RELEASE = 0x28;
    public static final int REQUEST_CODE_FOR_BAZAAR_RELEASE_DETAILS = 0x32;
    /**
     * A second name for 0x28; see REQUEST_CODE_FOR_BAZAAR_MY_RELEASE.
     */
    public static final int REQUEST_CODE_FOR_XINYONG_BAOGAO = 0x28;
    public static final int REQUEST_CODE_FOR_FRIST_RECOMMEND_READ = 0x29;
    public static final int REQUEST_CODE_FOR_NEWS_DETAILS = 0x2A;//  资讯详情
    /**
     * 0x2B, the gap between 0x2A and 0x2C, is taken further down by
     * REQUEST_CODE_FOR_FIRST_NEWS_LIST.
     */
    public static final int REQUEST_CODE_FOR_FIRST_BAZAAR_LIST = 0x2C;//  首页集市列表
    public static final int REQUEST_CODE_FOR_FIRST_HEAD_BG = 0x2D;//  首页头部背景
    public static final int REQUEST_CODE_FOR_FIRST_SERVER = 0x2E;//检擦服务平台是否需要切换

    public static final int REQUEST_CODE_FOR_FIRST_UPDATA_VERSION = 0x2F;//检擦是否需要升版

    public static final int REQUEST_CODE_FOR_TRADE_EPCPRODUCT = 0x30;


    public static final int REQUEST_CODE_FOR_TRADE_EPCPRODUCT_BUY = 0x31;
    public static final int REQUEST_CODE_FOR_NON_STOP_DATA = 0x33;
    /**
     * 0x58 breaks the run of 0x3x values around it; the 0x4x to 0x7x codes are scattered through
     * the rest of the file.
     */
    public static final int REQUEST_CODE_FOR_NON_STOP_REQUEST_DATA = 0x58;
    public static final int REQUEST_CODE_FOR_GUESS_YOU_LIKE_DATA = 0x34;
    public static final int REQUEST_CODE_FOR_BROWSING_HISTORY = 0x35;
    public static final int REQUEST_CODE_FOR_GET_REGION_DATA = 0x36;
    public static final int REQUEST_CODE_FOR_GetTradingAccount_DATA = 0x37;
    public static final int REQUEST_CODE_FOR_SaveBasicInfo_DATA = 0x38;
    public static final int REQUEST_CODE_FOR_SaveIdentity_DATA = 0x39;
    public static final int REQUEST_CODE_FOR_SaveBankCard_DATA = 0x3A;
    public static final int REQUEST_CODE_FOR_SaveAddress_DATA = 0x3B;
    public static final int REQUEST_CODE_FOR_UploadImage_IdFrontImage_DATA = 0x3C;
    public static final int REQUEST_CODE_FOR_UploadImage_IdBackImage_DATA = 0x3D;
    public static final int REQUEST_CODE_FOR_GetBank_DATA = 0x3E;
    public static final int REQUEST_CODE_FOR_GetBackground_DATA = 0x3F;
    public static final int REQUEST_CODE_FOR_Add_Local_History_DATA = 0x40;
    public static final int REQUEST_CODE_FOR_Local_History_Read_Cache = 0x41;
    public static final int REQUEST_CODE_FOR_NOSTOP_REFRESH = 0x42;
    public static final int REQUEST_CODE_FOR_TRADER_LIGHT_MARKETS = 0x43;
    public static final int REQUEST_CODE_FOR_TRADER_FLAGSHIP = 0x44;
    public static final int REQUEST_CODE_FOR_TRADER_FLAGSHIP_NOTICE = 0x45;
    public static final int REQUEST_CODE_FOR_UPLOADBEHAVIOR = 0x47;
    public static final int REQUEST_CODE_FOR_FIRST_RECOMMEND_NEWS_LIST = 0x46;

    public static final int REQUEST_CODE_FOR_FIRST_NON_STOP = 0x48;
    public static final int REQUEST_CODE_FOR_FIRST_NEWS_LIST = 0x2B;
    public static final int REQUEST_CODE_FOR_LOCAL_HISTORY_CHANGE = 0x5A;

    public static final int REQUEST_CODE_FOR_APP_UPDATE = 0x4A;
    public static final int REQUEST_CODE_FOR_APP_GetHomeAds = 0x4B;

    public static final int REQUEST_CODE_FOR_APP_HOT_SEARCH = 0x4E;
    public static final int REQUEST_CODE_FOR_APP_isBackground = 0x4D;
    public static final int REQUEST_CODE_FOR_APP_GetInstitutionHistories =  0x4C;
    public static final int REQUEST_CODE_FOR_GET_VR_LIST = 0x6C;
    public static final int REQUEST_CODE_FOR_GET_VR_TAB_COLUMN = 0x6D;
    public static final int REQUEST_CODE_FOR_GET_TRADER_SUB_DATA = 0x6E;
    public static final int REQUEST_CODE_FOR_GetTraderTips = 0x70;
    /**
     * 0X71 is also the value of REQUEST_CODE_IP further down, and 0x70 above is also
     * REQUEST_CODE_COUNTRY, so each of these pairs is indistinguishable by value.
     */
    public static final int REQUEST_CODE_FOR_GetTraderScore = 0X71;
    public static final int REQUEST_CODE_FOR_AddTraderSketchStatistics = 0x6F;
    public static final int REQUEST_CODE_FOR_AuthActiceDomain = 0x6B;
    public static final int REQUEST_CODE_FOR_GetGJSweep = 0x6A;
    public static final int REQUEST_CODE_FOR_DATA_QUICK_DETAILS = 0x69;
    public static final int REQUEST_CODE_FOR_SCREENSHOT_LONG = 0x65;
    public static final int REQUEST_CODE_FOR_GET_SAND_BOX_TIME_CONFIG = 0x68;
    public static final int REQUEST_CODE_FOR_SCREENSHOT_DATA_QUICK = 0x66;
    public static final int REQUEST_CODE_FOR_FIRST_NEWS_REQUEST_DATA = 0x67;

    public static final int REQUEST_CODE_FOR_DATA_QUICK = 0x63;
    public static final int REQUEST_CODE_FOR_CALENDAR = 0x64;
    public static final int REQUEST_CODE_FOR_APP_GetLatestSurveys = 0x61;
    public static final int REQUEST_CODE_FOR_GET_TRADER_SURVEYS = 0x60;
    public static final int REQUEST_CODE_FOR_APP_GetAppLaunch = 0x5D;
    public static final int REQUEST_CODE_FOR_APP_GetAppLaunch_Download = 0x5E;
    public static final int REQUEST_CODE_FOR_APP_AuthPwd = 0x5F;
    public static final int REQUEST_CODE_FOR_APP_LOCK_STATUS = 0x57;
    public static final int REQUEST_CODE_FOR_MY_BOOK_ORDER_DETAIL = 0x72;
    public static final int REQUEST_CODE_FOR_MY_BOOK_ORDER_KUAIDI = 0x73;
    public static final int REQUEST_CODE_FOR_MY_BOOK_ORDER_LIST = 0x74;
    public static final int REQUEST_CODE_FOR_MY_BOOK_ORDER_LIST_ONE_MINUTE = 0x75;
    public static final int REQUEST_CODE_FOR_AddTraderBrowseStatistics = 0x76;
    /**
     * The four startActivityForResult codes use 0x3E9 to 0x515, a range no other constant here
     * falls into.
     */
    public static final int REQUEST_CODE_FOR_startActivityForResult_KAIHU = 0x4B1;
    public static final int REQUEST_CODE_FOR_startActivityForResult_GUARANTEE = 0x3F2;
    public static final int REQUEST_CODE_FOR_startActivityForResult_COUNTRY = 0x3E9;
    public static final int REQUEST_CODE_FOR_startActivityForResult_OPEN_WEB_WITE = 0x515;
    public static final int REQUEST_CODE_FOR_ResolveMarket = 0x52;
    public static final int REQUEST_CODE_FOR_DIFF_GetHXMarket = 0x51;
    public static final int REQUEST_CODE_FOR_DIFF_GetHXSpreadDetails = 0x50;
    public static final int REQUEST_CODE_FOR_DIFF_GetHXSpreads = 0x4F;
    public static final int REQUEST_CODE_FOR_WEB_VIEW_RELOAD = 0x5C;
    public static final int REQUEST_CODE_FOR_WEBVIEW_LOADING_TIME_OUT = 0x56;
    public static final int REQUEST_CODE_FOR_FIRST_ADS_DEFAULT = 0x5B;
    public static final int REQUEST_CODE_FOR_WEBVIEW_TIME_OUT = 0x49;
    public static final int REQUEST_CODE_FOR_CLICK_UPLOAD = 0x53;
    public static final int REQUEST_CODE_FOR_HOME_ADS_SWITCH = 0x54;
    public static final int REQUEST_CODE_FOR_HOME_ADS_SWITCH_WEIGHT = 0x55;

    /**
     * Equal to REQUEST_CODE_FOR_GetTraderScore (0X71).
     */
    public static final int REQUEST_CODE_IP = 0x71;
    public static final int REQUEST_CODE_FOR_FIRST_HIDE_RED_DOT = 0x62;
    public static final int REQUEST_CODE_FOR_canTryDisplayPopUI = 0X78;

    public static final int REQUEST_CODE_FOR_FIRST_ADS_POP = 0X77;
    public static final int REQUEST_CODE_FOR_STATE_CHANGE_LOGIN = 0X59;

    /**
     * 0X1199 is a different int from GET_EA_TISHI's 0X199 below.
     */
    public static final int HUI_BAO_ATTENTION_REFRESH = 0X1199;
    public static final int REQUEST_CODE_FOR_APP_api_Permission_Login = 0X97;
    public static final int REQUEST_CODE_FOR_APP_api_Permission_Login_check = 0X98;



    /**
     * The pay codes 0X90 to 0X92 sit just below 0X97 to 0X99, which the Permission_Login pair and
     * REQUEST_QIJIANDIAN use.
     */
    public static final int PAY_LIST_CODE = 0X90;
    public static final int PAY_LIUSHUI_CODE = 0X91;
    public static final int PAY_YANZHENG_CODE = 0X92;

    /**
     * 0X199 and 0X299 share the low byte 0x99 with REQUEST_QIJIANDIAN but are different ints from
     * it and from each other.
     */
    public static final int GET_EA_TISHI = 0X199;
    public static final int GET_EA_DENGLU = 0X299;

    /**
     * 0X81 to 0X83 form their own run; 0x79 to 0x80 are not given to any name.
     */
    public static final int REQUEST_CODE_BAOGUANG=0X81;
    public static final int REQUEST_CODE_EXPOSURE_CATE=0X82;
    public static final int REQUEST_CODE_EXPOSURE_FRESH=0X83;

    /**
     * Same value as REQUEST_CODE_FOR_GetTraderTips (0x70).
     */
    public static final int REQUEST_CODE_COUNTRY=0X70;



}
