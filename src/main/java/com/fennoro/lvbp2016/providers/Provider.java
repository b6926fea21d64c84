package com.fennoro.lvbp2016.providers;

/**
 * The kinds of content that HolderActivity shows, sent under MainActivity.FRAGMENT_PROVIDER.
 */
public class Provider {
    public static final String WEBVIEW = "webview";
}
