/*
 * Contract for an ad delegate. init prepares it for an activity, and subclasses supply the banner,
 * interstitial and video sources plus the banner, smart-wall and video actions. onResume does
 * nothing unless a subclass overrides it.
 */
package com.weldaren.gamemachine.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.weldaren.gamemachine.ads.managers.IAd;

public abstract class BaseDelegate {

    public abstract void init(Activity activity);

    public void onResume() {
    }

    protected abstract IAd getBannerAd();

    protected abstract IAd getInterstitialAd();

    protected abstract IAd getVideoAd();

    public abstract void initBannerView(Class aClass, LinearLayout linearLayout);

    public abstract void destroyBannerView(Class aClass);

    public abstract void showSmartWallAd(Runnable runnable);

    public abstract void playVideoAd(Runnable runnable, boolean forceReward, String placement);

    public abstract boolean showSpecialDoubleRewardButton();
}
