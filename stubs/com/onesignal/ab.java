// Stand-in for the push-notification SDK's action on a notification, under its obfuscated name:
// a is the kind of action, b the id of the button pressed.
package com.onesignal;

public class ab {
    public enum a_2 { Opened, ActionTaken }

    public a_2 a;
    public String b;

    public ab(a_2 type, String buttonId) {
        this.a = type;
        this.b = buttonId;
    }
}
