/*
 * Shows a list of rows fetched as JSON from the URL in the fragment's arguments, with banner ads
 * placed between them. onViewCreated starts a DoWork task: its doInBackground parses the reply
 * into ModelHrAds rows and sets the INTERNET_OK and EMPTY_RESPONSE flags. Its onPostExecute then
 * runs on the main thread, fills listItems, inserts and loads AdViews, and shows the list, an
 * empty view or a no-connection view. listItems is the same list the adapter holds, mixing rows
 * and AdViews, so changes to it are followed by notifyDataSetChanged. The activity-level banners
 * are hidden while the fragment is shown, and onDestroy shows one of them again.
 */
package com.fennoro.lvbp2016.josemarq.hrads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fennoro.lvbp2016.util.Helper;
import com.fennoro.lvbp2016.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHrAdsFragment extends Fragment {

    /**
     * Index of the first ad. With ITEMS_PER_AD of 5, ads land at indices 2, 7, 12 and so on, with
     * four rows between ads because each insertion shifts the rest down by one.
     */
    public static final int FIRST_AD = 2;
    public static final int ITEMS_PER_AD = 5;
    String adSize = MainActivity.ADMOB_INTERLINE_ADSIZE;
    private RecyclerView recyclerView;
    private String JSON = "";
    private String AD_UNIT_ID;
    private String TITULO = "";
    private Boolean SHOWTITLE = false;
    SwipeRefreshLayout swipeView;
    private View emptyText;
    LinearLayout emptyView;
    /**
     * Set false by doInBackground when offline or when the fetch gives no body, and reset to true
     * on each pull-to-refresh.
     */
    Boolean INTERNET_OK = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Count of rows in the last parsed "hrs" array, not counting ads.
     */
    int TOTAL_ITEMS = 0;
    private ProgressDialog dialog;
    private AsyncTask<Void, Void, Void> task;
    private int DELAY = 7000;
    /**
     * EMPTY_RESPONSE is set when "total" is 0 or parsing fails; onPostExecute shows the list only
     * when INTERNET_OK is true and this is false.
     */
    private Boolean REFRESH = true, EMPTY_RESPONSE = false;
    private String TITULO_VENTANA = null;
    LottieAnimationView lottieInternetView;
    LottieAnimationView lottieEmptyView;
    private Boolean ASYNC_RUNNING = false;
    /**
     * onViewCreated replaces this from preferences before any ad is built, so this initial value
     * is not the one addBannerAds sees.
     */
    private String AD_UNIT_SIZE = MainActivity.ADMOB_INTERLINE_ADSIZE;
    private CoordinatorLayout ll;
    /**
     * Passed by reference to AdapterHrAds and holds ModelHrAds rows and AdView items mixed; it is
     * read and changed only on the main thread.
     */
    private List<Object> listItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hides the activity's own banner views while this list shows its in-line ads.
        if (getActivity().findViewById(R.id.adView) != null) {

            getActivity().findViewById(R.id.adView).setVisibility(View.GONE);
        }
        if (getActivity().findViewById(R.id.adMobView) != null) {

            getActivity().findViewById(R.id.adMobView).setVisibility(View.GONE);
        }


        if (getActivity().findViewById(R.id.banner_container) != null) {

            getActivity().findViewById(R.id.banner_container).setVisibility(View.GONE);
        }

        ll = (CoordinatorLayout) inflater.inflate(R.layout.recycle_example_ads, container, false);
        return ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);


        // ll is the root inflated in onCreateView, so the child views are looked up from it.
        recyclerView = (RecyclerView) ll.findViewById(R.id.recycler_view);
        swipeView = ll.findViewById(R.id.swipeContainer);
        emptyText = ll.findViewById(R.id.empty_view_text);
        emptyView = ll.findViewById(R.id.empty_view);
        lottieEmptyView = ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = ll.findViewById(R.id.lottie_no_internet);
        swipeRefreshLayout = ll.findViewById(R.id.swipeContainer);
        SharedPreferences prefs;
        prefs = getActivity().getSharedPreferences(
                "myprefs", Context.MODE_PRIVATE);

        // The ad unit id comes from stored preferences and falls back to the banner id resource
        // when that key is absent.
        AD_UNIT_ID = prefs.getString("admob_recycleview_remote", getResources().getString(R.string.admob_banner_id));
        AD_UNIT_SIZE = prefs.getString("admob_adsize_remote", "ADAPTATIVE"); // Por defecto Adaptativo.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The task starts before the adapter is set on the next lines. That order works because
        // onPostExecute is posted to the main thread and cannot run until onViewCreated returns.
        task = new JsonHrAdsFragment.DoWork().execute();


        AdapterHrAds adapter = new AdapterHrAds(getContext(), listItems);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh resets both status flags and empties the list before starting a new
        // load, so an earlier failure does not decide the new result. The spinner stops at once
        // because the progress dialog takes over.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                INTERNET_OK = true;
                EMPTY_RESPONSE = false;
                listItems.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                task = new JsonHrAdsFragment.DoWork().execute();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

        // Each AdView in the list gets the fragment's resume and pause, so its ad stops and
        // restarts with the screen.
        for (Object item : listItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (Object item : listItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running when the screen goes has nothing to show its result on.
        task.cancel(true);
        dialog.dismiss();
        // Puts back the app title and one activity banner: banner_container when the
        // "use_facebook" preference is true, otherwise adMobView.
        getActivity().setTitle(getResources().getString(R.string.app_name));
        SharedPreferences prefs = this.getContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        boolean fb_on = prefs.getBoolean("use_facebook", false);
        Log.v("Triggering Facebook HRADS Back: ", "OK" + fb_on);
        if (fb_on) {
            if (getActivity().findViewById(R.id.banner_container) != null) {

                getActivity().findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        } else {
            getActivity().findViewById(R.id.adView);
            if (getActivity().findViewById(R.id.adMobView) != null) {

                getActivity().findViewById(R.id.adMobView).setVisibility(View.VISIBLE);
            }
        }
        // Releases each in-list AdView as the fragment goes.
        for (Object item : listItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
    }

    /**
     * Inserts an unloaded AdView at FIRST_AD and then every ITEMS_PER_AD positions, measuring
     * positions in the list as it grows. For 12 rows: i=2 inserts (size 13), i=7 inserts (14),
     * i=12 inserts (15), and i=17 > 15 stops, so ads sit at 2, 7 and 12. A list of fewer than 2
     * items gets no ad, and the <= lets an ad go at the very end.
     */
    private void addBannerAds() {

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = FIRST_AD; i <= listItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new AdView(getContext());
            // The size name picks a fixed AdSize or one of the three adaptive helpers below; any
            // other string gets BANNER.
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
     * Sets up and loads the ads.
     */
    private void loadBannerAds() {
        loadBannerAd(FIRST_AD);
    }

    /**
     * Loads the banner ads in the items list.
     */
    private void loadBannerAd(final int index) {

        if (index >= listItems.size()) {
            return;
        }

        Object item = listItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad"
                    + " ad.");
        }

        final AdView adView = (AdView) item;


        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again for the
                // next banner ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The previous banner ad failed to load. Call this method again to load the
                // next ad in the items list.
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

    /**
     * Width in dp is pixel width divided by density, cut to an int. For example, 1080 px at
     * density 2.625 gives 411 dp, which is passed in for an anchored adaptive banner in the
     * current orientation.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Uses the same dp width as getAdSize, but asks for an inline adaptive banner for the current
     * orientation.
     */
    private AdSize getAdSizeInline() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getActivity(), adWidth);

    }

    /**
     * Uses the same dp width with a maximum ad height of 180 dp.
     */
    private AdSize getAdSizeInline320() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 180);

    }

    /**
     * Runs one load: onPreExecute and onPostExecute run on the main thread around the fetch and
     * parse in doInBackground. It writes the outer flags and title fields that onPostExecute then
     * reads.
     */
    private class DoWork extends AsyncTask<Void, Void, Void> {

        /**
         * The rows that doInBackground loads, or null when it loads none; onPostExecute puts them
         * in listItems on the main thread.
         */
        private List<Object> rows;

        /**
         * The dialog is not cancelable, so the user waits until onPostExecute or onDestroy
         * dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            dialog.setCancelable(false);

            dialog.show();
        }

        protected Void doInBackground(Void... arg0) {

            // The first string of the FRAGMENT_DATA argument array is the feed URL.
            String[] parametros = getArguments().getStringArray(MainActivity.FRAGMENT_DATA);

            String url = parametros[0];
            android.util.Log.v("URL", url);
            String jsonStr = Helper.getDataFromUrl(url);
            // The fetch runs before the online check. Either no connection or a null body sends
            // control to the offline branch.
            if (Helper.isOnline(ll.getContext()) && jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // "total" is required. If it is missing or not an int, getInt throws, and the
                    // catch block marks the response empty.
                    int total = jsonObj.getInt("total");
                    String inc_image = jsonObj.optString("inc_img");
                    // These keys are optional: "title" defaults to false and "titleText" to an
                    // empty string when absent.
                    SHOWTITLE = jsonObj.optBoolean("title");
                    TITULO = jsonObj.optString("titleText");


                    // A total of 0 skips the array and marks the response empty. Any other value
                    // reads "hrs", even if it differs from the array length.
                    if (total != 0) {
                        rows = new ArrayList<>();
                        // rows already exists before this call, so a missing "hrs" still leaves an
                        // empty non-null list. onPostExecute then clears listItems and, with
                        // EMPTY_RESPONSE set by the catch, shows the empty view.
                        JSONArray resultado = jsonObj.getJSONArray("hrs");
                        android.util.Log.v("JSON RESPONSE", resultado + "");

                        // Get first level items Article
                        if (resultado.length() > 0) {
                            for (int i2 = 0; i2 < resultado.length(); i2++) {
                                JSONObject articulo = resultado.getJSONObject(i2);
                                // Missing keys give 0 for gamePk and empty strings for the text
                                // fields.
                                int gamePk = articulo.optInt("gamePk");

                                String nombre = articulo.optString("name");
                                String date = articulo.optString("date");
                                String person = articulo.optString("person");
                                String jugada = articulo.optString("distancia");
                                String score = articulo.optString("score");
                                String inning = articulo.optString("inning");
                                String heb = articulo.optString("heb");
                                String today = articulo.optString("today");
                                String temporada = articulo.optString("temporada");
                                String avg = articulo.optString("avg");
                                String equipo = articulo.optString("equipo");
                                // The constructor is positional: avg goes third, the "distancia"
                                // value fifth and gamePk eighth, matching ModelHrAds's parameter
                                // order.
                                ModelHrAds ser= new ModelHrAds(nombre,date,avg,inning,jugada,score,heb, gamePk,today,temporada,equipo);



                                rows.add(ser);

                            }

                            TOTAL_ITEMS = resultado.length();

                            EMPTY_RESPONSE = false;
                        }
                    } else {
                        EMPTY_RESPONSE = true;

                    }

                } catch (final JSONException e) {
                    android.util.Log.e("Error", "Json parsing error: " + e.getMessage());
                    // A parse failure counts as an empty response.
                    android.util.Log.e("Error:", "Respuesta es nula");

                    EMPTY_RESPONSE = true;

                }
            } else {
                android.util.Log.v("Error:", "No hay conexión a Internet");

                // Offline, or no body from the fetch, leaves listItems and EMPTY_RESPONSE as they
                // were, so only the no-connection branch in onPostExecute changes.
                INTERNET_OK = false;
            }


            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // rows is null when nothing was parsed, so the list keeps what it had, which after a
            // refresh is nothing.
            if (rows != null) {
                listItems.clear();
                listItems.addAll(rows);
            }
            // Ads are inserted after the rows are in place and loading starts at FIRST_AD; the
            // adapter is then told once about the whole change.
            addBannerAds();
            loadBannerAds();
            recyclerView.getAdapter().notifyDataSetChanged();

            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            // The layout manager is set again, and the title bar is shown only when the "title"
            // key was true.
            if (INTERNET_OK == true && EMPTY_RESPONSE == false) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                if (SHOWTITLE == true) {

                    LinearLayout layoutTop = ll.findViewById(R.id.LayoutTop);
                    TextView titulo = ll.findViewById(R.id.titulo_tope);
                    titulo.setText(TITULO);
                    layoutTop.setVisibility(View.VISIBLE);
                }
            } else {

                // Offline shows a dialog and the no-connection animation; otherwise the empty text
                // and empty animation show. Both cases replace the swipe container with the empty
                // view.
                if (INTERNET_OK == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getContext().getResources().getString(R.string.dialog_connection_description_new));
                    builder.setPositiveButton(getResources().getString(R.string.ok), null);
                    String titleBar = getResources().getString(R.string.dialog_connection_title);
                    builder.setTitle(titleBar);
                    builder.show();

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
                TextView titulo = (TextView) ll.findViewById(R.id.titulo_tope);


                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ASYNC_RUNNING = false;

            }

        }

    }
}
