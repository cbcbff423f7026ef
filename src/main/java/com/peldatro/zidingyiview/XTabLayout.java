/*
 * Wraps a Material TabLayout inside a FrameLayout and forwards each call to it, so callers see
 * only this class's own Tab and listener types. A Tab is a thin wrapper created when it is handed
 * out. It holds the library tab and forwards every call to it. Selection events reach the caller
 * through an adapter that wraps each library tab in the same way before passing it on.
 */
package com.peldatro.zidingyiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab strip over a ViewPager, one tab per page titled by the adapter, on Material's TabLayout.
 * Tab modes: 0 scrollable, 1 fixed.
 */
public class XTabLayout extends FrameLayout {
    private final TabLayout tabs;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip is built in code and fills the whole frame. The layout attributes go only to
        // the frame through super, not to the inner strip.
        tabs = new TabLayout(context);
        addView(tabs, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The inner strip rebuilds its tabs from the pager's adapter here. A custom view set on a
        // tab before this call does not carry over.
        tabs.setupWithViewPager(viewPager);
    }

    public void setTabMode(int mode) {
        tabs.setTabMode(mode);
    }

    public int getTabCount() {
        return tabs.getTabCount();
    }

    public Tab getTabAt(int index) {
        TabLayout.Tab tab = tabs.getTabAt(index);
        // Each call makes a new wrapper, so two Tabs for the same position are never ==. The
        // result is null when the index has no tab.
        return tab == null ? null : new Tab(tab);
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Each call registers a separate adapter. No reference to it is kept, so it stays attached
        // to the strip.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    public static class Tab {
        private final TabLayout.Tab tab;

        /**
         * Package-private, so only this class creates Tabs.
         */
        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public void setCustomView(View view) {
            tab.setCustomView(view);
        }

        public void setCustomView(@LayoutRes int layoutResId) {
            tab.setCustomView(layoutResId);
        }

        public View getCustomView() {
            return tab.getCustomView();
        }

        public int getPosition() {
            return tab.getPosition();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
