// Stand-in for the push-notification SDK's entry point. The real package can't run here (its
// Google Play and Firebase dependencies are not served): it only keeps the open handler that
// init registers, and hands an opened notification to it.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    // How a notification shows while the app is open
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    // Receives a tapped notification
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    // Hands a tapped notification to the registered handler, as the push service would
    public static void notificationOpened(OSNotificationOpenResult result) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * The option is ignored in this stub, while the real OneSignal SDK uses it to choose how a
         * notification shows when the app is in the foreground.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
