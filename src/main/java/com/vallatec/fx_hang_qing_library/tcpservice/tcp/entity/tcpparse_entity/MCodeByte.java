package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * A code as a real-time request carries it: the 6-byte code and the 2-byte code type (little-endian).
 */
public class MCodeByte {
    public byte[] m_cCode2 = new byte[6];
    public byte[] m_cCodeType2 = new byte[2];
}
