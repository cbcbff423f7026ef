/*
 * Shows the details of the candle under the crosshair as label and value pairs in two rows.
 * setDetailData reads the holder's data model at the crosshair index plus the scroll offset. It
 * fills mTexts and mColors in step with the mLable slots, then calls invalidate. onDraw lays the
 * pairs out left to right and skips slots according to the holder's isDisplayZhenFu flag.
 * setHolder must be called before the view is drawn, because onDraw reads mHolder without a null
 * check.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;

import java.util.Locale;

public class KChartMoveLineDetailViewWaihuiTianyan extends View {

	/**
	 * 设置数据需要的变量
	 */
	private String[] mTexts;

	/**
	 * 具体信息的字符串和颜色
	 */
	private int[] mColors;

	/**
	 * 具体信息的字符串标签
	 */
	private String[] mLable;

	/**
	 * 填充标签和数据的画笔
	 */
	private Paint mPaint;


	/**
	 * 每一个标签的字符串长度
	 */
	private Rect mRect = new Rect();
	/**
	 * Holds the bounds of the value text, while mRect holds the label bounds; both are refilled
	 * for every pair to advance x.
	 */
	private Rect mRect2 = new Rect();
	
	/**
	 * 文字默认颜色
	 */
	private int mTextColor = -1;

	/**
	 * KChartContainer持有类，用于取数据
	 */
	private KChartContainerWaihuiTianyan mHolder;

	/**
	 * 标签与数据字符串的默认大小
	 */
	private int mTextSize;
	
	/**
	 * Left margin where each of the two rows starts.
	 */
	private int mLeftPadding =0;
	
	public KChartMoveLineDetailViewWaihuiTianyan(Context context) {
		super(context);
		init();
	}

	public KChartMoveLineDetailViewWaihuiTianyan(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public KChartMoveLineDetailViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Slots match mTexts and mColors by index. Slots 1, 2, 3, 5, 6 and 7 are replaced with
		// resource strings; slots 0, 4, 8 and 9 keep these literals.
		mLable = new String[]{"时", "开", "高", "幅","额", "收", "低", "振幅","换手", "成交"};
		mLable[1] = FXMyApplication.getInstance().getString(R.string._004026);
		mLable[2] = FXMyApplication.getInstance().getString(R.string._004028);
		mLable[3] = FXMyApplication.getInstance().getString(R.string._004030);
		mLable[5] = FXMyApplication.getInstance().getString(R.string._004027);
		mLable[6] = FXMyApplication.getInstance().getString(R.string._004029);
		mLable[7] = FXMyApplication.getInstance().getString(R.string._004031);
		// mHolder is still null here, so the day colors are applied until the holder reports night
		// mode.
		readLookFaceColor();
		languageCode = BasicUtils.GetLanguageString(FXMyApplication.getInstance());
		// The listed languages get 10sp text and all others 13sp, so that longer labels fit the
		// two rows.
		if ("ru".equals( languageCode) || "de".equals( languageCode)
				|| "fr".equals( languageCode) || "vi".equals( languageCode)
				|| "th".equals( languageCode) || "id".equals( languageCode)
				|| "hi".equals( languageCode)) {
			mTextSize = FunctionHelper.sp2pxInt(10);
		}else {
			mTextSize = FunctionHelper.sp2pxInt(13);
		}
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(mTextSize);
		mLeftPadding  =Dip.dip3;
	}
	/**
	 * Read once in init; it sets both the text size and the x-advance branch in onDraw.
	 */
	private String languageCode;
	/**
	 * 设置从KChartContainer获取数据源，并生成具体信息相应文字显示
	 */
	public void setDetailData() {

		// Without a holder or data model the previous texts stay in place.
		if( mHolder == null || mHolder.getDataModel() == null) {
			return;
		}
		double liuTong = mHolder.getDataModel().getLiuTong();
		int mOffset = mHolder.getDataModel().getKLineOffset();
		int[][] data2 = mHolder.getDataModel().getKData();
		long[] kVolData = mHolder.getDataModel().getKVolData();
		int mDecimalLen=mHolder.getDataModel().getmDecimalLen();
		int mRealLen = mHolder.getDataModel().getmRealLen();
		long[][] avgPrice = mHolder.getAvgPrice();
		
		// -1 means no crosshair; the invalidate lets onDraw, which checks the same index, draw
		// nothing.
		int index = mHolder.getScreenIndex();
		if( index == -1 || avgPrice == null || data2 == null) {
			invalidate();
			return;
		}
		// New arrays are made on every call. Slots not reached before an early return stay null,
		// and onDraw draws them as empty strings.
		mTexts = new String[mLable.length];
		mColors = new int[mLable.length];

		// Turns the position among the visible candles into an index in the full data; for
		// example, offset 120 and screen index 5 give 125.
		index += mOffset;
		
		if(index > avgPrice.length-1){
			index = avgPrice.length-1;
		}
		
		if(index < 0 || (index >= data2.length)){
			return;
		}
		//日期、时间
		mTexts[0] = String.valueOf(data2[index][0]);
		mColors[0] = mTextColor;
		// A time value of two digits or fewer ends the call with only slot 0 filled.
		if (mTexts[0].length() <= 2) {
			invalidate();
			return;
		}
		// Periods other than day, week and month reformat the time with getDay, and a result of
		// five characters or fewer stops here.
		if(mHolder.getKLinePeriod() != KChartMiddleLayout.KLinePeriod.PERIOD_DAY && mHolder.getKLinePeriod() != KChartMiddleLayout.KLinePeriod.PERIOD_WEEK && mHolder.getKLinePeriod() != KChartMiddleLayout.KLinePeriod.PERIOD_MONTH){
			mTexts[0] = FunctionHelper.getDay(data2[index][0]);
			
			if (mTexts[0].length() <= 5) {
				invalidate();
				return;
			}
		}
		
		// Points to the previous candle, or to the same candle at index 0, where prices are
		// compared with their own close.
		int beforeIndex = index > 0 ?  index-1 : index;
		
		//开盘价
		mTexts[1] = StockChartUtility.formatPrice(data2[index][1], mDecimalLen, mRealLen);
		// Open, high and low are each colored against the previous close through getColor.
		mColors[1] = getColor(data2[index][1], data2[beforeIndex][4]);

		//最高价		
		mTexts[2] = StockChartUtility.formatPrice(data2[index][2], mDecimalLen, mRealLen);
		mColors[2] = getColor(data2[index][2], data2[beforeIndex][4]);
		
		//涨跌幅
		mTexts[3] = "--";
		mColors[3] = mHolder.getEqualColor();
		// Needs a previous candle with a nonzero close. For example, a previous close of 1000 and
		// a close of 1025 give 25*100/1000 = "2.50%"; a close of 975 gives "-2.50%" in the down
		// color.
		if (index >= 1 && data2[index - 1][4] != 0) {
			double changeValue = Double.valueOf(data2[index][4] - data2[index - 1][4]);
			double percent = Math.abs(changeValue) * 100 / data2[index - 1][4];
			String newChange = String.format(Locale.US, "%.2f", percent)+"%";
			
			mColors[3] = getColor(data2[index][4], data2[index-1][4]);
			
			mTexts[3] = data2[index][4] >= data2[index-1][4] ? newChange: "-"+newChange;
			// A change that rounds to zero is shown unsigned in the equal color.
			if("0.00%".equals(newChange)){
				mColors[3] = mHolder.getEqualColor();
				mTexts[3] = newChange;
			}

		}
		//振幅，默认为--
		mTexts[7] = "--";
		mColors[7] = mHolder.getEqualColor();
		
		// The amplitude keeps the equal color. For example, high 1050, low 990 and previous close
		// 1000 give 60*100/1000 = "6.00%".
		if( index != beforeIndex && data2[beforeIndex][4] > 0){
			//振幅
			double changeValue = Math.abs(data2[index][2] - data2[index][3]);
			double percent = changeValue * 100 / data2[beforeIndex][4];
			String newChange = String.format(Locale.US, "%.2f", percent)+"%";
			mTexts[7] = newChange;
		}

		//收盘价
		mTexts[5] = StockChartUtility.formatPrice(data2[index][4], mDecimalLen, mRealLen);
		mColors[5] = mHolder.getEqualColor();
		
		//最低价
		mTexts[6] = StockChartUtility.formatPrice(data2[index][3], mDecimalLen, mRealLen);
		mColors[6] = getColor(data2[index][3], data2[beforeIndex][4]);

		int mDecimalLen2=mHolder.getDataModel().getmDecimalLen();
		// Column 6 is scaled up by 10 to the decimal length; for example, 12345 with length 2
		// gives 1234500.
		double figure =  data2[index][6] * Math.pow(10, (double)mDecimalLen2);
		//负数时按无符号32位数值处理
		if(data2[index][6] < 0){
			// Adding 4294967296 (2^32) reads a negative int as unsigned. For example, -1
			// becomes 4294967295. The long literal keeps the sum from overflowing.
			figure =  (data2[index][6] + 4294967296L) * Math.pow(10, (double)mDecimalLen2);
		}
		//成交额        
		mTexts[4] = data2[index][6] == 0 ? "--" : DrawHelper.StringToBill(figure);
		// The amount shows "--" only when the raw column is zero.
		mColors[4] = mTextColor;

		
		//换手，默认为--
		mTexts[8] = "--";
		mColors[8] = mHolder.getEqualColor();
		
		// kVolData is not null-checked and must have an entry at index. For example, volume 20000
		// with liuTong 1000000 gives a percent of 2.0, which is divided by 100 before formatting,
		// so "0.02%" is shown.
		if (liuTong > 0 && kVolData[index] > 0) {
			double percent = kVolData[index] * 100.0 /  liuTong;
			String newChange = String.format(Locale.US, "%.2f", percent /100)+"%";
			mTexts[8] = newChange;
		}
		//成交量
		mTexts[9] = DrawHelper.formatSpecialNumber(kVolData[index]);
		mColors[9] = mTextColor;
		
		invalidate();
	}
	
	/**
	 * 返回当前对应的数据颜色
	 */
	private int getColor(int a, int b) {
		// Above b returns the up color, below b the down color, and equal returns the equal color.
		// All three come from mHolder, so it must be set.
		if( a > b) {
			return mHolder.getUpColor();
		}
		
		if( a < b) {
			return mHolder.getDownColor();
		}
		
		return mHolder.getEqualColor();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int index = mHolder.getScreenIndex();

		if( mTexts != null && mColors != null && mLable != null && index != -1) {
			// The theme colors are re-read on each draw, so the holder's current night flag takes
			// effect.
			readLookFaceColor();
			canvas.save();

			int startX = mLeftPadding;
			// The height is split into three equal gaps around two rows of text; for example,
			// height 60 and text size 13 give a gap of 11.
			int startY = (getHeight() - 2*mTextSize)/3;
			// The loop starts at 1, so the time in slot 0 is never drawn. Slots 1 to 4 form the
			// first row and 5 to 9 the second.
			for (int i = 1; i < mTexts.length && i < mLable.length && i < mColors.length ; i++) {
				// When isDisplayZhenFu is true the amplitude is shown and amount, turnover and
				// volume are hidden; when it is false the amplitude is hidden.
				if(i == 7 && mHolder.isDisplayZhenFu==false)
					continue;
				
				if(mHolder.isDisplayZhenFu && (i == 4 || i == 8 || i == 9))
					continue;
				
				if(mTexts[i] == null) 
					mTexts[i]="";
				
				if(i == 5) {
					startX = mLeftPadding;
					// The second row's top is two gaps plus one text height; with gap 11 and size
					// 13 it becomes 35.
					startY += mTextSize + startY;
				}
				
				mPaint.setColor(mTextColor);
				
				// The ascent is negative, so subtracting it makes startY the top of the text
				// rather than its baseline.
				canvas.drawText(mLable[i], startX, startY-mPaint.getFontMetrics().ascent, mPaint);
				mPaint.getTextBounds(mLable[i], 0, mLable[i].length(), mRect);

				mPaint.setColor(mColors[i]);
				canvas.drawText(mTexts[i], startX+mRect.width()+Dip.dip3, startY-mPaint.getFontMetrics().ascent, mPaint);

				mPaint.getTextBounds(mTexts[i], 0, mTexts[i].length(), mRect2);
				if("ru".equals( languageCode) || "de".equals( languageCode)
						|| "fr".equals( languageCode) || "vi".equals( languageCode)
						|| "th".equals( languageCode) || "id".equals( languageCode)
						|| "hi".equals( languageCode)) {
					// The next pair starts after the label, a dip3 gap, the value and a dip10 gap.
					startX += mRect.width()+Dip.dip3+mRect2.width() + Dip.dip10;
				}else {
					startX += mRect.width()+Dip.dip3+mRect2.width()+ Dip.dip10;
				}
			}
			canvas.restore();

		}
	}

	public void setHolder(KChartContainerWaihuiTianyan mHolder) {
		this.mHolder = mHolder;
	}

	private void readLookFaceColor() {
		if (mHolder != null && mHolder.isNight()) {
			// Night mode uses a dark background; the background is set together with the label
			// color.
			mTextColor = -10066330;
			setBackgroundColor(-16777216);
		}else {
			mTextColor = -6710887;
			setBackgroundColor(-789513);
		}
	}

	/**
	 * Re-applies the colors using the holder's night flag at the time of the call.
	 */
	public void changeLookFace(){
		readLookFaceColor();
	}
}
