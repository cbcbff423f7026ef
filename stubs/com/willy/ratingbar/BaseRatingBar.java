package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velsania.wikibit.R;

/**
 * Replacement for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar), which no registry here serves: a
 * row of srb_numStars stars (5 unless the layout says), filled up to the rating, parts of a star included.
 * When scrollable, a touch sets the rating; when clearing is enabled, touching the current rating clears it.
 */
public class BaseRatingBar extends View {
    private final int numStars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean scrollable = true;
    private boolean clearRatingEnabled = true;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseRatingBar);
        numStars = a.getInt(R.styleable.BaseRatingBar_srb_numStars, 5);
        a.recycle();
    }

    /**
     * The rating is clamped to 0..numStars, and no rating-change listener is told, whereas the
     * library calls its OnRatingChangeListener.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(numStars, rating));
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setClearRatingEnabled(boolean enabled) {
        this.clearRatingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable || !isEnabled() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float touched = (float) Math.ceil(event.getX() * numStars / getWidth());
        if (event.getAction() == MotionEvent.ACTION_UP && clearRatingEnabled && touched == rating) {
            touched = 0;
        }
        setRating(touched);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            size = Math.round(14 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size * numStars, size);
    }

    /**
     * Each star is a built-in grey path filled orange up to the rating, sized by the view's
     * height; unlike the library, this stub draws no star drawables.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? size / 2 : size / 5;
            float x = size / 2 + (float) Math.cos(angle) * radius;
            float y = size / 2 + (float) Math.sin(angle) * radius;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        for (int i = 0; i < numStars; i++) {
            canvas.save();
            canvas.translate(i * size, 0);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            canvas.clipRect(0, 0, size * Math.max(0, Math.min(1, rating - i)), size);
            paint.setColor(Color.parseColor("#F5A623"));
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
