/*
 * Relays connectivity broadcasts to registered listeners through one shared instance. Registration
 * and removal run on the UI thread. The first listener added records the current network type and
 * registers the receiver with the application context, and removing the last listener unregisters
 * it. Each CONNECTIVITY_ACTION broadcast is checked after a one-second delay. Listeners hear
 * onDisconnected or onConnected only when the type differs from the last one recorded.
 */
package com.braredex.foreignexchangeeye.mt4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.util_tool.NetWorkUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络变化监听器
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    /**
     * Last network type announced. It is compared against in onReceive so unchanged types are not
     * reported again.
     */
    private NetWorkUtils.NetworkType mType;
    /**
     * As a HashSet, adding a listener twice keeps one entry, so the size check below does not
     * register the receiver a second time.
     */
    private final Set<NetWorkUtils.OnNetworkStatusChangedListener> mListeners = new HashSet<>();

    public static NetworkChangedReceiver getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void registerListener(NetWorkUtils.OnNetworkStatusChangedListener listener) {
        if (listener == null) return;
        // Posting to the UI thread keeps every change to mListeners and mType on the same thread
        // as onReceive's delayed task.
        NetWorkUtils.runOnUiThread(() -> {
            int preSize = mListeners.size();
            mListeners.add(listener);
            if (preSize == 0 && mListeners.size() == 1) {
                mType = NetWorkUtils.getNetworkType();
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                FXMyApplication.getInstance().registerReceiver(NetworkChangedReceiver.getInstance(), intentFilter);
            }
        });
    }

    boolean isRegistered(NetWorkUtils.OnNetworkStatusChangedListener listener) {
        if (listener == null) return false;
        return mListeners.contains(listener);
    }

    public void unregisterListener(final NetWorkUtils.OnNetworkStatusChangedListener listener) {
        if (listener == null) return;
        NetWorkUtils.runOnUiThread(() -> {
            int preSize = mListeners.size();
            mListeners.remove(listener);
            // Removing a listener that was never added leaves the size unchanged, so the receiver
            // stays registered.
            if (preSize == 1 && mListeners.size() == 0) {
                FXMyApplication.getInstance().unregisterReceiver(NetworkChangedReceiver.getInstance());
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals( intent.getAction())){
            // Reads the type one second after the broadcast. If several broadcasts end in the same
            // type, each delayed read compares it with mType, so that type is announced once.
            NetWorkUtils.runOnUiThreadDelayed(() -> {
                NetWorkUtils.NetworkType networkType = NetWorkUtils.getNetworkType();
                if (mType == networkType) return;
                mType = networkType;
                if (networkType == NetWorkUtils.NetworkType.NETWORK_NO) {
                    for (NetWorkUtils.OnNetworkStatusChangedListener listener : mListeners) {
                        listener.onDisconnected();
                    }
                } else {
                    for (NetWorkUtils.OnNetworkStatusChangedListener listener : mListeners) {
                        listener.onConnected(networkType);
                    }
                }
            }, 1000);
        }
    }

    private static class LazyHolder {
        /**
         * Created on the first call to getInstance. Class initialization makes this a single
         * instance.
         */
        private static final NetworkChangedReceiver INSTANCE = new NetworkChangedReceiver();
    }
}
