/*
 * Renders one list row per entry of the AllData list, showing its name and code, with quote data
 * taken from the MyRealTime2 list at the same position. The map holds an earlier quote per code,
 * and each new buy and sell price is compared against it to pick a background drawable and an up
 * or down arrow. getView reuses recycled rows through a ViewHold stored as the view tag. It then
 * applies the day or night text colors and row background, and fills the price and spread fields
 * or falls back to "--" placeholders. The lists and map are kept by reference, not copied, so
 * changes the caller makes are read on the next getView.
 */
package com.vallatec.fx_hang_qing_library.optional.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;

import java.util.List;
import java.util.Map;

/**
 * Row count comes from the AllData list, while quotes are looked up by the same index in listReal,
 * so the two lists must stay position-aligned for prices to match names.
 */
public class BaseWaihuiTianyanListAdapter extends BaseAdapter {
    private List<AllData> list;
    private List<MyRealTime2> listReal;
    private Context mContext;
    private boolean isNightOrDayMode;
    private Map<String, MyRealTime2> map;
    /**
     * Reassigned on every getView call to the current row's holder, so it only refers to the row
     * being bound during that call.
     */
    private ViewHold holder;

    /**
     * Leaves isNightOrDayMode false, so rows use the day colors until setInNightOrDayMode is
     * called. The typeface asset is loaded once here and reused for every inflated row.
     */
    public BaseWaihuiTianyanListAdapter(Context context2, List<MyRealTime2> listreal, List<AllData> listequ, Map<String, MyRealTime2> stockmap) {
        this.list = listequ;
        this.listReal = listreal;
        this.mContext = context2;
        this.map = stockmap;
        createFromAsset =Typeface.createFromAsset(context2.getAssets(), "fonts/DIN-Medium.otf");
    }

    /**
     * Same as the other constructor but sets the display mode up front; true selects the night
     * color branch in getView.
     */
    public BaseWaihuiTianyanListAdapter(Context context2, List<MyRealTime2> listreal, List<AllData> listequ, boolean isNightOrDayMode1,
                                        Map<String, MyRealTime2> stockmap) {
        this.list = listequ;
        this.listReal = listreal;
        this.mContext = context2;
        this.isNightOrDayMode = isNightOrDayMode1;
        this.map = stockmap;
        createFromAsset =Typeface.createFromAsset(context2.getAssets(), "fonts/DIN-Medium.otf");
    }

    /**
     * Only stores the flag; rows already on screen keep their colors until they are bound again by
     * getView.
     */
    public void setInNightOrDayMode(boolean boo) {
        this.isNightOrDayMode = boo;
    }

    /**
     * A null list yields zero rows, which keeps getView, and its unguarded list.get calls, from
     * running.
     */
    public int getCount() {
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    /**
     * Returns null only when the list is null; an out-of-range position on a non-null list throws
     * from List.get.
     */
    public Object getItem(int position) {
        if (this.list != null) {
            return this.list.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    Typeface createFromAsset;
    /**
     * Binding order is holder lookup, mode colors, name and code, then prices, so every field a
     * recycled row may still show from its old item is rewritten.
     */
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view;
        int defaultLogoIconId = 0;

        // The typeface is set only when a row is first inflated; recycled rows keep it because the
        // same TextViews are reused.
        if (convertView == null) {
            holder = new ViewHold();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.base_waihui_list_item_layout, null);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.sell_price = (TextView) view.findViewById(R.id.sell_price);
            holder.list_item_group = (RelativeLayout) view.findViewById(R.id.list_item_group);
            holder.buy_price = (TextView) view.findViewById(R.id.buy_price);
            holder.list_item_line = (View) view.findViewById(R.id.list_item_line);
            holder.code = (TextView) view.findViewById(R.id.tv_code);
            holder.diff = (TextView) view.findViewById(R.id.tv_diff);
            holder.sell_price.setTypeface(createFromAsset);
            holder.buy_price.setTypeface(createFromAsset);

            view.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
            view = convertView;
        }

        int color_equal_normal_night;
        int color_down_press;
        int color_up_press;

        // True uses fixed parsed colors; false reads the color resources. Both branches pick the
        // same default logo id, which is not applied to the icon in this method.
        if (this.isNightOrDayMode) {
            color_down_press = Color.parseColor("#e92f30");
            color_up_press = Color.parseColor("#00ff00");
            color_equal_normal_night = Color.parseColor("#afafaf");
            defaultLogoIconId = R.drawable.trendtrader_default;
            holder.name.setTextColor(0xfffefefe);
            holder.code.setTextColor(0xff606669);
            holder.list_item_group.setBackgroundResource(R.drawable.selector_dazong_item_click);

        } else {
            holder.name.setTextColor(0xff424242);
            holder.code.setTextColor(0xff43464f);
            color_up_press = mContext.getResources().getColor(R.color.stock_list_red);
            color_down_press = mContext.getResources().getColor(R.color.stock_list_green);
            color_equal_normal_night = mContext.getResources().getColor(R.color.stock_list_gray);
            defaultLogoIconId = R.drawable.trendtrader_default;
            holder.list_item_group.setBackgroundResource(R.drawable.selector_global_item_click_day);
        }

        // Name and code are written when the name is non-empty. Otherwise the name is cleared
        // and only the code is written.
        if (!TextUtils.isEmpty(this.list.get(position).getStock_name())) {
            String strName = this.list.get(position).getStock_name();
            holder.name.setText(strName);
            holder.code.setText(this.list.get(position).getStock_code());

        } else {
            holder.name.setText("");
            holder.code.setText(this.list.get(position).getStock_code());
        }
        SpannableString spanString2 ;
        // When the quote list is not the same size as the item list, or has no entry at this
        // position, every price field shows "--" instead of a quote that may belong to another
        // row.
        if (this.listReal.size() != this.list.size() || position >= this.listReal.size()) {
            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
            holder.sell_price.setTextColor(color_equal_normal_night);
            holder.buy_price.setTextColor(color_equal_normal_night);
            holder.sell_price.setText("--");
            holder.buy_price.setText("--");
            holder.diff.setText("--");
            // These calls run after the earlier setTextColor calls, so the placeholder text ends
            // up white.
            holder.sell_price.setTextColor(Color.WHITE);
            holder.buy_price.setTextColor(Color.WHITE);
        } else {
            MyRealTime2 mRealTime = this.listReal.get(position);
            // The earlier quote for the same code; null when the map has none, which skips the
            // arrow and background comparison below.
            MyRealTime2 mRealTime_last = this.map.get(mRealTime.getCode());
            // A missing new price or previous close, or a new price of zero, shows placeholders
            // instead of prices.
            if (mRealTime.getM_lNewPrice() == null || mRealTime.getM_lNewPrice().equals("") || mRealTime.getM_lPreClose1() == null || mRealTime.getM_lPreClose1().equals("") || mRealTime.getM_lNewPrice() == 0.0d) {
                holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                holder.sell_price.setTextColor(color_equal_normal_night);
                holder.buy_price.setTextColor(color_equal_normal_night);
                holder.sell_price.setText("--");
                holder.buy_price.setText("--");
                holder.diff.setText("--");
                holder.sell_price.setTextColor(Color.WHITE);
                holder.buy_price.setTextColor(Color.WHITE);

            } else {
                double d_sell = 0;
                double d_buy = 0;
                String t_buy = " ";
                String t_sell = " ";
                // Buy and sell prices are read only for these two code types. For any other type
                // they stay 0 and placeholders are shown instead of the price block below.
                short code_type = mRealTime.getM_codeType();
                if (code_type == -32256 || code_type == -32512) {
                    d_buy = mRealTime.getM_lBuyPrice();
                    d_sell = mRealTime.getM_lSellPrice();
                }

                // Equal backgrounds and white text are the defaults, so a row whose comparison is
                // skipped, or whose prices are unchanged, shows no trend.
                holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);

                holder.sell_price.setTextColor(Color.WHITE);
                holder.buy_price.setTextColor(Color.WHITE);

                // Compare with the previous quote to pick the background and trend arrow
                if (mRealTime_last != null && !TextUtils.isEmpty(mRealTime.getPriceunit())) {
                    double lastBuyPrice = mRealTime_last.getM_lBuyPrice();
                    double lastSellprice = mRealTime_last.getM_lSellPrice();
                    // A higher sell price than before gives "↑" and a lower one "↓".
                    // ColorController.isUpRed swaps which drawable marks a rise, so for example a
                    // rise uses greater_bg when isUpRed is true and less_bg when it is false.
                    if (lastSellprice < d_sell) {
                        if (!ColorController.isUpRed(mContext)) {
                            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                        } else {
                            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                        }
                        t_sell = "↑";
                    } else if (lastSellprice > d_sell) {
                        if (!ColorController.isUpRed(mContext)) {
                            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                        } else {
                            holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                        }
                        t_sell = "↓";
                    } else if (lastSellprice == d_sell) {
                        holder.sell_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                        t_sell = " ";
                    }
                    // The buy side follows the same rules as the sell side, using its own earlier
                    // buy price.
                    if (lastBuyPrice < d_buy) {
                        if (!ColorController.isUpRed(mContext)) {
                            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                        } else {
                            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                        }
                        t_buy = "↑";
                    } else if (lastBuyPrice > d_buy) {
                        if (!ColorController.isUpRed(mContext)) {
                            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_greater_bg);
                        } else {
                            holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_less_bg);
                        }
                        t_buy = "↓";
                    } else if (lastBuyPrice == d_buy) {
                        holder.buy_price.setBackgroundResource(R.drawable.base_waihui_diff_equal_bg);
                        t_buy = " ";
                    }
                }
                // Only the same two code types that loaded prices get formatted output; all others
                // reach the "--" branch even though the trend block above may already have changed
                // their backgrounds.
                if (code_type == -32256 || code_type == -32512) {
                    // Spread between buy and sell, taken as absolute, so it is never negative. The
                    // bands below pick a divisor and a points length threshold, e.g. a spread of
                    // 250 falls in the under-1000 band, giving points 6 and f_diff 25.
                    float diff = (float) Math.abs(d_buy - d_sell);
                    float f_diff;
                    int points;
                    if (diff < 10 && diff >= 0) {
                        points = 5;
                        f_diff = (diff);
                    } else if (diff < 100) {
                        points = 5;
                        f_diff = (diff);
                    } else if (diff < 1000) {
                        points = 6;
                        f_diff = (diff / 10);
                    } else if (diff < 10000) {
                        points = 7;
                        f_diff = (diff / 100);
                    } else if (diff < 100000) {
                        points = 7;
                        f_diff = (diff / 1000);
                    } else if (diff < 1000000) {
                        points = 10;
                        f_diff = (diff / 10000);
                    } else if (diff < 10000000) {
                        points = 11;
                        f_diff = (diff / 100000);
                    } else if (diff < 100000000) {
                        points = 12;
                        f_diff = (diff / 1000000);
                    } else {
                        points = 5;
                        f_diff = (diff);
                    }
                    // A zero spread shows the literal "0.0". Otherwise f_diff is divided by ten
                    // before formatting, so the 250 example passes 2.5 to formatPrice.
                    if (f_diff == 0) {
                        holder.diff.setText("0.0");
                    } else if (f_diff % 10 == 0) {
                        holder.diff.setText(StockChartUtility.formatPrice(f_diff / 10, 1) );
                    } else {
                        holder.diff.setText(StockChartUtility.formatPrice(f_diff / 10, 1));
                    }

                    // The arrow, or a single space when unchanged or not compared, is always
                    // appended, so the text is one character longer than the formatted price.
                    SpannableString spanString = new SpannableString(StockChartUtility.formatPrice(d_sell, 5, 5) + t_sell);
                    // When the text is long enough, the two characters from length-4 up to
                    // length-2 are enlarged to 18 dip. For "1.23456↑", length 8, that covers
                    // indices 4 and 5, the digits "45", leaving the last digit and the arrow at
                    // normal size.
                    if (spanString.length() > points - 1 && spanString.length() >= 5) {
                        spanString.setSpan(new AbsoluteSizeSpan(18, true), spanString.length() - 4, spanString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.sell_price.setText(spanString);
                    // The buy price gets the same formatting and span rule as the sell price, with
                    // its own arrow.
                    spanString2 = new SpannableString(StockChartUtility.formatPrice(d_buy,  5, 5) + t_buy);
                    if (spanString2.length() > points - 1 && spanString2.length() >= 5) {
                        spanString2.setSpan(new AbsoluteSizeSpan(18, true), spanString2.length() - 4, spanString2.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.buy_price.setText(spanString2);
                } else {
                    holder.sell_price.setText("--");
                    holder.buy_price.setText("--");
                    holder.diff.setText("--");
                }

            }
        }
        return view;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip the findViewById lookups.
     * The icon and line views are looked up but not set in getView.
     */
    static class ViewHold {
        TextView buy_price;
        TextView code;
        TextView diff;
        ImageView icon;
        TextView name;
        TextView sell_price;
        public View list_item_line;
        RelativeLayout list_item_group;
    }
}
