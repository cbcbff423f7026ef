/*
 * Shows the results of a trading-server speed test. The response and trader name arrive as intent
 * extras. The server list is copied and sorted with failed tests last, and a RecyclerView shows
 * one row per server. onCreate sets the layout and the translated labels before ButterKnife binds
 * the fields; initIntentData then fills mMt4List, which both initView and the inner adapter read.
 * A row's layout depends on whether its speed is -1 and, for failures, on the language check.
 * Successful rows get a latency line and a colored pill chosen from speed bands.
 */
package com.braredex.foreignexchangeeye.mt4;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.velsania.wikibit.R;
import com.velsania.wikibit.entity.ServerEntity;
import com.velsania.wikibit.flutter_plugins.LoginChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MT4SpeedResultActivity extends BaseAppCompatActivity {

    /**
     * Positions in this list are the adapter positions, so row numbering and index colors follow
     * the sorted order set in initIntentData.
     */
    private final ArrayList<ServerEntity.ServersBean> mMt4List = new ArrayList<>();
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_test_result_top)
    ImageView ivTestResultTop;
    @BindView(R.id.tv_mt4_result_top)
    TextView tvMT4ResultTop;
    /**
     * Bound to the view with id refer9; it shows the trader name passed in through the intent.
     */
    @BindView(R.id.refer9)
    TextView tvTraderName;
    @BindView(R.id.tv_mt4_desc)
    TextView tvMT4Desc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Keys shared by startActivity and initIntentData; changing one side alone leaves the extra
     * unread.
     */
    private static final String EXTRA_RESPONSE = "extra_name_mt4_response";
    private static final String EXTRA_TRADER_NAME = "extra_name_trader_name";

    private Typeface mDinTypeface;
    private String mTraderName;
    /**
     * Created on the first explain click and reused for every later click.
     */
    private MT4TestExplainDialog mMt4TestExplainDialog;
    private ServerEntity mMt4Response;

    /**
     * The response travels as a Serializable extra, matching the getSerializableExtra read in
     * initIntentData; both extras are needed to build the screen.
     */
    public static void startActivity(Context mContext, ServerEntity mMt4Response, String mTraderName) {
        Intent mMt4RespIntent = new Intent(mContext, MT4SpeedResultActivity.class);
        mMt4RespIntent.putExtra(EXTRA_RESPONSE, mMt4Response);
        mMt4RespIntent.putExtra(EXTRA_TRADER_NAME, mTraderName);
        mContext.startActivity(mMt4RespIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per activity and applied to the index text of each row type.
        mDinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Bold.otf");
        // Registers with AppManager; onDestroy removes the same instance through killActivity.
        AppManager.getInstance().addActivity(this);
        DUtils.statusBarCompat(this, true, false);
        // The layout must be in place before the labels below are looked up by id and before
        // ButterKnife.bind, or findViewById returns null.
        setContentView(R.layout.activity_mt4_speed_result);
        ((TextView)findViewById(R.id.tv_retest)).setText(LoginChannel.TRANSLATE.get("c18146"));
        ((TextView)findViewById(R.id.tv_explain)).setText(LoginChannel.TRANSLATE.get("c18143"));
        ((TextView)findViewById(R.id.tv_title)).setText(LoginChannel.TRANSLATE.get("c18141"));
        // Fills the @BindView fields and wires onViewClicked through
        // MT4SpeedResultActivity_ViewBinding; initView depends on these fields.
        ButterKnife.bind(this);
        // Must run before initView, which reads mMt4Response and the already sorted mMt4List.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        Intent mMt4RespIntent = getIntent();
        // The cast matches how startActivity stored the response; the trader name may be absent,
        // in which case getStringExtra yields null.
        mMt4Response = (ServerEntity) mMt4RespIntent.getSerializableExtra(EXTRA_RESPONSE);
        mTraderName = mMt4RespIntent.getStringExtra(EXTRA_TRADER_NAME);
        // When DUtils.isObjEmpty returns true for the response, its servers are copied into
        // mMt4List and sorted; otherwise finish is called.
        if (DUtils.isObjEmpty(mMt4Response)) {
            mMt4List.addAll(mMt4Response.getServers());
            if (mMt4List.size() > 0 && mMt4List != null) {
                // A speed of -1 marks a server whose test failed. A failed entry sorts after
                // every measured one; two failed entries are equal. Two measured servers sort
                // ascending by speed, so 40 ms comes before 120 ms.
                Collections.sort(mMt4List, (o1, o2) -> {
                    if (o1.getSpeed() == -1) { // 有负数没测速成功的统一放底部
                        return o2.getSpeed() == -1 ? 0 : 1;
                    }
                    if (o2.getSpeed() == -1) {
                        return -1;
                    }
                    return o1.getSpeed() - o2.getSpeed();
                });
            }
        } else {
            finish();
        }
    }

    private void initView() {
        // 状态栏
        ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        // Sizes the placeholder view to the height DUtils reports for the status bar.
        layoutParams.height = DUtils.getStateBarHeight();
        viewStatusBar.setLayoutParams(layoutParams);
        // 数据
        if (mMt4Response != null) {
            // Header image, annotation and description come straight from the response; Glide
            // loads the image asynchronously into the view.
            Glide.with(this).load(mMt4Response.getSpeedimage()).into(ivTestResultTop);
            tvMT4ResultTop.setText(mMt4Response.getAnnotation());
            tvMT4Desc.setText(mMt4Response.getDescription());
            // The ratio counts every listed server, failed ones included, as the denominator: 7
            // successful pings among 9 servers gives "7/9", which MessageFormat substitutes into
            // the translated template.
            String str = mMt4Response.getPingSuccessCount() + "/" + mMt4List.size();
            tvDesc.setText(MessageFormat.format(LoginChannel.TRANSLATE.get("c18144"), str));
        }
        // The adapter reads mMt4List directly, so the list should be complete before this point;
        // later changes need a notify call to show up.
        MT4Adapter mMt4Adapter = new MT4Adapter(this);
        rvList.setAdapter(mMt4Adapter);
        tvTraderName.setText(mTraderName);
    }

    /**
     * Back closes the screen. Retest reopens the test screen with the same response and trader
     * name, then closes this one. tv_explain and refer11 both open the same explanation dialog.
     */
    @OnClick({R.id.view_back, R.id.tv_retest, R.id.tv_explain, R.id.refer11})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.tv_retest:
                MT4SpeedTestActivity.startActivity(this, mMt4Response, mTraderName);
                finish();
                break;
            case R.id.tv_explain:
            case R.id.refer11:
                if (mMt4TestExplainDialog == null) {
                    mMt4TestExplainDialog = new MT4TestExplainDialog(this);
                }
                mMt4TestExplainDialog.show();
                break;
            default:

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity registration made in onCreate.
        AppManager.getInstance().killActivity(this);
    }

    /**
     * Explanation dialog styled by from_center_dialog. Its content and sizing are set up in the
     * constructor, so every instance can be shown at once.
     */
    public static class MT4TestExplainDialog extends Dialog {

        public MT4TestExplainDialog(Context context) {
            super(context, R.style.from_center_dialog);
            setContentView(R.layout.dialog_mt4_test_explain);
            initView();
        }

        private void initView() {
            ((TextView)findViewById(R.id.btn_dismiss)).setText(LoginChannel.TRANSLATE.get("c6281"));
            ((TextView)findViewById(R.id.tv_title)).setText(LoginChannel.TRANSLATE.get("c18143"));
            ((TextView)findViewById(R.id.refer5)).setText(LoginChannel.TRANSLATE.get("c18147"));
            ((TextView)findViewById(R.id.refer8)).setText(LoginChannel.TRANSLATE.get("c18148"));
            View mClContainer = findViewById(R.id.cl_root);
            ViewGroup.LayoutParams layoutParams = mClContainer.getLayoutParams();
            // Width is 72% of the screen; a 1080 px screen gives 777.6, which the int cast
            // truncates to 777 px.
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.72);
            mClContainer.setLayoutParams(layoutParams);
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());

        }
    }

    /**
     * An inner class rather than a static one, so it can read mMt4List and mDinTypeface from the
     * enclosing activity.
     */
    private class MT4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;


        public MT4Adapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Only failed rows depend on BasicUtils.isLongLanguage, which picks the long or short
            // failed layout; successful rows always use one layout.
            boolean isFailed = mMt4List.get(position).getSpeed() == -1;
            if (isFailed) {
                if (BasicUtils.isLongLanguage(mContext)) {
                    return SpeedItemType.TEST_FAILED_LONG;
                }
                return SpeedItemType.TEST_FAILED_SHORT;
            }
            return SpeedItemType.TEST_SUCCEED;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            View itemView;
            // viewType comes from getItemViewType; any unknown value falls through to the succeed
            // layout.
            switch (viewType) {
                case SpeedItemType.TEST_FAILED_SHORT:
                    itemView = mLayoutInflater.inflate(R.layout.item_mt4_test_failed_short, parent, false);
                    return new TestFailedShortVH(itemView);
                case SpeedItemType.TEST_FAILED_LONG:
                    itemView = mLayoutInflater.inflate(R.layout.item_mt4_test_failed_long, parent, false);
                    return new TestFailedLongVH(itemView);
                case SpeedItemType.TEST_SUCCEED:
                default:
                    itemView = mLayoutInflater.inflate(R.layout.item_mt4_test_succeed, parent, false);
                    return new TestSucceedVH(itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ServerEntity.ServersBean mMt4Server = mMt4List.get(position);
            // Dispatch by holder class, which matches the layout chosen in onCreateViewHolder for
            // this position's view type.
            if (holder instanceof TestSucceedVH) {
                onBindTestSucceedVH(mMt4Server, (TestSucceedVH) holder, position);
            } else if (holder instanceof TestFailedShortVH) {
                onBindTestFailedShortVH(mMt4Server, (TestFailedShortVH) holder, position);
            } else if (holder instanceof TestFailedLongVH) {
                onBindTestFailedLongVH(mMt4Server, (TestFailedLongVH) holder, position);
            }
        }

        private void onBindTestSucceedVH(ServerEntity.ServersBean mMt4Server, TestSucceedVH mSucceedVH, int position) {
            mSucceedVH.refer3.setText(LoginChannel.TRANSLATE.get("c18149"));
            // Index shown is one-based, so position 0 displays "1".
            mSucceedVH.tvIndex.setText(String.valueOf(position + 1));
            mSucceedVH.tvIndex.setTypeface(mDinTypeface);
            // A new background drawable is built on every bind, with a color fixed by the
            // position.
            mSucceedVH.tvIndex.setBackground(getIndexBg(position));
            // Only the type "1" shows the MT4 icon; any other value shows the MT5 icon.
            boolean isMt4 = mMt4Server.getType().equals("1");
            mSucceedVH.ivType.setImageResource(isMt4 ? R.drawable.ic_type_mt4 : R.drawable.ic_type_mt5);
            mSucceedVH.tvServerName.setText(mMt4Server.getName());
            Glide.with(MT4SpeedResultActivity.this).load(mMt4Server.getFlag()).into(mSucceedVH.ivNation);
            mSucceedVH.tvNation.setText(mMt4Server.getCountry());
            int speed = mMt4Server.getSpeed();
            String speedDesc = LoginChannel.TRANSLATE.get("c18150");
            String msStr = speed + "ms";
            // The speed is formatted as, for example, "85ms" for 85 and handed to
            // DUtils.convertToHtmlSpan with a color and the translated template; the returned
            // Spanned becomes the latency line.
            Spanned convertToHtmlSpan = DUtils.convertToHtmlSpan(Arrays.asList(msStr), "#787D9E", speedDesc);
            mSucceedVH.tvDesc.setText(convertToHtmlSpan);
            // Text and pill color use the same speed bands, so a label and its color always agree.
            mSucceedVH.tvState.setText(getDescBySpeed(mMt4Server.getSpeed()));
            mSucceedVH.tvState.setBackground(getDescBgBySpeed(mMt4Server.getSpeed()));
            // On a TextView, the selected state is what starts marquee scrolling when the layout
            // uses marquee ellipsize.
            mSucceedVH.tvState.setSelected(true);
            mSucceedVH.tvDesc.setSelected(true);
        }

        /**
         * Binds the same fields as the long variant; the two differ only in the inflated layout.
         */
        private void onBindTestFailedShortVH(ServerEntity.ServersBean mMt4Server, TestFailedShortVH mFailedShortVH, int position) {
            mFailedShortVH.tvFailedTips.setText(LoginChannel.TRANSLATE.get("c18153"));
            mFailedShortVH.tvFailedDesc.setText(LoginChannel.TRANSLATE.get("c19826"));
            mFailedShortVH.refer3.setText(LoginChannel.TRANSLATE.get("c18149"));
            mFailedShortVH.tvIndex.setText(String.valueOf(position + 1));
            mFailedShortVH.tvIndex.setTypeface(mDinTypeface);
            mFailedShortVH.tvIndex.setBackground(getIndexBg(position));
            boolean isMt4 = mMt4Server.getType().equals("1");
            mFailedShortVH.ivType.setImageResource(isMt4 ? R.drawable.ic_type_mt4 : R.drawable.ic_type_mt5);
            mFailedShortVH.tvServerName.setText(mMt4Server.getName());
            Glide.with(MT4SpeedResultActivity.this).load(mMt4Server.getFlag()).into(mFailedShortVH.ivNation);
            mFailedShortVH.tvNation.setText(mMt4Server.getCountry());
        }

        private void onBindTestFailedLongVH(ServerEntity.ServersBean mMt4Server, TestFailedLongVH mFailedLongVH, int position) {
            mFailedLongVH.tvFailedTips.setText(LoginChannel.TRANSLATE.get("c18153"));
            mFailedLongVH.tvFailedDesc.setText(LoginChannel.TRANSLATE.get("c19826"));
            mFailedLongVH.refer3.setText(LoginChannel.TRANSLATE.get("c18149"));
            mFailedLongVH.tvIndex.setText(String.valueOf(position + 1));
            mFailedLongVH.tvIndex.setTypeface(mDinTypeface);
            mFailedLongVH.tvIndex.setBackground(getIndexBg(position));
            boolean isMt4 = mMt4Server.getType().equals("1");
            mFailedLongVH.ivType.setImageResource(isMt4 ? R.drawable.ic_type_mt4 : R.drawable.ic_type_mt5);
            mFailedLongVH.tvServerName.setText(mMt4Server.getName());
            Glide.with(MT4SpeedResultActivity.this).load(mMt4Server.getFlag()).into(mFailedLongVH.ivNation);
            mFailedLongVH.tvNation.setText(mMt4Server.getCountry());
        }

        /**
         * Draws a tab with large rounded top-left and bottom-right corners. Positions 0, 1 and 2
         * each get their own color, and position 3 onward shares one.
         */
        private Drawable getIndexBg(final int index) {
            return new ShapeDrawable(new Shape() {
                private final Path path = new Path();
                private final RectF rectF = new RectF();
                private final boolean isRtl;

                {
                    Configuration mConfiguration = mContext.getResources().getConfiguration();
                    isRtl = mConfiguration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                }

                private String getColorStr() {
                    if (index == 0) {
                        return "#E16455";
                    } else if (index == 1) {
                        return "#E5793F";
                    } else if (index == 2) {
                        return "#F4BF5D";
                    }
                    return "#C6CAD3";
                }

                @Override
                public void draw(android.graphics.Canvas canvas, android.graphics.Paint paint) {
                    paint.setColor(Color.parseColor(getColorStr()));

                    // Tracing a 40x40 shape: it starts at (0,30), arcs to (30,0) and goes straight
                    // to (40,0) and (40,10). It then arcs to (10,40), runs to (0,40) and closes.
                    path.reset();
                    path.moveTo(0, getHeight() * 0.75f);
                    rectF.set(0, 0, getWidth() * 1.5f, getHeight() * 1.5f);
                    path.arcTo(rectF, 180, 90);
                    path.lineTo(getWidth(), 0f);
                    path.lineTo(getWidth(), getHeight() * 0.25f);
                    rectF.set(-(getWidth() * 0.5f), -(getHeight() * 0.5f), getWidth(), getHeight());
                    path.arcTo(rectF, 0, 90);
                    path.lineTo(0, getHeight());
                    path.close();
                    // In RTL layouts the path is mirrored about the vertical center line, so the
                    // rounded corners swap sides.
                    if (isRtl) {
                        canvas.save();
                        canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
                        canvas.drawPath(path, paint);
                        canvas.restore();
                    } else {
                        canvas.drawPath(path, paint);
                    }
                }
            });
        }

        /**
         * Bands are inclusive at the top: 50 or less, 51 to 100, 101 to 200, and above 200. A
         * speed of 75 gets the second label. Only successful rows call this, so -1 never reaches
         * it.
         */
        private String getDescBySpeed(int speed) {
            if (speed <= 50) {
                return LoginChannel.TRANSLATE.get("c18152");
            } else if (speed <= 100) {
                return LoginChannel.TRANSLATE.get("c18151");
            } else if (speed <= 200) {
                return LoginChannel.TRANSLATE.get("c18154");
            }
            return LoginChannel.TRANSLATE.get("c18167");
        }

        /**
         * The color bands match getDescBySpeed. A corner radius of half the height turns the
         * rectangle into a pill with fully round ends.
         */
        private Drawable getDescBgBySpeed(final int speed) {
            return new ShapeDrawable(new Shape() {
                @Override
                public void draw(android.graphics.Canvas canvas, android.graphics.Paint paint) {
                    RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                    paint.setColor(Color.parseColor(getColorStr()));
                    canvas.drawRoundRect(rectF, getHeight() / 2f, getHeight() / 2f, paint);
                }

                private String getColorStr() {
                    if (speed <= 50) {
                        return "#4167D7";
                    } else if (speed <= 100) {
                        return "#E8C75D";
                    } else if (speed <= 200) {
                        return "#E97C55";
                    }
                    return "#B04458";
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count includes failed servers, which sort to the end of the list.
            return mMt4List.size();
        }

        class TestSucceedVH extends RecyclerView.ViewHolder {

            TextView tvIndex;
            ImageView ivType;
            TextView tvServerName;
            ImageView ivNation;
            TextView tvNation;
            TextView tvDesc;
            TextView tvState;
            TextView refer3;

            /**
             * Each holder finds its views once at creation; all three row layouts must contain
             * every id looked up here.
             */
            public TestSucceedVH(@NonNull View itemView) {
                super(itemView);
                tvIndex = itemView.findViewById(R.id.tv_index);
                ivType = itemView.findViewById(R.id.iv_type);
                tvServerName = itemView.findViewById(R.id.tv_server_name);
                ivNation = itemView.findViewById(R.id.iv_nation);
                tvNation = itemView.findViewById(R.id.tv_nation);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                tvState = itemView.findViewById(R.id.tv_state);
                refer3 = itemView.findViewById(R.id.refer3);
            }
        }

        class TestFailedShortVH extends RecyclerView.ViewHolder {

            TextView tvIndex;
            ImageView ivType;
            TextView tvServerName;
            ImageView ivNation;
            TextView tvNation;
            TextView tvFailedTips;
            TextView tvFailedDesc;
            TextView refer3;

            public TestFailedShortVH(@NonNull View itemView) {
                super(itemView);
                tvIndex = itemView.findViewById(R.id.tv_index);
                ivType = itemView.findViewById(R.id.iv_type);
                tvServerName = itemView.findViewById(R.id.tv_server_name);
                ivNation = itemView.findViewById(R.id.iv_nation);
                tvNation = itemView.findViewById(R.id.tv_nation);
                tvFailedTips = itemView.findViewById(R.id.tv_failed_tips);
                tvFailedDesc = itemView.findViewById(R.id.tv_failed_desc);
                refer3 = itemView.findViewById(R.id.refer3);
            }
        }

        class TestFailedLongVH extends RecyclerView.ViewHolder {

            TextView tvIndex;
            ImageView ivType;
            TextView tvServerName;
            ImageView ivNation;
            TextView tvNation;
            TextView tvFailedTips;
            TextView tvFailedDesc;
            TextView refer3;

            public TestFailedLongVH(@NonNull View itemView) {
                super(itemView);
                tvIndex = itemView.findViewById(R.id.tv_index);
                ivType = itemView.findViewById(R.id.iv_type);
                tvServerName = itemView.findViewById(R.id.tv_server_name);
                ivNation = itemView.findViewById(R.id.iv_nation);
                tvNation = itemView.findViewById(R.id.tv_nation);
                refer3 = itemView.findViewById(R.id.refer3);
                tvFailedTips = itemView.findViewById(R.id.tv_failed_tips);
                tvFailedDesc = itemView.findViewById(R.id.tv_failed_desc);
            }
        }
    }

    /**
     * Kept only in source, it groups the three view type values. They must stay distinct, because
     * onCreateViewHolder switches on them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SpeedItemType {
        int TEST_SUCCEED = 0;
        int TEST_FAILED_SHORT = 1;
        int TEST_FAILED_LONG = 2;
    }
}
