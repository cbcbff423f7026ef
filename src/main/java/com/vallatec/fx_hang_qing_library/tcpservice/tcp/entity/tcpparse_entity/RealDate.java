package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

import java.nio.ByteBuffer;

/**
 * A forex quote record of a real-time reply (40 bytes): code type, code, then open, high, low, last, volume,
 * seconds since the first session start, bid and ask as integers (price times priceunit).
 */
public class RealDate extends BaseQuote {
    private double m_lBuyPrice;
    private double m_lSellPrice;

    /** Reads one record at the buffer's position (little-endian) and moves past it. */
    public RealDate(ByteBuffer b) {
        super(b);
        m_lBuyPrice = b.getInt();
        m_lSellPrice = b.getInt();
    }

    public double getM_lBuyPrice() {
        return m_lBuyPrice;
    }

    public double getM_lSellPrice() {
        return m_lSellPrice;
    }
}
