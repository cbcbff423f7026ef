/*
 * Runs the init download on one background HandlerThread. startInit and startInitStock only post a
 * message, and the handler drops any further queued requests before it calls initStock, so
 * repeated calls collapse into one run. initStock stamps the date, then fetches, parses and saves
 * each code type's list in order. The first failure ends the run, so the done marker and the event
 * are written only after every list loads. checkAppLock and isMainProcess do not depend on this
 * flow.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.ConstUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.M_codeTypeUtils;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.MyStockBasic;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Downloads the init list of each code type and stores it (MyStockBasic, the code type's info), one run at a
 * time on its own thread; a finished run marks the day's init done and posts MessageDownload 17.
 */
public class StockInitController {
    private static final String CLASS = "StockInitController ";
    /**
     * The only message the work handler acts on; its contents are ignored.
     */
    private static final int MSG_INIT_STOCK = 0x2001;
    /** The code types whose init lists are loaded: forex, and the commodity futures of the futures detail. */
    private static final List<String> CODE_TYPES = Arrays.asList("8100", "5a00");

    /**
     * Created lazily. The constructor starts the worker thread, and nothing shown stops that
     * thread.
     */
    private static StockInitController s_Instance;
    private final Handler mWorkHandler;

    public static StockInitController getInstance() {
        if (s_Instance == null) {
            synchronized (StockInitController.class) {
                if (s_Instance == null) {
                    s_Instance = new StockInitController();
                }
            }
        }
        return s_Instance;
    }

    private StockInitController() {
        HandlerThread thread = new HandlerThread("StockInitController_thread");
        thread.start();
        mWorkHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Pending requests queued behind this one are discarded; the single run that
                // follows covers them.
                removeMessages(MSG_INIT_STOCK);
                initStock();
            }
        };
    }

    /** 首次初始化（数据库没有数据时） */
    public void startInit() {
        startInitStock();
    }

    /** 重新下载初始化数据 */
    public void startInitStock() {
        mWorkHandler.sendEmptyMessage(MSG_INIT_STOCK);
    }

    /** 网络恢复时检查应用锁：重新读取服务器配置的沙盒时间 */
    public void checkAppLock() {
        ExRightController.getInstance().getSandboxTimeConfig();
    }

    /**
     * Compares the name of this process with the package name. If the process list is null or does
     * not contain this pid, the result is true.
     */
    public static boolean isMainProcess() {
        Context context = FXMyApplication.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return true;
    }

    private void initStock() {
        Context context = FXMyApplication.getInstance();
        // The date stamp is written before any download, so it stays written even when a list
        // fails.
        BasicUtils.setDataChuoString(context, BasicUtils.saveDate());
        for (int i = 0; i < CODE_TYPES.size(); i++) {
            String json = BasicUtils.getString(ConstUtils.INIT_CODETYPE＿URL + CODE_TYPES.get(i) + ".txt");
            // A null or empty body, or a parse that returns false, ends the run. That list and any
            // later ones are not saved, while lists saved earlier stay saved.
            if (json == null || json.isEmpty() || !MyStockBasic.getChushihuaData(json, i, CODE_TYPES)) {
                Logx.e(CLASS + "init list " + CODE_TYPES.get(i) + " not loaded");
                return;
            }
            M_codeTypeUtils.saveM_codeTypeInfo(context, CODE_TYPES.get(i), json);
        }
        // Reached only after every code type has loaded. The date, the marker and the event are
        // then written in this order.
        BasicUtils.setDataString(context, BasicUtils.getSystemData());
        BasicUtils.setBiaoshi(context, "wancheng");
        EventBus.getDefault().post(new MessageDownload((short) 17, ConstUtils.DOWNLOAD_SUCCESSFUL_STOCK));
    }
}
