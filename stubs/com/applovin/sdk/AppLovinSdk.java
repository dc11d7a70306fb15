/*
 * Stand-in for the AppLovin SDK (not served by any registry reached here): see standin.StandInAdNetwork.
 */
package com.applovin.sdk;

import standin.StandInAdNetwork;

public final class AppLovinSdk extends StandInAdNetwork {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private AppLovinSdk() {
        super("AppLovin");
    }

    /**
     * No Context argument, unlike AppLovin's getInstance(Context).
     */
    public static AppLovinSdk getInstance() {
        return INSTANCE;
    }
}
