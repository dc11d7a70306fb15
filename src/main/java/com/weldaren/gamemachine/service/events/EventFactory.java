/*
 * Singleton that keeps the names of the running events. updateEvents rebuilds them from the
 * default preferences. getInstance ignores its context, and getEvents returns the live list, so
 * callers see later rebuilds.
 */
package com.weldaren.gamemachine.service.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldaren.gamemachine.R;

import java.util.ArrayList;
import java.util.List;

public class EventFactory {
    private static EventFactory instance;

    private final List<String> events = new ArrayList<>();

    public static synchronized EventFactory getInstance(Context context) {
        if (instance == null) {
            instance = new EventFactory();
        }
        return instance;
    }

    /**
     * Rebuilds the running events from the cached ad config: the raffle and the lottery.
     */
    public void updateEvents(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Cleared first, so an event that was switched off disappears instead of staying in the
        // list.
        events.clear();
        if (preferences.getBoolean("params_raffles_enabled", false)) {
            events.add("raffle");
        }
        // A missing key and the stored text "null" both mean no lottery. Any other string, even an
        // empty one, adds it.
        if (!"null".equals(preferences.getString(context.getString(R.string.key_lottery_config), "null"))) {
            events.add("lottery");
        }
    }

    public List<String> getEvents() {
        return events;
    }
}
