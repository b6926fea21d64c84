package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in (see OneSignal): what a notification carries.
 */
public class OSNotificationPayload {
    public String title;
    public String body;
    public String launchURL;
    public JSONObject additionalData;
}
