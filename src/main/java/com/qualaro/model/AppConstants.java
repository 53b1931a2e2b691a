/*
 * Plain public statics shared by the whole process: feature flags, the analytics choice, the shop
 * connection, app identifiers, theme colours kept as strings, and database and splash settings.
 * Any class may reassign them, and readers see whatever was written last.
 */
package com.qualaro.model;

/**
 * Process-wide settings. MyApplication.loadResourceConfig and initAnalytics fill most of them at
 * start; the others keep the values given here.
 */
public class AppConstants {
    public static boolean PREVIEW_ENABLED = false;
    public static boolean CLEVERTAP_ENABLED = false;
    public static boolean HIDE_OUT_OF_STOCK = false;

    public static String ANALYTICS_TYPE = "";
    public static String ANALYTICS_ID = "";

    public static String SHOPIFY_DOMAIN = "YOUR_SHOP.myshopify.com";
    public static String SHOPIFY_ACCESS_TOKEN = "YOUR_STOREFRONT_ACCESS_TOKEN";

    public static String API_HOST;
    public static String PACKAGE_NAME;
    public static String APP_PACKAGE_NAME;
    public static String APP_NAME;
    public static String APP_ID;
    public static String FACEBOOK_APP_ID;

    /**
     * Colour strings must be accepted by Color.parseColor; the start-up test parses
     * PRIMARY_COLOR_DARK and CART_BADGE_TEXT_COLOR.
     */
    public static String PRIMARY_COLOR;
    public static String THEME_PRIMARY_COLOR;
    public static String PRIMARY_COLOR_DARK;
    public static String ACCENT_COLOR;
    public static String THEME_ACCENT_COLOR;
    public static String PRIMARY_TEXT_COLOR;
    public static String CART_BADGE_COLOR;
    public static String CART_BADGE_TEXT_COLOR;

    /**
     * The start-up test expects 1 here once the app has started.
     */
    public static int SQLITE_VERSION;
    public static int SPLASH_LOADING_TIME;

    // The stock of a variant whose inventory is not tracked
    public static final int UNLIMITED = Integer.MAX_VALUE;
}
