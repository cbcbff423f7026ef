/*
 * Runs a subclass's onLazyLoad once per fragment instance, and only when its activity has been
 * created and its user-visible hint is true. Whichever of those two events comes last triggers the
 * call.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseYuQingFragment extends Fragment {
    /**
     * Set after the first load and never reset, so later visibility changes do not reload.
     */
    private boolean isLazyLoaded; // 懒加载过
    private boolean isPrepared;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load is attempted before the subclass hook runs, so setVisibleHint already sees the
        // first load started.
        lazyLoad();
        setVisibleHint(isVisibleToUser);
    }

    /**
     * Empty hook for subclasses; it is called on every visibility hint, including false.
     */
    public void setVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    public abstract void onLazyLoad();
}
