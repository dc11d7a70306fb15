/*
 * Always reports Firebase as enabled; no setting or state is consulted.
 */
package com.weldaren.gamemachine.utils;

public class Utils {

    /**
     * This build links Firebase Analytics and Messaging.
     */
    public static boolean isFirebaseEnabledInProject() {
        return true;
    }
}
