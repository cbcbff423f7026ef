/*
 * Builds and drives a minute-chart panel: a vertical column holding a price-chart frame (weight
 * 2), a volume layer (weight 1) and a fixed-height time strip, with a full-size cross-line overlay
 * and a landscape button on top. The constructor runs init, setContent, setLayout,
 * setChangeLandView and changeLookFace in that order, because each later step touches views an
 * earlier one created. An ActivityHolder given through setHolder supplies the data model, the
 * activity and the night flag. initViewData fills the time strip from the session string or the
 * five-day dates, and updateTime then refines it from the visible window. Long-press,
 * setScreenIndex and setMoveViewVisibility run the cross-line cursor.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.optional.anaother.ActivityHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.ChartContentLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartDetailSwitchView;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockType;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Listens for clicks and long-clicks from its own child views and serves as
 * ChartContentLayout.Holder. Child views that receive this container through setHolder can query
 * it for display state, colors and the font.
 */
public class MinChartContainerWaihuiTianyan extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, ChartContentLayout.Holder {

    private Context mContext;
    /**
     * Scratch layout params that each builder method reassigns; every addView call gets a fresh
     * instance, so children added earlier keep their own params.
     */
    FrameLayout.LayoutParams flp;//用来调中心的layout
    LinearLayout.LayoutParams llp;//用来调left的layout代码
    RelativeLayout.LayoutParams rlp;//用来调右上角的按钮代码
    private LinearLayout mLayoutBelow;
    private LinearLayout mLayoutLeft;
    private int mDetailsViewHeight;
    private MinChartTreadPriceWaihuiTianyan mMinChartTreadPrice;
    private MinChartTradeVolumnViewWaihuiTianyan mMinChartTradeVolumnView;

    private ActivityHolder mHolder;
    private int mWidth;
    private int height;
    private RelativeLayout mMinChartTradeVolumnViewLayer;
    //分时图文字的大小、颜色、字体
    private TextView mBeginTimeView;
    private TextView mEndTimeView;
    private TextView mMidTimeView;
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("MMdd");
    /**
     * Gives the MM/dd date prefix for every time label. One static instance is shared by
     * initViewData and updateTime.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("MM/dd");
    /**
     * Five labels for five-day mode; initViewData fills at most this many date strings.
     */
    private TextView[] mDateStringView;
    private LinearLayout timeLayoutWuri;
    /**
     * These starting colors are used while setTimeLayout builds the labels and are replaced by
     * changeLookFace before construction finishes.
     */
    private int mTextColor = 0xFF222222;//文字颜色
    private int mUpColor = 0xFFEB1A28;//红色
    private int mDownColor = 0xFF4CA92A;//green
    private int cpColor = 0xFF858C93;//持平颜色
    private Typeface fontFace;

    private StockType mStockType;

    private MinChartWaihuiTianyanContentLayout mMinChartWaihuiTianyanContentLayout;
    private MinChartMoveLineViewWaihuiTianyan mMinChartMoveLineViewAbove;//k线图十字线
    private MinChartMoveLineWaihuiTianyanDetailTimeView mKChartMoveLineDetailTimeView;//K线十字线详情

    /**
     * Number of points in the visible window. updateTime returns early when this equals the data
     * model's total point count.
     */
    public int mDisplayCount = 180;//显示的条数
    /**
     * Changed only by changeStockOffset, which keeps it between 0 and the data length minus
     * mDisplayCount.
     */
    public int mDisplayOffset = 0;//开始的交易日偏移，大于0 从后面偏移
    /**
     * First visible index; updateTime reads the begin label from it and uses it to locate the
     * middle and end points.
     */
    public int mDisplayStart = 0;
    /**
     * Used as right padding for the middle and end time labels, and subtracted from the width when
     * mBlank is computed.
     */
    public int mRightNumber = FunctionHelper.dp2pxInt(50);//设置右侧两个label的宽度

    public float mBlank = 0.0f;
    public int lastTouchX = 0;
    public boolean mIsWuri = false;//是否显示五日
    public boolean mHasAvgLine = true;//是否显示均线
    public boolean mShowVolume = true;//是否显示成交量
    public int mTimeSize = 12;
    /**
     * Height of the bottom time strip. The overlay also uses it as its bottom margin, so the
     * cross-line view stops above the strip.
     */
    private int mTimeHeight = Dip.dip16;//string高度 加十字线

    /**
     * CURSOR while the cross-line is shown and NORMAL otherwise; only setMoveViewVisibility
     * switches it.
     */
    private MinChartContainer.MinDisplayModel mDisplayModel = MinChartContainer.MinDisplayModel.NORMAL;//显示模式
    /**
     * Starts at -1 and is clamped against the current data length in setScreenIndex.
     */
    private int mScreenIndex = -1;//十字线展示

    public MinChartContainerWaihuiTianyan(Context context) {
        super(context);
        init(context);
    }

    public MinChartContainerWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The font has to be loaded before the views are built; getTypeFace hands it out to
        // callers.
        mContext = context;
        AssetManager mgr = context.getAssets();//得到AssetManager
        fontFace = Typeface.createFromAsset(mgr, "fonts/DIN-Medium.otf");//根据路径得到Typeface
        setContent();
    }

    private void setContent() {
        getResources();
        // setChangeLandView adds its button to mMinChartTradeVolumnViewLayer, which setLayout
        // creates. changeLookFace recolors views that both create. Reordering these calls would
        // dereference null views.
        mDetailsViewHeight = FunctionHelper.dp2pxInt(65);

        setLayout();
        setChangeLandView();
        changeLookFace();
    }

    private TextView mChangeLandView;

    /**
     * 设置二级布局
     */
    private void setLayout() {
        // The root row fills the container, and its only child is the left column that
        // setLayouBelow adds.
        mLayoutBelow = new LinearLayout(mContext);
        mLayoutBelow.setOrientation(LinearLayout.HORIZONTAL);
        flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp.leftMargin = 0;
        flp.rightMargin = 0;
        addView(mLayoutBelow, flp);

        setLayouBelow(mLayoutBelow);

        //添加手势
        mMinChartMoveLineViewAbove = new MinChartMoveLineViewWaihuiTianyan(mContext);
        mMinChartMoveLineViewAbove.setVisibility(View.INVISIBLE);
        flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp.leftMargin = 0;
        flp.rightMargin = 0;
        flp.topMargin = FunctionHelper.dp2pxInt(3);
        flp.bottomMargin = mTimeHeight;
        addView(mMinChartMoveLineViewAbove, flp);

        mMinChartMoveLineViewAbove.setHolder(MinChartContainerWaihuiTianyan.this);
    }

    /**
     * 设置二级布局：左
     *
     * @param frame
     */
    private void setLayouBelow(LinearLayout frame) {
        mLayoutLeft = new LinearLayout(mContext);
        mLayoutLeft.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 2 makes this column, as the row's only child, take the whole
        // width.
        llp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
        frame.addView(mLayoutLeft, llp);

        setLayouLeft(mLayoutLeft);
    }

    /**
     * 二级布局：1.左 右 2.左 中 右
     *
     * @param frame
     */
    private void setLayouLeft(LinearLayout frame) {
        FrameLayout layoutContent = new FrameLayout(mContext);
        // The price frame and the volume layer share the height left after the fixed-height time
        // strip, split 2:1 by weight.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2);
        llp.topMargin = FunctionHelper.dp2pxInt(3);

        frame.addView(layoutContent, llp);
        setKChartContentLayout(layoutContent);

        mMinChartTradeVolumnViewLayer = new RelativeLayout(mContext);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        frame.addView(mMinChartTradeVolumnViewLayer, llp);
        // The volume view reports clicks and long-clicks here. onClick and onLongClick take no
        // action for it, but a long-press is still consumed.
        mMinChartTradeVolumnView = new MinChartTradeVolumnViewWaihuiTianyan(mContext);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMinChartTradeVolumnViewLayer.addView(mMinChartTradeVolumnView, rlp);
        mMinChartTradeVolumnView.setHolder(MinChartContainerWaihuiTianyan.this);
        mMinChartTradeVolumnView.setOnLongClickListener(this);
        mMinChartTradeVolumnView.setOnClickListener(this);

        //底部添加时间布局
        RelativeLayout layoutBottom = new RelativeLayout(mContext);
        frame.addView(layoutBottom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight));
        setTimeLayout(layoutBottom);
    }

    /**
     * 分时图
     *
     * @param frame
     */
    private void setMinChartTreadPrice(FrameLayout frame) {
        mMinChartTreadPrice = new MinChartTreadPriceWaihuiTianyan(mContext);
        mMinChartTreadPrice.setOnClickListener(this);
        flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frame.addView(mMinChartTreadPrice, flp);
        mMinChartTreadPrice.setHolder(MinChartContainerWaihuiTianyan.this);
        mMinChartTreadPrice.setOnLongClickListener(this);
    }

    /**
     * 中间的内容
     *
     * @param frame
     */
    private void setKChartContentLayout(FrameLayout frame) {
        // Wraps the price view in the content layout, which gets this container as holder;
        // onLongClick later reads its touch model. The overload below creates the price view
        // inside it.
        mMinChartWaihuiTianyanContentLayout = new MinChartWaihuiTianyanContentLayout(mContext);
        frame.addView(mMinChartWaihuiTianyanContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMinChartWaihuiTianyanContentLayout.setHolder(MinChartContainerWaihuiTianyan.this);
        setKChartContentLayout(mMinChartWaihuiTianyanContentLayout);
    }

    /**
     * 在内容布局中添加分时图
     */
    private void setKChartContentLayout(MinChartWaihuiTianyanContentLayout frame) {
        // Creates the view that getTreadPriceView returns and that all the price getters read. Its
        // long-press is what can start cursor mode.
        mMinChartTreadPrice = new MinChartTreadPriceWaihuiTianyan(mContext);
        mMinChartTreadPrice.setOnClickListener(this);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frame.addView(mMinChartTreadPrice, llp);
        mMinChartTreadPrice.setHolder(MinChartContainerWaihuiTianyan.this);
        mMinChartTreadPrice.setOnLongClickListener(this);
    }

    /**
     * 设置切换时间的UI
     */
    private void setTimeLayout(RelativeLayout frame) {
        LinearLayout layoutBottom = new LinearLayout(mContext);
        // The intraday row and the five-day row are added with no position rules, so they overlap
        // at the top of the strip. initViewData shows one row and hides the other.
        frame.addView(layoutBottom, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight));

        timeLayoutWuri = new LinearLayout(mContext);
        frame.addView(timeLayoutWuri, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight));

        //分时的时间view
        mBeginTimeView = new TextView(mContext);
        mBeginTimeView.setTextColor(mTextColor);
        mBeginTimeView.setTextSize(mTimeSize);
        mBeginTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        layoutBottom.addView(mBeginTimeView, new LinearLayout.LayoutParams(0, mTimeHeight, 1));

        mMidTimeView = new TextView(mContext);
        mMidTimeView.setTextColor(mTextColor);
        mMidTimeView.setTextSize(mTimeSize);
        mMidTimeView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Right padding of mRightNumber keeps the middle and end text out of the band on the right
        // side of the chart.
        mMidTimeView.setPadding(0, 0, mRightNumber, 0);
        layoutBottom.addView(mMidTimeView, new LinearLayout.LayoutParams(0, mTimeHeight, 1));

        mEndTimeView = new TextView(mContext);
        mEndTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextSize(mTimeSize);
        mEndTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mEndTimeView.setPadding(0, 0, mRightNumber, 0);
        layoutBottom.addView(mEndTimeView, new LinearLayout.LayoutParams(0, mTimeHeight, 1));

        // Equal-weight date labels for five-day mode, each left-aligned within its fifth of the
        // row.
        mDateStringView = new TextView[5];
        for (int i = 0; i < mDateStringView.length; i++) {
            mDateStringView[i] = new TextView(mContext);
            mDateStringView[i].setTextColor(mTextColor);
            mDateStringView[i].setTextSize(mTimeSize);
            mDateStringView[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            timeLayoutWuri.addView(mDateStringView[i], new LinearLayout.LayoutParams(0, mTimeHeight, 1));
        }

        // Added last so it draws over both label rows; it stays invisible until cursor mode turns
        // it on.
        mKChartMoveLineDetailTimeView = new MinChartMoveLineWaihuiTianyanDetailTimeView(mContext);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight);
        mKChartMoveLineDetailTimeView.setVisibility(View.INVISIBLE);
        mKChartMoveLineDetailTimeView.setHolder(MinChartContainerWaihuiTianyan.this);
        frame.addView(mKChartMoveLineDetailTimeView, rlp);
    }

    /**
     * 横屏按钮
     */
    private void setChangeLandView() {
        // The button lives inside the volume layer, so hiding volume through setShowVolume hides
        // this button as well.
        mChangeLandView = new TextView(mContext);
        mChangeLandView.setId(mChangeLandView.hashCode());
        mChangeLandView.setBackgroundColor(0xFF2F3136);//背景色
        mChangeLandView.setPadding(Dip.dip5, Dip.dip5, Dip.dip5, Dip.dip5);
        mChangeLandView.setText("横屏");
        mChangeLandView.setTextSize(10);
        mChangeLandView.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the button to the bottom-left corner of the volume layer.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);//底部对齐
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);//左边
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);//垂直居中
        mMinChartTradeVolumnViewLayer.addView(mChangeLandView, rlp);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // && binds tighter than ||, so this runs when the height is positive and changed, or when
        // the width is positive and changed. mHolder must already be set, because the stock type
        // is read from its data model.
        if ((yNew > 0) && (yNew != yOld) || (xNew > 0) && (xNew != xOld)) {
            mWidth = xNew;
            height = yNew;
            mStockType = StockChartUtility.getStockType(mHolder.getDataModel());
            layoutAsNeeded(true);
            // Example: a width of 1050 with mRightNumber 150 gives 900 / 6.4 = 140.625, times 0.4
            // = 56.25.
            mBlank = (this.getWidth() - mRightNumber) / 6.4f * 0.4f;
        }
    }

    public ActivityHolder getHolder() {
        return mHolder;
    }

    public void setHolder(ActivityHolder stockChartDay) {
        // Must be called before the first size change, initViewData, a long-press or the offset
        // methods. Each of these dereferences mHolder without a null check; only updateTime and
        // isNight check for null.
        mHolder = stockChartDay;
    }

    @Override
    public void onClick(View v) {
        // Only the landscape button acts on a click; clicks that come from the chart views do
        // nothing here.
        if (v == mChangeLandView) {
            mHolder.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public MinChartTreadPriceWaihuiTianyan getTreadPriceView() {
        return mMinChartTreadPrice;
    }

    public MinChartTradeVolumnViewWaihuiTianyan getTradeVolumnView() {
        return mMinChartTradeVolumnView;
    }

    public void resetView() {
        // Only redraws the two views; unlike the offset methods, it does not reset their data
        // models.
        mMinChartTreadPrice.invalidate();
        mMinChartTradeVolumnView.invalidate();
    }

    public double getMinChartTreadPriceMaxValue() {
        return mMinChartTreadPrice.getMaxPrice();
    }

    public double getMinChartTreadPriceMinValue() {
        return mMinChartTreadPrice.getMinPrice();
    }

    public double[] getMinChartTreadCurrentPrice() {
        return mMinChartTreadPrice.getCurrentPrices();
    }

    public int getTreadPriceViewWidth() {
        return mMinChartTreadPrice.getWidth();
    }

    public StockData getDataModel() {
        return mHolder.getDataModel();
    }

    public void displayIndexDetailByScreenIndex() {
        //显示十字线时间详情
        if (mKChartMoveLineDetailTimeView != null) {
            // Detail data is refreshed even while the view is hidden, but a redraw is scheduled
            // only when it is visible. postInvalidate may be called from a non-UI thread.
            mKChartMoveLineDetailTimeView.setDetailData();
            if (mKChartMoveLineDetailTimeView.getVisibility() == View.VISIBLE) {
                mKChartMoveLineDetailTimeView.postInvalidate();
            }
        }
    }

    public void setMoveViewVisibility(int visibility) {
        // Any value other than VISIBLE goes to the else branch.
        if (visibility == View.VISIBLE) {
            mMinChartMoveLineViewAbove.setVisibility(View.VISIBLE);
            mDisplayModel = MinChartContainer.MinDisplayModel.CURSOR;
            // Stops the parent from intercepting touches, so drags reach the cross-line instead of
            // scrolling an enclosing container.
            mMinChartMoveLineViewAbove.getParent().requestDisallowInterceptTouchEvent(true);
            mHolder.setMinChartDetailViewVisible(true);
            mKChartMoveLineDetailTimeView.setVisibility(View.VISIBLE);
        } else {
            // Hides with GONE instead of the INVISIBLE used at creation, lets the parent intercept
            // touches again, and clears the volume view's highlight by passing -1.
            mMinChartMoveLineViewAbove.setVisibility(View.GONE);
            mDisplayModel = MinChartContainer.MinDisplayModel.NORMAL;
            mMinChartMoveLineViewAbove.getParent().requestDisallowInterceptTouchEvent(false);
            mHolder.setMinChartDetailViewVisible(false);
            mMinChartTradeVolumnView.setCurrentPosition(-1);
            mKChartMoveLineDetailTimeView.setVisibility(View.INVISIBLE);
        }
    }

    public int getScreenIndex() {
        return mScreenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        // Clamps to the last index of the current mode's data, e.g. minLength 240 with index 300
        // gives 239. With minLength 0 the result is -1, which becomes 0 only while the overlay is
        // visible.
        int minLength = getDataModel().getMinLength();
        if (mIsWuri) {
            minLength = getDataModel().getMinWuriLength();
        }
        this.mScreenIndex = screenIndex >= minLength ? minLength - 1 : screenIndex;
        if (mMinChartMoveLineViewAbove.getVisibility() == View.VISIBLE) {
            if (mScreenIndex < 0) {
                this.mScreenIndex = 0;
            }
            mMinChartMoveLineViewAbove.invalidate();
            mHolder.updateMinChartDetailView();
            mMinChartTradeVolumnView.setCurrentPosition(mScreenIndex);
        }
    }

    private void layoutAsNeeded(boolean resetMoveViewVisibility) {
    }

    private void setStockType(StockType type) {
        mStockType = type;
        // NONE is stored, but the relayout is skipped.
        if (type == StockType.NONE)
            return;
        layoutAsNeeded(false);
    }

    /**
     * 设置是否是五日
     *
     * @param wuri
     */
    public void setWuri(boolean wuri) {
        this.mIsWuri = wuri;
    }

    /**
     * 设置是否显示均线
     *
     * @param hasAvgLine
     */
    public void setHasAvgLine(boolean hasAvgLine) {
        this.mHasAvgLine = hasAvgLine;
    }

    /**
     * 设置是否显示成交量
     *
     * @param showVolume
     */
    public void setShowVolume(boolean showVolume) {
        this.mShowVolume = showVolume;
        // GONE removes the layer from the column's weighting, so the price frame takes over its
        // height; the landscape button inside it disappears too.
        if (!showVolume) {
            mMinChartTradeVolumnViewLayer.setVisibility(GONE);
        } else {
            mMinChartTradeVolumnViewLayer.setVisibility(VISIBLE);
        }
    }

    public MinChartDetailSwitchView getDetailSwitchView() {
        // Returns no switch view; callers receive null.
        return null;
    }

    @Override
    public boolean onLongClick(View v) {
        // Cursor mode starts only for the price view, only when the content layout's touch model
        // is 1, and only when data exists for the current mode (minute data, or five-day data when
        // mIsWuri is set).
        if (v == mMinChartTreadPrice) {
            if (mMinChartWaihuiTianyanContentLayout.getTouchModel() == 1) {
                if (mHolder.getDataModel() != null) {
                    if ((!mIsWuri && mHolder.getDataModel().getMinData() != null) || (mIsWuri && mHolder.getDataModel().getMinWuriData() != null)) {
                        setMoveViewVisibility(View.VISIBLE);
                        ((MinStockChartBaseViewWaihuiTianyan) v).changePosition();
                    }
                }
            }
        }
        // Returns true even when nothing happened, so every long-press on either chart view is
        // consumed.
        return true;
    }

    public void updata2940() {

    }

    /**
     * 获取当前的显示模型
     *
     * @return
     */
    public MinChartContainer.MinDisplayModel getDisplayModel() {
        return mDisplayModel;
    }

    /**
     * 初始化标尺
     */
    public void initViewData() {
        //初始化标尺 初始化指标
        if (mHolder.getDataModel() == null) {
            // Without a data model, neither the labels nor the stock type change.
            return;
        }

        setStockType(StockChartUtility.getStockType(mHolder.getDataModel()));

        //五日
        if (mIsWuri || TextUtils.isEmpty(getDataModel().open_close_time)) {
            if (mIsWuri && mDateStringView != null) {
                if (mBeginTimeView.getVisibility() != View.INVISIBLE) {
                    mBeginTimeView.setVisibility(View.INVISIBLE);
                }
                if (mEndTimeView.getVisibility() != View.INVISIBLE) {
                    mEndTimeView.setVisibility(View.INVISIBLE);
                }
                if (mMidTimeView.getVisibility() != View.INVISIBLE) {
                    mMidTimeView.setVisibility(View.INVISIBLE);
                }
                if (timeLayoutWuri.getVisibility() != View.VISIBLE) {
                    timeLayoutWuri.setVisibility(View.VISIBLE);
                }
                // Strings fill the labels in order. A sixth string ends the method, and fewer than
                // five strings leave the remaining labels with their older text.
                String[] stringArray = getDataModel().getMinWuriDateString();
                if (stringArray != null && stringArray.length > 0) {
                    for (int i = 0; i < stringArray.length; i++) {
                        if (i >= mDateStringView.length) {
                            return;
                        }
                        mDateStringView[i].setText(stringArray[i]);
                    }
                }
            }
        } else {
            //分时
            int begin;
            int end;
            // Today's date is the label prefix. str_2 holds tomorrow's date and is used only when
            // the second session starts at minute 0.
            String str = format.format(new Date());
            String str_2 = "";
            try {
                // 24 * 3600 * 1000 is one day in milliseconds, 86,400,000, which fits in an int.
                // If formatting fails, the prefix falls back to today's date.
                str_2 = format.format(new Date(new Date().getTime() + 24 * 3600 * 1000));
            } catch (Exception e) {
                e.printStackTrace();
                str_2 = str;
            }

            String time = getDataModel().open_close_time;
            List<String> string = new ArrayList<>();
            // Splits on '[', ']' and '-' and drops tokens equal to "1". The remaining tokens are
            // treated as minutes and converted to HHMM by m / 60 * 100 + m % 60, so 570 becomes
            // 930.
            StringTokenizer stringTokenizer = new StringTokenizer(time, "[]-");
            while (stringTokenizer.hasMoreTokens()) {
                String token = stringTokenizer.nextToken();
                if (!"1".equals(token)) {
                    string.add(token);
                }
            }
            // Branch order matters: 8 or more tokens come first, then exactly 6, then 4, 5 or 7,
            // then exactly 2. With 0, 1 or 3 tokens no text is set. Integer.parseInt throws
            // NumberFormatException on a non-numeric token, and nothing here catches it.
            if (string.size() >= 8) {
                int b1 = Integer.parseInt(string.get(0));
                int b2 = Integer.parseInt(string.get(1));
                int b3 = Integer.parseInt(string.get(2));
                int b4 = Integer.parseInt(string.get(3));
                int e1 = Integer.parseInt(string.get(4));
                int e2 = Integer.parseInt(string.get(5));
                int e3 = Integer.parseInt(string.get(6));
                int e4 = Integer.parseInt(string.get(7));
                begin = b1 / 60 * 100 + b1 % 60;
                end = e4 / 60 * 100 + e4 % 60;
                mBeginTimeView.setText(str + " " + StockChartUtility.formatTime(begin));
                mEndTimeView.setText(str + " " + StockChartUtility.formatTime(end));
                // The middle label is the plain average of the first open and the last close,
                // ignoring breaks: 540 and 900 give 720, shown as 1200.
                int mid = (b1 + e4) / 2;
                mid = mid / 60 * 100 + mid % 60;
                mMidTimeView.setText(str + " " + StockChartUtility.formatTime(mid));
            } else if (string.size() == 6) {
                int b1 = Integer.parseInt(string.get(0));
                int b2 = Integer.parseInt(string.get(1));
                int b3 = Integer.parseInt(string.get(2));
                int e1 = Integer.parseInt(string.get(3));
                int e2 = Integer.parseInt(string.get(4));
                int e3 = Integer.parseInt(string.get(5));
                begin = b1 / 60 * 100 + b1 % 60;
                end = e3 / 60 * 100 + e3 % 60;
                mBeginTimeView.setText(str + " " + StockChartUtility.formatTime(begin));
                mEndTimeView.setText(str + " " + StockChartUtility.formatTime(end));
                int mid = (b1 + e3) / 2;
                mid = mid / 60 * 100 + mid % 60;
                mMidTimeView.setText(str + " " + StockChartUtility.formatTime(mid));
            } else if (string.size() >= 4) {
                int b1 = Integer.parseInt(string.get(0));
                int e1 = Integer.parseInt(string.get(1));
                int b2 = Integer.parseInt(string.get(2));
                int e2 = Integer.parseInt(string.get(3));
                // The middle point counts only trading minutes and crosses the break when needed.
                // Example: b1 1200, e1 1440, b2 0, e2 360 gives a total of 240 + 360 = 600; 300 +
                // 1200 = 1500, which is past e1 and becomes 1500 - 1440 + 0 = 60, shown as 100.
                int mid = e1 - b1 + e2 - b2;
                mid = mid / 2 + b1;
                if (mid > e1) {
                    mid = mid - e1 + b2;
                }
                begin = b1 / 60 * 100 + b1 % 60;
                end = e2 / 60 * 100 + e2 % 60;
                int midNum = mid / 60 * 100 + mid % 60;
                mBeginTimeView.setText(str + " " + StockChartUtility.formatTime(begin));
                mEndTimeView.setText(b2 == 0 ? str_2 + " " + StockChartUtility.formatTime(end) : str + " " + StockChartUtility.formatTime(end));//第二段从0点开始时结束时间为次日
                mMidTimeView.setText(str + " " + StockChartUtility.formatTime(midNum));
            } else if (string.size() == 2) {
                int b1 = Integer.parseInt(string.get(0));
                int e1 = Integer.parseInt(string.get(1));
                begin = b1 / 60 * 100 + b1 % 60;
                end = e1 / 60 * 100 + e1 % 60;
                mBeginTimeView.setText(str + " " + StockChartUtility.formatTime(begin));
                mEndTimeView.setText(str + " " + StockChartUtility.formatTime(end));
                int mid = (b1 + e1) / 2;
                mid = mid / 60 * 100 + mid % 60;
                mMidTimeView.setText(str + " " + StockChartUtility.formatTime(mid));
            }

            // Intraday mode shows the three labels and hides the five-day row.
            if (mBeginTimeView.getVisibility() != View.VISIBLE) {
                mBeginTimeView.setVisibility(View.VISIBLE);
            }
            if (mEndTimeView.getVisibility() != View.VISIBLE) {
                mEndTimeView.setVisibility(View.VISIBLE);
            }
            if (mMidTimeView.getVisibility() != View.VISIBLE) {
                mMidTimeView.setVisibility(View.VISIBLE);
            }
            if (timeLayoutWuri.getVisibility() != View.INVISIBLE) {
                timeLayoutWuri.setVisibility(View.INVISIBLE);
            }

            // Runs after the session labels are set, so labels for a partial window replace them.
            updateTime();
        }
    }

    /**
     * 更新时间
     */
    public void updateTime() {
        // Skips five-day mode and an empty session string, the same cases in which initViewData
        // writes no intraday labels.
        if (mHolder == null || mHolder.getDataModel() == null || mIsWuri || TextUtils.isEmpty(getDataModel().open_close_time)) {
            return;
        }
        // When the window covers every point, the session labels from initViewData are left in
        // place.
        if (mDisplayCount == mHolder.getDataModel().getMinTotalPoint()) {
            return;
        }

        String str = format.format(new Date());
        String str_2 = str;
        try {
            str_2 = format.format(new Date(new Date().getTime() + 24 * 3600 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int length;
        if (mIsWuri) {
            length = mHolder.getDataModel().getMinWuriLength();
        } else {
            length = mHolder.getDataModel().getMinLength();
        }

        // The begin label comes from index mDisplayStart when it is in range. A null detail ends
        // the method and leaves the end and middle labels untouched.
        if (mDisplayStart >= 0 && mDisplayStart < length) {
            double[][] datas = getTreadPriceView().getDetailByIndex(mDisplayStart);
            if (datas == null) {
                return;
            }
            if (datas != null && datas.length > 0) {
                mBeginTimeView.setText(str + " " + StockChartUtility.formatTime(datas[0][0]));
            }
        }
        // The end index is the last visible point; if it falls outside the data, the last
        // available point is read instead. Example: start 0, count 180 and length 120 give 179,
        // which is out of range, so index 119 is used.
        if (mDisplayStart + mDisplayCount - 1 >= 0 && mDisplayStart + mDisplayCount - 1 < length) {
            double[][] datas = getTreadPriceView().getDetailByIndex(mDisplayStart + mDisplayCount - 1);
            if (datas == null) {
                return;
            }
            if (datas != null && datas.length > 0) {
                mEndTimeView.setText(str + " " + StockChartUtility.formatTime(datas[0][0]));
            }
        } else {
            double[][] datas = getTreadPriceView().getDetailByIndex(length - 1);
            if (datas == null) {
                return;
            }
            if (datas != null && datas.length > 0) {
                mEndTimeView.setText(str + " " + StockChartUtility.formatTime(datas[0][0]));
            }
        }

        // The middle index is the centre of the window even when the data is shorter: start 0 with
        // count 180 gives 89, and the middle label is skipped unless 89 is below the length.
        int mid = (mDisplayStart + ((mDisplayStart + mDisplayCount - 1))) / 2;
        if (mid >= 0 && mid < length) {
            double[][] datas = getTreadPriceView().getDetailByIndex(mid);
            if (datas == null) {
                return;
            }
            if (datas != null && datas.length > 0) {
                mMidTimeView.setText(str + " " + StockChartUtility.formatTime(datas[0][0]));
            }
        }
    }

    /**
     * 涨颜色
     *
     * @return
     */
    public int getUpColor() {
        return mUpColor;
    }

    /**
     * 跌颜色
     *
     * @return
     */
    public int getDownColor() {
        return mDownColor;
    }

    /**
     * 持平颜色
     *
     * @return
     */
    public int getEqualColor() {
        return cpColor;
    }

    /**
     * system : 字体
     * medium : 中等粗体
     *
     * @return
     */
    public Typeface getTypeFace() {
        return fontFace;
    }

    /**
     * 切换主题
     */
    public void changeLookFace() {
        // Up and down colors are the same in both themes; only the text, button and flat colors
        // change.
        if (isNight()) {
            mChangeLandView.setBackgroundColor(0x8F666666);
            mChangeLandView.setTextColor(0xFF11141A);
            mTextColor = 0xffffffff;
            mUpColor = 0xFFEF5A3C;
            mDownColor = 0xFF39A44D;
            cpColor = 0xffffffff;
        } else {
            mChangeLandView.setBackgroundColor(0x8FC9C9C9);
            mChangeLandView.setTextColor(0xFF90B7E8);
            mTextColor = 0xff999999;
            mUpColor = 0xFFEF5A3C;
            mDownColor = 0xFF39A44D;
            cpColor = 0xFF858C93;
        }

        // Reapplies the text color to labels that setTimeLayout created with the earlier color.
        mBeginTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextColor(mTextColor);
        mMidTimeView.setTextColor(mTextColor);
        for (int i = 0; i < mDateStringView.length; i++) {
            mDateStringView[i].setTextColor(mTextColor);
        }


        // These calls have no null checks, so changeLookFace must run only after setLayout has
        // built the views, as setContent ensures.
        mMinChartTreadPrice.initColor();
        if (mKChartMoveLineDetailTimeView != null) {
            mKChartMoveLineDetailTimeView.changeLookFace();
        }
    }

    /**
     * 判断是否是夜间模式
     *
     * @return
     */
    public boolean isNight() {
        // Without a holder this returns false. The constructor's call to changeLookFace therefore
        // always applies the day palette, and a later call is what applies night colors.
        if (mHolder != null) {
            return mHolder.isNight();
        }
        return false;
    }

    /**
     * 允许显示的条数增加
     */
    public void enlargeKLineWidth() {
        // Neither this method nor reduceKLineWidth changes mDisplayCount; both reset the two
        // views' data models and rebuild the labels. Both require minute data, even in five-day
        // mode.
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getMinData() == null) {
            return;
        }

        getTreadPriceView().resetDataModel();
        getTradeVolumnView().resetDataModel();
        initViewData();
    }

    /**
     * 允许显示的条数减少
     */
    public void reduceKLineWidth() {
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getMinData() == null) {
            return;
        }

        mHolder.getDataModel().getMinTotalPoint();
        getTreadPriceView().resetDataModel();
        getTradeVolumnView().resetDataModel();
        initViewData();
    }

    /**
     * 移动数据源 left->保证右边节点 right->保证左边节点
     *
     * @param step 大于0 右侧相对于第一个节点移动 小于0 左侧相对于最后一个节点移动
     */
    public void changeStockOffset(int step) {
        // Example: length 300 and mDisplayCount 180 give max 120, so offset 100 with step 30 is
        // capped at 120. A negative step lowers the offset, with a floor of 0; when length is
        // below mDisplayCount, max stays 0.
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getMinData() == null) {
            return;
        }
        if (step > 0) {
            int max = 0;
            int length;
            if (mIsWuri) {
                length = mHolder.getDataModel().getMinWuriLength();
            } else {
                length = mHolder.getDataModel().getMinLength();
            }

            if (length >= mDisplayCount) {
                max = length - mDisplayCount;
            }
            if (mDisplayOffset + step >= 0 && mDisplayOffset + step <= max) {
                mDisplayOffset = mDisplayOffset + step;
            } else {
                mDisplayOffset = max;
            }
        } else if (step < 0) {
            if (mDisplayOffset + step >= 0) {
                mDisplayOffset = mDisplayOffset + step;
            } else {
                mDisplayOffset = 0;
            }
        }
        // Runs for any step, including 0, so the views re-read the data model and the labels are
        // rebuilt.
        getTreadPriceView().resetDataModel();
        getTradeVolumnView().resetDataModel();
        initViewData();
    }
}
