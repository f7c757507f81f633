package com.velvibex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvibex.stubserver.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server stand-in started once in-process, with server.url pointing at
 * it, and a wait that runs the main looper until the app's answer has arrived.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Synchronized with the null check so the server starts once per JVM and all tests share it
     * and its data. Port 0 lets the system pick a free port, so server.url can only be set after
     * the start.
     */
    public static synchronized void startServer() {
        if (server != null)
            return;
        try {
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Test routes are written without a leading slash, so this base URL ends with one.
        System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** The running server, for a test that changes its data. */
    public static StubServer server() {
        startServer();
        return server;
    }

    /** Runs the step while the server answers path with an HTTP error (404, so the app gets no body). */
    public static void withServerError(String path, Runnable step) {
        // route hands back the handler it replaces. The finally puts it back even when the step
        // fails, so later tests sharing this server get normal answers.
        StubServer.Handler served = server().route(path, request -> null);
        try {
            step.run();
        } finally {
            server().route(path, served);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before checking, so messages already posted count towards the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // The deadline is checked after the condition, so a condition that holds at the
            // deadline still passes.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The clock follows the wait: background loopers (Picasso's) run delayed messages only as it moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The screen that the hub's fragment transactions put in its container. */
    public static Fragment top(FragmentActivity activity) {
        // Idle first so pending fragment transactions are committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
