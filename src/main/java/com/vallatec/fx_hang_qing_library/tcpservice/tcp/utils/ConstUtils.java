package com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

/**
 * The quote socket's host and the init lists' address come from the settings (res/values/settings_quote.xml); the
 * others name broadcasts and messages.
 */
public class ConstUtils {
    public static final String ISA = FXMyApplication.getContext().getString(R.string.quote_host);
    /** Where the init list of a code type lies: this + "8100" + ".txt". */
    public static final String INIT_CODETYPE＿URL = FXMyApplication.getContext().getString(R.string.quote_init_url);
    /** Local broadcast to the quote service: int "type" (1 send "bytes_package", -1 stop, 5 SSO, 6 re-init). */
    public static final String BORDCAST_SERVICE_ACTION = "com.vallatec.fx_hang_qing_library.SERVICE_ACTION";
    public static final String BORDCAS_DETAILS_ACTIVITY = "com.vallatec.fx_hang_qing_library.DETAILS_ACTIVITY";
    public static final String SSO = "com.vallatec.fx_hang_qing_library.SSO";
    public static final String DOWNLOAD_SUCCESSFUL_STOCK = "download_successful_stock";
}
