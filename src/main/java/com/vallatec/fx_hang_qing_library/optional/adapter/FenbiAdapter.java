/*
 * Shows intraday ticks as rows of time, price and volume in three equal columns. Each tick stores
 * its price as an integer scaled by 10 to the stock's decimal length. updateListData encodes a
 * live quote that way and getView decodes it, so both rely on the same StockData. The tick list is
 * the caller's own list, which updateListData appends to in place.
 */
package com.vallatec.fx_hang_qing_library.optional.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.baseview.BaseDetailsViewWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AnsStockTickDate;

import java.util.List;

/**
 * The tick list of a detail screen, one row a tick: its time, its price coloured against the
 * previous close, and its volume.
 */
public class FenbiAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AnsStockTickDate> mList;
    /**
     * Each tick's price is compared with this value to pick its colour.
     */
    private final double mPreClose;
    private final Typeface mTypeface;
    private final String mOpenCloseTime;
    private final StockData mStockData;

    public FenbiAdapter(Context context, List<AnsStockTickDate> list, short codeType, double preClose, Typeface typeface,
                        String openCloseTime, MyRealTime2 realTime, StockData stockData) {
        mContext = context;
        mList = list;
        mPreClose = preClose;
        mTypeface = typeface;
        mOpenCloseTime = openCloseTime;
        mStockData = stockData;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Adds the tick of a real-time quote: its second of the day's sessions, price and the volume since the last quote. */
    public void updateListData(String nSecond, double price, double volDiff) {
        AnsStockTickDate tick = new AnsStockTickDate();
        // Seconds become whole minutes, truncated, so "5430" gives 90. A non-numeric string throws
        // NumberFormatException before anything is added.
        tick.setM_nTime((short) (Integer.parseInt(nSecond) / 60));
        // Rounds the price to its stored integer form: 1.23456 with decimal length 5 gives 123456,
        // which getView divides back out.
        tick.setM_lNewPrice((int) Math.round(price * Math.pow(10, mStockData.getmDecimalLen())));
        // The volume is truncated to an int, so 12.9 becomes 12.
        tick.setM_lCurrent((int) volDiff);
        mList.add(tick);
        // Redraws the list so that the appended tick shows as the last row.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // A new row gets three text views of width 0 and weight 1, so they share the width
        // equally. A recycled row keeps its children, and only their texts and the price colour
        // change below.
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setPadding(Dip.dip10, Dip.dip3, Dip.dip10, Dip.dip3);
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(mContext);
                text.setTypeface(mTypeface);
                text.setTextSize(12);
                text.setGravity(i == 0 ? Gravity.LEFT : Gravity.RIGHT);
                row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        AnsStockTickDate tick = mList.get(position);
        // Undoes the scaling of updateListData: 123456 with decimal length 5 gives 1.23456.
        double price = tick.getM_lNewPrice() / Math.pow(10, mStockData.getmDecimalLen());
        ((TextView) row.getChildAt(0)).setText(StockChartUtility.formatTime(BaseDetailsViewWaihuiTianyan.getStockDataTimes(mOpenCloseTime, tick.getM_nTime())));
        TextView priceText = (TextView) row.getChildAt(1);
        priceText.setText(StockChartUtility.formatPrice(price, mStockData.getmRealLen()));
        priceText.setTextColor((int) StockChartUtility.getFiveColor(price, mPreClose));
        ((TextView) row.getChildAt(2)).setText(String.valueOf(tick.getM_lCurrent()));
        return row;
    }
}
