/*
 * Holds, in final fields, the ad config and the activity it was given.
 */
package com.weldaren.gamemachine.ads;

import android.app.Activity;

import com.weldaren.gamemachine.rest.entity.AdsNetworkEntity;

public class AdLibraryFactory {
    private final AdsNetworkEntity adsNetworkEntity;
    private final Activity activity;

    public AdLibraryFactory(AdsNetworkEntity adsNetworkEntity, Activity activity) {
        this.adsNetworkEntity = adsNetworkEntity;
        this.activity = activity;
    }
}
