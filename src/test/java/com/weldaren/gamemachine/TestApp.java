/*
 * Holds helpers the Robolectric tests share. StandInAdServer is started on the port taken from the
 * adnetwork_url resource, so the app's ad requests reach it, and GameActivity is built through its
 * whole start-up. Work that lands on the main looper only runs while waitUntil idles it. Ad event
 * networks are collected through an Amplitude middleware into a list that fills as events arrive.
 */
package com.weldaren.gamemachine;

import android.net.Uri;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.weldaren.gamemachine.ui.activities.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInAdServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its manifest does, against the stand-in ad server.
 */
public final class TestApp {

    public static StandInAdServer startAdServer() throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.adnetwork_url);
        // Only the port is taken from the URL; one without an explicit port gives -1.
        return new StandInAdServer(Uri.parse(url).getPort());
    }

    public static GameActivity startGame() {
        // setup() runs create, start, postCreate, resume and visible, as a normal launch would.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Runs the main looper, where the ad config is applied, until the condition holds (10 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Checked before each idle, so a condition that never holds fails after about 10 s
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets background threads, such as the config request, move on between
            // idles.
            Thread.sleep(10);
        }
    }

    /**
     * The network of each ad event that Amplitude records from now on.
     */
    public static List<String> recordedAdNetworks() {
        // Copy-on-write because the middleware may add from another thread while the test reads
        // the list.
        List<String> networks = new CopyOnWriteArrayList<>();
        Amplitude.getInstance().addEventMiddleware((payload, next) -> {
            networks.add(payload.event.optJSONObject("event_properties").optString("network"));
            // Passing the payload on keeps the event logged as usual.
            next.run(payload);
        });
        // The list is live and grows after this returns, so callers wait on its size.
        return networks;
    }
}
