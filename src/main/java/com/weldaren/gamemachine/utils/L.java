/*
 * Logs errors under one fixed tag.
 */
package com.weldaren.gamemachine.utils;

import android.util.Log;

public class L {
    private static final String TAG = "GameMachine";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable) {
        // A throwable with no message is logged as the text "null", with its stack trace.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
