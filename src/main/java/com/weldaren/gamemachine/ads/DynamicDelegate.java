/*
 * Loads the ad and game configuration from a server, stores it in default SharedPreferences, and
 * serves banner, interstitial and rewarded ads from it. init requests the config asynchronously
 * and, on success, saves every value before building the ad objects; on an error status or a
 * failure it builds them from the cached entity instead. Each show call puts the candidate IAd
 * objects in order in a WaterfallManager, choosing which source goes first from that format's
 * pattern character at the current counter, then increments the counter. Until initWithAdsEntity
 * runs, every ad field holds a NoAd.
 */
package com.weldaren.gamemachine.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.weldaren.gamemachine.GameApplication;
import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.ads.managers.AdmobAd;
import com.weldaren.gamemachine.ads.managers.ApplovinAd;
import com.weldaren.gamemachine.ads.managers.IAd;
import com.weldaren.gamemachine.ads.managers.NoAd;
import com.weldaren.gamemachine.ads.managers.OfferWallAdIfc;
import com.weldaren.gamemachine.ads.managers.QanSelfAd;
import com.weldaren.gamemachine.ads.waterfall.WaterfallManager;
import com.weldaren.gamemachine.analytics.AdjustAnalytics;
import com.weldaren.gamemachine.analytics.AmplitudeAnalytics;
import com.weldaren.gamemachine.core.GameSettings;
import com.weldaren.gamemachine.core.game.GameManager;
import com.weldaren.gamemachine.core.game.levels.GameMode;
import com.weldaren.gamemachine.rest.AdsRestClient;
import com.weldaren.gamemachine.rest.GemsRestClient;
import com.weldaren.gamemachine.rest.entity.AdsNetworkEntity;
import com.weldaren.gamemachine.service.events.EventFactory;
import com.weldaren.gamemachine.service.leaderboard.LeaderboardService;
import com.weldaren.gamemachine.ui.FragmentAdvisor;
import com.weldaren.gamemachine.ui.activities.GameActivity;
import com.weldaren.gamemachine.utils.L;
import com.weldaren.gamemachine.utils.Prefs;
import com.weldaren.gamemachine.utils.TextUtils;
import com.weldaren.gamemachine.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base delegate that picks an ad source per call from server-supplied patterns; subclasses supply
 * only the user ad through createUserAd.
 */
@SuppressWarnings("WeakerAccess")
public abstract class DynamicDelegate extends BaseDelegate {
    /**
     * Preference key under which the whole response is stored as Gson JSON.
     */
    public static final String PREFS_ADS_RESPONSE_ENTITY = "ads_response_entity";
    /**
     * Stores -1 when the response has no user id.
     */
    public static final String PREFS_ADS_RESPONSE_USER_ID = "ads_user_id";
    /**
     * Stores -1 when the response has no language.
     */
    public static final String PREFS_ADS_RESPONSE_LANGUAGE = "ads_language";

    /**
     * Pattern characters: any other character falls into the QAN branch of the switch statements,
     * and isUserAd treats it as not 'u'.
     */
    private static final char AD_SOURCE_TYPE_QAN = 'q';
    private static final char AD_SOURCE_TYPE_PREPAID = 'p';
    private static final char AD_SOURCE_TYPE_USER = 'u';

    /**
     * Built by the subclass from the entity; it is first in the chain for slots marked 'u'.
     */
    private IAd userAd = new NoAd();

    /**
     * Assigned nowhere but here, so it stays a NoAd in both chains.
     */
    private IAd qanPrepaid = new NoAd();
    /**
     * Replaced only when GameSettings.showQANInfo allows it; it is the last rewarded fallback.
     */
    private IAd qanSelfAd = new NoAd();
    /**
     * These three are taken from AdPlacementsInitializer once an entity is available.
     */
    private IAd qanInterstitialAd = new NoAd();
    private IAd qanBannerAd = new NoAd();
    private IAd qanRewardedAd = new NoAd();

    /**
     * Replaced with a new list by each initOfferWalls call, so callers of getOfferWalls may hold
     * an old list.
     */
    private List<OfferWallAdIfc> offerWallNetworks = new ArrayList<>();
    /**
     * Rebuilt from each entity passed to initWithAdsEntity.
     */
    private AdLibraryFactory adLibraryFactory;

    @Override
    public void init(final Activity activity) {
        // Read before the request so the asynchronous callback can write to it.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        AdsRestClient.setBaseUrl(activity.getString(R.string.adnetwork_url));
        // The request sends the app id and the install timestamp.
        final Call<AdsNetworkEntity> networkEntityCall = AdsRestClient.getInstance().getApiService().adsConfig(activity.getString(R.string.appid), Prefs.getInstallTstamp(activity));

        // Retrofit's enqueue runs the request off the main thread; on Android its callbacks are
        // delivered on the main thread, so the UI calls below are allowed.
        networkEntityCall.enqueue(new Callback<AdsNetworkEntity>() {
            @Override
            public void onResponse(Call<AdsNetworkEntity> call, Response<AdsNetworkEntity> response) {
                if (response.isSuccessful()) {
                    AdsNetworkEntity adsNetworkEntity = response.body();

                    // The gems client takes its base URL from the response on every successful
                    // load.
                    GemsRestClient.setBaseUrl(adsNetworkEntity.gemsUrl);

                    // All values go through one editor and one apply; null boxed numbers become 0
                    // for the long values and -1 for the id values, and crossPromoAfterLevels is
                    // joined into a comma string.
                    preferences.edit()
                            .putString(PREFS_ADS_RESPONSE_ENTITY, new Gson().toJson(adsNetworkEntity))
                            .putString(activity.getString(R.string.key_endless_games), new Gson().toJson(adsNetworkEntity.endlessGames))
                            .putString(activity.getString(R.string.key_lottery_config), new Gson().toJson(adsNetworkEntity.lottery))
                            .putLong(activity.getString(R.string.key_gems_per_level_gems), adsNetworkEntity.gems == null ? 0 : adsNetworkEntity.gems)
                            .putLong(activity.getString(R.string.key_gems_rewarded_gems), adsNetworkEntity.gemsRewarded == null ? 0 : adsNetworkEntity.gemsRewarded)
                            .putBoolean(activity.getString(R.string.key_gems_enabled), adsNetworkEntity.isGemsEnabled())
                            .putBoolean(activity.getString(R.string.key_gems_redeem_enabled), adsNetworkEntity.isGemsRedeemEnabled())
                            .putString(activity.getString(R.string.key_amplitude_tracker_id), adsNetworkEntity.amplitudeTrackerId)
                            .putString(activity.getString(R.string.key_gems_url), adsNetworkEntity.gemsUrl)
                            .putString("quiz_content_url", adsNetworkEntity.quizContentUrl)
                            .putBoolean("black_list", adsNetworkEntity.blackList)
                            .putInt(activity.getString(R.string.key_base_int_id), adsNetworkEntity.baseId == null ? -1 : adsNetworkEntity.baseId)
                            .putInt(PREFS_ADS_RESPONSE_USER_ID, adsNetworkEntity.userId == null ? -1 : adsNetworkEntity.userId)
                            .putInt(PREFS_ADS_RESPONSE_LANGUAGE, adsNetworkEntity.language == null ? -1 : adsNetworkEntity.language)
                            .putBoolean("pref_white_label", adsNetworkEntity.WL)
                            .putBoolean("pref_iap", adsNetworkEntity.IAP)
                            .putBoolean("force_in_app_show", adsNetworkEntity.forceInAppShow)
                            .putString("pref_no_ads_iap", adsNetworkEntity.noAdsIap)
                            .putString("pref_premium_iap", adsNetworkEntity.premiumIap)
                            .putString(activity.getString(R.string.key_cross_promo_after_levels), adsNetworkEntity.crossPromoAfterLevels == null ? null : intArrayToString(adsNetworkEntity.crossPromoAfterLevels))
                            .putLong(activity.getString(R.string.key_gems_video_impressions), adsNetworkEntity.videoImpressions == null ? 0 : adsNetworkEntity.videoImpressions)
                            .putLong(activity.getString(R.string.key_gems_video_delay_interval), adsNetworkEntity.videoDelayInterval == null ? 0 : adsNetworkEntity.videoDelayInterval)
                            .putBoolean(activity.getString(R.string.key_firebase_enabled), adsNetworkEntity.isFirebaseEnabled())
                            .putBoolean(activity.getString(R.string.key_review_google_api), adsNetworkEntity.isReviewGoogleAPI())
                            .putString(activity.getString(R.string.key_levels_revealed), adsNetworkEntity.lettersRevealed)
                            .putInt(activity.getString(R.string.key_banner_starts_after), adsNetworkEntity.getBannerStartsAfter())
                            .putInt(activity.getString(R.string.key_interstitial_starts_after), adsNetworkEntity.getInterstitialStartsAfter())
                            .putString(activity.getString(R.string.key_interstitial_frequency_pattern), adsNetworkEntity.interstitialFrequency)
                            .putBoolean(activity.getString(R.string.key_hint_for_ads_prefix) + GameSettings.Hints.SOLVE_QUESTION, adsNetworkEntity.isHintForAds(GameSettings.Hints.SOLVE_QUESTION))
                            .putBoolean(activity.getString(R.string.key_hint_for_ads_prefix) + GameSettings.Hints.EXPOSE_A_LETTER, adsNetworkEntity.isHintForAds(GameSettings.Hints.EXPOSE_A_LETTER))
                            .putBoolean(activity.getString(R.string.key_hint_for_ads_prefix) + GameSettings.Hints.REMOVE_LETTERS, adsNetworkEntity.isHintForAds(GameSettings.Hints.REMOVE_LETTERS))
                            .putBoolean("params_raffles_enabled", adsNetworkEntity.raffles.enabled)
                            .putInt("coinsConfig.coinsPerLevel", adsNetworkEntity.coinsConfig.coinsPerLevel)
                            .putInt("coinsConfig.hintCoins.exposeLetter", adsNetworkEntity.coinsConfig.hints.exposeLetter)
                            .putInt("coinsConfig.hintCoins.removeLetter", adsNetworkEntity.coinsConfig.hints.removeLetters)
                            .putInt("coinsConfig.hintCoins.solveQuestion", adsNetworkEntity.coinsConfig.hints.solveQuestion)
                            .putInt("coinsConfig.coinsForPost", adsNetworkEntity.coinsConfig.coinsForPost)
                            .putLong("coinsConfig.postCoinsDelay", adsNetworkEntity.coinsConfig.postCoinsDelay)
                            .putInt("coinsConfig.startCoins", adsNetworkEntity.coinsConfig.startCoins)

                            .putInt("coinsConfig.coinsForRewarded", adsNetworkEntity.coinsConfig.coinsForRewardedVideo)

                            .putInt("coinsConfig.coinsForTiled1", adsNetworkEntity.coinsConfig.coinsForCorrectAnswerTiles1)
                            .putInt("coinsConfig.coinsForTiled2", adsNetworkEntity.coinsConfig.coinsForCorrectAnswerTiles2)
                            .putInt("coinsConfig.coinsForTiled3", adsNetworkEntity.coinsConfig.coinsForCorrectAnswerTiles3)
                            .putInt("coinsConfig.coinsForTiled4", adsNetworkEntity.coinsConfig.coinsForCorrectAnswerTiles4)
                            .putBoolean("gemsRedeemConfig.showRedeemCash", adsNetworkEntity.gemsRedeemConfig.showRedeemCash)
                            .putBoolean("gemsRedeemConfig.showRedeemCrypto", adsNetworkEntity.gemsRedeemConfig.showRedeemCrypto)
                            .putInt("gemsRedeemConfig.gemsMinWithdrawAmount", adsNetworkEntity.gemsRedeemConfig.gemsMinWithdrawAmount)
                            .putInt("clan.contestReward", adsNetworkEntity.clan.contestReward)
                            .putInt("LevelPack.levelsToUnlockPack", adsNetworkEntity.levelPackLevels.levelsToUnlockPack)
                            .putInt("LevelPack.levels", adsNetworkEntity.levelPackLevels.levels)
                            .putInt("interstitialConfig.firstImpression", adsNetworkEntity.interstitialConfig.firstImpression)
                            .putInt("interstitialConfig.nextImpression", adsNetworkEntity.interstitialConfig.nextImpression)
                            .putInt("duelConfig.totalTime", adsNetworkEntity.duelConfig.totalTime)
                            .putString("adjust.appToken", adsNetworkEntity.adjustAppToken)
                            .apply();

                    // Runs after apply, and apply updates the in-memory preferences at once, so
                    // code that reads the new values here sees them.
                    AdjustAnalytics.init();

                    EventFactory.getInstance(activity).updateEvents(activity);
                    LeaderboardService.getInstance(activity).refreshTournamentIfNeeded(activity);


                    // Only a GameActivity has a FragmentAdvisor; other activities skip the default
                    // advices.
                    if (activity instanceof GameActivity) {
                        FragmentAdvisor fragmentAdvisor = ((GameActivity) activity).getFragmentAdvisor();
                        if (fragmentAdvisor != null) {
                            fragmentAdvisor.createDefaultAdvices();
                        }
                    }

                    // false marks the entity as fresh, so setEndlessGames receives true.
                    initWithAdsEntity(activity, adsNetworkEntity, false);

                    // Level data is set up only after the ads, and only on this success path.
                    JSONObject levels = GameApplication.obtainJSONConfig(activity);
                    GameSettings.initializeWithJSON(activity, levels);
                    GameMode gameMode = GameSettings.getGameMode();

                    ((GameApplication) activity.getApplication()).initLevels(levels, gameMode);
                } else {
                    // An error status falls back to the cached entity, as a failure does.
                    initWithAdsEntity(activity, Prefs.getAds(activity), true);
                }
            }

            @Override
            public void onFailure(Call<AdsNetworkEntity> call, Throwable t) {
                // Network or parsing failure: the error is logged and the cached entity is used.
                L.e(t);

                // May be null when nothing was cached; initWithAdsEntity then leaves every ad as
                // NoAd.
                AdsNetworkEntity adsNetworkEntity = Prefs.getAds(activity);
                initWithAdsEntity(activity, adsNetworkEntity, true);
            }
        });
    }

    /**
     * Joins values with commas and no trailing comma: {3, 7, 12} gives "3,7,12", and an empty
     * array gives "".
     */
    private String intArrayToString(int[] crossPromoAfterLevels) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < crossPromoAfterLevels.length; ++i) {
            out.append(crossPromoAfterLevels[i]);
            if (i != crossPromoAfterLevels.length - 1) {
                out.append(",");
            }
        }
        return out.toString();
    }

    /**
     * Builds all ad sources from one entity. isFromPref is true when the entity comes from the
     * cache rather than the network.
     */
    private void initWithAdsEntity(Activity activity, AdsNetworkEntity adsNetworkEntity, boolean isFromPref) {
        // Nothing is set up while there is no application instance, so the ad fields keep their
        // previous values.
        if (GameApplication.getInstance() == null) {
            return;
        }
        // A null entity changes nothing, so earlier ads and patterns stay as they were.
        if (adsNetworkEntity != null) {
            GameApplication.getInstance().setEndlessGames(adsNetworkEntity.endlessGames, !isFromPref);

            // The new user ad replaces the previous one without that one being destroyed here.
            userAd = createUserAd(adsNetworkEntity);
            userAd.init(activity);
            userAd.setAdNetworkType("user");

            if (GameSettings.showQANInfo(activity)) {
                qanSelfAd = new QanSelfAd();
                qanSelfAd.init(activity);
            }

            // Collection and messaging auto-init follow the server flag, and only when the project
            // includes Firebase.
            if (Utils.isFirebaseEnabledInProject()) {
                FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(adsNetworkEntity.isFirebaseEnabled());
                FirebaseMessaging.getInstance().setAutoInitEnabled(adsNetworkEntity.isFirebaseEnabled());
            }

            AmplitudeAnalytics.init(GameApplication.getInstance());

            // The factory is built before the placement networks start.
            adLibraryFactory = new AdLibraryFactory(adsNetworkEntity, activity);

            switch (adsNetworkEntity.surveys) {
                case "pollfish":
                    TextUtils.isNotEmpty(adsNetworkEntity.surveysKeys.pollfishAppId);
                    break;
                default:
                    break;
            }

            // The QAN interstitial, banner and rewarded ads come from this initializer after
            // initNetworks.
            AdPlacementsInitializer adPlacementsInitializer = new AdPlacementsInitializer(adsNetworkEntity, activity);
            adPlacementsInitializer.initNetworks();

            qanInterstitialAd = adPlacementsInitializer.getQanInterstitialAd();
            qanBannerAd = adPlacementsInitializer.getQanBannerAd();
            qanRewardedAd = adPlacementsInitializer.getQanRewardedAd();

            // Patterns are replaced here, but counters are not reset, so a reload continues from
            // the current position.
            interstitialPattern = adsNetworkEntity.interstitialPattern;
            rewardedPattern = adsNetworkEntity.rewardedPattern;
            bannerPattern = adsNetworkEntity.bannerPattern;

            // Preloads AdmobAd content if the next slot for that format goes to the user ad, so
            // the first show has something ready.
            if (userAd instanceof AdmobAd) {
                if (isUserAd(interstitialPattern, interstitialCounter)) {
                    ((AdmobAd) userAd).loadInterstitial();
                }
                if (isUserAd(rewardedPattern, rewardedCounter)) {
                    ((AdmobAd) userAd).loadRewarded();
                }
            }

            initOfferWalls(activity, adsNetworkEntity);
        }
    }

    /**
     * Registers a reward observer: coins from an offer wall go to the CoinsManager, and the new
     * total is saved under "currentCash". Each call registers one more observer.
     */
    private void initOfferWalls(Activity activity, AdsNetworkEntity adsNetworkEntity) {
        offerWallNetworks = new ArrayList<>();

        AdsManager.getOfferWallRewardObservableIfc().registerObserver(coins -> {
            GameManager gameManager = GameApplication.getInstance().getGameManager();
            gameManager.getCoinsManager().gainCoins(coins);
            GameApplication.getInstance().getPreferences().edit().putInt("currentCash", gameManager.getCoinsManager().getCash()).apply();
        });

        for (OfferWallAdIfc ad : offerWallNetworks) {
            ad.init(activity);
        }
    }

    /**
     * Looks for the first QAN placement that is an instance of the class, checking interstitial,
     * then banner, then rewarded; returns null if none matches.
     */
    public IAd getExistingIAd(Class<?> aClass) {
        if (aClass.isInstance(qanInterstitialAd)) {
            return qanInterstitialAd;
        } else if (aClass.isInstance(qanBannerAd)) {
            return qanBannerAd;
        } else if (aClass.isInstance(qanRewardedAd)) {
            return qanRewardedAd;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The base class getters return a new NoAd on each call; display in this class goes through
     * the chains built below.
     */
    @Override
    protected IAd getBannerAd() {
        return new NoAd();
    }

    @Override
    protected IAd getInterstitialAd() {
        return new NoAd();
    }

    @Override
    protected IAd getVideoAd() {
        return new NoAd();
    }

    /**
     * Called on each initWithAdsEntity run; the result is initialized and tagged as "user".
     */
    protected abstract IAd createUserAd(AdsNetworkEntity adsNetworkEntity);

    public boolean hasSurvey() {
        return false;
    }

    public void showSurvey(Runnable runnable) {
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<OfferWallAdIfc> getOfferWalls() {
        return offerWallNetworks;
    }

    /**
     * Default order is QAN banner, user, prepaid, self; the chosen source is moved to the front
     * and the rest keep their order.
     */
    @Override
    public void initBannerView(Class aClass, LinearLayout linearLayout) {
        List<IAd> ads = new LinkedList<>();

        ads.add(qanBannerAd);
        ads.add(userAd);
        ads.add(qanPrepaid);
        ads.add(qanSelfAd);

        // With pattern "uup", a counter of 2 gives 'p', so the order becomes prepaid, QAN banner,
        // user, self; a 'q' or an unknown character leaves the default order.
        switch (getAdSourceType(bannerPattern, bannerCounter)) {
            case AD_SOURCE_TYPE_USER:
                L.e("--- ad banner show U");
                ads.remove(userAd);
                ads.add(0, userAd);
                break;
            case AD_SOURCE_TYPE_QAN:
            default:
                L.e("--- ad banner show Q");
                ads.remove(qanBannerAd);
                ads.add(0, qanBannerAd);
                break;
            case AD_SOURCE_TYPE_PREPAID:
                L.e("--- ad banner show P");
                ads.remove(qanPrepaid);
                ads.add(0, qanPrepaid);
                break;
        }
        // Each task calls one ad with the same manager; executeNext starts the first task.
        WaterfallManager waterfallManager = new WaterfallManager();
        for (IAd ad : ads) {
            waterfallManager.addTask(() -> ad.initBannerView(aClass, linearLayout, waterfallManager));
        }
        waterfallManager.executeNext();
        // Counted per call whatever the outcome, so the next banner uses the next pattern slot.
        bannerCounter++;
    }

    @Override
    public void destroyBannerView(Class aClass) {
        // Only the user ad's banner is destroyed here.
        userAd.destroyBanner(aClass);
    }

    /**
     * Same ordering rule as banners, using the interstitial pattern and counter.
     */
    @Override
    public void showSmartWallAd(Runnable runnable) {
        List<IAd> ads = new LinkedList<>();
        ads.add(qanInterstitialAd);
        ads.add(userAd);
        ads.add(qanPrepaid);
        ads.add(qanSelfAd);

        switch (getAdSourceType(interstitialPattern, interstitialCounter)) {
            case AD_SOURCE_TYPE_USER:
                L.e("--- ad interstitial show U");
                ads.remove(userAd);
                ads.add(0, userAd);
                break;
            case AD_SOURCE_TYPE_QAN:
            default:
                L.e("--- ad interstitial show Q");
                ads.remove(qanInterstitialAd);
                ads.add(0, qanInterstitialAd);
                break;
            case AD_SOURCE_TYPE_PREPAID:
                L.e("--- ad interstitial show P");
                ads.remove(qanPrepaid);
                ads.add(0, qanPrepaid);
                break;
        }

        WaterfallManager waterfallManager = new WaterfallManager();
        for (IAd ad : ads) {
            // The callback is wrapped in the ad's RunnableWithAnalytics inner class, labeled
            // "Interstitial".
            waterfallManager.addTask(() -> ad.showInterstitial(ad.new RunnableWithAnalytics(runnable, "Interstitial"), waterfallManager));
        }

        waterfallManager.executeNext();

        // The counter moves on before the preload check, so the preload targets the next slot.
        interstitialCounter++;

        if (userAd instanceof AdmobAd && isUserAd(interstitialPattern, interstitialCounter)) {
            ((AdmobAd) userAd).loadInterstitial();
        }
    }

    /**
     * Native ads come only from the user ad.
     */
    public void showNativeAd(ViewGroup viewGroup, int layoutType) {
        userAd.showNativeAd(viewGroup, layoutType);
    }

    /**
     * Call counts per format, used as indexes into the patterns; they start at 0.
     */
    private int bannerCounter;
    private int interstitialCounter;
    private int rewardedCounter;

    /**
     * Null until an entity is loaded; a null or empty pattern is handled by both pattern methods.
     */
    private String bannerPattern;
    private String interstitialPattern;
    private String rewardedPattern;

    /**
     * Tells whether the slot at counter belongs to the user ad.
     */
    private boolean isUserAd(String adsPattern, int counter) {
        // When Prefs.Adjust.isOurCampaign is true, no slot goes to the user ad.
        if (Prefs.Adjust.isOurCampaign(GameApplication.getInstance())) {
            return false;
        }
        // No pattern means the user ad is chosen every time.
        if (TextUtils.isEmpty(adsPattern)) {
            return true;
        }
        // The pattern repeats: with "uq", counters 0, 1, 2 give true, false, true.
        return adsPattern.charAt(counter % adsPattern.length()) == AD_SOURCE_TYPE_USER;
    }

    /**
     * Returns the source character for the slot; unlike isUserAd, an empty pattern defaults to
     * "uup" here.
     */
    private char getAdSourceType(String adsPattern, int counter) {
        if (Prefs.Adjust.isOurCampaign(GameApplication.getInstance())) {
            return AD_SOURCE_TYPE_QAN;
        }
        if (TextUtils.isEmpty(adsPattern)) {
            // With "uup", counters 0 and 1 give 'u', 2 gives 'p', and 3 starts over at 'u'.
            adsPattern = "uup";
        }
        return adsPattern.charAt(counter % adsPattern.length());
    }

    /**
     * The rewarded chain has two ads in pattern order, then the self ad, then a final fallback
     * task.
     */
    @Override
    public void playVideoAd(Runnable runnable, boolean forceReward, String placement) {
        IAd firstAd;
        IAd secondAd;

        // A 'u' slot, or no pattern, puts the user ad first; otherwise the QAN rewarded ad leads.
        if (isUserAd(rewardedPattern, rewardedCounter)) {
            firstAd = userAd;
            secondAd = qanRewardedAd;
        } else {
            firstAd = qanRewardedAd;
            secondAd = userAd;
        }

        WaterfallManager waterfallManager = new WaterfallManager();
        waterfallManager.addTask(() -> firstAd.playVideoAd(firstAd.new RunnableWithAnalytics(runnable, "Rewarded", placement), waterfallManager));
        waterfallManager.addTask(() -> secondAd.playVideoAd(secondAd.new RunnableWithAnalytics(runnable, "Rewarded", placement), waterfallManager));
        // Every video attempt gets the same runnable, labeled "Rewarded" with the placement.
        waterfallManager.addTask(() -> qanSelfAd.playVideoAd(qanSelfAd.new RunnableWithAnalytics(runnable, "Rewarded", placement), waterfallManager));

        // With forceReward, the last task runs the reward runnable itself, so the reward is given
        // even without a video; otherwise the last task shows a no-video toast.
        if (forceReward) {
            if (runnable != null) {
                waterfallManager.addTask(runnable);
            }
        } else {
            waterfallManager.addTask(() -> Toast.makeText(GameApplication.getInstance(), R.string.gems_error_no_video, Toast.LENGTH_SHORT).show());
        }
        waterfallManager.executeNext();

        // Incremented before the preload check, so the AdmobAd load is for the next rewarded slot.
        rewardedCounter++;

        if (userAd instanceof AdmobAd && isUserAd(rewardedPattern, rewardedCounter)) {
            ((AdmobAd) userAd).loadRewarded();
        }
    }

    /**
     * False only while the QAN interstitial is an ApplovinAd that has not been shown yet.
     */
    public boolean showGems() {
        return !(qanInterstitialAd instanceof ApplovinAd) || ((ApplovinAd) qanInterstitialAd).wasShown();
    }

    /**
     * True if any of the three ads reports a video; the pattern only changes the order of the
     * checks.
     */
    @Override
    public boolean showSpecialDoubleRewardButton() {
        if (isUserAd(rewardedPattern, rewardedCounter)) {
            return userAd.hasVideoAd() || qanRewardedAd.hasVideoAd() || qanSelfAd.hasVideoAd();
        } else {
            return qanRewardedAd.hasVideoAd() || userAd.hasVideoAd() || qanSelfAd.hasVideoAd();
        }
    }

    /**
     * Unlike showSpecialDoubleRewardButton, this check leaves out the self ad.
     */
    public boolean hasVideoAd() {
        return userAd.hasVideoAd() || qanRewardedAd.hasVideoAd();
    }
}
