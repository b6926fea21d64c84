package com.fennoro.lvbp2016;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The app's host for the tests and the start command: starts the app as the device does, runs the
 * feed stand-in (stubs/feed) on the port that the feed_server setting names, and waits for the
 * app's background loads.
 */
final class AppHost {

    static final String DATA = "stubs/feed/data.json";

    private static Process process;
    private static String running;

    /**
     * Starts MainActivity. The device creates the manifest's content providers (Picasso's) when
     * the app starts; Robolectric only when they are first asked for, so they are asked for here.
     */
    static MainActivity startMainActivity() throws Exception {
        android.content.pm.PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(MainActivity.PACKAGE_NAME, android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : app.providers) {
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void start() throws Exception {
        start(DATA);
    }

    /** Starts the feed on a data file, unless it already runs on that file. */
    static void start(String data) throws Exception {
        if (data.equals(running) && process.isAlive()) {
            return;
        }
        stop();
        running = data;
        process = new ProcessBuilder("python3", "stubs/feed/feed.py", "--port", String.valueOf(port()), "--data", data)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        waitFor(AppHost::reachable);
    }

    static void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** Runs the main looper until done holds, while background tasks go on; fails after 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static int port() throws IOException {
        return new URL(RuntimeEnvironment.getApplication().getString(R.string.feed_server)).getPort();
    }

    private static boolean reachable() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", port()), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
