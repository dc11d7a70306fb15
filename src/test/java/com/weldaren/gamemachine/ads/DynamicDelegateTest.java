/*
 * Exercises the ad waterfalls after a game start has loaded the config from StandInAdServer. Each
 * test stocks fills on the AdMob and AppLovin singletons per format and then checks which source
 * shows, in which order, and what happens when nothing is stocked. Interstitial and rewarded
 * outcomes are read from the networks Amplitude records, banners and native ads from the text of
 * the view added to a layout. The stock lives on singletons that outlast a test, so @Before drains
 * it before each one.
 */
package com.weldaren.gamemachine.ads;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.weldaren.gamemachine.GameApplication;
import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.TestApp;
import com.weldaren.gamemachine.ads.managers.AdmobAd;
import com.weldaren.gamemachine.ads.managers.ApplovinAd;
import com.weldaren.gamemachine.ui.activities.GameActivity;
import com.weldaren.gamemachine.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInAdNetwork;
import standin.StandInAdServer;

import static com.google.android.gms.ads.MobileAds.BANNER;
import static com.google.android.gms.ads.MobileAds.INTERSTITIAL;
import static com.google.android.gms.ads.MobileAds.NATIVE;
import static com.google.android.gms.ads.MobileAds.REWARDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The waterfalls under the served config: interstitial and banner pattern "uqp", rewarded "qu".
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDelegateTest {
    private StandInAdServer server;
    private GameActivity activity;

    @Before
    public void startServer() throws Exception {
        // takeAd returns true while it removed a fill, so each loop empties that format.
        for (StandInAdNetwork network : Arrays.asList(MobileAds.getInstance(), AppLovinSdk.getInstance())) {
            for (String format : Arrays.asList(BANNER, INTERSTITIAL, REWARDED, NATIVE)) {
                while (network.takeAd(format)) {
                    // empties the stock that an earlier test left
                }
            }
        }
        server = TestApp.startAdServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DynamicDelegate startGame() throws InterruptedException {
        activity = TestApp.startGame();
        // The ads config is in Prefs only once the served response has been applied.
        TestApp.waitUntil(() -> Prefs.getAds(activity) != null);
        return AdsManager.getDelegate();
    }

    /**
     * Each banner gets a fresh layout; a layout with no child yields a blank entry, otherwise the
     * text of its first view.
     */
    private List<String> showBanners(DynamicDelegate delegate, int count) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LinearLayout layout = new LinearLayout(activity);
            delegate.initBannerView(GameActivity.class, layout);
            shown.add(layout.getChildCount() == 0 ? "" : ((TextView) layout.getChildAt(0)).getText().toString());
        }
        return shown;
    }

    @Test
    public void interstitialShowsTheFirstFilledSourceInPatternOrder() throws Exception {
        // Stock: one AdMob and two AppLovin interstitials; the expected records match the single
        // AdMob fill being used first as "user", then the AppLovin fills twice as "qan".
        MobileAds.getInstance().giveAd(INTERSTITIAL);
        AppLovinSdk.getInstance().giveAd(INTERSTITIAL);
        AppLovinSdk.getInstance().giveAd(INTERSTITIAL);
        DynamicDelegate delegate = startGame();
        List<String> networks = TestApp.recordedAdNetworks();
        AtomicInteger runs = new AtomicInteger();

        for (int i = 0; i < 3; i++) {
            delegate.showSmartWallAd(runs::incrementAndGet);
        }

        // The callback runs once for every call, three in all.
        assertEquals(3, runs.get());
        // Networks are recorded asynchronously, so the test waits for all three before comparing.
        TestApp.waitUntil(() -> networks.size() == 3);
        assertEquals(Arrays.asList("user", "qan", "qan"), networks);
    }

    @Test
    public void bannerShowsTheFirstFilledSourceInPatternOrderAndIsDestroyed() throws Exception {
        MobileAds.getInstance().giveAd(BANNER);
        MobileAds.getInstance().giveAd(BANNER);
        AppLovinSdk.getInstance().giveAd(BANNER);
        DynamicDelegate delegate = startGame();

        // Stock AdMob 2, AppLovin 1; with pattern "uqp" the three calls use AdMob, then AppLovin,
        // then the second AdMob fill.
        assertEquals(Arrays.asList("AdMob banner", "AppLovin banner", "AdMob banner"), showBanners(delegate, 3));

        LinearLayout layout = new LinearLayout(activity);
        MobileAds.getInstance().giveAd(BANNER);
        delegate.initBannerView(GameActivity.class, layout);
        // Destroying for GameActivity has to remove the view that initBannerView just added.
        delegate.destroyBannerView(GameActivity.class);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void anAttributedOwnCampaignPutsQanFirst() throws Exception {
        MobileAds.getInstance().giveAd(BANNER);
        AppLovinSdk.getInstance().giveAd(BANNER);
        DynamicDelegate delegate = startGame();
        // Set after the start, so it takes effect on the next banner request; AppLovin then comes
        // first.
        Prefs.Adjust.setOurCampaign(activity, true);

        assertEquals(Arrays.asList("AppLovin banner", "AdMob banner"), showBanners(delegate, 2));
    }

    @Test
    public void rewardedWithNoVideoRewardsWhenForcedAndToastsWhenNot() throws Exception {
        DynamicDelegate delegate = startGame();
        AtomicInteger rewards = new AtomicInteger();

        // Forced with no rewarded stock: the reward still runs once.
        delegate.playVideoAd(rewards::incrementAndGet, true, "shop");
        assertEquals(1, rewards.get());

        // Not forced: no reward, only the no-video toast.
        delegate.playVideoAd(rewards::incrementAndGet, false, "shop");
        assertEquals(1, rewards.get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gems_error_no_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardFromTheSelfAdIsRecordedUnderItsOwnNetwork() throws Exception {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        // Written before the start so the delegate sees it when it sets up.
        app.getPreferences().edit().putBoolean("show_qan_info", true).apply();
        DynamicDelegate delegate = startGame();
        List<String> networks = TestApp.recordedAdNetworks();
        AtomicInteger rewards = new AtomicInteger();

        // The double reward button shows although no video is stocked, so the reward has to come
        // from QanSelfAd.
        assertTrue(delegate.showSpecialDoubleRewardButton());
        assertFalse(delegate.hasVideoAd());
        delegate.playVideoAd(rewards::incrementAndGet, false, "shop");

        assertEquals(1, rewards.get());
        TestApp.waitUntil(() -> networks.size() == 1);
        assertEquals("QanSelfAd", networks.get(0));
    }

    @Test
    public void availabilityFollowsTheSlots() throws Exception {
        DynamicDelegate delegate = startGame();
        // Under the served config only the AppLovin slot exists; the AdMob one stays null.
        assertTrue(delegate.getExistingIAd(ApplovinAd.class) instanceof ApplovinAd);
        assertNull(delegate.getExistingIAd(AdmobAd.class));
        assertFalse(delegate.showGems());
        assertFalse(delegate.hasVideoAd());
        assertFalse(delegate.showSpecialDoubleRewardButton());

        // Availability follows the stock as it changes, with no restart: one rewarded fill turns
        // both checks true.
        AppLovinSdk.getInstance().giveAd(REWARDED);
        assertTrue(delegate.hasVideoAd());
        assertTrue(delegate.showSpecialDoubleRewardButton());

        AppLovinSdk.getInstance().giveAd(INTERSTITIAL);
        // A null callback is accepted; once an AppLovin interstitial has been shown, showGems is
        // expected to be true.
        delegate.showSmartWallAd(null);
        assertTrue(delegate.showGems());
    }

    @Test
    public void nativeAdIsShownThroughTheUserAd() throws Exception {
        DynamicDelegate delegate = startGame();
        FrameLayout container = new FrameLayout(activity);

        // With no native stock nothing is added to the container.
        delegate.showNativeAd(container, 0);
        assertEquals(0, container.getChildCount());

        MobileAds.getInstance().giveAd(NATIVE);
        delegate.showNativeAd(container, 0);
        assertEquals("AdMob native", ((TextView) container.getChildAt(0)).getText().toString());
    }
}
