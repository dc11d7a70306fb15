/*
 * Holds the three QAN ad slots for one activity. Each slot starts as a NoAd, so until initNetworks
 * runs the getters return a source that passes every show on to the waterfall's next task.
 * initNetworks then puts one AppLovin source, tagged "qan", into all three slots.
 */
package com.weldaren.gamemachine.ads;

import android.app.Activity;

import com.weldaren.gamemachine.ads.managers.ApplovinAd;
import com.weldaren.gamemachine.ads.managers.IAd;
import com.weldaren.gamemachine.ads.managers.NoAd;
import com.weldaren.gamemachine.rest.entity.AdsNetworkEntity;

public class AdPlacementsInitializer {
    private final Activity activity;

    private IAd qanInterstitialAd = new NoAd();
    private IAd qanBannerAd = new NoAd();
    private IAd qanRewardedAd = new NoAd();

    public AdPlacementsInitializer(AdsNetworkEntity adsNetworkEntity, Activity activity) {
        this.activity = activity;
    }

    /**
     * The QAN interstitial, banner and rewarded slots are all served by one AppLovin ad.
     */
    public void initNetworks() {
        IAd applovinAd = new ApplovinAd();
        applovinAd.init(activity);
        applovinAd.setAdNetworkType("qan");
        // The three slots share one object, so any state it keeps, such as the shown flag, is
        // common to all of them.
        qanInterstitialAd = applovinAd;
        qanBannerAd = applovinAd;
        qanRewardedAd = applovinAd;
    }

    public IAd getQanInterstitialAd() {
        return qanInterstitialAd;
    }

    public IAd getQanBannerAd() {
        return qanBannerAd;
    }

    public IAd getQanRewardedAd() {
        return qanRewardedAd;
    }
}
