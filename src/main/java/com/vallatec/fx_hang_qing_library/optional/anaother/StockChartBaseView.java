package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * Base of the chart views: one shared paint, the grid colour and the screen orientation. The
 * background a subclass paints in paintBackground is kept in a bitmap of the view's size, rebuilt
 * by makeBackground on each size change, and drawn first by onDraw.
 */
public abstract class StockChartBaseView extends View {
    /** Dashed grid lines. */
    protected final PathEffect EFFECT = new DashPathEffect(new float[]{2, 2}, 0);
    protected Paint mPaint;
    /** Grid colour. */
    protected int mLineCol = 0xffd6d6d6;
    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    protected int mOrientation;
    /** Left margin kept for labels in landscape. */
    protected int mMarginLen = Dip.dip35;
    private Bitmap mBackground;

    public StockChartBaseView(Context context) {
        super(context);
        init();
    }

    public StockChartBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StockChartBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Subclasses set up their sizes and colours here, after calling super.init(). */
    protected void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOrientation = getResources().getConfiguration().orientation;
    }

    /** Paints the grid and frame; the subclasses draw their own. */
    protected void paintBackground(Canvas canvas) {
    }

    /** Rebuilds the cached background at w x h; a zero size leaves none. */
    public void makeBackground(int w, int h) {
        mBackground = null;
        if (w > 0 && h > 0) {
            mBackground = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintBackground(new Canvas(mBackground));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOrientation = getResources().getConfiguration().orientation;
        makeBackground(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackground != null) {
            canvas.drawBitmap(mBackground, 0, 0, null);
        }
    }
}
