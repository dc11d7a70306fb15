/*
 * Runs the game start under Robolectric against a local ad server and checks where the ad config
 * comes from. With the server up, the served config is stored in shared preferences under
 * PREFS_ADS_RESPONSE_ENTITY and applied to settings, hints, levels and ad slots. With the server
 * down or answering 500, a config cached by an earlier start fills the slots; with neither, they
 * stay empty. Any log under the "GameMachine" tag marks a failed fetch, and the server field lets
 * the @After method stop whatever a test started.
 */
package com.weldaren.gamemachine;

import android.content.SharedPreferences;
import android.net.Uri;

import com.weldaren.gamemachine.ads.AdsManager;
import com.weldaren.gamemachine.ads.DynamicDelegate;
import com.weldaren.gamemachine.ads.managers.ApplovinAd;
import com.weldaren.gamemachine.core.GameSettings.Hints;
import com.weldaren.gamemachine.ui.activities.GameActivity;
import com.weldaren.gamemachine.utils.Prefs;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import standin.StandInAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    /**
     * Cleared after a manual stop, so stopServer never stops the same server twice.
     */
    private StandInAdServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static boolean failureLogged() {
        return !ShadowLog.getLogsForTag("GameMachine").isEmpty();
    }

    /**
     * Has a first start cache the served config, then stops the server.
     */
    private void cacheTheServedConfig() throws Exception {
        server = TestApp.startAdServer();
        TestApp.startGame();
        // The cached entry has to exist before the server goes away, or the next start has nothing
        // to fall back on.
        TestApp.waitUntil(() -> GameApplication.getInstance().getPreferences().contains(DynamicDelegate.PREFS_ADS_RESPONSE_ENTITY));
        server.stop();
        server = null;
    }

    @Test
    public void startFetchesCachesAndAppliesTheServedConfig() throws Exception {
        server = TestApp.startAdServer();
        GameActivity activity = TestApp.startGame();
        GameApplication app = GameApplication.getInstance();
        SharedPreferences preferences = app.getPreferences();
        // The config is applied on the main looper, which waitUntil keeps pumping.
        TestApp.waitUntil(() -> preferences.contains(DynamicDelegate.PREFS_ADS_RESPONSE_ENTITY));

        // The expected values below come from the config that StandInAdServer serves, e.g.
        // interstitial pattern "0101" and cross promo after levels "3,7,12".
        assertEquals(2L, preferences.getLong(app.getString(R.string.key_gems_per_level_gems), -1));
        assertEquals(20, preferences.getInt("coinsConfig.hintCoins.exposeLetter", -1));
        assertEquals("3,7,12", preferences.getString(app.getString(R.string.key_cross_promo_after_levels), null));
        assertEquals("0101", preferences.getString(app.getString(R.string.key_interstitial_frequency_pattern), null));
        assertEquals("uqp", Prefs.getAds(app).bannerPattern);
        // Order matters: the served hints must come out as SOLVE_QUESTION, then REMOVE_LETTERS.
        assertEquals(Arrays.asList(Hints.SOLVE_QUESTION, Hints.REMOVE_LETTERS), activity.getFragmentAdvisor().getAdvices());
        assertEquals(3, app.getGameManager().getLevels().length());
        // A filled AppLovin slot shows that the ad networks were set up from this config.
        assertTrue(AdsManager.getDelegate().getExistingIAd(ApplovinAd.class) instanceof ApplovinAd);

        System.out.println("GameActivity started; ad config applied from " + app.getString(R.string.adnetwork_url)
                + ": " + preferences.getString(DynamicDelegate.PREFS_ADS_RESPONSE_ENTITY, null));
    }

    @Test
    public void withTheServerUnreachableTheCachedConfigIsApplied() throws Exception {
        cacheTheServedConfig();

        TestApp.startGame();
        // Waits for the failed fetch to be logged, so the slot check runs only after the app has
        // fallen back on the cache.
        TestApp.waitUntil(GameStartTest::failureLogged);
        assertTrue(AdsManager.getDelegate().getExistingIAd(ApplovinAd.class) instanceof ApplovinAd);
    }

    @Test
    public void withTheServerAnsweringAnErrorTheCachedConfigIsApplied() throws Exception {
        cacheTheServedConfig();

        // Binds loopback on the port named in adnetwork_url, which the server stopped in
        // cacheTheServedConfig has freed; a backlog of 0 lets the system choose it.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Uri.parse(GameApplication.getInstance().getString(R.string.adnetwork_url)).getPort()), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with length -1 sends headers only, with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            TestApp.startGame();
            // Fails with "timed out" after about 10 s if the cached config never fills the slot.
            TestApp.waitUntil(() -> AdsManager.getDelegate().getExistingIAd(ApplovinAd.class) instanceof ApplovinAd);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void withTheServerUnreachableAndNothingCachedTheSlotsStayEmpty() throws Exception {
        // No server was started, and nothing was cached in this test's fresh application, so the
        // fetch can only fail.
        TestApp.startGame();
        TestApp.waitUntil(GameStartTest::failureLogged);
        assertNull(AdsManager.getDelegate().getExistingIAd(ApplovinAd.class));
        assertFalse(AdsManager.getDelegate().hasVideoAd());
    }

    @Test
    public void offerWallCoinsAreGainedAndTheCashTotalIsWritten() throws Exception {
        server = TestApp.startAdServer();
        TestApp.startGame();
        GameApplication app = GameApplication.getInstance();
        TestApp.waitUntil(() -> app.getPreferences().contains(DynamicDelegate.PREFS_ADS_RESPONSE_ENTITY));

        // Offer wall observers get 30 coins; with cash starting at 0 the total becomes 0 + 30 =
        // 30, both in memory and under "currentCash".
        AdsManager.getOfferWallRewardObservableIfc().notifyObservers(30);

        assertEquals(30, app.getGameManager().getCoinsManager().getCash());
        assertEquals(30, app.getPreferences().getInt("currentCash", -1));
    }
}
