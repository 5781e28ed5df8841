package com.pelvelin.chelsea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.chelsea.activities.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The web panel inside the tests: Java's proxy settings send the app's unchanged URLs here, and each
 * request gets the reply that the test set for its kind (tim= for results, ligaid= for the table).
 * A test class holds it as a @Rule, which runs it around each test.
 */
public final class FakePanel extends ExternalResource {
    public static String fixtures;
    public static String standing;
    public static int status;

    private static HttpServer server;
    private static PausedExecutorService tasks;

    @Override
    protected void before() throws IOException {
        fixtures = standing = "{\"NewsApp\":[]}";
        status = 200;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", FakePanel::answer);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] body = (query.startsWith("tim=") ? fixtures : standing).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the main screen and lets both lists load. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        finishTasks();
        return activity;
    }

    /** Lets the app's AsyncTasks fetch, then runs what they post back to the main thread. */
    public static void finishTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Does what a swipe down does: calls the layout's refresh listener, then waits out its 3 s. */
    public static void swipeDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        pull(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        finishTasks();
    }

    /** Calls the layout's refresh listener, as the start of a swipe down does. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the main screen");
    }
}
