package com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;

/**
 * Keeps the init list of a non-stock code type; the same store as StockBasic's.
 */
public class M_codeTypeUtils {

    public static void saveM_codeTypeInfo(Context context, String codeType, String json) {
        StockBasic.saveM_codeTypeInfo(context, codeType, json);
    }
}
