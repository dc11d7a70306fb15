/*
 * Static entry point for the ads. init builds a GameDelegate (a DynamicDelegate whose user ad is
 * AdMob), runs its init for the activity and keeps it for getDelegate(). It also holds the
 * observable that passes offer-wall coin rewards to registered observers. Both objects are
 * replaced on every init, and getDelegate returns null before the first init.
 */
package com.weldaren.gamemachine.ads;

import android.app.Activity;

import com.weldaren.gamemachine.ads.managers.AdmobAd;
import com.weldaren.gamemachine.ads.managers.IAd;
import com.weldaren.gamemachine.rest.entity.AdsNetworkEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

public class AdsManager {
    private static DynamicDelegate delegate;
    private static OfferWallRewardObservable offerWallRewardObservable = new OfferWallRewardObservable();

    /**
     * Starts the ads for the activity with a new delegate, which fetches and applies the ad config.
     */
    public static void init(Activity activity) {
        // A new observable is made on each init, so observers registered with the old one stop
        // receiving rewards and must register again after init.
        offerWallRewardObservable = new OfferWallRewardObservable();
        delegate = new GameDelegate();
        delegate.init(activity);
    }

    public static DynamicDelegate getDelegate() {
        return delegate;
    }

    public static OfferWallRewardObservable getOfferWallRewardObservableIfc() {
        return offerWallRewardObservable;
    }

    public static class OfferWallRewardObservable {
        /**
         * A copy-on-write list lets an observer register while notifyObservers is iterating. The
         * running loop sees the snapshot taken when it began.
         */
        private final List<IntConsumer> observers = new CopyOnWriteArrayList<>();

        public void registerObserver(IntConsumer observer) {
            observers.add(observer);
        }

        /**
         * Hands the coins that an offer wall rewarded to every observer.
         */
        public void notifyObservers(int coins) {
            for (IntConsumer observer : observers) {
                observer.accept(coins);
            }
        }
    }

    /**
     * The app's delegate: its user ad is AdMob.
     */
    private static class GameDelegate extends DynamicDelegate {
        @Override
        protected IAd createUserAd(AdsNetworkEntity adsNetworkEntity) {
            return new AdmobAd();
        }
    }
}
