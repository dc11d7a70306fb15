/*
 * Wraps the MobileAds singleton as an ad source. loadInterstitial and loadRewarded preload into
 * flags, and each show uses up its flag; without a preloaded ad, the show passes to the
 * waterfall's next task. Banners are taken at show time and kept per class, so destroyBanner can
 * detach the one added for that class.
 */
package com.weldaren.gamemachine.ads.managers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.weldaren.gamemachine.ads.waterfall.WaterfallManager;

import java.util.HashMap;
import java.util.Map;

import static com.google.android.gms.ads.MobileAds.BANNER;
import static com.google.android.gms.ads.MobileAds.INTERSTITIAL;
import static com.google.android.gms.ads.MobileAds.NATIVE;
import static com.google.android.gms.ads.MobileAds.REWARDED;

/**
 * AdMob: interstitials and videos show only once preloaded; banners and native ads load on show.
 */
public class AdmobAd extends IAd {
    private final Map<Class, View> banners = new HashMap<>();
    /**
     * Set by loadInterstitial and cleared by a show, so one successful load allows one show.
     */
    private boolean interstitialLoaded;
    private boolean rewardedLoaded;

    public void loadInterstitial() {
        // The short-circuit skips takeAd while an ad is already loaded, so repeated calls never
        // take a second one. Example: if the flag is true it stays true and takeAd is not called.
        interstitialLoaded = interstitialLoaded || MobileAds.getInstance().takeAd(INTERSTITIAL);
    }

    public void loadRewarded() {
        rewardedLoaded = rewardedLoaded || MobileAds.getInstance().takeAd(REWARDED);
    }

    @Override
    public void showInterstitial(Runnable runnable, WaterfallManager waterfallManager) {
        if (interstitialLoaded) {
            // The flag is cleared before the runnable runs, so a show started from inside the
            // runnable needs a new load.
            interstitialLoaded = false;
            runnable.run();
        } else {
            waterfallManager.executeNext();
        }
    }

    @Override
    public void playVideoAd(Runnable runnable, WaterfallManager waterfallManager) {
        if (rewardedLoaded) {
            rewardedLoaded = false;
            runnable.run();
        } else {
            waterfallManager.executeNext();
        }
    }

    @Override
    public boolean hasVideoAd() {
        // Reports only the preloaded flag and does not ask MobileAds.
        return rewardedLoaded;
    }

    @Override
    public void initBannerView(Class aClass, LinearLayout linearLayout, WaterfallManager waterfallManager) {
        if (MobileAds.getInstance().takeAd(BANNER)) {
            View banner = MobileAds.getInstance().adView(linearLayout.getContext(), BANNER);
            banners.put(aClass, banner);
            linearLayout.addView(banner);
        } else {
            waterfallManager.executeNext();
        }
    }

    @Override
    public void destroyBanner(Class aClass) {
        // Null when no banner was stored for the class, for example when takeAd failed. The map
        // entry is removed either way.
        View banner = banners.remove(aClass);
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    @Override
    public void showNativeAd(ViewGroup viewGroup, int layoutType) {
        // Native ads have no waterfall: when none is available, nothing is added.
        if (MobileAds.getInstance().takeAd(NATIVE)) {
            viewGroup.addView(MobileAds.getInstance().adView(viewGroup.getContext(), NATIVE));
        }
    }
}
