/*
 * Keeps one shared controller that runs a background HandlerThread and caches three kinds of data:
 * ex-rights entries parsed from a binary file fetched at most once per calendar day, stock rows
 * loaded from the LitePal database into a code-keyed map and a list, and a spread list plus a
 * sandbox time requested through NetworkConnectionController. Work is queued as messages on the
 * worker Handler, so downloads, parsing and database reads run off the main thread. Network
 * replies come back to that same Handler under the what codes passed with each request. An
 * EventBus event triggers a database reload, and a finished load is announced with another
 * EventBus post. Static helpers share one pooled HttpClient, decode little-endian ints and floats,
 * and detect repeated clicks.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.entity.SandBoxTimeBean;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.model.DiffListDataBean;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.util.StockFileCache;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.util_tool.SharedPreferencesUtils;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionController;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ExRightController {
    private static final String TAG = "fixbug";

    private static final int BUFFER_SIZE = 1024;

    private static final String CLASS = ExRightController.class.getSimpleName() + " ";

    /**
     * Shared by every download(String, File) call and built once in the static block with a
     * thread-safe pooled connection manager, so several threads can use it at the same time.
     */
    private static HttpClient sHttpClient;

    /**
     * Produces yyyyMMdd strings that callers parse into ints, so dates compare as plain numbers in
     * the device's default time zone; the parser and both cache-age checks use it.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    public static final int MSG_PARSE_EX_RIGHT_DATA = 4097;


    public static final String URL = "http://203.0.113.10:8088/除权数据.pwr";

    /**
     * One dated entry for a code: s_time holds a yyyyMMdd int, and the four floats are filled from
     * the entry's four float fields in file order as s_fGive, s_fPei, s_fPeiPrice, s_fProfit.
     */
    public static class Right {
        public int s_time;
        public float s_fProfit;
        public float s_fGive;
        public float s_fPei;
        public float s_fPeiPrice;

    }

    /**
     * All entries parsed for one code, in file order; code has any SH or SZ prefix removed.
     */
    public static class ExRight {
        public String code;
        public List<Right> list = new ArrayList<ExRightController.Right>();
    }


    /**
     * 事件回调函数
     */
    public interface CallBack {
        void callBack(Object data);
    }


    static {
        // Builds the shared client with at most 10 pooled connections in total and 8 per host, 60
        // s to wait for a free pooled connection, 20 s to connect and 30 s between reads; http on
        // port 80 and https on 443 are the only registered schemes.
        if (sHttpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(params, true);
            ConnManagerParams.setMaxTotalConnections(params, 10);
            ConnManagerParams.setTimeout(params, 60 * 1000);

            ConnPerRouteBean connPerRoute = new ConnPerRouteBean(8);
            ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            sHttpClient = new DefaultHttpClient(conMgr, params);
        }
        // Starting the click clock at class load means isDoubleClick returns true for a call made
        // within 1.5 s of the class first being used.
        lastClickTime = SystemClock.elapsedRealtime();
    }

    private static ExRightController s_Instance = null;

    /**
     * Rebuilt on the worker thread when MSG_PARSE_EX_RIGHT_DATA is handled, and returned as it is
     * by getExRight.
     */
    private HashMap<String, ExRight> mListExRight = new HashMap<String, ExRight>();
    private long sandboxtime = 259200L;//默认3天沙盒时间，服务器有可能限制时间
    /**
     * Raw JSON of the last accepted spread list, restored from SharedPreferences at construction
     * and replaced only when a reply parses with non-null content.
     */
    private String diffListStr = "";

    /**
     * Creates the instance lazily under the class lock; the constructor starts a worker thread and
     * registers with EventBus, so a second instance would add a second thread and a second
     * subscriber.
     */
    public static ExRightController getInstance() {
        if (s_Instance == null) {
            synchronized (ExRightController.class) {
                if (s_Instance == null)
                    s_Instance = new ExRightController();
            }
        }
        return s_Instance;
    }

    public void initExRight() {

    }


    /**
     * codeMap and mAllData hold the same database rows, keyed by stock code and in query order;
     * writes to them happen under mAllDataLock, though putAllData changes only the map.
     */
    private Map<String, AllData> codeMap = new HashMap<>();
    private List<AllData> mAllData = new ArrayList<>();
    private Object mAllDataLock = new Object();

    private Gson gson = new Gson();
    private HandlerThread mHandlerThread;
    private Handler mWorkHandler;

    /**
     * Sent by initAllData and by the EventBus handler; handling it forces initData(true).
     */
    public static final int MSG_GET_SQL_DATA = 4098;

    /**
     * elapsedRealtime of the last isDoubleClick call that returned false, or of class loading;
     * being static, it is shared by every caller.
     */
    private static long lastClickTime;

    private ExRightController() {

        // All Handler work runs on this one looper thread, so parse, database and reply messages
        // are handled one at a time in queue order.
        mHandlerThread = new HandlerThread("ExRightController_thread");
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case MSG_PARSE_EX_RIGHT_DATA:
                        // Dropping further queued copies merges a burst of requests into one
                        // download-and-parse pass.
                        mWorkHandler.removeMessages(MSG_PARSE_EX_RIGHT_DATA);
                        Log.i(TAG, "Handler MSG_PARSE_EX_RIGHT_DATA"
                                + " currentThread=" + Thread.currentThread().getName());

                        try {
                            // download returns the cache file even after a failed fetch; the file
                            // has then been deleted, read(File) returns null, and the old map is
                            // kept because clear only runs once a buffer is read.
                            File file = ExRightController.download(URL);
                            byte[] buffer = read(file);
                            if (buffer != null) {
                                mListExRight.clear();
                                // The first 12 bytes are skipped; each record is a 16-byte code
                                // field, of which only the first 8 bytes are used, then repeated
                                // groups of a 4-byte timestamp in seconds and four 4-byte floats,
                                // closed by a timestamp of zero or less.
                                int index = 12;
                                int buffer_len = buffer.length;
                                byte[] gpcode_b = new byte[8];
                                byte[] time_b = new byte[4];
                                byte[] peigu_b = new byte[4];
                                byte[] peig_profit_b = new byte[4];
                                byte[] give_b = new byte[4];
                                String gpcode = "";
                                int time = 0;
                                float peigu = 0.0f;
                                float peig_profit = 0.0f;
                                float give = 0.0f;
                                float price = 0.0f;
                                // Stops when fewer than 8 bytes remain for another code; if
                                // arraycopy runs past the end, the outer catch logs it and the map
                                // keeps the records put so far.
                                while (index + 8 <= buffer_len) {
                                    ExRight exRight = new ExRight();
                                    //gpcode，占16字节，只取前8字节
                                    System.arraycopy(buffer, index, gpcode_b, 0, 8);
                                    index += 16;
                                    gpcode = new String(gpcode_b, "UTF-8");
                                    // For example SH600000 becomes 600000, so lookups use the bare
                                    // code.
                                    if(gpcode.startsWith("SH") || gpcode.startsWith("SZ")) {
                                        gpcode = gpcode.substring(2);
                                    }
                                    exRight.code = gpcode;
                                    //time
                                    System.arraycopy(buffer, index, time_b, 0, 4);
                                    // Little-endian seconds; the inner loop reads one group per
                                    // pass until it meets a timestamp of zero or less.
                                    time = byteToInt(time_b);
                                    index += 4;
                                    while (time > 0) {
                                        Right right = new Right();
                                        //日期 ("格式:20180601")
                                        right.s_time = Integer.parseInt(format.format(new Date(time * 1000L)));

                                        //送股
                                        System.arraycopy(buffer, index, time_b, 0, 4);
                                        peigu = byteToFloat(time_b);
                                        index += 4;

                                        //配股
                                        System.arraycopy(buffer, index, peigu_b, 0, 4);
                                        peig_profit = byteToFloat(peigu_b);
                                        index += 4;

                                        //配股价
                                        System.arraycopy(buffer, index, peig_profit_b, 0, 4);
                                        give = byteToFloat(peig_profit_b);
                                        index += 4;

                                        System.arraycopy(buffer, index, give_b, 0, 4);
                                        price = byteToFloat(give_b);
                                        index += 4;

                                        right.s_fGive = peigu;
                                        right.s_fPei = peig_profit;
                                        right.s_fPeiPrice = give;
                                        right.s_fProfit = price;

                                        exRight.list.add(right);

                                        // Ends the record when the buffer is used up exactly, so
                                        // the last group needs no closing timestamp.
                                        if (index >= buffer_len) {
                                            break;
                                        }
                                        System.arraycopy(buffer, index, time_b, 0, 4);
                                        time = byteToInt(time_b);
                                        index += 4;
                                    }

                                    // Keyed by the stripped code; a later record with the same
                                    // code replaces the earlier one.
                                    mListExRight.put(gpcode, exRight);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.i(TAG, "Handler MSG_PARSE_EX_RIGHT_DATA Finish"
                                + " currentThread=" + Thread.currentThread().getName()
                                + " size=" + mListExRight.size());
                        break;
                    case MSG_GET_SQL_DATA:
                        Logx.d(CLASS + "Handler MSG_GET_SQL_DATA");
                        mWorkHandler.removeMessages(MSG_GET_SQL_DATA);
                        try {
                            // Forced, so the database is read again even if codeMap already has
                            // entries.
                            initData(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case -79://点差总列表请求失败
                        Logx.e(CLASS + "点差总列表 Error");
                        break;
                    case 79://点差总列表请求成功
                        try {
                            String diffListData = "";
                            // A reply with no body becomes an empty string, which Gson parses to
                            // null, so it ends in the NULL error branch.
                            if (msg.obj != null) {
                                diffListData = msg.obj.toString();
                            }
                            Logx.d(CLASS + "点差总列表 data=" + diffListData);
                            int updatetime = msg.arg1;
                            DiffListDataBean diffListDataBean = new Gson().fromJson(diffListData, DiffListDataBean.class);
                            // Only a reply with non-null content replaces the list, the cached
                            // string and the stored copy, so malformed JSON (caught below) or
                            // empty content keeps the previous data.
                            if (diffListDataBean != null && diffListDataBean.getContent() != null) {
                                ExRightController.this.diffListData = diffListDataBean.getContent();
                                setDiffListStr(diffListData);
                                ExRightController.saveDiffListString(diffListStr);
                                Logx.d(CLASS + "点差总列表 size=" + diffListDataBean.getContent().size());
                            } else {
                                Logx.e(CLASS + "点差总列表 NULL Error");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 104://沙盒时间配置请求成功
                        try {
                            // A reply without obj throws here and is caught, so the sandbox time
                            // stays as it was.
                            String configtimedata = msg.obj.toString();
                            Logx.d(CLASS + "沙盒时间由服务器这个文件配置:" + configtimedata);

                            SandBoxTimeBean sandBoxTimeBean = gson.fromJson(configtimedata, SandBoxTimeBean.class);
                            if (sandBoxTimeBean != null && !TextUtils.isEmpty(sandBoxTimeBean.getSandboxTime())) {
                                // A non-numeric value throws from parseLong and is caught, leaving
                                // sandboxtime unchanged; a valid value is written with commit so
                                // the next construction restores it.
                                long configSandboxTime = Long.parseLong(sandBoxTimeBean.getSandboxTime());
                                sandboxtime = configSandboxTime;
                                FXMyApplication.getInstance().getSharedPreferences("app_lock_three_day",
                                        Context.MODE_PRIVATE).edit().putLong("app_lock_three_day_sandboxtime",
                                        sandboxtime).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Registration turns on onEventMainThread; the isRegistered check avoids the exception
        // EventBus throws on a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            // diffListData is still null here, so getDiffListStr always sends a spread-list
            // request, while the restored string serves callers until the reply arrives.
            setDiffListStr(readDiffListString());
            getDiffListStr();
            // Restores the last server-provided sandbox time, with the same fallback as the
            // field's initial value.
            sandboxtime = FXMyApplication.getInstance().getSharedPreferences("app_lock_three_day",
                    Context.MODE_PRIVATE).getLong("app_lock_three_day_sandboxtime",
                    259200L);
            ApplicationInfo appinfo = FXMyApplication.getInstance().getPackageManager().getApplicationInfo(FXMyApplication.getInstance().getPackageName(), 0);
            // The debuggable flag is only logged.
            if ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Logx.i(CLASS + "mDebug=true");
            } else {
                Logx.i(CLASS + "mDebug=false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageDownload msg) {
        // Type 17 schedules a forced database reload 100 ms later on the worker thread; copies
        // still queued when one is handled are removed, so a burst leads to one reload.
        if (msg.m_nType == 17) {
            mWorkHandler.sendEmptyMessageDelayed(MSG_GET_SQL_DATA, 100);
        }
    }

    public void checkExRight() {

    }

    /**
     * 初始化数据：从数据库读取数据，并请求沙盒时间配置
     */
    public void initAllData() {
        // Only the main process loads the database and asks for the sandbox time; in any other
        // process this does nothing.
        if (StockInitController.isMainProcess()) {
            mWorkHandler.sendEmptyMessageDelayed(MSG_GET_SQL_DATA, 0);
            getSandboxTimeConfig();
        }
    }

    public void getSandboxTimeConfig() {
        // 104 is the what value that the sandbox branch of the worker Handler handles.
        NetworkConnectionController.getSandboxTimeConfig(mWorkHandler, 104);
    }

    /**
     * 获取单个stockCode的信息
     */
    public AllData getAllData(String stockCode) {
        // Returns null for a code that is not cached; the lock keeps the lookup from overlapping
        // the map being cleared and refilled.
        synchronized (mAllDataLock) {
            return codeMap.get(stockCode);
        }
    }

    /**
     * 获取所有数据，没有数据时重新初始化
     */
    public List<AllData> getAllData() {
        // An empty cache starts StockInitController.startInit but still returns the current empty
        // list at once; the same list object is returned, not a copy.
        if (mAllData == null || mAllData.size() <= 0) {
            StockInitController.getInstance().startInit();
        }
        return mAllData;
    }


    /**
     * 从数据库中获取所有数据
     */
    public void initData(boolean reInit) {

        // Without reInit, a filled cache makes this a no-op apart from the log line.
        if (reInit || codeMap.size() <= 0) {
            List<AllData> list = LitePal.findAll(AllData.class);
            // A null query result leaves both caches as they were; otherwise mAllData becomes the
            // query's own list.
            if (list != null) {
                synchronized (mAllDataLock) {
                    codeMap.clear();
                    for (int ii = 0; ii < list.size(); ii++) {
                        AllData item = list.get(ii);
                        codeMap.put(item.getStock_code(), item);
                    }
                    mAllData = list;
                }
            }
            Logx.d(CLASS + "initData refresh");
            // This check runs outside the lock; an empty result hands the work to
            // StockInitController.startInit instead of posting the loaded event.
            if (mAllData.size() > 0) {
                //数据库读完，数据回调
                EventBus.getDefault().post(new MessageDownload((short) 4369, ""));
            } else {
                StockInitController.getInstance().startInit();
            }
        }
        Logx.d(CLASS + "initData size=" + codeMap.size() + " force=" + reInit);
    }

    /**
     * 放入单个对象
     */
    public void putAllData(String stockCode, AllData allData) {
        // Adds or replaces one map entry only; the list returned by getAllData() is not changed.
        synchronized (mAllDataLock) {
            codeMap.put(stockCode, allData);
        }
    }


    public HashMap<String, ExRight> getExRight() {
        // Returns the live map, which the worker thread clears and refills during a parse.
        return mListExRight;
    }

    public static String format(float f, int digit) {
        // Locale.US keeps '.' as the decimal point; for example format(3.14159f, 2) gives 3.14.
        return String.format(Locale.US, "%." + digit + "f", f);
    }

    public static void println(String msg) {
        try {
            // Appends msg and a newline to a fixed log file on external storage, first deleting
            // the file once it is over 10 * 1024 * 1024 = 10485760 bytes; any failure, such as a
            // missing directory, is ignored.
            File right = new File("/sdcard/crash/waihuitianyan_guoji/" + File.separator + "right" + ".txt");
            if (right.length() > 10 * 1024 * 1024) {
                right.delete();
            }
            OutputStream out = new FileOutputStream(right, true);
            try {
                out.write(msg.getBytes());
                out.write('\n');

                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the whole stream in 100-byte chunks and always closes it; returns null for a null
     * stream or a read error, and an empty array for an empty stream.
     */
    public static byte[] read(InputStream inputStream) {
        if (inputStream != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[100];
                int num;
                while ((num = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    outputStream.write(buffer, 0, num);
                }
                return outputStream.toByteArray();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Little-endian, with b[0] as the lowest byte: {0x10, 0x27, 0, 0} gives 0x2710 = 10000; b must
     * hold at least four bytes.
     */
    public static int byteToInt(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static float byteToFloat(byte[] b) {
        // Reads those bits as an IEEE 754 float: {0, 0, 0x80, 0x3F} gives 0x3F800000 = 1.0f.
        return Float.intBitsToFloat(byteToInt(b));
    }

    /**
     * True only when the cache file exists, is non-empty and was last modified today; any
     * exception gives false, and the cache directory is created as a side effect.
     */
    public static boolean isDownload() {
        try {
            String root;
            // Uses the external cache when StockFileCache reports one, else the internal cache;
            // download makes the same choice, so both see the same file.
            if (StockFileCache.isHaveExternal()) {
                root = FXMyApplication.getInstance().getExternalCacheDir().getAbsolutePath();
            } else {
                root = FXMyApplication.getInstance().getCacheDir().getAbsolutePath();
            }
            File dir = new File(root + File.separator + "除权");
            File file = new File(root + File.separator + "除权" + File.separator + "除权数据.pwr");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //文件存在且为当日修改，视为已下载
            if (file.exists() && file.length() > 0 && file.lastModified() > 0) {
                long modified = file.lastModified();
                int now = Integer.parseInt(format.format(new Date()));
                int fileTime = Integer.parseInt(format.format(new Date(modified)));
                FunctionHelper.logD("isDownload 除权数据" + " now=" + now + " modify=" + fileTime);
                // Compares yyyyMMdd ints, so a file written just before midnight counts as stale a
                // minute later.
                if (now == fileTime) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches again when the cache file is missing, empty or from an earlier day. It returns the
     * File even when that fetch failed, in which case the file has been deleted, and returns null
     * only if resolving the cache directory throws.
     */
    public static File download(String location) {
        File file = null;
        try {
            String root;
            if (StockFileCache.isHaveExternal()) {
                root = FXMyApplication.getInstance().getExternalCacheDir().getAbsolutePath();
            } else {
                root = FXMyApplication.getInstance().getCacheDir().getAbsolutePath();
            }
            File dir = new File(root + File.separator + "除权");
            file = new File(root + File.separator + "除权" + File.separator + "除权数据.pwr");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //判断文件是否下载完成，如果下载了，判断是否删除本地文件，没下载直接请求下载
            if (file.exists() && file.length() > 0 && file.lastModified() > 0) {
                long modified = file.lastModified();
                int now = Integer.parseInt(format.format(new Date()));
                int fileTime = Integer.parseInt(format.format(new Date(modified)));
                FunctionHelper.logD("除权数据" + " now=" + now + " modify=" + fileTime);
                if (now != fileTime) {//不是当日数据，重新下载
                    // A failed fetch deletes the file outright, so no stale or partly written copy
                    // is parsed.
                    if (!download(URL, file)) {
                        file.delete();
                    }
                }
            } else {
                if (!download(URL, file)) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns true only for a 200 response whose body was fully copied to file; other statuses
     * return false without touching file, and errors are logged and return false. The finally
     * block closes both streams and consumes the entity so the pooled connection is released.
     */
    public static boolean download(String url, File file) {
        HttpGet req = new HttpGet(url);
        HttpResponse resp = null;
        HttpEntity entity = null;
        InputStream ins = null;
        BufferedOutputStream os = null;
        try {
            FunctionHelper.logD("download 除权数据" + "  start");
            resp = sHttpClient.execute(req);
            entity = resp.getEntity();
            if (HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
                if (entity != null) {
                    byte[] b = new byte[BUFFER_SIZE];
                    int read = 0;
                    ins = entity.getContent();
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    while ((read = ins.read(b)) != -1) {
                        os.write(b, 0, read);
                    }
                    os.flush();
                    FunctionHelper.logD("download 除权数据" + "  ok");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FunctionHelper.logE("除权数据" + "  download " + "ERROR");
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * A missing file makes FileInputStream throw, which is caught and gives null.
     */
    public static byte[] read(File file) {
        try {
            return read(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With update true a spread-list request is sent, but the string returned is the one cached
     * before the reply; the new value arrives later through the Handler's 79 branch.
     */
    public String getDiffListStr(boolean update) {
        if (update) {
            NetworkConnectionController.GetHXSpreads(mWorkHandler, 79);
        }
        return diffListStr;
    }

    public String getDiffListStr() {
        try {
            // Sends a request only when there is no cached string or no parsed list; after a
            // restart the string comes from SharedPreferences but the list is null, so one request
            // is still made.
            if (TextUtils.isEmpty(diffListStr) || diffListData == null || diffListData.size() <= 0) {
                NetworkConnectionController.GetHXSpreads(mWorkHandler, 79);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffListStr;
    }

    public void setDiffListStr(String diffListStr) {
        this.diffListStr = diffListStr;
    }

    /**
     * Parsed content of the last accepted spread list; it is kept only in memory, and only the raw
     * string is stored.
     */
    private List<DiffListDataBean.ContentBean> diffListData = null;

    /**
     * Stored in the SharedPreferences file diffListStr under the key of the same name;
     * readDiffListString reads it back with an empty default.
     */
    public static void saveDiffListString(String diffListStr) {
        SharedPreferencesUtils.putStringValue(FXMyApplication.getInstance(),
                "diffListStr", "diffListStr", diffListStr);
    }

    public static String readDiffListString() {
        return SharedPreferencesUtils.getStringValue(FXMyApplication.getInstance(),
                "diffListStr", "diffListStr", "");
    }


    public long getSandboxtime() {
        return sandboxtime;
    }

    /**
     * Changes only the in-memory value; the next construction restores the stored one.
     */
    public void setSandboxtime(long sandboxtime) {
        this.sandboxtime = sandboxtime;
    }

    /**
     * SystemClock.elapsedRealtime() 从开机到现在的毫秒（手机睡眠(sleep)的时间也包括在内）
     * SystemClock.uptimeMillis() 从开机到现在的毫秒（不包括手机睡眠(sleep)的时间）
     * System.currentTimeMillis() 1970 January 1, UTC. 到现在的毫秒（java中一般获取时间的方法）
     */

    public static boolean isDoubleClick() {
        // Returns true when less than 1500 ms have passed since the last accepted call, and then
        // leaves lastClickTime as it is, so the window runs from the first click. With
        // lastClickTime at 1000, a call at 2000 gives 1000 ms and true; a call at 2600 gives 1600
        // ms and false, and moves lastClickTime to 2600.
        long tempTime = SystemClock.elapsedRealtime();
        long dd = tempTime - lastClickTime;
        if (dd > 0 && dd < 1500) {
            return true;
        }
        lastClickTime = tempTime;
        return false;
    }
}
