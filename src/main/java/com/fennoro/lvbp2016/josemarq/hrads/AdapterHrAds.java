/*
 * Feeds a RecyclerView from one mixed list in which some positions hold AdView banners and the
 * rest hold ModelHrAds entries. getItemViewType decides the kind from the position alone.
 * onCreateViewHolder inflates either a banner container or a home-run row, and onBindViewHolder
 * either moves the AdView into its container or fills the row's text views. Tapping a row builds a
 * detail URL from the entry's pk and opens it in a WebviewFragment hosted by HolderActivity. The
 * list must be laid out to match the position rule, or the casts in onBindViewHolder and onClick
 * throw ClassCastException.
 */
package com.fennoro.lvbp2016.josemarq.hrads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.fennoro.lvbp2016.HolderActivity;
import com.fennoro.lvbp2016.MainActivity;
import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.josemarq.NewMainFragment;
import com.fennoro.lvbp2016.providers.Provider;
import com.fennoro.lvbp2016.providers.web.WebviewFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class AdapterHrAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference, so the caller's later changes to this list show up here. AdView and
     * ModelHrAds objects must sit at the positions getItemViewType assigns them.
     */
    private final List<Object> recyclerViewItems;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;


    public AdapterHrAds(Context context, List<Object> recyclerViewItems) {

        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    /**
     * Holder for the banner ad rows.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // If ITEMS_PER_AD were 8 and FIRST_AD 0, positions 0, 8 and 16 would be banners and every
        // other position a row.
        return position % JsonHrAdsFragment.ITEMS_PER_AD == JsonHrAdsFragment.FIRST_AD ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the row type gets the banner container.
        if (viewType != MENU_ITEM_VIEW_TYPE) {
            View layoutView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(layoutView);
        }
        View layoutView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_hrs, parent, false);
        return new ViewHolder(layoutView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != MENU_ITEM_VIEW_TYPE) {
            AdViewHolder adHolder = (AdViewHolder) holder;

            AdView adView = (AdView) recyclerViewItems.get(position);
            ViewGroup adCardView = (ViewGroup) adHolder.itemView;

            // A recycled container may still hold an earlier AdView, so it is emptied to keep one
            // banner per row.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent. If the AdView is still attached to another
            // container, addView would throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            adCardView.addView(adView);
            return;
        }

        ViewHolder holder1 = (ViewHolder) holder;
        ModelHrAds currentModel = (ModelHrAds) recyclerViewItems.get(position);

        // getDate must not be null. An empty or unparseable date leaves the date view empty.
        holder1.date.setText("");
        if (!currentModel.getDate().equals("")) {
            String date = parseDateLocal(currentModel.getDate());
            // Dates not in dd/MM/yy cannot be parsed and are left out
            if (date != null) {
                // Removes the periods some locales put after abbreviated month names in the medium
                // format, then uppercases the result.
                date = date.replace(".","").toUpperCase(Locale.ROOT);
                holder1.date.setText(date);
            }
        }
        holder1.nombre.setText(currentModel.getNombre());
        holder1.avg.setText("AVG: "+currentModel.getAvg());
        holder1.score.setText(currentModel.getScore());
        String inn = currentModel.getInning();
        // A value like "5 top" becomes "5" followed by a pink up triangle. Any other value has "
        // bottom" replaced by an orange down triangle.
        if (inn.contains("top") ){
            inn = inn.replace(" top", "<font color='#ec407a'><b>&#9650;</b></font>");
        } else {
            inn = inn.replace(" bottom", "<font color='#ff8f00'><b>&#9660;</b></font>");
        }
        // Html.fromHtml collapses ordinary whitespace, so non-breaking spaces are used to keep the
        // indent.
        String space = "&nbsp;&nbsp;&nbsp;&nbsp;";
        holder1.inning.setText(Html.fromHtml(space + inn));
        holder1.heb.setText(context.getResources().getString(R.string.heb)+currentModel.getHeb());
        holder1.hoy.setText(context.getResources().getString(R.string.hoy)+currentModel.getHoy());
        holder1.temporada.setText(context.getResources().getString(R.string.temporada)+currentModel.getTemporada());

        // The team view is hidden when the value is null, one character or shorter, or the literal
        // text "null".
        if (currentModel.getEquipo() != null && currentModel.getEquipo().length() > 1 && !currentModel.getEquipo().equals("null")) {

            holder1.equipo.setText("" + currentModel.getEquipo());
            holder1.equipo.setVisibility(View.VISIBLE);

        } else {
            holder1.equipo.setVisibility(View.GONE);
        }

        // getDistancia must not be null. A non-empty distance is shown after its label and
        // followed by a double-quote character.
        if (!currentModel.getDistancia().equals("")) {
            holder1.distancia.setVisibility(View.VISIBLE);
            holder1.distancia.setText(context.getResources().getString(R.string.distancia)+currentModel.getDistancia()+"\"");

        } else {
            holder1.distancia.setVisibility(View.GONE);
        }

    }

    /**
     * Reads dd/MM/yy and rewrites the date in the default locale's MEDIUM style. It returns null
     * only on ParseException. SimpleDateFormat is lenient by default, so a day of 32 rolls into
     * the next month instead of failing. A two-digit year is placed within the century around the
     * current time.
     */
    private String parseDateLocal(String date) {
        String parsedDate;
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yy");
        Date date0;
        try {
            date0 = inputFormat.parse(date);
            Log.v("Fecha1", "" + date0);
            DateFormat fecha = DateFormat.getDateInstance(DateFormat.MEDIUM);
            parsedDate = fecha.format(date0);
            Log.v("Fecha2", "" + parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
            Log.v("Error Fecha", ""+e);
            return null;
        }
        return parsedDate;
    }

    /**
     * Inner, not static, so onClick can reach recyclerViewItems and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView person;
        private TextView date;
        private TextView nombre;
        private TextView avg;
        private TextView score;
        private TextView heb;
        private TextView hoy;
        private TextView inning;
        private TextView temporada;
        private TextView equipo;
        private TextView distancia;
        private View layoutBottom;
        private TextView tituloGrupo;
        private View topeGrupo;


        ViewHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.card_view);
            // Only the card gets the listener. Banner rows use AdViewHolder and have none, so
            // onClick only runs on row positions.
            cardView.setOnClickListener(this);
            person = itemView.findViewById(R.id.imagen_jugador);
            date = itemView.findViewById(R.id.date);
            nombre = itemView.findViewById(R.id.name);
            avg = itemView.findViewById(R.id.avg);
            score = itemView.findViewById(R.id.score);
            distancia = itemView.findViewById(R.id.distancia);
            heb = itemView.findViewById(R.id.heb);
            hoy = itemView.findViewById(R.id.hoy);
            inning = itemView.findViewById(R.id.inning);
            temporada = itemView.findViewById(R.id.temporada);
            layoutBottom = itemView.findViewById(R.id.layout_bottom);
            equipo = itemView.findViewById(R.id.equipo);

        }
        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // NO_POSITION comes back when the item was removed or its layout is pending. Returning
            // avoids reading a wrong or missing entry.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ModelHrAds entry = (ModelHrAds) recyclerViewItems.get(position);

            String base = "https://www3.sportsapp.example/generic/detalle_juego.php?pk=";
            String URL = base + entry.getPk();

            // NewMainFragment.VALUES is appended as-is after the package name.
            URL = URL + "&app=" + MainActivity.PACKAGE_NAME + NewMainFragment.VALUES;

            Bundle bMMenu = new Bundle();

            // The URL goes in as a one-element array under FRAGMENT_DATA, next to the fragment
            // class and provider, so HolderActivity can build a webview screen.
            bMMenu.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{URL});
            bMMenu.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
            bMMenu.putString(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
            bMMenu.putString("title", "HR " + entry.getNombre());
            bMMenu.putBoolean("hide_navigation", false);
            bMMenu.putString("back", "false");

            Intent intent = new Intent(context, HolderActivity.class);
            intent.putExtras(bMMenu);
            // NEW_TASK is required when context is not an Activity. Combined with CLEAR_TASK, it
            // clears the existing task, so HolderActivity starts as the task's only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
