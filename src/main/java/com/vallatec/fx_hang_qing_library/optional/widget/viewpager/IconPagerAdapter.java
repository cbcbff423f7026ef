package com.vallatec.fx_hang_qing_library.optional.widget.viewpager;

/**
 * A pager adapter that gives an icon per page beside its title (0: none).
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
