/*
 * Singleton that keeps the start time of the current weekly tournament in the default preferences
 * and starts a new one when seven days have passed.
 */
package com.weldaren.gamemachine.service.leaderboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

public class LeaderboardService {
    public static final String PREFS_TOURNAMENT_START = "tournament_start";
    private static final long TOURNAMENT_LENGTH = TimeUnit.DAYS.toMillis(7);

    private static LeaderboardService instance;

    public static synchronized LeaderboardService getInstance(Context context) {
        if (instance == null) {
            instance = new LeaderboardService();
        }
        return instance;
    }

    /**
     * Starts a new weekly tournament when none has started yet or the last one is over.
     */
    public void refreshTournamentIfNeeded(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        // A start that was never set reads as 0, so the first call always starts a tournament.
        // Example: with a start on day 0, a call on day 6 keeps it, while a call on day 9 restarts
        // at the time of the call, not on day 7. A clock set back gives a negative difference and
        // no restart.
        if (now - preferences.getLong(PREFS_TOURNAMENT_START, 0) >= TOURNAMENT_LENGTH) {
            preferences.edit().putLong(PREFS_TOURNAMENT_START, now).apply();
        }
    }
}
