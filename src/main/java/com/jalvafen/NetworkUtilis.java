package com.jalvafen;

import android.os.Handler;

import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.velsania.wikibit.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the time machine to its API host (settings: timemachine_url). Replies come to the handler
 * as IMOkHttpRequestManager sends them: what with arg1 = the HTTP status and obj = the JSON body, or
 * -what when no reply came. A url or date that is null or "" narrows nothing.
 */
public class NetworkUtilis {

    private static void get(String path, Map<String, Object> params, Handler handler, int what) {
        IMOkHttpRequestManager.getInstance().getByASyn(
                FXMyApplication.getContext().getString(R.string.timemachine_url) + "/" + path, params, handler, what);
    }

    /**
     * One page of a trader's snapshots by month, newest first, narrowed to a site (originalUrl) and a
     * month: {success, data:{total (months), result:[{monthDate "X年Y月", urls:[{wIco, bWIco}]}]}}.
     */
    public static void Jalvafen_ListData(String code, String url, String date, String pageIndex, String pageSize,
                                         Handler handler, int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("url", url == null ? "" : url);
        params.put("date", date == null ? "" : date);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        get("list", params, handler, what);
    }

    /** The sites of a trader's snapshots, in a month when given: {data:{result:[{url, originalUrl}]}}. */
    public static void Get_Shiguangurl_Data(String code, String date, Handler handler, int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("date", date == null ? "" : date);
        get("urls", params, handler, what);
    }

    /** The months that hold snapshots, newest first: {success, data:{result:["yyyy-MM"]}}. */
    public static void Get_ShiguangRiqi_Data(Handler handler, int what) {
        get("dates", new HashMap<String, Object>(), handler, what);
    }
}
