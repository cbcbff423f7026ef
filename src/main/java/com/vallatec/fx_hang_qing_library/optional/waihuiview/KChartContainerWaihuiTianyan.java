/*
 * Hosts a candlestick chart for one instrument and computes the indicator series it draws. The
 * holder supplies the data model: KData rows are read here as date in column 0, high in 2, low in
 * 3 and close in 4, plus a separate volume array and a shared offset that marks the first visible
 * bar. Size changes, zooming, drags and the two auto-scroll runnables adjust the bar width, the
 * visible bar count and that offset, then call updateView, which refreshes the date labels and the
 * chart extremes. The child views get this object as their holder and read the cached averages and
 * indicator arrays through its getters. updateCurrentIndexData rebuilds the moving averages plus
 * only the indicator that mIndexModel selects, and scrolling near the oldest loaded bar asks the
 * holder for older data through a second handler.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.optional.anaother.ActivityHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartParamManager;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the KChartHolder for its own child views: each child is given this object through
 * setHolder(this) and calls back into the getters below for sizes, colours, offsets and indicator
 * arrays. It also handles clicks on the chart, the orientation label and the popup cells, and long
 * clicks on the chart.
 */
public class KChartContainerWaihuiTianyan extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, KChartHolder {

    /**
     * Used only with mPastHandler. The two public codes below are used only with mHandler, so the
     * numbers never collide within one handler.
     */
    private static final int MSG_REQUEST_PAST_KDATA = 0;
    public static final int MSG_SHOW_KLINE_MOVE_TIPS_NEW = 4097;//最新提示
    public static final int MSG_SHOW_KLINE_MOVE_TIPS_OLD = 4098;//最老提示
    public boolean isDisplayZhenFu = false;
    //k线右边空余部分
    public float mBlank = 0;
    //右边竖线的数值
    public int mRightNumber = FunctionHelper.dp2pxInt(50);
    //横竖屏时显示k线时间的字号
    public int mTimeSize = 12;
    private Context mContext;
    /**
     * Source of the data model, the activity, night mode and the callbacks for past data and the
     * detail view. Most methods dereference it without a check, so setHolder must run before
     * initViewData, scrolling or zooming. Construction itself never touches it except through
     * isNight, which tolerates null.
     */
    private ActivityHolder mHolder;

    private TextView mBeginTimeView;
    private TextView mMidTimeView;
    private TextView mEndTimeView;
    private int mTextColor = 0xFF222222;
    private TextView mChangeOrientationView;

    private RelativeLayout mIndexParamPopupLayout;
    private PopupWindow mPopup;
    private LinearLayout mIndexParamPopupLayoutLand;
    private LinearLayout mIndexParamPopupLayoutLandOther;
    private int mWidth;
    private int mHeight;
    private int mPopupHeight;
    /**
     * Pixel width of one bar. Zooming keeps it below getWidth()/30 and above twice Dip.dip1, and
     * resetKLineWidth puts it back to mDefaultKLineWidth on every size change.
     */
    private int mKLineWidth;
    /**
     * Number of bars that fit across the chart at the current bar width. It can exceed the data
     * length, and the window and cursor logic clamps against both values.
     */
    private int mFullWidthContainKLineSize;
    private int mEqualColor = 0xFF858C93;
    private int mDefaultKLineWidth = Dip.dip7;

    private KChartLineViewWaihuiTianyan mKChartLineView;
    private KChartWaihuiTianyanContentLayout mKChartContentLayout;
    private KChartMoveLineViewWaihuiTianyan mKChartMoveLineView;
    private KChartMoveLineWaihuiTianyanDetailTimeView mKChartMoveLineDetailTimeView;

    /**
     * Position in mParamIndexNames of the indicator shown under the price chart.
     * updateCurrentIndexData switches on the same numbers, for example 1 for MACD and 7 for BOLL.
     * Index 0 needs only the volume averages, and index 9 never becomes the model.
     */
    private int mIndexModel = 0;
    /**
     * Volume averaging periods. doAvg replaces this array with the configured VOL parameters each
     * time it runs, so the literal here applies only until the first calculation.
     */
    private int[] mAvgs = {5, 10};
    /**
     * Cached per-bar results, one row per KData row. Null means not yet computed. initViewData and
     * period changes drop them so the children never draw values from the old period.
     */
    private long[][] mAvgVol;
    private long[][] mAvgPrice;
    /**
     * Price moving-average periods, replaced by the configured MA parameters in doAvg.
     */
    private int[] mMAs = {5, 10, 20};
    /**
     * Six line colours handed out by getAvgsColors. readLookFaceColor overwrites the elements in
     * place rather than swapping the array, so a caller that kept the reference sees the new
     * theme.
     */
    private int[] mAvgsColors = {0xFFFFFFFF, 0xFFF9C201, 0xFFFF00FF, 0xFF00FF00, 0xFF3E6AC5, 0xFFC67710};
    private int mUpColor = 0xFFEB1A28;
    private int mDownColor = 0xFF4CA92A;
    private int mKlineRightPartColor = 0xFFFF0000;
    private int mMoveLineColor = 0xFFFFFFFF;
    private int mPopupWindowTextColor = 0xFFADADAD;
    private int mKchartParamDetailColor = 0xB3000000;
    /**
     * Indicator caches laid out as [bar][line]. Each is filled only by its do* method and only
     * while that indicator is selected, so the ones not selected may be null or stale.
     */
    private int[][] mBoll;
    private double[][] mMacd;
    private int[][] mKdj;
    private int[][] mRsi;
    private int[][] mBias;
    private int[] mCci;
    private int[][] mWr;
    private int[][] mDma;
    private double[][] mDmi;
    private double[][] mEXPMA;
    private double[][] mENE;

    /**
     * Cursor slot counted from the left edge of the visible window, not from the first data row.
     * -1 means no cursor. The auto-scroll runnables pin it to the first or last slot.
     */
    private int mScreenIndex = -1;

    private Typeface fontFace;

    /**
     * NORMAL or CURSOR. Only CURSOR makes updateView redraw the move-line overlay.
     */
    private KChartContainer.DisplayModel mDisplayModel = KChartContainer.DisplayModel.NORMAL;
    /**
     * Height of the date row. It is also the bottom margin of the orientation label, so that label
     * sits just above the dates.
     */
    private int mTimeHeight = Dip.dip16;
    /**
     * Parses the date column of day, week and month bars, which arrives as a yyyyMMdd integer. The
     * slash format below is what the labels show.
     */
    private SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd");
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    private int mChangeOrientationViewBg = 0x8F666666;
    private int mChangeOrientationViewTextColor = 0xFF11141A;

    /**
     * Current bar period. It is changed only through setKLinePeriodValue, which also tells the
     * data model and the holder.
     */
    private KChartMiddleLayout.KLinePeriod mPeriodType = KChartMiddleLayout.KLinePeriod.PERIOD_DAY;
    /**
     * Latch that lets scrolling toward old data ask for past bars once. Drags and the old-side
     * runnable set it, and a forced period change clears it again.
     */
    public boolean requestPastData = false;
    /**
     * Shows the end-of-data tips. After a toast it queues an empty message with the same code for
     * 3 s. That message has no text, so it shows nothing, but it keeps hasMessages true and the
     * runnables, which check hasMessages first, cannot repeat the tip in that time.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the activity starts finishing, and a toast is
            // skipped then.
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
            }
            switch (msg.what) {
                case MSG_SHOW_KLINE_MOVE_TIPS_NEW:
                    String content = (String) msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        DUtils.toastShow(content);
                        // Re-queued without obj, so when it fires the content is empty and the
                        // chain stops after one extra delivery.
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_KLINE_MOVE_TIPS_NEW, 3000);
                    }
                    break;
                case MSG_SHOW_KLINE_MOVE_TIPS_OLD:
                    String content1 = (String) msg.obj;
                    if (!TextUtils.isEmpty(content1)) {
                        DUtils.toastShow(content1);
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_KLINE_MOVE_TIPS_OLD, 3000);
                    }
                    break;
            }
        }
    };
    /**
     * Runs requests for past data off the current call stack. Callers queue MSG_REQUEST_PAST_KDATA
     * here instead of calling the holder directly.
     */
    private Handler mPastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REQUEST_PAST_KDATA:
                    // Drops any duplicate still queued, so a burst of requests ends in one call to
                    // the holder.
                    mPastHandler.removeMessages(MSG_REQUEST_PAST_KDATA);
                    if (mHolder != null && mHolder.getDataModel() != null) {
                        // Passes the number of bars already loaded, or 0 when the model has no
                        // KData yet, so the holder knows how far back the current data reaches.
                        mHolder.requestPastKData(mHolder.getDataModel()
                                .getKData() != null ? mHolder.getDataModel().getKData().length : 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Indicator names in the order of the mIndexModel values and popup tags. The tenth entry,
     * position 9, is handled apart in changeIndexModelType.
     */
    private String[] mParamIndexNames = {"成交量", "MACD", "KDJ", "RSI", "BIAS"
            , "CCI", "W&R", "BOLL", "DMA", "热度", "DMI", "EXPMA", "ENE"};
    /**
     * Moves the window one bar toward the newest data each pass and re-posts itself every 50 ms
     * until cancelMoveKline removes it. The cursor stays on the rightmost slot. With 100 bars, 41
     * visible and offset 55, it steps through 56 to 59. At 59, 41 + 59 equals 100, so it stops
     * advancing and queues the newest-bar tip.
     */
    private Runnable mMoveNewTimeRunnable = new Runnable() {

        @Override
        public void run() {
            if (mHolder.getDataModel() == null || mHolder.getDataModel().getKData() == null) {
                return;
            }
            int offset = mHolder.getDataModel().getKLineOffset();
            // A negative offset is not adjusted here; the pass just redraws through updateView,
            // which resolves it.
            if (offset >= 0) {
                // True while the visible window still lies inside the data. The else branch covers
                // having fewer bars than slots: offset goes to 0 and the cursor goes to the last
                // real bar.
                if (mFullWidthContainKLineSize + offset <= mHolder.getDataModel().getKData().length) {
                    mScreenIndex = mFullWidthContainKLineSize - 1;
                    // Advances only while bars remain past the right edge. Otherwise the newest
                    // bar is already showing and only the tip is queued.
                    if (mFullWidthContainKLineSize + offset < mHolder.getDataModel().getKData().length) {
                        offset++;
                        setKLineOffset(offset);
                    } else {
                        if (!mHandler.hasMessages(MSG_SHOW_KLINE_MOVE_TIPS_NEW)) {
                            Message msg = mHandler.obtainMessage(MSG_SHOW_KLINE_MOVE_TIPS_NEW, "最新k线了");
                            mHandler.sendMessageDelayed(msg, 200);
                        }
                    }
                } else {
                    mScreenIndex = mHolder.getDataModel().getKData().length - 1;
                    setKLineOffset(0);
                    if (!mHandler.hasMessages(MSG_SHOW_KLINE_MOVE_TIPS_NEW)) {
                        Message msg = mHandler.obtainMessage(MSG_SHOW_KLINE_MOVE_TIPS_NEW, "最新k线了");
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                }
            }
            // Runs on every pass, even at the end of the data, and the task re-posts itself, so
            // only cancelMoveKline stops the loop.
            updateView();
            postDelayed(mMoveNewTimeRunnable, 50);
        }
    };
    /**
     * Moves the window one bar toward older data each pass with the cursor on the leftmost slot.
     * Once the offset is 50 or less it asks for past data one time, through the requestPastData
     * latch. It re-posts itself every 100 ms after that request and every 50 ms before it. If the
     * holder has no data model it neither redraws nor re-posts, which ends the loop.
     */
    private Runnable mMoveOldTimeRunnable = new Runnable() {

        @Override
        public void run() {
            mScreenIndex = 0;
            int offset = 0;
            if (mHolder.getDataModel() != null) {
                offset = mHolder.getDataModel().getKLineOffset();
                // Offset 0 already shows the oldest loaded bar, so it is never taken below zero.
                if (offset > 0) {
                    offset--;
                    setKLineOffset(offset);
                }
                // Keeps a margin of 50 bars so the request starts before the user reaches the
                // first bar. The oldest-bar tip is added only when offset is exactly 0.
                if (offset <= 50) {
                    FunctionHelper.logD("MoveOld offset=" + offset + " requestPastData=" + requestPastData);
                    if (!requestPastData) {
                        requestPastData = true;
                        mPastHandler.sendEmptyMessageDelayed(MSG_REQUEST_PAST_KDATA, 0);
                    }
                    if (offset == 0) {
                        if (!mHandler.hasMessages(MSG_SHOW_KLINE_MOVE_TIPS_OLD)) {
                            Message msg = mHandler.obtainMessage(MSG_SHOW_KLINE_MOVE_TIPS_OLD, "最老k线了");
                            mHandler.sendMessageDelayed(msg, 500);
                        }
                    }
                }

                updateView();
                // Slows the loop while past data is being fetched, which gives the new bars time
                // to arrive.
                int timer = requestPastData ? 100 : 50;
                postDelayed(mMoveOldTimeRunnable, timer);
            }
        }
    };

    public KChartContainerWaihuiTianyan(Context context) {
        super(context);
        init(context);
    }

    public KChartContainerWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the entire view tree once. The holder is not set yet, so readLookFaceColor always
     * picks the day palette here, and the text colours it sets are applied when setTimeLayout
     * creates the labels.
     */
    private void init(final Context context) {
        mContext = context;
        // Loads the DIN typeface from the app assets once; getTypeFace hands the same object to
        // the children.
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
        readLookFaceColor();

        setContent();
        initPopupLayout(context);
    }

    public int[] getMAs() {
        return mMAs;
    }


    /**
     * Prepares the chart for the model the holder currently holds. It drops cached results,
     * chooses the default indicator, recomputes the layout and forces a period reload. mHolder
     * must already be set, because it is dereferenced before the model check.
     */
    public void initViewData() {
        mAvgPrice = null;
        mAvgVol = null;
        mBoll = null;
        mMacd = null;
        mKdj = null;
        mRsi = null;
        mBias = null;
        mCci = null;
        mWr = null;
        mDma = null;
        mScreenIndex = -1;//初始化分时k线图手指所在位置
        // Without a model the caches stay cleared and nothing is computed.
        if (mHolder.getDataModel() == null) {
            return;
        }
        // The three FunctionHelper checks pick the default indicator: volume (0) when any of them
        // matches, MACD (1) otherwise.
        if (FunctionHelper.isHsStock(mHolder.getDataModel().getType(), FunctionHelper.getMarket(mHolder.getDataModel().getCode()))
                || FunctionHelper.isDPIndex(mHolder.getDataModel().getCode()) || FunctionHelper.isFundStock(mHolder.getDataModel().getType()))
            mIndexModel = 0;
        else {
            mIndexModel = 1;
        }
        // Recomputes the visible bar count first, so the forced period reload below positions the
        // window against the right size.
        layoutAsNeeded();
        setKLinePeriodValue(getKLinePeriod(), true);
    }

    public int getMiddleLayoutHeight() {
        return 0;
    }

    public int getParamsViewHeight() {
        return 0;
    }

    public void setMoveResource(int upResource, int downResource, int equalResource) {
    }

    /**
     * Stacks a weighted chart area over a fixed-height date row inside a vertical LinearLayout,
     * then overlays the orientation label on this FrameLayout.
     */
    private void setContent() {
        mKLineWidth = mDefaultKLineWidth;

        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams mainLayoutparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayoutparams.leftMargin = 0;
        mainLayoutparams.rightMargin = 0;
        addView(mainLayout, mainLayoutparams);

        //K线部分
        FrameLayout kChartFrame = new FrameLayout(mContext);
        // Height 0 with weight 1 makes the chart frame take whatever height the date row leaves.
        LinearLayout.LayoutParams kChartFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1);
        mainLayout.addView(kChartFrame, kChartFrameParams);
        setKChartContentLayout(kChartFrame);

        //时间显示部分
        RelativeLayout timeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTimeHeight);
        mainLayout.addView(timeLayout, timeLayoutParams);
        setTimeLayout(timeLayout);

        //切换方向的view
        setChangeOrientationView();
        // The label is a direct child of this FrameLayout, floating bottom-left over the chart.
        // Its bottom margin equals mTimeHeight, so it never covers the dates.
        FrameLayout.LayoutParams changeOrientationViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeOrientationViewParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        changeOrientationViewParams.bottomMargin = mTimeHeight;
        addView(mChangeOrientationView, changeOrientationViewParams);
        onFinishInflate();
    }

    /**
     * Puts the chart content and the cursor overlay in the same frame with equal top margins, so
     * the overlay's lines match the candles beneath it. The overlay starts invisible and appears
     * only in cursor mode.
     */
    private void setKChartContentLayout(FrameLayout parent) {
        mKChartContentLayout = new KChartWaihuiTianyanContentLayout(mContext);
        LayoutParams mKChartContentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mKChartContentLayoutParams.topMargin = FunctionHelper.dp2pxInt(3);
        parent.addView(mKChartContentLayout, mKChartContentLayoutParams);
        mKChartContentLayout.setHolder(this);
        // Calls the overload that takes the content layout, which adds the candlestick view inside
        // it.
        setKChartContentLayout(mKChartContentLayout);

        mKChartMoveLineView = new KChartMoveLineViewWaihuiTianyan(mContext);
        mKChartMoveLineView.setVisibility(View.INVISIBLE);
        LayoutParams mKChartMoveLineViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mKChartMoveLineViewParams.topMargin = FunctionHelper.dp2pxInt(3);
        parent.addView(mKChartMoveLineView, mKChartMoveLineViewParams);
        mKChartMoveLineView.setHolder(this);
    }

    /**
     * The candlestick view gets this object as click, long-click and data holder. A long click on
     * it is what enters cursor mode.
     */
    private void setKChartContentLayout(KChartWaihuiTianyanContentLayout parent) {
        RelativeLayout kChartLinelayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams kChartLinelayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                0, 2);
        parent.addView(kChartLinelayout, kChartLinelayoutParams);

        mKChartLineView = new KChartLineViewWaihuiTianyan(mContext);
        mKChartLineView.setOnClickListener(this);
        mKChartLineView.setOnLongClickListener(this);
        mKChartLineView.setPadding(0, 0, 0, 0);
        mKChartLineView.setHolder(this);
        kChartLinelayout.addView(mKChartLineView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Builds three date labels, left, centre and right, plus a detail view that covers the same
     * row and is shown only while the cursor is active.
     */
    private void setTimeLayout(RelativeLayout timeLayout) {
        mBeginTimeView = new TextView(mContext);
        mBeginTimeView.setTextColor(mTextColor);
        mBeginTimeView.setTextSize(mTimeSize);
        RelativeLayout.LayoutParams beginTimeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTimeHeight);
        beginTimeViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        timeLayout.addView(mBeginTimeView, beginTimeViewParams);

        mMidTimeView = new TextView(mContext);
        mMidTimeView.setTextColor(mTextColor);
        mMidTimeView.setTextSize(mTimeSize);
        RelativeLayout.LayoutParams midTimeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTimeHeight);
        midTimeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The right padding widens the centred view, which moves its text left by half of
        // mRightNumber, toward the middle of the chart area that excludes the right-hand value
        // column.
        mMidTimeView.setPadding(0, 0, mRightNumber, 0);
        timeLayout.addView(mMidTimeView, midTimeViewParams);

        mEndTimeView = new TextView(mContext);
        mEndTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextSize(mTimeSize);
        RelativeLayout.LayoutParams endTimeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTimeHeight);
        endTimeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The end date stops where the right-hand value column begins, mRightNumber pixels from
        // the edge.
        endTimeParams.rightMargin = mRightNumber;
        timeLayout.addView(mEndTimeView, endTimeParams);

        mKChartMoveLineDetailTimeView = new KChartMoveLineWaihuiTianyanDetailTimeView(mContext);
        RelativeLayout.LayoutParams detailTimeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mTimeHeight);
        mKChartMoveLineDetailTimeView.setVisibility(View.INVISIBLE);
        mKChartMoveLineDetailTimeView.setHolder(this);
        timeLayout.addView(mKChartMoveLineDetailTimeView, detailTimeViewParams);
    }


    /**
     * Makes the portrait-only label that switches the activity to landscape on click.
     */
    private void setChangeOrientationView() {
        mChangeOrientationView = new TextView(mContext);
        // Gives the view a runtime id taken from its hash code, as it is created in code rather
        // than inflated.
        mChangeOrientationView.setId((int) mChangeOrientationView.hashCode());
        mChangeOrientationView.setBackgroundColor(mChangeOrientationViewBg);
        mChangeOrientationView.setTextColor(mChangeOrientationViewTextColor);
        mChangeOrientationView.setPadding(Dip.dip5, Dip.dip5, Dip.dip5, Dip.dip5);
        mChangeOrientationView.setTextSize(10);
        mChangeOrientationView.setText("横屏");
        mChangeOrientationView.setOnClickListener(this);
    }

    /**
     * Formats the configured parameters for an indicator name as a bracketed list. For MACD
     * parameters {12, 26, 9} it returns "(12,26,9)". A name with no matching branch returns an
     * empty string. The name "MA" is accepted even though it is not in mParamIndexNames.
     */
    public String getCurrentParamSettings(String indexName) {
        int[] params = null;
        if (indexName.equals("成交量")) {
            params = KChartParamManager.getInstance().getVOLParams();
        } else if (indexName.equals("MACD")) {
            params = KChartParamManager.getInstance().getMACDParams();
        } else if (indexName.equals("KDJ")) {
            params = KChartParamManager.getInstance().getKDJParams();
        } else if (indexName.equals("RSI")) {
            params = KChartParamManager.getInstance().getRSIParams();
        } else if (indexName.equals("BIAS")) {
            params = KChartParamManager.getInstance().getBIASParams();
        } else if (indexName.equals("CCI")) {
            params = KChartParamManager.getInstance().getCCIParams();
        } else if (indexName.equals("W&R")) {
            params = KChartParamManager.getInstance().getWRParams();
        } else if (indexName.equals("BOLL")) {
            params = KChartParamManager.getInstance().getBOLLParams();
        } else if (indexName.equals("DMA")) {
            params = KChartParamManager.getInstance().getDMAParams();
        } else if (indexName.equals("MA")) {
            params = KChartParamManager.getInstance().getMAParams();
        }
        StringBuffer buffer = new StringBuffer();
        if (params != null) {
            buffer.append("(");
            for (int i = 0, len = params.length; i < len; i++) {
                int param = params[i];
                // Right after "(" the buffer length is 1, so the first number gets no leading
                // comma and every later number does.
                if (buffer.length() != 1) {
                    buffer.append(",");
                }
                buffer.append(param);
            }
            buffer.append(")");
            return buffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Both indicator grids are built up front. The popup window itself is only configured here and
     * has no content yet.
     */
    private void initPopupLayout(Context context) {
        initIndexParamPopupLandLayout(context);

        initIndexParamPopupLandOtherLayout(context);


        // A transparent background drawable with outside-touchable and focusable set lets a tap
        // outside or the back key dismiss the window.
        mPopup = new PopupWindow();
        mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopup.setFocusable(true);

    }

    /**
     * Lays the 13 indicator names out four to a row. Row three therefore holds only the last name,
     * ENE, and the grid is 4 cells wide by 4 tall.
     */
    private void initIndexParamPopupLandLayout(Context context) {
        mIndexParamPopupLayoutLand = new LinearLayout(context);
        mIndexParamPopupLayoutLand.setOrientation(LinearLayout.VERTICAL);

        LinearLayout pressedParamPopupLayoutLand1 = new LinearLayout(context);
        pressedParamPopupLayoutLand1.setOrientation(LinearLayout.VERTICAL);
        pressedParamPopupLayoutLand1.setGravity(Gravity.CENTER);
        pressedParamPopupLayoutLand1.setBackgroundColor(0xFFE7EFF5);

        for (int j = 0; j < 4; j++) {
            LinearLayout pressedParamPopupLayoutLandRow = new LinearLayout(context);
            pressedParamPopupLayoutLandRow.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 4; i++) {
                int index = j * 4 + i;
                // Stops the row once every name has a cell, so the empty slots after the
                // thirteenth name are never created.
                if (index > mParamIndexNames.length - 1)
                    break;
                TextView textView = new TextView(context);
                textView.setTextColor(mPopupWindowTextColor);
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setText(mParamIndexNames[index]);

                pressedParamPopupLayoutLandRow.addView(textView, new LinearLayout.LayoutParams(Dip.dip10 * 5, Dip.dip10 * 3));
                textView.setOnClickListener(this);
                // 0x20000000 标记指标类型，低位为指标序号
                if (index > 8) {
                    // Every branch gives the same value, 0x20000000 OR the index. onClick tests
                    // that high bit and masks it off to get the index back.
                    textView.setTag(0x20000000 | index);
                } else if (index == 0) {
                    textView.setTag(0x20000000);
                } else if (index == 1) {
                    textView.setTag(0x20000001);
                } else if (index == 2) {
                    textView.setTag(0x20000002);
                } else if (index == 3) {
                    textView.setTag(0x20000003);
                } else if (index == 4) {
                    textView.setTag(0x20000004);
                } else if (index == 5) {
                    textView.setTag(0x20000005);
                } else if (index == 6) {
                    textView.setTag(0x20000006);
                } else if (index == 7) {
                    textView.setTag(0x20000007);
                } else if (index == 8) {
                    textView.setTag(0x20000008);
                }
            }

            // Each row is four 50-dip cells wide and one 30-dip cell tall, which matches the cell
            // layout params.
            pressedParamPopupLayoutLand1.addView(pressedParamPopupLayoutLandRow,
                    new LinearLayout.LayoutParams(Dip.dip10 * 5 * 4, Dip.dip10 * 3));
        }

        LinearLayout.LayoutParams pressedParamPopupLayoutLand1Params = new LinearLayout.LayoutParams(Dip.dip10 * 5 * 4, Dip.dip10 * 3 * 4);
        mIndexParamPopupLayoutLand.addView(pressedParamPopupLayoutLand1, pressedParamPopupLayoutLand1Params);
    }

    /**
     * Same grid as the land layout but without the last two names, EXPMA and ENE. That leaves 11
     * cells in rows of 4, 4 and 3, with a container three rows tall.
     */
    private void initIndexParamPopupLandOtherLayout(Context context) {
        mIndexParamPopupLayoutLandOther = new LinearLayout(context);
        mIndexParamPopupLayoutLandOther.setOrientation(LinearLayout.VERTICAL);

        LinearLayout pressedParamPopupLayoutLand1 = new LinearLayout(context);
        pressedParamPopupLayoutLand1.setOrientation(LinearLayout.VERTICAL);
        pressedParamPopupLayoutLand1.setGravity(Gravity.CENTER);
        pressedParamPopupLayoutLand1.setBackgroundColor(0xFFE7EFF5);

        for (int j = 0; j < 3; j++) {
            LinearLayout pressedParamPopupLayoutLandRow = new LinearLayout(context);
            pressedParamPopupLayoutLandRow.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 4; i++) {
                int index = j * 4 + i;
                // Uses length - 3 as the last allowed index, so names 11 and 12 are left out.
                if (index > mParamIndexNames.length - 3)
                    break;
                TextView textView = new TextView(context);
                textView.setTextColor(mPopupWindowTextColor);
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setText(mParamIndexNames[index]);

                pressedParamPopupLayoutLandRow.addView(textView, new LinearLayout.LayoutParams(Dip.dip10 * 5, Dip.dip10 * 3));
                textView.setOnClickListener(this);
                // Uses the same 0x20000000 OR index tag scheme as the four-row grid, so onClick
                // treats cells from either grid alike.
                if (index > 8) {
                    textView.setTag(0x20000000 | index);
                } else if (index == 0) {
                    textView.setTag(0x20000000);
                } else if (index == 1) {
                    textView.setTag(0x20000001);
                } else if (index == 2) {
                    textView.setTag(0x20000002);
                } else if (index == 3) {
                    textView.setTag(0x20000003);
                } else if (index == 4) {
                    textView.setTag(0x20000004);
                } else if (index == 5) {
                    textView.setTag(0x20000005);
                } else if (index == 6) {
                    textView.setTag(0x20000006);
                } else if (index == 7) {
                    textView.setTag(0x20000007);
                } else if (index == 8) {
                    textView.setTag(0x20000008);
                }
            }

            pressedParamPopupLayoutLand1.addView(pressedParamPopupLayoutLandRow,
                    new LinearLayout.LayoutParams(Dip.dip10 * 5 * 4, Dip.dip10 * 3));
        }

        LinearLayout.LayoutParams pressedParamPopupLayoutLand1Params = new LinearLayout.LayoutParams(Dip.dip10 * 5 * 4, Dip.dip10 * 3 * 3);
        mIndexParamPopupLayoutLandOther.addView(pressedParamPopupLayoutLand1, pressedParamPopupLayoutLand1Params);
    }


    /**
     * Reacts only when the new width or height is positive and actually changed. The popup is
     * closed because its place was computed for the old size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if ((h > 0 && h != oldh) || (w > 0 && w != oldw)) {
            mWidth = w;
            mHeight = h;
            if (mPopup != null && mPopup.isShowing())
                mPopup.dismiss();
            layoutAsNeeded();
        }
    }

    /**
     * Shows the landscape switch only in portrait, then recomputes how many bars fit.
     */
    private void layoutAsNeeded() {
        //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mChangeOrientationView.setVisibility(VISIBLE);
        }
        //横屏
        else {
            mChangeOrientationView.setVisibility(GONE);
        }

        //计算传递给k线 可以显示多少条k线
        resetKLineWidth();
    }

    /**
     * 重新设置k线相关的属性
     */
    private void resetKLineWidth() {
        // Every size change resets the zoom to the default bar width.
        mKLineWidth = mDefaultKLineWidth;
        // 6 px of margin and the right-hand value column are not drawable width. mBlank is
        // 0.4/6.4, one sixteenth, of the width left after the value column and is kept free at the
        // right. At width 1080, mRightNumber 150 and bar width 21: allWidth = 924, mBlank = 930/16
        // = 58.125, and (924 - 58.125) / 21 = 41.2, which truncates to 41 bars.
        int allWidth = getWidth() - 6 - mRightNumber;
        mBlank = ((getWidth() - mRightNumber) / 6.4f) * 0.4f;
        int lastIndex = mFullWidthContainKLineSize;
        mFullWidthContainKLineSize = (int) ((allWidth - mBlank) * 1.0f / mKLineWidth);
        // The offset is reset and the view redrawn only when the bar count changes. A size change
        // that keeps 41 bars leaves the scroll position as it was.
        if (lastIndex != mFullWidthContainKLineSize) {
            resetKlineOffset();
            updateView();
        }
    }

    /**
     * Scrolls so the newest bars fill the window. With 100 bars and 41 visible the offset becomes
     * 59. With fewer bars than slots it becomes 0.
     */
    private void resetKlineOffset() {
        if (mHolder.getDataModel() == null) {
            return;
        }
        int[][] datas = mHolder.getDataModel().getKData();
        if (datas != null && datas.length > 0) {
            setKLineOffset(Math.max(0, datas.length - mFullWidthContainKLineSize));
        }
    }


    /**
     * 设置开始和结束时间显示
     */
    private void setBeginEndTime() {
        // Labels the first, middle and last visible bar dates. With offset 59, 41 slots and 100
        // bars the indices are 59, 99 and (59 + 99) / 2 = 79.
        if (mHolder.getDataModel() == null) {
            return;
        }
        int[][] datas = mHolder.getDataModel().getKData();
        int index0 = 0;
        int index1 = 0;
        int index2 = 0;
        int offset = mHolder.getDataModel().getKLineOffset();
        if (datas != null && datas.length > 0) {
            // At offset 0 the window starts at bar 0. The end index is capped at the last bar, or
            // is the last bar when no slot count has been computed yet.
            if (offset == 0) {
                index1 = datas.length - 1;
                if (mFullWidthContainKLineSize > 0) {
                    index1 = (offset + mFullWidthContainKLineSize > datas.length ? datas.length : offset + mFullWidthContainKLineSize) - 1;
                }
                index0 = 0;
            } else {
                // An offset past the last row falls back to row 0, so the lookups below stay
                // inside the array.
                index0 = offset;
                if (offset > datas.length - 1) {
                    index0 = 0;
                }
                if (mFullWidthContainKLineSize > 0) {
                    index1 = (offset + mFullWidthContainKLineSize > datas.length ? datas.length : offset + mFullWidthContainKLineSize) - 1;
                }
            }
            // Integer midpoint, so with an even span the middle label rounds toward the older bar.
            index2 = (index0 + index1) / 2;

            int kDay0 = datas[index0][0];
            int kDay1 = datas[index1][0];
            int kDay2 = datas[index2][0];
            getKLinePeriodValue();
            // Day, week and month bars hold a yyyyMMdd integer that is reformatted with slashes. A
            // value that fails to parse leaves that label's old text.
            if (getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_DAY || getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_WEEK
                    || getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MONTH) {
                try {
                    Date dt = dateFormat.parse(String.valueOf(kDay0));
                    mBeginTimeView.setText(format.format(dt));
                } catch (ParseException e) {
                }
                try {
                    Date dt = dateFormat.parse(String.valueOf(kDay2));
                    mMidTimeView.setText(format.format(dt));
                } catch (ParseException e) {
                }
                try {
                    Date dt = dateFormat.parse(String.valueOf(kDay1));
                    mEndTimeView.setText(format.format(dt));
                } catch (ParseException e) {
                }
            } else {
                // Other periods pass the raw column 0 to FunctionHelper.getDay.
                mBeginTimeView.setText(FunctionHelper.getDay(kDay0));
                mEndTimeView.setText(FunctionHelper.getDay(kDay1));
                mMidTimeView.setText(FunctionHelper.getDay(kDay2));
            }
        } else {
            mBeginTimeView.setText(" ");
            mEndTimeView.setText(" ");
            mMidTimeView.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        // Routes clicks by source: the candlestick view, the orientation label, or a popup cell
        // recognised by its tagged integer.
        if (v == mKChartLineView) {
            if (mHolder != null) {
                int orientation = getResources().getConfiguration().orientation;
            }
        } else if (v == mChangeOrientationView) {
            //改为横屏
            mHolder.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // A popup cell carries an Integer tag with bit 0x20000000 set. The mask 0x0FFFFFFF
            // removes it and leaves the index into mParamIndexNames, for example 0x20000003 gives
            // 3, RSI.
            if (v instanceof TextView) {
                Object obj = ((TextView) v).getTag();
                if (obj != null) {
                    int id = (Integer) obj;
                    if ((id & 0x20000000) == 0x20000000) {
                        id = id & 0x0FFFFFFF;
                        changeIndexModelType(id);
                        mPopup.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Switches the lower indicator and recomputes it without moving the window. Both orientation
     * branches do the same thing. Id 9 does not change mIndexModel; on day bars it only recomputes
     * and redraws the current indicator, and on other periods it does nothing.
     */
    public void changeIndexModelType(int id) {
        if (id == 9) {
            if (getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_DAY) {
                updateCurrentIndexData(false);
                mKChartLineView.invalidate();
            }

            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {


            mIndexModel = id;
            updateCurrentIndexData(false);
        } else {

            mIndexModel = id;
            updateCurrentIndexData(false);

        }
        mKChartLineView.invalidate();
    }

    /**
     * Must be called before any method that reads the data model.
     */
    public void setHolder(ActivityHolder holder) {
        mHolder = holder;
    }
    public StockData getDataModel() {
        return mHolder.getDataModel();
    }

    public int getKLinePeriodValue() {
        return mPeriodType.getValue();
    }

    /**
     * Falls back to day bars if the period field is ever null, so callers comparing periods never
     * get null.
     */
    public KChartMiddleLayout.KLinePeriod getKLinePeriod() {
        if (mPeriodType != null) {
            return mPeriodType;
        } else {
            return KChartMiddleLayout.KLinePeriod.PERIOD_DAY;
        }
    }

    /**
     * 设置k线周期
     */
    public void setKLinePeriodValue(KChartMiddleLayout.KLinePeriod period, boolean isforce) {
        // Does work when the period changes or when forced. A forced call with an unchanged period
        // still reloads everything.
        if (mPeriodType != period || isforce) {
            if (mHolder != null) {
                if (mHolder.getDataModel() != null) {
                    // Clears every cached series and the cursor before switching the data model,
                    // so the children cannot draw old-period values against new-period bars.
                    mPeriodType = period;

                    mAvgPrice = null;
                    mAvgVol = null;
                    mBoll = null;
                    mMacd = null;
                    mKdj = null;
                    mRsi = null;
                    mBias = null;
                    mCci = null;
                    mWr = null;
                    mDma = null;
                    mScreenIndex = -1;//用于做蜡烛图 分时图等使用  用来表示手指放在第几个刻度上
                    mHolder.getDataModel().changeKLinePeriod(period);
                    updateView();
                    // The data model is switched first and the holder is told afterwards, so the
                    // holder sees the new period already in place.
                    mHolder.changeKLinePeriod(period);
                }
            }
        }

        // A forced call recomputes indicators and snaps to the newest bars through
        // resetKlineOffset. It also re-enables the one-shot past-data request.
        if (isforce) {
            updateCurrentIndexData(true);
            requestPastData = false;
        }
    }

    /**
     * 获得当前可以显示K线的条数
     */
    public int getKLineSize() {
        return mFullWidthContainKLineSize;
    }

    public int getKLineWidth() {
        return mKLineWidth;
    }

    public int getDefaultKLineWidth() {
        return mDefaultKLineWidth;
    }

    /**
     * The single place the shared offset is written, and each write refreshes the date labels as
     * well.
     */
    public void setKLineOffset(int kLineOffset) {
        if (mHolder != null && mHolder.getDataModel() != null) {
            mHolder.getDataModel().setKLineOffset(kLineOffset);
            setBeginEndTime();
        }
    }

    /**
     * 放大k线宽度
     */
    public void enlargeKLineWidth() {
        // Zooms in by one pixel per bar, keeping the newest visible bar at the right edge. From 21
        // to 22 px with 100 bars the count goes from 41 to 39 and the offset from 59 to 61, still
        // ending at bar 99.
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getKData() == null) {
            return;
        }

        int lastmFullWidth = mFullWidthContainKLineSize;
        int offset = mHolder.getDataModel().getKLineOffset();
        // Caps the width just below one thirtieth of the view width. At the cap the count is still
        // recomputed but nothing changes.
        if (mKLineWidth < getWidth() / 30) {
            mKLineWidth += 1;
        }

        int allWidth = getWidth() - 6 - mRightNumber;
        mBlank = ((getWidth() - mRightNumber) / 6.4f) * 0.4f;
        // 能显示的k线
        mFullWidthContainKLineSize = (int) ((allWidth - mBlank) * 1.0f / mKLineWidth);

        // Moves the offset by the number of slots lost or gained, so the right-hand bar keeps its
        // place.
        offset += (lastmFullWidth - mFullWidthContainKLineSize);
        // The largest offset that still fills the window. Clamping to it keeps the newest bar from
        // leaving the right edge.
        int fixOffset = Math.max(0, mHolder.getDataModel().getKData().length - mFullWidthContainKLineSize);
        if (offset < 0) {
            offset = 0;
        } else if (offset > fixOffset) {
            offset = fixOffset;
        }
        setKLineOffset(offset);
        updateView();
    }

    /**
     * 缩小k线宽度
     */
    public void reduceKLineWidth() {
        // Zooms out by one pixel per bar with the same right-edge anchoring as enlargeKLineWidth.
        // From 21 to 20 px the count goes from 41 to 43 and offset 59 becomes 57.
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getKData() == null) {
            return;
        }

        int lastmFullWidth = mFullWidthContainKLineSize;
        int offset = mHolder.getDataModel().getKLineOffset();
        // Keeps at least twice Dip.dip1 per bar.
        if (mKLineWidth > Dip.dip1 * 2) {
            mKLineWidth -= 1;
        }

        //重新计算每次可以显示出来多少根k线
        int allWidth = getWidth() - 6 - mRightNumber;
        //k线右部的空余部分
        mBlank = ((getWidth() - mRightNumber) / 6.4f) * 0.4f;
        //可以显示的k线根数
        mFullWidthContainKLineSize = (int) ((allWidth - mBlank) * 1.0f / mKLineWidth);

        offset += (lastmFullWidth - mFullWidthContainKLineSize);
        int fixOffset = Math.max(0, mHolder.getDataModel().getKData().length - mFullWidthContainKLineSize);
        //检测是否需要向过去请求数据
        if (offset < 0) {
            // Running past bar 0 means more bars fit than are loaded before the window, so past
            // data is requested 50 ms later. This path does not use the requestPastData latch; it
            // only removes any request still queued.
            offset = 0;
            mPastHandler.removeMessages(MSG_REQUEST_PAST_KDATA);
            mPastHandler.sendEmptyMessageDelayed(MSG_REQUEST_PAST_KDATA, 50);
        } else if (offset > fixOffset) {
            offset = fixOffset;
        }
        setKLineOffset(offset);
        updateView();

    }

    /**
     * @return the mIndexModel
     */
    public int getIndexModel() {
        return mIndexModel;
    }

    public int getScreenIndex() {
        return mScreenIndex;
    }

    /**
     * Clamps the cursor to the last slot, or to the last bar when there are fewer bars than slots.
     * Negative values pass through unchanged, and -1 means no cursor.
     */
    public void setScreenIndex(int index) {
        int tmpLen = mFullWidthContainKLineSize - 1;
        if (mHolder.getDataModel() != null && mHolder.getDataModel().getKData() != null) {
            int kDataLen = mHolder.getDataModel().getKData().length;
            if (mFullWidthContainKLineSize > kDataLen) {
                tmpLen = kDataLen - 1;
            }
        }
        if (index > tmpLen) {
            mScreenIndex = tmpLen;
        } else {
            mScreenIndex = index;
        }
        displayKLineDetailByScreenIndex();
    }

    /**
     * Starts the repeating newest-side scroll, which runs until cancelMoveKline.
     */
    public void moveKlineToNew() {
        post(mMoveNewTimeRunnable);
    }

    /**
     * Starts the repeating oldest-side scroll, which runs until cancelMoveKline.
     */
    public void moveKlineToOld() {
        post(mMoveOldTimeRunnable);
    }

    /**
     * Drags the window by moveOffset bars; a positive value moves toward older data. With 100
     * bars, 41 slots, offset 55 and moveOffset -10 the target is 65, which would end at bar 106.
     * It is pinned to offset 59 with the cursor on slot 40.
     */
    public void changeStockOffset(int moveOffset) {
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getKData() == null) {
            return;
        }
        //计算此时的开始的k线元素
        int tempMove = mHolder.getDataModel().getKLineOffset();
        tempMove -= moveOffset;
        //如果最后一根>最大数量 进行提示
        if (mFullWidthContainKLineSize + tempMove > mHolder.getDataModel().getKData().length) {
            // When the window hits the newest bar the cursor goes to the last real bar. The min
            // handles data shorter than the window.
            mScreenIndex = Math.min(mHolder.getDataModel().getKData().length, mFullWidthContainKLineSize) - 1;
            tempMove = Math.max(mHolder.getDataModel().getKData().length - mFullWidthContainKLineSize, 0);
        } else {
            mScreenIndex = mFullWidthContainKLineSize - 1;
        }

        // Negative targets become 0 rather than being passed to the model.
        if (tempMove > 0) {
            setKLineOffset(tempMove);
        } else {
            tempMove = 0;
            setKLineOffset(0);
        }

        // As with the old-side runnable, an offset of 50 or less triggers one past-data request
        // per latch cycle.
        if (tempMove <= 50) {
            if (!requestPastData) {
                requestPastData = true;
                mPastHandler.sendEmptyMessageDelayed(MSG_REQUEST_PAST_KDATA, 0);
            }
        }

        updateView();
    }

    /**
     * Leaves cursor mode and stops both auto-scroll loops. The runnables re-post themselves, so
     * removing them is the only way they stop.
     */
    public void cancelMoveKline() {
        setMoveViewVisibility(View.GONE);
        removeCallbacks(mMoveNewTimeRunnable);
        removeCallbacks(mMoveOldTimeRunnable);
    }

    /**
     * Redraws the overlay only while it is shown, since the cursor index has no effect when the
     * overlay is hidden.
     */
    private void displayKLineDetailByScreenIndex() {
        if (mKChartMoveLineView.getVisibility() == View.VISIBLE) {
            mKChartMoveLineView.invalidate();
        }
    }

    /**
     * 中间区域相关详情展示
     *
     * @param mIndexNames
     * @param mIndexColors
     */
    public void displayMiddleLayoutIndexDetailByScreenIndex(String[][] mIndexNames, int[] mIndexColors) {
        // Refreshes the holder's detail panel and the cursor date strip. The strip is invalidated
        // whether or not it is visible.
        mHolder.updateKChartDetailView();

        if (mKChartMoveLineDetailTimeView != null) {
            mKChartMoveLineDetailTimeView.setDetailData();
            mKChartMoveLineDetailTimeView.postInvalidate();
        }
    }

    /**
     * 刷新详情展示
     */
    public void displayIndexDetailByScreenIndex() {
        // Same refresh as the other detail methods, but the date strip is redrawn only while
        // visible.
        mHolder.updateKChartDetailView();

        if (mKChartMoveLineDetailTimeView != null) {
            mKChartMoveLineDetailTimeView.setDetailData();
            if (mKChartMoveLineDetailTimeView.getVisibility() == View.VISIBLE) {
                mKChartMoveLineDetailTimeView.postInvalidate();
            }
        }
    }


    /**
     * 顶部相关详情展示
     *
     * @param mIndexNames
     * @param mIndexColors
     */
    public void displayTopLayoutIndexDetailByScreenIndex(String[][] mIndexNames, int[] mIndexColors) {
        // Same body as the middle-layout variant: holder detail refresh plus a date-strip redraw.
        mHolder.updateKChartDetailView();

        if (mKChartMoveLineDetailTimeView != null) {
            mKChartMoveLineDetailTimeView.setDetailData();
            mKChartMoveLineDetailTimeView.postInvalidate();
        }
    }

    /**
     * Resolves the offset, refreshes the labels and recomputes the chart range. Callers use it
     * after any change to data, offset or width.
     */
    public void updateView() {
        if (mHolder != null && mHolder.getDataModel() != null) {
            int offset = mHolder.getDataModel().getKLineOffset();
            int[][] datas = mHolder.getDataModel().getKData();

            if (datas != null && datas.length > 0) {
                // A negative offset means no position has been set yet, so the window snaps to the
                // newest bars, for example 59 for 100 bars and 41 slots.
                if (offset < 0) {
                    offset = Math.max(0, datas.length - mFullWidthContainKLineSize);
                }
                // Written back even when unchanged, because setKLineOffset also refreshes the date
                // labels.
                setKLineOffset(offset);
            } else {
                mBeginTimeView.setText(" ");
                mEndTimeView.setText(" ");
                mMidTimeView.setText(" ");
            }
        }
        // Runs even without a model, so the range is recomputed for whatever the chart view holds.
        mKChartLineView.resetMaxMinValue();
        if (mDisplayModel == KChartContainer.DisplayModel.CURSOR) {
            mKChartMoveLineView.invalidate();
        }
    }

    public void updateKLineView() {
        mKChartLineView.invalidate();
    }

    /**
     * Recomputes the moving averages and the selected indicator from the current KData. A forced
     * call also scrolls to the newest bars first.
     */
    public void updateCurrentIndexData(boolean isForce) {
        if (isForce) {
            resetKlineOffset();
        }
        // With no bars only the labels and view are refreshed; every calculation below assumes at
        // least one row.
        if (!(mHolder != null && mHolder.getDataModel() != null && mHolder.getDataModel().getKData() != null && mHolder.getDataModel().getKData().length > 0)) {
            updateView();
            return;
        }
        // Price and volume averages are always rebuilt because the chart draws them whatever
        // indicator is selected.
        doAvg();
        try {
            // BOLL, index 7, also computes MACD for instruments that none of the three
            // FunctionHelper checks match.
            if (mIndexModel == 7) {
                if (!(FunctionHelper.isHsStock(mHolder.getDataModel().getType(), FunctionHelper.getMarket(mHolder.getDataModel().getCode()))
                        || FunctionHelper.isDPIndex(mHolder.getDataModel().getCode()) || FunctionHelper.isFundStock(mHolder.getDataModel().getType()))) {
                    doMACD();
                }
                doBOLL();
            }
            if (mIndexModel == 6) {
                doWR();
            }
            if (mIndexModel == 8) {
                doDMA();
            }
            if (mIndexModel == 1) {
                doMACD();
            }
            if (mIndexModel == 2) {
                doKDJ();
            }
            if (mIndexModel == 3) {
                doRSI();
            }
            if (mIndexModel == 4) {
                doBIAS();
            }
            if (mIndexModel == 5) {
                doCCI();
            }
            if (mIndexModel == 10) {
                doDMI();
            }
            if (mIndexModel == 11) {
                doEXPMA();
            }
            if (mIndexModel == 12) {
                doENE();
            }
        } catch (Exception e) {
            // Any failure in a calculation is logged. The view is still refreshed below with
            // whatever arrays were built.
            e.printStackTrace();
        }

        updateView();
    }

    public long getKLineViewMaxValue() {
        return mKChartLineView.getMaxValue();
    }

    public long getKLineViewMinValue() {
        return mKChartLineView.getMinValue();
    }

    public int getKLineViewHeight() {
        return mKChartLineView.getHeight();
    }

    /**
     * Enters cursor mode on a long press when the content layout's touch model is 1 and KData
     * exists.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == mKChartLineView) {
            if (mKChartContentLayout.getTouchModel() != 1) {
                return true;
            }
            if (mHolder.getDataModel() != null) {
                if (mHolder.getDataModel().getKData() != null) {
                    setMoveViewVisibility(View.VISIBLE);
                    ((KChartStockChartBaseViewWaihuiTianyan) v).showCursorModel();
                }
            }
        }
        // Always consumes the long press, whether or not cursor mode started.
        return true;
    }

    /**
     * Switches between cursor and normal display, keeping the overlay, the holder's detail panel
     * and the date strip in step.
     */
    public void setMoveViewVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mDisplayModel = KChartContainer.DisplayModel.CURSOR;
            mKChartMoveLineView.setVisibility(View.VISIBLE);
            // Stops ancestors from taking over the touch stream while the finger moves the cursor.
            // The else branch allows it again.
            mKChartMoveLineView.getParent().requestDisallowInterceptTouchEvent(true);
            mHolder.setKChartDetailViewVisible(true);

            mKChartMoveLineDetailTimeView.setVisibility(View.VISIBLE);

        } else {
            // Leaving cursor mode also forgets the cursor slot.
            mScreenIndex = -1;//用于做蜡烛图 分时图等使用  用来表示手指放在第几个刻度上
            mDisplayModel = KChartContainer.DisplayModel.NORMAL;
            mKChartMoveLineView.setVisibility(View.GONE);
            mKChartMoveLineView.getParent().requestDisallowInterceptTouchEvent(false);
            mHolder.setKChartDetailViewVisible(false);

            mKChartMoveLineDetailTimeView.setVisibility(View.INVISIBLE);
        }
    }

    public KChartContainer.DisplayModel getDisplayModel() {
        return mDisplayModel;
    }


    /**
     * Applies the day or night palette. Views that do not exist yet are skipped, which is the case
     * during init, when this runs before setContent.
     */
    public void readLookFaceColor() {
        if (!isNight()) {
            int[] array;
            mTextColor = 0xFF999999;
            // Writes into the existing colour array rather than replacing it, so references taken
            // through getAvgsColors stay current.
            array = mAvgsColors;
            array[0] = 0xFF505050;
            array[1] = 0xFFF08518;
            array[2] = 0xFFF415E9;
            array[3] = 0xFF388F3C;
            array[4] = 0xFF3E6AC5;
            array[5] = 0xFF731C93;
            mUpColor = 0xFFEF5A3C;
            mDownColor = 0xFF39A44D;
            mKlineRightPartColor = 0xFF858C93;
            mMoveLineColor = 0xFFB7B7B7;
            mPopupWindowTextColor = 0xFF222222;
            mKchartParamDetailColor = 0xB3FFFFFF;
            mChangeOrientationViewBg = 0x8FC9C9C9;
            mChangeOrientationViewTextColor = 0xFF90B7E8;
            mEqualColor = 0xFF858C93;
        } else {
            mTextColor = 0xFFADADAD;
            int[] array = mAvgsColors;
            array[0] = 0xFFFFFFFF;
            array[1] = 0xFFDECB00;
            array[2] = 0xFF00B3FF;
            array[3] = 0xFF00FF00;
            array[4] = 0xFF3E6AC5;
            array[5] = 0xFFC67710;
            mUpColor = 0xFFEF5A3C;
            mDownColor = 0xFF39A44D;
            mKlineRightPartColor = 0xFFA0A0A0;
            mMoveLineColor = 0xFFFFFFFF;
            mPopupWindowTextColor = 0xFFADADAD;
            mKchartParamDetailColor = 0xB3000000;
            mChangeOrientationViewBg = 0x8F666666;
            mChangeOrientationViewTextColor = 0xFF11141A;
            mEqualColor = 0xFFFFFFFF;
        }
        //未初始化
        if (mBeginTimeView != null) {
            // Only the three date labels are recoloured here. The line view and detail strip
            // refresh their own colours through their own methods.
            mBeginTimeView.setTextColor(mTextColor);
        }
        if (mEndTimeView != null) {
            mEndTimeView.setTextColor(mTextColor);
        }
        if (mMidTimeView != null) {
            mMidTimeView.setTextColor(mTextColor);
        }
        if (mKChartLineView != null) {
            mKChartLineView.readLookFaceColor();
        }
        if (mKChartMoveLineDetailTimeView != null) {
            mKChartMoveLineDetailTimeView.changeLookFace();
        }
    }

    public int getUpColor() {
        return mUpColor;
    }

    public int getDownColor() {
        return mDownColor;
    }

    public int getEqualColor() {
        return mEqualColor;
    }


    public Typeface getTypeFace() {
        return fontFace;
    }

    public int getKlineRightPartColor() {
        return mKlineRightPartColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getMoveLineColor() {
        return mMoveLineColor;
    }

    /**
     * Day palette when no holder is set.
     */
    public boolean isNight() {
        return mHolder != null ? mHolder.isNight() : false;
    }

    public long[][] getAvgPrice() {
        return mAvgPrice;
    }

    public long[][] getAvgVol() {
        return mAvgVol;
    }

    public int[] getAvgs() {
        return mAvgs;
    }

    public int[] getAvgsColors() {
        return mAvgsColors;
    }

    /**
     * Builds sliding-window averages of the close for each MA period and of volume for each VOL
     * period. Price averages are stored times ten. Rows before a period's first full window stay
     * 0.
     */
    private void doAvg() {
        // Reloads the configured periods on every run, so a settings change takes effect at the
        // next recompute.
        mMAs = KChartParamManager.getInstance().getMAParams();
        int[][] datas = mHolder.getDataModel().getKData();
        mAvgPrice = new long[datas.length][mMAs.length];
        long total;
        for (int i = 0; i < mMAs.length; i++) {
            total = 0;
            for (int j = 0; j < datas.length; j++) {
                // Once the window is full, the value leaving it is subtracted, so each step costs
                // O(1) instead of re-summing the window.
                if (j >= mMAs[i]) {
                    total -= datas[j - mMAs[i]][4];
                }
                total += datas[j][4];
                if (j >= mMAs[i] - 1) {
                    // Divides by the period, since the min always equals it at this point. Closes
                    // 10, 11, 12, 13, 14 with period 5 give 10 * 60 / 5 = 120.
                    mAvgPrice[j][i] = 10 * total / (Math.min(j + 1, mMAs[i]));
                }
            }
        }

        // Volume periods replace mAvgs here, the array getAvgs returns.
        mAvgs = KChartParamManager.getInstance().getVOLParams();
        mAvgVol = new long[datas.length][mAvgs.length];
        // Indexed with the KData row numbers, so it must hold at least as many entries as KData.
        // Volume averages are not scaled.
        long[] volDatas = mHolder.getDataModel().getKVolData();
        for (int i = 0; i < mAvgs.length; i++) {
            total = 0;
            for (int j = 0; j < datas.length; j++) {
                if (j >= mAvgs[i]) {
                    total -= volDatas[j - mAvgs[i]];
                }
                total += volDatas[j];
                if (j >= mAvgs[i] - 1) {
                    mAvgVol[j][i] = total / (Math.min(j + 1, mAvgs[i]));
                }
            }
        }
    }

    public int[][] getBoll() {
        return mBoll;
    }

    /**
     * Bollinger bands over params[0] closes with width params[1] standard deviations. Rows 0 to ma
     * - 1 stay zero. Values are the close times ten, in the columns middle, upper, lower.
     */
    private void doBOLL() {
        int[] params = KChartParamManager.getInstance().getBOLLParams();
        int[][] datas = mHolder.getDataModel().getKData();
        int ma = params[0];
        int parallel = params[1];
        mBoll = new int[datas.length][3];
        int startIndex = ma;
        for (int i = 0; i < startIndex && i < datas.length; i++) {
            mBoll[i][0] = 0;
            mBoll[i][1] = 0;
            mBoll[i][2] = 0;
        }

        double total;
        double avg;
        double deviation;
        double realDeviation;
        for (int i = startIndex; i < datas.length; i++) {
            // Window start for a window of exactly ma bars ending at i.
            int circulation = i - startIndex + 1;
            total = 0;
            for (int j = circulation; j <= i; j++) {
                total = total + datas[j][4];
            }

            // Truncated to an integer mean in tenths. Closes 10, 12 and 14 with ma 3 give 360 / 3
            // = 120.
            avg = (int) (total * 10 / ma);
            deviation = 0;
            for (int k = circulation; k <= i; k++) {
                // Squared distance of each close from the mean, both in tenths: with 100, 120 and
                // 140 against 120 the sum is 800.
                deviation = deviation + (datas[k][4] * 10 - avg) * (datas[k][4] * 10 - avg);
            }

            int flag = deviation > 0 ? 1 : 0;
            deviation = Math.abs(deviation);
            // Multiplying by 100 before the square root puts the deviation in hundredths. 80000 /
            // 3 = 26666.7, whose square root truncates to 163.
            deviation = deviation * 100;
            realDeviation = deviation / ma;
            realDeviation = (int) Math.sqrt(realDeviation);
            realDeviation = flag != 0 ? realDeviation : -realDeviation;
            // The cast applies only to realDeviation, so the rest is integer math: 163 * 2 / 10 =
            // 32 for params[1] = 2, which gives 2 standard deviations in tenths.
            realDeviation = (int) realDeviation * parallel / 10;
            // The example gives middle 120, upper 152 and lower 88.
            mBoll[i][0] = (int) avg;
            mBoll[i][1] = (int) (avg + realDeviation);
            mBoll[i][2] = (int) (avg - realDeviation);
        }

    }

    public int[][] getWr() {
        return mWr;
    }

    /**
     * Williams %R for two periods in hundredths of a percent, from 0 to 10000. Rows before each
     * period stay 0.
     */
    private void doWR() {
        int[] params = KChartParamManager.getInstance().getWRParams();
        int[][] datas = mHolder.getDataModel().getKData();
        int n1 = params[0];
        int n2 = params[1];
        mWr = new int[datas.length][2];

        for (int i = 0; i < datas.length; i++) {
            // Highest high (column 2) and lowest low (column 3) over the last n1 bars, window
            // ending at bar i.
            if (i < n1) {
                mWr[i][0] = 0;
            } else {
                int highestPrice = 0;
                int lowestPrice = Integer.MAX_VALUE;

                for (int j = i - n1 + 1; j <= i; j++) {
                    if (highestPrice < datas[j][2]) {
                        highestPrice = datas[j][2];
                    }

                    if (lowestPrice > datas[j][3]) {
                        lowestPrice = datas[j][3];
                    }
                }

                // High 120, low 100 and close 105 give 15 * 10000 / 20 = 7500. Max(1, ...) avoids
                // dividing by zero when the window is flat.
                mWr[i][0] = (highestPrice - datas[i][4]) * 10000 / Math.max(1, highestPrice - lowestPrice);
            }

            if (i < n2) {
                mWr[i][1] = 0;
            } else {
                int highestPrice = 0;
                int lowestPrice = Integer.MAX_VALUE;

                for (int j = i - n2 + 1; j <= i; j++) {
                    if (highestPrice < datas[j][2]) {
                        highestPrice = datas[j][2];
                    }

                    if (lowestPrice > datas[j][3]) {
                        lowestPrice = datas[j][3];
                    }
                }

                mWr[i][1] = (highestPrice - datas[i][4]) * 10000 / Math.max(1, highestPrice - lowestPrice);
            }
        }

    }

    public int[][] getDma() {
        return mDma;
    }

    /**
     * DMA from unscaled integer means of the close: column 0 is the n1 mean minus the n2 mean, and
     * column 1 averages column 0 over n3 bars.
     */
    private void doDMA() {
        int[] params = KChartParamManager.getInstance().getDMAParams();
        int[][] datas = mHolder.getDataModel().getKData();
        int n1 = params[0];
        int n2 = params[1];
        int n3 = params[2];
        mDma = new int[datas.length][2];
        double total;

        for (int i = 0; i < datas.length; i++) {
            int d1;
            int d2;
            if (i < n1) {
                d1 = 0;
            } else {
                total = 0;
                for (int j = i - n1 + 1; j <= i; j++) {
                    total = total + datas[j][4];
                }
                // Truncated to an integer, so the difference below is in whole price units.
                d1 = (int) (total / n1);
            }

            if (i < n2) {
                d2 = 0;
            } else {
                total = 0;
                for (int j = i - n2 + 1; j <= i; j++) {
                    total = total + datas[j][4];
                }
                d2 = (int) (total / n2);
            }

            // The difference is kept only once both averages have a full window, from the larger
            // of n1 and n2.
            int startIndex;
            if (n2 > n1) {
                startIndex = n2;
            } else {
                startIndex = n1;
            }

            // For n1 10 and n2 50, rows below 50 are 0.
            int ddd = i < startIndex ? 0 : d1 - d2;
            mDma[i][0] = ddd;

            // Waits n3 more rows, so every value averaged is a real difference; with n3 10 the
            // first average is at row 60.
            if (i < startIndex + n3) {
                mDma[i][1] = 0;
            } else {
                total = 0;
                for (int j = i - n3 + 1; j <= i; j++) {
                    total = total + mDma[j][0];
                }

                mDma[i][1] = (int) (total / n3);
            }
        }

    }

    public double[][] getDmi() {
        return mDmi;
    }

    /**
     * DMI with a fixed 14-bar window for +DI and -DI, then ADX over 6 rows and ADXR from ADX 6
     * rows apart. Rows below 14 keep zero DI values.
     */
    private void doDMI() {
        int[][] datas = mHolder.getDataModel().getKData();

        mDmi = new double[datas.length][4];
        double tr = 0;
        double dmp = 0;
        double dmm = 0;
        // Starts at 14 because each bar in the window compares with the bar before it, so j - 1
        // must be at least 0.
        for (int i = 14; i < datas.length; i++) {
            tr = 0;
            dmp = 0;
            dmm = 0;
            double maxRange = 0;
            int h0l1, h0c1, l0c1;
            double height;
            double low;
            // Sums true range and directional movement over bars i - 13 through i.
            for (int j = i - 14 + 1; j <= i; j++) {
                h0l1 = datas[j][2] - datas[j][3];
                h0c1 = Math.abs(datas[j][2] - datas[j - 1][4]);
                l0c1 = Math.abs(datas[j][3] - datas[j - 1][4]);
                // True range is the largest of high minus low and the two gaps to the previous
                // close.
                maxRange = h0l1 > h0c1 ? h0l1 : h0c1;
                maxRange = maxRange > l0c1 ? maxRange : l0c1;
                tr += maxRange;

                height = datas[j][2] - datas[j - 1][2];
                low = datas[j - 1][3] - datas[j][3];

                // Only the larger of the up move and the down move counts, and only when positive.
                // An up move of 3 and a down move of 1 add 3 to +DM and nothing to -DM.
                dmp += (height > 0 && height > low) ? height : 0;
                dmm += (low > 0 && low > height) ? low : 0;
            }

            // Both lines are percentages of summed true range, for example +DM 30 over TR 200
            // gives 15.
            mDmi[i][0] = dmp * 100 / tr;//第一条线
            mDmi[i][1] = dmm * 100 / tr;//第二条线
        }


        // ADX averages the DI spread ratio over 6 rows. Rows whose two DI values are both zero add
        // 0 instead of dividing by zero.
        for (int i = 6; i < datas.length; i++) {
            double tmp = 0;
            for (int j = i - 6 + 1; j <= i; j++) {
                tmp += (mDmi[j][0] + mDmi[j][1]) == 0 ? 0 : (Math.abs(mDmi[j][0] - mDmi[j][1]) / (mDmi[j][0] + mDmi[j][1])) * 100;
            }
            mDmi[i][2] = tmp / 6;//第三根线ADX
            // ADXR averages the current ADX with the one 6 rows earlier; that earlier row is
            // already computed because the loop runs forward.
            mDmi[i][3] = (mDmi[i][2] + mDmi[i - 6][2]) / 2;//第四根线ADXR    求ADX（MA）的平均值
        }

    }

    public double[][] getEXPMA() {
        return mEXPMA;
    }

    /**
     * Four exponential averages of the unscaled close with smoothing 2/(N+1) for N = 5, 10, 20 and
     * 60, all seeded with the first close.
     */
    private void doEXPMA() {
        int[][] datas = mHolder.getDataModel().getKData();

        mEXPMA = new double[datas.length][4];

        // Guards the seed row; an empty KData leaves an empty array.
        if (datas.length >= 1) {
            mEXPMA[0][0] = datas[0][4];
            mEXPMA[0][1] = datas[0][4];
            mEXPMA[0][2] = datas[0][4];
            mEXPMA[0][3] = datas[0][4];
        }
        for (int i = 1; i < datas.length; i++) {
            // The difference is a double, so nothing truncates. Previous 100 and close 106 give
            // 100 + 2 * 6 / 6 = 102.
            mEXPMA[i][0] = mEXPMA[i - 1][0] + 2 * (datas[i][4] - mEXPMA[i - 1][0]) / 6;
            mEXPMA[i][1] = mEXPMA[i - 1][1] + 2 * (datas[i][4] - mEXPMA[i - 1][1]) / 11;
            mEXPMA[i][2] = mEXPMA[i - 1][2] + 2 * (datas[i][4] - mEXPMA[i - 1][2]) / 21;
            mEXPMA[i][3] = mEXPMA[i - 1][3] + 2 * (datas[i][4] - mEXPMA[i - 1][3]) / 61;
        }

    }

    public double[][] getENE() {
        return mENE;
    }

    /**
     * ENE envelope around a 10-bar mean of the close: column 0 is +11%, column 2 is -9%, column 1
     * their midpoint. Rows 0 to 8 stay 0.
     */
    private void doENE() {
        int[][] datas = mHolder.getDataModel().getKData();

        mENE = new double[datas.length][3];
        for (int i = 9; i < datas.length; i++) {
            double avg = 0;
            for (int j = i - 10 + 1; j <= i; j++) {
                avg += datas[j][4];
            }
            avg /= 10;
            // A mean of 100 gives 111, 101 and 91.
            double ueb = avg * 1.11;
            double lowerb = avg * 0.91;
            mENE[i][0] = ueb;
            mENE[i][1] = (ueb + lowerb) / 2;
            mENE[i][2] = lowerb;
        }
    }

    private void doOBV() {
        int[][] datas = mHolder.getDataModel().getKData();

        mENE = new double[datas.length][3];
        for (int i = 9; i < datas.length; i++) {
            double avg = 0;
            for (int j = i - 10 + 1; j <= i; j++) {
                avg += datas[j][4];
            }
            avg /= 10;
            double ueb = avg * 1.11;
            double lowerb = avg * 0.91;
            mENE[i][0] = ueb;
            mENE[i][1] = (ueb + lowerb) / 2;
            mENE[i][2] = lowerb;
        }
    }

    public int[][] getKdj() {
        return mKdj;
    }

    public double[][] getMacd() {
        return mMacd;
    }

    /**
     * MACD on the close times ten. The columns are fast EMA, slow EMA, DIF, DEA, and twice DIF
     * minus DEA. Row 0 is seeded with the first close, so DIF, DEA and the bar start at 0.
     */
    private void doMACD() {
        int[] params = KChartParamManager.getInstance().getMACDParams();
        int n1 = params[0];
        int n2 = params[1];
        int ma = params[2];
        int[][] datas = mHolder.getDataModel().getKData();
        double[] ema1 = new double[datas.length];
        double[] ema2 = new double[datas.length];
        double[] dif = new double[datas.length];
        double[] dea = new double[datas.length];
        double[] macd = new double[datas.length];
        mMacd = new double[datas.length][5];

        // Reads row 0 without a length check; the caller only gets here when KData has at least
        // one row.
        mMacd[0][0] = datas[0][4] * 10;
        mMacd[0][1] = datas[0][4] * 10;
        mMacd[0][2] = mMacd[0][0] - mMacd[0][1];
        mMacd[0][3] = mMacd[0][2];
        mMacd[0][4] = mMacd[0][2] - mMacd[0][3];
        ema1[0] = mMacd[0][0];
        ema2[0] = mMacd[0][0];
        dif[0] = ema1[0] - ema2[0];
        dea[0] = dif[0];
        macd[0] = dif[0] - dea[0];

        for (int i = 1; i < datas.length; i++) {

            // An EMA with smoothing 2/(n+1). With n1 12, previous 1000 and close 103: (11 * 1000 +
            // 2060) / 13 = 1004.6.
            ema1[i] = ((n1 - 1) * ema1[i - 1] + 2 * datas[i][4] * 10) / (n1 + 1);
            ema2[i] = ((n2 - 1) * ema2[i - 1] + 2 * datas[i][4] * 10) / (n2 + 1);
            dif[i] = ema1[i] - ema2[i];
            // DEA smooths DIF with the same formula and the third parameter.
            dea[i] = ((ma - 1) * dea[i - 1] + 2 * dif[i]) / (ma + 1);
            macd[i] = dif[i] - dea[i];
            mMacd[i][0] = ema1[i];
            mMacd[i][1] = ema2[i];
            mMacd[i][2] = dif[i];
            mMacd[i][3] = dea[i];
            // The histogram value is doubled before storing.
            mMacd[i][4] = 2 * macd[i];
        }

    }


    /**
     * KDJ in hundredths, so 50 is stored as 5000. params[0] is the lookback, params[1] smooths K
     * and params[2] smooths D. Row 0 is seeded with 5000 in all three columns.
     */
    private void doKDJ() {
        int[] params = KChartParamManager.getInstance().getKDJParams();
        int[][] datas = mHolder.getDataModel().getKData();
        mKdj = new int[datas.length][3];
        int minClosePrice = 0;
        int maxClosePrice = 0;
        // Row 0 reads no KData, and the loop starts at row 1.
        mKdj[0][0] = 5000;
        mKdj[0][1] = 5000;
        mKdj[0][2] = 5000;

        for (int i = 1; i < datas.length; i++) {
            for (int j = 0; j < params[0]; j++) {
                // The first window bar sets the starting low and high, so no sentinel values are
                // needed.
                if (j == 0) {
                    minClosePrice = datas[i - j][3];
                    maxClosePrice = datas[i - j][2];
                }
                // Near the start of the data the window is cut off at bar 0 instead of reading
                // before it.
                if (i - j >= 0) {
                    if (minClosePrice > datas[i - j][3]) {
                        minClosePrice = datas[i - j][3];
                    }

                    if (maxClosePrice < datas[i - j][2]) {
                        maxClosePrice = datas[i - j][2];
                    }
                }
            }

            int distance = maxClosePrice - minClosePrice;

            if (distance == 0) {
                distance = 1;
            }

            // Place of the close within the window range, 0 to 10000. Low 100, high 120 and close
            // 116 give 8000. A flat range is treated as 1 to avoid dividing by zero.
            int rsv = (int) ((datas[i][4] - minClosePrice) * 10000.0 / distance);
            // Integer smoothing: with params[1] 3, previous K 5000 and RSV 8000, K = (10000 +
            // 8000) / 3 = 6000.
            mKdj[i][0] = (mKdj[i - 1][0] * (params[1] - 1) + rsv) / params[1];
            mKdj[i][1] = (mKdj[i - 1][1] * (params[2] - 1) + mKdj[i][0]) / params[2];
            // With D = (10000 + 6000) / 3 = 5333, J = 18000 - 10666 = 7334. J can go outside
            // 0..10000.
            mKdj[i][2] = 3 * mKdj[i][0] - 2 * mKdj[i][1];
        }
    }

    public int[][] getRsi() {
        return mRsi;
    }

    /**
     * RSI in tenths of a percent (0..1000); row 0 and rows before each period stay 0. upPrice and
     * downTotal are running totals of rises and of non-positive moves from bar 1. At i == period
     * they seed the averages as total rise / period and total absolute move / period. Later rows
     * use smoothing with weight 1/period.
     */
    private void doRSI() {
        int[] params = KChartParamManager.getInstance().getRSIParams();
        int[][] datas = mHolder.getDataModel().getKData();
        int rsi1 = params[0];
        int rsi2 = params[1];
        int rsi3 = params[2];
        mRsi = new int[datas.length][3];
        //第一条线
        double[] upPrice1 = new double[datas.length];
        // Each line keeps its own smoothed up-move average and smoothed absolute-move average. The
        // RSI is their ratio.
        double[] absMoveAvg1 = new double[datas.length];
        double[] rsi1Data = new double[datas.length];
        //第二条线
        double[] upPrice2 = new double[datas.length];
        double[] absMoveAvg2 = new double[datas.length];
        double[] rsi2Data = new double[datas.length];
        //第三条线
        double[] upPrice3 = new double[datas.length];
        double[] absMoveAvg3 = new double[datas.length];
        double[] rsi3Data = new double[datas.length];

        // Running totals over all moves from bar 1, used only on the row where each period first
        // completes.
        double upPrice = 0;
        double downTotal = 0;
        for (int i = 1; i < datas.length; i++) {
            int delta = datas[i][4] - datas[i - 1][4];
            if (delta > 0) {
                upPrice += delta;
            } else {
                downTotal += delta;
            }

            // up is this bar's gain, or 0. delta becomes the absolute move that feeds the
            // absolute-move average.
            double up = delta > 0 ? delta : 0;
            delta = Math.abs(delta);
            //第一条
            if (i < rsi1) {
                upPrice1[i] = 0;
                absMoveAvg1[i] = 0;
            } else if (i == rsi1) {
                upPrice1[i] = upPrice / rsi1;
                absMoveAvg1[i] = (upPrice + Math.abs(downTotal)) / rsi1;
            } else {
                upPrice1[i] = (up + upPrice1[i - 1] * (rsi1 - 1)) / rsi1;
                absMoveAvg1[i] = (delta + absMoveAvg1[i - 1] * (rsi1 - 1)) / rsi1;
            }
            //第二条
            if (i < rsi2) {
                upPrice2[i] = 0;
                absMoveAvg2[i] = 0;
            } else if (i == rsi2) {
                upPrice2[i] = upPrice / rsi2;
                absMoveAvg2[i] = (upPrice + Math.abs(downTotal)) / rsi2;
            } else {
                upPrice2[i] = (up + upPrice2[i - 1] * (rsi2 - 1)) / rsi2;
                absMoveAvg2[i] = (delta + absMoveAvg2[i - 1] * (rsi2 - 1)) / rsi2;
            }
            //第三条
            if (i < rsi3) {
                upPrice3[i] = 0;
                absMoveAvg3[i] = 0;
            } else if (i == rsi3) {
                upPrice3[i] = upPrice / rsi3;
                absMoveAvg3[i] = (upPrice + Math.abs(downTotal)) / rsi3;
            } else {
                upPrice3[i] = (up + upPrice3[i - 1] * (rsi3 - 1)) / rsi3;
                absMoveAvg3[i] = (delta + absMoveAvg3[i - 1] * (rsi3 - 1)) / rsi3;
            }
        }

        // Second pass turns each ratio into tenths of a percent with half-up rounding. A zero
        // absolute-move average gives 0 instead of dividing.
        for (int i = 1; i < datas.length; i++) {
            if (i < rsi1 || absMoveAvg1[i] == 0) {
                mRsi[i][0] = 0;
            } else {
                // The example above gives 1000 * 1 / 1.5 = 666.67, which rounds to 667.
                rsi1Data[i] = 1000 * upPrice1[i] / absMoveAvg1[i];
                mRsi[i][0] = doubleToInt(rsi1Data[i]);
            }

            if (i < rsi2 || absMoveAvg2[i] == 0) {
                mRsi[i][1] = 0;
            } else {
                rsi2Data[i] = 1000 * upPrice2[i] / absMoveAvg2[i];
                mRsi[i][1] = doubleToInt(rsi2Data[i]);
            }
            if (i < rsi3 || absMoveAvg3[i] == 0) {
                mRsi[i][2] = 0;
            } else {
                rsi3Data[i] = 1000 * upPrice3[i] / absMoveAvg3[i];
                mRsi[i][2] = doubleToInt(rsi3Data[i]);
            }
        }
    }


    public int[][] getBias() {
        return mBias;
    }

    /**
     * Bias of the close from three moving averages, in thousandths. Row 0 stays 0. Each row's
     * averages are built from one running sum of up to the largest period.
     */
    private void doBIAS() {
        int[] params = KChartParamManager.getInstance().getBIASParams();
        int[][] datas = mHolder.getDataModel().getKData();

        mBias = new int[datas.length][3];
        mBias[0][0] = 0;
        mBias[0][1] = 0;
        mBias[0][2] = 0;

        int ma1 = 0;
        int ma2 = 0;
        int ma3 = 0;
        int total = 0;
        int maxParam = 0;
        // One backward pass to the longest period fills all three averages, since a shorter
        // window's sum is a prefix of the longer one.
        maxParam = Math.max(Math.max(params[0], params[1]), params[2]);

        for (int i = 1; i < datas.length; i++) {
            int close = datas[i][4];
            total = 0;
            for (int j = 0; j < maxParam; j++) {
                // Stops before row 0, so the averages never include the first bar and shrink to
                // the bars available. Row 1 averages only itself and gets bias 0.
                if (i - j <= 0) {
                    break;
                }
                total += datas[i - j][4];

                // Each average is taken the last time j is still inside its period, giving the
                // mean of its own window size.
                if (j < params[0]) {
                    ma1 = total / (j + 1);
                }
                if (j < params[1]) {
                    ma2 = total / (j + 1);
                }
                if (j < params[2]) {
                    ma3 = total / (j + 1);
                }
            }

            // Close 110 against an average of 100 gives (10 * 1000) / 100 = 100, that is 10.0%.
            mBias[i][0] = (int) ((close - ma1) * 1000.0 / ma1);
            mBias[i][1] = (int) ((close - ma2) * 1000.0 / ma2);
            mBias[i][2] = (int) ((close - ma3) * 1000.0 / ma3);
        }
    }

    public int[] getCci() {
        return mCci;
    }

    /**
     * Rounds half away from zero using BigDecimal: 666.67 becomes 667, 2.5 becomes 3 and -2.5
     * becomes -3.
     */
    private int doubleToInt(double d) {
        BigDecimal big = new BigDecimal(d);
        big = big.setScale(0, BigDecimal.ROUND_HALF_UP);
        return big.intValue();
    }

    /**
     * CCI over N bars of the typical price, stored times ten. Rows before N - 1 stay 0.
     */
    private void doCCI() {
        int N = KChartParamManager.getInstance().getCCIParams()[0];
        int[][] datas = mHolder.getDataModel().getKData();
        double[] tp = new double[datas.length];
        double[] avg = new double[datas.length];
        double total = 0;
        double aad = 0;

        mCci = new int[datas.length];
        for (int i = 0; i < datas.length; i++) {
            total = 0;
            // Typical price is the mean of high, low and close, computed in double so the division
            // by 3 keeps its fraction.
            tp[i] = ((double) datas[i][2] + datas[i][3] + datas[i][4]) / 3.0;
        }

        // Each row needs a full window of N, so the first value is at row N - 1 and the breaks
        // below never trigger.
        for (int i = N - 1; i < datas.length; i++) {
            total = 0;
            for (int j = 0; j < N; j++) {
                if (i - j < 0) {
                    break;
                }
                total += tp[i - j];
            }
            avg[i] = total / N;

            aad = 0;
            for (int j = 0; j < N; j++) {
                if (i - j < 0) {
                    break;
                }
                aad += Math.abs(tp[i - j] - avg[i]);
            }

            aad = aad / N;
            if (aad != 0) {
                // 2000 / 3 is ten times 1 / 0.015. A typical price 3 above the mean with mean
                // deviation 2 gives 3 * 2000 / 3 / 2 = 1000, a CCI of 100.0. Zero deviation gives
                // 0 instead of dividing.
                mCci[i] = doubleToInt((tp[i] - avg[i]) * 2000 / 3 / aad);
            } else {
                mCci[i] = 0;
            }
        }
    }
}
