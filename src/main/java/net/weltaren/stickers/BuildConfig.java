package net.weltaren.stickers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.panini.mypaninidigitalcollection";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 94;
  public static final String VERSION_NAME = "1.0.41";
  public static final String FILES_ENDPOINT = "https://api.cards.example/assets/v1/";
  public static final String INVENTORY_ENDPOINT = "https://api.cards.example/inventory/v1/";
  public static final boolean LOG_ENABLE = true;
  public static final String PROMO_CODE_ENDPOINT = "https://api.cards.example/promocodes/v1/";
  public static final String SWAP_ENDPOINT = "https://api.cards.example/swap/v1/";
  public static final String USER_ENDPOINT = "https://api.cards.example/user/v1/";
}
