package com.vallatec.fx_hang_qing_library.optional;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.ActivityHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.futuresview.KChartContainerFutures;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.MinChartContainerWaihuiTianyan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** The scales and indicators that the forex charts draw from. */
@RunWith(RobolectricTestRunner.class)
public class ChartMathTest {

    /** The detail screen's side of the charts: it hands them the model. */
    static ActivityHolder holder(StockData data) {
        return (ActivityHolder) Proxy.newProxyInstance(ActivityHolder.class.getClassLoader(), new Class[]{ActivityHolder.class},
                (proxy, method, args) -> method.getName().equals("getDataModel") ? data : method.getReturnType() == boolean.class ? false : null);
    }

    static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        return view;
    }

    /** Day bars of the closes, each bar's high and low 10 around its close. */
    static KChartContainerWaihuiTianyan kChart(StockData data, int... closes) {
        int[][] bars = new int[closes.length][8];
        long[] volumes = new long[closes.length];
        for (int i = 0; i < closes.length; i++) {
            bars[i] = new int[]{20260101 + i, closes[i], closes[i] + 10, closes[i] - 10, closes[i], 0, 0, 0};
            volumes[i] = 10L * (i + 1);
        }
        data.setKData(bars, KLinePeriod.PERIOD_DAY);
        data.setKVolData(volumes, KLinePeriod.PERIOD_DAY);
        KChartContainerWaihuiTianyan chart = new KChartContainerWaihuiTianyan(RuntimeEnvironment.getApplication());
        chart.setHolder(holder(data));
        laidOut(chart).setKLinePeriodValue(KLinePeriod.PERIOD_DAY, true);
        return chart;
    }

    @Test
    public void kContainerAveragesPricesTimesTenAndVolumesOverTheirPeriods() {
        KChartContainerWaihuiTianyan chart = kChart(new StockData(), 100, 102, 104, 106, 108, 110);

        // MA5 and MA10 of the closes (x10), 0 until a period is full
        assertArrayEquals(new long[]{0, 0, 0}, chart.getAvgPrice()[3]);
        assertArrayEquals(new long[]{1040, 0, 0}, chart.getAvgPrice()[4]);
        assertArrayEquals(new long[]{1060, 0, 0}, chart.getAvgPrice()[5]);
        // MA5 of volumes 10..60
        assertArrayEquals(new long[]{30, 0}, chart.getAvgVol()[4]);

        // MACD: EMAs start at the first close x10, then weigh in each close by 2 / (n + 1)
        chart.changeIndexModelType(1);
        double[][] macd = chart.getMacd();
        assertArrayEquals(new double[]{1000, 1000, 0, 0, 0}, macd[0], 1e-9);
        assertEquals((11 * 1000 + 2 * 1020) / 13.0, macd[1][0], 1e-9);
        assertEquals((25 * 1000 + 2 * 1020) / 27.0, macd[1][1], 1e-9);
    }

    @Test
    public void williamsRReadsTheWindowsLowestLowAtForexPrices() {
        KChartContainerWaihuiTianyan chart = kChart(new StockData(), 108500, 108510, 108520, 108530, 108540, 108550, 108560,
                108570, 108580, 108590, 108600);
        chart.changeIndexModelType(6);
        // WR(10, 6) of bar 10, x10000: high 108610 less close 108600 over the range down to the low 108500 / 108540
        assertArrayEquals(new int[]{10 * 10000 / 110, 10 * 10000 / 70}, chart.getWr()[10]);
    }

    /** The futures K chart over day bars of the closes (high and low 10 around each), with that indicator chosen. */
    static KChartContainerFutures futuresIndicator(int indicator, int... closes) {
        StockData data = new StockData();
        kChart(data, closes);
        KChartContainerFutures chart = new KChartContainerFutures(RuntimeEnvironment.getApplication());
        chart.setHolder(holder(data));
        laidOut(chart).setKLinePeriodValue(KLinePeriod.PERIOD_DAY, true);
        chart.changeIndexModelType(indicator);
        return chart;
    }

    @Test
    public void futuresIndicatorsFollowTheirFormulas() {
        // MACD(12, 26, 9) of closes 100, 113 (x10): EMA12 = (11 * 1000 + 2 * 1130) / 13 = 1020,
        // EMA26 = 27260 / 27 = 1009.630, DIF 10.370, DEA = 2 * DIF / 10 = 2.074, bar 2 * (DIF - DEA) = 16.593
        assertArrayEquals(new double[]{1020, 1009.630, 10.370, 2.074, 16.593}, futuresIndicator(1, 100, 113).getMacd()[1], 1e-3);

        // KDJ(9, 3, 3), x100: lowest low 90, highest high 123, RSV = 23 / 33 = 6969; K = (2 * 5000 + 6969) / 3 = 5656,
        // D = (2 * 5000 + 5656) / 3 = 5218, J = 3K - 2D = 6532
        assertArrayEquals(new int[]{5656, 5218, 6532}, futuresIndicator(2, 100, 113).getKdj()[1]);

        // RSI(6, 12, 24), x1000: moves +13 -3 +6 -4 +8 -2: ups 27 / 6 = 4.5 over all 36 / 6 = 6 gives 750; then +6:
        // (6 + 5 * 4.5) / 6 over (6 + 5 * 6) / 6 gives 791.7, rounded 792; the longer periods are not full yet
        int[][] rsi = futuresIndicator(3, 100, 113, 110, 116, 112, 120, 118, 124).getRsi();
        assertArrayEquals(new int[]{0, 0, 0}, rsi[5]);
        assertArrayEquals(new int[]{750, 0, 0}, rsi[6]);
        assertEquals(792, rsi[7][0]);

        // BOLL(20, 2), x10: the 20 closes up to bar 20 are ten 100s and ten 102s: middle 1010, deviation
        // sqrt(20 * 10^2 / 20) = 10 (x10: 100), bands 2 * 100 / 10 = 20 around the middle
        int[] closes = new int[21];
        for (int i = 1; i < closes.length; i++) {
            closes[i] = i <= 10 ? 100 : 102;
        }
        assertArrayEquals(new int[]{1010, 1030, 990}, futuresIndicator(7, closes).getBoll()[20]);
    }

    @Test
    public void scalesPadTheShownRange() {
        StockData data = new StockData();
        // K bars: highs 120..130, lows 100..110, one unit of padding each side
        KChartContainerWaihuiTianyan chart = kChart(data, 110, 115, 120);
        assertEquals(131, chart.getKLineViewMaxValue());
        assertEquals(99, chart.getKLineViewMinValue());
        // the latest price widens the range
        data.setmNewPrice(140);
        chart.updateView();
        assertEquals(142, chart.getKLineViewMaxValue());

        // minute prices 1.0 and 1.2: 5 % of the range added each side
        data.setMinData(new double[][]{{1000, 1.0, 1.0, 5}, {1001, 1.2, 1.1, 5}});
        data.setMinTradeVolum(new double[]{5, 10});
        data.setMinLength(2);
        data.setMinTotalPoint(1441);
        MinChartContainerWaihuiTianyan minute = new MinChartContainerWaihuiTianyan(RuntimeEnvironment.getApplication());
        minute.setHolder(holder(data));
        laidOut(minute).getTreadPriceView().resetDataModel();
        assertEquals(1.21, minute.getMinChartTreadPriceMaxValue(), 1e-9);
        assertEquals(0.99, minute.getMinChartTreadPriceMinValue(), 1e-9);

        // the labels: integer prices in units of 10^-decimals, prices as they are
        assertEquals("1.08550", StockChartUtility.formatPrice(108550, 5));
        assertEquals("104.0000", StockChartUtility.formatPrice(1040, 1, 4));
        assertEquals("+10.00%", StockChartUtility.formatRate(1.1, 1.0));
        assertEquals("09:30", StockChartUtility.formatTime(930));
    }
}
