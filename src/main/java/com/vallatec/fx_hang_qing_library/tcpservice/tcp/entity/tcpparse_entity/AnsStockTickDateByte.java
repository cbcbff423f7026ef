package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * The head of a tick reply as the screens receive it, packed in field order (20 bytes): reply type (2), flag (1),
 * key (5), code type (2), code (6), then the number of ticks that follow (4, little-endian).
 */
public class AnsStockTickDateByte {
    public byte[] m_dataHead = new byte[16];
    public byte[] m_nSize = new byte[4];
}
