/*
 * Launches MainActivity from the package's launch intent, with the installer set to
 * com.android.vending. It then calls methods on the Dart side of the cached engine as Dart would.
 * For the navigation methods, the shadow activity's next started intent shows which screen was
 * opened and with what extras. Some tests first send a translate call on the login channel so its
 * texts reach the opened screen, and one builds the opened list screen to check that the language
 * and country extras take effect. The app-update and badge channels are checked by their replies
 * alone.
 */
package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.braredex.foreignexchangeeye.mt4.MT4SpeedTestActivity;
import com.braredex.foreignexchangeeye.view.firstpage.trader.ComplaintsOrCorrection;
import com.braredex.foreignexchangeeye.view.yuqing_view.YuqingXiangqingListActivity;
import com.braredex.foreignexchangeeye.view.yuqing_view.YuqingXingQingActivity;
import com.jalvafen.ShiguanjiActivity;
import com.vallatec.fx_hang_qing_library.optional.activity.BaseWaihuiListActivity;
import com.vallatec.fx_hang_qing_library.optional.activity.WaihuiDiffActivity;
import com.vallatec.fx_hang_qing_library.optional.waihuilist.WaihuiDiffListActivity;
import com.vallatec.fx_hang_qing_library.optional.waihuilist.WaihuiDiffMarketListActivity;
import com.vallatec.fx_hang_qing_library.traderpage.TraderExperienceActivity;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;
import com.velsania.wikibit.entity.ServerEntity;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The channels of flutter_plugins that MainActivity registers, called as Dart calls them on the launcher's engine. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Created before each test and destroyed after it.
     */
    private ActivityController<MainActivity> main;
    private DartExecutor dart;

    /** The manifest's launcher, as Android starts it, and the Dart side of its engine. */
    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before setup so the launch already sees this installer; getAndroidStore later
        // answers with this package name.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The engine MainActivity cached under my_engine_id during setup; if it was not cached,
        // get returns null and this line throws.
        dart = FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /** Dart's arguments: name, value, name, value … */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments two at a time; an odd count throws ArrayIndexOutOfBoundsException,
        // and a repeated name keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Calls the marketchannel's method and gives the screen that the host then started. */
    private Intent open(String method, Map<String, Object> arguments) {
        // The reply is ignored; only the started intent matters to callers.
        dart.call("com.wikibit.marketchannel", method, arguments);
        // getNextStartedActivity removes the intent it returns, so two opens in one test get their
        // two screens in order; it is null if nothing was started.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        // Compared by class name because the intent names its component as a string.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homepageCurrencyPageOpensTheQuoteListAndAnswersSuccess() {
        DartExecutor.Reply reply = dart.call("com.wikibit.marketchannel", "pushToHomepageCurrencyPage", args());

        assertEquals("success", reply.value());
        assertScreen(BaseWaihuiListActivity.class, shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void dealerDetailCurrencyPageOpensTheTradersQuoteTableOrTheQuoteList() {
        // isDiff chooses the screen: true opens the trader's quote table with code, name and
        // localShortName, and false opens the plain quote list.
        Intent trader = open("pushToDealerDetailCurrencyPage",
                args("isDiff", true, "traderCode", "0001", "name", "Northwind Markets", "localShortName", "Northwind"));
        Intent list = open("pushToDealerDetailCurrencyPage", args("isDiff", false, "traderCode", "0001"));

        assertScreen(WaihuiDiffMarketListActivity.class, trader);
        assertEquals("0001", trader.getStringExtra("code"));
        assertEquals("Northwind Markets", trader.getStringExtra("name"));
        assertEquals("Northwind", trader.getStringExtra("localShortName"));
        assertScreen(BaseWaihuiListActivity.class, list);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pointDifferenceTablePageOpensTheTradersSpreadChartOrTheSpreadTableWithDartsTexts() {
        // Translations sent on the login channel are passed on as the translate extra of screens
        // opened later, as both assertions below expect.
        dart.call("com.wikibit.login", "translate", args("c5346", "Spreads"));

        Intent chart = open("pointdifferencetablePage",
                args("isDiff", true, "traderCode", "0001", "name", "Northwind Markets", "localShortName", "Northwind"));
        Intent table = open("pointdifferencetablePage", args("isDiff", false));

        assertScreen(WaihuiDiffActivity.class, chart);
        assertEquals("0001", chart.getStringExtra("code"));
        assertEquals("Northwind Markets", chart.getStringExtra("name"));
        assertEquals("Northwind", chart.getStringExtra("localShortName"));
        assertEquals("Spreads", ((Map<String, String>) chart.getSerializableExtra("translate")).get("c5346"));
        assertScreen(WaihuiDiffListActivity.class, table);
        assertEquals("Spreads", ((Map<String, String>) table.getSerializableExtra("translate")).get("c5346"));
    }

    @Test
    public void traderEnvPageOpensTheTradersEnvironmentAtTheTab() {
        // Dart's index becomes the flag extra and title the traderName extra, so the names Dart
        // sends differ from those TraderExperienceActivity reads.
        Intent env = open("traderEnvPageToDetailPage", args("traderCode", "0001", "index", 2, "title", "Northwind",
                "subTitle", "Environment", "text_list", Arrays.asList("Rank", "Spread")));

        assertScreen(TraderExperienceActivity.class, env);
        assertEquals("0001", env.getStringExtra("code"));
        assertEquals(2, env.getIntExtra("flag", -1));
        assertEquals("Northwind", env.getStringExtra("traderName"));
        assertEquals("Environment", env.getStringExtra("subActivityName"));
        assertEquals(Arrays.asList("Rank", "Spread"), env.getSerializableExtra("text_list"));
    }

    @Test
    public void timeMachinePageOpensTheTradersTimeMachineUnderItsLocalOrElseItsShortName() {
        Intent local = open("traderPageToTimeMachinePage", args("traderCode", "0001", "localShortName", "北风", "shortName", "Northwind"));
        // An empty localShortName makes the screen fall back to shortName.
        Intent shortName = open("traderPageToTimeMachinePage", args("traderCode", "0001", "localShortName", "", "shortName", "Northwind"));

        assertScreen(ShiguanjiActivity.class, local);
        assertEquals("0001", local.getStringExtra("code"));
        assertEquals("北风", local.getStringExtra("trader"));
        assertEquals("Northwind", shortName.getStringExtra("trader"));
    }

    @Test
    public void traderOpinionPageOpensTheTradersOpinionList() {
        Intent opinion = open("TraderDetailPushToYuQingJianKong", args("traderCode", "0001", "traderName", "Northwind"));

        assertScreen(YuqingXiangqingListActivity.class, opinion);
        // shouType 0 lists one trader's opinions; the common page uses 1 with an empty traderCode.
        assertEquals(0, opinion.getIntExtra("shouType", -1));
        assertEquals("0001", opinion.getStringExtra("traderCode"));
        assertEquals("Northwind", opinion.getStringExtra("name"));
    }

    @Test
    public void commonOpinionPageOpensTheOpinionListOfAllTraders() {
        Intent opinion = open("pushToCommonYuQingJianKong", args());

        assertScreen(YuqingXiangqingListActivity.class, opinion);
        assertEquals(1, opinion.getIntExtra("shouType", -1));
        assertEquals("", opinion.getStringExtra("traderCode"));
    }

    @Test
    public void complaintPageOpensAComplaintAboutTheTrader() {
        Intent complaint = open("pushToTousuJiucuo", args("traderCode", "0001", "traderName", "Acme FX"));

        assertScreen(ComplaintsOrCorrection.class, complaint);
        // Defaults of 0 make a missing extra fail the check instead of passing it.
        assertEquals(1, complaint.getIntExtra("type", 0));
        assertEquals(1, complaint.getIntExtra("jiao_type", 0));
        assertEquals("0001", complaint.getStringExtra("code"));
        assertEquals("Acme FX", complaint.getStringExtra("English_name"));
    }

    @Test
    public void opinionDetailPageOpensTheItem() {
        Intent detail = open("traderDetailToYuqingDetailWebPage", args("item_id", "yq0024"));

        assertScreen(YuqingXingQingActivity.class, detail);
        assertEquals("yq0024", detail.getStringExtra("code"));
    }

    @Test
    public void speedTestPageOpensTheSpeedTestOfTheServersDartSent() {
        // serverData arrives as a JSON string and is expected back parsed into a ServerEntity in a
        // serializable extra.
        Intent test = open("traderPageToMT4SpeedDetectionPage", args("traderName", "Northwind",
                "serverData", "{\"servers\":[{\"ip\":\"127.0.0.1\",\"name\":\"Local 1\",\"type\":\"1\"}],\"description\":\"MT4\"}"));

        assertScreen(MT4SpeedTestActivity.class, test);
        ServerEntity servers = (ServerEntity) test.getSerializableExtra("extra_name_mt4_response");
        assertEquals("127.0.0.1", servers.getServers().get(0).getIp());
        assertEquals("Northwind", test.getStringExtra("extra_name_trader_name"));
    }

    @Test
    public void languageAndCountrySentWithACallReachTheScreenItOpens() throws Exception {
        // The list screen built below runs its setup against the replacement servers.
        NetworkConnectionControllerTest.startServers();
        dart.call("com.wikibit.login", "translate", args("c5346", "Spreads"));
        Intent intent = open("pointdifferencetablePage",
                args("isDiff", false, "languageName", "Español", "languageCode", "es", "countryCode", "ES"));

        // The started intent is only recorded, not run, so the screen is built from it here.
        ActivityController<WaihuiDiffListActivity> table = Robolectric.buildActivity(WaihuiDiffListActivity.class, intent).setup();
        try {
            // languageCode should set the screen's resource locale, and countryCode is what
            // BasicUtils.GetCountryString reads back.
            assertEquals("es", table.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("Spreads", ((TextView) table.get().findViewById(com.vallatec.fx_hang_qing_library.R.id.tv_zhangdie_name)).getText().toString());
            assertEquals("ES", BasicUtils.GetCountryString(table.get()));
        } finally {
            table.pause().stop().destroy();
        }
    }

    @Test
    public void appUpdateMethodsAnswerTheFlagFlavourStoreAndSdk() {
        String channel = "com.wikibit.android_app_update_channel";

        // These methods take no arguments; upAppVersions is checked only for a success reply, not
        // for its value.
        assertEquals(false, dart.call(channel, "UpBiaoshi", null).value());
        assertEquals("google", dart.call(channel, "appChannel", null).value());
        assertEquals("com.android.vending", dart.call(channel, "getAndroidStore", null).value());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), dart.call(channel, "getSdkVersion", null).value());
        assertEquals(true, dart.call(channel, "initGetui", null).value());
        assertEquals(true, dart.call(channel, "settagGetui", null).value());
        assertEquals("success", dart.call(channel, "upAppVersions", null).kind());
    }

    @Test
    public void setBadgeWithoutACountAnswersAnError() {
        // Without a count, setBadge answers with an error reply instead of success.
        assertEquals("error", dart.call("com.velsania.fxOneSignalChannel", "setBadge", null).kind());
    }
}
