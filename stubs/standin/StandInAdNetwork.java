/*
 * Stand-in part shared by the AdMob and AppLovin SDK stand-ins (MobileAds, AppLovinSdk): those SDKs
 * are not served by any registry reached here. There is no ad server, so a format never has an ad
 * unless a test's own call to giveAd() puts one in stock.
 */
package standin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class StandInAdNetwork {
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String REWARDED = "rewarded";
    public static final String NATIVE = "native";

    private final String name;
    private final Map<String, Integer> stock = new HashMap<>();

    protected StandInAdNetwork(String name) {
        this.name = name;
    }

    public synchronized void giveAd(String format) {
        stock.merge(format, 1, Integer::sum);
    }

    public synchronized boolean hasAd(String format) {
        return stock.getOrDefault(format, 0) > 0;
    }

    /**
     * Takes one ad of the format out of stock, as a load that filled; false when there is none.
     */
    public synchronized boolean takeAd(String format) {
        if (!hasAd(format)) {
            return false;
        }
        stock.merge(format, -1, Integer::sum);
        return true;
    }

    /**
     * The view of a banner or native ad: a plain box that names the network and the format.
     */
    public View adView(Context context, String format) {
        TextView view = new TextView(context);
        view.setText(name + " " + format);
        view.setTextColor(0xFF000000);
        view.setBackgroundColor(0xFFFFE082);
        return view;
    }
}
