/*
 * Stand-in for the AdMob SDK (not served by any registry reached here): see standin.StandInAdNetwork.
 */
package com.google.android.gms.ads;

import standin.StandInAdNetwork;

public final class MobileAds extends StandInAdNetwork {
    private static final MobileAds INSTANCE = new MobileAds();

    private MobileAds() {
        super("AdMob");
    }

    /**
     * AdMob's MobileAds has no getInstance; its methods are static.
     */
    public static MobileAds getInstance() {
        return INSTANCE;
    }
}
