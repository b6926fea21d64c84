package com.fennoro.lvbp2016;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fennoro.lvbp2016.providers.Provider;
import com.fennoro.lvbp2016.providers.web.WebviewFragment;

/**
 * Hosts the fragment class that its intent names under FRAGMENT_CLASS, with the intent's extras
 * as the fragment's arguments and "title" as the screen title.
 */
public class HolderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Bundle extras = getIntent().getExtras();
        if (extras.getString("title") != null) {
            setTitle(extras.getString("title"));
        }
        if (savedInstanceState == null) {
            show(this, extras);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.holder_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Puts the fragment that extras name under FRAGMENT_CLASS, with extras as its arguments, in
     * the activity's container.
     */
    static void show(FragmentActivity activity, Bundle extras) {
        Class<?> fragmentClass = (Class<?>) extras.getSerializable(MainActivity.FRAGMENT_CLASS);
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(extras);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Opens the fragment class in a new HolderActivity.
     */
    public static void startActivity(Context context, Class<? extends Fragment> fragment) {
        Intent intent = new Intent(context, HolderActivity.class);
        intent.putExtra(MainActivity.FRAGMENT_CLASS, fragment);
        context.startActivity(intent);
    }

    /**
     * Opens url: in the device's browser when openExternal is true, otherwise in the app's web
     * view titled title. hideNavigation travels as the "hide_navigation" extra, as the lists send
     * it. loadWithData is not used: every caller passes null.
     */
    public static void startWebViewActivity(Context context, String url, boolean openExternal, boolean hideNavigation,
                                            String loadWithData, int intentFlags, String title) {
        Intent intent;
        if (openExternal) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            intent = new Intent(context, HolderActivity.class);
            intent.putExtra(MainActivity.FRAGMENT_DATA, new String[]{url});
            intent.putExtra(MainActivity.FRAGMENT_CLASS, WebviewFragment.class);
            intent.putExtra(MainActivity.FRAGMENT_PROVIDER, Provider.WEBVIEW);
            intent.putExtra("hide_navigation", hideNavigation);
            intent.putExtra("title", title);
        }
        intent.setFlags(intentFlags);
        // Outside an activity, as from a notification, an activity can only start in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
