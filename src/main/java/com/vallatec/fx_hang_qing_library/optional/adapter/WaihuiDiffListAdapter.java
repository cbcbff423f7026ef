/*
 * Binds the spread list. Each row shows a trader's name and three spreads, picked from the
 * trader's D entries by symbol name. getView compares each parsed spread with the same trader's
 * entry in oldMap and chooses a background. It uses the equal drawable when either value is
 * missing or the two are equal, and otherwise the greater or less drawable. The adapter only reads
 * the list and oldMap, so the caller updates them and then calls notifyDataSetChanged.
 */
package com.vallatec.fx_hang_qing_library.optional.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.controller.WaihuiDiffDataController;
import com.vallatec.fx_hang_qing_library.optional.model.DiffListDataBean;

import java.util.HashMap;
import java.util.List;

/**
 * 外汇点差列表适配器: a row per trader, its name and its EURUSD, XAUUSD and OILUSD spreads (one decimal, "--" when it
 * has none). A spread that a push changed is marked against the value before it (oldMap, by trader code): rising
 * red and falling green, or the other way round when up is green (ColorController).
 */
public class WaihuiDiffListAdapter extends BaseAdapter {
    /**
     * Sets the column order: index i fills the i-th spread view, so EURUSD goes to tv_1.
     */
    private static final String[] SYMBOLS = {WaihuiDiffDataController.EURUSD, WaihuiDiffDataController.XAUUSD, WaihuiDiffDataController.OILUSD};
    private final List<DiffListDataBean.ContentBean> list;
    private final HashMap<String, DiffListDataBean.ContentBean> oldMap;
    private final Context mContext;
    private final Typeface createFromAsset;

    public WaihuiDiffListAdapter(List<DiffListDataBean.ContentBean> list, Context mContext, HashMap<String, DiffListDataBean.ContentBean> oldMap) {
        this.list = list;
        this.mContext = mContext;
        this.oldMap = oldMap;
        // Loaded once per adapter, and applied to the spread views only when a row is inflated.
        createFromAsset = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.otf");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] spreads;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_waihui_diff_list_item_layout, parent, false);
            spreads = new TextView[]{convertView.findViewById(R.id.tv_1), convertView.findViewById(R.id.tv_2), convertView.findViewById(R.id.tv_3)};
            for (TextView spread : spreads) {
                spread.setTypeface(createFromAsset);
            }
            // The three spread views are cached in the tag, while tv_name is looked up again on
            // every bind.
            convertView.setTag(spreads);
        } else {
            spreads = (TextView[]) convertView.getTag();
        }
        // Read on every bind, so a night-mode switch shows as soon as the rows rebind.
        boolean night = AboutController.getNightModle(mContext);
        convertView.setBackgroundResource(night ? R.drawable.selector_dazong_item_click : R.drawable.selector_global_item_click_day);
        DiffListDataBean.ContentBean bean = list.get(position);
        TextView name = convertView.findViewById(R.id.tv_name);
        name.setText(bean.getGys());
        name.setTextColor(night ? 0xfffefefe : 0xff424242);
        // A trader with no entry under its code in oldMap keeps all three spreads on the equal
        // background.
        DiffListDataBean.ContentBean old = oldMap.get(bean.getCode());
        for (int i = 0; i < SYMBOLS.length; i++) {
            Double value = spread(bean, SYMBOLS[i]);
            Double before = old == null ? null : spread(old, SYMBOLS[i]);
            spreads[i].setText(value == null ? "--" : DrawHelper.formatNumber(value, 1));
            int background = R.drawable.base_waihui_diff_equal_bg;
            // Compares the parsed values, not the one-decimal text, so 2.41 after 2.44 still
            // counts as changed although both show "2.4".
            if (value != null && before != null && !value.equals(before)) {
                // A rise with up red, or a fall with up green, gives the greater drawable. For
                // example, 1.5 after 1.2 with up red is true == true, so greater; the same change
                // with up green is true == false, so less.
                background = (value > before) == ColorController.isUpRed(mContext)
                        ? R.drawable.base_waihui_diff_greater_bg : R.drawable.base_waihui_diff_less_bg;
            }
            // Set on every bind so that a recycled view drops the previous row's mark.
            spreads[i].setBackgroundResource(background);
        }
        return convertView;
    }

    /** The trader's spread of a symbol, null when it has none. */
    private static Double spread(DiffListDataBean.ContentBean bean, String symbol) {
        // The first D entry with a matching name decides. A missing list, no match, or an s that
        // is null or not a number gives null, which shows as "--".
        if (bean.getD() != null) {
            for (DiffListDataBean.ContentBean.DBean d : bean.getD()) {
                if (d != null && symbol.equals(d.getN())) {
                    try {
                        return Double.parseDouble(d.getS());
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
