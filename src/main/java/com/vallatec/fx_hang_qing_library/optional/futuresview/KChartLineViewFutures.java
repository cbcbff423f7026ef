/*
 * Draws a futures candlestick chart on top of its base chart view: a dashed grid, one candle per
 * visible bar, price-axis labels on the left or in a right-hand column, and a horizontal line with
 * a tag at the latest price. Bars come from mHolder's data model as int rows whose indices 1 to 4
 * hold open, high, low and close, scaled to integers by the model's decimal length.
 * resetMaxMinValue must run after the data or the visible window changes, because every y position
 * goes through getTopDistance using the min and max it stores. onDraw draws the candles first,
 * then the axis labels and price tag over them, then asks the holder to refresh its detail
 * display.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * k线蜡烛图
 */
public class KChartLineViewFutures extends KChartStockChartBaseViewFutures {



	public KChartLineViewFutures(Context context) {
		super(context);
	}

	public KChartLineViewFutures(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KChartLineViewFutures(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化操作
	 */
	@Override
	protected void init() {
		super.init();
		// Software layer so that the dashed path effect used by the grid renders the same way on
		// every device.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Runs while mHolder may still be unset, in which case the day colour is chosen.
		readLookFaceColor();
		mBottomInnerPadding = Dip.dip5;
		mTextSize = FunctionHelper.sp2pxInt(12);
		mTextSizeReal = FunctionHelper.sp2pxInt(9);

		// Density-scaled stroke widths, computed once here and picked by bar width in paintKline.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();// 获得dm
		mDip6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
		mDipDot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
		mDip1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
		mDip1Dot2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, displayMetrics);
		mDip1Dot4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, displayMetrics);
		mDip1Dot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, displayMetrics);
	}

	/**
	 * 背景
	 * @param canvas
	 */
	@Override
	protected void paintBackground(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int paddingTop = getPaddingTop();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		// A zero padding is raised to 1 px so the 2 px border stroke is not half clipped at the
		// view edge.
		if (paddingLeft == 0){
			paddingLeft = 1;
		}
		if (paddingRight == 0){
			paddingRight = 1;
		}

		canvas.save();

		mPaint.setColor(mLineCol);
		mPaint.setStyle(Style.STROKE);
		// The caller's stroke width is saved here and put back near the end, since mPaint is
		// shared with the other paint methods.
		float strokeWidth = mPaint.getStrokeWidth();
		mPaint.setStrokeWidth(2);
		int orientation = getResources().getConfiguration().orientation;
		// Portrait draws only the top and bottom borders; landscape draws the full rectangle. Both
		// then add the left border.
		if(orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			canvas.drawLine(paddingLeft, paddingTop, width - paddingRight,
					paddingTop, mPaint);// 上边框

			canvas.drawLine(paddingLeft, height - paddingBottom, width
					- paddingRight, height - paddingBottom, mPaint);// 下边框
		}
		else
		{
			canvas.drawRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom, mPaint);
		}


		canvas.drawLine(paddingLeft, paddingTop, paddingLeft, height
				- paddingBottom, mPaint);// 左边框

		// The grid height leaves out mBottomInnerPadding, the same space onDraw adds to the bottom
		// padding for candles, so the grid lines match the candle area.
		int subHeight = height - mBottomInnerPadding - paddingTop
				- paddingBottom;
		int subLineHeight = subHeight / 4; // 25%

		// 划线 分成4线 实际有3条内部的线
		mPaint.setStrokeWidth(1);
		// Three dashed lines at 25%, 50% and 75% of the grid height; the top and bottom edges are
		// the border lines.
		for (int i = 1; i <= 3; i++) {
			mPaint.setPathEffect(EFFECT);
			int startY = subLineHeight * i + paddingTop;
			canvas.drawLine(paddingLeft, startY, width - paddingRight, startY,
					mPaint);
		}


		int lineCount = 5; // 拆分5线

		int rightPartWidth = mHolder != null?mHolder.mRightNumber:0;

		// With a right-hand price column the width is split into 3.4 parts instead of 4. Example:
		// width 400, column 60, paddings 1 and 1 give 338 / 3.4 ≈ 99.4 px between vertical lines.
		float subLineWidth1 = (width  - rightPartWidth - paddingLeft - paddingRight) / ((float)(lineCount - 1) - 0.6f);

		// No right-hand column: the plain 4-way split is used.
		if (mHolder.mRightNumber == 0)
		{
			rightPartWidth =  mHolder != null?mHolder.mRightNumber:0;
			subLineWidth1 = (width - rightPartWidth - paddingLeft - paddingRight) / (float)(lineCount - 1);
		}

        // 内部竖线共 lineCount - 2 条
		for (int i = 1; i < lineCount - 1; i++) {
			float startX = paddingLeft + subLineWidth1 * i;
			mPaint.setPathEffect(EFFECT);
			canvas.drawLine(startX, paddingTop, startX, height
					- paddingBottom, mPaint);
		}

		// The dash effect is cleared so the separator below and later users of mPaint draw solid
		// lines.
		mPaint.setPathEffect(null);
		// Uses this view's own mRightNumber, not the holder's, to draw a 2 px separator to the
		// left of the price column.
		if (mRightNumber > 0)
		{
			mPaint.setStrokeWidth(2);
			canvas.drawLine(width - paddingRight - mRightNumber, paddingTop, width - paddingRight - mRightNumber, height - paddingBottom, mPaint);
		}

		
		mPaint.setStrokeWidth(strokeWidth);
		
		canvas.restore();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if(mHolder.getDataModel() != null)
		{
			int[][] kData = mHolder.getDataModel().getKData();
			if (kData != null && kData.length > 0)
			{
				int paddingLeft = getPaddingLeft();
				int paddingRight = getPaddingRight();
				// Zero padding becomes 2 px here, wider than the 1 px used for the background.
				if (paddingLeft == 0){
					paddingLeft = 2;
				}
				if (paddingRight == 0){
					paddingRight = 2;
				}
				int paddingTop2 = getPaddingTop();
				// Candles stop mBottomInnerPadding above the bottom, the same space left under the
				// grid in paintBackground.
				int paddingBottom2 = getPaddingBottom() + mBottomInnerPadding;
				// Order matters: candles first, so the axis labels and the current-price tag in
				// paintRightPart are drawn on top.
				paintKline(paddingLeft, paddingTop2, paddingRight, paddingBottom2, canvas);
				paintRightPart(paddingTop2, paddingBottom2, canvas);
				mHolder.displayIndexDetailByScreenIndex();
			}
		}
		canvas.restore();
	}

	
	
	/**
	 * 画BOLL线
	 * 
	 * @param canvas
	 */
	private void paintBoll(int paddingLeft, int paddingTop, int paddingRight,
			int paddingBottom, Canvas canvas) {
		
		canvas.save();
		if(mHolder.getDataModel() != null)
		{
		int[][] kData = mHolder.getDataModel().getKData();
		if (kData == null) {
			canvas.restore();
			return;
		}
		int[][] boll = mHolder.getBoll();
		if (boll == null) {
			return;
		}
		
		// The three bands take the first three moving-average colours from the holder.
		int[] mBOLLColor = {mHolder.getAvgsColors()[0],mHolder.getAvgsColors()[1],mHolder.getAvgsColors()[2]};
		
		// Clipping keeps line segments that reach past the visible window inside the chart area.
		canvas.clipRect(paddingLeft, paddingTop, getWidth() - paddingRight,
				getHeight() - paddingBottom);
		int startIndex = mHolder.getDataModel().getKLineOffset();
		int kLineWidth = mHolder.getKLineWidth();		
		int bollbullinsCount = 3;
		int subHeight = getHeight() - paddingTop
				- paddingBottom;

		for (int j = 0; j < bollbullinsCount; j++)
		{
            // Band values start at bar 25, so lines are drawn only when there are at least 26
            // bars.
            if (kData.length >= 26) {
                mPaint.setColor(mBOLLColor[j]);
                int bollStart = Math.max(startIndex, 25);
                if (bollStart <= boll.length && bollStart >= 0) {
                    int beginX0 = (int) (paddingLeft + (bollStart - startIndex) * kLineWidth + kLineWidth / 2);
                    // Band values are scaled 10 times the bar prices, so the minimum and the range
                    // are multiplied by 10 to map them onto the same vertical scale.
                    int beginY0 = getTopDistance((long) (boll[bollStart][j] - this.mMinKDataValue * 10L), (long) (mMaxKDataValue - this.mMinKDataValue) * 10L, paddingTop, subHeight);

                    for (int i = bollStart; i < boll.length; i++)
                    {
                        int pointY1 = getTopDistance((long) (boll[i][j] - this.mMinKDataValue * 10L), (long) (mMaxKDataValue - this.mMinKDataValue) * 10L, paddingTop, subHeight);
                        int pointX1 = (int) (paddingLeft + (i - startIndex) * kLineWidth + kLineWidth / 2);
                        // A non-positive band value is not drawn, but it still becomes the start
                        // of the next segment.
                        if (boll[i][j] > 0) {
                            canvas.drawLine(beginX0, beginY0, pointX1, pointY1, mPaint);
                        }
                        beginX0 = pointX1;
                        beginY0 = pointY1;
                    }
                }

            }
		}
		
		// The legend shows the bar under the touch index when one is set (not -1), otherwise the
		// last band value, clamped to the array end.
		int displayIndex = mHolder.getScreenIndex();
		int dataCount = boll.length -1;
		if (displayIndex != -1) {
			dataCount = displayIndex + startIndex;
		}
		if (dataCount > boll.length - 1) {
			dataCount = boll.length - 1;
		}
		
		String[][] strs = {
				{ "MID:", StockChartUtility.formatPrice(boll[dataCount][0], 3)},
				{ "UPP:", StockChartUtility.formatPrice(boll[dataCount][1], 3)},
				{ "LOW:", StockChartUtility.formatPrice(boll[dataCount][2], 3)} };
		
		// Hands the label and value pairs with their colours to the holder, which shows them
		// outside this canvas.
		mHolder.displayMiddleLayoutIndexDetailByScreenIndex(strs, mBOLLColor);
		}
		canvas.restore();
	}
	
	
	private void paintMALine(int paddingLeft, int paddingTop, int paddingRight,
			int paddingBottom, Canvas canvas) {
		canvas.save();
		if(mHolder.getDataModel() != null)
		{
		int[][] kData = mHolder.getDataModel().getKData();
		if (kData == null) {
			canvas.restore();
			return;
		}
		int displayCount = mHolder.getKLineSize();
		int startIndex = mHolder.getDataModel().getKLineOffset();
		
		int kLineWidth = mHolder.getKLineWidth();		
		int[] MAArray = mHolder.getMAs();
		long[][] avgPrices = mHolder.getAvgPrice();
		// One line per moving-average period; MAArray, avgPrices columns and the colour array
		// share the same index j.
		int maCount = MAArray.length;
		int[] mMAColor = mHolder.getAvgsColors();
		int subHeight = getHeight() - paddingTop
				- paddingBottom;
		if (avgPrices == null) {
			return;
		}
		canvas.clipRect(paddingLeft, paddingTop, getWidth() - paddingRight,
				getHeight() - paddingBottom);
		for (int j = 0; j < maCount; j++) {
			if (kData.length >= MAArray[j]) {
				mPaint.setColor(mMAColor[j]);
				// An average of period N first exists at bar N-1, so drawing starts at that bar or
				// at the window start, whichever is later. Example: period 10, offset 3 → start at
				// bar 9.
				int maStart = Math.max(startIndex, MAArray[j] - 1);
				// When that start is past the stored averages, this line and every later entry of
				// MAArray are skipped.
				if (maStart >= avgPrices.length)
				{
					break;
				}
				int beginX0 = (int) (paddingLeft + (maStart - startIndex) * kLineWidth + kLineWidth / 2);
				// Averages use the same 10-times scale as the band values, hence the 10L factors.
				int beginY0 = getTopDistance((long) (avgPrices[maStart][j] - this.mMinKDataValue * 10L), (long) (mMaxKDataValue - this.mMinKDataValue) * 10L, paddingTop, subHeight);
				// The window end is cut to the bar count so the last page can be partly empty.
				int realEnd = startIndex + displayCount;
				if (realEnd > kData.length)
				{
					realEnd = kData.length;
				}
				for (int i = maStart; i < realEnd; i++) {
					int pointY1 = getTopDistance((long) (avgPrices[i][j] - this.mMinKDataValue * 10L), (long) (mMaxKDataValue - this.mMinKDataValue) * 10L, paddingTop, subHeight);
					int pointX1 = (int) (paddingLeft + (i - startIndex) * kLineWidth + kLineWidth / 2);
					if (avgPrices[i][j] > 0) {
						canvas.drawLine(beginX0, beginY0, pointX1, pointY1, mPaint);
					}
					beginX0 = pointX1;
					beginY0 = pointY1;
				}
			}
		}
		}
		canvas.restore();
	}

	private void paintRightPart(int paddingTop, int paddingBottom, Canvas canvas) {
		canvas.save();
		int height = getHeight();
		int bottomLineY = height - paddingBottom;
		int subHeight = bottomLineY - paddingTop;
		// The four bands match the three dashed grid lines in paintBackground.
		int subLineHeight = subHeight / 4; // 25%
		
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setColor(mHolder.getKlineRightPartColor());
		mPaint.setTextSize(mTextSizeReal);
		mPaint.setStyle(Style.FILL);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// Ascent is negative, so paddingTop - ascent puts the first label's baseline just inside
		// the top edge.
		float fontHeight = fontMetrics.ascent;

		int count = 5;

		// The maximum label is measured because it is taken as the widest text for the column.
		String strMax = StockChartUtility.format((int) mMaxKDataValue, mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());

		mPaint.getTextBounds(strMax, 0, strMax.length(), mRect);
		int strHeight = mRect.height();
		int strWidth = mRect.width();

		int textSizeReal = mTextSizeReal;
		if(mHolder.mRightNumber>0)
		{
			// When a right-hand column exists, the font shrinks 1 px at a time until the maximum
			// label fits its width.
			while (strWidth>mHolder.mRightNumber) {
				textSizeReal--;
				mPaint.setTextSize(textSizeReal);
				mPaint.getTextBounds(strMax, 0, strMax.length(), mRect);
				strHeight = mRect.height();
				strWidth = mRect.width();
			}
		}

		for (int i = 0; i < count; i++) {
			// Labels step from max down to min in quarters using long arithmetic. Example: max
			// 1000, min 600 → 1000, 900, 800, 700, 600.
			int maxValue = (int) (mMaxKDataValue - (mMaxKDataValue - mMinKDataValue)
					* i / (count - 1));

			// Negative levels get no label.
			if (maxValue < 0)
			{
				continue;
			}
			String strVal = StockChartUtility.format(maxValue, mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
			if (i == 0) {
                    if (mHolder.mRightNumber>0) {
                        // Top label: centred in the right-hand column, or, with no column, centred
                        // at half the text width from the left padding so the text starts at the
                        // padding.
                        canvas.drawText(strVal, getWidth()-mHolder.mRightNumber/2,(float) paddingTop - fontHeight,mPaint);
                    }
                    else
                    {
                        canvas.drawText(strVal, getPaddingLeft()+strWidth/2,(float) paddingTop - fontHeight,mPaint);
                    }
				
			} else if (i == count - 1) {
                    if (mHolder.mRightNumber>0) {
                        canvas.drawText(strVal, getWidth()-mHolder.mRightNumber/2,(float) bottomLineY,mPaint);
                    }
                    else
                    {
                        canvas.drawText(strVal, getPaddingLeft()+strWidth/2,(float) bottomLineY,mPaint);
                    }
			} else {
				if(mHolder.mRightNumber > 0)
				{
					// Middle labels are moved down by half the text height so they sit centred on
					// their grid line.
					canvas.drawText(strVal, getWidth() - mHolder.mRightNumber/2,(float) paddingTop + i * subLineHeight + strHeight / 2,mPaint);
				}
				else
				{
					canvas.drawText(strVal, getPaddingLeft()+strWidth/2,(float) paddingTop + i * subLineHeight + strHeight / 2, mPaint);
				}

			}
		}

		//画当前价格
		if(mHolder != null && mHolder.getDataModel() != null && mHolder.getDataModel().getKData() != null)
		{
			double lastPrice = mHolder.getDataModel().mNewPrice;

			// Falls back to the latest price itself, which gives the equal colour when there is no
			// earlier bar.
			double lastYiPrice = mHolder.getDataModel().mNewPrice;

			if (mHolder.getDataModel().getKData() != null)
			{
				int[][] kData = mHolder.getDataModel().getKData();

				if(kData.length > 1)
				{
					// Second-to-last row, taken as the previous bar's close to compare the latest
					// price against.
					int[] dataItem = kData[kData.length - 2];
					String yiHouPrice = "";
					if (dataItem[4] == 0)
					{
						yiHouPrice = "0";
					}
					else
					{
						yiHouPrice = StockChartUtility.formatPrice(dataItem[4], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
					}

					// The close is formatted to a decimal string and parsed back so it is in the
					// same units as mNewPrice before comparing.
					lastYiPrice = Double.parseDouble(yiHouPrice);
				}
			}



				int priceColor;
				if (lastPrice == lastYiPrice)
				{
					priceColor = mHolder.getEqualColor();
				}
				else if (lastPrice > lastYiPrice)
				{
					priceColor = mHolder.getUpColor();
				}
				else
				{
					priceColor = mHolder.getDownColor();
				}

			// When up is not shown in red, the up and down colours are swapped.
			if(!ColorController.isUpRed(getContext()))
			{
				if (lastPrice == lastYiPrice)
				{
					priceColor = mHolder.getEqualColor();
				}
				else if (lastPrice < lastYiPrice)
				{
					priceColor = mHolder.getUpColor();
				}
				else
				{
					priceColor = mHolder.getDownColor();
				}
			}

			// Scales the decimal price back to the integer units of kData so it maps onto the same
			// vertical range.
			double realPrice = lastPrice * Math.pow(10, mHolder.getDataModel().getmDecimalLen());
			
			int topY = getTopDistance((long) (realPrice - this.mMinKDataValue), (long) (mMaxKDataValue - this.mMinKDataValue), paddingTop, subHeight);
			
			//画当前价横线
			mPaintNum.setStrokeWidth(2);
			mPaintNum.setColor(priceColor);
			// The price line runs across the full width, right-hand column included.
			canvas.drawLine(1, topY, getWidth() - 1, topY, mPaintNum);
			
			//显示当前价
			String strLastPrice = StockChartUtility.formatPrice(lastPrice, mHolder.getDataModel().getmRealLen());

			mPaintNum.setStyle(Style.FILL);
			mPaintNum.setTextSize(mTextSizeReal);
			mPaintNum.setTextAlign(Align.LEFT);
			mPaintNum.getTextBounds(strLastPrice, 0, strLastPrice.length(), mRect);
			// Tag width is the text width plus 3 dp of margin.
			int priceTextWidth = mRect.width() + Dip.dip3;
			int priceTextheight = mRect.height();

			// 保证价格标签不超出上下边界
			if(topY - priceTextheight  - 2 <= 0)
			{
				topY = priceTextheight + 2;
			}
			else 
			{
				if(topY + priceTextheight  + 2 > height)
				{
					topY = topY - priceTextheight  - 2 ;
				}
			}
			
			//画显示当前价信息矩形
			mPaintNum.setStyle(Style.FILL);
			// The filled tag runs from one text height above to one below the line, at the left
			// edge.
			canvas.drawRect(0, topY - priceTextheight, priceTextWidth, topY + priceTextheight, mPaintNum);

			mPaintNum.setStyle(Style.FILL);
			mPaintNum.setTextSize(mTextSizeReal);
			mPaintNum.setTextAlign(Align.CENTER);
			mPaintNum.setColor(Color.WHITE);
			// White text centred in the tag; the baseline at topY plus half the text height
			// centres it vertically.
			canvas.drawText(strLastPrice, priceTextWidth/2, topY + priceTextheight/2, mPaintNum);
		}
		canvas.restore();
	}

	/**
	 * 绘制K线
	 * @param canvas
	 */
	private void paintKline(int paddingLeft, int paddingTop, int paddingRight,
			int paddingBottom, Canvas canvas) {
		canvas.save();
		if(mHolder.getDataModel() != null)
		{
		int[][] kData = mHolder.getDataModel().getKData();
		if (kData == null) {
			canvas.restore();
			return;
		}
		int height = getHeight();
		int subHeight = height - paddingTop - paddingBottom;
		int displayCount = mHolder.getKLineSize();
		int kLineStart = mHolder.getDataModel().getKLineOffset();
		// 每根K线所占宽度
		int kLineWidth = mHolder.getKLineWidth();

		// 实体宽度 最少为1dp
		float kWidth = kLineWidth - Dip.dip2;
		if (kWidth < mDip1) {
			kWidth = mDip1;
		}
		// Half the body width: wicks are drawn from the body's centre.
		float kLineTopDashWidth = kWidth / 2; // 高低影线从实体中间绘制

		int defaultWidth = mHolder.getDefaultKLineWidth();
		int startX;
		boolean kColor;
		
		canvas.clipRect(paddingLeft, paddingTop, getWidth() - paddingRight,
				getHeight() - paddingBottom);

		// [0] 记录最低 [1] 记录最高
		int[][] heightestKDatas = new int[2][3];
		
		// Draws only the visible window, cut to the bar count.
		int endIndex = kLineStart + displayCount;
		if (endIndex > kData.length) {
			endIndex = kData.length;
		}
		
		// 高低价格字体大小
		int higeshPriceTextSize = (int) mDip6;
		if (kLineWidth <= defaultWidth - 3) {
			higeshPriceTextSize = (int) mDip6;
		} else if (kLineWidth == defaultWidth) {
			higeshPriceTextSize = (int) mDip6 + 4;
		} else if (kLineWidth <= defaultWidth + 4) {
			higeshPriceTextSize = (int) mDip6 + 8;
		} else if (kLineWidth <= defaultWidth + 12) {
			higeshPriceTextSize = (int) mDip6 + 14;
		} else {
			higeshPriceTextSize = (int) mDip6 + 18;
		}

		mPaint.setTextSize(higeshPriceTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		float lineSpace = 0;
		for (int i = kLineStart; i < endIndex; i++) {
			startX = (int) (paddingLeft + (i - kLineStart) * kLineWidth);

			// Open at or below close counts as up.
			if (kData[i][1] <= kData[i][4]) // 开盘不高于收盘 为阳线
			{
				kColor = true;
			} else {
				kColor = false;
			}

			//与前一天也做比较，如果开盘价与收盘价相同则比较现收盘价与昨收盘价的大小
			if (i > 0 && kData[i][1]==kData[i][4] ) {
				if (kData[i][4] < kData[i-1][4]) {
					kColor = false;
				} else {
					kColor = true;
				}
			}

			int kLineColor;
			if (kColor) {
				kLineColor = 0xFFF56262;
			} else {
				kLineColor = 0xFF00B395;
			}

			// Same colour swap as for the price tag when up is not shown in red.
			if(!ColorController.isUpRed(getContext()))
			{
				if (kColor) {
					kLineColor = 0xFF00B395;
				}
				else {
					kLineColor = 0xFFF56262;
				}
			}
			mPaint.setColor(kLineColor);
			int[] pointXYs = new int[4];
			// Maps open, high, low and close (indices 1 to 4) to screen y; pointXYs[0..3] hold
			// their y values in that order.
			for (int j = 0; j < 4; j++) {
				pointXYs[j] = getTopDistance((long) (kData[i][j + 1] - this.mMinKDataValue), (long) (mMaxKDataValue - this.mMinKDataValue),paddingTop, subHeight);
			}
			// The wick stroke gets thicker as bars widen; it is drawn as two gray segments, open
			// to low and high to close, so the body drawn later covers the part they overlap.
			if (kData[i][1] != 0) {
				// 画高低影线
				int topY = 0;
				int bottomY = 0;
				if (kLineWidth <= defaultWidth - 3) {
					lineSpace = mDipDot6;
				} else if (kLineWidth <= defaultWidth + 4) {
					lineSpace = mDip1;
				} else if (kLineWidth <= defaultWidth + 8) {
					lineSpace = mDip1Dot2;
				} else if (kLineWidth == defaultWidth + 10) {
					lineSpace = mDip1Dot4;
				} else {
					lineSpace = mDip1Dot6;
				}

				mPaint.setColor(0xFF8F8F90);

				mPaint.setStrokeWidth(lineSpace);
				topY = pointXYs[0];
				bottomY = pointXYs[2];
				canvas.drawLine((float) (startX + kLineTopDashWidth), topY, (float) (startX + kLineTopDashWidth), bottomY, mPaint);
				canvas.drawLine((float) (startX + kLineTopDashWidth), pointXYs[1], (float) (startX + kLineTopDashWidth), pointXYs[3], mPaint);

				mPaint.setStrokeWidth(mDip1);
			}
                
            // 最低
			if (heightestKDatas[0][0] == 0
					|| heightestKDatas[0][0] >= kData[i][3]) {
				heightestKDatas[0][0] = kData[i][3];
				heightestKDatas[0][1] = (int) (startX + kLineTopDashWidth);
				heightestKDatas[0][2] = pointXYs[2];
			}
			// 最高
			if (heightestKDatas[1][0] == 0
					|| heightestKDatas[1][0] <= kData[i][2]) {
				heightestKDatas[1][0] = kData[i][2];
				heightestKDatas[1][1] = (int) (startX + kLineTopDashWidth);
				heightestKDatas[1][2] = pointXYs[1];
			}
			
			if (kColor) {
				// A zero open ends drawing for this bar and all later bars in the window.
				if (kData[i][1] == 0) // 开盘为0 停止绘制
				{
					canvas.restore();
					return;
				}
				int startY = pointXYs[0];
				int endY = pointXYs[3];
				// Close is higher in price, so its y is smaller; the body runs from close y down
				// to open y, at least 1 px high so a flat bar still shows.
				int hight = startY - endY; // 高
				if (hight == 0) // 如果为0 阳线至少绘制一个Y轴单位的厚度
				{
					hight = 1;
				}

				mPaint.setColor(kLineColor);

				if (kWidth <= mDip1) // 可绘画区域不足1dp 绘制实线
				{
					mPaint.setStyle(Paint.Style.FILL);
				} else {
					if (kWidth-1 > 0) {
						mPaint.setStyle(Paint.Style.FILL);
					} else {
						mPaint.setStyle(Paint.Style.FILL);
					}
				}
				canvas.drawRect(startX, endY, startX + kWidth, endY + hight, mPaint);
				
				// A gray outline is drawn over the filled body, then the style goes back to fill
				// for the next bar.
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(0xFF8F8F90);
				canvas.drawRect(startX, endY, startX + kWidth, endY + hight, mPaint);
				mPaint.setStyle(Paint.Style.FILL); // 记得填充回去。
			} else {
				if (kData[i][1] == 0) // 开盘为0 停止绘制
				{
					canvas.restore();
					return;
				}

				// The down body runs from open y to close y plus 1 px, so a flat down bar is never
				// zero height.
				int hight = 1; // 阴线底部多画1个单位

				mPaint.setColor(kLineColor);

				mPaint.setStyle(Paint.Style.FILL);// 实心框，大小如下
				int low = pointXYs[3]; //实体底部
				canvas.drawRect(startX, pointXYs[0],
						startX + kWidth, low + hight, mPaint);
				
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(0xFF8F8F90);
				canvas.drawRect(startX, pointXYs[0],
						startX + kWidth, low + hight, mPaint);
			}
		}
		
		}
		
		canvas.restore();
	}

	/**
	 * 获取位于Bar中的位置 自下而上
	 * 
	 * @param skip
	 * @param range
	 * @param paddingTop
	 * @param subHeight
	 * @return
	 */
	private int getTopDistance(long skip, long range, int paddingTop,
			int subHeight) {
		// Maps a value above the minimum to a y coordinate measured from the bottom with integer
		// division. Example: height 201, skip 25, range 100 → 200 - 50 = 150 below paddingTop;
		// skip 0 gives the bottom row and skip equal to range gives paddingTop.
		return (int) (subHeight - 1 - ((subHeight - 1) * skip) / range)
				+ paddingTop;
	}

	/**
	 * 重置最大与最小值
	 */
	public void resetMaxMinValue() {
		// Sentinel values are set first so the first visible bar replaces both.
		mMaxKDataValue = Integer.MIN_VALUE;
		mMinKDataValue = Integer.MAX_VALUE;
		if (mHolder.getDataModel() == null) {
			return;
		}

		// Scans only the visible window, the same one that paintKline draws.
		int count = mHolder.getKLineSize();
		int offset = mHolder.getDataModel().getKLineOffset();

		int[][] kData = mHolder.getDataModel().getKData();
		if (kData == null) {
			return;
		}
		
		int realEnd = offset + count;
		if (realEnd > kData.length) {
			realEnd = kData.length;
		}
		
		for (int i = offset; i < realEnd; i++) {
			if (kData[i][2] > mMaxKDataValue) {
				mMaxKDataValue = kData[i][2];
			}

			// Writes into the shared data: negative lows are set to 0 before they take part in the
			// minimum.
			if (kData[i][3] <= 0){
				kData[i][3] = 0;
			}



			if (kData[i][3] < mMinKDataValue) {
				mMinKDataValue = kData[i][3];
			}

            // A zero high is replaced by the close after the maximum check, so the replaced value
            // counts only on later scans.
            if (kData[i][2] == 0)
            {
                kData[i][2] = kData[i][4];
            }
		}

		if (mHolder != null && mHolder.getDataModel() != null && mHolder.getDataModel().getKData() != null) {
			double currentPrice  = mHolder.getDataModel().mNewPrice;

			if (currentPrice > 0)
			{
				// The latest price is included in the range so its line in paintRightPart stays
				// inside the chart.
				long realCurrentPrice = (long) (currentPrice * Math.pow(10, mHolder.getDataModel().getmDecimalLen()));

				if (mMaxKDataValue < realCurrentPrice)
				{
					mMaxKDataValue = realCurrentPrice + 1;
				}

				if (mMinKDataValue > realCurrentPrice)
				{
					mMinKDataValue = realCurrentPrice;
				}

			}

		}



		// Pads the range by 1 on each side, never taking the minimum below 0.
		mMaxKDataValue += 1;
		if (mMinKDataValue - 1 >= 0) {
			mMinKDataValue -= 1;
		}
		// A flat range is widened by 7 each way, and any range under 4 by 2 more. Example: all
		// prices 1000 → 1001 and 999 after padding, then 1003 and 997.
		if (mMaxKDataValue == mMinKDataValue) {
			mMaxKDataValue += 7;
			if (mMinKDataValue - 7 >= 0) {
				mMinKDataValue -= 7;
			} else {
				mMinKDataValue = 0;
			}
		}
		if (mMaxKDataValue - mMinKDataValue < 4) {
			mMaxKDataValue += 2;
			if (mMinKDataValue - 2 >= 0) {
				mMinKDataValue -= 2;
			} else {
				mMinKDataValue = 0;
			}
		}
		// Redraws with the new range.
		invalidate();
	}

	
	public long getMaxValue() {
		return mMaxKDataValue;
	}

	public long getMinValue() {
		return mMinKDataValue;
	}

	/**
	 * 当前显示区间的最大值
	 */
	private long mMaxKDataValue = Integer.MIN_VALUE;
	/**
	 * 当前显示区间的最小值
	 */
	private long mMinKDataValue = Integer.MAX_VALUE;
	/**
	 * 矩形 用于测量 文字的宽与高
	 */
	private Rect mRect = new Rect();

	/**
	 * Width of the right-hand column as this view sees it; paintBackground uses it only to draw
	 * the separator line.
	 */
	public int mRightNumber = 0;

	private Path mPath = new Path();

	private float mDip6;
	private float mDipDot6;
	private float mDip1;
	private float mDip1Dot2;
	private float mDip1Dot4;
	private float mDip1Dot6;

	private int mTextSize;
	private int mTextSizeReal;
	/**
	 * 底部内边距
	 */
	private int mBottomInnerPadding;
	private int mMinMaxPriceColor;
	/**
	 * 画笔 用于画当前价横线及价格标签
	 */
	private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Picks the high/low price colour from the holder's night mode, using the day colour when
	 * there is no holder.
	 */
	public void readLookFaceColor() {
		if (mHolder != null && mHolder.isNight()) {
			mMinMaxPriceColor = 0xFFF9C201;
		}
		else
		{
			mMinMaxPriceColor = 0xFFFF8800;
		}
	}

}
