/*
 * Parses a quote record that carries a five-level order book. The constructor first lets BaseQuote
 * read the shared 32-byte head, then reads 25 little-endian ints (100 bytes) in wire order. That
 * gives the 132 bytes that TCPResultUtils.getRelData steps over for each non-forex record before
 * reading the next code type. Every field is set once in the constructor and only read afterwards.
 */
package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

import java.nio.ByteBuffer;

/**
 * A quote record with a five-level order book (132 bytes), for every code type but forex: code type, code,
 * open, high, low, last, volume, seconds since the first session start, bid prices 1-5, bid volumes 1-5, ask prices
 * 1-5, ask volumes 1-5, open interest, inner and outer volume, current volume and previous settlement price.
 */
public class RealTime2 extends BaseQuote {
    private int m_lBuyPrice1;
    private int m_lBuyPrice2;
    private int m_lBuyPrice3;
    private int m_lBuyPrice4;
    private int m_lBuyPrice5;
    private int m_lBuyCount1;
    private int m_lBuyCount2;
    private int m_lBuyCount3;
    private int m_lBuyCount4;
    private int m_lBuyCount5;
    private int m_lSellPrice1;
    private int m_lSellPrice2;
    private int m_lSellPrice3;
    private int m_lSellPrice4;
    private int m_lSellPrice5;
    private int m_lSellCount1;
    private int m_lSellCount2;
    private int m_lSellCount3;
    private int m_lSellCount4;
    private int m_lSellCount5;
    private int m_lChiCangLiang;
    private int m_lInside;
    private int m_lOutside;
    private int m_nHand;
    private int m_lPreJieSuanPrice;

    /** Reads one record at the buffer's position (little-endian) and moves past it. */
    public RealTime2(ByteBuffer b) {
        // This call must come first, because BaseQuote consumes the head and leaves the buffer at
        // the first bid price, which every read below assumes.
        super(b);
        // The read order is the wire order, and every field is a 4-byte int. Swapping any two
        // lines therefore silently swaps those values with no error.
        m_lBuyPrice1 = b.getInt();
        m_lBuyPrice2 = b.getInt();
        m_lBuyPrice3 = b.getInt();
        m_lBuyPrice4 = b.getInt();
        m_lBuyPrice5 = b.getInt();
        // The five bid volumes follow all five bid prices rather than alternating with them, and
        // the ask side repeats that layout.
        m_lBuyCount1 = b.getInt();
        m_lBuyCount2 = b.getInt();
        m_lBuyCount3 = b.getInt();
        m_lBuyCount4 = b.getInt();
        m_lBuyCount5 = b.getInt();
        m_lSellPrice1 = b.getInt();
        m_lSellPrice2 = b.getInt();
        m_lSellPrice3 = b.getInt();
        m_lSellPrice4 = b.getInt();
        m_lSellPrice5 = b.getInt();
        m_lSellCount1 = b.getInt();
        m_lSellCount2 = b.getInt();
        m_lSellCount3 = b.getInt();
        m_lSellCount4 = b.getInt();
        m_lSellCount5 = b.getInt();
        // If fewer than 100 bytes remain after the head, ByteBuffer.getInt throws
        // BufferUnderflowException partway through, and no record is built.
        m_lChiCangLiang = b.getInt();
        m_lInside = b.getInt();
        m_lOutside = b.getInt();
        m_nHand = b.getInt();
        // The last int read; after it the buffer sits exactly at the start of the next record.
        m_lPreJieSuanPrice = b.getInt();
    }

    /**
     * Getters return the stored ints unchanged. All fields are primitives, so none is ever null,
     * and an unread level would simply be 0.
     */
    public int getM_lBuyPrice1() {
        return m_lBuyPrice1;
    }

    public int getM_lBuyPrice2() {
        return m_lBuyPrice2;
    }

    public int getM_lBuyPrice3() {
        return m_lBuyPrice3;
    }

    public int getM_lBuyPrice4() {
        return m_lBuyPrice4;
    }

    public int getM_lBuyPrice5() {
        return m_lBuyPrice5;
    }

    public int getM_lBuyCount1() {
        return m_lBuyCount1;
    }

    public int getM_lBuyCount2() {
        return m_lBuyCount2;
    }

    public int getM_lBuyCount3() {
        return m_lBuyCount3;
    }

    public int getM_lBuyCount4() {
        return m_lBuyCount4;
    }

    public int getM_lBuyCount5() {
        return m_lBuyCount5;
    }

    public int getM_lSellPrice1() {
        return m_lSellPrice1;
    }

    public int getM_lSellPrice2() {
        return m_lSellPrice2;
    }

    public int getM_lSellPrice3() {
        return m_lSellPrice3;
    }

    public int getM_lSellPrice4() {
        return m_lSellPrice4;
    }

    public int getM_lSellPrice5() {
        return m_lSellPrice5;
    }

    public int getM_lSellCount1() {
        return m_lSellCount1;
    }

    public int getM_lSellCount2() {
        return m_lSellCount2;
    }

    public int getM_lSellCount3() {
        return m_lSellCount3;
    }

    public int getM_lSellCount4() {
        return m_lSellCount4;
    }

    public int getM_lSellCount5() {
        return m_lSellCount5;
    }

    public int getM_lChiCangLiang() {
        return m_lChiCangLiang;
    }

    public int getM_lInside() {
        return m_lInside;
    }

    public int getM_lOutside() {
        return m_lOutside;
    }

    public int getM_nHand() {
        return m_nHand;
    }

    public int getM_lPreJieSuanPrice() {
        return m_lPreJieSuanPrice;
    }
}
