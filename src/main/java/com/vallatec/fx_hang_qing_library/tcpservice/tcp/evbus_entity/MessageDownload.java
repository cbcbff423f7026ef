package com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity;

/**
 * Init data news: 17 with ConstUtils.DOWNLOAD_SUCCESSFUL_STOCK once an init list is stored, 4369 once the
 * instrument table is loaded into ExRightController.
 */
public class MessageDownload {
    public short m_nType;
    public String messag;

    public MessageDownload(short m_nType, String messag) {
        this.m_nType = m_nType;
        this.messag = messag;
    }
}
