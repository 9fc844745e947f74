package com.tortarel.justerp.overseas.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public abstract class BuildConfig {
    public static final Boolean IS_PRODUCE_KEY = true;
    public static final String APPLICATION_ID = "com.tortarel.justerp.overseas.app.wholesale";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "produce";
    public static final int VERSION_CODE = 10161;
    public static final String VERSION_NAME = "1.01.61";
    public static final String APP_NAME = "JShop";
    public static final String COMMON_HOST = "https://asia-web.shop.example";
    public static final String ACTION_FLUTTER_BOOST_WHOLESALE = "com.tortarel.justerp.overseas.app.wholesale.WholesaleActivity";
    public static final String ERP_HOST = "https://asia.shop.example";
    public static final String WMS_HOST = "https://asiaapi.shop.example";
    public static final boolean DEBUG = false;
}
