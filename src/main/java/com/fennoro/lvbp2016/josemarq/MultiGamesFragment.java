/*
 * Fetches a JSON feed of one day's games and shows each game as a row in a RecyclerView, or an
 * empty or no-connection view instead. The URL is the first element of the FRAGMENT_DATA string
 * array in the fragment's arguments, with the favorite team from the "pref" shared preferences
 * appended. DoWork is the full load: it runs when the view is created, on swipe-to-refresh and on
 * retry, shows a blocking progress dialog, and copies the parsed rows into list. While the
 * fragment is resumed, a Handler chain starts DoRefresh every DELAY milliseconds. The feed's
 * "live" value sets DELAY through setLiveSwitch, and EMPTY_RESPONSE ends the chain. The tasks
 * share the fields below: they write them in doInBackground and read them in onPostExecute.
 */
package com.fennoro.lvbp2016.josemarq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fennoro.lvbp2016.HolderActivity;
import com.fennoro.lvbp2016.MainActivity;
import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.SettingsAlertsFragment;
import com.fennoro.lvbp2016.Utilidades;
import com.fennoro.lvbp2016.util.Helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a day's games in a list. DoWork does a full load that replaces the rows of list. DoRefresh
 * polls the same URL and either rewrites rows in place or, when the game count changes, starts a
 * new full load.
 */
public class MultiGamesFragment extends Fragment {
    /**
     * Text part of the empty view. It is shown for an empty feed and hidden when the device is
     * offline, where the connection animation shows instead.
     */
    private View emptyText;
    private Activity mAct;
    /**
     * Feed date, read from "date" and parsed by parseDateLocal as dd/MM/yy. Each DoWork clears it
     * before loading, and it is only set again when the body parses.
     */
    String DIA = "";
    String LIGA = "";
    String LIGA_NAME = "";
    /**
     * Read from the feed's "ua" by DoRefresh and only logged.
     */
    String USERAGENT = "";
    String LANG ="";
    /**
     * The feed's "live" value. optInt gives 0 when it is missing, and setLiveSwitch maps it to a
     * poll delay.
     */
    int LIVESTATUS = 0;
    /**
     * Set false when the device is offline or the feed gives no body; swipe-to-refresh, the retry
     * button and a refresh that gets a body set it back to true.
     */
    Boolean INTERNET_OK = true;
    /**
     * Number of games in the last load whose games array had entries. DoRefresh compares the new
     * array length against it to decide whether rows can be replaced index by index.
     */
    int TOTAL_ITEMS = 0;
    /**
     * Written by DoRefresh.doInBackground and read by the same task's onPostExecute, where true
     * starts a full DoWork.
     */
    boolean CAMBIO = false;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    LottieAnimationView lottieEmptyView, lottieInternetView;
    AdapterMultiGames adapterMultiGames;
    /**
     * list is the list the adapter shows. newlist is filled by DoWork on the background thread and
     * only copied into list on the main thread, so the adapter never sees a half-built list.
     */
    ArrayList<ModelRecyclerMultiGames> list, newlist;
    SwipeRefreshLayout swipeView;
    private CoordinatorLayout ll;
    private ProgressDialog dialog;
    /**
     * The most recently started full load and refresh, kept so onDestroy can cancel them.
     */
    private AsyncTask<Void, Void, Void> task, refresh;
    private SwipeRefreshLayout swipeRefreshLayout;
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Milliseconds between polls. It is 7000 until a feed's "live" value sets it to 10000 or
     * 60000. The runnable reads it each time it reposts itself, so a new value applies from the
     * next tick.
     */
    private int DELAY = 7000;
    /**
     * Static, so it is shared by every instance of this fragment. Each refresh overwrites it with
     * the second element of FRAGMENT_DATA.
     */
    public static String VALUES = "";
    /**
     * Whether the poll chain goes on. setLiveSwitch writes it, but the runnable overwrites it with
     * !EMPTY_RESPONSE just before testing it.
     */
    private Boolean REFRESH = true;
    /**
     * True when the feed's total is 0 or the JSON fails to parse. It selects the empty view and
     * stops the poll chain.
     */
    private  Boolean EMPTY_RESPONSE = false;
    private Boolean ASYNC_RUNNING = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root must be a CoordinatorLayout or this cast throws. It is kept in ll for every
        // later findViewById and as the Context for the connectivity checks.
        ll = (CoordinatorLayout) inflater.inflate(R.layout.list, container, false);
        return ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        recyclerView = ll.findViewById(R.id.recycle_view);
        emptyView = ll.findViewById(R.id.empty_view);
        swipeView = ll.findViewById(R.id.swipeContainer);
        lottieEmptyView = ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = ll.findViewById(R.id.lottie_no_internet);
        emptyText = ll.findViewById(R.id.empty_view_text);
        // list must exist before the first load starts, because DoWork.onPostExecute copies rows
        // into it on the main thread after this method returns.
        list = new ArrayList<>();
        newlist = new ArrayList<>();
        // The load starts before the adapter is attached. The adapter wraps the same list
        // instance, so rows that onPostExecute puts in it are shown through it.
        task = new DoWork().execute();
        // This is the same view as swipeView, since both are looked up by R.id.swipeContainer.
        swipeRefreshLayout = ll.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.myAccentColor);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapterMultiGames = new AdapterMultiGames(list, getContext());
        recyclerView.setAdapter(adapterMultiGames);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flags are reset and rows cleared before reloading.
                INTERNET_OK = true;
                EMPTY_RESPONSE = false;
                // The old rows go away at once, so a failed reload does not leave stale games
                // under the empty view.
                list.clear();
                adapterMultiGames.notifyDataSetChanged();
                task = new DoWork().execute();
                // The swipe spinner stops right away, and the ProgressDialog shown by
                // DoWork.onPreExecute takes its place.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        Button pulsadoRetry = ll.findViewById(R.id.retry_button);
        pulsadoRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the swipe path, this neither clears the rows nor resets EMPTY_RESPONSE. A
                // load that finds games sets EMPTY_RESPONSE back to false in doInBackground.
                INTERNET_OK = true;
                task = new DoWork().execute();
            }
        });
    }

    /**
     * Parses a "dd/MM/yy" string and reformats it as a medium date in the device locale. It
     * returns "" when the input does not match.
     */
    private String parseDateLocal(String inputFormat){
        // The pattern uses the default locale and is lenient, so for example "31/02/23" rolls over
        // into March rather than failing. An empty DIA, as when the feed has no "date", throws
        // ParseException and yields "". For "05/04/23" under a US English locale, the result is
        // "Apr 5, 2023", which callers turn into "APR 5, 2023".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
        try {
            Date date = sdf.parse(inputFormat);
            Log.v("Fecha1", "" + date);
            String dia = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            Log.v("Fecha2", "" + dia);
            return dia;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v("Error Fecha", "" + e);
        }
        return "";
    }

    /**
     * Maps the feed's "live" value to a polling speed: 1 polls every 10 s, 0 every 60 s, and -1
     * every 60 s with REFRESH false. Any other value leaves DELAY and REFRESH as they were. It is
     * called from the tasks' background threads.
     */
    private void setLiveSwitch(int liveStatus){
        if (liveStatus == 0){
            DELAY = 60000;
            REFRESH = true;
        }
        if (liveStatus == 1){
            DELAY = 10000;
            REFRESH = true;
        }
        if (liveStatus == -1){
            DELAY = 60000;
            REFRESH = false;
        }
    }

    /**
     * Of the menu's items, this shows the alerts item and hides share and screenshot.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.webview_menu, menu);
        menu.findItem(R.id.share).setVisible(false);
        menu.findItem(R.id.alerts).setVisible(true);
        menu.findItem(R.id.screenshot).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * The alerts item opens SettingsAlertsFragment inside HolderActivity, and every other item
     * goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem i) {
        switch (i.getItemId()) {

            case R.id.alerts:
                HolderActivity.startActivity(getContext(), SettingsAlertsFragment.class);
                return true;
        }
        return super.onOptionsItemSelected(i);
    }

    @Override
    public void onResume() {
        // One refresh starts at once, before the first timed tick. execute() queues tasks on
        // AsyncTask's default serial executor, so on first display this refresh's background work
        // runs after the DoWork started in onViewCreated.
        refresh = new DoRefresh().execute();
        // The runnable reposts itself before starting each refresh, so ticks are spaced DELAY
        // apart, measured from the start of each tick. Once an empty feed sets EMPTY_RESPONSE, it
        // stops reposting, and the chain only starts again on the next onResume.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                REFRESH = !EMPTY_RESPONSE;
                if (REFRESH) {
                    handler.postDelayed(runnable, DELAY);
                    refresh = new DoRefresh().execute();
                }
            }
        }, DELAY);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the poll chain. A refresh already running still finishes and updates the views.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // Loads still running when the screen goes have nothing to show their result on.
        task.cancel(true);
        if (refresh != null) {
            refresh.cancel(true);
        }
        dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Full load. It shows the progress dialog, builds a new list of rows in the background, and
     * then either copies them into list or switches to the empty or offline view.
     */
    private class DoWork extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ASYNC_RUNNING = true;
            DIA = "";
            LIGA = "";
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            // Back cannot dismiss the dialog. It stays up until onPostExecute or onDestroy
            // dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            // Each full load fills a new list, which onPostExecute shows.
            newlist = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reads the activity and the arguments from the background thread. The first URL
            // element is expected to carry a query string already, since "&fav=" is appended. For
            // example "base?x=1" becomes "base?x=1&fav=" plus the stored team, with an empty value
            // when none is saved.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            String extraparams = "&fav="+sharedPreferences.getString("favorite_team_mlb", "");
            String url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + extraparams;
            Log.v("URL", String.valueOf(url));
            // The body is fetched before the connectivity check. It is only parsed when the device
            // reports being online and a body came.
            String jsonStr = Helper.getDataFromUrl(url);
            if (Helper.isOnline(ll.getContext()) && jsonStr != null) {
                try {
                    final JSONObject jsonObj = new JSONObject(jsonStr);
                    DIA = jsonObj.optString("date");
                    Boolean whiteImage = jsonObj.optBoolean("w_img");
                    // Missing "live" gives 0, which selects the 60 s poll delay.
                    LIVESTATUS = jsonObj.optInt("live");
                    int totalItems = jsonObj.optInt("total");
                    boolean series = jsonObj.optBoolean("series");
                    // getString throws when "lang" is missing. The catch below then marks the
                    // response empty, whereas DoRefresh uses optString and carries on.
                    LANG = jsonObj.getString("lang");
                    setLiveSwitch(LIVESTATUS);
                    // The decision uses the feed's "total" field, not the array length. A total of
                    // 0, or a missing one, marks the response empty.
                    if (totalItems != 0) {
                        final JSONArray games = jsonObj.optJSONArray("games");
                        Log.v("JSON RESPONSE", "" + games);
                        // When the array is empty, neither TOTAL_ITEMS nor EMPTY_RESPONSE is
                        // written. Their values from earlier loads then decide what onPostExecute
                        // shows.
                        if (games.length() > 0) {
                            for (int i = 0; i < games.length(); i++) {
                                JSONObject json = games.getJSONObject(i);
                                String status = json.optString("status");
                                json.optString("contador");
                                String awayName = json.optString("awayName");
                                int awayScore = json.optInt("awayScore");
                                String homeName = json.optString("homeName");
                                int homeScore = json.optInt("homeScore");
                                String awayRecord = json.optString("awayRecord");
                                String homeRecord = json.optString("homeRecord");
                                // When the feed is not a series, rows get null records instead of
                                // the strings sent.
                                if (!series){
                                    awayRecord = null;
                                    homeRecord = null;
                                }
                                String gameTime = json.optString("gameDate");
                                int gamePk = json.optInt("gamePk");
                                int outs = json.optInt("outs");
                                String strikes = json.optString("strikes");
                                String balls = json.optString("balls");
                                String isPerfect = json.optString("is_perfect");
                                String isNoHit = json.optString("is_no_hit");
                                String reason = json.optString("razon");
                                int current_inning = json.optInt("inning");
                                Boolean top_inning = json.optBoolean("arriba");
                                String serie = json.optString("serie");
                                int onbases = json.optInt("bases");
                                String pitcher1 = json.optString("pitcher1");
                                String pitcher2 = json.optString("pitcher2");
                                String pitcher3 = json.optString("pitcher3");
                                String pitcher = json.optString("lanza");
                                String bateador = json.optString("batea");
                                String cola = json.optString("dueup");
                                String detailedState = json.optString("bottom_line");
                                String abrAway = json.optString("abrAway");
                                String abrHome = json.optString("abrHome");
                                String abstractGameState = json.optString("abstractGameState");
                                String urlFotoJugadorAway = json.optString("imgAway");
                                String urlFotoJugadorHome = json.optString("imgHome");

                                String internal_id_home = json.optString("internal_id_home");
                                String internal_id_away = json.optString("internal_id_away");

                                Boolean clickable = json.optBoolean("clickable");
                                String liga = json.optString("liga");
                                Boolean header_group = json.optBoolean("header_group");

                                // The names are shortened before the logo lookup, so getLogo sees
                                // the short name. For example, "Chi Cubs" becomes "Cubs".
                                awayName = awayName.replace("Chi White Sox", "White Sox");
                                homeName = homeName.replace("Chi White Sox", "White Sox");
                                awayName = awayName.replace("Chi Cubs", "Cubs");
                                homeName = homeName.replace("Chi Cubs", "Cubs");

                                String image1 = Utilidades.getLogo(awayName);
                                String image2 = Utilidades.getLogo(homeName);


                                ModelRecyclerMultiGames model = new ModelRecyclerMultiGames(
                                        awayName, awayScore, homeName, homeScore, status,
                                        gameTime, gamePk, detailedState, image1, image2, onbases, outs,
                                        balls, strikes, reason, isPerfect, isNoHit, current_inning, top_inning,
                                        serie, pitcher1, pitcher2, pitcher3, pitcher, bateador, cola, awayRecord, homeRecord, abrAway, abrHome,
                                        abstractGameState, urlFotoJugadorAway, urlFotoJugadorHome, internal_id_away, internal_id_home, whiteImage, clickable, liga, header_group);
                                newlist.add(model);
                            }
                            TOTAL_ITEMS = games.length();
                            EMPTY_RESPONSE = false;
                        }
                    } else {
                        EMPTY_RESPONSE = true;
                    }
                } catch (final JSONException e) {
                    Log.e("Error", "Json parsing error: " + e.getMessage());
                    Log.e("Error:", "Respuesta es nula");
                    EMPTY_RESPONSE = true;
                }
            } else {
                Log.v("Error:","No hay conexi\u00f3n a Internet");
                // INTERNET_OK stays false until the user swipes or presses retry, or a refresh
                // gets a body.
                INTERNET_OK = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Rows show only when the device was online with a body and the feed was not empty.
            // Otherwise the offline case shows an alert plus the connection animation, and the
            // empty case shows the empty text and animation.
            if (INTERNET_OK && !EMPTY_RESPONSE) {
                emptyView.setVisibility(LinearLayout.GONE);
                swipeView.setVisibility(LinearLayout.VISIBLE);
                // A new layout manager is installed on each full load, so the list is laid out
                // again from the top.
                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                llm.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(llm);
                recyclerView.setVisibility(View.VISIBLE);
                list.clear();
                // The rows are copied into the list the current adapter wraps. After a refresh has
                // swapped in its own list and adapter, list still refers to that adapter's list,
                // so this copy reaches the screen.
                list.addAll(newlist);
                adapterMultiGames.notifyDataSetChanged();
                TextView txtdate = ll.findViewById(R.id.fecha_tope);
                // Dots are removed and the text is upper-cased, so "Apr. 5, 2023" would show as
                // "APR 5, 2023". An unparsable DIA shows as an empty header.
                txtdate.setText(parseDateLocal(DIA).replace(".","").toUpperCase(Locale.ROOT));
                TextView txtliga = ll.findViewById(R.id.liga_tope);
                txtliga.setText(LIGA_NAME);
            } else {
                if (!INTERNET_OK){
                    // The alert appears on every offline full load, and its button only closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getContext().getResources().getString(R.string.dialog_connection_description_new));
                    builder.setPositiveButton(getResources().getString(R.string.ok), null);
                    builder.setTitle(getResources().getString(R.string.dialog_connection_title));
                    builder.show();
                    lottieInternetView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    lottieEmptyView.setVisibility(View.GONE);
                } else {
                    lottieInternetView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    lottieEmptyView.setVisibility(View.VISIBLE);
                }
                swipeView.setVisibility(LinearLayout.GONE);
                emptyView.setVisibility(LinearLayout.VISIBLE);
                TextView txtdate = ll.findViewById(R.id.fecha_tope);
                txtdate.setText("");
                TextView txtliga = ll.findViewById(R.id.liga_tope);
                txtliga.setText("");
                swipeView.setVisibility(LinearLayout.GONE);
                emptyView.setVisibility(LinearLayout.VISIBLE);
                ASYNC_RUNNING = false;
            }
        }
    }

    /**
     * Periodic refresh. It fetches the same URL and, when the game count matches the last load,
     * shows a new list and adapter built from this response, keeping the scroll position.
     * Otherwise it starts a full DoWork.
     */
    private class DoRefresh extends AsyncTask<Void, Void, Void> {
        /**
         * The games of this refresh, filled off the main thread; onPostExecute shows them.
         */
        private ArrayList<ModelRecyclerMultiGames> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ASYNC_RUNNING = true;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            String extraparams = "&fav="+sharedPreferences.getString("favorite_team_mlb", "");
            String url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + extraparams;
            Log.v("URL", String.valueOf(url));
            String jsonStr = Helper.getDataFromUrl(url);
            // The second element of FRAGMENT_DATA is copied into the static VALUES on every
            // refresh.
            VALUES = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[1];
            Log.v("VALUES PARA EL GET", ""+ VALUES);
            if (Helper.isOnline(ll.getContext()) && jsonStr != null) {
                // A fetch that returns a body while online clears the offline state that a failed
                // load left.
                INTERNET_OK = true;
                try {
                    final JSONObject jsonObj = new JSONObject(jsonStr);
                    DIA = jsonObj.optString("date");
                    USERAGENT = jsonObj.optString("ua");
                    Boolean whiteImage = jsonObj.optBoolean("w_img");
                    Log.v("User Agent used",""+USERAGENT);
                    LIVESTATUS = jsonObj.optInt("live");
                    int totalItems = jsonObj.optInt("total");
                    boolean series = jsonObj.optBoolean("series");
                    // Missing "lang" gives "" here instead of an exception.
                    LANG = jsonObj.optString("lang");
                    setLiveSwitch(LIVESTATUS);
                    if (totalItems != 0) {
                        final JSONArray games = jsonObj.optJSONArray("games");
                        Log.v("JSON RESPONSE", "" + games);
                        AdapterMultiGames recyclershort = new AdapterMultiGames(list, getContext());
                        // TOTAL_ITEMS holds the game count from the last full load. When the count
                        // differs, rows cannot be matched by index, so CAMBIO makes onPostExecute
                        // start a full DoWork. TOTAL_ITEMS is left for that load to update.
                        if (TOTAL_ITEMS != games.length()) {
                            CAMBIO = true;
                        }
                        else {
                            CAMBIO = false;
                            // For example, when the last load had 12 games and this one has 12,
                            // the rows are rebuilt and replace the old ones by position. With 13
                            // games, CAMBIO is set instead and no rows are built.
                            if (games.length() > 0) {
                                for (int i = 0; i < games.length(); i++) {
                                    JSONObject json = games.getJSONObject(i);
                                    String status = json.optString("status");
                                    json.optString("contador");
                                    String awayName = json.optString("awayName");
                                    int awayScore = json.optInt("awayScore");
                                    String homeName = json.optString("homeName");
                                    int homeScore = json.optInt("homeScore");
                                    String awayRecord = json.optString("awayRecord");
                                    String homeRecord = json.optString("homeRecord");
                                    if (!series){
                                        awayRecord = null;
                                        homeRecord = null;
                                    }
                                    String gameTime = json.optString("gameDate");
                                    int gamePk = json.optInt("gamePk");
                                    int outs = json.optInt("outs");
                                    String strikes = json.optString("strikes");
                                    String balls = json.optString("balls");
                                    String isPerfect = json.optString("is_perfect");
                                    String isNoHit = json.optString("is_no_hit");
                                    String reason = json.optString("razon");
                                    int current_inning = json.optInt("inning");
                                    Boolean top_inning = json.optBoolean("arriba");
                                    String serie = json.optString("serie");
                                    int onbases = json.optInt("bases");
                                    String pitcher1 = json.optString("pitcher1");
                                    String pitcher2 = json.optString("pitcher2");
                                    String pitcher3 = json.optString("pitcher3");
                                    String pitcher = json.optString("lanza");
                                    String bateador = json.optString("batea");
                                    String cola = json.optString("dueup");
                                    String detailedState = json.optString("bottom_line");
                                    String abrAway = json.optString("abrAway");
                                    String abrHome = json.optString("abrHome");
                                    String abstractGameState = json.optString("abstractGameState");
                                    String urlFotoJugadorAway = json.optString("imgAway");
                                    String urlFotoJugadorHome = json.optString("imgHome");

                                    String internal_id_home = json.optString("internal_id_home");
                                    String internal_id_away = json.optString("internal_id_away");

                                    Boolean clickable = json.optBoolean("clickable");
                                    String liga = json.optString("liga");
                                    Boolean header_group = json.optBoolean("header_group");

                                    awayName = awayName.replace("Chi White Sox", "White Sox");
                                    homeName = homeName.replace("Chi White Sox", "White Sox");
                                    awayName = awayName.replace("Chi Cubs", "Cubs");
                                    homeName = homeName.replace("Chi Cubs", "Cubs");

                                    String image1 = Utilidades.getLogo(awayName);
                                    String image2 = Utilidades.getLogo(homeName);

                                    ModelRecyclerMultiGames model = new ModelRecyclerMultiGames(
                                            awayName, awayScore, homeName, homeScore, status,
                                            gameTime, gamePk, detailedState, image1, image2, onbases, outs,
                                            balls, strikes, reason, isPerfect, isNoHit, current_inning, top_inning,
                                            serie, pitcher1, pitcher2, pitcher3, pitcher, bateador, cola, awayRecord, homeRecord, abrAway, abrHome,
                                            abstractGameState, urlFotoJugadorAway, urlFotoJugadorHome, internal_id_away, internal_id_home,  whiteImage, clickable, liga, header_group);
                                    // Game i here takes the place of row i from the last load.
                                    rows.add(model);
                                }
                                EMPTY_RESPONSE = false;
                                TOTAL_ITEMS = games.length();
                            }
                        }
                    } else {
                        EMPTY_RESPONSE = true;
                    }
                } catch (final JSONException e) {
                    Log.e("Error", "Json parsing error: " + e.getMessage());
                    Log.e("Error:", "Respuesta es nula");
                    EMPTY_RESPONSE = true;
                }
            } else {
                Log.v("Error:", "No hay conexi\u00f3n a Internet");
                INTERNET_OK = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The full reload runs alongside the display code below, which at this point renders
            // this refresh's rows: none.
            if (CAMBIO){
                task = new DoWork().execute();
            }
            if (INTERNET_OK && !EMPTY_RESPONSE){
                emptyView.setVisibility(LinearLayout.GONE);
                swipeView.setVisibility(LinearLayout.VISIBLE);
                TextView txtdate = ll.findViewById(R.id.fecha_tope);
                // When the feed lacks a date, the header keeps its previous text instead of being
                // blanked.
                if (DIA != null && !DIA.equals("")){
                    txtdate.setText(parseDateLocal(DIA).replace(".", "").toUpperCase(Locale.ROOT));
                }
                TextView txtliga = ll.findViewById(R.id.liga_tope);
                txtliga.setText(LIGA_NAME);
                // A new adapter is built over the rows set in doInBackground.
                list = rows;
                AdapterMultiGames recyclerView = new AdapterMultiGames(list, getContext());
                adapterMultiGames = recyclerView;
                Parcelable recyclerViewState;
                // The layout manager's state is saved and handed straight back, so the list keeps
                // its scroll position when the new adapter is set below.
                recyclerViewState = MultiGamesFragment.this.recyclerView.getLayoutManager().onSaveInstanceState();
                MultiGamesFragment.this.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                adapterMultiGames.notifyDataSetChanged();
                MultiGamesFragment.this.recyclerView.setAdapter(adapterMultiGames);
            } else {
                // Only the empty-feed case changes the animations. When offline, a refresh shows
                // no alert and leaves the animations as they were, while the list is still hidden.
                if (INTERNET_OK){
                    lottieInternetView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    lottieEmptyView.setVisibility(View.VISIBLE);
                }
                swipeView.setVisibility(LinearLayout.GONE);
                emptyView.setVisibility(LinearLayout.VISIBLE);
            }
            // This runs on both paths, so a finished refresh always clears the running flag.
            ASYNC_RUNNING = false;
        }
    }
}
