// Stand-in for the Intercom SDK, whose package is not served here: initialize only logs.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

public class Intercom {

    public static void initialize(Application application, String apiKey, String appId) {
        Log.i("Intercom", "Initialized for app " + appId);
    }
}
