/*
 * Sets up Firebase at application start and, when a OneSignal app id resource is non-empty, starts
 * OneSignal with a handler for opened notifications. The handler reads the payload's extra data
 * ("url", "title_bar", "share_text") and its launch URL. With neither URL, it brings MainActivity
 * forward only if the app was not in focus, and in either focus state a tapped button with id
 * "compartir" opens a share chooser. With a URL, it restarts MainActivity and then opens the page
 * through HolderActivity. Any throwable is caught and printed, so a malformed payload does not
 * crash the process.
 */
package com.fennoro.lvbp2016;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.fennoro.lvbp2016.util.Log;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase is configured from options built in code, with the application id taken from
        // the project_number string resource.
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApiKey("<VAL>")
                .setApplicationId(getString(R.string.project_number))
                .build());

        //noinspection ConstantConditions
        if (!TextUtils.isEmpty(getString(R.string.onesignal_app_id))) {
            OneSignal.init(this, getString(R.string.onesignal_google_project_number), getString(R.string.onesignal_app_id), new NotificationHandler());
        }
    }
    /**
     * Non-static inner class so it can use App.this as the context for starting activities and
     * reading resources.
     */
    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            try {
                OSNotificationAction.ActionType actionType = result.action.type;
                JSONObject data = result.notification.payload.additionalData;
                String body  = result.notification.payload.body;
                // additionalData may be null, and optString with a null default also gives null
                // for a missing key, so all three values are null-safe.
                String url   = data != null ? data.optString("url", null) : null;
                String title_bar = data != null ? data.optString("title_bar", null) : null;
                String share_text = data != null ? data.optString("share_text", null) : null;

                String titu  = result.notification.payload.title;

                String url2  = result.notification.payload.launchURL;

                // Only when both the data "url" and the launch URL are absent does the code take
                // the share path; otherwise it opens a page.
                if (url == null && url2 == null) {
                    if (result.notification.isAppInFocus == false) {
                        //Send to MainActivity:
                        Intent milentaIntent = new Intent(App.this, MainActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // Application context, and REORDER_TO_FRONT reuses an existing
                        // MainActivity instead of stacking a new one.
                        milentaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        App.this.startActivity(milentaIntent);
                        // Sharing happens only for a tapped action button, not for a tap on the
                        // notification itself.
                        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
                            if (result.action.actionID.equals("compartir")) {
                                Log.i("OneSignalExample", "button id called: " + result.action.actionID);
                                Intent milentaShareIntent = new Intent(Intent.ACTION_SEND);
                                milentaShareIntent.setType("text/plain");
                                // Falls back to the notification body; e.g. no share_text and body
                                // "Hola" gives text of app name + ": Hola" + the share_link
                                // resource.
                                String sm = share_text == null ? body : share_text;
                                // The chooser is also launched from the Application context, so it
                                // too needs NEW_TASK.
                                milentaShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                milentaShareIntent.putExtra(android.content.Intent.EXTRA_TITLE, App.this.getResources().getString(R.string.app_name)+" by studio.example");
                                milentaShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, App.this.getResources().getString(R.string.app_name)+" by studio.example");
                                milentaShareIntent.putExtra(Intent.EXTRA_TEXT,  App.this.getResources().getString(R.string.app_name)+": " + sm + App.this.getResources().getString(R.string.share_link));
                                Intent milentaChooserIntent = Intent.createChooser(milentaShareIntent, "Compartir vía");
                                milentaChooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                App.this.startActivity(milentaChooserIntent);
                            }
                        }
                    } else if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                        Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
                        if (result.action.actionID.equals("compartir")) {
                            Log.i("OneSignalExample", "button id called: " + result.action.actionID);
                            Intent milentaShareIntent = new Intent(Intent.ACTION_SEND);
                            milentaShareIntent.setType("text/plain");
                            String sm = share_text == null ? body : share_text;
                            milentaShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            milentaShareIntent.putExtra(android.content.Intent.EXTRA_TITLE, App.this.getResources().getString(R.string.app_name)+" by studio.example");
                            milentaShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, App.this.getResources().getString(R.string.app_name)+" by studio.example");
                            milentaShareIntent.putExtra(Intent.EXTRA_TEXT,  App.this.getResources().getString(R.string.app_name)+": " + sm + App.this.getResources().getString(R.string.share_link));
                            Intent milentaChooserIntent = Intent.createChooser(milentaShareIntent, "Compartir vía");
                            milentaChooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            App.this.startActivity(milentaChooserIntent);
                        }
                    }
                } else {
                    Intent milentaIntent = new Intent(App.this, MainActivity.class);
                    // CLEAR_TOP pops any activities above an existing MainActivity before the page
                    // is opened on top of it.
                    milentaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.this.startActivity(milentaIntent);
                    // The data "url" wins over the launch URL when both are present, and only the
                    // data URL branch passes false as the third argument.
                    if (url != null) {
                        HolderActivity.startWebViewActivity(App.this, url, false, false, null,
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, title_bar);
                    } else {
                        // Otherwise the notification's launch URL opens in the browser.
                        HolderActivity.startWebViewActivity(App.this, url2, true, false, null,
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, title_bar);
                    }
                }
            }
            catch (Throwable t) {
                // Every throwable, including a missing field in the result, ends here.
                t.printStackTrace();
            }
        }
    }
}
