package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartWaihuiTianyanContentLayout;

/**
 * The content area of the futures K-line chart, with the forex chart's gestures: drag, pinch, and
 * scrolling on while the cursor is held at either end.
 */
public class KChartContentLayoutFutures extends KChartWaihuiTianyanContentLayout {

    public KChartContentLayoutFutures(Context context) {
        super(context);
    }
}
