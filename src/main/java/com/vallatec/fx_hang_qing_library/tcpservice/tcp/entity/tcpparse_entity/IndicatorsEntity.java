package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

import java.nio.ByteBuffer;

/**
 * An indicator push record: the same fields and layout as a stock-list record.
 */
public class IndicatorsEntity extends StockEntity {

    public IndicatorsEntity(ByteBuffer b) {
        super(b);
    }
}
