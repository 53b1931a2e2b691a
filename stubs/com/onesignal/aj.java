// Stand-in for the push-notification SDK's entry point, under its obfuscated name. The push
// service can't be had here: it only keeps the open handler that start registers, and hands an
// opened notification to it.
package com.onesignal;

import android.content.Context;

public class aj {
    private static j openedHandler;

    // How a notification shows while the app is open
    public enum l { None, InAppAlert, Notification }

    // Receives a tapped notification
    public interface j {
        void a(ac result);
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    // Hands a tapped notification to the registered handler, as the push service would
    public static void notificationOpened(ac result) {
        if (openedHandler != null) {
            openedHandler.a(result);
        }
    }

    public static class Builder {
        private j handler;

        public Builder a(j handler) {
            this.handler = handler;
            return this;
        }

        public Builder a(l displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        // Starts the SDK
        public void a() {
            openedHandler = handler;
        }
    }
}
