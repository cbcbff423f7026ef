/*
 * Builds a grid of label and value pairs in code, two pairs to a horizontal row inside a vertical
 * layout, and fills in the values from a quote with setBottomView. mValues follows the order of
 * LABELS, so each label's index is also its value's index. show and hide only change the
 * visibility.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * The futures quote's further figures, shown and hidden under the header: open, previous close,
 * previous settlement, the last trade's volume, and the volume traded at the ask (outer) and at
 * the bid (inner). Two figures a row, each after its label.
 */
public class FuturesPankouPopGroup extends LinearLayout {
    private static final String[] LABELS = {"开盘", "昨收", "昨结", "现手", "外盘", "内盘"};
    private final TextView[] mValues = new TextView[LABELS.length];

    public FuturesPankouPopGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < LABELS.length; i++) {
            // Each even index opens a new row, so the six labels make three rows; the row just
            // added is then fetched as the last child.
            if (i % 2 == 0) {
                addView(new LinearLayout(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout row = (LinearLayout) getChildAt(getChildCount() - 1);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextSize(12);
            label.setTextColor(0xff858c93);
            label.setPadding(Dip.dip10, Dip.dip3, 0, Dip.dip3);
            // The label and the value both have zero width and weight 1, so each row is split into
            // four equal cells.
            row.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mValues[i] = new TextView(context);
            mValues[i].setTextSize(12);
            mValues[i].setTextColor(0xff222222);
            mValues[i].setGravity(Gravity.RIGHT);
            mValues[i].setPadding(0, Dip.dip3, Dip.dip10, Dip.dip3);
            row.addView(mValues[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Shows the figures of the quote, prices with the data's decimals. */
    public void setBottomView(MyRealTime2 quote, StockData data) {
        // A missing open or previous close shows as 0 with the data's real-price decimals; the
        // settlement price uses the formatPrice overload that also takes the decimal length.
        mValues[0].setText(StockChartUtility.formatPrice(quote.getM_lOpen() == null ? 0 : quote.getM_lOpen(), data.getmRealLen()));
        mValues[1].setText(StockChartUtility.formatPrice(quote.getM_lPreClose1() == null ? 0 : quote.getM_lPreClose1(), data.getmRealLen()));
        mValues[2].setText(StockChartUtility.formatPrice(quote.getM_lPreJieSuanPrice(), data.getmDecimalLen(), data.getmRealLen()));
        // The last trade's volume and the outer and inner volumes go through
        // DrawHelper.formatSpecialNumber unchanged.
        mValues[3].setText(DrawHelper.formatSpecialNumber(quote.getM_nHand()));
        mValues[4].setText(DrawHelper.formatSpecialNumber(quote.getM_lOutside()));
        mValues[5].setText(DrawHelper.formatSpecialNumber(quote.getM_lInside()));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
