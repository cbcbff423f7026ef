/*
 * Holds shared values as static fields: seven String keys named as cache keys, three list-type
 * tags, and paging numbers with a start index of 1 and a page size of 15.
 */
package com.vallatec.fx_hang_qing_library.util_tool.constant;

public class FirstPageConstant {
    public static String CACHE_LIST_TYPE_NEWS_FOR_FIRST = "newsList_first_page";
    public static String CACHE_GUESS_YOULIKE_FOR_FIRST = "guess_you_like_page";
    public static String CACHE_LIST_TYPE_NEWS_JIANJIE = "tab_type_jianjie";
    public static String CACHE_LIST_TYPE_NEWS_newsTypeListFirst = "tab_type_newsList_first_page";
    public static String CACHE_LIST_TYPE_BAZAAR_FOR_FIRST = "bazaarList_first_page";
    public static String CACHE_HOT_BAZAAR_FOR_FIRST = "hot_bazaar_first_page";
    public static String LIST_TYPE_NEWS = "new_list";
    public static String LIST_TYPE_TRADER = "trader_list";

    public static String CACHE_GUESS_YOULIKE_NON_STOP = "guessYouLikeZhida_list";

    public static String LIST_TYPE_BAZAAR = "bazaar_list";
    /**
     * Only these two int fields are final; the String fields above are not, so any code can
     * reassign them at run time.
     */
    public static final int START_PAGEINDEX = 1;
    public static final int REQUEST_PAGESIZE = 15;

}
