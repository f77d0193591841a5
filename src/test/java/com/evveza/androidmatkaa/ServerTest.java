/*
 * Base class for the tests. Before each test it starts a GameServer on a free port and points
 * ApiConfig.baseUrl at it, and after each test it stops the server. JUnit runs this @Before ahead
 * of a subclass's own, so setup in subclasses already talks to the new server. The helpers wait on
 * the main looper for answers and read text from rows.
 */
package com.evveza.androidmatkaa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ApiConfig;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** Runs each test against a new stand-in server on a free port, with its shipped data. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through port().
        server = new GameServer(0, Path.of("stubs/data"));
        ApiConfig.baseUrl = "http://localhost:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the answers come from other threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After ten seconds the loop gives up, and this assert then fails the test instead of
        // letting it hang.
        assertTrue(condition.getAsBoolean());
    }

    /** A list's rows once the server's answer has filled it with that many. */
    static View[] rows(RecyclerView list, int count) throws InterruptedException {
        idleUntil(() -> list.getChildCount() == count);
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            rows[i] = list.getChildAt(i);
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
