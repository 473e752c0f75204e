package com.android.apps;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.anime.online2";

  public static final String BUILD_TYPE = "automation";

  public static final String VERSION_NAME = "1.4.3";

  public static final int VERSION_CODE = 4;

  public static final String CONFIG_URL = "https://config.example/json/admin/AnimeTV/com.anime.online2.json";

  public static final String DOMAIN_SERVER_9_ANIME = "https://media.example";
}
