/*
 * Binds a mixed list of baseball game rows and banner ads to a RecyclerView, choosing the row type
 * from the position alone with the same spacing constants the games fragment uses. For a game row,
 * onBindViewHolder first resets the shared views, then runs a series of independent status checks
 * (final, scheduled, delayed, postponed, suspended, review, in progress). Each later check can
 * overwrite views set by an earlier one. Helper methods turn the UTC start time into a local clock
 * time, pick the bases drawable, and translate and illustrate delay reasons. Tapping a clickable
 * game logs an analytics event and opens a web detail page for that game in HolderActivity.
 */
package com.fennoro.lvbp2016.josemarq.gamesAds;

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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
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
 * Items at banner positions must be AdView objects and all others ModelGamesAds, because both bind
 * and click cast by position without checking the type.
 */
class AdapterGamesAds extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final Context context;
    /**
     * The adapter keeps the caller's list object itself, so changes made to it elsewhere appear
     * here only after the matching notify call on this adapter.
     */
    private final List<Object> recyclerViewItems;
    /**
     * Scratch pattern field, reassigned before each findPatter call during a bind.
     */
    private String Regex;
    /**
     * Per-bind scratch scores, reset to 0 at the start of every game bind so a recycled row never
     * shows another game's score.
     */
    private int marcadorVisita=0;
    private int marcadorLocal=0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * HTML snippet appended to the inning text: a pink up-pointing triangle when the item reports
     * the top of the inning, otherwise an orange down-pointing one.
     */
    private String indicadorArriba="";
    private Boolean clickable=true;
    /**
     * These two values are the only view types; onCreateViewHolder treats anything that is not the
     * menu type as a banner.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE =1;
    /**
     * Favorite team keys read from the "pref" preferences on each game bind and compared against
     * the away and home teams to show the star icons.
     */
    private String FAVORITE="";
    private String FAVORITELOCAL="";
    /**
     * The count includes the ad slots, since the ads live in the same list as the games.
     */
    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    /**
     * The type depends only on the position, so the list must already hold an AdView at every
     * matching position. For example, if ITEMS_PER_AD were 8 and FIRST_AD 0, positions 0, 8 and 16
     * would be banners.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % JsonGamesFragmentAds.ITEMS_PER_AD == JsonGamesFragmentAds.FIRST_AD ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE);

    }

    // The BannerAdViewHolder class.
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Stores the context for resources, preferences, image loading and starting activities, and
     * stores the list that backs every position.
     */
    public AdapterGamesAds(Context contexto, List<Object> datos) {
        context=contexto;
        recyclerViewItems=datos;
    }
    /**
     * Banner rows get an empty container layout that is filled later in onBindViewHolder, and game
     * rows get the full card layout wrapped in ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != MENU_ITEM_VIEW_TYPE) {
            View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(bannerLayoutView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list, parent, false);
            return new ViewHolder(v);
        }
    }

    /**
     * Recomputes the type from the position instead of checking the holder class. This relies on
     * getItemViewType for the same position having produced this holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType != MENU_ITEM_VIEW_TYPE)  {
            AdViewHolder bannerHolder = (AdViewHolder) holder;
            // ** Getting an ad from the list of ads and set it to banner view.
            AdView adView = (AdView) recyclerViewItems.get(position);
            // The banner container may still hold the AdView of the row it showed before
            // recycling, so it is emptied first.
            ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;
            if (adCardView.getChildCount() > 0)
                adCardView.removeAllViews();
            // A View can have only one parent, and addView throws if the AdView is still attached
            // to another container, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            adCardView.addView(adView);

        }  else {
            final ViewHolder vh = (ViewHolder)holder;
            // Game rows are read straight from the shared list by position, so the list must not
            // change between notify calls.
            ModelGamesAds item = (ModelGamesAds) recyclerViewItems.get(position);
            // The preferences are read again on each bind, so a favorite changed elsewhere shows
            // once the row is rebound.
            if (FAVORITE!=null){
                FAVORITE = context.getSharedPreferences("pref", 0).getString("favorite_team_mlb", "");
            }
            if (FAVORITELOCAL!=null){
                FAVORITELOCAL = context.getSharedPreferences("pref", 0).getString("favorite_team_lidom", "");
            }

            // The game time arrives as a UTC "yyyy-MM-dd HH:mm:ss" string. sdf parses it in UTC,
            // and desiredFormat writes it back in the device's default zone. For example, 23:10:00
            // UTC on a device four hours behind becomes 19:10:00, and parseDate then turns that
            // into "7:10 PM".
            String inputGameDate =item.getGameDate();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat desiredFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsed = null;
            try {
                parsed = sdf.parse(inputGameDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A game time that does not parse shows as "N/A".
            String outputDate = parsed == null ? "" : desiredFormat.format(parsed);
            String FechaJuego=parseDate(outputDate);

            Boolean juegoPorIniciar=false;

            // parseDate returns null when its input fails to parse. A clock time whose minutes
            // read 33 is also replaced by "N/A" through parseNotDefined.
            if (FechaJuego == null || parseNotDefined(FechaJuego))
            {
                FechaJuego="N/A";
            }


            // A game without a score (-1) shows 0, not the score of the row bound before it.
            marcadorVisita=0;
            // A negative score means the game has none yet, so the 0 set above is kept.
            marcadorLocal=0;
            if (item.getAwayScore()>-1){
                marcadorVisita=item.getAwayScore();
            }
            if (item.getHomeScore()>-1){
                marcadorLocal=item.getHomeScore();
            }
            // flechita
            if (item.getArriba()){
                // Selects the arrow shown after the inning text in the final, review and
                // in-progress branches.
                indicadorArriba="<font color='#ec407a'><b> &#9650;</b></font>";
            } else{
                indicadorArriba="<font color='#ff8f00'><b> &#9660;</b></font>";
            }
            // Sets the bases image first. The delay, postponed and suspended branches may later
            // reuse the same ImageView for a weather icon or hide it.
            devuelveBase(item.getBases(),vh);
            // The name views are hidden and then shown again around setting their text.
            vh.awayName.setVisibility(View.GONE);
            vh.homeName.setVisibility(View.GONE);
            //Initialize the text views with all the available data.
            vh.awayName.setText(item.getAwayName());
            vh.awayName.setVisibility(View.VISIBLE);
            vh.homeName.setText(item.getHomeName());
            vh.homeName.setVisibility(View.VISIBLE);
            vh.scoreAway.setText(String.valueOf(marcadorVisita));
            vh.scoreHome.setText(String.valueOf(marcadorLocal));
            vh.bottomLine.setText(item.getBottomLine());
            // Holders are recycled, so the badge, outs line, bases padding and score colors are
            // reset here before the status branches apply their own values.
            vh.badget.setVisibility(View.GONE);
            vh.linea3.setVisibility(View.INVISIBLE);
            vh.bases.setPadding(0,0,0,0);
            vh.scoreAway.setTextColor(Color.parseColor("#000000"));
            vh.scoreHome.setTextColor(Color.parseColor("#000000"));
            // A team counts as favorite if its internal id matches the MLB preference or its
            // abbreviation matches the LIDOM preference. Each side is checked on its own, so both
            // stars can show.
            if(item.getInternalIdAway().equals(FAVORITE) || item.getAbrAway().equals(FAVORITELOCAL)){
                Glide.with(context).load(R.raw.starfilled).into(vh.favoriteIsAway);
                vh.favoriteIsAway.setVisibility(View.VISIBLE);

            } else {
                vh.favoriteIsAway.setVisibility(View.GONE);
            }
            if(item.getInternalIdHome().equals(FAVORITE) || item.getAbrHome().equals(FAVORITELOCAL)){
                Glide.with(context).load(R.raw.starfilled).into(vh.favoriteIsHome);
                vh.favoriteIsHome.setVisibility(View.VISIBLE);

            } else {
                vh.favoriteIsHome.setVisibility(View.GONE);
            }
            // gameDate
            vh.gameDate.setText(String.valueOf(FechaJuego));
            // The feed sends the text "null" when a record is missing. If either side lacks one,
            // both records are hidden together so the card stays symmetric.
            if ("null".equals(item.getHomeRecord()) || "null".equals(item.getAwayRecord())){
                vh.awayRecord.setVisibility(View.INVISIBLE);
                vh.homeRecord.setVisibility(View.INVISIBLE);
            }
            else {
                vh.awayRecord.setText(item.getAwayRecord());
                vh.homeRecord.setText(item.getHomeRecord());
                vh.awayRecord.setVisibility(View.VISIBLE);
                vh.homeRecord.setVisibility(View.VISIBLE);

            }
            // Teams either use remote logo images loaded with Picasso into the URL image views, or
            // text logos in the font-based views set near the end of the bind. Only one pair is
            // visible at a time.
            if (item.getShowImages()) {
                vh.imgAwayUrl.setVisibility(View.VISIBLE);
                vh.imgHomeurl.setVisibility(View.VISIBLE);
                vh.imgAway.setVisibility(View.GONE);
                vh.imgHome.setVisibility(View.GONE);
                // Logs each logo URL before Picasso starts its asynchronous load. The placeholder
                // shows until the image arrives.
                Log.v("Picasso Loading",item.getImgHome());
                Picasso.get().load(item.getImgHome()).placeholder(R.drawable.placeholder).fit().centerCrop()
                        .into(vh.imgHomeurl);
                Log.v("Picasso Loading",item.getImgAway());
                Picasso.get().load(item.getImgAway()).placeholder(R.drawable.placeholder).fit().centerCrop()
                        .into(vh.imgAwayUrl);
            }
            else {
                vh.imgAwayUrl.setVisibility(View.GONE);
                vh.imgHomeurl.setVisibility(View.GONE);
                vh.imgAway.setVisibility(View.VISIBLE);
                vh.imgHome.setVisibility(View.VISIBLE);
            }
            // findPatter uses find(), so "Completed Early" anywhere in the status counts as a
            // finished game.
            Regex="Completed Early.*";
            Boolean completedEarly=findPatter(Regex,item.getStatus());
            // Buscando juegos terminados (incluye completo temprano).
            if (item.getStatus().matches("Game Over|Final.*") || (completedEarly)){
                // Both scores start black, and then only the losing side is dimmed. For example,
                // away 5 and home 3 dims the home score. A tie leaves both black.
                vh.scoreAway.setTextColor(Color.parseColor("#000000"));
                vh.scoreHome.setTextColor(Color.parseColor("#000000"));
                if (item.getAwayScore()>item.getHomeScore()){
                    vh.scoreHome.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
                }
                if (item.getAwayScore()<item.getHomeScore()){
                    vh.scoreAway.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
                }
                vh.pitcher1.setVisibility(View.GONE);
                vh.pitcher2.setVisibility(View.GONE);
                vh.pitcher3.setVisibility(View.GONE);
                vh.scoreAway.setVisibility(View.VISIBLE);
                vh.scoreHome.setVisibility(View.VISIBLE);
                vh.gameDate.setVisibility(View.VISIBLE);
                vh.gameDate.setText("Final");
                vh.gameStatus.setText(Html.fromHtml(item.getInning()+" "+indicadorArriba));
                vh.bases.setVisibility(View.GONE);
                vh.linea3.setVisibility(View.GONE);
                vh.bottomLine.setVisibility(View.VISIBLE);
                // With a save pitcher, the winning, losing and saving pitcher lines replace the
                // bottom line only if all three names are present. Without one, the winning and
                // losing lines alone replace it. In other cases the bottom line stays visible.
                if (!item.getPitcher3().isEmpty()) {
                    if  (!item.getPitcher1().isEmpty() && !item.pitcher2.isEmpty() && !item.pitcher3.isEmpty()) {
                        vh.bottomLine.setVisibility(View.GONE);
                        vh.pitcher3.setText("S:"+item.getPitcher3());
                        vh.pitcher1.setText(context.getResources().getString(R.string.gana_inicial)+item.getPitcher1());
                        vh.pitcher2.setText(context.getResources().getString(R.string.pierde_inicial)+item.getPitcher2());
                        vh.pitcher1.setVisibility(View.VISIBLE);
                        vh.pitcher2.setVisibility(View.VISIBLE);
                        vh.pitcher3.setVisibility(View.VISIBLE);
                    }
                }
                else if  (item.getPitcher3().isEmpty())
                {
                    if  (!item.getPitcher1().isEmpty() && !item.getPitcher2().isEmpty()) {
                        vh.bottomLine.setVisibility(View.GONE);
                        vh.pitcher3.setVisibility(View.GONE);
                        vh.pitcher1.setText(context.getResources().getString(R.string.gana_inicial)+item.getPitcher1());
                        vh.pitcher2.setText(context.getResources().getString(R.string.pierde_inicial)+item.getPitcher2());
                        vh.pitcher1.setVisibility(View.VISIBLE);
                        vh.pitcher2.setVisibility(View.VISIBLE);
                    }

                }
                // The perfect-game check runs second, so when both flags are "1" the badge ends up
                // reading the perfect-game text.
                if (item.getIsNoHit().equals("1"))
                {
                    vh.badget.setText("No Hit");
                    vh.badget.setVisibility(View.VISIBLE);
                }
                if (item.getIsPerfect().equals("1")) {
                    vh.badget.setText(context.getResources().getString(R.string.perfect_game));
                    vh.badget.setVisibility(View.VISIBLE);
                }
            }

            // Only the trimmed status is compared for Scheduled, Pre-Game and Preview, while
            // "Warmup" must match exactly. The abstract status "Preview" also counts as not
            // started.
            if (item.getStatus().trim().equals("Scheduled")
                    || item.getStatus().trim().equals("Pre-Game")
                    || item.getStatus().trim().equals("Preview")
                    || item.getStatus().equals("Warmup")
                    || item.getStatusAbstracto().trim().equals("Preview")){
                // INVISIBLE rather than GONE keeps the space of the scores and bases, so the card
                // keeps its layout before the game starts.
                vh.scoreHome.setVisibility(View.INVISIBLE);
                vh.scoreAway.setVisibility(View.INVISIBLE);
                vh.bases.setVisibility(View.INVISIBLE);
                vh.separador1.setVisibility(View.VISIBLE);
                vh.gameDate.setVisibility(View.VISIBLE);
                vh.pitcher3.setVisibility(View.GONE);
                vh.gameStatus.setText("");
                // Shows the probable starters prefixed with team abbreviations when both names are
                // usable, otherwise keeps the bottom line.
                showAbridores(item.pitcher1,item.pitcher2,vh,item.abrAway,item.abrHome);
                // Warmup replaces the start time with a badge. Other pre-game statuses keep the
                // time and clear any badge.
                if (item.getStatus().equals("Warmup")) {
                    vh.gameDate.setVisibility(View.GONE);
                    vh.badget.setText(context.getResources().getString(R.string.warmup));
                    vh.badget.setVisibility(View.VISIBLE);
                } else {
                    vh.gameDate.setVisibility(View.VISIBLE);
                    vh.badget.setVisibility(View.GONE);
                }

            }
            // Este if es para juegos retrasados.
            Regex="Delayed*.";
            // The pattern is applied with find() anywhere in the status, so a status such as
            // "Delayed Start" also enters this branch.
            Boolean juegoRetrasado=findPatter(Regex,item.getStatus());
            if (juegoRetrasado){
                vh.gameDate.setVisibility(View.GONE);
                vh.badget.setText(context.getResources().getString(R.string.delayed));
                vh.badget.setVisibility(View.VISIBLE);
                vh.scoreHome.setVisibility(View.VISIBLE);
                vh.scoreAway.setVisibility(View.VISIBLE);
                vh.bases.setVisibility(View.GONE);
                // Pitcher lines are shown during a delay only once an inning has started, judged
                // by the item's inning counter.
                if (item.inning>0){
                    showAbridores(item.getPitcher1(),item.getPitcher2(),vh,item.getAbrAway(),item.getAbrHome());
                }
                else {
                    vh.pitcher1.setVisibility(View.GONE);
                    vh.pitcher2.setVisibility(View.GONE);
                    vh.pitcher3.setVisibility(View.GONE);
                }
                // A reason of two characters or fewer is treated as absent. In that case only the
                // bases padding is reset, and the bases view stays hidden from above.
                if (item.getRazon().length()>2) {
                    String finalRazon = filterRazon(item.getRazon());
                    vh.gameStatus.setText(finalRazon);
                    vh.gameStatus.setVisibility(View.VISIBLE);
                    imgRazones(item.getRazon(),vh);
                } else {
                    vh.bases.setPadding(0,0,0,0);
                }

            }
            // Este if es para juegos aplazados.
            if (item.getStatus().matches("Postponed*.")){
                // Unlike the delay check, matches() here requires the whole status to fit the
                // pattern. Scores are GONE rather than INVISIBLE, so their space collapses.
                vh.gameDate.setVisibility(View.GONE);
                vh.badget.setText(context.getResources().getString(R.string.postponed));
                vh.badget.setVisibility(View.VISIBLE);
                vh.bases.setVisibility(View.GONE);
                vh.pitcher1.setVisibility(View.GONE);
                vh.pitcher2.setVisibility(View.GONE);
                vh.pitcher3.setVisibility(View.GONE);
                vh.bottomLine.setVisibility(View.VISIBLE);
                vh.scoreAway.setVisibility(View.GONE);
                vh.scoreHome.setVisibility(View.GONE);

                if (item.getRazon().length()>2) {
                    String finalRazon = filterRazon(item.getRazon());
                    vh.gameStatus.setText(finalRazon);
                    vh.gameStatus.setVisibility(View.VISIBLE);
                    imgRazones(item.getRazon(),vh);
                } else {
                    vh.bases.setPadding(0,0,0,0);
                }

                // For a postponed item with a new date, the bottom line is prefixed with the
                // localized new-date label.
                if (item.getIsPostponed()){
                    vh.bottomLine.setText(context.getResources().getString(R.string.new_date)+" "+item.getBottomLine());
                }

            }
            // Cancelado y suspendido
            if (item.getStatus().matches("Suspended.*|Cancelled.*")){
                // Suspended and cancelled games share one badge text but keep their scores
                // visible, since play may already have happened.
                vh.gameDate.setVisibility(View.GONE);
                vh.badget.setText(context.getResources().getString(R.string.suspended));
                vh.badget.setVisibility(View.VISIBLE);
                vh.bases.setVisibility(View.GONE);
                vh.scoreHome.setVisibility(View.VISIBLE);
                vh.scoreAway.setVisibility(View.VISIBLE);
                if (item.getRazon().length()>2) {
                    String finalRazon = filterRazon(item.getRazon());
                    vh.gameStatus.setText(finalRazon);
                    vh.gameStatus.setVisibility(View.VISIBLE);
                    imgRazones(item.getRazon(),vh);
                } else {
                    vh.bases.setPadding(0,0,0,0);
                }
            }
            // Este if es para juegos encurso.
            Boolean Reto=findPatter("Manager*.",item.getStatus());
            // Manager challenges and umpire reviews both show the review badge. The inning text is
            // rebuilt with the arrow but without the space the final branch adds.
            Boolean umpireReview = findPatter("Umpire review",item.getStatus());
            if  (Reto || umpireReview){
                vh.gameDate.setVisibility(View.GONE);
                vh.badget.setText(context.getResources().getString(R.string.reto));
                vh.badget.setVisibility(View.VISIBLE);
                vh.gameStatus.setText(Html.fromHtml(item.getInning()+indicadorArriba));
            }
            // A live game shows the pitcher on the first line, the batter on the second, the outs
            // on linea3 and the bases diamond. Its start time stays INVISIBLE so the layout does
            // not shift.
            if (item.getStatus().equals("In Progress")){
                vh.gameStatus.setText(Html.fromHtml(item.getInning()+indicadorArriba));
                vh.pitcher1.setText(context.getResources().getString(R.string.lanza_abr)+" "+item.getLanza());
                vh.pitcher2.setText("B: "+item.getBatea());
                vh.bottomLine.setVisibility(View.GONE);
                vh.pitcher1.setVisibility(View.VISIBLE);
                vh.pitcher2.setVisibility(View.VISIBLE);
                vh.separador1.setVisibility(View.VISIBLE);
                vh.linea3.setVisibility(View.VISIBLE);
                vh.gameDate.setVisibility(View.INVISIBLE);
                vh.bases.setVisibility(View.VISIBLE);
                vh.scoreHome.setVisibility(View.VISIBLE);
                vh.scoreAway.setVisibility(View.VISIBLE);
                vh.pitcher3.setVisibility(View.GONE);
                vh.badget.setVisibility(View.GONE);
                // Any count above one is plural. For example, 1 gives "1 out", 2 gives "2 outs"
                // and 0 gives "0 out".
                String outText = "out";
                if (item.getOuts()>1){
                    outText="outs";
                }
                // At three outs the pitcher and batter lines give way to the bottom line. When
                // due-up text exists, the bottom line lists the next batters.
                if (item.getOuts()==3){
                    vh.pitcher1.setVisibility(View.GONE);
                    vh.pitcher2.setVisibility(View.GONE);
                    if (item.dueup.length() >0) {
                        String dueup = item.getDueup();
                        vh.bottomLine.setText(context.getResources().getString(R.string.dueup)+" "+dueup);
                    }
                    vh.bottomLine.setVisibility(View.VISIBLE);
                }
                vh.linea3.setText(item.getOuts()+" "+outText);
                // The live no-hit and perfect badges also hide the start time. As in the final
                // branch, the perfect-game text wins when both flags are set.
                if (item.getIsNoHit().equals("1"))
                {
                    vh.gameDate.setVisibility(View.GONE);
                    vh.badget.setText("No Hit");
                    vh.badget.setVisibility(View.VISIBLE);
                }
                if (item.getIsPerfect().equals("1")) {
                    vh.gameDate.setVisibility(View.GONE);
                    vh.badget.setText(context.getResources().getString(R.string.perfect_game));
                    vh.badget.setVisibility(View.VISIBLE);
                }
            }
            // The text logos are shown as glyphs of the mlb.ttf asset font set just below. They
            // are only visible when the item does not use image logos.
            vh.imgAway.setText(item.getAwayLogo());
            vh.imgHome.setText(item.getHomeLogo());

            // The typefaces are loaded from assets again on every game bind, and the same antenna
            // files are loaded twice into separate objects.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/mlb.ttf");
            Typeface fontLvbp = Typeface.createFromAsset(context.getAssets(), "fonts/ps.ttf");
            Typeface boldType = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_bold.ttf");
            Typeface regularType = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_regular.ttf");
            Typeface regularType1 = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_regular.ttf");
            Typeface boldType1 = Typeface.createFromAsset(context.getAssets(), "fonts/antenna_bold.ttf");
            vh.imgHome.setTypeface(font);
            vh.imgAway.setTypeface(font);
            vh.bottomLine.setTypeface(regularType);
            vh.awayName.setTypeface(regularType1);
            vh.homeName.setTypeface(regularType1);
            vh.scoreAway.setTypeface(boldType1);
            vh.scoreHome.setTypeface(boldType1);
            vh.scoreHome.setTypeface(boldType1);
        }
    }

    /**
     * Reduces a local "yyyy-MM-dd HH:mm:ss" string to a clock time such as "7:10 PM". Only the
     * time part reaches the output. It returns null when parsing fails, for example on the empty
     * string passed for an unparsable game time.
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
     * Parses an "h:mm a" time and returns true only when its minutes are exactly 33. For example,
     * "7:33 PM" gives true and "7:30 PM" gives false. An unparsable string gives false.
     */
    private Boolean parseNotDefined(String time) {
        String inputPattern = "h:mm a";
        String outputMinutos = "mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Boolean juegoPorIniciar=false;
        Date date = null;
        String minutos = null;

        try {
            date = inputFormat.parse(time);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputMinutos);
            minutos = outputFormat.format(date);
            if (minutos.equals("33")){
                juegoPorIniciar=true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return juegoPorIniciar ;
    }
    /**
     * Maps the item's bases value 0 to 7 onto the matching ic_base drawable. Any other value
     * leaves the current image in place, which may be from a recycled row.
     */
    private void devuelveBase(int base, ViewHolder view){
        if (base==0){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base0));
        }
        if (base==1){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base1));
        }
        if (base==2){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base2));
        }
        if (base==3){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base3));
        }
        if (base==4){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base4));
        }
        if (base==5){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base5));
        }
        if (base==6){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base6));
        }
        if (base==7){
            view.bases.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_base7));
        }
    }
    /**
     * Compiles the pattern on each call and uses find(), so a match anywhere in the text is
     * enough. For example, "Umpire review" matches "Umpire review: call stands".
     */
    private Boolean findPatter(String Regex, String texto )
    {
        Pattern p = Pattern.compile(Regex);
        Matcher m = p.matcher(texto);
        if(m.find()){
            return true;
        } else {
            return false;
        }

    }
    /**
     * Replaces a known English reason with its localized string, matching exact, case-sensitive
     * text. Any other reason is returned unchanged, so it is shown in English.
     */
    private String filterRazon(String razon){
        String RazonFinal=razon;
        if (razon.equals("Inclement Weather")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_weather);
        }
        if (razon.equals("Snow")) {
            RazonFinal=context.getResources().getString(R.string.r_snow);
        }
        if (razon.equals("Rain")) {
            RazonFinal=context.getResources().getString(R.string.rain);
        }
        if (razon.equals("Wet Grounds")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_wet_grounds);
        }
        if (razon.equals("Ceremony")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_ceremony);
        }
        if (razon.equals("Cold")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_cold);
        }
        if (razon.equals("Darkness")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_darkness);
        }
        if (razon.equals("Power")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_power);
        }
        if (razon.equals("COVID-19")) {
            RazonFinal=context.getResources().getString(R.string.r_inclement_covid);
        }
        return RazonFinal;
    }
    /**
     * Hides both pitcher lines and shows the bottom line when either name is the literal "null" or
     * has four characters or fewer. For example, a name of "Cole" fails the length test.
     */
    private void showAbridores(String pitcher1, String Pitcher2, ViewHolder holder,String abrAway,String abrHome){
        if (pitcher1.equals("null") || Pitcher2.equals("null")|| pitcher1.length()<=4 || Pitcher2.length()<=4) {
            holder.pitcher1.setVisibility(View.GONE);
            holder.pitcher2.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.pitcher3.setVisibility(View.GONE);
            holder.pitcher1.setText(abrAway+" "+pitcher1);
            holder.pitcher2.setText(abrHome+" "+Pitcher2);
            holder.pitcher1.setVisibility(View.VISIBLE);
            holder.pitcher2.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Borrows the bases ImageView to show an icon for a known reason, loaded with Glide. Padding
     * varies per icon, and the outs line is hidden. The "Darkness" reason uses the power icon.
     * Unknown reasons change nothing here.
     */
    private void imgRazones(String razon, ViewHolder holder){
        if (razon.equals("Rain")) {
            Glide.with(context).load(R.raw.rain).into(holder.bases);
            holder.bases.setPadding(4,4,4,4);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Snow")) {
            Glide.with(context).load(R.raw.snow).into(holder.bases);
            holder.bases.setPadding(4,4,4,4);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Darkness")) {
            Glide.with(context).load(R.raw.power).into(holder.bases);
            holder.bases.setPadding(10,16,10,16);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Ceremony")) {
            Glide.with(context).load(R.raw.ceremony).into(holder.bases);
            holder.bases.setPadding(6,6,6,6);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Cold")) {
            Glide.with(context).load(R.raw.cold).into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Inclement Weather")) {
            Glide.with(context).load(R.raw.inclement).into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("COVID-19")) {
            Glide.with(context).load(R.raw.virus).into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
        if (razon.equals("Wet Grounds")) {
            Glide.with(context).load(R.raw.wet_grounds).into(holder.bases);
            holder.bases.setPadding(8,8,8,8);
            holder.linea3.setVisibility(View.GONE);
            holder.bases.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Converts a date string from UTC to the device's default zone, using caller-given patterns.
     * For example, with inputs "yyyy-MM-dd HH:mm:ss" and "HH:mm", 18:00:00 UTC on a device five
     * hours behind gives "13:00". On a parse failure the input is returned as is.
     */
    public static String uTCToLocal(String dateFormatInPut, String dateFormatOutPut, String dateInPut) {

        SimpleDateFormat sdfInput = new SimpleDateFormat(dateFormatInPut);
        sdfInput.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfOutput = new SimpleDateFormat(dateFormatOutPut);
        sdfOutput.setTimeZone(TimeZone.getDefault());

        String dateFormat = dateInPut;
        try {

            dateFormat = sdfOutput.format(sdfInput.parse(dateInPut));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }
    /**
     * Holds the views of one game card and handles its taps. Many fields declared here are not
     * looked up in the constructor and stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView awayName;
        private TextView homeName;
        private TextView gameDate;
        private TextView gamePk;
        private TextView scoreAway;
        private TextView scoreHome;
        private TextView bottomLine;
        private TextView imgAway;
        private TextView imgHome;
        private TextView gameStatus;
        private ImageView bases;
        private TextView awayRecord;
        private TextView homeRecord;
        private TextView linea3;
        private TextView linea4;
        private TextView pitcher1;
        private TextView pitcher2;
        private TextView pitcher3;
        private View separador1;
        private TextView badget;
        private ImageView imgAwayUrl;
        private ImageView imgHomeurl;
        private ImageView favoriteIsAway;
        private ImageView favoriteIsHome;
        private TextView equipo;
        private TextView temporada;

        private TextView score;
        private TextView nombre;
        private TextView date;
        private TextView inning;
        private TextView fennoroTope;
        private TextView avg;
        private TextView distancia;
        private TextView hoy;
        private TextView heb;
        private View layoutBottom;
        private TextView tituloGrupo;
        private View topeGrupo;
        private ImageView person;

        /**
         * Looks up every view once per holder, so binds can reuse them without repeated
         * findViewById calls.
         */
        ViewHolder(View itemView) {
            super(itemView);


            /* CardView */
            awayName = (TextView) itemView.findViewById(R.id.away_name);
            scoreAway = (TextView) itemView.findViewById(R.id.away_score);
            homeName = (TextView) itemView.findViewById(R.id.home_name);
            scoreHome = (TextView) itemView.findViewById(R.id.home_score);
            gameStatus = (TextView) itemView.findViewById(R.id.line2);
            gameDate = (TextView) itemView.findViewById(R.id.line1);
            // Both the item root and the inner CardView forward taps to onClick, so a tap anywhere
            // on the card opens the game.
            itemView.setOnClickListener(this);
            CardView card = (CardView) itemView.findViewById(R.id.card_view);
            card.setOnClickListener(this);

            // imgAway y img Home
            gamePk = (TextView) itemView.findViewById(R.id.line3);
            // gamePk and linea3 are both taken from R.id.line3, so they refer to the same view.
            bottomLine = (TextView) itemView.findViewById(R.id.bottom_line);
            imgAway = (TextView) itemView.findViewById(R.id.img_away);
            imgHome = (TextView) itemView.findViewById(R.id.img_home);
            /* Base y counts*/
            bases = (ImageView) itemView.findViewById(R.id.bases);
            awayRecord = (TextView) itemView.findViewById(R.id.away_record);
            homeRecord = (TextView) itemView.findViewById(R.id.home_record);
            linea3 = (TextView) itemView.findViewById(R.id.line3);
            linea4 = (TextView) itemView.findViewById(R.id.linea4);
            pitcher1 = (TextView) itemView.findViewById(R.id.pitcher1);
            pitcher2 = (TextView) itemView.findViewById(R.id.pitcher2);
            pitcher3 = (TextView) itemView.findViewById(R.id.pitcher3);
            separador1 = itemView.findViewById(R.id.separador1);
            badget = (TextView) itemView.findViewById(R.id.badget);

            imgAwayUrl = (ImageView) itemView.findViewById(R.id.img_away_url);
            imgHomeurl = (ImageView) itemView.findViewById(R.id.img_home_url);
            favoriteIsAway = (ImageView) itemView.findViewById(R.id.fav_away);
            favoriteIsHome = (ImageView) itemView.findViewById(R.id.fav_home);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned when the item was removed or the layout is still pending.
            // Without the early return, the list lookup could throw or open the wrong game.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only game holders register this listener, so the item at a valid position is a
            // ModelGamesAds.
            ModelGamesAds lastGame = (ModelGamesAds) recyclerViewItems.get(position);
            int lastGamePk= lastGame.gamePk;
            String lastAway=lastGame.abrAway;
            String lastHome=lastGame.abrHome;
            String lastGamename=lastAway+" vs. "+lastHome;
            // Items whose clickable flag is false ignore taps entirely, and no analytics event is
            // logged for them.
            if (lastGame.clickable) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundleF = new Bundle();
                bundleF.putString(FirebaseAnalytics.Param.METHOD, "test");
                mFirebaseAnalytics.logEvent("open_game", bundleF);
                // The detail page URL carries the game's numeric pk, the app package name and the
                // fragment's extra VALUES query text.
                String urls = "https://www3.gamecenter.example/generic/detalle_juego.php?pk="+lastGamePk+"&app="+MainActivity.PACKAGE_NAME+JsonGamesFragmentAds.VALUES;
                // The analytics bundle object is reused as the intent extras, so its METHOD entry
                // travels to HolderActivity together with the fragment settings.
                Bundle bundle = bundleF;
                bundle.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{urls});
                bundle.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
                bundle.putString(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
                bundle.putString("title", lastGamename);
                bundle.putBoolean("hide_navigation", false);
                bundle.putBoolean("BANNER_CONFIG", true);
                bundle.putString("back", "false");

                // HolderActivity reads the fragment class, provider and URL array from the extras
                // to host a WebviewFragment titled "AWAY vs. HOME".
                Intent intent = new Intent(context, HolderActivity.class);
                intent.putExtras(bundle);
                // NEW_TASK lets the start succeed from a non-Activity context. Combined with
                // CLEAR_TASK and CLEAR_TOP, it clears the existing task, so the detail screen
                // starts as the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }
    }
}
