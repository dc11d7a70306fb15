/*
 * Base class of the ad sources. Each show method gets a runnable and the WaterfallManager of the
 * current show; the defaults call executeNext so the next queued source is tried, and subclasses
 * override only the formats they serve. RunnableWithAnalytics is an inner class, so when it runs
 * it reads the adNetworkType of the source that created it.
 */
package com.weldaren.gamemachine.ads.managers;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amplitude.api.Amplitude;
import com.weldaren.gamemachine.ads.waterfall.WaterfallManager;
import com.weldaren.gamemachine.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad source. By default it has nothing to show, so each show goes on to the waterfall's next
 * task; a source that shows runs the runnable once its ad is done.
 */
public abstract class IAd {
    /**
     * Defaults to the runtime class's simple name, for example "AdmobAd". setAdNetworkType
     * replaces it, as AdPlacementsInitializer does with "qan".
     */
    protected String adNetworkType = getClass().getSimpleName();

    public void init(Activity activity) {
    }

    public void setAdNetworkType(String adNetworkType) {
        this.adNetworkType = adNetworkType;
    }

    public void playVideoAd(Runnable runnable, WaterfallManager waterfallManager) {
        waterfallManager.executeNext();
    }

    public void showInterstitial(Runnable runnable, WaterfallManager waterfallManager) {
        waterfallManager.executeNext();
    }

    public void initBannerView(Class aClass, LinearLayout linearLayout, WaterfallManager waterfallManager) {
        waterfallManager.executeNext();
    }

    public boolean hasVideoAd() {
        return false;
    }

    public void destroyBanner(Class aClass) {
    }

    public void showNativeAd(ViewGroup viewGroup, int layoutType) {
    }

    /**
     * Records the shown ad under this source's network, then runs the runnable (if any).
     */
    public class RunnableWithAnalytics implements Runnable {
        private final Runnable runnable;
        private final String type;
        private final String placement;

        public RunnableWithAnalytics(Runnable runnable, String type) {
            // With a null placement, org.json's put removes the key, so the event carries only
            // "network".
            this(runnable, type, null);
        }

        public RunnableWithAnalytics(Runnable runnable, String type, String placement) {
            this.runnable = runnable;
            this.type = type;
            this.placement = placement;
        }

        @Override
        public void run() {
            JSONObject properties = new JSONObject();
            try {
                // adNetworkType is read when the runnable runs, not when it is built, so a later
                // setAdNetworkType changes the logged network. If put fails, the event is still
                // logged with whatever was set.
                properties.put("network", adNetworkType).put("placement", placement);
            } catch (JSONException e) {
                L.e(e);
            }
            // The event is logged before the wrapped runnable runs, so it is recorded even if that
            // runnable throws.
            Amplitude.getInstance().logEvent(type, properties);
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
