/*
 * A lazily loaded fragment that hosts a single BusinessEffectChatView. onCreate reads the index
 * and tab name from the arguments. onCreateView inflates or reuses the root, passes activity,
 * index, pager and tab name to the chat view, and runs its initView and then its initData.
 * onResume, onPause and onDestroy are forwarded to the chat view. The fragment's own EventBus
 * registration lasts from onCreateView to onDestroyView.
 */
package com.vallatec.fx_hang_qing_library.traderpage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;
import com.vallatec.fx_hang_qing_library.util_tool.acache.ACache;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.base.LazyFragment;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外汇数据 市场态图
 */
public class TabTraderEnvFragment extends LazyFragment {
    private static final String CLASS = TabTraderEnvFragment.class.getSimpleName()+" ";

    /**
     * These are the argument keys read in onCreate: the data group index (1 selects the second
     * group) and the tab title.
     */
    public final static String INTENT_showIndex = "INTENT_showIndex";
    public final static String INTENT_TAB_COLUMN = "INTENT_TAB_COLUMN";

    private ACache mCache;
    private LayoutInflater mInflater;
    private View mRootView;
    private int showIndex = -1;

    BusinessEffectChatView mTraderEnvDiffChatView;
    ImageView iv_score;
    private Handler parentHandler;
    private String tabName = "";
    private ViewPager viewPager;
    private DecimalFormat decimalFormat=new DecimalFormat("#0");//格式化小数

    /**
     * The handler is bound to the looper of the thread that creates the fragment. It clears its
     * queue once the context is gone or the activity is finishing.
     */
    private Handler mHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                if(getContext()==null|| ((Activity)getContext()).isFinishing()){//是否退出当前界面
                    mHandler.removeCallbacksAndMessages(null);
                    return;
                }
                int msgType = msg.what;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The Bundle is expected to carry INTENT_showIndex and INTENT_TAB_COLUMN.
     */
    public static TabTraderEnvFragment newInstance(Bundle params) {
        TabTraderEnvFragment fragment = new TabTraderEnvFragment();
        fragment.setArguments(params);
        return fragment;
    }

    public TabTraderEnvFragment() {
        // Sets the CLASS_TAG field inherited from LazyFragment to this class's log prefix.
        CLASS_TAG = CLASS;
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to -1 and an empty name, and without arguments the field
            // defaults stay in place.
            showIndex = getArguments().getInt(INTENT_showIndex, -1);
            tabName = getArguments().getString(INTENT_TAB_COLUMN,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation. On reuse it is first removed from its old
        // parent, because a view that still has a parent cannot be added to another.
        if(mRootView ==null ){
            mInflater = LayoutInflater.from(getActivity());
            mRootView = mInflater.inflate(R.layout.base_trader_env_fragment,null);
        }else{
            ViewGroup viewGroup= (ViewGroup) mRootView.getParent();
            if(viewGroup!=null){
                viewGroup.removeView(mRootView);
            }
        }
        mCache = ACache.get(getActivity());
        mTraderEnvDiffChatView = (BusinessEffectChatView)mRootView.findViewById(R.id.trader_env_diff_chat);

        // initView must come before initData, since initData feeds the chart container that
        // initView looks up.
        initView();
        initData();
        // The guard prevents a second registration when onCreateView runs again for a reused root.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        if(mTraderEnvDiffChatView!=null){
            mTraderEnvDiffChatView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mTraderEnvDiffChatView!=null){
            mTraderEnvDiffChatView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onCreateView, so recreating the view registers the
        // fragment again cleanly.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if(mTraderEnvDiffChatView!=null){
            // The chat view's onDestroy unregisters that view from the bus.
            mTraderEnvDiffChatView.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageGregHeart(MessageTraderMarketHeart message) {
        int action = message.action;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageTraderMarketSP(MessageTraderMarketSP message) {
        if(message.list!=null&&getActivity()!=null){
            getActivity().isFinishing();
        }
    }

    private void initView() {
        mTraderEnvDiffChatView.setActivity(getActivity());
        mTraderEnvDiffChatView.setShowIndex(showIndex);
        // The pager must already have been set through setViewPager, or null is passed on to the
        // chart container.
        mTraderEnvDiffChatView.setViewPager(viewPager);
        mTraderEnvDiffChatView.setTabName(tabName);
        mTraderEnvDiffChatView.initView();
    }

    protected void initData() {
        try {
            // The setters are repeated so that initData uses the current activity and index, even
            // when it is called on its own.
            mTraderEnvDiffChatView.setActivity(getActivity());
            mTraderEnvDiffChatView.setShowIndex(showIndex);
            mTraderEnvDiffChatView.initData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getShowIndex() {
        return showIndex;
    }

    public Handler getParentHandler() {
        return parentHandler;
    }

    public void setParentHandler(Handler parentHandler) {
        this.parentHandler = parentHandler;
    }

    /**
     * This is valid only after onCreateView has assigned mTraderEnvDiffChatView.
     */
    public boolean changeStockOffsetCheck(MotionEvent ev){;
        return mTraderEnvDiffChatView.changeStockOffsetCheck(ev);
    }

    public boolean changeStockOffsetCheck(int offset){
        return mTraderEnvDiffChatView.changeStockOffsetCheck(offset);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void scrollTop() {

    }
    @Override
    public void onRefreshData(SmartRefreshLayout mRefreshLayout) {

    }

    @Override
    public void onLoadMoreData(SmartRefreshLayout mRefreshLayout) {

    }
}
