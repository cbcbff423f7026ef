package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

import java.nio.ByteBuffer;

/**
 * A record of the stock-list reply (144 bytes): code type, code, open, high, low, last, volume, seconds since the
 * first session start, average price (float) and current volume; the rest is reserved.
 */
public class StockEntity extends BaseQuote {
    private float m_fAvgPrice;
    private int m_nHand;

    /** Reads one record at the buffer's position (little-endian) and moves past it. */
    public StockEntity(ByteBuffer b) {
        super(b);
        m_fAvgPrice = b.getFloat();
        m_nHand = b.getInt();
        b.position(b.position() + 104); // reserved bytes up to the 144-byte record size
    }

    public float getM_fAvgPrice() {
        return m_fAvgPrice;
    }

    public int getM_nHand() {
        return m_nHand;
    }
}
