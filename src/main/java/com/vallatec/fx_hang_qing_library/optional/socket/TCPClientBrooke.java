/*
 * Keeps a non-blocking TCP connection to a quote server and turns its framed binary packets into
 * EventBus events. The constructor connects, registers the channel with a selector and starts a
 * thread running run(), which calls read() whenever the channel is readable. read() first collects
 * an 11-byte header, then a body of package length minus 3 bytes, and keeps partial progress in
 * fields so a packet split across select rounds resumes where it stopped. Once a body is complete,
 * read() dispatches on the header's type (zlib-compressed packets are unpacked and dispatched on
 * an inner type), resets the frame state and returns. closeSocket() and main() work on the shared
 * static client.
 */
package com.vallatec.fx_hang_qing_library.optional.socket;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketGregController;
import com.vallatec.fx_hang_qing_library.optional.controller.StockInitController;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.GeneralAgent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.GeneralTrader;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.OrdinaryTrader;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.Tourists;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.VipAgent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageFenshi;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageHistroy;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageWuri;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.TCPResultUtils;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class TCPClientBrooke implements Runnable {
    private static final String CLASS = "TCPClientBrooke ";

    /**
     * Shared instance that closeSocket() and main() act on; the constructor does not set it, so
     * only callers that assign it can have it closed.
     */
    public static TCPClientBrooke client;
    public SocketChannel socketChannel;
    public Selector selector;
    private final String hostIp;
    private final int hostPort;
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);
    private final Charset mCharset = Charset.forName("UTF-8");
    private CharsetDecoder mCharsetDecoder;
    /**
     * Set true just before the reader thread starts and false by closeSocket() or when run() ends;
     * run() loops only while it is true, and main() reconnects when it is false.
     */
    public boolean mConnected = false;
    boolean DEBUG = false;
    /**
     * Holds the 11-byte header of the packet being assembled; it stays alive after the body
     * starts, because dispatch reads the type and, for some cases, header bytes from it.
     */
    private byte[] bytes_hread;
    /**
     * Body buffer of package_length - 3 bytes, filled across several reads.
     */
    private byte[] bytes_data;
    /**
     * Number of bytes the next read asks for: 11 minus what is already held while reading a
     * header, then the rest of the body capped at 1024.
     */
    private int length = 11;
    /**
     * Bytes gathered so far for the current header or body; it returns to 0 when the header is
     * complete and again after dispatch.
     */
    private int package_get_length = 0;
    /**
     * Zero means a header is still being read; any other value is the length taken from the
     * header, so a body is being read.
     */
    private int package_length = 0;

    /**
     * Connects and starts the reader thread before returning; a failed connect throws out of the
     * constructor.
     */
    public TCPClientBrooke(String ip, int port) throws Throwable {
        hostIp = ip;
        hostPort = port;
        initialize();
    }

    /**
     * Clearing mConnected stops the run() loop from starting another round; closing the selector
     * also wakes a select() that is blocked, so the reader thread leaves its loop instead of
     * waiting for data. Each close is guarded on its own, so a failure closing the selector still
     * lets the channel close.
     */
    public static void closeSocket() {
        if (client != null) {
            client.mConnected = false;
        }
        if (client != null && client.selector != null) {
            try {
                client.selector.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (client != null && client.socketChannel != null) {
            try {
                client.socketChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Console test driver: before each token it reconnects to the local server if there is no live
     * client, then sends the token through SocketGregController rather than through this client's
     * send(). Errors inside one round are printed and the loop goes on, so a failed connect is
     * tried again on the next token.
     */
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        Logx.d("TCPClientBrooke client main run");
        try {
            while (true) {
                try {
                    if (client == null ||
                            !client.mConnected) {
                        closeSocket();
                        client = new TCPClientBrooke("127.0.0.1", 32298);
                    }
                    String msg = scanner.next();
                    // Typing exit leaves the loop; the finally block then closes the scanner and
                    // the socket.
                    if ("exit".equals(msg)) {
                        break;
                    } else {
                        SocketGregController.getInstance().send(msg);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            scanner.close();
            closeSocket();
            Logx.e("TCPClientBrooke client main finish");
        }

    }

    /**
     * Reader loop on the thread started by initialize(); it ends when mConnected is false, when
     * select() returns 0, or when read() throws (end of stream or a bad header), and the finally
     * block then marks the client disconnected and closes both selector and channel.
     */
    @Override
    public void run() {
        try {
            Logx.d("TCPClientBrooke client run I am \n");
            while (mConnected && selector.select() > 0) {
                Iterator<SelectionKey> iterator = selector.selectedKeys().iterator();
                while (iterator.hasNext()) {
                    SelectionKey selectionKey = iterator.next();
                    if (selectionKey.isReadable()) {
                        SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
                        // read() handles at most one complete packet per call; bytes of a
                        // following packet stay in the channel, and the key is selected again on
                        // the next round.
                        read(socketChannel, null);
                        // Sets read interest again on the key, so the channel keeps being watched
                        // after each read.
                        selectionKey.interestOps(SelectionKey.OP_READ);
                    }
                }
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mConnected = false;
            if (selector != null) {
                try {
                    selector.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (socketChannel != null) {
                try {
                    socketChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Logx.e("TCPClientBrooke client run finish");
    }

    /**
     * The connect blocks; only after it succeeds is the channel switched to non-blocking, which
     * the selector needs before register(). mConnected is set before the thread starts so the
     * while condition in run() holds on its first check.
     */
    private void initialize() throws Throwable {
        socketChannel = SocketChannel.open(new InetSocketAddress(hostIp, hostPort));
        socketChannel.configureBlocking(false);
        selector = Selector.open();
        socketChannel.register(selector, SelectionKey.OP_READ);
        mConnected = true;
        new Thread(this).start();
    }

    /**
     * Writes the given bytes once on the shared channel with no framing added; callers must pass a
     * complete packet.
     */
    public void send(byte[] b) throws Exception {
        ByteBuffer writeBuffer = ByteBuffer.wrap(b);
        socketChannel.write(writeBuffer);
    }

    /**
     * Puts the frame state back to "waiting for a new 11-byte header"; called after each dispatch
     * and when a body arrives with no body buffer.
     */
    private void initDate() {
        length = 11;
        package_get_length = 0;
        package_length = 0;
        bytes_hread = null;
        bytes_data = null;
    }

    /**
     * Assembles one packet over as many reads as needed. Each read asks for exactly length bytes,
     * so it never consumes bytes past the current header or body. Example: a header giving
     * package_length 2503 means a 2500-byte body, read as 1024, 1024 and 452 bytes, and the last
     * read triggers dispatch. When read() returns 0 the loop ends with the partial state kept in
     * fields for the next call; -1 closes the channel and throws so that run() tears down.
     */
    public int read(SocketChannel socketChannel, SelectionKey selectionKey) throws Exception {
        int i;
        do {
            ByteBuffer read_buffer = ByteBuffer.allocate(length);
            // A fresh buffer of size length each pass caps the read at what the current frame part
            // still needs.
            i = socketChannel.read(read_buffer);
            read_buffer.flip();
            if (i > 0) {
                if (package_length == 0) {
                    if (bytes_hread == null) {
                        bytes_hread = new byte[11];
                    }
                    System.arraycopy(read_buffer.array(), 0, bytes_hread, package_get_length, i);
                    package_get_length += i;
                    // Short header read: ask only for the bytes still missing, e.g. 7 received
                    // means length becomes 4. continue jumps to the while test, which holds
                    // because i > 0.
                    if (package_get_length < 11) {
                        length = 11 - package_get_length;
                        continue;
                    }
                    // Reset the counter so it now counts body bytes.
                    package_get_length = 0;
                    package_length = DataByteUtil.getPackageLength(bytes_hread);
                    String ch2 = DataByteUtil.getPackageHread(bytes_hread);
                    if (DEBUG) {
                        Logx.e("包头: " + ch2 + " "
                                + package_length + " "
                                + DataByteUtil.getPackageHeadType(bytes_hread) + "=" +
                                Integer.toHexString(DataByteUtil.getPackageHeadType(bytes_hread)) + " "
                                + DataByteUtil.getPackageHeadIndex(bytes_hread)
                        );
                    }
                    //头包类型
                    if (!("ZJHR".equals(ch2)) || package_length <= 0) {
                        throw new Exception();
                    } else {
                        // A package length of 3 or less gives no body buffer; the body read that
                        // follows then sees bytes_data null and goes back to header state.
                        if (0 < package_length - 3) {
                            bytes_data = new byte[package_length - 3];
                        }
                        // First body read is capped at 1024 bytes; smaller bodies are read at
                        // their full size.
                        length = package_length - 3 > 1024 ? 1024 : package_length - 3;
                    }
                } else {
                    if (DEBUG) {
                        Logx.e("包内容:"
                                + " get=" + (package_get_length + i)
                                + " package_length=" + (package_length - 3)
                                + " i=" + i
                        );
                    }
                    // The body is complete when the bytes already held plus this read equal the
                    // expected body size; only then is the last chunk copied in and the packet
                    // dispatched.
                    if (package_length - 3 == package_get_length + i) {
                        System.arraycopy(read_buffer.array(), 0, bytes_data, package_get_length, i);
                        short m_nType = DataByteUtil.getPackageM_nType(bytes_hread);
                        // Dispatch on the packet type taken from the header; types with no case
                        // fall to default and are dropped.
                        switch (m_nType) {
                            //心跳
                            case 0x0102: {
                                // Answers a server heartbeat through SocketBrookeController and
                                // posts a type-1 event so listeners know data is arriving.
                                SocketBrookeController.getInstance().sendHeart();
                                EventBus.getDefault().post(new MessageEvent((short) 1, "网络来了"));
                            }
                            break;

                            //检查是否需要重新初始化股票数据
                            case 0x0905: {
                                // Records the arrival time in SocketBrookeController's heartbeat
                                // time before checking whether stock data must be loaded again.
                                SocketBrookeController.getInstance().setmSocketHeartTime(System.currentTimeMillis());
                                handleInitData();
                            }
                            break;

                            //包头和包体合起来解压后再按内部类型分发
                            case (short) 0x8001: {//解压缩
                                // Header and body are joined before unzipping. In the cases below
                                // the unzipped bytes read each field three bytes later than the
                                // uncompressed cases do (8 against 5, 19 against 16, 156 against
                                // 153), and the first two bytes give the inner type.
                                byte[] input_b = new byte[bytes_data.length + bytes_hread.length];
                                System.arraycopy(bytes_hread, 0, input_b, 0, bytes_hread.length);
                                System.arraycopy(bytes_data, 0, input_b, bytes_hread.length, bytes_data.length);
                                byte[] bytes_unzips = TCPResultUtils.zlibDaTaLong(input_b);
                                byte[] type = new byte[2];
                                System.arraycopy(bytes_unzips, 0, type, 0, 2);

                                switch (DataByteUtil.byteToShort(type)) {
                                    case 0x0201: {
                                        // Drops the three leading bytes of the unzipped data so
                                        // getRelData sees the same layout as in the uncompressed
                                        // 0x0201 case.
                                        byte[] b_b_new = new byte[bytes_unzips.length - 3];
                                        System.arraycopy(bytes_unzips, 3, b_b_new, 0, b_b_new.length);
                                        Map<String, Object> map = TCPResultUtils.getRelData(b_b_new);
                                        EventBus.getDefault().post(new MessageEvent((short) 513, map));
                                    }
                                    break;

                                    case 0x0203: {//股票信息
                                        // The record count sits at offsets 19 and 20; 144-byte
                                        // records start at 23. The check skips a negative count or
                                        // one the data cannot hold.
                                        short dataSize = DataByteUtil.byteToShort(new byte[]{bytes_unzips[19], bytes_unzips[20]});
                                        if (dataSize >= 0 && bytes_unzips.length >= 23 + dataSize * 144) {
                                            List<Object> stockEntityList = new ArrayList<>();
                                            for (int j = 0; j < dataSize; j++) {
                                                byte[] outB = new byte[144];
                                                System.arraycopy(bytes_unzips, 23 + j * 144, outB, 0, 144);
                                                stockEntityList.add(TCPResultUtils.pareStockEntity(outB));
                                            }
                                            EventBus.getDefault().post(stockEntityList);
                                        }
                                    }
                                    break;

                                    // Same layout as the uncompressed 0x0301 case below, shifted
                                    // by three: code at 8, name at 10, count at 16, 8-byte points
                                    // from 156. The event type 769 equals 0x0301.
                                    case 0x0301: {//分时数据
                                        byte[] sec_c = new byte[2];
                                        byte[] count_c = new byte[2];
                                        byte[] name = new byte[6];
                                        System.arraycopy(bytes_unzips, 8, sec_c, 0, 2);
                                        System.arraycopy(bytes_unzips, 10, name, 0, 6);
                                        System.arraycopy(bytes_unzips, 16, count_c, 0, 2);
                                        short sec_code = DataByteUtil.byteToShort(sec_c);
                                        byte[] s_name = new byte[6];
                                        s_name = DataByteUtil.byteArrayAssign(name, s_name);
                                        String sec_name = new String(s_name, "utf-8").trim();
                                        short dataSize = DataByteUtil.byteToShort(count_c);
                                        int len = 8 * dataSize;
                                        if (len >= 0 && bytes_unzips.length >= len + 156) {
                                            byte[] fenshi_b = new byte[len];
                                            System.arraycopy(bytes_unzips, 156, fenshi_b, 0, len);
                                            EventBus.getDefault().post(new MessageFenshi((short) 769, fenshi_b, dataSize, sec_name, sec_code));
                                        }
                                    }
                                    break;

                                    // Same layout as the uncompressed 0x0304 case, shifted by
                                    // three: previous price at 16, the other 4-byte value at 20,
                                    // count at 136, 20-byte entries from 140.
                                    case 0x0304: {//五日数据
                                        byte[] sec_c = new byte[2];
                                        byte[] name = new byte[6];
                                        byte[] count_c = new byte[2];
                                        byte[] price_c = new byte[4];
                                        byte[] cj_c = new byte[4];
                                        System.arraycopy(bytes_unzips, 8, sec_c, 0, 2);
                                        System.arraycopy(bytes_unzips, 10, name, 0, 6);
                                        System.arraycopy(bytes_unzips, 16, price_c, 0, 4);
                                        System.arraycopy(bytes_unzips, 20, cj_c, 0, 4);
                                        System.arraycopy(bytes_unzips, 136, count_c, 0, 2);
                                        short sec_code = DataByteUtil.byteToShort(sec_c);
                                        short l = 6;
                                        byte[] temp = new byte[l];
                                        temp = DataByteUtil.byteArrayAssign(name, temp);//byte[]转byte[6]
                                        String sec_name = new String(temp, "utf-8").trim();
                                        short num = DataByteUtil.byteToShort(count_c);
                                        int pre_price = DataByteUtil.byteToInt(price_c);
                                        int pre_cj = DataByteUtil.byteToInt(cj_c);
                                        int j = 20 * num;
                                        if (j >= 0 && bytes_unzips.length >= j + 140) {
                                            byte[] wu_b = new byte[j];
                                            System.arraycopy(bytes_unzips, 140, wu_b, 0, j);
                                            EventBus.getDefault().post(new MessageWuri((short) 772, sec_code, num, pre_price, wu_b, pre_cj, sec_name));
                                        }

                                    }
                                    break;

                                    case 0x0402: {//历史数据
                                        byte[] sec_c = new byte[2];
                                        byte[] name = new byte[6];
                                        System.arraycopy(bytes_unzips, 8, sec_c, 0, 2);
                                        System.arraycopy(bytes_unzips, 10, name, 0, 6);
                                        short sec_code = DataByteUtil.byteToShort(sec_c);
                                        byte[] s_name = new byte[6];
                                        s_name = DataByteUtil.byteArrayAssign(name, s_name);
                                        String sec_name = new String(s_name, "utf-8").trim();
                                        byte[] flag = new byte[1];
                                        // Flag is the third unzipped byte, the same position that
                                        // the header's last byte fills in the uncompressed case.
                                        flag[0] = bytes_unzips[2];
                                        // Eight zero bytes plus the unzipped data's three leading
                                        // bytes put the body at offset 11, the same place it holds
                                        // in the header-plus-body array of the uncompressed 0x0402
                                        // case, so consumers of MessageHistroy see one layout; the
                                        // code sits at 16 in both.
                                        byte[] b_b = new byte[bytes_unzips.length + 8];
                                        byte[] b_a = new byte[8];
                                        System.arraycopy(b_a, 0, b_b, 0, b_a.length);
                                        System.arraycopy(bytes_unzips, 0, b_b, b_a.length, bytes_unzips.length);
                                        EventBus.getDefault().post(new MessageHistroy((short) 1026, b_b, new String(flag), sec_name, sec_code));
                                    }
                                    break;

                                    case 0x0601: {
                                        byte[] sec_c = new byte[2];
                                        byte[] name = new byte[6];
                                        System.arraycopy(bytes_unzips, 8, sec_c, 0, 2);
                                        System.arraycopy(bytes_unzips, 10, name, 0, 6);
                                        short sec_code = DataByteUtil.byteToShort(sec_c);
                                        byte[] s_name = new byte[6];
                                        s_name = DataByteUtil.byteArrayAssign(name, s_name);
                                        String sec_name = new String(s_name, "utf-8").trim();
                                        // The whole unzipped array is posted; its first three
                                        // bytes take the place of the three header bytes that the
                                        // uncompressed 0x0601 case puts in front of the body.
                                        EventBus.getDefault().post(new MessageFenshi((short) 1537, bytes_unzips, (short) 0, sec_name, sec_code));
                                    }
                                    break;

                                    case 0x0A01: {
                                        byte[] b_b_new = new byte[bytes_unzips.length - 3];
                                        System.arraycopy(bytes_unzips, 3, b_b_new, 0, b_b_new.length);
                                        Map<String, Object> map = TCPResultUtils.getRelData(b_b_new);
                                        EventBus.getDefault().post(new MessageEvent((short) 2561, map));
                                    }
                                    break;
                                }
                            }
                            break;

                            case 0x0201: {
                                // The uncompressed body goes to getRelData as it is; the event
                                // type 513 equals 0x0201, the same as the compressed path.
                                Map<String, Object> map = TCPResultUtils.getRelData(bytes_data);
                                EventBus.getDefault().post(new MessageEvent((short) 513, map));
                            }
                            break;

                            case 0x0203: {//股票信息
                                // Record count at body offsets 16 and 17; records of 144 bytes
                                // start at 20. Example: a count of 3 needs at least 20 + 432 = 452
                                // bytes, with records at 20, 164 and 308.
                                short dataSize = DataByteUtil.byteToShort(new byte[]{bytes_data[16], bytes_data[17]});
                                if (dataSize >= 0 && bytes_data.length >= 20 + dataSize * 144) {
                                    List<Object> stockEntityList = new ArrayList<>();
                                    for (int j = 0; j < dataSize; j++) {
                                        byte[] outB = new byte[144];
                                        System.arraycopy(bytes_data, 20 + j * 144, outB, 0, 144);
                                        // Each 144-byte slice becomes one entry, and the whole
                                        // list is posted as a single event object.
                                        stockEntityList.add(TCPResultUtils.pareStockEntity(outB));
                                    }
                                    EventBus.getDefault().post(stockEntityList);
                                }
                            }
                            break;

                            case 0x0301: {//分时数据
                                byte[] sec_c = new byte[2];
                                byte[] count_c = new byte[2];
                                byte[] name = new byte[6];
                                // Code at body offset 5, 6-byte name at 7, point count at 13 and
                                // 15.
                                System.arraycopy(bytes_data, 5, sec_c, 0, 2);
                                System.arraycopy(bytes_data, 7, name, 0, 6);
                                System.arraycopy(bytes_data, 13, count_c, 0, 2);
                                short sec_code = DataByteUtil.byteToShort(sec_c);
                                byte[] s_name = new byte[6];
                                s_name = DataByteUtil.byteArrayAssign(name, s_name);
                                String sec_name = new String(s_name, "utf-8").trim();
                                short dataSize = DataByteUtil.byteToShort(count_c);
                                // Points are 8 bytes each from offset 153. Example: 240 points
                                // need 1920 bytes, so the body must hold at least 2073 bytes or
                                // nothing is posted.
                                int len = 8 * dataSize;
                                if (len >= 0 && bytes_data.length >= len + 153) {
                                    byte[] fenshi_b = new byte[len];
                                    System.arraycopy(bytes_data, 153, fenshi_b, 0, len);
                                    EventBus.getDefault().post(new MessageFenshi((short) 769, fenshi_b, dataSize, sec_name, sec_code));
                                }
                            }
                            break;

                            case 0x0304: {//五日数据
                                byte[] sec_c = new byte[2];
                                byte[] name = new byte[6];
                                byte[] count_c = new byte[2];
                                byte[] price_c = new byte[4];
                                byte[] cj_c = new byte[4];
                                // Code at 5, name at 7, previous price as 4 bytes at 13, another
                                // 4-byte value at 17, entry count at 133.
                                System.arraycopy(bytes_data, 5, sec_c, 0, 2);
                                System.arraycopy(bytes_data, 7, name, 0, 6);
                                System.arraycopy(bytes_data, 13, price_c, 0, 4);
                                System.arraycopy(bytes_data, 17, cj_c, 0, 4);
                                System.arraycopy(bytes_data, 133, count_c, 0, 2);
                                short sec_code = DataByteUtil.byteToShort(sec_c);
                                byte[] temp = new byte[6];
                                temp = DataByteUtil.byteArrayAssign(name, temp);
                                String sec_name = new String(temp, "utf-8").trim();
                                short num = DataByteUtil.byteToShort(count_c);
                                int pre_price = DataByteUtil.byteToInt(price_c);
                                int pre_cj = DataByteUtil.byteToInt(cj_c);
                                // Entries are 20 bytes each from offset 137; a count of 5 needs
                                // 100 bytes and a body of at least 237 bytes.
                                int j = 20 * num;
                                if (j >= 0 && bytes_data.length >= j + 137) {
                                    byte[] wu_b = new byte[j];
                                    System.arraycopy(bytes_data, 137, wu_b, 0, j);
                                    EventBus.getDefault().post(new MessageWuri((short) 772, sec_code, num, pre_price, wu_b, pre_cj, sec_name));
                                }
                            }
                            break;

                            case 0x0402: {//历史数据
                                byte[] sec_c = new byte[2];
                                byte[] name = new byte[6];
                                System.arraycopy(bytes_data, 5, sec_c, 0, 2);
                                System.arraycopy(bytes_data, 7, name, 0, 6);
                                short sec_code = DataByteUtil.byteToShort(sec_c);
                                byte[] s_name = new byte[6];
                                s_name = DataByteUtil.byteArrayAssign(name, s_name);
                                String sec_name = new String(s_name, "utf-8").trim();
                                byte[] flag = new byte[1];
                                // The flag is the last header byte, posted as a one-character
                                // string.
                                flag[0] = bytes_hread[bytes_hread.length - 1];
                                // Consumers get the full header followed by the body, so body
                                // offsets move up by 11 within this array.
                                byte[] b_c = new byte[bytes_hread.length + bytes_data.length];
                                if (b_c.length >= bytes_hread.length) {
                                    System.arraycopy(bytes_hread, 0, b_c, 0, bytes_hread.length);
                                } else {
                                    System.arraycopy(bytes_hread, 0, b_c, 0, b_c.length);
                                }
                                System.arraycopy(bytes_data, 0, b_c, bytes_hread.length, bytes_data.length);
                                EventBus.getDefault().post(new MessageHistroy((short) 1026, b_c, new String(flag), sec_name, sec_code));
                            }
                            break;

                            case 0x0601: {
                                byte[] sec_c = new byte[2];
                                byte[] name = new byte[6];
                                System.arraycopy(bytes_data, 5, sec_c, 0, 2);
                                System.arraycopy(bytes_data, 7, name, 0, 6);
                                short sec_code = DataByteUtil.byteToShort(sec_c);
                                byte[] s_name = new byte[6];
                                s_name = DataByteUtil.byteArrayAssign(name, s_name);
                                String sec_name = new String(s_name, "utf-8").trim();
                                // 包头后三个字节拼在数据前面
                                byte[] b_f = new byte[bytes_data.length + 3];
                                // Header bytes 8 to 10 are its last three bytes, since the header
                                // holds 11.
                                System.arraycopy(bytes_hread, 8, b_f, 0, 3);
                                System.arraycopy(bytes_data, 0, b_f, 3, bytes_data.length);
                                EventBus.getDefault().post(new MessageFenshi((short) 1537, b_f, (short) 0, sec_name, sec_code));
                            }
                            break;

                            case 0x0A01: {
                                Map<String, Object> map = TCPResultUtils.getRelData(bytes_data);
                                EventBus.getDefault().post(new MessageEvent((short) 2561, map));
                            }
                            break;

                            default: {
                            }
                            break;
                        }
                        // Clearing the frame state before returning makes the next call start on a
                        // new header.
                        initDate();
                        return i;
                    } else {
                        // A body chunk that does not complete the packet is appended at the
                        // current fill position.
                        if (bytes_data != null) {
                            if (bytes_data.length >= i) {
                                System.arraycopy(read_buffer.array(), 0, bytes_data, package_get_length, i);
                            } else {
                                System.arraycopy(read_buffer.array(), 0, bytes_data, package_get_length, i);
                            }
                            package_get_length += i;
                            // Ask for the rest of the body, capped at 1024. Example: body 2500
                            // with 1024 held asks for 1024; with 2048 held it asks for 452.
                            length = package_length - package_get_length - 3 >= 1024 ? 1024 : package_length - 3 - package_get_length;
                        } else {
                            // With no body buffer there is nowhere to store the bytes, so the
                            // state goes back to reading a header.
                            initDate();
                        }
                    }
                }
                // Clearing only resets position and limit; the buffer is not used again because
                // the next pass allocates a new one.
                read_buffer.clear();
            }
            // End of stream: the channel is closed here and the exception ends run(), which then
            // closes the selector.
            if (i == -1) {
                Logx.e("TCPClientBrooke handleRead socket close " + socketChannel + " " + socketChannel.isOpen());
                socketChannel.close();
                throw new Exception();
            }
        } while (i > 0);
        return i;
    }

    /**
     * Decides whether StockInitController should reload stock data. On a date change it stores
     * today's date, resets the stored time stamp to 00:00:00, reloads and deletes every row of the
     * five LitePal tables. Otherwise, only when the stored flag equals wancheng, it reloads if the
     * stored stamp is earlier than the start of the window the current time falls in. Errors are
     * printed and swallowed so the heartbeat handling in read() goes on.
     */
    private void handleInitData() {
        try {
            String s = BasicUtils.getBiaoshi(FXMyApplication.getInstance()).trim();
            boolean is970 = "wancheng".equals(s);
            String dataChuo = BasicUtils.getDataChuoString(FXMyApplication.getInstance());
            int dataChuoShi = BasicUtils.getTimeShi(dataChuo);
            int dataChuoFen = BasicUtils.getTimefen(dataChuo);
            String timechuo = BasicUtils.saveDate();
            int timeShi = BasicUtils.getTimeShi(timechuo);
            int timeFen = BasicUtils.getTimefen(timechuo);
            String str_date = BasicUtils.getDataString(FXMyApplication.getInstance());
            String string_date = BasicUtils.getSystemData();
            // A null or empty stored date skips this branch, so the date is never stored from here
            // and the time-window check runs instead.
            if (str_date != null && !str_date.equals("") && !str_date.equals(string_date)) {
                BasicUtils.setDataString(FXMyApplication.getInstance(), BasicUtils.getSystemData());
                BasicUtils.setDataChuoString(FXMyApplication.getInstance(), "00:00:00");
                updateData();
                LitePal.deleteAll(Tourists.class);
                LitePal.deleteAll(OrdinaryTrader.class);
                LitePal.deleteAll(GeneralTrader.class);
                LitePal.deleteAll(GeneralAgent.class);
                LitePal.deleteAll(VipAgent.class);

            } else if (is970) {
                // Windows are hours 6, 7, 8, then 9:00 to 9:28, 9:29 to 10:59, 11 to 14, 15 to 19,
                // 20 to 21 and from 22:30; times from 0:00 to 5:59 and from 22:00 to 22:29 match
                // none, so they never reload.
                if (timeShi == 6) {
                    if (!(dataChuoShi >= 6)) {
                        updateData();
                    }
                } else if (timeShi == 7) {
                    if (!(dataChuoShi >= 7)) {
                        updateData();
                    }
                } else if (timeShi == 8) {
                    if (!(dataChuoShi >= 8))
                        updateData();
                } else if (timeShi == 9 && timeFen <= 28) {
                    if (!(dataChuoShi >= 9)) {
                        updateData();
                    }
                } else if (((timeShi > 9 && timeShi < 11) || (timeShi == 9 && timeFen >= 29))) {
                    if (dataChuoShi < 9 || (dataChuoShi == 9 && dataChuoFen <= 28)) {
                        updateData();
                    }
                } else if (timeShi >= 11 && timeShi < 15) {
                    if (!(dataChuoShi >= 11)) {
                        updateData();
                    }
                } else if (timeShi >= 15 && timeShi < 20) {
                    if (!(dataChuoShi >= 15)) {
                        updateData();
                    }
                } else if (timeShi >= 20 && timeShi < 22) {
                    if (!(dataChuoShi >= 20)) {
                        updateData();
                    }
                } else if (timeShi > 22 || (timeShi == 22 && timeFen >= 30)) {
                    if (dataChuoShi < 22 || (dataChuoShi == 22 && dataChuoFen <= 29)) {
                        updateData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single place that starts a reload, shared by the date-change and time-window branches.
     */
    private void updateData() {
        StockInitController.getInstance().startInitStock();
    }
}
