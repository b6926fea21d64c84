/*
 * Each test builds an open result the way the push service would and passes it to
 * OneSignal.notificationOpened. It then reads back, from Robolectric's application shadow, the
 * intents the handler started. The cases are a url in the additional data, a launch URL, a
 * background open with neither, and the share button. The page or browser intent is read first
 * because latest() takes the most recent start.
 */
package com.fennoro.lvbp2016;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennoro.lvbp2016.providers.web.WebviewFragment;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push service opens a notification through the stand-in, which hands it to App's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedTest {

    private static void open(String data, String launchUrl, boolean appInFocus, String button) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.isAppInFocus = appInFocus;
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.body = "Leones ganan";
        // Null data leaves additionalData null rather than an empty object, as in the launch-URL
        // case.
        result.notification.payload.additionalData = data == null ? null : new JSONObject(data);
        result.notification.payload.launchURL = launchUrl;
        result.action = new OSNotificationAction();
        // A null button means a plain tap (Opened); any other value is a button press
        // (ActionTaken) whose id is that value.
        result.action.type = button == null ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken;
        result.action.actionID = button;
        // OneSignal forwards only when a handler was registered through init, so nothing is
        // started unless the app registered one at startup.
        OneSignal.notificationOpened(result);
    }

    /** The latest activity started, taken off the list. */
    private static Intent latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aUrlInTheDataOpensTheMainScreenThenThePage() throws Exception {
        open("{\"url\": \"https://news.example/1\", \"title_bar\": \"Noticia\"}", null, true, null);

        Intent page = latest();
        assertEquals(HolderActivity.class.getName(), page.getComponent().getClassName());
        // HolderActivity gets the fragment to host and its data through MainActivity's extras: the
        // url as a one-element array and title_bar as the title.
        assertEquals(WebviewFragment.class, page.getSerializableExtra(MainActivity.FRAGMENT_CLASS));
        assertArrayEquals(new String[]{"https://news.example/1"}, page.getStringArrayExtra(MainActivity.FRAGMENT_DATA));
        assertEquals("Noticia", page.getStringExtra("title"));
        // The second latest() call yields the earlier start, so MainActivity was started before
        // the page.
        assertEquals(MainActivity.class.getName(), latest().getComponent().getClassName());
    }

    @Test
    public void aLaunchUrlOpensTheMainScreenThenTheBrowser() throws Exception {
        open(null, "https://news.example/2", true, null);

        Intent browser = latest();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/2", browser.getDataString());
        assertEquals(MainActivity.class.getName(), latest().getComponent().getClassName());
    }

    @Test
    public void noUrlInTheBackgroundOpensTheMainScreen() throws Exception {
        open("{}", null, false, null);

        assertEquals(MainActivity.class.getName(), latest().getComponent().getClassName());
        // Null here means MainActivity was the only activity started.
        assertNull(latest());
    }

    @Test
    public void theShareButtonOpensTheShareChooser() throws Exception {
        open("{\"share_text\": \"Leones 8, Tigres 1\"}", null, true, "compartir");

        Intent chooser = latest();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent in EXTRA_INTENT. Its text is "Béisbol en Vivo: ",
        // then share_text, a newline and the link.
        assertEquals("Béisbol en Vivo: Leones 8, Tigres 1\nhttps://studio.example/lvbp2016", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
