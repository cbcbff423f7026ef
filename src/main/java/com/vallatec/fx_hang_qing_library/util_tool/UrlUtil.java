package com.vallatec.fx_hang_qing_library.util_tool;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

/**
 * Base URLs of the API hosts, from the settings (res/values/settings.xml).
 */
public class UrlUtil {

    /** True: the hosts of the settings are used (CloudNetController's other branch is a LAN test address). */
    public static boolean IS_TEST = true;

    /** The trader environment files; ends with "/". */
    public static String TRADE_ENV = FXMyApplication.getContext().getString(R.string.trade_env_url);

    public static String getXINYONG_TEST_URL() {
        return FXMyApplication.getContext().getString(R.string.xinyong_url);
    }
}
