/*
 * A base fragment that records its visibility state and logs lifecycle events under the tag
 * "life", prefixed with mName. onHiddenChanged and setUserVisibleHint update the two flags, and
 * onCreate and onResume print them. Subclasses can override the empty refresh, show and
 * beforeHidden hooks.
 */
package com.vallatec.fx_hang_qing_library.optional.stocklist;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Starts true, so a fragment that never receives setUserVisibleHint still counts as visible to
     * the user.
     */
    public boolean mIsVisibleToUser = true;
    /**
     * Set only by onHiddenChanged, so it stays false until the fragment has been hidden once by a
     * show/hide transaction.
     */
    public boolean mIsHidden = false;
    public String mName = "";

    public void refresh() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log(mName + " onCreate isVisible=" + isVisible() + " mIsHidden=" + mIsHidden + " mIsVisibleToUser=" + mIsVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        log(mName + " onResume isVisible=" + isVisible() + " mIsHidden=" + mIsHidden + " mIsVisibleToUser=" + mIsVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        log(mName + " onHiddenChanged hidden=" + hidden);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        log(mName + " setUserVisibleHint isVisibleToUser=" + isVisibleToUser);
    }

    /**
     * The base show and beforeHidden do nothing, so calling them on a plain BaseFragment has no
     * effect.
     */
    public void show() {
    }

    public void beforeHidden() {
    }

    public void log(String msg) {
        Log.i("life", msg);
    }
}
