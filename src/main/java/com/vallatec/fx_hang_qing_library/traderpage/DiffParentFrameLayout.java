/*
 * Keeps up to three chart children (k-line, intraday, and the comparison container) as tall as
 * this frame. It looks them up by id after inflation and, on each real size change, writes the
 * frame's new height into their layout params. Children that the layout lacks are skipped.
 */
package com.vallatec.fx_hang_qing_library.traderpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vallatec.fx_hang_qing_library.R;

public class DiffParentFrameLayout extends FrameLayout {
    private View kline;
    private int mWidth;
    private int mHeight;
    private View fenshi;
    private View m_diff_container;

    public DiffParentFrameLayout(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public DiffParentFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kline = (View) findViewById(R.id.klinesview);
        fenshi= (View) findViewById(R.id.ll_fenshi_wuri);
        m_diff_container= (View) findViewById(R.id.diff_container);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The block runs only when a dimension changed to a positive value. For example, a height
        // change from 0 to 600 sets each found child's height to 600.
        if ((h > 0 && h != oldh) || (w > 0 && w != oldw)) {
            mWidth = w;
            mHeight = h;
            layoutAsNeeded();
            if(kline!=null) {//k线设置高度
                // The cast assumes each child is a direct child of this FrameLayout and therefore
                // holds FrameLayout.LayoutParams.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)kline.getLayoutParams();
                layoutParams.height = h;
            }
            if(fenshi!=null) {//分时设置高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)fenshi.getLayoutParams();
                layoutParams.height = h;
            }
            if(m_diff_container!=null) {//对比视图设置高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)m_diff_container.getLayoutParams();
                layoutParams.height = h;
            }
        }
    }

    private void layoutAsNeeded() {
        int top = getResources().getConfiguration().orientation;
    }
}
