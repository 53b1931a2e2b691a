/*
 * Checks MyApplication under Robolectric. It covers what the start writes into AppConstants and
 * what the launcher screen shows. It also covers the optional services the application sets up:
 * Branch, analytics trackers, the Facebook logger, the Shopify GraphClient, the crash handler and
 * the opening of tapped notifications.
 */
package com.qualaro.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.apyelentstrands.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.qualaro.model.AppConstants;
import com.qualaro.model.AppSettings;
import com.qualaro.robin.activity.SplashScreenActivity;
import com.shopify.buy3.GraphClient;

import io.branch.referral.Branch;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * The application that Robolectric created from the manifest; the cast holds only while the
     * manifest names MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    // The start, as on a device: Robolectric creates MyApplication from the manifest, runs its
    // onCreate, then opens the launcher activity.
    @Test
    public void startsFromTheManifestAndOpensTheLauncher() {
        // onCreate has already run, so getInstance returns this same object.
        assertSame(app, MyApplication.getInstance());
        assertEquals(app.getString(R.string.app_name), AppConstants.APP_NAME);
        assertEquals(1, AppConstants.SQLITE_VERSION);
        // The stored colour string must parse to the same int as the resource colour.
        assertEquals(app.getColor(R.color.primary_color_dark), Color.parseColor(AppConstants.PRIMARY_COLOR_DARK));
        assertEquals(Color.WHITE, Color.parseColor(AppConstants.CART_BADGE_TEXT_COLOR));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so its layout is inflated
        // before the lookup.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        TextView name = splash.findViewById(R.id.splash_app_name);
        assertEquals(AppConstants.APP_NAME, name.getText().toString());
        System.out.println(AppConstants.APP_NAME + " started: " + splash.getLocalClassName() + " is showing");
    }

    @Test
    public void setsUpBranchOnlyWhenEnabled() {
        // Branch stays unset after the manifest start because the flag defaults to false.
        assertNull(Branch.getInstance());
        AppSettings.BRANCH_ENABLED = true;
        try {
            // Running onCreate again repeats the whole start with the flag on; the finally block
            // restores the flag.
            app.onCreate();
            assertNotNull(Branch.getInstance());
        } finally {
            AppSettings.BRANCH_ENABLED = false;
        }
    }

    @Test
    public void initAnalyticsFollowsTheAnalyticsPreferences() throws Exception {
        // tracker is private, so it is read and cleared through reflection.
        Field tracker = MyApplication.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        // A Flurry choice with an empty ID builds no Flurry agent; a null result from logEvent is
        // the probe for that.
        setAnalyticsPreferences("flurry", "");
        app.initAnalytics(app);
        assertNull("no Flurry agent without an ID", FlurryAgent.logEvent("probe"));

        // A Google choice with an ID creates the tracker and still builds no Flurry agent.
        setAnalyticsPreferences("google", "UA-1-1");
        app.initAnalytics(app);
        assertNotNull(tracker.get(app));
        assertNull(FlurryAgent.logEvent("probe"));

        setAnalyticsPreferences("flurry", "FLURRY_KEY");
        // Cleared first, so the later null shows that the Flurry path creates no tracker, rather
        // than showing a tracker left over from the Google step.
        tracker.set(app, null);
        app.initAnalytics(app);
        assertNotNull("the Flurry agent is built", FlurryAgent.logEvent("probe"));
        assertNull(tracker.get(app));
    }

    @Test
    public void trackersAreMadeOnceTheIdIsSetAndReused() {
        // Both getters return null while ANALYTICS_ID is still empty.
        assertNull(app.getTracker());
        assertNull(app.getTrackerWithAutoTracking());

        // Once an ID is set, each getter builds its own tracker on the first call and returns that
        // same tracker afterwards.
        AppConstants.ANALYTICS_ID = "UA-1-1";
        Tracker tracker = app.getTracker();
        Tracker autoTracker = app.getTrackerWithAutoTracking();
        assertNotNull(tracker);
        assertNotNull(autoTracker);
        assertNotSame(tracker, autoTracker);
        assertSame(tracker, app.getTracker());
        assertSame(autoTracker, app.getTrackerWithAutoTracking());
    }

    @Test
    public void facebookLoggerNeedsTheSdkAndFallsBackToTheDefaultApp() {
        // Called before the Facebook SDK is set up, this has no lasting effect: the logger later
        // reports the resource app ID, not 1234.
        app.initFacebookLogger("1234");
        Robolectric.setupContentProvider(FacebookInitProvider.class);

        AppEventsLogger defaultLogger = app.getFacebookLogger();
        assertEquals(app.getString(R.string.facebook_app_id), defaultLogger.getApplicationId());
        // An empty ID keeps the existing logger, while a non-empty ID replaces it with a logger
        // for that ID.
        app.initFacebookLogger("");
        assertSame(defaultLogger, app.getFacebookLogger());
        app.initFacebookLogger("1234");
        assertEquals("1234", app.getFacebookLogger().getApplicationId());
    }

    @Test
    public void graphClientIsBuiltOnceFromTheShopSettings() {
        GraphClient client = MyApplication.getGraphClient();

        assertEquals(AppConstants.SHOPIFY_DOMAIN, client.shopDomain);
        assertEquals(AppConstants.SHOPIFY_ACCESS_TOKEN, client.accessToken);
        assertEquals(new File(app.getCacheDir(), "http"), client.httpCacheFolder);
        // 10 * 1024 * 1024 = 10485760 bytes of HTTP cache, kept under cacheDir/http.
        assertEquals(10 * 1024 * 1024, client.httpCacheMaxSize);
        assertEquals("CACHE_FIRST", client.defaultHttpCachePolicy.strategy);
        // Cached answers are used first and expire after 5 minutes, which is 300000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(5), client.defaultHttpCachePolicy.expireAfterMillis);
        assertSame(client, MyApplication.getGraphClient());
    }

    @Test
    public void uncaughtExceptionIsReportedThenExitsWithStatusOne() {
        final int[] exitStatus = {-1};
        // This manager intercepts System.exit. checkPermission allows everything else, including
        // removing the manager in finally, and checkExit records the status and throws so the JVM
        // keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        RuntimeException crash = new RuntimeException("crash");
        try {
            // Calls the default handler that MyApplication installs. The handler must log the
            // exception to Crashlytics and then exit, so if it returns normally the test fails.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            fail("the process should exit");
        } catch (SecurityException expected) {
            assertEquals(1, exitStatus[0]);
            assertSame(crash, Crashlytics.lastLogged);
        } finally {
            // Always removed, so later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void tappedNotificationOpensTheSplashScreenWithItsData() throws Exception {
        JSONObject data = new JSONObject().put("name", "Sale").put("type", "collection").put("value", "42");
        // A plain Opened action with name, type and value should start the splash screen with
        // those three extras.
        OneSignal.notificationOpened(new OSNotificationOpenResult(data, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Sale", opened.getStringExtra("name"));
        assertEquals("collection", opened.getStringExtra("type"));
        assertEquals("42", opened.getStringExtra("value"));
        // The activity is started from the application, not from an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        data.remove("type");
        // With type removed and an ActionTaken button action, nothing is started. The earlier
        // start was already taken off the queue, so a null here means no new start.
        OneSignal.notificationOpened(new OSNotificationOpenResult(data, new OSNotificationAction(OSNotificationAction.ActionType.ActionTaken, "buy")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Writes the type and the ID to the Analytics preference file with commit, so the values are
     * saved before initAnalytics reads them.
     */
    private void setAnalyticsPreferences(String type, String id) {
        app.getSharedPreferences("Analytics", Context.MODE_PRIVATE).edit()
                .putString("Analytics", type).putString("AnalyticId", id).commit();
    }
}
