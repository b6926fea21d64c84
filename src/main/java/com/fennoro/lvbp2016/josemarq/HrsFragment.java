/*
 * Loads a JSON feed from the URL in the fragment arguments and shows its "hrs" entries as rows of
 * a pull-to-refresh list, or an offline or empty view instead. onViewCreated finds the views,
 * starts a DoWork task and binds AdapterHrs to list. DoWork fetches and parses on a background
 * thread into newlist and two flags, and its onPostExecute picks the view to show and copies
 * newlist into list. Swiping and the retry button reset flags and start a new DoWork. The options
 * menu shows only the alerts item, which opens SettingsAlertsFragment.
 */
package com.fennoro.lvbp2016.josemarq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.fennoro.lvbp2016.util.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HrsFragment extends Fragment {

    /**
     * Root view from onCreateView; every later view lookup and the online check in doInBackground
     * go through it.
     */
    private CoordinatorLayout ll;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    SwipeRefreshLayout swipeView;
    LottieAnimationView lottieEmptyView;
    LottieAnimationView lottieInternetView;
    private View emptyText;
    private ProgressDialog dialog;
    private AsyncTask<Void, Void, Void> task;
    /**
     * Starts true; doInBackground sets it false when offline or the fetch gave no body, and swipe
     * and retry set it true again before the next run.
     */
    Boolean INTERNET_OK = true;
    int TOTAL_ITEMS = 0;
    public static String VALUES = "";
    boolean CAMBIO = false;
    private Activity mAct;
    private SwipeRefreshLayout swipeRefreshLayout;
    AdapterHrs adapterHrs;
    /**
     * Backing list handed to the adapter; this code changes it only on the main thread, in
     * onPostExecute and the swipe handler.
     */
    ArrayList<ModelRecyclerHrs> list;
    /**
     * Staging list filled off the main thread by doInBackground and cleared in onPreExecute.
     */
    ArrayList<ModelRecyclerHrs> newlist;

    Handler handler = new Handler();
    Runnable runnable;
    private int DELAY = 7000;
    private Boolean REFRESH = true;
    /**
     * Set true when "total" is 0 or parsing fails; onPostExecute then shows the empty animation
     * instead of rows.
     */
    private Boolean EMPTY_RESPONSE = false;
    private String TITULO_VENTANA = null;
    private Boolean ASYNC_RUNNING = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ll = (CoordinatorLayout) inflater.inflate(R.layout.list_hrs, container, false);
        return ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        //INICIO de toda esta parafernalia
        recyclerView = ll.findViewById(R.id.recycle_view);
        emptyView = ll.findViewById(R.id.empty_view);
        swipeView = ll.findViewById(R.id.swipeContainer);
        lottieEmptyView = ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = ll.findViewById(R.id.lottie_no_internet);
        emptyText = ll.findViewById(R.id.empty_view_text);
        // The lists must exist before the task starts: doInBackground appends to newlist, and
        // onPostExecute moves its rows to list, the instance handed to the adapter below.
        list = new ArrayList<>();
        newlist = new ArrayList<>();
        // Starting the task before the adapter is set works because onPostExecute is posted to the
        // main thread, which is busy in this method, so it runs only after adapterHrs exists.
        task = new DoWork().execute();

        swipeRefreshLayout = ll.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.myAccentColor);
        LinearLayoutManager mlinearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mlinearLayout);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mlinearLayout.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapterHrs = new AdapterHrs(list, getContext());
        recyclerView.setAdapter(adapterHrs);

        // Pull-to-refresh clears the shown rows and reloads; the spinner is stopped at once
        // because the progress dialog from onPreExecute takes over.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                INTERNET_OK = true;
                EMPTY_RESPONSE = false;
                list.clear();
                adapterHrs.notifyDataSetChanged();
                task = new DoWork().execute();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        Button retryButton = ll.findViewById(R.id.retry_button);
        // Retry only resets INTERNET_OK; unlike the swipe path it leaves list and EMPTY_RESPONSE
        // as they are, so rows from onPostExecute are added to whatever list already holds.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INTERNET_OK = true;
                task = new DoWork().execute();
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource holds more items than this screen uses, so share and screenshot are
        // hidden and only alerts stays visible.
        inflater.inflate(R.menu.webview_menu, menu);
        MenuItem nuevoitem = menu.findItem(R.id.share);
        nuevoitem.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.alerts);
        item2.setVisible(true);
        MenuItem item3 = menu.findItem(R.id.screenshot);
        item3.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.alerts) {
            HolderActivity.startActivity(getContext(), SettingsAlertsFragment.class);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * doInBackground runs off the main thread and fills newlist and the flags. onPostExecute reads
     * them on the main thread, after doInBackground has finished.
     */
    private class DoWork extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ASYNC_RUNNING = true;
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            // Clearing here, on the main thread before doInBackground starts, keeps a later run
            // from adding to the rows of an earlier one.
            newlist.clear();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Precondition: the arguments hold a string array under MainActivity.FRAGMENT_DATA
            // whose first element is the feed URL; a missing or empty array throws here.
            String[] usedURL = getArguments().getStringArray(MainActivity.FRAGMENT_DATA);
            JSONObject jsonObj;
            String url = usedURL[0];
            Log.v("URL", String.valueOf(url));
            // The fetch runs before the online check, and its result is used only when that check
            // also passes.
            String jsonStr = Helper.getDataFromUrl(url);

            // No connection, or no body from the fetch above, is the offline state.
            if (Helper.isOnline(ll.getContext()) && jsonStr != null) {
                try {
                    jsonObj = new JSONObject(jsonStr);
                    // getInt throws JSONException when "total" is missing or not a number, which
                    // lands in the catch below and counts as empty.
                    int totaljuegos = jsonObj.getInt("total");
                    String inc_img = jsonObj.optString("inc_img");

                    // "total" only decides between empty and not; the row count comes from the
                    // array. For example, total 5 with 3 entries gives 3 rows, while total 0 gives
                    // the empty view without reading "hrs".
                    if (totaljuegos != 0) {
                        JSONArray games = jsonObj.getJSONArray("hrs");
                        Log.v("JSON RESPONSE", String.valueOf(games));

                        // An empty "hrs" array with a nonzero total leaves both flags as they
                        // were, so onPostExecute takes the rows path with nothing to add.
                        if (games.length() > 0) {

                            // looping through all entries
                            for (int i = 0; i < games.length(); i++) {
                                JSONObject c = games.getJSONObject(i);
                                // optInt and optString don't throw: a missing key gives 0 or the
                                // empty string, so an incomplete entry still becomes a row.
                                int pk = c.optInt("gamePk");
                                String nombre = c.optString("name");
                                String date = c.optString("date");
                                String person = c.optString("person");
                                String distancia = c.optString("distancia");
                                String score = c.optString("score");
                                String inning = c.optString("inning");
                                String heb = c.optString("heb");
                                String hoy = c.optString("today");
                                String temporada = c.optString("temporada");
                                String avg = c.optString("avg");

                                // Arguments are positional and most are Strings, so they must
                                // follow the constructor's order, which puts avg third and inning
                                // fourth, unlike the order the values are read above.
                                ModelRecyclerHrs lista = new ModelRecyclerHrs
                                        (nombre, date, avg, inning, distancia, score, heb, pk, hoy, temporada);

                                HrsFragment.this.newlist.add(lista);
                            }
                            // Holds the count from this run only. For example, 12 entries give 12.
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
                Log.v("Error:", "No hay conexión a Internet");
                INTERNET_OK = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // If both flags are set the offline branch wins, because INTERNET_OK is tested first.
            if (!INTERNET_OK || EMPTY_RESPONSE) {
                if (!INTERNET_OK) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(getContext()
                            .getResources()
                            .getString(R.string.dialog_connection_description_new));
                    // A null listener makes OK just close the alert.
                    alertDialog.setPositiveButton(getResources().getString(R.string.ok), null);
                    alertDialog.setTitle(getResources().getString(R.string.dialog_connection_title));
                    alertDialog.show();
                    lottieInternetView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    lottieEmptyView.setVisibility(View.GONE);
                } else {
                    lottieInternetView.setVisibility(View.GONE);
                    lottieEmptyView.setVisibility(View.VISIBLE);
                }
                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                swipeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ASYNC_RUNNING = false;
            } else {

                swipeView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Appends rather than replaces; only the swipe path clears list before a run.
                list.addAll(newlist);
                adapterHrs.notifyDataSetChanged();
                LinearLayoutManager mlinearLayout = new LinearLayoutManager(getContext());
                mlinearLayout.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(mlinearLayout);
                recyclerView.setVisibility(View.VISIBLE);
                if (TITULO_VENTANA != null) {
                    getActivity().setTitle(TITULO_VENTANA);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Puts back the app name as the activity title when this screen goes.
        getActivity().setTitle(R.string.app_name);
        // A load still running when the screen goes has nothing to show its result on.
        task.cancel(true);
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
