/*
 * Ad source whose video and interstitial always run the runnable at once. Banners fall back to the
 * inherited default, which passes to the waterfall's next task.
 */
package com.weldaren.gamemachine.ads.managers;

import com.weldaren.gamemachine.ads.waterfall.WaterfallManager;

/**
 * QAN's own promotion: it needs no network, so it always has an interstitial and a video, but no
 * banner.
 */
public class QanSelfAd extends IAd {

    @Override
    public void playVideoAd(Runnable runnable, WaterfallManager waterfallManager) {
        // executeNext is never called, so sources queued after this one in the waterfall are not
        // tried.
        runnable.run();
    }

    @Override
    public void showInterstitial(Runnable runnable, WaterfallManager waterfallManager) {
        runnable.run();
    }

    @Override
    public boolean hasVideoAd() {
        return true;
    }
}
