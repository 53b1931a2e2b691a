// Stand-in for the push-notification SDK's opened-notification result, under its obfuscated
// name: a.d.f is the notification's additional data, b the action taken.
package com.onesignal;

import org.json.JSONObject;

public class ac {
    public Notification a = new Notification();
    public ab b;

    public ac(JSONObject additionalData, ab action) {
        a.d.f = additionalData;
        b = action;
    }

    public static class Notification {
        public Payload d = new Payload();
    }

    public static class Payload {
        public JSONObject f;
    }
}
