/*
 * Keeps one TCP connection to ConstUtils.ISA on port 8881 alive by running every socket step as a
 * message on a private HandlerThread, so connect, heartbeat and send never overlap. startConnect
 * queues a connect; a successful connect queues the login packet and starts a heartbeat tick that
 * repeats every 5 seconds. Each tick sends Tcp_Conn_Controller.pantPackage(). From the second tick
 * after a connect, a tick forces a reconnect if the heartbeat time is over 12 seconds old. That
 * time is written only through setmSocketHeartTime.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.socket.TCPClientBrooke;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.ConstUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.Tcp_Conn_Controller;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * socket连接管理控制类
 */

public class SocketBrookeController {

    private static final String CLASS = "SocketBrookeController ";

    private static final int port = 8881;
    private static final String ip = ConstUtils.ISA;

    /**
     * These what-codes let removeMessages and hasMessages collapse repeated connect and heartbeat
     * requests.
     */
    private static final int MSG_SOCKET_LIVE_HEART = 0x1000;

    public static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat format_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private static SocketBrookeController s_Instance = null;

    /**
     * Wall-clock millis of the last proof of life, compared with now by isHeartOK; while it is 0,
     * isHeartOK returns false.
     */
    private long mSocketHeartTime = 0;
    /**
     * 0 means no heartbeat tick has run since the current client was created; otherwise it holds
     * that tick's time as a 14-digit yyyyMMddHHmmss number.
     */
    private double mSocketConnectTime = 0f;

    /**
     * Logs mSocketConnectTime with all its digits, where plain string concatenation of a double
     * that large would print it in E notation.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));

    //////////////////////////////////////
    private static final int MSG_START_CONNECT_SOCKET = 0x1001;
    private static final int MSG_SEND_DATA = 0x1002;
    /**
     * Started in the constructor; every message handled below runs on this one thread, one at a
     * time.
     */
    private final HandlerThread mHandlerThread = new HandlerThread("SocketBrookeController_thread");
    private final Handler mWorkHandler;


    public static SocketBrookeController getInstance() {
        if (s_Instance == null) {
            synchronized (SocketBrookeController.class) {
                if (s_Instance == null) {
                    s_Instance = new SocketBrookeController();
                }
            }
        }
        return s_Instance;
    }

    private SocketBrookeController() {
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {

                    switch (msg.what) {
                        case MSG_START_CONNECT_SOCKET:

                            // Entering the connect step cancels any other queued connect requests,
                            // so bursts from heartbeat ticks and failed sends collapse into this
                            // one run.
                            SocketBrookeController.this.mWorkHandler.removeMessages(MSG_START_CONNECT_SOCKET);

                            Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET 111 isConnect=" + SocketBrookeController.this.isConnect()
                                    + " isNetConnected=" + NetworkUtil.isNetworkConnected(FXMyApplication.getContext()));
                            try {

                                // 创建
                                if (TCPClientBrooke.client != null && TCPClientBrooke.client.mConnected) {
                                    Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET already running");
                                } else {
                                    // 关闭
                                    TCPClientBrooke.closeSocket();

                                    // 创建
                                    if (NetworkUtil.isNetworkConnected(FXMyApplication.getContext())) {
                                        TCPClientBrooke.client = new TCPClientBrooke(ip, port);
                                        // Resetting to 0 makes the next tick record this
                                        // connection's start instead of judging it by a heartbeat
                                        // time left from the previous client.
                                        SocketBrookeController.this.mSocketConnectTime = 0f;
                                        // Pending sends are dropped before the login is queued; in
                                        // the other order the login itself would be discarded, and
                                        // data queued for the old client would go out after it.
                                        Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET create ok");

                                        //丢弃尚未发出的旧数据
                                        SocketBrookeController.this.mWorkHandler.removeMessages(MSG_SEND_DATA);
                                        //登录
                                        send(Tcp_Conn_Controller.tcpLogin());
                                        // 启动心跳
                                        SocketBrookeController.this.mWorkHandler.removeMessages(MSG_SOCKET_LIVE_HEART);
                                        // Restarting the heartbeat here gives the new connection a
                                        // full 5 seconds before its first tick.
                                        SocketBrookeController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 5000);
                                    } else {
                                        // Offline: no client is made, and the tick in 3 seconds
                                        // finds no connection and queues this connect step again,
                                        // so retries repeat until the network returns.
                                        SocketBrookeController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 3000);
                                    }
                                }


                            } catch (Throwable t) {
                                t.printStackTrace();
                                // A failed connect is tried again by the heartbeat tick, as when offline.
                                SocketBrookeController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 3000);
                            }

                            Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET 222 isConnect=" + SocketBrookeController.this.isConnect());
                            break;
                        case MSG_SOCKET_LIVE_HEART:

                            // Cancels other queued ticks so that the reschedule at the end of this
                            // step carries the 5-second chain.
                            SocketBrookeController.this.mWorkHandler.removeMessages(MSG_SOCKET_LIVE_HEART);

                            Logx.i(CLASS + "Handler MSG_SOCKET_LIVE_HEART isConnect=" + SocketBrookeController.this.isConnect()
                                    + " heartTime=" + format_time.format(new Date(SocketBrookeController.this.mSocketHeartTime)));
                            // 心跳到期
                            if (TCPClientBrooke.client != null && TCPClientBrooke.client.mConnected) {
                                // 启动
                                if (SocketBrookeController.this.mSocketConnectTime == 0f) {
                                    // The first tick of a new client only records when it started,
                                    // so the heartbeat check first runs one tick later.
                                    SocketBrookeController.this.mSocketConnectTime = Double.parseDouble(format_time.format(new Date()));// 记录连接时间
                                    Logx.i(CLASS + "Handler MSG_SOCKET_LIVE_HEART mSocketConnectTime=" + decimalFormat.format(SocketBrookeController.this.mSocketConnectTime));
                                }
                                // 判断连接状态
                                else if (!isHeartOK()) {
                                    // With no heartbeat time in 12 seconds the client is marked
                                    // dead and a reconnect is queued, which runs before the pant
                                    // package queued just after it.
                                    TCPClientBrooke.client.mConnected = false;
                                    SocketBrookeController.this.mWorkHandler.sendEmptyMessage(MSG_START_CONNECT_SOCKET);// 开始连接
                                }
                                // 发送心跳包，保持长连接
                                SocketBrookeController.this.send(Tcp_Conn_Controller.pantPackage());
                            } else {
                                // Without a connected client every tick asks for a connect; the
                                // connect step's removeMessages keeps repeats from piling up.
                                SocketBrookeController.this.mWorkHandler.sendEmptyMessage(MSG_START_CONNECT_SOCKET);// 开始连接
                            }
                            // 继续心跳
                            SocketBrookeController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 5000);
                            break;
                        case MSG_SEND_DATA:

                            try {
                                // Data that arrives here while disconnected is dropped, not kept
                                // for later.
                                if (msg.obj != null) {
                                    byte[] data = (byte[]) msg.obj;
                                    Logx.i(CLASS + "Handler MSG_SEND_DATA data.length=" + data.length + " isConnect=" + isConnect());
                                    if (TCPClientBrooke.client != null && TCPClientBrooke.client.mConnected) {
                                        TCPClientBrooke.client.send(data);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logx.e(CLASS + "Handler MSG_SEND_DATA Error=" + e.getMessage());

                            }
                            // A send made while disconnected schedules a connect in 10 seconds
                            // unless one is already queued, so each failed send does not add
                            // another.
                            if (!isConnect() && !SocketBrookeController.this.mWorkHandler.hasMessages(MSG_START_CONNECT_SOCKET)) {
                                SocketBrookeController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_START_CONNECT_SOCKET, 10 * 1000);
                            }

                            break;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logx.e(CLASS + "Handler Error=" + e.getMessage());

                }
            }

        };
    }

    /**
     * Only queues the connect step; the work runs later on the handler thread, so isConnect may
     * still be false right after this returns.
     */
    public void startConnect() {
        mWorkHandler.sendEmptyMessage(MSG_START_CONNECT_SOCKET);
    }

    public void send(byte[] data) {
        mWorkHandler.obtainMessage(MSG_SEND_DATA, data).sendToTarget();
    }

    /**
     * Runs a heartbeat tick as soon as possible; because a tick cancels other ticks and then
     * reschedules itself, this also restarts the 5-second chain from now.
     */
    public void sendHeart() {
        mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 0);
    }

    /**
     * 0 until the first heartbeat tick after a connect, then a yyyyMMddHHmmss number, not epoch
     * millis.
     */
    public double getSocketConnectTime() {
        return mSocketConnectTime;
    }

    public boolean isConnect() {
        if (TCPClientBrooke.client != null && TCPClientBrooke.client.mConnected) {
            return true;
        }
        return false;
    }


    public long getmSocketHeartTime() {
        return mSocketHeartTime;
    }

    public void setmSocketHeartTime(long mSocketHeartTime) {
        this.mSocketHeartTime = mSocketHeartTime;
    }

    /**
     * 判断心跳是否正常
     */
    public boolean isHeartOK() {
        long milli = System.currentTimeMillis();
        // Alive only if the last heartbeat time is under 12 seconds old; e.g. set at 1,000 ms and
        // checked at 12,999 gives 11,999 and passes, while at 13,000 it fails.
        if (milli - mSocketHeartTime < 12000) {
            return true;
        }
        Logx.e(CLASS + "current=" + format_time.format(new Date(milli)) + " mSocketHeartTime=" + format_time.format(new Date(mSocketHeartTime)));
        return false;
    }


}
