/*
 * A FrameLayout that finds its klinesview, ll_fenshi_wuri and diff_container children after
 * inflation. Whenever its own size changes, it sets each child's layout height to the container's
 * new height, so all three fill it vertically. Children are looked up once in onFinishInflate, so
 * they must exist by then for the resize to reach them.
 */
package com.vallatec.fx_hang_qing_library.optional.diffview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vallatec.fx_hang_qing_library.R;

/*
 * FileName: DiffParentFrameLayout
 *
 * Description:
 * 选择容器
 */
public class DiffParentFrameLayout extends FrameLayout {
    private int mWidth;
    private int mHeight;
    private View kline;
    private View fenshi;
    private View m_diff_container;

    public DiffParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffParentFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kline = findViewById(R.id.klinesview);
        fenshi = findViewById(R.id.ll_fenshi_wuri);
        m_diff_container = findViewById(R.id.diff_container);
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only when a positive dimension actually changed. A width-only change still rewrites
        // the children's heights.
        if ((h > 0 && h != oldh) || (w > 0 && w != oldw)){
            mWidth = w;
            mHeight = h;

            layoutAsNeeded();

            //Kline 高度
            if (kline != null){
                // Each child's params are cast to FrameLayout.LayoutParams. The null checks cover
                // children missing from the inflated layout.
                FrameLayout.LayoutParams lp = (LayoutParams) kline.getLayoutParams();
                lp.height = h;
            }
            //分时 高度
            if (fenshi != null){
                LayoutParams lp = (LayoutParams) fenshi.getLayoutParams();
                lp.height = h;
            }

            if (m_diff_container != null){
                LayoutParams lp = (LayoutParams) m_diff_container.getLayoutParams();
                lp.height = h;
            }
        }
    }

    private void layoutAsNeeded() {
        final int or = getResources().getConfiguration().orientation;
    }
}
