/*
 * Mutable holder for one tick whose five fields mirror StockTickDateByte's packed fields one for
 * one. It does no parsing, so whoever fills it must convert those byte arrays first.
 */
package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * One tick of a tick reply: minutes since the first session start, price, volume and bid/ask.
 */
public class AnsStockTickDate {
    /**
     * A short, like the packed tick's 2-byte time. It counts minutes, unlike BaseQuote's
     * m_nSecond, which counts seconds.
     */
    private short m_nTime;
    /**
     * Prices are raw wire integers; no scaling by priceunit happens here.
     */
    private int m_lNewPrice;
    private int m_lCurrent;
    private int m_lBuyPrice;
    private int m_lSellPrice;

    public short getM_nTime() {
        return m_nTime;
    }

    public void setM_nTime(short m_nTime) {
        this.m_nTime = m_nTime;
    }

    public int getM_lNewPrice() {
        return m_lNewPrice;
    }

    public void setM_lNewPrice(int m_lNewPrice) {
        this.m_lNewPrice = m_lNewPrice;
    }

    public int getM_lCurrent() {
        return m_lCurrent;
    }

    public void setM_lCurrent(int m_lCurrent) {
        this.m_lCurrent = m_lCurrent;
    }

    public int getM_lBuyPrice() {
        return m_lBuyPrice;
    }

    public void setM_lBuyPrice(int m_lBuyPrice) {
        this.m_lBuyPrice = m_lBuyPrice;
    }

    public int getM_lSellPrice() {
        return m_lSellPrice;
    }

    public void setM_lSellPrice(int m_lSellPrice) {
        this.m_lSellPrice = m_lSellPrice;
    }
}
