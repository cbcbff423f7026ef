/*
 * Has only setters: code fills it field by field, and its values leave only through serialization.
 * Renaming a field therefore changes the key the detail page receives.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view.model;

/**
 * What the detail page's doLoadData receives: Gson writes the fields under these names.
 */
public class YiQingWebH5 {
    private String media_name;
    private String sum_pic;
    private String news_time;
    private String media_bg;
    /**
     * The three aritcal_ fields are written under exactly this spelling, so the keys stay
     * unchanged only while the names do.
     */
    private String aritcal_info;
    private String aritcal_summary;
    private String aritcal_tit;
    /**
     * A String, so a rating is set as text such as "4".
     */
    private String star_num;
    /**
     * The trader fields hold the values that YuQingDetailBean names traderico, tradercode,
     * trader_englishname and trader_chinesename, under different keys.
     */
    private String trader_logo;
    private String trader_code;
    private String trader_enname;
    private String trader_cnname;

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public void setSum_pic(String sum_pic) {
        this.sum_pic = sum_pic;
    }

    public void setNews_time(String news_time) {
        this.news_time = news_time;
    }

    public void setMedia_bg(String media_bg) {
        this.media_bg = media_bg;
    }

    public void setAritcal_info(String aritcal_info) {
        this.aritcal_info = aritcal_info;
    }

    public void setAritcal_summary(String aritcal_summary) {
        this.aritcal_summary = aritcal_summary;
    }

    public void setAritcal_tit(String aritcal_tit) {
        this.aritcal_tit = aritcal_tit;
    }

    public void setStar_num(String star_num) {
        this.star_num = star_num;
    }

    public void setTrader_logo(String trader_logo) {
        this.trader_logo = trader_logo;
    }

    public void setTrader_code(String trader_code) {
        this.trader_code = trader_code;
    }

    public void setTrader_enname(String trader_enname) {
        this.trader_enname = trader_enname;
    }

    public void setTrader_cnname(String trader_cnname) {
        this.trader_cnname = trader_cnname;
    }
}
