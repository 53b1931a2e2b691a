// Stand-in for the push-notification SDK's opened-notification result: the notification, whose
// payload carries the additional data, and the action taken.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
    public OSNotificationAction action;

    public OSNotificationOpenResult(JSONObject additionalData, OSNotificationAction action) {
        notification.payload.additionalData = additionalData;
        this.action = action;
    }
}
