/*
 * Serializable holder for one currency's quote against CNY: codes, a name, bank buy and sell
 * prices, cash buy and sell prices, a standard price and a publish time. Every value is a String
 * that is stored and returned unchanged, with no numeric parsing or validation. Instances come
 * from the empty constructor plus setters, the short constructor, or the full constructor. No
 * serialVersionUID is declared, so Java computes one from the class structure, and changing its
 * members can stop older serialized instances from being read.
 */
package com.vallatec.fx_hang_qing_library.entity.firstpage_entity;

import java.io.Serializable;

public class CNYExchangeMoney implements Serializable {

    //货币类型
    private String currencyCode;
    //国家代码
    private String countryCode;
    //名称
    private String name;
    //买入价格
    private String buying;
    //卖出价格
    private String selling;
    //现钞买入
    private String cashBuying;
    //现钞卖出
    private String cashSelling;
    //基准价格
    private String standard;
    //发布时间
    private String publishedAt;

    /**
     * Leaves every field null; callers fill the fields afterwards through the setters.
     */
    public CNYExchangeMoney() {
    }

    /**
     * Sets only the selling price among the prices, so getBuying, getCashBuying, getCashSelling,
     * getStandard and getPublishedAt return null until they are set.
     */
    public CNYExchangeMoney(String currencyCode, String countryCode, String name, String selling) {
        this.currencyCode = currencyCode;
        this.countryCode = countryCode;
        this.name = name;
        this.selling = selling;
    }

    /**
     * Every parameter is a String, so swapping two arguments still compiles and silently stores
     * values in the wrong fields; keep the argument order in line with this parameter order.
     */
    public CNYExchangeMoney(String currencyCode, String countryCode, String name, String buying, String selling, String cashBuying, String cashSelling, String standard, String publishedAt) {
        this.currencyCode = currencyCode;
        this.countryCode = countryCode;
        this.name = name;
        this.buying = buying;
        this.selling = selling;
        this.cashBuying = cashBuying;
        this.cashSelling = cashSelling;
        this.standard = standard;
        this.publishedAt = publishedAt;

    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuying() {
        return buying;
    }

    public void setBuying(String buying) {
        this.buying = buying;
    }

    public String getSelling() {
        return selling;
    }

    public void setSelling(String selling) {
        this.selling = selling;
    }

    public String getCashBuying() {
        return cashBuying;
    }

    public void setCashBuying(String cashBuying) {
        this.cashBuying = cashBuying;
    }

    public String getCashSelling() {
        return cashSelling;
    }

    public void setCashSelling(String cashSelling) {
        this.cashSelling = cashSelling;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }
}
