// Stand-in for the crash-reporting framework's set-up call, under its obfuscated name. No
// reporting service can be had here, so it only logs the kits that it is given.
package io.a.a.a;

import android.content.Context;
import android.util.Log;

public class c_2 {

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("CrashReporting", "Kit started: " + kit.getClass().getName());
        }
    }
}
