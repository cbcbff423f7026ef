package com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity;

/**
 * One day of the five-day chart (772): hm_nSize points of 20 bytes (price, cumulative volume, ...), the day's
 * previous close and its date (yyyyMMdd).
 */
public class MessageWuri {
    public short m_nType;
    public short m_cCodeType;
    public short hm_nSize;
    public int hm_lPrevClose;
    public byte[] date;
    public int hm_lDate;
    public String hcode;

    public MessageWuri(short m_nType, short m_cCodeType, short hm_nSize, int hm_lPrevClose, byte[] date, int hm_lDate, String hcode) {
        this.m_nType = m_nType;
        this.m_cCodeType = m_cCodeType;
        this.hm_nSize = hm_nSize;
        this.hm_lPrevClose = hm_lPrevClose;
        this.date = date;
        this.hm_lDate = hm_lDate;
        this.hcode = hcode;
    }
}
