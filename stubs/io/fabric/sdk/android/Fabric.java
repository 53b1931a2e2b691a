// Stand-in for the Fabric crash-reporting framework's set-up call; the real package is not served
// here. No reporting service can be had, so it only logs the kits that it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("CrashReporting", "Kit started: " + kit.getClass().getName());
        }
    }
}
