/*
 * Stand-in for Firebase Analytics, which Maven Central serves only with AAR dependencies that
 * Maven cannot resolve: it keeps the collection flag it is given and sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private boolean analyticsCollectionEnabled = true;

    /**
     * The context is ignored here; Firebase's getInstance uses it.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }
}
