package com.vallatec.fx_hang_qing_library.optional.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * The period menu of the forex detail: one row a period, tagged with its index in
 * mMinPeriodArray, each handing the click to the listener.
 */
public class SelectWaihuiKlineTimePopupWindow extends PopupWindow {
    /** The periods: the minute chart, 1, 5, 15, 30 and 60 minutes, 4 hours, day, week, month. */
    public static String[] mMinPeriodArray = {"分时", "1分", "5分", "15分", "30分", "60分", "4小时", "日K", "周K", "月K"};

    public SelectWaihuiKlineTimePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xfff3f3f7);
        for (int i = 0; i < mMinPeriodArray.length; i++) {
            TextView item = new TextView(context);
            item.setText(mMinPeriodArray[i]);
            item.setTextColor(0xff222222);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(Dip.dip20, Dip.dip8, Dip.dip20, Dip.dip8);
            item.setTag(i);
            item.setOnClickListener(itemsOnClick);
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
