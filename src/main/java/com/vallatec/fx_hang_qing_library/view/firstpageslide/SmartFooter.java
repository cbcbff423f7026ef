package com.vallatec.fx_hang_qing_library.view.firstpageslide;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The "load more" footer of the library's pull-to-refresh lists.
 */
public class SmartFooter extends ClassicsFooter {

    public SmartFooter(Context context) {
        super(context);
    }
}
