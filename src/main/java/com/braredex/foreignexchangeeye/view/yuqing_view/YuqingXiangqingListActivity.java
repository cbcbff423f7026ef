/*
 * Shows a tabbed pager of list fragments for one trader. With shouType 1, the tabs come from the
 * server. Tab JSON cached under "yuQingTop" builds them at once, or a placeholder image shows
 * until a reply arrives. A request is always sent. MyHandler caches each successful reply but
 * rebuilds the tabs from it only while isfound is true. Any other shouType shows a titled header
 * with a single "推荐" tab of type "102". setTabLayout binds tabString and fragmentList to the
 * pager, while result supplies each tab's type for sizing and hints.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingTab;
import com.peldatro.adapter.MyFragmentPagerAdapter;
import com.peldatro.http.IMOkHttpRequestManager;
import com.peldatro.zidingyiview.XTabLayout;
import com.vallatec.fx_hang_qing_library.controller.UserController;
import com.vallatec.fx_hang_qing_library.optional.widget.viewpager.MyViewPager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.UrlUtil;
import com.vallatec.fx_hang_qing_library.util_tool.acache.ACache;
import com.vallatec.fx_hang_qing_library.optional.util.GsonUtil;
import com.velsania.wikibit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class YuqingXiangqingListActivity extends AppCompatActivity {


    private TextView top_nav_title;
    private LinearLayout ll_title;
    private LinearLayout ll_root;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String traderCode;
    private String name;
    private XTabLayout tabLayout;
    private MyViewPager viewPager;
    private List<String> tabString = new ArrayList<>();
    private TextView tv_hint_dot;
    private ACache aCache;
    /**
     * True means no usable tabs have come from the cache, so the network reply should build them;
     * a parse failure in newInstance sets it back to true.
     */
    private boolean isfound = true;
    private ImageView iv_guo_du_ye;
    private MyHandler handler;
    /**
     * Server tab entries, parallel to tabString and fragmentList by position; it stays empty on
     * the single-tab path, so the tab code skips its type checks there.
     */
    private List<YuQingTab.DataBean.ResultBean> result = new ArrayList<>();
    private int shouType = 0;
    /**
     * Every caller supplies the same three extras that onCreate reads back.
     */
    public static void startXingLunXiangqingActivity(Context context, int shouType, String traderCode, String name) {

        context.startActivity(new Intent(context, YuqingXiangqingListActivity.class)
                .putExtra("shouType", shouType)
                .putExtra("traderCode", traderCode)
                .putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DUtils.statusBarCompat(this, true, true);
        setContentView(R.layout.activity_xing_lun_xiang_qing_list);
        shouType = getIntent().getIntExtra("shouType", 0);
        traderCode = getIntent().getStringExtra("traderCode");
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initData() {
        aCache = ACache.get(this);
        handler = new MyHandler();

        // Tab JSON cached from the last good reply is shown at once. isfound then turns false unless
        // it cannot be read, so the network reply only refreshes the cache and does not rebuild the
        // tabs on this visit.
        String json = aCache.getAsString("yuQingTop");
        if (!TextUtils.isEmpty(json)) {
            //  缓存有数据
            isfound = false;
            newInstance(json);
        } else {
            //显示预加载
            iv_guo_du_ye.setVisibility(View.VISIBLE);
            // Placeholder shown only while there is no cached tab data; newInstance hides it once
            // tabs are built.
            Glide.with(getApplicationContext()).load(getResources().getDrawable(R.mipmap.icon_yu_qing_list))
                    .into(iv_guo_du_ye);

        }
        // The key comes back as msg.what; MyHandler acts only on 1, and onDestroy removes pending
        // messages with that what.
        GetYuQingTab(handler, 1);
    }

    public void GetYuQingTab(Handler handler, int key) {
        Map<String, Object> params = new HashMap<>();
        String userId = UserController.getNewBDUserInfo(this).getUserId();
        // A null user id or IP is sent as an empty string.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        String ip = BasicUtils.GetIp(this);
        params.put("ip", TextUtils.isEmpty(ip) ? "" : ip);
        params.put("imei", BasicUtils.getIMEI(this));
        params.put("sceneId", "cn");
        String xiangQing = UrlUtil.getXINYONG_TEST_URL() + "/AirecGlobal/airec/gettab";
        IMOkHttpRequestManager.getInstance().getByASyn(xiangQing, params, handler, key);
    }

    private void initView() {
        tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        top_nav_title = (TextView) findViewById(R.id.top_nav_title);
        iv_guo_du_ye = (ImageView) findViewById(R.id.iv_guo_du_ye);

        // shouType 1 uses the server tab set with ll_title; any other value uses ll_root's title
        // bar and a fixed single tab.
        if (shouType == 1) {
            ll_root.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
            initData();
        } else {
            ll_root.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
            top_nav_title.setText(name + "·舆情列表");
            fragmentList.add(YuqingXingQingFragment.newInstance("102", traderCode));
            tabString.add("推荐");
            setTabLayout();
        }
    }

    private void setTabLayout() {

        if (viewPager != null) {
            viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), tabString, fragmentList));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
            // 0: scrollable, 1: fixed
            if (result != null && result.size() > 4) {
                tabLayout.setTabMode(0);
            } else {
                tabLayout.setTabMode(1);
            }
            // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive,
            // so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(tabString.size());
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                XTabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    // Tab i takes tabString.get(i), which relies on the tab count matching
                    // tabString's size after setupWithViewPager.
                    tabAt.setCustomView(getTabView(i, tabString.get(i), null));
                }
            }

            tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        tab.setCustomView(R.layout.tab_xing_lun_layout);
                    }
                    try {
                        // If the tab had no custom view, requireNonNull throws here and the catch
                        // skips styling for this event.
                        TextView t = (TextView) Objects.requireNonNull(tabView).findViewById(R.id.tv_news_title);
                        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        t.setTextColor(Color.parseColor("#000000"));
                        t.setTextSize(16);
                        //如果需要对TabLayout进行相关设置在这里面添加
                        if (result != null && result.size() > 0) {
                            YuQingTab.DataBean.ResultBean resultBean = result.get(tab.getPosition());
                            if (resultBean != null) {
                                if ("100".equals(resultBean.getType())) {
                                    TextView tv_hint = (TextView) Objects.requireNonNull(tabView).findViewById(R.id.tv_hint);
                                    tv_hint.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabUnselected(final XTabLayout.Tab tab) {

                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        tab.setCustomView(R.layout.tab_xing_lun_layout);
                    }
                    try {
                        TextView t_un = (TextView) Objects.requireNonNull(tabView).findViewById(R.id.tv_news_title);
                        t_un.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        // Unselected tabs return to normal weight, the mainfont color and size 15,
                        // against bold black size 16 when selected.
                        t_un.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mainfont));
                        t_un.setTextSize(15);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
        }

    }


    /**
     * Inflates one tab view; position 0 is styled as selected because the pager starts at item 0.
     * For a tab of type "100", its hint view is remembered in tv_hint_dot.
     */
    private View getTabView(int position, String s, String hintName) {
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_xing_lun_layout, null);
        TextView viewById = (TextView) v.findViewById(R.id.tv_news_title);
        viewById.setText(s);
        if (position == 0) {
            viewById.setTextSize(16);
            viewById.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewById.setTextColor(Color.parseColor("#000000"));
        }
        TextView tv_hint = (TextView) v.findViewById(R.id.tv_hint);
        if (result != null && result.size() > 0) {
            YuQingTab.DataBean.ResultBean resultBean1 = result.get(position);
            if (resultBean1 != null) {
                if ("100".equals(resultBean1.getType())) {
                    tv_hint_dot = tv_hint;
                }
            }
        }
        return v;
    }


    public void goBack(View view) {
        finish();
    }


    /**
     * Parses tab JSON and rebuilds tabString, fragmentList and result from it, then reattaches the
     * pager. Missing data, a parse error, or any exception thrown while building the tabs sets
     * isfound so the next network reply is used.
     */
    private void newInstance(String json) {

        try {
            YuQingTab zZiTabBean = GsonUtil.stringToObject(json, YuQingTab.class);
            if (zZiTabBean == null || zZiTabBean.getData() == null || zZiTabBean.getData().getResult() == null) {
                isfound = true;
                return;
            }
            // result is null only after onDestroy, so tabs are not rebuilt once the activity is
            // gone.
            if (zZiTabBean != null && result != null) {
                YuQingTab.DataBean data = zZiTabBean.getData();
                result.clear();
                result = data.getResult();
                tabString.clear();
                fragmentList.clear();
                if (iv_guo_du_ye != null && iv_guo_du_ye.getVisibility() == View.VISIBLE) {
                    iv_guo_du_ye.setVisibility(View.GONE);
                    // Dropping the reference means later rebuilds skip the placeholder check
                    // entirely.
                    iv_guo_du_ye = null;
                }
                for (YuQingTab.DataBean.ResultBean resultBean : result) {
                    // Each type, including unknown ones, gets a YuqingXingQingFragment with that
                    // type string; a null type would throw here and be caught below.
                    switch (resultBean.getType()) {
                        case "100":
                            fragmentList.add(YuqingXingQingFragment.newInstance(resultBean.getType(), traderCode));
                            break;
                        case "0":
                            fragmentList.add(YuqingXingQingFragment.newInstance(resultBean.getType(), traderCode));
                            break;
                        case "101":
                            fragmentList.add(YuqingXingQingFragment.newInstance(resultBean.getType(), traderCode));
                            break;
                        default:
                            fragmentList.add(YuqingXingQingFragment.newInstance(resultBean.getType(), traderCode));
                            break;
                    }
                    tabString.add(resultBean.getName());
                }
                setTabLayout();

            }
        } catch (Exception e) {
            isfound = true;
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending tab reply so it is not handled after the lists below are cleared.
            handler.removeMessages(1);
        }
        if (result != null) {
            result.clear();
            result = null;
        }
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
        if (tabString != null) {
            tabString.clear();
            tabString = null;
        }
    }

    /**
     * Handles the tab request's reply on the thread that created it. Only what 1 with arg1 200 is
     * processed.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 ) {
                if (msg.arg1 == 200) {
                    String data = msg.obj.toString();
                    if (isfound) {
                        newInstance(data);
                    }
                    // The cache is updated even when the tabs are not rebuilt, so the next visit
                    // starts from this reply.
                    aCache.put("yuQingTop", data);
                }
            }
        }
    }
}
