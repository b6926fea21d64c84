/*
 * Robolectric tests of the list sections (indexes 0 to 6) that MainActivity's options menu opens,
 * run against a local feed process that AppHost starts. Each test begins with MainActivity showing
 * section 0, then opens or replaces a section, waits until the list's adapter holds an expected
 * row count and reads row views by id. The feed's data file decides every expected text and count.
 * Some tests stop the feed or restart it on an edited copy to reach the offline, empty and refresh
 * states, and those that change the data restart the default feed at their end. Background loads
 * run only when AppHost runs them, so settle or waitFor comes before each check.
 */
package com.fennoro.lvbp2016;

import static com.fennoro.lvbp2016.AppHost.row;
import static com.fennoro.lvbp2016.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The h4000dp qualifier gives a screen 4000dp tall, so a list can lay out more rows at once; rows
 * that are not laid out are still made and bound by AppHost.row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ListScreensTest {

    private MainActivity activity;

    /**
     * startFeed returns at once when the feed already runs on the default data, so the process is
     * shared across tests; it has to be up before MainActivity starts, as the first section shows
     * the offline view when the feed can't be reached (see the offline test).
     */
    @Before
    public void start() throws Exception {
        AppHost.startFeed();
        activity = AppHost.startMainActivity();
    }

    /**
     * The feed process outlives single tests, so it is stopped once, after the last test of the
     * class.
     */
    @AfterClass
    public static void stopFeed() throws Exception {
        AppHost.stopFeed();
    }

    /**
     * Waits until the list with that id holds exactly rows items; any other count fails after
     * AppHost's timeout.
     */
    private RecyclerView list(int id, int rows) throws InterruptedException {
        return AppHost.list(activity, id, rows);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Section 0 on the default data: four games of one day, each in a different state, with the
     * day shown above the list.
     */
    @Test
    public void gamesShowEachStatusOfTheDay() throws Exception {
        RecyclerView games = list(R.id.recycle_view, 4);
        assertEquals("DEC 12, 2026", text(activity.getWindow().getDecorView(), R.id.fecha_tope));

        // Row 0 is a finished game: its pitcher lines, the home score in dim gray and the away
        // team's letter from Utilidades's logo table.
        View end = row(games, 0);
        assertEquals("Final", text(end, R.id.line1));
        assertEquals("G: J. Rivas", text(end, R.id.pitcher1));
        assertEquals("S:K. Mora", text(end, R.id.pitcher3));
        assertEquals(ContextCompat.getColor(activity, R.color.dim_gray), ((TextView) end.findViewById(R.id.home_score)).getCurrentTextColor());
        assertEquals("L", text(end, R.id.img_away));

        // Row 1 is a game in progress: outs, pitcher lines and the bases view shown.
        View live = row(games, 1);
        assertEquals("2 outs", text(live, R.id.line3));
        assertEquals("L: R. Mujica", text(live, R.id.pitcher1));
        assertEquals("B: C. Pérez", text(live, R.id.pitcher2));
        assertEquals(View.VISIBLE, live.findViewById(R.id.bases).getVisibility());

        // Row 2 has not started: its scores keep their space but are invisible.
        View scheduled = row(games, 2);
        assertEquals(View.INVISIBLE, scheduled.findViewById(R.id.away_score).getVisibility());
        assertEquals("ZUL E. Urdaneta", text(scheduled, R.id.pitcher1));

        // Row 3 is postponed: badge, reason and new date, with the scores removed from layout
        // (GONE, not INVISIBLE).
        View postponed = row(games, 3);
        assertEquals("Pospuesto", text(postponed, R.id.badget));
        assertEquals("Lluvia", text(postponed, R.id.line2));
        assertEquals("Nueva fecha: 13/12/26 7:00 PM", text(postponed, R.id.bottom_line));
        assertEquals(View.GONE, postponed.findViewById(R.id.away_score).getVisibility());
    }

    /**
     * Section 1 puts several leagues in one list; a header shows only on the first game of each
     * league, here rows 0 and 3.
     */
    @Test
    public void allLeaguesShowALeagueHeaderOverTheirFirstGame() throws Exception {
        AppHost.openSection(activity, 1);
        RecyclerView games = list(R.id.recycle_view, 7);

        View delayed = row(games, 0);
        assertEquals(View.VISIBLE, delayed.findViewById(R.id.titulo_grupo).getVisibility());
        assertEquals("LIDOM", text(delayed, R.id.grupo_tope));
        assertEquals("Retrasado", text(delayed, R.id.badget));
        assertEquals("Lluvia", text(delayed, R.id.line2));
        View threeOuts = row(games, 1);
        assertEquals(View.GONE, threeOuts.findViewById(R.id.titulo_grupo).getVisibility());
        assertEquals("Turno para: L. Santos, M. Tejeda, R. Polanco", text(threeOuts, R.id.bottom_line));
        assertEquals("Calentamiento", text(row(games, 2), R.id.badget));
        View lvbp = row(games, 3);
        assertEquals(View.VISIBLE, lvbp.findViewById(R.id.titulo_grupo).getVisibility());
        assertEquals("LVBP", text(lvbp, R.id.grupo_tope));

        // Scrolled off and back: the header row is bound again and keeps its header.
        RecyclerView.ViewHolder again = games.getAdapter().createViewHolder(games, 0);
        // A holder made and bound apart from the list shows the header too, so the header follows
        // the position and not earlier binds.
        games.getAdapter().bindViewHolder(again, 3);
        assertEquals(View.VISIBLE, again.itemView.findViewById(R.id.titulo_grupo).getVisibility());
    }

    /**
     * Section 2's four rows are game, game, ad slot, game, so its third game sits at position 3.
     */
    @Test
    public void gamesWithAdsPutAnAdSlotAtTheThirdRow() throws Exception {
        AppHost.openSection(activity, 2);
        RecyclerView games = list(R.id.recycle_view, 4);

        assertEquals("DEC 12, 2026", text(view(R.id.titulo_tope), R.id.titulo_tope));
        assertTrue(((ViewGroup) row(games, 2)).getChildAt(0) instanceof AdView);
        assertEquals("Estrellas", text(row(games, 1), R.id.away_name));
        assertEquals("Toros", text(row(games, 3), R.id.away_name));
        assertEquals("1-0", text(row(games, 3), R.id.away_record));
    }

    /**
     * Another date of the same league, on which a team's record is not known yet; the record keeps
     * its space but is invisible.
     */
    @Test
    public void gamesWithAdsHideRecordsNotKnownYet() throws Exception {
        showSection(2, "/games?liga=131&date=11/12/26");
        RecyclerView games = list(R.id.recycle_view, 4);

        assertEquals(View.INVISIBLE, row(games, 0).findViewById(R.id.away_record).getVisibility());
    }

    /**
     * Section 3 is a calendar over several days with ad slots at rows 3 and 9; a date header shows
     * only on the first row of each date.
     */
    @Test
    public void calendarShowsEachDateOnceAndRefreshesInPlace() throws Exception {
        AppHost.openSection(activity, 3);
        RecyclerView games = list(R.id.recycle_view, 14);

        View first = row(games, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.titulo_grupo_layout).getVisibility());
        assertEquals("DEC 10, 2026", text(first, R.id.fecha_dia));
        assertEquals("Temporada regular", text(first, R.id.description));
        assertEquals(View.GONE, first.findViewById(R.id.top_line).getVisibility());
        assertEquals(View.GONE, row(games, 1).findViewById(R.id.titulo_grupo_layout).getVisibility());
        assertTrue(((ViewGroup) row(games, 3)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) row(games, 9)).getChildAt(0) instanceof AdView);
        // Before the first poll the league header is empty.
        assertEquals("", text(view(R.id.liga_tope), R.id.liga_tope));

        // The poll refreshes the rows in place: the date and league header come from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The poll comes due once the clock has moved on; waitFor then runs its background load
        // until the league header is filled.
        AppHost.waitFor(() -> text(view(R.id.liga_tope), R.id.liga_tope).length() > 0);
        assertEquals("Liga Venezolana de Béisbol Profesional", text(view(R.id.liga_tope), R.id.liga_tope));
        assertEquals("DEC 12, 2026", text(view(R.id.titulo_tope), R.id.titulo_tope));
        // The refresh changes row contents but keeps the count at 14, so no rows are added a
        // second time.
        assertEquals(14, games.getAdapter().getItemCount());
        View refreshed = row(games, 0);
        assertEquals(View.VISIBLE, refreshed.findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, refreshed.findViewById(R.id.top_line).getVisibility());
    }

    /**
     * Section 4 lists teams by group; its screen sets the activity title, and rows 0 and 3 open a
     * group with a header.
     */
    @Test
    public void groupsShowAHeaderPerGroup() throws Exception {
        AppHost.openSection(activity, 4);
        RecyclerView groups = list(R.id.recycle_view, 6);

        assertEquals("Serie del Caribe", activity.getTitle().toString());
        View venezuela = row(groups, 0);
        assertEquals("Grupo A", text(venezuela, R.id.grupo_tope));
        assertEquals("Tiburones", text(venezuela, R.id.team));
        assertEquals("Campeón defensor", text(venezuela, R.id.bottom_line));
        assertEquals(View.GONE, row(groups, 1).findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(View.GONE, row(groups, 1).findViewById(R.id.titulo_grupo_layout).getVisibility());
        assertEquals("Grupo B", text(row(groups, 3), R.id.grupo_tope));

        // Scrolled off and back: the header row is bound again and keeps its header.
        RecyclerView.ViewHolder again = groups.getAdapter().createViewHolder(groups, 0);
        groups.getAdapter().bindViewHolder(again, 3);
        assertEquals(View.VISIBLE, again.itemView.findViewById(R.id.titulo_grupo_layout).getVisibility());
    }

    @Test
    public void leavingAScreenWhileItLoadsStopsItsLoad() throws Exception {
        // A new activity, on which section 4 is opened from the menu as a user does, without
        // settling first.
        activity = AppHost.startMainActivity();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list(R.id.recycle_view, 6);
        // Each round opens a section (openSection settles first), then switches back to section 0
        // before that section's load has run; settle then runs the abandoned load, and section 0
        // still has to end with its four rows and no crash.
        for (int section = 1; section < 7; section++) {
            AppHost.openSection(activity, section);
            shadowOf(activity).getOptionsMenu().performIdentifierAction(0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.settle();
            list(R.id.recycle_view, 4);
        }
    }

    @Test
    public void homeRunsShowTheDaysHomeRuns() throws Exception {
        // Section 5 lists the day's home runs; a row without a distance hides that line (row 2).
        AppHost.openSection(activity, 5);
        RecyclerView homeRuns = list(R.id.recycle_view, 4);

        View first = row(homeRuns, 0);
        assertEquals("DEC 12, 2026", text(first, R.id.date));
        assertEquals("Andrés Villalobos", text(first, R.id.name));
        assertEquals("AVG: .310", text(first, R.id.avg));
        assertEquals("LEO 8 - 1 ARA", text(first, R.id.score));
        assertEquals("HR en el juego: 2", text(first, R.id.heb));
        assertEquals("HR en la temporada: 3", text(first, R.id.temporada));
        assertEquals("Distancia: 388\"", text(first, R.id.distancia));
        assertEquals(View.GONE, row(homeRuns, 2).findViewById(R.id.distancia).getVisibility());
    }

    @Test
    public void homeRunsWithAdsShowTheTitleAndAnAdSlot() throws Exception {
        // Section 6 uses the list id recycler_view, not recycle_view, shows a title bar above the
        // list and puts an ad slot at row 2.
        AppHost.openSection(activity, 6);
        RecyclerView homeRuns = list(R.id.recycler_view, 4);

        assertEquals(View.VISIBLE, view(R.id.LayoutTop).getVisibility());
        assertEquals("Jonrones: Liga de Béisbol Profesional de la República Dominicana", text(view(R.id.titulo_tope), R.id.titulo_tope));
        assertTrue(((ViewGroup) row(homeRuns, 2)).getChildAt(0) instanceof AdView);
        assertEquals("Estrellas", text(row(homeRuns, 1), R.id.equipo));
    }

    /** Shows section i's screen on another feed path, through the app's own hosting. */
    private void showSection(int i, String path) throws Exception {
        // Runs the current screen's queued loads first, so none of them is still waiting when the
        // new fragment replaces that screen.
        AppHost.settle();
        // Builds the extras as MainActivity.openSection does, except that path takes the place of
        // section_paths[i] after FEED_SERVER.
        Bundle extras = new Bundle();
        extras.putSerializable(MainActivity.FRAGMENT_CLASS, Class.forName(activity.getResources().getStringArray(R.array.section_classes)[i]));
        extras.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{
                Utilidades.FEED_SERVER + path, activity.getResources().getStringArray(R.array.section_values)[i]});
        HolderActivity.show(activity, extras);
        // Idling the main looper runs the committed transaction, so the new fragment starts its
        // load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDayWithoutGamesShowsTheEmptyView() throws Exception {
        // A date with no games: the empty view shows its empty animation and text, and the list
        // container is hidden.
        showSection(0, "/games?liga=135&date=01/01/26");
        AppHost.waitFor(() -> view(R.id.empty_view).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, view(R.id.lottie_pic_empty).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.empty_view_text).getVisibility());
        assertEquals(View.GONE, view(R.id.swipeContainer).getVisibility());
    }

    @Test
    public void offlineShowsTheOfflineViewAndRetryLoadsOnceTheFeedIsBack() throws Exception {
        // The feed is stopped before the activity starts, so section 0 opens offline, with the
        // no-internet view and a dialog titled Sin conexión.
        AppHost.stopFeed();
        activity = AppHost.startMainActivity();
        AppHost.waitFor(() -> view(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.lottie_no_internet).getVisibility());
        assertEquals(View.GONE, view(R.id.swipeContainer).getVisibility());
        assertEquals("Sin conexión", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // The row counts of sections 0 to 5 on the default data, as in the single-section tests.
        int[] rows = {4, 7, 4, 14, 6, 4};
        for (int section = 0; section < rows.length; section++) {
            // Each section is taken offline first; section 0 already is, so only the others are
            // opened and waited for.
            AppHost.stopFeed();
            if (section > 0) {
                AppHost.openSection(activity, section);
                AppHost.waitFor(() -> view(R.id.empty_view).getVisibility() == View.VISIBLE);
            }
            AppHost.startFeed();
            // With the feed back, the retry button has to reload the list and swap the empty view
            // for the list container.
            view(R.id.retry_button).performClick();
            AppHost.settle();
            list(R.id.recycle_view, rows[section]);
            assertEquals(View.GONE, view(R.id.empty_view).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.swipeContainer).getVisibility());
        }
    }

    @Test
    public void aFeedThatAnswersNothingShowsTheOfflineView() throws Exception {
        // The path /nothing? gets no usable answer from the feed, and every section from 0 to 6
        // shows that as offline.
        for (int section = 0; section < 7; section++) {
            showSection(section, "/nothing?");
            AppHost.waitFor(() -> view(R.id.empty_view).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, view(R.id.lottie_no_internet).getVisibility());
        }
    }

    @Test
    public void aListThatLostTheFeedShowsItsRowsOnceWhenItIsBack() throws Exception {
        // Once loaded, sections 0 to 3 lose the feed twice: the first time the retry button brings
        // the rows back, the second time the next poll does.
        int[] rows = {4, 7, 4, 14};
        for (int section = 0; section < rows.length; section++) {
            AppHost.openSection(activity, section);
            list(R.id.recycle_view, rows[section]);
            // A poll without the feed, then the retry button.
            AppHost.stopFeed();
            // The poll without a feed turns the empty view on.
            pollUntil(View.VISIBLE);
            AppHost.startFeed();
            view(R.id.retry_button).performClick();
            AppHost.settle();
            list(R.id.recycle_view, rows[section]);
            assertEquals(View.GONE, view(R.id.empty_view).getVisibility());
            // A poll without the feed, then a poll with it.
            AppHost.stopFeed();
            pollUntil(View.VISIBLE);
            AppHost.startFeed();
            // A poll with the feed back hides the empty view again, and the row count has to match
            // the first load rather than double it.
            pollUntil(View.GONE);
            list(R.id.recycle_view, rows[section]);
            assertEquals(View.VISIBLE, view(R.id.swipeContainer).getVisibility());
        }
    }

    @Test
    public void aTapOnARowThatIsNoLongerInTheListOpensNothing() throws Exception {
        // Every section from 0 to 6, section 6 with its other list id.
        int[] rows = {4, 7, 4, 14, 6, 4, 4};
        for (int section = 0; section < rows.length; section++) {
            AppHost.openSection(activity, section);
            RecyclerView list = list(section == 6 ? R.id.recycler_view : R.id.recycle_view, rows[section]);
            // A row whose item was just removed has no adapter position.
            RecyclerView.ViewHolder removed = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            // A click on the card of the unbound holder has to start nothing;
            // getNextStartedActivity returns null when no activity was started.
            removed.itemView.findViewById(R.id.card_view).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /** Lets the screen poll its feed until the empty view has the visibility. */
    private void pollUntil(int emptyView) throws InterruptedException {
        // Each round moves the main looper's clock on by 10 s so that a due poll fires, then
        // checks the empty view; waitFor runs the poll's background load between rounds.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return view(R.id.empty_view).getVisibility() == emptyView;
        });
    }

    @Test
    public void gameRowsShowTheirOwnScoreColourRecordsAndStatus() throws Exception {
        // The feed restarts on a copy of the data with five added games on one day, each an edge
        // case, and three sections read that day.
        AppHost.startFeed(dataWith(
                "{\"pk\": 3001, \"day\": \"2026-12-20\", \"time\": \"2026-12-20 23:00:00\", \"away\": \"lic\", \"home\": \"esc\", \"status\": \"Final\", \"awayScore\": 5, \"homeScore\": 3, \"inning\": 9},",
                "{\"pk\": 3002, \"day\": \"2026-12-20\", \"time\": \"2026-12-20 23:00:00\", \"away\": \"agu\", \"home\": \"est\", \"status\": \"Delayed\", \"awayScore\": -1, \"homeScore\": -1},",
                "{\"pk\": 3003, \"day\": \"2026-12-20\", \"time\": \"2026-12-20 23:00:00\", \"away\": \"nue\", \"home\": \"gig\", \"status\": \"In Progress\", \"awayScore\": 2, \"homeScore\": 1, \"inning\": 3},",
                "{\"pk\": 3004, \"day\": \"2026-12-20\", \"time\": \"2026-12-20 23:00:00\", \"away\": \"tor\", \"home\": \"lic\", \"status\": \"Suspended: Rain\", \"awayScore\": 1, \"homeScore\": 0, \"razon\": \"Rain\"},",
                "{\"pk\": 3005, \"day\": \"2026-12-20\", \"time\": \"TBD\", \"away\": \"esc\", \"home\": \"agu\", \"status\": \"Scheduled\"},"));
        // Sections 0 and 2 read that day for one league, section 1 reads it for all leagues.
        String[] paths = {"/games?liga=131&date=20/12/26", "/multi?date=20/12/26", "/games?liga=131&date=20/12/26"};
        for (int section = 0; section < paths.length; section++) {
            // Final, delayed without score, in progress with a record not known yet, suspended,
            // and a time that is not one; the list with ads has its ad slot at the third row.
            int[] at = section == 2 ? new int[]{0, 1, 3, 4, 5} : new int[]{0, 1, 2, 3, 4};
            showSection(section, paths[section]);
            RecyclerView games = list(R.id.recycle_view, at.length + (section == 2 ? 1 : 0));

            // The delayed game sends -1 as its score, and the row shows 0.
            assertEquals("0", text(row(games, at[1]), R.id.away_score));
            assertEquals(View.INVISIBLE, row(games, at[2]).findViewById(R.id.away_record).getVisibility());
            assertEquals("Suspendido", text(row(games, at[3]), R.id.badget));
            assertEquals("N/A", text(row(games, at[4]), R.id.line1));

            // One holder is bound to the finished game, then to the game in progress, then back
            // again: the home score has to turn black and the record visible again, so each bind
            // resets what an earlier row set.
            RecyclerView.ViewHolder holder = games.getAdapter().createViewHolder(games, games.getAdapter().getItemViewType(at[0]));
            games.getAdapter().bindViewHolder(holder, at[0]);
            games.getAdapter().bindViewHolder(holder, at[2]);
            assertEquals(Color.BLACK, ((TextView) holder.itemView.findViewById(R.id.home_score)).getCurrentTextColor());
            games.getAdapter().bindViewHolder(holder, at[0]);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.away_record).getVisibility());
        }
        showSection(3, "/calendar?liga=131");
        // The calendar of that league has 13 rows, and its row 12 shows N/A for the hour.
        RecyclerView calendar = list(R.id.recycle_view, 13);
        assertEquals("N/A", text(row(calendar, 12), R.id.hora));
        // Back on the default data, so later tests see the usual rows.
        AppHost.startFeed();
    }

    /**
     * A copy of the feed's data with the games added, a team that has played no game yet, and
     * records shown in both leagues.
     */
    private static String dataWith(String... games) throws Exception {
        // A temp file, so the shared data file stays unchanged.
        Path data = Files.createTempFile("feed", ".json");
        // Each replace needs its exact text in data.json; String.replace leaves the text as it is
        // when it finds no match, and the test then fails only later, on counts or texts.
        Files.writeString(data, Files.readString(Paths.get(AppHost.DATA))
                .replace("\"series\": false", "\"series\": true")
                .replace("\"tor\": {", "\"nue\": {\"name\": \"Nuevos\", \"abr\": \"NUE\", \"liga\": \"131\"},\n    \"tor\": {")
                .replace("{\"pk\": 2011,", String.join("\n    ", games) + "\n    {\"pk\": 2011,"));
        // The path goes to AppHost.startFeed, which restarts the feed because it differs from the
        // running file.
        return data.toString();
    }

    @Test
    public void aChangedNumberOfGamesReloadsTheList() throws Exception {
        // Section 0 starts with 4 rows.
        addingAGameToTheDayReloads(0, 4);
    }

    @Test
    public void aChangedNumberOfGamesReloadsTheAllLeaguesList() throws Exception {
        // Section 1 starts with 7 rows.
        addingAGameToTheDayReloads(1, 7);
    }

    /** Opens the section with its rows, adds a game to the day in the feed's data and waits for the poll. */
    private void addingAGameToTheDayReloads(int section, int rows) throws Exception {
        // A copy, so the edit below leaves the shared data file alone.
        Path data = Files.createTempFile("feed", ".json");
        Files.copy(Paths.get(AppHost.DATA), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        AppHost.startFeed(data.toString());
        // A new activity, since the one from start() loaded from the feed before the restart.
        activity = AppHost.startMainActivity();
        AppHost.openSection(activity, section);
        list(R.id.recycle_view, rows);

        String extra = "{\"pk\": 1025, \"day\": \"2026-12-12\", \"time\": \"2026-12-13 01:00:00\", \"away\": \"lar\", \"home\": \"leo\", \"status\": \"Scheduled\"},\n";
        // Inserts a game on the listed day into the running feed's file; the test counts on the
        // feed serving the new game at the next request.
        Files.writeString(data, Files.readString(data).replace("{\"pk\": 2011,", extra + "    {\"pk\": 2011,"));
        // Ten seconds of clock let the screen's poll fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The list has to grow by one, with the new game last, at position rows.
        RecyclerView games = list(R.id.recycle_view, rows + 1);
        assertEquals("Cardenales", text(row(games, rows), R.id.away_name));
        // Restarts the feed on the default data for the tests that follow.
        AppHost.startFeed();
    }
}
