/*
 * Hands a list of fragments to MyFragmentPagerAdapter as pager pages, with no page titles.
 */
package com.braredex.foreignexchangeeye.adapter.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peldatro.adapter.MyFragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Pages of fragments without titles.
 */
public class ViewPagerAdapter extends MyFragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The title list passed up is empty and immutable.
        super(fm, Collections.emptyList(), fragments);
    }
}
