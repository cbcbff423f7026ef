/*
 * Extends the forex K-line container with three extra indicator tables, each with one row per bar
 * of the holder's K data. Before each index update, the table for the current index model is
 * rebuilt from the holder's data model: 13 fills mTaiJi, 15 fills mBS and 16 fills mCPS. The
 * parent's update then runs. Only columns 2, 3 and 4 of each bar are read; the window code takes
 * maxima of column 2 and minima of column 3. setHolder must come first, or no table is built.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.util.AttributeSet;

import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartContainerWaihuiTianyan;

/**
 * The K-line chart of the generic detail screen: the forex K-line container, which also computes
 * the trend (13), BS (15) and trader (16) indicators of the K-line futures container for the
 * indicator pane.
 */
public class KChartContainer extends KChartContainerWaihuiTianyan {

    /** NORMAL, or CURSOR while the long-press cursor shows. */
    public enum DisplayModel {
        NORMAL, CURSOR
    }

    /**
     * The same holder the parent is given; the indicators read their K data from it.
     */
    private ActivityHolder mHolder;

    public KChartContainer(Context context) {
        super(context);
    }

    public KChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setHolder(ActivityHolder holder) {
        super.setHolder(holder);
        mHolder = holder;
    }

    @Override
    public void updateCurrentIndexData(boolean isForce) {
        // Without a holder, a data model or any bars, no table is rebuilt, and the old one stays.
        int[][] kData = mHolder == null || mHolder.getDataModel() == null ? null : mHolder.getDataModel().getKData();
        if (kData != null && kData.length > 0) {
            if (getIndexModel() == 13) {
                doTaiJi();
            } else if (getIndexModel() == 15) {
                doBS();
            } else if (getIndexModel() == 16) {
                doCPS();
            }
        }
        super.updateCurrentIndexData(isForce);
    }

    /**
     * These getters hand out the arrays themselves; each is null until its model has been computed
     * once.
     */
    public double[][] getTaiJi() {
        return mTaiJi;
    }

    public double[][] getBS() {
        return mBS;
    }

    public double[][] getCPS() {
        return mCPS;
    }

    private double[][] mTaiJi;

    /**
     * 趋势线
     */
    private void doTaiJi() {
        int[][] kData = mHolder.getDataModel().getKData();
        mTaiJi = new double[kData.length][5];

        for (int i = 0; i < kData.length; i++) {
            // A weighted price of the bar: 2:100, 3:90, 4:95 gives (500 + 90 + 95) / 7 = 97.857.
            double X = (kData[i][2] * 5.0 + kData[i][3] + kData[i][4]) / 7.0;

            if (i == 0) {
                // At the first bar this reduces to X itself; each later bar gives the new X a
                // weight of 7/19.
                mTaiJi[i][0] = (X * 12 + 7 * X) / 19;
            } else {
                mTaiJi[i][0] = (mTaiJi[i - 1][0] * 12 + 7 * X) / 19;
            }
            // Rows 1 to 4 are bands around the line, at +0.6%, +1.1%, -0.6% and -1.1%.
            mTaiJi[i][1] = mTaiJi[i][0] * 1.006;
            mTaiJi[i][2] = mTaiJi[i][0] * 1.011;
            mTaiJi[i][3] = mTaiJi[i][0] * 0.994;
            mTaiJi[i][4] = mTaiJi[i][0] * 0.989;
        }
    }

    private double[][] mBS;

    /**
     * BS指标
     */
    private void doBS() {

        int[][] kDatas = mHolder.getDataModel().getKData();
        mBS = new double[kDatas.length][3];

        double[] slope = new double[kDatas.length];

        double[] forecast = new double[kDatas.length];

        int N0 = 31; // 线性回归的周期数

        double sumX = 0;

        double sumX2 = 0;

        // Over x = 0..30, sumX is 465 and sumX2 is 9455, so avgX is 15 and the slope's denominator
        // is 9455 - 31 * 225 = 2480.
        for (int i = 0; i < N0; i++) {
            sumX += i;
            sumX2 += (double) i * i;
        }
        double avgX = sumX / N0;
        double avgX2 = avgX * avgX;

        // 线性回归斜率及预测值
        for (int i = N0 - 1; i < kDatas.length; i++) {
            // Each window covers the 31 bars i-30..i, with x running 0..30. With fewer than 31
            // bars this loop does not run, and column 1 stays 0.
            int start = i - N0;
            double sumY = 0;
            double sumXY = 0;
            for (int j = start + 1; j <= i; j++) {
                sumY += kDatas[j][4];
                sumXY += (j - (start + 1.0)) * kDatas[j][4];
            }
            slope[i] = (sumXY - N0 * avgX * (sumY / N0)) / (sumX2 - N0 * avgX2);
            // The slope is projected 21 bars ahead from bar i's column 4.
            forecast[i] = slope[i] * 21.0 + kDatas[i][4];
        }

        // 预测值的42日EMA
        int longDays = 42;
        // A 42-bar EMA of the forecast, weight 2/43, seeded with the first forecast at bar 30;
        // earlier rows stay 0.
        for (int i = N0 - 1; i < kDatas.length; i++) {
            if (i == N0 - 1) {
                mBS[i][1] = forecast[i];
            } else {
                mBS[i][1] = 2.0 / (longDays + 1.0) * forecast[i]
                        + (longDays - 1.0) / (longDays + 1.0) * mBS[i - 1][1];
            }
        }

        // 收盘价的7日EMA
        int shortDays = 7;
        // A 7-bar EMA of column 4, weight 0.25 on the new bar and 0.75 on the old.
        for (int i = 0; i < kDatas.length; i++) {
            if (i == 0) {
                mBS[i][0] = kDatas[i][4];
            } else {
                mBS[i][0] = 2.0 / (shortDays + 1.0) * kDatas[i][4]
                        + (shortDays - 1.0) / (shortDays + 1.0) * mBS[i - 1][0];
            }
        }
    }

    private double[][] mCPS;

    /**
     * 计算操盘手
     */
    private void doCPS() {
        int[][] kData = mHolder.getDataModel().getKData();

        double[] ma3 = new double[kData.length];
        double[] ema = new double[kData.length];
        double[] ema2 = new double[kData.length];
        double[] ema22 = new double[kData.length];
        mCPS = new double[kData.length][7];
        double[] xu = new double[kData.length];

        // xu smooths column 4 by halving three times in a row; each average takes half of the new
        // value and half of the previous result.
        for (int i = 0; i < kData.length; i++) {
            if (i == 0) {
                ema[i] = kData[i][4];
                ema2[i] = ema[i];
                ema22[i] = ema[i];
                xu[i] = ema22[i];
                mCPS[i][1] = xu[i];
            } else {
                ema[i] = kData[i][4];
                ema2[i] = (ema[i] + ema2[i - 1]) / 2.0;
                ema22[i] = (ema2[i] + ema22[i - 1]) / 2.0;
                xu[i] = (ema22[i] + xu[i - 1]) / 2.0;
                mCPS[i][1] = xu[i];
            }
        }
        // Column 3 is the mean of xu over bars i-2..i, from bar 2 on.
        for (int i = 2; i < kData.length; i++) {
            double zs = 0.0;
            for (int j = i - 3 + 1; j <= i; j++) {
                zs += xu[j];
            }
            ma3[i] = zs / 3f;
            mCPS[i][3] = ma3[i];
        }

        double[] low = new double[kData.length];
        double[] longqs = new double[kData.length];
        double[] longdp = new double[kData.length];
        // low is the 8-bar mean of xu, set from bar 7; earlier entries stay 0.
        for (int i = 7; i < kData.length; i++) {
            double zs = 0.0;

            for (int j = i - 8 + 1; j <= i; j++)
                zs += xu[j];
            low[i] = zs / 8f;
        }
        for (int i = 2; i < kData.length; i++) {
            longqs[i] = Math.min(low[i], Math.min(low[i - 2], low[i - 1]));
        }
        for (int i = 0; i < kData.length; i++) {
            if (longqs[i] < xu[i]) {
                longdp[i] = longqs[i];
                mCPS[i][2] = longdp[i];
            } else {
                longdp[i] = xu[i];
                mCPS[i][2] = longdp[i];
            }
        }

        double[] up = new double[kData.length];
        // Column 0 is the highest xu over the 13 bars i-12..i.
        for (int i = 12; i < kData.length; i++) {
            double max = Double.MIN_VALUE;
            for (int j = i - 13 + 1; j <= i; j++) {
                max = Math.max(xu[j], max);
            }
            up[i] = max;
            mCPS[i][0] = up[i];
        }

        double[] minv = new double[kData.length];
        // minv is the lowest column 3 over the 10 bars i-9..i, and maxv below is the highest
        // column 2 over the 25 bars i-24..i.
        for (int i = 9; i < kData.length; i++) {
            double minv1 = kData[i][3];
            for (int j = i - 9; j <= i; j++) {
                if (minv1 > kData[j][3])
                    minv1 = kData[j][3];
            }
            minv[i] = minv1;
        }

        double[] maxv = new double[kData.length];
        for (int i = 24; i < kData.length; i++) {
            double max = kData[i][2];
            for (int j = i - 24; j <= i; j++)
                if (max < kData[j][2])
                    max = kData[j][2];
            maxv[i] = max;
        }
        double[] wr = new double[kData.length];
        for (int i = 24; i < kData.length; i++) {
            // Column 6 scales column 4's place in that range to 0..4: 95 in 90..100 gives 2. A
            // flat range divides by zero and yields NaN or infinity.
            wr[i] = (kData[i][4] - minv[i]) / (maxv[i] - minv[i]) * 4;
            mCPS[i][6] = wr[i];
        }

        double[] ksj = new double[kData.length];
        for (int i = 24; i < kData.length; i++) {
            // Column 4 smooths wr with 0.4 on the new value, seeded at bar 24.
            if (i == 24)
                ksj[i] = wr[i];
            else
                ksj[i] = (0.4 * wr[i] + 0.6 * ksj[i - 1]);
            mCPS[i][4] = ksj[i];
        }
        double[] ksq = new double[kData.length];
        for (int i = 25; i < kData.length; i++) {
            // Column 5 is the relative change of ksj: 2.0 to 2.2 gives 0.1.
            ksq[i] = ((ksj[i] / ksj[i - 1]) - 1);
            mCPS[i][5] = ksq[i];
        }
    }
}
