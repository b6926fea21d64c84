/*
 * Fetches a URL with a GET request and returns the response body as text, built line by line in
 * convertStreamToString, or null when the request fails.
 */
package com.fennoro.lvbp2016.josemarq;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpHandler {

    /**
     * Returns null on timeout, a malformed URL or any I/O error; HttpURLConnection also throws
     * from getInputStream for an error status such as 404, so those give null too.
     */
    public String Call(String surl) {
        String response = null;
        try {
            URL url = new URL(surl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "YOUR_USER_AGENT_KEY");
            conn.setRequestMethod("GET");
            // Connecting and reading each time out after 9000 ms, and a timeout returns null.
            conn.setConnectTimeout(9000);
            conn.setReadTimeout(9000);


            InputStream in = new BufferedInputStream(conn.getInputStream());
            return convertStreamToString(in);
        } catch (SocketTimeoutException e) {
            Log.e("Error", "" + e.getMessage());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Error", "is " + e.getMessage());
        }
        return response;
    }

    /**
     * Every line gets a '\n' after it, so "a\r\nb" becomes "a\nb\n"; a read error midway returns
     * the text read so far.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e("Error", "is " + e.getMessage());
        }
        return sb.toString();
    }

}
