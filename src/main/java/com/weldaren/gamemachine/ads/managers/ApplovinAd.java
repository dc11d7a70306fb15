/*
 * Wraps the AppLovinSdk singleton as an ad source. It takes each ad only at show time, with no
 * preloading, and on failure passes to the waterfall's next task. It also records whether an
 * interstitial was ever shown.
 */
package com.weldaren.gamemachine.ads.managers;

import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.weldaren.gamemachine.ads.waterfall.WaterfallManager;

import static com.applovin.sdk.AppLovinSdk.BANNER;
import static com.applovin.sdk.AppLovinSdk.INTERSTITIAL;
import static com.applovin.sdk.AppLovinSdk.REWARDED;

/**
 * AppLovin: each ad loads when it is to be shown.
 */
public class ApplovinAd extends IAd {
    /**
     * Set on the first successful interstitial and never reset.
     */
    private boolean shown;

    /**
     * True once its interstitial was shown.
     */
    public boolean wasShown() {
        return shown;
    }

    @Override
    public void showInterstitial(Runnable runnable, WaterfallManager waterfallManager) {
        if (AppLovinSdk.getInstance().takeAd(INTERSTITIAL)) {
            // Set before the runnable runs, so wasShown() already returns true inside it.
            shown = true;
            runnable.run();
        } else {
            waterfallManager.executeNext();
        }
    }

    @Override
    public void playVideoAd(Runnable runnable, WaterfallManager waterfallManager) {
        if (AppLovinSdk.getInstance().takeAd(REWARDED)) {
            runnable.run();
        } else {
            waterfallManager.executeNext();
        }
    }

    @Override
    public boolean hasVideoAd() {
        // Only checks whether an ad is available; it does not take one.
        return AppLovinSdk.getInstance().hasAd(REWARDED);
    }

    @Override
    public void initBannerView(Class aClass, LinearLayout linearLayout, WaterfallManager waterfallManager) {
        if (AppLovinSdk.getInstance().takeAd(BANNER)) {
            // The view is not stored, and the inherited destroyBanner does nothing.
            linearLayout.addView(AppLovinSdk.getInstance().adView(linearLayout.getContext(), BANNER));
        } else {
            waterfallManager.executeNext();
        }
    }
}
