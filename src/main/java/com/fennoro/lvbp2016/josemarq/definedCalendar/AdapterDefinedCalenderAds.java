/*
 * Drives a RecyclerView that interleaves banner AdView objects with ModelDefinedCalenderAds game
 * rows in one List<Object>. getItemViewType picks each row's kind from its position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the list entry to
 * the type that position implies, so the list must already hold an AdView at every banner
 * position. Game rows get an optional group header, description and series line, a local start
 * time and, for finished games, scores tinted by winner. Tapping a clickable game row logs an
 * analytics event and opens HolderActivity with a web page for that game.
 */
package com.fennoro.lvbp2016.josemarq.definedCalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennoro.lvbp2016.HolderActivity;
import com.fennoro.lvbp2016.MainActivity;
import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.providers.Provider;
import com.fennoro.lvbp2016.providers.web.WebviewFragment;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AdapterDefinedCalenderAds extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int MENU_ITEM_VIEW_TYPE = 0;

    private static final int BANNER_AD_VIEW_TYPE = 1;

    /** The list of banner ads and calendar items. */
    private final List<Object> recyclerViewItems;

    /**
     * Shared by all bound rows and updated only when a row's score is 0 or more, so a row with a
     * negative score shows whatever value an earlier row left here.
     */
    private int marcadorVisita = 0;
    private int marcadorLocal = 0;

    private Boolean clickable = true;

    /**
     * Reassigned to the same pattern on every game-row bind before being passed to findPatter.
     */
    private String Regex;

    /**
     * Fetched from the context in onClick each time a clickable row is tapped.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Used for colors, font assets, analytics and starting HolderActivity; because the launch sets
     * FLAG_ACTIVITY_NEW_TASK, it need not be an Activity.
     */
    private final Context context;

    public AdapterDefinedCalenderAds(Context context, List<Object> recyclerViewItems) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int rvPosition) {
        // Position alone decides the type: a position whose remainder by
        // JsonDefinedCalender.ITEMS_PER_AD equals JsonDefinedCalender.FIRST_AD is a banner. For
        // example, if those constants were 5 and 0, positions 0, 5 and 10 would be banners and the
        // rest game rows. The list contents must follow the same pattern, or the casts in
        // onBindViewHolder and onClick fail.
        return (rvPosition % JsonDefinedCalender.ITEMS_PER_AD == JsonDefinedCalender.FIRST_AD)
                ? BANNER_AD_VIEW_TYPE
                : MENU_ITEM_VIEW_TYPE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Field initializers run right after super(v) in the constructor, so itemView is already
         * set when these lookups happen.
         */
        private TextView awayName = (TextView) itemView.findViewById(R.id.name_visitante);
        private TextView scoreAway = (TextView) itemView.findViewById(R.id.score_visitante);
        private TextView homeName = (TextView) itemView.findViewById(R.id.name_local);
        private TextView scoreHome = (TextView) itemView.findViewById(R.id.score_local);
        private TextView gameDate;
        private TextView bottomLine;
        private View topeGrupo;
        private TextView tituloGrupo;
        private TextView gamePk;
        private TextView topLine;
        private TextView description;
        private TextView imgAway;
        private TextView imgHome;
        private ImageView imgAwayUrl;
        private ImageView imgHomeurl;

        private String GRUPO = null;

        public ViewHolder(View v) {
            super(v);

            // Both the root view and the card forward taps to onClick, so a tap on either opens
            // the game.
            v.setOnClickListener(this);
            CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

            gameDate = (TextView) itemView.findViewById(R.id.hora);
            bottomLine = (TextView) itemView.findViewById(R.id.bottom_line);
            topeGrupo = itemView.findViewById(R.id.titulo_grupo_layout);
            tituloGrupo = (TextView) itemView.findViewById(R.id.fecha_dia);
            topLine = (TextView) itemView.findViewById(R.id.top_line);
            description =  (TextView) itemView.findViewById(R.id.description);
            imgAway = (TextView) itemView.findViewById(R.id.img_away);
            imgHome = (TextView) itemView.findViewById(R.id.img_home);
            imgAwayUrl = (ImageView) itemView.findViewById(R.id.imagen_visitante);
            imgHomeurl = (ImageView) itemView.findViewById(R.id.imagen_local);

        }

        /**
         * Resolves the tapped row by its current adapter position and builds a title from the two
         * abr fields joined by " vs. ". Only when the model's clickable flag is true does it log
         * "open_game" and launch HolderActivity with a WebviewFragment pointed at a URL carrying
         * gamePk, the package name and JsonDefinedCalender.VALUES.
         */
        @Override
        public void onClick(View v) {
            int gamePk;
            String title;

            Bundle bundle;
            // getBindingAdapterPosition returns NO_POSITION (-1) while the item is being removed
            // or has not been laid out yet; such a tap opens nothing.
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            ModelDefinedCalenderAds model = (ModelDefinedCalenderAds) recyclerViewItems.get(getBindingAdapterPosition());
            gamePk = model.gamePk;
            title = model.abrAway + " vs. " + model.abrHome;
            // clickable is a Boolean read directly from the field, so a null value throws
            // NullPointerException on unboxing.
            if (model.clickable) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                // The same bundle first serves as the analytics parameters and then becomes the
                // intent extras, so the extras also carry the "method" key.
                bundle = new Bundle();
                bundle.putString("method", "test");
                mFirebaseAnalytics.logEvent("open_game", bundle);
                String url = "https://www3.scores.example/generic/detalle_juego.php?pk="+gamePk+"&app="+MainActivity.PACKAGE_NAME+JsonDefinedCalender.VALUES;
                bundle.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{url});
                bundle.putSerializable(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
                bundle.putString(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
                bundle.putString("title",title);
                bundle.putBoolean("hide_navigation", false);
                bundle.putBoolean("BANNER_CONFIG", true);
                bundle.putString("back", "false");
                Intent holder = new Intent(context, HolderActivity.class);
                holder.putExtras(bundle);
                // NEW_TASK lets startActivity run from a non-Activity context; CLEAR_TOP closes
                // the activities above an existing HolderActivity in the task instead of stacking
                // a new one on top.
                holder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(holder);
            }
        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than MENU_ITEM_VIEW_TYPE gets the empty banner container; the AdView
        // itself is attached later, in onBindViewHolder.
        if (viewType != MENU_ITEM_VIEW_TYPE) {

            // Banner Ad View Holder of List View
            View mAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(mAdView);
        }

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_defined_calender, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType != MENU_ITEM_VIEW_TYPE) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The AdView stored in the list is reused on every bind of this position rather than
            // created here.
            AdView adView = (AdView) recyclerViewItems.get(position);
            ViewGroup adCardView = (ViewGroup) adHolder.itemView;
            // A recycled container may still hold the AdView of another position, so it is emptied
            // before this one is added.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the AdView is first detached from whichever container held it before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);

        }else {

            ViewHolder h = (ViewHolder) holder;

                ModelDefinedCalenderAds model = (ModelDefinedCalenderAds) recyclerViewItems.get(position);
                // The header shows only when gameDate is neither null nor the text "null" and
                // isHeaderGroup is true. getIsHeaderGroup unboxes, and the short-circuit reaches
                // it only after both date checks pass.
                if (model.getGameDate() != null && !model.getGameDate().equals("null") && model.getIsHeaderGroup()) {
                    String dateText = parseDateLocal(model.getFechaInicioGrupo());
                    Log.v("DATE TOPE", ""+dateText);

                    // Periods are removed and letters uppercased, so a MEDIUM date such as "5 oct.
                    // 2016" becomes "5 OCT 2016"; when parseDateLocal fails, the header shows an
                    // empty title.
                    String fecha = dateText.replace(".", "").toUpperCase(Locale.ROOT);
                    String cabeceras = model.getGameDate();

                    h.topeGrupo.setVisibility(View.VISIBLE);
                    h.tituloGrupo.setText(fecha);
                } else {
                    h.topeGrupo.setVisibility(View.GONE);
                }

                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep the previous row's state.
                if (model.getShowDescription()){
                    Log.v("DESCRIPTION", ""+model.getDescription());
                    h.description.setVisibility(View.VISIBLE);
                    h.description.setText(""+model.getDescription());
                } else {
                    h.description.setVisibility(View.GONE);
                }

                Log.v("SHOW SERIES", ""+model.getShowSeries());

                // Short-circuit: getSerie is only called when showSeries is true, and must then be
                // non-null. A text of two characters or fewer, such as "G1", hides the line.
                if (model.getShowSeries() && model.getSerie().length() > 2){
                    Log.v("SERIES", ""+model.getSerie());
                    h.topLine.setVisibility(View.VISIBLE);
                    h.topLine.setText(""+model.getSerie());
                } else {
                    h.topLine.setVisibility(View.GONE);
                }



                String cadenaDeFecha = model.getGameDate();

                // gameDate is read as UTC; a malformed value is caught and leaves fecha_under
                // null.
                SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date_format.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date fecha_under = null;
                try {
                    fecha_under = date_format.parse(cadenaDeFecha);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Formatted in the device's default time zone, so the stored UTC instant becomes
                // local wall-clock time in the same pattern; for example, "2016-10-05 23:33:00"
                // UTC prints as "2016-10-05 19:33:00" at UTC−4.
                SimpleDateFormat new_date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A game time that does not parse shows as "N/A".
                String date_time_local = fecha_under == null ? "" : new_date_format.format(fecha_under);

                // parseDate reduces this to a clock time such as "7:33 PM"; for the empty string
                // it returns null, which becomes "N/A" below.
                String yourDate = parseDate(date_time_local);
                Boolean detectNotDefined = false;
                if (yourDate == null || parseNotDefined(yourDate)){
                    yourDate = "N/A";
                }

                if (model.getAwayScore() > -1) {
                    marcadorVisita = model.getAwayScore();
                }
                if (model.getHomeScore() > -1) {
                    marcadorLocal = model.getHomeScore();
                }

                h.awayName.setText(model.getAwayName());
                h.homeName.setText(model.getHomeName());

                h.scoreAway.setText(String.valueOf(marcadorVisita));
                h.scoreHome.setText(String.valueOf(marcadorLocal));

                h.bottomLine.setText(model.getBottomLine());

                h.gameDate.setText(String.valueOf(yourDate));

                // With images on, the URL-based ImageViews are shown, and Picasso loads each team
                // image into them with a placeholder while loading. Otherwise text views show the
                // logo strings, drawn in a font loaded from the app assets.
                if (model.getShowImages()){

                    h.imgAwayUrl.setVisibility(View.VISIBLE);
                    h.imgHomeurl.setVisibility(View.VISIBLE);
                    h.imgAway.setVisibility(View.GONE);
                    h.imgHome.setVisibility(View.GONE);

                    com.fennoro.lvbp2016.util.Log.v("Picasso Loading", model.getImgHome());
                    Picasso.get().load(model.getImgHome()).placeholder(R.drawable.placeholder).fit().centerCrop().into(h.imgHomeurl);

                    com.fennoro.lvbp2016.util.Log.v("Picasso Loading", model.getImgAway());
                    Picasso.get().load(model.getImgAway()).placeholder(R.drawable.placeholder).fit().centerCrop().into(h.imgAwayUrl);

                } else {

                    h.imgAwayUrl.setVisibility(View.GONE);
                    h.imgHomeurl.setVisibility(View.GONE);
                    h.imgAway.setVisibility(View.VISIBLE);
                    h.imgHome.setVisibility(View.VISIBLE);

                    // A new Typeface is created from the asset on each bind of a row without
                    // images.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/mlb.ttf");
                    h.imgHome.setTypeface(typeface);
                    h.imgAway.setTypeface(typeface);

                    h.imgAway.setText(model.getAwayLogo());
                    h.imgHome.setText(model.getHomeLogo());
                }

                // "Completed Early" is tested with find, so it may appear anywhere in the status.
                // "Game Over" and "Final" use matches, which needs the whole status to fit, so
                // "Final" and "Final: 10 innings" qualify but "Game Over " with a trailing space
                // does not.
                Regex = "Completed Early.*";
                Boolean detectCompletedEarly = findPatter(Regex, model.getStatus());

                // Both scores start black, then the lower one is dimmed: away 5 and home 3 dims
                // the home score, and a tie leaves both black. getStatus must be non-null here.
                if ((model.getStatus().matches("Game Over|Final.*")) || (detectCompletedEarly)) {
                    h.scoreAway.setTextColor(Color.parseColor("#000000"));
                    h.scoreHome.setTextColor(Color.parseColor("#000000"));

                    if (model.getAwayScore() > model.getHomeScore()) {
                        h.scoreHome.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
                    }
                    if (model.getAwayScore() < model.getHomeScore()) {
                        h.scoreAway.setTextColor(ContextCompat.getColor(context, R.color.dim_gray));
                    }
                    h.bottomLine.setVisibility(View.VISIBLE);
                    h.scoreHome.setVisibility(View.VISIBLE);
                    h.scoreAway.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the scores of unfinished games but keeps their space in the
                    // layout.
                    h.scoreHome.setVisibility(View.INVISIBLE);
                    h.scoreAway.setVisibility(View.INVISIBLE);
                }

        }


    }

    /**
     * Parses the local timestamp text and formats only its time of day in the device locale, so
     * "2016-10-05 19:33:00" gives "7:33 PM" in English locales. A parse failure, including on an
     * empty string, prints the stack trace and returns null.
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

    // A minute value of "33" marks a game time that is not yet defined.
    private Boolean parseNotDefined(String time) {
        // Parses the "h:mm a" text produced by parseDate and reformats just its minutes; text that
        // fails to parse counts as defined and returns false.
        SimpleDateFormat parserSDF=new SimpleDateFormat("h:mm a");
        SimpleDateFormat parserSDF2=new SimpleDateFormat("mm");

        Boolean detectNotDefined = false;

        try {
            String comprobarNotDefined = parserSDF2.format(parserSDF.parse(time));
            if (comprobarNotDefined.equals("33")){
                detectNotDefined = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return detectNotDefined;
    }

    /**
     * Compiles the pattern on each call and reports whether it occurs anywhere in input, not only
     * at its start.
     */
    private Boolean findPatter(String pattern, String input) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        if(m.find()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Expects "dd/MM/yy". For example, "05/10/16" is 5 October 2016, formatted in the device
     * locale's MEDIUM style. Returns "" when the text does not parse.
     */
    private String parseDateLocal(String time) {
        SimpleDateFormat parserSDF=new SimpleDateFormat("dd/MM/yy");
        try {
            Date fecha = parserSDF.parse(time);
            Log.v("Fecha1", ""+fecha);
            // MEDIUM style in the default locale, despite the variable's name.
            DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            String shortDateStr = shortDateFormat.format(fecha);
            Log.v("Fecha2", ""+shortDateStr);
            return shortDateStr;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v("Error Fecha", ""+e);
            return "";
        }
    }

}
