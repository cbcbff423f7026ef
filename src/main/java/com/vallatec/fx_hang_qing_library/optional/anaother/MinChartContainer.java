/*
 * Builds and coordinates an intraday chart panel: a price view above a volume view with a row of
 * time labels, a detail switch view beside them, and a cursor overlay stacked over everything.
 * Each child view gets this container as its holder and reads shared state from it, such as the
 * screen index, display mode, colors, typeface and the Wuri flag. A long press on the price or
 * volume view turns on cursor mode, and setScreenIndex then moves the cursor and refreshes the
 * overlay, the detail view and the volume crosshair. setHolder must run before the view is sized,
 * and initViewData fills the time labels and sets the detail switch visibility from the holder's
 * data model.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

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

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MinChartContainer extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Picks which data lengths, data sets and time label row are used: the five-label row when
     * true, the begin/end pair when false.
     */
    public boolean mIsWuri = false;
    public boolean mHasAvgLine = true;
    public boolean mShowVolume = true;
    private Context mContext;
    private MinChartTradeVolumnView mMinChartTradeVolumnView;
    private MinChartTreadPrice mMinChartTreadPrice;
    private MinChartDetailSwitchView mMinChartDetailSwitchView;
    private MinChartMoveLineView mMinChartMoveLineViewAbove;
    private int mDetailsViewHeight;
    private StockType mStockType;
    public enum MinDisplayModel {
        NORMAL,
        CURSOR
    }
    private MinDisplayModel mDisplayModel = MinDisplayModel.NORMAL;
    private TextView mChangeLandView;
    private TextView mBeginTimeView;
    private TextView mEndTimeView;
    private TextView[] mDateStringView;
    private LinearLayout mLayoutLeft;
    private LinearLayout mLayoutBelow;
    private RelativeLayout mMinChartTradeVolumnViewLayer;
    private LinearLayout timeLayoutWuri;
    /**
     * Source of the data model, activity and night flag; most methods dereference it without a
     * null check, so it has to be set early.
     */
    private ActivityHolder mHolder;
    private int height;
    private int mWidth;

    private Typeface fontFace;

    /**
     * -1 means no cursor position yet; setScreenIndex clamps it against the current data length.
     */
    private int mScreenIndex =-1;
    /**
     * Starting colors only; changeLookFace overwrites all three during construction.
     */
    private int mTextColor=0xFF222222;
    private int mUpColor=0xFFEB1A28;
    private int mDownColor=0xFF4CA92A;

    public MinChartContainer(final Context context) {
        super(context);
        init(context);
    }
    public MinChartContainer(Context context,AttributeSet set) {
        super(context,set);
        init(context);
    }
    /**
     * The font is loaded from assets before setContent, so getTypeFace already returns it when the
     * child views are created.
     */
    private void init(Context context){
        mContext = context;
        fontFace=Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
        setContent();
    }

    /**
     * The order matters: changeLookFace touches the time labels and the landscape button, so both
     * must exist before it runs.
     */
    private void setContent() {
        getResources();
        mDetailsViewHeight =FunctionHelper.dp2pxInt(65);
        setLayout();
        setChangeLandView();
        changeLookFace();
    }
    /**
     * Two full-size layers in this FrameLayout: the chart rows first, then the cursor overlay,
     * which is drawn above them because it is added last.
     */
    private void setLayout() {
        mLayoutBelow = new LinearLayout(mContext);
        mLayoutBelow.setOrientation(LinearLayout.HORIZONTAL);
        flp = new FrameLayout.LayoutParams(-1, -1);
        flp.leftMargin = Dip.dip2;
        flp.rightMargin = Dip.dip2;
        addView(mLayoutBelow, flp);
        setLayouBelow(mLayoutBelow);

        // Starts hidden; setMoveViewVisibility shows it when a long press enters cursor mode.
        mMinChartMoveLineViewAbove = new MinChartMoveLineView(mContext);
        mMinChartMoveLineViewAbove.setVisibility(View.INVISIBLE);
        flp = new FrameLayout.LayoutParams(-1, -1);
        flp.leftMargin = Dip.dip2;
        flp.rightMargin = Dip.dip2;
        flp.bottomMargin = Dip.dip11;
        flp.topMargin = Dip.dip3;
        addView(mMinChartMoveLineViewAbove, flp);
        mMinChartMoveLineViewAbove.setHolder(this);
    }
    /**
     * A horizontal row: the price/volume/time column on the left with weight 2, then the detail
     * switch view.
     */
    private void setLayouBelow(LinearLayout linearLayout) {
        mLayoutLeft = new LinearLayout(mContext);
        mLayoutLeft.setOrientation(LinearLayout.VERTICAL);
        llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        linearLayout.addView(mLayoutLeft,llp);
        setLayouLeft(mLayoutLeft);

        mMinChartDetailSwitchView = new MinChartDetailSwitchView(mContext);
        llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        linearLayout.addView(mMinChartDetailSwitchView,llp);
        mMinChartDetailSwitchView.setHolder(this);
    }

    /**
     * Vertical column: the price layer has weight 2 and the volume layer weight 1, so after the
     * fixed 11dp time row they split the rest two to one, e.g. 300px left gives about 200px for
     * price and 100px for volume, less the 3dp price margins.
     */
    private void setLayouLeft(LinearLayout linearLayout) {
        FrameLayout mMinChartTreadPriceLayer = new FrameLayout(mContext);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
        llp.bottomMargin = Dip.dip3;
        llp.topMargin = llp.bottomMargin;
        linearLayout.addView(mMinChartTreadPriceLayer, llp);
        mMinChartTreadPrice = new MinChartTreadPrice(mContext);
        // Taps go to onClick, which ignores them; the long-press listener is the one that starts
        // cursor mode.
        mMinChartTreadPrice.setOnClickListener(this);
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mMinChartTreadPriceLayer.addView(mMinChartTreadPrice,flp);
        mMinChartTreadPrice.setHolder(this);
        mMinChartTreadPrice.setOnLongClickListener(this);

        // Kept as a field because setShowVolume hides this whole layer and setChangeLandView adds
        // the landscape button into it.
        mMinChartTradeVolumnViewLayer = new RelativeLayout(mContext);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        linearLayout.addView(mMinChartTradeVolumnViewLayer, llp);
        mMinChartTradeVolumnView = new MinChartTradeVolumnView(mContext);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mMinChartTradeVolumnViewLayer.addView(mMinChartTradeVolumnView, rlp);
        mMinChartTradeVolumnView.setHolder(this);
        mMinChartTradeVolumnView.setOnLongClickListener(this);
        mMinChartTradeVolumnView.setOnClickListener(this);

        //时间部分
        RelativeLayout timeLayout = new RelativeLayout(mContext);
        linearLayout.addView(timeLayout, new LinearLayout.LayoutParams(-1, Dip.dip11));

        setTimeLayout(timeLayout);
    }
    /**
     * Both label rows are stacked in the same RelativeLayout spot; initViewData shows one and
     * makes the other INVISIBLE.
     */
    private void setTimeLayout(RelativeLayout timeLayout) {
        // 指数 和 非五日线时间部分
        LinearLayout timeLayoutNormal = new LinearLayout(mContext);
        timeLayout.addView(timeLayoutNormal, new RelativeLayout.LayoutParams(-1, -2));
        // 五日线时间部分
        timeLayoutWuri = new LinearLayout(mContext);
        timeLayout.addView(timeLayoutWuri, new RelativeLayout.LayoutParams(-1, -2));

        // 非五日线时间部分
        mBeginTimeView = new TextView(mContext);
        mBeginTimeView.setTextColor(mTextColor);
        mBeginTimeView.setTextSize(8);
        mBeginTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        timeLayoutNormal.addView(mBeginTimeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mEndTimeView = new TextView(mContext);
        mEndTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextSize(8);
        mEndTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        timeLayoutNormal.addView(mEndTimeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        timeLayoutNormal.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 五日线时间部分
        mDateStringView = new TextView[5];
        for (int i = 0; i < 5; i++) {
            mDateStringView[i] = new TextView(mContext);
            mDateStringView[i].setTextColor(mTextColor);
            mDateStringView[i].setTextSize(8);
            mDateStringView[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            timeLayoutWuri.addView(mDateStringView[i], new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Must run after setLayout, since it adds the button into the volume layer created there.
     */
    private void setChangeLandView() {
        mChangeLandView = new TextView(mContext);
        // Gives the button an id derived from its hash code; onClick identifies it by reference,
        // not by id.
        mChangeLandView.setId(mChangeLandView.hashCode());
        mChangeLandView.setBackgroundColor(0xff2F3136);
        mChangeLandView.setPadding(Dip.dip5, Dip.dip5, Dip.dip5, Dip.dip5);
        mChangeLandView.setText("横屏");
        mChangeLandView.setTextSize(10);
        mChangeLandView.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the button at the bottom-left corner of the volume layer.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        mMinChartTradeVolumnViewLayer.addView(mChangeLandView, rlp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((h > 0 && h != oldh) || (w > 0 && w != oldw)) {
            mWidth = w;
            height = h;
            mStockType = StockChartUtility.getStockType(mHolder.getDataModel());
            layoutAsNeeded(true);
        }
    }

    LinearLayout.LayoutParams llp;
    FrameLayout.LayoutParams flp;
    RelativeLayout.LayoutParams rlp;
    /**
     * The llp, flp and rlp fields above are scratch layout params that the setup methods reassign
     * before each addView.
     */
    private void layoutAsNeeded(boolean forced) {
    }

    public ActivityHolder getHolder() {
        return mHolder;
    }

    public void setHolder(ActivityHolder holder) {
        mHolder = holder;
    }

    @Override
    public void onClick(View v) {
        if (v == mChangeLandView) {
            mHolder.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public MinChartTreadPrice getTreadPriceView() {
        return mMinChartTreadPrice;
    }

    public MinChartTradeVolumnView getTradeVolumnView() {
        return mMinChartTradeVolumnView;
    }

    public MinChartDetailSwitchView getDetailSwitchView() {
        return mMinChartDetailSwitchView;
    }

    /**
     * invalidate only schedules a redraw of the three views; it does not reload data.
     */
    public void resetView(){
        mMinChartTreadPrice.invalidate();
        mMinChartTradeVolumnView.invalidate();
        mMinChartDetailSwitchView.invalidate();
    }

    public double getMinChartTreadPriceMaxValue() {
        return mMinChartTreadPrice.getMaxPrice();
    }

    public double getMinChartTreadPriceMinValue() {
        return mMinChartTreadPrice.getMinPrice();
    }
    //获取当前点的数值
    public double[] getMinChartTreadCurrentPrice(){
        return mMinChartTreadPrice.getCurrentPrices();
    }

    public int getTreadPriceViewWidth() {
        return mMinChartTreadPrice.getWidth();
    }

    public StockData getDataModel() {
        return mHolder.getDataModel();
    }

    /**
     * Any value other than VISIBLE leaves cursor mode and uses GONE, not INVISIBLE, for the
     * overlay.
     */
    public void setMoveViewVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mMinChartMoveLineViewAbove.setVisibility(View.VISIBLE);

            mDisplayModel = MinDisplayModel.CURSOR;
            // Stops the parent from intercepting touches while the cursor is shown, so finger
            // drags stay with the chart instead of scrolling the parent.
            mMinChartMoveLineViewAbove.getParent().requestDisallowInterceptTouchEvent(true);
            mHolder.setMinChartDetailViewVisible(true);
        } else {
            mMinChartMoveLineViewAbove.setVisibility(View.GONE);
            mDisplayModel = MinDisplayModel.NORMAL;

            mMinChartMoveLineViewAbove.getParent().requestDisallowInterceptTouchEvent(false);
            mHolder.setMinChartDetailViewVisible(false);
            // 刷新成交量状态
            mMinChartTradeVolumnView.setCurrentPosition(-1);
        }
    }

    public int getScreenIndex() {
        return mScreenIndex;
    }

    /**
     * The index is capped at the last valid point, e.g. length 242 and index 300 gives 241; with
     * length 0 it becomes -1, and if the cursor is shown a negative value is raised to 0.
     */
    public void setScreenIndex(int screenIndex) {
        int mMaxLength = getDataModel().getMinLength();
        if (mIsWuri) {
            mMaxLength = getDataModel().getMinWuriLength();
        }
        mScreenIndex = screenIndex >= mMaxLength ? mMaxLength - 1
                : screenIndex;
        // Refreshes the overlay, detail view and volume crosshair only while the cursor is
        // visible; otherwise just the stored index changes.
        if (mMinChartMoveLineViewAbove.getVisibility() == View.VISIBLE) {
            if (mScreenIndex < 0) {
                mScreenIndex = 0;
            }
            mMinChartMoveLineViewAbove.invalidate();
            mHolder.updateMinChartDetailView();
            // 刷新成交量十字线
            mMinChartTradeVolumnView.setCurrentPosition(mScreenIndex);
        }
    }

    /**
     * NONE returns before any visibility change or layoutAsNeeded call; STOCKH falls through to
     * STOCK.
     */
    private void setStockType(StockType stockType) {
        mStockType = stockType;
        if (stockType == StockType.NONE) {
            return;
        }
        switch (stockType) {
            case INDEX: // 指数
                mMinChartDetailSwitchView.setVisibility(View.GONE);
                break;
            case STOCKH:
            case STOCK: // 股票
                mMinChartDetailSwitchView.setVisibility(View.VISIBLE);
                break;
            case FUND: // 基金
                mMinChartDetailSwitchView.setVisibility(View.VISIBLE);
                break;
            case OTHERS: // 其他
                mMinChartDetailSwitchView.setVisibility(View.GONE);
                // For OTHERS the switch view stays hidden unless the data model reports type 5,
                // which shows it and selects the FIVE_TEN_DATA switch type.
                if(null!=mHolder&&null!=mHolder.getDataModel()&&mHolder.getDataModel().getType()== 5){
                    mMinChartDetailSwitchView.setVisibility(View.VISIBLE);
                    mMinChartDetailSwitchView.setSwitchType(MinChartDetailSwitchView.MinChartDetailSwitchType.FIVE_TEN_DATA);
                }
                break;
        }
        layoutAsNeeded(false);
    }

    /**
     * Only sets the flag and the switch view visibility; the time labels follow the new mode on
     * the next initViewData, which also re-applies the visibility from the stock type.
     */
    public void setWuri(boolean wuri) {
        mIsWuri = wuri;
        if (mIsWuri) {
            mMinChartDetailSwitchView.setVisibility(View.GONE);
        } else {
            mMinChartDetailSwitchView.setVisibility(View.VISIBLE);
        }
    }

    public void setHasAvgLine(boolean hasAvgLine){
        mHasAvgLine = hasAvgLine;
    }
    /**
     * Hides the whole volume layer, including the landscape button inside it.
     */
    public void setShowVolume(boolean showVolume){
        mShowVolume = showVolume;
        if(!showVolume){
            mMinChartTradeVolumnViewLayer.setVisibility(View.GONE);
        }else{
            mMinChartTradeVolumnViewLayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 调用长按执行方法,拿到响应信号
        if ((v == mMinChartTreadPrice || v == mMinChartTradeVolumnView) && mHolder.getDataModel() != null) {
            // Enters cursor mode only when the data set for the current mode (normal or Wuri)
            // exists.
            if ((!mIsWuri && mHolder.getDataModel().getMinData() != null) || (mIsWuri && mHolder.getDataModel().getMinWuriData() != null)) {
                setMoveViewVisibility(View.VISIBLE);
                ((MinStockChartBaseView) v).changePosition();// 位置是否的改变,在各自view内部实现
            }
        }
        // Always consumes the long press, even when cursor mode was not entered, so no click
        // follows it.
        return true;
    }

    public MinDisplayModel getDisplayModel() {
        return mDisplayModel;
    }
    /**
     * Does nothing without a data model; otherwise applies the stock type and then fills whichever
     * time label row fits mIsWuri.
     */
    public void initViewData(){
        if(mHolder.getDataModel()==null){
            return;
        }
        setStockType(StockChartUtility.getStockType(mHolder.getDataModel()));
        if(!mIsWuri&&!TextUtils.isEmpty(getDataModel().open_close_time)){
            String time=getDataModel().open_close_time;
            List<String> times=new ArrayList<String>();
            // Splits on '[', ']' and '-' and drops tokens equal to "1", e.g. "[570-690][780-900]"
            // gives 570, 690, 780, 900.
            StringTokenizer st=new StringTokenizer(time, "[]-");
            while(st.hasMoreTokens()){
                String token=st.nextToken();
                if(!"1".equals(token)){
                    times.add(token);
                }
            }
            // 开始时间取第一个时间点, 结束时间取最后一个时间点
            if(times.size()>=8){
                int startTime0=Integer.parseInt(times.get(0).toString());
                int endTime0=Integer.parseInt(times.get(1).toString());
                int startTime1=Integer.parseInt(times.get(2).toString());
                int endTime1=Integer.parseInt(times.get(3).toString());
                int startTime2=Integer.parseInt(times.get(4).toString());
                int endTime2=Integer.parseInt(times.get(5).toString());
                int startTime3=Integer.parseInt(times.get(6).toString());
                int endTime3=Integer.parseInt(times.get(7).toString());
                // Turns minutes since midnight into an HHMM integer, e.g. 570 becomes 9*100+30 =
                // 930 and 900 becomes 1500.
                startTime0=startTime0/60*100+startTime0%60;
                endTime3=endTime3/60*100+endTime3%60;
                mBeginTimeView.setText(StockChartUtility.formatTime(startTime0));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime3));
            }else if(times.size()==6){
                int startTime0=Integer.parseInt(times.get(0).toString());
                int endTime0=Integer.parseInt(times.get(1).toString());
                int startTime1=Integer.parseInt(times.get(2).toString());
                int endTime1=Integer.parseInt(times.get(3).toString());
                int startTime2=Integer.parseInt(times.get(4).toString());
                int endTime2=Integer.parseInt(times.get(5).toString());
                startTime0=startTime0/60*100+startTime0%60;
                endTime2=endTime2/60*100+endTime2%60;
                mBeginTimeView.setText(StockChartUtility.formatTime(startTime0));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime2));
            }else if(times.size()>=4){
                int startTime0=Integer.parseInt(times.get(0).toString());
                int endTime0=Integer.parseInt(times.get(1).toString());
                int startTime1=Integer.parseInt(times.get(2).toString());
                int endTime1=Integer.parseInt(times.get(3).toString());
                startTime0=startTime0/60*100+startTime0%60;
                endTime1=endTime1/60*100+endTime1%60;
                mBeginTimeView.setText(StockChartUtility.formatTime(startTime0));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime1));
            }else if(times.size()==2){
                int startTime0=Integer.parseInt(times.get(0).toString());
                int endTime0=Integer.parseInt(times.get(1).toString());
                startTime0=startTime0/60*100+startTime0%60;
                endTime0=endTime0/60*100+endTime0%60;
                mBeginTimeView.setText(StockChartUtility.formatTime(startTime0));
                mEndTimeView.setText(StockChartUtility.formatTime(endTime0));
            }
            // Visibility is set even when no branch above matched, so the begin/end row shows and
            // the five-label row is hidden.
            if (mBeginTimeView.getVisibility() != View.VISIBLE) {
                mBeginTimeView.setVisibility(View.VISIBLE);
            }
            if (mEndTimeView.getVisibility() != View.VISIBLE) {
                mEndTimeView.setVisibility(View.VISIBLE);
            }
            if (timeLayoutWuri.getVisibility() != View.INVISIBLE) {
                timeLayoutWuri.setVisibility(View.INVISIBLE);
            }
        }else if(mIsWuri&&null!=mDateStringView){
            if (mBeginTimeView.getVisibility() != View.INVISIBLE) {
                mBeginTimeView.setVisibility(View.INVISIBLE);
            }
            if (mEndTimeView.getVisibility() != View.INVISIBLE) {
                mEndTimeView.setVisibility(View.INVISIBLE);
            }
            if (timeLayoutWuri.getVisibility() != View.VISIBLE) {
                timeLayoutWuri.setVisibility(View.VISIBLE);
            }
            // Fills at most five labels; extra date strings are ignored, and labels past the end
            // of a shorter array keep their old text.
            String[] m_strDate=getDataModel().getMinWuriDateString();
            if(m_strDate!=null&&m_strDate.length>0){
                for(int i=0;i<m_strDate.length;i++){
                    if(i>=mDateStringView.length){
                        break;
                    }
                    mDateStringView[i].setText(m_strDate[i]);
                }
            }
        }
    }
    public void updata2940(){
        // postInvalidate queues the redraw on the UI thread, so this may be called from another
        // thread.
        mMinChartDetailSwitchView.postInvalidate();
    }
    public int getUpColor(){
        return mUpColor;
    }
    public int getDownColor(){
        return mDownColor;
    }
    public Typeface getTypeFace(){
        return fontFace;
    }
    /**
     * During construction mHolder is still null, so isNight returns false and the day colors apply
     * first; up and down colors are the same in both branches.
     */
    public void changeLookFace(){
        if(isNight()){
            mChangeLandView.setBackgroundColor(0x8F666666);
            mChangeLandView.setTextColor(0xff11141A);
            mTextColor=0xffffffff;
            mUpColor=0xffEF5A3C;
            mDownColor=0xff39A44D;
        }else {
            mChangeLandView.setBackgroundColor(0x8FC9C9C9);
            mChangeLandView.setTextColor(0xff90B7E8);
            mTextColor=0xff999999;
            mUpColor=0xffEF5A3C;
            mDownColor=0xff39A44D;
        }
        mBeginTimeView.setTextColor(mTextColor);
        mEndTimeView.setTextColor(mTextColor);
        for(int i=0;i<5;i++){
            mDateStringView[i].setTextColor(mTextColor);
        }
        // Lets the price view pick up the colors that were just set here.
        mMinChartTreadPrice.initColor();
    }
    /**
     * Defaults to day mode when no holder is set.
     */
    public boolean isNight(){
        if(mHolder!=null){
            return mHolder.isNight();
        }else{
            return false;
        }
    }
}
