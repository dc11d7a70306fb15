/*
 * Starts the Adjust SDK in production mode with the app token cached in the default preferences.
 * Each attribution change is stored through Prefs.Adjust. This needs GameApplication.onCreate to
 * have run.
 */
package com.weldaren.gamemachine.analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.weldaren.gamemachine.GameApplication;
import com.weldaren.gamemachine.utils.Prefs;

public class AdjustAnalytics {

    /**
     * Starts Adjust with the app token of the ad config. An install attributed to any campaign
     * (not organic) counts as one of ours.
     */
    public static void init() {
        GameApplication app = GameApplication.getInstance();
        // Null when no token has been cached under "adjust.appToken".
        AdjustConfig config = new AdjustConfig(app, app.getPreferences().getString("adjust.appToken", null),
                AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(attribution ->
                Prefs.Adjust.setOurCampaign(app, !"Organic".equals(attribution.network)));
        Adjust.onCreate(config);
    }
}
