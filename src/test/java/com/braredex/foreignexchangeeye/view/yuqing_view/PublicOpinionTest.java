/*
 * Robolectric tests of the public-opinion feed, its detail page and the snapshot pager. Each test
 * starts the servers, opens a screen with open (build, set up, then idle the main looper) and
 * polls with waitFor until the server's replies have reached the views. The feed is checked for
 * its tabs and paging, the trader feed for its counts, and the detail page for the data handed to
 * its WebView.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braredex.foreignexchangeeye.view.firstpage.trader.OfficialPhotoAlbumActivity;
import com.peldatro.adapter.MyFragmentPagerAdapter;
import com.peldatro.zidingyiview.XTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;
import com.velsania.wikibit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The public-opinion feed, detail page and snapshot pager against the replacement server's data (stubs/data copy). */
@RunWith(RobolectricTestRunner.class)
public class PublicOpinionTest {

    @Before
    public void servers() throws Exception {
        // The returned data folder is not needed here; only the running servers are.
        NetworkConnectionControllerTest.startServers();
    }

    @Test
    public void generalListShowsTheTabsOfTheDataAndPagingStopsAtTheLastPage() {
        FragmentActivity list = open(YuqingXiangqingListActivity.class, new Intent().putExtra("shouType", 1));
        XTabLayout tabs = list.findViewById(R.id.tab_layout);
        // The tabs are built from the server's reply, so they are awaited rather than read
        // straight away.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("行业", tabText(tabs, 2));

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        // getItem(2) returns the fragment of the selected tab, whose view holds the list and its
        // refresh layout.
        View page = ((MyFragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.view_pager)).getAdapter()).getItem(2).getView();
        RecyclerView feed = page.findViewById(R.id.fragment_list_recyclerview);
        waitFor(() -> feed.getAdapter().getItemCount() == 15);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_bazaar_detail);
        TextView footer = page.findViewById(R.id.srl_classics_title);
        // Each autoLoadMore that starts a load returns true. The first page holds 15 items and the
        // next brings 5 more, 15+5=20. Waiting for RefreshState.None makes sure the second call is
        // not made while the first load is still running.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> feed.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // After the last load, the footer shows srl_footer_nothing, further loads are refused, and
        // the list stays at 20 items.
        waitFor(() -> footer.getText().toString().equals(list.getString(R.string.srl_footer_nothing)));
        assertFalse(refresh.autoLoadMore());
        assertEquals(20, feed.getAdapter().getItemCount());

        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YuqingXingQingActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's code is passed to the detail screen as the "code" extra.
        assertEquals("yq0004", detail.getStringExtra("code"));
    }

    @Test
    public void traderFeedShowsItsWeekMonthAndQuarterCounts() {
        FragmentActivity list = open(YuqingXiangqingListActivity.class,
                new Intent().putExtra("shouType", 0).putExtra("traderCode", "0001").putExtra("name", "Northwind Markets"));
        // The view is checked for null before its text, since the counts show only once the
        // server's reply has arrived.
        waitFor(() -> list.findViewById(R.id.tv_count_quarter) != null
                && ((TextView) list.findViewById(R.id.tv_count_quarter)).length() > 0);

        assertEquals("Northwind Markets·舆情列表", ((TextView) list.findViewById(R.id.top_nav_title)).getText().toString());
        // The week, month and quarter counts come from the server's data for trader 0001.
        assertEquals("4", ((TextView) list.findViewById(R.id.tv_count_week)).getText().toString());
        assertEquals("11", ((TextView) list.findViewById(R.id.tv_count_month)).getText().toString());
        assertEquals("27", ((TextView) list.findViewById(R.id.tv_count_quarter)).getText().toString());
    }

    @Test
    public void detailPageReceivesTheItemAndTheSnapshotOpensThePhotoPager() {
        Activity detail = open(YuqingXingQingActivity.class, new Intent().putExtra("code", "yq0024"));
        WebView web = detail.findViewById(R.id.wb_web);
        ShadowWebView page = shadowOf(web);
        // The shadow WebView loads no page, so onPageFinished is called by hand. That call is what
        // makes the screen evaluate its doLoadData JavaScript.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        waitFor(() -> page.getLastEvaluatedJavascript() != null);

        String js = page.getLastEvaluatedJavascript();
        assertEquals("file:///android_asset/details/yuqingInfo/sentiment.html", page.getLastLoadedUrl());
        // The item's JSON is passed as the argument of doLoadData, so its fields appear in the
        // script text.
        assertTrue(js, js.startsWith("javascript:doLoadData({"));
        assertTrue(js, js.contains("\"aritcal_tit\":\"北风市场客户出金延迟引发关注\""));
        assertTrue(js, js.contains("\"media_name\":\"财经日报\""));
        assertTrue(js, js.contains("\"trader_enname\":\"Northwind Markets\""));

        detail.findViewById(R.id.ll_yq_snapshoot).performClick();
        Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfficialPhotoAlbumActivity.class.getName(), pager.getComponent().getClassName());
        Activity photos = open(OfficialPhotoAlbumActivity.class, pager);
        // "1/1" means the pager opened at the first of a single photo.
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.tv_photo_content)).getText().toString());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the given intent at the activity, keeping any extras already on it.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String tabText(XTabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_news_title)).getText().toString();
    }

    /** Runs the main looper until the replies from the server have made the condition true (5 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // 50 rounds, each moving the looper's clock on by 100 ms and sleeping 100 ms of real time,
        // so about 5 s at most. Unlike the complaint tests' helper, this one asserts at the end
        // instead of returning the result.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
