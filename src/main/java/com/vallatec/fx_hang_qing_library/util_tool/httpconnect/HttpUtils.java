/*
 * Two network helpers: one opens a plain GET stream to a URL, the other packs push-token data into
 * form fields and hands them to MyHttpPostThread with the caller's handler and type.
 */
package com.vallatec.fx_hang_qing_library.util_tool.httpconnect;

import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Returns null on any failure, including a bad URL, a 5-second timeout, or an error status
     * that makes getInputStream throw; the caller must check for null and close the stream.
     */
    public static InputStream getInputStream(String path) {
        InputStream is = null;
        URL url = null;
        try {
            url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            is = connection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public void initPush(long user_id, long is_offline, String token, Handler handler, int type) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("token", token);
            // type is a fixed code, while method "Token.add" and the JSON text travel as two
            // separate form fields; a JSONException is only printed, so keys already put are still
            // sent.
            jsonObject.put("type", "008002");
            jsonObject.put("is_offline", is_offline);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.add(new BasicNameValuePair("method", "Token.add"));
        list.add(new BasicNameValuePair("content", jsonObject.toString()));
        new MyHttpPostThread(list, handler, type).start();
    }

}
