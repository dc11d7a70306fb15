/*
 * Activity that creates its FragmentAdvisor and then starts the ads through AdsManager.init.
 * Because this runs on every creation, a recreated activity, for example after a rotation, gets a
 * new delegate and a new reward observable.
 */
package com.weldaren.gamemachine.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.weldaren.gamemachine.ads.AdsManager;
import com.weldaren.gamemachine.ui.FragmentAdvisor;

public class GameActivity extends FragmentActivity {
    private FragmentAdvisor fragmentAdvisor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAdvisor = new FragmentAdvisor(this);
        AdsManager.init(this);
    }

    public FragmentAdvisor getFragmentAdvisor() {
        return fragmentAdvisor;
    }
}
