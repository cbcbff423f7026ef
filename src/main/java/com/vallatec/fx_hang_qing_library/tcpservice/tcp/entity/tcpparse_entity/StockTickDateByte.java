package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * One tick of a tick reply, packed in field order (18 bytes, little-endian): minutes since the first session start,
 * price, volume, bid and ask.
 */
public class StockTickDateByte {
    public byte[] m_nTime = new byte[2];
    public byte[] m_lNewPrice = new byte[4];
    public byte[] m_lCurrent = new byte[4];
    public byte[] m_lBuyPrice = new byte[4];
    public byte[] m_lSellPrice = new byte[4];
}
