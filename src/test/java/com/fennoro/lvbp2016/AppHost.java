package com.fennoro.lvbp2016;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/**
 * The app's host for the tests and the start command: starts the app as the device does, runs the
 * feed stand-in (stubs/feed) on the port that the feed_server setting names, and waits for the
 * app's background loads.
 */
final class AppHost {

    /**
     * The app's background tasks, held until the main looper is idle: on a device a screen is
     * laid out before the network answers, and the screens count on it.
     */
    private static final Queue<Runnable> BACKGROUND = new ConcurrentLinkedQueue<>();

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
        BACKGROUND.clear();
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens section i from the activity's options menu, as a user does, once the open one has loaded. */
    static void openSection(MainActivity activity, int i) throws InterruptedException {
        settle();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(i, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's list, once its adapter holds rows items and it is laid out. */
    static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** The view of the list's row at position as laid out, or else made and bound by the list's adapter. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) {
            return shown.itemView;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void startFeed() throws Exception {
        startFeed(DATA);
    }

    /** Starts the feed on a data file, unless it already runs on that file. */
    static void startFeed(String data) throws Exception {
        if (process != null && process.isAlive() && data.equals(running)) {
            return;
        }
        stopFeed();
        running = data;
        process = new ProcessBuilder("python3", "stubs/feed/feed.py", "--port", String.valueOf(port()), "--data", data)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        waitFor(AppHost::reachable);
    }

    static void stopFeed() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** Runs the main looper and the background tasks until no task waits. */
    static void settle() throws InterruptedException {
        waitFor(BACKGROUND::isEmpty);
    }

    /** Runs the main looper and the background tasks in turn until done holds; fails after 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Runnable task; (task = BACKGROUND.poll()) != null; ) {
                task.run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(50);
            }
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
