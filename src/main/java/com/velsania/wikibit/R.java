package com.velsania.wikibit;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_launcher = 2131230871;

    public static int ic_launcher_background = 2131230872;

    public static int ic_launcher_foreground = 2131230873;

    public static int launch_background = 2131230875;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623939;

    public static int ic_launcher_round = 2131623940;

    public static int start_page_app_en = 2131623941;

    private mipmap() {}
  }

  public static final class string {
    public static int default_web_client_id = 2131755092;

    public static int firebase_database_url = 2131755107;

    public static int gcm_defaultSenderId = 2131755116;

    public static int google_api_key = 2131755117;

    public static int google_app_id = 2131755118;

    public static int google_crash_reporting_api_key = 2131755119;

    public static int google_storage_bucket = 2131755120;

    public static int project_id = 2131755159;

    private string() {}
  }

  public static final class style {
    public static int LaunchTheme = 2131820714;

    public static int NormalTheme = 2131820715;

    private style() {}
  }
}
