package com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.MCodeByte;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Builds the quote server's request packets. Each body starts with a 5-byte key (zero here) that the reply
 * echoes; a code goes as its code type (short) and 6 bytes of code.
 */
public class Tcp_Conn_Controller {
    public static final short LOGIN = 0x0101;
    public static final short LOGIN_ANSWER = 0x0102;
    public static final short HEART = 0x0905;
    public static final short REALTIME = 0x0201;
    public static final short REALTIME_PUSH = 0x0A01;
    public static final short TREND = 0x0301;
    public static final short HISTORY_TREND = 0x0304;
    public static final short TECH_DATA = 0x0402;
    public static final short STOCK_TICK = 0x0601;
    public static final short ZIP = (short) 0x8001;

    /** A packet: "ZJHR", body length + 3, type, flag, body. */
    public static byte[] buildPackage(short type, byte flag, byte[] body) {
        return DataByteUtil.wrap(new byte[11 + body.length]).put("ZJHR".getBytes(StandardCharsets.US_ASCII))
                .putInt(body.length + 3).putShort(type).put(flag).put(body).array();
    }

    public static byte[] tcpLogin() {
        return buildPackage(LOGIN, (byte) 0, new byte[5]);
    }

    public static byte[] pantPackage() {
        return buildPackage(HEART, (byte) 0, new byte[5]);
    }

    /** Quotes of the codes: type 0x0201 answers once, 0x0A01 also subscribes them to the server's pushes. */
    public static byte[] realPackage(List<MCodeByte> codes, short type) {
        ByteBuffer b = body(2 + 8 * codes.size()).putShort((short) codes.size());
        for (MCodeByte code : codes) {
            b.put(code.m_cCodeType2).put(code.m_cCode2);
        }
        return buildPackage(type, (byte) 0, b.array());
    }

    /** Today's minute data of a code. */
    public static byte[] TrendPackage(short codeType, String code) {
        return buildPackage(TREND, (byte) 0, code(body(8), codeType, code).array());
    }

    /** One day of the five-day chart: row 0 is the current day, 1 the day before, and so on. */
    public static byte[] HistoryTrendPackage(short codeType, String code, int row) {
        return buildPackage(HISTORY_TREND, (byte) 0, code(body(16), codeType, code).putInt(row).putInt(1).array());
    }

    /** The days of the five-day chart before the current one (kind 4), or all five with it (kind 5). */
    public static byte[] CompAskDataPackage(int kind, short codeType, String code) {
        return buildPackage(HISTORY_TREND, (byte) 0, code(body(16), codeType, code).putInt(5 - kind).putInt(kind).array());
    }

    /** Today's ticks of a code. */
    public static byte[] StockTickPackage(short codeType, String code) {
        return buildPackage(STOCK_TICK, (byte) 0, code(body(8), codeType, code).array());
    }

    public static byte[] TeachPackage(short codeType, String code, short period, short total, short cycle, String type) {
        return TeachPackage(codeType, code, period, total, cycle, type, 0);
    }

    /**
     * K-line bars: period is the base bar (16 day, 48 five minutes, 192 one minute), cycle the base bars per bar,
     * total / cycle the bars wanted, ending beginIndex bars before the newest. The flag carries the letter type,
     * which the reply's flag gives back.
     */
    public static byte[] TeachPackage(short codeType, String code, short period, short total, short cycle, String type, int beginIndex) {
        ByteBuffer b = code(body(18), codeType, code).putShort(period).putShort(total).putShort(cycle).putInt(beginIndex);
        return buildPackage(TECH_DATA, (byte) type.charAt(0), b.array());
    }

    public static void savaSocketUrl(Context context, String ip) {
        context.getSharedPreferences("socket_url", Context.MODE_PRIVATE).edit().putString("socket_url", ip).apply();
    }

    private static ByteBuffer body(int size) {
        ByteBuffer b = DataByteUtil.wrap(new byte[5 + size]);
        b.position(5);
        return b;
    }

    private static ByteBuffer code(ByteBuffer b, short codeType, String code) {
        return b.putShort(codeType).put(DataByteUtil.byteArrayAssign(code.getBytes(StandardCharsets.UTF_8), new byte[6]));
    }
}
