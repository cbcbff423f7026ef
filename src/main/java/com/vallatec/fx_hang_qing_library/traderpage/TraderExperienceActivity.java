/*
 * Shows one trader's ranking detail screen: it reads a trader code, a mode flag, two labels and a
 * tab-name list from the launching Intent, then picks a request path from the flag. Two network
 * requests reply to the main-thread Handler: code 1 carries trader details that rename the header,
 * and code 110 carries the ranking result, which is parsed with Gson. That result goes to the
 * TraderEnvDiffDataController, is drawn as a stack of item views, and yields the tab names. Each
 * tab name then gets one fragment in the view pager. Tab centering waits for measurement by
 * retrying through message 11, and EventBus registration follows onResume and onPause.
 */
package com.vallatec.fx_hang_qing_library.traderpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.vallatec.fx_hang_qing_library.controller.fristpage.TraderController;
import com.vallatec.fx_hang_qing_library.entity.trader.TraderResponse;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.controller.TraderEnvDiffDataController;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;
import com.vallatec.fx_hang_qing_library.optional.model.TradeExperienceBeanWrapper;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.traderpage.util.SlideViewPager;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionController;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is also the controller's DataListener, handing the controller back through
 * getDataController, and it is the click listener for the header views registered in initView.
 */
public class TraderExperienceActivity extends BaseAppCompatActivity implements View.OnClickListener, TraderEnvDiffDataController.DataListener {

    /**
     * Trader code passed to both requests and to the controller; getStringExtra replaces this
     * default with null when the Intent lacks the extra.
     */
    private String code = "";
    private TabLayout tabLayout;
    private SlideViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private LoadNoticeGroup mLoadNoticeGroup;

    private LinearLayout ll_serch_zhangdie;

    private TextView tv_zhangdie_name;
    private TextView tvBlueTopName;
    private ImageView iv_serch_zhangdie;
    private ImageView iv_fanhui_zhangdie;
    private LinearLayout ll_fanhui_zhangdie;
    private LinearLayout.LayoutParams llp;
    private boolean isResume = false;
    private String subActivityName = "";
    private String traderName = "";
    private String filepath;

    /**
     * Log prefix with a trailing space, so message text follows the class name directly.
     */
    private static final String CLASS = TraderExperienceActivity.class.getSimpleName() + " ";

    /**
     * Starts this screen with every extra onCreate reads back. text_list is cast to Serializable,
     * so the caller must pass a serializable List such as ArrayList. The handler reads entries 0
     * and 1 for flag 0, and entries 2 and 3 for flag 3.
     */
    public static void newInstance(Context context, String code, int flag, String subActivityName, String traderName, List<String> text_list) {
        Intent intent = new Intent(context, TraderExperienceActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("flag", flag);
        intent.putExtra("subActivityName", subActivityName);
        intent.putExtra("traderName", traderName);
        intent.putExtra("text_list", (Serializable) text_list);
        context.startActivity(intent);
    }

    /**
     * Tab titles, appended to in the code-110 branch according to flag; its size decides the tab
     * count, the fragment count and whether the error notice shows.
     */
    private ArrayList<String> tabNameArr = new ArrayList<String>();
    private int mScreenWidth = 0;  //屏幕宽度
    private int mScreenHeight = 0; //屏幕高度
    private int mStatusBarHeight = 0; //状态栏高度
    private int mIndicatorHeight = 0; //指示器高度
    private int mTopHeadGroupHeight = 0; //头部指数栏组合高度
    private PagerSnapHelper mPagerSnapHelper;
    private LinearLayout ll_details_group;
    private ScrollView svTrader;
    private View ll_top_group;
    private View status_bar_area;
    private RecyclerView rv_pages;

    private LayoutInflater mLayoutInflater;
    private CollapsingToolbarLayout mCollToolBarLayout;
    /**
     * Created in onCreate once the extras are known, so it gets the real code and subActivityName;
     * fragments and views can reach it through getDataController.
     */
    public TraderEnvDiffDataController traderEnvDiffDataController;
    private List<TabTraderEnvFragment> fragments = new ArrayList<>();
    private TradeExperienceBeanWrapper.ContentBean.ResultBean tradeExperienceBean;
    private TraderEnvItemView item;
    private int flag = 0;
    /**
     * Path name sent with GetTraderSubData; onCreate overwrites it from flag before initData runs.
     */
    private String url = "GetRankExp";
    private Object traderRateResponse;
    private Gson gson = new Gson();
    /**
     * Evaluated once when the activity object is built, from the language setting at that moment.
     */
    public boolean isLongLanguage = TraderController.isLongLanguage(BasicUtils.GetLanguageString(FXMyApplication.getInstance()));
    private boolean nightModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: extras are read before the controller is built, initView runs before
        // the flag switch because the switch changes tvBlueTopName and tabLayout, and initData
        // runs last so the request uses the path chosen by flag.
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);

        // Android only accepts a window feature request before content is set, so this call must
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_trader_experience_activity);
        mLayoutInflater = LayoutInflater.from(this);
        DUtils.statusBarCompat(this, true, false);
        Intent gotIntent = getIntent();
        if (gotIntent != null) {
            code = gotIntent.getStringExtra("code");
            flag = gotIntent.getIntExtra("flag", 0);
            subActivityName = gotIntent.getStringExtra("subActivityName");
            traderName = gotIntent.getStringExtra("traderName");
            // Unchecked cast of the serialized list; the result is null when the extra is absent.
            text_list = (List<String>) gotIntent.getSerializableExtra("text_list");
        }
        traderEnvDiffDataController = new TraderEnvDiffDataController(code, this,subActivityName);

        initView();
        // Flags 1 and 2 show a single title line and hide the tab strip; INVISIBLE keeps its space
        // in the layout. The default case changes only the path and leaves both views as the
        // layout declares them.
        switch (flag) {
            case 0:
                url = "GetRankExp";
                tvBlueTopName.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                url = "GetRankSP";
                tvBlueTopName.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                url = "GetRankHQ";
                tvBlueTopName.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                url = "GetTraderOvernight";
                tvBlueTopName.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            default:
                url = "GetRankExp";
                break;
        }
        // The controller's own request starts before this activity's two requests in initData.
        traderEnvDiffDataController.requestData();
        initData();

    }


    @Override
    protected void onResume() {
        // Marks the screen as in front; it is cleared again in onPause.
        isResume = true;
        // EventBus throws when an already registered object registers again, so the check keeps a
        // repeated onResume from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initModeOfDayOrNight();
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResume = false;
        // Unregistering here means events are delivered only while the screen is resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Drops the entry that onCreate added to AppManager.
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }


    /**
     * Reads screen size and the status-bar and tab-strip heights into fields. Views report a
     * height of 0 before layout, which is why initView posts this call instead of making it
     * directly.
     */
    private void dealWithViewPager() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        //宽度多少像素
        mScreenWidth = dm.widthPixels;
        //高度多少像素
        mScreenHeight = dm.heightPixels;
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();

        //状态栏高度
        mStatusBarHeight = status_bar_area.getHeight();
        //指示器tabLayout高度
        mIndicatorHeight = tabLayout.getHeight();
    }


    /**
     * Runs on the main looper, so network replies can touch views. Codes: 110 is ranking data,
     * -110 only falls through to the empty check, 1 is trader details, and 11 is the tab-width
     * retry.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // After finish, every pending message and retry is dropped rather than updating
                // views that are going away.
                if (isFinishing()) {
                    mHandler.removeCallbacksAndMessages(null);
                    return;
                }

                switch (msg.what) {
                    case 110:
                        // With no payload, result stays empty; Gson returns null for empty input,
                        // so tradeExperienceBean becomes null, no tabs are added, and the check
                        // after the switch shows the error notice.
                        String result = "";
                        if (msg.obj != null) {
                            result = msg.obj.toString();
                        }
                        Logx.d(CLASS + "子项分--" + subActivityName + " data=" + result);
                        TradeExperienceBeanWrapper traderResponse = gson.fromJson(result, TradeExperienceBeanWrapper.class);
                        // Either a missing wrapper or a missing content object leaves the bean
                        // null, which skips all rendering below.
                        tradeExperienceBean = (traderResponse != null && traderResponse.getContent() != null) ? traderResponse.getContent().getResult() : null;

                        if (tradeExperienceBean != null) {
                            switch (flag) {
                                // Flag 0 takes the first two labels as tab names, and flag 3 takes
                                // the next two. With text_list [a, b, c, d], flag 3 gives tabs c
                                // and d. Flags 1 and 2 add one tab from a string resource, so they
                                // build a single page.
                                case 0:
                                    if (text_list.size() > 0) {
                                        tabNameArr.add(text_list.get(0));
                                        tabNameArr.add(text_list.get(1));
                                    }
                                    break;
                                case 1:
                                    tabNameArr.add(getString(R.string._004011));
                                    break;
                                case 2:
                                    tabNameArr.add(getString(R.string._800017));
                                    break;
                                case 3:
                                    if (text_list.size() > 0) {
                                        tabNameArr.add(text_list.get(2));
                                        tabNameArr.add(text_list.get(3));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The controller receives the bean before the detail rows and the tab
                            // fragments are built.
                            traderEnvDiffDataController.handleData(tradeExperienceBean);
                            setTopData();

                            initNewsTab(tabNameArr);
                        }
                        break;

                    // No work here, but break, unlike return, lets the empty-tab check below show
                    // the error notice.
                    case -110:
                        break;
                    case 1:
                        try {
                            // Expects a JSON object whose "Content" field is itself a JSON string
                            // holding a TraderResponse. A missing field throws, which is caught,
                            // so the header keeps its name from the Intent.
                            String data = msg.obj.toString();
                            Logx.d(CLASS + "获取交易商详情:" + data);
                            JSONObject object = new JSONObject(data);
                            String content = object.getString("Content");

                            TraderResponse response = gson.fromJson(content, TraderResponse.class);
                            if (response != null && response.isSucceed() && response.getResult() != null && response.getResult().getTraderCode() != null) {
                                // Header becomes "name·subActivityName", with the name built by
                                // TraderController from the short and local short names.
                                tv_zhangdie_name.setText(TraderController.createDetailName(response.getResult().getShortName(), response.getResult().getLocalShortName()) + "·" + subActivityName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns rather than breaks, so a details reply never triggers the
                        // empty-tab error.
                        return;
                    case 11:
                        // Removes any other queued retries so that only one width pass runs.
                        mHandler.removeMessages(11);
                        setTabWidth(tabLayout);
                        return;
                    default:
                        return;
                }

                // Reached only from the 110 and -110 branches.
                if (tabNameArr.size() == 0) {
                    mLoadNoticeGroup.initDataError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private List<String> text_list = new ArrayList<>();

    /**
     * Rebuilds the pager and tab strip from tabNameArr. Old listeners are cleared first so that
     * repeated calls do not stack them. The offscreen limit equals the tab count, so every
     * fragment stays alive while the user swipes.
     */
    private void initNewsTab(ArrayList<String> tabs) {
        if (tabNameArr != null && tabNameArr.size() > 0) {
            mLoadNoticeGroup.hide();
            viewPager.clearOnPageChangeListeners();
            tabLayout.clearOnTabSelectedListeners();
            viewPager.setOffscreenPageLimit(tabNameArr.size());
            pagerAdapter = new ComFragmentAdapter(getSupportFragmentManager(), getFragments(tabNameArr));
            viewPager.setAdapter(pagerAdapter);
            // After removeAllTabs, getTabAt returns null for each index, so the loop creates and
            // adds a fresh tab for every name and then gives it a custom view.
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabNameArr.size(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt == null) {
                    tabAt = tabLayout.newTab();
                    tabLayout.addTab(tabAt);
                }
                tabAt.setCustomView(getCustomView(i));
            }

            // Moves the tab selection and indicator as the pager swipes; these overrides only call
            // super.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });

            // Paired with the listener above: selecting a tab moves the pager, so tabs and pages
            // stay in sync in both directions.
            tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    if (null != tab) {
                        View view = tab.getCustomView();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    if (null != tab) {
                        View view = tab.getCustomView();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    super.onTabReselected(tab);
                }
            });
            pagerAdapter.notifyDataSetChanged();
            // Centering must follow adapter and tab setup, because it measures the tab views
            // created just above.
            setTabWidth(tabLayout);
        }
        // With no tabs, a connected device gets the data-error text and an offline one gets the
        // network-error notice.
        if (tabNameArr.size() <= 0) {
            if (NetworkUtil.isNetworkConnected(FXMyApplication.getInstance())) {
                mLoadNoticeGroup.initDataError(FXMyApplication.getInstance().getString(R.string._018020));
            } else {
                mLoadNoticeGroup.initNetError();
            }
        } else {
            mLoadNoticeGroup.hide();
        }
    }


    /**
     * Posts to the tab strip so the work runs after layout. Child 0 of a TabLayout is its
     * LinearLayout of tab views. Any tab still unmeasured triggers a retry through message 11 300
     * ms later. Otherwise the free width is split into outer margins.
     */
    public void setTabWidth(TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                    //计算控件的宽度
                    int w = linearLayout.getMeasuredWidth();
                    int childCount = linearLayout.getChildCount();
                    int allViewW = 0;
                    for (int i = 0; i < childCount; i++) {
                        View childView = linearLayout.getChildAt(i);
                        if (childView.getMeasuredWidth() <= 0) {
                            mHandler.sendEmptyMessageDelayed(11, 300);
                            return;
                        }
                        allViewW += childView.getMeasuredWidth();
                    }
                    // Adds 1dp of slack. For example, a 1000 px strip with two 300 px tabs at
                    // density 3 gives totalW 603 and margin (1000-603)/2 = 198.
                    int totalW = allViewW + FunctionHelper.dp2pxInt(1);
                    // Exits when nothing is measured or the tabs already fill the strip, since the
                    // margin would be zero or negative.
                    if (allViewW <= 0 || w <= totalW) {
                        return;
                    }
                    //根据需求将左右边距均分
                    int margin = (w - totalW) / 2;
                    Logx.d(CLASS + "setTabWidth" + " gap=" + margin);
                    //遍历所有的child，给其设置左右外边距
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View child = linearLayout.getChildAt(i);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                        //将边框距离均分,如果有多条数据的时候
                        if (linearLayout.getChildCount() > 1) {
                            if (i == 0) {
                                lp.setMarginStart(margin);
                                lp.setMarginEnd(0);
                            } else if (i == linearLayout.getChildCount() - 1) {
                                lp.setMarginStart(0);
                                lp.setMarginEnd(margin);
                            } else {
                                lp.setMarginStart(0);
                                lp.setMarginEnd(0);
                            }
                        } else {
                            //只有一条数据的时候设置两边对称
                            lp.setMarginStart(margin);
                            lp.setMarginEnd(margin);
                        }
                        child.setLayoutParams(lp);
                        child.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clicks from the screenshot and search views also arrive here, but only the back container
     * has a branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_fanhui_zhangdie) {
            AppManager.getInstance().killActivity(this);
        }
    }

    //跳轉到活動頁面
    private void jumpActivity(Class currentClass, Intent currentIntent) {
        if (currentIntent == null) {
            currentIntent = new Intent();
        }
        currentIntent.setClass(this, currentClass);
        startActivity(currentIntent);
    }

    // 初始化view
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout_trader_env);
        viewPager = (SlideViewPager) findViewById(R.id.view_pager);
        mLoadNoticeGroup = (LoadNoticeGroup) findViewById(R.id.loading_group_all_tab);
        status_bar_area = findViewById(R.id.status_bar_area);

        rv_pages = (RecyclerView) findViewById(R.id.rv_data);

        ll_details_group = (LinearLayout) findViewById(R.id.ll_details_group);
        tvBlueTopName = (TextView) findViewById(R.id.tv_blue_top_name);
        // When the result has more than 12 detail rows, the toolbar scrolls away until collapsed;
        // otherwise the scroll flags are set to 0 and it stays fixed.
        if (mCollToolBarLayout != null) {
            if (tradeExperienceBean != null && tradeExperienceBean.getDetails() != null && tradeExperienceBean.getDetails().size() > 12) {

                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollToolBarLayout.getLayoutParams();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                mCollToolBarLayout.setLayoutParams(params);
            } else {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollToolBarLayout.getLayoutParams();
                params.setScrollFlags(0);
                mCollToolBarLayout.setLayoutParams(params);
            }

        }
        // Gives the pager a reference back to this activity.
        viewPager.mTraderExperienceActivity = this;

        // Posting defers measurement until the current main-thread message, and so onCreate, has
        // finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });


        ll_details_group = (LinearLayout) findViewById(R.id.ll_details_group);
        ll_top_group = findViewById(R.id.ll_top_group);
        svTrader = findViewById(R.id.scr_layout);

        findViewById(R.id.rl_blue_screenshot).setOnClickListener(this);
        //增加返回的点击事件
        ll_fanhui_zhangdie = (LinearLayout) findViewById(R.id.ll_fanhui_zhangdie);
        ll_fanhui_zhangdie.setOnClickListener(this);
        ll_serch_zhangdie = findViewById(R.id.ll_serch_zhangdie);
        ll_serch_zhangdie.setOnClickListener(this);
        tv_zhangdie_name = findViewById(R.id.tv_zhangdie_name);
        // Initial titles come from the Intent; a successful details reply later replaces
        // tv_zhangdie_name.
        tv_zhangdie_name.setText(traderName + "·" + subActivityName);
        tvBlueTopName.setText(traderName + "·" + subActivityName);
        iv_fanhui_zhangdie = (ImageView) findViewById(R.id.iv_fanhui_zhangdie);
        iv_serch_zhangdie = (ImageView) findViewById(R.id.iv_serch_zhangdie);
        iv_serch_zhangdie.setVisibility(View.GONE);

        // Reload reruns both requests; their replies go through the same handler paths.
        mLoadNoticeGroup.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                initData();
            }
        });
    }

    /**
     * Fires two asynchronous requests whose results arrive at mHandler as message 1 (details) and
     * message 110 (ranking data); neither order nor timing is fixed.
     */
    private void initData() {
        //获取交易商详情
        TraderController.GetSpecifiedTrader(code, BasicUtils.GetLanguageString(FXMyApplication.getInstance()), BasicUtils.GetCountryString(FXMyApplication.getInstance()), mHandler, 1);
        NetworkConnectionController.GetTraderSubData(mHandler, 110, 1, code,url);
    }

    /**
     * Each call appends a new vertical container holding one TraderEnvItemView per detail row.
     * With no rows, the whole detail group is hidden.
     */
    private void setTopData() {
        if (tradeExperienceBean != null && tradeExperienceBean.getDetails() != null && tradeExperienceBean.getDetails().size() > 0) {
            LinearLayout ll_zong = new LinearLayout(this);
            ll_zong.setOrientation(LinearLayout.VERTICAL);
            ll_details_group.addView(ll_zong, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (TradeExperienceBeanWrapper.ContentBean.ResultBean.DetailsBean bean : tradeExperienceBean.getDetails()) {
                TraderEnvItemView itemView = new TraderEnvItemView(this);
                ll_zong.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.setData(bean);
            }
        } else {
            ll_details_group.setVisibility(View.GONE);
        }
    }

    @Override
    public TraderEnvDiffDataController getDataController() {
        return traderEnvDiffDataController;
    }

    /**
     * Refills the shared fragments list, which the adapter and changeStockOffsetCheck both read,
     * with one fragment per tab. Each fragment's Bundle carries its tab name and its position, so
     * the second tab gets INTENT_showIndex 1.
     */
    private List<TabTraderEnvFragment> getFragments(ArrayList<String> tabs) {
        fragments.clear();
        int showIndex = 0;
        for (String tabName : tabs) {
            Bundle traderEnvDiffChatBundle = new Bundle();
            traderEnvDiffChatBundle.putSerializable("INTENT_TAB_COLUMN", tabName);
            traderEnvDiffChatBundle.putInt("INTENT_showIndex", showIndex);
            final TabTraderEnvFragment frag = TabTraderEnvFragment.newInstance(traderEnvDiffChatBundle);
            frag.setParentHandler(mHandler);
            frag.setViewPager(viewPager);
            fragments.add(frag);
            showIndex++;
        }
        return fragments;
    }

    /**
     * Captured once when the activity object is built; getCustomView compares it with "en".
     */
    private String languageCode = BasicUtils.GetLanguageString(FXMyApplication.getInstance());

    /**
     * Inflating with a null parent means the root's XML layout params are not applied. One tab
     * gets the centered background, a transparent indicator (color 0) and a selected state. Two
     * tabs get left and right backgrounds, plus a fixed 110dp width without padding for English.
     * Three or more tabs get no background here.
     */
    public View getCustomView(int index) {
        View view = mLayoutInflater.inflate(R.layout.base_trader_env_tab_item, null);
        ImageView iv = view.findViewById(R.id.vr_tab_iv);
        TextView tv = view.findViewById(R.id.vr_tab_tv);
        tv.setText(tabNameArr.get(index));
        if (tabNameArr.size() == 1) {
            tv.setBackgroundResource(R.drawable.base_trader_env_list_activity_tabmenu_center_gray_bg);
            tabLayout.setSelectedTabIndicatorColor(0);
            tv.setSelected(true);
        } else if (tabNameArr.size() == 2) {
            if (index == 0) {
                tv.setBackgroundResource(R.drawable.base_trader_env_list_activity_tabmenu_left_gray_bg);
            } else if (index == 1) {
                tv.setBackgroundResource(R.drawable.base_trader_env_list_activity_tabmenu_right_gray_bg);
            }

            if ("en".equals(languageCode)) {
                tv.setPadding(0, 0, 0, 0);
                tv.setWidth(FunctionHelper.dp2pxInt(110));
            }
        }


        return view;
    }

    /**
     * Serves pages from the prebuilt fragment list in order; getCount is 0 for a null list.
     */
    public class ComFragmentAdapter extends FragmentPagerAdapter {
        private List<TabTraderEnvFragment> fragments;

        public ComFragmentAdapter(FragmentManager fm, List<TabTraderEnvFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }

    /**
     * Every item uses the single delegate added here.
     */
    class MyRecycleViewAdapter extends MultiItemTypeAdapter<String> {
        public MyRecycleViewAdapter(Context context, List<String> data) {
            super(context, data);
            addItemViewDelegate(new FirstPageNewsItemDelagate(context));
        }
    }

    class FirstPageNewsItemDelagate implements ItemViewDelegate<String> {
        private Context mContext;

        public FirstPageNewsItemDelagate(Context context) {
            mContext = context;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_trader_env_fragment;
        }

        /**
         * Accepts every item, so all rows use the same layout.
         */
        @Override
        public boolean isForViewType(String item, int position) {
            return true;
        }

        /**
         * Wires the chart view to this activity with the row position as its index and the string
         * item as its tab name, and only then calls initView and initData; failures are printed
         * and the row is left as inflated.
         */
        @Override
        public void convert(ViewHolder holder, final String item, final int position) {
            try {
                BusinessEffectChatView traderEnvDiffChatView = (BusinessEffectChatView) holder.getView(R.id.trader_env_diff_chat);
                traderEnvDiffChatView.setActivity(TraderExperienceActivity.this);
                traderEnvDiffChatView.setShowIndex(position);
                traderEnvDiffChatView.setTabName(item);
                traderEnvDiffChatView.initView();
                traderEnvDiffChatView.initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The page-number overload accepts every page.
     */
    public boolean changeStockOffsetCheck(int currentPage) {
        return true;
    }

    /**
     * Defers the touch decision to the fragment on the current page. It returns true when there is
     * no pager, no adapter, or the index falls outside the fragment list.
     */
    public boolean changeStockOffsetCheck(MotionEvent ev) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return true;
        }
        int viewPagerIndex = viewPager.getCurrentItem();
        if (viewPagerIndex >= 0 && viewPagerIndex < fragments.size()) {
            return fragments.get(viewPagerIndex).changeStockOffsetCheck(ev);
        }
        return true;
    }

    /**
     * Called on every onResume; the body is empty.
     */
    public void initModeOfDayOrNight() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageTraderMarketSP(MessageTraderMarketSP event) {
    }
}
