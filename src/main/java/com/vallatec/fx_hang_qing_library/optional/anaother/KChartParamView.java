/*
 * Draws one indicator panel of a stock chart as an Android view. onDraw picks what to paint from
 * the holder's index model: volume with moving averages, MACD, KDJ, RSI, BIAS, CCI, WR, DMA, DMI,
 * TaiJi, a heat bar series, or candlesticks overlaid with BOLL, EXPMA, ENE or buy and sell marks.
 * Each painter reads its series from mHolder or its data model, walks rows from the data model's
 * K-line offset, maps values into the padded area and draws with the shared mPaint. Most indicator
 * painters then write three right-edge labels through paintRightPart and pass label/value pairs
 * for the selected or last row to the holder's middle-layout readout. The candle, volume and heat
 * scales live in fields that only the reset methods compute over the visible window, so
 * resetMaxMinValue has to run after data or scrolling changes and before the next draw. Every
 * painter brackets its work with canvas save and restore, so clip rectangles do not leak from one
 * step to the next.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.lang.reflect.Array;
import java.util.Locale;

/**
 * The scale fields below are written only by the reset methods at the end of the class and are
 * read by the painters during onDraw; no painter writes them.
 */
public class KChartParamView extends KChartStockChartBaseView {

	/**
	 * Pixel size of the scale labels and of the S and B markers, set once in init from 8 sp.
	 */
	private int mTextSize;

	/**
	 * Highest high of the visible bars, in the raw integer units of the K data. It starts at
	 * Integer.MIN_VALUE so the first row always replaces it, and in BOLL mode it also covers the
	 * bands divided by 10. It is the top of the candle scale for paintKline, paintBS and paintCPS
	 * and a lower bound on ENE's top, and BOLL maps its bands against ten times this value.
	 */
	private long mMaxKDataValue = Integer.MIN_VALUE;// 当前屏中的最大值
	/**
	 * Lowest low of the visible bars, starting at Integer.MAX_VALUE; the reset keeps it at least 4
	 * below mMaxKDataValue so the candle range never divides by zero.
	 */
	private long mMinKDataValue = Integer.MAX_VALUE;// 当前屏中的最小值
	/**
	 * Largest volume among the visible bars, at least 2 once computed and 0 until
	 * resetMaxKVolDataValue first runs. Volume bars, volume averages and the volume scale labels
	 * are all scaled against it.
	 */
	private long mMaxKVolValue;
	/**
	 * Largest heat value in the visible window, raised to at least 100; it stays 0 when the data
	 * model has no heat series, and paintReduLine then draws nothing.
	 */
	private double mMaxRedu;

	private Path mPath = new Path();
	/**
	 * Scratch rectangle reused to measure text height, so measuring labels does not allocate a
	 * rectangle on each draw.
	 */
	private Rect mRect = new Rect();
	private int mMinMaxPriceColor;
	// 1.0DP 的像素值
	private float mDipDot6;
	/**
	 * Wick widths for progressively wider bars; the width tiers that pick them are in the candle
	 * painters.
	 */
	private float dip1Dot2;
	private float dip1Dot4;
	private float dip1Dot6;

	public KChartParamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KChartParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KChartParamView(Context context) {
		super(context);
	}

	/**
	 * Calls the base init first, then sets the label size, makes mPaint a one-dip filled brush and
	 * converts the wick widths to pixels.
	 */
	@Override
	protected void init() {
		super.init();
		mTextSize = FunctionHelper.sp2pxInt(8);

		mPaint.setStrokeWidth(Dip.dip1);
		mPaint.setStyle(Paint.Style.FILL);

		// 注意，在Java中，设置一个dip，需要这样设置，先获取DisplayMetrics类
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// 然后再调用TypedValue的applyDimension方法进行转化
		mDipDot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
				dm);
		// applyDimension multiplies by the display density, so at density 2 these become 2.4, 2.8
		// and 3.2 px.
		dip1Dot2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1.2f, dm);
		dip1Dot4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1.4f, dm);
		dip1Dot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1.6f, dm);
	}

	/**
	 * Lets the base view draw first, then runs exactly one painter chosen by the index model; a
	 * model value with no branch, such as 14, adds nothing beyond the base drawing. Models 7 and
	 * 11 draw candles first and lay BOLL or EXPMA on top, so those lines share the candle area.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Pairs with the restore at the end so the clip set in the candle branches does not
		// outlive this draw.
		canvas.save();
		int indexModel = mHolder.getIndexModel();
		// Model 9 is the heat series; on any period other than daily the panel shows only the base
		// drawing.
		if (indexModel == 9) {
			// 热度线仅在日线周期绘制
			if (mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_DAY) {
				paintReduLine(canvas);
			}
		} else if (indexModel == 0) {
			paintVolAvgLine(canvas);
		} else if (indexModel == 1) {
			paintMacdLine(canvas);
		} else if (indexModel == 2) {
			paintKdjLine(canvas);
		} else if (indexModel == 3) {
			paintRsiLine(canvas);
		} else if (indexModel == 4) {
			paintBiasLine(canvas);
		} else if (indexModel == 5) {
			paintCciLine(canvas);
		} else if (indexModel == 6) {
			paintWR(canvas);
		} else if (indexModel == 8) {
			paintDMA(canvas);
		} else if (indexModel == 7) {
			// Clips to the padded area before painting candles, so bars scrolled past the edges
			// are cut off.
			int width = getWidth();
			int height = getHeight();
			int paddingTop = getPaddingTop();
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			int paddingBottom = getPaddingBottom();
			canvas.clipRect(paddingLeft, paddingTop, width - paddingRight,
					height - paddingBottom);
			this.paintKline(paddingLeft, paddingTop, paddingRight,
					paddingBottom, canvas);
			paintBoll(canvas);
		}else if (indexModel == 10) {
			paintDMI(canvas);
		}else if (indexModel == 11) {
			int width = getWidth();
			int height = getHeight();
			int paddingTop = getPaddingTop();
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			int paddingBottom = getPaddingBottom();
			canvas.clipRect(paddingLeft, paddingTop, width - paddingRight,
					height - paddingBottom);
			this.paintKline(paddingLeft, paddingTop, paddingRight,
					paddingBottom, canvas);
			paintEXPMA(canvas);
		}else if(indexModel==12){
			paintENE(canvas);
		}else if(indexModel==13){
			paintTaiJi(canvas);
		}else if(indexModel==15){
			paintBS(canvas);
		}else if(indexModel==16){
			paintCPS(canvas);
		}
		canvas.restore();
	}

	/**
	 * Draws the visible candles between mMinKDataValue at the bottom and mMaxKDataValue at the
	 * top, so resetMaxMinKdataValue must have run for the current window. Each K data row is read
	 * as open at 1, high at 2, low at 3 and close at 4. Up bodies are outlined unless very narrow,
	 * down bodies are filled.
	 */
	private void paintKline(int paddingLeft, int paddingTop, int paddingRight,
			int paddingBottom, Canvas canvas) {
		canvas.save();

		// No data model or no K data: restore the saved state and draw nothing.
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}

		int[][] kData;
		int height;

		height = this.getHeight();
		kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			canvas.restore();
			return;
		}

		// 纵坐标方向可画区域的高度
		int usableHeight = height - paddingTop - paddingBottom;
		int kLineSize = mHolder.getKLineSize();// 待画线条个数
		int barOffset = mHolder.getDataModel().getKLineOffset();// 偏移index
		int kLineWidth = mHolder.getKLineWidth();
		// 柱体宽度
		float bodyWidth = kLineWidth - Dip.dip1;
		if (bodyWidth < Dip.dip1) {
			bodyWidth = Dip.dip1;
		}
		// 柱体宽度的一半
		float halfBodyWidth = (bodyWidth / 2);

		int defaultKLineWidth = mHolder.getDefaultKLineWidth();

		// 裁切出绘制区域,去掉左右顶部底部的空隙
		canvas.clipRect(paddingLeft, paddingTop, getWidth() - paddingRight,
				getHeight() - paddingBottom);

		int index = 0;
		// Stop at the last row present: with offset 100, 60 bars requested and 140 rows, drawing
		// ends before row 140.
		int endIndex = kLineSize + barOffset;
		if ((kLineSize + barOffset) > kData.length) {
			endIndex = kData.length;
		}
		// Row 0 keeps the lowest low seen with its x and y, row 1 the highest high; a stored 0
		// counts as unset, so the first bar always fills both.
		int[][] highestLowerPrice = (int[][]) Array.newInstance(int.class, 2,
				3);
		index = barOffset;
		int paintTextSize = Dip.dip6;
		// Picks a text size from the bar width relative to the default: with default 10, widths up
		// to 7 use dip6, exactly 10 adds 4, widths 8, 9 and 11 to 14 add 8, 15 to 22 add 14, and
		// wider ones add 18.
		if (kLineWidth <= defaultKLineWidth - 3) {
			mPaint.setTextSize(paintTextSize);
		} else if (kLineWidth == defaultKLineWidth) {
			mPaint.setTextSize(paintTextSize + 4);
		} else if (kLineWidth <= defaultKLineWidth + 4) {
			mPaint.setTextSize(paintTextSize + 8);
		} else if (kLineWidth <= defaultKLineWidth + 12) {
			mPaint.setTextSize(paintTextSize + 14);
		} else {
			mPaint.setTextSize(paintTextSize + 18);
		}
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (; index < endIndex; ++index) {
			// 开始绘制柱体
			int rectLeft = (index - barOffset) * kLineWidth + paddingLeft;
			// Close above open is an up bar. A flat bar compares its close with the previous close
			// and counts an equal close as up; a flat bar at row 0 stays down.
			boolean isRed = (kData[index][1] < kData[index][4]) ? true : false;
			if (index > 0 && kData[index][1] == kData[index][4]) {
				if (kData[index][4] < kData[index - 1][4]) {
					isRed = false;
				} else
					isRed = true;
			}
			int candleColor = isRed ? mHolder.getUpColor()
					: mHolder.getDownColor();
			mPaint.setColor(candleColor);

			int[] topDistances = new int[4];

			for (int i = 0; i < topDistances.length; i++) {
				// Maps open, high, low and close to y values. With min 1000, max 1100, padding 0
				// and 101 px usable, a price of 1050 gives 100 - 100*50/100 = 50, the middle.
				topDistances[i] = (int) getTopDistance(kData[index][i + 1] - mMinKDataValue, mMaxKDataValue
						- mMinKDataValue, paddingTop, usableHeight);
			}

			// 画出形态
			if (kData[index][1] != 0) {
				// Wicks are drawn only when open is not 0, and their width grows with zoom; only a
				// width of exactly default + 10 gets the 1.4 dip stroke, so default + 9 and
				// default + 11 both fall through to 1.6.
				float centreLineWidth = mDipDot6;
				if (defaultKLineWidth - 3 >= kLineWidth) {
					centreLineWidth = mDipDot6;
				} else if (kLineWidth <= defaultKLineWidth + 4) {
					centreLineWidth = Dip.dip1;
				} else if (kLineWidth <= defaultKLineWidth + 8) {
					centreLineWidth = dip1Dot2;
				} else if (kLineWidth == defaultKLineWidth + 10) {
					centreLineWidth = dip1Dot4;
				} else {
					centreLineWidth = dip1Dot6;
				}
				// 绘制高开低收细线
				mPaint.setStrokeWidth(centreLineWidth);// 画线宽度
				// Open-to-low and high-to-close together span the whole high-low range whichever
				// way the bar moved; the body drawn below covers the stretch between open and
				// close.
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[0],
						rectLeft + halfBodyWidth, topDistances[2], mPaint);// 上半部分
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[1],
						rectLeft + halfBodyWidth, topDistances[3], mPaint);// 下半部分
				// Restore the one-dip stroke so the body outline below is not drawn at wick width.
				mPaint.setStrokeWidth(Dip.dip1);// 画线宽度
			}
			// 记录K线中最高的价格和最低的价格,及其坐标位置
			if (highestLowerPrice[0][0] == 0
					|| highestLowerPrice[0][0] >= kData[index][3]) {
				highestLowerPrice[0][0] = kData[index][3];
				highestLowerPrice[0][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[0][2] = topDistances[2];
			}

			if (highestLowerPrice[1][0] == 0
					|| highestLowerPrice[1][0] <= kData[index][2]) {
				highestLowerPrice[1][0] = kData[index][2];
				highestLowerPrice[1][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[1][2] = topDistances[1];
			}

			if (isRed) {// 上涨阳线
				// A zero open ends the whole pass, not just this bar: the canvas is restored and
				// later bars stay undrawn. The down branch below does the same.
				if (kData[index][1] == 0) {// 开盘价为0
					canvas.restore();
					return;
				} else {
					// Open sits below close on screen for an up bar, so open y minus close y is
					// the body height; a flat body is forced to 1 px so it stays visible.
					int rectHeight = (int) (topDistances[0] - topDistances[3]);
					if (rectHeight == 0) {
						rectHeight = 1;
					}
					mPaint.setColor(candleColor);
					float minStrokeWidth = Dip.dip1;
					float leftInset = 0;
					float rightInset = 0;
					// Bodies one dip wide or less are filled; wider ones are outlined with a 1 px
					// inset on each side so the stroke stays inside the slot.
					if (bodyWidth <= minStrokeWidth) {
						mPaint.setStyle(Paint.Style.FILL);
						leftInset = rightInset = 0;
					} else if (bodyWidth - 1 > 0) {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 1;
						rightInset = 1;
					} else {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 0;
						rightInset = 0;
					}
					canvas.drawRect(rectLeft + leftInset, topDistances[3],
							rectLeft + bodyWidth - rightInset,
							topDistances[3] + rectHeight, mPaint);
					// Back to FILL because mPaint is shared with every later drawing step.
					mPaint.setStyle(Paint.Style.FILL);
				}
			} else {// 下跌阴线
				if (kData[index][1] == 0) {
					canvas.restore();
					return;
				}
				mPaint.setColor(candleColor);
				mPaint.setStyle(Paint.Style.FILL);
				// Down bodies are filled from open y down to one pixel past close y, so a flat bar
				// still shows a 1 px line.
				canvas.drawRect(rectLeft, topDistances[0], rectLeft
						+ bodyWidth,
						topDistances[3] + 1, mPaint);
			}
		}
		canvas.restore();
	}

	/**
	 * Writes three volume labels right-aligned at the view's right edge: the max, half the max and
	 * zero, all from mMaxKVolValue. Text tops start just below topBarHeight, and each following
	 * row is half of the height left after 1.5 text heights further down.
	 */
	private void paintRightPart(int topBarHeight, int paddingBottom,
			Canvas canvas) {
		canvas.save();
		mPaint.setTextAlign(Paint.Align.RIGHT);
		mPaint.setColor(mHolder.getKlineRightPartColor());
		mPaint.setTextSize(mTextSize);
		mPaint.setStyle(Paint.Style.FILL);
		FontMetrics fm = mPaint.getFontMetrics();
		// Ascent is negative, so drawing at top minus ascent puts the top of the glyphs at top.
		float base = fm.ascent;

		// The height of all ten digits gives one line height for numeric labels.
		mPaint.getTextBounds("1234567890", 0, 10, mRect);
		int txH = mRect.height();

		// Example: view height 200, one-dip offsets of 2 and 10 px digits leave 200 - 2 - 2 - 2 -
		// 15 = 179, halved to 89, so labels start at 3, 92 and 181.
		int space = (int) (this.getHeight() - 2 - topBarHeight - paddingBottom - txH * 1.5) / 2;

		int top = topBarHeight + 1;
		for (int i = 0; i < 3; i++) {
			// With max 5000 the loop prints 5000, 2500 and 0; for an odd max such as 5001, integer
			// division makes the middle row 2501.
			long am = mMaxKVolValue - mMaxKVolValue * i / 2;
			canvas.drawText(DrawHelper.formatSpecialNumber(am),
					this.getWidth() - 1, top - base, mPaint);
			top += space;
		}
		canvas.restore();
	}

	/**
	 * Same layout as the volume labels, but the caller supplies the three texts, top to bottom.
	 */
	private void paintRightPart(int topBarHeight, int paddingBottom,
			Canvas canvas,String upPart,String centrePart,String lowerPart) {
		canvas.save();
		mPaint.setTextAlign(Paint.Align.RIGHT);
		mPaint.setColor(mHolder.getKlineRightPartColor());
		mPaint.setTextSize(mTextSize);
		mPaint.setStyle(Paint.Style.FILL);
		FontMetrics fm = mPaint.getFontMetrics();
		float base = fm.ascent;

		mPaint.getTextBounds("1234567890", 0, 10, mRect);
		int txH = mRect.height();

		int space = (int) (this.getHeight() - 2 - topBarHeight - paddingBottom - txH * 1.5) / 2;

		int top = topBarHeight + 1;
		canvas.drawText(upPart,
				this.getWidth() - 1, top - base, mPaint);

		top += space;
		canvas.drawText(centrePart,
				this.getWidth() - 1, top - base, mPaint);

		top += space;
		canvas.drawText(lowerPart,
				this.getWidth() - 1, top - base, mPaint);
		canvas.restore();
	}
	
	/**
	 * Draws the three BOLL bands over the candles. Band values are at ten times the K data units:
	 * they are mapped against the candle range multiplied by 10, and their labels divide by 10 to
	 * the power of decimal length plus 1. The scale labels use the bands' own max and min over
	 * rows from the offset to the second-to-last.
	 */
	private void paintBoll(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int[][] kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			canvas.restore();
			return;
		}
		// One dip is kept inside the top and bottom padding.
		int top = getPaddingTop() + Dip.dip1;
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		int[][] boll = mHolder.getBoll();
		if (null == boll) {
			canvas.restore();
			return;
		}
		int[] colors = new int[] { mHolder.getAvgsColors()[0],
				mHolder.getAvgsColors()[1], mHolder.getAvgsColors()[2] };

		canvas.clipRect(left, top, getWidth() - right, getHeight() - bottom);
		int bollOffSet = mHolder.getDataModel().getKLineOffset();
		int w = mHolder.getKLineWidth();
		int height = getHeight() - top - bottom;
		int max = 0;
		int min = 0x7FFFFFFF;
		// Max starts at 0 and min at Integer.MAX_VALUE, so min is the true band minimum while max
		// never falls below 0.
		for (int i = bollOffSet; i < boll.length - 1; ++i) {
			max = Math.max(Math.max(Math.max(boll[i][0], boll[i][1]),
					boll[i][2]), max);
			min = Math.min(Math.min(Math.min(boll[i][0], boll[i][1]),
					boll[i][2]), min);
		}
		// Stops when max and min are both 0, for example when every scanned band value is 0.
		if (Math.abs(max) + Math.abs(min) == 0) {
			canvas.restore();
			return;
		}
		// 画右侧刻度尺
		String leftMax = StockChartUtility.formatNumberWithDecimal(
				(float) (max / Math.pow(10, mHolder.getDataModel()
						.getmDecimalLen() + 1)), mHolder.getDataModel()
						.getmRealLen());
		// Labels divide by 10^(decimal length + 1): with decimal length 2, a band value of 123450
		// shows as 123.45 before formatting to the real length.
		String leftMid = StockChartUtility
				.formatNumberWithDecimal((float) ((max + min) / 2
						/ Math.pow(10, mHolder.getDataModel()
								.getmDecimalLen() + 1)), mHolder
						.getDataModel().getmRealLen());
		String leftMin = StockChartUtility
				.formatNumberWithDecimal(
						(float) (min / Math.pow(10,
								mHolder.getDataModel().getmDecimalLen() + 1)),
						mHolder.getDataModel().getmRealLen());
		// Labels go in the right margin with one dip of top and bottom offset.
		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		for (int i = 0; i < 3; i++) {
			// Bands need at least 26 rows of K data; with fewer rows every band is skipped.
			if (kData.length < 26)
				continue;
			mPaint.setColor(colors[i]);
			// Drawing starts at row 25 or at the first visible row, whichever is later, so rows
			// before 25 are never drawn.
			int index = Math.max(bollOffSet, 25);
			if (index > boll.length || index < 0)
				continue;
			int cp;
			// The first point is mapped before the loop, so the first segment has zero length and
			// each later step joins the previous point to the current one.
			int np = (int) getTopDistance(boll[index][i] - mMinKDataValue * 10,
					(mMaxKDataValue - mMinKDataValue) * 10, top, height);
			int c = w / 2;
			// x of the first point: that row's bar centre, measured from the first visible bar.
			float x = (index - bollOffSet) * w + left + c;
			// Runs to the end of the band array rather than the visible window; the clip hides
			// points beyond the right edge.
			for (int j = index; j < boll.length; j++) {
				cp = np;
				np = (int) getTopDistance(boll[j][i] - mMinKDataValue * 10,
						(mMaxKDataValue - mMinKDataValue) * 10, top, height);
				float x_ = (j - bollOffSet) * w + left + c;

				// A band value of 0 or less skips its segment, but x still advances, so the next
				// segment starts from this slot.
				if (boll[j][i] > 0)
					canvas.drawLine(x, cp, x_, np, mPaint);
				x = x_;
			}
		}
		// Readout row: the last row by default, or the bar under the screen index. That index
		// counts from the first visible bar, so the offset is added, and the result is clamped to
		// the last row.
		int index = boll.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + bollOffSet;
		if (index > boll.length - 1)
			index = boll.length - 1;

		String[][] texts = new String[3][];
		String[] data1 = new String[] { "MID:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (boll[index][0] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen() + 1)),
						mHolder.getDataModel().getmRealLen()) };
		texts[0] = data1;
		String[] data2 = new String[] { "UPP:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (boll[index][1] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen() + 1)),
						mHolder.getDataModel().getmRealLen()) };
		texts[1] = data2;
		String[] data3 = new String[] { "LOW:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (boll[index][2] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen() + 1)),
						mHolder.getDataModel().getmRealLen()) };
		texts[2] = data3;
		// Hands the MID, UPP and LOW label pairs and the band colours to the holder for its
		// middle-layout readout.
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, colors);
		canvas.restore();
	}

	/**
	 * Draws the heat series as bars rising from a zero baseline, scaled against mMaxRedu, then
	 * three right-edge labels in degrees and a readout. Nothing is drawn when mMaxRedu is 0, which
	 * is its value whenever the data model had no heat series at the last reset.
	 */
	private void paintReduLine(Canvas canvas) {
		canvas.save();

		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		double[][] reduData = mHolder.getDataModel().getRedu();
		if (null == reduData) {
			canvas.restore();
			return;
		}
		if (mMaxRedu == 0) {
			canvas.restore();
			return;
		}
		int width = getWidth();
		int usableHeight = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;

		// A zero side padding is replaced by 2 px so bars do not touch the view edge.
		if (left == 0)
			left = 2;
		if (right == 0)
			right = 2;

		canvas.clipRect(left, top, width - right, usableHeight - bottom);

		// Usable height leaves out the padding plus one dip at the top and bottom.
		usableHeight -= (bottom + top);
		int kLineCount = mHolder.getKLineSize(); // 绘制k线的个数
		int barOffset = mHolder.getDataModel().getKLineOffset();
		int kLineWidth = mHolder.getKLineWidth();
		float w = kLineWidth - Dip.dip1;
		if (w < Dip.dip1) {
			w = Dip.dip1;
		}
		int endIndex = barOffset + kLineCount;
		if (endIndex > reduData.length) {
			endIndex = reduData.length;
		}
		mPaint.setStrokeWidth(Dip.dip1);
		for (int i = barOffset; i < endIndex; i++) {
			double price = reduData[i][0];

			int rectLeft = (i - barOffset) * kLineWidth + left;
			int rectTop = 0;
			// Double mapping: a value equal to mMaxRedu lands at the top and 0 at the bottom. With
			// mMaxRedu 100, 201 px usable and top 2, a value of 50 gives 200 - 100 + 2 = 102.
			rectTop = (int) getTopDistance(price, mMaxRedu, top,
					usableHeight);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xFF359EE0);
			// Only positive values get a bar; each runs down to one dip above the view's bottom
			// edge.
			if (reduData[i][0] > 0) {
				canvas.drawRect(rectLeft, rectTop, rectLeft + w, getHeight()
						- Dip.dip1, mPaint);
			}
		}

		mPaint.setTextAlign(Paint.Align.RIGHT);
		mPaint.setColor(mHolder.getKlineRightPartColor());
		mPaint.setTextSize(mTextSize);
		mPaint.setStyle(Paint.Style.FILL);
		FontMetrics fm = mPaint.getFontMetrics();
		float base = fm.ascent;

		mPaint.getTextBounds("1234567890", 0, 10, mRect);
		int txH = mRect.height();

		// Same spacing as paintRightPart, computed with fixed one-dip margins.
		int space = (int) (this.getHeight() - 2 - Dip.dip1 - Dip.dip1 - txH * 1.5) / 2;

		int topp = Dip.dip1 + 1;
		// Labels step down by half of mMaxRedu: a max of 100 prints 100.00℃, 50.00℃ and 0.00℃.
		double unit = mMaxRedu / 2;

		for (int i = 0; i < 3; i++) {
			String am = String.format(Locale.US, "%.2f", (float) (mMaxRedu
					- unit * i))
					+ "℃";
			canvas.drawText(am, this.getWidth() - 1, topp - base, mPaint);
			topp += space;
		}

		// The labels are already drawn; an empty series only skips the readout, which would
		// otherwise index row -1.
		if (reduData.length == 0) {
			canvas.restore();
			return;
		}
		int index = reduData.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + barOffset;
		if (index > reduData.length - 1)
			index = reduData.length - 1;

		// A single readout row with a blank label and the value at two decimals, in the bar
		// colour.
		String[][] texts = new String[1][2];
		texts[0][0] = "  ";
		String text = String.format(Locale.US, "%.2f", reduData[index][0])
				+ "℃";
		texts[0][1] = text;

		int[] colors = new int[] { 0xFF359EE0 };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, colors);
		canvas.restore();
	}

	/**
	 * Draws volume bars coloured by price direction, the volume scale, one moving-average line per
	 * configured period and a readout of volume and averages. Bars and lines share mMaxKVolValue
	 * as the top of the scale.
	 */
	private void paintVolAvgLine(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int[][] kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			canvas.restore();
			return;
		}
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;

		if (left == 0)
			left = 2;
		if (right == 0)
			right = 2;

		canvas.clipRect(left, top, width - right, height - bottom);

		int kVolHeight = height - (bottom + top);
		int kVolNum = mHolder.getKLineSize(); // 绘制k线的个数
		int kVolIndex = mHolder.getDataModel().getKLineOffset();
		int kVolW = mHolder.getKLineWidth();
		float w = kVolW - Dip.dip1;
		if (w < Dip.dip1) {
			w = Dip.dip1;
		}
		int endIndex = kVolIndex + kVolNum;
		if (endIndex > kData.length) {
			endIndex = kData.length;
		}
		double preClosePrice = (mHolder.getDataModel().getmPreClosePrice());
		long[] kVolData = mHolder.getDataModel().getKVolData();
		int lastDistance = 0;
		mPaint.setStrokeWidth(Dip.dip1);

		// 普通绘图
		for (int i = kVolIndex; i < endIndex; i++) {
			int rectLeft = (i - kVolIndex) * kVolW + left;
			int rectTop = 0;
			boolean isLucid = true;
			// A bar is up unless its close is below the previous close; row 0 compares with the
			// model's previous close price instead.
			if (i > 0 && kData[i][4] < kData[i - 1][4])
				isLucid = false;
			else if (i == 0 && kData[i][4] < preClosePrice) {
				isLucid = false;
			}
			int paintColor = mHolder.getUpColor();
			if (!isLucid) {
				paintColor = mHolder.getDownColor();
			}
			long maxVol = mMaxKVolValue;
			long vol = kVolData[i];
			// mMaxKVolValue is 0 only before resetMaxKVolDataValue has computed it, since that
			// method floors it at 2; drawing stops here instead of dividing by zero.
			if (maxVol == 0) {
				canvas.restore();
				return;
			}
			// With volume 2500, max 5000, 101 px usable and top 2: 100 - 100*2500/5000 + 2 = 52.
			rectTop = (int) getTopDistance(vol, maxVol, top,
					kVolHeight);

			lastDistance = rectTop;
			if (isLucid) {// 上涨
				mPaint.setColor(paintColor);
				float leftInset = 0;
				float rightInset = 0;
				// Up bars use the same outline-with-inset rule as up candle bodies; down bars are
				// filled. Both reach one dip above the view's bottom.
				if (w <= Dip.dip1) {
					mPaint.setStyle(Paint.Style.FILL);
					leftInset = rightInset = 0;
				} else if (w - 1 > 0) {
					mPaint.setStyle(Paint.Style.STROKE);
					leftInset = 1;
					rightInset = 1;
				} else {
					mPaint.setStyle(Paint.Style.STROKE);
					leftInset = 0;
					rightInset = 0;
				}
				canvas.drawRect(rectLeft + leftInset, rectTop, rectLeft
						+ w - rightInset, getHeight() - Dip.dip1, mPaint);
			} else {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(paintColor);
				canvas.drawRect(rectLeft, rectTop, rectLeft + w, getHeight()
						- Dip.dip1, mPaint);
			}

		}


		// 刻度尺
		paintRightPart(Dip.dip1, Dip.dip1, canvas);
		// The scale labels are drawn before the average lines; with no average data the method
		// ends after the bars and labels.
		long[][] avgVol = mHolder.getAvgVol();
		if (avgVol == null) {
			canvas.restore();
			return;
		}
		int[] avgsColor = mHolder.getAvgsColors();
		int[] avg = mHolder.getAvgs();
		mPaint.setStyle(Paint.Style.FILL);
		// avg holds the periods and avgVol one column per period. A period longer than the data,
		// or an offset past the average rows, skips that line.
		for (int i = 0; i < avg.length; i++) {
			if (kData.length < avg[i])
				continue;
			if (avgVol.length <= kVolIndex)
				continue;
			mPaint.setColor(avgsColor[i]);
			// The first drawn point is the first row with a full window: a period of 5 at offset 0
			// starts at row 4.
			int index = Math.max(kVolIndex, avg[i] - 1);
			int centerPoint = kVolW / 2;
			int verMax = (int) getTopDistance(avgVol[index][i], mMaxKVolValue,
					top, kVolHeight);
			// As with the bands, the first segment has zero length, then each step links the
			// previous point to the current one. The loop stops at the visible end taken from the
			// K data.
			float nextHeight = (index - kVolIndex) * kVolW + left
					+ centerPoint; // 下个点的横坐标
			while (index < endIndex) {
				float currentHeight = nextHeight;
				lastDistance = verMax;

				verMax = (int) getTopDistance(avgVol[index][i], mMaxKVolValue,
						top, kVolHeight);
				nextHeight = (index - kVolIndex) * kVolW + left + centerPoint;

				// Zero or negative averages draw no segment, but the point still becomes the start
				// of the next one.
				if (avgVol[index][i] > 0) {
					canvas.drawLine(currentHeight, lastDistance, nextHeight,
							verMax, mPaint);
				}
				index++;

			}
		}
		int index = avgVol.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + kVolIndex;
		if (index > avgVol.length - 1)
			index = avgVol.length - 1;

		// Row 0 holds the bar's volume with a blank label; each following row is one VOL
		// parameter, so parameters 5 and 10 give the labels "MA 5:" and "10:". Colours follow in
		// the same order after a fixed blue for volume.
		String[][] texts = new String[avg.length + 1][2];
		texts[0][0] = " ";
		texts[0][1] = DrawHelper.formatSpecialNumber(kVolData[index]);
		long[] a = avgVol[index];
		int[] p = KChartParamManager.getInstance().getVOLParams();
		int[] colors = new int[avgsColor.length + 1];
		colors[0] = 0xFF1B7BB8;
		for (int j = 0; j < p.length; j++) {
			if (j == 0)
				texts[j + 1][0] = "MA " + p[j] + ":";
			else
				texts[j + 1][0] = p[j] + ":";
			texts[j + 1][1] = DrawHelper.formatSpecialNumber(a[j]);
			colors[j + 1] = avgsColor[j];
		}
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, colors);
		canvas.restore();
	}

	/**
	 * 计算数值在坐标系中距顶部的距离,暂不预留底部和顶部空隙
	 * 
	 * @param vaule
	 *            数值
	 * @param maxValue
	 *            数值范围
	 * @param startDistance
	 *            绘制区域顶部偏移
	 * @param height
	 *            绘制区域高度
	 * @return 得到的顶部距离
	 */
	private long getTopDistance(long vaule, long maxValue,
			int startDistance, int height) {
		// Maps 0 to the bottom pixel (startDistance + height - 1) and maxValue to startDistance,
		// truncating toward zero. Example: height 101, start 0, value 30, max 100 gives 100 -
		// 3000/100 = 70. A maxValue of 0 throws ArithmeticException; values outside 0..maxValue
		// land outside the area and rely on the clip.
		long temp = height - 1;
		return temp - (temp * vaule) / maxValue + startDistance;
	}

	private double getTopDistance(double vaule, double maxValue,
			int startDistance, int height) {
		// Same mapping in double arithmetic without truncation; a zero maxValue yields infinity or
		// NaN instead of throwing.
		double temp = height - 1;

		return temp - (temp * vaule) / maxValue + startDistance;
	}

	/**
	 * Draws DIFF and DEA lines from columns 2 and 3 and a MACD histogram from column 4 around a
	 * zero line placed by the share of the range below zero. Labels and readout divide by
	 * 10^(decimal length + 1) and show two decimals. The loop covers rows from the offset to the
	 * end of the array, and the clip trims what lies past the right edge.
	 */
	private void paintMacdLine(Canvas canvas) {
		canvas.save();

		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}

		final int kLineOffset = mHolder.getDataModel().getKLineOffset();

		double[][] macd = mHolder.getMacd();
		if (macd == null) {
			canvas.restore();
			return;
		}
		// Both extremes start at 0, so the range always contains zero and |max| + |min| equals max
		// - min.
		double maxValue = 0;
		double minValue = 0;
		for (int i = kLineOffset; i < macd.length - 1; i++) {
			maxValue = Math.max(Math.max(Math.max(macd[i][2], macd[i][3]),
					macd[i][4]), maxValue);
			minValue = Math.min(Math.min(Math.min(macd[i][2], macd[i][3]),
					macd[i][4]), minValue);
		}
		double maxAndMinAbper = Math.abs(maxValue) + Math.abs(minValue);

		// All-zero values leave no range to scale.
		if (maxAndMinAbper == 0) {
			canvas.restore();
			return;
		}

		String leftMax = StockChartUtility
				.formatNumberWithDecimal(
						(float) (maxValue / Math.pow(10, mHolder.getDataModel()
								.getmDecimalLen() + 1)), 2);
		String leftMid = StockChartUtility
				.formatNumberWithDecimal(
						(float) ((maxValue + minValue) / 2
								/ Math.pow(10, mHolder.getDataModel()
										.getmDecimalLen() + 1)), 2);
		String leftMin = StockChartUtility
				.formatNumberWithDecimal(
						(float) (minValue / Math.pow(10,
								mHolder.getDataModel().getmDecimalLen() + 1)), 2);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);

		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int macdHeight = height - (bottom + top);

		// Zero line position: with max 300, min -100 and 200 px, 100/400 = 0.25 of the height lies
		// below zero, so zeroHeight is 150. When min is 0 the zero line sits on the bottom.
		float zeroPercent = (float) Math.abs(minValue) / (float) maxAndMinAbper;
		int zeroHeight = macdHeight;
		if (minValue < 0) {
			zeroHeight = macdHeight - (int) (macdHeight * zeroPercent);
		}

		int w = mHolder.getKLineWidth();
		int _w = 0;
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = kLineOffset; i < macd.length; ++i) {
			_w = w / 2;
			// Bar-centre x of this row and of the next one, measured from the first visible bar.
			int newHeight = (i - kLineOffset) * w + left + _w;
			int nextI = i + 1;
			int nextHeight = (nextI - kLineOffset) * w + left + _w;
			// Lines need a next point, so they stop one row short; the histogram bar is drawn for
			// every row including the last.
			if (i < macd.length - 1) {
				mPaint.setColor(avgsColor[0]);
				double giveHeight = top + zeroHeight;
				// Each value is lifted from the zero line by its share of the range: 300 with
				// range 400 and 200 px gives 150 - 150 = 0, the top.
				double zoom1 = macd[i][2] / maxAndMinAbper;
				double zoom2 = macd[nextI][2] / maxAndMinAbper;
				int int1 = (int) (giveHeight - macdHeight * zoom1);
				int int2 = (int) (giveHeight - macdHeight * zoom2);
				canvas.drawLine(newHeight, int1, nextHeight, int2, mPaint);
				mPaint.setColor(avgsColor[1]);
				double giveHeight2 = top + zeroHeight;

				double zoom11 = macd[i][3] / maxAndMinAbper;
				double zoom12 = macd[nextI][3] / maxAndMinAbper;
				int int3 = (int) (giveHeight2 - macdHeight * zoom11);
				int int4 = (int) (giveHeight2 - macdHeight * zoom12);

				canvas.drawLine(newHeight, int3, nextHeight, int4, mPaint);
			}

			int mHeight = top + zeroHeight;

			// Positive histogram bars use the up colour; zero and negative ones use the down
			// colour.
			if (macd[i][4] > 0) {
				mPaint.setColor(mHolder.getUpColor());
			} else {
				mPaint.setColor(mHolder.getDownColor());
			}

			double giveMinMax = macd[i][4] / maxAndMinAbper;

			float heightMax = (float) (mHeight - macdHeight * giveMinMax);
			canvas.drawLine(newHeight, mHeight, newHeight, heightMax, mPaint);

		}
		// Same readout rule as the other painters: screen index plus offset, or the last row,
		// clamped to the last row.
		int index = macd.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + kLineOffset;
		if (index > macd.length - 1)
			index = macd.length - 1;
		String[][] texts = new String[3][];
		String[] data1 = new String[] {
				"DIFF:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (macd[index][2] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen() + 1)), 2) };
		texts[0] = data1;
		String[] data2 = new String[] {
				"DEA:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (macd[index][3] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen() + 1)), 2) };
		texts[1] = data2;
		String[] data3 = new String[] {
				"MACD:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (macd[index][4] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen() + 1)), 2) };
		texts[2] = data3;
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Draws K, D and J from columns 0 to 2 on a fixed scale where 10000 is the top, so the scale
	 * labels are the same for any data.
	 */
	private void paintKdjLine(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		String leftMax = StockChartUtility.formatPrice(1000, 1);
		String leftMid = StockChartUtility.formatPrice(1000 / 2, 1);
		String leftMin = StockChartUtility.format(0, 1);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);

		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int kdjHeight = height - (bottom + top);
		int kdjOffset = mHolder.getDataModel().getKLineOffset();
		int[][] kdj = mHolder.getKdj();

		int w = mHolder.getKLineWidth();
		int _w = 0;
		int[] avgsColor = mHolder.getAvgsColors();
		// The null check comes after the labels, so a missing KDJ series still leaves the fixed
		// scale drawn.
		if (kdj == null) {
			canvas.restore();
			return;
		}
		for (int i = kdjOffset; i < kdj.length - 1; ++i) {
			_w = w / 2;
			int mHeight = top + kdjHeight;
			// Integer mapping from the bottom: with 200 px, a K of 5000 lies 100 px above the
			// bottom and 10000 reaches the top.
			int start = mHeight - (kdjHeight * kdj[i][0]) / 10000;
			int end = mHeight - (kdjHeight * kdj[i + 1][0]) / 10000;
			mPaint.setColor(avgsColor[0]);
			canvas.drawLine((i - kdjOffset) * w + left + _w, start, (i + 1
					- kdjOffset)
					* w + left + _w, end, mPaint);

			start = mHeight - (kdjHeight * kdj[i][1]) / 10000;
			end = mHeight - (kdjHeight * kdj[i + 1][1]) / 10000;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine((i - kdjOffset) * w + left + _w, start, (i + 1
					- kdjOffset)
					* w + left + _w, end, mPaint);

			start = mHeight - (kdjHeight * kdj[i][2]) / 10000;
			// Only J is clamped: above 10000 it is pinned one pixel below the top, below 0 one
			// pixel above the bottom. K and D outside the range are cut by the clip.
			if (kdj[i][2] > 10000)
				start = top + 1;
			else if (kdj[i][2] < 0)
				start = mHeight - 1;
			end = mHeight - (kdjHeight * kdj[i + 1][2]) / 10000;
			if (kdj[i + 1][2] > 10000)
				end = top + 1;
			else if (kdj[i + 1][2] < 0)
				end = mHeight - 1;
			mPaint.setColor(avgsColor[2]);
			canvas.drawLine((i - kdjOffset) * w + left + _w, start, (i + 1
					- kdjOffset)
					* w + left + _w, end, mPaint);

		}
		int index = kdj.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + kdjOffset;
		if (index > kdj.length - 1)
			index = kdj.length - 1;
		// The readout divides by 100, so 8123 becomes 81.23 before formatting to one decimal.
		String[][] texts = { {
				"K:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (kdj[index][0] / 100f), 1) }, {
				"D:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (kdj[index][1] / 100f), 1) }, {
				"J:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (kdj[index][2] / 100f), 1) } };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Same layout as KDJ, but full scale is 1000 and the readout passes the raw values to
	 * formatPrice with one decimal.
	 */
	private void paintRsiLine(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		String leftMax = StockChartUtility.formatPrice(1000, 1);
		String leftMid = StockChartUtility.formatPrice(1000 / 2, 1);
		String leftMin = StockChartUtility.format(0, 1);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);

		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int rsiHeight = height - (bottom + top);
		int rsiOffset = mHolder.getDataModel().getKLineOffset();
		int[][] rsi = mHolder.getRsi();
		int w = mHolder.getKLineWidth();
		int _w = 0;
		int[] acgsColor = mHolder.getAvgsColors();
		if (rsi == null) {
			canvas.restore();
			return;
		}
		for (int i = rsiOffset; i < rsi.length - 1; ++i) {
			_w = w / 2;
			int mHeight = top + rsiHeight;
			// With 200 px, an RSI of 700 sits 140 px above the bottom.
			int start = mHeight - (rsiHeight * rsi[i][0]) / 1000;
			int end = mHeight - (rsiHeight * rsi[i + 1][0]) / 1000;
			mPaint.setColor(acgsColor[0]);
			canvas.drawLine((i - rsiOffset) * w + left + _w, start, (i + 1 - rsiOffset)
					* w + left + _w, end, mPaint);
			start = mHeight - (rsiHeight * rsi[i][1]) / 1000;
			end = mHeight - (rsiHeight * rsi[i + 1][1]) / 1000;
			mPaint.setColor(acgsColor[1]);
			canvas.drawLine((i - rsiOffset) * w + left + _w, start, (i + 1 - rsiOffset)
					* w + left + _w, end, mPaint);
			start = mHeight - (rsiHeight * rsi[i][2]) / 1000;
			// The third line is pinned inside the area when it leaves 0..1000, as J is in KDJ.
			if (rsi[i][2] > 1000)
				start = top + 1;
			else if (rsi[i][2] < 0)
				start = mHeight - 1;
			end = mHeight - (rsiHeight * rsi[i + 1][2]) / 1000;
			if (rsi[i + 1][2] > 1000)
				end = top + 1;
			else if (rsi[i + 1][2] < 0)
				end = mHeight - 1;
			mPaint.setColor(acgsColor[2]);
			canvas.drawLine((i - rsiOffset) * w + left + _w, start, (i + 1 - rsiOffset)
					* w + left + _w, end, mPaint);
		}
		int index = rsi.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + rsiOffset;
		if (index > rsi.length - 1)
			index = rsi.length - 1;
		String[][] texts = {
				{ "RSI1:", StockChartUtility.formatPrice(rsi[index][0], 1) },
				{ "RSI2:", StockChartUtility.formatPrice(rsi[index][1], 1) },
				{ "RSI3:", StockChartUtility.formatPrice(rsi[index][2], 1) } };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, acgsColor);
		canvas.restore();
	}

	/**
	 * Draws three BIAS lines around a zero line in integer arithmetic. Max and min start at 0, so
	 * zero always lies inside the scale.
	 */
	private void paintBiasLine(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int biasOffset = mHolder.getDataModel().getKLineOffset();
		int[][] bias = mHolder.getBias();
		if (bias == null) {
			canvas.restore();
			return;
		}
		int _max = 0;
		int _min = 0;
		for (int i = biasOffset; i < bias.length - 1; i++) {
			_max = Math.max(Math.max(Math.max(bias[i][0], bias[i][1]),
					bias[i][2]), _max);
			_min = Math.min(Math.min(Math.min(bias[i][0], bias[i][1]),
					bias[i][2]), _min);
		}
		// The sum of magnitudes equals max - min because max is at least 0 and min at most 0.
		int maxAbper = Math.abs(_max) + Math.abs(_min);
		if (maxAbper == 0) {
			canvas.restore();
			return;
		}
		String leftMax = StockChartUtility.formatPrice(_max, 1);
		String leftMid = StockChartUtility.formatPrice((_max + _min) / 2, 1);
		String leftMin = StockChartUtility.formatPrice(_min, 1);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int biasHeight = height - (bottom + top);

		int zeroHeight = biasHeight;
		if (_min < 0) {
			// With min -50, max 150 and 200 px, zeroHeight is 200 - 50*200/200 = 150.
			zeroHeight = biasHeight - Math.abs(_min) * biasHeight / maxAbper;
		}
		int w = mHolder.getKLineWidth();
		int _w = 0;
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = biasOffset; i < bias.length - 1; ++i) {
			_w = w / 2;
			int mHeight = top + zeroHeight;

			// A bias of 100 then sits at top + 150 - 100. For the first line the end point's
			// offset is computed first and subtracted from the zero line inside drawLine, giving
			// the same y as the other two lines.
			int y1 = mHeight - bias[i][0] * biasHeight / maxAbper;
			int y2 = bias[i + 1][0] * biasHeight / maxAbper;
			mPaint.setColor(avgsColor[0]);
			canvas.drawLine((i - biasOffset) * w + left + _w, y1, (i + 1 - biasOffset)
					* w + left + _w, mHeight - y2, mPaint);
			y1 = mHeight - bias[i][1] * biasHeight / maxAbper;
			y2 = mHeight - bias[i + 1][1] * biasHeight / maxAbper;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine((i - biasOffset) * w + left + _w, y1, (i + 1 - biasOffset)
					* w + left + _w, y2, mPaint);
			y1 = mHeight - bias[i][2] * biasHeight / maxAbper;
			y2 = mHeight - bias[i + 1][2] * biasHeight / maxAbper;
			mPaint.setColor(avgsColor[2]);
			canvas.drawLine((i - biasOffset) * w + left + _w, y1, (i + 1 - biasOffset)
					* w + left + _w, y2, mPaint);
		}
		int index = bias.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + biasOffset;
		if (index > bias.length - 1)
			index = bias.length - 1;
		String[][] texts = {
				{ "BIAS1:", StockChartUtility.formatPrice(bias[index][0], 1) },
				{ "BIAS2:", StockChartUtility.formatPrice(bias[index][1], 1) },
				{ "BIAS3:", StockChartUtility.formatPrice(bias[index][2], 1) } };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Draws one CCI line on the same zero-anchored integer scale as BIAS and shows its value with
	 * one decimal.
	 */
	private void paintCciLine(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int cciOffset = mHolder.getDataModel().getKLineOffset();
		int[] cci = mHolder.getCci();
		if (cci == null) {
			canvas.restore();
			return;
		}
		int _max = 0;
		int _min = 0;
		for (int i = cciOffset; i < cci.length - 1; i++) {
			_max = Math.max(cci[i], _max);
			_min = Math.min(cci[i], _min);
		}
		int maxAbper = Math.abs(_max) + Math.abs(_min);
		if (maxAbper == 0) {
			canvas.restore();
			return;
		}

		String leftMax = StockChartUtility.formatPrice(_max, 1);
		String leftMid = StockChartUtility.formatPrice((_max + _min) / 2, 1);
		String leftMin = StockChartUtility.formatPrice(_min, 1);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);
		int cciHeight = height - (bottom + top);
		int zeroHeight = cciHeight;
		if (_min < 0) {
			zeroHeight = cciHeight - Math.abs(_min) * cciHeight / maxAbper;
		}
		int w = mHolder.getKLineWidth();
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = cciOffset; i < cci.length - 1; ++i) {
			int _w = w / 2;
			int mHeight = top + zeroHeight;
			// A CCI of 300 then maps to top + 150 - 150, the top of the area.
			int start = mHeight - cci[i] * cciHeight / maxAbper;
			int end = mHeight - cci[i + 1] * cciHeight / maxAbper;
			mPaint.setColor(avgsColor[0]);
			canvas.drawLine((i - cciOffset) * w + left + _w, start, (i + 1 - cciOffset)
					* w + left + _w, end, mPaint);
		}
		int index = cci.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + cciOffset;
		if (index > cci.length - 1)
			index = cci.length - 1;

		String[][] texts = { { "CCI:",
				StockChartUtility.formatPrice(cci[index], 1) } };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Draws two WR lines scaled from their minimum at the bottom to their maximum at the top; min
	 * is the true minimum, while max never falls below 0.
	 */
	private void paintWR(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int rsiOffset = mHolder.getDataModel().getKLineOffset();
		int[][] wr = mHolder.getWr();
		if (wr == null) {
			canvas.restore();
			return;
		}
		int _max = 0;
		int _min = 0x7FFFFFFF;
		for (int i = rsiOffset; i < wr.length - 1; i++) {
			if (_max < wr[i][0])
				_max = wr[i][0];
			if (_max < wr[i][1])
				_max = wr[i][1];

			if (_min > wr[i][0])
				_min = wr[i][0];
			if (_min > wr[i][1])
				_min = wr[i][1];
		}
		// A flat series leaves no range to scale, so nothing is drawn.
		int max_min = _max - _min;
		if (max_min == 0) {
			canvas.restore();
			return;
		}
		String leftMax = StockChartUtility.formatPrice(_max, 2);
		String leftMid = StockChartUtility.formatPrice((_max + _min) / 2, 2);
		String leftMin = StockChartUtility.formatPrice(_min, 2);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int wrHeight = height - (bottom + top);
		int w = mHolder.getKLineWidth();
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = rsiOffset; i < wr.length - 1; ++i) {
			int _w = w / 2;
			mPaint.setColor(avgsColor[0]);
			int mHeight = top + wrHeight;
			// With min 20, max 80 and 120 px, a WR of 50 sits (50 - 20)*120/60 = 60 px above the
			// bottom.
			int y1 = mHeight - (wr[i][0]-_min) * wrHeight / max_min;
			int y2 = mHeight - (wr[i + 1][0]-_min) * wrHeight / max_min;
			canvas.drawLine((i - rsiOffset) * w + left + _w, y1, (i + 1 - rsiOffset)
					* w + left + _w, y2, mPaint);
			mPaint.setColor(avgsColor[1]);
			y1 = mHeight - (wr[i][1]-_min) * wrHeight / max_min;
			y2 = mHeight - (wr[i + 1][1]-_min) * wrHeight / max_min;
			canvas.drawLine((i - rsiOffset) * w + left + _w, y1, (i + 1 - rsiOffset)
					* w + left + _w, y2, mPaint);
		}
		int index = wr.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + rsiOffset;
		if (index > wr.length - 1)
			index = wr.length - 1;
		String[][] texts = {
				{ "WR1:", StockChartUtility.formatPrice(wr[index][0], 2) },
				{ "WR2:", StockChartUtility.formatPrice(wr[index][1], 2) } };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Draws DDD and AMA from columns 0 and 1 between their minimum and maximum; labels and readout
	 * divide by 10^(decimal length), one power less than MACD.
	 */
	private void paintDMA(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int[][] dma = mHolder.getDma();
		int dmaOffset = mHolder.getDataModel().getKLineOffset();
		if (dma == null) {
			canvas.restore();
			return;
		}
		int _max = 0;
		int _min = 0x7FFFFFFF;
		for (int i = dmaOffset; i < dma.length - 1; i++) {
			if (_max < dma[i][0])
				_max = dma[i][0];
			if (_max < dma[i][1])
				_max = dma[i][1];
			if (_min > dma[i][0])
				_min = dma[i][0];
			if (_min > dma[i][1])
				_min = dma[i][1];
		}
		int max_min = _max - _min;
		if (max_min == 0) {
			canvas.restore();
			return;
		}
		String leftMax = StockChartUtility.formatNumberWithDecimal(
				(float) (_max / Math.pow(10, mHolder.getDataModel()
						.getmDecimalLen())), 2);
		String leftMid = StockChartUtility.formatNumberWithDecimal(
				(float) ((_max + _min) / 2 / Math.pow(10, mHolder.getDataModel()
						.getmDecimalLen())), 2);
		String leftMin = StockChartUtility.formatNumberWithDecimal(
				(float) (_min / Math.pow(10, mHolder.getDataModel()
						.getmDecimalLen())), 2);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);
		int dmaHeight = height - (bottom + top);

		int w = mHolder.getKLineWidth();
		int _w = 0;
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = dmaOffset; i < dma.length - 1; ++i) {
			_w = w / 2;
			int start = (i - dmaOffset) * w + left + _w;
			int end = (i + 1 - dmaOffset) * w + left + _w;

			// Rows are counted from the start of the data, not from the offset: DDD is drawn from
			// row 50 on and AMA from row 60 on, whatever is scrolled into view.
			if (i < 50) {
				continue;
			}
			mPaint.setColor(avgsColor[0]);
			int mHeight = top + dmaHeight;
			// Value minus min over the range, scaled to the height and measured up from the
			// bottom.
			int dmaHeight1 = mHeight - (dma[i][0]-_min) * dmaHeight / max_min;
			int dmaHeight2 = mHeight - (dma[i + 1][0]-_min) * dmaHeight
					/ max_min;
			canvas.drawLine(start, dmaHeight1, end, dmaHeight2, mPaint);
			if (i < 60) {
				continue;
			}
			dmaHeight1 = mHeight - (dma[i][1]-_min) * dmaHeight 
					/ max_min;
			dmaHeight2 = mHeight - (dma[i + 1][1]-_min) * dmaHeight 
					/ max_min;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine(start, dmaHeight1, end, dmaHeight2, mPaint);
		}

		int index = dma.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + dmaOffset;
		if (index > dma.length - 1)
			index = dma.length - 1;
		// The readout divides like the scale labels: with decimal length 2, a value of 1234 shows
		// as 12.34.
		String[][] texts = new String[2][];
		String[] data1 = new String[] {
				"DDD:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (dma[index][0] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen())), 2) };
		texts[0] = data1;
		String[] data2 = new String[] {
				"AMA:",
				StockChartUtility.formatNumberWithDecimal(
						(float) (dma[index][1] / Math.pow(10, mHolder
								.getDataModel().getmDecimalLen())), 2) };
		texts[1] = data2;
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Draws four DMI lines, PDI, MDI, ADX and ADXR, in doubles between their combined minimum and
	 * maximum; x positions come from term.
	 */
	private void paintDMI(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		final int dmiOffset = mHolder.getDataModel().getKLineOffset();
		double[][] dmi = mHolder.getDmi();
		if (dmi == null) {
			canvas.restore();
			return;
		}
		double _max = 0;
		// Min starts at Integer.MAX_VALUE as a double, max at 0.
		double _min = 0x7FFFFFFF;
		for (int i = dmiOffset; i < dmi.length - 1; i++) {
			if (_max < dmi[i][0])
				_max = dmi[i][0];
			if (_max < dmi[i][1])
				_max = dmi[i][1];

			if (_max < dmi[i][2])
				_max = dmi[i][2];

			if (_max < dmi[i][3])
				_max = dmi[i][3];

			if (_min > dmi[i][0])
				_min = dmi[i][0];
			if (_min > dmi[i][1])
				_min = dmi[i][1];

			if (_min > dmi[i][2])
				_min = dmi[i][2];

			if (_min > dmi[i][3])
				_min = dmi[i][3];
		}
		// A flat set of values leaves no range, so the method stops before dividing.
		double max_min = _max - _min;
		if (max_min == 0) {
			canvas.restore();
			return;
		}
		String leftMax = StockChartUtility.formatPrice(_max, 2);
		String leftMid = StockChartUtility.formatPrice((_max + _min) / 2, 2);
		String leftMin = StockChartUtility.formatPrice(_min, 2);

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int dmiHeight = height - (bottom + top);
		int w = mHolder.getKLineWidth();
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = dmiOffset; i < dmi.length - 1; ++i) {
			int _w = w / 2;
			mPaint.setColor(avgsColor[0]);
			int mHeight = top + dmiHeight;

			// Example with min 10, max 50 and 200 px: a value of 30 sits 100 px above the bottom,
			// truncated to int when drawn.
			double dmiHeight1 = mHeight - (dmi[i][0] - _min) * dmiHeight
					/ max_min;
			double dmiHeight2 = mHeight - (dmi[i + 1][0] - _min) * dmiHeight
					/ max_min;
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][1] - _min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][1] - _min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][2] - _min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][2] - _min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[2]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][3] - _min) * dmiHeight 
					/ max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][3] - _min) * dmiHeight 
					/ max_min;
			mPaint.setColor(avgsColor[3]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) (dmiHeight1), term(dmiOffset, i + 1, w, left, _w),
					(int) (dmiHeight2), mPaint);
		}
		
		int index = dmi.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + dmiOffset;
		if (index > dmi.length - 1)
			index = dmi.length - 1;
		
		String[][] texts = { 
				{ "PDI:", StockChartUtility.formatPrice(dmi[index][0], 2) },
				{ "MDI:", StockChartUtility.formatPrice(dmi[index][1], 2) },
				{ "ADX:", StockChartUtility.formatPrice(dmi[index][2], 2)},
				{ "ADXR:", StockChartUtility.formatPrice(dmi[index][3], 2) }};
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	/**
	 * Draws four averages over the candles in model 11. They are scaled to their own min and max,
	 * scanned from the offset to the second-to-last row, not to the candle range, and labels go
	 * through formatPrice with the model's decimal length.
	 */
	private void paintEXPMA(Canvas canvas) {
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		final int dmiOffset = mHolder.getDataModel().getKLineOffset();
		double[][] dmi = mHolder.getEXPMA();
		if (dmi == null) {
			canvas.restore();
			return;
		}
		double _max = 0;
		double _min = 0x7FFFFFFF;
		for (int i = dmiOffset; i < dmi.length - 1; i++) {
			if (_max < dmi[i][0])
				_max = dmi[i][0];
			if (_max < dmi[i][1])
				_max = dmi[i][1];

			if (_max < dmi[i][2])
				_max = dmi[i][2];

			if (_max < dmi[i][3])
				_max = dmi[i][3];

			if (_min > dmi[i][0])
				_min = dmi[i][0];
			if (_min > dmi[i][1])
				_min = dmi[i][1];

			if (_min > dmi[i][2])
				_min = dmi[i][2];

			if (_min > dmi[i][3])
				_min = dmi[i][3];
		}
		double max_min = _max - _min;
		if (max_min == 0) {
			canvas.restore();
			return;
		}
		
		String leftMax = StockChartUtility.formatPrice(_max, mHolder.getDataModel().getmDecimalLen(), 2);
		String leftMid = StockChartUtility.formatPrice((_max + _min) / 2, mHolder.getDataModel().getmDecimalLen(), 2);
		String leftMin = StockChartUtility.formatPrice(_min, mHolder.getDataModel().getmDecimalLen(), 2);
		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int dmiHeight = height - (bottom + top);
		int w = mHolder.getKLineWidth();
		int[] avgsColor = mHolder.getAvgsColors();
		// Same four-line loop as DMI; each segment joins a row's bar centre to the next row's.
		for (int i = dmiOffset; i < dmi.length - 1; ++i) {
			int _w = w / 2;
			mPaint.setColor(avgsColor[0]);
			int mHeight = top + dmiHeight;

			double dmiHeight1 = mHeight - (dmi[i][0] - _min) * dmiHeight
					/ max_min;
			double dmiHeight2 = mHeight - (dmi[i + 1][0] - _min) * dmiHeight
					/ max_min;
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][1] - _min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][1] - _min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][2] - _min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][2] - _min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[2]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][3] - _min) * dmiHeight 
					/ max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][3] - _min) * dmiHeight 
					/ max_min;
			mPaint.setColor(avgsColor[3]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) (dmiHeight1), term(dmiOffset, i + 1, w, left, _w),
					(int) (dmiHeight2), mPaint);
		}
		
		int index = dmi.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + dmiOffset;
		if (index > dmi.length - 1)
			index = dmi.length - 1;
		
		// The four readout values use the model's decimal length and two digits, like the scale
		// labels.
		String[][] texts = { 
				{ "MA1:", StockChartUtility.formatPrice(dmi[index][0], mHolder.getDataModel().getmDecimalLen(), 2) },
				{ "MA2:", StockChartUtility.formatPrice(dmi[index][1], mHolder.getDataModel().getmDecimalLen(), 2) },
				{ "MA3:", StockChartUtility.formatPrice(dmi[index][2], mHolder.getDataModel().getmDecimalLen(), 2)},
				{ "MA4:", StockChartUtility.formatPrice(dmi[index][3], mHolder.getDataModel().getmDecimalLen(), 2)}};
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}

	// 第index根K线中点的横坐标
	private int term(int dmiOffset,int index,int w,int left,int _w){
		// Example: offset 100, index 103, w 8, left 2 and half width 4 give 3*8 + 2 + 4 = 30.
		return(index - dmiOffset) * w + left + _w;
	}
	
	/**
	 * Draws candles and the three ENE bands on one shared scale: the bands' min and max, widened
	 * to include the candle range from the last reset, so both fit. The candle part follows
	 * paintKline but maps against this local range; labels, bands and readout come after it.
	 */
	private void paintENE(Canvas canvas){
		canvas.save();

		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int[][] kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			canvas.restore();
			return;
		}

		int top = getPaddingTop();
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		// 纵坐标方向可画区域的高度
		int usableHeight = this.getHeight() - top - bottom;

		int kLineSize = mHolder.getKLineSize();// 待画线条个数
		int barOffset = mHolder.getDataModel().getKLineOffset();// 偏移index
		int kLineWidth = mHolder.getKLineWidth();

		double[][] ene = mHolder.getENE();
		if (null == ene) {
			canvas.restore();
			return;
		}
		double max = 0;
		// Min starts at Integer.MAX_VALUE and max at 0 before the band scan.
		double min = Integer.MAX_VALUE;
		
		for (int i = barOffset; i < ene.length - 1; i++) {
			
			if (max < ene[i][0])
				max = ene[i][0];
			if (max < ene[i][1])
				max = ene[i][1];
			if (max < ene[i][2])
				max = ene[i][2];

			if (min > ene[i][0])
				min = ene[i][0];
			if (min > ene[i][1])
				min = ene[i][1];
			if (min > ene[i][2])
				min = ene[i][2];
			
		}
		// Widening to the candle range keeps every visible high and low inside the scale.
		if (max < mMaxKDataValue) {
			max = mMaxKDataValue;
		}
		if (min > mMinKDataValue) {
			min = mMinKDataValue;
		}

		double max_min = max - min;
		if (max_min == 0) {
			canvas.restore();
			return;
		}
		
		// 柱体宽度
		float bodyWidth = kLineWidth - Dip.dip1;
		if (bodyWidth < Dip.dip1) {
			bodyWidth = Dip.dip1;
		}
		// 柱体宽度的一半
		float halfBodyWidth = (bodyWidth / 2);

		int defaultKLineWidth = mHolder.getDefaultKLineWidth();

		// 裁切出绘制区域,去掉左右顶部底部的空隙
		canvas.clipRect(left, top, getWidth() - right, getHeight() - bottom);

		int index = 0;
		int endIndex = kLineSize + barOffset;
		if ((kLineSize + barOffset) > kData.length) {
			endIndex = kData.length;
		}
		int[][] highestLowerPrice = (int[][]) Array.newInstance(int.class, 2,
				3);
		index = barOffset;
		int paintTextSize = Dip.dip6;
		if (kLineWidth <= defaultKLineWidth - 3) {
			mPaint.setTextSize(paintTextSize);
		} else if (kLineWidth == defaultKLineWidth) {
			mPaint.setTextSize(paintTextSize + 4);
		} else if (kLineWidth <= defaultKLineWidth + 4) {
			mPaint.setTextSize(paintTextSize + 8);
		} else if (kLineWidth <= defaultKLineWidth + 12) {
			mPaint.setTextSize(paintTextSize + 14);
		} else {
			mPaint.setTextSize(paintTextSize + 18);
		}
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (; index < endIndex; ++index) {
			// 开始绘制柱体
			int rectLeft = (index - barOffset) * kLineWidth + left;
			boolean isRed = (kData[index][1] < kData[index][4]) ? true : false;
			if (index > 0 && kData[index][1] == kData[index][4]) {
				if (kData[index][4] < kData[index - 1][4]) {
					isRed = false;
				} else
					isRed = true;
			}
			int candleColor = isRed ? mHolder.getUpColor()
					: mHolder.getDownColor();
			mPaint.setColor(candleColor);

			int[] topDistances = new int[4];

			for (int i = 0; i < topDistances.length; i++) {
				// Candles here map against the local min and max instead of the fields.
				topDistances[i] = (int) getTopDistance(kData[index][i + 1] - min, max
						- min, top, usableHeight);
			}

			// 画出形态
			if (kData[index][1] != 0) {
				float centreLineWidth = mDipDot6;
				if (defaultKLineWidth - 3 >= kLineWidth) {
					centreLineWidth = mDipDot6;
				} else if (kLineWidth <= defaultKLineWidth + 4) {
					centreLineWidth = Dip.dip1;
				} else if (kLineWidth <= defaultKLineWidth + 8) {
					centreLineWidth = dip1Dot2;
				} else if (kLineWidth == defaultKLineWidth + 10) {
					centreLineWidth = dip1Dot4;
				} else {
					centreLineWidth = dip1Dot6;
				}
				// 绘制高开低收细线
				mPaint.setStrokeWidth(centreLineWidth);// 画线宽度
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[0],
						rectLeft + halfBodyWidth, topDistances[2], mPaint);// 上半部分
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[1],
						rectLeft + halfBodyWidth, topDistances[3], mPaint);// 下半部分
				mPaint.setStrokeWidth(Dip.dip1);// 画线宽度
			}
			// 记录K线中最高的价格和最低的价格,及其坐标位置
			if (highestLowerPrice[0][0] == 0
					|| highestLowerPrice[0][0] >= kData[index][3]) {
				highestLowerPrice[0][0] = kData[index][3];
				highestLowerPrice[0][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[0][2] = topDistances[2];
			}

			if (highestLowerPrice[1][0] == 0
					|| highestLowerPrice[1][0] <= kData[index][2]) {
				highestLowerPrice[1][0] = kData[index][2];
				highestLowerPrice[1][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[1][2] = topDistances[1];
			}

			if (isRed) {// 上涨阳线
				// As in paintKline, a zero open returns from the whole method, so the labels,
				// bands and readout below are skipped too.
				if (kData[index][1] == 0) {// 开盘价为0
					canvas.restore();
					return;
				} else {
					int rectHeight = (int) (topDistances[0] - topDistances[3]);
					if (rectHeight == 0) {
						rectHeight = 1;
					}
					mPaint.setColor(candleColor);
					float minStrokeWidth = Dip.dip1;
					float leftInset = 0;
					float rightInset = 0;
					if (bodyWidth <= minStrokeWidth) {
						mPaint.setStyle(Paint.Style.FILL);
						leftInset = rightInset = 0;
					} else if (bodyWidth - 1 > 0) {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 1;
						rightInset = 1;
					} else {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 0;
						rightInset = 0;
					}
					canvas.drawRect(rectLeft + leftInset, topDistances[3],
							rectLeft + bodyWidth - rightInset,
							topDistances[3] + rectHeight, mPaint);
					mPaint.setStyle(Paint.Style.FILL);
				}
			} else {// 下跌阴线
				if (kData[index][1] == 0) {
					canvas.restore();
					return;
				}
				mPaint.setColor(candleColor);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(rectLeft, topDistances[0], rectLeft
						+ bodyWidth,
						topDistances[3] + 1, mPaint);
			}
		}
	
		// 刻度尺
		String leftMax = StockChartUtility.formatPrice(max, mHolder.getDataModel().getmDecimalLen(), 2);
		String leftMid = StockChartUtility.formatPrice((max +min)/2, mHolder.getDataModel().getmDecimalLen(), 2);
		String leftMin = StockChartUtility.formatPrice(min, mHolder.getDataModel().getmDecimalLen(), 2);
		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);

		
		int width_ = getWidth();
		int height_ = getHeight();
		int left_ = getPaddingLeft();
		int top_ = getPaddingTop() + Dip.dip1;
		int right_ = getPaddingRight();
		int bottom_ = getPaddingBottom() + Dip.dip1;
		// A second clip with one more dip of inset at top and bottom; clipRect intersects it with
		// the first, so the bands stay inside both.
		canvas.clipRect(left_, top_, width_ - right_, height_ - bottom_);

		int dmiHeight = height_ - (bottom_ + top_);
		int w = mHolder.getKLineWidth();
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = barOffset; i < ene.length - 1; ++i) {
			int _w = w / 2;
			mPaint.setColor(avgsColor[0]);
			int mHeight = top_ + dmiHeight;

			// Bands use the same local range as the candles, measured up from top_ + height with
			// the one-dip insets.
			double dmiHeight1 = mHeight - (ene[i][0] - min) * dmiHeight
					/ max_min;
			double dmiHeight2 = mHeight - (ene[i + 1][0] - min) * dmiHeight
					/ max_min;
			canvas.drawLine(term(barOffset, i, w, left_, _w),
					(int) dmiHeight1, term(barOffset, i + 1, w, left_, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (ene[i][1] - min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (ene[i + 1][1] - min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine(term(barOffset, i, w, left_, _w),
					(int) dmiHeight1, term(barOffset, i + 1, w, left_, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (ene[i][2] - min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (ene[i + 1][2] - min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[2]);
			canvas.drawLine(term(barOffset, i, w, left_, _w),
					(int) dmiHeight1, term(barOffset, i + 1, w, left_, _w),
					(int) (dmiHeight2), mPaint);
		}
		// Readout row chosen by the usual screen-index rule, clamped to the last band row.
		int index_ = ene.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index_ = mHolder.getScreenIndex() + barOffset;
		if (index_ > ene.length - 1)
			index_ = ene.length - 1;
		String[][] texts = { 
				{ "UPPER:", StockChartUtility.formatPrice(ene[index_][0], mHolder.getDataModel().getmDecimalLen(), 2) },
				{ "ENE:", StockChartUtility.formatPrice(ene[index_][1], mHolder.getDataModel().getmDecimalLen(), 2) },
				{ "LOWER:", StockChartUtility.formatPrice(ene[index_][2], mHolder.getDataModel().getmDecimalLen(), 2)}};
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		
		canvas.restore();
	}

	/**
	 * Draws five lines, MID, UP1, UP2, DOWN1 and DOWN2, from columns 0 to 4 between their combined
	 * min and max; avgsColors must hold at least five colours.
	 */
	private void paintTaiJi(Canvas canvas){
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		final int dmiOffset = mHolder.getDataModel().getKLineOffset();
		double[][] dmi = mHolder.getTaiJi();
		if (dmi == null) {
			canvas.restore();
			return;
		}
		double _max = 0;
		double _min = 0x7FFFFFFF;
		for (int i = dmiOffset; i < dmi.length - 1; i++) {
			if (_max < dmi[i][0])
				_max = dmi[i][0];
			if (_max < dmi[i][1])
				_max = dmi[i][1];

			if (_max < dmi[i][2])
				_max = dmi[i][2];

			if (_max < dmi[i][3])
				_max = dmi[i][3];
			
			if (_max < dmi[i][4])
				_max = dmi[i][4];

			if (_min > dmi[i][0])
				_min = dmi[i][0];
			if (_min > dmi[i][1])
				_min = dmi[i][1];

			if (_min > dmi[i][2])
				_min = dmi[i][2];

			if (_min > dmi[i][3])
				_min = dmi[i][3];
			
			if (_min > dmi[i][4])
				_min = dmi[i][4];
		}
		double max_min = _max - _min;
		if (max_min == 0) {
			canvas.restore();
			return;
		}
		
		// Labels and readout both use the model's decimal and real lengths.
		String leftMax = StockChartUtility.formatPrice(_max,mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
		
		String leftMid = StockChartUtility.formatPrice((_max + _min) / 2,mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());

		String leftMin = StockChartUtility.formatPrice(_min,mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());

		paintRightPart(Dip.dip1, Dip.dip1, canvas,leftMax,leftMid,leftMin);
		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop() + Dip.dip1;
		int right = getPaddingRight();
		int bottom = getPaddingBottom() + Dip.dip1;
		canvas.clipRect(left, top, width - right, height - bottom);

		int dmiHeight = height - (bottom + top);
		int w = mHolder.getKLineWidth();
		int[] avgsColor = mHolder.getAvgsColors();
		for (int i = dmiOffset; i < dmi.length - 1; ++i) {
			int _w = w / 2;
			mPaint.setColor(avgsColor[0]);
			int mHeight = top + dmiHeight;

			double dmiHeight1 = mHeight - (dmi[i][0] - _min) * dmiHeight
					/ max_min;
			double dmiHeight2 = mHeight - (dmi[i + 1][0] - _min) * dmiHeight
					/ max_min;
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][1] - _min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][1] - _min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[1]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][2] - _min) * dmiHeight / max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][2] - _min) * dmiHeight
					/ max_min;
			mPaint.setColor(avgsColor[2]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) dmiHeight1, term(dmiOffset, i + 1, w, left, _w),
					(int) dmiHeight2, mPaint);

			dmiHeight1 = mHeight - (dmi[i][3] - _min) * dmiHeight 
					/ max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][3] - _min) * dmiHeight 
					/ max_min;
			mPaint.setColor(avgsColor[3]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) (dmiHeight1), term(dmiOffset, i + 1, w, left, _w),
					(int) (dmiHeight2), mPaint);
			
			dmiHeight1 = mHeight - (dmi[i][4] - _min) * dmiHeight 
					/ max_min;
			dmiHeight2 = mHeight - (dmi[i + 1][4] - _min) * dmiHeight 
					/ max_min;
			mPaint.setColor(avgsColor[4]);
			canvas.drawLine(term(dmiOffset, i, w, left, _w),
					(int) (dmiHeight1), term(dmiOffset, i + 1, w, left, _w),
					(int) (dmiHeight2), mPaint);
		}
		
		int index = dmi.length - 1;
		if (mHolder.getScreenIndex() != -1)
			index = mHolder.getScreenIndex() + dmiOffset;
		if (index > dmi.length - 1)
			index = dmi.length - 1;
		
		String[][] texts = { 
				{ "MID:", StockChartUtility.formatPrice(dmi[index][0], mHolder.getDataModel().getmDecimalLen(),mHolder.getDataModel().getmRealLen())},
				{ "UP1:", StockChartUtility.formatPrice(dmi[index][1], mHolder.getDataModel().getmDecimalLen(),mHolder.getDataModel().getmRealLen()) },
				{ "UP2:", StockChartUtility.formatPrice(dmi[index][2], mHolder.getDataModel().getmDecimalLen(),mHolder.getDataModel().getmRealLen())},
				{ "DOWN1:", StockChartUtility.formatPrice(dmi[index][3], mHolder.getDataModel().getmDecimalLen(),mHolder.getDataModel().getmRealLen())},
				{ "DOWN2:", StockChartUtility.formatPrice(dmi[index][4], mHolder.getDataModel().getmDecimalLen(),mHolder.getDataModel().getmRealLen())}};
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, avgsColor);
		canvas.restore();
	}
	
	/**
	 * Draws candles as paintKline does and marks two signal columns: S at the top when T1 is below
	 * T2 on this row and equalled it on the previous row, B at the bottom when they are equal now
	 * and T1 was below T2 before. The signal array must have one row per K data row, otherwise
	 * nothing is drawn.
	 */
	private void paintBS(Canvas canvas){
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int[][] kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			canvas.restore();
			return;
		}
		double[][] bs = mHolder.getBS();
		if (bs==null||bs.length!=kData.length) {
			canvas.restore();
			return;
		}
		
		int top = getPaddingTop();
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		
		int height = this.getHeight();

		// 纵坐标方向可画区域的高度
		int usableHeight = height - top - bottom;
		int kLineSize = mHolder.getKLineSize();// 待画线条个数
		int barOffset = mHolder.getDataModel().getKLineOffset();// 偏移index
		int kLineWidth = mHolder.getKLineWidth();
		// 柱体宽度
		float bodyWidth = kLineWidth - Dip.dip1;
		if (bodyWidth < Dip.dip1) {
			bodyWidth = Dip.dip1;
		}
		// 柱体宽度的一半
		float halfBodyWidth = (bodyWidth / 2);
		
		int defaultKLineWidth = mHolder.getDefaultKLineWidth();
		
		// 裁切出绘制区域,去掉左右顶部底部的空隙
		canvas.clipRect(left, top, getWidth() - right, getHeight() - bottom);
		
		int index = 0;
		int endIndex = kLineSize + barOffset;
		if ((kLineSize + barOffset) > kData.length) {
			endIndex = kData.length;
		}
		int[][] highestLowerPrice = (int[][]) Array.newInstance(int.class, 2,
				3);
		index = barOffset;
		int paintTextSize = Dip.dip6;
		if (kLineWidth <= defaultKLineWidth - 3) {
			mPaint.setTextSize(paintTextSize);
		} else if (kLineWidth == defaultKLineWidth) {
			mPaint.setTextSize(paintTextSize + 4);
		} else if (kLineWidth <= defaultKLineWidth + 4) {
			mPaint.setTextSize(paintTextSize + 8);
		} else if (kLineWidth <= defaultKLineWidth + 12) {
			mPaint.setTextSize(paintTextSize + 14);
		} else {
			mPaint.setTextSize(paintTextSize + 18);
		}
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (; index < endIndex; ++index) {
			double s1 = bs[index][0];
			double s2 = bs[index][1];
			// Row 0 has no previous row, so it compares with itself; s3 equals s1 and s4 equals
			// s2, which rules out both S and B there.
			double s3 = s1;
			double s4 = s2;
			if (index >= 1) {
				s3 = bs[index - 1][0];
				s4 = bs[index - 1][1];
			}
			// 开始绘制柱体
			int rectLeft = (index - barOffset) * kLineWidth + left;
			boolean isRed = (kData[index][1] < kData[index][4]) ? true : false;
			if (index > 0 && kData[index][1] == kData[index][4]) {
				if (kData[index][4] < kData[index - 1][4]) {
					isRed = false;
				} else
					isRed = true;
			}
			int candleColor = isRed ? mHolder.getUpColor()
					: mHolder.getDownColor();
			mPaint.setColor(candleColor);

			int[] topDistances = new int[4];

			for (int i = 0; i < topDistances.length; i++) {
				topDistances[i] = (int) getTopDistance(kData[index][i + 1] - mMinKDataValue, mMaxKDataValue
						- mMinKDataValue, top, usableHeight);
			}

			// 画出形态
			if (kData[index][1] != 0) {
				float centreLineWidth = mDipDot6;
				if (defaultKLineWidth - 3 >= kLineWidth) {
					centreLineWidth = mDipDot6;
				} else if (kLineWidth <= defaultKLineWidth + 4) {
					centreLineWidth = Dip.dip1;
				} else if (kLineWidth <= defaultKLineWidth + 8) {
					centreLineWidth = dip1Dot2;
				} else if (kLineWidth == defaultKLineWidth + 10) {
					centreLineWidth = dip1Dot4;
				} else {
					centreLineWidth = dip1Dot6;
				}
				// 绘制高开低收细线
				mPaint.setStrokeWidth(centreLineWidth);// 画线宽度
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[0],
						rectLeft + halfBodyWidth, topDistances[2], mPaint);// 上半部分
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[1],
						rectLeft + halfBodyWidth, topDistances[3], mPaint);// 下半部分
				mPaint.setStrokeWidth(Dip.dip1);// 画线宽度
			}
			// 记录K线中最高的价格和最低的价格,及其坐标位置
			if (highestLowerPrice[0][0] == 0
					|| highestLowerPrice[0][0] >= kData[index][3]) {
				highestLowerPrice[0][0] = kData[index][3];
				highestLowerPrice[0][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[0][2] = topDistances[2];
			}

			if (highestLowerPrice[1][0] == 0
					|| highestLowerPrice[1][0] <= kData[index][2]) {
				highestLowerPrice[1][0] = kData[index][2];
				highestLowerPrice[1][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[1][2] = topDistances[1];
			}

			if (isRed) {// 上涨阳线
				if (kData[index][1] == 0) {// 开盘价为0
					canvas.restore();
					return;
				} else {
					int rectHeight = (int) (topDistances[0] - topDistances[3]);
					if (rectHeight == 0) {
						rectHeight = 1;
					}
					mPaint.setColor(candleColor);
					float minStrokeWidth = Dip.dip1;
					float leftInset = 0;
					float rightInset = 0;
					if (bodyWidth <= minStrokeWidth) {
						mPaint.setStyle(Paint.Style.FILL);
						leftInset = rightInset = 0;
					} else if (bodyWidth - 1 > 0) {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 1;
						rightInset = 1;
					} else {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 0;
						rightInset = 0;
					}
					canvas.drawRect(rectLeft + leftInset, topDistances[3],
							rectLeft + bodyWidth - rightInset,
							topDistances[3] + rectHeight, mPaint);
					mPaint.setStyle(Paint.Style.FILL);
				}
			} else {// 下跌阴线
				if (kData[index][1] == 0) {
					canvas.restore();
					return;
				}
				mPaint.setColor(candleColor);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(rectLeft, topDistances[0], rectLeft
						+ bodyWidth,
						topDistances[3] + 1, mPaint);
			}
			// The S baseline sits one glyph height below the view's top edge, ignoring padding,
			// while B sits on the bottom of the usable area. Drawing a marker changes mPaint's
			// text size and alignment for the rest of the pass.
			if(s1<s2&&s3==s4){
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(mTextSize);
				mPaint.setColor(Color.BLACK);
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.getTextBounds("S", 0, 1, this.mRect);
				int txH = mRect.height();
				canvas.drawText("S", rectLeft, 0 + txH, mPaint);
			}else if(s1==s2&&s3<s4){
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(mTextSize);
				mPaint.setColor(Color.BLACK);
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.getTextBounds("B", 0, 1, this.mRect);
				canvas.drawText("B", rectLeft, (top + usableHeight), mPaint);
			}
		}
		int[] colors = mHolder.getAvgsColors();
		// Screen index i and readout row j follow the same offset-and-clamp rule as the other
		// painters.
		int i = mHolder.getScreenIndex();
		int j = bs.length - 1;
		if (i != -1)
			j = i + barOffset;
		if (j > bs.length - 1)
			j = bs.length - 1;
		String[][] texts = { { "T1:",
				StockChartUtility.formatPrice(bs[j][0], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
				{ "T2:",
				StockChartUtility.formatPrice(bs[j][1], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())
				} };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, colors);
		canvas.restore();
	}
	
	/**
	 * Same drawing as paintBS, reading its two signal columns from the holder's CPS series
	 * instead.
	 */
	private void paintCPS(Canvas canvas){
		canvas.save();
		if (mHolder.getDataModel() == null) {
			canvas.restore();
			return;
		}
		int[][] kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			canvas.restore();
			return;
		}
		double[][] bs = mHolder.getCPS();
		// Row counts must match so each signal row lines up with its candle.
		if (bs==null||bs.length!=kData.length) {
			canvas.restore();
			return;
		}
		
		int top = getPaddingTop();
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		
		int height = this.getHeight();

		// 纵坐标方向可画区域的高度
		int usableHeight = height - top - bottom;
		int kLineSize = mHolder.getKLineSize();// 待画线条个数
		int barOffset = mHolder.getDataModel().getKLineOffset();// 偏移index
		int kLineWidth = mHolder.getKLineWidth();
		// 柱体宽度
		float bodyWidth = kLineWidth - Dip.dip1;
		if (bodyWidth < Dip.dip1) {
			bodyWidth = Dip.dip1;
		}
		// 柱体宽度的一半
		float halfBodyWidth = (bodyWidth / 2);
		
		int defaultKLineWidth = mHolder.getDefaultKLineWidth();
		
		// 裁切出绘制区域,去掉左右顶部底部的空隙
		canvas.clipRect(left, top, getWidth() - right, getHeight() - bottom);
		
		int index = 0;
		int endIndex = kLineSize + barOffset;
		if ((kLineSize + barOffset) > kData.length) {
			endIndex = kData.length;
		}
		int[][] highestLowerPrice = (int[][]) Array.newInstance(int.class, 2,
				3);
		index = barOffset;
		int paintTextSize = Dip.dip6;
		if (kLineWidth <= defaultKLineWidth - 3) {
			mPaint.setTextSize(paintTextSize);
		} else if (kLineWidth == defaultKLineWidth) {
			mPaint.setTextSize(paintTextSize + 4);
		} else if (kLineWidth <= defaultKLineWidth + 4) {
			mPaint.setTextSize(paintTextSize + 8);
		} else if (kLineWidth <= defaultKLineWidth + 12) {
			mPaint.setTextSize(paintTextSize + 14);
		} else {
			mPaint.setTextSize(paintTextSize + 18);
		}
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (; index < endIndex; ++index) {
			double s1 = bs[index][0];
			double s2 = bs[index][1];
			double s3 = s1;
			double s4 = s2;
			if (index >= 1) {
				s3 = bs[index - 1][0];
				s4 = bs[index - 1][1];
			}
			// 开始绘制柱体
			int rectLeft = (index - barOffset) * kLineWidth + left;
			boolean isRed = (kData[index][1] < kData[index][4]) ? true : false;
			if (index > 0 && kData[index][1] == kData[index][4]) {
				if (kData[index][4] < kData[index - 1][4]) {
					isRed = false;
				} else
					isRed = true;
			}
			int candleColor = isRed ? mHolder.getUpColor()
					: mHolder.getDownColor();
			mPaint.setColor(candleColor);

			int[] topDistances = new int[4];

			for (int i = 0; i < topDistances.length; i++) {
				topDistances[i] = (int) getTopDistance(kData[index][i + 1] - mMinKDataValue, mMaxKDataValue
						- mMinKDataValue, top, usableHeight);
			}

			// 画出形态
			if (kData[index][1] != 0) {
				float centreLineWidth = mDipDot6;
				if (defaultKLineWidth - 3 >= kLineWidth) {
					centreLineWidth = mDipDot6;
				} else if (kLineWidth <= defaultKLineWidth + 4) {
					centreLineWidth = Dip.dip1;
				} else if (kLineWidth <= defaultKLineWidth + 8) {
					centreLineWidth = dip1Dot2;
				} else if (kLineWidth == defaultKLineWidth + 10) {
					centreLineWidth = dip1Dot4;
				} else {
					centreLineWidth = dip1Dot6;
				}
				// 绘制高开低收细线
				mPaint.setStrokeWidth(centreLineWidth);// 画线宽度
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[0],
						rectLeft + halfBodyWidth, topDistances[2], mPaint);// 上半部分
				canvas.drawLine(rectLeft + halfBodyWidth, topDistances[1],
						rectLeft + halfBodyWidth, topDistances[3], mPaint);// 下半部分
				mPaint.setStrokeWidth(Dip.dip1);// 画线宽度
			}
			// 记录K线中最高的价格和最低的价格,及其坐标位置
			if (highestLowerPrice[0][0] == 0
					|| highestLowerPrice[0][0] >= kData[index][3]) {
				highestLowerPrice[0][0] = kData[index][3];
				highestLowerPrice[0][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[0][2] = topDistances[2];
			}

			if (highestLowerPrice[1][0] == 0
					|| highestLowerPrice[1][0] <= kData[index][2]) {
				highestLowerPrice[1][0] = kData[index][2];
				highestLowerPrice[1][1] = (int) (rectLeft + halfBodyWidth);
				highestLowerPrice[1][2] = topDistances[1];
			}

			if (isRed) {// 上涨阳线
				if (kData[index][1] == 0) {// 开盘价为0
					canvas.restore();
					return;
				} else {
					int rectHeight = (int) (topDistances[0] - topDistances[3]);
					if (rectHeight == 0) {
						rectHeight = 1;
					}
					mPaint.setColor(candleColor);
					float minStrokeWidth = Dip.dip1;
					float leftInset = 0;
					float rightInset = 0;
					if (bodyWidth <= minStrokeWidth) {
						mPaint.setStyle(Paint.Style.FILL);
						leftInset = rightInset = 0;
					} else if (bodyWidth - 1 > 0) {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 1;
						rightInset = 1;
					} else {
						mPaint.setStyle(Paint.Style.STROKE);
						leftInset = 0;
						rightInset = 0;
					}
					canvas.drawRect(rectLeft + leftInset, topDistances[3],
							rectLeft + bodyWidth - rightInset,
							topDistances[3] + rectHeight, mPaint);
					mPaint.setStyle(Paint.Style.FILL);
				}
			} else {// 下跌阴线
				if (kData[index][1] == 0) {
					canvas.restore();
					return;
				}
				mPaint.setColor(candleColor);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(rectLeft, topDistances[0], rectLeft
						+ bodyWidth,
						topDistances[3] + 1, mPaint);
			}
			// Marker rules match paintBS: S for below-after-equal, B for equal-after-below.
			if(s1<s2&&s3==s4){
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(mTextSize);
				mPaint.setColor(Color.BLACK);
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.getTextBounds("S", 0, 1, this.mRect);
				int txH = mRect.height();
				canvas.drawText("S", rectLeft, 0 + txH, mPaint);
			}else if(s1==s2&&s3<s4){
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(mTextSize);
				mPaint.setColor(Color.BLACK);
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.getTextBounds("B", 0, 1, this.mRect);
				canvas.drawText("B", rectLeft, (top + usableHeight), mPaint);
			}
		}
		int[] colors = mHolder.getAvgsColors();
		int i = mHolder.getScreenIndex();
		int j = bs.length - 1;
		if (i != -1)
			j = i + barOffset;
		if (j > bs.length - 1)
			j = bs.length - 1;
		String[][] texts = { { "T1:",
				StockChartUtility.formatPrice(bs[j][0], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
				{ "T2:",
				StockChartUtility.formatPrice(bs[j][1], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())
				} };
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(texts, colors);
		canvas.restore();
	}
	/**
	 * Draws the frame and a dotted middle line with a 2 px stroke, then restores the previous
	 * stroke width. Portrait draws the top and bottom edges, landscape a full rectangle; both then
	 * add the left and right edges.
	 */
	@Override
	protected void paintBackground(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int top = getPaddingTop();
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();

		// A zero padding is replaced by 1 px so the 2 px frame lines, which are centred on their
		// coordinates, are not half outside the view.
		if (left == 0)
			left = 1;
		if (right == 0)
			right = 1;

		// draw the border and sep lines of left part
		canvas.save();

		mPaint.setColor(mLineCol);
		mPaint.setStyle(Paint.Style.STROKE);

		float backstrokewidth = mPaint.getStrokeWidth();
		mPaint.setStrokeWidth(2.0f);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏只画上下边框
			canvas.drawLine(left, top, width - right, top, mPaint);
			canvas.drawLine(left, height - bottom, width - right, height
					- bottom, mPaint);

		} else {
			// 横屏画完整边框
			canvas.drawRect(left, top, width - right, height - bottom, mPaint);
		}

		// the right bar
		canvas.drawLine(width - right, top, width - right, height - bottom,
				mPaint);

		// left bar
		canvas.drawLine(left, top, left, height - bottom, mPaint);

		// draw center lines
		int topHalo = top + (height - top - bottom) / 2;
		// One 1 px dash every 6 px along the vertical middle: with left 1, dashes start at x 7,
		// 13, 19 and so on up to the right edge.
		for (int recentX = left + 6; recentX < width - right; recentX += 6) {
			// a point
			canvas.drawLine((float) (recentX), (float) topHalo,
					(float) (recentX + 1), (float) topHalo, this.mPaint);
		}
		mPaint.setStrokeWidth(backstrokewidth);
		canvas.restore();

	}

	/**
	 * Recomputes the candle scale over the visible window, then requests a redraw. The fields are
	 * reset to their sentinels first, so with no data model or no K data they stay at them.
	 */
	public void resetMaxMinKdataValue() {
		mMaxKDataValue = Integer.MIN_VALUE;
		mMinKDataValue = Integer.MAX_VALUE;

		if (mHolder.getDataModel() == null)
			return;

		int kDataSize = mHolder.getKLineSize();
		int kDataOffset = mHolder.getDataModel().getKLineOffset();

		int kDataIndex;
		int[][] kData = mHolder.getDataModel().getKData();
		if (null == kData) {
			return;
		}

		// Visible window: rows from the offset up to the offset plus the bar count, clamped to the
		// data length.
		int endIndex = (kDataSize + kDataOffset);
		if (endIndex > kData.length) {
			endIndex = kData.length;
		}
		// BOLL指标时,把BOLL线的值也计入最大最小值
		int[][] bd = mHolder.getBoll();
		kDataIndex = kDataOffset;
		for (; kDataIndex < endIndex; ++kDataIndex) {
			if (kData[kDataIndex][2] > mMaxKDataValue) {
				mMaxKDataValue = kData[kDataIndex][2];
			}
			if (kData[kDataIndex][3] < mMinKDataValue) {
				mMinKDataValue = kData[kDataIndex][3];
			}

			// A high of 0 is replaced by the close in the model's own array, after this row's max
			// check, so later draws and scans see the close as the high.
			if (kData[kDataIndex][2] == 0) {
				kData[kDataIndex][2] = kData[kDataIndex][4];
			}
			// In BOLL mode the bands, which are at ten times price units, are divided by 10 and
			// folded into the range; a zero band value is left out of the minimum.
			if (mHolder.getIndexModel() == 7) {
				if (bd != null && kDataIndex < bd.length) {
					for (int j = 0; j < 3; j++) {
						if (mMaxKDataValue < bd[kDataIndex][j] / 10) {
							mMaxKDataValue = bd[kDataIndex][j] / 10;
						}
						if (mMinKDataValue > bd[kDataIndex][j] / 10
								&& bd[kDataIndex][j] != 0) {
							mMinKDataValue = bd[kDataIndex][j] / 10;
						}
					}
				}
			}

		}

		// Keeps the span at least 4 so getTopDistance never divides by zero: highs and lows all at
		// 1000 give a min of 996. With an empty window max stays Integer.MIN_VALUE and min becomes
		// 4 below it, which fits because the fields are long.
		if (mMaxKDataValue - mMinKDataValue < 4) {
			mMinKDataValue = mMaxKDataValue - 4;
		}
		invalidate();
	}

	/**
	 * Recomputes the volume scale from the volume array over the visible window, clamped by the K
	 * data length, then requests a redraw. With no data model or no volume array it returns before
	 * touching mMaxKVolValue, keeping the previous value.
	 */
	public void resetMaxKVolDataValue() {
		if (mHolder.getDataModel() == null)
			return;
		long[] kData = mHolder.getDataModel().getKVolData();
		int[][] kData2 = mHolder.getDataModel().getKData();
		if (null == kData) {
			return;
		}
		mMaxKVolValue = 0;
		int kDataSize = mHolder.getKLineSize();
		int kDataOffset = mHolder.getDataModel().getKLineOffset();
		int kDataIndex;
		int endIndex = kDataSize + kDataOffset;
		if (endIndex > kData2.length) {
			endIndex = kData2.length;
		}
		kDataIndex = kDataOffset;
		for (; kDataIndex < endIndex; ++kDataIndex) {
			if (kData[kDataIndex] > mMaxKVolValue) {
				mMaxKVolValue = kData[kDataIndex];
			}
		}
		// A floor of 2 keeps the scale and the half label nonzero: an all-zero window prints 2, 1
		// and 0.
		if (mMaxKVolValue < 2) {
			mMaxKVolValue = 2;
		}
		invalidate();
	}

	/**
	 * Refreshes all three scales in order: volume, candles, then heat. The heat block resets
	 * mMaxRedu to 0 and raises it only when the model has a heat series.
	 */
	public void resetMaxMinValue() {
		resetMaxKVolDataValue();
		resetMaxMinKdataValue();
		{
			mMaxRedu = 0;
			double[][] kData = mHolder.getDataModel().getRedu();
			if (null != kData) {
				int kDataSize = mHolder.getKLineSize();
				int kDataOffset = mHolder.getDataModel().getKLineOffset();
				int kDataIndex;
				int endIndex = kDataSize + kDataOffset;
				if (endIndex > kData.length) {
					endIndex = kData.length;
				}
				kDataIndex = kDataOffset;
				for (; kDataIndex < endIndex; ++kDataIndex) {
					if (kData[kDataIndex][0] > mMaxRedu) {
						mMaxRedu = kData[kDataIndex][0];
					}
				}
				// Floor at 100: a window whose largest heat value is 37.5 still scales against
				// 100, so its bars use at most 37.5% of the height.
				if (mMaxRedu < 100) {
					mMaxRedu = 100;
				}
			}
		}
	}

}
