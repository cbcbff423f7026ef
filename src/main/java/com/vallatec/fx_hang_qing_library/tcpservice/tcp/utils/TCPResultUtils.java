package com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils;

import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealDate;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealTime2;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.StockEntity;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.TrendaPackage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Parses the quote server's reply bodies. Every reply body but the real-time one starts with a 5-byte key that
 * echoes the request's, then the code type (short) and the 6-byte code at 5..12.
 */
public class TCPResultUtils {

    /**
     * Unpacks a compressed packet (type 0x8001): its header and body, the body being the unpacked length (int) and
     * a zlib stream. Gives the inner packet's type (2), flag (1) and body.
     */
    public static byte[] zlibDaTaLong(byte[] packet) throws DataFormatException {
        Inflater inflater = new Inflater();
        try {
            byte[] out = new byte[DataByteUtil.wrap(packet).getInt(11)];
            inflater.setInput(packet, 15, packet.length - 15);
            int n = 0;
            while (n < out.length && !inflater.finished()) {
                int got = inflater.inflate(out, n, out.length - n);
                if (got == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                n += got;
            }
            if (n != out.length) {
                throw new DataFormatException("compressed packet ends after " + n + " of " + out.length + " bytes");
            }
            return out;
        } finally {
            inflater.end();
        }
    }

    /** The service's name for zlibDaTaLong. */
    public static byte[] zlibDaTa(byte[] packet) throws DataFormatException {
        return zlibDaTaLong(packet);
    }

    /** Forex code types (0x8xxx) have the short quote record; all others carry an order book. */
    public static boolean isWaihui(short codeType) {
        return (codeType & 0xf000) == 0x8000;
    }

    /**
     * A real-time reply body: key (5), count (short), then count records, each by its code type a RealDate or a
     * RealTime2. Gives "dates" (the RealDate records) and "time2s" (the RealTime2 records).
     */
    public static Map<String, Object> getRelData(byte[] body) {
        ByteBuffer b = DataByteUtil.wrap(body);
        b.position(5);
        int count = b.getShort();
        List<RealDate> dates = new ArrayList<>();
        List<RealTime2> time2s = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (isWaihui(b.getShort(b.position()))) {
                dates.add(new RealDate(b));
            } else {
                time2s.add(new RealTime2(b));
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("dates", dates);
        map.put("time2s", time2s);
        return map;
    }

    public static Object pareStockEntity(byte[] record) {
        return new StockEntity(DataByteUtil.wrap(record));
    }

    /**
     * The bars of a history reply, given as an 11-byte head and the body: key (5), code type and code (8), count
     * (int), then the bars, oldest first.
     */
    public static List<TrendaPackage> getTrendPackage(byte[] data) {
        ByteBuffer b = DataByteUtil.wrap(data);
        b.position(11 + 13);
        int count = Math.min(b.getInt(), b.remaining() / 28);
        List<TrendaPackage> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new TrendaPackage(b));
        }
        return list;
    }
}
