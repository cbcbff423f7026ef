package com.vallatec.fx_hang_qing_library.optional.socket;

import com.vallatec.fx_hang_qing_library.optional.controller.ResponseController;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The text push socket's client (spreads and quotes, SocketGregController): each frame is a line of UTF-8 text, in
 * both directions. A reader thread hands each frame it receives to ResponseController with the trader code and
 * callback of the last send; it ends, and mConnected turns false, when the server closes or the socket fails.
 */
public class TCPClientGreg implements Runnable {
    private static final String CLASS = "TCPClientGreg ";

    public static TCPClientGreg client;
    public boolean mConnected = false;
    private final Socket socket = new Socket();
    private volatile String traderCode;
    private volatile SpreadCallback callback;

    /** Told each spread of the last send's trader code: {"n": symbol, "spread": the spread, one decimal}. */
    public interface SpreadCallback {
        void callback(Map<String, String> params);
    }

    public TCPClientGreg(String ip, int port) throws Throwable {
        socket.connect(new InetSocketAddress(ip, port), 10000);
        mConnected = true;
        new Thread(this, "TCPClientGreg").start();
    }

    public static void closeSocket() {
        if (client != null) {
            client.mConnected = false;
            try {
                client.socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void send(String data, String traderCode, SpreadCallback callback) throws Exception {
        this.traderCode = traderCode;
        this.callback = callback;
        OutputStream out = socket.getOutputStream();
        out.write((data + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String frame;
            while (mConnected && (frame = reader.readLine()) != null) {
                ResponseController.getInstance().handle(frame, traderCode, callback);
            }
        } catch (Exception e) {
            Logx.e(CLASS + "run " + e.getMessage());
        } finally {
            mConnected = false;
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
