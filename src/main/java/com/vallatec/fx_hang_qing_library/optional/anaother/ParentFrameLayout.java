/*
 * Frame layout that, whenever its size changes, sets the layout height of three child views
 * (looked up by id after inflation) to its own new height.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vallatec.fx_hang_qing_library.R;

public class ParentFrameLayout extends FrameLayout {

    public ParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentFrameLayout(Context context) {
        super(context);
    }

    private int mWidth, mHeight;

    /**
     * Found by id in onFinishInflate; each one stays null if the inflated layout lacks that id,
     * and the size handler skips null ones.
     */
    private View kline, fenshi, m_diff_container;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kline = findViewById(R.id.klinesview);
        fenshi = findViewById(R.id.ll_fenshi_wuri);
        m_diff_container = findViewById(R.id.diff_container);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Returns unless the height or the width changed to a new positive value; a zero size or
        // an unchanged size leaves the children as they are.
        if (!(h > 0 && h != oldh) && !(w > 0 && w != oldw)) {
            return;
        }
        mWidth = w;
        mHeight = h;
        layoutAsNeeded();
        // 设置每个view的新高度
        if (null != kline) {
            LayoutParams layoutParams = (LayoutParams) kline.getLayoutParams();
            // Only the layout params object is changed here, so the new height applies the next
            // time the child is laid out.
            layoutParams.height = h;
        }
        if (null != fenshi) {
            LayoutParams layoutParams = (LayoutParams) fenshi.getLayoutParams();
            layoutParams.height = h;
        }
        if (null != m_diff_container) {
            LayoutParams layoutParams = (LayoutParams) m_diff_container.getLayoutParams();
            layoutParams.height = h;
        }
    }

    private void layoutAsNeeded() {
        int orientation = getResources().getConfiguration().orientation;
    }
}
