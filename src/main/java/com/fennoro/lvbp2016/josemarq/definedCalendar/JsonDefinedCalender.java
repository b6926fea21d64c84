/*
 * Shows a list of games loaded as JSON from the URL in the fragment's arguments, in a RecyclerView
 * with banner AdViews inserted at fixed intervals, and keeps that list current. onViewCreated
 * attaches an adapter over listItems and starts DoWork, a full load behind a progress dialog.
 * onResume posts a runnable that starts a silent DoRefresh every DELAY ms. DoRefresh either swaps
 * in a freshly built list or, when the game count changed, clears the list and starts DoWork
 * again. The background parts write flags and fields (INTERNET_OK, EMPTY_RESPONSE, TOTAL_ITEMS,
 * CAMBIO, DELAY, REFRESH) that the main-thread onPostExecute methods and the runnable then read.
 */
package com.fennoro.lvbp2016.josemarq.definedCalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.fennoro.lvbp2016.MainActivity;
import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.Utilidades;
import com.fennoro.lvbp2016.josemarq.ModelRecyclerGames;
import com.fennoro.lvbp2016.util.Helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDefinedCalender extends Fragment {

    /**
     * Created anew in each DoWork.onPreExecute and dismissed in DoWork.onPostExecute and in
     * onDestroy.
     */
    private ProgressDialog dialog;
    ArrayList<ModelRecyclerGames> list;

    /**
     * Root view from onCreateView; every child view lookup in this class goes through it.
     */
    private CoordinatorLayout ll;
    private RecyclerView recyclerView;
    AdapterDefinedCalenderAds adapterGamesAds;
    ArrayList<ModelDefinedCalenderAds> newlist;
    private String JSON = "";
    /**
     * DoWork only ever sets this to false, so the swipe and retry handlers set it back to true
     * before starting a new DoWork; DoRefresh sets it either way.
     */
    Boolean INTERNET_OK = true;
    /**
     * Game count of the last load that built rows; DoRefresh compares the new response's games
     * array length against it to decide between an in-place swap and a full reload.
     */
    int TOTAL_ITEMS = 0;
    /**
     * Milliseconds between refresh ticks. The 7000 holds until the first DoRefresh response
     * reaches setLiveSwitch, which sets 60000 or 10000 for the recognised live values.
     */
    private int DELAY = 7000;
    /**
     * Cleared only by setLiveSwitch for a live value of -1; while false the runnable stops
     * reposting itself.
     */
    private Boolean REFRESH = true;
    /**
     * True after a zero total or a JSON parse error; while true the refresh runnable stops, and
     * the swipe handler resets it.
     */
    private Boolean EMPTY_RESPONSE = false;
    private String TITULO_VENTANA = null;
    private Boolean ASYNC_RUNNING = false;
    /**
     * Set from the full load's response and passed to every model DoWork builds; DoRefresh uses
     * its own local flags from each refresh response instead.
     */
    public Boolean SHOW_DESCRIPTION = false;
    public Boolean SHOW_SERIES = false;
    /**
     * Date text from the refresh response, shown as the title after parseDateLocal. DoWork clears
     * it and never sets it, so the title appears only after a DoRefresh succeeds.
     */
    String DIA = "";
    String LIGA = "";
    String LIGA_NAME = "";
    String USERAGENT = "";
    String LANG = "";
    /**
     * The response's "live" value; setLiveSwitch turns it into DELAY and REFRESH.
     */
    int LIVESTATUS = 0;
    /**
     * Set by DoRefresh when the game count differs from TOTAL_ITEMS; its onPostExecute then clears
     * the list and starts DoWork instead of swapping rows in.
     */
    boolean CAMBIO = false;

    private View emptyText;
    LinearLayout emptyView;
    LottieAnimationView lottieEmptyView;
    LottieAnimationView lottieInternetView;
    SwipeRefreshLayout swipeView;
    private Activity mAct;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The refresh runnable runs on this Handler's looper and starts AsyncTasks from there.
     */
    Handler handler = new Handler();
    Runnable runnable;

    //Interline Ads stuff
    private Boolean SHOW_INTERLINE = true;
    /**
     * Static, so the values read from preferences in onCreateView, and addBannerAds' change to
     * FIRST_AD, apply to every instance of this fragment in the process.
     */
    public static int ITEMS_PER_AD = 6;
    public static int FIRST_AD = 3;
    /**
     * Second entry of the FRAGMENT_DATA argument array, copied on each DoRefresh.
     */
    public static String VALUES = "";
    /**
     * Read from preferences in onViewCreated; addBannerAds and addBannerAdsNew set it on every
     * AdView they create.
     */
    private String AD_UNIT_ID;
    /**
     * Key that picks the AdSize in addBannerAds; replaced from preferences in onViewCreated, and
     * any unrecognised key falls back to AdSize.BANNER.
     */
    private String AD_UNIT_SIZE = MainActivity.ADMOB_INTERLINE_ADSIZE;
    String adSize = MainActivity.ADMOB_INTERLINE_ADSIZE;
    /**
     * Mixed rows of ModelDefinedCalenderAds and AdView. After a DoRefresh swap this field points
     * at that refresh's list, the same object the new adapter holds, so later clear() and notify
     * calls reach the shown adapter.
     */
    private List<Object> listItems = new ArrayList<>();
    private List<Object> newListItems = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel whichever load is still running.
     */
    private AsyncTask<Void, Void, Void> task, refresh;


    /**
     * Reads the interline switch, ad interval and first ad position from "myprefs", using the
     * current values as defaults. When interline ads are on, it hides the activity's own banner
     * views; onDestroy shows them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //REMOTE INTERLINE
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs",
                0);
        SHOW_INTERLINE = preferences.getBoolean("interline_active", SHOW_INTERLINE);
        ITEMS_PER_AD = preferences.getInt("interline_each", ITEMS_PER_AD);
        FIRST_AD = preferences.getInt("interline_start_position", FIRST_AD);
        Log.v("SHOW INTERLINE", "" + SHOW_INTERLINE);
        Log.v("SHOW INTERLINE EACH", "" + ITEMS_PER_AD);
        Log.v("SHOW INTERLINE FIRST", "" + FIRST_AD);
        if (SHOW_INTERLINE) {
            if (getActivity().findViewById(R.id.adView) != null) {
                getActivity().findViewById(R.id.adView).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.adMobView) != null) {
                getActivity().findViewById(R.id.adMobView).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.banner_container) != null) {
                getActivity().findViewById(R.id.banner_container).setVisibility(View.GONE);
            }
        }
        return ll = (CoordinatorLayout) inflater.inflate(R.layout.list_grupos, container, false);
    }

    /**
     * Binds the child views, reads the ad unit id and size, starts the first DoWork, attaches the
     * adapter, and wires the swipe and retry handlers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) ll.findViewById(R.id.recycle_view);
        emptyView = (LinearLayout) ll.findViewById(R.id.empty_view);
        swipeView = (SwipeRefreshLayout) ll.findViewById(R.id.swipeContainer);
        lottieEmptyView = (LottieAnimationView) ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = (LottieAnimationView) ll.findViewById(R.id.lottie_no_internet);
        emptyText = ll.findViewById(R.id.empty_view_text);

        //REMOTE ADS
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs",
                0);
        // The ad unit id falls back to the banner id string resource when no remote value is
        // stored.
        AD_UNIT_ID = preferences.getString("admob_recycleview_remote",
                getResources().getString(R.string.admob_banner_id));
        AD_UNIT_SIZE = preferences.getString("admob_adsize_remote", "ADAPTATIVE");
        //REMOTE ADS

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        // DoWork's onPostExecute is posted to the main thread, so it runs only after this method
        // returns and the adapter below is attached; it relies on recyclerView.getAdapter() not
        // being null.
        task = new DoWork().execute();
        // The same view as swipeView, looked up a second time.
        swipeRefreshLayout = (SwipeRefreshLayout) ll.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.myAccentColor);
        // An adapter is attached before any data arrives. It shares listItems, which DoWork's
        // onPostExecute fills in place.
        AdapterDefinedCalenderAds adapter = new AdapterDefinedCalenderAds(getContext(), listItems);
        recyclerView.setAdapter(adapter);

        // A pull-to-refresh resets both status flags and empties the shown list before a full
        // reload. The spinner is stopped at once, because DoWork's progress dialog shows the
        // loading instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                INTERNET_OK = true;
                EMPTY_RESPONSE = false;
                listItems.clear();
                recyclerView.getAdapter().notifyDataSetChanged();

                task = new DoWork().execute();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        Button retryButton = (Button) ll.findViewById(R.id.retry_button);
        // Retry resets only INTERNET_OK; EMPTY_RESPONSE keeps its value until the new load finds
        // games and clears it.
        retryButton.setOnClickListener(view1 -> {
            INTERNET_OK = true;
            task = new DoWork().execute();
        });
    }

    /**
     * Silent periodic reload started by the refresh runnable: it shows no dialog, and it either
     * replaces the shown list with new rows or hands over to DoWork.
     */
    private class DoRefresh extends AsyncTask<Void, Void, Void> {

        /**
         * The games of this refresh, filled off the main thread; onPostExecute swaps them in as
         * newListItems.
         */
        private List<Object> rows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (ASYNC_RUNNING != true) {
                ASYNC_RUNNING = true;
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The favourite team from the "pref" file is appended as a query parameter. A saved
            // team "X" gives base + "&fav=X", no saved team gives a bare "&fav=", and any
            // exception here sends the URL without the suffix.
            String userUrl = "";
            //Check if USER has chosen a favorite TEAM
            try {
                SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String teamMVP = sharedPref.getString("favorite_team_mlb", "");
                userUrl = "&fav=" + teamMVP;
            } catch (Exception e) {
            }

            // Precondition: the arguments carry a String array under FRAGMENT_DATA with at least
            // two entries, the URL at index 0 and the entry at index 1 read below.
            String url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + userUrl;

            Log.v("URL", String.valueOf(url));
            // Making a request to url and getting response
            String jsonStr = Helper.getDataFromUrl(url);
            VALUES = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[1];
            Log.v("VALUES PARA EL GET", String.valueOf(VALUES));


            // The request above runs before this check. Connectivity and a body from the request
            // set INTERNET_OK again; either one missing clears it.
            if (Utilidades.isInternetAvailable() == true && jsonStr != null) {
                INTERNET_OK = true;
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // The opt getters return "", 0 or false for missing keys. A response with no
                    // "total" therefore counts as empty, and one with no "live" refreshes every
                    // 60000 ms.
                    DIA = object.optString("date");
                    LIGA = object.optString("liga");
                    LIGA_NAME = object.optString("ligaName");
                    USERAGENT = object.optString("ua");
                    Boolean w_img = object.optBoolean("w_img");
                    Log.v("User Agent used", "" + USERAGENT);
                    LIVESTATUS = object.optInt("live");
                    int tope = object.optInt("total");
                    boolean MLB_SHOW_SERIES = object.optBoolean("series");
                    boolean MLB_SHOW_DESCRIPTION = object.optBoolean("description");
                    LANG = object.optString("lang");
                    // Runs on the background thread and changes DELAY and REFRESH, which the
                    // runnable reads on its next tick.
                    setLiveSwitch(LIVESTATUS);
                    // The total only gates whether games are read at all; its value is never
                    // compared with the array length.
                    if (tope != 0) {
                        // A new empty list before the loop, so that add(x, model) lands each game
                        // at its JSON index starting from 0, and the shown list is not changed here.
                        rows = new ArrayList<>();
                        JSONArray json = object.optJSONArray("games");
                        Log.v("JSON RESPONSE", "" + json);
                        // A different game count means the existing rows and ad positions no
                        // longer line up. CAMBIO makes onPostExecute clear the list and hand the job
                        // to a full DoWork reload instead of rebuilding here. TOTAL_ITEMS is only
                        // updated on the unchanged-count path and in DoWork.
                        if (TOTAL_ITEMS != json.length()) {
                            // For example, with TOTAL_ITEMS 8 and 9 games in the new response,
                            // CAMBIO is set, no rows are built, and the full reload rebuilds the
                            // list and ad positions.
                            CAMBIO = true;
                        } else {
                            CAMBIO = false;
                            // With 0 games while TOTAL_ITEMS is also 0, rows stays empty and
                            // onPostExecute still swaps it in, showing an empty list.
                            if (json.length() > 0) {
                                for (int x = 0; x < json.length(); x++) {
                                    JSONObject rec = json.getJSONObject(x);
                                    String status = rec.optString("status");
                                    String awayTeam = rec.optString("awayName");
                                    int awayScore = rec.optInt("awayScore");
                                    String awayRecord = rec.optString("awayRecord");
                                    String homeTeam = rec.optString("homeName");
                                    int homeScore = rec.optInt("homeScore");
                                    String homeRecord = rec.optString("homeRecord");
                                    //Records are only kept when series are shown
                                    if (MLB_SHOW_SERIES == false) {
                                        awayRecord = null;
                                        homeRecord = null;
                                    }
                                    String bottomLine = rec.optString("bottom_line");
                                    String gameTime = rec.optString("gameDate");
                                    int gamePk = rec.optInt("gamePk");
                                    int outs = rec.optInt("outs");
                                    String strikes = rec.optString("strikes");
                                    String balls = rec.optString("balls");
                                    String perfecto = rec.optString("is_perfect");
                                    String nohit = rec.optString("is_no_hit");
                                    String razon = rec.optString("razon");
                                    Boolean isPostponed = rec.optBoolean("isPostponed");
                                    int inning = rec.optInt("inning");
                                    Boolean arriba = rec.optBoolean("arriba");
                                    String serie = rec.optString("serie");
                                    int bases = rec.optInt("bases");
                                    String pitcher1 = rec.optString("pitcher1");
                                    String pitcher2 = rec.optString("pitcher2");
                                    String pitcher3 = rec.optString("pitcher3");
                                    String lanza = rec.optString("lanza");
                                    String batea = rec.optString("batea");
                                    String dueup = rec.optString("dueup");
                                    String abr_away = rec.optString("abrAway");
                                    String abr_home = rec.optString("abrHome");
                                    String game_status = rec.optString("abstractGameState");
                                    String img_away = rec.optString("imgAway");
                                    String img_home = rec.optString("imgHome");
                                    String internal_id_home = rec.optString("internal_id_home");
                                    String internal_id_away = rec.optString("internal_id_away");
                                    Boolean clickable = rec.optBoolean("clickable");
                                    Boolean is_header_group = rec.optBoolean("is_header_group");
                                    String fecha_inicio_grupo = rec.optString("fecha_inicio_grupo");
                                    String description = rec.optString("description");
                                    // The shortened team names are also the keys passed to
                                    // Utilidades.getLogo, so the replacements must come before the
                                    // logo lookups.
                                    awayTeam = awayTeam.replace("Chi White Sox", "White Sox");
                                    homeTeam = homeTeam.replace("Chi White Sox", "White Sox");
                                    awayTeam = awayTeam.replace("Chi Cubs", "Cubs");
                                    homeTeam = homeTeam.replace("Chi Cubs", "Cubs");
                                    String logoHome = Utilidades.getLogo(homeTeam);
                                    String logoAway = Utilidades.getLogo(awayTeam);

                                    // The response-level image, series and description flags are
                                    // copied into every row.
                                    ModelDefinedCalenderAds model = new ModelDefinedCalenderAds(awayTeam, awayScore, homeTeam, homeScore, status, gameTime, gamePk, bottomLine, logoAway, logoHome,
                                            bases, outs, balls, strikes, razon, perfecto, nohit, inning, arriba, serie, pitcher1, pitcher2, pitcher3, lanza, batea, dueup, awayRecord,
                                            homeRecord, abr_away, abr_home, game_status, img_away, img_home, internal_id_away, internal_id_home,
                                            w_img, clickable, isPostponed, is_header_group, fecha_inicio_grupo, description, MLB_SHOW_SERIES, MLB_SHOW_DESCRIPTION);
                                    // Valid only because the list is new and empty and x counts
                                    // up from 0; any other order would throw
                                    // IndexOutOfBoundsException.
                                    rows.add(x, model);
                                }
                                // EMPTY_RESPONSE and TOTAL_ITEMS change here only on the
                                // unchanged-count path; after a count change they are left for
                                // DoWork.
                                EMPTY_RESPONSE = false;
                                TOTAL_ITEMS = json.length();
                            }
                        }
                    } else
                        EMPTY_RESPONSE = true;

                } catch (final JSONException e) {
                    Log.e("Error", "Json parsing error: " + e.getMessage());
                    Log.e("Error:", "Respuesta es nula");
                    // A malformed body, or a game entry that is not an object, is shown as an
                    // empty response, and that also stops the refresh runnable.
                    EMPTY_RESPONSE = true;
                }
            } else {
                Log.v("Error:", "No hay conexión a Internet");
                // On failure rows stays null; onPostExecute then takes the empty-view branch and
                // never reads it.
                INTERNET_OK = false;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (CAMBIO) {
                // The list is emptied and the adapter notified before DoWork starts, so no stale
                // rows or ads stay on screen while its dialog is up.
                listItems.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                task = new DoWork().execute();

                ASYNC_RUNNING = false;

            } else {
                if ((INTERNET_OK == false || EMPTY_RESPONSE == true)) {
                    // Only the empty-response case switches the animations here. With no
                    // connection they keep the state they already had.
                    if (INTERNET_OK == true) {
                        lottieInternetView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        lottieEmptyView.setVisibility(View.VISIBLE);
                    }
                    swipeView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    swipeView.setVisibility(View.VISIBLE);

                    TextView titulo_topeTextView = (TextView) ll.findViewById(R.id.titulo_tope);
                    // The parsed date has its dots removed and is upper-cased with the root
                    // locale; a date that fails to parse gives "" and so an empty title.
                    if (DIA != null && !DIA.equals(""))
                        titulo_topeTextView.setText(parseDateLocal(DIA).replace(".", "").toUpperCase(Locale.ROOT));

                    TextView liga_topeTextView = (TextView) ll.findViewById(R.id.liga_tope);
                    liga_topeTextView.setText(LIGA_NAME);

                    // The replaced list's ads are destroyed and the new list's ads loaded. The next
                    // DoRefresh builds other rows, so this shown list is not changed.
                    destroyBannerAds();
                    // loadBannerAds reads listItems, so it runs once listItems is newListItems.
                    newListItems = rows;
                    addBannerAdsNew();
                    listItems = newListItems;
                    loadBannerAds();
                    // The new adapter wraps the same list object that listItems now refers to.
                    AdapterDefinedCalenderAds adapter = new AdapterDefinedCalenderAds(getContext(), newListItems);
                    //Preserve position
                    Parcelable state = recyclerView
                            .getLayoutManager().onSaveInstanceState();
                    recyclerView
                            .getLayoutManager().onRestoreInstanceState(state);

                    adapter.notifyDataSetChanged();
                    // setAdapter replaces the adapter while the layout manager itself is kept.
                    recyclerView.setAdapter(adapter);
                }
                ASYNC_RUNNING = false;
            }
        }
    }

    /**
     * Full load behind a non-cancelable progress dialog: it fetches the list, fills listItems in
     * place, inserts and loads the ads, and switches between the list and the empty view.
     */
    private class DoWork extends AsyncTask<Void, Void, Void> {

        /**
         * The games that doInBackground loads, or null when it loads none; onPostExecute puts them
         * in listItems on the main thread.
         */
        private List<Object> rows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            ASYNC_RUNNING = true;
            // LIGA is read again from the response, but DIA is not, so the title waits for the
            // next DoRefresh.
            DIA = "";
            LIGA = "";
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Unlike DoRefresh, no favourite-team suffix is appended here.
            String url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];

            Log.v("URL", String.valueOf(url));
            // Making a request to url and getting response
            String jsonStr = Helper.getDataFromUrl(url);

            // Only the failure branch touches INTERNET_OK; success leaves it as the caller set it.
            if (Utilidades.isInternetAvailable() == true && jsonStr != null) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    LIGA = object.optString("liga");

                    LIGA_NAME = object.optString("ligaName");
                    Boolean w_img = object.optBoolean("w_img");
                    int tope = object.optInt("total");

                    SHOW_SERIES = object.optBoolean("series");
                    SHOW_DESCRIPTION = object.optBoolean("description");
                    // getString, unlike the opt getters, throws when "lang" is missing, so such a
                    // response goes to the catch below and counts as empty.
                    LANG = object.getString("lang");
                    Log.v("SHOW DESCRIPTION MAIN", SHOW_DESCRIPTION + "");
                    if (tope != 0) {
                        rows = new ArrayList<>();
                        JSONArray json = object.optJSONArray("games");
                        Log.v("JSON RESPONSE", "" + json);
                        // With a non-zero total but no games, the list is emptied and
                        // EMPTY_RESPONSE keeps its previous value.
                        if (json.length() > 0) {
                            for (int x = 0; x < json.length(); x++) {
                                JSONObject rec = json.getJSONObject(x);
                                String status = rec.optString("status");
                                String awayTeam = rec.optString("awayName");
                                int awayScore = rec.optInt("awayScore");
                                String homeTeam = rec.optString("homeName");
                                int homeScore = rec.optInt("homeScore");
                                String awayRecord = rec.optString("awayRecord");
                                String homeRecord = rec.optString("homeRecord");

                                String gameTime = rec.optString("gameDate");
                                int gamePk = rec.optInt("gamePk");
                                int outs = rec.optInt("outs");
                                String strikes = rec.optString("strikes");
                                String balls = rec.optString("balls");
                                String perfecto = rec.optString("is_perfect");
                                String nohit = rec.optString("is_no_hit");
                                String razon = rec.optString("razon");
                                Boolean isPostponed = rec.optBoolean("isPostponed");
                                int inning = rec.optInt("inning");
                                Boolean arriba = rec.optBoolean("arriba");
                                String serie = rec.optString("serie");
                                int bases = rec.optInt("bases");
                                String pitcher1 = rec.optString("pitcher1");
                                String pitcher2 = rec.optString("pitcher2");
                                String pitcher3 = rec.optString("pitcher3");
                                String lanza = rec.optString("lanza");
                                String batea = rec.optString("batea");
                                String dueup = rec.optString("dueup");
                                String bottomLine = rec.optString("bottom_line");
                                String abr_away = rec.optString("abrAway");
                                String abr_home = rec.optString("abrHome");
                                String game_status = rec.optString("abstractGameState");
                                String img_away = rec.optString("imgAway");
                                String img_home = rec.optString("imgHome");
                                String internal_id_home = rec.optString("internal_id_home");
                                String internal_id_away = rec.optString("internal_id_away");
                                Boolean clickable = rec.optBoolean("clickable");
                                Boolean is_header_group = rec.optBoolean("is_header_group");
                                String fecha_inicio_grupo = rec.optString("fecha_inicio_grupo");
                                String description = rec.optString("description");

                                awayTeam = awayTeam.replace("Chi White Sox", "White Sox");
                                homeTeam = homeTeam.replace("Chi White Sox", "White Sox");
                                awayTeam = awayTeam.replace("Chi Cubs", "Cubs");
                                homeTeam = homeTeam.replace("Chi Cubs", "Cubs");
                                String logoHome = Utilidades.getLogo(homeTeam);
                                String logoAway = Utilidades.getLogo(awayTeam);
                                ModelDefinedCalenderAds model = new ModelDefinedCalenderAds(awayTeam, awayScore, homeTeam, homeScore, status, gameTime, gamePk, bottomLine,
                                        logoAway, logoHome, bases, outs, balls, strikes, razon, perfecto, nohit, inning, arriba, serie, pitcher1, pitcher2, pitcher3, lanza, batea, dueup,
                                        awayRecord, homeRecord, abr_away, abr_home, game_status, img_away, img_home, internal_id_away, internal_id_home, w_img, clickable, isPostponed,
                                        is_header_group, fecha_inicio_grupo, description, SHOW_SERIES, SHOW_DESCRIPTION);
                                // Plain append; rows is new for this run, so games keep their JSON
                                // order.
                                rows.add(model);
                            }
                            // Both fields are updated only when at least one game was read.
                            TOTAL_ITEMS = json.length();
                            EMPTY_RESPONSE = false;
                        }
                    } else
                        EMPTY_RESPONSE = true;

                } catch (final JSONException e) {
                    Log.e("Error", "Json parsing error: " + e.getMessage());
                    Log.e("Error:", "Respuesta es nula");
                    EMPTY_RESPONSE = true;
                }
            } else {
                Log.v("Error:", "No hay conexión a Internet");
                INTERNET_OK = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On failure or an empty response rows is null, and listItems keeps its previous
            // contents.
            if (rows != null) {
                listItems.clear();
                listItems.addAll(rows);
            }
            // Ads must be inserted before loadBannerAds runs, because loadBannerAd throws unless
            // an AdView sits at each position it visits.
            addBannerAds();
            loadBannerAds();
            // This reaches the attached adapter, which after any DoRefresh swap holds the object
            // that listItems refers to.
            recyclerView.getAdapter().notifyDataSetChanged();
            // Dismiss the progress dialog
            if (dialog.isShowing())
                dialog.dismiss();
            if ((INTERNET_OK == true && EMPTY_RESPONSE != true)) {
                emptyView.setVisibility(View.GONE);
                swipeView.setVisibility(View.VISIBLE);
                // A fresh vertical layout manager replaces the old one on every successful load,
                // so the list starts again from the top.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setVisibility(View.VISIBLE);

            } else {

                if (INTERNET_OK == false) {
                    // The connection alert is shown only for a lost connection; an empty response
                    // shows just the empty animation.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage(getContext().getResources().getString(R.string.dialog_connection_description_new));
                    alert.setPositiveButton(getResources().getString(R.string.ok), null);
                    alert.setTitle(getResources().getString(R.string.dialog_connection_title));
                    alert.show();
                    lottieInternetView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    lottieEmptyView.setVisibility(View.GONE);
                } else {
                    lottieInternetView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    lottieEmptyView.setVisibility(View.VISIBLE);
                }

                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ASYNC_RUNNING = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Object object : listItems) {
            if (object instanceof AdView) {
                AdView adView = (AdView) object;
                adView.resume();
            }
        }
        // The runnable posts itself again and starts a DoRefresh while REFRESH is on and the last
        // response was not empty. It reads DELAY on each repost, so a new interval applies from the
        // next tick. Once it stops it only starts again on the next onResume.
        handler.postDelayed(
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (REFRESH == true) {
                            if (EMPTY_RESPONSE != true) {
                                // The repost comes before the DoRefresh starts. execute() uses
                                // AsyncTask's serial executor, so a slow refresh delays later ones
                                // rather than running alongside them.
                                handler.postDelayed(runnable, DELAY);
                                refresh = new DoRefresh().execute();
                            }
                        }
                    }
                }, DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();

        for (Object object : listItems) {
            if (object instanceof AdView) {
                AdView adView = (AdView) object;
                adView.pause();
            }
        }
        // The refresh chain stops while paused; onResume posts a new one.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loads still running when the screen goes have nothing to show their result on.
        task.cancel(true);
        if (refresh != null) {
            refresh.cancel(true);
        }
        dialog.dismiss();
        // Puts back the app name as the activity title.
        getActivity().setTitle(getResources().getString(R.string.app_name));
        SharedPreferences preferences = getContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // The stored preference decides which of the activity's banner views is shown again after
        // onCreateView hid them.
        boolean useFacebook = preferences.getBoolean("use_facebook", false);
        com.fennoro.lvbp2016.util.Log.v("Triggering Facebook HRADS Back: ", "OK" + useFacebook);

        if (useFacebook) {
            if (getActivity().findViewById(R.id.banner_container) != null) {
                getActivity().findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        } else {
            getActivity().findViewById(R.id.adView);
            if (getActivity().findViewById(R.id.adMobView) != null) {
                getActivity().findViewById(R.id.adMobView).setVisibility(View.VISIBLE);
            }
        }

        // Only the AdViews still in the shown list are destroyed here.
        destroyBannerAds();
    }

    /**
     * Destroys the inline AdViews of the shown list, when the fragment goes or the list is
     * replaced.
     */
    private void destroyBannerAds() {
        for (Object item : listItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
    }


    /**
     * Inserts AdViews into listItems in place, starting at FIRST_AD and stepping ITEMS_PER_AD. For
     * example, with 8 games, FIRST_AD 3 and ITEMS_PER_AD 6, an ad goes in at 3 (size 9) and then
     * at 9 (size 10); 15 exceeds the size, so the loop stops, leaving 5 games between the two ads.
     */
    private void addBannerAds() {

        if (!SHOW_INTERLINE) {
            // 999999 keeps the loop below from running for any shorter list and makes loadBannerAd
            // return at once. FIRST_AD is static, so the value also applies to later calls from
            // addBannerAdsNew.
            FIRST_AD = 999999;
        }

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = FIRST_AD; i <= listItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new AdView(getContext());
            if (AD_UNIT_SIZE.equals("FULL_BANNER")) {
                adView.setAdSize(AdSize.FULL_BANNER);
            } else if (AD_UNIT_SIZE.equals("MEDIUM_RECTANGLE")) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (AD_UNIT_SIZE.equals("LARGE_BANNER")) {
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if (AD_UNIT_SIZE.equals("SMART_BANNER")) {
                adView.setAdSize(AdSize.SMART_BANNER);
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE")) {
                adView.setAdSize(getAdSize());
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE")) {
                adView.setAdSize(getAdSizeInline());
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE_320")) {
                adView.setAdSize(getAdSizeInline320());
            } else {
                adView.setAdSize(AdSize.BANNER);
            }
            adView.setAdUnitId(AD_UNIT_ID);
            listItems.add(i, adView);
        }
    }

    /**
     * Inserts ads into newListItems with the same size mapping and spacing as addBannerAds, before
     * that list is made the shown one. It has no interline check of its own and depends on
     * FIRST_AD alone.
     */
    private void addBannerAdsNew() {

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = FIRST_AD; i <= newListItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new AdView(getContext());
            if (AD_UNIT_SIZE.equals("FULL_BANNER")) {
                adView.setAdSize(AdSize.FULL_BANNER);
            } else if (AD_UNIT_SIZE.equals("MEDIUM_RECTANGLE")) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (AD_UNIT_SIZE.equals("LARGE_BANNER")) {
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if (AD_UNIT_SIZE.equals("SMART_BANNER")) {
                adView.setAdSize(AdSize.SMART_BANNER);
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE")) {
                adView.setAdSize(getAdSize());
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE")) {
                adView.setAdSize(getAdSizeInline());
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE_320")) {
                adView.setAdSize(getAdSizeInline320());
            } else {
                adView.setAdSize(AdSize.BANNER);
            }
            adView.setAdUnitId(AD_UNIT_ID);
            newListItems.add(i, adView);
        }
    }

    /**
     * The chain starts at FIRST_AD, the first slot that the insert methods fill.
     */
    private void loadBannerAds() {
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically
        // in sequence).
        loadBannerAd(FIRST_AD);
    }

    /**
     * Loads the ad at index, then, from its listener, the ad at index + ITEMS_PER_AD, one at a
     * time. The chain ends once the index reaches the list size, which with FIRST_AD 999999
     * happens at once.
     */
    private void loadBannerAd(final int index) {

        if (index >= listItems.size()) {
            return;
        }

        Object item = listItems.get(index);
        // Positions must match the insertion pattern; if any item other than an AdView sits there,
        // the exception propagates to the caller or to the ad callback.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The previous banner ad loaded successfully, call this method again to
                        // load the next ad in the items list.
                        loadBannerAd(index + ITEMS_PER_AD);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The previous banner ad failed to load. Call this method again to load
                        // the next ad in the items list.
                        Log.e(
                                "MainActivity",
                                "The previous banner ad failed to load with error: "
                                        + String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage())
                                        + ". Attempting to"
                                        + " load the next banner ad in the items list.");
                        // A failed ad does not stop the chain; the next position is still tried.
                        loadBannerAd(index + ITEMS_PER_AD);
                    }
                });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Anchored adaptive size for the current orientation at the full screen width in dp. For
     * example, 1080 px at density 3.0 gives an adWidth of 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getActivity(), adWidth);
    }

    /**
     * Same width calculation as getAdSize, but an inline adaptive size for the current
     * orientation.
     */
    private AdSize getAdSizeInline() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Same screen width in dp as the other two, with an inline adaptive size capped at a height of
     * 180.
     */
    private AdSize getAdSizeInline320() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get inline adaptive ad size with a maximum height of 180.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 180);
    }

    /**
     * Parses "dd/MM/yy" in the default locale and reformats it as a medium date in the default
     * locale. A two-digit year is resolved the usual SimpleDateFormat way. Returns "" when the
     * text does not match.
     */
    private String parseDateLocal(String fechavieja) {

        String inputPattern = "dd/MM/yy";
        DateFormat outputFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

        // Uses the default locale and SimpleDateFormat's lenient default, so an out-of-range day
        // rolls into the next month instead of failing, and parse(String) ignores any text after
        // the matched pattern.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        Date EventDate = null;
        String str = "";

        try {
            EventDate = inputFormat.parse(fechavieja);
            Log.v("Fecha1", "" + EventDate);
            str = outputFormat.format(EventDate);
            Log.v("Fecha2", "" + str);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v("Error Fecha", "" + e);
        }

        return str;
    }

    /**
     * Maps the response's live value: 0 refreshes every 60000 ms, 1 every 10000 ms, and -1 sets
     * 60000 ms with refreshing off; any other value leaves DELAY and REFRESH unchanged. This is
     * the only code that sets REFRESH, and it runs only inside a DoRefresh, so once -1 arrives
     * periodic refreshing stays off for this fragment.
     */
    private void setLiveSwitch(int live) {
        if (live == 0) {
            DELAY = 60000;
            REFRESH = true;
        }
        //Live
        if (live == 1) {
            DELAY = 10000;
            REFRESH = true;
        }
        //Demo
        if (live == -1) {
            DELAY = 60000;
            REFRESH = false;
        }
    }
}
