package com.fennoro.lvbp2016;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen. It shows one section at a time, first NewMainFragment; the options menu
 * opens the others. Each section is a list fragment with its feed, both named in resources.
 */
public class MainActivity extends AppCompatActivity {

    // Bundle keys of the fragment hosting: the data array ({url, values}), the fragment class
    // and the kind of content.
    public static final String FRAGMENT_DATA = "transaction_data";
    public static final String FRAGMENT_CLASS = "transaction_target";
    public static final String FRAGMENT_PROVIDER = "transaction_provider";

    public static final String PACKAGE_NAME = "com.fennoro.lvbp2016";
    public static final String ADMOB_INTERLINE_ADSIZE = "ADAPTATIVE";
    public static String TOKEN;
    public static String VERSION2;

    private static final int SECTIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utilidades.FEED_SERVER = getString(R.string.feed_server);
        TOKEN = Utilidades.GetFirebaseToken();
        try {
            VERSION2 = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            VERSION2 = "";
        }
        if (savedInstanceState == null) {
            openSection(0);
        }
    }

    /**
     * Shows section i through the same hosting as HolderActivity: FRAGMENT_CLASS names the
     * fragment and FRAGMENT_DATA holds {feed url, values}.
     */
    public void openSection(int i) {
        Bundle extras = new Bundle();
        try {
            extras.putSerializable(FRAGMENT_CLASS, Class.forName(getResources().getStringArray(R.array.section_classes)[i]));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        extras.putStringArray(FRAGMENT_DATA, new String[]{
                Utilidades.FEED_SERVER + getResources().getStringArray(R.array.section_paths)[i],
                getResources().getStringArray(R.array.section_values)[i]});
        HolderActivity.show(this, extras);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.section_titles);
        for (int i = 0; i < titles.length; i++) {
            menu.add(SECTIONS, i, i, titles[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == SECTIONS) {
            openSection(item.getItemId());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
