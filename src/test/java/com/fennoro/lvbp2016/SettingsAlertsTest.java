/*
 * Opens the alert settings as a user would, through the alerts item of MainActivity's options
 * menu. It then taps preference rows by title and reads back the messaging topics and OneSignal
 * tags. The tests show that each switch subscribes or unsubscribes a topic, that opening the
 * screen applies every stored switch and clears the device tags, and that Información shows the
 * push ids.
 */
package com.fennoro.lvbp2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsAlertsTest {

    /**
     * Set by open() so a later check can read this screen's options menu.
     */
    private HolderActivity settings;

    /** Opens the alert settings from the alerts item of the first section's menu. */
    private ListView open() throws Exception {
        MainActivity main = AppHost.startMainActivity();
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.alerts, 0);
        // Robolectric records the started intent only, so building HolderActivity from it with
        // setup runs it through create, start and resume.
        settings = Robolectric.buildActivity(HolderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // PreferenceFragment gives its ListView the id android.R.id.list, so this finds the
        // preference rows.
        return settings.findViewById(android.R.id.list);
    }

    private static void tap(ListView list, String title) {
        // Scans rows in order and clicks the first Preference whose title matches. Category
        // headers can match too, since PreferenceCategory is a Preference. No match fails the
        // test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Preference && title.equals(((Preference) row).getTitle().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static Set<String> topics() {
        return FirebaseMessaging.getInstance().getSubscribedTopics();
    }

    private static JSONObject tags() {
        JSONObject[] tags = new JSONObject[1];
        // getTags answers at once, so the one-element array holds the tags when it returns. Null
        // means the device has no tags.
        OneSignal.getTags(found -> tags[0] = found);
        return tags[0];
    }

    @Test
    public void switchingAlertsSubscribesAndUnsubscribesTheirTopics() throws Exception {
        ListView list = open();
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof PreferenceCategory) {
                groups.add(((Preference) list.getAdapter().getItem(i)).getTitle().toString());
            }
        }
        assertEquals(List.of("Jonrones", "Equipos de Grandes Ligas", "Equipos de la liga venezolana", "Serie del Caribe"), groups);

        tap(list, "Tigres");
        tap(list, "Atlanta");
        // The first tap turns each switch on, so Tigres subscribes topic ara and Atlanta
        // subscribes atl.
        assertTrue(topics().containsAll(List.of("ara", "atl")));

        // Setting the ara tag before the switches go off lets the null check below show that the
        // tag is gone afterwards.
        OneSignal.sendTag("ara", "1");
        tap(list, "Tigres");
        tap(list, "Atlanta");
        assertFalse(topics().contains("ara"));
        assertFalse(topics().contains("atl"));
        assertNull(tags());
    }

    @Test
    public void openingAppliesEveryStoredSwitchAndDeletesTheDeviceTags() throws Exception {
        // commit writes the stored switches at once, with leo and bos on and mag off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("leo", true).putBoolean("bos", true).putBoolean("mag", false).commit();
        // A subscribed mag topic and a zul tag are set beforehand, so the checks show that open()
        // drops the topic of a switch that is off and deletes the tag.
        FirebaseMessaging.getInstance().subscribeToTopic("mag");
        OneSignal.sendTag("zul", "1");

        open();

        assertTrue(topics().containsAll(List.of("leo", "bos")));
        assertFalse(topics().contains("mag"));
        assertNull(tags());
    }

    @Test
    public void informationShowsTheDevicesPushData() throws Exception {
        ListView list = open();
        OneSignal.sendTag("leo", "1");
        String[] user = new String[1];
        // idsAvailable also answers at once, giving this device's user id.
        OneSignal.idsAvailable((userId, registrationId) -> user[0] = userId);

        tap(list, "Información");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("(v1.0):", shadowOf(dialog).getTitle().toString());
        // The message is the user id, a blank line, the tags as JSON such as {"leo":"1"}, a blank
        // line and the messaging token.
        assertEquals(user[0] + "\n\n{\"leo\":\"1\"}\n\n" + FirebaseMessaging.getInstance().getToken(),
                shadowOf(dialog).getMessage().toString());
        // The settings screen hides the settings and wizard items of its options menu.
        assertFalse(shadowOf(settings).getOptionsMenu().findItem(R.id.settings).isVisible());
        assertFalse(shadowOf(settings).getOptionsMenu().findItem(R.id.wizard).isVisible());
    }
}
