package com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity;

/**
 * Minute data (769: nHisLen2 points of 8 bytes, price and cumulative volume) or ticks (1537: the reply's type,
 * flag and body, read through AnsStockTickDateByte) of one code.
 */
public class MessageFenshi {
    public short m_nType;
    public byte[] date;
    public short nHisLen2;
    public String m_code;
    public short m_cCodeType;

    public MessageFenshi(short m_nType, byte[] date, short nHisLen2, String m_code, short m_cCodeType) {
        this.m_nType = m_nType;
        this.date = date;
        this.nHisLen2 = nHisLen2;
        this.m_code = m_code;
        this.m_cCodeType = m_cCodeType;
    }
}
