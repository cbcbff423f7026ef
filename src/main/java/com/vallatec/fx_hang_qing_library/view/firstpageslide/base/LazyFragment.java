package com.vallatec.fx_hang_qing_library.view.firstpageslide.base;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base of the fragments of a tab pager: each tells its log tag and answers the host's scroll to the top, pull to
 * refresh and load more.
 */
public abstract class LazyFragment extends Fragment {
    /** The subclass's log tag, set by its constructor. */
    protected String CLASS_TAG = "";

    public abstract void scrollTop();

    public abstract void onRefreshData(SmartRefreshLayout mRefreshLayout);

    public abstract void onLoadMoreData(SmartRefreshLayout mRefreshLayout);
}
