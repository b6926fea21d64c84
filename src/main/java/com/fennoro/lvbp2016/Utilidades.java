package com.fennoro.lvbp2016;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared helpers: reachability of the feed server, team logos and push topics.
 */
public class Utilidades {

    /**
     * The feed server that the sections read, as the feed_server setting names it. MainActivity
     * sets it at start.
     */
    public static String FEED_SERVER;

    /**
     * Team name, as the feeds send it, to its logo glyph in fonts/mlb.ttf.
     */
    private static final Map<String, String> LOGOS = new HashMap<>();

    static {
        LOGOS.put("Leones", "L");
        LOGOS.put("Navegantes", "N");
        LOGOS.put("Tigres", "T");
        LOGOS.put("Cardenales", "C");
        LOGOS.put("Águilas", "A");
        LOGOS.put("Caribes", "O");
        LOGOS.put("Tiburones", "G");
        LOGOS.put("Bravos", "M");
        LOGOS.put("Licey", "Y");
        LOGOS.put("Escogido", "E");
        LOGOS.put("Cibaeñas", "S");
        LOGOS.put("Estrellas", "R");
        LOGOS.put("Gigantes", "J");
        LOGOS.put("Toros", "X");
    }

    /**
     * Tells whether the feed server answers a connection within three seconds. It blocks, so it
     * is called off the main thread.
     */
    public static boolean isInternetAvailable() {
        try (Socket socket = new Socket()) {
            URL server = new URL(FEED_SERVER);
            int port = server.getPort() == -1 ? server.getDefaultPort() : server.getPort();
            socket.connect(new InetSocketAddress(server.getHost(), port), 3000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the team's logo glyph, or "" for a team the table doesn't know.
     */
    public static String getLogo(String team) {
        String logo = LOGOS.get(team);
        return logo == null ? "" : logo;
    }

    public static void activaTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static void desactivaTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    public static String GetFirebaseToken() {
        return FirebaseMessaging.getInstance().getToken();
    }
}
