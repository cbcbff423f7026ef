package com.jalvafen;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the time machine's list: SmartRefreshLayout's classic header.
 */
public class ClassicsIMHeader extends ClassicsHeader {

    public ClassicsIMHeader(Context context) {
        super(context);
    }
}
