package com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity;

/**
 * A notice between screens (6440: a notice dialog was closed).
 */
public class ZiLiaoEvent {
    public short m_nType;
    public String messag;

    public ZiLiaoEvent(short m_nType, String messag) {
        this.m_nType = m_nType;
        this.messag = messag;
    }
}
