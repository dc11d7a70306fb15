/*
 * Plays menu sounds from the assets through one lazily built SoundPool. The first call for a sound
 * starts loading it and stores its id; the load-complete listener plays it when loading ends.
 * Later calls play the stored id directly. All of this state is static and shared.
 */
package com.weldaren.gamemachine.core;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.weldaren.gamemachine.GameApplication;
import com.weldaren.gamemachine.utils.L;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class SoundManager {
    private static SoundPool soundPool;
    private static final Map<MenuSounds, Integer> soundIds = new EnumMap<>(MenuSounds.class);

    public enum MenuSounds {
        MENU_OPEN("sounds/menu_open.wav"),
        WINDOW_CLOSE("sounds/window_close.wav");

        private final String asset;

        MenuSounds(String asset) {
            this.asset = asset;
        }
    }

    /**
     * A sound is loaded from the assets on its first use and played once loaded.
     */
    public static void playMenuSound(MenuSounds sound) {
        if (soundPool == null) {
            // At most four streams play at the same time.
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
            soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
                if (status == 0) {
                    // Full left and right volume, priority 1, no loop (plays once), normal rate.
                    pool.play(soundId, 1f, 1f, 1, 0, 1f);
                }
            });
        }
        Integer soundId = soundIds.get(sound);
        if (soundId != null) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            return;
        }
        try (AssetFileDescriptor descriptor = GameApplication.getInstance().getAssets().openFd(sound.asset)) {
            // The id is stored as soon as load() returns. If the asset cannot be opened, nothing
            // is stored and the next call tries again.
            soundIds.put(sound, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            L.e(e);
        }
    }
}
