/*
 * Public static flags that any code may flip; the parser tests set them and put them back after
 * each test, because statics can outlive a single test.
 */
package com.qualaro.model;

/**
 * Feature switches of the app, read at run time.
 */
public class AppSettings {
    public static boolean BRANCH_ENABLED = false;
    public static boolean LOGIN_ENABLED = true;
    public static boolean autoSelectAvailableVariant = true;
    public static boolean addonOptionsEnabled = false;
    public static boolean keepTitleOption = false;
    public static boolean hideSoldOutProducts = false;
}
