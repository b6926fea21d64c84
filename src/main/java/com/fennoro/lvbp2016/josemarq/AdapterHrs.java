/*
 * Shows ModelRecyclerHrs rows as cards with a name, a localized date, an AVG value, a score, an
 * inning marked with a coloured triangle, three labelled counts and an optional distance.
 * parseDateLocal turns the row's dd/MM/yy date into the device's medium date style before binding.
 * Tapping a card builds a detail-page address from the row's pk and opens it in a WebviewFragment
 * inside HolderActivity, titled "HR " plus the name.
 */
package com.fennoro.lvbp2016.josemarq;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennoro.lvbp2016.HolderActivity;
import com.fennoro.lvbp2016.MainActivity;
import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.providers.Provider;
import com.fennoro.lvbp2016.providers.web.WebviewFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterHrs extends RecyclerView.Adapter<AdapterHrs.ViewHolder> {

    private List<ModelRecyclerHrs> item;
    private Context context;

    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * The adapter keeps the caller's list reference, so later changes to it show after a notify
     * call, and clicks read the same list.
     */
    public AdapterHrs(List<ModelRecyclerHrs> items, Context context) {

        this.item = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate layout
        View v = LayoutInflater.from(context).inflate(R.layout.view_list_hrs, parent, false);

        //Holder
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //Variable model
        ModelRecyclerHrs model = item.get(position);

        //Parsear fecha a idioma local
        String parsedDate = parseDateLocal(model.getDate()).replace(".","").toUpperCase(Locale.ROOT);

        //Set Texts
        holder.nombre.setText(model.getNombre());
        // With a US English default locale, "05/03/16" becomes "Mar 5, 2016" and then "MAR 5,
        // 2016". Any dot a locale puts after month abbreviations is dropped, and an unparsable
        // date leaves this empty.
        holder.date.setText(parsedDate);
        holder.avg.setText("AVG: " + model.getAvg());
        holder.score.setText(model.getScore());

        //Añadir triángulo arriba abajo
        String inning = model.getInning();
        String a;
        // "5 top" becomes "5" followed by a pink up triangle, and "7 bottom" becomes "7" followed
        // by an orange down triangle. Text that contains neither word, or has no space before it,
        // passes through unchanged.
        if(inning.contains("top")) {
            a = inning.replace(" top","<font color='#ec407a'><b>&#9650;</b></font>");
        } else {
            a = inning.replace(" bottom","<font color='#ff8f00'><b>&#9660;</b></font>");
        }
        // Four &nbsp; entities indent the inning. Html.fromHtml would collapse plain leading
        // spaces.
        String b = "&nbsp;&nbsp;&nbsp;&nbsp;";
        holder.inning.setText(Html.fromHtml(b+a));

        //Set Texts
        holder.heb.setText(context.getResources().getString(R.string.heb) + model.getHeb());
        holder.hoy.setText(context.getResources().getString(R.string.hoy) + model.getHoy());
        holder.temporada.setText(context.getResources().getString(R.string.temporada) + model.getTemporada());

        //Distancia se ve o no se ve
        if(!model.getDistancia().equals("")) {
            holder.distancia.setVisibility(View.VISIBLE);
            holder.distancia.setText(context.getResources().getString(R.string.distancia) + model.getDistancia() + "\"");

        } else {
            holder.distancia.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return item.size();
    }


    /**
     * An inner class, so onClick reads the adapter's item list and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView person;
        private TextView date;
        private TextView nombre;
        private TextView avg;
        private TextView score;
        private TextView distancia;
        private TextView heb;
        private TextView hoy;
        private TextView inning;
        private TextView temporada;


        private View topeGrupo;
        private TextView tituloGrupo;
        private View layoutBottom;


        public ViewHolder(View itemView) {
            super(itemView);

            CardView cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

            person = (ImageView) itemView.findViewById(R.id.imagen_jugador);
            date = (TextView) itemView.findViewById(R.id.date);
            nombre = (TextView) itemView.findViewById(R.id.name);
            avg = (TextView) itemView.findViewById(R.id.avg);
            score = (TextView) itemView.findViewById(R.id.score);
            distancia = (TextView) itemView.findViewById(R.id.distancia);
            heb = (TextView) itemView.findViewById(R.id.heb);
            hoy = (TextView) itemView.findViewById(R.id.hoy);
            inning = (TextView) itemView.findViewById(R.id.inning);
            temporada = (TextView) itemView.findViewById(R.id.temporada);

            layoutBottom = itemView.findViewById(R.id.layout_bottom);
        }

        @Override
        public void onClick(View view) {

            //Elemento por posición seleccionado
            int position = getBindingAdapterPosition();
            // NO_POSITION comes back while the holder is being removed or before pending updates
            // are laid out. Returning early avoids item.get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ModelRecyclerHrs model = item.get(position);

            // String.valueOf turns the pk into text whatever type getPk returns, and the detail
            // page is chosen by that pk alone.
            String pk = String.valueOf(model.getPk());
            String url = "https://www3.sports-data.example/generic/detalle_juego.php?pk=" + pk;
            String nombre = model.getNombre();

            // Add the app value
            url = url + "&app=" + MainActivity.PACKAGE_NAME + NewMainFragment.VALUES;

            //Bundle para mandar los datos al activity que lanza los Fragmentos
            Bundle bundle = new Bundle();
            // The address already carries ?pk=, so the app values were appended with & to continue
            // the same query.
            bundle.putStringArray(MainActivity.FRAGMENT_DATA, new String[] {url});
            bundle.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
            bundle.putString(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
            bundle.putString("title", "HR "+nombre);
            bundle.putBoolean("hide_navigation", false);
            bundle.putString("back", "false");

            //Lanzamos activity vista
            Intent intent = new Intent(context, HolderActivity.class);
            intent.putExtras(bundle);
            // NEW_TASK with CLEAR_TASK clears the current task before HolderActivity starts, so
            // this list is not on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }


    //Parsear fecha a idioma local
    private String parseDateLocal(String date) {

        //Define el formateador de fecha en string
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");

        // Returns "" when the text does not match dd/MM/yy. SimpleDateFormat places the
        // two-digit year within 80 years before and 20 years after the formatter's creation.
        String strDate = null;

        // SimpleDateFormat is lenient by default, so "32/01/16" rolls over to 1 February rather
        // than failing. It reads only from the start of the text, so trailing characters are
        // ignored.
        try {
            //Create strDate to Date
            Date parsedDate = formatter.parse(date);
            Log.v("Fecha1",""+parsedDate);

            // getDateInstance uses the device's default locale, so the month name and field order
            // follow the user's language.
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
            strDate = df.format(parsedDate);
            Log.v("Fecha2",""+ strDate);

            return strDate;

        } catch (ParseException e) {
            e.printStackTrace();
            Log.v("Error Fecha",""+e);
        }

        // Reached only after a ParseException. The empty string makes the bound date text empty,
        // since replace and toUpperCase leave it unchanged.
        return "";

    }
}
