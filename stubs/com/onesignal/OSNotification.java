package com.onesignal;

/**
 * Stand-in (see OneSignal): a received notification.
 */
public class OSNotification {
    public OSNotificationPayload payload;
    public boolean isAppInFocus;
}
