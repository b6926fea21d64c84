package com.fennoro.lvbp2016.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennoro.lvbp2016.josemarq.HttpHandler;

/**
 * Network helpers for the list screens. Both block, so they are called off the main thread.
 */
public class Helper {

    /**
     * Returns the body that the url answers, or null when it can't be fetched.
     */
    public static String getDataFromUrl(String url) {
        return new HttpHandler().Call(url);
    }

    /**
     * Tells whether the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
