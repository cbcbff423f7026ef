package com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity;

/**
 * K-line bars of one code (1026): date holds an 11-byte head and the reply body (read by
 * TCPResultUtils.getTrendPackage); type is the period letter that the request carried ("b" day ... "k" 1 minute).
 */
public class MessageHistroy {
    public short m_nType;
    public byte[] date;
    public String type;
    public String m_code;
    public short m_cCodeType;

    public MessageHistroy(short m_nType, byte[] date, String type, String m_code, short m_cCodeType) {
        this.m_nType = m_nType;
        this.date = date;
        this.type = type;
        this.m_code = m_code;
        this.m_cCodeType = m_cCodeType;
    }
}
