package com.vallatec.fx_hang_qing_library.util_tool.mydialog.AppVersion;

/**
 * The download of a new app version; UpdateVersionDialog only holds a reference (the update goes
 * through the store).
 */
public class DownloadManagerUtil {
}
