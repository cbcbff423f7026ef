/*
 * Binds a mixed list where entries that are YuQingHeadBean.Result become a header row of three
 * counts, and every other entry is cast to YuQingsBean and shown as a card with a colored source
 * badge, date, highlighted text, trader name and icon, rating label, image and title.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout and hands
 * the click listener to card holders, and onBindViewHolder dispatches to bindHeadLayout or
 * bindYuQingItem. Highlighting uses adapter-level scratch fields (index, index2, ind, indEnd, the
 * two flags and ssb) that are reset at the start of each highlighted bind, so binds share them.
 * After myRelease, getItemCount reports zero until setList supplies a new list.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingEntity;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingHeadBean;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingList;
import com.vallatec.fx_hang_qing_library.optional.widget.RoundImageView;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.velsania.wikibit.R;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

public class YuqingXingQingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = YuqingXingQingAdapter.class.getSimpleName();
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private MyOnClickListener myOnClickListener;
    /**
     * The constructor and setList keep the given reference rather than a copy, so myRelease
     * clearing it also empties the caller's list.
     */
    private ArrayList<YuQingEntity> list;
    private Context context;
    /**
     * Loaded once from assets in the constructor and applied only to the three header counts.
     */
    Typeface createFromAsset;
    /**
     * Start offsets of each "<em>" found in the current item's stripped text, in the order found;
     * index2 holds the "</em>" offsets, and the two are paired by position when spans are set.
     */
    private List<Integer> index = new ArrayList<>();
    private List<Integer> index2 = new ArrayList<>();
    /**
     * Last indexOf result for each marker; each new search starts at this value plus the loop
     * counter, so after a miss (-1) the next search restarts near the beginning of the text.
     */
    private int ind = 0;
    private int indEnd = 0;
    /**
     * A flag turns false when a found offset repeats one already collected and stays false for the
     * rest of that bind, so nothing more is added for that marker.
     */
    private boolean index_add = true;
    private boolean index2_add = true;
    /**
     * Bounds the search loop at 100 iterations whatever the text length.
     */
    private int length = 0;
    /**
     * One builder reused for every highlighted card; it is cleared before each use.
     */
    private SpannableStringBuilder ssb = new SpannableStringBuilder();

    public YuqingXingQingAdapter(Context context, ArrayList<YuQingEntity> list) {
        this.list = list;
        this.context = context;
        createFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
    }

    /**
     * Nulls the scratch lists, so a later highlighted bind would throw inside bindYuQingItem's try
     * and skip the rest of that card; with list null, getItemCount returns 0 until setList is
     * called.
     */
    public void myRelease() {
        if (index != null) {
            index.clear();
            index = null;
        }
        if (list != null) {
            list.clear();
            list = null;
        }
        if (index2 != null) {
            index2.clear();
            index2 = null;
        }
        if (myOnClickListener != null) {
            myOnClickListener = null;
        }
        if (context != null) {
            context = null;
        }
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * Replaces the reference without copying and redraws every row.
     */
    public void setList(ArrayList<YuQingEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The list may hold only YuQingHeadBean.Result and YuQingsBean; onBindViewHolder casts
        // anything not a head to YuQingsBean.
        YuQingEntity entity = list.get(position);
        if (entity instanceof YuQingHeadBean.Result) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_yuqing_head, parent, false);
            return new HeadHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_xing_lun_xing_qing_adapter, parent, false);
            // The listener is captured when the holder is created, so calling setMyOnClickListener
            // later does not reach holders that already exist.
            return new MyHolder(view, myOnClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YuQingEntity entity = list.get(position);
        if (holder instanceof MyHolder) {
            YuQingList.DataBean.ResultBean.YuQingsBean item = (YuQingList.DataBean.ResultBean.YuQingsBean) entity;
            bindYuQingItem((MyHolder) holder, item);
        } else if (holder instanceof HeadHolder) {
            YuQingHeadBean.Result result = (YuQingHeadBean.Result) entity;
            bindHeadLayout((HeadHolder) holder, result);
        }
    }

    private void bindHeadLayout(HeadHolder holder, YuQingHeadBean.Result result) {
        // Each count is shown as its plain decimal string in the asset font.
        holder.tvCountWeek.setTypeface(createFromAsset);
        holder.tvCountWeek.setText(String.valueOf(result.getWeek()));

        holder.tvCountMonth.setTypeface(createFromAsset);
        holder.tvCountMonth.setText(String.valueOf(result.getMonth()));

        holder.tvCountQuarter.setTypeface(createFromAsset);
        holder.tvCountQuarter.setText(String.valueOf(result.getQuarter()));
    }

    private void bindYuQingItem(MyHolder holder, YuQingList.DataBean.ResultBean.YuQingsBean bean) {
        if (bean != null) {
            // A fresh copy from the holder's constant state is mutated so that recoloring this
            // badge does not change other views built from the same background resource.
            GradientDrawable myGrad = (GradientDrawable) holder.typeBackgroundState.newDrawable().mutate();
            holder.tv_type.setBackground(myGrad);

            // Color.parseColor takes forms such as "#RRGGBB"; an empty value keeps the layout's
            // own fill color.
            String sourcecolor = bean.getSourcecolor();
            if (!TextUtils.isEmpty(sourcecolor)) {
                myGrad.setColor(Color.parseColor(sourcecolor));
            }
            String source = bean.getSource();
            String time = bean.getTime();
            // Any exception from here on, for example from Float.parseFloat, is caught and
            // silently stops the remaining steps for this card.
            try {
                if (!TextUtils.isEmpty(source)) {
                    source = source.replace(" ", "");
                    // Length is counted in UTF-8 bytes, so six CJK characters (18 bytes) exceed 16
                    // and go to DUtils.mySplit, while 16 ASCII characters do not.
                    byte[] bytes = source.getBytes("UTF-8");
                    if (bytes.length > 16) {
                        source = DUtils.mySplit(source, 16);
                    }
                }
                //"设置来源"
                holder.tv_source.setText(source);
                holder.tv_date.setText(time);
                // The badge shows only the first character of the processed source.
                if (source != null && source.length() > 0) {
                    String substring = source.substring(0, 1);
                    holder.tv_type.setText(substring);
                }

                String text = bean.getText();
                if (!TextUtils.isEmpty(text)) {
                    // All offsets found below refer to this string with newlines and spaces
                    // already removed.
                    text = text.replace("\n", "").replace(" ", "");
                    if (text.contains("<em>") && text.contains("</em>")) {
                        holder.tv_text.setVisibility(View.VISIBLE);

                        index.clear();
                        index2.clear();
                        ind = 0;
                        indEnd = 0;
                        index_add = true;
                        index2_add = true;
                        length = text.length();

                        if (length > 100) {
                            length = 100;
                        }

                        // Trace on "a<em>b</em>c<em>d</em>": i=0 finds 1 and 6; i=1 searches from
                        // 2 and 7, finding 12 and 17; i=2 searches from 14 and 19 and misses both;
                        // i=3 restarts from 2 and finds 12 and 6 again, which turns both flags
                        // false, leaving index [1,12] and index2 [6,17].
                        for (int i = 0; i < length; i++) {
                            int ind_end1 = ind + i;
                            ind = text.indexOf("<em>", ind_end1);
                            if (ind >= 0) {
                                for (int intInd : index) {
                                    if (ind == intInd) {
                                        index_add = false;
                                    }
                                }
                            }
                            int ind2_end1 = indEnd + i;
                            indEnd = text.indexOf("</em>", ind2_end1);
                            if (indEnd >= 0) {
                                for (int intIndEnd : index2) {
                                    if (indEnd == intIndEnd) {
                                        index2_add = false;
                                    }
                                }
                            }
                            if (index2_add) {
                                if (indEnd >= 0) {
                                    index2.add(indEnd);
                                }
                            }
                            if (index_add) {
                                if (ind >= 0) {
                                    index.add(ind);
                                }
                            }
                        }

                        // Tags are removed only after every offset has been collected against the
                        // tagged text.
                        text = text.replace("<em>", "").replace("</em>", "");

                        ssb.clear();
                        ssb.append(text);

                        // Each earlier pair removed 9 characters, "<em>" (4) plus "</em>" (5); in
                        // the trace, pair 1 maps 12 to 3 and 17 to 17-9-4=4, coloring "d" in
                        // "abcd", and pair 0 colors 1 to 2, "b".
                        for (int i = 0; i < index2.size(); i++) {
                            if (index.size() > i && index2.size() > i) {
                                //第个em占9个字节
                                Integer s = index.get(i) - i * 9;
                                // The extra 4 removes the length of the pair's own opening tag,
                                // which sits before the highlighted word.
                                Integer e = index2.get(i) - i * 9 - 4;
                                // Pairs whose shifted range falls outside the stripped text get no
                                // span; EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text
                                // typed at either edge.
                                if (s >= 0 && e <= text.length()) {
                                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yuqi_ef654f)), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                        holder.tv_text.setText(ssb);
                    } else {
                        holder.tv_text.setVisibility(View.VISIBLE);
                        holder.tv_text.setText(text);
                    }
                } else {
                    holder.tv_text.setVisibility(View.GONE);
                }


                String trader_chinesename = bean.getTrader_chinesename();
                String trader_englishname = bean.getTrader_englishname();
                // English only, Chinese only, or both joined with "·"; with neither, the name view
                // is hidden.
                if (!TextUtils.isEmpty(trader_englishname) && TextUtils.isEmpty(trader_chinesename)) {
                    holder.tv_name.setText(trader_englishname);
                    holder.tv_name.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(trader_englishname) && !TextUtils.isEmpty(trader_chinesename)) {
                    holder.tv_name.setText(trader_chinesename);
                    holder.tv_name.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(trader_englishname) && !TextUtils.isEmpty(trader_chinesename)) {
                    holder.tv_name.setText(trader_englishname + "·" + trader_chinesename);
                    holder.tv_name.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_name.setVisibility(View.GONE);
                }

                String triggerpercent = bean.getTriggerpercent();
                if (!TextUtils.isEmpty(triggerpercent)) {
                    // The raw value drives the rating bar directly, so it is read on the bar's own
                    // star scale.
                    float triggerpercentFloat = Float.parseFloat(triggerpercent);
                    holder.srb_feel.setRating(triggerpercentFloat);
                    // Below 1.5 is 低, exactly 1.5 is 中, from 2 up to but not including 3 is 高,
                    // exactly 3 is 极高; values between 1.5 and 2, or above 3, set no label text.
                    if (triggerpercentFloat < 1.5) {
                        holder.tv_state.setText("低");
                    } else if (triggerpercentFloat == 1.5) {
                        holder.tv_state.setText("中");
                    } else if (triggerpercentFloat >= 2 && triggerpercentFloat < 3) {
                        holder.tv_state.setText("高");
                    } else if (triggerpercentFloat == 3) {
                        holder.tv_state.setText("极高");
                    }
                }

                String traderico = bean.getTraderico();
                if (!TextUtils.isEmpty(traderico)) {
                    RequestOptions myOptions = new RequestOptions()
                            .placeholder(R.mipmap.default_field_survey_img)//显示临时图
                            .error(R.mipmap.default_field_survey_img)//失败
                            .fitCenter();
                    // Glide binds the load to this ImageView, showing the default picture while
                    // loading and on failure.
                    Glide.with(context).load(traderico).apply(myOptions).into(holder.iv_traderico);
                    holder.iv_traderico.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_traderico.setVisibility(View.GONE);
                }
                // The row holding name and icon stays visible if any one of the three values is
                // present.
                if (!TextUtils.isEmpty(trader_chinesename) || !TextUtils.isEmpty(trader_englishname) || !TextUtils.isEmpty(traderico)) {
                    holder.ll_traderName.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_traderName.setVisibility(View.GONE);
                }


                String linkImage = bean.getLinkImageSmall();
                // Stored before loading, and also when empty, so a callback for an older URL can
                // tell it no longer matches this holder.
                holder.bgUrl = linkImage;
                if (!TextUtils.isEmpty(linkImage)) {
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.iv_bg.setRound(Dip.dip5);

                    RequestOptions myOptions = new RequestOptions()
                            .placeholder(R.mipmap.default_photo)//显示临时图
                            .error(R.mipmap.default_photo)//失败
                            .fitCenter();
                    // A custom target is used so the drawable's size can choose the scale type
                    // before it is shown.
                    Glide.with(context)
                            .load(linkImage)
                            .apply(myOptions)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Drops results that arrive after the holder was rebound to
                                    // another item.
                                    if (!linkImage.equals(holder.bgUrl)) {
                                        return;
                                    }

                                    int heightPx = resource.getIntrinsicHeight();
                                    int widthPx = resource.getIntrinsicWidth();
                                    holder.iv_bg.setImageDrawable(resource);

                                    // Tall images (at least 200dp) are cropped; otherwise
                                    // landscape images of at least 200x100 raw pixels, such as
                                    // 300x150, are stretched to fit; anything smaller is centered
                                    // unscaled.
                                    if (heightPx >= FunctionHelper.dp2pxInt(200f)) {
                                        holder.iv_bg.setAdjustViewBounds(true);
                                        holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    } else if (heightPx < widthPx && widthPx >= 200 && heightPx >= 100) {
                                        holder.iv_bg.setAdjustViewBounds(true);
                                        holder.iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
                                    } else {
                                        holder.iv_bg.setAdjustViewBounds(false);
                                        holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER);
                                    }
                                }
                            });
                    holder.iv_bg.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_bg.setVisibility(View.GONE);
                }

                String title = bean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    holder.tv_title.setText(title);
                    holder.tv_title.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_title.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero after myRelease, since the list is then null.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the three count views of the header layout.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvCountWeek;
        TextView tvCountMonth;
        TextView tvCountQuarter;

        public HeadHolder(View itemView) {
            super(itemView);
            tvCountWeek = itemView.findViewById(R.id.tv_count_week);
            tvCountMonth = itemView.findViewById(R.id.tv_count_month);
            tvCountQuarter = itemView.findViewById(R.id.tv_count_quarter);
        }
    }

    /**
     * View references for one card; tv_type's original background is kept so each bind can tint a
     * new copy.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_title;
        TextView tv_source;
        BaseRatingBar srb_feel;
        TextView tv_state;
        TextView tv_date;
        TextView tv_text;
        TextView tv_summary;
        RoundImageView iv_bg;
        TextView tv_name;
        RoundImageView iv_traderico;
        LinearLayout ll_traderName;
        /**
         * Taken once from the layout background; bindYuQingItem casts copies of it to
         * GradientDrawable, so the tv_type background must be a shape drawable.
         */
        Drawable.ConstantState typeBackgroundState;
        /**
         * URL of the image this holder currently expects; compared in the Glide callback.
         */
        String bgUrl;

        public MyHolder(View view, final MyOnClickListener myOnClickListener) {
            super(view);
            if (myOnClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the holder's position at the moment of the click.
                        myOnClickListener.setOnClickListener(getPosition());
                    }
                });
            }
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            typeBackgroundState = tv_type.getBackground().getConstantState();
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            srb_feel = (BaseRatingBar) view.findViewById(R.id.srb_feel);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            iv_bg = (RoundImageView) view.findViewById(R.id.iv_bg);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_traderico = (RoundImageView) view.findViewById(R.id.iv_traderico);
            ll_traderName = view.findViewById(R.id.ll_traderName);

            iv_traderico.setRound(Dip.dip5);
            // The bar only displays a value; touch, drag and clearing are all turned off.
            srb_feel.setClickable(false);
            srb_feel.setScrollable(false);
            srb_feel.setClearRatingEnabled(false);
        }
    }

    /**
     * Receives the position of a tapped card; head rows get no click handler.
     */
    public interface MyOnClickListener {
        void setOnClickListener(int position);
    }
}
