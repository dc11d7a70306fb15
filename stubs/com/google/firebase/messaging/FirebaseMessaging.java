/*
 * Stand-in for Firebase Messaging, which Maven Central serves only with AAR dependencies that
 * Maven cannot resolve: it keeps the auto-init flag it is given and registers nothing.
 */
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Held in memory only; Firebase persists it across restarts.
     */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
