package com.braredex.foreignexchangeeye.view.yuqing_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.braredex.foreignexchangeeye.view.firstpage.trader.OfficialPhotoAlbumActivity;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;
import com.velsania.wikibit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The public-opinion feed, detail page and snapshot pager against the replacement server's data (stubs/data copy). */
@RunWith(RobolectricTestRunner.class)
public class PublicOpinionTest {

    @Before
    public void servers() throws Exception {
        NetworkConnectionControllerTest.startServers();
        // the double-click guard's time outlives an earlier test, on a clock that each test restarts
        Field lastClick = DUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @Test
    public void detailPageReceivesTheItemAndTheSnapshotOpensThePhotoPager() {
        Activity detail = open(YuqingXingQingActivity.class, new Intent().putExtra("code", "yq0024"));
        WebView web = detail.findViewById(R.id.wb_web);
        ShadowWebView page = shadowOf(web);
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        waitFor(() -> page.getLastEvaluatedJavascript() != null);

        String js = page.getLastEvaluatedJavascript();
        assertEquals("file:///android_asset/details/yuqingInfo/sentiment.html", page.getLastLoadedUrl());
        assertTrue(js, js.startsWith("javascript:doLoadData({"));
        assertTrue(js, js.contains("\"aritcal_tit\":\"北风市场客户出金延迟引发关注\""));
        assertTrue(js, js.contains("\"media_name\":\"财经日报\""));
        assertTrue(js, js.contains("\"trader_enname\":\"Northwind Markets\""));

        detail.findViewById(R.id.ll_yq_snapshoot).performClick();
        Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfficialPhotoAlbumActivity.class.getName(), pager.getComponent().getClassName());
        Activity photos = open(OfficialPhotoAlbumActivity.class, pager);
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.tv_photo_content)).getText().toString());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the replies from the server have made the condition true (5 s at most). */
    private static void waitFor(BooleanSupplier condition) {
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
