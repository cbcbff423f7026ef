package com.vallatec.fx_hang_qing_library.controller.fristpage;

import android.os.Handler;
import android.text.TextUtils;

import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A trader's names, for the titles of its screens.
 */
public class TraderController {

    /** Languages whose words run long. */
    private static final List<String> LONG_LANGUAGES = Arrays.asList("ru", "de", "fr", "vi", "th", "id", "hi");

    /**
     * Asks the market API host (settings: market_api_url) for one trader:
     * {"Content":{"succeed", "result":{"traderCode", "shortName", "localShortName"}}}, replied as
     * IMOkHttpRequestManager does.
     */
    public static void GetSpecifiedTrader(String code, String languageCode, String countryCode, Handler handler, int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("languageCode", languageCode);
        params.put("countryCode", countryCode);
        String url = FXMyApplication.getContext().getString(R.string.market_api_url) + "/GetSpecifiedTrader";
        IMOkHttpRequestManager.getInstance().getByASyn(url, params, handler, what);
    }

    /** The name shown: the local short name when there is one, else the name. */
    public static String createDetailName(String name, String localShortName) {
        return TextUtils.isEmpty(localShortName) ? name : localShortName;
    }

    public static boolean isLongLanguage(String languageCode) {
        return LONG_LANGUAGES.contains(languageCode);
    }
}
