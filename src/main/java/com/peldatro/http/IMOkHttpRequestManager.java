package com.peldatro.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client (OkHttp). Requests run in the background; a reply comes to the handler as
 * what, with arg1 = the HTTP status and obj = the body, and a request that got no reply as -what,
 * with obj = the error.
 */
public class IMOkHttpRequestManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static IMOkHttpRequestManager instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public interface ReqCallBack<T> {
        void onSuccess(T result);

        void onFailed(String errorMsg);
    }

    public static synchronized IMOkHttpRequestManager getInstance() {
        if (instance == null) {
            instance = new IMOkHttpRequestManager();
        }
        return instance;
    }

    /** GET with the params in the query string. */
    public void getByASyn(String url, Map<String, Object> params, Handler handler, int what) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), handler, what);
    }

    /** POST with the params as a JSON object. */
    public void postAsyn(String url, Map<String, Object> params, Handler handler, int what) {
        enqueue(post(url, params), handler, what);
    }

    /** POST with the params as a JSON object: onSuccess(body) on a 2xx reply, else onFailed. */
    public void getAccessTokenByASyn(String url, Map<String, Object> params, final ReqCallBack<String> callBack) {
        client.newCall(post(url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callBack.onSuccess(body);
                } else {
                    callBack.onFailed(body);
                }
            }
        });
    }

    private Request post(String url, Map<String, Object> params) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, gson.toJson(params))).build();
    }

    private void enqueue(Request request, final Handler handler, final int what) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(handler.obtainMessage(-what, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = handler.obtainMessage(what, response.body().string());
                message.arg1 = response.code();
                handler.sendMessage(message);
            }
        });
    }
}
