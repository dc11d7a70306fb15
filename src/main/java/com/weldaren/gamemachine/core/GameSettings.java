/*
 * Keeps the game mode in a static field and the showQANInfo flag in the default preferences; both
 * come from a config JSON through initializeWithJSON. The mode falls back to CLASSIC in a new
 * process until initializeWithJSON runs again, while the flag survives restarts.
 */
package com.weldaren.gamemachine.core;

import android.content.Context;
import android.preference.PreferenceManager;

import com.weldaren.gamemachine.core.game.levels.GameMode;

import org.json.JSONObject;

public class GameSettings {
    private static final String PREF_SHOW_QAN_INFO = "show_qan_info";

    private static GameMode gameMode = GameMode.CLASSIC;

    public enum Hints {
        SOLVE_QUESTION,
        EXPOSE_A_LETTER,
        REMOVE_LETTERS
    }

    /**
     * Whether the QAN self ad and info are shown. The level config sets it, so a change takes
     * effect from the next ad config on.
     */
    public static boolean showQANInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW_QAN_INFO, false);
    }

    public static void initializeWithJSON(Context context, JSONObject config) {
        // valueOf throws IllegalArgumentException for any value that is not exactly a GameMode
        // name, for example "tiles". Only a missing key falls back to CLASSIC.
        gameMode = GameMode.valueOf(config.optString("gameMode", GameMode.CLASSIC.name()));
        // optBoolean gives false when the key is missing or not a boolean, so such a config
        // overwrites the flag with false. apply updates the in-memory preferences at once, so
        // showQANInfo sees the new value right away.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_SHOW_QAN_INFO, config.optBoolean("showQANInfo"))
                .apply();
    }

    public static GameMode getGameMode() {
        return gameMode;
    }
}
