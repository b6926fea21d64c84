package com.google.android.gms.ads;

/**
 * Stand-in (see AdView): told how a load ended.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
