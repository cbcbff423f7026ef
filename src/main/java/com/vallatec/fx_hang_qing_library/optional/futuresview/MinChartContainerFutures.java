/*
 * Builds and hosts an intraday futures chart. A horizontal root holds one vertical column: the
 * price trend chart inside a content layout, a volume chart that also carries a landscape button,
 * and a time-axis strip. A full-size crosshair overlay is stacked above that column. Child chart
 * views get this container as their holder and read colours, typeface, visible-window fields and
 * the cursor index back from it, while market data comes from the ActivityHolder given to
 * setHolder. initViewData labels the time axis from the data model's session string, or from
 * per-day dates in five-day mode. A long press on the price chart enters cursor mode through
 * setMoveViewVisibility.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Acts as click and long-click listener for its own child views and as the holder the content
 * layout reports to; onClick reacts only to the landscape button, and onLongClick only changes
 * state for the price chart.
 */
public class MinChartContainerFutures extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, ChartContentLayout.Holder {
    private ActivityHolder mHolder;
    private StockType mStockType;

    private Typeface fontFace;

    /**
     * Number of points in the visible window; updateTime skips relabelling when it equals the
     * model's total point count, and changeStockOffset bounds scrolling with it, e.g. 240 points
     * and a count of 180 give a maximum offset of 60.
     */
    public int mDisplayCount = 180;
    /**
     * Scroll position in points, changed only through changeStockOffset and kept within 0 to the
     * maximum offset computed there.
     */
    public int mDisplayOffset = 0;
    /**
     * First visible point index that updateTime uses for the begin, middle and end labels; this
     * class reads it but never assigns it.
     */
    public int mDisplayStart = 0;
    /**
     * Applied as right padding to the middle and end time labels only when setTimeLayout builds
     * them, so a later change does not re-pad existing labels.
     */
    public int mRightNumber = 0;

    public int lastTouchX = 0;

    /**
     * Also switches setScreenIndex and changeStockOffset to the five-day length, and switches
     * initViewData to the date-label row.
     */
    public boolean mIsWuri = false; //是不是五日图

    public boolean mHasAvgLine = true; //是否显示“均线”

    public boolean mShowVolume = true; //是否展示成交量

    /**
     * Fixed height of the time strip, also used as the overlay's bottom margin so the crosshair
     * layer stops above the axis.
     */
    private int mTimeHeight = Dip.dip16;

    public int mTimeSize = 12;

    /**
     * mDateStringView always has exactly five labels, which changeLookFace and the five-day branch
     * of initViewData rely on.
     */
    private TextView mBeginTimeView, mEndTimeView, mMidTimeView, mDateStringView[], mChangeLandView;
    private Context mContext;
    private int mDetailsViewHeight;//设置k线点详情悬浮层的高度
    /**
     * Assigned only in onSizeChanged.
     */
    private int mWidth, height; //当前view的宽度和高度

    /**
     * Switched to CURSOR when the overlay is shown and back to NORMAL when it is hidden.
     */
    private MinChartContainer.MinDisplayModel mDisplayModel = MinChartContainer.MinDisplayModel.NORMAL;//分时k线界面的显示模式

    /**
     * -1 means no cursor; setScreenIndex keeps it below the data length and, while the overlay is
     * visible, at least 0.
     */
    private int mScreenIndex = -1; //十字光标所在的数据索引

    /**
     * This colour and the three below are replaced by changeLookFace at the end of construction;
     * child views read the current values through the colour getters.
     */
    private int mTextColor = 0xff222222;//时间文字的颜色

    private int mUpColor = 0xffeb1a28; // 上涨的颜色

    private int mDownColor = 0xff4ca92a; // 下跌的颜色

    private int cpColor = 0xff858c93; // 持平的颜色

    private RelativeLayout mMinChartTradeVolumnViewLayer; //成交量图的容器
    /**
     * rlp, flp and llp are scratch layout params shared by the builder methods; each use assigns a
     * fresh object first, so earlier views keep their own params.
     */
    RelativeLayout.LayoutParams rlp;

    /**
     * Added after the chart column, so it draws above both charts.
     */
    private MinChartMoveLineViewFutures mMinChartMoveLineViewAbove;//分时中展示十字星和交易详情的布局

    FrameLayout.LayoutParams flp;

    LinearLayout.LayoutParams llp;

    private LinearLayout mLayoutBelow;//分时图管理的根布局

    private LinearLayout mLayoutLeft;//分时图管理的根布局

    private MinChartTradeVolumnViewFutures mMinChartTradeVolumnView;//成交量图

    private MinChartTreadPriceFutures mMinChartTreadPrice;//分时价格走势图

    private LinearLayout timeLayoutWuri; //五日分时图时间文字的容器

    private MinChartContentLayoutFutures mMinChartContentLayoutFutures;//分时k线的内容布局

    private MinChartMoveLineDetailTimeViewFutures mKChartMoveLineDetailTimeView;//十字光标对应的时间显示层

    /**
     * Constructor used for layout inflation; both constructors build the entire child hierarchy
     * before any holder is set.
     */
    public MinChartContainerFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MinChartContainerFutures(Context context) {
        super(context);
        init(context);
    }


    public void updata2940() {
    }


    /**
     * Typeface.createFromAsset throws if the font asset cannot be found, so construction fails
     * without it; the result is handed to children through getTypeFace.
     */
    private void init(Context context) {
        mContext = context;
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");

        setContent();
    }

    /**
     * setLayout must run first, because setChangeLandView adds into the volume layer and
     * changeLookFace recolours the time labels and the price chart that it creates.
     */
    private void setContent() {
        getResources();
        mDetailsViewHeight = FunctionHelper.dp2pxInt(65);//65dp

        setLayout();
        setChangeLandView();
        changeLookFace();


    }

    private void setLayout() {

        //总布局，其它布局全部添加到该布局里
        mLayoutBelow = new LinearLayout(mContext);
        mLayoutBelow.setOrientation(LinearLayout.HORIZONTAL);
        flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp.leftMargin = 0;
        flp.rightMargin = 0;
        // Added first so the overlay added below is drawn on top of it.
        this.addView(mLayoutBelow, flp);
        setLayouBelow(mLayoutBelow);

        //覆盖在走势图上方的十字星层
        mMinChartMoveLineViewAbove = new MinChartMoveLineViewFutures(mContext);
        // Starts hidden; setMoveViewVisibility reveals it on a long press.
        mMinChartMoveLineViewAbove.setVisibility(INVISIBLE);
        flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp.leftMargin = 0;
        flp.rightMargin = 0;
        // The 3dp top margin matches the price chart container's top margin, and the bottom margin
        // of mTimeHeight keeps the overlay over the charts but off the time strip.
        flp.topMargin = FunctionHelper.dp2pxInt(3);

        flp.bottomMargin = mTimeHeight;

        this.addView(mMinChartMoveLineViewAbove, flp);
        // Passes this container to the overlay as its holder.
        mMinChartMoveLineViewAbove.setHolder(this);
    }

    //set分时图管理的根布局
    private void setLayouBelow(LinearLayout mLayoutBelow) {
        mLayoutLeft = new LinearLayout(mContext);
        mLayoutLeft.setOrientation(LinearLayout.VERTICAL);
        // As the only child, a zero width with a weight makes this column take the whole row width
        // whatever the weight value.
        llp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
        mLayoutBelow.addView(mLayoutLeft, llp);
        setLayouLeft(mLayoutLeft);

    }

    //set分时图管理的根布局
    private void setLayouLeft(LinearLayout mLayoutLeft) {
        //分时走势图的容器
        FrameLayout mFrameLayouBelow = new FrameLayout(mContext);
        // Price chart and volume layer split the height left after the fixed time strip and the
        // 8dp of margins in a 2:1 ratio, e.g. 300px left gives 200px to price and 100px to volume.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2);
        llp.topMargin = FunctionHelper.dp2pxInt(3);
        llp.bottomMargin = FunctionHelper.dp2pxInt(5);
        mLayoutLeft.addView(mFrameLayouBelow, llp);
        setKChartContentLayout(mFrameLayouBelow);
        //布局“成交量layout”
        mMinChartTradeVolumnViewLayer = new RelativeLayout(mContext);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        mLayoutLeft.addView(mMinChartTradeVolumnViewLayer, llp);
        //布局“成交量”
        mMinChartTradeVolumnView = new MinChartTradeVolumnViewFutures(mContext);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMinChartTradeVolumnViewLayer.addView(mMinChartTradeVolumnView, rlp);
        mMinChartTradeVolumnView.setHolder(this);
        // A long press on the volume chart is consumed by onLongClick but does not start cursor
        // mode, and clicks on it fall through onClick unhandled.
        mMinChartTradeVolumnView.setOnLongClickListener(this);
        mMinChartTradeVolumnView.setOnClickListener(this);

        //时间轴布局
        RelativeLayout mTimeLayout = new RelativeLayout(mContext);
        mLayoutLeft.addView(mTimeLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight));
        setTimeLayout(mTimeLayout);

    }

    private void setMinChartTreadPrice(FrameLayout frameLayout) {
        mMinChartTreadPrice = new MinChartTreadPriceFutures(mContext);
        mMinChartTreadPrice.setOnClickListener(this);
        flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.addView(mMinChartTreadPrice, flp);
        mMinChartTreadPrice.setHolder(this);
        mMinChartTreadPrice.setOnLongClickListener(this);
    }

    private void setKChartContentLayout(FrameLayout frameLayout) {
        mMinChartContentLayoutFutures = new MinChartContentLayoutFutures(mContext);
        frameLayout.addView(mMinChartContentLayoutFutures, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMinChartContentLayoutFutures.setHolder(this);
        // The argument's static type is MinChartContentLayoutFutures, so Java picks the more
        // specific overload below instead of recursing into this method.
        setKChartContentLayout(mMinChartContentLayoutFutures);
    }

    private void setKChartContentLayout(MinChartContentLayoutFutures mMinChartContentLayoutFutures) {
        // The instance assigned here is the one onLongClick compares against and the getters
        // return.
        mMinChartTreadPrice = new MinChartTreadPriceFutures(mContext);
        mMinChartTreadPrice.setOnClickListener(this);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMinChartContentLayoutFutures.addView(mMinChartTreadPrice, llp);
        mMinChartTreadPrice.setHolder(this);
        mMinChartTreadPrice.setOnLongClickListener(this);
    }

    //设置分时图走势下方的时间轴
    private void setTimeLayout(RelativeLayout mTimeLayout) {
        // Two full-width rows overlap in this RelativeLayout: three equal-width labels for
        // single-day charts and five for five-day charts; initViewData makes one visible and the
        // other invisible.
        LinearLayout layout = new LinearLayout(mContext);
        mTimeLayout.addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight));

        timeLayoutWuri = new LinearLayout(mContext);
        mTimeLayout.addView(timeLayoutWuri, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight));

        mBeginTimeView = new TextView(mContext);
        mBeginTimeView.setTextColor(mTextColor);
        mBeginTimeView.setTextSize(mTimeSize);
        mBeginTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        layout.addView(mBeginTimeView, new LinearLayout.LayoutParams(0, mTimeHeight, 1));

        mMidTimeView = new TextView(mContext);
        mMidTimeView.setTextColor(mTextColor);
        mMidTimeView.setTextSize(mTimeSize);
        mMidTimeView.setGravity(Gravity.CENTER);
        mMidTimeView.setPadding(0, 0, mRightNumber, 0);
        layout.addView(mMidTimeView, new LinearLayout.LayoutParams(0, mTimeHeight, 1));

        mEndTimeView = new TextView(mContext);
        mEndTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextSize(mTimeSize);
        mEndTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mEndTimeView.setPadding(0, 0, mRightNumber, 0);
        layout.addView(mEndTimeView, new LinearLayout.LayoutParams(0, mTimeHeight, 1));

        // The five-day row is filled in array order by initViewData.
        mDateStringView = new TextView[5];
        for (int i = 0; i < 5; i++) {
            mDateStringView[i] = new TextView(mContext);
            mDateStringView[i].setTextColor(mTextColor);
            mDateStringView[i].setTextSize(mTimeSize);
            mDateStringView[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            timeLayoutWuri.addView(mDateStringView[i], new LinearLayout.LayoutParams(0, mTimeHeight, 1));
        }

        mKChartMoveLineDetailTimeView = new MinChartMoveLineDetailTimeViewFutures(mContext);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTimeHeight);
        // Added last so it draws over both label rows; it stays hidden until cursor mode starts.
        mKChartMoveLineDetailTimeView.setVisibility(INVISIBLE);
        mKChartMoveLineDetailTimeView.setHolder(this);
        mTimeLayout.addView(mKChartMoveLineDetailTimeView, rlp);

    }

    //“横屏”按钮
    private void setChangeLandView() {
        mChangeLandView = new TextView(mContext);
        // The id comes from the view's own hash code rather than a resource id.
        mChangeLandView.setId(mChangeLandView.hashCode());//setId:Spinner、Button、CheckBox、RadioButton等都可以设置setId()来进行控制,(     )里面其实都是整型数据，即int.
        mChangeLandView.setBackgroundColor(0xff2f3136);
        mChangeLandView.setPadding(Dip.dip5, Dip.dip5, Dip.dip5, Dip.dip5);
        mChangeLandView.setText("横屏");
        mChangeLandView.setTextSize(10);
        mChangeLandView.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);//在ViewGroup里面是否居于底部,RelativeLayout.TRUE表示true
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//在ViewGroup里面是否居于最左边
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);//在ViewGroup里面是否垂直居中
        // Lives inside the volume layer, so setShowVolume(false) hides this button along with the
        // volume chart.
        mMinChartTradeVolumnViewLayer.addView(mChangeLandView, rlp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // && binds tighter than ||, so this reads as (height positive and changed) or (width
        // positive and changed).
        if (h > 0 && h != oldh || w > 0 && w != oldw) {
            mWidth = w;
            height = h;
            // Reads the data model through mHolder, so setHolder needs to have run before the
            // first layout pass.
            mStockType = StockChartUtility.getStockType(mHolder.getDataModel());
            layoutAsNeeded(true);
        }
    }

    public ActivityHolder getHolder() {
        return mHolder;
    }

    public void setHolder(ActivityHolder mHolder) {
        this.mHolder = mHolder;
    }

    @Override
    public void onClick(View v) {
        if (v == mChangeLandView) {
            // Asks the activity held by mHolder to switch to landscape orientation.
            mHolder.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    private void layoutAsNeeded(boolean forced) {


    }


    //获取分时价格走势图
    public MinChartTreadPriceFutures getTreadPriceView() {
        return mMinChartTreadPrice;
    }

    //获取成交量的布局
    public MinChartTradeVolumnViewFutures getTradeVolumnView() {
        return mMinChartTradeVolumnView;
    }


    //重绘分时图走势和成交量图
    public void resetView() {
        // invalidate must be called on the UI thread, unlike the postInvalidate used in
        // displayIndexDetailByScreenIndex.
        mMinChartTreadPrice.invalidate();
        mMinChartTradeVolumnView.invalidate();

    }

    //获取分时走势中的最大值
    public double getMinChartTreadPriceMaxValue() {
        return mMinChartTreadPrice.getMaxPrice();
    }

    //获取分时走势中的最小值
    public double getMinChartTreadPriceMinValue() {
        return mMinChartTreadPrice.getMinPrice();
    }

    //获取分时走势中的当前价格
    public double[] getMinChartTreadCurrentPrice() {
        return mMinChartTreadPrice.getCurrentPrices();
    }

    //获取分时走势中的宽度
    public int getTreadPriceViewWidth() {
        return mMinChartTreadPrice.getWidth();
    }

    //获取数据模型
    public StockData getDataModel() {
        return mHolder.getDataModel();
    }

    //更新十字光标对应的时间详情
    public void displayIndexDetailByScreenIndex() {
        if (mKChartMoveLineDetailTimeView == null)
            return;
        // Detail data is refreshed even while hidden, so it is current when cursor mode shows the
        // view; the redraw is only requested while it is visible.
        mKChartMoveLineDetailTimeView.setDetailData();
        if (mKChartMoveLineDetailTimeView.getVisibility() == View.VISIBLE) {
            mKChartMoveLineDetailTimeView.postInvalidate();
        }

    }

    public MinChartDetailSwitchView getDetailSwitchView() {
        return null;
    }

    //分时点击之后的操作
    public void setMoveViewVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, takes the hide branch, and the overlay
        // then becomes GONE.
        if (visibility == View.VISIBLE) {//显示
            mMinChartMoveLineViewAbove.setVisibility(View.VISIBLE);
            mDisplayModel = MinChartContainer.MinDisplayModel.CURSOR;
            // requestDisallowInterceptTouchEvent propagates up through the ancestors, so scrolling
            // parents do not take over the drag while the cursor is shown; the hide branch
            // releases it.
            mMinChartMoveLineViewAbove.getParent().requestDisallowInterceptTouchEvent(true);
            mHolder.setMinChartDetailViewVisible(true);
            mKChartMoveLineDetailTimeView.setVisibility(View.VISIBLE);

        } else {//隐藏

            mMinChartMoveLineViewAbove.setVisibility(View.GONE);
            mDisplayModel = MinChartContainer.MinDisplayModel.NORMAL;
            mMinChartMoveLineViewAbove.getParent().requestDisallowInterceptTouchEvent(false);
            mHolder.setMinChartDetailViewVisible(false);
            // The volume cursor is cleared directly because setScreenIndex below does not notify
            // anyone once the overlay is no longer visible.
            mMinChartTradeVolumnView.setCurrentPosition(-1);
            mKChartMoveLineDetailTimeView.setVisibility(View.INVISIBLE);
            setScreenIndex(-1);
        }

    }

    //返回十字光标所在的数据索引
    public int getScreenIndex() {
        return mScreenIndex;
    }

    //设置十字光标所在的数据索引
    public void setScreenIndex(int screenIndex) {
        // Reads the data model without a null check; the index is clamped to the last point, e.g.
        // a length of 240 turns 300 into 239.
        int minLength = getDataModel().getMinLength();

        if (mIsWuri) {
            minLength = getDataModel().getMinWuriLength();
        }

        this.mScreenIndex = screenIndex < minLength ? screenIndex : minLength - 1;
        // Only while the overlay is visible does the index get a lower bound of 0 and get pushed
        // to the overlay, the detail view and the volume chart; hidden, -5 is stored as is.
        if (mMinChartMoveLineViewAbove.getVisibility() == VISIBLE) {
            if (mScreenIndex < 0) {
                this.mScreenIndex = 0;
            }
            mMinChartMoveLineViewAbove.invalidate();
            mHolder.updateMinChartDetailView();
            mMinChartTradeVolumnView.setCurrentPosition(mScreenIndex);
        }
    }

    //获取大图类型
    private void setStockType(StockType mStockType) {
        this.mStockType = mStockType;
        // For StockType.NONE the type is stored but layoutAsNeeded is not called.
        if (mStockType == StockType.NONE) {
            return;
        }
        layoutAsNeeded(false);

    }

    //设置是不是五日图
    public void setWuri(boolean isAvgLine) {
        // Only stores the five-day flag; labels change at the next initViewData call.
        this.mIsWuri = isAvgLine;
    }

    //设置均线
    public void setHasAvgLine(boolean isAvgLine) {
        this.mHasAvgLine = isAvgLine;
    }

    public void setShowVolume(boolean isShowVolume) {
        this.mShowVolume = isShowVolume;
        if (!mShowVolume) {
            // GONE takes the volume layer out of the layout, so the weighted price container gets
            // all of the column's height above the time strip.
            mMinChartTradeVolumnViewLayer.setVisibility(GONE);
        } else {
            mMinChartTradeVolumnViewLayer.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == mMinChartTreadPrice) {
            // Cursor mode starts only when the content layout reports touch model 1; any other
            // value consumes the press with no change.
            if (mMinChartContentLayoutFutures.getTouchModel() != 1) {
                return true;
            }
            //不是五日，有k线数据，五日有五日数据，
            if ((mHolder.getDataModel() != null) && ((!mIsWuri && mHolder.getDataModel().getMinData() != null) || (mIsWuri && mHolder.getDataModel().getMinWuriData() != null))) {
                // Needs data for the current mode, single-day or five-day, before showing the
                // overlay and asking the pressed chart, cast to the base class, to changePosition.
                setMoveViewVisibility(View.VISIBLE);
                ((MinStockChartBaseViewFutures) v).changePosition();
            }
            return true;
        }
        // Returning true consumes every long press, so no click fires after it.
        return true;
    }

    public MinChartContainer.MinDisplayModel getDisplayModel() {
        return mDisplayModel;
    }

    //初始化数据
    public void initViewData() {
        // Without a data model nothing is relabelled, and setStockType is not reached.
        if (mHolder.getDataModel() == null) {
            return;
        }

        setStockType(StockChartUtility.getStockType(mHolder.getDataModel()));

        // A single-day chart with an empty session string matches neither branch and keeps its
        // current labels.
        if (!mIsWuri && !TextUtils.isEmpty(getDataModel().open_close_time)) {
            String open_close_time = getDataModel().open_close_time;
            List<String> list = new ArrayList<>();
            // Splits on '[', ']' and '-' and drops tokens equal to "1"; e.g. "[570-690][780-900]"
            // yields 570, 690, 780 and 900. Integer.parseInt throws NumberFormatException on any
            // non-numeric token left in the list.
            StringTokenizer strToken = new StringTokenizer(open_close_time, "[]-");
            while (strToken.hasMoreTokens()) {
                String str = strToken.nextToken();
                if ("1".equals(str)) {
                    continue;
                }
                list.add(str);


            }
            // Branches by token count: 8 or more uses the first four sessions, exactly 6 three
            // sessions, 4, 5 or 7 two sessions, and exactly 2 one session; 0, 1 or 3 tokens leave
            // the labels unchanged.
            if (list.size() >= 8) {
                int beginTime1 = Integer.parseInt(list.get(0));//beginTime1
                int endTime1 = Integer.parseInt(list.get(1));

                int beginTime2 = Integer.parseInt(list.get(2));
                int endTime2 = Integer.parseInt(list.get(3));

                int beginTime3 = Integer.parseInt(list.get(4));
                int endTime3 = Integer.parseInt(list.get(5));

                int beginTime4 = Integer.parseInt(list.get(6));
                int endTime4 = Integer.parseInt(list.get(7));

                // Converts minutes since midnight to an HHMM number, e.g. 570 → 9*100 + 30 = 930.
                // The mid label is half the total session length in minutes, carried across the
                // gaps between sessions, then converted the same way.
                int midTime = beginTime1 + (endTime1 - beginTime1 + endTime2 - beginTime2
                        + endTime3 - beginTime3 + endTime4 - beginTime4) / 2;
                // E.g. sessions 540-615, 630-690, 810-900 and 1260-1380 total 345 minutes, so
                // 540+172=712; that passes 615 and becomes 727, passes 690 and becomes 847, then
                // stays within 900 and is labelled 1407.
                if (midTime > endTime1) {
                    midTime = midTime - endTime1 + beginTime2;
                    if (midTime > endTime2) {
                        midTime = midTime - endTime2 + beginTime3;
                        if (midTime > endTime3) {
                            midTime = midTime - endTime3 + beginTime4;
                        }
                    }
                }
                midTime = midTime / 60 * 100 + midTime % 60;
                beginTime1 = beginTime1 / 60 * 100 + beginTime1 % 60;
                endTime4 = endTime4 / 60 * 100 + endTime4 % 60;

                mBeginTimeView.setText(StockChartUtility.formatTime(beginTime1));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime4));
                mMidTimeView.setText(StockChartUtility.formatTime(midTime));
            } else if (list.size() == 6) {
                int beginTime1 = Integer.parseInt(list.get(0));
                int endTime1 = Integer.parseInt(list.get(1));

                int beginTime2 = Integer.parseInt(list.get(2));
                int endTime2 = Integer.parseInt(list.get(3));

                int beginTime3 = Integer.parseInt(list.get(4));
                int endTime3 = Integer.parseInt(list.get(5));

                // The same half-length walk over three sessions, carried across at most two gaps.
                int midTime = beginTime1 + (endTime1 - beginTime1 + endTime2 - beginTime2
                        + endTime3 - beginTime3) / 2;
                if (midTime > endTime1) {
                    midTime = midTime - endTime1 + beginTime2;
                    if (midTime > endTime2) {
                        midTime = midTime - endTime2 + beginTime3;
                    }
                }
                midTime = midTime / 60 * 100 + midTime % 60;
                beginTime1 = beginTime1 / 60 * 100 + beginTime1 % 60;
                endTime3 = endTime3 / 60 * 100 + endTime3 % 60;

                mBeginTimeView.setText(StockChartUtility.formatTime(beginTime1));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime3));
                mMidTimeView.setText(StockChartUtility.formatTime(midTime));
            } else if (list.size() >= 4) {
                int beginTime1 = Integer.parseInt(list.get(0));//beginTime1
                int endTime1 = Integer.parseInt(list.get(1));

                int beginTime2 = Integer.parseInt(list.get(2));
                int endTime2 = Integer.parseInt(list.get(3));

                int midTime0 = beginTime1;
                int midtime1 = (endTime1 - beginTime1 + endTime2 - beginTime2) / 2 + midTime0;
                // Equality stays in the first session: 570-690 and 780-900 give 570+120=690,
                // labelled 1130 rather than the second session's opening at 1300.
                if (midtime1 > endTime1) {
                    midtime1 = midtime1 - endTime1 + beginTime2;
                }
                //sometimes midtime1 > endtime1
                beginTime1 = beginTime1 / 60 * 100 + beginTime1 % 60;
                endTime2 = endTime2 / 60 * 100 + endTime2 % 60;
                midtime1 = midtime1 / 60 * 100 + midtime1 % 60;
                mBeginTimeView.setText(StockChartUtility.formatTime(beginTime1));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime2));
                mMidTimeView.setText(StockChartUtility.formatTime(midtime1));
            } else if (list.size() == 2) {
                int beginTime = Integer.parseInt(list.get(0));
                int endTime = Integer.parseInt(list.get(1));
                // A plain average, e.g. 570 and 900 give 735, labelled 1215.
                int midTime = (beginTime + endTime) / 2;
                midTime = midTime / 60 * 100 + midTime % 60;
                beginTime = beginTime / 60 * 100 + beginTime % 60;
                endTime = endTime / 60 * 100 + endTime % 60;
                mBeginTimeView.setText(StockChartUtility.formatTime(beginTime));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime));

                mMidTimeView.setText(StockChartUtility.formatTime(midTime));
            }

            // Each visibility is set only when it differs; the three single-day labels show and
            // the five-day row is hidden.
            if (mBeginTimeView.getVisibility() != View.VISIBLE)
                mBeginTimeView.setVisibility(View.VISIBLE);
            if (mEndTimeView.getVisibility() != View.VISIBLE)
                mEndTimeView.setVisibility(View.VISIBLE);
            if (mMidTimeView.getVisibility() != View.VISIBLE)
                mMidTimeView.setVisibility(View.VISIBLE);
            if (timeLayoutWuri.getVisibility() != View.INVISIBLE)
                timeLayoutWuri.setVisibility(View.INVISIBLE);

            // Relabels from the visible window, overriding the session-based labels unless the
            // window covers every point.
            updateTime();
        } else if (mIsWuri && mDateStringView != null) {//五日图才会进入
            // Five-day mode hides the three single-day labels and shows the date row instead.
            if (mBeginTimeView.getVisibility() != View.INVISIBLE)
                mBeginTimeView.setVisibility(View.INVISIBLE);
            if (mEndTimeView.getVisibility() != View.INVISIBLE)
                mEndTimeView.setVisibility(View.INVISIBLE);
            if (mMidTimeView.getVisibility() != View.INVISIBLE)
                mMidTimeView.setVisibility(View.INVISIBLE);
            if (timeLayoutWuri.getVisibility() != View.VISIBLE)
                timeLayoutWuri.setVisibility(View.VISIBLE);

            String[] arry = getDataModel().getMinWuriDateString();
            // Copies at most five dates; extra dates are dropped, and with fewer than five the
            // remaining labels keep their earlier text.
            if (arry != null && arry.length > 0) {
                for (int i = 0; i < arry.length; i++)
                    if (i < mDateStringView.length)
                        mDateStringView[i].setText(arry[i]);
                    else
                        break;
            }
        }
    }

    /**
     * Relabels the axis from the price chart's detail rows at the window's start, end and middle
     * indexes, taking the time from item[0][0]; it does nothing in five-day mode, and a null
     * detail row stops any labels not yet set.
     */
    public void updateTime() {
        if (mHolder == null) {
            return;
        }

        if (mHolder.getDataModel() != null && !mIsWuri) {
            if (!TextUtils.isEmpty(getDataModel().open_close_time)) {
                // When the window already spans every point, the labels from initViewData stay.
                if (mDisplayCount == mHolder.getDataModel().getMinTotalPoint())
                    return;
                double item[][] = null;
                //此处判断是不是五日分时图
                int totalPoints = mHolder.getDataModel().getMinLength();
                if (mIsWuri)
                    totalPoints = mHolder.getDataModel().getMinWuriLength();
                if (mDisplayStart >= 0 && mDisplayStart < totalPoints) {
                    item = getTreadPriceView().getDetailByIndex(mDisplayStart);
                    if (item == null) {
                        return;
                    }

                    if (item != null && item.length > 0) {
                        mBeginTimeView.setText(StockChartUtility.formatTime(item[0][0]));
                    }
                }

                // The end index is start + count - 1, e.g. 0 + 180 - 1 = 179; if that is past the
                // data, say 120 points, the last point (index 119) is used instead.
                if (mDisplayStart + mDisplayCount - 1 >= 0 && mDisplayStart + mDisplayCount - 1 < totalPoints) {
                    item = getTreadPriceView().getDetailByIndex(mDisplayStart + mDisplayCount - 1);

                    if (item == null) {
                        return;
                    }

                    if (item != null && item.length > 0) {
                        mEndTimeView.setText(StockChartUtility.formatTime(item[0][0]));
                    }
                } else {
                    item = getTreadPriceView().getDetailByIndex(totalPoints - 1);

                    if (item == null) {
                        return;
                    }

                    if (item != null && item.length > 0) {
                        mEndTimeView.setText(StockChartUtility.formatTime(item[0][0]));
                    }
                }


                // E.g. start 0 and count 180 give (0 + 179) / 2 = 89; an index past the data
                // leaves the middle label as it was.
                int midIndex = (mDisplayStart + (mDisplayStart + mDisplayCount - 1)) / 2;
                if (midIndex >= 0 && midIndex < totalPoints) {
                    item = getTreadPriceView().getDetailByIndex(midIndex);
                    if (item == null) {
                        return;
                    }

                    if (item != null && item.length > 0) {
                        mMidTimeView.setText(StockChartUtility.formatTime(item[0][0]));
                    }
                }

            }
        }
    }


    /**
     * Child views read the colours through these getters, so they pick up whatever palette
     * changeLookFace last set.
     */
    public int getUpColor() {
        return mUpColor;
    }

    public int getDownColor() {
        return mDownColor;
    }

    public int getEqualColor() {
        return cpColor;
    }

    public Typeface getTypeFace() {
        return fontFace;
    }

    //控制分时图日夜间模式的控件
    public void changeLookFace() {
        if (isNight()) {
            mChangeLandView.setBackgroundColor(0x8f666666);
            mChangeLandView.setTextColor(0xff11141a);
            mTextColor = 0xffffffff;
            // Up and down colours are the same in both modes; only the text, flat, and button
            // colours differ.
            mUpColor = 0xffef5a3c;
            mDownColor = 0xff39a44d;
            cpColor = 0xffffffff;
        } else {
            mChangeLandView.setBackgroundColor(0x8fc9c9c9);
            mChangeLandView.setTextColor(0xff90b7e8);
            mTextColor = 0xff999999;
            mUpColor = 0xffef5a3c;
            mDownColor = 0xff39a44d;
            cpColor = 0xff858c93;
        }

        mBeginTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextColor(mTextColor);
        mMidTimeView.setTextColor(mTextColor);


        for (int i = 0; i < 5; i++) {
            mDateStringView[i].setTextColor(mTextColor);
        }


        // Only the price chart and the cursor time view are told to recolour here.
        mMinChartTreadPrice.initColor();
        if (mKChartMoveLineDetailTimeView != null) {
            mKChartMoveLineDetailTimeView.changeLookFace();
        }

    }

    public boolean isNight() {
        // Without a holder the day palette is assumed.
        return this.mHolder == null ? false : this.mHolder.isNight();
    }

    public void enlargeKLineWidth() {
        // Needs single-day minute data even in five-day mode; no field of this class is changed
        // before both charts are reset and the labels rebuilt.
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getMinData() == null)
            return;

        getTreadPriceView().resetDataModel();
        getTradeVolumnView().resetDataModel();

        initViewData();
    }

    public void reduceKLineWidth() {
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getMinData() == null)
            return;

        mHolder.getDataModel().getMinTotalPoint();

        getTreadPriceView().resetDataModel();
        getTradeVolumnView().resetDataModel();

        initViewData();
    }

    /**
     * A positive offset is clamped to total - mDisplayCount, e.g. 240 points with count 180 gives
     * a maximum of 60, so 30 + 50 snaps to 60; a negative one is clamped at 0, so 30 - 50 gives 0;
     * with fewer points than mDisplayCount the maximum is 0.
     */
    public void changeStockOffset(int offset) {
        if (mHolder.getDataModel() == null || mHolder.getDataModel().getMinData() == null)
            return;

        int totalPoints = 0;
        //可平移的最大偏移量
        int maxOffset = 0;

        // Zero leaves the offset as it is but still resets both charts and relabels.
        if (offset > 0) {
            if (mIsWuri) {
                totalPoints = mHolder.getDataModel().getMinWuriLength();
            } else {
                totalPoints = mHolder.getDataModel().getMinLength();
            }
            if (totalPoints >= mDisplayCount) {
                maxOffset = totalPoints - mDisplayCount;
            }
            if ((mDisplayOffset + offset) >= 0 && (mDisplayOffset + offset) <= maxOffset) {
                mDisplayOffset += offset;
            } else {
                mDisplayOffset = maxOffset;
            }


        } else if (offset < 0) {
            if (mDisplayOffset + offset >= 0) {
                mDisplayOffset += offset;
            } else {
                mDisplayOffset = 0;
            }
        }

        // Both charts are reset before initViewData so that the labels are read from the reset
        // data.
        getTreadPriceView().resetDataModel();
        getTradeVolumnView().resetDataModel();


        initViewData();
    }


}
