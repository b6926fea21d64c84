/*
 * Builds a settings screen of push-alert switches from R.xml.activity_settings_alert and keeps
 * each switch's on/off state matched to a push topic subscription whose name is the switch's
 * preference key. onCreate reorders the preference categories and asks OneSignal to delete every
 * tag on the device, which happens later in an asynchronous callback. It then wires each switch.
 * One group of league switches uses activaNotificacion and desactivaNotificacion, which call
 * FirebaseMessaging directly and, when turning off, also remove the matching OneSignal tag. The
 * remaining switches use touchSwitch and controlSwitch, which hand the key to Utilidades. Each
 * wiring step installs a change listener and also applies the stored state, so subscriptions are
 * reasserted every time the fragment is created. The static USUARIO and the TAGS field are filled
 * by OneSignal callbacks and read by the "informacion" dialog, together with MainActivity.TOKEN
 * and MainActivity.VERSION2.
 */
package com.fennoro.lvbp2016;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v4.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fennoro.lvbp2016.util.Log;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Preference fragment from the support-v4 preference library. All of its setup happens in
 * onCreate, and the listeners it installs there call back into the public helper methods at the
 * bottom of the class.
 */
public class SettingsAlertsFragment extends PreferenceFragment {

    /**
     * JSON text of the device's OneSignal tags, or a fallback message. It is written from
     * OneSignal callbacks in onCreate, in desactivaNotificacion and in the informacion click, and
     * it is read only when the info dialog is built. It starts empty, so the dialog shows a blank
     * line until one of those callbacks has run.
     */
    public String TAGS = "";
    public static String SHOW_DIALOG="show_dialog";
    /**
     * OneSignal user id. It is static, so it outlives a single fragment instance. idsAvailable
     * callbacks set it, and it is shown first in the info dialog; it stays empty until a callback
     * has delivered an id.
     */
    public static String USUARIO= "";
    AlertDialog dialog;
    /**
     * Host activity captured in onCreate.
     */
    private Activity mAct;
    private static String PRODUCT_ID_BOUGHT = "item_1_bought";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The XML must be inflated before any findPreference call below; until then every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.activity_settings_alert);





        mAct = getActivity();
        // Without this flag onCreateOptionsMenu is not called for this fragment, and the wizard
        // and settings items would stay visible.
        setHasOptionsMenu(true);




        PreferenceScreen mPreferenceScreen;
        PreferenceCategory mPreferenceCategory,mPreferenceCategory1, mPreferenceCategory2,
                mPreferenceCategory3, mPreferenceCategory4;

        // These casts and lookups are outside any try. A missing key returns null, and the
        // removePreference or setOrder that follows would then throw out of onCreate.
        mPreferenceScreen = (PreferenceScreen) findPreference("preferenceScreen");
        mPreferenceCategory = (PreferenceCategory) findPreference("wbcq");
        // wbcq is taken off the screen, so it is not shown. The setOrder call on it below only has
        // an effect if the category is added back later.
        mPreferenceScreen.removePreference(mPreferenceCategory);
        mPreferenceCategory1 = (PreferenceCategory) findPreference("individual");
        mPreferenceCategory2 = (PreferenceCategory) findPreference("hrs");
        mPreferenceCategory3 = (PreferenceCategory) findPreference("individualseriedelcaribe");
        mPreferenceCategory4 = (PreferenceCategory) findPreference("individuallvbp");
        // Lower order values sort first on the screen, whatever the XML order. The result is hrs
        // (101), then individual (102), then individuallvbp (103), then individualseriedelcaribe
        // (106).
        mPreferenceCategory.setOrder(100);
        mPreferenceCategory1.setOrder(102);
        mPreferenceCategory2.setOrder(101);
        mPreferenceCategory3.setOrder(106);
        mPreferenceCategory4.setOrder(103);

        //Onesignal

        mAct = getActivity();
        setHasOptionsMenu(true);
        try {
            // The handler runs later, when OneSignal answers. The tag deletion it performs
            // therefore completes after the rest of onCreate has already wired the switches.
            OneSignal.getTags(new OneSignal.GetTagsHandler() {
                @Override
                public void tagsAvailable(JSONObject tags) {

                    try {

                        // A null tags object only skips this log line. tags.keys() just below then
                        // throws, and the catch at the end of the handler sets TAGS to its
                        // fallback text.
                        if (tags != null ) {
                            //Loguear los tags de este dispositivo
                            Log.d("debug taggtoString", tags.toString());

                        }
                        // Every key is collected so that all of the device's tags can be removed
                        // in one deleteTags call after the loop. Example: tags
                        // {"ara":"1","ori":"1"} gives tagsToDelete [ara, ori].
                        Iterator<String> keys = tags.keys();
                        Collection<String> tagsToDelete = new ArrayList<>();

                        while(keys.hasNext()) {
                            String key = keys.next();

                            Log.d("debug keys", "Key: " + key);

                            // Reaching this point means keys() already succeeded, so tags is
                            // non-null and each pass stores the same full JSON text. With zero
                            // keys the loop never runs, and TAGS keeps its previous value.
                            if (tags != null ) {
                                //Loguear los tags de este dispositivo
                                Log.d("debug tags", tags.toString());
                                TAGS = tags.toString();

                            } else
                            {
                                TAGS =  "No OS tags";
                            }


                            tagsToDelete.add(key);

                        }

                        // Borra todos los tags
                        OneSignal.deleteTags(tagsToDelete);



                        Log.d("debug borrando keys", "Key: " + tagsToDelete);

                    }
                    //Por si no hay tags en las notificaciones
                    catch (Throwable t) {
                        // Any failure inside the handler ends here, including null tags or an
                        // error thrown by deleteTags, so the remaining switch setup is never
                        // affected by it.
                        TAGS = "No OS Tags";
                        Log.e("tag_empty", "Could not load from Onesignal or No Tags");

                    }

                }
            });

        }
        //if cannot load Config from OS
        catch (Throwable t) {
            // This catch covers only errors thrown while registering the handler. Errors raised
            // later inside the handler are caught by the inner catch instead.
            Log.e("tag_error", "Could not load from Onesignal");

        }

        try{
            // Stores the OneSignal user id for the info dialog. The registration id is only
            // logged, and the log is skipped when it is null.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    Log.d("debug", "User:" + userId);

                    if (registrationId != null)
                        Log.d("debug", "registrationId:" + registrationId);
                    USUARIO = userId;
                }
            });
        }
        //if cannot load Config from OS
        catch (Throwable t) {
            Log.e("tag_error", "Could not load from Onesignal");

        }


        // Concatenating with the empty string turns a null token into the text "null" before
        // logging.
        Log.d("Firebase TAG on AlertSettings", "" + Utilidades.GetFirebaseToken());

        // A second idsAvailable registration that only logs and does not set USUARIO. It sits
        // outside a try, so an exception thrown here would leave onCreate before any switch below
        // is wired.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);

                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);
            }
        });


        // This pattern is shared by tag5 and the later team and country switches. The listener
        // flips the topic through touchSwitch, and controlSwitch then applies the switch's stored
        // state once at start-up.
        try{
            //Inicio de TAG5
            Preference pref = findPreference(getResources().getString(R.string.tag5_key));
            // onPreferenceChange runs before the switch stores newValue, which is why touchSwitch
            // reads isChecked as the old state and applies its opposite. newValue itself is not
            // used.
            pref.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // Example: the switch shows off and the user turns it on. isChecked()
                            // is still false here, so touchSwitch calls Utilidades.activaTopic
                            // with the tag5 key.
                            touchSwitch(getResources().getString(R.string.tag5_key));
                            // Returning true lets the preference save the new value. Returning
                            // false would leave the switch unchanged even though touchSwitch has
                            // already changed the topic.
                            return true;
                        }
                    });

            // Runs on every onCreate, so the tag5 subscription is reapplied from the saved value
            // even if nothing was tapped. It does not change the switch, so the listener above is
            // not triggered by it.
            controlSwitch(getResources().getString(R.string.tag5_key));
        }
        catch (Exception t) {

        }

        //Inicio de ARA Notificaciones
        try{


            // These league switches (ara, ori, leo, lag, lar, mag, mar, zul, cub) call this
            // fragment's activaNotificacion and desactivaNotificacion instead of touchSwitch.
            // Those methods go straight to FirebaseMessaging, and turning a switch off also drops
            // the matching OneSignal tag.
            Preference pref1 = findPreference(getResources().getString(R.string.ara_key));
            pref1.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // The cast assumes a SwitchPreference, and isChecked() still holds the
                            // value from before the change, so false means the user is turning it
                            // on. Example: ara is off, the user taps it, and activaNotificacion
                            // subscribes to the ara topic.
                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.ara_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.ara_key));

                            }
                            return true;
                        }
                    });

            // Start-up sync for ara. The branches are mirrored relative to the listener because
            // isChecked() here is the settled saved value: off unsubscribes and deletes the tag,
            // on subscribes.
            if (!((SwitchPreference) pref1).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.ara_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.ara_key));
            }

        }
        catch (Exception t) {

        }


//Inicio de ORI Notificaciones
        try{


            // Same listener shape as ara, keyed by ori_key. The key string is passed to
            // FirebaseMessaging as the topic name, so it must use only characters that FCM accepts
            // in topic names.
            Preference pref2 = findPreference(getResources().getString(R.string.ori_key));
            pref2.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.ori_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.ori_key));

                            }
                            return true;
                        }
                    });

            // Each time the screen opens with ori off, desactivaNotificacion runs again. That
            // issues a Firebase unsubscribe and a OneSignal deleteTag and getTags, even if the
            // device was already unsubscribed.
            if (!((SwitchPreference) pref2).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.ori_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.ori_key));
            }

        }
        catch (Exception t) {

        }


        //Inicio de LEO Notificaciones
        try{


            // The local name pref3 is reused in the next few blocks. Each block has its own try
            // scope, so the names do not clash.
            Preference pref3 = findPreference(getResources().getString(R.string.leo_key));
            pref3.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.leo_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.leo_key));

                            }
                            return true;
                        }
                    });

            // If the lookup or cast above failed, control jumps to the empty catch before this
            // sync runs. In that case the leo topic keeps whatever subscription state it already
            // had.
            if (!((SwitchPreference) pref3).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.leo_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.leo_key));
            }

        }
        catch (Exception t) {

        }



        //Inicio de LAG Notificaciones
        try{


            // Turning lag off goes through desactivaNotificacion, which afterwards reloads TAGS
            // from OneSignal. Turning it on calls activaNotificacion, which does not refresh TAGS.
            Preference pref3 = findPreference(getResources().getString(R.string.lag_key));
            pref3.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.lag_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.lag_key));

                            }
                            return true;
                        }
                    });

            // Example: lag was saved as on. isChecked() is true, the else branch runs, and
            // subscribeToTopic is requested for the lag key.
            if (!((SwitchPreference) pref3).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.lag_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.lag_key));
            }

        }
        catch (Exception t) {

        }



        //Inicio de LAR Notificaciones
        try{


            // For lar the listener and the start-up sync both derive the topic from
            // R.string.lar_key. Changing that resource string therefore moves both the stored
            // switch value and the topic name together.
            Preference pref3 = findPreference(getResources().getString(R.string.lar_key));
            pref3.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.lar_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.lar_key));

                            }
                            return true;
                        }
                    });

            // Because the start-up sync uses the saved value, a lar switch whose default is off in
            // the XML unsubscribes on first launch even though the device was never subscribed.
            if (!((SwitchPreference) pref3).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.lar_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.lar_key));
            }

        }
        catch (Exception t) {

        }


        //Inicio de MAG Notificaciones
        try{


            // The listener is installed before the sync call. The sync does not fire the listener,
            // because it reads the switch without changing it.
            Preference pref3 = findPreference(getResources().getString(R.string.mag_key));
            pref3.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.mag_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.mag_key));

                            }
                            return true;
                        }
                    });

            // The mag sync calls this fragment's own methods instead of controlSwitch. Any failure
            // inside them is caught by the surrounding empty catch, not by a catch in the helper.
            if (!((SwitchPreference) pref3).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.mag_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.mag_key));
            }

        }
        catch (Exception t) {

        }



        //Inicio de MAR Notificaciones
        try{


            // Example: the user turns mar off. isChecked() is still true, so the else branch calls
            // desactivaNotificacion, which unsubscribes the FCM topic and deletes the OneSignal
            // tag named by the mar key.
            Preference pref3 = findPreference(getResources().getString(R.string.mar_key));
            pref3.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.mar_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.mar_key));

                            }
                            return true;
                        }
                    });

            // The mar sync mirrors the listener's branches. Here false means the saved state is
            // off, whereas in the listener false means the switch is being turned on.
            if (!((SwitchPreference) pref3).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.mar_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.mar_key));
            }

        }
        catch (Exception t) {

        }



        //Inicio de ZUL Notificaciones
        try{


            // The zul block uses pref4. Apart from the key, it is identical to the other league
            // blocks in its listener, its sync and its error handling.
            Preference pref4 = findPreference(getResources().getString(R.string.zul_key));
            pref4.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.zul_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.zul_key));

                            }
                            return true;
                        }
                    });

            // On start-up zul reasserts its saved state like the other league switches. A change
            // made elsewhere to the same topic is overwritten each time this screen is created.
            if (!((SwitchPreference) pref4).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.zul_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.zul_key));
            }

        }
        catch (Exception t) {

        }



        //Inicio de CUB Notificaciones
        try{


            // cub is the last switch that uses activaNotificacion and desactivaNotificacion. Every
            // block after this one goes through Utilidades by way of touchSwitch and
            // controlSwitch.
            Preference pref5 = findPreference(getResources().getString(R.string.cub_key));
            pref5.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (!((SwitchPreference) preference).isChecked()) {

                                activaNotificacion(getResources().getString(R.string.cub_key));

                            } else {
                                desactivaNotificacion(getResources().getString(R.string.cub_key));

                            }
                            return true;
                        }
                    });

            // A non-switch preference under cub_key throws ClassCastException here. The empty
            // catch below then skips only this sync, and the listener set just above stays in
            // place.
            if (!((SwitchPreference) pref5).isChecked()) {
                desactivaNotificacion(getResources().getString(R.string.cub_key));
            }
            else
            {
                activaNotificacion(getResources().getString(R.string.cub_key));
            }

        }
        catch (Exception t) {

        }



        //Inicio de colwin
        try{


            // Back to the touchSwitch/controlSwitch pattern for the remaining switches. For these,
            // this fragment makes no OneSignal call itself, only the Utilidades topic calls.
            Preference pref6 = findPreference(getResources().getString(R.string.colwin_key));
            pref6.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // The key is looked up through getResources() when the switch is
                            // tapped, so the fragment must be attached to an activity at that
                            // point, which holds while the switch is on screen.
                            touchSwitch(getResources().getString(R.string.colwin_key));
                            return true;
                        }
                    });

            // controlSwitch looks the preference up again by key instead of reusing pref6. The key
            // passed here must therefore match the one used for the lookup above.
            controlSwitch(getResources().getString(R.string.colwin_key));


        }
        catch (Exception t) {

        }

        //Inicio de DOM
        try{
            // dom follows the colwin pattern exactly. A missing dom preference makes
            // findPreference return null, and setOnPreferenceChangeListener then throws into the
            // empty catch.
            Preference pref7 = findPreference(getResources().getString(R.string.dom_key));
            pref7.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.dom_key));
                            return true;
                        }
                    });

            // controlSwitch has its own try, so a failure inside it never reaches this block's
            // catch.
            controlSwitch(getResources().getString(R.string.dom_key));

        }
        catch (Exception t) {

        }


        //Inicio de MEX
        try{
            // Example for mex: the saved value is on, so controlSwitch calls
            // Utilidades.activaTopic with the mex key. A later tap to turn it off sees isChecked()
            // still true and calls desactivaTopic.
            Preference pref8 = findPreference(getResources().getString(R.string.mex_key));
            pref8.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.mex_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.mex_key));


        }
        catch (Exception t) {

        }

        //Inicio de PUR
        try{
            // The pur listener, like every listener here, carries
            // @SuppressLint("CommitPrefEdits"). The listener body itself edits no
            // SharedPreferences, and the switch's own value is stored by the preference framework
            // once true is returned.
            Preference pref9 = findPreference(getResources().getString(R.string.pur_key));
            pref9.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.pur_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.pur_key));
        }
        catch (Exception t) {

        }

        //Inicio de Panamá
        try{
            // The local pref10 here lives only inside this try. The pref10 used later for the
            // informacion preference is a separate variable.
            Preference pref10 = findPreference(getResources().getString(R.string.pan_key));
            pref10.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.pan_key));
                            return true;
                        }
                    });

            // The pan topic is reapplied from the saved value on each onCreate, so rotating the
            // screen or reopening settings sends another activate or deactivate request to
            // Utilidades.
            controlSwitch(getResources().getString(R.string.pan_key));

        }
        catch (Exception t) {

        }


        //Inicio de Venezuela
        try{
            // The ven block mirrors the others. Its key must be unique among the switches, because
            // the key is also the topic name and two switches with the same key would drive the
            // same topic.
            Preference pref11 = findPreference(getResources().getString(R.string.ven_key));
            pref11.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.ven_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.ven_key));

        }
        catch (Exception t) {

        }

        //Inicio de ARI
        try{
            // pref11 is declared again here in a new try scope. This is legal because the earlier
            // pref11 went out of scope when its block ended.
            Preference pref11 = findPreference(getResources().getString(R.string.ari_key));
            pref11.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.ari_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.ari_key));

        }
        catch (Exception t) {

        }

        //Inicio de atlanta
        try{
            // Example for atl: the switch shows off and the user taps it. touchSwitch sees false
            // and activates the atl topic, then the framework stores true.
            Preference pref12 = findPreference(getResources().getString(R.string.atl_key));
            pref12.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.atl_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.atl_key));

        }
        catch (Exception t) {

        }

        //Inicio de baltimore
        try{
            // The blocks are independent of each other, so their order only affects the order of
            // the Utilidades calls, not the final subscriptions.
            Preference pref13 = findPreference(getResources().getString(R.string.bal_key));
            pref13.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.bal_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.bal_key));

        }
        catch (Exception t) {

        }

        //Inicio de boston
        try{
            // Each block repeats the same lookup-listener-sync steps. Adding a switch means adding
            // an XML SwitchPreference, a string key and one such block.
            Preference pref14 = findPreference(getResources().getString(R.string.bos_key));
            pref14.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.bos_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.bos_key));

        }
        catch (Exception t) {

        }

        //Inicio de CHN
        try{
            // chn uses the same flow. If the topic call inside touchSwitch throws, its own catch
            // swallows the error, the listener still returns true, and the switch flips without a
            // matching topic change.
            Preference pref15 = findPreference(getResources().getString(R.string.chn_key));
            pref15.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.chn_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.chn_key));

        }
        catch (Exception t) {

        }

        //Inicio de CHA
        try{
            // pref16 is used for cha and again for the next block, each in its own try scope.
            Preference pref16 = findPreference(getResources().getString(R.string.cha_key));
            pref16.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.cha_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.cha_key));

        }
        catch (Exception t) {

        }

        //Inicio de cincinati
        try{
            // For cin the topic string and the preference key are one and the same value from
            // R.string.cin_key.
            Preference pref16 = findPreference(getResources().getString(R.string.cin_key));
            pref16.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.cin_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.cin_key));

        }
        catch (Exception t) {

        }

        //Inicio de cleveland
        try{
            // Example for cle: the saved value is off, so controlSwitch calls
            // Utilidades.desactivaTopic on each onCreate, even when the device was never
            // subscribed to that topic.
            Preference pref17 = findPreference(getResources().getString(R.string.cle_key));
            pref17.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.cle_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.cle_key));

        }
        catch (Exception t) {

        }

        //Inicio de COL
        try{
            // col follows the shared pattern. The try covers only setup; taps later run the
            // listener outside this try, and those calls are protected by touchSwitch's own catch.
            Preference pref18 = findPreference(getResources().getString(R.string.col_key));
            pref18.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.col_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.col_key));

        }
        catch (Exception t) {

        }

        //Inicio de detroit
        try{
            // The det switch is wired like the rest, and its saved value is the single source for
            // the subscription state sent at start-up.
            Preference pref19 = findPreference(getResources().getString(R.string.det_key));
            pref19.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.det_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.det_key));

        }
        catch (Exception t) {

        }

        //Inicio de houston
        try{
            // hou is wired the same way. Only the listener and the sync for this key are affected
            // if its preference is missing.
            Preference pref20 = findPreference(getResources().getString(R.string.hou_key));
            pref20.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.hou_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.hou_key));

        }
        catch (Exception t) {

        }

        //Inicio de kansas
        try{
            // kca follows the shared pattern. Its sync calls Utilidades with the kca key on every
            // onCreate.
            Preference pref21 = findPreference(getResources().getString(R.string.kca_key));
            pref21.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.kca_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.kca_key));

        }
        catch (Exception t) {

        }

        //Inicio de LAA
        try{
            // laa and the next block, lan, use different keys, so each drives its own topic.
            Preference pref22 = findPreference(getResources().getString(R.string.laa_key));
            pref22.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.laa_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.laa_key));

        }
        catch (Exception t) {

        }

        //Inicio de losangeles
        try{
            Preference pref23 = findPreference(getResources().getString(R.string.lan_key));
            pref23.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.lan_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.lan_key));

        }
        catch (Exception t) {

        }

        //Inicio de miami
        try{
            // mia: tapping calls touchSwitch with the mia key, and controlSwitch reapplies the
            // stored value at start-up.
            Preference pref24 = findPreference(getResources().getString(R.string.mia_key));
            pref24.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.mia_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.mia_key));

        }
        catch (Exception t) {

        }

        //Inicio de milwaukee
        try{
            Preference pref25 = findPreference(getResources().getString(R.string.mil_key));
            pref25.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.mil_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.mil_key));

        }
        catch (Exception t) {

        }

        //Inicio de minneapolis
        try{
            // min follows the same flow. The listener's return value true is what commits the new
            // switch state.
            Preference pref26 = findPreference(getResources().getString(R.string.min_key));
            pref26.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.min_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.min_key));

        }
        catch (Exception t) {

        }

        //Inicio de NYA
        try{
            // nya and nyn are separate keys and separate topics, wired one after the other.
            Preference pref27 = findPreference(getResources().getString(R.string.nya_key));
            pref27.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.nya_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.nya_key));

        }
        catch (Exception t) {

        }

        //Inicio de NYN
        try{
            Preference pref28 = findPreference(getResources().getString(R.string.nyn_key));
            pref28.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.nyn_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.nyn_key));

        }
        catch (Exception t) {

        }


        //Inicio de oakland
        try{
            // oak: the saved value decides whether Utilidades.activaTopic or desactivaTopic runs
            // when the screen opens.
            Preference pref29 = findPreference(getResources().getString(R.string.oak_key));
            pref29.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.oak_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.oak_key));

        }
        catch (Exception t) {

        }

        //Inicio de philadelphia
        try{
            // phi (this block) and phil (further down) are distinct keys and therefore distinct
            // topics.
            Preference pref30 = findPreference(getResources().getString(R.string.phi_key));
            pref30.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.phi_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.phi_key));

        }
        catch (Exception t) {

        }

        //Inicio de pittsburgh
        try{
            Preference pref31 = findPreference(getResources().getString(R.string.pit_key));
            pref31.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.pit_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.pit_key));

        }
        catch (Exception t) {

        }

        //Inicio de sandiego
        try{
            // Example for sdn: the switch is on and the user taps it. touchSwitch sees true and
            // calls desactivaTopic, then the framework stores false.
            Preference pref32 = findPreference(getResources().getString(R.string.sdn_key));
            pref32.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.sdn_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.sdn_key));

        }
        catch (Exception t) {

        }


        //Inicio de seattle
        try{
            Preference pref33 = findPreference(getResources().getString(R.string.sea_key));
            pref33.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.sea_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.sea_key));

        }
        catch (Exception t) {

        }



        //Inicio de sanfrancisco
        try{
            // sfn follows the shared pattern, and its listener reads the key again from resources
            // on every tap.
            Preference pref34 = findPreference(getResources().getString(R.string.sfn_key));
            pref34.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.sfn_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.sfn_key));

        }
        catch (Exception t) {

        }


        //Inicio de SLN
        try{
            Preference pref35 = findPreference(getResources().getString(R.string.sln_key));
            pref35.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.sln_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.sln_key));

        }
        catch (Exception t) {

        }


        //Inicio de Tampa Bay
        try{
            // tba: a wrong preference type under this key is caught by the empty catch, which
            // leaves the switch with no listener.
            Preference pref36 = findPreference(getResources().getString(R.string.tba_key));
            pref36.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.tba_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.tba_key));

        }
        catch (Exception t) {

        }


        //Inicio de Texas
        try{
            Preference pref37 = findPreference(getResources().getString(R.string.tex_key));
            pref37.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.tex_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.tex_key));

        }
        catch (Exception t) {

        }

        //inicio de toronto
        try{
            // pref38 is declared here for tor and again for was, each inside its own try.
            Preference pref38 = findPreference(getResources().getString(R.string.tor_key));
            pref38.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.tor_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.tor_key));

        }
        catch (Exception t) {

        }


        //Inicio de washington
        try{
            Preference pref38 = findPreference(getResources().getString(R.string.was_key));
            pref38.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.was_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.was_key));

        }
        catch (Exception t) {

        }


        //Inicio de Brasil
        try{
            // From here the blocks cover the keys bra, kze, fra, ger, nzl, nca, pak, pana, phil,
            // esp, kca and gbr, all wired through touchSwitch and controlSwitch.
            Preference pref39 = findPreference(getResources().getString(R.string.bra_key));
            pref39.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.bra_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.bra_key));

        }
        catch (Exception t) {

        }


        //Inicio de KZE
        try{
            Preference pref40 = findPreference(getResources().getString(R.string.kze_key));
            pref40.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.kze_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.kze_key));

        }
        catch (Exception t) {

        }

        //Inicio de Francia
        try{
            Preference pref41 = findPreference(getResources().getString(R.string.fra_key));
            pref41.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.fra_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.fra_key));

        }
        catch (Exception t) {

        }

        //Inicio de Alemania
        try{
            Preference pref42 = findPreference(getResources().getString(R.string.ger_key));
            pref42.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.ger_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.ger_key));

        }
        catch (Exception t) {

        }

        //Inicio de Nueva Zelanda
        try{
            // pref42 is reused for nzl after the ger block. The two declarations sit in separate
            // try scopes.
            Preference pref42 = findPreference(getResources().getString(R.string.nzl_key));
            pref42.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.nzl_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.nzl_key));

        }
        catch (Exception t) {

        }

        //Inicio de NCA
        try{
            Preference pref43 = findPreference(getResources().getString(R.string.nca_key));
            pref43.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.nca_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.nca_key));

        }
        catch (Exception t) {

        }



        //Inicio de PAK
        try{
            Preference pref43 = findPreference(getResources().getString(R.string.pak_key));
            pref43.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.pak_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.pak_key));

        }
        catch (Exception t) {

        }




        //Inicio de PANA
        try{
            // pana is a key distinct from pan_key above, so it drives a separate topic.
            Preference pref43 = findPreference(getResources().getString(R.string.pana_key));
            pref43.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.pana_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.pana_key));

        }
        catch (Exception t) {

        }

        //Inicio de PHIL
        try{
            Preference pref44 = findPreference(getResources().getString(R.string.phil_key));
            pref44.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.phil_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.phil_key));

        }
        catch (Exception t) {

        }


        //Inicio de ESP
        try{
            Preference pref45 = findPreference(getResources().getString(R.string.esp_key));
            pref45.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.esp_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.esp_key));

        }
        catch (Exception t) {

        }


        //Inicio de KCA
        try{
            Preference pref46 = findPreference(getResources().getString(R.string.kca_key));
            pref46.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.kca_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.kca_key));

        }
        catch (Exception t) {

        }


        //Inicio de GBR
        try{
            // gbr is the last switch wired before the informacion preference.
            Preference pref46 = findPreference(getResources().getString(R.string.gbr_key));
            pref46.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            touchSwitch(getResources().getString(R.string.gbr_key));
                            return true;
                        }
                    });

            controlSwitch(getResources().getString(R.string.gbr_key));

        }
        catch (Exception t) {

        }


        // Unlike the switch blocks, this lookup is not wrapped in a try, so the screen must
        // contain a preference keyed "informacion" or onCreate throws here.
        Preference pref10 = findPreference("informacion");
        pref10.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference arg0) {

                // OneSignal is queried only when the onesignal_app_id resource is non-empty.
                // Otherwise the dialog shows the values already stored in USUARIO and TAGS.
                if (!TextUtils.isEmpty(getString(R.string.onesignal_app_id))) {

                    // Refreshes USUARIO for a later display, in the same way as the idsAvailable
                    // handler in onCreate.
                    OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                        @Override
                        public void idsAvailable(String userId, String registrationId) {
                            Log.d("debug", "User:" + userId);

                            if (registrationId != null)
                                Log.d("debug", "registrationId:" + registrationId);
                            USUARIO = userId;
                        }
                    });



                    // Refreshes TAGS with the current tag JSON, or with the fallback text when
                    // OneSignal returns null.
                    OneSignal.getTags(new OneSignal.GetTagsHandler() {
                        @Override
                        public void tagsAvailable(JSONObject tags) {

                            if (tags != null ) {
                                //Loguear los tags de este dispositivo
                                Log.d("debug", tags.toString());
                                TAGS = tags.toString();

                            } else
                            {
                                TAGS =  "No OS tags";
                            }


                        }
                    });

                }

                // The dialog is built right after the requests above, so it shows USUARIO and TAGS
                // as they stand at this moment. Values that the handlers deliver after this point
                // only appear on a later tap.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // This writes the fallback into the shared static MainActivity.TOKEN, so any other
                // reader of that field also sees "No token" from now on.
                if(MainActivity.TOKEN == null)
                {
                    MainActivity.TOKEN = "No token";
                }

                // Message layout: user id, a blank line, the tags JSON, a blank line, then the
                // token. Example: USUARIO "abc", TAGS "{}" and TOKEN "No token" give three blocks
                // separated by empty lines.
                builder.setMessage(USUARIO +
                                "\n\n"+
                                TAGS +
                                "\n\n"+
                                MainActivity.TOKEN
                        )


                        // Add action buttons
                        .setPositiveButton(getResources().getString(R.string.ok), null);

                // The title wraps VERSION2 as "(v" + value + "):". A value of 2.1 gives "(v2.1):".
                builder.setTitle("(v" +
                        MainActivity.VERSION2 +
                        "):");



                // The positive button has a null listener, so tapping it just dismisses the
                // dialog.
                builder.show();

                // Returning true marks the click as handled.
                return true;
            }
        });


    }



    /**
     * Hides the wizard and settings items from the host's menu while this screen is shown. The
     * menu must already contain both ids, because a null result from findItem would make
     * setVisible throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.wizard);
        item.setVisible(false);

        MenuItem item1 = menu.findItem(R.id.settings);
        item1.setVisible(false);
    }



    /**
     * Applies a switch's saved state to its topic without any user action: off calls
     * Utilidades.desactivaTopic, on calls activaTopic, and both receive the key as the topic. The
     * key must name a SwitchPreference on this screen. Otherwise a null lookup or a failed cast
     * throws, and the empty catch turns the call into a no-op after the key has been logged.
     */
    public void controlSwitch(String topico)
    {
        try {
            Log.d("Control Switch", topico);

            Preference pref = findPreference(topico);


            if (!((SwitchPreference) pref).isChecked()) {

                Utilidades.desactivaTopic(topico);

            } else {
                Utilidades.activaTopic(topico);

            }
        }
        catch (Exception t) {

        }
    }

    /**
     * Meant to be called from a change listener, before the new value is stored, so it applies the
     * opposite of the current isChecked(). Called anywhere else, it would set the topic opposite
     * to what the switch shows. Failures are swallowed like in controlSwitch.
     */
    public void touchSwitch(String topico)
    {
        try {
            Log.d("Touch Switch", topico);

            Preference pref = findPreference(topico);


            // El valor aún no ha cambiado: se aplica el estado contrario al actual
            if (!((SwitchPreference) pref).isChecked()) {

                Utilidades.activaTopic(topico);

            } else {
                Utilidades.desactivaTopic(topico);

            }
        }
        catch (Exception t) {

        }
    }


    /**
     * Subscribes this device to the FCM topic named by topic. Unlike desactivaNotificacion, it
     * adds no OneSignal tag and does not refresh TAGS.
     */
    public void activaNotificacion(String topic)
    {

        // subscribeToTopic returns a Task that is not awaited here, so the log line below only
        // means the request was made, not that the subscription succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);


        Log.d("firebase activando topic ", topic);


    }

    /**
     * Unsubscribes from the FCM topic, then removes the OneSignal tag with the same key and
     * reloads TAGS. It is used both by the league listeners and by their start-up sync.
     */
    public void desactivaNotificacion(String topic)
    {


        // The Firebase unsubscribe sits outside the try, so an error here would propagate to the
        // caller. In the onCreate blocks that caller's empty catch absorbs it.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);

        Log.d("firebase desactivando topic ", topic);

        //Onesignal

        try {

            // The OneSignal part is wrapped on its own, so a failure there happens after the
            // Firebase unsubscribe and does not undo it.
            OneSignal.deleteTag(topic);

            Log.d("Onesignal Desactivando", topic);



            // The reloaded tags overwrite TAGS as OneSignal reports them, or with the fallback
            // text when it returns null.
            OneSignal.getTags(new OneSignal.GetTagsHandler() {
                @Override
                public void tagsAvailable(JSONObject tags) {

                    if (tags != null ) {
                        //Loguear los tags de este dispositivo
                        Log.d("Onesignal Keys Activadas", tags.toString());


                        Log.d("debug", tags.toString());
                        TAGS = tags.toString();

                    } else
                    {
                        TAGS =  "No OS tags";
                    }


                }
            });

        }

        catch (Throwable t) {

            // Covers errors thrown by deleteTag or by registering the getTags handler. Errors
            // raised later inside the handler are not caught here.
            Log.e("Error: ", "No se pueden desactivar segmentos ahora en Onesginal");
        }


    }



}
