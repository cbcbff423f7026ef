package com.vallatec.fx_hang_qing_library.optional.widget.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * A strip of page titles bound to a ViewPager: it follows the pager's pages and selects the page
 * of a tapped title.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
