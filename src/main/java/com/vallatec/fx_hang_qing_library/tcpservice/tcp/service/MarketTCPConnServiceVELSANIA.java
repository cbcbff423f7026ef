/*
 * Keeps a single non-blocking TCP channel open to a market data server on port 8881, splits
 * incoming bytes into packets, decodes each packet by type and posts the results on EventBus. It
 * also sends login, heartbeat and caller-supplied packets. onCreate starts ConnectServerThread. On
 * success, that thread posts 32769 to the handler, which starts ServerListener, and it sends the
 * login packet. The login reply (258) starts the heartbeat thread. The flag field gates the
 * listener and heartbeat loops, and stopForReconnect lets only one failing thread close and
 * reconnect. Heartbeat replies (2309) and local broadcasts can trigger updateData. updateData
 * downloads initialization text on HttpThread and re-arms itself every minute through the handler.
 */
package com.vallatec.fx_hang_qing_library.tcpservice.tcp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.GeneralAgent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.GeneralTrader;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.OrdinaryTrader;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.Tourists;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.VipAgent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageFenshi;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageHistroy;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageWuri;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.ConstUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.M_codeTypeUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.TCPResultUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.Tcp_Conn_Controller;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.MarketUtils;
import com.vallatec.fx_hang_qing_library.util_tool.MyStockBasic;
import com.vallatec.fx_hang_qing_library.util_tool.SharedPreferencesUtils;
import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The fields below are shared by the connect, listener, heartbeat and sender threads and by the
 * main thread. Only serverListener and destroyed are volatile. The framing fields (length,
 * length1, package_length, bytes_hread, bytes_data) are advanced by the listener and reset by
 * initDate during reconnects.
 */
public class MarketTCPConnServiceVELSANIA extends Service {

    /**
     * Fetched lazily by NetWorkReceiver on the first connectivity broadcast and fetched again on
     * each later one.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Active network seen by the most recent connectivity broadcast; it may be null when no
     * network is active.
     */
    private NetworkInfo info;
    private NetWorkReceiver mReceiver;
    /**
     * Run flag for the listener and heartbeat loops. It is set true in onCreate, after a
     * successful connect and when the network comes back. It is cleared by stopForReconnect, by
     * network loss and by onDestroy.
     */
    private boolean flag;
    /**
     * Last network state recorded by NetWorkReceiver. It starts false, so the listener's I/O-error
     * paths do not reconnect until a broadcast has marked the network as up.
     */
    private boolean network_fla;
    //本次读取长度，初始为数据头长度
    private int length = 11;
    /**
     * Holds the 11-byte header of the current packet. It is either filled piece by piece or
     * replaced by the 11-byte read buffer when the header arrives in one read.
     */
    private byte[] bytes_hread;
    /**
     * Holds the body of the current packet, which is package_length - 3 bytes, because 3 of the
     * counted bytes sit inside the 11-byte header.
     */
    private byte[] bytes_data;
    //数据包长度变量
    private int package_length = 0;
    /**
     * The current heartbeat thread. A heartbeat loop keeps running only while this field still
     * refers to it, so setting the field to null or to a new thread stops the old loop at its next
     * check.
     */
    private pantPackageThread packageThread;
    /**
     * Number of bytes already gathered for the current header, or for the current body once the
     * header is parsed.
     */
    private int length1 = 0;
    //TCP通道
    private SocketChannel client = null;
    //TCP地址
    private InetSocketAddress isa = null;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Reset to 0 on every read that returns data.
     */
    private int myindex;
    private MsgReceiver msgReceiver = new MsgReceiver();
    //最近一次收到数据的时间
    private long recviver_data_time;
    //socket心跳接收时间
    public static long socketHeartTime;
    //是否已经登录
    private boolean flag_conn = true;
    /**
     * Keeps the "action" extra of the latest broadcast handled by MsgReceiver.
     */
    private String bodrcast_action;
    //是否已连接，true不用重连，false 重连
    boolean flags = false;
    private String sssString;
    private int usertype;

    //tcp心跳
    public class pantPackageThread extends Thread {
        @Override
        public void run() {
            // The loop ends when the service stops running or when a newer heartbeat thread has
            // been installed in packageThread.
            while (flag && packageThread == this) {
                try {


                    //每隔10秒中没有收到value 从新连接服务器
                    if (new Date().getTime() - recviver_data_time > 10000 && stopForReconnect()) {
                        // If no bytes have arrived for more than 10 s and this thread wins
                        // stopForReconnect, it closes the channel, clears the framing state and
                        // starts a fresh connect thread. With flag now false, this loop exits
                        // after the current pass.
                        flag = false;
                        //关闭socket channel ,释放socket资源
                        DisConnectToServer();
                        //初始化包头有关数据
                        initDate();
                        // Returns immediately, because the connection is made on a separate
                        // thread.
                        ConnectToServer();
                    }
                    ByteBuffer byteBuffer = ByteBuffer.allocate(2048);

                    // The heartbeat packet comes from Tcp_Conn_Controller.pantPackage and is
                    // written on every cycle. A failing write, for example on a closed channel, is
                    // only printed, and the loop keeps going.
                    ByteBuffer byteBuffer1 = ByteBuffer
                            .wrap(Tcp_Conn_Controller.pantPackage());
                    client.write(byteBuffer1);
                    byteBuffer1.flip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each cycle lasts 5 s, so the staleness check above runs every 5 s. If the
                    // last data arrived just after a check, the check at 10 s sees exactly 10000
                    // ms, which is not greater than 10000, so the reconnect starts at the 15 s
                    // check.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    int counter = 0;

    //与服务器socket连接线程
    public class ConnectServerThread extends Thread {
        @Override
        public void run() {
            try {
                // Waits 1 s before the first attempt.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The flags field doubles as this loop's exit condition: a successful connect sets it
            // to true. ConnectToServer resets it to false before starting the thread.
            while (!flags && !destroyed) {
                // The host is read again on every attempt, so a change to ConstUtils.ISA takes
                // effect on the next retry.
                String ipadress = ConstUtils.ISA;

                try {
                    // Each attempt opens a new channel. The channel is still in blocking mode
                    // here, so connect either returns true once the connection is made or throws.
                    client = SocketChannel.open();
                    isa = new InetSocketAddress(ipadress, 8881);
                    try {
                        // An AssertionError from connect is only logged, and any other exception
                        // is swallowed. Both leave flags false, which leads to the close-and-retry
                        // branch.
                        flags = client.connect(isa);
                    } catch (AssertionError e) {
                        Log.i("test", "tcp con JVM Error");
                    } catch (Exception e) {
                    }
                    if (flags) {
                        // Re-enables the listener and heartbeat loops. The switch to non-blocking
                        // mode makes the listener's read return 0 when nothing is waiting, instead
                        // of blocking.
                        flag = true;
                        client.configureBlocking(false);
                        // The handler runs on the thread that created the service, so
                        // ServerListener is started from there and replaces any earlier listener.
                        handler.sendEmptyMessage(32769);
                        // Saves the address that worked through Tcp_Conn_Controller.savaSocketUrl.
                        Tcp_Conn_Controller.savaSocketUrl(getApplicationContext(), ipadress);
                        // Sends the login packet on its own thread. The server's 258 reply is what
                        // starts the heartbeat thread.
                        new SendMessageToServer(Tcp_Conn_Controller.tcpLogin()).start();
                    } else {
                        // A failed attempt closes its channel and waits 1 s, so retries happen
                        // about once per second plus the connect time.
                        client.close();
                        Thread.sleep(1000);
                    }
                } catch (SocketTimeoutException e) {
                    // Errors from opening or configuring the channel also lead to a 1 s pause and
                    // a retry with flags false.
                    e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                        flags = false;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                        flags = false;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }
    }


    //消息接受线程
    public class ServerListener extends Thread {

        @Override
        public void run() {
            // The loop needs both conditions. After a reconnect, flag may already be true again by
            // the time an old listener wakes from its sleep. The check on serverListener then
            // stops that old listener, because a new one has replaced it.
            while (flag && serverListener == this) {
                try {
                    // The read buffer is sized to exactly the bytes still needed, so one read
                    // never runs into the next packet. Reads ask for 11 bytes for a header and at
                    // most 1024 bytes per body chunk.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(length);
                    int i = 0;
                    if (client != null) {
                        // On a non-blocking channel, read returns 0 when no data is waiting and -1
                        // when the server has closed the stream. A null client counts as 0.
                        i = client.read(byteBuffer);
                    }
                    byteBuffer.flip();
                    if (0 < i) {
                        myindex = 0;
                        // This timestamp is what the heartbeat thread checks to decide that the
                        // connection has gone quiet.
                        recviver_data_time = new Date().getTime();

                        int vergin_package_length = package_length;

                        // The first branch handles a header that is still incomplete. For example,
                        // if the first read returns 4 bytes, bytes_hread is allocated with 11
                        // bytes, length1 becomes 4 and the next read asks for 7.
                        if (package_length == 0 && length1 + i < 11) {
                            //包头未读完，继续读取
                            if (length1 == 0) {
                                bytes_hread = new byte[11];
                            }
                            System.arraycopy(byteBuffer.array(), 0, bytes_hread, length1, i);
                            length1 = length1 + i;
                            length = 11 - length1;
                        } else if (package_length == 0) {
                            // The header is now complete. If it arrived in one read, the 11-byte
                            // buffer's array is reused as the header. Otherwise the remaining
                            // bytes are appended, and length1 goes back to 0 so it can count body
                            // bytes.
                            if (length1 == 0) {
                                bytes_hread = byteBuffer.array();
                            } else {
                                System.arraycopy(byteBuffer.array(), 0, bytes_hread, length1, i);
                                length1 = 0;
                            }
                            //包长度
                            package_length = DataByteUtil.getPackageLength(bytes_hread);
                            //是否为协议包
                            String herad = DataByteUtil.getPackageHread(bytes_hread);
                            // A header is accepted only when its marker is "ZJHR" and its length
                            // is between 1 and 49999. For example, package_length 2051 gives a
                            // 2048-byte body, read as chunks of 1024 bytes.
                            if ("ZJHR".equals(herad) && package_length < 50000 && package_length > 0) {
                                // bytes_data is allocated only when the body would be non-empty.
                                if (package_length > 3) {
                                    bytes_data = new byte[package_length - 3];
                                }
                                if (package_length - 3 > 1024) {
                                    length = 1024;
                                } else {
                                    length = package_length - 3;
                                }
                            } else if (stopForReconnect()) {
                                // Any other header means the stream cannot be framed any further,
                                // so the channel is dropped and reopened, provided this thread
                                // wins stopForReconnect.
                                flag = false;
                                DisConnectToServer();
                                initDate();
                                ConnectToServer();
                            }
                        } else if (package_length - 3 == length1 + i) {
                            System.arraycopy(byteBuffer.array(), 0, bytes_data, length1, i);
                            /*****解析协议     协议编号取到协议号*/
                            short m_ntype = DataByteUtil.getPackageM_nType(bytes_hread);
                            //包标识
                            switch (m_ntype) {
                                // A compressed packet: header and body are joined and inflated by
                                // TCPResultUtils.zlibDaTa, and the first 2 inflated bytes give the
                                // inner type. Inner offsets are the uncompressed offsets plus 3
                                // (for example, code at 8 instead of 5). This fits inflated data
                                // that carries 3 bytes ahead of the same body layout.
                                case -32767://压缩包
                                    byte[] m_data = new byte[bytes_data.length + bytes_hread.length];
                                    System.arraycopy(bytes_hread, 0, m_data, 0, bytes_hread.length);
                                    System.arraycopy(bytes_data, 0, m_data, bytes_hread.length, bytes_data.length);
                                    byte[] data = TCPResultUtils.zlibDaTa(m_data);
                                    byte[] m_nType = new byte[2];
                                    System.arraycopy(data, 0, m_nType, 0, 2);
                                    //协议类型
                                    short m_type = DataByteUtil.byteToShort(m_nType);

                                    switch (m_type) {
                                        case 513:
                                            // The 3 leading bytes are stripped, and the rest is
                                            // parsed into a map by TCPResultUtils.getRelData.
                                            int len_kline = data.length - 3;
                                            byte[] byte_kline = new byte[len_kline];
                                            System.arraycopy(data, 3, byte_kline, 0, len_kline);
                                            Map<String, Object> map_k = TCPResultUtils.getRelData(byte_kline);
                                            EventBus.getDefault().post(new MessageEvent((short) 513, map_k));
                                            break;
                                        case 515:
                                            // Data shorter than 23 bytes cannot hold the record
                                            // count, which sits at bytes 19 and 20, so the packet
                                            // is dropped.
                                            if (data.length < 23) {
                                                break;
                                            }
                                            short itemNum_z = DataByteUtil.byteToShort(new byte[]{data[19], data[20]});
                                            List list_z = new ArrayList<>();
                                            // Records are 144 bytes each and start at offset 23.
                                            // With 2 records, at least 23 + 288 = 311 bytes are
                                            // needed. If the data is shorter, nothing is posted.
                                            if (data.length >= 23 + itemNum_z * 144) {
                                                for (int i1 = 0; i1 < itemNum_z; i1++) {
                                                    byte[] byte_stock_z = new byte[144];
                                                    System.arraycopy(data, i1 * 144 + 23, byte_stock_z, 0, 144);
                                                    list_z.add(TCPResultUtils.pareStockEntity(byte_stock_z));
                                                }
                                                // The bare List is posted, not a wrapper event, so
                                                // subscribers must receive a List.
                                                EventBus.getDefault().post(list_z);
                                            }
                                            break;
                                        case 769:
                                            // Layout: a 2-byte code at 8, a 6-byte name at 10 and
                                            // a 2-byte record count at 16, followed by 8-byte
                                            // records starting at offset 156.
                                            byte[] z_bts = new byte[6];
                                            byte[] z_code = new byte[2];
                                            byte[] z_count = new byte[2];
                                            System.arraycopy(data, 8, z_code, 0, 2);
                                            System.arraycopy(data, 10, z_bts, 0, 6);
                                            System.arraycopy(data, 16, z_count, 0, 2);
                                            short z_icode = DataByteUtil.byteToShort(z_code);
                                            // The 6 name bytes go through
                                            // DataByteUtil.byteArrayAssign with a new 6-byte
                                            // array, are decoded as UTF-8 and are trimmed.
                                            String z_name = new String(DataByteUtil.byteArrayAssign(z_bts, new byte[6]), "utf-8").trim();
                                            short z_shuju = DataByteUtil.byteToShort(z_count);
                                            int z_len = z_shuju * 8;
                                            byte[] z_fenshi = new byte[z_len];
                                            // For example, a count of 240 gives 1920 bytes, which
                                            // needs at least 2076 bytes of data. Shorter data is
                                            // dropped without notice.
                                            if (data.length >= z_len + 156) {
                                                System.arraycopy(data, 156, z_fenshi, 0, z_len);
                                                EventBus.getDefault().post(new MessageFenshi((short) 769, z_fenshi, z_shuju, z_name, z_icode));
                                            }
                                            break;
                                        case 772:
                                            // Layout: code at 8, name at 10, a 4-byte price at 16,
                                            // a 4-byte volume at 20 and a 2-byte record count at
                                            // 136, followed by 20-byte records starting at offset
                                            // 140.
                                            byte[] m_bt = new byte[6];
                                            byte[] data_code = new byte[2];
                                            byte[] data_count = new byte[2];
                                            byte[] price = new byte[4];
                                            byte[] volume = new byte[4];

                                            System.arraycopy(data, 8, data_code, 0, 2);
                                            System.arraycopy(data, 10, m_bt, 0, 6);
                                            System.arraycopy(data, 16, price, 0, 4);
                                            System.arraycopy(data, 20, volume, 0, 4);
                                            System.arraycopy(data, 136, data_count, 0, 2);

                                            short min_code = DataByteUtil.byteToShort(data_code);
                                            byte[] mcode = DataByteUtil.byteArrayAssign(m_bt, new byte[6]);
                                            String name_1 = new String(mcode, "utf-8").trim();

                                            short recordcount = DataByteUtil.byteToShort(data_count);

                                            int m_price = DataByteUtil.byteToInt(price);

                                            int total_hand = DataByteUtil.byteToInt(volume);
                                            // A negative count from byteToShort makes this
                                            // allocation throw. The general catch then resets the
                                            // framing state.
                                            byte[] chengjiao = new byte[recordcount * 20];

                                            // For example, 50 records need 140 + 1000 = 1140
                                            // bytes.
                                            if (data.length >= (140 + chengjiao.length)) {

                                                System.arraycopy(data, 140, chengjiao, 0, chengjiao.length);
                                                EventBus.getDefault().post(new MessageWuri((short) 772, min_code, recordcount, m_price, chengjiao, total_hand, name_1));
                                            }
                                            break;
                                        case 1026:
                                            // Layout: code at 8 and name at 10. The single byte at
                                            // index 2 is kept as a one-character string, decoded
                                            // with the platform charset.
                                            byte[] hist_bt = new byte[6];
                                            byte[] hist_code = new byte[2];
                                            System.arraycopy(data, 8, hist_code, 0, 2);
                                            System.arraycopy(data, 10, hist_bt, 0, 6);
                                            short hist_icode = DataByteUtil.byteToShort(hist_code);
                                            String hist_name = new String(DataByteUtil.byteArrayAssign(hist_bt, new byte[6]), "utf-8").trim();
                                            byte[] hist_types = {data[2]};
                                            //前面补8个字节的空包头
                                            byte[] hist_data = new byte[data.length + 8];
                                            System.arraycopy(new byte[8], 0, hist_data, 0, 8);
                                            System.arraycopy(data, 0, hist_data, 8, data.length);
                                            EventBus.getDefault().post(new MessageHistroy((short) 1026, hist_data, new String(hist_types), hist_name, hist_icode));
                                            break;
                                        case 1537:

                                            // Only the code and name are decoded here. The whole
                                            // inflated array is posted with a count of 0.
                                            byte[] m_bts = new byte[6];
                                            byte[] bytes = new byte[2];
                                            System.arraycopy(data, 8, bytes, 0, 2);
                                            System.arraycopy(data, 10, m_bts, 0, 6);
                                            short icode_1 = DataByteUtil.byteToShort(bytes);
                                            byte[] m_bfCode = DataByteUtil.byteArrayAssign(m_bts, new byte[6]);

                                            // 股票代码
                                            String stockcode = new String(m_bfCode, "utf-8").trim();
                                            EventBus.getDefault().post(new MessageFenshi((short) 1537, data, (short) 0, stockcode, icode_1));


                                            break;
                                        case 2561:
                                            // Same handling as the 513 branch above, but posted
                                            // with type 2561.
                                            int len_rel = data.length - 3;
                                            byte[] byte_rel = new byte[len_rel];
                                            System.arraycopy(data, 3, byte_rel, 0, len_rel);
                                            Map<String, Object> map_rel_z = TCPResultUtils.getRelData(byte_rel);
                                            EventBus.getDefault().post(new MessageEvent((short) 2561, map_rel_z));
                                            break;
                                    }
                                    // Leaves the outer switch after the inner type has been
                                    // handled.
                                    break;
                                case 513:
                                    // Uncompressed bodies have no 3 leading bytes, so the whole
                                    // body goes to getRelData.
                                    Map<String, Object> map_yk = TCPResultUtils.getRelData(bytes_data);
                                    EventBus.getDefault().post(new MessageEvent((short) 513, map_yk));
                                    break;
                                case 772:
                                    // The uncompressed layout is the compressed layout shifted
                                    // down by 3. Records are 20 bytes each and start at offset
                                    // 137.
                                    byte[] m_bt1 = new byte[6];
                                    byte[] dataCode = new byte[2];
                                    byte[] datacount = new byte[2];
                                    byte[] m_price = new byte[4];
                                    byte[] tot_hand = new byte[4];
                                    //股票代码
                                    System.arraycopy(bytes_data, 5, dataCode, 0, 2);
                                    //股票编码
                                    System.arraycopy(bytes_data, 7, m_bt1, 0, 6);
                                    //前天收盘价格
                                    System.arraycopy(bytes_data, 13, m_price, 0, 4);

                                    //总手数
                                    System.arraycopy(bytes_data, 17, tot_hand, 0, 4);
                                    //成交数据总条数
                                    System.arraycopy(bytes_data, 133, datacount, 0, 2);

                                    //股票代码
                                    short i_4 = DataByteUtil.byteToShort(dataCode);
                                    //股票编码
                                    byte[] code_byte_data_4 = DataByteUtil.byteArrayAssign(m_bt1, new byte[6]);
                                    String stockname_4 = new String(code_byte_data_4, "utf-8").trim();
                                    //成交数据总条数
                                    short data_count = DataByteUtil.byteToShort(datacount);
                                    //前天收盘价格
                                    int yestoday_price = DataByteUtil.byteToInt(m_price);
                                    //总手数
                                    int total_hands_4 = DataByteUtil.byteToInt(tot_hand);

                                    // For example, 50 records give 1000 bytes, so the body must be
                                    // at least 1137 bytes long.
                                    int price_chengjiao = data_count * 20;
                                    byte[] byte_chengjiao_4 = new byte[price_chengjiao];

                                    if (bytes_data.length >= 137 + price_chengjiao) {
                                        System.arraycopy(bytes_data, 137, byte_chengjiao_4, 0, price_chengjiao);
                                        EventBus.getDefault().post(new MessageWuri((short) 772, i_4, data_count, yestoday_price, byte_chengjiao_4, total_hands_4, stockname_4));
                                    }

                                    break;

                                case 769://分时应答
                                    // Uncompressed layout: code at 5, name at 7 and count at 13,
                                    // followed by 8-byte records starting at offset 153.
                                    byte[] m_bts = new byte[6];
                                    byte[] b_code = new byte[2];
                                    byte[] f_recordecount = new byte[2];
                                    //股票代码
                                    System.arraycopy(bytes_data, 5, b_code, 0, 2);
                                    //股票编码
                                    System.arraycopy(bytes_data, 7, m_bts, 0, 6);
                                    //股票分时数据总条数
                                    System.arraycopy(bytes_data, 13, f_recordecount, 0, 2);

                                    //股票代码
                                    short i_1 = DataByteUtil.byteToShort(b_code);
                                    //股票编码
                                    byte[] code_byte_data = DataByteUtil.byteArrayAssign(m_bts, new byte[6]);
                                    String stockname = new String(code_byte_data, "utf-8").trim();
                                    //股票分时数据总条数
                                    short f_shuju = DataByteUtil.byteToShort(f_recordecount);
                                    // For example, 240 records give 1920 bytes, which needs a body
                                    // of at least 2073 bytes.
                                    int fenshi_price = f_shuju * 8;
                                    byte[] byte_fenshi_price = new byte[fenshi_price];
                                    if (bytes_data.length >= 153 + fenshi_price) {
                                        System.arraycopy(bytes_data, 153, byte_fenshi_price, 0, fenshi_price);
                                        EventBus.getDefault().post(new MessageFenshi(m_ntype, byte_fenshi_price, f_shuju, stockname, i_1));
                                    }
                                    break;
                                case 515://行情列表
                                    // The count sits at body bytes 16 and 17, and records start at
                                    // offset 20. A body of fewer than 20 bytes is dropped.
                                    if (bytes_data.length < 20) {
                                        break;
                                    }
                                    List list_stock = new ArrayList<>();
                                    //本条协议有数据行情记录数
                                    short itemNum = DataByteUtil.byteToShort(new byte[]{bytes_data[16], bytes_data[17]});
                                    // For example, 3 records need at least 20 + 432 = 452 bytes.
                                    if (bytes_data.length >= 20 + itemNum * 144) {
                                        for (int i1 = 0; i1 < itemNum; i1++) {
                                            byte[] byte_stock = new byte[144];
                                            System.arraycopy(bytes_data, 20 + i1 * 144, byte_stock, 0, 144);
                                            list_stock.add(TCPResultUtils.pareStockEntity(byte_stock));
                                        }
                                        EventBus.getDefault().post(list_stock);
                                    }
                                    break;
                                case 1026:
                                    // Code at 5 and name at 7. The posted array is the full
                                    // 11-byte header followed by the body.
                                    byte[] m_b_s = new byte[6];
                                    byte[] b_icode = new byte[2];
                                    System.arraycopy(bytes_data, 5, b_icode, 0, 2);
                                    System.arraycopy(bytes_data, 7, m_b_s, 0, 6);
                                    short low_bid = DataByteUtil.byteToShort(b_icode);
                                    byte[] low_bid_code = DataByteUtil.byteArrayAssign(m_b_s, new byte[6]);

                                    // 股票代码
                                    String stockcode1 = new String(low_bid_code, "utf-8").trim();

                                    byte[] byte_low_types = new byte[1];
                                    // The one-character type string comes from the last header
                                    // byte, at index 10.
                                    byte_low_types[0] = bytes_hread[bytes_hread.length - 1];

                                    byte[] byte_online = new byte[bytes_hread.length + bytes_data.length];
                                    if (byte_online.length >= bytes_hread.length) {
                                        System.arraycopy(bytes_hread, 0, byte_online, 0, bytes_hread.length);
                                    } else {
                                        System.arraycopy(bytes_hread, 0, byte_online, 0, byte_online.length);
                                    }
                                    System.arraycopy(bytes_data, 0, byte_online, bytes_hread.length, bytes_data.length);

                                    EventBus.getDefault().post(new MessageHistroy((short) 1026, byte_online, new String(byte_low_types), stockcode1, low_bid));

                                    break;
                                case 1537:
                                    byte[] b_s = new byte[6];
                                    byte[] b_ort = new byte[2];
                                    System.arraycopy(bytes_data, 5, b_ort, 0, 2);
                                    System.arraycopy(bytes_data, 7, b_s, 0, 6);
                                    short icodes = DataByteUtil.byteToShort(b_ort);
                                    byte[] byte_code = DataByteUtil.byteArrayAssign(b_s, new byte[6]);
                                    String name = new String(byte_code, "utf-8").trim();

                                    //包头后3个字节加上数据
                                    byte[] fenshi_data = new byte[bytes_data.length + 3];
                                    // Header bytes 8 to 10 are placed ahead of the body, which
                                    // gives the same array layout as the compressed 1537 branch.
                                    System.arraycopy(bytes_hread, 8, fenshi_data, 0, 3);
                                    System.arraycopy(bytes_data, 0, fenshi_data, 3, bytes_data.length);
                                    EventBus.getDefault().post(new MessageFenshi((short) 1537, fenshi_data, (short) 0, name, icodes));

                                    break;

                                case 2309://心跳应答，检查是否需要更新初始化数据
                                    // Heartbeat reply. It records the time on the elapsed-realtime
                                    // clock in a static field that other code can read, and it
                                    // resets the download attempt counter.
                                    socketHeartTime = SystemClock.elapsedRealtime();
                                    flag_conn = true;
                                    i_size = 0;
                                    // "wancheng" is the marker HttpThread writes after a complete
                                    // download.
                                    boolean isFinished = "wancheng".equals(BasicUtils.getBiaoshi(getApplicationContext()).trim());
                                    // The hour and minute of the last update stamp, which
                                    // updateData writes, are compared below with the current time.
                                    String dataChuoString = BasicUtils.getDataChuoString(getApplicationContext());
                                    int lastHour = BasicUtils.getTimeShi(dataChuoString);
                                    int lastMinute = BasicUtils.getTimefen(dataChuoString);
                                    String nowDate = BasicUtils.saveDate();
                                    int nowHour = BasicUtils.getTimeShi(nowDate);
                                    int nowMinute = BasicUtils.getTimefen(nowDate);
                                    String dataString = BasicUtils.getDataString(getApplicationContext());
                                    String systemData = BasicUtils.getSystemData();
                                    // When the stored date is set and differs from today's, the
                                    // stamp is reset to "00:00:00", a download starts and all five
                                    // LitePal tables are emptied.
                                    if (dataString != null && !dataString.equals("") && !dataString.equals(systemData)) {
                                        //日期变了，重新下载并清空缓存数据
                                        BasicUtils.setDataString(getApplicationContext(), BasicUtils.getSystemData());
                                        BasicUtils.setDataChuoString(getApplicationContext(), "00:00:00");
                                        updateData();
                                        LitePal.deleteAll(Tourists.class);
                                        LitePal.deleteAll(OrdinaryTrader.class);
                                        LitePal.deleteAll(GeneralTrader.class);
                                        LitePal.deleteAll(GeneralAgent.class);
                                        LitePal.deleteAll(VipAgent.class);
                                    } else if (isFinished) {
                                        //上次更新早于当前时段的起点则重新更新
                                        if (nowHour == 6) {
                                            // Each branch maps the current time to a window with a
                                            // start time and refreshes when the last stamp is
                                            // older than that start. For example, at 10:05 with a
                                            // stamp of 09:20, the 09:29–10:59 window applies and
                                            // 09:20 ≤ 09:28 triggers an update. Outside every
                                            // window, from 00:00 to 05:59 and from 22:00 to 22:29,
                                            // nothing runs.
                                            if (lastHour < 6) {
                                                updateData();
                                            }
                                        } else if (nowHour == 7) {
                                            if (lastHour < 7) {
                                                updateData();
                                            }
                                        } else if (nowHour == 8) {
                                            if (lastHour < 8) {
                                                updateData();
                                            }
                                        } else if (nowHour == 9 && nowMinute <= 28) {
                                            if (lastHour < 9) {
                                                updateData();
                                            }
                                        } else if (nowHour > 9 && nowHour < 11 || nowHour == 9 && nowMinute >= 29) {
                                            // && binds tighter than ||, so the window condition
                                            // above reads (10:00–10:59) or (9:29–9:59).
                                            if (lastHour < 9 || lastHour == 9 && lastMinute <= 28) {
                                                updateData();
                                            }
                                        } else if (nowHour >= 11 && nowHour < 15) {
                                            if (lastHour < 11) {
                                                updateData();
                                            }
                                        } else if (nowHour >= 15 && nowHour < 20) {
                                            if (lastHour < 15) {
                                                updateData();
                                            }
                                        } else if (nowHour >= 20 && nowHour < 22) {
                                            if (lastHour < 20) {
                                                updateData();
                                            }
                                        } else if ((nowHour > 22 || nowHour == 22 && nowMinute >= 30)
                                                && (lastHour < 22 || lastHour == 22 && lastMinute <= 29)) {
                                            // Covers 22:30 to 23:59, with the stamp test folded
                                            // into the same condition.
                                            updateData();
                                        }
                                    }
                                    break;

                                case 2561:
                                    Map<String, Object> map_rel = TCPResultUtils.getRelData(bytes_data);
                                    EventBus.getDefault().post(new MessageEvent((short) 2561, map_rel));
                                    break;

                                case 258://登录应答，开启心跳线程
                                    // Login reply. Both branches start a new heartbeat thread and
                                    // store it in packageThread, which stops any earlier heartbeat
                                    // loop at its next check.
                                    flag_conn = true;
                                    if (packageThread == null) {
                                        packageThread = new pantPackageThread();
                                        packageThread.start();
                                    } else {
                                        packageThread = new pantPackageThread();
                                        packageThread.start();
                                    }
                                    i_size = 0;
                                    // Tells subscribers, through a type-1 MessageEvent, that the
                                    // connection is usable.
                                    EventBus.getDefault().post(new MessageEvent((short) 1, "网络来了"));
                                    break;

                            }

                            //初始化有关数据
                            length = 11;
                            // Runs after every completed body, whether or not its type matched.
                            // Reading goes back to an 11-byte header, and the old buffers are
                            // replaced when the next packet arrives.
                            package_length = 0;
                            length1 = 0;
                        } else if (bytes_data != null) {
                            // Appends a partial body chunk. The copy is capped at the size of
                            // bytes_data.
                            if (bytes_data.length >= length) {
                                System.arraycopy(byteBuffer.array(), 0, bytes_data, length1, i);
                            } else {
                                System.arraycopy(byteBuffer.array(), 0, bytes_data, length1, bytes_data.length);
                            }
                            length1 = i + length1;
                            // The next read asks for the smaller of 1024 and the bytes still
                            // missing. For a 2500-byte body after 2048 bytes, that is 452.
                            if (package_length - length1 - 3 >= 1024) {
                                length = 1024;
                            } else {
                                length = package_length - 3 - length1;
                            }
                        } else {
                            // With a parsed header but no body buffer, the state is dropped and
                            // reading starts over with a header.
                            length = 11;
                            package_length = 0;
                            length1 = 0;
                        }
                        byteBuffer.clear();
                    }

                    //服务器关闭
                    if (i == -1 && stopForReconnect()) {
                        // The server closed the stream. The loop reconnects and then waits 2 s,
                        // and during that wait a new listener can take over.
                        flag = false;
                        DisConnectToServer();
                        initDate();
                        ConnectToServer();
                        //若服务器关闭 则休眠2秒中后，在从新连接服务器
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClosedChannelException e) {
                    // The channel was closed, for example by DisConnectToServer. After 200 ms the
                    // loop reconnects, but only when the network is flagged as up. Otherwise it
                    // keeps retrying the read about every 250 ms.
                    e.printStackTrace();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (network_fla && stopForReconnect()) {
                        flag = false;
                        DisConnectToServer();
                        initDate();
                        ConnectToServer();
                    }
                } catch (NotYetConnectedException e) {
                    // Same recovery as for a closed channel.
                    e.printStackTrace();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (network_fla && stopForReconnect()) {
                        flag = false;
                        DisConnectToServer();
                        initDate();
                        ConnectToServer();
                    }
                } catch (IOException e) {
                    // Same recovery for any other I/O error.
                    e.printStackTrace();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (network_fla && stopForReconnect()) {
                        flag = false;
                        DisConnectToServer();
                        initDate();
                        ConnectToServer();
                    }
                } catch (Exception e) {
                    // Other failures, such as bad offsets in a malformed body, drop the current
                    // packet without reconnecting. The next bytes read are treated as the start of
                    // a header.
                    length = 11;
                    package_length = 0;
                    length1 = 0;

                    e.printStackTrace();
                }

                try {
                    // The 50 ms pause limits how fast the loop polls. A 2048-byte body takes at
                    // least 3 passes (the header and 2 chunks), so at least 150 ms. Body
                    // throughput stays under about 1024 × 20 = 20480 bytes per second.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    //消息发送线程
    public class SendMessageToServer extends Thread {
        /**
         * Each outgoing packet gets its own short-lived thread, which writes to the shared
         * channel. A null or empty array sends nothing, and write errors are only printed.
         */
        private byte[] b;

        public SendMessageToServer(byte[] b) {
            this.b = b;
        }

        @Override
        public void run() {
            try {
                ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
                if (b != null && b.length > 0) {
                    ByteBuffer bytebuffer = ByteBuffer.wrap(b);
                    client.write(bytebuffer);
                    bytebuffer.flip();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        Logx.i("行情>>>>>>service onBind");
        // Returning null means no client can bind. Other code drives the service through start
        // commands and local broadcasts.
        return null;
    }

    //开启连接服务器，注册广播接收者
    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later, the service creates a high-importance notification channel and runs
        // in the foreground with id Integer.MAX_VALUE. Below API 26 it stays a plain background
        // service.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) FXMyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("velsania001", "velsania", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(),"velsania001").build();

            startForeground(Integer.MAX_VALUE,notification);

        }
        localBroadcastManager = LocalBroadcastManager.
                getInstance(getApplicationContext());
        // Looks up the external IP on a background thread, without posting an event.
        getWaiIpData();
        systemTimeString = BasicUtils.getSystemData();
        String biaoshi = BasicUtils.getBiaoshi(this);
        // An empty download marker means no download has finished yet, so one starts right away.
        if ("".equals(biaoshi.trim())) {
            updateData();
        }
        // The client is null only before the first connect, so ConnectToServer is not called again
        // if onCreate runs on an existing instance.
        if (client == null) {
            ConnectToServer();
        }
        flag = true;

        //注册本地广播
        IntentFilter intentFilter = new IntentFilter();
        // Both receivers are registered through LocalBroadcastManager, so they get only intents
        // sent with that manager inside the app.
        intentFilter.addAction(ConstUtils.BORDCAST_SERVICE_ACTION);
        localBroadcastManager.registerReceiver(msgReceiver, intentFilter);
        //注册监听网络总广播对象
        mReceiver = new NetWorkReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        localBroadcastManager.registerReceiver(mReceiver, intentFilter1);

        Logx.i("行情>>>>>>service onCreate");
    }


    //开启socket连接线程
    public void ConnectToServer() {
        // Starts a new connect thread on every call. flags is reset first so that the thread's
        // loop runs at least once.
        ConnectServerThread thread = new ConnectServerThread();
        flags = false;
        thread.start();
    }


    public void DisConnectToServer() {

        // Clearing packageThread stops the heartbeat loop at its next check. Closing the channel
        // makes a pending read or write in other threads throw ClosedChannelException.
        packageThread = null;

        try {
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the framing state so the next bytes read are treated as a fresh 11-byte header.
     */
    private void initDate() {
        //socket包头长度
        length = 11;
        //socket长度变量
        length1 = 0;
        //数据包长度变量
        package_length = 0;
        //socket包协议头数据
        bytes_hread = null;
        //socket包数据
        bytes_data = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before disconnecting so that a connect loop still running stops. The field is
        // volatile so that thread sees the change.
        destroyed = true;
        DisConnectToServer();
        flag = false;
        localBroadcastManager.unregisterReceiver(msgReceiver);
        localBroadcastManager.unregisterReceiver(mReceiver);
        // Drops pending updateData ticks, which are message 9, so the periodic refresh stops with
        // the service.
        handler.removeMessages(9);
        handler.removeMessages(21);
        Logx.i("行情>>>>>>service onDestroy");
    }

    private int fedu_index = 0;

    public class NetWorkReceiver extends BroadcastReceiver {
        /**
         * Exit code of the last ping, where 0 means a reply was received. It starts at 0, so the
         * first broadcast relies on network availability alone.
         */
        private int status;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // On the first broadcast, the receiver only records whether the network is up. It
                // does not reconnect.
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) MarketTCPConnServiceVELSANIA.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable() && status == 0) {
                        network_fla = true;
                    } else {
                        network_fla = false;
                    }
                } else {
                    try {
                        // Later broadcasts run a single ping to a fixed address and wait for it to
                        // finish before reading the network state.
                        Process process = Runtime.getRuntime().exec("/system/bin/ping -c 1 202.108.22.5");
                        status = process.waitFor();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connectivityManager = (ConnectivityManager) MarketTCPConnServiceVELSANIA.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable() && status == 0) {
                        // Reconnects only on a down-to-up change, so repeated "up" broadcasts do
                        // not start extra connect threads.
                        if (!network_fla) {
                            ConnectToServer();
                        }
                        flag = true;
                        network_fla = true;

                    } else {
                        // On an up-to-down change, the receiver stops the loops, closes the
                        // channel and clears the framing state.
                        if (network_fla) {
                            flag = false;
                            DisConnectToServer();
                            initDate();
                        }
                        network_fla = false;
                    }
                }
            }
        }
    }

    //本地广播接收者,接收Activity发来的消息
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The type defaults to -1, so a broadcast with no "type" extra takes the
            // close-and-stop branch.
            int msg_type = intent.getIntExtra("type", -1);
            bodrcast_action = intent.getStringExtra("action");

            switch (msg_type) {
                case 1:
                    // Type 1 forwards the "bytes_package" extra to the server.
                    byte[] bytes_package = intent.getByteArrayExtra("bytes_package");
                    new SendMessageToServer(bytes_package).start();
                    break;
                case -1://关闭tcp连接并结束服务
                    if (client != null) {
                        try {
                            // Closes the channel before stopSelf. onDestroy then finishes the
                            // teardown.
                            client.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Logx.i("行情>>>>>>service 销毁服务");
                    stopSelf();//结束服务
                    break;
                case 6:
                    updateData();
                    break;
                case 5://发布SSO广播
                    // The SSO broadcast is re-sent only while a live top activity exists.
                    if (AppManager.getInstance().getTopActivity() != null && !AppManager.getInstance().getTopActivity().isDestroyed()) {
                        Message message = new Message();
                        message.what = 7;
                        handler.sendMessage(message);
                        Intent intentSso = new Intent(ConstUtils.SSO);
                        localBroadcastManager.sendBroadcast(intentSso);
                    }
                    break;
            }
        }

    }


    /**
     * 第i次请求网络
     */
    private int i_size = 0;
    /**
     * 启动请求网络服务的时间
     */
    private long lastRunTime_HttpThread = 0;

    private boolean danDianFlag = true;


    private String systemTimeString;

    /**
     * The Handler is built without a Looper argument, so it runs on the thread that created the
     * service. 32769 starts the listener and 9 runs updateData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32769://连接成功，开启消息接收线程
                    StartServerListener();
                    break;
                case 9:
                    // Removes any other queued 9 messages first, so several pending ticks turn
                    // into a single run.
                    handler.removeMessages(9);
                    updateData();
                    break;
            }
        }
    };

    private volatile ServerListener serverListener;

    public void StartServerListener() {
        // Replacing the field makes any earlier listener exit, because of the serverListener ==
        // this check in its loop.
        serverListener = new ServerListener();
        serverListener.start();
    }

    /**
     * 获取外网Ip
     */
    public void getWaiIpData() {
        //获取Ip有关数据信息
        IpThread getWaiIp = new IpThread(getApplicationContext(), false);
        getWaiIp.start();
    }

    /**
     * 获取初始化数据
     */
    private List<String> code_type = new ArrayList<>();
    private int index = 0;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logx.i("行情>>>>>>service onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Fetches the external IP with BasicUtils.getNetIp and stores it. When postIpEvent is true, it
     * also posts MessageEvent 0x1001.
     */
    public static class IpThread extends Thread {
        Context context;
        boolean postIpEvent = false;

        public IpThread(Context context, boolean postIpEvent) {
            this.context = context;
            this.postIpEvent = postIpEvent;
        }

        @Override
        public void run() {

            String ip = BasicUtils.getNetIp();
            BasicUtils.SetIp(FXMyApplication.getInstance().getApplicationContext(), ip);
            if (postIpEvent) {
                EventBus.getDefault().post(new MessageEvent((short) 0x1001, "ip 有了"));
            }
        }
    }

    /**
     * Every call schedules the next tick through setTickListener, which keeps a one-minute refresh
     * loop going while the service lives. The HTTP download starts only when fewer than 5 attempts
     * are counted and 5 minutes have passed since the last start. For example, a second call 2
     * minutes after a start only re-arms the tick.
     */
    private void updateData() {
        Log.i("yyzz", "==-=33456-=-=-=-我走了更新下载操作   ---------    ");
        code_type = new ArrayList<>();

        // Only this one code is downloaded, so HttpThread fetches a single file per run.
        code_type.add("8100");
        setTickListener();
        // The stamp is written before the download, so heartbeat window checks treat this time as
        // the last update even if the download fails.
        BasicUtils.setDataChuoString(getApplicationContext(), BasicUtils.saveDate());
        if (i_size < 5 && System.currentTimeMillis() > lastRunTime_HttpThread + 1000 * 60 * 5) {
            // Recording the start time here enforces the 5-minute gap between download threads.
            lastRunTime_HttpThread = System.currentTimeMillis();
            new HttpThread(getApplicationContext(), code_type).start();
        }
    }

    /**
     * Downloads one text file per code, stores it and parses it. After every code succeeds, it
     * marks the data as complete.
     */
    class HttpThread extends Thread {
        Context context;
        List<String> code_type;
        private HttpGet get;


        private int index = 0;
        private boolean falg;
        private int myShu = 0;

        public HttpThread(Context context, List<String> code_type) {
            this.context = context;
            this.code_type = code_type;

        }

        @Override
        public void run() {

            // The attempt counter goes up here. It goes back to 0 after a complete download, a
            // heartbeat reply or a login reply.
            i_size++;
            // Resets the "GuZhiCount" preference to 0 before each run.
            SharedPreferencesUtils.putValue(getApplicationContext(), "GuZhiCount", "GuZhiCount", 0);
            for (int i = 0; i < code_type.size(); i++) {

                // Fetches the file at ConstUtils.INIT_CODETYPE＿URL followed by the code and
                // ".txt". Null or empty text counts as a failure.
                String bd_five = BasicUtils.getString(ConstUtils.INIT_CODETYPE＿URL + code_type.get(i) + ".txt");


                if (bd_five != null && !"".equals(bd_five)) {

                    // isStockBasic chooses where the text is saved. Either way, it is then parsed
                    // by MyStockBasic.getChushihuaData, with myShu counting the files handled so
                    // far.
                    if (!isStockBasic(code_type.get(i))) {
                        M_codeTypeUtils.saveM_codeTypeInfo(context, code_type.get(i), bd_five);
                        falg = MyStockBasic.getChushihuaData(bd_five, myShu, code_type);
                        myShu++;
                    } else {
                        StockBasic.saveM_codeTypeInfo(context, code_type.get(i), bd_five);
                        falg = MyStockBasic.getChushihuaData(bd_five, myShu, code_type);
                        myShu++;
                    }
                    index++;

                } else {
                    // Makes one more try for the same file.
                    String bd_five_2 = BasicUtils.getString(ConstUtils.INIT_CODETYPE＿URL + code_type.get(i) + ".txt");
                    if (bd_five_2 != null && !"".equals(bd_five_2)) {

                        if (!isStockBasic(code_type.get(i))) {
                            M_codeTypeUtils.saveM_codeTypeInfo(context, code_type.get(i), bd_five_2);
                            falg = MyStockBasic.getChushihuaData(bd_five_2, myShu, code_type);
                            myShu++;
                        } else {
                            StockBasic.saveM_codeTypeInfo(context, code_type.get(i), bd_five_2);
                            falg = MyStockBasic.getChushihuaData(bd_five_2, myShu, code_type);
                            myShu++;
                        }
                        index++;

                    } else {
                        // After two failures, downloading stops and clent_flag is cleared. The
                        // next setTickListener call then posts message 9 at once instead of
                        // waiting a minute.
                        clent_flag = false;
                        break;
                    }

                }
                // Checked after each code. Only when every code has succeeded are the date and the
                // "wancheng" marker saved, the download event posted and the attempt counter
                // reset.
                if (index >= code_type.size()) {
                    Log.i("Test", "========34567===----下载完成。。。。");
                    BasicUtils.setDataString(getApplicationContext(), BasicUtils.getSystemData());
                    BasicUtils.setBiaoshi(getApplicationContext(), "wancheng");
                    String datachuo = MarketUtils.saveDate();
                    MarketUtils.getTimeShi(datachuo);
                    MarketUtils.getTimefen(datachuo);
                    Log.i("test", "321==:更新了初始化数据完成");
                    EventBus.getDefault().post(new MessageDownload((short) 17, ConstUtils.DOWNLOAD_SUCCESSFUL_STOCK));
                    i_size = 0;

                }

            }

        }
    }

    /**
     * Returns true only for the codes listed before the first break, which fall through to the
     * assignment. "8100", the only code updateData requests, returns false, so its text is stored
     * through M_codeTypeUtils.
     */
    public boolean isStockBasic(String bodeycode) {
        boolean result = false;
        switch (bodeycode) {
            case "5140":
            case "5190":
            case "5160":
                //股票
            case "5110":
            case "5120":
            case "5130":
            case "5170":
            case "51a0":

            case "1100":
            case "1200":
            case "1101":
            case "1201":
            case "1206":
            case "120b":
            case "110c":
            case "120a":
            case "120c":
            case "1102":
            case "1103":
            case "1104":
            case "1109":
            case "1202":
            case "1203":
            case "1204":

                result = true;
                break;

            case "8100":
                break;
            case "5a00":
                break;
            case "5a0b":
                break;
            case "5a0c":
                break;
            case "5a0d":
                break;
            case "5a01":
                break;
            case "5a02":
                break;
            case "5a08":
                break;
            case "5a09":
                break;
            case "8200":

                break;
            case "5400":
                break;
            case "5500":
                break;
            case "5b00":
                break;
            case "5700":
                break;
            case "5900":
                break;
            case "5210":
                break;
            default:
                break;

        }
        return result;
    }

    /**
     * Posts message 9 right away after a failed download. Otherwise it posts message 9 with a 60 s
     * delay, and handling that message calls updateData again.
     */
    private void setTickListener() {
        if (!clent_flag) {
            clent_flag = true;
            Message message = new Message();
            message.what = 9;
            handler.sendMessage(message);
        } else {
            //1分钟后
            handler.sendEmptyMessageDelayed(9, 60000);
        }
    }

    /**
     * Starts true. HttpThread clears it when a file cannot be fetched.
     */
    private boolean clent_flag = true;

    /**
     * Volatile so that the connect thread sees the change made in onDestroy.
     */
    private volatile boolean destroyed = false;

    /**
     * An atomic test-and-clear of flag. When the heartbeat and the listener both detect a failure,
     * only the first caller gets true and reconnects, and the others get false. After
     * ConnectServerThread sets flag to true again, the next failure can win once more.
     */
    private synchronized boolean stopForReconnect() {
        if (!flag) {
            return false;
        }
        flag = false;
        return true;
    }
}
