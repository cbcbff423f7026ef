/*
 * Shows one trader's quotes across markets and keeps them live through a socket push subscription.
 * The activity is launched with name, code and localShortName extras. onCreate builds a
 * WaihuiDiffMarketDataController from those extras and gives it the adapter and load notice. It
 * then requests data, reads the cache, registers on EventBus, and asks TraderController for trader
 * details, which come back to mHandler as message 1. onResume and onPause start and cancel the
 * push. Heartbeat and quote events from EventBus either re-subscribe or feed rows into the
 * controller, and onDestroy saves the cache.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuilist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.base.BaseFragmentActivity;
import com.vallatec.fx_hang_qing_library.controller.AboutController;
import com.vallatec.fx_hang_qing_library.controller.fristpage.TraderController;
import com.vallatec.fx_hang_qing_library.entity.trader.TraderResponse;
import com.vallatec.fx_hang_qing_library.optional.adapter.WaihuiDiffMarketListAdapter;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketGregController;
import com.vallatec.fx_hang_qing_library.optional.controller.WaihuiDiffMarketDataController;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHQ;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Handles clicks on the back area and the colour switch; list item clicks are accepted but do
 * nothing.
 */
public class WaihuiDiffMarketListActivity extends BaseFragmentActivity implements  View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Prefix for log lines, with a trailing space before the message.
     */
    private static final String CLASS = WaihuiDiffMarketListActivity.class.getSimpleName() + " ";
    private LinearLayout ll_fanhui_zhangdie, mSwitchColor;
    private TextView tv_zhangdie_name;
    private String name;
    private String code,localShortName;

    private ListView mListView;
    /**
     * Formats the push and socket-connect times as plain whole numbers with no grouping separator,
     * whatever the device locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
    private WaihuiDiffMarketListAdapter mWaihuiDiffMarketListAdapter;
    private WaihuiDiffMarketDataController mWaihuiDiffMarketDataController;
    private ImageView mSwitchColorImage;
    private LoadNoticeGroup mLoadNoticeGroup;
    private boolean nightModle;
    private LinearLayout rl_stock_updown;
    private LinearLayout ll_stock_updown_all;
    private ImageView iv_fanhui_zhangdie;
    private View v_line_zhangdie;
    /**
     * True only between onResume and onPause, so heartbeat events cannot restart the push while
     * the screen is hidden.
     */
    private boolean isResume = false;
    private SmartRefreshLayout mPullRefreshLayout;

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static void newInstance(Context context, String name, String code,String localShortName) {
        Intent startIntent = new Intent();
        startIntent.setClass(context, WaihuiDiffMarketListActivity.class);
        startIntent.putExtra("name", name);
        startIntent.putExtra("code", code);
        startIntent.putExtra("localShortName", localShortName);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with killActivity in onDestroy and in the back click.
        AppManager.getInstance().addActivity(this);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_waihui_diff_market_list_activity);
        DUtils.statusBarCompat(this, true, true);
        // If extras are missing, code, name and localShortName stay null and are passed on as
        // null.
        Intent bundleExtra = getIntent();
        if (bundleExtra != null) {
            code = bundleExtra.getStringExtra("code");
            name = bundleExtra.getStringExtra("name");
            localShortName = bundleExtra.getStringExtra("localShortName");
        }
        // The controller must exist before initAdapter, because the adapter is built on the
        // controller's detailsList and map.
        mWaihuiDiffMarketDataController = new WaihuiDiffMarketDataController(code, this,name);
        initView();
        initAdapter();
        // These are assigned only after initView and initAdapter have created them, and before the
        // first requestData call.
        mWaihuiDiffMarketDataController.mWaihuiDiffMarketListAdapter = mWaihuiDiffMarketListAdapter;
        mWaihuiDiffMarketDataController.mLoadNoticeGroup = mLoadNoticeGroup;
        mWaihuiDiffMarketDataController.requestData();
        mWaihuiDiffMarketDataController.readCache();
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }
    /**
     * Used by mHandler to parse the Content part of the trader response.
     */
    private Gson gson = new Gson();
    /**
     * Any exception is swallowed, so the title simply keeps the text set in initView.
     */
    private void initData() {
        try {
            TraderController.GetSpecifiedTrader(code, BasicUtils.GetLanguageString(FXMyApplication.getInstance()), BasicUtils.GetCountryString(FXMyApplication.getInstance()), mHandler, 1);
        } catch (Exception ignored) {
        }
    }
    /**
     * The field initialiser runs before onCreate, so the handler already exists when initData
     * passes it. Bound to the main looper, so view updates here run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The response is JSON whose Content field is itself JSON for
                        // TraderResponse. A missing key throws JSONException, which the catch
                        // below logs.
                        String respond = msg.obj.toString();
                        Logx.d(CLASS + "获取交易商详情:" + respond);
                        JSONObject jsonObject = new JSONObject(respond);
                        String Content = jsonObject.getString("Content");
                        TraderResponse traderResponse = gson.fromJson(Content, TraderResponse.class);
                        // A null, unsuccessful or code-less result leaves the provisional title
                        // from initView unchanged.
                        if (traderResponse == null || !traderResponse.isSucceed() || traderResponse.getResult() == null
                                || traderResponse.getResult().getTraderCode() == null) {
                            break;
                        }
                        // The title becomes createDetailName(name, localShortName), then "·", then
                        // a string resource.
                        tv_zhangdie_name.setText(TraderController.createDetailName(name,localShortName) +"·" +getString(R.string._010019));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        // Set before the push is renewed so that heartbeat checks see the screen as active.
        isResume = true;
        initModeOfDayOrNight();
        if (mWaihuiDiffMarketDataController != null) {
            // With rows already loaded, for example 10 rows kept after onPause cancelled the push,
            // only the push is renewed; an empty list triggers a full request.
            if (mWaihuiDiffMarketDataController.detailsList.size() > 0) {
                mWaihuiDiffMarketDataController.requestPush();
            } else {
                mWaihuiDiffMarketDataController.requestData();
            }
        }
        Logx.d("WaihuiDiffMarketListActivity onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared first so heartbeat events after this point do not re-subscribe.
        isResume = false;
        if (mWaihuiDiffMarketDataController != null) {
            mWaihuiDiffMarketDataController.cancelPush();
        }
        Logx.d("WaihuiDiffMarketListActivity onPause");
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        // Stops quote and heartbeat delivery before the controller saves its cache and the
        // activity leaves AppManager.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWaihuiDiffMarketDataController != null) {
            mWaihuiDiffMarketDataController.saveCache();
        }
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageGetTraderMarket(MessageTraderMarketHeart message) {//负责心跳检查
        // The push is renewed only for action 0 while resumed and not finishing, and only if the
        // last push request is older than the socket's connect time. For example, a request time
        // of 1000 with a connect time of 2000 re-subscribes; an equal or later request time does
        // nothing.
        if (message.action == 0 && !isFinishing() && isResume &&
                mWaihuiDiffMarketDataController.mRequestPushTime < SocketGregController.getInstance().getSocketConnectTime()) {
            Logx.e("onEventMessageGetTraderMarket:  old mRequestPushTime=" + decimalFormat.format(mWaihuiDiffMarketDataController.mRequestPushTime)
                    + " getSocketConnectTime=" + decimalFormat.format(SocketGregController.getInstance().getSocketConnectTime()));
            mWaihuiDiffMarketDataController.requestPush();//断开链接 重新连接重连成功后获取最新消息
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageTraderMarketHQ(MessageTraderMarketHQ message) {//负责交易商品种数据
        // A null list is ignored. Unlike the heartbeat, updates are applied even while paused.
        if (message.list != null && !isFinishing()) {
            mWaihuiDiffMarketDataController.update(message.list);
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_fanhui_zhangdie) {
            AppManager.getInstance().killActivity(this);
        } else if (viewId == R.id.menu_switch_color) {
            // Flips the stored up-colour preference and shows the matching icon. Up-red maps to
            // the red_green image, the same mapping used in initView and initModeOfDayOrNight.
            if (!ColorController.isUpRed(this)) {
                ColorController.setUpRed(this, true);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
            } else {
                ColorController.setUpRed(this, false);
                mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
            }

            // Redraws the rows so they reflect the new colour setting.
            if (mWaihuiDiffMarketListAdapter != null) {
                mWaihuiDiffMarketListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The adapter shares the controller's detailsList and map instead of holding its own, so
     * controller changes show up on notifyDataSetChanged. The else branch runs only if this is
     * called again.
     */
    private void initAdapter() {
        if (mWaihuiDiffMarketListAdapter == null) {
            mWaihuiDiffMarketListAdapter = new WaihuiDiffMarketListAdapter(
                    mWaihuiDiffMarketDataController.detailsList, mWaihuiDiffMarketDataController.map, this);

            mListView.setAdapter(mWaihuiDiffMarketListAdapter);
            mListView.setOnItemClickListener(this);
        } else {
            mWaihuiDiffMarketListAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        // The refresh layout is optional in the layout. When present, its header hides the last
        // refresh time and load-more is switched off.
        if (mPullRefreshLayout != null) {
            ClassicsHeader classicsHeader = new ClassicsHeader(this);
            classicsHeader.setEnableLastTime(false);
            mPullRefreshLayout.setRefreshHeader(classicsHeader);
            mPullRefreshLayout.setRefreshFooter(new SmartFooter(this));
            mPullRefreshLayout.setEnableLoadMore(false);
        }
        mListView = findViewById(R.id.waihui_diff_list);
        // Removes the list's default row dividers.
        mListView.setDivider(null);

        ll_fanhui_zhangdie = findViewById(R.id.ll_fanhui_zhangdie);
        ll_fanhui_zhangdie.setOnClickListener(this);

        tv_zhangdie_name = findViewById(R.id.tv_zhangdie_name);
        // This is a provisional title from localShortName until the trader response replaces it;
        // when it is null, the layout's own text stays.
        if(localShortName!=null)
            tv_zhangdie_name.setText(localShortName+"·"+getString(R.string._010019));

        rl_stock_updown = findViewById(R.id.rl_stock_updown);
        ll_stock_updown_all = findViewById(R.id.ll_stock_updown_all);
        iv_fanhui_zhangdie = findViewById(R.id.iv_fanhui_zhangdie);
        v_line_zhangdie = findViewById(R.id.v_line_zhangdie);

        TextView tvName = findViewById(R.id.tv_name);
        TextView tv1 = findViewById(R.id.tv_1);
        TextView tv2 = findViewById(R.id.tv_2);
        TextView tv3 = findViewById(R.id.tv_3);
        tvName.setText(getString(R.string._004005));
        tv1.setText(getString(R.string._004006));
        // The middle column header is left blank.
        tv2.setText("");
        tv3.setText(getString(R.string._004007));


        mSwitchColorImage = findViewById(R.id.menu_switch_color_image);
        mSwitchColorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        mSwitchColor = findViewById(R.id.menu_switch_color);
        mSwitchColor.setOnClickListener(this);

        // The switch icon starts out matching the saved preference.
        if (ColorController.isUpRed(this) == false) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
        }

        mLoadNoticeGroup = this.findViewById(R.id.loading_group);
        // The load notice's reload action runs a full data request again.
        mLoadNoticeGroup.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWaihuiDiffMarketDataController != null) {
                    mWaihuiDiffMarketDataController.requestData();
                }
            }
        });


    }


    /**
     * Item clicks are deliberately ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Runs on each onResume, so a night-mode change made elsewhere is applied when the user
     * returns. It also re-syncs the colour icon and redraws the list. Colours are ARGB ints, and
     * the back icon is the same in both modes.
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
        if (ColorController.isUpRed(this) == false) {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_green_red);
        } else {
            mSwitchColorImage.setImageResource(R.drawable.base_switch_red_green);
        }

        if (mWaihuiDiffMarketListAdapter != null) {
            mWaihuiDiffMarketListAdapter.notifyDataSetChanged();
        }
    }

}
