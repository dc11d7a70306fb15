/*
 * Contract for an offer-wall source; its only step is init with the activity.
 */
package com.weldaren.gamemachine.ads.managers;

import android.app.Activity;

public interface OfferWallAdIfc {
    void init(Activity activity);
}
