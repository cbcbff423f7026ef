/*
 * Inflates base_trader_env_item into this LinearLayout once, in the constructor, and keeps its two
 * text views, so setData can be called again on the same row to show another bean's name and
 * value.
 */
package com.vallatec.fx_hang_qing_library.traderpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.model.TradeExperienceBeanWrapper;

/**
 * A row of a trader's environment details: what is measured, and its value on the right.
 */
public class TraderEnvItemView extends LinearLayout {
    private final TextView tv_name;
    private final TextView tv_value;

    public TraderEnvItemView(Context context) {
        super(context);
        // Passing this as the root attaches the layout's views under this row, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.base_trader_env_item, this);
        tv_name = findViewById(R.id.tv_name);
        tv_value = findViewById(R.id.tv_value);
    }

    public void setData(TradeExperienceBeanWrapper.ContentBean.ResultBean.DetailsBean bean) {
        tv_name.setText(bean.getName());
        tv_value.setText(bean.getValue());
    }
}
