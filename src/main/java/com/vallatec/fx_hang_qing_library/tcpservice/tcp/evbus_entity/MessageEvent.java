package com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity;

import java.util.Map;

/**
 * An EventBus message of the quote socket: 1 when the server has answered the login, 513 (0x0201) and 2561
 * (0x0A01) with real-time quotes in map ("dates": forex RealDate records, "time2s": RealTime2 records).
 */
public class MessageEvent {
    public short m_nType;
    public Map<String, Object> map;
    public String messag;

    public MessageEvent(short m_nType, Map<String, Object> map) {
        this.m_nType = m_nType;
        this.map = map;
    }

    public MessageEvent(short m_nType, String messag) {
        this.m_nType = m_nType;
        this.messag = messag;
    }
}
