package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

import java.nio.ByteBuffer;

/**
 * One K-line bar of a history reply (28 bytes): time (yyyyMMdd, or the year's last digit and MMddHHmm for minute periods), open, high, low,
 * close, volume and turnover.
 */
public class TrendaPackage {
    private int m_lDate;
    private int m_lOpenPrice;
    private int m_lMaxPrice;
    private int m_lMinPrice;
    private int m_lClosePrice;
    private int m_lTotal;
    private int m_lMoney;

    /** Reads one record at the buffer's position (little-endian) and moves past it. */
    public TrendaPackage(ByteBuffer b) {
        m_lDate = b.getInt();
        m_lOpenPrice = b.getInt();
        m_lMaxPrice = b.getInt();
        m_lMinPrice = b.getInt();
        m_lClosePrice = b.getInt();
        m_lTotal = b.getInt();
        m_lMoney = b.getInt();
    }

    public int getM_lDate() {
        return m_lDate;
    }

    public int getM_lOpenPrice() {
        return m_lOpenPrice;
    }

    public int getM_lMaxPrice() {
        return m_lMaxPrice;
    }

    public int getM_lMinPrice() {
        return m_lMinPrice;
    }

    public int getM_lClosePrice() {
        return m_lClosePrice;
    }

    public int getM_lTotal() {
        return m_lTotal;
    }

    public int getM_lMoney() {
        return m_lMoney;
    }
}
