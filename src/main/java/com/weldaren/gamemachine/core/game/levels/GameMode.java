/*
 * The two game modes. Their names are the keys of the level arrays in the config and the values
 * that GameSettings accepts for "gameMode".
 */
package com.weldaren.gamemachine.core.game.levels;

public enum GameMode {
    CLASSIC,
    TILES
}
