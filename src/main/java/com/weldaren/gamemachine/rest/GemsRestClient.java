/*
 * Holds the gems server's base URL in a static field, which setBaseUrl overwrites every time.
 */
package com.weldaren.gamemachine.rest;

public class GemsRestClient {
    private static String baseUrl;

    /**
     * The gems server's URL, as the ad config gives it.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }
}
