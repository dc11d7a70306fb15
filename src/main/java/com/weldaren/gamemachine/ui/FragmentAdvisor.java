/*
 * Builds the list of hints to advise from boolean flags in the default preferences, one flag per
 * GameSettings.Hints value.
 */
package com.weldaren.gamemachine.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.core.GameSettings;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdvisor {
    private final Context context;
    private final List<GameSettings.Hints> advices = new ArrayList<>();

    public FragmentAdvisor(Context context) {
        this.context = context;
    }

    /**
     * Advises each hint that the cached ad config offers for watching an ad.
     */
    public void createDefaultAdvices() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String prefix = context.getString(R.string.key_hint_for_ads_prefix);
        // Cleared first, so repeated calls do not add a hint twice.
        advices.clear();
        for (GameSettings.Hints hint : GameSettings.Hints.values()) {
            // The key is the prefix followed by the enum name, for example the prefix plus
            // "SOLVE_QUESTION". Only a stored true adds the hint, and hints keep their enum order.
            if (preferences.getBoolean(prefix + hint, false)) {
                advices.add(hint);
            }
        }
    }

    public List<GameSettings.Hints> getAdvices() {
        return advices;
    }
}
