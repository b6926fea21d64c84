/*
 * Binds a list of game records to score cards in a RecyclerView and opens a game's detail page
 * when its card is tapped. Each bind reloads the two favourite-team keys from shared preferences,
 * converts the stored game time to a local clock string, and sets names, scores, records, logos
 * and favourite stars. It then runs the status string through a chain of separate checks (final,
 * pre-game, delayed, postponed, suspended, review, in progress). The checks are not exclusive and
 * share the same views, so a later block that matches overrides the visibility and text set by an
 * earlier one. The adapter-level score and marker fields are scratch values that every bind
 * overwrites.
 */
package com.fennoro.lvbp2016.josemarq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the list and context it is given. getItemCount and the click handler read the same list
 * object, so changes to it show only after the usual RecyclerView notify calls.
 */
public class AdapterGames extends RecyclerView.Adapter<AdapterGames.ViewHolder> {

    /**
     * Shared by all rows and rewritten at the start of each bind, so these scores mean something
     * only while one onBindViewHolder call runs.
     */
    private int marcadorVisita = 0;
    private int marcadorLocal = 0;
    /**
     * HTML fragment appended to the inning text and rendered with Html.fromHtml; each bind sets it
     * to one of two coloured markers.
     */
    private String indicadorArriba = "";
    private Boolean clickable = true;
    /**
     * Compared with each team's internal id, while FAVORITELOCAL is compared with each team's
     * abbreviation. Both are read again on every bind, so a new choice shows as soon as a row is
     * rebound.
     */
    private String FAVORITE = "";
    private String FAVORITELOCAL = "";

    /**
     * Created on the first tap of a clickable game and reused after that.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private List<ModelRecyclerGames> item;
    private Context context;
    /**
     * Scratch holder for the pattern handed to findPatter; each use assigns it first.
     */
    private String Regex;

    public AdapterGames(List<ModelRecyclerGames> items, Context cont) {
        this.item = items;
        this.context = cont;
    }

    @NonNull
    @Override
    public AdapterGames.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The order of the blocks matters: common fields and resets come first, then the status blocks
     * run in sequence, and fonts are applied last. Any visibility the final matching status block
     * leaves is what the row shows.
     */
    @Override
    public void onBindViewHolder(@NonNull AdapterGames.ViewHolder holder, final int position) {
        if (FAVORITE != null) {
            FAVORITE = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("favorite_team_mlb", "");
        }

        if (FAVORITELOCAL != null) {
            FAVORITELOCAL = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("favorite_team_lidom", "");
        }


        // RecyclerView only passes positions below getItemCount, so this get stays inside the
        // list.
        ModelRecyclerGames models = item.get(position);
        String horaJuegoOriginal = models.getGameDate();
        Log.v("Hora juego original", horaJuegoOriginal);


        // CONVERT TIME ZONES
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored time is read as UTC, for example "2021-04-01 23:05:00".
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date d = null;
        try {
            // On a parse failure d stays null and the stack trace is printed; binding goes on.
            d = utcFormat.parse(horaJuegoOriginal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // No zone is set on this formatter, so it uses the device default. The UTC instant is
        // therefore written as local wall time: 23:05:00 UTC becomes 19:05:00 on a device at
        // UTC-4.
        SimpleDateFormat pstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        // A game time that does not parse shows as "N/A".
        String horaLocalJuego = d == null ? "" : pstFormat.format(d);
        Log.v("Timezone", horaLocalJuego);
        Log.v("Timezone2", TimeZone.getDefault().getID());

        // parseDate keeps only the clock part, so "2021-04-01 19:05:00" gives "7:05 PM" in an
        // English locale. An empty string does not parse and gives null.
        String horaJuego = parseDate(horaLocalJuego);
        Boolean horaDefinida = false;

        // The null test runs first, so parseNotDefined only ever sees a formatted time. For
        // example, "7:33 PM" has minute 33 and becomes "N/A".
        if (horaJuego == null || parseNotDefined(horaJuego)) {
            horaJuego = "N/A";
        }


        // Only scores of zero or more are copied into the display fields; a game without a
        // score (-1) shows 0, not the score of the row bound before it.
        marcadorVisita = 0;
        marcadorLocal = 0;
        if (models.getAwayScore() > -1) {
            marcadorVisita = models.getAwayScore();

        }
        if (models.getHomeScore() > -1) {
            marcadorLocal = models.getHomeScore();

        }

        // getArriba picks which of the two coloured markers follows the inning text in the final,
        // review and in-progress blocks.
        if (models.getArriba()) {
            indicadorArriba = "<font color='#ec407a'><b> &#9650;</b></font>";
        } else {
            indicadorArriba = "<font color='#ff8f00'><b> &#9660;</b></font>";
        }

        // Only values 0 to 7 change the image. Any other value leaves whatever drawable the
        // recycled holder last showed.
        devuelveBase(models.getBases(), holder);


        holder.awayName.setVisibility(View.GONE);
        holder.homeName.setVisibility(View.GONE);

        holder.awayName.setText(models.getAwayName());
        holder.awayName.setVisibility(View.VISIBLE);

        holder.homeName.setText(models.getHomeName());
        holder.homeName.setVisibility(View.VISIBLE);
        holder.scoreAway.setText(String.valueOf(marcadorVisita));
        holder.scoreHome.setText(String.valueOf(marcadorLocal));
        holder.bottomLine.setText(models.getBottomLine());


        // Holders are recycled, so the badge, the third line, the bases padding and the score
        // colours are reset here. A branch below only changes them when the current row needs it.
        holder.badget.setVisibility(View.GONE);
        holder.linea3.setVisibility(View.INVISIBLE);
        holder.bases.setPadding(0, 0, 0, 0);
        holder.scoreAway.setTextColor(Color.parseColor("#000000"));
        holder.scoreHome.setTextColor(Color.parseColor("#000000"));

        // The star appears when either key matches, so a team can be marked through its internal
        // id or through its abbreviation. Without a match the view is hidden again, which clears a
        // star left by a recycled row.
        if (models.getInternalIdAway().equals(FAVORITE) || models.getAbrAway().equals(FAVORITELOCAL)) {
            Glide.with(this.context).load(R.raw.starfilled).into(holder.favoriteIsAway);
            holder.favoriteIsAway.setVisibility(View.VISIBLE);

        } else {

            holder.favoriteIsAway.setVisibility(View.GONE);

        }

        if (models.getInternalIdHome().equals(FAVORITE) || models.getAbrHome().equals(FAVORITELOCAL)) {
            Glide.with(this.context).load(R.raw.starfilled).into(holder.favoriteIsHome);
            holder.favoriteIsHome.setVisibility(View.VISIBLE);

        } else {

            holder.favoriteIsHome.setVisibility(View.GONE);

        }

        // This date text may be replaced by "Final" or hidden by the status blocks below.
        holder.gameDate.setText(String.valueOf(horaJuego));
        // The records are checked against the literal text "null". If either record holds it, both
        // are hidden so the two sides stay symmetric.
        if ("null".equals(models.getHomeRecord()) || "null".equals(models.getAwayRecord())) {
            holder.awayRecord.setVisibility(View.INVISIBLE);
            holder.homeRecord.setVisibility(View.INVISIBLE);
        } else {
            holder.awayRecord.setText(models.getAwayRecord());
            holder.homeRecord.setText(models.getHomeRecord());
            holder.awayRecord.setVisibility(View.VISIBLE);
            holder.homeRecord.setVisibility(View.VISIBLE);
        }


        // When images are on, Picasso loads the two URLs, shows a placeholder while they load and
        // scales each to fit its view. When off, the TextView logos set near the end of the bind
        // are shown instead.
        if (models.getShowImages() == true) {
            holder.imgAwayUrl.setVisibility(View.VISIBLE);
            holder.imgHomeurl.setVisibility(View.VISIBLE);
            holder.imgAway.setVisibility(View.GONE);
            holder.imgHome.setVisibility(View.GONE);
            Log.v("Picasso Loading", models.getImgHome());
            Picasso.get().load(models.getImgHome()).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imgHomeurl);
            Log.v("Picasso Loading", models.getImgAway());
            Picasso.get().load(models.getImgAway()).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imgAwayUrl);

        } else {
            holder.imgAwayUrl.setVisibility(View.GONE);
            holder.imgHomeurl.setVisibility(View.GONE);
            holder.imgAway.setVisibility(View.VISIBLE);
            holder.imgHome.setVisibility(View.VISIBLE);


        }


        // findPatter searches anywhere in the status, so "Completed Early: Rain" counts as
        // completed early.
        Regex = "Completed Early.*";
        Boolean completedEarly = findPatter(Regex, models.getStatus());


        // String.matches must cover the whole status: "Game Over" exactly, or anything starting
        // with "Final", such as "Final" or "Final: Tied". Equal scores leave both black, and
        // otherwise only the lower score is dimmed.
        if (models.getStatus().matches("Game Over|Final.*") || completedEarly) {
            holder.scoreAway.setTextColor(Color.parseColor("#000000"));
            holder.scoreHome.setTextColor(Color.parseColor("#000000"));

            if (models.getAwayScore() > models.getHomeScore()) {
                holder.scoreHome.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
            }

            if (models.getAwayScore() < models.getHomeScore()) {
                holder.scoreAway.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
            }

            // The pitcher lines start hidden, so they appear only when the name checks below
            // succeed. Otherwise the bottom line stays visible.
            holder.pitcher1.setVisibility(View.GONE);
            holder.pitcher2.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.scoreAway.setVisibility(View.VISIBLE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.gameDate.setVisibility(View.VISIBLE);
            holder.gameDate.setText("Final");
            String final_text = models.getInning() + " " + indicadorArriba;
            holder.gameStatus.setText(Html.fromHtml(final_text));

            holder.bases.setVisibility(View.GONE);
            holder.linea3.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);

            // With no save pitcher, both the winning and losing names must be non-empty. With one,
            // all three must be, and the save line gets an "S:" prefix.
            if (models.getPitcher3().isEmpty()) {

                if (!models.getPitcher1().isEmpty() && !models.getPitcher2().isEmpty()) {
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.pitcher3.setVisibility(View.GONE);
                    holder.pitcher1.setText(context.getResources().getString(R.string.gana_inicial) + models.getPitcher1());
                    holder.pitcher2.setText(context.getResources().getString(R.string.pierde_inicial) + models.getPitcher2());
                    holder.pitcher1.setVisibility(View.VISIBLE);
                    holder.pitcher2.setVisibility(View.VISIBLE);

                }

            } else {

                if (!models.getPitcher1().isEmpty() && !models.pitcher2.isEmpty() && !models.pitcher3.isEmpty()) {
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.pitcher3.setText("S:" + models.getPitcher3());
                    holder.pitcher1.setText(context.getResources().getString(R.string.gana_inicial) + models.getPitcher1());
                    holder.pitcher2.setText(context.getResources().getString(R.string.pierde_inicial) + models.getPitcher2());
                    holder.pitcher1.setVisibility(View.VISIBLE);
                    holder.pitcher2.setVisibility(View.VISIBLE);
                    holder.pitcher3.setVisibility(View.VISIBLE);
                }

            }


            // The perfect-game check runs after the no-hit check, so when both flags are "1" the
            // badge reads the perfect-game label.
            if (models.getIsNoHit().equals("1")) {
                holder.badget.setText("No Hit");
                holder.badget.setVisibility(View.VISIBLE);

            }

            if (models.getIsPerfect().equals("1")) {
                holder.badget.setText(context.getResources().getString(R.string.perfect_game));
                holder.badget.setVisibility(View.VISIBLE);

            }


        }

        // All tests except "Warmup" trim the status first. The abstract status "Preview" also
        // qualifies. Scores and bases use INVISIBLE rather than GONE, so the card keeps their
        // space.
        if (models.getStatus().trim().equals("Scheduled") || models.getStatus().trim().equals("Pre-Game") || models.getStatus().trim().equals("Preview") || models.getStatus().equals("Warmup") || models.getStatusAbstracto().trim().equals("Preview")) {
            holder.scoreHome.setVisibility(View.INVISIBLE);
            holder.scoreAway.setVisibility(View.INVISIBLE);
            holder.bases.setVisibility(View.INVISIBLE);
            holder.separador1.setVisibility(View.VISIBLE);
            holder.gameDate.setVisibility(View.VISIBLE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.gameStatus.setText("");

            // showAbridores decides whether the starting pitchers replace the bottom line or the
            // bottom line stays.
            this.showAbridores(models.pitcher1, models.pitcher2, holder, models.abrAway, models.abrHome);

            // A warm-up game shows a badge in place of the start time. Any other pre-game status
            // clears the badge.
            if (models.getStatus().equals("Warmup")) {
                holder.gameDate.setVisibility(View.GONE);
                holder.badget.setText(context.getResources().getString(R.string.warmup));
                holder.badget.setVisibility(View.VISIBLE);
            } else {
                holder.gameDate.setVisibility(View.VISIBLE);
                holder.badget.setVisibility(View.GONE);
            }


        }

        Regex = "Delayed*.";
        // Both "Delayed" and "Delayed Start" satisfy this search, because the pattern only has to
        // be found inside the status.
        Boolean delayOrDelayStart = findPatter(Regex, models.getStatus());


        if (delayOrDelayStart) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.delayed));
            holder.badget.setVisibility(View.VISIBLE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.scoreAway.setVisibility(View.VISIBLE);
            holder.bases.setVisibility(View.GONE);

            // Once an inning has started, the starting pitchers are shown. Before that, all three
            // pitcher lines are hidden.
            if (models.inning > 0) {
                showAbridores(models.getPitcher1(), models.getPitcher2(), holder, models.getAbrAway(), models.getAbrHome());
            } else {
                holder.pitcher1.setVisibility(View.GONE);
                holder.pitcher2.setVisibility(View.GONE);
                holder.pitcher3.setVisibility(View.GONE);
            }


            // A reason longer than two characters is translated by filterRazon, and imgRazones may
            // draw a picture for it in the bases view. The caller set that view to GONE, and only
            // a reason with a picture makes it visible again. Otherwise the padding is cleared.
            if (models.getRazon().length() > 2) {
                String tmpRazon = this.filterRazon(models.getRazon());
                holder.gameStatus.setText(tmpRazon);
                holder.gameStatus.setVisibility(View.VISIBLE);
                imgRazones(models.getRazon(), holder);
            } else {

                holder.bases.setPadding(0, 0, 0, 0);

            }

        }

        // matches must cover the whole status, so a plain "Postponed" qualifies but a status with
        // more text after the word does not.
        if (models.getStatus().matches("Postponed*.")) {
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


            if (models.getRazon().length() > 2) {
                String tmpRazon = this.filterRazon(models.getRazon());
                holder.gameStatus.setText(tmpRazon);
                holder.gameStatus.setVisibility(View.VISIBLE);
                imgRazones(models.getRazon(), holder);
            } else {

                holder.bases.setPadding(0, 0, 0, 0);

            }

            // For a postponed game the bottom line is prefixed with the new-date label, for
            // example "<label> " followed by the record's bottom-line text.
            if (models.getIsPostponed()) {
                holder.bottomLine.setText(context.getResources().getString(R.string.new_date) + " " + models.getBottomLine());
            }


        }

        // Both suspended and cancelled games get the same suspended badge, and their scores stay
        // visible.
        if (models.getStatus().matches("Suspended.*|Cancelled.*")) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.suspended));
            holder.badget.setVisibility(View.VISIBLE);
            holder.bases.setVisibility(View.GONE);
            holder.scoreHome.setVisibility(View.VISIBLE);
            holder.scoreAway.setVisibility(View.VISIBLE);

            if (models.getRazon().length() > 2) {
                String tmpRazon = this.filterRazon(models.getRazon());
                holder.gameStatus.setText(tmpRazon);
                holder.gameStatus.setVisibility(View.VISIBLE);
                imgRazones(models.getRazon(), holder);
            } else {

                holder.bases.setPadding(0, 0, 0, 0);

            }

        }

        // These are substring searches, so statuses such as "Manager challenge" or ones containing
        // "Umpire review" show the challenge badge.
        Boolean esperaRetoJuez = findPatter("Manager*.", models.getStatus());
        Boolean esperaRevision = findPatter("Umpire review", models.getStatus());


        if (esperaRetoJuez || esperaRevision) {
            holder.gameDate.setVisibility(View.GONE);
            holder.badget.setText(context.getResources().getString(R.string.reto));
            holder.badget.setVisibility(View.VISIBLE);
            // Unlike the final block, no space is put between the inning and the marker here.
            String final_text = models.getInning() + indicadorArriba;
            holder.gameStatus.setText(Html.fromHtml(final_text));
        }


        // Only the exact text "In Progress" counts. The first pitcher line shows the current
        // pitcher, the second shows the batter, and linea3 shows the outs.
        if (models.getStatus().equals("In Progress")) {
            String final_text = models.getInning() + indicadorArriba;
            holder.gameStatus.setText(Html.fromHtml(final_text));
            holder.pitcher1.setText(context.getResources().getString(R.string.lanza_abr) + " " + models.getLanza());
            holder.pitcher2.setText("B: " + models.getBatea());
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
            // Two or more outs use the plural and zero or one use the singular, giving "0 out", "1
            // out", "2 outs".
            String tmpOuts = "outs";
            if (models.getOuts() > 1) {
                tmpOuts = "outs";
            } else {
                tmpOuts = "out";

            }

            // At three outs the pitcher and batter lines are hidden and the bottom line returns.
            // It shows the due-up text if there is any, or else the bottom-line text set earlier
            // in the bind.
            if (models.getOuts() == 3) {
                holder.pitcher1.setVisibility(View.GONE);
                holder.pitcher2.setVisibility(View.GONE);
                if (models.dueup.length() > 0) {
                    holder.bottomLine.setText(context.getResources().getString(R.string.dueup) + " " + models.getDueup());
                }
                holder.bottomLine.setVisibility(View.VISIBLE);

            }


            holder.linea3.setText(models.getOuts() + " " + tmpOuts);


            // These badges hide the start time, which was already invisible. If both flags are
            // "1", the perfect-game label is the one left.
            if (models.getIsNoHit().equals("1")) {
                holder.gameDate.setVisibility(View.GONE);
                holder.badget.setText("No Hit");
                holder.badget.setVisibility(View.VISIBLE);
            }

            if (models.getIsPerfect().equals("1")) {
                holder.gameDate.setVisibility(View.GONE);
                holder.badget.setText(context.getResources().getString(R.string.perfect_game));
                holder.badget.setVisibility(View.VISIBLE);
            }


        }


        // The text logos are set on every bind, whichever logo set is visible; the image block
        // above chose which one the user sees.
        holder.imgAway.setText(models.getAwayLogo());
        holder.imgHome.setText(models.getHomeLogo());


        // Fonts are loaded from the app assets each time a row binds. The logo TextViews get the
        // first font, and the names, scores and bottom line get the others.
        Typeface mlbFont = Typeface.createFromAsset(context.getAssets(), "fonts/mlb.ttf");
        Typeface fennoRoFont = Typeface.createFromAsset(context.getAssets(), "fonts/ps.ttf");
        Typeface antennaBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_bold.ttf");
        Typeface antennaRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_regular.ttf");


        Typeface antennaRegularFont2 = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_regular.ttf");
        Typeface antennaBoldFont2 = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_bold.ttf");


        holder.imgHome.setTypeface(mlbFont);
        holder.imgAway.setTypeface(mlbFont);
        holder.bottomLine.setTypeface(antennaRegularFont);
        holder.awayName.setTypeface(antennaRegularFont2);
        holder.homeName.setTypeface(antennaRegularFont2);
        holder.scoreAway.setTypeface(antennaBoldFont2);
        holder.scoreHome.setTypeface(antennaBoldFont2);
        holder.scoreHome.setTypeface(antennaBoldFont2);


    }


    /**
     * Returns the time of day as "h:mm a", or null when the text does not parse, for example when
     * it is empty. The stack trace is printed in that case.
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

    // A start time at minute 33 marks a game whose hour is not defined yet
    private Boolean parseNotDefined(String time) {
        String inputPattern = "h:mm a";
        String outputPattern = "mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;
        Boolean horaIndefinida = false;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

            if (str.equals("33")) {
                horaIndefinida = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return horaIndefinida;
    }

    /**
     * Maps a state code from 0 to 7 to one of eight base drawables. Values outside that range
     * change nothing.
     */
    private void devuelveBase(int valor, ViewHolder viewholder) {
        if (valor == 0) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base0));
        }
        if (valor == 1) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base1));
        }
        if (valor == 2) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base2));
        }
        if (valor == 3) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base3));
        }
        if (valor == 4) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base4));
        }
        if (valor == 5) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base5));
        }
        if (valor == 6) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base6));
        }
        if (valor == 7) {
            viewholder.bases.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_base7));
        }

    }

    /**
     * Uses find, so a match anywhere in str counts, unlike String.matches in the bind, which needs
     * the whole string. The pattern is compiled again on every call.
     */
    private Boolean findPatter(String regex, String str) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;        //does contain patter
        }
        return false;
    }

    /**
     * Exact, case-sensitive lookup of a known reason to its localized string; any other reason
     * comes back unchanged. For example, "Rain" becomes the rain string, while "Fog" stays "Fog".
     */
    private String filterRazon(String razon) {

        String newRazon = razon;

        if (razon.equals("Inclement Weather")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_weather);
        }

        if (razon.equals("Snow")) {
            newRazon = this.context.getResources().getString(R.string.r_snow);
        }

        if (razon.equals("Rain")) {
            newRazon = this.context.getResources().getString(R.string.rain);
        }

        if (razon.equals("Wet Grounds")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_wet_grounds);
        }

        if (razon.equals("Ceremony")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_ceremony);
        }

        if (razon.equals("Cold")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_cold);
        }

        if (razon.equals("Darkness")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_darkness);
        }
        if (razon.equals("Power")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_power);
        }

        if (razon.equals("COVID-19")) {
            newRazon = this.context.getResources().getString(R.string.r_inclement_covid);
        }

        return newRazon;

    }

    /**
     * Both names must be non-null text, not the literal "null", and longer than four characters.
     * Each name is prefixed with its team abbreviation, so "NYY Smith" style lines replace the
     * bottom line. Otherwise all pitcher lines are hidden and the bottom line is shown.
     */
    private void showAbridores(String pitcherx1, String pitcherx2, ViewHolder holderx, String abr_away, String abr_home) {

        if (!pitcherx1.equals("null") && !pitcherx2.equals("null") && pitcherx1.length() > 4 && pitcherx2.length() > 4) {
            holderx.bottomLine.setVisibility(View.GONE);
            holderx.pitcher3.setVisibility(View.GONE);
            holderx.pitcher1.setText(abr_away + " " + pitcherx1);
            holderx.pitcher2.setText(abr_home + " " + pitcherx2);
            holderx.pitcher1.setVisibility(View.VISIBLE);
            holderx.pitcher2.setVisibility(View.VISIBLE);
        } else {
            holderx.pitcher1.setVisibility(View.GONE);
            holderx.pitcher2.setVisibility(View.GONE);
            holderx.pitcher3.setVisibility(View.GONE);
            holderx.bottomLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * For each known reason, Glide loads a raw resource into the bases view in place of the
     * diamond image. The padding differs per reason, and the outs line is hidden. An unknown
     * reason changes nothing, so the bases view keeps the visibility the caller gave it.
     */
    private void imgRazones(String razon, ViewHolder holderX) {
        if (razon.equals("Rain")) {
            Glide.with(this.context).load(R.raw.rain).into(holderX.bases);
            holderX.bases.setPadding(4, 4, 4, 4);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }

        if (razon.equals("Snow")) {
            Glide.with(this.context).load(R.raw.snow).into(holderX.bases);
            holderX.bases.setPadding(4, 4, 4, 4);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Darkness")) {
            Glide.with(this.context).load(R.raw.power).into(holderX.bases);
            holderX.bases.setPadding(10, 16, 10, 16);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Ceremony")) {
            Glide.with(this.context).load(R.raw.ceremony).into(holderX.bases);
            holderX.bases.setPadding(6, 6, 6, 6);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }

        if (razon.equals("Cold")) {
            Glide.with(this.context).load(R.raw.cold).into(holderX.bases);
            holderX.bases.setPadding(8, 8, 8, 8);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }

        if (razon.equals("Inclement Weather")) {
            Glide.with(this.context).load(R.raw.inclement).into(holderX.bases);
            holderX.bases.setPadding(8, 8, 8, 8);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }

        if (razon.equals("COVID-19")) {
            Glide.with(this.context).load(R.raw.virus).into(holderX.bases);
            holderX.bases.setPadding(8, 8, 8, 8);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }

        if (razon.equals("Wet Grounds")) {
            Glide.with(this.context).load(R.raw.wet_grounds).into(holderX.bases);
            holderX.bases.setPadding(8, 8, 8, 8);
            holderX.linea3.setVisibility(View.GONE);
            holderX.bases.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Parses dateToConvert in UTC and writes it in the device zone with the output pattern. For
     * example, "2021-04-01 23:05:00" with output "HH:mm" on a device at UTC-4 gives "19:05". On a
     * parse failure the input string is returned unchanged.
     */
    public static String uTCToLocal(String dateFormatInPut, String dateFormatOutPut, String dateToConvert) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatInPut);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfOutPutToSend = new SimpleDateFormat(dateFormatOutPut);
        sdfOutPutToSend.setTimeZone(TimeZone.getDefault());

        try {
            dateToConvert = sdfOutPutToSend.format(sdf.parse(dateToConvert));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToConvert;
    }

    @Override
    public int getItemCount() {
        // Matches the size of the list the adapter holds, so the list must not change without
        // telling RecyclerView.
        return item.size();
    }

    /**
     * Inner, non-static class, so it reads the adapter's list and context directly when clicked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * gamePk and linea3 are both looked up from the same line3 id, so they refer to one
         * TextView, and writing to either changes it.
         */
        private TextView awayName, scoreAway, homeName, scoreHome, gameStatus, gameDate, gamePk, bottomLine, imgAway, imgHome, awayRecord, homeRecord, linea3, linea4, pitcher1, pitcher2, pitcher3, badget, fennoroTope;
        private View separador1;
        private ImageView bases, imgAwayUrl, imgHomeurl;
        private ImageView favoriteIsAway, favoriteIsHome;


        public ViewHolder(View itemView) {
            super(itemView);
            awayName = (TextView) itemView.findViewById(R.id.away_name);
            scoreAway = (TextView) itemView.findViewById(R.id.away_score);
            homeName = (TextView) itemView.findViewById(R.id.home_name);
            scoreHome = (TextView) itemView.findViewById(R.id.home_score);
            gameStatus = itemView.findViewById(R.id.line2);
            gameDate = itemView.findViewById(R.id.line1);


            // The listener is set on both the row root and the card, so a tap reaches onClick
            // whichever of the two receives it.
            itemView.setOnClickListener(this);
            CardView cardV = itemView.findViewById(R.id.card_view);
            cardV.setOnClickListener(this);


            gamePk = (TextView) itemView.findViewById(R.id.line3);
            bottomLine = (TextView) itemView.findViewById(R.id.bottom_line);
            imgAway = (TextView) itemView.findViewById(R.id.img_away);
            imgHome = (TextView) itemView.findViewById(R.id.img_home);
            bases = (ImageView) itemView.findViewById(R.id.bases);
            awayRecord = (TextView) itemView.findViewById(R.id.away_record);
            homeRecord = (TextView) itemView.findViewById(R.id.home_record);
            linea3 = (TextView) itemView.findViewById(R.id.line3);
            linea4 = itemView.findViewById(R.id.linea4);
            pitcher1 = (TextView) itemView.findViewById(R.id.pitcher1);
            pitcher2 = (TextView) itemView.findViewById(R.id.pitcher2);
            pitcher3 = (TextView) itemView.findViewById(R.id.pitcher3);
            separador1 = itemView.findViewById(R.id.separador1);
            badget = (TextView) itemView.findViewById(R.id.badget);
            imgAwayUrl = itemView.findViewById(R.id.img_away_url);
            imgHomeurl = itemView.findViewById(R.id.img_home_url);
            favoriteIsAway = itemView.findViewById(R.id.fav_away);
            favoriteIsHome = itemView.findViewById(R.id.fav_home);

        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back while the row is being removed or the adapter is updating.
            // Returning early avoids reading a stale index.
            int ItemPos = getBindingAdapterPosition();
            if (ItemPos == RecyclerView.NO_POSITION) {
                return;
            }
            ModelRecyclerGames models = item.get(ItemPos);
            int gamePk = models.gamePk;
            String title = models.abrAway + " vs. " + models.abrHome;


            // This checks the game record's own clickable flag, not the adapter's field.
            if (models.clickable) {

                // The bundle is first used for the "open_game" analytics event, and the same
                // object then receives the navigation extras. The intent therefore also carries
                // the "method" key.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("method", "test");
                mFirebaseAnalytics.logEvent("open_game", bundle);

                // The detail address is built from the game key, the app package name and
                // NewMainFragment.VALUES, which is appended as it is. HolderActivity shows it
                // through WebviewFragment.
                String url = "https://www3.sports-data.example/generic/detalle_juego.php?pk=" + gamePk + "&app=" + MainActivity.PACKAGE_NAME + NewMainFragment.VALUES;
                bundle.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{url});
                bundle.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
                bundle.putString(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
                bundle.putString("title", title);
                bundle.putBoolean("hide_navigation", false);
                bundle.putBoolean("BANNER_CONFIG", true);
                bundle.putString("back", "false");


                Intent intent = new Intent(context, HolderActivity.class);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity. Combined
                // with FLAG_ACTIVITY_CLEAR_TASK, it clears the existing task before HolderActivity
                // starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                context.startActivity(intent);


            }


        }


    }
}
