/*
 * Constructing one only starts AdPreloader with the same which. With which 0 the result lands in
 * interstitialAd, which DelayedRunnable code 17 takes and shows.
 */
package admanager;

import android.app.Activity;

import com.google.android.gms.internal.ads.Ra;

import ads.AdPreloader;

/**
 * Holds the share screen's interstitial; creating one loads it.
 */
public final class AdLoader {
    public static Ra interstitialAd;

    public AdLoader(Activity activity, int which) {
        new AdPreloader(activity, which);
    }
}
