/*
 * Opens game pages from the main list. A tap on a clickable game row starts HolderActivity with a
 * WebView on the game's detail URL and logs an analytics event. A row that is not clickable starts
 * nothing.
 */
package com.fennoro.lvbp2016;

import static com.fennoro.lvbp2016.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen 2000dp tall, so more rows fit at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OpenPagesTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        AppHost.startFeed();
        activity = AppHost.startMainActivity();
    }

    @AfterClass
    public static void stopFeed() throws Exception {
        AppHost.stopFeed();
    }

    @Test
    public void tappingAGameOpensItsPageInTheWebView() throws Exception {
        AppHost.openSection(activity, 1);
        // Counts the events already logged, so get(logged) below reads the first event the tap
        // adds.
        int logged = FirebaseAnalytics.getInstance(activity).getLoggedEvents().size();

        row(AppHost.list(activity, R.id.recycle_view, 7), 0).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HolderActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("open_game", FirebaseAnalytics.getInstance(activity).getLoggedEvents().get(logged));
        // Robolectric only records a started intent, so the holder is built from it here and run
        // through setup.
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, page).setup().get();
        WebView web = (WebView) holder.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The URL carries the game's key 2021, the app's package and liga=all.
        assertEquals("https://www3.scoreboard.example/generic/detalle_juego.php?pk=2021&app=com.fennoro.lvbp2016&liga=all",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("ESC vs. LIC", holder.getTitle().toString());
    }

    @Test
    public void tappingAGameThatIsNotClickableOpensNothing() throws Exception {
        // The first section is still open here, and its third row is not clickable.
        row(AppHost.list(activity, R.id.recycle_view, 4), 2).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
