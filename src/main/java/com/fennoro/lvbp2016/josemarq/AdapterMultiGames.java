/*
 * Renders a scoreboard list in which each RecyclerView row shows one game: team names, scores,
 * records, logos, start time and a block that depends on the game's status. onBindViewHolder
 * converts the stored UTC start time to device time and resets the row to a default look. It then
 * runs a chain of independent status checks (final, waiting, delayed, postponed, suspended or
 * cancelled, manager challenge, in progress), and a later match can override views an earlier one
 * set. Helper methods map league ids to short codes, translate delay reasons, pick runner and
 * reason images, and decide whether starting pitchers show. Tapping a clickable row logs an
 * analytics event and opens the game's detail page in a web view hosted by HolderActivity.
 */
package com.fennoro.lvbp2016.josemarq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennoro.lvbp2016.HolderActivity;
import com.fennoro.lvbp2016.MainActivity;
import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.providers.Provider;
import com.fennoro.lvbp2016.providers.web.WebviewFragment;
import com.fennoro.lvbp2016.util.Log;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds one game per row. It keeps state across binds (the favorite teams, the last group header
 * and the inning arrow); a league header shows on a header row whose league differs from the row
 * above.
 */
public class AdapterMultiGames extends RecyclerView.Adapter<AdapterMultiGames.ViewHolder> {
    /**
     * Working values for the bound row's scores: written from the model when its score is 0 or
     * more, then read when the score texts are set.
     */
    private int marcadorVisita=0;
    private int marcadorLocal=0;
    /**
     * HTML fragment appended to the inning text and rendered with Html.fromHtml: a bold pink up
     * triangle when model.getArriba() is true, otherwise a bold orange down triangle.
     */
    private String indicadorArriba = "";
    private Boolean clickable = true;
    /**
     * Favorite team keys reloaded from the "pref" preferences during each bind; FAVORITE is
     * compared with each side's internal id and FAVORITELOCAL with each side's abbreviation.
     */
    private String FAVORITE = "";
    private String FAVORITELOCAL = "";
    /**
     * Holds the pattern for whichever status check ran last; it is reassigned before each use, so
     * it carries nothing from one row to the next.
     */
    private String Regex;
    /**
     * League code of the last group header shown. While it is null, the next header row shows its
     * title without looking at the row above.
     */
    private String GRUPO = null;

    /**
     * Games bound by position. The adapter reads this list directly, so changes to it appear only
     * after the adapter is notified.
     */
    private ArrayList<ModelRecyclerMultiGames> item;
    /**
     * Used for preferences, string and drawable resources, font assets, Glide loads and starting
     * the detail activity.
     */
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Both references are only stored, so each bind and click reads the caller's own list.
     */
    public AdapterMultiGames(ArrayList<ModelRecyclerMultiGames> item, Context context) {
        this.item = item;
        this.context = context;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public AdapterMultiGames.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(context)
                .inflate(R.layout.view_list, parent, false);
        AdapterMultiGames.ViewHolder vh = new AdapterMultiGames.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (FAVORITE != null) {
            // Because the favorite is read inside the bind, a newly chosen team gets its star the
            // next time a row is bound.
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            FAVORITE = sp.getString("favorite_team_mlb", "");
        }

        if (FAVORITELOCAL != null) {
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            FAVORITELOCAL = sp.getString("favorite_team_lidom", "");
        }

        // Row model fetched by adapter position; the rest of the bind uses only this model and the
        // adapter fields.
        ModelRecyclerMultiGames model = item.get(position);
        String time = model.getGameDate();
        Log.v("Hora juego original", time);

        String liga = model.getLiga();
        Log.v("LIGA DEL JUEGO", liga);
        // League id mapped to a short code for the header and for the image choice below, e.g.
        // "135" becomes "LVBP"; an unknown id is kept unchanged.
        String miliga = parseLiga(liga);

        // A header title shows only on rows flagged as group headers. Example with header rows of
        // leagues 135, 135, 131: position 0 shows "LVBP", position 1 is hidden because the row
        // above maps to the same code, and position 2 shows "LIDOM".
        holder.topeGrupo.setVisibility(View.VISIBLE);
        if (miliga != null && !miliga.equals("null") && model.getIsHeaderGroup()) {
            if (GRUPO == null) {
                GRUPO = miliga;
                holder.topeGrupo.setVisibility(View.VISIBLE);
                holder.tituloGrupo.setText(miliga);
            }
            else {
                // The comparison uses the previous row's league mapped the same way, not GRUPO, so
                // the result does not depend on the order in which rows were bound while
                // scrolling.
                if (position > 0 && miliga.equals(parseLiga(item.get(position - 1).getLiga()))) {
                    holder.topeGrupo.setVisibility(View.GONE);
                } else {
                    GRUPO = miliga;
                    holder.topeGrupo.setVisibility(View.VISIBLE);
                    holder.tituloGrupo.setText(miliga);
                }
            }
        }
        else {
            holder.topeGrupo.setVisibility(View.GONE);
        }
        // SE ARMA LA HORA DEL JUEGO PARA MOSTRAR AL USAURIO
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The start time arrives as "yyyy-MM-dd HH:mm:ss" in UTC. Parsing it with a UTC zone gives
        // the correct instant, and a parse failure leaves date null.
        df2.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = df2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This formatter has no zone set, so it uses the device default and turns the UTC instant
        // into local wall time; for example, 23:05 UTC becomes 19:05 in a zone four hours behind
        // UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Log.v("Timezone", date == null ? "" : df.format(date));
        Log.v("Timezone2",TimeZone.getDefault().getID());

        String gameTime;
        // parseDate reduces the local string to a clock time such as "7:05 PM" (the AM/PM marker
        // follows the default locale). A null date or a parse failure gives null, which becomes
        // "N/A" below.
        gameTime = date == null ? null : parseDate(df.format(date));

        Boolean isTbd = false;

        // A start time whose minute is 33, or one that does not parse, is shown as "N/A" instead
        // of a clock time.
        if (gameTime == null || parseNotDefined(gameTime)) {
            gameTime = "N/A";
        }

        // A game without a score (-1) shows 0, not the score of the row bound before it.
        marcadorVisita = 0;
        marcadorLocal = 0;
        if (model.getAwayScore() > -1 ) {
            marcadorVisita = model.getAwayScore();
        }

        if (model.getHomeScore() > -1) {
            marcadorLocal = model.getHomeScore();
        }

        if (model.getArriba()) {
            indicadorArriba = "<font color='" + "#ec407a" + "'><b> &#9650;</b></font>";
        } else {
            indicadorArriba = "<font color='" + "#ff8f00" + "'><b> &#9660;</b></font>";
        }

        // The runner image is chosen first from model.getBases(). Later status branches decide
        // whether it shows, and delay-type statuses may replace it with a reason image.
        devuelveBase(model.getBases(), holder);

        holder.awayName.setVisibility(View.GONE);
        holder.homeName.setVisibility(View.GONE);

        holder.awayName.setText(model.getAwayName());
        holder.awayName.setVisibility(View.VISIBLE);

        holder.homeName.setText(model.getHomeName());
        holder.homeName.setVisibility(View.VISIBLE);

        holder.scoreAway.setText(String.valueOf(marcadorVisita));
        holder.scoreHome.setText(String.valueOf(marcadorLocal));

        // Defaults set before the status branches: bottom line text, badge hidden, outs line
        // invisible, zero image padding and black scores. Each branch below changes only what its
        // status needs, so a recycled row does not keep the look of the game it showed before.
        holder.bottomLine.setText(model.getBottomLine());
        holder.badget.setVisibility(View.GONE);
        holder.linea3.setVisibility(View.INVISIBLE);
        holder.bases.setPadding(0,0,0,0);
        holder.scoreAway.setTextColor(Color.parseColor("#000000"));
        holder.scoreHome.setTextColor(Color.parseColor("#000000"));

        // The away star shows when the internal id equals the favorite_team_mlb preference or the
        // abbreviation equals the favorite_team_lidom preference. Glide loads the star from a raw
        // resource.
        if (model.getInternalIdAway().equals(FAVORITE) || model.getAbrAway().equals(FAVORITELOCAL)){
            Glide.with(context)
                    .load(R.raw.starfilled)
                    .into(holder.favoriteIsAway);
            holder.favoriteIsAway.setVisibility(View.VISIBLE);
        }
        else {
            holder.favoriteIsAway.setVisibility(View.GONE);
        }

        // Same star rule for the home side, using the home id and abbreviation.
        if (model.getInternalIdHome().equals(FAVORITE) || model.getAbrHome().equals(FAVORITELOCAL)){
            Glide.with(context)
                    .load(R.raw.starfilled)
                    .into(holder.favoriteIsHome);
            holder.favoriteIsHome.setVisibility(View.VISIBLE);
        }
        else {
            holder.favoriteIsHome.setVisibility(View.GONE);
        }

        holder.gameDate.setText(String.valueOf(gameTime));
        // Records show only when neither is the literal string "null". Otherwise both become
        // INVISIBLE, which keeps their space so the row layout does not shift.
        if (!"null".equals(model.getHomeRecord()) && !"null".equals(model.getAwayRecord())) {
            holder.awayRecord.setText(model.getAwayRecord());
            holder.homeRecord.setText(model.getHomeRecord());
            holder.awayRecord.setVisibility(View.VISIBLE);
            holder.homeRecord.setVisibility(View.VISIBLE);
        } else {
            holder.awayRecord.setVisibility(View.INVISIBLE);
            holder.homeRecord.setVisibility(View.INVISIBLE);
        }


        // show images
        if (model.getShowImages() || !miliga.equals("MLB")) {
            holder.imgAwayUrl.setVisibility(View.VISIBLE);
            holder.imgHomeurl.setVisibility(View.VISIBLE);
            holder.imgAway.setVisibility(View.GONE);
            holder.imgHome.setVisibility(View.GONE);

            Log.v("Picasso Loading", model.getImgHome());
            Picasso.get().load(model.getImgHome()).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imgHomeurl);
            Log.v("Picasso Loading", model.getImgAway());
            Picasso.get().load(model.getImgAway()).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imgAwayUrl);
        }
        else {
            holder.imgAwayUrl.setVisibility(View.GONE);
            holder.imgHomeurl.setVisibility(View.GONE);
            holder.imgAway.setVisibility(View.VISIBLE);
            holder.imgHome.setVisibility(View.VISIBLE);
        }

        // FINAL GAMES
        Regex = "Completed Early.*";
        Boolean matchEarly = findPatter(Regex, model.getStatus());


        // matches() must cover the whole status: "Game Over" exactly, or any status that starts
        // with "Final", such as "Final: Tied".
        if (model.getStatus().matches("Game Over|Final.*") || matchEarly) {
            // VISIBLITY
            holder.scoreAway.setTextColor(Color.parseColor("#000000"));
            holder.scoreHome.setTextColor(Color.parseColor("#000000"));

            // The losing side's score is dimmed. A tie leaves both scores black.
            if (model.getAwayScore() > model.getHomeScore()) {
                holder.scoreHome.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
            }

            if (model.getAwayScore() < model.getHomeScore()) {
                holder.scoreAway.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
            }

            holder.pitcher1.setVisibility(View.GONE);
            holder.pitcher2.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.scoreAway.setVisibility(View.VISIBLE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.gameDate.setVisibility(View.VISIBLE);
            holder.gameDate.setText("Final");
            holder.gameStatus.setText(Html.fromHtml(model.getInning() + " " + indicadorArriba));

            holder.bases.setVisibility(View.GONE);
            holder.linea3.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);

            // With no save pitcher, the winner and loser lines replace the bottom line only when
            // both names are present. With a save pitcher, all three names are required. In every
            // other case the bottom line stays.
            if (model.getPitcher3().isEmpty()) {
                if (!model.getPitcher1().isEmpty() && !model.getPitcher2().isEmpty()) {
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.pitcher3.setVisibility(View.GONE);
                    holder.pitcher1.setText(context.getResources().getString(R.string.gana_inicial)+model.getPitcher1());
                    holder.pitcher2.setText(context.getResources().getString(R.string.pierde_inicial)+model.getPitcher2());
                    holder.pitcher1.setVisibility(View.VISIBLE);
                    holder.pitcher2.setVisibility(View.VISIBLE);
                }
            } else {
                if (!model.getPitcher1().isEmpty() && !model.pitcher2.isEmpty() && !model.pitcher3.isEmpty()) {
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.pitcher3.setText("S:" + model.getPitcher3());
                    holder.pitcher1.setText(context.getResources().getString(R.string.gana_inicial)+model.getPitcher1());
                    holder.pitcher2.setText(context.getResources().getString(R.string.pierde_inicial)+model.getPitcher2());
                    holder.pitcher1.setVisibility(View.VISIBLE);
                    holder.pitcher2.setVisibility(View.VISIBLE);
                    holder.pitcher3.setVisibility(View.VISIBLE);
                }
            }

            // The perfect-game check runs after the no-hit check, so when both flags are "1" the
            // badge ends up with the perfect-game text.
            if (model.getIsNoHit().equals("1")) {
                holder.badget.setText("No Hit");
                holder.badget.setVisibility(View.VISIBLE);
            }

            if (model.getIsPerfect().equals("1")) {
                holder.badget.setText(context.getResources().getString(R.string.perfect_game));
                holder.badget.setVisibility(View.VISIBLE);
            }
        }

        // ESTADO DE ESPERA
        if (model.getStatus().trim().equals("Scheduled") || model.getStatus().trim().equals("Pre-Game") || model.getStatus().trim().equals("Preview") || model.getStatus().equals("Warmup") || model.getStatusAbstracto().trim().equals("Preview")) {
            holder.scoreHome.setVisibility(View.INVISIBLE);
            holder.scoreAway.setVisibility(View.INVISIBLE);
            holder.bases.setVisibility(View.INVISIBLE);
            holder.separador1.setVisibility(View.VISIBLE);
            holder.gameDate.setVisibility(View.VISIBLE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.gameStatus.setText("");

            // SE MUESTRAN LOS ABRIDORES
            showAbridores(model.pitcher1,model.pitcher2,holder,model.abrAway,model.abrHome);

            // During warmup the badge takes the place of the start time. Other waiting states show
            // the time and hide the badge.
            if (model.getStatus().equals("Warmup")) {
                holder.gameDate.setVisibility(View.GONE);
                holder.badget.setText(context.getResources().getString(R.string.warmup));
                holder.badget.setVisibility(View.VISIBLE);
            } else {
                holder.gameDate.setVisibility(View.VISIBLE);
                holder.badget.setVisibility(View.GONE);
            }

        }

        // ESTADO DE DELAY
        Regex = "Delayed*.";
        Boolean matchDelay = findPatter(Regex, model.getStatus());
        if (matchDelay) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.delayed));
            holder.badget.setVisibility(View.VISIBLE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.scoreAway.setVisibility(View.VISIBLE);
            holder.bases.setVisibility(View.GONE);

            // DETERMINAR SI FUE 1, SI ES NO OBJECTION, MOSTRAR ABRIDORES O NO LANZO AUN
            if (model.inning > 0) {
                showAbridores(model.getPitcher1(),model.getPitcher2(),holder,model.getAbrAway(),model.getAbrHome());
            } else {
                holder.pitcher1.setVisibility(View.GONE);
                holder.pitcher2.setVisibility(View.GONE);
                holder.pitcher3.setVisibility(View.GONE);
            }

            // A reason longer than two characters is translated into the status line and gets a
            // reason image in the bases slot. A shorter reason leaves bases hidden, with its
            // padding reset.
            if (model.getRazon().length() > 2) {
                String result = filterRazon(model.getRazon());
                holder.gameStatus.setText(result);
                holder.gameStatus.setVisibility(View.VISIBLE);
                imgRazones(model.getRazon(), holder);

            } else {
                holder.bases.setPadding(0,0,0,0);
            }

        }

        // ESTADO DE POSTPONED
        if (model.getStatus().matches("Postponed*.")) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.postponed));
            holder.badget.setVisibility(View.VISIBLE);
            holder.bases.setVisibility(View.GONE);

            holder.pitcher1.setVisibility(View.GONE);
            holder.pitcher2.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.scoreAway.setVisibility(View.GONE);
            holder.scoreHome.setVisibility(View.GONE);

            if (model.getRazon().length() > 2) {
                String result = filterRazon(model.getRazon());
                holder.gameStatus.setText(result);
                holder.gameStatus.setVisibility(View.VISIBLE);
                imgRazones(model.getRazon(), holder);

            } else {
                holder.bases.setPadding(0,0,0,0);
            }

        }


        // Statuses starting with "Suspended" or "Cancelled" keep the scores visible and reuse the
        // same reason text and image as the delay branch.
        if (model.getStatus().matches("Suspended.*|Cancelled.*")) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.suspended));
            holder.badget.setVisibility(View.VISIBLE);
            holder.bases.setVisibility(View.GONE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.scoreAway.setVisibility(View.VISIBLE);

            if (model.getRazon().length() > 2) {
                String result = filterRazon(model.getRazon());
                holder.gameStatus.setText(result);
                holder.gameStatus.setVisibility(View.VISIBLE);
                imgRazones(model.getRazon(), holder);

            } else {
                holder.bases.setPadding(0,0,0,0);
            }

        }

        // ESTADO DE RETO MANAGER
        Boolean matchPostponed = findPatter("Manager*.", model.getStatus());
        if (matchPostponed) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.reto));
            holder.badget.setVisibility(View.VISIBLE);
        }

        // The status must equal "In Progress" exactly. The arrow follows the inning with no space,
        // while the final branch inserts one.
        if (model.getStatus().equals("In Progress")) {
            holder.gameStatus.setText(Html.fromHtml(model.getInning() + indicadorArriba));
            holder.pitcher1.setText(context.getResources().getString(R.string.lanza_abr)+ " " +model.getLanza());
            holder.pitcher2.setText("B: " + model.getBatea());
            holder.bottomLine.setVisibility(View.GONE);
            holder.pitcher1.setVisibility(View.VISIBLE);
            holder.pitcher2.setVisibility(View.VISIBLE);
            holder.separador1.setVisibility(View.VISIBLE);
            holder.linea3.setVisibility(View.VISIBLE);
            holder.gameDate.setVisibility(View.INVISIBLE);
            holder.bases.setVisibility(View.VISIBLE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.scoreAway.setVisibility(View.VISIBLE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.badget.setVisibility(View.GONE);
            String textoOuts;

            // Only counts above 1 take the plural, so the line reads "0 out", "1 out" or "2 outs".
            if (model.getOuts() > 1) {
                textoOuts="outs";
            } else {
                textoOuts="out";
            }

            // At three outs the pitcher and batter lines are hidden. The bottom line shows the
            // due-up text when dueup is non-empty; otherwise it keeps the model's bottom line set
            // earlier.
            if (model.getOuts() == 3) {
                holder.pitcher1.setVisibility(View.GONE);
                holder.pitcher2.setVisibility(View.GONE);

                // SI ES MAYOR, QUIERE DECIR QUE TIENE DUEUP, HAY QUE IMPRIMIRLO
                if (model.dueup.length() > 0) {
                    holder.bottomLine.setText(context.getResources().getString(R.string.dueup)+" " + model.getDueup());
                }
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            holder.linea3.setText(model.getOuts()+" "+textoOuts);

            // The same badge order as the final branch applies: when both flags are "1", the
            // perfect-game text wins.
            if (model.getIsNoHit().equals("1")) {
                holder.gameDate.setVisibility(View.GONE);
                holder.badget.setText("No Hit");
                holder.badget.setVisibility(View.VISIBLE);
            }

            if (model.getIsPerfect().equals("1")) {
                holder.gameDate.setVisibility(View.GONE);
                holder.badget.setText(context.getResources().getString(R.string.perfect_game));
                holder.badget.setVisibility(View.VISIBLE);
            }


        }

        // Glyph logos are set on every bind, even when the remote images are shown and these views
        // are GONE.
        holder.imgAway.setText(model.getAwayLogo());
        holder.imgHome.setText(model.getHomeLogo());


        // Fonts are read from assets on every bind: mlb.ttf for the logo glyphs, antenna regular
        // for names and the bottom line, and antenna bold for the scores.
        Typeface myfont = Typeface.createFromAsset(context.getAssets(), "fonts/mlb.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/ps.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/antenna_bold.ttf");
        Typeface antennafont = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_regular.ttf");
        Typeface myfont2 = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_regular.ttf");
        Typeface myfont3 = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_bold.ttf");

        holder.imgHome.setTypeface(myfont);
        holder.imgAway.setTypeface(myfont);
        holder.bottomLine.setTypeface(antennafont);
        holder.awayName.setTypeface(myfont2);
        holder.homeName.setTypeface(myfont2);
        holder.scoreAway.setTypeface(myfont3);
        holder.scoreHome.setTypeface(myfont3);
        holder.scoreHome.setTypeface(myfont3);
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per game, with no extra header rows; headers live inside game rows.
        return item.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView awayName;
        private TextView scoreAway;
        private TextView homeName;
        private TextView scoreHome;
        private TextView gameStatus;
        private TextView gameDate;
        /**
         * gamePk and linea3 both refer to the view R.id.line3; the binder writes to it only
         * through linea3.
         */
        private TextView gamePk;
        private TextView imgAway;
        private TextView bottomLine;
        private TextView imgHome;
        private ImageView bases;
        private TextView awayRecord;
        private TextView homeRecord;
        private TextView linea3;
        private TextView linea4;
        private TextView pitcher1;
        private TextView pitcher2;
        private TextView pitcher3;
        private TextView fennoroTope;
        private View separador1;
        private TextView badget;
        private ImageView imgAwayUrl;
        private ImageView imgHomeurl;
        private ImageView favoriteIsAway;
        private ImageView favoriteIsHome;
        /**
         * topeGrupo is the header block whose visibility is toggled, and tituloGrupo is the text
         * inside it that gets the league code.
         */
        private View topeGrupo;
        private TextView tituloGrupo;

        public ViewHolder(View view) {
            super(view);
            awayName = view.findViewById(R.id.away_name);
            scoreAway = view.findViewById(R.id.away_score);
            homeName = view.findViewById(R.id.home_name);
            scoreHome = view.findViewById(R.id.home_score);
            gameStatus = view.findViewById(R.id.line2);
            gameDate = view.findViewById(R.id.line1);
            // Both the root view and the card view use this holder as listener, so a tap on either
            // one reaches onClick.
            view.setOnClickListener(this);
            CardView cardView = view.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

            gamePk = view.findViewById(R.id.line3);
            bottomLine = view.findViewById(R.id.bottom_line);
            imgAway = view.findViewById(R.id.img_away);
            imgHome = view.findViewById(R.id.img_home);
            bases = view.findViewById(R.id.bases);
            awayRecord = view.findViewById(R.id.away_record);
            homeRecord = view.findViewById(R.id.home_record);
            linea3 = view.findViewById(R.id.line3);
            linea4 = view.findViewById(R.id.linea4);
            pitcher1 = view.findViewById(R.id.pitcher1);
            pitcher2 = view.findViewById(R.id.pitcher2);
            pitcher3 = view.findViewById(R.id.pitcher3);

            separador1 = view.findViewById(R.id.separador1);
            badget = view.findViewById(R.id.badget);

            imgAwayUrl = view.findViewById(R.id.img_away_url);
            imgHomeurl = view.findViewById(R.id.img_home_url);

            favoriteIsAway = view.findViewById(R.id.fav_away);
            favoriteIsHome = view.findViewById(R.id.fav_home);

            topeGrupo = view.findViewById(R.id.titulo_grupo);
            tituloGrupo = view.findViewById(R.id.grupo_tope);

        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION (-1) when the row was removed or the data changed before
            // the next layout. Returning here keeps item.get from receiving -1.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ModelRecyclerMultiGames memo = item.get(position);
            // Only index 0, the game pk as text, is read below.
            String[] gamePK = {String.valueOf(memo.gamePk),"ok","ok"};
            String titlewebview = memo.abrAway + " vs. " + memo.abrHome;

            // Rows whose model is not clickable ignore taps. For clickable rows, the "open_game"
            // event is logged first, and the same Bundle is then filled with the fragment data and
            // passed to the activity.
            if (memo.clickable) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle1 = new Bundle();
                bundle1.putString("method", "test");
                mFirebaseAnalytics.logEvent("open_game", bundle1);


                // The detail page URL carries the game pk, the app package name and
                // MultiGamesFragment.VALUES, and WebviewFragment shows it inside HolderActivity
                // under the title "away vs. home" built from the abbreviations.
                String url = "https://www3.scoreboard.example/generic/detalle_juego.php?pk="+gamePK[0]+"&app="+MainActivity.PACKAGE_NAME+MultiGamesFragment.VALUES;
                bundle1.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{url});
                bundle1.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
                bundle1.putString(MainActivity.FRAGMENT_PROVIDER,Provider.WEBVIEW);
                bundle1.putString("title", titlewebview);
                bundle1.putBoolean("hide_navigation", false);
                bundle1.putString("back","false");
                Intent intent1 = new Intent(context, HolderActivity.class);
                intent1.putExtras(bundle1);
                // NEW_TASK allows starting an activity from a context that is not an Activity, and
                // together with CLEAR_TASK the detail screen becomes the root of a freshly cleared
                // task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent1);
            }
        }
    }

    /**
     * Parses the local time string and formats it as "h:mm a", e.g. "... 19:05:00" becomes "7:05
     * PM". Both formatters use the default zone, so the time is not shifted again. Returns null
     * when parsing fails.
     */
    public String parseDate(String time) {
        String inputPattern = "yyyy-mm-dd HH:mm:ss";
        String outputPattern = "h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Parses the clock text back with the same "h:mm a" pattern and formats only the minutes; for
     * example, "7:33 PM" gives "33" and returns true. A parse failure returns false, so the caller
     * keeps the clock text.
     */
    private Boolean parseNotDefined(String time) {
        String inputPattern = "h:mm a";
        String outputPattern = "mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Boolean isTbd = false;

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
            if (str.equals("33")) {
                isTbd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTbd;
    }

    /**
     * Sets the bases image for values 0 to 7. Any other value leaves the image a recycled row
     * already had. A weather image that Glide still loads for the row's last game is cancelled.
     */
    private void devuelveBase(int base, ViewHolder holder) {
        Glide.with(context).clear(holder.bases);
        if (base == 0) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base0));
        }
        if (base == 1) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base1));
        }
        if (base == 2) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base2));
        }
        if (base == 3) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base3));
        }
        if (base == 4) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base4));
        }
        if (base == 5) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base5));
        }
        if (base == 6) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base6));
        }
        if (base == 7) {
            holder.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base7));
        }
    }

    /**
     * Uses find(), so a match anywhere in the text is enough, unlike String.matches, which must
     * cover the whole string. The pattern is compiled on each call.
     */
    private Boolean findPatter(String Regex, String texto) {
        final Pattern pattern = Pattern.compile(Regex);
        final Matcher matcher = pattern.matcher(texto);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matching is exact and case-sensitive. A known reason is replaced by its string resource, and
     * any other reason, e.g. "Fog", is returned unchanged and shown as is.
     */
    private String filterRazon(String razon) {
        String result;
        result = razon;

        if (razon.equals("Inclement Weather")) {
            result =   context.getResources().getString(R.string.r_inclement_weather);
        }

        if (razon.equals("Snow")) {
            result =   context.getResources().getString(R.string.r_snow);
        }
        if (razon.equals("Rain")) {
            result =   context.getResources().getString(R.string.rain);
        }
        if (razon.equals("Wet Grounds")) {
            result =   context.getResources().getString(R.string.r_inclement_wet_grounds);
        }
        if (razon.equals("Ceremony")) {
            result =   context.getResources().getString(R.string.r_inclement_ceremony);
        }
        if (razon.equals("Cold")) {
            result =   context.getResources().getString(R.string.r_inclement_cold);
        }
        if (razon.equals("Darkness")) {
            result =   context.getResources().getString(R.string.r_inclement_darkness);
        }
        if (razon.equals("Power")) {
            result =   context.getResources().getString(R.string.r_inclement_power);
        }
        if (razon.equals("COVID-19")) {
            result =   context.getResources().getString(R.string.r_inclement_covid);
        }

        return result;
    }

    /**
     * Each starter name must be something other than the literal "null" and longer than four
     * characters. For example, "TBD" (three characters) hides all pitcher lines and shows the
     * bottom line. Otherwise each line reads abbreviation, space, name.
     */
    private void showAbridores(String pit1, String pit2, ViewHolder holder, String abrAway1, String abrHome1) {
        if (pit1.equals("null") || pit2.equals("null") ||
                pit1.length() <= 4 || pit2.length() <= 4) {
            holder.pitcher1.setVisibility(View.GONE);
            holder.pitcher2.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.pitcher1.setText(abrAway1+" "+pit1);
            holder.pitcher2.setText(abrHome1+" "+pit2);
            holder.pitcher1.setVisibility(View.VISIBLE);
            holder.pitcher2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the reason's raw resource into the bases image with Glide and sets a per-reason
     * padding; the outs line is removed. "Darkness" uses the power resource. A reason not listed
     * here leaves bases with the image and visibility set earlier, and the padding stays as reset
     * at the start of the bind.
     */
    private void imgRazones(String razon, ViewHolder holder) {
        if (razon.equals("Rain")) {
            Glide.with(context)
                    .load(R.raw.rain)
                    .into(holder.bases);
            holder.bases.setPadding(4,4,4,4);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Snow")) {
            Glide.with(context)
                    .load(R.raw.snow)
                    .into(holder.bases);
            holder.bases.setPadding(4,4,4,4);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Darkness")) {
            Glide.with(context)
                    .load(R.raw.power)
                    .into(holder.bases);
            holder.bases.setPadding(10,16,10,16);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Ceremony")) {
            Glide.with(context)
                    .load(R.raw.ceremony)
                    .into(holder.bases);
            holder.bases.setPadding(6,6,6,6);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Cold")) {
            Glide.with(context)
                    .load(R.raw.cold)
                    .into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Inclement Weather")) {
            Glide.with(context)
                    .load(R.raw.inclement)
                    .into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("COVID-19")) {
            Glide.with(context)
                    .load(R.raw.virus)
                    .into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Wet Grounds")) {
            Glide.with(context)
                    .load(R.raw.wet_grounds)
                    .into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps numeric league ids to short codes, e.g. "131" to "LIDOM" and "160" to "WBC". Any other
     * id, such as "103", is returned unchanged. The result is used both for the current row and
     * for the row above in the header check.
     */
    private String parseLiga(String liga) {
        if (liga.equals("131")) {
            liga = "LIDOM";
        }

        if (liga.equals("132")) {
            liga = "LMP";
        }

        if (liga.equals("133")) {
            liga = "LBPRC";
        }

        if (liga.equals("135")) {
            liga = "LVBP";
        }

        if (liga.equals("162")) {
            liga = "CS";
        }

        if (liga.equals("160")) {
            liga = "WBC";
        }

        return liga;
    }
}
