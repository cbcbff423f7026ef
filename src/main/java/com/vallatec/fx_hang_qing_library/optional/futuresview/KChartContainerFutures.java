package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer.DisplayModel;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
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
 * Acts as the KChartHolder for every child view it creates, and is also the click and long-click
 * listener for the chart views, the landscape button and the indicator grid items.
 */
public class KChartContainerFutures extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, KChartHolder
{
    /**
     * Frame inside the content layout that holds only the parameter view; it takes the lower third
     * of the chart area through its layout weight.
     */
    private FrameLayout mParamViewLayout;
    private KChartContentLayoutFutures mKChartContentLayout;

    // K柱以及指标图
    private KChartLineViewFutures mKChartLineView;
    // 底部的设置指标参数的线
    private KChartParamViewFutures mKChartParamView;

    // 中间滑动的线以及竖向的线
    private KChartMoveLineViewFutures mKChartMoveLineView;
    // 中间滑动显示的日期时间指标详情
    private KChartMoveLineDetailTimeViewFutures mKChartMoveLineDetailTimeView;

    /**
     * Message codes for the toast tips shown at the newest and oldest ends while the move
     * runnables scroll; their obj is the tip text.
     */
    public final static int MSG_SHOW_KLINE_MOVE_TIPS_NEW = 0x1001;
    public final static int MSG_SHOW_KLINE_MOVE_TIPS_OLD = 0x1002;

    // 中间的开始和结束日期布局
    private TextView mBeginTimeView;
    private TextView mEndTimeView;
    private TextView mMidTimeView;

    private KChartMiddleLayout.KLinePeriod mPeriodType = KLinePeriod.PERIOD_DAY;

    private PopupWindow mPopup;
    private RelativeLayout mIndexParamPopupLayout;
    private LinearLayout mIndexParamPopupLayoutLand, mIndexParamPopupLayoutLandOther;
    private int mPopupHeight;

    protected Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            // A message that arrives after the activity has started finishing is dropped, so no
            // toast appears over a closing screen.
            if (mContext instanceof Activity)
            {
                if (((Activity) mContext).isFinishing())
                {
                    return;
                }
            }

            switch (msg.what)
            {
                case MSG_SHOW_KLINE_MOVE_TIPS_NEW:
                    String tip = (String) msg.obj;
                    if (!TextUtils.isEmpty(tip))
                    {
                        DUtils.toastShow(tip);
                        // The delayed repost carries no obj, so when it arrives the tip is empty
                        // and nothing is shown; its only effect is that hasMessages stays true for
                        // 3000 ms, which the move runnables check before queuing another toast, so
                        // the same tip cannot repeat inside that window.
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_KLINE_MOVE_TIPS_NEW, 3000);
                    }

                    break;

                case MSG_SHOW_KLINE_MOVE_TIPS_OLD:
                    String oldTip = (String) msg.obj;
                    if (!TextUtils.isEmpty(oldTip))
                    {
                        DUtils.toastShow(oldTip);
                        // Same 3000 ms guard as the newest-end tip, here for the oldest-end tip
                        // queued by mMoveOldTimeRunnable.
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_KLINE_MOVE_TIPS_OLD, 3000);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * what value for mPastHandler, which asks the holder for rows older than those already loaded.
     */
    private final static int MSG_REQUEST_PAST_KDATA = 0x0;

    public KChartContainerFutures(Context context)
    {
        super(context);
        init(context);
    }

    public KChartContainerFutures(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private Typeface fontFace;

    /**
     * Order matters: mContext must be set before setContent because every view is built with it,
     * and readLookFaceColor must run first so the time labels and landscape button take the
     * palette colors when they are created; at this point mHolder is still null, so isNight
     * returns false and the day palette is used.
     */
    private void init(Context context)
    {
        this.mContext = context;

        // Loads the font once from the app's assets; child views get it through getTypeFace.
        fontFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/DIN-Medium.otf");

        readLookFaceColor();

        setContent();


        initPopupLayout(context);
    }

    /**
     * Clears the ten cached indicator arrays and the cursor selection, then, if a data model
     * exists, picks the default indicator model and forces a period refresh, which recomputes the
     * indicators and puts the view back at the newest rows.
     */
    public void initViewData()
    {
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
        mScreenIndex = -1;

        // Without a data model the caches stay cleared and the models and period keep their old
        // values.
        if (mHolder.getDataModel() == null)
        {
            return;
        }

        if (FunctionHelper.isHsStock(mHolder.getDataModel().getType(), FunctionHelper.getMarket(mHolder.getDataModel().getCode())) ||
                FunctionHelper.isDPIndex(mHolder.getDataModel().getCode()) || FunctionHelper.isFundStock(mHolder.getDataModel().getType()))
        {
            // Model numbers index mParamIndexNames, so 0 selects the volume pane and 1 selects
            // MACD; main and sub models start equal.
            mIndexModel = mSubIndexModel = 0;
        }
        else
        {
            mIndexModel = mSubIndexModel = 1;
        }

        // Recomputes the visible candle count for the current width before the refresh below uses
        // it.
        layoutAsNeeded();

        // refresh=true forces the full reload even when the period is unchanged, and it also
        // clears requestPastData.
        setKLinePeriodValue(getKLinePeriod(), true);
    }

    /**
     * Gap in pixels reported to child views through getMiddleLayoutHeight.
     */
    private int middleLayoutHeight = FunctionHelper.dp2pxInt(5);

    /**
     * 构建了整个布局
     */
    private void setContent()
    {
        // Starts every layout at the default candle width; zooming changes mKLineWidth later and
        // resetKLineWidth puts it back.
        mKLineWidth = mDefaultKLineWidth;

        // StockKChartContentLayout
        LinearLayout kChartLayout = new LinearLayout(mContext);
        kChartLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(-1, -1);//最外层容器
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        addView(kChartLayout, lp);

        FrameLayout fl = new FrameLayout(mContext);
        // Height 0 with weight 1 lets the chart frame take whatever height is left after the
        // fixed-height time row added below.
        kChartLayout.addView(fl, new LinearLayout.LayoutParams(-1, 0, 1));
        setKChartContentLayout(fl);

        // setTimeLayout
        RelativeLayout timeLayout = new RelativeLayout(mContext);
        kChartLayout.addView(timeLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, mTimeHeight));
        setTimeLayout(timeLayout);

        // The button must exist before it is added to this container on the next lines.
        setChangeOrientationView();

        LayoutParams lp1 = new LayoutParams(-2, -2);
        lp1.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Bottom gravity plus a margin of mTimeHeight places the button just above the time row,
        // over the lower-left corner of the chart.
        lp1.bottomMargin = mTimeHeight;
        addView(mChangeOrientationView, lp1);

        // Called directly because the hierarchy is built in code and not inflated, so whatever the
        // base class or a subclass does there runs once here.
        onFinishInflate();
    }

    /**
     * 设置走势图的布局 折线图 MACD框
     */
    private void setKChartContentLayout(FrameLayout kChartContentLayout)
    {
        // KChartContentLayout mKChartContentLayout
        mKChartContentLayout = new KChartContentLayoutFutures(mContext);
        FrameLayout.LayoutParams lp;
        FrameLayout.LayoutParams lp0;
        lp = new FrameLayout.LayoutParams(-1, -1);
        // The 3dp top margin is matched by the overlay's margin below, so the cursor lines share
        // the chart's coordinate space.
        lp.topMargin = FunctionHelper.dp2pxInt(3);
        kChartContentLayout.addView(mKChartContentLayout, lp);
        mKChartContentLayout.setHolder(this);

        // Fills the new content layout with the chart pane and parameter pane; this overload takes
        // the content layout, the caller took the outer frame.
        setKChartContentLayout(mKChartContentLayout);

        // setMoveLineLayout
        mKChartMoveLineView = new KChartMoveLineViewFutures(mContext);
        lp0 = new FrameLayout.LayoutParams(-1, -1);
        lp0.topMargin = FunctionHelper.dp2pxInt(3);
        // The overlay is added after the content layout so it draws on top; it stays hidden until
        // setMoveViewVisibility switches to cursor mode.
        mKChartMoveLineView.setVisibility(View.INVISIBLE);
        kChartContentLayout.addView(mKChartMoveLineView, lp0);
        mKChartMoveLineView.setHolder(this);

    }

    /**
     * 设置走势图的布局 折线图 MACD框
     */
    private void setKChartContentLayout(KChartContentLayoutFutures mKChartContentLayoutNew)
    {
        // 柱状图 + MACD 白线 粉线
        RelativeLayout stockKChartLayout = new RelativeLayout(mContext);

        // Weight 2 against the parameter pane's weight 1 splits the height 2:1 after the 5dp gap,
        // e.g. 305 px gives 200 px to the chart and 100 px to the parameters.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-1, 0, 2);
        lp1.bottomMargin = FunctionHelper.dp2pxInt(5);//距离下一个
        mKChartContentLayoutNew.addView(stockKChartLayout, lp1);

        // K线图 和 指标图
        mKChartLineView = new KChartLineViewFutures(mContext);
        // Clicks on the chart reach onClick, and a long press reaches onLongClick, which enters
        // cursor mode.
        mKChartLineView.setOnClickListener(this);
        mKChartLineView.setOnLongClickListener(this);
        mKChartLineView.setPadding(0, 0, 0, 0);
        mKChartLineView.setHolder(this);

        stockKChartLayout.addView(mKChartLineView, -1, -1);

        //底部的参数设置
        mParamViewLayout = new FrameLayout(mContext);
        mKChartContentLayoutNew.addView(mParamViewLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
        setParamViewLayout(mParamViewLayout);
    }

    /**
     * 设置标题的布局
     */
    private void setParamViewLayout(FrameLayout paramViewLayout)
    {

        // setDetailLayout
        mKChartParamView = new KChartParamViewFutures(mContext);
        FrameLayout.LayoutParams detailLp = new FrameLayout.LayoutParams(-1,
                -1);
        paramViewLayout.addView(mKChartParamView, detailLp);
        mKChartParamView.setHolder(this);
        mKChartParamView.setPadding(0, 0, 0, 0);

        mKChartParamView.setOnClickListener(this);
        // A long press on the parameter pane also enters cursor mode; a plain tap opens the
        // holder's indicator menu through onClick.
        mKChartParamView.setOnLongClickListener(this);

    }

    /**
     * 设置时间布局
     */
    private int mTimeHeight = Dip.dip16;

    private void setTimeLayout(RelativeLayout timeLayout)
    {
        // BeginTime
        mBeginTimeView = new TextView(mContext);
        // Colors and text size are read once at creation; readLookFaceColor updates the colors of
        // these labels later, but mTimeSize changes do not reach existing labels.
        mBeginTimeView.setTextColor(mTextColor);
        mBeginTimeView.setTextSize(mTimeSize);
        RelativeLayout.LayoutParams beginTimeLp = new RelativeLayout.LayoutParams(
                -2, mTimeHeight);
        beginTimeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        timeLayout.addView(mBeginTimeView, beginTimeLp);

        // MidTime
        mMidTimeView = new TextView(mContext);
        mMidTimeView.setTextColor(mTextColor);
        mMidTimeView.setTextSize(mTimeSize);
        RelativeLayout.LayoutParams midTimeLp = new RelativeLayout.LayoutParams(
                -2, mTimeHeight);
        midTimeLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Right padding of mRightNumber on the centred label and the same right margin on the end
        // label keep the labels clear of the strip that resetKLineWidth also subtracts from the
        // drawing width.
        mMidTimeView.setPadding(0, 0, mRightNumber, 0);
        timeLayout.addView(mMidTimeView, midTimeLp);

        // EndTime
        mEndTimeView = new TextView(mContext);
        mEndTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextSize(mTimeSize);
        RelativeLayout.LayoutParams endTimeLp = new RelativeLayout.LayoutParams(
                -2, mTimeHeight);
        endTimeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        endTimeLp.rightMargin = mRightNumber;

        timeLayout.addView(mEndTimeView, endTimeLp);

        // MoveLineDetailTimeLayout
        mKChartMoveLineDetailTimeView = new KChartMoveLineDetailTimeViewFutures(
                mContext);
        // The detail time view covers the whole row on top of the three labels and stays invisible
        // until cursor mode.
        RelativeLayout.LayoutParams moveLineLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, mTimeHeight);

        mKChartMoveLineDetailTimeView.setVisibility(INVISIBLE);
        mKChartMoveLineDetailTimeView.setHolder(this);
        timeLayout.addView(mKChartMoveLineDetailTimeView, moveLineLp);
    }

    private int mChangeOrientationViewBg = 0x8f666666;
    private int mChangeOrientationViewTextColor = 0xff11141a;
    private TextView mChangeOrientationView;

    // 横屏按钮
    private void setChangeOrientationView()
    {
        mChangeOrientationView = new TextView(mContext);
        // Gives the button an id derived from its hash code, since it has none from a layout file.
        mChangeOrientationView.setId(mChangeOrientationView.hashCode());
        mChangeOrientationView.setBackgroundColor(mChangeOrientationViewBg);
        mChangeOrientationView.setTextColor(mChangeOrientationViewTextColor);
        mChangeOrientationView.setPadding(Dip.dip5, Dip.dip5, Dip.dip5,
                Dip.dip5);
        mChangeOrientationView.setTextSize(10);
        // Tapping the button makes onClick request landscape orientation from the holder's
        // activity.
        mChangeOrientationView.setText("横屏");
        mChangeOrientationView.setOnClickListener(this);

    }

    /**
     * 从参数中获的指标参数，返回一个字符串
     */

    public String getCurrentParamSettings(String modelName)
    {

        int[] params = null;
        if (modelName.equals("成交量"))
        {
            params = KChartParamManager.getInstance().getVOLParams();
        }
        else if (modelName.equals("MACD"))
        {
            params = KChartParamManager.getInstance().getMACDParams();
        }
        else if (modelName.equals("KDJ"))
        {
            params = KChartParamManager.getInstance().getKDJParams();
        }
        else if (modelName.equals("RSI"))
        {
            params = KChartParamManager.getInstance().getRSIParams();
        }
        else if (modelName.equals("BIAS"))
        {
            params = KChartParamManager.getInstance().getBIASParams();
        }
        else if (modelName.equals("CCI"))
        {
            params = KChartParamManager.getInstance().getCCIParams();
        }
        else if (modelName.equals("W&R"))
        {
            params = KChartParamManager.getInstance().getWRParams();
        }
        else if (modelName.equals("BOLL"))
        {
            params = KChartParamManager.getInstance().getBOLLParams();
        }
        else if (modelName.equals("DMA"))
        {
            params = KChartParamManager.getInstance().getDMAParams();
        }
        else if (modelName.equals("MA"))
        {
            params = KChartParamManager.getInstance().getMAParams();
        }

        StringBuffer sb = new StringBuffer();
        if (params != null)
        {
            sb.append("(");
            for (int p : params)
            {
                // Length 1 means only "(" has been appended, so no comma goes before the first
                // value.
                if (sb.length() != 1)
                    sb.append(",");
                sb.append(p);

            }
            sb.append(")");

            return sb.toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * 初始化PopupWindow指标类型弹出层
     */
    private int mPopupWindowTextColor = 0xffadadad;

    /**
     * Builds both indicator grids first, then a popup that wraps its content; a background
     * drawable with outside touch and focus enabled lets a tap outside the popup dismiss it.
     */
    private void initPopupLayout(Context context)
    {
        initIndexParamPopupLandLayout(context);

        initIndexParamPopupLandOtherLayout(context);
        mPopup = new PopupWindow();
        mPopup.setWidth(LayoutParams.WRAP_CONTENT);
        mPopup.setHeight(LayoutParams.WRAP_CONTENT);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopup.setFocusable(true);
    }

    /**
     * 初始化底下的显示类型参数的
     */
    private void initIndexParamPopupLandLayout(Context context)
    {
        // Four rows of four cells, each filled from mParamIndexNames in reading order; with the 17
        // names the 16 cells hold indexes 0 to 15.
        mIndexParamPopupLayoutLand = new LinearLayout(context);
        mIndexParamPopupLayoutLand.setOrientation(LinearLayout.VERTICAL);
        LinearLayout subModelLayout = new LinearLayout(context);
        subModelLayout.setOrientation(LinearLayout.VERTICAL);
        subModelLayout.setGravity(Gravity.CENTER);
        subModelLayout.setBackgroundColor(0xffe7eff5);// 底色

        for (int row = 0; row < 4; row++)
        {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 4; col++)
            {
                int index = row * 4 + col;
                // Stops a row early if the names run out before its four cells are filled.
                if (index > (mParamIndexNames.length - 1))
                {
                    break;
                }
                TextView item = new TextView(context);
                item.setTextColor(mPopupWindowTextColor);
                item.setTextSize(12);
                item.setGravity(Gravity.CENTER);
                item.setText(mParamIndexNames[index]);
                // Each cell is Dip.dip10 * 5 wide and Dip.dip10 * 3 tall, and each row is four
                // cells wide.
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        Dip.dip10 * 5, Dip.dip10 * 3);
                layout.addView(item, param2);
                item.setOnClickListener(this);
                // Every branch sets index | MACCSUB_PARAM_MASK, because each constant is defined
                // as its index OR the mask; onClick relies on the mask bit to recognise grid items
                // and strips it to get the index back.
                if (index == 0)
                {
                    item.setTag(MACCSUB_PARAM_VOLUME);
                }
                else if (index == 1)
                {
                    item.setTag(MACCSUB_PARAM_MACD);
                }
                else if (index == 2)
                {
                    item.setTag(MACCSUB_PARAM_KDJ);
                }
                else if (index == 3)
                {
                    item.setTag(MACCSUB_PARAM_RSI);
                }
                else if (index == 4)
                {
                    item.setTag(MACCSUB_PARAM_BIAS);
                }
                else if (index == 5)
                {
                    item.setTag(MACCSUB_PARAM_CCI);
                }
                else if (index == 6)
                {
                    item.setTag(MACCSUB_PARAM_WR);
                }
                else if (index == 7)
                {
                    item.setTag(MACCSUB_PARAM_BOLL);
                }
                else if (index == 8)
                {
                    item.setTag(MACCSUB_PARAM_DMA);
                }
                else if (index > 8)
                {
                    item.setTag(index | MACCSUB_PARAM_MASK);
                }
            }
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    Dip.dip10 * 5 * 4, Dip.dip10 * 3);
            subModelLayout.addView(layout, param1);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                Dip.dip10 * 5 * 4, Dip.dip10 * 3 * 4);
        mIndexParamPopupLayoutLand.addView(subModelLayout, param);

    }

    /**
     * Same grid with three rows; the limit length - 3 is 14 for 17 names, so all 12 cells are
     * filled with indexes 0 to 11.
     */
    private void initIndexParamPopupLandOtherLayout(Context context)
    {
        mIndexParamPopupLayoutLandOther = new LinearLayout(context);
        mIndexParamPopupLayoutLandOther.setOrientation(LinearLayout.VERTICAL);
        LinearLayout subModelLayout = new LinearLayout(context);
        subModelLayout.setOrientation(LinearLayout.VERTICAL);
        subModelLayout.setGravity(Gravity.CENTER);
        subModelLayout.setBackgroundColor(0xffe7eff5);// 底色

        for (int row = 0; row < 3; row++)
        {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 4; col++)
            {
                int index = row * 4 + col;
                if (index > (mParamIndexNames.length - 3))
                {
                    break;
                }

                TextView item = new TextView(context);
                item.setTextColor(mPopupWindowTextColor);
                item.setTextSize(12);
                item.setGravity(Gravity.CENTER);
                item.setText(mParamIndexNames[index]);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        Dip.dip10 * 5, Dip.dip10 * 3);
                layout.addView(item, param2);
                item.setOnClickListener(this);
                if (index == 0)
                {
                    item.setTag(MACCSUB_PARAM_VOLUME);
                }
                else if (index == 1)
                {
                    item.setTag(MACCSUB_PARAM_MACD);
                }
                else if (index == 2)
                {
                    item.setTag(MACCSUB_PARAM_KDJ);
                }
                else if (index == 3)
                {
                    item.setTag(MACCSUB_PARAM_RSI);
                }
                else if (index == 4)
                {
                    item.setTag(MACCSUB_PARAM_BIAS);
                }
                else if (index == 5)
                {
                    item.setTag(MACCSUB_PARAM_CCI);
                }
                else if (index == 6)
                {
                    item.setTag(MACCSUB_PARAM_WR);
                }
                else if (index == 7)
                {
                    item.setTag(MACCSUB_PARAM_BOLL);
                }
                else if (index == 8)
                {
                    item.setTag(MACCSUB_PARAM_DMA);
                }
                else if (index > 8)
                {
                    item.setTag(index | MACCSUB_PARAM_MASK);
                }

            }
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    Dip.dip10 * 5 * 4, Dip.dip10 * 3);
            subModelLayout.addView(layout, param1);
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                Dip.dip10 * 5 * 4, Dip.dip10 * 3 * 3);
        mIndexParamPopupLayoutLandOther.addView(subModelLayout, param);
    }

    /**
     * Last size seen in onSizeChanged; they are only assigned there.
     */
    private int mHeight, mWidth;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // && binds tighter than ||, so this reads as (height positive and changed) or (width
        // positive and changed); a shrink to 0 on its own does not trigger a relayout.
        if (h > 0 && h != oldh || w > 0 && w != oldw)
        {
            mWidth = w;
            mHeight = h;
            if (mPopup != null && mPopup.isShowing())
            {
                // A popup shown for the old size is closed instead of being left where it was
                // placed.
                mPopup.dismiss();
            }
            layoutAsNeeded();

        }


    }

    /**
     * 当改变方向时,或view尺寸发生变化时重新刷新
     */
    private void layoutAsNeeded()
    {
        // The landscape button only makes sense in portrait, so it is hidden in landscape, where
        // it would also take space.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mChangeOrientationView.setVisibility(View.VISIBLE);
        }
        else
        {
            mChangeOrientationView.setVisibility(View.GONE);

        }
        resetKLineWidth();

    }

    /**
     * 重置K线宽度以及K线个数
     */
    private void resetKLineWidth()
    {
        // Every resize resets the zoom to the default width, even if the candle count then stays
        // the same.
        mKLineWidth = mDefaultKLineWidth;
        // Usable width leaves 6 px and the mRightNumber strip; e.g. a width of 1086 with
        // mRightNumber 0 and a candle width of 7 holds 1080 / 7 = 154 candles.
        int width = getWidth() - 6 - mRightNumber;
        // The offset is re-anchored and the views redrawn only when the count changes.
        if (mFullWidthContainKLineSize != width / mKLineWidth)
        {
            mFullWidthContainKLineSize = width / mKLineWidth;
            resetKlineOffset();
            updateView();
        }
    }

    /**
     * Anchors the window on the newest rows: offset = max(0, rows - visible count), e.g. 500 rows
     * with 154 visible give 346, and 100 rows give 0.
     */
    private void resetKlineOffset()
    {
        if (mHolder.getDataModel() == null)
        {
            return;
        }
        int[][] mKData = mHolder.getDataModel().getKData();
        if (mKData != null && mKData.length > 0)
        {
            int size = Math.max(0, mKData.length - mFullWidthContainKLineSize);
            setKLineOffset(size);
        }
    }

    /**
     * dateFormat parses the compact yyyyMMdd integer in column 0 of day, week and month rows;
     * format writes it back as yyyy/MM/dd for the labels.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Labels the first, middle and last visible rows: start = offset (0 if past the last row), end
     * = min(offset + count, rows) - 1, mid = (start + end) / 2; e.g. 500 rows, offset 346, count
     * 154 give 346, 499 and 422.
     */
    private void setBeginEndTime()
    {
        if (mHolder.getDataModel() == null)
        {
            return;
        }
        int offset = mHolder.getDataModel().getKLineOffset();
        int[][] mKData = mHolder.getDataModel().getKData();
        if (mKData != null && mKData.length > 0)
        {
            int midIndex;
            int start, end;
            if (offset == 0)
            {
                start = 0;
                end = mKData.length - 1;
                // With a count of 0 the end stays at the last row here, while the non-zero branch
                // below leaves it at 0.
                if (mFullWidthContainKLineSize > 0)
                {
                    end = offset + mFullWidthContainKLineSize > mKData.length ? mKData.length
                            : offset + mFullWidthContainKLineSize;
                    end--;
                }
            }
            else
            {
                start = offset > mKData.length - 1 ? 0 : offset;
                end = 0;
                if (mFullWidthContainKLineSize > 0)
                {
                    end = offset + mFullWidthContainKLineSize > mKData.length ? mKData.length
                            : offset + mFullWidthContainKLineSize;
                    end--;
                }
            }
            midIndex = (start + end) / 2;

            int starttime = mKData[start][0];
            int endtime = mKData[end][0];
            int midtime = mKData[midIndex][0];
            getKLinePeriodValue();
            // Day, week and month rows carry a date in column 0 and are reformatted here; other
            // periods go through FunctionHelper.getDay, whose format is not shown here.
            if (getKLinePeriod() == KLinePeriod.PERIOD_DAY || getKLinePeriod() == KLinePeriod.PERIOD_WEEK
                    || getKLinePeriod() == KLinePeriod.PERIOD_MONTH)
            {

                try
                {
                    Date date = dateFormat.parse(String.valueOf(starttime));
                    mBeginTimeView.setText(format.format(date));
                }
                catch (ParseException e)
                {
                }

                try
                {
                    Date date = dateFormat.parse(String.valueOf(midtime));
                    mMidTimeView.setText(format.format(date));
                }
                catch (ParseException e)
                {
                }

                try
                {
                    Date date = dateFormat.parse(String.valueOf(endtime));
                    mEndTimeView.setText(format.format(date));
                }
                catch (ParseException e)
                {
                }

            }
            else
            {
                mBeginTimeView.setText(FunctionHelper.getDay(starttime));
                mEndTimeView.setText(FunctionHelper.getDay(endtime));
                mMidTimeView.setText(FunctionHelper.getDay(midtime));

            }

        }
        else
        {
            // With no rows the begin and end labels get a space and the middle label an empty
            // string.
            mBeginTimeView.setText(" ");
            mEndTimeView.setText(" ");
            mMidTimeView.setText("");

        }

    }

    @Override
    public void onClick(View v)
    {
        if (v == mKChartLineView)
        {
            if (mHolder != null)
            {
                int orientation = getResources().getConfiguration().orientation;
            }
        }
        else if (v == mChangeOrientationView)
        {
            // Needs a holder with a live activity; the landscape request triggers a configuration
            // change, after which layoutAsNeeded hides the button.
            mHolder.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (v == mKChartParamView)
        {
            // a tap on the indicator pane opens the screen's indicator menu
            mHolder.showKChartParaSelectMenu();
        }
        else if (v instanceof TextView)// 指标参数的点击事件
        {
            // Only the grid items carry tags among the TextViews wired to this listener; any tag
            // that reaches here must be an Integer for the cast to work.
            Object tag = v.getTag();
            if (tag != null)
            {
                int type = (Integer) tag;
                if ((type & MACCSUB_PARAM_MASK) == MACCSUB_PARAM_MASK)
                {
                    // 参数部分
                    changeIndexModelType(type & 0x0fffffff);
                    mPopup.dismiss();
                }

            }
        }
    }

    // 指标类型：0:成交量，1：MACD, 2：KDJ， 3：RSI， 4:BIAS 5：CCI 6：W&R 7：BOLL 8：DMA 9:热度
    private static final int MACCSUB_PARAM_MASK = 0x20000000;
    /**
     * Each constant is an index into mParamIndexNames with the flag bit set; the bit marks a view
     * tag as a grid item for onClick.
     */
    private static final int MACCSUB_PARAM_VOLUME = 0 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_MACD = 1 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_KDJ = 2 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_RSI = 3 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_BIAS = 4 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_CCI = 5 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_WR = 6 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_BOLL = 7 | MACCSUB_PARAM_MASK;
    private static final int MACCSUB_PARAM_DMA = 8 | MACCSUB_PARAM_MASK;

    /**
     * Pixel strip kept free at the right edge; it is subtracted from the width when candle counts
     * are computed and used as right spacing of the time labels, so a change takes effect at the
     * next resize or zoom.
     */
    public int mRightNumber = 0;

    /**
     * Sets the indicator model from a grid index and recomputes with the offset kept; index 9
     * never changes a model and only triggers a recompute on the day period.
     */
    public void changeIndexModelType(int type)
    {
        if (type == 9)
        {// 是热度指标，但是如果不是日K就不显示
            if (getKLinePeriod() == KLinePeriod.PERIOD_DAY)
            {
                updateCurrentIndexData(false);
                mKChartLineView.invalidate();
            }
        }
        else
        {

            // In portrait the main and sub models are set together; in landscape only the main
            // model changes and the sub model keeps its value.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                mIndexModel = type;
                mSubIndexModel = type;
                updateCurrentIndexData(false);
            }
            else
            {
                mIndexModel = type;
                updateCurrentIndexData(false);
            }
            mKChartLineView.invalidate();
        }

    }

    /**
     * Text size for the time labels, passed to setTextSize when they are built.
     */
    public int mTimeSize = 12;

    public void setHolder(ActivityHolder holder)
    {
        this.mHolder = holder;

    }

    /**
     * Requires setHolder to have been called; there is no null check on mHolder.
     */
    public StockData getDataModel()
    {
        return mHolder.getDataModel();
    }

    public int getKLinePeriodValue()
    {
        return mPeriodType.getValue();
    }

    public KLinePeriod getKLinePeriod()
    {
        // Falls back to the day period if mPeriodType was ever set to null.
        if (mPeriodType != null)
        {
            return mPeriodType;
        }
        else
        {
            return KLinePeriod.PERIOD_DAY;
        }

    }

    /**
     * 切换K线周期，refresh为true时强制刷新
     *
     * @param klineType
     * @param refresh
     */
    public void setKLinePeriodValue(KLinePeriod klineType, boolean refresh)
    {
        // Acts when the period changes or a refresh is forced; the period only changes when a
        // holder and data model exist, otherwise it keeps its old value.
        if (mPeriodType != klineType || refresh)
        {
            if (mHolder != null && mHolder.getDataModel() != null)
            {
                mPeriodType = klineType;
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
                mScreenIndex = -1;
                // The data model switches period before updateView reads its rows and offset, and
                // the holder is told last.
                mHolder.getDataModel().changeKLinePeriod(klineType);
                updateView();
                mHolder.changeKLinePeriod(klineType);
            }
        }

        // A refresh recomputes the indicators with the offset re-anchored on the newest rows and
        // clears requestPastData, so scrolling toward the oldest rows can request history again.
        if (refresh)
        {
            updateCurrentIndexData(true);
            requestPastData = false;
        }
    }

    /**
     * 获得屏幕可容纳的K线个数
     */
    public int getKLineSize()
    {
        return mFullWidthContainKLineSize;
    }

    public int getKLineWidth()
    {
        return mKLineWidth;
    }

    public int getDefaultKLineWidth()
    {
        return mDefaultKLineWidth;
    }

    /**
     * The single point where the offset is written: the data model stores it and the time labels
     * are refreshed; without a holder or model the call does nothing.
     */
    public void setKLineOffset(int offset)
    {
        if (mHolder == null || mHolder.getDataModel() == null)
        {
            return;
        }
        mHolder.getDataModel().setKLineOffset(offset);
        setBeginEndTime();
    }

    /**
     * Widens candles by 1 px, up to getWidth() / 30, then shifts the offset by the drop in the
     * visible count so the right edge stays on the same row; e.g. width 1086 going from 7 to 8 px
     * changes the count from 154 to 135 and the offset from 346 to 365, so the window still ends
     * at row 499.
     */
    public void enlargeKLineWidth()
    {
        if (mHolder.getDataModel() == null
                || mHolder.getDataModel().getKData() == null)
        {
            return;
        }

        int oldKlineSize = mFullWidthContainKLineSize;
        int offset = mHolder.getDataModel().getKLineOffset();

        if (mKLineWidth < getWidth() / 30)
        {
            mKLineWidth += 1;
        }
        int width = getWidth() - 6 - mRightNumber;
        mFullWidthContainKLineSize = width / mKLineWidth;

        offset += oldKlineSize - mFullWidthContainKLineSize;

        // Keeps the offset in [0, rows - count] so the window never starts before the first row or
        // runs past the last.
        int maxOffset = Math.max(0, mHolder.getDataModel().getKData().length
                - mFullWidthContainKLineSize);
        if (offset < 0)
        {
            offset = 0;
        }
        else if (offset > maxOffset)
        {
            offset = maxOffset;
        }

        setKLineOffset(offset);
        updateView();
    }

    /**
     * 缩短K线宽度
     */
    public void reduceKLineWidth()
    {
        // Narrows candles by 1 px, down to Dip.dip1 * 2; more candles fit, so the offset moves
        // back by the increase in the visible count.
        if (mHolder.getDataModel() == null
                || mHolder.getDataModel().getKData() == null)
        {
            return;
        }

        int oldKlineSize = mFullWidthContainKLineSize;
        int offset = mHolder.getDataModel().getKLineOffset();

        if (mKLineWidth > Dip.dip1 * 2)
        {
            mKLineWidth -= 1;
        }

        int width = getWidth() - 6 - mRightNumber;
        mFullWidthContainKLineSize = width / mKLineWidth;

        offset += oldKlineSize - mFullWidthContainKLineSize;
        int maxOffset = Math.max(0, mHolder.getDataModel().getKData().length
                - mFullWidthContainKLineSize);
        // A negative offset means there are not enough older rows to fill the wider window, e.g.
        // offset 10 with the count rising from 135 to 154 gives -9; a history request is queued 50
        // ms later, replacing any pending one, and the offset is clamped to 0.
        if (offset < 0)
        {
            mPastHandler.removeMessages(MSG_REQUEST_PAST_KDATA);
            mPastHandler.sendEmptyMessageDelayed(MSG_REQUEST_PAST_KDATA, 50);
            offset = 0;
        }
        else if (offset > maxOffset)
        {
            offset = maxOffset;
        }

        setKLineOffset(offset);
        updateView();
    }

    // 当前显示的副指标类型
    private int mSubIndexModel;
    // 当前显示的指标类型
    private int mIndexModel;

    public int getSubIndexModel()
    {
        return mSubIndexModel;
    }

    public int getIndexModel()
    {
        return mIndexModel;
    }

    // 屏幕选中的K线索引
    private int mScreenIndex = -1;

    public int getScreenIndex()
    {
        return mScreenIndex;
    }

    /**
     * 设置屏幕选中的K线索引
     *
     * @param index
     */
    public void setScreenIndex(int index)
    {
        // Clamps from above to the last visible candle, or to the last row when fewer rows than
        // the count exist, e.g. a count of 154 with 100 rows caps 120 at 99; negative values pass
        // through unchanged.
        int max = mFullWidthContainKLineSize - 1;

        if (mHolder.getDataModel() != null
                && mHolder.getDataModel().getKData() != null)
        {
            int length = mHolder.getDataModel().getKData().length;
            if (mFullWidthContainKLineSize > length)
            {
                max = length - 1;
            }
        }

        if (index > max)
        {
            mScreenIndex = max;
        }
        else
        {
            mScreenIndex = index;
        }

        displayKLineDetailByScreenIndex();
    }

    /**
     * 向右缓慢移动
     */
    public void moveKlineToNew()
    {
        // Starts the self-reposting runnable, which keeps scrolling toward newer rows until
        // cancelMoveKline removes it.
        post(mMoveNewTimeRunnable);
    }

    /**
     * 向左缓慢移动
     */
    public void moveKlineToOld()
    {
        post(mMoveOldTimeRunnable);
    }

    /**
     * Asks the holder for rows older than those held, passing the current row count, or 0 when
     * there are no K rows.
     */
    private Handler mPastHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_REQUEST_PAST_KDATA:
                    // Drops any further queued request, so a burst of messages sends only one
                    // request.
                    this.removeMessages(MSG_REQUEST_PAST_KDATA);
                    if (mHolder == null || mHolder.getDataModel() == null)
                    {
                        return;
                    }
                    mHolder.requestPastKData(mHolder.getDataModel().getKData() != null
                            ? mHolder.getDataModel().getKData().length
                            : 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 改变股票的位移
     *
     * @param offset :正数是向右缓慢移动，负数是向左缓慢移动
     */
    public void changeStockOffset(int offset)
    {
        if (mHolder.getDataModel() == null
                || mHolder.getDataModel().getKData() == null)
        {
            return;
        }

        int offsetTemp = mHolder.getDataModel().getKLineOffset() - offset;
        // When the new window would run past the last row, it is pinned to the newest rows, e.g.
        // 500 rows with 154 visible pin the start at 346.
        if (offsetTemp + mFullWidthContainKLineSize > mHolder.getDataModel().getKData().length)
        {
            mScreenIndex = Math.min(mHolder.getDataModel().getKData().length, mFullWidthContainKLineSize) - 1;
            offsetTemp = Math.max(mHolder.getDataModel().getKData().length
                    - mFullWidthContainKLineSize, 0);
        }
        else
        {
            mScreenIndex = mFullWidthContainKLineSize - 1;
        }
        if (offsetTemp > 0)
        {
            setKLineOffset(offsetTemp);
        }
        else
        {
            offsetTemp = 0;
            setKLineOffset(offsetTemp);
        }
        // Near the oldest loaded rows (start at most 50) one history request is queued, guarded by
        // requestPastData, which only a refresh clears; e.g. a start of 60 dragged by 15 reaches
        // 45 and requests.
        if (offsetTemp <= 50 && !requestPastData)
        {
            requestPastData = true;
            mPastHandler.sendEmptyMessageDelayed(MSG_REQUEST_PAST_KDATA,
                    0);
        }
        updateView();
    }

    /**
     * 取消滑动效果
     */
    public void cancelMoveKline()
    {
        // Leaves cursor mode and removes every pending post of both move runnables, which
        // otherwise repost themselves indefinitely.
        setMoveViewVisibility(View.GONE);
        removeCallbacks(mMoveNewTimeRunnable);
        removeCallbacks(mMoveOldTimeRunnable);
    }

    /**
     * Each tick moves one row toward the newest data with the cursor on the right edge, then
     * reposts itself after 50 ms; it stops reposting only when the data model or its K rows are
     * null.
     */
    private Runnable mMoveNewTimeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mHolder.getDataModel() != null
                    && mHolder.getDataModel().getKData() != null)
            {
                int offset = mHolder.getDataModel().getKLineOffset();
                if (offset >= 0)
                {
                    // A window that overruns the data means there are fewer rows than candles from
                    // this start, so the start goes to 0 and the cursor to the last row, with a
                    // tip after 500 ms.
                    if (offset + mFullWidthContainKLineSize > mHolder.getDataModel()
                            .getKData().length)
                    {
                        mScreenIndex = mHolder.getDataModel().getKData().length - 1;
                        setKLineOffset(0);

                        if (!mHandler.hasMessages(MSG_SHOW_KLINE_MOVE_TIPS_NEW))
                        {
                            android.os.Message msg = mHandler.obtainMessage(
                                    MSG_SHOW_KLINE_MOVE_TIPS_NEW, "最新k线了");
                            mHandler.sendMessageDelayed(msg, 500);
                        }
                    }
                    else
                    {
                        mScreenIndex = mFullWidthContainKLineSize - 1;

                        // Advances while the window does not yet reach the last row; once it does,
                        // only the newest-end tip is queued, after 200 ms, and the ticks keep
                        // running without moving.
                        if (offset + mFullWidthContainKLineSize < mHolder.getDataModel()
                                .getKData().length)
                        {
                            setKLineOffset(++offset);
                        }
                        else
                        {
                            if (!mHandler.hasMessages(MSG_SHOW_KLINE_MOVE_TIPS_NEW))
                            {
                                android.os.Message msg = mHandler.obtainMessage(
                                        MSG_SHOW_KLINE_MOVE_TIPS_NEW, "最新k线了");
                                mHandler.sendMessageDelayed(msg, 200);
                            }
                        }
                    }
                }
                updateView();
                postDelayed(mMoveNewTimeRunnable, 50);
            }
        }
    };

    /**
     * Set when a history request has been queued from scrolling, and cleared only by a refresh in
     * setKLinePeriodValue, so at most one such request is made per refresh.
     */
    public boolean requestPastData = false;
    /**
     * Each tick moves one row toward older data with the cursor on the left edge; the comparison
     * below uses the offset after this decrement.
     */
    private Runnable mMoveOldTimeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mScreenIndex = 0;
            if (mHolder.getDataModel() != null)
            {
                int offset = mHolder.getDataModel().getKLineOffset();

                if (offset > 0)
                {
                    setKLineOffset(--offset);
                }

                int delay = 50;

                // Within 50 rows of the oldest loaded row, history is requested once; at 0 the
                // oldest-end tip is queued, guarded by hasMessages.
                if (offset <= 50)
                {
                    FunctionHelper.logD("MoveOld offset=" + offset
                            + " requestPastData=" + requestPastData);

                    if (!requestPastData)
                    {
                        requestPastData = true;
                        mPastHandler.sendEmptyMessageDelayed(MSG_REQUEST_PAST_KDATA,
                                0);
                    }

                    if (offset == 0
                            && !mHandler.hasMessages(MSG_SHOW_KLINE_MOVE_TIPS_OLD))
                    {
                        android.os.Message msg = mHandler.obtainMessage(
                                MSG_SHOW_KLINE_MOVE_TIPS_OLD, "最老k线了");
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                }
                updateView();
                // Once a request has been flagged the ticks slow from 50 ms to 100 ms, giving the
                // holder time to add rows.
                if (requestPastData)
                {
                    delay = 100;
                }
                postDelayed(mMoveOldTimeRunnable, delay);
            }
        }
    };

    /**
     * Enters cursor mode only when the content layout reports touch model 1 and K rows exist; both
     * listened views are cast to KChartStockChartBaseViewFutures, so each must extend it.
     */
    @Override
    public boolean onLongClick(View view)
    {
        if (view == mKChartLineView || view == mKChartParamView)
        {
            if (mKChartContentLayout.getTouchModel() == 1
                    && mHolder.getDataModel() != null
                    && mHolder.getDataModel().getKData() != null)
            {
                setMoveViewVisibility(View.VISIBLE);
                KChartStockChartBaseViewFutures stockChartBaseView = (KChartStockChartBaseViewFutures) view;
                stockChartBaseView.showCursorModel();
            }
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * NORMAL or CURSOR; updateView redraws the overlay only in CURSOR.
     */
    private KChartContainer.DisplayModel mDisplayModel = KChartContainer.DisplayModel.NORMAL;

    /**
     * 设置中间滑动时的3个view 0:显示 其他值:隐藏
     */
    public void setMoveViewVisibility(int visibility)
    {
        // VISIBLE switches to cursor mode; any other value switches back to normal and clears the
        // selection.
        if (visibility == View.VISIBLE)
        {
            mDisplayModel = KChartContainer.DisplayModel.CURSOR;
            mKChartMoveLineView.setVisibility(View.VISIBLE);
            // Stops ancestors such as scrolling containers from taking the drag while the cursor
            // is moved, and releases them again in normal mode.
            mKChartMoveLineView.getParent().requestDisallowInterceptTouchEvent(
                    true);
            mHolder.setKChartDetailViewVisible(true);
            mKChartMoveLineDetailTimeView.setVisibility(View.VISIBLE);

        }
        else
        {
            mScreenIndex = -1;
            mDisplayModel = KChartContainer.DisplayModel.NORMAL;
            mKChartMoveLineView.setVisibility(View.GONE);
            mKChartMoveLineView.getParent().requestDisallowInterceptTouchEvent(
                    false);
            mHolder.setKChartDetailViewVisible(false);
            mKChartMoveLineDetailTimeView.setVisibility(View.INVISIBLE);
        }
    }

    public DisplayModel getDisplayModel()
    {
        return mDisplayModel;
    }

    public void updateKLineView()
    {
        mKChartLineView.invalidate();
    }

    public void setMoveResource(int start, int mid, int end)
    {

    }

    /**
     * Refreshes the holder's detail view and reloads the data of the time detail view, then
     * schedules its redraw; postInvalidate can also be called from a background thread.
     */
    public void displayMiddleLayoutIndexDetailByScreenIndex(String[][] detailNameAndValue, int[] color)
    {
        mHolder.updateKChartDetailView();
        if (mKChartMoveLineDetailTimeView != null)
        {
            mKChartMoveLineDetailTimeView.setDetailData();
            mKChartMoveLineDetailTimeView.postInvalidate();
        }

    }

    public void displayTopLayoutIndexDetailByScreenIndex(
            String[][] detailNameAndValue, int[] color)
    {
        mHolder.updateKChartDetailView();
        if (mKChartMoveLineDetailTimeView != null)
        {
            mKChartMoveLineDetailTimeView.setDetailData();
            mKChartMoveLineDetailTimeView.postInvalidate();
        }
    }

    /**
     * Like the two methods above, except the redraw is skipped while the time detail view is not
     * visible.
     */
    public void displayIndexDetailByScreenIndex()
    {
        mHolder.updateKChartDetailView();
        if (mKChartMoveLineDetailTimeView != null)
        {
            mKChartMoveLineDetailTimeView.setDetailData();
            if (mKChartMoveLineDetailTimeView.getVisibility() == VISIBLE)
            {
                mKChartMoveLineDetailTimeView.postInvalidate();
            }
        }
    }

    private void displayKLineDetailByScreenIndex()
    {
        // Only the visible overlay needs a redraw when the selection moves.
        if (mKChartMoveLineView.getVisibility() == View.VISIBLE)
        {
            mKChartMoveLineView.invalidate();
        }
    }

    /**
     * Re-applies the offset, which refreshes the time labels, then has both chart views reset
     * their max and min values and redraws the overlay in cursor mode.
     */
    public void updateView()
    {
        if (mHolder != null && mHolder.getDataModel() != null)
        {
            int offset = mHolder.getDataModel().getKLineOffset();
            int[][] mData = mHolder.getDataModel().getKData();

            if (mData != null && mData.length > 0)
            {
                // A negative offset is read as unset and replaced by the newest-rows anchor;
                // non-negative offsets are kept as they are.
                offset = offset < 0 ? Math.max(0, mData.length
                        - mFullWidthContainKLineSize) : offset;
                setKLineOffset(offset);

            }
            else
            {
                mBeginTimeView.setText(" ");
                mEndTimeView.setText(" ");
                mMidTimeView.setText(" ");
            }
        }

        mKChartLineView.resetMaxMinValue();

        mKChartParamView.resetMaxMinValue();

        if (mDisplayModel == DisplayModel.CURSOR)
        {
            mKChartMoveLineView.invalidate();
        }
    }

    /**
     * Recomputes the moving averages, then only the indicators selected by the main or sub model;
     * an exception in any calculation is printed and skips the rest of the try block, but
     * updateView still runs.
     */
    public void updateCurrentIndexData(boolean resetOffset)
    {
        if (resetOffset)
        {// 重新刷新时也需要重置位移
            resetKlineOffset();
        }
        if (mHolder != null && mHolder.getDataModel() != null
                && mHolder.getDataModel().getKData() != null
                && mHolder.getDataModel().getKData().length > 0)
        {
            doAvg();

            try
            {
                // BOLL is index 7 and is drawn in the main chart; for data outside the
                // FunctionHelper group check, MACD is computed with it as well.
                if (mIndexModel == 7
                        || mSubIndexModel == 7)
                {// BOLL显示在主图
                    if (!(FunctionHelper.isHsStock(mHolder.getDataModel().getType(), FunctionHelper.getMarket(mHolder.getDataModel().getCode())) ||
                            FunctionHelper.isDPIndex(mHolder.getDataModel().getCode()) || FunctionHelper.isFundStock(mHolder.getDataModel().getType())))
                    {
                        doMACD();
                    }
                    doBOLL();
                }
                if (mIndexModel == 6
                        || mSubIndexModel == 6)
                {
                    doWR();
                }
                if (mIndexModel == 8
                        || mSubIndexModel == 8)
                {
                    doDMA();
                }

                if (mIndexModel == 1
                        || mSubIndexModel == 1)
                {
                    doMACD();
                }
                if (mIndexModel == 2
                        || mSubIndexModel == 2)
                {
                    doKDJ();
                }
                if (mIndexModel == 3
                        || mSubIndexModel == 3)
                {
                    doRSI();
                }
                if (mIndexModel == 4
                        || mSubIndexModel == 4)
                {
                    doBIAS();
                }
                if (mIndexModel == 5
                        || mSubIndexModel == 5)
                {
                    doCCI();
                }
                // Indexes 10 to 16 follow mParamIndexNames: DMI, EXPMA, ENE, then the arrays
                // filled by doTaiJi, doBoYi, doBS and doCPS; index 0 uses the volume averages from
                // doAvg and index 9 has no calculation here.
                if (mIndexModel == 10
                        || mSubIndexModel == 10)
                {
                    doDMI();
                }
                if (mIndexModel == 11
                        || mSubIndexModel == 11)
                {
                    doEXPMA();
                }
                if (mIndexModel == 12
                        || mSubIndexModel == 12)
                {
                    doENE();
                }
                if (mIndexModel == 13
                        || mSubIndexModel == 13)
                {
                    doTaiJi();
                }
                if (mIndexModel == 14
                        || mSubIndexModel == 14)
                {
                    doBoYi();
                }
                if (mIndexModel == 15
                        || mSubIndexModel == 15)
                {
                    doBS();
                }
                if (mIndexModel == 16
                        || mSubIndexModel == 16)
                {
                    doCPS();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        updateView();
    }

    /**
     * Range computed by the line view's resetMaxMinValue, which updateView calls after each offset
     * change.
     */
    public long getKLineViewMaxValue()
    {
        return mKChartLineView.getMaxValue();
    }

    public long getKLineViewMinValue()
    {
        return mKChartLineView.getMinValue();
    }

    public int getKLineViewHeight()
    {
        return mKChartLineView.getHeight();
    }

    public int getMiddleLayoutHeight()
    {
        return middleLayoutHeight;
    }

    public int getParamsViewHeight()
    {
        return mKChartParamView.getHeight();
    }

    /**
     * Chooses the day or night palette through isNight, then pushes the text color to existing
     * labels and asks the child views to reload theirs; the landscape button took its colors when
     * built, so new values here do not reach it.
     */
    public void readLookFaceColor()
    {

        if (!isNight())
        {
            mTextColor = 0xff999999;// 白天K字颜色

            mAvgsColors[0] = 0xff505050;// 白天的MA5 颜色
            mAvgsColors[1] = 0xfff08518;// 白天的MA10 颜色
            mAvgsColors[2] = 0xfff415e9;// 白天的MA20 颜色
            mAvgsColors[3] = 0xff388f3c;
            mAvgsColors[4] = 0xff3e6ac5;
            mAvgsColors[5] = 0xff731c93;

            mUpColor = 0xffef5a3c;// 白天的放大图 上升
            mDownColor = 0xff39a44d;// 白天的放大图 下降
            mKlineRightPartColor = 0xff858c93;// 白天的右侧数据 颜色
            mMoveLineColor = 0xffb7b7b7;// 白天的拖动时的线 颜色

            mPopupWindowTextColor = 0xff222222;// 白天的弹出菜单的 文字颜色
            mKchartParamDetailColor = 0xb3ffffff;// 白天的底部指标文字颜色边框
            mChangeOrientationViewBg = 0x8fc9c9c9;// 白天的横屏按钮背景颜色
            mChangeOrientationViewTextColor = 0xff90b7e8;// 白天的横屏按钮文字颜色
            mEqualColor = 0xff858c93;// 白天的平肩的颜色
        }
        else
        {
            mTextColor = 0xffadadad;

            mAvgsColors[0] = 0xffffffff;
            mAvgsColors[1] = 0xffdecb00;
            mAvgsColors[2] = 0xff00b3ff;
            mAvgsColors[3] = 0xff00ff00;
            mAvgsColors[4] = 0xff3e6ac5;
            mAvgsColors[5] = 0xffc67710;

            mUpColor = 0xffef5a3c;
            mDownColor = 0xff39a44d;
            mKlineRightPartColor = 0xffa0a0a0;
            mMoveLineColor = 0xffffffff;

            mPopupWindowTextColor = 0xffadadad;
            mKchartParamDetailColor = 0xb3000000;
            mChangeOrientationViewBg = 0x8f666666;
            mChangeOrientationViewTextColor = 0xff11141a;
            mEqualColor = 0xffffffff;

        }
        if (mBeginTimeView != null)
        {
            mBeginTimeView.setTextColor(mTextColor);
        }
        if (mEndTimeView != null)
        {
            mEndTimeView.setTextColor(mTextColor);
        }
        if (mMidTimeView != null)
        {
            mMidTimeView.setTextColor(mTextColor);
        }

        if (mKChartLineView != null)
        {
            mKChartLineView.readLookFaceColor();
        }

        if (mKChartMoveLineDetailTimeView != null)
        {
            mKChartMoveLineDetailTimeView.changeLookFace();
        }


    }

    ////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    // 数据
    ////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////

    // 放大图 颜色
    private int mUpColor = 0xffeb1a28;
    private int mDownColor = 0xff4ca92a;
    private int mEqualColor = 0xff858c93;

    private int mTextColor = 0xff222222;

    private int mKchartParamDetailColor = 0xb3000000;

    /**
     * One color per moving-average line, indexed like the columns of mAvgPrice and mAvgVol.
     */
    private int[] mAvgsColors = {
            0xffffffff,
            0xfff9c201,
            0xffff00ff, 0xff00ff00, 0xff3e6ac5, 0xffc67710};

    private Context mContext;

    /**
     * Starting and reset width of a candle; zooming moves mKLineWidth between Dip.dip1 * 2 and
     * getWidth() / 30.
     */
    private int mDefaultKLineWidth = Dip.dip7;

    // 当前K线宽度
    private int mKLineWidth;

    // 屏幕可容纳的K线个数
    private int mFullWidthContainKLineSize;

    private ActivityHolder mHolder;

    public boolean isDisplayZhenFu = false;

    ////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    //                          显示Bottom布局的指标
    ////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////

    // 副指标中索引
    private String[] mParamIndexNames = new String[]{"成交量", "MACD", "KDJ", "RSI", "BIAS", "CCI", "W&R", "BOLL", "DMA",
            "热度",
            "DMI", "EXPMA", "ENE", "趋势线", "趋势博弈", "BS", "操盘手"};

    public int getUpColor()
    {
        return mUpColor;
    }

    public int getDownColor()
    {
        return mDownColor;
    }

    public int getEqualColor()
    {
        return mEqualColor;
    }

    public Typeface getTypeFace()
    {
        return fontFace;
    }

    public int getKlineRightPartColor()
    {

        return mKlineRightPartColor;
    }

    public int getTextColor()
    {
        return mTextColor;
    }

    public int getMoveLineColor()
    {
        return mMoveLineColor;
    }

    private int mKlineRightPartColor = 0xffff0000;// 右侧价格数据

    private int mMoveLineColor = 0xffffffff;// 拖动时的线

    /**
     * Falls back to the day palette while no holder is set.
     */
    public boolean isNight()
    {
        if (mHolder != null)
        {
            return mHolder.isNight();
        }
        else
        {
            return false;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    //                          计算绘制指标的数据
    // ///////////////////////////////////////////////////////////////////////////

    // K柱子的索引
    private static final int HIGH_INDEX = 2;
    private static final int LOW_INDEX = 3;

    // 均线周期
    private int[] mMAs = {
            5, 10, 20};

    private long[][] mAvgPrice;

    public int[] getMAs()
    {
        return mMAs;
    }

    /**
     * These arrays are null until computed; initViewData and period changes null the first ten,
     * while mDmi through mCPS keep their last values until recomputed.
     */
    public long[][] getAvgPrice()
    {
        return mAvgPrice;
    }

    public long[][] getAvgVol()
    {
        return mAvgVol;
    }

    public double[][] getMacd()
    {
        return mMacd;
    }

    public int[][] getKdj()
    {
        return mKdj;
    }

    public int[][] getRsi()
    {
        return mRsi;
    }

    public int[][] getBias()
    {
        return mBias;
    }

    public int[] getCci()
    {
        return mCci;
    }

    public int[][] getWr()
    {
        return mWr;
    }

    public int[][] getDma()
    {
        return mDma;
    }




    public double[][] getDmi()
    {
        return mDmi;
    }

    public double[][] getEXPMA()
    {
        return mEXPMA;
    }

    public double[][] getENE()
    {
        return mENE;
    }

    public double[][] getTaiJi()
    {
        return mTaiJi;
    }

    public double[][] getBoYi()
    {
        return mBoYi;
    }

    public double[][] getBS()
    {
        return mBS;
    }

    public double[][] getCPS()
    {
        return mCPS;
    }

    public double[][] getHjjt()
    {
        return mHjjt;
    }

    /**
     * Rolling sums over each period: a row's sum gains its close and loses the close that left the
     * window, and mAvgPrice holds ten times the average from row period - 1 on; e.g. period 5 over
     * closes 10..14 gives 600 / 5 = 120.
     */
    private void doAvg()
    {
        mMAs = KChartParamManager.getInstance().getMAParams();
        int[][] kData = mHolder.getDataModel().getKData();
        // 设置默认均线
        mAvgPrice = new long[kData.length][mMAs.length];
        for (int j = 0; j < mMAs.length; j++)
        {

            long sum = 0;
            for (int i = 0; i < kData.length; i++)
            {
                if (i >= mMAs[j])
                {
                    sum -= kData[i - mMAs[j]][4];
                }

                sum += kData[i][4];

                if (i >= mMAs[j] - 1)
                {
                    // Writes happen only when i >= period - 1, so the min always equals the period
                    // there; rows before stay 0.
                    mAvgPrice[i][j] = sum * 10 / Math.min(i + 1, mMAs[j]);
                }
            }

        }

        // 设置默认成交量
        mAvgs = KChartParamManager.getInstance().getVOLParams();
        int[][] kdata = mHolder.getDataModel().getKData();
        // Same rolling sum over volumes, unscaled; getKVolData must have at least as many entries
        // as there are K rows.
        mAvgVol = new long[kdata.length][mAvgs.length];

        long[] volData = mHolder.getDataModel().getKVolData();

        for (int j = 0; j < mAvgs.length; j++)
        {
            long sum = 0;
            for (int i = 0; i < kdata.length; i++)
            {
                if (i >= mAvgs[j])
                {
                    sum -= volData[i - mAvgs[j]];
                }

                sum += volData[i];

                if (i >= mAvgs[j] - 1)
                {
                    mAvgVol[i][j] = sum / Math.min(i + 1, mAvgs[j]);
                }
            }
        }
    }

    /**
     * Volume average periods, replaced by the stored VOL parameters in doAvg.
     */
    private int[] mAvgs = {5, 10};

    public int[] getAvgs()
    {
        return mAvgs;
    }
    public int[] getAvgsColors()
    {
        return mAvgsColors;
    }

    private long[][] mAvgVol;

    private int[][] mBoll;

    public int[][] getBoll()
    {
        return mBoll;
    }

    /**
     * BOLL指标 采用常量：主参数(时间)、平参数(方差)
     */
    private void doBOLL()
    {
        // Bands on a ten-times scale: MA is 10 times the mean close of rows i - N + 1 to i, MD =
        // sqrt(sumQ * 100 / N) is 100 times the standard deviation, and the band offset MD * K /
        // 10 is 10 times K deviations.
        int[] bollParams = KChartParamManager.getInstance().getBOLLParams();
        int[][] kData = mHolder.getDataModel().getKData();

        int param1 = bollParams[0];// 时间N
        int param2 = bollParams[1];// 方差K

        mBoll = new int[kData.length][3];

        // Rows before index N stay 0. With fewer rows than N every row stays 0.
        for (int i = 0; i < param1 && i < kData.length; i++)
        {
            mBoll[i][0] = 0;
            mBoll[i][1] = 0;
            mBoll[i][2] = 0;
        }

        for (int i = param1; i < kData.length; i++)
        {
            double sumM = 0;
            for (int j = i - param1 + 1; j <= i; j++)
            {
                sumM += kData[j][4];
            }

            // E.g. closes 10, 12, 14 with N 3 give MA 120; sumQ is 400 + 0 + 400 = 800, MD =
            // sqrt(26666) = 163, and with K 2 the offset 326 / 10 = 32 gives bands 152 and 88.
            double MA = (int) (sumM * 10 / param1);

            double sumQ = 0;

            for (int j = i - param1 + 1; j <= i; j++)
            {
                sumQ += (kData[j][4] * 10 - MA) * (kData[j][4] * 10 - MA);
            }

            // sumQ is a sum of squares and never negative, so isPlus is false only at 0, where MD
            // is 0 anyway.
            boolean isPlus = sumQ > 0;

            int MD = (int) Math.sqrt((Math.abs(sumQ) * 100) / param1);

            if (!isPlus)
            {
                MD *= -1;
            }

            // MD * param2 / 10 is integer division, done before the conversion to double.
            double temp = MD * param2 / 10;


            mBoll[i][0] = (int) MA;
            mBoll[i][1] = (int) (MA + temp);
            mBoll[i][2] = (int) (MA - temp);

        }
    }

    private int[][] mWr;

    /**
     * WR指标 采用常量：周期1、周期2
     */
    private void doWR()
    {
        // Williams %R for two periods, scaled so that 10000 means 100 %: (highest high - close) *
        // 10000 / (highest high - lowest low). E.g. high 20, low 10, close 12 give 8000. Rows
        // before each period stay 0. A window whose highest and lowest are equal gives 0.
        int[] wrParams = KChartParamManager.getInstance().getWRParams();
        int[][] kData = mHolder.getDataModel().getKData();
        int param1 = wrParams[0];// 周期1
        int param2 = wrParams[1];// 周期2
        mWr = new int[kData.length][2];
        for (int i = 0; i < kData.length; i++)
        {
            // max starts at 0 and min at Integer.MAX_VALUE, so the first row of the window sets
            // both as long as highs are not negative.
            int max = 0;
            int min = Integer.MAX_VALUE;

            if (i < param1)
            {
                mWr[i][0] = 0;
            }
            else
            {
                for (int j = i - param1 + 1; j <= i; j++)
                {
                    if (max < kData[j][HIGH_INDEX])
                    {
                        max = kData[j][HIGH_INDEX];
                    }
                    if (min > kData[j][LOW_INDEX])
                    {
                        min = kData[j][LOW_INDEX];
                    }
                }

                mWr[i][0] = ((max - kData[i][4]) * 10000) / (max - min == 0 ? 1 : max - min);
            }

            max = 0;
            min = Integer.MAX_VALUE;
            if (i < param2)
            {
                mWr[i][1] = 0;
            }
            else
            {
                for (int j = i - param2 + 1; j <= i; j++)
                {
                    if (max < kData[j][HIGH_INDEX])
                    {
                        max = kData[j][HIGH_INDEX];
                    }
                    if (min > kData[j][LOW_INDEX])
                    {
                        min = kData[j][LOW_INDEX];
                    }
                }
                mWr[i][1] = ((max - kData[i][4]) * 10000) / (max - min == 0 ? 1 : max - min);
            }
        }
    }

    private int[][] mDma;

    /**
     * Difference of two moving averages of raw closes (mDma[i][0], truncated to int) and its
     * average over ap rows (mDma[i][1]); e.g. p1 10, p2 50, ap 10 give differences from row 50 and
     * averages from row 60.
     */
    private void doDMA()
    {
        int[] dmaParams = KChartParamManager.getInstance().getDMAParams();
        int[][] kData = mHolder.getDataModel().getKData();
        int p1 = dmaParams[0];
        int p2 = dmaParams[1];
        int ap = dmaParams[2];
        mDma = new int[kData.length][2];
        int[] bar = new int[kData.length];

        for (int i = 0; i < kData.length; i++)
        {
            int ma1 = 0;
            int ma2 = 0;
            if (i < p1)
            {
                ma1 = 0;
            }
            else
            {
                double sumM = 0;
                for (int j = i - p1 + 1; j <= i; j++)
                {
                    sumM += kData[j][4];
                }
                ma1 = (int) (sumM / p1);
            }
            if (i < p2)
            {
                ma2 = 0;
            }
            else
            {
                double sumM = 0;
                for (int j = i - p2 + 1; j <= i; j++)
                {
                    sumM += kData[j][4];
                }
                ma2 = (int) (sumM / p2);
            }
            // Both averages exist only from row max(p1, p2), so the difference is 0 before it.
            int max = p1 > p2 ? p1 : p2;
            if (i < max)
            {
                bar[i] = 0;
            }
            else
            {
                bar[i] = ma1 - ma2;
            }
            mDma[i][0] = bar[i];

            // Rows before max + ap stay 0, so the average only covers rows where the difference
            // has been computed.
            if (i < max + ap)
            {
                mDma[i][1] = 0;
            }
            else
            {
                double sumM = 0;
                for (int j = i - ap + 1; j <= i; j++)
                {
                    sumM += mDma[j][0];
                }
                mDma[i][1] = (int) (sumM / ap);
            }
        }
    }

    /**
     * 动向量 DMI
     */
    private double[][] mDmi;

    /**
     * DMI的K线计算 设置为14天
     */
    private void doDMI()
    {
        // 14-row sums of true range and of upward and downward movement give [0] = +DI and [1] =
        // -DI in percent; rows before 14 stay 0, and a window where TR sums to 0 makes the double
        // division produce NaN or infinity.
        int param = 14;
        int[][] kData = mHolder.getDataModel().getKData();
        mDmi = new double[kData.length][4];
        for (int i = param; i < kData.length; i++)
        {
            double PDM = 0, MDM = 0, TR = 0;
            for (int j = i - param + 1; j <= i; j++)
            {
                int HD = kData[j][HIGH_INDEX] - kData[j][LOW_INDEX];
                int HC = kData[j][HIGH_INDEX] - kData[j - 1][4];
                int LC = kData[j][LOW_INDEX] - kData[j - 1][4];
                TR += Math.max(Math.max(HD, Math.abs(HC)), Math.abs(LC));

                double HD1 = kData[j][HIGH_INDEX] - kData[j - 1][HIGH_INDEX];
                double LD1 = kData[j - 1][LOW_INDEX] - kData[j][LOW_INDEX];
                // A movement counts only when positive and larger than the opposite one, so at
                // most one of pdm and mdm is non-zero per row.
                double pdm = HD1 > 0 && HD1 > LD1 ? HD1 : 0;
                double mdm = LD1 > 0 && LD1 > HD1 ? LD1 : 0;
                PDM += pdm;
                MDM += mdm;
            }
            mDmi[i][0] = PDM * 100 / TR;
            mDmi[i][1] = MDM * 100 / TR;
        }

        // [2] averages DX = |+DI - -DI| / (+DI + -DI) * 100 over rows i - 5 to i, with 0 when both
        // are 0; [3] is the mean of that average and the one six rows earlier.
        for (int i = 6; i < kData.length; i++)
        {
            int x = i - 6;
            double adx = 0;
            for (int j = x + 1; j <= i; j++)
            {
                adx += (mDmi[j][0] + mDmi[j][1]) == 0 ? 0 : Math.abs(mDmi[j][0] - mDmi[j][1])
                        / (mDmi[j][0] + mDmi[j][1]) * 100;
            }

            mDmi[i][2] = adx / 6;
            mDmi[i][3] = (mDmi[i][2] + mDmi[x][2]) / 2;
        }
    }

    private double[][] mEXPMA;

    /**
     * EXPMA的计算 结构：四根线（5日）、（10日）、（20日）、（60日）
     */
    private void doEXPMA()
    {
        // Exponential averages of the close with weight 2 / (n + 1) for n 5, 10, 20 and 60, all
        // started from the first close; e.g. previous 10 and close 16 with n 5 give 10 + 6 * 2 / 6
        // = 12.
        int[][] kData = mHolder.getDataModel().getKData();
        mEXPMA = new double[kData.length][4];
        if (kData.length >= 1)
        {
            mEXPMA[0][0] = kData[0][4];
            mEXPMA[0][1] = kData[0][4];
            mEXPMA[0][2] = kData[0][4];
            mEXPMA[0][3] = kData[0][4];
        }
        for (int i = 1; i < kData.length; i++)
        {
            mEXPMA[i][0] = mEXPMA[i - 1][0] + (kData[i][4] - mEXPMA[i - 1][0])
                    * 2 / (5 + 1);
            mEXPMA[i][1] = mEXPMA[i - 1][1] + (kData[i][4] - mEXPMA[i - 1][1])
                    * 2 / (10 + 1);
            mEXPMA[i][2] = mEXPMA[i - 1][2] + (kData[i][4] - mEXPMA[i - 1][2])
                    * 2 / (20 + 1);
            mEXPMA[i][3] = mEXPMA[i - 1][3] + (kData[i][4] - mEXPMA[i - 1][3])
                    * 2 / (60 + 1);
        }
    }

    private double[][] mENE;

    /**
     * 计算ENE
     */
    private void doENE()
    {
        // Ten-row mean close with bands at 1.11 and 0.91 times it and their mean, which is 1.01
        // times it; e.g. a mean of 100 gives 111, 101 and 91.
        int[][] kData = mHolder.getDataModel().getKData();
        mENE = new double[kData.length][3];
        int N = 10;
        int M = 9;
        // Starts at M = 9, the first row whose ten-row window i - 9 to i starts at row 0; earlier
        // rows stay 0.
        for (int i = M; i < kData.length; i++)
        {
            double sumClose = 0;
            for (int j = i - N + 1; j <= i; j++)
            {
                sumClose += kData[j][4];
            }
            double up = 1.11;
            double down = 0.91;
            sumClose /= N;
            double upClose = sumClose * up;
            double downClose = sumClose * down;


            mENE[i][0] = upClose;
            mENE[i][1] = (upClose + downClose) / 2;
            mENE[i][2] = downClose;
        }
    }

    /**
     * 与doENE相同，结果写入ENE数据
     */
    private void doOBV()
    {
        int[][] kData = mHolder.getDataModel().getKData();
        mENE = new double[kData.length][3];
        int N = 10;
        int M = 9;
        for (int i = M; i < kData.length; i++)
        {
            double sumClose = 0;
            for (int j = i - N + 1; j <= i; j++)
            {
                sumClose += kData[j][4];
            }
            double up = 1.11;
            double down = 0.91;
            sumClose /= N;
            double upClose = sumClose * up;
            double downClose = sumClose * down;

            mENE[i][0] = upClose;
            mENE[i][1] = (upClose + downClose) / 2;
            mENE[i][2] = downClose;

        }
    }

    private double[][] mTaiJi;

    /**
     * 趋势线
     */
    private void doTaiJi()
    {
        // Smooths a weighted price X = (5 * high + low + close) / 7 as (previous * 12 + 7 * X) /
        // 19, with bands at +0.6 %, +1.1 %, -0.6 % and -1.1 %.
        int[][] kData = mHolder.getDataModel().getKData();
        mTaiJi = new double[kData.length][5];

        for (int i = 0; i < kData.length; i++)
        {
            double X = (kData[i][2] * 5.0 + kData[i][3] + kData[i][4]) / 7.0;

            if (i == 0)
            {
                // (12X + 7X) / 19 equals X, so the first row starts the smoothing at its own
                // weighted price.
                mTaiJi[i][0] = (X * 12 + 7 * X) / 19;
            }
            else
            {
                mTaiJi[i][0] = (mTaiJi[i - 1][0] * 12 + 7 * X) / 19;
            }
            mTaiJi[i][1] = mTaiJi[i][0] * 1.006;
            mTaiJi[i][2] = mTaiJi[i][0] * 1.011;
            mTaiJi[i][3] = mTaiJi[i][0] * 0.994;
            mTaiJi[i][4] = mTaiJi[i][0] * 0.989;
        }
    }

    private double[][] mBoYi;

    /**
     * 趋势博弈
     */
    private void doBoYi()
    {
        // Builds six lines: [4] and [5] from highs, [2] and [3] from lows, [1] from highest highs,
        // and [0] from closes; each path is a seven-row mean followed by three halving averages,
        // where each value is the mean of the new input and its own previous value.
        int[][] kData = mHolder.getDataModel().getKData();
        mBoYi = new double[kData.length][6];
        double[] ema12 = new double[kData.length];
        double[] ema = new double[kData.length];
        double[] ema2 = new double[kData.length];
        double[] ema22 = new double[kData.length];
        for (int i = 6; i < kData.length; i++)
        {
            double zs = 0.0;
            for (int j = i - 7 + 1; j <= i; j++)
                zs += kData[j][2];
            ema[i] = zs / 7.0;
        }
        for (int i = 6; i < kData.length; i++)
        {
            // The three halving averages start at row 6, the first row with a seven-row mean;
            // earlier rows stay 0.
            if (i == 6)
            {
                ema2[i] = ema[i];
                ema12[i] = ema[i];
                ema22[i] = ema[i];
            }
            else
            {
                ema2[i] = (ema[i] + ema2[i - 1]) / 2.0;
                ema12[i] = (ema2[i] + ema12[i - 1]) / 2.0;
                ema22[i] = (ema12[i] + ema22[i - 1]) / 2.0;
            }
        }
        double[] match = new double[kData.length];
        // The three-row mean starts at row 2, so rows 2 to 7 include zeros from before row 6.
        for (int i = 2; i < kData.length; i++)
        {
            double match1 = 0.0;
            for (int j = i - 3 + 1; j <= i; j++)
                match1 += ema22[j];
            match[i] = match1 / 3.0;
        }
        double[] tuliban = new double[kData.length];
        for (int i = 12; i < kData.length; i++)
        {
            // Double.MIN_VALUE is the smallest positive double, not the most negative one, so it
            // works as a starting maximum only for non-negative values.
            double max = Double.MIN_VALUE;
            for (int j = i - 13 + 1; j <= i; j++)
                max = Math.max(max, match[j]);
            // [4] is 1.005 times the highest of the last 13 means from row 12, and [5] below is
            // the highest of the last 7 from row 6.
            tuliban[i] = max * 1.005;
            mBoYi[i][4] = tuliban[i];
        }
        double[] longh = new double[kData.length];
        for (int i = 6; i < kData.length; i++)
        {
            double max = Double.MIN_VALUE;
            for (int j = i - 7 + 1; j <= i; j++)
                max = Math.max(max, match[j]);
            longh[i] = max;
            mBoYi[i][5] = longh[i];
        }

        double[] ema12_ = new double[kData.length];
        double[] ema_ = new double[kData.length];
        double[] ema2_ = new double[kData.length];
        double[] ema22_ = new double[kData.length];
        for (int i = 6; i < kData.length; i++)
        {
            double zs = 0.0;
            for (int j = i; j >= i - 6; j--)
                zs += kData[j][3];
            ema_[i] = zs / 7.0;
        }
        for (int i = 6; i < kData.length; i++)
        {
            if (i == 6)
            {
                ema2_[i] = ema_[i];
                ema12_[i] = ema_[i];
                ema22_[i] = ema_[i];
            }
            else
            {
                ema2_[i] = (ema_[i] + ema2_[i - 1]) / 2.0;
                ema12_[i] = (ema2_[i] + ema12_[i - 1]) / 2.0;
                ema22_[i] = (ema12_[i] + ema22_[i - 1]) / 2.0;
            }
        }
        double[] match_ = new double[kData.length];
        // This mean starts at row 9, so minimum windows reaching back before row 9 include its
        // zero entries.
        for (int i = 9; i < kData.length; i++)
        {
            double match1 = 0.0;
            for (int j = i; j >= i - 2; j--)
                match1 += ema22_[j];
            match_[i] = match1 / 3.0;
        }
        double[] tuliban_ = new double[kData.length];
        for (int i = 21; i < kData.length; i++)
        {
            double min = match_[i];
            for (int j = i - 12; j <= i; j++)
                if (min > match_[j])
                    min = match_[j];
            // [2] is 0.995 times the lowest of rows i - 12 to i from row 21, and [3] below is the
            // lowest of the last 7 from row 6.
            tuliban_[i] = min * 0.995;
            mBoYi[i][2] = tuliban_[i];
        }
        double[] longl = new double[kData.length];
        for (int i = 6; i < kData.length; i++)
        {
            double min = match_[i];
            for (int j = i - 7 + 1; j <= i; j++)
                min = Math.min(min, match_[j]);
            longl[i] = min;
            mBoYi[i][3] = longl[i];
        }

        double[] hhv = new double[kData.length];
        // hhv holds the largest high over the 15 rows i - 14 to i, because any larger high
        // replaces hmax.
        for (int i = 14; i < kData.length; i++)
        {
            double hmax = kData[i][2];
            for (int j = i - 14; j <= i; j++)
                if (hmax < kData[j][2])
                    hmax = kData[j][2];
            hhv[i] = hmax;
        }
        double[] sar = new double[kData.length];
        // Double.MIN_VALUE marks the smoothing as not yet started; from row 22 the first value is
        // the 15-row high eight rows back, then each step weighs 12 old to 1 new, and [1] is 1.011
        // times it.
        double stp = Double.MIN_VALUE;
        for (int i = 22; i < kData.length; i++)
        {
            if (stp == Double.MIN_VALUE)
                stp = hhv[i - 8];
            else
                stp = (stp * 12 + hhv[i - 8] * 1) / 13;
            sar[i] = stp * 1.011;
            mBoYi[i][1] = sar[i];
        }

        double[] xe = new double[kData.length];
        double[] ex = new double[kData.length];
        double[] maExp = new double[kData.length];
        int day = 21;
        int day0 = 3;
        // xe is the 21-row exponential average of the close, started from the first close, and
        // maExp the 21-row mean from row 20.
        for (int i = 0; i < kData.length; i++)
        {
            // 收盘价的21日EMA
            if (i == 0)
                xe[0] = kData[0][4];
            else
                xe[i] = 2.0 / (day + 1.0) * kData[i][4] + (day - 1.0) / (day + 1.0) * xe[i - 1];
        }
        for (int i = day - 1; i < kData.length; i++)
        {
            // 求和
            double zs = 0;
            for (int j = i - day + 1; j <= i; j++)
                zs += kData[j][4];
            maExp[i] = zs / day;
        }
        // ex = 2 * EMA - mean three rows earlier exists from row 23; [0] takes ex while the EMA is
        // below it and the mean otherwise.
        int days0 = day0 + day - 1;
        for (int i = days0; i < kData.length; i++)
        {
            ex[i] = xe[i] * 2 - maExp[i - day0];

        }


        for (int i = days0; i < kData.length; i++)
        {
            if (xe[i] < ex[i])
            {
                mBoYi[i][0] = ex[i];
            }
            else
            {
                mBoYi[i][0] = maExp[i];
            }
        }
    }

    private double[][] mBS;

    /**
     * BS指标
     */
    private void doBS()
    {

        int[][] kDatas = mHolder.getDataModel().getKData();
        mBS = new double[kDatas.length][3];

        double[] slope = new double[kDatas.length];

        double[] forecast = new double[kDatas.length];

        // Regression over 31 rows with x = 0 to 30: sumX is 465, sumX2 9455, the mean of x is 15,
        // and the denominator sumX2 - 31 * 225 is 2480 for every row.
        int N0 = 31; // 线性回归的周期数

        double sumX = 0;

        double sumX2 = 0;

        for (int i = 0; i < N0; i++)
        {
            sumX += i;
            sumX2 += (double) i * i;
        }
        double avgX = sumX / N0;
        double avgX2 = avgX * avgX;

        // 线性回归斜率及预测值
        for (int i = N0 - 1; i < kDatas.length; i++)
        {
            // The window runs from start + 1 = i - 30 to i, and (j - (start + 1)) numbers its rows
            // 0 to 30.
            int start = i - N0;
            double sumY = 0;
            double sumXY = 0;
            for (int j = start + 1; j <= i; j++)
            {
                sumY += kDatas[j][4];
                sumXY += (j - (start + 1.0)) * kDatas[j][4];
            }
            slope[i] = (sumXY - N0 * avgX * (sumY / N0)) / (sumX2 - N0 * avgX2);
            // Projects the close 21 rows ahead along the slope; e.g. a slope of 0.5 and a close of
            // 100 give 110.5.
            forecast[i] = slope[i] * 21.0 + kDatas[i][4];
        }

        // 预测值的42日EMA
        int longDays = 42;
        // [1] is a 42-row exponential average of the projection, started at row 30 where the first
        // projection exists.
        for (int i = N0 - 1; i < kDatas.length; i++)
        {
            if (i == N0 - 1)
            {
                mBS[i][1] = forecast[i];
            }
            else
            {
                mBS[i][1] = 2.0 / (longDays + 1.0) * forecast[i]
                        + (longDays - 1.0) / (longDays + 1.0) * mBS[i - 1][1];
            }
        }

        // 收盘价的7日EMA
        int shortDays = 7;
        // [0] is a 7-row exponential average of the close from row 0.
        for (int i = 0; i < kDatas.length; i++)
        {
            if (i == 0)
            {
                mBS[i][0] = kDatas[i][4];
            }
            else
            {
                mBS[i][0] = 2.0 / (shortDays + 1.0) * kDatas[i][4]
                        + (shortDays - 1.0) / (shortDays + 1.0) * mBS[i - 1][0];
            }
        }

    }

    private double[][] mCPS;

    /**
     * 计算操盘手
     */
    private void doCPS()
    {
        // Builds seven columns from a smoothed close xu: the close passes through three halving
        // averages, each the mean of its input and its own previous value, all started at the
        // first close.
        int[][] kData = mHolder.getDataModel().getKData();

        double[] ma3 = new double[kData.length];
        double[] ema = new double[kData.length];
        double[] ema2 = new double[kData.length];
        double[] ema22 = new double[kData.length];
        mCPS = new double[kData.length][7];
        double[] xu = new double[kData.length];

        for (int i = 0; i < kData.length; i++)
        {
            if (i == 0)
            {
                ema[i] = kData[i][4];
                ema2[i] = ema[i];
                ema22[i] = ema[i];
                xu[i] = ema22[i];
                mCPS[i][1] = xu[i];
            }
            else
            {
                ema[i] = kData[i][4];
                ema2[i] = (ema[i] + ema2[i - 1]) / 2.0;
                ema22[i] = (ema2[i] + ema22[i - 1]) / 2.0;
                xu[i] = (ema22[i] + xu[i - 1]) / 2.0;
                mCPS[i][1] = xu[i];
            }
        }
        // [3] is the three-row mean of xu from row 2.
        for (int i = 2; i < kData.length; i++)
        {
            double zs = 0.0;
            for (int j = i - 3 + 1; j <= i; j++)
            {
                zs += xu[j];
            }
            ma3[i] = zs / 3f;
            mCPS[i][3] = ma3[i];
        }

        double[] low = new double[kData.length];
        double[] longqs = new double[kData.length];
        double[] longdp = new double[kData.length];
        // low is the eight-row mean of xu from row 7, and longqs the lowest of low over the last
        // three rows, so rows before 9 take in zeros.
        for (int i = 7; i < kData.length; i++)
        {
            double zs = 0.0;

            for (int j = i - 8 + 1; j <= i; j++)
                zs += xu[j];
            low[i] = zs / 8f;
        }
        for (int i = 2; i < kData.length; i++)
        {
            longqs[i] = Math.min(low[i], Math.min(low[i - 2], low[i - 1]));
        }
        // [2] is the lower of longqs and xu, which is 0 on early rows while longqs is still 0 and
        // xu is positive.
        for (int i = 0; i < kData.length; i++)
        {
            if (longqs[i] < xu[i])
            {
                longdp[i] = longqs[i];
                mCPS[i][2] = longdp[i];
            }
            else
            {
                longdp[i] = xu[i];
                mCPS[i][2] = longdp[i];
            }

        }

        double[] up = new double[kData.length];
        // [0] is the highest xu over the last 13 rows from row 12.
        for (int i = 12; i < kData.length; i++)
        {
            double max = Double.MIN_VALUE;
            for (int j = i - 13 + 1; j <= i; j++)
            {
                max = Math.max(xu[j], max);
            }
            up[i] = max;
            mCPS[i][0] = up[i];
        }

        double[] minv = new double[kData.length];
        // Lowest low over the ten rows i - 9 to i from row 9, and below, the highest high over the
        // 25 rows i - 24 to i from row 24.
        for (int i = 9; i < kData.length; i++)
        {
            double minv1 = kData[i][3];
            for (int j = i - 9; j <= i; j++)
            {
                if (minv1 > kData[j][3])
                    minv1 = kData[j][3];
            }
            minv[i] = minv1;

        }

        double[] maxv = new double[kData.length];
        for (int i = 24; i < kData.length; i++)
        {
            double max = kData[i][2];
            for (int j = i - 24; j <= i; j++)
                if (max < kData[j][2])
                    max = kData[j][2];
            maxv[i] = max;
        }
        double[] wr = new double[kData.length];
        for (int i = 24; i < kData.length; i++)
        {
            // [6] places the close between those extremes on a 0 to 4 scale, e.g. low 10, high 20,
            // close 15 give 2; equal extremes make the double division produce NaN or infinity.
            wr[i] = (kData[i][4] - minv[i]) / (maxv[i] - minv[i]) * 4;
            mCPS[i][6] = wr[i];
        }

        double[] ksj = new double[kData.length];
        for (int i = 24; i < kData.length; i++)
        {
            // [4] smooths [6] as 0.4 * new + 0.6 * previous, started at row 24.
            if (i == 24)
                ksj[i] = wr[i];
            else
                ksj[i] = (0.4 * wr[i] + 0.6 * ksj[i - 1]);
            mCPS[i][4] = ksj[i];
        }
        double[] ksq = new double[kData.length];
        for (int i = 25; i < kData.length; i++)
        {
            // [5] is the relative change of that smoothed value from the previous row, e.g. 2.0
            // after 1.6 gives 0.25.
            ksq[i] = ((ksj[i] / ksj[i - 1]) - 1);
            mCPS[i][5] = ksq[i];
        }
    }

    private double[][] mHjjt;

    private void doHjjt()
    {
        int[][] kDatas = mHolder.getDataModel().getKData();
        mHjjt = new double[kDatas.length][11];

        double[] hjt = new double[kDatas.length];
        double[] hjjtma = new double[kDatas.length];
        double[] lz = new double[kDatas.length];
        for (int i = 0; i < kDatas.length; i++)
        {
            if (i == 0)
                hjt[i] = kDatas[i][4];
            else
                hjt[i] = kDatas[i][4] * 0.125 + (1 - 0.125) * hjt[i - 1];
        }

        for (int i = 0; i < kDatas.length; i++)
        {
            if (i == 0)
                hjjtma[i] = hjt[i];
            else
                hjjtma[i] = hjt[i - 1];
            mHjjt[i][2] = hjjtma[i];
        }
        double[] jt = new double[kDatas.length];
        for (int i = 0; i < kDatas.length; i++)
        {
            if (i == 0)
                jt[i] = kDatas[i][4];
            else
                jt[i] = kDatas[i][4] * (1.00 / 6.00) + (1 - (1.00 / 6.00)) * jt[i - 1];

            lz[i] = (jt[i] - hjjtma[i]) / hjjtma[i] * 100;
            mHjjt[i][3] = lz[i];
        }

        for (int i = 0; i < kDatas.length; i++)
        {
            int upSlp = 0, dwnSlp = 0;
            if (lz[i] > 0)
            {
                dwnSlp = 0;
                upSlp = 1;
            }
            else
            {
                dwnSlp = 1;
                upSlp = 0;

            }
            // 统计连续为正的周期数
            for (int j = i; j >= 0; j--)
            {
                if (lz[j] > 0)
                    upSlp++;
                else
                    break;
            }
            mHjjt[i][0] = upSlp;
            mHjjt[i][1] = dwnSlp;
        }
    }

    // MACD的数据
    private double[][] mMacd;

    /**
     * MACD指标 采用常量：短周期、长周期、平均周期
     */
    private void doMACD()
    {
        // Columns on a ten-times close scale: [0] short and [1] long exponential averages, [2] DIF
        // = short - long, [3] DEA = exponential average of DIF, and [4] twice DIF - DEA; kData
        // must have at least one row, which updateCurrentIndexData checks.
        int[] macdParams = KChartParamManager.getInstance().getMACDParams();
        final int SHORT = macdParams[0]; // 短周期
        final int LONG = macdParams[1]; // 长周期
        final int M = macdParams[2]; // 平均周期
        int[][] kData = mHolder.getDataModel().getKData();
        double[] shortEMA = new double[kData.length];
        double[] longEMA = new double[kData.length];
        double[] DIF = new double[kData.length];
        double[] DEA = new double[kData.length];
        double[] BAR = new double[kData.length];
        mMacd = new double[kData.length][5];

        // 初始化第一个点的各个中间值和计算值
        mMacd[0][0] = kData[0][4] * 10;
        mMacd[0][1] = kData[0][4] * 10;
        mMacd[0][2] = mMacd[0][0] - mMacd[0][1]; // DIF


        mMacd[0][3] = mMacd[0][2]; // DEA


        mMacd[0][4] = mMacd[0][2] - mMacd[0][3];

        // 计算EMA均线和结果数据
        shortEMA[0] = mMacd[0][0];
        longEMA[0] = mMacd[0][0];
        DIF[0] = shortEMA[0] - longEMA[0];
        DEA[0] = DIF[0];
        BAR[0] = DIF[0] - DEA[0];

        for (int i = 1; i < kData.length; i++)
        {
            // (previous * (n - 1) + 2 * x) / (n + 1) is the exponential average with weight 2 / (n
            // + 1); e.g. n 12, previous 100, scaled close 113 give (1100 + 226) / 13 = 102.
            shortEMA[i] = (shortEMA[i - 1] * (SHORT - 1) + kData[i][4] * 10 * 2)
                    / (SHORT + 1);
            longEMA[i] = (longEMA[i - 1] * (LONG - 1) + kData[i][4] * 10 * 2)
                    / (LONG + 1);
            DIF[i] = shortEMA[i] - longEMA[i];
            DEA[i] = (DEA[i - 1] * (M - 1) + DIF[i] * 2) / (M + 1);
            BAR[i] = DIF[i] - DEA[i];

            mMacd[i][0] = shortEMA[i];
            mMacd[i][1] = longEMA[i];
            mMacd[i][2] = DIF[i];
            mMacd[i][3] = DEA[i];
            mMacd[i][4] = BAR[i] * 2;
        }
    }

    // KDJ的数据
    private int[][] mKdj;

    /**
     * KDJ指标 采用常量：主参数(K,D,J)
     */
    private void doKDJ()
    {
        // Values are on a scale where 10000 means 100, and row 0 starts K, D and J at 5000; each
        // later row takes the lowest low and highest high of the last P rows, or of fewer near the
        // start.
        int[] kdjParams = KChartParamManager.getInstance().getKDJParams();
        int[][] kData = mHolder.getDataModel().getKData();
        mKdj = new int[kData.length][3];

        mKdj[0][0] = 5000;
        mKdj[0][1] = 5000;
        mKdj[0][2] = 5000;

        int LLV = 0;
        int HHV = 0;
        for (int i = 1; i < kData.length; i++)
        {
            // 取最近 p 天的
            for (int j = 0; j < kdjParams[0]; j++) // P天
            {
                // j == 0 seeds both extremes from the current row, and the >= 0 check skips rows
                // before row 0 when P exceeds i + 1.
                if (j == 0)
                {
                    LLV = kData[i - j][LOW_INDEX];
                    HHV = kData[i - j][HIGH_INDEX];
                }
                if ((i - j) >= 0)
                {
                    LLV = LLV > kData[i - j][LOW_INDEX] ? kData[i
                            - j][LOW_INDEX] : LLV;

                    HHV = HHV < kData[i - j][HIGH_INDEX] ? kData[i
                            - j][HIGH_INDEX] : HHV;
                }
            }
            // XRSV = （C-LLV） / （HHV-LLV）*100
            int C = kData[i][4];

            // Equal extremes would divide by 0, so the divisor becomes 1 and RSV is 0 when the
            // close equals the low.
            int XRSV = (int) ((C - LLV) * 10000.0 / (HHV - LLV == 0 ? 1
                    : HHV - LLV));

            // Integer smoothing: e.g. K params 3 and 3, previous K and D 5000, RSV 8000 give K =
            // 18000 / 3 = 6000, D = 16000 / 3 = 5333 and J = 18000 - 10666 = 7334.
            mKdj[i][0] = (mKdj[i - 1][0] * (kdjParams[1] - 1) + XRSV)
                    / kdjParams[1];

            mKdj[i][1] = (mKdj[i - 1][1] * (kdjParams[2] - 1) + mKdj[i][0])
                    / kdjParams[2];
            mKdj[i][2] = 3 * mKdj[i][0] - 2 * mKdj[i][1];
        }
    }

    // RSI的数据
    private int[][] mRsi;

    /**
     * RSI指标 采用常量：短参数、中参数、长参数
     * 结果 0:rsi的短，1：rsi的中，2：rsi的长， 范围：0-1000
     */
    private void doRSI()
    {

        int[] rsiParams = KChartParamManager.getInstance().getRSIParams();
        int[][] kData = mHolder.getDataModel().getKData();
        final int SHORT_PARAM = rsiParams[0]; // 短参数
        final int MID_PARAM = rsiParams[1]; // 中参数
        final int LONG_PARAM = rsiParams[2]; // 长参数
        mRsi = new int[kData.length][3];

        double[] SMAMax = new double[kData.length];
        double[] SMAUPMid = new double[kData.length];
        double[] SMAUPLong = new double[kData.length];

        double[] SMAAbsShort = new double[kData.length];
        double[] SMAAbsMid = new double[kData.length];
        double[] SMAAbsLong = new double[kData.length];


        // Running totals of all gains (max) and all losses (min, negative) from row 1, used only
        // to start each average at its period.
        double max = 0;
        double min = 0;
        for (int i = 1; i < kData.length; i++)
        {

            int max1 = 0;
            int min1 = 0;
            // 求出最近一条数据和上一条数据的差值
            int diffValue = kData[i][4] - kData[i - 1][4];
            if (diffValue > 0)
                max1 = diffValue;
            else
                min1 = diffValue;
            max += max1;
            min += min1;
            int UP = Math.max(max1, 0);
            int absCDIFF = Math.abs(diffValue);
            // 初始化,第一条数据直接等于
            if (i < SHORT_PARAM)
            {
                SMAMax[i] = 0;
                SMAAbsShort[i] = 0;
            }
            else if (i == SHORT_PARAM)
            {
                SMAMax[i] = max / SHORT_PARAM;
                SMAAbsShort[i] = (Math.abs(min) + max) / SHORT_PARAM;
            }
            else
            {
                SMAMax[i] = (1.0 * UP + (SHORT_PARAM - 1) * SMAMax[i - 1]) / SHORT_PARAM;
                SMAAbsShort[i] = (1.0 * absCDIFF + (SHORT_PARAM - 1)
                        * SMAAbsShort[i - 1])
                        / SHORT_PARAM;

            }

            if (i < MID_PARAM)
            {
                SMAUPMid[i] = 0;
                SMAAbsMid[i] = 0;
            }
            else if (i == MID_PARAM)
            {
                SMAUPMid[i] = max / MID_PARAM;
                SMAAbsMid[i] = (Math.abs(min) + max) / MID_PARAM;
            }
            else
            {
                SMAUPMid[i] = (1.0 * UP + (MID_PARAM - 1) * SMAUPMid[i - 1])
                        / MID_PARAM;
                SMAAbsMid[i] = (1.0 * absCDIFF + (MID_PARAM - 1)
                        * SMAAbsMid[i - 1])
                        / MID_PARAM;
            }

            if (i < LONG_PARAM)
            {
                SMAUPLong[i] = 0;
                SMAAbsLong[i] = 0;
            }
            else if (i == LONG_PARAM)
            {
                SMAUPLong[i] = max / LONG_PARAM;
                SMAAbsLong[i] = (Math.abs(min) + max) / LONG_PARAM;
            }
            else
            {
                SMAUPLong[i] = (1.0 * UP + (LONG_PARAM - 1) * SMAUPLong[i - 1])
                        / LONG_PARAM;
                SMAAbsLong[i] = (1.0 * absCDIFF + (LONG_PARAM - 1)
                        * SMAAbsLong[i - 1])
                        / LONG_PARAM;
            }

        }

        // RSI = average gain / average absolute change * 1000, rounded half-up, e.g. 3 and 4 give
        // 750; rows before the period or with no change stay 0.
        for (int i = 1; i < kData.length; i++)
        {
            // 短数据
            if (i >= SHORT_PARAM && SMAAbsShort[i] != 0)
                mRsi[i][0] = doubleToInt((SMAMax[i] * 1000 / SMAAbsShort[i]));
            else
                mRsi[i][0] = 0;

            // 中数据
            if (i >= MID_PARAM && SMAAbsMid[i] != 0)
                mRsi[i][1] = doubleToInt((SMAUPMid[i] * 1000 / SMAAbsMid[i]));
            else
                mRsi[i][1] = 0;

            // 长数据
            if (i >= LONG_PARAM && SMAAbsLong[i] != 0)

                mRsi[i][2] = doubleToInt((SMAUPLong[i] * 1000 / SMAAbsLong[i]));
            else
                mRsi[i][2] = 0;
        }
    }

    // BIAS的数据
    private int[][] mBias;

    /**
     * BIAS=(CLOSE-MA(CLOSE,N))/MA(CLOSE,N)
     * 结果 0:短参数，1：中参数，2：长参数
     */
    private void doBIAS()
    {
        int[] biasParams = KChartParamManager.getInstance().getBIASParams();
        int[][] kData = mHolder.getDataModel().getKData();
        mBias = new int[kData.length][3];


        // n is the longest of the three periods, so one backward pass yields all three averages.
        int n = 0;
        int short_bias = 0;
        int mid_bias = 0;
        int long_bias = 0;

        mBias[0][0] = 0;
        mBias[0][1] = 0;
        mBias[0][2] = 0;
        n = Math
                .max(Math.max(biasParams[0], biasParams[1]), biasParams[2]);

        for (int i = 1; i < kData.length; i++)
        {
            int ma_bias = kData[i][4];
            int SUM = 0;
            for (int j = 0; j < n; j++)
            {
                // The pass stops before row 0, so row 0 never enters an average and early rows
                // average over the i rows available.
                if (i - j <= 0)
                {
                    break;
                }
                int Temp = i - j;
                SUM += kData[Temp][4];
                // 短周期均值
                if (j < biasParams[0])
                {
                    // Each average keeps the last value set while j is below its period, so it
                    // covers the last min(period, i) rows, truncated by integer division.
                    short_bias = SUM / (j + 1);
                }
                // 中周期均值
                if (j < biasParams[1])
                {
                    mid_bias = SUM / (j + 1);
                }
                // 长周期均值
                if (j < biasParams[2])
                {
                    long_bias = SUM / (j + 1);
                }
            }
            // Deviation of the close from each average, times 1000; e.g. last three closes 10, 11,
            // 12 with a period of 3 give an average of 11 and (12 - 11) * 1000 / 11 = 90.
            mBias[i][0] = (int) ((ma_bias - short_bias) * 1000.0 / short_bias);
            mBias[i][1] = (int) ((ma_bias - mid_bias) * 1000.0 / mid_bias);
            mBias[i][2] = (int) ((ma_bias - long_bias) * 1000.0 / long_bias);
        }
    }

    // CCI的数据
    private int[] mCci;

    /**
     * CCI指标 判断股市循环周期的商品路径指标
     */
    private void doCCI()
    {
        int ccip = KChartParamManager.getInstance().getCCIParams()[0]; // 得到CCI的周期参数
        int[][] kData = mHolder.getDataModel().getKData();
        double[] TYP = new double[kData.length];
        double[] MA = new double[kData.length];
        mCci = new int[kData.length];
        // 三种价格之和均值---(最高价、最低价、收盘价)/3
        for (int i = 0; i < kData.length; i++)
        {
            // Typical price (high + low + close) / 3 for every row, in double so the division
            // keeps fractions.
            TYP[i] = ((double) kData[i][2] + kData[i][3] + kData[i][4]) / 3.0;

        }
        // Rows before ccip - 1 stay 0; from there the mean typical price and the mean absolute
        // deviation cover the last ccip rows.
        for (int i = ccip - 1; i < kData.length; i++)
        {
            // MA(TP,N)=∑TP(N)/N
            double sum = 0;
            for (int j = 0; j < ccip; j++)
            {
                if (i - j < 0)
                {
                    break;
                }
                sum += TYP[i - j];
            }

            MA[i] = sum / ccip;
            // MD=[∑|TP-MA(TP,N)|]/ N
            double sumMD = 0;
            for (int j = 0; j < ccip; j++)
            {
                if (i - j < 0)
                {
                    break;
                }
                sumMD += Math.abs(TYP[i - j] - MA[i]);
            }
            double MD = sumMD / ccip;
            // CCI=(TP-MA(TP,N))/(0.015MD)
            if (MD != 0)
            {
                // 2000 / 3 is ten times 1 / 0.015, so the stored CCI is ten times the usual value;
                // e.g. typical price 110, mean 100 and deviation 5 give 1333.
                mCci[i] = doubleToInt((TYP[i] - MA[i]) * 2000.0 / 3.0 / MD);
            }
            else
            {
                mCci[i] = 0;
            }

        }
    }

    /**
     * double四舍五入转int
     *
     * @param value
     * @return
     */
    private int doubleToInt(double value)
    {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds halves away from
        // zero, so 2.5 gives 3 and -2.5 gives -3; NaN or infinity would throw, and the callers
        // check the divisor for 0 before calling.
        BigDecimal MyNumber = new BigDecimal(value);
        return MyNumber.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }


}
