package com.vallatec.fx_hang_qing_library.util_tool.https_controller;

import android.os.Handler;

import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests to the market API host (settings: market_api_url), one path per method. Replies come to
 * the handler as IMOkHttpRequestManager sends them: what with arg1 = the HTTP status and obj = the
 * JSON body, or -what when no reply came.
 */
public class NetworkConnectionController {

    private static String url(String path) {
        return FXMyApplication.getContext().getString(R.string.market_api_url) + "/" + path;
    }

    private static void get(String path, Map<String, Object> params, Handler handler, int what) {
        IMOkHttpRequestManager.getInstance().getByASyn(url(path), params, handler, what);
    }

    /** The spreads of all traders: {content:[{code, gys, d:[{n, s}]}]}. */
    public static void GetHXSpreads(Handler handler, int what) {
        get("GetHXSpreads", new HashMap<String, Object>(), handler, what);
    }

    /** One trader's spread history of a symbol: {content:{n, d:[{t, s}]}}. */
    public static void GetHXSpreadDetails(Handler handler, int what, String code, String symbol) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("symbol", symbol);
        get("GetHXSpreadDetails", params, handler, what);
    }

    /** One trader's market quotes: {content:[{n, bid, sel, spread, swapbid, swapsel}]}. */
    public static void GetHXMarket(Handler handler, int what, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        get("GetHXMarket", params, handler, what);
    }

    /**
     * A trader's ranking data by method (GetRankExp, GetRankSP, GetRankHQ, GetTraderOvernight):
     * {content:{result:{figureData, xAxis, details}}}.
     */
    public static void GetTraderSubData(Handler handler, int what, int type, String code, String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("code", code);
        params.put("method", method);
        get("GetTraderSubData", params, handler, what);
    }

    /** The sandbox (trial) time config: {sandboxTime:"<seconds>"}. */
    public static void getSandboxTimeConfig(Handler handler, int what) {
        get("getSandboxTimeConfig", new HashMap<String, Object>(), handler, what);
    }

    /** Logs a visit to a trader's page (posted). */
    public static void Record_UserData(String type, String code, String source, Handler handler, int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("code", code);
        params.put("source", source);
        IMOkHttpRequestManager.getInstance().postAsyn(url("Record_UserData"), params, handler, what);
    }

    /** The images of a complaint: per uploaded picture its URL and the name of its file. */
    public static ArrayList<Map<String, String>> Bound_Listdata(List<String> paths, List<String> urls) {
        ArrayList<Map<String, String>> images = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            Map<String, String> image = new HashMap<>();
            image.put("url", urls.get(i));
            image.put("name", new File(paths.get(i)).getName());
            images.add(image);
        }
        return images;
    }
}
