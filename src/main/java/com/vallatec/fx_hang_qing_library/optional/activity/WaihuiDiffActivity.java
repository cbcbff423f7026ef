/*
 * Shows a screen of high, low, average, current and time values for one trader, whose code arrives
 * by intent, with three tabs for the symbols XAUUSD, OILUSD and EURUSD. The activity finds the
 * views and hands them to a WaihuiDiffDataController, which does the loading, caching, push
 * handling and drawing. onCreate starts the first load and reads the cache. Each onResume
 * registers for EventBus push events, applies day or night colours, re-requests data and push for
 * the current symbol, and asks for trader details, which mHandler uses to reset the title. onPause
 * stops push and events, and onDestroy saves the cache.
 */
package com.vallatec.fx_hang_qing_library.optional.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.base.BaseFragmentActivity;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.controller.fristpage.TraderController;
import com.vallatec.fx_hang_qing_library.entity.trader.TraderResponse;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketGregController;
import com.vallatec.fx_hang_qing_library.optional.controller.WaihuiDiffDataController;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.view.ClassicsHeader;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * All three listener interfaces are wired up in initView: clicks for the back button, tabs and
 * colour switch, and refresh and load-more for the pull layout.
 */
public class WaihuiDiffActivity extends BaseFragmentActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Prefix with a trailing space, put in front of this class's log lines.
     */
    private static final String CLASS = WaihuiDiffActivity.class.getSimpleName() + " ";
    /**
     * Pattern "#0" with US symbols prints the push timestamps in the heartbeat log as plain whole
     * numbers, with no grouping separators and ASCII digits whatever the device locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
    private volatile boolean isScreenSave = false;
    private WaihuiDiffDataController mWaihuiDiffDataController;
    private String code;
    private String name;
    private String localShortName;
    private ImageView iv_fanhui_zhangdie;
    private ImageView iv_serch_zhangdie;
    private TextView tv_zhangdie_name;
    private TextView tvGold, tvOil, tvEurUSD;
    private View lineGold, lineOil, lineEurUSD;
    private String filepath;
    private LinearLayout ll_fanhui_zhangdie, ll_serch_zhangdie, ll_stock_updown_all;
    private View v_line_zhangdie, menuGold, menuOil, menuEurUSD;
    private DiffContainerWaihuiTianyan containerWaihuiTianyan;
    private View ll_top_group;
    private TextView m_tv_current_value, m_tv_high_value, m_tv_low_value, m_tv_average_value, m_tv_time_value;
    private View mCurrentValue;
    private ImageView mSwitchColorImage;
    private LinearLayout mSwitchColor;
    private boolean nightModle;
    /**
     * True only between onResume and onPause; the heartbeat handler checks it so push is not
     * re-requested while the screen is in the background.
     */
    private boolean isResume = false;
    private ScrollView svTrader;
    private SmartRefreshLayout mPullRefreshLayout;

    /**
     * The extra keys here must match the ones onCreate reads. The map goes in as a Serializable
     * extra, which is why it is typed as HashMap and not Map.
     */
    public static void newInstance(Context context, String name, String code, String localShortName, HashMap<String, String> value) {
        Intent intent = new Intent(context, WaihuiDiffActivity.class);
        intent.putExtra("translate", value);//翻译对应的所有词汇
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        intent.putExtra("localShortName", localShortName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_waihui_diff_activity);
        DUtils.statusBarCompat(this, true, true);
        // The portrait lock is skipped only on API level 26; every other level gets portrait.
        if (Build.VERSION.SDK_INT != 26) {
            //设置为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
            localShortName = intent.getStringExtra("localShortName");
            //加入翻译的词汇
            try {
                // Unchecked cast of the serializable extra. A wrong type throws and is caught
                // below, and an absent or empty map is ignored, so mTranslateData keeps its
                // earlier content. mTranslateData is declared below this method, but field
                // initialisers run at construction, so it already exists here.
                HashMap<String, String> translateMap = (HashMap<String, String>) intent.getSerializableExtra("translate");
                if (translateMap != null && !translateMap.isEmpty()) {
                    mTranslateData.clear();
                    mTranslateData.putAll(translateMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The controller is built before initView, but its views are only set after initView has
        // found them. They have to be in place before GetHXSpreads and readCache run, so that
        // first results have somewhere to render.
        mWaihuiDiffDataController = new WaihuiDiffDataController(code, this, name);
        initView();
        //将查找到的view注入到控制器
        mWaihuiDiffDataController.m_tv_high_value = m_tv_high_value;
        mWaihuiDiffDataController.m_tv_low_value = m_tv_low_value;
        mWaihuiDiffDataController.m_tv_average_value = m_tv_average_value;
        mWaihuiDiffDataController.m_tv_current_value = m_tv_current_value;
        mWaihuiDiffDataController.m_tv_time_value = m_tv_time_value;
        mWaihuiDiffDataController.mCurrentValue = mCurrentValue;
        mWaihuiDiffDataController.containerWaihuiTianyan = containerWaihuiTianyan;

        // The container is bound to the controller's detailsList before the first load, so rows
        // the controller later adds to that list can reach the container.
        containerWaihuiTianyan.setData(mWaihuiDiffDataController.detailsList);
        mWaihuiDiffDataController.GetHXSpreads();//第一次加载
        mWaihuiDiffDataController.readCache();
    }

    /**
     * 翻译词汇
     */
    private final HashMap<String, String> mTranslateData = new HashMap<>();

    @Override
    protected void onResume() {
        // Set before registering so a heartbeat delivered right after registration is not ignored.
        isResume = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initModeOfDayOrNight();//设置是否是夜间模式
        if (mWaihuiDiffDataController != null) {
            mWaihuiDiffDataController.isResume = true;
            // Uses whatever symbol the controller holds as current, so returning to the screen
            // restores the last tab chosen in onClick.
            mWaihuiDiffDataController.requestData(mWaihuiDiffDataController.mCurrent);
            mWaihuiDiffDataController.requestPush();
        }
        super.onResume();

        // Runs after super.onResume, and on every resume, so the title is refreshed from the
        // server each time the screen comes back.
        initData();

    }

    /**
     * 请求交易商详情,结果交给mHandler处理
     */
    private void initData() {
        try {
            // Passes the app's language and country strings. The reply is delivered to mHandler
            // with what = 1. Any exception here is swallowed, leaving the title as initView set
            // it.
            TraderController.GetSpecifiedTrader(code, BasicUtils.GetLanguageString(FXMyApplication.getInstance()), BasicUtils.GetCountryString(FXMyApplication.getInstance()), mHandler, 1);
        } catch (Exception e) {
        }

    }

    private Gson gson = new Gson();

    /**
     * HANDLER
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {

                        // msg.obj must be a JSON string whose "Content" field holds TraderResponse
                        // JSON. A null obj, a missing key or malformed JSON throws, and the catch
                        // below logs it without touching the title.
                        String data = msg.obj.toString();
                        Logx.d(CLASS + "---------获取交易商详情:---------------" + data);
                        JSONObject obj = new JSONObject(data);
                        String content = obj.getString("Content");
                        TraderResponse traderResponse = gson.fromJson(content, TraderResponse.class);
                        // Only a succeeded response with a non-null trader code rewrites the
                        // title. It is rebuilt the same way as in initView: detail name, a middle
                        // dot, then the c5282 translation. If that key is absent, string
                        // concatenation appends the text "null".
                        if (traderResponse != null && traderResponse.isSucceed() && traderResponse.getResult() != null && traderResponse.getResult().getTraderCode() != null) {
                            tv_zhangdie_name.setText(TraderController.createDetailName(name, localShortName) + "\u00b7" + mTranslateData.get("c5282"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logx.d(CLASS + "---------获取交易商详情:---------------" + e.getMessage());
                    }
                }
                break;

            }
        }
    };

    @Override
    protected void onPause() {
        // Mirrors onResume: the flag is cleared, events unregistered and the controller's push
        // cancelled before super.onPause.
        isResume = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWaihuiDiffDataController != null) {
            mWaihuiDiffDataController.isResume = false;
            mWaihuiDiffDataController.cancelPush();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The cache is saved before the activity is removed, so the next readCache in onCreate can
        // find it.
        if (mWaihuiDiffDataController != null) {
            mWaihuiDiffDataController.saveCache();
        }
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageGregHeart(MessageTraderMarketHeart message) {
        // Only action 0 is handled; every other heartbeat action is ignored, as are heartbeats
        // while finishing or paused.
        if (message.action == 0) {
            if (!isFinishing()) {
                if (isResume) {
                    // Re-subscribes when the last push request is older than the socket's connect
                    // time, meaning the socket reconnected after the last subscription. Example:
                    // request at 1000, reconnect at 1500, so 1000 < 1500 and requestPush runs. A
                    // request at 2000 would skip it.
                    if (mWaihuiDiffDataController.mRequestPushTime < SocketGregController.getInstance().getSocketConnectTime()) {
                        Logx.e("onEventMessageGregHeart:  old mRequestPushTime=" + decimalFormat.format(mWaihuiDiffDataController.mRequestPushTime) +
                                " getSocketConnectTime=" + decimalFormat.format(SocketGregController.getInstance().getSocketConnectTime()));
                        mWaihuiDiffDataController.requestPush();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageTraderMarketSP(MessageTraderMarketSP message) {
        // A message with no list is dropped before the controller sees it.
        if (message.list == null) {
            return;
        }
        if (!isFinishing()) {
            if (mWaihuiDiffDataController != null) {
                mWaihuiDiffDataController.update(message.list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Resource ids in an Android library module are not compile-time constants, so they are
        // compared in an if/else chain and cannot be switch cases.
        int id = v.getId();
        if (id == R.id.ll_fanhui_zhangdie) {
            AppManager.getInstance().killActivity(this);
        } else if (id == R.id.ll_serch_zhangdie) {
            // 无操作
        } else if (id == R.id.gold) {
            // mCurrent is set before requestData and requestPush so later resumes and
            // pull-to-refresh reuse this symbol. The current-value box is reset to colorCalm until
            // new data recolours it. selectMenu also calls GetHXSpreads, so each tab tap triggers
            // that load as well.
            selectMenu(tvGold, lineGold);
            mWaihuiDiffDataController.mCurrent = "XAUUSD";
            mWaihuiDiffDataController.requestData("XAUUSD");
            mWaihuiDiffDataController.requestPush();
            mCurrentValue.setBackgroundColor(mWaihuiDiffDataController.colorCalm);
        } else if (id == R.id.oil) {
            selectMenu(tvOil, lineOil);
            mWaihuiDiffDataController.mCurrent = "OILUSD";
            mWaihuiDiffDataController.requestData("OILUSD");
            mWaihuiDiffDataController.requestPush();
            mCurrentValue.setBackgroundColor(mWaihuiDiffDataController.colorCalm);
        } else if (id == R.id.eurusd) {
            selectMenu(tvEurUSD, lineEurUSD);
            mWaihuiDiffDataController.mCurrent = "EURUSD";
            mWaihuiDiffDataController.requestData("EURUSD");
            mWaihuiDiffDataController.requestPush();
            mCurrentValue.setBackgroundColor(mWaihuiDiffDataController.colorCalm);
        } else if (id == R.id.menu_switch_color) {
            // Flips the stored up-colour preference, shows the icon for the new scheme, then has
            // the controller repaint the current value with it.
            if (!ColorController.isUpRed(FXMyApplication.getInstance())) {
                ColorController.setUpRed(FXMyApplication.getInstance(), true);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
            } else {
                ColorController.setUpRed(FXMyApplication.getInstance(), false);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
            }
            mWaihuiDiffDataController.refreshCurrentValueColor();
        }
    }

    /**
     * 跳转activity
     */
    private void jumpActivity(Class cls, Intent intent) {
        if (intent == null)
            intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    private void selectMenu(TextView tv, View line) {
        // Every tab is first reset to grey text (0xFF666666) with a hidden underline, then only
        // the tapped one is set to blue (0xFF3E9AE8) with its underline shown. INVISIBLE keeps
        // each underline's space, so the tabs do not shift.
        tvGold.setTextColor(0xFF666666);
        tvOil.setTextColor(0xFF666666);
        tvEurUSD.setTextColor(0xFF666666);
        lineGold.setVisibility(View.INVISIBLE);
        lineOil.setVisibility(View.INVISIBLE);
        lineEurUSD.setVisibility(View.INVISIBLE);
        tv.setTextColor(0xFF3E9AE8);
        line.setVisibility(View.VISIBLE);
        // A tab change also reloads through GetHXSpreads, the same call onCreate makes for the
        // first load.
        mWaihuiDiffDataController.GetHXSpreads();
    }


    private void initView() {
        //外汇
        ll_top_group = findViewById(R.id.ll_top_group);
        containerWaihuiTianyan = findViewById(R.id.diff_container);
        containerWaihuiTianyan.setVisibility(View.VISIBLE);
        svTrader = findViewById(R.id.scr_layout);

        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        // Null-checked so the screen still works if the layout has no pull-refresh view. Load-more
        // is turned off, so only pull-to-refresh is active.
        if (mPullRefreshLayout != null) {
            ClassicsHeader mRefreshHeader = new ClassicsHeader(this, mTranslateData);
            mRefreshHeader.setEnableLastTime(false);
            mPullRefreshLayout.setRefreshHeader(mRefreshHeader);
            mPullRefreshLayout.setRefreshFooter(new SmartFooter(this));
            mPullRefreshLayout.setOnLoadMoreListener(this);
            mPullRefreshLayout.setOnRefreshListener(this);
            mPullRefreshLayout.setEnableLoadMore(false);
        }
        ll_fanhui_zhangdie = findViewById(R.id.ll_fanhui_zhangdie);
        ll_fanhui_zhangdie.setOnClickListener(this);
        ll_serch_zhangdie = findViewById(R.id.ll_serch_zhangdie);
        ll_serch_zhangdie.setOnClickListener(this);

        tv_zhangdie_name = findViewById(R.id.tv_zhangdie_name);
        // The title is built from the intent extras and translations before trader details arrive;
        // mHandler may later set the same text again.
        tv_zhangdie_name.setText(TraderController.createDetailName(name, localShortName) + "\u00b7" + mTranslateData.get("c5282"));

        ll_stock_updown_all = findViewById(R.id.ll_stock_updown_all);
        iv_fanhui_zhangdie = findViewById(R.id.iv_fanhui_zhangdie);
        iv_serch_zhangdie = findViewById(R.id.iv_serch_zhangdie);
        v_line_zhangdie = findViewById(R.id.v_line_zhangdie);
        // The search icon is hidden, and its container's click branch in onClick does nothing.
        iv_serch_zhangdie.setVisibility(View.GONE);

        menuGold = findViewById(R.id.gold);
        menuOil = findViewById(R.id.oil);
        menuEurUSD = findViewById(R.id.eurusd);

        tvGold = findViewById(R.id.tv_gold);
        tvGold.setText(mTranslateData.get("c5348"));
        tvOil = findViewById(R.id.tv_oil);
        tvOil.setText(mTranslateData.get("c5858"));
        tvEurUSD = findViewById(R.id.tv_eurusd);
        tvEurUSD.setText(mTranslateData.get("c5349"));

        lineGold = findViewById(R.id.line_gold);
        lineOil = findViewById(R.id.line_oil);
        lineEurUSD = findViewById(R.id.line_eurusd);
        menuGold.setOnClickListener(this);
        menuOil.setOnClickListener(this);
        menuEurUSD.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_highest)).setText(mTranslateData.get("c5802"));
        ((TextView) findViewById(R.id.tv_lowest)).setText(mTranslateData.get("c5832"));
        ((TextView) findViewById(R.id.tv_average)).setText(mTranslateData.get("c5831"));
        ((TextView) findViewById(R.id.tv_current)).setText(mTranslateData.get("c5830"));
        ((TextView) findViewById(R.id.tv_time)).setText(mTranslateData.get("c5288"));

        // These are the value views passed to the controller in onCreate.
        m_tv_high_value = findViewById(R.id.tv_high_value);
        m_tv_low_value = findViewById(R.id.tv_low_value);
        m_tv_average_value = findViewById(R.id.tv_average_value);
        m_tv_time_value = findViewById(R.id.tv_time_value);
        m_tv_current_value = findViewById(R.id.tv_current_value);

        mCurrentValue = findViewById(R.id.current);
        mSwitchColorImage = findViewById(R.id.menu_switch_color_image);
        mSwitchColorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置居中
        mSwitchColor = findViewById(R.id.menu_switch_color);
        mSwitchColor.setOnClickListener(this);
        //根据当前数据,修改皮肤(红涨绿跌,绿涨红跌)
        if (!ColorController.isUpRed(FXMyApplication.getInstance())) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);

        }
    }

    /**
     * 初始化夜间模式
     */
    public void initModeOfDayOrNight() {

        // Read on every resume, so a night-mode change made elsewhere in the app takes effect when
        // the user returns here.
        nightModle = AboutController.getNightModle(getApplicationContext());
        if (nightModle) {
            ll_stock_updown_all.setBackgroundColor(0xFF101419);
            v_line_zhangdie.setBackgroundColor(0XFF1A1F24);
            iv_fanhui_zhangdie.setImageResource(R.drawable.tousu_fanhui);
            tv_zhangdie_name.setTextColor(0xffffffff);
        } else {
            ll_stock_updown_all.setBackgroundColor(0xFFffffff);
            v_line_zhangdie.setBackgroundColor(0XFFffffff);
            // The back icon uses the same drawable in both modes; only the background, divider and
            // title colours differ.
            iv_fanhui_zhangdie.setImageResource(R.drawable.tousu_fanhui);
            tv_zhangdie_name.setTextColor(0xff000000);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more is disabled in initView; if it fires anyway it is finished at once without
        // loading anything.
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPullRefreshLayout != null) {
            // The refresh indicator is closed at once, before the new data arrives, and the
            // current symbol's data and push are then requested again.
            mPullRefreshLayout.finishRefresh(true);
            if (mWaihuiDiffDataController != null) {
                mWaihuiDiffDataController.requestData(mWaihuiDiffDataController.mCurrent);
                mWaihuiDiffDataController.requestPush();
            }
        }
    }
}
