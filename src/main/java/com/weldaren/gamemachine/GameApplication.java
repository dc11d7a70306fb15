/*
 * Holds the app-wide state. onCreate stores the single instance and builds the GameManager, whose
 * coin total starts from the default shared preferences. Other code reaches this state through the
 * static getInstance(), so it works only after onCreate has run. The level config is read from the
 * assets as one JSON object, and the array for one game mode is handed to the GameManager. The
 * endless game list is set from either a network or a cached result.
 */
package com.weldaren.gamemachine;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldaren.gamemachine.core.game.GameManager;
import com.weldaren.gamemachine.core.game.levels.GameMode;
import com.weldaren.gamemachine.utils.L;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

public class GameApplication extends Application {
    private static final String LEVELS_CONFIG = "levels.json";

    /**
     * Set in onCreate and null before it runs.
     */
    private static GameApplication instance;

    private GameManager gameManager;
    /**
     * Null until the first setEndlessGames call, which is what lets the first cached list fill it.
     */
    private List<String> endlessGames;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gameManager = new GameManager(getPreferences());
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public GameManager getGameManager() {
        return gameManager;
    }

    /**
     * Reads the level config that ships in the assets. An unreadable config gives an empty object,
     * so the defaults apply.
     */
    public static JSONObject obtainJSONConfig(Context context) {
        try (InputStream in = context.getAssets().open(LEVELS_CONFIG);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.next());
        } catch (Exception e) {
            L.e(e);
            return new JSONObject();
        }
    }

    /**
     * Builds the levels of the given mode from the config's "levels" object.
     */
    public void initLevels(JSONObject levels, GameMode gameMode) {
        JSONObject byMode = levels.optJSONObject("levels");
        // A missing "levels" object and a missing array for the mode's name (for example "TILES")
        // both give null, which setLevels turns into an empty array.
        gameManager.setLevels(byMode == null ? null : byMode.optJSONArray(gameMode.name()));
    }

    /**
     * Games from the network always replace the list; cached ones only fill it while it is empty.
     */
    public void setEndlessGames(List<String> endlessGames, boolean fromNetwork) {
        // Example: if the network list arrives first, a later cached list is ignored because the
        // field is no longer null. If the cached list arrives first, a later network list still
        // replaces it.
        if (fromNetwork || this.endlessGames == null) {
            this.endlessGames = endlessGames;
        }
    }
}
