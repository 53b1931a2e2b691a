// Stand-in for the Crashlytics kit; the real package is not served here. No reporting service can
// be had, so it logs each throwable and keeps the last one.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static Throwable lastLogged;

    public static void logException(Throwable throwable) {
        lastLogged = throwable;
        Log.e("CrashReporting", "Crash logged", throwable);
    }
}
