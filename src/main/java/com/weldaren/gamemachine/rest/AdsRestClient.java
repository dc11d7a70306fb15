/*
 * Retrofit client for the ads server, kept as a lazily built singleton over a static base URL.
 * setBaseUrl drops the instance when the URL changes, so the next getInstance builds a new one.
 * Responses are converted by Gson into AdsNetworkEntity.
 */
package com.weldaren.gamemachine.rest;

import android.os.Handler;
import android.os.Looper;

import com.weldaren.gamemachine.rest.entity.AdsNetworkEntity;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class AdsRestClient {
    private static String baseUrl;
    private static AdsRestClient instance;

    private final ApiService apiService;

    public interface ApiService {
        /**
         * The path is relative to the base URL, and the two parameters are added as appid and
         * installTstamp.
         */
        @GET("ads/config")
        Call<AdsNetworkEntity> adsConfig(@Query("appid") String appId, @Query("installTstamp") long installTstamp);
    }

    /**
     * A new base URL takes effect with the next getInstance().
     */
    public static synchronized void setBaseUrl(String url) {
        // url must not be null, because equals is called on it. Passing the same URL again keeps
        // the current instance.
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            instance = null;
        }
    }

    public static synchronized AdsRestClient getInstance() {
        if (instance == null) {
            instance = new AdsRestClient();
        }
        return instance;
    }

    /**
     * Retrofit rejects a null base URL and one that does not end in "/", so setBaseUrl must have
     * been called with a suitable URL first.
     */
    private AdsRestClient() {
        // Callbacks run on the main thread, where the ad config is applied.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
