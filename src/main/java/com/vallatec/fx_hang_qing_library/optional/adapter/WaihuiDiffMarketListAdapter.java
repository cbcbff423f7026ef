/*
 * Builds list rows that show an instrument's name, sell price, bid price and spread, and tints
 * each price's background by comparing it with a second snapshot that is looked up in the map by
 * the same name key. The constructor reads night mode, the DIN font and the color resources once.
 * getView then reuses a ViewHold stored as the row tag, applies colors for the current mode, and
 * fills in the prices. Rows with an empty bid or sell string show "--". For other rows, the sell
 * and bid prices are parsed, formatted to 5 places, and two characters near the end are enlarged.
 */
package com.vallatec.fx_hang_qing_library.optional.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.model.DiffMarketDataBean;

import java.util.List;
import java.util.Map;

/**
 * 外汇市场适配器
 */
public class WaihuiDiffMarketListAdapter extends BaseAdapter {


    private Map<String,DiffMarketDataBean.ContentBean> map;
    private List<DiffMarketDataBean.ContentBean> list;
    private Context mContext;
    /**
     * Shared by every getView call and overwritten each time, so it only points at the row
     * currently being bound.
     */
    private ViewHold holder;
    private boolean isNightOrDayMode;
    private Typeface createFromAsset;
    
    //颜色
    private int colorUp,colorDown, colorCalm,colorHeat;

    public WaihuiDiffMarketListAdapter(List<DiffMarketDataBean.ContentBean> list, Map<String,DiffMarketDataBean.ContentBean> map, Context mContext) {
        this.list = list;
        this.map = map;
        this.mContext = mContext;
        isNightOrDayMode = AboutController.getNightModle(mContext);
        createFromAsset = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.otf");
        colorUp = mContext.getResources().getColor(R.color.stock_list_red);
        colorDown = mContext.getResources().getColor(R.color.stock_list_green);
        colorCalm = mContext.getResources().getColor(R.color.stock_list_calm);
        colorHeat = mContext.getResources().getColor(R.color.stock_list_heat);
    }

    /**
     * Returns BaseAdapter's default of 1. Together with getItemViewType returning 0, every row
     * uses the single item layout, so any recycled convertView can be reused.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Negative positions return null. A position at or beyond list.size() still reaches
        // List.get and throws IndexOutOfBoundsException.
        if (position >= 0 && list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_waihui_market_list_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);

            holder.sell_price = (TextView) convertView.findViewById(R.id.sell_price);
            holder.list_item_group = (RelativeLayout) convertView.findViewById(R.id.list_item_group);
            holder.buy_price = (TextView) convertView.findViewById(R.id.buy_price);
            holder.list_item_line = convertView.findViewById(R.id.list_item_line);

            holder.code = (TextView) convertView.findViewById(R.id.tv_code);
            // The code view stays hidden. name and code are both set from getN() further down, so
            // the row shows the same text only once.
            holder.code.setVisibility(View.GONE);
            holder.diff = (TextView) convertView.findViewById(R.id.tv_diff);
            holder.sell_price.setTypeface(createFromAsset);
            holder.buy_price.setTypeface(createFromAsset);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }
        int color = 0;
        int textColor = 0;
        // Night mode uses fixed hex colors for the text and a night selector for the background.
        // Day mode reads colors from resources and uses the day selector.
        if (isNightOrDayMode) {
            color = Color.parseColor("#e92f30");
            int color2 = Color.parseColor("#00ff00");
            textColor = Color.parseColor("#afafaf");
            int trendtrader_default = R.drawable.trendtrader_default;
            holder.name.setTextColor(0xfffefefe);
            holder.code.setTextColor(0xff606669);
            holder.list_item_group.setBackgroundResource(R.drawable.selector_dazong_item_click);
        } else {
            holder.name.setTextColor(0xff424242);
            holder.code.setTextColor(0xffa9a9a9);
            color = mContext.getResources().getColor(R.color.stock_list_red);
            int color2 = mContext.getResources().getColor(R.color.stock_list_green);
            textColor = mContext.getResources().getColor(R.color.stock_list_gray);
            int trendtrader_default = R.drawable.trendtrader_default;
            holder.list_item_group.setBackgroundResource(R.drawable.selector_global_item_click_day);
        }
        //获取主数据
        DiffMarketDataBean.ContentBean contentBean = list.get(position);
        //获取对比用的数据
        DiffMarketDataBean.ContentBean diffContentBean = map.get(contentBean.getN());

        String code = contentBean.getN();
        String name = code;

        holder.name.setText(name);
        holder.code.setText(code);
        double sellPrice = 0;
        double buyPrice = 0;
        // Either price missing blanks the whole row. Both text colors end up white, because the
        // white setTextColor calls run after the textColor ones.
        if(TextUtils.isEmpty(contentBean.getBid()) || TextUtils.isEmpty(contentBean.getSel())){
            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
            holder.sell_price.setTextColor(textColor);
            holder.buy_price.setTextColor(textColor);
            holder.sell_price.setText("--");
            holder.buy_price.setText("--");
            holder.diff.setText("--");
            holder.sell_price.setTextColor(0xFFFFFFFF);
            holder.buy_price.setTextColor(0xFFFFFFFF);
        }else{
            try{
                // Bid is parsed before sell. If only sell fails to parse, buyPrice keeps its
                // parsed value and sellPrice stays 0.
                buyPrice = Double.parseDouble(contentBean.getBid());
                sellPrice = Double.parseDouble(contentBean.getSel());
            }catch (Exception e){
                e.printStackTrace();
            }
            //设置颜色
            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
            holder.sell_price.setTextColor(0xFFFFFFFF);
            holder.buy_price.setTextColor(0xFFFFFFFF);
            if(diffContentBean != null){
                //解析失败时沿用当前价格
                double newBuyPrice = buyPrice;
                double newSellPrice = sellPrice;
                try{
                    newBuyPrice = Double.parseDouble(diffContentBean.getBid());
                    // If the snapshot's bid parses but its sell does not, newSellPrice keeps the
                    // current sellPrice and the sell background stays equal.
                    newSellPrice = Double.parseDouble(diffContentBean.getSel());
                }catch (Exception e){
                    e.printStackTrace();
                }
                //卖价
                if (newSellPrice < sellPrice) {
                    if (!ColorController.isUpRed(mContext)) {
                        holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                    } else {
                        holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                    }

                } else if (newSellPrice > sellPrice) {
                    if (!ColorController.isUpRed(mContext)) {
                        holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                    } else {
                        holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                    }
                } else if (newSellPrice == sellPrice) {
                    holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                }
                //买价
                if (newBuyPrice < buyPrice) {
                    if (!ColorController.isUpRed(mContext)) {
                        holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                    } else {
                        holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                    }
                } else if (newBuyPrice > buyPrice) {
                    if (!ColorController.isUpRed(mContext)) {
                        holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                    } else {
                        holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                    }
                } else if (newBuyPrice == buyPrice) {
                    holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                }
            }
            //点差
            String diff = contentBean.getSpread();
            holder.diff.setText(diff);
            //卖价赋值
            double sellValues = 0.0;
            try {
                // The sell string is parsed again here, so a failed parse shows 0 formatted to 5
                // places instead of "--".
                sellValues = Double.parseDouble(contentBean.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpannableString sellString = new SpannableString(StockChartUtility.formatPrice2(sellValues, 5));
            int sellStringLen = sellString.length();

            // Only strings longer than 3 characters get the span. Example: if the formatted text
            // is "1.23456" (length 7), the span covers indices 4 to 5, "45", at 18dp, and the last
            // digit keeps the normal size.
            if(sellStringLen > 3){
                sellString.setSpan(new AbsoluteSizeSpan(18, true), sellStringLen - 3, sellStringLen - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.sell_price.setText(sellString);

            //买价赋值
            double buyValues = 0.0;
            try {
                buyValues = Double.parseDouble(contentBean.getBid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpannableString buyString = new SpannableString(StockChartUtility.formatPrice2(buyValues, 5));
            int buyStringLen = buyString.length();
            if(buyStringLen > 3){
                // Uses the same span rule as the sell price, applied to the formatted bid.
                buyString.setSpan(new AbsoluteSizeSpan(18, true), buyStringLen - 3, buyStringLen - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.buy_price.setText(buyString);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated. icon
     * and list_item_line are looked up but never changed in getView.
     */
    static class ViewHold {
        ImageView icon;
        public View list_item_line;
        TextView name;
        TextView code;
        RelativeLayout list_item_group;
        TextView sell_price;
        TextView buy_price;
        TextView diff;
    }


}
