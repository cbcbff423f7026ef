package com.vallatec.fx_hang_qing_library.view;

import android.content.Context;

import java.util.HashMap;

/**
 * The pull-to-refresh header of the spread screens: SmartRefreshLayout's classic header. It is handed the
 * screen's texts from Dart, but the first commit names none of their keys for the header, so it keeps the
 * library's own texts.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context, HashMap<String, String> translate) {
        super(context);
    }
}
