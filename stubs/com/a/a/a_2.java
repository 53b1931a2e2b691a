// Stand-in for the crash-reporting kit, under its obfuscated name. No reporting service can be
// had here, so it logs each throwable and keeps the last one.
package com.a.a;

import android.util.Log;

public class a_2 {
    public static Throwable lastLogged;

    public static void a(Throwable throwable) {
        lastLogged = throwable;
        Log.e("CrashReporting", "Crash logged", throwable);
    }
}
