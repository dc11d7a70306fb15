/*
 * Plain data holder for the ad config, filled by Gson, with nested classes for the grouped
 * sections. Boxed fields stay null when the JSON leaves them out, and the getters turn that null
 * into false or 0. Primitive fields fall back to false or 0 instead, and missing objects or arrays
 * stay null.
 */
package com.weldaren.gamemachine.rest.entity;

import com.google.gson.JsonObject;
import com.weldaren.gamemachine.core.GameSettings;

import java.util.List;

/**
 * The ad server's config for this app. Gson maps each JSON name to the field of the same name.
 */
public class AdsNetworkEntity {
    public String gemsUrl;
    public List<String> endlessGames;
    /**
     * Kept as a raw Gson JsonObject, so its inner structure is passed on without being mapped.
     */
    public JsonObject lottery;
    public Integer gems;
    public Integer gemsRewarded;
    public Boolean gemsEnabled;
    public Boolean gemsRedeemEnabled;
    public String amplitudeTrackerId;
    public String quizContentUrl;
    /**
     * Primitive, so a missing key reads as false.
     */
    public boolean blackList;
    public Integer baseId;
    public Integer userId;
    public Integer language;
    public boolean WL;
    public boolean IAP;
    public boolean forceInAppShow;
    public String noAdsIap;
    public String premiumIap;
    /**
     * Null when the key is missing.
     */
    public int[] crossPromoAfterLevels;
    public Integer videoImpressions;
    public Integer videoDelayInterval;
    public Boolean firebaseEnabled;
    public Boolean reviewGoogleAPI;
    public String lettersRevealed;
    public Integer bannerStartsAfter;
    public Integer interstitialStartsAfter;
    public String interstitialFrequency;
    public List<String> hintsForAds;
    public Raffles raffles;
    public CoinsConfig coinsConfig;
    public GemsRedeemConfig gemsRedeemConfig;
    public Clan clan;
    public LevelPackLevels levelPackLevels;
    public InterstitialConfig interstitialConfig;
    public DuelConfig duelConfig;
    public String adjustAppToken;
    public String surveys;
    public SurveysKeys surveysKeys;
    public String interstitialPattern;
    public String rewardedPattern;
    public String bannerPattern;

    public boolean isGemsEnabled() {
        // Null and false both give false.
        return Boolean.TRUE.equals(gemsEnabled);
    }

    public boolean isGemsRedeemEnabled() {
        return Boolean.TRUE.equals(gemsRedeemEnabled);
    }

    public boolean isFirebaseEnabled() {
        return Boolean.TRUE.equals(firebaseEnabled);
    }

    public boolean isReviewGoogleAPI() {
        return Boolean.TRUE.equals(reviewGoogleAPI);
    }

    public int getBannerStartsAfter() {
        // Example: a missing key gives 0, and 3 gives 3.
        return bannerStartsAfter == null ? 0 : bannerStartsAfter;
    }

    public int getInterstitialStartsAfter() {
        return interstitialStartsAfter == null ? 0 : interstitialStartsAfter;
    }

    /**
     * Whether the hint can be had for watching an ad.
     */
    public boolean isHintForAds(GameSettings.Hints hint) {
        // Matches the enum constant names exactly, for example "EXPOSE_A_LETTER". A null list
        // gives false.
        return hintsForAds != null && hintsForAds.contains(hint.name());
    }

    public static class Raffles {
        public boolean enabled;
    }

    /**
     * A missing section leaves its field null; a section that is present but has missing keys gets
     * 0 or false for those keys.
     */
    public static class CoinsConfig {
        public int coinsPerLevel;
        public HintCoins hints;
        public int coinsForPost;
        public long postCoinsDelay;
        public int startCoins;
        public int coinsForRewardedVideo;
        public int coinsForCorrectAnswerTiles1;
        public int coinsForCorrectAnswerTiles2;
        public int coinsForCorrectAnswerTiles3;
        public int coinsForCorrectAnswerTiles4;
    }

    public static class HintCoins {
        public int exposeLetter;
        public int removeLetters;
        public int solveQuestion;
    }

    public static class GemsRedeemConfig {
        public boolean showRedeemCash;
        public boolean showRedeemCrypto;
        public int gemsMinWithdrawAmount;
    }

    public static class Clan {
        public int contestReward;
    }

    public static class LevelPackLevels {
        public int levelsToUnlockPack;
        public int levels;
    }

    public static class InterstitialConfig {
        public int firstImpression;
        public int nextImpression;
    }

    public static class DuelConfig {
        public int totalTime;
    }

    public static class SurveysKeys {
        public String pollfishAppId;
    }
}
