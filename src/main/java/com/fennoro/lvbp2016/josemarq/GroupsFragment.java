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

/**
 * Shows a group list fetched from the JSON feed whose URL is the first entry of the FRAGMENT_DATA
 * argument. DoWork loads it, then shows either the list or an empty or offline view.
 */
public class GroupsFragment extends Fragment {

    // View Variables
    private Activity mAct;
    /**
     * The root view set in onCreateView. Every view lookup goes through it, so it must exist
     * before onViewCreated runs.
     */
    private CoordinatorLayout ll;

    private SwipeRefreshLayout swipeRefreshLayout;

    //RecyclerView
    AdapterGrupos adapterGrupos;
    ArrayList<ModelRecyclerGrupos> list;
    ArrayList<ModelRecyclerGrupos> newlist;
    RecyclerView recyclerView;

    // Variables
    Boolean INTERNET_OK = true;
    /**
     * Counts the entries of the results array, not the server's "total" field.
     */
    int TOTAL_ITEMS = 0;
    boolean CAMBIO = false;
    public static String VALUES = "";

    //Paginador handler
    Handler handler = new Handler();
    Runnable runnable ;

    private int DELAY = 7000;

    private Boolean REFRESH = true;
    private Boolean EMPTY_RESPONSE = false;
    private String TITULO_VENTANA = null;
    private Boolean ASYNC_RUNNING = false;
    private ProgressDialog dialog;
    private AsyncTask<Void, Void, Void> task;

    LottieAnimationView lottieEmptyView;
    LottieAnimationView lottieInternetView;

    //Empty view layouts
    LinearLayout emptyView;
    private View emptyText;
    // Declare Swipe view
    SwipeRefreshLayout swipeView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return ll = (CoordinatorLayout) inflater.inflate(R.layout.list_grupos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Va a tener menu el Fragmento
        setHasOptionsMenu(true);

        //RecyclerView
        recyclerView = (RecyclerView) ll.findViewById(R.id.recycle_view);

        //Empty view
        emptyView = ll.findViewById(R.id.empty_view);
        swipeView = ll.findViewById(R.id.swipeContainer);
        lottieEmptyView = ll.findViewById(R.id.lottie_pic_empty);
        lottieInternetView = ll.findViewById(R.id.lottie_no_internet);
        emptyText = ll.findViewById(R.id.empty_view_text);

        //List
        list = new ArrayList<>();
        newlist = new ArrayList<>();

        //Do the job in an Async Task
        task = new DoWork().execute();


        //Swipe
        swipeRefreshLayout = (SwipeRefreshLayout) ll.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.myAccentColor);

        //Linear Layout Manager for Recycler Movil
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        //Divisor
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        //Adapter
        adapterGrupos = new AdapterGrupos(list, getContext());
        // The adapter keeps this same list instance. DoWork's onPostExecute adds the loaded rows
        // to it and the swipe handler clears it, so reassigning list would detach it from the
        // adapter.
        recyclerView.setAdapter(adapterGrupos);

        //Swipe Listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Borrar lista
                INTERNET_OK = true;
                EMPTY_RESPONSE = false;
                // The flags are reset so an earlier failure does not force the empty view again.
                // The list is cleared so rows are not appended twice.
                list.clear();
                adapterGrupos.notifyDataSetChanged();
                //Do the job in an Async Task
                task = new DoWork().execute();
                // The swipe spinner stops at once, because the progress dialog shows the wait
                // instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // RETRY BUTTON
        Button retry_button = ll.findViewById(R.id.retry_button);
        // Clears the offline flag before fetching again, so onPostExecute can leave the offline
        // view if the fetch succeeds.
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First we set back the INTERNET_OK to true
                INTERNET_OK = true;
                // Then, we execute the AsyncTask again
                task = new DoWork().execute();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.webview_menu, menu);
        // The menu is shared with the web view. Share and screenshot are hidden here, and only
        // alerts is shown.
        MenuItem refreshItem = menu.findItem(R.id.share);
        refreshItem.setVisible(false);

        MenuItem alertsItem = menu.findItem(R.id.alerts);
        alertsItem.setVisible(true);

        MenuItem screenshotItem = menu.findItem(R.id.screenshot);
        screenshotItem.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.alerts:
                HolderActivity.startActivity(getContext(), SettingsAlertsFragment.class);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        //Restauramos el título de la Activity main
        getActivity().setTitle(R.string.app_name);
        // A load still running when the screen goes has nothing to show its result on.
        task.cancel(true);
        dialog.dismiss();

        // The title is restored because onPostExecute replaced it with the feed's titulo.
        super.onDestroy();
    }


    private class DoWork extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            ASYNC_RUNNING = true;

            // Configure the progress dialog
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getResources().getString(R.string.wait));
            // The dialog cannot be cancelled, so input is blocked until onPostExecute dismisses
            // it.
            dialog.setCancelable(false);
            dialog.show();
            newlist.clear();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            //URL recibida
            String[] dataReceived = (String[]) getArguments().getStringArray(MainActivity.FRAGMENT_DATA);
            // The FRAGMENT_DATA argument must hold at least one string, and only the first is
            // used.
            String url = dataReceived[0];
            Log.v("URL", String.valueOf(url));

            // Get data from internet and storage as string
            String get_data = Helper.getDataFromUrl(url);

            // Comprobar disponibilidad a Internet
            if(Helper.isOnline(ll.getContext()) && get_data != null) {

                // The data is fetched before the online check. When offline, or when the fetch
                // gave no body, the response is ignored and INTERNET_OK becomes false. Expected shape: {"total": n, "titulo":
                // "...", "results": [...]}. A missing "total" throws JSONException. A total of 0
                // marks the response empty, while a nonzero total with an empty results array
                // leaves EMPTY_RESPONSE unchanged.
                try {

                    // Parse the string as JSON Object
                    final JSONObject all_data = new JSONObject(get_data);

                    // Total items
                    int total_items = all_data.getInt("total");


                    // We get 'titulo' only one time
                    TITULO_VENTANA = all_data.optString("titulo");

                    // Check if the response is not empty
                    if(total_items!=0) {

                        // Obtain results from response
                        JSONArray results = all_data.getJSONArray("results");
                        Log.v("JSON RESPONSE", ""+results);

                        // Empty or null?
                        if(results.length()>0) {


                            // Loop with json results array
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject c = results.getJSONObject(i);

                                String pais = c.optString("pais");
                                String equipo = c.optString("equipo");
                                String grupo = c.optString("grupo");
                                String bandera = c.optString("bandera");
                                String comentario = c.optString("comentario");
                                String link = c.optString("link");
                                // optString gives "" for missing keys and "null" for JSON nulls,
                                // which the adapter treats as absent. The constructor takes
                                // comentario before bandera, and isHeaderGroup is false when the
                                // key is absent.
                                Boolean isHeaderGroup = c.optBoolean("is_header_group");

                                //Crear un objeto Model con los valores planos
                                ModelRecyclerGrupos fila = new ModelRecyclerGrupos(pais, equipo, grupo, comentario, bandera, link, isHeaderGroup);

                                // Off the main thread the rows go to newlist; onPostExecute
                                // hands them to the adapter's list.
                                newlist.add(fila);

                            }

                            // Get total results
                            TOTAL_ITEMS = results.length();

                            // We know we have items, then the empty response is false
                            EMPTY_RESPONSE = false;

                        }

                    } else {

                        // The server response was blank
                        // We set the EMPTY_RESPONSE as true
                        EMPTY_RESPONSE = true;
                    }



                } catch (final JSONException e) {

                    //JSON FALLO
                    Log.e("Error", "Json parsing error: " + e.getMessage());

                    // A body that fails to parse counts as empty.
                    Log.e("Error:", "Respuesta es nula");
                    EMPTY_RESPONSE = true;
                }

            } else {
                //La app se marchó de Internet
                Log.v("Error:","No hay conexión a Internet");
                // An offline result takes priority in onPostExecute over an empty response.
                INTERNET_OK = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // We're going to dismiss the progress dialog
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Check we have a Internet conection
            // and we haven't empty response
            if(INTERNET_OK && !EMPTY_RESPONSE) {

                // We set the swipe container as visible, and hide an earlier empty or offline view
                swipeView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                list.addAll(newlist);
                adapterGrupos.notifyDataSetChanged();

                //Ponemos un Linear Layout Manager vertical
                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                // The list is shown only when online and the response was not empty.
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(llm);

                //Finalizamos el layout mostrando el RecyclerView
                recyclerView.setVisibility(View.VISIBLE);

                //Setteamos la pantalla main title al 'TITULO_VENTANA'
                if (TITULO_VENTANA!=null) {
                    // optString returns "" rather than null when titulo is missing, so the title
                    // can be set to an empty string.
                    getActivity().setTitle(TITULO_VENTANA);
                }
            } else {

                // Ask for Internet Connection
                if(!INTERNET_OK) {

                    // When offline, an alert and the no-internet animation are shown. Otherwise
                    // the empty-list animation is shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getContext().getResources().getString(R.string.dialog_connection_description_new));
                    builder.setPositiveButton(getResources().getString(R.string.ok), null);
                    builder.setTitle(getResources().getString(R.string.dialog_connection_title));
                    builder.show();

                    lottieInternetView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    lottieEmptyView.setVisibility(View.GONE);

                } else {
                    // Change LottieView
                    lottieInternetView.setVisibility(View.GONE);
                    lottieEmptyView.setVisibility(View.VISIBLE);

                }

                // Hide the swipe view
                swipeView.setVisibility(View.GONE);

                // Show the empty layout
                emptyView.setVisibility(View.VISIBLE);

                //Set the RV hidden
                swipeView.setVisibility(View.GONE);
                //Show the empty layout
                emptyView.setVisibility(View.VISIBLE);

                // We reset the ASYNC TASK as not running
                ASYNC_RUNNING = false;

            }

        }

    }


}
