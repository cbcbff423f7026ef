package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartMoveLineWaihuiTianyanDetailTimeView;

/**
 * The time of the bar under the futures K-line cursor, drawn as the forex chart draws it.
 */
public class KChartMoveLineDetailTimeViewFutures extends KChartMoveLineWaihuiTianyanDetailTimeView {

    public KChartMoveLineDetailTimeViewFutures(Context context) {
        super(context);
    }

    public void setHolder(KChartContainerFutures holder) {
        setHolder(holder, holder.mTimeSize);
    }
}
