/*
 * Shows a list of ModelRecyclerGrupos rows as cards. Each card has a name, a team, a group, an
 * optional comment and a flag image, and a group title appears above the first row of each group.
 * Binding reads the shared row list and the GRUPO field to decide whether a card shows that title.
 * Tapping a card with a link opens the link in a WebviewFragment inside HolderActivity, adding the
 * app values to the address.
 */
package com.fennoro.lvbp2016.josemarq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.fennoro.lvbp2016.util.Log;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterGrupos extends RecyclerView.Adapter<AdapterGrupos.ViewHolder> {

    private List<ModelRecyclerGrupos> item;
    private Context context;

    /**
     * Group name of the last header this adapter showed.
     */
    private String GRUPO = null;

    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * The adapter keeps the caller's list reference rather than a copy. Rows the caller adds or
     * clears appear after a notify call, and getItemCount and the click handler read that same
     * list.
     */
    public AdapterGrupos(List<ModelRecyclerGrupos> items, Context context) {
        this.item = items;
        this.context = context;
    }


    /**
     * Passing false leaves attaching the inflated card to RecyclerView, as the adapter contract
     * requires.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate layout
        View v = LayoutInflater.from(context).inflate(R.layout.view_list_grupos, parent, false);

        //Holder
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //Variable model
        ModelRecyclerGrupos model = item.get(position);

        //Título Grupo
        if(model.getGrupo()!= null && !model.getGrupo().equals("null") && model.getIsHeaderGroup()) {
            // A header shows only for rows flagged is_header_group whose group differs from the
            // row above, so a group gets no second header however often its rows are bound. The
            // text "null" counts as no group, since org.json's optString returns it for a JSON null.
            if (GRUPO == null) {
                // GRUPO is only tested for null and its value is never compared. After the first
                // header, the decision rests on the row above. For groups A, A, B, all flagged,
                // row 0 sets GRUPO and shows A, row 1 matches row 0 and hides, and row 2 differs
                // and shows B.
                GRUPO = model.getGrupo();
                holder.topeGrupo.setVisibility(View.VISIBLE);
                holder.tituloGrupo.setText(GRUPO);
            } else if (position > 0 && model.getGrupo().equals(item.get(position - 1).getGrupo())){
                    holder.topeGrupo.setVisibility(View.GONE);
            } else {
                GRUPO = model.getGrupo();
                holder.topeGrupo.setVisibility(View.VISIBLE);
                holder.tituloGrupo.setText(GRUPO);
            }
        } else {
            // Every branch sets the header's visibility because holders are recycled. A holder
            // that last showed a header would keep showing it otherwise.
            holder.topeGrupo.setVisibility(View.GONE);
        }

        //Set Data
        holder.nombre.setText(model.getNombre());
        holder.equipo.setText(model.getEquipo());
        holder.grupo.setText(model.getGrupo());
        // The comment text is set even when it is "null". The check below then hides its whole
        // layout.
        holder.bottomLine.setText(model.getComentario());

        //Comentario
        if(model.getComentario()==null || model.getComentario().equals("null")) {
            holder.layoutBottom.setVisibility(View.GONE);
        } else {
            holder.layoutBottom.setVisibility(View.VISIBLE);
        }

        // Comprobamos si hay datos en 'grupo'
        if(model.getGrupo()!= null && !model.getGrupo().equals("null")) {
            holder.grupo.setVisibility(View.VISIBLE);

        } else {
            holder.grupo.setVisibility(View.GONE);
        }

        //Set Picasso
        Log.v("Picasso Loading", model.getBandera());
        // Picasso shows the placeholder until the image arrives. fit() waits until the ImageView
        // has been measured and resizes to it, and centerCrop fills the view and crops the
        // overflow.
        Picasso.get()
                .load(model.getBandera())
                .placeholder(R.drawable.placeholder)
                .fit()
                .centerCrop()
                .into(holder.imagenBandera);
    }


    @Override
    public int getItemCount() {
        return item.size();
    }


    /**
     * An inner class, so the click handler reads the adapter's item list and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imagenBandera;
        private TextView nombre;
        private TextView equipo;
        private TextView grupo;
        private View topeGrupo;
        private TextView tituloGrupo;
        private TextView bottomLine;
        private View layoutBottom;


        public ViewHolder(View itemView) {
            super(itemView);

            // The listener is on the whole card, so a tap anywhere on it counts.
            CardView cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

            imagenBandera = (ImageView) itemView.findViewById(R.id.imagen_bandera);
            nombre = (TextView) itemView.findViewById(R.id.name);
            equipo = (TextView) itemView.findViewById(R.id.team);
            grupo = (TextView) itemView.findViewById(R.id.grupo);
            bottomLine = (TextView) itemView.findViewById(R.id.bottom_line);
            topeGrupo = itemView.findViewById(R.id.titulo_grupo_layout);
            tituloGrupo = (TextView) itemView.findViewById(R.id.grupo_tope);
            layoutBottom = itemView.findViewById(R.id.layout_bottom);
        }

        @Override
        public void onClick(View view) {

            //Elemento por posición seleccionado
            int position = getBindingAdapterPosition();
            // NO_POSITION comes back while the holder is being removed or before a pending update
            // is laid out. Returning early avoids item.get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ModelRecyclerGrupos model = item.get(position);

            String link = model.getLink();
            String nombre = model.getNombre();

            // Rows whose link is missing or the text "null" ignore the tap.
            if(link!=null && !link.equals("null")) {

                // Add the app value
                link = link + "?&app=" + MainActivity.PACKAGE_NAME + NewMainFragment.VALUES;

                //Bundle para mandar los datos al activity que lanza los Fragmentos
                Bundle bundle = new Bundle();
                bundle.putStringArray(MainActivity.FRAGMENT_DATA, new String[] {link});
                bundle.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
                bundle.putString(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
                bundle.putString("title", nombre);
                bundle.putBoolean("hide_navigation", false);
                bundle.putString("back", "false");

                //Lanzamos activity vista
                Intent intent = new Intent(context, HolderActivity.class);
                intent.putExtras(bundle);
                // NEW_TASK with CLEAR_TASK clears the current task before HolderActivity starts,
                // so this list is no longer on the back stack. NEW_TASK also lets a non-Activity
                // context start it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

        }
    }
}
