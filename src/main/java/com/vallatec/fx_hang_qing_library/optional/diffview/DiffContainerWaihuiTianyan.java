package com.vallatec.fx_hang_qing_library.optional.diffview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.vallatec.fx_hang_qing_library.optional.model.DiffDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The line chart of a spread series (WaihuiDiffActivity) and of the trader environment's business-effect lines
 * (BusinessEffectChatView): its chart view draws each line over the points' evenly spaced times, the scale on the
 * right and the first, middle and last time labels below. A long press shows the cursor on the point under the
 * finger, with its time and values, until the finger lifts; meanwhile the pager it sits in takes no swipe.
 * The lists are the callers' own: after they change, getTreadPriceView().resetDataModel() and initViewData().
 */
public class DiffContainerWaihuiTianyan extends FrameLayout implements View.OnLongClickListener {
    /** Colour and name (in the cursor's readout, "--" none) of the first and second line. */
    public int dataColor1 = 0xff3e9ae8;
    public int dataColor2 = 0xff5abc80;
    public String dataName1 = "--";
    public String dataName2 = "--";
    /** The third business-effect line's colour. */
    private static final int DATA_COLOR3 = 0xfff49331;
    /** The trader environment's charts: the scale takes in 0, against which their values read. */
    public boolean isTraderEnvKline = false;

    private final DiffChartTreadPriceWaihuiTianyan mTreadPrice;
    private final Typeface fontFace;
    private List<DiffDataBean.ContentBean.DBean> mData = new ArrayList<>();
    private List<List<DiffDataBean.ContentBean.DBean>> mData3 = new ArrayList<>();
    private boolean mBusinessEffect = false;
    private ViewPager mViewPager;
    /** The point under the cursor, -1 when no cursor is shown. */
    private int mScreenIndex = -1;

    public DiffContainerWaihuiTianyan(Context context) {
        this(context, null);
    }

    public DiffContainerWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
        mTreadPrice = new DiffChartTreadPriceWaihuiTianyan(context);
        mTreadPrice.setHolder(this);
        mTreadPrice.setOnLongClickListener(this);
        addView(mTreadPrice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The spread series, one line in dataColor1. */
    public void setData(List<DiffDataBean.ContentBean.DBean> data) {
        mData = data;
        mTreadPrice.resetDataModel();
        initViewData();
    }

    /** The business-effect lines: registrations, VIP members and magazine subscriptions. */
    public void setData3(List<DiffDataBean.ContentBean.DBean> register, List<DiffDataBean.ContentBean.DBean> vip,
                         List<DiffDataBean.ContentBean.DBean> magazine) {
        mData3 = Arrays.asList(register, vip, magazine);
        mTreadPrice.resetDataModel();
        initViewData();
    }

    /** Whether the chart draws the setData3 lines rather than the setData series. */
    public void setBusinessEffect(boolean businessEffect) {
        mBusinessEffect = businessEffect;
    }

    /** The lines drawn now, each with its colour. */
    List<List<DiffDataBean.ContentBean.DBean>> getLines() {
        return mBusinessEffect ? mData3 : Arrays.asList(mData);
    }

    int getLineColor(int line) {
        return line == 0 ? dataColor1 : line == 1 ? dataColor2 : DATA_COLOR3;
    }

    /** The line's name followed by a space, "" when it has none. */
    String getLineName(int line) {
        String name = line == 0 ? dataName1 : line == 1 ? dataName2 : "--";
        return "--".equals(name) ? "" : name + " ";
    }

    Typeface getTypeFace() {
        return fontFace;
    }

    public DiffChartTreadPriceWaihuiTianyan getTreadPriceView() {
        return mTreadPrice;
    }

    /** Shows the lists as they now stand (after getTreadPriceView().resetDataModel() set the scale). */
    public void initViewData() {
        int points = mTreadPrice.getPointCount();
        if (mScreenIndex >= points) {
            mScreenIndex = points - 1;
        }
        mTreadPrice.postInvalidate();
    }

    int getScreenIndex() {
        return mScreenIndex;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public boolean onLongClick(View v) {
        if (mTreadPrice.getPointCount() == 0) {
            return false;
        }
        (mViewPager != null ? mViewPager : v.getParent()).requestDisallowInterceptTouchEvent(true);
        setScreenIndex(mTreadPrice.indexAt(mTreadPrice.lastTouchX));
        return true;
    }

    /** Moves the cursor to a point, or hides it (-1). */
    void setScreenIndex(int screenIndex) {
        mScreenIndex = screenIndex;
        mTreadPrice.postInvalidate();
    }

    /** Whether the pager may take this touch: not while the cursor is shown. */
    public boolean changeStockOffsetCheck(MotionEvent ev) {
        return mScreenIndex == -1;
    }

    /** Whether the pager may move by offset: all points are always on the chart, so only the cursor holds it. */
    public boolean changeStockOffsetCheck(int offset) {
        return mScreenIndex == -1;
    }
}
