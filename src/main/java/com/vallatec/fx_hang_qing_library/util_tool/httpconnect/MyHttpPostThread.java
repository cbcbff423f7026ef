package com.vallatec.fx_hang_qing_library.util_tool.httpconnect;

import android.os.Handler;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * HttpPostThread to the token API (settings: token_url), where the push-token calls go.
 */
public class MyHttpPostThread extends HttpPostThread {

    public MyHttpPostThread(List<NameValuePair> params, Handler handler, int type) {
        super(params, handler, type, BasicUtils.gettoken_data(FXMyApplication.getContext()));
    }
}
