/*
 * Starts Amplitude with the tracker id cached in the default preferences and turns on foreground
 * tracking.
 */
package com.weldaren.gamemachine.analytics;

import android.app.Application;
import android.preference.PreferenceManager;

import com.amplitude.api.Amplitude;
import com.weldaren.gamemachine.R;

public class AmplitudeAnalytics {

    /**
     * Starts Amplitude with the tracker id of the cached ad config.
     */
    public static void init(Application app) {
        // Null until some code has written the key.
        String trackerId = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.key_amplitude_tracker_id), null);
        // Foreground tracking gets the same Application, so sessions follow the app's activities.
        Amplitude.getInstance().initialize(app, trackerId).enableForegroundTracking(app);
    }
}
