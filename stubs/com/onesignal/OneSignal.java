package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK, whose service can't be reached here. It keeps this
 * device's user id and tags and answers the handlers from them at once. A caller plays the
 * service's part with sendTag and notificationOpened.
 */
public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final String USER_ID = UUID.randomUUID().toString();
    private static final Map<String, String> TAGS = new LinkedHashMap<>();
    private static NotificationOpenedHandler openedHandler;

    public static void init(Context context, String googleProjectNumber, String appId, NotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /**
     * Hands an opened notification to the handler that init registered, as the service does.
     */
    public static void notificationOpened(OSNotificationOpenResult result) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }

    public static void sendTag(String key, String value) {
        TAGS.put(key, value);
    }

    /**
     * Answers the device's tags, or null when it has none.
     */
    public static void getTags(GetTagsHandler handler) {
        handler.tagsAvailable(TAGS.isEmpty() ? null : new JSONObject(TAGS));
    }

    public static void deleteTag(String key) {
        TAGS.remove(key);
    }

    public static void deleteTags(Collection<String> keys) {
        TAGS.keySet().removeAll(keys);
    }

    /**
     * Answers this device's user id; there is no push registration id here.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(USER_ID, null);
    }
}
