/*
 * Static helpers over the default SharedPreferences. It provides an install time written on the
 * first read, the cached ad config decoded by Gson, and the Adjust campaign flag.
 */
package com.weldaren.gamemachine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.weldaren.gamemachine.ads.DynamicDelegate;
import com.weldaren.gamemachine.rest.entity.AdsNetworkEntity;

public class Prefs {
    private static final String INSTALL_TSTAMP = "install_tstamp";

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The time of the first call, kept from then on as the install time.
     */
    public static long getInstallTstamp(Context context) {
        SharedPreferences preferences = get(context);
        if (!preferences.contains(INSTALL_TSTAMP)) {
            // apply updates the in-memory values at once, so the read below returns the time just
            // written, not the default 0.
            preferences.edit().putLong(INSTALL_TSTAMP, System.currentTimeMillis()).apply();
        }
        return preferences.getLong(INSTALL_TSTAMP, 0);
    }

    /**
     * The ad config cached by the last successful fetch, or null when none was cached.
     */
    public static AdsNetworkEntity getAds(Context context) {
        String json = get(context).getString(DynamicDelegate.PREFS_ADS_RESPONSE_ENTITY, null);
        // Malformed cached JSON makes Gson throw instead of returning null.
        return json == null ? null : new Gson().fromJson(json, AdsNetworkEntity.class);
    }

    public static class Adjust {
        private static final String OUR_CAMPAIGN = "adjust.our_campaign";

        /**
         * True once Adjust attributed the install to one of our campaigns.
         */
        public static boolean isOurCampaign(Context context) {
            // Stays false until the attribution listener in AdjustAnalytics stores a value. A
            // later organic attribution sets it back to false.
            return get(context).getBoolean(OUR_CAMPAIGN, false);
        }

        public static void setOurCampaign(Context context, boolean ourCampaign) {
            get(context).edit().putBoolean(OUR_CAMPAIGN, ourCampaign).apply();
        }
    }
}
