/*
 * Loads the app's typefaces from the assets and caches one per FontType in a static map.
 */
package com.weldaren.gamemachine.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

public class FontUtils {
    private static final Map<FontType, Typeface> typefaces = new EnumMap<>(FontType.class);

    public enum FontType {
        REGULAR("fonts/DejaVuSans.ttf"),
        SEMI("fonts/DejaVuSans-Bold.ttf");

        private final String asset;

        FontType(String asset) {
            this.asset = asset;
        }
    }

    /**
     * Each font is read from the assets once and cached.
     */
    public static Typeface getTypeface(AssetManager assets, FontType fontType) {
        Typeface typeface = typefaces.get(fontType);
        if (typeface == null) {
            // The cache is keyed only by type, so the AssetManager passed on the first call is the
            // one that gets used. If reading fails, nothing is cached.
            typeface = Typeface.createFromAsset(assets, fontType.asset);
            typefaces.put(fontType, typeface);
        }
        return typeface;
    }
}
