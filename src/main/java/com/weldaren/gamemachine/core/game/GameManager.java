/*
 * Holds the game state: a coin total kept by the nested CoinsManager and the current levels array.
 */
package com.weldaren.gamemachine.core.game;

import android.content.SharedPreferences;

import org.json.JSONArray;

public class GameManager {
    private final CoinsManager coinsManager;
    private JSONArray levels = new JSONArray();

    /**
     * The coins start from the cash total last written to "currentCash".
     */
    public GameManager(SharedPreferences preferences) {
        // Only reads the saved value; gainCoins changes only the in-memory total.
        coinsManager = new CoinsManager(preferences.getInt("currentCash", 0));
    }

    public CoinsManager getCoinsManager() {
        return coinsManager;
    }

    public JSONArray getLevels() {
        return levels;
    }

    public void setLevels(JSONArray levels) {
        // Null becomes an empty array, so getLevels never returns null.
        this.levels = levels == null ? new JSONArray() : levels;
    }

    public static class CoinsManager {
        private int cash;

        CoinsManager(int cash) {
            this.cash = cash;
        }

        public void gainCoins(int coins) {
            // There is no bound. A sum past Integer.MAX_VALUE wraps to a negative number, and a
            // negative argument lowers the total.
            cash += coins;
        }

        public int getCash() {
            return cash;
        }
    }
}
