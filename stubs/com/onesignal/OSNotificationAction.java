package com.onesignal;

/**
 * Stand-in (see OneSignal): how a notification was opened, by a tap or by one of its buttons.
 */
public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    public String actionID;
}
