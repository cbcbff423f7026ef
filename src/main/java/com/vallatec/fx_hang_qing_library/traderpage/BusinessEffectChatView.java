/*
 * Lays out one chart card: a tab header, two legend swatches with labels, and a
 * DiffContainerWaihuiTianyan chart, all taken from an inflated layout and filled once a host has
 * called setActivity, setShowIndex, setViewPager and setTabName. initView reads colors and names
 * from the TraderEnvDiffDataController that the activity returns through
 * TraderEnvDiffDataController.DataListener. It pushes them into the labels and the chart, and
 * initData then hands the chart the matching pair of data lists. A showIndex of 1 selects the
 * controller's s_-prefixed group, and any other value selects the plain group. The view registers
 * itself on the default EventBus when it is built and unregisters in onDestroy.
 */
package com.vallatec.fx_hang_qing_library.traderpage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.controller.TraderEnvDiffDataController;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.model.TraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.util_tool.acache.ACache;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外汇企业-市场态图 的 分时
 *
 */
public class BusinessEffectChatView extends RelativeLayout implements View.OnClickListener{
    /**
     * Log prefix made of the simple class name plus a trailing space, so Logx messages read
     * "BusinessEffectChatView onAttachedToWindow".
     */
    private static final String CLASS = BusinessEffectChatView.class.getSimpleName()+" ";
    private Context mContext;
    /**
     * Screen size is read once from the display metrics at construction; mWidth and mHeight below
     * hold the view's own last positive size from onSizeChanged.
     */
    private int mScreenWidth = 0; // 屏幕宽
    private int mScreenHeight = 0; // 屏幕高
    private int mWidth = 0;
    private int mHeight = 0;
    private LayoutInflater mInflater;//视图容器
    private Scroller mScroller;//滑翔
    private Gson gson = new Gson();
    private Random random = new Random();
    private int randomSize = 0;

    private View mRootView;
    private Activity activity;
    private ViewPager viewPager;
    /**
     * Starts at -1, which selects the controller's first data group. Only 1 selects the second
     * group, and it must be set before initView and initData run.
     */
    private int showIndex = -1;
    DiffContainerWaihuiTianyan containerWaihuiTianyan;
    private TraderEnvDiffDataController traderEnvDiffDataController;

    TextView tv_bottom_1;
    TextView tv_bottom_2;
    View data1_color;
    View data2_color;
    public String tabName = "";
    private ACache mCache;
    /**
     * The "--" names and the default colors below stay in use when no activity has been set,
     * because initView only overwrites them inside its activity != null branch.
     */
    public String dataName1 = "--";
    public String dataName2 = "--";
    /**
     * Colors are ARGB ints with a full 0xff alpha byte, so the swatches are opaque.
     */
    public int dataColor1 = 0xff3e9ae8;//1-1
    public int dataColor2 = 0xff5abc80;//2-1
    /**
     * The "#0" pattern prints no fraction digits, so 12.6 formats as "13".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("#0");//格式化小数
    TextView tv_tab_zhuzhuang;
    ImageView iv_score;
    TextView tv_tab_zhexian;
    TextView tv_tab_name;

    public BusinessEffectChatView(Context context) {
        this(context,  null);
    }

    public BusinessEffectChatView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    /**
     * Both shorter constructors end here with defStyle 0.
     */
    public BusinessEffectChatView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mScroller = new Scroller(context, new LinearInterpolator());
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // The layout is inflated with this view as its parent, so its children attach directly to
        // this RelativeLayout and can be found by id right away.
        mInflater.inflate(R.layout.base_business_effect_chat_item, this);
        mRootView = (View)this.findViewById(R.id.trader_env_diff_chat_root);

        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        Logx.d(CLASS+"onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logx.d(CLASS+"onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Zero sizes, such as those reported while the view is gone, are ignored so the last real
        // size is kept.
        if (w > 0 && h > 0) {
            mWidth = w;
            mHeight = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onResume(){
    }

    public void onPause(){
    }

    /**
     * Only this call removes the registration made in the constructor, so the owner must call it
     * or the bus keeps a reference to this view.
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageGregHeart(MessageTraderMarketHeart message) {
        int action = message.action;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageTraderMarketSP(MessageTraderMarketSP message) {
        ArrayList<TraderMarketSP> list = message.list;
    }

    /**
     * item初始化
     */
    public void initView(){
        // Each child is looked up under mRootView, which the constructor found by id.
        tv_tab_name = (TextView)mRootView.findViewById(R.id.tv_tab_name);
        tv_tab_zhexian = (TextView)mRootView.findViewById(R.id.tv_tab_zhexian);
        // The two tab listeners keep exactly one of the two tabs selected at a time.
        tv_tab_zhexian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //激活样式
                tv_tab_zhuzhuang.setSelected(false);
                tv_tab_zhexian.setSelected(true);
            }
        });
        tv_tab_zhuzhuang = (TextView)mRootView.findViewById(R.id.tv_tab_zhuzhuang);
        tv_tab_zhuzhuang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //激活样式
                tv_tab_zhuzhuang.setSelected(true);
                tv_tab_zhexian.setSelected(false);
            }
        });
        containerWaihuiTianyan = (DiffContainerWaihuiTianyan) mRootView.findViewById(R.id.diff_container);
        data1_color = (View) mRootView.findViewById(R.id.data1_color);
        data2_color = (View) mRootView.findViewById(R.id.data2_color);
        tv_bottom_1 = (TextView) mRootView.findViewById(R.id.tv_bottom_1);
        tv_bottom_2 = (TextView) mRootView.findViewById(R.id.tv_bottom_2);
        iv_score = (ImageView) mRootView.findViewById(R.id.iv_score);

        try {
            if(activity!=null){
                // The cast throws ClassCastException when the activity does not implement
                // DataListener. The catch below then logs it, and the rest of the setup in this
                // block is skipped.
                TraderEnvDiffDataController dataController = ((TraderEnvDiffDataController.DataListener)activity).getDataController();
                traderEnvDiffDataController = dataController;
                // The second tab shows the controller's second group of lines.
                boolean second = showIndex == 1;
                dataColor1 = second ? traderEnvDiffDataController.s_dataColor1 : traderEnvDiffDataController.dataColor1;
                dataColor2 = second ? traderEnvDiffDataController.s_dataColor2 : traderEnvDiffDataController.dataColor2;
                dataName1 = second ? traderEnvDiffDataController.s_dataName1 : traderEnvDiffDataController.dataName1;
                dataName2 = second ? traderEnvDiffDataController.s_dataName2 : traderEnvDiffDataController.dataName2;
            }
            tv_tab_name.setText(tabName);
            // The line-chart tab starts out selected.
            tv_tab_zhexian.setSelected(true);
            data1_color.setBackgroundColor(dataColor1);
            data2_color.setBackgroundColor(dataColor2);
            tv_bottom_1.setTextColor(dataColor1);
            tv_bottom_2.setTextColor(dataColor2);
            tv_bottom_1.setText(dataName1);
            tv_bottom_2.setText(dataName2);

            // The chart container receives the same colors and names as the legend, so its lines
            // match the swatches.
            containerWaihuiTianyan.dataColor1 = dataColor1;
            containerWaihuiTianyan.dataColor2 = dataColor2;
            containerWaihuiTianyan.dataName1 = dataName1;
            containerWaihuiTianyan.dataName2 = dataName2;
            containerWaihuiTianyan.setBusinessEffect(true);
            containerWaihuiTianyan.isTraderEnvKline = true;
            // The container gets the pager that is held at this moment, so setViewPager has to be
            // called before initView.
            containerWaihuiTianyan.setViewPager(viewPager);
            containerWaihuiTianyan.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * item数据初始化
     */
    public void initData(){
        try {
            if(activity!=null){
                TraderEnvDiffDataController dataController = ((TraderEnvDiffDataController.DataListener)activity).getDataController();
                traderEnvDiffDataController = dataController;
                boolean second = showIndex == 1;
                // With showIndex 1 the chart gets s_detailsList and s_detailsList2, and with -1 or
                // 0 it gets detailsList and detailsList2. In both cases the third argument is a
                // new empty list.
                containerWaihuiTianyan.setData3(second ? dataController.s_detailsList : dataController.detailsList,
                        second ? dataController.s_detailsList2 : dataController.detailsList2, new ArrayList<>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void show(){
        // The visibility check skips redundant setVisibility calls when the view is already in the
        // requested state.
        if(getVisibility()!=VISIBLE){
            setVisibility(VISIBLE);
        }
    }

    public void hide(){
        if(getVisibility()!=GONE){
            setVisibility(GONE);
        }
    }

    public boolean changeStockOffsetCheck(MotionEvent ev){;
        // This delegates to the chart container, so it needs initView to have run first, or
        // containerWaihuiTianyan is still null.
        return containerWaihuiTianyan.changeStockOffsetCheck(ev);
    }

    public boolean changeStockOffsetCheck(int offset){
        return containerWaihuiTianyan.changeStockOffsetCheck(offset);
    }

    /**
     * The handler is bound to the main looper, so messages are handled on the UI thread. It
     * returns early once the activity is unset or finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                if(activity==null|| activity.isFinishing()){//是否退出当前界面
                    return;
                }
                int msgType = msg.what;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private OnClickListener mClickListener = new OnClickListener() {
        public void onClick(View v) {
        }
    };

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The chart container, assigned in initView, takes the pager there.
     */
    public void setViewPager(ViewPager viewPager) {
        // A pager set after initView does not reach the chart container until initView runs again.
        this.viewPager = viewPager;
    }

    public void readLookFaceColor(boolean isLook) {
    }


}
