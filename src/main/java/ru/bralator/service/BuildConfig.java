package ru.bralator.service;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.bralator.service";
  public static final String BUILD_TYPE = "release";
  public static final String API_URL = "https://api.service.example/";
  public static final String IDP_URL = "https://idp.service.example/auth/realms/main";
  public static final String IDP_CLIENT_ID = "YOUR_IDP_CLIENT_ID";
  public static final String IDP_REDIRECT_URI = "com.example.service.android://redirect";
  public static final String API_STATIC_URL = "https://static.service.example/";
  public static final String CDN_API_STATIC_URL = "https://cdn.static.service.example/";
  public static final String API_DISA_CHAT_URL = "https://chat.service.example/";
  public static final String API_DISA_CHAT_SOKET_URL = "wss://chat.service.example/";
  public static final int VERSION_CODE = 50501;
  public static final String VERSION_NAME = "5.5.1";
}
