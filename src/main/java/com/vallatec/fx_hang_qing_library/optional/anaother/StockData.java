package com.vallatec.fx_hang_qing_library.optional.anaother;

import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;

/**
 * The chart model of one instrument, which the detail screen fills and every chart reads through
 * getDataModel(); it is kept in StockFileCache as JSON.
 * K bars per period, oldest first: 0 time, 1 open, 2 high, 3 low, 4 close (prices x
 * 10^mDecimalLen), 5 volume / 10000, 6 amount, 7 spare; with their volumes.
 * Minute rows: 0 time HHmm, 1 price, 2 average price, 3 volume; with the cumulative volume.
 */
public class StockData {
    public String mCode;
    public String mName;
    /** The trading sessions, "[start-end]..." in minutes of the day. */
    public String open_close_time;
    public KLinePeriod mKLinePeriod = KLinePeriod.PERIOD_DAY;
    public double[][] mMinData;
    public double mPreClosePrice;
    public double mNewPrice;
    /** The new price before the last one. */
    public double mNewPrice_old;

    private int[][][] mKDatas = new int[KLinePeriod.values().length][][];
    private long[][] mKVolDatas = new long[KLinePeriod.values().length][];
    /** First bar on screen; -1 until set, which puts the newest bars on screen. */
    private int mKLineOffset = -1;
    private int mMinLength;
    private int mMinTotalPoint;
    private double[] mMinTradeVolum;
    private double[][] mMinWuriData;
    private int mMinWuriLength;
    private int mMinWuriTotalPoint;
    private double[] mMinWuriTradeVolum;
    private String[] mMinWuriDateString;
    private double mOpenPrice;
    private double mMaxPrice;
    private double mMinPrice;
    private int mDecimalLen;
    private int mRealLen;
    private int mType;
    private double mLiuTong;
    private double[][] mRedu;

    public int[][] getKData() {
        return getKData(mKLinePeriod);
    }

    public int[][] getKData(KLinePeriod period) {
        return mKDatas[period.ordinal()];
    }

    public void setKData(int[][] data, KLinePeriod period) {
        mKDatas[period.ordinal()] = data;
    }

    public long[] getKVolData() {
        return getKVolData(mKLinePeriod);
    }

    public long[] getKVolData(KLinePeriod period) {
        return mKVolDatas[period.ordinal()];
    }

    public void setKVolData(long[] data, KLinePeriod period) {
        mKVolDatas[period.ordinal()] = data;
    }

    /** Shows another period from its newest bars. */
    public void changeKLinePeriod(KLinePeriod period) {
        if (period != mKLinePeriod) {
            mKLinePeriod = period;
            mKLineOffset = -1;
        }
    }

    public int getKLineOffset() {
        return mKLineOffset;
    }

    public void setKLineOffset(int offset) {
        mKLineOffset = offset;
    }

    public double[][] getMinData() {
        return mMinData;
    }

    public void setMinData(double[][] data) {
        mMinData = data;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public void setMinLength(int length) {
        mMinLength = length;
    }

    public int getMinTotalPoint() {
        return mMinTotalPoint;
    }

    public void setMinTotalPoint(int totalPoint) {
        mMinTotalPoint = totalPoint;
    }

    public double[] getMinTradeVolum() {
        return mMinTradeVolum;
    }

    public void setMinTradeVolum(double[] volum) {
        mMinTradeVolum = volum;
    }

    public double[][] getMinWuriData() {
        return mMinWuriData;
    }

    public void setMinWuriData(double[][] data) {
        mMinWuriData = data;
    }

    public int getMinWuriLength() {
        return mMinWuriLength;
    }

    public void setMinWuriLength(int length) {
        mMinWuriLength = length;
    }

    public int getMinWuriTotalPoint() {
        return mMinWuriTotalPoint;
    }

    public void setMinWuriTotalPoint(int totalPoint) {
        mMinWuriTotalPoint = totalPoint;
    }

    public double[] getMinWuriTradeVolum() {
        return mMinWuriTradeVolum;
    }

    public void setMinWuriTradeVolum(double[] volum) {
        mMinWuriTradeVolum = volum;
    }

    public String[] getMinWuriDateString() {
        return mMinWuriDateString;
    }

    public void setMinWuriDateString(String[] dates) {
        mMinWuriDateString = dates;
    }

    public double getmPreClosePrice() {
        return mPreClosePrice;
    }

    public void setmPreClosePrice(double price) {
        mPreClosePrice = price;
    }

    public double getmOpenPrice() {
        return mOpenPrice;
    }

    public void setmOpenPrice(double price) {
        mOpenPrice = price;
    }

    public double getmMaxPrice() {
        return mMaxPrice;
    }

    public void setmMaxPrice(double price) {
        mMaxPrice = price;
    }

    public double getmMinPrice() {
        return mMinPrice;
    }

    public void setmMinPrice(double price) {
        mMinPrice = price;
    }

    public double getmNewPrice() {
        return mNewPrice;
    }

    public void setmNewPrice(double price) {
        mNewPrice_old = mNewPrice;
        mNewPrice = price;
    }

    /** Digits of the integer price unit: prices in K bars are price x 10^mDecimalLen. */
    public int getmDecimalLen() {
        return mDecimalLen;
    }

    public void setmDecimalLen(int len) {
        mDecimalLen = len;
    }

    /** Decimals shown. */
    public int getmRealLen() {
        return mRealLen;
    }

    public void setmRealLen(int len) {
        mRealLen = len;
    }

    /** The stock kind (FunctionHelper.isHsStock, isFundStock); 0 for an instrument that is none. */
    public int getType() {
        return mType;
    }

    public String getCode() {
        return mCode;
    }

    /** Shares in circulation, for the turnover; 0 when not known. */
    public double getLiuTong() {
        return mLiuTong;
    }

    /** Heat per day bar, [n][0]. */
    public double[][] getRedu() {
        return mRedu;
    }

    public void setRedu(double[][] redu) {
        mRedu = redu;
    }
}
