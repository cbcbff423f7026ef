package com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the quote protocol's numbers, all little-endian. A packet is an 11-byte header, "ZJHR" (4), the
 * length of the body plus 3 (int), the type (short) and a flag byte, then the body.
 */
public class DataByteUtil {

    public static String getPackageHread(byte[] head) {
        return new String(head, 0, 4, StandardCharsets.US_ASCII);
    }

    public static int getPackageLength(byte[] head) {
        return wrap(head).getInt(4);
    }

    public static short getPackageM_nType(byte[] head) {
        return wrap(head).getShort(8);
    }

    public static int getPackageHeadType(byte[] head) {
        return getPackageM_nType(head) & 0xffff;
    }

    public static int getPackageHeadIndex(byte[] head) {
        return head[10];
    }

    public static short byteToShort(byte[] b) {
        return wrap(b).getShort(0);
    }

    public static int byteToInt(byte[] b) {
        return wrap(b).getInt(0);
    }

    public static byte[] shortToByte(short s) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(s).array();
    }

    /** Copies src into dst as far as dst reaches (the rest of dst stays zero) and returns dst. */
    public static byte[] byteArrayAssign(byte[] src, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
        return dst;
    }

    public static ByteBuffer wrap(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads a 6-byte code (UTF-8, padded with zero bytes) at the buffer's position. */
    public static String getCode(ByteBuffer b) {
        byte[] code = new byte[6];
        b.get(code);
        return new String(code, StandardCharsets.UTF_8).trim();
    }
}
