package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;

import java.nio.ByteBuffer;

/**
 * The head that the quote records share (32 bytes): code type, code, open, high, low, last, volume and seconds
 * since the first session start, prices as integers (price times priceunit).
 */
public class BaseQuote {
    private final short m_cCodeType;
    private final String m_cCode;
    private final int m_lOpen;
    private final int m_lMaxPrice;
    private final int m_lMinPrice;
    private final int m_lNewPrice;
    private final int m_lTotal;
    private final int m_nSecond;

    /** Reads the head at the buffer's position (little-endian) and moves past it. */
    BaseQuote(ByteBuffer b) {
        m_cCodeType = b.getShort();
        m_cCode = DataByteUtil.getCode(b);
        m_lOpen = b.getInt();
        m_lMaxPrice = b.getInt();
        m_lMinPrice = b.getInt();
        m_lNewPrice = b.getInt();
        m_lTotal = b.getInt();
        m_nSecond = b.getInt();
    }

    public String getM_cCode() {
        return m_cCode;
    }

    public short getM_cCodeType() {
        return m_cCodeType;
    }

    public int getM_lOpen() {
        return m_lOpen;
    }

    public int getM_lMaxPrice() {
        return m_lMaxPrice;
    }

    public int getM_lMinPrice() {
        return m_lMinPrice;
    }

    public int getM_lNewPrice() {
        return m_lNewPrice;
    }

    public int getM_lTotal() {
        return m_lTotal;
    }

    public int getM_nSecond() {
        return m_nSecond;
    }
}
