/*
 * Shows one day's baseball games in a RecyclerView, built from JSON fetched from the URL at index
 * 0 of the fragment's FRAGMENT_DATA argument array, with "&fav=" and the saved favorite team
 * appended. DoWork does a full load behind a non-cancelable progress dialog and shows its rows
 * through a new list and adapter. DoRefresh runs on a timer that onResume starts. It rebuilds the
 * rows in place while the game count equals TOTAL_ITEMS, and starts a DoWork when the count
 * changes. Both tasks write shared fields (DIA, LIGA_NAME, LIVESTATUS, TOTAL_ITEMS, INTERNET_OK,
 * EMPTY_RESPONSE) in the background, and each onPostExecute reads those fields to choose between
 * the list and the empty or no-internet view.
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

public class NewMainFragment extends Fragment {

    /**
     * Header and response values, overwritten by every parsed response; DIA is the response "date"
     * and must be dd/MM/yy for parseDateLocal to turn it into header text.
     */
    String DIA = "", LIGA = "", LIGA_NAME = "", USERAGENT = "", LANG = "";
    /**
     * Raw "live" value of the last response; setLiveSwitch maps 0, 1 and -1 to a timer delay.
     */
    int LIVESTATUS = 0;
    /**
     * Cleared by either task when the connectivity check fails or the fetch gives no body. The
     * swipe and retry handlers set it true before a new load, and so does a DoRefresh that got a
     * body.
     */
    Boolean INTERNET_OK = true;
    /**
     * Game count of the last response that held games; DoRefresh compares each new count against
     * it to decide between an in-place update and a full reload.
     */
    int TOTAL_ITEMS = 0;
    /**
     * Set by DoRefresh when the game count changed; its onPostExecute then starts a DoWork instead
     * of updating the rows. A response with total 0 leaves it at its previous value.
     */
    boolean CAMBIO = false;
    /**
     * Static, so one value is shared by every instance; DoRefresh fills it from index 1 of the
     * argument array on each run.
     */
    public static String VALUES= "";
    /**
     * Created by each DoWork.onPreExecute, which replaces the field; onDestroy dismisses whichever
     * dialog the latest DoWork made.
     */
    private ProgressDialog dialog;
    /**
     * Latest DoWork and DoRefresh, kept so onDestroy can cancel them; a cancelled AsyncTask skips
     * onPostExecute, so no view updates follow.
     */
    private AsyncTask<Void, Void, Void> task, refresh;

    SwipeRefreshLayout swipeView;
    LinearLayout emptyView;
    LottieAnimationView lottieEmptyView, lottieInternetView;
    private View emptyText;

    RecyclerView recyclerView;
    ArrayList<ModelRecyclerGames> list, newlist;
    AdapterGames adapterGames;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * timer runnable and the DoRefresh tasks it starts begin on that thread.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Milliseconds between timer refreshes. It holds 7000 until a response passes a 0, 1 or -1
     * "live" value to setLiveSwitch, so the first tick after an early onResume comes 7000 ms
     * later.
     */
    private int DELAY = 7000;
    /**
     * Recomputed by each timer tick from EMPTY_RESPONSE before it is read, so the tick decides
     * rescheduling from the last response's emptiness.
     */
    private Boolean REFRESH = true;
    /**
     * EMPTY_RESPONSE is true after a response with total 0 or a JSON error; the next timer tick
     * then stops rescheduling. ASYNC_RUNNING is raised in each task's onPreExecute and lowered in
     * some onPostExecute paths.
     */
    private Boolean EMPTY_RESPONSE = false, ASYNC_RUNNING = false;

    private CoordinatorLayout ll;
    private Activity mAct;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in ll because every later view lookup, including those inside
        // the tasks, goes through it.
        ll = (CoordinatorLayout) inflater.inflate(R.layout.list, container, false);
        return ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Every view used by the tasks is looked up once here, so the tasks may only run after
        // this method has filled these fields.
        recyclerView = ll.findViewById(R.id.recycle_view);
        emptyView = (LinearLayout) ll.findViewById(R.id.empty_view);
        swipeView = ll.findViewById(R.id.swipeContainer);
        lottieEmptyView = ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = ll.findViewById(R.id.lottie_no_internet);
        emptyText = ll.findViewById(R.id.empty_view_text);
        // Both lists start empty so the first adapter has a list to wrap before any load finishes;
        // each load later replaces them with new instances.
        list = new ArrayList<>();
        newlist = new ArrayList<>();
        //Llenando this Async Task
        task = new DoWork().execute();

        // Same view id as swipeView, so both fields refer to one SwipeRefreshLayout: the listener
        // uses this one, while the tasks toggle visibility through swipeView.
        swipeRefreshLayout = (SwipeRefreshLayout) ll.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.myAccentColor);

        // This manager lasts only until the first successful DoWork, which installs a new vertical
        // manager on every load.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The first adapter wraps the empty list; loads never add to it but set a new adapter
        // around a new list.
        adapterGames = new AdapterGames(list,getContext());
        recyclerView.setAdapter(adapterGames);

        //Listener de SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets both flags so the new load is judged only on its own response. The list
                // is cleared and the adapter notified so old rows vanish while the dialog shows.
                INTERNET_OK = true;
                EMPTY_RESPONSE = false;
                list.clear();
                adapterGames.notifyDataSetChanged();
                task = new DoWork().execute();
                // The spinner is hidden at once; the DoWork progress dialog shows the wait
                // instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //Listener del boton Reintentar
        Button reintentar = ll.findViewById(R.id.retry_button);
        // The retry button sits in the empty view, which is visible only after a failed or empty
        // load.
        reintentar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //IF INTERNET is not available, set TRUE to try again
                INTERNET_OK = true;
                // Unlike a swipe, retry keeps EMPTY_RESPONSE and the current rows. The new load
                // overwrites EMPTY_RESPONSE only when the response has total 0, fails to parse, or
                // holds at least one game.
                task = new DoWork().execute();
            }
        });
    }

    /**
     * Expects DIA as dd/MM/yy and returns it in the default locale's medium date format, or ""
     * if parsing fails. For example, "05/03/16" in an English locale gives "Mar 5, 2016". The
     * two-digit year falls in the window of 80 years before to 20 years after the current date.
     */
    private String parseDateLocal(String fecha) {
        // Uses the default locale and is lenient by default, so an out-of-range day rolls over,
        // e.g. "32/01/16" parses as 1 February 2016 instead of failing.
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yy");
        try {
            Date newDate = spf.parse(fecha);
            Log.v("Fecha1", "" + newDate);
            // The medium style follows the device's default locale, so month abbreviation,
            // punctuation and field order differ between devices.
            String LiveDateString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(newDate);
            Log.v("Fecha2", "" + LiveDateString);
            return LiveDateString;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v("Error Fecha", ""+e);
            return "";
        }
    }

    /**
     * Maps a "live" value to the timer: 0 gives 60000 ms and refreshing on, 1 gives 10000 ms and
     * on, -1 gives 60000 ms and off. Any other value changes nothing, so DELAY keeps its previous
     * value, e.g. 7000 before any mapped response.
     */
    private void setLiveSwitch(int liveStat) {
        if (liveStat == 0) {
            DELAY = 60000;
            REFRESH = true;
        }
        if (liveStat == 1) {
            DELAY = 10000;
            REFRESH = true;
        }
        if (liveStat == -1) {
            DELAY = 60000;
            REFRESH = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the webview menu but leaves only the alerts item visible; share and screenshot
        // are hidden here, not removed from the resource.
        inflater.inflate(R.menu.webview_menu, menu);
        MenuItem item = menu.findItem(R.id.share);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.alerts);
        item1.setVisible(true);
        MenuItem item2 = menu.findItem(R.id.screenshot);
        item2.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the alerts item is handled here: it opens SettingsAlertsFragment through
        // HolderActivity and consumes the event; any other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.alerts:
                HolderActivity.startActivity(getContext(), SettingsAlertsFragment.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
            // One refresh starts at once. execute() runs AsyncTasks one at a time on a shared
            // serial executor, so this refresh's background work starts only after the DoWork from
            // onViewCreated has finished its own, and TOTAL_ITEMS already holds that load's count.
            refresh = new DoRefresh().execute();
        // The runnable is stored in the field as it is posted so onPause can remove it. Each tick
        // reads DELAY when it reposts itself, so the spacing follows the last parsed response,
        // e.g. 10000 ms after a response with live 1.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // Once any response leaves EMPTY_RESPONSE true, the tick neither reposts nor
                // refreshes. The chain then stays stopped until the next onResume posts a new
                // runnable.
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
        // Removes only the pending tick. A DoRefresh already running still reaches onPostExecute
        // and updates the views.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // Loads still running when the screen goes have nothing to show their result on.
        task.cancel(true);
        // refresh stays null when onResume never ran, so it is checked before cancelling.
        if (refresh != null) {
            refresh.cancel(true);
        }
        // Not null once onViewCreated has run, because execute() calls DoWork.onPreExecute on the
        // calling thread before returning, and that method creates the dialog.
        dialog.dismiss();
        super.onDestroy();
    }


    // Refresco periódico: actualiza los partidos en su lugar o, si cambió su número, recarga con DoWork
    private class DoRefresh extends AsyncTask<Void, Void, Void> {
        /**
         * The games of this refresh, filled off the main thread; onPostExecute shows them.
         */
        private ArrayList<ModelRecyclerGames> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Raises the flag whether or not another task is running; the refresh goes ahead in
            // both cases.
            if(!ASYNC_RUNNING) {
                ASYNC_RUNNING = true;
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String fav_team = "";
            try {
                // getActivity() gives null once the fragment is detached. The empty catch then
                // leaves fav_team "", so the request goes out without the "&fav=" parameter.
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                fav_team = "&fav=" + prefs.getString("favorite_team_mlb", "");
            } catch (Exception e) {}
            // Index 0 of the argument array is the base URL. A saved favorite value v turns it
            // into base + "&fav=" + v, and an unset favorite yields base + "&fav=".
            String url_this = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + fav_team;
            Log.v("URL", String.valueOf(url_this));

            //CHEQUEAR getDataFromUrl EN HELPER
            String jsonStr = Helper.getDataFromUrl(url_this);
            // Index 1 of the same array is copied into the static VALUES on every refresh, whether
            // or not the fetch succeeded.
            VALUES = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[1];
            Log.v("VALUES PARA EL GET", String.valueOf(VALUES));

            // Connectivity is checked after the fetch. When it reports no connection, or the fetch
            // gave no body, INTERNET_OK is cleared for onPostExecute; otherwise it is set again.
            Boolean isConnected = Utilidades.isInternetAvailable();
            if (isConnected && jsonStr != null) {
                    INTERNET_OK = true;
                    try {
                        // The org.json opt getters return "", 0 or false for missing keys, so an
                        // absent "live" reads as 0 (60000 ms, refreshing on) and an absent "total"
                        // as 0, which marks the response empty.
                        JSONObject jso = new JSONObject(jsonStr);
                        DIA = jso.optString("date");
                        LIGA = jso.optString("liga");
                        LIGA_NAME = jso.optString("ligaName");
                        USERAGENT = jso.optString("ua");
                        Boolean websiteImages = jso.optBoolean("w_img");
                        Log.v("User Agent used", "" + USERAGENT);
                        LIVESTATUS = jso.optInt("live");

                        int total = jso.optInt("total");
                        Boolean series = jso.optBoolean("series");
                        LANG = jso.optString("lang");
                        //toDo: Listen on Resume

                        setLiveSwitch(LIVESTATUS);

                        // A total of 0 leaves TOTAL_ITEMS and the shown rows untouched, and
                        // onPostExecute switches to the empty view.
                        if (total == 0) {
                            EMPTY_RESPONSE = true;
                        } else {
                            JSONArray games = jso.optJSONArray("games");
                            Log.v("JSON RESPONSE", "" + games);

                            AdapterGames adapterGames = new AdapterGames(list, getContext());
                            //CHECK THIS
                            if (TOTAL_ITEMS != games.length()) {
                                // Count change, e.g. TOTAL_ITEMS 8 and a response with 9 games: no
                                // rows are built, rows stays empty, and onPostExecute hands over
                                // to a full DoWork.
                                CAMBIO = true;
                            } else {
                                CAMBIO = false;
                                if (games.length() > 0) {
                                    for (int i = 0; i < games.length(); i++) {
                                        JSONObject jsonObject = games.getJSONObject(i);
                                        String status = jsonObject.optString("status");
                                        String count = jsonObject.optString("contador");
                                        String localName = jsonObject.optString("awayName");
                                        int localScore = jsonObject.optInt("awayScore");
                                        String localSeries = jsonObject.optString("awayRecord");
                                        String visiName = jsonObject.optString("homeName");
                                        int visiScore = jsonObject.optInt("homeScore");
                                        String visiSeries = jsonObject.optString("homeRecord");
                                        // Without series data the team records become null, and
                                        // the model receives null rather than "".
                                        if (!series) {
                                            localSeries = null;
                                            visiSeries = null;
                                        }
                                        String game_date = jsonObject.optString("gameDate");
                                        int game_PK = jsonObject.optInt("gamePk");
                                        int outs = jsonObject.optInt("outs");
                                        String strikes = jsonObject.optString("strikes");
                                        String balls = jsonObject.optString("balls");
                                        String is_perfect = jsonObject.optString("is_perfect");
                                        String is_no_hit = jsonObject.optString("is_no_hit");
                                        String v_r = jsonObject.optString("razon");
                                        Boolean postponed = jsonObject.optBoolean("isPostponed");
                                        int inning = jsonObject.optInt("inning");
                                        Boolean half = jsonObject.optBoolean("arriba");
                                        String location = jsonObject.optString("serie");

                                        int bases = jsonObject.optInt("bases");
                                        String outPlayer = jsonObject.optString("pitcher1");
                                        String winPlayer = jsonObject.optString("pitcher2");
                                        String losePlayer = jsonObject.optString("pitcher3");
                                        String lanza = jsonObject.optString("lanza");
                                        String batea = jsonObject.optString("batea");
                                        String dueUp = jsonObject.optString("dueup");
                                        String bottom_line = jsonObject.optString("bottom_line");
                                        String abrAway = jsonObject.optString("abrAway");
                                        String abrHome = jsonObject.optString("abrHome");
                                        String abstractGameState = jsonObject.optString("abstractGameState");
                                        String imgAway = jsonObject.optString("imgAway");
                                        String imgHome = jsonObject.optString("imgHome");
                                        String mlb_team_id_home = jsonObject.optString("internal_id_home");
                                        String mlb_team_id_away = jsonObject.optString("internal_id_away");
                                        Boolean clickable = jsonObject.optBoolean("clickable");

                                        //Exception Nombre de Equipos MLB
                                        String newAway = localName.replace("Chi White Sox", "White Sox");
                                        // Plain substring replacement on both names: a name
                                        // holding "Chi White Sox" or "Chi Cubs" is shortened, any
                                        // other name passes through unchanged. The shortened name
                                        // is also the key for the logo lookup below.
                                        String newHome = visiName.replace("Chi White Sox", "White Sox");
                                        String newAway2 = newAway.replace("Chi Cubs", "Cubs");
                                        String newHome2 = newHome.replace("Chi Cubs", "Cubs");
                                        //Seteando los Logos
                                        String logoLocal = Utilidades.getLogo(newAway2);
                                        // Logos are looked up from the shortened names, so a
                                        // lookup keyed on the long form would not match these two
                                        // teams.
                                        String logoVisi = Utilidades.getLogo(newHome2);

                                        //Creando el model
                                        ModelRecyclerGames post = new ModelRecyclerGames(newAway2, localScore, newHome2, visiScore, status, game_date, game_PK, bottom_line,
                                                logoLocal, logoVisi, bases, outs, balls, strikes, v_r, is_perfect, is_no_hit, inning, half, location, outPlayer, winPlayer, losePlayer, lanza, batea, dueUp,
                                                localSeries, visiSeries, abrAway, abrHome, abstractGameState, imgAway, imgHome, mlb_team_id_away, mlb_team_id_home, websiteImages, clickable, postponed);
                                        // Game i takes the place of row i of the shown list.
                                        rows.add(post);
                                    }
                                    //NEW RESPONSE == OK
                                    EMPTY_RESPONSE = false;
                                    // The count equals TOTAL_ITEMS on this branch, so it stays the
                                    // same and only EMPTY_RESPONSE changes.
                                    TOTAL_ITEMS = games.length();
                                }
                            }
                        }
                    } catch (final JSONException e) {
                        // A parse error marks the response empty, which shows the empty view now
                        // and stops the timer at its next tick.
                        Log.e("Error", "Json parsing error: " + e.getMessage());
                        Log.e("Error:","Respuesta es nula");
                        EMPTY_RESPONSE = true;
                    }
            } else {
                Log.v("Error:", "No hay conexión a Internet");
                // No connection or no body: the rows stay as they were and onPostExecute shows the
                // empty view. It leaves the no-internet and empty animations as the last DoWork
                // set them.
                INTERNET_OK = false;
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A count change delegates to DoWork. Its onPreExecute runs during execute() and
            // raises ASYNC_RUNNING, then the next line lowers it again, so the flag is false while
            // that load runs.
            if(CAMBIO) {
                task = new DoWork().execute();
                ASYNC_RUNNING = false;
            } else {
                if (INTERNET_OK && !EMPTY_RESPONSE){
                    //Updating parsed JSON data into RecyclerView
                    emptyView.setVisibility(View.GONE);
                    swipeView.setVisibility(View.VISIBLE);
                    TextView fechaTope2  = ll.findViewById(R.id.fecha_tope);
                    // Only a non-empty date updates the header; otherwise the text from the
                    // previous load stays.
                    if(DIA != null && !DIA.equals("")) {
                        String parsed = parseDateLocal(DIA);
                        // Dots are dropped and letters uppercased with the root locale, e.g. "Mar.
                        // 5, 2016" becomes "MAR 5, 2016", whatever the device language.
                        String initialMessage = parsed.replace(".", "");
                        String anotherMessage = initialMessage.toUpperCase(Locale.ROOT);
                        fechaTope2.setText(anotherMessage);
                    }
                    TextView ligaTope2 = ll.findViewById(R.id.liga_tope);
                    ligaTope2.setText(LIGA_NAME);

                    // The new adapter wraps the rows of this refresh.
                    list = rows;
                    // The rows of this refresh replace the list through a new adapter, while the
                    // layout manager and its scroll position are kept.
                    adapterGames = new AdapterGames(list, getContext());
                    Parcelable recyclerViewState;
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState(); // Save state
                    recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState); // Restore state
                    adapterGames.notifyDataSetChanged();
                    recyclerView.setAdapter(adapterGames);
                } else {
                    // Only when connected is the empty animation swapped in; without a connection
                    // the views keep their current animations.
                    if (INTERNET_OK) {
                        lottieInternetView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        lottieEmptyView.setVisibility(View.VISIBLE);
                    }
                    swipeView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                ASYNC_RUNNING = false;
            }
        }


    }


    /*
     * Carga completa de los partidos, con spinner de espera.
     * Alert Dialog si no hay conexión a Internet.
     */
    private class DoWork extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // DIA and LIGA are cleared before the fetch, while LIGA_NAME is not; the failure path
            // blanks the header text itself.
            ASYNC_RUNNING = true;
            DIA = "";
            LIGA = "";
            // Each full load fills a new list, which is shown only in onPostExecute.
            newlist = new ArrayList<>();
            //Configurando el spinner de cargando...
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String fav_team = "";
            try {
                SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                fav_team = "&fav=" + prefs.getString("favorite_team_mlb", "");
            } catch (Exception e) {}
            String url_this = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + fav_team;
            Log.v("URL", String.valueOf(url_this));

            String jsonStr = Helper.getDataFromUrl(url_this);

            // This task only ever clears INTERNET_OK, so a load after a failure relies on a swipe,
            // the retry button or a successful DoRefresh to set it true again.
            Boolean isConnected = Utilidades.isInternetAvailable();
            if (isConnected && jsonStr != null) {
                try {
                    JSONObject jso = new JSONObject(jsonStr);
                    DIA = jso.optString("date");
                    LIGA = jso.optString("liga");
                    LIGA_NAME = jso.optString("ligaName");
                    Boolean websiteImages = jso.optBoolean("w_img");
                    LIVESTATUS = jso.optInt("live");
                    int total = jso.optInt("total");
                    Boolean series = jso.optBoolean("series");
                    // Unlike the other keys, "lang" is read with getString, which throws when the
                    // key is missing. Such a response goes to the catch and is treated as empty.
                    LANG = jso.getString("lang");
                    //toDo: Listen on Resume
                    setLiveSwitch(LIVESTATUS);
                    // A total of 0 leaves TOTAL_ITEMS at the earlier count, so the next refresh
                    // that has games compares against that older value.
                    if (total == 0) {
                        //CHECK THIS!
                        EMPTY_RESPONSE = true;
                    } else {
                        JSONArray games = jso.optJSONArray("games");
                        Log.v("JSON RESPONSE", "" + games);
                        // A non-zero total with an empty games array changes no flag, and newlist
                        // stays empty. If the flags still allow the list, an empty list is shown.
                        if (games.length() > 0) {
                            for (int i = 0; i < games.length(); i++) {
                                JSONObject jsonObject = games.getJSONObject(i);
                                String status = jsonObject.optString("status");
                                String count = jsonObject.optString("contador");
                                String localName = jsonObject.optString("awayName");
                                int localScore = jsonObject.optInt("awayScore");
                                String visiName = jsonObject.optString("homeName");
                                int visiScore = jsonObject.optInt("homeScore");
                                String localSeries = jsonObject.optString("awayRecord");
                                String visiSeries = jsonObject.optString("homeRecord");
                                if (!series) {
                                    localSeries = null;
                                    visiSeries = null;
                                }
                                String game_date = jsonObject.optString("gameDate");
                                int game_PK = jsonObject.optInt("gamePk");
                                int outs = jsonObject.optInt("outs");
                                String strikes = jsonObject.optString("strikes");
                                String balls = jsonObject.optString("balls");
                                String is_perfect = jsonObject.optString("is_perfect");
                                String is_no_hit = jsonObject.optString("is_no_hit");
                                String v_r = jsonObject.optString("razon");
                                Boolean postponed = jsonObject.optBoolean("isPostponed");
                                int inning = jsonObject.optInt("inning");
                                Boolean half = jsonObject.optBoolean("arriba");
                                String location = jsonObject.optString("serie");

                                int bases = jsonObject.optInt("bases");
                                String outPlayer = jsonObject.optString("pitcher1");
                                String winPlayer = jsonObject.optString("pitcher2");
                                String losePlayer = jsonObject.optString("pitcher3");
                                String lanza = jsonObject.optString("lanza");
                                String batea = jsonObject.optString("batea");
                                String dueUp = jsonObject.optString("dueup");
                                String bottom_line = jsonObject.optString("bottom_line");
                                String abrAway = jsonObject.optString("abrAway");
                                String abrHome = jsonObject.optString("abrHome");
                                String abstractGameState = jsonObject.optString("abstractGameState");
                                String imgAway = jsonObject.optString("imgAway");
                                String imgHome = jsonObject.optString("imgHome");
                                String mlb_team_id_home = jsonObject.optString("internal_id_home");
                                String mlb_team_id_away = jsonObject.optString("internal_id_away");
                                Boolean clickable = jsonObject.optBoolean("clickable");

                                //Exception Nombre de Equipos MLB
                                String newAway = localName.replace("Chi White Sox", "White Sox");
                                String newHome = visiName.replace("Chi White Sox", "White Sox");
                                String newAway2 = newAway.replace("Chi Cubs", "Cubs");
                                String newHome2 = newHome.replace("Chi Cubs", "Cubs");
                                //Seteando los Logos
                                String logoLocal = Utilidades.getLogo(newAway2);
                                String logoVisi = Utilidades.getLogo(newHome2);

                                //Creando el model
                                ModelRecyclerGames post = new ModelRecyclerGames(newAway2, localScore, newHome2, visiScore, status, game_date, game_PK, bottom_line,
                                        logoLocal, logoVisi, bases, outs, balls, strikes, v_r, is_perfect, is_no_hit, inning, half, location, outPlayer, winPlayer, losePlayer, lanza, batea, dueUp,
                                        localSeries, visiSeries, abrAway, abrHome, abstractGameState, imgAway, imgHome, mlb_team_id_away, mlb_team_id_home, websiteImages, clickable, postponed);
                                // Appends to newlist, which onPreExecute created for this load.
                                // The rows reach the screen only through the assignment in
                                // onPostExecute.
                                newlist.add(post);
                            }
                            // Sets the count that every later DoRefresh compares against to choose
                            // between an in-place update and a reload.
                            TOTAL_ITEMS = games.length();
                            EMPTY_RESPONSE = false;
                        }
                    }
                } catch (final JSONException e) {
                    Log.e("Error", "Json parsing error: " + e.getMessage());
                    Log.e("Error:","Respuesta es nula");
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
            // Guarded because onDestroy may already have dismissed the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Connected and non-empty: the list and header are shown, and the empty view is
            // hidden.
            if (INTERNET_OK && !EMPTY_RESPONSE){
                //Updating parsed JSON data into RecyclerView
                emptyView.setVisibility(View.GONE);
                swipeView.setVisibility(View.VISIBLE);
                // A new layout manager on each load starts the list at its first row.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(LinearLayout.VERTICAL);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setVisibility(View.VISIBLE);

                // The loaded rows are shown through a new adapter.
                list = newlist;
                // The new adapter wraps the list filled by this load, which the swipe handler can
                // later clear.
                adapterGames = new AdapterGames(list, getContext());
                recyclerView.setAdapter(adapterGames);

                TextView fechaTope  = ll.findViewById(R.id.fecha_tope);
                // parsed is "" when DIA does not match dd/MM/yy. The else branch then passes it,
                // which leaves the TextView empty.
                String parsed = parseDateLocal(DIA);
                if(parsed != null && parsed.length()>0) {
                    String initialMessage = parsed.replace(".", "");
                    String anotherMessage = initialMessage.toUpperCase(Locale.ROOT);
                    fechaTope.setText(anotherMessage);
                } else {
                    fechaTope.setText(parsed);
                }
                TextView ligaTope  =  ll.findViewById(R.id.liga_tope);
                ligaTope.setText(LIGA_NAME);

            } else {
                // The alert appears only for a missing connection or body, and the null listener
                // on its OK button means the button just closes it. An empty or unparsable
                // response shows the empty animation without an alert.
                if(!INTERNET_OK){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(getContext().getResources().getString(R.string.dialog_connection_description_new));
                    alertDialog.setPositiveButton(getResources().getString(R.string.ok), null);
                    alertDialog.setTitle(getResources().getString(R.string.dialog_connection_title));
                    alertDialog.show();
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
                // The date and league header are blanked, so no stale header stays above the empty
                // view.
                TextView ft  = (TextView) ll.findViewById(R.id.fecha_tope);
                ft.setText("");
                TextView lt  = (TextView) ll.findViewById(R.id.liga_tope);
                lt.setText("");
                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // Lowered only on this failure path; a successful load leaves ASYNC_RUNNING set
                // until a later refresh or reload changes it.
                ASYNC_RUNNING = false;
            }
        }
    }


}
