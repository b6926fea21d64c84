/*
 * Checks under Robolectric that MainActivity opens on its first section, with a NewMainFragment in
 * the container, the league title in the liga_tope view, and VERSION2 set to "1.0". AppHost starts
 * the feed before each test.
 */
package com.fennoro.lvbp2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fennoro.lvbp2016.josemarq.NewMainFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void feed() throws Exception {
        AppHost.startFeed();
    }

    @AfterClass
    public static void stopFeed() throws Exception {
        // Runs once after the whole class, while startFeed runs before every test.
        AppHost.stopFeed();
    }

    @Test
    public void startsOnTheFirstSectionWithItsGames() throws Exception {
        MainActivity activity = AppHost.startMainActivity();
        AppHost.list(activity, R.id.recycle_view, 4);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewMainFragment);
        assertEquals("Liga Venezolana de Béisbol Profesional", ((TextView) activity.findViewById(R.id.liga_tope)).getText().toString());
        assertEquals("1.0", MainActivity.VERSION2);
    }
}
