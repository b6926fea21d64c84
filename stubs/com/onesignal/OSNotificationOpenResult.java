package com.onesignal;

/**
 * Stand-in (see OneSignal): an opened notification and the action that opened it.
 */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
