package com.jalvafen;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;

/**
 * The "load more" footer of the time machine's list: the library's footer.
 */
public class SmartJalvafenFooter extends SmartFooter {

    public SmartJalvafenFooter(Context context) {
        super(context);
    }
}
