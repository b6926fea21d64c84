/*
 * Shows one day's games from a JSON feed in a swipe-to-refresh RecyclerView, with AdMob banner
 * views mixed into the same list. onViewCreated starts a DoWork load, which fetches the URL passed
 * in the fragment arguments and parses each game into a ModelGamesAds off the main thread; back on
 * the main thread it puts the rows into listItems, inserts AdViews and loads them one after
 * another. While the fragment is resumed, a Handler chain starts DoRefresh every DELAY
 * milliseconds, and the live value of each response sets DELAY and whether the chain goes on. A
 * refresh with an unchanged game count swaps in a new list and adapter; a changed count clears the
 * list and falls back to DoWork. The flag fields INTERNET_OK, EMPTY_RESPONSE, CAMBIO and
 * TOTAL_ITEMS are written in a background step and read by the next main-thread step.
 */
package com.fennoro.lvbp2016.josemarq.gamesAds;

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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.fennoro.lvbp2016.util.Log;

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

public class JsonGamesFragmentAds extends Fragment {
    private String JSON = "";
    /**
     * Set to false by either task when the connectivity check fails or the fetch returns null.
     * DoWork never sets it back to true, so the retry button and the swipe listener reset it
     * before starting a new load; DoRefresh resets it on any reachable reply.
     */
    Boolean INTERNET_OK = true;
    /**
     * Game count of the last response that held at least one game, 0 at start. DoRefresh compares
     * the next count with it to choose between swapping the list in place and a full reload.
     */
    int TOTAL_ITEMS = 0;
    /**
     * Milliseconds between refresh ticks. setLiveSwitch sets it to 10000 or 60000 from each
     * response. onResume's first post uses whatever value it holds at that moment, which is 7000
     * if no response has set it yet.
     */
    private int DELAY = 7000;
    /**
     * Becomes false only after a response with live == -1. While it is false, the refresh Runnable
     * neither reposts itself nor starts DoRefresh.
     */
    private Boolean REFRESH = true;
    /**
     * Set when a response has total == 0 or fails to parse, and cleared when a response with games
     * is read or when the user swipes. While it is true the empty view is shown, and the refresh
     * chain ends at its next tick.
     */
    private Boolean EMPTY_RESPONSE = false;
    private String TITULO_VENTANA = null;
    private Boolean ASYNC_RUNNING = false;
    /**
     * Date text from the last response, read by parseDateLocal as dd/MM/yy for the header. DoWork
     * blanks it in onPreExecute before fetching.
     */
    String DIA = "";
    String LIGA = "";
    String LIGA_NAME = "";
    String USERAGENT = "";
    String LANG = "";
    /**
     * Static, so it is shared by every instance of this fragment. Only DoRefresh writes it, taking
     * entry 1 of the fragment's argument array.
     */
    public static String VALUES = "";



    int LIVESTATUS = 0;
    /**
     * DoRefresh's background step assigns it only when the response has a non-zero total, and its
     * onPostExecute reads it. On any other response it keeps the value from an earlier refresh,
     * and that older value then picks the branch.
     */
    boolean CAMBIO = false;
    private ProgressDialog dialog;
    /**
     * The last started load and the last started refresh, which onDestroy cancels. Starting a new
     * task overwrites the field without cancelling the task it held before.
     */
    private AsyncTask<Void, Void, Void> task, refresh;

    LinearLayout emptyView;
    SwipeRefreshLayout swipeView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    AdapterGamesAds adapterGamesAds;

    ArrayList<ModelRecyclerGames> list;
    ArrayList<ModelGamesAds> newlist;
    private Activity mAct;

    LottieAnimationView lottieEmptyView;
    LottieAnimationView lottieInternetView;

    private CoordinatorLayout ll;
    private View emptyText;

    //RESFRESH HANDLER
    Runnable runnable;
    /**
     * Uses the Looper of the thread that creates the fragment. onResume posts the refresh Runnable
     * here and onPause removes it.
     */
    Handler handler = new Handler();

    //ADMOB BANNERS SETTINGS
    public static final int FIRST_AD = 2;
    /**
     * FIRST_AD is the list index of the first banner, and ITEMS_PER_AD is the step between banner
     * indexes in the mixed list. With these values banners sit at 2, 12, 22 and so on, with nine
     * games between two banners. addBannerAds, addBannerAdsNew and loadBannerAd must all use the
     * same positions.
     */
    public static final int ITEMS_PER_AD = 10;

    private String AD_UNIT_ID;
    /**
     * Only a default. onViewCreated overwrites it from the stored preference before any banner is
     * built.
     */
    private String AD_UNIT_SIZE = MainActivity.ADMOB_INTERLINE_ADSIZE;

    /**
     * The rows the RecyclerView shows: ModelGamesAds games, with AdView objects at the banner
     * indexes. DoWork refills this list in place and notifies the current adapter, while a
     * successful DoRefresh points the field at a new list and sets a new adapter built from it.
     */
    private List<Object> listItems = new ArrayList<>();
    /**
     * Holds a refresh's rows while banners are inserted, then becomes listItems. After that swap
     * both fields name the same list.
     */
    private List<Object> newListItems = new ArrayList<>();
    String adSize = MainActivity.ADMOB_INTERLINE_ADSIZE;



    /**
     * Hides the activity-level banner views, each only if it is present in the activity layout,
     * while this list with its own inline banners is shown; onDestroy makes one of them visible
     * again. The inflated CoordinatorLayout is kept in ll, and every later view lookup starts from
     * it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getActivity().findViewById(R.id.adView) != null) {
            getActivity().findViewById(R.id.adView).setVisibility(View.GONE);
        }

        if (getActivity().findViewById(R.id.adMobView) != null) {
            getActivity().findViewById(R.id.adMobView).setVisibility(View.GONE);
        }

        if (getActivity().findViewById(R.id.banner_container) != null) {
            getActivity().findViewById(R.id.banner_container).setVisibility(View.GONE);
        }

        ll = (CoordinatorLayout) inflater.inflate(R.layout.list, container, false);

        return ll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) ll.findViewById(R.id.recycle_view);

        emptyView = (LinearLayout)  ll.findViewById(R.id.empty_view);
        swipeView = (SwipeRefreshLayout) ll.findViewById(R.id.swipeContainer);

        lottieEmptyView = (LottieAnimationView) ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = (LottieAnimationView) ll.findViewById(R.id.lottie_no_internet);
        emptyText = ll.findViewById(R.id.empty_view_text);

        //LOAD ADMOB SIZE & SPACE
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // The ad unit and size come from the "myprefs" file, falling back to the string resource
        // and "ADAPTATIVE". addBannerAds maps the size name to an AdSize.
        AD_UNIT_ID = preferences.getString("admob_recycleview_remote", getResources().getString(R.string.admob_banner_id));
        AD_UNIT_SIZE = preferences.getString("admob_adsize_remote", "ADAPTATIVE");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The load starts before the adapter is set below. Its onPostExecute runs later on the
        // main thread, after this method has returned, so the adapter it notifies exists by then.
        task = new DoWork().execute();

        swipeRefreshLayout = (SwipeRefreshLayout) ll.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.myAccentColor);

        // The adapter is given listItems. Later loads change that list and call
        // notifyDataSetChanged on whatever adapter the RecyclerView holds at that time.
        AdapterGamesAds adapterRecycler = new AdapterGamesAds(getContext(), listItems);
        recyclerView.setAdapter(adapterRecycler);

        // Both flags are reset because DoWork's background step never sets INTERNET_OK to true,
        // and it leaves EMPTY_RESPONSE unchanged when the games array is empty. The swipe spinner
        // is turned off right after the load starts, and DoWork's progress dialog covers the wait.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        INTERNET_OK = true;
                        EMPTY_RESPONSE = false;
                        //ANTES DE HACERLO VOLVER A CARGAR, BORRAMOS LA LISTA PARA QUE NO CARGUE UNA AL FINAL Y OTRA AL PRINCIPIO
                        listItems.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();

                        task = new DoWork().execute();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        // Retry resets only INTERNET_OK. An EMPTY_RESPONSE left over from an earlier load stays
        // until the new response changes it.
        Button buttonReload = (Button) ll.findViewById(R.id.retry_button);
        buttonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                INTERNET_OK = true;
                task = new DoWork().execute();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Banners are resumed here and paused in onPause, both by scanning listItems for AdView
        // entries.
        for (Object item : listItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }

        // The Runnable reposts itself before it starts DoRefresh, so the next tick waits for DELAY
        // as it stands now, not for the value the coming response sets. Once REFRESH is false or
        // EMPTY_RESPONSE is true at a tick, nothing is reposted, and the chain stays stopped until
        // the next onResume.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                if (REFRESH && !EMPTY_RESPONSE){
                    handler.postDelayed(runnable, DELAY);
                    refresh = new DoRefresh().execute();
                }
            }
        }, DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause all the banner ads in the ListItems.
        for (Object item : listItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        // The refresh chain stops while paused; onResume posts a new one.
        handler.removeCallbacks(runnable);
    }

    /**
     * Cancels both tasks, closes the progress dialog and sets the activity title back to the app
     * name. It then shows again the activity-level banner chosen by the "use_facebook" preference,
     * and finally destroys the inline banners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loads still running when the screen goes have nothing to show their result on.
        task.cancel(true);
        // refresh stays null until the first tick of the chain has started a DoRefresh, at least
        // DELAY milliseconds after onResume.
        if (refresh != null) {
            refresh.cancel(true);
        }
        dialog.dismiss();
        getActivity().setTitle(getResources().getString(R.string.app_name));

        SharedPreferences preferences = getContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        boolean useFacebook = preferences.getBoolean("use_facebook", false);
        Log.v("Triggering Facebook HRADS Back: ", "OK" + useFacebook);
        //Inicializar Facebook Banners o el antiguo de Admob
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
     * Inserts a new AdView at index 2, then at every tenth index, while listItems grows. The bound
     * uses the live size, which each insert raises by one, and i <= size lets a banner be appended
     * at the very end. With 25 games, banners go in at 2 (size 26), 12 (size 27) and 22 (size 28);
     * 32 > 28 stops, giving three banners. With 2 games one banner is appended after them; with 0
     * or 1 game none is added. A size name that matches no branch gives the standard BANNER size.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.

        for (int i = FIRST_AD; i <= listItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new com.google.android.gms.ads.AdView(getContext());
            if (AD_UNIT_SIZE.equals("FULL_BANNER")){
                adView.setAdSize(AdSize.FULL_BANNER);
            } else if (AD_UNIT_SIZE.equals("MEDIUM_RECTANGLE")){
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (AD_UNIT_SIZE.equals("LARGE_BANNER")){
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if (AD_UNIT_SIZE.equals("SMART_BANNER")){
                adView.setAdSize(AdSize.SMART_BANNER);
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE")){
                adView.setAdSize(getAdSize());
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE")){
                adView.setAdSize(getAdSizeInline());
            }  else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE_320")){
                adView.setAdSize(getAdSizeInline320());
            }  else {
                adView.setAdSize(AdSize.BANNER);
            }


            adView.setAdUnitId(AD_UNIT_ID);
            listItems.add(i, adView);

        }
    }

    /**
     * Uses the same placement and size rules as addBannerAds, applied to newListItems, so
     * DoRefresh can build the mixed list before it replaces listItems.
     */
    private void addBannerAdsNew() {
        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.

        for (int i = FIRST_AD; i <= newListItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new com.google.android.gms.ads.AdView(getContext());
            if (AD_UNIT_SIZE.equals("FULL_BANNER")){
                adView.setAdSize(AdSize.FULL_BANNER);
            } else if (AD_UNIT_SIZE.equals("MEDIUM_RECTANGLE")){
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (AD_UNIT_SIZE.equals("LARGE_BANNER")){
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if (AD_UNIT_SIZE.equals("SMART_BANNER")){
                adView.setAdSize(AdSize.SMART_BANNER);
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE")){
                adView.setAdSize(getAdSize());
            } else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE")){
                adView.setAdSize(getAdSizeInline());
            }  else if (AD_UNIT_SIZE.equals("ADAPTATIVE_INLINE_320")){
                adView.setAdSize(getAdSizeInline320());
            }  else {
                adView.setAdSize(AdSize.BANNER);
            }
            adView.setAdUnitId(AD_UNIT_ID);
            newListItems.add(i, adView);

        }
    }

    /**
     * Starts one chain of loads at the first banner index. Each listener moves on ten indexes
     * whether the ad loaded or failed, so a chain loads one banner at a time. Call it only after
     * the banners have been inserted into listItems.
     */
    private void loadBannerAds() {
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence.
        loadBannerAd(FIRST_AD);
    }

    /**
     * Loads the banner ads in the items list.
     */
    private void loadBannerAd(final int index) {

        // The chain ends at the first index past the end of the list, so with fewer than 3 rows
        // nothing loads. Every index it reaches must hold an AdView, which means banners must be
        // inserted with the same FIRST_AD and ITEMS_PER_AD first; anything else there throws
        // ClassCastException.
        if (index >= listItems.size()) {
            return;
        }

        Object item = listItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                android.util.Log.e("MainActivity", "The previous banner ad failed to load with error: "
                        + String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(),
                        loadAdError.getCode(), loadAdError.getMessage())
                        + ". Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The ad width is the display width in dp, truncated: 1080 px at density 2.75 gives 392.7,
        // so 392. From that width the SDK chooses an anchored adaptive size for the current
        // orientation.
        int adWidth = (int) (widthPixels / density);

        // Return the Adaptive Banner Ad Size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Uses the same dp width as getAdSize, but asks for an inline adaptive size for the current
     * orientation.
     */
    private AdSize getAdSizeInline() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the Adaptive Banner Ad Size.
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getActivity(), adWidth);
    }


    private AdSize getAdSizeInline320() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The width is computed as in getAdSize, and 180 is passed as the maximum height in dp to
        // getInlineAdaptiveBannerAdSize.
        int adHeigth = 180;
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        // Return the Adaptive Banner Ad Size.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeigth);
    }

    /**
     * Full load. It shows a blocking progress dialog and fetches and parses the feed off the main
     * thread. Then, on the main thread, it refills listItems, adds and loads banners, and switches
     * between the list and the empty or offline view. It is started by onViewCreated, the swipe
     * and retry handlers, and DoRefresh when the game count changes.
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
            ASYNC_RUNNING = true;
            DIA = "";
            LIGA = "";

            //Show a progressdialog
            dialog = new ProgressDialog(getContext());
            // The user cannot cancel the dialog. onPostExecute dismisses it, or onDestroy does if
            // the fragment goes away first.
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            //VARIABLES
            String gameStatus;
            String homeTeam;
            String awayTeam;
            String fecha;
            int homeScore;
            int awayScore;
            int pkgame;
            String abstractState;

            String awayTeam2;
            String homeTeam2;

            String homeTeamAbr;
            String awayTeamAbr;

            String logoAway;
            String logoHome;

            String bottom_line;

            String contador;
            String series;

            String homeRecord;
            String awayRecord;


            String strikes;
            int outs;
            String balls;
            String lanza;
            String batea;
            int bases;
            int inning;
            Boolean arriba;

            String pitcher1;
            String pitcher2;
            String pitcher3;

            String dueup;
            String is_perfect;
            String is_no_hit;
            String razon;

            Boolean isPostponed;

            Boolean w_img;
            Boolean clickable;

            String featuredStarterAwayId;
            String featuredStarterHomeId;


            String urlgetData;
            String fav = "";

            // A missing activity or preference must not stop the load, so any exception here is
            // swallowed and fav stays empty, leaving no fav parameter. Otherwise "&fav=" plus the
            // stored team is appended, and the team part is empty if none is stored.
            try {
                SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                fav = "&fav=" + preferences.getString("favorite_team_mlb", "");

            }catch (Exception e){
            }

            // Entry 0 of the FRAGMENT_DATA string array is the base URL, and the fav parameter is
            // appended to it.
            urlgetData = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + fav;
            android.util.Log.v("URL", String.valueOf(urlgetData));

            // The fetch runs here on the background thread. A null result takes the offline branch
            // below, just like a failed connectivity check.
            String jsonStr = Helper.getDataFromUrl(urlgetData);

            // Comprobamos si tenemos conexión a Internet, y si la petición trajo respuesta
            if (Utilidades.isInternetAvailable() && jsonStr != null) {

                // The reply is parsed only here. Any JSONException ends parsing and marks the
                // response empty. That includes a missing "lang" key, because it is read with
                // getString, unlike the optional reads around it.
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    DIA = jsonObject.optString("date");
                    LIGA = jsonObject.optString("liga");
                    LIGA_NAME = jsonObject.optString("ligaName");

                    w_img = jsonObject.optBoolean("w_img");

                    LIVESTATUS = jsonObject.optInt("live");

                    int total = jsonObject.optInt("total");
                    boolean hayseries = jsonObject.optBoolean("series");

                    LANG = jsonObject.getString("lang");

                    // setLiveSwitch runs before the games are read, so even a response with no
                    // games sets the refresh interval and decides whether the chain continues.
                    setLiveSwitch(LIVESTATUS);

                    //SI LA RESPUESTA ES DISTINTA A CERO
                    if (total != 0) {
                        // The list is replaced only when the response reports games. With total ==
                        // 0, listItems keeps whatever it held before.
                        rows = new ArrayList<>();
                        // When offline, or when parsing fails before this point, rows also stays
                        // null and the shown list is kept. An error inside the loop below leaves
                        // rows holding the games read so far.
                        JSONArray games = jsonObject.optJSONArray("games");

                        android.util.Log.v("JSON RESPONSE", ""+games);

                        // looping through All Games
                        if (games.length() > 0) {

                            // Each game becomes one ModelGamesAds, in response order. The opt
                            // reads give 0, false or an empty string for missing keys, so an
                            // incomplete game still produces a row.
                            for (int i = 0; i < games.length(); i++) {
                                JSONObject c = games.getJSONObject(i);

                                gameStatus = c.optString("status");

                                contador = c.optString("contador");
                                awayTeam = c.optString("awayName");
                                awayScore = c.optInt("awayScore");
                                awayRecord = c.optString("awayRecord");
                                homeTeam = c.optString("homeName");
                                homeScore = c.optInt("homeScore");
                                homeRecord = c.optString("homeRecord");

                                // Without the response-level "series" flag, both team records are
                                // set to null for every game, whatever the game object holds.
                                if (!hayseries) {
                                    awayRecord = null;
                                    homeRecord = null;
                                }

                                fecha = c.optString("gameDate");
                                pkgame = c.optInt("gamePk");
                                outs = c.optInt("outs");
                                strikes = c.optString("strikes");
                                balls = c.optString("balls");

                                is_perfect = c.optString("is_perfect");
                                is_no_hit = c.optString("is_no_hit");
                                razon = c.optString("razon");

                                isPostponed = c.optBoolean("isPostponed");

                                inning = c.optInt("inning");
                                arriba = c.optBoolean("arriba");

                                series = c.optString("serie");
                                bases = c.optInt("bases");

                                pitcher1 = c.optString("pitcher1");
                                pitcher2 = c.optString("pitcher2");
                                pitcher3 = c.optString("pitcher3");

                                lanza = c.optString("lanza");
                                batea = c.optString("batea");
                                dueup = c.optString("dueup");

                                bottom_line = c.optString("bottom_line");

                                awayTeamAbr = c.optString("abrAway");
                                homeTeamAbr = c.optString("abrHome");

                                abstractState = c.optString("abstractGameState");

                                //LOS DATOS NUEVOS PARA LAS IMAGENES
                                logoAway = c.optString("imgAway");
                                logoHome = c.optString("imgHome");

                                //GUARDAMOS EL ID INTERNO DEL EQUIPO PARA LA IMAGEN
                                featuredStarterAwayId = c.optString("internal_id_away");
                                featuredStarterHomeId = c.optString("internal_id_home");

                                //SE PUEDE HACER CLICK O NO EN EL ITEM
                                clickable = c.optBoolean("clickable");

                                //AJUSTAMOS LOS EQUIPO CUBS Y WHITE SOX-
                                awayTeam = awayTeam.replace("Chi White Sox", "White Sox");
                                homeTeam = homeTeam.replace("Chi White Sox", "White Sox");
                                awayTeam = awayTeam.replace("Chi Cubs", "Cubs");
                                homeTeam = homeTeam.replace("Chi Cubs", "Cubs");

                                // getLogo receives the names after the two replacements above, so
                                // it looks up the shortened forms.
                                awayTeam2 = Utilidades.getLogo(awayTeam);
                                homeTeam2 = Utilidades.getLogo(homeTeam);

                                rows.add(new ModelGamesAds(awayTeam, awayScore, homeTeam, homeScore, gameStatus, fecha, pkgame,
                                        bottom_line, awayTeam2, homeTeam2, bases, outs, balls, strikes, razon, is_perfect,
                                        is_no_hit, inning, arriba, series, pitcher1, pitcher2, pitcher3, lanza, batea,
                                        dueup, awayRecord, homeRecord, awayTeamAbr, homeTeamAbr, abstractState,
                                        logoAway, logoHome, featuredStarterAwayId, featuredStarterHomeId, w_img, clickable, isPostponed));
                            }

                            // Set only when the array has at least one game. An empty array leaves
                            // both TOTAL_ITEMS and EMPTY_RESPONSE as they were, and rows is then
                            // an empty list, which clears the shown list.
                            TOTAL_ITEMS = games.length();
                            EMPTY_RESPONSE = false;
                        }

                    } else {
                        EMPTY_RESPONSE = true;
                    }
                } catch (final JSONException e) {
                    android.util.Log.e("Error", "Json parsing error: " + e.getMessage());

                    android.util.Log.e("Error:", "Respuesta es nula");
                    EMPTY_RESPONSE = true;

                }
            } else {
                //No hay internet
                android.util.Log.v("Error:", "No hay conexión a Internet");

                // Only INTERNET_OK changes here; EMPTY_RESPONSE keeps its last value.
                INTERNET_OK = false;
            }

            return null;
        }

        /**
         * Runs on the main thread. Banners are added and loaded on every call, into listItems as
         * it stands at that point. With INTERNET_OK true and EMPTY_RESPONSE false, the list is
         * shown with the date and league header. Otherwise the empty view is shown and the header
         * is cleared, with an alert and the offline animation when there was no connection.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (rows != null) {
                listItems.clear();
                listItems.addAll(rows);
            }
            addBannerAds();
            loadBannerAds();
            // Notifies the adapter the RecyclerView currently holds. After a DoRefresh swap, that
            // adapter was built on the list that listItems now names.
            recyclerView.getAdapter().notifyDataSetChanged();

            if (dialog.isShowing()) dialog.dismiss();

            if (INTERNET_OK && !EMPTY_RESPONSE) {
                emptyView.setVisibility(View.GONE);
                swipeView.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setVisibility(View.VISIBLE);

                TextView dateTV = ll.findViewById(R.id.titulo_tope);
                // parseDateLocal gives "" for a date it cannot read. Periods are then removed and
                // the text is upper-cased with Locale.ROOT; for example "Mar 5, 2024" becomes "MAR
                // 5, 2024".
                dateTV.setText(parseDateLocal(DIA).replace(".", "").toUpperCase(Locale.ROOT));

                TextView ligaTV = ll.findViewById(R.id.liga_tope);
                ligaTV.setText(LIGA_NAME);

            } else {

                // The alert is shown only in the offline case. An empty response shows the empty
                // animation and text without an alert.
                if (!INTERNET_OK){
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

                //DELETE ACTION BAR & FOOTER
                TextView dateTV = ll.findViewById(R.id.titulo_tope);
                dateTV.setText("");

                TextView ligaTV = ll.findViewById(R.id.liga_tope);
                ligaTV.setText("");

                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                ASYNC_RUNNING = false;
            }
        }
    }

    /**
     * Periodic refresh started by the Handler chain; it shows no dialog. Its background step
     * builds rows without touching the shown list. onPostExecute then swaps the rows in, shows the
     * empty view, or clears the list and starts DoWork when the game count changed.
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
            if (!ASYNC_RUNNING){
            ASYNC_RUNNING = true;
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            //VARIABLES
            String urlgetData;
            String gameStatus;
            String homeTeam;
            String awayTeam;
            String fecha;
            int homeScore;
            int awayScore;
            int pkgame;
            String abstractState;

            String awayTeam2;
            String homeTeam2;

            String homeTeamAbr;
            String awayTeamAbr;

            String logoAway;
            String logoHome;

            String bottom_line;

            String contador;
            String series;

            String homeRecord;
            String awayRecord;

            String strikes;
            int outs;
            String balls;
            String lanza;
            String batea;
            int bases;
            int inning;
            Boolean arriba;

            String pitcher1;
            String pitcher2;
            String pitcher3;

            String dueup;
            String is_perfect;
            String is_no_hit;
            String razon;
            Boolean isPostponed;

            String featuredStarterAwayId;
            String featuredStarterHomeId;

            Boolean w_img;
            Boolean clickable;

            String fav = "";

            try {
                SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                fav = "&fav=" + preferences.getString("favorite_team_mlb", "");

            }catch (Exception e){
            }

            urlgetData = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0] + fav;
            android.util.Log.v("URL", String.valueOf(urlgetData));

            String jsonStr = Helper.getDataFromUrl(urlgetData);
            // VALUES takes entry 1 of the argument array on each refresh. DoWork does not set it,
            // so it holds its initial empty value until the first refresh.
            VALUES = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[1];
            android.util.Log.v("VALUES PARA EL GET", String.valueOf(VALUES));

            // Comprobamos si tenemos conexión a Internet, y si la petición trajo respuesta
            if (Utilidades.isInternetAvailable() && jsonStr != null) {
                // Unlike DoWork, a reachable reply sets INTERNET_OK back to true here, so the
                // refresh path recovers by itself from an earlier offline state.
                INTERNET_OK = true;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    DIA = jsonObject.optString("date");
                    LIGA = jsonObject.optString("liga");
                    LIGA_NAME = jsonObject.optString("ligaName");

                    USERAGENT= jsonObject.optString("ua");

                    w_img = jsonObject.optBoolean("w_img");

                    android.util.Log.v("User Agent used" ,"" + USERAGENT);

                    LIVESTATUS = jsonObject.optInt("live");

                    int total = jsonObject.optInt("total");

                    //INFO PARA EL JSON DE MLB-IL MANEJO DE SERIES
                    boolean hayseries = jsonObject.optBoolean("series");

                    // "lang" is optional here, whereas in DoWork a missing "lang" fails the parse.
                    LANG = jsonObject.optString("lang");

                    setLiveSwitch(LIVESTATUS);

                    //SI LA RESPUESTA ES DISTINTA A CERO
                    if (total != 0) {

                        // A new list each time, so the shown one is never changed here.
                        rows = new ArrayList<>();
                        // rows is created before the count check. When the count changed it
                        // therefore stays an empty list, and onPostExecute takes the CAMBIO branch
                        // and never uses it.
                        JSONArray games = jsonObject.optJSONArray("games");

                        android.util.Log.v("JSON RESPONSE", ""+games);

                        //MANEJO DEL CONTADOR
                        //SI HAY DISTINTA CANTIDAD DE PARTIDOS, MATO LA LISTA PARA RECARGARLA ENTERA
                        if (TOTAL_ITEMS != games.length()) {

                            // A different game count means positions can no longer be updated in
                            // place. CAMBIO makes onPostExecute drop the shown list and start a
                            // full DoWork reload. TOTAL_ITEMS is only set when a response has at
                            // least one game, so it is still 0 before the first non-empty load.
                            //Forzamos el cambio
                            CAMBIO = true;

                        } else {
                            // Same count: rows is built item by item and swapped in on the UI
                            // thread as newListItems. listItems keeps showing the old data until
                            // then.
                            CAMBIO = false;

                            // looping through All Games
                            if (games.length() > 0) {

                                // Each game is read with the same keys and constructor arguments
                                // as in DoWork. Only a non-empty array is parsed. Before the first
                                // non-empty load, TOTAL_ITEMS is 0, so a response with a non-zero
                                // total but no games matches the count; rows then stays empty, the
                                // flags are unchanged, and onPostExecute swaps in an empty list.
                                for (int i = 0; i < games.length(); i++) {
                                    JSONObject c = games.getJSONObject(i);

                                    gameStatus = c.optString("status");

                                    contador = c.optString("contador");
                                    awayTeam = c.optString("awayName");
                                    awayScore = c.optInt("awayScore");
                                    homeScore = c.optInt("homeScore");
                                    awayRecord = c.optString("awayRecord");
                                    homeTeam = c.optString("homeName");
                                    homeRecord = c.optString("homeRecord");

                                    if (!hayseries) {
                                        awayRecord = null;
                                        homeRecord = null;
                                    }

                                    fecha = c.optString("gameDate");
                                    pkgame = c.optInt("gamePk");
                                    outs = c.optInt("outs");
                                    strikes = c.optString("strikes");
                                    balls = c.optString("balls");
                                    is_perfect = c.optString("is_perfect");
                                    is_no_hit = c.optString("is_no_hit");
                                    razon = c.optString("razon");

                                    isPostponed = c.optBoolean("isPostponed");

                                    inning = c.optInt("inning");
                                    arriba = c.optBoolean("arriba");

                                    series = c.optString("serie");
                                    bases = c.optInt("bases");

                                    pitcher1 = c.optString("pitcher1");
                                    pitcher2 = c.optString("pitcher2");
                                    pitcher3 = c.optString("pitcher3");

                                    lanza = c.optString("lanza");
                                    batea = c.optString("batea");
                                    dueup = c.optString("dueup");

                                    bottom_line = c.optString("bottom_line");

                                    //ABBREVIATIONS PARA LOS NOMBRES ABREVIADOS IN MANY LIGAS
                                    homeTeamAbr = c.optString("abrHome");
                                    awayTeamAbr = c.optString("abrAway");

                                    //VALORES EXTRAS PARA EL MANEJO DE LOS ROSTERS
                                    abstractState = c.optString("abstractGameState");

                                    //LOS DATOS NUEVOS PARA LAS IMAGENES
                                    logoAway = c.optString("imgAway");
                                    logoHome = c.optString("imgHome");

                                    //GUARDAMOS EL ID INTERNO DEL EQUIPO PARA LA IMAGEN
                                    featuredStarterAwayId = c.optString("internal_id_away");
                                    featuredStarterHomeId = c.optString("internal_id_home");

                                    clickable = c.optBoolean("clickable");

                                    //AJUSTAMOS LOS EQUIPO CUBS Y WHITE SOX-
                                    awayTeam = awayTeam.replace("Chi White Sox", "White Sox");
                                    homeTeam = homeTeam.replace("Chi White Sox", "White Sox");
                                    awayTeam = awayTeam.replace("Chi Cubs", "Cubs");
                                    homeTeam = homeTeam.replace("Chi Cubs", "Cubs");

                                    awayTeam2 = Utilidades.getLogo(awayTeam);
                                    homeTeam2 = Utilidades.getLogo(homeTeam);

                                    //LOS SCORE LOS CAMBIO A INT PARA SI ESTÁ EN SPRING O NO TRAIGA ERROR
                                    ModelGamesAds item = new ModelGamesAds(awayTeam, awayScore, homeTeam, homeScore, gameStatus, fecha, pkgame,
                                            bottom_line, awayTeam2, homeTeam2, bases, outs, balls, strikes, razon, is_perfect,
                                            is_no_hit, inning, arriba, series, pitcher1, pitcher2, pitcher3, lanza, batea,
                                            dueup, awayRecord, homeRecord, awayTeamAbr, homeTeamAbr, abstractState,
                                            logoAway, logoHome, featuredStarterAwayId, featuredStarterHomeId, w_img, clickable, isPostponed);

                                    // Inserting at i is the same as appending, because
                                    // rows was made empty just before this loop.
                                    rows.add(i, item);

                                }

                                EMPTY_RESPONSE = false;

                                TOTAL_ITEMS = games.length();
                            }
                        }

                    } else {
                        EMPTY_RESPONSE = true;
                    }
                } catch (final JSONException e) {
                    android.util.Log.e("Error", "Json parsing error: " + e.getMessage());

                    android.util.Log.e("Error:", "Respuesta es nula");

                    EMPTY_RESPONSE = true;

                }
            } else {
                android.util.Log.v("Error:", "No hay conexión a Internet");
                // rows stays null here, and INTERNET_OK being false sends onPostExecute to the
                // empty view.
                INTERNET_OK = false;
            }
            return null;
        }

        /**
         * CAMBIO is checked before the offline and empty flags, so a true value left over from an
         * earlier refresh also triggers a full reload.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The list is emptied and the adapter notified before DoWork starts; DoWork's dialog
            // covers the reload. TOTAL_ITEMS keeps the old count until DoWork reads a response
            // with games.
            if (CAMBIO) {
                listItems.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                task = new DoWork().execute();
                ASYNC_RUNNING = false;
            } else if (!INTERNET_OK || EMPTY_RESPONSE) {

                // When offline, the animations and text are left as they were. Only an empty
                // response switches to the empty animation.
                if (INTERNET_OK) {
                    lottieInternetView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    lottieEmptyView.setVisibility(View.VISIBLE);
                }

                emptyView.setVisibility(View.VISIBLE);
                swipeView.setVisibility(View.GONE);

                ASYNC_RUNNING = false;
            } else {

                emptyView.setVisibility(View.GONE);
                swipeView.setVisibility(View.VISIBLE);
                // The replaced list's ads are destroyed, and the new list's ads loaded. The next
                // DoRefresh builds other rows.
                destroyBannerAds();
                // Reaching this branch means this refresh assigned CAMBIO false with a non-zero
                // total, so it built rows.
                newListItems = rows;
                addBannerAdsNew();
                // From here on, listItems and newListItems name the same list. loadBannerAds reads
                // listItems, so this assignment must come before the load chain starts.
                listItems = newListItems;
                loadBannerAds();
                // The RecyclerView gets a new adapter built on the swapped list, because the old
                // adapter was given the previous list object.
                AdapterGamesAds adapterRecycler = new AdapterGamesAds(getContext(), newListItems);
                Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                adapterRecycler.notifyDataSetChanged();

                recyclerView.setAdapter(adapterRecycler);

                TextView dateTV = ll.findViewById(R.id.titulo_tope);
                // An empty date keeps the header text from the previous load. DoWork, by contrast,
                // passes an empty date to parseDateLocal and blanks the header.
                if (DIA != null && !DIA.equals("")) {
                    dateTV.setText(parseDateLocal(DIA).replace(".", "").toUpperCase(Locale.ROOT));
                }

                TextView ligaTV = ll.findViewById(R.id.liga_tope);
                ligaTV.setText(LIGA_NAME);

                ASYNC_RUNNING = false;
            }
        }

    }


    /**
     * Input must match "dd/MM/yy". For example, "05/03/24" is read as 5 March 2024 and reformatted
     * in the default locale's medium style. Returns "" when the text does not parse.
     */
    private String parseDateLocal(String time){
        String outputPattern = "dd/MM/yy";
        // The format uses the default locale and lenient parsing, so an out-of-range day rolls
        // over: "31/02/24" is read as 2 March 2024.
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date2;
        String local;

        try {
            date2 = outputFormat.parse(time);
            android.util.Log.v("Fecha1",""+date2);

            // MEDIUM style in the default locale gives, for example, "Mar 5, 2024" in US English.
            // Callers then strip the periods that some locales add to abbreviated month names.
            local = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date2);
            android.util.Log.v("Fecha2",""+local);
        } catch (ParseException e) {
            e.printStackTrace();
            local = "";
            android.util.Log.v("Error Fecha",""+e);

        }
        return local;
    }

    /**
     * Maps the response's live value to the refresh settings. 0 gives 60 s with refreshing on, 1
     * gives 10 s, and -1 gives 60 s with the chain stopping at its next tick. Any other value
     * changes neither field, so the previous interval and flag stay. A missing "live" key reads as
     * 0.
     */
    private void setLiveSwitch(int livegame){

        if (livegame == 0) {
            //60 SEG DE REFRESCO PARA 0
            DELAY = 60000;
            REFRESH = true;
        }
        if (livegame == 1) {
            //10 SEG DE REFRESCO PARA 1
            DELAY = 10000;
            REFRESH = true;
        }
        if (livegame == -1) {
            //60 SEG PARA -1, SIN REFRESCO
            DELAY = 60000;
            REFRESH = false;
        }

    }

}
