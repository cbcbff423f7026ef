/*
 * Keeps one TCP connection to the spreads_push_host string resource on port 48900 alive, doing
 * every socket step as a message on a private HandlerThread. startConnect queues a connect in the
 * main process only, and after each connect attempt a heartbeat tick runs every 6 seconds. Each
 * tick sends "Heart", posts MessageGregSocket on the first tick of a new client, and reconnects
 * when the heartbeat time is over 12 seconds old. ResponseController sets that time when it parses
 * a heartbeat reply or a packet with records. A connectivity receiver registered at construction
 * updates the Wi-Fi and connected flags on each broadcast.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.model.MessageGregSocket;
import com.vallatec.fx_hang_qing_library.optional.socket.TCPClientGreg;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * socket连接管理控制类
 */

public class SocketGregController {

    private static final String CLASS = "SocketGregController ";

    private static final int port = 48900;
    /**
     * Read from the application's resources when the class loads, so FXMyApplication must already
     * have its context at the first use of this class.
     */
    private static final String ip = FXMyApplication.getContext().getString(R.string.spreads_push_host);

    private static final int MSG_SOCKET_LIVE_HEART = 0x1000;

    public static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat format_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private static SocketGregController s_Instance = null;

    /**
     * Written by ResponseController through setmSocketHeartTime on whatever thread calls handle,
     * and read on the handler thread by isHeartOK.
     */
    private long mSocketHeartTime = 0;
    /**
     * 0 until the first tick after a new client; then that tick's time as a yyyyMMddHHmmss number,
     * which also gates the one-time MessageGregSocket post.
     */
    private double mSocketConnectTime = 0f;

    private DecimalFormat decimalFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));


    //////////////////////////////////////
    private static final int MSG_START_CONNECT_SOCKET = 0x1001;
    private static final int MSG_SEND_DATA = 0x1002;
    private final HandlerThread mHandlerThread = new HandlerThread("SocketGregController_thread");
    private final Handler mWorkHandler;

    /**
     * Written only by checkNetStatus from connectivity broadcasts; both stay false until the first
     * broadcast arrives.
     */
    private boolean mIsNetConnected = false;
    private boolean mIsWifi = false;


    public static SocketGregController getInstance() {
        if (s_Instance == null) {
            synchronized (SocketGregController.class) {
                if (s_Instance == null) {
                    s_Instance = new SocketGregController();
                }
            }
        }
        return s_Instance;
    }

    private SocketGregController() {

        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case MSG_START_CONNECT_SOCKET:

                            SocketGregController.this.mWorkHandler.removeMessages(MSG_START_CONNECT_SOCKET);
                            // The log shows the cached mIsNetConnected, while the decision below
                            // asks NetworkUtil afresh, so the two can differ.
                            Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET 111 isConnect=" + SocketGregController.this.isConnect() + " isNetConnected=" + SocketGregController.this.mIsNetConnected);
                            try {

                                // 创建
                                if (TCPClientGreg.client != null && TCPClientGreg.client.mConnected) {
                                    Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET already running");
                                } else {
                                    // 关闭
                                    TCPClientGreg.closeSocket();

                                    // 创建
                                    if (NetworkUtil.isNetworkConnected(FXMyApplication.getInstance().getApplicationContext())) {
                                        TCPClientGreg.client = new TCPClientGreg(ip, port);
                                        SocketGregController.this.mSocketConnectTime = 0f;
                                        Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET create ok");
                                    } else {
                                        // Offline: the 3-second tick wins over the 6-second one
                                        // queued below, since each tick starts by removing all
                                        // other queued ticks.
                                        SocketGregController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 3000);
                                    }
                                }


                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            // Queued after every connect attempt, including one that was skipped
                            // or threw, so the heartbeat chain always restarts from here.
                            SocketGregController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 6000);

                            Logx.i(CLASS + "Handler MSG_START_CONNECT_SOCKET 222 isConnect=" + SocketGregController.this.isConnect());
                            break;
                        case MSG_SOCKET_LIVE_HEART:

                            SocketGregController.this.mWorkHandler.removeMessages(MSG_SOCKET_LIVE_HEART);

                            Logx.i(CLASS + "Handler MSG_SOCKET_LIVE_HEART isConnect=" + SocketGregController.this.isConnect() + " heart time=" + format_time.format(new Date(SocketGregController.this.mSocketHeartTime)));
                            // 心跳到期
                            if (TCPClientGreg.client != null && TCPClientGreg.client.mConnected) {
                                // 启动
                                if (SocketGregController.this.mSocketConnectTime == 0f) {
                                    // The first tick of a new client records its start and posts
                                    // MessageGregSocket(0, "") to EventBus subscribers; the
                                    // 12-second check starts one tick later.
                                    SocketGregController.this.mSocketConnectTime = Double.parseDouble(format_time.format(new Date()));// 记录连接时间
                                    Logx.i(CLASS + "Handler MSG_SOCKET_LIVE_HEART mSocketConnectTime=" + decimalFormat.format(SocketGregController.this.mSocketConnectTime));
                                    EventBus.getDefault().post(
                                            new MessageGregSocket(
                                                    0,
                                                    ""
                                            )
                                    );
                                }
                                // 判断连接状态
                                else if (!isHeartOK()) {

                                    // With no heartbeat time in 12 seconds the client is marked
                                    // dead and a reconnect is queued; the "Heart" send below is
                                    // still queued after it.
                                    TCPClientGreg.client.mConnected = false;
                                    SocketGregController.this.mWorkHandler.sendEmptyMessage(MSG_START_CONNECT_SOCKET);// 开始连接
                                }
                                // 发送心跳包，保持长连接
                                SocketGregController.this.send("Heart");
                            } else {
                                // No connected client: ask for a connect; repeated asks collapse
                                // in the connect step.
                                SocketGregController.this.mWorkHandler.sendEmptyMessage(MSG_START_CONNECT_SOCKET);// 开始连接
                            }
                            // 继续心跳
                            SocketGregController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 6000);
                            break;
                        case MSG_SEND_DATA:

                            try {
                                if (msg.obj != null) {
                                    // This send step carries Strings, and payloads that arrive
                                    // while disconnected are dropped.
                                    String data = (String) msg.obj;
                                    Logx.i(CLASS + "Handler MSG_SEND_DATA data=" + data + " isConnect=" + isConnect());
                                    if (TCPClientGreg.client != null && TCPClientGreg.client.mConnected) {
                                        // Uses the traderCode and callback of the three-argument
                                        // send queued last before this message. The plain
                                        // send(data) reuses whatever was stored before.
                                        TCPClientGreg.client.send(data,traderCode,callback);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logx.e(CLASS + "Handler MSG_SEND_DATA Error=" + e.getMessage());
                                // A failed write queues an extra tick in 10 seconds; if an earlier
                                // tick runs first, it cancels this one.
                                SocketGregController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 10000);
                            }
                            // Disconnected with no tick pending: start one in 10 seconds so
                            // reconnecting resumes even if the heartbeat chain had stopped.
                            if (!isConnect() && !SocketGregController.this.mWorkHandler.hasMessages(MSG_SOCKET_LIVE_HEART)) {
                                SocketGregController.this.mWorkHandler.sendEmptyMessageDelayed(MSG_SOCKET_LIVE_HEART, 10000);
                            }

                            break;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logx.e(CLASS + "Handler Error=" + e.getMessage());

                }
            }

        };

        //注册网络连接状态监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered with the application context, so broadcasts arrive regardless of which screen
        // is showing.
        FXMyApplication.getInstance().registerReceiver(mNetStatusReceiver, intentFilter);

    }

    /**
     * As an instance field initializer it is assigned before the constructor body runs, so it is
     * non-null when registered above.
     */
    private BroadcastReceiver mNetStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //判断网络连接状态
            checkNetStatus();
            // checkAppLock runs on every connectivity broadcast that finds a connected network,
            // not only on a change from offline to online.
            if (mIsNetConnected) {
                StockInitController.getInstance().checkAppLock();//网络恢复时检查应用锁
            }

        }
    };

    /**
     * 判断网络连接方式
     */
    private boolean checkNetStatus() {
        // Returns and caches the state; an exception leaves both flags as they were.
        try {
            ConnectivityManager manager = (ConnectivityManager) FXMyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

            //网络是否连接
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {//未连接
                mIsNetConnected = false;
                mIsWifi = false;
            } else {
                // A present but unconnected network, e.g. one still connecting, counts as offline
                // and never as Wi-Fi.
                mIsNetConnected = networkInfo.isConnected();

                if (mIsNetConnected) {
                    //wifi或移动
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        mIsWifi = true;
                    } else {
                        mIsWifi = false;
                    }
                } else {
                    mIsWifi = false;
                }
            }

            Logx.i(CLASS + "checkNetStatus mIsWifi=" + mIsWifi + " mIsNetConnected=" + mIsNetConnected);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mIsNetConnected;
    }

    public void startConnect() {
        // In any other process this call does nothing.
        if (StockInitController.isMainProcess()) {//主进程
            mWorkHandler.sendEmptyMessage(MSG_START_CONNECT_SOCKET);
        }
    }

    public void send(String data) {
        mWorkHandler.obtainMessage(MSG_SEND_DATA, data).sendToTarget();
    }

    /**
     * These fields are set on the worker thread, in the queue just ahead of each three-argument
     * send's message, so each send goes out with its own caller's values.
     */
    TCPClientGreg.SpreadCallback callback;
    String traderCode;

    /**
     * Both the field update and the send are queued, so neither has happened when this returns,
     * and the connection state when the send step runs decides whether data is written.
     */
    public void send(String data, String traderCode, TCPClientGreg.SpreadCallback callback) {
        mWorkHandler.post(() -> {
            this.callback = callback;
            this.traderCode = traderCode;
        });
        mWorkHandler.obtainMessage(MSG_SEND_DATA, data).sendToTarget();
    }

    public double getSocketConnectTime() {
        return mSocketConnectTime;
    }

    public boolean isConnect() {
        if (TCPClientGreg.client != null && TCPClientGreg.client.mConnected) {
            return true;
        }
        return false;
    }

    /**
     * True only while the last broadcast showed a connected Wi-Fi network.
     */
    public boolean isWifi() {
        return mIsWifi;
    }

    public boolean isNetConnected() {
        return mIsNetConnected;
    }

    /**
     * Asks ConnectivityManager directly instead of using the cached flag; returns false for a null
     * context or no active network.
     */
    public boolean isNetConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                isConnected = mNetworkInfo.getState() == NetworkInfo.State.CONNECTED ? true : false;
            }
        }
        return isConnected;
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
        long milli = new Date().getTime();
        // Uses the same 12-second window as SocketBrookeController, but ticks here every 6
        // seconds, so the check fails after about two tick intervals without a reply.
        if (milli - mSocketHeartTime < 12000) {
            return true;
        }
        Logx.e(CLASS + "current=" + format_time.format(new Date(milli)) + " mSocketHeartTime=" + format_time.format(new Date(mSocketHeartTime)));
        return false;
    }


}
