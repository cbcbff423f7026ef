/*
 * Builds a four-tab pager screen. The fragment inflates its layout once and caches it, then links
 * a tab indicator to a ViewPager. It fills the pager with four list fragments that differ only in
 * the "REQUEST_DATA_TYPE" argument they receive (none, 1, 2 or 3). A private FragmentPagerAdapter
 * reads the outer fragmentList and tabs fields directly, adds pages under tags built from the
 * container id and position, and commits its transaction in finishUpdate. The back control
 * finishes the host activity, and the colour control flips the up-red setting stored through
 * ColorController, swaps its icon and makes the current page rebuild its adapter.
 */
package com.vallatec.fx_hang_qing_library.optional.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.stocklist.BaseFragment;
import com.vallatec.fx_hang_qing_library.optional.stocklist.BaseWaihuiTianyanListFragment;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.widget.viewpager.IconPagerAdapter;
import com.vallatec.fx_hang_qing_library.optional.widget.viewpager.MyViewPager;
import com.vallatec.fx_hang_qing_library.optional.widget.viewpager.TabPageIndicator;

import java.util.ArrayList;

public class BaseWaihuiListParentFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Prefix used by every Logx message in this class.
     */
    private final String CLASS = BaseWaihuiListParentFragment.class.getSimpleName() + " ";
    private TabPageIndicator mPageIndicator;
    private MyViewPager mViewPager;
    /**
     * Page to return to after makeFragmentList rebuilds the pages. It is only ever 0 here, so the
     * jump at the end of makeFragmentList happens only when the pager is not already on page 0.
     */
    private int mCurrentIndex = 0;
    /**
     * Child fragment manager from initView, shared with the adapter, which adds, finds and removes
     * pages through it.
     */
    private FragmentManager mFragmentManager;

    /**
     * Tab titles filled by initdata; their count fixes the length of fragmentList.
     */
    private ArrayList<String> tabs = new ArrayList<>();
    private MyViewPagerAdapter mAdapter;
    /**
     * Cached root view, kept across onCreateView calls so the pager and pages built by initView
     * and initdata survive view recreation.
     */
    private View view;
    private BaseFragment mContent;
    private LinearLayout mRootView;
    /**
     * The first field is set by instantiateItem when page 0 is instantiated, and
     * initModeOfDayOrNight refreshes it.
     */
    private BaseWaihuiTianyanListFragment mBaseWaihuiTianyanListFragment,mBaseWaihuiTianyanListFragment2,mBaseWaihuiTianyanListFragment3,mBaseWaihuiTianyanListFragment4;
    /**
     * Pages indexed by tab position, read by the adapter, the page-change listener and the colour
     * switch.
     */
    private BaseFragment[] fragmentList;
    private LinearLayout mFanhui;
    private LinearLayout mSwitchColor;
    private ImageView mSwitchColorImage;

    private ImageView iv_fanhui;
    private View line;

    public static BaseWaihuiListParentFragment newInstance(Bundle args) {
        BaseWaihuiListParentFragment fragment = new BaseWaihuiListParentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logx.d(CLASS + " onCreate");
        mName = "外汇fragment";
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("REQUEST_DATA_TYPE", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        boolean first = view == null;
        Logx.d(CLASS + " onCreateView first=" + first);
        // On reuse the cached view is detached from its old parent first, because a View with a
        // parent cannot be added to another container without an IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.base_activity_list_stock_waihui, null);
            // initView must run before initdata, which uses mViewPager, mPageIndicator and
            // mFragmentManager.
            initView();
            initdata();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back control starts invisible in initView and is shown only once the activity
        // exists.
        mFanhui.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Logx.d(CLASS + " onAttachFragment");
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(Context context) {
        Logx.d(CLASS + " onAttach");
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips hidden-state handling while the fragment is detached or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Logx.d(CLASS + " onHiddenChanged hidden=" + hidden);
        if (!hidden) {
            isVisible();
        }
    }

    @Override
    public void onResume() {
        Logx.d(CLASS + " onResume");
        // Runs before super.onResume and dereferences views found in initView, so onCreateView
        // must already have inflated the layout.
        initModeOfDayOrNight();
        super.onResume();
    }

    @Override
    public void onPause() {
        Logx.d(CLASS + " onPause");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Logx.d(CLASS + " onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logx.d(CLASS + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logx.d(CLASS + " onDetach");
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_fanhui) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        } else if (id == R.id.menu_switch_color) {
            // Toggles the stored setting. When it was not up-red it becomes up-red and shows
            // base_switch_red_green; otherwise the reverse, which is the same icon mapping
            // initView and initModeOfDayOrNight use.
            if (!ColorController.isUpRed(FXMyApplication.getInstance())) {
                ColorController.setUpRed(FXMyApplication.getInstance(), true);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
            } else {
                ColorController.setUpRed(FXMyApplication.getInstance(), false);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
            }
            // A click that arrives before the pager and pages exist only changes the setting and
            // icon.
            if (mViewPager == null || mAdapter == null || fragmentList == null) {
                return;
            }
            int currentIndex = mViewPager.getCurrentItem();
            if (currentIndex < 0 || currentIndex >= fragmentList.length) {
                return;
            }
            BaseFragment baseFragment = fragmentList[currentIndex];
            // Every slot makeFragmentList creates holds a BaseWaihuiTianyanListFragment, so the
            // cast holds for those pages; initAdapter redraws with the new colours.
            BaseWaihuiTianyanListFragment indexListFragment = (BaseWaihuiTianyanListFragment) baseFragment;
            indexListFragment.initAdapter();
        }
    }

    private void initView(){
        // Child manager, so the pages are nested under this fragment's lifecycle.
        mFragmentManager = getChildFragmentManager();
        mViewPager = view.findViewById(R.id.view_pager);
        mPageIndicator = view.findViewById(R.id.view_pager_tab);
        // Four visible tabs, matching the four titles added in initdata.
        mPageIndicator.setTabDisplayNumber(4);
        mFanhui = view.findViewById(R.id.menu_fanhui);
        mFanhui.setOnClickListener(this);
        mFanhui.setVisibility(View.INVISIBLE);
        mSwitchColorImage = view.findViewById(R.id.menu_switch_color_image);
        mSwitchColorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mSwitchColor = view.findViewById(R.id.menu_switch_color);
        mSwitchColor.setOnClickListener(this);
        // The icon shows the current up-red setting from the start.
        if (!ColorController.isUpRed(FXMyApplication.getInstance())) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
        }
        mRootView = view.findViewById(R.id.root_view);
        iv_fanhui =view.findViewById(R.id.iv_fanhui);
        line = view.findViewById(R.id.line);
        View status_bar_area = view.findViewById(R.id.status_bar_area);
        status_bar_area.setVisibility(View.VISIBLE);
    }

    private void initdata(){
        // Clearing first keeps the list at exactly four titles if initdata runs again.
        tabs.clear();
        tabs.add(getString(R.string._004001));
        tabs.add(getString(R.string._004002));
        tabs.add(getString(R.string._53b13e07568ca635));
        tabs.add(getString(R.string._004004));

        // The adapter exists before fragmentList does, so getCount returns 0 until
        // makeFragmentList fills the array and notifies it.
        mAdapter = new MyViewPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 covers the other three pages from any position, so all four stay alive.
        mViewPager.setOffscreenPageLimit(4);
        mPageIndicator.setViewPagerScrollSmooth(true);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setNoWindowDestroy();
        mPageIndicator.setChangeSelectedTextSize(true);//改变字体大小
        // Pages are built once per fragment instance. Any exception is printed and swallowed,
        // which leaves the pager empty.
        if (fragmentList == null) {
            try {
                makeFragmentList();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void initModeOfDayOrNight() {
        // Colours are fixed to white here and do not depend on any day or night setting.
        mRootView.setBackgroundColor(Color.WHITE);

        line.setBackgroundColor(Color.WHITE);
        iv_fanhui.setImageResource(R.drawable.tousu_fanhui);
        if (!ColorController.isUpRed(FXMyApplication.getInstance())) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
        }
        // Only page 0 is refreshed here.
        if (mBaseWaihuiTianyanListFragment != null) {
            mBaseWaihuiTianyanListFragment.initAdapter();
        }
    }

    private void setSelect(TextView tx) {
        tx.setSelected(true);
    }

    private void makeFragmentList() {
        // Gives up when the child manager is destroyed, the activity is finishing, or there are no
        // tabs to build pages for.
        if (mFragmentManager != null && mFragmentManager.isDestroyed()) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        // On a rebuild, the old pages are removed from the manager before the array is replaced.
        if (fragmentList != null && mFragmentManager != null && mAdapter != null) {
            // 清除之前的Fragments
            mAdapter.cleanFragments();
        }
        // Index i maps to the argument bundle: 0 gets an empty bundle, and 1 to 3 get
        // REQUEST_DATA_TYPE equal to i. For example, tab 2 gets REQUEST_DATA_TYPE 2. Any index
        // above 3 would stay null.
        fragmentList = new BaseFragment[tabs.size()];
        for (int i = 0; i < fragmentList.length; i++) {
            if (fragmentList[i] == null) {
                if (i == 0) {
                    Bundle bundle = new Bundle();
                    fragmentList[i] = BaseWaihuiTianyanListFragment.newInstance(bundle);
                } else if (i == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("REQUEST_DATA_TYPE", 1);
                    fragmentList[i] = BaseWaihuiTianyanListFragment.newInstance(bundle);
                } else if (i == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("REQUEST_DATA_TYPE", 2);
                    fragmentList[i] = BaseWaihuiTianyanListFragment.newInstance(bundle);
                } else if (i == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("REQUEST_DATA_TYPE", 3);
                    fragmentList[i] = BaseWaihuiTianyanListFragment.newInstance(bundle);
                }
            }
        }
        if (mAdapter != null) {
            // Each time a page is selected, its fragment's refresh is called.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (tabs != null) {
                        int size = tabs.size();
                    }
                    // Guards against an empty array slot.
                    if (fragmentList == null || fragmentList[position] == null) {
                        return;
                    }
                    fragmentList[position].refresh();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        if (mAdapter != null) {
            // getCount now returns the array length. Because getItemPosition returns
            // POSITION_NONE, the pager also re-instantiates pages it already holds.
            mAdapter.notifyDataSetChanged();
        }
        mViewPager.requestLayout();
        mViewPager.postInvalidate();
        if (mPageIndicator != null) {
            // The indicator re-reads the titles and count from the adapter.
            mPageIndicator.notifyDataSetChanged();
        }
        // 跳转至上一次位置
        if (mCurrentIndex == mViewPager.getCurrentItem()) {//相等不用跳转
            return;
        }
        if (fragmentList != null) {
            if (mCurrentIndex >= 0 && mCurrentIndex < fragmentList.length) {
                // Jumps without animation, and only to an index inside the array.
                mViewPager.setCurrentItem(mCurrentIndex, false);
            }
        } else {
            return;
        }
    }

    /**
     * ViewPager 的适配器，同时添加了ViewPagerIndicator的接口实现
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        /**
         * Manager shared by instantiateItem, finishUpdate and cleanFragments.
         */
        private FragmentManager mFragmentManager;
        /**
         * Opened lazily by instantiateItem or destroyItem, then committed and cleared in
         * finishUpdate.
         */
        private FragmentTransaction mCurTransaction = null;
        /**
         * The page currently marked menu-visible and user-visible.
         */
        private Fragment mCurrentPrimaryItem = null;

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing array entry rather than creating one, so fragmentList stays the
            // single source of pages; position must be below getCount.
            return fragmentList[position];
        }

        @Override
        public int getCount() {
            if (fragmentList == null) {
                return 0;
            } else {
                return fragmentList.length;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title for an out-of-range position or an empty tab list.
            if (tabs != null && tabs.size() != 0) {
                if (position >= 0 && position < tabs.size()) {
                    return tabs.get(position);
                }
            }
            return "";
        }

        @Override
        public int getIconResId(int index) {
            if (null != fragmentList) {
                int size = fragmentList.length;
            }
            // Every tab reports icon id 0.
            return 0;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One transaction collects all adds made during a single pager update.
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            final long itemId = getItemId(position);

            // Do we already have this fragment?
            String name = makeFragmentName(container.getId(), itemId);
            // The tag has the form android:switcher:<containerId>:<position>. A fragment already
            // registered under it is reused and written back into fragmentList, so later clicks
            // and refreshes reach the live instance. Otherwise the array entry is added under that
            // tag.
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment == null) {
                fragment = getItem(position);
                mCurTransaction.add(container.getId(),
                        fragment,
                        makeFragmentName(container.getId(), itemId));
            } else {
                fragmentList[position] = (BaseFragment) fragment;
            }
            // Captures page 0 for initModeOfDayOrNight.
            if (position == 0) {
                mBaseWaihuiTianyanListFragment = (BaseWaihuiTianyanListFragment) fragment;
            }
            // Pages other than the primary one start with menu and user-visible hints off, until
            // setPrimaryItem switches them on.
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only opens a transaction and removes nothing, so pages stay registered with the
            // manager.
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Moves the menu and user-visible hints from the previous primary page to the new one.
            if (fragment != mCurrentPrimaryItem) {
                if (mCurrentPrimaryItem != null) {
                    mCurrentPrimaryItem.setMenuVisibility(false);
                    mCurrentPrimaryItem.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                mCurrentPrimaryItem = fragment;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                // Committing allows state loss, so commit does not throw after state is saved.
                // Executing pending transactions at once creates the added pages' views before
                // isViewFromObject compares against them.
                mCurTransaction.commitAllowingStateLoss();
                mCurTransaction = null;
                mFragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches the pager child that is that fragment's own root view.
            return ((Fragment) object).getView() == view;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved and restoreState ignores its input; page reuse instead
            // relies on the tags and mCurrentIndex.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public long getItemId(int position) {
            // The item id equals the position, so each tab's tag stays the same across updates.
            return position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged treats all pages as changed. instantiateItem then finds
            // them again by tag.
            return POSITION_NONE;
        }

        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        public void cleanFragments() {
            // Removes every non-null page in one transaction and runs it immediately, so new pages
            // can later be added under the same tags.
            if (fragmentList != null && mFragmentManager != null) {
                // 清除之前的Fragments
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                for (int i = 0; i < fragmentList.length; i++) {
                    if (fragmentList[i] != null) {
                        ft.remove(fragmentList[i]);
                    }
                }
                ft.commitAllowingStateLoss();
                mFragmentManager.executePendingTransactions();
            }
        }

    }
}
