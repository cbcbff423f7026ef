/*
 * Shows a scrollable list of forex premium rows whose loading, caching and live updates are done
 * by a WaihuiDiffListDataController; the activity builds the views and hands the adapter, refresh
 * layout and notice group to it. onCreate creates the controller before the views, because
 * initAdapter reads the controller's detailsList and oldMap, then requests data and reads the
 * cache. onResume and onPause bracket the live phase: EventBus registration, the isResume flag,
 * and starting or cancelling the push subscription all switch together. Heartbeat and SP events
 * from EventBus re-subscribe or feed rows to the controller, and onDestroy saves the cache.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuilist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.base.BaseFragmentActivity;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.optional.activity.WaihuiDiffActivity;
import com.vallatec.fx_hang_qing_library.optional.adapter.WaihuiDiffListAdapter;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.baseview.BaseDetailsView;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketGregController;
import com.vallatec.fx_hang_qing_library.optional.controller.WaihuiDiffListDataController;
import com.vallatec.fx_hang_qing_library.optional.model.DiffListDataBean;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.view.ClassicsHeader;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外汇 爬虫 溢价界面
 */
public class WaihuiDiffListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , OnRefreshListener, OnLoadMoreListener {
    /**
     * Prefix for every Logx message from this activity, so log lines can be filtered by class.
     */
    private static final String CLASS = WaihuiDiffListActivity.class.getSimpleName() + " ";

    /**
     * Stays CODE_TYPE_GUPIAO when there is no intent; otherwise it is replaced by initCodeType of
     * the code_type extra, which defaults to 0 when absent.
     */
    private BaseDetailsView.CODE_TYPE mCodeType = BaseDetailsView.CODE_TYPE.CODE_TYPE_GUPIAO;
    /**
     * Final and filled only in onCreate; the same map is passed to the refresh header, used for
     * the header labels, and forwarded to WaihuiDiffActivity on item click.
     */
    private final HashMap<String, String> mTranslateData = new HashMap<>();

    private TextView tv_zhangdie_name;
    private ImageView iv_fanhui_zhangdie;
    private LinearLayout ll_fanhui_zhangdie, rl_stock_updown, ll_stock_updown_all;
    private View v_line_zhangdie;
    private ListView mListView;
    private WaihuiDiffListAdapter mWaihuiDiffAdapter;
    private LinearLayout mSwitchColor;
    private ImageView mSwitchColorImage;
    private boolean nightModle;
    private WaihuiDiffListDataController mWaihuiDiffListDataController;

    private LoadNoticeGroup mLoadNoticeGroup;
    SmartRefreshLayout mPullRefreshLayout;

    private String code;
    private short code_type;

    /**
     * True only between onResume and onPause; the heartbeat handler ignores events while it is
     * false.
     */
    private boolean isResume = false;


    /**
     * Used only to print timestamps in logs as whole numbers with US digits and no grouping, e.g.
     * 1500 prints as "1500".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));

    /**
     * Captured once in onCreate; the width bounds how wide the title text may grow in initView.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with AppManager here is matched by killActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_waihui_difflist_activity);
        DUtils.statusBarCompat(this, true, true);
        // The portrait lock is skipped only on API 26 (O); on that version the requested
        // orientation is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
        Intent inIntent = getIntent();
        if (inIntent != null) {
            code = inIntent.getStringExtra("code");

            code_type = inIntent.getShortExtra("code_type", (short) 0);

            // If the intent has no code_type extra, this maps the default 0.
            mCodeType = BaseDetailsView.initCodeType(code_type);

            // The cast is unchecked, so a wrong extra type throws here and is caught; then, as
            // with a null or empty map, mTranslateData keeps its earlier contents.
            try {
                HashMap<String, String> hashMap = (HashMap<String, String>) inIntent.getSerializableExtra("translate");
                if(hashMap!=null&&!hashMap.isEmpty()){
                    mTranslateData.clear();
                    mTranslateData.putAll(hashMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Must exist before initAdapter, which passes the controller's detailsList and oldMap to
        // the adapter.
        mWaihuiDiffListDataController = new WaihuiDiffListDataController(code, this,mCodeType);

        initView();
        initAdapter();
        // These three fields are set before requestData so the controller already holds the views
        // it works with when the request starts.
        mWaihuiDiffListDataController.mWaihuiDiffAdapter = mWaihuiDiffAdapter;
        mWaihuiDiffListDataController.mPullRefreshLayout = mPullRefreshLayout;
        mWaihuiDiffListDataController.mLoadNoticeGroup = mLoadNoticeGroup;
        mWaihuiDiffListDataController.requestData();
        mWaihuiDiffListDataController.readCache();

    }

    @Override
    protected void onResume() {
        // The flag is set before registering so that a heartbeat delivered right after
        // registration passes the isResume check.
        isResume = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initModeOfDayOrNight();
        if (mWaihuiDiffListDataController != null) {
            // With rows already present only the push subscription is renewed; an empty list
            // triggers a full data request. onRefresh makes the same choice.
            if(mWaihuiDiffListDataController.detailsList.size()>0){
                mWaihuiDiffListDataController.requestPush();
            }else {
                mWaihuiDiffListDataController.requestData();
            }
        }
        Logx.d(CLASS + "  onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancelling push and unregistering here means no SP or heartbeat events reach this
        // activity while it is paused.
        if (mWaihuiDiffListDataController != null) {
            mWaihuiDiffListDataController.cancelPush();
        }
        isResume = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logx.d(CLASS + "  onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        if (mWaihuiDiffListDataController != null) {
            // Saving happens before killActivity so the cache write runs while the activity is
            // still registered.
            mWaihuiDiffListDataController.saveCache();
        }
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageGetTraderMarket(MessageTraderMarketHeart mEventBean) {
        // Only action 0 is handled; any other action is ignored.
        if (mEventBean.action == 0) {
            if (!isFinishing() && isResume) {
                // Re-subscribes when the recorded push-request time is less than the socket
                // connect time. Example: request time 1000 and connect time 1500 triggers
                // requestPush; equal values do nothing.
                if(mWaihuiDiffListDataController.mRequestPushTime<SocketGregController.getInstance().getSocketConnectTime()){
                    Logx.e(CLASS + " onEventMessageGetTraderMarket:  old mRequestPushTime="+decimalFormat.format(mWaihuiDiffListDataController.mRequestPushTime)
                            +" getSocketConnectTime="+decimalFormat.format(SocketGregController.getInstance().getSocketConnectTime()));
                    mWaihuiDiffListDataController.requestPush();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageTraderMarketSP(MessageTraderMarketSP mEventBean) {
        // No isResume check is needed, since the subscriber is unregistered in onPause; null lists
        // and a finishing activity are skipped.
        if (mEventBean.list != null) {
            if (!isFinishing()) {
                if (mWaihuiDiffListDataController != null) {
                    mWaihuiDiffListDataController.update(mEventBean.list);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int itemID = v.getId();
        if (itemID == R.id.ll_fanhui_zhangdie) {
            // The back control closes the screen through AppManager, the same call onDestroy
            // makes.
            AppManager.getInstance().killActivity(this);
        } else if (itemID != R.id.ll_serch_zhangdie && itemID == R.id.menu_switch_color) { // 红绿换色
            // Toggles the stored up-is-red setting and shows the icon for the new state, then
            // redraws the rows so their colors follow it.
            if (!ColorController.isUpRed(this)) {
                ColorController.setUpRed(this, true);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
            } else {
                ColorController.setUpRed(this, false);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
            }
            if (mWaihuiDiffAdapter != null) {
                mWaihuiDiffAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * The first call creates the adapter over the controller's detailsList and oldMap and attaches
     * the click listener; later calls only notify the adapter of changes.
     */
    public void initAdapter() {
        if (mWaihuiDiffAdapter == null) {
            mWaihuiDiffAdapter = new WaihuiDiffListAdapter(mWaihuiDiffListDataController.detailsList, this, mWaihuiDiffListDataController.oldMap);
            mListView.setAdapter(mWaihuiDiffAdapter); // 设置列表数据
            mListView.setOnItemClickListener(this);

        } else {
            mWaihuiDiffAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化其他的view
     */
    private void initView() {
        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        mPullRefreshLayout.setBackgroundColor(0xffffffff);

        // The header is built with the translation map, so it must be created after onCreate has
        // filled mTranslateData.
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity(), mTranslateData);
        classicsHeader.setEnableLastTime(false);
        mPullRefreshLayout.setRefreshHeader(classicsHeader);
        mPullRefreshLayout.setRefreshFooter(new SmartFooter(getActivity()));
        mPullRefreshLayout.setOnRefreshListener(this);
        mPullRefreshLayout.setOnLoadMoreListener(this);

        // Load-more stays off, which is why onLoadMore has an empty body.
        mPullRefreshLayout.setEnableLoadMore(false);


        mListView = (ListView) findViewById(R.id.waihui_diff_list);
        // 返回
        ll_fanhui_zhangdie = (LinearLayout) findViewById(R.id.ll_fanhui_zhangdie);
        ll_fanhui_zhangdie.setOnClickListener(this);
        // 标题
        tv_zhangdie_name = (TextView) findViewById(R.id.tv_zhangdie_name);

        // Column headers and title come from mTranslateData, so they depend on the translate extra
        // having been read.
        TextView mTextView = findViewById(R.id.tv_3);
        mTextView.setText(mTranslateData.get("c5858"));
        mTextView = findViewById(R.id.tv_2);

        mTextView.setText(mTranslateData.get("c5348"));
        mTextView = findViewById(R.id.tv_1);
        mTextView.setText(mTranslateData.get("c5349"));
        mTextView = findViewById(R.id.tv_name);
        mTextView.setText(mTranslateData.get("c5220") + getString(R.string._000004));

        // For Spanish only the translated title is shown; other languages prefix it with the
        // _000004 string and a middle dot.
        if ("es".equals(BasicUtils.GetLanguageString(this))) {
            tv_zhangdie_name.setText(mTranslateData.get("c5346") );
        } else {
            tv_zhangdie_name.setText(getString(R.string._000004) + "·" + mTranslateData.get("c5346") );
        }

        // 标题过长时逐步缩小字号
        int currentTextSize = 18;
        // The title may use the screen width minus 69dp. Example: 1080px at density 3 gives 1080 -
        // 207 = 873px.
        int canUseWidth = mScreenWidth - FunctionHelper.dp2pxInt(69);
        // The loop shrinks the title one sp at a time from 18 until it fits or the size reaches 5.
        // If it is too wide at 18 and 17 but fits at 16, the loop sets 17 and then 16. If it fits
        // at 18, setTextSize is never called and the layout's own size stays.
        while (currentTextSize > 5 &&
                DrawHelper.stringWidthSize(tv_zhangdie_name.getText().toString(), FunctionHelper.sp2pxInt(currentTextSize)) >
                        canUseWidth) {
            currentTextSize--;
            tv_zhangdie_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentTextSize);
        }
        rl_stock_updown = (LinearLayout) findViewById(R.id.rl_stock_updown);
        ll_stock_updown_all = (LinearLayout) findViewById(R.id.ll_stock_updown_all);
        iv_fanhui_zhangdie = (ImageView) findViewById(R.id.iv_fanhui_zhangdie);
        v_line_zhangdie = findViewById(R.id.v_line_zhangdie);

        //换色按钮
        mSwitchColorImage = (ImageView) findViewById(R.id.menu_switch_color_image);
        mSwitchColorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mSwitchColor = (LinearLayout) findViewById(R.id.menu_switch_color);
        mSwitchColor.setOnClickListener(this);
        mSwitchColor.setVisibility(View.VISIBLE);
        // The icon shows the current up-red setting; initModeOfDayOrNight sets it again on each
        // resume.
        if (!ColorController.isUpRed(this)) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
        }

        mLoadNoticeGroup = (LoadNoticeGroup) findViewById(R.id.loading_group);
        // Reload from the notice view always runs a full requestData, never only a push renewal.
        mLoadNoticeGroup.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWaihuiDiffListDataController != null) {
                    mWaihuiDiffListDataController.requestData();
                }
            }
        });
    }

    /**
     * Runs on every resume, so a night-mode or color-setting change made elsewhere shows on
     * return; the back icon resource is the same in both modes.
     */
    public void initModeOfDayOrNight() {
        nightModle = AboutController.getNightModle(getApplicationContext());
        if (nightModle) {
            rl_stock_updown.setBackgroundColor(0xff101419);
            ll_stock_updown_all.setBackgroundColor(0xff101419);
            v_line_zhangdie.setBackgroundColor(0xff1a1f24);
            iv_fanhui_zhangdie.setImageResource(R.drawable.tousu_fanhui);
            tv_zhangdie_name.setTextColor(0xffffffff);
        } else {
            rl_stock_updown.setBackgroundColor(0xffffffff);
            ll_stock_updown_all.setBackgroundColor(0xffffffff);
            v_line_zhangdie.setBackgroundColor(0xffffffff);
            iv_fanhui_zhangdie.setImageResource(R.drawable.tousu_fanhui);
            tv_zhangdie_name.setTextColor(0xff000000);
        }
        if (!ColorController.isUpRed(this)) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
        }

        // Notifying lets the rows redraw with the current color setting.
        if (mWaihuiDiffAdapter != null) {
            mWaihuiDiffAdapter.notifyDataSetChanged();
        }

    }



    /**
     * The position indexes detailsList directly; any failure, such as an index out of range, is
     * caught and printed, and then no screen is opened.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent mIntent = new Intent(this, WaihuiDiffActivity.class);
            mIntent.putExtra("translate", mTranslateData);
            DiffListDataBean.ContentBean mTmpContentBean = mWaihuiDiffListDataController.detailsList.get(position);
            // A null row still opens WaihuiDiffActivity, but with only the translate extra.
            if (mTmpContentBean != null) {
                mIntent.putExtra("code", mTmpContentBean.getCode());
                mIntent.putExtra("name", mTmpContentBean.getGys());
            }
            this.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh indicator is closed at once with success once the request is issued, without
        // waiting for data; with no network nothing is requested and it closes as failed.
        if (NetworkUtil.isNetworkConnected(FXMyApplication.getInstance())) {
            if (mWaihuiDiffListDataController != null) {
                if(mWaihuiDiffListDataController.detailsList.size()>0){
                    mWaihuiDiffListDataController.requestPush();
                }else {
                    mWaihuiDiffListDataController.requestData();
                }
            }
            mPullRefreshLayout.finishRefresh(true);
        } else {
            mPullRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Returns this activity; initView uses it to build the refresh header and footer.
     */
    public Activity getActivity() {
        return this;
    }
//加载更多

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }
}
