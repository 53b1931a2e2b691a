/*
 * Application subclass that, at process start, installs a crash handler, sets up push
 * notification, analytics, crash reporting, support chat and deep-link SDKs, and copies string,
 * color, integer and boolean resources into the static fields of AppConstants. Other code reaches
 * it through the static instance and through the lazily built Google Analytics trackers, Facebook
 * logger and Shopify GraphClient. onCreate fixes the order of these steps: instance and
 * googleAnalytics are assigned before initAnalytics, which may ask for a tracker, and
 * loadResourceConfig runs before PREVIEW_ENABLED is tested. Tapped notifications lead to the
 * splash screen with their name, type and value.
 */
package com.qualaro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.apyelentstrands.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.HttpCachePolicy;
import com.qualaro.model.AppConstants;
import com.qualaro.model.AppSettings;
import com.qualaro.robin.activity.SplashScreenActivity;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Extends the multidex application class so that code split across several dex files is loadable
 * before onCreate runs.
 */
public final class MyApplication extends android.support.multidex.MultiDexApplication {
    /**
     * Plain tracker, created on the first getTracker call; it stays null while no analytics id is
     * stored.
     */
    private Tracker tracker;
    /**
     * A second tracker for the same id, with automatic activity tracking turned on, so its
     * settings never leak into the plain tracker.
     */
    private Tracker autoTracker;
    private AppEventsLogger facebookLogger;

    private static GoogleAnalytics googleAnalytics;
    private static GraphClient graphClient;
    /**
     * Assigned in onCreate and null before that, so getGraphClient and the "google" branch of
     * initAnalytics depend on onCreate having started.
     */
    private static MyApplication instance;
    private String intercomApiKey = "YOUR_INTERCOM_API_KEY";
    private String intercomAppId = "YOUR_INTERCOM_APP_ID";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before any SDK setup, so a crash inside a later step still reaches
        // Crashlytics and ends the process; it replaces any default handler set earlier.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handleUncaughtException(thread, ex);
            }
        });

        googleAnalytics = GoogleAnalytics.getInstance(this);
        instance = this;

        // All SDK setup shares one try, so the first exception skips every later step; for
        // example, a non-numeric sqlite_version makes loadResourceConfig throw, and Intercom and
        // Branch are then never set up.
        try {
            // Notifications are shown even while the app is in the foreground, the device is
            // unsubscribed when the user turns notifications off, and taps go to
            // NotificationOpenedHandler.
            OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenedHandler()).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

            initAnalytics(this);

            Fabric.with(this, new Crashlytics());

            loadResourceConfig();
            // PREVIEW_ENABLED only holds the resource value after loadResourceConfig has run on
            // the line above.
            if(AppConstants.PREVIEW_ENABLED){
                Intercom.initialize(this, intercomApiKey, intercomAppId);
            }
            if(AppSettings.BRANCH_ENABLED){
                Branch.getAutoInstance(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Google Analytics */

    synchronized public Tracker getTracker() {
        // The method's lock stops two threads from both seeing null and building two trackers; the
        // result is null while the id is empty or GoogleAnalytics has not been obtained.
        if (tracker == null && googleAnalytics != null && AppConstants.ANALYTICS_ID.length() > 0) {
            tracker = googleAnalytics.newTracker(AppConstants.ANALYTICS_ID);
        }
        return tracker;
    }

    /**
     * Lazily builds the auto-tracking tracker under the same rules as getTracker, returning null
     * in the same cases.
     */
    synchronized public Tracker getTrackerWithAutoTracking() {
        if (autoTracker == null && googleAnalytics != null && AppConstants.ANALYTICS_ID.length() > 0) {
            autoTracker = googleAnalytics.newTracker(AppConstants.ANALYTICS_ID);
            autoTracker.enableAutoActivityTracking(true);
        }
        return autoTracker;
    }

    /**
     * Replaces the logger only when appID is non-empty and the Facebook SDK has finished
     * initialising; otherwise the previous logger, or null, is kept.
     */
    public void initFacebookLogger(String appID) {
        try {
            if (appID.length() > 0 && FacebookSdk.isInitialized()) {
                facebookLogger = AppEventsLogger.newLogger(this, appID);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * When initFacebookLogger has not set a logger, falls back to one bound to the app id from the
     * SDK's own configuration.
     */
    public AppEventsLogger getFacebookLogger() {
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(this);
        }
        return facebookLogger;
    }

    /**
     * Reads the provider name and id saved in the "Analytics" preferences file, stores both in
     * AppConstants, and starts the matching provider; an empty id starts neither, and types other
     * than "flurry" and "google" are ignored.
     */
    public void initAnalytics(Context context) {
        try {

            SharedPreferences settings = getSharedPreferences("Analytics", Context.MODE_PRIVATE);
            AppConstants.ANALYTICS_TYPE = settings.getString("Analytics", "");
            AppConstants.ANALYTICS_ID = settings.getString("AnalyticId", "");

            if (AppConstants.ANALYTICS_ID.length() > 0) {

                if (AppConstants.ANALYTICS_TYPE.equals("flurry")) {
                    // Flurry logs verbosely, captures uncaught exceptions itself and uses a
                    // continue-session window of 10 milliseconds.
                    new FlurryAgent.Builder().withListener(new FlurryAgentListener() {
                        @Override
                        public void onSessionStarted() {
                            Log.d("Flurry", "Agent started");
                        }
                    })
                            .withLogEnabled(true)
                            .withCaptureUncaughtExceptions(true)
                            .withContinueSessionMillis(10)
                            .withLogLevel(Log.VERBOSE)
                            .build(context, AppConstants.ANALYTICS_ID);
                } else if (AppConstants.ANALYTICS_TYPE.equals("google")) {
                    // Only creates the plain tracker now, so later getTracker calls return it
                    // without building it.
                    getInstance().getTracker();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Static, unsynchronized lazy builder for the shared Shopify client; it needs instance to be
     * set. The HTTP cache holds 10 * 1024 * 1024 = 10,485,760 bytes under the cache directory's
     * "http" folder, and cache-first responses count as fresh for five minutes.
     */
    public static GraphClient getGraphClient() {

        if (graphClient != null) {
            return graphClient;
        } else {

            graphClient = GraphClient.builder(MyApplication.getInstance().getApplicationContext())
                    .shopDomain(AppConstants.SHOPIFY_DOMAIN)
                    .accessToken(AppConstants.SHOPIFY_ACCESS_TOKEN)
                    .httpCache(new File(MyApplication.getInstance().getApplicationContext().getCacheDir(), "/http"), 10 * 1024 * 1024)
                    .defaultHttpCachePolicy(HttpCachePolicy.CACHE_FIRST.expireAfter(5, TimeUnit.MINUTES))
                    .build();
            return graphClient;

        }

    }

    /**
     * The lint check is suppressed because color resources are read with getString, which yields
     * the color as text; HeaderView later passes such text to Color.parseColor.
     */
    @SuppressLint("ResourceType")
    public void loadResourceConfig() {
        AppConstants.PACKAGE_NAME = getResources().getString(R.string.package_name);
        AppConstants.APP_PACKAGE_NAME = getResources().getString(R.string.package_name);
        AppConstants.APP_NAME = getResources().getString(R.string.app_name);
        AppConstants.APP_ID = getResources().getString(R.string.app_id);
        // Integer.parseInt throws NumberFormatException unless the resource holds a plain integer,
        // which aborts the rest of onCreate's setup.
        AppConstants.SQLITE_VERSION = Integer.parseInt(getResources().getString(R.string.sqlite_version));
        AppConstants.PRIMARY_COLOR = getResources().getString(R.color.primary_color);
        AppConstants.THEME_PRIMARY_COLOR = getResources().getString(R.color.primary_color);
        AppConstants.PRIMARY_COLOR_DARK = getResources().getString(R.color.primary_color_dark);
        AppConstants.ACCENT_COLOR = getResources().getString(R.color.accent_color);
        AppConstants.THEME_ACCENT_COLOR = getResources().getString(R.color.accent_color);
        AppConstants.PRIMARY_TEXT_COLOR = getResources().getString(R.color.primary_text_color);
        AppConstants.CART_BADGE_COLOR = getResources().getString(R.color.cart_badge_color);
        AppConstants.CART_BADGE_TEXT_COLOR = getResources().getString(R.color.cart_badge_text_color);
        AppConstants.FACEBOOK_APP_ID = getResources().getString(R.string.facebook_app_id);
        String clevertapId = getResources().getString(R.string.clevertap_id);
        String clevertapToken = getResources().getString(R.string.clevertap_token);
        AppConstants.SPLASH_LOADING_TIME = getResources().getInteger(R.integer.splash_loading_time);
        // Both CleverTap values must be longer than one character; the flag is only ever set to
        // true here, never cleared.
        if (clevertapId.length() > 1 && clevertapToken.length() > 1)
            AppConstants.CLEVERTAP_ENABLED = true;
        AppConstants.PREVIEW_ENABLED = getResources().getBoolean(R.bool.has_preview_enabled);

        // Preview builds point API_HOST at the preview host in place of its default.
        if (AppConstants.PREVIEW_ENABLED) {
            AppConstants.API_HOST = "https://preview.example";
        }

    }

    public void handleUncaughtException(Thread thread, Throwable e) {
        Crashlytics.logException(e);
        e.printStackTrace();

        // Exits with status 1 only after Crashlytics and the stack trace have received the
        // throwable.
        System.exit(1); // kill off the crashed app
    }

    // Opens the splash screen with the deep link data carried by a tapped notification
    class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            // Logged only when an action button was pressed rather than the notification body.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
            // Without additional data, nothing is started from here.
            if (data != null) {
                try {
                    // getString throws JSONException for a missing key, so "name", "type" and
                    // "value" must all be present; a missing one is caught below and no activity
                    // starts, and an empty name also starts nothing.
                    if (data.getString("name") != null) {
                        if (data.getString("name").length() > 0) {
                            Intent intent = new Intent(MyApplication.this, SplashScreenActivity.class);
                            intent.putExtra("name", data.getString("name"));
                            intent.putExtra("type", data.getString("type"));
                            intent.putExtra("value", data.getString("value"));
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.this.startActivity(intent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
