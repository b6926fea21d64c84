package com.google.android.gms.ads;

/**
 * Stand-in (see AdView): a request for one ad.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
