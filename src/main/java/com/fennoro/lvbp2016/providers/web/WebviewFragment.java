/*
 * Shows a web page in a WebView made in code, with JavaScript on and a plain WebViewClient so that
 * links load in the same view rather than in a browser.
 */
package com.fennoro.lvbp2016.providers.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.fennoro.lvbp2016.MainActivity;

/**
 * Shows the page FRAGMENT_DATA[0] in a WebView; links open in the same view.
 */
public class WebviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Needs arguments holding FRAGMENT_DATA; startWebViewActivity puts the url alone in that
        // array, so index 0 is the page.
        webView.loadUrl(getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0]);
        return webView;
    }
}
